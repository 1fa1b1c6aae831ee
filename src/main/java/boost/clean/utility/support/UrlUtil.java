/*
 * Each getter returns the ApiEndpoints singleton's own list field, not a copy, so a caller that
 * changes a list changes what every later exchange uses. The context argument is not used.
 */
package boost.clean.utility.support;

import android.content.Context;

import boost.clean.utility.settings.ApiEndpoints;

import java.util.List;

/**
 * The endpoint lists of ApiEndpoints (primary first, then the fallback), by exchange.
 */
public class UrlUtil {

    public static List getCrashUrls(Context context) {
        return ApiEndpoints.getInstance().crashUrls;
    }

    public static List getCrashUploadUrls(Context context) {
        return ApiEndpoints.getInstance().crashReportUrls;
    }

    public static List getFeedbackUrls(Context context) {
        return ApiEndpoints.getInstance().feedbackUrls;
    }

    public static List getUpdateUrls(Context context) {
        return ApiEndpoints.getInstance().updateUrls;
    }

    public static List<String> getXppidUrls(Context context) {
        return ApiEndpoints.getInstance().xppUrls;
    }
}
