/*
 * Holds the activity and reads its cleanLightImage and rotateAnim fields when a message arrives,
 * so both must be set before message 1 is sent.
 */
package boost.clean.speed.booster.cleaner;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1, sent once CoreService is connected, starts the rotating light.
 */
class LightRotateHandler extends Handler
{
    final ActivityBoostShortCut activity;

    LightRotateHandler(ActivityBoostShortCut activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if (message.what == 1)
        {
            activity.cleanLightImage.startAnimation(activity.rotateAnim);
        }
    }
}
