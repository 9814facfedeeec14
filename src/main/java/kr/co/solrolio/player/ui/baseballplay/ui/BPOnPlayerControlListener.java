/*
 * Defines the callbacks a player view uses to report popup drags or resizes, with the raw touch
 * event, and discrete requests such as exit or mode switches.
 */
package kr.co.solrolio.player.ui.baseballplay.ui;

import android.view.MotionEvent;

public interface BPOnPlayerControlListener {

    enum PopupFrameChangeEvent
    {
        POPUP_CHANGE_POSITION,
        POPUP_CHANGE_SIZE
    }

    enum PlayerEvent
    {
        PLAYER_EVENT_POPUP_EXIT,
        PLAYER_EVENT_CALL_FULLPLAYER,
        PLAYER_EVENT_CALL_WEB,
        PLAYER_EVENT_CALL_AUDIOMODE
    }


    void onPopupFrameChange(MotionEvent e, PopupFrameChangeEvent type);
    void onPlayerEvent(PlayerEvent type);

}
