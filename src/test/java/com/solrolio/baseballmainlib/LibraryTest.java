/*
 * Exercises the embeddable library under Robolectric against the local servers from
 * StandInServers. A host activity starts it through BaseballLibraryInterface, and the test checks
 * the user fields, the landing URL, the settings request, and the logs and end signal sent back to
 * the listener. A second test checks the order in which the settings answer and the activity
 * lifecycle meet. Two more tests drive the QA PreferencesActivity: the per-API server dialogs and
 * the saved test switches. setUp runs before each test and rebuilds the DataUtil singleton and the
 * servers, and the static idle and waitFor helpers advance the main looper so queued work and
 * server replies are delivered.
 */
package com.solrolio.baseballmainlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;
import com.fensatra.baseballhdtv.Host;
import com.solrolio.baseballmainlib.activity.BBLibraryMainAcitivity;
import com.solrolio.baseballmainlib.activity.PreferencesActivity;
import com.solrolio.baseballmainlib.fragment.BBMainFragment;
import com.solrolio.baseballmainlib.manager.BaseballUserInformation;
import com.solrolio.baseballmainlib.web.JSBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import server.StandInServers;

/** The library a host app embeds, and the QA preferences screen. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Collects what the library reports to the host, in arrival order; the assertions read the
     * tail of this list for the latest calls.
     */
    private final List<String> host = new ArrayList<>();
    /**
     * Handed to startBaseball as the host's side of the interface, so every callback the library
     * makes lands in the host list.
     */
    private final BaseballLibraryInterface.BaseballLibraryInterfaceListener listener = new BaseballLibraryInterface.BaseballLibraryInterfaceListener() {
        @Override
        public void finishLibrary() {
            host.add("finishLibrary");
        }

        @Override
        public void writeStatics(String eventType, String screenId, String cpId, String svcId, String contentsId, String clipType, String clipId, String btnId, String dateTime, String pushSend, String pushType, String sno, String playTime, String playSkipYn, String diffContState, String offsetVideo) {
            // Keeps 5 of the 16 fields, in this order: event type, screen id, button id, sno and
            // offset, so index 3 is sno. For example, a main web view log with button id "dt", sno
            // "123" and offset "ts" is recorded as "P01,svc,dt,V123,ts".
            host.add(String.join(",", eventType, screenId, btnId, sno, offsetVideo));
        }
    };

    @Before
    public void setUp() throws Exception {
        // Sets DataUtil's static m_this to null by reflection, so the next getInstance call builds
        // a new instance instead of reusing the one an earlier test left.
        Field f = DataUtil.class.getDeclaredField("m_this");
        f.setAccessible(true);
        f.set(null, null);
        // Paired with StandInServers.stop in tearDown, so each test runs against servers it
        // started itself.
        StandInServers.start();
        Host.useWifi();
        // Grants both phone permissions on the shadow application, so code that checks them finds
        // them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        // The inner-service flag is static; startBaseball and the QA library button both set it to
        // true (asserted below), so it is reset both before and after each test.
        BaseballUIUtils.setIsInnerService(false);
    }

    @After
    public void tearDown() {
        BaseballUIUtils.setIsInnerService(false);
        StandInServers.stop();
    }

    @Test
    public void hostAppStartsTheLibraryWithItsUserAndLandingAndHearsItsLogsAndEnd() {
        Activity hostApp = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        shadowOf((TelephonyManager) hostApp.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("45006");
        // The landing game key is read from the first game in the servers' data, so the URL check
        // below follows that data rather than a fixed key.
        String gameKey = StandInServers.data().getAsJsonArray("games").get(0).getAsJsonObject().get("gmkey").getAsString();
        // The builder's arguments map onto the user as the assertions below show: the first is the
        // device token, the second sa_id, the third sa_mac and the sixth login_type. setLanding
        // asks for the kbo_table landing of that game, and set5G(true, true) later reads back as
        // "Y" for get5GDevice.
        BaseballLibraryInterface.startBaseball(hostApp, new BaseballStartInfoBuilder.Builder("token-1", "500000000001", "v000.0000.0001",
                "64:ff9b::/96", "2001:db8::/96", "1", "vlte-1").setLanding("kbo_table", gameKey, null).set5G(true, true).build(), listener);
        // startBaseball only starts an activity; Robolectric records the intent, and the library
        // activity is built from that intent by hand below.
        Intent start = shadowOf(hostApp).getNextStartedActivity();
        assertEquals(BBLibraryMainAcitivity.class.getName(), start.getComponent().getClassName());
        assertTrue(BaseballUIUtils.isIsInnerService());

        ActivityController<BBLibraryMainAcitivity> lib = Robolectric.buildActivity(BBLibraryMainAcitivity.class, start).setup();
        assertEquals("500000000001", BaseballUserInformation.getInstance().sa_id);
        assertEquals("v000.0000.0001", BaseballUserInformation.getInstance().sa_mac);
        assertEquals("token-1", lib.get().getDeviceToken());
        assertEquals("1", BaseballUserInformation.getInstance().login_type);
        // The settings request must carry the host's sa_id and the app name VIDEOLTE; waitFor
        // keeps polling because the reply only arrives as the main looper runs.
        assertTrue(waitFor(() -> StandInServers.recorded("MIMS").stream().anyMatch(r -> r.path.endsWith("/hdtv/comm/setting")
                && "500000000001".equals(r.query.get("sa_id")) && "VIDEOLTE".equals(r.query.get("app_name"))), 10000));

        // the main page opens on the game the host asked for
        android.webkit.WebView web = lib.get().findViewById(R.id.bb_main_webview);
        // web is looked up once before the wait, so the loop only polls the last loaded URL of
        // that view.
        assertTrue(waitFor(() -> web != null && shadowOf(web).getLastLoadedUrl() != null, 20000));
        // The requested game appears in the main URL as appPath=/live/kbo/<game key>; the URL
        // itself is the assertion message, so a failure shows what was loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("&appPath=/live/kbo/" + gameKey));
        // the host's 5G device and plan reach the page
        assertEquals("Y", JSBridge.getInstance().getNative("get5GDevice"));

        // the library's action logs reach the host with the "V" biz id, the end too
        lib.get().onMainWebviewActionLog("P01", "svc", "k", "n", "B01", "loc", "fn", "dt", "di", "dc", "dsc", "123", "bn", "ui", "v3", "ts");
        // This log is given sno "V77", which already starts with V, and it arrives unchanged,
        // while "123" gains a V: the prefix is added only when it is missing, as the expected list
        // shows.
        lib.get().onPlayerActionLog("P02", "svc", "k", "n", "B02", "loc", "fn", "dt", "di", "dc", "dsc", "V77", "bn", "ui", "v3", "ts");
        assertEquals(Arrays.asList("P01,svc,dt,V123,ts", "P02,svc,dt,V77,ts"), host.subList(host.size() - 2, host.size()));
        // Checks every entry recorded so far, not only the last two. The -1 limit on split keeps
        // empty trailing fields, so index 3 is always the sno.
        assertTrue(host.toString(), host.stream().allMatch(e -> e.split(",", -1)[3].startsWith("V")));
        // Pausing, stopping and destroying the library activity is what delivers finishLibrary, as
        // the last entry in the host list.
        lib.pause().stop().destroy();
        assertEquals("finishLibrary", host.get(host.size() - 1));
    }

    /** The main screen waits for the settings answer: a result that comes first is dropped, and an answer after the user left is kept. */
    @Test
    public void settingsAnswerAfterTheUserLeftStillBuildsTheMainScreen() {
        Activity hostApp = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        BaseballLibraryInterface.startBaseball(hostApp, new BaseballStartInfoBuilder.Builder("token-1", "500000000001", "v000.0000.0001",
                "64:ff9b::/96", "2001:db8::/96", "1", "vlte-1").build(), listener);
        Intent start = shadowOf(hostApp).getNextStartedActivity();
        ActivityController<BBLibraryMainAcitivity> lib;
        synchronized (StandInServers.class) { // the stand-in answers only after this block
            // Inside the lock the activity is set up, receives an OK login result for request code
            // 10104, and is paused, saved and stopped, all before the settings answer can come
            // back.
            lib = Robolectric.buildActivity(BBLibraryMainAcitivity.class, start).setup();
            Intent login = new Intent("login");
            lib.get().startActivityForResult(login, 10104);
            shadowOf(lib.get()).receiveResult(login, Activity.RESULT_OK, null);
            lib.pause().saveInstanceState(new Bundle()).stop();
        }
        // Once the lock is released, the answer arrives while the activity is stopped, and the
        // main fragment must still be added under its class's simple name.
        assertTrue(waitFor(() -> lib.get().getSupportFragmentManager().findFragmentByTag(BBMainFragment.class.getSimpleName()) != null, 10000));
        // Bringing the activity back must leave that fragment resumed, not just attached.
        lib.restart().resume();
        assertTrue(lib.get().getSupportFragmentManager().findFragmentByTag(BBMainFragment.class.getSimpleName()).isResumed());
    }

    @Test
    public void qaScreenChoosesTheServerPerApiAndTheRequestsFollowIt() throws Exception {
        PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        // The server-type button opens a list of API types; each pick opens a second dialog of
        // server values for that API.
        prefs.findViewById(R.id.pref_server_types_new_btn).performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView typeList = types.getListView();
        // The S2I row is found by its index in PREF_SERVER_TYPE_ARRAY, so the test does not depend
        // on the list order.
        int s2i = Arrays.asList(BBPrefDataProvider.PREF_SERVER_TYPE_ARRAY).indexOf(BBPrefDataProvider.PREF_SERVER_TYPE_S2I);
        shadowOf(typeList).performItemClick(s2i);
        AlertDialog values = (AlertDialog) ShadowDialog.getLatestDialog();
        // On a fresh device the value dialog checks position 0.
        assertEquals(0, values.getListView().getCheckedItemPosition());
        shadowOf(values.getListView()).performItemClick(1); // 검수
        idle();
        // The second value saves PREF_SERVER_TYPE_99 for S2I, while MIMS keeps its default "0".
        assertEquals(BBPrefDataProvider.PREF_SERVER_TYPE_99, BBPrefDataProvider.getPref(prefs, BBPrefDataProvider.PREF_SERVER_TYPE_S2I, ""));
        assertEquals("0", BBPrefDataProvider.getPref(prefs, BBPrefDataProvider.PREF_SERVER_TYPE_MIMS, "0"));
        // Dismissing the type dialog also finishes the preferences screen.
        types.dismiss();
        idle();
        assertTrue(prefs.isFinishing());

        // HMS has no QA server: its "-" entry saves nothing
        PreferencesActivity again = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        // A second screen is opened because the first one has already finished.
        again.findViewById(R.id.pref_server_types_new_btn).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView())
                .performItemClick(Arrays.asList(BBPrefDataProvider.PREF_SERVER_TYPE_ARRAY).indexOf(BBPrefDataProvider.PREF_SERVER_TYPE_HMS));
        AlertDialog hms = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(hms.getListView()).performItemClick(1);
        // After the HMS click the value dialog stays open, and the stored value is
        // PREF_SERVER_TYPE_REAL.
        assertTrue(hms.isShowing());
        assertEquals(BBPrefDataProvider.PREF_SERVER_TYPE_REAL, BBPrefDataProvider.getPref(again, BBPrefDataProvider.PREF_SERVER_TYPE_HMS, ""));

        // S2I now uses its QA entry of the settings file (here the second stand-in); MIMS stays on the real one
        BPServerInterface.getBaseUrl(again, "S2I", null);
        // Reads the static mServerUrls table by reflection and adds an S2I.1 entry that points at
        // the S2I_MLB server. That key is the one getBaseUrl resolves for S2I after the QA choice,
        // as the next assertion shows.
        Field f = BPServerInterface.class.getDeclaredField("mServerUrls");
        f.setAccessible(true);
        Properties urls = (Properties) f.get(null);
        urls.setProperty("S2I.1", "http://127.0.0.1:" + StandInServers.port("S2I_MLB") + "/");
        try {
            assertEquals("http://127.0.0.1:" + StandInServers.port("S2I_MLB") + "/", BPServerInterface.getBaseUrl(again, "S2I", BBPrefDataProvider.PREF_SERVER_TYPE_S2I));
            // Clears earlier records so the checks below see only the live PTS request.
            StandInServers.clearRecorded();
            BPServerInterface.requestServerData(again, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_LIVE_PTS,
                    BPServerInterface.getS2IPts("x"), new BPServerInterface.ServerInterfaceListener<Object>() {
                        @Override public void onSuccess(BPServerInterface.RequestAPIType t, Object d, retrofit2.Response r) { }
                        @Override public void onFailure(BPServerInterface.RequestAPIType t, String e, retrofit2.Response r) { }
                    });
            // The request lands on the S2I_MLB server, and the plain S2I server got no request
            // with gmkey "x".
            assertTrue(waitFor(() -> !StandInServers.recorded("S2I_MLB").isEmpty(), 10000));
            assertTrue(StandInServers.recorded("S2I").stream().noneMatch(r -> "x".equals(r.query.get("gmkey"))));
            assertEquals("http://127.0.0.1:" + StandInServers.port("MIMS") + "/", BPServerInterface.getBaseUrl(again, "MIMS", BBPrefDataProvider.PREF_SERVER_TYPE_MIMS));
        } finally {
            // Removing the entry in finally keeps the shared static table from carrying the
            // override into later code, even when an assertion fails.
            urls.remove("S2I.1");
        }
        // a type the settings file has no entry for falls back to the real server
        BBPrefDataProvider.savePref(again, BBPrefDataProvider.PREF_SERVER_TYPE_MIMS, BBPrefDataProvider.PREF_SERVER_TYPE_TEST);
        // PREF_SERVER_TYPE_TEST has been saved for MIMS, yet the base URL is still the MIMS
        // server's port.
        assertEquals("http://127.0.0.1:" + StandInServers.port("MIMS") + "/", BPServerInterface.getBaseUrl(again, "MIMS", BBPrefDataProvider.PREF_SERVER_TYPE_MIMS));

        // the init button puts every API back on the real server and closes
        again.findViewById(R.id.pref_server_types_new_btn_init).performClick();
        // Each type key must read "0" after the init button; the empty default makes a key that
        // was never written fail the check.
        for (String key : BBPrefDataProvider.PREF_SERVER_TYPE_ARRAY) {
            assertEquals(key, "0", BBPrefDataProvider.getPref(again, key, ""));
        }
        assertTrue(again.isFinishing());
    }

    @Test
    public void qaScreenSavesTheTestSwitchesAndStartsTheLibraryWithTheTestUser() {
        PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        RecyclerView list = prefs.findViewById(R.id.pref_list_view);
        // The list is measured and laid out on a very tall area so its rows are bound; without
        // layout, findViewHolderForAdapterPosition has no holder to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        // The dual-switch row is found by its position in getPrefItems, which is the adapter's
        // order.
        int dual = Arrays.asList(BBPrefDataProvider.getPrefItems()).indexOf(BBPrefDataProvider.PREF_IS_DUAL_ENABLE);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(dual);
        ((EditText) row.itemView.findViewById(R.id.value)).setText("Y");
        ((EditText) prefs.findViewById(R.id.pref_webui_server1_address)).setText("http://127.0.0.1:18013/qa/");
        // Saving stores both the typed switch and the web UI address, then finishes the screen.
        prefs.findViewById(R.id.pref_save_btn).performClick();
        assertTrue(prefs.isFinishing());
        assertEquals("Y", BBPrefDataProvider.getPref(prefs, BBPrefDataProvider.PREF_IS_DUAL_ENABLE, ""));
        assertEquals("http://127.0.0.1:18013/qa/", BBPrefDataProvider.getPref(prefs, BBPrefDataProvider.PREF_WEBUI_URI1, ""));
        // the switch turns the dual screen on for an ordinary phone
        DualManager.getInstance().init(prefs.getApplicationContext());
        // DualManager reads the saved switch during init, so dual mode is on even though no dual
        // device is set up.
        assertTrue(DualManager.getInstance().isEnableDual());

        // the version reset of the switches ran once, when the screen first opened
        BBPrefDataProvider.initCheck(prefs);
        // The saved "Y" survives a later call to initCheck, so its reset does not run a second
        // time.
        assertEquals("Y", BBPrefDataProvider.getPref(prefs, BBPrefDataProvider.PREF_IS_DUAL_ENABLE, ""));

        PreferencesActivity again = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        // An sa_id is set before the click to show that the button clears it.
        BaseballUserInformation.getInstance().sa_id = "500000000002";
        again.findViewById(R.id.pref_test_library_call_btn).performClick();
        Intent start = shadowOf(again).getNextStartedActivity();
        assertEquals(BBLibraryMainAcitivity.class.getName(), start.getComponent().getClassName());
        // The start intent carries the QA screen's own test sa_id, not the one set on the user
        // above, and the user's sa_id is null afterwards.
        assertEquals("500162930735", start.getStringExtra("LIBRARY_SA_ID_KEY"));
        assertNull(BaseballUserInformation.getInstance().sa_id);
        assertTrue(BaseballUIUtils.isIsInnerService());
        // Ending the library through the static callback finishes the QA screen that started it.
        BaseballLibraryCallback.finishLibrary();
        assertTrue(again.isFinishing());
    }

    public static void idle() {
        // Advances the main looper clock by 100 ms and runs every task that falls due, so delayed
        // posts also progress, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Each round runs 100 ms of looper time, checks the condition, then sleeps 20 ms of real time.
     * It stops when the condition holds or timeoutMs of wall time has passed.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and reports failure instead of going on waiting.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // At the deadline it returns false without checking the condition one last time.
        return false;
    }
}
