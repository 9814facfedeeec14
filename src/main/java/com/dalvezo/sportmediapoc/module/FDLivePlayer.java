/*
 * Drives one native video player through a JNI wrapper and a REST control channel, opening a
 * stream either directly from an RTSP URL or by asking a list of lookup servers for a
 * streaming-server address on a background thread. The open calls poll the native open state under
 * mLock, then bind an FDRetrofitController to the chosen host. After that, play, pause, seek,
 * speed and swipe commands go both to the native player and over REST, tagged with the RTSP
 * session id. Four one-shot worker threads share the outer fields: lookup and open, a live
 * timeshift-window watchdog, an automatic swipe loop for non-live content, and a network reconnect
 * that closes the stream and reruns the lookup. Failures on worker threads reach the caller
 * through FDLivePlayerCallback.getError with a numeric code and the last lookup URL, while public
 * methods return small negative codes for refused calls.
 */
package com.dalvezo.sportmediapoc.module;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.RequiresApi;

import com.ralnovia.liveplayerlib.module.FDRetrofitController;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Public methods and the worker threads all act on the fields of this one instance, and only the
 * open path and isStreamOpened synchronize on mLock. Several control methods sleep mWaitMsec
 * before their REST call, so they block whichever thread calls them.
 */
public class FDLivePlayer {
    private boolean mIsLog = true;
    private String TAG = "4DLive_" + getClass().getName();

    /**
     * REST control port used after a lookup-based open; streamOpenDirect takes its port as an
     * argument instead.
     */
    private int mControlPort;
    private FDLivePlayerLibJNI mJNI;
    private FDLivePlayerCallback mCallback;
    private FDRetrofitController mRestful;
    private Surface mSurface;
    /**
     * Native player handle, where -1 means no player. The control methods act only when this is
     * non-negative and the native side reports the URL as open.
     */
    private int mPlayerID;
    /**
     * Fetched after a successful open and sent with every REST command; reset to "" when an open
     * fails or the stream is closed.
     */
    private String mRTSPSessionID;
    /**
     * Start position handed to mJNI.open. Both lookup opens reset it to 0, while the reconnection
     * thread sets it to the current playback msec so a reopened stream starts near where it
     * dropped.
     */
    private int mStartTimestamp;
    /**
     * Sent with every open, so setDeviceStatisticsInfo must run before opening for its value to be
     * used.
     */
    private String mUserAgent;
    /**
     * Sent with each lookup query by the lookup thread.
     */
    private String mRequestID;
    /**
     * Serializes the two blocking open methods and isStreamOpened. The lookup thread opens through
     * streamOpen, so a caller's direct open waits while it runs.
     */
    private Object mLock;
    private boolean mIsTCP;
    private boolean mIsHWAccel;
    /**
     * Pause in milliseconds taken on the calling thread before most REST commands.
     */
    private int mWaitMsec;

    /**
     * Tracks whether the server was last told realtime or timeshift mode. pause sets it false
     * after requesting timeshift, and play and playToNow set it back; play and pause use it to
     * choose between a mode switch and a timeshift command.
     */
    private boolean mIsRealTimeMode;
    private FD_RealTimeCheckThread mTimeThread;
    private FD_channelRotateThread mAutoThread;

    /**
     * Selects the lookup variant: 0 from streamOpenFromLS (run by runType1), 1 from
     * streamOpenFromLSEx (run by runType2), -1 after a direct open or before any open.
     * setReconnection refuses -1 because a reconnect reruns the lookup from the stored inputs.
     */
    private int mLSType;
    /**
     * Lookup URL most recently tried. It is passed as the third argument of every getError call
     * and cleared by streamClose.
     */
    private String mLastLSURL;

    /**
     * Six lookup URL slots for streamOpenFromLS. Slots 3 to 5 repeat 0 to 2 so that, under IPv6,
     * each server is tried a second time with the shared prefix.
     */
    private String[] mLSURL;
    /**
     * Per-slot IPv6 prefixes, indexed like mLSURL, or like mIPv4 and mIPv6 for the Ex variant.
     */
    private String[] mLSPrefix;
    /**
     * Chooses the address family for lookups; the reconnection thread overwrites it from the
     * active network type.
     */
    private boolean mIsIPv6;
    private FD_LSConnectionThread mLSThread;

    /**
     * Three per-server lookup URLs for each address family, filled by streamOpenFromLSEx. runType2
     * reads one array or the other depending on mIsIPv6.
     */
    private String mIPv4[];
    private String mIPv6[];

    private FD_reconnectionThread mNetCheckThread;
    private ConnectivityManager mConnectivityManager;

    /**
     * The worker threads are created but not started, so isAlive() is false and setExit() does no
     * harm before the first real start. Empty strings mark the lookup slots as unused for the
     * lookup loops, and the Context is used only to fetch the ConnectivityManager.
     */
    public FDLivePlayer(Context ctx, FDLivePlayerCallback cb) {
        if(mIsLog) Log.d(TAG, "FDLivePlayer()");
        mJNI = new FDLivePlayerLibJNI(this, cb);
        mCallback = cb;
        mRestful = null;
        mControlPort = 7070;
        mPlayerID = -1;
        mStartTimestamp = 0;
        mUserAgent = "4DLivePlayer";
        mRequestID = "";
        mLock = new Object();
        mIsTCP = true;
        mIsHWAccel = true;
        mWaitMsec = 60;
        mIsRealTimeMode = true;
        mLastLSURL = "";
        mLSType = -1;

        mLSURL = new String[6];
        mLSPrefix = new String[6];
        mIPv4 = new String[3];
        mIPv6 = new String[3];

        mLSThread = new FD_LSConnectionThread();
        mTimeThread = new FD_RealTimeCheckThread();
        mAutoThread = new FD_channelRotateThread();
        mNetCheckThread = new FD_reconnectionThread();

        for(int i=0; i<6; i++) {
            mLSURL[i] = "";
            mLSPrefix[i] = "";
        }
        for(int i=0; i<3; i++) {
            mIPv4[i] = "";
            mIPv6[i] = "";
        }

        mConnectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Worker threads are only flagged to stop, not joined, so one may still be running briefly.
     * Afterwards mLock, the thread fields and the slot arrays are null, and later calls that
     * dereference them throw NullPointerException, so free must be the last call on the instance.
     */
    public void free() {
        if(mIsLog) Log.d(TAG, "free()");
        mLSThread.setExit();
        mTimeThread.setExit();
        mAutoThread.setExit();
        mNetCheckThread.setExit();
        mJNI.free();
        mCallback = null;
        mRestful = null;
        mLock = null;

        mLSURL = null;
        mLSPrefix = null;
        mLSThread = null;
        mTimeThread = null;
        mAutoThread = null;
        mNetCheckThread = null;
        mConnectivityManager = null;
    }

    //// LiveStreaming Open
    public int streamOpenFromLSEx(String ls0_ipv4, String ls1_ipv4, String ls2_ipv4, String ls0_ipv6, String ls1_ipv6, String ls2_ipv6, Surface surface, boolean t_or_u, boolean hwaccel, boolean isipv6, String prefix0, String prefix1, String prefix2) throws IOException {
        if(mIsLog) Log.d(TAG, "streamOpenFromLSEx()");
        // Returns -11 if a stream is already open and -10 while a lookup is still running. A null
        // surface is reported both through getError 2001 and by returning -12.
        if(mPlayerID > -1 && mJNI.fdIsOpenURL(mPlayerID)) {
            if(mIsLog) Log.e(TAG, "stream is opened");
            return -11;
        }
        if(mLSThread.isAlive()) {
            if(mIsLog) Log.e(TAG, "LS Thread is Alive");
            return -10;
        }
        if(surface == null) {
            mCallback.getError(2001, "surface is null", mLastLSURL);
            return -12;
        }
        // Type 1 makes the thread run runType2, which reads mIPv4 or mIPv6 and mLSPrefix[0..2]. A
        // new Thread object is needed each time because a finished Java thread cannot be started
        // again. The method returns 0 at once, and the outcome shows later as an open stream or a
        // getError call.
        mLSType = 1;
        mStartTimestamp = 0;
        mSurface = surface;
        mIsTCP = t_or_u;
        mIsHWAccel = hwaccel;
        mIsIPv6 = isipv6;
        mIPv4[0] = ls0_ipv4;
        mIPv4[1] = ls1_ipv4;
        mIPv4[2] = ls2_ipv4;
        mIPv6[0] = ls0_ipv6;
        mIPv6[1] = ls1_ipv6;
        mIPv6[2] = ls2_ipv6;
        mLSPrefix[0] = prefix0;
        mLSPrefix[1] = prefix1;
        mLSPrefix[2] = prefix2;
        mLSThread = null;
        mLSThread = new FD_LSConnectionThread();
        mLSThread.start();

        return 0;
    }

    /**
     * Has the same checks and return codes as streamOpenFromLSEx, and type 0 runs runType1. With
     * ipv6 false only slots 0 to 2 are tried. With ipv6 true all six are tried, so ls0 is first
     * paired with prefix0 and later again with the common prefix.
     */
    public int streamOpenFromLS(String ls0, String ls1, String ls2, Surface surface, boolean t_or_u, boolean hwaccel, boolean ipv6, String prefix0, String prefix1, String prefix2, String prefix) throws IOException {
        if(mIsLog) Log.d(TAG, "streamOpenFromLS()");

        if(mPlayerID > -1 && mJNI.fdIsOpenURL(mPlayerID)) {
            if(mIsLog) Log.e(TAG, "stream is opened");
            return -11;
        }
        if(mLSThread.isAlive()) {
            if(mIsLog) Log.e(TAG, "LS Thread is Alive");
            return -10;
        }
        if(surface == null) {
            mCallback.getError(2001, "surface is null", mLastLSURL);
            return -12;
        }
        mLSType = 0;
        mStartTimestamp = 0;
        mSurface = surface;
        mIsTCP = t_or_u;
        mIsHWAccel = hwaccel;
        mIsIPv6 = ipv6;
        mLSURL[0] = ls0;
        mLSURL[1] = ls1;
        mLSURL[2] = ls2;
        mLSURL[3] = ls0;
        mLSURL[4] = ls1;
        mLSURL[5] = ls2;
        mLSPrefix[0] = prefix0;
        mLSPrefix[1] = prefix1;
        mLSPrefix[2] = prefix2;
        mLSPrefix[3] = prefix;
        mLSPrefix[4] = prefix;
        mLSPrefix[5] = prefix;
        mLSThread = null;
        mLSThread = new FD_LSConnectionThread();
        mLSThread.start();

        return 0;
    }

    //// Direct Open
    public int streamOpen(String url, Surface surface, boolean t_or_u, boolean hwaccel) {
        // Returns 0 when the native open reports success and -1 otherwise: when a stream is
        // already open, when mJNI.open gives a negative handle, or when the open state reads -1.
        // mLock is held for the whole poll, so the call blocks until the native side settles.
        int ret_code = -1;

        synchronized (mLock) {
            if(mIsLog) Log.d(TAG, "streamOpen()");

            if(mPlayerID > -1 && mJNI.fdIsOpenURL(mPlayerID)) {
                return ret_code;
            }

            mJNI.fdSetRender(mPlayerID, true);

            // mStartTimestamp and mUserAgent come from shared state, so setDeviceStatisticsInfo
            // and the reconnect path both shape every later open.
            mPlayerID = mJNI.open(url, surface, t_or_u, hwaccel, mStartTimestamp, mUserAgent);
            if(mPlayerID >= 0) {
                while(mPlayerID >= 0) {
                    // Open state 0 means opened, -1 means failed, and any other value means still
                    // in progress. The loop polls every 100 ms while holding mLock, until 0 or -1.
                    ret_code = mJNI.fdGetOpenState(mPlayerID);
                    if(ret_code == 0) {
                        mRTSPSessionID = mJNI.getRtspSessionID();
                        mIsRealTimeMode = true;
                        if(mIsLog) Log.d(TAG, "streamOpen() success " + mRTSPSessionID);

                        // parse speed;
                        int pos = url.indexOf("speed=");
                        if(pos > 0) {
                            pos += 6;
                            String afterSpeed = url.substring(pos);
                            String spd_str = afterSpeed.indexOf("&") >= 0 ? afterSpeed.substring(0, afterSpeed.indexOf("&")) : afterSpeed;
                            int spd_val = Integer.parseInt(spd_str);
                            if(mIsLog) Log.d(TAG, "speed parse " + spd_str);
                            mJNI.fdSetSpeed(mPlayerID, spd_val);
                        }
                        break;
                    }
                    else if(ret_code != -1) {
                        try { Thread.sleep(100); } catch (InterruptedException e1) { e1.printStackTrace(); }
                    }
                    else {
                        if(mIsLog) Log.e(TAG, "streamOpen() fail");
                        // The failed handle is released and reset to -1 so later calls see no
                        // player.
                        mJNI.fdRelease(mPlayerID);
                        mPlayerID = -1;
                        mRTSPSessionID = "";
                        break;
                    }
                }
            }
        }

        return ret_code;
    }

    /**
     * Opens the same blocking way as streamOpen, but sets mLSType to -1, so setReconnection
     * refuses this session. On success it also binds the REST controller to the stream host on
     * control_port.
     */
    public int streamOpenDirect(String url, Surface surface, boolean t_or_u, boolean hwaccel, int control_port) {
        int ret_code = -1;

        synchronized (mLock) {
            if(mIsLog) Log.d(TAG, "streamOpenDirect() Enter");
            mLSType = -1;

            if(mPlayerID > -1 && mJNI.fdIsOpenURL(mPlayerID)) {
                if(mIsLog) Log.e(TAG, "streamOpenDirect() fdIsOpenURL is true");
                return ret_code;
            }

            mJNI.fdSetRender(mPlayerID, true);

            mPlayerID = mJNI.open(url, surface, t_or_u, hwaccel, mStartTimestamp, mUserAgent);
            if (mPlayerID >= 0) {
                while (mPlayerID >= 0) {
                    ret_code = mJNI.fdGetOpenState(mPlayerID);
                    if (ret_code == 0) {
                        mRTSPSessionID = mJNI.getRtspSessionID();
                        mIsRealTimeMode = true;
                        if (mIsLog) Log.d(TAG, "streamOpenDirect() success " + mRTSPSessionID);

                        // url_sub2 and url_sub3 are only logged here.
                        String url_sub1 = url.substring(url.lastIndexOf("//") + 2);
                        String url_sub2 = url_sub1.substring(url_sub1.lastIndexOf("/") + 1);
                        String url_sub3 = url_sub2.substring(url_sub2.lastIndexOf("?") + 1);
                        if (mIsLog) Log.d(TAG, "url sub1 : " + url_sub1);
                        if (mIsLog) Log.d(TAG, "url sub2 : " + url_sub2);
                        if (mIsLog) Log.d(TAG, "url sub3 : " + url_sub3);

                        String ss_ip = url_sub1.substring(0, url_sub1.indexOf("/"));
                        if (ss_ip.indexOf(":") > 0) {
                            ss_ip = ss_ip.substring(0, ss_ip.indexOf(":"));
                        }

                        if (mIsLog) Log.d(TAG, "RESTFul : " + ss_ip + " / " + control_port);
                        RESTFulOpen(ss_ip, control_port);

                        // parse speed;
                        int pos = url.indexOf("speed=");
                        if (pos > 0) {
                            pos += 6;
                            String afterSpeed = url.substring(pos);
                            String spd_str = afterSpeed.indexOf("&") >= 0 ? afterSpeed.substring(0, afterSpeed.indexOf("&")) : afterSpeed;
                            int spd_val = Integer.parseInt(spd_str);
                            if (mIsLog) Log.d(TAG, "speed parse " + spd_str);
                            mJNI.fdSetSpeed(mPlayerID, spd_val);
                        }
                        break;
                    } else if (ret_code != -1) {
                        try { Thread.sleep(100); } catch (InterruptedException e1) { e1.printStackTrace(); }
                    } else {
                        if (mIsLog) Log.e(TAG, "streamOpenDirect() fail");
                        mJNI.fdRelease(mPlayerID);
                        mPlayerID = -1;
                        mRTSPSessionID = "";
                        break;
                    }
                }
            }
            if(mIsLog) Log.d(TAG, "streamOpenDirect() Exit");
        }
        return ret_code;
    }

    //////////////////////////////////////////////////////////////////////////////
    // Player Control Funtions
    //////////////////////////////////////////////////////////////////////////////
    public int streamClose() {
        if(mIsLog) Log.d(TAG, "streamClose() In");

        if(mLSThread.isAlive()) {
            mLSThread.setExit();
        }
        if(mRestful != null){
            mRestful.stop();
            mRestful = null;
        }
        mTimeThread.setExit();
        mNetCheckThread.setExit();

        if(mPlayerID > -1) {
            // If fdStop does not return 0, the handle is not polled or released and mPlayerID
            // keeps its value. Otherwise the stop state is polled every 10 ms until it reads 0 or
            // -1, and either value leads to release.
            if (mJNI.fdStop(mPlayerID) == 0) {
                while (mPlayerID >= 0) {
                    int state = mJNI.fdGetStopState(mPlayerID);
                    if (state != 0 && state != -1) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        mJNI.fdRelease(mPlayerID);
                        mPlayerID = -1;
                        mRTSPSessionID = "";
                        break;
                    }
                }
            }
        }
        mLastLSURL = "";
        if(mIsLog) Log.d(TAG, "streamClose() Out");
        return 0;
    }

    public String getLastLSURL() {
        return mLastLSURL;
    }

    /**
     * Waits on mLock for any open in progress. With no player the native check is given -1.
     */
    public boolean isStreamOpened() {
        synchronized (mLock) {
            return mJNI.fdIsOpenURL(mPlayerID);
        }
    }

    public int RESTFulOpen(String ip, int port) {
        String baseURL;
        baseURL = "http://" + ip + ":" + port;
        if (mRestful != null) {
            mRestful = null;
        }
        mRestful = new FDRetrofitController();
        return mRestful.start(baseURL, true);
    }

    /**
     * Sends a swipe with speed fixed at 1. For method normal, pass_channel is also forced to 1;
     * other methods pass the caller's value through. Returns -10 while a lookup runs and -11 with
     * no open stream, and re-enables rendering even without a REST controller.
     */
    public int setChangeChannel(String method, String direction, int pass_channel){
        if(mLSThread.isAlive()) {
            if(mIsLog) Log.e(TAG, "LS Thread is Alive");
            return -10;
        }
        if(mPlayerID < 0 || !mJNI.fdIsOpenURL(mPlayerID)) {
            return -11;
        }

        int speed = 1; // normal

        if("normal".equals(method)) {
            speed = 1;
            pass_channel = 1;
        }

        if(mRestful != null) mRestful.setSwipe(mRTSPSessionID, method, direction, speed, pass_channel);

        mJNI.fdSetRender(mPlayerID, true);

        return 0;
    }

    /**
     * Uses the same guards as setChangeChannel. It issues a timeshift command with the given
     * method and direction and fixed arguments 1, 1 and false, then re-enables rendering.
     */
    public int setChangeFrameCh(String method, String direction) {
        if(mLSThread.isAlive()) {
            if(mIsLog) Log.e(TAG, "LS Thread is Alive");
            return -10;
        }
        if(mPlayerID < 0 || !mJNI.fdIsOpenURL(mPlayerID)) {
            return -11;
        }

        if(mRestful != null) mRestful.setTimeshift(mRTSPSessionID, method, direction, 1, 1, false);

        mJNI.fdSetRender(mPlayerID, true);

        return 0;
    }

    /**
     * Returns to the live edge: asks the server for realtime mode, resumes native rendering and
     * playback, and stops the timeshift watchdog, since its window no longer applies.
     */
    public int playToNow() {
        if(mLSThread.isAlive()) {
            if(mIsLog) Log.e(TAG, "LS Thread is Alive");
            return -10;
        }
        if(mPlayerID < 0 || !mJNI.fdIsOpenURL(mPlayerID)) {
            return -11;
        }

        if(mIsLog) Log.d(TAG, "playToNow() ");

        if(mRestful != null) {
            try { Thread.sleep(mWaitMsec); } catch (InterruptedException e) { e.printStackTrace(); }
            mRestful.setMode(mRTSPSessionID, "realtime");
            mIsRealTimeMode = true;
        }

        mJNI.fdSetRender(mPlayerID, true);
        mJNI.fdSetPlayState(mPlayerID, 1);

        mTimeThread.setExit();

        return 0;
    }

    /**
     * Resumes playback. For a live stream that pause left in timeshift mode, it sends a timeshift
     * play command instead of switching mode; otherwise it requests realtime mode and stops the
     * watchdog. Without a REST controller only the native side resumes.
     */
    public int play() {
        if(mLSThread.isAlive()) {
            if(mIsLog) Log.e(TAG, "LS Thread is Alive");
            return -10;
        }
        if(mPlayerID < 0 || !mJNI.fdIsOpenURL(mPlayerID)) {
            return -11;
        }

        if(mIsLog) Log.d(TAG, "play() ");

        if(mRestful != null) {
            try { Thread.sleep(mWaitMsec); } catch (InterruptedException e) { e.printStackTrace(); }
            if(mJNI.isLive() && !mIsRealTimeMode) {
                mRestful.setTimeshift(mRTSPSessionID, "play", "stop", 1, 1, true);
            }
            else {
                mRestful.setMode(mRTSPSessionID, "realtime");

                mTimeThread.setExit();
                mIsRealTimeMode = true;
            }
        }

        mJNI.fdSetRender(mPlayerID, true);
        mJNI.fdSetPlayState(mPlayerID, 1);

        return 0;
    }

    public int pause() {
        if(mLSThread.isAlive()) {
            if(mIsLog) Log.e(TAG, "LS Thread is Alive");
            return -10;
        }
        if(mPlayerID < 0 || !mJNI.fdIsOpenURL(mPlayerID)) {
            return -11;
        }

        // For live streams, pause is refused with -12 when the last channel equals the pass
        // channel and with -13 when the current frame is still 0.
        if(mJNI.isLive()) {
            if(mJNI.getLastChannel() == mJNI.getPassChannel()) {
                if(mIsLog) Log.e(TAG, "cna not pause. now pass channel");
                return -12;
            }
            if(mJNI.getCurFrame() == 0) {
                if(mIsLog) Log.e(TAG, "cna not pause. curFrame is 0");
                return -13;
            }
        }

        // Rendering stops first. A pause from realtime mode switches the server to timeshift,
        // while a pause when already in timeshift sends a timeshift pause command.
        mJNI.fdSetRender(mPlayerID, false);

        if(mRestful != null) {
            if(mJNI.isLive() && !mIsRealTimeMode) {
                mRestful.setTimeshift(mRTSPSessionID, "pause", "stop", 1, 1, true);
            }
            else {
                mRestful.setMode(mRTSPSessionID, "timeshift");
                mIsRealTimeMode = false;
            }

            // After waiting mWaitMsec, the current cycle and frame are read from the native player
            // and sent as a seek to both the native player and the server, so both hold the same
            // position.
            try { Thread.sleep(mWaitMsec); } catch (InterruptedException e) { e.printStackTrace(); }
            int channel = mJNI.getCurChannel();
            int curFrame = mJNI.getCurFrame();
            int cycle = mJNI.getCurFrameCycle();
            if(mIsLog) Log.d(TAG, "pause() " + channel + " / " + cycle + " / " + curFrame);
            mJNI.fdSetSeekFrame(mPlayerID, 0, cycle, curFrame);
            mRestful.setSeek(mRTSPSessionID, cycle, curFrame);
        }
        mJNI.fdSetPlayState(mPlayerID, 0);

        // For live streams the watchdog starts here unless it is already running. This is the only
        // place in the class that starts it, so seekTo works only after a live pause. setTime
        // seeds the window before start, and run() recomputes it when it begins.
        if(mJNI.isLive()) {
            if(mTimeThread.isAlive()) {
                if(mIsLog) Log.d(TAG, "realtime check thread is Alive");
                return 0;
            }

            mTimeThread = null;
            mTimeThread = new FD_RealTimeCheckThread();
            mTimeThread.setTime();
            mTimeThread.start();
        }

        return 0;
    }

    /**
     * Absolute seek in milliseconds; _seek does the frame conversion.
     */
    public int seek(int msec) {
        return _seek(msec);
    }

    /**
     * Seeks relative to the live edge by sec seconds, which must be 0 or negative, and needs the
     * watchdog started by a live pause, returning -13 otherwise. The target must lie strictly
     * inside the window. With realtime R and limit R-185000, sec -60 gives R-60000 and is
     * accepted, while sec 0 gives R and sec -190 gives R-190000, and both are rejected with -14.
     */
    public int seekTo(int sec) {
        if(mIsLog) Log.d(TAG, "seekTo() " + sec);

        // if over limit 3min, return error
        if(sec > 0){
            if(mIsLog) Log.e(TAG, "invalid is seekTo sec");
            return -12;
        }
        if(!mTimeThread.isAlive()) {
            if(mIsLog) Log.e(TAG, "Timecheck thread not alived");
            return -13;
        }

        long realtime = mTimeThread.getRealTime();
        long limit = mTimeThread.getLimitTime();

        long conv = realtime;
        conv += (sec * 1000);

        long gap = realtime;
        gap -= conv;
        if(mIsLog) Log.d(TAG, "seekTo() " + realtime + " -> " + conv + " (" + gap + ")");
        if(conv > limit && conv < realtime) {
            return _seek((int)conv);
        } else {
            if(mIsLog) Log.e(TAG, "seekTo()  Limit over ");
            return -14;
        }
    }

    /**
     * The float is scaled by 100 and truncated, so 1.5 becomes 150 and 0.333 becomes 33. The
     * server and the native player get the value only when a REST controller exists; the call
     * returns 0 either way.
     */
    public int speed(float value) {
        if(mLSThread.isAlive()) {
            if(mIsLog) Log.e(TAG, "LS Thread is Alive");
            return -10;
        }
        if(mPlayerID < 0 || !mJNI.fdIsOpenURL(mPlayerID)) {
            return -11;
        }

        if(mIsLog) Log.d(TAG, "speed() " + value);

        int conv = (int)(value * 100);
        if(mIsLog) Log.d(TAG, "speed() convert " + value + " -> " + conv);

        if(mRestful != null) {
            try { Thread.sleep(mWaitMsec); } catch (InterruptedException e) { e.printStackTrace(); }
            mRestful.setSpeed(mRTSPSessionID, conv);
            mJNI.fdSetSpeed(mPlayerID, conv);
        }

        return 0;
    }

    //////////////////////////////////////////////////////////////////////////////
    // Etc Functions
    //////////////////////////////////////////////////////////////////////////////
    public void setDeviceStatisticsInfo(String model, String ipv4, String osv, String ver, String maker, String resolution, String resolution_dpi, String _requestID, String connection, String network, String etc) {
        mRequestID = _requestID;

        // make RequestID
        if("".equals(mRequestID)) {
            String sub_ip = ipv4.replace(".", "");
            long conv_time = System.currentTimeMillis();
            Date nowDate = new Date(conv_time);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String date_str = dateFormat.format(nowDate);

            mRequestID =  _sub(sub_ip, 0, 2) + _sub(model, 0, 2) + "-";
            mRequestID += _sub(sub_ip, 2, 4) + _sub(model, 2, 4) + "-";
            mRequestID += _sub(sub_ip, 4, 6) + _sub(model, 4, 6) + "-";
            mRequestID += _sub(sub_ip, 6, 8) + _sub(model, 6, 8) + "-";
            mRequestID += _sub(sub_ip, 8, 10) + _sub(model, 8, 10) + "-";
            mRequestID += _sub(sub_ip, 10, sub_ip.length()) + _sub(model, 10, model.length()) + date_str;

            if(mIsLog) Log.d(TAG, "setDeviceStatisticsInfo()  Make RequestID : " + mRequestID);
        }

        // The eleven fields are joined with ';' in a fixed order, with the given or generated
        // request id in eighth place.
        mUserAgent =    model + ";" + ipv4 + ";" + osv + ";" +
                ver + ";" + maker + ";" + resolution + ";" +
                resolution_dpi + ";" + mRequestID + ";"
                + connection + ";" + network + ";" + etc;

        if(mIsLog) Log.d(TAG, "setDeviceStatisticsInfo( "+ mUserAgent + " )");
    }

    /**
     * Returns -1 after stopping the rotation, -2 if a rotation thread is already alive, and 0
     * after starting a fresh one.
     */
    public int setAutoChannelRotate(boolean set, int conn_time) {
        if(mIsLog) Log.d(TAG, "setAutoChannelRotate " + set);

        if(set == false) {
            mAutoThread.setExit();
            return -1;
        }
        if(mAutoThread.isAlive()) {
            if(mIsLog) Log.e(TAG, "AutoChannelRotate thread is alive");
            return -2;
        }

        mAutoThread = null;
        mAutoThread = new FD_channelRotateThread();
        mAutoThread.start();
        return 0;
    }

    /**
     * Starts a reconnect that reuses the stored lookup inputs, and returns -1 after a direct open
     * or before any lookup open. A running attempt is only flagged to stop before the new one
     * starts, so the two may overlap briefly.
     */
    public int setReconnection(){
        if(mIsLog) Log.d(TAG, "setReconnection() ");

        if(mLSType == -1){
            if(mIsLog) Log.d(TAG, "setReconnection() LS Address is Zero");
            return -1;
        }

        if(mNetCheckThread.isAlive()){
            mNetCheckThread.setExit();
        }

        mNetCheckThread = null;
        mNetCheckThread = new FD_reconnectionThread();
        mNetCheckThread.start();
        return 0;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    ///// Private Functions
    /////////////////////////////////////////////////////////////////////////////////////////////
    private String _sub(String s, int begin, int end) {
        if(begin >= s.length()) return "";
        return s.substring(begin, Math.min(end, s.length()));
    }

    /**
     * Converts milliseconds to a frame index at a fixed 30 frames per second, split into
     * 65535-frame cycles. For example, 10000 ms gives 10001*30/1000 = 300.03, so frame 300 in
     * cycle 0. Likewise, 2200000 ms gives 66000, which becomes frame 465 in cycle 1. Nothing is
     * sent without a REST controller, yet 0 is still returned.
     */
    private int _seek(int msec) {
        if(msec < 0) {
            if(mIsLog) Log.e(TAG, "invalid is msec");
            return -12;
        }

        if(mLSThread.isAlive()) {
            if(mIsLog) Log.e(TAG, "LS Thread is Alive");
            return -10;
        }
        if(mPlayerID < 0 || !mJNI.fdIsOpenURL(mPlayerID)) {
            return -11;
        }

        if(mIsLog) Log.d(TAG, "seek() " + msec);

        if(mRestful != null) {
            try { Thread.sleep(mWaitMsec); } catch (InterruptedException e) { e.printStackTrace(); }

            int frameRate = 30;
            int curFrame = (int)((msec + 1) * (double) frameRate / 1000.0);
            int cycle = 0;
            while(curFrame > 65535) {
                curFrame -= 65535;
                cycle++;
            }

            if(mIsLog) Log.d(TAG, "seek() convert -> " + cycle + " / " + curFrame);

            mJNI.fdSetRender(mPlayerID, true);
            mJNI.fdSetSeekFrame(mPlayerID, 0, cycle, curFrame);
            mRestful.setSeek(mRTSPSessionID, cycle, curFrame);
        }

        return 0;
    }

    //////////////////////////////////////////////////////////////////////////////
    // LiveStreaming Thread
    //////////////////////////////////////////////////////////////////////////////
    private class FD_LSConnectionThread extends Thread {
        private String TAG = "4DLive_LSConnectionThread";
        private boolean mThreadExit = false;

        /**
         * Counts occurrences of ch; the lookups use it to spot a prefix with exactly two colons.
         */
        private int getCharNumber(String text, char ch) {
            int count = 0;

            for(int i=0; i<text.length(); i++) {
                if(text.charAt(i) == ch) {
                    count++;
                }
            }
            return count;
        }

        public void setExit(){
            mThreadExit = true;
            if(mIsLog) Log.d(TAG, "setExit()");
        }

        public void run() {
            // mLSType is read once when the thread starts; any value other than 0 or 1 ends the
            // thread at once without a callback.
            switch (mLSType) {
                case 0:
                    runType1();
                    break;
                case 1:
                    runType2();
                    break;
            }
        }

        /**
         * Tries the slots in order until a stream opens. Each attempt parses the lookup URL and,
         * under IPv6, maps its host into the prefix. It then starts a REST client, queries the
         * streaming-server address, builds an RTSP URL and opens it. Failures move on to the next
         * slot, and 2101 is reported once at the end if nothing opened and no exit was requested.
         */
        private void runType1() {
            if(mIsLog) Log.d(TAG, "FD_LSConnectionThread " + "runType1 Enter");

            String ss_ip = "";
            int max_loop = 0, count = 0;
            boolean isOpened = false;

            // Without IPv6 only slots 0 to 2 are used; with IPv6, slots 3 to 5 retry the same
            // servers with the shared prefix.
            if(mIsIPv6) max_loop = 6;
            else max_loop = 3;

            for(count = 0; count < max_loop; count++) {
                ss_ip = "";

                if(mThreadExit) {
                    if(mIsLog) Log.e(TAG, "FD_LSConnectionThread is Exit");
                    break;
                }

                String ls_url = mLSURL[count];
                String ls_prefix = mLSPrefix[count];

                if("".equals(ls_url)) {
                    if(mIsLog) Log.e(TAG, count + " LS Url is invalid.");
                    continue;
                }
                if(mIsIPv6 && "".equals(ls_prefix)) {
                    if(mIsLog) Log.e(TAG, count + " LS Prefix is invalid.");
                    continue;
                }

                FDRetrofitController restful;
                restful = new FDRetrofitController();

                if(mIsLog) Log.d(TAG, count + " ---------- start url parse : " + ls_url +" / " + ls_prefix);
                mLastLSURL = ls_url;

                String ls_sub1 = ls_url.substring(ls_url.lastIndexOf("//")+2);
                String ls_sub2 = ls_sub1.substring(ls_sub1.lastIndexOf("/")+1);
                String ls_sub3 = ls_sub2.substring(ls_sub2.lastIndexOf("?")+1);
                if(mIsLog) Log.d(TAG, "sub1 : " + ls_sub1);
                if(mIsLog) Log.d(TAG, "sub2 : " + ls_sub2);
                if(mIsLog) Log.d(TAG, "sub3 : " + ls_sub3);

                String ls_ip = ls_sub1.substring(0, ls_sub1.indexOf("/"));
                String _contentID = ls_sub2.substring(0, ls_sub2.indexOf("."));
                String _contentLS = ls_sub2.substring(ls_sub2.indexOf("."), ls_sub2.indexOf("?"));
                String _contentType = ls_sub3;

                if(mIsLog) Log.d(TAG, "LS_IP : " + ls_ip);
                if(mIsLog) Log.d(TAG, "ContentID : " + _contentID);
                if(mIsLog) Log.d(TAG, "ContentIDExt : " + _contentLS);
                if(mIsLog) Log.d(TAG, "ContentType : " + _contentType);

                if(!"".equals(ls_ip) && !"".equals(_contentID) && !"".equals(_contentType)) {
                    if(mIsIPv6) {
                        // Any /length suffix is cut from the prefix, and a prefix with exactly two
                        // colons gets a third, so fd00:1:2/56 becomes fd00:1:2: . The lookup host
                        // becomes [prefix + 0:0:0: + getIPv4toIPv6 of the IPv4 part] followed by
                        // the original port. ls_ip must therefore carry a port, or indexOf gives
                        // -1 and substring throws.
                        int prefix_pos = ls_prefix.indexOf("/");
                        if(prefix_pos > 0) ls_prefix = ls_prefix.substring(0, prefix_pos);
                        int prefix_count = getCharNumber(ls_prefix, ':');
                        if(prefix_count == 2) {
                            ls_prefix += ":";
                            if(mIsLog) Log.d(TAG, "prefix is add ':'");
                        }
                        if(mIsLog) Log.d(TAG, "parse prefix : " + ls_prefix);

                        String ipv6_port = ls_ip.substring(ls_ip.indexOf(":"), ls_ip.length());
                        ls_ip = "[" + ls_prefix + "0:0:0:" + restful.getIPv4toIPv6(ls_ip.substring(0, ls_ip.indexOf(":"))) + "]" + ipv6_port;
                    }

                    String url = "http://" + ls_ip;
                    if(mIsLog) Log.d(TAG, "LS URL : " + url);

                    // A failed client start skips this slot without a callback.
                    int rc = restful.start(url, false);
                    if (rc < 0) {
                        if(mIsLog) Log.e(TAG, "LS Start fail (%d)" + rc);
                        continue;
                    }

                    if(mIsLog) Log.d(TAG, count + " start get SS_IP from LS : " + ls_ip);

                    // The lookup key comes from the content name. Live content gets 01 appended to
                    // the id, so abc with .4ds becomes abc01.4ds; VOD content keeps the id and
                    // swaps 4ds for ts, giving abc.ts. The appended id also ends up in the RTSP
                    // path.
                    if (_contentType.contains("vod")) {
                        if(_contentLS.contains("4ds")) _contentLS = _contentLS.replace("4ds","ts");
                    }
                    else {
                        _contentID += "01";
                    }
                    _contentLS = _contentID + _contentLS;

                    if(mIsLog) Log.d(TAG, "_contentLS : " + _contentLS);

                    String ret = "";
                    try {
                        // This is a blocking network call on the worker thread; an IOException
                        // reports 2104 and moves on to the next slot.
                        ret = restful.getIPfromLS(_contentLS, mRequestID);
                    } catch (IOException e) {
                        e.printStackTrace();
                        if(mIsLog) Log.e(TAG, "getIPfromLS Exception : " + e.getMessage());
                        mCallback.getError(2104, e.getMessage(), mLastLSURL);
                        continue;
                    }

                    if(mThreadExit) {
                        if(mIsLog) Log.e(TAG, "FD_LSConnectionThread is Exit");
                        break;
                    }

                    if(mIsLog) Log.d(TAG, "get SS_IP : " + ret);
                    if (ret.contains("404")) {
                        if(mIsLog) Log.e(TAG, "get SS_IP is fail");
                        mCallback.getError(2102, ret, mLastLSURL);
                    }
                    else if(ret.contains("503|")) {
                        if(mIsLog) Log.e(TAG, "get SS_IP is fail");
                        mCallback.getError(2103, ret, mLastLSURL);
                    }
                    else if(ret.contains("0|")){
                        ss_ip = ret.substring(2);
                        if(mIsIPv6) {
                            ss_ip = "[" + ls_prefix + "0:0:0:" + restful.getIPv4toIPv6(ss_ip) + "]";
                        }
                        String url2 = "rtsp://" + ss_ip + "/" + _contentID + ".4ds?" + _contentType + "&quality=fhd";
                        if(mIsLog) Log.d(TAG, "streamOpen :  " + url2);

                        // streamOpen blocks on mLock until the native open settles. Only a 0
                        // result binds the REST controller to the same host on mControlPort and
                        // ends the loop; a failed open falls through to the next slot.
                        int rc2 = streamOpen(url2, mSurface, mIsTCP, mIsHWAccel);
                        if(rc2 == 0) {
                            isOpened = true;
                            RESTFulOpen(ss_ip, mControlPort);
                            if(mIsLog) Log.d(TAG, "streamOpen success");
                            break;
                        }
                        else if(mIsLog) Log.e(TAG, "streamOpen fail");
                    }
                    else {
                        if(mIsLog) Log.e(TAG, "unknown get SS_IP is fail");
                        mCallback.getError(2100, ret, mLastLSURL);
                    }
                }
            }
            // count equals max_loop here once every slot has been passed, so the message reports 3
            // or 6 even when some slots were skipped for empty input.
            if(mThreadExit==false && isOpened == false) {
                if(mIsLog) Log.e(TAG, "streamOpenFromLS - " + count + " retry connection fail");
                mCallback.getError(2101, "streamOpenFromLS - " + count + " retry connection fail", mLastLSURL);
            }
            if(mIsLog) Log.d(TAG, "FD_LSConnectionThread Exit");
        }

        /**
         * Variant for streamOpenFromLSEx with exactly three slots. Each lookup URL comes from the
         * IPv4 or IPv6 array according to mIsIPv6, and every slot needs a prefix, even on IPv4.
         * The lookup host is used as given, with no IPv4-to-IPv6 mapping; parsing, the lookup key,
         * reply handling and the final 2101 report match runType1.
         */
        private void runType2() {
            if(mIsLog) Log.d(TAG, "FD_LSConnectionThread " + "runType2 Enter");

            String ss_ip = "";
            int max_loop = 0, count = 0;
            boolean isOpened = false;

            max_loop = 3;

            for(count = 0; count < max_loop; count++) {
                ss_ip = "";

                if (mThreadExit) {
                    if (mIsLog) Log.e(TAG, "FD_LSConnectionThread is Exit");
                    break;
                }

                String ls_url_4did;
                if (!mIsIPv6) {
                    ls_url_4did = mIPv4[count];
                } else {
                    ls_url_4did = mIPv6[count];
                }
                String ls_url_prefix = mLSPrefix[count];

                if("".equals(ls_url_4did)) {
                    if(mIsLog) Log.e(TAG, count + " LS Url is invalid.");
                    continue;
                }
                if("".equals(ls_url_prefix)) {
                    if(mIsLog) Log.e(TAG, count + " LS prefix is invalid.");
                    continue;
                }

                FDRetrofitController restful;
                restful = new FDRetrofitController();

                if(mIsLog) Log.d(TAG, count + " ---------- start url parse : " + ls_url_4did);
                mLastLSURL = ls_url_4did;

                String ls_sub1 = ls_url_4did.substring(ls_url_4did.lastIndexOf("//")+2);
                String ls_sub2 = ls_sub1.substring(ls_sub1.lastIndexOf("/")+1);
                String ls_sub3 = ls_sub2.substring(ls_sub2.lastIndexOf("?")+1);
                if(mIsLog) Log.d(TAG, "sub1 : " + ls_sub1);
                if(mIsLog) Log.d(TAG, "sub2 : " + ls_sub2);
                if(mIsLog) Log.d(TAG, "sub3 : " + ls_sub3);

                String ls_ip = ls_sub1.substring(0, ls_sub1.indexOf("/"));
                String _contentID = ls_sub2.substring(0, ls_sub2.indexOf("."));
                String _contentLS = ls_sub2.substring(ls_sub2.indexOf("."), ls_sub2.indexOf("?"));
                String _contentType = ls_sub3;

                if(mIsLog) Log.d(TAG, "LS_IP : " + ls_ip);
                if(mIsLog) Log.d(TAG, "ContentID : " + _contentID);
                if(mIsLog) Log.d(TAG, "ContentIDExt : " + _contentLS);
                if(mIsLog) Log.d(TAG, "ContentType : " + _contentType);

                if(!"".equals(ls_ip) && !"".equals(_contentID) && !"".equals(_contentType)) {
                    String url = "http://" + ls_ip;

                    if (mIsLog) Log.d(TAG, "LS URL : " + url);

                    int rc = restful.start(url, false);
                    if (rc < 0) {
                        if(mIsLog) Log.e(TAG, "LS Start fail (%d)" + rc);
                        continue;
                    }

                    if(mIsLog) Log.d(TAG, count + " start get SS_IP from LS : " + ls_ip);

                    if (_contentType.contains("vod")) {
                        if(_contentLS.contains("4ds")) _contentLS = _contentLS.replace("4ds", "ts");
                    } else {
                        _contentID += "01";
                    }
                    _contentLS = _contentID + _contentLS;

                    if(mIsLog) Log.d(TAG, "_contentLS : " + _contentLS);

                    String ret = "";
                    try {
                        ret = restful.getIPfromLS(_contentLS, mRequestID);
                    } catch (IOException e) {
                        e.printStackTrace();
                        if(mIsLog) Log.e(TAG, "getIPfromLS Exception : " + e.getMessage());
                        mCallback.getError(2104, e.getMessage(), mLastLSURL);
                        continue;
                    }

                    if(mThreadExit) {
                        if(mIsLog) Log.e(TAG, "FD_LSConnectionThread is Exit");
                        break;
                    }

                    if(mIsLog) Log.d(TAG, "get SS_IP : " + ret);
                    if (ret.contains("404")) {
                        if(mIsLog) Log.e(TAG, "get SS_IP is fail");
                        mCallback.getError(2102, ret, mLastLSURL);
                    }
                    else if(ret.contains("503|")) {
                        if(mIsLog) Log.e(TAG, "get SS_IP is fail");
                        mCallback.getError(2103, ret, mLastLSURL);
                    }
                    else if(ret.contains("0|")){
                        ss_ip = ret.substring(2);
                        // Under IPv6 a reply that already contains a colon is taken as an IPv6
                        // address and only bracketed, so 0|fd00::9 gives [fd00::9]. A plain IPv4
                        // reply is mapped into this slot's prefix, which is trimmed and completed
                        // as in runType1.
                        if(mIsIPv6) {
                            if (ss_ip.contains(":")) {
                                ss_ip = "[" + ss_ip + "]";
                            } else {
                                int prefix_pos = ls_url_prefix.indexOf("/");
                                String _prefix = ls_url_prefix;
                                if(prefix_pos > 0) _prefix = _prefix.substring(0, prefix_pos);
                                int prefix_count = getCharNumber(_prefix, ':');
                                if(prefix_count == 2) {
                                    _prefix += ":";
                                    if(mIsLog) Log.d(TAG, "prefix is add ':'");
                                }
                                if(mIsLog) Log.d(TAG, "parse prefix : " + _prefix);
                                ss_ip = "[" + _prefix + "0:0:0:" + restful.getIPv4toIPv6(ss_ip) + "]";
                            }
                        }
                        String url2 = "rtsp://" + ss_ip + "/" + _contentID + ".4ds?" + _contentType + "&quality=fhd";
                        if(mIsLog) Log.d(TAG, "streamOpen :  " + url2);

                        int rc2 = streamOpen(url2, mSurface, mIsTCP, mIsHWAccel);
                        if(rc2 == 0) {
                            isOpened = true;
                            RESTFulOpen(ss_ip, mControlPort);
                            if(mIsLog) Log.d(TAG, "streamOpen success");
                            break;
                        }
                        else if(mIsLog) Log.e(TAG, "streamOpen fail");
                    }
                    else {
                        if(mIsLog) Log.e(TAG, "unknown get SS_IP is fail");
                        mCallback.getError(2100, ret, mLastLSURL);
                    }
                }
            }
            if(mThreadExit==false && isOpened == false) {
                if(mIsLog) Log.e(TAG, "streamOpenFromLS - " + count + " retry connection fail");
                mCallback.getError(2101, "streamOpenFromLS - " + count + " retry connection fail", mLastLSURL);
            }
            if(mIsLog) Log.d(TAG, "FD_LSConnectionThread Exit");
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // Real Time Check Thread
    //////////////////////////////////////////////////////////////////////////////
    private class FD_RealTimeCheckThread extends Thread {
        private String TAG = "4DLive_RealTimeCheckThread";
        private long mRealTime;
        private long mLimitTime;

        private boolean mThreadExit = false;

        public FD_RealTimeCheckThread() {
            mRealTime = 0;
            mLimitTime = 0;
        }

        public void setExit(){
            mThreadExit = true;
            if(mIsLog) Log.d(TAG, "setExit()");
        }

        public long getRealTime(){
            return mRealTime;
        }

        public long getLimitTime(){
            return mLimitTime;
        }

        /**
         * Seeds the window from the current playback position and returns -1 when that position is
         * 0. For example, position 1000000 gives a limit of 815000.
         */
        public int setTime() {
            mRealTime = mJNI.getCurMsec();
            if(mRealTime == 0) {
                if(mIsLog) Log.e(TAG, "realtime is 0");
                return -1;
            }
            mLimitTime = mRealTime;
            mLimitTime -= 185000;

            return 0;
        }

        /**
         * The live edge is the playback position at start plus the wall-clock time elapsed since
         * the player's system time was read, so the edge keeps advancing while playback is paused.
         */
        public void run() {
            int startCurTime = mJNI.getCurMsec();
            int curTime = mJNI.getCurMsec();
            long startSysTime = mJNI.getCurSysTime();

            mRealTime = curTime;
            mLimitTime = mRealTime;
            mLimitTime -= 185000;

            Log.d(TAG, "FD_RealTimeCheckThread Enter - " + mLimitTime + " / " + curTime + " / " + mRealTime + " / " + (curTime - mLimitTime) + "ms ");

            while(mThreadExit == false) {
                long conv = System.currentTimeMillis();
                conv -= startSysTime;
                mRealTime = startCurTime + conv;
                mLimitTime = mRealTime;
                mLimitTime -= 185000;

                curTime = mJNI.getCurMsec();
                Log.d(TAG, "Time Check - " + mLimitTime + " / " + curTime + " / " + mRealTime + " / " + (curTime - mLimitTime) + "ms ");

                // Reports 2400 and stops once playback falls to or below the limit or runs ahead
                // of the edge. For example, with a start position of 1000000 ms and playback
                // paused, after 186 s the edge is 1186000 and the limit 1001000, which is at least
                // 1000000, so the error fires. Playback itself is not changed here.
                if(mLimitTime >= curTime || mRealTime < curTime) {
                    Log.e(TAG,"Timeshift 3 min Limit Over ( " + mLimitTime + " / " + curTime + " / " + mRealTime + " / " + (curTime - mLimitTime) + "ms ");
                    mCallback.getError(2400, "Timeshift 3 min Limit Over", mLastLSURL);
                    break;
                }

                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "FD_RealTimeCheckThread Exit");
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // Auto Channel Rotate Thread
    //////////////////////////////////////////////////////////////////////////////
    private class FD_channelRotateThread extends Thread {
        private boolean mThreadExit = false;

        public void setExit(){
            mThreadExit = true;
            if(mIsLog) Log.d(TAG, "setExit()");
        }

        public void run() {
            if(mIsLog) Log.d(TAG, "FD_channelRotateThread Enter");

            boolean isAuto = true;
            int curMsec = 0;
            String curDirect = "right";

            while(mThreadExit == false) {
                if(mJNI.isLive()) {
                    try {
                        sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                curMsec = mJNI.getCurMsec();
                mJNI.getCurChannel();

                // The flag rearms whenever the position reads 0, and a single bounce swipe goes
                // out once the position reaches 2000 ms, so each pass through the content triggers
                // one swipe. The direction alternates between right and left on successive swipes.
                if(curMsec == 0) isAuto = true;

                if(isAuto && curMsec >= 2000) { //over roate time
                    isAuto = false;
                    if(mRestful != null) mRestful.setSwipe(mRTSPSessionID, "bounce", curDirect, 1, 1);
                    if(curDirect == "right") curDirect = "left";
                    else curDirect = "right";
                }

                try {
                    sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if(mIsLog) Log.d(TAG, "FD_channelRotateThread Exit");
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // Network Connection Check Thread
    //////////////////////////////////////////////////////////////////////////////
    private class FD_reconnectionThread extends Thread {
        private boolean mThreadExit = false;

        public void setExit() {
            mThreadExit = true;
            if (mIsLog) Log.d(TAG, "setExit()");
        }

        /**
         * _isIPv6 calls getActiveNetwork, which needs API 23, hence the annotation here and on
         * _isIPv6.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void run() {
            if (mIsLog) Log.d(TAG, "FD_reconnectionThread Enter");
            NetworkInfo info;
            long startTime, curTime;

            startTime = System.currentTimeMillis();
            // This loop only delays for about 1 s, ending early if setExit is called.
            while (mThreadExit == false) {
                try {
                    sleep(100); // delay
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                curTime = System.currentTimeMillis();
                if (curTime - startTime > 1000) break;
            }

            startTime = System.currentTimeMillis();
            while (mThreadExit == false) {
                curTime = System.currentTimeMillis();
                // If no connected network appears within 5000 ms, the stream is closed and 2300 is
                // reported.
                if (curTime - startTime > 5000) {
                    streamClose();
                    mCallback.getError(2300, "ActiveNetwork Connection fail", mLastLSURL);
                    break;
                }

                info = mConnectivityManager.getActiveNetworkInfo();
                boolean isConnected = false;

                if (info != null) {
                    if (info.isConnectedOrConnecting()) isConnected = true;
                }

                if(isConnected == false) {
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                // Only mobile networks are probed for IPv6 through _isIPv6; Wi-Fi and other types
                // force IPv4 lookups.
                if(info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if(mIsLog) Log.d(TAG, "ActiveNetworkType : Mobile");
                    mIsIPv6 = _isIPv6();
                } else if(info.getType() == ConnectivityManager.TYPE_WIFI) {
                    if(mIsLog) Log.d(TAG, "ActiveNetworkType : Wifi");
                    mIsIPv6 = false;
                } else {
                    if(mIsLog) Log.d(TAG, "ActiveNetworkType : Other");
                    mIsIPv6 = false;
                }
                if(mIsLog) Log.d(TAG, "Internet Active !!! IPv6 is " + mIsIPv6);

                // The current position is saved before closing so the reopened stream starts there
                // through mStartTimestamp. streamClose also flags this thread to exit, which has
                // no effect because the loop breaks right after. The new lookup thread reruns the
                // stored mLSType inputs with the updated address family.
                mStartTimestamp = mJNI.getCurMsec();
                if(mIsLog) Log.d(TAG, "mStartTimestamp is " + mStartTimestamp);

                streamClose();
                mLSThread = null;
                mLSThread = new FD_LSConnectionThread();
                mLSThread.start();
                break;
            }
            if (mIsLog) Log.d(TAG, "FD_reconnectionThread Exit");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean _isIPv6() {
        boolean result = false;
        if (mIsLog) Log.d(TAG, "_isIPv6() ");

        Network net = mConnectivityManager.getActiveNetwork();
        LinkProperties prop = mConnectivityManager.getLinkProperties(net);

        if(prop != null) {
            if (mIsLog) Log.i(TAG, "getLinkAddresses : " + prop.getLinkAddresses());
            if (prop.getLinkAddresses().size() > 0) {
                for (int i = 0; i < prop.getLinkAddresses().size(); i++) {
                    String result_str = "";
                    if (prop.getLinkAddresses().get(i).toString().contains(".")) {
                        if (mIsLog) Log.i(TAG, "######use IPv4()######");
                        result_str = prop.getLinkAddresses().get(i).getAddress().getHostAddress().replace(".", "");
                        long addressDigits = 0;
                        if (result_str != null && result_str.length() > 0) {
                            addressDigits = Long.parseLong(result_str);
                            if (addressDigits >= 192000 && addressDigits <= 192007) {
                                if (mIsLog) Log.i(TAG, "IPv4 IP is 192.0.0.0~192.0.0.7");
                                result = true;
                            }
                        }
                        break;
                    } else if (prop.getLinkAddresses().get(i).toString().contains(":")) {
                        if (mIsLog) Log.i(TAG, "######use IPv6()######");
                        result = true;
                        break;
                    }
                }
            }
        }
        return  result;
    }
}
