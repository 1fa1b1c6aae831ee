/*
 * Cancel handler of the feedback screen; finishing drops what was typed, since nothing is posted
 * or saved here.
 */
package boost.clean.speed.booster.cleaner;

import android.view.View;

/**
 * Closes the feedback screen.
 */
class FeedbackCancelListener implements View.OnClickListener {
    final ActivityFeedback activity;

    FeedbackCancelListener(ActivityFeedback activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
