/*
 * Handles taps in the battery locker popup menu by matching the tapped item's label. One label
 * disables the locker; the other stores the remove-ads time, notifies the fast-charge screen and
 * shows a toast with the day count. Both paths report a function code and log an analytics event.
 */
package boost.clean.battery;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import boost.clean.custom.ui.PopupMenuAction;
import boost.clean.custom.views.ListPopupMenu;
import boost.clean.speed.booster.cleaner.ActivityFastCharge;
import boost.clean.speed.booster.cleaner.FastChargeHandler;
import boost.clean.speed.booster.cleaner.R;
import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

class MenuClickListener implements AdapterView.OnItemClickListener {

    private final ListPopupMenu menu;
    private final Context context;

    MenuClickListener(ListPopupMenu menu, Context context) {

        this.menu = menu;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        final PopupMenuAction item = menu.getItem(position);

        if (item.label == "b_d_l") {
            BatteryUtils.disableLocker(context);

            FuncReporter.addFunc(context, "38");
            AnalyticsHelper.logEvent("C_D");

        } else if (item.label == "b_r_a") {
            BatteryUtils.saveRemoveAdsTime(context);

            if (context instanceof ActivityFastCharge) {
                // Message 1 is sent only when the listener's context is the fast-charge activity
                // that the handler wraps.
                FastChargeHandler chargeHandler = new FastChargeHandler((ActivityFastCharge) context);
                chargeHandler.sendEmptyMessage(1);
            }

            int removeAdsDays = BatteryUtils.getRemoveAdsDays(context);
            if (removeAdsDays > 0) {
                // The toast reads first text, day count, second text; with a three-day interval
                // the middle part is " 3 ".
                Toast.makeText(context, context.getResources().getText(R.string.battery_remove_ads_toast_first) + " " + removeAdsDays
                                + " " + context.getResources().getText(R.string.battery_remove_ads_toast_second),
                        Toast.LENGTH_SHORT).show();
            }

            FuncReporter.addFunc(context, "39");
            AnalyticsHelper.logEvent("C_R_GG");
        }

        // Also reached for unmatched labels, so any tap closes the menu.
        menu.dismiss();
    }
}
