/*
 * Collects device, app and telephony facts through one lazily created instance that holds the
 * application context. Most getters read a framework service or a Build field on each call.
 * Telephony lookups catch SecurityException and fall back to a default. The cid and referrer
 * values share one private preferences file named "cid", under separate keys. getSignatureHash
 * feeds isSignatureInvalid, which compares the hash with a fixed expected value. CPU serial and
 * total memory come from text under /proc.
 */
package boost.clean.utility.support;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import boost.clean.utility.CrashReporter;
import boost.clean.utility.net.NetworkTypes;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DeviceInfo {
	/**
	 * Created on the first getInstance call; later calls return it whatever context they pass.
	 */
	private static DeviceInfo instance = null;

	private TelephonyManager telephony = null;
	private Context context = null;
	/**
	 * Lowercase hex MD5 that getSignatureHash must match for isSignatureInvalid to return false.
	 */
	private String expectedSignature = "ce401398cc9380c30e86979e531da9d6";

	private DeviceInfo(Context context) {
		// In a new object the field is still null, so the telephony service is looked up once per
		// instance.
		if (telephony == null)
			telephony = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
		this.context = context;
	}

	public static DeviceInfo getInstance(Context context) {
		if (instance == null) {
			// Keeping the application context stops an Activity passed by the caller from being
			// held by this long-lived instance.
			instance = new DeviceInfo(context.getApplicationContext());
		}
		return instance;
	}

	public boolean isSupported() {
		return true;
	}

	public String getCid() {
		SharedPreferences cidPrefs = context.getSharedPreferences("cid", Context.MODE_PRIVATE);
		String cid = cidPrefs.getString("cid", "");
		// A missing key yields "", and stored values come back trimmed.
		return (cid == null ? "" : cid).trim();
	}

	public void setCid(String cid) {
		SharedPreferences cidPrefs = context.getSharedPreferences("cid", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = cidPrefs.edit();
		editor.putString("cid", cid);
		// apply writes to disk in the background, but a getCid right after already sees the new
		// value through the in-memory preferences.
		editor.apply();
	}

	public int getPlatformCode() {
		return 1;
	}

	public String getDeviceId() {
		String deviceId = "";
		// Without the phone permission the SecurityException is caught and "" is returned.
		try {
			deviceId = telephony.getDeviceId();
		} catch (SecurityException e) {
		}
		return deviceId;
	}

	public String getAndroidId() {
		return Settings.System.getString(context.getContentResolver(),
				"android_id");
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private String getBuildSerial() {
		return Build.SERIAL;
	}

	public String getSerial() {
		// Build.SERIAL exists only from Gingerbread on, so older SDKs get "".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			return getBuildSerial();
		}

		return "";
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getPackageName(Context context) {
		return context.getPackageName();
	}

	public int getVersionCode() {
		// Stays -1 if the app's own package can't be found.
		int versionCode = -1;
		try {
			String packageName = getPackageName(context);
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					packageName, 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	public String getVersionName() {
		String versionName = "";
		try {
			String packageName = getPackageName(context);
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					packageName, 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	public List getInstalledPackageNames() {
		List pkgInfoList = context.getPackageManager().getInstalledPackages(0);
		List pkgList = new ArrayList();
		Iterator it = pkgInfoList.iterator();
		while (it.hasNext()) {
			PackageInfo pkgInfo = (PackageInfo) it.next();
			String pkgName = pkgInfo.packageName;
			pkgList.add(pkgName);
		}
		return pkgList;
	}

	public boolean hasInstalledPackage(String packageName) {
		// Rebuilds the full package list on every call, so each hasPlayStore check scans all
		// installed packages.
		List pkgList = getInstalledPackageNames();
		return pkgList.contains(packageName);
	}

	public boolean hasPlayStore() {
		return hasInstalledPackage("com.android.vending");
	}

	public String getSignatureHash() {
		String sigMD5 = "";

		try {
			String pkgName = getPackageName(context);
			PackageInfo info = context.getPackageManager().getPackageInfo(
					pkgName, PackageManager.GET_SIGNATURES);
			Signature[] signatrues = info.signatures;
			// Only the first signature is hashed; a missing or empty array leaves the result "".
			if (signatrues != null && signatrues.length != 0) {
				// The hex text from toCharsString is hashed, not the raw signature bytes.
				sigMD5 = Md5Util.md5((signatrues[0].toCharsString()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sigMD5;
	}

	public boolean isSignatureInvalid() {
		String md5 = getSignatureHash();

		// An empty or null hash never equals the expected string, so a failed lookup counts as
		// invalid.
		return !(expectedSignature.equals(md5));
	}

	public String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getOsName() {
		return "android";
	}

	public int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}

	public String getScreenSize(Context context) {
		String screenSize = "";

		// Other contexts give ""; a 1080 by 1920 display gives "1080*1920".
		if ((context instanceof Activity)) {
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			int screenWidth = metrics.widthPixels;
			int screenHeight = metrics.heightPixels;
			screenSize = screenWidth + "*" + screenHeight;
		}

		return screenSize;
	}

	public int getScreenWidth(Context context) {
		// Unlike getScreenSize, this works with any context because it uses the window service.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	public String getLocale() {
		Locale locale = context.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		String region = locale.getCountry();
		// Language "en" with country "US" gives "en_US"; an empty country gives just "en".
		return "".equals(region) ? language : language + "_" + region;
	}

	public String getReserved() {
		return "";
	}

	public String getReferrer() {
		SharedPreferences cidPrefs = context.getSharedPreferences("cid", Context.MODE_PRIVATE);
		// Shares the "cid" preferences file with getCid, under the key "referrer".
		String ref = cidPrefs.getString("referrer", "");
		return (ref == null ? "" : ref).trim();
	}

	public void setReferrer(String referrer) {
		SharedPreferences cidPrefs = context.getSharedPreferences("cid", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = cidPrefs.edit();
		editor.putString("referrer", referrer);
		editor.apply();
	}

	public int getNetworkType() {
		return NetworkTypes.getNetworkType(context);
	}

	public String getSimSerial() {
		String simSerial = "";
		try {
			simSerial = telephony.getSimSerialNumber();
		} catch (SecurityException e) {
		}
		return simSerial;
	}

	public String getSimCountry() {
		String simCountry = "";
		try {
			simCountry = telephony.getSimCountryIso();
		} catch (SecurityException e) {
		}
		return simCountry;
	}

	public String getNetworkOperator() {
		String operator = "";
		try {
			operator = telephony.getNetworkOperator();
		} catch (SecurityException e) {
		}
		return operator;
	}

	public int getPid() {
		return android.os.Process.myPid();
	}

	/**
	 * The mobile country code: the first three digits of the network operator, or "".
	 */
	public String getMcc() {
		String operator = getNetworkOperator();
		// For an operator string "310260" the result is "310".
		return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
	}

	public boolean isRoaming() {
		boolean roaming = false;
		try {
			roaming = telephony.isNetworkRoaming();
		} catch (SecurityException e) {
		}
		return roaming;
	}

	public String getCpuSerial() {
		String line = "";
		// Sixteen zeros are returned when no Serial line is found or the read fails.
		String serial = "0000000000000000";
		Process process = null;
		InputStreamReader iStream = null;
		LineNumberReader bReader = null;
		try {
			process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			iStream = new InputStreamReader(process.getInputStream());
			bReader = new LineNumberReader(iStream);

			// Reads at most 999 lines and stops early at end of output.
			for (int i = 1; i < 1000; i++) {
				line = bReader.readLine();
				if (line != null) {
					if (line.indexOf("Serial") > -1) {
						// Keeps the text after the first colon, so "Serial : 00ab" becomes "00ab".
						serial = line.substring(line.indexOf(":") + 1,
								line.length());
						serial = serial.trim();
						break;
					}
				} else {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Ends the process and closes its streams.
			if (process != null) {
				process.destroy();
			}
		}
		return serial;
	}

	public String getMacAddress() {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		return wm.getConnectionInfo().getMacAddress();
	}

	public long getAvailMemory(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

		activityManager.getMemoryInfo(memoryInfo);

		// availMem as filled in by ActivityManager.getMemoryInfo.
		return memoryInfo.availMem;
	}

	public long getTotalMemory(Context context) {
		long totalSize = 0L;
		FileReader fr = null;
		try {
			fr = new FileReader("/proc/meminfo");
			BufferedReader bfReader = new BufferedReader(fr, 1024);
			String memLine = bfReader.readLine();
			// The first line of /proc/meminfo looks like "MemTotal: 2048000 kB"; the second token
			// is the size in kB.
			String[] totalParts = memLine.split("\\s+");

			if (totalParts.length >= 2) {
				// Converts kB to bytes: 2048000 becomes 2097152000. A line with fewer than two
				// tokens leaves 0.
				totalSize = Long.valueOf(totalParts[1]).longValue() * 1024L;
			}
			bfReader.close();
		} catch (IOException e) {
			// On an I/O error or out-of-memory error the problem is reported and 0 is returned.
			CrashReporter.reportException(context, e, "P_D_TT", "E_DSIO");
		} catch (OutOfMemoryError e) {
			CrashReporter.reportOutOfMemory(context, e, "P_D_TT", "E_SDOM");
		}
		return totalSize;
	}
}
