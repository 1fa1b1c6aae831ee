package boost.clean.custom.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import boost.clean.custom.ui.AppSummary;
import boost.clean.speed.booster.cleaner.R;

import java.util.List;

/**
 * Builds DimmingPopupMenu rows with label, icon and sortRank. sortKey goes to setImageResource, so
 * it must be a drawable resource id.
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
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AppSummary summary = (AppSummary) items.get(i);
        PopupMenuItemHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.popup_menu_item, null);
            holder = new PopupMenuItemHolder(this);
            holder.idView = (TextView) view.findViewById(R.id.actionId);
            holder.titleView = (TextView) view.findViewById(R.id.actionTitle);
            holder.iconView = (ImageView) view.findViewById(R.id.actionIcon);

            // Both branches set all three views because a recycled row still shows the previous
            // item's values.
            holder.idView.setText(summary.label);
            holder.iconView.setImageResource(summary.sortKey);
            holder.titleView.setText(summary.sortRank);

            view.setTag(holder);
        } else {
            holder = (PopupMenuItemHolder) view.getTag();

            holder.idView.setText(summary.label);
            holder.iconView.setImageResource(summary.sortKey);
            holder.titleView.setText(summary.sortRank);
        }

        return view;
    }
}
