/*
 * Watches player state events for stalls in buffering. A buffering state arms a ten-second timer
 * on a Handler. Each expiry counts a retry and tells the listener to offer a retry, or to exit on
 * the third expiry. The host answers through setData, either restarting the timer after a retry or
 * stopping it. Buffering-done and the playback states disarm the timer and reset the count.
 */
package kr.co.solrolio.player.playerfunctionmanager.function;

import android.os.Handler;

import cudo.state;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kr.co.solrolio.player.playerfunctionmanager.function.utils.PFLog;

public class BufferingManager extends BaseFunctionManager {

    private final String TAG = "BUFFERINGMANAGER";
    /**
     * Delay in milliseconds before a buffering stall counts as one retry.
     */
    private final int BUFFERING_CHECK_TIME = 10000;

    public static final int BUFFERING_EVENT_TYPE_RETRY = 0;
    public static final int BUFFERING_EVENT_TYPE_EXIT = 1;
    public static final int BUFFERING_EVENT_TYPE_DONE = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface BufferingEventType {
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this manager, and the timer runnable runs on that thread.
     */
    private Handler bufferingCheckHandler = new Handler();
    /**
     * Number of expiries seen in the current stall; 0 means no retry is pending, so a buffering
     * result will not rearm the timer.
     */
    private int retryBuffer = 0;

    public BufferingManager() {
        super();
    }

    @Override
    public void setECPEvent(state playerState, int error, long errorType, String error_msg, String errorFrom) {
        checkBuffering(playerState);
    }

    @Override
    public void setData(FunctionSned functionSned, Object obj) {
        switch (functionSned) {
            case FUNCTION_SNED_BUFFERING_RESULT:  //버퍼링 결과 처리
                // A result only rearms the timer once at least one expiry has happened, for
                // example after the first retry popup, when the count is 1.
                if (retryBuffer != 0) { //버퍼링 체크 재시작
                    startTimerBuffering();
                }
                break;
            case FUNCTION_SNED_BUFFERING_STOP:
                retryBuffer = 0;
                stopTimerBuffering();
                break;
        }
    }

    private void checkBuffering(state playerState) {
        if (playerState == state.STATE_BUFFERING) {
            startTimerBuffering();
            return;
        } else if (playerState == state.STATE_BUFFERING_DONE) {
            PFLog.d(TAG, "PLAYER BUFFERING_DONE");
            retryBuffer = 0;
            stopTimerBuffering();
            sendFunctionMsg(FunctionMsg.FUNCTION_MSG_STATE_BUFFERING, BUFFERING_EVENT_TYPE_DONE);
            return;
        }

        if ((playerState == state.STATE_PLAY || playerState == state.STATE_VRENDER_START || playerState == state.STATE_STOP || playerState == state.STATE_PREPARE
                || playerState == state.STATE_PREPARE_DONE)) {
            stopTimerBuffering();
            retryBuffer = 0;
            return;
        }
    }

    private void doBufferingProcess() {
        stopTimerBuffering();
        // Trace: three expiries give counts 1 and 2, each sending RETRY, and then 3, which sends
        // EXIT and resets the count to 0.
        retryBuffer++;
        if (retryBuffer == 3) {
            PFLog.d(TAG, "doBufferingProcess retry count is 3.... show popup exit");
            retryBuffer = 0;
            sendFunctionMsg(FunctionMsg.FUNCTION_MSG_STATE_BUFFERING, BUFFERING_EVENT_TYPE_EXIT);
        } else if (retryBuffer < 3) {
            PFLog.d(TAG, "doBufferingProcess retry count is " + retryBuffer + ".... show popup retry");
            sendFunctionMsg(FunctionMsg.FUNCTION_MSG_STATE_BUFFERING, BUFFERING_EVENT_TYPE_RETRY);
        } else {
            PFLog.d(TAG, "doBufferingProcess error retry count over " + retryBuffer);
            retryBuffer = 0;
        }
    }

    private void startTimerBuffering() {
        // Removing first keeps at most one pending check, so repeated buffering states restart the
        // ten seconds instead of stacking several timers.
        stopTimerBuffering();
        PFLog.d(TAG, "start buffering check time");
        bufferingCheckHandler.postDelayed(bufferProcessRunnable, BUFFERING_CHECK_TIME);
    }

    private void stopTimerBuffering() {
        bufferingCheckHandler.removeCallbacks(bufferProcessRunnable);
    }

    private Runnable bufferProcessRunnable = new Runnable() {
        @Override
        public void run() {
            doBufferingProcess();
        }
    };
}
