/*
 * Click handler for the rate button of the clean result. It keeps no state of its own beyond the
 * activity and acts the same as CleanResultRateListener.
 */
package boost.clean.speed.booster.cleaner;

import android.view.View;

import boost.clean.utility.support.CleanResultHelper;

/**
 * Passes the result activity to CleanResultHelper.rateApp (five-star block).
 */
class CleanResultRateButtonListener implements View.OnClickListener {
    final ActivityCleanResult activity;

    CleanResultRateButtonListener(ActivityCleanResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CleanResultHelper.rateApp(activity);
    }
}
