package boost.clean.ads;

import android.content.Context;

public class AdPidResolver {

    // Maps a default placement id to the one stored in preferences, if any
    public static String resolvePid(Context context, String origPid) {
        String realPid = "";
        if ("FB_PLACEMENT_ID_NOTIFY_RECOMMEND".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "FB_PLACEMENT_ID_NOTIFY_RECOMMEND");
        } else if("FB_PLACEMENT_ID_NOTIFY_CLEAN_RESULT".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "FB_PLACEMENT_ID_NOTIFY_CLEAN_RESULT");
        } else if("FB_PLACEMENT_ID_CLEAN_RESULT".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "FB_PLACEMENT_ID_CLEAN_RESULT");
        } else if("FB_PLACEMENT_ID_BATTERY_LOCKER".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "FB_PLACEMENT_ID_BATTERY_LOCKER");
        } else if("".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "");
        } else if("".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "");
        }

        if ("FB_PLACEMENT_ID_FILL_NOTIFY_RECOMMEND".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "FB_PLACEMENT_ID_FILL_NOTIFY_RECOMMEND");
        } else if("FB_PLACEMENT_ID_FILL_NOTIFY_CLEAN_RESULT".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "FB_PLACEMENT_ID_FILL_NOTIFY_CLEAN_RESULT");
        } else if("FB_PLACEMENT_ID_FILL_CLEAN_RESULT".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "FB_PLACEMENT_ID_FILL_CLEAN_RESULT");
        } else if("FB_PLACEMENT_ID_FILL_BATTERY_LOCKER".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "FB_PLACEMENT_ID_FILL_BATTERY_LOCKER");
        } else if("".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "");
        } else if("".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "");
        }

        // A missing or blank stored value falls back to origPid, so an unmapped or unknown id,
        // including null, comes back unchanged. Stored values come back trimmed.
        if (realPid == null || "".equals(realPid.trim())) {
            realPid = origPid;
        } else {
            realPid = realPid.trim();
        }

        return realPid;
    }

    /**
     * True when pid equals the resolved id of a primary placement. Null or blank is false.
     * The FILL_ placements do not count, so a failed fallback is not retried again unless its id also
     * matches one of them.
     */
    public static boolean isKnownPid(Context context, String pid) {
        if (pid == null || "".equals(pid.trim())) {
            return false;
        }

        return resolvePid(context, "FB_PLACEMENT_ID_NOTIFY_RECOMMEND").equals(pid) ||
                resolvePid(context, "FB_PLACEMENT_ID_NOTIFY_CLEAN_RESULT").equals(pid) ||
                resolvePid(context, "FB_PLACEMENT_ID_CLEAN_RESULT").equals(pid) ||
                resolvePid(context, "FB_PLACEMENT_ID_BATTERY_LOCKER").equals(pid) ||
                resolvePid(context, "").equals(pid) ||
                resolvePid(context, "").equals(pid);
    }

    /**
     * Maps a primary placement to its fallback, comparing resolved ids: each X to
     * FILL_X. Null gives null. An id matching none gives an empty string, which the error handler
     * treats as no fallback.
     */
    public static String getFallbackPid(Context context, String pid) {
        if (pid == null) {
            return null;
        }

        String fallbackPid = "";
        if (resolvePid(context, "FB_PLACEMENT_ID_NOTIFY_RECOMMEND").equals(pid)) {
            fallbackPid = resolvePid(context, "FB_PLACEMENT_ID_FILL_NOTIFY_RECOMMEND");
        } else if (resolvePid(context, "FB_PLACEMENT_ID_NOTIFY_CLEAN_RESULT").equals(pid)) {
            fallbackPid = resolvePid(context, "FB_PLACEMENT_ID_FILL_NOTIFY_CLEAN_RESULT");
        } else if (resolvePid(context, "FB_PLACEMENT_ID_CLEAN_RESULT").equals(pid)) {
            fallbackPid = resolvePid(context, "FB_PLACEMENT_ID_FILL_CLEAN_RESULT");
        } else if (resolvePid(context, "FB_PLACEMENT_ID_BATTERY_LOCKER").equals(pid)) {
            fallbackPid = resolvePid(context, "FB_PLACEMENT_ID_FILL_BATTERY_LOCKER");
        } else if (resolvePid(context, "").equals(pid)) {
            fallbackPid = resolvePid(context, "");
        } else if (resolvePid(context, "").equals(pid)) {
            fallbackPid = resolvePid(context, "");
        }
        return fallbackPid;
    }

}
