package boost.clean.ads;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

/**
 * Handles the primary ad's result for its CpmFillLoader.
 */
class PrimaryAdListener implements
		AdLoadListener {

	final CpmFillLoader owner;

	PrimaryAdListener(CpmFillLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onAdLoaded(NativeAd nativeAd, String pid) {

		owner.primaryReady = true;
		owner.primaryLoaded = true;

		// delivered is shared with DelayedShowThread, so only one ad is ever delivered; both
		// check and set it under the owner's lock.
		synchronized (owner) {
			if (!owner.delivered && owner.listener != null) {
				owner.delivered = true;
				owner.dispatch(true, nativeAd, null, pid);
			}
		}

	}

	@Override
	public void onAdFailed(NativeAd nativeAd, AdError error, String pid) {

		owner.primaryLoaded = true;
		owner.primaryReady = false;

		// A failure is reported only if the fill has already failed. Otherwise FillAdListener
		// reports it later, or the fill ad gets delivered.
		if (owner.fillLoaded && !owner.fillReady && !owner.failedReported
				&& owner.listener != null) {
			owner.failedReported = true;
			owner.dispatch(false, nativeAd, error, pid);
		}

	}

}
