package boost.clean.ads;

import android.os.Looper;

import com.facebook.ads.NativeAd;

/**
 * Holds the fill ad until the primary's outcome is known or the wait runs out.
 */
class DelayedShowThread extends Thread {

	final CpmFillLoader owner;

	private final String placementId;
	private final NativeAd ad;
	private final int attempts;

	DelayedShowThread(CpmFillLoader owner, int attempts, NativeAd ad,
			String placementId) {
		this.owner = owner;
		this.attempts = attempts;
		this.ad = ad;
		this.placementId = placementId;
	}

	@Override
	public void run() {

		Looper.prepare();

		// Integer division: 1000 / 20 gives a 50 ms sleep, and more than 1000 attempts give 0 ms
		// sleeps. With attempts at 0 or less the loop never runs, so the division is never
		// reached.
		int i = attempts;
		while (i-- > 0) {
			if (owner.primaryLoaded && owner.primaryReady) {
				break;
			} else {
				if (owner.primaryLoaded && !owner.primaryReady
						&& !owner.delivered && owner.listener != null) {
					owner.delivered = true;
					owner.dispatch(true, ad, null, placementId);
					break;
				} else {
					try {
						Thread.sleep(owner.timeoutMillis / attempts);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		}

		// After the wait, the fill ad is delivered unless the primary loaded successfully,
		// including when the primary has not answered yet. The lock keeps a primary that loads
		// meanwhile from being delivered too.
		if (!owner.primaryLoaded || !owner.primaryReady) {
			synchronized (owner) {
				if (!owner.delivered && owner.listener != null) {
					owner.delivered = true;
					owner.dispatch(true, ad, null, placementId);
				}
			}
		}

		Looper.myLooper().quitSafely();
		Looper.loop();
	}

}
