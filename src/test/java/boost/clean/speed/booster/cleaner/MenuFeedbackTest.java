/*
 * Tests the main screen's "more" popup menu, the feedback screen and the privacy screen. A local
 * StubServer receives the feedback posts: startServer makes it the only feedback URL in
 * ApiEndpoints, and restore puts the saved list back, because the singleton outlives each test.
 * openMenu and click check that the popup dims the window to 0.6 alpha while it shows and brings
 * it back to 1 once an item is chosen. submit fills in and sends the feedback form, and
 * awaitSpinnerGone polls in real time while the post runs off the main thread.
 */
package boost.clean.speed.booster.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import boost.clean.utility.AppUtils;
import boost.clean.utility.SwitchPreferences;
import boost.clean.utility.settings.ApiEndpoints;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MenuFeedbackTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Thread.UncaughtExceptionHandler savedHandler = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * Copied at construction, before startServer clears the list, so restore can put the real
     * endpoints back.
     */
    private final List savedFeedbackUrls = new ArrayList(ApiEndpoints.getInstance().feedbackUrls);
    private StubServer server;
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take a free port; server.url() then builds addresses on that
        // port.
        server = new StubServer(0, new File(app.getCacheDir(), "stub"), null);
        ApiEndpoints.getInstance().feedbackUrls.clear();
        // With this as the only URL, every feedback post goes to the stub server.
        ApiEndpoints.getInstance().feedbackUrls.add(server.url("/p/feedback"));
    }

    @After
    public void restore() {
        server.stop();
        ApiEndpoints.getInstance().feedbackUrls.clear();
        ApiEndpoints.getInstance().feedbackUrls.addAll(savedFeedbackUrls);
        // MainActivity may replace the default handler, so the runner's handler is put back.
        Thread.setDefaultUncaughtExceptionHandler(savedHandler);
    }

    private ListView openMenu() {
        // The more button opens the popup; idling runs any posted show.
        main.findViewById(R.id.more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The window behind the menu is dimmed to 0.6 alpha while the popup is showing.
        assertEquals(0.6f, main.getWindow().getAttributes().alpha, 0.001f);
        return (ListView) popup.getContentView().findViewById(R.id.listViewMenu);
    }

    /** The icon resource that row i shows. */
    private int iconOf(ListView list, int i) {
        // Builds a fresh row from the adapter, so the icon reflects the switch state at this
        // moment.
        View row = list.getAdapter().getView(i, null, list);
        return shadowOf(((ImageView) row.findViewById(R.id.actionIcon)).getDrawable()).getCreatedFromResId();
    }

    private void click(ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking any row must dismiss the popup and undim the window.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0.001f);
    }

    @Test
    public void moreMenuShowsFiveItemsAndEachDoesItsJob() {
        AppUtils.markSetupDone(app); // no shortcut from the first-run setup
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        // No shortcut may exist before the menu's shortcut row is used.
        assertTrue(shortcuts.getPinnedShortcuts().isEmpty());

        ListView list = openMenu();
        assertEquals(5, list.getAdapter().getCount());
        int[] titles = {R.string.popup_menu_feedback, R.string.popup_menu_shotcut, R.string.popup_menu_notify_clean,
                R.string.popup_menu_notify_recommend, R.string.popup_menu_privacy};
        for (int i = 0; i < 5; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(app.getString(titles[i]), ((TextView) row.findViewById(R.id.actionTitle)).getText().toString());
            // Every row keeps its actionId view hidden.
            assertEquals(View.GONE, row.findViewById(R.id.actionId).getVisibility());
        }
        // Both notify switches start on, so rows 2 and 3 show their "open" icons.
        assertEquals(R.drawable.icon_boost_notify_open, iconOf(list, 2));
        assertEquals(R.drawable.icon_recommend_open, iconOf(list, 3));

        // Each click closes the popup, so the menu is reopened before toggling row 3.
        click(list, 2);
        click(list = openMenu(), 3);
        assertEquals(0, SwitchPreferences.getCleanNotifySwitch(app));
        // Reads the recommend switch straight from the "sp_switches" preferences with a default of
        // 1, so 0 proves that 0 was written.
        assertEquals(0, app.getSharedPreferences("sp_switches", 0).getInt("sp_f_s_n_r", 1));
        list = openMenu();
        assertEquals(R.drawable.icon_boost_notify_close, iconOf(list, 2));
        assertEquals(R.drawable.icon_recommend_close, iconOf(list, 3));
        // A second toggle of both rows turns both switches back to 1.
        click(list, 2);
        click(list = openMenu(), 3);
        assertEquals(1, SwitchPreferences.getCleanNotifySwitch(app));
        assertEquals(1, SwitchPreferences.getRecommendNotifySwitch(app));
        assertEquals(R.drawable.icon_boost_notify_open, iconOf(list = openMenu(), 2));

        // Drops earlier activity starts, so the next one read belongs to the feedback row.
        shadowOf(app).clearNextStartedActivities();
        click(list, 0);
        assertEquals(ActivityFeedback.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        click(openMenu(), 4);
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityPrivacy.class.getName(), privacy.getComponent().getClassName());
        // The privacy screen receives its page address in the "URL" extra.
        assertEquals("http://privacy.example", privacy.getStringExtra("URL"));

        click(openMenu(), 1);
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        // The shortcut row pins exactly one shortcut, labelled with the one-tap boost string.
        assertEquals(app.getString(R.string.one_tap_boost), shortcuts.getPinnedShortcuts().get(0).getShortLabel());
    }

    private ActivityFeedback submit(String message, String contact) {
        // setup() builds the screen fully, so its edit fields exist before they are filled in.
        ActivityFeedback feedback = Robolectric.buildActivity(ActivityFeedback.class).setup().get();
        feedback.contentEdit.setText(message);
        feedback.contactEdit.setText(contact);
        feedback.findViewById(R.id.submit_button).performClick();
        return feedback;
    }

    private void awaitSpinnerGone(ActivityFeedback feedback) throws InterruptedException {
        // At most 100 rounds of 50 ms real sleep, about 5 s, while running main-looper tasks that
        // the network thread posts.
        for (int i = 0; i < 100 && feedback.findViewById(R.id.loading).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, feedback.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void feedbackWithBothFieldsReachesTheServerAndCloses() throws Exception {
        ActivityFeedback feedback = submit("The fan never stops", "me@mail.test");
        // The spinner is shown right away on submit, before any reply arrives.
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.loading).getVisibility());
        awaitSpinnerGone(feedback);
        assertTrue(feedback.isFinishing());
        assertEquals(app.getString(R.string.activity_feedback_success_tips), ShadowToast.getTextOfLatestToast());
        // The stub server records each request body under its path; exactly one post is expected.
        List<String> received = server.records("/p/feedback");
        assertEquals(1, received.size());
        // The body is JSON holding the message and contact fields.
        JSONObject body = new JSONObject(received.get(0));
        assertEquals("The fan never stops", body.getString("message"));
        assertEquals("me@mail.test", body.getString("contact"));
    }

    @Test
    public void feedbackWithoutNetworkOrServerToastsAndStays() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network counts as offline, which is reported without reaching the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityFeedback offline = submit("Hello", "me@mail.test");
        awaitSpinnerGone(offline);
        assertEquals(app.getString(R.string.activity_feedback_no_network_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(offline.isFinishing());

        // With the network back but the server stopped, the post itself fails and gets a different
        // toast.
        shadowOf(cm).setActiveNetworkInfo(network);
        server.stop(); // nothing answers at the feedback URL now
        ActivityFeedback failed = submit("Hello", "me@mail.test");
        awaitSpinnerGone(failed);
        assertEquals(app.getString(R.string.activity_feedback_failed_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(failed.isFinishing());
    }

    @Test
    public void emptyFieldShowsItsToastAndPostsNothing() throws Exception {
        // A whitespace-only message counts as empty.
        ActivityFeedback noMessage = submit("  ", "me@mail.test");
        assertEquals(app.getString(R.string.activity_feedback_invalid_message_tips), ShadowToast.getTextOfLatestToast());
        // An empty contact gets its own toast.
        ActivityFeedback noContact = submit("Hello", "");
        assertEquals(app.getString(R.string.activity_feedback_invalid_contact_tips), ShadowToast.getTextOfLatestToast());
        // Waits for any late post; none arrives and the spinner never stays up.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, noContact.findViewById(R.id.loading).getVisibility());
        assertFalse(noMessage.isFinishing() || noContact.isFinishing());
        assertTrue(server.records("/p/feedback").isEmpty());
        // The back view finishes the feedback screen.
        noContact.findViewById(R.id.back).performClick();
        assertTrue(noContact.isFinishing());
    }

    @Test
    public void privacyLoadsItsUrlWithProgress() {
        ActivityPrivacy privacy = Robolectric.buildActivity(ActivityPrivacy.class,
                new Intent(app, ActivityPrivacy.class).putExtra("URL", "http://privacy.example")).setup().get();
        WebView web = privacy.findViewById(R.id.webview);
        assertEquals("http://privacy.example", shadowOf(web).getLastLoadedUrl());
        ProgressBar bar = privacy.findViewById(R.id.myProgressBar);
        // The test calls the web chrome client by hand, since no page really loads.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // At 100 % the bar is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, bar.getVisibility());
        privacy.findViewById(R.id.back).performClick();
        assertTrue(privacy.isFinishing());
        // Without the "URL" extra the screen loads its built-in default address.
        ActivityPrivacy byDefault = Robolectric.buildActivity(ActivityPrivacy.class).setup().get();
        assertEquals("http://privacy.sample-vendor.example",
                shadowOf((WebView) byDefault.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
