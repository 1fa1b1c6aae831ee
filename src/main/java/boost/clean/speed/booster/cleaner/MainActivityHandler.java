/*
 * Main-screen handler that drives the boost UI from background threads. Message 1 fades the rocket
 * loading and 2 shows the finished "boosted" state. Message 3 brings back the scan button and 4
 * shows a tip over an app item. Message 5 refreshes the app count and, through MainDelayThread,
 * leads to message 4 about a second later.
 */
package boost.clean.speed.booster.cleaner;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import boost.clean.custom.views.TipsHelper;
import boost.clean.utility.AppUtils;

class MainActivityHandler extends Handler
{
    /**
     * Held weakly so pending messages do not keep MainActivity alive; each message is ignored once
     * the activity is collected.
     */
    private WeakReference<MainActivity> activityRef = null;

    public MainActivityHandler(MainActivity activity)
    {
        activityRef = new WeakReference<MainActivity>(activity);
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);

        MainActivity activity = activityRef.get();
        if (activity == null) return;

        switch (message.what)
        {
            case 1:
                activity.fadeRocketLoading();
                break;

            // Sent by MainScanThread when no running apps are found. The result layout replaces
            // the app list, and the first boost button becomes a finish button.
            case 2:
                activity.hideBoostViews();
                activity.startButtonAnimations();
                activity.setButtonRed(false);
                activity.boostButton1.setVisibility(View.VISIBLE);
                activity.boostButton2.setVisibility(View.VISIBLE);
                activity.boostButton3.setVisibility(View.VISIBLE);
                activity.oneTapCleanText.setVisibility(View.VISIBLE);
                activity.appListContainer.setVisibility(View.GONE);
                activity.cleanResultLayout.setVisibility(View.VISIBLE);
                activity.boostButton1.setOnClickListener(new MainFinishClickListener(this, activity));
                activity.oneTapCleanText.setText(R.string.boosted);
                break;

            case 3:
                activity.showScanButton(true);
                activity.loadingView.setVisibility(View.GONE);
                break;

            case 4:
                if (activity.appGrid != null)
                {
                    // the tip points at the last item in reversed layout, else at the first
                    View target;
                    if (AppUtils.isReversedLayout(activity))
                    {
                        target = activity.appGrid.getChildAt(activity.apps.size() - 1);
                    }
                    else
                    {
                        target = activity.appGrid.getChildAt(0);
                    }
                    // BadTokenException is thrown when the activity's window can no longer host a
                    // new window. It is swallowed so that a late message does not crash the app.
                    try
                    {
                        TipsHelper.showTips(activity, target);
                    }
                    catch (WindowManager.BadTokenException e)
                    {
                    }
                }
                break;

            case 5:
                activity.updateAppCount();


                new MainDelayThread(this, activity).start();

                break;
        }
    }
}
