package boost.clean.speed.booster.cleaner;

import android.view.View;

import boost.clean.utility.support.CleanResultHelper;

/**
 * Passes the result activity to CleanResultHelper.register; it matches
 * CoolResultActivityRegisterListener.
 */
class CoolResultActivityRegisterAltListener implements View.OnClickListener {
	final ActivityCPUCoolResult activity;
	
	CoolResultActivityRegisterAltListener( ActivityCPUCoolResult activity ) {
		this.activity = activity;
	}
	@Override
	public void onClick( View v ) {
		CleanResultHelper.register(this.activity);
	}
}
