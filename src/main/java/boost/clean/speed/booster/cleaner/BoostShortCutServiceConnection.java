package boost.clean.speed.booster.cleaner;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import boost.clean.utility.CoreServiceBinder;

class BoostShortCutServiceConnection implements ServiceConnection
{
    final ActivityBoostShortCut activity;

    BoostShortCutServiceConnection(ActivityBoostShortCut activity)
    {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        // lightRotateHandler is signalled before the service is stored.
        activity.lightRotateHandler.sendEmptyMessage(1);
        activity.coreService = ((CoreServiceBinder) service).getService();
        // The listener is set before startMemoryClean, so the activity is registered from the start
        // of the clean.
        activity.coreService.setListener(activity);
        activity.coreService.startMemoryClean();
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // Detaches the listener, then drops the service reference.
        activity.coreService.setListener(null);
        activity.coreService = null;
    }
}
