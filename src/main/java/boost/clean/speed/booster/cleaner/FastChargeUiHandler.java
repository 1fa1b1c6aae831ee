/*
 * Holds the charging screen only weakly, so the ticks of a Timer that is still running neither
 * keep a closed screen alive nor touch its views after it has been collected. The work runs on
 * this handler's thread, which is where the views may be changed.
 */
package boost.clean.speed.booster.cleaner;

import android.os.Handler;
import android.os.Message;

import boost.clean.utility.DateFormatHelper;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * Main-thread handler of the charging screen; ClockTickTask asks it to refresh the clock.
 */
class FastChargeUiHandler extends Handler {
    /**
     * This is the only message value handled here; ClockTickTask sends it each minute.
     */
    static final int UPDATE_TIME = 1;

    private WeakReference<ActivityFastCharge> activityRef;

    FastChargeUiHandler(ActivityFastCharge activity) {
        activityRef = new WeakReference<ActivityFastCharge>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ActivityFastCharge activity = activityRef.get();
        if (activity == null) return;
        switch (msg.what) {
            case UPDATE_TIME:
                // One Date feeds both texts, so the time and the date cannot fall on different
                // sides of a minute or of midnight.
                Date now = new Date();
                activity.timeText.setText(DateFormatHelper.formatTime(now, activity));
                // The weekday and the date are joined with two spaces.
                activity.dateText.setText(DateFormatHelper.getWeekday(now) + "  " + DateFormatHelper.formatDate(now, activity));
                break;
            default:
                break;
        }
    }
}
