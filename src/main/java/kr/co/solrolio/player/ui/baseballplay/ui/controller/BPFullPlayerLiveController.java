package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fensatra.baseball_common.DeviceManager.ARGlassManager;
import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.lgedevice.BBEventBusWingActivity;
import com.fensatra.baseball_common.lgedevice.LGEDeviceWingEventBus;
import java.util.ArrayList;
import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.dual.view.DualMainTutorialView;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.somedevices.nreal.ARGlassUtil;
import kr.co.solrolio.player.ui.baseballplay.somedevices.nreal.BBEventBusNrealActivity;
import kr.co.solrolio.player.ui.baseballplay.somedevices.nreal.BBNrealActivityBase;
import kr.co.solrolio.player.ui.baseballplay.ui.common.BPReversePlayView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPFullPlayerPopupTutorialView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPPTSController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPSinkViewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPStrikezoneController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.BBFoldableFullLiveBackgroundView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.BBFoldableLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.BBFoldableMultiViewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.BBFoldableMultiViewExpandController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.BBFoldableOmniviewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.guide.BBLive5GGuideController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.guide.BBLiveFastOnairGuideController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.multiview.BPCH5MultiViewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.multiview.BPMultiviewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.BPLeftSideMenuPadController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.BPRightSideMenuPadController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.phone.BPLeftSideMenuController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.phone.BPRightSideMenuController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.timemachine.BPTimemachineWidgetController;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPBaseControllerLayout;
import kr.co.solrolio.player.ui.baseballplay.wing.BBWingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.os.Build;
import androidx.appcompat.app.AppCompatActivity;
import com.fensatra.baseball_common.Utils.BBPopupUtil;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.bridgemodel.BBModelSpecialSchedule;
import com.fensatra.baseball_common.function.server.serverdata.NPSA.NSCJoinViewModel;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;
import kr.co.solrolio.player.ui.baseballplay.dual.DualMainActivity;
import kr.co.solrolio.player.ui.baseballplay.manager.seamless.BBSeamlessManager;
import kr.co.solrolio.player.ui.baseballplay.manager.seamless.BBSeamlessParam;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintSet;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import cudo.state;
import cudo.warning_msg;
import kr.co.solrolio.player.playerfunctionmanager.function.playermsg.pf_error_proc;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.server.serverdata.HappyRising.BBABLTodayShceduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPTodayScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.MLB.BPMlbTodayScheduleData;
import java.util.List;
import java.util.Map;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPBaseLayout;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPPlayerLayout;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;
import retrofit2.Response;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import com.fensatra.baseball_common.function.BPServerInterface.RequestAPIType;
import com.fensatra.baseball_common.function.BPServerInterface.RequestServerType;
import com.fensatra.baseball_common.function.BPServerInterface.ServerInterfaceListener;
import com.fensatra.baseball_common.function.server.serverdata.HappyRising.BBABLVodScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPVodScheduleDateLG;
import com.fensatra.baseball_common.function.server.serverdata.S2i.MLB.BPMlbVodScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2iGame.S2iGameUserInfo;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;
import java.util.HashMap;
import java.util.Iterator;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPTouchLockedController;
import android.view.LayoutInflater;
import com.fensatra.baseball_common.DeviceManager.FGManager;
import android.text.TextUtils;
import android.view.animation.Transformation;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface.PLAYER_MODE;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData.BBScheduleInfo;
import java.io.IOException;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBFiveChannelData;
import okhttp3.ResponseBody;
import android.view.Surface;
import android.view.SurfaceView;
import kr.co.solrolio.player.ui.baseballplay.fiveg.activity.BB5GSinkViewActivity;
import android.view.SurfaceHolder;
import kr.co.solrolio.player.cudoplayercontroller.CudoFunctionSetting;
import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerControllerUICallback;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPTopMenuController;
import kr.co.solrolio.player.ui.baseballplay.util.BPSharedSet;
import androidx.annotation.RequiresApi;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData.BBLiveChannelInfo;

/**
 * Full-screen live player controller. It builds the live child widgets on top of the common
 * controller and routes the back key and the Wing and AR glass events.
 * <p>
 * Live full-screen controller. It handles the live-only controller events: popup player, multi
 * view, wing, split mode, fast on-air, chatting and continue-on-TV. Every other event goes to the
 * common controller.
 * <p>
 * Full-screen live player controller. It adds live-only widgets to the common controller and
 * drives them from player state events and activity lifecycle changes.
 * <p>
 * Full-screen live controller. It coordinates the sink view, timemachine, multiview, side menus
 * and S Pen shortcuts, and loads today's schedule for the current league.
 * <p>
 * Live full-player controller: pitch view, strike zone view, their layout arrangement,
 * the timemachine and reverse-play widgets, and the seamless timemachine entry point.
 * <p>
 * Controller for the live full-screen player.
 * <p>
 * Live full-screen controller: channel changes and zapping, five-channel (5ch) playback, and the
 * omniview and sink sub-view overlays.
 * <p>
 * Live full-screen controller. It switches the live player between the normal view, the omniview
 * (four sub surfaces on an unfolded foldable), the sinkview (one sub surface, or a separate
 * activity for 5G plan users) and the dual-screen omniview and free-point events.
 * <p>
 * Full-screen live controller. On top of the common controller it handles dual panoramic playback,
 * falling back from a FastOnair channel, the chain of first-run guides, and the foldable multiview
 * and omniview controls.
 */
public class BPFullPlayerLiveController extends BPFullPlayerCommonController {
	/**
	 * Log prefix used by the EventBus handlers, so their lines can be told apart from the common
	 * controller's log output.
	 */
	private final static String CLASS = BPFullPlayerLiveController.class.getSimpleName();

	/**
	 * STATE_PREPARE_DONE in changePlayerState always resets livePlayerState to this value, so a
	 * stopped state set by stopPlayer or a dual handler lasts only until the next prepare
	 * completes.
	 */
	public static final int FULL_LIVE_PLAYER_STATE_PREPARE_DONE = 1;
	/**
	 * Set by stopPlayer and by every dual, free-point and panoramic method that stops the main
	 * player view directly; while it holds, startOmniView skips attaching omniview sub-surfaces.
	 */
	public static final int FULL_LIVE_PLAYER_STATE_STOP = 2;

	// Omni view mode On/Off
	// 옴니뷰 표시 여부
	//하단 옴니화면 노출 여부
	private boolean isOmniViewVisible = false;
	// Sink mode On/Off
	// 싱크뷰 표시 여부
	//하단 싱크화면 노출 여부
	private boolean isSinkViewVisible = false;

	// Side menu
	private RelativeLayout sideMenuLayout;
	/**
	 * Phone side menus. setSideMenuController creates either this phone pair or the pad pair
	 * below, never both, so show and hide check the pair that matches
	 * PhoneConfigInfo.isPortableIptvDeviceUI() for null before touching it.
	 */
	private BPLeftSideMenuController controllerLeftSide;
	private BPRightSideMenuController controllerRightSide;
	private BPLeftSideMenuPadController controllerLeftSidePad;		//tablet 사이드 메뉴.
	private BPRightSideMenuPadController controllerRightSidePad;	//tablet 사이드 메뉴.

	//좌우 컨트롤러 영역 뷰
	private View btnLeftMenu;
	/**
	 * Both side buttons are added to foldableControllerBackgroundView by setSideButtonMenu. GONE
	 * marks a button as unavailable in the current mode; animationShowButton and
	 * animationHideButton only move a button between VISIBLE and INVISIBLE and leave GONE buttons
	 * alone.
	 */
	private View btnRightMenu;

	// Multiview
	private BPMultiviewController controllerMultiview;
	/**
	 * Five-channel multiview grid. Its selected index (0 to 4) picks an entry of both
	 * fiveChannelServiceIds and audioTrackPid.
	 */
	private BPCH5MultiViewController controllerCH5Multiview;
	/**
	 * Left-half frame shown beside the pitch or strike zone view. setResizePitchLayout inflates it
	 * on first use and attaches ptsPlayerGestureDetector to it, so taps on the player area still
	 * toggle controls or leave the mode.
	 */
	private BPBaseControllerView pitchPlayerBorderLayout;
	/**
	 * Created together with pitchPlayerBorderLayout and fed every touch event of that frame; it
	 * forwards them to ptsPlayerGestureListener.
	 */
	private GestureDetector ptsPlayerGestureDetector;

	// Timemachine mode On/Off
	//타임머신 여부
	private boolean isTimemachine = false;
	/**
	 * Set when the user confirms the five-channel error popup, just before the full listener is
	 * told to leave mini mode with false.
	 */
	public boolean isCloseFull = false;
	// Sink
	/* sinkview */
	private BPSinkViewController controllerSink;
	//파노라믹 뷰 노출 여부
	private boolean isPlayingWithDualPanoramic = false;


	/** 피치캠 */
	//피치뷰 여부
	private boolean isPitch = false;
	/** 스트라이크 존 뷰 */
	private boolean waitStrikezoneShow = false;
	/**
	 * Set when the activity restarts in strike zone mode. The next STATE_VRENDER_START clears it
	 * and tells the strike zone controller the player is running again.
	 */
	// 스트라이크존 플레이어 재시작 대기
	private boolean waitStrikezonePlayerResume = false;
	/**
	 * Created on the first setPitchController call and kept afterwards. preparePipMode treats a
	 * non-null value as a cue to leave pitch mode.
	 */
	private BPPTSController controllerPTS;

	/**
	 * Written by both selectStrikeZone, which switches the player channel, and showStrikezone,
	 * which switches the layout; the two are always called together when the mode changes.
	 */
	private boolean isStrikezone = false;
	/**
	 * Created lazily by showStrikezone. Its listener closes strike zone mode through
	 * selectStrikeZone(false) when its own player reports an error.
	 */
	private BPStrikezoneController controllerStrikeZone;
	// controller widget
	/**
	 * 라이브 하단 컨트롤 버튼 ↔ omniview와 sinkview일 경우 안보여짐
	 **/
	private BPLiveBottomController controllerBottom;

	/**
	 * 사이드 메뉴 타입
	 */
	public enum SIDE_MENU_TYPE {
		SIDE_MENU_NOTING,           //표시 안됨.
		SIDE_MENU_MATCHLIST,        //스케줄
		SIDE_MENU_MULTILIST,        //멀티뷰
		SIDE_MENU_VSLIST            //VS서비스
	}

	/**
	 * The side menu currently open. Only showSideMenuController sets a real type and only
	 * hideSideMenuController resets it; back key, control toggling and pen shortcuts first close
	 * an open menu instead of doing their normal action.
	 */
	private SIDE_MENU_TYPE sideMenuType = SIDE_MENU_TYPE.SIDE_MENU_NOTING;
	/**
	 * Filled from the schedule store after the league's VOD schedule loads and cleared to "" for
	 * MLB and ABL. requestFiveChannelInfo refuses to start when it is empty, so 5CH is only
	 * reachable in the default league mode.
	 */
	private String fiveChServiceId = "";
	/**
	 * Built once during construction. Many methods (touch lock, state changes, timemachine
	 * toggles) call it without a null check, so it has to exist before any player state event
	 * arrives.
	 */
	private BPTimemachineWidgetController controllerTimemachine;
	// Full player reverse play
	private BPReversePlayView mReversePlayView;
	/**
	 * Width in pixels used for the phone side menus, both as layout width and as the hidden
	 * offset. The layout helpers fall back to 38 percent of the usable width when it is still 0,
	 * for example 1080 px gives 410.
	 */
	private int sideMenuWidth = 0;
	/**
	 * Number of schedule requests still in flight. Each request method increments it before
	 * sending and every success, empty or failure path decrements it once; for example the
	 * constructor's VOD and today requests raise it to 2, the first reply brings it to 1 and
	 * initEPGData returns early, and the second brings it to 0 so initEPGData runs.
	 */
	private int requestServer = 0;
	/** Life Cycle 구분 */
	private BPUtils.PLAYER_ACTIVITY_STATE activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE; // 액티비티 상태 초기값 active
	/**
	 * Stays true for 2 seconds after the first back press in split mode.
	 */
	// two checker for BackPress !
	private boolean doubleBackKeyChecker = false;

	// 폴더블 전용 옴니뷰 컨트롤러
	//폴더블 옴니뷰 컨트롤러
	private BBFoldableOmniviewController foldableOmniviewController;
	// 폴더블 하단을 위한 컨트롤러
	//하단 컨트롤러
	private BBFoldableLiveBottomController foldableLiveBottomController;
	//폴더블 멀티뷰 컨트롤러
	private BBFoldableMultiViewController foldableMultiViewController;
	// 폴더블 전용 멀티뷰 변경을  위한 버튼컨트롤
	//폴더블 축소/확대 버튼 컨트롤러
	private BBFoldableMultiViewExpandController foldableMultiViewExpandController;
	/**
	 * Created first by setBackLayout and added to the controller layout. It hosts the two side
	 * buttons and the touch-locked controller, which is why setTouchLock brings it to the front
	 * while locking.
	 */
	private BBFoldableFullLiveBackgroundView foldableControllerBackgroundView;
	//멀티뷰 custom
	//폴더블 멀티뷰 노출 여부
	private boolean isVisibleFoldableMultiView = false;
	/** 현재 재핑 여부 */
	//ZAPPING 중 여부 flag
	private boolean isZapping = false;
	/** 재핑 메시지 수신 시점 후, main상태가 end zapping된 최초 시점 */
	private boolean isMainEndZapping = false;
	//ZAPPING 완료 여부
	private boolean isSubEndZapping = false;
	/**
	 * Audio track IDs for the five-channel stream, in the same order as fiveChannelServiceIds.
	 * Selecting grid entry idx passes audioTrackPid[idx] to onChangeAudioTrack, so only indexes 0
	 * to 4 are valid.
	 */
	private int[] audioTrackPid;
	/** 5채널 멀티뷰 서비스 ID 목록 */
	private String[] fiveChannelServiceIds;
	/**
	 * Start time handed over by showTimemachineFromSeamless while today's schedule is still
	 * missing. Only the default-league today schedule reply reads it: it starts the timemachine
	 * with this value and then clears it.
	 */
	private String mSeamlessTimemachineStartTime = null;
	/**
	 * startOmniView proceeds only while this is 1. The dual omniview and free-point handlers set
	 * it to 2, and startOmniView does nothing after that.
	 */
	//현재 플레이어 상태(1: LIVE, 2: 파노라믹)
	private int livePlayerState = FULL_LIVE_PLAYER_STATE_PREPARE_DONE;
	/**
	 * Cleared on STATE_PLAY.
	 */
	// 변경사항: 이전화질/다음 화질 시 사용자의 계속되는 입력에 방어 목적
	private boolean mPreventFrequentZapping = false;
	// NReal 상태저장
	// ARGlass 가 연결되어 있는지
	// NREAL 체크를 위한 변수
	//AR글라스 연결 여부
	private boolean isARGlassRunning = false;
	// Whether the foldable device is unfolded
	// 폴더블 Unfolding 유무
	//폴더블 펼침 여부
	private boolean isFoldableDeviceUnFolding;

    /**
     * Drag direction flags for the side menus. touchMoveSideMenu latches onGestureToRight when the
     * finger moves right (left menu) and onGestureToLeft when it moves left (right menu);
     * touchUpSideMenu reads them and ACTION_UP clears them.
     */
    boolean onGestureToRight = false;
	boolean onGestureToLeft = false;
	/**
	 * True once the menu content has been loaded during the current drag, so
	 * loadSideMenuController runs at most once per gesture.
	 */
	boolean onTouchLoadView = false;

	// Single tap toggles the controls, double tap leaves the pitch / strike zone view.
	private GestureDetector.SimpleOnGestureListener ptsPlayerGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			CLog.d("[onSingleTapUp]");
			showControlView(!isControlViewVisible);
			return super.onSingleTapUp(e);
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			CLog.d("[onDoubleTap]");
			// Double tap leaves the mode only while the touch lock is off and no loading overlay
			// is shown; otherwise the gesture is ignored.
			if (!isTouchLock && loadingLayout == null) {
				if (isPitch) {
					setPitchController(false);
				} else if (isStrikezone) {
					selectStrikeZone(false);
				}
			}
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			CLog.d("[onDown]");
			// Returning true from onDown lets GestureDetector keep tracking the gesture; with
			// false the single and double tap callbacks above would not be delivered.
			return true;
		}
	};

	/**
	 * Counts finished IMCS replies for the current five-channel request.
	 * resultOfFiveChannelRequest proceeds only when it reaches 2, meaning both the channel list
	 * and the play IP reply have arrived, and then resets it.
	 */
	private int requestFiveChannelIdx = 0;
	/**
	 * Raw body of the channel list reply; paired with resultFiveChnlIP when both replies are in.
	 */
	private String resultFiveChList = "";
	private String resultFiveChnlIP = "";
	// 서브뷰 Surfaceview 유무 확인을 위한 변수
	private boolean isCreatedSinkSubSurface = false;
	/**
	 * 1-based sub-view position, or -1 when none. onCreatedSurfaceview stores index + 1 while
	 * onSelectedSinkViewBtn stores its index unchanged. The continue-on-TV event maps 1 to Home, 2
	 * to Outfield, 3 to Third and 4 to First.
	 */
	private int sinkSubIndex = -1;
	// 서브뷰 Surfaceview 유무 확인을 위한 변수
	private boolean isCreatedOmniSubSurface = false;
	/**
	 * Non-null while the friend-chatting tutorial overlay is attached. showPopupTutorialView
	 * returns early while it is set, so repeated calls never stack overlays.
	 */
	private BPFullPlayerPopupTutorialView popupTutorialView = null;
	//듀얼 메인 튜토리얼 팝업
	private DualMainTutorialView dualMainTutorialView = null;
	// 5G Live 가이드
	private BBLive5GGuideController live5GGuideController = null;
	//Live FastonAir 가이드
	private BBLiveFastOnairGuideController liveFastOnairGuideController = null;

	// Foldable bottom controller visibility changes resize the player and the background view.
	private BBFoldableLiveBottomController.BBFoldableLiveBottomListener foldableLiveBottomListener = new BBFoldableLiveBottomController.BBFoldableLiveBottomListener() {
		@Override
		public void onChangeVisibility(int visibility) {
			if (controllerListener != null) {
				// Omniview, foldable multiview and strike zone each choose their own player size,
				// so bottom bar visibility changes leave the size alone in those modes.
				if (isOmniViewVisible || isVisibleFoldableMultiView || isStrikezone) {
					return;
				}
				// Size types used here: 0 full screen, 1 normal, 2 pitch split layout, 4 unfolded
				// live. For example on an unfolded device outside pitch mode with a live channel
				// the result is 4, while on a folded device in non-full-screen it stays 1.
				int sizeType = isFullScreen ? 0 : 1;
				if (isFoldableDeviceUnFolding) {
					if (isPitch) {
						sizeType = 2;
					} else if (mPlayerInfo.isLive()) {
						sizeType = 4;
					}
				}
				controllerListener.onChangePlayerSizeType(sizeType);
			}
			// The background view is re-laid for the bar's new visibility even when no listener is
			// set, so the side buttons follow the bar's height.
			int usableLcdWidth = BaseballUIUtils.getUsableLcdWidth(true);
			if (foldableControllerBackgroundView != null) {
				foldableControllerBackgroundView.setLayoutFoldableUnFoldingLiveView(visibility == View.VISIBLE, usableLcdWidth);
			}
		}
	};
	/**
	 * Mode given to the constructor. playerMode is rewritten for chatting and multiview, so
	 * setChattingMode restores from this value, and special-game checks use it to know whether the
	 * session started as FULL_LIVE_SPECIAL2.
	 */
	private PlayerInterface.PLAYER_MODE initPlayerMode;


    public BPFullPlayerLiveController(Context context, BPBaseControllerLayout baseControllerLayout, ArrayList<BPPlayerInfo> playInfoList, PlayerInterface.PLAYER_MODE playerMode, CommonControllerListener listener, FullControllerListener fullListener) {
		// The common controller builds controllerTopMenu, controllerLayout and the listeners here;
		// every widget set up below depends on them.
		super(context, baseControllerLayout, playInfoList, playerMode, listener, fullListener);
		initPlayerMode = playerMode;
		// Both arrays have five entries and are indexed by the same five-channel selection index
		// (0 to 4).
		audioTrackPid = new int[]{1002, 1003, 1004, 1005, 1006};
		fiveChannelServiceIds = new String[]{"667", "692", "613", "618", "622"};
		// Fold state is captured once here; changeFoldableFoldingUnFolding reads it again on each
		// fold change.
		isFoldableDeviceUnFolding = PhoneConfigInfo.isFoldableDeviceUnfolding();
		if( initPlayerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2 || mPlayerInfo.isSpecialLive() || BaseballPlayerSetting.getInstance().isMlbMode() ||
			BaseballPlayerSetting.getInstance().isABLMode() || BaseballUIUtils.isIsInnerService() ) {
			// Special2, special live, MLB, ABL and inner service don't run the AR glass mode.
			isARGlassRunning = false;
		} else {
			isARGlassRunning = ARGlassManager.getInstance().isRunning();
		}

		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				//부모 컨트롤러 초기화 이후 하위 컨트롤러 초기화
				setBackLayout();
				// setBackLayout has already created foldableControllerBackgroundView, which
				// setSideButtonMenu needs for its buttons. The bottom, multiview, 5CH, timemachine
				// and side menu widgets come before the omniview, sink, reverse-play and foldable
				// controllers that later code shows alongside them.
				setFoldableBottomController();
				setSideButtonMenu();
				setBottomView();
				setMultiviewLayout();
				set5CHMultiviewLayout();
				setTimemachineView();
				setSideMenuController();
				setOmniViewController();
				setSinkViewController();
				setReversePlayView();
				setFoldableMultiViewController(); // 폴더블 멀티뷰 컨트롤러 생성
				setFoldableExpandController();
				// Applies the top menu for the starting channel, then sets its quality to the one
				// the full listener reports as the current live quality.
				setDefaultTopMenu(BPFullPlayerLiveController.this.mPlayerInfo);
				if (BPFullPlayerLiveController.this.fullListener != null) {
					CudoPlayerController.PlayerQuality defaultQuality = BPFullPlayerLiveController.this.fullListener.getLiveQuality();
					BPFullPlayerLiveController.this.controllerTopMenu.setDefaultQuality(defaultQuality);
				}
			}
		});

		// Runs after the UI block above has been handed to the UI thread; it needs only
		// controllerTopMenu, which the super constructor already created.
		showWingActivityIfPossible();
		showARGlassActivityIfPossible();

		// Only wing and AR glass devices receive the bus events handled below. The isRegistered
		// check is needed because greenrobot EventBus throws when the same subscriber registers
		// twice.
		if (DualManager.getInstance().isWingDevice()) {
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
		} else if (isARGlassRunning == true) {
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
		}

		// Special live sessions skip both schedule requests, so requestServer stays 0 and
		// initEPGData is not triggered from here.
		if (mPlayerInfo.isSpecialLive() == false && playerMode != PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2 ) {
			requestVODSchedule();
			requestTodaySchedule();
		}
		if (mPlayerInfo.isSpecialLive() == false) {
			// Fetches the game nickname for every non-special session, including
			// FULL_LIVE_SPECIAL2.
			requestS2iGameUserInfo();
		}
		// Chatting is initialised for every session, because the top menu's chat buttons can be
		// pressed in any live mode.
		PlayerInterface.getInstance().initChatting(mContext);
	}

	private void showARGlassActivityIfPossible() {
		// Does nothing unless the constructor found the AR glass running. The listener hands the
		// current play list and channel to BBNrealActivityBase each time the glass activity
		// launches, and then the glass mode is started on this activity.
		if(isARGlassRunning == true) {
			ARGlassManager.getInstance().setListener(new ARGlassManager.ARGlassManagerInterface() {
				@Override
				public void onARGlassActivityLaunched(ComponentName activityComponentName) {
					BBNrealActivityBase.setPlayInfo(playInfoList, mPlayerInfo);
				}

				@Override
				public void onARGlassActivityClosed(ComponentName activityComponentName) {
				}

				@Override
				public void onARGlassServiceClosed() {

				}
			});
			ARGlassUtil.startARGlassMode((Activity) mContext);
		}
	}

	private void closeARGlassActivity() {
		// Stops the glass mode only when this controller started it; closeFullPlayer calls it
		// before the common close.
		if(isARGlassRunning == true) {
			ARGlassUtil.stopARGlassMode();
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN) // EventBus 에 의해 main thread 로 호출된다.
	public void onEventBus(BBEventBusNrealActivity event){
		CLog.d(CLASS + " onEventBus BBEventBusNrealActivity : " + event.getType());
		// Only the glass's play request is handled; every other event type is ignored.
		switch (event.getType()) {
			case EVENT_NREAL_LEFT_ON_SEND_PLAY:
				// A channel change is already in progress, so this request is dropped instead of
				// queued; the flag clears on STATE_PLAY or on a failed change.
				if (mPreventFrequentZapping) {
					CLog.d("EVENT_NREAL_LEFT_ON_SEND_PLAY ignore");
					return;
				}
				final String[] array_id = event.getmOnSendPlayArrayId();
				// Any running ad is ended before the channel switch so its cue state does not
				// carry over to the new channel.
				onAdEvent_finished();
				for (int i = 0; i < array_id.length; i++) {
					CLog.d("info. player number( " + i + " ). id( " + array_id[i] + " ).");
				}
				// Leave the chat, then switch the main player to the channels sent from the glass.
				new Handler().postDelayed(new Runnable() {
					// After the 100 ms delay chatting is left first, with the special-game flag
					// true only when the session started as FULL_LIVE_SPECIAL2, and then the
					// player switches to the IDs sent by the glass.
					public void run() {
						PlayerInterface.getInstance().exitChatting(mContext, mPlayerInfo, initPlayerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2 ? true : false);
						changePlayerInfo(array_id);
					}
				}, 100);
				break;
			default:
				break;
		}
	}


	// 조건에 만족하면 wing activity 띄운다
	// return : 조건이 만족하지 못하면 false, 띄웠으면 true
	private boolean showWingActivityIfPossible()  {
		// Special live, FULL_LIVE_SPECIAL2, MLB and ABL never use the wing activity, and the top
		// menu button is left as it is for them.
		if (this.playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2 ||
				mPlayerInfo.isSpecialLive() || BaseballPlayerSetting.getInstance().isMlbMode() || BaseballPlayerSetting.getInstance().isABLMode()) {
			CLog.d("showWingActivityIfPossible false because speciallive or mlb or abl");
			return false;
		}

		// setWingButtonState receives 0 when the wing activity cannot be shown or the sub display
		// is already in use, 2 after a successful launch and 1 after a failed one. The swivel and
		// wing activity handlers below also use 0, 1 and 2.
		if (DualManager.getInstance().isWingDevice()) {
			if( DualManager.getInstance().canShowWingActivity() == false ||
					DualManager.getInstance().isMainShowingSubDisplay(mContext)) {
				controllerTopMenu.setWingButtonState(0);
				return false;
			}

			// The launch intent carries the game key looked up from the current service ID; the
			// schedule store has to be loaded for the key to be found.
			String gameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(mPlayerInfo.getContentID());
			Intent intent = BBWingActivity.getLaunchIntent(mContext, gameKey);
			boolean promoteResult = DualManager.getInstance().showWingSubActivity(mContext, intent);
			if (promoteResult) {
				controllerTopMenu.setWingButtonState(2);
				return true;
			} else {
				controllerTopMenu.setWingButtonState(1);
			}
		}
		return false;
	}

	@Subscribe(threadMode = ThreadMode.MAIN) // Wing 단말의 swivel 상태 변경 이벤트.
	public void onEventBus(LGEDeviceWingEventBus event){
		CLog.d(CLASS + " onEventBus LGEDeviceWingEventBus : " + event.getType()+ " / " + event.getState());
		if (event.getType() == LGEDeviceWingEventBus.EventType.EVENT_ON_SWIVEL_STATE_CHANGED) {
			// Only swivel states 101 and 201 are acted on: 101 tries to show the wing activity and
			// 201 resets the top button to 0.
			switch (event.getState()) {
				case 100:
					// nothing
					break;
				case 200:
					// nothing
					break;
				case 101:
					showWingActivityIfPossible();
					break;
				case 201:
					controllerTopMenu.setWingButtonState(0);
					break;
				default:
					// nothing
					break;
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN) // Wing activity 시작 / 종료 이벤트.
	public void onEventBus(BBEventBusWingActivity event){
		CLog.d(CLASS + " onEventBus BBEventBusWingActivity : " + event.getType());
		// Keeps the top menu wing button in step with the wing activity: 1 after it finishes, 2
		// after it starts.
		switch (event.getType()) {
			case EVENT_FINISHED_WING_ACTIVITY:
				controllerTopMenu.setWingButtonState(1);
				break;
			case EVENT_STARTED_WING_ACTIVITY:
				controllerTopMenu.setWingButtonState(2);
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressedEvent() {
		// Each check below consumes the back key and returns, so their order is the priority:
		// guides, foldable multiview, touch lock, timemachine, pitch, strike zone, multi or 5CH,
		// chatting, side menu, omniview, sinkview, and only then the split-mode double press or
		// the common handler.
		if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP) {
			CLog.d("onBackPressedEvent > STATE_STOP");
			return;
		}

		// A first-run guide still on screen takes the back key before anything else.
		if( dualMainTutorialView != null ) {
			removeDualGuide();
			return;
		}

		if( live5GGuideController != null ) {
			removeLive5GGuide();
			return;
		}

		if( isVisibleFoldableMultiView == true ) {
			showFoldableMultiView(false);
			return;
		}

		// While touch-locked, only the guides and the foldable multiview above can be closed with
		// back.
		if (isTouchLock) return;

		if (isTimemachine) {
			// While loading is shown the key is still consumed, but the timemachine stays open.
			if(loadingLayout == null) {
				setPlayerTimemachine(false, -1);
			}
			return;
		}

		if (isPitch) {
			setPitchController(false);
			return;
		}

		if (isStrikezone) {
			selectStrikeZone(false);
			return;
		}

		// In multi mode back collapses to one channel: the 5CH grid switches to the channel mapped
		// from the selected tile, and the normal grid keeps only the selected entry.
		if (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI) { // fullplayer multiview / 5CH
			if (mPlayerInfo.isIs5CH()) { // 5CH
				// back to one channel.
				goFullplayFromeFiveChannel(controllerCH5Multiview.getSelectedIndex());
			} else {
				// mPlayerInfo becomes the selected tile's info and the list is rebuilt with that
				// single entry, so setPlayerInfos restarts the player on it without zapping.
				BPPlayerInfo playerInfo = playInfoList.get(controllerMultiview.getSelectedIndex());
				// single play.
				mPlayerInfo = new BPPlayerInfo();
				mPlayerInfo = playerInfo;
			 	playInfoList.clear();
			 	playInfoList.add(mPlayerInfo);
				setPlayerInfos(playInfoList, false);
			}
			return;
		}

		// In either chat mode back only leaves the chat; exitChatting is expected to bring the
		// controller back through setChattingMode(false, ...).
		if (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_CHATTING || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_FRIEND_CHATTING) {
			PlayerInterface.getInstance().exitChatting(mContext, mPlayerInfo, initPlayerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2 ? true : false);

			return;
		}

		// Any open side menu is closed by back; omniview is only considered when no menu is open.
		if (sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
			hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, sideMenuWidth); //side menu 모두 닫기.
			return;
		} else {
			if (isOmniViewVisible) {
				if(loadingLayout == null) {
					showOmniViewController(false, false);
				}
				return;
			}
		}

		// Sink view is closed with position -1; like the timemachine, the key is consumed even
		// while loading blocks the exit.
		if (isSinkViewVisible == true) {
			if(loadingLayout == null) {
				showSinkViewController(false, -1);
			}
			return;
		}

		if (DualManager.getInstance().getMainActivityInterface() != null &&  DualManager.getInstance().getMainActivityInterface().isSplitMode()) {
			// Split mode: the first back key only shows a notice, a second one within 2 seconds goes back.
			if( doubleBackKeyChecker == false ) {
				doubleBackKeyChecker = true;
				// The toast is built on a context for the default display so it appears there
				// while the activity runs in split mode.
				Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				Toast.makeText(mContext.createDisplayContext(display), R.string.bb_dual_history_back_noti,Toast.LENGTH_LONG).show();

				// Resets the flag 2000 ms later; a second press inside that window falls to the
				// common handler, and closeFullPlayer then sees the flag still set.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						doubleBackKeyChecker = false;
					}
				}, 2000);
			} else {
				super.onBackPressedEvent();
			}
		} else {
			super.onBackPressedEvent();
		}
	}

    @Override
    protected void closeFullPlayer() {
        // An open side menu is animated closed with its own type before the player goes away.
        if (sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
            hideSideMenuController(sideMenuType, sideMenuWidth);
        }
        if (DualManager.getInstance().getMainActivityInterface() != null) {
            if (DualManager.getInstance().getMainActivityInterface().isSplitMode()) {
                // The dual main activity is asked to finish only when the close follows a second
                // back press in split mode, that is while doubleBackKeyChecker is still true.
                if (doubleBackKeyChecker) {
                    DualManager.getInstance().getMainActivityInterface().onMainRequestedFinish();
                }
            }
        }

        if (foldableLiveBottomController != null) {
            foldableLiveBottomController.removeView();
        }

        // The AR glass mode ends before the common close so the glass activity does not outlive
        // the player.
        closeARGlassActivity();

        super.closeFullPlayer();
    }


    @Override
    protected void controllerViewEvent(BPBaseControllerView.CONTROLLER_EVENT event, Object data) {
        // These three stay empty; the two location fields are passed as-is to every statistics
        // call below, and chattingId decides whether chatting can open.
        String chattingId = "";
        String sendLocation = "";
        String sendCustom1 = "";

        switch (event) {
            case POPUPPLAYER:
                showPopupPlay();
                break;
            case MULTI:
                // On an unfolded foldable the inline foldable multiview opens after any match list
                // menu is closed; otherwise the multiview list loads in the left side menu.
                if (isFoldableDeviceUnFolding) {
                    hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST, sideMenuWidth);
                    showFoldableMultiView(true);
                } else {
                    loadSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MULTILIST, true);
                }
                break;
            case CH_5:
                // requestFiveChannelInfo shows its own error toast and clears the 5CH flag when no
                // five-channel service ID is known, so the return value is not needed here.
                requestFiveChannelInfo();
                break;
            case WING:
                // If the wing activity is running, a finish request is posted on the bus; the top
                // button is not changed here but by the FINISHED event handler.
                if (BBWingActivity.mIsRunning) {
                    EventBus.getDefault().post(
                            new BBEventBusWingActivity(BBEventBusWingActivity.EventType.EVENT_FINISH_WING_ACTIVITY));
                } else {
                    if (!showWingActivityIfPossible()) {
                        // The notice is shown only when showWingActivityIfPossible returned false,
                        // which covers special sessions, non-wing devices and failed launches.
                        Toast.makeText(
                                mContext,
                                "\uD655\uC7A5\uBAA8\uB4DC\uB97C \uC774\uC6A9\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4.\n\uAE30\uAE30\uB97C \uD3BC\uCE5C \uD6C4 \uB2E4\uC2DC \uC2DC\uB3C4\uD574\uC8FC\uC138\uC694.",
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case SET_RELAY:
                break;
            case DUAL: {
                // Split mode needs API 26 or later; on older versions this event does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (DualManager.getInstance().getMainActivityInterface() != null) // 이중화 상태
                    {
                        // 이중화 종료

                        // Main Activity 를 종료한다.
                        DualManager.getInstance().getMainActivityInterface().onMainRequestedFinish();

                        prepareSingleMode();
                    } else {
                        if (DualManager.getInstance().isEnableDual()) {
                            // 이중화 시작
                            Intent intent = DualMainActivity.getLaunchIntent(mContext, mPlayerInfo.getContentID());
                            boolean isSuccess = DualManager.getInstance().startActivityAtDual(mContext, intent);

                            // The dual buttons are enabled again only when the launch failed; on
                            // success prepareSplitmode takes over the UI.
                            controllerTopMenu.setDualButtonsState(!isSuccess);

                            if (isSuccess) {
                                prepareSplitmode();
                            } else {
                                Toast.makeText(mContext, "스플릿모드를 사용할 수 없습니다.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mContext, "스플릿모드를 사용할 수 없습니다.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
            break;
            case DUAL_SWITCH: {
                // Asks DualManager to move the player to the other display; no local state
                // changes.
                DualManager.getInstance().moveToDisplay();
            }
            break;
            case FAST_ONAIR_ON: {
                // In split mode the dual main activity can veto the fast on-air switch. The top
                // button is then reset to the current channel and the method returns without
                // reaching the switch.
                if (DualManager.getInstance().isEnableDual()
                        && DualManager.getInstance().getMainActivityInterface() != null
                        && !DualManager.getInstance().getMainActivityInterface().onPossibleFastOnair()) {
                    Toast.makeText(mContext, mContext.getString(R.string.bb_message_no_service_splitmode_fastonair), Toast.LENGTH_SHORT).show();
                    controllerTopMenu.setFastonairButton(mPlayerInfo);
                    return;
                }

                // An active ad is ended first; setIsFastOnair(true, false) then switches to the
                // fast on-air channel without the first-on-air toast.
                onAdEvent_finished();
                setIsFastOnair(true, false);
            }
            break;
            case FAST_ONAIR_OFF:
                setIsFastOnair(false, false);
                break;

            case CHATTING_ON:
                // For FULL_LIVE_SPECIAL2 the chat ID comes from the special schedule entry for the
                // game key, and only when its chat flag equals "1" and the ID is non-null.
                if (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2) {
                    BBModelSpecialSchedule specialSchedule = BBS2iScheduleData.getInstance().getSpecialSchedule();
                    if (specialSchedule != null) {
                        BBModelSpecialSchedule.BBModelSpecialScheduleInfo scheduleInfo = specialSchedule.getSheduleWithGamekey(mPlayerInfo.getGameKey());
                        if (scheduleInfo != null) {
                            if (scheduleInfo.getChat_yn() != null && scheduleInfo.getChat_yn().equals("1")) {
                                if (scheduleInfo.getSandbird_id() != null) {
                                    chattingId = scheduleInfo.getSandbird_id();
                                }
                            }
                        }
                    }
                } else {
                    // On a fast on-air channel the chat ID is looked up through the regular
                    // service ID mapped from the fast on-air ID, since chat rooms are keyed by the
                    // regular service.
                    if (getNowPlayInfo().isFastOnair()) {
                        String fastOnairServiceId = BBS2iScheduleData.getInstance().getServiceIDWithFastOnairServiceID(mPlayerInfo.getContentID());
                        chattingId = BBS2iScheduleData.getInstance().getChattingIdWithServiceID(fastOnairServiceId);
                    } else {
                        chattingId = BBS2iScheduleData.getInstance().getChattingIdWithServiceID(mPlayerInfo.getContentID());
                    }
                }

                // Chatting opens only with a non-empty ID; the statistics event below is sent
                // whether or not it opened.
                if (chattingId != null && chattingId.length() != 0) {
                    PlayerInterface.getInstance().showChatting(mContext, mPlayerInfo, false);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.bb_message_cannot_use_chatting), Toast.LENGTH_LONG).show();
                }
                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", sendLocation, "", "", "", "", "", sendCustom1, "B053", mPlayerInfo.getContentID(), "", "", "");
                break;
            case CHATTING_OFF:
                // The third argument tells exitChatting whether the session started as a special
                // game.
                PlayerInterface.getInstance().exitChatting(mContext, mPlayerInfo, initPlayerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2 ? true : false);
                break;

            // Friend chatting opens without any chat ID check.
            case FRIEND_CHATTING_ON:
                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", sendLocation, "", "", "", "", "", sendCustom1, "BB212", mPlayerInfo.getContentID(), "", "", "");
                PlayerInterface.getInstance().showChatting(mContext, mPlayerInfo, true);
                break;
            case FRIEND_CHATTING_OFF:
                PlayerInterface.getInstance().exitChatting(mContext, mPlayerInfo, false);
                break;

            case UPLUS_TV:
                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", sendLocation, "", "", "", "", "", sendCustom1, "BB223", "", "", "", "");

                // A login type of "3" gets a login popup instead; confirming it closes the full
                // player first and then opens the login page.
                if (BPUserInformation.getInstance().loginType.equals("3")) {
                    BBPopupUtil.showPoupupLogin((AppCompatActivity) mContext, new BaseballCommonDialog.BaseballCommonDialogListener() {
                        @Override
                        public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean optNotShown) {
                            switch (type) {
                                case BB_POPUP_BUTTON_TYPE_1: // 확인
                                    closeFullPlayer();
                                    PlayerInterface.getInstance().showLoginPage();
                                    break;
                            }
                        }
                    });
                } else {
                    // Despite its name, this holds the game key for the current service ID; it
                    // goes into the seamless request as its game key.
                    String serviceId = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(mPlayerInfo.getContentID());

                    BBSeamlessParam seamlessParam = null;
                    String jsonString = "";
                    StringBuilder message = new StringBuilder();

                    // The request type follows the active mode in priority order: timemachine with
                    // its current seek time, then sinkview with its position name, then omniview,
                    // and plain live otherwise. Extra notes are appended to the message in some
                    // cases.
                    if (isTimemachine == true) {
                        seamlessParam = new BBSeamlessParam(
                                BBSeamlessParam.SEAMLESS_REQUEST_TYPE.TIMEMACHINE)
                                .gameKey(serviceId)
                                .timemachine_time(controllerTimemachine.getCurrentSeekTimeStamp());

                        if (controllerTimemachine.isDataAvailable()) {
                            message.append("\n\uB2E8, TV\uB85C\uB294 \uC8FC\uC694\uC7A5\uBA74 \uC911 \uB4DD\uC810 \uC7A5\uBA74\uB9CC \uC774\uC5B4 \uBCFC \uC218 \uC788\uC2B5\uB2C8\uB2E4.");
                        } else {
                            message.append("\n\uB2E8, TV\uB85C\uB294 \uC8FC\uC694\uC7A5\uBA74 \uC911 \uB4DD\uC810 \uC7A5\uBA74\uB9CC \uC774\uC5B4 \uBCFC \uC218 \uC788\uC2B5\uB2C8\uB2E4. \uB4DD\uC810 \uC7A5\uBA74\uC774 \uC5C6\uB294 \uACBD\uC6B0 \uC2E4\uC2DC\uAC04 \uC911\uACC4\uD654\uBA74\uC774 \uB098\uD0C0\uB0A9\uB2C8\uB2E4.");
                        }

                    } else if (isSinkViewVisible == true) {
                        String position = "";
                        String[] posList = new String[]{"Home", "Outfield", "Third", "First"};
                        // sinkSubIndex is 1-based, so for example 3 selects posList[2], "Third";
                        // values outside 1 to 4 send an empty position.
                        if (sinkSubIndex > 0 && sinkSubIndex <= posList.length) {
                            position = posList[sinkSubIndex - 1];
                        }
                        seamlessParam = new BBSeamlessParam(
                                BBSeamlessParam.SEAMLESS_REQUEST_TYPE.OMNIVIEW)
                                .gameKey(serviceId)
                                .omniview_position(position);

                        // sinkSubIndex 4 (First) gets an extra note; the omniview branch below
                        // adds the same note unconditionally.
                        if (sinkSubIndex - 1 == 3) {
                            message.append("\n\uB2E8, TV\uC5D0\uC11C\uB294 \uD3EC\uC9C0\uC158\uBCC4\uC601\uC0C1\uBCF4\uAE30-1\uB8E8\uBCF4\uAE30\uB97C \uC2DC\uCCAD\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4.");
                        }

                    } else if (isOmniViewVisible == true) {
                        seamlessParam = new BBSeamlessParam(
                                BBSeamlessParam.SEAMLESS_REQUEST_TYPE.OMNIVIEW)
                                .gameKey(serviceId);
                        message.append("\n\uB2E8, TV\uC5D0\uC11C\uB294 \uD3EC\uC9C0\uC158\uBCC4\uC601\uC0C1\uBCF4\uAE30-1\uB8E8\uBCF4\uAE30\uB97C \uC2DC\uCCAD\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4.");
                    } else {
                        seamlessParam = new BBSeamlessParam(
                                BBSeamlessParam.SEAMLESS_REQUEST_TYPE.LIVE)
                                .gameKey(serviceId);
                    }

                    if (seamlessParam != null) {
                        jsonString = seamlessParam.build();
                        // Nothing is sent and no message is shown when the parameter builds to an
                        // empty string.
                        if (!BPStringUtils.isEmpty(jsonString)) {

                            // The fixed request notice goes in front so that any mode note built
                            // above follows it in the success toast.
                            message.insert(0, "U+tv로 이어보기를 요청했습니다.");

                            // The request is sent with the user's sa id and set-top MAC from
                            // BPUserInformation; the result arrives through the listener below.
                            BBSeamlessManager.sendToTv((AppCompatActivity) mContext,
                                    BPUserInformation.getInstance().getSa_id(),
                                    BPUserInformation.getInstance().getStb_mac(),
                                    jsonString,
                                    new BBSeamlessManager.SeamlessResultListener() {
                                        @Override
                                        public void onSendToTvResult(BBSeamlessManager.SEAMLESS_RESULT_TYPE result, NSCJoinViewModel joinViewModel) {
                                            CLog.d("onSendToTvResult : " + result);
                                            // SUCCESS shows the built message, NOT_CONNECTED
                                            // offers pairing, IS_TVFREE shows a notice dialog, and
                                            // any other result shows the failure toast.
                                            if (result == BBSeamlessManager.SEAMLESS_RESULT_TYPE.SUCCESS) {
                                                Toast.makeText(mContext, message.toString(), Toast.LENGTH_SHORT).show();
                                            } else if (result == BBSeamlessManager.SEAMLESS_RESULT_TYPE.NOT_CONNECTED) {
                                                BBPopupUtil.showNotPaired((AppCompatActivity) mContext, new BaseballCommonDialog.BaseballCommonDialogListener() {
                                                    @Override
                                                    public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean optNotShown) {
                                                        switch (type) {
                                                            case BB_POPUP_BUTTON_TYPE_1: // 페어링 하기
                                                                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", sendLocation, "", "", "", "", "", sendCustom1, "BB224", "", "", "", "");
                                                                closeFullPlayer();
                                                                PlayerInterface.getInstance().showPairingPage();
                                                                break;
                                                            case BB_POPUP_BUTTON_TYPE_2:
                                                                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", sendLocation, "", "", "", "", "", sendCustom1, "BB225", "", "", "", "");
                                                                break;
                                                        }
                                                    }
                                                });
                                            } else if (result == BBSeamlessManager.SEAMLESS_RESULT_TYPE.IS_TVFREE) {
                                                BBPopupUtil.showPopupDialog(
                                                        (AppCompatActivity) mContext,
                                                        "알림",
                                                        R.string.bb_message_seamless_tvfree,
                                                        "닫기",
                                                        null,
                                                        new BaseballCommonDialog.BaseballCommonDialogListener() {
                                                            @Override
                                                            public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean optNotShown) {
                                                            }
                                                        }
                                                );
                                            } else {
                                                Toast.makeText(mContext, R.string.bb_message_seamless_joinview_fail, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                            );
                        }
                    }
                }
                break;
            default:
                // Events not handled above, such as the common player buttons, go to the common
                // controller.
                super.controllerViewEvent(event, data);
                break;
        }
    }

    @Override
    public void changePlayerInfo(BPPlayerInfo info) {
        // The common controller updates its own state first; a non-null info then goes through the
        // string-array overload, so the zapping throttle and the list rebuild apply to it as well.
        super.changePlayerInfo(info);

        if (info != null) {
            changePlayerInfo(new String[]{info.getContentID()});
        }
    }

    @Override
    protected void setDefaultTopMenu(BPPlayerInfo playerInfo) {
        // The live button set is applied on top of the common top menu for the given channel.
        super.setDefaultTopMenu(playerInfo);
        controllerTopMenu.setButton(playerInfo);
    }

    public void setChattingMode(boolean isChattingMode, boolean isFriendChatting) {
        // Read from initPlayerMode because playerMode is overwritten just below.
        boolean isSpecialGame = (initPlayerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2);

        if (isChattingMode) {
            // Entering chat hides the side buttons, bottom bar and scale-off button and switches
            // the player to the chatting size type.
            playerMode = isFriendChatting ? PlayerInterface.PLAYER_MODE.FULL_LIVE_FRIEND_CHATTING : PlayerInterface.PLAYER_MODE.FULL_LIVE_CHATTING;
            controllerTopMenu.setChattingTopMenu(true, isFriendChatting);
            setLeftSideBtnVisibility(View.GONE);
            setRightSideBtnVisibility(View.GONE);
            controllerBottom.setVisibility(View.GONE);
            scaleFullOffBtn.setVisibility(View.GONE);
            // player size type: chatting view only
            controllerListener.onChangePlayerSizeType(BPPlayerLayout.PLAYERVIEW_SIZE_TYPE_CHATTING);

            // On an unfolded foldable (non-special) the foldable bottom bar is hidden with
            // INVISIBLE so that leaving chat can bring it back.
            if (!isSpecialGame && PhoneConfigInfo.isFoldableDevice() && isFoldableDeviceUnFolding == true) {
                if (foldableLiveBottomController != null && foldableLiveBottomController.getVisibility() == View.VISIBLE) {
                    foldableLiveBottomController.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Leaving chat restores the mode the controller started with, not the mode that was
            // active before chat.
            playerMode = initPlayerMode;
            controllerTopMenu.setChattingTopMenu(false, isFriendChatting);
            setDefaultTopMenu(mPlayerInfo);
            boolean isSplitMode = false;
            // Split mode is detected only when dual is enabled and a dual main activity exists.
            if (DualManager.getInstance().isEnableDual() && DualManager.getInstance().getMainActivityInterface() != null) {
                if (DualManager.getInstance().getMainActivityInterface().isSplitMode()) {
                    isSplitMode = true;
                }
            }

            // Special games do not change the side buttons or bottom bar here, leaving whatever
            // state they had.
            if (!isSpecialGame) {
                if (isSplitMode) {
                    setLeftSideBtnVisibility(View.GONE);
                    setRightSideBtnVisibility(View.GONE);
                    controllerBottom.setVisibility(View.GONE);
                } else {
                    setLeftSideBtnVisibility(View.VISIBLE);
                    setRightSideBtnVisibility(View.VISIBLE);
                    controllerBottom.setVisibility(View.VISIBLE);
                }
            }
            scaleFullOffBtn.setVisibility(View.VISIBLE);
            showControlView(true);
            // player size type: 0 full screen, 1 normal, 4 unfolded foldable
            int sizeType;
            // For example a folded device not in full screen gets size type 1, and any unfolded
            // device gets 4.
            if (isFoldableDeviceUnFolding == false) {
                sizeType = isFullScreen ? 0 : 1;
            } else {
                sizeType = 4;
            }
            controllerListener.onChangePlayerSizeType(sizeType);

            if (!isSpecialGame && PhoneConfigInfo.isFoldableDevice() && isFoldableDeviceUnFolding == true) {
                if (foldableLiveBottomController != null && foldableLiveBottomController.getVisibility() != View.VISIBLE) {
                    foldableLiveBottomController.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    public void changeActivityLifeCycle(BPUtils.PLAYER_ACTIVITY_STATE state) {
        // The common controller handles the lifecycle change first; the stored state then drives
        // sink, omniview and strike zone restarts below.
        super.changeActivityLifeCycle(state);
        this.activityState = state;

        // Activity stop / start 일때
        if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP || activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_START) {

            if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP) {
                // On stop the glass is put into top-only mode with no activity; on start it is
                // released with this activity.
                if (isARGlassRunning) ARGlassUtil.setTopOnlyMode(null, true);
            } else if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_START) {
                // Returning to the foreground allows orientation changes only when no exclusive
                // mode, guide, lock, loading, multi mode, side menu or open top-menu popup is
                // active.
                if (isTimemachine || isOmniViewVisible || isVisibleFoldableMultiView || isSinkViewVisible || isPitch || isStrikezone || fullCommonGuideView != null || isTouchLock || isShowLoading || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI ||
                        sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING|| controllerTopMenu.isMoreButtonOpen() || controllerTopMenu.isRateButtonOpen()) {
                    canChangeOrientation = false;
                } else {
                    canChangeOrientation = true;
                }
                if (isARGlassRunning) ARGlassUtil.setTopOnlyMode((Activity)mContext, false);
            }

            if(isFoldableDeviceUnFolding) {
                // The foldable multiview is told whether the activity stopped, but only while the
                // device is unfolded.
                if (foldableMultiViewController != null)
                    foldableMultiViewController.setChangeActivityState(activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP);

            }

            // The timemachine mini player follows the activity: started on STATE_START and stopped
            // on STATE_STOP.
            if (isTimemachine) {
                if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_START) {
                    controllerTimemachine.startMiniPlayer();
                } else if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP) {
                    controllerTimemachine.stopMiniPlayer();
                }
            }

            // Sink View가 동작되었을 경우, Sink View 초기화가 발생하였을 수도 있기 때문에, 다시 SinkView 시작.
            if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_START) {
                if (isSinkViewVisible) {
                    startSinkView();
                } else if (!isOmniViewVisible) {
                    // With neither sinkview nor omniview active nothing waits for a restart, so
                    // the state goes straight to STATE_ALIVE.
                    activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;
                }
            }

            // 채팅 모드에서 stop 시 채팅 종료
            if ((playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_CHATTING || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_FRIEND_CHATTING)) {
                // Chat sessions end when the activity stops.
                if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP) {
                    PlayerInterface.getInstance().exitChatting(mContext, mPlayerInfo, initPlayerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2);
                }
            }

            // In strike zone mode a stop halts the player and tells the strike zone controller; a
            // start restarts the player and sets waitStrikezonePlayerResume so that
            // STATE_VRENDER_START tells the controller it runs again.
            if (isStrikezone) {
                if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP) {
                    controllerListener.onStopPlayer();
                    controllerStrikeZone.onStateChanged(true);
                } else {
                    waitStrikezonePlayerResume = true;
                    controllerListener.onStartPlayer();
                }
            }
        }
    }

    @Override
    public void destroyPlayer() {
        CLog.d("BPFullPlayerLiveController destroyPlayer");

        // Foldable widgets and chatting are released first; the side menu layout, which hangs off
        // the activity content rather than the controller layout, is removed on the main looper
        // afterwards.
        if(foldableLiveBottomController != null) {
            foldableLiveBottomController.removeView();
        }

        if(foldableMultiViewController != null) {
            foldableMultiViewController.releaseView();
        }

        PlayerInterface.getInstance().destroyChatting(mContext);

        // sideMenuLayout was added straight to the activity content, so it is detached from its
        // parent and dropped here. After this runnable, the bus registration is removed;
        // greenrobot EventBus only logs when the subscriber was never registered.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(sideMenuLayout != null){
                    sideMenuLayout.removeAllViews();
                    ViewGroup parent = (ViewGroup) sideMenuLayout.getParent();
                    if (parent != null){
                        parent.removeView(sideMenuLayout);
                    }
                    sideMenuLayout = null;
                }
            }
        });

        // Event Bus 해제
        EventBus.getDefault().unregister(this);
    }

    /**
     * 플레이어 상태 변경 수신
     */
    @Override
    public void changePlayerState(int _stateInfo, int _nMsg) {
        // _stateInfo is an ordinal of cudo.state; a value outside its range throws from
        // values()[...].
        state stateInfo = state.values()[_stateInfo];
        CLog.d("[FullLive] onECP : " + stateInfo);

        /* 멀티뷰 에러일때 예외처리 */
       if(playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI && stateInfo == state.STATE_ERROR) {
            // A multiview error skips the common handler and all the cases below. The fallback
            // runs on the main looper, so the mode is checked again inside in case the multiview
            // already closed.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    // The mode may have changed between posting and running, for example after a
                    // back press; in that case nothing is done.
                    if(playerMode != PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI) return;

                    Toast.makeText(mContext, pf_error_proc._get_string(_nMsg), Toast.LENGTH_LONG).show();
                    ArrayList<BPPlayerInfo> playInfos = new ArrayList<>();

                    // 멀티뷰 에러시 선택된 채널로 전환
                    if (mPlayerInfo.isIs5CH()) {
                        // For example selected tile 2 gives "613"; its external service ID and
                        // channel info are then looked up, and if either is missing the back key
                        // path collapses the grid instead.
                        String serviceID = fiveChannelServiceIds[controllerCH5Multiview.getSelectedIndex()];
                        CLog.d("Five Channel Service ID : " + serviceID);
                        String externalChannelServiceId = BBS2iScheduleData.getInstance().getServiceIdFromFiveChannel(serviceID);
                        if (BaseballUtils.isNull(externalChannelServiceId)) {
                            onBackPressedEvent();
                            return;
                        }
                        BBLiveChannelData.BBLiveChannelInfo channelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(mContext, externalChannelServiceId);
                        if(channelInfo == null) {
                            onBackPressedEvent();
                            return;
                        }
                        BPPlayerInfo playerInfo = new BPPlayerInfo();
                        playerInfo.setChannelInfo(mContext, channelInfo);
                        playInfos.add(playerInfo);
                    } else {
                        // A normal multiview falls back to the selected tile's existing info.
                        playInfos.add(playInfoList.get(controllerMultiview.getSelectedIndex()));
                    }

                    // Restarts the player without zapping on the single fallback channel, which
                    // also clears multi mode through setMultiviewLayoutCount.
                    setPlayerInfos(playInfos, false);
                }
            });
            return;
        }
        
        // The common controller handles the state next; a dual main activity then receives the
        // same state and message.
        super.changePlayerState(_stateInfo, _nMsg);

        if (DualManager.getInstance().getMainActivityInterface() != null) {
            DualManager.getInstance().getMainActivityInterface().onMainPlayerStateChanged(_stateInfo, _nMsg);
        }

        switch (stateInfo) {
            //-- v-rendering
            case STATE_PREPARE:
                // Timemachine seeking is off while the player prepares, buffers, seeks or fails,
                // and back on at play, render start, buffering done and seek done.
                controllerTimemachine.setSeekUse(false);
                break;

            case STATE_PREPARE_DONE:
                // A finished prepare always clears the stopped marker, which is what allows
                // startOmniView to attach sub-surfaces again.
                livePlayerState = FULL_LIVE_PLAYER_STATE_PREPARE_DONE;
                // With omniview visible a resumed activity becomes STATE_ALIVE, the only state in
                // which startOmniView continues.
                if (isOmniViewVisible) {
                    if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_RESUME) {
                        activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;
                    }
                } else {
                    // When a dual panoramic play was prepared, the sub screen on the other display
                    // starts once the main player is prepared and the activity is resumed or
                    // alive.
                    if ((activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_RESUME || activityState ==  BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE) && isPlayingWithDualPanoramic) {
                        startDualPanoramicSubScreen();
                    }
                }
                break;

            // 재핑 및 새로운 CH.의 첫 플레이 시작 시점
            case STATE_PLAY:
                // The main player's side of a zap is done; loading hides only when the foldable
                // multiview has also reported onEndZapping.
                if (isZapping) {
                    isZapping = false;
                    isMainEndZapping = true;

                    checkEndedZapping();
                }

                // Clearing mPreventFrequentZapping here lets the next channel change through once
                // the new channel actually plays.
                controllerTimemachine.setSeekUse(true);
                mPreventFrequentZapping = false;
                break;
            case STATE_VRENDER_START:

                // A pending strike zone entry is completed on the first rendered frame: in split
                // mode the dual main activity plays the strike zone on its sub display, otherwise
                // the strike zone layout opens here.
                if (waitStrikezoneShow) {
                    waitStrikezoneShow = false;

                    boolean isSplitModeOn = false;

                    if (DualManager.getInstance().isEnableDual() && DualManager.getInstance().getMainActivityInterface() != null) {
                        isSplitModeOn = DualManager.getInstance().getMainActivityInterface().isSplitMode();
                    }

                    if (isSplitModeOn) {
                        if (DualManager.getInstance().isEnableDual() && DualManager.getInstance().getMainActivityInterface() != null) {
                            DualManager.getInstance().getMainActivityInterface().onMainStrikezoneSubPlay();
                        }
                    } else {
                        showStrikezone(true);
                    }
                }

                // Set by changeActivityLifeCycle on start in strike zone mode; the first frame
                // after the restart tells the strike zone controller the player runs again.
                if (waitStrikezonePlayerResume) {
                    waitStrikezonePlayerResume = false;
                    controllerStrikeZone.onStateChanged(false);
                }

                controllerTimemachine.setSeekUse(true);
                break;

            case STATE_BUFFERING:
                controllerTimemachine.setSeekUse(false);
                break;
            case STATE_BUFFERING_DONE:
                controllerTimemachine.setSeekUse(true);
                break;
            case STATE_SEEK:
                controllerTimemachine.setSeekUse(false);
                break;
            case STATE_SEEK_DONE:
                controllerTimemachine.setSeekUse(true);
                break;

            case STATE_ERROR:
                controllerTimemachine.setSeekUse(false);
                break;
            case STATE_WARNING:
                // For warnings _nMsg is an ordinal of warning_msg; a failed omniview sub-player
                // closes omniview, and the same warning ends a dual panoramic play.
                warning_msg wrn_msg = warning_msg.values()[_nMsg];
                // CUSTOM FOR 옴니뷰
                if (wrn_msg == warning_msg.WRN_OMNIVIEW_SUB_ERROR && isOmniViewVisible) {
                    Toast.makeText(mContext, R.string.bb_toast_error_position_subview, Toast.LENGTH_LONG).show();
                    showOmniViewController(false, false);
                }

                //필드모드 패노라마 듀얼실패
                if (wrn_msg == warning_msg.WRN_OMNIVIEW_SUB_ERROR && isPlayingWithDualPanoramic) {
                    failStartDualPanoramic();
                }
                break;
            // The first sub-view frame hides the omniview placeholder image and, for a dual
            // panoramic play, reports success to the dual main activity.
            case STATE_PLAY_SUBVIEW:
                if (isOmniViewVisible) {
                    foldableOmniviewController.hideDefaultImg();
                }

                if (isPlayingWithDualPanoramic) {
                    DualManager.getInstance().getMainActivityInterface().onPanoramicPlayResult(true);
                }
                break;
            case STATE_REPORT:
                CLog.d("[OnECPEvent] STATE_REPORT : " + _nMsg);
                break;
        }

        // 동영상 광고 노출 예외 처리 :
        // 1. 싱크뷰, 멀티뷰, 타임머신, 피치, 스트라이크 존, 멀티 모드
        // 2. LG 유플러스 사용자이고 동영상 요금제 가입 상태에서 WIFI 가 아닐때 광고 출력 X
        boolean isLGUNetworkBlockAD = (BaseballPlayerSetting.getInstance().isUserLGU() && BPUserInformation.getInstance().isJoinVideoPlan() && BPUtils.getNetwork(mContext) != BPUtils.NetworkState.NETWORK_STATE_WIFI);
        if (isLGUNetworkBlockAD) {
            CLog.d("LG user & videoplan & no wifi -> no ad");
        }
        // Ads stay hidden in sinkview, foldable multiview, timemachine, pitch, strike zone and
        // multi mode, and when the network rule above blocks them.
        boolean isVisibleAD = (!isSinkViewVisible && !isVisibleFoldableMultiView && !isTimemachine && !isPitch && !isStrikezone && !(playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI) && !isLGUNetworkBlockAD);

        if (isVisibleAD) {
            // Player view 0 is the main player, which is the one that draws the live ad cues.
            BPPlayerView playerView = controllerListener.getPlayerView(0);
            switch (stateInfo) {
                case STATE_PREPARE_CUE_OUT: {
                    controllerListener.onPlayerPrepareCueOut();
                }
                break;

                case STATE_CUE_OUT: {
                    // The player view switches to the ad only when the listener reports that the
                    // cue-out was taken.
                    boolean isConnectCueOut = controllerListener.onPlayerCueOut();
                    if (isConnectCueOut)
                        playerView.liveCueOut();
                }
                break;

                case STATE_PREPARE_CUE_IN: {
                    controllerListener.onPlayerPrepareCueIn();
                }
                break;

                case STATE_CUE_IN: {
                    controllerListener.onPlayerCueIn();
                    playerView.liveCueIn();
                }
                break;

            }
        }

        // The reverse-play view receives every state, including multiview errors that did not
        // return above.
        if (mReversePlayView != null) {
            mReversePlayView.onEcpEvent(_stateInfo, _nMsg);
        }
    }

    private void addTestBtns() {
        Button btnP_CUEOUT = new Button(mContext);
        btnP_CUEOUT.setText("P-CUEOUT");
        btnP_CUEOUT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePlayerState(state.STATE_PREPARE_CUE_OUT.ordinal(),0);
            }
        });

        Button btnCUEOUT = new Button(mContext);
        btnCUEOUT.setText("CUEOUT");
        btnCUEOUT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePlayerState(state.STATE_CUE_OUT.ordinal(),0);
            }
        });

        Button btnP_CUEIN = new Button(mContext);
        btnP_CUEIN.setText("P-CUEIN");
        btnP_CUEIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePlayerState(state.STATE_PREPARE_CUE_IN.ordinal(),0);
            }
        });

        Button btnCUEIN = new Button(mContext);
        btnCUEIN.setText("CUEIN");
        btnCUEIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePlayerState(state.STATE_CUE_IN.ordinal(),0);
            }
        });

        controllerLayout.addView(btnP_CUEOUT);
        controllerLayout.addView(btnCUEOUT);
        controllerLayout.addView(btnP_CUEIN);
        controllerLayout.addView(btnCUEIN);

        ConstraintSet btnSet = new ConstraintSet();
        btnSet.clone(controllerLayout);
        btnSet.connect(btnP_CUEOUT.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        btnSet.connect(btnCUEOUT.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 100);
        btnSet.connect(btnP_CUEIN.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 200);
        btnSet.connect(btnCUEIN.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 300);
        btnSet.applyTo(controllerLayout);
    }

    @Override
    public void showControlView(boolean isShow) {
        // ZOOM 기능중에 MENU 표시
        if (isUseZoomIn && enableZoomIn && multiTouchListener != null) {
            zoomInGuideView.hideGuideView();
            // A scale factor other than 1 means the picture is zoomed. In timemachine the
            // timemachine controls and top menu then follow the request while the zoom navigation
            // shows in the opposite state.
            double nZoomFactor = multiTouchListener.getScaleFactor();
            if (nZoomFactor != 1f && isTimemachine) {
                controllerTimemachine.setVisibilityController(isShow);
                controllerTopMenu.setVisibility(!isShow ? View.INVISIBLE : View.VISIBLE);
                zoomNavigationView.setVisibility(isShow ? View.GONE : View.VISIBLE);
            } else {
                // ZoomNavigationView가 보이는 동안에는 타임머신 Controller를 숨김
                if (isTimemachine) {
                    if (zoomNavigationView.getVisibility() == View.VISIBLE) {
                        controllerTimemachine.setVisibilityController(false);
                    } else {
                        controllerTimemachine.setVisibilityController(true);
                    }
                }
            }
        }
        // With a side menu open any show or hide request just closes the menu, and the common
        // toggle is skipped.
        if(this.sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
            hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, this.sideMenuWidth);
        } else {
            super.showControlView(isShow);
        }
    }

    @Override
    protected boolean setChildViewVisibility(int visibility) {
        // The live widgets are touched only when the common controller applied the change. The
        // return is false when a mode-specific widget took it (special live, foldable expand
        // button, sink list) and true otherwise, including when super declined.
        if (super.setChildViewVisibility(visibility)) {
            // Special sessions have no live widgets to toggle.
            if (mPlayerInfo.isSpecialLive() || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2) {
                return false;
            }

            /* 옴니뷰/멀티뷰(3분할) 제어 관련 */
            if ((isOmniViewVisible || isVisibleFoldableMultiView) && isFoldableDeviceUnFolding) {
                // In foldable omniview or inline multiview only the expand button follows the
                // control visibility.
                if (foldableMultiViewExpandController != null) {
                    foldableMultiViewExpandController.setVisibility(visibility);
                    return false;
                }
            }

            // In sinkview only the position list follows the control visibility.
            if (controllerSink != null && isSinkViewVisible) {
                controllerSink.showListView(visibility == View.VISIBLE);
                return false;
            }

            // A GONE bottom bar stays GONE, so hidden-by-mode is not undone by a control toggle.
            if (controllerBottom != null && controllerBottom.getVisibility() != View.GONE) {
                controllerBottom.setVisibility(visibility);
            }
            // The side buttons animate only if at least one is not GONE.
            if (btnLeftMenu != null && btnRightMenu != null) {
                if(btnLeftMenu.getVisibility() != View.GONE || btnRightMenu.getVisibility() != View.GONE) {

                    if(visibility == View.INVISIBLE) {
                        animationHideButton(true, null);
                    } else {
                        animationShowButton();
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected void setTouchLock(boolean bLock) {
        // The lock reaches every live widget. None of these references are null-checked, so
        // setTouchLock must not be called before construction finishes.
        controllerTimemachine.setIsTouchLock(bLock);
        controllerSink.setIsTouchLock(bLock);
        controllerMultiview.setLock(bLock);
        controllerCH5Multiview.setLock(bLock);

        if(foldableLiveBottomController != null ) {
            foldableLiveBottomController.setIsLock(bLock);
        }
        // Locking blocks rotation and zoom, hides the bottom bar and side buttons, and brings the
        // background view holding the locked controller to the front.
        if(bLock == true){
            canChangeOrientation = false;
            isUseZoomIn = false;
            foldableControllerBackgroundView.bringToFront();
            controllerBottom.setVisibility(View.GONE);
            setLeftSideBtnVisibility(View.GONE);
            setRightSideBtnVisibility(View.GONE);
        } else {
            // On unlock the side buttons and bottom bar come back only outside sinkview,
            // timemachine and multi mode, and the side buttons only outside pitch and strike zone.
            if( isSinkViewVisible == false && isTimemachine == false && playerMode != PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI ) {
                if( !isPitch && !isStrikezone ) {
                    // MLB shows only the left button and only off the pad UI; ABL shows neither.
                    if( BaseballPlayerSetting.getInstance().isMlbMode() == true ) {
                        if( PhoneConfigInfo.isPortableIptvDeviceUI() == false ) {
                            setLeftSideBtnVisibility(View.INVISIBLE);
                        }
                    } else if( BaseballPlayerSetting.getInstance().isABLMode() == true ) {

                    } else {
                        setLeftSideBtnVisibility(View.INVISIBLE);
                        setRightSideBtnVisibility(View.INVISIBLE);
                    }
                    canChangeOrientation = true;
                    isUseZoomIn = true;
                }
                // The bottom bar returns only for default-league, non-special sessions.
                if( BaseballPlayerSetting.getInstance().isMlbMode() == false && BaseballPlayerSetting.getInstance().isABLMode() == false && !mPlayerInfo.isSpecialLive() && playerMode != PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2)
                    controllerBottom.setVisibility(View.INVISIBLE);
            }
            if( isTimemachine ) {
                isUseZoomIn = true;
            }
            // In split mode prepareSplitmode hides the side buttons, bottom bar and scale-off
            // button again.
            if( DualManager.getInstance().isEnableDual() && DualManager.getInstance().getMainActivityInterface() != null && DualManager.getInstance().getMainActivityInterface().isSplitMode() ) {
                prepareSplitmode();
            }
        }
        // The common controller handles the lock last, after the live widgets.
        super.setTouchLock(bLock);
    }

    @Override
    protected void resizeScaleoffBtn(){
        if(scaleFullOffBtn == null ) return;
        // Portable IPTV devices place the scale-off button 10 dp from the right and m300dp from
        // the bottom; other devices use the common placement.
        if(PhoneConfigInfo.isPortableIptvDevice(mContext)){
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) scaleFullOffBtn.getLayoutParams();
            layoutParams.rightMargin = BPUtils.dpToPx(mContext,10.0F);
            layoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.m300dp);
            scaleFullOffBtn.setLayoutParams(layoutParams);
        } else {
            super.resizeScaleoffBtn();
        }
    }
    @Override
    protected void onTouchEvent(MotionEvent startEvent, MotionEvent currentEvent, int actionType){
        // Touches during the lock are dropped before any mode handling.
        if( isTouchLock == true ) return;
        CLog.d("FullPlayerLiveController : onTouchEvent" );
        // In timemachine every touch is consumed; it reaches the reverse-play view only on
        // reverse-play devices.
        if( isTimemachine ) {
            // 타임머신
            CLog.d("FullPlayerLiveController : onTouchEvent timemachine" );
            if (mReversePlayView != null) {
                if (BaseballPlayerSetting.getInstance().isReverseplayDevice() == false) {

                } else {
                    mReversePlayView.onControllerTouchEvent(startEvent, currentEvent, actionType);
                }
            }
            return;
        } else if( getStateIsZoomedIn() ) {
            return;
        }
        switch (actionType){
            case MotionEvent.ACTION_UP:
                CLog.d("FullPlayerLiveController : ACTION UP" );
                // Horizontal drags are handled only when the gesture was not recognized as a
                // vertical flick.
                if( !isVerticalFlicking ) {
                    isHorizontalFlicking = false;
                    // In modes without side menus the drag state is reset and the event still goes
                    // to the common handler.
                    if( isTouchLock == true || isPitch || isStrikezone || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI || isSinkViewVisible || isOmniViewVisible == true ){
                        CLog.d("FullPlayerLiveController : touch ACTION UP" );
                        isHorizontalFlicking = false;
                        onGestureToLeft = false;
                        onGestureToRight = false;
                        onTouchLoadView = false;
                    } else if( playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_CHATTING || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_FRIEND_CHATTING ){
                        BPBaseLayout.getInstance(mContext).notifyKeyboardStateObserve(false,0);
                        return;
                    } else {
                        CLog.d("FullPlayerLiveController : ontouchup side menu" );
                        // Releasing a side menu drag settles the menu open or closed; the event is
                        // consumed.
                        touchUpSideMenu();
                        CLog.d("FullPlayerLiveController : ontouchup side menu ok" );
                        onGestureToLeft = false;
                        onGestureToRight = false;
                        onTouchLoadView = false;
                        return;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                CLog.d("FullPlayerLiveController : ActionMove" );
                if( !isVerticalFlicking ) {
                    if( isTouchLock == true || isPitch || isStrikezone || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI || isSinkViewVisible || isOmniViewVisible == true ) return;
                    if (startEvent != null && currentEvent != null) {
                        // A move counts as horizontal when |dx| >= |dy|. For example start (100,
                        // 100) and current (400, 150) give 300 >= 50 and diffX = 100 - 400 = -300,
                        // a rightward drag.
                        if( Math.abs( startEvent.getX() - currentEvent.getX() ) >= Math.abs( startEvent.getY() - currentEvent.getY() ) ) {
                            if( startEvent.getX() < currentEvent.getX() || startEvent.getX() > currentEvent.getX() ) {
                                CLog.d("FullPlayerLiveController : on touch move side menu" );
                                isHorizontalFlicking = true;
                                // diffX is start minus current, so negative values mean the finger
                                // moved right.
                                touchMoveSideMenu((int) (startEvent.getX() - currentEvent.getX()));
                                CLog.d("FullPlayerLiveController : on touch move side menu ok" );
                                return;
                            }
                        }
                    }
                }
                break;
        }
        CLog.d("FullPlayerLiveController : onTouchEvent ok" );
        // Events not consumed above go to the common handler.
        super.onTouchEvent(startEvent, currentEvent,actionType);
    }

    @Override
    protected void onGestureSingleTapUp(MotionEvent motionEvent){
        super.onGestureSingleTapUp(motionEvent);
        // On the AR glass a single tap is also sent to the glass activity as a center touch.
        if( isARGlassRunning ){
            EventBus.getDefault().post(new BBEventBusNrealActivity(BBEventBusNrealActivity.EventType.EVENT_CENTER_TOUCHED));
        }
    }

    public void setPlayerViewError(BPPlayerView.PLAYERVIEW_ERROR_TYPE error_type) {
        CLog.d("TEST Listener Live controller " + isSinkViewVisible + " / " + isOmniViewVisible);
        // A player view error closes sinkview first, or omniview if sinkview is not shown; with
        // neither open nothing happens.
        if( isSinkViewVisible ) {
            showSinkViewController(false, -1);
        } else if( isOmniViewVisible ) {
            showOmniViewController(false, false);
        }
    }

    @Override
    public void onSPenEvent(String spenEvent){

        // Pen shortcuts are off for ABL and special sessions.
        if( BaseballPlayerSetting.getInstance().isABLMode() || mPlayerInfo.isSpecialLive() == true || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2) {
            CLog.d("####호주리그 : spen 기능 막음");
            return;
        }
        // They also do nothing while locked, in sinkview, in multi or 5CH, or while loading.
        if( !isTouchLock && !isSinkViewVisible && !(playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI) && !mPlayerInfo.isIs5CH() && !isShowLoading) {
            switch (spenEvent) {
                // "8" toggles the match list. When opening it, only the first active item of open
                // menu, omniview, pitch or timemachine is closed before the menu loads.
                case "8":
                    //매치
                    if (sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST) {
                        hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, sideMenuWidth);
                    } else {
                        if (sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
                            hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, sideMenuWidth);
                        } else if (isOmniViewVisible) {
                            showOmniViewController(false, false);
                        } else if (isPitch == true) {
                            setPitchController(false);
                        } else if (isTimemachine == true) {
                            setPlayerTimemachine(false, -1);
                        }
                        loadSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST, true);
                    }
                    break;
                // "9" works like "8" for the VS list in the right side menu.
                case "9":
                    if (sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_VSLIST) {
                        hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, sideMenuWidth);
                    } else {
                        if (sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
                            hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, sideMenuWidth);
                        } else if (isOmniViewVisible) {
                            showOmniViewController(false, false);
                        } else if (isPitch == true) {
                            setPitchController(false);
                        } else if (isTimemachine == true) {
                            setPlayerTimemachine(false, -1);
                        }
                        loadSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_VSLIST, true);
                    }
                    break;
                // "10" toggles omniview, but only for channels flagged as omniview.
                case "10":
                    //경기보기
                    if (!mPlayerInfo.isOmniview()) {
                        break;
                    }
                    if (isOmniViewVisible) {
                        showOmniViewController(false, false);
                    } else {
                        if (sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
                            hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, sideMenuWidth);
                        } else if (isPitch == true) {
                            setPitchController(false);
                        } else if (isTimemachine == true) {
                            setPlayerTimemachine(false, -1);
                        }
                        showOmniViewController(true, false);
                    }
                    break;
                // "11" toggles the timemachine; it needs a timemachine channel at a stadium that
                // supports pitch data. The pen entry passes is_spen true, so the player is not
                // seeked on opening.
                case "11":
                    //타임머신
                    if (!mPlayerInfo.getChannelInfo().isTimemachine() || !BPDataUtil.isEnablePitchStadium(BBS2iScheduleData.getInstance().getGameStadiumCode(mPlayerInfo.getContentID()))) {
                        break;
                    }
                    if (isTimemachine) {
                        setPlayerTimemachine(false, -1);
                    } else {
                        if (sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
                            hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, sideMenuWidth);
                        } else if (isOmniViewVisible) {
                            showOmniViewController(false, false);
                        } else if (isPitch == true) {
                            setPitchController(false);
                        }
                        showTimemachine(true, true, null);
                    }
                    break;
                // "12" toggles pitch view at a supported stadium, closing the first active side
                // menu, omniview or timemachine first.
                case "12":
                    //피치뷰
                    if (!BPDataUtil.isEnablePitchStadium(BBS2iScheduleData.getInstance().getGameStadiumCode(mPlayerInfo.getContentID()))) {
                        break;
                    }
                    if (isPitch) {
                        setPitchController(false);
                    } else {
                        if (sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
                            hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, sideMenuWidth);
                        } else if (isOmniViewVisible) {
                            showOmniViewController(false, false);
                        } else if (isTimemachine) {
                            setPlayerTimemachine(false, -1);
                        }
                        setPitchController(true);
                    }
                    break;
            }
        }
    }

    private void requestTodaySchedule(){
        // The league mode picks which today-schedule request runs; all three feed the shared
        // schedule store.
        if( BaseballPlayerSetting.getInstance().isMlbMode() == true ){
            requestMlbTodaySchedule();
        } else if (BaseballPlayerSetting.getInstance().isABLMode() == true ) {
            requestAblTodaySchedule();
        } else {
            requestKBOTodaySchedule();
        }
    }

    private void requestKBOTodaySchedule(){
        // The counter rises before the request so initEPGData cannot run until this reply, success
        // or failure, has been handled.
        requestServer++;
        CLog.d("[BPFullPlayerLiveController] requestTodaySchedule ");
        Map<String, String> query;
        query = BPServerInterface.getS2ITodaySchedule();
        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE, query, new BPServerInterface.ServerInterfaceListener<BPTodayScheduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BPTodayScheduleData body, Response response) {
                CLog.d("[BPFullPlayerLiveController] requestTodaySchedule onSuccess");
                List<BPTodayScheduleData.ScheduleBean> todaySchedules = body.getSchedule();
                // The foldable bottom bar gets the pitcher and batter right away, while the store
                // update and menu refresh are posted for later.
                setFoldableLiveBottomControllerInitData(todaySchedules);
                // Handler() binds to the looper of the thread running this callback, and the post
                // runs after the callback returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        BBS2iScheduleData.getInstance().setTodayScheduleInfo(todaySchedules);
                        requestServer--;
                        initEPGData();
                        controllerTopMenu.setControllerInfo(mPlayerInfo);
                        setDefaultTopMenu(mPlayerInfo);
                        // The mode-specific top menu is applied again because setDefaultTopMenu
                        // just reset it for the channel.
                        if( isOmniViewVisible ) {
                            controllerTopMenu.setOmniviewMode(true);
                        } else if( isSinkViewVisible ) {
                            controllerTopMenu.setSinkviewTopMenu(true);
                        } else if( isTimemachine ) {
                            controllerTopMenu.setTimemachineTopMenu(true, "주요장면 보기", "long");
                        }
                        // A seamless timemachine start that arrived before the schedule is run
                        // now, then cleared so it runs only once.
                        if( mSeamlessTimemachineStartTime != null ) {
                            CLog.d("seamless show delayed timemachine");
                            showTimemachine(true, false, mSeamlessTimemachineStartTime);
                        }
                        mSeamlessTimemachineStartTime = null;
                    }
                });

            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String errorMsg, Response response) {
                CLog.d("[BPFullPlayerLiveController] requestTodaySchedule onFailure");
                // On failure the counter still drops, and the bottom bar receives null, which
                // leaves pitcher and batter empty.
                requestServer--;
                initEPGData();
                setFoldableLiveBottomControllerInitData(null);
            }
        });
    }

    private void requestMlbTodaySchedule(){
        // Same flow as the default league but for MLB data, with no bottom bar data and no
        // seamless timemachine handling.
        requestServer++;
        CLog.d("[BPFullPlayerLiveController] requestTodaySchedule ");
        Map<String, String> query;
        query = BPServerInterface.getS2IMlbTodaySchedule();
        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.S2I_MLB, BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE, query, new BPServerInterface.ServerInterfaceListener<BPMlbTodayScheduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BPMlbTodayScheduleData body, Response response) {
                CLog.d("[BPFullPlayerLiveController] requestMlbTodaySchedule onSuccess");
                List<BPMlbTodayScheduleData.LISTBean> todaySchedules = body.getLIST();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        BBS2iScheduleData.getInstance().setMlbTodayScheduleInfo(todaySchedules);
                        requestServer--;
                        initEPGData();
                        controllerTopMenu.setControllerInfo(mPlayerInfo);
                        setDefaultTopMenu(mPlayerInfo);
                    }
                });

            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String errorMsg, Response response) {
                CLog.d("[BPFullPlayerLiveController] requestMlbTodaySchedule onFailure");
                requestServer--;
                initEPGData();
            }
        });
    }

    private void requestAblTodaySchedule(){
        // Same flow for ABL data, stored through setAblTodayScheduleInfo.
        requestServer++;
        CLog.d("[BPFullPlayerLiveController] requestAblTodaySchedule ");
        Map<String, String> query;
        query = BPServerInterface.getABLTodaySchedule();
        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.ABL, BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE, query, new BPServerInterface.ServerInterfaceListener<BBABLTodayShceduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BBABLTodayShceduleData body, Response response) {
                CLog.d("[BPFullPlayerLiveController] requestAblTodaySchedule onSuccess");
                List<BBABLTodayShceduleData.LISTBean> todaySchedules = body.getLIST();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        BBS2iScheduleData.getInstance().setAblTodayScheduleInfo(todaySchedules);
                        requestServer--;
                        initEPGData();
                        controllerTopMenu.setControllerInfo(mPlayerInfo);
                        setDefaultTopMenu(mPlayerInfo);
                    }
                });
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String errorMsg, Response response) {
                CLog.d("[BPFullPlayerLiveController] requestAblTodaySchedule onFailure");
                requestServer--;
                initEPGData();
            }
        });
    }

	private void requestS2iGameUserInfo() {
		Map<String, String> params = new HashMap<>();
		// The user is identified by the encrypted sa id from BPUserInformation.
		params.put("LGU_U_ID", BPUserInformation.getInstance().getEnc_sa_id());

		BPServerInterface.requestServerData(mContext, RequestServerType.S2I_GAME, RequestAPIType.S2I_GAME_USERINFO, params, new ServerInterfaceListener<S2iGameUserInfo>() {
			@Override
			public void onSuccess(RequestAPIType request_type, S2iGameUserInfo data, Response response) {
				// The nickname is stored only when the reply succeeds and its result message
				// equals the fixed success text, and cleared for other successful replies. An
				// unsuccessful reply or a failed request leaves the stored nickname unchanged.
				if (data.isSuccess()) {
					CLog.d("requestS2iGameUserInfo isSuccess true");

					if (data.getRESULT_MSG() != null && data.getRESULT_MSG().equals("성공")) {
						CLog.d("requestS2iGameUserInfo : " + data.getNICK_NM());

						BPUserInformation.getInstance().setmS2iGameUserNickname(data.getNICK_NM());
					} else {
						BPUserInformation.getInstance().setmS2iGameUserNickname(null);
					}
				} else {
					CLog.d("requestS2iGameUserInfo isSuccess false");
				}
			}

			@Override
			public void onFailure(RequestAPIType request_type, String errorContents, Response errorResponse) {
				CLog.d("requestS2iGameUserInfo onFailure");
			}
		});
	}
	
	 private void requestVODSchedule() {
		// The league mode picks the VOD schedule request; each adjusts requestServer the same way
		// as the today schedule.
		if (BaseballPlayerSetting.getInstance().isMlbMode()) {
			requestMlbVODSchedule();
		} else if (BaseballPlayerSetting.getInstance().isABLMode()) {
			requestAblVODSchedule();
		} else {
			requestKBOVODSchedule();
		}
	}
	 
	private void requestKBOVODSchedule() {
		// Every exit path below decrements the counter exactly once and calls initEPGData.
		requestServer++;
		CLog.d("[BPFullPlayerLiveController] requestVODSchedule onSuccess");
		Map<String, String> mapParam = BPServerInterface.getS2IVodScheduleDateLG();
		BPServerInterface.requestServerData(mContext, RequestServerType.S2I, RequestAPIType.S2I_VOD_SCHEDULE, mapParam, new ServerInterfaceListener<BPVodScheduleDateLG>() {
			public void onSuccess(RequestAPIType request_type, final BPVodScheduleDateLG model, final Response response) {
				CLog.d("[BPFullPlayerLiveController] requestVODSchedule onSuccess");
				if (model != null) {
					final List list = model.getList();
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							// The list is stored even when null, replacing any earlier VOD
							// schedule.
							BBS2iScheduleData.getInstance().setVodShceduleInfo(list);

							if (list == null) {
								CLog.d("[BPFullPlayerLiveController] requestVODSchedule onSuccess but data.getList is null");
								requestServer--;
								initEPGData();
							} else {
								// Only the default league reads a five-channel service ID from the
								// stored schedule; this is what enables 5CH.
								fiveChServiceId = BBS2iScheduleData.getInstance().getFiveChannelServiceID();
								CLog.d("[BPFullPlayerLiveController] VOD Schedule Result [5채널 serviceID / " + fiveChServiceId + "]");
								requestServer--;
								initEPGData();
							}
						}
					});
				} else {
					CLog.d("[BPFullPlayerLiveController] requestVODSchedule onSuccess but data is null");
					requestServer--;
					initEPGData();
				}
			}

			@Override
			public void onFailure(RequestAPIType request_type, String errorContents, Response errorResponse) {
				CLog.d("[BPFullPlayerLiveController] requestVODSchedule onFailure");
				requestServer--;
				initEPGData();
			}
		});
	}
	
	private void requestMlbVODSchedule() {
		requestServer++;
		CLog.d("[BPFullPlayerLiveController] requestMlbVODSchedule onSuccess");
		Map<String, String> mapParam = BPServerInterface.getS2IMlbVodSchedule();
		BPServerInterface.requestServerData(mContext, RequestServerType.S2I_MLB, RequestAPIType.S2I_VOD_SCHEDULE, mapParam, new ServerInterfaceListener<BPMlbVodScheduleData>() {
			public void onSuccess(RequestAPIType request_type, final BPMlbVodScheduleData model, final Response response) {
				CLog.d("[BPFullPlayerLiveController] requestMlbVODSchedule onSuccess");
				if (model != null) {
					final List list = model.getLIST();
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							BBS2iScheduleData.getInstance().setMlbVodShceduleInfo(list);

							if (list == null) {
								CLog.d("[BPFullPlayerLiveController] requestMlbVODSchedule onSuccess but data.getList is null");
								requestServer--;
								initEPGData();
							} else {
								// MLB clears the five-channel ID, so requestFiveChannelInfo
								// refuses 5CH.
								fiveChServiceId = "";
								requestServer--;
								initEPGData();
							}
						}
					});
				} else {
					CLog.d("[BPFullPlayerLiveController] requestMlbVODSchedule onSuccess but data is null");
					requestServer--;
					initEPGData();
				}
			}

			@Override
			public void onFailure(RequestAPIType request_type, String errorContents, Response errorResponse) {
				CLog.d("[BPFullPlayerLiveController] requestMlbVODSchedule onFailure");
				requestServer--;
				initEPGData();
			}
		});
	}
	
	private void requestAblVODSchedule() {
		requestServer++;
		CLog.d("[BPFullPlayerLiveController] requestAblVODSchedule onSuccess");
		Map<String, String> mapParam = BPServerInterface.getABLVodScheduleDateLG();
		BPServerInterface.requestServerData(mContext, RequestServerType.ABL, RequestAPIType.S2I_VOD_SCHEDULE, mapParam, new ServerInterfaceListener<BBABLVodScheduleData>() {
			public void onSuccess(RequestAPIType request_type, final BBABLVodScheduleData model, final Response response) {
				CLog.d("[BPFullPlayerLiveController] requestAblVODSchedule onSuccess");
				if (model != null) {
					final List list = model.getLIST();
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							BBS2iScheduleData.getInstance().setAblVodShceduleInfo(list);

							if (list == null) {
								CLog.d("[BPFullPlayerLiveController] requestAblVODSchedule onSuccess but data.getList is null");
								requestServer--;
								initEPGData();
							} else {
								// ABL also clears it.
								fiveChServiceId = "";
								requestServer--;
								initEPGData();
							}
						}
					});
				} else {
					CLog.d("[BPFullPlayerLiveController] requestAblVODSchedule onSuccess but data is null");
					requestServer--;
					initEPGData();
				}
			}

			@Override
			public void onFailure(RequestAPIType request_type, String errorContents, Response errorResponse) {
				CLog.d("[BPFullPlayerLiveController] requestAblVODSchedule onFailure");
				requestServer--;
				initEPGData();
			}
		});
	}

	private void setFoldableLiveBottomControllerInitData(List<BPTodayScheduleData.ScheduleBean> scheduleList) {
		// The game key comes from the current service ID, or the user's saved game key when that
		// lookup is empty.
		String gmKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(mPlayerInfo.getContentID());

		if (BaseballUtils.isNull(gmKey)) {
			gmKey = BPUserInformation.getInstance().getGameKey();
		}

		String pitcher = "";
		String batter = "";

		// The first schedule entry whose game key matches supplies pitcher and batter; with no
		// match or a null list both stay "".
		if (scheduleList != null) {
			Iterator<BPTodayScheduleData.ScheduleBean> iterator = scheduleList.iterator();
			while (iterator.hasNext()) {
				BPTodayScheduleData.ScheduleBean scheduleBean = iterator.next();
				if (scheduleBean.getGmkey().equals(gmKey)) {
					pitcher = scheduleBean.getNow_pitcher();
					batter = scheduleBean.getNow_batter();

					break;
				}
			}
		}

		// The bottom bar exists only on unfolded default-league sessions, so elsewhere the data is
		// dropped.
		if (foldableLiveBottomController != null) {
			foldableLiveBottomController.loadHitterPitcherData(gmKey, batter, pitcher);
		}
	}

	private void initEPGData() {
		// Runs only after the last outstanding schedule request has finished; earlier calls return
		// without doing anything.
		if (requestServer == 0) {
			if (!BaseballUtils.isNull(mPlayerInfo.getChannelInfo())) {
				mPlayerInfo.getChannelInfo().isTimemachine();
				// The current channel info is applied to mPlayerInfo again before the top menu is
				// rebuilt from it.
				mPlayerInfo.setChannelInfo(mContext, mPlayerInfo.getChannelInfo());

				setDefaultTopMenu(mPlayerInfo);
			}

			if (controllerBottom != null) {
				// Bottom buttons follow the channel flags; a "PREF_STRIKE_ZONE" preference of "Y"
				// forces the strike zone button on even for channels without strike zone.
				controllerBottom.setIsVisibleButton(true, true, mPlayerInfo.isOmniview(), mPlayerInfo.isStrikeZone());

				String strikezen = BBPrefDataProvider.getPref(mContext, "PREF_STRIKE_ZONE", "");
				if (!BPStringUtils.isEmpty(strikezen) && strikezen.equalsIgnoreCase("Y")) {
					controllerBottom.setIsVisibleButton(true, true, mPlayerInfo.isOmniview(), true);
				}

				controllerBottom.setOmniviewTag(mPlayerInfo.getmStickerIf());
			}
			
			// The 5G buttons need schedule data, so they are updated again now that it is loaded.
			set5GBtnVisible();

			// Starts the first-run guide chain (friend chat tutorial, then the 5G or dual guide,
			// then the fast on-air guide).
			showTutorial();

			if (isOmniViewVisible) {// 옴니뷰 표시 중이면 폴더블 펼침 여부에 따라 옴니뷰 메뉴 적용
				if (isFoldableDeviceUnFolding) {
					controllerTopMenu.setFoldableOmniviewMode(true);
				} else {
					controllerTopMenu.setOmniviewMode(true);
				}
			}
		}
	}

	private void setBackLayout() {
		// The background view is added before the other widgets so they draw above it; the side
		// buttons and the locked controller live inside it.
		foldableControllerBackgroundView = new BBFoldableFullLiveBackgroundView(mContext);
		boolean isShowFoldableBottombar = (foldableLiveBottomController != null) ? true : false;
		foldableControllerBackgroundView.setLayoutFoldableUnFoldingLiveView(isShowFoldableBottombar, BaseballUIUtils.getUsableLcdWidth(true));
		addController(foldableControllerBackgroundView, new int[]{ConstraintSet.TOP}, null);

		// A locked controller left from the common setup is detached first so it can be
		// re-parented into the background view.
		if (controllerLocked == null) {
			controllerLocked = new BPTouchLockedController(mContext);
		} else {
			removeController(controllerLocked);
		}
		foldableControllerBackgroundView.addController(controllerLocked, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM}, eventListener);
		// The locked controller stays hidden until a lock is applied.
		controllerLocked.setVisibility(View.GONE);
	}

	private void setSideButtonMenu() {
		// The left button hides both side buttons and then opens the match list.
		// animationHideButton calls the end callback at once, so the list opens in the same click.
		btnLeftMenu = foldableControllerBackgroundView.addButton(R.layout.bp_button_live_left, new int[]{RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_IN_PARENT}, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// preventMultipleTouch drops rapid repeat clicks; a dropped click does nothing.
				if (preventMultipleTouch()) {
					animationHideButton(true, new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							loadSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST, true);
						}
					});
				}
			}

		});
		// The right button opens the VS list in the right side menu the same way.
		btnRightMenu = foldableControllerBackgroundView.addButton(R.layout.bp_button_live_right, new int[]{RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_IN_PARENT}, new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (preventMultipleTouch()) {
					animationHideButton(false, new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							loadSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_VSLIST, true);
						}
					});
				}
			}

		});

		// AR glass and special sessions get no side buttons at all.
		if (isARGlassRunning || mPlayerInfo.isSpecialLive() || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2) {
			setLeftSideBtnVisibility(View.GONE);
			setRightSideBtnVisibility(View.GONE);
		} else if (BaseballPlayerSetting.getInstance().isABLMode()) { // ABL 모드는 사이드 버튼 숨김
			// ABL sessions also get no side buttons.
			setLeftSideBtnVisibility(View.GONE);
			setRightSideBtnVisibility(View.GONE);
		} else if (BaseballPlayerSetting.getInstance().isMlbMode()) {
			// MLB keeps only the left button, and not on the pad UI.
			setRightSideBtnVisibility(View.GONE);
			if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
				setLeftSideBtnVisibility(View.GONE);
			}
		}

	}

	private void animationShowButton() {
		// GONE buttons stay GONE; only buttons available in this mode are made visible.
		if (btnLeftMenu.getVisibility() != View.GONE) {
			setLeftSideBtnVisibility(View.VISIBLE);
		}
		
		if (btnRightMenu.getVisibility() != View.GONE) {
			setRightSideBtnVisibility(View.VISIBLE);
		}
	}

	private void animationHideButton(boolean isLeft, AnimationListener listener) {
		// Only buttons that are VISIBLE are hidden, so GONE ones keep their GONE state.
		if (btnLeftMenu.getVisibility() == View.VISIBLE) {
			setLeftSideBtnVisibility(View.INVISIBLE);
		}
		
		if (btnRightMenu.getVisibility() == View.VISIBLE) {
			setRightSideBtnVisibility(View.INVISIBLE);
		}
		
		// The listener is called at once with a null animation, so callers run their follow-up
		// right away.
		if (listener != null) {
            listener.onAnimationEnd(null);
        }
	}

	private void setBottomView() {
		// Each bottom button is routed to its select method, which checks the service, starts the
		// mode and returns whether it started.
		controllerBottom = new BPLiveBottomController(mContext, new BPLiveBottomController.LiveBottomListener() {

			@Override
			public void onSelectedTimemachine() {
				selectTimemachine();
			}

			@Override
			public void onSelectedPitch(boolean isPitch) {
				selectPitch(isPitch);
			}

			@Override
			public void onSelectedPosition() {
				selectPosition();
			}

			@Override
			public void onSelected4DReplay() {
				select4DReplay();
			}

			@Override
			public void onSelectedPanoramic() {
				selectPanoramic();
			}

			@Override
			public void onSelectedStrikeZone(boolean strikeZone) {
				selectStrikeZone(strikeZone);
			}

		});
		addController(controllerBottom, new int[]{ConstraintSet.BOTTOM}, null);
		// The bar starts INVISIBLE so that showing the controls reveals it; GONE below means not
		// available for this session.
		controllerBottom.setVisibility(View.INVISIBLE);

		// MLB, ABL and special sessions have no bottom bar.
		if (BaseballPlayerSetting.getInstance().isMlbMode() || BaseballPlayerSetting.getInstance().isABLMode() || mPlayerInfo.isSpecialLive() || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2) {
			controllerBottom.setVisibility(View.GONE);
		}
		
		// A wing device whose sub display is showing the main activity also hides the bar.
		if (DualManager.getInstance().isWingDevice()) {
			if (DualManager.getInstance().isMainShowingSubDisplay(mContext)) {
				controllerBottom.setVisibility(View.GONE);
			}
		}

		// Buttons follow the channel flags, with the strike zone button forced on when the
		// preference is "Y".
		controllerBottom.setIsVisibleButton(true, true, mPlayerInfo.isOmniview(), mPlayerInfo.isStrikeZone());
		String strikezen = BBPrefDataProvider.getPref(mContext, "PREF_STRIKE_ZONE", "");
		if (!BPStringUtils.isEmpty(strikezen) && strikezen.equalsIgnoreCase("Y")) {
			controllerBottom.setIsVisibleButton(true, true, mPlayerInfo.isOmniview(), true);
		}

		controllerBottom.setOmniviewTag(mPlayerInfo.getmStickerIf());
		set5GBtnVisible();

		// Button sizes are recalculated after their visibility changes.
		controllerBottom.resizeButton();
	}

	private boolean selectTimemachine() {
		// A rejected repeat tap returns false without any message.
		if (preventMultipleTouch()) {
			// Channels with the PTS check flag set cannot open the timemachine.
			if (mPlayerInfo.getPtsCk()) {
				Toast.makeText(mContext, R.string.bb_message_pts_ck_timemachine, Toast.LENGTH_SHORT).show();
				return false;
			}
			
			String serviceID = mPlayerInfo.getContentID();
			// For a fast on-air channel the channel record is looked up through the regular
			// service ID, because the timemachine flag lives there.
			boolean isFastOnair = BBS2iScheduleData.getInstance().isFastOnairServiceID(mPlayerInfo.getContentID());

			if (isFastOnair) {
				serviceID = BBS2iScheduleData.getInstance().getServiceIDWithFastOnairServiceID(mPlayerInfo.getContentID());
			}

			boolean channelInfoTimemachine = false;
			BBLiveChannelData.BBLiveChannelInfo channelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(mContext, serviceID);
			if (!BaseballUtils.isNull(channelInfo)) {
				channelInfoTimemachine = channelInfo.isTimemachine();
			}

			// The stadium check uses the original content ID, while the timemachine flag comes
			// from the mapped channel; both must pass.
			if (!BPDataUtil.isEnablePitchStadium(BBS2iScheduleData.getInstance().getGameStadiumCode(mPlayerInfo.getContentID())) || !channelInfoTimemachine) {
				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, mContext.getString(R.string.bb_message_no_service), Toast.LENGTH_SHORT).show();
					}
				});
				return false;
			} else {
				onAdEvent_finished();
				// The result is false when the game has not started yet, because showTimemachine
				// refuses that case.
				return showTimemachine(true, false, null);
			}
		} else {
			return false;
		}
	}

	private boolean selectPitch(final boolean isPitch) {
		// The result is true only when pitch mode was actually toggled; a PTS-check channel or an
		// unsupported stadium returns false with a toast.
		boolean result = false;
		if (preventMultipleTouch()) {
			// The toast is posted to the UI thread because this may be called from a widget
			// callback.
			if (mPlayerInfo.getPtsCk()) {
				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, R.string.bb_message_pts_ck_pitch, Toast.LENGTH_SHORT).show();
					}
				});
				return false;
			}

			// The stadium code comes from the schedule for the current service ID.
			if (!BPDataUtil.isEnablePitchStadium(BBS2iScheduleData.getInstance().getGameStadiumCode(mPlayerInfo.getContentID()))) {
				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, mContext.getString(R.string.bb_message_no_service), Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				// The ad ends before the layout switches to the pitch split.
				onAdEvent_finished();
				setPitchController(isPitch);
				result = true;
			}
		}

		return result;
	}

    /**
     * 옴니뷰 멀티뷰 클릭 이벤트
     * @return 옴니뷰 실행 성공 : true, 실패 : false
     */
    private boolean selectPosition() {
        if (preventMultipleTouch()) {
            CLog.d( "animation test on select position");

            // The statistics event is sent before omniview opens.
            PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "B029", "a", "N", "", "");

            // STATE_ALIVE lets startOmniView attach the sub-surfaces once they are created.
            activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;
            boolean isSuccess = true;

            showOmniViewController(true, false);

            return isSuccess;
        }
        return false;
    }

    /**
     * 4DFX 실행 클릭 이벤트
     * @return 4DFX 실행 성공 : true, 실패 : false
     */
    private boolean select4DReplay() {
        // Returns false without opening anything when a repeat tap is rejected.
        if (!preventMultipleTouch()) {
            return false;
        }

        onAdEvent_finished();

        PlayerInterface api = PlayerInterface.getInstance();
        // 4D replay opens as a separate full player; the live player is stopped only when that
        // launch succeeded.
        if (api.showFullPlayerFDReplay((Activity) mContext, mPlayerInfo.getContentID(), controllerTopMenu.getTitleName()) == true) {
            // A fast on-air channel is switched back to its regular channel first, without
            // starting playback, so the player stopped next is the regular one.
            if (mPlayerInfo.isFastOnair()) {
                setIsFastOnair(false, true);
            }
            stopPlayer();
            return true;
        }

        return false;
    }

    /**
     * 360 PANORAMIC 실행 클릭 이벤트
     * @return 360 PANORAMIC 실행 성공 : true, 실패 : false
     */
    private boolean selectPanoramic() {
        if (!preventMultipleTouch()) {
            return false;
        }

        onAdEvent_finished();

        PlayerInterface api = PlayerInterface.getInstance();
        // Panoramic works like 4D replay: it launches a separate player and stops this one on
        // success.
        if (api.showFullPlayerPanoramic((Activity) mContext, mPlayerInfo.getContentID()) == true) {
            if (mPlayerInfo.isFastOnair()) {
                setIsFastOnair(false, true);
            }

            stopPlayer();
            return true;
        }

        return false;
    }

    /**
     * 스트라이크 존으로 돌아가거나 나오는 동작
     * @param isShow true : 스트라이크 존으로 돌아감, false : 멀티뷰로 돌아감
     * @return true : 실행성공, false : 실행실패
     */
    private boolean selectStrikeZone(boolean isShow) {
        // A rejected repeat tap leaves the mode unchanged.
        if (!preventMultipleTouch()) {
            return false;
        }

        // The flag is set before the checks and reset when the strike zone channel is missing.
        isStrikezone = isShow;

        if (isStrikezone) {
            // The strike zone has its own channel, found from the service ID that getStrikezoneIf
            // returns.
            BBLiveChannelData.BBLiveChannelInfo channelInfo =
                    BBLiveDataManager.getInstance().getChannelInfoWithServiceID(mContext, mPlayerInfo.getStrikezoneIf());
            if (channelInfo == null) {
                CLog.e( "onSelectedStrikeZone fail");
                isStrikezone = false;
                return false;
            }

            // The fast on-air channel is dropped with its toast, but the player is not started
            // here because it is restarted below on the strike zone channel.
            setIsFastOnair(false, true, false);

            onAdEvent_finished();

            // The main player stops before its play list is replaced.
            controllerListener.onStopPlayer();

            // The strike zone info copies the mini-mode permission and game key and turns omniview
            // off.
            BPPlayerInfo playInfo = new BPPlayerInfo();
            playInfo.setChannelInfo(mContext, channelInfo);
            playInfo.setCanChangeMini(mPlayerInfo.isCanChangeMini());
            playInfo.setGameKey(mPlayerInfo.getGameKey());
            playInfo.setOmniview(false);
            // 스트라이크 존 보기는 타임싱크로 재생 시작한다.
            playInfo.setUseTimesyncMode(true);
            playInfo.setTimesyncMode(1);

            // Only the play list is replaced; mPlayerInfo keeps the original channel, which the
            // exit branch puts back in the list.
            playInfoList.clear();
            playInfoList.add(playInfo);

            controllerListener.onChangePlayInfos(playInfoList);
            controllerListener.onStartPlayer();

            // With waitStrikezoneShow set, the layout opens on STATE_VRENDER_START instead of now.
            if (waitStrikezoneShow == false) {

                boolean isSplitMode = (DualManager.getInstance().isEnableDual() &&
                        (DualManager.getInstance().getMainActivityInterface() != null) &&
                        (DualManager.getInstance().getMainActivityInterface().isSplitMode()));
                // In split mode the strike zone is played on the dual main activity's sub display
                // instead of in this layout.
                if (isSplitMode) {
                    if (DualManager.getInstance().isEnableDual() &&
                            (DualManager.getInstance().getMainActivityInterface() != null)) {
                        DualManager.getInstance().getMainActivityInterface().onMainStrikezoneSubPlay();
                    }
                } else {
                    showStrikezone(true);
                }
            }
        } else {
            // Leaving closes the layout first and then restarts the player on the original channel
            // kept in mPlayerInfo.
            showStrikezone(false);

            controllerListener.onStopPlayer();

            playInfoList.clear();
            playInfoList.add(mPlayerInfo);
            controllerListener.onChangePlayInfos(playInfoList);
            controllerListener.onStartPlayer();
        }

        return true;
    }

    /**
     * 피치뷰 설정하는 함수
     * @param isShow 피치뷰가 켜지면 true, 멀티뷰로 돌아가면 false
     */
    private void setPitchController(boolean isShow) {
        // The PTS controller is created on first use and stays attached afterwards.
        if (controllerPTS == null) {
            controllerPTS = new BPPTSController(mContext, new BPPTSController.PTSControllerListener() {
                @Override
                public void onSelecteView() {
                    showControlView(!isControlViewVisible);
                }
            });
            addController(controllerPTS, new int[]{ConstraintSet.RIGHT}, null);
        }

        // ABL and special sessions hide it and return without changing any mode flag.
        if (BaseballPlayerSetting.getInstance().isABLMode() || mPlayerInfo.isSpecialLive()) {
            controllerPTS.setVisibility(View.GONE);
            return;
        }

        // Pitch mode turns off side flicking and zoom, and exiting turns them back on.
        enableSideFlicking = !isShow;
        isUseZoomIn = !isShow;

        isPitch = isShow;
        if (isPitch) {

            // A fast on-air channel is dropped with its toast so the pitch view pairs with the
            // regular channel.
            setIsFastOnair(false, true);
        }

        // The split layout is built or removed before the top menu and bottom bar update.
        setResizePitchLayout(isPitch, false);
        controllerTopMenu.setPitchViewTopMenu(isPitch);

        if (controllerBottom != null) {
            controllerBottom.setIsVisiblePitch(isPitch);
        }

        // Entering sends statistics, locks orientation, hides the foldable bar and side buttons,
        // and loads the pitch page for the current service ID.
        if (isPitch) {
            // 피치뷰 진입
            PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "B030", "N", "N", "", "");
            canChangeOrientation = false;

            if (foldableLiveBottomController != null && foldableLiveBottomController.getVisibility() != View.GONE) {
                foldableLiveBottomController.setVisibility(View.INVISIBLE);
            }

            setLeftSideBtnVisibility(View.GONE);
            setRightSideBtnVisibility(View.GONE);

            controllerPTS.setVisibility(View.VISIBLE);
            controllerPTS.loadingPitch(mPlayerInfo.getContentID());

        } else {
            // 피치뷰 종료
            canChangeOrientation = true;

            if (foldableLiveBottomController != null && foldableLiveBottomController.getVisibility() == View.INVISIBLE) {
                foldableLiveBottomController.setVisibility(View.VISIBLE);
            }

            // Leaving brings back the side buttons as INVISIBLE so the next control toggle shows
            // them.
            setLeftSideBtnVisibility(View.INVISIBLE);
            setRightSideBtnVisibility(View.INVISIBLE);

            controllerPTS.setVisibility(View.GONE);
            controllerPTS.hideWebView();

            if (isARGlassRunning) {
                ARGlassUtil.setTopOnlyMode((Activity) mContext, false);
            }
        }

        // Both branches end with the controls hidden.
        showControlView(false);

    }

    /**
     * 스트라이크 존 설정하는 함수
     * @param isShow 스트라이크 존이 켜지면 true, 멀티뷰로 돌아가면 false
     */
    private void showStrikezone(boolean isShow) {

        CLog.d("showStrikezone : " + isShow);

        // The strike zone controller is created on first use; its player errors close strike zone
        // mode through selectStrikeZone(false).
        if (controllerStrikeZone == null) {
            controllerStrikeZone = new BPStrikezoneController(mContext, new BPStrikezoneController.StrikezoneControllerListener() {
                @Override
                public void onClick() {
                    showControlView(!isControlViewVisible);
                }

                @Override
                public void onPlayerError(int what, int extra) {

                    Toast.makeText(mContext, R.string.bb_toast_error_position_subview, Toast.LENGTH_SHORT).show();
                    selectStrikeZone(false);
                }
            });

            addController(controllerStrikeZone, new int[]{ConstraintSet.RIGHT}, null);
        }

        // ABL and special sessions hide it and return, leaving isStrikezone as selectStrikeZone
        // set it.
        if (BaseballPlayerSetting.getInstance().isABLMode() || mPlayerInfo.isSpecialLive()) {
            controllerStrikeZone.setVisibility(View.GONE);
            return;
        }

        enableSideFlicking = !isShow;
        isUseZoomIn = !isShow;

        // The flag is set here too, so the layout and top menu below see the new state.
        isStrikezone = isShow;

        setResizePitchLayout(false, isStrikezone);
        controllerTopMenu.setStrikezoneTopMenu(isStrikezone);

        if (controllerBottom != null) {
            controllerBottom.setIsVisiblePitch(isStrikezone);
        }

        if (isStrikezone) {
            PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "B030", "Y", "N", "", "");
            canChangeOrientation = false;

            if (foldableLiveBottomController != null && foldableLiveBottomController.getVisibility() != View.GONE) {
                foldableLiveBottomController.setVisibility(View.INVISIBLE);
            }

            setLeftSideBtnVisibility(View.GONE);
            setRightSideBtnVisibility(View.GONE);

            controllerStrikeZone.setVisibility(View.VISIBLE);

            // The strike zone content ID normally comes from getStrikezoneCt.
            String pref_ct = mPlayerInfo.getStrikezoneCt();

            String sdName = "PREF_STRIKE_ZONE";
            String contents = BBPrefDataProvider.getPref(mContext, sdName, "");

            // With the "PREF_STRIKE_ZONE" preference set to "Y" the current channel's content ID
            // is used instead.
            if (!BPStringUtils.isEmpty(contents) && contents.equalsIgnoreCase("Y")) {
                pref_ct = mPlayerInfo.getContentID();
            }

            controllerStrikeZone.setStrikezone(true, pref_ct);
        } else {
            // Leaving restores orientation changes, the foldable bar and the side buttons.
            canChangeOrientation = true;

            if (foldableLiveBottomController != null && foldableLiveBottomController.getVisibility() == View.INVISIBLE) {
                foldableLiveBottomController.setVisibility(View.VISIBLE);
            }

            setLeftSideBtnVisibility(View.INVISIBLE);
            setRightSideBtnVisibility(View.INVISIBLE);

            controllerStrikeZone.setVisibility(View.GONE);
            controllerStrikeZone.setStrikezone(false, null);

            if (isARGlassRunning) {
                ARGlassUtil.setTopOnlyMode((Activity) mContext, false);
            }
        }

        showControlView(false);
    }

    /**
     * pts뷰와 스트라이크 존 재생이 될땐 최대화부분의 레이아웃을 변경해준다.
     * @param isShow 멀티뷰에 추가되어야하는 경우는 true, 멀티뷰의 추가부분을 빼야되면 false
     */
    private void setResizePitchLayout(boolean isShow, boolean isShowStrikeZone) {
        // The initial size type is 1 when not full screen and 0 in full screen; the split layout
        // and unfolded state override it below.
        int type = (!isFullScreen) ? 1 : 0;

        if (isShow || isShowStrikeZone) {
            BaseballUIUtils.getUsableLcdWidth(true);
            int pitchMargin = (int) mContext.getResources().getDimension(R.dimen.m16dp);
            int board_margin = (int) mContext.getResources().getDimension(R.dimen.m38dp);
            // All terms are ints, so the division truncates. For example a 2000 px layout with 100
            // px board margins and a 40 px gap gives (2000 - 200 - 40) / 2 = 880 px per side.
            float pitchWidth = (controllerLayout.getWidth() - (board_margin * 2) - pitchMargin) / 2;

            ConstraintSet constraintSet = getLayoutConstraintSet();

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The left frame and its gesture detector are built once and reused on later entries.
            if (pitchPlayerBorderLayout == null) {

                pitchPlayerBorderLayout = (BPBaseControllerView) inflater.inflate(R.layout.bp_view_multi_player, null, false);

                ptsPlayerGestureDetector = new GestureDetector(mContext, ptsPlayerGestureListener);
                pitchPlayerBorderLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return ptsPlayerGestureDetector.onTouchEvent(event);
                    }
                });
            }

            // The frame is detached and added again so it takes new constraints each time the
            // layout is rebuilt.
            removeController(pitchPlayerBorderLayout);
            pitchPlayerBorderLayout.setVisibility(View.VISIBLE);
            addController(pitchPlayerBorderLayout, new int[]{ConstraintSet.LEFT, ConstraintSet.TOP, ConstraintSet.BOTTOM}, null);

            View viewRight = null;

            // The right side shows the strike zone controller when strike zone is requested,
            // otherwise the PTS controller.
            if (isShowStrikeZone) {
                viewRight = controllerStrikeZone;
            } else {
                viewRight = controllerPTS;
            }

            // pts 또는 결과요약 컨테이너 검은 사각박스 최대화 사이즈 디테일 적용
            constraintSet.clear(viewRight.getId());

            // The right view is pinned to the parent's top, bottom and right edges, with width
            // pitchWidth and height from the 16:9 ratio.
            constraintSet.connect(viewRight.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(viewRight.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(viewRight.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

            constraintSet.constrainWidth(viewRight.getId(), (int) pitchWidth);
            // The fixed width and the 16:9 ratio set the height; for example 880 px wide gives 495
            // px high.
            constraintSet.setDimensionRatio(viewRight.getId(), "16:9");
            constraintSet.setMargin(viewRight.getId(), ConstraintSet.RIGHT, board_margin);
            constraintSet.applyTo(controllerLayout);

            // A second constraint set is taken after the first is applied, so it starts from the
            // right view's new constraints.
            ConstraintSet constraintSet_leftback = getLayoutConstraintSet();
            constraintSet_leftback.clear(pitchPlayerBorderLayout.getId());

            constraintSet_leftback.connect(pitchPlayerBorderLayout.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet_leftback.connect(pitchPlayerBorderLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet_leftback.connect(pitchPlayerBorderLayout.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);

            constraintSet_leftback.constrainWidth(pitchPlayerBorderLayout.getId(), (int) pitchWidth);
            constraintSet_leftback.setDimensionRatio(pitchPlayerBorderLayout.getId(), "16:9");
            constraintSet_leftback.setMargin(pitchPlayerBorderLayout.getId(), ConstraintSet.LEFT, board_margin);

            constraintSet_leftback.applyTo(controllerLayout);

            // The scale-off button is hidden in the split layout and shown again when leaving it.
            if (scaleFullOffBtn != null) {
                scaleFullOffBtn.setVisibility(View.GONE);
            }

        } else {

            if (pitchPlayerBorderLayout != null) {
                pitchPlayerBorderLayout.setVisibility(View.GONE);
                removeController(pitchPlayerBorderLayout);
            }


            if (scaleFullOffBtn != null) {
                scaleFullOffBtn.setVisibility(View.VISIBLE);
            }
        }

        // Size type 2 is the split layout; outside it an unfolded device uses 4, otherwise the 0
        // or 1 chosen above.
        if (isShow || isShowStrikeZone) {
            type = 2;
        } else {
            if (isFoldableDeviceUnFolding){
                type = 4;
            }
        }

        if (controllerListener != null) {
            // The background image is shown only in the split layout.
            controllerListener.onChangeBackgroundImage((isShow || isShowStrikeZone) ? true : false);
            controllerListener.onChangePlayerSizeType(type);
        }
    }

    /**
     * 5G 서비스를 가입한 고객등급에게만. 4D 옴니버스 버튼 visible 처리하는함수
     */
    private void set5GBtnVisible() {
        if (controllerBottom == null) {
            return;
        }

        // The first flag (4D replay) needs a 5G plan, the 4D setting and 4D replay for this
        // service; the second (panoramic) needs a 5G plan, the 4K setting and panoramic for this
        // service.
        controllerBottom.setIsVisible5GBtn(
                FGManager.getInstance().isJoin5GPlan() &&
                        BaseballPlayerSetting.getInstance().isEnable4D() &&
                        BBS2iScheduleData.getInstance().isEnableFDReplay(mPlayerInfo.getContentID()),

                FGManager.getInstance().isJoin5GPlan() &&
                        BaseballPlayerSetting.getInstance().isEnable4K() &&
                        BBS2iScheduleData.getInstance().isEnablePanoramic(mPlayerInfo.getContentID()) );
    }

    /**
     * 라이브 타임머신 위젯 초기화
     */
    private void setTimemachineView() {
        // The timemachine widget starts with the current channel info; changeControllerPlayerInfo
        // updates it on each channel change.
        controllerTimemachine = new BPTimemachineWidgetController(mContext, mPlayerInfo.getChannelInfo(), new BPTimemachineWidgetController.LiveTimemachineListener() {
            @Override
            public void onSeekBarChange(int totalTime, int percent) {
                // Dragging only updates the widget's time display; the player seeks only when the
                // drag stops.
                controllerTimemachine.setTimemachine(totalTime, percent);
            }

            @Override
            public void onSeekBarStop(int totalTime, int percent) {
                // The seek point is pulled back by percent of totalTime, using integer division.
                // For example, totalTime 200 at percent 10 gives 200 - 20 = 180.
                setPlayerTimemachine(true, totalTime - (totalTime * percent / 100));
            }

            @Override
            public void onGetRunListResult(boolean isSuccess) {

            }

            @Override
            public void onSetTimemachinePlay(boolean isFastForward, int seek) {
                setPlayerTimemachine(isFastForward, seek);
            }

            @Override
            public void onTimemachinePlayFinish() {

            }

            @Override
            public void onEndAnimation() {
                // When the widget's show or hide animation ends, the top menu follows the
                // timemachine flag and the controls hide.
                controllerTopMenu.setTimemachineTopMenu(isTimemachine, null, "long");

                showControlView(false);
            }

            @Override
            public void onSelecteView() {
                showControlView(!isControlViewVisible);
            }

            @Override
            public void onSeekBarStart(int progress) {

            }
        });
        // The widget's picture-in-picture is turned on before it is added to the bottom of the
        // layout.
        controllerTimemachine.setIsVisiblePip(true);
        addController(controllerTimemachine, new int[]{ConstraintSet.BOTTOM}, null);

        // The widget stays GONE until showTimemachine opens it.
        controllerTimemachine.setVisibility(View.GONE);
    }

    /**
     * 리버스플레이 초기화
     */
    private void setReversePlayView() {
        // The reverse-play view drives main player view 0 and is placed at the top right.
        mReversePlayView = new BPReversePlayView(mContext, controllerListener.getPlayerView(0), new BPReversePlayView.ReversePlayListener() {
            @Override
            public void onReversePlayBeforeStart() {
            }

            @Override
            public void onReversePlayStart() {
                // During reverse play the controls and the timemachine bottom bar are hidden and
                // the reverse view is shown.
                showControlView(false);

                mReversePlayView.setVisibility(View.VISIBLE);
                controllerTimemachine.showBottomLayout(false);
            }

            @Override
            public void onReversePlayStop() {
                // When reverse play stops the view is hidden again (INVISIBLE) and the timemachine
                // bottom bar comes back.
                mReversePlayView.setVisibility(View.INVISIBLE);

                controllerTimemachine.showBottomLayout(true);
            }
        });

        addController(mReversePlayView, new int[]{ConstraintSet.TOP, ConstraintSet.RIGHT}, null);
        // The view stays GONE until a timemachine opens.
        mReversePlayView.setVisibility(View.GONE);
    }

    /**
     * 시즌 타임머신에서 라이브로 넘어갈때 실행되는 함수
     * 경기 일정 데이터가 있으면 바로 타임머신을 실행하고, 없으면 시작 시각을 저장해 둔다.
     */
    public void showTimemachineFromSeamless(String seek) {
        CLog.d("showTimemachineFromSeamless : " + seek);
        // Without schedule data the game start time is unknown, so the start time waits for the
        // today-schedule reply.
        if (BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(mPlayerInfo.getContentID()) != null) {
            showTimemachine(true, false, seek);
        } else {
            mSeamlessTimemachineStartTime = seek;
        }
    }

    private boolean showTimemachine(boolean isTimemachine, boolean is_spen, String start_time) {
        CLog.d("BPFullPlayerLiveController showTimemachine : " + isTimemachine + " / " + is_spen + " / " + start_time);
        // Entering sends statistics and locks orientation before checking the game time.
        if (isTimemachine) {
            PlayerInterface.getInstance().sendEventStaticsInfo(
                    "PRESS",
                    "", "", "M115", "", "", "", "", "", "", "", "B028", "a", "N", "", "");
            canChangeOrientation = false;

            // With no schedule entry the game time is "", which is what diffGameStartTime then
            // receives.
            BBS2iScheduleData.BBScheduleInfo s2iInfo = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(mPlayerInfo.getContentID());
            String game_time = (s2iInfo != null) ? s2iInfo.getGameTime() : "";
            // diffGameStartTime gives the minutes since the game started, used as the widget's
            // maximum range.
            int max_minut = BPDataUtil.diffGameStartTime(game_time);

            // A negative value means the game has not started; the method then returns false and
            // the timemachine flag stays unchanged.
            if (max_minut < 0) {
                Toast.makeText(mContext, R.string.bb_toast_error_timemachine_before_game, Toast.LENGTH_LONG).show();
                return false;
            }

            if (foldableLiveBottomController != null && foldableLiveBottomController.getVisibility() != View.GONE) {
                foldableLiveBottomController.setVisibility(View.INVISIBLE);
            }

            controllerTimemachine.setIsSpen(is_spen);
            // The maximum minutes bound how far back the seek bar can reach.
            controllerTimemachine.setMaxTime(max_minut);
            controllerTimemachine.setVisibility(View.VISIBLE);

            // The start time stays null for bottom-button and pen entries and carries the seamless
            // value otherwise.
            controllerTimemachine.setStartTime(start_time);

            controllerBottom.setVisibility(View.GONE);
            scaleFullOffBtn.setVisibility(View.GONE);

            setLeftSideBtnVisibility(View.GONE);
            setRightSideBtnVisibility(View.GONE);

            controllerTimemachine.toShow();

            // Only the bottom-button entry, with no pen and no start time, starts timemachine
            // playback here, at time 0.
            if (!is_spen && start_time == null) {
                setPlayerTimemachine(isTimemachine, 0);
            }

            // The reverse-play view is reset for each timemachine session.
            if (mReversePlayView != null)
                mReversePlayView.init();
        } else {
            // Leaving unlocks orientation, clears the pen flag and hides the widget.
            canChangeOrientation = true;
            controllerTimemachine.setIsSpen(false);
            controllerTimemachine.toHide();

            //타임머신 나갈 때 확대된 scale을 default로 만들어준다.
            if (isUseZoomIn && enableZoomIn) {
                multiTouchListener.setScaleFactor(1f);
                multiTouchListener.scaleProcess();
                zoomInGuideView.hideGuideView();
            }

            if (foldableLiveBottomController != null && foldableLiveBottomController.getVisibility() == View.INVISIBLE) {
                foldableLiveBottomController.setVisibility(View.VISIBLE);
            }

            controllerTimemachine.setVisibility(View.GONE);

            controllerBottom.setVisibility(View.INVISIBLE);
            // The scale-off button returns only when the channel allows mini mode.
            if (mPlayerInfo.isCanChangeMini()) {
                scaleFullOffBtn.setVisibility(View.INVISIBLE);
            }
            setLeftSideBtnVisibility(View.INVISIBLE);
            setRightSideBtnVisibility(View.INVISIBLE);

            if (isARGlassRunning) {
                ARGlassUtil.setTopOnlyMode((Activity) mContext, false);
            }
        }

        // Both branches end here, so side flicking, the flag and the top menu always match the
        // requested state.
        enableSideFlicking = !isTimemachine;
        this.isTimemachine = isTimemachine;

        controllerTopMenu.setTimemachineTopMenu(this.isTimemachine, null, "long");
        // The only false result is the not-started case above.
        return true;
    }

    private void setPlayerTimemachine(boolean is_timemachine, int play_time){
        CLog.d("Set Player Timemachine : " + is_timemachine);
        // A fast on-air channel is mapped to its regular service ID, because timemachine and live
        // URLs come from the regular channel.
        String serviceID = mPlayerInfo.getContentID();
        if (mPlayerInfo.isFastOnair()) {
            serviceID = BBS2iScheduleData.getInstance().getServiceIDWithFastOnairServiceID(mPlayerInfo.getContentID());
        }

        BBLiveChannelData.BBLiveChannelInfo lcinfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(mContext, serviceID);
        String url1 = "";
        String url2 = "";
        String url3 = "";
        String ipv6_url1 = "";
        String ipv6_url2 = "";
        String ipv6_url3 = "";
        // On a fast on-air channel the current info is replaced by the regular channel and the
        // first-on-air toast and button update are shown.
        if (mPlayerInfo.isFastOnair()) {
            mPlayerInfo = new BPPlayerInfo();
            mPlayerInfo.setChannelInfo(mContext, lcinfo);
            setIsFirstOnairUI(true);
        }
        if (is_timemachine) {
            // A separate timemachine info supplies the timemachine URLs without changing
            // mPlayerInfo.
            BPPlayerInfo timemachineInfo = new BPPlayerInfo();
            timemachineInfo.setTimemachineInfo(mContext, lcinfo, null, null);
            url1 = timemachineInfo.getUrl1();
            url2 = timemachineInfo.getUrl2();
            url3 = timemachineInfo.getUrl3();
            ipv6_url1 = timemachineInfo.getIpv6Url1();
            ipv6_url2 = timemachineInfo.getIpv6Url2();
            ipv6_url3 = timemachineInfo.getIpv6Url3();
            CLog.d("play time : " + play_time);
            // The listener receives the timemachine content ID, the IPv4 and IPv6 URLs and
            // play_time as the start point.
            controllerListener.onTimemachine(true, timemachineInfo.getContentID(),
                    url1, url2, url3, ipv6_url1, ipv6_url2, ipv6_url3, play_time);
        } else {
            // Leaving resets the play rate to 1x, closes the timemachine UI and plays the live
            // URLs with -1 as the time.
            setChangeRate(1.f);
            showTimemachine(false, false, null);
            BPPlayerInfo livetmpInfo = new BPPlayerInfo();
            livetmpInfo.setChannelInfo(mContext, lcinfo);
            url1 = livetmpInfo.getUrl1();
            url2 = livetmpInfo.getUrl2();
            url3 = livetmpInfo.getUrl3();
            ipv6_url1 = livetmpInfo.getIpv6Url1();
            ipv6_url2 = livetmpInfo.getIpv6Url2();
            ipv6_url3 = livetmpInfo.getIpv6Url3();

            controllerListener.onTimemachine(false, livetmpInfo.getContentID(),
                    url1, url2, url3, ipv6_url1, ipv6_url2, ipv6_url3, -1);
        }
    }

    public boolean isTimemachine() {
        return isTimemachine;
    }

    // Side Menu Start
    private void setSideMenuController() {
        // The side menu layout is added straight to the activity content at full size, so it is
        // drawn above the whole player; it is created once.
        if (sideMenuLayout == null) {
            sideMenuLayout = new RelativeLayout(mContext);
            ((Activity) mContext).addContentView(sideMenuLayout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        // The menu width comes from the m730dp dimension and is read again after each fold change.
        sideMenuWidth = (int) mContext.getResources().getDimension(R.dimen.m730dp);

        CLog.d("[FOLDABLE TEST] setSideMenuController : " + sideMenuWidth);
        // The pad UI uses its own menu pair and returns before the phone menus are built.
        if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
            if (controllerRightSidePad == null) {
                controllerRightSidePad = new BPRightSideMenuPadController(mContext);
                controllerRightSidePad.setVisibility(View.GONE);
                sideMenuLayout.addView(controllerRightSidePad);
            }

            if (controllerLeftSidePad == null) {
                controllerLeftSidePad = new BPLeftSideMenuPadController(mContext, new BPLeftSideMenuPadController.PadLeftSideMenuListener() {
                    @Override
                    public void onSendPlayServiceId(final ArrayList<String> id_list) {
                        onAdEvent_finished();
                        // Five slots are always passed; unused slots stay null and
                        // changePlayerInfo drops them. For example two IDs give [a, b, null, null,
                        // null].
                        final String[] id = new String[5];
                        for (int i = 0; i < id_list.size(); i++) {
                            id[i] = id_list.get(i);
                            CLog.d("info. player number( " + i + " ). id( " + id[i] + " ).");
                        }
                        changePlayerInfo(id);
                    }
                });
                controllerLeftSidePad.setVisibility(View.GONE);
                sideMenuLayout.addView(controllerLeftSidePad);
            }

            return;
        }

        if (controllerLeftSide == null) {
            controllerLeftSide = new BPLeftSideMenuController(sideMenuLayout.getContext());
            controllerLeftSide.setEventListener(eventListener);
            controllerLeftSide.setVisibility(View.GONE);
            sideMenuLayout.addView(controllerLeftSide);
            controllerLeftSide.setMatchListListener(new BPLeftSideMenuController.MatchListListener() {
                @Override
                public void on_send_play(final String[] array_id) {
                    onAdEvent_finished();
                    // The match list's play request is delayed by 100 ms after the ad ends, the
                    // same as the AR glass request.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changePlayerInfo(array_id);
                        }
                    }, 100);
                }
            });
        }

        if (controllerRightSide == null) {
            controllerRightSide = new BPRightSideMenuController(sideMenuLayout.getContext());
            controllerRightSide.setVisibility(View.GONE);
            sideMenuLayout.addView(controllerRightSide);
        }

        // Both phone menus start fully off-screen, shifted out by their own width.
        setLeftSideLayoutParams(-sideMenuWidth);
        setRightSideLayoutParams(-sideMenuWidth);

        // Alpha 0 plus GONE lets the first drag fade a menu in from fully transparent.
        controllerLeftSide.setAlpha(0.0f);
        controllerLeftSide.setVisibility(View.GONE);
        controllerRightSide.setAlpha(0.0f);
        controllerRightSide.setVisibility(View.GONE);
    }

    private void setLeftSideLayoutParams(int margin) {
        // A 0 width falls back to 38 percent of the usable width, for example 2000 px gives 760.
        if (sideMenuWidth == 0) {
            sideMenuWidth = (int) (BaseballUIUtils.getUsableLcdWidth(true) * 0.38);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sideMenuWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // A margin of 0 shows the menu fully and -sideMenuWidth hides it; values in between show
        // part of it.
        params.leftMargin = margin;
        controllerLeftSide.setLayoutParams(params);
    }

    private void setRightSideLayoutParams(int margin) {
        if (sideMenuWidth == 0) {
            sideMenuWidth = (int) (BaseballUIUtils.getUsableLcdWidth(true) * 0.38);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sideMenuWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = margin;
        controllerRightSide.setLayoutParams(params);
    }

    private void touchMoveSideMenu(int diffX) {
        // No menus in ABL, with both side buttons GONE, or on the AR glass.
        if (BaseballPlayerSetting.getInstance().isABLMode() || (btnLeftMenu.getVisibility() == View.GONE && btnRightMenu.getVisibility() == View.GONE) || isARGlassRunning) {
            CLog.d("side 메뉴 안보여줌");
            return;
        }

        // The pad UI opens a whole menu once the drag passes 300 px, with no partial tracking:
        // -300 or less opens the match list, 300 or more the VS list.
        if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
            if (BaseballPlayerSetting.getInstance().isMlbMode()) {
                return;
            }

            if (!onGestureToRight && !onGestureToLeft && sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
                if (diffX < -300) {
                    loadSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST, false);
                } else if (diffX > 300) {
                    loadSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_VSLIST, false);
                }
            }

            // The direction flag is set even when a menu was already open, so touchUpSideMenu can
            // tell whether to close it.
            if (diffX < -300) {
                onGestureToRight = true;
            } else if (diffX > 300) {
                onGestureToLeft = true;
            }
            CLog.d("### touch test : " + diffX + " / " + onGestureToLeft + " / " + onGestureToRight);
            return;
        }

        // MLB has no right menu, so leftward drags are ignored.
        if (BaseballPlayerSetting.getInstance().isMlbMode() && onGestureToLeft) {
            return;
        }

        // With no menu open the direction latches once the drag passes 20 px, and the first
        // direction wins for the rest of the gesture.
        if (sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
            if (diffX <= -20) {
                // 왼쪽에서 오른쪽으로 swipe
                if (!onGestureToLeft) {
                    onGestureToRight = true;
                }
            } else if (diffX >= 20) {
                // 오른쪽에서 왼쪽으로 swipe
                if (!onGestureToRight) {
                    onGestureToLeft = true;
                }
            }

            // After the direction is known only the distance matters, so diffX becomes positive.
            if (diffX < 0) diffX = -diffX;
        } else if (sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_VSLIST) {
            // With the VS list open any drag is treated as closing the right menu, whose content
            // is already loaded.
            onGestureToLeft = true;
            onTouchLoadView = true;

            if (diffX < 0) diffX = -diffX;
        } else {
            // With a left menu open any drag is treated as moving the left menu.
            onGestureToRight = true;
            onTouchLoadView = true;
        }

        // The left menu follows the finger: it is made visible, its content loads once, and its
        // margin and alpha follow the drag.
        if (onGestureToRight) {
            if (controllerLeftSide.getVisibility() != View.VISIBLE) {
                controllerLeftSide.setVisibility(View.VISIBLE);
            }

            // The first move of the gesture parks the menu off-screen and loads the match list
            // without animation.
            if (!onTouchLoadView) {
                onTouchLoadView = true;
                setLeftSideLayoutParams(-sideMenuWidth);
                loadSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST, false);
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) controllerLeftSide.getLayoutParams();
            int viewWidth = params.width;
            // The first 20 px are not counted. For example width 730 and diffX 200 give posView
            // 730 - 180 = 550, so the margin is -550 and alpha (730 - 550) / 730 is about 0.25.
            int posView = viewWidth - (diffX - 20);

            // 에러 보정
            if (sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_MULTILIST || sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST) {
                // When closing an open menu the offset is mirrored: posView 550 becomes 180, so
                // the margin is -180 and alpha is about 0.75.
                posView = viewWidth - posView;
            }

            // Alpha is the visible share of the menu width, so it reaches 1.0 when the menu is
            // fully in view.
            float alpha = (float) (viewWidth - posView) / (float) viewWidth;
            CLog.d("Flicking Test [onGestureToRight] : getWidth[ " + controllerLeftSide.getWidth() + " ] / viewWidth[ " + viewWidth
                    + " ] / alpha[ " + alpha + " ] / posView[ " + posView + " ] / visibility[ " + controllerLeftSide.getVisibility() + " ]");

            // Past full opening the menu is clamped to margin 0 with full alpha.
            if (posView <= 0) {
                params.leftMargin = 0;
                controllerLeftSide.setLayoutParams(params);
                controllerLeftSide.setAlpha(1.0f);
            } else {
                controllerLeftSide.setAlpha(alpha);
                params.leftMargin = -posView;
                controllerLeftSide.setLayoutParams(params);
            }
        } else if (onGestureToLeft) {
            if (controllerRightSide.getVisibility() != View.VISIBLE) {
                controllerRightSide.setVisibility(View.VISIBLE);
            }

            if (!onTouchLoadView) {
                onTouchLoadView = true;
                setRightSideLayoutParams(-sideMenuWidth);
                loadSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_VSLIST, false);
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) controllerRightSide.getLayoutParams();
            int viewWidth = params.width;
            // The right menu uses the same calculation on its right margin.
            int posView = viewWidth - (diffX - 20);

            // 에러 보정
            if (sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_VSLIST) {
                // Only an open VS list mirrors the offset for the right menu.
                posView = viewWidth - posView;
            }

            float alpha = (float) (viewWidth - posView) / (float) viewWidth;
            CLog.d("Flicking Test [onGestureToLeft] : getWidth[ " + controllerRightSide.getWidth() + " ] / viewWidth[ " + viewWidth
                    + " ] / alpha[ " + alpha + " ] / posView[ " + posView + " ]");

            // The right menu is clamped the same way past full opening.
            if (posView <= 0) {
                params.rightMargin = 0;
                controllerRightSide.setLayoutParams(params);
                controllerRightSide.setAlpha(1.0f);
            } else {
                controllerRightSide.setAlpha(alpha);
                params.rightMargin = -posView;
                controllerRightSide.setLayoutParams(params);
            }
        }
    }

    private void touchUpSideMenu() {
        // ABL and the AR glass never show side menus, so the release is ignored.
        if (BaseballPlayerSetting.getInstance().isABLMode() || isARGlassRunning) {
            CLog.d("####호주리그 : side 메뉴 안보여줌");
            return;
        }

        // On the pad UI the release opens the menu chosen by the drag when none is open, or closes
        // the open one when the drag went the other way.
        if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
            if (sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
                if (onGestureToLeft) {
                    showSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_VSLIST, sideMenuWidth);
                } else if (onGestureToRight) {
                    showSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST, sideMenuWidth);
                }
            } else if (onGestureToLeft) {
                if (sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_VSLIST) {
                    hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST, sideMenuWidth);
                }
            } else if (onGestureToRight) {
                if (sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_VSLIST) {
                    hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_VSLIST, sideMenuWidth);
                }
            }
            return;
        }

        if (onGestureToRight) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) controllerLeftSide.getLayoutParams();
            // 투명도가 50%미만이면 사라지게함
            if (controllerLeftSide.getAlpha() < 0.5) {
                // Below 50 percent alpha the left menu closes, otherwise it opens fully. The
                // remaining visible width is passed as the duration base, for example width 730
                // with margin -550 gives 180.
                CLog.d("onTouchEvent[hideController] : " + params.leftMargin + " / " + (params.width + params.leftMargin));
                hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST, params.width + params.leftMargin);
            } else {
                CLog.d("onTouchEvent[showController] : " + params.leftMargin);
                // When opening, the distance still hidden is passed, for example margin -180 gives
                // 180.
                showSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST, -params.leftMargin);
            }
        } else if (onGestureToLeft) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) controllerRightSide.getLayoutParams();
            // 투명도가 50%미만이면 사라지게함
            if (controllerRightSide.getAlpha() < 0.5) {
                CLog.d("onTouchEvent[hideController] : " + params.leftMargin + " / " + (params.width + params.leftMargin));
                // The right menu uses its right margin for the same decision.
                hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_VSLIST, params.width + params.rightMargin);
            } else {
                CLog.d("onTouchEvent[showController] : " + params.rightMargin);
                showSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_VSLIST, -params.rightMargin);
            }
        }
    }

    private void loadSideMenuController(SIDE_MENU_TYPE type, boolean show) {
        // No side menus in ABL, special sessions, FULL_LIVE_SPECIAL2 or on the AR glass.
        if(BaseballPlayerSetting.getInstance().isABLMode() || mPlayerInfo.isSpecialLive() || isARGlassRunning || playerMode == PLAYER_MODE.FULL_LIVE_SPECIAL2) {
            CLog.d("####호주리그 : side 메뉴 안보여줌");
            return;
        }
        // Loading a menu locks orientation and zoom, hides the controls and stops their auto-hide
        // timer.
        canChangeOrientation = false;
        isUseZoomIn = false;
        setChildViewVisibility(View.INVISIBLE);
        stopControlViewTimer(true);

        // The VS list is keyed by the current channel's game key.
        String gameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(mPlayerInfo.getContentID());

        if(PhoneConfigInfo.isPortableIptvDeviceUI()) {
            ArrayList<String> gameKeys = new ArrayList<String>();

            // In 5CH the pad lists every scheduled game not flagged as five-channel; otherwise it
            // lists the game keys of the channels now playing.
            if(mPlayerInfo.isIs5CH()) {
                ArrayList<BBScheduleInfo> list = BBS2iScheduleData.getInstance().getScheduleList();
                if(list != null) {
                    for(BBScheduleInfo info : list) {
                        if(info.getFiveChannelYN().equals("Y"))
                            continue;

                        String temp = info.getGameKey();
                        if(!TextUtils.isEmpty(temp))
                            gameKeys.add(temp);
                    }
                }
            } else {
                for(BPPlayerInfo info : playInfoList) {
                    gameKeys.add(BBS2iScheduleData.getInstance().getGameKeyWithServiceID(info.getContentID()));
                }
            }

            if(type == SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST) {
                controllerLeftSidePad.loadMatchList(gameKeys);
            } else if(type == SIDE_MENU_TYPE.SIDE_MENU_MULTILIST) {
                controllerLeftSidePad.loadMultiviewList(gameKeys);
            } else if(type == SIDE_MENU_TYPE.SIDE_MENU_VSLIST) {
                controllerRightSidePad.loadRightController(gameKey);
            }

        } else {
            // Phone menus get their content directly: the match list with the fold state, the
            // multiview list with the play list and 5CH flag, and the VS list with the game key.
            if(type == SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST) {
                controllerLeftSide.showMatchList(true, isFoldableDeviceUnFolding);

            } else if(type == SIDE_MENU_TYPE.SIDE_MENU_MULTILIST) {
                controllerLeftSide.showMultiview(true, playInfoList, mPlayerInfo.isIs5CH());

            } else if(type == SIDE_MENU_TYPE.SIDE_MENU_VSLIST) {
                controllerRightSide.showContents(gameKey);
            }
        }

        // Drag callers pass false because touchUpSideMenu decides later whether to open the menu.
        if(show)
            showSideMenuController(type, sideMenuWidth);
    }

    private void showSideMenuController(SIDE_MENU_TYPE type, int duration) {
        if(BaseballPlayerSetting.getInstance().isABLMode() || mPlayerInfo.isSpecialLive() || isARGlassRunning || playerMode == PLAYER_MODE.FULL_LIVE_SPECIAL2) {
            CLog.d("####호주리그 : side 메뉴 안보여줌");
            return;
        }

        // The layout is null after destroyPlayer has run, so late calls stop here.
        if(null == sideMenuLayout) {
            CLog.e("warning. layout is null.(_show_vs_info_view)");
            return;
        }

        // The menu pair for the current UI type must exist before it can be animated.
        if(!PhoneConfigInfo.isPortableIptvDeviceUI() && (null == controllerLeftSide || null == controllerRightSide)) {
            CLog.e("warning. layout is null.... PHONE");
            return;
        }

        if(PhoneConfigInfo.isPortableIptvDeviceUI() && (null == controllerRightSidePad ||
                null == controllerLeftSidePad)) {
            CLog.e("warning. layout is null.... PAD");
            return;
        }

        CLog.d("Flicking Test : showSideMenuController [" + type + "] / [" + duration + "]");

        // NOTING has nothing to open, so sideMenuType is left unchanged.
        if(type == SIDE_MENU_TYPE.SIDE_MENU_NOTING)
            return;

        PlayerInterface mPlayerInterface = PlayerInterface.getInstance();
        int usableLcdWidth = BaseballUIUtils.getUsableLcdWidth(true);

        // Side flicking stays off while a menu is open; hideSideMenuController turns it back on.
        enableSideFlicking = false;

        int newDuration = 500;
        // Both values are ints, so duration / sideMenuWidth truncates first. A duration equal to
        // sideMenuWidth gives 1 * 500 = 500 ms, and any smaller value gives 0.
        duration = duration / sideMenuWidth * newDuration;

        if (type == SIDE_MENU_TYPE.SIDE_MENU_VSLIST) {
            mPlayerInterface.sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "B027", "", "N", "", "");

            if(PhoneConfigInfo.isPortableIptvDeviceUI()) {
                controllerRightSidePad.setVisibility(View.VISIBLE);
                controllerRightSidePad.showAnimation(usableLcdWidth);

            } else {
                if(controllerRightSide.getVisibility() != View.VISIBLE)
                    controllerRightSide.setVisibility(View.VISIBLE);

                // The custom animation moves the margin from -sideMenuWidth to 0. For example
                // interpolatedTime 0.5 with width 730 gives a margin of -365, while alpha animates
                // to 1 over the same time.
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        setRightSideLayoutParams((int) -(sideMenuWidth * (1 - interpolatedTime)));
                    }
                };
                animation.setDuration(duration);
                controllerRightSide.startAnimation(animation);
                // The fade runs alongside the margin animation with the same duration.
                controllerRightSide.animate().alpha(1.0f).setDuration(duration).start();
            }

        } else {
            mPlayerInterface.sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "B026", "", "N", "", "");

            if(PhoneConfigInfo.isPortableIptvDeviceUI()) {
                controllerLeftSidePad.setVisibility(View.VISIBLE);
                controllerLeftSidePad.showAnimation(usableLcdWidth);

            } else {
                if(controllerLeftSide.getVisibility() != View.VISIBLE)
                    controllerLeftSide.setVisibility(View.VISIBLE);

                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        setLeftSideLayoutParams((int) -(sideMenuWidth * (1 - interpolatedTime)));
                    }
                };
                animation.setDuration(duration);
                controllerLeftSide.startAnimation(animation);
                controllerLeftSide.animate().alpha(1.0f).setDuration(duration).start();
            }
        }

        // The type is recorded after the animation starts, so the other handlers see the menu as
        // open right away.
        sideMenuType = type;
    }

    private void hideSideMenuController(SIDE_MENU_TYPE type, int duration) {
        if(BaseballPlayerSetting.getInstance().isABLMode() || mPlayerInfo.isSpecialLive() || isARGlassRunning || playerMode == PLAYER_MODE.FULL_LIVE_SPECIAL2) {
            CLog.d("####호주리그 : side 메뉴 안보여줌");
            return;
        }

        if(!PhoneConfigInfo.isPortableIptvDeviceUI() && (null == controllerLeftSide || null == controllerRightSide)) {
            CLog.e("warning. layout is null.... PHONE");
            return;
        }

        if(PhoneConfigInfo.isPortableIptvDeviceUI() && (null == controllerRightSidePad ||
                null == controllerLeftSidePad)) {
            CLog.e("warning. layout is null.... PAD");
            return;
        }

        CLog.d("Flicking Test : hideSideMenuController [" + duration + "]");

        // Orientation unlocks on close except in multi mode, which keeps it locked.
        if(playerMode != PLAYER_MODE.FULL_LIVE_MULTI) {
            canChangeOrientation = true;
        }

        // NOTING means close whichever menu is open; with none open the checks below return
        // without changing anything.
        if (SIDE_MENU_TYPE.SIDE_MENU_NOTING == type)
            type = sideMenuType;

        int newDuration = 500;
        // Same truncation as in showSideMenuController: a full width gives 500 ms, anything less
        // gives 0.
        duration = duration / sideMenuWidth * newDuration;

        // A negative remaining width stops the close before any state changes.
        if(duration < 0) return;

        if (type == SIDE_MENU_TYPE.SIDE_MENU_VSLIST) {
            if(PhoneConfigInfo.isPortableIptvDeviceUI()) {
                controllerRightSidePad.hideAnimation(BaseballUIUtils.getUsableLcdWidth(true));
            } else {
                // The right menu slides from margin 0 to -sideMenuWidth and fades to 0, then goes
                // GONE when the animation ends.
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        setRightSideLayoutParams((int) (-sideMenuWidth * interpolatedTime));
                    }
                };
                animation.setDuration(duration);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        controllerRightSide.setVisibility(View.GONE);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                controllerRightSide.startAnimation(animation);
                controllerRightSide.animate().alpha(0.0f).setDuration(duration).start();
            }

        } else if (type == SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST || type == SIDE_MENU_TYPE.SIDE_MENU_MULTILIST) {
            // Closing the match or multiview list clears mPreventFrequentZapping, so a change that
            // never reached STATE_PLAY no longer blocks the next one.
            mPreventFrequentZapping = false;
            if(PhoneConfigInfo.isPortableIptvDeviceUI()) {
                controllerLeftSidePad.hideAnimation(BaseballUIUtils.getUsableLcdWidth(true));

            } else {
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        setLeftSideLayoutParams((int) (-sideMenuWidth * interpolatedTime));
                    }
                };
                animation.setDuration(duration);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        controllerLeftSide.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                controllerLeftSide.startAnimation(animation);
                controllerLeftSide.animate().alpha(0.0f).setDuration(duration).start();
            }

        } else
            return;

        // After any real close the controls are hidden, flicking and zoom return, and the type
        // resets to NOTING.
        setControlViewVisible(false);

        enableSideFlicking = true;
        isUseZoomIn = true;
        sideMenuType = SIDE_MENU_TYPE.SIDE_MENU_NOTING;
    }


    private void setMultiviewLayout() {

        if(controllerMultiview == null) {
            // The multiview grid is created once; tapping a tile picks which channel is audible
            // and current, and expanding a tile plays it alone.
            controllerMultiview = new BPMultiviewController(mContext, new BPMultiviewController.MultiviewControllerListener() {

                public void onSelectedMultiChannel(int idx) {
                    // 선택 된 채널로 음소거 대상을 바꾸고 현재 채널 정보로 지정한다.
                    if(fullListener != null) {
                        // The selected tile becomes the audible one, and mPlayerInfo points at it
                        // so the top menu and back key act on that channel.
                        fullListener.onChangeMuteForMultiview(idx);
                    }
                    mPlayerInfo = playInfoList.get(idx);
                    showControlView(true);
                }

                @Override
                public void onChangeOneChannel(int idx) {
                    // 선택 된 메인 채널로 단채널로만 재생 한다.
                    mPlayerInfo = playInfoList.get(idx);
                    // The list is cut to the chosen tile and restarted without zapping, and the
                    // first player is unmuted, since only one remains.
                    playInfoList.clear();
                    playInfoList.add(mPlayerInfo);
                    setPlayerInfos(playInfoList, false);

                    if(fullListener != null)
                        fullListener.onChangeMuteForMultiview(0);
                }

                @Override
                public void onSelecteView() {
                    showControlView(!isControlViewVisible);
                }
            });

            // UNSET leaves the grid's constraints to the grid itself.
            addController(controllerMultiview, new int[]{ConstraintSet.UNSET}, null);
        }

        // The grid stays hidden until a list with more than one channel arrives.
        controllerMultiview.setVisibility(View.GONE);
    }

    private void setMultiviewLayoutCount(int count) {

        // A single channel hides both grids, ends 5CH mode and unmutes player 0.
        if(count == 1) {
            controllerMultiview.setVisibility(View.GONE);
            show5CHMultiviewLayout(false);

            if (fullListener != null) {
                fullListener.onChangeMuteForMultiview(0);
            }

        } else {
            // On an unfolded device the grid is not used: unless the foldable multiview is open,
            // multi mode is cleared instead.
            if(isFoldableDeviceUnFolding) {
                if(!isVisibleFoldableMultiView) {
                    controllerMultiview.setVisibility(View.GONE);
                    showMultiView(false, false);
                }

            } else {
                CLog.d("ShowMultiview (" + count + ")");
                // On other devices the grid shows count tiles, multi mode starts and a toast
                // explains the grid.
                controllerMultiview.setVisibility(View.VISIBLE);
                controllerCH5Multiview.setVisibility(View.GONE);
                controllerMultiview.setCount(count);
                showMultiView(true, false);
                Toast.makeText(mContext, R.string.bb_full_multiview_toast, Toast.LENGTH_LONG).show();
            }
        }

    }

    private void set5CHMultiviewLayout() {
        // The five-channel grid plays one stream with several audio tracks: selecting a tile
        // changes the audio track and expanding it plays that channel on its own.
        controllerCH5Multiview = new BPCH5MultiViewController(mContext, new BPCH5MultiViewController.CH5MultiViewListener() {

            public void onSelectedMultiChannel(int idx, boolean isFullMode) {
                // 선택 된 채널의 오디오 트랙으로 전환 한다.
                if(fullListener != null) {
                    // audioTrackPid[idx] picks the track, so idx must be 0 to 4.
                    fullListener.onChangeAudioTrack(audioTrackPid[idx]);
                }
                showControlView(true);
            }

            @Override
            public void onChangeOneChannel(int idx, boolean isFullMode) {
                // 새로운 플레이어로 재생 한다.
                goFullplayFromeFiveChannel(idx);
            }

            @Override
            public void onSelecteView() {
                showControlView(!isControlViewVisible);
            }
        });

        // The grid stays hidden until a five-channel play starts.
        addController(controllerCH5Multiview, new int[]{ConstraintSet.UNSET}, null);
        controllerCH5Multiview.setVisibility(View.GONE);
    }

    private void show5CHMultiviewLayout(boolean visibility) {
        // Showing uses the full size type; hiding uses foldable full on an unfolded device,
        // otherwise full or original depending on the full-screen setting.
        controllerListener.onChangePlayerSizeType(visibility ? BPPlayerLayout.PLAYERVIEW_SIZE_TYPE_FULL
                : isFoldableDeviceUnFolding ? BPPlayerLayout.PLAYERVIEW_SIZE_TYPE_FOLDABLE_FULL : (isFullScreen ? BPPlayerLayout.PLAYERVIEW_SIZE_TYPE_FULL : BPPlayerLayout.PLAYERVIEW_SIZE_TYPE_ORIGINAL));

        if(visibility) {
            // Only one grid is visible at a time, so showing the 5CH grid hides the normal one.
            controllerCH5Multiview.setVisibility(View.VISIBLE);
            controllerMultiview.setVisibility(View.GONE);
            controllerCH5Multiview.show5CHController();
            showMultiView(true, visibility);

        } else {
            controllerCH5Multiview.setVisibility(View.GONE);
            // Hiding returns to multi mode only if the play list still holds more than one
            // channel.
            showMultiView(playInfoList.size() > 1, false);
        }

    }

    private void showMultiView(boolean show, boolean is5ch) {

        // Multi or 5CH mode turns off side flicking and zoom, and leaving restores both.
        if(show || is5ch) {
            enableSideFlicking = false;
            isUseZoomIn = false;
        } else {
            enableSideFlicking = true;
            isUseZoomIn = true;
        }

        // Leaving multi mode always sets FULL_LIVE, whatever mode came before.
        playerMode = show ? PLAYER_MODE.FULL_LIVE_MULTI : PLAYER_MODE.FULL_LIVE;

        controllerTopMenu.setMultiViewTopMenu(show);

        if(show) {
            // Entering hides the side buttons, bottom bar, scale-off button and the foldable bar.
            canChangeOrientation = false;
            setLeftSideBtnVisibility(View.GONE);
            setRightSideBtnVisibility(View.GONE);
            controllerBottom.setVisibility(View.GONE);
            scaleFullOffBtn.setVisibility(View.GONE);

            if(foldableLiveBottomController != null && foldableLiveBottomController.getVisibility() != View.GONE){
                foldableLiveBottomController.setVisibility(View.INVISIBLE);
            }

        } else {
            canChangeOrientation = true;
            setLeftSideBtnVisibility(View.INVISIBLE);
            // MLB has no right button or bottom bar to restore.
            if(!BaseballPlayerSetting.getInstance().isMlbMode()) {
                setRightSideBtnVisibility(View.INVISIBLE);
                controllerBottom.setVisibility(View.INVISIBLE);
            }
            if (mPlayerInfo.isCanChangeMini())
                scaleFullOffBtn.setVisibility(View.INVISIBLE);

            // A wing device showing on its sub display keeps the bottom bar GONE.
            if (DualManager.getInstance().isWingDevice() && DualManager.getInstance().isMainShowingSubDisplay(mContext)) {
                controllerBottom.setVisibility(View.GONE);
            }

            if(foldableLiveBottomController != null && foldableLiveBottomController.getVisibility() == View.INVISIBLE){
                foldableLiveBottomController.setVisibility(View.VISIBLE);
            }
        }

        // The controls are hidden in both directions, and the background image follows multi mode.
        showControlView(false);
        if(controllerListener!=null){
            controllerListener.onChangeBackgroundImage(show);
        }
    }

    public void changePlayerInfo(String[] serviceIds) {

        // A change already in progress is not finished yet, so the new request is dropped.
        if (mPreventFrequentZapping) {
            CLog.d("on_send_play > ignore");
            return;
        }
        // The flag is cleared on STATE_PLAY, when the match or multiview menu closes, or on each
        // early failure below.
        mPreventFrequentZapping = true;

        // Any open side menu closes before the switch.
        if (sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
            hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, sideMenuWidth);
        }

        BBLiveDataManager liveDataManager = BBLiveDataManager.getInstance();
        ArrayList<BBLiveChannelData.BBLiveChannelInfo> channelInfos = liveDataManager.getLiveChannelData(mContext).getLiveChannelInfos();

        ArrayList<String> changeIds = new ArrayList<>();
        // Null and empty IDs are dropped, which removes the unused slots of the five-slot arrays
        // from the side menus.
        for (String sId : serviceIds) {
            if (sId != null && !sId.equals(""))
                changeIds.add(sId);
        }

        // 5G 요금제 가입 시에는 G900 모델만 5ch 지원
        boolean isG900Model = android.os.Build.MODEL.contains("G900");
        // For 5G plan users only a device whose Build.MODEL contains the checked model string may
        // use 5CH; everyone else may.
        boolean isSupport5GlevelService = true;

        if(FGManager.getInstance().isJoin5GPlan())
            isSupport5GlevelService = isG900Model;

        // Exactly five IDs ask for five-channel mode, which needs some schedule entry with a
        // five-channel service ID.
        if (changeIds.size() == 5 && isSupport5GlevelService) {
            ArrayList<BBS2iScheduleData.BBScheduleInfo> scheduleList = BBS2iScheduleData.getInstance().getScheduleList();
            boolean isExistFiveChannelId = false;
            if (scheduleList != null) {
                for (BBS2iScheduleData.BBScheduleInfo scheduleInfo : scheduleList) {
                    if (!BaseballUtils.isNull(scheduleInfo.getFiveChannelServiceId())) {
                        isExistFiveChannelId = true;
                        break;
                    }
                }
            }

            if (isExistFiveChannelId) {
                // requestFiveChannelInfo returns false when no five-channel ID is known; the flag
                // is then cleared here because no reply will clear it.
                if (requestFiveChannelInfo() == false)
                    mPreventFrequentZapping = false;
            } else {
                Toast.makeText(mContext, R.string.bb_popup_fiveCH_oneCH_error, Toast.LENGTH_LONG).show();
                mPlayerInfo.setIs5CH(false);
                mPreventFrequentZapping = false;
            }
        } else {
            // Each ID is matched in order against the live channel list, and IDs with no channel
            // are skipped.
            ArrayList<BPPlayerInfo> newPlayInfoList = new ArrayList<>();

            for (String sId : changeIds) {
                for (kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData.BBLiveChannelInfo channelInfo : channelInfos) {
                    if (channelInfo.getService_id().equals(sId)) {
                        BPPlayerInfo newPlayerInfo = new BPPlayerInfo();
                        newPlayerInfo.setChannelInfo(mContext, channelInfo);
                        newPlayerInfo.setIs5CH(false);
                        newPlayInfoList.add(newPlayerInfo);
                        break;
                    }
                }
            }

            // With no playable channel a toast is shown and the flag is cleared.
            if (newPlayInfoList.size() < 1) {
                Toast.makeText(mContext, R.string.bb_message_no_air_game, Toast.LENGTH_LONG).show();
                mPreventFrequentZapping = false;
                return;
            }

            // Zapping is used only for a single channel replacing a single channel; for example
            // one to one zaps, while one to three restarts.
            boolean isZapping = newPlayInfoList.size() == 1 && playInfoList.size() == 1;

            setPlayerInfos(newPlayInfoList, isZapping);
        }
    }

    private void setPlayerInfos(ArrayList<BPPlayerInfo> infoList, boolean isZapping) {

        // Fast on-air channels never zap; they always restart.
        if (mPlayerInfo.isFastOnair()) {
            isZapping = false;
        }

        CLog.d("setPlayerInfos : " + (playInfoList != null && playInfoList.size() != infoList.size()));
        // The given list becomes the play list itself, and its first entry becomes the current
        // channel.
        playInfoList = infoList;
        mPlayerInfo = new BPPlayerInfo();
        mPlayerInfo = infoList.get(0);

        // A single channel refreshes the live widgets and the tutorials and notifies the wing and
        // AR glass activities.
        if (infoList.size() == 1) {
            changeControllerPlayerInfo();
            showTutorial();
            if (isZapping == false) {
                // A full restart resets quality to auto; a zap keeps the quality the user chose.
                controllerTopMenu.setDefaultQuality(CudoPlayerController.PlayerQuality.PLAYER_QUALITY_AUTO);
            }

            if (DualManager.getInstance().isWingDevice()) {
                BBEventBusWingActivity evt = new BBEventBusWingActivity(BBEventBusWingActivity.EventType.EVENT_GAME_CHANGED);
                evt.setGameKey(mPlayerInfo.getGameKey());
                EventBus.getDefault().post(evt);
            }
            if (isARGlassRunning == true) {
                BBEventBusNrealActivity evt = new BBEventBusNrealActivity(BBEventBusNrealActivity.EventType.EVENT_GAME_CHANGED);
                evt.setPlayerInfo(mPlayerInfo);
                EventBus.getDefault().post(evt);
            }
        }

        // The list size decides between single view, multiview grid and inline foldable handling.
        setMultiviewLayoutCount(playInfoList.size());

        // The AR glass is put into top-only mode while several channels play and released for one.
        if (isARGlassRunning == true) {
            if(infoList.size() > 1)
                ARGlassUtil.setTopOnlyMode(null, true);
            else
                ARGlassUtil.setTopOnlyMode((Activity) mContext, false);
        }

        // A zap keeps the player and swaps only the channel; otherwise the play list is replaced
        // and the player restarts.
        if (isZapping == false) {
            controllerListener.onChangePlayInfos(playInfoList);
            controllerListener.onStartPlayer();
        } else {
            controllerListener.onZapping(mPlayerInfo);
        }
    }

    private void changeControllerPlayerInfo() {

        // Pushes the current mPlayerInfo to the foldable bar, top menu, timemachine and bottom
        // buttons after any channel change.
        if (foldableLiveBottomController != null) {
            foldableLiveBottomController.changePlayerInfo(mPlayerInfo.getContentID());
        }

        controllerTopMenu.setControllerInfo(mPlayerInfo);
        setDefaultTopMenu(mPlayerInfo);

        // The timemachine widget follows the new channel so its range and availability match.
        controllerTimemachine.setChannelInfo(mPlayerInfo.getChannelInfo());

        controllerBottom.setIsVisibleButton(true, true, mPlayerInfo.isOmniview(), mPlayerInfo.isStrikeZone());

        String openStrike = BBPrefDataProvider.getPref(mContext, "PREF_STRIKE_ZONE" , "");
        if(!BPStringUtils.isEmpty(openStrike)){
            if(openStrike.equalsIgnoreCase("Y")) {
                controllerBottom.setIsVisibleButton(true, true, mPlayerInfo.isOmniview(), true);
            }
        }

        controllerBottom.setOmniviewTag(mPlayerInfo.getmStickerIf());

        set5GBtnVisible();
    }

    // 5채널 정보 얻어오기
    public boolean requestFiveChannelInfo() {

        // No five-channel service ID means no 5CH; the toast and flag reset happen here and false
        // is returned.
        if(BaseballUtils.isNull(fiveChServiceId) || fiveChServiceId.equals("")){
            CLog.d("5채널 서비스 아이디 없음.");
            Toast.makeText(mContext, R.string.bb_popup_fiveCH_oneCH_error, Toast.LENGTH_LONG).show();
            mPlayerInfo.setIs5CH(false);
            return false;
        }

        // 서버 데이터 요청
        requestFiveChannelIdx = 0;
        // The channel list and play IP requests run in parallel, and requestFiveChannelIdx counts
        // their replies after being reset to 0 just above.
        Map<String, String> chListParams = BPServerInterface.getNSChListParam(mContext);
        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.IMCS, BPServerInterface.RequestAPIType.IMCS_GET_NSCHLIST, chListParams, new BPServerInterface.ServerInterfaceListener<ResponseBody>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType type, ResponseBody responseBody, Response response) {
                // The reply is counted even when reading the body fails; s then stays "".
                requestFiveChannelIdx++;
                String s = "";
                try {
                    s = responseBody.string();
                    CLog.d("test : " + s);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.bb_popup_fiveCH_oneCH_error, Toast.LENGTH_LONG).show();
                    mPlayerInfo.setIs5CH(false);
                    mPreventFrequentZapping = false;
                }
                // The body is stored and the shared handler checks whether both replies are in.
                resultFiveChList = s;
                resultOfFiveChannelRequest();
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType type, String errCode, Response response) {
                // A failed request is not counted, so the pair never completes and nothing is
                // started.
                CLog.d("서버 오류 발생 : " + errCode);
                Toast.makeText(mContext, R.string.bb_popup_fiveCH_oneCH_error, Toast.LENGTH_LONG).show();
                mPlayerInfo.setIs5CH(false);
                mPreventFrequentZapping = false;
            }
        });

        Map<String, String> playIpParams = BPServerInterface.getNSChnlPlayIPParam(mContext);
        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.IMCS, BPServerInterface.RequestAPIType.IMCS_GET_NSCHNLPLAYIP, playIpParams, new BPServerInterface.ServerInterfaceListener<ResponseBody>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType type, ResponseBody responseBody, Response response) {
                requestFiveChannelIdx++;
                String s = "";
                try {
                    s = responseBody.string();
                    CLog.d("test : " + s);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.bb_popup_fiveCH_oneCH_error, Toast.LENGTH_LONG).show();
                    mPlayerInfo.setIs5CH(false);
                    mPreventFrequentZapping = false;
                }
                resultFiveChnlIP = s;
                resultOfFiveChannelRequest();
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType type, String errCode, Response response) {
                CLog.d("서버 오류 발생 : " + errCode);
                Toast.makeText(mContext, R.string.bb_popup_fiveCH_oneCH_error, Toast.LENGTH_LONG).show();
                mPlayerInfo.setIs5CH(false);
                mPreventFrequentZapping = false;
            }
        });

        // true means both requests were sent, not that 5CH will start.
        return true;
    }

    // 5채널요청 response 처리
    private void resultOfFiveChannelRequest(){

        // The first reply only records its body; the second one runs the rest.
        if(requestFiveChannelIdx != 2){
            return;
        }
        // The counter is reset so the next 5CH request starts from 0.
        requestFiveChannelIdx = 0;

        if (BaseballUtils.isNull(resultFiveChnlIP)) {
            return;
        }else if (BaseballUtils.isNull(resultFiveChList)) {
            return;
        }

        BBFiveChannelData fiveChannelData = new BBFiveChannelData();
        // The two bodies and the five-channel service ID are combined into one five-channel play
        // description.
        fiveChannelData.setFiveChannelData(resultFiveChnlIP, resultFiveChList, fiveChServiceId);

        // Parsing failure clears the 5CH flag and returns to the single or multi layout.
        if(fiveChannelData.getfiveChannelInfo() == null) {
            Toast.makeText(mContext, R.string.bb_popup_fiveCH_oneCH_error, Toast.LENGTH_LONG).show();
            mPlayerInfo.setIs5CH(false);
            show5CHMultiviewLayout(false);
        }else {
            // On success the five-channel stream becomes the only play list entry, the player
            // restarts and the 5CH grid opens.
            mPlayerInfo = new BPPlayerInfo();
            mPlayerInfo.setFiveChannelPlayInfo(mContext,fiveChannelData);

            playInfoList.clear();
            playInfoList.add(mPlayerInfo);
            controllerListener.onChangePlayInfos(playInfoList);
            controllerListener.onStartPlayer();
            mPlayerInfo.setIs5CH(true);
            show5CHMultiviewLayout(true);
        }
    }

    private void goFullplayFromeFiveChannel(int position) {
        // The tile index picks the five-channel ID, for example position 0 gives "667", which the
        // schedule maps to an ordinary service ID.
        String fChannelServiceId = fiveChannelServiceIds[position];
        CLog.d("Five Channel Service ID : " + fChannelServiceId);
        String serviceId = BBS2iScheduleData.getInstance().getServiceIdFromFiveChannel(fChannelServiceId);

        // A missing mapping or a missing channel shows the five-channel error popup instead of
        // switching.
        if (BaseballUtils.isNull(serviceId)) {
            show5CHErrorPopup();
            return;
        }

        CLog.d("Service ID : " + serviceId);

        BBLiveDataManager liveDataManager = BBLiveDataManager.getInstance();
        BBLiveChannelData.BBLiveChannelInfo channelInfo = liveDataManager.getChannelInfoWithServiceID(mContext, serviceId);
        if (channelInfo == null) {
            show5CHErrorPopup();
            return;
        }

        CLog.d("start player");
        // The mapped channel becomes the only entry and plays through a full restart.
        mPlayerInfo = new BPPlayerInfo();
        mPlayerInfo.setChannelInfo(mContext, channelInfo);

        playInfoList.clear();
        playInfoList.add(mPlayerInfo);
        setPlayerInfos(playInfoList, false);
    }

    private void show5CHErrorPopup() {
        BBPopupUtil.showPopupPlayErrorFiveChannel((AppCompatActivity) mContext, new BaseballCommonDialog.BaseballCommonDialogListener() {
            @Override
            public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE popupButtonId, boolean isCheck) {
                // Only the first button acts: it marks the player as closing and asks the full
                // listener to leave mini mode with false.
                if (popupButtonId == BaseballCommonDialog.BB_POPUP_BUTTON_TYPE.BB_POPUP_BUTTON_TYPE_1) {
                    if (controllerListener != null) {
                        isCloseFull = true;
                        if (fullListener != null) {
                            fullListener.onChangePlayerMiniMode(false);
                        }
                    }
                }
            }
        });
    }

    private void setOmniViewController() {
        // 옴니뷰 지원 기기는 SubView 4개, 그 외에는 3개
        int subViewCount = !BaseballPlayerSetting.getInstance().isOmniViewDevice() ? 3 : 4;

        // The omniview controller is created once; its surface callbacks drive startOmniView and
        // its selection leads into sinkview.
        if( foldableOmniviewController == null) {

            foldableOmniviewController = new BBFoldableOmniviewController(mContext, new BBFoldableOmniviewController.BBFoldableOmniviewListener() {
                @Override
                public void onCreatedSurface() {

                    // 옴니뷰가 보이지 않는 상태면 무시
                    if(isOmniViewVisible == false) {
                        return;
                    }

                    // Sub players can start only after their surfaces exist; startOmniView checks
                    // this flag along with the activity and player state.
                    isCreatedOmniSubSurface = true;
                    startOmniView();
                }

                @Override
                public void onDestroyedSurface() {
                    isCreatedOmniSubSurface = false;

                }

                @Override
                public void onTouchBackground() {
                    showControlView(!isControlViewVisible);
                }

                @Override
                public void onChangeOmniviewSize(boolean isLarge) {
                    // A size change stops the sub players and marks the surfaces missing, so
                    // playback resumes only after the resized surfaces are created again.
                    isCreatedOmniSubSurface = false;
                    if(fullListener != null){
                        fullListener.onStopSubPlayerView();
                    }
                    // On an unfolded device a large omniview shrinks the main player, and a small
                    // one returns it to foldable full.
                    if(isFoldableDeviceUnFolding && controllerListener != null)
                        controllerListener.onChangePlayerSizeType(isLarge ? BPPlayerLayout.PLAYERVIEW_SIZE_TYPE_FOLDABLE_SMALL : BPPlayerLayout.PLAYERVIEW_SIZE_TYPE_FOLDABLE_FULL);

                    if(foldableMultiViewExpandController != null){
                        foldableMultiViewExpandController.setImageButtonType(isLarge ? BBFoldableMultiViewExpandController.FOLDABLE_BUTTON_TYPE_POSITION_EXP : BBFoldableMultiViewExpandController.FOLDABLE_BUTTON_TYPE_POSITION_CONT);
                    }
                }

                @Override
                public void onSelectedSubPlayerView(int position) {

                    // Selections during loading are ignored.
                    if (loadingLayout != null) {
                        return;
                    }

                    // STATE_ALIVE lets the sink view start once its surface appears.
                    activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;

                    showLoading();
                    // Omniview closes with isShowSink true, which stops the main player and keeps
                    // orientation locked, and then sinkview opens at the chosen position.
                    showOmniViewController(false,true);
                    showSinkViewController(true,position);

                }

                @Override
                public void onAnimationEnd(boolean isVisible) {
                    // The controller goes GONE only after its hide animation ends.
                    if(isVisible == false){
                        foldableOmniviewController.setVisibility(View.GONE);
                    }
                }
            });
        }

        // The sub-view count is 3 or 4, decided above by whether the device supports omniview.
        foldableOmniviewController.setSubViewCount(subViewCount);

        addController(foldableOmniviewController, new int[]{ConstraintSet.BOTTOM, ConstraintSet.LEFT, ConstraintSet.RIGHT}, null);
        foldableOmniviewController.setVisibility(View.GONE);
        // The top menu is brought in front so the omniview controller does not cover it.
        controllerTopMenu.bringToFront();
    }

    private void setSinkViewController() {
        // The sink controller is created once; its surface callbacks start the sub player, its
        // buttons switch position and its back button returns to live.
        if(controllerSink == null) {
            controllerSink = new BPSinkViewController(mContext, new BPSinkViewController.LiveSinkViewListener() {
                @Override
                public void onCreatedSurfaceview(int index) {
                     if(isSinkViewVisible) {
                        // The surface index is 0-based, sinkSubIndex 1-based, so surface 0 gives
                        // 1. A surface created while sinkview is hidden is ignored.
                        sinkSubIndex = index  + 1;
                        isCreatedSinkSubSurface = true;
                        startSinkView();
                    }
                }
                @Override
                public void onDestroydSurfaceview(int index) {
                    // A destroyed surface blocks startSinkView until a new one is created.
                    isCreatedSinkSubSurface = false;
                }

                @Override
                public void onSelectedSinkViewBtn(int index) {
                    // Position buttons are ignored during loading.
                    if (loadingLayout != null) {
                        return;
                    }
                    // This callback's index is stored unchanged as the 1-based position.
                    sinkSubIndex = index;
                    activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;

                    // Sub players and the main player stop before sinkview switches to the new
                    // position.
                    stopOmniviewPlayer(true);
                    showLoading();
                    showSinkViewController(true, index);

                }

                @Override
                public void onBackLivePlayer() {
                    if (loadingLayout != null) {
                        return;
                    }
                    // Going back clears the position and closes sinkview.
                    sinkSubIndex = -1;
                    showSinkViewController(false, -1);
                }

            });
        }

        // The sink controller starts INVISIBLE at the bottom of the layout.
        addController(controllerSink, new int[]{ConstraintSet.BOTTOM}, null);

        controllerSink.setVisibility(View.INVISIBLE);
    }

    /*****************************************************************************/
    /*****************************************************************************/


    public void showOmniViewController(boolean isVisible, final boolean isShowSink) {
        // Omniview turns off side flicking and zoom, and closing turns them back on.
        enableSideFlicking = !isVisible;
        isUseZoomIn = !isVisible;

        // The flag is set at once, while the widget changes run on the UI thread.
        isOmniViewVisible = isVisible;

        if (isOmniViewVisible) {
            canChangeOrientation = false;

            // A fast on-air channel is switched back to its regular channel with its toast before
            // omniview opens.
            setIsFastOnair(false, true);

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    /* omni view 시작 */
                    setLeftSideBtnVisibility(View.GONE);
                    setRightSideBtnVisibility(View.GONE);

                    /* visible / invisible */
                    if (controllerBottom != null)
                        controllerBottom.setVisibility(View.GONE);

                    controllerTopMenu.setVisibility(View.VISIBLE);
                    controllerTopMenu.setOmniviewMode(true);
                    scaleFullOffBtn.setVisibility(View.GONE);

                    // 폴더블 전용 하단 컨트롤러 처리
                    if (isFoldableDeviceUnFolding) {
                        if (foldableLiveBottomController != null) {
                            if (foldableLiveBottomController.getVisibility() != View.GONE) {
                                foldableLiveBottomController.setVisibility(View.INVISIBLE);
                            }
                        }

                        // On an unfolded device the expand button appears in its
                        // position-contracted state and the top menu switches to foldable omniview
                        // mode.
                        foldableMultiViewExpandController.setImageButtonType(BBFoldableMultiViewExpandController.FOLDABLE_BUTTON_TYPE_POSITION_CONT);
                        foldableMultiViewExpandController.setVisibility(View.VISIBLE);
                        controllerTopMenu.setFoldableOmniviewMode(true);// 폴더블 플레이 모드

                        controllerTopMenu.setFoldableUI(true);
                        foldableMultiViewExpandController.bringToFront();
                    }

                    // Sub-view titles go in the order home, outfield, third base, first base,
                    // taken from the schedule entry when one exists.
                    BBS2iScheduleData.BBScheduleInfo bbScheduleInfo = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(mPlayerInfo.getContentID());
                    if (bbScheduleInfo != null)
                        foldableOmniviewController.setSubviewTitles(new String[]{bbScheduleInfo.getView_home_if(),
                                bbScheduleInfo.getView_outfield_if(),
                                bbScheduleInfo.getView_base3_if(),
                                bbScheduleInfo.getView_base1_if()});

                    // The surfaces are created after the controller becomes visible, and their
                    // callback then starts the sub players.
                    foldableOmniviewController.setVisibility(View.VISIBLE);
                    foldableOmniviewController.showController(true, true);
                    showControlView(true);
                }
            });
        } else {
            // Orientation stays locked when omniview closes into sinkview.
            canChangeOrientation = (!isShowSink);
            // Sub players always stop; the main player stops too only when sinkview takes over.
            stopOmniviewPlayer(isShowSink);

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    /* visible / invisible */
                    setLeftSideBtnVisibility(View.INVISIBLE);
                    setRightSideBtnVisibility(View.INVISIBLE);
                    controllerBottom.setVisibility(View.INVISIBLE);
                    controllerTopMenu.setVisibility(View.INVISIBLE);
                    controllerTopMenu.setOmniviewMode(false);
                    if (mPlayerInfo.isCanChangeMini())
                        scaleFullOffBtn.setVisibility(View.INVISIBLE);


                    if (isFoldableDeviceUnFolding) {
                        if (foldableLiveBottomController != null) {
                            if (foldableLiveBottomController.getVisibility() == View.INVISIBLE) {
                                foldableLiveBottomController.setVisibility(View.VISIBLE);
                            }
                        }

                        foldableMultiViewExpandController.setVisibility(View.GONE);
                        foldableMultiViewExpandController.invalidate();
                        controllerTopMenu.setFoldableUI(false);
                    }
                    // 서브뷰 플레이 모드 여부 해제
                    controllerTopMenu.setFoldableOmniviewMode(false);
                    // The controller plays its hide animation and goes GONE from onAnimationEnd.
                    foldableOmniviewController.showController(false, (!isShowSink));
                }
            });

            // The AR glass leaves top-only mode when omniview closes.
            if (this.isARGlassRunning)
                ARGlassUtil.setTopOnlyMode((Activity) mContext, false);
        }

    }

    /**
     * Seamless 화면에서 옴니뷰로 진입한 경우
     */
    public void showOmniViewControllerFromSeamless() {
        CLog.d("showOmniViewControllerFromSeamless");
        // Seamless entry opens omniview like a button press, but first restarts the main player
        // when isRunning() returns non-zero.
        BPPlayerView mainPlayer = controllerListener.getPlayerView(0);
        if (mainPlayer != null) {
            // The top menu is set to omniview mode again after the show call below.
            if (mainPlayer.isRunning() != 0)
                controllerListener.onStartPlayer();
        }
        showOmniViewController(true, false);
        controllerTopMenu.setOmniviewMode(true);
    }

    /**
     * Seamless 화면에서 싱크뷰로 진입한 경우
     */
    public void showSinkViewControllerFromSeamless(int id) {
        CLog.d("showSinkViewControllerFromSeamless");
        // Same sequence as a sink position button: store the position, mark the activity alive,
        // stop all players, show loading and open sinkview.
        sinkSubIndex = id;
        activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;
        stopOmniviewPlayer(true);
        showLoading();
        showSinkViewController(true, id);
    }

    // 싱크뷰 컨트롤러 표시/숨김
    public void showSinkViewController(boolean isVisible, int id) {

        // 싱크뷰 표시 시 광고 종료 처리
        if (isVisible)
            onAdEvent_finished();

        // 5G plan users get sinkview in BB5GSinkViewActivity, and none of this controller's sink
        // flags change.
        if (FGManager.getInstance().isJoin5GPlan()) {
            CLog.d("[BB5GSinkView] showSinkViewController : " + id);
            // 5G 가입자는 새로 띄워서 처리
            Intent intent = new Intent(mContext, BB5GSinkViewActivity.class);
            // The extras are read by key, so these names must match what BB5GSinkViewActivity
            // reads. The request code BBUIUtils.REQUEST_CODE_SHOW_5G_SINKVIEW identifies the result.
            intent.putExtra("playerMode", PlayerInterface.PLAYER_MODE.SINKVIEW);
            intent.putExtra("playerServiceIdsKey", mPlayerInfo.getContentID());
            intent.putExtra("playerTileName", "포지션별 영상");
            intent.putExtra("playerSinkViewSubIndexKey", id);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            ((Activity) mContext).startActivityForResult(intent, BBUIUtils.REQUEST_CODE_SHOW_5G_SINKVIEW);
        } else {
            // In-layout sinkview turns off side flicking and zoom while open.
            enableSideFlicking = !isVisible;
            isUseZoomIn = !isVisible;

            // The top menu switches to sinkview mode for both opening and closing.
            controllerTopMenu.setSinkviewTopMenu(isVisible);

            if (isVisible) {
                canChangeOrientation = false;
                BBS2iScheduleData.BBScheduleInfo bbScheduleInfo = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(mPlayerInfo.getContentID());
                if (bbScheduleInfo != null)
                    controllerSink.setSubviewTitles(new String[]{bbScheduleInfo.getView_home_if(),
                            bbScheduleInfo.getView_outfield_if(),
                            bbScheduleInfo.getView_base3_if(),
                            bbScheduleInfo.getView_base1_if()});
                // Only the first opening shows the controller; later calls just change position.
                if (!isSinkViewVisible) {
                    controllerSink.setVisibility(View.VISIBLE);
                    controllerSink.toShow();
                }

                // 폴더블 전용 하단 컨트롤러 처리
                if (foldableLiveBottomController != null) {
                    if (foldableLiveBottomController.getVisibility() != View.GONE) {
                        foldableLiveBottomController.setVisibility(View.INVISIBLE);
                    }
                }
                setLeftSideBtnVisibility(View.GONE);
                setRightSideBtnVisibility(View.GONE);
                controllerBottom.setVisibility(View.GONE);
                scaleFullOffBtn.setVisibility(View.GONE);

                // If sinkview is already open the position switches by restarting the sub player
                // at id. A first opening waits for the surface callback, which calls
                // startSinkView.
                if (isSinkViewVisible)
                    setOmniviewPlayer(mPlayerInfo, id);

                // Statistics are sent for positions 1 to 4 only.
                setSinkViewStatsLog(id);
                // The 1-based id becomes a 0-based list position clamped at 0; for example 3 gives
                // 2 and -1 gives 0.
                int index = id - 1;
                if (index < 0) index = 0; // 예외 처리
                CLog.d("SinkView Index " + index);
                controllerSink.setPosition(index);
            } else {
                canChangeOrientation = true;
                // 폴더블 전용 하단 컨트롤러 처리
                if (foldableLiveBottomController != null) {
                    if (foldableLiveBottomController.getVisibility() == View.INVISIBLE) {
                        foldableLiveBottomController.setVisibility(View.VISIBLE);
                    }
                }
                setLeftSideBtnVisibility(View.INVISIBLE);
                setRightSideBtnVisibility(View.INVISIBLE);
                controllerBottom.setVisibility(View.INVISIBLE);
                if (mPlayerInfo.isCanChangeMini())
                    scaleFullOffBtn.setVisibility(View.INVISIBLE);

                // Closing stops every player and restarts the main player at position 0, which is
                // plain live.
                stopOmniviewPlayer(true);
                setOmniviewPlayer(mPlayerInfo, 0);

                // The controller plays its hide animation before going GONE.
                controllerSink.toHide();

                controllerSink.setVisibility(View.GONE);

                if (this.isARGlassRunning)
                    ARGlassUtil.setTopOnlyMode((Activity) mContext, false);
            }

            // The flag is written last so the checks above see the previous state.
            isSinkViewVisible = isVisible;

        }

    }

    private void setSinkViewStatsLog(int index) {
        // Each position 1 to 4 sends its own statistics code; any other value sends nothing.
        switch (index) {
            case 1: // 포수
                PlayerInterface.getInstance().sendEventStaticsInfo(
                        "PRESS", "", "",
                        "M115", "", "",
                        "", "", "",
                        "", "", "B029",
                        "b",
                        "N",
                        "", "");
                break;
            case 2: // 외야
                PlayerInterface.getInstance().sendEventStaticsInfo(
                        "PRESS", "", "",
                        "M115", "", "",
                        "", "", "",
                        "", "", "B029",
                        "c",
                        "N",
                        "", "");
                break;
            case 3: // 3루
                PlayerInterface.getInstance().sendEventStaticsInfo(
                        "PRESS", "", "",
                        "M115", "", "",
                        "", "", "",
                        "", "", "B029",
                        "d",
                        "N",
                        "", "");
                break;
            case 4: // 1루
                PlayerInterface.getInstance().sendEventStaticsInfo(
                        "PRESS", "", "",
                        "M115", "", "",
                        "", "", "",
                        "", "", "B029",
                        "e",
                        "N",
                        "", "");
                break;
        }
    }

    // Subview SurfaceView 설정
    private void setSubSurfaceView(SurfaceView base1, SurfaceView base2, SurfaceView base3, SurfaceView outfield) {
        // Missing views give null surfaces, which are passed on as null. Omniview fills all four
        // slots, while sinkview passes its single surface in the first slot.
        Surface base1Surface = null;
        Surface base2Surface = null;
        Surface base3Surface = null;
        Surface outfieldSurface = null;

        if (base1 != null)
            base1Surface = base1.getHolder().getSurface();

        if (base2 != null)
            base2Surface = base2.getHolder().getSurface();

        if (base3 != null)
            base3Surface = base3.getHolder().getSurface();

        if (outfield != null)
            outfieldSurface = outfield.getHolder().getSurface();

        // The surfaces are handed to the full listener, which owns the sub players.
        if (fullListener != null) {
            fullListener.setSubSurfaceview(base1Surface, base2Surface, base3Surface, outfieldSurface);
        }
    }

    private void stopOmniviewPlayer(boolean stopMainPlayer) {
        CLog.d("stop subview : seqnum[" + mPlayerInfo.getSeqNum() + "] / startTimeMS[" + mPlayerInfo.getStartTime() + "] / isMainStop[" + stopMainPlayer + "]");

        // Sub players always stop; the main player also stops when asked, and stopPlayer marks
        // livePlayerState as stopped.
        if (fullListener != null) {
            fullListener.onStopSubPlayerView();
        }

        // Stopping the main player goes through stopPlayer so livePlayerState is updated as well.
        if (stopMainPlayer) {
            stopPlayer();
        }
    }

    private void setOmniviewPlayer(BPPlayerInfo omniviewInfo, int position) {
        CLog.d("CUDOPLAYERCONTROLLER set omniview player ");

        // 채널 정보 조회
        BBLiveChannelData.BBLiveChannelInfo bbLiveChannelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(mContext, omniviewInfo.getContentID());
        // The channel info is read again from the live data manager before the player gets it.
        omniviewInfo.setChannelInfo(mContext, bbLiveChannelInfo);

        // Position 0 means the plain live view; 1 to 4 select a sub view.
        if (fullListener != null)
            fullListener.onChangeOmniviewPlayerInfo(omniviewInfo, position);

        // [5g sinkview] live에서 5g sinkview로 변경
        if (position > 0) {
            SurfaceView sinkSurface = controllerSink.getSubScreenPlayerView();
            setSubSurfaceView(sinkSurface, null, null, null);
        }

        // The main player starts after the play info and surface are set.
        controllerListener.onStartPlayer();
        CLog.d("CUDOPLAYERCONTROLLER set omniview player ok");
    }

    private void startSinkView() {
        CLog.d("CUDOPLAYERCONTROLLER start sink view " + " STATE TEST : [" + activityState + "] [" + sinkSubIndex + "] [" + isCreatedSinkSubSurface + "]");
        // The sink sub player starts only when the activity is resumed or alive, the surface
        // exists and a position of 1 or more is set; otherwise the call is ignored.
        if (((activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_RESUME) || (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE))
                && isCreatedSinkSubSurface && (sinkSubIndex > 0)) {
            CLog.d("CUDOPLAYERCONTROLLER start sink view isSinkViewVisible : " + isSinkViewVisible);
            if (isSinkViewVisible) {
                // 재개 시에는 Surface만 다시 설정하고, 그 외에는 플레이어를 새로 시작
                if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_RESUME) {
                    SurfaceView mSinkSurface = controllerSink.getSubScreenPlayerView();
                    setSubSurfaceView(mSinkSurface, null, null, null);
                } else
                    setOmniviewPlayer(mPlayerInfo, sinkSubIndex);
                CLog.d("CUDOPLAYERCONTROLLER start sink view ok");
            }
            // After a start attempt the state becomes STATE_ALIVE, so a later resume does not try
            // again.
            activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;
        }
    }

    private void startOmniView() {
        CLog.d("startOmniView start omni view STATE TEST : [" + activityState + "] [" + isCreatedOmniSubSurface + "] [" + isFoldableDeviceUnFolding + "]");
        // Omniview starts only when the activity is alive, the surfaces exist and the main player
        // has finished preparing.
        if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE && isCreatedOmniSubSurface && (livePlayerState == FULL_LIVE_PLAYER_STATE_PREPARE_DONE)) {
            if (isOmniViewVisible) {
                // Sub-screen numbers 1 to 4 become the base1, base2, base3 and outfield surfaces,
                // in that order.
                SurfaceView base1View = foldableOmniviewController.getSubScreenSurfaceView(1);
                SurfaceView base2View = foldableOmniviewController.getSubScreenSurfaceView(2);
                SurfaceView base3View = foldableOmniviewController.getSubScreenSurfaceView(3);
                SurfaceView outfieldView = foldableOmniviewController.getSubScreenSurfaceView(4);
                setSubSurfaceView(base1View, base2View, base3View, outfieldView);
                // The result stays -1 without a full listener, which counts as failure.
                int result = -1;
                if (fullListener != null) {
                    result = fullListener.onStartSubPlayerView();
                }
                // Any non-zero result shows the sub-view error toast and closes omniview.
                if (result != 0) {
                    Toast.makeText(mContext, R.string.bb_toast_error_position_subview, Toast.LENGTH_LONG).show();
                    showOmniViewController(false, false);
                }
                CLog.d("startOmniView start omni view ok");
            }
            // The state becomes STATE_ALIVE even when the visibility check above failed.
            activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;
        }
    }

    /*****************************************************************************/
    // 5G 싱크뷰 액티비티 결과 처리

    public void set5GSinkViewActivityResult() {
        // After the 5G sinkview activity returns, the full listener is told to leave mini mode
        // with false.
        if (fullListener != null) {
            fullListener.onChangePlayerMiniMode(false);
        }
    }

    // 액티비티 종료시 설정값 처리
    public void setDestroyActivityResult() {
        // A fast on-air channel is switched back to its regular channel, without a toast, when the
        // activity goes away.
        if (mPlayerInfo.isFastOnair())
            setIsFastOnair(false, false);
    }

    //    omni-view
    public void startDualOmniView(ArrayList<SurfaceView> surfaceViews) {
        CLog.d("startDualOmniView");
        // The dual display supplies at least four surfaces; fewer makes get() throw.
        SurfaceView s1 = surfaceViews.get(0);
        SurfaceView s2 = surfaceViews.get(1);
        SurfaceView s3 = surfaceViews.get(2);
        SurfaceView s4 = surfaceViews.get(3);
        setSubSurfaceView(s1, s2, s3, s4);

        // The result stays -1 without a full listener, which counts as failure.
        int result = -1;
        if (fullListener != null) {
            result = fullListener.onStartSubPlayerView();
        }
        CLog.d("startDualOmniView result : " + result);
        // On failure the dual main activity gets the result, omniview closes, and split-mode UI is
        // applied again when split mode is active.
        if (result != 0) {
            DualManager.getInstance().getMainActivityInterface().onMainFailstartSubPlayer(result);
            showOmniViewController(false, false);
            if (DualManager.getInstance().isEnableDual()) {
                if (DualManager.getInstance().getMainActivityInterface() != null) {
                    if (DualManager.getInstance().getMainActivityInterface().isSplitMode()) {
                        prepareSplitmode();
                    }
                }
            }
        }
    }

    public void sendDualEvent_onDualOmniviewSurfacesCreated(ArrayList<SurfaceView> surfaceViews) {
        // Dual display surfaces are ready, so the dual omniview starts on them.
        startDualOmniView(surfaceViews);
    }

    public void sendDualEvent_onDualOmniviewDestroy() {
        // Only the sub players stop; the main player keeps playing.
        stopOmniviewPlayer(false);
    }

    public void sendDualEvent_onDualOmniviewSelected(int pos) {
        // The main player restarts at the selected omniview position; livePlayerState is marked
        // stopped until the next prepare completes.
        BPPlayerView mainPlayer = controllerListener.getPlayerView(0);
        mainPlayer.stopSubViewPlayer();
        livePlayerState = FULL_LIVE_PLAYER_STATE_STOP;
        mainPlayer.stopPlayer();
        mainPlayer.setPlayInfo(mPlayerInfo, null, false, pos);
        mainPlayer.startPlayer();
    }

    public void sendDualEvent_onChannelChange(String channelInfoStr) {
        // A channel chosen on the dual display switches the channel here, and split-mode UI is
        // applied again.
        changePlayerInfo(new String[]{channelInfoStr});
        prepareSplitmode();
    }

    public void sendDualEvent_onDualOmniviewMode() {
        // Same as a selection, but restarts at position 0.
        BPPlayerView mainPlayer = controllerListener.getPlayerView(0);
        mainPlayer.stopSubViewPlayer();
        livePlayerState = FULL_LIVE_PLAYER_STATE_STOP;
        mainPlayer.stopPlayer();
        mainPlayer.setPlayInfo(mPlayerInfo, null, false, 0);
        mainPlayer.startPlayer();
    }

    @Override
    public void prepareSplitmode() {
        // After the common split setup the live widgets are hidden on the UI thread and the dual
        // buttons disabled.
        super.prepareSplitmode();
        CLog.d("BPFullPlayerLiveController : prepareSplitmode");
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                controllerBottom.setVisibility(View.GONE);
                setLeftSideBtnVisibility(View.GONE);
                setRightSideBtnVisibility(View.GONE);
                scaleFullOffBtn.setVisibility(View.GONE);
                controllerTopMenu.setDualButtonsState(false);
            }
        });
    }

    @Override
    public void prepareSingleMode() {
        // Single mode brings back the live widgets as INVISIBLE so the next control toggle shows
        // them, and enables the dual buttons.
        super.prepareSingleMode();
        CLog.d("BPFullPlayerLiveController : prepareSingleMode");
        controllerBottom.setVisibility(View.INVISIBLE);
        setLeftSideBtnVisibility(View.INVISIBLE);
        setRightSideBtnVisibility(View.INVISIBLE);
        if (mPlayerInfo.isCanChangeMini())
            scaleFullOffBtn.setVisibility(View.INVISIBLE);
        controllerTopMenu.setDualButtonsState(true);
    }

    public void dualOnStartFreePointPlay(String from) {
        CLog.d("dualOnStartFreePointPlay");
        // Free-point play stops the main player and switches it to external sync mode.
        BPPlayerView mainPlayer = controllerListener.getPlayerView(0);
        livePlayerState = FULL_LIVE_PLAYER_STATE_STOP;
        mainPlayer.stopPlayer();
        mainPlayer.setExternSyncMode(true, 0);
    }

    public void dualOnFreePointSync(long gpsTime, int deltaTimeMs, String syncTime) {
        CLog.d("dualOnFreePointSync : " + syncTime);
        BPPlayerView mainPlayer = controllerListener.getPlayerView(0);
        // Each sync tick passes the sync time. If the main player is stopped, it restarts on a
        // non-omniview copy of the channel, so the first tick after start begins playback.
        mainPlayer.setExternSyncTime(syncTime);

        if (mainPlayer.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_STOP) {
            BPPlayerInfo playerInfo = new BPPlayerInfo();
            playerInfo.setChannelInfo(mContext, mPlayerInfo.getChannelInfo());
            playerInfo.setOmniview(false);
            mainPlayer.setPlayInfo(playerInfo, null, false, 0);
            mainPlayer.startPlayer();
        }
    }

    public void dualOnFinishFreePointPlay() {
        CLog.d("dualOnFinishFreePointPlay");
        BPPlayerView mainPlayer = controllerListener.getPlayerView(0);
        // Finishing leaves external sync mode and restarts on the first play list entry.
        livePlayerState = FULL_LIVE_PLAYER_STATE_STOP;
        mainPlayer.stopPlayer();
        mainPlayer.setExternSyncMode(false, 0);
        mainPlayer.setPlayInfo(playInfoList.get(0), null, false, 0);
        mainPlayer.startPlayer();
    }

    /**
     * 옴니뷰 파노라믹
     *
     * @param serviceID
     */
    public void prepareDualPanoramicPlay(String serviceID) {
        CLog.d("BPFullPlayerLiveController : prepareDualPanoramicPlay");
        // The main player stops before being switched to the panoramic channel for serviceID.
        BPPlayerView playerView = controllerListener.getPlayerView(0);
        livePlayerState = FULL_LIVE_PLAYER_STATE_STOP;
        playerView.stopPlayer();

        BPPlayerInfo playerInfo = new BPPlayerInfo();
        //CHANNEL INFO SETTING
        BBLiveChannelData.BBLiveChannelInfo channelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(mContext, serviceID);
        playerInfo.setChannelInfo(mContext, channelInfo);
        // Buffering callbacks from the panoramic player go to the dual main activity when one
        // exists.
        playerView.setPanoramicViewPlayInfo(playerInfo, new CudoPlayerControllerUICallback() {
            @Override
            public void onBuffering(CPC_POPUP_TYPE type, String msg, String[] btn, boolean[] bCallback) {
                CLog.d("4x onBuffering");
                if (DualManager.getInstance().getMainActivityInterface() != null) {
                    DualManager.getInstance().getMainActivityInterface().onPanoramicBuffering(type, msg, btn, bCallback);
                }
            }
            @Override
            public void onBufferingDone() {
                CLog.d("4x onBufferingDone");
                if (DualManager.getInstance().getMainActivityInterface() != null) {
                    DualManager.getInstance().getMainActivityInterface().onPanoramicBufferingDone();
                }
            }
        });
        // Default and maximum bandwidth are set before starting; the third argument is false.
        playerView.setDefaultAndMaxBandwidth(5000000L, 100000000L, false);
        playerView.startPlayer();
        // With this flag set, STATE_PREPARE_DONE starts the sub screen on the other display and a
        // sub-view error warning ends the play.
        isPlayingWithDualPanoramic = true;
    }

    private void startDualPanoramicSubScreen() {
        CLog.d("BPFullPlayerLiveController : startDualPanoramicSubScreen");
        ((Activity) mContext).runOnUiThread(new Runnable() {
            // The dual main activity supplies the surface holder; with none, or no player view,
            // nothing happens.
            @Override
            public void run() {
                if (DualManager.getInstance().getMainActivityInterface() != null) {
                    SurfaceHolder sh = DualManager.getInstance().getMainActivityInterface()
                            .onPanoramicPlayMainReady();
                    if (sh != null) {
                        BPPlayerView playerView = controllerListener.getPlayerView(0);
                        if (playerView != null) {
                            playerView.setSubSurfaceView(sh.getSurface(), null, null, null);
                            int result = playerView.startSubViewPlayer();
                            CLog.d("startDualPanoramicSubScreen startSubViewPlayer : "+result);
                            // A non-zero result from starting the sub player ends the panoramic
                            // play.
                            if (result != 0) {
                                failStartDualPanoramic();
                            }
                        }
                    }
                }
            }
        });
    }

    private void failStartDualPanoramic() {
        // The panoramic play is ended first, then the dual main activity is told it failed.
        finishDualPanoramicPlay();
        if (DualManager.getInstance().getMainActivityInterface() != null) {
            DualManager.getInstance().getMainActivityInterface().onPanoramicPlayResult(false);
        }
    }

    public void finishDualPanoramicPlay() {
        // The flag is cleared first so the next STATE_PREPARE_DONE does not start the sub screen
        // again. The player then restarts on the current play list and the UI follows the split
        // state.
        isPlayingWithDualPanoramic = false;
        setPlayerInfos(playInfoList, false);
        if (DualManager.getInstance().getMainActivityInterface() != null) {
            if (DualManager.getInstance().getMainActivityInterface().isSplitMode()) {
                prepareSplitmode();
            } else {
                prepareSingleMode();
            }
        } else {
            prepareSingleMode();
        }
    }



    public void panoramicChangeRate(String serviceID) {
        // Stops the sub and main players and prepares the panoramic play again for the new service
        // ID.
        BPPlayerView playerView = controllerListener.getPlayerView(0);
        playerView.stopSubViewPlayer();
        livePlayerState = FULL_LIVE_PLAYER_STATE_STOP;
        playerView.stopPlayer();
        prepareDualPanoramicPlay(serviceID);
    }

    public void onDualSendEvnetPopupButton(int popupType, int buttonIndex) {
        // popupType is an ordinal of CPC_POPUP_TYPE; the button press is passed on to the main
        // player view.
        CudoPlayerControllerUICallback.CPC_POPUP_TYPE type = CudoPlayerControllerUICallback.CPC_POPUP_TYPE.values()[popupType];
        controllerListener.getPlayerView(0).sendEventPopupButton(type, buttonIndex);
    }


    /**
     * FastonAir 채널 재생 중이면 일반 채널로 변경
     * @param isReady
     */
    public void stopFastOnairWhenUsing(boolean isReady) {
        // Nothing happens unless a fast on-air channel is playing and it maps to a different
        // regular channel that exists.
        if (!mPlayerInfo.isFastOnair()) {
            return;
        }
        String serviceID = BBS2iScheduleData.getInstance().getServiceIDWithFastOnairServiceID(mPlayerInfo.getContentID());
        if (mPlayerInfo.getContentID().equals(serviceID)) {
            return;
        }
        BBLiveChannelData.BBLiveChannelInfo channelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(mContext, serviceID);
        if (channelInfo == null) {
            return;
        }
        // The user is told the fast on-air service is unavailable, and the regular channel
        // replaces the list.
        Toast.makeText(mContext, mContext.getString(R.string.bb_message_no_service_fastonair), Toast.LENGTH_LONG).show();
        stopPlayer();
        mPlayerInfo = new BPPlayerInfo();
        mPlayerInfo.setChannelInfo(mContext, channelInfo);
        playInfoList.clear();
        playInfoList.add(mPlayerInfo);
        controllerTopMenu.setFastonairButton(mPlayerInfo);

        // The regular channel plays without the buffering manager, which only fast on-air channels
        // use.
        CudoFunctionSetting functionSetting = new CudoFunctionSetting();
        functionSetting.useBufferingManager = false;
        if (controllerListener != null) {
            BPPlayerView playerView = controllerListener.getPlayerView(0);
            if (playerView != null) {
                showLoading();
                playerView.setPlayInfo(mPlayerInfo, functionSetting, false, 0);
                // The player is prepared in every case but starts only when isReady is true.
                if (isReady) {
                    playerView.startPlayer();
                }
            }
        }
    }
    public void setDualStrikeZone(boolean isReady) {
        // Enters strike zone mode the way the bottom button would, so a repeat-tap rejection still
        // applies.
        selectStrikeZone(true);
    }

    @Override
    public void onCoverStateChanged(int state) {
        // In pitch, timemachine or multi mode a cover change only disables the dual button;
        // otherwise the common controller handles it.
        if (isPitch || isTimemachine || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI) {
            controllerTopMenu.setUseDualButton(false);
            return;
        }
        super.onCoverStateChanged(state);
    }

    private void showTutorial() {
        // No guides are shown while omniview or sinkview is open.
        if (isOmniViewVisible || isSinkViewVisible) {
            return;
        }
        //최초 친구채팅 사용 시에만 친구채팅 UI 위에 노출한다.
        showPopupTutorialView();
    }


    private void showPopupTutorialView() {
        // The friend chat tutorial comes first; closing it saves "Y" under its key and moves on to
        // the live guides.
        if (popupTutorialView != null) {
            return;
        }
        // The shared value defaults to "N", so the tutorial shows until it has been closed once.
        if (BPSharedSet.getInstance(mContext).getShared(BPSharedSet.SharedKey.IS_FIRST_FRIENDCHATTING_TUTORIAL, "N").equals("N")) {
            popupTutorialView = new BPFullPlayerPopupTutorialView(mContext,
                    controllerTopMenu.getButtonView(BPTopMenuController.BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FRIEND_CHATTING));
            popupTutorialView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
            addController(popupTutorialView, new int[]{ConstraintSet.TOP, ConstraintSet.BOTTOM, ConstraintSet.LEFT, ConstraintSet.RIGHT});
            popupTutorialView.setListener(new BPFullPlayerPopupTutorialView.BPFullPlayerTutorialViewListener() {
                @Override
                public void onClose() {
                    if (popupTutorialView == null) {
                        return;
                    }
                    removeController(popupTutorialView);
                    popupTutorialView = null;
                    BPSharedSet.getInstance(mContext).setShared(BPSharedSet.SharedKey.IS_FIRST_FRIENDCHATTING_TUTORIAL, "Y");
                    //5G 고객 가이드 및 즉시채널이동 가이드
                    setLiveGuideController();
                }
            });
        } else {
            //5G 고객 가이드 및 즉시채널이동 가이드
            setLiveGuideController();
        }
    }

    /**
     * 5G 고객 & 비5G 고객 가이드 및 즉시채널이동 가이드 설정
     */
    private void setLiveGuideController() {

        //5G 요금제 가입자에게만 가이드 제공
        if (!FGManager.getInstance().isJoin5GPlan()) {
            return;
        }

        // Dual-capable devices get the dual tutorial instead of the 5G guide. Its key is saved
        // only in removeDualGuide, so it shows again until closed.
        if (DualManager.getInstance().isEnableDual()) {
            // While a guide is up, controls are hidden, the auto-hide timer stops and orientation
            // is locked; the remove methods undo all three.
            if (BPSharedSet.getInstance(mContext).getShared(BPSharedSet.SharedKey.IS_FIRST_DUAL_MAIN_TUTORIAL,"N").equals("N")) {
                showControlView(false);
                stopControlViewTimer(false);
                canChangeOrientation = false;
                dualMainTutorialView = new DualMainTutorialView(mContext);
                dualMainTutorialView.setLayoutParams(dualMainTutorialView.createLayoutParam());
                dualMainTutorialView.setListener(new DualMainTutorialView.DualMainTutorialViewListener() {
                    @Override
                    public void onClose() {
                        removeDualGuide();
                    }
                });
                addController(dualMainTutorialView, null);
            }
        }else{
            //5G 가입자면, 가이드 노출
            if (BPSharedSet.getInstance(mContext).getShared(BPSharedSet.SharedKey.IS_FIRST_5G_LIVE,"N").equals("N")
                    && BBS2iScheduleData.getInstance().isEnable5GService(mPlayerInfo.getContentID())) {
                showControlView(false);
                stopControlViewTimer(false);
                canChangeOrientation = false;
                live5GGuideController = new BBLive5GGuideController(mContext);
                live5GGuideController.setGuideListener(new BBLive5GGuideController.BBLiveGuideListener() {
                    @Override
                    public void onClose() {
                        removeLive5GGuide();
                    }
                });
                addController(live5GGuideController, null);
                BPSharedSet.getInstance(mContext).setShared(BPSharedSet.SharedKey.IS_FIRST_5G_LIVE, "Y");
            }else{
                //즉시채널이동 가이드
                showFastOnairGuide();
            }
        }
    }

    /**
     * DualMainTutorial 종료 시
     */
    private void removeDualGuide(){
        if (dualMainTutorialView == null) return;
        // Saving "Y" when the guide closes keeps it from showing again.
        BPSharedSet.getInstance(mContext).setShared(BPSharedSet.SharedKey.IS_FIRST_DUAL_MAIN_TUTORIAL, "Y");
        removeController(dualMainTutorialView);
        dualMainTutorialView = null;
        startControlViewTimer(true);
        canChangeOrientation = true;
    }

    private void removeLive5GGuide() {
        // Closing the 5G guide restarts the control timer, unlocks orientation and moves on to the
        // fast on-air guide.
        if (live5GGuideController == null) {
            return;
        }
        removeController(live5GGuideController);
        live5GGuideController = null;
        startControlViewTimer(true);
        canChangeOrientation = true;
        //즉시채널이동 가이드
        showFastOnairGuide();
    }


    /**
     * 즉시채널이동 가이드 노출
     */
    private void showFastOnairGuide() {
        // The fast on-air guide shows only for channels that have a fast on-air counterpart.
        if (BBS2iScheduleData.getInstance().haveFastOnairServiceIDWithServiceID(mPlayerInfo.getContentID()) == false) {
            return;
        }
        // A stored "Y" skips the guide; this key is read here but never written in this class.
        if (BPSharedSet.getInstance(mContext).getShared(BPSharedSet.SharedKey.IS_FIRST_LIVE_FAST_ONAIR, "N").equals("Y")) {
            return;
        }
        // Only one fast on-air guide is attached at a time.
        if (liveFastOnairGuideController == null) {
            canChangeOrientation = false;
            liveFastOnairGuideController = new BBLiveFastOnairGuideController(mContext, new BBLiveFastOnairGuideController.BBLiveFastOnairGuideListener() {
                @Override
                public void onClose() {
                    removeFastOnariGuide();
                }
            });
            addController(liveFastOnairGuideController, null);
        }
    }

    private void removeFastOnariGuide() {
        // Closing the guide restarts the control timer and unlocks orientation.
        if (liveFastOnairGuideController == null) {
            return;
        }
        removeController(liveFastOnairGuideController);
        liveFastOnairGuideController = null;
        startControlViewTimer(true);
        canChangeOrientation = true;
    }

    private void setLeftSideBtnVisibility(int visibility) {
        // On the AR glass side buttons are never made VISIBLE, while INVISIBLE and GONE still
        // apply.
        if (isARGlassRunning && visibility == View.VISIBLE) {
            return;
        }
        if (btnLeftMenu != null) {
            btnLeftMenu.setVisibility(visibility);
        }
    }

    private void setRightSideBtnVisibility(int visibility) {
        // Same rule for the right button.
        if (isARGlassRunning && visibility == View.VISIBLE) {
            return;
        }
        if (btnRightMenu != null) {
            btnRightMenu.setVisibility(visibility);
        }
    }

    /**
     * foldable UI
     */
    private void setFoldableBottomController() {
        // The foldable bottom bar exists only on unfolded default-league, non-special sessions.
        if (isFoldableDeviceUnFolding == false) {
            return;
        }
        if (BaseballPlayerSetting.getInstance().isMlbMode() || BaseballPlayerSetting.getInstance().isABLMode()) {
            return;
        }
        if (mPlayerInfo.isSpecialLive() || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2) {
            return;
        }
        // The bar's visibility changes reach foldableLiveBottomListener, which resizes the player
        // and the background view.
        foldableLiveBottomController = new BBFoldableLiveBottomController(mContext);
        foldableLiveBottomController.setListener(foldableLiveBottomListener);
        addController(foldableLiveBottomController, new int[]{ConstraintSet.BOTTOM}, null);
        // The bar is told whether the app runs in multi-window mode.
        foldableLiveBottomController.setMultiwindowMode(BaseballUIUtils.isIsInMultiwindowMode());
    }

    private void setFoldableExpandController() {
        // The expand button is created on every foldable device, folded or not, and stays hidden
        // until omniview or the inline multiview opens.
        if (PhoneConfigInfo.isFoldableDevice() == false) {
            return;
        }

        if (foldableMultiViewExpandController == null) {
            foldableMultiViewExpandController = new BBFoldableMultiViewExpandController(mContext, new BBFoldableMultiViewExpandController.BBFoldableExpandListener() {
                @Override
                public void onClickExpEvent(boolean isExpansion) {
                    // Expanding acts on omniview; contracting acts on the inline multiview and
                    // shows loading while it resizes.
                    if (isExpansion) {
                        if (foldableOmniviewController != null) {
                            foldableOmniviewController.onClickExpandButton();
                        }
                    } else {
                        if (foldableMultiViewController != null) {
                            showLoading();
                            foldableMultiViewController.onClickExpandButton();
                        }
                    }
                }
            });
        }
        // The button is added with no constraints and brought to the front so it stays above the
        // player.
        addController(foldableMultiViewExpandController, null, null);
        foldableMultiViewExpandController.setVisibility(View.GONE);
        controllerTopMenu.setFoldableUI(false);
        foldableMultiViewExpandController.bringToFront();
    }

    private void setFoldableMultiViewController() {
        // The inline multiview exists only on foldable devices.
        if (PhoneConfigInfo.isFoldableDevice() == false) {
            return;
        }
        if (foldableMultiViewController == null) {
            foldableMultiViewController = new BBFoldableMultiViewController(mContext, new BBFoldableMultiViewController.BBFoldableMultiviewListener() {
                @Override
                public void onChangeMultiviewSize(boolean isExpansion) {
                    // On an unfolded device an expanded multiview shrinks the main player, and a
                    // contracted one returns it to foldable full.
                    if (isFoldableDeviceUnFolding) {
                        if (controllerListener != null) {
                            controllerListener.onChangePlayerSizeType(isExpansion ? BPPlayerLayout.PLAYERVIEW_SIZE_TYPE_FOLDABLE_SMALL : BPPlayerLayout.PLAYERVIEW_SIZE_TYPE_FOLDABLE_FULL);
                        }
                    }
                    if (foldableMultiViewExpandController != null) {
                        foldableMultiViewExpandController.setImageButtonType(isExpansion ? BBFoldableMultiViewExpandController.FOLDABLE_BUTTON_TYPE_MULTIVIEW_EXP : BBFoldableMultiViewExpandController.FOLDABLE_BUTTON_TYPE_MULTIVIEW_CONT);
                    }
                }

                @Override
                public void onChangePlayInfo(String serviceID, int position) {
                    // A tile with no service ID cannot play, so nothing changes.
                    if (BaseballUtils.isNull(serviceID)) {
                        return;
                    }
                    // The swap is a zap: STATE_PLAY reports the main side and onEndZapping the
                    // tile side, and loading hides only when both have arrived.
                    isZapping = true;
                    showLoading();
                    BBLiveChannelData.BBLiveChannelInfo channelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(mContext, serviceID);
                    if (channelInfo != null) {
                        // The outgoing channel is relabelled "away vs home" from its schedule
                        // entry, or "" without one, and goes into the tapped tile position.
                        BPPlayerInfo tempPlayerInfo = mPlayerInfo;
                        //이전 방송 정보 셋팅
                        BBS2iScheduleData.BBScheduleInfo beforeBBScheduleInfo = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(mPlayerInfo.getContentID());
                        if (beforeBBScheduleInfo != null) {
                            String name = BPDataUtil.getTeamName(beforeBBScheduleInfo.getaTeam(), false)
                                    + " vs " + BPDataUtil.getTeamName(beforeBBScheduleInfo.gethTeam(), false);
                            tempPlayerInfo.setContentName(name);
                        } else {
                            tempPlayerInfo.setContentName("");
                        }
                        tempPlayerInfo.setOmniview(false);
                        foldableMultiViewController.changePlayerInfos(tempPlayerInfo, position);
                        // 현재 재생 중인 채널 정보 셋팅
                        mPlayerInfo = new BPPlayerInfo();
                        // The tapped channel becomes the main channel and the only play list
                        // entry.
                        mPlayerInfo.setChannelInfo(mContext, channelInfo);
                        playInfoList.clear();
                        playInfoList.add(mPlayerInfo);
                        // onZapping is called from a new background thread, while the top menu
                        // updates below run on the current thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                controllerListener.onZapping(mPlayerInfo);
                            }
                        }).start();
                        controllerTopMenu.setControllerInfo(mPlayerInfo);
                        controllerTopMenu.setButton(mPlayerInfo);
                        // Only the title is shown in the top menu while the inline multiview is
                        // open.
                        controllerTopMenu.setVisibleOnlyTitle(true);
                    } else {
                        // An unknown channel cancels the zap and hides loading.
                        isZapping = false;
                        hideLoading();
                    }
                }

                @Override
                public void onError(String msg) {
                    // Loading always hides. If the multiview is open, it is closed on the main
                    // looper and then the error message is shown.
                    hideLoading();
                    if (isVisibleFoldableMultiView) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                showFoldableMultiView(false);
                                if (isVisibleFoldableMultiView) {
                                    return;
                                }
                                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }

                @Override
                public void onTouchBackground() {
                    showControlView(!isControlViewVisible);
                }

                @Override
                public void onEndZapping() {
                    isSubEndZapping = true;
                    checkEndedZapping();
                }

                @Override
                public void onShowLoading(boolean isVisible) {
                    // Loading is shown only while the inline multiview is open, and hidden in
                    // every case.
                    if (isVisible) {
                        if (isVisibleFoldableMultiView) {
                            showLoading();
                        }
                    } else {
                        hideLoading();
                    }
                }
            });
        }
        addController(foldableMultiViewController, new int[]{ConstraintSet.BOTTOM, ConstraintSet.LEFT, ConstraintSet.RIGHT}, null);
        foldableMultiViewController.setVisibility(View.GONE);
        controllerTopMenu.bringToFront();
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface FullLivePlayerState {}
    private void checkEndedZapping() {
        // Loading hides only when both the main player and the tile have finished zapping; both
        // flags then reset for the next zap.
        if (isMainEndZapping && isSubEndZapping) {
            isMainEndZapping = false;
            isSubEndZapping = false;
            hideLoading();
        }
    }

    private void showFoldableMultiView(boolean isShow) {
        // Orientation is locked while the inline multiview is open and the flag follows the
        // request; the no-candidate branch below undoes both.
        canChangeOrientation = !isShow;
        isVisibleFoldableMultiView = isShow;
        if (isShow) {   // 폴더블 멀티뷰 open
            // Candidates are the other scheduled games; with none the multiview does not open.
            ArrayList<BPPlayerInfo> playerInfos = getFoldableMultiviewPlayerInfo();
            if (playerInfos != null && playerInfos.size() > 0) {
                showLoading();

                // A fast on-air channel is switched back to its regular channel with its toast
                // before the multiview opens.
                setIsFastOnair(false, true);

                setLeftSideBtnVisibility(View.GONE);
                setRightSideBtnVisibility(View.GONE);
                controllerBottom.setVisibility(View.GONE);
                controllerTopMenu.setVisibility(View.GONE);
                scaleFullOffBtn.setVisibility(View.GONE);

                if (foldableLiveBottomController != null && foldableLiveBottomController.getVisibility() != View.GONE)
                    foldableLiveBottomController.setVisibility(View.INVISIBLE);

                foldableMultiViewExpandController.setImageButtonType(BBFoldableMultiViewExpandController.FOLDABLE_BUTTON_TYPE_MULTIVIEW_CONT);
                foldableMultiViewExpandController.setVisibility(View.VISIBLE);
                controllerTopMenu.setFoldableUI(true);
                controllerTopMenu.setVisibleOnlyTitle(true);
                // The top menu is hidden and then shown again in title-only foldable mode above
                // the expand button.
                controllerTopMenu.setVisibility(View.VISIBLE);
                foldableMultiViewExpandController.bringToFront();

                // The controller gets the candidate list and starts its tile players.
                foldableMultiViewController.setVisibility(View.VISIBLE);
                foldableMultiViewController.setPlayerInfos(playerInfos);

                showControlView(true);
            } else {
                // With no candidates the flags are reset and a toast is shown on the UI thread.
                canChangeOrientation = true;
                isVisibleFoldableMultiView = false;
                CLog.d("[Foldable Multiview] 재생 가능 멀티뷰 없음");
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BPFullPlayerLiveController.this.mContext, mContext.getString(R.string.bb_message_error_not_into_5g_menu), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            // Closing refreshes every live widget from mPlayerInfo, which onChangePlayInfo may
            // have changed while the multiview was open.
            hideLoading();

            changeControllerPlayerInfo();

            setLeftSideBtnVisibility(View.INVISIBLE);
            setRightSideBtnVisibility(View.INVISIBLE);
            controllerBottom.setVisibility(View.INVISIBLE);
            controllerTopMenu.setVisibility(View.INVISIBLE);
            if (mPlayerInfo.isCanChangeMini()) {
                scaleFullOffBtn.setVisibility(View.INVISIBLE);
            }

            // 폴더블 언폴딩 상태이면
            if (isFoldableDeviceUnFolding) {
                if (foldableLiveBottomController != null && foldableLiveBottomController.getVisibility() == View.INVISIBLE)
                    foldableLiveBottomController.setVisibility(View.VISIBLE);

                foldableMultiViewExpandController.setVisibility(View.GONE);

                controllerTopMenu.setFoldableUI(false);
                foldableMultiViewExpandController.invalidate();
            }

            controllerTopMenu.setButton(mPlayerInfo);

            // The controller plays its hide animation and then goes GONE.
            foldableMultiViewController.showController(false, false);
            foldableMultiViewController.setVisibility(View.GONE);
        }
    }

    private ArrayList<BPPlayerInfo> getFoldableMultiviewPlayerInfo() {
        // An empty list is returned when the schedule is missing.
        ArrayList<BPPlayerInfo> playerInfos = new ArrayList<>();
        ArrayList<BBLiveChannelInfo> liveChannelInfos = BBLiveDataManager.getInstance().getLiveChannelData(mContext).getLiveChannelInfos();

        ArrayList<BBScheduleInfo> scheduleInfos = BBS2iScheduleData.getInstance().getScheduleList();
        if (scheduleInfos == null) {
            return playerInfos;
        }
        for (BBScheduleInfo scheduleInfo : scheduleInfos) {
            String serviceId = scheduleInfo.getServiceID();
            // The current channel, five-channel entries and the current fast on-air pair are
            // skipped.
            if (mPlayerInfo.getContentID().equals(serviceId))
                continue;
            if (scheduleInfo.getFiveChannelYN().equalsIgnoreCase("Y"))
                continue;
            if (mPlayerInfo.isFastOnair() && mPlayerInfo.getContentID().equals(scheduleInfo.getFastOnairServiceId()))
                continue;

            // Games with no service ID still get a tile with name and game key but no channel, so
            // they show without playing.
            if (BaseballUtils.isNull(serviceId)) {
                BPPlayerInfo playerInfo = new BPPlayerInfo();
                playerInfo.setContentName(BPDataUtil.getTeamName(scheduleInfo.getaTeam(), false) + " vs " + BPDataUtil.getTeamName(scheduleInfo.gethTeam(), false));
                playerInfo.setGameKey(scheduleInfo.getGameKey());
                playerInfos.add(playerInfo);
            } else {
                // Games with a service ID get a tile only when a live channel matches it, with 5CH
                // and omniview off.
                for (BBLiveChannelInfo liveChannelInfo : liveChannelInfos) {
                    if (liveChannelInfo.getService_id().equals(serviceId)) {
                        BPPlayerInfo playerInfo = new BPPlayerInfo();
                        playerInfo.setChannelInfo(mContext, liveChannelInfo);
                        playerInfo.setIs5CH(false);
                        playerInfo.setOmniview(false);
                        playerInfo.setContentName(BPDataUtil.getTeamName(scheduleInfo.getaTeam(), false) + " vs " + BPDataUtil.getTeamName(scheduleInfo.gethTeam(), false));
                        playerInfo.setGameKey(scheduleInfo.getGameKey());
                        playerInfos.add(playerInfo);
                        break;
                    }
                }
            }
        }

        return playerInfos;
    }

    //폴더블 기기 접었다 펼쳤을때 호출
    @Override
    public void changeFoldableFoldingUnFolding() {
        // The fold state is read again first; everything below depends on it.
        isFoldableDeviceUnFolding = PhoneConfigInfo.isFoldableDeviceUnfolding();
        // Multi mode collapses to the selected channel before the layout changes: 5CH maps the
        // tile to its service, and the normal grid keeps the selected entry.
        if (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI) {
            ArrayList<BPPlayerInfo> playInfos = new ArrayList<>();
            if (mPlayerInfo.isIs5CH()) {
                String fiveChannelServiceId = fiveChannelServiceIds[controllerCH5Multiview.getSelectedIndex()];
                CLog.d("Five Channel Service ID : " + fiveChannelServiceId);
                String serviceId = BBS2iScheduleData.getInstance().getServiceIdFromFiveChannel(fiveChannelServiceId);
                if (BaseballUtils.isNull(serviceId)) {
                    onBackPressedEvent();
                    return;
                }
                BBLiveChannelInfo liveChannelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(mContext,serviceId);
                if (liveChannelInfo == null) {
                    onBackPressedEvent();
                    return;
                }

                BPPlayerInfo playerInfo = new BPPlayerInfo();
                playerInfo.setChannelInfo(mContext, liveChannelInfo);
                playInfos.add(playerInfo);
            } else {
                BPPlayerInfo playerInfo = playInfoList.get(controllerMultiview.getSelectedIndex());
                playInfos.add(playerInfo);
            }
            setPlayerInfos(playInfos, false);
        }

        // The common controller handles the fold change after the play list is settled.
        super.changeFoldableFoldingUnFolding();

        //하단바 처리
        setFoldableBottomController();

        CLog.d("changeFoldableFoldingUnFolding isVisibleFoldableMultiView : " + isVisibleFoldableMultiView);
        if (isVisibleFoldableMultiView) {
            showFoldableMultiView(false);
        }

        // The foldable bar is updated only for default-league, non-special sessions.
        if (!BaseballPlayerSetting.getInstance().isMlbMode() && !BaseballPlayerSetting.getInstance().isABLMode()
                && !mPlayerInfo.isSpecialLive() && playerMode != PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2) {
            if (isFoldableDeviceUnFolding) {
                String gameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(mPlayerInfo.getContentID());
                if (BaseballUtils.isNull(gameKey))
                    gameKey = BPUserInformation.getInstance().getGameKey();
                foldableLiveBottomController.setGameKey(gameKey);

                // Unfolded, the bar shows only when no exclusive mode is active and is INVISIBLE
                // otherwise, so leaving the mode reveals it.
                if (playerMode != PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI && !isSinkViewVisible
                        && !isTimemachine && !isPitch && !isStrikezone && !isOmniViewVisible)
                    foldableLiveBottomController.setVisibility(View.VISIBLE);
                else
                    foldableLiveBottomController.setVisibility(View.INVISIBLE);
            } else {
                // Folded, the bar is removed entirely and the expand button hidden.
                foldableLiveBottomController.setVisibility(View.GONE);
                foldableLiveBottomController.removeView();
                removeController(foldableLiveBottomController);
                foldableLiveBottomController = null;

                foldableMultiViewExpandController.setVisibility(View.GONE);
                controllerTopMenu.setFoldableUI(false);
            }
        }

        CLog.d("changeFoldableFoldingUnFolding isOmniViewVisible : " + isOmniViewVisible);
        if (isOmniViewVisible) {
            showOmniViewController(false, false);
        }

        // Multiview grids recompute their layout for the new screen size.
        if (controllerMultiview != null) {
            controllerMultiview.resizeControllerView();
        }
        if (controllerCH5Multiview != null) {
            controllerCH5Multiview.resizeControllerView();
        }

        // The side menu width is read again, and an open menu is re-laid to fit.
        sideMenuWidth = (int) mContext.getResources().getDimension(R.dimen.m730dp);
        switch (sideMenuType) {
            case SIDE_MENU_NOTING:

                break;
            case SIDE_MENU_MATCHLIST:
            case SIDE_MENU_MULTILIST:
                // An open left menu is placed at margin 0 and then closed, since its width
                // changed.
                setLeftSideLayoutParams(0);
                hideSideMenuController(sideMenuType, sideMenuWidth);
                break;
            case SIDE_MENU_VSLIST:
                // An open right menu is placed at margin 0 and stays open.
                setRightSideLayoutParams(0);
                break;
        }
        if (controllerLeftSide != null) {
            controllerLeftSide.setResizeView();
        }

        // The pitch or strike zone split is rebuilt for the new width, with strike zone forced on
        // by the preference.
        if (controllerPTS != null || isStrikezone) {
            String strikeZone = BBPrefDataProvider.getPref(mContext, "PREF_STRIKE_ZONE", "");
            //스트라이크존 설정이 켜져 있으면 스트라이크존을 보여줌
            if (!BPStringUtils.isEmpty(strikeZone) && strikeZone.equalsIgnoreCase("Y"))
                setResizePitchLayout(isPitch, true);
            else
                setResizePitchLayout(isPitch, mPlayerInfo.isStrikeZone());
        }

        // The timemachine list is reset for the new layout.
        if (controllerTimemachine != null) {
            controllerTimemachine.resetList();
        }

        // The bottom bar is rebuilt from scratch and given back its previous visibility and pitch
        // state.
        if (controllerBottom != null) {
            int visibility = controllerBottom.getVisibility();
            removeController(controllerBottom);
            controllerBottom = null;
            setBottomView();
            controllerBottom.setVisibility(visibility);
            controllerBottom.setIsVisiblePitch(isPitch || isStrikezone);
        }

        // The scale-off button is repositioned last, after the other widgets have changed.
        resizeScaleoffBtn();
    }

    @Override
    public void changeScreenSize() {
        // After the common handling, a layout that still allows full mode only recomputes its
        // widgets.
        super.changeScreenSize();
        // When full mode is not allowed, multi mode falls back to a single channel.
        if (BaseballUIUtils.checkEnableFullMode()) {
            if (controllerPTS != null || isStrikezone) {
                String strikeZone = BBPrefDataProvider.getPref(mContext, "PREF_STRIKE_ZONE", "");
                //스트라이크존 설정이 켜져 있으면 스트라이크존을 보여줌
                if (!BPStringUtils.isEmpty(strikeZone) && strikeZone.equalsIgnoreCase("Y"))
                    setResizePitchLayout(isPitch, true);
                else
                    setResizePitchLayout(isPitch, mPlayerInfo.isStrikeZone());
            }

            // 폴더블 언폴딩 라이브 백그라운드 사이즈 재 계산
            boolean isVisibleLiveBottom = false;
            if (foldableLiveBottomController != null && foldableLiveBottomController.getVisibility() == View.VISIBLE)
                isVisibleLiveBottom = true;

            if (foldableControllerBackgroundView != null)
                foldableControllerBackgroundView.setLayoutFoldableUnFoldingLiveView(isVisibleLiveBottom, BaseballUIUtils.getUsableLcdWidth(true));

            if (controllerMultiview != null) {
                controllerMultiview.resizeControllerView();
            }
            if (controllerCH5Multiview != null) {
                controllerCH5Multiview.resizeControllerView();
            }
            if (foldableLiveBottomController != null)
                foldableLiveBottomController.setMultiwindowMode(BaseballUIUtils.isIsInMultiwindowMode());

            if (controllerBottom != null) {
                controllerBottom.resizeButton();
            }

            if (foldableOmniviewController != null) {
                foldableOmniviewController.resizeView();
            }

            if (foldableMultiViewController != null) {
                foldableMultiViewController.resizeView();
            }
        } else {
            // 5g 분할멀티면 탭 화면이면서 폴드 상태면 라이브 자동전환
            if (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI) {
                // 5CH falls back to the channel mapped from the selected tile, and a normal grid
                // to the selected entry.
                if (mPlayerInfo.isIs5CH())
                    goFullplayFromeFiveChannel(controllerCH5Multiview.getSelectedIndex());
                else {
                    BPPlayerInfo playerInfo = playInfoList.get(controllerMultiview.getSelectedIndex());
                    mPlayerInfo = new BPPlayerInfo();
                    mPlayerInfo = playerInfo;
                    playInfoList.clear();
                    playInfoList.add(mPlayerInfo);
                    setPlayerInfos(playInfoList, false);
                }
            }
        }
    }

    @Override
    protected int getPlayerSizeType() {
        // The common size type is adjusted for five-channel and unfolded live.
        int sizeType = super.getPlayerSizeType();

        // 5CH always plays at size type 0.
        if (mPlayerInfo.isIs5CH())
            sizeType = 0;

        // Unfolded default-league sessions use 4, or 5 when the inline multiview or omniview is
        // expanded; for example expanded omniview gives 5.
        if (!BaseballPlayerSetting.getInstance().isMlbMode() && !BaseballPlayerSetting.getInstance().isABLMode() && !mPlayerInfo.isSpecialLive()
                && playerMode != PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2 && PhoneConfigInfo.isFoldableDeviceUnfolding()) {
            sizeType = 4;
            if (isVisibleFoldableMultiView && foldableMultiViewController != null && foldableMultiViewController.isExpanded()) {
                sizeType = 5;
            } else if (isOmniViewVisible) {
                if (foldableOmniviewController != null && foldableOmniviewController.isExpanded()) {
                    sizeType = 5;
                }
            }
        }

        return sizeType;
    }

    @Override
    protected void setIsFastOnair(boolean isBufferedChannel, boolean isFirstOnair) {
        // The common entry point always starts the player; the private overload lets the strike
        // zone entry skip that.
        setIsFastOnair(isBufferedChannel, isFirstOnair, true);
    }
    private void setIsFastOnair(boolean isBufferedChannel, boolean isFirstOnair, boolean isStartPlayer) {
        String nextServiceId = null;
        // true switches to the fast on-air channel for the current service, false switches back to
        // the regular one.
        if (isBufferedChannel)
            nextServiceId = BBS2iScheduleData.getInstance().getFastOnairServiceIDWithServiceID(mPlayerInfo.getContentID());
        else
            nextServiceId = BBS2iScheduleData.getInstance().getServiceIDWithFastOnairServiceID(mPlayerInfo.getContentID());

        // Nothing happens when the lookup returns the current channel.
        if (mPlayerInfo.getContentID().equals(nextServiceId))
            return;

        BBLiveChannelInfo liveChannelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(mContext, nextServiceId);
        if (liveChannelInfo == null) return;

        // The player stops before the list is replaced, even when it is not restarted below.
        stopPlayer();

        mPlayerInfo = new BPPlayerInfo();
        mPlayerInfo.setChannelInfo(mContext, liveChannelInfo);

        playInfoList.clear();
        playInfoList.add(mPlayerInfo);

        // The toast shows only when isFirstOnair is true; the top button is always updated.
        setIsFirstOnairUI(isFirstOnair);
        if (controllerListener != null && isStartPlayer) {
            CudoFunctionSetting setting =  new CudoFunctionSetting();
            // The buffering manager is used only on fast on-air channels.
            setting.useBufferingManager = isBufferedChannel;

            BPPlayerView playerView = controllerListener.getPlayerView(0);
            if (playerView != null) {
                showLoading();
                playerView.setPlayInfo(mPlayerInfo, setting, false,0);
                // Fast on-air channels get their own HLS settings before the player starts.
                if(isBufferedChannel){
                    playerView.setHlsSettingInfo(100, 0.01f, 0.1f,true);
                }
                playerView.startPlayer();
            }
        }
    }

    private void setIsFirstOnairUI(boolean isFirstOnair) {
        // The toast tells the user the fast on-air service is unavailable; the button then
        // reflects the current channel either way.
        if (isFirstOnair) {
            Toast.makeText(mContext, mContext.getString(R.string.bb_message_no_service_fastonair), Toast.LENGTH_LONG).show();
        }
        controllerTopMenu.setFastonairButton(mPlayerInfo);

    }

    private void stopPlayer() {
        // The stopped marker is set only when a listener exists, so startOmniView waits for the
        // next prepare.
        if (controllerListener != null) {
            livePlayerState = FULL_LIVE_PLAYER_STATE_STOP;
            controllerListener.onStopPlayer();
        }
    }

    @Override
    public void preparePipMode() {
        super.preparePipMode();
        // Picture-in-picture leaves pitch (whenever the PTS controller exists), timemachine,
        // omniview and sinkview, so only plain live is shown in the small window.
        if (controllerPTS != null)
            setPitchController(false);
        if (isTimemachine)
            showTimemachine(false, false, null);

        if (isOmniViewVisible)
            showOmniViewController(false, false);

        if (isSinkViewVisible)
            showSinkViewController(false, -1);
    }

    @Override
    public void onAdEvent_finished() {
        super.onAdEvent_finished();
        CLog.d("BPFullPlayerLiveController onAdEvent_finished");
        // After the common handling the main player is forced back to the live program through a
        // cue-in on both the listener and player view 0.
        final BPPlayerView playerView = controllerListener.getPlayerView(0);
        controllerListener.onPlayerCueIn();
        playerView.liveCueIn();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onPCMEvent(int sendType, int sampleRate, int bitCount, int channels, long currentPts, long dataPts, byte[] pcmData){

    }

    // Side Menu End

}
