/*
 * Worker thread that records available memory as the starting figure and kills background apps. It
 * then waits one second and opens the clean-result screen.
 */
package boost.clean.speed.booster.cleaner;

import android.content.Intent;
import android.os.Looper;

import boost.clean.custom.ui.MemoryManager;
import boost.clean.utility.AppUtils;

class MainCleanThread extends Thread
{
    final MainActivity activity;

    MainCleanThread(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // The looper is quit before loop(), so the thread ends after the result screen opens.
        Looper.prepare();
        // Taken before any app is killed, so it reflects memory as it was before the clean.
        MemoryManager.startMemory = MemoryManager.getAvailableMemory(activity);
        AppUtils.killBackgroundApps(activity);
        try
        {
            Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        // The result screen opens after the pause whether or not the sleep was interrupted.
        Intent intent = new Intent(activity, ActivityCleanResult.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
