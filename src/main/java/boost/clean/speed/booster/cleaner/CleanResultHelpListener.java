package boost.clean.speed.booster.cleaner;

import android.view.View;

import boost.clean.utility.support.CleanResultHelper;

/**
 * Passes the result activity to CleanResultHelper.register (five-star block).
 */
class CleanResultHelpListener implements View.OnClickListener {
    final ActivityCleanResult activity;

    CleanResultHelpListener(ActivityCleanResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CleanResultHelper.register(activity);
    }
}
