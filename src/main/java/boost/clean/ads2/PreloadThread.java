/*
 * Saves a loaded ad to the cache under its key through CachedAd.cacheAd, on a thread of its own
 * rather than the callback's thread.
 */
package boost.clean.ads2;

import android.content.Context;

import com.facebook.ads.NativeAd;

import boost.clean.ads.CachedAd;

class PreloadThread extends Thread {

	final PreloadListener listener;

	private final Context context;
	private final NativeAd ad;
	private final String cacheKey;

	PreloadThread(PreloadListener listener, Context context, NativeAd ad, String cacheKey) {
		this.listener = listener;
		this.context = context;
		this.ad = ad;
		this.cacheKey = cacheKey;
	}

	@Override
	public void run() {

		CachedAd adData = new CachedAd();
		adData.cacheAd(context, ad, cacheKey);

	}

}
