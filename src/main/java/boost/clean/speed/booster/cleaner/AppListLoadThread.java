/*
 * Worker thread that loads the app list into the activity's appList and then signals listHandler
 * with message 1, which builds the adapter.
 */
package boost.clean.speed.booster.cleaner;

import android.os.Looper;

import boost.clean.utility.AppUtils;

class AppListLoadThread extends Thread
{
    final ActivityAppList activity;

    AppListLoadThread(ActivityAppList activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Looper.prepare();
        activity.appList = AppUtils.loadAppList(activity);
        activity.listHandler.sendEmptyMessage(1);
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
