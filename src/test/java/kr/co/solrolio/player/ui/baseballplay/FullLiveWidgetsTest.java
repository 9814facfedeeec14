package kr.co.solrolio.player.ui.baseballplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static kr.co.solrolio.player.ui.baseballplay.PlayerTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrolio.baseballmainlib.web.PlayerWebviewBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.solrolio.player.ui.baseballplay.manager.BBMediaSessionManager;
import kr.co.solrolio.player.ui.baseballplay.receiver.BBAudioServiceBroadcastReceiver;
import kr.co.solrolio.player.ui.baseballplay.service.BBAudioService;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPFullPlayerCommonController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPFullPlayerLiveController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPFullPlayerVodController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPPTSController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPStrikezoneController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.BBFoldableLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.BBFoldableMultiViewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.multiview.BPCH5MultiViewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.multiview.BPMultiviewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.BPStadiumMatchList;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.phone.BPLeftSideMenuController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.phone.BPRightSideMenuController;
import server.StandInServers;

/**
 * The widgets of the full live player (5-channel multiview, pitch tracking and strike zone, side
 * menus, foldable multiview) and the audio-only mode, each entered by the player's own buttons,
 * controller events and PlayerInterface calls on a player the web page opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko-w360dp-h640dp-port-xhdpi", shadows = PlayerTestSupport.ShadowDeviceSurfaceView.class)
public class FullLiveWidgetsTest {

    /**
     * Per-test host activity, the layout the player is added to, and the bridge that web requests
     * go through.
     */
    private AppCompatActivity activity;
    private ConstraintLayout root;
    private PlayerWebviewBridge bridge;

    @Before
    public void setUp() throws Exception {
        activity = hostActivity();
        root = new ConstraintLayout(activity);
        activity.setContentView(root);
        bridge = playerBridge(activity, root);
        // The DRM boot runs after the bridge exists, so every test starts from the same booted
        // state.
        bootDrm(activity);
    }

    @After
    public void tearDown() {
        releasePlayer(activity);
        // PhoneConfigInfo is set through a static call, so the unfolded screen that
        // foldableMultiview sets is reset here to keep it out of later tests.
        PhoneConfigInfo.setIsFoldableUnFolding(0, 0, false);
        idle(300);
        StandInServers.stop();
    }

    /** CH_5 fetches the channel list and play IPs from IMCS and plays the 5-channel view; a tile without a game gives the error popup. */
    @Test
    public void fiveChannelMultiview() throws Exception {
        liveFull(game(0));
        // Cleared after the live player opens, so the loop below sees only the IMCS requests that
        // CH_5 made.
        StandInServers.clearRecorded();
        event(BPBaseControllerView.CONTROLLER_EVENT.CH_5);
        BPCH5MultiViewController ch5 = (BPCH5MultiViewController) firstOf(root, BPCH5MultiViewController.class);
        waitFor(() -> ch5.isShown(), 5000);
        assertTrue(ch5.isShown());
        Set<String> cmds = new HashSet<>();
        for (StandInServers.Recorded r : StandInServers.recorded("IMCS")) {
            // Every recorded IMCS request must carry USER1's SA_ID; the query text is the failure
            // message.
            assertTrue(r.query.toString(), r.query.toString().contains("SA_ID=" + USER1));
            cmds.add(r.query.get("CMD"));
        }
        // Both the channel list and the play-IP command must be among the commands collected.
        assertTrue(cmds.toString(), cmds.contains("getNSChList") && cmds.contains("getNSChnlPlayIP"));
        // the 5-channel stream of the game whose schedule carries a five_channel_if
        assertTrue(controller(root).getNowPlayInfo().isIs5CH());
        assertEquals(str(game(0), "service_id"), controller(root).getNowPlayInfo().getContentID());

        // tapping the selected tile again asks for that camera's own game: none in the schedule matches it
        idle(600);
        ((ViewGroup) ((ViewGroup) ch5.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        // The error popup appears as a fragment; the test waits for one, then searches the first
        // fragment's view tree for the error text.
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty(), 3000);
        assertTrue(hasText(activity.getSupportFragmentManager().getFragments().get(0).getView(),
                activity.getString(R.string.bb_popup_fiveCH_oneCH_error2)));
    }

    /** A game with pitch tracking loads the PTS page; a game with a strike zone plays its two strike-zone channels. */
    @Test
    public void pitchTrackingAndStrikeZone() throws Exception {
        JsonObject open = game(1);                       // pts_ck N, no strike zone
        liveFull(open);
        root.findViewById(R.id.bb_btn_pitch).performClick();
        idle(500);
        BPPTSController pts = (BPPTSController) firstOf(root, BPPTSController.class);
        assertNotNull(pts);
        assertTrue(pts.isShown());
        // The PTS page is the URL last loaded by the WebView inside the PTS controller.
        String url = shadowOf((WebView) firstOf(pts, WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:18013/pts/index.html?saId="));
        // The season is the first four characters of gdate: if gdate were "20240501", the URL
        // would have to end in "&season=2024&gmkey=" followed by the game's gmkey.
        assertTrue(url, url.endsWith("&season=" + str(open, "gdate").substring(0, 4) + "&gmkey=" + str(open, "gmkey")));

        // the same button closes it
        idle(600);
        // The same pitch button toggles the page; the idle before it keeps this second click apart
        // from the first.
        root.findViewById(R.id.bb_btn_pitch).performClick();
        idle(500);
        assertFalse(pts.isShown());

        JsonObject zone = game(0);                       // strike zone on channels 603 (main) / 604 (pitch view)
        // The first player is removed and the idle lets that settle before a player is opened on
        // the strike-zone game.
        PlayerInterface.removebasePlayer(activity, false);
        idle(300);
        liveFull(zone);
        // On a game with strike-zone channels the same button opens the strike-zone view, not the
        // PTS page.
        root.findViewById(R.id.bb_btn_pitch).performClick();
        idle(1000);
        BPStrikezoneController sz = (BPStrikezoneController) firstOf(root, BPStrikezoneController.class);
        assertTrue(sz.isShown());
        // The player inside the strike-zone view holds strikezone_ct, while the first player view
        // found under the root holds strikezone_if.
        assertEquals(str(zone, "strikezone_ct"), ((BPPlayerView) firstOf(sz, BPPlayerView.class)).getPlayerInfo().getContentID());
        assertEquals(str(zone, "strikezone_if"), ((BPPlayerView) firstOf(root, BPPlayerView.class)).getPlayerInfo().getContentID());
    }

    /** The left menu lists today's games from S2I and two picks start the multiview; the right menu shows the game's pitcher. */
    @Test
    public void sideMenusOtherGamesAndStats() throws Exception {
        liveFull(game(0));
        // The side-menu views are looked up from the window's root view, not from root.
        root.getRootView().findViewById(R.id.bp_button_live_left).performClick();
        BPLeftSideMenuController left = (BPLeftSideMenuController) firstOf(root.getRootView(), BPLeftSideMenuController.class);
        ListView list = left.findViewById(R.id.matchlist_view);
        waitFor(() -> list.getAdapter().getCount() == 2, 5000);
        assertTrue(StandInServers.recorded("S2I").stream().anyMatch(r -> r.path.endsWith("TodaySchedule")));
        assertTrue(left.isShown());

        // multiview: the bottom button offers every game of the day ticked, the same button confirms
        left.findViewById(R.id.match_subtitle).performClick();
        idle(1500);
        for (int i = 0; i < 2; i++) {
            assertTrue(((BPStadiumMatchList) list.getAdapter().getItem(i)).isChecked());
        }
        left.findViewById(R.id.match_subtitle).performClick();
        idle(1500);
        assertTrue(firstOf(root, BPMultiviewController.class).isShown());
        Set<String> playing = new HashSet<>();
        // Player views without player info are skipped, so the set holds only the content IDs
        // actually loaded.
        for (View v : all(root, BPPlayerView.class)) {
            if (((BPPlayerView) v).getPlayerInfo() != null) playing.add(((BPPlayerView) v).getPlayerInfo().getContentID());
        }
        assertEquals(Set.of(str(game(0), "service_id"), str(game(1), "service_id")), playing);

        // right menu on a single game: the S2I stats requests and the current pitcher from the roster
        liveFull(game(0));
        StandInServers.clearRecorded();
        root.getRootView().findViewById(R.id.bp_button_live_right).performClick();
        BPRightSideMenuController right = (BPRightSideMenuController) firstOf(root.getRootView(), BPRightSideMenuController.class);
        TextView pitcher = right.findViewById(R.id.right_pitcher_name);
        waitFor(() -> pitcher.getText().toString().trim().length() > 0, 5000);
        Set<String> paths = new HashSet<>();
        // Only the last path segment is kept, so request paths compare by endpoint name.
        for (StandInServers.Recorded r : StandInServers.recorded("S2I")) paths.add(r.path.substring(r.path.lastIndexOf('/') + 1));
        assertTrue(paths.toString(), paths.containsAll(List.of("LiveHitterInfo", "LivePitcherInfo", "GetPitVSHit")));
        // Matched by prefix, since the hot-cold zone request path can carry more after that name.
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.startsWith("GetHotColdZone")));
        Set<String> names = new HashSet<>();
        for (String team : new String[]{str(game(0), "home"), str(game(0), "away")}) {
            // Each roster entry is an array whose second element is the player's name; the names
            // of both teams are gathered because the current pitcher may be on either side.
            for (JsonElement p : StandInServers.data().getAsJsonObject("rosters").getAsJsonArray(team)) names.add(p.getAsJsonArray().get(1).getAsString());
        }
        assertTrue(pitcher.getText().toString(), names.contains(pitcher.getText().toString().trim()));
    }

    /** The full VOD player answers media-session play/pause; audio mode runs as a foreground media notification that its delete stops. */
    @Test
    public void audioModeAndMediaSession() throws Exception {
        JsonObject body = vod(activity, "vod_full", "landscape", USER1, MAC1, "AL000301", "CT_KBO");
        web(bridge, body);
        assertTrue(controller(root) instanceof BPFullPlayerVodController);
        // The media session is a private field of the manager singleton, read by reflection.
        MediaSessionCompat session = field(BBMediaSessionManager.getInstance(), BBMediaSessionManager.class, "mediaSession");
        assertTrue(session.isActive());
        // a headset's play reaches the session's callback: the stopped player is started again and the session says playing
        Object impl = field(session, MediaSessionCompat.class, "mImpl");
        Class<?> implType = Class.forName("android.support.v4.media.session.MediaSessionCompat$MediaSessionImpl");
        Method getCallback = implType.getMethod("getCallback"), getState = implType.getMethod("getPlaybackState");
        getCallback.setAccessible(true);
        getState.setAccessible(true);
        ((MediaSessionCompat.Callback) getCallback.invoke(impl)).onPlay();
        idle(500);
        // After onPlay has been delivered and the looper idled, the session must report
        // STATE_PLAYING.
        assertEquals(PlaybackStateCompat.STATE_PLAYING, ((PlaybackStateCompat) getState.invoke(impl)).getState());

        // The service is built with its own start intent, created, then started with flags 0 and
        // startId 1.
        ServiceController<BBAudioService> sc = Robolectric.buildService(BBAudioService.class,
                BBAudioService.getStartIntent(activity, false, "레드스 vs 그린스")).create().startCommand(0, 1);
        // mIsRunning is a static flag; it goes true on start and back to false in destroy, as
        // checked at the end.
        assertTrue(BBAudioService.mIsRunning);
        Notification n = shadowOf(sc.get()).getLastForegroundNotification();
        assertNotNull(n);
        assertEquals("레드스 vs 그린스", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNotNull(n.deleteIntent);
        // The delete PendingIntent is unwrapped to the Intent it wraps, so its action can be
        // checked and the same Intent sent to the receiver.
        Intent delete = shadowOf(n.deleteIntent).getSavedIntent();
        assertEquals(BBAudioServiceBroadcastReceiver.ACTION_DELETE_AUDIO_SERVICE, delete.getAction());
        // The stopped-service queue is drained first, so the next stopped service read after the
        // receiver runs can only come from that delete.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null) {
            // earlier stops (the popup player's) are not this one
        }
        // The receiver is called directly with the notification's delete intent.
        new BBAudioServiceBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), delete);
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(BBAudioService.class.getName(), stopped.getComponent().getClassName());
        sc.destroy();
        assertFalse(BBAudioService.mIsRunning);
    }

    /** Unfolding shows the foldable bottom bar; MULTI then lists the other games; folding closes it. */
    @Test
    public void foldableMultiview() throws Exception {
        // A foldable model name is set before the player opens.
        ShadowBuild.setModel("SM-F916N");
        liveFull(game(0));
        // The unfolded size is set first, then the folding event makes the player react to it.
        PhoneConfigInfo.setIsFoldableUnFolding(2208, 1768, true);
        PlayerInterface.onEvent(activity, BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVNET_CHANGE_FOLDING, "");
        idle(1000);
        assertTrue(firstOf(root, BBFoldableLiveBottomController.class).isShown());
        event(BPBaseControllerView.CONTROLLER_EVENT.MULTI);
        BBFoldableMultiViewController multi = (BBFoldableMultiViewController) firstOf(root, BBFoldableMultiViewController.class);
        assertTrue(multi.isShown());
        // the other game of the day plays in the multiview
        assertEquals(str(game(1), "service_id"), ((BPPlayerView) firstOf(multi, BPPlayerView.class)).getPlayerInfo().getContentID());

        // The folded size with the flag off, followed by the same event, closes the foldable
        // multiview.
        PhoneConfigInfo.setIsFoldableUnFolding(1080, 2000, false);
        PlayerInterface.onEvent(activity, BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVNET_CHANGE_FOLDING, "");
        idle(1000);
        assertFalse(multi.isShown());
    }

    // ------------------------------------------------------------------ helpers

    private static String str(JsonObject o, String k) {
        // Throws a NullPointerException if the key is missing from the game object.
        return o.get(k).getAsString();
    }

    /** The full live player on the game's channel, once its schedule has arrived from S2I. */
    private void liveFull(JsonObject game) {
        // The live item is opened on the game's service_id and the test waits until S2I has been
        // asked for the schedule; the 1-second idle lets the response arrive before the controller
        // type is checked.
        JsonObject o = live(activity, "live_full", "landscape", USER1, MAC1, str(game, "service_id"));
        web(bridge, o);
        waitFor(() -> StandInServers.recorded("S2I").stream().anyMatch(r -> r.path.endsWith("VodScheduleDateLG2")), 5000);
        idle(1000);
        assertTrue(controller(root) instanceof BPFullPlayerLiveController);
    }

    /** A controller event as the full player's own widgets raise it. */
    private void event(BPBaseControllerView.CONTROLLER_EVENT e) throws Exception {
        // The listener is a private field declared on BPFullPlayerCommonController, so the current
        // controller must be that class or a subclass; the event is passed with a null argument.
        BPBaseControllerView.ControllerEventListener l = field(controller(root), BPFullPlayerCommonController.class, "eventListener");
        l.onControllerEvent(e, null);
        idle(1000);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /**
     * Collects v and all its descendants that are instances of cls, in depth-first order with each
     * parent before its children.
     */
    private static List<View> all(View v, Class<?> cls) {
        List<View> out = new ArrayList<>();
        if (cls.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), cls));
        }
        return out;
    }

    /**
     * Depth-first search that stops at the first TextView whose text contains the given string as
     * a substring.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
