package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;
import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.CLog;
import java.util.ArrayList;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.fiveg.activity.BB5GSinkViewActivity;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.somedevices.nreal.ARGlassUtil;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPSinkViewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.BBFoldableLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.BBFoldableMultiViewExpandController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.BBFoldableOmniviewController;

/**
 * Live full-screen controller. It switches the live player between the normal view, the omniview
 * (four sub surfaces on an unfolded foldable), the sinkview (one sub surface, or a separate
 * activity for 5G plan users) and the dual-screen omniview and free-point events.
 */
public class BPFullPlayerLiveController extends BPFullPlayerCommonController {

    /**
     * 라이브 하단 컨트롤 버튼 ↔ omniview와 sinkview일 경우 안보여짐
     **/
    private BPLiveBottomController controllerBottom;
    private BBFoldableLiveBottomController foldableLiveBottomController; // 폴더블 하단을 위한 컨트롤러
    private BBFoldableMultiViewExpandController foldableMultiViewExpandController;    // 폴더블 전용 멀티뷰 변경을  위한 버튼컨트롤
    private BBFoldableOmniviewController foldableOmniviewController;    // 폴더블 전용 옴니뷰 컨트롤러
    private BPSinkViewController controllerSink;		/* sinkview */

    private boolean isOmniViewVisible = false; // 옴니뷰 표시 여부
    private boolean isSinkViewVisible = false; // 싱크뷰 표시 여부
    private BPUtils.PLAYER_ACTIVITY_STATE activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;

    /**
     * startOmniView proceeds only while this is 1. The dual omniview and free-point handlers set
     * it to 2, and startOmniView does nothing after that.
     */
    private int livePlayerState = 1;
    private boolean isARGlassRunning = false;    // NREAL 체크를 위한 변수

    private boolean isCreatedSinkSubSurface = false;    // 서브뷰 Surfaceview 유무 확인을 위한 변수
    /**
     * -1 means no position is chosen. startSinkView requires a value above 0. Positions are
     * 1-based, 1 to 4, as in setSinkViewStatsLog.
     */
    private int sinkSubIndex = -1;
    private boolean isCreatedOmniSubSurface = false;    // 서브뷰 Surfaceview 유무 확인을 위한 변수
    // 폴더블 Unfolding 유무
    private boolean isFoldableDeviceUnFolding = false;

    /*****************************************************************************/
    /*****************************************************************************/


    public void showOmniViewController(boolean isVisible, final boolean isShowSink) {
        // Side flicking and zoom-in are disabled while omniview is shown and enabled again when it
        // is hidden.
        enableSideFlicking = !isVisible;
        isUseZoomIn = !isVisible;

        isOmniViewVisible = isVisible;

        if (isOmniViewVisible) {
            canChangeOrientation = false;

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
                            // A GONE controller is left GONE. Only a shown one is made INVISIBLE,
                            // and the exit path restores only INVISIBLE controllers, so a
                            // controller hidden for another reason stays hidden.
                            if (foldableLiveBottomController.getVisibility() != View.GONE) {
                                foldableLiveBottomController.setVisibility(View.INVISIBLE);
                            }
                        }

                        foldableMultiViewExpandController.setImageButtonType(0);
                        foldableMultiViewExpandController.setVisibility(View.VISIBLE);
                        controllerTopMenu.setFoldableOmniviewMode(true);// 폴더블 플레이 모드

                        controllerTopMenu.setFoldableUI(true);
                        foldableMultiViewExpandController.bringToFront();
                    }

                    // The lookup may return null. The subview titles then keep their previous
                    // values. The title order is home, outfield, base 3, base 1, the same as for
                    // the sink controller.
                    BBS2iScheduleData.BBScheduleInfo bbScheduleInfo = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(mPlayerInfo.getContentID());
                    if (bbScheduleInfo != null)
                        foldableOmniviewController.setSubviewTitles(new String[]{bbScheduleInfo.getView_home_if(),
                                bbScheduleInfo.getView_outfield_if(),
                                bbScheduleInfo.getView_base3_if(),
                                bbScheduleInfo.getView_base1_if()});

                    foldableOmniviewController.setVisibility(View.VISIBLE);
                    foldableOmniviewController.showController(true, true);
                    showControlView(true);
                }
            });
        } else {
            // Orientation stays locked when leaving omniview for sinkview, because sinkview locks
            // it again.
            canChangeOrientation = (!isShowSink);
            // Sub players always stop. The main player stops too when going to sinkview, which
            // restarts it through setOmniviewPlayer.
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
                    foldableOmniviewController.showController(false, (!isShowSink));
                }
            });

            if (this.isARGlassRunning)
                ARGlassUtil.setTopOnlyMode((Activity) mContext, false);
        }

    }

    /**
     * Seamless 화면에서 옴니뷰로 진입한 경우
     */
    public void showOmniViewControllerFromSeamless() {
        CLog.d("showOmniViewControllerFromSeamless");
        BPPlayerView mainPlayer = controllerListener.getPlayerView(0);
        if (mainPlayer != null) {
            // The main player is started only when isRunning() returns a nonzero value.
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
        // Sets the position and marks the state ALIVE so startSinkView can start the sub player
        // once its surface exists.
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

        // 5G plan users get a separate activity. This branch leaves the flags, views and
        // isSinkViewVisible of this controller unchanged.
        if (FGManager.getInstance().isJoin5GPlan()) {
            CLog.d("[BB5GSinkView] showSinkViewController : " + id);
            // 5G 가입자는 새로 띄워서 처리
            Intent intent = new Intent(mContext, BB5GSinkViewActivity.class);
            // The extras are read by key, so these names must match what BB5GSinkViewActivity
            // reads. The request code 35970 identifies the result.
            intent.putExtra("playerMode", PlayerInterface.PLAYER_MODE.SINKVIEW);
            intent.putExtra("playerServiceIdsKey", mPlayerInfo.getContentID());
            intent.putExtra("playerTileName", "포지션별 영상");
            intent.putExtra("playerSinkViewSubIndexKey", id);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            ((Activity) mContext).startActivityForResult(intent, 35970);
        } else {
            enableSideFlicking = !isVisible;
            isUseZoomIn = !isVisible;

            controllerTopMenu.setSinkviewTopMenu(isVisible);

            if (isVisible) {
                canChangeOrientation = false;
                BBS2iScheduleData.BBScheduleInfo bbScheduleInfo = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(mPlayerInfo.getContentID());
                if (bbScheduleInfo != null)
                    controllerSink.setSubviewTitles(new String[]{bbScheduleInfo.getView_home_if(),
                            bbScheduleInfo.getView_outfield_if(),
                            bbScheduleInfo.getView_base3_if(),
                            bbScheduleInfo.getView_base1_if()});
                // Only the first showing makes the controller visible. There the sub player is
                // started later by startSinkView. When sinkview is already visible, the block at
                // 227 switches the player to the new position instead.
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

                if (isSinkViewVisible)
                    setOmniviewPlayer(mPlayerInfo, id);

                setSinkViewStatsLog(id);
                // The controller position is 0-based and id is 1-based, for example id 3 gives 2.
                // An id of 0 or less is clamped to 0.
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

                // Leaving sinkview stops the sub and main players. It then restarts at position 0,
                // which binds no sub surface.
                stopOmniviewPlayer(true);
                setOmniviewPlayer(mPlayerInfo, 0);

                controllerSink.toHide();

                controllerSink.setVisibility(View.GONE);

                if (this.isARGlassRunning)
                    ARGlassUtil.setTopOnlyMode((Activity) mContext, false);
            }

            // Stored last, so the branches above see the previous state.
            isSinkViewVisible = isVisible;

        }

    }

    /**
     * Positions 1 to 4 send the codes "b" to "e". Any other value sends nothing.
     */
    private void setSinkViewStatsLog(int index) {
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
        // Views that are null pass a null surface. Sinkview passes only the first one.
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

        if (fullListener != null) {
            fullListener.setSubSurfaceview(base1Surface, base2Surface, base3Surface, outfieldSurface);
        }
    }

    /**
     * Sub players always stop. The main player stops only when stopMainPlayer is true.
     */
    private void stopOmniviewPlayer(boolean stopMainPlayer) {
        CLog.d("stop subview : seqnum[" + mPlayerInfo.getSeqNum() + "] / startTimeMS[" + mPlayerInfo.getStartTime() + "] / isMainStop[" + stopMainPlayer + "]");

        if (fullListener != null) {
            fullListener.onStopSubPlayerView();
        }

        if (stopMainPlayer) {
            stopPlayer();
        }
    }

    private void setOmniviewPlayer(BPPlayerInfo omniviewInfo, int position) {
        CLog.d("CUDOPLAYERCONTROLLER set omniview player ");

        // 채널 정보 조회
        BBLiveChannelData.BBLiveChannelInfo bbLiveChannelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(mContext, omniviewInfo.getContentID());
        omniviewInfo.setChannelInfo(mContext, bbLiveChannelInfo);

        if (fullListener != null)
            fullListener.onChangeOmniviewPlayerInfo(omniviewInfo, position);

        // [5g sinkview] live에서 5g sinkview로 변경
        if (position > 0) {
            SurfaceView sinkSurface = controllerSink.getSubScreenPlayerView();
            setSubSurfaceView(sinkSurface, null, null, null);
        }

        controllerListener.onStartPlayer();
        CLog.d("CUDOPLAYERCONTROLLER set omniview player ok");
    }

    private void startSinkView() {
        CLog.d("CUDOPLAYERCONTROLLER start sink view " + " STATE TEST : [" + activityState + "] [" + sinkSubIndex + "] [" + isCreatedSinkSubSurface + "]");
        // This needs a RESUME or ALIVE state, a created sink sub surface and a chosen position.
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
            // Reset to ALIVE so the next call restarts the player instead of only rebinding.
            activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;
        }
    }

    private void startOmniView() {
        CLog.d("startOmniView start omni view STATE TEST : [" + activityState + "] [" + isCreatedOmniSubSurface + "] [" + isFoldableDeviceUnFolding + "]");
        // Unlike sinkview, only ALIVE is accepted here, not RESUME.
        if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE && isCreatedOmniSubSurface && (livePlayerState == 1)) {
            if (isOmniViewVisible) {
                // Surfaces 1 to 4 are passed as base1, base2, base3 and outfield, in that order.
                SurfaceView base1View = foldableOmniviewController.getSubScreenSurfaceView(1);
                SurfaceView base2View = foldableOmniviewController.getSubScreenSurfaceView(2);
                SurfaceView base3View = foldableOmniviewController.getSubScreenSurfaceView(3);
                SurfaceView outfieldView = foldableOmniviewController.getSubScreenSurfaceView(4);
                setSubSurfaceView(base1View, base2View, base3View, outfieldView);
                int result = -1;
                if (fullListener != null) {
                    result = fullListener.onStartSubPlayerView();
                }
                // Only 0 counts as success. With no listener the result stays -1 and is treated as
                // a failure, so omniview closes with a toast.
                if (result != 0) {
                    Toast.makeText(mContext, R.string.bb_toast_error_position_subview, Toast.LENGTH_LONG).show();
                    showOmniViewController(false, false);
                }
                CLog.d("startOmniView start omni view ok");
            }
            activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;
        }
    }

    /*****************************************************************************/
    // 5G 싱크뷰 액티비티 결과 처리

    public void set5GSinkViewActivityResult() {
        if (fullListener != null) {
            fullListener.onChangePlayerMiniMode(false);
        }
    }

    // 액티비티 종료시 설정값 처리
    public void setDestroyActivityResult() {
        if (mPlayerInfo.isFastOnair())
            setIsFastOnair(false, false);
    }

    //    omni-view
    public void startDualOmniView(ArrayList<SurfaceView> surfaceViews) {
        CLog.d("startDualOmniView");
        // The list must hold at least four surfaces, or get throws IndexOutOfBoundsException.
        SurfaceView s1 = surfaceViews.get(0);
        SurfaceView s2 = surfaceViews.get(1);
        SurfaceView s3 = surfaceViews.get(2);
        SurfaceView s4 = surfaceViews.get(3);
        setSubSurfaceView(s1, s2, s3, s4);

        int result = -1;
        if (fullListener != null) {
            result = fullListener.onStartSubPlayerView();
        }
        CLog.d("startDualOmniView result : " + result);
        // On failure, the code is reported to the main activity and omniview closes. Split-mode
        // layout is applied again when dual mode is enabled and split.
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
        startDualOmniView(surfaceViews);
    }

    public void sendDualEvent_onDualOmniviewDestroy() {
        stopOmniviewPlayer(false);
    }

    /**
     * Restarts the main player at the selected position. Setting the state to 2 keeps
     * startOmniView from running.
     */
    public void sendDualEvent_onDualOmniviewSelected(int pos) {
        BPPlayerView mainPlayer = controllerListener.getPlayerView(0);
        mainPlayer.stopSubViewPlayer();
        livePlayerState = 2;
        mainPlayer.stopPlayer();
        mainPlayer.setPlayInfo(mPlayerInfo, null, false, pos);
        mainPlayer.startPlayer();
    }

    public void sendDualEvent_onChannelChange(String channelInfoStr) {
        changePlayerInfo(new String[]{channelInfoStr});
        prepareSplitmode();
    }

    /**
     * The same as the selection handler, with position 0.
     */
    public void sendDualEvent_onDualOmniviewMode() {
        BPPlayerView mainPlayer = controllerListener.getPlayerView(0);
        mainPlayer.stopSubViewPlayer();
        livePlayerState = 2;
        mainPlayer.stopPlayer();
        mainPlayer.setPlayInfo(mPlayerInfo, null, false, 0);
        mainPlayer.startPlayer();
    }

    @Override
    public void prepareSplitmode() {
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
        super.prepareSingleMode();
        CLog.d("BPFullPlayerLiveController : prepareSingleMode");
        controllerBottom.setVisibility(View.INVISIBLE);
        setLeftSideBtnVisibility(View.INVISIBLE);
        setRightSideBtnVisibility(View.INVISIBLE);
        if (mPlayerInfo.isCanChangeMini())
            scaleFullOffBtn.setVisibility(View.INVISIBLE);
        controllerTopMenu.setDualButtonsState(true);
    }

    /**
     * Stops the main player and turns on external sync. dualOnFreePointSync starts it again on the
     * first sync.
     */
    public void dualOnStartFreePointPlay(String from) {
        CLog.d("dualOnStartFreePointPlay");
        BPPlayerView mainPlayer = controllerListener.getPlayerView(0);
        livePlayerState = 2;
        mainPlayer.stopPlayer();
        mainPlayer.setExternSyncMode(true, 0);
    }

    public void dualOnFreePointSync(long gpsTime, int deltaTimeMs, String syncTime) {
        CLog.d("dualOnFreePointSync : " + syncTime);
        BPPlayerView mainPlayer = controllerListener.getPlayerView(0);
        mainPlayer.setExternSyncTime(syncTime);

        // The player starts only while stopped, so later syncs only update the sync time. It plays
        // the current channel with omniview off.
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
        livePlayerState = 2;
        mainPlayer.stopPlayer();
        mainPlayer.setExternSyncMode(false, 0);
        // Restores the first entry of playInfoList and leaves external sync mode.
        mainPlayer.setPlayInfo(playInfoList.get(0), null, false, 0);
        mainPlayer.startPlayer();
    }
}
