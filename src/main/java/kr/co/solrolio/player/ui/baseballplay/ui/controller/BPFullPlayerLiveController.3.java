package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintSet;
import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;

import cudo.state;
import cudo.warning_msg;
import java.util.ArrayList;
import kr.co.solrolio.player.playerfunctionmanager.function.playermsg.pf_error_proc;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.somedevices.nreal.ARGlassUtil;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.common.BPReversePlayView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPSinkViewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPStrikezoneController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.BBFoldableLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.BBFoldableMultiViewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.BBFoldableMultiViewExpandController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.BBFoldableOmniviewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.multiview.BPCH5MultiViewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.multiview.BPMultiviewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.timemachine.BPTimemachineWidgetController;

import org.greenrobot.eventbus.EventBus;

/**
 * Full-screen live player controller. It adds live-only widgets to the common controller and
 * drives them from player state events and activity lifecycle changes.
 */
public class BPFullPlayerLiveController extends BPFullPlayerCommonController {

    private BPLiveBottomController controllerBottom;
    private BPTimemachineWidgetController controllerTimemachine;

    private BBFoldableLiveBottomController foldableLiveBottomController;

    private BPSinkViewController controllerSink;
    private BPStrikezoneController controllerStrikeZone;

    private BPReversePlayView mReversePlayView;

    private boolean isOmniViewVisible = false;
    private boolean isSinkViewVisible = false;
    private boolean isTimemachine = false;

    private boolean isPlayingWithDualPanoramic = false;

    /** 피치캠 */
    private boolean isPitch     = false;
    /** 스트라이크 존 뷰 */
    private boolean waitStrikezoneShow = false;
    /**
     * Set when the activity restarts in strike zone mode. The next STATE_VRENDER_START clears it
     * and tells the strike zone controller the player is running again.
     */
    private boolean waitStrikezonePlayerResume = false;    // 스트라이크존 플레이어 재시작 대기
    private boolean isStrikezone = false;

    private View btnLeftMenu;
    private View btnRightMenu;
    private BPMultiviewController controllerMultiview;
    private BPCH5MultiViewController controllerCH5Multiview;

    private BBFoldableOmniviewController foldableOmniviewController;

    private RelativeLayout sideMenuLayout;
    /**
     * 사이드 메뉴 타입
     */
    public enum SIDE_MENU_TYPE{
        SIDE_MENU_NOTING,           //표시 안됨.
        SIDE_MENU_MATCHLIST,        //스케줄
        SIDE_MENU_MULTILIST,        //멀티뷰
        SIDE_MENU_VSLIST            //VS서비스
    }

    private SIDE_MENU_TYPE sideMenuType = SIDE_MENU_TYPE.SIDE_MENU_NOTING;
    private int sideMenuWidth = 0;

    /** Life Cycle 구분 */
    private BPUtils.PLAYER_ACTIVITY_STATE activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;



    //멀티뷰 custom
    private boolean isVisibleFoldableMultiView = false;
    private BBFoldableMultiViewController foldableMultiViewController;
    private BBFoldableMultiViewExpandController foldableMultiViewExpandController;



    /** 현재 재핑 여부 */
    private boolean isZapping = false;
    /** 재핑 메시지 수신 시점 후, main상태가 end zapping된 최초 시점 */
    private boolean isMainEndZapping = false;

    /**
     * Reset to 1 on every STATE_PREPARE_DONE.
     */
    private int livePlayerState = 1;

    /**
     * Cleared on STATE_PLAY.
     */
    private boolean mPreventFrequentZapping = false; // 변경사항: 이전화질/다음 화질 시 사용자의 계속되는 입력에 방어 목적

    private boolean isFoldableDeviceUnFolding;

    private PlayerInterface.PLAYER_MODE initPlayerMode;
    // NReal 상태저장
    private boolean isARGlassRunning = false; // ARGlass 가 연결되어 있는지

    /** 5채널 멀티뷰 서비스 ID 목록 */
    private String[] fiveChannelServiceIds;


    /**
     * Runs the common handling first. Only STOP and START need live-specific work; any other state
     * is just recorded in activityState.
     */
    @Override
    public void changeActivityLifeCycle(BPUtils.PLAYER_ACTIVITY_STATE state) {
        super.changeActivityLifeCycle(state);
        this.activityState = state;

        // Activity stop / start 일때
        if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP || activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_START) {

            if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP) {
                // On stop the AR glass switches to top-only mode with no activity. On start it is
                // given the current activity again.
                if (isARGlassRunning) ARGlassUtil.setTopOnlyMode(null, true);
            } else if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_START) {
                // Orientation may change only when no overlay, touch lock, loading view, multi
                // mode, side menu or top-menu popup is open.
                if (isTimemachine || isOmniViewVisible || isVisibleFoldableMultiView || isSinkViewVisible || isPitch || isStrikezone || fullCommonGuideView != null || isTouchLock || isShowLoading || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI ||
                        sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING|| controllerTopMenu.isMoreButtonOpen() || controllerTopMenu.isRateButtonOpen()) {
                    canChangeOrientation = false;
                } else {
                    canChangeOrientation = true;
                }
                if (isARGlassRunning) ARGlassUtil.setTopOnlyMode((Activity)mContext, false);
            }

            if(isFoldableDeviceUnFolding) {
                // Passes true when the activity stopped and false when it started.
                if (foldableMultiViewController != null)
                    foldableMultiViewController.setChangeActivityState(activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP);

            }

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
                    // With neither sink nor omni view active, START goes straight to ALIVE;
                    // otherwise activityState stays START. STATE_PREPARE_DONE starts the dual
                    // panoramic sub screen only in RESUME or ALIVE.
                    activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;
                }
            }

            // 채팅 모드에서 stop 시 채팅 종료
            if ((playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_CHATTING || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_FRIEND_CHATTING)) {
                if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP) {
                    // The last argument tells the chat whether the player was opened in
                    // FULL_LIVE_SPECIAL2 mode.
                    PlayerInterface.getInstance().exitChatting(mContext, mPlayerInfo, initPlayerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2);
                }
            }

            if (isStrikezone) {
                if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP) {
                    controllerListener.onStopPlayer();
                    controllerStrikeZone.onStateChanged(true);
                } else {
                    // The flag is set before the player restarts so that the STATE_VRENDER_START
                    // this produces can find it.
                    waitStrikezonePlayerResume = true;
                    controllerListener.onStartPlayer();
                }
            }
        }
    }

    /**
     * Releases the foldable views and the chat right away. Side menu removal is posted to the main
     * looper, so it can run after this method returns.
     */
    @Override
    public void destroyPlayer() {
        CLog.d("BPFullPlayerLiveController destroyPlayer");

        if(foldableLiveBottomController != null) {
            foldableLiveBottomController.removeView();
        }

        if(foldableMultiViewController != null) {
            foldableMultiViewController.releaseView();
        }

        PlayerInterface.getInstance().destroyChatting(mContext);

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
        // _stateInfo is read as an ordinal of state, so a value outside its range throws
        // ArrayIndexOutOfBoundsException here.
        state stateInfo = state.values()[_stateInfo];
        CLog.d("[FullLive] onECP : " + stateInfo);

        /* 멀티뷰 에러일때 예외처리 */
       if(playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI && stateInfo == state.STATE_ERROR) {
            // A multi view error is handled only in this branch. The common handling, the ad cue
            // logic and the reverse play view all skip it. The switch to one channel is posted to
            // the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    // playerMode may have changed between the post and this run. In that case
                    // nothing is done.
                    if(playerMode != PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI) return;

                    Toast.makeText(mContext, pf_error_proc._get_string(_nMsg), Toast.LENGTH_LONG).show();
                    ArrayList<BPPlayerInfo> playInfos = new ArrayList<>();

                    // 멀티뷰 에러시 선택된 채널로 전환
                    if (mPlayerInfo.isIs5CH()) {
                        // The selected 5-channel tile picks a service ID. That ID is then mapped
                        // to the matching external channel.
                        String serviceID = fiveChannelServiceIds[controllerCH5Multiview.getSelectedIndex()];
                        CLog.d("Five Channel Service ID : " + serviceID);
                        String externalChannelServiceId = BBS2iScheduleData.getInstance().getServiceIdFromFiveChannel(serviceID);
                        if (BaseballUtils.isNull(externalChannelServiceId)) {
                            // If the service ID has no mapping or no channel info, the player is
                            // closed instead of switched.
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
                        playInfos.add(playInfoList.get(controllerMultiview.getSelectedIndex()));
                    }

                    // The list holds exactly one entry, so playback leaves multi view for the
                    // selected channel.
                    setPlayerInfos(playInfos, false);
                }
            });
            return;
        }
        
        super.changePlayerState(_stateInfo, _nMsg);

        if (DualManager.getInstance().getMainActivityInterface() != null) {
            DualManager.getInstance().getMainActivityInterface().onMainPlayerStateChanged(_stateInfo, _nMsg);
        }

        switch (stateInfo) {
            //-- v-rendering
            case STATE_PREPARE:
                // Time machine seeking is off while preparing, buffering, seeking or after an
                // error. It is turned back on by the matching done event, by play, or by the first
                // video render.
                controllerTimemachine.setSeekUse(false);
                break;

            case STATE_PREPARE_DONE:
                livePlayerState = 1;
                if (isOmniViewVisible) {
                    if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_RESUME) {
                        activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;
                    }
                } else {
                    if ((activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_RESUME || activityState ==  BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE) && isPlayingWithDualPanoramic) {
                        startDualPanoramicSubScreen();
                    }
                }
                break;

            // 재핑 및 새로운 CH.의 첫 플레이 시작 시점
            case STATE_PLAY:
                // Only the first STATE_PLAY after a zap ends zapping. isMainEndZapping must be set
                // before checkEndedZapping runs.
                if (isZapping) {
                    isZapping = false;
                    isMainEndZapping = true;

                    checkEndedZapping();
                }

                controllerTimemachine.setSeekUse(true);
                mPreventFrequentZapping = false;
                break;
            case STATE_VRENDER_START:

                // A pending strike zone is shown on the first rendered frame. In dual split mode
                // the sub screen plays it instead of this view.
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
                // _nMsg is read as a warning_msg ordinal only for STATE_WARNING. An out-of-range
                // value throws here.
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
        // Ad cue events are handled only in plain single-view live play, and never for LG U+ video
        // plan users off Wi-Fi.
        boolean isVisibleAD = (!isSinkViewVisible && !isVisibleFoldableMultiView && !isTimemachine && !isPitch && !isStrikezone && !(playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI) && !isLGUNetworkBlockAD);

        if (isVisibleAD) {
            BPPlayerView playerView = controllerListener.getPlayerView(0);
            switch (stateInfo) {
                case STATE_PREPARE_CUE_OUT: {
                    controllerListener.onPlayerPrepareCueOut();
                }
                break;

                case STATE_CUE_OUT: {
                    boolean isConnectCueOut = controllerListener.onPlayerCueOut();
                    // The view enters cue-out only when the listener reports the cue-out as
                    // connected. Cue-in always resets the view.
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

        // The reverse play view receives every event except the multi view error handled above.
        if (mReversePlayView != null) {
            mReversePlayView.onEcpEvent(_stateInfo, _nMsg);
        }
    }

    /**
     * Adds four buttons that feed ad cue events through changePlayerState with message 0. They are
     * stacked 0, 100, 200 and 300 from the top of controllerLayout.
     */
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

    /**
     * While zoomed in with the time machine on, the parameter shows or hides its controller and
     * the top menu, and the zoom navigation takes the opposite state. An open side menu is closed
     * instead of showing the controls.
     */
    @Override
    public void showControlView(boolean isChangeOritenChange) {
        // ZOOM 기능중에 MENU 표시
        if (isUseZoomIn && enableZoomIn && multiTouchListener != null) {
            zoomInGuideView.hideGuideView();
            double nZoomFactor = multiTouchListener.getScaleFactor();
            // Any scale factor other than 1 counts as zoomed in.
            if (nZoomFactor != 1f && isTimemachine) {
                controllerTimemachine.setVisibilityController(isChangeOritenChange);
                controllerTopMenu.setVisibility(!isChangeOritenChange ? View.INVISIBLE : View.VISIBLE);
                zoomNavigationView.setVisibility(isChangeOritenChange ? View.GONE : View.VISIBLE);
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
        if(this.sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
            hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, this.sideMenuWidth);
        } else {
            super.showControlView(isChangeOritenChange);
        }
    }

    /**
     * Returns false for special live modes, and when a live-specific view has handled the
     * visibility change.
     */
    @Override
    protected boolean setChildViewVisibility(int visibility) {
        if (super.setChildViewVisibility(visibility)) {
            if (mPlayerInfo.isSpecialLive() || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2) {
                return false;
            }

            /* 옴니뷰/멀티뷰(3분할) 제어 관련 */
            if ((isOmniViewVisible || isVisibleFoldableMultiView) && isFoldableDeviceUnFolding) {
                if (foldableMultiViewExpandController != null) {
                    foldableMultiViewExpandController.setVisibility(visibility);
                    return false;
                }
            }

            // With the sink view open, only its list is shown or hidden.
            if (controllerSink != null && isSinkViewVisible) {
                controllerSink.showListView(visibility == View.VISIBLE);
                return false;
            }

            if (controllerBottom != null && controllerBottom.getVisibility() != View.GONE) {
                controllerBottom.setVisibility(visibility);
            }
            if (btnLeftMenu != null && btnRightMenu != null) {
                // Side buttons animate only when at least one of them is not GONE. INVISIBLE hides
                // them; any other value shows them.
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

}
