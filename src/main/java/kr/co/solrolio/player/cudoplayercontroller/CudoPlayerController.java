package kr.co.solrolio.player.cudoplayercontroller;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import cudo.msg;
import cudo.player;
import cudo.state;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kr.co.solrolio.player.cudoplayercontroller.utils.CudoUtils;
import kr.co.solrolio.player.cudoplayercontroller.utils.CudoplayerSetting;
import kr.co.solrolio.player.playerfunctionmanager.PlayerFunctionManager;
import kr.co.solrolio.player.playerfunctionmanager.function.BaseFunctionManager;
import kr.co.solrolio.player.playerfunctionmanager.function.BufferingManager;
import kr.co.solrolio.player.playerfunctionmanager.function.playermsg.pf_error_proc;

/**
 * Wraps one native player engine bound to one SurfaceView. Every instance shares the static
 * ECPHandler, which routes engine messages by instance number.
 */
public class CudoPlayerController implements SurfaceHolder.Callback, BaseFunctionManager.FunctionListener, player.ExtraEventListener {
	private static final String TAG = "CUDOPLAYERCONTROLLER";
	private player player = null;	// 플레이어 엔진부
	private SurfaceHolder holder = null;	// 서피스 홀더 (보여지는 화면)
	private Context context; // Application Context
	private SurfaceView surfaceView; // Surface View
	private CudoPlayerThread playerRunThread; // 플레이어 스레드
	private PlayerQuality playerQuality; // 화질
	private boolean isPlaying; // 현재 동영상 재생 중 여부

	private PlayInfo playInfo;
	private UserInfo userInfo; // 유저 정보
	private OnECPEventListener onECPEventListener; // 일반적인 플레이어 이벤트 발생시의 리스너
	private OnExtraEventListener onExtraEventListener; // Extra 이벤트 발생시의 리스너
	private onSurfaceLifeCycleListener onSurfaceLifeCycleListener; // Surface 생성, 파괴시의 리스너
	private HlsSettingInfo hlsSettingInfo; // 특정 상태 설정을 저장하는 취하는 Info
	private CPCSubPlayerSetting subPlayerSetting; // 옴니뷰 서브 플레이어 설정
	private CudoPlayerControllerUICallback uiCallback; // 컨트롤러 UI 처리 시의 콜백
	private PlayerFunctionManager functionManager; // Function Manager
	private CudoFunctionSetting cudoFunctionSetting;
	private boolean isMute; // 뮤트 유무
	private boolean useTimemachine; // 타임머신 사용 여부
	private int timeMachineSec = 0; // 타임머신 플레이시 시작 시간
	private OnPCMEventListnenr onPCMEventListnenr;
	private boolean isSinkViwPlayer = false;

	private int seqNum = -1;
	private long startTimeMS = -1;
	private float rate = 1.0f;

	private boolean isDrmActivate = true;

	public static ECPHandler ecpHandle; // 에러 메시지 처리용
	private boolean enableExternSyncMode = false;
	private int delaySyncMode = 0;
	private boolean mVideoSuspended = false;
	private String lastChunk = null;
	private static String logPath;

	/**
	 * Uses a short-lived player only to run _set_carm and releases it before returning. Returns -1
	 * on a simulator. Also stores logPath for later debug logs written by playerRun.
	 */
	public static long setCarm (Context context, String cacherPlugin, String ip, String stbName, String l_ip, String l_port, String r_ip, String r_port, String filePath, String logPath) {
		if (CudoUtils.isSimulator()) {
			return -1;	
		}
		CudoPlayerController.logPath = logPath;
		if (CudoplayerSetting.getInstance().isDebug())		Log.i("CPC", "CudoPlayerController Lib Version [ " + getVersion() + " ]");
		
		long err = 0;
		player player = new player(context);
		CudoplayerSetting cps = CudoplayerSetting.getInstance();
		makeDir(filePath);
		makeDir(logPath);
		if (cps.isDebug()) {
			File f = new File(filePath);
			if (!f.isDirectory()) {
				f.mkdirs();
			}
			f = new File(logPath);
			if (!f.isDirectory()) {
				f.mkdirs();
			}

			f = new File(logPath);

			if (f.isDirectory()) {
				f = new File(logPath + "/CudoDebugLog");
				if (!f.isDirectory()) {
					f.mkdirs();
				}
	 			Date date = new Date();
	    		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	    		String today = dateFormat.format(date);
	    		// The size argument 104857600 is 100 × 1024 × 1024.
	    		player._set_debug(true, f.toString() + "/cudo_set_carm_pre_"+today+".txt", 104857600L);
			}
		}

		String stb = getStbMac(ip);
		err = player._set_carm(cacherPlugin, stb, stbName, l_ip+":"+l_port, r_ip+":"+r_port, filePath, logPath);
		// In debug builds a failure is replaced by the DRM error code. Otherwise the raw result of
		// _set_carm is returned.
		if (err != 0 && cps.isDebug()) {
			if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "err : [ " + player._get_drm_error() + " ]");
			err = player._get_drm_error();
		}
		player._uninit_drm();
		player.release();
		return err;
	}

	public static void setDebugPath (String path) {
		logPath = path;
	}

	private static void makeDir(String path) {
		if (path != null && !path.equalsIgnoreCase("")) {
		 	File f = new File(path);

			if (!f.isDirectory()) {
				f.mkdirs();
			}
		}
	}

	/**
	 * The DRM file is written only when it does not exist yet; an existing file is never replaced.
	 */
	public static void saveDrm(Context context, String ip, String filename) {
		File file = new File(filename);

	 	if (!file.exists()) {

			player player = new player(context);
			player._save_drm(ip, filename);
			player._uninit_drm();
			player.release();
		}
	}

	public static String getStbMac (String ip) {
		String out = ip.replace(".", "");
		out = out.substring(0, 2) + "-" + out.substring(2, 4) + "-" + out.substring(4, 6) 
		+ "-" + out.substring(6, 8) + "-" + out.substring(8, 10) + "-" + out.substring(10, 12);
    
		return out;
	}

	/**
	 * 
	 * @param context
	 *            Application Context
	 * @param surfaceView
	 *            Player가 보여줄 SurfaceView
	 */
	public CudoPlayerController (Context context, SurfaceView surfaceView) {
		this.context = context;
		this.surfaceView = surfaceView;
		// The handler is static, shared by every controller and created by the first constructor.
		// A Handler built without a Looper binds to the calling thread's Looper. The first
		// controller must therefore be created on a thread that has one, and all state and PCM
		// callbacks then run on that thread. Before it exists, OnECPEvent and OnReceivePCM drop
		// their messages.
		if (CudoPlayerController.ecpHandle == null) {
			CudoPlayerController.ecpHandle = new ECPHandler();
		}
		initController();
	}

	/**
	 * Player Controller 초기화 함수
	 */
	private void initController() {
		initPlayer();
		initPlayerRunThread();
	}

	/**
	 * 플레이어 초기화 함수
	 */
	private void initPlayer() {
		// On a simulator the player stays null, and most methods return -1 before touching it.
		if (!CudoUtils.isSimulator()) {
			player = new player(context);
			player.setExtraEventListener(this);
		}
		// Registration lets ECPHandler route engine messages here. Duplicates are ignored, so the
		// registration repeated in startPlayer adds nothing.
		CudoPlayerController.ecpHandle.addHandler(this);
		playerQuality = PlayerQuality.PLAYER_QUALITY_AUTO; // 자동 화질 설정

		holder = surfaceView.getHolder(); // Surface View의 Holder 설정
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		playInfo = new PlayInfo();
		userInfo = new UserInfo();

		mVideoSuspended = false;
	}

	/**
	 * 플레이어를 Play하는 스레드 초기화
	 */
	private void initPlayerRunThread() {
		if (CudoUtils.isSimulator()) {
			return;
		}
		// A new thread object is built each time, because a Thread can run only once.
		playerRunThread = new CudoPlayerThread() {

			@Override
			public void run() {
				try {
					// run is the field set through setRunProcess. Only -2, the DRM init failure
					// from playerRun, becomes an error event. Other non-zero results and any
					// exception end the thread without an event.
					int res = playerRun(run);

					if (res != 0) {
						if (res == -2) {
							onPlayerEvent(state.STATE_ERROR.ordinal(),
									msg.ERR_FROM_DRM.ordinal());
						}
					}
				} catch (Exception e) {

				}
			}
		};
	}

	/**
	 * 플레이 하기 위해 URL, 시작시간, DRM Key정보, Preview 여부, 옴니뷰 여부 등을 설정함
	 * 
	 * @param contentId
	 *            DRM Key Request 시의 key
	 * @param playUrl1
	 *            1st URL
	 * @param playUrl2
	 *            2nd URL
	 * @param playUrl3
	 *            3rd URL
	 * @param startTime
	 *            재생 시작시간 (VoD)
	 * @param startSeqOfLive
	 *            재생 시작 SEQ (Live) 0인경우 가장 끝, 0보다 작은 경우 끝에서 몇번째 Seq 전부터 Play
	 * @param dfKey
	 *            DF Key를 위한 키 (nagra)
	 * @param isPreview
	 *            Preview 여부
	 * @param isLive
	 *            Live 여부
	 * @param isVirtual
	 *            Virtual 여부
	 * @param isDownloadContent
	 *            다운로드 컨텐츠 여부
	 * @param isMultiPlay
	 *            멀티플레이를 위한 SEQ 정보 유지 여부
	 * @param licPath
	 *            다운로드 컨텐츠를 위한 파일패스
	 * @param isOmniView
	 *            옴니뷰 여부
	 * @param subContentId
	 *            옴니뷰를 위한 서브 컨텐츠의 DRM Key Request 시의 key
	 * @param subPlayUrl1
	 *            옴니뷰를 위한 서브 컨텐츠의 1st URL
	 * @param subPlayUrl2
	 *            옴니뷰를 위한 서브 컨텐츠의 2nd URL
	 * @param subPlayUrl3
	 *            옴니뷰를 위한 서브 컨텐츠의 3rd URL
	 * @param isHevc
	 *            Hevc 컨텐츠 여부
	 * @param isSubViewHevc
	 *            옴니뷰 서브 컨텐츠 Hevc 여부
	 * @param isReversePlay
	 *            역재생 여부
	 */
	public void setPlayInfo (String contentId, String playUrl1, String playUrl2, String playUrl3, int startTime, int startSeqOfLive, String dfKey, boolean isPreview,
							 boolean isLive, boolean isVirtual, boolean isDownloadContent, boolean isMultiPlay, String licPath, boolean isOmniView,
							 String subContentId, String subPlayUrl1, String subPlayUrl2, String subPlayUrl3, boolean isHevc, boolean isSubViewHevc, boolean isReversePlay) {
		setPlayInfo(contentId, playUrl1, playUrl2, playUrl3, startTime,
				startSeqOfLive, dfKey, isPreview, isLive, isVirtual, isDownloadContent,
				isMultiPlay, licPath, isOmniView, subContentId, subPlayUrl1,
				subPlayUrl2, subPlayUrl3, isHevc, isSubViewHevc, isReversePlay,
				false, false, 0);
	}

	/**
	 * This overload leaves useTimemachine, timeMachineSec, seqNum, startTimeMS and isSinkViwPlayer
	 * untouched. The typed setters reset them before delegating, so a direct caller keeps whatever
	 * the previous content left there.
	 */
	public void setPlayInfo (String contentId, String playUrl1, String playUrl2, String playUrl3, int startTime, int startSeqOfLive, String dfKey, boolean isPreview,
							 boolean isLive, boolean isVirtual, boolean isDownloadContent, boolean isMultiPlay, String licPath, boolean isOmniView,
							 String subContentId, String subPlayUrl1, String subPlayUrl2, String subPlayUrl3, boolean isHevc, boolean isSubViewHevc, boolean isReversePlay, boolean suspendVideo, boolean useTimesyncMode, int timesyncMode) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG,  "contentId [ " + contentId + " ]"
												+ "\nplayUrl1 [ " + playUrl1 + " ]"
												+ "\nplayUrl2 [ " + playUrl2 + " ]"
												+ "\nplayUrl3 [ " + playUrl3 + " ]"
												+ "\nstartTime [ " + startTime + " ]"
												+ "\nstartSeqOfLive [ " + startSeqOfLive + " ]"
												+ "\nisPreview [ " + isPreview + " ]"
												+ "\nisLive [ " + isLive + " ]"
												+ "\nisVirtual [ " + isVirtual + " ]"
												+ "\nisDownload [ " + isDownloadContent + " ]"
												+ "\nisMultiPlay [ " + isMultiPlay + " ]"
												+ "\nlicPath [ " + licPath + " ]"
												+ "\nisOmniView [ " + isOmniView + " ]"
												+ "\nsubContentId [ " + subContentId + " ]"
												+ "\nsubPlayUrl1 [ " + subPlayUrl1 + " ]"
												+ "\nsubPlayUrl2 [ " + subPlayUrl2 + " ]"
												+ "\nsubPlayUrl3 [ " + subPlayUrl3 + " ]"
												+ "\nisHevc [ " + isHevc + " ]"
												+ "\nisSubViewHevc [ " + isSubViewHevc + " ]"
												+ "\nseqNum [ " + seqNum + " ]"
												+ "\nstartTimeMS [ " + startTimeMS + " ]"
												+ "\nisSinkViwPlayer [ " + isSinkViwPlayer + " ]"
												+ "\nsuspendVideo [ " + suspendVideo + " ]"
												+ "\nuseTimesyncMode [ " + useTimesyncMode + " ]"
												+ "\ntimesyncMode [ " + timesyncMode + " ]");

		// Clearing the HLS settings here discards anything set earlier through setHlsSettingInfo,
		// setFixedBandwidth, setDefaultAndMaxBandwidth, setEnableBandwidthLimit or
		// setMinBandwidth. Call those after the play info is set.
		hlsSettingInfo = null;
		playInfo.contentId = contentId;
		playInfo.playUrl1 = playUrl1;
		playInfo.playUrl2 = playUrl2;
		playInfo.playUrl3 = playUrl3;
		playInfo.startSeqOfLive = startSeqOfLive;
		playInfo.dfKey = dfKey;
		playInfo.isDonwloadContent = isDownloadContent;
		playInfo.startTime = startTime;
		playInfo.licPath = licPath;
		playInfo.isLive = isLive;
		playInfo.isVirtual = isVirtual;
		playInfo.isPreview = isPreview;
		playInfo.isMultiPlay = isMultiPlay;
		// -1 means no saved position. runPlayer falls back to startTime until setResumeTime or
		// restartPlayer stores one.
		playInfo.resumeTime = -1;
		playInfo.isOmniView = isOmniView;
		playInfo.subContentId = subContentId;
		playInfo.subPlayUrl1 = subPlayUrl1;
		playInfo.subPlayUrl2 = subPlayUrl2;
		playInfo.subPlayUrl3 = subPlayUrl3;
		playInfo.isHevc = isHevc;
		playInfo.isSubViewHevc = isSubViewHevc;
		playInfo.isReversePlay = isReversePlay;
		playInfo.suspendVideo = suspendVideo;
		playInfo.useTimesyncMode = useTimesyncMode;
		playInfo.timesyncMode = timesyncMode;
		
		// Speed and DRM activation are reset for every new content. setRate and
		// setDrmActivate(false) only take effect when called after this.
		rate = 1.0f;

		isDrmActivate = true;
	}

	/**
	 * 다운로드된 파일을 재생하기 위해 파일 경로와 시작시간, DRM 파일경로를 설정함
	 * 
	 * @param contentId
	 *            다운로드 컨텐츠 ID
	 * @param playUrl1
	 *            1st 파일 경로 (.m3u8등)
	 * @param playUrl2
	 *            2nd 파일 경로
	 * @param playUrl3
	 *            3rd 파일 경로
	 * @param startTime
	 *            재생 시작 시간
	 * @param licPath
	 *            DRM파일(.lic) 경로
	 */
	public void setDownLoadPlayInfo (String contentId, String playUrl1, String playUrl2, String playUrl3, int startTime, String licPath) {
		// Every typed setter resets the timemachine, relay and sink-view state before delegating,
		// because setPlayInfo does not. -2 matches the start sequence PlayInfo uses by default.
		useTimemachine = false;
		timeMachineSec = 0;
		seqNum = -1;
		startTimeMS = -1L;
		isSinkViwPlayer = false;
		setPlayInfo(contentId, playUrl1, playUrl2, playUrl3, startTime, -2, "", false, false, false, true, false, licPath, false,
					"", "", "", "", false, false, false);
	}

	/**
	 * Live 컨텐츠 재생을 위해 URL, DRM KEY정보, Preview, MultiPlay 설정
	 * 
	 * @param contentId
	 *            DRM Key Request 시의 key
	 * @param playUrl1
	 *            1st URL
	 * @param playUrl2
	 *            2nd URL
	 * @param playUrl3
	 *            3rd URL
	 * @param dfKey
	 *            DF Key를 위한 키 (nagra)
	 * @param isPreview
	 *            Preview 여부
	 * @param isMultiPlay
	 *            멀티플레이를 위한 SEQ 정보 유지 여부
	 * @param isHevc
	 *            Hevc 컨텐츠 여부
	 */
	public void setLivePlayInfo (String contentId, String playUrl1, String playUrl2, String playUrl3, String dfKey, boolean isPreview, boolean isMultiPlay, boolean isHevc) {
		useTimemachine = false;
		timeMachineSec = 0;
		seqNum = -1;
		startTimeMS = -1L;
		isSinkViwPlayer = false;
		setPlayInfo(contentId, playUrl1, playUrl2, playUrl3, -1, -2, dfKey, isPreview, true, false, false,
					isMultiPlay, "", false, "", "", "", "", isHevc, false, false);
	}

	/**
	 * Live 컨텐츠 재생을 위해 URL, DRM KEY정보, Preview정보, 시작 Seq 설정
	 * 
	 * @param contentId
	 *            DRM Key Request 시의 key
	 * @param playUrl1
	 *            1st URL
	 * @param playUrl2
	 *            2nd URL
	 * @param playUrl3
	 *            3rd URL
	 * @param startSeqOfLive
	 *            재생 시작 SEQ (Live) 0인경우 가장 끝, 0보다 작은 경우 끝에서 몇번째 Seq 전부터 Play
	 * @param dfKey
	 *            DF Key를 위한 키 (nagra)
	 * @param isPreview
	 *            Preview 여부
	 * @param isHevc
	 *            Hevc 컨텐츠 여부
	 */
	public void setLivePlayInfo (String contentId, String playUrl1, String playUrl2, String playUrl3, int startSeqOfLive, String dfKey, boolean isPreview, boolean isHevc) {
		useTimemachine = false;
		timeMachineSec = 0;
		seqNum = -1;
		startTimeMS = -1L;
		isSinkViwPlayer = false;
		setPlayInfo(contentId, playUrl1, playUrl2, playUrl3, -1, startSeqOfLive, dfKey, isPreview, true, false, false, false, "", false,
					"", "", "", "", isHevc, false, false);
	}

	/**
	 * Live 컨텐츠 재생을 위해 URL, DRM KEY정보, Preview정보, 시작 Seq, MultiPlay 설정
	 * 
	 * @param contentId
	 *            DRM Key Request 시의 key
	 * @param playUrl1
	 *            1st URL
	 * @param playUrl2
	 *            2nd URL
	 * @param playUrl3
	 *            3rd URL
	 * @param startSeqOfLive
	 *            재생 시작 SEQ (Live) 0인경우 가장 끝, 0보다 작은 경우 끝에서 몇번째 Seq 전부터 Play
	 * @param dfKey
	 *            DF Key를 위한 키 (nagra)
	 * @param isPreview
	 *            Preview 여부
	 * @param isMultiPlay
	 *            멀티플레이를 위한 SEQ 정보 유지 여부
	 * @param isHevc
	 *            Hevc 컨텐츠 여부
	 */
	public void setLivePlayInfo (String contentId, String playUrl1, String playUrl2, String playUrl3, int startSeqOfLive, String dfKey, boolean isPreview, boolean isMultiPlay, boolean isHevc) {
		useTimemachine = false;
		timeMachineSec = 0;
		seqNum = -1;
		startTimeMS = -1L;
		isSinkViwPlayer = false;
		setPlayInfo(contentId, playUrl1, playUrl2, playUrl3, -1, startSeqOfLive, dfKey, isPreview, true, false, false, isMultiPlay, "", false,
					"", "", "", "", isHevc, false, false);
	}
	
	/**
	 * Live 컨텐츠 재생을 위해 URL, DRM KEY정보, Preview정보, 시작 Seq, MultiPlay 설정
	 * 
	 * @param contentId
	 *            DRM Key Request 시의 key
	 * @param playUrl1
	 *            1st URL
	 * @param playUrl2
	 *            2nd URL
	 * @param playUrl3
	 *            3rd URL
	 * @param startSeqOfLive
	 *            재생 시작 SEQ (Live) 0인경우 가장 끝, 0보다 작은 경우 끝에서 몇번째 Seq 전부터 Play
	 * @param dfKey
	 *            DF Key를 위한 키 (nagra)
	 * @param isPreview
	 *            Preview 여부
	 * @param isMultiPlay
	 *            멀티플레이를 위한 SEQ 정보 유지 여부
	 * @param isHevc
	 *            Hevc 컨텐츠 여부
	 * @param suspendVideo
	 *            플레이어 surface 상태 변경시에, 비디오 출력 잠시 중단 여부
	 * @param useTimesyncMode
	 *            시간동기 모드 사용 여부
	 * @param timesyncMode
	 *            시간동기 모드 flag
	 */
	public void setLivePlayInfo (String contentId, String playUrl1, String playUrl2, String playUrl3, int startSeqOfLive, String dfKey, boolean isPreview, boolean isMultiPlay, boolean isHevc, boolean suspendVideo, boolean useTimesyncMode, int timesyncMode) {
		useTimemachine = false;
		timeMachineSec = 0;
		seqNum = -1;
		startTimeMS = -1L;
		isSinkViwPlayer = false;
		setPlayInfo(contentId, playUrl1, playUrl2, playUrl3, -1, startSeqOfLive, dfKey, isPreview, true, false, false, isMultiPlay, "", false,
					"", "", "", "", isHevc, false, false, suspendVideo, useTimesyncMode, timesyncMode);
	}

	/**
	 * Virtual 컨텐츠 재생을 위해 URL, DRM KEY정보, Preview, 재생시작시간 설정
	 * 
	 * @param contentId
	 *            DRM Key Request 시의 key
	 * @param playUrl1
	 *            1st URL
	 * @param playUrl2
	 *            2nd URL
	 * @param playUrl3
	 *            3rd URL
	 * @param startTime
	 *            재생 시작시간
	 * @param dfKey
	 *            DF Key를 위한 키 (nagra)
	 * @param isPreview
	 *            Preview 여부
	 * @param isHevc
	 *            Hevc 컨텐츠 여부
	 */
	public void setVirtualPlayInfo (String contentId, String playUrl1, String playUrl2, String playUrl3, int startTime, String dfKey, boolean isPreview, boolean isHevc) {
		useTimemachine = false;
		timeMachineSec = 0;
		seqNum = -1;
		startTimeMS = -1L;
		isSinkViwPlayer = false;
		setPlayInfo(contentId, playUrl1, playUrl2, playUrl3, startTime, -2, dfKey, isPreview, false, true, false, false, "", false,
					"", "", "", "", isHevc, false, false);
	}

	/**
	 * Vod 컨텐츠 재생을 위해 URL, DRM KEY정보, Preview, 재생시작시간, 역재생 설정
	 * 
	 * @param contentId
	 *            DRM Key Request 시의 key
	 * @param playUrl1
	 *            1st URL
	 * @param playUrl2
	 *            2nd URL
	 * @param playUrl3
	 *            3rd URL
	 * @param startTime
	 *            재생 시작시간
	 * @param dfKey
	 *            DF Key를 위한 키 (nagra)
	 * @param isPreview
	 *            Preview 여부
	 * @param isHevc
	 *            Hevc 컨텐츠 여부
	 * @param isReversePlay
	 *            역재생 여부
	 */
	public void setVodPlayInfo (String contentId, String playUrl1, String playUrl2, String playUrl3, int startTime, String dfKey, boolean isPreview, boolean isHevc, boolean isReversePlay) {
		useTimemachine = false;
		timeMachineSec = 0;
		seqNum = -1;
		startTimeMS = -1L;
		isSinkViwPlayer = false;
		setPlayInfo(contentId, playUrl1, playUrl2, playUrl3, startTime, -2, dfKey, isPreview, false, false, false, false, "", false,
					"", "", "", "", isHevc, false, isReversePlay);
	}

	/**
	 * Timemachine 컨텐츠 재생을 위해 URL, DRM KEY정보, 재생시작시간, 역재생 설정
	 * 
	 * @param contentId
	 *            DRM Key Request 시의 key
	 * @param playUrl1
	 *            1st URL
	 * @param playUrl2
	 *            2nd URL
	 * @param playUrl3
	 *            3rd URL
	 * @param startSeqOfLive
	 *            재생 시작 SEQ (Live)
	 * @param dfKey
	 *            DF Key를 위한 키 (nagra)
	 * @param isHevc
	 *            Hevc 컨텐츠 여부
	 * @param timeMachineSec
	 *            재생 시작시간
	 * @param isReversePlay
	 *            역재생 여부
	 */
	public void setTimemachinePlayInfo (String contentId, String playUrl1, String playUrl2, String playUrl3, int startSeqOfLive, String dfKey, boolean isHevc, int timeMachineSec,
										boolean isReversePlay) {
		useTimemachine = true;
		this.timeMachineSec = timeMachineSec;
		seqNum = -1;
		startTimeMS = -1L;
		isSinkViwPlayer = false;
		// timeMachineSec is also passed as startTime, and the content is treated as live.
		setPlayInfo(contentId, playUrl1, playUrl2, playUrl3, timeMachineSec, startSeqOfLive, dfKey, false, true, false, false, false, "", false,
					"", "", "", "", isHevc, false, isReversePlay);
	}

	/**
	 * Omniview 컨텐츠 재생을 위해 URL, DRM KEY정보, 서브 컨텐츠 정보 설정
	 * 
	 * @param contentId
	 *            DRM Key Request 시의 key
	 * @param dfKey
	 *            DF Key를 위한 키 (nagra)
	 * @param playUrl1
	 *            1st URL
	 * @param playUrl2
	 *            2nd URL
	 * @param playUrl3
	 *            3rd URL
	 * @param startSeqOfLive
	 *            재생 시작 SEQ (Live)
	 * @param subContentId
	 *            서브 컨텐츠 ID (비어 있으면 싱크뷰 플레이어로 동작)
	 * @param subPlayUrl1
	 *            서브 컨텐츠 1st URL
	 * @param subPlayUrl2
	 *            서브 컨텐츠 2nd URL
	 * @param subPlayUrl3
	 *            서브 컨텐츠 3rd URL
	 * @param isHevc
	 *            Hevc 컨텐츠 여부
	 * @param isSubViewHevc
	 *            서브 컨텐츠 Hevc 여부
	 * @param seqNum
	 *            시퀀스 번호
	 * @param startTimeMS
	 *            시작 시간 (ms)
	 */
	public void setOmniviewPlayInfo (String contentId, String dfKey, String playUrl1, String playUrl2, String playUrl3, int startSeqOfLive, String subContentId,
									 String subPlayUrl1, String subPlayUrl2, String subPlayUrl3, boolean isHevc, boolean isSubViewHevc, int seqNum, long startTimeMS) {
		this.seqNum = seqNum;
		this.startTimeMS = startTimeMS;
		timeMachineSec = 0;
		useTimemachine = false;
		// An empty or null sub content id makes this a sink-view player. playerRun then skips the
		// sub DRM init, and runPlayer starts the omniview sub stream.
		if (subContentId != null && !subContentId.equals("")) {
			isSinkViwPlayer = false;
		} else {
			isSinkViwPlayer = true;
		}

		setPlayInfo(contentId, playUrl1, playUrl2, playUrl3, -1, startSeqOfLive, dfKey, false, true, false, false, false, "", true, subContentId, subPlayUrl1,
					subPlayUrl2, subPlayUrl3, isHevc, isSubViewHevc, false);
	}

	/**
	 * IPV6 주소 사용 여부 설정
	 * 
	 * @param active
	 *            IPV6 주소 사용 여부 제어
	 */
	public void setIpv6(boolean active) {
		playInfo.ipv6 = active;
	}

	/**
	 * 
	 * @param startCachingSize
	 *            최초 캐쉬 사이즈 설정
	 * @param neededBufferTime
	 *            재생에 필요한 버퍼링 시간 설정
	 * @param enoughtBufferTime
	 *            버퍼가 충분한지를 확인 하여 설정
	 * @param priorityRealtime
	 *            실시간 우선 여부
	 */
	public void setHlsSettingInfo (int startCachingSize, float neededBufferTime, float enoughtBufferTime, boolean priorityRealtime) {
		if (hlsSettingInfo == null) {
			hlsSettingInfo = new HlsSettingInfo();
		}

		hlsSettingInfo.cachingSize = startCachingSize;
		hlsSettingInfo.needBufferingTime = neededBufferTime;
		hlsSettingInfo.enoughBufferingTime = enoughtBufferTime;
		// Stored as 1 or 0; -1 means not set.
		hlsSettingInfo.usePriorityRealtime = priorityRealtime ? 1 : 0;
	}

	/**
	 * 유저 정보 설정
	 * 
	 * @param userId
	 *            유저 아이디
	 * @param stbId
	 *            STB ID
	 * @param stbSerial
	 *            STB Serial
	 */
	public void setUserInfo (String userId, String stbId, String stbSerial) {
		userInfo.userId = userId;
		userInfo.stbId = stbId;
		userInfo.stbSerial = stbSerial;
	}

	/**
	 * 대역폭 설정 (0일경우 auto)
	 * 
	 * @param fixedBandwidth
	 *            대역폭 설정
	 */
	public void setFixedBandwidth (long fixedBandwidth) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "setFixedBandwidth : " + fixedBandwidth);
		// Stored for the next playerRun, and applied now when a player exists. A value of 0 or
		// less selects adaptive mode here.
		if (hlsSettingInfo == null) {
			hlsSettingInfo = new HlsSettingInfo();
		}
		hlsSettingInfo.fixedBandwidth = fixedBandwidth;

		if (player != null) {
			if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "setFixedBandwidth player : " + fixedBandwidth);
			if (fixedBandwidth <= 0) {
				// 오토 모드 설정
				player._hls_set_enable_adaptive(true);
				player._hls_set_fixed_bandwidth(fixedBandwidth);
			} else {
				// 일정값으로 대역폭 고정
				player._hls_set_enable_adaptive(false);
				player._hls_set_fixed_bandwidth(fixedBandwidth);
			}
		}
	}

	public void setCudoFunctions (CudoFunctionSetting setting) {
		if (CudoplayerSetting.getInstance().isDebug()) {
			// In debug builds error reporting is turned off by changing the caller's own setting
			// object.
			setting.errorMonitorServer = "";
			setting.useErrorReport = false;
		}
		this.cudoFunctionSetting = setting;
		setFunctions();
	}

	private void setFunctions () {
		if (functionManager == null) {
			functionManager = new PlayerFunctionManager(context);
			functionManager.setFunctionListener(this);
		}
		if (cudoFunctionSetting != null) {
			setErrorManager(cudoFunctionSetting.useErrorReport);
			setSSMManager(cudoFunctionSetting.useSSMManager);
			setStatsManager(cudoFunctionSetting.useStatsManager);
			setBufferingManager(cudoFunctionSetting.useBufferingManager);
		}
	}

	private void setErrorManager (boolean use) {
		if (functionManager != null) {
			// The error manager is always enabled; use only decides whether the report info is
			// sent.
			functionManager.setErrorManager(true);
			// Reads userInfo, so setUserInfo must come before setCudoFunctions.
			if (use)	functionManager.setData(BaseFunctionManager.FunctionSned.FUNCTION_SNED_ERRORREPORT_INFO, 
									new String[]{cudoFunctionSetting.errorMonitorServer, userInfo.userId, userInfo.stbId, cudoFunctionSetting.curPage+"", 
													cudoFunctionSetting.prePage+"", CudoplayerSetting.getInstance().getLoginId(), CudoplayerSetting.getInstance().getServiveName(),
													CudoplayerSetting.getInstance().getAppVer(), cudoFunctionSetting.mcc+"", cudoFunctionSetting.isRoaming+"", cudoFunctionSetting.baseCD+""});
		}
	}

	private void setSSMManager (boolean use) {
		if (functionManager != null) {
			// Also reads userInfo.stbId at this moment.
			functionManager.setSSMManager(use, CudoplayerSetting.getInstance().getSSMIP1(), CudoplayerSetting.getInstance().getSSMIP2(), 
											CudoplayerSetting.getInstance().getSSMPort1(), CudoplayerSetting.getInstance().getSSMPort2(), userInfo.stbId);
		}
	}

	private void setStatsManager (boolean use) {
		if (functionManager != null) {
			functionManager.setStatsManager(use);
		}
	}

	private void setBufferingManager (boolean use) {
		if (functionManager != null) {
			functionManager.setBufferingManager(use);
		}
	}

	public void setSubPlayerViewSetting (boolean use, boolean isAdaptive, long fixedBandwidth) {
		subPlayerSetting = new CPCSubPlayerSetting();
		subPlayerSetting.use = use;
		subPlayerSetting.isAdaptive = isAdaptive;
		subPlayerSetting.fixedBandwidth = fixedBandwidth;
	}

	public void setOnECPEventListener (OnECPEventListener onECPEventListener) {
		this.onECPEventListener = onECPEventListener;
	}
	
	public void setOnPCMEventListnenr (OnPCMEventListnenr onPCMEventListnenr) {
		this.onPCMEventListnenr = onPCMEventListnenr;
	}
	
	/**
	 * 플레이어 Extra Event 받기위해 Listener 설정
	 * @param onExtraEventListener PlayerExtra Event 리스너
	 */
	public void setOnExtraEventListener (OnExtraEventListener onExtraEventListener) {
		this.onExtraEventListener = onExtraEventListener;
	}

	/**
	 * Surface View 라이프 사이클과 관련된 리스너 설정
	 * 
	 * @param onLifeCycleListener
	 *            Surface View 라이프 사이클 리스너
	 */
	public void setOnSurfaceLifeCycleListener (onSurfaceLifeCycleListener onLifeCycleListener) {
		onSurfaceLifeCycleListener = onLifeCycleListener;
		// Adding the callback here sends surface events to the listener, and surfaceCreated then
		// no longer starts the thread itself.
		holder.addCallback(this);
	}

	/**
	 * 
	 * @param cudoPlayerControllerUICallback
	 *            플레이어 컨트롤러 UI 콜백
	 */
	public void setUiCallback (CudoPlayerControllerUICallback cudoPlayerControllerUICallback) {
		uiCallback = cudoPlayerControllerUICallback;
	}

	/**
	 * 플레이어 Event 발생시 모두 모아둔 함수(어디에서 왔든, 그 모든 상태값을 모아둔 함수)
	 * 
	 * @param status
	 *            player에서 올라온 상태 값
	 * @param msg
	 *            DRM, RECEIVER, DECODER... 등등 에러 종류
	 */
	private void onPlayerEvent (int status, int msg) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "onPlayerEvent : " + state.values()[status] + " / " + msg);
		// Suspension is tracked from engine events as well as from suspendVideo. STATE_STOP clears
		// it, and STATE_PREPARE clears the last chunk text.
		if (status == state.STATE_VIDEO_SUSPENDED.ordinal()) {
			mVideoSuspended = true;
		} else if (status == state.STATE_VIDEO_RESUMED.ordinal() || status == state.STATE_STOP.ordinal()) {
			mVideoSuspended = false;
		} else if (status == state.STATE_PREPARE.ordinal()) {
			lastChunk = null;
		}
		if (functionManager != null) {
			long drmErrCode = 0;	// 에러타입별 있었다면 drm 에러 처리를 위한 부분
			String playUrl = "";
			// Error details are read from the engine before forwarding. Receiver errors supply the
			// server URL, and DRM and decoder errors supply the engine code.
			if (status == state.STATE_ERROR.ordinal()) {
				if (msg == cudo.msg.ERR_FROM_RECEIVER.ordinal()) {
					player.ReceiverError errObj = new player.ReceiverError();
					player._hls_get_lasterror(errObj);
					playUrl = errObj.server_url;
				}
				if (msg == cudo.msg.ERR_FROM_DRM.ordinal()) {
					drmErrCode = player._get_drm_error();
				} else if (msg == cudo.msg.ERR_FROMDECODER.ordinal()) {
					drmErrCode = player._get_decoder_error();
				}
			}
			// The 5G flag is refreshed before every event goes to the function manager.
			if (onECPEventListener != null) 	functionManager.setIs5G(onECPEventListener.is5G());
			functionManager.setECPEvent(status, msg, drmErrCode, playInfo.contentId, playUrl);
		}
		if (onECPEventListener != null) {	onECPEventListener.OnECPEvent(status, msg);	} // Callback Event 전송
	}


	public void sendEventPopupButton (CudoPlayerControllerUICallback.CPC_POPUP_TYPE type, int index) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "sendEventPopupButton user action .. ["+type.toString()+"] ["+index+"]");
		// 버퍼링 팝업에서 다시시도를 선택한 경우 결과 전달
		if (type == CudoPlayerControllerUICallback.CPC_POPUP_TYPE.POPUP_TYPE_BUFFER_RETRY && index == 1 && functionManager != null) 	functionManager.setData(BaseFunctionManager.FunctionSned.FUNCTION_SNED_BUFFERING_RESULT, null);

	}

	public void setSurface () {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "setSurface");
		// Converts the class name to slash form, for example
		// "kr/co/solrolio/player/cudoplayercontroller/CudoPlayerController".
		String callback = getClass().getName().replace(".", "/");
		player._set_surface(holder.getSurface(), callback);
	}

	/**
	 * Surface가 새로 생성될 때 호출되는 함수
	 */
	@Override
	public void surfaceCreated (SurfaceHolder holder) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "surfaceCreated");
		if (onSurfaceLifeCycleListener == null) {
			// The last run flag is reused so a recreated surface starts the same way the previous
			// start did. When no thread exists the flag is true.
			playerThread(playerRunThread != null ? playerRunThread.run : true); // 스레드 새로 시작
		} else {	onSurfaceLifeCycleListener.onCreatedSurface();	} 

	}

	/**
	 * Surface의 크기 등이 변경될 때 호출되는 함수. 리스너에 새 크기를 전달함
	 */
	@Override
	public void surfaceChanged (SurfaceHolder holder, int format, int width, int height) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "surfaceChanged");
		if (onSurfaceLifeCycleListener != null)		onSurfaceLifeCycleListener.onChangedSurface(width, height);
	}

	/**
	 * Surface View가 destroy되는 경우 호출되는 함수. 
	 */
	@Override
	public void surfaceDestroyed (SurfaceHolder holder) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "surfaceDestroyed");
		if (onSurfaceLifeCycleListener != null) {
			// The position is read before stopPlayer below, while the player can still report it,
			// so the listener can keep it for a resume.
			int time = getCurrentTime();
			onSurfaceLifeCycleListener.onDestroyedSurface(time);
		}
		// Playback is not stopped while the video is suspended.
		if (!mVideoSuspended) {
			stopPlayer();	// 스레드 종료
		}
	}

	/**
	 * 재생 상태를 저장해 놓을 resumeTime을 저장하는 함수
	 * 
	 * @param time
	 *            저장할 Time
	 */
	public void setResumeTime (int time) {
		playInfo.resumeTime = time;
	}

	/**
	 * 재생을 처음부터 하기 위한 Time을 저장하는 함수
	 * 
	 * @param time
	 *            저장할 Time
	 */
	public void setStartTime (int time) {
		playInfo.startTime = time;
	}

	/**
	 * 스레드 실행 여부 설정 및 실행
	 * @param run 스레드 실행 여부
	 * @return 플레이어 상태값
	 */
	private int playerThread (boolean run) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "playerThread : " + isPlaying);
		if (CudoUtils.isSimulator()) {
			return -1;
		}
		// isPlaying guards against a second start. stopPlayer and stopSubOmniview clear it, and it
		// is cleared again below when a RUNNABLE thread makes this return -1.
		if (isPlaying) {
			return -1;
		}
		isPlaying = true; // 현재 재생 중인지 구분

		if (player != null) {
			// 이 객체가 새로 만들어진 상태라면 새로 시작을 해야함
			Thread.State threadState = playerRunThread.getState(); // 이전 Thread
			// 상태를 기억
			if (threadState == Thread.State.TERMINATED) { // Terminated라면 새로 재생
				// A Thread object can be started only once, so a finished thread is replaced by a
				// new instance before start.
				initPlayerRunThread(); // Thread 새로 실행하기 위해 인스턴스 새로 생성
			} else if (threadState == Thread.State.RUNNABLE) {
				isPlaying = false;
				return -1;
			}
			// run() reads this flag and passes it to playerRun. false prepares the stream without
			// calling runPlayer.
			playerRunThread.setRunProcess(run);
			playerRunThread.start(); // Thread 시작
		}
		return 0;
	}

	/**
	 * 플레이어를 실행 시키고, 이후 스레드를 실행 시킴 이 함수가 호출되기 이전에 플레이에 필요한 정보들이 모두 설정되어 있어야 함
	 * 
	 * @return 0 : success, -1 : 시뮬레이터이거나 surface가 유효하지 않음
	 */
	public int startPlayer () {
		return startPlayer(true);
	}

	/**
	 * 플레이어를 실행 시키고, 이후 스레드를 실행 시킴 이 함수가 호출되기 이전에 플레이에 필요한 정보들이 모두 설정되어 있어야 함
	 * @param runProcess 스레드에서 실제 player 동작 실행 허용 여부
	 * @return 0 : success, -1 : 시뮬레이터이거나 surface가 유효하지 않음
	 */
	public int startPlayer (boolean runProcess) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "startPlayer");
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		if (player == null) {
			player = new player(context);
			player.setExtraEventListener(this);
			CudoPlayerController.ecpHandle.addHandler(this);
		}

		if (onSurfaceLifeCycleListener == null) {
			holder.addCallback(this);
		}

		// An invalid surface does not mean the start is lost. The holder callback was added just
		// above, and without a lifecycle listener surfaceCreated starts the thread once the
		// surface appears. A suspended video may start without a valid surface. The result of
		// playerThread is ignored, so 0 is returned even when it refused to start.
		if (!holder.getSurface().isValid() && !mVideoSuspended) {
			return -1;
		}
		
		playerThread(runProcess);
		return 0;
	}

	/**
	 * StartPlayer함수 다음에 호출하여, PlayInfo Time에 따라 현재 재생 정보에 맞는 재생이 실행되게 하는 함수
	 * 
	 * @return 플레이어 실행 결과
	 */
	public int runPlayer () {
		// Live always starts with -1. For VoD the later of startTime and resumeTime wins. For
		// example, startTime 0 and resumeTime 125 start at 125, while resumeTime -1 keeps
		// startTime.
		int time = playInfo.startTime;
		if (playInfo.isLive) {
			time = -1;
		} else if (playInfo.startTime < playInfo.resumeTime) {
			time = playInfo.resumeTime;
		}
		// A sink-view player, set when no sub content id was given, starts its omniview sub stream
		// before the main run.
		if (isSinkViwPlayer) {
			player._omniview_sub_start();
		}
		if (playInfo.isVirtual) {
			return player._run_infinite(time);
		} else {
			return player._run(time);
		}
	}

	/**
	 * 플레이어 정지, 스레드 종료
	 * 
	 * @return 0 : success, -1 : 파라미터가 잘못되었거나, 플레이어가 생성되어 있지 않음
	 */
	public int stopPlayer () {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "stopPlayer");
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		// Cleared first so a following startPlayer passes the guard in playerThread.
		isPlaying = false;
		int ret = -1;
		if (player != null) {
			ret = player._stop();
			try {
				// The returned value is that of _uninit_drm, which replaces the _stop result. An
				// exception from it is ignored, so the callback removal and buffering stop still
				// happen.
				ret = player._uninit_drm();
			} catch (Exception e) {
			}
		}
		// Mirrors startPlayer, which adds the callback only when no lifecycle listener is set.
		// With a listener the callback stays registered from setOnSurfaceLifeCycleListener.
		if (onSurfaceLifeCycleListener == null)		holder.removeCallback(this);
		if (functionManager != null) {
			functionManager.setData(BaseFunctionManager.FunctionSned.FUNCTION_SNED_BUFFERING_STOP, null);
		}
		return ret;
	}

	/**
	 * Zapping 기능
	 * @param contentId 콘텐츠 ID
	 * @param playUrl1 1st URL
	 * @param playUrl2 2nd URL
	 * @param playUrl3 3rd URL
	 * @param dfKey DF Key를 위한 키 (Nagra)
	 * @param isPreviw Preview 여부
	 * @return 0 : success, -1 : 파라미터가 잘못되었거나, 플레이어가 생성되어 있지 않음
	 */
	public int zapping (String contentId, String playUrl1, String playUrl2, String playUrl3, String dfKey, boolean isPreviw) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "zapping");
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			playInfo.contentId = contentId;
			playInfo.playUrl1 = playUrl1;
			playInfo.playUrl2 = playUrl2;
			playInfo.playUrl3 = playUrl3;
			playInfo.isPreview = isPreviw;
			playInfo.dfKey = dfKey;
			playInfo.isOmniView = false;
			playInfo.subContentId = "";
			playInfo.subPlayUrl1 = "";
			playInfo.subPlayUrl2 = "";
			playInfo.subPlayUrl3 = "";
			isSinkViwPlayer = false;

			ret = player._zapping(playUrl1, playUrl2, playUrl3, contentId,
					false, isPreviw);
		}
		return ret;
	}

	/**
	 * 옴니뷰 Zapping 기능
	 * @param playUrl1 1st URL
	 * @param playUrl2 2nd URL
	 * @param playUrl3 3rd URL
	 * @param contentId 콘텐츠 ID
	 * @param isLive 라이브 여부
	 * @param isPreview Preview 여부
	 * @param subPlayUrl1 서브 콘텐츠 1st URL
	 * @param subPlayUrl2 서브 콘텐츠 2nd URL
	 * @param subPlayUrl3 서브 콘텐츠 3rd URL
	 * @param subContentId 서브 콘텐츠 ID
	 * @param subIsLive 서브 콘텐츠 라이브 여부
	 * @param subIsPreview 서브 콘텐츠 Preview 여부
	 * @return 0 : success, -1 : 파라미터가 잘못되었거나, 플레이어가 생성되어 있지 않음
	 */
	public int zappingOmniview (String playUrl1, String playUrl2, String playUrl3, String contentId, boolean isLive, boolean isPreview,
								String subPlayUrl1, String subPlayUrl2, String subPlayUrl3, String subContentId, boolean subIsLive, boolean subIsPreview) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "zappingOmniview");
		if (CudoUtils.isSimulator()) {
			return -1;
		}
		
		int ret = -1;
		if (player != null) {
			playInfo.contentId = contentId;
			playInfo.playUrl1 = playUrl1;
			playInfo.playUrl2 = playUrl2;
			playInfo.playUrl3 = playUrl3;
			playInfo.isPreview = isPreview;
			playInfo.dfKey = "";
			playInfo.isOmniView = true;
			playInfo.subContentId = subContentId;
			playInfo.subPlayUrl1 = subPlayUrl1;
			playInfo.subPlayUrl2 = subPlayUrl2;
			playInfo.subPlayUrl3 = subPlayUrl3;
			isSinkViwPlayer = false;

			ret = player._zapping_omniview(playUrl1, playUrl2, playUrl3,
					contentId, isLive, isPreview, subPlayUrl1, subPlayUrl2,
					subPlayUrl3, subContentId, subIsLive, subIsPreview);
		}
		return ret;
	}

	/**
	 * 응답 URL 설정
	 * 
	 * @param url1 1st URL
	 * @param url2 2nd URL
	 * @param url3 3rd URL
	 * @return 항상 -1
	 */
	public int response_url (String url1, String url2, String url3) {
		if (player != null) {
			player._response_url(url1, url2, url3);
		}
		return -1;
	}

	/**
	 * 플레이어 리스타트 기능
	 * @return 항상 -1
	 */
	private int restartPlayer () {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		// VoD and virtual content resume from the current position. Live restarts from
		// startSeqOfLive.
		if (!playInfo.isLive || playInfo.isVirtual) {
			playInfo.resumeTime = getCurrentTime();
		}
		stopPlayer();
		// startPlayer rebuilds everything from playInfo, so callers update playInfo before
		// restarting.
		startPlayer();

		return -1;
	}
	
	public void setLiveRelayTime(int seqNum, long startTimeMS) {
		this.seqNum = seqNum;
		this.startTimeMS = startTimeMS;
	}

	public void setQuality (PlayerQuality quality, boolean restartPlayer) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "setQuality : " + quality + " / " + restartPlayer);
		playerQuality = quality;

		if (player != null) {
			// HEVC and FHD leave the engine settings unchanged here.
			switch (quality) {
				case PLAYER_QUALITY_AUTO:
					player._hls_set_enable_adaptive(true);
					break;
				case PLAYER_QUALITY_SD:
					player._hls_set_enable_adaptive(false);
					player._hls_set_fixed_bandwidth(1000000); // Android SD --> 1Mbps
					break;
				case PLAYER_QUALITY_HD:
					player._hls_set_enable_adaptive(false);
					player._hls_set_fixed_bandwidth(3000000); // Android HD --> 3Mbps
					break;
				default:
					break;
			}

			// Restarts only while playing, and only when asked.
			if (isPlaying && restartPlayer)	restartPlayer();
		}
	}
	
	public void setQuality (PlayerQuality quality, long bps, boolean restartPlayer) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "setQuality : " + quality + " / " + bps + " / " + restartPlayer);
		playerQuality = quality;
		
		if (player != null) {
			switch (quality) {
			case PLAYER_QUALITY_AUTO:
				player._hls_set_enable_adaptive(true); 
				break;

			// Every quality other than AUTO uses the given bps.
			default:
				player._hls_set_fixed_bandwidth(bps);
				// 일정값으로 대역폭 고정
				player._hls_set_enable_adaptive(false);
				break;
			}
			
			if (isPlaying && restartPlayer)	restartPlayer();
		}
	}

	/**
	 * @return 플레이어 화질 상태를 확인하기 위한 Enum
	 */
	public PlayerQuality getPlayerQuality () {
		return playerQuality;
	}

	public void setQuality (PlayerQuality quality) {
		// This overload always restarts playback when it is playing.
		setQuality(quality, true);
	}

	/**
	 * 
	 * @param defaultBandwidth
	 *            기본 대역폭
	 * @param maxBandwidth
	 *            최대 대역폭
	 * @param applys
	 *            설정 플래그
	 */
	public void setDefaultAndMaxBandwidth (long defaultBandwidth, long maxBandwidth, boolean applys) {
		if (hlsSettingInfo == null) {
			hlsSettingInfo = new HlsSettingInfo();
		}
		hlsSettingInfo.defaultBandwidth = defaultBandwidth;
		hlsSettingInfo.maxBandwidth = maxBandwidth;
		// The same default and maximum go to all four network types. The values are also kept so
		// setHlsInfo can reapply them.
		if (player != null && applys) {
			player._hls_set_lte_bandwidth(hlsSettingInfo.defaultBandwidth, hlsSettingInfo.maxBandwidth);
			player._hls_set_wifi_bandwidth(hlsSettingInfo.defaultBandwidth, hlsSettingInfo.maxBandwidth);
			player._hls_set_3g_bandwidth(hlsSettingInfo.defaultBandwidth, hlsSettingInfo.maxBandwidth);
			player._hls_set_5g_bandwidth(hlsSettingInfo.defaultBandwidth, hlsSettingInfo.maxBandwidth);
		}
	}

	public int setMute (boolean mute) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "setMute : " + mute);
		if (CudoUtils.isSimulator()) {
			return -1;
		}
		// Stored even without a player, so playerRun can apply it after prepare.
		isMute = mute;
		int ret = -1;
		if (player != null) {
			ret = player._set_mute(mute);
		}
		return ret;
	}

	public int isMute () {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "isMute");
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._is_mute();
		}
		return ret;
	}

	public int setTimeout (int ms) {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._set_timeout(ms);
		}
		return ret;
	}

	public int setSeek (int time) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "setSeek : " + time);
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._seek(time);
		}
		return ret;
	}

	public int setSeekMS (long time) {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			// The cast keeps only the low 32 bits. Values above Integer.MAX_VALUE, about 24.8 days
			// in milliseconds, wrap around.
			ret = player._seek_ms((int) time);
		}
		return ret;
	}

	public int getToatalTime () {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._get_total_time();
		}
		return ret;
	}

	public long getToatalTimeMS () {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		long ret = -1;
		if (player != null) {
			ret = player._get_total_mstime();
		}
		return ret;
	}

	public int getCurrentTime () {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._get_current_time();
		}
		return ret;
	}

	public long getCurrentTimeMS () {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "getCurrentTimeMS");
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		long ret = -1;
		if (player != null) {
			ret = player._get_current_mstime();
		}
		return ret;
	}

	public int pause () {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "pause");
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			if (playInfo.isLive) {
				ret = player._pause_live();
			} else {
				ret = player._pause();
			}
		}

		if (functionManager != null) {
			functionManager.setData(BaseFunctionManager.FunctionSned.FUNCTION_SNED_BUFFERING_STOP, null);
		}

		return ret;
	}

	public int resume () {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "resume");
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			if (playInfo.isLive) {
				ret = player._resume_live();
			} else {
				ret = player._resume();
			}
		}
		return ret;
	}

	public int isPause () {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._is_pause();
		}
		return ret;
	}

	public int isRunning () {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._is_running();
		}
		return ret;
	}

	public int isSeekable () {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._is_seekable();
		}
		return ret;
	}

	public int setTimemachine (boolean useTimemachine, boolean isTimeMachineReversePlay, String contentId, String url1, String url2, String url3,
							   int plustime) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "setTimemachine");
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		// Nothing to do when the player is in plain playback and stays there, that is when neither
		// the current nor the requested state uses timemachine or reverse play.
		if (!this.useTimemachine && this.useTimemachine == useTimemachine
				&& !playInfo.isReversePlay
				&& playInfo.isReversePlay == isTimeMachineReversePlay) {
			return -1;
		}

		// A restart is needed when entering or leaving timemachine or reverse play. Staying in
		// timemachine, or staying in reverse play, switches the stream in place with the engine
		// calls below.
		boolean needsRestart = true;
		// 타임머신에서 타임머신으로 넘어가는경우 재재생은 하지 않음
		if ((this.useTimemachine && useTimemachine)) {
			needsRestart = false;
		}

		if ((playInfo.isReversePlay && isTimeMachineReversePlay)) {
			needsRestart = false;
		}

		this.useTimemachine = useTimemachine;
		playInfo.playUrl1 = url1;
		playInfo.playUrl2 = url2;
		playInfo.playUrl3 = url3;
		playInfo.contentId = contentId;
		playInfo.isReversePlay = isTimeMachineReversePlay;
		// Entering timemachine clears the live relay position.
		if (useTimemachine) {
			seqNum = -1;
			startTimeMS = -1;
		}
		if (useTimemachine) {
			timeMachineSec = plustime;
		} else {
			timeMachineSec = 0;
		}

		int ret = -1;

		// On the restart path ret stays -1. restartPlayer picks up the URLs, flags and
		// timeMachineSec stored above.
		if (needsRestart) {
			// 재생에 필요한 값들이 playInfo에 모두 설정된 상태에서 재생성
			restartPlayer();
		} else {
			// Switches in place using the URLs stored just above.
			if (isTimeMachineReversePlay) {
				ret = player._timemachine_reverseplay(playInfo.playUrl1,
						playInfo.playUrl2, playInfo.playUrl3, timeMachineSec);
			} else {
				ret = player._timemachine(playInfo.playUrl1,
						playInfo.playUrl2, playInfo.playUrl3, timeMachineSec);
			}
		}
		return ret;
	}

	public void release () {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "release");
		if (!CudoUtils.isSimulator()) {
			stopPlayer();
			if (player != null) {
				// The listener is detached before release. player is nulled so startPlayer can
				// create a new one.
				player.setExtraEventListener(null);
				player.release();
				player = null;

				if (CudoPlayerController.ecpHandle != null)
					CudoPlayerController.ecpHandle.removeHandler(this);
			}
		}
		mVideoSuspended = false;
		if (functionManager != null) {
			functionManager.release();
		}
	}

	/**
	 * The first argument becomes msg.what, which ECPHandler compares with each controller's
	 * getInstanceNum(). It must therefore carry the engine instance number. arg1 and arg2 reach
	 * onPlayerEvent as the state ordinal and the message ordinal. Messages posted here carry no
	 * Bundle, and that is what makes handleMessage treat them as state events rather than PCM.
	 */
	public static void OnECPEvent (int status, int arg1, int arg2) {
		if (CudoPlayerController.ecpHandle != null) {
			CudoPlayerController.ecpHandle
					.sendMessage(CudoPlayerController.ecpHandle.obtainMessage(
							status, arg1, arg2));
		}
	}

	public void setDrmActivate (boolean drmActivate) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "setDrmActivate : " + drmActivate);
		this.isDrmActivate = drmActivate;
	}

	private int playerRun (boolean run) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "playerRun");
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		// On API 23 and later playback needs READ_PHONE_STATE at run time. The -1 returned here
		// raises no error event, because the thread only reports -2.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return -1; // 권한이 없으면 실행하지 않음
		}
		try {
			// 디버그일 경우만 로그먼저 세팅
			if (CudoplayerSetting.getInstance().isDebug()) {
				// logPath is static and set by setCarm or setDebugPath. If neither was called,
				// string concatenation gives a path starting with "null".
				File f = new File(CudoPlayerController.logPath+"/CudoDebugLog");
				if (!f.isDirectory()) {
					f.mkdirs();
				}
				if (f.isDirectory()) {

		 			Date date = new Date();
		    		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		    		String today = dateFormat.format(date);
		    		player._set_debug(true, f.toString() + "/cudo_set_carm_pre_"+today+".txt", 104857600L);
				}
			}

			if (functionManager != null) {
				functionManager.setData(BaseFunctionManager.FunctionSned.FUNCTION_SNED_BUFFERING_STOP, null);
			}

			setSurface();
			player._activate_drm(isDrmActivate);
			if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "seet player _activate_drm  : " + isDrmActivate);
			String playUrl1 = playInfo.playUrl1;
			String playUrl2 = playInfo.playUrl2;
			String playUrl3 = playInfo.playUrl3;
			int ret = 0;
			if (playInfo.isDonwloadContent) {
				ret = player._load_drm(playInfo.contentId, playInfo.licPath);
				if (ret != 0) {
					return ret;
				}
				playUrl1 = getDownPlayUrl(playUrl1);
				playUrl2 = getDownPlayUrl(playUrl2);
				playUrl3 = getDownPlayUrl(playUrl3);
			}

			if (ret != 0) {
				return ret;
			}
			// VoD-type DRM is used for VoD, for timemachine and for live reverse play. Plain live
			// and downloaded content pass false.
			boolean isVodContent = !playInfo.isLive && !playInfo.isDonwloadContent;
			if ((useTimemachine) || (playInfo.isReversePlay && playInfo.isLive)) {
				isVodContent = true;
			}
			ret = player._init_drm(playInfo.contentId, playInfo.isLive, playInfo.isHevc,
					isVodContent, playInfo.isPreview);

			if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "_init_drm_sub check : isSinkViwPlayer : "+playInfo.isOmniView+" / "+isSinkViwPlayer+" / "+playInfo.subContentId);
			// A sink-view player has no sub content id, so its sub DRM is not initialized.
			if (playInfo.isOmniView && !isSinkViwPlayer) {
				ret = player._init_drm_sub(playInfo.subContentId,
						playInfo.isLive, playInfo.isSubViewHevc, false, playInfo.isPreview);
			}
			// Any DRM init failure becomes -2, which the run thread reports as STATE_ERROR with
			// ERR_FROM_DRM.
			if (ret != 0) {
				return -2;
			}
			boolean ipv6 = CudoplayerSetting.getInstance().isIPv6();
			String prefix1 = CudoplayerSetting.getInstance().getPrefix1();
			String prefix2 = CudoplayerSetting.getInstance().getPrefix2();
			String prefix3 = CudoplayerSetting.getInstance().getPrefix3();
			String prefix4 = CudoplayerSetting.getInstance().getPrefix4();
	
			if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "setIpv6ex " + ipv6 + " / " + prefix1 + " / " + prefix2 + " / " + prefix3 + " / " + prefix4);
			// IPv6 is used only when both the global setting and this controller's
			// setIpv6(boolean) allow it. Global false gives false; global true gives
			// playInfo.ipv6.
			ipv6 = ipv6 ? playInfo.ipv6 : ipv6;
			player._set_enable_ipv6_ex(ipv6, prefix1, prefix2, prefix3, prefix4);
			if (CudoplayerSetting.getInstance().isIpv6Dualstack()) {
				player._set_enable_ipv6_dualstack(true, ipv6);
			}
	
			// live일 경우 시작 seq 설정
			if (playInfo.isLive) {
				player._hls_set_start_seq_of_live(playInfo.startSeqOfLive);
			}
	
			// A multi-play start keeps the engine's current quality. Passing false keeps
			// setQuality from restarting the player from inside the run thread.
			if (!playInfo.isMultiPlay) {
				setQuality(playerQuality, false);
			}
	
			// HLS settings run after setQuality, and setHlsInfo switches adaptive mode on itself.
			// A fixed bandwidth stored in hlsSettingInfo therefore decides the final mode.
			setHlsInfo(playInfo.contentId, playInfo.dfKey);	// Hls 설정
			if (player == null) {
				return -1;
			}
			// cudoFunctionSetting must have been set through setCudoFunctions. A null value throws
			// here, and the handler below ends the run with 0 and no event.
			if (cudoFunctionSetting.useRateFunction)	player._load_st("libsoundtouch.so");
			if (subPlayerSetting != null) {
				player._hls_set_enable_sub_opt(subPlayerSetting.use, subPlayerSetting.isAdaptive, subPlayerSetting.fixedBandwidth);
			}
			// Buffering times are passed only when both were set. -1 in either leaves the engine's
			// own values.
			if (hlsSettingInfo != null && (hlsSettingInfo.needBufferingTime != HlsSettingInfo.UNDEFINED && hlsSettingInfo.enoughBufferingTime != HlsSettingInfo.UNDEFINED)) {
				player._set_buffering_time(hlsSettingInfo.needBufferingTime, hlsSettingInfo.enoughBufferingTime);
			}
	
			// Video suspension and time sync are configured before the prepare call.
			if (playInfo.suspendVideo) {
				suspendVideo(true);
			}

			if (playInfo.useTimesyncMode) { 
				set_enable_timesync_mode(true, playInfo.timesyncMode);
			}

			// Branch order decides the prepare call: live timemachine reverse, then live
			// timemachine, then VoD reverse, then omniview, then plain.
			if (playInfo.isLive && playInfo.isReversePlay && useTimemachine) { // Live
																				// timemachine
																				// reverse play
				ret = player._prepare_timemachine_reverseplay(playUrl1,
						playUrl2, playUrl3, timeMachineSec);
			} else if (playInfo.isLive && useTimemachine) {
				ret = player._prepare_timemachine(playUrl1, playUrl2, playUrl3,
						timeMachineSec);
			} else if (!playInfo.isLive && playInfo.isReversePlay) { // Vod
																		// reverse
																		// play
				ret = player._prepare_reverseplay(playUrl1, playUrl2, playUrl3);
			} else if (playInfo.isOmniView) {
				ret = player._prepare_omniview(playUrl1, playUrl2, playUrl3,
						playInfo.subPlayUrl1, playInfo.subPlayUrl2,
						playInfo.subPlayUrl3);
			} else {
				ret = player._prepare(playUrl1, playUrl2, playUrl3);
			}
			if (ret != 0) {
				return ret;
			}
	
			if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "PLAY RUN MUTE : " + isMute);
			// Mute and speed are kept by the controller and reapplied after every prepare, so they
			// survive restarts.
			player._set_mute(isMute);
			
			// Speed is applied only with the rate function enabled and a value other than 1.0.
			// setPlayInfo resets rate to 1.0.
			if (cudoFunctionSetting.useRateFunction && rate != 1.0f) player._set_rate(rate);
	
			// With run false the stream is only prepared, and runPlayer must be called later.
			if (run) {
				ret = runPlayer();
			}
			return ret;
		} catch (NullPointerException e) {
			return 0;
		}

	}

	private String getDownPlayUrl (String path) {
		if (!path.startsWith("file://")) {
			path = "file://" + path;
		}
		return path;
	}

	public void setIpv6 (boolean ipv6, String prefix1, String prefix2,
			String prefix3, String prefix4) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "setIpv6 " + ipv6 + " / " + prefix1 + " / " + prefix2 + " / " + prefix3 + " / " + prefix4);
		// The global IPv6 setting and prefixes are stored even on a simulator, and every playerRun
		// reapplies them.
		CudoplayerSetting.getInstance().setIPv6(ipv6);
		CudoplayerSetting.getInstance().setPrefix(prefix1, prefix2, prefix3,
				prefix4);
		if (CudoUtils.isSimulator()) {
			return;
		}
		ipv6 = ipv6 ? playInfo.ipv6 : ipv6;
		if (player != null) {
			player._set_enable_ipv6_ex(ipv6, prefix1, prefix2, prefix3, prefix4);
			if (CudoplayerSetting.getInstance().isIpv6Dualstack()) {
				player._set_enable_ipv6_dualstack(true, ipv6);
			}
		}
	}

	private void setHlsInfo (String albumId, String dfKey) { // 플레이어 초기 설정 관련
		// 함수
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "setHlsInfo");
		if (CudoUtils.isSimulator()) {
			return;
		}

		try {
			if (!playInfo.isLive) {
				// Non-live content gets brink adaptive with value 5 before the other HLS settings.
				hlsSetVodBrinkAdaptive(true, 5);
			}
			// stbId goes through getStbMac, so it needs at least 12 characters once dots are
			// removed.
			String vMac = getStbMac(userInfo.stbId); // stb
			// id를
			// 변환해야
			// 한다.
			player._hls_set_virtual_mac(vMac);
			player._hls_set_contract_num(userInfo.userId);
			player._hls_set_appname(CudoplayerSetting.getInstance().getAppName());
			player._hls_set_albumid(albumId);
			// An explicit networkType wins. Otherwise "L" maps to LTE and "W" to WIFI, and any
			// other result leaves the type as it was.
			String type = cudoFunctionSetting.networkType;
			String output = CudoUtils.getNetworkType(context);
			if (CudoUtils.isNull(type)) {
				if (output.equalsIgnoreCase("L")) {
					type = "LTE";
				} else if (output.equalsIgnoreCase("W")) {
					type = "WIFI";
				}
			}
			player._hls_set_network_type(type);
			// Resolution follows only the detected network, not networkType.
			if (output.equalsIgnoreCase("L")) {
				player._hls_set_contents_resolution("720p");
			} else if (output.equalsIgnoreCase("W")) {
				player._hls_set_contents_resolution("480p");
			}
			player._hls_set_terminal_type("LTE");
			String uid = CudoplayerSetting.getInstance().getUniqueId();
			if (uid != null) {
				player._hls_set_unique_id(uid);
			}
			// Adaptive mode is switched on here every time. A stored fixed bandwidth below
			// switches it off again.
			player._hls_set_enable_adaptive(true);
			// setMaxChunk selects 40 chunks; otherwise the count is 12.
			player._hls_set_vod_max_chunk_count(playInfo.setMaxChunk ? 40 : 12);
			player._set_mcc(cudoFunctionSetting.mcc);
			player._set_roaming_value(cudoFunctionSetting.isRoaming);

			String macAddr = CudoplayerSetting.getInstance().getMacAddress();
			if (macAddr != null) {
				player._hls_set_macaddress(macAddr);
			}
			if (dfKey != null && !dfKey.equalsIgnoreCase("")) {
				player._hls_set_df_key(dfKey, userInfo.userId);
			}

			if (hlsSettingInfo != null) {
				// -1 marks a field never set, and such fields are not sent to the engine.
				if (hlsSettingInfo.cachingSize != HlsSettingInfo.UNDEFINED) {
					player._hls_set_start_caching_size(hlsSettingInfo.cachingSize);
				}
				if (hlsSettingInfo.usePriorityRealtime != HlsSettingInfo.UNDEFINED) {
					if (hlsSettingInfo.usePriorityRealtime == 1) {
						player._hls_set_priority_realtime(true);
					} else if (hlsSettingInfo.usePriorityRealtime == 0) {
						player._hls_set_priority_realtime(false);
					}
				}
				if (hlsSettingInfo.fixedBandwidth != HlsSettingInfo.UNDEFINED) {
					player._hls_set_enable_adaptive(false);
					player._hls_set_fixed_bandwidth(hlsSettingInfo.fixedBandwidth);
				}
				// Always sent, with true as the default.
				player._hls_set_enable_bandwidth_limit(hlsSettingInfo.enableBandwidthLimint);
				if (hlsSettingInfo.minBandwidth != HlsSettingInfo.UNDEFINED) {
					player._hls_set_min_bandwidth(hlsSettingInfo.minBandwidth);
				}
				// If only one of the two was set, the other is passed as -1.
				if (hlsSettingInfo.defaultBandwidth != HlsSettingInfo.UNDEFINED
						|| hlsSettingInfo.maxBandwidth != HlsSettingInfo.UNDEFINED) {
					player._hls_set_lte_bandwidth(
							hlsSettingInfo.defaultBandwidth,
							hlsSettingInfo.maxBandwidth);
					player._hls_set_wifi_bandwidth(
							hlsSettingInfo.defaultBandwidth,
							hlsSettingInfo.maxBandwidth);
					player._hls_set_3g_bandwidth(
							hlsSettingInfo.defaultBandwidth,
							hlsSettingInfo.maxBandwidth);
					player._hls_set_5g_bandwidth(
							hlsSettingInfo.defaultBandwidth,
							hlsSettingInfo.maxBandwidth);
				}
			}
		} catch (NullPointerException e) {
			return;
		}

	}

	public void setEnableBandwidthLimit (boolean enable) {
		if (hlsSettingInfo == null) {
			hlsSettingInfo = new HlsSettingInfo();
		}
		hlsSettingInfo.enableBandwidthLimint = enable;
	}

	public int getInstanceNum () {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "getInstanceNum");
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		if (player != null) {
			return player._get_instance_num();
		}
		return -1;
	}

	public int setRate (float rate) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "setRate : " + rate);
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		if (player != null) {
			// The rate is kept only when a player exists.
			this.rate = rate;
			return player._set_rate(rate);
		}
		return -1;
	}

	public float getRate () {
		return rate;
	}

	public void setStartSeqOfLive (String playUrl1, String playUrl2,
			String playUrl3, int startSeqOfLive) {
		playInfo.startSeqOfLive = startSeqOfLive;
		playInfo.playUrl1 = playUrl1;
		playInfo.playUrl2 = playUrl2;
		playInfo.playUrl3 = playUrl3;
		// The new start sequence reaches the engine through the restart's playerRun.
		restartPlayer();
	}

	public void setNextVirtualUrl (String contentId, String playUrl1,
			String playUrl2, String playUrl3, boolean isPreview) {
		if (CudoUtils.isSimulator()) {
			return;
		}

		int ret = player._uninit_drm();
		// The next virtual item gets non-live, non-HEVC, VoD-type DRM. On failure the URLs are not
		// handed to the engine.
		ret = player._init_drm(contentId, false, false, true, isPreview);

		if (ret != 0) {
			return;
		}

		// A null dfKey skips the DF key setting.
		setHlsInfo(contentId, null);
		player._response_url(playUrl1, playUrl2, playUrl3);
	}

	public int setAudioTrackPid(int pid) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "setAudioTrackPid : " + pid);
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._set_audio_track_pid(pid);
		}
		return ret;
	}

	/* 역재생 */
	public int startReversePlay () {
		// Always returns -1, whatever the engine does.
		if (CudoUtils.isSimulator()) {
			return -1;
		}
		if (player != null) {
			player._reverseplay_start();
		}
		return -1;
	}

	public int pauseReversePlay () {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		if (player != null) {
			player._reverseplay_pause();
		}
		return -1;
	}

	public int resumeReversePlay () {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		if (player != null) {
			player._reverseplay_resume();
		}
		return -1;
	}

	public int stopReversePlay () {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "REVERSE PLAYER STOP");
			ret = player._reverseplay_stop();
			if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "REVERSE PLAYER STOP OK");
		}
		return ret;
	}

	public int reversePlayForward () {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._reverseplay_forward();
		}
		return ret;
	}

	public int reversePlayRewind () {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._reverseplay_rewind();
		}
		return ret;
	}

	public int reversePlayRenderingInterval (int intervalSec) {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._reverseplay_rendering_interval(intervalSec);
		}
		return ret;
	}

	/* 역재생 끝 */

	/* Omni View */
	public int setSubSurfaceViewForOmniView (Object surface0, Object surface1,
											 Object surface2, Object surface3) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "setSubSurfaceViewForOmniView");
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "omniview set sub surface");
			ret = player._set_sub_surface(surface0, surface1, surface2, surface3);
			if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "omniview set sub surface ok");
		}
		return ret;
	}

	public int startSubOmniview () {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "startSubOmniview");
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._omniview_sub_start();
		}
		return ret;
	}

	public int stopSubOmniview () {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "stopSubOmniview");
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		// Clears isPlaying so a later startPlayer is not refused.
		isPlaying = false;
		int ret = -1;
		if (player != null) {
			ret = player._omniview_sub_stop();
		}

		return ret;
	}

	/* Omni View 끝 */
	public int getRenderingSequenceNumber () {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "getRenderingSequenceNumber");
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._hls_get_rendering_seqnum();
		}
		return ret;
	}

	public int setEnableLiveRelay (boolean liveRelay, int startSeq, long startTime) {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		if (player != null) {
			player._hls_set_enable_live_relay(liveRelay, startSeq,
					startTime);
		}
		return -1;
	}

	public int setCallbackPcm (boolean flag) {
		if (CudoUtils.isSimulator()) {
			return -1;
		}
		
		if (player != null) {
			player._set_callback_pcm(flag);
		}
		return -1;
	}

	public String getErrorMsg (int type) {
		if (CudoUtils.isSimulator()) {
			return "";
		}
		// type indexes the msg enum, so a value outside it throws ArrayIndexOutOfBoundsException.
		// Engine error -55503 maps to the HTTP 503 message.
		if (msg.values()[type] == msg.ERR_FROM_RECEIVER && player != null) {
			player.ReceiverError errObj = new player.ReceiverError();
			player._hls_get_lasterror(errObj);
			if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "cdn http error : " + errObj.error);
			if (errObj.error == -55503) {
				return context.getString(R.string.cpc_message_error_http_503);
			}
		}
		return pf_error_proc._get_string(type);
	}

	/**
	 * sendType becomes msg.what and is matched against the instance number, like the first
	 * argument of OnECPEvent. The Bundle keys below must match the names read back in
	 * ECPHandler.handleMessage.
	 */
	public static void OnReceivePCM(int sendType, int samplerate,
			int bitcount, int channels, long current_pts, long data_pts,
			byte[] pcm_data) {
		int length = pcm_data.length;
		if (CudoPlayerController.ecpHandle != null) {

			Message msg = new Message();
			msg.what = sendType;
			
			Bundle bundle = new Bundle();
			bundle.putInt("samplerate", samplerate);
			bundle.putInt("bitcount", bitcount);
			bundle.putInt("channels", channels);
			bundle.putLong("current_pts", current_pts);
			bundle.putLong("data_pts", data_pts);
			bundle.putByteArray("pcm", pcm_data);
			
			msg.setData(bundle);
			CudoPlayerController.ecpHandle.sendMessage(msg);
		}
	}

	public static void OnReceiveVideoPTS(long pts) {
	}
	

	public void onPCMEvent (int sendType, int samplerate, int bitcount, int channels, long currentPts, long dataPts, byte[] pcmData) {
		if (onPCMEventListnenr != null)	onPCMEventListnenr.OnReceivePCMEvent(sendType, samplerate, bitcount, channels, currentPts, dataPts, pcmData);
	}

	public int setEnableRotate (boolean flag, int degree) {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._set_enable_rotate(flag, degree);
		}
		return ret;
	}

	public float getReverseplayFps () {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		float ret = 0.0f;
		if (player != null) {
			ret = player._reverseplay_get_fps();
		}
		return ret;
	}

	public void setExternSyncMode (boolean externSyncMode, int delayMode) {
		if (CudoUtils.isSimulator()) {
			return;
		}

		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "setExternSyncMode sync_mode : "+externSyncMode+" / "+delayMode);

		this.enableExternSyncMode = externSyncMode;
		this.delaySyncMode = delayMode;

		if (player != null) {
			player._set_extern_sync_mode(this.enableExternSyncMode, this.delaySyncMode);
		}
	}

	public void setExterSyncTime (String timeString) {
		if (CudoUtils.isSimulator()) {
			return;
		}

		if (player != null && timeString != null) {
			player._extern_sync_time(timeString);
		}
	}

	public void setMinBandwidth (int minBandwidth) {

		if (hlsSettingInfo == null) {
			hlsSettingInfo = new HlsSettingInfo();
		}
		hlsSettingInfo.minBandwidth = minBandwidth;
	}

	public String getMetaData () {
		if (CudoUtils.isSimulator()) {
			return "";
		}

		if (player != null) {
			return player._get_metadata();
		}
		return null;
	}

	public int getPlayWidth () {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		if (player != null) {
			return player._get_width();
		}

		return 0;
	}

	public int getPlayHeight () {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		if (player != null) {
			return player._get_height();
		}

		return 0;
	}

	public int getRotation () {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		if (player != null) {
			return player._get_rotation();
		}

		return 0;
	}

	public int setEnableQualityAdaptive (boolean active) {
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		if (player != null) {
			return player._hls_set_enable_quality_adaptive(active);
		}

		return -1;
	}

	public int suspendVideo (boolean suspend) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "suspendVideo : "+suspend);

		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			if (suspend) {
				ret = player._suspend_video();
				// The flag changes only when the engine does not return -1. surfaceDestroyed and
				// startPlayer read it.
				if (ret != -1) {
					mVideoSuspended = true;
				}
			} else {
				ret = player._resume_suspend_video();
				if (ret != -1) {
					mVideoSuspended = false;
				}
			}
		}
		return ret;
	}

	public int hlsSetVodBrinkAdaptive (boolean adaptive, int brinkValue) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "hlsSetVodBrinkAdaptive : "+adaptive+" / "+brinkValue);

		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._hls_set_vod_brink_adaptive(adaptive, brinkValue);
		}
		return ret;
	}

	public int live_cueout () {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "live_cueout");

		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._live_cueout();
		}
		return ret;
	}

	public int live_cuein () {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "live_cuein");
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._live_cuein();
		}
		return ret;
	}

	public int live_cue_delay(long delayTime) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "live_cue_delay : "+delayTime);
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._live_cue_delay(delayTime);
		}
		return ret;
	}

	public int set_enable_timesync_mode(boolean active, int timeTerm) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "set_enable_timesync_mode : "+active+" / "+timeTerm);
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._set_enable_timesync_mode(active, timeTerm);
		}
		return ret;
	}

	public int timesync_calibration(int ms) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "timesync_calibration : "+ms);
		if (CudoUtils.isSimulator()) {
			return -1;
		}

		int ret = -1;
		if (player != null) {
			ret = player._timesync_calibration(ms);
		}
		return ret;
	}

	public String getPlayInfoUrl (int num) {
		// num 0 to 2 picks the URL. Any other value, or an unset URL, gives "".
		if (num == 0 && playInfo != null && playInfo.playUrl1 != null) {
			return playInfo.playUrl1;
		}
		if (num == 1 && playInfo != null && playInfo.playUrl2 != null) {
			return playInfo.playUrl2;
		}
		if (num == 2 && playInfo != null && playInfo.playUrl3 != null) {
			return playInfo.playUrl3;
		}
		return "";
	}

	public String getLastChunk () {
		// For example, a chunk event with 524288 bytes at 3000 kbps reads
		// "byte(524288),bitrate(3000kbps)".
		return lastChunk != null ? lastChunk : "";
	}

	@Override
	public void onFuntionEvent(BaseFunctionManager.FunctionMsg msg) {
		if (msg == BaseFunctionManager.FunctionMsg.FUNCTION_MSG_SSM_EXIT) {
			// SSM exit is reported as an error event with code "-1" instead of as a function
			// event.
			if (onECPEventListener != null)		onECPEventListener.OnECPErrorEvent("다른 단말에서 로그인되어 이용하실 수 없습니다.", "-1");
			return;
		}
		// Other messages go to the three-argument overload with arg1 -1 and no data.
		onFuntionEvent(msg, -1, null);
	}

	@Override
	public void onFuntionEvent(BaseFunctionManager.FunctionMsg msg, int type) {
		if (msg == BaseFunctionManager.FunctionMsg.FUNCTION_MSG_STATE_BUFFERING) {
			if (uiCallback == null)	return;
			String message = context.getString(R.string.cpc_message_long_time_buffering);
			// Any other type does nothing.
			switch (type) {
				case BufferingManager.BUFFERING_EVENT_TYPE_RETRY:
					uiCallback.onBuffering(CudoPlayerControllerUICallback.CPC_POPUP_TYPE.POPUP_TYPE_BUFFER_RETRY, message, 
						new String[] {"나가기", "다시시도"}, new boolean[] {false, true});
					break;
				case BufferingManager.BUFFERING_EVENT_TYPE_EXIT:
					uiCallback.onBuffering(CudoPlayerControllerUICallback.CPC_POPUP_TYPE.POPUP_TYPE_BUFFER_EXIT, message, 
						new String[] {"나가기"}, new boolean[] {false, false});
					break;
				case BufferingManager.BUFFERING_EVENT_TYPE_DONE:
					uiCallback.onBufferingDone();
					break;
			}
		}
	}

	@Override
	public void onFuntionEvent(BaseFunctionManager.FunctionMsg msg, Object data) {}

	@Override
	public void onFuntionEvent(BaseFunctionManager.FunctionMsg msg, int arg1, Object data) {
		if (msg == BaseFunctionManager.FunctionMsg.FUNCTION_MSG_STATE) {
			Toast.makeText(context, "STATE : " + data.toString(), Toast.LENGTH_LONG).show();
		}
	}
	 
	@Override
	public void onFuntionEvent(BaseFunctionManager.FunctionMsg msg, String message, String errCode) {
		if (msg == BaseFunctionManager.FunctionMsg.FUNCTION_MSG_STATE_ERROR) {
			if (onECPEventListener != null)		onECPEventListener.OnECPErrorEvent(message, errCode);
		}
	}

	@Override
	public void onExtraEvent(int msg, String param1, int param2, long param3, String param4) {
		if (CudoplayerSetting.getInstance().isDebug())		Log.d(TAG, "onPlayerEvent onExtraEvent : " + msg + " / " + param1 + " / " + param2 + " / " + param3 + " / " + param4);
		if (param1 != null && param1.equals("RCV_HLS_DN_CHUNK")) {
			lastChunk = "byte("+param3+"),bitrate("+param2+"kbps)";
		}

		if (onExtraEventListener != null)	onExtraEventListener.onExtraEvent(msg, param1, param2, param3, param4);
	}

	public static String getVersion () {
		return "00.04.25";
	}

	// ----------------------------------------------------------------------
	// 내부 클래스 및 interface
	// ----------------------------------------------------------------------

	/**
	 * 플레이어 Extra Event 를 받기 위한 콜백 인터페이스
	 */
	public interface OnExtraEventListener {
		void onExtraEvent(int msg, String param1, int param2, long param3, String param4);
	}

	public interface OnPCMEventListnenr {
		void OnReceivePCMEvent (int sendType, int samplerate, int bitcount, int channels, long currentPts, long dataPts, byte[] pcmData);
		void OnReceiveVideoPTSEvent (long ptsTime);
	}

	/**
	 * 일반적인 플레이어 이벤트 발생시의 에러 콜백 인터페이스
	 */
	public interface OnECPEventListener {
		void OnECPEvent(int status, int arg1);

		void OnECPErrorEvent(String message, String errorCode);
		boolean is5G();
	}

	/**
	 * Surface View 라이프 사이클 리스너
	 */
	public interface onSurfaceLifeCycleListener {
		void onCreatedSurface();

		void onChangedSurface(int width, int height);

		void onDestroyedSurface(int time);
	}

	/**
	 * 플레이어에서 올라온 이벤트와 PCM 데이터를 해당 인스턴스의 컨트롤러로 전달하는 Handler 클래스
	 */
	private static class ECPHandler extends Handler {
		private ArrayList<CudoPlayerController> cudoPlayerControllers = new ArrayList<CudoPlayerController>();

		@Override
		public void handleMessage (Message msg) {
			int i;
			for (i = 0; i < cudoPlayerControllers.size(); i++) {
				CudoPlayerController controller = getValue(i);
				int msgW = msg.what;
				// A negative what never matches. getInstanceNum() returns -1 on a simulator or
				// once the player is released, so such controllers are skipped. Every controller
				// that reports the same instance number receives the message.
				if (msgW >= 0 && msgW == controller.getInstanceNum()) {
					Bundle bundle = msg.getData();
					// A non-empty Bundle marks PCM data built by OnReceivePCM. An empty one marks
					// a state event from OnECPEvent.
					if (bundle != null && bundle.size() != 0) {
						controller.onPCMEvent(msgW, bundle.getInt("samplerate"),
						bundle.getInt("bitcount"),
						bundle.getInt("channels"),
						bundle.getLong("current_pts"),
						bundle.getLong("data_pts"),
						bundle.getByteArray("pcm"));
					} else {
						// PCM 데이터가 없으면 플레이어 상태 이벤트로 처리
						controller.onPlayerEvent(msg.arg1, msg.arg2);
					}
				}
			}
		}

		private void addHandler (CudoPlayerController target) {
			// All list access is synchronized, and a controller already present is not added
			// twice.
			synchronized (cudoPlayerControllers) {
				if (!cudoPlayerControllers.contains(target)) {
					cudoPlayerControllers.add(target);
				}
			}
		}

		private void removeHandler (CudoPlayerController target) {
			synchronized (cudoPlayerControllers) {
				cudoPlayerControllers.remove(target);
			}
		}

		public CudoPlayerController getValue (int i) {
			synchronized (cudoPlayerControllers) {
				return cudoPlayerControllers.get(i);
			}
		}
	}

	/**
	 * Play Thread Class
	 */
	private class CudoPlayerThread extends Thread {
		/**
		 * run() reads this when the thread starts, so setRunProcess must be called before start.
		 */
		public boolean run = true;

		public void setRunProcess(boolean run) {
			this.run = run;
		}
	}

	public class PlayInfo {
		// 플레이 정보
		public boolean ipv6 = true; // ipv6여부
		public String contentId; // contentID
		public String playUrl1; // 주소1
		public String playUrl2; // 주소2
		public String playUrl3; // 주소3
		/**
		 * -2 is also what the non-live setters pass.
		 */
		public int startSeqOfLive = -2; // 시작 위치 (start sequence number)
		public String dfKey; // sdFkey키
		private boolean isPreview; // 프리뷰 정보
		private boolean isLive; // 라이브정보
		private boolean isVirtual; // 버추얼정보
		public boolean isDonwloadContent; // 다운로드 정보
		private boolean isMultiPlay; // 멀티플레이 정보
		public int startTime; // 시작
		public int resumeTime; // 잠꼈다가 다시시작하는 저장용
		public String licPath; // 라이센스 파일 경로
		private boolean isReversePlay = false; // 역방향 재생 여부

		public boolean setMaxChunk; // true이면 VoD 최대 청크 수 40, 아니면 12

		// OmniView Player Info
		private boolean isOmniView = false;
		public String subContentId;
		public String subPlayUrl1;
		public String subPlayUrl2;
		public String subPlayUrl3;

		// HEVC Player Info Setting
		private boolean isHevc = false;
		private boolean isSubViewHevc = false;

		private boolean suspendVideo = false;

		private boolean useTimesyncMode = false;
		private int timesyncMode = 0;
	}

	/**
	 * STB UserInfo 정보
	 */
	private class UserInfo {
		public String stbId; // stbId;
		public String userId; // 유저ID
		public String stbSerial; // 시리얼
	}

	private class CPCSubPlayerSetting { // 옴니뷰
		private boolean use = false;
		private boolean isAdaptive = false;
		private long fixedBandwidth = 0;
	}

	private class HlsSettingInfo {
		/**
		 * The fields use -1 as the value for not set.
		 */
		private final static int UNDEFINED = -1;
		private int cachingSize = -1;
		private int usePriorityRealtime = -1;
		private float needBufferingTime = -1;
		private float enoughBufferingTime = -1;
		private long fixedBandwidth = -1;

		private long minBandwidth = -1;
		private long defaultBandwidth = -1;
		private long maxBandwidth = -1;

		private boolean enableBandwidthLimint = true;
	}

	// ----------------------------------------------------------------------
	// Enum
	// ----------------------------------------------------------------------

	public enum PlayerQuality {
		PLAYER_QUALITY_AUTO,
		PLAYER_QUALITY_SD,
		PLAYER_QUALITY_HD,
		PLAYER_QUALITY_HEVC,
		PLAYER_QUALITY_FHD
	}
}
