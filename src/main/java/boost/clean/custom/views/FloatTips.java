package boost.clean.custom.views;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import boost.clean.speed.booster.cleaner.R;

import java.util.Timer;

/**
 * Shows a bottom-docked overlay with a close button and hides it after a duration. The view,
 * window manager and hide timer are static, so a new tip first hides the one shown before it.
 */
public class FloatTips {
    static View tipsView=null;
    static WindowManager    windowManager=null;
    
    private       Context          context=null;
    static Timer hideTimer;
    
    public void show(Context context, long duration) {
        hide();
        this.context=context.getApplicationContext();
        
        windowManager=(WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        tipsView       =LayoutInflater.from(context).inflate(R.layout.as_float_tips, null);
        WindowManager.LayoutParams layoutParams=new WindowManager.LayoutParams();
        layoutParams.type             = WindowManager.LayoutParams.TYPE_TOAST;
        // Not focusable and not touch-modal, so focus and touches outside the tip stay with the
        // window beneath.
        layoutParams.flags            = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                         WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.format           = PixelFormat.TRANSPARENT;
        layoutParams.width            = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height           = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity          = Gravity.BOTTOM;
        layoutParams.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.windowAnimations = R.style.open_accessibility_tips_anim; 
        
        final LinearLayout closeLayout=(LinearLayout) tipsView.findViewById(R.id.close);
        closeLayout.setOnClickListener(new CloseClickListener(this));
        // Only IllegalStateException from addView is ignored, and the hide is still scheduled.
        try {
            windowManager.addView(tipsView, layoutParams);
        } catch(IllegalStateException e) { 
        }
        
        // Replaces the static timer; hide() above has cancelled the previous one.
        scheduleHide(duration);
    }
    
    public void showDelayed(Context context, long duration, long delay) {
        // Each call starts a new Timer thread; the show runs on that thread after delay.
        DelayedShowTask showTask = new DelayedShowTask(this, context, duration);
        Timer          timer     = new Timer();
        timer.schedule(showTask, delay);
    }
    
    /**
     * Cancels the pending hide, then removes the view and ends the looper of the thread that showed
     * it; failed removals are swallowed.
     */
    public static void hide() {
        if(hideTimer != null)
        	hideTimer.cancel();
        try {
            if(windowManager!=null && tipsView!=null) {
                Handler tipsHandler = tipsView.getHandler();
                windowManager.removeView(tipsView);
                tipsHandler.getLooper().quitSafely();
            }
        }catch(Exception e) { 
        }
    }
    
    private static void scheduleHide(long duration) {
    	DelayedMessageTask timerTask = new DelayedMessageTask();
        hideTimer = new Timer();
        hideTimer.schedule(timerTask, duration);
    }
}
