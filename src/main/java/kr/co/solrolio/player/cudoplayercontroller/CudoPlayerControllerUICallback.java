/*
 * Callback the player UI implements to show a buffering popup of retry or exit type, with message,
 * button labels and visibility flags, and to dismiss it.
 */
package kr.co.solrolio.player.cudoplayercontroller;

public interface CudoPlayerControllerUICallback {
    enum CPC_POPUP_TYPE{
        POPUP_TYPE_BUFFER_RETRY,
        POPUP_TYPE_BUFFER_EXIT
    }
    void onBuffering(CPC_POPUP_TYPE type, String strMessage, String[] strButton, boolean[] isVisible);

    void onBufferingDone();
}
