/*
 * Drives MainActivity under Robolectric through its start, scan, ignore, boost and exit paths. The
 * "running" apps come from packages installed in the shadow PackageManager and from foreground
 * events added to the shadow UsageStatsManager. Each test builds the activity through start().
 * scanned() then waits in real time, pumping the main looper, until the background scan has filled
 * the app list and the grid has appeared. The boost test walks a MyAccessibilityService by hand
 * through the settings pages the activity opens, feeding it node trees and reading back the clicks
 * it performs. tearDown resets the static CleanManager and service state and the floating tips, so
 * one test's state does not reach the next.
 */
package boost.clean.speed.booster.cleaner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.TextView;

import boost.clean.Threads;
import boost.clean.ads.CachedAd;
import boost.clean.custom.views.FloatTips;
import boost.clean.utility.AppUtils;
import boost.clean.utility.CleanManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/** The start behind the repackaging check, and the main screen's jobs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before any activity exists, so it is the runner's
     * handler and not the one MainActivity installs; start() and tearDown put it back.
     */
    private final Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * One back key-down event reused by the back-button tests; dispatchKeyEvent returns true when
     * the activity consumes it.
     */
    private final KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    /**
     * Runs after every test because the flags below are static and outlive the activity under
     * test.
     */
    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
        // CleanManager.enabled is true while a boost runs and makes the activity swallow keys, so
        // it must be false before the next test builds an activity.
        CleanManager.enabled = false;
        CleanManager.current = null;
        // MyAccessibilityService keeps its action statically; the connect test leaves it at 1.
        MyAccessibilityService.resetAction();
        // Removes any floating tip window left by the accessibility-settings flow.
        FloatTips.hide();
    }

    @Test
    public void startsBehindTheRepackagingCheckAndShowsTheBoostedState() throws Exception {
        // By the time setup() returns, the repackaging check has already shown its toast and
        // finished the activity, yet the scan still runs.
        MainActivity a = start();
        assertTrue(ShadowToast.showedToast(app.getString(R.string.repackaged_tips)));
        assertTrue(a.isFinishing());
        // nothing runs: the scan ends on the green "boosted" state, whose button closes the screen
        waitUntil(() -> app.getString(R.string.boosted).equals(a.oneTapCleanText.getText().toString()));
        assertEquals(View.VISIBLE, a.cleanResultLayout.getVisibility());
        assertEquals(View.GONE, a.appListContainer.getVisibility());
        assertEquals(View.VISIBLE, a.boostButton1.getVisibility());
        assertEquals(R.drawable.b_g_1, shadowOf(a.boostButton1.getDrawable()).getCreatedFromResId());
        // The earlier finish left the flag set; clearing it lets the next assertion prove the
        // button finishes the screen itself.
        unfinish(a);
        a.boostButton1.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutUsageAccessShowsTheBoostedStateWithoutScanning() throws Exception {
        running("pkg.a");
        // MODE_IGNORED for GET_USAGE_STATS denies usage access, so pkg.a's recorded use cannot be
        // read.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        MainActivity a = start();
        // A real sleep lets any background work run, then 100 ms of looper time delivers what it
        // posted; the state must already be "boosted" with an empty list.
        Thread.sleep(200);
        idle(100);
        assertEquals(app.getString(R.string.boosted), a.oneTapCleanText.getText().toString());
        assertTrue(a.apps.isEmpty());
    }

    @Test
    public void scanShowsTheCountAndGridOfRunningApps() throws Exception {
        running("pkg.a", "pkg.b");
        MainActivity a = scanned(2);
        View root = a.getWindow().getDecorView();
        // appNum shows the count of scanned apps, here 2.
        assertEquals("2", text(root, R.id.appNum));
        assertEquals(app.getString(R.string.activity_main_n_apps_slow_down_phone), text(root, R.id.appNumDescription));
        assertEquals(View.VISIBLE, root.findViewById(R.id.appNumDescription).getVisibility());
        // Labels come from running(): "pkg.a" becomes "App A".
        assertEquals("App A", text(a.appGrid.getChildAt(0), R.id.appName));
        assertEquals("App B", text(a.appGrid.getChildAt(1), R.id.appName));
        assertNotNull(((ImageView) a.appGrid.getChildAt(1).findViewById(R.id.appIcon)).getDrawable());
        assertEquals(View.GONE, a.loadingView.getVisibility());
        assertEquals(View.VISIBLE, a.boostButton1.getVisibility());
        // A red boost button marks apps waiting to be boosted, against the green b_g_1 of the
        // boosted state.
        assertEquals(R.drawable.b_r_1, shadowOf(a.boostButton1.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(R.string.one_tap_boost), a.oneTapCleanText.getText().toString());
        // the scan's ad preload reaches the clean result's snapshot, and the scan's threads end
        waitUntil(() -> new CachedAd().loadFromFile(app, "fadcra") != null);
        assertEquals("Title FB_PLACEMENT_ID_CLEAN_RESULT", new CachedAd().loadFromFile(app, "fadcra").title);
        Threads.assertEnded("MainScanThread", "MainDelayThread");
    }

    @Test
    public void tappingAnAppIgnoresItAndTappingAgainRestoresIt() throws Exception {
        running("pkg.a", "pkg.b");
        MainActivity a = scanned(2);
        // Child 1 is pkg.b's cell.
        View cell = a.appGrid.getChildAt(1);
        // Saved so the test can check that un-ignoring brings the same memory text back.
        String memory = text(cell, R.id.appMemory);
        // Baseline child count; the fly-to-ignore-list animation adds one temporary view.
        int layers = a.mainLayout.getChildCount();
        // Position 1 in performItemClick(view, position, id) toggles pkg.b.
        a.appGrid.performItemClick(cell, 1, 1);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.toBeGray).getVisibility());
        assertEquals(app.getColor(R.color.font_color_gray), ((TextView) cell.findViewById(R.id.appName)).getCurrentTextColor());
        assertEquals(app.getString(R.string.activity_main_has_ignore), text(cell, R.id.appMemory));
        // The ignore choice is persisted through AppUtils, not only shown in the grid.
        assertArrayEquals(new String[] {"pkg.b"}, AppUtils.getIgnoredPackages(app));
        assertEquals(layers + 1, a.mainLayout.getChildCount()); // the icon flies to the ignore list
        // After 700 ms of looper time the animation has ended and its flying view has been
        // removed.
        idle(700);
        assertEquals(layers, a.mainLayout.getChildCount());

        a.appGrid.performItemClick(cell, 1, 1);
        assertEquals(View.GONE, cell.findViewById(R.id.toBeGray).getVisibility());
        assertEquals(memory, text(cell, R.id.appMemory));
        // Restoring the only ignored app leaves no list at all, so getIgnoredPackages returns null
        // rather than an empty array.
        assertNull(AppUtils.getIgnoredPackages(app));
    }

    @Test
    public void boostKillsAndForceStopsTheNonIgnoredAppsThenShowsTheResult() throws Exception {
        ContentResolver cr = app.getContentResolver();
        // Marking the app's service as enabled in secure settings lets the boost start cleaning
        // directly; without it the next test sees the enable dialog instead.
        Settings.Secure.putInt(cr, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(cr, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/.MyAccessibilityService");
        running("pkg.a", "pkg.b", "pkg.c");
        MainActivity a = scanned(3);
        // ignored after onCreate: the boost must neither kill nor stop it
        a.appGrid.performItemClick(a.appGrid.getChildAt(2), 2, 2);
        a.boostButton1.performClick();

        ActivityManager am = a.getSystemService(ActivityManager.class);
        // Waits until at least one kill has reached the shadow ActivityManager, then the sleep
        // below lets the remaining kills finish.
        waitUntil(() -> shadowOf(am).getBackgroundPackage() != null);
        Thread.sleep(300);
        assertEquals("pkg.b", shadowOf(am).getBackgroundPackage()); // last kill; pkg.c comes after it
        assertTrue(CleanManager.enabled);
        int toasts = ShadowToast.shownToastCount();
        assertTrue(a.dispatchKeyEvent(back)); // keys are swallowed while cleaning
        // An unchanged toast count shows that the swallowed back press did not trigger the "press
        // again" toast.
        assertEquals(toasts, ShadowToast.shownToastCount());

        // The service is created only now; the clean waits on the details pages, which it handles
        // from accessibility events.
        MyAccessibilityService service = Robolectric.setupService(MyAccessibilityService.class);
        // The boost first opened pkg.a's app-details settings page.
        assertDetailsOpened("pkg.a");
        // A page labelled "App B" does not belong to pkg.a, so its force-stop button stays
        // untouched.
        assertTrue(shadowOf(page(service, "App B", true)).getPerformedActions().isEmpty()); // not A's page
        // A matching label with an enabled force-stop button gets exactly one click.
        AccessibilityNodeInfo stop = page(service, "App A", true);
        assertEquals(Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(stop).getPerformedActions());
        // The confirm dialog's OK button is found by the platform id android:id/button1; clicking
        // it is followed by one global back.
        AccessibilityNodeInfo ok = AccessibilityNodeInfo.obtain();
        ok.setViewIdResourceName("android:id/button1");
        show(service, ok);
        assertEquals(Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(ok).getPerformedActions());
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK),
                shadowOf(service).getGlobalActionsPerformed());

        // After pkg.a, the clean moves on to pkg.b's details page.
        assertDetailsOpened("pkg.b");
        // A disabled force-stop button means the app is already stopped, so nothing is clicked and
        // the clean goes on.
        assertTrue(shadowOf(page(service, "App B", false)).getPerformedActions().isEmpty()); // already stopped
        // With pkg.c ignored, pkg.b is the last app, so the result screen starts and nothing after
        // it.
        assertEquals(ActivityCleanResult.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
        // Once the clean is over, the flag is cleared and a back press shows the exit toast again.
        assertFalse(CleanManager.enabled);
        assertTrue(a.dispatchKeyEvent(back));
        assertEquals(app.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        Threads.assertEnded("MainJunkCleanThread");
    }

    @Test
    public void boostWithoutTheServiceOpensItsSettingsAndGoesOnOnceItConnects() throws Exception {
        running("pkg.a");
        MainActivity a = scanned(1);
        // No accessibility service is enabled here, so boosting shows a dialog asking the user to
        // open the setting.
        a.boostButton1.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.open_super_clean_title), text(dialog.getWindow().getDecorView(), R.id.title));
        // The positive button both dismisses the dialog and opens the system accessibility
        // settings.
        dialog.findViewById(R.id.positiveButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());
        // The shadow WindowManager lists every view added to it, which tipsShown counts.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        waitUntil(() -> tipsShown(windows) > 0); // the float tips over the settings
        // a second try shows a new tip in place of the first
        a.boostButton1.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // The sleep covers the tip's delayed show; only one tip may exist afterwards.
        Thread.sleep(1000);
        assertEquals(1, tipsShown(windows));

        ContentResolver cr = app.getContentResolver();
        Settings.Secure.putInt(cr, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(cr, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/.MyAccessibilityService");
        // Connecting the service once it is enabled removes the tip and resumes the boost that was
        // waiting.
        Robolectric.setupService(MyAccessibilityService.class).onServiceConnected();
        idle(10);
        assertEquals(0, tipsShown(windows));
        Threads.assertEnded("DelayedShowTask");
        assertDetailsOpened("pkg.a"); // the latest start comes first
        Intent front = nextStarted();
        // MainActivity is brought back with REORDER_TO_FRONT, which reuses the existing instance
        // rather than stacking a new one.
        assertEquals(MainActivity.class.getName(), front.getComponent().getClassName());
        assertTrue((front.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertEquals(1, MyAccessibilityService.action);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity a = start();
        // The repackaging check finished the activity at start; clearing the flag makes the exit
        // decision visible.
        unfinish(a);
        // The first press is consumed and shows the "press again to exit" toast.
        assertTrue(a.dispatchKeyEvent(back));
        assertEquals(app.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        Thread.sleep(2100); // the app reads the wall clock
        a.dispatchKeyEvent(back); // too late: counts as a first press again
        // One more toast means the late press was treated as a new first press.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        // This press comes within two seconds of the previous one, so the activity finishes.
        a.dispatchKeyEvent(back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void whiteListBroadcastsGrayAndRestoreGridApps() throws Exception {
        running("pkg.a", "pkg.b");
        MainActivity a = scanned(2);
        View cellA = a.appGrid.getChildAt(0);
        View cellB = a.appGrid.getChildAt(1);
        String memory = text(cellB, R.id.appMemory);
        // The add broadcast names only pkg.b, so only cell B turns gray and cell A stays as it
        // was.
        app.sendBroadcast(selectApps("boost.clean.white.list.add"));
        // Idling the main looper delivers the broadcast to the activity's receiver.
        idle(10);
        assertEquals(View.VISIBLE, cellB.findViewById(R.id.toBeGray).getVisibility());
        assertEquals(app.getString(R.string.activity_main_has_ignore), text(cellB, R.id.appMemory));
        assertEquals(View.GONE, cellA.findViewById(R.id.toBeGray).getVisibility());
        // The remove broadcast ungrays pkg.b and brings back its memory text.
        app.sendBroadcast(selectApps("boost.clean.white.list.remove"));
        idle(10);
        assertEquals(View.GONE, cellB.findViewById(R.id.toBeGray).getVisibility());
        assertEquals(memory, text(cellB, R.id.appMemory));
    }

    // ---- helpers ----

    /** Installs user apps labelled "App X" (X = last letter upper-cased), used a few seconds ago in this order. */
    private void running(String... pkgs) {
        // Wall-clock time, because usage events are stamped and queried by wall time.
        long now = System.currentTimeMillis();
        for (int i = 0; i < pkgs.length; i++) {
            PackageInfo pi = new PackageInfo();
            pi.packageName = pkgs[i];
            pi.applicationInfo = new ApplicationInfo();
            pi.applicationInfo.packageName = pkgs[i];
            // For example "pkg.b" becomes "App B".
            pi.applicationInfo.nonLocalizedLabel = "App " + pkgs[i].substring(pkgs[i].length() - 1).toUpperCase();
            shadowOf(app.getPackageManager()).installPackage(pi);
            // For three packages the events fall at now-5000, now-4000 and now-3000 ms: all in the
            // past and in argument order.
            shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(pkgs[i], now - 5000 + i * 1000,
                    UsageEvents.Event.MOVE_TO_FOREGROUND);
        }
    }

    private MainActivity start() {
        // setup() takes the activity through create, start and resume.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.setDefaultUncaughtExceptionHandler(saved); // CrashHandler would exit the JVM
        return a;
    }

    /** Starts and lets the scan find n apps; the spinner's fade then brings the grid. */
    private MainActivity scanned(int n) throws Exception {
        MainActivity a = start();
        // The scan runs on a background thread, so the list size is polled.
        waitUntil(() -> a.apps.size() == n);
        // At most 100 rounds of 100 ms looper time plus 10 ms real sleep, about 10 s of looper
        // time, for the grid to be created after the spinner's fade.
        for (int i = 0; i < 100 && a.appGrid == null; i++) {
            idle(100);
            Thread.sleep(10);
        }
        assertNotNull(a.appGrid);
        // One grid cell for each scanned app.
        assertEquals(n, a.appGrid.getChildCount());
        return a;
    }

    /** The repackaging check has finished the activity; clears the flag to see later finish() calls. */
    private static void unfinish(MainActivity a) {
        // mFinished is Activity's private field behind isFinishing().
        ReflectionHelpers.setField(a, "mFinished", false);
    }

    private static void idle(long ms) {
        // idleFor moves the paused main looper's clock forward and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 10 ms real sleep, about 3 s; each round also runs main-looper
        // tasks, where background threads post their results.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        // Pops the next recorded activity start; returns null once none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertDetailsOpened(String pkg) {
        Intent details = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // For example "package:pkg.a" for the first app boosted.
        assertEquals("package:" + pkg, details.getDataString());
    }

    /** Shows a settings details page with the app's label and a force stop button; returns the button. */
    private static AccessibilityNodeInfo page(MyAccessibilityService service, String label, boolean stoppable) {
        // Builds a root with two children: a label node and a force-stop button carrying the
        // settings app's resource id, which is what the service looks for.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo name = AccessibilityNodeInfo.obtain();
        name.setText(label);
        AccessibilityNodeInfo stop = AccessibilityNodeInfo.obtain();
        stop.setViewIdResourceName("com.android.settings:id/force_stop_button");
        // false imitates an already stopped app, whose button the service must not click.
        stop.setEnabled(stoppable);
        shadowOf(root).addChild(name);
        shadowOf(root).addChild(stop);
        show(service, root);
        return stop;
    }

    private static void show(MyAccessibilityService service, AccessibilityNodeInfo root) {
        shadowOf(service).setRootInActiveWindow(root);
        // A content-changed event makes the service read the root set just above as the active
        // window.
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED));
    }

    private static int tipsShown(ShadowWindowManagerImpl windows) {
        int tips = 0;
        for (View v : windows.getViews()) {
            // A tip window is recognised by its close view; no other window added to the
            // WindowManager counts.
            if (v.findViewById(R.id.close) != null) {
                tips++;
            }
        }
        return tips;
    }

    private Intent selectApps(String action) {
        // setPackage limits the broadcast to this app; the "selectapps" extra lists pkg.b.
        return new Intent(action).setPackage(app.getPackageName())
                .putStringArrayListExtra("selectapps", new ArrayList<>(Arrays.asList("pkg.b")));
    }
}
