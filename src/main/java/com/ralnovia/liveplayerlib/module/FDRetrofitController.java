/*
 * Queues playback control and gesture requests for a streaming server and sends them from one
 * background thread. Each setter builds a JSON body, wraps it in a Retrofit call and offers it to
 * either the control queue or the gesture queue. On each pass of the worker loop it executes one
 * control call, then sends one gesture call either asynchronously (up to four outstanding) or
 * synchronously, and then sleeps 10 ms. start must run first: every setter returns silently until
 * it has. The queues and counters are shared by callers, the worker and the Retrofit callbacks,
 * and are guarded by the controller's monitor.
 */
package com.ralnovia.liveplayerlib.module;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Control(모드, seek, 속도, 위치)와 gesture(swipe, timeshift) 요청을 큐에 쌓아두고
 * FDRetrofitThread에서 서버로 전송합니다.
 */

public class FDRetrofitController {
    private String TAG = "4DLive_" + this.getClass().getName();

    private Retrofit mRetrofit = null;

    /**
     * Worker pause in milliseconds, also used after each async gesture send; times 10 minus 1 it
     * gives the 99 ms idle threshold for the dummy timeshift.
     */
    private static final int TIMESHIFT_RETRY_DELAY = 10;

    private boolean mStart =false;
    private OkHttpClient mOkHttpClient = null;
    private FDNetworkService mAPI = null;
    private Gson mGson = null;
    private boolean mIsTimeshift = false;
    /**
     * Async gesture calls sent but not yet answered; the worker increments it when it polls one,
     * and either callback decrements it under the controller lock.
     */
    private int mGesturesInFlight = 0;
    /**
     * Holds swipe calls and timeshift calls that are not play; a mode, seek or play timeshift
     * request drops everything still waiting here.
     */
    private Queue<Call<String>> mGestureQueue = new LinkedList<>();
    /**
     * Holds mode, seek, position, speed and play timeshift calls; the worker drains one per pass,
     * before any gesture.
     */
    private Queue<Call<String>> mControlQueue = new LinkedList<>();
    /**
     * A Thread object can be started only once, so start with threadStart true replaces it with a
     * new one once it has been started.
     */
    private FDRetrofitThread mThread = new FDRetrofitThread();

    /**
     * Session of the pending dummy timeshift; empty means none is pending, so the next non-play
     * setTimeshift builds a new one. clearQueue and the worker's dummy send both reset it.
     */
    private String mSessionId = "";
    /**
     * Pause/stop timeshift prepared by setTimeshift; a Retrofit call can execute only once, so a
     * fresh one is built whenever mSessionId is empty.
     */
    private Call<String> mDummycall;
    /**
     * Time of the latest async gesture reply in ms; 0 means no reply since the last dummy send,
     * which keeps the dummy from firing.
     */
    private long mLastGestureReplyTime = 0;


    /**
     * True sends gestures with enqueue so several overlap; false executes them one at a time on
     * the worker.
     */
    private boolean mGestureAsync = true;
    private boolean mIsGestureDummy = false;
    /**
     * The in-flight test uses <=, so with 3 up to four gesture calls can be outstanding.
     */
    private int mGestureAsyncCount = 3;

    public FDRetrofitController() {

    }

    /**
     * Also forgets the dummy session unconditionally, so a prepared dummy call is not sent until
     * setTimeshift prepares another.
     */
    private void clearQueue(boolean clearControl, boolean clearGestures){
        mSessionId = "";
        if(clearControl){
            mControlQueue.clear();
        }
        if(clearGestures){
            mGestureQueue.clear();
        }
    }

    /*
    start(baseUrl, threadStart)

    threadStart: 전송 thread 시작 여부
    */

    public synchronized int start(String baseUrl, boolean threadStart){
        // Builds a lenient Gson, an OkHttp client with 5 s connect, read and write timeouts, a
        // Retrofit instance whose scalars converter passes String bodies through, and the service
        // proxy. It returns 0 on success, and -3 or -4 when the Retrofit instance or the service
        // proxy is missing.
        mGson = new GsonBuilder().setLenient().create();

        if(mGson == null){
            return -1;
        }
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        if (mOkHttpClient == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }else{
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mOkHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }
        if (mRetrofit == null) {
            return -3;
        }
        mAPI = mRetrofit.create(FDNetworkService.class);

        if (mAPI == null) {
            return -4;
        }
        clearQueue(true, true);

        if(true == threadStart) {
            // A thread that has already run is told to exit after its current pass and is
            // replaced; the thread created with the controller is still NEW and is started
            // directly.
            if (mThread.getState() != Thread.State.NEW) {
                mThread.setExit();
                mThread = new FDRetrofitThread();
            }
            mThread.start();
        }
        mSessionId = "";
        // Only after this flag is set do setters and getIPfromLS act.
        mStart = true;
        return 0;
    }

    /**
     * Setters and getIPfromLS return early from now on; the worker ends after its current pass,
     * and calls already sent still complete.
     */
    public synchronized void stop(){
        mStart = false;
        mThread.setExit();
        clearQueue(true, true);
    }

    public synchronized void setSwipe( String sessionId,
                                String actionType, 	// swipe,roll,yaw,pitch,zoom
                                String direction,	// up, down, left, right
                                int speed,
                                int moveFrame) {

        // A swipe is a gesture: it waits behind earlier gestures, and a later mode, seek or play
        // timeshift request drops it before it is sent.
        if(false == mStart || "".equals(sessionId)) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("sessionId", sessionId);
            object.put("actionType", actionType);
            object.put("direction", direction);
            object.put("speed", speed);
            object.put("moveFrame", moveFrame);
            Call<String> call = mAPI.postSwipeBody(object.toString());
            mGestureQueue.offer(call);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With isPlay the call becomes a control request and pending gestures are dropped first;
     * otherwise it is queued as a gesture. For any playType other than "play", a pause/stop
     * timeshift for the same session is also prepared for the worker's idle step.
     */
    public synchronized void setTimeshift(  String sessionId,
                                     String playType,
                                     String direction,
                                     int speed,
                                     int moveFrame,
                                     boolean isPlay) {

        if(false == mStart || "".equals(sessionId)) {
            return;
        }
        mIsTimeshift = true;
        Call<String> call;

        try{
            JSONObject object = new JSONObject();
            object.put("sessionId", sessionId);
            object.put("playType", playType);
            object.put("direction", direction);
            object.put("speed", speed);
            object.put("moveFrame", moveFrame);
            call = mAPI.postTimeshiftBody(object.toString());
            if(isPlay) {
                clearQueue(false, true);

                mControlQueue.offer(call);
            }
            else {
                mGestureQueue.offer(call);
            }
            if("play".equals(playType)) {
                return;
            }
            // Only the first non-play call after a reset builds the dummy, so the dummy keeps that
            // call's session until the worker sends it or a queue clear drops it.
            if("".equals(mSessionId)) {
                JSONObject dObject = new JSONObject();
                dObject.put("sessionId", sessionId);
                dObject.put("playType", "pause");
                dObject.put("direction", "stop");
                dObject.put("speed", 1);
                dObject.put("moveFrame", 1);
                mDummycall = mAPI.postTimeshiftBody(dObject.toString());
                mSessionId = sessionId;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops pending gestures and resets the dummy session, then queues the mode call as a control
     * request.
     */
    public synchronized void setMode(String sessionId, String serviceType) {

        if(false == mStart || "".equals(sessionId)) {
            return;
        }
        Call<String> call;
        clearQueue(false, true);
        try {
            JSONObject object = new JSONObject();
            object.put("sessionId", sessionId);
            object.put("serviceType", serviceType);
            call = mAPI.postModeBody(object.toString());
            mControlQueue.offer(call);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like setMode, it drops pending gestures and the dummy session before it queues the seek call
     * as a control request.
     */
    public synchronized void setSeek(String sessionId, int cycle, int frameNo) {
        if(false == mStart || "".equals(sessionId)) {
            return;
        }
        Call<String> call;
        clearQueue(false, true);
        try {
            JSONObject object = new JSONObject();
            object.put("sessionId", sessionId);
            object.put("cycle", cycle);
            object.put("frameNo", frameNo);
            call = mAPI.postSeekBody(object.toString());
            mControlQueue.offer(call);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getIPv4toIPv6(String ipv4){
        String[] parts = ipv4.split("\\.");
        byte[] bAddr = new byte[4];
        for(int i=0;i<4;i++){
            bAddr[i] = (byte) Integer.parseInt(parts[i]);
        }
        String front = String.format("%02X", bAddr[0]) + String.format("%02X", bAddr[1]);
        String last = String.format("%02X", bAddr[2]) + String.format("%02X", bAddr[3]);
        return front + ":" + last;
    }

    /**
     * Blocks the caller's thread; the request bypasses the queues and the controller lock. Returns
     * "" before start, "-1|" plus the HTTP code and message on a non-2xx reply (e.g. "-1|404 Not
     * Found"), and otherwise the reply text. Network errors propagate as IOException.
     */
    public String getIPfromLS(String serverAddr, String reqId) throws IOException {
        Call<String> call;
        if(false == mStart) {
            return "";
        }

        call = mAPI.getRealStreamServer("VOD", serverAddr, reqId);
        Response<String> response = call.execute();
        if(!response.isSuccessful()) {
            return "-1|" + response.code() + " " + response.message();
        }
        if(response.body() == null) {
            return "-1|body is null";
        }
        return response.body();
    }

    /**
     * Unlike mode and seek, it queues the control call without dropping pending gestures.
     */
    public synchronized void setPositionChange(String sessionID, String position) {
        Call<String> call;
        if(false == mStart || "".equals(sessionID)) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("sessionId", sessionID);
            object.put("position", position);
            call = mAPI.postPositionChange(object.toString());
            mControlQueue.offer(call);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * It also leaves pending gestures and the dummy in place.
     */
    public synchronized void setSpeed(String sessionId, int speed) {
        if(false == mStart || "".equals(sessionId)) {
            return;
        }

        Call<String> call;
        try {
            JSONObject object = new JSONObject();
            object.put("sessionId", sessionId);
            object.put("speed", speed);
            call = mAPI.postSpeedBody(object.toString());
            mControlQueue.offer(call);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each pass sends at most one control call and one gesture call, plus the dummy if it is due,
     * then sleeps.
     */
    private class FDRetrofitThread extends Thread{
        private static final String TAG = "4DLive_FDRetrofitThread";
        /**
         * Volatile so that an exit request made by another thread through setExit is seen by the
         * loop.
         */
        private volatile boolean mThreadExit = false;

        public void setExit() {
            mThreadExit = true;
        }
        @Override
        public void run() {
            while(!mThreadExit){
                Call<String> call = null;

                // Only the poll holds the lock; execute runs outside it, so setters do not wait up
                // to 5 s on the network.
                synchronized (FDRetrofitController.this) {
                    call = mControlQueue.poll();
                }
                if (call != null) {
                    try {
                        // The response is discarded; an IOException is printed and the call is not
                        // retried.
                        call.execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if(mGestureAsync) {
                    // With four outstanding the check fails, and gestures stay queued until a
                    // callback frees a slot.
                    if(mGesturesInFlight <= mGestureAsyncCount) {
                        synchronized (FDRetrofitController.this) {
                            call = mGestureQueue.poll();
                            if (call != null) {
                                mGesturesInFlight++;
                            }
                        }
                        if (call != null) {
                            // The reply callback runs on another thread. Success and failure both
                            // free a slot and stamp mLastGestureReplyTime, which restarts the idle
                            // timer.
                            call.enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    synchronized (FDRetrofitController.this) {
                                        mGesturesInFlight--;
                                        mLastGestureReplyTime = System.currentTimeMillis();
                                    }
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    // error case
                                    synchronized (FDRetrofitController.this) {
                                        mGesturesInFlight--;
                                        mLastGestureReplyTime = System.currentTimeMillis();
                                    }
                                }
                            });
                            // This extra 10 ms pause means a pass that sends an async gesture
                            // lasts about 20 ms.
                            try {
                                sleep(TIMESHIFT_RETRY_DELAY);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // In sync mode the gesture blocks the worker until it answers or times out, so
                    // only one is ever outstanding.
                    synchronized (FDRetrofitController.this) {
                        call = mGestureQueue.poll();
                    }
                    if (call != null) {
                        try {
                            call.execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // dummy gesture...
                if(mIsGestureDummy) {
                    Call<String> timeshift_call = null;
                    synchronized (FDRetrofitController.this) {
                        // Fires only when no gesture is queued or outstanding, a reply has been
                        // seen, a dummy is pending, and more than 99 ms have passed since the last
                        // reply; a reply at t=1000 lets it fire from t=1100. Resetting both fields
                        // under the lock makes it fire once.
                        if(mGestureQueue.isEmpty() && mGesturesInFlight <= 0 && mLastGestureReplyTime > 0 && !"".equals(mSessionId)) {
                            if(System.currentTimeMillis() - mLastGestureReplyTime > TIMESHIFT_RETRY_DELAY * 10 - 1) {
                                mLastGestureReplyTime = 0;
                                mSessionId = "";
                                timeshift_call = mDummycall;
                            }
                        }
                    }
                    if (timeshift_call != null) {
                        try {
                            timeshift_call.execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // This pause caps the loop at about 100 passes per second while the queues are
                // empty.
                try {
                    sleep(TIMESHIFT_RETRY_DELAY);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
