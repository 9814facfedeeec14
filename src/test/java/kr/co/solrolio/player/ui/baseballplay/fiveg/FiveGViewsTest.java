/*
 * Robolectric tests of the full live player's 5G entry points. Each test starts StandInServers,
 * logs in subscriber 1 and runs the CUDO init, then shows the live_full player for game 0. It
 * waits until the schedule data gives a 4D replay id for the game, then calls
 * showFullPlayerFDReplay or showFullPlayerPanoramic. The success test follows the started intent
 * into BB5GPlayerActivity, raises the video surface and checks the swipe request recorded by the
 * FD4D server. The refusal tests change the static 64-bit ABI list or the network type, then check
 * the toast and that no activity was started.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static kr.co.solrolio.player.ui.baseballplay.PlayerTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseballhdtv.Host;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.fiveg.activity.BB5GPlayerActivity;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay.BB4DReplayControllerLive;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay.BB4DReplayView;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import server.StandInServers;

/** The 5G views reached from the full live player (4D replay, panoramic) and their gates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko-w640dp-h360dp-land-xhdpi", shadows = ShadowDeviceSurfaceView.class)
public class FiveGViewsTest {

    /**
     * Stays null until openFullLive runs, so tearDown releases a player only when one was opened.
     */
    private AppCompatActivity activity;
    /**
     * Game 0's service_id, set by openFullLive; used as the schedule lookup key and passed to both
     * 5G entry calls.
     */
    private String serviceId;

    @Before
    public void setUp() throws Exception {
        // The servers must be up before any player call and are stopped last in tearDown, after
        // the player has been released.
        StandInServers.start();
        Host.useWifi();
        // Build.SUPPORTED_64_BIT_ABIS is a static final field, so it is overwritten by reflection;
        // a non-empty list lets the 4D gate's device check pass, and the refusal test empties it.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_64_BIT_ABIS", new String[]{"arm64-v8a"});
    }

    @After
    public void tearDown() {
        // The player is released while the servers are still running; the idle lets work the
        // release posted run before they stop.
        if (activity != null) {
            releasePlayer(activity);
            idleFor(100);
        }
        StandInServers.stop();
    }

    /** The web's nativeplayer "live_full" request for today's first game (its 4D channel is 691), as subscriber 1. */
    private void openFullLive() throws Exception {
        // The user singleton is filled in before the player opens; loginType "1" together with the
        // ids makes subscriber 1.
        BPUserInformation user = BPUserInformation.getInstance();
        user.loginType = "1";
        user.setEnc_sa_id("GAMEUSER0001");
        user.setSa_id("500000000001");
        user.setStb_mac("v000.0000.0001");
        JsonObject game = game(0);
        serviceId = game.get("service_id").getAsString();
        // Clearing the list makes the wait below match only data fetched for this player, not data
        // left over from an earlier test.
        BBS2iScheduleData.getInstance().clearList();
        // setup() takes the host activity through create, start and resume, so the content view
        // and the player attach to a resumed activity.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the web's drmbooting step for subscriber 1, with the IPv6 prefixes of its login info
        PlayerInterface.initCudoPlayer(activity, "500000000001", "v000.0000.0001", "127.0.0.1", "0", "127.0.0.1", "0", false, "2001:db8:1::/48", "2001:db8:2::/48", "Baseball", "Baseball");
        ConstraintLayout layout = new ConstraintLayout(activity);
        activity.setContentView(layout);
        PlayerInterface.getInstance().showbasePlayer_ubasev4(activity, layout, liveFullModel(game), -1);
        // showFullPlayerFDReplay needs the game's 4D service id, so the wait lasts until the
        // schedule answer maps serviceId to a non-empty one; the idle then lets the remaining UI
        // work settle.
        waitFor(() -> !BBS2iScheduleData.getInstance().getFDReplayServiceID(serviceId).isEmpty());
        idleFor(300);
    }

    @Test
    public void fdReplayLiveOpensThe4DPlayerOnTheGamesFourDChannelAndASwipeReachesItsControl() throws Exception {
        openFullLive();
        // A true result means the gates passed and an activity was started for result; the next
        // lines read that intent.
        assertTrue(PlayerInterface.getInstance().showFullPlayerFDReplay(activity, serviceId, "4D"));
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BB5GPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PlayerInterface.PLAYER_MODE.FDREPLAY_LIVE, intent.getSerializableExtra(PlayerInterface.PLAYER_MODE_KEY));
        assertEquals("691", intent.getStringExtra(PlayerInterface.PLAYER_SERVICE_ID_KEY));

        // The intent captured above is used to build the 5G activity, and setup() runs its
        // lifecycle so its fragments get created.
        ActivityController<BB5GPlayerActivity> c = Robolectric.buildActivity(BB5GPlayerActivity.class, intent).setup();
        idleFor(300);
        BB4DReplayControllerLive live = null;
        // The fragment list is scanned; if more than one BB4DReplayControllerLive were present,
        // the last one would be kept.
        for (androidx.fragment.app.Fragment f : c.get().getSupportFragmentManager().getFragments())
            if (f instanceof BB4DReplayControllerLive) live = (BB4DReplayControllerLive) f;
        assertNotNull("no 4D live controller", live);
        // fdReplayView is a private field of the controller, so it is read by reflection.
        BB4DReplayView view = ReflectionHelpers.getField(live, "fdReplayView");
        // the picture's surface comes up: the player asks the LS for the streaming server and opens the stream there
        SurfaceView surface = view.getVideoFrameLayout();
        // Calling surfaceCreated on every registered callback sets off what the view does once its
        // surface exists, which starts the player that isPlayerStart waits for.
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(surface.getHolder());
        waitFor(view::isPlayerStart);
        // the user drags the picture to the right: the camera turns, and the streaming server gets the swipe
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 260, 100, 0));
        // The swipe is sent asynchronously, so the test polls the FD4D recordings until the path
        // appears, then takes the first match.
        waitFor(() -> StandInServers.recorded("FD4D").stream().anyMatch(r -> r.path.equals("/4dapp/movie/swipe")));
        StandInServers.Recorded swipe = StandInServers.recorded("FD4D").stream().filter(r -> r.path.equals("/4dapp/movie/swipe")).findFirst().get();
        assertTrue(swipe.accepted);
        JsonObject body = JsonParser.parseString(swipe.body).getAsJsonObject();
        assertEquals("normal", body.get("actionType").getAsString());
        assertEquals("left", body.get("direction").getAsString());
        // The 5G activity is torn down here so its player goes away before tearDown stops the
        // servers.
        c.pause().stop().destroy();
    }

    @Test
    public void fdReplayIsRefusedOn32BitDevicesAndOnLteWithout5G() throws Exception {
        openFullLive();
        // With an empty list the device counts as having no 64-bit ABI, so the call returns false
        // and shows the not-supported toast.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_64_BIT_ABIS", new String[0]);
        assertFalse(PlayerInterface.getInstance().showFullPlayerFDReplay(activity, serviceId, "4D"));
        idleFor(100);
        assertEquals(activity.getString(R.string.bb_message_not_supported_this_device), ShadowToast.getTextOfLatestToast());

        // The ABI list is restored so that, in the second call, only the LTE network check can
        // refuse.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_64_BIT_ABIS", new String[]{"arm64-v8a"});
        useLte();
        assertFalse(PlayerInterface.getInstance().showFullPlayerFDReplay(activity, serviceId, "4D"));
        idleFor(100);
        assertEquals(activity.getString(R.string.bb_message_error_network_is_lte), ShadowToast.getTextOfLatestToast());
        // Neither refusal started an activity.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void panoramicIsRefusedForAGameWithoutAPanoramicChannel() throws Exception {
        openFullLive();
        // Game 0 has no panoramic channel, so the call returns false and shows the
        // not-into-5G-menu toast.
        assertFalse(PlayerInterface.getInstance().showFullPlayerPanoramic(activity, serviceId));
        idleFor(100);
        assertEquals(activity.getString(R.string.bb_message_error_not_into_5g_menu), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    // ------------------------------------------------------------------ helpers
}
