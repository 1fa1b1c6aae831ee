// Stand-in for the outside ad SDK (package com.facebook.ads), which is not available here: load
// callbacks, a(ad) loaded, a(ad, error) failed, b(ad) clicked.
package com.facebook.ads;

public interface AdListener {
    void a(Ad ad);

    void a(Ad ad, AdError error);

    void b(Ad ad);
}
