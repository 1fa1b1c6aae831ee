/*
 * Animation listener for the fan's spin, where only the end acts: start and repeat do nothing.
 */
package boost.clean.speed.booster.cleaner;

import android.content.Intent;
import android.view.animation.Animation;

/**
 * When the fan stops, opens the cool result in place of the cooler.
 */
class CoolingFanListener implements Animation.AnimationListener {
    final ActivityCPUCooler activity;

    CoolingFanListener(ActivityCPUCooler activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.startActivity(new Intent(activity, ActivityCPUCoolResult.class));
        // Finishing after starting the result takes the cooler off the back stack, so back from
        // the result does not land on it again.
        activity.finish();
    }
}
