package boost.clean.speed.booster.cleaner;

import android.content.Intent;
import android.view.View;

class IgnoreListAddListener implements View.OnClickListener
{
    final ActivityIgnoreList activity;

    IgnoreListAddListener(ActivityIgnoreList activity)
    {
        this.activity = activity;
    }

    /**
     * Opens the app picker; its confirm opens the ignore list again.
     */
    @Override
    public void onClick(View v)
    {
        activity.startActivity(new Intent(activity, ActivityAppList.class));
        activity.finish();
    }
}
