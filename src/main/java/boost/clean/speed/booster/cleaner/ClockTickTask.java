package boost.clean.speed.booster.cleaner;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * Runs on the Timer thread each minute and hands the clock update to the screen's handler.
 */
class ClockTickTask extends TimerTask {
    private WeakReference<FastChargeUiHandler> handlerRef;

    ClockTickTask(FastChargeUiHandler handler) {
        this.handlerRef = new WeakReference<FastChargeUiHandler>(handler);
    }

    @Override
    public void run() {
        FastChargeUiHandler handler = handlerRef.get();
        if (handler != null) {
            handler.sendEmptyMessage(FastChargeUiHandler.UPDATE_TIME);
        }
    }
}
