/*
 * Measures an ImageView so that, when bounds adjustment is on and exactly one side is fixed, the
 * other side follows the drawable's intrinsic aspect ratio. setAdjustViewBounds records the flag
 * for onMeasure. hasDelayingParent decides whether the computed size may exceed the size the
 * parent offered. Every other case falls back to the standard ImageView measurement.
 */
package boost.clean.custom.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AdjustableImageView extends ImageView {
    /**
     * Copy of the flag last passed to setAdjustViewBounds, kept so onMeasure can branch on it.
     */
    boolean adjustBounds;

    public AdjustableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdjustableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustableImageView(Context context) {
        super(context);
    }

    @Override
    public void setAdjustViewBounds(boolean adjustBounds) {
        this.adjustBounds = adjustBounds;
        super.setAdjustViewBounds(adjustBounds);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A missing drawable has no aspect ratio to keep, so it is measured the standard way.
        Drawable d = getDrawable();
        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (adjustBounds) {
                int w = d.getIntrinsicWidth();
                int h = d.getIntrinsicHeight();
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                int heightMode = MeasureSpec.getMode(heightMeasureSpec);
                int widthMode = MeasureSpec.getMode(widthMeasureSpec);
                /*
                 * If they specify EXACTLY a size for the view, respect it And
                 * if they specify something else, just honor what they say work
                 * out what the other dimension should be to fit this one
                 */
                if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
                    // Width follows the fixed height: a 200x100 drawable at an exact height of 300
                    // gives 200*300/100 = 600 wide, with integer division truncating. A
                    // non-positive intrinsic height, as drawables without a size report, falls
                    // back to the offered width.
                    int scaledHeight = heightSize;
                    int scaledWidth = 0;
                    if (h > 0) {
                        scaledWidth = (w * heightSize) / h;
                    } else {
                        scaledWidth = widthSize;
                    }
                    // Under a delaying ancestor the scaled size is kept even when it is larger
                    // than offered. Otherwise both sides are clipped to the spec sizes, so the 600
                    // above becomes the offered width if that is smaller.
                    if (hasDelayingParent()) {
                        setMeasuredDimension(scaledWidth, scaledHeight);
                    } else {
                        setMeasuredDimension(Math.min(scaledWidth, widthSize),
                                Math.min(scaledHeight, heightSize));
                    }
                    return;
                }
                if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
                    // Height follows the fixed width: a 200x100 drawable at an exact width of 400
                    // gives 100*400/200 = 200 high. A non-positive intrinsic width falls back to
                    // the offered height.
                    int scaledWidth = widthSize;
                    int scaledHeight = 0;
                    if (w > 0) {
                        scaledHeight = (h * widthSize) / w;
                    } else {
                        scaledHeight = heightSize;
                    }
                    if (hasDelayingParent()) {
                        setMeasuredDimension(scaledWidth, scaledHeight);
                    } else {
                        setMeasuredDimension(Math.min(scaledWidth, widthSize),
                                Math.min(scaledHeight, heightSize));
                    }
                    return;
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            /*
             * We are either don't want to preserve the drawables aspect ratio,
             * or we are not allowed to change view dimensions. Just measure in
             * the normal way.
             */
        }
    }

    /**
     * Walks up the ancestors while they are ViewGroups and returns true as soon as one reports
     * shouldDelayChildPressedState. The walk ends at the first parent that is not a ViewGroup,
     * such as the view root.
     */
    private boolean hasDelayingParent() {
        ViewParent parent = getParent();
        while (parent != null && parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            if (group.shouldDelayChildPressedState()) {
                return true;
            }
            parent = group.getParent();
        }
        return false;
    }
}
