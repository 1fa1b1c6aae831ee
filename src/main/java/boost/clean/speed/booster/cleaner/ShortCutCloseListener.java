package boost.clean.speed.booster.cleaner;

import android.view.View;

import boost.clean.tip.DismissListener;

/**
 * Dismiss listener for the shortcut screen's tip view that finishes the activity when the view is
 * dismissed.
 */
class ShortCutCloseListener implements DismissListener
{
    final ActivityBoostShortCut activity;

    ShortCutCloseListener(ActivityBoostShortCut activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(View dismissView)
    {
        activity.finish();
    }
}
