/*
 * Plain holder pairing a native ad with its load outcome, error and placement id; all fields are
 * public and mutable.
 */
package boost.clean.ads;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

public class AdResult {
    public NativeAd nativeAd;
    public boolean loaded;
    public AdError error;
    public String pid;

    public AdResult(boolean loaded, NativeAd nativeAd, AdError error, String pid) {
        this.loaded = loaded;
        this.nativeAd = nativeAd;
        this.error = error;
        this.pid = pid;
    }
}
