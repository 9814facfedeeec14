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

/**
 * Full-screen live player controller. It builds the live child widgets on top of the common
 * controller and routes the back key and the Wing and AR glass events.
 */
public class BPFullPlayerLiveController extends BPFullPlayerCommonController {
	private final static String CLASS = BPFullPlayerLiveController.class.getSimpleName();

	public static final int FULL_LIVE_PLAYER_STATE_PREPARE_DONE = 1;
	public static final int FULL_LIVE_PLAYER_STATE_STOP = 2;

	private boolean isOmniViewVisible = false;
	private boolean isSinkViewVisible = false;

	private RelativeLayout sideMenuLayout;
	private BPLeftSideMenuController controllerLeftSide;
	private BPRightSideMenuController controllerRightSide;
	private BPLeftSideMenuPadController controllerLeftSidePad;		//tablet 사이드 메뉴.
	private BPRightSideMenuPadController controllerRightSidePad;	//tablet 사이드 메뉴.

	private View btnLeftMenu;
	private View btnRightMenu;

	// Multiview
	private BPMultiviewController controllerMultiview;
	private BPCH5MultiViewController controllerCH5Multiview;
	private BPBaseControllerView pitchPlayerBorderLayout;
	private GestureDetector ptsPlayerGestureDetector;

	private boolean isTimemachine = false;
	public boolean isCloseFull = false;
	// Sink
	private BPSinkViewController controllerSink;
	private boolean isPlayingWithDualPanoramic = false;


	private boolean isPitch = false;
	private boolean waitStrikezoneShow = false;
	private boolean waitStrikezonePlayerResume = false;
	private BPPTSController controllerPTS;

	private boolean isStrikezone = false;
	private BPStrikezoneController controllerStrikeZone;
	private BPLiveBottomController controllerBottom;

	/**
	 * SIDE_MENU_NOTING means no side menu is open. The back key closes the side menus before it
	 * reaches the omni view.
	 */
	public enum SIDE_MENU_TYPE {
		SIDE_MENU_NOTING, SIDE_MENU_MATCHLIST, SIDE_MENU_MULTILIST, SIDE_MENU_VSLIST
	}

	private SIDE_MENU_TYPE sideMenuType = SIDE_MENU_TYPE.SIDE_MENU_NOTING;
	private String fiveChServiceId = "";
	private BPTimemachineWidgetController controllerTimemachine;
	// Full player reverse play
	private BPReversePlayView mReversePlayView;
	private int sideMenuWidth = 0;
	private int requestServer = 0;
	private BPUtils.PLAYER_ACTIVITY_STATE activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE; // 액티비티 상태 초기값 active
	/**
	 * Stays true for 2 seconds after the first back press in split mode.
	 */
	private boolean doubleBackKeyChecker = false;

	private BBFoldableOmniviewController foldableOmniviewController;
	private BBFoldableLiveBottomController foldableLiveBottomController;
	private BBFoldableMultiViewController foldableMultiViewController;
	private BBFoldableMultiViewExpandController foldableMultiViewExpandController;
	private BBFoldableFullLiveBackgroundView foldableControllerBackgroundView;
	private boolean isVisibleFoldableMultiView = false;
	private boolean isZapping = false;
	private boolean isMainEndZapping = false;
	private boolean isSubEndZapping = false;
	private int[] audioTrackPid;
	private String[] fiveChannelServiceIds;
	private String mSeamlessTimemachineStartTime = null;
	private int livePlayerState = FULL_LIVE_PLAYER_STATE_PREPARE_DONE;
	private boolean mPreventFrequentZapping = false;
	private boolean isARGlassRunning = false;
	private boolean isFoldableDeviceUnFolding;

    boolean onGestureToRight = false;
	boolean onGestureToLeft = false;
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
			// Double tap is ignored while touch is locked or a loading layout exists. The pitch
			// view is left before the strike zone is checked.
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
			// Returning true claims the down event, so the rest of the gesture keeps reaching the
			// detector and single and double taps are recognised.
			CLog.d("[onDown]");
			return true;
		}
	};

	private int requestFiveChannelIdx = 0;
	private String resultFiveChList = "";
	private String resultFiveChnlIP = "";
	private boolean isCreatedSinkSubSurface = false;
	private int sinkSubIndex = -1;
	private boolean isCreatedOmniSubSurface = false;
	private BPFullPlayerPopupTutorialView popupTutorialView = null;
	private DualMainTutorialView dualMainTutorialView = null;
	private BBLive5GGuideController live5GGuideController = null;
	private BBLiveFastOnairGuideController liveFastOnairGuideController = null;

	// Foldable bottom controller visibility changes resize the player and the background view.
	private BBFoldableLiveBottomController.BBFoldableLiveBottomListener foldableLiveBottomListener = new BBFoldableLiveBottomController.BBFoldableLiveBottomListener() {
		@Override
		public void onChangeVisibility(int visibility) {
			if (controllerListener != null) {
				// This return leaves the whole listener, so the background view below is not
				// resized either while one of these views is showing.
				if (isOmniViewVisible || isVisibleFoldableMultiView || isStrikezone) {
					return;
				}
				// The size type is 0 in full screen and 1 otherwise. On an unfolded foldable, the
				// pitch view uses 2 and live uses 4. For example, unfolded and live but not pitch
				// gives 4 whatever isFullScreen is.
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
			// The background view is updated even when controllerListener is null.
			int usableLcdWidth = BaseballUIUtils.getUsableLcdWidth(true);
			if (foldableControllerBackgroundView != null) {
				foldableControllerBackgroundView.setLayoutFoldableUnFoldingLiveView(visibility == View.VISIBLE, usableLcdWidth);
			}
		}
	};
	private PlayerInterface.PLAYER_MODE initPlayerMode;


    public BPFullPlayerLiveController(Context context, BPBaseControllerLayout baseControllerLayout, ArrayList<BPPlayerInfo> playInfoList, PlayerInterface.PLAYER_MODE playerMode, CommonControllerListener listener, FullControllerListener fullListener) {
		super(context, baseControllerLayout, playInfoList, playerMode, listener, fullListener);
		initPlayerMode = playerMode;
		// Both tables are fixed at five entries here, and this class never changes them.
		audioTrackPid = new int[]{1002, 1003, 1004, 1005, 1006};
		fiveChannelServiceIds = new String[]{"667", "692", "613", "618", "622"};
		isFoldableDeviceUnFolding = PhoneConfigInfo.isFoldableDeviceUnfolding();
		if( initPlayerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2 || mPlayerInfo.isSpecialLive() || BaseballPlayerSetting.getInstance().isMlbMode() ||
			BaseballPlayerSetting.getInstance().isABLMode() || BaseballUIUtils.isIsInnerService() ) {
			// Special2, special live, MLB, ABL and inner service don't run the AR glass mode.
			isARGlassRunning = false;
		} else {
			// The AR glass state is read once here. Later checks use this flag, not the manager.
			isARGlassRunning = ARGlassManager.getInstance().isRunning();
		}

		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				//부모 컨트롤러 초기화 이후 하위 컨트롤러 초기화
				setBackLayout();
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
				setDefaultTopMenu(BPFullPlayerLiveController.this.mPlayerInfo);
				if (BPFullPlayerLiveController.this.fullListener != null) {
					// The default quality is taken only when a full listener is set. Otherwise the
					// top menu keeps its own.
					CudoPlayerController.PlayerQuality defaultQuality = BPFullPlayerLiveController.this.fullListener.getLiveQuality();
					BPFullPlayerLiveController.this.controllerTopMenu.setDefaultQuality(defaultQuality);
				}
			}
		});

		// Each launcher checks its own conditions and returns quietly when they fail.
		showWingActivityIfPossible();
		showARGlassActivityIfPossible();

		// Only Wing devices, or a running AR glass mode, receive these events. The isRegistered
		// check is needed because EventBus throws when the same subscriber registers twice.
		if (DualManager.getInstance().isWingDevice()) {
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
		} else if (isARGlassRunning == true) {
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
		}

		// Schedules are skipped for special live and Special2. The S2i user info is skipped only
		// for special live.
		if (mPlayerInfo.isSpecialLive() == false && playerMode != PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2 ) {
			requestVODSchedule();
			requestTodaySchedule();
		}
		if (mPlayerInfo.isSpecialLive() == false) {
			requestS2iGameUserInfo();
		}
		PlayerInterface.getInstance().initChatting(mContext);
	}

	private void showARGlassActivityIfPossible() {
		if(isARGlassRunning == true) {
			// The listener is set before the mode starts so the launch callback can hand over the
			// play info.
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
		// Stops only what was started, as decided in the constructor.
		if(isARGlassRunning == true) {
			ARGlassUtil.stopARGlassMode();
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN) // EventBus 에 의해 main thread 로 호출된다.
	public void onEventBus(BBEventBusNrealActivity event){
		CLog.d(CLASS + " onEventBus BBEventBusNrealActivity : " + event.getType());
		switch (event.getType()) {
			case EVENT_NREAL_LEFT_ON_SEND_PLAY:
				// Channel change requests from the glass are dropped while frequent zapping is
				// blocked.
				if (mPreventFrequentZapping) {
					CLog.d("EVENT_NREAL_LEFT_ON_SEND_PLAY ignore");
					return;
				}
				final String[] array_id = event.getmOnSendPlayArrayId();
				onAdEvent_finished();
				for (int i = 0; i < array_id.length; i++) {
					CLog.d("info. player number( " + i + " ). id( " + array_id[i] + " ).");
				}
				// Leave the chat, then switch the main player to the channels sent from the glass.
				new Handler().postDelayed(new Runnable() {
					// Runs 100 ms later on the main looper, because this subscriber is always
					// called on the main thread.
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
		if (this.playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2 ||
				mPlayerInfo.isSpecialLive() || BaseballPlayerSetting.getInstance().isMlbMode() || BaseballPlayerSetting.getInstance().isABLMode()) {
			CLog.d("showWingActivityIfPossible false because speciallive or mlb or abl");
			return false;
		}

		// Non-Wing devices return false without touching the Wing button. The button state is 0
		// when the sub display cannot be used or already shows the main screen, 2 when the
		// activity launched and 1 when launching failed.
		if (DualManager.getInstance().isWingDevice()) {
			if( DualManager.getInstance().canShowWingActivity() == false ||
					DualManager.getInstance().isMainShowingSubDisplay(mContext)) {
				controllerTopMenu.setWingButtonState(0);
				return false;
			}

			// The Wing activity gets the game key found for the current channel's content ID.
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
		// Only swivel state 101 tries to relaunch the Wing activity, and 201 resets the button to
		// 0. All other states are ignored.
		if (event.getType() == LGEDeviceWingEventBus.EventType.EVENT_ON_SWIVEL_STATE_CHANGED) {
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
		// These are the same button values that showWingActivityIfPossible sets: 1 when finished,
		// 2 when started.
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

	/**
	 * Each step that handles the key returns, so the order sets which layer closes first. In the
	 * stopped state, the key does nothing.
	 */
	@Override
	public void onBackPressedEvent() {
		if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP) {
			CLog.d("onBackPressedEvent > STATE_STOP");
			return;
		}

		// The guides and the foldable multiview close even under touch lock, because they come
		// before the isTouchLock check.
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

		if (isTouchLock) return;

		if (isTimemachine) {
			// While a loading layout exists, the key is still consumed but the time machine stays
			// on.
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

		if (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI) { // fullplayer multiview / 5CH
			if (mPlayerInfo.isIs5CH()) { // 5CH
				// back to one channel.
				goFullplayFromeFiveChannel(controllerCH5Multiview.getSelectedIndex());
			} else {
				// Leaving multiview keeps only the selected channel, and the play list shrinks to
				// that one entry.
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

		if (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_CHATTING || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_FRIEND_CHATTING) {
			PlayerInterface.getInstance().exitChatting(mContext, mPlayerInfo, initPlayerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2 ? true : false);

			return;
		}

		if (sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
			hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, sideMenuWidth); //side menu 모두 닫기.
			return;
		} else {
			if (isOmniViewVisible) {
				// While loading, the key is consumed and the omni view stays open.
				if(loadingLayout == null) {
					showOmniViewController(false, false);
				}
				return;
			}
		}

		if (isSinkViewVisible == true) {
			// While loading, the key is consumed and the sink view stays open.
			if(loadingLayout == null) {
				showSinkViewController(false, -1);
			}
			return;
		}

		if (DualManager.getInstance().getMainActivityInterface() != null &&  DualManager.getInstance().getMainActivityInterface().isSplitMode()) {
			// Split mode: the first back key only shows a notice, a second one within 2 seconds goes back.
			if( doubleBackKeyChecker == false ) {
				doubleBackKeyChecker = true;
				Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				// The toast uses a context for the default display so it appears there in split
				// mode.
				Toast.makeText(mContext.createDisplayContext(display), R.string.bb_dual_history_back_noti,Toast.LENGTH_LONG).show();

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

}
