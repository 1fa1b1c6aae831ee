/*
 * Receives CpmFillLoader's success or failure result, along with the placement id that produced
 * it.
 */
package boost.clean.ads;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

public interface CpmFillListener {
	
	void onAdLoaded(NativeAd ad, String pid);
	
	void onAdFailed(NativeAd ad, AdError error, String pid);
}
