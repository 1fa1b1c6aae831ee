/*
 * Copies the bytes at a URL into files/update.apk in 8 KB chunks. It then starts an ACTION_VIEW
 * activity on ApkProvider's content URI for that file, typed as an APK, so the system installer
 * can open it. Any failure ends the method quietly, printing the trace only when Flags.enabled is
 * set.
 */
package boost.clean.utility.netmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import boost.clean.utility.settings.Flags;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an APK into the app's files and hands it to the package installer through ApkProvider.
 * Runs on a background thread.
 */
public class DownloadInstaller {
    private final Context context;

    public DownloadInstaller(Context context) {
        // Because only the application context is kept, no activity is held alive by this object.
        this.context = context.getApplicationContext();
    }

    public void download(String url) {
        try {
            // This is the same name ApkProvider.openFile opens. An earlier download is truncated
            // and overwritten.
            File file = new File(context.getFilesDir(), "update.apk");
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Each limit is 20 s, one for connecting and one for any single read. A timeout throws
            // and is caught below, so nothing is installed.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            conn.disconnect();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus .apk, the form given in ApkProvider's
            // comment.
            intent.setDataAndType(Uri.parse("content://" + context.getPackageName() + ".apk/update.apk"),
                    "application/vnd.android.package-archive");
            // NEW_TASK is needed to start an activity from a non-activity context. GRANT_READ lets
            // the installer read this one URI through the provider.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            if (Flags.enabled) {
                e.printStackTrace();
            }
        }
    }
}
