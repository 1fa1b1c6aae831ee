package boost.clean.speed.booster.cleaner;

import android.content.Intent;
import android.view.View;

/**
 * Opens ActivityFeedback on top of the clean result, which stays on the back stack.
 */
class FeedbackOpenListener implements View.OnClickListener {
    final ActivityCleanResult activity;

    FeedbackOpenListener(ActivityCleanResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivityFeedback.class));
    }
}
