/*
 * Mutable holder for one game entry, with no logic beyond getters and setters and no validation.
 * For each of the two team sides, marked by the a and h prefixes, it holds a logo, name, score,
 * code and pitcher strings. It also holds game-level texts, checked and serviced flags and an int
 * status. Some String fields start as "" and others as null, which callers must tell apart.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu;

import android.graphics.drawable.Drawable;

public class BPStadiumMatchList {
    /**
     * Stays null until set.
     */
    private String gameKey;
    /**
     * The setter stores the given Drawable reference itself, so the same object may also be held
     * elsewhere.
     */
    private Drawable aTeamLogo;
    /**
     * Team names start as "" rather than null, so reading one before it is set gives an empty
     * string.
     */
    private String aTeamName = "";
    /**
     * Scores start at 0 until a setter runs.
     */
    private int aTeamScore = 0;
    private Drawable hTeamLogo;
    private String hTeamName = "";
    private int hTeamScore = 0;
    /**
     * tb, bso, gameState, stadium and gameTime all start as "".
     */
    private String tb = "";
    private String bso = "";
    private String gameState = "";
    private String stadium = "";
    private String gameTime = "";
    /**
     * Both flags start false.
     */
    private boolean isChecked = false;
    private boolean isServiced = false;
    /**
     * An int with no declared range, defaulting to 0.
     */
    private int gStatus;
    private String baseRunner = "";
    /**
     * Unlike most texts, title starts null.
     */
    private String title;

    /**
     * All pitcher fields start null, not "", so unset values read as null.
     */
    private String a_pitcher;
    private String a_pitcher_nm;
    private String a_end_pitcher_nm;
    private String a_pitcher_era;
    private String a_pitcher_record;

    private String h_pitcher;
    private String h_pitcher_nm;
    private String h_end_pitcher_nm;
    private String h_pitcher_era;
    private String h_pitcher_record;

    /**
     * Save-pitcher fields also start null.
     */
    private String a_save_pitcher;
    private String h_save_pitcher;

    /**
     * Team codes start null and are stored separately from the team names.
     */
    private String a_team_code;
    private String h_team_code;

    public String getGameKey() {
        return gameKey;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public Drawable getaTeamLogo() {
        return aTeamLogo;
    }

    public void setaTeamLogo(Drawable aTeamLogo) {
        this.aTeamLogo = aTeamLogo;
    }

    public String getaTeamName() {
        return aTeamName;
    }

    /**
     * No null check, so passing null replaces the "" default with null.
     */
    public void setaTeamName(String aTeamName) {
        this.aTeamName = aTeamName;
    }

    public int getaTeamScore() {
        return aTeamScore;
    }

    public void setaTeamScore(int aTeamScore) {
        this.aTeamScore = aTeamScore;
    }

    public Drawable gethTeamLogo() {
        return hTeamLogo;
    }

    public void sethTeamLogo(Drawable hTeamLogo) {
        this.hTeamLogo = hTeamLogo;
    }

    public String gethTeamName() {
        return hTeamName;
    }

    public void sethTeamName(String hTeamName) {
        this.hTeamName = hTeamName;
    }

    public int gethTeamScore() {
        return hTeamScore;
    }

    /**
     * Takes any int, including negatives.
     */
    public void sethTeamScore(int hTeamScore) {
        this.hTeamScore = hTeamScore;
    }

    public String getTb() {
        return tb;
    }

    public void setTb(String tb) {
        this.tb = tb;
    }

    public String getBso() {
        return bso;
    }

    public void setBso(String bso) {
        this.bso = bso;
    }

    public String getGameState() {
        return gameState;
    }

    public void setGameState(String gameState) {
        this.gameState = gameState;
    }

    public String getStadium() {
        return stadium;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    /**
     * Flag only. Nothing in this class ties it to other fields.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getgStatus() {
        return gStatus;
    }

    /**
     * Stores the status as given; no value is checked.
     */
    public void setgStatus(int gStatus) {
        this.gStatus = gStatus;
    }

    public boolean isServiced() {
        return isServiced;
    }

    public void setServiced(boolean serviced) {
        isServiced = serviced;
    }

    public String getBaseRunner() {
        return baseRunner;
    }

    /**
     * Like the other setters, this overwrites the "" default without a check.
     */
    public void setBaseRunner(String baseRunner) {
        this.baseRunner = baseRunner;
    }

    public String getGameTime() {
        return gameTime;
    }

    public void setGameTime(String gameTime) {
        this.gameTime = gameTime;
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

    public String getA_end_pitcher_nm() {
        return a_end_pitcher_nm;
    }

    public void setA_end_pitcher_nm(String a_end_pitcher_nm) {
        this.a_end_pitcher_nm = a_end_pitcher_nm;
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

    public String getH_end_pitcher_nm() {
        return h_end_pitcher_nm;
    }

    public void setH_end_pitcher_nm(String h_end_pitcher_nm) {
        this.h_end_pitcher_nm = h_end_pitcher_nm;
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

    public String getA_team_code() {
        return a_team_code;
    }

    public void setA_team_code(String a_team_code) {
        this.a_team_code = a_team_code;
    }

    public String getH_team_code() {
        return h_team_code;
    }

    public void setH_team_code(String h_team_code) {
        this.h_team_code = h_team_code;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Like every setter here, this assigns the argument directly, null included.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
