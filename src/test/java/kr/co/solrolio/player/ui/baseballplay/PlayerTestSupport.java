/*
 * Gives the Robolectric player tests a shared harness. hostActivity starts StandInServers,
 * switches Host to Wi-Fi and grants the phone-state permission, then builds the activity.
 * playerBridge wires a PlayerWebviewBridge so that a nativeplayer message opens the player inside
 * a given root. The builders request, live, vod and liveFullModel assemble the nativeplayer JSON
 * body from game data held by StandInServers, plus IMCS answers fetched through BPServerInterface
 * or plain HTTP. web, idle, idleFor and waitFor advance the main looper so posted callbacks and
 * server replies land, and surfaces fires surfaceCreated so the engine can attach. hostActivity
 * starts those servers, so it runs before the helpers that reach them.
 */
package kr.co.solrolio.player.ui.baseballplay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrolio.baseballmainlib.web.BBWebviewBridgeBase;
import com.solrolio.baseballmainlib.web.PlayerWebviewBridge;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPCommonController;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPBaseControllerLayout;
import okhttp3.ResponseBody;
import retrofit2.Response;
import server.StandInServers;

/** What the player tests share: the device's surface, the web page's player requests, and the waits. */
public final class PlayerTestSupport {

    /**
     * The same pair is written literally into the IMCS query in liveFullModel, so changing either
     * value here means changing that URL too.
     */
    public static final String USER1 = "500000000001", MAC1 = "v000.0000.0001";   // every product, paired with a TV

    /** The device's part: a SurfaceView whose holder has a surface. */
    @Implements(SurfaceView.class)
    public static class ShadowDeviceSurfaceView extends ShadowSurfaceView {
        /**
         * Each shadowed SurfaceView gets one holder, returned by both getHolder and
         * getFakeSurfaceHolder, so the callbacks the app registers are the same ones surfaces()
         * later fires.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            // A real Surface backed by a SurfaceTexture, so code asking the holder for its surface
            // gets a non-null object.
            private final Surface surface = new Surface(new SurfaceTexture(0));

            @Override
            public Surface getSurface() {
                return surface;
            }

            @Override
            public android.graphics.Rect getSurfaceFrame() {
                // A fixed 1280x720 (16:9) frame, whatever size the view was laid out at.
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

    /** The stand-in servers, Wi-Fi and the phone permission, and the host's activity. */
    public static AppCompatActivity hostActivity() throws Exception {
        StandInServers.start();
        Host.useWifi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The activity is built and taken through setup only after the servers, network and
        // permission are in place.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** The player bridge of the web page: its nativeplayer request opens the player in root. */
    public static PlayerWebviewBridge playerBridge(AppCompatActivity activity, ConstraintLayout root) {
        PlayerWebviewBridge bridge = new PlayerWebviewBridge();
        bridge.setActivity(activity);
        bridge.setBridgeJsonListener(new BBWebviewBridgeBase.JsonParseListener() {
            @Override
            public void onNativePlayer(BBModelNativePlayer model) {
                // Each parsed nativeplayer message shows a player in root through the
                // PlayerInterface singleton, for the activity captured here.
                PlayerInterface.getInstance().showbasePlayer_ubasev4(activity, root, model, -1);
            }
        });
        return bridge;
    }

    /** The app's DRM boot for subscriber 1: the engine refuses the licence, the player settings stay. */
    public static void bootDrm(AppCompatActivity activity) {
        BPUserInformation.getInstance().loginType = "";
        // Any zero result from initCudoPlayer fails here, because the boot is expected to report
        // the refusal as a non-zero code.
        assertTrue(PlayerInterface.initCudoPlayer(activity, USER1, MAC1, "127.0.0.1", "1", "127.0.0.1", "2", false, "", "", "baseball", "baseball") != 0);
    }

    /** What the host's player fragment does when it goes away. */
    public static void releasePlayer(AppCompatActivity activity) {
        // The calls run in the fragment's order: remove the player from its layout, then release
        // the view, then the data.
        PlayerInterface.removebasePlayer(activity, false);
        PlayerInterface.releasePlayerView(activity);
        PlayerInterface.releasePlayerData();
    }

    public static JsonObject game(int i) {
        // Locks on the StandInServers class while reading the shared data; if index i is outside
        // the games array, get throws.
        synchronized (StandInServers.class) {
            return StandInServers.data().getAsJsonArray("games").get(i).getAsJsonObject();
        }
    }

    /**
     * Wraps body as {"cmd":"nativeplayer","body":...} and hands the string to the bridge as the
     * page would, then idles 1.5 s (15 looper steps) before the caller inspects root.
     */
    public static void web(PlayerWebviewBridge bridge, JsonObject body) {
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", "nativeplayer");
        msg.add("body", body);
        bridge.baseball_bridge_web(msg.toString());
        idle(1500);
    }

    public static JsonObject request(String type, String orientation, String saId, String mac, String contentId) {
        // These setters change the global BPUserInformation singleton, so the values remain for
        // every later request in the same run.
        BPUserInformation.getInstance().setSa_id(saId);
        BPUserInformation.getInstance().setStb_mac(mac);
        JsonObject game = game(0);
        JsonObject o = new JsonObject();
        o.addProperty("enable", "1");
        o.addProperty("type", type);
        o.addProperty("orientation", orientation);
        o.addProperty("contentid", contentId);
        o.addProperty("x", "0");
        o.addProperty("y", "0");
        o.addProperty("w", "720");
        o.addProperty("h", "405");
        // Season is the first four characters of gdate; a gdate shorter than four characters makes
        // substring throw.
        o.addProperty("season", game.get("gdate").getAsString().substring(0, 4));
        o.addProperty("gamedate", game.get("gdate").getAsString());
        o.addProperty("gamekey", game.get("gmkey").getAsString());
        return o;
    }

    /** A live request with the IMCS channel list and play IPs the web fetched for this subscriber. */
    public static JsonObject live(AppCompatActivity activity, String type, String orientation, String saId, String mac, String serviceId) {
        JsonObject o = request(type, orientation, saId, mac, serviceId);
        // Each IMCS value is the raw response text, or an empty string on failure.
        o.addProperty("imcs_getnschlist", imcs(activity, BPServerInterface.RequestAPIType.IMCS_GET_NSCHLIST, BPServerInterface.getNSChListParam(activity)));
        String playIp = imcs(activity, BPServerInterface.RequestAPIType.IMCS_GET_NSCHNLPLAYIP, BPServerInterface.getNSChnlPlayIPParam(activity));
        // The single play-IP answer is copied into all six keys, imcs_getnschnlplayip1 through
        // imcs_getnschnlplayip6.
        for (int i = 1; i <= 6; i++) {
            o.addProperty("imcs_getnschnlplayip" + i, playIp);
        }
        return o;
    }

    public static JsonObject vod(AppCompatActivity activity, String type, String orientation, String saId, String mac, String albumId, String catId) {
        JsonObject o = request(type, orientation, saId, mac, albumId);
        o.addProperty("vod_title", "VOD");
        o.addProperty("vod_category_id", catId);
        o.addProperty("imcs_authorizeview", imcs(activity, BPServerInterface.RequestAPIType.IMCS_GET_AUTHORIZENVEIW,
                BPServerInterface.getAuthorizeNViewParam(activity, albumId, catId)));
        return o;
    }

    public static String imcs(AppCompatActivity activity, BPServerInterface.RequestAPIType api, Map<String, String> params) {
        // out[0] stays null until one of the listener methods runs, and that null is what waitFor
        // polls for.
        final String[] out = {null};
        BPServerInterface.requestServerData(activity, BPServerInterface.RequestServerType.IMCS, api, params,
                new BPServerInterface.ServerInterfaceListener<ResponseBody>() {
                    @Override
                    public void onSuccess(BPServerInterface.RequestAPIType type, ResponseBody data, Response response) {
                        try {
                            // A body that cannot be read maps to an empty string, the same as
                            // onFailure, so callers cannot tell the two cases apart.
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
        // If no callback arrives within 10 s, null is returned; a later addProperty then stores it
        // as JSON null.
        waitFor(() -> out[0] != null, 10000);
        return out[0];
    }

    /** The web's nativeplayer "live_full" request for the game, with the IMCS answers it carries for subscriber 1. */
    public static BBModelNativePlayer liveFullModel(JsonObject game) throws Exception {
        // Unlike live, this queries IMCS over plain HTTP with the subscriber and MAC in the URL,
        // so it needs no activity and does not touch BPUserInformation.
        String imcs = "http://127.0.0.1:" + StandInServers.port("IMCS") + "/servlets/CommSvl?SA_ID=500000000001&STB_MAC=v000.0000.0001&CMD=";
        String ip = get(imcs + "getNSChnlPlayIP");
        JsonObject o = new JsonObject();
        o.addProperty("enable", "1");
        o.addProperty("type", "live_full");
        o.addProperty("orientation", "landscape");
        o.addProperty("contentid", game.get("service_id").getAsString());
        o.addProperty("gamekey", game.get("gmkey").getAsString());
        o.addProperty("gamedate", game.get("gdate").getAsString());
        o.addProperty("season", game.get("gdate").getAsString().substring(0, 4));
        o.addProperty("imcs_getnschlist", get(imcs + "getNSChList"));
        for (int i = 1; i <= 6; i++) o.addProperty("imcs_getnschnlplayip" + i, ip);
        // Gson maps the assembled JSON straight into the model, without going through the bridge's
        // parse.
        return new Gson().fromJson(o, BBModelNativePlayer.class);
    }

    public static String get(String url) throws Exception {
        // A status of 400 or above makes getInputStream throw an IOException, which reaches the
        // caller.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static BPCommonController controller(ViewGroup root) {
        BPBaseControllerLayout layout = root.findViewById(R.id.bb_base_controller_layout);
        // Fails with "no player shown" when no view with that id is under root.
        assertNotNull("no player shown", layout);
        return layout.controller;
    }

    /** The window shows each player surface: the engine may start on it. */
    public static void surfaces(View v) {
        if (v instanceof SurfaceView) {
            // The callbacks are copied into a list before being called, so a callback that changes
            // the holder's callback list does not disturb the loop.
            ShadowSurfaceView.FakeSurfaceHolder h = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(v)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback cb : new ArrayList<>(h.getCallbacks())) cb.surfaceCreated(h);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    public static View firstOf(View v, Class<?> cls) {
        // Searches depth-first in pre-order: v itself comes first, then each child's subtree in
        // index order. Returns the first match, or null when nothing matches.
        if (cls.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = firstOf(((ViewGroup) v).getChildAt(i), cls);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The device on LTE: a mobile network with the cellular transport. */
    public static void useLte() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected mobile network of type LTE as the active network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // The capabilities are tied to the active network, so a lookup through getActiveNetwork
        // sees the cellular transport.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** Runs the main looper ms in 100 ms steps, letting server replies arrive between them. */
    public static void idle(long ms) {
        // ms is rounded up to whole 100 ms steps. For example, 250 runs three steps, which is 300
        // ms of looper time plus about 30 ms of real sleep.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /** Runs the main looper ms at once. */
    public static void idleFor(long ms) {
        // Runs as one jump, so nothing outside the main looper gets a chance to deliver before it
        // ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void waitFor(BooleanSupplier cond) {
        // Uses a default timeout of 10 s.
        waitFor(cond, 10000);
    }

    public static void waitFor(BooleanSupplier cond, long timeoutMs) {
        // The timeout is wall-clock time, not looper time; each round advances the looper 100 ms
        // and sleeps 20 ms.
        long end = System.currentTimeMillis() + timeoutMs;
        // On timeout the loop simply ends without failing, so a caller that needs the condition
        // must check it itself.
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
