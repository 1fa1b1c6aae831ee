/*
 * Item click handler of the ignore list. It marks rows in the activity's whiteList set, which
 * IgnoreListRemoveListener later reads and clears.
 */
package boost.clean.speed.booster.cleaner;

import android.view.View;
import android.widget.AdapterView;

import boost.clean.custom.ui.AppInfo;

class IgnoreListItemClickListener implements AdapterView.OnItemClickListener
{
    final ActivityIgnoreList activity;

    IgnoreListItemClickListener(ActivityIgnoreList activity)
    {
        this.activity = activity;
    }

    /**
     * Ticks or unticks the tapped app for removal from the ignore list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String packageName = ((AppInfo) activity.ignoreList.get(position)).getPackageName();
        // remove returns false only when the package was not marked, and then it is added, so a
        // second tap unmarks it.
        if (!activity.whiteList.remove(packageName))
        {
            activity.whiteList.add(packageName);
        }
        activity.whiteListAdapter.notifyDataSetChanged();
    }
}
