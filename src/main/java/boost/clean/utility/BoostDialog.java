/*
 * Dialog subclass that adds nothing; it passes context and theme straight to Dialog.
 */
package boost.clean.utility;

import android.app.Dialog;
import android.content.Context;

public class BoostDialog extends Dialog {

    public BoostDialog(Context context, int theme) {
        super(context, theme);
    }
}
