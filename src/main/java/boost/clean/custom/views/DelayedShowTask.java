package boost.clean.custom.views;

import android.content.Context;
import android.os.Looper;

import java.util.TimerTask;

class DelayedShowTask extends TimerTask{
    private final    Context context;
    final FloatTips owner;
    private final long    delay;

    /**
     * The value stored as delay is passed to show as the display duration.
     */
    DelayedShowTask(FloatTips owner, Context context, long delay) {
        this.owner=owner;
        this.context = context;
        this.delay = delay;
    }

    @Override
    public void run() {
        // The tip's window runs on this looper; FloatTips.hide or the close button quits it.
        Looper.prepare();
        this.owner.show(context, delay);
        Looper.loop();
    }
}
