package boost.clean.custom.views;

import android.content.Context;
import android.os.Looper;

import java.util.TimerTask;

class DelayedShowTask extends TimerTask{
    private final    Context context;
    final FloatTips owner;
    private final long    duration;

    /**
     * How long show keeps the tip up.
     */
    DelayedShowTask(FloatTips owner, Context context, long duration) {
        this.owner=owner;
        this.context = context;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The tip's window runs on this looper; FloatTips.hide or the close button quits it.
        Looper.prepare();
        this.owner.show(context, duration);
        Looper.loop();
    }
}
