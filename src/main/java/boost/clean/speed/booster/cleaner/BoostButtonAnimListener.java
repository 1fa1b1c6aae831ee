package boost.clean.speed.booster.cleaner;

import android.view.animation.Animation;

class BoostButtonAnimListener implements Animation.AnimationListener
{
    final MainActivity activity;
    final boolean triggerClick;

    BoostButtonAnimListener(MainActivity activity, boolean triggerClick)
    {
        this.activity = activity;
        this.triggerClick = triggerClick;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    /**
     * The rings have grown: they start turning, and with the flag set message 5 shows the apps.
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.startButtonAnimations();
        if (triggerClick)
        {
            activity.handler.sendEmptyMessage(5);
        }
    }
}
