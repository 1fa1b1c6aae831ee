/*
 * Handler that completes app-list loading. On message 1, sent by AppListLoadThread once appList is
 * filled, it hides the loading image and attaches a new adapter built over appList and
 * selectedApps.
 */
package boost.clean.speed.booster.cleaner;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import boost.clean.custom.ui.AppListAdapter;
import boost.clean.utility.DisplayUtils;

public class AppListHandler extends Handler
{
    /**
     * Held weakly, so queued messages do not keep a finished activity alive; handleMessage returns
     * once the activity has been collected.
     */
    private WeakReference<ActivityAppList> activityRef = null;

    public AppListHandler(ActivityAppList activity)
    {
        activityRef = new WeakReference<ActivityAppList>(activity);
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);

        ActivityAppList activity = activityRef.get();

        if (activity == null) return;

        switch (message.what)
        {
            case 1:
                DisplayUtils.hideView(activity.loadingImage);
                activity.adapter = new AppListAdapter(activity, activity.appList, activity.selectedApps);
                if (activity.listView != null) activity.listView.setAdapter(activity.adapter);
                break;
        }
    }
}
