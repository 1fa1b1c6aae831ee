/*
 * Turns ad library callbacks for one loader into messages on its main-thread handler: 1 loaded, 2
 * failed with the error, 3 clicked, 5 reload with a fallback pid.
 */
package boost.clean.ads;

import android.os.Message;
import android.util.Log;

import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class AdListenerAdapter implements AdListener {
    final NativeAdLoader loader;
    
    AdListenerAdapter(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks from an ad the loader has since replaced, such as the primary ad after
        // a fallback reload swapped in a new one.
        if (ad == loader.nativeAd) {
            loader.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // For example, code 2000 with message "Server Error" becomes "2000_Server_Error" for the
        // log and the analytics event.
        String errMsg = error.getErrorCode() + "_" + error.getErrorMessage().replace(" ", "_");
        Log.e(loader.tag, "ad err: " + errMsg);
        Log.e(loader.tag, "ad pid: " + loader.pid);
        // Drops the failed ad from the shared cache so isAdReady stops seeing it.
        NativeAdLoader.removeCachedAd(loader.pid);
        FuncReporter.addFunc(loader.context, "22");
        AnalyticsHelper.logEventWithParam("FLF", errMsg);

        // No fill on a known placement: retry with its fallback placement
        if(!loader.fallbackEnabled || AdError.NO_FILL_ERROR_CODE != error.getErrorCode() || !AdPidResolver.isKnownPid(loader.context, loader.pid)) {
            Message message = loader.handler.obtainMessage();
            message.what = 2;
            message.obj = error;
            loader.handler.sendMessage(message);
        } else {
            String fallbackPid = AdPidResolver.getFallbackPid(loader.context, loader.pid);
            // A null or empty fallback sends no message, so the load listener gets no failure
            // callback for this error.
            if(fallbackPid != null && !"".equals(fallbackPid)) {
                Message message = loader.handler.obtainMessage();
                message.what = 5;
                message.obj = fallbackPid;
                loader.handler.sendMessage(message);
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        loader.handler.sendEmptyMessage(3);
    }
}
