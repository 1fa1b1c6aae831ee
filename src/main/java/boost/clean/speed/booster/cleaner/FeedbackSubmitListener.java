package boost.clean.speed.booster.cleaner;

import android.view.View;

import boost.clean.custom.ui.FeedbackData;
import boost.clean.custom.ui.FeedbackSender;

/**
 * Checks the typed message and contact, then shows the spinner and posts them in the background;
 * FeedbackResultHandler gets the outcome.
 */
class FeedbackSubmitListener implements View.OnClickListener {
    final ActivityFeedback activity;

    FeedbackSubmitListener(ActivityFeedback activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedbackData feedback = new FeedbackData();
        feedback.message = activity.contentEdit.getText().toString();
        feedback.contact = activity.contactEdit.getText().toString();
        if (!activity.validateFeedback(feedback)) {
            return;
        }
        activity.showLoading();
        FeedbackSender sender = new FeedbackSender(activity);
        // Set before send: the worker thread posts the status to it.
        sender.handler = new FeedbackResultHandler(activity);
        sender.send(feedback);
    }
}
