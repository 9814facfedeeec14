package kr.co.solrolio.player.cudoplayercontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.SurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cudo.co.kr.baseballkey.baseballKey;
import cudo.msg;
import cudo.state;
import kr.co.solrolio.player.ui.baseballplay.PlayerTestSupport;
import server.StandInServers;

/**
 * The engine stand-in drives the project's CudoPlayerController; its listener sees the engine's states.
 * The engine's DRM/CAS check always refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerTestSupport.ShadowDeviceSurfaceView.class)
public class CudoPlayerControllerTest {

    private static final String URL = "lgu://127.0.0.1:80/601_sd.m3u8|lgu://::1:80/601_sd.m3u8";

    private Activity activity;
    private CudoPlayerController controller;
    /**
     * Parallel lists filled by the listener: entry i of states and entry i of msgs come from the
     * same callback.
     */
    private final List<String> states = new ArrayList<>();
    private final List<Integer> msgs = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandInServers.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new CudoPlayerController(activity, new SurfaceView(activity));
        controller.setOnECPEventListener(new CudoPlayerController.OnECPEventListener() {
            @Override
            public void OnECPEvent(int status, int arg1) {
                // status is taken as an ordinal of the state enum, so a value outside that enum
                // would throw here.
                states.add(state.values()[status].name());
                msgs.add(arg1);
            }

            @Override
            public void OnECPErrorEvent(String message, String errorCode) {
            }

            @Override
            public boolean is5G() {
                return false;
            }
        });
        CudoFunctionSetting functions = new CudoFunctionSetting();
        functions.useErrorReport = true;
        functions.errorMonitorServer = baseballKey.getErrorMonitorUrl(0);
        controller.setCudoFunctions(functions);
    }

    @After
    public void tearDown() {
        // The player is stopped before it is released, and the idle gives its last callbacks time
        // to arrive before the servers go away.
        controller.stopPlayer();
        controller.release();
        PlayerTestSupport.idle(200);
        StandInServers.stop();
    }

    /** DRM off: prepare, buffering and play reach the listener; pause, resume and stop follow. */
    @Test
    public void drmOffContentGoesFromPrepareToPlay() {
        controller.setVodPlayInfo("AL000301", URL, URL, URL, 0, "", false, false, false);
        controller.setDrmActivate(false);
        // A return of 0 only means the start was accepted; the states come in later, so the test
        // polls for STATE_PLAY for up to 5 seconds.
        assertEquals(0, controller.startPlayer());
        PlayerTestSupport.waitFor(() -> states.contains("STATE_PLAY"), 5000);
        assertEquals(Arrays.asList("STATE_PREPARE", "STATE_PREPARE_DONE", "STATE_BUFFERING", "STATE_BUFFERING_DONE",
                "STATE_VRENDER_START", "STATE_PLAY"), states);

        assertEquals(0, controller.pause());
        assertEquals(0, controller.resume());
        assertEquals(0, controller.stopPlayer());
        PlayerTestSupport.idle(300);
        // The first six entries are the start sequence checked above, so the sublist holds only
        // what pause, resume and stop produced.
        assertEquals(Arrays.asList("STATE_PAUSE", "STATE_PLAY", "STATE_STOP"), states.subList(6, states.size()));
    }

    /** The DRM boot is refused, and so is a start with DRM active: an ERR_FROM_DRM error, reported to the error monitor. */
    @Test
    public void drmBootAndDrmActiveStartAreRefused() {
        // A nonzero result from setCarm is the refused DRM boot.
        assertNotEquals(0, CudoPlayerController.setCarm(activity, "500000000001", "v000.0000.0001", "50000000000101120000", "127.0.0.1", "1",
                "127.0.0.1", "2", activity.getFilesDir() + "/cert", activity.getFilesDir() + "/log"));

        controller.setLivePlayInfo("601", URL, URL, URL, "", false, false, false);
        // The start itself still returns 0; the refusal shows up only as one STATE_ERROR callback
        // whose arg1 is ERR_FROM_DRM's ordinal.
        assertEquals(0, controller.startPlayer());
        PlayerTestSupport.waitFor(() -> !StandInServers.recorded("ERRORMONITOR").isEmpty(), 5000);
        assertEquals(Arrays.asList("STATE_ERROR"), states);
        assertEquals(msg.ERR_FROM_DRM.ordinal(), (int) msgs.get(0));
        assertFalse(StandInServers.recorded("ERRORMONITOR").isEmpty());
        assertTrue(StandInServers.recorded("ERRORMONITOR").get(0).query.get("ERROR_CODE").startsWith("Cn"));
    }
}
