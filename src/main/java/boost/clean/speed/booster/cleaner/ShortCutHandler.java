package boost.clean.speed.booster.cleaner;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for the shortcut screen whose handleMessage only calls the superclass, so messages it
 * receives have no effect.
 */
class ShortCutHandler extends Handler
{
    final ActivityBoostShortCut activity;

    ShortCutHandler(ActivityBoostShortCut activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
    }
}
