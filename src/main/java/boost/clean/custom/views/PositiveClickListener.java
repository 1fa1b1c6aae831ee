/*
 * Forwards a tap on the dialog's positive button to the builder's positive listener, with the
 * built dialog and BUTTON_POSITIVE. The dialog is not dismissed here.
 */
package boost.clean.custom.views;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {

    final DialogBuilder builder;
    private final CustomDialog dialog;

    PositiveClickListener(DialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
