/*
 * Handles the result of the clean-notification ad load. A loaded ad goes to a CleanAdShowThread; a
 * null ad or a failure writes back the previous clean-notification time. The loader is released in
 * every branch.
 */
package boost.clean.ads2;

import android.content.Context;

import boost.clean.ads.AdLoadListener;
import boost.clean.ads.CountedAdLoader;
import boost.clean.utility.settings.PrefsStore;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

/**
 * 加载完成后显示
 */
class CleanAdCallback implements AdLoadListener {

    private final Context context;
    private final long startTime;
    private final CountedAdLoader loader;
    private final String cacheKey;
    private final int actionType;

    /**
     * In CleanAdShowThread, cacheKey names the cached ad and actionType is passed to the
     * notification.
     */
    CleanAdCallback(Context context, long startTime, CountedAdLoader loader, String cacheKey, int actionType) {
        this.context = context;
        this.startTime = startTime;
        this.loader = loader;
        this.cacheKey = cacheKey;
        this.actionType = actionType;
    }

    @Override
    public void onAdLoaded(NativeAd nativeAd, String pid) {
        if (nativeAd == null) {
            // startTime is the last time read before NotificationAdLoader stamped the current
            // time, so writing it back undoes that stamp when nothing is shown.
            PrefsStore.setNotifyCleanLastTime(context, startTime);
            loader.release();
        } else {
            CleanAdShowThread thread = new CleanAdShowThread(this, context, nativeAd, cacheKey, actionType);
            thread.start();
            loader.release();
        }
    }

    @Override
    public void onAdFailed(NativeAd nativeAd, AdError adError, String pid) {
        PrefsStore.setNotifyCleanLastTime(context, startTime);
        loader.release();
    }
}
