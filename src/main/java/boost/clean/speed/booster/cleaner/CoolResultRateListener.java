package boost.clean.speed.booster.cleaner;

import android.view.View;

import boost.clean.utility.support.CleanResultHelper;

/**
 * Passes the result activity to CleanResultHelper.rateApp; CoolResultRateButtonListener does
 * exactly the same.
 */
class CoolResultRateListener implements View.OnClickListener {
	final ActivityCPUCoolResult activity;
	
	CoolResultRateListener( ActivityCPUCoolResult activity ) {
		this.activity = activity;
	}
	@Override
	public void onClick( View v ) {
		CleanResultHelper.rateApp(this.activity);
	}
}
