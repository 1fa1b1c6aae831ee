package boost.clean.speed.booster.cleaner;

import android.view.View;
import android.widget.RelativeLayout;

import boost.clean.ads2.AdLoadListener;

/**
 * Once an ad is bound, shows the ad area and moves the charge stages up above it.
 */
class FastChargeReadyListener implements AdLoadListener {
    final ActivityFastCharge activity;

    FastChargeReadyListener(ActivityFastCharge activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        activity.findViewById(R.id.ad_container).setVisibility(View.VISIBLE);
        View stages = activity.findViewById(R.id.three_charge_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) stages.getLayoutParams();
        params.bottomMargin = activity.adVisibleBottomMargin;
        stages.setLayoutParams(params);
    }
}
