/*
 * Background thread that releases the ignore-list screen's data. It sets each non-null entry's
 * icon to null and then clears ignoreList. The activity is read through a weak reference, so the
 * thread never keeps it alive.
 */
package boost.clean.speed.booster.cleaner;

import java.lang.ref.WeakReference;
import java.util.List;

import boost.clean.custom.ui.AppInfo;

public class IgnoreListCleanupThread extends Thread
{
    WeakReference<ActivityIgnoreList> activityRef = null;

    public IgnoreListCleanupThread(ActivityIgnoreList activity)
    {
        activityRef = new WeakReference<ActivityIgnoreList>(activity);
    }

    @Override
    public void run()
    {
        ActivityIgnoreList activity = activityRef.get();

        if (activity == null || activity.ignoreList == null)
        {
            return;
        }

        List<AppInfo> apps = activity.ignoreList;
        for (AppInfo app : apps)
        {
            if (app != null) app.setIcon(null);
        }
        activity.ignoreList.clear();
    }
}
