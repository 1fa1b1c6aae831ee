/*
 * Used by AdPreloader.preloadPlacement; whatever the outcome, it releases the loader and does
 * nothing else with the ad.
 */
package boost.clean.ads2;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import boost.clean.ads.AdLoadListener;
import boost.clean.ads.NativeAdLoader;

class ReloadListener implements AdLoadListener {

	private final NativeAdLoader loader;
	
	ReloadListener(NativeAdLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void onAdLoaded(NativeAd ad, String pid) {
		loader.release();
	}
	
	@Override
	public void onAdFailed(NativeAd ad,
			AdError error, String pid) {
		loader.release();
	}

}
