/*
 * Worker thread that loads the running apps and tells the main handler the outcome. It sends
 * message 2 when none were found. Otherwise it sends message 1, preloads an ad and files a report
 * that depends on whether this scan was a refresh.
 */
package boost.clean.speed.booster.cleaner;

import android.os.Looper;

import boost.clean.ads2.AdPreloader;
import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

class MainScanThread extends Thread
{
    final MainActivity activity;

    MainScanThread(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Looper.prepare();

        activity.loadRunningApps();
        if (activity.apps == null || activity.apps.size() == 0)
        {
            activity.handler.sendEmptyMessage(2);
        }
        else
        {
            activity.handler.sendEmptyMessage(1);
            AdPreloader.preloadBatteryResult(activity);
            // wasRefreshed picks between the two report codes, and it is reset to false after
            // every run, whatever the outcome.
            if (activity.wasRefreshed)
            {
                FuncReporter.addFunc(activity, "36");
                AnalyticsHelper.logEvent("LAI");
            }
            else
            {
                FuncReporter.addFunc(activity, "35");
                AnalyticsHelper.logEvent("LATTT");
            }

        }
        activity.wasRefreshed = false;
        // The ad preload answers on the main thread, so nothing is left for this looper.
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
