/*
 * Listener that the charging screen gives to its SildingLayout, which calls it on the last frame
 * of a slide-out.
 */
package boost.clean.speed.booster.cleaner;

import boost.clean.custom.views.SildingLayout;

/**
 * Slide to unlock: closes the charging screen.
 */
class FastChargeFinishListener implements SildingLayout.OnSildingFinishListener {
    final ActivityFastCharge activity;

    FastChargeFinishListener(ActivityFastCharge activity) {
        this.activity = activity;
    }

    @Override
    public void onSildingFinish() {
        activity.finish();
    }
}
