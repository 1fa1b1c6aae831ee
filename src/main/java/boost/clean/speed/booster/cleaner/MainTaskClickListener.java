package boost.clean.speed.booster.cleaner;

import android.view.View;

import boost.clean.utility.PopupMenuHelper;
import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

class MainTaskClickListener implements View.OnClickListener
{
    final MainActivity activity;

    MainTaskClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        FuncReporter.addFunc(activity, "10");
        AnalyticsHelper.logEvent("MA_M");
        // Each click builds a new popup anchored to moreLayout and replaces the previous one in
        // customView.
        activity.customView= PopupMenuHelper.createMenu(activity);
        activity.customView.show(activity.moreLayout);
    }
}
