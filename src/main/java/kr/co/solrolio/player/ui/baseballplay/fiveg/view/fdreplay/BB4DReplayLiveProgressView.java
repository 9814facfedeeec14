/*
 * Drives the live replay progress bar, where the position is how many milliseconds the picture is
 * behind live, within a three-minute window, rather than time from the start. A one-second
 * background thread posts progressRunnable to a Handler, which adds 1000 ms through changePlayTime
 * and shrinks the bar from full width (live) toward empty. Touch moves go through
 * changeProgressPosition. It stops that timer on START, switches to fine-control seek mode once
 * the finger rests on one x for over half a second, and reports percentages to progressListener.
 * While a fine-control drag sits past either end of the bar, a second thread re-reports that
 * position every 500 ms until the finger comes back.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;

public class BB4DReplayLiveProgressView extends BB4DReplayProgressView {
    /**
     * Length in milliseconds of the live window: changePlayTime draws a full bar at 0 and an empty
     * one at this value or beyond.
     */
    public static final long FD_LIVE_MAX_TIME = 180000; // 3분
    /**
     * Bound to the looper of the thread that constructs the view, so both timer threads hand their
     * work back to that thread instead of touching views themselves.
     */
    private Handler progressHandler = new Handler();
    private BB4DLiveProgressThread progressThread;
    private BB4DLiveOutSideProgressThread outSideProgressThread;
    /**
     * Last x seen by checkChangeMode, with lastTouchTime holding when it was first seen there; -1
     * and 0 mean no hold is pending.
     */
    private int prex = -1;
    private long lastTouchTime = 0;
    /**
     * Runs on the handler's thread once per timer tick and moves the position one more second
     * behind live.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            CLog.d("[FDReplay Live ProgressVIew] BB4DReplayLiveProgressView progressRunnable");
            changePlayTime(playCurrentime + 1000); // 1초 업데이트한다.
        }
    };

    public BB4DReplayLiveProgressView(Context context) {
        super(context);
    }

    public BB4DReplayLiveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BB4DReplayLiveProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the inherited isStart flag and halts the one-second timer, so the position stops
     * drifting until the timer is started again.
     */
    public void setRestartPlayer() {
        isStart = true;
        stopProgressThread();
    }

    /**
     * Ignores the given total and resets to live: the end label reads NOW, the elapsed label reads
     * zero seconds ago and the bar is drawn full; changePlayStateImage(true) also stops the timer
     * when not already playing.
     */
    @Override
    public void setTotalTime(long tottalTime) {
        // 라이브의 경우 totlaTime이 3분이다 ...
        if(!isPlaying) {
            changePlayStateImage(true);
        }
        ((CFTextView) findViewById(R.id.fdreplay_vod_progress_total_time)).setText("NOW");
        ((CFTextView) findViewById(R.id.fdreplay_vod_progress_current_time)).setText("0초전");
        // 파라미터 tottalTime는 무시한다.
        playCurrentime = 0;
        changeProgress(progressLayout.getWidth());
    }

    @Override
    public void changePlayTime(long currentTime) {
        playCurrentime = currentTime; // millisecondst 단위로 와야한다.
        ((CFTextView) findViewById(R.id.fdreplay_vod_progress_current_time)).setText(playTimeToString(playCurrentime));
        // Fraction of the bar still filled: 0 ms gives 1.0, and 45000 ms gives 1 - 45000/180000 =
        // 0.75, so a 1000 px bar becomes 750 px wide; values outside 0..1 are clamped.
        float pre = 1.0f - ((float)playCurrentime / (float)FD_LIVE_MAX_TIME);
        if (pre < 0) {
            pre = 0;
        }
        if (pre > 1) {
            pre = 1;
        }
        int width = (int)(progressLayout.getWidth() * pre);
        CLog.d("[FineControlMode] changePlayTime playCurrentime["+playCurrentime+"] / per["+pre+"] / width["+width+"] / isFineControlSeekMode["+isFineControlSeekMode+"]");
        // In fine-control seek mode the finger owns the bar, so timer ticks update only the label.
        if(isFineControlSeekMode == false) {
            changeProgress(width);
        }
    }

    /**
     * Without a prefix it shows a single unit: 42000 gives 42초전, and 75000 gives 01분전, dropping
     * the seconds. With a prefix it gives a signed short form: -1500 gives - 01.50, and 75000
     * gives + 01:15.
     */
    @Override
    protected String playTimeToString(long msTime, boolean addPrefix) {
        int hundredths = Math.abs((int) (msTime % 1000 / 10)); // 1/100초 단위
        int sec = Math.abs((int) (msTime / 1000)); // 초단위
        // Each part is made positive, so the sign of a negative time appears only through the
        // prefix branch.
        sec = Math.abs(sec % 60); // 60을 넘으면 분으로 표시
        int min = Math.abs((int) (msTime / 1000 / 60));
        String strTime = String.format("%02d초전", sec);
        if (min > 0) {
            strTime = String.format("%02d분전", min);
        }
        if (addPrefix) {
            if (msTime < 0) {
                strTime = String.format("- %02d.%02d", sec, hundredths);
                if (min > 0) {
                    strTime = String.format("- %02d:%02d", min, sec);
                }
            } else {
                strTime = String.format("+ %02d.%02d", sec, hundredths);
                if (min > 0) {
                    strTime = String.format("+ %02d:%02d", min, sec);
                }
            }
        }
        return strTime;
    }

    @Override
    protected void setSeekModeTime() {
        // playCurrentime grows as the position moves further behind live, so moving back from
        // where seeking began gives a negative offset, shown with a minus sign.
        long seektime = seekingStartTime - playCurrentime;
        String strTime = playTimeToString(seektime, true);
        ((CFTextView) findViewById(R.id.fdreplay_vod_progress_icon_bubble_time)).setText(strTime);
    }

    @Override
    protected void onThumbLongClick(MotionEvent event) {
        super.onThumbLongClick(event);
    }

    @Override
    protected void changeProgressPosition(int xPos, PROGRESS_CHANGE_STATE state, boolean isSeeking) {
        // A new drag halts the timer so it does not fight the finger; on END the timer starts
        // again when not playing.
        if(state == PROGRESS_CHANGE_STATE.START) {
            stopProgressThread();
        }
        int maxwidth = progressLayout.getWidth();
        // Finger x as a percent of bar width: 300 on a 1200 px bar gives 25. It drops below 0 or
        // rises above 100 when the finger leaves the bar.
        int per = Math.round(((float)xPos / (float)maxwidth) * 100.0f);
        CLog.d("[FineControlMode] changeProgressPosition maxWidth ["+maxwidth+"] / width["+xPos+"] / per["+per+"] / progress state["+state+"] / isFineControlSeekMode["+isSeeking+"]");

        // pre start 체크
        if(checkChangeMode(xPos) && isFineControlSeekMode == false && state != PROGRESS_CHANGE_STATE.END) {
            // Reached at most once per drag, because fine mode must still be off and the finger
            // must not be lifting.
            if (progressListener != null) {
                progressListener.onChangeFineControlPositionStart(per);
            }
            changeFineControlSeekMode(true);
        }

        // Outside fine mode the percent is clamped, so the out-of-range branch below is reached
        // only while seeking.
        if (isSeeking == false) {
            if (per < 0) {
                per = 0;
            }
            if (per > 100) {
                per = 100;
            }
        }

        if (per >= 0 && per <= 100) {
            stopOutSideProgressThread();
            if (progressListener != null) {
                // END reports an end, START reports a start and any other state reports a move;
                // the fine-control variant is chosen when isSeeking is set, except on START.
                if (state == PROGRESS_CHANGE_STATE.END) {
                    if(isSeeking) {
                        progressListener.onChangeFineControlPositionEnd(per);
                    }
                    else {
                        progressListener.onChangePositionEnd(per);
                    }
                }
                else if(state == PROGRESS_CHANGE_STATE.START) {
                    progressListener.onChangePositionStart(per);
                }
                else {
                    if(isSeeking) {
                        progressListener.onChangeFineControlPosition(per);
                    }
                    else {
                        progressListener.onChangePosition(per);
                    }
                }
            }
        } else {
            // Lifting past an edge still ends the fine-control drag, with the out-of-range
            // percent.
            if(state == PROGRESS_CHANGE_STATE.END) {
                stopOutSideProgressThread();
                progressListener.onChangeFineControlPositionEnd(per);
            }
            // end가 아니라면 progress outside thread 체크해서 동작해주야 한다.
            if(!isProgressOutSide && (state != PROGRESS_CHANGE_STATE.END)) {
                // isProgressOutSide stops repeated moves past the edge from restarting the repeat
                // thread on every event.
                startOutSideProgressThread(xPos);
            }
        }

        // While seeking, the thumb follows the raw x, even beyond the bar.
        if(isSeeking && state != PROGRESS_CHANGE_STATE.END) {
            changeProgress(xPos);
        }

        // END 에서 시작한다.
        if(state == PROGRESS_CHANGE_STATE.END && isPlaying() == false) {
            startProgressThread();
        }
    }

    @Override
    protected void changePlayStateImage(boolean isPlay) {
        // Passing true stops the one-second timer and false starts it; the superclass then updates
        // the image.
        if(isPlay) {
            stopProgressThread();
        }
        else {
            startProgressThread();
        }
        super.changePlayStateImage(isPlay);
    }

    private boolean checkChangeMode(int xPos) {
        // Once fine mode is on, every move counts, so the hold check is skipped.
        if(isFineControlSeekMode) {
            return true;
        }
        long nowTime = SystemClock.elapsedRealtime();
        // 같은 좌표에 0.5초 넘게 머물면 미세 조절 모드로 전환한다.
        if(xPos == prex) {
            if(nowTime > lastTouchTime + 500) { // 0.5초 동안 x 좌표가 움직이지 않았다면 .
                CLog.d("[FineControlMode] check change mode x : "+xPos+" / prex : "+prex+" / lastTouchTime : "+lastTouchTime+" / nowTime : "+nowTime);
                prex = -1;
                lastTouchTime = 0;
                return true;
            }
            CLog.d("[FineControlMode] check change mode x : "+xPos+" / prex : "+prex+" / lastTouchTime : "+lastTouchTime+" / nowTime : "+nowTime);
        }
        else {
            CLog.d("[FineControlMode] check change mode x : "+xPos+" / prex : "+prex+" / lastTouchTime : "+lastTouchTime+" / nowTime : "+nowTime);
            // The clock starts only when x changes, so the wait runs from the first event at this
            // x: events at x=40 at 0 ms and again at 600 ms return true on the second.
            prex = xPos;
            lastTouchTime = SystemClock.elapsedRealtime();
        }
        return false;
    }

    public void startProgressThread() {
        // Stopping first leaves only the new timer posting ticks.
        stopProgressThread();
        progressThread = new BB4DLiveProgressThread();
        progressThread.setDaemon(true);
        progressThread.start();
        CLog.d("[FDReplay Live ProgressVIew] BB4DReplayLiveProgressView startProgressThread");
    }

    public void stopProgressThread() {
        CLog.d("[FDReplay Live ProgressVIew] BB4DReplayLiveProgressView stopProgressThread");
        // Only raises the stop flag. The thread sees it after its current sleep and exits without
        // posting again, but a tick already queued on the handler may still run.
        if (progressThread != null) {
            progressThread.stopThread();
            progressThread = null;
        }
    }

    public void startOutSideProgressThread(int xPos) {
        stopOutSideProgressThread();
        // Set before the thread starts, so its posted runs pass the guard in
        // changeProgressPositionOutSide.
        isProgressOutSide = true;
        outSideProgressThread = new BB4DLiveOutSideProgressThread();
        outSideProgressThread.setDaemon(true);
        outSideProgressThread.setXPos(xPos);
        outSideProgressThread.start();
        CLog.d("[FineControlModew] BB4DReplayLiveProgressView startProgressThread");
    }

    public void stopOutSideProgressThread() {
        CLog.d("[FineControlMode] BB4DReplayLiveProgressView stopProgressThread");
        // Cleared first, so runs already queued return early.
        isProgressOutSide = false;
        if (outSideProgressThread != null) {
            outSideProgressThread.stopThread();
            outSideProgressThread = null;
        }
    }

    /**
     * Posts progressRunnable once per second until stopThread; the flag is checked again after
     * each sleep, so a stop during the sleep posts nothing more.
     */
    private class BB4DLiveProgressThread extends Thread {
        volatile boolean isStop = false;

        @Override
        public void run() {
            while (isStop == false) {
                try {
                    Thread.sleep(1000); // 1초 타이머다~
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
    /**
     * True while an edge repeat thread should be running; posted runs and changeProgressPosition
     * both read it.
     */
    private boolean isProgressOutSide = false;

    /**
     * While the finger stays past the bar's end, re-reports the held fine-control position every
     * 500 ms, so seeking continues without new touch events.
     */
    private class BB4DLiveOutSideProgressThread extends Thread {
        volatile boolean isStop;
        int xPos = 0;

        @Override
        public void run() {
            while (isStop == false) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (isStop) {
                    break;
                }
                // The runnable reads xPos when it runs, not when posted.
                progressHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        changeProgressPositionOutSide(xPos);
                    }
                });
            }
        }

        public void setXPos(int xPos) {
            this.xPos = xPos;
        }

        public void stopThread() {
            isStop = true;
            // Zeroing xPos makes runs already posted return early in
            // changeProgressPositionOutSide.
            xPos = 0;
        }
    }

    /**
     * Turns the held x into a percent the same way changeProgressPosition does, so 1320 on a 1200
     * px bar gives 110, and reports it as a fine-control move.
     */
    private void changeProgressPositionOutSide(int xPos) {
        if(isProgressOutSide == false || xPos == 0) {
            return;
        }
        int maxwidth = progressLayout.getWidth();
        int per = Math.round(((float)xPos / (float)maxwidth) * 100.0f);
        progressListener.onChangeFineControlPosition(per);
    }
}
