/*
 * Holds the charging screen it was built with and turns each battery broadcast into a percentage
 * before handing it on.
 */
package boost.clean.speed.booster.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Passes each battery change (level in percent and status) to the charging screen.
 */
class BatteryChangeReceiver extends BroadcastReceiver {
    final ActivityFastCharge activity;

    BatteryChangeReceiver(ActivityFastCharge activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // Scales the raw level to percent with integer division, e.g. level 45 of scale 50 gives
        // 4500 / 50 = 90. A missing level gives 0, and the default scale of 100 leaves the level
        // unchanged.
        activity.updateChargeStatus(level * 100 / scale, status);
    }
}
