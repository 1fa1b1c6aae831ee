/*
 * Dispatches loader messages to its listeners: 1 and 2 to the load listener, 3 and 4 to the action
 * listener, and 5 swaps in a fresh ad for a fallback pid and loads again. Callbacks read
 * loader.nativeAd and loader.pid when handled, not when sent.
 */
package boost.clean.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

/**
 * Runs on the main thread, whichever thread created the loader, so that thread's looper can end.
 * Each callback is skipped while its listener is null.
 */
class LoaderHandler extends Handler {
    final NativeAdLoader loader;

    LoaderHandler(NativeAdLoader loader) {
        super(Looper.getMainLooper());
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (loader.listener != null) {
                    loader.listener.onAdLoaded(loader.nativeAd, loader.pid);
                }
                break;
            case 2:
                if (loader.listener != null) {
                    loader.listener.onAdFailed(loader.nativeAd, (AdError)msg.obj, loader.pid);
                }
                break;
            case 3:
                if (loader.callback != null) {
                    loader.callback.onAdClicked(loader.nativeAd, loader.pid);
                }
                break;
            case 4:
                if (loader.callback != null) {
                    loader.callback.onAdImpression(loader.nativeAd, loader.pid);
                }
                break;
            case 5:
                // Reload with the fallback placement id
                String fallbackPid = (String)msg.obj;
                // Setting the pid first makes loadAd cache the new ad under the fallback id;
                // onError already removed the failed primary entry.
                loader.setPid(fallbackPid);
                NativeAd nativeAd = new NativeAd(loader.context, fallbackPid);
                loader.setNativeAd(nativeAd);
                // Virtual call, so subclass network, throttling or tracking checks run again for
                // the retry.
                loader.loadAd();
                break;
        }
    }
}
