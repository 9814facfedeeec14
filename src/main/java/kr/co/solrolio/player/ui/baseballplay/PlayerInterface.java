/*
 * Serves as the single entry point a host app uses to configure the baseball player, open it in
 * mini, full, popup or 5G modes, forward lifecycle and device events to it, and receive player
 * events back. Configuration calls write into shared setting singletons (BaseballPlayerSetting,
 * CudoplayerSetting, BPUserInformation). The show methods turn a BBModelNativePlayer's type and
 * orientation into a PLAYER_MODE, build a BPPlayerInfo, attach the one BPBaseLayout view to the
 * caller's ConstraintLayout and call its setPlayerMode. Static fields hold state that outlives a
 * single call: the last player rectangle, the resume and popup-closed flags, and the play
 * parameters. Events bound for the host go through the PlayerEventInterface set on the lazily
 * created singleton, and they are dropped while none is set.
 */
package kr.co.solrolio.player.ui.baseballplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.fensatra.baseball_common.DeviceManager.ARGlassManager;
import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballEncryptUtil;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNativePlayer;
import com.fensatra.baseball_common.function.bridgemodel.BBModelSpecialSchedule;
import com.fensatra.baseball_common.function.bridgemodel.BBModelUpdateScore;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;

import cudo.co.kr.baseballkey.baseballKey;
import cudo.state;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.cudoplayercontroller.utils.CudoplayerSetting;
import kr.co.solrolio.player.ui.baseballplay.fiveg.activity.BB5GPlayerActivity;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPVodInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPBaseLayout;
import kr.co.solrolio.player.ui.baseballplay.ui.popupplayer.PopupPlayerService;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;
import kr.co.solrolio.player.ui.baseballplay.util.BPSharedSet;

/**
 * Most members are static, but the show, statistics and host-callback methods are instance
 * methods, so callers reach them through getInstance(). All of them then share the one
 * playerEventInterface.
 */
public class PlayerInterface {
    /**
     * Intent extra keys read by BB5GPlayerActivity and PopupPlayerService. The sender and the
     * receiver must use the same literal strings, so changing a value here breaks any reader that
     * still expects the old key.
     */
    public static final String PLAYER_INFO_KEY = "playerInfo";
    public static final String PLAYER_BASE_CD_KEY = "playerBaseCDKey";
    public static final String PLAYER_CATEGORY_ID_KEY = "playerCategoryID";
    public static final String PLAYER_TITLE_NAME_KEY = "playerTileName";
    public static final String PLAYER_SERVICE_ID_KEY = "playerServiceIdsKey";
    public static final String PLAYER_GAME_KEY = "playerGameKey";
    public static final String PLAYER_PIP_SERVICE_ID_KEY = "playerPipServiceIdKey";
    public static final String PLAYER_SINKVIEW_SUB_INDEX_KEY = "playerSinkViewSubIndexKey";
    public static final String PLAYER_MODE_KEY = "playerMode";
    public static final String PLAYER_4K_SERVICEID_KEY = "player4KServiceIDKey";
    public static final String PLAYER_8K_SERVICEID_KEY = "player8KServiceIDKey";
    /**
     * The two 4X keys are put on the FD replay VOD intent only when dual mode is enabled and both
     * the web URL and the back title exist.
     */
    public static final String PLAYER_4X_VOD_WEB_URL = "PLAYER_4X_VOD_WEB_URL";
    public static final String PLAYER_4X_VOD_TITLE = "PLAYER_4X_VOD_TITLE";
    /**
     * Set by onEvent's PHONE_STATE branch: true after "onResume" or "onStart", false after
     * "onPause" or "onStop". closedPopupPlayerEvent reopens the mini player only while this is
     * true, and then resets it.
     */
    private static boolean isOnResume = false;
    /**
     * Pixel rectangle of the most recent player placement. It is null until setLayoutRect or
     * setBasePlayerRect_ubasev4 runs. A width of exactly 1 makes orientation events ignored and
     * forces sensor portrait.
     */
    private static Rect layoutRect;
    /**
     * Host callback. Every send or forward method checks it for null and does nothing when it is
     * missing, except getNative, which returns "".
     */
    private PlayerEventInterface playerEventInterface;
    /**
     * Public and written from outside this class. closedPopupPlayerEvent reads it and clears it
     * after it reopens the mini player.
     */
    public static boolean isClosedPopupPlayer = false;
    /**
     * Null until setPlayParams runs and again after clearPlayParams. When filled it holds four
     * entries in the order src, platform, orientation, contentId.
     */
    private static ArrayList<String> playParams;

    /**
     * Created on the first getInstance() call and never replaced afterwards.
     */
    private static PlayerInterface instance = null;

    /**
     * Passed to BPBaseLayout.setPlayerMode and stored as an Intent extra under PLAYER_MODE_KEY,
     * which works because Java enums are Serializable. Several values, such as FULL_LIVE_MULTI and
     * SINKVIEW, are never returned by getPlayerMode and only appear where code sets them directly.
     */
    public enum PLAYER_MODE {
        UNKNOWN,
        FULL_LIVE,
        FULL_LIVE_MULTI,
        FULL_LIVE_OMNIVIEW,
        FULL_LIVE_CHATTING,
        FULL_LIVE_FRIEND_CHATTING,
        FULL_LIVE_SPECIAL,
        FULL_TIMEMACHINE,
        FULL_VOD, //VOD
        FULL_TIMEMACHINE_LONGTIME,
        MINI_LIVE,
        MINI_VOD,
        MINI_VOD_CARD,
        MINI_TIMEMACHINE,
        FDREPLAY_LIVE,
        FDREPLAY_LIVE_VOD,
        FDREPLAY_VOD,
        PANORAMIC,
        SINKVIEW,
        MINI_LIVE_SPECIAL2,
        FULL_LIVE_SPECIAL2,
    }

    /**
     * Maps a web-supplied type string to a mode. Orientation matters only for "live" and "vod",
     * and only the exact, case-sensitive value "landscape" counts. For example, "live" with
     * "landscape" gives FULL_LIVE, while "live" with "landscape_only" or null gives MINI_LIVE. Any
     * type not listed, or an empty type, gives UNKNOWN, which callers treat as "do not play".
     */
    public static PLAYER_MODE getPlayerMode(String type, String orientation){
        PLAYER_MODE mode = PLAYER_MODE.UNKNOWN;
        // An empty type skips the switch and leaves the result as UNKNOWN.
        if(!BPStringUtils.isEmpty(type)) {
            switch (type) {
                case "live": {
                    mode = PLAYER_MODE.MINI_LIVE;

                    // The null check comes first so a missing orientation falls back to the mini
                    // mode instead of throwing.
                    if (orientation != null && orientation.equals("landscape")) {
                        mode = PLAYER_MODE.FULL_LIVE;
                    }
                }break;

                case "vod": {
                    mode = PLAYER_MODE.MINI_VOD;

                    if (orientation != null && orientation.equals("landscape")) {
                        mode = PLAYER_MODE.FULL_VOD;
                    }

                }break;

                case "card": {
                    mode = PLAYER_MODE.MINI_VOD_CARD;
                }break;

                case "live_full": {
                    mode = PLAYER_MODE.FULL_LIVE;
                } break;

                case "vod_full": {
                    mode = PLAYER_MODE.FULL_VOD;
                } break;

                case "live_timemachine":{
                    mode = PLAYER_MODE.MINI_TIMEMACHINE;
                }break;

                case "live_full_timemachine":{
                    mode = PLAYER_MODE.FULL_TIMEMACHINE_LONGTIME;
                }break;

                case "live_full_special":{
                    mode = PLAYER_MODE.FULL_LIVE_SPECIAL;
                }break;

                case "live_full_omniview":
                    mode = PLAYER_MODE.FULL_LIVE_OMNIVIEW;
                    break;

                case "live_full_panoramic":
                    mode = PLAYER_MODE.PANORAMIC;
                    break;
                case "live_full_fdreplay_live":

                    mode = PLAYER_MODE.FDREPLAY_LIVE;
                    break;
                case "live_full_fdreplay_vod":
                    mode = PLAYER_MODE.FDREPLAY_VOD;
                    break;

                case "live_special_2":{
                    mode = PLAYER_MODE.MINI_LIVE_SPECIAL2;
                }break;
            }
        }
        return mode;
    }

    /**
     * Returns the result of CudoPlayerController.setCarm, or 0 when the inner-service flag skips
     * that call. Along the way it stores the device identity, app name, service name, app version
     * and error-monitor URL in the setting singletons and initialises BBLiveDataManager. Null
     * string arguments are turned into "" first, so everything downstream receives non-null
     * values.
     */
    public static long initCudoPlayer(Context context,
                                      final String sa_id,
                                      final String sa_mac,
                                      final String ips_ip,
                                      final String ips_port,
                                      final String emm_ip,
                                      final String emm_port,
                                      boolean isUplusCDN,
                                      String uplusCDNPrefix,
                                      String internetPrefix,
                                      String appName,
                                      String serviceName) {
        long ret = 0;
        File filesDir = context.getFilesDir();
        // Both paths sit under the app's private files directory. Only the certificate directory
        // is created here. The debug directory path is just passed on.
        String certPath = filesDir.getAbsolutePath() + File.separator + "UplusBaseball/Certificate";
        String debugDirPath = filesDir.getAbsolutePath() + File.separator + "UplusBaseball/VOD/Debug";

        File certDir = new File(certPath);
        // mkdirs also creates missing parent folders. Its boolean result is not checked, so a
        // failed creation shows up only later, in setCarm.
        if (!certDir.isDirectory()) {
            certDir.mkdirs();
        }

        String sa_id_arg = sa_id == null ? "" : sa_id;
        String sa_mac_arg = sa_mac == null ? "" : sa_mac;
        String ips_ip_arg = ips_ip == null ? "" : ips_ip;
        String ips_port_arg = ips_port == null ? "" : ips_port;
        String emm_ip_arg = emm_ip == null ? "" : emm_ip;
        String emm_port_arg = emm_port == null ? "" : emm_port;



        // Stays "" on the inner-service branch, so setStbSerial below then stores an empty serial.
        String sa_serial = "";

        if (!BaseballUIUtils.isIsInnerService()) {
            CLog.d("set Carm Info serial num  sa_id : " + sa_id_arg);
            // The encrypted sa_id is used as the preference key. This gives one stored serial per
            // account, and that serial stays the same across launches. On the first launch for an
            // account a serial is generated and stored encrypted. Later launches decrypt the
            // stored value, so makeSerialNum runs only once per account unless the preferences are
            // cleared.
            String encriptName = BaseballEncryptUtil.encryptAES256(sa_id_arg);
            CLog.d("set Carm Info serial num  encryptAES256 : " + encriptName);
            String shardUUID =  BPSharedSet.getInstance(context).getString(encriptName, "");
            CLog.d("set Carm Info serial num  getShared : " + shardUUID);

            if (BaseballUtils.isNull(shardUUID)) {
                sa_serial = makeSerialNum(sa_id_arg);
                CLog.d("set Carm Info serial num  makeSerialNum : " + sa_serial);
                String encriptUUID = BaseballEncryptUtil.encryptAES256(sa_serial);
                BPSharedSet.getInstance(context).setShared(encriptName, encriptUUID);
                CLog.d("set Carm Info serial num  encryptSerial : " + encriptUUID);
            } else {
                sa_serial = BaseballEncryptUtil.decryptAES256(shardUUID);
                CLog.d("set Carm Info serial num  decryptSerial : " + sa_serial);
            }

            CLog.d("set Carm Info serial num 최종 sedrial num : " + sa_serial);
            CLog.d("sa_id[ " + sa_id_arg + " ] / sa_mac[ " + sa_mac_arg + " ] / serial[ " + sa_serial + " ] / ips_ip[ " + ips_ip_arg + " ] / ips_port[ " + ips_port_arg + " ] / emm_ip[ " + emm_ip_arg + " ] / emm_port[ " + emm_port_arg + " ]"
            );


            // The certificate and debug paths built above go to setCarm together with the identity
            // values, and its return value becomes this method's result.
            ret = CudoPlayerController.setCarm(context, sa_id_arg, sa_mac_arg, sa_serial, ips_ip_arg, ips_port_arg, emm_ip_arg, emm_port_arg, certPath, debugDirPath);
        }
        else {
            // With the inner-service flag, only the debug path is configured and ret stays 0.
            CudoPlayerController.setDebugPath(debugDirPath);
        }

        BPUserInformation.getInstance().setSa_id(sa_id_arg);
        BPUserInformation.getInstance().setStb_mac(sa_mac_arg);
        CudoplayerSetting.getInstance().setServiveName(serviceName);
        CudoplayerSetting.getInstance().setAppName(appName);
        String application_version = "";

        // The app's own package name is looked up. If the lookup throws, the exception is ignored
        // and the version stays "".
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            application_version = packageInfo.versionName;
        } catch(PackageManager.NameNotFoundException e) { }
        CudoplayerSetting.getInstance().setAppVer(application_version);


        // The same identity values are mirrored into BaseballPlayerSetting, in addition to
        // BPUserInformation above, so readers of either singleton see them.
        BaseballPlayerSetting.getInstance().setSaid(sa_id_arg);
        BaseballPlayerSetting.getInstance().setSaMac(sa_mac_arg);
        BaseballPlayerSetting.getInstance().setStbSerial(sa_serial);

        BaseballPlayerSetting.getInstance().setUplusCDNPrefix(uplusCDNPrefix);
        BaseballPlayerSetting.getInstance().setInternetPrefix(internetPrefix);

        BaseballPlayerSetting.getInstance().setAppName(appName);
        BaseballPlayerSetting.getInstance().setServiceName(serviceName);
        BaseballPlayerSetting.getInstance().setAppVer(application_version);

        BaseballUIUtils.checkLandscapeDeviceSize(context);
        // The stored preference decides the index: "0" (the default) picks index 0, or index 2
        // while roaming. "1" and "2" both pick index 1. Any other stored value keeps the index 0
        // computed on this line. Roaming is read here, so setIsRoaming must be called before
        // initCudoPlayer for it to affect the URL.
        String errorMonitorUrl = baseballKey.getErrorMonitorUrl(0);
        String errorServerType =  BBPrefDataProvider.getPref(context, "PREF_SERVER_TYPE_ERRORMONITOR", "0");
        if (errorServerType.equals("0")) {
            errorMonitorUrl = baseballKey.getErrorMonitorUrl(0);
            if(BaseballPlayerSetting.getInstance().isRoaming()){
                errorMonitorUrl = baseballKey.getErrorMonitorUrl(2);
            }
        } else if (errorServerType.equals("1")) {
            errorMonitorUrl = baseballKey.getErrorMonitorUrl(1);
        } else if (errorServerType.equals("2")) {
            errorMonitorUrl = baseballKey.getErrorMonitorUrl(1);
        }

        BaseballPlayerSetting.getInstance().setErrorMonitorURL(errorMonitorUrl);

        // Runs last, after all the settings above are stored.
        BBLiveDataManager.getInstance().initInstance();

        return ret;
    }

    /**
     * Null arguments become "", so BPUserInformation always receives non-null strings.
     */
    public static void setUserInformation(final String nickName, final String myTeam){
        String nicknameArg = nickName == null ? "" : nickName;
        String myTeamArg = myTeam == null ? "" :  myTeam;

        BPUserInformation.getInstance().setNickname(nicknameArg);
        BPUserInformation.getInstance().setMyteam(myTeamArg);
    }

    /**
     * Passed through unchanged, with no null check, unlike setUserInformation.
     */
    public static void setMcc(String mcc){
        BaseballPlayerSetting.getInstance().setMcc(mcc);
    }

    /**
     * Besides being stored, the flag changes the error-monitor URL only when it is set before
     * initCudoPlayer runs.
     */
    public static void setIsRoaming(boolean is_roaming){
        CLog.d("BaseballPlayerSetting Roaming : " + is_roaming);
        BaseballPlayerSetting.getInstance().setRoaming(is_roaming);
    }

    /**
     * The ctn value is stored as CudoplayerSetting's login id.
     */
    public static void setCtnNumber(String ctn) {
        CudoplayerSetting.getInstance().setLoginId(ctn);
    }

    /**
     * Switches debug mode in both setting singletons and turns CLog printing on or off. Log calls
     * made before this use CLog's default.
     */
    public static void setIsDebug(boolean is_debug){
        BaseballPlayerSetting.getInstance().setDebug(is_debug);
        CudoplayerSetting.getInstance().setDebug(is_debug);
        CLog.setPrintLog(is_debug);
    }

    public static void setIsHevc(boolean isHevc) {
        BaseballPlayerSetting.getInstance().setHevcDevice(isHevc);
    }

    /**
     * The omniview flag and the "not omniview" flag below are independent setters. Setting one
     * does not clear the other.
     */
    public static void setIsOmniviewDevice(boolean isOmniviewDevice) {
        BaseballPlayerSetting.getInstance().setOmniViewDevice(isOmniviewDevice);
    }

    public static void setIsNotOmniviewDevice(boolean isNotOmniviewDevice) {
        CLog.d("[setting info] not omniview : " + isNotOmniviewDevice);
        BaseballPlayerSetting.getInstance().setNotOmniViewDevice(isNotOmniviewDevice);
    }

    public static void setIsReverseplayDevice(boolean isReverseplayDevice) {
        CLog.d("[setting info] reverse play : " + isReverseplayDevice);
        BaseballPlayerSetting.getInstance().setReverseplayDevice(isReverseplayDevice);
    }

    public static void setIsIpv6Dualstack(boolean isIpv6Dualstack) {
        CudoplayerSetting.getInstance().setIsIpv6Dualstack(isIpv6Dualstack);
    }

    /**
     * Appends the current day of month, hour (24-hour clock), minute and second to sa_ID. For
     * example, "abc" on the 5th at 14:03:09 gives "abc05140309". It uses the default time zone.
     */
    private static String makeSerialNum(String sa_ID) {
        Date date = new Date();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddHHmmss");
        String getTime = simpleDateFormat.format(date);

        sa_ID = sa_ID + getTime;

        return sa_ID;
    }

    /**
     * Full-screen live entry point. It resets and refills user game info, loads the channel play
     * lists, looks up the channels for the content id and builds a BPPlayerInfo from the first
     * one. Then, on the UI thread, it attaches the base layout and starts either the timemachine
     * or the live full player. If no channel matches, it returns after logging, without showing
     * anything and without sending a stop event.
     */
    public void showFullPlayerLive_ubasev4(final Activity activity, final ConstraintLayout layout, final BBModelNativePlayer modelNativePlayer, final PLAYER_MODE mode, final boolean canChangeMini) {
        // requestBaseCD is a static field shared with the FD replay path, which puts it on the
        // intent. removebasePlayer and releasePlayerData clear it.
        BPDataUtil.requestBaseCD = BPUtils.getNetworkCDNType(activity);
        BaseballUIUtils.checkLandscapeDeviceSize(activity);

        // The same initGameInfo then setUserInfo_ubasev4 pair runs on the live mini path of
        // showbasePlayer_ubasev4.
        BPUserInformation.getInstance().initGameInfo();
        BPDataUtil.setUserInfo_ubasev4(modelNativePlayer, modelNativePlayer.getSeason(), modelNativePlayer.getGamedate(), modelNativePlayer.getTimemachineId(), "", modelNativePlayer.getGamekey(), modelNativePlayer.getIsOmniview());

        // The channel list and its six play-IP lists are handed over before the channel lookup
        // below.
        BBLiveDataManager.getInstance().setLiveData_ubasev4(modelNativePlayer.getImcsGetNsChlist(),
                                                            modelNativePlayer.getImcsGetNsChnlplayip1(),
                                                            modelNativePlayer.getImcsGetNsChnlplayip2(),
                                                            modelNativePlayer.getImcsGetNsChnlplayip3(),
                                                            modelNativePlayer.getImcsGetNsChnlplayip4(),
                                                            modelNativePlayer.getImcsGetNsChnlplayip5(),
                                                            modelNativePlayer.getImcsGetNsChnlplayip6());

        ArrayList<BBLiveChannelData.BBLiveChannelInfo> epgData = BPBaseLayout.getInstance(activity).getChannelDatas(modelNativePlayer.getContentId());

        // Only the first matching channel is used. An empty list aborts the whole call.
        if (epgData.size() < 1) {
            CLog.e("no epgData");
            return;
        }

        final BPPlayerInfo bpPlayerInfo = new BPPlayerInfo();
        bpPlayerInfo.setChannelInfo(activity, epgData.get(0));
        bpPlayerInfo.setCanChangeMini(canChangeMini);
        bpPlayerInfo.setGameKey(modelNativePlayer.getGamekey());

        // getType() must be non-null here, since equals is called on it.
        if( modelNativePlayer.getType().equals("live_full_special")) {
            bpPlayerInfo.setSpecialLive(true);
        } else if (modelNativePlayer.getType().equals("live_special_2")) {
            bpPlayerInfo.setSpecialLive2(true);
            // The schedule entry is looked up by game key. When its league_sc is 2, the league
            // name becomes the title. Otherwise the title is "home vs away", so teams "A" and "B"
            // give "A vs B".
            BBModelSpecialSchedule.BBModelSpecialScheduleInfo specialinfo = modelNativePlayer.getS2i_other_schedule_obj().getSheduleWithGamekey(modelNativePlayer.getGamekey());
            bpPlayerInfo.setLeagueSc(specialinfo.getLeague_sc());
            if(specialinfo.getLeague_sc() == 2)
                bpPlayerInfo.setSpecialTitle(specialinfo.getLeague_nm());
            else
                bpPlayerInfo.setSpecialTitle(specialinfo.getHome_t_nm() + " vs " + specialinfo.getAway_t_nm());
        } else if( modelNativePlayer.getType().equals("live_full_timemachine")) {
            bpPlayerInfo.setTimemachineLongStarttime(modelNativePlayer.getTimemachine_start_time());
        } else if( modelNativePlayer.getType().equals("live_full_omniview")) {
            // A null or empty position leaves the player info's default omniview position
            // untouched.
            if(modelNativePlayer.getOmniview_position() != null && modelNativePlayer.getOmniview_position().length() > 0)
                bpPlayerInfo.setOmniviewPosition(modelNativePlayer.getOmniview_position());
        }

        // Activity.runOnUiThread runs the runnable immediately when already on the UI thread.
        // Because of that, the nested call inside addBaseLayout attaches the layout before the
        // player mode is set on the next lines.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BPBaseLayout.getInstance(activity).getParent() == null) {
                    addBaseLayout(activity, layout, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
                }

                // The timemachine choice comes from BPUserInformation, which setUserInfo_ubasev4
                // was given this model's values for above. The mode argument is used only on the
                // live branch.
                if(BPUserInformation.getInstance().isTimemachineMode())
                    showFullPlayerTimemachine(activity, modelNativePlayer.getContentId());
                else
                    showLiveFullPlayer(activity, bpPlayerInfo, modelNativePlayer.getContentId(), mode);
            }
        });

    }

    /**
     * Returns true only after BB5GPlayerActivity has been started. Otherwise it shows a toast and
     * returns false in three cases: the device is not 64-bit, no 4D-replay channel exists for the
     * service, or the phone is on cellular without the 5G indicator. Toasts are posted through
     * runOnUiThread.
     */
    public boolean showFullPlayerFDReplay(final Activity activity, String serviceID, String title) {
        if (!BPUtils.check64BitDevice()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getString(R.string.bb_message_not_supported_this_device), Toast.LENGTH_SHORT).show();
                }
            });
            return false;
        }

        // The live serviceID is first mapped to its FD replay service id. The channel must exist
        // under that id and be flagged 4D replay, otherwise the else branch below rejects the
        // request.
        String fdreplayServiceID = BBS2iScheduleData.getInstance().getFDReplayServiceID(serviceID);
        BBLiveChannelData.BBLiveChannelInfo fdReplayChannelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(activity,fdreplayServiceID);

        if (!BaseballUtils.isNull(fdreplayServiceID) && fdReplayChannelInfo != null
            && fdReplayChannelInfo.isIs4DReplay()) {

            boolean isWifi = false;
            // Wi-Fi continues but shows a warning toast. Cellular without the 5G indicator stops
            // here with false. Cellular with 5G continues silently.
            if (BPUtils.getNetwork(activity) == BPUtils.NetworkState.NETWORK_STATE_WIFI) {
                isWifi = true;
            } else if (!FGManager.getInstance().is5GIndicator()) {
                // The message is resolved on the calling thread and captured by the runnable. Only
                // the toast itself is posted to the UI thread.
                String message = activity.getString(R.string.bb_message_error_network_is_lte);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                });
                return false;
            }

            if (isWifi) {
                String message = activity.getString(R.string.bb_message_error_network_is_wifi);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // Fixed statistics codes are sent before launch. This call differs from the panoramic
            // one only in its B034 code and the extra "a" argument.
            PlayerInterface.getInstance().sendEventStaticsInfo("PRESS","","","M115",
                    "","","","","","","","B034","a","N","","");

            // The FD replay service id is the main id, and the original live serviceID goes in as
            // the PiP id. The category id and the game key are both looked up from the original
            // serviceID, not from the replay id.
            Intent intent = new Intent(activity, BB5GPlayerActivity.class);
            intent.putExtra(PLAYER_MODE_KEY, PLAYER_MODE.FDREPLAY_LIVE);
            intent.putExtra(PLAYER_SERVICE_ID_KEY, fdReplayChannelInfo.getService_id());
            intent.putExtra(PLAYER_CATEGORY_ID_KEY, BBS2iScheduleData.getInstance().getVodCategoryID(serviceID));
            intent.putExtra(PLAYER_TITLE_NAME_KEY, title);
            intent.putExtra(PLAYER_PIP_SERVICE_ID_KEY, serviceID);
            intent.putExtra(PLAYER_BASE_CD_KEY, BPDataUtil.requestBaseCD);
            intent.putExtra(PLAYER_GAME_KEY, BBS2iScheduleData.getInstance().getGameKeyWithServiceID(serviceID));

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            // The result comes back with REQUEST_CODE_SHOW_PLAYER_ACTIVITY, the same code the
            // panoramic path uses.
            activity.startActivityForResult(intent, BBUIUtils.REQUEST_CODE_SHOW_PLAYER_ACTIVITY);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getString(R.string.bb_message_error_not_into_5g_menu), Toast.LENGTH_SHORT).show();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Works like showFullPlayerFDReplay but has no 64-bit check. It requires a channel flagged
     * panoramic, adds the one-time 8K notice, and passes both the 4K and the 8K service ids. It
     * returns true only after BB5GPlayerActivity has been started.
     */
    public boolean showFullPlayerPanoramic(final Activity activity, String serviceID) {
        String panoramicServiceID = BBS2iScheduleData.getInstance().getPanoramicServiceID(serviceID);
        String panoramic8KServiceID = BBS2iScheduleData.getInstance().getPanoramic8KServiceID(serviceID);
        // The channel is looked up with the 4K panoramic id. The 8K id is only passed along on the
        // intent.
        BBLiveChannelData.BBLiveChannelInfo channelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(activity, panoramicServiceID);

        if (!BaseballUtils.isNull(panoramicServiceID) && channelInfo != null
                && channelInfo.isPanoramic()) {

            boolean isWifi = false;
            if (BPUtils.getNetwork(activity) == BPUtils.NetworkState.NETWORK_STATE_WIFI) {
                isWifi = true;
            } else if (!FGManager.getInstance().is5GIndicator()) {
                String message = activity.getString(R.string.bb_message_error_network_is_lte);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                });
                return false;
            }

            // The first-view flag defaults to "N". It is set to "Y" inside the same UI runnable
            // that shows the 8K toast, so the toast appears once per install while 8K is enabled.
            if (BaseballPlayerSetting.getInstance().isEnable8K()) {
                String isFirstView = BPSharedSet.getInstance(activity).getShared(BPSharedSet.SharedKey.IS_FIRST_8K_PANORAMIC_VIEW, "N");
                if (isFirstView.equals("N")) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BPSharedSet.getInstance(activity).setShared(BPSharedSet.SharedKey.IS_FIRST_8K_PANORAMIC_VIEW, "Y");
                            Toast.makeText(activity, activity.getString(R.string.bb_message_panorama_5g_8k_video), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            if (isWifi) {
                String message = activity.getString(R.string.bb_message_error_network_is_wifi);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // The statistics codes are fixed. Only the B035 code tells this call apart from the FD
            // replay one.
            PlayerInterface.getInstance().sendEventStaticsInfo("PRESS","","","M115",
                    "","","","","","","","B035","","N","","");

            // The channel's own service id fills both the main and the PiP id. The title is a
            // fixed string, and the 4K extra repeats the id the channel was found with.
            Intent intent = new Intent(activity, BB5GPlayerActivity.class);
            intent.putExtra(PLAYER_MODE_KEY, PLAYER_MODE.PANORAMIC);
            intent.putExtra(PLAYER_TITLE_NAME_KEY, "경기장 줌인");
            intent.putExtra(PLAYER_PIP_SERVICE_ID_KEY, channelInfo.getService_id());
            intent.putExtra(PLAYER_SERVICE_ID_KEY, channelInfo.getService_id());
            intent.putExtra(PLAYER_GAME_KEY, BBS2iScheduleData.getInstance().getGameKeyWithServiceID(serviceID));
            intent.putExtra(PLAYER_4K_SERVICEID_KEY, panoramicServiceID );
            intent.putExtra(PLAYER_8K_SERVICEID_KEY, panoramic8KServiceID );


            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            activity.startActivityForResult(intent, BBUIUtils.REQUEST_CODE_SHOW_PLAYER_ACTIVITY);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getString(R.string.bb_message_error_not_into_5g_menu), Toast.LENGTH_SHORT).show();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * VOD full-screen entry point. When the content is a 4D replay (replay_4d_yn "Y"), it opens
     * BB5GPlayerActivity in FDREPLAY_VOD mode, or hands the intent to the dual-mode handler
     * instead. Any other content is played in the base layout as FULL_VOD. Unlike the live 5G
     * paths, the activity is started without a request code, so no result comes back through
     * onActivityResult.
     */
    public void showFullPlayerVod_ubasev4(final Activity activity, final ConstraintLayout layout, final BBModelNativePlayer modelNativePlayer, final boolean canChangeMini) {
        BaseballUIUtils.checkLandscapeDeviceSize(activity);
        BPVodInfo bpVodInfo = new BPVodInfo();
        bpVodInfo.setFullPlayerVodInfo_ubasev4(modelNativePlayer);
        final BPPlayerInfo bpPlayerVodInfo = new BPPlayerInfo();
        bpPlayerVodInfo.setVodInfo(activity, bpVodInfo);
        bpPlayerVodInfo.setCanChangeMini(canChangeMini);

        // getReplay_4d_yn() must be non-null, since equals is called on it. Any value other than
        // "Y" takes the in-layout path.
        if( bpVodInfo.getReplay_4d_yn().equals("Y")) {
            Intent intent = new Intent(activity, BB5GPlayerActivity.class);
            intent.putExtra(PLAYER_MODE_KEY, PLAYER_MODE.FDREPLAY_VOD);
            intent.putExtra(PLAYER_SERVICE_ID_KEY, bpVodInfo.getContentId());
            intent.putExtra(PLAYER_TITLE_NAME_KEY, bpVodInfo.getContentName());
            intent.putExtra(PLAYER_INFO_KEY, bpPlayerVodInfo);

            // baseCD 전달
            intent.putExtra(PLAYER_BASE_CD_KEY, BPDataUtil.requestBaseCD);
            //DualManager 세팅
            if (DualManager.getInstance().isEnableDual() && bpVodInfo.getVod_weburl_4x() != null && bpVodInfo.getVod_web_backtitle_4x() != null) {
                intent.putExtra(PLAYER_4X_VOD_WEB_URL, bpVodInfo.getVod_weburl_4x());
                intent.putExtra(PLAYER_4X_VOD_TITLE, bpVodInfo.getVod_web_backtitle_4x());

                // With dual mode on but no VOD interface registered, the 4X extras stay on the
                // intent and execution falls through to startActivity. With an interface
                // registered, the interface receives the intent and nothing is started here.
                if (DualManager.getInstance().getDualVodInterface() != null) {
                    DualManager.getInstance().getDualVodInterface().onDualVodChange(intent);
                    return;
                }
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            activity.startActivity(intent);

        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Called on every non-4D VOD request. It has no effect when the base layout
                    // already has a parent.
                    addBaseLayout(activity, layout, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
                    showVodFullPlayer(activity, bpPlayerVodInfo);
                }
            });
        }
    }

    /**
     * An empty xmlUrl returns without changing the mode. The Context must be an Activity because
     * of the cast.
     */
    private static void showLiveFullPlayer(Context context, BPPlayerInfo info, String xmlUrl, PLAYER_MODE mode) {
        if (BPStringUtils.isEmpty(xmlUrl)) return;
        BPBaseLayout.getInstance((Activity)context).setPlayerMode(mode, info, xmlUrl);
    }

    /**
     * VOD passes "" as the URL because the content comes from the player info.
     */
    private static void showVodFullPlayer(Context context, BPPlayerInfo info) {
        BPBaseLayout.getInstance((Activity)context).setPlayerMode(PLAYER_MODE.FULL_VOD, info, "");
    }

    /**
     * No player info is passed. The content id travels as the URL argument.
     */
    private static void showFullPlayerTimemachine(Context context, String contentId) {
        if (BPStringUtils.isEmpty(contentId)) return;
        BPBaseLayout.getInstance((Activity)context).setPlayerMode(PLAYER_MODE.FULL_TIMEMACHINE, null ,contentId);
    }

    /**
     * If overlay drawing is allowed, it restarts PopupPlayerService with the given info and shows
     * a toast. If it is not allowed, it opens the overlay-permission settings screen and starts
     * nothing, so the caller has to try again after the user grants the permission. In both cases,
     * dual split mode then asks the main activity to finish.
     */
    public static void startLegacyPopupPlayService(final Context context, BPPlayerInfo info) {

        if (BPUtils.canDrawOverlay(context)) {
            Intent intent = new Intent(context, PopupPlayerService.class);
            // Stopping first means an already running popup is replaced by one started with the
            // new extras.
            context.stopService(intent);
            // The caller's info object is changed here. Its channel info is removed before it is
            // put on the intent, so the service receives it without channel info.
            if (info.getChannelInfo() != null) {
                info.setChannelInfo(context, null);
            }
            intent.putExtra(PLAYER_INFO_KEY, info);
            // From Android O, a service started from the background must use
            // startForegroundService, and the service must then call startForeground within the
            // platform's time limit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            Toast.makeText(context, R.string.bb_poup_play_toast, Toast.LENGTH_LONG).show();
        } else {
            // The package URI opens this app's own overlay-permission page. FLAG_ACTIVITY_NEW_TASK
            // is needed because the Context may not be an Activity.
            Intent settings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            settings.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            context.startActivity(settings);
        }

        // Runs whether or not the popup service was started.
        if (DualManager.getInstance().isEnableDual() && DualManager.getInstance().getMainActivityInterface() != null) {
            if (DualManager.getInstance().getMainActivityInterface().isSplitMode()) {
                DualManager.getInstance().getMainActivityInterface().onMainRequestedFinish();
            }
        }
    }

    public static void showPopupPlayer(final Activity activity, boolean is4DReplay) {
        BPBaseLayout.getInstance(activity).startLegacyPopupPlay(is4DReplay);
    }

    /**
     * Callers must check the SDK level themselves. The annotation only produces a lint warning.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void enterPipMode(Activity activity) {
        BPBaseLayout.getInstance(activity).enterPipMode(activity);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onPictureInPictureModeChanged(Activity activity, boolean isInPictureInPictureMode, boolean extraFlag) {
        BPBaseLayout.getInstance(activity).onPictureInPictureModeChanged(activity, isInPictureInPictureMode, extraFlag);
    }

    /**
     * Attaches the base layout full screen and picks the mode from the info: special live 2 gives
     * FULL_LIVE_SPECIAL2, live gives FULL_LIVE, and anything else gives FULL_VOD. Every branch
     * overwrites the initial FULL_LIVE.
     */
    public void showFullPlayerFromPopupPlayer(final Activity activity, final ConstraintLayout layout, final BPPlayerInfo info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This uses the ConstraintLayout parameter. The local variable declared on the
                // next line shadows that name from then on, so this call has to stay above the
                // declaration.
                addBaseLayout(activity,layout, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));

                BPBaseLayout layout = BPBaseLayout.getInstance(activity);
                layout.setVisibility(View.VISIBLE);
                PLAYER_MODE playerMode = PLAYER_MODE.FULL_LIVE;
                if(info.isSpecialLive2()) {
                    playerMode = PLAYER_MODE.FULL_LIVE_SPECIAL2;
                } else if(info.isLive()) {
                    playerMode = PLAYER_MODE.FULL_LIVE;
                } else {
                    playerMode = PLAYER_MODE.FULL_VOD;
                }

                layout.setPlayerMode(playerMode, info, info.getContentID());
            }
        });
    }

    /**
     * Stops the popup service without touching the base layout or the popup-closed flag.
     */
    public static void stopPopupPlayerService(final Context context) {
        Intent intent = new Intent(context, PopupPlayerService.class);
        context.stopService(intent);
    }

    /**
     * Returns the stored rectangle object itself, which may be null.
     */
    public static Rect getLayoutRect() {
        CLog.d("get Mini Player Layout Rect...  " + layoutRect);
        return layoutRect;
    }

    public static void setLayoutRect(Rect rect) {
        CLog.d("set Mini Player Layout Rect...  " + rect);
        layoutRect = rect;
    }

    /**
     * Forwards the listener to the BPBaseLayout instance obtained for this activity.
     */
    public void setBaseLayoutListener(Activity activity, BPBaseLayout.BPBaseLayoutListener layoutListener) {
        BPBaseLayout.getInstance(activity).setLayoutListener(layoutListener);
    }

    /***
     * 베이스 레이아웃을 추가한다.
     * @param activity
     */
    private void addBaseLayout(final Activity activity, final ConstraintLayout layout, final ConstraintLayout.LayoutParams params) {
        // The base layout is added only when it has no parent. Adding a view that already has a
        // parent throws IllegalStateException, so repeated calls are harmless. Null params fall
        // back to wrap-content. A GONE layout is made visible only on this attach path. A layout
        // that is already attached but GONE stays GONE.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BPBaseLayout baseLayout = BPBaseLayout.getInstance(activity);
                if ((ViewGroup) baseLayout.getParent() == null) {
                    if (params != null) {
                        layout.addView(baseLayout, params);
                    } else {
                        layout.addView(baseLayout, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
                    }

                    if (baseLayout.getVisibility() == View.GONE) {
                        baseLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Main entry point for a web play request. UNKNOWN types stop the player if the request is
     * disabled. The FD replay and panoramic modes are skipped entirely. Landscape or full modes
     * record the rectangle and go to showFullPlayer_ubasev4. The remaining mini modes build player
     * info, place the layout at the model's x, y, w, h and set the mode, or send a stop event when
     * the request is disabled.
     */
    public void showbasePlayer_ubasev4(final Activity activity, final ConstraintLayout layout, final BBModelNativePlayer modelNativePlayer, int vodPlayPosition) {

        PLAYER_MODE mode = getPlayerMode(modelNativePlayer.getType(), modelNativePlayer.getOrientation());

        // An unknown type with enable true returns without touching the player.
        if(mode.equals(PLAYER_MODE.UNKNOWN)) {
            CLog.e("unknown player type : "+modelNativePlayer.getType());
            if(!modelNativePlayer.getEnable()) {
                onEvent(activity, BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_STOP_PLAYER, "");
            }
            return;
        }
        // For FDREPLAY_LIVE, FDREPLAY_VOD and PANORAMIC this method does nothing. Those modes are
        // opened through showFullPlayerFDReplay, showFullPlayerPanoramic or
        // showFullPlayerVod_ubasev4.
        if (!mode.equals(PLAYER_MODE.FDREPLAY_LIVE) && !mode.equals(PLAYER_MODE.FDREPLAY_VOD) && !mode.equals(PLAYER_MODE.PANORAMIC)) {

            //glass service때문에 추가 세로여부는 보지 않는다.
            if (ARGlassManager.getInstance().isRunning() && modelNativePlayer.getWithAppStart() != null &&
                    modelNativePlayer.getWithAppStart().equalsIgnoreCase("Y")) {
                modelNativePlayer.setOrientation("landscape");
            }

            String orientation = modelNativePlayer.getOrientation();
            // A null orientation counts as portrait for the checks below. The model itself keeps
            // null.
            if (orientation == null) {
                orientation = "portrait";
            }

            // Full path. For example, "live_full" with any orientation, or "vod" with "landscape",
            // ends up here. The rectangle is built from the model: x=0, y=100, w=1080, h=608 gives
            // Rect(0, 100, 1080, 708).
            if (orientation.equalsIgnoreCase("landscape") || orientation.equalsIgnoreCase("landscape_only")
                    || mode.equals(PLAYER_MODE.FULL_LIVE) || mode.equals(PLAYER_MODE.FULL_VOD)
                    || mode.equals(PLAYER_MODE.FULL_LIVE_OMNIVIEW) || mode.equals(PLAYER_MODE.FULL_LIVE_SPECIAL)
                    || mode.equals(PLAYER_MODE.FULL_TIMEMACHINE_LONGTIME)) {
                setLayoutRect(new Rect(
                        modelNativePlayer.getX(),
                        modelNativePlayer.getY(),
                        modelNativePlayer.getX() + modelNativePlayer.getW(),
                        modelNativePlayer.getY() + modelNativePlayer.getH())
                );
                // Only "landscape_only" and FULL_LIVE_SPECIAL turn off switching back to mini.
                boolean canChangeMini = !orientation.equalsIgnoreCase("landscape_only");

                if (mode.equals(PLAYER_MODE.FULL_LIVE_SPECIAL)) {
                    canChangeMini = false;
                }
                showFullPlayer_ubasev4(activity, layout, modelNativePlayer, canChangeMini);
                return;
            }

            // The modes that reach this point are MINI_LIVE, MINI_TIMEMACHINE, MINI_LIVE_SPECIAL2,
            // MINI_VOD and MINI_VOD_CARD. The first three take the channel-based branch. The VOD
            // ones build VOD info instead.
            boolean isMini = false;
            if (mode.equals(PLAYER_MODE.MINI_LIVE)
                    || mode.equals(PLAYER_MODE.MINI_TIMEMACHINE)
                    || mode.equals(PLAYER_MODE.FULL_LIVE)
                    || mode.equals(PLAYER_MODE.FULL_LIVE_OMNIVIEW)
                    || mode.equals(PLAYER_MODE.MINI_LIVE_SPECIAL2)) {
                isMini = true;
            }

            BPDataUtil.requestBaseCD = BPUtils.getNetworkCDNType(activity);

            boolean enable = modelNativePlayer.getEnable();
            String xmlUrl = modelNativePlayer.getContentId();

            // The timemachine id is stored as both the id and the time.
            if (mode.equals(PLAYER_MODE.MINI_TIMEMACHINE)) {
                BPUserInformation.getInstance().setTimemachineId(modelNativePlayer.getTimemachineId());
                BPUserInformation.getInstance().setTimemachineTime(modelNativePlayer.getTimemachineId());
            }

            if (isMini) {
                BPUserInformation.getInstance().initGameInfo();
                BPDataUtil.setUserInfo_ubasev4(modelNativePlayer, modelNativePlayer.getSeason(), modelNativePlayer.getGamedate(), modelNativePlayer.getTimemachineId(), "", modelNativePlayer.getGamekey(), modelNativePlayer.getIsOmniview());
            }
            // When no time is stored yet, it copies the current id, so the time never stays empty
            // while an id exists.
            if (BaseballUtils.isNull(BPUserInformation.getInstance().getTimemachineTime())) {
                BPUserInformation.getInstance().setTimemachineTime(BPUserInformation.getInstance().getTimemachineId());
            }
            final BPPlayerInfo bpPlayerInfo;
            if (isMini) {
                BBLiveDataManager.getInstance().setLiveData_ubasev4(modelNativePlayer.getImcsGetNsChlist(),
                                                                    modelNativePlayer.getImcsGetNsChnlplayip1(),
                                                                    modelNativePlayer.getImcsGetNsChnlplayip2(),
                                                                    modelNativePlayer.getImcsGetNsChnlplayip3(),
                                                                    modelNativePlayer.getImcsGetNsChnlplayip4(),
                                                                    modelNativePlayer.getImcsGetNsChnlplayip5(),
                                                                    modelNativePlayer.getImcsGetNsChnlplayip6());


                // Same rule as the full live path: with no channel for the content id, the request
                // is dropped after logging.
                ArrayList<BBLiveChannelData.BBLiveChannelInfo> epgData = BPBaseLayout.getInstance(activity).getChannelDatas(modelNativePlayer.getContentId());

                if (epgData.size() < 1) {
                    CLog.e("no epgData");
                    return;
                }

                bpPlayerInfo = new BPPlayerInfo();

                // The withAppStart value "Y" is matched ignoring case. Any other value, or null,
                // stores false.
                if (modelNativePlayer.getWithAppStart() != null && modelNativePlayer.getWithAppStart().equalsIgnoreCase("Y") ) {
                    bpPlayerInfo.setPlayWithAppStart(true);
                } else {
                    bpPlayerInfo.setPlayWithAppStart(false);
                }

                bpPlayerInfo.setChannelInfo(activity, epgData.get(0));
                bpPlayerInfo.setCanChangeMini(true);
                bpPlayerInfo.setGameKey(modelNativePlayer.getGamekey());
                if( modelNativePlayer.getType().equals("live_full_special")) {
                    bpPlayerInfo.setSpecialLive(true);
                } else if( modelNativePlayer.getType().equals("live_special_2")) {
                    bpPlayerInfo.setSpecialLive2(true);
                    BBModelSpecialSchedule.BBModelSpecialScheduleInfo specialinfo = modelNativePlayer.getS2i_other_schedule_obj().getSheduleWithGamekey(modelNativePlayer.getGamekey());
                    bpPlayerInfo.setLeagueSc(specialinfo.getLeague_sc());
                    if(specialinfo.getLeague_sc() == 2)
                        bpPlayerInfo.setSpecialTitle(specialinfo.getLeague_nm());
                    else
                        bpPlayerInfo.setSpecialTitle(specialinfo.getHome_t_nm() + " vs " + specialinfo.getAway_t_nm());
                }
            } else {
                bpPlayerInfo = getVODMiniPlayerInfo_ubasev4(activity, modelNativePlayer, vodPlayPosition);
                // Without authorize-view data there is nothing to play.
                if (bpPlayerInfo == null) {
                    CLog.e("no authorizeView");
                    return;
                }
            }

            // A disabled request still updated the user info and live data above before the stop
            // event tore the player down.
            if (enable) {
                // Any running ad playback is stopped before the layout is repositioned and the
                // mode is switched.
                BPBaseLayout.getInstance(activity).stopAdPlay();
                // While collapsed, the layout is neither attached nor resized and keeps its
                // current placement. Otherwise it is pinned to the parent's top-left and offset by
                // margins. For example, x=0, y=200, w=1080, h=608 gives a 1080x608 view 200 px
                // from the top.
                if (!BPBaseLayout.getInstance(activity).isCollapsed()) {
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
                    layoutParams.topToTop = ConstraintSet.PARENT_ID;
                    layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
                    layoutParams.topMargin = modelNativePlayer.getY();
                    layoutParams.leftMargin = modelNativePlayer.getX();
                    layoutParams.width = modelNativePlayer.getW();
                    layoutParams.height = modelNativePlayer.getH();
                    addBaseLayout(activity, layout, layoutParams);
                    // Stores the same rectangle in layoutRect and applies matching layout params
                    // again. A width of 1 also forces sensor portrait.
                    setBasePlayerRect_ubasev4(activity, modelNativePlayer.getX(), modelNativePlayer.getY(), modelNativePlayer.getW(), modelNativePlayer.getH());
                }

                // This replaces the canChangeMini value set while the info was built, using the
                // orientation string.
                if( orientation.equalsIgnoreCase("landscape_only")) {
                    bpPlayerInfo.setCanChangeMini(false);
                } else {
                    bpPlayerInfo.setCanChangeMini(true);
                }

                BPBaseLayout.getInstance(activity).setPlayerMode(mode, bpPlayerInfo, xmlUrl);
            } else {
                onEvent(activity, BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_STOP_PLAYER, "");
            }

        }
    }


    /**
     * Checks whether full mode is allowed, stores the orientation in multi-window mode, recomputes
     * the mode and sends a stop event for disabled requests. It then opens the live or VOD full
     * player. MINI_LIVE becomes FULL_LIVE. Type "vod" goes to VOD even while the mode is MINI_VOD:
     * "vod" with "landscape_only" gives MINI_VOD and opens the full VOD player with canChangeMini
     * false. Other modes, such as MINI_LIVE_SPECIAL2, are only logged.
     */
    private void showFullPlayer_ubasev4(Activity activity, ConstraintLayout layout, BBModelNativePlayer modelNativePlayer, boolean canChangeMini) {
        CLog.d("showFullPlayer : "+canChangeMini);

        // The toast is shown directly rather than through runOnUiThread, so this path expects to
        // be called on the UI thread.
        if (!BaseballUIUtils.checkEnableFullMode()) {
            CLog.d("full mode 진입 불가");
            Toast.makeText(activity, activity.getString(R.string.bb_message_no_service_multiwindow), Toast.LENGTH_SHORT).show();
            return;
        }

        if (BaseballUIUtils.isIsInMultiwindowMode()) {
            BaseballUIUtils.setNowOrientation(activity.getResources().getConfiguration().orientation);
        }

        String type = modelNativePlayer.getType();
        PLAYER_MODE mode = getPlayerMode(type, modelNativePlayer.getOrientation());
        if(mode.equals(PLAYER_MODE.UNKNOWN)) {
            CLog.e("unknown player type : "+modelNativePlayer.getType());
            return;
        }

        if(!modelNativePlayer.getEnable()) {
            onEvent(activity, BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_STOP_PLAYER, "");
            return;
        }

        if (mode.equals(PLAYER_MODE.MINI_LIVE)) {
            mode = PLAYER_MODE.FULL_LIVE;
        }

        if(mode.equals(PLAYER_MODE.FULL_LIVE)  || mode.equals(PLAYER_MODE.FULL_LIVE_OMNIVIEW)
                || mode.equals(PLAYER_MODE.FULL_TIMEMACHINE_LONGTIME)
                ||  mode.equals(PLAYER_MODE.FULL_TIMEMACHINE_LONGTIME)|| mode.equals(PLAYER_MODE.FULL_LIVE_SPECIAL)) {
            getInstance().showFullPlayerLive_ubasev4(activity, layout, modelNativePlayer, mode, canChangeMini);
        } else if( mode.equals(PLAYER_MODE.FULL_VOD) || type.equalsIgnoreCase("vod")) {
            getInstance().showFullPlayerVod_ubasev4(activity, layout, modelNativePlayer, canChangeMini);
        } else {
            CLog.e("unknown type : " + modelNativePlayer.getType());
        }
    }


    /**
     * Builds the player info for a special live mini player.
     * @param activity
     * @param modelNativePlayer
     * @return null when no channel data exists
     */
    private static BPPlayerInfo getSpecialMiniPlayerInfo_ubasev4(Activity activity, BBModelNativePlayer modelNativePlayer) {
        BPPlayerInfo playerInfo = new BPPlayerInfo();


        ArrayList<BBLiveChannelData.BBLiveChannelInfo> epgData = BPBaseLayout.getInstance(activity).getChannelDatas(modelNativePlayer.getContentId());

        if (epgData.size() < 1) {
            CLog.e("no epgData");
            return null;
        }

        playerInfo.setChannelInfo(activity, epgData.get(0));
        playerInfo.setLive(true);
        playerInfo.setTimemachine(false);
        playerInfo.setContentID(modelNativePlayer.getContentId());
        playerInfo.setSpecialLive2(true);
        playerInfo.setCanChangeMini(true);

        playerInfo.setGameKey(modelNativePlayer.getGamekey());
        BBModelSpecialSchedule.BBModelSpecialScheduleInfo specialinfo = modelNativePlayer.getS2i_other_schedule_obj().getSheduleWithGamekey(modelNativePlayer.getGamekey());
        playerInfo.setLeagueSc(specialinfo.getLeague_sc());
        if(specialinfo.getLeague_sc() == 2)
            playerInfo.setSpecialTitle(specialinfo.getLeague_nm());
        else
            playerInfo.setSpecialTitle(specialinfo.getHome_t_nm() + " vs " + specialinfo.getAway_t_nm());

        return playerInfo;
    }

    /**
     * Returns null when the model has no authorize-view data. Otherwise the VOD info is built from
     * the model and vodPlayPosition, in milliseconds or seconds as setMiniPlayerVodInfo_ubasev4
     * expects.
     */
    private static BPPlayerInfo getVODMiniPlayerInfo_ubasev4(Activity activity, BBModelNativePlayer modelNativePlayer, int vodPlayPosition) {
        String contentId = modelNativePlayer.getContentId();
        Integer tmpDuration = 0;
        String content_name = modelNativePlayer.getVodTitle();
        String vodDualUrl=modelNativePlayer.getVodDualUrl();
        String vodWebBackTitle=modelNativePlayer.getVodDualBackTitle();
        BPPlayerInfo playerInfo = null;
        if (!BaseballUtils.isNull(modelNativePlayer.getImcs_authorizeView())) {
            BPVodInfo bpVodInfo = new BPVodInfo();
            bpVodInfo.setMiniPlayerVodInfo_ubasev4(modelNativePlayer, vodPlayPosition);
            playerInfo = new BPPlayerInfo();
            playerInfo.setVodInfo(activity, bpVodInfo);
        }
        return playerInfo;
    }


    /**
     * Stores the rectangle, then pins the layout to the parent's top-left with margins x and y and
     * size width by height, and makes it visible. It does not attach the layout. It only replaces
     * its params.
     */
    public static void setBasePlayerRect_ubasev4(Activity activity, int x, int y, int width, int height) {

        Rect rect = new Rect(x, y, x + width, y + height);
        setLayoutRect(rect);
        CLog.d("setBasePlayerRect_ubasev4 p_player_rect : "+rect);
        // A width argument of exactly 1 locks the activity to sensor portrait. onEvent then
        // ignores orientation events while this rectangle is stored.
        if (rect.width() == 1) {
            BaseballUIUtils.setScreenOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams.topToTop = ConstraintSet.PARENT_ID;
        layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
        layoutParams.topMargin = y;
        layoutParams.leftMargin = x;
        layoutParams.width = width;
        layoutParams.height = height;

        BPBaseLayout layout = BPBaseLayout.getInstance(activity);
        layout.setBaseLayoutParams(layoutParams);
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches host lifecycle and device events to the base layout. For WINDOW_FOCUS and
     * PHONE_STATE, value must be non-null because equals is called on it. STOP_PLAYER both stops
     * playback and destroys the view. Callers in this class pass "" as the value.
     */
    public static void onEvent(Activity activity, BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT eventType, String value) {
        BPBaseLayout layout = BPBaseLayout.getInstance(activity);
        if (layout == null) {
            return;
        }

        switch (eventType) {
            case PLAYER_INTERFACE_EVENT_WINDOW_FOCUS:
                CLog.d("###### EVENT : change windowfocus - " + value);
                if (value.equals("focus_gain")) {
                    layout.requestAudioFocus();
                } else if(value.equals("focus_lose")) {
                }
                break;
            // Every phone-state value is forwarded first. Only the four listed lifecycle names
            // change isOnResume, and any other value leaves it as it was.
            case PLAYER_INTERFACE_EVENT_PHONE_STATE:
                layout.changePhoneState(value);
                if (value.equals("onPause")) {
                    isOnResume = false;
                } else if (value.equals("onResume")) {
                    isOnResume = true;
                } else if (value.equals("onStart")) {
                    isOnResume = true;
                } else if(value.equals("onStop")) {
                    isOnResume = false;
                }
                break;
            case PLAYER_INTERFACE_EVENT_START_PLAYER:
                layout.startPlayer();
                break;
            case PLAYER_INTERFACE_EVENT_STOP_PLAYER:
                layout.stopPlayer();
                layout.destroyView();
                break;
            case PLAYER_INTERFACE_EVENT_BACK_PRESSED:
                layout.backPressedEvent();
                break;
            case PLAYER_INTERFACE_EVENT_ORIENTATION:
                // Orientation changes are ignored while no rectangle is stored or while its width
                // is exactly 1.
                if (!BaseballUtils.isNull(layoutRect) && layoutRect.width() != 1) {
                    layout.changeOrientation(value);
                }
                break;
            case PLAYER_INTERFACE_EVENT_VOLUME_KEY:
                layout.volumeKeyDownMiniPlayer(value);
                break;

            case PLAYER_INTERFACE_EVENT_SPEN:
                CLog.d("###### EVENT : spen - " + value);
                layout.spenEvent(value);
                break;
            case PLAYER_INTERFACE_EVENT_IS_IPV6:
                CLog.d("###### EVENT : change Network - " + value);
                layout.enableIPV6(value);
                break;
            case PLAYER_INTERFACE_EVNET_CHANGE_FOLDING:
                CLog.d("###### EVENT :  change folding unfolding - " + value );
                layout.changeFoldingUnFolding();
                break;
            case PLAYER_INTERFACE_EVENT_CHANGE_LAYOUT_SIZE:
                layout.changeScreenSize();
                break;
            case PLAYER_INTERFACE_EVENT_ON_SYSTEM_UI_VISIBILITY_CHANGE:
                layout.onSystemUiVisibilityChange();
                break;
            case PLAYER_INTERFACE_EVENT_SYSTEM_BRIGHTNESS_CHANGED:
                layout.onSystemBrightnessChanged(value);
                break;
        }
    }

    /**
     * Reopens the mini player after the popup closes. The layout takes the stored rectangle's
     * size, pinned top-left with left and top margins, or fills the parent when no rectangle is
     * stored. getIsLive picks the mode: 0 gives MINI_VOD starting at startTime parsed as an int
     * ("120" gives 120, null gives 0, non-numeric text throws NumberFormatException), 1 gives
     * MINI_LIVE with null info, and 3 gives special live 2. Any other value keeps MINI_LIVE with
     * an empty BPPlayerInfo.
     */
    public void showMiniPlayerFromPopup(final Activity activity, final ConstraintLayout layout, final BBModelNativePlayer modelNativePlayer, final String startTime) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                // The static field is read directly, so it reflects whatever the last
                // setLayoutRect call stored.
                Rect rect = PlayerInterface.layoutRect;
                if (rect != null) {
                    CLog.d("######TEST setControllerLayout // setLayoutParam" + rect);
                    params = new ConstraintLayout.LayoutParams(rect.width(), rect.height());
                    params.topToTop = ConstraintSet.PARENT_ID;
                    params.leftToLeft = ConstraintSet.PARENT_ID;
                    params.setMargins(rect.left, rect.top, 0, 0);
                }

                addBaseLayout(activity, layout, params);
                // The local layout shadows the ConstraintLayout parameter, so addBaseLayout above
                // must keep using the parameter before this declaration.
                BPBaseLayout layout = BPBaseLayout.getInstance(activity);
                layout.setVisibility(View.VISIBLE);
                BPPlayerInfo playerInfo = new BPPlayerInfo();
                PLAYER_MODE mode = PLAYER_MODE.MINI_LIVE;
                int defaultStartPosition = 0;
                switch (modelNativePlayer.getIsLive()) {
                    case 0:
                        mode = PLAYER_MODE.MINI_VOD;
                        int startPosition = startTime != null ? Integer.parseInt(startTime) : defaultStartPosition;
                        playerInfo = getVODMiniPlayerInfo_ubasev4(activity, modelNativePlayer, startPosition);
                        break;
                    case 1:
                        playerInfo = null;
                        mode = PLAYER_MODE.MINI_LIVE;
                        break;
                    case 3:
						playerInfo = getSpecialMiniPlayerInfo_ubasev4(activity, modelNativePlayer);
						mode = PLAYER_MODE.MINI_LIVE_SPECIAL2;
						break;
                }

                layout.setPlayerMode(mode, playerInfo, modelNativePlayer.getContentId());
            }
        });
    }

    /**
     * Full-screen counterpart of showMiniPlayerFromPopup. The stored rectangle's four edge
     * coordinates go directly into the four margins and no parent constraints are set. getIsLive 0
     * gives FULL_VOD with info from the VOD builder, 1 gives FULL_LIVE with null info, and 3 gives
     * FULL_LIVE_SPECIAL2. Any other value keeps MINI_LIVE with an empty BPPlayerInfo.
     */
    public void showFullPlayerFromPopup(final Activity activity, final ConstraintLayout layout, final BBModelNativePlayer modelNativePlayer, final String startTime) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                    Rect rect = PlayerInterface.layoutRect;
                    if (rect != null) {
                        CLog.d("######TEST setControllerLayout // setLayoutParam" + rect);
                        params = new ConstraintLayout.LayoutParams(rect.width(), rect.height());
                        params.setMargins(rect.left, rect.top, rect.right, rect.bottom);
                    }

                    addBaseLayout(activity, layout, params);
                    BPBaseLayout layout = BPBaseLayout.getInstance(activity);
                    layout.setVisibility(View.VISIBLE);
                    BPPlayerInfo playerInfo = new BPPlayerInfo();
                    PLAYER_MODE mode = PLAYER_MODE.MINI_LIVE;
                    int defaultStartPosition = 0;
                    switch (modelNativePlayer.getIsLive()) {
                        case 0:
                            mode = PLAYER_MODE.FULL_VOD;
                            int startPosition = startTime != null ? Integer.parseInt(startTime) : defaultStartPosition;
                            playerInfo = getVODMiniPlayerInfo_ubasev4(activity, modelNativePlayer, startPosition);
                            break;
                        case 1:
                            playerInfo = null;
                            mode = PLAYER_MODE.FULL_LIVE;
                            break;
						case 3:
							playerInfo = getSpecialMiniPlayerInfo_ubasev4(activity, modelNativePlayer);
							mode = PLAYER_MODE.FULL_LIVE_SPECIAL2;
                    }

                    layout.setPlayerMode(mode, playerInfo, modelNativePlayer.getContentId());
                }
            });
    }

    /**
     * Both flags must be true. They are reset right after the mini player is posted, so a second
     * call without a new close and resume does nothing.
     */
    public void closedPopupPlayerEvent(Activity activity, ConstraintLayout layout, BBModelNativePlayer modelNativePlayer, String startTime ) {
        if (isClosedPopupPlayer && isOnResume) {
            showMiniPlayerFromPopup(activity, layout, modelNativePlayer, startTime);
            isClosedPopupPlayer = false;
            isOnResume = false;
        }
    }

    /**
     * Splits contentID on "&" into platform, orientation, channel and playerAppStart, with "" for
     * any missing part. For example, "a&b&c" gives platform a, orientation b, channel c and an
     * empty app-start value. The zapping call takes playerAppStart before channel, which is a
     * different order from the split.
     */
    public static void zappingPlayer(Activity activity, String contentID) {
        if ( BaseballUtils.isNull(contentID)) {
            return;
        }

        // split takes a regex, and "\\&" matches a literal ampersand. Trailing empty parts are
        // dropped, so "a&b&&" yields only two parts.
        String[] destStrings = contentID.split("\\&");

        if (BaseballUtils.isNull(destStrings)) {
            return;
        }

        String playerAppStart = "";
        String platform = "";
        String orientation = "";
        String channel = "";

        if (destStrings.length > 0) {
            platform = destStrings[0];
        }
        if (destStrings.length > 1) {
            orientation = destStrings[1];
        }

        if (destStrings.length > 2) {
            channel = destStrings[2];
        }

        if (destStrings.length > 3) {
            playerAppStart = destStrings[3];
        }

        BPBaseLayout.getInstance(activity).zapping(platform,orientation,playerAppStart,channel);
    }

    /**
     * Clears the shared base CD value and, unless a restart follows, returns the screen to sensor
     * portrait. It then destroys the layout's view.
     */
    public static void removebasePlayer(Activity activity, boolean playerRestart) {
        BPDataUtil.requestBaseCD = "";

        if (!playerRestart) {
            BaseballUIUtils.setScreenOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        BPBaseLayout layout = BPBaseLayout.getInstance(activity);
        if (layout == null) {
            return;
        }

        layout.destroyView();
    }

    public static void releasePlayerView(Activity activity) {
        BPBaseLayout.getInstance(activity).releasePlayer();
    }

    /**
     * Clears the shared base CD value, releases BaseballPlayerSetting and drops the schedule data.
     */
    public static void releasePlayerData() {
        BPDataUtil.requestBaseCD = "";
        BaseballPlayerSetting.getInstance().release();
        BBS2iScheduleData.getInstance().releaseS2iScheduleData();
    }

    public static void setActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BPBaseLayout.getInstance(activity).setActivityResult(requestCode, resultCode, data);
    }

    /**
     * The same list object is reused. It is emptied and then refilled with exactly four entries.
     * Null arguments are stored as null entries.
     */
    public static void setPlayParams(String src, String platform, String orientation, String contentId) {
        if (playParams == null) {
            playParams = new ArrayList<String>();
        }

        if (playParams.size() > 0) {
            playParams.clear();
        }

        playParams.add(src);
        playParams.add(platform);
        playParams.add(orientation);
        playParams.add(contentId);
    }

    /**
     * Returns the stored list itself, not a copy, or null when nothing is stored.
     */
    public static ArrayList<String> getPlayParams() {
        return playParams;
    }

    /**
     * The list is emptied before the field is nulled, so a caller still holding it from
     * getPlayParams sees an empty list.
     */
    public static void clearPlayParams() {
        if (playParams != null) {
            playParams.clear();
        }
        playParams = null;
    }

    public static boolean canUsePip(Context context) {
        return BPBaseLayout.getInstance(context).canUsePip();
    }

    /**
     * The lazy check is not synchronized, so the first call is expected to come from one thread at
     * a time.
     */
    public static PlayerInterface getInstance() {
        if (instance == null) {
            instance = new PlayerInterface();
        }
        return instance;
    }

    public void setPlayerEventInterface(PlayerEventInterface playerEventInterface) {
        this.playerEventInterface = playerEventInterface;
    }

    /**
     * Forwarded to the host's sendToWeb. Without a registered interface the event is dropped
     * silently.
     */
    public void sendEventToNative(PlayerEventInterface.EVENT_TYPE event_type, PlayerEventInterface.PLAYER_TYPE player_type, String eventParam_1, String eventParam_2, String eventParam_3, String eventParam_4, String eventParam_5, boolean onBackground){
        if (playerEventInterface != null) {
            playerEventInterface.sendToWeb(event_type,player_type, eventParam_1, eventParam_2, eventParam_3, eventParam_4, eventParam_5, onBackground);
        }
    }

    /**
     * The log line leaves out e_id, but the host still receives all sixteen values in order.
     */
    public void sendEventStaticsInfo(String event_type, String p_id, String a_id, String c_id, String s_id, String e_id, String sch_series_id, String idx_id, String epsd_id, String s_type, String offerid, String mpM028, String mpM033, String istrigger, String mpm043, String mpm072) {
        CLog.d("player interface sendEventStaticsInfo : "+event_type+" / "+p_id + " / " + a_id + " / " + c_id + " / " + s_id + " / " + sch_series_id + " / " + idx_id + " / " + epsd_id + " / " + s_type + " / " + offerid + " / " + mpM028 + " / " + mpM033 + " / " + istrigger + " / " + mpm043 + " / " + mpm072 + " / ");
        if (playerEventInterface != null) {
            playerEventInterface.sendStatisticsValue(event_type,p_id, a_id, c_id, s_id, e_id, sch_series_id, idx_id, epsd_id, s_type, offerid, mpM028, mpM033, istrigger, mpm043, mpm072);
        }
    }

    public void sendPlayerHmsStatusLog(String eventName, String what, String extra, String eventId, String mycode, String erroName, String etc) {
        CLog.d("player interface sendPlayerHmsStatusLog : "+ eventName+" / "+what+" / "+ extra+" / "+ eventId+ " / " +mycode+ " / " + erroName+ " / " + etc+ " / ");
        if (playerEventInterface != null) {
            playerEventInterface.onPlayerHmsStatusLog(eventName, what, extra, eventId, mycode, erroName, etc);
        }
    }

    public void sendEventChangeScreenSize() {
        if (playerEventInterface != null) {
            playerEventInterface.onChangeScreenSize();
        }
    }

    /**
     * Translates a player state index into the code the host expects. For example, STATE_PLAY
     * gives 2, STATE_STOP 4, STATE_PREPARE_DONE 5 and STATE_SEEK 6, whatever their ordinals are.
     * IDLE, PREPARE and ERROR pass their own index. Any state not listed gives 16. An index
     * outside state.values() throws ArrayIndexOutOfBoundsException before anything is sent.
     */
    public void sendChangePlayerState(int stateIndex) {
        state playerState = state.values()[stateIndex];
        // states without a mapping are passed on with their own index
        int sendState = stateIndex;
        switch(playerState) {
            case STATE_IDLE:
            case STATE_PREPARE:
            case STATE_ERROR:
                break;
            case STATE_PREPARE_DONE:
                sendState = 5;
                break;
            case STATE_PLAY:
                sendState = 2;
                break;
            case STATE_SEEK:
                sendState = 6;
                break;
            case STATE_SEEK_DONE:
                sendState = 7;
                break;
            case STATE_BUFFERING:
                sendState = 8;
                break;
            case STATE_BUFFERING_DONE:
                sendState = 9;
                break;
            case STATE_REQUEST_URL:
                sendState = 10;
                break;
            case STATE_STOP:
                sendState = 4;
                break;
            case STATE_WARNING:
                sendState = 11;
                break;
            case STATE_REPORT:
                sendState = 12;
                break;
            case STATE_META:
                sendState = 14;
                break;
            case STATE_VRENDER_START:
                sendState = 15;
                break;
            default:
                sendState = 16;
                break;
        }

        if (playerEventInterface != null) {
            playerEventInterface.onChangePlayerState(sendState);
        }
    }

    /**
     * Code 3 is produced only here. None of the state mappings above yield it.
     */
    public void sendPlayerPauseState() {
        if (playerEventInterface != null) {
            playerEventInterface.onChangePlayerState(3);
        }
    }

    /**
     * Resume reuses code 2, the same code STATE_PLAY maps to.
     */
    public void sendPlayerResumeState() {
        if (playerEventInterface != null) {
            playerEventInterface.onChangePlayerState(2);
        }
    }

    /**
     * Stop reuses code 4, the same code STATE_STOP maps to.
     */
    public void sendPlayerStopState() {
        if (playerEventInterface != null) {
            playerEventInterface.onChangePlayerState(4);
        }
    }

    /**
     * A value of exactly "close" is swallowed and never reaches the host. A null value is
     * forwarded, because "close".equals(null) is false.
     */
    public void setNative(String tag, String value) {
        if ("close".equals(value)) {
            return;
        }

        if (playerEventInterface != null) {
            playerEventInterface.setNative(tag, value);
        }
    }

    /**
     * Returns "" when no host interface is registered.
     */
    public String getNative(String tag, String value) {
        if (playerEventInterface != null) {
            return playerEventInterface.getNative(tag, value);
        }
        return "";
    }

    /**
     * This one-argument version only notifies the host. The three-argument version above renders
     * the full player in the layout itself.
     */
    public void showFullPlayerFromPopupPlayer(BPPlayerInfo playerInfo) {
        if (playerEventInterface != null) {
            playerEventInterface.showFullPlayerFromPopupPlayer(playerInfo);
        }
    }

    public void sendWebChangeSection(String section) {
        if (playerEventInterface != null) {
            playerEventInterface.onChangeSection(section);
        }
    }

    public void initChatting(Context context) {
        CLog.d("PlayerInterface initChatting");
        BPBaseLayout.getInstance(context).initChatting();
    }

    public void destroyChatting(Context context) {
        CLog.d("PlayerInterface destroyChatting");
        BPBaseLayout.getInstance(context).destroyChatting();
    }

    /**
     * A personal chat opens FULL_LIVE_FRIEND_CHATTING and any other chat opens FULL_LIVE_CHATTING.
     * Both pass a null URL, so the player info carries the content.
     */
    public void showChatting(Context context, BPPlayerInfo playerInfo, boolean is_mychat) {
        PLAYER_MODE mode = PLAYER_MODE.UNKNOWN;
        BPBaseLayout.getInstance(context).setPlayerMode( is_mychat ? PLAYER_MODE.FULL_LIVE_FRIEND_CHATTING: PLAYER_MODE.FULL_LIVE_CHATTING, playerInfo, null);
    }

    /**
     * Leaving a personal chat returns to FULL_LIVE_SPECIAL2, and any other chat returns to
     * FULL_LIVE.
     */
    public void exitChatting(Context context, BPPlayerInfo playerInfo, boolean is_mychat) {
        PLAYER_MODE mode = PLAYER_MODE.FULL_LIVE;
        BPBaseLayout.getInstance(context).setPlayerMode( is_mychat ? PLAYER_MODE.FULL_LIVE_SPECIAL2 : PLAYER_MODE.FULL_LIVE , playerInfo, null);
    }

    public void setPlayerSuspendVideo(Context context, boolean isSuspend) {
        BPBaseLayout.getInstance(context).setPlaySuspendVideo(isSuspend);
    }

    public BPPlayerView getCurrentPlayerView(Context context) {
        return BPBaseLayout.getInstance(context).getCurrentPlayerView();
    }

    public void showLoginPage() {
        if (playerEventInterface != null) {
            playerEventInterface.onShowLogin();
        }
    }

    public void showPairingPage() {
        if (playerEventInterface != null) {
            playerEventInterface.onShowPairingPage();
        }
    }

    public void setUpdateScore(Context context, BBModelUpdateScore model) {
        BPBaseLayout.getInstance(context).setUpdateScore(model);
    }

    /**
     * Returns a fixed string that is not read from the package.
     */
    public static String getPlayerVersion() {
        return "00.16.02";
    }
}
