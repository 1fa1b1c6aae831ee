/*
 * Reports errors as analytics events. Each entry point builds a fresh map of device and build
 * fields, adds the error text and the caller's place, starts an AnalyticsHelper session and logs
 * the map under the given event key. Nothing is cached between calls, so each report gathers
 * DeviceInfo anew.
 */
package boost.clean.utility;

import android.content.Context;

import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.support.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * All four methods send the same event under eventKey: device info plus "message", the throwable's
 * message (possibly null), and "place", the caller's place argument.
 */
public class CrashReporter {
	
	/**
	 * Returns a new map on each call, so every report can add its own keys without affecting
	 * others. All values are strings: the version code and pid are turned into text with ""+, so a
	 * code of 42 is stored as "42".
	 */
	private static Map collectDeviceInfo(Context context){
		Map params = new HashMap();
		DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
		String modelValue = deviceInfo.getModel();
		String makerValue = deviceInfo.getManufacturer();
		String osValue = deviceInfo.getOsVersion();
		int vcValue = deviceInfo.getVersionCode();
		String vnValue = deviceInfo.getVersionName();
		String cidValue = deviceInfo.getCid();
		String pidValue = ""+deviceInfo.getPid();
		String mccValue = deviceInfo.getMcc();
		params.put("cid", cidValue);
		params.put("manufacturer", makerValue);
		params.put("model", modelValue);
		params.put("osVersion", osValue);
		params.put("vc", ""+vcValue);
		params.put("vn", vnValue);
		params.put("pid", pidValue);
		params.put("mcc", mccValue);
		return params;
	}
	
	public static void reportException( Context context , Exception e , String place , String eventKey ) {
		// e must not be null; its message may be null, and HashMap stores that null under
		// "message".
		String errorMessage = e.getMessage();
		Map params = collectDeviceInfo(context);
		params.put("message", errorMessage);
		params.put("place", place);
		// A session is started on every report, ahead of the event log call.
		AnalyticsHelper.startSession(context, "YOUR_API_KEY");
		AnalyticsHelper.logEventWithParams(eventKey, params);

	}
	
	/**
	 * Takes an OutOfMemoryError rather than an Exception, but the payload and logging steps match
	 * reportException exactly.
	 */
	public static void reportOutOfMemory( Context context , OutOfMemoryError e , String place , String eventKey ) {
		String errorMessage = e.getMessage();
		Map params = collectDeviceInfo(context);
		params.put("message", errorMessage);
		params.put("place", place);
		AnalyticsHelper.startSession(context, "YOUR_API_KEY");
		AnalyticsHelper.logEventWithParams(eventKey, params);
	}
	
	public static void logOutOfMemory( Context context , OutOfMemoryError e  , String place , String eventKey ) {
		String errorMessage = e.getMessage();
		Map params = collectDeviceInfo(context);
		params.put("message", errorMessage);
		params.put("place", place);
		AnalyticsHelper.startSession(context, "YOUR_API_KEY");
		AnalyticsHelper.logEventWithParams(eventKey, params);
	}
	
	public static void logException( Context context , Exception e , String place , String eventKey ) {
		String errorMessage = e.getMessage();
		Map params = collectDeviceInfo(context);
		params.put("message", errorMessage);
		params.put("place", place);
		AnalyticsHelper.startSession(context, "YOUR_API_KEY");
		AnalyticsHelper.logEventWithParams(eventKey, params);
	}
	
}
