/*
 * Shows a list of PopupMenuAction rows in a PopupWindow dropped below an anchor, and dims the host
 * window while it is open. show() lowers the Activity window's alpha to 0.6 and registers a
 * MenuDismissListener, which sets it back to 1 when the popup closes. Both steps are skipped when
 * the context is not an Activity.
 */
package boost.clean.custom.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import boost.clean.custom.ui.PopupMenuAction;
import boost.clean.speed.booster.cleaner.R;

import java.util.List;

public class DimmingPopupMenu {

    /**
     * Package-visible because MenuDismissListener reads it to restore the window alpha.
     */
    Context context;
    private List items;
    private PopupMenuAdapter adapter;
    private PopupWindow popupWindow;
    private ListView listView;

    public DimmingPopupMenu(Context context, List items) {
        this.context = context;
        this.items = items;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_menu, null);
        // The layout's list must be a PopupWindowListView, or this cast throws.
        listView = (PopupWindowListView) view.findViewById(R.id.listViewMenu);
        adapter = new PopupMenuAdapter(this, context, items);
        listView.setAdapter(adapter);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void show(View v) {
        popupWindow.showAsDropDown(v, -5, 10);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // update() applies the focus and outside-touch flags to the popup that is already showing.
        popupWindow.update();
        dimBackground(context);
        popupWindow.setOnDismissListener(new MenuDismissListener(this));
    }

    private void dimBackground(Context context) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = 0.6f;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public PopupMenuAction getItem(int index) {
        // Throws ClassCastException if the entry is not a PopupMenuAction.
        return (PopupMenuAction) items.get(index);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
