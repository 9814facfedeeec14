/*
 * Process-wide holder for the current viewer's session data: login identifiers, device MAC and
 * model, season and game date, time-machine and game keys, a popup layout map and a few flags. One
 * lazily created instance is shared through getInstance, and callers read and write fields with
 * plain getters and setters. Several string getters turn null into an empty string, while others
 * return the stored value as is. clearInfo resets only the game-user nickname and initGameInfo
 * only empties the game info list.
 */
package com.fensatra.baseball_common.function;

import java.util.ArrayList;
import java.util.Map;

public class BPUserInformation {
    /**
     * Single shared object; stays null until the first getInstance call.
     */
    private static BPUserInformation instance;

    public static final String POPUP_WIDTH = "BP_POPUP_PLAY_WIDTH";
    public static final String POPUP_HEIGHT = "BP_POPUP_PLAY_HEIGHT";
    public static final String POPUP_X = "BP_POPUP_PLAY_X";
    public static final String POPUP_Y = "BP_POPUP_PLAY_Y";

    private Map<String, Integer> popupLayoutParams;
    public boolean isLGU = true;
    public boolean isMVNO = false;
    public String loginType = ""; //normal, sns
    private String nickname = ""; //SNS 닉네임 등
    private String sa_id = ""; //노말 아이디(영문숫자)
    private String enc_sa_id = ""; //넘지 정보(SNS아이디 or 전화번호의 encoding)
    private String stb_mac = "";
    private String season = "";
    private String model_name = "";
    private String gamedate = "";
    private String myteam = "";  //optional
    private String timemachineId = "";
    private String timemachineTime = "";
    private String gameKey = ""; //게임키
    private boolean isTimemachineMode = false;
    private boolean isOmniview = false;

    public String mSendbirdAppId = "YOUR_SENDBIRD_APP_ID";
    public String mSendbirdAppToken = "YOUR_SENDBIRD_APP_TOKEN";

    private String mS2iGameUserNickname = null;

    private boolean isJoinVideoPlan = false;

    private ArrayList<Map<String, String>> gameInfo;


    /* 클래스 인스턴스(private 타입) */
    private BPUserInformation()
    {
        // The list is created here once per instance; initGameInfo later empties this same list
        // rather than replacing it.
        if(gameInfo==null)
            gameInfo = new ArrayList<Map<String, String>>();
    }

    /* 인스턴스 가져가는(public 타입) static 메소드*/
    public static BPUserInformation getInstance()
    {
        /* 인스턴스 없으면 생성*/
        if(instance == null) {
            // Created on first call only; every later call returns the same object, so all callers
            // see one set of fields.
            instance = new BPUserInformation();
        }
        return instance;
    }

    /**
     * Only the game-user nickname is reset; login identifiers, game date and all flags keep their
     * values.
     */
    public void clearInfo() {
        mS2iGameUserNickname = null;
    }

    public void initGameInfo() {
        if(gameInfo!=null)
            gameInfo.clear();
    }

    /**
     * Setters accept null, so this getter maps null back to "" and callers can use the result
     * without a null check.
     */
    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSa_id() {
        return sa_id == null ? "" : sa_id;
    }

    public void setSa_id(String sa_id) {
        this.sa_id = sa_id;
    }

    /**
     * Unlike getSa_id, no null mapping: a null given to setEnc_sa_id comes back as null.
     */
    public String getEnc_sa_id() {
        return enc_sa_id;
    }

    public void setEnc_sa_id(String enc_sa_id) {
        this.enc_sa_id = enc_sa_id;
    }

    public String getStb_mac() {
        return stb_mac == null ? "" : stb_mac;
    }

    public void setStb_mac(String stb_mac) {
        this.stb_mac = stb_mac;
    }

    public String getSeason() {
        return season == null ? "" : season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getGamedate() {
        return gamedate == null ? "" : gamedate;
    }

    public String getMyteam() {
        return myteam == null ? "" : myteam;
    }

    public void setMyteam(String myteam) {
        this.myteam = myteam;
    }

    public void setGamedate(String gamedate) {
        this.gamedate = gamedate;
    }

    /**
     * Returns the stored value as is, so it can be null if the setter received null.
     */
    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    /**
     * Stays null until setPopupLayoutParams is called; the caller's map reference itself is stored
     * and returned.
     */
    public Map<String, Integer> getPopupLayoutParams() {
        return popupLayoutParams;
    }

    public void setPopupLayoutParams(Map<String, Integer> popupLayoutParams) {
        this.popupLayoutParams = popupLayoutParams;
    }

    public String getTimemachineId() {
        return timemachineId;
    }

    public void setTimemachineId(String timemachineId) {
        this.timemachineId = timemachineId;
    }

    public String getTimemachineTime() {
        return timemachineTime;
    }

    public void setTimemachineTime(String timemachineTime) {
        this.timemachineTime = timemachineTime;
    }

    public String getGameKey() {
        return gameKey;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public boolean getIsOmniview() {
        return isOmniview;
    }

    /**
     * Only the exact string "Y" turns omniview on; null, "y", "N" or any other value turns it off.
     */
    public void setIsOmniview(String isView) {
        if(isView != null && isView.equals("Y")) isOmniview = true;
        else isOmniview = false;
    }

    public boolean isTimemachineMode() {
        return isTimemachineMode;
    }

    public void setTimemachineMode(boolean timemachineMode) {
        isTimemachineMode = timemachineMode;
    }

    /**
     * Starts as null and returns to null after clearInfo, so callers must handle null here.
     */
    public String getmS2iGameUserNickname() {
        return mS2iGameUserNickname;
    }

    public void setmS2iGameUserNickname(String mS2iGameUserNickname) {
        this.mS2iGameUserNickname = mS2iGameUserNickname;
    }


    public boolean isJoinVideoPlan() {
        return this.isJoinVideoPlan;
    }

    public void setJoinVideoPlan(boolean isJoinVideoPlan) {
        this.isJoinVideoPlan = isJoinVideoPlan;
    }
}
