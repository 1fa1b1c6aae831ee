/*
 * Drives the charging screen end to end. A sticky battery broadcast sets the level and plug state,
 * and LockScreenService registers the power receiver. A POWER_CONNECTED broadcast must then start
 * ActivityFastCharge, which plugIn builds from the very intent that was started. Helpers check
 * stage icons and label colours, the one visible status text, touch gestures fed through the
 * sliding layout, and the settings popup. Every broadcast is followed by draining the main looper,
 * since receivers and posted updates only run then.
 */
package boost.clean.speed.booster.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import boost.clean.Threads;
import boost.clean.battery.PowerReceiver;
import boost.clean.utility.netmanager.LockScreenService;

import com.facebook.ads.NativeAd;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** Power receiver, charging screen, charge tips, LockScreenService. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ChargingScreenTest {
    private Application app;
    /**
     * Created lazily by plugIn and kept for the rest of the test, so a second plugIn reuses it
     * instead of creating another service.
     */
    private ServiceController<LockScreenService> lockScreen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts at 50 % on AC, so the first plug-in shows only the fast stage lit.
        battery(50, BatteryManager.BATTERY_PLUGGED_AC);
        // The user installed the app four hours ago (the locker waits 3 h).
        app.getSharedPreferences("AAA_TEE", 0).edit()
                .putLong("first_launch_time", System.currentTimeMillis() - 4 * 3600_000L).commit();
    }

    @After
    public void tearDown() {
        // Static fields outlive a test in the same JVM. Without this reset, a later test could
        // find a screen counted as visible, and plug events would go to it instead of starting a
        // new one.
        ActivityFastCharge.isVisible = false;
        NativeAd.setNoFill();
    }

    private void battery(int level, int plugged) {
        // The broadcast is sticky, so receivers registered later still see this state. A scale of
        // 100 makes the level a percentage directly.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void power(String action) {
        app.sendBroadcast(new Intent(action));
        idle();
    }

    /** With LockScreenService running, plugs in and opens the one screen that this starts. */
    private ActivityController<ActivityFastCharge> plugIn() {
        if (lockScreen == null) {
            lockScreen = Robolectric.buildService(LockScreenService.class).create();
        }
        power(Intent.ACTION_POWER_CONNECTED);
        // The started intent is taken off the queue. The second poll proves that the one broadcast
        // started exactly one activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(ActivityFastCharge.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("powerConnect", false));
        // An activity started from a non-activity context must carry NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Building from the captured intent gives the activity the same extras and flags as the
        // one that was started.
        return Robolectric.buildActivity(ActivityFastCharge.class, started).setup();
    }

    /**
     * The cases used in the tests: 50 lights fast only, 85 adds full, 100 lights all three, and 70
     * after unplugging lights none.
     */
    private static void assertStages(ActivityFastCharge a, int level, boolean fast, boolean full, boolean trickle) {
        assertEquals(level + "%", ((TextView) a.findViewById(R.id.batteryTxt)).getText().toString());
        assertStage(a, R.id.fast_charge_img, R.id.fast_charge_txt, fast ? R.drawable.c_f_on : R.drawable.c_f_of, fast);
        assertStage(a, R.id.full_charge_img, R.id.full_charge_txt, full ? R.drawable.c_fu_on : R.drawable.c_fu_of, full);
        assertStage(a, R.id.trickle_charge_img, R.id.trickle_charge_txt, trickle ? R.drawable.c_t_on : R.drawable.c_t_of, trickle);
    }

    private static void assertStage(ActivityFastCharge a, int img, int txt, int drawable, boolean on) {
        // getCreatedFromResId reports which drawable resource the image came from, so lit and
        // unlit icons are compared by resource id rather than pixels.
        assertEquals(drawable, shadowOf(((ImageView) a.findViewById(img)).getDrawable()).getCreatedFromResId());
        // A lit stage's label is white; an unlit one uses the charge text colour.
        int colour = a.getResources().getColor(on ? R.color.white : R.color.battery_charge_text_color);
        assertEquals(colour, ((TextView) a.findViewById(txt)).getCurrentTextColor());
    }

    private static void assertTexts(ActivityFastCharge a, int shown) {
        // Exactly one status text may be visible: the id given as shown must be VISIBLE, and the
        // other two must not be.
        for (int id : new int[] {R.id.charging_text, R.id.charge_complete_text, R.id.charge_disconnected_text}) {
            assertEquals(id == shown, a.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    private static void touch(View root, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are relative to root, which receives the event directly.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Drags from the centre of {@code from} to the right by {@code dx} px and lets go. */
    private static void slide(View root, View from, float dx) {
        int[] r = new int[2], v = new int[2];
        root.getLocationInWindow(r);
        from.getLocationInWindow(v);
        // Moves the centre of from into root's coordinates by subtracting the two window
        // positions. For example, root at (0,100) and a 200×80 view at (40,300) give x = 40 + 100
        // = 140 and y = 200 + 40 = 240.
        float x = v[0] - r[0] + from.getWidth() / 2f, y = v[1] - r[1] + from.getHeight() / 2f;
        touch(root, MotionEvent.ACTION_DOWN, x, y);
        // Four equal MOVE steps reach dx, so dx 0 gives a plain down and up at the centre, which
        // is a tap.
        for (int i = 1; i <= 4; i++) {
            touch(root, MotionEvent.ACTION_MOVE, x + dx * i / 4, y);
        }
        touch(root, MotionEvent.ACTION_UP, x + dx, y);
        // Two seconds of looper time let the snap-back or closing animation after release run to
        // its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Opens the settings popup and picks the row showing {@code title}. */
    private void pickMenuItem(ActivityFastCharge a, int title) {
        a.findViewById(R.id.settings).performClick();
        // Takes the popup the application showed most recently, which is the one opened by the
        // settings click.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.listViewMenu);
        // Each row is inflated from the adapter without a convertView and clicked with its index
        // as both position and id. A title that matches no row clicks nothing, and the check below
        // then fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (a.getString(title).equals(((TextView) row.findViewById(R.id.actionTitle)).getText().toString())) {
                list.performItemClick(row, i, i);
            }
        }
        idle();
        assertFalse(popup.isShowing());
    }

    @Test
    public void pluggingInOpensScreenWithLevelAndLitStages() {
        ActivityFastCharge a = plugIn().get();
        // At 50 % on plug-in, only the fast stage is lit, the charging text shows, the fast
        // stage's wave animation runs and the clock text is filled.
        assertStages(a, 50, true, false, false);
        assertTexts(a, R.id.charging_text);
        AnimationDrawable wave = (AnimationDrawable) ((ImageView) a.findViewById(R.id.fast_charge_water)).getDrawable();
        assertTrue(wave.isRunning());
        assertFalse(((TextView) a.findViewById(R.id.time)).getText().toString().isEmpty());
    }

    @Test
    public void levelChangesAndUnplugUpdateTheScreen() {
        ActivityFastCharge a = plugIn().get();
        // The plug type also changes, from AC to USB, while the lit stages follow the level.
        battery(85, BatteryManager.BATTERY_PLUGGED_USB);
        assertStages(a, 85, true, true, false);
        assertTexts(a, R.id.charging_text);
        battery(100, BatteryManager.BATTERY_PLUGGED_AC);
        assertStages(a, 100, true, true, true);
        assertTexts(a, R.id.charge_complete_text);
        // The level drops to 70 before the unplug, so the unplugged screen reads 70 % with every
        // stage dark.
        battery(70, BatteryManager.BATTERY_PLUGGED_AC);
        // The screen is visible: unplugging is passed on to it, not a second start.
        power(Intent.ACTION_POWER_DISCONNECTED);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertStages(a, 70, false, false, false);
        assertTexts(a, R.id.charge_disconnected_text);
    }

    @Test
    public void slidingPastHalfTheWidthFinishesTheScreen() {
        ActivityFastCharge a = plugIn().get();
        View root = a.findViewById(R.id.silding_layout);
        assertTrue(root.getWidth() > 0);
        // Thirty percent of the width is not enough: the layout scrolls back to 0 and the screen
        // stays open.
        slide(root, a.findViewById(R.id.locker_battery), root.getWidth() * 0.3f);
        assertEquals(0, root.getScrollX());
        assertFalse(a.isFinishing());
        // Starting on a stage: the drag is taken from it, so no tip opens.
        slide(root, a.findViewById(R.id.fast_charge), root.getWidth() * 0.6f);
        // Sixty percent is past half the width, so the activity finishes.
        assertTrue(a.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void stageTapOpensItsTip() {
        ActivityFastCharge a = plugIn().get();
        View root = a.findViewById(R.id.silding_layout);
        int[] stages = {R.id.fast_charge, R.id.full_charge, R.id.trickle_charge};
        int[][] texts = {{R.string.fast_charge, R.string.fast_charge_tips},
                {R.string.full_charge, R.string.full_charge_tips}, {R.string.trickle_charge, R.string.trickle_charge_tips}};
        for (int i = 0; i < 3; i++) {
            // A tap (down and up on the stage) goes through the sliding layout to the stage.
            slide(root, a.findViewById(stages[i]), 0);
            Intent tip = shadowOf(app).getNextStartedActivity();
            assertEquals(ActivityChargeTips.class.getName(), tip.getComponent().getClassName());
            // charge_type is 1, 2, 3 in the order fast, full, trickle.
            assertEquals(i + 1, tip.getIntExtra("charge_type", 0));
            ActivityChargeTips t = Robolectric.buildActivity(ActivityChargeTips.class, tip).setup().get();
            assertEquals(t.getString(texts[i][0]), ((TextView) t.findViewById(R.id.charge_title)).getText().toString());
            assertEquals(t.getString(texts[i][1]), ((TextView) t.findViewById(R.id.charge_description)).getText().toString());
            assertFalse(t.isFinishing());
            if (i == 2) {
                // A touch outside the texts closes the tip.
                touch(t.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, 1, 1);
                assertTrue(t.isFinishing());
            }
        }
        // A type outside 1 to 3 makes the tips screen finish as soon as it is set up.
        Intent unknown = new Intent(app, ActivityChargeTips.class).putExtra("charge_type", 4);
        assertTrue(Robolectric.buildActivity(ActivityChargeTips.class, unknown).setup().get().isFinishing());
    }

    @Test
    public void adShowsAndRemoveAdsHidesItAndToastsTheDays() throws Exception {
        ActivityController<ActivityFastCharge> screen = plugIn();
        ActivityFastCharge a = screen.get();
        View ad = a.findViewById(R.id.ad_container);
        // The ad arrives asynchronously. The loop waits up to about 2 s of real time, draining the
        // looper after each sleep so a posted update can show it.
        for (int i = 0; i < 100 && ad.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertTrue(((TextView) a.findViewById(R.id.ad_title)).getText().toString().startsWith("Title "));
        View stages = a.findViewById(R.id.three_charge_layout);
        int adMargin = (int) a.getResources().getDimension(R.dimen.three_charge_layout_margin_bottom_ad_visible);
        // While the ad shows, the stages use the margin meant for a visible ad.
        assertEquals(adMargin, ((RelativeLayout.LayoutParams) stages.getLayoutParams()).bottomMargin);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(stages.getBottom() <= ad.getTop()); // the stages and their labels stay above the ad
        // Both named loader threads must have ended by now.
        Threads.assertEnded("ImageLoadThread", "DelayedShowThread");

        pickMenuItem(a, R.string.battery_popup_menu_remove_ads);
        assertEquals(View.GONE, ad.getVisibility());
        assertTrue(((RelativeLayout.LayoutParams) stages.getLayoutParams()).bottomMargin != adMargin);
        // The toast puts the number 2, with spaces, between its two strings.
        assertEquals(a.getString(R.string.battery_remove_ads_toast_first) + " 2 "
                + a.getString(R.string.battery_remove_ads_toast_second), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // The next charging screen loads no ad.
        screen.pause().stop().destroy();
        ActivityFastCharge next = plugIn().get();
        // A fixed wait is used instead of a loop, because the point is that the ad never appears.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.GONE, next.findViewById(R.id.ad_container).getVisibility());
    }

    @Test
    public void disableClosesTheScreenAndStopsTheReceiver() {
        ActivityFastCharge a = plugIn().get();
        pickMenuItem(a, R.string.battery_popup_menu_disable_locker);
        assertTrue(a.isFinishing());
        // After the locker is disabled, a new plug-in starts nothing.
        power(Intent.ACTION_POWER_CONNECTED);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void lockScreenServiceRegistersThePowerReceiver() {
        // Without the service a plug-in opens nothing.
        power(Intent.ACTION_POWER_CONNECTED);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Counts are compared with the number present before, so receivers registered elsewhere do
        // not disturb the check.
        int before = powerReceivers();
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
        // Creating the service adds exactly one PowerReceiver holding both actions, and destroying
        // it removes that receiver again.
        assertEquals(before + 1, powerReceivers());
        // Turning the screen on while charging opens the screen.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        // With the sticky state showing AC plugged, SCREEN_ON starts the charging screen.
        assertEquals(ActivityFastCharge.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        service.destroy();
        assertEquals(before, powerReceivers());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** PowerReceivers registered for both plug actions. */
    private int powerReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // Only a PowerReceiver whose filter holds both the connected and disconnected actions
            // is counted.
            if (w.broadcastReceiver instanceof PowerReceiver && w.intentFilter.hasAction(Intent.ACTION_POWER_CONNECTED)
                    && w.intentFilter.hasAction(Intent.ACTION_POWER_DISCONNECTED)) {
                count++;
            }
        }
        return count;
    }
}
