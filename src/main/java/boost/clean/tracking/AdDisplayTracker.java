package boost.clean.tracking;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records ad displays per slot (1 clean-result notification, 2 recommend notification, 3 CPU
 * cooler): a count and the last time, in a private preferences file. Nothing reads them back.
 */
public class AdDisplayTracker {

    public static void track(Context context, int slot) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("ad_display", Context.MODE_PRIVATE);
            prefs.edit()
                    .putInt("count_" + slot, prefs.getInt("count_" + slot, 0) + 1)
                    .putLong("last_time_" + slot, System.currentTimeMillis())
                    .apply();
        } catch (Exception e) {
            // Tracking must never stop an ad from loading or showing.
        }
    }
}
