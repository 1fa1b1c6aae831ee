/*
 * Created for each submit by FeedbackSubmitListener and bound weakly to the feedback screen, so a
 * result that arrives after the screen has closed is dropped.
 */
package boost.clean.speed.booster.cleaner;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import boost.clean.custom.views.ToastMaker;

import java.lang.ref.WeakReference;

/**
 * Gets FeedbackSender's status on the main thread: 1 sent (the screen closes), 2 no network,
 * 3 failed. The spinner is hidden in every case.
 */
class FeedbackResultHandler extends Handler {
    private WeakReference<ActivityFeedback> activityRef;

    FeedbackResultHandler(ActivityFeedback activity) {
        activityRef = new WeakReference<ActivityFeedback>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ActivityFeedback activity = activityRef.get();
        if (activity == null) return;
        // The spinner is hidden before the switch, so it also goes away for a status code that is
        // not handled.
        activity.hideLoading();
        switch (msg.what) {
            case 1:
                ToastMaker.makeText(activity, R.string.activity_feedback_success_tips, Toast.LENGTH_LONG).show();
                // Only success closes the screen; on 2 or 3 it stays open, and nothing here clears
                // the typed fields, so the user can send again.
                activity.finish();
                break;
            case 2:
                ToastMaker.makeText(activity, R.string.activity_feedback_no_network_tips, Toast.LENGTH_LONG).show();
                break;
            case 3:
                ToastMaker.makeText(activity, R.string.activity_feedback_failed_tips, Toast.LENGTH_LONG).show();
                break;
            // For other codes the spinner is hidden and nothing else happens.
            default:
                break;
        }
    }
}
