/*
 * Wraps the live player view to drive a panoramic sub-view stream, and forwards ECP events,
 * buffering popups and sub-view start errors to a panoramic listener. setPanoramicSubPlayerInfo
 * registers the buffering callback, sets the bandwidths and starts playback.
 * changePanoramicPlayerInfo stops playback, swaps in new player info and quality, and runs that
 * setup again. The surface for the sub-view is set through setSubSurfaceView, and startSubView
 * reports a nonzero error code to the listener.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.panoramic;

import android.content.Context;
import android.view.Surface;

import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerControllerUICallback;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.common.BBOnLivePlayerView;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;

public class BBPanoramicOnLivePlayerView extends BBOnLivePlayerView {

    private BBPanoramicOnLivePlayerViewListener listener;
    private boolean is8KVideo;
    private Context context;

    public BBPanoramicOnLivePlayerView(Context context, BPPlayerInfo playerInfo, BBPanoramicOnLivePlayerViewListener listener, BBOnLivePlayerViewListener onLiveListener) {
        super(context, playerInfo, onLiveListener);
        this.listener = listener;
    }

    @Override
    protected void setECPEvent(int eventType, int eventValue) {
        // The base handling runs first, then the panoramic listener gets the same event type and
        // value.
        super.setECPEvent(eventType, eventValue);
        if (listener != null) {
            listener.onECPEvnet(eventType, eventValue);
        }
    }

    public void setPanoramicSubPlayerInfo() {
        playerView.setPanoramicViewPlayInfo(playerInfo,
               new CudoPlayerControllerUICallback() {
                   @Override
                   public void onBuffering(CPC_POPUP_TYPE type, String strMessage, String[] strButton, boolean[] isVisible) {
                       if (listener != null) {
                           listener.onBuffering(type, strMessage, strButton, isVisible);
                       }
                   }

                   @Override
                   public void onBufferingDone() {
                       if (listener != null) {
                           listener.onBufferingDone();
                       }
                   }
                });

        // is8KVideo is false until changePanoramicPlayerInfo sets it. A first call made directly
        // therefore uses 20000000 for the sub-view, and 40000000 is used only after a switch to
        // 8K.
        long bps;
        if (is8KVideo == true) {
            bps = 40000000L;
        } else {
            bps = 20000000L;
        }

        // The fixed bandwidth stays 2000000 whatever the quality; only the sub-view bandwidth
        // depends on is8KVideo.
        playerView.setFixedBandwidth(2000000L);
        playerView.setSubviewBandwidth(true, false, bps);
        playerView.startPlayer();
    }

    public void changePanoramicPlayerInfo(BPPlayerInfo playerInfo, boolean is8KVideo) {
        // Stops both the sub-view and the main player before new info is assigned. The flag must
        // be set before setPanoramicSubPlayerInfo, which reads it to pick the bandwidth.
        stopPlayer();
        this.playerInfo = playerInfo;
        this.is8KVideo = is8KVideo;
        setPanoramicSubPlayerInfo();
    }

    public void sendEvnetPopupButton(CudoPlayerControllerUICallback.CPC_POPUP_TYPE type, int index) {
        playerView.sendEventPopupButton(type, index);
    }
    public void setSubSurfaceView(Surface surface) {
        playerView.setSubSurfaceView(surface, null, null, null);
    }

    public void startSubView() {
        // Any nonzero return counts as failure. The code is not passed on; the listener only gets
        // onErrorPanoramicView.
        int errCode = playerView.startSubViewPlayer();
        if (errCode != 0) {
            if (listener != null) {
                listener.onErrorPanoramicView();
            }
        }
    }

    public void stopPlayer() {
        playerView.stopSubViewPlayer();
        playerView.stopPlayer();
    }

    /**
     * Stops the sub-view first and then the main player, in the same order as stopPlayer.
     */
    public void appBackground() {
        playerView.stopSubViewPlayer();
        playerView.stopPlayer();
    }
    /**
     * Restarts only the main player; the sub-view is not started here.
     */
    public void appForground() {
        playerView.startPlayer();
    }
    public interface BBPanoramicOnLivePlayerViewListener {
        public void onErrorPanoramicView();

        public void onECPEvnet(int eventType, int eventValue);

        public void onBuffering(CudoPlayerControllerUICallback.CPC_POPUP_TYPE popType, String msg,
                                String btnTxt[], boolean isCancelable[]);

        public void onBufferingDone();
    }
}
