/*
 * Tests the app picker and the ignore list. Three packages are installed through the shadow
 * package manager, each with a launcher activity and the labels App a, App b and App c. Both
 * screens load on a background thread and bind their adapter later, so each test waits with await
 * for the adapter field before driving rows with performItemClick. A confirmed change is checked
 * in three places: the stored package set, a broadcast naming only the changed packages, and the
 * next started activity. An empty selection must only show a toast.
 */
package boost.clean.speed.booster.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import boost.clean.Threads;
import boost.clean.utility.AppUtils;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The app picker (ActivityAppList) and the ignore list (ActivityIgnoreList). */
@RunWith(RobolectricTestRunner.class)
public class IgnoreListTest {
    private Application app;

    @Before
    public void installApps() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (String p : new String[] {"pkg.a", "pkg.b", "pkg.c"}) {
            PackageInfo pi = new PackageInfo();
            pi.packageName = p;
            pi.applicationInfo = new ApplicationInfo();
            pi.applicationInfo.packageName = p;
            // The label is "App " plus the fifth character, so pkg.a becomes App a.
            pi.applicationInfo.nonLocalizedLabel = "App " + p.charAt(4);
            pm.installPackage(pi);
            ComponentName main = new ComponentName(p, p + ".Main");
            // Gives each package a MAIN/LAUNCHER activity, the kind of entry a launcher query
            // matches.
            pm.addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, launcher);
        }
    }

    /** Lets the loader thread finish and the handler bind and lay out the list. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with 20 ms real sleeps (about 4 s), draining the looper in
        // between, then fails if the condition never held. The last 100 ms idle lets the list lay
        // out rows so getChildAt works.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void tapRow(ListView list, int position) {
        // Uses the row index as both position and id, so it only works for rows that are already
        // laid out.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int checkMark(ListView list, int position) {
        ImageView mark = list.getChildAt(position).findViewById(R.id.appSelected);
        // Returns the resource the tick image was created from: cb_checked or cb_unchecked.
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    private static String label(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.appName)).getText().toString();
    }

    private List<Intent> broadcasts() {
        return shadowOf(app).getBroadcastIntents();
    }

    @Test
    public void pickingTwoAppsStoresThemWithTheStoredOnesBroadcastsAndOpensTheIgnoreList() throws Exception {
        // pkg.c is already ignored, so the picker offers two apps, and the stored set must end up
        // as the old set plus the new picks.
        AppUtils.saveWhiteList(app, "pkg.c");
        ActivityAppList activity = Robolectric.buildActivity(ActivityAppList.class).setup().get();
        await(() -> activity.adapter != null);
        ListView list = activity.findViewById(R.id.allAppList);
        assertEquals(View.GONE, activity.loadingImage.getVisibility());
        // Only the apps not yet ignored are offered.
        assertEquals(2, list.getChildCount());
        assertEquals(Arrays.asList("App a", "App b"), Arrays.asList(label(list, 0), label(list, 1)));

        tapRow(list, 0);
        tapRow(list, 1);
        assertEquals(R.drawable.cb_checked, checkMark(list, 1));
        activity.findViewById(R.id.addToWhiteListButton).performClick();

        assertEquals(new HashSet<>(Arrays.asList("pkg.a", "pkg.b", "pkg.c")),
                new HashSet<>(Arrays.asList(AppUtils.getIgnoredPackages(app))));
        // The newest broadcast is the add. Its extra lists only the newly picked packages, without
        // pkg.c.
        Intent add = broadcasts().get(broadcasts().size() - 1);
        assertEquals("boost.clean.white.list.add", add.getAction());
        assertEquals(Arrays.asList("pkg.a", "pkg.b"), add.getStringArrayListExtra("selectapps"));
        assertEquals(ActivityIgnoreList.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Threads.assertEnded("AppListLoadThread");
    }

    @Test
    public void confirmingWithNothingTickedOnlyToasts() throws Exception {
        ActivityAppList activity = Robolectric.buildActivity(ActivityAppList.class).setup().get();
        await(() -> activity.adapter != null);
        ListView list = activity.findViewById(R.id.allAppList);
        // A second tap unticks the app again.
        tapRow(list, 0);
        tapRow(list, 0);
        assertEquals(R.drawable.cb_unchecked, checkMark(list, 0));
        int sent = broadcasts().size();
        activity.findViewById(R.id.addToWhiteListButton).performClick();

        assertEquals(app.getString(R.string.please_select_apps), ShadowToast.getTextOfLatestToast());
        // Nothing is stored at all, not even an empty list.
        assertNull(AppUtils.getIgnoreListData(app));
        assertEquals(sent, broadcasts().size());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void removingOneAppStoresTheRestBroadcastsAndUpdatesTheList() throws Exception {
        // A semicolon-separated list in which gone.pkg is not installed.
        AppUtils.saveWhiteList(app, "pkg.a;pkg.b;gone.pkg");
        ActivityIgnoreList activity = Robolectric.buildActivity(ActivityIgnoreList.class).setup().get();
        await(() -> activity.whiteListAdapter != null);
        ListView list = activity.findViewById(R.id.whiteList);
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        // Stored packages that are no longer installed are not listed.
        assertEquals(2, list.getChildCount());

        // Nothing ticked: only the toast.
        int sent = broadcasts().size();
        activity.findViewById(R.id.removeFromWhiteListButton).performClick();
        assertEquals(app.getString(R.string.please_select_apps), ShadowToast.getTextOfLatestToast());
        // No broadcast is sent either.
        assertEquals(sent, broadcasts().size());

        tapRow(list, 0);
        assertEquals(R.drawable.cb_checked, checkMark(list, 0));
        activity.findViewById(R.id.removeFromWhiteListButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // gone.pkg stays stored though it is not listed; only the ticked app is removed.
        assertEquals(new HashSet<>(Arrays.asList("pkg.b", "gone.pkg")),
                new HashSet<>(Arrays.asList(AppUtils.getIgnoredPackages(app))));
        Intent remove = broadcasts().get(broadcasts().size() - 1);
        assertEquals("boost.clean.white.list.remove", remove.getAction());
        assertEquals(Arrays.asList("pkg.a"), remove.getStringArrayListExtra("selectapps"));
        assertEquals(1, list.getChildCount());
        assertEquals("App b", label(list, 0));
        // After the list refreshes, the remaining row is shown unticked.
        assertEquals(R.drawable.cb_unchecked, checkMark(list, 0));

        // "Add" opens the picker in place of this screen.
        activity.findViewById(R.id.toAddWhiteList).performClick();
        assertEquals(ActivityAppList.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The loader thread must have ended once the screen is done.
        Threads.assertEnded("WhiteListLoaderThread");
    }
}
