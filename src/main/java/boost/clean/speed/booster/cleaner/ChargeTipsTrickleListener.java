/*
 * Click handler that starts ActivityChargeTips on top of the charging screen, which stays open
 * beneath it.
 */
package boost.clean.speed.booster.cleaner;

import android.content.Intent;
import android.view.View;

/**
 * Opens the tip of charge stage 3 (trickle).
 */
class ChargeTipsTrickleListener implements View.OnClickListener {
    final ActivityFastCharge activity;

    ChargeTipsTrickleListener(ActivityFastCharge activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ActivityChargeTips.class);
        // The value 3 stands for the trickle stage; the fast and full listeners send 1 and 2 under
        // the same key.
        intent.putExtra("charge_type", 3);
        activity.startActivity(intent);
    }
}
