/*
 * Holds one hitter's profile and stat line as a mutable bean: pcode, team_nm, name, position,
 * birth_ds, age and backnum, today's stand and hit values, a set of season figures, and a result
 * code, message and update time. Each private field has one getter and one setter that store and
 * return the value as it is, with no parsing, checks or derived values.
 */
package com.fensatra.baseball_common.function.server.serverdata.S2i;

public class BBPlayerHitterDetailInfo {
    private String pcode;
    private String team_nm;
    private String name;
    private String position;
    private String birth_ds;
    /**
     * age is kept as text next to birth_ds, and nothing here works one out from the other, so the
     * two can disagree if only one of them is set.
     */
    private String age;
    private String backnum;
    /**
     * The today_ values are Strings, not numbers, and read null until set.
     */
    private String today_stand;
    private String today_hit;
    /**
     * Every season_ figure, rates and counts alike, is a String. A reader must parse it before any
     * arithmetic or comparison, because comparing the text itself orders 10 before 9.
     */
    private String season_hra;
    private String season_hr;
    private String season_hit;
    private String season_rbi;
    private String season_run;
    private String season_sb;
    private String season_obp;
    /**
     * season_kk also exists in the pitcher bean, but the two classes share no base type, so a
     * change to one does not carry over to the other.
     */
    private String season_kk;
    /**
     * The result and update fields are repeated in each response bean shown here, each as its own
     * separate copy.
     */
    private String result_cd;
    private String result_msg;
    private String update_time;

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getTeam_nm() {
        return team_nm;
    }

    public void setTeam_nm(String team_nm) {
        this.team_nm = team_nm;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBirth_ds() {
        return birth_ds;
    }

    public void setBirth_ds(String birth_ds) {
        this.birth_ds = birth_ds;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBacknum() {
        return backnum;
    }

    public void setBacknum(String backnum) {
        this.backnum = backnum;
    }

    public String getToday_stand() {
        return today_stand;
    }

    public void setToday_stand(String today_stand) {
        this.today_stand = today_stand;
    }

    public String getToday_hit() {
        return today_hit;
    }

    public void setToday_hit(String today_hit) {
        this.today_hit = today_hit;
    }

    public String getSeason_hra() {
        return season_hra;
    }

    public void setSeason_hra(String season_hra) {
        this.season_hra = season_hra;
    }

    public String getSeason_hr() {
        return season_hr;
    }

    public void setSeason_hr(String season_hr) {
        this.season_hr = season_hr;
    }

    public String getSeason_hit() {
        return season_hit;
    }

    public void setSeason_hit(String season_hit) {
        this.season_hit = season_hit;
    }

    public String getSeason_rbi() {
        return season_rbi;
    }

    public void setSeason_rbi(String season_rbi) {
        this.season_rbi = season_rbi;
    }

    public String getSeason_run() {
        return season_run;
    }

    public void setSeason_run(String season_run) {
        this.season_run = season_run;
    }

    public String getSeason_sb() {
        return season_sb;
    }

    public void setSeason_sb(String season_sb) {
        this.season_sb = season_sb;
    }

    public String getSeason_obp() {
        return season_obp;
    }

    public void setSeason_obp(String season_obp) {
        this.season_obp = season_obp;
    }

    public String getSeason_kk() {
        return season_kk;
    }

    public void setSeason_kk(String season_kk) {
        this.season_kk = season_kk;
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
}
