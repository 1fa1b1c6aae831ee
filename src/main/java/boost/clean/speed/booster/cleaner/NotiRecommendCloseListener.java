/*
 * Click listener that closes the recommendation screen by finishing its activity.
 */
package boost.clean.speed.booster.cleaner;

import android.view.View;

class NotiRecommendCloseListener implements View.OnClickListener
{
    final ActivityNotiRecommend activity;

    NotiRecommendCloseListener(ActivityNotiRecommend activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
