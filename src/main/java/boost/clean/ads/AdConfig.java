/*
 * Turns a JSON text into a holder of twelve placement-id strings: six primary ids and six matching
 * fill ids. parse builds the holder only when the text is non-empty and is a JSON object. It then
 * reads each key on its own, so a missing key leaves only that field at its empty default.
 */
package boost.clean.ads;

import org.json.JSONException;
import org.json.JSONObject;

import boost.clean.utility.support.StringUtil;

public class AdConfig {

	public String notifyRecommendAd;
	public String notifyCleanResultAd;
	public String cleanResultAd;
	public String batteryLockerAd;

	public String cAd;
	public String gflAd;

	public String fillNotifyRecommendAd;
	public String fillNotifyCleanResultAd;
	public String fillCleanResultAd;
	public String fillBatteryLockerAd;
	public String fillCAd;
	public String fillGflAd;

	/**
	 * Every field starts as the empty string, so a key missing from the JSON still leaves a
	 * non-null value for readers.
	 */
	public AdConfig() {
		this.notifyRecommendAd = "";
		this.notifyCleanResultAd = "";
		this.cleanResultAd = "";
		this.batteryLockerAd = "";

		this.cAd = "";
		this.gflAd = "";

		this.fillNotifyRecommendAd = "";
		this.fillNotifyCleanResultAd = "";
		this.fillCleanResultAd = "";
		this.fillBatteryLockerAd = "";

		this.fillCAd = "";
		this.fillGflAd = "";
	}

	/**
	 * Returns null for input StringUtil.isEmpty rejects and for text that is not a JSON object.
	 * Otherwise it returns a holder whose absent keys stay empty; for example {"c":"x"} yields cAd
	 * "x" and every other field "".
	 */
	public static AdConfig parse(String data) {

		AdConfig adConfig = null;

		if (!StringUtil.isEmpty(data)) {

			JSONObject json = null;

			try {
				json = new JSONObject(data);
			} catch (JSONException e) {
				return adConfig;
			}

			adConfig = new AdConfig();

			// Each key has its own try block so that a missing key does not stop the reads that
			// follow it.
			try {
				adConfig.notifyRecommendAd = json
						.getString("notify_recommend_ad");
			} catch (JSONException e) {
			}

			try {
				adConfig.notifyCleanResultAd = json
						.getString("notify_clean_result_ad");
			} catch (JSONException e) {
			}

			try {
				adConfig.cleanResultAd = json.getString("clean_result_ad");
			} catch (JSONException e) {
			}

			try {
				adConfig.batteryLockerAd = json.getString("battery_locker_ad");
			} catch (JSONException e) {
			}
			
			try {
				adConfig.cAd = json.getString("c");
			} catch (JSONException e) {
			}
			
			try {
				adConfig.gflAd = json.getString("gfl");
			} catch (JSONException e) {
			}

			// fill ad pids
			try {
				adConfig.fillNotifyRecommendAd = json
						.getString("fill_notify_recommend_ad");
			} catch (JSONException e) {
			}

			try {
				adConfig.fillNotifyCleanResultAd = json
						.getString("fill_notify_clean_result_ad");
			} catch (JSONException e) {
			}

			try {
				adConfig.fillCleanResultAd = json
						.getString("fill_clean_result_ad");
			} catch (JSONException e) {
			}

			try {
				adConfig.fillBatteryLockerAd = json
						.getString("fill_battery_locker_ad");
			} catch (JSONException e) {
			}
			
			// The fill ids for c and gfl use the short keys f_c and f_gfl, not the fill_ prefix
			// used by the other four.
			try {
				adConfig.fillCAd = json
						.getString("f_c");
			} catch (JSONException e) {
			}
			
			try {
				adConfig.fillGflAd = json
						.getString("f_gfl");
			} catch (JSONException e) {
			}

		}

		return adConfig;
	}
}
