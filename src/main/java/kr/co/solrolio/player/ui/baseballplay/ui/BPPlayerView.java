/*
 * Wraps one full-size SurfaceView and one CudoPlayerController into a layout that plays live, VOD,
 * timemachine, omniview and panoramic streams. Callers first hand content to setPlayInfo,
 * setPanoramicViewPlayInfo or zapping, which configure the controller; the first two also set
 * isStartAble. startPlayer then starts at once or, while no surface exists, records startPlay so
 * that onCreatedSurface starts playback later. Surface destruction, pause and stop keep
 * stopCurrentTime, so a later start resumes from the saved position. Controller events come back
 * through OnECPEvent, which tracks suspension and end of stream before forwarding them to the
 * registered listeners. lastPlayerState supplies the state whenever the controller reports neither
 * paused nor running.
 */
package kr.co.solrolio.player.ui.baseballplay.ui;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;

import cudo.state;

import kr.co.solrolio.player.cudoplayercontroller.CudoFunctionSetting;
import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerControllerUICallback;
import kr.co.solrolio.player.cudoplayercontroller.utils.CudoplayerSetting;
import kr.co.solrolio.player.ui.baseballplay.BPPlayerUIInterface;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

/**
 * The view registers itself with its controller for event, PCM and surface lifecycle callbacks,
 * then relays each one to the outside listener stored for it, so callers subscribe here rather
 * than on the controller.
 */
public class BPPlayerView extends RelativeLayout implements BPPlayerUIInterface, CudoPlayerController.OnECPEventListener, CudoPlayerController.OnPCMEventListnenr, CudoPlayerController.onSurfaceLifeCycleListener {

    /**
     * Receives the errors that setPlayInfo detects before any play info reaches the controller.
     */
    public interface PlayerViewListener{
        public void onError(PLAYERVIEW_ERROR_TYPE errorType);
    }

    /**
     * ERROR_SUBVIEW_EPG is raised when omniview sub-channel info is missing for the requested
     * index, and ERROR_URL_IS_NULL when all three primary URLs are empty.
     */
    public enum PLAYERVIEW_ERROR_TYPE{
        ERROR_SUBVIEW_EPG,
        ERROR_URL_IS_NULL
    }
    /**
     * These states are tracked locally; getPlayerState prefers the controller's pause and running
     * answers and falls back to these.
     */
    public enum PlayerState{
        PLAYER_STATE_IDLE,
        PLAYER_STATE_STOP,
        PLAYER_STATE_PAUSE,
        PLAYER_STATE_PLAYING,
        PLAYER_STATE_END,
    };
    /**
     * Outside listeners stay null until their setters are called, and every relay checks for null
     * before forwarding.
     */
    private CudoPlayerController.OnECPEventListener onECPEventListener;
    private CudoPlayerController.OnPCMEventListnenr onPCMEventListnenr;
    private CudoPlayerController.onSurfaceLifeCycleListener onSurfaceLifeCycleListener;
    private PlayerViewListener playerViewListener;
    /**
     * Position handed to setResumeTime by startPlayer, where only values above 0 are applied and
     * -1 means none. It is written by surface destruction and by VOD pause or stop, and cleared by
     * new content, restart, destroy and release.
     */
    private int stopCurrentTime = -1;
    private Context context;
    private CudoPlayerController cudoPlayerController;
    public SurfaceView surfaceView;
    /**
     * Set true only at the end of a successful setPlayInfo or setPanoramicViewPlayInfo;
     * startPlayer, restartPlayer and restartAudioModePlayer do nothing while it is false.
     */
    private boolean isStartAble;    // 초기화가 되어있는 상태인기.
    private boolean isSurfaceValid = false;   // surface가 생성되어 있는 상태인지.
    /**
     * Cleared only by startMainSurfacePlayer, once the deferred start has actually run.
     */
    private boolean startPlay; // 슬립후 복귀시 레이아웃이 없기때문에 재생명령을 기억하고 있었다가 레이아웃이 있을때 실행.

    // 마지막 플레이어 상태 정보.
    private PlayerState lastPlayerState = PlayerState.PLAYER_STATE_IDLE;

    // video가 suspend 된 상태.
    private boolean isSuspendedVideo = false;

    // cueout 상태. cuein이 들어오면 해제.
    private boolean isCueOut = false;

    //live에서의 화질.
    private CudoPlayerController.PlayerQuality liveQuality = CudoPlayerController.PlayerQuality.PLAYER_QUALITY_AUTO;

    // The content last set on this player view.
    private BPPlayerInfo currentPlayerInfo;
    @Override
    public void OnReceiveVideoPTSEvent(long pts) {
    }

    /**
     * Forwards PCM data unchanged to the listener set with setOnPCMEventListener; with no listener
     * set the data is dropped.
     */
    @Override
    public void OnReceivePCMEvent(int sendType, int sampleRate, int bitCount, int channels, long currentPts, long dataPts, byte[] pcmData) {
        if (onPCMEventListnenr != null) {
            onPCMEventListnenr.OnReceivePCMEvent(sendType, sampleRate, bitCount, channels, currentPts, dataPts, pcmData);
        }
    }

    /**
     * isSurfaceValid is set before startMainSurfacePlayer() so that a start deferred while the
     * surface was missing passes its check and runs now.
     */
    @Override
    public void onCreatedSurface() {
        CLog.d("[PlayerView] SurfaceView Test : onCreatedSurface // "  + context);
        isSurfaceValid = true;
        startMainSurfacePlayer();
        if (onSurfaceLifeCycleListener != null) {
            onSurfaceLifeCycleListener.onCreatedSurface();
        }
        // A surface lost while video was suspended is reattached to the controller before the
        // suspension is lifted, so frames have a target when video resumes.
        if (isSuspendedVideo) {
            CLog.d("[PlayerView] onCreatedSurface -> resume suspended video");
            cudoPlayerController.setSurface();
            suspendVideo(false);
        }
    }

    @Override
    public void onChangedSurface(int w,int h)
    {
        CLog.d("[PlayerView] SurfaceView Test : onChangedSurface "+w+" / "+h+" // "  + context);
        if (onSurfaceLifeCycleListener != null) {
            onSurfaceLifeCycleListener.onChangedSurface(w,h);
        }
    }

    @Override
    public void onDestroyedSurface(int time) {
        CLog.d("[PlayerView] SurfaceView Test : onDestroyedSurface["+time+"] // "  + context);
        // The controller reports the playback time at destruction; keeping it lets the next
        // startPlayer resume there when the value is above 0.
        stopCurrentTime = time;
        // With this cleared, a later startPlayer defers through startPlay until onCreatedSurface
        // runs.
        isSurfaceValid = false;
        if (onSurfaceLifeCycleListener != null) {
            onSurfaceLifeCycleListener.onDestroyedSurface(time);
        }
    }

    public BPPlayerView(Context context) {
        this(context, null);
    }

    public BPPlayerView(Context context, AttributeSet attrs){
        this(context,attrs, false);
    }

    /**
     * isDrawonTop goes to setZOrderMediaOverlay so this video surface can sit above another media
     * surface in the same window.
     */
    public BPPlayerView(Context context, AttributeSet attrs, boolean isDrawonTop) {
        super(context, attrs);
        this.context = context;
        initView(isDrawonTop);
    }

    private void initView(boolean isDrawonTop) {

        // The null guard keeps a single surface and controller per view even if initView runs
        // again.
        if (surfaceView == null) {
            surfaceView = new SurfaceView(context);
            surfaceView.setZOrderMediaOverlay(isDrawonTop);

            addView(surfaceView);
            // The surface always fills this layout; the setLayoutParams override below reapplies
            // MATCH_PARENT whenever the layout receives new parameters.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            surfaceView.setLayoutParams(layoutParams);

            cudoPlayerController = new CudoPlayerController(context, surfaceView);
            cudoPlayerController.setOnECPEventListener(this);
            cudoPlayerController.setOnPCMEventListnenr(this);
            cudoPlayerController.setOnSurfaceLifeCycleListener(this);
            // Quality adaptation is on from creation; setEnableQualityAdaptive can change it
            // later.
            cudoPlayerController.setEnableQualityAdaptive(true);
        }
    }

    /**
     * URL, contents id 등 재생을 위해 필요한 값들을 저장한다.
     * 실제 재생은 하지 않으며, startPlyaer()을 호출해야 플레이어가 시작된다.
     *
     * @param playerInfo : URL, contents id 등 재생을 위해 필요한 값
     * @param functions  : 재생 방어 로직 구현/해제를 하는 값
     *                   null 로 넘어올 경우 Default 값으로 셋팅됨.
     * @param isMultiView Multi view 일 경우 omniview 처리 안되도록 해줌.
     */
    public void setPlayInfo(BPPlayerInfo playerInfo, CudoFunctionSetting functions, boolean isMultiView, int sinkChannelIndex) {
        // Each new content starts from IDLE, so getPlayerState reports IDLE until playback starts,
        // unless the controller answers paused or running.
        lastPlayerState = PlayerState.PLAYER_STATE_IDLE;

        PlayerInterface.getInstance().sendEventStaticsInfo("VIEW", "", "", "", "", "", "", "", "", "", "", "B099", playerInfo.getContentID(), "", "", "");


        // A null functions argument is replaced by default settings. In either case the fields
        // below are overwritten, so caller values for those fields do not survive.
        if (functions == null) {
            functions = new CudoFunctionSetting();
        }
        

        if (FGManager.getInstance().is5GIndicator())
        {
            functions.networkType = "5G";
        }

        functions.useErrorReport = true;
        functions.useSSMManager = false;       // ssm manager
        functions.useStatsManager = true;        // 기타 지표

        functions.errorMonitorServer = BaseballPlayerSetting.getInstance().getErrorMonitorURL();  // 모니터링 서버
        functions.mcc = BaseballPlayerSetting.getInstance().getMcc();        // mcc
        functions.isRoaming = BaseballPlayerSetting.getInstance().isRoaming() ? "Y":"N";     // 로밍
        functions.baseCD = BPDataUtil.requestBaseCD;    // 로그인된 baseCD

        cudoPlayerController.setCudoFunctions(functions);

        // Quality carry-over applies only with a previous content and outside multi-view. A switch
        // between live and VOD resets to AUTO, and so does moving to VOD or timemachine, while
        // live to live keeps the choice. Example: previous live at HD and new live without
        // timemachine keeps HD, but new VOD resets to AUTO. On the first call the field keeps its
        // value.
        if(BaseballUtils.isNull(currentPlayerInfo) == false && isMultiView == false) {
            if(currentPlayerInfo.isLive() != playerInfo.isLive()) {
                //live와 vod간 전환시에는 화질을 auto로 변경해준다.
                liveQuality = CudoPlayerController.PlayerQuality.PLAYER_QUALITY_AUTO;
            } else {
                if(playerInfo.isLive() == false || playerInfo.isTimemachine() == true) {
                    liveQuality = CudoPlayerController.PlayerQuality.PLAYER_QUALITY_AUTO;
                }
            }
        }

        stopCurrentTime = -1;
        // isStartAble stays false until a branch below finishes configuring the controller, so any
        // early return leaves startPlayer doing nothing.
        isStartAble = false;

        CLog.d("setPlayInfo : isMultiVie [" + isMultiView + "]");


        String macAddress = "";

        // On Wi-Fi the access point's BSSID is stored as the MAC address. The finally block stores
        // whatever was read, which stays empty if the lookup throws or returns null. Any other
        // network stores an empty string.
        if (BPUtils.getNetwork(context) == BPUtils.NetworkState.NETWORK_STATE_WIFI) {
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
                WifiInfo info = wifiManager.getConnectionInfo();

                macAddress = info.getBSSID();
                if (macAddress == null) {
                    macAddress = "";
                }
            } catch (Exception e) {

                e.printStackTrace();
            } finally {

                CudoplayerSetting.getInstance().setMacAddress(macAddress);
            }

        } else {
            CudoplayerSetting.getInstance().setMacAddress("");
        }


        cudoPlayerController.setUserInfo(BaseballPlayerSetting.getInstance().getSaId(), BaseballPlayerSetting.getInstance().getSaMac(), BaseballPlayerSetting.getInstance().getStbSerial());
        cudoPlayerController.setCudoFunctions(functions);

        // This is assigned before the URL checks, so setDrmActivate and setEnableIPV6 below read
        // this content, and even an error return leaves it as the current info.
        currentPlayerInfo = playerInfo;

        String contentId = playerInfo.getContentID();
        String url1 = playerInfo.getUrl1();
        String url2 = playerInfo.getUrl2();
        String url3 = playerInfo.getUrl3();

        String ipv6url1 = playerInfo.getIpv6Url1();
        String ipv6url2 = playerInfo.getIpv6Url2();
        String ipv6url3 = playerInfo.getIpv6Url3();

        // URL가 들어오지 않은 경우 에러 처리함.
        if ((url1.equals("") && url2.equals("") && url3.equals(""))) {
            if (playerViewListener != null) {
                playerViewListener.onError(PLAYERVIEW_ERROR_TYPE.ERROR_URL_IS_NULL);
            }
            return;
        }

        // ipv6 url 이 들어오지 않은 경우 ipv4 url 로 대체해서 사용함.
        if (ipv6url1.equals("") && ipv6url2.equals("") && ipv6url3.equals("")) {
            ipv6url1 = url1;
            ipv6url2 = url2;
            ipv6url3 = url3;
        }

        // startType is 0 for fast on-air content and -1 otherwise, and it is passed to the
        // timemachine, live and omniview setters.
        int startType = -1;
        if (playerInfo.isFastOnair()) {
            startType = 0;
        } else {
            startType = -1;
        }

        String playUrl1, playUrl2, playUrl3, playIpv6Url1, playIpv6Url2, playIpv6Url3;
        if (playerInfo.isAWS() == false) {
            String lguDNS = "";
            playUrl1 = url1.replace("http://", "lgu://" + lguDNS);
            playUrl2 = url2.replace("http://", "lgu://" + lguDNS);
            playUrl3 = url3.replace("http://", "lgu://" + lguDNS);
        } else
        {
            playUrl1 = url1.replace("https://", "http://");
            playUrl2 = url2.replace("https://", "http://");
            playUrl3 = url3.replace("https://", "http://");
        }

        if (playerInfo.isAWS() == false) {
            String lguDNS = "";
            playIpv6Url1 = ipv6url1.replace("http://", "lgu://" + lguDNS);
            playIpv6Url2 = ipv6url2.replace("http://", "lgu://" + lguDNS);
            playIpv6Url3 = ipv6url3.replace("http://", "lgu://" + lguDNS);
        } else
        {
            playIpv6Url1 = ipv6url1.replace("https://", "http://");
            playIpv6Url2 = ipv6url2.replace("https://", "http://");
            playIpv6Url3 = ipv6url3.replace("https://", "http://");
        }

        playUrl1 = playUrl1 +"|"+ playIpv6Url1;
        playUrl2 = playUrl2 +"|"+ playIpv6Url2;
        playUrl3 = playUrl3 +"|"+ playIpv6Url3;

        // When the preference flag is Y (case-insensitive), a fixed test stream replaces all three
        // slots and is played as live with DRM, IPv6 and the bandwidth limit off. The method then
        // returns before the fast on-air bandwidth setting.
        if (BBPrefDataProvider.getPref(context, "PREF_TEST_LIVE_AD", "N").equalsIgnoreCase("Y")) {
            // ad test            
            playUrl1 = "http://203.0.113.10/vod/01811.m3u8?VOD_RequestID=1";
            playUrl2 = "http://203.0.113.10/vod/01811.m3u8?VOD_RequestID=1";
            playUrl3 = "http://203.0.113.10/vod/01811.m3u8?VOD_RequestID=1";

            cudoPlayerController.setLivePlayInfo(contentId, playUrl1, playUrl2, playUrl3, "", false, false, true);

            isStartAble = true;
            setDrmActivate(false);
            setEnableIPV6(false);
            cudoPlayerController.setEnableBandwidthLimit(false);
            return;
        } else if (playerInfo.isOmniview() == false || isMultiView == true || playerInfo.isFastOnair() == true) {
            if (playerInfo.isTimemachine() == true) {
                // The value from getDiffTimeByNow for the requested timemachine time is passed to
                // the controller together with the device's reverse-play capability.
                int diffTime = BPDataUtil.getDiffTimeByNow(context, playerInfo.getTimemachineTime());
                CLog.d("player 재생 url (setplayInfo isTimemachine) : "+playUrl1+" , "+playUrl2+" , "+playUrl3);
                cudoPlayerController.setTimemachinePlayInfo(contentId, playUrl1, playUrl2, playUrl3, startType, "", playerInfo.isHevc(), diffTime, BaseballPlayerSetting.getInstance().isReverseplayDevice());
            } else if (playerInfo.isLive() == true) {
                CLog.d("player 재생 url (setplayInfo isLive) : "+playUrl1+" , "+playUrl2+" , "+playUrl3);
                cudoPlayerController.setLivePlayInfo(contentId, playUrl1, playUrl2, playUrl3, startType, "", false, isMultiView, playerInfo.isHevc(), playerInfo.isSuspendVideo(), playerInfo.isUseTimesyncMode(), playerInfo.getTimesyncMode());
            } else {

                CLog.d("player 재생 url (setplayInfo isvod  : "+playUrl1+" , "+playUrl2+" , "+playUrl3);
                // VOD starts at the start time stored in the player info.
                cudoPlayerController.setVodPlayInfo(contentId, playUrl1, playUrl2, playUrl3, playerInfo.getStartTime(), "", false, playerInfo.isHevc(), false);
            }
        } else {
            //omni view

            int subChannelChannelIndex = Math.abs(sinkChannelIndex);

            if (sinkChannelIndex < 0) {
                sinkChannelIndex = 0;
            }

            BBLiveChannelData.BBLiveChannelInfo subChinfo = playerInfo.getSubChannelInfo(subChannelChannelIndex);


            // When schedule data for the sub-channel is missing, a toast is shown,
            // ERROR_SUBVIEW_EPG is reported, and isStartAble stays false.
            if (subChinfo == null) {
                Toast.makeText(context, "방송 불가 (옴니뷰 편성 이슈)", Toast.LENGTH_LONG).show();
                if (playerViewListener != null) {
                    playerViewListener.onError(PLAYERVIEW_ERROR_TYPE.ERROR_SUBVIEW_EPG);
                }
                return;
            }

            // A temporary player info built from the channel entry supplies the sub-channel's id
            // and URLs. These are joined v4|v6 without the scheme rewrite or IPv6 fallback used
            // for the main URLs.
            BPPlayerInfo subPlayerInfo = new BPPlayerInfo();
            subPlayerInfo.setChannelInfo(context, subChinfo);

            String subContentId = subPlayerInfo.getContentID();

            String subUrl1 = subPlayerInfo.getUrl1();
            String subUrl2 = subPlayerInfo.getUrl2();
            String subUrl3 = subPlayerInfo.getUrl3();

            String subIpv6Url1 = subPlayerInfo.getIpv6Url1();
            String subIpv6Url2 = subPlayerInfo.getIpv6Url2();
            String subIpv6Url3 = subPlayerInfo.getIpv6Url3();

            subUrl1 = subUrl1 + "|"+subIpv6Url1;
            subUrl2 = subUrl2 + "|"+subIpv6Url2;
            subUrl3 = subUrl3 + "|"+subIpv6Url3;


            boolean isSubHevc = subPlayerInfo.isHevc();

            // Sink mode passes only the sub stream, as the main stream, with no second stream.
            // Otherwise main and sub are passed together, with the sequence number and start time
            // taken from the main info.
            if (sinkChannelIndex > 0) {
                CLog.d("player 재생 url (setplayInfo sinkview) : "+subUrl1+" , "+subUrl2+" , "+subUrl3);
                cudoPlayerController.setOmniviewPlayInfo(subContentId, "", subUrl1, subUrl2, subUrl3, startType, "", "", "", "", isSubHevc, false, playerInfo.getSeqNum(), playerInfo.getStartTimeMS());
            } else {
                CLog.d("player 재생 url (setplayInfo omniview) : "+playUrl1+" , "+playUrl2+" , "+playUrl3+" , "+subUrl1+" , "+subUrl2+" , "+subUrl3);
                cudoPlayerController.setOmniviewPlayInfo(contentId, "", playUrl1, playUrl2, playUrl3, startType, subContentId, subUrl1, subUrl2, subUrl3, playerInfo.isHevc(), isSubHevc, playerInfo.getSeqNum(), playerInfo.getStartTimeMS());
            }

            // Omniview applies the carried-over liveQuality right away; the other branches do not
            // call setQuality here.
            setQuality(liveQuality);

        }

        // This is reached only after a controller play-info setter has run, so startPlayer may now
        // proceed.
        isStartAble = true;

        // AWS streams run without DRM and IPv6. Other streams use DRM and follow the device IPv6
        // flag, with per-slot prefixes chosen in setEnableIPV6.
        if (playerInfo.isAWS()) {
            setDrmActivate(false);
            setEnableIPV6(false);
        } else {
            setDrmActivate(true);
            setEnableIPV6(PhoneConfigInfo.IPV6_ENABLED);
        }

        cudoPlayerController.setEnableBandwidthLimit(false);

        // Fast on-air content pins the controller to a fixed bandwidth value of 2000000.
        if (playerInfo.isFastOnair()) {
            cudoPlayerController.setFixedBandwidth(2000000);
        }
    }

    /**
     * Builds a two-stream omniview from one content: the channel's three 5G URLs (local, near,
     * center) form the main stream and the content's own URLs the sub stream, both under the same
     * content id. Unlike setPlayInfo, it always builds fresh function settings with page info and
     * the buffering manager, and installs the UI callback. It checks no URLs, keeps DRM off, and
     * leaves lastPlayerState and liveQuality unchanged.
     */
    public void setPanoramicViewPlayInfo(BPPlayerInfo playerInfo, CudoPlayerControllerUICallback uiCallback) {
        stopCurrentTime = -1;

        PlayerInterface.getInstance().sendEventStaticsInfo("VIEW", "", "", "", "", "", "", "", "", "", "", "B099", playerInfo.getContentID(), "", "", "");

        cudoPlayerController.setUiCallback(uiCallback);

        CudoFunctionSetting functions = new CudoFunctionSetting();

        functions.useErrorReport = true;
        functions.useSSMManager = false;       // ssm manager
        functions.useStatsManager = true;        // 기타 지표
        functions.curPage = BaseballPlayerSetting.getInstance().getPlayerPage();
        functions.prePage = BaseballPlayerSetting.getInstance().getPrePage();
        functions.errorMonitorServer = BaseballPlayerSetting.getInstance().getErrorMonitorURL();  // 모니터링 서버
        functions.mcc = BaseballPlayerSetting.getInstance().getMcc();        // mcc
        functions.isRoaming = BaseballPlayerSetting.getInstance().isRoaming() ? "Y":"N";     // 로밍

        functions.useBufferingManager = true; // 버퍼링매니저 구동
        functions.baseCD = BPDataUtil.requestBaseCD;    // 로그인된 baseCD

        if (FGManager.getInstance().is5GIndicator())
        {
            functions.networkType = "5G";
        }





        String macAddress = "";

        if (BPUtils.getNetwork(context) == BPUtils.NetworkState.NETWORK_STATE_WIFI) {
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
                WifiInfo info = wifiManager.getConnectionInfo();

                macAddress = info.getBSSID();
                if (macAddress == null) {
                    macAddress = "";
                }
            } catch (Exception e) {

                e.printStackTrace();
            } finally {

                CudoplayerSetting.getInstance().setMacAddress(macAddress);
            }

        } else {
            CudoplayerSetting.getInstance().setMacAddress("");
        }


        cudoPlayerController.setUserInfo(BaseballPlayerSetting.getInstance().getSaId(), BaseballPlayerSetting.getInstance().getSaMac(), BaseballPlayerSetting.getInstance().getStbSerial());
        cudoPlayerController.setCudoFunctions(functions);

        currentPlayerInfo = playerInfo;

        String contentId = playerInfo.getContentID();
        String url1 = playerInfo.getUrl1();
        String url2 = playerInfo.getUrl2();
        String url3 = playerInfo.getUrl3();

        // getChannelInfo() must return non-null here, and its 5G URLs are used as given, with no
        // scheme rewrite.
        String channelUrl1 = playerInfo.getChannelInfo().getLocal_5g_url();
        String channelUrl2 = playerInfo.getChannelInfo().getNear_5g_url();
        String channelUrl3 = playerInfo.getChannelInfo().getCenter_5g_url();

        boolean isHevc = playerInfo.isHevc();

        String ipv6url1 = playerInfo.getIpv6Url1();
        String ipv6url2 = playerInfo.getIpv6Url2();
        String ipv6url3 = playerInfo.getIpv6Url3();

        url1 = url1 + "|"+ipv6url1;
        url2 = url2 + "|"+ipv6url2;
        url3 = url3 + "|"+ipv6url3;

        String ipv6ChannelUrl1 = playerInfo.getChannelInfo().getIpv6_local_5g_url();
        String ipv6ChannelUrl2 = playerInfo.getChannelInfo().getIpv6_near_5g_url();
        String ipv6ChannelUrl3 = playerInfo.getChannelInfo().getIpv6_center_5g_url();

        channelUrl1 = channelUrl1 + "|" +ipv6ChannelUrl1;
        channelUrl2 = channelUrl2 + "|" +ipv6ChannelUrl2;
        channelUrl3 = channelUrl3 + "|" +ipv6ChannelUrl3;

        CLog.d("player 재생 url (setPanoramicViewPlayInfo) : "+channelUrl1+" , "+channelUrl2+" , "+channelUrl3+" , "+url1+" , "+url2+" , "+url3);
        // startType, sequence number and start time are all passed as -1 for this mode.
        cudoPlayerController.setOmniviewPlayInfo(contentId, "", channelUrl1, channelUrl2, channelUrl3, -1, contentId, url1, url2, url3, isHevc, isHevc, -1, -1);
        isStartAble = true;

        setDrmActivate(false);
        setEnableIPV6(PhoneConfigInfo.IPV6_ENABLED);
    }

    /**
     * Switches content on the running controller without touching function settings, isStartAble,
     * DRM or IPv6. URLs are joined v4|v6 with no scheme rewrite and no IPv6 fallback. Omniview
     * content always pairs with sub-channel 0, which this code expects to be present.
     */
    public void zapping(BPPlayerInfo playerInfo) {
        // currentPlayerInfo changes first, so later quality, IPv6 and state logic read the new
        // content.
        currentPlayerInfo = playerInfo;
        PlayerInterface.getInstance().sendEventStaticsInfo("VIEW", "", "", "", "", "", "", "", "", "", "", "B099", playerInfo.getContentID(), "", "", "");
        String url1 = playerInfo.getUrl1();
        String url2 = playerInfo.getUrl2();
        String url3 = playerInfo.getUrl3();

        String ipv6url1 = playerInfo.getIpv6Url1();
        String ipv6url2 = playerInfo.getIpv6Url2();
        String ipv6url3 = playerInfo.getIpv6Url3();

        url1 = url1 + "|"+ipv6url1;
        url2 = url2 + "|"+ipv6url2;
        url3 = url3 + "|"+ipv6url3;

        if(playerInfo.isOmniview()){
            BBLiveChannelData.BBLiveChannelInfo subChinfo = playerInfo.getSubChannelInfo(0);

            BPPlayerInfo subPlayerInfo = new BPPlayerInfo();
            subPlayerInfo.setChannelInfo(context, subChinfo);

            String subContentId = subPlayerInfo.getContentID();

            String subUrl1 = subPlayerInfo.getUrl1();
            String subUrl2 = subPlayerInfo.getUrl2();
            String subUrl3 = subPlayerInfo.getUrl3();

            String subIpv6Url1 = subPlayerInfo.getIpv6Url1();
            String subIpv6Url2 = subPlayerInfo.getIpv6Url2();
            String subIpv6Url3 = subPlayerInfo.getIpv6Url3();

            subUrl1 = subUrl1 + "|"+subIpv6Url1;
            subUrl2 = subUrl2 + "|"+subIpv6Url2;
            subUrl3 = subUrl3 + "|"+subIpv6Url3;

            CLog.d("player 재생 url (zappingOmniview) : "+url1+" , "+url2+" , "+url3+" , "+subUrl1+" , "+subUrl2+" , "+subUrl3);
            cudoPlayerController.zappingOmniview(url1, url2, url3, playerInfo.getContentID(), false, false, subUrl1, subUrl2, subUrl3, subContentId, false, false);
        }else{
            CLog.d("player 재생 url (zapping) : "+url1+" , "+url2+" ,  , "+url3);
            cudoPlayerController.zapping(playerInfo.getContentID(), url1, url2, url3, "", false);
        }
    }

    public void setHlsSettingInfo(int nprio, float fill_coeff, float force_coeff, boolean isPlus) {

        CLog.d("setHlsSettingInfo : "+nprio+" / "+fill_coeff+" / "+force_coeff+" / "+isPlus);

        if (cudoPlayerController != null ) {
            cudoPlayerController.setHlsSettingInfo(nprio, fill_coeff, force_coeff, isPlus);
        }
    }

    public void setTimemachine(boolean useTimemachine, String contentId, String url1, String url2, String url3, int plusTime) {


        // The device's reverse-play capability from the shared settings is added to the caller's
        // arguments.
        CLog.d("setTimemachine : "+BaseballPlayerSetting.getInstance().isReverseplayDevice()+" / "+useTimemachine+" / "+contentId +" / "+url1+" / "+url2+" / "+url3+" / "+plusTime);
        cudoPlayerController.setTimemachine(useTimemachine, BaseballPlayerSetting.getInstance().isReverseplayDevice(), contentId, url1, url2, url3, plusTime);
    }

    /**
     * Passes the omniview surfaces to the controller as plain objects: one sub-player surface and
     * three sink surfaces.
     */
    public void setSubSurfaceView(Object subPlayerSurface, Object sinkSurface1, Object sinkSurface2, Object sinkSurface3) {
        if (cudoPlayerController != null) {
            cudoPlayerController.setSubSurfaceViewForOmniView(subPlayerSurface, sinkSurface1, sinkSurface2, sinkSurface3);
        }
    }

    public void setCallbackPcm(boolean isCallback) {
        if (cudoPlayerController != null) {
            cudoPlayerController.setCallbackPcm(isCallback);
        }
    }

    /**
     * Returns -1 without a controller; stopPlayer reads the same controller value when it saves a
     * live omniview relay point.
     */
    public int getRenderingSeqnum() {
        int seqnum = -1;
        if (cudoPlayerController != null) {
            seqnum = cudoPlayerController.getRenderingSequenceNumber();
        }
        return seqnum;
    }


    public void stopSubViewPlayer() {
        if (cudoPlayerController != null) {
            cudoPlayerController.stopSubOmniview();
        }
    }

    /**
     * Returns -1 when there is no controller, and otherwise the controller's own result.
     */
    public int startSubViewPlayer() {
        if (cudoPlayerController != null) {
            return cudoPlayerController.startSubOmniview();
        }
        return -1;
    }

    public void startReversePlay() {
        if (cudoPlayerController != null) {
            cudoPlayerController.startReversePlay();
        }
    }

    public void stopReversePlay() {
        if (cudoPlayerController != null) {
            cudoPlayerController.stopReversePlay();
        }
    }

    public void forwardReversePlay() {
        if (cudoPlayerController != null) {
            cudoPlayerController.reversePlayForward();
        }
    }

    public void rewindReversePlay() {
        if (cudoPlayerController != null) {
            cudoPlayerController.reversePlayRewind();
        }
    }

    /**
     * Marks PLAYING whenever a controller exists, whatever resume returns.
     */
    public int setResume() {
        int ret = -1;
        if (cudoPlayerController != null) {
            ret = cudoPlayerController.resume();
            lastPlayerState = PlayerState.PLAYER_STATE_PLAYING;
        }

        CLog.d("Player set Resume = " + ret);
        return ret;
    }

    /**
     * By the controller convention used throughout this class, 0 means yes, so getPlayerState
     * treats 0 as paused; -1 is also returned when there is no controller.
     */
    public int isPause() {
        int ret = -1;
        if (cudoPlayerController != null) {
            ret = cudoPlayerController.isPause();
        }

        CLog.d("isPause val = " + ret);

        return ret;
    }

    public int setAudioTrackPid(int pid) {
        if (cudoPlayerController != null) {
            return cudoPlayerController.setAudioTrackPid(pid);
        }
        return -1;
    }

    public int isRunning() {
        int ret = -1;
        if (cudoPlayerController != null) {
            ret = cudoPlayerController.isRunning();
        }

        CLog.d("isRunning val = " + ret);
        return ret;
    }

    public PlayerState getPlayerState() {

        if (cudoPlayerController == null) {
            return PlayerState.PLAYER_STATE_IDLE;

        }
        // Pause is checked first, so a controller answering both returns PAUSE. Anything else,
        // such as stopped or ended, comes from lastPlayerState; for example, after stopPlayer with
        // neither answer 0, STOP is returned.
        if (isPause() == 0) {
            return PlayerState.PLAYER_STATE_PAUSE;
        } else if (isRunning() == 0) {
            return PlayerState.PLAYER_STATE_PLAYING;
        }

        return lastPlayerState;
    }

    public BPPlayerInfo getPlayerInfo() {
        return currentPlayerInfo;
    }

    /**
     * Runs a deferred start only when a start was requested and a surface exists, then clears the
     * request so that the start runs once.
     */
    private void startMainSurfacePlayer() {
        CLog.d("SurfaceView Test : startMainSurfacePlayer " + startPlay + " / " + isSurfaceValid);

        if (startPlay && isSurfaceValid) {
            startPlayer();
            startPlay = false;
        }
    }

    public void startPlayer() {
        CLog.d("SurfaceView Test :Player start Player ");
        // Without isStartAble nothing happens and no request is remembered. Example: a
        // stopCurrentTime of 120 sets the resume time to 120 before starting, while -1 or 0 leave
        // the resume time untouched.
        if (isStartAble) {
            if(stopCurrentTime > 0) {
                cudoPlayerController.setResumeTime(stopCurrentTime);
            }
            if (isSurfaceValid) {
                cudoPlayerController.startPlayer();
                CLog.d("SurfaceView Test : Player start Player ok = " + stopCurrentTime);
                lastPlayerState = PlayerState.PLAYER_STATE_PLAYING;
            } else {
                // With no surface yet, the request is remembered. The immediate
                // startMainSurfacePlayer call does nothing while isSurfaceValid is false, and
                // onCreatedSurface triggers the start later.
                startPlay = true;
                startMainSurfacePlayer();
            }
        }
    }

    /**
     * For VOD, saves the position so startPlayer resumes there, or the total time when playback
     * had ended. For live omniview, hands the rendering sequence number and millisecond time to
     * the controller as the relay point.
     */
    public void stopPlayer() {
        CLog.d("Player stop player");

        if (currentPlayerInfo != null) {
            if (currentPlayerInfo.isLive() == false) {
                stopCurrentTime = getCurrentTime();
                if (getPlayerState() == PlayerState.PLAYER_STATE_END) {
                    stopCurrentTime = getTotalTime();
                }
            } else {
                if (currentPlayerInfo.isOmniview() == true) {
                    // get live relay sequence number
                    if (cudoPlayerController != null) {

                        int relaySeqnum = cudoPlayerController.getRenderingSequenceNumber();
                        long relayTime = getCurrentTimeMS();

                        CLog.d("get live relay  : "+relaySeqnum+" , "+relayTime);

                        cudoPlayerController.setLiveRelayTime(relaySeqnum,relayTime);
                    }
                }
            }
        }

        cudoPlayerController.stopPlayer();

        // An END state recorded by OnECPEvent or setPlayerStateEnd survives the stop; any other
        // state becomes STOP.
        if(getPlayerState() != PlayerState.PLAYER_STATE_END) {
            lastPlayerState = PlayerState.PLAYER_STATE_STOP;
        }

        CLog.d("Player stop player ok");
    }

    /**
     * Maps quality to a bandwidth value. AUTO gives 0 and turns VOD adaptation on with 5; SD gives
     * 2352000, or 1000000 without the 5G plan; HD gives 2352000, or 5417000 with the 5G plan.
     * Fixed qualities turn VOD adaptation off. currentPlayerInfo must be non-null because it is
     * read directly.
     */
    public void setQuality(CudoPlayerController.PlayerQuality quality) {
        int bandwidth = 0;

        boolean is5GPlanJoin = FGManager.getInstance().isJoin5GPlan();

        switch (quality) {
            case PLAYER_QUALITY_AUTO:
                if(currentPlayerInfo.isLive() == false)
                {
                    hlsSetVodBrinkAdaptive(true, 5);
                }
                bandwidth = 0;
                break;
            case PLAYER_QUALITY_SD:
                bandwidth = 2352000;
                if(currentPlayerInfo.isLive() == false)
                {
                    hlsSetVodBrinkAdaptive(false,0);
                }
                if (is5GPlanJoin == false)
                {
                    bandwidth = 1000000;
                }
                break;
            case PLAYER_QUALITY_HD:
                bandwidth = 2352000;
                if(currentPlayerInfo.isLive() == false)
                {
                    hlsSetVodBrinkAdaptive(false,0);
                }
                if (is5GPlanJoin)
                {
                    bandwidth = 5417000;
                }
                break;
        }

        cudoPlayerController.setQuality(quality, bandwidth,false);

        // Only live choices without timemachine are remembered, so setPlayInfo can carry them over
        // to the next live content.
        if (currentPlayerInfo.isLive() && !currentPlayerInfo.isTimemachine()) liveQuality = quality;
    }

    public CudoPlayerController.PlayerQuality getLiveQuality() {
        //맞춰진 라이브 보기화질을 반환해준다.
        return liveQuality;
    }

    public void setRelayOn(String startContentId, String startChunckId, String startSequence, boolean isRelayOn) {
        // Relay on passes -1 as the last argument, and relay off passes -2.
        if (isRelayOn) {
            cudoPlayerController.setStartSeqOfLive(startContentId, startChunckId, startSequence, -1);
        } else {
            cudoPlayerController.setStartSeqOfLive(startContentId, startChunckId, startSequence, -2);
        }
    }

    /**
     * Every time getter returns -1 when there is no controller.
     */
    public int getCurrentTime() {
        int ret = -1;
        if (cudoPlayerController != null) {
            ret = cudoPlayerController.getCurrentTime();
        }
        return ret;
    }

    public long getCurrentTimeMS() {
        long ret = -1;
        if (cudoPlayerController != null) {
            ret = cudoPlayerController.getCurrentTimeMS();
        }
        return ret;
    }

    public int getTotalTime() {
        int ret = -1;

        if (cudoPlayerController != null) {
            ret = cudoPlayerController.getToatalTime();
        }
        return ret;
    }

    public int setSeek(int second) {
        CLog.d("seek : "+second);
        int ret = -1;
        if (cudoPlayerController != null) {
            ret = cudoPlayerController.setSeek(second);
        }
        return ret;
    }

    /**
     * For VOD, marks PAUSE and saves the current time for the next startPlayer; a live pause
     * leaves lastPlayerState and the saved time alone.
     */
    public int setPause() {
        int ret = -1;
        if (cudoPlayerController != null) {
            ret = cudoPlayerController.pause();
            if (currentPlayerInfo != null && currentPlayerInfo.isLive() == false) {
                lastPlayerState = PlayerState.PLAYER_STATE_PAUSE;
            }
        }

        CLog.d("Player set Pause = " + ret);

        if (currentPlayerInfo != null) {
            if (currentPlayerInfo.isLive() == false) {
                stopCurrentTime = cudoPlayerController.getCurrentTime();
            }
        }
        return ret;
    }

    public void setMute(boolean mute) {
        if (cudoPlayerController != null) {
            cudoPlayerController.setMute(mute);
        }
    }

    public boolean getMute() {
        int ret = 0;
        if (cudoPlayerController != null) {
            ret = cudoPlayerController.isMute();
        }
        // By the 0-means-yes convention the controller returns 0 when muted; with no controller
        // ret stays 0, so true is reported.
        return ret == 0;
    }

    /**
     * Lets callers record the end when they detect it outside OnECPEvent; stopPlayer then keeps
     * that state, and appBackground leaves the player as it is.
     */
    public void setPlayerStateEnd()
    {
        lastPlayerState = PlayerState.PLAYER_STATE_END;
    }

    /**
     * Resets local state only; unlike release, the controller is neither stopped nor released.
     */
    public void destroyPlayer() {
        currentPlayerInfo = null;
        isStartAble = false;
        stopCurrentTime = -1 ;
        lastPlayerState = PlayerState.PLAYER_STATE_IDLE;
    }

    /**
     * Works only for VOD: it rewinds the stored and controller start times to 0 and clears the
     * saved position, so startPlayer begins at the start. A true isStartAble implies
     * currentPlayerInfo is set, since destroyPlayer and release clear both together.
     */
    public void restartPlayer() {
        if (isStartAble == false) {
            return;
        }
        if (currentPlayerInfo.isLive() == false) {
            currentPlayerInfo.setStartTime(0);
            stopCurrentTime = -1;
            lastPlayerState = PlayerState.PLAYER_STATE_IDLE;
            cudoPlayerController.setStartTime(0);
            startPlayer();
        }
    }

    /**
     * Performs the same rewind as restartPlayer, but starts with video suspended and calls the
     * controller directly, bypassing the surface check and state update in startPlayer.
     */
    public void restartAudioModePlayer() {
        if (isStartAble == false) {
            return;
        }
        if (currentPlayerInfo.isLive() == false) {
            currentPlayerInfo.setStartTime(0);
            stopCurrentTime = -1;
            lastPlayerState = PlayerState.PLAYER_STATE_IDLE;
            if(stopCurrentTime > 0) {
                cudoPlayerController.setResumeTime(stopCurrentTime);
            }
            cudoPlayerController.setStartTime(0);
            cudoPlayerController.suspendVideo(true);
            cudoPlayerController.startPlayer();
        }
    }

    //IPV6 설정
    public void setEnableIPV6(boolean enable) {
        String ipv6Info1 = BaseballPlayerSetting.getInstance().getInternetPrefix();
        String ipv6Info2 = BaseballPlayerSetting.getInstance().getInternetPrefix();
        String ipv6Info3 = BaseballPlayerSetting.getInstance().getInternetPrefix();

        if (currentPlayerInfo != null) {
            String cdnType1 = currentPlayerInfo.getIpv6Type1();
            String cdnType2 = currentPlayerInfo.getIpv6Type2();
            String cdnType3 = currentPlayerInfo.getIpv6Type3();

            if (cdnType1.equals("H")) {
                ipv6Info1 = BaseballPlayerSetting.getInstance().getUplusCDNPrefix();
            }

            if (cdnType2.equals("H")) {
                ipv6Info2 = BaseballPlayerSetting.getInstance().getUplusCDNPrefix();
            }

            if (cdnType3.equals("H")) {
                ipv6Info3 = BaseballPlayerSetting.getInstance().getUplusCDNPrefix();
            }

            CLog.d("set IPV6 new cdntype1[ " + cdnType1 + " ] / cdntype2[ " + cdnType2 + " ] / cdntype3[ " + cdnType3 + " ]");
            CLog.d("set IPV6 new prefix1[ " + ipv6Info1 + " ] / prefix2[ " + ipv6Info2 + " ] / prefix3[ " + ipv6Info3 + " ]");

            if (cudoPlayerController != null) {
                cudoPlayerController.setIpv6(enable, ipv6Info1, ipv6Info2, ipv6Info3, BaseballPlayerSetting.getInstance().getInternetPrefix());
            }

        }

    }

    public void setDrmActivate(boolean isActive) {
        // The content id is read only for the log line.
        String contentId = "";
        if (currentPlayerInfo != null) {
            contentId = currentPlayerInfo.getContentID();
        }

        CLog.d("setDrmActivate : "+isActive+" / "+contentId);

        if (cudoPlayerController != null) {
            cudoPlayerController.setDrmActivate(isActive);
        }
    }

    public void sendEventPopupButton(CudoPlayerControllerUICallback.CPC_POPUP_TYPE type, int res) {
        if (cudoPlayerController != null) {
            cudoPlayerController.sendEventPopupButton(type, res);
        }
    }

    public void setDefaultAndMaxBandwidth(long availableBandwidth, long maxBandwidth, boolean isLive) {
        if (cudoPlayerController != null ) {
            cudoPlayerController.setDefaultAndMaxBandwidth(availableBandwidth, maxBandwidth, isLive);
        }
    }

    public void setFixedBandwidth(long bandwidth) {
        if ( cudoPlayerController != null ) {
            cudoPlayerController.setFixedBandwidth(bandwidth);
        }
    }

    public void setSubviewBandwidth(boolean fixed, boolean subview, long fixedbandwidth) {
        if ( cudoPlayerController != null ) {
            cudoPlayerController.setSubPlayerViewSetting(fixed, subview, fixedbandwidth);
        }
    }

    public void setExternSyncMode(boolean set_sync_mode, int i_sync_mode) {

        CLog.d("[FDReplay] PIP setExternSyncMode sync_mode : "+set_sync_mode+" / "+i_sync_mode);
        if (cudoPlayerController != null) {
            cudoPlayerController.setExternSyncMode(set_sync_mode,i_sync_mode);
        }
    }

    public void setExternSyncTime(String syncstamp)
    {

        CLog.d("[FDReplay] PIP setExternSyncTime : "+syncstamp);
        if (cudoPlayerController != null) {
            cudoPlayerController.setExterSyncTime(syncstamp);
        }
    }

    public void setRate(float rate) {
        CLog.d("[PlayerView] setRate : " + rate);
        if (cudoPlayerController != null) {
            cudoPlayerController.setRate(rate);
        }
    }

    /**
     * Rebinds the current surface to the controller, as liveCueIn and onCreatedSurface also do.
     */
    public void setSurface() {
        CLog.d("[PlayerView] setSurface");
        if (cudoPlayerController != null) {
            cudoPlayerController.setSurface();
        }
    }

    /**
     * This only asks the controller; isSuspendedVideo changes when STATE_VIDEO_SUSPENDED or
     * STATE_VIDEO_RESUMED arrives in OnECPEvent.
     */
    public void suspendVideo(boolean isSuspend) {
        CLog.d("[PlayerView] suspendVideo : " + isSuspend);
        if (cudoPlayerController != null) {
            cudoPlayerController.suspendVideo(isSuspend);
        }
    }

    public boolean isSuspendedVideo() {
        CLog.d("[PlayerView] isSuspendedVideo : " + isSuspendedVideo);
        return isSuspendedVideo;
    }

    public void setEnableQualityAdaptive(boolean enable) {
        CLog.d("[PlayerView] setEnableQualityAdaptive : " + enable);
        if (cudoPlayerController != null) {
            cudoPlayerController.setEnableQualityAdaptive(enable);
        }
    }

    /**
     * setQuality calls this with true and 5 for AUTO, and with false and 0 for fixed qualities on
     * VOD.
     */
    public void hlsSetVodBrinkAdaptive(boolean enable, int minBuffer) {
        CLog.d("[PlayerView] hlsSetVodBrinkAdaptive : " + enable);
        if (cudoPlayerController != null) {
            cudoPlayerController.hlsSetVodBrinkAdaptive(enable, minBuffer);
        }
    }

    /**
     * Returns true only on the transition into cue-out; a repeated call returns false and does not
     * reach the controller.
     */
    public boolean liveCueOut() {
        CLog.d("[PlayerView] liveCueOut");
        if (isCueOut == false) {
            isCueOut = true;
            if (cudoPlayerController != null) {
                cudoPlayerController.live_cueout();
            }
            return true;
        }

        return false;
    }

    /**
     * Ends cue-out by clearing the suspended flag directly, reattaching the surface and then
     * signalling cue-in; returns false when not in cue-out.
     */
    public boolean liveCueIn() {
        CLog.d("[PlayerView] liveCueIn");
        if (isCueOut == true) {
            isCueOut = false;
            isSuspendedVideo = false;
            if (cudoPlayerController != null) {
                cudoPlayerController.setSurface();
                cudoPlayerController.live_cuein();
            }
            return true;
        }
        return false;
    }

    public boolean setEnableTimesyncMode(boolean enable, int timesyncMode) {
        CLog.d("[PlayerView] setEnableTimesyncMode : " + enable + " / " + timesyncMode);
        // Returns true only when a controller exists and its call returns 0.
        return (cudoPlayerController != null) && cudoPlayerController.set_enable_timesync_mode(enable, timesyncMode) == 0;
    }

    @Override
    public void OnECPEvent(int eventid, int val) {
        // eventid is used as an ordinal of the state enum, so it must lie within that enum's
        // range, or the array lookup throws.
        state sendState = state.values()[eventid];
        String contentId = "";
        if (currentPlayerInfo != null) {
            contentId = currentPlayerInfo.getContentID();
        }
        CLog.d("[PlayerView] OnECPEvent [ " + sendState + "(" + eventid + ") ] [ " + val + " ]  [ " + contentId + " ]");

        // Only these three states change local flags; every event, handled or not, is then
        // forwarded.
        switch (sendState) {
            case STATE_VIDEO_SUSPENDED:
                isSuspendedVideo = true;
                break;
            case STATE_VIDEO_RESUMED:
                isSuspendedVideo = false;
                break;
            case STATE_STOP:
                lastPlayerState = PlayerState.PLAYER_STATE_END;
                break;
        }

        // Both listeners receive every event, the audio-mode listener first.
        if (mAudioModeECPEventListener != null) {
            mAudioModeECPEventListener.OnECPEvent(eventid, val);
        }

        if (onECPEventListener != null) {
            onECPEventListener.OnECPEvent(eventid, val);
        }
    }

    @Override
    public void OnECPErrorEvent(String code, String msg) {
        // Errors go only to the audio-mode listener when one is set; the regular listener receives
        // them only when it is not.
        if(mAudioModeECPEventListener != null)
        {
            mAudioModeECPEventListener.OnECPErrorEvent(code, msg);
            return;
        }
        if (onECPEventListener != null) {
            onECPEventListener.OnECPErrorEvent(code, msg);
        }

    }

    @Override
    public boolean is5G()
    {
        return FGManager.getInstance().is5GIndicator();
    }

    @Override
    public void release() {
        stopCurrentTime = -1;
        isStartAble = false;
        currentPlayerInfo = null;
        cudoPlayerController.release();

    }

    @Override
    public void setECPListener(CudoPlayerController.OnECPEventListener event) {
        onECPEventListener = event;
    }

    public void setOnPCMEventListener(CudoPlayerController.OnPCMEventListnenr event) {
        onPCMEventListnenr = event;
    }


    /**
     * Audio-mode listener; while it is set, it receives errors from OnECPErrorEvent in place of
     * the regular listener.
     */
    private CudoPlayerController.OnECPEventListener mAudioModeECPEventListener;
    public void setAudioModeECPListener(CudoPlayerController.OnECPEventListener event)
    {
        mAudioModeECPEventListener = event;
    }

    public void setPlayerViewListener(PlayerViewListener listener) {
        this.playerViewListener = listener;
    }

    public void setOnSurfaceLifeCycleListener(CudoPlayerController.onSurfaceLifeCycleListener surfaceLifeCycleListener) {
        this.onSurfaceLifeCycleListener = surfaceLifeCycleListener;
    }

    public void setUiCallback(CudoPlayerControllerUICallback uiCallback ) {
        if ( cudoPlayerController != null ) {
            cudoPlayerController.setUiCallback(uiCallback);
        }
    }

    @Override
    public void appForeground() {
        // Does nothing without content or while the controller reports running. Live content
        // restarts through startPlayer. VOD resumes when isPause answers anything but -1; -1
        // instead requests a start through startPlay, and the startPlay check avoids queuing a
        // second request.
        CLog.d("appForeground");
        if (currentPlayerInfo == null) {
            return;
        }

        if (isRunning() == 0) {
            return;
        }

        CLog.d("[PlayerView] appForeground : player not running");

        if (currentPlayerInfo.isLive() == true) {
            startPlayer();
        } else {
            int ret = isPause();
            CLog.d("[PlayerView] SurfaceView Test : appForeground  " + ret);
            if (ret == -1) {

                if (!startPlay) {
                    startPlay = true;
                    startMainSurfacePlayer();
                }
            } else {
                setResume();
            }

        }
    }

    @Override
    public void appBackground() {
        // IDLE, END and STOP players are left untouched, and each check queries the controller
        // again. A player with suspended video is not stopped. Otherwise live content stops,
        // saving a relay point for omniview, and VOD pauses, saving its position for
        // appForeground.
        CLog.d("BACKGROUND");

        if(getPlayerState() == PlayerState.PLAYER_STATE_IDLE)
        {
            CLog.d("BACKGROUND not stop because player state is .... "+getPlayerState());
            return;
        }
        if(getPlayerState() == PlayerState.PLAYER_STATE_END)
        {
            CLog.d("BACKGROUND not stop because player state is .... "+getPlayerState());
            return;
        }
        if(getPlayerState() == PlayerState.PLAYER_STATE_STOP)
        {
            CLog.d("BACKGROUND not stop because player state is .... "+getPlayerState());
            return;
        }

        CLog.d("BACKGROUND : player running");
        CLog.d("SurfaceView Test : appBackground ");
        if (currentPlayerInfo == null) {
            CLog.d("currentPlayerInfo is already null");
            return;
        }
        if (isSuspendedVideo == true) {
            return;
        }
        if (currentPlayerInfo.isLive() == true) {
            stopPlayer();
        } else {
            setPause();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The inner SurfaceView follows the layout's visibility; hiding a SurfaceView releases its
        // surface, which drives onDestroyedSurface and later onCreatedSurface.
        surfaceView.setVisibility(visibility);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Guards calls that arrive before initView has created the surface.
        if (surfaceView == null) {
            return;
        }
        // The surface keeps MATCH_PARENT whatever parameters the layout itself receives.
        LayoutParams layoutParams = (RelativeLayout.LayoutParams)surfaceView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

            surfaceView.setLayoutParams(layoutParams);
        }
    }

    public String getPlayerUrl(int nIndex) {
        if (cudoPlayerController == null) {
            return "";
        }

        // Only slots 0 to 2 exist, matching the three URLs; any other index, or a missing
        // controller, gives an empty string.
        if (nIndex < 0 || nIndex > 2) {
            return "";
        }

        return cudoPlayerController.getPlayInfoUrl(nIndex);
    }

    public String getLastChunk()
    {
        // Returns an empty string when there is no controller, and otherwise the controller's last
        // chunk.
        if (cudoPlayerController == null) {
            return "";
        }
        return cudoPlayerController.getLastChunk();
    }
}
