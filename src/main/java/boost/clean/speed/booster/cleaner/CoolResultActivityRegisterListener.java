package boost.clean.speed.booster.cleaner;

import android.view.View;

import boost.clean.utility.support.CleanResultHelper;

/**
 * Passes the result activity to CleanResultHelper.register; the Alt listener does exactly the
 * same.
 */
class CoolResultActivityRegisterListener implements View.OnClickListener {
	final ActivityCPUCoolResult activity;
	
	CoolResultActivityRegisterListener( ActivityCPUCoolResult activity ) {
		this.activity = activity;
	}
	@Override
	public void onClick( View v ) {
		CleanResultHelper.register(this.activity);
	}
}
