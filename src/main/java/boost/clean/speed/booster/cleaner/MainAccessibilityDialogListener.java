/*
 * Dialog button handler for accessibility access. It closes the dialog, opens the system
 * accessibility settings and sets the accessibility service's pending action to 5. It then
 * schedules a floating tip and records the choice in both analytics helpers.
 */
package boost.clean.speed.booster.cleaner;

import android.content.Context;
import android.content.DialogInterface;

import boost.clean.custom.views.FloatTips;
import boost.clean.utility.AppUtils;
import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

class MainAccessibilityDialogListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    private final Context context;

    MainAccessibilityDialogListener(MainActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog is dismissed first, so it is gone before the settings screen opens.
        dialog.dismiss();
        AppUtils.openAccessibilitySettings(context);
        MyAccessibilityService.setAction(5);
        new FloatTips().showDelayed(context, 10000, 600);
        FuncReporter.addFunc(activity, "23");
        AnalyticsHelper.logEvent("OAA");

    }
}
