/*
 * A popup that shows a cleaning result. Opening it starts NotiCleanResultLoadThread and a rotating
 * circle whose listener, NotiCleanResultAnimationListener, receives the animation's start, repeat
 * and end events. An ad for the clean result is placed in ad_layout at a width derived from the
 * popup's dimensions, and the divider is hidden if that layout is GONE afterwards. Any unhandled
 * touch or any pause finishes the activity. onDestroy releases the ad and clears the three icons'
 * images.
 */
package boost.clean.speed.booster.cleaner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import boost.clean.ads2.AdViewBinder;
import boost.clean.tracking.AdDisplayTracker;
import boost.clean.utility.netmanager.FuncReporter;
import boost.clean.utility.netmanager.AnalyticsHelper;

public class ActivityNotiCleanResult extends Activity{
    /** UI Controls **/
    TextView memoryReleasedText;
    LinearLayout cleanFinishedLayout;
    TextView inCleaningText;
    ImageView cleanFinishedIcon;
    ImageView cleanIconCenter;
    ImageView cleanIconCircle;
    private LinearLayout cleanLayout;

    /** Native Ad things **/
    private View divideLine;
    private LinearLayout adLayout;
    private AdViewBinder adLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_clean_result);

        AdDisplayTracker.track(this, 1);

        AnalyticsHelper.startSession(ActivityNotiCleanResult.this, "YOUR_API_KEY");
        FuncReporter.addFunc(ActivityNotiCleanResult.this, "5");
        AnalyticsHelper.logEvent("ANCR_OO");

        cleanLayout = (LinearLayout)findViewById(R.id.clean_layout);
        // Clicks on the clean area go to NotiCleanResultClickListener, which is given this
        // activity.
        cleanLayout.setOnClickListener(new NotiCleanResultClickListener(this));

        // The views and the rotation are set up before the ad, so the cleaning animation starts
        // regardless of the ad.
        initViews();

        adLayout = (LinearLayout) findViewById(R.id.ad_layout);
        adLoader = new AdViewBinder(this, adLayout);
        int width = computeAdWidth(this);
        adLoader.showCleanResultAd(this, width);
        // Visibility is read right after showCleanResultAd returns. A later change to the ad
        // layout does not reach the divider.
        if(adLayout.getVisibility() == View.GONE) {
            divideLine = (View)findViewById(R.id.divide_line);
            divideLine.setVisibility(View.GONE);
        }
    }

    private int computeAdWidth(Context context) {
        // The popup width minus the horizontal margin on both sides. For example, 320 - 2 × 16 =
        // 288 px.
        return (int)context.getResources().getDimension(R.dimen.noti_clean_width) - (int)context.getResources().getDimension(R.dimen.ncr_activity_horizontal_margin) * 2;
    }

    private void initViews() {
        // The load thread is started before the views below are looked up, and it gets this
        // activity.
        startCleaning();
        cleanIconCenter = (ImageView)findViewById(R.id.cleanIconCenter);
        cleanIconCircle = (ImageView)findViewById(R.id.cleanIconCircle);
        cleanFinishedIcon = (ImageView)findViewById(R.id.cleanFinishedIcon);
        inCleaningText = (TextView) findViewById(R.id.in_cleaning);
        cleanFinishedLayout = (LinearLayout) findViewById(R.id.clean_finished_text);
        memoryReleasedText = (TextView)findViewById(R.id.memory_released);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.clean_rotate_anim);
        rotate.setDuration(4000);
        // The later call wins, so the rotation runs for 3000 ms.
        rotate.setDuration(3000);
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());
        rotate.setAnimationListener(new NotiCleanResultAnimationListener(this));
        cleanIconCircle.startAnimation(rotate);
    }

    private void startCleaning() {
        new NotiCleanResultLoadThread(this).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view handled close the popup, and returning true consumes them.
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means that leaving the popup closes it for good instead of returning
        // to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adLoader != null) {
            adLoader.release();
        }
        if(cleanIconCenter != null) {
            // A resource id of 0 clears the ImageView's drawable.
            cleanIconCenter.setImageResource(0);
        }
        if(cleanIconCircle != null) {
            cleanIconCircle.setImageResource(0);
        }
        if(cleanFinishedIcon != null) {
            cleanFinishedIcon.setImageResource(0);
        }
        System.gc();
    }
}
