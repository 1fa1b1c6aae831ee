/*
 * Loader that, when getNetworkType is not 0, records a tracking event for its slot through
 * AdDisplayTracker before each load.
 */
package boost.clean.ads;

import android.content.Context;

import boost.clean.tracking.AdDisplayTracker;
import boost.clean.utility.net.NetworkTypes;

public class CountedAdLoader extends NativeAdLoader {
    private int trackingSlot;

    public CountedAdLoader(Context context, String pid, int trackingSlot) {
        super(context, pid);
        this.trackingSlot = trackingSlot;
    }

    @Override
    public void loadAd() {
        if (NetworkTypes.getNetworkType(context) == 0) {
            return;
        }

        // A trackingSlot of zero or less skips tracking but still loads.
        if (trackingSlot > 0) {
            AdDisplayTracker.track(context, trackingSlot);
        }

        // Tracking runs again on each fallback reload, since LoaderHandler calls this loadAd.
        super.loadAd();
    }
}
