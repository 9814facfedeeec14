package kr.co.solrolio.player.ui.baseballplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.provider.Settings;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNativePlayer;
import com.fensatra.baseballhdtv.Host;
import com.google.gson.JsonObject;
import com.solrolio.baseballmainlib.web.BBWebviewBridgeBase;
import com.solrolio.baseballmainlib.web.PlayerWebviewBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cudo.state;
import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.popupplayer.PopupPlayerService;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPCommonController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPFullPlayerLiveController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPFullPlayerVodController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPMiniPlayerCardController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPMiniPlayerLiveController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPMiniPlayerTimemachineController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPMiniPlayerVodController;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPBaseControllerLayout;
import okhttp3.ResponseBody;
import retrofit2.Response;
import server.StandInServers;

/**
 * The player as the web page drives it: a `nativeplayer` request through the player bridge reaches
 * PlayerInterface.showbasePlayer_ubasev4, which builds the controllers and starts the engine stand-in
 * on the channel or VOD the IMCS stand-in gave for the user. The engine's DRM check always refuses,
 * so every start ends in the DRM error the player reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko-w360dp-h640dp-port-xhdpi", shadows = PlayerInterfaceTest.ShadowDeviceSurfaceView.class)
public class PlayerInterfaceTest {

    static final String USER1 = "500000000001", MAC1 = "v000.0000.0001";   // every product, paired with a TV
    static final String USER2 = "500000000002", MAC2 = "v000.0000.0002";   // baseball only, no TV
    static final String USER3 = "500000000003", MAC3 = "v000.0000.0003";   // no product

    /** The device's part: a SurfaceView whose holder has a surface. */
    @Implements(SurfaceView.class)
    public static class ShadowDeviceSurfaceView extends ShadowSurfaceView {
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface(new SurfaceTexture(0));

            @Override
            public Surface getSurface() {
                return surface;
            }

            @Override
            public android.graphics.Rect getSurfaceFrame() {
                return new android.graphics.Rect(0, 0, 1280, 720);
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }
    }

    private AppCompatActivity activity;
    private ConstraintLayout root;
    private PlayerWebviewBridge bridge;
    private final List<Integer> states = new ArrayList<>();
    private final List<String> hostCalls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandInServers.start();
        Host.useWifi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        root = new ConstraintLayout(activity);
        activity.setContentView(root);
        bridge = new PlayerWebviewBridge();
        bridge.setActivity(activity);
        bridge.setBridgeJsonListener(new BBWebviewBridgeBase.JsonParseListener() {
            @Override
            public void onNativePlayer(BBModelNativePlayer model) {
                PlayerInterface.getInstance().showbasePlayer_ubasev4(activity, root, model, -1);
            }
        });
        PlayerInterface.getInstance().setPlayerEventInterface(new HostApp());
        BPUserInformation.getInstance().loginType = "";
        // the app's DRM boot: the engine refuses the licence, the player settings stay
        assertTrue(PlayerInterface.initCudoPlayer(activity, USER1, MAC1, "127.0.0.1", "1", "127.0.0.1", "2", false, "", "", "baseball", "baseball") != 0);
    }

    @After
    public void tearDown() {
        PlayerInterface.removebasePlayer(activity, false);
        PlayerInterface.releasePlayerView(activity);
        PlayerInterface.releasePlayerData();
        idle(300);
        StandInServers.stop();
    }

    // ------------------------------------------------------------------ live

    /** Issue 9, jobs 26-28: a live item shows the mini live player, then the full one with its controls. */
    @Test
    public void webRequestShowsMiniLiveThenFullLive() throws Exception {
        JsonObject body = live("live", "portrait", USER1, MAC1, "601");
        web(body);
        assertTrue(controller() instanceof BPMiniPlayerLiveController);
        // the engine gets the channel and refuses its DRM licence: the player reports the error and offers a retry
        start();
        assertTrue(states.contains(state.STATE_ERROR.ordinal()));
        assertTrue(find(R.id.bb_mini_live_play_state_btn).isShown());

        body.addProperty("orientation", "landscape");
        web(body);
        assertTrue(controller() instanceof BPFullPlayerLiveController);
        for (int id : new int[]{R.id.bp_button_live_left, R.id.bp_button_live_right, R.id.bb_title_back_btn, R.id.bb_btn_more, R.id.bb_btn_popupplay}) {
            assertTrue(activity.getResources().getResourceEntryName(id), find(id).isShown());
        }
    }

    /** Job 26: a user without a product gets no channel from IMCS, so nothing is shown. */
    @Test
    public void nonEntitledUserGetsNothingToPlay() throws Exception {
        web(live("live", "portrait", USER3, MAC3, "601"));
        assertEquals(0, root.getChildCount());
        assertTrue(states.isEmpty());
    }

    /** Job 41: the engine's DRM refusal reaches the error monitor server. */
    @Test
    public void playErrorIsReportedToErrorMonitorAndHost() throws Exception {
        web(live("live_full", "landscape", USER1, MAC1, "601"));
        start();
        waitFor(() -> !StandInServers.recorded("ERRORMONITOR").isEmpty(), 5000);
        StandInServers.Recorded r = StandInServers.recorded("ERRORMONITOR").get(0);
        assertEquals("Cn14001", r.query.get("ERROR_CODE"));
        assertTrue(r.accepted);
        // a play error in the full player falls back to the mini player
        assertTrue(controller() instanceof BPMiniPlayerLiveController);
    }

    /** Job 29: a special live goes full screen and cannot be shrunk to the mini player. */
    @Test
    public void specialLiveIsFullOnly() throws Exception {
        web(live("live_full_special", "portrait", USER1, MAC1, "601"));
        BPCommonController c = controller();
        assertTrue(c instanceof BPFullPlayerLiveController);
        assertTrue(c.getNowPlayInfo().isSpecialLive());
        assertFalse(c.getNowPlayInfo().isCanChangeMini());
    }

    /** Job 30: the web's zapMedia moves the mini live player to another channel of the list (4th field). */
    @Test
    public void zappingChangesChannel() throws Exception {
        web(live("live", "portrait", USER1, MAC1, "601"));
        PlayerInterface.zappingPlayer(activity, "kbo&portrait&up&602");
        idle(1500);
        assertEquals("602", controller().getNowPlayInfo().getContentID());
    }

    /** Job 33: a timemachine request opens the mini timemachine player. */
    @Test
    public void timemachineRequestOpensTimemachinePlayer() throws Exception {
        JsonObject body = live("live_timemachine", "portrait", USER1, MAC1, "601");
        body.addProperty("tmid", "1");
        web(body);
        assertTrue(controller() instanceof BPMiniPlayerTimemachineController);
    }

    /** Job 35: a cue-out with no ad loaded keeps the live stream on and shows no ad. */
    @Test
    public void cueOutWithoutAdKeepsLive() throws Exception {
        web(live("live_full", "landscape", USER1, MAC1, "601"));
        int instance = CudoPlayerController.class.cast(playerController()).getInstanceNum();
        CudoPlayerController.OnECPEvent(instance, state.STATE_PREPARE_CUE_OUT.ordinal(), 0);
        CudoPlayerController.OnECPEvent(instance, state.STATE_CUE_OUT.ordinal(), 0);
        idle(500);
        assertFalse(find(R.id.bb_base_ad_layout).findViewById(R.id.adPlayerView) != null
                && find(R.id.bb_base_ad_layout).findViewById(R.id.adPlayerView).isShown());
        assertTrue(controller() instanceof BPFullPlayerLiveController);
    }

    // ------------------------------------------------------------------ VOD

    /** Job 34: a VOD plays from the IMCS authorizeNView text; the card and full variants pick their controllers. */
    @Test
    public void vodPlayersFromAuthorizeView() throws Exception {
        JsonObject body = vod("vod", "portrait", USER1, MAC1, "AL000301", "CT_KBO");
        assertFalse(body.get("imcs_authorizeview").getAsString().isEmpty());
        web(body);
        assertTrue(controller() instanceof BPMiniPlayerVodController);
        assertTrue(controller().getNowPlayInfo().getUrl1().endsWith("al000301.m3u8"));

        body.addProperty("type", "card");
        web(body);
        assertTrue(controller() instanceof BPMiniPlayerCardController);

        body.addProperty("type", "vod_full");
        web(body);
        assertTrue(controller() instanceof BPFullPlayerVodController);
    }

    /** Job 34: without the authorizeNView text (the user's products do not cover the album) nothing plays. */
    @Test
    public void vodWithoutAuthorizeViewPlaysNothing() throws Exception {
        JsonObject body = vod("vod", "portrait", USER3, MAC3, "AL000301", "CT_KBO");
        assertEquals("", body.get("imcs_authorizeview").getAsString());
        web(body);
        assertEquals(0, root.getChildCount());
        assertTrue(states.isEmpty());
    }

    // ------------------------------------------------------------------ popup, PiP, lifecycle, host

    /** Job 36: without the overlay permission the settings page opens; with it the popup service starts. */
    @Test
    public void popupPlayerNeedsOverlayPermission() throws Exception {
        web(live("live_full", "landscape", USER1, MAC1, "601"));
        ShadowSettings.setCanDrawOverlays(false);
        PlayerInterface.startLegacyPopupPlayService(activity, controller().getNowPlayInfo());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        PlayerInterface.showPopupPlayer(activity, false);
        idle(500);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PopupPlayerService.class.getName(), service.getComponent().getClassName());
        BPPlayerInfo info = (BPPlayerInfo) service.getSerializableExtra(PlayerInterface.PLAYER_INFO_KEY);
        assertEquals("601", info.getContentID());
        assertTrue(hostCalls.contains("web:EVENT_TYPE_POPUP_OPEN"));
    }

    /** Job 37: picture-in-picture is offered for the live player and entered through PlayerInterface. */
    @Test
    public void pipForLivePlayer() throws Exception {
        web(live("live_full", "landscape", USER1, MAC1, "601"));
        assertTrue(PlayerInterface.canUsePip(activity));
        PlayerInterface.getInstance().enterPipMode(activity);
        idle(300);
        assertTrue(activity.isInPictureInPictureMode());
    }

    /** Job 38: the host's back key returns the full player to the mini one; STOP_PLAYER closes it. */
    @Test
    public void lifecycleEvents() throws Exception {
        JsonObject body = live("live", "portrait", USER1, MAC1, "601");
        web(body);
        body.addProperty("orientation", "landscape");
        web(body);
        PlayerInterface.onEvent(activity, BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_BACK_PRESSED, "");
        idle(1000);
        assertTrue(controller() instanceof BPMiniPlayerLiveController);

        PlayerInterface.onEvent(activity, BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_STOP_PLAYER, "");
        idle(500);
        assertEquals(0, root.getChildCount());
    }

    /** Job 40: send to TV pairs through NPSA; a phone with no paired TV is sent to the pairing page. */
    @Test
    public void continueOnTv() throws Exception {
        web(live("live", "portrait", USER1, MAC1, "601"));
        start();
        find(R.id.bb_btn_mini_tv).performClick();
        waitFor(() -> ShadowToast.showedToast("U+tv로 이어보기를 요청했습니다."), 5000);
        assertTrue(ShadowToast.showedToast("U+tv로 이어보기를 요청했습니다."));
        assertTrue(StandInServers.recorded("NPSA").stream().anyMatch(r -> r.accepted && String.valueOf(r.query.get("CMD")).equals("setNSCJoinView")));

        PlayerInterface.removebasePlayer(activity, false);
        PlayerInterface.releasePlayerView(activity);
        idle(300);
        web(live("live", "portrait", USER2, MAC2, "601"));
        find(R.id.bb_btn_mini_tv).performClick();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > 0, 5000);
        View dialog = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertNotNull(dialog);
        clickFirstButton(dialog);
        assertTrue(hostCalls.contains("pairing"));
    }

    // ------------------------------------------------------------------ helpers

    /** The host app's side of PlayerEventInterface: records what the player tells it. */
    private class HostApp implements PlayerEventInterface {
        @Override public void onChangeSection(String section) { }
        @Override public void onShowLogin() { hostCalls.add("login"); }
        @Override public void onShowPairingPage() { hostCalls.add("pairing"); }
        @Override public void onChangeScreenSize() { }
        @Override public void onChangePlayerState(int s) { states.add(s); }
        @Override public void showFullPlayerFromPopupPlayer(BPPlayerInfo info) { }
        @Override public void onPlayerHmsStatusLog(String command, String st, String step, String emsg, String vodUrl, String chUrl, String status) { hostCalls.add("hms:" + emsg); }
        @Override public void sendToWeb(EVENT_TYPE eventType, PLAYER_TYPE playerType, String m, String ch, String app, String name, String from, boolean oab) { hostCalls.add("web:" + eventType); }
        @Override public void sendStatisticsValue(String a, String b, String c, String d, String e, String f, String g, String h, String i, String j, String k, String l, String m, String n, String o, String p) { }
        @Override public void setNative(String key, String info) { }
        @Override public String getNative(String key, String def) { return def; }
    }

    private void web(JsonObject body) {
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", "nativeplayer");
        msg.add("body", body);
        bridge.baseball_bridge_web(msg.toString());
        idle(1500);
    }

    /** The window shows the player's surfaces: the engine starts on them. */
    private void start() {
        surfaces(root);
        idle(1500);
    }

    private JsonObject request(String type, String orientation, String saId, String mac, String contentId) {
        BPUserInformation.getInstance().setSa_id(saId);
        BPUserInformation.getInstance().setStb_mac(mac);
        JsonObject game = StandInServers.data().getAsJsonArray("games").get(0).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("enable", "1");
        o.addProperty("type", type);
        o.addProperty("orientation", orientation);
        o.addProperty("contentid", contentId);
        o.addProperty("x", "0");
        o.addProperty("y", "0");
        o.addProperty("w", "720");
        o.addProperty("h", "405");
        o.addProperty("season", game.get("gdate").getAsString().substring(0, 4));
        o.addProperty("gamedate", game.get("gdate").getAsString());
        o.addProperty("gamekey", game.get("gmkey").getAsString());
        return o;
    }

    /** A live request with the IMCS channel list and play IPs the web fetched for this subscriber. */
    private JsonObject live(String type, String orientation, String saId, String mac, String serviceId) {
        JsonObject o = request(type, orientation, saId, mac, serviceId);
        o.addProperty("imcs_getnschlist", imcs(BPServerInterface.RequestAPIType.IMCS_GET_NSCHLIST, BPServerInterface.getNSChListParam(activity)));
        String playIp = imcs(BPServerInterface.RequestAPIType.IMCS_GET_NSCHNLPLAYIP, BPServerInterface.getNSChnlPlayIPParam(activity));
        for (int i = 1; i <= 6; i++) {
            o.addProperty("imcs_getnschnlplayip" + i, playIp);
        }
        return o;
    }

    private JsonObject vod(String type, String orientation, String saId, String mac, String albumId, String catId) {
        JsonObject o = request(type, orientation, saId, mac, albumId);
        o.addProperty("vod_title", "VOD");
        o.addProperty("vod_category_id", catId);
        o.addProperty("imcs_authorizeview", imcs(BPServerInterface.RequestAPIType.IMCS_GET_AUTHORIZENVEIW,
                BPServerInterface.getAuthorizeNViewParam(activity, albumId, catId)));
        return o;
    }

    private String imcs(BPServerInterface.RequestAPIType api, Map<String, String> params) {
        final String[] out = {null};
        BPServerInterface.requestServerData(activity, BPServerInterface.RequestServerType.IMCS, api, params,
                new BPServerInterface.ServerInterfaceListener<ResponseBody>() {
                    @Override
                    public void onSuccess(BPServerInterface.RequestAPIType type, ResponseBody data, Response response) {
                        try {
                            out[0] = data.string();
                        } catch (Exception e) {
                            out[0] = "";
                        }
                    }

                    @Override
                    public void onFailure(BPServerInterface.RequestAPIType type, String error, Response response) {
                        out[0] = "";
                    }
                });
        waitFor(() -> out[0] != null, 10000);
        return out[0];
    }

    private BPCommonController controller() {
        BPBaseControllerLayout layout = root.findViewById(R.id.bb_base_controller_layout);
        assertNotNull("no player shown", layout);
        return layout.controller;
    }

    private Object playerController() throws Exception {
        View pv = firstOf(root, kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView.class);
        java.lang.reflect.Field f = pv.getClass().getDeclaredField("cudoPlayerController");
        f.setAccessible(true);
        return f.get(pv);
    }

    private View find(int id) {
        View v = root.findViewById(id);
        assertNotNull(activity.getResources().getResourceEntryName(id), v);
        return v;
    }

    private static View firstOf(View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = firstOf(((ViewGroup) v).getChildAt(i), cls);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static boolean clickFirstButton(View v) {
        if (v instanceof android.widget.TextView && v.hasOnClickListeners() && v.isShown()) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickFirstButton(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** The window shows each player surface: the engine may start on it. */
    private static void surfaces(View v) {
        if (v instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder h = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(v)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback cb : new ArrayList<>(h.getCallbacks())) cb.surfaceCreated(h);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
    }

    public static void waitFor(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
