/*
 * Animation listener for the icon that flies to the ignore-list button; start and repeat do
 * nothing.
 */
package boost.clean.speed.booster.cleaner;

import android.view.animation.Animation;

class FlyingIconAnimListener implements Animation.AnimationListener
{
    final MainActivity activity;

    FlyingIconAnimListener(MainActivity activity)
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
     * The icon has reached the ignore-list button and is removed.
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Removing the icon when the animation ends keeps a finished icon from staying in the
        // layout.
        activity.removeFlyingIcon();
    }
}
