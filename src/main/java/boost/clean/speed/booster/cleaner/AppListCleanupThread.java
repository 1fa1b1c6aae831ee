/*
 * Background thread that empties an ActivityAppList's appList. It sets each non-null entry's icon
 * to null and then clears the list. The activity is held only weakly, so the thread never keeps it
 * alive.
 */
package boost.clean.speed.booster.cleaner;

import java.lang.ref.WeakReference;
import java.util.List;

import boost.clean.custom.ui.AppInfo;

public class AppListCleanupThread extends Thread
{
    WeakReference<ActivityAppList> activityRef = null;

    public AppListCleanupThread(ActivityAppList activity)
    {
        activityRef = new WeakReference<ActivityAppList>(activity);
    }

    @Override
    public void run()
    {
        ActivityAppList activity = activityRef.get();

        // Nothing happens if the activity is already collected or its list was never loaded.
        if (activity == null || activity.appList == null)
        {
            return;
        }

        List<AppInfo> apps = activity.appList;
        for (AppInfo app : apps)
        {
            if (app != null) app.setIcon(null);
        }
        activity.appList.clear();
    }
}
