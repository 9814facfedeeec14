// Stand-in for the real S2I, S2I MLB and ABL record servers (local runs only): the games of the
// data set are replayed play by play, and every answer is computed from that replay. A live game
// has begun as many 3-minute plays before now as it holds, so its plays lie in the past.
// A game offers position cameras (position_mov_yn) when channels of the data name its channel as main service.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StandInGames {

    /** The state of one game after replaying its plays; plays holds one annotated row per play. */
    static final class St {
        JsonObject g;
        String gmkey, gdate, gtime, league, away, home;
        int gstatus, inn = 1, outs, ball, strike;
        boolean top = true;
        int[] next = new int[2], hits = new int[2], bbs = new int[2];
        int[] base = {-1, -1, -1};
        List<List<Integer>> runs = List.of(new ArrayList<>(), new ArrayList<>());
        List<JsonObject> plays = new ArrayList<>();

        int side() { return top ? 0 : 1; }
        String team(int side) { return side == 0 ? away : home; }
        int score(int side) { int s = 0; for (int r : runs.get(side)) s += r; return s; }
        boolean live() { return gstatus == 2; }
        String batter() { return live() ? lineupCode(team(side()), next[side()]) : ""; }
        String pitcher() { return live() ? pitcherCode(team(1 - side())) : ""; }
        String runners() { String r = ""; for (int b = 0; b < 3; b++) if (base[b] >= 0) r += (b + 1); return r; }

        int apply(String res, int bat) {
            int n = res.equals("1B") ? 1 : res.equals("2B") ? 2 : res.equals("3B") ? 3 : res.equals("HR") ? 4 : 0, scored = 0;
            if (n > 0) {
                hits[side()]++;
                for (int b = 2; b >= 0; b--) {
                    if (base[b] < 0) continue;
                    if (b + n >= 3) scored++; else base[b + n] = base[b];
                    base[b] = -1;
                }
                if (n == 4) scored++; else base[n - 1] = bat;
            } else if (res.equals("BB") || res.equals("HBP")) {
                bbs[side()]++;
                if (base[0] >= 0) { if (base[1] >= 0) { if (base[2] >= 0) scored++; base[2] = base[1]; } base[1] = base[0]; }
                base[0] = bat;
            } else {
                outs++;
            }
            List<Integer> inns = runs.get(side());
            while (inns.size() < inn) inns.add(0);
            inns.set(inn - 1, inns.get(inn - 1) + scored);
            return scored;
        }
    }

    static St replay(JsonObject g) {
        St s = new St();
        s.g = g;
        s.gmkey = str(g, "gmkey"); s.gdate = str(g, "gdate"); s.league = str(g, "league");
        s.away = str(g, "away"); s.home = str(g, "home"); s.gstatus = g.get("gstatus").getAsInt();
        s.gtime = s.gstatus == 2 ? begun(g.getAsJsonArray("plays").size()) : str(g, "gtime");
        int i = 0;
        for (JsonElement e : g.getAsJsonArray("plays")) {
            JsonObject p = e.getAsJsonObject();
            int side = s.side();
            String res = str(p, "res");
            JsonArray pitches = p.has("p") ? p.getAsJsonArray("p") : new JsonArray();
            int[] count = count(pitches);
            JsonObject a = new JsonObject();
            a.addProperty("inn", s.inn); a.addProperty("tb", s.top ? "T" : "B"); a.addProperty("res", res);
            a.addProperty("order", s.next[side] + 1);
            a.addProperty("bat", lineupCode(s.team(side), s.next[side])); a.addProperty("pit", pitcherCode(s.team(1 - side)));
            a.addProperty("team", s.team(side)); a.addProperty("ball", count[0]); a.addProperty("strike", count[1]);
            a.add("p", pitches);
            a.addProperty("time", playTime(s.gdate, s.gtime, i++));
            a.addProperty("runs", s.apply(res, s.next[side]));
            a.addProperty("outs", s.outs); a.addProperty("base", s.runners());
            a.addProperty("a_score", s.score(0)); a.addProperty("h_score", s.score(1));
            s.next[side] = (s.next[side] + 1) % 9;
            if (s.outs == 3) {
                s.outs = 0; s.base = new int[]{-1, -1, -1};
                if (!s.top) s.inn++;
                s.top = !s.top;
            }
            s.plays.add(a);
        }
        int[] count = count(g.getAsJsonArray("current"));
        s.ball = count[0]; s.strike = count[1];
        return s;
    }

    /** One pitch more for a live game: the at-bat ends on ball four, strike three or a ball in play. */
    static void simulate(JsonObject g) {
        if (g.get("gstatus").getAsInt() != 2) return;
        JsonArray cur = g.getAsJsonArray("current");
        int n = 0;
        for (JsonElement p : g.getAsJsonArray("plays")) n += p.getAsJsonObject().has("p") ? p.getAsJsonObject().getAsJsonArray("p").size() : 1;
        n += cur.size();
        String result = "SBFBSXB".substring(n % 7, n % 7 + 1);
        JsonArray pitch = new JsonArray();
        pitch.add((n * 37) % 100); pitch.add((n * 53) % 100); pitch.add(n % 3 == 0 ? "슬라이더" : "직구"); pitch.add(130 + n % 20); pitch.add(result);
        cur.add(pitch);
        int[] count = count(cur);
        String res = count[0] == 4 ? "BB" : count[1] == 3 && result.equals("S") ? "K" : result.equals("X")
                ? new String[]{"GO", "1B", "FO", "2B", "GO", "HR"}[g.getAsJsonArray("plays").size() % 6] : null;
        if (res == null) return;
        JsonObject play = new JsonObject();
        play.addProperty("res", res);
        play.add("p", cur);
        g.getAsJsonArray("plays").add(play);
        g.add("current", new JsonArray());
    }

    static int[] count(JsonArray pitches) {
        int ball = 0, strike = 0;
        for (JsonElement e : pitches) {
            String r = e.getAsJsonArray().get(4).getAsString();
            if (r.equals("B")) ball++;
            else if (r.equals("S") || (r.equals("F") && strike < 2)) strike++;
        }
        return new int[]{ball, strike};
    }

    // ------------------------------------------------------------------ players

    static JsonObject data() { return StandInServers.data(); }

    static List<JsonArray> lineup(String team) {
        List<JsonArray> l = new ArrayList<>();
        JsonObject rosters = data().getAsJsonObject("rosters");
        if (rosters.has(team)) for (JsonElement e : rosters.getAsJsonArray(team)) if (!e.getAsJsonArray().get(2).getAsString().equals("P")) l.add(e.getAsJsonArray());
        return l;
    }

    static String lineupCode(String team, int idx) {
        List<JsonArray> l = lineup(team);
        return idx < l.size() ? l.get(idx).get(0).getAsString() : "";
    }

    static String pitcherCode(String team) {
        JsonObject rosters = data().getAsJsonObject("rosters");
        if (rosters.has(team)) for (JsonElement e : rosters.getAsJsonArray(team)) if (e.getAsJsonArray().get(2).getAsString().equals("P")) return e.getAsJsonArray().get(0).getAsString();
        return "";
    }

    /** The roster row [pcode, name, pos, backnum, hittype, team] of a player, or null. */
    static String[] player(String pcode) {
        if (pcode == null || pcode.isEmpty()) return null;
        for (Map.Entry<String, JsonElement> t : data().getAsJsonObject("rosters").entrySet())
            for (JsonElement e : t.getValue().getAsJsonArray())
                if (e.getAsJsonArray().get(0).getAsString().equals(pcode)) {
                    JsonArray a = e.getAsJsonArray();
                    return new String[]{a.get(0).getAsString(), a.get(1).getAsString(), a.get(2).getAsString(), a.get(3).getAsString(), a.get(4).getAsString(), t.getKey()};
                }
        return null;
    }

    static String teamNm(String team) {
        JsonObject t = data().getAsJsonObject("teams");
        return t.has(team) ? str(t.getAsJsonObject(team), "nm") : team;
    }

    static int teamRec(String team, String k) {
        JsonObject t = data().getAsJsonObject("teams");
        return t.has(team) ? t.getAsJsonObject(team).get(k).getAsInt() : 0;
    }

    /** Counts over the annotated plays of the player (as batter or as pitcher) in the given games. */
    static final class Line {
        int pa, ab, hit, hr, rbi, kk, bb, outs, runs, balls, strikes, win, lose;
    }

    static Line line(String pcode, boolean asPitcher, List<St> games) {
        Line l = new Line();
        for (St s : games) {
            for (JsonObject p : s.plays) {
                if (!str(p, asPitcher ? "pit" : "bat").equals(pcode)) continue;
                String res = str(p, "res");
                l.pa++;
                if (res.equals("BB") || res.equals("HBP")) l.bb++; else l.ab++;
                if (res.matches("1B|2B|3B|HR")) l.hit++;
                if (res.equals("HR")) l.hr++;
                if (res.equals("K")) l.kk++;
                if (!res.matches("1B|2B|3B|HR|BB|HBP")) l.outs++;
                l.rbi += p.get("runs").getAsInt();
                l.runs += p.get("runs").getAsInt();
                for (JsonElement e : p.getAsJsonArray("p")) if (e.getAsJsonArray().get(4).getAsString().equals("B")) l.balls++; else l.strikes++;
            }
            if (asPitcher && s.gstatus == 3 && s.score(0) != s.score(1)) {
                boolean homeWon = s.score(1) > s.score(0);
                if (pcode.equals(pitcherCode(homeWon ? s.home : s.away))) l.win++;
                if (pcode.equals(pitcherCode(homeWon ? s.away : s.home))) l.lose++;
            }
        }
        return l;
    }

    static List<St> season(String year, String league) {
        List<St> l = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "gdate").startsWith(year) && str(g, "league").equals(league)) l.add(replay(g));
        }
        return l;
    }

    static St game(String gmkey) {
        for (JsonElement e : data().getAsJsonArray("games"))
            if (str(e.getAsJsonObject(), "gmkey").equalsIgnoreCase(gmkey)) return replay(e.getAsJsonObject());
        return null;
    }

    static List<St> day(String league, String date) {
        List<St> l = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "league").equals(league) && str(g, "gdate").equals(date)) l.add(replay(g));
        }
        return l;
    }

    // ------------------------------------------------------------------ KBO S2I

    static JsonObject s2i(String path, Map<String, String> q) {
        String api = path.substring(path.lastIndexOf('/') + 1);
        String gmkey = StandInServers.param(q, "gmkey");
        if (api.equals("TodaySchedule") || api.equals("VodScheduleDateLG2")) {
            String date = digits(StandInServers.param(q, api.equals("TodaySchedule") ? "gamedate" : "gdate"));
            if (date.length() != 8) return err("400", "날짜 오류");
            JsonArray list = new JsonArray();
            for (St s : day("KBO", date)) list.add(api.equals("TodaySchedule") ? scheduleRow(s) : vodRow(s));
            JsonObject r = ok();
            if (api.equals("TodaySchedule")) {
                r.addProperty("gdate", date); r.addProperty("game_nm", "KBO 리그"); r.addProperty("sr_id", 0);
                r.addProperty("sr_nm", "정규시즌"); r.addProperty("monday_yn", list.size() == 0 ? "Y" : "N");
                r.add("schedule", list);
            } else {
                r.add("list", list);
            }
            return r;
        }
        switch (api) {
            case "RegisterUserNickName": case "UpdatePushID": case "SetUserDailyMissionClear":
                return StandInServers.s2iUser(api, q);
            case "GetPitVSHit":
                return pitVsHit(StandInServers.param(q, "pitcher"), StandInServers.param(q, "hitter"));
            case "GetHotColdZone":
                return hotCold(StandInServers.param(q, "pit"), StandInServers.param(q, "hit"));
        }
        St s = game(gmkey);
        if (s == null) return err("300", "경기 정보 없음");
        String pcode = StandInServers.param(q, "pcode");
        switch (api) {
            case "GetLiveInfo": return liveInfo(s);
            case "LivePts": return livePts(s);
            case "LiveHitterInfo": return liveRecord(s, pcode, false);
            case "LivePitcherInfo": return liveRecord(s, pcode, true);
            case "GetHotColdZoneHRA": case "GetHotColdZoneKK": return hotCold(s.pitcher(), s.batter());
            case "GetSituationList": return situations(s);
            case "GetFieldPlayerInfo": return fieldPlayers(s);
            case "GetFieldHitterInfoDetail": return detail(s, pcode, false);
            case "GetFieldPitcherInfoDetail": return detail(s, pcode, true);
        }
        return null;
    }

    static JsonObject scheduleRow(St s) {
        JsonObject r = new JsonObject();
        String hp = pitcherCode(s.home), ap = pitcherCode(s.away), nb = s.batter(), np = s.pitcher();
        put(r, "gmkey", s.gmkey, "gweek", week(s.gdate), "gtime", s.gtime, "stadium", str(s.g, "stadium"),
                "stadium_nm", str(s.g, "stadium_nm"), "h_team", s.home, "h_team_nm", teamNm(s.home),
                "h_season_w", teamRec(s.home, "w"), "h_season_d", teamRec(s.home, "d"), "h_season_l", teamRec(s.home, "l"), "h_score", s.score(1),
                "a_team", s.away, "a_team_nm", teamNm(s.away),
                "a_season_w", teamRec(s.away, "w"), "a_season_d", teamRec(s.away, "d"), "a_season_l", teamRec(s.away, "l"), "a_score", s.score(0),
                "gstatus", s.gstatus, "inn", s.gstatus == 1 ? "0" : String.valueOf(s.inn), "tb", s.top ? "T" : "B",
                "strike", s.strike, "ball", s.ball, "outs", s.outs, "sbo", s.strike + "" + s.ball + s.outs, "base_runner", s.runners(),
                "h_vs_a", s.score(1) + ":" + s.score(0), "h_pitcher", hp, "h_pitcher_nm", name(hp), "a_pitcher", ap, "a_pitcher_nm", name(ap),
                "now_pitcher", np, "now_pitcher_nm", name(np), "now_batter", nb, "now_batter_nm", name(nb),
                "h_end_pitcher", s.gstatus == 3 ? hp : "", "h_end_pitcher_nm", s.gstatus == 3 ? name(hp) : "",
                "a_end_pitcher", s.gstatus == 3 ? ap : "", "a_end_pitcher_nm", s.gstatus == 3 ? name(ap) : "",
                "broadcasting", str(s.g, "service_id"), "cancel_cd", "0", "cancel_nm", "", "game_nm", "KBO 리그",
                "lineup_yn", lineup(s.home).isEmpty() ? "N" : "Y", "today_yn", s.gdate.equals(today(0)) ? "Y" : "N", "dheader", "0", "position_mov_yn", omniview(s));
        for (String side : new String[]{"h", "a"}) {
            String pc = side.equals("h") ? hp : ap;
            Line l = line(pc, true, season(s.gdate.substring(0, 4), "KBO"));
            String[] p = player(pc);
            put(r, side + "_pitcher_era", era(l), side + "_pitcher_record", l.win + "승 " + l.lose + "패", side + "_pitcher_hittype", p == null ? "" : p[4]);
        }
        return r;
    }

    static JsonObject vodRow(St s) {
        JsonObject r = new JsonObject();
        String album = str(s.g, "album_id"), sid = str(s.g, "service_id"), five = str(s.g, "five_channel_if"), fd = str(s.g, "point_free_if");
        put(r, "gmkey", s.gmkey, "game_flag", s.live() ? "1" : "0", "end_flag", s.gstatus == 3 ? "1" : "0", "gdate", s.gdate,
                "gyear", s.gdate.substring(0, 4), "h_team_nm", teamNm(s.home), "a_team_nm", teamNm(s.away), "stadium_nm", str(s.g, "stadium_nm"),
                "dh", "0", "cancel_flag", "0", "hlvod_cat_id", str(s.g, "vod_cat_id"), "hlvod_id", str(s.g, "vod_series_id"),
                "title", teamNm(s.away) + " vs " + teamNm(s.home), "thumb_nail", "", "hlvod_service_id", album,
                "hlvod_etc1", str(s.g, "fd_series_id"), "hlvod_etc2", s.gstatus == 3 ? "" : sid, "l_channel_if", sid, "l_epgtime_if", s.gtime,
                "l_epg_if", teamNm(s.away) + " vs " + teamNm(s.home), "l_etc1", sid, "l_etc2", "", "l_etc3", "",
                "l_onairtime_dt", s.gdate + s.gtime.replace(":", ""), "l_onair_cd", s.live() ? "1" : "0",
                "five_channel_if", five, "five_channel_yn", five.isEmpty() ? "N" : "Y", "rapidcasting", str(s.g, "rapidcasting"), "position_mov_yn", omniview(s), "bc_nm", "",
                "view_home_if", "", "view_outfield_if", "", "view_base3_if", "", "view_base1_if", "", "sticker_if", "",
                "point_free_yn", fd.isEmpty() ? "0" : "1", "point_free_if", fd, "point_gallery_yn", str(s.g, "point_gallery_yn"), "point_gallery_if", str(s.g, "point_gallery_if"),
                "reserve_if", "", "reserve2_if", "", "sp_broadcast_yn", "N", "chat_id", str(s.g, "chat_id"), "chatsection", "",
                "pts_ck", str(s.g, "pts_ck"), "strikezone_yn", str(s.g, "strikezone_yn"), "strikezone_ct", str(s.g, "strikezone_ct"),
                "strikezone_if", str(s.g, "strikezone_if"));
        return r;
    }

    /** position_mov_yn: "Y" when position cameras (channels whose main_service_id is the game's channel) are listed. */
    static String omniview(St s) {
        for (JsonElement e : data().getAsJsonArray("channels"))
            if (!str(s.g, "service_id").isEmpty() && str(e.getAsJsonObject(), "main_service_id").equals(str(s.g, "service_id"))) return "Y";
        return "N";
    }

    static JsonObject liveInfo(St s) {
        JsonObject r = ok();
        String np = s.pitcher();
        int pitcnt = 0;
        for (JsonObject p : s.plays) if (!np.isEmpty() && str(p, "pit").equals(np)) pitcnt += p.getAsJsonArray("p").size();
        if (!np.isEmpty()) pitcnt += s.g.getAsJsonArray("current").size();
        put(r, "gmkey", s.gmkey, "h_team", s.home, "h_team_nm", teamNm(s.home), "h_score", s.score(1), "a_team", s.away, "a_team_nm", teamNm(s.away),
                "a_score", s.score(0), "inn", s.gstatus == 1 ? "0" : String.valueOf(s.inn), "tb", s.top ? "T" : "B", "strike", s.strike,
                "ball", s.ball, "outs", s.outs, "pitcnt", pitcnt, "base_runner", s.runners());
        return r;
    }

    static JsonObject livePts(St s) {
        JsonObject r = ok();
        String np = s.pitcher(), nb = s.batter(), year = s.gdate.substring(0, 4);
        List<St> one = List.of(s);
        Line pl = line(np, true, one), today = line(nb, false, one), pvp = new Line(), season = line(nb, false, season(year, s.league));
        for (St g : season(year, s.league)) for (JsonObject p : g.plays) if (str(p, "pit").equals(np) && str(p, "bat").equals(nb)) {
            String res = str(p, "res");
            pvp.pa++; if (!res.matches("BB|HBP")) pvp.ab++; else pvp.bb++;
            if (res.matches("1B|2B|3B|HR")) pvp.hit++;
            if (res.equals("HR")) pvp.hr++;
            if (res.equals("K")) pvp.kk++;
        }
        String[] pp = player(np), hp = player(nb);
        JsonObject juja = new JsonObject();
        for (int b = 0; b < 3; b++) {
            String[] rp = s.base[b] < 0 ? null : player(lineupCode(s.team(s.side()), s.base[b]));
            put(juja, "b" + (b + 1) + "_pcode", rp == null ? "" : rp[0], "b" + (b + 1) + "_name", rp == null ? "" : rp[1],
                    "b" + (b + 1) + "_backnum", rp == null ? "" : rp[3], "b" + (b + 1) + "_cs", 0, "b" + (b + 1) + "_sb", 0);
        }
        JsonArray board = new JsonArray(), wait = new JsonArray(), zone = new JsonArray();
        for (int i = 0; s.gstatus != 1 && i < s.inn; i++) {
            for (int side = 0; side < 2 && (i + 1 < s.inn || side == 0 || !s.top); side++) {
                List<Integer> inns = s.runs.get(side);
                JsonObject b = new JsonObject();
                put(b, "inn", String.valueOf(i + 1), "tb", side == 0 ? "T" : "B", "team", s.team(side), "team_nm", teamNm(s.team(side)),
                        "score", i < inns.size() ? inns.get(i) : 0);
                board.add(b);
            }
        }
        if (s.live()) for (int i = 1; i <= 2; i++) {
            String[] w = player(lineupCode(s.team(s.side()), (s.next[s.side()] + i) % 9));
            if (w == null) continue;
            JsonObject o = new JsonObject();
            put(o, "t_id", w[5], "pcode", w[0], "name", w[1], "backnum", w[3], "batorder", String.valueOf((s.next[s.side()] + i) % 9 + 1), "tb", s.top ? "T" : "B");
            wait.add(o);
        }
        int cnt = 0;
        for (JsonElement e : s.g.getAsJsonArray("current")) {
            JsonArray p = e.getAsJsonArray();
            JsonObject z = new JsonObject();
            put(z, "x", p.get(0).getAsInt(), "y", p.get(1).getAsInt(), "stuff", p.get(2).getAsString(), "speed", p.get(3).getAsString(),
                    "result", p.get(4).getAsString(), "ball_type", p.get(2).getAsString(), "ball_cnt", ++cnt);
            zone.add(z);
        }
        String lastRes = "";
        for (JsonObject p : s.plays) if (str(p, "bat").equals(nb)) lastRes = str(p, "res");
        put(r, "juja", s.runners(), "tb", s.top ? "T" : "B", "ball", s.ball, "strike", s.strike, "outs", s.outs,
                "now_pitcher_team", pp == null ? "" : pp[5], "now_pitcher_team_nm", pp == null ? "" : teamNm(pp[5]), "now_pitcher_pcode", np,
                "now_pitcher_backnum", pp == null ? "" : pp[3], "now_pitcher_name", pp == null ? "" : pp[1], "now_pitcher_type", pp == null ? "" : pp[4],
                "now_pitcher_hit", pl.hit, "now_pitcher_run", pl.runs, "now_pitcher_bb", pl.bb, "now_pitcher_kk", pl.kk,
                "now_pitcher_ball_cnt", pl.balls, "now_pitcher_strike_cnt", pl.strikes, "now_pitcher_inn", pl.outs / 3 + "." + pl.outs % 3,
                "h_team", s.home, "a_team", s.away, "h_team_nm", teamNm(s.home), "a_team_nm", teamNm(s.away),
                "h_season_w", teamRec(s.home, "w"), "h_season_l", teamRec(s.home, "l"), "h_season_d", teamRec(s.home, "d"),
                "a_season_w", teamRec(s.away, "w"), "a_season_l", teamRec(s.away, "l"), "a_season_d", teamRec(s.away, "d"),
                "h_score", s.score(1), "a_score", String.valueOf(s.score(0)), "h_hit", s.hits[1], "a_hit", s.hits[0], "h_error", 0, "a_error", 0,
                "h_bb", s.bbs[1], "a_bb", s.bbs[0],
                "now_hitter_backnum", hp == null ? "" : hp[3], "now_hitter_type", hp == null ? "" : hp[4], "now_hitter_name", hp == null ? "" : hp[1],
                "now_hitter_team", hp == null ? "" : hp[5], "now_hitter_team_nm", hp == null ? "" : teamNm(hp[5]), "now_hitter_pcode", nb,
                "now_hitter_result", lastRes, "now_hitter_ab", today.ab, "now_hitter_hit", today.hit,
                "now_hitter_batorder", s.live() ? String.valueOf(s.next[s.side()] + 1) : "", "now_hitter_ilsun", String.valueOf(today.pa + 1),
                "gdate", s.gdate, "gmkey", s.gmkey, "gweek", week(s.gdate), "change_ck", "N", "stadium_nm", str(s.g, "stadium_nm"),
                "stadium", str(s.g, "stadium"), "gtime", str(s.g, "gtime"), "gstatus", s.gstatus, "inn", String.valueOf(s.inn));
        JsonObject last = new JsonObject(), vs = new JsonObject(), pv = new JsonObject();
        put(last, "ab", today.ab, "hr", today.hr, "rbi", today.rbi, "hit", today.hit, "hra", fmt3(today.hit, today.ab));
        put(pv, "ab", pvp.ab, "hit", pvp.hit, "kk", pvp.kk, "hr", pvp.hr, "bb", pvp.bb);
        put(vs, "ab", season.ab, "hit", season.hit, "rbi", season.rbi, "hra", fmt3(season.hit, season.ab), "hr", season.hr);
        r.add("juja_info", juja); r.add("scoreboard", board); r.add("wait", wait); r.add("subi", new JsonArray());
        r.add("last", last); r.add("pvp", pv); r.add("vs_record", vs); r.add("szoneInfoList", zone);
        return r;
    }

    /** LiveHitterInfo / LivePitcherInfo: the player, a record row per season year, and today's line. */
    static JsonObject liveRecord(St s, String pcode, boolean pitcher) {
        String[] p = player(pcode);
        if (p == null) return err("300", "선수 정보 없음");
        JsonObject r = ok();
        put(r, "pcode", p[0], "name", p[1], "team_nm", teamNm(p[5]), "hittype", p[4], "backnum", p[3], "position", p[2]);
        JsonArray record = new JsonArray();
        Map<String, Boolean> years = new HashMap<>();
        for (JsonElement e : data().getAsJsonArray("games")) years.put(str(e.getAsJsonObject(), "gdate").substring(0, 4), true);
        for (String y : years.keySet()) {
            Line l = line(pcode, pitcher, season(y, s.league));
            if (l.pa == 0) continue;
            JsonObject row = new JsonObject();
            put(row, "gyear", y, "era", era(l), "hra", fmt3(l.hit, l.ab), "ab", l.ab, "hit", l.hit, "hr", l.hr, "rbi", l.rbi, "kk", l.kk, "bbhp", l.bb,
                    "win", l.win, "lose", l.lose, "inn", l.outs / 3 + "." + l.outs % 3);
            record.add(row);
        }
        Line t = line(pcode, pitcher, List.of(s));
        JsonObject today = new JsonObject();
        put(today, "ab", t.ab, "hit", t.hit, "hr", t.hr, "rbi", t.rbi, "kk", t.kk, "bb", t.bb, "bf", t.pa, "ball", t.balls, "strike", t.strikes,
                "inn", t.outs / 3 + "." + t.outs % 3, "run", t.runs);
        r.add("record", record); r.add("today", today);
        return r;
    }

    static JsonObject detail(St s, String pcode, boolean pitcher) {
        String[] p = player(pcode);
        if (p == null) return err("300", "선수 정보 없음");
        Line t = line(pcode, pitcher, List.of(s)), l = line(pcode, pitcher, season(s.gdate.substring(0, 4), s.league));
        JsonObject r = ok();
        put(r, "pcode", p[0], "team_nm", teamNm(p[5]), "name", p[1], "position", p[2], "birth_ds", "", "age", "", "backnum", p[3]);
        if (pitcher) {
            put(r, "today_total_pit", String.valueOf(t.balls + t.strikes), "today_strike", String.valueOf(t.strikes), "today_ball", String.valueOf(t.balls),
                    "season_era", era(l), "season_win", String.valueOf(l.win), "season_lose", String.valueOf(l.lose), "season_save", "0", "season_hold", "0",
                    "season_kk", String.valueOf(l.kk), "season_hit", String.valueOf(l.hit), "season_hr", String.valueOf(l.hr), "season_bb", String.valueOf(l.bb),
                    "season_inn", String.valueOf(l.outs / 3), "season_inn_fraction", String.valueOf(l.outs % 3));
        } else {
            put(r, "today_stand", String.valueOf(t.pa), "today_hit", String.valueOf(t.hit), "season_hra", fmt3(l.hit, l.ab),
                    "season_hr", String.valueOf(l.hr), "season_hit", String.valueOf(l.hit), "season_rbi", String.valueOf(l.rbi), "season_run", String.valueOf(l.hr),
                    "season_sb", "0", "season_obp", fmt3(l.hit + l.bb, l.pa), "season_kk", String.valueOf(l.kk));
        }
        return r;
    }

    /** GetFieldPlayerInfo: the fielding team in position order, the batter, the runners and the next two batters. */
    static JsonObject fieldPlayers(St s) {
        JsonObject r = ok();
        JsonArray def = new JsonArray(), hitter = new JsonArray(), runner = new JsonArray(), ready = new JsonArray();
        if (s.live()) {
            String fielding = s.team(1 - s.side()), batting = s.team(s.side());
            def.add(pl(player(pitcherCode(fielding)), null));
            for (JsonArray a : lineup(fielding)) if (!a.get(2).getAsString().equals("DH")) def.add(pl(player(a.get(0).getAsString()), null));
            hitter.add(pl(player(s.batter()), null));
            for (int b = 0; b < 3; b++) if (s.base[b] >= 0) runner.add(pl(player(lineupCode(batting, s.base[b])), String.valueOf(b + 1)));
            for (int i = 1; i <= 2; i++) ready.add(pl(player(lineupCode(batting, (s.next[s.side()] + i) % 9)), null));
        }
        r.add("defence_team_players", def); r.add("attack_team_hiiter", hitter);
        r.add("attack_team_runner", runner); r.add("attack_team_ready_hitter", ready);
        return r;
    }

    static JsonObject pl(String[] p, String baseNo) {
        JsonObject o = new JsonObject();
        if (p != null) put(o, "pcode", p[0], "name", p[1], "team_nm", teamNm(p[5]), "hittype", p[4], "position", p[2], "backnum", p[3]);
        if (baseNo != null) o.addProperty("base_no", baseNo);
        return o;
    }

    static JsonObject situations(St s) {
        JsonObject r = ok();
        put(r, "g_id", s.gmkey, "season_id", s.gdate.substring(0, 4));
        JsonArray list = new JsonArray();
        for (JsonObject p : s.plays) {
            JsonObject o = new JsonObject();
            String[] bat = player(str(p, "bat")), pit = player(str(p, "pit"));
            put(o, "inn_no", str(p, "inn"), "tb_sc", str(p, "tb"), "tb_nm", str(p, "tb").equals("T") ? "초" : "말", "batorder_no", str(p, "order"),
                    "ilsun_sc", "", "textstyle_sc", "1", "base_if", str(p, "base"), "strike_cn", str(p, "strike"), "ball_cn", str(p, "ball"),
                    "out_cn", str(p, "outs"), "away_t_id", s.away, "away_t_nm", teamNm(s.away), "away_t_f_nm", teamNm(s.away), "away_t_g_nm", teamNm(s.away),
                    "away_score_cn", str(p, "a_score"), "home_t_id", s.home, "home_t_nm", teamNm(s.home), "home_t_f_nm", teamNm(s.home),
                    "home_t_g_nm", teamNm(s.home), "home_score_cn", str(p, "h_score"), "last_ballcount_no", String.valueOf(p.getAsJsonArray("p").size()),
                    "pit_seqno_no", "1", "batresult_ct", str(p, "res"), "hr_score_cn", str(p, "res").equals("HR") ? str(p, "runs") : "0",
                    "how_id", str(p, "res"), "result_ct", resultText(str(p, "res")), "pts_time_dt", str(p, "time"), "run_yn", str(p, "runs").equals("0") ? "N" : "Y");
            o.add("pit", who(pit)); o.add("bat", who(bat)); o.add("cat", who(player(lineupCode(s.team(str(p, "tb").equals("T") ? 1 : 0), 0))));
            o.add("run", who(null)); o.add("show_player", who(bat));
            JsonArray texts = new JsonArray();
            int b = 0, st = 0, n = 0;
            for (JsonElement e : p.getAsJsonArray("p")) {
                String res = e.getAsJsonArray().get(4).getAsString();
                if (res.equals("B")) b++; else if (res.equals("S") || (res.equals("F") && st < 2)) st++;
                JsonObject t = new JsonObject();
                put(t, "livetext_ct", (++n) + "구 " + e.getAsJsonArray().get(2).getAsString() + " " + e.getAsJsonArray().get(3).getAsString() + "km",
                        "ballcount_no", String.valueOf(n), "textstyle_sc", "0", "strike_cn", String.valueOf(st), "ball_cn", String.valueOf(b), "out_cn", str(p, "outs"));
                texts.add(t);
            }
            o.add("livetext", texts);
            list.add(o);
        }
        r.add("list", list);
        return r;
    }

    static JsonObject who(String[] p) {
        JsonObject o = new JsonObject();
        put(o, "p_nm", p == null ? "" : p[1], "back_no", p == null ? "" : p[3], "t_id", p == null ? "" : p[5], "p_id", p == null ? "" : p[0]);
        return o;
    }

    static JsonObject pitVsHit(String pit, String hit) {
        if (player(pit) == null || player(hit) == null) return err("300", "선수 정보 없음");
        Line l = new Line();
        for (JsonElement e : data().getAsJsonArray("games"))
            for (JsonObject p : replay(e.getAsJsonObject()).plays) {
                if (!str(p, "pit").equals(pit) || !str(p, "bat").equals(hit)) continue;
                String res = str(p, "res");
                if (res.matches("BB|HBP")) l.bb++; else l.ab++;
                if (res.matches("1B|2B|3B|HR")) l.hit++;
                if (res.equals("HR")) l.hr++;
                if (res.equals("K")) l.kk++;
                l.rbi += p.get("runs").getAsInt();
            }
        JsonObject r = ok(), row = new JsonObject();
        put(row, "pitcher", pit, "hitter", hit, "ab", String.valueOf(l.ab), "hit", String.valueOf(l.hit), "hr", String.valueOf(l.hr),
                "rbi", String.valueOf(l.rbi), "kk", String.valueOf(l.kk), "bbhp", String.valueOf(l.bb), "hra", fmt3(l.hit, l.ab));
        JsonArray list = new JsonArray();
        list.add(row);
        r.add("list", list);
        return r;
    }

    /** Zones 1-9 inside the strike zone (3x3), 10-13 the four outside corners. */
    static int zone(int x, int y) {
        if (x >= 25 && x < 75 && y >= 25 && y < 75) return 1 + (y - 25) * 3 / 50 * 3 + (x - 25) * 3 / 50;
        return 10 + (y >= 50 ? 2 : 0) + (x >= 50 ? 1 : 0);
    }

    static JsonObject hotCold(String pit, String hit) {
        JsonObject r = ok();
        r.add("pit_list", zones(pit, "pit"));
        r.add("hit_list", zones(hit, "bat"));
        return r;
    }

    static JsonArray zones(String pcode, String role) {
        int[] pitches = new int[14], ab = new int[14], hits = new int[14], pa = new int[14], kk = new int[14];
        int total = 0;
        for (JsonElement e : data().getAsJsonArray("games"))
            for (JsonObject p : replay(e.getAsJsonObject()).plays) {
                JsonArray ps = p.getAsJsonArray("p");
                if (pcode == null || pcode.isEmpty() || !str(p, role).equals(pcode) || ps.size() == 0) continue;
                for (JsonElement q : ps) { pitches[zone(q.getAsJsonArray().get(0).getAsInt(), q.getAsJsonArray().get(1).getAsInt())]++; total++; }
                JsonArray lastPitch = ps.get(ps.size() - 1).getAsJsonArray();
                int z = zone(lastPitch.get(0).getAsInt(), lastPitch.get(1).getAsInt());
                String res = str(p, "res");
                pa[z]++;
                if (!res.matches("BB|HBP")) ab[z]++;
                if (res.matches("1B|2B|3B|HR")) hits[z]++;
                if (res.equals("K")) kk[z]++;
            }
        JsonArray list = new JsonArray();
        if (total == 0) return list;
        for (int z = 1; z <= 13; z++) {
            JsonObject o = new JsonObject();
            put(o, "zone", String.valueOf(z), "pit_rt", String.format(Locale.US, "%.1f", pitches[z] * 100.0 / total), "hra_rt", fmt3(hits[z], ab[z]),
                    "kk_rt", String.format(Locale.US, "%.1f", pa[z] == 0 ? 0 : kk[z] * 100.0 / pa[z]));
            list.add(o);
        }
        return list;
    }

    // ------------------------------------------------------------------ MLB and ABL

    /** MLB_TODAY_SCHEDULE / MLB_VOD_SCHEDULE_GDAY (strings) and the ABL pair (ints), from the games of the day. */
    static JsonObject upper(String league, boolean vod, String date, boolean ints) {
        JsonObject r = new JsonObject();
        JsonArray list = new JsonArray();
        date = digits(date);
        for (St s : day(league, date)) {
            JsonObject o = new JsonObject();
            put(o, "LE_ID", league, "SR_ID", num(ints, 0), "SEASON_ID", num(ints, Integer.parseInt(s.gdate.substring(0, 4))), "G_ID", s.gmkey);
            if (vod) {
                put(o, "BROADCAST_CK", num(ints, str(s.g, "service_id").isEmpty() ? 0 : 1), "CHANNEL_IF", str(s.g, "service_id"), "HLVOD_ID", str(s.g, "album_id"),
                        "HLVOD_ETC1", "", "HLVOD_ETC2", "", "ONAIRTIME_DT", s.gdate + str(s.g, "gtime").replace(":", ""), "ONAIRTIME_CD", num(ints, s.live() ? 1 : 0));
            } else {
                put(o, "G_DT", s.gdate, "T_T_ID", s.away, "B_T_ID", s.home, "STATE_SC", num(ints, s.gstatus), "INN_NO", num(ints, s.gstatus == 1 ? 0 : s.inn),
                        "TB_SC", s.top ? "T" : "B", "T_SCORE_CN", num(ints, s.score(0)), "B_SCORE_CN", num(ints, s.score(1)));
                for (int b = 0; b < 3; b++) put(o, "B" + (b + 1) + "_BAT_ORDER_NO", num(ints, s.base[b] + 1));
                if (league.equals("ABL")) o.addProperty("URL", str(s.g, "url"));
            }
            list.add(o);
        }
        put(r, "RESULT_CD", ints ? (Object) 100 : "100");
        r.add("LIST", list);
        return r;
    }

    static Object num(boolean ints, int v) { return ints ? (Object) v : String.valueOf(v); }

    // ------------------------------------------------------------------ helpers

    static JsonObject ok() {
        JsonObject r = new JsonObject();
        put(r, "result_cd", "100", "result_msg", "성공", "update_time", new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
        return r;
    }

    static JsonObject err(String cd, String msg) {
        JsonObject r = new JsonObject();
        put(r, "result_cd", cd, "result_msg", msg);
        return r;
    }

    static void put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static String name(String pcode) { String[] p = player(pcode); return p == null ? "" : p[1]; }

    static String era(Line l) { return l.outs == 0 ? "0.00" : String.format(Locale.US, "%.2f", l.runs * 27.0 / l.outs); }

    static String fmt3(int a, int b) { return b == 0 ? "0.000" : String.format(Locale.US, "%.3f", (double) a / b); }

    static String digits(String s) { return s == null ? "" : s.replaceAll("[^0-9]", ""); }

    static String resultText(String res) {
        switch (res) {
            case "1B": return "안타"; case "2B": return "2루타"; case "3B": return "3루타"; case "HR": return "홈런";
            case "BB": return "볼넷"; case "HBP": return "몸에 맞는 볼"; case "K": return "삼진"; case "GO": return "땅볼 아웃";
            default: return "뜬공 아웃";
        }
    }

    static String today(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    static String week(String gdate) {
        try {
            return new SimpleDateFormat("E", Locale.KOREAN).format(new SimpleDateFormat("yyyyMMdd").parse(gdate));
        } catch (Exception e) {
            return "";
        }
    }

    /** "HH:mm" of the start of a live game with the given number of plays: one 3-minute slot per play and one for the play on now (not before 00:00 of today, its date). */
    static String begun(int plays) {
        Calendar c = Calendar.getInstance();
        int today = c.get(Calendar.DAY_OF_YEAR);
        c.add(Calendar.MINUTE, -3 * (plays + 1));
        return c.get(Calendar.DAY_OF_YEAR) != today ? "00:00" : new SimpleDateFormat("HH:mm").format(c.getTime());
    }

    /** A play of index i starts 3 minutes after the previous one, "yyyy-MM-dd 오후 hh:mm:ss" as the client parses it. */
    static String playTime(String gdate, String gtime, int i) {
        try {
            java.util.Date d = new SimpleDateFormat("yyyyMMddHH:mm").parse(gdate + gtime);
            return new SimpleDateFormat("yyyy-MM-dd a hh:mm:ss", Locale.KOREAN).format(new java.util.Date(d.getTime() + (i + 1) * 180000L));
        } catch (Exception e) {
            return "";
        }
    }
}
