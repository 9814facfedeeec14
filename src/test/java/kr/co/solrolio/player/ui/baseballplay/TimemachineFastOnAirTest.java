package kr.co.solrolio.player.ui.baseballplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static kr.co.solrolio.player.ui.baseballplay.PlayerTestSupport.*;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.google.gson.JsonObject;
import com.solrolio.baseballmainlib.web.PlayerWebviewBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPMiniPlayerLiveController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.timemachine.BPTimemachineWidgetController;
import server.StandInServers;

/**
 * The time machine and fast on-air, on the live game of the default data: its channel
 * is a time-machine channel in the IMCS channel list and its schedule row names a fast on-air channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko-w360dp-h640dp-port-xhdpi", shadows = PlayerTestSupport.ShadowDeviceSurfaceView.class)
public class TimemachineFastOnAirTest {

    private AppCompatActivity activity;
    private ConstraintLayout root;
    private PlayerWebviewBridge bridge;

    @Before
    public void setUp() throws Exception {
        activity = hostActivity();
        root = new ConstraintLayout(activity);
        activity.setContentView(root);
        bridge = playerBridge(activity, root);
        bootDrm(activity);
    }

    @After
    public void tearDown() {
        releasePlayer(activity);
        FGManager.getInstance().set5GDevice(false);
        FGManager.getInstance().setIsLGU(false);
        FGManager.getInstance().setIsJoin5GPlan("false");
        idle(300);
        StandInServers.stop();
    }

    /**
     * The full live player's time-machine button moves the player to the channel's time-machine
     * stream and lists the game's situations from S2I. The engine's DRM refusal (Cn14001) of that stream
     * then ends the full player before a situation can be picked.
     */
    @Test
    public void timemachineButtonOpensTheSituationList() throws Exception {
        JsonObject game = game(0);
        web(bridge, live(activity, "live_full", "landscape", USER1, MAC1, game.get("service_id").getAsString()));
        waitFor(() -> StandInServers.recorded("S2I").stream().anyMatch(r -> r.path.endsWith("TodaySchedule")), 5000);
        idle(1000);
        root.findViewById(R.id.bb_btn_timemachine).performClick();
        // the wrapper plays the time-machine stream of the channel's time server, from the live edge
        CudoPlayerController cudo = ReflectionHelpers.getField(firstOf(root, BPPlayerView.class), "cudoPlayerController");
        assertTrue(ReflectionHelpers.<Boolean>getField(cudo, "useTimemachine"));
        assertEquals(0, (int) ReflectionHelpers.<Integer>getField(cudo, "timeMachineSec"));
        assertTrue(cudo.getPlayInfoUrl(0), cudo.getPlayInfoUrl(0).startsWith("lgu://127.0.0.1:80/" + game.get("service_id").getAsString() + "_"));

        // the list shows the game's situations, which lie within the channel's save time
        RecyclerView list = firstOf(root, BPTimemachineWidgetController.class).findViewById(R.id.run_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0, 5000);
        assertTrue(StandInServers.recorded("S2I").stream().anyMatch(r -> r.path.endsWith("GetSituationList")
                && game.get("gmkey").getAsString().equals(r.query.get("gmkey"))));
        // the engine refused the stream's licence: the full player has fallen back to the mini one
        assertTrue(controller(root) instanceof BPMiniPlayerLiveController);
    }

    /** For a 5G-plan user the mini live player offers fast on-air for the game; pressing it plays the game's fast on-air channel. */
    @Test
    public void fastOnAirPlaysTheGamesFastChannel() throws Exception {
        // a carrier user with the 5G plan on a 5G phone, as the intro and the web's loginInfo set it
        FGManager.getInstance().init(activity);
        FGManager.getInstance().set5GDevice(true);
        FGManager.getInstance().setIsLGU(true);
        FGManager.getInstance().setIsJoin5GPlan("true");
        JsonObject game = game(0);
        web(bridge, live(activity, "live", "portrait", USER1, MAC1, game.get("service_id").getAsString()));
        waitFor(() -> StandInServers.recorded("S2I").stream().anyMatch(r -> r.path.endsWith("VodScheduleDateLG2")), 5000);
        idle(1000);
        View fast = root.findViewById(R.id.bb_btn_mini_fast);
        assertEquals(View.VISIBLE, fast.getVisibility());
        fast.performClick();
        idle(1000);
        assertEquals(game.get("rapidcasting").getAsString(), controller(root).getNowPlayInfo().getContentID());
        assertTrue(controller(root).getNowPlayInfo().isFastOnair());
        assertEquals(game.get("rapidcasting").getAsString(), ((BPPlayerView) firstOf(root, BPPlayerView.class)).getPlayerInfo().getContentID());

        // the same player info moved to a channel of no game is no longer fast on-air
        BPPlayerInfo info = controller(root).getNowPlayInfo();
        info.setChannelInfo(activity, BBLiveDataManager.getInstance().getChannelInfoWithServiceID(activity, "603"));
        assertFalse(info.isFastOnair());
        assertEquals("603", info.getContentID());
    }
}
