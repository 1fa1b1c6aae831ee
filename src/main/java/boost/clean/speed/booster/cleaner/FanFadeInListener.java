package boost.clean.speed.booster.cleaner;

import android.view.animation.Animation;

/**
 * Once the fan and mountain have faded in, fades in the snow and spins the fan.
 */
class FanFadeInListener implements Animation.AnimationListener {
    final ActivityCPUCooler activity;

    FanFadeInListener(ActivityCPUCooler activity) {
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
        activity.fadeInSnow();
        activity.showCoolingText();
    }
}
