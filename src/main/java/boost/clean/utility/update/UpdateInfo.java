/*
 * Parses the update server's JSON reply into read-only update fields. parse returns null for blank
 * or malformed JSON. Otherwise it reads each key in its own try block, so a missing or mistyped
 * key keeps that field's default and leaves the other fields intact. UpdateManager reads these
 * fields through the getters to decide whether to offer an APK or a Google Play update.
 */
package boost.clean.utility.update;

import android.util.Log;

import boost.clean.utility.settings.Flags;
import boost.clean.utility.support.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo {
	private static final String logTag = UpdateInfo.class.getName();

	private int versionCode = -1;
	private String versionName = "";
	private String apkLink = "";
	private String gpLink = "";
	private String title = "";
	private String description = "";
	/**
	 * Defaults to 1, which UpdateCheckThread treats as the level that shows the dialog.
	 */
	private int forceUpdate = 1;
	private String showPage = "";
	private boolean allowedApk2Gp = false;
	private boolean allowedGp2Apk = false;
	/**
	 * Stays 0 when the reply has no timeInterval; UpdateManager stores it as the next request
	 * interval.
	 */
	private int timeInterval = 0;
	/**
	 * The button labels default to these words when the reply omits them; showDialog replaces
	 * blank labels with its own.
	 */
	private String cancelBtn = "cancel";
	private String okBtn = "confirm";

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getApkLink() {
		return apkLink;
	}

	public String getGpLink() {
		return gpLink;
	}

	public String getDescription() {
		return description;
	}

	public int getForceUpdate() {
		return forceUpdate;
	}

	public String getShowPage() {
		return showPage;
	}

	public boolean isAllowedApk2Gp() {
		return allowedApk2Gp;
	}

	public boolean isAllowedGp2Apk() {
		return allowedGp2Apk;
	}

	public int getTimeInterval() {
		return timeInterval;
	}

	public String getTitle() {
		return title;
	}

	public String getCancelBtn() {
		return cancelBtn;
	}

	public String getOkBtn() {
		return okBtn;
	}

	public static UpdateInfo parse(String jsonString) {
		UpdateInfo updateInfo = null;

		// Null, empty or whitespace-only input logs a message and returns null.
		if (StringUtil.isEmpty(jsonString)) {
			Log.d(logTag, "json String is empty");
		} else {
			updateInfo = new UpdateInfo();
			JSONObject json = null;
			try {
				json = new JSONObject(jsonString);
			} catch (JSONException e) {
				if (Flags.enabled) {
					Log.d(logTag, "Can't parse json String: " + jsonString);
				}
				// Invalid JSON returns null instead of an object filled with defaults.
				return null;
			}

			// Each key is read separately: a reply of {"vc":5} sets only versionCode and keeps
			// every other default.
			try {
				updateInfo.versionCode = json.getInt("vc");
			} catch (JSONException e) {
			}

			try {
				updateInfo.versionName = json.getString("vn").trim();
			} catch (JSONException e) {
			}

			try {
				updateInfo.apkLink = json.getString("apkLink").trim();
			} catch (JSONException e) {
			}

			try {
				updateInfo.gpLink = json.getString("gpLink").trim();
			} catch (JSONException e) {
			}

			try {
				updateInfo.title = json.getString("title").trim();
			} catch (JSONException e) {
			}

			try {
				updateInfo.description = json.getString("description").trim();
			} catch (JSONException e) {
			}

			try {
				updateInfo.showPage = json.getString("showPage").trim();
			} catch (JSONException e) {
			}

			try {
				updateInfo.forceUpdate = json.getInt("forceUpdate");
			} catch (JSONException e) {
			}

			try {
				updateInfo.allowedApk2Gp = json.getBoolean("allowedApk2Gp");
			} catch (JSONException e) {
			}

			try {
				updateInfo.allowedGp2Apk = json.getBoolean("allowedGp2Apk");
			} catch (JSONException e) {
			}

			try {
				updateInfo.timeInterval = json.getInt("timeInterval");
			} catch (JSONException e) {
			}

			try {
				// Button labels are stored untrimmed; showDialog trims them.
				updateInfo.cancelBtn = json.getString("cancelBtn");
			} catch (JSONException e) {
			}

			try {
				updateInfo.okBtn = json.getString("okBtn");
			} catch (JSONException e) {
			}
		}

		return updateInfo;
	}
}
