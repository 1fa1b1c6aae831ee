/*
 * Click handler that starts ActivityChargeTips on top of the charging screen, which stays open
 * beneath it.
 */
package boost.clean.speed.booster.cleaner;

import android.content.Intent;
import android.view.View;

/**
 * Opens the tip of charge stage 2 (full).
 */
class ChargeTipsFullListener implements View.OnClickListener {
    final ActivityFastCharge activity;

    ChargeTipsFullListener(ActivityFastCharge activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ActivityChargeTips.class);
        // The value 2 stands for the full stage; the fast and trickle listeners send 1 and 3 under
        // the same key.
        intent.putExtra("charge_type", 2);
        activity.startActivity(intent);
    }
}
