/*
 * Holds one snapshot of a live game as plain fields with no methods: the ball, strike and out
 * count, the current pitcher and hitter with their figures, both teams with season records and
 * totals, a per-inning scoreboard list, lists of waiting and lineup players, and nested record
 * groups. Other code sets and reads every value directly. The nested types are non-static inner
 * classes, so building one with new needs an enclosing BPLivePtsInfo instance, and their fields
 * without a modifier can be read only from inside this package.
 */
package com.fensatra.baseball_common.function.server.serverdata.S2i;

import java.util.List;

public class BPLivePtsInfo {

    public String result_cd;
    public String result_msg;
    public String juja;
    /**
     * juja and juja_info are separate fields; the string is not derived from the nested object, so
     * code that updates one must update the other itself.
     */
    public JujaInfo juja_info;

    public String tb;
    public int ball;
    public int strike;
    public int outs;
    public String now_pitcher_team;
    public String now_pitcher_team_nm;
    public String now_pitcher_pcode;
    public String now_pitcher_backnum;
    public String now_pitcher_name;
    public String now_pitcher_type;
    public int now_pitcher_hit;
    public int now_pitcher_run;
    public int now_pitcher_bb;
    public int now_pitcher_kk;
    public int now_pitcher_ball_cnt;
    public int now_pitcher_strike_cnt;
    public String now_pitcher_inn;
    public String h_team;
    public String a_team;
    public String h_team_nm;
    public String a_team_nm;
    public int h_season_w;
    public int h_season_l;
    public int h_season_d;
    public int a_season_w;
    public int a_season_l;
    public int a_season_d;
    /**
     * Each ScoreBoardInfo entry carries its own inning, side and team, so one list can hold the
     * entries of both teams, and readers must filter by team or tb rather than rely on list
     * position.
     */
    public List<ScoreBoardInfo> scoreboard;
    public int h_score;
    public String a_score;
    public int h_hit;
    public int a_hit;
    public int h_error;
    public int a_error;
    public int h_bb;
    public int a_bb;
    public List<WaitInfo> wait;
    public List<SubiInfo> subi;
    public String now_hitter_backnum;
    public String now_hitter_type;
    public String now_hitter_name;
    public String now_hitter_team;
    public String now_hitter_team_nm;
    public String now_hitter_pcode;
    public String now_hitter_result;
    public int now_hitter_ab;
    public int now_hitter_hit;
    public String now_hitter_batorder;
    public String now_hitter_ilsun;
    public LastInfo last;
    public PvpInfo pvp;
    public String gdate;
    public String gmkey;
    public String gweek;
    public String change_ck;
    public String stadium_nm;
    public String stadium;
    public String update_time;
    public VsRecordInfo vs_record;
    public String gtime;
    public int gstatus;
    public String inn;
    /**
     * Like the other lists here, this stays null until something assigns it, so readers must check
     * before iterating.
     */
    public List<SzoneInfo> szoneInfoList;

    /**
     * Three parallel field groups indexed 1 to 3; only the pcode and name fields are public, while
     * the backnum and counter fields are package-private.
     */
    public class JujaInfo
    {
        public String b1_pcode;
        public String b2_pcode;
        public String b3_pcode;

        public String b1_name;
        public String b2_name;
        public String b3_name;

        String b1_backnum;
        String b2_backnum;
        String b3_backnum;

        int b1_cs;
        int b2_cs;
        int b3_cs;

        int b1_sb;
        int b2_sb;
        int b3_sb;
    }

    //대기타자
    public class WaitInfo
    {
        String t_id;
        String pcode;
        public String name;
        public String backnum;
        String batorder;
        String tb;
    }

    /**
     * The class and all its fields are package-private, so code outside this package can hold a
     * SubiInfo from the subi list but cannot read any of its values.
     */
    class SubiInfo
    {
        String pcode;
        String backnum;
        String name;
        String pos;
    }

    class LastInfo
    {
        int ab;
        int hr;
        int rbi;
        int hit;
        String hra;
    }

    class PvpInfo
    {
        int ab;
        int hit;
        int kk;
        int hr;
        int bb;
    }
    class VsRecordInfo
    {
        int ab;
        int hit;
        int rbi;
        String hra;
        int hr;
    }

    /**
     * x and y are ints while speed and stuff stay Strings, so callers must parse speed before
     * doing any arithmetic with it.
     */
    class SzoneInfo
    {
        int x;
        int y;
        String stuff;
        String speed;
        String result;
        String ball_type;
        int ball_cnt;
    }

    /*------------------------------------------------------------------------*/
    //스코어보드 관련 내부 클래스
    public class ScoreBoardInfo
    {
        /**
         * inn : 1
         * tb : T
         * team : SS
         * team_nm : 삼성
         * score : 0
         */

        public String inn;
        public String tb;
        public String team;
        public String team_nm;
        /**
         * score is the only numeric field in this class; inn stays a String even though the sample
         * value above is a number, so inning checks compare text.
         */
        public int score;
    }
}
