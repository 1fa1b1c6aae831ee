package boost.clean.speed.booster.cleaner;

import android.view.View;

/**
 * Opens the settings popup under the settings button.
 */
class FastChargeDialogListener implements View.OnClickListener {
    final ActivityFastCharge activity;

    FastChargeDialogListener(ActivityFastCharge activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.batteryInfoView.show(activity.settingsButton);
    }
}
