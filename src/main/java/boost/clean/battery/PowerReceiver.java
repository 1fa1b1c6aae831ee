/*
 * Reacts to power connect and disconnect broadcasts when BatteryUtils.shouldShowBatteryPopup
 * allows it. It opens ActivityFastCharge with a powerConnect extra of true or false. When that
 * screen is already visible, it sends the screen a matching connected or disconnected broadcast
 * instead. Other actions pass through with no effect.
 */
package boost.clean.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import boost.clean.speed.booster.cleaner.ActivityFastCharge;

public class PowerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BatteryUtils.shouldShowBatteryPopup(context)) {
            return;
        }
        String action = intent.getAction();
        // Unlike BatteryUtils.showFastChargeIfNeeded, this takes the plug state from the action
        // itself rather than querying the battery.
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            if (!ActivityFastCharge.isVisible) {
                Intent i = new Intent(context, ActivityFastCharge.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("powerConnect", true);
                context.startActivity(i);
            } else {
                context.sendBroadcast(new Intent("boost.clean.fast.charge.power.connected"));
            }
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            if (!ActivityFastCharge.isVisible) {
                Intent i = new Intent(context, ActivityFastCharge.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("powerConnect", false);
                context.startActivity(i);
            } else {
                context.sendBroadcast(new Intent("boost.clean.fast.charge.power.disconnected"));
            }
        }
    }
}
