/*
 * Wraps a tip view in a wrap-content PopupWindow and sets its text. show() drops it below an
 * anchor with the given offsets, dims the host Activity window to 0.6 alpha and registers a
 * TipsDismissListener that restores the alpha.
 */
package boost.clean.custom.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import boost.clean.speed.booster.cleaner.R;

public class TipsPopup {

    /**
     * Package-visible so TipsDismissListener can reach the Activity to restore its alpha.
     */
    Context context;
    private PopupWindow popupWindow;

    public TipsPopup(Context context, View tipsView, int resId) {
        this.context = context;

        TextView textView = (TextView) tipsView.findViewById(R.id.tipsText);
        textView.setText(resId);

        popupWindow = new PopupWindow(tipsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }
    private void dimBackground(Context context) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = 0.6f;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public void show(View v, int xOffset, int yOffset) {
        popupWindow.showAsDropDown(v, xOffset, yOffset);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // update() applies the focus and outside-touch flags to the popup that is already showing.
        popupWindow.update();
        dimBackground(context);
        popupWindow.setOnDismissListener(new TipsDismissListener(this));
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
