package boost.clean.speed.booster.cleaner;

import android.view.View;

/**
 * Calls returnToMain; the primary listener does exactly the same.
 */
class CoolResultSecondaryClickListener implements View.OnClickListener {
		final ActivityCPUCoolResult activity;
		
		CoolResultSecondaryClickListener( ActivityCPUCoolResult activity ) {
			this.activity = activity;
		}
		@Override
		public void onClick( View v ) {
			this.activity.returnToMain();
		}
	}
