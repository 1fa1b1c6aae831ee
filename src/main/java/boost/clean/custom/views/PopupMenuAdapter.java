/*
 * Adapter behind DimmingPopupMenu's list. Count and items come straight from the shared list, and
 * the position doubles as the item id. getView inflates a row only when no recycled view is passed
 * in, and keeps the row's views in a PopupMenuItemHolder stored as its tag.
 */
package boost.clean.custom.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import boost.clean.custom.ui.PopupMenuAction;
import boost.clean.speed.booster.cleaner.R;

import java.util.List;

/**
 * Builds DimmingPopupMenu rows with label, icon and title.
 */
final class PopupMenuAdapter extends BaseAdapter {

    final DimmingPopupMenu menu;
    private List items;
    private Context context;
    private LayoutInflater inflater;

    public PopupMenuAdapter(DimmingPopupMenu menu, Context context, List items) {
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
        PopupMenuItemHolder holder;

        // Both branches must set label, icon and title, or a recycled row would keep the previous
        // item's values.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popup_menu_item, null);
            holder = new PopupMenuItemHolder(this);
            holder.idView = (TextView) convertView.findViewById(R.id.actionId);
            holder.titleView = (TextView) convertView.findViewById(R.id.actionTitle);
            holder.iconView = (ImageView) convertView.findViewById(R.id.actionIcon);

            holder.idView.setText(summary.label);
            holder.iconView.setImageResource(summary.iconResId);
            holder.titleView.setText(summary.titleResId);

            convertView.setTag(holder);
        } else {
            // The cast works because every row handed back was built by the branch above, which
            // always sets a PopupMenuItemHolder tag.
            holder = (PopupMenuItemHolder) convertView.getTag();

            holder.idView.setText(summary.label);
            holder.iconView.setImageResource(summary.iconResId);
            holder.titleView.setText(summary.titleResId);
        }

        return convertView;
    }
}
