/*
 * Handles the result of the recommend-notification ad load. A loaded ad goes to a
 * NotificationAdShowThread with startTime, so that thread can write it back. A null ad or a
 * failure writes back the previous notify-ad time at once. The loader is released in every branch.
 */
package boost.clean.ads2;

import android.content.Context;

import boost.clean.ads.AdLoadListener;
import boost.clean.ads.CountedAdLoader;
import boost.clean.utility.settings.PrefsStore;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

class NotificationAdCallback implements AdLoadListener {

    private final Context context;
    private final long startTime;
    private final CountedAdLoader loader;

    NotificationAdCallback(Context context, long startTime, CountedAdLoader loader) {
        this.context = context;
        this.startTime = startTime;
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(NativeAd nativeAd, String pid) {
        if (nativeAd == null) {
            PrefsStore.setNotifyAdLastTime(context, startTime);
            loader.release();
        } else {
            NotificationAdShowThread thread = new NotificationAdShowThread(this, context, nativeAd, startTime);
            thread.start();
            // Released as soon as the thread starts, not after it finishes.
            loader.release();
        }
    }

    @Override
    public void onAdFailed(NativeAd nativeAd, AdError adError, String pid) {
        PrefsStore.setNotifyAdLastTime(context, startTime);
        loader.release();
    }

}
