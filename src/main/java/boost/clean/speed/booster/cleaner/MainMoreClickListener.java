package boost.clean.speed.booster.cleaner;

import android.view.View;

import boost.clean.utility.PopupMenuHelper;
import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

class MainMoreClickListener implements View.OnClickListener
{
    final MainActivity activity;

    MainMoreClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        FuncReporter.addFunc(activity, "10");
        AnalyticsHelper.logEvent("MA_M");
        // Each click builds a new popup anchored to moreLayout and replaces the previous one in
        // popupMenu.
        activity.popupMenu= PopupMenuHelper.createMenu(activity);
        activity.popupMenu.show(activity.moreLayout);
    }
}
