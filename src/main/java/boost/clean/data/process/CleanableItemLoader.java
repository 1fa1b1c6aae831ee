/*
 * Turns the running apps into kill candidates: it reads and parses the stored ignore list, passes
 * it to AppUtils.getRunningApps, and keeps each app's package name.
 */
package boost.clean.data.process;

import android.content.Context;

import boost.clean.custom.ui.AppInfo;
import boost.clean.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CleanableItemLoader {
    /** The running, non-ignored user apps other than this one (as AppUtils.getRunningApps). */
    public static List<CleanableItem> loadItems(Context context) {
        List<CleanableItem> items = new ArrayList<>();
        for (AppInfo app : AppUtils.getRunningApps(context, 1024, false,
                AppUtils.parseIgnoreList(AppUtils.getIgnoreListData(context)))) {
            // Only the package name is kept; with no running apps the result is an empty list,
            // never null.
            items.add(new CleanableItem(app.getPackageName()));
        }
        return items;
    }
}
