/*
 * Sizes a ListView's width to its widest item plus horizontal padding, so a popup can wrap its
 * content. The height spec passes through unchanged.
 */
package boost.clean.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PopupWindowListView extends ListView{
    
    public PopupWindowListView(Context context) {
        super(context);
    }
    public PopupWindowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupWindowListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(measureContentWidth()+getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    /**
     * Inflates each adapter item, reusing the previous view as convertView, and measures it with a
     * 0 spec, which is UNSPECIFIED in both directions. An adapter must be set before measuring,
     * and an empty one gives 0.
     */
    private int measureContentWidth(){
        int maxWidth=0;
        View view=null;
        
        for(int i=0;i<getAdapter().getCount();i++){
            view= getAdapter().getView(i, view, this);
            view.measure(0, 0);
            if(view.getMeasuredWidth()>maxWidth) {
                maxWidth= view.getMeasuredWidth();
            }
        }
        return maxWidth;
    }
}
