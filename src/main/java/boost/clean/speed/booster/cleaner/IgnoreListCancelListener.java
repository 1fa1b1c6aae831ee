/*
 * Cancel handler of the ignore list; finishing leaves the stored list as it was, since nothing is
 * removed here.
 */
package boost.clean.speed.booster.cleaner;

import android.view.View;

class IgnoreListCancelListener implements View.OnClickListener
{
    final ActivityIgnoreList activity;

    IgnoreListCancelListener(ActivityIgnoreList activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
