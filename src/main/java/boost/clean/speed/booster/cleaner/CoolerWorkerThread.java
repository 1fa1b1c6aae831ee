/*
 * Background thread that runs AppUtils.coolCpu for the cooler activity, off the thread that starts
 * it.
 */
package boost.clean.speed.booster.cleaner;

import boost.clean.utility.AppUtils;

class CoolerWorkerThread extends Thread {
	final ActivityCPUCooler activity;
	
	CoolerWorkerThread( ActivityCPUCooler activity ) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		AppUtils.coolCpu( this.activity );
	}
}
