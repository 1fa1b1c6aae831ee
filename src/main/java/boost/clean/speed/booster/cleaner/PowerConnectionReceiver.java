/*
 * Turns two custom plug actions into calls on the owning ActivityFastCharge, passing the battery
 * level read at that moment and whether power is connected.
 */
package boost.clean.speed.booster.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import boost.clean.battery.BatteryUtils;

/**
 * Gets the plug events PowerReceiver forwards while the charging screen is visible.
 */
class PowerConnectionReceiver extends BroadcastReceiver {
    final ActivityFastCharge activity;

    PowerConnectionReceiver(ActivityFastCharge activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a null one, is ignored; putting the constant first keeps a null
        // action from throwing.
        String action = intent.getAction();
        if ("boost.clean.fast.charge.power.connected".equals(action)) {
            activity.updateChargeState(BatteryUtils.getBatteryLevel(activity), true);
        } else if ("boost.clean.fast.charge.power.disconnected".equals(action)) {
            activity.updateChargeState(BatteryUtils.getBatteryLevel(activity), false);
        }
    }
}
