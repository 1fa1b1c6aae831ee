/*
 * Animation listener for the notification clean screen. It acts only when the animation ends,
 * swapping the cleaning visuals for the finished state; start and repeat are ignored.
 */
package boost.clean.speed.booster.cleaner;

import android.view.View;
import android.view.animation.Animation;

import boost.clean.custom.ui.MemoryManager;

class NotiCleanResultAnimationListener implements Animation.AnimationListener
{
    final ActivityNotiCleanResult activity;

    NotiCleanResultAnimationListener(ActivityNotiCleanResult activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.cleanIconCenter.setVisibility(View.GONE);
        activity.cleanIconCircle.setVisibility(View.GONE);
        activity.inCleaningText.setVisibility(View.GONE);
        // The freed-memory text is computed at this moment, after the cleaning animation, rather
        // than when the screen opens.
        activity.memoryReleasedText.setText(MemoryManager.getFreedMemoryText(activity));
        activity.cleanFinishedLayout.setVisibility(View.VISIBLE);
        activity.cleanFinishedIcon.setVisibility(View.VISIBLE);
    }
}
