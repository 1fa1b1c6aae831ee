package boost.clean.utility.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import boost.clean.ads.AdConfigFetcher;
import boost.clean.crash.CrashHandler;
import boost.clean.custom.ui.FeedbackData;
import boost.clean.custom.ui.FeedbackSender;
import boost.clean.speed.booster.cleaner.R;
import boost.clean.utility.netmanager.FuncReporter;
import boost.clean.utility.netmanager.NetManager;
import boost.clean.utility.settings.ApiEndpoints;
import boost.clean.utility.settings.PrefsStore;
import boost.clean.utility.support.DeviceInfo;
import boost.clean.utility.support.FileUtil;
import boost.clean.utility.update.ClientInfo;
import boost.clean.utility.update.UpdateManager;

import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.StubServer;

/** Every server exchange through the app's classes against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * The package name the server should see in u4, h16 and c2, and in the crash log's p= line.
     */
    private static final String PKG = "boost.clean.speed.booster.cleaner";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * Holds the very lists ApiEndpoints exposes, so tearDown refills those same objects rather
     * than copies.
     */
    private List<List> lists;
    /**
     * Index i holds the entries lists.get(i) had before setUp cleared it.
     */
    private final List<List<Object>> saved = new ArrayList<>();
    /**
     * CrashHandler.init makes itself the default handler, so without this a later test would run
     * with the previous test's handler installed.
     */
    private Thread.UncaughtExceptionHandler oldHandler;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, and the per-test temporary data folder keeps
        // stored request files apart between tests.
        server = new StubServer(0, tmp.newFolder("data"), new File("stubs/server/release.json"));
        ApiEndpoints e = ApiEndpoints.getInstance();
        lists = Arrays.asList(e.updateUrls, e.funcUrls, e.crashUrls, e.crashReportUrls, e.feedbackUrls, e.xppUrls);
        String[] paths = {"/s/update", "/s/func", "/s/crash", "/s/crash/report", "/s/feedback", "/s/xpp"};
        // lists and paths are matched by index, so reordering one without the other sends a
        // request type to the wrong route.
        for (int i = 0; i < paths.length; i++) {
            // The copy must be taken before clear(), or the saved entries would be emptied along
            // with the list.
            saved.add(new ArrayList<Object>(lists.get(i)));
            lists.get(i).clear();
            lists.get(i).add(server.url(paths[i]));
        }
        oldHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    @SuppressWarnings("unchecked")
    public void tearDown() throws Exception {
        for (int i = 0; i < saved.size(); i++) {
            lists.get(i).clear();
            lists.get(i).addAll(saved.get(i));
        }
        Thread.setDefaultUncaughtExceptionHandler(oldHandler);
        // readyToExit is static (read with a null target), so a true left by one test would make a
        // later await pass before any crash work is done.
        readyToExitFlag().setBoolean(null, false);
        server.stop();
    }

    @Test
    public void startAllPostsUpdateCheckPlacementAndFuncUsesAndConfirmInstallsApk() throws Exception {
        FuncReporter.addFunc(app, "11");
        FuncReporter.addFunc(app, "11");
        FuncReporter.addFunc(app, "30");
        byte[] apk = "PK apk bytes".getBytes("UTF-8");
        // The release's relative apkLink is rewritten by the server to its own host, so the app
        // downloads these exact bytes.
        server.putFile("update.apk", apk);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        NetManager.startAll(activity);

        // Update check: the server got u1..u12 as the app built them; vc 2 > 1 with forceUpdate 1.
        await(() -> ShadowDialog.getLatestDialog() != null);
        String sent = server.records("/s/update").get(0);
        // Equality with the app's own JSON shows the server's inflate recovered the request
        // unchanged.
        assertEquals(ClientInfo.getInstance(app).toJson(), sent);
        JSONObject u = new JSONObject(sent);
        // Both key names and their order must match, so a missing, extra or reordered field fails.
        assertKeys(u, "u", 12);
        assertEquals(1, u.getInt("u1"));
        assertEquals(PKG, u.getString("u4"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A forced update gives a dialog that back or outside taps cannot dismiss.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Version 1.1", text(dialog, R.id.title));
        assertEquals("A new version is ready.", text(dialog, R.id.message));
        assertEquals("Later", text(dialog, R.id.negativeButton));
        assertEquals("Update", text(dialog, R.id.positiveButton));

        // Confirm: the APK (apkLink on the stub) is downloaded and handed to the installer.
        dialog.findViewById(R.id.positiveButton).performClick();
        // Both conditions are awaited because the install intent and the dialog dismissal happen
        // as separate steps.
        await(() -> shadowOf(app).peekNextStartedActivity() != null && !dialog.isShowing());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver checks that the granted URI resolves to a file with
        // exactly the served bytes.
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(apk, in.readAllBytes());
        }

        // Placement request: the server decoded h1..h20 with the key the packet carries.
        await(() -> !server.records("/s/xpp").isEmpty());
        JSONObject h = new JSONObject(server.records("/s/xpp").get(0));
        assertKeys(h, "h", 20);
        assertEquals(PKG, h.getString("h16"));
        assertEquals(NetworkTypes.getNetworkType(app), h.getInt("h9"));

        // Function uses: counted ids reach the server, the record is cleared and the time stamped.
        await(() -> PrefsStore.getFuncLastReqTime(app) > 0);
        JSONObject f = new JSONObject(server.records("/s/func").get(0));
        // The two uses of id 11 are merged into one key, so three calls give two keys: 11 with
        // count 2 and 30 with count 1.
        assertEquals(2, f.length());
        assertEquals(2, f.getInt("11"));
        assertEquals(1, f.getInt("30"));
        // An empty file after the upload shows the counts were cleared and will not be sent again.
        assertEquals("", FileUtil.readFile(app, "func_uses"));
        assertFalse(PrefsStore.isFuncReqDue(app));
    }

    @Test
    public void sameVersionGetsNoDialog() throws Exception {
        // vc 1 is not greater than the client's u1 of 1, so the server answers only
        // {"vc":1,"vn":"1.0"} and no dialog should follow.
        server.setRelease("{\"packageName\":\"" + PKG + "\",\"vc\":1,\"vn\":\"1.0\",\"title\":\"T\","
                + "\"forceUpdate\":1,\"apkLink\":\"/files/update.apk\",\"allowedGp2Apk\":true}");
        UpdateManager manager = new UpdateManager(Robolectric.buildActivity(Activity.class).setup().get());

        manager.startCheck();

        await(() -> manager.checked);
        // The absence of a dialog can't be awaited, so a fixed pause gives any late dialog time to
        // appear.
        Thread.sleep(300);
        assertEquals(1, server.records("/s/update").size());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void crashLogIsWrittenPingedUploadedAndDeleted() throws Exception {
        // The crash log is written under the external files dir, so storage must report as mounted
        // first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CrashHandler.getInstance().init(app);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        Throwable ex = new IllegalStateException("boom", new RuntimeException("cause"));

        // Invoking the handler directly, instead of throwing, keeps the test thread alive.
        handleException(ex);

        await(() -> readyToExit() && !server.records("/s/crash").isEmpty());
        // Device ping c1..c13.
        JSONObject c = new JSONObject(server.records("/s/crash").get(0));
        assertKeys(c, "c", 13);
        assertEquals(1, c.getInt("c1"));
        assertEquals(PKG, c.getString("c2"));
        assertEquals(1, c.getInt("c3"));
        assertEquals("1.0", c.getString("c4"));
        assertEquals("android", c.getString("c8"));
        assertEquals(Build.VERSION.SDK_INT, c.getInt("c10"));
        assertEquals(Build.MODEL, c.getString("c11"));
        assertEquals(DeviceInfo.getInstance(app).getSignatureHash(), c.getString("c13"));
        // The log file: key=value lines then the traces, uploaded under its name, then deleted.
        String log = server.records("/s/crash/report").get(0);
        assertTrue(log.contains("p=" + PKG + "\n"));
        // The log must end with both traces exactly as trace() prints them.
        assertTrue(log.endsWith(trace(ex)));
        // The server names the folder from the path with leading slashes stripped and other
        // symbols turned to _, so /s/crash/report becomes s_crash_report.
        String[] names = new File(tmp.getRoot(), "data/s_crash_report").list();
        assertEquals(1, names.length);
        assertTrue(names[0], names[0].matches("bc_c_f_\\d{4}(-\\d\\d){5}_\\d+\\.log"));
        // An empty crash folder shows the log was deleted after its upload.
        assertEquals(0, new File(app.getExternalFilesDir(null), "crash").list().length);
    }

    @Test
    public void postWithFallbackUsesSecondUrlAndThrowsWhenAllFail() throws Exception {
        String dead;
        // The socket is closed when the try block ends, so dead names a local port that this
        // listener no longer holds.
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + socket.getLocalPort() + "/s/func";
        }
        HttpPoster poster = new HttpPoster();

        // POST /nothing gets a 404 from the server, so the poster moves on to /b/func, which is
        // stored because its path ends in /func.
        assertEquals("stored", poster.postWithFallback(
                Arrays.asList(server.url("/nothing"), server.url("/b/func")), PayloadCodec.deflate("{\"7\":1}")));
        assertEquals(Arrays.asList("{\"7\":1}"), server.records("/b/func"));
        try {
            // One URL answers 404 and the other has no listener, so every URL fails and an
            // IOException must reach the caller.
            poster.postWithFallback(Arrays.asList(server.url("/nothing"), dead), PayloadCodec.deflate("{}"));
            fail("no url answered");
        } catch (java.io.IOException expected) {
        }
    }

    @Test
    public void offlineNothingIsSent() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, getNetworkType gives 0, which each sender is expected to treat
        // as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, NetworkTypes.getNetworkType(app));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FuncReporter.addFunc(app, "1");
        AtomicInteger status = new AtomicInteger();
        FeedbackSender sender = new FeedbackSender(app);
        // The replaced handler records the what of each message so the test can wait for the
        // sender to finish.
        sender.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                status.set(msg.what);
            }
        };
        FeedbackData data = new FeedbackData();
        data.message = "hello";
        data.contact = "me@example.org";
        UpdateManager manager = new UpdateManager(app);
        AdConfigFetcher fetcher = new AdConfigFetcher(app);
        CrashHandler.getInstance().init(app);

        NetManager.startAll(app);
        manager.startCheck();
        fetcher.start();
        sender.send(data);
        handleException(new IllegalStateException("offline"));

        // Without an upload the crash wait ends at once; the log stays for later.
        assertTrue(readyToExit());
        // Each flag shows its component finished without a network, and the feedback run is done
        // once a message with what 2 arrives.
        await(() -> manager.checked && fetcher.finished && status.get() == 2);
        // Requests sent late can't be awaited, so a fixed pause is given before checking that none
        // arrived.
        Thread.sleep(500);
        // Each of the six routes must have received nothing.
        for (String p : new String[] {"/s/update", "/s/func", "/s/crash", "/s/crash/report", "/s/feedback", "/s/xpp"}) {
            assertEquals(p, 0, server.records(p).size());
        }
        // The use stays recorded as "1\n" because nothing was uploaded.
        assertEquals("1\n", FileUtil.readFile(app, "func_uses"));
        assertEquals(1, new File(app.getExternalFilesDir(null), "crash").list().length);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * The method must return true; any other result fails the test here.
     */
    private static void handleException(Throwable ex) throws Exception {
        Method m = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        m.setAccessible(true);
        assertEquals(true, m.invoke(CrashHandler.getInstance(), ex));
    }

    private static Field readyToExitFlag() throws Exception {
        Field f = CrashHandler.class.getDeclaredField("readyToExit");
        f.setAccessible(true);
        return f;
    }

    /**
     * Checked reflection exceptions are turned into AssertionError so this can be called inside a
     * BooleanSupplier lambda.
     */
    private static boolean readyToExit() {
        try {
            return readyToExitFlag().getBoolean(null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * printStackTrace already prints the cause in a Caused by section, and the loop then prints
     * the cause again on its own, so the result holds both.
     */
    private static String trace(Throwable ex) {
        StringWriter w = new StringWriter();
        PrintWriter p = new PrintWriter(w);
        for (Throwable t = ex; t != null; t = t.getCause()) {
            t.printStackTrace(p);
        }
        // Closing flushes the PrintWriter into the StringWriter before the text is read.
        p.close();
        return w.toString();
    }

    /**
     * Compares keys in iteration order with prefix1..prefixn; for example "c" and 13 expect
     * exactly c1 to c13.
     */
    private static void assertKeys(JSONObject o, String prefix, int n) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        List<String> expected = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            expected.add(prefix + i);
        }
        assertEquals(expected, keys);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Checks the condition first, then up to 200 rounds of a 50 ms sleep plus a main-looper idle,
     * about 10 seconds, so posted UI work runs while waiting; a condition still false then fails
     * with "timed out".
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
