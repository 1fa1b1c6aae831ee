/*
 * Negative-button handler for the update dialog; it only dismisses the dialog and starts no
 * update.
 */
package boost.clean.utility.update;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	CancelClickListener(UpdateManager manager) {
		this.manager = manager;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
