/*
 * Declares the callbacks that a player screen uses to report to its host. The host hears about
 * section and screen-size changes, login and pairing requests, player state, status logs, web
 * events and statistics, and it keeps a keyed string store. The two enums tell the host which
 * event and which player mode a sendToWeb call describes.
 */
package kr.co.solrolio.player.ui.baseballplay;

import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;

public interface PlayerEventInterface {

    void onChangeSection(String section);
    void onShowLogin();
    void onShowPairingPage();
    void onChangeScreenSize();
    void onChangePlayerState(int state);
    void showFullPlayerFromPopupPlayer(BPPlayerInfo info);
    void onPlayerHmsStatusLog(String command, String state, String step, String emsg, String vodUrl, String chUrl, String status);
    /**
     * isOAB is a boolean here but a String in sendStatisticsValue, so a caller that forwards it
     * from one method to the other must convert it.
     */
    void sendToWeb(EVENT_TYPE eventType, PLAYER_TYPE playerType, String eventMessage, String channelInfo, String callApp, String eventName, String callFrom, boolean isOAB);
    void sendStatisticsValue(String section, String stats, String sub_stats, String stats_area, String stats_name, String chl_user, String systitle, String search_key, String etc_info, String button, String event_name, String callFrom, String videoId, String epsdId, String channel, String isOAB);
    void setNative(String key, String info);
    String getNative(String key, String def);

    enum EVENT_TYPE {
        EVENT_TYPE_CLOSE,
        EVENT_TYPE_CALL_APP,
        EVENT_TYPE_POPUP_OPEN,
        EVENT_TYPE_POPUP_AUDIOMODE,
    }

    enum PLAYER_TYPE {
        PLAYER_FULL_LIVE,
        PLAYER_POPUP_LIVE,
        PLAYER_FULL_VOD,
        PLAYER_POPUP_VOD,
    }
}
