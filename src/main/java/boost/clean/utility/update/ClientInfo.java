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
		if (instance == null) {
			instance = new ClientInfo();
			DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
			instance.versionCode = deviceInfo.getVersionCode();
			instance.versionName = deviceInfo.getVersionName();
			instance.cid = deviceInfo.getCid();
			instance.packageName = deviceInfo.getPackageName(context);
			instance.platform = deviceInfo.getPlatformCode();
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
		JSONStringer str = new JSONStringer();
		try {
			str.object();

			str.key("u1");
			str.value(versionCode);
			str.key("u2");
			str.value(versionName);
			str.key("u3");
			str.value(cid);
			str.key("u4");
			str.value(packageName);
			str.key("u5");
			str.value(platform);
			str.key("u6");
			str.value(enabled);
			str.key("u7");
			str.value(networkOperator);
			str.key("u8");
			str.value(locale);
			str.key("u9");
			str.value(extraData);
			str.key("u10");
			str.value(pendingData);
			str.key("u11");
			str.value(signature);
			str.key("u12");
			str.value(marketInstalled);

			str.endObject();
		} catch (JSONException e) {
			if (Flags.enabled) {
				e.printStackTrace();
			}
		}
		return str.toString();
	}
}
