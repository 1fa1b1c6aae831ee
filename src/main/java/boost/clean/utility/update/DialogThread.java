/*
 * Prepares a looper on a new thread, shows the update dialog there, then loops to deliver the
 * dialog's events.
 */
package boost.clean.utility.update;

import android.os.Looper;

class DialogThread extends Thread {
	final UpdateCheckThread checkThread;

	DialogThread(UpdateCheckThread checkThread) {
		super();
		this.checkThread = checkThread;
	}

	public void run() {
		Looper.prepare();
		checkThread.manager.showDialog(checkThread.manager.context);
		Looper.loop();
	}
}
