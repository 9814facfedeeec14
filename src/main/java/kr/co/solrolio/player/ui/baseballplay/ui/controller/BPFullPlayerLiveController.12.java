package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import kr.co.solrolio.player.cudoplayercontroller.CudoFunctionSetting;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData.BBScheduleInfo;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData.BBLiveChannelInfo;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPPTSController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.BBFoldableFullLiveBackgroundView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.BBFoldableLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.BBFoldableMultiViewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.BBFoldableMultiViewExpandController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.BBFoldableOmniviewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.multiview.BPCH5MultiViewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.multiview.BPMultiviewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.phone.BPLeftSideMenuController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.timemachine.BPTimemachineWidgetController;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

public class BPFullPlayerLiveController extends BPFullPlayerCommonController {

    @Retention(RetentionPolicy.SOURCE)
    public @interface FullLivePlayerState {}

    public enum SIDE_MENU_TYPE {
        SIDE_MENU_NOTING,
        SIDE_MENU_MATCHLIST,
        SIDE_MENU_MULTILIST,
        SIDE_MENU_VSLIST
    }

    private BPLiveBottomController controllerBottom;
    private BPLeftSideMenuController controllerLeftSide;
    private BPPTSController controllerPTS;
    private BPTimemachineWidgetController controllerTimemachine;
    private BPMultiviewController controllerMultiview;
    private BPCH5MultiViewController controllerCH5Multiview;

    private boolean isOmniViewVisible = false;
    private boolean isSinkViewVisible = false;
    private boolean isTimemachine = false;
    private boolean isPitch = false;
    private boolean isStrikezone = false;
    private SIDE_MENU_TYPE sideMenuType = SIDE_MENU_TYPE.SIDE_MENU_NOTING;

    private int sideMenuWidth = 0;
    private BBFoldableMultiViewController foldableMultiViewController;
    private BBFoldableMultiViewExpandController foldableMultiViewExpandController;
    private BBFoldableOmniviewController foldableOmniviewController;
    private boolean isVisibleFoldableMultiView = false;
    private boolean isFoldableDeviceUnFolding;

    private String[] fiveChannelServiceIds;

    private BBFoldableLiveBottomController foldableLiveBottomController;
    private BBFoldableFullLiveBackgroundView foldableControllerBackgroundView;

    private boolean isMainEndZapping = false;
    private boolean isSubEndZapping = false;
    /**
     * The loading indicator is hidden only after both the main and the sub player have reported
     * the end of zapping. Both flags are then cleared, so the next zap again needs both reports.
     */
    private void checkEndedZapping() {
        if (isMainEndZapping && isSubEndZapping) {
            isMainEndZapping = false;
            isSubEndZapping = false;
            hideLoading();
        }
    }

    /**
     * stopPlayer sets this to 2, and only when a controller listener is present.
     */
    private @FullLivePlayerState int livePlayerState = 1;

    /**
     * Orientation changes are locked while the foldable multiview is open and unlocked when it
     * closes. An empty candidate list leaves the layout untouched and restores both flags.
     */
    private void showFoldableMultiView(boolean isShow) {
        canChangeOrientation = !isShow;
        isVisibleFoldableMultiView = isShow;
        if (isShow) {   // 폴더블 멀티뷰 open
            ArrayList<BPPlayerInfo> playerInfos = getFoldableMultiviewPlayerInfo();
            if (playerInfos != null && playerInfos.size() > 0) {
                showLoading();

                // Moves off a fast-onair channel back to its regular service before the multiview
                // starts. Nothing changes when the lookup returns the current ID or no channel.
                // Because isFirstOnair is true, the no-fast-onair toast appears only when a switch
                // actually happens.
                setIsFastOnair(false, true);

                setLeftSideBtnVisibility(View.GONE);
                setRightSideBtnVisibility(View.GONE);
                controllerBottom.setVisibility(View.GONE);
                controllerTopMenu.setVisibility(View.GONE);
                scaleFullOffBtn.setVisibility(View.GONE);

                // This uses INVISIBLE rather than GONE so the closing path, which restores only an
                // INVISIBLE bar, brings back exactly the bar hidden here.
                if (foldableLiveBottomController != null && foldableLiveBottomController.getVisibility() != View.GONE)
                    foldableLiveBottomController.setVisibility(View.INVISIBLE);

                foldableMultiViewExpandController.setImageButtonType(2);
                foldableMultiViewExpandController.setVisibility(View.VISIBLE);
                controllerTopMenu.setFoldableUI(true);
                controllerTopMenu.setVisibleOnlyTitle(true);
                controllerTopMenu.setVisibility(View.VISIBLE);
                // Keeps the expand control above the multiview, which is made visible right after.
                foldableMultiViewExpandController.bringToFront();

                foldableMultiViewController.setVisibility(View.VISIBLE);
                foldableMultiViewController.setPlayerInfos(playerInfos);

                showControlView(true);
            } else {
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
            hideLoading();

            changeControllerPlayerInfo();

            setLeftSideBtnVisibility(View.INVISIBLE);
            setRightSideBtnVisibility(View.INVISIBLE);
            controllerBottom.setVisibility(View.INVISIBLE);
            controllerTopMenu.setVisibility(View.INVISIBLE);
            // The scale-off button is brought back only for content that can switch to the mini
            // player.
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

            foldableMultiViewController.showController(false, false);
            foldableMultiViewController.setVisibility(View.GONE);
        }
    }

    /**
     * Lists every scheduled game except the current content, five-channel entries and the current
     * content's fast-onair counterpart. A schedule entry without a service ID gets only a name and
     * game key, with no channel info. An entry whose service ID is missing from the live channel
     * list is dropped. The result is never null and may be empty.
     */
    private ArrayList<BPPlayerInfo> getFoldableMultiviewPlayerInfo() {
        ArrayList<BPPlayerInfo> playerInfos = new ArrayList<>();
        ArrayList<BBLiveChannelInfo> liveChannelInfos = BBLiveDataManager.getInstance().getLiveChannelData(mContext).getLiveChannelInfos();

        ArrayList<BBScheduleInfo> scheduleInfos = BBS2iScheduleData.getInstance().getScheduleList();
        for (BBScheduleInfo scheduleInfo : scheduleInfos) {
            String serviceId = scheduleInfo.getServiceID();
            if (mPlayerInfo.getContentID().equals(serviceId))
                continue;
            if (scheduleInfo.getFiveChannelYN().equalsIgnoreCase("Y"))
                continue;
            if (mPlayerInfo.isFastOnair() && mPlayerInfo.getContentID().equals(scheduleInfo.getFastOnairServiceId()))
                continue;

            if (BaseballUtils.isNull(serviceId)) {
                BPPlayerInfo playerInfo = new BPPlayerInfo();
                playerInfo.setContentName(BPDataUtil.getTeamName(scheduleInfo.getaTeam(), false) + " vs " + BPDataUtil.getTeamName(scheduleInfo.gethTeam(), false));
                playerInfo.setGameKey(scheduleInfo.getGameKey());
                playerInfos.add(playerInfo);
            } else {
                // Only the first live channel with a matching service ID is used.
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
        isFoldableDeviceUnFolding = PhoneConfigInfo.isFoldableDeviceUnfolding();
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

        // This runs after the player list has been reduced to one entry.
        super.changeFoldableFoldingUnFolding();

        //하단바 처리
        setFoldableBottomController();

        CLog.d("changeFoldableFoldingUnFolding isVisibleFoldableMultiView : " + isVisibleFoldableMultiView);
        // Any fold change closes the foldable multiview.
        if (isVisibleFoldableMultiView) {
            showFoldableMultiView(false);
        }

        // The foldable bottom bar exists only outside MLB and ABL modes and special-live content.
        // When unfolded, it is shown only in single-player mode with no sink view, time machine,
        // pitch, strike zone or omniview overlay. When folded, it is removed and the field is
        // nulled, so later uses must check for null.
        if (!BaseballPlayerSetting.getInstance().isMlbMode() && !BaseballPlayerSetting.getInstance().isABLMode()
                && !mPlayerInfo.isSpecialLive() && playerMode != PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2) {
            if (isFoldableDeviceUnFolding) {
                String gameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(mPlayerInfo.getContentID());
                if (BaseballUtils.isNull(gameKey))
                    gameKey = BPUserInformation.getInstance().getGameKey();
                foldableLiveBottomController.setGameKey(gameKey);

                if (playerMode != PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI && !isSinkViewVisible
                        && !isTimemachine && !isPitch && !isStrikezone && !isOmniViewVisible)
                    foldableLiveBottomController.setVisibility(View.VISIBLE);
                else
                    foldableLiveBottomController.setVisibility(View.INVISIBLE);
            } else {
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

        if (controllerMultiview != null) {
            controllerMultiview.resizeControllerView();
        }
        if (controllerCH5Multiview != null) {
            controllerCH5Multiview.resizeControllerView();
        }

        // The width is read again because the dimension can differ after the fold change. Open
        // left menus are reset to 0 and hidden. The VS list on the right is only reset to 0.
        sideMenuWidth = (int) mContext.getResources().getDimension(R.dimen.m730dp);
        switch (sideMenuType) {
            case SIDE_MENU_NOTING:

                break;
            case SIDE_MENU_MATCHLIST:
            case SIDE_MENU_MULTILIST:
                setLeftSideLayoutParams(0);
                hideSideMenuController(sideMenuType, sideMenuWidth);
                break;
            case SIDE_MENU_VSLIST:
                setRightSideLayoutParams(0);
                break;
        }
        if (controllerLeftSide != null) {
            controllerLeftSide.setResizeView();
        }

        // A stored strike-zone preference of "Y" (any case) forces the strike zone on. Otherwise
        // the current player info decides.
        if (controllerPTS != null || isStrikezone) {
            String strikeZone = BBPrefDataProvider.getPref(mContext, "PREF_STRIKE_ZONE", "");
            //스트라이크존 설정이 켜져 있으면 스트라이크존을 보여줌
            if (!BPStringUtils.isEmpty(strikeZone) && strikeZone.equalsIgnoreCase("Y"))
                setResizePitchLayout(isPitch, true);
            else
                setResizePitchLayout(isPitch, mPlayerInfo.isStrikeZone());
        }

        if (controllerTimemachine != null) {
            controllerTimemachine.resetList();
        }

        // The bottom controller is rebuilt rather than resized. Its visibility is captured before
        // removal and applied to the new one. setBottomView must assign controllerBottom, or the
        // next line throws.
        if (controllerBottom != null) {
            int visibility = controllerBottom.getVisibility();
            removeController(controllerBottom);
            controllerBottom = null;
            setBottomView();
            controllerBottom.setVisibility(visibility);
            controllerBottom.setIsVisiblePitch(isPitch || isStrikezone);
        }

        resizeScaleoffBtn();
    }

    @Override
    public void changeScreenSize() {
        super.changeScreenSize();
        // When full mode is not available, a multi view falls back to the selected single player.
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
        // Five-channel content forces 0. An unfolded foldable in regular mode overrides this with
        // 4, or with 5 when the foldable multiview or omniview is expanded. For example,
        // five-channel content on an unfolded device with nothing expanded ends at 4, not 0.
        int sizeType = super.getPlayerSizeType();

        if (mPlayerInfo.isIs5CH())
            sizeType = 0;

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
        // The public variant always restarts playback after a switch.
        setIsFastOnair(isBufferedChannel, isFirstOnair, true);
    }
    /**
     * When isBufferedChannel is true, this moves from the regular service to its fast-onair
     * service. When false, it moves back. If the target is the current ID or has no live channel,
     * nothing is stopped or changed. Otherwise playInfoList is left holding only the new channel.
     */
    private void setIsFastOnair(boolean isBufferedChannel, boolean isFirstOnair, boolean isStartPlayer) {
        String nextServiceId = null;
        if (isBufferedChannel)
            nextServiceId = BBS2iScheduleData.getInstance().getFastOnairServiceIDWithServiceID(mPlayerInfo.getContentID());
        else
            nextServiceId = BBS2iScheduleData.getInstance().getServiceIDWithFastOnairServiceID(mPlayerInfo.getContentID());

        if (mPlayerInfo.getContentID().equals(nextServiceId))
            return;

        BBLiveChannelInfo liveChannelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(mContext, nextServiceId);
        if (liveChannelInfo == null) return;

        stopPlayer();

        mPlayerInfo = new BPPlayerInfo();
        mPlayerInfo.setChannelInfo(mContext, liveChannelInfo);

        playInfoList.clear();
        playInfoList.add(mPlayerInfo);

        setIsFirstOnairUI(isFirstOnair);
        if (controllerListener != null && isStartPlayer) {
            CudoFunctionSetting setting =  new CudoFunctionSetting();
            // The buffering manager and the HLS settings below apply only to the fast-onair
            // channel. Both are set before startPlayer.
            setting.useBufferingManager = isBufferedChannel;

            BPPlayerView playerView = controllerListener.getPlayerView(0);
            if (playerView != null) {
                showLoading();
                playerView.setPlayInfo(mPlayerInfo, setting, false,0);
                if(isBufferedChannel){
                    playerView.setHlsSettingInfo(100, 0.01f, 0.1f,true);
                }
                playerView.startPlayer();
            }
        }
    }

    /**
     * The toast appears only when isFirstOnair is set. The top-menu fast-onair button is refreshed
     * either way.
     */
    private void setIsFirstOnairUI(boolean isFirstOnair) {
        if (isFirstOnair) {
            Toast.makeText(mContext, mContext.getString(R.string.bb_message_no_service_fastonair), Toast.LENGTH_LONG).show();
        }
        controllerTopMenu.setFastonairButton(mPlayerInfo);

    }

    private void stopPlayer() {
        if (controllerListener != null) {
            livePlayerState = 2;
            controllerListener.onStopPlayer();
        }
    }

    /**
     * Pitch, time machine, omniview and sink view overlays are closed before picture-in-picture.
     */
    @Override
    public void preparePipMode() {
        super.preparePipMode();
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
        // This requires a controller listener and a player view at index 0. The listener hears the
        // cue-in before the player view does.
        final BPPlayerView playerView = controllerListener.getPlayerView(0);
        controllerListener.onPlayerCueIn();
        playerView.liveCueIn();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onPCMEvent(int sampleRate, int channelCount, int bitsPerSample, int encoding, long presentationTimeUs, long decodeTimeUs, byte[] soundData){

    }

}
