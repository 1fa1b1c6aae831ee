package boost.clean.custom.views;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the hide Timer's thread: message 1 removes the floating tips.
 */
class MessageHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            FloatTips.hide();
        }
    }
}
