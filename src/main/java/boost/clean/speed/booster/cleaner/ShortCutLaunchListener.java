package boost.clean.speed.booster.cleaner;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import boost.clean.tip.ClickListener;

/**
 * Tip click listener that opens the main activity of a fixed external package by explicit
 * component, then finishes the shortcut screen.
 */
class ShortCutLaunchListener implements ClickListener
{
    final ActivityBoostShortCut activity;

    ShortCutLaunchListener(ActivityBoostShortCut activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View clickedView, Parcelable parcelable)
    {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                "com.droid.fastrun.speedbooster",
                "com.droid.fastrun.speedbooster.MainActivity"));
        intent.setAction(Intent.ACTION_VIEW);
        // NO_HISTORY keeps the launched activity out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(intent);
        activity.finish();
    }
}
