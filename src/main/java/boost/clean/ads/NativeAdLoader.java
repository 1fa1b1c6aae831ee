/*
 * Loads one native ad per placement id on a background thread and reports results through
 * LoaderHandler on the main thread. Each load puts the ad into a static map shared by every
 * loader, keyed by pid, before loading finishes, so readers must check isAdLoaded. A no-fill error
 * can repoint pid and nativeAd to a fallback and load again.
 */
package boost.clean.ads;

import android.content.Context;

import boost.clean.utility.net.NetworkTypes;

import com.facebook.ads.NativeAd;

import java.util.HashMap;
import java.util.Map;

public class NativeAdLoader {

    protected Context context;
    protected String pid;
    String tag = NativeAdLoader.class.getName();
    AdLoadListener listener;
    AdActionListener callback;
    NativeAd nativeAd;
    boolean fallbackEnabled = true;
    LoaderHandler handler = new LoaderHandler(this);
    public static Map<String, NativeAd> cache = new HashMap();
    
    public NativeAdLoader(Context context, String pid) {
        this.context = context;
        this.pid = pid;
        nativeAd = new NativeAd(this.context, this.pid);
    }

    public void setFallbackEnabled(boolean fallbackEnabled) {
        this.fallbackEnabled = fallbackEnabled;
    }

    public static NativeAd getCachedAd(String pid) {
        return cache.get(pid);
    }

    public static void removeCachedAd(String pid) {
        cache.remove(pid);
    }

    public void release() {
        context = null;
        nativeAd = null;
    }

    final void setPid(String pid) {
        this.pid = pid;
    }

    void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void loadAd() {
        if (NetworkTypes.getNetworkType(context) != 0) {
            cache.remove(pid);
            // A later load for the same pid replaces this entry, even one from another loader.
            cache.put(pid, nativeAd);
            startLoad();
        }
    }

    protected void startLoad() {
        // New adapters are attached before the thread starts, so every callback of this load
        // reaches this loader.
        nativeAd.setAdListener(new AdListenerAdapter(this));
        nativeAd.setImpressionListener(new ImpressionListenerAdapter(this));
        new AdLoadThread(this).start();
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }
}
