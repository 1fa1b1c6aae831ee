package boost.clean.custom.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Slide to unlock. Once a touch view is set, a drag to the right beyond the touch slop (and more
 * sideways than vertical) takes the touch from the children and moves the content with the finger.
 * Released past half the width, the content slides out and the listener is called; otherwise it
 * slides back. Taps and vertical moves still reach the children.
 */
public class SildingLayout extends RelativeLayout implements ValueAnimator.AnimatorUpdateListener {

    public interface OnSildingFinishListener {
        void onSildingFinish();
    }

    private OnSildingFinishListener listener;
    private View touchView;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean finishing;

    public SildingLayout(Context context) {
        this(context, null);
    }

    public SildingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SildingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSildingFinishListener(OnSildingFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the drag handling on; the charging screen passes the layout itself.
     */
    public void setTouchView(View v) {
        touchView = v;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchView != null && track(ev);
    }

    /**
     * Gets the touches no child took (kept from the down on) and those taken by an intercept.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchView == null) {
            return super.onTouchEvent(ev);
        }
        track(ev);
        return true;
    }

    /**
     * Returns true while a horizontal drag is under way.
     */
    private boolean track(MotionEvent ev) {
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
                if (dragging) {
                    scrollTo(-(int) Math.max(dx, 0), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    finishing = ev.getActionMasked() == MotionEvent.ACTION_UP && -getScrollX() > getWidth() / 2;
                    ValueAnimator slide = ValueAnimator.ofInt(getScrollX(), finishing ? -getWidth() : 0);
                    slide.addUpdateListener(this);
                    slide.start();
                }
                dragging = false;
                break;
        }
        return dragging;
    }

    /**
     * Each frame of the slide out or back; the last frame of a slide out calls the listener.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        scrollTo((Integer) animation.getAnimatedValue(), 0);
        if (finishing && getScrollX() == -getWidth()) {
            finishing = false;
            if (listener != null) {
                listener.onSildingFinish();
            }
        }
    }
}
