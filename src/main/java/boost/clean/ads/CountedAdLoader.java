package boost.clean.ads;

import android.content.Context;

import boost.clean.tracking.AdDisplayTracker;
import boost.clean.utility.net.NetworkTypes;

public class CountedAdLoader extends NativeAdLoader {
    private int showLimit;

    public CountedAdLoader(Context context, String pid, int showLimit) {
        super(context, pid);
        this.showLimit = showLimit;
    }

    @Override
    public void loadAd() {
        // Offline, neither tracking nor loading happens.
        if (NetworkTypes.getNetworkType(context) == 0) {
            return;
        }

        // A showLimit of zero or less skips tracking but still loads.
        if (showLimit > 0) {
            AdDisplayTracker.track(context, showLimit);
        }

        super.loadAd();
    }
}
