/*
 * Builds playback statistics messages and sends them as FUNCTION_MSG_STATE, along with the state's
 * ordinal, when playback starts, stops or fails. Play time is measured from the first play event
 * after construction or release. A stop followed by another play therefore keeps counting from the
 * original start.
 */
package kr.co.solrolio.player.playerfunctionmanager.function;

import cudo.state;

public class StatsManager extends BaseFunctionManager {

    /**
     * -1 means no play event has been seen since construction or release.
     */
    private long startTime = -1;

    public StatsManager() {
        super();

    }

    @Override
    public void setECPEvent(state eState, int nParam1, long lParam2, String sParam3, String sParam4) {
        switch(eState) {
            case STATE_PLAY:
                // Falls through, so a play event also sends a START message; its play time is
                // usually under a second and so reads "00:00:00".
                setStartTime();
            case STATE_STOP:
            case STATE_ERROR:
                String msg = getStatsMSG(eState);
                sendFunctionMsg(FunctionMsg.FUNCTION_MSG_STATE, eState.ordinal(), msg);
                break;
        }
    }

    public void setStartTime() {
        // Only the first play sets it; later plays keep the earlier value until release.
        if(startTime < 0) {
            startTime = System.currentTimeMillis();
        }
    }

    public String getStatsMSG(state eState) {
        String msg;
        // For example, "ACT_DTL1=STOP|ACT_DTL2=01:02:05".
        String state = "ACT_DTL1=" + getStateStr(eState);
        String playTime = "ACT_DTL2=" + getPlayingTimeString();

        msg = state + "|" + playTime;
        return msg;
    }

    public String getStateStr(state eState) {
        String state = "";
        switch(eState) {
            case STATE_PLAY:
                state = "START";
                break;
            case STATE_STOP:
            case STATE_ERROR:
                state = "STOP";
                break;
            default:
                // Any state other than play, stop or error yields an empty string.
                return "";
        }

        return state;
    }

    public long getPlayingTime() {
        long playTime;
        long now = System.currentTimeMillis();

        playTime = now - startTime;
        // -1 when no start was recorded or the clock is earlier than the start.
        if(playTime < 0 || startTime < 0) {
            playTime = -1;
        }

        return playTime;
    }

    public String getPlayingTimeString() {
        long playTime = getPlayingTime();
        if(playTime > 0) {
            int tmpTime;
            int hour = 0;
            int min = 0;
            int sec = 0;

            int nHour_ten = 0;
            int nHour_one = 0;
            int nMin_ten = 0;
            int nMin_one = 0;
            int nSec_ten = 0;
            int nSec_one = 0;

            // Example: 3,725,000 ms gives 3725 s, then 62 min and 5 s, then 1 h and 2 min, which
            // prints "01:02:05". Beyond 99 hours the hour field grows, so 123 h prints "123".
            tmpTime = (int) Math.abs(playTime / 1000);

            min = tmpTime / 60;
            sec = tmpTime % 60;
            hour = min / 60;
            min = min % 60;
            nSec_ten = sec / 10;
            nSec_one = (sec % 10);

            nMin_ten = (min / 10);
            nMin_one = (min % 10);

            nHour_ten = hour / 10;
            nHour_one = (hour % 10);

            return nHour_ten + "" + nHour_one + ":" + nMin_ten + "" + nMin_one + ":" + nSec_ten + "" + nSec_one;

        } else {
            // Covers both not started (-1) and zero elapsed time.
            return "00:00:00";
        }
    }


    @Override
    public void release() {
        // Clears the start so the next play begins a new measurement.
        startTime = -1;
    }
}
