/*
 * Robolectric tests of the ad path, from preload to what the result screens and notifications
 * show: texts, image sizes and pixel colours. NativeAd here answers at once with a 64x64 blue icon
 * and a 240x126 green cover, so width and colour tell which image a view holds. Static state that
 * outlives a test is reset in tearDown so one test cannot feed the next: the no-fill set,
 * NativeAdLoader's cache and the xpp endpoint list.
 */
package boost.clean.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import boost.clean.Threads;
import boost.clean.ads2.AdPreloader;
import boost.clean.speed.booster.cleaner.ActivityCleanResult;
import boost.clean.speed.booster.cleaner.ActivityNotiCleanResult;
import boost.clean.speed.booster.cleaner.ActivityNotiRecommend;
import boost.clean.speed.booster.cleaner.R;
import boost.clean.utility.SwitchPreferences;
import boost.clean.utility.netmanager.LockScreenService;
import boost.clean.utility.settings.ApiEndpoints;
import boost.clean.utility.settings.PrefsStore;

import com.facebook.ads.NativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This copy of the xpp list is taken per test instance and restored in tearDown, because
     * placementConfigIdsAreResolved replaces the singleton's list.
     */
    private final List<String> xpp = new ArrayList<String>(ApiEndpoints.getInstance().xppUrls);
    private server.StubServer stub;

    @After
    public void tearDown() {
        // Calling setNoFill with no ids empties the no-fill set.
        NativeAd.setNoFill();
        // Clearing the cache keeps an ad loaded in this test from being served in the next one.
        NativeAdLoader.cache.clear();
        ApiEndpoints.getInstance().xppUrls.clear();
        ApiEndpoints.getInstance().xppUrls.addAll(xpp);
        if (stub != null) {
            stub.stop();
        }
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper each round so work
     * the loaders posted there gets to run. It then asserts the condition, so a timeout fails the
     * test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private String snapshotTitle(String file) {
        // Returns null while no snapshot file exists, so a missing snapshot reads as no title and
        // await keeps polling.
        CachedAd ad = new File(app.getFilesDir(), file).exists()
                ? new CachedAd().loadFromFile(app, file) : null;
        return ad == null ? null : ad.title;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Bitmap image(Activity a, int id) {
        // This cast assumes the ImageView holds a BitmapDrawable; anything else fails the test
        // with a ClassCastException.
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    private Notification notification(int id) throws InterruptedException {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        await(() -> shadowOf(nm).getNotification(id) != null);
        return shadowOf(nm).getNotification(id);
    }

    private <T extends Activity> T open(Notification n, Class<T> type) {
        // This is the intent saved in the notification's PendingIntent. The activity is built from
        // it, so the screen gets the same extras a tap would give.
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void scanPreloadWritesSnapshotThatCleanResultShows() throws Exception {
        // As MainScanThread: a worker thread with a Looper.
        HandlerThread scan = new HandlerThread("scan");
        scan.start();
        new Handler(scan.getLooper()).post(() -> AdPreloader.preloadBatteryResult(app));
        // The title carries the placement name, so a match shows the primary clean-result
        // placement filled and was written to the fadcra snapshot.
        await(() -> "Title FB_PLACEMENT_ID_CLEAN_RESULT".equals(snapshotTitle("fadcra")));
        scan.quit();
        // Images can now come only from the snapshot.
        for (File f : app.getCacheDir().listFiles()) {
            f.delete();
        }

        Activity a = Robolectric.buildActivity(ActivityCleanResult.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.adContainer).getVisibility());
        assertEquals("Title FB_PLACEMENT_ID_CLEAN_RESULT", text(a, R.id.ad_title));
        assertEquals("Body FB_PLACEMENT_ID_CLEAN_RESULT", text(a, R.id.ad_description));
        Bitmap banner = image(a, R.id.ad_banner);
        Bitmap icon = image(a, R.id.ad_icon);
        // Width 240 and green mark the cover; width 64 and blue below mark the icon.
        assertEquals(240, banner.getWidth());
        assertEquals(0xFF4CAF50, banner.getPixel(5, 5));
        assertEquals(64, icon.getWidth());
        assertEquals(0xFF3F51B5, icon.getPixel(5, 5));
        // All three loader threads must be gone within 3 s of the screen showing.
        Threads.assertEnded("AdLoadThread", "BannerLoadThread", "IconLoadThread");
    }

    @Test
    public void noFillOnKnownPlacementRetriesFillPlacement() throws Exception {
        // NativeAd sees the resolved id, not the key, so no-fill has to be set on the resolved id.
        String primary = AdPidResolver.resolvePid(app, "FB_PLACEMENT_ID_CLEAN_RESULT");
        NativeAd.setNoFill(primary);
        AdPreloader.preloadBatteryResult(app);
        // After the primary answers no-fill, the fill placement's ad is the one that lands in the
        // snapshot.
        await(() -> "Title FB_PLACEMENT_ID_FILL_CLEAN_RESULT".equals(snapshotTitle("fadcra")));
        assertNull(NativeAdLoader.getCachedAd(primary));
        assertTrue(AdImageLoader.isAdReady("FB_PLACEMENT_ID_FILL_CLEAN_RESULT"));

        Activity a = Robolectric.buildActivity(ActivityCleanResult.class).setup().get();
        assertEquals("Title FB_PLACEMENT_ID_FILL_CLEAN_RESULT", text(a, R.id.ad_title));
    }

    @Test
    public void placementConfigIdsAreResolved() throws Exception {
        // Port 0 picks a free port. No release file is given because only the placement route is
        // used.
        stub = new server.StubServer(0, new File(app.getFilesDir(), "stub"), null);
        ApiEndpoints.getInstance().xppUrls.clear();
        // With only the local server left in the list, AdConfigFetcher posts there.
        ApiEndpoints.getInstance().xppUrls.add(stub.url("/xpp"));
        new AdConfigFetcher(app).start();
        String pkg = app.getPackageName();
        // The server answers each field as <package>_<field>, so seeing this id shows the answer
        // was decoded and stored.
        await(() -> AdPidResolver.resolvePid(app, "FB_PLACEMENT_ID_FILL_BATTERY_LOCKER")
                .equals(pkg + "_fill_battery_locker_ad"));

        // Each key suffix pairs with the field the server names. The FILL_ variant of a key maps
        // to the fill_ field.
        String[][] map = {{"NOTIFY_RECOMMEND", "notify_recommend_ad"},
                {"NOTIFY_CLEAN_RESULT", "notify_clean_result_ad"}, {"CLEAN_RESULT", "clean_result_ad"},
                {"BATTERY_LOCKER", "battery_locker_ad"}};
        for (String[] m : map) {
            assertEquals(pkg + "_" + m[1], AdPidResolver.resolvePid(app, "FB_PLACEMENT_ID_" + m[0]));
            assertEquals(pkg + "_fill_" + m[1],
                    AdPidResolver.resolvePid(app, "FB_PLACEMENT_ID_FILL_" + m[0]));
        }
        // Exactly one placement request was sent, and its time was recorded, so another request is
        // not yet due.
        assertEquals(1, stub.records("/xpp").size());
        assertFalse(PrefsStore.isPlacementConfigReqDue(app));
    }

    @Test
    public void preloadCleanResultPostsNotificationOpeningCleanResultWithAd() throws Exception {
        AdPreloader.preloadCleanResult(app);
        // Id 1 is the clean-result notification; the ad notification in the next test is id 0.
        Notification n = notification(1);
        assertEquals(app.getString(R.string.notification_memory_high_title),
                n.extras.getString(Notification.EXTRA_TITLE));

        Activity a = open(n, ActivityNotiCleanResult.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.divide_line).getVisibility());
        assertEquals("Title FB_PLACEMENT_ID_NOTIFY_CLEAN_RESULT", text(a, R.id.ad_title));
        // The show thread must end once the ad is on screen.
        Threads.assertEnded("CleanAdShowThread");
    }

    @Test
    public void preloadLaterPostsAdNotificationOpeningRecommendWithAd() throws Exception {
        AdPreloader.preloadLater(app);
        Notification n = notification(0);
        assertEquals("Title FB_PLACEMENT_ID_NOTIFY_RECOMMEND", n.extras.getString(Notification.EXTRA_TITLE));
        // Large icon = the ad's icon (blue), big picture = its cover (green).
        assertEquals(0xFF3F51B5, n.getLargeIcon().getBitmap().getPixel(5, 5));
        Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class);
        assertEquals(0xFF4CAF50, picture.getPixel(5, 5));

        Activity a = open(n, ActivityNotiRecommend.class);
        // The recommend screen has to stay open with the ad on it.
        assertFalse(a.isFinishing());
        assertEquals("Title FB_PLACEMENT_ID_NOTIFY_RECOMMEND", text(a, R.id.ad_title));
        Threads.assertEnded("NotificationAdShowThread");
    }

    @Test
    public void switchesOffPostNothing() throws Exception {
        SwitchPreferences.setNotificationSwitch(app, 1); // recommend off
        SwitchPreferences.setNotificationSwitch(app, 3); // clean off
        // Creating the service runs onCreate, which calls both preloads; with both switches off
        // they must do nothing.
        Robolectric.setupService(LockScreenService.class);
        shadowOf(Looper.getMainLooper()).idle();
        // A short real sleep followed by a second idle gives delayed or background work the chance
        // to post something before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        assertTrue(NativeAdLoader.cache.isEmpty());
        // A value of -1 for both times means no notification time was ever recorded.
        assertEquals(-1, PrefsStore.getNotifyCleanLastTime(app));
        assertEquals(-1, PrefsStore.getNotifyAdLastTime(app));
    }
}
