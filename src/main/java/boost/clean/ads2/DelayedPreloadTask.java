package boost.clean.ads2;

import android.content.Context;

/**
 * Runs on the posting Handler's thread after the preference delay and passes the pid, the cache
 * key and the action type to NotificationAdLoader.loadCleanAd.
 */
class DelayedPreloadTask implements Runnable {
	
	private final Context context;
	private final String pid;
	private final String cacheKey;
	private final int actionType;

	DelayedPreloadTask(Context context, String pid, String cacheKey, int actionType) {
		this.context = context;
		this.pid = pid;
		this.cacheKey = cacheKey;
		this.actionType = actionType;
	}
	
	@Override
	public void run() {
		
		NotificationAdLoader.loadCleanAd(context, pid, cacheKey, actionType);
	}

}
