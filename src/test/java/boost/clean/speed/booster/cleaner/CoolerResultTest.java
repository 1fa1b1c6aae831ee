/*
 * Covers the CPU cooler flow and the result screens that follow. The cooler is driven by running
 * its timer task by hand. The cool result is checked for its first and repeat texts, the rating
 * card for whether a store package is installed, and the clean result for released memory and the
 * stored clean time. Every result screen must return to MainActivity with CLEAR_TOP and SINGLE_TOP
 * and finish itself, which assertReturnedToMain checks. Static fields of CpuScanner and
 * MemoryManager are read or set directly.
 */
package boost.clean.speed.booster.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import boost.clean.Threads;
import boost.clean.ads.AdImageLoader;
import boost.clean.custom.ui.MemoryManager;
import boost.clean.custom.views.CpuScanner;
import boost.clean.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CoolerResultTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static boolean scanning() { // set at once by CpuScanner.startScanning/stopScanning
        // Reads the private static idle field by reflection; scanning means it is false.
        return !(Boolean) ReflectionHelpers.getStaticField(CpuScanner.class, "idle");
    }

    private String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Intent assertReturnedToMain(android.app.Activity a) {
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags must equal exactly these two, with no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
        assertTrue(a.isFinishing());
        return main;
    }

    @Test
    public void coolerSequenceEndsOnCoolResultAndResumeDoesNotRescan() throws Exception {
        // Not setup(): while the scan runs, its passes chain frame after frame and an idle would not end.
        ActivityController<ActivityCPUCooler> controller = Robolectric.buildActivity(ActivityCPUCooler.class)
                .create().start().postCreate(null).resume();
        ActivityCPUCooler cooler = controller.get();
        assertTrue(scanning());
        // Runs the timer's work at once on the test thread instead of waiting for the real timer.
        new CoolerTimerTask(new CoolerHandler(cooler)).run(); // what the 3.8 s timer does
        controller.visible(); // idles: the scan's first frame, then the fade-out, fan and cooling animations
        assertTrue(cooler.scanDone);
        assertEquals(View.GONE, cooler.scanner.getVisibility());
        assertEquals(app.getString(R.string.cpu_cooling), text(cooler, R.id.txtScanCpu));
        assertEquals(View.VISIBLE, cooler.findViewById(R.id.cpuCoolerSnow).getVisibility());
        assertEquals(ActivityCPUCoolResult.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cooler.isFinishing());
        // A pause and resume after the scan has finished must not start scanning again.
        controller.pause().resume();
        assertFalse(scanning());

        // The result shows the default ad that the cooler preloaded; its image threads end.
        for (int i = 0; i < 100 && !AdImageLoader.isAdReady(""); i++) {
            Thread.sleep(10);
        }
        ActivityCPUCoolResult result = Robolectric.buildActivity(ActivityCPUCoolResult.class).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.adContainer).getVisibility());
        Threads.assertEnded("BannerLoadThread", "IconLoadThread");
    }

    @Test
    public void coolResultShowsCooledDownThenJustOptimized() {
        ActivityCPUCoolResult first = Robolectric.buildActivity(ActivityCPUCoolResult.class).setup().get();
        assertEquals(app.getString(R.string.cpu_cooled_down), text(first, R.id.cpu_cooled_down));
        String dropped = text(first, R.id.temp_dropped);
        // The drop must be 0 or 1 with at most one decimal, so for example "… 0.7℃" or "… 1℃"
        // match.
        assertTrue(dropped, dropped.matches(app.getString(R.string.cpu_temp_dropped) + " [01](\\.\\d)?℃"));
        assertEquals(View.GONE, first.findViewById(R.id.five_star_rate).getVisibility()); // no Play Store
        first.findViewById(R.id.back).performClick();
        assertReturnedToMain(first);

        // A second result in the same run shows the just-optimized text and hides the drop line.
        ActivityCPUCoolResult second = Robolectric.buildActivity(ActivityCPUCoolResult.class).setup().get();
        assertEquals(app.getString(R.string.cpu_just_optimized), text(second, R.id.cpu_cooled_down));
        assertEquals(View.GONE, second.findViewById(R.id.temp_dropped).getVisibility());
        second.findViewById(R.id.superCleanerMaskLayer).performClick();
        assertReturnedToMain(second);
    }

    @Test
    public void fiveStarRateOpensTheStorePageWhenPlayStoreIsInstalled() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        // With this package registered, the package manager reports the store as installed, and
        // the rating card appears on both result screens.
        shadowOf(app.getPackageManager()).installPackage(store);
        assertEquals(View.VISIBLE, Robolectric.buildActivity(ActivityCleanResult.class).setup().get()
                .findViewById(R.id.five_star_rate).getVisibility());

        ActivityCPUCoolResult result = Robolectric.buildActivity(ActivityCPUCoolResult.class).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.five_star_rate).getVisibility());
        // Clears the starts left over from setting up the activities, so the next poll returns the
        // rating intent.
        shadowOf(app).clearNextStartedActivities();
        result.findViewById(R.id.five_star_rate_btn).performClick();
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rating intent opens this app's own market page and is bound to the store package.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), rate.getData());
        assertEquals("com.android.vending", rate.getPackage());
        result.findViewById(R.id.five_star_feedback).performClick();
        assertEquals(ActivityFeedback.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Rated: the clean result no longer asks.
        assertEquals(View.GONE, Robolectric.buildActivity(ActivityCleanResult.class).setup().get()
                .findViewById(R.id.five_star_rate).getVisibility());
    }

    @Test
    public void cleanResultShowsReleasedMemoryAndReturnsToMain() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 1500 MB are available now and startMemory is 300 MB lower, so the released memory is
        // 1500 − 1200 = 300 MB, shown as "300MB".
        info.availMem = 1500L * 1024 * 1024;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
        MemoryManager.startMemory = info.availMem - 300L * 1024 * 1024; // before the boost

        ActivityCleanResult result = Robolectric.buildActivity(ActivityCleanResult.class).setup().get();
        assertEquals("300MB", text(result, R.id.memory_released));
        long before = System.currentTimeMillis();
        result.findViewById(R.id.back).performClick();
        long recorded = AppUtils.getLastCleanTime(app);
        // The saved time is the click time set back 47 s, so it must fall between before − 47 s
        // and now − 47 s.
        assertTrue(recorded >= before - 47000 && recorded <= System.currentTimeMillis() - 47000);
        assertEquals(ActivityCleanResult.class.getName(), assertReturnedToMain(result).getStringExtra("trigger"));

        // Back does the same, but a clean time within the last 47 s is kept.
        long recent = System.currentTimeMillis() - 1000;
        // Writes a clean time from 1 s ago into the preferences that getLastCleanTime reads, as
        // the assert below shows.
        app.getSharedPreferences("sp_et_te", 0).edit().putLong("sp_f_c_t", recent).commit();
        ActivityCleanResult again = Robolectric.buildActivity(ActivityCleanResult.class).setup().get();
        again.onBackPressed();
        assertEquals(recent, AppUtils.getLastCleanTime(app));
        assertReturnedToMain(again);
    }
}
