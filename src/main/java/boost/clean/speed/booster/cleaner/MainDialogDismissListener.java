/*
 * Dialog button handler that only dismisses the dialog it is attached to.
 */
package boost.clean.speed.booster.cleaner;

import android.content.DialogInterface;

class MainDialogDismissListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    MainDialogDismissListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
