package boost.clean.ads;

import android.content.Context;

public class AdPidResolver {

    // Maps a default placement id to the one stored in preferences, if any
    public static String resolvePid(Context context, String origPid) {
        String realPid = "";
        if ("FB_PLACEMENT_ID_1".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "FB_PLACEMENT_ID_1");
        } else if("FB_PLACEMENT_ID_2".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "FB_PLACEMENT_ID_2");
        } else if("FB_PLACEMENT_ID_3".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "FB_PLACEMENT_ID_3");
        } else if("FB_PLACEMENT_ID_4".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "FB_PLACEMENT_ID_4");
        } else if("".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "");
        } else if("".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "");
        }

        if ("FB_PLACEMENT_ID_5".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "FB_PLACEMENT_ID_5");
        } else if("FB_PLACEMENT_ID_6".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "FB_PLACEMENT_ID_6");
        } else if("FB_PLACEMENT_ID_7".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "FB_PLACEMENT_ID_7");
        } else if("FB_PLACEMENT_ID_8".equals(origPid)) {
            realPid = AdPidPrefs.getPid(context, "FB_PLACEMENT_ID_8");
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
     * True when pid equals the resolved id of placements 1 to 4. Null or blank is false.
     * Placements 5 to 8 do not count, so a failed fallback is not retried again unless its id also
     * matches one of them.
     */
    public static boolean isKnownPid(Context context, String pid) {
        if (pid == null || "".equals(pid.trim())) {
            return false;
        }

        return resolvePid(context, "FB_PLACEMENT_ID_1").equals(pid) ||
                resolvePid(context, "FB_PLACEMENT_ID_2").equals(pid) ||
                resolvePid(context, "FB_PLACEMENT_ID_3").equals(pid) ||
                resolvePid(context, "FB_PLACEMENT_ID_4").equals(pid) ||
                resolvePid(context, "").equals(pid) ||
                resolvePid(context, "").equals(pid);
    }

    /**
     * Maps a primary placement to its fallback, comparing resolved ids: 1 to 5, 2 to 6, 3 to 7, 4
     * to 8. Null gives null. An id matching none gives an empty string, which the error handler
     * treats as no fallback.
     */
    public static String getFallbackPid(Context context, String pid) {
        if (pid == null) {
            return null;
        }

        String fallbackPid = "";
        if (resolvePid(context, "FB_PLACEMENT_ID_1").equals(pid)) {
            fallbackPid = resolvePid(context, "FB_PLACEMENT_ID_5");
        } else if (resolvePid(context, "FB_PLACEMENT_ID_2").equals(pid)) {
            fallbackPid = resolvePid(context, "FB_PLACEMENT_ID_6");
        } else if (resolvePid(context, "FB_PLACEMENT_ID_3").equals(pid)) {
            fallbackPid = resolvePid(context, "FB_PLACEMENT_ID_7");
        } else if (resolvePid(context, "FB_PLACEMENT_ID_4").equals(pid)) {
            fallbackPid = resolvePid(context, "FB_PLACEMENT_ID_8");
        } else if (resolvePid(context, "").equals(pid)) {
            fallbackPid = resolvePid(context, "");
        } else if (resolvePid(context, "").equals(pid)) {
            fallbackPid = resolvePid(context, "");
        }
        return fallbackPid;
    }

}
