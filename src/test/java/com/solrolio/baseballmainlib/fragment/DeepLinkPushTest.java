/*
 * Drives the main app through BridgeHost to check deep links, Firebase push messages and push
 * registration. Each test starts from freshDevice. Most tests launch MainActivity_ with
 * BridgeHost.start and report the page as loaded, then give new intents to the running activity or
 * messages to a newly created messaging service. Results are read from the scripts the ScriptLog
 * shadow (registered by @Config) records on the main WebView, from the notification posted under
 * id 1212 and its tap intent, and from the requests the local servers record. Login state is given
 * through JSBridge.setNative as a pipe-separated login string.
 */
package com.solrolio.baseballmainlib.fragment;

import static com.solrolio.baseballmainlib.BridgeHost.request;
import static com.solrolio.baseballmainlib.BridgeHost.scriptRan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.solrolio.baseballmainlib.web.WebBridgeTest.data;
import static com.solrolio.baseballmainlib.web.WebBridgeTest.enc;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseballhdtv.activity.MainActivity_;
import com.fensatra.baseballhdtv.activity.deepLinkOpenActivity;
import com.fensatra.baseballhdtv.manager.push.BaseballFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solrolio.baseballmainlib.BridgeHost;
import com.solrolio.baseballmainlib.activity.NewsWebviewActivity;
import com.solrolio.baseballmainlib.web.JSBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.StandInServers;

/** Deep links, FCM push (receipt, tap, token) and the push registration with the servers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BridgeHost.ScriptLog.class)
public class DeepLinkPushTest {

    /**
     * setNative on this shared bridge plays the page's calls into the app, such as a login or a
     * push switch.
     */
    private final JSBridge bridge = JSBridge.getInstance();

    @Before
    public void setUp() throws Exception {
        // freshDevice drops the DataUtil and user singletons, clears the logged scripts and starts
        // the servers; tearDown stops them.
        BridgeHost.freshDevice();
    }

    @After
    public void tearDown() {
        StandInServers.stop();
    }

    static String loginInfo(String said, String type) {
        // Builds the loginInfo string: the sa_id, encoded with enc, is the third field and the
        // login type is the eighth, and the other fields are fixed. In these tests type "1" is
        // answered as a logged-in user and type "3" as anonymous.
        return "S|x|" + enc(said) + "|x|||x|" + type + "|1|oneidKey|ssoKey|user01|pw01||x|false|N";
    }

    static BaseballFirebaseMessagingService fcm() {
        // A new service for each call; create() runs onCreate before any message is given to it.
        return Robolectric.buildService(BaseballFirebaseMessagingService.class).create().get();
    }

    static RemoteMessage lbb(String eventType, String url) {
        // A data message of app type LBB with a text, a title, an event type and a target url,
        // built directly from the bundle.
        Bundle b = new Bundle();
        b.putString("apptype", "LBB");
        b.putString("msg", "오늘의 경기 소식");
        b.putString("title", "야구");
        b.putString("event_type", eventType);
        b.putString("url", url);
        return new RemoteMessage(b);
    }

    static RemoteMessage mimsTvRequest(String transId) {
        // A message with no apptype whose result holds a JSON connection request; its trans_id
        // must reach both the tap intent and the routed path.
        Bundle b = new Bundle();
        b.putString("result", "{\"noti_type\":\"PA_TM\",\"address\":\"127.0.0.1\",\"ctn\":\"01012345678\",\"unumber\":\"U1\",\"trans_id\":\"" + transId + "\"}");
        return new RemoteMessage(b);
    }

    static Notification shown() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted under id 1212, or null when none was posted.
        return shadowOf(nm).getNotification(1212);
    }

    static Intent tap(Notification n) {
        // The intent saved in the notification's PendingIntent, which is what a tap would start.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    static boolean nothingFor(long ms) {
        // The condition never holds, so waitFor runs the looper for the whole time and returns
        // false, and this returns true in every case. It only gives a request that should not
        // happen the time to appear.
        return !BridgeHost.waitFor(() -> false, ms);
    }

    // ---------------------------------------------------------------- external deep links

    @Test
    public void deepLinkIsForwardedToTheRunningAppAndRoutesThePage() {
        BridgeHost h = BridgeHost.start(null);
        h.pageLoaded();

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("uplusbaseball://main?data=/seamless/G1"));
        // The opener forwards the view intent to MainActivity_ with the same data and finishes
        // itself.
        deepLinkOpenActivity opener = Robolectric.buildActivity(deepLinkOpenActivity.class, view).setup().get();
        Intent forward = shadowOf(opener).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), forward.getComponent().getClassName());
        assertEquals(view.getData(), forward.getData());
        assertTrue(opener.isFinishing());

        // The forwarded intent reaches the running activity, and the page is told through an
        // appAlivePush script in which /seamless/G1 has become /seamless/MMS/G1 (with the slashes
        // escaped in JSON).
        h.controller.newIntent(forward);
        assertTrue(scriptRan(h.web, "appAlivePush", "\"appPath\":\"\\/seamless\\/MMS\\/G1\""));
    }

    @Test
    public void deepLinkAtColdStartGoesIntoTheMainUrl() {
        // At a cold start the deep link's path goes into the first URL instead, as initType=push
        // with appPath=/relay/game1.
        BridgeHost h = BridgeHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse("uplusbaseball://main?data=/relay/game1")));
        Uri url = Uri.parse(shadowOf(h.web).getLastLoadedUrl());
        assertTrue(url.toString(), url.toString().contains("index.html?initType=push&"));
        assertEquals("/relay/game1", url.getQueryParameter("appPath"));
    }

    @Test
    public void subPageDeepLinkAtColdStartWaitsForTheMainPage() {
        String page = "{\"url\":\"http://127.0.0.1:18013/news/9\",\"header_title\":\"뉴스\",\"share_title\":\"공유\"}";
        Uri typed = Uri.parse("https://baseball.uplus.co.kr/link").buildUpon()
                .appendQueryParameter("type", "newwebview").appendQueryParameter("data", page).build();
        BridgeHost h = BridgeHost.start(new Intent(Intent.ACTION_VIEW, typed));
        // The first URL stays initType=main, and no activity has been started for result yet.
        assertTrue(shadowOf(h.web).getLastLoadedUrl().contains("initType=main&"));
        assertNull(shadowOf(h.activity).getNextStartedActivityForResult());

        h.pageLoaded();
        // Only after pageLoaded does NewsWebviewActivity start, with request code 10103 and the
        // page url in its extras.
        ShadowActivity.IntentForResult news = shadowOf(h.activity).getNextStartedActivityForResult();
        assertNotNull("sub page not opened after the main page loaded", news);
        assertEquals(NewsWebviewActivity.class.getName(), news.intent.getComponent().getClassName());
        assertEquals(10103, news.requestCode);
        assertTrue(news.intent.getExtras().toString().contains("http://127.0.0.1:18013/news/9"));
    }

    @Test
    public void friendShareLinkRegistersTheSharingUserOnceLoggedIn() {
        BridgeHost h = BridgeHost.start(null);
        h.pageLoaded();
        Uri link = Uri.parse("https://baseball.uplus.co.kr/share").buildUpon()
                .appendQueryParameter("type", "sports2i_share")
                .appendQueryParameter("data", "/game/friend?lgu_u_id=GAMEUSER0001").build();

        // anonymous: the share waits for a login
        bridge.setNative("loginInfo", loginInfo("500000000003", "3"));
        // Anonymous: the page still gets appAlivePush with the share path, but no usershare
        // request reaches S2I_GAME while the looper runs.
        h.controller.newIntent(new Intent(Intent.ACTION_VIEW, link));
        assertTrue(scriptRan(h.web, "appAlivePush", "lgu_u_id=GAMEUSER0001"));
        assertTrue(nothingFor(500));
        assertNull(request("S2I_GAME", "/Api/Friend/usershare", ""));

        // Logging in as type 1 sends the share that was waiting: the invite id comes from the
        // link, and the invited id is the encoded sa_id.
        bridge.setNative("loginInfo", loginInfo("500000000001", "1"));
        StandInServers.Recorded share = request("S2I_GAME", "/Api/Friend/usershare", "");
        assertNotNull(share);
        assertEquals("GAMEUSER0001", share.query.get("invite_lgu_u_id"));
        assertEquals(enc("500000000001"), share.query.get("invited_lgu_u_id"));

        // logged in: at once
        StandInServers.clearRecorded();
        // Same link with another sharer; the user is already logged in, so the request follows the
        // intent directly.
        Uri other = Uri.parse(link.toString().replace("GAMEUSER0001", "GAMEUSER0002"));
        h.controller.newIntent(new Intent(Intent.ACTION_VIEW, other));
        share = request("S2I_GAME", "/Api/Friend/usershare", "");
        assertNotNull(share);
        assertEquals("GAMEUSER0002", share.query.get("invite_lgu_u_id"));
        assertEquals(enc("500000000001"), share.query.get("invited_lgu_u_id"));
    }

    // ---------------------------------------------------------------- FCM push receipt and notification

    @Test
    public void pushIsShownOnlyWhenTheUserAllowedIt() {
        BridgeHost h = BridgeHost.start(null);
        h.pageLoaded();
        BaseballFirebaseMessagingService fcm = fcm();

        // a data message of another app type without a result is dropped
        Bundle other = new Bundle();
        // An ETC data message without a result field posts no notification.
        other.putString("apptype", "ETC");
        other.putString("msg", "x");
        fcm.onMessageReceived(new RemoteMessage(other));
        assertNull(shown());

        // The LBB message is not shown yet, because pushnews has not been set to "Y".
        fcm.onMessageReceived(lbb("URL", "/news/7"));
        assertNull("news shown though pushnews is off", shown());

        // With pushnews set to "Y", LBB messages are posted on channel mychannelid_1 with the
        // message text.
        bridge.setNative("pushnews", "Y");
        fcm.onMessageReceived(lbb("URL", "/news/7"));
        Notification n = shown();
        assertNotNull(n);
        assertEquals("오늘의 경기 소식", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("mychannelid_1", n.getChannelId());
        // The tap opens MainActivity_ with the message's apptype and url as extras.
        Intent tap = tap(n);
        assertEquals(MainActivity_.class.getName(), tap.getComponent().getClassName());
        assertEquals("LBB", tap.getStringExtra("apptype"));
        assertEquals("/news/7", tap.getStringExtra("url"));

        // Android replaces the extras of an updated PendingIntent; Robolectric merges them, so the old one is dropped first
        n.contentIntent.cancel();
        // The connection request is posted with its own fixed text, and its tap carries pushfrom
        // MIMS and the trans_id.
        fcm.onMessageReceived(mimsTvRequest("T100"));
        n = shown();
        assertEquals("U+tv에서 연결 요청이 있습니다.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("MIMS", tap(n).getStringExtra("pushfrom"));
        assertEquals("T100", tap(n).getStringExtra("trans_id"));
    }

    // ---------------------------------------------------------------- push tap -> web route

    @Test
    public void pushTapRoutesTheRunningPage() {
        BridgeHost h = BridgeHost.start(null);
        h.pageLoaded();
        bridge.setNative("pushnews", "Y");
        BaseballFirebaseMessagingService fcm = fcm();

        // A CAT event with an empty url is routed to /vod/kbo/ followed by the current date
        // formatted as yyyyMMdd.
        fcm.onMessageReceived(lbb("CAT", ""));
        h.controller.newIntent(tap(shown()));
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertTrue(scriptRan(h.web, "appAlivePush", "\"appPath\":\"\\/vod\\/kbo\\/" + today + "\""));

        shown().contentIntent.cancel(); // see pushIsShownOnlyWhenTheUserAllowedIt
        // Tapping a connection request routes the page to /seamless/PUSH/<trans_id>.
        fcm.onMessageReceived(mimsTvRequest("T200"));
        h.controller.newIntent(tap(shown()));
        assertTrue(scriptRan(h.web, "appAlivePush", "\"appPath\":\"\\/seamless\\/PUSH\\/T200\""));
    }

    @Test
    public void pushTapStartsTheAppOnThePushedPage() {
        // The app is not running here, so pushnews is written directly to DataUtil before the
        // message arrives.
        data().setData(DataUtil.SharedKey.pushnews.toString(), "Y");
        fcm().onMessageReceived(lbb("URL", "/news/7"));

        // Launching from the tap puts the pushed path into the first URL with initType=push and
        // applive_yn=N.
        BridgeHost h = BridgeHost.start(tap(shown()));
        Uri url = Uri.parse(shadowOf(h.web).getLastLoadedUrl());
        assertTrue(url.toString(), url.toString().contains("index.html?initType=push&"));
        assertEquals("N", url.getQueryParameter("applive_yn"));
        assertEquals("/news/7", url.getQueryParameter("appPath"));
    }

    // ---------------------------------------------------------------- push token and device registration

    @Test
    public void newTokenAndLoginRegisterTheDeviceForPush() {
        BridgeHost h = BridgeHost.start(null);
        h.pageLoaded();

        // A new token followed by a type 1 login must produce four requests: nickname and push-id
        // registration on S2I, a gateway registration with the SA_ID in the body, and MIMS device
        // info with push_status Y.
        fcm().onNewToken("fcm-token-1");
        bridge.setNative("loginInfo", loginInfo("500000000001", "1"));

        StandInServers.Recorded nick = request("S2I", "/RegisterUserNickName", "");
        assertNotNull(nick);
        assertEquals(enc("500000000001"), nick.query.get("nickname"));
        assertEquals("fcm-token-1", nick.query.get("push_id"));
        StandInServers.Recorded update = request("S2I", "/UpdatePushID", "");
        assertNotNull(update);
        assertEquals("fcm-token-1", update.query.get("push_id"));
        assertEquals("1", update.query.get("user_se"));
        StandInServers.Recorded gw = request("PUSHGW", "/restapi/subscriber/register/gcm", "fcm-token-1");
        assertNotNull(gw);
        assertTrue(gw.body, gw.accepted && gw.body.contains("\"SA_ID\":\"500000000001\""));
        StandInServers.Recorded mims = request("MIMS", "/hdtv/v1/push/deviceinfo", "");
        assertNotNull(mims);
        assertEquals("500000000001", mims.query.get("sa_id"));
        assertEquals("Y", mims.query.get("push_status"));
        // When the registration chain completes, success_regist_push is saved as "Y".
        assertTrue(BridgeHost.waitFor(() -> data().getData(DataUtil.SharedKey.success_regist_push.toString(), "").equals("Y"), 5000));
    }

    @Test
    public void pushRegistrationOnlyForANewOrChangedLoggedInUser() {
        // The device starts out already registered for the encoded 500000000001.
        data().setData(DataUtil.SharedKey.sa_id.toString(), enc("500000000001"));
        data().setData(DataUtil.SharedKey.success_regist_push.toString(), "Y");
        BridgeHost h = BridgeHost.start(null);
        h.pageLoaded();
        fcm().onNewToken("fcm-token-2");

        // The same user logs in again, then a type 3 user: no gateway request is made, and
        // success_regist_push drops to "N".
        bridge.setNative("loginInfo", loginInfo("500000000001", "1"));
        bridge.setNative("loginInfo", loginInfo("500000000002", "3"));
        assertTrue(nothingFor(1000));
        assertTrue(StandInServers.recorded("PUSHGW").isEmpty());
        assertEquals("N", data().getData(DataUtil.SharedKey.success_regist_push.toString(), ""));

        // When that new user logs in as type 1, registration runs for 500000000002.
        bridge.setNative("loginInfo", loginInfo("500000000002", "1"));
        assertNotNull(request("PUSHGW", "/restapi/subscriber/register/gcm", "\"SA_ID\":\"500000000002\""));
    }
}
