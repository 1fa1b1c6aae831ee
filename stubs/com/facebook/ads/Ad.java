// Stand-in for the outside ad SDK (package com.facebook.ads), which is not available here: any ad.
package com.facebook.ads;

public interface Ad {
}
