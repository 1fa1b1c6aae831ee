/*
 * Click handler that records the tap under function code 32 and event MAXW, then opens the
 * ignore-list screen without finishing the main activity.
 */
package boost.clean.speed.booster.cleaner;

import android.content.Intent;
import android.view.View;

import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

class MainIgnoreListClickListener implements View.OnClickListener
{
    final MainActivity activity;

    MainIgnoreListClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        FuncReporter.addFunc(activity, "32");
        AnalyticsHelper.logEvent("MAXW");
        Intent intent = new Intent(activity, ActivityIgnoreList.class);
        activity.startActivity(intent);
    }
}
