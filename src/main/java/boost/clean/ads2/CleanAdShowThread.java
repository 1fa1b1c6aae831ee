/*
 * Runs on its own thread with a prepared Looper. It caches the ad, shows the memory notification
 * and refreshes the clean-notification time. It reports only when actionType is 1.
 */
package boost.clean.ads2;

import android.content.Context;
import android.os.Looper;

import boost.clean.ads.CachedAd;
import boost.clean.ads.NotificationHelper;
import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;
import boost.clean.utility.settings.PrefsStore;

import com.facebook.ads.NativeAd;

/**
 * Caches the ad under cacheKey, then shows the memory notification whatever the ad
 * contains.
 */
class CleanAdShowThread extends Thread {

    final CleanAdCallback listener;
    private final Context context;
    private final NativeAd ad;
    private final String cacheKey;
    private final int actionType;

    CleanAdShowThread(CleanAdCallback listener, Context context, NativeAd ad, String cacheKey, int actionType) {
        this.listener = listener;
        this.context = context;
        this.ad = ad;
        this.cacheKey = cacheKey;
        this.actionType = actionType;
    }

    @Override
    public void run() {
        Looper.prepare();

        CachedAd cached = new CachedAd();
        cached.cacheAd(context, ad, cacheKey);

        NotificationHelper.showMemoryHighNotification(context, actionType, 1);
        // Stamped again after the notification, replacing the stamp NotificationAdLoader wrote
        // before loading.
        PrefsStore.updateNotifyCleanLastTime(context);

        if (actionType == 1) {
            FuncReporter.addFunc(context, "20");
            AnalyticsHelper.logEvent("N_M");
        }
        // quitSafely is requested before loop, so loop handles messages the calls above already
        // queued and then returns, ending the thread.
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
