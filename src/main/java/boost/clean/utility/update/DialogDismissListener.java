package boost.clean.utility.update;

import android.content.DialogInterface;
import android.os.Looper;

/**
 * Runs on DialogThread, whose looper the dialog was built on, and ends that looper once the dialog
 * is gone.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
	public void onDismiss(DialogInterface dialog) {
		Looper.myLooper().quitSafely();
	}
}
