/*
 * Main-thread handler bound weakly to the charging screen, so a message queued after the screen is
 * gone is dropped rather than keeping it in memory.
 */
package boost.clean.speed.booster.cleaner;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Used by the battery menu's "remove ads": message 1 hides the charging screen's ad.
 */
public class FastChargeHandler extends Handler {
    private WeakReference<ActivityFastCharge> activityRef;

    public FastChargeHandler(ActivityFastCharge activity) {
        activityRef = new WeakReference<ActivityFastCharge>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ActivityFastCharge activity = activityRef.get();
        // The screen has been collected, so there is nothing to hide.
        if (activity == null) return;
        switch (msg.what) {
            case 1:
                activity.hideAdContainer();
                break;
            // Any other what value is ignored.
            default:
                break;
        }
    }
}
