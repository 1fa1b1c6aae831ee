/*
 * Most state lives in the private preferences file: the ignore list as one semicolon-joined
 * string, a setup flag and two timestamps used as throttles. The ignore list always passes through
 * parseIgnoreList, which trims, drops blanks and removes repeats while keeping order, so saving
 * and adding never store duplicates. Both running-app scans fill an ordered package-to-size map
 * and pass it to toAppInfos. That method filters out this app and ignored, uninstalled and system
 * packages, labels the rest, and can kill each one's background processes. The clean-time check
 * reads a separate preferences file.
 */
package boost.clean.utility;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Debug;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import boost.clean.custom.ui.AppInfo;
import boost.clean.speed.booster.cleaner.ActivityBoostShortCut;
import boost.clean.speed.booster.cleaner.MyAccessibilityService;
import boost.clean.speed.booster.cleaner.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers: the ignore list, running apps and killing them, screen state, the home-screen
 * shortcut, result throttles and bitmap loading.
 */
public class AppUtils {
    /**
     * Every preference read or write here except getLastCleanTime uses this file.
     */
    private static final String PREFS = "sp_app_utils";
    /** Apps used within this window count as running. */
    private static final long RECENT_WINDOW = 60 * 60 * 1000L;
    /** A result shown within this interval is not shown again. */
    private static final long RESULT_INTERVAL = 3 * 60 * 1000L;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---- ignore (white) list: package names joined with ';' ----

    public static String getIgnoreListData(Context context) {
        // null when nothing is stored, since saveWhiteList removes the key for an empty list.
        return prefs(context).getString("white_list", null);
    }

    /** Package name to package name; empty for null or blank data. */
    public static HashMap parseIgnoreList(String data) {
        // LinkedHashMap keeps first-seen order and drops repeats: " a; b;;a " gives the keys a and
        // b.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (data != null) {
            for (String pkg : data.split(";")) {
                if (pkg.trim().length() > 0) {
                    map.put(pkg.trim(), pkg.trim());
                }
            }
        }
        return map;
    }

    public static String[] getIgnoredPackages(Context context) {
        HashMap map = parseIgnoreList(getIgnoreListData(context));
        // Returns null, not an empty array, when no package is stored, so callers must check.
        return map.isEmpty() ? null : (String[]) map.keySet().toArray(new String[0]);
    }

    public static void saveWhiteList(Context context, String data) {
        HashMap map = parseIgnoreList(data);
        SharedPreferences.Editor editor = prefs(context).edit();
        // An empty list removes the key, so getIgnoreListData then returns null.
        if (map.isEmpty()) {
            editor.remove("white_list");
        } else {
            editor.putString("white_list", TextUtils.join(";", map.keySet()));
        }
        // commit writes to disk before returning.
        editor.commit();
    }

    public static void addToWhiteList(Context context, String pkg) {
        String data = getIgnoreListData(context);
        // Appends and saves again; the parse in saveWhiteList drops pkg if it is already there.
        saveWhiteList(context, data == null ? pkg : data + ";" + pkg);
    }

    public static void removeFromWhiteList(Context context, String pkg) {
        HashMap map = parseIgnoreList(getIgnoreListData(context));
        // Removing the last package joins an empty set to an empty string, which saveWhiteList
        // turns into removing the key.
        map.remove(pkg);
        saveWhiteList(context, TextUtils.join(";", map.keySet()));
    }

    // ---- running apps ----

    /**
     * The user apps used within the last hour (UsageStatsManager; needs usage access), except this
     * app and the keys of ignore. kill stops each one's background processes.
     */
    public static List<AppInfo> getRunningApps(Context context, int unit, boolean kill, HashMap ignore) {
        Map<String, Long> pkgs = new LinkedHashMap<>();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // Any app moved to the foreground or background in the last hour counts, even if it has
        // since ended; each value stays 0, so no memory is shown for these apps.
        UsageEvents events = usm.queryEvents(now - RECENT_WINDOW, now);
        // One Event object is reused for every getNextEvent call.
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND
                    || event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                // A repeated put keeps the key's first position, so order follows first
                // appearance.
                pkgs.put(event.getPackageName(), 0L);
            }
        }
        return toAppInfos(context, pkgs, kill, ignore);
    }

    /** Same from the given processes; memory is each package's total PSS (kB) times unit. */
    public static List<AppInfo> getRunningAppsFromProcesses(Context context, int unit, boolean kill, HashMap ignore,
            List<ActivityManager.RunningAppProcessInfo> processes, ActivityManager am) {
        Map<String, Long> pkgs = new LinkedHashMap<>();
        for (ActivityManager.RunningAppProcessInfo proc : processes) {
            // One memory query per process; total PSS is in kB, so 2048 kB with unit 1024 gives
            // 2097152, which is shown as "2.0MB".
            Debug.MemoryInfo[] mem = am.getProcessMemoryInfo(new int[] { proc.pid });
            long size = mem != null && mem.length > 0 ? (long) mem[0].getTotalPss() * unit : 0L;
            // Without a package list, the owner is the process name before any ':' suffix, so
            // "com.x:remote" gives "com.x".
            String[] owners = proc.pkgList != null ? proc.pkgList : new String[] { proc.processName.split(":")[0] };
            for (String pkg : owners) {
                // A package shared by several processes gets the sum of their sizes.
                Long old = pkgs.get(pkg);
                pkgs.put(pkg, (old == null ? 0L : old) + size);
            }
        }
        return toAppInfos(context, pkgs, kill, ignore);
    }

    /** One AppInfo per installed user package, leaving out this app and the ignored ones. */
    private static List<AppInfo> toAppInfos(Context context, Map<String, Long> pkgs, boolean kill, HashMap ignore) {
        PackageManager pm = context.getPackageManager();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<AppInfo> apps = new ArrayList<>();
        for (Map.Entry<String, Long> entry : pkgs.entrySet()) {
            String pkg = entry.getKey();
            // null names, this app and ignored packages are skipped before any lookup; ignore must
            // not be null.
            if (pkg == null || pkg.equals(context.getPackageName()) || ignore.containsKey(pkg)) {
                continue;
            }
            ApplicationInfo info;
            try {
                info = pm.getApplicationInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            // System apps are never listed or killed.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppInfo app = new AppInfo();
            app.setLabel(info.loadLabel(pm).toString());
            app.setPackageName(pkg);
            // A size of zero, as from the usage-events scan, leaves the memory text empty.
            app.setMemory(entry.getValue() > 0 ? ByteFormatter.formatBytes(entry.getValue()) : "");
            apps.add(app);
            if (kill) {
                // Killing happens while the list is built, so the returned apps are the ones just
                // killed; it needs the permission that canKillProcesses checks.
                am.killBackgroundProcesses(pkg);
            }
        }
        return apps;
    }

    public static List<AppInfo> scanMemory(Context context, int unit, boolean kill, HashMap ignore) {
        return getRunningApps(context, unit, kill, ignore);
    }

    public static List<AppInfo> scanMemoryLegacy(Context context, int unit, boolean kill, HashMap ignore) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null, and an empty list is returned then.
        return processes == null ? new ArrayList<AppInfo>()
                : getRunningAppsFromProcesses(context, unit, kill, ignore, processes, am);
    }

    public static void removePackage(List apps, String pkg) {
        for (Iterator it = apps.iterator(); it.hasNext();) {
            // Removes every entry with that package, not only the first; pkg must not be null.
            if (pkg.equals(((AppInfo) it.next()).getPackageName())) {
                it.remove();
            }
        }
    }

    /** Kills the background processes of the running, non-ignored apps. */
    public static void killBackgroundApps(Context context) {
        // Only the kill side effect matters here; the returned list is dropped.
        getRunningApps(context, 1024, true, parseIgnoreList(getIgnoreListData(context)));
    }

    public static void cleanMemory(Context context) {
        killBackgroundApps(context);
    }

    public static void coolCpu(Context context) {
        killBackgroundApps(context);
    }

    public static boolean canKillProcesses(Context context) {
        return context.checkCallingOrSelfPermission(android.Manifest.permission.KILL_BACKGROUND_PROCESSES)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Launchable user apps (label, package), without this app and the already ignored ones. */
    public static List<AppInfo> loadAppList(Context context) {
        // Each launcher activity adds its package, and apps with several launcher entries are not
        // repeated; system apps are removed later in toAppInfos.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Map<String, Long> pkgs = new LinkedHashMap<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            pkgs.put(info.activityInfo.packageName, 0L);
        }
        // kill is false, so listing never stops anything.
        return toAppInfos(context, pkgs, false, parseIgnoreList(getIgnoreListData(context)));
    }

    // ---- screen state ----

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts; the default and other modes give false.
        return ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    /** True right after a clean result was left (ActivityCleanResult stores now minus 47 s). */
    public static boolean needsRescan(Context context) {
        // A stored time of now minus 47 s gives 47000, under 50000, so this is true for about 3
        // more seconds; a time never stored reads 0 and gives false.
        return System.currentTimeMillis() - getLastCleanTime(context) < 50000;
    }

    public static void onAppListShown(Context context) {
    }

    public static long getLastCleanTime(Context context) {
        // 0 when never written.
        return context.getSharedPreferences("sp_et_te", Context.MODE_PRIVATE).getLong("sp_f_c_t", 0);
    }

    public static boolean isReversedLayout(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean shouldSortApps(Context context) {
        return false;
    }

    public static boolean isSetupDone(Context context) {
        return prefs(context).getBoolean("setup_done", false);
    }

    public static void runSetup(Context context) {
        createShortcut(context);
    }

    public static void markSetupDone(Context context) {
        prefs(context).edit().putBoolean("setup_done", true).commit();
    }

    /** Accessibility is on and this app's MyAccessibilityService is among the enabled services. */
    public static boolean isAccessibilityEnabled(Context context) {
        // Checks the global switch first; any value but 1 means off.
        if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        ComponentName own = new ComponentName(context, MyAccessibilityService.class);
        // The setting lists flattened component names separated by ':'; each is compared as a
        // ComponentName, so short and full class forms both match.
        for (String service : services == null ? new String[0] : services.split(":")) {
            if (own.equals(ComponentName.unflattenFromString(service))) {
                return true;
            }
        }
        return false;
    }

    public static void openAccessibilitySettings(Context context) {
        try {
            // NEW_TASK lets a non-activity context start it; a missing settings screen is ignored.
            context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
        }
    }

    /** A home-screen shortcut "one tap boost" that starts ActivityBoostShortCut. */
    public static void createShortcut(Context context) {
        Intent launch = new Intent(context, ActivityBoostShortCut.class).setAction(Intent.ACTION_MAIN);
        String label = context.getString(R.string.one_tap_boost);
        // API 26 and later pin through ShortcutManager, which asks the user to confirm; earlier
        // versions broadcast the launcher install action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutInfo shortcut = new ShortcutInfo.Builder(context, "one_tap_boost").setShortLabel(label)
                    .setIcon(Icon.createWithResource(context, R.drawable.rocket)).setIntent(launch).build();
            context.getSystemService(ShortcutManager.class).requestPinShortcut(shortcut, null);
        } else {
            Intent add = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            add.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
            add.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
            add.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.rocket));
            // "duplicate" false asks launchers that honor it not to add a second copy.
            add.putExtra("duplicate", false);
            context.sendBroadcast(add);
        }
    }

    // ---- result throttles ----

    private static boolean isDue(Context context, String key) {
        // Due after at least 3 minutes; a stamp from 2 minutes ago gives 120000, under 180000, so
        // not due, and an unset key reads 0, so the first check is always due.
        return System.currentTimeMillis() - prefs(context).getLong(key, 0) >= RESULT_INTERVAL;
    }

    private static void stamp(Context context, String key) {
        prefs(context).edit().putLong(key, System.currentTimeMillis()).commit();
    }

    public static boolean shouldShowResult(Context context) {
        return isDue(context, "result_shown_time");
    }

    public static void markResultShown(Context context) {
        stamp(context, "result_shown_time");
    }

    public static boolean canShowCpuCooled(Context context) {
        return isDue(context, "cpu_cooled_time");
    }

    public static void markCpuCooled(Context context) {
        stamp(context, "cpu_cooled_time");
    }

    // ---- bitmaps ----

    /** Blocking load of any java.net.URL (http, file, ...); null on any failure. */
    public static Bitmap loadBitmap(Context context, String url) {
        // Runs on the calling thread and may block on the network; try-with-resources closes the
        // stream.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    public static WeakReference<Bitmap> loadBitmap(byte[] data) {
        // null or empty data returns null without decoding.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            // decodeByteArray returns null for undecodable data, and wrap passes that on as null.
            return wrap(BitmapFactory.decodeByteArray(data, 0, data.length));
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static WeakReference<Bitmap> decodeBitmap(byte[] data) {
        return loadBitmap(data);
    }

    public static WeakReference<Bitmap> loadBitmapRef(Context context, String url) {
        return wrap(loadBitmap(context, url));
    }

    private static WeakReference<Bitmap> wrap(Bitmap bitmap) {
        // The reference is weak, so the bitmap can be collected once no caller holds a strong
        // reference.
        return bitmap == null ? null : new WeakReference<Bitmap>(bitmap);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Drops the stale ad snapshot before a new ad is loaded into it. */
    public static void prepareAdCache(Context context, String fileName) {
        // deleteFile works in the app's private files directory and returns false if no such file
        // existed.
        context.deleteFile(fileName);
    }
}
