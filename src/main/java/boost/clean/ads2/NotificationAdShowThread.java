/*
 * Caches the ad on a background thread under a fixed key and reloads the cached copy to get
 * decoded icon and cover bitmaps. It shows the recommend notification only when an icon is
 * available. Without an icon, it writes back the previous notify-ad time passed in as startTime.
 */
package boost.clean.ads2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import boost.clean.ads.CachedAd;
import boost.clean.ads.NotificationHelper;
import boost.clean.utility.AppUtils;
import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;
import boost.clean.utility.settings.PrefsStore;

import com.facebook.ads.NativeAd;

import java.lang.ref.WeakReference;

class NotificationAdShowThread extends Thread {

    final NotificationAdCallback listener;
    private final Context context;
    private final NativeAd ad;
    private final long startTime;

    NotificationAdShowThread(NotificationAdCallback listener, Context context, NativeAd ad, long startTime) {
        this.listener = listener;
        this.context = context;
        this.ad = ad;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        Looper.prepare();
        CachedAd cached = new CachedAd();
        String id = "fadfnra";
        cached.cacheAd(context, ad, id);
        // Title and summary come from the NativeAd, not from the cached copy.
        String title = ad.getAdTitle();
        String summary = ad.getAdBody();
        CachedAd loaded = cached.loadFromFile(context, id);
        // If the cached copy cannot be loaded, nothing is shown and neither time is written, so
        // the stamp made before loading stays.
        if (loaded != null) {
            // The bitmaps come wrapped in WeakReference, so either may already be null; a missing
            // cover still allows the notification, and only a missing icon blocks it.
            WeakReference<Bitmap> coverRef = AppUtils.loadBitmap(loaded.coverImage);
            Bitmap cover = null;
            if (coverRef != null) {
                cover = coverRef.get();
            }
            WeakReference<Bitmap> iconRef = AppUtils.loadBitmap(loaded.iconImage);
            Bitmap icon = null;
            if (iconRef != null) {
                icon = iconRef.get();
            }
            if (icon == null) {
                PrefsStore.setNotifyAdLastTime(context, startTime);
            } else {
                NotificationHelper.showRecommendNotification(context, 0, 2, title, summary, icon, cover);
                loaded.clear();
                PrefsStore.updateNotifyAdLastTime(context);
                FuncReporter.addFunc(context, "21");
                AnalyticsHelper.logEvent("N_R");
                // Quit and loop run only on the shown branch; the other branches return from run
                // without entering loop.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }
    }
}
