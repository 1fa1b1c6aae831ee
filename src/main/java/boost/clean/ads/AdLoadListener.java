/*
 * Main-thread load result callbacks; pid may be a fallback placement's.
 */
package boost.clean.ads;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

public interface AdLoadListener {

    void onAdFailed(NativeAd nativeAd, AdError error, String pid);

    void onAdLoaded(NativeAd nativeAd, String pid);
}
