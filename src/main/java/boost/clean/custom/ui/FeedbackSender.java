package boost.clean.custom.ui;

import android.content.Context;
import android.os.Handler;

import boost.clean.utility.net.HttpPoster;
import boost.clean.utility.net.NetworkTypes;
import boost.clean.utility.net.PayloadCodec;
import boost.clean.utility.settings.Flags;
import boost.clean.utility.support.DeviceInfo;
import boost.clean.utility.support.UrlUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Checks feedback and posts it from a background thread. The result status arrives as a message on
 * handler.
 */
public class FeedbackSender {

	String TAG = getClass().getName();

	private Context context;
	private List apps;
	/**
	 * Must be set before send, because FeedbackThread posts to it without a null check.
	 */
	public Handler handler;
	public boolean finished = false;
	private FeedbackData feedback;

	public FeedbackSender(Context context) {
		this.context = context;
		apps = UrlUtil.getFeedbackUrls(this.context);
	}

	/**
	 * Invalid feedback is dropped silently: no thread starts and handler gets no message.
	 */
	public void send(FeedbackData feedback) {
		if (!isValid(feedback)) {
			return;
		}
		this.feedback = feedback;
		new FeedbackThread(this).start();
	}

	/**
	 * Both message and contact must be non-null and not blank after trimming.
	 */
	private boolean isValid(FeedbackData feedback) {
		if (feedback == null) {
			return false;
		}
		if (feedback.message == null || "".equals(feedback.message.trim())) {
			return false;
		}
		if (feedback.contact == null || "".equals(feedback.contact.trim())) {
			return false;
		}
		return true;
	}

	/**
	 * Runs on the worker thread. It returns 2 when NetworkTypes reports type 0, 1 when the post
	 * returns normally, and 3 when it throws.
	 */
	final int submitFeedback() {
		if (NetworkTypes.getNetworkType(context) == 0) {
			return 2;
		}
		String json = buildJson();
		// The JSON text is compressed with PayloadCodec before it is posted.
		byte[] buf = PayloadCodec.deflate(json);
		try {
			HttpPoster poster = new HttpPoster();
			poster.postWithFallback(apps, buf);
			return 1;
		} catch (Exception e) {
			if (Flags.enabled) {
				e.printStackTrace();
			}
			return 3;
		}
	}

	/**
	 * Keys k1 to k17 are fixed payload names, each tied to one device field. Keep each pairing
	 * when editing. On a JSONException, whatever text was built so far is returned.
	 */
	private String buildJson() {
		DeviceInfo di = DeviceInfo.getInstance(context);
		String cid = di.getCid();
		String deviceId = di.getDeviceId();
		String androidId = di.getAndroidId();
		String serial = di.getSerial();
		String cpuSerial = di.getCpuSerial();
		String osName = di.getOsName();
		String osVersion = di.getOsVersion();
		int sdkInt = di.getSdkInt();
		String model = di.getModel();
		String manufacturer = di.getManufacturer();
		String locale = di.getLocale();
		String networkOperator = di.getNetworkOperator();
		int platformCode = di.getPlatformCode();
		String packageName = di.getPackageName(context);
		String reserved = di.getReserved();
		int versionCode = di.getVersionCode();
		String versionName = di.getVersionName();

		int iType = feedback.type;
		int iSubType = feedback.subType;
		int iThirdType = feedback.thirdType;
		String message = feedback.message;
		String contact = feedback.contact;
		JSONStringer j = new JSONStringer();
		try {
			j.object();
			j.key("k1");
			j.value(cid);
			j.key("k2");
			j.value(deviceId);
			j.key("k3");
			j.value(androidId);
			j.key("k4");
			j.value(serial);
			j.key("k5");
			j.value(cpuSerial);
			j.key("k6");
			j.value(osName);
			j.key("k7");
			j.value(osVersion);
			j.key("k8");
			j.value(sdkInt);
			j.key("k9");
			j.value(model);
			j.key("k10");
			j.value(manufacturer);
			j.key("k11");
			j.value(locale);
			j.key("k12");
			j.value(networkOperator);
			j.key("k13");
			j.value(platformCode);
			j.key("k14");
			j.value(packageName);
			j.key("k15");
			j.value(reserved);
			j.key("k16");
			j.value(versionCode);
			j.key("k17");
			j.value(versionName);
			j.key("iType");
			j.value(iType);
			j.key("iSubType");
			j.value(iSubType);
			j.key("iThirdType");
			j.value(iThirdType);
			j.key("message");
			j.value(message);
			j.key("contact");
			j.value(contact);
			j.endObject();
		} catch (JSONException e) {
			if (Flags.enabled) {
				e.printStackTrace();
			}
		}
		return j.toString();
	}
}
