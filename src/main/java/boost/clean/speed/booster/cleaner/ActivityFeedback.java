/*
 * A feedback form with a contact field and a message field, a submit button, a back button and a
 * loading spinner. onCreate sets up the layout, logs analytics, wires the submit and cancel
 * listeners with this activity, and toggles the soft keyboard for the focused message field. The
 * listeners reach showLoading, hideLoading, validateFeedback and the package-visible edit fields.
 * validateFeedback reports the first failing check with a toast. Analytics onStart and onEnd
 * follow the visible lifecycle.
 */
package boost.clean.speed.booster.cleaner;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import boost.clean.custom.ui.FeedbackData;
import boost.clean.custom.views.ToastMaker;
import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

public class ActivityFeedback extends Activity {
	/**
	 * Holds the runtime class name, so a subclass would report its own name.
	 */
	public String className = getClass().getName();

	EditText contactEdit = null;
	EditText contentEdit = null;
	private Button submitButton = null;
	private ImageView loadingView;
	private AnimationDrawable loadingAnimation;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		AnalyticsHelper.startSession(this, "YOUR_API_KEY");
		FuncReporter.addFunc(this, "4");
		AnalyticsHelper.logEvent("AF_O");
		initViews();
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// This toggles rather than shows. With contentEdit already focused by initViews, a hidden
		// keyboard appears, and one that is already up is hidden instead.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onStart() {
		super.onStart();
        AnalyticsHelper.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
        AnalyticsHelper.onEnd(this);
	}
	/**
	 * The null checks allow this and hideLoading to run before initViews has assigned the spinner.
	 */
	final void showLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
		if (loadingAnimation != null) {
			loadingAnimation.start();
		}
	}

	final void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		if(loadingAnimation != null) {
			loadingAnimation.stop();
		}
	}

	private void initViews() {
		contactEdit = (EditText) findViewById(R.id.feedback_contact_edit);
		contentEdit = (EditText) findViewById(R.id.feedback_content_edit);
		contentEdit.requestFocus();
		loadingView = (ImageView)findViewById(R.id.loading);
		// The cast on the next line requires ad_loading_anim to be an animation-list drawable.
		loadingView.setImageResource(R.anim.ad_loading_anim);
        loadingAnimation = (AnimationDrawable)loadingView.getDrawable();
		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(new FeedbackSubmitListener(this));
		LinearLayout cancelButton = (LinearLayout)findViewById(R.id.back);
		cancelButton.setOnClickListener(new FeedbackCancelListener(this));

	}

	/**
	 * The checks run in order: null feedback, then a blank message, then a blank contact. Each
	 * failure shows exactly one toast and returns false. For example, a message of "  " trims to
	 * empty and fails before the contact is checked.
	 */
	final boolean validateFeedback(FeedbackData feedback) {
		if (feedback == null) {
			ToastMaker.makeText(ActivityFeedback.this, R.string.activity_feedback_unknown_error_tips, Toast.LENGTH_LONG)
					.show();
			return false;
		}
		String message = feedback.message;
		if (message == null || "".equals(message.trim())) {
			ToastMaker.makeText(this, R.string.activity_feedback_invalid_message_tips, Toast.LENGTH_LONG).show();
			return false;
		}
		String contact = feedback.contact;
		if (contact == null || "".equals(contact.trim())) {
			ToastMaker.makeText(this, R.string.activity_feedback_invalid_contact_tips, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
}
