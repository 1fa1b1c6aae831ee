/*
 * Builds the battery locker popup menu: a two-item list of actions whose labels MenuClickListener
 * matches on, wrapped in a ListPopupMenu with that listener attached. Each create call rebuilds
 * the items and overwrites the stored item fields.
 */
package boost.clean.battery;

import android.content.Context;
import android.widget.AdapterView;

import boost.clean.custom.ui.PopupMenuAction;
import boost.clean.custom.views.ListPopupMenu;
import boost.clean.speed.booster.cleaner.R;

import java.util.ArrayList;
import java.util.List;

public class PopupMenuBuilder {

    private List items;
    private PopupMenuAction disableLockerItem;
    private PopupMenuAction removeAdsItem;

    public ListPopupMenu create(Context context) {

        items = this.buildItems();
        final ListPopupMenu menu = new ListPopupMenu(context, items);

        // The listener gets this same menu so it can look up the tapped item by position and
        // dismiss the menu afterwards.
        menu.setOnItemClickListener(createItemClickListener(context, menu));

        return menu;
    }

    /**
     * The label strings are the keys MenuClickListener matches on and must stay identical to them.
     */
    private List buildItems() {
        // Insertion order sets the menu positions: disabling the locker at 0, removing ads at 1.
        List items = new ArrayList();
        disableLockerItem = new PopupMenuAction();
        disableLockerItem.label = "b_d_l";
        disableLockerItem.titleResId = R.string.battery_popup_menu_disable_locker;
        items.add(disableLockerItem);

        removeAdsItem = new PopupMenuAction();
        removeAdsItem.label = "b_r_a";
        removeAdsItem.titleResId = R.string.battery_popup_menu_remove_ads;
        items.add(removeAdsItem);

        return items;
    }

    private static AdapterView.OnItemClickListener createItemClickListener(Context context, ListPopupMenu menu) {
        return new MenuClickListener(menu, context);
    }
}
