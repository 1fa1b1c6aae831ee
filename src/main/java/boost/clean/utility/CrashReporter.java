package boost.clean.utility;

import android.content.Context;

import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.support.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * All four methods send the same event under eventKey: device info plus "message", the throwable's
 * message (possibly null), and "place", the caller's message argument.
 */
public class CrashReporter {
	
	/**
	 * Built fresh on every report; "vc" and "pid" are numbers turned into strings.
	 */
	private static Map collectDeviceInfo(Context context){
		Map hash = new HashMap();
		DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
		String modelValue = deviceInfo.getModel();
		String makerValue = deviceInfo.getManufacturer();
		String osValue = deviceInfo.getOsVersion();
		int vcValue = deviceInfo.getVersionCode();
		String vnValue = deviceInfo.getVersionName();
		String cidValue = deviceInfo.getCid();
		String pidValue = ""+deviceInfo.getPid();
		String mccValue = deviceInfo.getMcc();
		hash.put("cid", cidValue);
		hash.put("manufacturer", makerValue);
		hash.put("model", modelValue);
		hash.put("osVersion", osValue);
		hash.put("vc", ""+vcValue);
		hash.put("vn", vnValue);
		hash.put("pid", pidValue);
		hash.put("mcc", mccValue);
		return hash;
	}
	
	/**
	 * e must be non-null, since its message is read first.
	 */
	public static void reportException( Context context , Exception e , String message , String eventKey ) {
		String value = e.getMessage();
		Map hash = collectDeviceInfo(context);
		hash.put("message", value);
		hash.put("place", message);
		// A session is started before every logged event.
		AnalyticsHelper.startSession(context, "YOUR_API_KEY");
		AnalyticsHelper.logEventWithParams(eventKey, hash);

	}
	
	public static void reportOutOfMemory( Context context , OutOfMemoryError e , String message , String eventKey ) {
		String value = e.getMessage();
		Map hash = collectDeviceInfo(context);
		hash.put("message", value);
		hash.put("place", message);
		AnalyticsHelper.startSession(context, "YOUR_API_KEY");
		AnalyticsHelper.logEventWithParams(eventKey, hash);
	}
	
	public static void logOutOfMemory( Context context , OutOfMemoryError e  , String message , String eventKey ) {
		String value = e.getMessage();
		Map hash = collectDeviceInfo(context);
		hash.put("message", value);
		hash.put("place", message);
		AnalyticsHelper.startSession(context, "YOUR_API_KEY");
		AnalyticsHelper.logEventWithParams(eventKey, hash);
	}
	
	public static void logException( Context context , Exception e , String message , String eventKey ) {
		String value = e.getMessage();
		Map hash = collectDeviceInfo(context);
		hash.put("message", value);
		hash.put("place", message);
		AnalyticsHelper.startSession(context, "YOUR_API_KEY");
		AnalyticsHelper.logEventWithParams(eventKey, hash);
	}
	
}
