package boost.clean.ads2;

import android.content.Context;

import boost.clean.ads.AdPidResolver;

/**
 * Runnable wrapper that keeps the context until run() resolves the placement id and loads the ad.
 */
class NotificationAdTask implements Runnable {

	private final Context context;

	NotificationAdTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		String pid = AdPidResolver.resolvePid(context, "YOUR_FB_NOTIFY_PLACEMENT_ID");
		NotificationAdLoader.loadNotificationAd(context, pid);
	}
}
