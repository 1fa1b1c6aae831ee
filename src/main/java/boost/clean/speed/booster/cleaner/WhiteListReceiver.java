package boost.clean.speed.booster.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Receiver that forwards white-list broadcasts to MainActivity. An add action updates its app
 * items with mode 1 and a remove action with mode 2, each passing the selected package names.
 */
public class WhiteListReceiver extends BroadcastReceiver
{
    final MainActivity activity;

    public WhiteListReceiver(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        ArrayList<String> selectedApps = intent.getStringArrayListExtra("selectapps");
        // A broadcast without the selectapps list is ignored, whatever its action.
        if (selectedApps == null) return;
        if ("boost.clean.white.list.add".equals(action))
        {
            activity.updateAppItems(activity, 1, selectedApps);
        }
        else if ("boost.clean.white.list.remove".equals(action))
        {
            activity.updateAppItems(activity, 2, selectedApps);
        }
    }
}
