/*
 * Stores scheduling values and timestamps in the private SharedPreferences file "AAA_TEE", reading
 * each one with a fixed default and writing through an editor. Intervals are kept in seconds and
 * last-run times in milliseconds from System.currentTimeMillis, so each isXxxDue method multiplies
 * its interval by 1000 before comparing. A due check pairs one interval getter with one last-time
 * getter, and the matching updateXxx method must be called after the work runs, otherwise the
 * check stays true. Several interval setters raise values below a floor up to that floor, and the
 * last-time getters default to -1, so a task that never ran counts as due.
 */
package boost.clean.utility.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Every method is static and opens the same preferences file from the given Context on each call;
 * no value is cached in fields.
 */
public class PrefsStore {
    /**
     * config interval
     */
    public static int getConfigInterval(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        // Default 86400 seconds, one day, when the key is absent; values written through
        // setConfigInterval are never below 28800.
        return mPref.getInt("config_t_interval", 86400);
    }

    public static int getPlacementConfigInterval(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        // Default 10800 seconds, three hours, when the key is absent.
        return mPref.getInt("placement_config_t_interval", 10800);
    }

    public static void setConfigInterval(Context context, int value) {
        int interval = 28800; // 8 hours
        // Raises small values to the floor: 3600 is stored as 28800, while 90000 is stored
        // unchanged.
        if (value < interval) {
            value = interval;
        }
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putInt("config_t_interval", value);
        // apply returns at once and writes to disk in the background, while the in-memory value
        // that later getters read changes immediately.
        edit.apply();
    }

    
    
    /**
     * Stores the value as given, with no floor, so zero or negative values are kept.
     */
    public static void setBatteryLockerShowTime(Context context, int value) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putInt("battery_locker_show_time", value);
        edit.apply();
    }
    
    public static int getBatteryLockerShowTime(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        // Default 10800 when the key is absent.
        return mPref.getInt("battery_locker_show_time", 10800);
    }

    
    
    
    
    
    /**
     * Stored unchanged, without the floor that the interval setters apply.
     */
    public static void setCcNst(Context context, int value) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putInt("cc_nst", value);
        edit.apply();
    }

    public static void recordFirstLaunch(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        // Each call overwrites the earlier time with now, so the caller decides whether this runs
        // only once.
        edit.putLong("first_launch_time", System.currentTimeMillis());
        // commit writes synchronously on the calling thread, unlike the apply used by the other
        // setters.
        edit.commit();
    }
    
    
    public static long getFirstLaunchTime(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        // Default 0 when never recorded, unlike the -1 default of the last-time getters.
        return mPref.getLong("first_launch_time", 0);
    }

    
    
    /**
     * battery locker remove ads show time
     */
    public static void setBatteryLockerRemoveAdsShowTime(Context context, int value) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putInt("battery_locker_remove_ads_show_time", value);
        edit.apply();
    }
    public static int getBatteryLockerRemoveAdsShowTime(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        // Default 172800 when the key is absent; the setter above applies no floor.
        return mPref.getInt("battery_locker_remove_ads_show_time", 172800);
    }

    
    public static void setNcAd(Context context, int value) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putInt("n_c_a_d", value);
        edit.apply();
    }

    public static int getNcAd(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        // Default 0 when unset; setNcAd stores values unchanged.
        return mPref.getInt("n_c_a_d", 0);
    }

    public static void setNrAd(Context context, int value) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putInt("n_r_a_d", value);
        edit.apply();
    }

    public static int getNrAd(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        // Default 0 when unset; setNrAd stores values unchanged.
        return mPref.getInt("n_r_a_d", 0);
    }

    /**
     * notify clean notification interval
     */
    public static int getNotifyCleanInterval(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        // Default 3600 seconds, equal to the setter's floor, so while the key is written only
        // through setNotifyCleanInterval this returns at least 3600.
        return mPref.getInt("notify_clean_t_interval", 60 * 60);
    }

    /**
     * notify clean notification interval
     */
    public static void setNotifyCleanInterval(Context context, int value) {
        int interval = 60 * 60;
        // setNotifyCleanInterval(600) stores 3600, while 7200 is stored as given.
        if (value < interval) {
            value = interval;
        }
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putInt("notify_clean_t_interval", value);
        edit.apply();
    }

    public static void setNotifyCpuCInterval(Context context, int value) {
        int interval = 60 * 60;
        // Same one-hour floor as the clean interval, written under its own key
        // notify_cpu_c_t_interval.
        if (value < interval) {
            value = interval;
        }
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putInt("notify_cpu_c_t_interval", value);
        edit.apply();
    }

    public static int getNotifyAdInterval(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        // Default 3600 seconds, again matching its setter's floor.
        return mPref.getInt("notify_ad_t_interval", 60 * 60);
    }

    public static void setNotifyAdInterval(Context context, int value) {
        int interval = 60 * 60;
        if (value < interval) {
            value = interval;
        }
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putInt("notify_ad_t_interval", value);
        edit.apply();
    }

    /**
     * reg req interval
     */
    public static int getRegReqInterval(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        // Default 1800 seconds, half an hour; at that value isRegReqDue turns true 1800000 ms
        // after updateRegLastReqTime.
        return mPref.getInt("reg_req_t_interval", 30 * 60);
    }

    public static int getHbReqInterval(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        // Default 3600 seconds when the key is absent.
        return mPref.getInt("hb_req_t_interval", 60 * 60);
    }

    public static int getGbReqInterval(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        return mPref.getInt("gb_req_t_interval", 86400);
    }

    public static void setGbReqInterval(Context context, int value) {
        int interval = 28800; // 8 hours
        // Floor of 28800 seconds, the same as setConfigInterval; the getter's default of 86400
        // lies above it.
        if (value < interval) {
            value = interval;
        }
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putInt("gb_req_t_interval", value);
        edit.apply();
    }

    public static int getUpdateReqInterval(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        return mPref.getInt("update_req_t_interval", 86400);
    }

    public static void setUpdateReqInterval(Context context, int value) {
        int interval = 60 * 60 * 3; // 3 hours
        // setUpdateReqInterval(3600) stores 10800; the 86400 default read above is already above
        // this floor.
        if (value < interval) {
            value = interval;
        }
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putInt("update_req_t_interval", value);
        edit.apply();
    }

    /**
     * func interval
     */
    public static int getFuncReqInterval(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        // Default 3600 seconds when the key is absent.
        return mPref.getInt("func_req_t_interval", 60 * 60);
    }

    public static long getConfigLastReqTime(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        // Default -1 marks a request that never ran; isConfigReqDue then sees curr - (-1), far
        // above any interval, and reports due.
        return mPref.getLong("config_last_req_time", -1);
    }

    public static long getPlacementConfigLastReqTime(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        return mPref.getLong("placement_config_last_req_time", -1);
    }

    public static void updateConfigLastReqTime(Context context) {
        // Stamps the current wall-clock time; call this after a config request so that
        // isConfigReqDue stays false for the next interval, one day by default.
        long curr = System.currentTimeMillis();
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putLong("config_last_req_time", curr);
        edit.apply();
    }

    public static void updatePlacementConfigLastReqTime(Context context) {
        // Likewise for the placement config; with the 10800-second default, the next request is
        // due three hours later.
        long curr = System.currentTimeMillis();
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putLong("placement_config_last_req_time", curr);
        edit.apply();
    }

    public static long getRegLastReqTime(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        return mPref.getLong("reg_last_req_time", -1);
    }

    public static void updateRegLastReqTime(Context context) {
        long curr = System.currentTimeMillis();
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putLong("reg_last_req_time", curr);
        edit.apply();
    }

    public static long getHbLastReqTime(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        return mPref.getLong("hb_last_req_time", -1);
    }

    public static void updateHbLastReqTime(Context context) {
        long curr = System.currentTimeMillis();
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putLong("hb_last_req_time", curr);
        edit.apply();
    }

    public static long getGbLastReqTime(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        return mPref.getLong("gb_last_req_time", -1);
    }

    public static void updateGbLastReqTime(Context context) {
        long curr = System.currentTimeMillis();
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putLong("gb_last_req_time", curr);
        edit.apply();
    }

    public static long getNotifyCleanLastTime(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        return mPref.getLong("notify_clean_last_time", -1);
    }

    public static void updateNotifyCleanLastTime(Context context) {
        long curr = System.currentTimeMillis();
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putLong("notify_clean_last_time", curr);
        edit.apply();
    }

    /**
     * Unlike updateNotifyCleanLastTime, the caller chooses the time: storing 0 makes
     * isNotifyCleanDue true at once, while a future time keeps it false until that time plus the
     * interval.
     */
    public static void setNotifyCleanLastTime(Context context, long time) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putLong("notify_clean_last_time", time);
        edit.apply();
    }

    public static long getNotifyAdLastTime(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        return mPref.getLong("notify_ad_last_time", -1);
    }

    public static void updateNotifyAdLastTime(Context context) {
        long curr = System.currentTimeMillis();
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putLong("notify_ad_last_time", curr);
        edit.apply();
    }

    /**
     * Same as setNotifyCleanLastTime, but for the ad notification timer.
     */
    public static void setNotifyAdLastTime(Context context, long time) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putLong("notify_ad_last_time", time);
        edit.apply();
    }

    public static long getUpdateLastReqTime(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        return mPref.getLong("update_last_req_time", -1);
    }

    public static void updateUpdateLastReqTime(Context context) {
        long curr = System.currentTimeMillis();
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putLong("update_last_req_time", curr);
        edit.apply();
    }

    public static long getFuncLastReqTime(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        return mPref.getLong("func_last_req_time", -1);
    }

    public static void updateFuncLastReqTime(Context context) {
        long curr = System.currentTimeMillis();
        SharedPreferences mPref = context.getSharedPreferences("AAA_TEE", Activity.MODE_PRIVATE);
        Editor edit = mPref.edit();
        edit.putLong("func_last_req_time", curr);
        edit.apply();
    }

    public static boolean isNotifyCleanDue(Context context) {
        int interval = getNotifyCleanInterval(context);
        long lastTime = getNotifyCleanLastTime(context);
        long curr = System.currentTimeMillis();
        // Worked example with the 3600 default: interval * 1000 is 3600000 ms; with lastTime
        // 1000000 and curr 4500000 the gap of 3500000 is too short, so the result is false, while
        // at curr 4600000 it is true. Equality counts as due.
        return (curr - lastTime >= interval * 1000);
    }

    public static boolean isNotifyAdDue(Context context) {
        int interval = getNotifyAdInterval(context);
        long lastTime = getNotifyAdLastTime(context);
        long curr = System.currentTimeMillis();
        return (curr - lastTime >= interval * 1000);
    }

    public static boolean isRegReqDue(Context context) {
        int interval = getRegReqInterval(context);
        long lastTime = getRegLastReqTime(context);
        long curr = System.currentTimeMillis();
        // Based on wall-clock time: if the device clock is set back before lastTime, curr -
        // lastTime goes negative and the check stays false.
        return (curr - lastTime >= interval * 1000);
    }

    public static boolean isHbReqDue(Context context) {
        int interval = getHbReqInterval(context);
        long lastTime = getHbLastReqTime(context);
        long curr = System.currentTimeMillis();
        return (curr - lastTime >= interval * 1000);
    }

    public static boolean isGbReqDue(Context context) {
        int interval = getGbReqInterval(context);
        long lastTime = getGbLastReqTime(context);
        long curr = System.currentTimeMillis();
        return (curr - lastTime >= interval * 1000);
    }

    public static boolean isConfigReqDue(Context context) {
        int interval = getConfigInterval(context);
        long lastTime = getConfigLastReqTime(context);
        long curr = System.currentTimeMillis();
        // With the 86400 default, this turns true one day after updateConfigLastReqTime.
        return (curr - lastTime >= interval * 1000);
    }

    public static boolean isPlacementConfigReqDue(Context context) {
        int interval = getPlacementConfigInterval(context);
        long lastTime = getPlacementConfigLastReqTime(context);
        long curr = System.currentTimeMillis();
        // With the default interval, this turns true three hours after
        // updatePlacementConfigLastReqTime.
        return (curr - lastTime >= interval * 1000);
    }

    public static boolean isUpdateReqDue(Context context) {
        int interval = getUpdateReqInterval(context);
        long lastTime = getUpdateLastReqTime(context);
        long curr = System.currentTimeMillis();
        // Uses getUpdateReqInterval, so a value written by setUpdateReqInterval is never below
        // 10800 seconds, three hours.
        return (curr - lastTime >= interval * 1000);
    }

    public static boolean isFuncReqDue(Context context) {
        int interval = getFuncReqInterval(context);
        long lastTime = getFuncLastReqTime(context);
        long curr = System.currentTimeMillis();
        // With the 3600-second default, this turns true one hour after updateFuncLastReqTime.
        return (curr - lastTime >= interval * 1000);
    }
}
