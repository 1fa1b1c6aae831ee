/*
 * Shows one of three charging tips, chosen by the intent's charge_type extra. The screen finishes
 * when the extra is missing, zero or above 3, and any touch closes it.
 */
package boost.clean.speed.booster.cleaner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

public class ActivityChargeTips extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_tips);
		AnalyticsHelper.startSession(this, "YOUR_ANALYTICS_API_KEY");
		FuncReporter.addFunc(this, "41");
		AnalyticsHelper.logEvent("C_C_T");
		Intent intent = getIntent();
		// Types 1 to 3 are valid, and an absent extra defaults to 0, which finishes. A negative
		// type passes this check but matches no branch, leaving the layout's own texts in place.
		if (intent != null && intent.getIntExtra("charge_type", 0) != 0
				&& intent.getIntExtra("charge_type", 0) <= 3) {

			TextView title = (TextView) findViewById(R.id.charge_title);
			TextView description = (TextView) findViewById(R.id.charge_description);

			int chargeType = intent.getIntExtra("charge_type", 0);
			if (chargeType == 1) {
				title.setText(R.string.fast_charge);
				description.setText(R.string.fast_charge_tips);
			} else if (chargeType == 2) {
				title.setText(R.string.full_charge);
				description.setText(R.string.full_charge_tips);
			} else if (chargeType == 3) {
				title.setText(R.string.trickle_charge);
				description.setText(R.string.trickle_charge_tips);
			}
		} else {
			finish();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch event that reaches the activity, including the first down event, closes the
		// screen.
		finish();
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
