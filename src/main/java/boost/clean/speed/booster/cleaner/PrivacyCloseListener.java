package boost.clean.speed.booster.cleaner;

import android.view.View;

/**
 * Click listener that closes the privacy screen by finishing its activity.
 */
class PrivacyCloseListener implements View.OnClickListener
{
    final ActivityPrivacy activity;

    PrivacyCloseListener(ActivityPrivacy activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
