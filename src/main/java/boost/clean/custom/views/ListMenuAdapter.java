package boost.clean.custom.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import boost.clean.custom.ui.AppSummary;
import boost.clean.speed.booster.cleaner.R;

import java.util.List;

/**
 * Builds the rows of ListPopupMenu, each showing an AppSummary's label and sortRank. The row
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
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Throws ClassCastException if the list holds anything other than AppSummary.
        AppSummary summary = (AppSummary) items.get(i);
        ListItemHolder holder;

        // A row is inflated only when no recycled view is passed in. Recycled rows carry their
        // holder in the tag, and both branches must bind the same fields or recycled rows keep
        // stale text.
        if (view == null) {
            view = inflater.inflate(R.layout.battery_locker_popup_menu_item, null);
            holder = new ListItemHolder(this);
            holder.idView = (TextView) view.findViewById(R.id.actionId);
            holder.titleView = (TextView) view.findViewById(R.id.actionTitle);

            holder.idView.setText(summary.label);
            holder.titleView.setText(summary.sortRank);

            view.setTag(holder);
        } else {
            holder = (ListItemHolder) view.getTag();

            holder.idView.setText(summary.label);
            holder.titleView.setText(summary.sortRank);
        }

        return view;
    }
}
