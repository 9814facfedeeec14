package kr.co.solrolio.player.ui.baseballplay.fiveg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static kr.co.solrolio.player.ui.baseballplay.PlayerTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.NetworkRegistrationInfo;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNativePlayer;
import com.fensatra.baseballhdtv.Host;
import com.google.gson.Gson;
import com.solrolio.baseballmainlib.web.JSBridge;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.fiveg.activity.BB5GPlayerActivity;
import kr.co.solrolio.player.ui.baseballplay.fiveg.activity.BB5GSinkViewActivity;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.sinkview.BB5GSinkViewFragment;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay.BB4DReplayControllerVOD;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay.BB4DReplayControllerVODLive;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.panoramic.BBPanoramicView;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPSinkViewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.BBFoldableMultiViewExpandController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.BBFoldableOmniviewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.item.BBFoldableOmnivewItem;
import server.StandInServers;

/** 4D replay VOD / VOD-live, panoramic zoom-in, and the 5G network state the 5G screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko-w640dp-h360dp-land-xhdpi")
public class FiveGScreensTest {

    private static final String IMCS_USER1 = "/servlets/CommSvl?SA_ID=500000000001&STB_MAC=v000.0000.0001&CMD=";

    private final List<ActivityController<BB5GPlayerActivity>> opened = new ArrayList<>();
    private final String model = Build.MODEL;
    private final boolean debuggable = Build.IS_DEBUGGABLE;
    private AppCompatActivity activity;
    private ConstraintLayout layout;

    @Before
    public void setUp() throws Exception {
        StandInServers.start();
        Host.useWifi();
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_64_BIT_ABIS", new String[]{"arm64-v8a"});
        BPUserInformation user = BPUserInformation.getInstance();
        user.loginType = "1";
        user.setEnc_sa_id("GAMEUSER0001");
        user.setSa_id("500000000001");
        user.setStb_mac("v000.0000.0001");
        BBS2iScheduleData.getInstance().clearList();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the web's drmbooting step for subscriber 1
        PlayerInterface.initCudoPlayer(activity, "500000000001", "v000.0000.0001", "127.0.0.1", "0", "127.0.0.1", "0", false, "", "", "Baseball", "Baseball");
        layout = new ConstraintLayout(activity);
        activity.setContentView(layout);
    }

    @After
    public void tearDown() {
        for (ActivityController<BB5GPlayerActivity> c : opened) c.pause().stop().destroy();
        releasePlayer(activity);
        idleFor(100);
        FGManager.getInstance().set5GDevice(false);
        FGManager.getInstance().setIsJoin5GPlan("false");
        FGManager.getInstance().setIsLGU(false);
        ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
        PhoneConfigInfo.setIsFoldableUnFolding(0, 0, false);
        ReflectionHelpers.setStaticField(Build.class, "IS_DEBUGGABLE", debuggable);
        StandInServers.stop();
    }

    @Test
    public void fourDReplayVodPlaysTheAlbumAndVodLiveAuthorizesThePickedHighlight() throws Exception {
        // VOD: the web's nativeplayer "vod_full" for a 4D album opens the 5G activity with the VOD controller.
        JsonObject o = request("vod_full", "AL4D0301");
        o.addProperty("vod_title", "자유시점 1회 홈런");
        o.addProperty("vod_category_id", "CT_4D");
        o.addProperty("is_4dreplay", "Y");
        o.addProperty("imcs_authorizeview", get(imcs() + "authorizeNView&ALBUM_ID=AL4D0301&CAT_ID=CT_4D"));
        PlayerInterface.getInstance().showFullPlayerVod_ubasev4(activity, layout, new Gson().fromJson(o, BBModelNativePlayer.class), false);
        Intent vod = shadowOf(activity).getNextStartedActivityForResult().intent; // started without a request code
        assertEquals(PlayerInterface.PLAYER_MODE.FDREPLAY_VOD, vod.getSerializableExtra(PlayerInterface.PLAYER_MODE_KEY));
        assertEquals("AL4D0301", vod.getStringExtra(PlayerInterface.PLAYER_SERVICE_ID_KEY));
        assertTrue(fragmentOf(open5G(vod)) instanceof BB4DReplayControllerVOD);

        // VOD-live: in the live 4D player, the game's highlight list comes from IMCS; picking one authorizes it and
        // opens it in a VOD-live 4D screen.
        String serviceId = openFullLive(0);
        assertTrue(PlayerInterface.getInstance().showFullPlayerFDReplay(activity, serviceId, "4D"));
        BB5GPlayerActivity live = open5G(shadowOf(activity).getNextStartedActivityForResult().intent);
        RecyclerView list = live.findViewById(R.id.bb_list_layout);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 200);
        idleFor(1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> last("IMCS", "authorizeNView").query.containsKey("PARAM") && shadowOf(live).peekNextStartedActivityForResult() != null);
        String auth = last("IMCS", "authorizeNView").query.get("PARAM"); // the app's own call sends its values in PARAM
        assertTrue(auth, auth.contains("|ALBUM_ID=AL4D0101|CAT_ID=SR_G1|"));
        Intent vodLive = shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(PlayerInterface.PLAYER_MODE.FDREPLAY_LIVE_VOD, vodLive.getSerializableExtra(PlayerInterface.PLAYER_MODE_KEY));
        assertEquals("AL4D0101", ((BPPlayerInfo) vodLive.getSerializableExtra(PlayerInterface.PLAYER_INFO_KEY)).getContentID());
        assertTrue(fragmentOf(open5G(vodLive)) instanceof BB4DReplayControllerVODLive);
    }

    @Test
    @Config(shadows = ShadowDeviceSurfaceView.class)
    public void panoramicOpensTheZoomInChannelWithTheFieldPlayersProfile() throws Exception {
        String serviceId = openFullLive(1);
        String gameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(serviceId);
        assertTrue(PlayerInterface.getInstance().showFullPlayerPanoramic(activity, serviceId));
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PlayerInterface.PLAYER_MODE.PANORAMIC, intent.getSerializableExtra(PlayerInterface.PLAYER_MODE_KEY));
        assertEquals("606", intent.getStringExtra(PlayerInterface.PLAYER_SERVICE_ID_KEY));

        BB5GPlayerActivity player = open5G(intent);
        assertTrue(fragmentOf(player) instanceof BBPanoramicView);
        // The screen shows its surfaces on a phone that granted its permission: the zoom-in stream plays with its
        // sub view, and the screen stays open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        surfaces(player.getWindow().getDecorView());
        BPPlayerView zoomIn = find(player.getWindow().getDecorView(), BPPlayerView.class);
        waitFor(() -> zoomIn.isRunning() == 0);
        idleFor(1000);
        assertFalse(ShadowToast.showedToast(player.getString(R.string.bb_toast_error_position_subview)));
        assertFalse(player.isFinishing());
        player.findViewById(R.id.bb_panoramic_guide_close_btn).performClick();
        waitFor(() -> StandInServers.recorded("S2I").stream().anyMatch(r -> r.path.endsWith("GetFieldPlayerInfo")));
        assertEquals(gameKey, last("S2I", "GetFieldPlayerInfo").query.get("gmkey"));
        // The profile shows the fielding (home, top of the 1st) team: its pitcher in the pitcher slot; touching him
        // asks S2I for his details.
        JsonArray pitcher;
        synchronized (StandInServers.class) {
            pitcher = StandInServers.data().getAsJsonObject("rosters").getAsJsonArray("GR").get(0).getAsJsonArray();
        }
        View slot = player.findViewById(R.id.bb_position_pitcher);
        waitFor(() -> slot.getTag() != null);
        assertEquals(pitcher.get(0).getAsString() + "|pitcher", slot.getTag());
        slot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        TextView name = player.findViewById(R.id.bb_detail_name);
        waitFor(() -> pitcher.get(1).getAsString().equals(name.getText().toString()));
        assertEquals(pitcher.get(1).getAsString(), name.getText().toString());
        TextView backNum = (TextView) ((android.view.ViewGroup) player.findViewById(R.id.bb_detail_back_num)).getChildAt(0);
        assertEquals(pitcher.get(3).getAsString() + "번", backNum.getText().toString());
        assertEquals(pitcher.get(0).getAsString(), last("S2I", "GetFieldPitcherInfoDetail").query.get("pcode"));
    }

    @Test
    public void sinkViewOpensTheFiveGScreenWithAFiveGPlanAndTheInlineControllerWithout() throws Exception {
        openFullLive(0);
        // The game's channel has position cameras in the channel list: the full live player offers the position button.
        View position = positionButton();
        assertEquals(View.VISIBLE, ((View) position.getParent()).getVisibility());
        // Without a 5G plan: position button -> omniview strip -> second camera: the inline sink view plays the
        // 2nd-base camera channel (613) once its surface is up.
        position.performClick();
        idleFor(500);
        BBFoldableOmniviewController omniview = find(activity.getWindow().getDecorView(), BBFoldableOmniviewController.class);
        assertEquals(View.VISIBLE, omniview.getVisibility());
        find(omniview, BBFoldableOmnivewItem.class, 1).performClick();
        idleFor(500);
        BPSinkViewController sink = find(activity.getWindow().getDecorView(), BPSinkViewController.class);
        assertEquals(View.VISIBLE, sink.getVisibility());
        SurfaceView sv = sink.getSubScreenPlayerView();
        for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(sv.getHolder());
        idleFor(500);
        Object playInfo = ReflectionHelpers.getField(ReflectionHelpers.getField(find(activity.getWindow().getDecorView(), BPPlayerView.class), "cudoPlayerController"), "playInfo");
        assertEquals("613", ReflectionHelpers.getField(playInfo, "contentId"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // With a 5G plan (carrier user, 5G device, plan from the login info) the same choice opens the 5G sink-view screen.
        FGManager.getInstance().init(activity);
        FGManager.getInstance().setIsLGU(true);
        FGManager.getInstance().set5GDevice(true);
        FGManager.getInstance().setIsJoin5GPlan("true");
        PlayerInterface.removebasePlayer(activity, false); // the inline sink view waits on its sub-player: start afresh
        PlayerInterface.releasePlayerView(activity);
        PlayerInterface.releasePlayerData();
        idleFor(100);
        openFullLive(0);
        positionButton().performClick();
        idleFor(500);
        find(find(activity.getWindow().getDecorView(), BBFoldableOmniviewController.class), BBFoldableOmnivewItem.class, 2).performClick();
        idleFor(500);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(35970, started.requestCode);
        assertEquals(BB5GSinkViewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(3, started.intent.getIntExtra(PlayerInterface.PLAYER_SINKVIEW_SUB_INDEX_KEY, 0));
        ActivityController<BB5GSinkViewActivity> c = Robolectric.buildActivity(BB5GSinkViewActivity.class, started.intent).setup();
        assertTrue(c.get().getSupportFragmentManager().findFragmentById(R.id.bb_main_contents_layout) instanceof BB5GSinkViewFragment);
        c.pause().stop().destroy();
    }

    @Test
    public void omniviewOnAnUnfoldedFoldableStartsTheSubCameras() throws Exception {
        // an unfolded Fold: the main fragment's check from the landscape width
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "SM-F916N");
        PhoneConfigInfo.setIsFoldableUnFolding(1768, 600, false);
        openFullLive(0);
        // the game's channel has position cameras in the channel list: the position (omniview) button is offered
        View position = positionButton();
        assertEquals(View.VISIBLE, ((View) position.getParent()).getVisibility());
        position.performClick();
        idleFor(1000);
        BBFoldableOmniviewController omniview = find(activity.getWindow().getDecorView(), BBFoldableOmniviewController.class);
        assertEquals(View.VISIBLE, omniview.getVisibility());
        // the camera surfaces come up (three on a phone that is not an omniview device)
        for (int i = 0; i < 3; i++) {
            SurfaceView sv = find(omniview, BBFoldableOmnivewItem.class, i).getSurfaceView();
            for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(sv.getHolder());
        }
        idleFor(500);
        // the engine took the sub cameras: no "position view failed" notice, the omniview stays open
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.VISIBLE, omniview.getVisibility());
        Object engine = ReflectionHelpers.getField(ReflectionHelpers.getField(find(activity.getWindow().getDecorView(), BPPlayerView.class), "cudoPlayerController"), "player");
        assertTrue((Boolean) ReflectionHelpers.getField(engine, "subStarted"));
        // the unfolded screen's own expand control is shown with it
        assertEquals(View.VISIBLE, find(activity.getWindow().getDecorView(), BBFoldableMultiViewExpandController.class).getVisibility());
    }

    @Test
    public void fiveGIndicatorLetsFourDReplayOpenOnLteAndTheFourDScreenWarnsWhenWifiReturns() throws Exception {
        String serviceId = openFullLive(0);
        // what the intro's device step does on a 5G phone (MIMS 5G_ABLE "Y")
        FGManager.getInstance().init(activity);
        FGManager.getInstance().set5GDevice(true);
        // the page asks whether to offer the 5G menus: only a carrier user on a 5G device with the 5G plan
        FGManager.getInstance().setIsLGU(true);
        assertEquals("N", JSBridge.getInstance().getNative("get5GDevice"));
        FGManager.getInstance().setIsJoin5GPlan("true"); // the plan flag of the web's loginInfo
        assertEquals("Y", JSBridge.getInstance().getNative("get5GDevice"));
        useLte();
        // FGManager reads the NR state from NetworkRegistrationInfo's text, which Android 12+ prints only on
        // debuggable builds (see the report); the test device is one.
        ReflectionHelpers.setStaticField(Build.class, "IS_DEBUGGABLE", true);
        setNrState(3); // NR connected: the 5G indicator shows
        assertTrue(FGManager.getInstance().is5GIndicator());
        assertTrue(PlayerInterface.getInstance().showFullPlayerFDReplay(activity, serviceId, "4D"));
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PlayerInterface.PLAYER_MODE.FDREPLAY_LIVE, intent.getSerializableExtra(PlayerInterface.PLAYER_MODE_KEY));

        // NR restricted: no indicator, so the same request is refused on LTE
        setNrState(1);
        assertTrue(!PlayerInterface.getInstance().showFullPlayerFDReplay(activity, serviceId, "4D"));

        // In the 4D screen, Wi-Fi coming back (after the first callback, which is skipped) shows the Wi-Fi notice.
        BB5GPlayerActivity player = open5G(intent);
        Host.useWifi();
        ConnectivityManager cm = (ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int i = 0; i < 2; i++)
            for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(cm.getActiveNetwork());
        idleFor(100);
        assertEquals(player.getString(R.string.bb_message_error_network_is_wifi), ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /** The web's nativeplayer "live_full" request for game i of the fixture, with the IMCS answers it carries. */
    private String openFullLive(int i) throws Exception {
        JsonObject game = game(i);
        String serviceId = game.get("service_id").getAsString();
        PlayerInterface.getInstance().showbasePlayer_ubasev4(activity, layout, liveFullModel(game), -1);
        waitFor(() -> BBS2iScheduleData.getInstance().getGameKeyWithServiceID(serviceId) != null
                && !BBS2iScheduleData.getInstance().getGameKeyWithServiceID(serviceId).isEmpty());
        idleFor(300);
        return serviceId;
    }

    /** The full live player's position (omniview) button, once the schedule answers have set the bottom buttons. */
    private View positionButton() {
        View button = activity.findViewById(R.id.bb_btn_position);
        waitFor(() -> ((View) button.getParent()).getVisibility() == View.VISIBLE);
        return button;
    }

    private static JsonObject request(String type, String contentId) {
        JsonObject o = new JsonObject();
        o.addProperty("enable", "1");
        o.addProperty("type", type);
        o.addProperty("orientation", "landscape");
        o.addProperty("contentid", contentId);
        return o;
    }

    private static String imcs() {
        return "http://127.0.0.1:" + StandInServers.port("IMCS") + IMCS_USER1;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, 0);
    }

    /** The n-th view of the type under root, depth first. */
    private static <T extends View> T find(View root, Class<T> type, int n) {
        List<View> todo = new ArrayList<>(List.of(root));
        List<T> found = new ArrayList<>();
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            if (type.isInstance(v)) found.add(type.cast(v));
            if (v instanceof android.view.ViewGroup)
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        assertTrue(type.getSimpleName() + " #" + n + " not found", found.size() > n);
        return found.get(n);
    }

    /** The 5G activity started from the intent the app built. */
    private BB5GPlayerActivity open5G(Intent intent) {
        ActivityController<BB5GPlayerActivity> c = Robolectric.buildActivity(BB5GPlayerActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static Fragment fragmentOf(BB5GPlayerActivity player) {
        idleFor(300);
        return player.getSupportFragmentManager().findFragmentById(R.id.bb_main_contents_layout);
    }

    private static void setNrState(int nrState) {
        NetworkRegistrationInfo nri = new NetworkRegistrationInfo.Builder().setDomain(NetworkRegistrationInfo.DOMAIN_PS)
                .setTransportType(android.telephony.AccessNetworkConstants.TRANSPORT_TYPE_WWAN)
                .setRegistrationState(NetworkRegistrationInfo.REGISTRATION_STATE_HOME)
                .setAccessNetworkTechnology(TelephonyManager.NETWORK_TYPE_LTE).build();
        Object dsri = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callConstructor(
                ReflectionHelpers.loadClass(FiveGScreensTest.class.getClassLoader(), "android.telephony.DataSpecificRegistrationInfo$Builder"),
                ReflectionHelpers.ClassParameter.from(int.class, 1)), "build");
        ReflectionHelpers.setField(nri, "mDataSpecificInfo", dsri);
        ReflectionHelpers.callInstanceMethod(nri, "setNrState", ReflectionHelpers.ClassParameter.from(int.class, nrState));
        ServiceState ss = new ServiceState();
        ReflectionHelpers.callInstanceMethod(ss, "addNetworkRegistrationInfo", ReflectionHelpers.ClassParameter.from(NetworkRegistrationInfo.class, nri));
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setServiceState(ss);
    }

    private static StandInServers.Recorded last(String type, String pathOrCmd) {
        StandInServers.Recorded found = null;
        for (StandInServers.Recorded r : StandInServers.recorded(type))
            if (r.path.endsWith(pathOrCmd) || pathOrCmd.equals(r.query.get("CMD"))) found = r;
        return found;
    }
}
