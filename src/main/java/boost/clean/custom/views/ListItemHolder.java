/*
 * Caches the two text views of a ListMenuAdapter row, kept in the row's tag.
 */
package boost.clean.custom.views;

import android.widget.TextView;

final class ListItemHolder {

    final ListMenuAdapter adapter;
    TextView idView;
    TextView titleView;

    ListItemHolder(ListMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
