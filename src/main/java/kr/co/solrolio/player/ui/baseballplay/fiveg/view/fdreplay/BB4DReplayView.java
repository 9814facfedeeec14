/*
 * Wraps a multi-camera stream player in a view that holds its own SurfaceView, opens the stream
 * once that surface exists and relays player events to a BB4DReplayViewListener. Surface callbacks
 * and appBackground/appForeground decide when videoViewManagerOpen may run: it needs
 * isSurfaceCreated and a non-paused activity state. Opening runs on a worker thread, and closing
 * shares streamLock with it, so a close and an open never touch the stream at the same time. The
 * isPlayerStart flag is set by the player's play, pause and stop callbacks. It then chooses how
 * camera, seek and time-step requests are sent to the player.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvezo.sportmediapoc.controller.FDLiveFunctionSetting;
import com.dalvezo.sportmediapoc.controller.FDLivePlayerController;
import com.dalvezo.sportmediapoc.module.FDLivePlayer;
import com.dalvezo.sportmediapoc.module.FDLivePlayerCallback;
import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BPUtils.PLAYER_ACTIVITY_STATE;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;

import java.io.IOException;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

public class BB4DReplayView extends RelativeLayout implements SurfaceHolder.Callback {

    private Activity activity;
    private BPPlayerInfo playerInfo;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private RelativeLayout videoFrameLayout;

    /**
     * Action type, direction and frame-direction literals are passed unchanged to the player's
     * setChangeChannel and setChangeFrameCh.
     */
    private final String FD_CHANNEL_ACTIONTYPE_NORMAL = "normal";
    private final String FD_CHANNEL_ACTIONTYPE_BOUNCE = "bounce";

    private final String FD_CHANNEL_DIRECTION_RIGHT = "right";
    private final String FD_CHANNEL_DIRECTION_LEFT = "left";
    private final String FD_CHANNEL_DIRECTION_STOP = "stop";

    private final String FD_FRAME_DIRECTION_FOR = "forward";
    private final String FD_FRAME_DIRECTION_REW = "rewind";
    private final String FD_FRAME_DIRECTION_PAUSE = "pause";

    private FDLivePlayer m4DLivePlayer = null;
    private FDLivePlayerController fdLivePlayerController;
    /**
     * Guards the isStreamOpened check together with streamOpenFromLSEx or streamClose, so a close
     * on the UI thread and an open on the worker thread cannot interleave.
     */
    private final Object streamLock = new Object();

    /**
     * Set and cleared only by the surface callbacks; open, start, restart and livePlayToNow do
     * nothing while it is false.
     */
    private boolean isSurfaceCreated = false;

    /**
     * True only between a getPlay callback and the next getPause, getStop or getPlayDone;
     * videoViewManagerOpen also resets it to false before reopening.
     */
    private boolean isPlayerStart = false;

    private boolean isAutoChange = false;

    /**
     * STATE_PAUSE, set by appBackground, blocks opening and livePlayToNow until appForeground sets
     * STATE_RESUME.
     */
    private BPUtils.PLAYER_ACTIVITY_STATE playerActivityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;

    private int channelIndex = 0;       // 현재 채널 값
    private int currentFrame = 0;       // 현재 프레임
    private int currentFrameCycle = 0;
    private long totalTime = 0;         // 콘텐츠 총 길이
    private long currentTime = 0;       // 현재 플레이 된 시간

    private BB4DReplayViewListener fdReplayListener = null;

    /**
     * Only builds the view and the player here; the stream itself is opened later, from
     * surfaceCreated, because the holder callback is registered on the new SurfaceView.
     */
    public BB4DReplayView(Activity activity, BPPlayerInfo playerInfo, String baseCd, BB4DReplayViewListener fdReplayListener) {
        super(activity);

        this.activity = activity;
        this.playerInfo = playerInfo;
        this.fdReplayListener = fdReplayListener;
        LayoutInflater videoInflater = (LayoutInflater) activity.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View videoFrameView = videoInflater.inflate(R.layout.bb_view_4dreplay_playview, this, false);

        addView(videoFrameView);

        videoFrameLayout = (RelativeLayout) findViewById(R.id.bb_view_4d_video_frame);
        surfaceView = new SurfaceView(activity);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        videoFrameLayout.addView(surfaceView);
        m4DLivePlayer = new FDLivePlayer(activity, m4DPlayerCallback);
        setFdLivePlayerController(baseCd);

    }

    /**
     * Copies app, user, roaming and error-server values from the shared BaseballPlayerSetting
     * instance into the controller's settings, with roaming sent as "Y" or "N" and error reporting
     * switched on; getError later forwards player errors to this controller.
     */
    private void setFdLivePlayerController(String baseCd) {
        FDLiveFunctionSetting setting = new FDLiveFunctionSetting();
        setting.setAppVer(BaseballPlayerSetting.getInstance().getAppVer());
        setting.setBaseCD(baseCd);
        setting.setErrorMonitorServer(BaseballPlayerSetting.getInstance().getErrorMonitorURL());
        setting.setMcc(BaseballPlayerSetting.getInstance().getMcc());
        setting.setRoamingYN(BaseballPlayerSetting.getInstance().isRoaming() ? "Y" : "N");
        setting.setUserSaID(BaseballPlayerSetting.getInstance().getSaId());
        setting.setUserStbID(BaseballPlayerSetting.getInstance().getSaMac());
        setting.setServiceName(BaseballPlayerSetting.getInstance().getServiceName());
        setting.setUseErrorReport(true);

        fdLivePlayerController = new FDLivePlayerController(activity, setting);
    }

    public void setFDLiveControllerBaseCD(String baseCD) {
        if (fdLivePlayerController != null) {
            fdLivePlayerController.setBaseCD(baseCD);
        }
    }

    /**
     * Replaces the content and reopens. videoViewManagerOpen closes any stream already open first,
     * so the new URLs take over the same surface, but only if the surface exists and the app is
     * not paused.
     */
    public void setLocalVideoInfo(BPPlayerInfo localPlayerInfo) {
        playerInfo = localPlayerInfo;
        videoViewManagerOpen();
    }

    public long getTotalTime() {
        return totalTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * The type flag is 0 for live content and 1 otherwise, and it is sent together with the on/off
     * flag on every call.
     */
    public void setCameraMoveAuto(boolean isAuto) {
        isAutoChange = isAuto;
        int type = playerInfo.isLive() ? 0 : 1;   //실시간이 아닌경우 reply를 해준다

        CLog.d("[FDReplay] setCameraMoveAuto (" + isAuto + "," + type + ")") ;
        m4DLivePlayer.setAutoChannelRotate(isAuto, type);

    }

    /**
     * Direction comes only from the sign: a positive step rotates left, and zero or a negative
     * step rotates right. While playing, the camera moves one normal step in motion. While paused,
     * the frame stays put and only the channel changes.
     */
    public void changeChannel(int timeStep) {

        if (isPlayerStart) {

            if (timeStep > 0) {
                changeChannel(FD_CHANNEL_ACTIONTYPE_NORMAL, FD_CHANNEL_DIRECTION_LEFT, 1);
                CLog.d("[FDReplay] changeChannel FD_CHANNEL_DIRECTION_LEFT");
            } else {
                changeChannel(FD_CHANNEL_ACTIONTYPE_NORMAL, FD_CHANNEL_DIRECTION_RIGHT, 1);
                CLog.d("[FDReplay] changeChannel FD_CHANNEL_DIRECTION_RIGHT");
            }

        } else {
            if (timeStep > 0) {
                changeFrameCh(FD_FRAME_DIRECTION_PAUSE, FD_CHANNEL_DIRECTION_LEFT);
                CLog.d("[FDReplay] changeFrameCh FD_CHANNEL_DIRECTION_LEFT");
            } else {
                changeFrameCh(FD_FRAME_DIRECTION_PAUSE, FD_CHANNEL_DIRECTION_RIGHT);
                CLog.d("[FDReplay] changeFrameCh FD_CHANNEL_DIRECTION_RIGHT");
            }

        }

    }

    /**
     * Playback is paused before seeking, so the view stays paused at the new position until
     * started again. The millisecond value is narrowed to int, so it must fit in the int range.
     */
    public void seek(long milli) {

        if (isPlayerStart) {
            videoViewManagerPause();
        }

        CLog.d("[FDReplay] seek : " + milli);

        // Unlike seekLive, this calls the player's seek rather than seekTo.
        m4DLivePlayer.seek((int) milli);

    }

    public void seekLive(int time_value) {
        if (isPlayerStart) {
            videoViewManagerPause();
        }

        CLog.d("[FineControlMode] seekTo : " + time_value);

        m4DLivePlayer.seekTo(time_value);
    }
    
    /**
     * Pauses first, then steps one frame with the channel held. A positive step goes forward, and
     * zero or a negative step rewinds.
     */
    public void changeTime(int timeStep) {

        if (isPlayerStart) {
            videoViewManagerPause();
        }

        if (timeStep > 0) {
            changeFrameCh(FD_FRAME_DIRECTION_FOR, FD_CHANNEL_DIRECTION_STOP);
            CLog.d("[FineControlMode] changeFrameCh FD_FRAME_DIRECTION_FOR");
        } else {
            changeFrameCh(FD_FRAME_DIRECTION_REW, FD_CHANNEL_DIRECTION_STOP);
            CLog.d("[FineControlMode] changeFrameCh FD_FRAME_DIRECTION_REW");
        }

    }

    public boolean isPlayerStart() {
        return isPlayerStart;
    }

    /**
     * Returns the SurfaceView itself, not the layout that contains it.
     */
    public SurfaceView getVideoFrameLayout() {
        return surfaceView;
    }

    /**
     * Fits the main layout inside the given box using the ratio that BBUIUtils defines. The helper
     * gives the height for the full width. If that height is too tall, the width shrinks to match
     * the available height instead. For example, with a 2000x900 box and a computed height of
     * 1125, the width is recomputed from 900 and the height stays 900.
     */
    public void checkFrameSize(int width, int height) {
        LinearLayout linearLayout = findViewById(R.id.bb_4d_video_mainlayout);

        int tempHeight16 = BBUIUtils.getOriginalPlayerViewHeight(width);
        if (tempHeight16 > height) {
            width = BBUIUtils.getOriginalPlayerViewWidth(height);
        } else {
            height = tempHeight16;
        }

        LayoutParams params = (LayoutParams) linearLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        // An unfolded foldable pins the video to the top; otherwise any top rule is removed and
        // the video is centred.
        if (PhoneConfigInfo.isFoldableDeviceUnfolding()) {
            params.addRule(ALIGN_PARENT_TOP, TRUE);
        } else {
            params.removeRule(ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
        }
        linearLayout.setLayoutParams(params);

    }

    /**
     * Also the reopen path for setLocalVideoInfo, appForeground and surfaceCreated. It does
     * nothing unless the surface exists and the activity state is not STATE_PAUSE.
     */
    private void videoViewManagerOpen() {
        if (isSurfaceCreated && PLAYER_ACTIVITY_STATE.STATE_PAUSE != playerActivityState) {
            isPlayerStart = false;
            int[] wh = BaseballUIUtils.getLandscapeDeviceSize(getContext());
            int screenWidth = wh[0];
            int screenHeight = wh[1];

            if (BaseballUIUtils.isIsInMultiwindowMode()) {
                screenWidth = BaseballUIUtils.getScreenWidth();
            }

            checkFrameSize(screenWidth, screenHeight);

            // Closes any stream still open under the lock before the new open is scheduled, so the
            // worker thread sees a closed stream and goes ahead.
            synchronized (streamLock) {
            if(m4DLivePlayer.isStreamOpened())
            {
                m4DLivePlayer.streamClose();
            }
            }
            
            // Puts the SurfaceView back into the frame if something has detached it, before its
            // Surface is handed to the player.
            if (surfaceView.getParent() == null)
                videoFrameLayout.addView(surfaceView);

            final Surface surface = surfaceView.getHolder().getSurface();

            // Network lookups and the stream open run off the caller's thread. The isStreamOpened
            // check inside the lock makes a second open that was scheduled close behind the first
            // skip its work.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (streamLock) {
                    if(!m4DLivePlayer.isStreamOpened()) {

                        // Network label for statistics: "5G" when the 5G indicator is on,
                        // otherwise "LTE" or "WIFI" from the network state letter "L" or "W", and
                        // empty for any other state.
                        String fivegService = "";
                        if (FGManager.getInstance().is5GIndicator()) {
                            fivegService = "5G";
                        } else {
                            String name5G = BPUtils.getNetWorkState(activity);
                            if (name5G.equalsIgnoreCase("L")) {
                                fivegService = "LTE";
                            } else if (name5G.equalsIgnoreCase("W")) {
                                fivegService = "WIFI";
                            }
                        }

                        // The access point's BSSID is read only on Wi-Fi; a null BSSID or any
                        // exception leaves it as an empty string.
                        String selectName = "";
                        if (BPUtils.getNetwork(activity) == BPUtils.NetworkState.NETWORK_STATE_WIFI) {
                            try {
                                WifiManager wifiManager = (WifiManager) activity.getApplicationContext()
                                        .getSystemService(Context.WIFI_SERVICE);
                                selectName = wifiManager.getConnectionInfo().getBSSID();
                                if (selectName == null) {
                                    selectName = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Sent before every open. Three of the arguments are fixed literals,
                        // whatever network was detected above.
                        m4DLivePlayer.setDeviceStatisticsInfo(
                                BaseballPlayerSetting.getInstance().getSaId(),
                                BaseballPlayerSetting.getInstance().getSaMac(),
                                fivegService,
                                BaseballPlayerSetting.getInstance().getAppName(),
                                playerInfo.getContentID(),
                                "1080p",
                                "LTE",
                                "",
                                BaseballPlayerSetting.getInstance().getMcc(),
                                BaseballPlayerSetting.getInstance().isRoaming() ? "Y" : "N",
                                selectName
                        );

                        String urlList1 = playerInfo.getUrl1();
                        String urlList2 = playerInfo.getUrl2();
                        String urlList3 = playerInfo.getUrl3();

                        // Each of the three stream slots gets its own prefix. It starts as the
                        // internet prefix and is swapped for the settings' CDN prefix when that
                        // slot's IPv6 type is "H".
                        String urlListBSSID1 = BaseballPlayerSetting.getInstance().getInternetPrefix();
                        String urlListBSSID2 = BaseballPlayerSetting.getInstance().getInternetPrefix();
                        String urlListBSSID3 = BaseballPlayerSetting.getInstance().getInternetPrefix();

                        if (playerInfo.getIpv6Type1().equals("H"))
                            urlListBSSID1 = BaseballPlayerSetting.getInstance().getUplusCDNPrefix();
                        if (playerInfo.getIpv6Type2().equals("H"))
                            urlListBSSID2 = BaseballPlayerSetting.getInstance().getUplusCDNPrefix();
                        if (playerInfo.getIpv6Type3().equals("H"))
                            urlListBSSID3 = BaseballPlayerSetting.getInstance().getUplusCDNPrefix();

                        String v6_urlList1 = playerInfo.getIpv6Url1();
                        String v6_urlList2 = playerInfo.getIpv6Url2();
                        String v6_urlList3 = playerInfo.getIpv6Url3();

                        // An IOException from the open is only printed; no listener is told, and
                        // the stream stays closed until the next open.
                        try {
                            CLog.d("[FDReplay] start url : " + urlList1 + " / " + urlList2 + " / " + urlList3);
                            CLog.d("[FDReplay] start ipv6 url : " + v6_urlList1 + " / " + v6_urlList2 + " / " + v6_urlList3);

                            m4DLivePlayer.streamOpenFromLSEx(
                                    urlList1,
                                    urlList2,
                                    urlList3,
                                    v6_urlList1,
                                    v6_urlList2,
                                    v6_urlList3,
                                    surface, true, true, PhoneConfigInfo.IPV6_ENABLED, urlListBSSID1, urlListBSSID2, urlListBSSID3);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    }
                }
            });
            t.start();
        }
    }

    /**
     * Pauses outside the lock, then closes under streamLock so an open running on the worker
     * thread cannot overlap the close.
     */
    public void videoViewManagerClose() {
        CLog.d("[FDReplay] videoViewManagerClose : " + playerInfo.getContentID());
        m4DLivePlayer.pause();
        synchronized (streamLock) {
            m4DLivePlayer.streamClose();
        }
    }

    public void videoViewManagerPause() {
        CLog.d("[FDReplay] videoViewManagerPause : " + playerInfo.getContentID());
        m4DLivePlayer.pause();
    }

    public void videoViewManagerStart() {
        if(!isSurfaceCreated)
            return;
        CLog.d("[FDReplay] videoViewManagerStart : " + playerInfo.getContentID());
        m4DLivePlayer.play();
    }

    /**
     * Rewinds to position 0 and plays, with the same surface guard as videoViewManagerStart.
     */
    public void videoManagerRestart() {
        if(!isSurfaceCreated)
            return;
        m4DLivePlayer.seek(0);
        CLog.d("[FDReplay] videoViewManagerStart : " + playerInfo.getContentID());
        m4DLivePlayer.play();
    }

    /**
     * Marks the state paused before closing, so a surfaceCreated or setLocalVideoInfo arriving
     * while in the background will not reopen the stream.
     */
    public void appBackground() {
        CLog.d("[FDReplay] appBackground ");
        playerActivityState = PLAYER_ACTIVITY_STATE.STATE_PAUSE;
        videoViewManagerClose();
    }
    /**
     * Clears the paused state, then reopens with the current playerInfo; this does nothing if the
     * surface has not yet been recreated.
     */
    public void appForeground() {
        CLog.d("[FDReplay] appForeground : " + playerActivityState);
        playerActivityState = PLAYER_ACTIVITY_STATE.STATE_RESUME;
        videoViewManagerOpen();
    }

    /**
     * Same guard as opening: no surface or a paused activity leaves the request ignored.
     */
    public void livePlayToNow() {

        CLog.d("[FDReplay] livePlayToNow : " + playerInfo.getContentID() + " / isSurfaceCreated : " + isSurfaceCreated + " / playerActivityState : " + playerActivityState);
        if(!isSurfaceCreated || PLAYER_ACTIVITY_STATE.STATE_PAUSE == playerActivityState)
            return;
        CLog.d("[FDReplay] livePlayToNow");
        if (m4DLivePlayer != null)
            m4DLivePlayer.playToNow();
    }

    /**
     * Passes a reconnect request straight to the player, without the surface or state checks used
     * by livePlayToNow.
     */
    public void reconnection() {
        CLog.d("[FDReplay] reconnection");
        if (m4DLivePlayer != null)
            m4DLivePlayer.setReconnection();
    }

    private void changeChannel(String ActionType, String Direction, int CycleCnt) {
        m4DLivePlayer.setChangeChannel(ActionType, Direction, CycleCnt);
    }

    private void changeFrameCh(String FrameDirection, String ChannelDirection) {
        m4DLivePlayer.setChangeFrameCh(FrameDirection, ChannelDirection);
    }

    /**
     * Setting the flag before the open is required, because videoViewManagerOpen returns at once
     * while isSurfaceCreated is false.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CLog.d("[FDReplay] surfaceCreated " + holder.getSurface() + " / contentsID : " + playerInfo.getContentID());

        isSurfaceCreated = true;

        videoViewManagerOpen();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Closes the stream only when the player reported itself playing. A paused or stopped stream
     * stays open on the destroyed surface until the next open closes it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CLog.d("[FDReplay] surfaceDestroyed " + holder.getSurface() + " / contentsID : " + playerInfo.getContentID());

        isSurfaceCreated = false;
        if (isPlayerStart)
            videoViewManagerClose();
    }


    /**
     * Frees the player's resources; the other methods still call m4DLivePlayer unconditionally
     * afterwards.
     */
    public void destroyView() {
        if (m4DLivePlayer != null)
            m4DLivePlayer.free();
    }


    /**
     * Receives the player's events, keeps the time, frame and channel fields in step, and passes
     * events to fdReplayListener when one is set.
     */
    private FDLivePlayerCallback m4DPlayerCallback = new FDLivePlayerCallback() {

        @Override
        public void getVideoStreamInfo(int width, int height, int duration) {
            CLog.d("[FDReplay] getVideoStreamInfo " + " width:" + width + " / height:" + height + " / duration:" + duration + " / contentsID : " + playerInfo.getContentID());

            // A duration of -1 makes totalTime fall back to a fixed 180000 and does not call
            // vodTotalTime; any other duration is stored and reported.
            if (duration != -1) {
                totalTime = duration;
                if(fdReplayListener != null)
                    fdReplayListener.vodTotalTime(duration);
            } else {
                totalTime = 180000;
            }
        }

        @Override
        public void getCurrentPlayInfo(int channel, int frame, int frameCycle, long msec, String extInfo) {
            // Channels above 58 count as a resync range. Moving from channel 10 to 60 fires
            // onResyncStart, and so does 60 to 61, because the channel differs. Moving from 60 to
            // 12 fires onResyncEnd. Moving from 12 to 14, or staying on 14, fires onChangeCamera.
            // Staying on 60 fires none of the three.
            if(fdReplayListener != null) {
                if (channel > 58 && channelIndex != channel) {
                    CLog.d("[FDReplay] getCurrentPlayInfo onResyncStart " + " ch:" + channel + " / " + playerInfo.getContentID());
                    fdReplayListener.onResyncStart();
                } else if (channelIndex > 58 && channel < 59) {
                    CLog.d("[FDReplay] getCurrentPlayInfo onResyncEnd " + " ch:" + channel + " / " + playerInfo.getContentID());
                    fdReplayListener.onResyncEnd();
                } else if (channel < 59){
                    CLog.d("[FDReplay] getCurrentPlayInfo onChangeCamera " + " ch:" + channel + " / " + playerInfo.getContentID());
                    fdReplayListener.onChangeCamera(channel);
                }

                // Reported on every update while a listener is set, whichever camera branch ran.
                fdReplayListener.onChangePlayTime(msec, frame, extInfo);
            }
            // Stored after the listener calls, so the comparisons above use the channel from the
            // previous update.
            currentFrame = frame;
            currentFrameCycle = frameCycle;
            channelIndex = channel;
            currentTime = msec;

        }

        @Override
        public void getError(int code, String msg, String lsUrl) {
            CLog.d("[FDReplay] getError " + " code:" + code + " / msg:" + msg + " / contentsID : " + playerInfo.getContentID() + " / ls_ip : " + lsUrl);

            if (fdLivePlayerController != null)
                fdLivePlayerController.setFDError(code, msg, FGManager.getInstance().is5GIndicator(), lsUrl);

            if(fdReplayListener != null)
                fdReplayListener.onError(code, msg);
        }

        @Override
        public void getStart(int code) {
            CLog.d("[FDReplay] getStart " + " code:" + code + " / contentsID : " + playerInfo.getContentID());
            // Only code 0 counts as a start; other codes are only logged.
            if(code == 0 && fdReplayListener != null)
                fdReplayListener.onStart();
        }

        @Override
        public void getStop(int code) {
            CLog.d("[FDReplay] getStop " + " code:" + code + " / contentsID : " + playerInfo.getContentID());
            isPlayerStart = false;
            if(fdReplayListener != null)
                fdReplayListener.onBufferingDone();
        }

        @Override
        public void getPlay() {
            CLog.d("[FDReplay] getPlay" + " / contentsID : " + playerInfo.getContentID());
            isPlayerStart = true;
            if(fdReplayListener != null)
                fdReplayListener.onPlay();
        }

        @Override
        public void getPause() {
            CLog.d("[FDReplay] getPause" + " / contentsID : " + playerInfo.getContentID());
            isPlayerStart = false;
            if(fdReplayListener != null)
                fdReplayListener.onBufferingDone();
        }

        @Override
        public void getPlayDone() {
            CLog.d("[FDReplay] nouse getPlayDone" + " / contentsID : " + playerInfo.getContentID());
            isPlayerStart = false;
            if(fdReplayListener != null)
                fdReplayListener.onEndPlayingVOD();
        }

        @Override
        public void getSlowReceiveFrame(int isSlow) {
            CLog.d("[FDReplay] getSlowReceiveFrame isSlow : " + isSlow + " / contentsID : " + playerInfo.getContentID());
            if(fdReplayListener != null) {
                if (isSlow == 1)
                    fdReplayListener.onBuffering();
                else if (isSlow == 0)
                    fdReplayListener.onBufferingDone();
            }
        }
    };

    /**
     * Every callback is invoked from the player callback above, on whatever thread the player uses
     * to deliver its events.
     */
    public interface BB4DReplayViewListener {
        void onStart();

        void onBuffering();

        void onBufferingDone();

        void onError(int errorCode, String errorMsg);

        void onChangeCamera(int channelNum);

        void onPlay();

        void onEndPlayingVOD();

        void onChangePlayTime(long currentTime, int frame, String extinfo);
        void vodTotalTime(int msec);

        void onResyncStart();
        void onResyncEnd();
    }

}
