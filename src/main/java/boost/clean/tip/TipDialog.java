/*
 * The setters configure one TextView that show attaches at the bottom center of the content frame.
 * show posts this Runnable after the duration delay. run either starts the fly-out, whose end
 * callback removes the view, or calls that callback directly. Set animation and duration before
 * show, and call show once per instance, since the same TextView is added each time.
 */
package boost.clean.tip;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import boost.clean.tip.wrapper.BackgroundPicker;
import boost.clean.tip.wrapper.DismissWrapper;

/**
 * A small toast-like tip added to the activity's content view. It flies in, stays for the given
 * duration, flies out and then tells the dismiss wrapper.
 */
public class TipDialog implements Runnable, Animation.AnimationListener {

    private final Activity activity;
    private final TextView tipText;
    private TipAnimation animation;
    private int duration;
    private DismissWrapper dismissWrapper;

    public TipDialog(Activity activity, TipStyle style) {
        this.activity = activity;
        // 12 dp in pixels, rounded; at density 2.0 this is 24 px, used as padding on every side
        // and as the icon gap.
        int padding = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        tipText = new TextView(activity);
        tipText.setTextColor(Color.WHITE);
        tipText.setGravity(Gravity.CENTER_VERTICAL);
        tipText.setPadding(padding, padding, padding, padding);
        tipText.setCompoundDrawablePadding(padding);
        // Any other style leaves the TextView without a background.
        if (style == TipStyle.STANDARD) {
            tipText.setBackgroundResource(BackgroundPicker.getBackgroundDrawable(0));
        }
    }

    public void setText(CharSequence text) {
        tipText.setText(text);
    }

    public void setAnimation(TipAnimation animation) {
        this.animation = animation;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIcon(int drawableRes, TipPosition position) {
        // Only LEFT is handled; the resource id fills the left slot and zeros leave the other
        // sides empty.
        if (position == TipPosition.LEFT) {
            tipText.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        }
    }

    public void setTextSize(int sp) {
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setOnDismissWrapper(DismissWrapper dismissWrapper) {
        this.dismissWrapper = dismissWrapper;
    }

    public void show() {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The bottom margin is four times the padding, so 24 px padding lifts the tip 96 px above
        // the bottom.
        params.bottomMargin = 4 * tipText.getPaddingBottom();
        content.addView(tipText, params);
        if (animation == TipAnimation.FLYIN) {
            tipText.startAnimation(fly(true));
        }
        // duration counts from show, so the fly-in's 300 ms is part of it; with the default 0, run
        // is posted with no delay.
        tipText.postDelayed(this, duration);
    }

    /**
     * The stay is over: fly out, or leave at once without an animation.
     */
    @Override
    public void run() {
        if (animation == TipAnimation.FLYIN) {
            Animation flyOut = fly(false);
            flyOut.setAnimationListener(this);
            tipText.startAnimation(flyOut);
        } else {
            // null is passed because onAnimationEnd does not read its argument.
            onAnimationEnd(null);
        }
    }

    private Animation fly(boolean in) {
        AnimationSet set = new AnimationSet(true);
        // Fly-in moves from one parent width to the left into place; fly-out moves from its place
        // one parent width to the right; there is no vertical move.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_PARENT, in ? -1f : 0f,
                Animation.RELATIVE_TO_PARENT, in ? 0f : 1f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f));
        set.addAnimation(new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f));
        set.setDuration(300);
        return set;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ((ViewGroup) tipText.getParent()).removeView(tipText);
        if (dismissWrapper != null) {
            dismissWrapper.onDismiss(tipText);
        }
    }
}
