package boost.clean.utility.netmanager;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import boost.clean.ads2.AdPreloader;
import boost.clean.battery.PowerReceiver;

/**
 * Background service started by MainActivity. While it runs, plugging in or out and turning the
 * screen on may open the charging screen. On creation it also starts the two ad notification
 * triggers, each under its own switch and interval.
 */
public class LockScreenService extends Service {
    private PowerReceiver powerReceiver;
    private ScreenOnReceiver screenOnReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        powerReceiver = new PowerReceiver();
        IntentFilter powerFilter = new IntentFilter();
        powerFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(powerReceiver, powerFilter);
        screenOnReceiver = new ScreenOnReceiver();
        registerReceiver(screenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        // Main thread: both post delayed work on a Handler of this thread.
        AdPreloader.preloadCleanResult(this);
        AdPreloader.preloadLater(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(powerReceiver);
        unregisterReceiver(screenOnReceiver);
    }
}
