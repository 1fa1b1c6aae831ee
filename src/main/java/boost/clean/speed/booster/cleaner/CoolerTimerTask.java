/*
 * Timer job that posts FADE_OUT_SCANNER to a CoolerHandler, so the fade runs on the handler's
 * thread rather than the timer thread. The handler is held weakly; once it is collected, a run
 * posts nothing.
 */
package boost.clean.speed.booster.cleaner;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CoolerTimerTask extends TimerTask {
	private WeakReference handlerRef;
	
    public CoolerTimerTask(CoolerHandler coolerHandler){
    	this.handlerRef = new WeakReference(coolerHandler);
    }

    @Override
    public void run() {
    	CoolerHandler coolerHandler = (CoolerHandler) this.handlerRef.get();
    	if(coolerHandler!=null){
    		Message msg = coolerHandler.obtainMessage();
    		msg.what = CoolerHandler.FADE_OUT_SCANNER;
			coolerHandler.sendMessage(msg);
    	}
    }
}
