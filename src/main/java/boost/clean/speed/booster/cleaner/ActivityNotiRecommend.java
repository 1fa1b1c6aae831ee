/*
 * A popup that shows a recommendation ad inside result_popup, sized from a single dimension. A
 * click on the popup goes to NotiRecommendCloseListener, which is given this activity. Touches
 * outside any view are swallowed, a pause finishes the activity, and onDestroy releases the ad
 * holder.
 */
package boost.clean.speed.booster.cleaner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import boost.clean.ads2.AdViewBinder;
import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

public class ActivityNotiRecommend extends Activity{
    private LinearLayout resultPopup;

    /** Native Ad things **/
    private AdViewBinder adLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_re);
        AnalyticsHelper.startSession(ActivityNotiRecommend.this, "YOUR_API_KEY");
        FuncReporter.addFunc(ActivityNotiRecommend.this, "6");
        AnalyticsHelper.logEvent("ANR_OO");
        resultPopup = (LinearLayout)findViewById(R.id.result_popup);
        resultPopup.setOnClickListener(new NotiRecommendCloseListener(this));
        // The ad is placed in the same layout that carries the close click listener.
        adLoader = new AdViewBinder(this, resultPopup);
        int width = computeAdWidth(this);
        adLoader.showRecommendAd(this, width);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reached the activity without finishing, so tapping outside the
        // popup content does nothing.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the popup finishes it, so it is never resumed.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adLoader != null) {
            adLoader.release();
        }
        System.gc();
    }

    private int computeAdWidth(Context context) {
        // Uses the dimension as the whole width, with no margins subtracted.
        return (int)context.getResources().getDimension(R.dimen.recommend_ad_width);
    }
}
