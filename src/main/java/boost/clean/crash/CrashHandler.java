/*
 * Installs its single eager instance as the process-wide uncaught exception handler; init must run
 * first, since every later step reads the Context it stores. On a crash it starts a thread that
 * posts compressed device JSON and gathers app, device and Build fields into a map. It writes them
 * with the stack trace to a log file under external storage, then starts a second thread to upload
 * that file when a network is present. The crashing thread polls the shared readyToExit flag, set
 * by the upload thread or at once when no upload starts, and then kills the process.
 */
package boost.clean.crash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import boost.clean.utility.net.HttpPoster;
import boost.clean.utility.net.NetworkTypes;
import boost.clean.utility.net.PayloadCodec;
import boost.clean.utility.settings.Flags;
import boost.clean.utility.support.DeviceInfo;
import boost.clean.utility.support.FileDirs;
import boost.clean.utility.support.FileUtil;
import boost.clean.utility.support.UrlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

@SuppressLint("SimpleDateFormat")
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = CrashHandler.class.getName();

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static CrashHandler INSTANCE = new CrashHandler();

    private Context context;

    /**
     * The handler that was installed before init, kept so it can still be reached after this one
     * replaces it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Accumulates across calls; a later collectDeviceInfo overwrites keys of the same name.
     */
    private Map crashInfo = new HashMap();

    /**
     * Formats the wall-clock part of the log file name, so names sort in time order.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Package-private and static so UploadLogThread can set it; the crashing thread exits only
     * after it turns true.
     */
    static boolean readyToExit = false;

    /**
     * Empty until saveCrashLog returns. uploadCrashFile reads it, and an empty or null value makes
     * handleException skip the upload.
     */
    private String logPath = "";

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx;
        // The previous handler must be read before it is replaced, or it could no longer be
        // reached.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
            readyToExit = true;

        }
        // Wait until the crash log upload has finished, then kill the process
        while (true) {
            // Polls every 200 ms; the flag is set by UploadLogThread after its attempt, success or
            // not, or at once when no upload starts.
            if (readyToExit) {
                // exitApp kills the process, so the loop ends there.
                exitApp();
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                if (Flags.enabled) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void exitApp() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

        // Killing the process normally ends execution here; System.exit is a second route if that
        // call returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return true;
        }

        // Started before any collection, so the device report runs alongside the log writing and
        // is not held up by it.
        new SendReportsThread(this).start();

        collectDeviceInfo(context);

        // Passing false asks for the file path rather than its contents, since the upload needs a
        // path.
        logPath = saveCrashLog(ex, false);

        boolean sendLog = true;
        if (logPath == null || "".equals(logPath)) {
            sendLog = false;
        } else {
            int networkType = NetworkTypes.getNetworkType(context);
            // A network type of 0 is the value that sendReports and uploadCrashFile also refuse.
            // In that case no upload thread starts and the exit flag is set at once.
            if (networkType == 0) {
                sendLog = false;
            }
        }
        if (sendLog) {
            new UploadLogThread(this).start();
        } else {
            readyToExit = true;
        }
        return true;
    }

    /**
     * Returns false without trying when the log file is missing or the network type is 0. Only the
     * first URL in the list is used, with 20000 passed as the timeout. The file is deleted only
     * when the post returns non-null, and any exception, including one from an empty URL list,
     * yields false.
     */
    public boolean uploadCrashFile() {

        boolean sendSuccess = false;

        HttpPoster poster = new HttpPoster();
        File file = new File(logPath);
        if (!file.exists()) {
            return sendSuccess;
        }

        int networkType = NetworkTypes.getNetworkType(context);
        if (networkType == 0) {
            return sendSuccess;
        }

        try {

            List crashFileUrls = UrlUtil.getCrashUploadUrls(context);

            String crashFileUrl = (String) crashFileUrls.get(0);
            if (poster.uploadFile(file, crashFileUrl, 20000) != null) {
                sendSuccess = true;
                file.delete();
            }

        } catch (Exception e) {
            sendSuccess = false;
            if (Flags.enabled) {
                e.printStackTrace();
            }
        }
        return sendSuccess;
    }

    public void collectDeviceInfo(Context ctx) {

        DeviceInfo deviceInfo = DeviceInfo.getInstance(ctx);
        String versionName = deviceInfo.getVersionName();
        int versionCode = deviceInfo.getVersionCode();
        String clientId = deviceInfo.getCid();
        String osVersion = deviceInfo.getOsVersion();
        long totalMemory = deviceInfo.getTotalMemory(ctx);
        long availMemory = deviceInfo.getAvailMemory(ctx);
        String packageName = deviceInfo.getPackageName(ctx);
        String sigatureHash = deviceInfo.getSignatureHash();
        String androidId = deviceInfo.getAndroidId();

        crashInfo.put("versionName", versionName);
        crashInfo.put("versionCode", Integer.toString(versionCode));
        crashInfo.put("clientId", clientId);
        crashInfo.put("osVersion", osVersion);
        crashInfo.put("totalMemory", totalMemory + "");
        crashInfo.put("availMemory", availMemory + "");
        crashInfo.put("p", packageName);
        crashInfo.put("h", sigatureHash);
        crashInfo.put("anid", androidId);

        // Static Build fields such as MODEL are read with a null receiver. A field whose read or
        // toString throws, for example one holding null, is skipped silently.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                crashInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception ex) {
            }
        }
    }

    private String saveCrashLog(Throwable ex, boolean needReturnContent) {
        // Each map entry becomes a key=value line in HashMap order, followed by the stack trace.
        StringBuffer sb = new StringBuffer();
        for (Object o : crashInfo.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Each cause is printed again in full after the top trace, so a chain of two causes adds
        // two more traces.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());

        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // Combines the formatted time with raw milliseconds, so two crashes in the same second
            // still get distinct names.
            String fileName = "bc_c_f_" + time + "_" + timestamp + ".log";
            // The file is written only when external storage is mounted; otherwise the method
            // falls through to return null.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = FileDirs.getExternalFilesPath(context, null);
                // Handles the separator both ways, so the directory ends in exactly one slash
                // before crash/ whether or not the files path ends in a slash.
                if (path.endsWith("/")) {
                    path += "crash/";
                } else {
                    path += "/crash/";
                }

                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                fileName = path + fileName;
                try (FileOutputStream fos = new FileOutputStream(fileName)) {
                    fos.write(sb.toString().getBytes());
                }

                // With true, the file is read back and its text returned, falling back to the path
                // when the text is null or blank.
                if (needReturnContent) {
                    String content = FileUtil.readFile(fileName);
                    if (content == null || "".equals(content.trim())) {
                        return fileName;
                    } else {
                        return content;
                    }
                } else {
                    return fileName;
                }
            }
        } catch (Exception e) {
        }
        // Reached when storage is not mounted or any step above threw.
        return null;
    }

    /**
     * Returns true once postWithFallback finishes without throwing, whatever the server replied. A
     * network type of 0 returns false before any payload is built.
     */
    public boolean sendReports() {

        int networkType = NetworkTypes.getNetworkType(context);
        if (networkType == 0) {
            return false;
        }

        byte[] toSend = PayloadCodec.deflate(buildDeviceJson());

        try {
            List crashPostUrls = UrlUtil.getCrashUrls(context);
            HttpPoster poster = new HttpPoster();
            poster.postWithFallback(crashPostUrls, toSend);
            return true;
        } catch (Exception ex) {
            if (Flags.enabled) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Serializes device fields under keys c1 to c13, with c6 always an empty string. A
     * JSONException is printed only when Flags.enabled, and the stringer's text is returned either
     * way.
     */
    private String buildDeviceJson() {

        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
        int platformCode = deviceInfo.getPlatformCode();
        String packageName = deviceInfo.getPackageName(context);
        int versionCode = deviceInfo.getVersionCode();
        String versionName = deviceInfo.getVersionName();
        String clientId = deviceInfo.getCid();
        String androidId = deviceInfo.getAndroidId();
        String osName = deviceInfo.getOsName();
        String osVersion = deviceInfo.getOsVersion();
        int sdkInt = deviceInfo.getSdkInt();
        String model = deviceInfo.getModel();
        String manufacturer = deviceInfo.getManufacturer();
        String sigatureHash = deviceInfo.getSignatureHash();

        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();

            jsonStringer.key("c1");
            jsonStringer.value(platformCode);

            jsonStringer.key("c2");
            jsonStringer.value(packageName);

            jsonStringer.key("c3");
            jsonStringer.value(versionCode);

            jsonStringer.key("c4");
            jsonStringer.value(versionName);

            jsonStringer.key("c5");
            jsonStringer.value(clientId);

            jsonStringer.key("c6");
            jsonStringer.value("");

            jsonStringer.key("c7");
            jsonStringer.value(androidId);

            jsonStringer.key("c8");
            jsonStringer.value(osName);

            jsonStringer.key("c9");
            jsonStringer.value(osVersion);

            jsonStringer.key("c10");
            jsonStringer.value(sdkInt);

            jsonStringer.key("c11");
            jsonStringer.value(model);

            jsonStringer.key("c12");
            jsonStringer.value(manufacturer);
            jsonStringer.key("c13");
            jsonStringer.value(sigatureHash);
            jsonStringer.endObject();
        } catch (JSONException ex) {
            if (Flags.enabled) {
                ex.printStackTrace();
            }
        }

        return jsonStringer.toString();

    }
}
