/*
 * Runnable that resolves the recommend-notification placement id and passes it to
 * NotificationAdLoader.loadNotificationAd, which applies its own switch and interval checks.
 */
package boost.clean.ads2;

import android.content.Context;

import boost.clean.ads.AdPidResolver;

class NotificationAdTask implements Runnable {

	private final Context context;

	NotificationAdTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		String pid = AdPidResolver.resolvePid(context, "FB_PLACEMENT_ID_NOTIFY_RECOMMEND");
		NotificationAdLoader.loadNotificationAd(context, pid);
	}
}
