// Stand-in for the outside ad SDK's app-event logger (package com.facebook.appevents), which is not
// available here: activate (a) and deactivate (b) are no-ops.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
