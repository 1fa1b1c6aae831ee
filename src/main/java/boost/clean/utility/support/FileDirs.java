/*
 * Turns the app's external and internal files directories into absolute path strings, returning
 * null when the framework returns no directory.
 */
package boost.clean.utility.support;

import android.content.Context;

import java.io.File;

public class FileDirs {
	public static String getExternalFilesPath(Context context, String folder) {
		File file = context.getExternalFilesDir(folder);
		if (file == null) {
			return null;
		} else {
			return file.getAbsolutePath();
		}
	}

	public static String getFilesPath(Context context) {
		File file = context.getFilesDir();
		if (file == null) {
			return null;
		} else {
			return file.getAbsolutePath();
		}
	}
}
