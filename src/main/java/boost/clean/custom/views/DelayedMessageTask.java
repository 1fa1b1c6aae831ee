package boost.clean.custom.views;

import android.os.Looper;

import java.util.TimerTask;

/**
 * Gives the hide Timer thread a Looper so MessageHandler can be created there; the loop ends once
 * the hide message is handled.
 */
class DelayedMessageTask extends TimerTask{
    
    
    @Override
    public void run() {
        Looper.prepare();
        new MessageHandler().sendEmptyMessage(1);
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
