/*
 * Carries one message between the AR glass panel activities over EventBus: a type fixed at
 * construction plus optional payloads set afterwards, each left null, 0 or false when the sender
 * doesn't fill it.
 */
package kr.co.solrolio.player.ui.baseballplay.somedevices.nreal;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;

public class BBEventBusNrealActivity {
    /**
     * BBNrealActivityBase and its subclasses switch on this to decide how to react.
     */
    EventType mType;
    String[] mOnSendPlayArrayId;
    protected ArrayList<BPPlayerInfo> payInfoList;
    /**
     * Receivers of EVENT_GAME_CHANGED call getGameKey on this, so that event must carry a non-null
     * player info; EVENT_NREAL_LEFT_ON_SEND_PLAY instead carries mOnSendPlayArrayId.
     */
    protected BPPlayerInfo playerInfo;
    int bottomButtonType;
    boolean pitchControllerIsVisible;

    public enum EventType {
        EVENT_GAME_CHANGED,             // 게임 변경
        EVENT_NREAL_LEFT_ON_SEND_PLAY,  //멀티뷰 변경 액션
        EVENT_CENTER_TOUCHED,           // 중앙 화면 터치
        EVENT_REFRESH_INFO
    }

    public BBEventBusNrealActivity(EventType type) {
        mType = type;
    }

    public EventType getType() {
        return mType;
    }

    public String[] getmOnSendPlayArrayId() {
        return mOnSendPlayArrayId;
    }

    public void setmOnSendPlayArrayId(String[] mOnSendPlayArrayId) {
        this.mOnSendPlayArrayId = mOnSendPlayArrayId;
    }

    public ArrayList<BPPlayerInfo> getPayInfoList() { return payInfoList; }

    public void setPayInfoList(ArrayList<BPPlayerInfo> payInfoList) { this.payInfoList = payInfoList; }

    public BPPlayerInfo getPlayerInfo() { return playerInfo; }

    public void setPlayerInfo(BPPlayerInfo playerInfo) { this.playerInfo = playerInfo; }

    public int getBottomButtonType() {
        return bottomButtonType;
    }

    public void setBottomButtonType(int bottomButtonType) {
        this.bottomButtonType = bottomButtonType;
    }

    public boolean getPitchControllerIsVisible() { return pitchControllerIsVisible; }

    public void setPitchControllerIsVisible(boolean pitchControllerIsVisible) { this.pitchControllerIsVisible = pitchControllerIsVisible; }
}
