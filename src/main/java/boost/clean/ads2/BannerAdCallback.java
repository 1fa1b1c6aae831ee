/*
 * Receives the result of the banner load that NativeAdHolder.loadAd starts. On a successful bind
 * it calls the holder's listener. When binding or loading fails, it sets the stored ad show time
 * to 61 seconds before now.
 */
package boost.clean.ads2;

import android.app.Activity;

import boost.clean.ads.CpmFillListener;
import boost.clean.battery.BatteryUtils;
import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

class BannerAdCallback implements CpmFillListener {

    final NativeAdHolder adHolder;
    private final Activity activity;
    private final int width;

    BannerAdCallback(NativeAdHolder adHolder, Activity activity, int width) {
        this.adHolder = adHolder;
        this.activity = activity;
        this.width = width;
    }

    @Override
    public void onAdLoaded(NativeAd ad, String pid) {
        // bindNativeAd returns false for a null ad or an OutOfMemoryError while sizing; the
        // reporting below runs in both branches.
        if (adHolder.bindNativeAd(activity, ad, width, false)) {
            if (adHolder.listener != null) {
                adHolder.listener.onLoaded();
            }
        } else {
            BatteryUtils.setAdShowTime(activity, System.currentTimeMillis() - 61 * 1000);
        }
        FuncReporter.addFunc(activity, "40");
        AnalyticsHelper.logEvent("C_GGL");
    }

    @Override
    public void onAdFailed(NativeAd ad, AdError error, String pid) {
        BatteryUtils.setAdShowTime(activity, System.currentTimeMillis() - 61 * 1000);
    }
}
