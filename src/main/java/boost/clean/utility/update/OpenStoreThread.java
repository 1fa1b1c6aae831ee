/*
 * Acts on the confirmed update off the UI thread: it opens the store listing for Google Play
 * details, and otherwise downloads the APK from the update URL.
 */
package boost.clean.utility.update;

import android.content.Context;
import android.os.Looper;

import boost.clean.utility.netmanager.DownloadInstaller;

class OpenStoreThread extends Thread {
	final ConfirmClickListener listener;
	private final Context context;

	OpenStoreThread(ConfirmClickListener listener, Context context) {
		super();
		this.listener = listener;
		this.context = context;
	}

	public void run() {
		Looper.prepare();
		// Does nothing when there are no details or the URL is blank.
		if ((listener.manager.details != null)
				&& (listener.manager.details.url != null)
				&& (!"".equals(listener.manager.details.url.trim())))
			if (listener.manager.details.isGooglePlay) {
				listener.manager.openStore(this.context);
			} else {
				DownloadInstaller downloadInstaller = new DownloadInstaller(
						this.context);
				downloadInstaller.download(listener.manager.details.url);
			}
		// Quitting before loop() makes loop() return once any due messages are handled, so the
		// thread ends.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
