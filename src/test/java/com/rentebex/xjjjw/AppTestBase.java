/*
 * Provides the Robolectric harness that every test class here extends. Before each test it resets
 * the app's static state, starts a new StubServer and points both NetWorkUtil base URLs at it;
 * after each test it tears down the activity and stops the server. launch and play bring
 * MainActivity up, and idle and waitUntil run the main looper. dialog, view, click and text reach
 * views inside a DialogFragment shown under a tag, while openWheel and spin drive the wheel.
 * serverEvents and texts read back what the app sent and what it shows.
 */
package com.rentebex.xjjjw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.bytedance.applog.GameReportHelper;
import com.rentebex.xjjjw.activitys.MainActivity;
import com.rentebex.xjjjw.adUtils.AdConfigManager;
import com.rentebex.xjjjw.dialogs.GetPermissionDialog;
import com.rentebex.xjjjw.dialogs.LoadingDialog;
import com.rentebex.xjjjw.dialogs.UnusableDialog;
import com.rentebex.xjjjw.dialogs.UpdateDialog;
import com.rentebex.xjjjw.network.NetWorkUtil;
import com.rentebex.xjjjw.uiMgr.RedBagGroupManager;
import com.rentebex.xjjjw.utils.DownloadUtil;
import com.rentebex.xjjjw.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.RecordedRequest;
import stubs.StubServer;

/**
 * Runs the app on Robolectric against the stand-in server: MyApplication from the manifest, then
 * MainActivity. Robolectric keeps static fields between tests, so those the app sets are reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Replaced in startHost and stopped in stopHost; tests set its response fields before play or
     * launch so the app sees them on its first requests.
     */
    protected StubServer server;
    protected MyApplication app;
    /**
     * Null until launch; both stopHost and a second launch destroy the current activity through
     * it, so at most one MainActivity from these helpers is alive.
     */
    protected ActivityController<MainActivity> controller;
    /**
     * The activity from the latest launch; every view helper reads from it, so launch or play must
     * run first.
     */
    protected MainActivity activity;

    @Before
    public void startHost() throws Exception {
        // Each reset puts back the value a fresh process would start with, so one test's token,
        // loaded beans or top activity never leak into the next.
        Constants.sGameToken = "";
        Constants.sUid = "";
        Constants.sAliToken = "";
        Constants.sUserInfoBean = null;
        Constants.sConfigBean = null;
        Constants.sRedBagListBean = null;
        Constants.sDownloadEntity = null;
        Constants.sUpdateBean = null;
        Constants.sInviteInfoEntity = null;
        Constants.PlayHbAnim = false;
        Constants.TopActivity = null;
        Constants.MainActivity = null;
        Constants.City = "";
        Constants.Channel = "base_channel";
        Constants.floatLocation = new float[2];
        Constants.float2Location = new float[2];
        Constants.isTestModel = false;
        MyApplication.hadGetAliToken = false;
        // hadLogin is set by name, so renaming that field in MyApplication makes every test fail
        // at setup.
        ReflectionHelpers.setStaticField(MyApplication.class, "hadLogin", false);
        AdConfigManager.canSkip = false;
        AdConfigManager.mAdInfoEntity = null;
        AdConfigManager.dailyInstallTimes = 0;
        // Each listed class keeps its single instance in a static field named "s" plus its simple
        // name, for example sLoadingDialog; clearing it stops an instance tied to the previous
        // test's activity from being reused.
        for (Class<?> singleton : new Class<?>[]{GetPermissionDialog.class, LoadingDialog.class, UnusableDialog.class, UpdateDialog.class, RedBagGroupManager.class}) {
            ReflectionHelpers.setStaticField(singleton, "s" + singleton.getSimpleName(), null);
        }
        ReflectionHelpers.setStaticField(DownloadUtil.class, "sApkFile", null);
        // FileProvider caches path strategies per authority in its static sCache map; clearing it
        // drops entries resolved against the previous test's files.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The analytics collectors are static lists that the assertions count, so they are emptied
        // per test.
        MobclickAgent.sEvents.clear();
        GameReportHelper.sReports.clear();
        // the host's media player knows the app's sounds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Robolectric has already run MyApplication.onCreate before this method, so the tests see
        // the state after one start.
        app = (MyApplication) RuntimeEnvironment.getApplication();
        server = new StubServer();
        server.start();
        // Both base URLs point at the same server, so its request log holds calls to either host.
        NetWorkUtil.BASE_URL = server.url();
        NetWorkUtil.WX_BASE_URL = server.url();
    }

    @After
    public void stopHost() throws Exception {
        // controller is null when the test never launched; pause, stop and destroy end the
        // activity before the server goes away.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * The main looper is paused under Robolectric, so posted UI work such as a dialog show stays
     * pending until this runs.
     */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, 100 ms a round, while the network answers, until the condition holds. */
    protected void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The limit is wall time, not looper time, because responses arrive on real network
        // threads while idleFor only moves the looper's clock.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round also moves delayed UI work forward; a condition met after three rounds
            // has advanced the looper clock 300 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep lets background threads deliver responses before the next
            // round.
            Thread.sleep(5);
        }
        // Runs anything posted by the round that made the condition true.
        idle();
    }

    protected MainActivity launch() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // setup() takes the activity through create, start, resume and visible, so the splash and
        // any first dialog exist on return.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /**
     * The fragment tag the wheel dialog is shown under.
     */
    protected static final String WHEEL = "TurntableDialog";

    /**
     * If the red-bag list is missing the app only shows a toast, so dialog(WHEEL) stays null
     * afterwards.
     */
    protected void openWheel() {
        activity.findViewById(R.id.turntable_btn).performClick();
        idle();
    }

    // the server picks the sector; the wheel turns 3 s and waits 1 s
    protected void spin(int sector) throws Exception {
        // The label is read before the click so the wait can tell when the answer has been
        // applied, for example the count going from 3 to 2.
        String times = text(WHEEL, R.id.times_tv);
        // Queued before the click so the sector is in place when the spin request arrives.
        server.nextSectors.add(sector);
        click(WHEEL, R.id.start);
        waitUntil(() -> !times.equals(text(WHEEL, R.id.times_tv)));
        // 4100 ms covers the 3 s turn and 1 s wait noted above with 100 ms to spare, so the result
        // dialog or toast is up on return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
    }

    protected void grantAll() {
        // Grants every permission in Constants.Permissions directly, so the app's checks pass at
        // launch without any request.
        shadowOf(app).grantPermissions(Constants.Permissions);
    }

    /** The system's permission dialog answers the app's last request, as the system delivers it: true grants. */
    protected void answerPermissions(boolean... granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // results[i] answers requestedPermissions[i], so granted needs one value per requested
        // permission; a longer array throws on the lookup below.
        int[] results = new int[granted.length];
        for (int i = 0; i < granted.length; i++) {
            if (granted[i]) {
                // Granting before the dispatch makes the app's permission checks inside the
                // callback see the new state.
                shadowOf(app).grantPermissions(request.requestedPermissions[i]);
            }
            results[i] = granted[i] ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        Intent data = new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // dispatchActivityResult with the "@android:requestPermissions:" marker is the route
        // Activity itself uses to turn a permission result into onRequestPermissionsResult, so the
        // app's callback runs as it would for a real answer.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                ReflectionHelpers.ClassParameter.from(String.class, "@android:requestPermissions:"),
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, data),
                ReflectionHelpers.ClassParameter.from(String.class, "permissions"));
        idle();
    }

    /** A later launch, permissions granted, of a user bound to WeChat: until play starts. */
    protected void play() throws InterruptedException {
        // Setting wxBind, granting permissions and clearing isFirst together skip the permission
        // dialog and binding steps.
        server.wxBind = true;
        grantAll();
        SharedPreferencesUtil.putBoolean("isFirst", false);
        launch();
        // mCQGFloatLayout being set is the signal this harness uses that play has started.
        waitUntil(() -> activity.mCQGFloatLayout != null);
    }

    /** The events the server was told of, in order. */
    protected List<String> serverEvents() {
        // Only /Api/ApiEvent requests count, each adding its "event" query parameter; one without
        // that parameter adds null.
        List<String> events = new ArrayList<>();
        // Reads requests while holding the server's monitor, so additions made under that monitor
        // wait until the copy is done.
        synchronized (server) {
            for (RecordedRequest request : server.requests) {
                if (request.getRequestUrl().encodedPath().equals("/Api/ApiEvent")) {
                    events.add(request.getRequestUrl().queryParameter("event"));
                }
            }
        }
        return events;
    }

    protected DialogFragment dialog(String tag) {
        // Idling first lets a pending show or dismiss take effect before the lookup.
        idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that is added but not showing, or has no dialog yet, gives null, which is
        // what the assertNull checks depend on.
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing() ? fragment : null;
    }

    protected View view(String tag, int id) {
        // The dialog must be showing; otherwise dialog(tag) is null and this throws
        // NullPointerException.
        Dialog shown = dialog(tag).getDialog();
        return shown.findViewById(id);
    }

    protected void click(String tag, int id) {
        view(tag, id).performClick();
        idle();
    }

    protected String text(String tag, int id) {
        // The view must be a TextView or a subclass, else the cast throws.
        return ((TextView) view(tag, id)).getText().toString();
    }

    /** The texts of the visible views under root, not those under an opaque view covering them. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped, so blank labels add nothing.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            int first = 0;
            // Scans from the last child, which is drawn on top, down to index 1 for a visible
            // child with a background exactly the group's size; children [content, full-size
            // overlay] give first = 1 and only the overlay's texts are collected. Sizes come from
            // the last layout pass, so before layout every width is 0 and any visible child with a
            // background counts as covering.
            for (int i = group.getChildCount() - 1; i > 0 && first == 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && child.getBackground() != null
                        && child.getWidth() == group.getWidth() && child.getHeight() == group.getHeight()) {
                    first = i;
                }
            }
            for (int i = first; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
