/*
 * Background thread that turns stored ignore-list package names into labelled AppInfo items, hands
 * them to ActivityIgnoreList through its ignoreList field and signals listHandler with message 1
 * so the activity binds them.
 */
package boost.clean.speed.booster.cleaner;

import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import boost.clean.custom.ui.AppInfo;
import boost.clean.utility.AppUtils;

class WhiteListLoaderThread extends Thread
{
    final ActivityIgnoreList activity;

    WhiteListLoaderThread(ActivityIgnoreList activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // prepare gives this thread a Looper; quitSafely before loop makes loop return at once,
        // since nothing is queued.
        Looper.prepare();
        // Loads the stored packages that are still installed. Message 1 then asks the handler to
        // bind them.
        List apps = new ArrayList();
        String[] packages = AppUtils.getIgnoredPackages(activity);
        PackageManager packageManager = activity.getPackageManager();
        // getIgnoredPackages returns null for an empty list, which leaves apps empty.
        if (packages != null)
        {
            for (String packageName : packages)
            {
                // Packages no longer installed throw NameNotFoundException and are skipped.
                try
                {
                    AppInfo appInfo = new AppInfo();
                    appInfo.setLabel(packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager).toString());
                    appInfo.setPackageName(packageName);
                    apps.add(appInfo);
                }
                catch (PackageManager.NameNotFoundException e)
                {
                }
            }
        }
        activity.ignoreList = apps;
        activity.listHandler.sendEmptyMessage(1);
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
