package kr.co.solrolio.player.ui.baseballplay;

import static kr.co.solrolio.player.ui.baseballplay.PlayerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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
        web((PlayerWebviewBridge) shadowOf(playerWeb).getJavascriptInterface("Interface"),
                vod(h.activity, "vod", "portrait", USER1, MAC1, "AL000302", "CT_KBO"));
        ConstraintLayout layout = fragment.getView().findViewById(com.solrolio.baseballmainlib.R.id.bbPlayerLayout);
        assertTrue(controller(layout) instanceof BPMiniPlayerVodController);
        ShadowSettings.setCanDrawOverlays(true);

        for (int button : new int[]{R.id.popupBackBtn, R.id.popupExitBtn}) {
            PlayerInterface.showPopupPlayer(h.activity, false);
            idle(500);
            assertEquals(0, layout.getChildCount());
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(PopupPlayerService.class.getName(), start.getComponent().getClassName());
            PopupPlayerService popup = Robolectric.buildService(PopupPlayerService.class, start).create().startCommand(0, 1).get();
            surfaces((View) field(popup, "mainView"));
            idle(2000);
            int position = ((BPPlayerView) field(popup, "playerView")).getCurrentTime();
            assertTrue(position > 0);
            ((View) field(popup, "mainView")).findViewById(button).performClick();
            idle(1000);
            assertTrue(controller(layout) instanceof BPMiniPlayerVodController);
            assertEquals("AL000302", controller(layout).getNowPlayInfo().getContentID());
            assertEquals(position, controller(layout).getNowPlayInfo().getStartTime());
        }
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
