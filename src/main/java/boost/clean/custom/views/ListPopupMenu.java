package boost.clean.custom.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import boost.clean.custom.ui.PopupMenuAction;
import boost.clean.speed.booster.cleaner.R;

import java.util.List;

/**
 * Drop-down list of menu actions in a PopupWindow. The list must hold only PopupMenuAction objects,
 * because getItem and the adapter cast each entry.
 */
public class ListPopupMenu {

    private List items;
    private Context context;
    private ListMenuAdapter adapter;
    private PopupWindow popupWindow;
    private ListView listView;

    public ListPopupMenu(Context context, List items) {
        this.context = context;
        this.items = items;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_menu, null);
        listView = (PopupWindowListView) view.findViewById(R.id.listViewMenu);
        adapter = new ListMenuAdapter(this, context, items);
        listView.setAdapter(adapter);

        // The popup takes the list's natural size. The non-null background lets outside touches
        // close the popup on older platform versions.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void show(View v) {
        // Focus and outside-touch flags are set after the popup is already showing, so update() is
        // needed to apply them to the open window.
        popupWindow.showAsDropDown(v, -5, 10);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public PopupMenuAction getItem(int index) {
        return (PopupMenuAction) items.get(index);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
