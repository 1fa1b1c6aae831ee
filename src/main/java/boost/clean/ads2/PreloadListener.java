/*
 * Completes AdPreloader.loadAndCache. On either outcome it releases the throttled loader. On
 * success it also starts a PreloadThread that writes the ad to the cache under cacheKey, while a
 * failure caches nothing.
 */
package boost.clean.ads2;

import android.content.Context;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import boost.clean.ads.AdLoadListener;
import boost.clean.ads.ThrottledAdLoader;

class PreloadListener implements AdLoadListener {

	private final ThrottledAdLoader loader;
	private final Context context;
	private final String cacheKey;

	PreloadListener(ThrottledAdLoader loader, Context context, String cacheKey) {
		this.loader = loader;
		this.context = context;
		this.cacheKey = cacheKey;
	}

	@Override
	public void onAdLoaded(NativeAd ad, final String pid) {

		loader.release();

		PreloadThread thread = new PreloadThread(this, context, ad, cacheKey);
		thread.start();
	}

	@Override
	public void onAdFailed(NativeAd ad, AdError error, String pid) {

		loader.release();
	}

}
