/*
 * Runs the time-machine controls of the mini player, which let the user rewind within a
 * three-minute window of a game. Once built, it puts a bottom seek widget, a restart button and a
 * seek popup on screen from the UI thread. A daemon thread wakes every 500 ms and posts a runnable
 * to a Handler, which passes the window anchor and the player's current time to the widget. The
 * shared field mCurrentTimemachineStartTime is that anchor: it stays -1 until playback is seen,
 * then takes the player's time, shifted back by any pending resume offset. Releasing the seek bar
 * sends a new target time through the listener's onTimemachine, and the end of playback shows the
 * restart button, which resets the anchor and starts the player again. At construction it also
 * fetches today's and VOD schedules for the league chosen in settings and stores them in
 * BBS2iScheduleData.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.function.server.serverdata.HappyRising.BBABLTodayShceduleData;
import com.fensatra.baseball_common.function.server.serverdata.HappyRising.BBABLVodScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPTodayScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPVodScheduleDateLG;
import com.fensatra.baseball_common.function.server.serverdata.S2i.MLB.BPMlbTodayScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.MLB.BPMlbVodScheduleData;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import cudo.state;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.timemachine.BPMiniTimemachineWidgetController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.timemachine.BPTimemachineWidgetController;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPBaseControllerLayout;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

import retrofit2.Response;

/**
 * Lifecycle and state overrides call the parent first, then add time-machine handling.
 */
public class BPMiniPlayerTimemachineController extends BPMiniPlayerCommonController {

    /**
     * Stays null until the UI-thread runnable posted from the constructor runs, which is why every
     * state callback checks it first.
     */
    private BPMiniTimemachineWidgetController bottomController;
    /**
     * Inflated with no parent and attached through addController only while a drag is in progress;
     * it is detached again when the controls are shown or hidden.
     */
    private BPBaseControllerView seekPopupView;
    /**
     * Position in seconds within the window when the current drag began, so the popup can show how
     * far the thumb has moved since then.
     */
    private int seekStartTime;
    /**
     * While this is visible, setChildViewVisibility refuses to toggle the other controls.
     */
    private View restartBtn;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this controller,
     * so progressRunnable runs there and not on the polling thread.
     */
    private Handler progressHandler = new Handler();
    private ProgressThread progressThread;
    /**
     * Player time taken as the start of the window, and -1 while not yet anchored; setPlayState
     * does nothing until this is set. The position within the window is playTime minus this value.
     */
    private int mCurrentTimemachineStartTime = -1;

    /**
     * Resume point in the S2i time format, applied once when the anchor is first taken and then
     * set to null.
     */
    private String mInitResumeTime;
	/**
	 * Set by onPrepareCollapse and cleared by onPrepareExpand, so a playback that ends while
	 * collapsed does not bring up the restart button.
	 */
	private boolean mIsCollpased = false;

    public BPMiniPlayerTimemachineController(Context context, BPBaseControllerLayout bottomLayout, final ArrayList<BPPlayerInfo> arr, PlayerInterface.PLAYER_MODE playerMode,
                                             CommonControllerListener controllerListener, MiniPlayerListener miniPlayerListener) {
        // mPlayerInfo, read just below, comes from the parent constructor, so this call must come
        // first.
        super(context, bottomLayout, arr, playerMode, controllerListener, miniPlayerListener);

        mCurrentTimemachineStartTime = -1;
        mInitResumeTime = mPlayerInfo.getTimemachineTime();
        // If the player is already running, the anchor is taken at once. Otherwise it waits for
        // STATE_PLAY in changePlayerState.
        if (controllerListener != null && controllerListener.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING) {
            int playTime = controllerListener.getPlayerView(0).getCurrentTime();
            if (mCurrentTimemachineStartTime == -1) {
                mCurrentTimemachineStartTime = playTime;
                if (mInitResumeTime != null) {
                    long gameStartTimeTimeStamp = BPDataUtil.getTimestampWithS2iTime(mPlayerInfo.getTimemachineId());
                    long resumeTimeTimeStamp = BPDataUtil.getTimestampWithS2iTime(mInitResumeTime);
                    // The offset is applied only when the resume time falls after game start and
                    // at most 180000 ms later. Example: start T, resume T+45000 gives
                    // updateCurrentTime 45, so with the player at 1000 the anchor becomes 955 and
                    // the window starts 45 s in. A resume outside that range leaves the anchor at
                    // the play time.
                    if (resumeTimeTimeStamp > gameStartTimeTimeStamp && resumeTimeTimeStamp <= (gameStartTimeTimeStamp + (180 * 1000))) {
                        int updateCurrentTime = (int) ((resumeTimeTimeStamp - gameStartTimeTimeStamp) / 1000);
                        mCurrentTimemachineStartTime = mCurrentTimemachineStartTime - updateCurrentTime;
                    }
                    // Cleared whether or not it was applied, so a later re-anchor uses the plain
                    // play time unless the restart button sets a new value.
                    mInitResumeTime = null;
                }
            }
            // startProgressThread stops any running poller first, so calling it again does not
            // leave two threads tracked.
            startProgressThread();
        }

        //하루경기 일정 가져오기
        requestTodaySchedule();

        // Each schedule request returns at once if the store already holds this content's
        // schedule.
        requestVODSchedule();

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setBottomController();
                setRestartButton();
                setSeekPopupView();
            }
        });
    }


    @Override
    public void changeActivityLifeCycle(BPUtils.PLAYER_ACTIVITY_STATE state) {
        super.changeActivityLifeCycle(state);
        // Polling pauses while the activity is stopped and resumes on start; other lifecycle
        // states go only to the parent.
        if (state == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP) {
            stopProgressThread();
        } else if (state == BPUtils.PLAYER_ACTIVITY_STATE.STATE_START) {
            startProgressThread();
        }
    }

	@Override
    public void changePlayerState(int stateCode, int msgCode) {
        super.changePlayerState(stateCode, msgCode);
        // stateCode is used as the ordinal of the state enum, so a code outside its range throws
        // ArrayIndexOutOfBoundsException.
        state playerState = state.values()[stateCode];
        CLog.d("changePlayerState : "+playerState);

        // Seeking is enabled only in states where frames are flowing (render start, buffering
        // done, seek done, play) and disabled during prepare, buffering, seek and error. Other
        // states leave it as it was.
        switch (playerState) {
            case STATE_PREPARE:
                if (bottomController != null) {
                    bottomController.setSeekUse(false);
                }
                break;
            case STATE_VRENDER_START:
                if (bottomController != null) {
                    bottomController.setSeekUse(true);
                }
                break;

            case STATE_BUFFERING:
                if (bottomController != null) {
                    bottomController.setSeekUse(false);
                }
                break;
            case STATE_BUFFERING_DONE:
                if (bottomController != null) {
                    bottomController.setSeekUse(true);
                }
                break;
            case STATE_SEEK:
                if (bottomController != null) {
                    bottomController.setSeekUse(false);
                }
                break;
            case STATE_SEEK_DONE:
                if (bottomController != null) {
                    bottomController.setSeekUse(true);
                }
                break;

            case STATE_ERROR:
                if (bottomController != null) {
                    bottomController.setSeekUse(false);
                }
                break;

            case STATE_PLAY:
                if (bottomController != null) {
                    bottomController.setSeekUse(true);
                }
                // controllerListener is not null-checked here, unlike in the constructor.
                int playTime = controllerListener.getPlayerView(0).getCurrentTime();
                CLog.d("STATE_PLAY getCurrentTime : "+playTime +" / mCurrentTimemachineStartTime : "+mCurrentTimemachineStartTime);
                // Same anchoring as in the constructor, but only while the anchor is -1. Later
                // PLAY events keep the first anchor, so the window stays tied to the first play
                // after a reset.
                if (mCurrentTimemachineStartTime == -1) {
                    mCurrentTimemachineStartTime = playTime;
                    if (mInitResumeTime != null) {
                        long gameStartTimeTimeStamp = BPDataUtil.getTimestampWithS2iTime(mPlayerInfo.getTimemachineId());
                        long resumeTimeTimeStamp = BPDataUtil.getTimestampWithS2iTime(mInitResumeTime);
                        if (resumeTimeTimeStamp > gameStartTimeTimeStamp && resumeTimeTimeStamp <= (gameStartTimeTimeStamp + (180 * 1000))) {
                            int updateCurrentTime = (int) ((resumeTimeTimeStamp - gameStartTimeTimeStamp) / 1000);
                            mCurrentTimemachineStartTime = mCurrentTimemachineStartTime - updateCurrentTime;
                        }
                        mInitResumeTime = null;
                    }
                }
                CLog.d("STATE_PLAY result getCurrentTime : "+playTime +" / mCurrentTimemachineStartTime : "+mCurrentTimemachineStartTime);
                // Polling restarts on every PLAY event, which covers the stop made in
                // onSeekBarStop.
                startProgressThread();
                break;
        }
    }

    @Override
    protected boolean setChildViewVisibility(final int visible) {

        // Returns false without touching the parent while the restart button is shown, so the
        // controls stay hidden over it.
        if(!BaseballUtils.isNull(restartBtn) && restartBtn.getVisibility() == View.VISIBLE) return false;

        // The UI work runs only when the parent reports a change. The method still returns true
        // when the parent reports none.
        if (super.setChildViewVisibility(visible)) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Showing or hiding the controls also dismisses an open seek popup and
                    // detaches it, so the next drag adds it again.
                    if (seekPopupView != null && seekPopupView.getVisibility() == View.VISIBLE) {
                        seekPopupView.setVisibility(View.INVISIBLE);
                        removeController(seekPopupView);
                    }
                    if (bottomController != null) {
                        if (visible == View.VISIBLE) {
                            bottomController.toShow();
                        } else {
                            bottomController.toHide();
                        }
                    }
                }
            });
        }
        return true;
    }

    @Override
    public void changePlayerInfo(BPPlayerInfo playerInfo) {
        super.changePlayerInfo(playerInfo);
    }

    @Override
    public void destroyPlayer() {
        super.destroyPlayer();
        // Polling stops after the parent teardown so no further updates reach the player view.
        stopProgressThread();
    }

    private void setBottomController() {
        // The widget reports seek bar progress from 0 to 100. The callbacks below map it onto the
        // 180-second window with integer division, which truncates.
        bottomController = new BPMiniTimemachineWidgetController(mContext, mPlayerInfo.getChannelInfo(), mPlayerInfo,
                new BPTimemachineWidgetController.LiveTimemachineListener() {
                    @Override
                    public void onSeekBarStart(int progress) {
                        showSeekPopup();
                        stopControlViewTimer(true);
                        // Example: progress 50 gives 90 s. Storing it as seekStartTime makes the
                        // popup's move time start at zero.
                        int moveTime = progress * 180 / 100;
                        seekStartTime = moveTime;
                        setSeekPopupValue(moveTime);
                    }

                    @Override
                    public void onSeekBarChange(int currentTimemachineDurationTime, int progress) {
                        int durationTime = 180;
                        // Example: progress 75 gives moveTime 180 - 135 = 45. The popup shows 135,
                        // and the widget receives 45 as the remaining part of the window.
                        int moveTime = durationTime - (progress * durationTime / 100);
                        setSeekPopupValue(durationTime - moveTime);
                        bottomController.setTimemachine(currentTimemachineDurationTime, moveTime);
                    }

                    @Override
                    public void onSeekBarStop(int currentTimemachineDurationTime, int progress) {
                        // Polling stops here and restarts on the next STATE_PLAY.
                        showControlView(false);
                        stopProgressThread();
                        // Seconds elapsed since the game start held in the timemachine id, minus
                        // the rewind. Example: 600 elapsed, duration 180, progress 50 gives r =
                        // 90, so playback jumps to 510.
                        int totalPlayTime = BPDataUtil.getDiffTimeByNow(mContext, mPlayerInfo.getTimemachineId());
                        int r = (progress * currentTimemachineDurationTime / 100);

                        int playTime = totalPlayTime - r;
                        setPlayerTimemachine(playTime);
                    }

                    @Override
                    public void onTimemachinePlayFinish() {
                        // At the end of playback, orientation changes are blocked, polling stops,
                        // the listeners are told to end and stop, and the UI thread then swaps the
                        // widgets for the restart button unless the player is collapsed.
                        canChangeOrientation = false;
                        stopProgressThread();
                        if (miniPlayerListener != null) {
                            miniPlayerListener.onEndPlaying();
                        }
                        if (controllerListener != null) {
                            controllerListener.onStopPlayer();
                        }
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!mIsCollpased) {
                                    restartBtn.setVisibility(View.VISIBLE);
                                }
                                bottomController.setVisibility(View.INVISIBLE);
                                topMenuController.setVisibility(View.INVISIBLE);
                                PlayerInterface.getInstance().sendPlayerStopState();
                            }
                        });
                    }

                    @Override
                    public void onEndAnimation() {

                    }

                    @Override
                    public void onGetRunListResult(boolean isReady) {

                    }

                    @Override
                    public void onSetTimemachinePlay(boolean b, int instanceReplayTime) {

                    }

                    @Override
                    public void onSelecteView() {

                    }
                });

        // Pinned to the bottom and kept hidden until setChildViewVisibility shows it.
        addController(bottomController, new int[]{ConstraintSet.BOTTOM}, null);
        bottomController.setVisibility(View.INVISIBLE);
        bottomController.setIsVisiblePip(false);

        BBUIUtils.disableClipOnParents(bottomController);
    }

    private void setRestartButton() {
        // Constrained on all four sides of the controller layout.
        restartBtn = addButton(R.layout.bb_mini_controller_play_state, new int[]{ConstraintSet.TOP, ConstraintSet.BOTTOM, ConstraintSet.LEFT, ConstraintSet.RIGHT}, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restartBtn.setVisibility(View.GONE);
                    }
                });
                // Restart takes the first entry, sets its resume time to its own timemachine id
                // and makes it the only entry. On the next STATE_PLAY the resume and start
                // timestamps are equal, so the offset check fails and the anchor is simply the
                // play time.
                BPPlayerInfo tempInfo = playInfoList.get(0);
                tempInfo.setTimemachineTime(tempInfo.getTimemachineId());
                mPlayerInfo = tempInfo;
                if (playInfoList != null) {
                    playInfoList.clear();
                    playInfoList.add(mPlayerInfo);
                }

                // Resetting the anchor to -1 lets the next STATE_PLAY take a new one, and
                // setPlayState pauses until then.
                mCurrentTimemachineStartTime = -1;
                mInitResumeTime = mPlayerInfo.getTimemachineId();
                if (controllerListener != null) {
                    controllerListener.onChangePlayInfos(playInfoList);
                    // The top menu's mute state carries over to the new playback; it defaults to
                    // muted if there is no top menu.
                    boolean isMute = true;
                    if (topMenuController != null) {
                        isMute = topMenuController.getMute();
                    }
                    controllerListener.onChangeMute(isMute);
                    controllerListener.onStartPlayer();
                }
            }
        });
        restartBtn.setBackgroundResource(R.drawable.bb_ic_replay_selector);
        restartBtn.setVisibility(View.GONE);
    }

    private void setSeekPopupView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; showSeekPopup attaches it later with full-size layout params.
        seekPopupView = (BPBaseControllerView) inflater.inflate(R.layout.bb_view_mini_seek_popup, null);

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        seekPopupView.setLayoutParams(p);
    }

    private void showSeekPopup() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from addController is printed, and the popup is still made
                    // visible.
                    addController(seekPopupView, new int[]{ConstraintSet.TOP, ConstraintSet.BOTTOM, ConstraintSet.LEFT, ConstraintSet.RIGHT}, null);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                seekPopupView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Writes the absolute position and the move since the drag began. Fonts are set again on every
     * call.
     */
    private void setSeekPopupValue(final int time) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CFTextView moveCurrentTime = ((CFTextView) seekPopupView.findViewById(R.id.mini_seek_popup_current_time));
                moveCurrentTime.setNotoSansType(mContext, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
                CFTextView moveSeekTime = ((CFTextView) seekPopupView.findViewById(R.id.mini_seek_popup_seek_move_time));
                moveSeekTime.setNotoSansType(mContext, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);

                moveCurrentTime.setText(BPStringUtils.getPlayingTime(time));
                // Example: seekStartTime 90 and time 135 show a move of 45.
                moveSeekTime.setText(BPStringUtils.getMoveTime(time - seekStartTime));
            }
        });
    }

    private void setPlayState() {
        // Passes the anchor and the current time only when the anchor is set and the player
        // reports playing, so paused or stopped players leave the widget as it is.
        if (bottomController != null && mCurrentTimemachineStartTime != -1) {
            BPPlayerView playerView = controllerListener.getPlayerView(0);
            if (playerView.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING) {
                int playTime = playerView.getCurrentTime();
                bottomController.setCurrentTime(mCurrentTimemachineStartTime, playTime);
            }
        }
    }

    private void startProgressThread() {
        // The old thread is stopped first, and then it is no longer referenced.
        stopProgressThread();
        progressThread = new ProgressThread();
        // As a daemon thread it does not keep the process alive.
        progressThread.setDaemon(true);
        progressThread.start();
    }

    private void stopProgressThread() {
        if (progressThread != null) {
            // Only sets the flag, without interrupting. The thread exits after its current sleep,
            // up to 500 ms later.
            progressThread.stopThread();
            progressThread = null;
        }
    }

    /**
     * Runs on progressHandler's thread. The log only reports when the position falls outside 0 to
     * 180 s; setPlayState is called either way.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            BPPlayerView playerView = controllerListener.getPlayerView(0);
            int playTime = playerView.getCurrentTime();
            // Only an anchor of exactly 0 is replaced here; -1 is left for the state callbacks to
            // set.
            if(mCurrentTimemachineStartTime == 0) {
                mCurrentTimemachineStartTime = playTime;
            }
            CLog.d("MINI timemachine setPlayState : " + mCurrentTimemachineStartTime + " / " + playTime + " > "+(playTime - mCurrentTimemachineStartTime));
            if(playTime - mCurrentTimemachineStartTime <= 0) {
                CLog.d("MINI timemachine reverse overflow (time < 00:00)");
            }else if(playTime - mCurrentTimemachineStartTime >= 180) {
                CLog.d("MINI timemachine reverse overflow (time > 03:00)");
            }
            setPlayState();
        }
    };

    /**
     * Sleeps 500 ms, checks the stop flag, then posts one update, so the widget refreshes about
     * twice a second.
     */
    private class ProgressThread extends Thread {
        /**
         * Volatile so that the flag, set from another thread, is seen by the loop.
         */
        volatile boolean isStop;

        @Override
        public void run() {
            while (true) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isStop) {
                    break;
                }
                progressHandler.post(progressRunnable);
            }
        }

        public void stopThread() {
            isStop = true;
        }
    }

    private void setPlayerTimemachine(int time) {
        CLog.d("play time : " + time);
        String url1 = mPlayerInfo.getUrl1();
        String url2 = mPlayerInfo.getUrl2();
        String url3 = mPlayerInfo.getUrl3();
        // Passes the current content id, its three URLs and their IPv6 forms, and the target in
        // seconds since game start.
        controllerListener.onTimemachine(true, mPlayerInfo.getContentID(), url1, url2, url3,
                mPlayerInfo.getIpv6Url1(), mPlayerInfo.getIpv6Url2(), mPlayerInfo.getIpv6Url3(),
                time);
    }

    @Override
    public String getCurrentSeekTime() {

        // bottomController must already be built; a null result from it becomes an empty string.
        String time = bottomController.getCurrentSeekTimeWithRunlistFormat();

        if(time == null) {
            return "";
        }else {
            return time;
        }

    }

    @Override
    public String getSelectedTimemachineId() {
        return mPlayerInfo.getTimemachineId();
    }

    private void requestTodaySchedule() {
        // MLB mode is checked first, then ABL; any other setting falls through to the KBO request.
        if(BaseballPlayerSetting.getInstance().isMlbMode()) {
            requestMlbTodaySchedule();
        }else if(BaseballPlayerSetting.getInstance().isABLMode()) {
            requestAblTodaySchedule();
        }else {
            requestKBOTodaySchedule();
        }
    }

    private void requestKBOTodaySchedule() {

        final String method = "[BPMiniPlayerLiveController] requestTodaySchedule ";
        CLog.d(method);

        final BPServerInterface.RequestAPIType type = BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE;

        // The KBO, MLB and ABL variants differ only in their parameters, server type and response
        // type.
        Map<String, String> params = BPServerInterface.getS2ITodaySchedule();

        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.S2I, type, params, new BPServerInterface.ServerInterfaceListener<BPTodayScheduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BPTodayScheduleData data, Response response) {
                CLog.d(method + "onSuccess");
                // A null data object would throw here, before any post.
                final List<BPTodayScheduleData.ScheduleBean> list = data.getSchedule();

                // The Handler is created inside the callback, so the store update runs later on
                // the looper of the thread that delivers the callback.
                Handler m_Handler = new Handler();
                m_Handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BBS2iScheduleData.getInstance().setTodayScheduleInfo(list);
                    }
                });
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String message, Response response) {
                // Failures are only logged; the schedule store is left as it was.
                CLog.d(method + "onFailure");
            }
        });
    }

    private void requestMlbTodaySchedule() {
        final String method = "[BPMiniPlayerLiveController] requestTodaySchedule ";
        CLog.d(method);

        final BPServerInterface.RequestAPIType type = BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE;

        Map<String, String> params = BPServerInterface.getS2IMlbTodaySchedule();

        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.S2I_MLB, type, params, new BPServerInterface.ServerInterfaceListener<BPMlbTodayScheduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BPMlbTodayScheduleData data, Response response) {
                CLog.d("[BPMiniPlayerLiveController] requestMlbTodaySchedule onSuccess");
                // The list is passed to the store even if it is null.
                final List<BPMlbTodayScheduleData.LISTBean> list = data.getLIST();

                Handler m_Handler = new Handler();
                m_Handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BBS2iScheduleData.getInstance().setMlbTodayScheduleInfo(list);
                    }
                });
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String message, Response response) {
                CLog.d("[BPMiniPlayerLiveController] requestMlbTodaySchedule onFailure");
            }
        });
    }

    private void requestAblTodaySchedule() {
        final String method = "[BPMiniPlayerLiveController] requestAblTodaySchedule ";
        CLog.d(method);

        final BPServerInterface.RequestAPIType type = BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE;

        Map<String, String> params = BPServerInterface.getABLTodaySchedule();

        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.ABL, type, params, new BPServerInterface.ServerInterfaceListener<BBABLTodayShceduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BBABLTodayShceduleData data, Response response) {
                CLog.d(method + "onSuccess");
                final List<BBABLTodayShceduleData.LISTBean> list = data.getLIST();

                Handler m_Handler = new Handler();
                m_Handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BBS2iScheduleData.getInstance().setAblTodayScheduleInfo(list);
                    }
                });
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String message, Response response) {
                CLog.d(method + "onFailure");
            }
        });
    }


    private void requestVODSchedule() {
        if(BaseballPlayerSetting.getInstance().isMlbMode()) {
            requestMlbVODSchedule();
        }else if(BaseballPlayerSetting.getInstance().isABLMode()) {
            requestAblVODSchedule();
        }else {
            requestKBOVODSchedule();
        }
    }

    private void requestKBOVODSchedule() {
        final String method = "[BPMiniPlayerLiveController] requestVODSchedule.";

        // No request is made when the store already has a schedule for this content id. A null
        // list in the response is ignored.
        if(BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(mPlayerInfo.getContentID()) != null) return;

        Map<String, String> params = BPServerInterface.getS2IVodScheduleDateLG();
        final BPServerInterface.RequestAPIType type = BPServerInterface.RequestAPIType.S2I_VOD_SCHEDULE;

        CLog.d(method + " season( " + params.get("season") + " ). game date( " + params.get("gdate") + " ).");

        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.S2I, type, params, new BPServerInterface.ServerInterfaceListener<BPVodScheduleDateLG>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BPVodScheduleDateLG data, Response response) {
                CLog.d(method + " success");
                List<BPVodScheduleDateLG.ListBean> list = data.getList();

                if (list == null) {
                    return;
                }

                BBS2iScheduleData.getInstance().setVodShceduleInfo(list);
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String message, Response response) {
                CLog.d(method + " fail  " + message);
            }
        });
    }

    private void requestMlbVODSchedule() {
        final String method = "[BPMiniPlayerLiveController] requestMlbVODSchedule.";

        if(BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(mPlayerInfo.getContentID()) != null) return;

        Map<String, String> params = BPServerInterface.getS2IMlbVodSchedule();
        final BPServerInterface.RequestAPIType type = BPServerInterface.RequestAPIType.S2I_VOD_SCHEDULE;

        CLog.d(method + " season( " + params.get("season_id") + " ). game date( " + params.get("gday_ds") + " ).");

        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.S2I_MLB, type, params, new BPServerInterface.ServerInterfaceListener<BPMlbVodScheduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BPMlbVodScheduleData data, Response response) {
                CLog.d("[BPMiniPlayerLiveController] requestMlbVODSchedule onSuccess");

                // The MLB and ABL handlers also guard against a null data object, unlike the KBO
                // one.
                if(data != null) {
                    List<BPMlbVodScheduleData.LISTBean> list = data.getLIST();

                    if (list == null) {
                        return;
                    }

                    BBS2iScheduleData.getInstance().setMlbVodShceduleInfo(list);
                }
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String message, Response response) {
                CLog.d("[BPMiniPlayerLiveController] requestMlbVODSchedule onFailure");
            }
        });
    }

    private void requestAblVODSchedule() {
        final String method = "[BPMiniPlayerLiveController] requestAblVODSchedule.";

        if(BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(mPlayerInfo.getContentID()) != null) return;

        Map<String, String> params = BPServerInterface.getABLVodScheduleDateLG();
        final BPServerInterface.RequestAPIType type = BPServerInterface.RequestAPIType.S2I_VOD_SCHEDULE;

        CLog.d(method + " season( " + params.get("season_id") + " ). game date( " + params.get("gday_ds") + " ).");

        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.ABL, type, params, new BPServerInterface.ServerInterfaceListener<BBABLVodScheduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BBABLVodScheduleData data, Response response) {
                CLog.d("[BPMiniPlayerLiveController] requestMlbVODSchedule onSuccess");

                if(data != null) {
                    List<BBABLVodScheduleData.LISTBean> list = data.getLIST();

                    if (list == null) {
                        return;
                    }

                    BBS2iScheduleData.getInstance().setAblVodShceduleInfo(list);
                }
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String message, Response response) {
                CLog.d("[BPMiniPlayerLiveController] requestMlbVODSchedule onFailure");
            }
        });
    }

    @Override
    public void onPrepareCollapse() {
        super.onPrepareCollapse();
	mIsCollpased = true;
        restartBtn.setVisibility(View.INVISIBLE);
        bottomController.setVisibility(View.INVISIBLE);
        topMenuController.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPrepareExpand() {
        super.onPrepareExpand();
	mIsCollpased = false;
        // On expand the restart button is shown when isRunning returns non-zero. The bottom and
        // top widgets are not shown again here.
        if(controllerListener.getPlayerView(0).isRunning() != 0) {
            restartBtn.setVisibility(View.VISIBLE);
        }
    }
}
