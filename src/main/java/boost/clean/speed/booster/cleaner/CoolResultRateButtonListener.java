/*
 * Click handler for the rate button of the cool result. It keeps no state of its own beyond the
 * activity it was built with.
 */
package boost.clean.speed.booster.cleaner;

import android.view.View;

import boost.clean.utility.support.CleanResultHelper;

/**
 * Passes the result activity to CleanResultHelper.rateApp; it matches
 * CoolResultRateListener.
 */
class CoolResultRateButtonListener implements View.OnClickListener {
	final ActivityCPUCoolResult activity;
	
	CoolResultRateButtonListener( ActivityCPUCoolResult activity ) {
		this.activity = activity;
	}
	@Override
	public void onClick( View v ) {
		CleanResultHelper.rateApp(this.activity);
	}
}
