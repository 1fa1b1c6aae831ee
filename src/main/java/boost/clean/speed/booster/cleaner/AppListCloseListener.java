/*
 * Click listener that closes the app-list screen by finishing the activity it was built with.
 */
package boost.clean.speed.booster.cleaner;

import android.view.View;

class AppListCloseListener implements View.OnClickListener
{
    final ActivityAppList activity;

    AppListCloseListener(ActivityAppList activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
