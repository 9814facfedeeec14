package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;

import kr.co.solrolio.player.cudoplayercontroller.CudoFunctionSetting;
import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerControllerUICallback;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.dual.view.DualMainTutorialView;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPFullPlayerPopupTutorialView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPTopMenuController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.BBFoldableLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.BBFoldableMultiViewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.BBFoldableMultiViewExpandController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.BBFoldableOmniviewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.guide.BBLive5GGuideController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.guide.BBLiveFastOnairGuideController;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;
import kr.co.solrolio.player.ui.baseballplay.util.BPSharedSet;

/**
 * Full-screen live controller. On top of the common controller it handles dual panoramic playback,
 * falling back from a FastOnair channel, the chain of first-run guides, and the foldable multiview
 * and omniview controls.
 */
public class BPFullPlayerLiveController extends BPFullPlayerCommonController {
    //좌우 컨트롤러 영역 뷰
    private View btnLeftMenu;
    private View btnRightMenu;

    //하단 컨트롤러
    private BBFoldableLiveBottomController foldableLiveBottomController;
    //폴더블 멀티뷰 컨트롤러
    private BBFoldableMultiViewController foldableMultiViewController;
    //폴더블 축소/확대 버튼 컨트롤러
    private BBFoldableMultiViewExpandController foldableMultiViewExpandController;
    //폴더블 옴니뷰 컨트롤러
    private BBFoldableOmniviewController foldableOmniviewController;

    private BPFullPlayerPopupTutorialView popupTutorialView = null;

    //듀얼 메인 튜토리얼 팝업
    private DualMainTutorialView dualMainTutorialView = null;

    //하단 옴니화면 노출 여부
    private boolean isOmniViewVisible = false;
    //하단 싱크화면 노출 여부
    private boolean isSinkViewVisible = false;
    //타임머신 여부
    private boolean isTimemachine = false;
    //파노라믹 뷰 노출 여부
    private boolean isPlayingWithDualPanoramic = false;
    //피치뷰 여부
    private boolean isPitch = false;
    //폴더블 멀티뷰 노출 여부
    private boolean isVisibleFoldableMultiView = false;
    //ZAPPING 중 여부 flag
    private boolean isZapping = false;
    //ZAPPING 완료 여부
    private boolean isSubEndZapping = false;
    //현재 플레이어 상태(1: LIVE, 2: 파노라믹)
    private int livePlayerState = 1;

    //AR글라스 연결 여부
    private boolean isARGlassRunning = false;

    //폴더블 펼침 여부
    private boolean isFoldableDeviceUnFolding;

    // 5G Live 가이드
    private BBLive5GGuideController live5GGuideController = null;

    //Live FastonAir 가이드
    private BBLiveFastOnairGuideController liveFastOnairGuideController = null;

    /**
     * 옴니뷰 파노라믹
     *
     * @param serviceID
     */
    public void prepareDualPanoramicPlay(String serviceID) {
        CLog.d("BPFullPlayerLiveController : prepareDualPanoramicPlay");
        BPPlayerView playerView = controllerListener.getPlayerView(0);
        // Setting the state to 2 (panoramic) before stopping tells the stop path this is a
        // panoramic switch and not a plain live stop.
        livePlayerState = 2;
        playerView.stopPlayer();

        BPPlayerInfo playerInfo = new BPPlayerInfo();
        //CHANNEL INFO SETTING
        BBLiveChannelData.BBLiveChannelInfo channelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(mContext, serviceID);
        playerInfo.setChannelInfo(mContext, channelInfo);
        playerView.setPanoramicViewPlayInfo(playerInfo, new CudoPlayerControllerUICallback() {
            @Override
            public void onBuffering(CPC_POPUP_TYPE cpc_popup_type, String s, String[] strings, boolean[] booleans) {
                CLog.d("4x onBuffering");
                if (DualManager.getInstance().getMainActivityInterface() != null) {
                    DualManager.getInstance().getMainActivityInterface().onPanoramicBuffering(cpc_popup_type, s, strings, booleans);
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
        // Bandwidth values are in bits per second: 5000000 is 5 Mbps by default and 100000000 is a
        // 100 Mbps cap.
        playerView.setDefaultAndMaxBandwidth(5000000L, 100000000L, false);
        playerView.startPlayer();
        isPlayingWithDualPanoramic = true;
    }

    private void startDualPanoramicSubScreen() {
        CLog.d("BPFullPlayerLiveController : startDualPanoramicSubScreen");
        ((Activity) mContext).runOnUiThread(new Runnable() {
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
                            // Any non-zero result from startSubViewPlayer counts as failure.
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
        // Teardown runs before the result is reported, so the main side gets false only after
        // single or split mode has been restored.
        finishDualPanoramicPlay();
        if (DualManager.getInstance().getMainActivityInterface() != null) {
            DualManager.getInstance().getMainActivityInterface().onPanoramicPlayResult(false);
        }
    }

    public void finishDualPanoramicPlay() {
        isPlayingWithDualPanoramic = false;
        setPlayerInfos(playInfoList, false);
        if (DualManager.getInstance().getMainActivityInterface() != null) {
            // Split mode is restored only when the main interface exists and reports split mode.
            // Every other case falls back to single mode.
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
        BPPlayerView playerView = controllerListener.getPlayerView(0);
        // The sub view is stopped before the main player. prepareDualPanoramicPlay then stops the
        // player again and restarts it with the new rate.
        playerView.stopSubViewPlayer();
        livePlayerState = 2;
        playerView.stopPlayer();
        prepareDualPanoramicPlay(serviceID);
    }

    public void onDualSendEvnetPopupButton(int popupType, int buttonIndex) {
        // popupType is taken as an ordinal of CPC_POPUP_TYPE. A value outside 0..values().length-1
        // throws ArrayIndexOutOfBoundsException.
        CudoPlayerControllerUICallback.CPC_POPUP_TYPE type = CudoPlayerControllerUICallback.CPC_POPUP_TYPE.values()[popupType];
        controllerListener.getPlayerView(0).sendEventPopupButton(type, buttonIndex);
    }


    /**
     * FastonAir 채널 재생 중이면 일반 채널로 변경
     * @param isReady
     */
    public void stopFastOnairWhenUsing(boolean isReady) {
        if (!mPlayerInfo.isFastOnair()) {
            return;
        }
        String serviceID = BBS2iScheduleData.getInstance().getServiceIDWithFastOnairServiceID(mPlayerInfo.getContentID());
        // If the mapped service ID is the current content ID, there is no separate normal channel
        // to move to.
        if (mPlayerInfo.getContentID().equals(serviceID)) {
            return;
        }
        BBLiveChannelData.BBLiveChannelInfo channelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(mContext, serviceID);
        if (channelInfo == null) {
            return;
        }
        Toast.makeText(mContext, mContext.getString(R.string.bb_message_no_service_fastonair), Toast.LENGTH_LONG).show();
        stopPlayer();
        mPlayerInfo = new BPPlayerInfo();
        mPlayerInfo.setChannelInfo(mContext, channelInfo);
        // The list is reset to hold only the new info, keeping playInfoList and mPlayerInfo in
        // step.
        playInfoList.clear();
        playInfoList.add(mPlayerInfo);
        controllerTopMenu.setFastonairButton(mPlayerInfo);

        CudoFunctionSetting functionSetting = new CudoFunctionSetting();
        functionSetting.useBufferingManager = false;
        if (controllerListener != null) {
            BPPlayerView playerView = controllerListener.getPlayerView(0);
            if (playerView != null) {
                showLoading();
                playerView.setPlayInfo(mPlayerInfo, functionSetting, false, 0);
                // When isReady is false, the play info is set and loading is shown, but playback
                // is not started here.
                if (isReady) {
                    playerView.startPlayer();
                }
            }
        }
    }
    /**
     * isReady is ignored, and the strike zone is always selected with true.
     */
    public void setDualStrikeZone(boolean isReady) {
        selectStrikeZone(true);
    }

    @Override
    public void onCoverStateChanged(int state) {
        // In pitch view, time machine or multi-live mode, the dual button is turned off and cover
        // changes skip the base handling.
        if (isPitch || isTimemachine || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI) {
            controllerTopMenu.setUseDualButton(false);
            return;
        }
        super.onCoverStateChanged(state);
    }

    private void showTutorial() {
        // The tutorial is not shown while the bottom omni or sink view is visible.
        if (isOmniViewVisible || isSinkViewVisible) {
            return;
        }
        //최초 친구채팅 사용 시에만 친구채팅 UI 위에 노출한다.
        showPopupTutorialView();
    }


    private void showPopupTutorialView() {
        // "N", or an absent key, means the friend-chatting tutorial has not been seen. "Y" is
        // stored only in onClose, so the tutorial shows again on the next run if it is never
        // closed. The live guide chain starts only after this tutorial closes, or at once if it
        // was already seen.
        if (BPSharedSet.getInstance(mContext).getShared(BPSharedSet.SharedKey.IS_FIRST_FRIENDCHATTING_TUTORIAL, "N").equals("N")) {
            popupTutorialView = new BPFullPlayerPopupTutorialView(mContext,
                    controllerTopMenu.getButtonView(BPTopMenuController.BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FRIEND_CHATTING));
            popupTutorialView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
            addController(popupTutorialView, new int[]{3, 4, 1, 2});
            popupTutorialView.setListener(new BPFullPlayerPopupTutorialView.BPFullPlayerTutorialViewListener() {
                @Override
                public void onClose() {
                    // A repeated onClose after removal does nothing.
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
            // Non-5G subscribers get no guide at all, including the FastOnair guide.
            return;
        }

        // When dual is enabled, only the dual tutorial is offered. removeDualGuide does not
        // continue to the FastOnair guide, so that guide never appears from this branch.
        if (DualManager.getInstance().isEnableDual()) {
            if (BPSharedSet.getInstance(mContext).getShared(BPSharedSet.SharedKey.IS_FIRST_DUAL_MAIN_TUTORIAL,"N").equals("N")) {
                // While a guide is up, controls are hidden, the auto-hide timer is stopped and
                // rotation is locked. Each remove method restarts the timer and unlocks rotation.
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
                // Unlike the dual tutorial, which stores its flag on close, the 5G guide is marked
                // seen as soon as it is added.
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
        // A repeated close does nothing, and the seen flag is written only for a tutorial that is
        // still shown.
        if (dualMainTutorialView == null) return;
        BPSharedSet.getInstance(mContext).setShared(BPSharedSet.SharedKey.IS_FIRST_DUAL_MAIN_TUTORIAL, "Y");
        removeController(dualMainTutorialView);
        dualMainTutorialView = null;
        startControlViewTimer(true);
        canChangeOrientation = true;
    }

    private void removeLive5GGuide() {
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
        if (BBS2iScheduleData.getInstance().haveFastOnairServiceIDWithServiceID(mPlayerInfo.getContentID()) == false) {
            return;
        }
        if (BPSharedSet.getInstance(mContext).getShared(BPSharedSet.SharedKey.IS_FIRST_LIVE_FAST_ONAIR, "N").equals("Y")) {
            return;
        }
        // Only one FastOnair guide instance exists at a time.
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
        if (liveFastOnairGuideController == null) {
            return;
        }
        removeController(liveFastOnairGuideController);
        liveFastOnairGuideController = null;
        startControlViewTimer(true);
        canChangeOrientation = true;
    }

    private void setLeftSideBtnVisibility(int visibility) {
        // While AR glasses are running, side buttons can be hidden but not shown again.
        if (isARGlassRunning && visibility == View.VISIBLE) {
            return;
        }
        if (btnLeftMenu != null) {
            btnLeftMenu.setVisibility(visibility);
        }
    }

    private void setRightSideBtnVisibility(int visibility) {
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
        // Shown only when the device is unfolded, not in MLB or ABL mode, and not for special live
        // content.
        if (isFoldableDeviceUnFolding == false) {
            return;
        }
        if (BaseballPlayerSetting.getInstance().isMlbMode() || BaseballPlayerSetting.getInstance().isABLMode()) {
            return;
        }
        if (mPlayerInfo.isSpecialLive() || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2) {
            return;
        }
        foldableLiveBottomController = new BBFoldableLiveBottomController(mContext);
        foldableLiveBottomController.setListener(foldableLiveBottomListener);
        addController(foldableLiveBottomController, new int[]{4}, null);
        // The multiwindow state is applied after the controller is added.
        foldableLiveBottomController.setMultiwindowMode(BaseballUIUtils.isIsInMultiwindowMode());
    }

    private void setFoldableExpandController() {
        if (PhoneConfigInfo.isFoldableDevice() == false) {
            return;
        }

        // Created once and reused, but it is added again on every call.
        if (foldableMultiViewExpandController == null) {
            foldableMultiViewExpandController = new BBFoldableMultiViewExpandController(mContext, new BBFoldableMultiViewExpandController.BBFoldableExpandListener() {
                @Override
                public void onClickExpEvent(boolean isExpansion) {
                    // Expansion goes to the omniview controller. Collapse goes to the multiview
                    // controller and shows loading first.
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
        addController(foldableMultiViewExpandController, null, null);
        foldableMultiViewExpandController.setVisibility(View.GONE);
        controllerTopMenu.setFoldableUI(false);
        foldableMultiViewExpandController.bringToFront();
    }

    private void setFoldableMultiViewController() {
        if (PhoneConfigInfo.isFoldableDevice() == false) {
            return;
        }
        if (foldableMultiViewController == null) {
            foldableMultiViewController = new BBFoldableMultiViewController(mContext, new BBFoldableMultiViewController.BBFoldableMultiviewListener() {
                @Override
                public void onChangeMultiviewSize(boolean isExpansion) {
                    if (isFoldableDeviceUnFolding) {
                        if (controllerListener != null) {
                            // Size type 5 means expanded and 4 means collapsed, sent only while
                            // unfolded. The button image type (3 or 2) is updated either way.
                            controllerListener.onChangePlayerSizeType(isExpansion ? 5 : 4);
                        }
                    }
                    if (foldableMultiViewExpandController != null) {
                        foldableMultiViewExpandController.setImageButtonType(isExpansion ? 3 : 2);
                    }
                }

                @Override
                public void onChangePlayInfo(String serviceID, int position) {
                    // A null or empty service ID is ignored before any loading or zapping state is
                    // set.
                    if (BaseballUtils.isNull(serviceID)) {
                        return;
                    }
                    isZapping = true;
                    showLoading();
                    BBLiveChannelData.BBLiveChannelInfo channelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(mContext, serviceID);
                    if (channelInfo != null) {
                        // tempPlayerInfo is the same object as mPlayerInfo, not a copy. It is
                        // renamed and handed to the multiview at position before mPlayerInfo is
                        // replaced by a new instance, so the old object keeps describing the
                        // previous channel.
                        BPPlayerInfo tempPlayerInfo = mPlayerInfo;
                        //이전 방송 정보 셋팅
                        BBS2iScheduleData.BBScheduleInfo beforeBBScheduleInfo = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(mPlayerInfo.getContentID());
                        if (beforeBBScheduleInfo != null) {
                            // The title is built as aTeam name, " vs ", hTeam name. It is left
                            // empty when no schedule exists for the old content ID.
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
                        mPlayerInfo.setChannelInfo(mContext, channelInfo);
                        playInfoList.clear();
                        playInfoList.add(mPlayerInfo);
                        // onZapping runs off the calling thread and reads the mPlayerInfo field
                        // when the thread runs, not when it is started.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                controllerListener.onZapping(mPlayerInfo);
                            }
                        }).start();
                        controllerTopMenu.setControllerInfo(mPlayerInfo);
                        controllerTopMenu.setButton(mPlayerInfo);
                        controllerTopMenu.setVisibleOnlyTitle(true);
                    } else {
                        // With no channel data, the zapping flag set above is cleared again and
                        // loading is hidden, so the state stays as it was before the request.
                        isZapping = false;
                        hideLoading();
                    }
                }

                @Override
                public void onError(String msg) {
                    hideLoading();
                    // Loading is always hidden, but the multiview is closed and a toast shown only
                    // if it was visible.
                    if (isVisibleFoldableMultiView) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                showFoldableMultiView(false);
                                // If the multiview is still visible after the close request, the
                                // error toast is suppressed.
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
                    // Marks the multiview side of zapping as finished before the combined check.
                    isSubEndZapping = true;
                    checkEndedZapping();
                }

                @Override
                public void onShowLoading(boolean isVisible) {
                    if (isVisible) {
                        // Loading is shown only while the multiview is visible, but it is hidden
                        // in every case.
                        if (isVisibleFoldableMultiView) {
                            showLoading();
                        }
                    } else {
                        hideLoading();
                    }
                }
            });
        }
        addController(foldableMultiViewController, new int[]{4, 1, 2}, null);
        // Both foldable controllers are added hidden and are shown later. The top menu is raised
        // above the multiview.
        foldableMultiViewController.setVisibility(View.GONE);
        controllerTopMenu.bringToFront();
    }

}
