/*
 * An item that embeds a muted BPPlayerView in its frame and plays the content described by a
 * BPPlayerInfo. The constructor attaches the player and starts it only if the game for that
 * content passes the schedule status check. startPlayer(BPPlayerInfo) restarts the same content or
 * switches to new content, zapping when already playing. Player events hide the placeholder once
 * video renders, forward errors, and report once when switched-to content begins playing.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.item;

import android.content.Context;
import android.view.ViewGroup;

import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;

import cudo.state;

import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.playerfunctionmanager.function.playermsg.pf_error_proc;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

public class BBFoldableMultiviewItem extends BBFoldableMultiPlayerItem implements CudoPlayerController.OnECPEventListener {
    private BPPlayerInfo playerInfo;

    private BBFoldableMultiviewItemListener multiviewItemListener;

    private String gameKey = "";

    /**
     * Set when new content is requested and cleared at the first STATE_PLAY after it, so onPlayed
     * fires once per switch.
     */
    private boolean isZapping = false;

    public interface BBFoldableMultiviewItemListener {
        void onPlayed();
        void onError(String errorMsg);
        void onVisibleDefaultImg(boolean isVisible);
    }

    public BBFoldableMultiviewItem(Context context, int index, int width, int height,
                                   BPPlayerInfo playerInfo, BBFoldableMultiPlayerItemListener listener, BBFoldableMultiviewItemListener multiviewItemListener) {
        // The base constructor uses the content name as the title and builds the layout before the
        // player is attached here.
        super(context, index, width, height, playerInfo.getContentName(), listener);

        this.playerInfo = playerInfo;
        this.multiviewItemListener = multiviewItemListener;

        createdPlayerView();
    }

    private void createdPlayerView() {
        if (null == playerView) {
            playerView = new BPPlayerView(context, null, true);
        }

        // Index 0 puts the player first among the frame's children, so later children draw over
        // it.
        playerLayout.addView(playerView, 0);

        playerView.setPlayInfo(playerInfo, null, false, 0);
        playerView.setECPListener(this);

        startPlayer();
    }

    private void startPlayer() {
        // Starts muted playback only when the game status check passes for the game key mapped
        // from the content ID and that ID is not null; otherwise nothing starts.
        if (BPDataUtil.checkGameStatus(BBS2iScheduleData.getInstance().getGameKeyWithServiceID(playerInfo.getContentID())) && !BaseballUtils.isNull(playerInfo.getContentID())) {
            playerView.setMute(true);
            playerView.startPlayer();
        }
    }

    /**
     * Forwards the app's background or foreground state to the player.
     */
    public void setChangeActivityState(boolean isStop) {
        if (isStop) {
            playerView.appBackground();
        } else {
            playerView.appForeground();
        }
    }

    public void startPlayer(BPPlayerInfo playerInfo) {
        // id가 같으면 재생 중이 아닐 때만 다시 시작
        if (playerInfo.getContentID().equals(this.playerInfo.getContentID())) {
            if (BPPlayerView.PlayerState.PLAYER_STATE_PLAYING != playerView.getPlayerState()) {
                startPlayer();
            }

            return;
        }

        this.playerInfo = playerInfo;
        title = playerInfo.getContentName();
        titleView.setText(title + " ");
        titleView.invalidate();

        // Marks the switch so the next STATE_PLAY reports onPlayed.
        isZapping = true;

        // playing이면 zapping, stop 이면 start
        if (BPPlayerView.PlayerState.PLAYER_STATE_PLAYING == playerView.getPlayerState()) {
            playerView.zapping(playerInfo);
        } else {
            // A stopped player cannot zap, so it is stopped, given the new info and started
            // through the status check.
            stopPlayer();

            playerView.setPlayInfo(playerInfo, null, false, 0);
            startPlayer();
        }
    }

    /**
     * Stopping also shows the placeholder, which is reported to the listener.
     */
    public void stopPlayer() {
        playerView.stopPlayer();

        showDefaultImg(true);
    }

    public void releaseView() {
        playerView.stopPlayer();
        playerView.release();
    }

    /**
     * Every placeholder change is also forwarded to the listener.
     */
    @Override
    public void showDefaultImg(boolean isShown) {
        super.showDefaultImg(isShown);

        if (null != multiviewItemListener) {
            multiviewItemListener.onVisibleDefaultImg(isShown);
        }
    }

    @Override
    public void changeExpandedMode(int width, int height) {
        // Playback stops before the layout swap, which would otherwise remove the player's frame
        // while it plays.
        playerView.stopPlayer();

        super.changeExpandedMode(width, height);

        showDefaultImg(true);

        // The player still sits in the frame of the removed layout, so it is detached before
        // joining the new frame.
        ViewGroup parent = (ViewGroup) playerView.getParent();
        if (null != parent) {
            parent.removeView(playerView);
        }

        playerLayout.addView(playerView, 0);

        // Passing the current info takes the same-content branch and restarts playback if the
        // player is not playing.
        startPlayer(playerInfo);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Any hidden state stops playback; becoming visible again does not restart it.
        if (visibility != VISIBLE) {
            playerView.stopPlayer();
        }

        playerView.setVisibility(visibility);
    }

    @Override
    public void OnECPEvent(int event, int param) {
        // The event number is used as an ordinal into the state enum; a number outside its range
        // throws.
        state eventState = state.values()[event];
        CLog.d("[BBFoldableMultiviewItem] onECP : " + eventState + " / " + playerInfo.getContentID());

        switch (eventState) {
            case STATE_VRENDER_START:
                showDefaultImg(false);
                break;
            case STATE_ERROR:
                if (null != multiviewItemListener) {
                    multiviewItemListener.onError(pf_error_proc._get_string(param));
                }
                break;
            // Only the first play after a content switch is reported; ordinary restarts are not.
            case STATE_PLAY:
                if (isZapping) {
                    isZapping = false;
                    if (null != multiviewItemListener) {
                        multiviewItemListener.onPlayed();
                    }
                }
                break;
        }

    }

    @Override
    public void OnECPErrorEvent(String errorCode, String errorMsg) {
    }

    @Override
    public boolean is5G() {
        return false;
    }
}
