/*
 * Forwards a tap on the dialog's negative button to the builder's negative listener, passing the
 * built dialog and BUTTON_NEGATIVE. The listener is read at tap time.
 */
package boost.clean.custom.views;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    final DialogBuilder builder;
    private final CustomDialog dialog;

    NegativeClickListener(DialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
