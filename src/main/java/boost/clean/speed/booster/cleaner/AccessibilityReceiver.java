package boost.clean.speed.booster.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import boost.clean.custom.views.FloatTips;

public class AccessibilityReceiver extends BroadcastReceiver
{
    final MainActivity activity;

    public AccessibilityReceiver(MainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The service has just been switched on: hides the tips over the settings, brings MainActivity
     * back and runs the boost, which now takes the accessibility path.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        FloatTips.hide();
        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        activity.onBoostClicked();
    }
}
