/*
 * Drives the popup player in the started app. BridgeHost starts the app, and a playerwebview
 * message opens the player page. That page's Interface bridge then asks for a portrait VOD, which
 * shows as the mini VOD player. The test then moves playback into PopupPlayerService twice, once
 * for each return button. It reads and drives the service through private fields and checks that
 * the mini player takes back the popup's position. Finally it checks how the service handles a
 * start without an intent.
 */
package kr.co.solrolio.player.ui.baseballplay;

import static kr.co.solrolio.player.ui.baseballplay.PlayerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.solrolio.baseballmainlib.BridgeHost;
import com.solrolio.baseballmainlib.fragment.BBPlayerFragment;
import com.solrolio.baseballmainlib.web.JSBridge;
import com.solrolio.baseballmainlib.web.PlayerWebviewBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPMiniPlayerVodController;
import kr.co.solrolio.player.ui.baseballplay.ui.popupplayer.PopupPlayerService;
import server.StandInServers;

/**
 * The popup player in the started app: the player fragment's own PlayerEventInterface takes the popup player's
 * events and brings the mini player back in the fragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko-w360dp-h640dp-port-xhdpi", shadows = PlayerTestSupport.ShadowDeviceSurfaceView.class)
public class PopupPlayerTest {

    /**
     * Stays null until a test starts the host, which lets tearDown skip the release.
     */
    private BridgeHost h;

    @Before
    public void setUp() throws Exception {
        BridgeHost.freshDevice();
    }

    @After
    public void tearDown() {
        if (h != null) {
            releasePlayer(h.activity);
            idle(300);
        }
        StandInServers.stop();
    }

    /** A VOD in the popup player, "back to app" and then the popup's exit each resume the mini VOD player at the popup's position. */
    @Test
    public void popupVodReturnsToMiniVodAtItsPosition() throws Exception {
        h = BridgeHost.start(null);
        h.pageLoaded();
        JSBridge.getInstance().baseball_bridge_web("{\"cmd\":\"playerwebview\",\"body\":{\"show\":\"Y\",\"url\":\"http://127.0.0.1:18013/player/index.html\",\"tabHeight\":\"56\"}}");
        BridgeHost.idle();
        Fragment fragment = h.activity.getSupportFragmentManager().findFragmentByTag(BBPlayerFragment.class.getSimpleName());
        android.webkit.WebView playerWeb = fragment.getView().findViewById(com.solrolio.baseballmainlib.R.id.playerWebview);
        // Looks up the object the WebView exposes to JavaScript as Interface and sends it a VOD
        // request, as the page's script would.
        web((PlayerWebviewBridge) shadowOf(playerWeb).getJavascriptInterface("Interface"),
                vod(h.activity, "vod", "portrait", USER1, MAC1, "AL000302", "CT_KBO"));
        ConstraintLayout layout = fragment.getView().findViewById(com.solrolio.baseballmainlib.R.id.bbPlayerLayout);
        assertTrue(controller(layout) instanceof BPMiniPlayerVodController);
        // Grants overlay permission before the popup is asked for.
        ShadowSettings.setCanDrawOverlays(true);

        // The loop runs once per button, so the second round starts from the mini player that the
        // first round brought back.
        for (int button : new int[]{R.id.popupBackBtn, R.id.popupExitBtn}) {
            PlayerInterface.showPopupPlayer(h.activity, false);
            idle(500);
            // Moving to the popup leaves the fragment's player layout empty.
            assertEquals(0, layout.getChildCount());
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(PopupPlayerService.class.getName(), start.getComponent().getClassName());
            // Creates the service from the captured start intent and delivers that intent with
            // startId 1.
            PopupPlayerService popup = Robolectric.buildService(PopupPlayerService.class, start).create().startCommand(0, 1).get();
            // The popup's surfaces must report surfaceCreated before its player can advance past
            // position 0 within the next 2 s.
            surfaces((View) field(popup, "mainView"));
            idle(2000);
            int position = ((BPPlayerView) field(popup, "playerView")).getCurrentTime();
            assertTrue(position > 0);
            // the resize handle widens the popup by as much as the finger moved
            View scale = ((View) field(popup, "mainView")).findViewById(R.id.popupScaleBtn);
            int width = ((WindowManager.LayoutParams) field(popup, "popupLiParams")).width;
            for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 110}, {MotionEvent.ACTION_MOVE, 120}, {MotionEvent.ACTION_UP, 120}}) {
                // The touch goes down at x=100, moves to 110 and then 120, and lifts at 120, which
                // is a 20 px drag in total.
                scale.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], touch[1], 0, 0));
            }
            assertEquals(width + 20, ((WindowManager.LayoutParams) field(popup, "popupLiParams")).width);
            ((View) field(popup, "mainView")).findViewById(button).performClick();
            idle(1000);
            assertTrue(controller(layout) instanceof BPMiniPlayerVodController);
            assertEquals("AL000302", controller(layout).getNowPlayInfo().getContentID());
            // The mini player's start time must equal the last position read from the popup's
            // player.
            assertEquals(position, controller(layout).getNowPlayInfo().getStartTime());
        }

        // restarted by the system without its player info, the popup stops and is not restarted again
        PopupPlayerService restarted = Robolectric.buildService(PopupPlayerService.class).create().get();
        // The service is built without an intent, so onStartCommand receives null.
        assertEquals(Service.START_NOT_STICKY, restarted.onStartCommand(null, 0, 1));
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
