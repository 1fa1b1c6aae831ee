package boost.clean.speed.booster.cleaner;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import boost.clean.utility.CoreServiceBinder;
import boost.clean.utility.CleanListener;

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
        // dismissAction is signalled before the service is stored.
        activity.dismissAction.sendEmptyMessage(1);
        activity.coreService = ((CoreServiceBinder) service).getService();
        // The listener is set before startScan, so the activity is registered from the start of
        // the scan.
        activity.coreService.setListener(activity);
        activity.coreService.startScan();
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // Detaches the listener, then drops the service reference.
        activity.coreService.setListener((CleanListener) null);
        activity.coreService = null;
    }
}
