/*
 * Fetches placement ids from a server on a worker thread and stores them in preferences. start
 * runs fetchConfig on a FetchThread. fetchConfig builds a JSON report of device and app details,
 * encodes it with a random key and posts it to a list of URLs. It then decodes the reply with the
 * same key, parses it into an AdConfig and saves each non-blank id under its preference key.
 * FetchThread sets finished once fetchConfig returns.
 */
package boost.clean.ads;

import android.content.Context;

import boost.clean.utility.net.HttpPoster;
import boost.clean.utility.net.NetworkTypes;
import boost.clean.utility.net.PayloadCodec;
import boost.clean.utility.settings.Flags;
import boost.clean.utility.settings.PrefsStore;
import boost.clean.utility.support.DeviceInfo;
import boost.clean.utility.support.UrlUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONStringer;

public class AdConfigFetcher {

	private Context context = null;
	/**
	 * Set true by FetchThread after fetchConfig returns, whether or not a request was actually
	 * sent.
	 */
	public boolean finished = false;

	public AdConfigFetcher(Context context) {
		// Keeps the application context so the running thread does not hold on to the caller's
		// activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Returns at once; each call starts a new FetchThread.
	 */
	public void start() {
		FetchThread thread = new FetchThread(this);
		thread.start();
	}

	/**
	 * Always returns false. Any exception from the post, decode, parse or save is caught and
	 * dropped, so a failed fetch gives no signal to the caller.
	 */
	final boolean fetchConfig() {

		int networkType = NetworkTypes.getNetworkType(context);

		// Nothing is sent when NetworkTypes reports 0 or when PrefsStore says no request is due
		// yet.
		if (networkType != 0
				&& PrefsStore.isPlacementConfigReqDue(context)) {

			byte[] data = null;
			String response = null;

			String report = getReport();

			// The same random key encodes the report and decodes the reply, so it must be kept for
			// the whole round trip.
			int key = PayloadCodec.randomKey();
			data = PayloadCodec.encodePacket(report, key);

			try {

				List<String> urls = UrlUtil.getXppidUrls(context);

				HttpPoster httpPoster = new HttpPoster();
				response = httpPoster.postWithFallback(urls, data);

				// The request time is recorded as soon as the post returns, before decoding. A
				// reply that fails to decode or parse still counts as a completed request for the
				// due check.
				PrefsStore.updatePlacementConfigLastReqTime(context);

				// parse returns null for an empty or non-JSON body, and savePlacementIds then saves
				// nothing.
				AdConfig config = AdConfig.parse(PayloadCodec.decodeString(
						response, key));

				savePlacementIds(context, config);

			} catch (Exception e) {
			}

		}

		return false;
	}

	/**
	 * An id is saved only when it is non-null and not blank after trimming, so an empty field
	 * leaves whatever was stored before in place. The stored value is the untrimmed string.
	 */
	private void savePlacementIds(Context context, AdConfig config) {

		if (config != null) {

			if (config.notifyRecommendAd != null
					&& !"".equals(config.notifyRecommendAd.trim())) {
				AdPidPrefs
						.savePid(
								context,
								"FB_PLACEMENT_ID_NOTIFY_RECOMMEND",
								config.notifyRecommendAd);
			}

			if (config.notifyCleanResultAd != null
					&& !"".equals(config.notifyCleanResultAd.trim())) {
				AdPidPrefs.savePid(context,
						"FB_PLACEMENT_ID_NOTIFY_CLEAN_RESULT",
						config.notifyCleanResultAd);
			}

			if (config.cleanResultAd != null
					&& !"".equals(config.cleanResultAd.trim())) {
				AdPidPrefs.savePid(context,
						"FB_PLACEMENT_ID_CLEAN_RESULT",
						config.cleanResultAd);
			}

			if (config.batteryLockerAd != null
					&& !"".equals(config.batteryLockerAd.trim())) {
				AdPidPrefs
						.savePid(
								context,
								"FB_PLACEMENT_ID_BATTERY_LOCKER",
								config.batteryLockerAd);
			}

			if (config.cAd != null && !"".equals(config.cAd.trim())) {
				AdPidPrefs.savePid(context, "", config.cAd);
			}

			if (config.gflAd != null && !"".equals(config.gflAd.trim())) {
				AdPidPrefs.savePid(context, "", config.gflAd);
			}

			// fill ad pids
			if (config.fillNotifyRecommendAd != null
					&& !"".equals(config.fillNotifyRecommendAd.trim())) {
				AdPidPrefs
						.savePid(
								context,
								"FB_PLACEMENT_ID_FILL_NOTIFY_RECOMMEND",
								config.fillNotifyRecommendAd);
			}

			if (config.fillNotifyCleanResultAd != null
					&& !"".equals(config.fillNotifyCleanResultAd.trim())) {
				AdPidPrefs
						.savePid(
								context,
								"FB_PLACEMENT_ID_FILL_NOTIFY_CLEAN_RESULT",
								config.fillNotifyCleanResultAd);
			}

			if (config.fillCleanResultAd != null
					&& !"".equals(config.fillCleanResultAd.trim())) {
				AdPidPrefs.savePid(context,
						"FB_PLACEMENT_ID_FILL_CLEAN_RESULT",
						config.fillCleanResultAd);
			}

			if (config.fillBatteryLockerAd != null
					&& !"".equals(config.fillBatteryLockerAd.trim())) {
				AdPidPrefs
						.savePid(
								context,
								"FB_PLACEMENT_ID_FILL_BATTERY_LOCKER",
								config.fillBatteryLockerAd);
			}

			if (config.fillCAd != null && !"".equals(config.fillCAd.trim())) {
				AdPidPrefs.savePid(context, "", config.fillCAd);
			}

			if (config.fillGflAd != null
					&& !"".equals(config.fillGflAd.trim())) {
				AdPidPrefs.savePid(context, "", config.fillGflAd);
			}

		}

	}

	/**
	 * Builds a flat JSON object with twenty entries keyed h1 to h20. The values come from
	 * DeviceInfo, the current time in milliseconds and package details. On a JSONException the
	 * stack trace is printed only when Flags.enabled is true, and stringer.toString() is returned
	 * anyway.
	 */
	private String buildReport() {

		DeviceInfo deviceInfo = DeviceInfo.getInstance(context);

		String cid = deviceInfo.getCid();
		String androidId = deviceInfo.getAndroidId();
		String osName = deviceInfo.getOsName();
		String osVersion = deviceInfo.getOsVersion();
		int sdkVersion = deviceInfo.getSdkInt();
		String model = deviceInfo.getModel();
		String manufacturer = deviceInfo.getManufacturer();
		String locale = deviceInfo.getLocale();
		int networkType = deviceInfo.getNetworkType();
		String simCardId = deviceInfo.getSimSerial();
		String simIso = deviceInfo.getSimCountry();
		String simMcc = deviceInfo.getNetworkOperator();
		boolean isRoaming = deviceInfo.isRoaming();
		long gmt = System.currentTimeMillis();
		int platform = deviceInfo.getPlatformCode();
		String pkgName = deviceInfo.getPackageName(context);
		String reserved = deviceInfo.getReserved();
		int vcode = deviceInfo.getVersionCode();
		String vname = deviceInfo.getVersionName();
		String checkData = deviceInfo.getSignatureHash();

		JSONStringer stringer = new JSONStringer();
		try {
			stringer.object();

			stringer.key("h1");
			stringer.value(cid);

			stringer.key("h2");
			stringer.value(androidId);

			stringer.key("h3");
			stringer.value(osName);

			stringer.key("h4");
			stringer.value(osVersion);

			stringer.key("h5");
			stringer.value(sdkVersion);

			stringer.key("h6");
			stringer.value(model);

			stringer.key("h7");
			stringer.value(manufacturer);

			stringer.key("h8");
			stringer.value(locale);

			stringer.key("h9");
			stringer.value(networkType);

			stringer.key("h10");
			stringer.value(simCardId);

			stringer.key("h11");
			stringer.value(simIso);

			stringer.key("h12");
			stringer.value(simMcc);

			stringer.key("h13");
			stringer.value(isRoaming);

			stringer.key("h14");
			stringer.value(gmt);

			stringer.key("h15");
			stringer.value(platform);

			stringer.key("h16");
			stringer.value(pkgName);

			stringer.key("h17");
			stringer.value(reserved);

			stringer.key("h18");
			stringer.value(vcode);

			stringer.key("h19");
			stringer.value(vname);

			stringer.key("h20");
			stringer.value(checkData);

			stringer.endObject();
		} catch (JSONException e) {
			if (Flags.enabled) {
				e.printStackTrace();
			}
		}
		return stringer.toString();
	}

	private String getReport() {
		return buildReport();
	}
}
