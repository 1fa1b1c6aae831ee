/*
 * Click handler placed on the first boost button once boosting is done. It records the tap in both
 * analytics helpers and finishes the main activity.
 */
package boost.clean.speed.booster.cleaner;

import android.view.View;

import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

class MainFinishClickListener implements View.OnClickListener
{
    final MainActivityHandler handler;
    private final MainActivity activity;

    MainFinishClickListener(MainActivityHandler handler, MainActivity activity)
    {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        FuncReporter.addFunc(activity, "29");
        AnalyticsHelper.logEvent("EOK");
        activity.finish();
    }
}
