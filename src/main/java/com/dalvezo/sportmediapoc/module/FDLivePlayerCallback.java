/*
 * Events the player reports to its host: stream size and duration, playback position per frame,
 * errors, and start, stop, play, pause and completion.
 */
package com.dalvezo.sportmediapoc.module;

public interface FDLivePlayerCallback {
    void getVideoStreamInfo(int width, int height, int duration);

    void getCurrentPlayInfo(int channel, int frame, int frameCycle, long msec, String extInfo);

    void getError(int code, String msg, String lsUrl);

    void getStart(int code);

    void getStop(int code);

    void getPlay();

    void getPause();

    void getPlayDone();

    void getSlowReceiveFrame(int isSlow);
}
