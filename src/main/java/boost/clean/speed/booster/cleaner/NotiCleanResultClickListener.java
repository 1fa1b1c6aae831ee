/*
 * Click listener whose onClick does nothing, so a click on its view has no effect.
 */
package boost.clean.speed.booster.cleaner;

import android.view.View;

class NotiCleanResultClickListener implements View.OnClickListener
{
    final ActivityNotiCleanResult activity;

    NotiCleanResultClickListener(ActivityNotiCleanResult activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {

    }
}
