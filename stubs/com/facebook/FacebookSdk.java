// Stand-in for the outside ad SDK's initialisation (package com.facebook), which is not available
// here: a no-op.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
