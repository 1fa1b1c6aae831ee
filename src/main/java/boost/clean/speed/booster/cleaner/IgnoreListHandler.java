/*
 * Handler that completes loading on the ignore-list screen. On message 1 it hides the loading view
 * and builds an adapter over ignoreList, with whiteList as the third argument. The adapter is
 * attached only if whiteListView exists.
 */
package boost.clean.speed.booster.cleaner;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import boost.clean.custom.ui.AppListAdapter;
import boost.clean.utility.DisplayUtils;

public class IgnoreListHandler extends Handler
{
    /**
     * Held weakly; a message that arrives after the activity is collected is dropped.
     */
    private WeakReference<ActivityIgnoreList> activityRef = null;

    public IgnoreListHandler(ActivityIgnoreList activity)
    {
        activityRef = new WeakReference<ActivityIgnoreList>(activity);
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);

        ActivityIgnoreList activity = activityRef.get();

        if (activity == null) return;

        switch (message.what)
        {
            case 1:
                DisplayUtils.hideView(activity.loadingView);
                activity.whiteListAdapter = new AppListAdapter(activity, activity.ignoreList, activity.whiteList);
                if (activity.whiteListView != null) activity.whiteListView.setAdapter(activity.whiteListAdapter);
                break;
        }
    }
}
