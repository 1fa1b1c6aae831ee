package boost.clean.ads;

import android.content.Context;

import boost.clean.utility.AppUtils;
import boost.clean.utility.net.NetworkTypes;

public class ThrottledAdLoader extends NativeAdLoader {

    public ThrottledAdLoader(Context context, String pid) {
        super(context, pid);
    }

    @Override
    public void loadAd() {
        // A network type of 0 stops here, before the cache file is prepared or read.
        if (NetworkTypes.getNetworkType(context) == 0) {
            return;
        }

        if (shouldLoad(context)) {
            AppUtils.prepareAdCache(context, "fadcra");
            super.loadAd();
        }
    }

    /**
     * Without a cached clean-result ad or fill ad, always loads. loadFromFile returns null on any
     * read failure, which also allows a load.
     */
    public boolean shouldLoad(Context context) {
        boolean isCachedAdAvailable = AdImageLoader.isAdReady(AdPidResolver.resolvePid(context, "FB_PLACEMENT_ID_CLEAN_RESULT")) || AdImageLoader.isAdReady(AdPidResolver.resolvePid(context, "FB_PLACEMENT_ID_FILL_CLEAN_RESULT"));
        if (isCachedAdAvailable) {
            // Skip loading while the ad saved to the cache file is younger than five minutes
            CachedAd cachedAd = new CachedAd().loadFromFile(context, "fadcra");
            return cachedAd == null || System.currentTimeMillis() - cachedAd.timestamp > 300000L;
        }
        return true;
    }

}
