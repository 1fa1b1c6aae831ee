/*
 * Bridges a view click on the dialog's negative button to the builder's negativeListener. The
 * listener is called with the dialog and BUTTON_NEGATIVE, like a standard DialogInterface
 * callback. AlertDialogBuilder installs this only when that listener is non-null, and nothing here
 * dismisses the dialog.
 */
package boost.clean.utility;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
	final AlertDialogBuilder dialogBuilder;
	private final BoostDialog dialog;

	NegativeButtonListener( AlertDialogBuilder dialogBuilder, BoostDialog dialog ) {
		this.dialogBuilder = dialogBuilder;
		this.dialog = dialog;
	}

	@Override
	public void onClick( View view ) {
		this.dialogBuilder.negativeListener.onClick( dialog, DialogInterface.BUTTON_NEGATIVE );
	}
}
