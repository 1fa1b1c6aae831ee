// Stand-in for the outside ad SDK (package com.facebook.ads), which is not available here: the
// ad-choices badge shown beside an ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
