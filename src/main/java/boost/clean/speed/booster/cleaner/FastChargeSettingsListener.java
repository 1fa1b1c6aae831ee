/*
 * Click handler for the settings button of the charging screen; it uses the activity's menu and
 * button fields.
 */
package boost.clean.speed.booster.cleaner;

import android.view.View;

/**
 * Opens the settings popup under the settings button.
 */
class FastChargeSettingsListener implements View.OnClickListener {
    final ActivityFastCharge activity;

    FastChargeSettingsListener(ActivityFastCharge activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The popup is anchored to settingsButton, not to the view v passed to onClick.
        activity.settingsMenu.show(activity.settingsButton);
    }
}
