package boost.clean.ads2;

import android.content.Context;

/**
 * Runs on the posting Handler's thread after the preference delay and passes both IDs and the
 * delay to NotificationAdLoader.loadCleanAd.
 */
class DelayedPreloadTask implements Runnable {
	
	private final Context context;
	private final String placementId;
	private final String placementId2;
	private final int delay;

	DelayedPreloadTask(Context context, String placementId, String placementId2, int delay) {
		this.context = context;
		this.placementId = placementId;
		this.placementId2 = placementId2;
		this.delay = delay;
	}
	
	@Override
	public void run() {
		
		NotificationAdLoader.loadCleanAd(context, placementId, placementId2, delay);
	}

}
