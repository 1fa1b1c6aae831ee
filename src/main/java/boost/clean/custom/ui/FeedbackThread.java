/*
 * Runs one feedback submission off the calling thread, marks the sender finished and sends the
 * status code to the sender's handler as Message.what.
 */
package boost.clean.custom.ui;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import boost.clean.utility.settings.Flags;

class FeedbackThread extends Thread {

	final FeedbackSender sender;

	FeedbackThread(FeedbackSender feedbackSender) {
		sender = feedbackSender;
	}

	@Override
	public void run() {
		// The looper is quit before Looper.loop() below, so this thread ends after sending.
		Looper.prepare();
		int status = sender.submitFeedback();
		sender.finished = true;
		if (Flags.enabled) {
			Log.d(sender.TAG, "feedback finished");
		}
		// The codes are 1 for sent, 2 for no network and 3 for a failed post, as returned by
		// submitFeedback.
		Message msg = new Message();
		msg.what = status;
		sender.handler.sendMessage(msg);
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
