// Stand-in for the app's real servers (MIMS, S2I, S2I MLB, ABL, S2I game, IMCS, NPSA, push gateway,
// HMS, stats upload, error monitor, SELVEDEX, 4D LS/control and the scoreboard websocket), for local
// runs only. Each listens on 127.0.0.1 on the port of its <TYPE>.0 key in server_urls.properties (the 4D
// control also on fd4d_control_port, the port FDLivePlayer fixes for the streaming server the LS names) and
// answers from the data set in standin_data.json. Every request is recorded (recorded(type)).
//
//   java -cp <classes>:<jars> server.StandInServers [server_urls.properties] [standin_data.json]
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class StandInServers {

    public static final String DEFAULT_URLS = "src/main/assets/server_urls.properties";
    public static final String DEFAULT_DATA = "stubs/server/standin_data.json";
    static final String[] HTTP_TYPES = {"MIMS", "S2I", "S2I_MLB", "ABL", "S2I_GAME", "IMCS", "NPSA", "PUSHGW", "HMS", "STATS", "ERRORMONITOR", "SELVEDEX", "FD4D"};

    /** One request as a server got it; parts lists the multipart parts (name, filename, size, and the text of small text parts). */
    public static final class Recorded {
        public final String method, path;
        public final Map<String, String> query, headers;
        public final String body;
        public final List<Map<String, String>> parts;
        public final boolean accepted;

        Recorded(String method, String path, Map<String, String> query, Map<String, String> headers, String body,
                 List<Map<String, String>> parts, boolean accepted) {
            this.method = method; this.path = path; this.query = query; this.headers = headers;
            this.body = body; this.parts = parts; this.accepted = accepted;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, List<Recorded>> RECORDED = new ConcurrentHashMap<>();
    static final Map<String, String> BASE_URLS = new LinkedHashMap<>();
    static final List<HttpServer> HTTP = new ArrayList<>();
    static JsonObject data;
    static ScoreboardServer scoreboard;
    static ExecutorService pool;
    static ScheduledExecutorService ticker;
    // S2I nickname registrations (push_id -> user_se / nickname) and S2I game nicknames (LGU_U_ID -> nickname)
    static final Map<String, JsonObject> S2I_USERS = new LinkedHashMap<>();
    static final Map<String, JsonObject> GAME_USERS = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : DEFAULT_URLS, args.length > 1 ? args[1] : DEFAULT_DATA);
        for (String type : HTTP_TYPES) if (BASE_URLS.containsKey(type)) System.out.println(type + " " + BASE_URLS.get(type));
        if (scoreboard != null) System.out.println("WEBSOCKET " + BASE_URLS.get("WEBSOCKET"));
        System.out.println("stand-in servers running; Ctrl-C stops them");
        Runtime.getRuntime().addShutdownHook(new Thread(StandInServers::stop));
        Thread.currentThread().join();
    }

    public static void start() throws IOException {
        start(DEFAULT_URLS, DEFAULT_DATA);
    }

    /** Starts every server of the properties file that this program stands in for; paths may be relative to the project root. */
    public static synchronized void start(String urlsPath, String dataPath) throws IOException {
        if (data != null) stop();
        Properties urls = new Properties();
        try (InputStream in = new FileInputStream(find(urlsPath))) {
            urls.load(in);
        }
        BASE_URLS.clear();
        for (String key : urls.stringPropertyNames()) if (key.endsWith(".0")) BASE_URLS.put(key.substring(0, key.length() - 2), urls.getProperty(key));
        String text = new String(readAll(new FileInputStream(find(dataPath))), StandardCharsets.UTF_8);
        for (Map.Entry<String, String> e : BASE_URLS.entrySet()) text = text.replace("${" + e.getKey() + "}", e.getValue());
        data = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            if (!g.has("gdate")) g.addProperty("gdate", StandInGames.today(g.get("day").getAsInt()));
            if (!g.has("gmkey")) g.addProperty("gmkey", g.get("gdate").getAsString() + g.get("away").getAsString() + g.get("home").getAsString() + "0");
        }
        S2I_USERS.clear();
        GAME_USERS.clear();
        for (JsonElement e : data.getAsJsonArray("game_users")) GAME_USERS.put(e.getAsJsonObject().get("lgu_u_id").getAsString(), e.getAsJsonObject());
        RECORDED.clear();
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in"); t.setDaemon(true); return t; });
        ticker = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "stand-in-ticker"); t.setDaemon(true); return t; });
        try {
            for (String type : HTTP_TYPES) {
                if (!BASE_URLS.containsKey(type)) continue;
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port(type)), 0);
                s.createContext("/", ex -> handle(type, ex));
                s.setExecutor(pool);
                s.start();
                HTTP.add(s);
            }
            if (BASE_URLS.containsKey("FD4D")) {
                // FDLivePlayer sends its REST control to the streaming server the LS named (127.0.0.1) on a fixed port
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", data.get("fd4d_control_port").getAsInt()), 0);
                s.createContext("/4dapp/", ex -> handle("FD4D", ex));
                s.setExecutor(pool);
                s.start();
                HTTP.add(s);
            }
            if (BASE_URLS.containsKey("WEBSOCKET")) {
                scoreboard = new ScoreboardServer(port("WEBSOCKET"));
                scoreboard.begin();
            }
        } catch (IOException | RuntimeException e) {
            stop();
            throw e;
        }
    }

    public static synchronized void stop() {
        for (HttpServer s : HTTP) s.stop(0);
        HTTP.clear();
        if (scoreboard != null) {
            try { scoreboard.stop(1000); } catch (InterruptedException ignored) { Thread.currentThread().interrupt(); }
            scoreboard = null;
        }
        if (ticker != null) ticker.shutdownNow();
        if (pool != null) pool.shutdownNow();
        data = null;
    }

    /** The loaded data set; a test may change it (e.g. mims.emergency.on) between requests, under synchronized(StandInServers.class). */
    public static JsonObject data() {
        return data;
    }

    public static int port(String type) {
        return URI.create(BASE_URLS.get(type)).getPort();
    }

    /** What the server of this type (MIMS, HMS, STATS, ERRORMONITOR, SELVEDEX, …) has got so far, oldest first. */
    public static List<Recorded> recorded(String type) {
        List<Recorded> l = RECORDED.get(type);
        if (l == null) return Collections.emptyList();
        synchronized (l) {
            return new ArrayList<>(l);
        }
    }

    public static void clearRecorded() {
        RECORDED.clear();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    static final class Reply {
        int code = 200;
        String type = "application/json; charset=utf-8", body = "";
        final Map<String, String> headers = new LinkedHashMap<>();
        boolean accepted = true;

        Reply json(JsonElement e) { body = GSON.toJson(e); return this; }
        Reply text(String s) { type = "text/plain; charset=utf-8"; body = s; return this; }
        Reply refuse(int c, String s) { code = c; accepted = false; return text(s); }
    }

    static void handle(String type, HttpExchange ex) throws IOException {
        Reply reply = new Reply();
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        Map<String, String> h = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) h.put(e.getKey(), e.getValue().get(0));
        byte[] body = readAll(ex.getRequestBody());
        String ctype = h.getOrDefault("Content-Type", "");
        if (ctype.startsWith("application/x-www-form-urlencoded")) q.putAll(query(new String(body, StandardCharsets.UTF_8)));
        List<Map<String, String>> parts = ctype.startsWith("multipart/") ? multipart(ctype, body) : null;
        try {
            synchronized (StandInServers.class) {
                if (data == null) throw new IllegalStateException("stopped");
                route(type, method, path, q, h, body, parts, reply);
            }
        } catch (RuntimeException e) {
            reply.refuse(500, String.valueOf(e));
        }
        RECORDED.computeIfAbsent(type, k -> Collections.synchronizedList(new ArrayList<>()))
                .add(new Recorded(method, path, q, h, parts != null ? "" : new String(body, StandardCharsets.UTF_8), parts, reply.accepted));
        byte[] out = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        for (Map.Entry<String, String> e : reply.headers.entrySet()) ex.getResponseHeaders().set(e.getKey(), e.getValue());
        ex.sendResponseHeaders(reply.code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static void route(String type, String method, String path, Map<String, String> q, Map<String, String> h, byte[] body,
                      List<Map<String, String>> parts, Reply reply) {
        switch (type) {
            case "MIMS": mims(path, method, q, reply); return;
            case "S2I": {
                JsonObject r = path.startsWith("/ws/") ? StandInGames.s2i(path, q) : null;
                if (r == null) reply.refuse(404, "no such API"); else reply.json(r);
                return;
            }
            case "S2I_MLB": {
                JsonObject auth = data.getAsJsonObject("mlb_auth");
                if (!str(auth, "base_key").equals(h.get("BaseKey")) || !str(auth, "secret_key").equals(h.get("SecretKey")) || !str(auth, "api_key").equals(h.get("ApiKey"))) {
                    JsonObject r = new JsonObject();
                    r.addProperty("RESULT_CD", "401");
                    r.add("LIST", new JsonArray());
                    reply.json(r).code = 401;
                    reply.accepted = false;
                } else if (path.equals("/Api/Record/MLB_TODAY_SCHEDULE")) {
                    reply.json(StandInGames.upper("MLB", false, param(q, "gamedate"), false));
                } else if (path.equals("/Api/Record/MLB_VOD_SCHEDULE_GDAY")) {
                    reply.json(StandInGames.upper("MLB", true, param(q, "gday_ds"), false));
                } else {
                    reply.refuse(404, "no such API");
                }
                return;
            }
            case "ABL":
                if (path.equals("/abl/uplus/TodaySchedule.php") || path.equals("/abl/uplus/VodScheduleGame.php"))
                    reply.json(StandInGames.upper("ABL", path.contains("Vod"), param(q, "gday_ds"), true));
                else reply.refuse(404, "no such API");
                return;
            case "S2I_GAME": game(path, method, q, reply); return;
            case "IMCS":
                if (!path.endsWith("/servlets/CommSvl")) { reply.refuse(404, ""); return; }
                Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                p.putAll(q);
                p.putAll(pipeParams(q.get("PARAM")));
                reply.text(StandInImcs.imcs(p));
                reply.accepted = reply.body.startsWith("0|") || param(p, "CMD").equals("authorizeNView") && !reply.body.isEmpty();
                return;
            case "NPSA":
                if (!path.endsWith("/servlets/CommnNPSASvl")) { reply.refuse(404, ""); return; }
                reply.text(StandInImcs.npsa(q));
                reply.accepted = reply.body.startsWith("0|");
                return;
            case "PUSHGW": pushGw(path, method, body, reply); return;
            case "HMS": hms(path, method, h, body, parts, reply); return;
            case "STATS": stats(method, h, parts, reply); return;
            case "ERRORMONITOR":
                if (path.endsWith("/monitor/errcode/ErrorCodeReceive.do") && !param(q, "ERROR_CODE").isEmpty() && q.containsKey("SVC_NAME")) reply.text("OK");
                else reply.refuse(400, "bad error report");
                return;
            case "SELVEDEX": selvedex(path, method, body, reply); return;
            case "FD4D": fd4d(path, q, body, reply); return;
        }
        reply.refuse(404, "");
    }

    // ------------------------------------------------------------------ MIMS

    static void mims(String path, String method, Map<String, String> q, Reply reply) {
        JsonObject m = data.getAsJsonObject("mims"), result = new JsonObject(), r = new JsonObject();
        r.add("result", result);
        boolean ids = !param(q, "sa_id").isEmpty() && !param(q, "stb_mac").isEmpty();
        result.addProperty("flag", ids ? "0" : "1");
        result.addProperty("message", ids ? "Success" : "sa_id/stb_mac missing");
        if (path.endsWith("/hdtv/comm/startup/noti") && method.equals("GET")) {
            JsonObject em = m.getAsJsonObject("emergency"), e = new JsonObject();
            boolean on = em.get("on").getAsBoolean();
            e.addProperty("status", on ? "1" : "0");
            e.addProperty("message_yn", on ? str(em, "message_yn") : "N");
            e.addProperty("message", on ? str(em, "message") : "");
            e.addProperty("net_type", str(em, "net_type"));
            result.add("emergency", e);
            result.add("actionlog", m.getAsJsonObject("actionlog").deepCopy());
        } else if (path.endsWith("/hdtv/comm/setting") && method.equals("GET")) {
            JsonArray set = new JsonArray();
            String wanted = param(q, "code_id");
            if (!str(m, "app_version").isEmpty()) code(set, wanted, "APP_VERSION", str(m, "app_version"));
            for (Map.Entry<String, JsonElement> e : m.getAsJsonObject("settings").entrySet()) code(set, wanted, e.getKey(), e.getValue().getAsString());
            List<String> mon = new ArrayList<>();
            for (JsonElement e : m.getAsJsonArray("hms_monitoring")) mon.add(e.getAsString());
            code(set, wanted, "HMS_MONITORING", String.join("|", mon));
            result.addProperty("total_count", set.size());
            result.add("recordset", set);
        } else if (path.endsWith("/hdtv/v1/push/deviceinfo") && method.equals("POST")) {
            if (!param(q, "push_status").matches("[YN]")) { result.addProperty("flag", "1"); result.addProperty("message", "push_status missing"); }
        } else {
            reply.refuse(404, "");
            return;
        }
        reply.json(r);
        reply.accepted = result.get("flag").getAsString().equals("0");
    }

    static void code(JsonArray set, String wanted, String id, String value) {
        if (!wanted.isEmpty() && !wanted.equalsIgnoreCase(id)) return;
        JsonObject o = new JsonObject();
        o.addProperty("code_id", id);
        o.addProperty("code_name", value);
        set.add(o);
    }

    // ------------------------------------------------------------------ S2I users (nickname, push id, daily mission)

    static JsonObject s2iUser(String api, Map<String, String> q) {
        String nick = param(q, "nickname"), pushId = param(q, "push_id");
        switch (api) {
            case "RegisterUserNickName": {
                if (nick.isEmpty() || pushId.isEmpty()) return StandInGames.err("400", "파라미터 오류");
                JsonObject u = S2I_USERS.get(nick);
                boolean known = u != null;
                if (!known) {
                    u = new JsonObject();
                    u.addProperty("user_se", S2I_USERS.size() + 1);
                    u.addProperty("nickname", nick);
                    S2I_USERS.put(nick, u);
                }
                u.addProperty("push_id", pushId);
                JsonObject r = StandInGames.err(known ? "209" : "100", known ? "이미 등록된 사용자" : "성공");
                r.add("user_se", u.get("user_se"));
                r.addProperty("nickname", nick);
                return r;
            }
            case "UpdatePushID":
                for (JsonObject u : S2I_USERS.values())
                    if (str(u, "user_se").equals(param(q, "user_se")) && !pushId.isEmpty()) { u.addProperty("push_id", pushId); return StandInGames.err("100", "성공"); }
                return StandInGames.err("201", "사용자 없음");
            default: {
                String date = param(q, "mission_date"), mission = param(q, "mission");
                if (!S2I_USERS.containsKey(nick)) return StandInGames.err("201", "사용자 없음");
                if (!date.matches("\\d{8}") || mission.isEmpty()) return StandInGames.err("400", "파라미터 오류");
                JsonObject u = S2I_USERS.get(nick);
                if (!u.has("missions")) u.add("missions", new JsonArray());
                u.getAsJsonArray("missions").add(date + ":" + mission);
                return StandInGames.err("100", "성공");
            }
        }
    }

    // ------------------------------------------------------------------ S2I game

    static void game(String path, String method, Map<String, String> q, Reply reply) {
        JsonObject r = new JsonObject();
        String id = param(q, "LGU_U_ID");
        switch (path) {
            case "/Api/Game/userinfo": {
                JsonObject u = GAME_USERS.get(id);
                gameResult(r, "userinfo", u != null, u != null ? "성공" : "등록된 닉네임 없음");
                if (u != null) { r.addProperty("NICK_NM", str(u, "nick")); r.addProperty("SCORE_CN", str(u, "score")); r.addProperty("RANK_NO", str(u, "rank")); }
                break;
            }
            case "/Api/Game/nicknames": {
                String nick = param(q, "NICKNAME");
                if (id.isEmpty() || nick.isEmpty()) { r.addProperty("RESULT_CD", "400"); r.addProperty("SUCCESS_CK", "0"); r.addProperty("RESULT_MSG", "파라미터 오류"); break; }
                String owner = null;
                for (JsonObject u : GAME_USERS.values()) if (str(u, "nick").equals(nick)) owner = str(u, "lgu_u_id");
                boolean free = owner == null || owner.equals(id), edit = method.equals("PUT");
                if (edit && !GAME_USERS.containsKey(id)) free = false;
                if (free) {
                    JsonObject u = GAME_USERS.computeIfAbsent(id, k -> { JsonObject n = new JsonObject(); n.addProperty("lgu_u_id", k); n.addProperty("score", "0"); n.addProperty("rank", "0"); return n; });
                    u.addProperty("nick", nick);
                }
                gameResult(r, "nicknames", free, free ? "성공" : owner != null ? "중복된 닉네임" : "등록된 닉네임 없음");
                r.addProperty("NICK_NM", nick);
                break;
            }
            case "/Api/Friend/usershare": {
                JsonObject a = GAME_USERS.get(param(q, "invite_lgu_u_id")), b = GAME_USERS.get(param(q, "invited_lgu_u_id"));
                gameResult(r, "usershare", a != null && b != null && a != b, a != null && b != null ? "성공" : "등록된 닉네임 없음");
                r.addProperty("INVITE_NICK_NM", a == null ? "" : str(a, "nick"));
                r.addProperty("INVITED_NICK_NM", b == null ? "" : str(b, "nick"));
                break;
            }
            default:
                reply.refuse(404, "");
                return;
        }
        reply.json(r);
        reply.accepted = "1".equals(str(r, "SUCCESS_CK"));
    }

    static void gameResult(JsonObject r, String api, boolean ok, String msg) {
        r.addProperty("API_NAME", api);
        r.addProperty("RESULT_CD", "200");
        r.addProperty("SUCCESS_CK", ok ? "1" : "0");
        r.addProperty("RESULT_MSG", msg);
    }

    // ------------------------------------------------------------------ push gateway and the log sinks

    static void pushGw(String path, String method, byte[] body, Reply reply) {
        JsonObject r = new JsonObject();
        JsonObject b = jsonObject(body);
        boolean ok = path.endsWith("/restapi/subscriber/register/gcm") && method.equals("POST") && b != null
                && !str(b, "REG_ID").isEmpty() && !str(b, "SA_ID").isEmpty() && !str(b, "DEVICE_ID").isEmpty();
        r.addProperty("RETURN_CODE", ok ? "0000" : "1001");
        r.addProperty("PUSH_ID", ok ? UUID.nameUUIDFromBytes((str(b, "SA_ID") + str(b, "DEVICE_ID")).getBytes(StandardCharsets.UTF_8)).toString() : "");
        r.addProperty("RESPONSE_TIME", String.valueOf(System.currentTimeMillis()));
        if (!ok) {
            JsonObject e = new JsonObject();
            e.addProperty("CODE", "1001");
            e.addProperty("MESSAGE", "REG_ID, SA_ID and DEVICE_ID are required");
            r.add("ERROR", e);
        }
        reply.json(r);
        if (!ok) { reply.code = 400; reply.accepted = false; }
    }

    static void hms(String path, String method, Map<String, String> h, byte[] body, List<Map<String, String>> parts, Reply reply) {
        boolean ok = false;
        String kind = path.substring(path.lastIndexOf('/') + 1);
        if (method.equals("POST") && kind.equals("logFile")) {
            ok = part(parts, "meta") != null && part(parts, "logcatfile") != null && jsonObject(part(parts, "meta").get("text")) != null;
        } else if (method.equals("POST") && kind.matches("actionLogs|errorLogs|statusLogs") && h.getOrDefault("Content-Type", "").startsWith("application/json")) {
            JsonObject b = jsonObject(body);
            String info = kind.replace("Logs", "Info");
            if (b != null && b.has("logData") && b.get("logData").isJsonArray() && b.getAsJsonArray("logData").size() > 0) {
                JsonObject first = b.getAsJsonArray("logData").get(0).getAsJsonObject();
                ok = first.has("createDate") && first.has(info) && first.get(info).isJsonObject();
            }
        }
        reply.headers.put("RESULTCODE", ok ? "0000" : "4000");
        if (ok) reply.text("OK"); else reply.refuse(400, "bad " + kind);
    }

    static void stats(String method, Map<String, String> h, List<Map<String, String>> parts, Reply reply) {
        Map<String, String> file = part(parts, "file_0");
        boolean ok = method.equals("POST") && file != null && file.containsKey("filename") && "SL".equals(h.get("LOGTYPE"))
                && h.containsKey("SBCNO") && h.containsKey("LOGDATE") && file.get("size").equals(h.get("FILESIZE")) && "PK".equals(file.get("magic"));
        reply.headers.put("RESULTCODE", ok ? "0000" : "4000");
        if (ok) reply.text("OK"); else reply.refuse(400, "bad stats upload");
    }

    /**
     * The analytics SDK's API (io.selvedex.sdk ApiEndpoints) for the app keys of the selvedex data: the app config (GET),
     * the in-app message campaigns (the full list unless the request's checksum is the list's own), the deferred
     * deeplink of the device's advertising id (empty when it has none), and the event batches and other calls.
     */
    static void selvedex(String path, String method, byte[] body, Reply reply) {
        JsonObject sx = data.getAsJsonObject("selvedex"), b = jsonObject(body);
        if (method.equals("GET")) {
            String key = path.startsWith("/v1/app-config/") ? path.substring(15) : "";
            if (str(sx, "app_key").equals(key)) reply.json(sx.getAsJsonObject("config").deepCopy()); else reply.refuse(404, "unknown app key");
            return;
        }
        JsonObject common = b != null && b.has("common") && b.get("common").isJsonObject() ? b.getAsJsonObject("common") : null;
        if (common == null || !str(sx, "app_key").equals(str(common, "appkey"))) { reply.refuse(400, "no common part with a known appkey"); return; }
        JsonObject r = new JsonObject();
        switch (path) {
            case "/v1/in-app-message": {
                JsonArray campaigns = sx.getAsJsonArray("in_app_messages");
                String checksum = UUID.nameUUIDFromBytes(campaigns.toString().getBytes(StandardCharsets.UTF_8)).toString();
                r.add("minutes_to_expiry", sx.get("minutes_to_expiry"));
                if (!checksum.equals(str(b, "checksum"))) { r.addProperty("checksum", checksum); r.add("in_app_messages", campaigns.deepCopy()); }
                break;
            }
            case "/v1/deferred-deeplink": {
                String adid = b.has("platform_id") ? str(b.getAsJsonObject("platform_id"), "adid") : "", link = "";
                for (JsonElement e : sx.getAsJsonArray("deferred_deeplinks")) if (str(e.getAsJsonObject(), "adid").equals(adid)) link = str(e.getAsJsonObject(), "deeplink");
                reply.text(link);
                return;
            }
            case "/v1/events":
                if (!b.has("events") || !b.get("events").isJsonArray()) { reply.refuse(400, "events missing"); return; }
                r.addProperty("result", "ok");
                r.addProperty("received", b.getAsJsonArray("events").size());
                break;
            default:
                r.addProperty("result", "ok");
        }
        reply.json(r);
    }

    // ------------------------------------------------------------------ 4D LS and control

    /** The control calls of FDNetworkService and the body fields each needs besides sessionId. */
    static final Map<String, String> FD_CONTROL = Map.of(
            "/4dapp/service/mode", "serviceType", "/4dapp/movie/seek", "cycle frameNo",
            "/4dapp/movie/swipe", "actionType direction speed moveFrame", "/4dapp/movie/timeshift", "playType direction speed moveFrame",
            "/4dapp/movie/zapping", "position", "/4dapp/movie/speed", "speed");

    static void fd4d(String path, Map<String, String> q, byte[] body, Reply reply) {
        if (path.equals("/Terminal/RTSPListener")) {
            String file = param(q, "FILENAME"), id = file.endsWith("01.4ds") ? file.substring(0, file.length() - 6) : file.endsWith(".ts") ? file.substring(0, file.length() - 3) : null;
            boolean known = false;
            if (id != null && !param(q, "VOD_RequestID").isEmpty()) {
                for (JsonElement e : data.getAsJsonArray("channels"))
                    if (str(e.getAsJsonObject(), "service_id").equals(id) && str(e.getAsJsonObject(), "svc_type").equals("Y")) known = true;
                for (JsonElement e : data.getAsJsonArray("albums"))
                    if (str(e.getAsJsonObject(), "file").equals(id + ".4ds")) known = true;
            }
            reply.text(known ? "0|127.0.0.1" : "404|not found");
            reply.accepted = known;
        } else if (FD_CONTROL.containsKey(path)) {
            JsonObject b = jsonObject(body);
            String missing = b == null ? "JSON body" : null;
            if (b != null) for (String k : ("sessionId " + FD_CONTROL.get(path)).split(" ")) if (!b.has(k) && missing == null) missing = k;
            if (missing == null) reply.text("OK"); else reply.refuse(400, missing + " missing");
        } else {
            reply.refuse(404, "");
        }
    }

    // ------------------------------------------------------------------ scoreboard websocket

    /** auth -> {"token"}; run with that token and a known gmKey -> {"getLiveInfo":{…}} now and every websocket_push_ms. */
    static final class ScoreboardServer extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception failure;
        final Map<WebSocket, String> tokens = new ConcurrentHashMap<>();

        ScoreboardServer(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
            setReuseAddr(true);
        }

        void begin() throws IOException {
            start();
            try {
                if (!started.await(5, TimeUnit.SECONDS) && failure == null) failure = new IOException("websocket did not start");
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (failure != null) throw new IOException("websocket port " + getPort(), failure);
        }

        @Override public void onStart() { started.countDown(); }

        @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { }

        @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { tokens.remove(conn); }

        @Override public void onError(WebSocket conn, Exception ex) {
            if (conn == null) { failure = ex; started.countDown(); }
        }

        @Override public void onMessage(WebSocket conn, String message) {
            Map<String, String> q = new TreeMap<>();
            JsonObject m = null;
            try { m = JsonParser.parseString(message).getAsJsonObject(); } catch (RuntimeException ignored) { }
            if (m != null) for (Map.Entry<String, JsonElement> e : m.entrySet()) if (e.getValue().isJsonPrimitive()) q.put(e.getKey(), e.getValue().getAsString());
            String command = q.getOrDefault("command", "");
            JsonObject r = new JsonObject();
            if (command.equals("auth")) {
                String token = UUID.randomUUID().toString();
                tokens.put(conn, token);
                r.addProperty("token", token);
                conn.send(r.toString());
            } else if (command.equals("run") && q.containsKey("token") && q.get("token").equals(tokens.get(conn))) {
                String gmKey = q.getOrDefault("gmKey", "");
                synchronized (StandInServers.class) {
                    if (StandInGames.game(gmKey) == null) {
                        r.addProperty("error", "unknown gmKey");
                        conn.send(r.toString());
                        record(message, false);
                        return;
                    }
                }
                record(message, true);
                push(conn, gmKey, false);
                long every = data.get("websocket_push_ms").getAsLong();
                ticker.scheduleAtFixedRate(() -> push(conn, gmKey, true), every, every, TimeUnit.MILLISECONDS);
                return;
            } else {
                r.addProperty("error", command.equals("run") ? "invalid token" : "unknown command");
                conn.send(r.toString());
                record(message, false);
                conn.close(4001, r.get("error").getAsString());
                return;
            }
            record(message, true);
        }

        void record(String message, boolean accepted) {
            RECORDED.computeIfAbsent("WEBSOCKET", k -> Collections.synchronizedList(new ArrayList<>()))
                    .add(new Recorded("MESSAGE", "/", Collections.emptyMap(), Collections.emptyMap(), message, null, accepted));
        }

        void push(WebSocket conn, String gmKey, boolean tick) {
            if (!conn.isOpen()) throw new IllegalStateException("closed");   // ends the periodic push
            JsonObject r = new JsonObject();
            synchronized (StandInServers.class) {
                if (data == null) throw new IllegalStateException("stopped");
                for (JsonElement e : data.getAsJsonArray("games"))
                    if (tick && data.get("simulate").getAsBoolean() && str(e.getAsJsonObject(), "gmkey").equals(gmKey)) StandInGames.simulate(e.getAsJsonObject());
                r.add("getLiveInfo", StandInGames.liveInfo(StandInGames.game(gmKey)));
            }
            conn.send(r.toString());
        }
    }

    // ------------------------------------------------------------------ helpers

    /** A query value by exact name, else by name ignoring case; "" when absent. */
    static String param(Map<String, String> q, String name) {
        if (q.containsKey(name)) return q.get(name);
        for (Map.Entry<String, String> e : q.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        return "";
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            q.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
        return q;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** "KEY=value|KEY2=value2" into a map. */
    static Map<String, String> pipeParams(String param) {
        Map<String, String> m = new LinkedHashMap<>();
        if (param == null) return m;
        for (String kv : param.split("\\|")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(kv.substring(0, i), kv.substring(i + 1));
        }
        return m;
    }

    static List<Map<String, String>> multipart(String ctype, byte[] body) {
        List<Map<String, String>> parts = new ArrayList<>();
        int b = ctype.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = "--" + ctype.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split(java.util.regex.Pattern.quote(boundary))) {
            int end = chunk.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = chunk.substring(0, end), content = chunk.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Map<String, String> p = new LinkedHashMap<>();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(name|filename)=\"([^\"]*)\"").matcher(head);
            while (m.find()) p.put(m.group(1), m.group(2));
            p.put("size", String.valueOf(content.length()));
            p.put("magic", content.length() >= 2 ? content.substring(0, 2) : "");
            if ((!p.containsKey("filename") || head.matches("(?is).*content-type: *(text/|application/json).*")) && content.length() < 65536) p.put("text", new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            parts.add(p);
        }
        return parts;
    }

    static Map<String, String> part(List<Map<String, String>> parts, String name) {
        if (parts != null) for (Map<String, String> p : parts) if (name.equals(p.get("name"))) return p;
        return null;
    }

    static JsonObject jsonObject(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject jsonObject(String text) {
        return text == null ? null : jsonObject(text.getBytes(StandardCharsets.UTF_8));
    }

    static String str(JsonObject o, String k) { return StandInGames.str(o, k); }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** The path as given, else the first match walking up from the working directory. */
    static File find(String path) throws IOException {
        File f = new File(path);
        if (f.isAbsolute() || f.exists()) return f;
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File c = new File(dir, path);
            if (c.exists()) return c;
        }
        throw new IOException("not found: " + path);
    }
}
