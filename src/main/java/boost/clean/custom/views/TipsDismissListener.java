/*
 * Restores full window alpha after a TipsPopup closes, undoing the 0.6 dimming applied in its
 * show(). A context that is not an Activity is left untouched.
 */
package boost.clean.custom.views;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

class TipsDismissListener implements PopupWindow.OnDismissListener {

    final TipsPopup tips;

    TipsDismissListener(TipsPopup tips) {
        this.tips = tips;
    }

    @Override
    public void onDismiss() {
        if (tips.context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) tips.context).getWindow().getAttributes();
            params.alpha = 1f;
            ((Activity) tips.context).getWindow().setAttributes(params);
        }
    }
}
