/*
 * Bridges a view click on the dialog's positive button to the builder's positiveListener. The
 * listener is called with the dialog and BUTTON_POSITIVE, like a standard DialogInterface
 * callback. It is installed only when that listener is non-null, and it leaves dismissing to the
 * listener.
 */
package boost.clean.utility;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {
	final AlertDialogBuilder dialogBuilder;
	private final BoostDialog dialog;

	PositiveButtonListener( AlertDialogBuilder dialogBuilder, BoostDialog dialog ) {
		this.dialogBuilder = dialogBuilder;
		this.dialog = dialog;
	}

	@Override
	public void onClick( View view ) {
		this.dialogBuilder.positiveListener.onClick( dialog, DialogInterface.BUTTON_POSITIVE );

	}
}
