/*
 * Item click handler for the app picker's list, which toggles the tapped app in the activity's
 * selectedApps.
 */
package boost.clean.speed.booster.cleaner;

import android.view.View;
import android.widget.AdapterView;

import boost.clean.custom.ui.AppInfo;

class AppListItemClickListener implements AdapterView.OnItemClickListener
{
    final ActivityAppList activity;

    AppListItemClickListener(ActivityAppList activity)
    {
        this.activity = activity;
    }

    /**
     * Ticks or unticks the tapped app; the adapter draws the check mark from selectedApps.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String packageName = ((AppInfo) activity.appList.get(position)).getPackageName();
        // remove returns false only when the package was not selected, and then it is added, so
        // one tap ticks an app and the next tap unticks it.
        if (!activity.selectedApps.remove(packageName))
        {
            activity.selectedApps.add(packageName);
        }
        // All rows are redrawn so the changed check mark shows.
        activity.adapter.notifyDataSetChanged();
    }
}
