/*
 * Wraps the inherited player view as a picture-in-picture player for the replay screen, set up for
 * either live or replay playback. The constructor lets the superclass build playerView and then
 * tunes it in setPlayerInfo. startPlayer and stopPlayer drive playback and notify a
 * BBReplayOnLivePlayerViewListener. hidePlayerView tears the player down completely, after which
 * start, stop and sync-time calls skip the player.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay;

import android.app.Activity;
import android.content.Context;

import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.CLog;

import kr.co.solrolio.player.cudoplayercontroller.CudoFunctionSetting;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.common.BBOnLivePlayerView;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;

public class BB4DReplayOnLivePlayerView extends BBOnLivePlayerView {
    private BBReplayOnLivePlayerViewListener viewListener;
    private boolean isLive = false;

    public BB4DReplayOnLivePlayerView(Context context, BPPlayerInfo playerInfo, boolean isLive, BBOnLivePlayerView.BBOnLivePlayerViewListener listener, BBReplayOnLivePlayerViewListener viewListener) {
        super(context, playerInfo, listener);
        this.viewListener = viewListener;
        this.isLive = isLive;
        // Called after isLive is stored, because setPlayerInfo picks the bandwidth and sync mode
        // from it.
        setPlayerInfo();
    }

    @Override
    public void hidePlayerView() {
        // 4DFinly에서는 기존 것을 날려버리고 다시 만들어야 한다.
        if (playerView != null) {
            // The player is stopped and released before its views are cleared. The view changes go
            // to the UI thread, while playerView is set to null right away.
            playerView.stopPlayer();
            playerView.release();
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    surfaceLayout.setBackgroundColor(0x00FFFFFF);
                    surfaceLayout.removeAllViews();
                }
            });
            playerView = null;
        }
    }

    @Override
    protected void setECPEvent(int eventType, int value) {
        super.setECPEvent(eventType, value);
    }

    public void setSyncMode() {
        // Here live and replay both get a fixed bandwidth of 1000000, whereas setPlayerInfo gives
        // replay 2000000; external sync is on only for live.
        playerView.setFixedBandwidth(1000000);
        if(isLive) {
            playerView.setExternSyncMode(true, 0);
        }
        else {
            playerView.setExternSyncMode(false, 0);
        }
    }

    public void startPlayer() {
        CLog.d("[FDReplay] pip start");
        if(playerView != null) {
            playerView.startPlayer();
        }
        // The listener is notified even after the player has been torn down.
        if(viewListener != null) {
            viewListener.onPipStart();
        }
    }

    public void stopPlayer() {
        CLog.d("[FDReplay] pip stop");
        if(playerView != null) {
            playerView.stopPlayer();
        }
        if(viewListener != null) {
            viewListener.onPipStaop();
        }
    }
    public void setExternSyncTime(String syncTime) {
        if(playerView != null) {
            playerView.setExternSyncTime(syncTime);
        }
    }

    public interface BBReplayOnLivePlayerViewListener {
        void onPipStart();;
        void onPipStaop();
    }

    private void setPlayerInfo() {
        // networkType is set only when the 5G indicator is on, and omniview is turned off before
        // the info reaches the player.
        CudoFunctionSetting setting = new CudoFunctionSetting();
        if (FGManager.getInstance().is5GIndicator()) {
            setting.networkType = "5G";
        }
        playerInfo.setOmniview(false);
        playerView.setPlayInfo(playerInfo, setting, false, 0);
        if(isLive) {
            playerView.setFixedBandwidth(1000000);
        }
        else {
            playerView.setFixedBandwidth(2000000);
        }
        // pip 를 나타내는 Relay 모드를 설정한다.
        if(isLive) {
            playerView.setExternSyncMode(true, 0);
        }
        else {
            playerView.setExternSyncMode(false, 0);
        }
    }
}
