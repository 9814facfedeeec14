/*
 * Declares what a player UI accepts: an ECP event listener, foreground and background notices, and
 * release.
 */
package kr.co.solrolio.player.ui.baseballplay;

import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;

public interface BPPlayerUIInterface {

    void setECPListener(CudoPlayerController.OnECPEventListener listener);
    void appForeground();
    void appBackground();
    void release();

}
