// Stand-in for the real IMCS and NPSA servers (local runs only): form-feed/pipe text answers built
// from the channels, albums, subscribers and TV pairings of the data set. IMCS answers only known
// subscribers, lists only the channels their products cover (with each channel's time-machine
// flag, save time and time servers), and authorizeNView answers (empty otherwise, with the album's
// CDN type) only for albums the subscriber's products cover.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Builds the plain-text replies for the IMCS and NPSA commands out of the JSON data set that
 * StandInServers.data() holds; StandInServers.route calls imcs and npsa while it holds the
 * StandInServers class lock. Each reply begins with a result code and a message, and records
 * follow, each introduced by a form feed with its fields joined by "|"; a reply that starts with
 * "0|" counts as success. imcs looks up the subscriber by SA_ID and by STB_MAC (ignoring case) and
 * then branches on CMD. Records are fixed-size arrays (49 fields per channel, 29 per album, 60 for
 * the ticket record) that start as "" and have only chosen indexes set. The static tickets counter
 * is never reset, so ticket ids keep growing even across repeated StandInServers.start calls.
 */
final class StandInImcs {

    static final String FF = "\f";
    static int tickets;

    static String imcs(Map<String, String> q) {
        String cmd = StandInServers.param(q, "CMD");
        JsonObject user = user(q.get("SA_ID"), q.get("STB_MAC"));
        switch (cmd) {
            case "getNSChList":
                if (user == null) return "1|미가입 단말";
                StringBuilder sb = new StringBuilder("0|성공");
                for (JsonElement e : StandInServers.data().getAsJsonArray("channels"))
                    if (entitled(user, str(e.getAsJsonObject(), "prod_id"))) sb.append(FF).append(channel(e.getAsJsonObject()));
                return sb.toString();
            case "getNSChnlPlayIP":
                if (user == null) return "1|미가입 단말";
                if (user.getAsJsonArray("products").size() == 0) return "1|가입 상품 없음";
                StringBuilder ip = new StringBuilder("0|성공");
                JsonObject cdn = StandInServers.data().getAsJsonObject("cdn");
                for (String type : new String[]{"CHCDN", "5GCDN", "4DCDN"}) {
                    JsonObject c = cdn.getAsJsonObject(type);
                    String v4 = str(c, "ip"), v6 = str(c, "ipv6"), t = str(c, "cdn_type");
                    ip.append(FF).append(String.join("|", type, v4, v4, v4, "1", "1", "1", t, t, t, v6, v6, v6, "1", "1", "1"));
                }
                return ip.toString();
            case "getNSSeriesList":
                return series(q.get("SERIES_ID"), parse(q.get("START_IDX"), 0), parse(q.get("REQ_CNT"), 100));
            case "authorizeNView":
                return authorize(user, q.get("ALBUM_ID"), q.get("CAT_ID"));
        }
        return "1|알 수 없는 명령";
    }

    static JsonObject user(String saId, String mac) {
        if (saId == null || mac == null) return null;
        for (JsonElement e : StandInServers.data().getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "sa_id").equals(saId) && str(u, "sa_mac").equalsIgnoreCase(mac)) return u;
        }
        return null;
    }

    static boolean entitled(JsonObject user, String prodId) {
        if (user == null) return false;
        for (JsonElement p : user.getAsJsonArray("products")) if (p.getAsString().equals(prodId)) return true;
        return false;
    }

    /** The 49 fields of a channel record; the play file lists hold 9 names split by backspace, one per m3u8_info flag position. */
    static String channel(JsonObject c) {
        String sid = str(c, "service_id");
        List<String> files = new ArrayList<>();
        for (String v : new String[]{"sd", "hd", "hevc", "uhd", "fhd", "hevc2", "5g", "dual", "pano"}) files.add(sid + "_" + v + ".m3u8");
        String list = String.join("\b", files);
        String[] f = new String[49];
        Arrays.fill(f, "");
        String tm = str(c, "time_server"), tm6 = str(c, "time_ipv6");
        f[0] = "CHNL"; f[1] = sid; f[2] = str(c, "name"); f[3] = "CH" + sid; f[6] = "1"; f[7] = "N"; f[8] = sid; f[9] = "6000";
        f[11] = str(c, "time_app_yn").isEmpty() ? "N" : str(c, "time_app_yn"); f[12] = f[13] = f[14] = tm;
        f[17] = str(c, "prod_id"); f[18] = str(c, "prod_id"); f[19] = str(c, "save_time"); f[21] = "N"; f[22] = "N"; f[23] = "0"; f[25] = "N";
        f[27] = str(c, "chat"); f[28] = "chat_" + sid; f[30] = str(c, "main_service_id");
        f[31] = c.has("channel_type") ? str(c, "channel_type") : "TYPE1"; f[32] = str(c, "m3u8_info"); f[33] = list; f[34] = list;
        f[35] = list; f[36] = list; f[37] = str(c, "svc_type"); f[38] = "N"; f[46] = f[47] = f[48] = tm6;
        return String.join("|", f);
    }

    static String series(String seriesId, int start, int count) {
        List<JsonObject> albums = new ArrayList<>();
        for (JsonElement e : StandInServers.data().getAsJsonArray("albums"))
            if (str(e.getAsJsonObject(), "series_id").equals(seriesId)) albums.add(e.getAsJsonObject());
        if (albums.isEmpty()) return "1|시리즈 없음";
        StringBuilder sb = new StringBuilder("0|성공|" + seriesId + "|" + str(albums.get(0), "cat_id"));
        for (int i = start; i < albums.size() && i < start + count; i++) {
            JsonObject a = albums.get(i);
            String[] f = new String[29];
            Arrays.fill(f, "");
            f[0] = "ALBUM"; f[1] = str(a, "album_id"); f[2] = str(a, "name"); f[3] = str(a, "runtime"); f[4] = String.valueOf(i + 1);
            f[7] = "VOD"; f[11] = "http://127.0.0.1/img/"; f[12] = str(a, "album_id") + ".jpg"; f[13] = "http://127.0.0.1/still/";
            f[14] = str(a, "album_id") + ".jpg"; f[19] = "N"; f[20] = StandInGames.today(-1); f[23] = str(a, "name"); f[26] = str(a, "fourd");
            sb.append(FF).append(String.join("|", f));
        }
        return sb.toString();
    }

    /** Record 0: ticket and three servers/files, IPv6 fields at 48-59; record 4: the play profile. Empty when not entitled. */
    static String authorize(JsonObject user, String albumId, String catId) {
        JsonObject album = null;
        for (JsonElement e : StandInServers.data().getAsJsonArray("albums"))
            if (str(e.getAsJsonObject(), "album_id").equals(albumId)) album = e.getAsJsonObject();
        if (album == null || !entitled(user, str(album, "prod_id"))) return "";
        if (catId != null && !catId.isEmpty() && !catId.equals(str(album, "cat_id"))) return "";
        JsonObject cdn = StandInServers.data().getAsJsonObject("cdn");
        String server = str(cdn, str(album, "fourd").equals("Y") ? "fd_vod_server" : "vod_server"), file = str(album, "file");
        String[] f = new String[60];
        Arrays.fill(f, "");
        f[0] = "TK" + str(user, "sa_id") + "-" + albumId + "-" + (++tickets);
        for (int i = 0; i < 3; i++) { f[1 + i * 2] = server; f[2 + i * 2] = file; }
        f[16] = "0"; f[48] = f[49] = f[50] = str(album, "cdn_type").isEmpty() ? "1" : str(album, "cdn_type"); f[51] = f[52] = f[53] = server; f[54] = f[55] = f[56] = "1";
        return String.join("|", f) + FF + FF + FF + FF + String.join("|", "FILE", "N", file, file, server, "1", "1", server, "1");
    }

    /** NPSA: PARAM is "KEY=value|…"; the pairing table is keyed by the phone's SA_ID. */
    static String npsa(Map<String, String> q) {
        Map<String, String> p = StandInServers.pipeParams(q.get("PARAM"));
        List<JsonObject> pairs = new ArrayList<>();
        for (JsonElement e : StandInServers.data().getAsJsonArray("pairings"))
            if (str(e.getAsJsonObject(), "sa_id").equals(p.get("SA_ID"))) pairs.add(e.getAsJsonObject());
        switch (StandInServers.param(q, "CMD")) {
            case "getNSCPairList": {
                StringBuilder sb = new StringBuilder("0|성공|" + pairs.size());
                for (JsonObject o : pairs)
                    sb.append(FF).append(String.join("|", "Y", str(o, "stb_sa_id"), str(o, "stb_mac"), "VP" + str(o, "vn_id"), str(o, "stb_addr"),
                            str(o, "pairing_date"), str(o, "vn_id"), str(o, "nickname")));
                return sb.toString();
            }
            case "getNSCPairInfo": {
                if (pairs.isEmpty()) return "1|페어링 정보 없음|N|0";
                StringBuilder sb = new StringBuilder("0|성공|Y|" + pairs.size());
                for (JsonObject o : pairs)
                    sb.append(FF).append(String.join("|", str(o, "stb_sa_id"), str(o, "stb_mac"), str(o, "stb_addr"), str(o, "vn_id"), str(o, "nickname"),
                            "Y", str(o, "pairing_date"), o.get("tv_free").getAsBoolean() ? "F" : "N"));
                return sb.toString();
            }
            case "setNSCJoinView":
                if (pairs.isEmpty()) return "1|E101|페어링된 TV 없음";
                String url = p.get("INTENT_URL");
                if (url == null || url.isEmpty()) return "1|E102|실행 주소 없음";
                return "0|0000|성공";
        }
        return "1|E100|알 수 없는 명령";
    }

    static String str(JsonObject o, String k) { return StandInGames.str(o, k); }

    static int parse(String s, int dflt) {
        try { return Integer.parseInt(s); } catch (Exception e) { return dflt; }
    }
}
