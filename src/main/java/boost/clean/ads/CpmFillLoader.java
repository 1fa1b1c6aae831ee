/*
 * Loads a primary native ad and a fill ad for the same slot in parallel and reports the outcome to
 * one listener. The fill id is resolved from the primary id at construction. Each side's listener
 * sets its loaded and ready flags. A fill success starts a thread that gives the primary up to
 * timeoutMillis before delivering the fill. A failure is reported by whichever side fails second.
 * The delivered and failedReported flags stop a result from being reported again. Results reach
 * the listener through ResultHandler on the constructing thread's looper.
 */
package boost.clean.ads;

import android.content.Context;
import android.os.Message;

import boost.clean.utility.net.NetworkTypes;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

public class CpmFillLoader {

	private Context context;

	CpmFillListener listener;

	private String placementId;
	private NativeAdLoader primaryLoader;

	private String fillPlacementId;
	private NativeAdLoader fillLoader;

	boolean primaryLoaded = false;
	boolean fillLoaded = false;

	boolean primaryReady = false;
	boolean fillReady = false;

	boolean delivered = false; // 是否已经递交结果
	boolean failedReported = false; // 是否已经递交结果

	/**
	 * DelayedShowThread splits this wait into equal sleeps, one per attempt; with 20 attempts each
	 * sleep is 1000 / 20 = 50 ms.
	 */
	long timeoutMillis = 1000; // 超时时间 毫秒

	private ResultHandler handler = new ResultHandler(this);

	/**
	 * 构造函数
	 * 
	 * @param con
	 * 
	 * @param placementId
	 */
	public CpmFillLoader(Context con, String placementId) {
		this.context = con;
		this.placementId = placementId;
		fillPlacementId = AdPidResolver.getFallbackPid(context, placementId);
		if (fillPlacementId == null || "".equals(fillPlacementId)) {
			// Throws the checked Exception without declaring it, so construction fails for any
			// primary id with no fill id mapped.
			throw CpmFillLoader.<RuntimeException> sneakyThrow(new Exception(
					"For CPM PlacementId ("
							+ placementId
							+ ") doesn't has corresponding for Fill PlacementId."));
		}
		this.primaryLoader = new NativeAdLoader(context, this.placementId);
		this.fillLoader = new NativeAdLoader(context, fillPlacementId);
		primaryLoader.setFallbackEnabled(false);
		fillLoader.setFallbackEnabled(false);
	}

	/**
	 * 加载广告
	 */
	public void load() {
		int networkType = NetworkTypes.getNetworkType(context);
		// With network type 0 nothing loads, and the listener never hears anything.
		if (networkType != 0) {
			// Listeners are attached before either load starts, so an early callback finds them in
			// place.
			primaryLoader.setListener(new PrimaryAdListener(this));
			fillLoader.setListener(new FillAdListener(this));
			primaryLoader.loadAd();
			fillLoader.loadAd();
		}
	}

	/**
	 * 规划Ad的展现
	 * 
	 * @param ad
	 * @param pid
	 * @param attempts
	 */
	public void scheduleShow(final NativeAd ad, final String pid,
			final int attempts) {

		// Does nothing if the primary has already succeeded. Otherwise a DelayedShowThread waits
		// for the primary and delivers the given fill ad unless the primary succeeds first.
		if (primaryLoaded && primaryReady) {
			return;
		} else {
			DelayedShowThread thread = new DelayedShowThread(this, attempts,
					ad, pid);
			thread.start();
		}
	}

	/**
	 * 设置监听器
	 * 
	 * @param listener
	 */
	public void setListener(CpmFillListener listener) {
		this.listener = listener;
	}

	/**
	 * 分发结果
	 * 
	 * @param success
	 * @param ad
	 * @param error
	 * @param pid
	 */
	final void dispatch(boolean success, NativeAd ad, AdError error, String pid) {
		// With no listener set, the result is dropped, not queued.
		if (listener != null) {
			Message msg = handler.obtainMessage();

			if (success) {
				msg.what = ResultHandler.MSG_AD_LOADED;
			} else {
				msg.what = ResultHandler.MSG_AD_FAILED;
			}

			msg.obj = new AdResult(success, ad, error, pid);

			// Sending through the handler moves the callback onto the handler's looper thread,
			// away from the thread that finished loading.
			handler.sendMessage(msg);
		}
	}

	// 不声明地抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The unchecked cast to T is erased at run time, so the Exception propagates although no
		// throws clause names it. The RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}

}
