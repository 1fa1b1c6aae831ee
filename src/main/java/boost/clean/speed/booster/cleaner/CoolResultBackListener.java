/*
 * Click handler for the back control of the cool result. It stays bound to one
 * ActivityCPUCoolResult for as long as it lives.
 */
package boost.clean.speed.booster.cleaner;

import android.view.View;

/**
 * Calls returnToMain; CoolResultMaskClickListener does exactly the same.
 */
class CoolResultBackListener implements View.OnClickListener {
		final ActivityCPUCoolResult activity;
		
		CoolResultBackListener( ActivityCPUCoolResult activity ) {
			this.activity = activity;
		}
		@Override
		public void onClick( View v ) {
			this.activity.returnToMain();
		}
	}
