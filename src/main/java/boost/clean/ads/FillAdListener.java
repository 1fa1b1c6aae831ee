/*
 * Records the fill ad's outcome on the CpmFillLoader. A success asks the loader to wait up to 20
 * steps for the primary. A failure is reported only when the primary has already failed, and only
 * once.
 */
package boost.clean.ads;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

class FillAdListener implements
		AdLoadListener {

	final CpmFillLoader owner;

	FillAdListener(CpmFillLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onAdLoaded(NativeAd nativeAd, String pid) {

		owner.fillReady = true;
		owner.fillLoaded = true;

		owner.scheduleShow(nativeAd, pid, 20); 
	}

	@Override
	public void onAdFailed(NativeAd nativeAd, AdError error, String pid) {
		
		owner.fillLoaded = true;
		owner.fillReady = false;

		if (owner.primaryLoaded && !owner.primaryReady
				&& !owner.failedReported && owner.listener != null) {
			owner.failedReported = true;
			owner.dispatch(false, nativeAd, error, pid);
		}
	}

}
