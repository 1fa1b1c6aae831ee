/*
 * Worker thread that scans running apps for the main screen and chooses the scan method by API
 * level.
 */
package boost.clean.speed.booster.cleaner;

import android.os.Build;
import android.os.Looper;

import boost.clean.utility.AppUtils;

class MainJunkCleanThread extends Thread
{
    final MainActivity activity;

    MainJunkCleanThread(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Looper.prepare();

        // Above API 22 only scanMemory is used. Older devices try scanMemoryLegacy first and fall
        // back to scanMemory when apps is still empty.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            AppUtils.scanMemory(activity, 1024, true, activity.ignoreMap);
        }
        else
        {
            AppUtils.scanMemoryLegacy(activity, 1024, true, activity.ignoreMap);

            if (activity.apps.size() == 0)
               AppUtils.scanMemory(activity, 1024, true, activity.ignoreMap);
        }
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
