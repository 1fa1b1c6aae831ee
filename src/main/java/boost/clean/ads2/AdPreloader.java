/*
 * Static entry points that load native ads ahead of display. Each resolves a placement key to an
 * id through AdPidResolver and starts a loader. loadAndCache stores the loaded ad under a cache
 * key through PreloadListener, while preloadPlacement only loads and then releases its loader. The
 * two delayed methods post a task that runs after a delay in seconds read from PrefsStore.
 */
package boost.clean.ads2;

import android.content.Context;
import android.os.Handler;

import boost.clean.ads.AdLoadListener;
import boost.clean.ads.AdPidResolver;
import boost.clean.ads.NativeAdLoader;
import boost.clean.ads.ThrottledAdLoader;
import boost.clean.utility.settings.PrefsStore;

public class AdPreloader {

	public static void loadAndCache(Context context, String placementKey,
			String cacheKey) {

		Context app = context.getApplicationContext();

		String pid = AdPidResolver.resolvePid(app, placementKey); // 解析广告ID

		ThrottledAdLoader loader = new ThrottledAdLoader(app, pid);

		AdLoadListener listener = new PreloadListener(loader, app, cacheKey);

		loader.setListener(listener);

		loader.loadAd();
	}

	public static void preloadPlacement(Context context, String placementKey) {

		Context app = context.getApplicationContext();

		// 解析广告ID
		String pid = AdPidResolver.resolvePid(app, placementKey);

		NativeAdLoader loader = new NativeAdLoader(app, pid);
		loader.setListener(new ReloadListener(loader));
		loader.loadAd();
	}
	
	/**
	 * The post delay comes from getNcAd, in seconds; pid, cacheKey and actionType are passed on to
	 * the task. Handler() needs a looper on the calling thread and runs the task there.
	 */
	public static void preloadAfterDelay(Context context, String pid, String cacheKey, int actionType) {
		Context app = context.getApplicationContext();
		
		int ncAdDelay = PrefsStore.getNcAd(app); // 广告预加载延时秒数
			
		Handler handler = new Handler();
		DelayedPreloadTask task = new DelayedPreloadTask(app, pid, cacheKey, actionType);
		
		// Seconds become milliseconds here: a stored value of 5 posts the task after 5000 ms.
		handler.postDelayed(task, ncAdDelay * 1000); // 延时一段时间后预加载指定广告
	}

	public static void preloadCleanResult(Context context) {

		// Unlike the other helpers, this passes an already resolved id, not a placement key, on to
		// the delayed task.
		preloadAfterDelay(context, AdPidResolver.resolvePid(context,
				"FB_PLACEMENT_ID_NOTIFY_CLEAN_RESULT"),
				"fadfnca", 1);
	}

	public static void preloadBatteryResult(Context context) {

		loadAndCache(context, "FB_PLACEMENT_ID_CLEAN_RESULT", "fadcra");
	}

	public static void preloadDefault(Context context) {

		preloadPlacement(context, "");
	}

	public static void preloadLater(Context context) {

		Context app = context.getApplicationContext();

		int nrAdDelay = PrefsStore.getNrAd(app); // 广告预加载延时秒数
			
		// Handler() takes the calling thread's looper, so NotificationAdTask later runs on that
		// same thread.
		Handler handler = new Handler();
		
		NotificationAdTask task = new NotificationAdTask(app);
		handler.postDelayed(task, nrAdDelay * 1000); // 延时一段时间后预加载指定广告
	}
}
