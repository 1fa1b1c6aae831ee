/*
 * Click handler attached to the mask view of the cool result; a tap there leaves the screen the
 * same way as back.
 */
package boost.clean.speed.booster.cleaner;

import android.view.View;

/**
 * Calls returnToMain; CoolResultBackListener does exactly the same.
 */
class CoolResultMaskClickListener implements View.OnClickListener {
		final ActivityCPUCoolResult activity;
		
		CoolResultMaskClickListener( ActivityCPUCoolResult activity ) {
			this.activity = activity;
		}
		@Override
		public void onClick( View v ) {
			this.activity.returnToMain();
		}
	}
