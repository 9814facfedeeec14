/*
 * Drives the main WebView host activity under Robolectric and calls the shared JSBridge directly,
 * as the page would through its "Interface" object. Each test then checks one or more of: the URL
 * the WebView loaded, values kept in DataUtil and the user and player singletons, requests
 * recorded by StandInServers, and scripts recorded by BridgeHost.ScriptLog. Every test starts from
 * BridgeHost.freshDevice and opens the host with BridgeHost.start. Most tests call pageLoaded
 * before any bridge call. enc and dec build and read the encrypted fields that the web and the app
 * exchange.
 */
package com.solrolio.baseballmainlib.web;

import static com.solrolio.baseballmainlib.BridgeHost.request;
import static com.solrolio.baseballmainlib.BridgeHost.scriptRan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.fensatra.baseball_common.Utils.BaseballEncryptUtil;
import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;
import com.solrolio.baseballmainlib.BridgeHost;
import com.solrolio.baseballmainlib.R;
import com.solrolio.baseballmainlib.activity.NewWebviewActivity;
import com.solrolio.baseballmainlib.activity.NewsWebviewActivity;
import com.solrolio.baseballmainlib.activity.UtvGatewayPageWebviewActivity;
import com.solrolio.baseballmainlib.fragment.BBPlayerFragment;
import com.solrolio.baseballmainlib.manager.BaseballUserInformation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.StandInServers;

/** The main web app and what the page asks of the app through the "Interface" bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BridgeHost.ScriptLog.class)
public class WebBridgeTest {

    /**
     * The tests call this object's methods on the test thread. Most assertions follow the call
     * directly; where the outcome is posted to the main looper, the test runs BridgeHost.idle
     * first.
     */
    private final JSBridge bridge = JSBridge.getInstance();

    @Before
    public void setUp() throws Exception {
        // Runs before every test. Tests that need stored values write them after this and before
        // BridgeHost.start, so startup reads them.
        BridgeHost.freshDevice();
    }

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so whatever StandInServers runs is shut down before
        // the next test.
        StandInServers.stop();
    }

    /**
     * Public so that other tests can build encrypted inputs. The assertions compare enc(x) with
     * stored values, so they depend on the same input always encrypting to the same text.
     */
    public static String enc(String s) {
        return BaseballEncryptUtil.encryptAES256_baeball(s);
    }

    /**
     * Reverses enc, so encrypted query parameters and getNativeEnc answers can be compared as
     * plain text.
     */
    static String dec(String s) {
        return BaseballEncryptUtil.decryptAES256_baseball(s);
    }

    /**
     * Bound to the Robolectric application, so values written here before BridgeHost.start are the
     * ones the startup test expects the app to pick up.
     */
    public static DataUtil data() {
        return DataUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The login result the web hands over: S|?|enc sa_id|?|ipv6 5G|ipv6 hdtv|?|type|oneid type|oneid|sso|id|pwd|code|?|5G|video. */
    static String loginInfo(String result, String said, String type, String uplusCode) {
        // Fields the tests don't check are filled with "x". Example: loginInfo("S",
        // "500000000001", "1", "405") gives 17 fields: S, x, the encrypted id, x, 2001:db8:5::,
        // 2001:db8:6::, x, 1, 1, oneidKey, ssoKey, user01, pw01, 405, x, true, Y.
        return result + "|x|" + enc(said) + "|x|2001:db8:5::|2001:db8:6::|x|" + type + "|1|oneidKey|ssoKey|user01|pw01|" + uplusCode + "|x|true|Y";
    }

    // ---------------------------------------------------------------- the main web app

    @Test
    public void mainPageCarriesEncryptedDefaultIdentityOfNonCarrierUser() {
        // The host is opened with a null argument, and nothing has been stored and no SIM operator
        // set beforehand.
        BridgeHost h = BridgeHost.start(null);
        Uri url = Uri.parse(shadowOf(h.web).getLastLoadedUrl());

        // The URL is passed as the failure message, so a mismatch shows the whole loaded address.
        assertTrue(url.toString(), url.toString().startsWith("http://127.0.0.1:18013/main/index.html?initType=main&"));
        // With nothing stored, the page still gets an encrypted sa_id and sa_mac that decrypt to
        // fixed values ending in 3, along with login_type "3".
        assertEquals("500000000003", dec(url.getQueryParameter("sa_id")));
        assertEquals("v000.0000.0003", dec(url.getQueryParameter("sa_mac")));
        assertEquals("3", url.getQueryParameter("login_type"));
        assertEquals("N", url.getQueryParameter("uplus_ctn"));
        assertEquals("LG", url.getQueryParameter("my_team"));
        // udid is sent here but left out entirely for the carrier user checked in the next test.
        assertFalse(url.getQueryParameter("udid").isEmpty());
        // request looks for a recorded HMS request on that path whose body contains the given
        // text. The assertion treats null as "not sent".
        StandInServers.Recorded loaded = request("HMS", "/create/statusLogs", "\"statusCode\":\"103\"");
        assertNotNull("HMS status 103 (web UI loading) not sent", loaded);
    }

    @Test
    public void carrierUserWithStoredCtnOfThisSimKeepsStoredIdentity() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM must be ready with an operator and a line number before the app starts, for the
        // stored identity to be matched to this SIM.
        shadowOf(tm).setSimOperator("45006");
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setLine1Number("+821012345678");
        // The stored ctn is the SIM's line number written with a leading 0 instead of the +82
        // prefix. Identity values are stored encrypted, while login_type is stored plain.
        data().setData(DataUtil.SharedKey.ctn.toString(), enc("01012345678"));
        data().setData(DataUtil.SharedKey.sa_id.toString(), enc("500000000002"));
        data().setData(DataUtil.SharedKey.sa_mac.toString(), enc("v000.0000.0002"));
        data().setData(DataUtil.SharedKey.login_type.toString(), "1");

        BridgeHost h = BridgeHost.start(null);
        Uri url = Uri.parse(shadowOf(h.web).getLastLoadedUrl());

        // The kept sa_id lands in the user singleton as plain text, and appears in the URL
        // encrypted.
        assertEquals("500000000002", BaseballUserInformation.getInstance().sa_id);
        assertEquals("500000000002", dec(url.getQueryParameter("sa_id")));
        assertEquals("v000.0000.0002", dec(url.getQueryParameter("sa_mac")));
        assertEquals("01012345678", dec(url.getQueryParameter("ctn_no")));
        assertEquals("1", url.getQueryParameter("login_type"));
        // In contrast to the default user, uplus_ctn is "Y" and udid is absent.
        assertEquals("Y", url.getQueryParameter("uplus_ctn"));
        assertNull(url.getQueryParameter("udid"));
    }

    @Test
    public void pageLoadErrorIsReportedAndEndsTheAppWhileSplashIsShown() {
        BridgeHost h = BridgeHost.start(null);
        String url = shadowOf(h.web).getLastLoadedUrl();

        // The WebView client's error callback is called directly with a host-lookup failure for
        // the main URL. Robolectric never loads the page, so it cannot fail on its own.
        shadowOf(h.web).getWebViewClient().onReceivedError(h.web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);

        // One load error is reported in three ways: an HMS error log whose body carries the given
        // code text, an error monitor request with ERROR_CODE in its query, and a popup.
        assertNotNull(request("HMS", "/create/errorLogs", "B20nWn-2"));
        StandInServers.Recorded monitor = request("ERRORMONITOR", "/monitor/errcode/ErrorCodeReceive.do", "");
        assertNotNull(monitor);
        assertEquals("Wn30002", monitor.query.get("ERROR_CODE"));
        BaseballCommonDialog dialog = dialog(h.activity);
        assertNotNull("no error popup", dialog);
        // Pressing the popup's first button ends the app. idle runs the posted work before
        // isFinishing is checked.
        dialog.getDialog().findViewById(com.fensatra.baseball_common.R.id.commonDialogBtn1).performClick();
        BridgeHost.idle();
        assertTrue(h.activity.isFinishing());
    }

    // ---------------------------------------------------------------- login state from the web

    @Test
    public void loginInfoFromWebStoresTheSession() {
        BridgeHost h = BridgeHost.start(null);
        h.pageLoaded();

        // A successful answer is written to DataUtil (sa_id encrypted, keys and credentials plain)
        // and to both user singletons. The sixth field becomes the HDTV IPv6 prefix.
        bridge.setNative("loginInfo", loginInfo("S", "500000000001", "1", "405"));

        assertEquals(enc("500000000001"), data().getData(DataUtil.SharedKey.sa_id.toString(), ""));
        assertEquals("1", data().getData(DataUtil.SharedKey.login_type.toString(), ""));
        assertEquals("ssoKey", data().getData(DataUtil.SharedKey.key_sso.toString(), ""));
        assertEquals("oneidKey", data().getData(DataUtil.SharedKey.key_oneid.toString(), ""));
        assertEquals("user01", data().getData(DataUtil.SharedKey.user_id.toString(), ""));
        assertEquals("pw01", data().getData(DataUtil.SharedKey.user_password.toString(), ""));
        assertTrue(data().getData(DataUtil.SharedKey.is_mvno.toString(), false));
        assertEquals("1", BPUserInformation.getInstance().loginType);
        assertEquals("500000000001", BPUserInformation.getInstance().getSa_id());
        assertTrue(BPUserInformation.getInstance().isJoinVideoPlan());
        assertEquals("500000000001", BaseballUserInformation.getInstance().sa_id);
        assertEquals(enc("500000000001"), BaseballUserInformation.getInstance().enc_sa_id);
        assertEquals("2001:db8:6::", BaseballUserInformation.getInstance().getIpv6HdtvPrefix());

        // a failed login and a short answer change nothing
        bridge.setNative("loginInfo", loginInfo("F", "500000000002", "1", ""));
        // Only three fields here. Too short an answer is ignored even when the result is S.
        bridge.setNative("loginInfo", "S|x|" + enc("500000000002"));
        assertEquals(enc("500000000001"), data().getData(DataUtil.SharedKey.sa_id.toString(), ""));
        assertEquals("500000000001", BaseballUserInformation.getInstance().sa_id);
    }

    // ---------------------------------------------------------------- DRM/CAS boot (the licence check refuses)

    @Test
    public void drmBootIsRefusedAndTheWebIsToldNotCompleted() {
        BridgeHost h = BridgeHost.start(null);
        h.pageLoaded();
        // The recorded scripts are cleared so scriptRan only sees scripts that come from the
        // drmbooting call.
        BridgeHost.ScriptLog.SCRIPTS.clear();

        // The value is x, the encrypted sa_id, the encrypted sa_mac, x, then two host and port
        // pairs.
        bridge.setNative("drmbooting", "x|" + enc("500000000001") + "|" + enc("v000.0000.0001") + "|x|127.0.0.1|9000|127.0.0.1|9001");

        // A refused boot still calls back 'drmCompleted' to the page. The page must read
        // drmCompleted to learn the outcome, which is "N".
        assertTrue(scriptRan(h.web, "cbfunction('drmCompleted');"));
        assertFalse(BaseballUserInformation.getInstance().isDrmCompleted);
        assertEquals("N", bridge.getNative("drmCompleted"));
        // The sa_mac from the boot request is kept despite the refusal: plain in the user and
        // player singletons, encrypted in DataUtil.
        assertEquals("v000.0000.0001", BaseballUserInformation.getInstance().sa_mac);
        assertEquals(enc("v000.0000.0001"), data().getData(DataUtil.SharedKey.sa_mac.toString(), ""));
        assertEquals("v000.0000.0001", BaseballPlayerSetting.getInstance().getSaMac());
    }

    // ---------------------------------------------------------------- 14./15. values between web and app

    @Test
    public void valuesTheWebSetsAreReadBack() {
        BridgeHost h = BridgeHost.start(null);
        h.pageLoaded();

        // pushtype and pushitem take key|value pairs joined by "&". getNative with a second
        // argument reads one key, so key "1" of "0|N&1|Y&2|N" gives "Y".
        bridge.setNative("pushtype", "0|N&1|Y&2|N");
        bridge.setNative("pushitem", "news|Y&game|N");
        bridge.setNative("myteam", "OB");
        bridge.setNative("pushnews", "Y");
        bridge.setNative("PIP", "N");

        assertEquals("Y", bridge.getNative("pushtype", "1"));
        assertEquals("N", bridge.getNative("pushtype", "2"));
        assertEquals("Y", bridge.getNative("pushitem", "news"));
        assertEquals("N", bridge.getNative("pushitem", "game"));
        assertEquals("OB", bridge.getNative("myteam"));
        assertEquals("Y", bridge.getNative("pushnews"));
        // "N" for PIP switches the player's PIP setting off.
        assertFalse(BaseballPlayerSetting.getInstance().mPipSetting);
        // getNativeEnc returns the same stored value, encrypted.
        assertEquals("OB", dec(bridge.getNativeEnc("myteam")));
    }

    @Test
    public void mimsSettingsFromWebSetSwitchesAndFlushLastCrash() {
        BridgeHost h = BridgeHost.start(null);
        h.pageLoaded();
        // The crash stack is stored before the settings arrive, because handling the settings is
        // what sends it to HMS.
        data().setData("LAST_CRASH_CALLSTACK", "java.lang.IllegalStateException: crashed at start");

        // Each recordset entry pairs a code_id with a code_name. "ON" enables 4K and 4D, 8K has no
        // entry and stays off, and GROUP_CHAT_LIMIT gives the chat limit of 30.
        bridge.setNative("mimsSettingData", "{\"result\":{\"recordset\":[{\"code_id\":\"zoomin_4K\",\"code_name\":\"ON\"},"
                + "{\"code_id\":\"home_4D\",\"code_name\":\"ON\"},{\"code_id\":\"GROUP_CHAT_LIMIT\",\"code_name\":\"30\"}]}}");

        assertTrue(BaseballPlayerSetting.getInstance().isEnable4K());
        assertFalse(BaseballPlayerSetting.getInstance().isEnable8K());
        assertTrue(BaseballPlayerSetting.getInstance().isEnable4D());
        assertEquals(30, BaseballPlayerSetting.getInstance().getFriendsChatLimit());
        // The read default "x" is not returned, so the key is set to an empty string rather than
        // removed.
        assertEquals("", data().getData("LAST_CRASH_CALLSTACK", "x"));
        assertNotNull("crash not sent to HMS", request("HMS", "/create/errorLogs", "crashed at start"));

        // switches missing from the settings are off again (the defaults)
        bridge.setNative("mimsSettingData", "{\"result\":{\"recordset\":[{\"code_id\":\"GROUP_CHAT_LIMIT\",\"code_name\":\"50\"}]}}");
        assertFalse(BaseballPlayerSetting.getInstance().isEnable4K());
        assertFalse(BaseballPlayerSetting.getInstance().isEnable4D());

        // a decimal limit passes the settings' number check and is taken as its whole part
        bridge.setNative("mimsSettingData", "{\"result\":{\"recordset\":[{\"code_id\":\"GROUP_CHAT_LIMIT\",\"code_name\":\"40.0\"}]}}");
        assertEquals(40, BaseballPlayerSetting.getInstance().getFriendsChatLimit());
    }

    @Test
    public void nativeValuesComputedForTheWeb() {
        BridgeHost h = BridgeHost.start(null);
        h.pageLoaded();

        // isAppStart is "Y" only on its first read, and "N" afterwards.
        assertEquals("Y", bridge.getNative("isAppStart"));
        assertEquals("N", bridge.getNative("isAppStart"));
        // nettype is "W" in the Robolectric environment.
        assertEquals("W", bridge.getNative("nettype"));
        // drmCompleted is "N" when no DRM boot has happened.
        assertEquals("N", bridge.getNative("drmCompleted"));
        assertEquals("Y", bridge.getNative("supportMlb"));
        // A guest chat id is generated, and its encrypted form decrypts to the same value.
        String uuid = bridge.getNative("chatting_guest_userid");
        assertFalse(uuid.isEmpty());
        assertEquals(uuid, dec(bridge.getNativeEnc("chatting_guest_userid")));
        // An unknown key gives an empty string, not null.
        assertEquals("", bridge.getNative("never_set_key"));
    }

    // ---------------------------------------------------------------- dialogs, toasts, exit, navigation

    @Test
    public void popupAnswerGoesBackToTheWeb() {
        BridgeHost h = BridgeHost.start(null);
        h.pageLoaded();

        // The second argument holds title|message, and the third holds the button labels separated
        // by "|".
        bridge.showNative("popup", "알림|저장할까요?", "확인|취소");
        BridgeHost.idle();
        BaseballCommonDialog dialog = dialog(h.activity);
        assertNotNull("no popup", dialog);
        // The second button answers with index '1', so buttons are counted from 0.
        dialog.getDialog().findViewById(com.fensatra.baseball_common.R.id.commonDialogBtn2).performClick();

        assertTrue(scriptRan(h.web, "cbfunction('popupresult', '1');"));
    }

    @Test
    public void toastBrowserPagesAndExitRequestedByTheWeb() {
        BridgeHost h = BridgeHost.start(null);
        h.pageLoaded();
        ShadowActivity sa = shadowOf(h.activity);

        // The toast shows only after the main looper runs.
        bridge.showNative("toast", "저장되었습니다", null);
        BridgeHost.idle();
        assertEquals("저장되었습니다", ShadowToast.getTextOfLatestToast());

        bridge.startWebBrowser("notice", "www.example.org/a");
        Intent browser = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.org/a", browser.getDataString());

        // The value is title|Y|url. It opens NewWebviewActivity with url and title extras.
        bridge.showNative("newwebview", "공지|Y|http://127.0.0.1:18013/notice.html", null);
        Intent page = sa.getNextStartedActivity();
        assertEquals(NewWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18013/notice.html", page.getStringExtra("url"));
        assertEquals("공지", page.getStringExtra("title"));

        // For policy, the value is only the URL; the title comes from the app.
        bridge.showNative("policy", "http://127.0.0.1:18013/policy.html", null);
        Intent policy = sa.getNextStartedActivity();
        assertEquals(NewWebviewActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18013/policy.html", policy.getStringExtra("url"));
        assertEquals("이용 약관", policy.getStringExtra("title"));

        // appstop finishes the host activity at once, with no idle needed.
        bridge.stopNative("appstop", "");
        assertTrue(h.activity.isFinishing());
    }

    // ---------------------------------------------------------------- sub-WebView pages

    @Test
    public void subWebviewPagesOpenForTheirRequests() {
        BridgeHost h = BridgeHost.start(null);
        h.pageLoaded();
        ShadowActivity sa = shadowOf(h.activity);

        // Each JSON command has a cmd and a body. A subwebview opens NewsWebviewActivity for a
        // result with request code 10106.
        bridge.baseball_bridge_web("{\"cmd\":\"newwebview\",\"body\":{\"enable\":\"Y\",\"type\":\"subwebview\",\"url\":\"http://127.0.0.1:18013/news/1\","
                + "\"enable_header\":\"Y\",\"header_title\":\"뉴스\",\"share_title\":\"공유\"}}");
        ShadowActivity.IntentForResult news = sa.getNextStartedActivityForResult();
        assertEquals(NewsWebviewActivity.class.getName(), news.intent.getComponent().getClassName());
        assertEquals(10106, news.requestCode);
        // Only checks that the URL appears somewhere in the extras' text, not under which key.
        assertTrue(news.intent.getExtras().toString(), news.intent.getExtras().toString().contains("http://127.0.0.1:18013/news/1"));

        // A connectuplustv page opens UtvGatewayPageWebviewActivity with request code 10103.
        bridge.baseball_bridge_web("{\"cmd\":\"newwebview\",\"body\":{\"enable\":\"Y\",\"type\":\"connectuplustv\",\"url\":\"http://127.0.0.1:18013/utv\"}}");
        ShadowActivity.IntentForResult utv = sa.getNextStartedActivityForResult();
        assertEquals(UtvGatewayPageWebviewActivity.class.getName(), utv.intent.getComponent().getClassName());
        assertEquals(10103, utv.requestCode);

        // With enable "N", no activity is started.
        bridge.baseball_bridge_web("{\"cmd\":\"newwebview\",\"body\":{\"enable\":\"N\",\"type\":\"subwebview\",\"url\":\"http://127.0.0.1:18013/x\"}}");
        assertNull(sa.getNextStartedActivityForResult());

        // OneID login page: its answer goes back to the main page
        bridge.baseball_bridge_web("{\"cmd\":\"oneidwebview\",\"body\":{\"url\":\"http://127.0.0.1:18013/oneid\"}}");
        ShadowActivity.IntentForResult oneid = sa.getNextStartedActivityForResult();
        assertEquals(10104, oneid.requestCode);
        // The login activity is built from the recorded intent; setup takes it through create,
        // start and resume, so its WebView loads the URL.
        NewWebviewActivity login = Robolectric.buildActivity(NewWebviewActivity.class, oneid.intent).setup().get();
        android.webkit.WebView loginWeb = login.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:18013/oneid", shadowOf(loginWeb).getLastLoadedUrl());
        ((NewWebviewBridge) shadowOf(loginWeb).getJavascriptInterface("Interface")).setNative("oneIdUserInfo", "{\"id\":\"user01\"}");
        ShadowActivity sl = shadowOf(login);
        // The login activity's result code and intent are handed back to the main activity as an
        // activity result. That is how the user info reaches the main page's script.
        sa.receiveResult(oneid.intent, sl.getResultCode(), sl.getResultIntent());

        assertTrue(scriptRan(h.web, "oneIdUserInfo", "user01"));
    }

    // ---------------------------------------------------------------- share and app share

    @Test
    public void shareSheetAndAppShare() {
        BridgeHost h = BridgeHost.start(null);
        h.pageLoaded();
        ShadowActivity sa = shadowOf(h.activity);

        // The shared text is the title, then sd, then a last line holding a URL whose data
        // parameter is the page path. st is not checked.
        bridge.baseball_bridge_web("{\"cmd\":\"share\",\"body\":{\"title\":\"오늘의 경기\",\"data\":\"/relay/game1\",\"st\":\"공유\",\"sd\":\"설명\"}}");
        Intent chooser = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("오늘의 경기\n설명\n"));
        assertEquals("/relay/game1", Uri.parse(text.substring(text.lastIndexOf('\n') + 1)).getQueryParameter("data"));

        // For share_type APP, the next started activity is a market details link built from
        // app_id.
        bridge.baseball_bridge_web("{\"cmd\":\"app_share\",\"body\":{\"share_type\":\"APP\",\"share_title\":\"t\",\"share_link\":\"otherapp://x\",\"app_id\":\"com.example.other\"}}");
        Intent store = sa.getNextStartedActivity();
        assertEquals("market://details?id=com.example.other", store.getDataString());
    }

    // ---------------------------------------------------------------- web-requested analytics

    @Test
    public void hmsStatusLogRequestedByTheWebIsSent() {
        BridgeHost h = BridgeHost.start(null);
        h.pageLoaded();

        // statusType and statusCode come from logData.statusInfo, and the r fields come from the
        // body. All of them reach the HMS status log.
        bridge.baseball_bridge_web("{\"cmd\":\"hms_statuslog\",\"body\":{\"logData\":{\"statusInfo\":{\"statusType\":\"20\",\"statusCode\":\"205\"}},"
                + "\"r1\":\"main\",\"r2\":\"menu\",\"r4\":\"r4v\",\"r5\":\"r5v\"}}");

        StandInServers.Recorded r = request("HMS", "/create/statusLogs", "\"statusCode\":\"205\"");
        assertNotNull("web status log not sent", r);
        assertTrue(r.body, r.body.contains("\"statusType\":\"20\"") && r.body.contains("\"r1\":\"main\"") && r.body.contains("\"r4\":\"r4v\""));
    }

    // ---------------------------------------------------------------- player web panel and main <-> player relay

    @Test
    public void playerWebPanelOpensAndRelaysBothWays() {
        BridgeHost h = BridgeHost.start(null);
        h.pageLoaded();

        // The player panel is a BBPlayerFragment tagged with its simple class name. idle lets the
        // fragment transaction commit before the lookup.
        bridge.baseball_bridge_web("{\"cmd\":\"playerwebview\",\"body\":{\"show\":\"Y\",\"url\":\"http://127.0.0.1:18013/player/index.html\",\"tabHeight\":\"56\"}}");
        BridgeHost.idle();
        Fragment player = h.activity.getSupportFragmentManager().findFragmentByTag(BBPlayerFragment.class.getSimpleName());
        assertNotNull("player fragment not shown", player);
        android.webkit.WebView playerWeb = player.getView().findViewById(R.id.playerWebview);
        assertEquals("http://127.0.0.1:18013/player/index.html", shadowOf(playerWeb).getLastLoadedUrl());
        // playerwebview_isvisible answers through the return value of baseball_bridge_web, not
        // through a script.
        assertEquals("Y", bridge.baseball_bridge_web("{\"cmd\":\"playerwebview_isvisible\"}"));

        // Main-to-player messages run as a baseball_bridge_native( script in the player WebView.
        // Player-to-main messages go the other way, through the player's own PlayerWebviewBridge.
        bridge.baseball_bridge_web("{\"cmd\":\"main_to_player_bridge\",\"body\":{\"action\":\"m2p\"}}");
        assertTrue(scriptRan(playerWeb, "baseball_bridge_native(", "m2p"));

        PlayerWebviewBridge playerBridge = (PlayerWebviewBridge) shadowOf(playerWeb).getJavascriptInterface("Interface");
        playerBridge.baseball_bridge_web("{\"cmd\":\"player_to_main_bridge\",\"body\":{\"action\":\"p2m\"}}");
        assertTrue(scriptRan(h.web, "baseball_bridge_native(", "p2m"));

        // a league change closes the player panel
        bridge.setNative("setMlbMode", "mlb");
        BridgeHost.idle();
        assertTrue(BaseballPlayerSetting.getInstance().isMlbMode());
        assertNull(h.activity.getSupportFragmentManager().findFragmentByTag(BBPlayerFragment.class.getSimpleName()));
        bridge.setNative("setMlbMode", "kbo");
        assertFalse(BaseballPlayerSetting.getInstance().isMlbMode());
    }

    /**
     * Returns the first BaseballCommonDialog among the activity's fragments, or null if there is
     * none. The activity must be a FragmentActivity, or the cast throws.
     */
    static BaseballCommonDialog dialog(Activity activity) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseballCommonDialog) {
                return (BaseballCommonDialog) f;
            }
        }
        return null;
    }
}
