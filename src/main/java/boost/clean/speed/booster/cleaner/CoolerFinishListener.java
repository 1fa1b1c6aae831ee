/*
 * Click listener that closes the CPU cooler screen by finishing the activity it was built with.
 */
package boost.clean.speed.booster.cleaner;

import android.view.View;

class CoolerFinishListener implements View.OnClickListener {
	final ActivityCPUCooler activity;
	
	CoolerFinishListener( ActivityCPUCooler activity ) {
		this.activity = activity;
	}
	
	@Override
	public void onClick( View v ) {
		activity.finish();
	}
}
