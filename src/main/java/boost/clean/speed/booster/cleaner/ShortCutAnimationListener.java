/*
 * Listener for the shortcut boost animation. When the animation ends it hides the cleaning visuals
 * and hands off to one of two handlers. cleanResultHandler receives the freed memory if a result
 * should be shown; otherwise emptyCleanHandler is used.
 */
package boost.clean.speed.booster.cleaner;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import boost.clean.utility.AppUtils;

class ShortCutAnimationListener implements Animation.AnimationListener
{
    final ActivityBoostShortCut activity;

    ShortCutAnimationListener(ActivityBoostShortCut activity)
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
        // The dismissed flag makes the end work run at most once, even if the animation ends more
        // than once.
        if (activity.dismissed) return;
        activity.dismissed = true;
        boolean showResult = AppUtils.shouldShowResult(activity);
        activity.cleanLightImage.clearAnimation();
        activity.cleanLightImage.setVisibility(View.INVISIBLE);
        activity.animLayout.setVisibility(View.INVISIBLE);
        activity.mainLayout.setVisibility(View.INVISIBLE);
        // Nothing is sent if the activity is already finishing, though the views are still hidden.
        if (!activity.isFinishing())
        {
            if (showResult)
            {
                // The result is marked as shown before cleanResultHandler receives freedMemory.
                AppUtils.markResultShown(activity);
                Message msg = new Message();
                msg.obj = activity.freedMemory;
                activity.cleanResultHandler.sendMessage(msg);
            }
            else
            {
                // Otherwise emptyCleanHandler gets message 0.
                activity.emptyCleanHandler.sendEmptyMessage(0);
            }
        }
    }
}
