/*
 * Runs UpdateManager.check on a background looper thread, stores the result in the manager, and
 * starts a DialogThread when the result asks for a dialog.
 */
package boost.clean.utility.update;

import android.os.Looper;

class UpdateCheckThread extends Thread {
	final UpdateManager manager;

	UpdateCheckThread(UpdateManager manager) {
		super();
		this.manager = manager;
	}

	public void run() {
		Looper.prepare();

		this.manager.details = this.manager.check();
		if (this.manager.details != null) {
			// A forceLevel equal to typeApk (1) opens the dialog; a reply without forceUpdate also
			// ends up at 1.
			if (this.manager.details.typeApk == this.manager.details.forceLevel) {
				new DialogThread(this).start();
			} else if (this.manager.details.typeGooglePlay == this.manager.details.forceLevel) {
			}
		}
		// Set once the check has finished, even when no update was found.
		this.manager.checked = true;
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
