package boost.clean.utility.netmanager;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Session and event log of the app, written to the system log. Needs no session first and never
 * throws.
 */
public class AnalyticsHelper {
    private static final String TAG = "AnalyticsHelper";

    public static void startSession(Context context, String apiKey) {
        Log.d(TAG, "session " + apiKey + " " + context);
    }

    public static void onStart(Context context) {
        Log.d(TAG, "start " + context);
    }

    public static void onEnd(Context context) {
        Log.d(TAG, "end " + context);
    }

    public static void logEvent(String event) {
        Log.d(TAG, "event " + event);
    }

    public static void logEventWithParam(String event, String param) {
        Log.d(TAG, "event " + event + " " + param);
    }

    public static void logEventWithParams(String event, Map params) {
        Log.d(TAG, "event " + event + " " + params);
    }
}
