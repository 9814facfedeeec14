/*
 * Drives the second-display screens in Robolectric against the local HTTP servers that
 * StandInServers runs. The screens covered are the cover-display dual screen, the four-angle VOD
 * web page, the swivel screen and the AR glasses displays. setUp starts the servers, forces an
 * ordinary phone through DisplayManagerHelper and a reflective reset of DualManager, and installs
 * proxy recorders so every call DualManager forwards to the main player lands in mainCalls as
 * text. Each test switches device features on, launches activities from the intents the app
 * builds, waits for server answers, and compares the shown text with the same answer fetched again
 * through livePtsAnswer. tearDown clears the DualManager, ARGlassManager and
 * InfinityDisplayManager singletons so later tests see a phone without these devices.
 */
package kr.co.solrolio.player.ui.baseballplay.dual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.solrolio.baseballmainlib.LibraryTest.idle;
import static com.solrolio.baseballmainlib.LibraryTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensatra.baseball_common.DeviceManager.ARGlassManager;
import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPVodScheduleDateLG;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNativePlayer;
import com.fensatra.baseball_common.lgedevice.BBEventBusWingActivity;
import com.fensatra.baseballhdtv.Host;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lge.display.DisplayManagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ai.nreal.nebula.InfinityDisplayManager;
import ai.nreal.nebula.display.IDisplayListener;
import ai.nreal.nebula.display.IDisplayManager;
import cudo.co.kr.baseballkey.baseballKey;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.somedevices.nreal.ARGlassUtil;
import kr.co.solrolio.player.ui.baseballplay.somedevices.nreal.BBNrealActivityBase;
import kr.co.solrolio.player.ui.baseballplay.somedevices.nreal.BBNrealActivityLeft;
import kr.co.solrolio.player.ui.baseballplay.somedevices.nreal.BBNrealActivityRight;
import kr.co.solrolio.player.ui.baseballplay.somedevices.nreal.BBNrealActivityUp;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;
import kr.co.solrolio.player.ui.baseballplay.wing.BBWingActivity;
import server.StandInServers;

/** LG dual screen, dual 4X VOD web page, LG Wing swivel screen and the AR glasses displays. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    /**
     * The Robolectric application, whose package manager and service bindings the tests shape
     * through shadows.
     */
    private Application app;
    /**
     * A bare activity used only as the launcher; its shadow keeps each intent and launch options
     * the app starts from it.
     */
    private Activity main;
    /** What the main player (DualMainPlayerInterface / DualMainScreenInterface) was told, "method arg...". */
    private final List<String> mainCalls = new CopyOnWriteArrayList<>();
    /**
     * Key of the first game in the server data; loadSchedule takes its first eight characters as
     * the game date and the first four of those as the season.
     */
    private String liveKey;

    /**
     * Order matters: the servers must be up before StandInServers.data() is read for liveKey, and
     * the device state is reset before the recorders are installed on the DualManager singleton.
     */
    @Before
    public void setUp() throws Exception {
        StandInServers.start();
        app = RuntimeEnvironment.getApplication();
        Host.useWifi();
        // an ordinary phone until a test turns the LG device on
        ordinaryPhone();
        // The proxies answer each call with 0, false or null, so DualManager sees a main player
        // that accepts everything and the test reads back what it was told.
        DualManager.getInstance().setDualMainPlayerInterface(recorder(DualManager.DualMainPlayerInterface.class));
        DualManager.getInstance().setDualMainScreenInterface(recorder(DualManager.DualMainScreenInterface.class));
        // A DualVodWebActivity from an earlier test may still be registered here, and the web test
        // compares this slot by identity.
        DualManager.getInstance().setMainActivityInterface(null);
        // Clearing the schedule means a screen only knows the games loadSchedule supplies in that
        // test.
        BBS2iScheduleData.getInstance().releaseS2iScheduleData();
        liveKey = StandInServers.data().getAsJsonArray("games").get(0).getAsJsonObject().get("gmkey").getAsString();
        // Built after the device reset so the launcher starts with an empty list of started
        // activities.
        main = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs even when a test fails, because DualManager, ARGlassManager and InfinityDisplayManager
     * are process-wide singletons that outlive a single test.
     */
    @After
    public void tearDown() throws Exception {
        // the next tests run on an ordinary phone without glasses: no LG device, no main screens, no glass service bound
        DualManager.getInstance().unregisterCallback();
        ordinaryPhone();
        DualManager.getInstance().setDualMainPlayerInterface(null);
        DualManager.getInstance().setDualMainScreenInterface(null);
        DualManager.getInstance().setMainActivityInterface(null);
        // The display is destroyed before the listener is cleared, so no close report from the
        // glasses reaches the test's listener afterwards.
        ARGlassManager.getInstance().destroyInfinityDisplay();
        ARGlassManager.getInstance().setListener(null);
        // The SDK keeps its manager in a private static field; clearing it lets the next
        // initInfinityDisplay bind again to that test's own GlassService.
        Field glassSdk = InfinityDisplayManager.class.getDeclaredField("instance");
        glassSdk.setAccessible(true);
        glassSdk.set(null, null);
        // Stopped last, after every step that could still send a request.
        StandInServers.stop();
    }

    /**
     * Sets the helper's simulated device to absent, with multi-display type 0, cover unmounted and
     * swivel (0, 0), then turns library mode on; used by both setUp and tearDown.
     */
    private static void ordinaryPhone() throws Exception {
        DisplayManagerHelper.setDevicePresent(false);
        DisplayManagerHelper.setMultiDisplayType(0);
        DisplayManagerHelper.setCoverDisplayState(DualManager.DUAL_COVER_STATE_UNMOUNT);
        DisplayManagerHelper.setSwivelState(0, 0);
        // mHelper is private, so reflection nulls it; the first test expects init on an absent
        // device to leave dual mode off, which a helper kept from an earlier test would defeat.
        Field helper = DualManager.class.getDeclaredField("mHelper");
        helper.setAccessible(true);
        helper.set(DualManager.getInstance(), null);
        DualManager.getInstance().setBaseballLibraryMode(true);
    }

    // ---------------------------------------------------------------- dual screen

    @Test
    public void dualScreenOpensOnTheCoverDisplayWithTheLiveScoreboard() throws Exception {
        // ordinary phone: no helper, no dual, nothing launched
        DualManager.getInstance().init(app);
        // On an absent device dual mode stays off and startActivityAtDual refuses without starting
        // anything.
        assertFalse(DualManager.getInstance().isEnableDual());
        assertFalse(DualManager.getInstance().startActivityAtDual(main, DualMainActivity.getLaunchIntent(main, "601")));
        assertNull(shadowOf(main).getNextStartedActivity());

        // LG dual phone with the cover display off, then on
        DisplayManagerHelper.setDevicePresent(true);
        // init runs again after the device turns present, and registerCallback lets later cover
        // changes reach DualManager; with the cover still unmounted the launch is still refused.
        DualManager.getInstance().init(app);
        DualManager.getInstance().registerCallback();
        assertFalse(DualManager.getInstance().startActivityAtDual(main, DualMainActivity.getLaunchIntent(main, "601")));
        // The registered callback passes the change on to the main-screen recorder, whose text for
        // that call reads "onCoverStateChange 3".
        DisplayManagerHelper.setCoverDisplayState(DualManager.DUAL_COVER_STATE_ENABLED);
        assertTrue(mainCalls.contains("onCoverStateChange 3"));
        assertTrue(DualManager.getInstance().isEnableDual());
        assertTrue(DualManager.getInstance().startActivityAtDual(main, DualMainActivity.getLaunchIntent(main, "601")));
        // The for-result variant is read because it also carries the launch options bundle, whose
        // launchDisplayId of 1 shows the intent went to the second display.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DualMainActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("601", started.intent.getStringExtra(DualMainActivity.PARAM1));
        assertTrue((started.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, started.options.getInt("android.activity.launchDisplayId"));

        // Must run before the activity is built: it hands the screen the day's schedule and the
        // channel lists it reads for channel 601.
        loadSchedule();
        DualMainActivity dual = Robolectric.buildActivity(DualMainActivity.class, started.intent).setup().get();
        // waitFor polls for up to 10000 ms; a non-empty score means the screen's LivePts answer
        // has arrived and been shown.
        assertTrue(waitFor(() -> text(dual, R.id.score_left).length() > 0, 10000));
        // The expected values come from replaying the app's own recorded request, so they match
        // what the screen received byte for byte.
        JsonObject pts = livePtsAnswer(liveKey);
        // The title is the away name, " vs ", the home name and a trailing no-break space.
        assertEquals(pts.get("a_team_nm").getAsString() + " vs " + pts.get("h_team_nm").getAsString() + "\u00a0", text(dual, R.id.text1));
        assertEquals(pts.get("a_score").getAsString(), text(dual, R.id.score_left));
        assertEquals(pts.get("h_score").getAsString(), text(dual, R.id.score_right));
        assertEquals("R", ((TextView) ((ViewGroup) dual.findViewById(R.id.scoreItemR)).getChildAt(0)).getText().toString());
        // With no fragment over the center, the screen reports that fast on-air is possible; the
        // fragment test checks the opposite.
        assertTrue(dual.onPossibleFastOnair());

        // the main player finishing closes the dual screen and the main player is told
        dual.onMainRequestedFinish();
        assertTrue(dual.isFinishing());
    }

    /**
     * The screen is sized 411 by 891 dp for this test only.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void dualOtherGamesSwitchTheMainChannelAndPvsHLoadsThePlayers() throws Exception {
        loadSchedule();
        DualMainActivity dual = Robolectric.buildActivity(DualMainActivity.class, DualMainActivity.getLaunchIntent(app, "601")).setup().get();
        // Requests sent while the screen opened are dropped, so the recorded() checks below see
        // only what the buttons cause.
        StandInServers.clearRecorded();

        // The other-match button requests TodaySchedule, and the server data yields exactly two
        // rows.
        dual.onClickOtherMatchButton(dual.findViewById(R.id.btn2));
        assertTrue(waitFor(() -> rows(dual).size() == 2, 10000));
        assertTrue(recorded("TodaySchedule"));
        // Both rows are clicked; the recorded calls must then include a switch of the main channel
        // to 602.
        for (View row : rows(dual)) {
            View selector = ((kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.leftview.BPLeftRecyclerAdaptorItemPad) row).selecor;
            selector.performClick();
        }
        // Drains the main looper so the click handlers and the DualManager forwarding run before
        // the checks.
        idle();
        assertTrue(mainCalls.toString(), mainCalls.contains("onDualChannelChange 602"));
        // the picked game's card grows, and its frame grows to hold it
        View picked = rows(dual).stream().map(r -> ((kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.leftview.BPLeftRecyclerAdaptorItemPad) r).selecor)
                .filter(View::isPressed).findFirst().get();
        // The pressed frame's height must be at least its card's height plus the card's bottom
        // margin, so the grown card is not clipped.
        assertTrue(picked.getLayoutParams().height >= picked.findViewById(R.id.bp_gamelist_item_layout).getLayoutParams().height
                + ((ViewGroup.MarginLayoutParams) picked.findViewById(R.id.bp_gamelist_item_mainLayout).getLayoutParams()).bottomMargin);
        // Key of the second game, used to show that PvsH asks about the game that was switched to
        // and not the first one.
        String otherKey = StandInServers.data().getAsJsonArray("games").get(1).getAsJsonObject().get("gmkey").getAsString();
        assertTrue(text(dual, R.id.text1).contains(BPDataUtil.getTeamName("YL", true)));

        StandInServers.clearRecorded();
        // PvsH must request both pitcher and hitter info, and the pitcher request must carry
        // otherKey as gmkey.
        dual.onClickPvsH(dual.findViewById(R.id.btn3));
        assertTrue(waitFor(() -> recorded("LivePitcherInfo") && recorded("LiveHitterInfo"), 10000));
        assertTrue(StandInServers.recorded("S2I").stream().anyMatch(r -> r.path.endsWith("LivePitcherInfo") && otherKey.equals(r.query.get("gmkey"))));
    }

    @Test
    public void dualFragmentCoversTheCenterUntilItsBackButton() throws Exception {
        // The servers read the same JSON object on their own threads, so the change is made under
        // the StandInServers class lock, and before loadSchedule so the schedule answer carries
        // it.
        synchronized (StandInServers.class) {
            StandInServers.data().getAsJsonArray("games").get(0).getAsJsonObject().addProperty("pts_ck", "Y");
        }
        loadSchedule();
        DualMainActivity dual = Robolectric.buildActivity(DualMainActivity.class, DualMainActivity.getLaunchIntent(app, "601")).setup().get();
        // The position button puts a fragment over the center, hides center_layout and tells the
        // main player to stop fast on-air while it is shown.
        dual.onClickButton(dual.findViewById(R.id.bb_btn_position));
        idle();
        assertEquals(View.GONE, dual.findViewById(R.id.center_layout).getVisibility());
        assertTrue(mainCalls.contains("onStopFastOnairWhenUsing true"));
        assertFalse(dual.onPossibleFastOnair());

        // Popping the back stack removes the fragment; the center returns, and the main player is
        // told the omniview ended and to unmute.
        dual.getSupportFragmentManager().popBackStack();
        idle();
        assertEquals(View.VISIBLE, dual.findViewById(R.id.center_layout).getVisibility());
        assertTrue(mainCalls.contains("onDualOmniviewDestroy"));
        assertTrue(mainCalls.contains("setMuteFromDual false"));
        assertTrue(dual.onPossibleFastOnair());

        // the game's schedule marks pitch tracking as closed (pts_ck Y): the message, and the center stays
        dual.onClickButton(dual.findViewById(R.id.bb_btn_pitch));
        // Pitch tracking is refused with the closed-tracking message, and no fragment covers the
        // center.
        idle();
        assertEquals(dual.getString(R.string.bb_message_pts_ck_pitch), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dual.findViewById(R.id.center_layout).getVisibility());
    }

    // ---------------------------------------------------------------- dual 4X VOD web page

    @Test
    public void dualVodWebPageLoadsTheFourAnglePageAndHandsItsPlayerToTheMainScreen() throws Exception {
        // The controller is kept so newIntent can deliver a second album to the same activity and
        // WebView.
        org.robolectric.android.controller.ActivityController<DualVodWebActivity> page = Robolectric.buildActivity(DualVodWebActivity.class,
                DualVodWebActivity.getLaunchIntent(app, "vod/4x.html?album=AL000301", "다시보기", true)).setup();
        DualVodWebActivity web = page.get();
        android.webkit.WebView view = web.findViewById(R.id.vodWebview);
        // The loaded address is the main URL at index 0 followed by the relative path from the
        // intent.
        assertEquals(baseballKey.getMainUrl(0) + "vod/4x.html?album=AL000301", shadowOf(view).getLastLoadedUrl());
        // the page opened again for another album loads that album
        page.newIntent(DualVodWebActivity.getLaunchIntent(app, "vod/4x.html?album=AL000302", "다시보기", true));
        assertEquals(baseballKey.getMainUrl(0) + "vod/4x.html?album=AL000302", shadowOf(view).getLastLoadedUrl());
        // The page registers itself as DualManager's main-activity interface, compared by identity
        // rather than by equals.
        assertTrue(DualManager.getInstance().getMainActivityInterface() == web);

        // The page's JavaScript interface is registered under the name "Interface"; calling it
        // directly sends what the page's script would send.
        DualVodWebActivity.VodWebBridge bridge = (DualVodWebActivity.VodWebBridge) shadowOf(view).getJavascriptInterface("Interface");
        // A nativeplayer vod_full command reaches the main player as onDualVodFullplayer, with the
        // content id, since the recorder prints a BBModelNativePlayer by its content id, and the
        // value true.
        bridge.baseball_bridge_web("{\"cmd\":\"nativeplayer\",\"body\":{\"type\":\"vod_full\",\"contentid\":\"AL000301\"}}");
        assertTrue(mainCalls.toString(), mainCalls.contains("onDualVodFullplayer AL000301 true"));
        // A message without cmd must not produce a second full-player call, so the count stays at
        // one.
        bridge.baseball_bridge_web("{\"body\":{}}");
        assertEquals(1, mainCalls.stream().filter(c -> c.startsWith("onDualVodFullplayer")).count());

        // the main player ending split mode closes the page
        DualManager.getInstance().getMainActivityInterface().onMainRequestedFinish();
        assertTrue(web.isFinishing());

        // no URL: message and finish
        DualVodWebActivity empty = Robolectric.buildActivity(DualVodWebActivity.class,
                DualVodWebActivity.getLaunchIntent(app, "", "", false)).create().get();
        assertTrue(empty.isFinishing());
        assertEquals("URL이 전달되지 않았습니다.", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- LG Wing

    public static class WingEvents {
        /**
         * Types of the BBEventBusWingActivity events posted while this subscriber is registered,
         * in arrival order.
         */
        final List<BBEventBusWingActivity.EventType> got = new CopyOnWriteArrayList<>();

        /**
         * No thread mode is given, so EventBus delivers on the posting thread.
         */
        @Subscribe
        public void on(BBEventBusWingActivity e) {
            got.add(e.getType());
        }
    }

    /**
     * The swivel screen requires a present device, multi-display type 1 and the multiscreen system
     * feature; with the swivel still at (0, 0) the launch is refused.
     */
    @Test
    public void wingScreenShowsTheLiveGameOnTheSwivelDisplayAndClosesOnTheFinishEvent() throws Exception {
        DisplayManagerHelper.setDevicePresent(true);
        DisplayManagerHelper.setMultiDisplayType(1);
        shadowOf(app.getPackageManager()).setSystemFeature("com.lge.multiscreen", true);
        DualManager.getInstance().init(app);
        DualManager.getInstance().registerCallback();
        assertTrue(DualManager.getInstance().isWingDevice());
        assertFalse(DualManager.getInstance().showWingSubActivity(main, BBWingActivity.getLaunchIntent(main, liveKey)));

        // Once the swivel state is set to (2, 101), canShowWingActivity turns true and the launch
        // goes to display 1.
        DisplayManagerHelper.setSwivelState(2, 101);
        assertTrue(DualManager.getInstance().canShowWingActivity());
        assertTrue(DualManager.getInstance().showWingSubActivity(main, BBWingActivity.getLaunchIntent(main, liveKey)));
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BBWingActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.options.getInt("android.activity.launchDisplayId"));

        // Registered before the activity is built so its started event is caught; the finally
        // block unregisters it, as the default bus is process-wide and would keep it for later
        // tests.
        WingEvents events = new WingEvents();
        EventBus.getDefault().register(events);
        try {
            BBWingActivity wing = Robolectric.buildActivity(BBWingActivity.class, started.intent).setup().get();
            assertTrue(waitFor(() -> text(wing, R.id.stadiumLayout_pitcher_name).length() > 0, 10000));
            JsonObject pts = livePtsAnswer(liveKey);
            assertEquals(pts.get("a_team_nm").getAsString(), text(wing, R.id.scoreItemHeader_team_name_1));
            assertEquals(pts.get("h_team_nm").getAsString(), text(wing, R.id.scoreItemHeader_team_name_2));
            // The inning title is the inning, then "회", then the top/bottom text that
            // BPDataUtil.trans_tb gives for tb.
            assertEquals(pts.get("inn").getAsString() + "회" + BPDataUtil.trans_tb(pts.get("tb").getAsString()), text(wing, R.id.bsoLayout_title));
            assertEquals(pts.get("now_pitcher_name").getAsString(), text(wing, R.id.stadiumLayout_pitcher_name));
            assertEquals(pts.get("now_hitter_name").getAsString(), text(wing, R.id.stadiumLayout_hitter_name));
            JsonObject firstWait = pts.getAsJsonArray("wait").get(0).getAsJsonObject();
            // The first waiting hitter is shown as his back number, a space and his name.
            assertEquals(firstWait.get("backnum").getAsString() + " " + firstWait.get("name").getAsString(), text(wing, R.id.waithitter_1));
            assertTrue(events.got.contains(BBEventBusWingActivity.EventType.EVENT_STARTED_WING_ACTIVITY));

            // Posting the finish event finishes the activity, which answers with the finished
            // event.
            EventBus.getDefault().post(new BBEventBusWingActivity(BBEventBusWingActivity.EventType.EVENT_FINISH_WING_ACTIVITY));
            idle();
            assertTrue(wing.isFinishing());
            assertTrue(events.got.contains(BBEventBusWingActivity.EventType.EVENT_FINISHED_WING_ACTIVITY));
        } finally {
            EventBus.getDefault().unregister(events);
        }

        // a game the server does not know: the error message
        BBWingActivity unknown = Robolectric.buildActivity(BBWingActivity.class, BBWingActivity.getLaunchIntent(app, "19990101XXYY0")).setup().get();
        assertTrue(waitFor(() -> "일시적인 오류가 발생되었습니다. 잠시 후 다시 실행해 주세요.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        unknown.finish();
    }

    // ---------------------------------------------------------------- AR glasses

    /** The glasses' display service on the device. */
    static class GlassService extends IDisplayManager.Stub {
        /**
         * Text of each launch, resize and close request, in order; a launch line holds the class
         * name, width x height and the transform array.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();
        /**
         * The last listener the app registered; the test calls it to report launches, as the
         * glasses would.
         */
        IDisplayListener listener;
        /**
         * Null until set, so isRunning answers false for every package at first.
         */
        String runningPackage;

        @Override public boolean isRunning(String packageName) { return packageName.equals(runningPackage); }
        @Override public void requestLaunchActivity(ComponentName c, int w, int h, float[] t) { calls.add("launch " + c.getClassName() + " " + w + "x" + h + " " + Arrays.toString(t)); }
        @Override public void changeActivitySize(ComponentName c, int w, int h, float[] t) { calls.add("size " + c.getClassName()); }
        @Override public void requestCloseActivity(ComponentName c) { calls.add("close " + c.getClassName()); }
        @Override public void registerDisplayListener(IDisplayListener l) { listener = l; }
        @Override public void unregisterDisplayListener(IDisplayListener l) { listener = null; }
    }

    /**
     * Installs a package exposing the display service and routes its binding to a GlassService, so
     * the SDK connects without real glasses.
     */
    @Test
    public void arGlassesOpenUpLeftRightDisplaysAndTheUpperOneShowsTheScore() throws Exception {
        GlassService glass = new GlassService();
        PackageInfo pi = new PackageInfo();
        pi.packageName = "ai.nreal.nebula.server";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        ServiceInfo si = new ServiceInfo();
        si.name = "ai.nreal.nebula.display.DisplayService";
        si.packageName = pi.packageName;
        pi.services = new ServiceInfo[]{si};
        shadowOf(app.getPackageManager()).installPackage(pi);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(pi.packageName, si.name), glass);

        // idle lets the bind complete; the manager then registers its display listener with the
        // service.
        ARGlassManager.getInstance().initInfinityDisplay(app, app.getPackageName());
        idle();
        assertNotNull(glass.listener);
        // glasses connected but not showing this app: nothing is launched
        assertFalse(ARGlassManager.getInstance().isRunning());
        // With the glasses connected but running no screen of this app, start sends nothing.
        ARGlassUtil.startARGlassMode(main);
        assertTrue(glass.calls.isEmpty());

        // From here the service reports this app as running, and the manager's isRunning follows
        // that answer.
        glass.runningPackage = app.getPackageName();
        assertTrue(ARGlassManager.getInstance().isRunning());
        List<ComponentName> launched = new ArrayList<>();
        BPPlayerInfo info = new BPPlayerInfo();
        info.setGameKey(liveKey);
        // Each reported launch is recorded and gives BBNrealActivityBase a one-game play list for
        // liveKey, which the upper screen reads.
        ARGlassManager.getInstance().setListener(new ARGlassManager.ARGlassManagerInterface() {
            @Override public void onARGlassServiceClosed() { }
            @Override public void onARGlassActivityLaunched(ComponentName c) { launched.add(c); BBNrealActivityBase.setPlayInfo(new ArrayList<>(List.of(info)), info); }
            @Override public void onARGlassActivityClosed(ComponentName c) { launched.remove(c); }
        });
        ARGlassUtil.startARGlassMode(main);
        // Exactly three launches are requested, in the order up, left, right.
        assertEquals(3, glass.calls.size());
        assertTrue(glass.calls.get(0), glass.calls.get(0).startsWith("launch " + BBNrealActivityUp.class.getName()));
        // position x, y, z then rotation x, y, z: the top display tilted about x, the sides turned about y toward the user
        assertTrue(glass.calls.get(0), glass.calls.get(0).endsWith("[0.0, 0.65, 0.0, -34.0, 0.0, 0.0]"));
        // Left and right mirror each other: x at -0.69 and 0.69, turned -34 and 34 degrees about
        // y.
        assertTrue(glass.calls.get(1), glass.calls.get(1).startsWith("launch " + BBNrealActivityLeft.class.getName()) && glass.calls.get(1).endsWith("[-0.69, 0.0, 0.0, 0.0, -34.0, 0.0]"));
        assertTrue(glass.calls.get(2), glass.calls.get(2).startsWith("launch " + BBNrealActivityRight.class.getName()) && glass.calls.get(2).endsWith("[0.69, 0.0, 0.0, 0.0, 34.0, 0.0]"));

        // the glasses report the launches; the upper display shows the live game
        for (Class<?> c : new Class<?>[]{BBNrealActivityUp.class, BBNrealActivityLeft.class, BBNrealActivityRight.class}) {
            // Each launch is reported through the service's listener with display id 7; the
            // manager passes each one on to the test listener.
            glass.listener.onActivityLaunched(new ComponentName(app.getPackageName(), c.getName()), 7);
        }
        assertEquals(3, launched.size());
        // Built without an intent: the game comes from the play info set when the launch was
        // reported.
        BBNrealActivityUp up = Robolectric.buildActivity(BBNrealActivityUp.class).setup().get();
        assertTrue(waitFor(() -> text(up, R.id.score_left).length() > 0, 10000));
        JsonObject pts = livePtsAnswer(liveKey);
        assertEquals(pts.get("a_score").getAsString(), text(up, R.id.score_left));
        assertEquals(pts.get("h_score").getAsString(), text(up, R.id.score_right));
        assertEquals(pts.get("inn").getAsString() + "회" + BPDataUtil.trans_tb(pts.get("tb").getAsString()), text(up, R.id.vsLayout_centerLayout_text));
        assertEquals(pts.get("a_team_nm").getAsString(), text(up, R.id.scoreItemHeader_team_name_1));

        // top-only mode closes the side displays; stopping closes the rest
        glass.calls.clear();
        // Top-only mode closes left, then right, and sends nothing for the upper display.
        ARGlassUtil.setTopOnlyMode(main, true);
        assertEquals(Arrays.asList("close " + BBNrealActivityLeft.class.getName(), "close " + BBNrealActivityRight.class.getName()), glass.calls);
        glass.calls.clear();
        // Stopping sends three requests.
        ARGlassUtil.stopARGlassMode();
        assertEquals(3, glass.calls.size());
        up.finish();
        // After destroy the manager reports not running, although GlassService would still answer
        // true for this package.
        ARGlassManager.getInstance().destroyInfinityDisplay();
        assertFalse(ARGlassManager.getInstance().isRunning());
    }

    // ---------------------------------------------------------------- helpers

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // A dynamic proxy for the interface; Object methods such as toString and hashCode run on
        // the test instance, and every other call is written down.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            if (m.getDeclaringClass() == Object.class) return m.invoke(this, args);
            StringBuilder b = new StringBuilder(m.getName());
            // Arguments are joined by spaces, with a BBModelNativePlayer printed as its content
            // id; a call with no arguments records only its name, as in "onDualOmniviewDestroy".
            for (Object a : args == null ? new Object[0] : args) b.append(' ').append(a instanceof BBModelNativePlayer ? ((BBModelNativePlayer) a).getContentId() : a);
            mainCalls.add(b.toString());
            // int returns 0 and boolean returns false, so a setting call such as
            // setMuteFromDual(false) is recorded as "setMuteFromDual false" and then refused.
            return m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null;
        });
    }

    /** The KBO schedule of the day and the channel lists, as the live player has them before any of these screens opens. */
    private void loadSchedule() throws Exception {
        // The user's values in pipe-separated form, URL-encoded as the PARAM of the IMCS
        // channel-list and play-IP commands.
        String user = "SA_ID=500000000001|STB_MAC=v000.0000.0001|BASE_CD=W";
        String chList = get("IMCS", "/servlets/CommSvl?CMD=getNSChList&PARAM=" + URLEncoder.encode(user, "UTF-8"));
        String playIp = get("IMCS", "/servlets/CommSvl?CMD=getNSChnlPlayIP&PARAM=" + URLEncoder.encode(user, "UTF-8"));
        // The single play-IP answer fills all six play-IP slots.
        BBLiveDataManager.getInstance().setLiveData_ubasev4(chList, playIp, playIp, playIp, playIp, playIp, playIp);
        // The game key begins with the game date; for instance, the first eight characters become
        // gamedate and their first four the season.
        String gdate = liveKey.substring(0, 8);
        BPUserInformation.getInstance().setSeason(gdate.substring(0, 4));
        BPUserInformation.getInstance().setGamedate(gdate);
        // A one-slot array, because the anonymous listener cannot assign a local variable;
        // onSuccess stores the VOD schedule and then sets the flag.
        boolean[] done = {false};
        BPServerInterface.requestServerData(app, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_VOD_SCHEDULE,
                BPServerInterface.getS2IVodScheduleDateLG(), new BPServerInterface.ServerInterfaceListener<BPVodScheduleDateLG>() {
                    @Override
                    public void onSuccess(BPServerInterface.RequestAPIType type, BPVodScheduleDateLG data, retrofit2.Response response) {
                        BBS2iScheduleData.getInstance().setVodShceduleInfo(data.getList());
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(BPServerInterface.RequestAPIType type, String error, retrofit2.Response response) {
                        // A failed request throws on the thread that delivers the callback; in
                        // that case the flag stays false and the waitFor below fails after 10000
                        // ms.
                        throw new AssertionError(error);
                    }
                });
        assertTrue(waitFor(() -> done[0], 10000));
    }

    /** The stand-in's own answer to the LivePts request the app sent for this game. */
    private static JsonObject livePtsAnswer(String gameKey) throws Exception {
        // Takes the first S2I LivePts request with this gmkey; orElseThrow fails the test if the
        // app never asked for the game.
        StandInServers.Recorded r = StandInServers.recorded("S2I").stream()
                .filter(x -> x.path.endsWith("LivePts") && gameKey.equals(x.query.get("gmkey"))).findFirst().orElseThrow();
        StringBuilder q = new StringBuilder();
        // Rebuilds the query string in the recorded map's order, "?" before the first pair and "&"
        // before the rest, URL-encoding each value; a query holding only gmkey K becomes
        // "?gmkey=K".
        for (Map.Entry<String, String> e : r.query.entrySet()) q.append(q.length() == 0 ? "?" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        return JsonParser.parseString(get("S2I", r.path + q)).getAsJsonObject();
    }

    private static String get(String server, String pathAndQuery) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + StandInServers.port(server) + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Matched by the end of the path, so any path ending with the API name counts.
     */
    private static boolean recorded(String api) {
        return StandInServers.recorded("S2I").stream().anyMatch(r -> r.path.endsWith(api));
    }

    /**
     * Every game-list row in the window, in depth-first order from the decor view.
     */
    private static List<View> rows(DualMainActivity dual) {
        List<View> out = new ArrayList<>();
        collect(dual.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<View> out) {
        // Rows are collected and then searched too, so a row nested inside another row is also
        // found.
        if (v instanceof kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.leftview.BPLeftRecyclerAdaptorItemPad) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Fails with a cast or null-pointer error when the id is missing or is not a TextView, which
     * ends the test at that point.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
