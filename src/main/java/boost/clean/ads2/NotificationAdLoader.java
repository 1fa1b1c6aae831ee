/*
 * Gates and starts the recommend and clean notification ad loads. Each entry point checks a switch
 * and a due-interval test, then reads the previous last time. It stamps the current time before
 * loading and hands the old time to its callback, which writes it back when nothing is shown.
 */
package boost.clean.ads2;

import android.content.Context;
import android.util.Log;

import boost.clean.ads.CountedAdLoader;
import boost.clean.utility.SwitchPreferences;
import boost.clean.utility.settings.Flags;
import boost.clean.utility.settings.PrefsStore;

/**
 * Load ad for fill notification icon
 */
public class NotificationAdLoader {

    private static String TAG = NotificationAdLoader.class.getName();

    public static void loadNotificationAd(final Context context, String pid) {
        if (!canShowNotificationAd(context)) {
            return;
        }
        final long lastTime = PrefsStore.getNotifyAdLastTime(context);
        PrefsStore.updateNotifyAdLastTime(context);
        CountedAdLoader adLoader = new CountedAdLoader(context, pid, 2);
        adLoader.setListener(new NotificationAdCallback(context, lastTime, adLoader));
        adLoader.loadAd();
    }

    public static void loadCleanAd(final Context context, String pid, String cacheKey, final int actionType) {
        // The check runs before any time is read or stamped, so a refused call changes no stored
        // time.
        if (!canShowCleanAd(context, actionType)) {
            return;
        }
        final long lastTime = PrefsStore.getNotifyCleanLastTime(context);
        PrefsStore.updateNotifyCleanLastTime(context);
        CountedAdLoader adLoader = new CountedAdLoader(context, pid, 1);
        adLoader.setListener(new CleanAdCallback(context, lastTime, adLoader, cacheKey, actionType));
        adLoader.loadAd();
    }


    private static boolean canShowCleanAd(Context context, int actionType) {
        // The switch must equal exactly 1; any other value counts as off.
        if (SwitchPreferences.getCleanNotifySwitch(context) != 1) {
            if (Flags.enabled) {
                Log.e(TAG, "notification clean is closed");
            }
            return false;
        }
        // only action type 1 may pass, and only when its interval has elapsed
        if (actionType != 1 || !PrefsStore.isNotifyCleanDue(context)) {
            if (Flags.enabled) {
                Log.e(TAG, "Action not over time interval");
            }
            return false;
        }
        return true;
    }

    private static boolean canShowNotificationAd(Context context) {
        if (SwitchPreferences.getRecommendNotifySwitch(context) != 1) {
            if (Flags.enabled) {
                Log.d(TAG, "notification ad is closed");
            }
            return false;
        }
        // Unlike the clean path, no action type is involved; only the switch and the due interval
        // decide.
        if (!PrefsStore.isNotifyAdDue(context)) {
            if (Flags.enabled) {
                Log.d(TAG, "Action not over time interval");
            }
            return false;
        }
        return true;
    }

}
