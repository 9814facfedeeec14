/*
 * Runs the app's start-up in Robolectric against StandInServers and checks each path a launch can
 * take. setUp starts the servers, resets the process-wide state and installs the manifest's
 * providers, in that order. tearDown winds down every controller kept with keep and stops the
 * servers. Tests steer server answers by editing StandInServers.data() under its class lock, and
 * advance the main looper with waitFor until a popup, a started activity or a recorded request
 * appears. Activity results are replayed through receiveResult.
 */
package com.fensatra.baseballhdtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;
import com.fensatra.baseballhdtv.activity.GuideActivity;
import com.fensatra.baseballhdtv.activity.LGPermissionActivity;
import com.fensatra.baseballhdtv.activity.MainActivity_;
import com.fensatra.baseballhdtv.activity.MyteamActivity;
import com.fensatra.baseballhdtv.activity.deepLinkOpenActivity;
import com.fensatra.baseballhdtv.manager.IntroManager;
import com.fensatra.baseballhdtv.view.BaseballPermissionDialog;
import com.solrolio.baseballmainlib.web.JSBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cudo.co.kr.baseballkey.baseballKey;
import io.selvedex.sdk.component.DeeplinkManager;
import server.StandInServers;

/** Start-up jobs A1–A10: process init, session, splash + intro gates, permission, tutorial, team pick, back key, config guard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko-w360dp-h640dp-port-xhdpi")
public class StartupTest {

    /**
     * Every controller built in a test, in start order, so tearDown can take each one down even
     * when an assertion failed partway.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandInServers.start();
        // DataUtil keeps the first context it was given, the process owner the earlier applications; each test has a new one
        Host.resetAppState();
        // PhoneConfigInfo's static romState outlives a test like the other static state, so it is
        // set back before any activity of this test reads it.
        ReflectionHelpers.setStaticField(PhoneConfigInfo.class, "romState", "");
        // Runs after resetAppState, as Host requires, so the lifecycle initializer hooks this
        // test's application rather than an earlier one.
        Host.installProviders();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
        StandInServers.stop();
    }

    // ------------------------------------------------------------------ process init

    @Test
    public void processInitCreatesChannelAndRoutesDeferredDeepLink() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application class the manifest names, so BaseballApplication's
        // process init, including the notification channel with default importance and vibration,
        // has already run.
        assertTrue(app instanceof BaseballApplication);
        NotificationChannel channel = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("mychannelid_1");
        assertNotNull(channel);
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.getImportance());
        assertTrue(channel.shouldVibrate());

        // the attribution SDK hands a deferred deep link to the listener the application registered
        DeeplinkManager.SingletonHolder.getInstance().listener.update("uplusbaseball://main?menu=live");
        // The listener starts deepLinkOpenActivity from a non-activity context, which needs
        // FLAG_ACTIVITY_NEW_TASK. getNextStartedActivity pops that intent from the application's
        // queue.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(deepLinkOpenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("uplusbaseball://main?menu=live", open.getDataString());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // ------------------------------------------------------------------ foreground/background, session expiry

    @Test
    public void backgroundSendsHmsStatusAndExpiredSessionRelaunches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setField(app, "mAppSessionSavedTime", 0L);
        // An always-false condition makes waitFor run its full span: 11 steps of 100 ms, so 1.1 s
        // of looper time and about 220 ms of real sleep. Requests started during set-up therefore
        // land before clearRecorded.
        waitFor(() -> false, 1000); // let the sends of the set-up land
        StandInServers.clearRecorded();

        Host.useWifi();
        // Permissions are granted so the launch goes past the permission screen and reaches the
        // foreground.
        grant();
        ActivityController<MainActivity_> c = keep(Robolectric.buildActivity(MainActivity_.class).setup());
        // An HMS statusLogs request carrying status "00" must follow the app coming to the
        // foreground.
        assertTrue(waitFor(() -> hmsStatus("00"), 5000));
        assertTrue(BaseballApplication.isAppForeground());

        // Pausing and stopping the only activity puts the app in the background. That must be seen
        // within 2 s of looper time and be followed by status "99".
        c.pause().stop();
        assertTrue(waitFor(() -> !BaseballApplication.isAppForeground(), 2000));
        assertTrue(waitFor(() -> hmsStatus("99"), 5000));

        // 30 minutes in the background, then back: the app restarts from the launcher
        ReflectionHelpers.setField(app, "mAppSessionSavedTime", System.currentTimeMillis() - 30 * 60 * 1000L);
        c.start();
        idle();
        Intent relaunch = null;
        // Every queued started activity is popped until none is left. The last one with
        // FLAG_ACTIVITY_CLEAR_TASK is taken as the relaunch and the others are passed over.
        for (Intent i; (i = shadowOf(c.get()).getNextStartedActivity()) != null; ) {
            if ((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) relaunch = i;
        }
        assertNotNull("no relaunch after expiry", relaunch);
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(MainActivity_.class.getName(), relaunch.getComponent().getClassName());
    }

    // ------------------------------------------------------------------ splash + intro chain

    @Test
    public void startRunsIntroAndLoadsMainPage() throws Exception {
        MainActivity_ main = startApp();
        // mIntroManager is private, so it is read by reflection. The test then waits up to 10 s of
        // looper time for its initialize flag.
        IntroManager intro = ReflectionHelpers.getField(main, "mIntroManager");
        assertTrue(waitFor(() -> intro.initialize, 10000));
        assertEquals(9, (int) ReflectionHelpers.getField(intro, "stepIndex"));
        // StandInServers must have recorded both MIMS requests of the chain: the startup notice
        // and the settings.
        assertTrue(mimsCalled("/hdtv/comm/startup/noti"));
        assertTrue(mimsCalled("/hdtv/comm/setting"));

        String url = shadowOf(webView(main)).getLastLoadedUrl();
        assertNotNull(url);
        // The loaded URL must begin with baseballKey.getMainUrl(0) followed by getUrl_main(1), and
        // the URL itself is the failure message.
        assertTrue(url, url.startsWith(baseballKey.getMainUrl(0) + baseballKey.getUrl_main(1)));

        // the page never reports progress here, so the splash goes at the first-launch timeout (15 s)
        assertTrue(waitFor(main::isFinishSplash, 20000));
        // Dropping the splash must leave the activity running.
        assertFalse(main.isFinishing());
    }

    // ------------------------------------------------------------------ permission screen

    @Test
    public void refusedPermissionEndsApp() throws Exception {
        // Unlike startApp, no permission is granted here, so MainActivity_ sends the user to
        // LGPermissionActivity for a result with request code 2020.
        Host.useWifi();
        ActivityController<MainActivity_> c = keep(Robolectric.buildActivity(MainActivity_.class).setup());
        MainActivity_ main = c.get();
        idle();
        ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LGPermissionActivity.class.getName(), req.intent.getComponent().getClassName());
        assertEquals(2020, req.requestCode);

        // The permission screen is built from the very intent MainActivity_ started, and kept for
        // tear-down.
        LGPermissionActivity perm = keep(Robolectric.buildActivity(LGPermissionActivity.class, req.intent).setup()).get();
        // The OK button triggers the runtime permission request, which Robolectric records instead
        // of showing.
        perm.findViewById(R.id.btnOk).performClick();
        String[] asked = shadowOf(perm).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.READ_PHONE_STATE));

        // "don't ask again": the settings popup; its button cancels the screen
        int[] denied = new int[asked.length];
        // Every asked permission is denied, in an array the same length as the request.
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        perm.onRequestPermissionsResult(0, asked, denied);
        idle();
        BaseballPermissionDialog dialog = null;
        // The settings popup is a fragment of the permission screen, and the last
        // BaseballPermissionDialog found is used.
        for (Fragment f : perm.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseballPermissionDialog) dialog = (BaseballPermissionDialog) f;
        }
        assertNotNull(dialog);
        // Its second button cancels: the screen finishes with RESULT_CANCELED, and DataUtil
        // reports the permissions as not granted.
        dialog.getDialog().findViewById(R.id.commonDialogBtn2).performClick();
        assertTrue(perm.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(perm).getResultCode());
        assertFalse(DataUtil.getInstance(perm).checkPermissionGranted());

        // The result is handed to MainActivity_ as the platform would, and MainActivity_ ends
        // without having sent any MIMS request.
        shadowOf(main).receiveResult(req.intent, shadowOf(perm).getResultCode(), shadowOf(perm).getResultIntent());
        assertTrue(main.isFinishing());
        assertTrue(StandInServers.recorded("MIMS").isEmpty());
    }

    // ------------------------------------------------------------------ network / roaming / data-saver gates

    @Test
    public void noNetworkEndsApp() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing all networks and the active network info leaves the device with no connection.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        // startAppOnCurrentNetwork grants permissions but leaves the network as set, where
        // startApp would switch to Wi-Fi.
        MainActivity_ main = startAppOnCurrentNetwork();
        BaseballCommonDialog popup = waitPopup(main);
        assertEquals(main.getString(R.string.popup_message_network_disconnect), text(popup));
        // The disconnect popup's second button ends the app before any MIMS request.
        press(popup, 2);
        assertTrue(main.isFinishing());
        assertTrue(StandInServers.recorded("MIMS").isEmpty());
    }

    @Test
    public void roamingInCountryNotAllowedEndsApp() throws Exception {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // A ready SIM, roaming switched on, and a network operator code that differs from the SIM
        // operator code together set the device up as roaming.
        shadowOf(tm).setSimOperator("45006");
        shadowOf(tm).setLine1Number("+821012345678");
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setIsNetworkRoaming(true);
        shadowOf(tm).setNetworkOperator("23410");
        MainActivity_ main = startApp();
        BaseballCommonDialog popup = waitPopup(main);
        assertEquals(main.getString(R.string.popup_message_roaming_service_not_allows), text(popup));
        // Here the first button ends the app, and no MIMS request is made.
        press(popup, 1);
        assertTrue(main.isFinishing());
        assertTrue(StandInServers.recorded("MIMS").isEmpty());
    }

    @Test
    public void lteNoticeIsRememberedAndDataSaverEndsApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is connected mobile LTE with cellular transport, and background
        // restriction is enabled, so the gates show two popups in turn.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf(cm).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);

        MainActivity_ main = startAppOnCurrentNetwork();
        BaseballCommonDialog lte = waitPopup(main);
        assertEquals(main.getString(R.string.popup_message_network_lte), text(lte));
        ((android.widget.CompoundButton) lte.getView().findViewById(com.fensatra.baseball_common.R.id.checkBox)).setChecked(true);
        // With the checkbox ticked, button 1 makes DataUtil store "Y" under the NETWORK checkbox
        // key, so the LTE notice is remembered.
        press(lte, 1);
        assertEquals("Y", DataUtil.getInstance(main).getData(DataUtil.CheckboxKey.NETWORK.toString(), ""));

        // The data-saver popup follows the LTE one. Its second button ends the app before any page
        // is loaded.
        BaseballCommonDialog saver = waitPopup(main);
        assertEquals(main.getString(com.fensatra.baseball_common.R.string.bb_popup_message_data_saver), text(saver));
        press(saver, 2);
        assertTrue(main.isFinishing());
        assertNull(shadowOf(webView(main)).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ startup notice, settings, forced update

    @Test
    public void mimsEmergencyNoticeEndsApp() throws Exception {
        // With emergency on in the mims data, the app shows the notice text and ends on its first
        // button without requesting /hdtv/comm/setting, so the notice stops the chain before
        // settings.
        synchronized (StandInServers.class) {
            StandInServers.data().getAsJsonObject("mims").getAsJsonObject("emergency").addProperty("on", true);
        }
        MainActivity_ main = startApp();
        BaseballCommonDialog popup = waitPopup(main);
        assertEquals("서비스 점검 중입니다.", text(popup));
        press(popup, 1);
        assertTrue(main.isFinishing());
        assertFalse(mimsCalled("/hdtv/comm/setting"));
    }

    @Test
    public void forcedMajorUpdateEndsAppOnEveryButton() throws Exception {
        // Each button gets a fresh launch, with the data change repeated each time. Against the
        // app's version, 07.11.00 raises the major-update popup, while 07.10.01 in
        // skippedMinorUpdateIsNotAskedAgain raises the minor one.
        for (int button = 1; button <= 2; button++) {
            synchronized (StandInServers.class) {
                StandInServers.data().getAsJsonObject("mims").addProperty("app_version", "07.11.00"); // app is 07.10.00
            }
            MainActivity_ main = startApp();
            BaseballCommonDialog popup = waitPopup(main);
            assertEquals(main.getString(R.string.popup_message_major_update), text(popup));
            press(popup, button);
            assertTrue("button " + button, main.isFinishing());
            assertNull(shadowOf(webView(main)).getLastLoadedUrl());
            Intent store = shadowOf(main).getNextStartedActivity();
            if (button == 1) {
                assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
            } else {
                assertNull(store);
            }
        }
    }

    @Test
    public void skippedMinorUpdateIsNotAskedAgain() throws Exception {
        synchronized (StandInServers.class) {
            StandInServers.data().getAsJsonObject("mims").addProperty("app_version", "07.10.01");
        }
        MainActivity_ main = startApp();
        BaseballCommonDialog popup = waitPopup(main);
        assertEquals(main.getString(R.string.popup_message_minor_update), text(popup));
        ((android.widget.CompoundButton) popup.getView().findViewById(com.fensatra.baseball_common.R.id.checkBox)).setChecked(true);
        press(popup, 2);
        IntroManager intro = ReflectionHelpers.getField(main, "mIntroManager");
        assertTrue(waitFor(() -> intro.initialize, 10000));
        assertFalse(main.isFinishing());

        // next start: the same version is skipped without a popup
        MainActivity_ again = startApp();
        IntroManager intro2 = ReflectionHelpers.getField(again, "mIntroManager");
        assertTrue(waitFor(() -> intro2.initialize, 10000));
        assertNull(popup(again));
    }

    // ------------------------------------------------------------------ tutorial, team pick

    @Test
    public void firstLaunchShowsTutorialThenTeamPickTellsWeb() throws Exception {
        MainActivity_ main = startApp();
        // On a first launch, MainActivity_ starts GuideActivity for a result with code 10102
        // within 20 s of looper time, and stores "N" under firstlaunched_8.
        ShadowActivity.IntentForResult guideReq = waitStarted(main, 20000);
        assertEquals(GuideActivity.class.getName(), guideReq.intent.getComponent().getClassName());
        assertEquals(10102, guideReq.requestCode);
        assertEquals("N", DataUtil.getInstance(main).getData(DataUtil.SharedKey.firstlaunched_8.toString(), ""));

        GuideActivity guide = keep(Robolectric.buildActivity(GuideActivity.class, guideReq.intent).setup()).get();
        // Skipping the tutorial finishes GuideActivity with type 3 in its result. MainActivity_
        // answers that by starting MyteamActivity for a result with code 10105.
        guide.findViewById(R.id.guide_skip_button).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(3, shadowOf(guide).getResultIntent().getIntExtra("type", 0));
        shadowOf(main).receiveResult(guideReq.intent, shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());

        ShadowActivity.IntentForResult teamReq = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MyteamActivity.class.getName(), teamReq.intent.getComponent().getClassName());
        assertEquals(10105, teamReq.requestCode);
        MyteamActivity team = keep(Robolectric.buildActivity(MyteamActivity.class, teamReq.intent).setup()).get();
        GridView grid = team.findViewById(R.id.gridView);
        // each pick colours the status bar with the team's colour
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idle();
        assertEquals(team.getColor(R.color.teamColorLG2), team.getWindow().getStatusBarColor());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        idle();
        assertEquals(team.getColor(R.color.teamColorDusan2), team.getWindow().getStatusBarColor());
        // guideBtn2 confirms the last pick: the result carries myteam "OB", which DataUtil has
        // stored as well.
        team.findViewById(R.id.guideBtn2).performClick();
        assertTrue(team.isFinishing());
        assertEquals("OB", shadowOf(team).getResultIntent().getStringExtra("myteam"));
        assertEquals("OB", DataUtil.getInstance(main).getData(DataUtil.SharedKey.myteam.toString(), ""));

        // Returning the team result makes MainActivity_ evaluate JavaScript containing cbfunction,
        // onStartTeam and OB, and colour its own status bar with the team's colour.
        shadowOf(main).receiveResult(teamReq.intent, shadowOf(team).getResultCode(), shadowOf(team).getResultIntent());
        idle();
        String js = shadowOf(webView(main)).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("cbfunction") && js.contains("onStartTeam") && js.contains("OB"));
        assertEquals(main.getColor(R.color.teamColorDusan2), main.getWindow().getStatusBarColor());
        // a team code the app does not know gets the default colour
        JSBridge.getInstance().showNative("indecatorColor", "XX", null);
        idle();
        assertEquals(Color.parseColor("#22292a"), main.getWindow().getStatusBarColor());
    }

    // ------------------------------------------------------------------ back key

    @Test
    public void backKeyTellsWebThenSecondPressExits() throws Exception {
        MainActivity_ main = startApp();
        IntroManager intro = ReflectionHelpers.getField(main, "mIntroManager");
        // Back is pressed only after the intro chain is done.
        assertTrue(waitFor(() -> intro.initialize, 10000));
        WebView web = webView(main);

        back(main);
        idle();
        // The first back is passed to the page as JavaScript containing onback and shows the exit
        // toast, while the activity stays open.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("onback"));
        assertFalse(main.isFinishing());
        assertEquals("이전 버튼을 다시 누르면 종료됩니다.", ShadowToast.getTextOfLatestToast());

        back(main);
        // A second back ends the activity at once, with no idle before the check.
        assertTrue(main.isFinishing());
    }

    // ------------------------------------------------------------------ configuration-change guard

    @Test
    public void navigationBarModeChangeEndsApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The platform's config_navBarInteractionMode integer is looked up by name in the android
        // package.
        int id = app.getResources().getIdentifier("config_navBarInteractionMode", "integer", "android");
        // the process saw another navigation mode when the activity was created before
        ReflectionHelpers.setStaticField(MainActivity_.class, "deviceNavigationBarMode", app.getResources().getInteger(id) + 1);
        // The stored mode is the current one plus one, so the two differ and the guard's popup
        // appears.
        MainActivity_ main = startApp();
        BaseballCommonDialog popup = waitPopup(main);
        assertEquals(main.getString(com.fensatra.baseball_common.R.string.bb_popup_message_configuration_changed), text(popup));
        // The main fragment is not added while the guard's popup is up.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("BBMainFragment"));
        press(popup, 1);
        assertTrue(main.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private <T extends ActivityController<?>> T keep(T c) {
        // Returns its argument so a build chain can be wrapped in place.
        controllers.add(c);
        return c;
    }

    private static void grant() {
        // With both phone permissions granted, a launch goes past the permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
    }

    /** Launches the launcher activity as the start does (permission granted, on Wi-Fi). */
    private MainActivity_ startApp() {
        Host.useWifi();
        return startAppOnCurrentNetwork();
    }

    /**
     * Grants permissions but keeps whatever network the test set up.
     */
    private MainActivity_ startAppOnCurrentNetwork() {
        grant();
        // setup() runs create, start, resume and visible in one call.
        return keep(Robolectric.buildActivity(MainActivity_.class).setup()).get();
    }

    private static void idle() {
        // Runs every main-looper task that is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the condition, then advances the looper 100 ms, until the condition holds. For
     * virtualMs 5000 that is up to 51 checks in the loop and 5.1 s of looper time, plus one last
     * check.
     */
    private static boolean waitFor(BooleanSupplier condition, long virtualMs) throws InterruptedException {
        for (long t = 0; t <= virtualMs; t += 100) {
            if (condition.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real 20 ms sleep gives work on other threads time to post back to the main
            // looper.
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private static ShadowActivity.IntentForResult waitStarted(Activity a, long virtualMs) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it popped, since
        // getNextStartedActivityForResult removes it from the queue. The result is null if none
        // came in time.
        ShadowActivity.IntentForResult[] got = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (got[0] = shadowOf(a).getNextStartedActivityForResult()) != null, virtualMs);
        return got[0];
    }

    private static BaseballCommonDialog popup(androidx.fragment.app.FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only a dialog fragment that is added and has its view counts, so a dismissed popup
            // is not found again.
            if (f instanceof BaseballCommonDialog && f.isAdded() && f.getView() != null) return (BaseballCommonDialog) f;
        }
        return null;
    }

    private static BaseballCommonDialog waitPopup(androidx.fragment.app.FragmentActivity a) throws InterruptedException {
        BaseballCommonDialog[] got = new BaseballCommonDialog[1];
        // Fails the test with "no popup" after 10 s of looper time.
        assertTrue("no popup", waitFor(() -> (got[0] = popup(a)) != null, 10000));
        return got[0];
    }

    private static String text(BaseballCommonDialog d) {
        return ((TextView) d.getView().findViewById(com.fensatra.baseball_common.R.id.desc1)).getText().toString();
    }

    private static void press(BaseballCommonDialog d, int button) {
        // 1 picks commonDialogBtn1, and any other number picks commonDialogBtn2.
        d.getView().findViewById(button == 1 ? com.fensatra.baseball_common.R.id.commonDialogBtn1
                : com.fensatra.baseball_common.R.id.commonDialogBtn2).performClick();
        // Idling runs what the click posted to the main looper before the caller checks the
        // result.
        idle();
    }

    private static void back(Activity a) {
        // A full press, down then up, goes through the activity's key dispatch as a device key
        // would.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static WebView webView(Activity a) {
        // Searches only the activity's decor view, so a WebView in another window is not found.
        return find(a.getWindow().getDecorView());
    }

    /**
     * Depth first: the first WebView in child order is returned, and null when the tree has none.
     */
    private static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private static boolean mimsCalled(String path) {
        for (StandInServers.Recorded r : StandInServers.recorded("MIMS")) {
            // Matches by path suffix, so the host and any leading path do not matter.
            if (r.path.endsWith(path)) return true;
        }
        return false;
    }

    private static boolean hmsStatus(String code) {
        for (StandInServers.Recorded r : StandInServers.recorded("HMS")) {
            // The code must appear with its quotes in a statusLogs request body, e.g. "99" with
            // its quotes, so a longer value that merely contains 99 does not match.
            if (r.path.endsWith("statusLogs") && r.body != null && r.body.contains("\"" + code + "\"")) return true;
        }
        return false;
    }
}
