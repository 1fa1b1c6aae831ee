/*
 * Positive-button handler for the update dialog. It starts an OpenStoreThread to open the store or
 * download the APK, then dismisses the dialog without waiting.
 */
package boost.clean.utility.update;

import android.content.Context;
import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;
	private final Context context;

	ConfirmClickListener(UpdateManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		new OpenStoreThread(this, this.context).start();
		dialog.dismiss();
	}
}
