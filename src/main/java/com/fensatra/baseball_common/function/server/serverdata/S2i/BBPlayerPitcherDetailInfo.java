/*
 * Holds one pitcher's profile and stat line as a mutable bean. It has the same pcode, team_nm,
 * name, position, birth_ds, age and backnum fields as the hitter bean, plus today's total_pit,
 * strike and ball values, season figures, and a result code, message and update time. Each private
 * field has one getter and one setter that store and return the value unchanged; nothing is
 * parsed, checked or derived.
 */
package com.fensatra.baseball_common.function.server.serverdata.S2i;

public class BBPlayerPitcherDetailInfo {
	private String pcode;
	private String team_nm;
	private String name;
	private String position;
	private String birth_ds;
	private String age;
	private String backnum;
	/**
	 * today_total_pit, today_strike and today_ball are separate Strings, and nothing here checks
	 * that the last two add up to the first.
	 */
	private String today_total_pit;
	private String today_strike;
	private String today_ball;
	/**
	 * season_era is text like every other figure, so a reader must parse it and decide what an
	 * empty or null value means.
	 */
	private String season_era;
	private String season_win;
	private String season_lose;
	private String season_save;
	private String season_hold;
	/**
	 * season_kk and season_hr also appear in the hitter bean as Strings, but the copies are
	 * separate.
	 */
	private String season_kk;
	private String season_hit;
	private String season_hr;
	private String season_bb;
	/**
	 * season_inn and season_inn_fraction are stored apart and no method here joins them, so a
	 * display that needs both must read both getters.
	 */
	private String season_inn;
	private String season_inn_fraction;

	/**
	 * result_cd, result_msg and update_time mirror the fields of the same names in the hitter
	 * bean, but with no shared type a change there is not carried here.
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

	public String getToday_total_pit() {
		return today_total_pit;
}

	public void setToday_total_pit(String today_total_pit) {
		this.today_total_pit = today_total_pit;
	}

	public String getToday_strike() {
		return today_strike;
	}

	public void setToday_strike(String today_strike) {
		this.today_strike = today_strike;
	}

	public String getToday_ball() {
		return today_ball;
	}

	public void setToday_ball(String today_ball) {
		this.today_ball = today_ball;
	}

	public String getSeason_era() {
		return season_era;
	}

	public void setSeason_era(String season_era) {
		this.season_era = season_era;
	}

	public String getSeason_win() {
		return season_win;
	}

	public void setSeason_win(String season_win) {
		this.season_win = season_win;
	}

	public String getSeason_lose() {
		return season_lose;
	}

	public void setSeason_lose(String season_lose) {
		this.season_lose = season_lose;
	}

	public String getSeason_save() {
		return season_save;
	}

	public void setSeason_save(String season_save) {
		this.season_save = season_save;
	}

	public String getSeason_hold() {
		return season_hold;
	}

	public void setSeason_hold(String season_hold) {
		this.season_hold = season_hold;
	}

	public String getSeason_kk() {
		return season_kk;
	}

	public void setSeason_kk(String season_kk) {
		this.season_kk = season_kk;
	}

	public String getSeason_hit() {
		return season_hit;
	}

	public void setSeason_hit(String season_hit) {
		this.season_hit = season_hit;
	}

	public String getSeason_hr() {
		return season_hr;
	}

	public void setSeason_hr(String season_hr) {
		this.season_hr = season_hr;
	}

	public String getSeason_bb() {
		return season_bb;
	}

	public void setSeason_bb(String season_bb) {
		this.season_bb = season_bb;
	}

	public String getSeason_inn() {
		return season_inn;
	}

	public void setSeason_inn(String season_inn) {
		this.season_inn = season_inn;
	}

	public String getSeason_inn_fraction() {
		return season_inn_fraction;
	}

	public void setSeason_inn_fraction(String season_inn_fraction) {
		this.season_inn_fraction = season_inn_fraction;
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
