// Stand-in for the outside ad SDK's app-event logger (package com.facebook.appevents), which is not
// available here: activate and deactivate are no-ops.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
