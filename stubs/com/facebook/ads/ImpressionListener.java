// Stand-in for the outside ad SDK (package com.facebook.ads), which is not available here: the
// impression callback.
package com.facebook.ads;

public interface ImpressionListener {
    void onLoggingImpression(Ad ad);
}
