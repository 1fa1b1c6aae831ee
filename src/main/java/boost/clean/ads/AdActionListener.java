/*
 * Main-thread click and impression callbacks for a loaded ad and pid.
 */
package boost.clean.ads;

import com.facebook.ads.NativeAd;

public interface AdActionListener {

    void onAdClicked(NativeAd nativeAd, String pid);

    void onAdImpression(NativeAd nativeAd, String pid);
}
