/*
 * Undoes DimmingPopupMenu's dimming when its popup closes by setting the Activity window alpha
 * back to 1. A context that is not an Activity was never dimmed, so nothing is done for it.
 */
package boost.clean.custom.views;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {

    final DimmingPopupMenu menu;

    MenuDismissListener(DimmingPopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss() {
        if (menu.context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) menu.context).getWindow().getAttributes();
            params.alpha = 1f;
            ((Activity) menu.context).getWindow().setAttributes(params);
        }
    }
}
