/*
 * Drives the app's own request code (BPServerInterface.requestServerData, BBSeamlessManager, push
 * registration, the log senders, FDRetrofitController and BBWebSocketManager) against the servers
 * StandInServers starts, and checks each answer against StandInServers.data(). Before each test,
 * setUp resets the app, starts the servers and loads the first user and the first game into the
 * app's user singletons. tearDown stops the servers. Every call completes asynchronously, so each
 * check waits in waitFor, which advances Robolectric's main looper in simulated time while also
 * sleeping real time for network threads. The request and fail helpers turn the listener callbacks
 * into a returned model or a failure record.
 */
package com.fensatra.baseball_common.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fensatra.baseball_common.analytics.StatsLogger;
import com.fensatra.baseball_common.analytics.StatsParamBuilder;
import com.fensatra.baseball_common.function.BPServerInterface.RequestAPIType;
import com.fensatra.baseball_common.function.BPServerInterface.RequestServerType;
import com.fensatra.baseball_common.function.server.serverdata.HappyRising.BBABLTodayShceduleData;
import com.fensatra.baseball_common.function.server.serverdata.IMCS.BBChannelListData;
import com.fensatra.baseball_common.function.server.serverdata.MIMS.BBMimsSetting;
import com.fensatra.baseball_common.function.server.serverdata.MIMS.BBMimsStartupNoti;
import com.fensatra.baseball_common.function.server.serverdata.NPSA.NSCPairListModel;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBLiveInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPTodayScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.MLB.BPMlbTodayScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2iGame.S2iGameUserInfo;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;
import com.fensatra.baseball_common.service.HMSManager;
import com.fensatra.baseballhdtv.Host;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralnovia.liveplayerlib.module.FDRetrofitController;
import com.solrolio.baseballmainlib.manager.BaseballUserInformation;
import com.solrolio.baseballmainlib.util.BBErrorMonitorManager;

import kr.co.solrolio.player.ui.baseballplay.fiveg.websocket.BBWebSocketManager;
import kr.co.solrolio.player.ui.baseballplay.manager.seamless.BBSeamlessManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.ResponseBody;
import retrofit2.Response;
import server.StandInServers;

/**
 * BPServerInterface.requestServerData reaches the server of the configured base URL, hands back the
 * model class and reports failures. One endpoint of each server, asked through the app's own request
 * code, answers what the stand-in computes from stubs/server/standin_data.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {

    /**
     * Rebuilt for every test in setUp: user1 and user2 are the first two entries of the data's
     * users array, and game1 is the first entry of its games array.
     */
    private Context ctx;
    private JsonObject data, user1, user2, game1;

    @Before
    public void setUp() throws Exception {
        // Runs before the servers start and before any of the user setters below, because those
        // setters write into the same app singletons.
        Host.resetAppState();
        StandInServers.start();
        Host.useWifi();
        ctx = RuntimeEnvironment.getApplication();
        data = StandInServers.data();
        user1 = data.getAsJsonArray("users").get(0).getAsJsonObject();
        user2 = data.getAsJsonArray("users").get(1).getAsJsonObject();
        game1 = data.getAsJsonArray("games").get(0).getAsJsonObject();
        setUser(user1);
        // substring(0, 4) takes the first four characters of gdate, so a gdate shorter than four
        // characters throws StringIndexOutOfBoundsException here; the game date gets the whole
        // string.
        BPUserInformation.getInstance().setSeason(s(game1, "gdate").substring(0, 4));
        BPUserInformation.getInstance().setGamedate(s(game1, "gdate"));
        // Both user singletons receive user1's ids; BaseballUserInformation holds them in public
        // fields that are assigned directly.
        BaseballUserInformation.getInstance().sa_id = s(user1, "sa_id");
        BaseballUserInformation.getInstance().sa_mac = s(user1, "sa_mac");
    }

    @After
    public void tearDown() {
        // Also runs after a test has already stopped the servers itself, as
        // requestReachesTheConfiguredServerAndFailuresReachOnFailure does.
        StandInServers.stop();
    }

    // ------------------------------------------------------------------ requests and failures

    @Test
    public void requestReachesTheConfiguredServerAndFailuresReachOnFailure() {
        // The start-up notice is keyed by the user's sa_id, plus the MAC sent under stb_mac.
        Map<String, String> p = new HashMap<>();
        p.put("sa_id", s(user1, "sa_id"));
        p.put("stb_mac", s(user1, "sa_mac"));
        // the roaming server is chosen; the settings file has no MIMS.3, so MIMS.0 serves
        BBPrefDataProvider.savePref(ctx, BBPrefDataProvider.PREF_SERVER_TYPE_MIMS, BBPrefDataProvider.PREF_SERVER_TYPE_RAOMING);
        BBMimsStartupNoti noti = request(RequestServerType.MIMS, RequestAPIType.MIMS_STARTUPNOTI, p);
        assertEquals("0", noti.getResult().getFlag());
        // The actionlog server_ip that the app hands back must equal the mims.actionlog block of
        // the data.
        assertEquals(s(data.getAsJsonObject("mims").getAsJsonObject("actionlog"), "server_ip"), noti.getResult().getActionlog().getServer_ip());
        // recorded("MIMS") lists what the MIMS server received; entry 0 is checked for the
        // start-up path and for the sa_id query parameter.
        StandInServers.Recorded got = StandInServers.recorded("MIMS").get(0);
        assertEquals("/hdtv/comm/startup/noti", got.path);
        assertEquals(s(user1, "sa_id"), got.query.get("sa_id"));

        // an HTTP error: the MLB server refuses a request without its auth keys
        BPServerInterface.setS2iMlbAuthKeys(null, null, null);
        // maxRetry 0: the single refused attempt must reach onFailure with the Response attached,
        // so its code can be read.
        Object[] failure = fail(RequestServerType.S2I_MLB, RequestAPIType.S2I_TODAY_SCHEDULE, BPServerInterface.getS2IMlbTodaySchedule(), 0);
        assertEquals(401, ((Response<?>) failure[1]).code());

        // no response at all (nothing listens on the port): reported once, after the retries, without a response
        StandInServers.stop();
        // With maxRetry 2 there are up to three attempts, yet fail asserts that onFailure came
        // exactly once, and the Response is null because no HTTP answer arrived.
        failure = fail(RequestServerType.MIMS, RequestAPIType.MIMS_STARTUPNOTI, p, 2);
        assertNull(failure[1]);
        // failure[2] is the count of onFailure calls, boxed as an Integer inside the Object array.
        assertEquals(1, (int) (Integer) failure[2]);
    }

    // ------------------------------------------------------------------ one endpoint of each server

    @Test
    public void jsonServersAnswerFromTheData() {
        // MIMS settings
        BBMimsSetting setting = request(RequestServerType.MIMS, RequestAPIType.MIMS_SETTING, mimsIds());
        JsonObject settings = data.getAsJsonObject("mims").getAsJsonObject("settings");
        // findCode looks up a setting by its code; each value is compared as a string with the
        // data's mims.settings entry of the same name.
        assertEquals(s(settings, "5G_ABLE"), setting.findCode("5G_ABLE"));
        assertEquals(s(settings, "HMS_WORKING"), setting.findCode("HMS_WORKING"));

        // S2I: the KBO game of the day
        BPTodayScheduleData kbo = request(RequestServerType.S2I, RequestAPIType.S2I_TODAY_SCHEDULE, BPServerInterface.getS2ITodaySchedule());
        // The first schedule entry must be game1, the first of the data's games.
        BPTodayScheduleData.ScheduleBean first = kbo.getSchedule().get(0);
        assertEquals(s(game1, "gmkey"), first.getGmkey());
        // team maps the code stored in the game to the team name found under data.teams.
        assertEquals(team(s(game1, "home")), first.getH_team_nm());
        assertEquals(team(s(game1, "away")), first.getA_team_nm());

        // S2I MLB with the keys the web hands over
        JsonObject auth = data.getAsJsonObject("mlb_auth");
        // These keys come from the data's mlb_auth block; the failure test cleared them, so they
        // are set before this request.
        BPServerInterface.setS2iMlbAuthKeys(s(auth, "base_key"), s(auth, "secret_key"), s(auth, "api_key"));
        BPMlbTodayScheduleData mlb = request(RequestServerType.S2I_MLB, RequestAPIType.S2I_TODAY_SCHEDULE, BPServerInterface.getS2IMlbTodaySchedule());
        // game("MLB") picks the MLB game whose day is 0.
        JsonObject mlbGame = game("MLB");
        // T_T_ID is checked against the game's away code and B_T_ID against its home code.
        assertEquals(s(mlbGame, "away"), mlb.getLIST().get(0).getT_T_ID());
        assertEquals(s(mlbGame, "home"), mlb.getLIST().get(0).getB_T_ID());

        // ABL (numbers as ints)
        BBABLTodayShceduleData abl = request(RequestServerType.ABL, RequestAPIType.S2I_TODAY_SCHEDULE, BPServerInterface.getABLTodaySchedule());
        JsonObject ablGame = game("ABL");
        // RESULT_CD is an int here, so it is compared with the number 100 rather than a string.
        assertEquals(100, abl.getRESULT_CD());
        assertEquals(s(ablGame, "away"), abl.getLIST().get(0).getT_T_ID());
        assertEquals(s(ablGame, "home"), abl.getLIST().get(0).getB_T_ID());

        // S2I game: the user's nickname, as BPFullPlayerLiveController asks it
        JsonObject gameUser = data.getAsJsonArray("game_users").get(0).getAsJsonObject();
        Map<String, String> p = new HashMap<>();
        // The game server identifies its user by LGU_U_ID, taken from the first entry of
        // game_users.
        p.put("LGU_U_ID", s(gameUser, "lgu_u_id"));
        S2iGameUserInfo info = request(RequestServerType.S2I_GAME, RequestAPIType.S2I_GAME_USERINFO, p);
        assertTrue(info.isSuccess());
        assertEquals(s(gameUser, "nick"), info.getNICK_NM());
    }

    @Test
    public void imcsListsTheEntitledChannelsAndRefusesAnAlbumOutsideTheProducts() throws Exception {
        // IMCS answers with a raw ResponseBody rather than a model, so the text is parsed
        // afterwards by BBChannelListData.setChannelListData.
        ResponseBody body = request(RequestServerType.IMCS, RequestAPIType.IMCS_GET_NSCHLIST, BPServerInterface.getNSChListParam(ctx));
        BBChannelListData list = new BBChannelListData();
        list.setChannelListData(body.string());
        List<String> got = new ArrayList<>(), want = new ArrayList<>();
        for (BBChannelListData.ChannelListInfo c : list.getChannelLists()) got.add(c.getService_id());
        for (JsonElement c : data.getAsJsonArray("channels")) want.add(s(c.getAsJsonObject(), "service_id"));
        // List equality also compares order, so the channels must come back in the order of the
        // data's channels array.
        assertEquals(want, got);

        // user 2 holds the baseball product only: a 4D album is refused with an empty answer
        JsonObject album = data.getAsJsonArray("albums").get(1).getAsJsonObject();
        // Pins the second album's product to P_4D first, so the refusal below is tied to that
        // product.
        assertEquals("P_4D", s(album, "prod_id"));
        // setUser only changes BPUserInformation; BaseballUserInformation still holds user1's ids
        // from setUp.
        setUser(user2);
        body = request(RequestServerType.IMCS, RequestAPIType.IMCS_GET_AUTHORIZENVEIW,
                BPServerInterface.getAuthorizeNViewParam(ctx, s(album, "album_id"), s(album, "cat_id")));
        // string() reads the body through, so each ResponseBody is read only once.
        assertEquals("", body.string());
    }

    @Test
    public void tvPairingAndPushRegistration() {
        JsonObject pairing = data.getAsJsonArray("pairings").get(0).getAsJsonObject();
        AtomicReference<NSCPairListModel> pairs = new AtomicReference<>();
        // A failed callback stores null, so a failure never ends the wait below early; it makes
        // waitFor time out instead.
        BBSeamlessManager.getNSCPairList(ctx, s(user1, "sa_id"), s(user1, "sa_mac"), (ok, model) -> pairs.set(ok ? model : null));
        waitFor(() -> pairs.get() != null);
        assertEquals(s(pairing, "stb_sa_id"), pairs.get().getP_sa_id());
        assertEquals(s(pairing, "stb_addr"), pairs.get().getStb_addr());

        // the push gateway, then (on its success) the MIMS device info
        BaseballUserInformation.getInstance().registerPushGW(ctx, "local-fcm-token");
        // The wait checks only MIMS; the PUSHGW record is read afterwards and relies on the order
        // given in the comment above.
        waitFor(() -> !StandInServers.recorded("MIMS").isEmpty());
        StandInServers.Recorded gw = StandInServers.recorded("PUSHGW").get(0);
        assertTrue(gw.accepted);
        // gw.body is passed as the assertion message so that a mismatch prints the JSON that was
        // sent, which must hold the SA_ID field.
        assertTrue(gw.body, gw.body.contains("\"SA_ID\":\"" + s(user1, "sa_id") + "\""));
        StandInServers.Recorded mims = StandInServers.recorded("MIMS").get(0);
        assertEquals("/hdtv/v1/push/deviceinfo", mims.path);
        assertEquals(s(user1, "sa_id"), mims.query.get("sa_id"));
        assertTrue(mims.accepted);
    }

    @Test
    public void logSinksGetTheAppsReports() {
        String saId = s(user1, "sa_id");
        // HMS status log
        HMSManager.getInstance().setSaid(saId, s(user1, "sa_mac"), "07.11.01");
        // Sends a status log for the sa_id set just above; the HMS server must receive it at
        // /create/statusLogs.
        HMSManager.getInstance().send_statusLogs(ctx, "00", "login");
        // error monitor
        new BBErrorMonitorManager().sendErrorMonitor(ctx, "E100");
        // stats: the upload URL and settings as MIMS start-up gives them, a one-second upload period
        JsonObject actionlog = data.getAsJsonObject("mims").getAsJsonObject("actionlog");
        StatsLogger.getInstance().setSaid(saId, s(user1, "sa_mac"), false);
        // Arguments after the context: the actionlog server_ip as the upload URL, its size, and
        // "1" as the upload period.
        StatsLogger.getInstance().init(ctx, true, s(actionlog, "server_ip"), s(actionlog, "size"), "1");
        StatsLogger.getInstance().log(new StatsParamBuilder("START").act_target("test"));

        // All three senders run asynchronously, so the test waits until each server holds at least
        // one record before reading any of them.
        waitFor(() -> !StandInServers.recorded("HMS").isEmpty() && !StandInServers.recorded("ERRORMONITOR").isEmpty()
                && !StandInServers.recorded("STATS").isEmpty());
        StandInServers.Recorded hms = StandInServers.recorded("HMS").get(0);
        assertEquals("/create/statusLogs", hms.path);
        assertTrue(hms.accepted);
        assertTrue(hms.body, hms.body.contains(saId));
        StandInServers.Recorded err = StandInServers.recorded("ERRORMONITOR").get(0);
        assertTrue(err.accepted);
        // The error monitor sends its data as query parameters: the code under ERROR_CODE and the
        // sa_id under SBC_NO.
        assertEquals("E100", err.query.get("ERROR_CODE"));
        assertEquals(saId, err.query.get("SBC_NO"));
        StandInServers.Recorded stats = StandInServers.recorded("STATS").get(0);
        assertTrue(stats.accepted);
        // Stats uploads carry the sa_id in the SBCNO header rather than in the body.
        assertEquals(saId, stats.headers.get("SBCNO"));
    }

    @Test
    public void fourDControlFindsTheStreamServerAndSendsTheMode() throws Exception {
        String fdChannel = s(game1, "point_free_if");
        FDRetrofitController controller = new FDRetrofitController();
        // start is given the ip of the data's cdn.4DCDN entry and must return 0.
        assertEquals(0, controller.start(s(data.getAsJsonObject("cdn").getAsJsonObject("4DCDN"), "ip"), true));
        try {
            assertEquals("0|127.0.0.1", controller.getIPfromLS(fdChannel + "01.4ds", "1"));
            controller.setMode("session-1", "1");
            // Two FD4D records are awaited, the lookup and then the mode call, so index 1 is the
            // mode request.
            waitFor(() -> StandInServers.recorded("FD4D").size() >= 2);
            StandInServers.Recorded mode = StandInServers.recorded("FD4D").get(1);
            assertEquals("/4dapp/service/mode", mode.path);
            assertTrue(mode.body, mode.accepted && mode.body.contains("session-1"));
        } finally {
            // stop runs in finally, so a failed assertion does not leave the controller running.
            controller.stop();
        }
    }

    @Test
    public void scoreboardWebsocketPushesTheLiveInfoOfTheGame() {
        // The 5G scoreboard flag is switched on before the manager is created and started, and
        // switched back off in the finally block below.
        BaseballPlayerSetting.getInstance().setUseScoreboard5G(true);
        BBWebSocketManager manager = BBWebSocketManager.getInstance(ctx);
        AtomicReference<BBLiveInfo> live = new AtomicReference<>();
        // live::set keeps the most recent BBLiveInfo that is pushed; the wait below ends at the
        // first one.
        manager.setWebSocketManagerListener(live::set);
        manager.setGameKey(s(game1, "gmkey"));
        manager.startWebSocket();
        try {
            waitFor(() -> live.get() != null);
        } finally {
            // The socket is stopped and destroyed before the assertions run, so a failing check
            // cannot leave it open.
            manager.stopWebSocket();
            manager.destroyWebsocket();
            BaseballPlayerSetting.getInstance().setUseScoreboard5G(false);
        }
        assertEquals(s(game1, "gmkey"), live.get().getGmkey());
        assertEquals(team(s(game1, "home")), live.get().getH_team_nm());
        assertEquals(team(s(game1, "away")), live.get().getA_team_nm());
    }

    // ------------------------------------------------------------------ helpers

    private void setUser(JsonObject user) {
        // Only BPUserInformation changes here; BaseballUserInformation keeps whatever setUp wrote.
        BPUserInformation.getInstance().setSa_id(s(user, "sa_id"));
        BPUserInformation.getInstance().setStb_mac(s(user, "sa_mac"));
    }

    private Map<String, String> mimsIds() {
        Map<String, String> p = new HashMap<>();
        p.put("sa_id", s(user1, "sa_id"));
        p.put("stb_mac", s(user1, "sa_mac"));
        // MIMS settings also take a code_id, which is sent empty here.
        p.put("code_id", "");
        return p;
    }

    @SuppressWarnings("unchecked")
    private <T> T request(RequestServerType server, RequestAPIType api, Map<String, String> params) {
        AtomicReference<Object> ok = new AtomicReference<>();
        AtomicReference<String> err = new AtomicReference<>();
        BPServerInterface.requestServerData(ctx, server, api, params, new BPServerInterface.ServerInterfaceListener<Object>() {
            @Override public void onSuccess(RequestAPIType type, Object result, Response response) { ok.set(result); }
            @Override public void onFailure(RequestAPIType type, String error, Response response) { err.set(error); }
        });
        waitFor(() -> ok.get() != null || err.get() != null);
        assertNull(server + "/" + api + " failed", err.get());
        return (T) ok.get();
    }

    /** {error, response, number of onFailure calls}; onSuccess must not come. */
    private Object[] fail(RequestServerType server, RequestAPIType api, Map<String, String> params, int maxRetry) {
        Object[] r = {null, null, 0};
        BPServerInterface.requestServerData(ctx, server, api, params, new BPServerInterface.ServerInterfaceListener<Object>() {
            @Override public void onSuccess(RequestAPIType type, Object result, Response response) { throw new AssertionError(api + " succeeded"); }
            @Override public void onFailure(RequestAPIType type, String error, Response response) { r[0] = error; r[1] = response; r[2] = (Integer) r[2] + 1; }
        }, maxRetry);
        waitFor(() -> r[0] != null);
        idle(500);
        assertEquals(1, (int) (Integer) r[2]);
        return r;
    }

    private JsonObject game(String league) {
        // Only games with day 0 count; if no game of that league has day 0, an AssertionError
        // names the league.
        for (JsonElement g : data.getAsJsonArray("games"))
            if (s(g.getAsJsonObject(), "league").equals(league) && g.getAsJsonObject().get("day").getAsInt() == 0) return g.getAsJsonObject();
        throw new AssertionError(league);
    }

    private String team(String code) {
        return s(data.getAsJsonObject("teams").getAsJsonObject(code), "nm");
    }

    private static String s(JsonObject o, String key) {
        // Gson's get returns null for a missing key, so a missing key throws NullPointerException
        // here.
        return o.get(key).getAsString();
    }

    private static void waitFor(BooleanSupplier done) {
        // Ten seconds of wall-clock time; the deadline is checked before every 100 ms step, so a
        // true condition is still seen on the step after it becomes true.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(100);
        }
    }

    private static void idle(long ms) {
        // Runs ceil(ms/100) steps. For example, idle(500) runs five steps, and idle(50) still runs
        // one. Each step advances the main looper by 100 ms of simulated time and sleeps 20 ms of
        // real time, so background threads can post their results.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
