package boost.clean.speed.booster.cleaner;

import android.view.View;

/**
 * Calls returnToMain; the secondary listener does exactly the same.
 */
class CoolResultPrimaryClickListener implements View.OnClickListener {
		final ActivityCPUCoolResult activity;
		
		CoolResultPrimaryClickListener( ActivityCPUCoolResult activity ) {
			this.activity = activity;
		}
		@Override
		public void onClick( View v ) {
			this.activity.returnToMain();
		}
	}
