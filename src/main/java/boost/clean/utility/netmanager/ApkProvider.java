/*
 * Serves one fixed file, update.apk in the app's files directory, read-only through openFile.
 * getType reports the APK MIME type so the installer intent can match it. The query, insert,
 * delete and update calls do nothing and return null or 0.
 */
package boost.clean.utility.netmanager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the package installer read the APK that DownloadInstaller saved: from API 24 an intent may
 * not hand out a file: URI, so the installer gets content://&lt;package&gt;.apk/update.apk.
 */
public class ApkProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // There is nothing to set up, so the provider just reports itself as loaded.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The uri argument is not looked at: any path under this authority opens the same file. If
        // no download has been saved yet, opening it throws FileNotFoundException.
        return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), "update.apk"),
                ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "application/vnd.android.package-archive";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
