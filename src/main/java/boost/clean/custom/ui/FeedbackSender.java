/*
 * Sends user feedback together with device details to the URLs from UrlUtil on a background
 * thread. send checks the data, keeps it in a field and starts a FeedbackThread. That thread calls
 * submitFeedback and reports the status code to handler. submitFeedback checks the network, builds
 * JSON from DeviceInfo and the feedback, passes it through PayloadCodec.deflate and posts the
 * bytes with HttpPoster. handler must be assigned before send, because the thread sends its result
 * message to it.
 */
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

public class FeedbackSender {

	String TAG = getClass().getName();

	private Context context;
	private List feedbackUrls;
	public Handler handler;
	/**
	 * Set true by FeedbackThread once submitFeedback returns, whatever the outcome. Nothing here
	 * resets it.
	 */
	public boolean finished = false;
	/**
	 * Only the latest feedback is kept. A second send before an earlier thread builds its JSON
	 * changes what that thread sends.
	 */
	private FeedbackData feedback;

	public FeedbackSender(Context context) {
		this.context = context;
		feedbackUrls = UrlUtil.getFeedbackUrls(this.context);
	}

	public void send(FeedbackData feedback) {
		// Invalid feedback is dropped silently: no thread starts and handler gets no message.
		if (!isValid(feedback)) {
			return;
		}
		this.feedback = feedback;
		new FeedbackThread(this).start();
	}

	/**
	 * Valid only when the feedback is non-null and both message and contact contain non-whitespace
	 * text. For example, a contact made only of spaces fails.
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
	 * Returns 2 when NetworkTypes reports type 0, 1 when the post returns normally, and 3 when
	 * creating the poster or posting throws. FeedbackThread passes this code on as Message.what.
	 */
	final int submitFeedback() {
		if (NetworkTypes.getNetworkType(context) == 0) {
			return 2;
		}
		String json = buildJson();
		byte[] buf = PayloadCodec.deflate(json);
		try {
			HttpPoster poster = new HttpPoster();
			poster.postWithFallback(feedbackUrls, buf);
			return 1;
		} catch (Exception e) {
			if (Flags.enabled) {
				e.printStackTrace();
			}
			return 3;
		}
	}

	private String buildJson() {
		DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
		String cid = deviceInfo.getCid();
		String deviceId = deviceInfo.getDeviceId();
		String androidId = deviceInfo.getAndroidId();
		String serial = deviceInfo.getSerial();
		String cpuSerial = deviceInfo.getCpuSerial();
		String osName = deviceInfo.getOsName();
		String osVersion = deviceInfo.getOsVersion();
		int sdkInt = deviceInfo.getSdkInt();
		String model = deviceInfo.getModel();
		String manufacturer = deviceInfo.getManufacturer();
		String locale = deviceInfo.getLocale();
		String networkOperator = deviceInfo.getNetworkOperator();
		int platformCode = deviceInfo.getPlatformCode();
		String packageName = deviceInfo.getPackageName(context);
		String reserved = deviceInfo.getReserved();
		int versionCode = deviceInfo.getVersionCode();
		String versionName = deviceInfo.getVersionName();

		int iType = feedback.type;
		int iSubType = feedback.subType;
		int iThirdType = feedback.thirdType;
		String message = feedback.message;
		String contact = feedback.contact;
		// Keys k1 to k17 carry the device fields in the order they were read above, followed by
		// the three type codes, the message and the contact.
		JSONStringer stringer = new JSONStringer();
		try {
			stringer.object();
			stringer.key("k1");
			stringer.value(cid);
			stringer.key("k2");
			stringer.value(deviceId);
			stringer.key("k3");
			stringer.value(androidId);
			stringer.key("k4");
			stringer.value(serial);
			stringer.key("k5");
			stringer.value(cpuSerial);
			stringer.key("k6");
			stringer.value(osName);
			stringer.key("k7");
			stringer.value(osVersion);
			stringer.key("k8");
			stringer.value(sdkInt);
			stringer.key("k9");
			stringer.value(model);
			stringer.key("k10");
			stringer.value(manufacturer);
			stringer.key("k11");
			stringer.value(locale);
			stringer.key("k12");
			stringer.value(networkOperator);
			stringer.key("k13");
			stringer.value(platformCode);
			stringer.key("k14");
			stringer.value(packageName);
			stringer.key("k15");
			stringer.value(reserved);
			stringer.key("k16");
			stringer.value(versionCode);
			stringer.key("k17");
			stringer.value(versionName);
			stringer.key("iType");
			stringer.value(iType);
			stringer.key("iSubType");
			stringer.value(iSubType);
			stringer.key("iThirdType");
			stringer.value(iThirdType);
			stringer.key("message");
			stringer.value(message);
			stringer.key("contact");
			stringer.value(contact);
			stringer.endObject();
		} catch (JSONException e) {
			if (Flags.enabled) {
				e.printStackTrace();
			}
		}
		return stringer.toString();
	}
}
