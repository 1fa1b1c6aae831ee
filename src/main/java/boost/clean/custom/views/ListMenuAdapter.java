package boost.clean.custom.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import boost.clean.custom.ui.PopupMenuAction;
import boost.clean.speed.booster.cleaner.R;

import java.util.List;

/**
 * Builds the rows of ListPopupMenu, each showing a PopupMenuAction's label and title. The row
 * position also serves as the item id.
 */
final class ListMenuAdapter extends BaseAdapter {

    final ListPopupMenu menu;
    private List items;
    private Context context;
    private LayoutInflater inflater;

    public ListMenuAdapter(ListPopupMenu menu, Context context, List items) {
        this.menu = menu;
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Throws ClassCastException if the list holds anything other than PopupMenuAction.
        PopupMenuAction summary = (PopupMenuAction) items.get(position);
        ListItemHolder holder;

        // A row is inflated only when no recycled convertView is passed in. Recycled rows carry their
        // holder in the tag, and both branches must bind the same fields or recycled rows keep
        // stale text.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.battery_locker_popup_menu_item, null);
            holder = new ListItemHolder(this);
            holder.idView = (TextView) convertView.findViewById(R.id.actionId);
            holder.titleView = (TextView) convertView.findViewById(R.id.actionTitle);

            holder.idView.setText(summary.label);
            holder.titleView.setText(summary.titleResId);

            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();

            holder.idView.setText(summary.label);
            holder.titleView.setText(summary.titleResId);
        }

        return convertView;
    }
}
