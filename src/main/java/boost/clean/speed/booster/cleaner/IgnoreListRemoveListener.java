/*
 * Remove button handler of the ignore list. It keeps a fixed order: it saves each removal through
 * AppUtils, broadcasts the removed packages, drops their rows from ignoreList, and only then
 * clears the marks. Both the broadcast and the row filter read whiteList, so it has to stay filled
 * until then.
 */
package boost.clean.speed.booster.cleaner;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import boost.clean.custom.ui.AppInfo;
import boost.clean.custom.views.ToastMaker;
import boost.clean.utility.AppUtils;

class IgnoreListRemoveListener implements View.OnClickListener
{
    final ActivityIgnoreList activity;

    IgnoreListRemoveListener(ActivityIgnoreList activity)
    {
        this.activity = activity;
    }

    /**
     * Removes the ticked apps from the stored list, tells MainActivity, and drops their rows.
     */
    @Override
    public void onClick(View v)
    {
        // If nothing is marked, a toast asks for a selection and nothing is stored or broadcast.
        if (activity.whiteList.isEmpty())
        {
            ToastMaker.makeText(activity, R.string.please_select_apps, Toast.LENGTH_LONG).show();
            return;
        }
        for (Object packageName : activity.whiteList)
        {
            AppUtils.removeFromWhiteList(activity, (String) packageName);
        }
        Intent broadcastIntent = new Intent("boost.clean.white.list.remove");
        // The set is copied into an ArrayList because putStringArrayListExtra takes that type and
        // because whiteList is cleared below.
        broadcastIntent.putStringArrayListExtra("selectapps", new ArrayList<String>(activity.whiteList));
        activity.sendBroadcast(broadcastIntent);
        // The iterator's own remove is used, since removing from the list inside a for-each loop
        // could throw ConcurrentModificationException.
        Iterator iterator = activity.ignoreList.iterator();
        while (iterator.hasNext())
        {
            if (activity.whiteList.contains(((AppInfo) iterator.next()).getPackageName()))
            {
                iterator.remove();
            }
        }
        // Clearing the marks means the next remove starts empty and no remaining row stays ticked.
        activity.whiteList.clear();
        activity.whiteListAdapter.notifyDataSetChanged();
    }
}
