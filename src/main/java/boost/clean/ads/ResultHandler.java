/*
 * Hands CpmFillLoader results to its listener on this handler's looper thread. Each message
 * carries an AdResult and a what of MSG_AD_LOADED or MSG_AD_FAILED. The listener is checked again
 * when the message runs, so clearing it drops queued results.
 */
package boost.clean.ads;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {

	static final int MSG_AD_LOADED = 1;

	static final int MSG_AD_FAILED = 2;

	final CpmFillLoader owner;

	ResultHandler(CpmFillLoader owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case MSG_AD_LOADED:
			if (owner.listener != null) {
				AdResult result = (AdResult) msg.obj;
				owner.listener.onAdLoaded(result.nativeAd, result.pid);
			}
			break;
		case MSG_AD_FAILED:
			if (owner.listener != null) {
				AdResult result = (AdResult) msg.obj;
				owner.listener.onAdFailed(result.nativeAd, result.error, result.pid);
			}
			break;
		}
	}
}
