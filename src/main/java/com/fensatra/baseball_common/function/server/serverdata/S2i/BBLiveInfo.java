/*
 * Holds one live-game snapshot as a plain mutable bean: the h_ and a_ sides' codes, names and
 * scores, the inn and tb text, the strike, ball, outs and pitcnt numbers, the base_runner text,
 * and a result code, message and update time. Each private field is reached only through its own
 * getter and setter, with no checks or derived values, so the code that fills or reads it decides
 * every format.
 */
package com.fensatra.baseball_common.function.server.serverdata.S2i;

public class BBLiveInfo {
    private String gmkey;
    private String h_team;
    private String h_team_nm;
    /**
     * The scores and the count fields below are int, so they read 0 until set, and a missing value
     * cannot be told apart from a real 0; the String fields read null instead.
     */
    private int h_score;
    private String a_team;
    private String a_team_nm;
    private int a_score;
    /**
     * inn and tb are kept as text and are not parsed or checked anywhere here.
     */
    private String inn;
    private String tb;
    /**
     * strike, ball, outs and pitcnt have no range check, so a setter stores any int, negative ones
     * included.
     */
    private int strike;
    private int ball;
    private int outs;
    private int pitcnt;
    /**
     * base_runner is a single String that this class does not split or interpret.
     */
    private String base_runner;
    private String result_cd;
    private String result_msg;
    /**
     * update_time is raw text; nothing here turns it into a time value.
     */
    private String update_time;

    public String getGmkey() {
        return gmkey;
    }

    public void setGmkey(String gmkey) {
        this.gmkey = gmkey;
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

    public int getA_score() {
        return a_score;
    }

    public void setA_score(int a_score) {
        this.a_score = a_score;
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

    public int getPitcnt() {
        return pitcnt;
    }

    public void setPitcnt(int pitcnt) {
        this.pitcnt = pitcnt;
    }

    public String getBase_runner() {
        return base_runner;
    }

    public void setBase_runner(String base_runner) {
        this.base_runner = base_runner;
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
