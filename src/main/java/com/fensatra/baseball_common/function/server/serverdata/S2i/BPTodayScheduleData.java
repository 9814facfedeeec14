/*
 * Holds one parsed schedule response as plain, mutable state. The top level has three status
 * strings (result_cd, result_msg, update_time), a few header strings, and a list of ScheduleBean
 * entries, each a flat set of per-game strings and int counters. Nothing here validates, converts
 * or derives a value: each getter returns its field as stored, and each setter overwrites only
 * that field, so whatever fills the object decides its contents. Nothing is synchronized, so
 * sharing an instance across threads while it is being filled needs outside coordination. Call
 * order does not matter, and a getter called before its setter returns the field's default.
 */
package com.fensatra.baseball_common.function.server.serverdata.S2i;

import java.util.List;

/**
 * A plain bean with the implicit no-argument constructor and one getter/setter pair per field, and
 * no side effects beyond the single field each accessor names.
 */
public class BPTodayScheduleData {

    private String gdate;
    /**
     * This game_nm is independent of ScheduleBean.game_nm; setting one never updates the other, so
     * a caller that wants them to match must set both.
     */
    private String game_nm;
    /**
     * sr_id is typed Object, unlike the String fields around it, so any value type can be stored
     * here, and a reader must check or cast what getSr_id returns before using it as a specific
     * type.
     */
    private Object sr_id;
    private String sr_nm;
    /**
     * monday_yn is a String rather than a boolean, so its possible values are whatever the filler
     * writes, and tests on it have to be string comparisons that also handle null.
     */
    private String monday_yn;
    /**
     * result_cd and result_msg are stored as received and never checked here, so a caller that
     * needs to know whether the response succeeded must inspect them itself.
     */
    private String result_cd;
    private String result_msg;
    /**
     * update_time is kept as text; any parsing into a time value, including handling null or an
     * empty string, is left to the caller.
     */
    private String update_time;
    /**
     * schedule stays null until setSchedule runs, so code that iterates it must handle null as
     * well as an empty list.
     */
    private List<ScheduleBean> schedule;

    public String getGdate() {
        return gdate;
    }

    public void setGdate(String gdate) {
        this.gdate = gdate;
    }

    public String getGame_nm() {
        return game_nm;
    }

    public void setGame_nm(String game_nm) {
        this.game_nm = game_nm;
    }

    public Object getSr_id() {
        return sr_id;
    }

    public void setSr_id(Object sr_id) {
        this.sr_id = sr_id;
    }

    public String getSr_nm() {
        return sr_nm;
    }

    public void setSr_nm(String sr_nm) {
        this.sr_nm = sr_nm;
    }

    public String getMonday_yn() {
        return monday_yn;
    }

    public void setMonday_yn(String monday_yn) {
        this.monday_yn = monday_yn;
    }

    public String getResult_cd() {
        return result_cd;
    }

    public void setResult_cd(String result_cd) {
        this.result_cd = result_cd;
    }

    public String getResult_msg() {
        return result_msg;
    }

    public void setResult_msg(String result_msg) {
        this.result_msg = result_msg;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Returns the same list object held in the field, not a copy, so adding to or removing from
     * the returned list changes this object's schedule.
     */
    public List<ScheduleBean> getSchedule() {
        return schedule;
    }

    /**
     * Stores the given reference directly, so later changes the caller makes to that list show up
     * here; passing null clears the schedule.
     */
    public void setSchedule(List<ScheduleBean> schedule) {
        this.schedule = schedule;
    }

    /**
     * ScheduleBean is a static nested class, so an entry needs no enclosing BPTodayScheduleData
     * and can be created and filled on its own before being put into the schedule list.
     */
    public static class ScheduleBean {

        private String gmkey;
        private String gweek;
        private String gtime;
        private String stadium;
        private String stadium_nm;
        private String h_team;
        private String h_team_nm;
        /**
         * The int fields (the h_season_ and a_season_ counters, h_score, a_score, gstatus, strike,
         * ball, outs) start at 0, so an entry whose value was never set reads the same as one
         * explicitly set to 0.
         */
        private int h_season_w;
        private int h_season_d;
        private int h_season_l;
        private int h_score;
        private String a_team;
        private String a_team_nm;
        /**
         * The a_ counters mirror the h_ counters one for one in name and type, and each has its
         * own getter and setter; nothing keeps the two sides consistent with each other.
         */
        private int a_season_w;
        private int a_season_d;
        private int a_season_l;
        private int a_score;
        /**
         * gstatus is an int while cancel_cd and cancel_nm are Strings; no code here links the
         * status value to the cancel fields, so any agreement between them comes only from
         * whatever fills the bean.
         */
        private int gstatus;
        /**
         * inn and tb are Strings while strike, ball and outs are ints; sbo is a separate String,
         * and nothing here keeps it in step with those three int counters.
         */
        private String inn;
        private String tb;
        private int strike;
        private int ball;
        private int outs;
        private String sbo;
        private String base_runner;
        private String h_vs_a;
        /**
         * Each pitcher or batter slot pairs a bare field with a matching _nm field, for example
         * h_pitcher with h_pitcher_nm and now_batter with now_batter_nm. The two are set
         * separately, so one may be filled while the other stays null.
         */
        private String h_pitcher;
        private String h_pitcher_nm;
        /**
         * The _era, _record and _hittype fields are Strings, so any numeric work on them needs
         * parsing by the caller, which must also handle null and non-numeric text.
         */
        private String h_pitcher_era;
        private String h_pitcher_record;
        private String h_pitcher_hittype;
        private String a_pitcher;
        private String a_pitcher_nm;
        private String a_pitcher_era;
        private String a_pitcher_record;
        private String a_pitcher_hittype;
        private String now_pitcher;
        private String now_pitcher_nm;
        private String now_batter;
        private String now_batter_nm;
        private String h_end_pitcher;
        private String h_end_pitcher_nm;
        private String a_end_pitcher;
        private String a_end_pitcher_nm;
        /**
         * h_save_pitcher and a_save_pitcher have no _nm partner, unlike the starting, current and
         * end pitcher slots, so only the bare value is available for them.
         */
        private String h_save_pitcher;
        private String a_save_pitcher;
        private String broadcasting;
        private String weather;
        private String cancel_cd;
        private String cancel_nm;
        private String game_nm;
        /**
         * lineup_yn, today_yn and position_mov_yn are text flags like monday_yn above, and default
         * to null rather than to any yes or no value.
         */
        private String lineup_yn;
        private String today_yn;
        private String dheader;
        private String position_mov_yn;

        public String getGmkey() {
            return gmkey;
        }

        public void setGmkey(String gmkey) {
            this.gmkey = gmkey;
        }

        public String getGweek() {
            return gweek;
        }

        public void setGweek(String gweek) {
            this.gweek = gweek;
        }

        public String getGtime() {
            return gtime;
        }

        public void setGtime(String gtime) {
            this.gtime = gtime;
        }

        public String getStadium() {
            return stadium;
        }

        public void setStadium(String stadium) {
            this.stadium = stadium;
        }

        public String getStadium_nm() {
            return stadium_nm;
        }

        public void setStadium_nm(String stadium_nm) {
            this.stadium_nm = stadium_nm;
        }

        public String getH_team() {
            return h_team;
        }

        public void setH_team(String h_team) {
            this.h_team = h_team;
        }

        public String getH_team_nm() {
            return h_team_nm;
        }

        public void setH_team_nm(String h_team_nm) {
            this.h_team_nm = h_team_nm;
        }

        public int getH_season_w() {
            return h_season_w;
        }

        public void setH_season_w(int h_season_w) {
            this.h_season_w = h_season_w;
        }

        public int getH_season_d() {
            return h_season_d;
        }

        public void setH_season_d(int h_season_d) {
            this.h_season_d = h_season_d;
        }

        public int getH_season_l() {
            return h_season_l;
        }

        public void setH_season_l(int h_season_l) {
            this.h_season_l = h_season_l;
        }

        /**
         * Returns 0 both for a stored score of 0 and for a score that was never set, since the
         * field is a primitive int.
         */
        public int getH_score() {
            return h_score;
        }

        public void setH_score(int h_score) {
            this.h_score = h_score;
        }

        public String getA_team() {
            return a_team;
        }

        public void setA_team(String a_team) {
            this.a_team = a_team;
        }

        public String getA_team_nm() {
            return a_team_nm;
        }

        public void setA_team_nm(String a_team_nm) {
            this.a_team_nm = a_team_nm;
        }

        public int getA_season_w() {
            return a_season_w;
        }

        public void setA_season_w(int a_season_w) {
            this.a_season_w = a_season_w;
        }

        public int getA_season_d() {
            return a_season_d;
        }

        public void setA_season_d(int a_season_d) {
            this.a_season_d = a_season_d;
        }

        public int getA_season_l() {
            return a_season_l;
        }

        public void setA_season_l(int a_season_l) {
            this.a_season_l = a_season_l;
        }

        public int getA_score() {
            return a_score;
        }

        public void setA_score(int a_score) {
            this.a_score = a_score;
        }

        public int getGstatus() {
            return gstatus;
        }

        public void setGstatus(int gstatus) {
            this.gstatus = gstatus;
        }

        public String getInn() {
            return inn;
        }

        public void setInn(String inn) {
            this.inn = inn;
        }

        public String getTb() {
            return tb;
        }

        public void setTb(String tb) {
            this.tb = tb;
        }

        public int getStrike() {
            return strike;
        }

        public void setStrike(int strike) {
            this.strike = strike;
        }

        public int getBall() {
            return ball;
        }

        public void setBall(int ball) {
            this.ball = ball;
        }

        public int getOuts() {
            return outs;
        }

        public void setOuts(int outs) {
            this.outs = outs;
        }

        public String getSbo() {
            return sbo;
        }

        public void setSbo(String sbo) {
            this.sbo = sbo;
        }

        public String getBase_runner() {
            return base_runner;
        }

        public void setBase_runner(String base_runner) {
            this.base_runner = base_runner;
        }

        public String getH_vs_a() {
            return h_vs_a;
        }

        public void setH_vs_a(String h_vs_a) {
            this.h_vs_a = h_vs_a;
        }

        public String getH_pitcher() {
            return h_pitcher;
        }

        public void setH_pitcher(String h_pitcher) {
            this.h_pitcher = h_pitcher;
        }

        public String getH_pitcher_nm() {
            return h_pitcher_nm;
        }

        public void setH_pitcher_nm(String h_pitcher_nm) {
            this.h_pitcher_nm = h_pitcher_nm;
        }

        public String getH_pitcher_era() {
            return h_pitcher_era;
        }

        public void setH_pitcher_era(String h_pitcher_era) {
            this.h_pitcher_era = h_pitcher_era;
        }

        public String getH_pitcher_record() {
            return h_pitcher_record;
        }

        public void setH_pitcher_record(String h_pitcher_record) {
            this.h_pitcher_record = h_pitcher_record;
        }

        public String getH_pitcher_hittype() {
            return h_pitcher_hittype;
        }

        public void setH_pitcher_hittype(String h_pitcher_hittype) {
            this.h_pitcher_hittype = h_pitcher_hittype;
        }

        public String getA_pitcher() {
            return a_pitcher;
        }

        public void setA_pitcher(String a_pitcher) {
            this.a_pitcher = a_pitcher;
        }

        public String getA_pitcher_nm() {
            return a_pitcher_nm;
        }

        public void setA_pitcher_nm(String a_pitcher_nm) {
            this.a_pitcher_nm = a_pitcher_nm;
        }

        public String getA_pitcher_era() {
            return a_pitcher_era;
        }

        public void setA_pitcher_era(String a_pitcher_era) {
            this.a_pitcher_era = a_pitcher_era;
        }

        public String getA_pitcher_record() {
            return a_pitcher_record;
        }

        public void setA_pitcher_record(String a_pitcher_record) {
            this.a_pitcher_record = a_pitcher_record;
        }

        public String getA_pitcher_hittype() {
            return a_pitcher_hittype;
        }

        public void setA_pitcher_hittype(String a_pitcher_hittype) {
            this.a_pitcher_hittype = a_pitcher_hittype;
        }

        public String getNow_pitcher() {
            return now_pitcher;
        }

        public void setNow_pitcher(String now_pitcher) {
            this.now_pitcher = now_pitcher;
        }

        public String getNow_pitcher_nm() {
            return now_pitcher_nm;
        }

        public void setNow_pitcher_nm(String now_pitcher_nm) {
            this.now_pitcher_nm = now_pitcher_nm;
        }

        public String getNow_batter() {
            return now_batter;
        }

        public void setNow_batter(String now_batter) {
            this.now_batter = now_batter;
        }

        public String getNow_batter_nm() {
            return now_batter_nm;
        }

        public void setNow_batter_nm(String now_batter_nm) {
            this.now_batter_nm = now_batter_nm;
        }

        public String getH_end_pitcher() {
            return h_end_pitcher;
        }

        public void setH_end_pitcher(String h_end_pitcher) {
            this.h_end_pitcher = h_end_pitcher;
        }

        public String getH_end_pitcher_nm() {
            return h_end_pitcher_nm;
        }

        public void setH_end_pitcher_nm(String h_end_pitcher_nm) {
            this.h_end_pitcher_nm = h_end_pitcher_nm;
        }

        public String getA_end_pitcher() {
            return a_end_pitcher;
        }

        public void setA_end_pitcher(String a_end_pitcher) {
            this.a_end_pitcher = a_end_pitcher;
        }

        public String getA_end_pitcher_nm() {
            return a_end_pitcher_nm;
        }

        public void setA_end_pitcher_nm(String a_end_pitcher_nm) {
            this.a_end_pitcher_nm = a_end_pitcher_nm;
        }

        public String getBroadcasting() {
            return broadcasting;
        }

        public void setBroadcasting(String broadcasting) {
            this.broadcasting = broadcasting;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        /**
         * The save-pitcher accessors come after weather and list a_ before h_, the reverse of the
         * field order; method order has no effect on behaviour.
         */
        public String getA_save_pitcher() {
            return a_save_pitcher;
        }

        public void setA_save_pitcher(String a_save_pitcher) {
            this.a_save_pitcher = a_save_pitcher;
        }

        public String getH_save_pitcher() {
            return h_save_pitcher;
        }

        public void setH_save_pitcher(String h_save_pitcher) {
            this.h_save_pitcher = h_save_pitcher;
        }

        public String getCancel_cd() {
            return cancel_cd;
        }

        public void setCancel_cd(String cancel_cd) {
            this.cancel_cd = cancel_cd;
        }

        public String getCancel_nm() {
            return cancel_nm;
        }

        public void setCancel_nm(String cancel_nm) {
            this.cancel_nm = cancel_nm;
        }

        public String getGame_nm() {
            return game_nm;
        }

        public void setGame_nm(String game_nm) {
            this.game_nm = game_nm;
        }

        public String getLineup_yn() {
            return lineup_yn;
        }

        public void setLineup_yn(String lineup_yn) {
            this.lineup_yn = lineup_yn;
        }

        public String getToday_yn() {
            return today_yn;
        }

        public void setToday_yn(String today_yn) {
            this.today_yn = today_yn;
        }

        public String getDheader() {
            return dheader;
        }

        public void setDheader(String dheader) {
            this.dheader = dheader;
        }

        public String getPosition_mov_yn() {
            return position_mov_yn;
        }

        public void setPosition_mov_yn(String position_mov_yn) {
            this.position_mov_yn = position_mov_yn;
        }
    }
}
