/*
 * Reads battery state from the sticky ACTION_BATTERY_CHANGED intent and keeps the battery locker's
 * flags and timestamps in the "Battery_Locker_Settings" preferences file, which the reads and
 * writes here share. Interval settings from PrefsStore are multiplied by 1000 before being
 * compared with millisecond times. shouldShowBatteryPopup chains the screen-height,
 * locker-disabled and first-launch checks. showFastChargeIfNeeded adds a plug check, then opens
 * ActivityFastCharge, or broadcasts a power-connected action to it when it is already visible.
 */
package boost.clean.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.text.format.DateUtils;

import boost.clean.speed.booster.cleaner.ActivityFastCharge;
import boost.clean.utility.settings.PrefsStore;
import boost.clean.utility.support.DeviceInfo;

public class BatteryUtils {

    /**
     * Passing a null receiver returns the last sticky battery intent without registering anything.
     * The level becomes a percentage by integer division: level 45 on scale 50 gives 45 * 100 / 50
     * = 90. The default scale of 100 keeps the divisor nonzero when that extra is absent.
     */
    public static int getBatteryLevel(Context context) {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

        return level * 100 / scale;
    }

    /**
     * Returns false when no sticky intent exists or the plug extra is missing (-1). Only on API 17
     * and above is BATTERY_PLUGGED_WIRELESS also counted.
     */
    public static boolean isPluggedIn(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        boolean isPlugged = false;
        if (intent != null) {
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            isPlugged = plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                isPlugged = isPlugged || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
            }
        }
        return isPlugged;
    }

    /**
     * Writes 1 under "b_l_disable_locker" with commit, which writes synchronously, so
     * isLockerDisabled sees the change at once. When called from ActivityFastCharge itself, that
     * screen is also closed.
     */
    public static void disableLocker(Context context) {
        SharedPreferences pref = context.getSharedPreferences("Battery_Locker_Settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("b_l_disable_locker", 1);
        editor.commit();

        if (context instanceof ActivityFastCharge) {
            ((ActivityFastCharge) context).finish();
        }
    }

    /**
     * A missing key defaults to 0, so the locker counts as enabled until disableLocker has run.
     */
    public static boolean isLockerDisabled(Context context) {
        SharedPreferences pref = context.getSharedPreferences("Battery_Locker_Settings", Context.MODE_PRIVATE);
        return pref.getInt("b_l_disable_locker", 0) != 0;
    }

    public static void saveRemoveAdsTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences("Battery_Locker_Settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("b_l_remove_ads", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Returns true when no remove-ads time was ever saved, and otherwise only once strictly more
     * than the interval has passed since it. The interval is never shorter than a day: a setting
     * of 3600 gives 3,600,000 ms, which is raised to 86,400,000.
     */
    public static boolean shouldShowRemoveAds(Context context) {

        long showInterval = PrefsStore.getBatteryLockerRemoveAdsShowTime(context) * 1000;
        if (showInterval < DateUtils.DAY_IN_MILLIS) {
            showInterval = DateUtils.DAY_IN_MILLIS;
        }

        SharedPreferences pref = context.getSharedPreferences("Battery_Locker_Settings", Context.MODE_PRIVATE);
        long saveTime = pref.getLong("b_l_remove_ads", 0);
        if (saveTime == 0) {
            return true;
        }
        return (System.currentTimeMillis() - saveTime) > showInterval;
    }

    /**
     * Uses the same clamped interval and truncates it to whole days: a setting of 259200 gives 3,
     * and 129600 gives 1.
     */
    public static int getRemoveAdsDays(Context context) {
        long showInterval = PrefsStore.getBatteryLockerRemoveAdsShowTime(context) * 1000;
        if (showInterval < DateUtils.DAY_IN_MILLIS) {
            showInterval = DateUtils.DAY_IN_MILLIS;
        }
        return (int) (showInterval / DateUtils.DAY_IN_MILLIS);
    }

    /**
     * A first-launch time of 0 means none is recorded and suppresses the ad. Otherwise the ad
     * shows only once more than the configured interval has passed since that launch.
     */
    public static boolean shouldShowAd(Context context) {

        long firstTime = PrefsStore.getFirstLaunchTime(context);
        if (firstTime == 0) {
            return false;
        }

        long showInterval = PrefsStore.getBatteryLockerShowTime(context) * 1000;
        return System.currentTimeMillis() - firstTime > showInterval;
    }

    public static void saveFirstShowTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences("Battery_Locker_Settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("b_l_first_show", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Returns 0 when nothing was saved, which makes isAdShowCooldownOver true.
     */
    public static long getAdShowLastTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences("Battery_Locker_Settings", Context.MODE_PRIVATE);

        return pref.getLong("b_l_ad_show_l_t", 0);
    }

    public static void saveAdShowNow(Context context) {
        SharedPreferences pref = context.getSharedPreferences("Battery_Locker_Settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("b_l_ad_show_l_t", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Overwrites the same key as saveAdShowNow with a time the caller chooses, and the cooldown
     * check then measures from that value.
     */
    public static void setAdShowTime(Context context, long time) {
        SharedPreferences pref = context.getSharedPreferences("Battery_Locker_Settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("b_l_ad_show_l_t", time);
        editor.commit();
    }

    /**
     * True only when strictly more than one minute has passed: saved at t, it is false at t +
     * 60000 and true at t + 60001.
     */
    public static boolean isAdShowCooldownOver(Context context) {
        long lastTime = BatteryUtils.getAdShowLastTime(context);

        long currentTime = System.currentTimeMillis();

        return (currentTime - lastTime) > DateUtils.MINUTE_IN_MILLIS;
    }

    /**
     * Each gate returns false early: a reported screen height under 780, a disabled locker, or a
     * first launch not yet past its interval.
     */
    public static boolean shouldShowBatteryPopup(Context context) {

        int screenHeight = DeviceInfo.getInstance(context).getScreenHeight(context);
        if (screenHeight < 780) {
            return false;
        }

        if (isLockerDisabled(context)) {
            return false;
        }

        if (!shouldShowAd(context)) {
            return false;
        }

        return true;
    }

    public static void showFastChargeIfNeeded(Context context) {
        // The popup gates run first, so the battery is not queried when they fail. The plug state
        // is read through the application context.
        if (!shouldShowBatteryPopup(context) || !isPluggedIn(context.getApplicationContext())) {
            return;
        }

        // The new-task flag is needed because the context may not be an activity, and single-top
        // keeps an instance already on top from being stacked again. When the screen is visible,
        // it is told of the connection by broadcast instead.
        if (!ActivityFastCharge.isVisible) {
            Intent i = new Intent(context, ActivityFastCharge.class);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("powerConnect", true);
            context.startActivity(i);
        } else {
            context.sendBroadcast(new Intent("boost.clean.fast.charge.power.connected"));
        }
    }
}
