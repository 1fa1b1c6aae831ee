package boost.clean.speed.booster.cleaner;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.List;

import boost.clean.custom.ui.AppInfo;

/**
 * Releases each app's icon, then empties the picker's app list.
 */
public class AppListCleanupThread extends Thread
{
    WeakReference<ActivityAppList> listRef = null;

    public AppListCleanupThread(ActivityAppList activity)
    {
        listRef = new WeakReference<ActivityAppList>(activity);
    }

    @Override
    public void run()
    {
        ActivityAppList activity = listRef.get();

        // Does nothing if the activity was collected or no list was loaded.
        if (activity == null || activity.appList == null)
        {
            return;
        }

        List<AppInfo> apps = activity.appList;
        for (AppInfo app : apps)
        {
            // Null entries are skipped.
            if (app != null) app.setIcon((Drawable) null);
        }
        activity.appList.clear();
    }
}
