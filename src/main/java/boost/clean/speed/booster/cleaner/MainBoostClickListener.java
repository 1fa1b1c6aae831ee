/*
 * Click handler for the boost button. It records the tap in both analytics helpers, starts the
 * boost thread through the activity, and then calls onBoostClicked.
 */
package boost.clean.speed.booster.cleaner;

import android.view.View;

import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

class MainBoostClickListener implements View.OnClickListener
{
    final MainActivity activity;

    MainBoostClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        FuncReporter.addFunc(activity, "11");
        AnalyticsHelper.logEvent("MA_B");
        activity.runBoostThread();
        activity.onBoostClicked();
    }
}
