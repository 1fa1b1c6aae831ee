package boost.clean.speed.booster.cleaner;

import android.view.View;

/**
 * Same as back: records the clean time and returns to MainActivity.
 */
class CleanResultBackListener implements View.OnClickListener {
    final ActivityCleanResult activity;

    CleanResultBackListener(ActivityCleanResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recordCleanTime(activity);
        activity.returnToMain();
    }
}
