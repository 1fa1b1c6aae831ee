/*
 * Runs cooler UI work on the handler's thread: a FADE_OUT_SCANNER message calls the activity's
 * fadeOutScanner. The activity is held weakly, so a message that arrives after the activity is
 * collected does nothing. Unknown what codes are also ignored.
 */
package boost.clean.speed.booster.cleaner;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CoolerHandler extends Handler {
	public static final int FADE_OUT_SCANNER = 1;
	
	private WeakReference coolerRef;
	
	public CoolerHandler( ActivityCPUCooler activity ) {
		this.coolerRef = new WeakReference(activity);
	}
	
	@Override
	public void handleMessage( Message msg ) {
		super.handleMessage(msg);
		int msgId = msg.what;
		ActivityCPUCooler activity = (ActivityCPUCooler)this.coolerRef.get();
		if(activity!=null){
			switch(msgId) {
			case FADE_OUT_SCANNER:
				activity.fadeOutScanner();
				break;
			default:
				break;
			}
		}
	}
}
