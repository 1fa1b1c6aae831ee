/*
 * Caches the label, icon and title views of one PopupMenuAdapter row, kept in the row's tag.
 */
package boost.clean.custom.views;

import android.widget.ImageView;
import android.widget.TextView;

final class PopupMenuItemHolder {

    final PopupMenuAdapter adapter;
    TextView idView;
    ImageView iconView;
    TextView titleView;

    PopupMenuItemHolder(PopupMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
