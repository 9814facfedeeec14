/*
 * Drives the live form of the 4D replay screen on top of BB4DReplayControllerVODLive. At start it
 * hides the highlights and auto buttons and, outside split mode and with the scoreboard setting
 * on, adds a score card fed by the web socket manager for the game key. Progress-bar drags become
 * offsets behind live: setChangeTime converts a bar percent into seconds passed to seekLive, and
 * setChangeTimeFineControl steps frame by frame inside a 3 second window around the touch-down
 * point. Releasing at offset 0 restarts live play through restartPlayLive. Every playback time
 * tick syncs the picture-in-picture live player and is forwarded to
 * BB4DReplayControllerLiveListener.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBLiveInfo;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.common.BBScoreCardView;
import kr.co.solrolio.player.ui.baseballplay.fiveg.websocket.BBWebSocketManager;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

public class BB4DReplayControllerLive extends BB4DReplayControllerVODLive
{
    private BBScoreCardView fdReplayScoreCardView;

    /**
     * Width of the fine-control window; percent 50 maps to 1500 ms of it.
     */
    private final float FINE_CONTROL_MODE_MAX_TIME = 3 * 1000f;            // MS로 약 3초
    /**
     * Set by setPipStart and cleared by setPipStop; while false, each time tick keeps requesting
     * sync mode and start on the live player.
     */
    private boolean isPipStart = false;
    /**
     * Fine-control anchor in ms behind live; stepped by 1000 on each rewind or forward event and
     * kept between 0 and the total time.
     */
    private long moveMinTimeMS = 0;

    private BB4DReplayControllerLiveListener mListener;

    public interface BB4DReplayControllerLiveListener
    {
        /**
         * syncTime is the date-time string that is also handed to the live player for external
         * sync.
         */
        void onPlayTime(BB4DReplayView fdReplayView, long currentTime, int frame, String syncTime);

        void onRestartPlayLive();
    }

    public BB4DReplayControllerLive()
    {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        //LIVE에선 하이라이트 비활성화
        fdReplayButtonView.setVisibilityHighlightBtn(View.GONE);
        fdReplayButtonView.setVisibilityAutoBtn(View.GONE);
        // Auto camera switching is forced off here, unlike the VOD controller, which turns it on.
        fdReplayButtonView.setCameraAutoChange(false);

        fdReplayView.setLocalVideoInfo(localVideoData);

        // Split mode needs dual enabled, a main activity interface present and that interface
        // reporting split; in split mode no score card or socket is started.
        boolean isSplitMode = (DualManager.getInstance().isEnableDual() && DualManager.getInstance().getMainActivityInterface() != null && DualManager.getInstance().getMainActivityInterface().isSplitMode());
        if (!isSplitMode && BaseballPlayerSetting.getInstance().isUseScoreboard5G())
        {
            // The game key comes from the fragment argument "playerGameKey" and must be a String.
            String gameKey = (String) getArguments().getSerializable("playerGameKey");
            fdReplayScoreCardView = new BBScoreCardView(getLifecycleActivity(), gameKey);
            FrameLayout controllerContainer = getView().findViewById(R.id.bb_4d_controller_score);
            controllerContainer.addView(fdReplayScoreCardView);

            // The game key is set on the shared manager before the socket is started.
            BBWebSocketManager.getInstance(getLifecycleActivity()).setGameKey(gameKey);
            BBWebSocketManager.getInstance(getLifecycleActivity()).startWebSocket();
            BBWebSocketManager.getInstance(getLifecycleActivity()).setWebSocketManagerListener(new BBWebSocketManager.BBWebSocketManagerListener()
            {
                @Override
                public void onWebSocketReceive(BBLiveInfo liveInfo)
                {
                    // Checked because the score card exists only when this branch ran.
                    if (fdReplayScoreCardView != null)
                        fdReplayScoreCardView.updateLiveInfo(liveInfo);
                }
            });
        }
    }

    @Override
    public void onStart()
    {
        // Passes false to the socket manager before the base start runs; onStop passes true.
        BBWebSocketManager.getInstance(getLifecycleActivity()).setAppState(false);

        super.onStart();
    }

    @Override
    public void onStop()
    {
        BBWebSocketManager.getInstance(getLifecycleActivity()).setAppState(true);

        super.onStop();

        // Assumes the base created a BB4DReplayLiveProgressView, otherwise this cast throws.
        if (fdReplayProgressView != null)
            ((BB4DReplayLiveProgressView) fdReplayProgressView).stopProgressThread();
    }

    @Override
    public void onCloseFragment()
    {
        // The socket is stopped and the activity result set before the base close runs.
        BBWebSocketManager.getInstance(getLifecycleActivity()).stopWebSocket();

        // The result code is set before the base close runs.
        getLifecycleActivity().setResult(BBUIUtils.RESULT_CODE_DESTROY_ACTIVITY);

        super.onCloseFragment();
    }

    @Override
    protected void startPlayer(final long duration)
    {
        // Posted to the main looper so the progress view is touched on the UI thread whichever
        // thread calls startPlayer.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                fdReplayProgressView.setTotalTime(duration);                // 프로그레스바 채워주기
            }
        });
    }

    @Override
    protected void setChangePlayTime(long currentTime, int frame, String nowDateTime)
    {
        // Live player sync needs both a live player view and a non-empty date-time string.
        if (livePlayerView != null && !BaseballUtils.isNull(nowDateTime))
        {
            if (!isPipStart)
                livePlayerView.setSyncMode();

            if (fdReplayView.isPlayerStart())
            {
                livePlayerView.setExternSyncTime(nowDateTime);

                // startPlayer is requested on every tick while isPipStart is false, that is until
                // setPipStart is called.
                if (!isPipStart)
                {
                    CLog.d("[FDReplay] start Pip");
                    livePlayerView.startPlayer();
                }
            }
        }

        if (mListener != null)
        {
            mListener.onPlayTime(fdReplayView, currentTime, frame, nowDateTime);
        }
    }

    /**
     * Coarse seek from a bar percent; with totalTime 60000 and percent 75, the inverted percent is
     * 25, time is 15000 ms and seekLive gets -15.
     */
    protected void setChangeTime(int percent, boolean isDown, boolean isUp)
    {
        long totalTime = fdReplayView.getTotalTime();
        // Inverts the percent so the right end of the bar is 0 ms behind live, and clamps the
        // result to 0..100.
        percent = 100 - ((percent > 100) ? 100 : percent);
        percent = (percent < 0) ? 0 : percent;

        percent = (percent > 100) ? 100 : percent;
        long time = (long) ((percent / (float) 100) * totalTime);

        // Read before it is overwritten so an unchanged position can be detected below.
        long currSeekTime = fdReplayProgressView.getSeekingCurrentTime();

        // 변경
        fdReplayProgressView.setSeekingCurrentTime(time);
        // Touch-down also records the start of the seek.
        if (isDown)
            fdReplayProgressView.setSeekingStartTime(time);

        // During a drag, an unchanged position only refreshes the display and skips the seek.
        if (time == currSeekTime && !isUp)
        {
            fdReplayProgressView.changePlayTime(time);
            return;
        }

        // 영상 이동
        if (!isUp)
        {
            // Seconds are truncated, so 15500 ms seeks to -15.
            fdReplayView.seekLive((int) -(time / 1000));
        }
        else
        {
            // Release does not seek again; only a release at 0 ms restarts live play.
            if (time == 0)
            {
                restartPlayLive();
            }
        }

        fdReplayProgressView.changePlayTime(time);
    }

    /**
     * percent below 0 or above 100 steps the anchor by one second; within 0..100 the finger
     * position maps into the 3 second window below the anchor.
     */
    protected void setChangeTimeFineControl(int percent, boolean isDown, boolean isUp)
    {
        long totalTime = fdReplayView.getTotalTime();
        long currSeekTime = fdReplayProgressView.getSeekingCurrentTime();
        long startSeekTime = fdReplayProgressView.getSeekingStartTime();

        if (percent < 0)        // 되감기
        {
            // 되감기의 최소 시간 증가시키기
            moveMinTimeMS += 1000;
            // Clamped so the anchor never goes past the total time.
            if (moveMinTimeMS > totalTime)
                moveMinTimeMS = totalTime;

            // Seeks only when the anchor differs from the current seek time; the display is
            // refreshed either way.
            if (currSeekTime != moveMinTimeMS)
            {
                CLog.d("[FineControlMode] MOVE REWIND .. moveMinTimeMS : " + moveMinTimeMS);

                // 영상을 되감아주는게 아니라 실시간으로 다시 재생해줌
                fdReplayView.seekLive(-(int) (moveMinTimeMS / 1000));
                fdReplayProgressView.setSeekingCurrentTime(moveMinTimeMS);
            }
            fdReplayProgressView.changePlayTime(moveMinTimeMS);
        }
        else if (percent > 100)        // 되감기에서 앞으로 감기
        {
            // Stepping forward moves toward live; 0 means live.
            moveMinTimeMS -= 1000;
            if (moveMinTimeMS < 0)
                moveMinTimeMS = 0;

            if (currSeekTime != moveMinTimeMS)
            {
                CLog.d("[FineControlMode] MOVE FORWARD .. moveMinTimeMS : " + moveMinTimeMS);
                // 영상을 되감아주는게 아니라 실시간으로 다시 재생해줌
                fdReplayView.seekLive(-(int) (moveMinTimeMS / 1000));
                fdReplayProgressView.setSeekingCurrentTime(moveMinTimeMS);
            }
            fdReplayProgressView.changePlayTime(moveMinTimeMS);
        }
        else
        {
            int finePercent = 100 - percent;

            if (isDown)
            {
                // On touch-down, with total 60000 and percent 20, start is 80% of total = 48000
                // and the anchor is 48000 + 600 = 48600.
                long seekStartTime = (long) ((finePercent / (float) 100) * totalTime);
                moveMinTimeMS = seekStartTime + (long) ((percent / (float) 100) * FINE_CONTROL_MODE_MAX_TIME);

                fdReplayProgressView.setSeekingCurrentTime(seekStartTime);
                fdReplayProgressView.setSeekingStartTime(seekStartTime);
                fdReplayProgressView.changePlayTime(seekStartTime);

                CLog.d("[FineControlMode] START .. moveMinTimeMS : " + moveMinTimeMS + " / startTimeMS : " + seekStartTime + " / per : " + percent);
            }
            else
            {
                // 시킬 시간 = (되감기 최소 시간) - (계산된 MS값)
                long moveTime = moveMinTimeMS - (long) ((percent / (float) 100) * FINE_CONTROL_MODE_MAX_TIME);

                // An unchanged time during a drag does nothing.
                if (moveTime == currSeekTime && !isUp)
                    return;

                fdReplayProgressView.setSeekingCurrentTime(moveTime);

                if (isUp)
                {
                    CLog.d("[FineControlMode] END .. moveMinTimeMS : " + moveMinTimeMS + " / moveTimeMS : " + moveTime + " / per : " + percent);
                }
                else
                {
                    CLog.d("[FineControlMode] MOVE .. moveMinTimeMS : " + moveMinTimeMS + " / moveTimeMS : " + moveTime + " / per : " + percent);
                }

                // 해당 시간 값이 되감기인지, 앞으로 감기인지 체크(1:되감기, -1:앞으로 감기)
                boolean isRewind = (moveTime < currSeekTime);
                int turnNum = isRewind ? 1 : -1;

                double time_between_frame = 0.033f * 1000;              // 약 33ms

                // Counts frames at 0.03 per ms (30 per second) from the seek start: moveTime 47100
                // and start 48000 give -27, and currSeekTime 48000 gives 0, so count is 27.
                long nowMovingFrame = Math.round((moveTime - startSeekTime) * 0.03f);
                long movedFrame = Math.round((currSeekTime - startSeekTime) * 0.03f);

                long count = Math.abs(nowMovingFrame - movedFrame);
                // Steps the shown time by 33 ms per frame: 27 frames are 891 ms, so a rewind from
                // 48000 shows 47109.
                long displayTime = currSeekTime - (Math.round(time_between_frame * count) * turnNum);

                CLog.d("[FineControlMode] setChangeTime nowMovingFrame : " + nowMovingFrame + " / movedFrame : " + movedFrame + " / count : " + count + " / changeSeekingCurrentTime : " + displayTime);

                // 영상 이동
                if (!isUp)
                {
                    // 프레임 수만큼 이동
                    for (int i = 0; i < count; i++)
                        fdReplayView.changeTime(turnNum);

                    fdReplayProgressView.changePlayTime(moveTime);
                }
                else
                {
                    // On release the bar shows the frame-stepped time, and a release at 0 ms
                    // restarts live play.
                    fdReplayProgressView.changePlayTime(displayTime);

                    if (moveTime == 0)
                    {
                        restartPlayLive();
                    }
                }
            }
        }
    }

    @Override
    protected void close()
    {
        // Routes closing through onCloseFragment so the socket stop and result code also happen.
        onCloseFragment();
    }

    @Override
    public void changeVODContents(BPPlayerInfo playerInfo)
    {
        // Playback is paused before the contents change is requested.
        fdReplayView.videoViewManagerPause();

        if (contentsFragmentListener != null)
        {
            // Stays empty when there is no live player view; otherwise the current live content id
            // is passed along.
            String new_liveKey = "";
            if (livePlayerView != null)
                new_liveKey = livePlayerView.getPlayerInfo().getContentID();

            contentsFragmentListener.onChangeContents(PlayerInterface.PLAYER_MODE.FDREPLAY_LIVE_VOD, playerInfo, this.catID, BPUtils.getNetworkCDNType(getLifecycleActivity()), new_liveKey);
        }
    }

    @Override
    protected void restartPlayLive()
    {
        // isAppBackground comes from the base; nothing is restarted while it is set.
        if (isAppBackground)
            return;

        ((BB4DReplayLiveProgressView) fdReplayProgressView).setRestartPlayer();

        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                fdReplayProgressView.setTotalTime(-1);
            }
        });

        // Loading is shown and the live player stopped before the listener hears of the restart
        // and livePlayToNow returns the replay to live.
        showLoading();

        if (livePlayerView != null)
            livePlayerView.stopPlayer();

        if (mListener != null)
            mListener.onRestartPlayLive();

        fdReplayView.livePlayToNow();
    }

    @Override
    protected void setPipStart()
    {
        isPipStart = true;
    }

    @Override
    protected void setPipStop()
    {
        isPipStart = false;
    }

    public void set4DReplayControllerLiveListener(BB4DReplayControllerLiveListener listener)
    {
        this.mListener = listener;
    }

}
