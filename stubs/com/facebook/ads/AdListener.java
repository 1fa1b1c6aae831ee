// Stand-in for the outside ad SDK (package com.facebook.ads), which is not available here: load
// callbacks.
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdClicked(Ad ad);
}
