package boost.clean.speed.booster.cleaner;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the scan once the scanner has faded out: marks it done, so a later resume does not scan
 * again, hides the scanner and starts the fan.
 */
class ScannerFadeOutListener implements Animation.AnimationListener {
    final ActivityCPUCooler activity;

    ScannerFadeOutListener(ActivityCPUCooler activity) {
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
        activity.scanDone = true;
        activity.scanner.stopScanning();
        activity.scanner.setVisibility(View.GONE);
        activity.fadeInFan();
    }
}
