package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintSet;
import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.somedevices.nreal.ARGlassUtil;
import kr.co.solrolio.player.ui.baseballplay.ui.common.BPReversePlayView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPPTSController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPStrikezoneController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.BBFoldableLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.timemachine.BPTimemachineWidgetController;

/**
 * Live full-player controller: pitch view, strike zone view, their layout arrangement,
 * the timemachine and reverse-play widgets, and the seamless timemachine entry point.
 */
public class BPFullPlayerLiveController extends BPFullPlayerCommonController {
    private BPLiveBottomController controllerBottom;
    private BPPTSController controllerPTS;
    private BPStrikezoneController controllerStrikeZone;
    private BPTimemachineWidgetController controllerTimemachine;
    private BPReversePlayView mReversePlayView;
    private BPBaseControllerView pitchPlayerBorderLayout;

    private GestureDetector ptsPlayerGestureDetector;

    private boolean isTimemachine = false;
    private boolean isPitch = false;

    /**
     * While true, selectStrikeZone switches the player but does not show the strike zone view
     * itself.
     */
    private boolean waitStrikezoneShow = false;
    private boolean isStrikezone = false;

    private BPUtils.PLAYER_ACTIVITY_STATE activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;

    /**
     * A null value means no seamless timemachine entry is pending.
     */
    private String mSeamlessTimemachineStartTime = null;

    private boolean isARGlassRunning = false;
    private BBFoldableLiveBottomController foldableLiveBottomController;
    private boolean isFoldableDeviceUnFolding = false;

    /**
     * 옴니뷰 멀티뷰 클릭 이벤트
     * @return 옴니뷰 실행 성공 : true, 실패 : false
     */
    private boolean selectPosition() {
        // Returns true whenever the touch guard passes, because isSuccess is never changed.
        if (preventMultipleTouch()) {
            CLog.d( "animation test on select position");

            PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "B029", "a", "N", "", "");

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
        if (!preventMultipleTouch()) {
            return false;
        }

        // Ad state is finished before leaving for another full-screen player.
        onAdEvent_finished();

        PlayerInterface api = PlayerInterface.getInstance();
        // The current player is stopped only after the 4D replay screen reports it opened. On
        // failure playback continues untouched.
        if (api.showFullPlayerFDReplay((Activity) mContext, mPlayerInfo.getContentID(), controllerTopMenu.getTitleName()) == true) {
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
        // Same flow as 4D replay: the current player stops only when the panoramic screen opened.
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
        if (!preventMultipleTouch()) {
            return false;
        }

        // The flag is set before the channel lookup and reset to false if the lookup fails.
        isStrikezone = isShow;

        if (isStrikezone) {
            BBLiveChannelData.BBLiveChannelInfo channelInfo =
                    BBLiveDataManager.getInstance().getChannelInfoWithServiceID(mContext, mPlayerInfo.getStrikezoneIf());
            if (channelInfo == null) {
                CLog.e( "onSelectedStrikeZone fail");
                isStrikezone = false;
                return false;
            }

            // Fast on-air is dropped before the player is rebuilt for the strike zone channel.
            setIsFastOnair(false, true, false);

            onAdEvent_finished();

            // The order is stop, then swap play infos, then start. The player restarts on the new
            // list only.
            controllerListener.onStopPlayer();

            BPPlayerInfo playInfo = new BPPlayerInfo();
            playInfo.setChannelInfo(mContext, channelInfo);
            playInfo.setCanChangeMini(mPlayerInfo.isCanChangeMini());
            playInfo.setGameKey(mPlayerInfo.getGameKey());
            playInfo.setOmniview(false);
            // 스트라이크 존 보기는 타임싱크로 재생 시작한다.
            playInfo.setUseTimesyncMode(true);
            playInfo.setTimesyncMode(1);

            // The list is replaced with the single strike zone channel. The exit path below
            // restores mPlayerInfo the same way.
            playInfoList.clear();
            playInfoList.add(playInfo);

            controllerListener.onChangePlayInfos(playInfoList);
            controllerListener.onStartPlayer();

            // When waitStrikezoneShow is set, the strike zone view is not shown here. In split
            // mode the main activity is told to play it instead of showing it in this controller.
            if (waitStrikezoneShow == false) {

                boolean isSplitMode = (DualManager.getInstance().isEnableDual() &&
                        (DualManager.getInstance().getMainActivityInterface() != null) &&
                        (DualManager.getInstance().getMainActivityInterface().isSplitMode()));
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
        if (controllerPTS == null) {
            controllerPTS = new BPPTSController(mContext, new BPPTSController.PTSControllerListener() {
                @Override
                public void onSelecteView() {
                    showControlView(!isControlViewVisible);
                }
            });
            addController(controllerPTS, new int[]{2}, null);
        }

        // In ABL mode or special live the view is created but kept hidden. The method returns
        // before any mode flag or layout changes.
        if (BaseballPlayerSetting.getInstance().isABLMode() || mPlayerInfo.isSpecialLive()) {
            controllerPTS.setVisibility(View.GONE);
            return;
        }

        // Side flicking and zoom-in stay disabled while the pitch view is on.
        enableSideFlicking = !isShow;
        isUseZoomIn = !isShow;

        isPitch = isShow;
        if (isPitch) {

            // Opening the pitch view leaves fast on-air.
            setIsFastOnair(false, true);
        }

        setResizePitchLayout(isPitch, false);
        controllerTopMenu.setPitchViewTopMenu(isPitch);

        if (controllerBottom != null) {
            controllerBottom.setIsVisiblePitch(isPitch);
        }

        if (isPitch) {
            // 피치뷰 진입
            PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "B030", "N", "N", "", "");
            canChangeOrientation = false;

            // The foldable bottom bar is hidden only if it was showing. GONE is left as GONE, so
            // the exit path restores only what was hidden here.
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

            // Side buttons return as INVISIBLE, not VISIBLE. The final showControlView call
            // decides when they appear.
            setLeftSideBtnVisibility(View.INVISIBLE);
            setRightSideBtnVisibility(View.INVISIBLE);

            controllerPTS.setVisibility(View.GONE);
            controllerPTS.hideWebView();

            if (isARGlassRunning) {
                ARGlassUtil.setTopOnlyMode((Activity) mContext, false);
            }
        }

        showControlView(false);

    }

    /**
     * 스트라이크 존 설정하는 함수
     * @param isShow 스트라이크 존이 켜지면 true, 멀티뷰로 돌아가면 false
     */
    private void showStrikezone(boolean isShow) {

        CLog.d("showStrikezone : " + isShow);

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

            addController(controllerStrikeZone, new int[]{2}, null);
        }

        // Same guard as the pitch view: in ABL mode or special live nothing but the hidden view
        // changes.
        if (BaseballPlayerSetting.getInstance().isABLMode() || mPlayerInfo.isSpecialLive()) {
            controllerStrikeZone.setVisibility(View.GONE);
            return;
        }

        enableSideFlicking = !isShow;
        isUseZoomIn = !isShow;

        isStrikezone = isShow;

        // The strike zone uses the same side-by-side layout as the pitch view, with the strike
        // zone view on the right.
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

            String pref_ct = mPlayerInfo.getStrikezoneCt();

            String sdName = "PREF_STRIKE_ZONE";
            String contents = BBPrefDataProvider.getPref(mContext, sdName, "");

            // When PREF_STRIKE_ZONE is "Y" (case-insensitive), the current content ID is passed
            // instead of the strike zone content ID.
            if (!BPStringUtils.isEmpty(contents) && contents.equalsIgnoreCase("Y")) {
                pref_ct = mPlayerInfo.getContentID();
            }

            controllerStrikeZone.setStrikezone(true, pref_ct);
        } else {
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
        // Player size type starts as 1 when windowed and 0 when full screen. Further down it
        // becomes 2 while the pitch view or strike zone is shown, or 4 on an unfolding foldable
        // when neither is shown.
        int type = (!isFullScreen) ? 1 : 0;

        if (isShow || isShowStrikeZone) {
            BaseballUIUtils.getUsableLcdWidth(true);
            int pitchMargin = (int) mContext.getResources().getDimension(R.dimen.m16dp);
            int board_margin = (int) mContext.getResources().getDimension(R.dimen.m38dp);
            // All operands are ints, so the halving truncates before the float conversion. For a
            // layout 1000 wide, board_margin 50 and pitchMargin 20, each half is (1000 - 100 - 20)
            // / 2 = 440.
            float pitchWidth = (controllerLayout.getWidth() - (board_margin * 2) - pitchMargin) / 2;

            ConstraintSet constraintSet = getLayoutConstraintSet();

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (pitchPlayerBorderLayout == null) {

                pitchPlayerBorderLayout = (BPBaseControllerView) inflater.inflate(R.layout.bp_view_multi_player, null, false);

                ptsPlayerGestureDetector = new GestureDetector(mContext, ptsPlayerGestureListener);
                // Touches on the border view go only to the gesture detector. Its return value
                // decides whether the touch is consumed.
                pitchPlayerBorderLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return ptsPlayerGestureDetector.onTouchEvent(event);
                    }
                });
            }

            // Remove before adding so that repeated calls leave a single border view in the
            // layout.
            removeController(pitchPlayerBorderLayout);
            pitchPlayerBorderLayout.setVisibility(View.VISIBLE);
            addController(pitchPlayerBorderLayout, new int[]{1, 3, 4}, null);

            View viewRight = null;

            if (isShowStrikeZone) {
                viewRight = controllerStrikeZone;
            } else {
                viewRight = controllerPTS;
            }

            // pts 또는 결과요약 컨테이너 검은 사각박스 최대화 사이즈 디테일 적용
            constraintSet.clear(viewRight.getId());

            constraintSet.connect(viewRight.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(viewRight.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(viewRight.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

            constraintSet.constrainWidth(viewRight.getId(), (int) pitchWidth);
            // Width is fixed and the ratio derives the height, so a 440-wide view gets a height of
            // about 247.
            constraintSet.setDimensionRatio(viewRight.getId(), "16:9");
            constraintSet.setMargin(viewRight.getId(), ConstraintSet.RIGHT, board_margin);
            constraintSet.applyTo(controllerLayout);

            // A second constraint set places the left border view. It mirrors the right-side
            // placement, anchored to the left edge.
            ConstraintSet constraintSet_leftback = getLayoutConstraintSet();
            constraintSet_leftback.clear(pitchPlayerBorderLayout.getId());

            constraintSet_leftback.connect(pitchPlayerBorderLayout.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet_leftback.connect(pitchPlayerBorderLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet_leftback.connect(pitchPlayerBorderLayout.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);

            constraintSet_leftback.constrainWidth(pitchPlayerBorderLayout.getId(), (int) pitchWidth);
            constraintSet_leftback.setDimensionRatio(pitchPlayerBorderLayout.getId(), "16:9");
            constraintSet_leftback.setMargin(pitchPlayerBorderLayout.getId(), ConstraintSet.LEFT, board_margin);

            constraintSet_leftback.applyTo(controllerLayout);

            // The full-scale-off button is hidden while the split layout is shown and restored
            // when it is removed.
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

        if (isShow || isShowStrikeZone) {
            type = 2;
        } else {
            if (isFoldableDeviceUnFolding){
                type = 4;
            }
        }

        if (controllerListener != null) {
            // The background image is on only while the pitch view or strike zone layout is shown.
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

        // The first flag enables the 4D replay button and the second the panoramic button. Both
        // require a 5G plan, the device setting and schedule support for this content.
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
        // Each call builds a new widget and adds it again. The listener callbacks use the field,
        // so they act on the latest instance.
        controllerTimemachine = new BPTimemachineWidgetController(mContext, mPlayerInfo.getChannelInfo(), new BPTimemachineWidgetController.LiveTimemachineListener() {
            @Override
            public void onSeekBarChange(int progress, int max) {
                controllerTimemachine.setTimemachine(progress, max);
            }

            @Override
            public void onSeekBarStop(int progress, int scrubArea) {
                // The seek point is pulled back by scrubArea percent of progress, using integer
                // division. For example, progress 200 with scrubArea 10 gives 200 - 20 = 180.
                setPlayerTimemachine(true, progress - (((progress * scrubArea)) / 100));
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
        // The widget is added hidden and shown later by the timemachine flow.
        controllerTimemachine.setIsVisiblePip(true);
        addController(controllerTimemachine, new int[]{4}, null);

        controllerTimemachine.setVisibility(View.GONE);
    }

    /**
     * 리버스플레이 초기화
     */
    private void setReversePlayView() {
        // Reverse play is bound to the first player view. The start and stop callbacks use
        // controllerTimemachine, so setTimemachineView must run first.
        mReversePlayView = new BPReversePlayView(mContext, controllerListener.getPlayerView(0), new BPReversePlayView.ReversePlayListener() {
            @Override
            public void onReversePlayBeforeStart() {
            }

            @Override
            public void onReversePlayStart() {
                showControlView(false);

                mReversePlayView.setVisibility(View.VISIBLE);
                controllerTimemachine.showBottomLayout(false);
            }

            @Override
            public void onReversePlayStop() {
                // On stop the view becomes INVISIBLE, not GONE as it was at setup. The timemachine
                // bottom bar is shown again.
                mReversePlayView.setVisibility(View.INVISIBLE);

                controllerTimemachine.showBottomLayout(true);
            }
        });

        addController(mReversePlayView, new int[]{3, 2}, null);
        mReversePlayView.setVisibility(View.GONE);
    }

    /**
     * 시즌 타임머신에서 라이브로 넘어갈때 실행되는 함수
     * 경기 일정 데이터가 있으면 바로 타임머신을 실행하고, 없으면 시작 시각을 저장해 둔다.
     */
    public void showTimemachineFromSeamless(String seek) {
        CLog.d("showTimemachineFromSeamless : " + seek);
        // With schedule data the timemachine starts at once. Without it, the start time is kept in
        // mSeamlessTimemachineStartTime for later use.
        if (BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(mPlayerInfo.getContentID()) != null) {
            showTimemachine(true, false, seek);
        } else {
            mSeamlessTimemachineStartTime = seek;
        }
    }
}
