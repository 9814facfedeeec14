package kr.co.solrolio.player.ui.baseballplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static kr.co.solrolio.player.ui.baseballplay.PlayerTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.JsonObject;
import com.solrolio.baseballmainlib.web.JSBridge;
import com.solrolio.baseballmainlib.web.PlayerWebviewBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cudo.state;
import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.popupplayer.PopupPlayerService;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPCommonController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPFullPlayerLiveController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPFullPlayerVodController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPMiniPlayerCardController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPMiniPlayerLiveController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPMiniPlayerTimemachineController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPMiniPlayerVodController;
import server.StandInServers;

/**
 * The player as the web page drives it: a `nativeplayer` request through the player bridge reaches
 * PlayerInterface.showbasePlayer_ubasev4, which builds the controllers and starts the engine stand-in
 * on the channel or VOD the IMCS stand-in gave for the user. The engine's DRM check always refuses,
 * so every start ends in the DRM error the player reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko-w360dp-h640dp-port-xhdpi", shadows = PlayerTestSupport.ShadowDeviceSurfaceView.class)
public class PlayerInterfaceTest {

    static final String USER2 = "500000000002", MAC2 = "v000.0000.0002";   // baseball only, no TV
    static final String USER3 = "500000000003", MAC3 = "v000.0000.0003";   // no product

    private AppCompatActivity activity;
    private ConstraintLayout root;
    private PlayerWebviewBridge bridge;
    private final List<Integer> states = new ArrayList<>();
    private final List<String> hostCalls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = hostActivity();
        root = new ConstraintLayout(activity);
        activity.setContentView(root);
        bridge = playerBridge(activity, root);
        PlayerInterface.getInstance().setPlayerEventInterface(new HostApp());
        bootDrm(activity);
    }

    @After
    public void tearDown() {
        releasePlayer(activity);
        idle(300);
        StandInServers.stop();
    }

    // ------------------------------------------------------------------ live

    /** A live item shows the mini live player, then the full one with its controls. */
    @Test
    public void webRequestShowsMiniLiveThenFullLive() throws Exception {
        JsonObject body = live(activity, "live", "portrait", USER1, MAC1, "601");
        web(bridge, body);
        assertTrue(controller(root) instanceof BPMiniPlayerLiveController);
        // the engine gets the channel and refuses its DRM licence: the player reports the error and offers a retry
        start();
        // the engine reports the error on its own thread; the retry button is added on the main looper after it
        waitFor(() -> root.findViewById(R.id.bb_mini_live_play_state_btn) != null, 5000);
        assertTrue(states.contains(state.STATE_ERROR.ordinal()));
        assertTrue(find(R.id.bb_mini_live_play_state_btn).isShown());

        body.addProperty("orientation", "landscape");
        web(bridge, body);
        assertTrue(controller(root) instanceof BPFullPlayerLiveController);
        for (int id : new int[]{R.id.bp_button_live_left, R.id.bp_button_live_right, R.id.bb_title_back_btn, R.id.bb_btn_more, R.id.bb_btn_popupplay}) {
            assertTrue(activity.getResources().getResourceEntryName(id), find(id).isShown());
        }
    }

    /** A user without a product gets no channel from IMCS, so nothing is shown. */
    @Test
    public void nonEntitledUserGetsNothingToPlay() throws Exception {
        web(bridge, live(activity, "live", "portrait", USER3, MAC3, "601"));
        assertEquals(0, root.getChildCount());
        assertTrue(states.isEmpty());
    }

    /** The engine's DRM refusal reaches the error monitor server. */
    @Test
    public void playErrorIsReportedToErrorMonitorAndHost() throws Exception {
        web(bridge, live(activity, "live_full", "landscape", USER1, MAC1, "601"));
        start();
        waitFor(() -> !StandInServers.recorded("ERRORMONITOR").isEmpty(), 5000);
        StandInServers.Recorded r = StandInServers.recorded("ERRORMONITOR").get(0);
        assertEquals("Cn14001", r.query.get("ERROR_CODE"));
        assertTrue(r.accepted);
        // a play error in the full player falls back to the mini player
        assertTrue(controller(root) instanceof BPMiniPlayerLiveController);
    }

    /** A special live goes full screen and cannot be shrunk to the mini player. */
    @Test
    public void specialLiveIsFullOnly() throws Exception {
        web(bridge, live(activity, "live_full_special", "portrait", USER1, MAC1, "601"));
        BPCommonController c = controller(root);
        assertTrue(c instanceof BPFullPlayerLiveController);
        assertTrue(c.getNowPlayInfo().isSpecialLive());
        assertFalse(c.getNowPlayInfo().isCanChangeMini());
    }

    /** A live item asked for in "landscape_only" opens the full player, which cannot be shrunk to the mini one. */
    @Test
    public void landscapeOnlyLiveIsFullOnly() throws Exception {
        web(bridge, live(activity, "live", "landscape_only", USER1, MAC1, "601"));
        BPCommonController c = controller(root);
        assertTrue(c instanceof BPFullPlayerLiveController);
        assertFalse(c.getNowPlayInfo().isCanChangeMini());
    }

    /** The web's zapMedia ("KBO&portrait&channel&N") moves the mini live player to that channel; an unknown one changes nothing. */
    @Test
    public void zappingChangesChannel() throws Exception {
        web(bridge, live(activity, "live", "portrait", USER1, MAC1, "601"));
        JSBridge.getInstance().setActivity(activity);
        JSBridge.getInstance().zapMedia("KBO&portrait&602&N");
        idle(1500);
        BPPlayerView player = (BPPlayerView) firstOf(root, BPPlayerView.class);
        assertEquals("602", player.getPlayerInfo().getContentID());
        JSBridge.getInstance().zapMedia("KBO&portrait&999&N");
        idle(500);
        assertEquals("602", player.getPlayerInfo().getContentID());
        assertEquals("602", controller(root).getNowPlayInfo().getContentID());
    }

    /** A timemachine request opens the mini timemachine player. */
    @Test
    public void timemachineRequestOpensTimemachinePlayer() throws Exception {
        JsonObject body = live(activity, "live_timemachine", "portrait", USER1, MAC1, "601");
        body.addProperty("tmid", "1");
        web(bridge, body);
        assertTrue(controller(root) instanceof BPMiniPlayerTimemachineController);
    }

    /** A cue-out with no ad loaded keeps the live stream on and shows no ad. */
    @Test
    public void cueOutWithoutAdKeepsLive() throws Exception {
        web(bridge, live(activity, "live_full", "landscape", USER1, MAC1, "601"));
        int instance = CudoPlayerController.class.cast(playerController()).getInstanceNum();
        CudoPlayerController.OnECPEvent(instance, state.STATE_PREPARE_CUE_OUT.ordinal(), 0);
        CudoPlayerController.OnECPEvent(instance, state.STATE_CUE_OUT.ordinal(), 0);
        idle(500);
        assertFalse(find(R.id.bb_base_ad_layout).findViewById(R.id.adPlayerView) != null
                && find(R.id.bb_base_ad_layout).findViewById(R.id.adPlayerView).isShown());
        assertTrue(controller(root) instanceof BPFullPlayerLiveController);
    }

    // ------------------------------------------------------------------ VOD

    /** A VOD plays from the IMCS authorizeNView text; the card and full variants pick their controllers. */
    @Test
    public void vodPlayersFromAuthorizeView() throws Exception {
        JsonObject body = vod(activity, "vod", "portrait", USER1, MAC1, "AL000301", "CT_KBO");
        assertFalse(body.get("imcs_authorizeview").getAsString().isEmpty());
        // each of the three copies keeps its own CDN type
        String[] records = body.get("imcs_authorizeview").getAsString().split("\f", -1);
        String[] view = records[0].split("\\|", -1);
        view[49] = "H";
        view[50] = "Z";
        records[0] = String.join("|", view);
        body.addProperty("imcs_authorizeview", String.join("\f", records));
        web(bridge, body);
        assertTrue(controller(root) instanceof BPMiniPlayerVodController);
        assertTrue(controller(root).getNowPlayInfo().getUrl1().endsWith("al000301.m3u8"));
        assertEquals(Arrays.asList("1", "H", "Z"), Arrays.asList(controller(root).getNowPlayInfo().getIpv6Type1(),
                controller(root).getNowPlayInfo().getIpv6Type2(), controller(root).getNowPlayInfo().getIpv6Type3()));

        body.addProperty("type", "card");
        web(bridge, body);
        assertTrue(controller(root) instanceof BPMiniPlayerCardController);

        body.addProperty("type", "vod_full");
        web(bridge, body);
        assertTrue(controller(root) instanceof BPFullPlayerVodController);
    }

    /** Without the authorizeNView text (the user's products do not cover the album) nothing plays. */
    @Test
    public void vodWithoutAuthorizeViewPlaysNothing() throws Exception {
        JsonObject body = vod(activity, "vod", "portrait", USER3, MAC3, "AL000301", "CT_KBO");
        assertEquals("", body.get("imcs_authorizeview").getAsString());
        web(bridge, body);
        assertEquals(0, root.getChildCount());
        assertTrue(states.isEmpty());
    }

    /** A full VOD (the CDN copy, no DRM) paused when the app goes to the background plays on from there when it comes back. */
    @Test
    public void vodPausedInBackgroundResumesInForeground() throws Exception {
        web(bridge, vod(activity, "vod_full", "landscape", USER1, MAC1, "AL000302", "CT_KBO"));
        start();
        BPPlayerView player = (BPPlayerView) firstOf(root, BPPlayerView.class);
        assertEquals(BPPlayerView.PlayerState.PLAYER_STATE_PLAYING, player.getPlayerState());
        for (String s : new String[]{"onPause", "onStop"}) {
            PlayerInterface.onEvent(activity, BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_PHONE_STATE, s);
        }
        idle(2000);
        int paused = player.getCurrentTime();
        assertEquals(BPPlayerView.PlayerState.PLAYER_STATE_PAUSE, player.getPlayerState());
        for (String s : new String[]{"onStart", "onResume"}) {
            PlayerInterface.onEvent(activity, BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_PHONE_STATE, s);
        }
        assertEquals(BPPlayerView.PlayerState.PLAYER_STATE_PLAYING, player.getPlayerState());
        assertEquals(paused, player.getCurrentTime());
    }

    // ------------------------------------------------------------------ popup, PiP, lifecycle, host

    /** Without the overlay permission the settings page opens; with it the popup service starts. */
    @Test
    public void popupPlayerNeedsOverlayPermission() throws Exception {
        web(bridge, live(activity, "live_full", "landscape", USER1, MAC1, "601"));
        ShadowSettings.setCanDrawOverlays(false);
        PlayerInterface.startLegacyPopupPlayService(activity, controller(root).getNowPlayInfo());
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

    /** Picture-in-picture is offered for the live player and entered through PlayerInterface. */
    @Test
    public void pipForLivePlayer() throws Exception {
        web(bridge, live(activity, "live_full", "landscape", USER1, MAC1, "601"));
        assertTrue(PlayerInterface.canUsePip(activity));
        PlayerInterface.getInstance().enterPipMode(activity);
        idle(300);
        assertTrue(activity.isInPictureInPictureMode());
    }

    /** The host's back key returns the full player to the mini one; STOP_PLAYER closes it. */
    @Test
    public void lifecycleEvents() throws Exception {
        JsonObject body = live(activity, "live", "portrait", USER1, MAC1, "601");
        web(bridge, body);
        body.addProperty("orientation", "landscape");
        web(bridge, body);
        PlayerInterface.onEvent(activity, BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_BACK_PRESSED, "");
        idle(1000);
        assertTrue(controller(root) instanceof BPMiniPlayerLiveController);

        PlayerInterface.onEvent(activity, BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_STOP_PLAYER, "");
        idle(500);
        assertEquals(0, root.getChildCount());
    }

    /** Send to TV pairs through NPSA; a phone with no paired TV is sent to the pairing page. */
    @Test
    public void continueOnTv() throws Exception {
        web(bridge, live(activity, "live", "portrait", USER1, MAC1, "601"));
        start();
        find(R.id.bb_btn_mini_tv).performClick();
        waitFor(() -> ShadowToast.showedToast("U+tv로 이어보기를 요청했습니다."), 5000);
        assertTrue(ShadowToast.showedToast("U+tv로 이어보기를 요청했습니다."));
        assertTrue(StandInServers.recorded("NPSA").stream().anyMatch(r -> r.accepted && String.valueOf(r.query.get("CMD")).equals("setNSCJoinView")));

        PlayerInterface.removebasePlayer(activity, false);
        PlayerInterface.releasePlayerView(activity);
        idle(300);
        web(bridge, live(activity, "live", "portrait", USER2, MAC2, "601"));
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

    /** The window shows the player's surfaces: the engine starts on them. */
    private void start() {
        surfaces(root);
        idle(1500);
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
}
