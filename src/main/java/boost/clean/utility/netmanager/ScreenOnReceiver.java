package boost.clean.utility.netmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import boost.clean.battery.BatteryUtils;

/**
 * Registered by LockScreenService for ACTION_SCREEN_ON: shows the charging screen if the device
 * is charging and the locker checks allow it.
 */
class ScreenOnReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BatteryUtils.showFastChargeIfNeeded(context);
    }
}
