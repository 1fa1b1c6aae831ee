/*
 * Helper thread that waits one second and then posts message 4 to the activity's handler, which
 * shows a tip over an app item.
 */
package boost.clean.speed.booster.cleaner;

import android.os.Looper;

class MainDelayThread extends Thread
{
    private final MainActivity activity;
    final MainActivityHandler handler;

    MainDelayThread(MainActivityHandler handler, MainActivity activity)
    {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Looper.prepare();
        try
        {
            Thread.sleep(1000);
            // If the sleep is interrupted, message 4 is not sent and no tip appears.
            activity.handler.sendEmptyMessage(4);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        // The looper is quit first, so loop() returns and the thread ends.
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
