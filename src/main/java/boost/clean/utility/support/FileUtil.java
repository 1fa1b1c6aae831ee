/*
 * Reads and writes whole text files. readStream decodes a stream as UTF-8 and closes it. The two
 * readFile overloads open a file by app-private name or by absolute path and return null on
 * failure. writeFile replaces or appends to an app-private file and ignores errors.
 */
package boost.clean.utility.support;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class FileUtil {
	public static String readStream(InputStream in) throws IOException {
		// The buffer is sized from available(); the stream is closed here, so callers must not
		// reuse it.
		byte[] bytes = new byte[in.available()];
		in.read(bytes);
		in.close();

		return new String(bytes, Charset.forName("utf-8"));
	}

	public static String readFile(Context context, String path) {
		String content = null;
		// A null or blank path skips reading and returns null.
		if (path != null && !"".equals(path)) {
			FileInputStream in = null;
			try {
				in = context.openFileInput(path);
				content = readStream(in);
			} catch (IOException e) {
			} catch (NullPointerException e) {
			} catch (Exception e) {
			} finally {
				// readStream closes the stream on success; this close covers failures before that
				// point.
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return content;
	}

	/**
	 * The whole file as UTF-8 text, or null when it can't be read.
	 */
	public static String readFile(String absolutePath) {
		try {
			return readStream(new FileInputStream(absolutePath));
		} catch (Exception e) {
			return null;
		}
	}

	public static void writeFile(Context context, String s, String path,
			boolean isAppend) {
		// MODE_APPEND adds to an existing file, while MODE_PRIVATE replaces its contents.
		int mode = isAppend ? Context.MODE_APPEND : Context.MODE_PRIVATE;
		FileOutputStream out = null;
		try {
			out = context.openFileOutput(path, mode);
			out.write(s.getBytes());
		} catch (IOException e) {
		} catch (NullPointerException e) {
		} catch (Exception e) {
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
