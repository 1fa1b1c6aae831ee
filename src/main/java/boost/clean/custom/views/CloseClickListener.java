/*
 * Close-button handler for a FloatTips tip. It removes the shared tip view, quits the looper of
 * the clicked view's thread, and cancels the pending hide timer unless removal threw.
 */
package boost.clean.custom.views;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
    final FloatTips owner;

    CloseClickListener(FloatTips owner) {
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        try{
            if(FloatTips.windowManager!=null && FloatTips.tipsView!=null) {
                FloatTips.windowManager.removeView(FloatTips.tipsView);
                v.getHandler().getLooper().quitSafely();
            }
        } catch(Exception e) {
            return;
        }
        if(FloatTips.hideTimer != null)
            FloatTips.hideTimer.cancel();
    }
}
