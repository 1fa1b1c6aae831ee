/*
 * Builds a one-time snapshot of this app's identity and environment from DeviceInfo and serialises
 * it to JSON for update requests. The first getInstance call fills every field, and later calls
 * return that same snapshot. toJson writes the fields under short fixed keys that the update
 * server reads.
 */
package boost.clean.utility.update;

import android.content.Context;

import boost.clean.utility.settings.Flags;
import boost.clean.utility.support.DeviceInfo;

import org.json.JSONException;
import org.json.JSONStringer;

public class ClientInfo {
	private String packageName;
	private int versionCode;
	private String versionName;
	private String cid;
	private int platform;
	private int enabled;
	private String networkOperator;
	private String locale;
	private String extraData;
	private String pendingData;
	private String signature;
	private int marketInstalled;

	private static ClientInfo instance = null;

	private ClientInfo() {
	}

	public static ClientInfo getInstance(Context context) {
		// Values are captured only once, so a later setCid or network change does not reach this
		// snapshot.
		if (instance == null) {
			instance = new ClientInfo();
			DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
			instance.versionCode = deviceInfo.getVersionCode();
			instance.versionName = deviceInfo.getVersionName();
			instance.cid = deviceInfo.getCid();
			instance.packageName = deviceInfo.getPackageName(context);
			instance.platform = deviceInfo.getPlatformCode();
			// Booleans are stored as 1 or 0 so they serialise as JSON numbers.
			instance.enabled = deviceInfo.isSupported() ? 1 : 0;
			instance.networkOperator = deviceInfo.getNetworkOperator();
			instance.locale = deviceInfo.getLocale();
			instance.extraData = deviceInfo.getReserved();
			instance.pendingData = "";
			instance.signature = deviceInfo.getSignatureHash();
			instance.marketInstalled = deviceInfo.hasPlayStore() ? 1 : 0;
		}
		return instance;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public int getEnabled() {
		return enabled;
	}

	public int getMarketInstalled() {
		return marketInstalled;
	}

	public String toJson() {
		JSONStringer stringer = new JSONStringer();
		try {
			// Keys u1 to u12 are written in a fixed order; for example, version code 12 appears as
			// "u1":12.
			stringer.object();

			stringer.key("u1");
			stringer.value(versionCode);
			stringer.key("u2");
			stringer.value(versionName);
			stringer.key("u3");
			stringer.value(cid);
			stringer.key("u4");
			stringer.value(packageName);
			stringer.key("u5");
			stringer.value(platform);
			stringer.key("u6");
			stringer.value(enabled);
			stringer.key("u7");
			stringer.value(networkOperator);
			stringer.key("u8");
			stringer.value(locale);
			stringer.key("u9");
			stringer.value(extraData);
			stringer.key("u10");
			stringer.value(pendingData);
			stringer.key("u11");
			stringer.value(signature);
			stringer.key("u12");
			stringer.value(marketInstalled);

			stringer.endObject();
		} catch (JSONException e) {
			// A serialisation error is printed only when Flags.enabled is set; either way the
			// partial text is returned.
			if (Flags.enabled) {
				e.printStackTrace();
			}
		}
		return stringer.toString();
	}
}
