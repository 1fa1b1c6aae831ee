/*
 * Click listener on the CPU-cool result screen. Each click starts ActivityFeedback with an
 * explicit intent, using the held activity as the context.
 */
package boost.clean.speed.booster.cleaner;

import android.content.Intent;
import android.view.View;

class CoolResultFeedbackListener  implements View.OnClickListener {
	final ActivityCPUCoolResult activity;
	
	CoolResultFeedbackListener( ActivityCPUCoolResult activity ) {
		this.activity = activity;
	}
	@Override
	public void onClick( View v ) {
		Intent feedbackIntent = new Intent(activity, ActivityFeedback.class);
		activity.startActivity(feedbackIntent);
	}
}
