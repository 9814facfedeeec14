/*
 * Turns a server choice, an API choice and a parameter map into one asynchronous HTTP call, and
 * reports the outcome to a ServerInterfaceListener. requestServerData resolves the base URL with
 * getBaseUrl and takes the cached Retrofit from getRetrofit. A per-server get...Call method then
 * maps the API type to an endpoint, and enqueue hands the call to BPServerCallback. The loaded
 * settings, the Retrofit cache, the shared OkHttpClient and the S2I MLB header keys are static
 * state shared by all requests. HMS logs go through a separate overload, and the public helpers
 * build request maps from BPUserInformation.
 */
package com.fensatra.baseball_common.function;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.server.BBHappyRisingServerInterface;
import com.fensatra.baseball_common.function.server.BPHMSServiceInterface;
import com.fensatra.baseball_common.function.server.BPHmsServerService;
import com.fensatra.baseball_common.function.server.BPIMCSServiceInterface;
import com.fensatra.baseball_common.function.server.BPMIMSInterface;
import com.fensatra.baseball_common.function.server.BPNPSAInterface;
import com.fensatra.baseball_common.function.server.BPPUSHGWInterface;
import com.fensatra.baseball_common.function.server.BPS2IGameServiceInterface;
import com.fensatra.baseball_common.function.server.BPS2iServiceInterface;
import com.fensatra.baseball_common.function.server.serverdata.HMS.HmsBody;
import com.fensatra.baseball_common.function.server.serverdata.HMS.HmsBodyActionLogs;
import com.fensatra.baseball_common.function.server.serverdata.HMS.HmsBodyErrorLogs;
import com.fensatra.baseball_common.function.server.serverdata.HMS.HmsBodyStatusLogs;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sends every server request of the app. The base URL of each server comes from the settings file
 * server_urls.properties in the assets, under "TYPE.n" where n is the PREF_SERVER_TYPE_* value
 * saved for that server ("TYPE.0" when that key is missing).
 */
public class BPServerInterface {

    /**
     * Each name doubles as the settings-file key prefix, since requestServerData passes
     * serverType.toString() to getBaseUrl; renaming a constant changes which entries are read.
     */
    public enum RequestServerType {
        MIMS, IMCS, S2I, S2I_MLB, S2I_GAME, ABL, HMS, NPSA, PUSHGW
    }

    /**
     * Each server honours only its own subset: S2I_TODAY_SCHEDULE and S2I_VOD_SCHEDULE also serve
     * S2I_MLB and ABL, while any type a server does not map ends in an "unsupported request"
     * failure.
     */
    public enum RequestAPIType {
        MIMS_STARTUPNOTI, MIMS_SETTING, MIMS_PUSH_DEVICEINFO,
        IMCS_GET_NSCHLIST, IMCS_GET_NSCHNLPLAYIP, IMCS_GET_NSSERIESLIST, IMCS_GET_AUTHORIZENVEIW,
        NPSA_GET_NSC_PAIRLIST, NPSA_GET_NSC_PAIRINFO, NPSA_SET_NSC_JOINVIEW,
        PUSHGW_REGIST,
        HMS_SEND_ACTION_LOGS, HMS_SEND_ERROR_LOGS, HMS_SEND_STATUS_LOGS,
        S2I_TODAY_SCHEDULE, S2I_VOD_SCHEDULE,
        S2I_LIVE_INFO, S2I_LIVE_PTS, S2I_LIVE_PITCHER, S2I_LIVE_HITTER, S2I_PIT_VS_HIT,
        S2I_HOT_COLD_ZONE, S2I_HOT_COLD_ZONE_HRA, S2I_HOT_COLD_ZONE_KK, S2I_SITUATION_LIST,
        S2I_PLAYER_PROFILE_INFO, S2I_PLAYER_HITTER_DETAIL_INFO, S2I_PLAYER_PITCHER_DETAIL_INFO,
        S2I_REGISTER_USER_NICK_NAME, S2I_UPDATE_PUSH_ID, S2I_SET_USER_DAILY_MISSION_CLEAR,
        S2I_GAME_USERINFO, S2I_GAME_NICKNAMES_REG, S2I_GAME_FRIEND_USERSHARE
    }

    /**
     * response is null when no HTTP response came back (connection error, timeout, bad reply).
     */
    public interface ServerInterfaceListener<T> {
        /**
         * data is response.body() of a 2xx reply, passed into T without a check, so T must match
         * the type the chosen endpoint declares.
         */
        void onSuccess(RequestAPIType type, T data, Response response);

        /**
         * error is "code message" for a non-2xx reply (response set), the exception message for a
         * failure after the last retry, or a "no server url" / "unsupported request" text; the
         * last two are delivered at once on the caller's thread before anything is sent.
         */
        void onFailure(RequestAPIType type, String error, Response response);
    }

    private static final String SERVER_URLS_FILE = "server_urls.properties";
    /**
     * Relative path joined to the IMCS base URL; getImcsQuery puts it in front of the query
     * string.
     */
    private static final String IMCS_SERVLET = "servlets/CommSvl";
    /**
     * Separates the KEY=value pairs inside the IMCS PARAM value before that value is URL-encoded.
     */
    private static final String PARAM_DELEMITER = "|";

    /**
     * Loaded once, on the first getBaseUrl call that has a context; the synchronized getBaseUrl
     * guards it.
     */
    private static Properties mServerUrls = null;
    /**
     * Keyed by the exact base URL string, so two spellings of one server get two Retrofits;
     * guarded by the synchronized getRetrofit.
     */
    private static final Map<String, Retrofit> mRetrofits = new HashMap<>();
    /**
     * One client shared by every Retrofit, created lazily inside getRetrofit.
     */
    private static OkHttpClient mHttpClient = null;

    /**
     * Sent as the BaseKey, SecretKey and ApiKey headers on each S2I_MLB request; empty strings
     * until setS2iMlbAuthKeys runs.
     */
    private static String mS2iMlbBaseKey = "";
    private static String mS2iMlbSecretKey = "";
    private static String mS2iMlbApiKey = "";

    public static void setS2iMlbAuthKeys(String baseKey, String secretKey, String apiKey) {
        // null becomes an empty string, so the header map built in getS2iMlbCall never holds a
        // null value.
        mS2iMlbBaseKey = baseKey == null ? "" : baseKey;
        mS2iMlbSecretKey = secretKey == null ? "" : secretKey;
        mS2iMlbApiKey = apiKey == null ? "" : apiKey;
    }

    /*******************************************************************************************
     * 서버 주소
     *******************************************************************************************/

    /**
     * typeKey is the key prefix in the settings file and prefKey the BBPrefDataProvider key that
     * holds the chosen server (null: always "typeKey.0"). Returns null when neither key is set.
     */
    public static synchronized String getBaseUrl(Context context, String typeKey, String prefKey) {
        // The settings file is read only while nothing is cached; without a context at that point
        // the method returns null, and a later call tries again.
        if (mServerUrls == null) {
            if (context == null) {
                return null;
            }
            Properties properties = new Properties();
            try (InputStream in = context.getApplicationContext().getAssets().open(SERVER_URLS_FILE)) {
                properties.load(in);
            } catch (IOException e) {
                // A failed read is only logged: the empty Properties is still cached, so the file
                // is not read again and every lookup then returns null.
                CLog.e("[BPServerInterface] " + SERVER_URLS_FILE + " read fail : " + e.getMessage());
            }
            mServerUrls = properties;
        }

        String serverType = BBPrefDataProvider.PREF_SERVER_TYPE_REAL;
        // With no prefKey or no context, the choice stays at PREF_SERVER_TYPE_REAL; ABL is the
        // server type for which getPrefKey returns null.
        if (prefKey != null && context != null) {
            serverType = BBPrefDataProvider.getPref(context, prefKey, BBPrefDataProvider.PREF_SERVER_TYPE_REAL);
        }

        // Example: typeKey "MIMS" with a saved choice v reads "MIMS.v"; if that entry is absent it
        // falls back to "MIMS." plus PREF_SERVER_TYPE_REAL, and it returns null only when both are
        // missing.
        String url = mServerUrls.getProperty(typeKey + "." + serverType);
        if (url == null) {
            url = mServerUrls.getProperty(typeKey + "." + BBPrefDataProvider.PREF_SERVER_TYPE_REAL);
        }
        return url;
    }

    /**
     * S2I and S2I_MLB share one saved choice, so switching S2I also switches the MLB URL, but each
     * still reads its own "S2I." or "S2I_MLB." entries.
     */
    private static String getPrefKey(RequestServerType serverType) {
        switch (serverType) {
            case MIMS: return BBPrefDataProvider.PREF_SERVER_TYPE_MIMS;
            case IMCS: return BBPrefDataProvider.PREF_SERVER_TYPE_IMCS;
            case S2I:
            case S2I_MLB: return BBPrefDataProvider.PREF_SERVER_TYPE_S2I;
            case S2I_GAME: return BBPrefDataProvider.PREF_SERVER_TYPE_S2I_GAME;
            case HMS: return BBPrefDataProvider.PREF_SERVER_TYPE_HMS;
            case NPSA: return BBPrefDataProvider.PREF_SERVER_TYPE_NPSA;
            case PUSHGW: return BBPrefDataProvider.PREF_SERVER_TYPE_PUSHGW;
            default: return null;
        }
    }

    /**
     * One Retrofit per base URL. Callbacks are delivered on the main thread.
     */
    public static synchronized Retrofit getRetrofit(String baseUrl) {
        // synchronized keeps two threads from building and caching separate Retrofits for one URL,
        // or from creating two OkHttpClients.
        Retrofit retrofit = mRetrofits.get(baseUrl);
        if (retrofit == null) {
            if (mHttpClient == null) {
                mHttpClient = new OkHttpClient.Builder().build();
            }
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            // Retrofit.Builder.baseUrl throws IllegalArgumentException when the URL path does not
            // end in '/', so every settings entry needs a trailing slash.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Posting each callback to the main looper is what puts the listener
                            // calls from enqueue on the main thread; the early failures in
                            // requestServerData instead run on the caller's thread.
                            mainHandler.post(command);
                        }
                    })
                    .build();
            mRetrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /*******************************************************************************************
     * 서버 요청
     *******************************************************************************************/

    public static void requestServerData(Context context, RequestServerType serverType, RequestAPIType apiType,
                                         Map<String, String> params, ServerInterfaceListener<?> listener) {
        // With maxRetry 0, a request that gets no response is not sent again.
        requestServerData(context, serverType, apiType, params, listener, 0);
    }

    /**
     * maxRetry: how many times a request that got no response is sent again (BPServerCallback).
     */
    public static void requestServerData(Context context, RequestServerType serverType, RequestAPIType apiType,
                                         Map<String, String> params, ServerInterfaceListener<?> listener, int maxRetry) {
        CLog.d("[BPServerInterface] requestServerData : " + serverType + " / " + apiType + " / " + params);

        // The enum name is the settings key prefix; for example, S2I_MLB reads "S2I_MLB.n", with n
        // taken from the S2I saved choice.
        String baseUrl = getBaseUrl(context, serverType.toString(), getPrefKey(serverType));
        if (baseUrl == null) {
            // Nothing is sent; the listener hears of it synchronously, with a null response.
            listener.onFailure(apiType, "no server url for " + serverType, null);
            return;
        }
        Retrofit retrofit = getRetrofit(baseUrl);

        // Each request makes a new service proxy with retrofit.create; HMS reaches default and
        // fails as unsupported, because HMS bodies need the HmsBody overload.
        Call<?> call = null;
        switch (serverType) {
            case MIMS:
                call = getMimsCall(retrofit.create(BPMIMSInterface.class), apiType, params);
                break;
            case S2I:
                call = getS2iCall(retrofit.create(BPS2iServiceInterface.class), apiType, params);
                break;
            case S2I_MLB:
                call = getS2iMlbCall(retrofit.create(BPS2iServiceInterface.class), apiType, params);
                break;
            case ABL:
                call = getAblCall(retrofit.create(BBHappyRisingServerInterface.class), apiType, params);
                break;
            case S2I_GAME:
                call = getS2iGameCall(retrofit.create(BPS2IGameServiceInterface.class), apiType, params);
                break;
            case IMCS:
                call = getImcsCall(retrofit.create(BPIMCSServiceInterface.class), apiType, params);
                break;
            case NPSA:
                call = getNpsaCall(retrofit.create(BPNPSAInterface.class), apiType, params);
                break;
            case PUSHGW:
                call = getPushGWCall(retrofit.create(BPPUSHGWInterface.class), apiType, params);
                break;
            default:
                break;
        }

        // call is null when the server type or the API type has no mapping, for example MIMS with
        // S2I_LIVE_INFO.
        if (call == null) {
            listener.onFailure(apiType, "unsupported request " + serverType + " / " + apiType, null);
            return;
        }
        enqueue(call, apiType, listener, maxRetry);
    }

    /**
     * HMS log bodies are sent as JSON.
     */
    public static void requestServerData(Context context, RequestServerType serverType, RequestAPIType apiType,
                                         HmsBody body, ServerInterfaceListener<?> listener) {
        CLog.d("[BPServerInterface] requestServerData : " + serverType + " / " + apiType);

        // This overload skips getBaseUrl and getRetrofit; BPHmsServerService builds the service,
        // and a null service is reported as a missing URL.
        BPHMSServiceInterface service = BPHmsServerService.createService(BPHMSServiceInterface.class, context);
        if (service == null) {
            listener.onFailure(apiType, "no server url for " + serverType, null);
            return;
        }

        // body is cast to the subclass that matches apiType, so a body of another HmsBody subclass
        // throws ClassCastException here, on the caller's thread.
        Call<?> call = null;
        switch (apiType) {
            case HMS_SEND_ACTION_LOGS:
                call = service.sendActionLogs((HmsBodyActionLogs) body);
                break;
            case HMS_SEND_ERROR_LOGS:
                call = service.sendErrorLogs((HmsBodyErrorLogs) body);
                break;
            case HMS_SEND_STATUS_LOGS:
                call = service.sendStatusLogs((HmsBodyStatusLogs) body);
                break;
            default:
                break;
        }

        if (call == null) {
            listener.onFailure(apiType, "unsupported request " + serverType + " / " + apiType, null);
            return;
        }
        // HMS log sends are not retried when no response comes back; serverType is used only in
        // messages.
        enqueue(call, apiType, listener, 0);
    }

    /**
     * The raw listener lets response.body() of type T reach a ServerInterfaceListener<?> without a
     * cast.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> void enqueue(Call<T> call, final RequestAPIType apiType, final ServerInterfaceListener listener, int maxRetry) {
        // BPServerCallback gets the call and maxRetry so it can send the same request again; this
        // subclass adds the reporting to the listener.
        call.enqueue(new BPServerCallback<T>(call, maxRetry) {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // isSuccessful means an HTTP code from 200 to 299; any other code, for example 404
                // with message "Not Found", goes to onFailure as "404 Not Found" with the response
                // attached.
                if (response.isSuccessful()) {
                    listener.onSuccess(apiType, response.body(), response);
                } else {
                    CLog.e("[BPServerInterface] " + apiType + " fail : " + response.code());
                    listener.onFailure(apiType, response.code() + " " + response.message(), response);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // retryCount is read before super.onFailure runs, so the decision uses the count
                // at the moment this failure arrived; while retries remain the listener hears
                // nothing, and only the failure that finds retryCount at MAX_RETRY is reported.
                boolean willRetry = retryCount < MAX_RETRY;
                super.onFailure(call, t);
                if (!willRetry) {
                    CLog.e("[BPServerInterface] " + apiType + " fail : " + t);
                    // String.valueOf turns a null exception message into the text "null"; the
                    // response is null because no HTTP reply exists.
                    listener.onFailure(apiType, String.valueOf(t.getMessage()), null);
                }
            }
        });
    }

    /**
     * Any other API type returns null, which requestServerData reports as an unsupported request.
     */
    private static Call<?> getMimsCall(BPMIMSInterface service, RequestAPIType apiType, Map<String, String> params) {
        switch (apiType) {
            case MIMS_STARTUPNOTI: return service.startupnoti(params);
            case MIMS_SETTING: return service.setting(params);
            case MIMS_PUSH_DEVICEINFO: return service.pushdeviceinfo(params);
            default: return null;
        }
    }

    private static Call<?> getS2iCall(BPS2iServiceInterface service, RequestAPIType apiType, Map<String, String> params) {
        switch (apiType) {
            case S2I_TODAY_SCHEDULE: return service.getTodaySchedule(params);
            // S2I_VOD_SCHEDULE is served by the getVodScheduleDateLG endpoint.
            case S2I_VOD_SCHEDULE: return service.getVodScheduleDateLG(params);
            case S2I_LIVE_INFO: return service.getLiveInfo(params);
            case S2I_LIVE_PTS: return service.getLivePts(params);
            case S2I_LIVE_PITCHER: return service.getLivePitcher(params);
            case S2I_LIVE_HITTER: return service.getLiveHitter(params);
            case S2I_PIT_VS_HIT: return service.getpitVShit(params);
            case S2I_HOT_COLD_ZONE: return service.getHotColdeZone(params);
            case S2I_HOT_COLD_ZONE_HRA: return service.getHotColdeZoneHRA(params);
            case S2I_HOT_COLD_ZONE_KK: return service.getHotColdeZoneKK(params);
            case S2I_SITUATION_LIST: return service.getSituationList(params);
            case S2I_PLAYER_PROFILE_INFO: return service.getPlayerProfileInfo(params);
            case S2I_PLAYER_HITTER_DETAIL_INFO: return service.getPlayerHitterDetailInfo(params);
            case S2I_PLAYER_PITCHER_DETAIL_INFO: return service.getPlayerPitcherDetailInfo(params);
            case S2I_REGISTER_USER_NICK_NAME: return service.registerUserNickname(params);
            case S2I_UPDATE_PUSH_ID: return service.updatePushID(params);
            case S2I_SET_USER_DAILY_MISSION_CLEAR: return service.setUserDailyMissionClear(params);
            default: return null;
        }
    }

    private static Call<?> getS2iMlbCall(BPS2iServiceInterface service, RequestAPIType apiType, Map<String, String> params) {
        // A fresh header map per call picks up whatever keys setS2iMlbAuthKeys stored last.
        Map<String, String> headers = new HashMap<>();
        headers.put("BaseKey", mS2iMlbBaseKey);
        headers.put("SecretKey", mS2iMlbSecretKey);
        headers.put("ApiKey", mS2iMlbApiKey);

        // Only the two schedule types exist for MLB; other types return null.
        switch (apiType) {
            case S2I_TODAY_SCHEDULE: return service.mlb_getTodaySchedule(params, headers);
            case S2I_VOD_SCHEDULE: return service.mlb_getVodSchedule(params, headers);
            default: return null;
        }
    }

    private static Call<?> getAblCall(BBHappyRisingServerInterface service, RequestAPIType apiType, Map<String, String> params) {
        switch (apiType) {
            // ABL reuses the S2I schedule API types but calls its own endpoints.
            case S2I_TODAY_SCHEDULE: return service.getTodaySchedule(params);
            case S2I_VOD_SCHEDULE: return service.getVodScheduleDate(params);
            default: return null;
        }
    }

    private static Call<?> getS2iGameCall(BPS2IGameServiceInterface service, RequestAPIType apiType, Map<String, String> params) {
        switch (apiType) {
            case S2I_GAME_USERINFO: return service.userinfo(params);
            case S2I_GAME_NICKNAMES_REG: return service.nicknames_reg(params);
            case S2I_GAME_FRIEND_USERSHARE: return service.usershare(params);
            default: return null;
        }
    }

    private static Call<?> getImcsCall(BPIMCSServiceInterface service, RequestAPIType apiType, Map<String, String> params) {
        // IMCS takes the whole path and query from the "querys" entry built by getImcsQuery; if
        // the key is absent, null is passed on.
        String querys = params.get("querys");
        switch (apiType) {
            case IMCS_GET_NSCHLIST: return service.getNSChList(querys);
            case IMCS_GET_NSCHNLPLAYIP: return service.getNSChnlPlayIP(querys);
            case IMCS_GET_NSSERIESLIST: return service.getNSSeriesList(querys);
            case IMCS_GET_AUTHORIZENVEIW: return service.authorizeNView(querys);
            default: return null;
        }
    }

    private static Call<?> getNpsaCall(BPNPSAInterface service, RequestAPIType apiType, Map<String, String> params) {
        // The command name is sent as a fixed first argument and the caller's "PARAM" value as the
        // second.
        String param = params.get("PARAM");
        switch (apiType) {
            case NPSA_GET_NSC_PAIRLIST: return service.getNSCPairList("getNSCPairList", param);
            case NPSA_GET_NSC_PAIRINFO: return service.getNSCPairInfo("getNSCPairInfo", param);
            case NPSA_SET_NSC_JOINVIEW: return service.setNSCJoinView("setNSCJoinView", param);
            default: return null;
        }
    }

    private static Call<?> getPushGWCall(BPPUSHGWInterface service, RequestAPIType apiType, Map<String, String> params) {
        // PUSHGW supports only registration; any other type returns null.
        if (apiType != RequestAPIType.PUSHGW_REGIST) {
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        // The "postbody" entry must hold the JSON text, for example
        // getPushGWPostBody(...).toString(); it is sent as the raw request body with a JSON
        // content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.get("postbody"));
        return service.registergcm(headers, body);
    }

    /*******************************************************************************************
     * S2I 파라미터
     *******************************************************************************************/

    public static Map<String, String> getS2ICommonParam() {
        // Each builder returns a new HashMap, so callers may add or change keys without touching
        // other requests.
        Map<String, String> params = new HashMap<>();
        params.put("season", BPUserInformation.getInstance().getSeason());
        return params;
    }

    public static Map<String, String> getS2ITodaySchedule() {
        Map<String, String> params = getS2ICommonParam();
        // Example: season s and game date d give {season=s, gamedate=d}.
        params.put("gamedate", BPUserInformation.getInstance().getGamedate());
        return params;
    }

    public static Map<String, String> getS2IVodScheduleDateLG() {
        Map<String, String> params = getS2ICommonParam();
        // Same as getS2ITodaySchedule, except that the date key is "gdate".
        params.put("gdate", BPUserInformation.getInstance().getGamedate());
        return params;
    }

    public static Map<String, String> getS2IMlbTodaySchedule() {
        // MLB today's schedule sends the same keys as S2I.
        return getS2ITodaySchedule();
    }

    public static Map<String, String> getS2IMlbVodSchedule() {
        Map<String, String> params = new HashMap<>();
        // MLB VOD keys are season_id and gday_ds; the ABL builders below return this same map.
        params.put("season_id", BPUserInformation.getInstance().getSeason());
        params.put("gday_ds", BPUserInformation.getInstance().getGamedate());
        return params;
    }

    public static Map<String, String> getABLTodaySchedule() {
        return getS2IMlbVodSchedule();
    }

    public static Map<String, String> getABLVodScheduleDateLG() {
        return getS2IMlbVodSchedule();
    }

    public static Map<String, String> getS2IPts(String gameKey) {
        Map<String, String> params = new HashMap<>();
        // Single-key map {gmkey=gameKey}, reused by the live info, situation list and profile
        // builders.
        params.put("gmkey", gameKey);
        return params;
    }

    public static Map<String, String> getLiveInfo(String gameKey) {
        return getS2IPts(gameKey);
    }

    public static Map<String, String> getS2ILivePitcher(String gameKey, String pitcher) {
        Map<String, String> params = new HashMap<>();
        params.put("gmkey", gameKey);
        // The hitter and detail builders reuse this, so their player code is sent under "pcode"
        // too.
        params.put("pcode", pitcher);
        return params;
    }

    public static Map<String, String> getS2ILiveHitter(String gameKey, String hitter) {
        return getS2ILivePitcher(gameKey, hitter);
    }

    public static Map<String, String> getS2IPitVSHit(String pitcher, String hitter) {
        Map<String, String> params = new HashMap<>();
        // Pitcher-versus-hitter uses the keys pitcher and hitter, while the hot/cold zone builder
        // uses pit and hit.
        params.put("pitcher", pitcher);
        params.put("hitter", hitter);
        return params;
    }

    public static Map<String, String> getS2IHotColdZone(String pitcher, String hitter) {
        Map<String, String> params = new HashMap<>();
        params.put("pit", pitcher);
        params.put("hit", hitter);
        return params;
    }

    public static Map<String, String> getS2ISituationList(String gameKey) {
        return getS2IPts(gameKey);
    }

    public static Map<String, String> getS2IPlayerProfileInfo(String gameKey) {
        return getS2IPts(gameKey);
    }

    public static Map<String, String> getS2IPlayerHitterDetailInfo(String gameKey, String pCode) {
        return getS2ILivePitcher(gameKey, pCode);
    }

    public static Map<String, String> getS2IPlayerPitcherDetailInfo(String gameKey, String pCode) {
        return getS2ILivePitcher(gameKey, pCode);
    }

    public static Map<String, String> getRegisterUserNickName(String deviceId) {
        Map<String, String> params = new HashMap<>();
        // The nickname value is getEnc_sa_id() from BPUserInformation, not a name passed in;
        // getS2ISetUserDaylyMissionClear does the same.
        params.put("nickname", BPUserInformation.getInstance().getEnc_sa_id());
        params.put("push_id", deviceId);
        return params;
    }

    public static Map<String, String> getUpdatePushID(String userSe, String deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_se", userSe);
        params.put("push_id", deviceId);
        return params;
    }

    public static Map<String, String> getS2ISetUserDaylyMissionClear(String date, String mission) {
        Map<String, String> params = new HashMap<>();
        params.put("nickname", BPUserInformation.getInstance().getEnc_sa_id());
        params.put("mission_date", date);
        params.put("mission", mission);
        return params;
    }

    /*******************************************************************************************
     * PUSH GW 파라미터
     *******************************************************************************************/

    public static JSONObject getPushGWPostBody(String token, String saId, String uuid) {
        // With Android's org.json, put with a null value removes the key instead of storing null,
        // so a null token yields a body without REG_ID; a JSONException is printed and the partly
        // filled body returned.
        JSONObject body = new JSONObject();
        try {
            body.put("REG_ID", token);
            body.put("SA_ID", saId);
            body.put("DEVICE_ID", uuid);
            body.put("OS_TYPE", "A");
            body.put("APP_NAME", "BASEBALL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /*******************************************************************************************
     * IMCS 파라미터 (map key "querys": the path and query of the request)
     *******************************************************************************************/

    public static Map<String, String> getNSChListParam(Context context) {
        // Pairs are joined with '|', for example "SA_ID=a|STB_MAC=b|BASE_CD=c"; a null field shows
        // up as the text "null".
        String param = "SA_ID=" + BPUserInformation.getInstance().getSa_id() + PARAM_DELEMITER
                     + "STB_MAC=" + BPUserInformation.getInstance().getStb_mac() + PARAM_DELEMITER
                     + "BASE_CD=" + BPUtils.getNetworkCDNType(context);
        return getImcsQuery("getNSChList", param);
    }

    public static Map<String, String> getNSChnlPlayIPParam(Context context) {
        String param = "SA_ID=" + BPUserInformation.getInstance().getSa_id() + PARAM_DELEMITER
                     + "STB_MAC=" + BPUserInformation.getInstance().getStb_mac() + PARAM_DELEMITER
                     + "BASE_CD=" + BPUtils.getNetworkCDNType(context);
        return getImcsQuery("getNSChnlPlayIP", param);
    }

    public static Map<String, String> getNSSeriesListParam(String seriesId, String startIdx, String reqCount) {
        // startIdx and reqCount are passed through as strings without checks.
        String param = "SA_ID=" + BPUserInformation.getInstance().getSa_id() + PARAM_DELEMITER
                     + "STB_MAC=" + BPUserInformation.getInstance().getStb_mac() + PARAM_DELEMITER
                     + "SERIES_ID=" + seriesId + PARAM_DELEMITER
                     + "START_IDX=" + startIdx + PARAM_DELEMITER
                     + "REQ_CNT=" + reqCount;
        return getImcsQuery("getNSSeriesList", param);
    }

    public static Map<String, String> getAuthorizeNViewParam(Context context, String albumId, String catId) {
        String param = "SA_ID=" + BPUserInformation.getInstance().getSa_id() + PARAM_DELEMITER
                     + "STB_MAC=" + BPUserInformation.getInstance().getStb_mac() + PARAM_DELEMITER
                     + "ALBUM_ID=" + albumId + PARAM_DELEMITER
                     + "CAT_ID=" + catId + PARAM_DELEMITER
                     + "BASE_CD=" + BPUtils.getNetworkCDNType(context);
        return getImcsQuery("authorizeNView", param);
    }

    private static Map<String, String> getImcsQuery(String cmd, String param) {
        Map<String, String> params = new HashMap<>();
        try {
            // Only the PARAM value is URL-encoded: "SA_ID=a|STB_MAC=b" becomes
            // "SA_ID%3Da%7CSTB_MAC%3Db", giving
            // "servlets/CommSvl?CMD=getNSChList&PARAM=SA_ID%3Da%7CSTB_MAC%3Db".
            params.put("querys", IMCS_SERVLET + "?CMD=" + cmd + "&PARAM=" + URLEncoder.encode(param, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to run; if it did,
            // the map would lack "querys" and getImcsCall would pass null.
            e.printStackTrace();
        }
        return params;
    }
}
