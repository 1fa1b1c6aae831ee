/*
 * Tests the one-tap boost launched from a home-screen shortcut, the CLEAN_AND_EXIT service command
 * and shortcut pinning. FreeingActivityManager replaces the ActivityManager shadow so that each
 * background kill raises the reported available memory by FREED_PER_KILL. With pkg.ignored
 * whitelisted, a full run kills two apps and frees 2 × 150 MiB. The Choreographer is paused so
 * that animations only move when a test advances the looper clock. await polls in real time for
 * work done on background threads, while runUntil and run step the clock in 20 ms frames. Each
 * shortcut launch first needs a CoreService binder registered through bindNewCoreService.
 */
package boost.clean.speed.booster.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import boost.clean.utility.AppUtils;
import boost.clean.utility.ByteFormatter;
import boost.clean.utility.CoreService;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The one-tap boost shortcut (ActivityBoostShortCut, CoreService, tip) and CLEAN_AND_EXIT. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShortcutBoostTest.FreeingActivityManager.class)
public class ShortcutBoostTest {
    /**
     * 150 MiB, that is 157,286,400 bytes for each killed app.
     */
    static final long FREED_PER_KILL = 150L * 1024 * 1024;

    /** Each kill frees FREED_PER_KILL bytes of available memory. */
    @Implements(ActivityManager.class)
    public static class FreeingActivityManager extends ShadowActivityManager {
        /**
         * Static, so the shadow created for each context shares one total; volatile because kills
         * happen on a worker thread while the test thread reads it.
         */
        static volatile long available;

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            // super still records the kill, so getBackgroundPackage and the like keep working.
            super.killBackgroundProcesses(packageName);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            // For example, the first kill reports 157,286,400 bytes available and the second
            // 314,572,800.
            info.availMem = available += FREED_PER_KILL;
            setMemoryInfo(info);
        }
    }

    private Application app;
    private ActivityManager am;
    private Thread.UncaughtExceptionHandler defaultHandler;

    @Before
    public void runTwoApps() {
        // Captured before any activity or service runs, since either may install its own handler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Frames (and so the 4 s rotation) advance only with the clock, not with every idle().
        ShadowChoreographer.setPaused(true);
        // Static, so each test starts counting freed memory from zero.
        FreeingActivityManager.available = 0;
        app = RuntimeEnvironment.getApplication();
        am = app.getSystemService(ActivityManager.class);
        for (String p : new String[] {"pkg.a", "pkg.b", "pkg.ignored"}) {
            PackageInfo pi = new PackageInfo();
            pi.packageName = p;
            pi.applicationInfo = new ApplicationInfo();
            pi.applicationInfo.packageName = p;
            pi.applicationInfo.nonLocalizedLabel = "App";
            shadowOf(app.getPackageManager()).installPackage(pi);
            shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(p,
                    System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        }
        // pkg.ignored is whitelisted, so every boost must leave it running.
        AppUtils.saveWhiteList(app, "pkg.ignored");
        // Granted so the kills go through; the first test denies it again before its second
        // launch.
        shadowOf(app).grantPermissions(Manifest.permission.KILL_BACKGROUND_PROCESSES);
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        ShadowChoreographer.setPaused(false);
    }

    /** Waits (real time) for MemoryMeasureTask's result to reach the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 150 rounds of 100 ms real sleep, about 15 s.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Advances the clock in 20 ms frames until done (at most 10 s). */
    private static void runUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private static void run(long ms) {
        // For example, run(1000) from uptime 5000 steps frames until the clock reaches at least
        // 6000, which takes 50 frames.
        long end = SystemClock.uptimeMillis() + ms;
        runUntil(() -> SystemClock.uptimeMillis() >= end);
    }

    private void bindNewCoreService() {
        // Registers the binder of a freshly created CoreService, so the activity's bindService
        // connects to a new service each launch.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                Robolectric.buildService(CoreService.class).create().get().onBind(null));
    }

    private ActivityBoostShortCut startFromShortcut() {
        Intent intent = new Intent(app, ActivityBoostShortCut.class).setAction(Intent.ACTION_MAIN);
        // Source bounds are the tapped icon's screen rectangle; the activity finishes at once
        // without them.
        intent.setSourceBounds(new Rect(100, 400, 196, 496));
        ActivityBoostShortCut activity = Robolectric.buildActivity(ActivityBoostShortCut.class, intent).setup().get();
        // 50 ms of frames lets the start-up posts and the service connection run.
        run(50);
        return activity;
    }

    /** The tip TextView added to the activity's content root, or null. */
    private static TextView tip(ActivityBoostShortCut activity) {
        // The tip is the first TextView added directly to the content root; other children are
        // layouts.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView) {
                return (TextView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void shortcutBoostReportsFreedMemoryShowsTheTipAndFinishesAfterIt() throws Exception {
        bindNewCoreService();
        ActivityBoostShortCut first = startFromShortcut();
        // The light is centred over the icon and rotates once the service is connected.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) first.animLayout.getLayoutParams();
        // The icon's centre x is (100 + 196) / 2 = 148, so the left margin is 148 minus half the
        // layout width.
        assertEquals(148 - first.animLayout.getMeasuredWidth() / 2, lp.leftMargin);
        assertSame(first.rotateAnim, first.cleanLightImage.getAnimation());

        // Once the first run's task has killed both apps, a second launch 1 s later (that may kill
        // nothing) ends within the result interval of the first one's tip.
        await(() -> FreeingActivityManager.available == 2 * FREED_PER_KILL);
        // With the permission denied, the second launch is the run that may kill nothing.
        shadowOf(app).denyPermissions(Manifest.permission.KILL_BACKGROUND_PROCESSES);
        run(1000);
        bindNewCoreService();
        ActivityBoostShortCut second = startFromShortcut();
        // Each activity's freedMemory stays 1 until its run's measurement arrives.
        await(() -> first.freedMemory != 1 && second.freedMemory != 1);
        // The first run killed pkg.a and pkg.b: 2 × FREED_PER_KILL.
        assertEquals(2 * FREED_PER_KILL, first.freedMemory);
        assertTrue(shadowOf(am).isPackageForceStopped("pkg.a") && shadowOf(am).isPackageForceStopped("pkg.b"));
        assertFalse(shadowOf(am).isPackageForceStopped("pkg.ignored"));

        runUntil(() -> tip(first) != null);
        assertFalse(second.dismissed);
        // The main layout is hidden while the tip shows.
        assertEquals(View.INVISIBLE, first.mainLayout.getVisibility());
        TextView tip = tip(first);
        // The tip shows the "cleaned" string with ByteFormatter's value and no parentheses.
        String value = ByteFormatter.formatBytes(2 * FREED_PER_KILL);
        assertEquals(app.getString(R.string.cleaned, value).replace("(", "").replace(")", ""),
                tip.getText().toString());
        Spanned text = (Spanned) tip.getText();
        // The freed amount alone is colored with one_tap_memory_color.
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(value, text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        assertEquals(app.getColor(R.color.one_tap_memory_color), span.getForegroundColor());
        // The tip carries a left compound drawable.
        assertNotNull(tip.getCompoundDrawables()[0]);
        assertFalse(first.isFinishing());

        runUntil(() -> tip(second) != null);
        // The second run freed nothing, so it shows cleanedNull.
        assertEquals(app.getString(R.string.cleanedNull), tip(second).getText().toString());

        // Both screens finish once their tips have run, and the first one's tip is removed.
        runUntil(() -> first.isFinishing() && second.isFinishing());
        assertNull(tip(first));
    }

    @Test
    public void startWithoutSourceBoundsFinishesAtOnce() {
        Intent intent = new Intent(app, ActivityBoostShortCut.class).setAction(Intent.ACTION_MAIN);
        ActivityBoostShortCut activity = Robolectric.buildActivity(ActivityBoostShortCut.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        // Without source bounds no service is bound either.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void cleanAndExitKillsToastsAndStops() throws Exception {
        // startCommand(0, 1) delivers the CLEAN_AND_EXIT intent with flags 0 and start id 1.
        ServiceController<CoreService> controller = Robolectric.buildService(CoreService.class,
                new Intent("com.boost.clean.cleaner.service.CLEAN_AND_EXIT")).create().startCommand(0, 1);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // This toast formats the amount with the platform Formatter, while the shortcut tip uses
        // ByteFormatter.
        assertEquals(app.getString(R.string.cleaned, Formatter.formatShortFileSize(app, 2 * FREED_PER_KILL)),
                ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(am).isPackageForceStopped("pkg.a") && shadowOf(am).isPackageForceStopped("pkg.b"));
        assertFalse(shadowOf(am).isPackageForceStopped("pkg.ignored"));
        // The service does not stop itself right after the clean; it does so only after about 5 s
        // of clock time.
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        run(5000);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void createShortcutPinsAShortcutToTheBoostScreen() {
        // createShortcut pins exactly one shortcut.
        AppUtils.createShortcut(app);
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals(app.getString(R.string.one_tap_boost), pinned.get(0).getShortLabel().toString());
        Intent target = pinned.get(0).getIntent();
        // The shortcut targets ActivityBoostShortCut with ACTION_MAIN, the same intent
        // startFromShortcut builds.
        assertEquals(new ComponentName(app, ActivityBoostShortCut.class), target.getComponent());
        assertEquals(Intent.ACTION_MAIN, target.getAction());
    }
}
