/*
 * Click handler that logs the tap with function code 32 and event MCWB and opens the ignore-list
 * screen. It differs from the ignore-list button handler only in the event name.
 */
package boost.clean.speed.booster.cleaner;

import android.content.Intent;
import android.view.View;

import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

class MainWhiteListClickListener implements View.OnClickListener
{
    final MainActivity activity;

    MainWhiteListClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        FuncReporter.addFunc(activity, "32");
        AnalyticsHelper.logEvent("MCWB");
        Intent intent = new Intent(activity, ActivityIgnoreList.class);
        activity.startActivity(intent);
    }
}
