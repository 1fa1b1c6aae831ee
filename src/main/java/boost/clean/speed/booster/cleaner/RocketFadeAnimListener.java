/*
 * Reacts only when the animation ends, by posting empty message 3 to MainActivity's handler; start
 * and repeat do nothing.
 */
package boost.clean.speed.booster.cleaner;

import android.view.animation.Animation;

class RocketFadeAnimListener implements Animation.AnimationListener
{
    final MainActivity activity;

    RocketFadeAnimListener(MainActivity activity)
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

    /**
     * The spinner has faded out: message 3 brings the boost rings back.
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        // The message is posted, not handled inline, so the handler acts after this callback
        // returns.
        activity.handler.sendEmptyMessage(3);
    }
}
