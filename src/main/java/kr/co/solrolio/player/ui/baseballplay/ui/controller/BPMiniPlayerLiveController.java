/*
 * Runs the live-game mini player overlay. On the UI thread it builds a pitch (PTS) view, a
 * strike-zone view, a bottom button bar, an auto-play chooser and a play button. It also requests
 * today's and the VOD schedule for the active league mode and stores them in the BBS2iScheduleData
 * singleton, which later answers stadium and fast-onair lookups. Player state events arrive
 * through changePlayerState, which starts a pending strike-zone display and forwards ad cue events
 * while no overlay blocks them. Strike-zone and fast-onair switches replace the inherited
 * playInfoList, and sometimes mPlayerInfo, then restart the player. Most methods use the child
 * controllers directly, so they need the constructor's UI runnable to have run first.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintSet;

import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.function.server.serverdata.HappyRising.BBABLTodayShceduleData;
import com.fensatra.baseball_common.function.server.serverdata.HappyRising.BBABLVodScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPTodayScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPVodScheduleDateLG;
import com.fensatra.baseball_common.function.server.serverdata.S2i.MLB.BPMlbTodayScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.MLB.BPMlbVodScheduleData;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;

import cudo.state;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.solrolio.player.cudoplayercontroller.CudoFunctionSetting;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMiniAutoPlayController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMiniLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMiniTopMenuController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPPTSController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPStrikezoneController;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPBaseControllerLayout;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

import retrofit2.Response;

/**
 * Adds the live-only overlays to the common mini-player controller. mContext, mPlayerInfo,
 * playInfoList, controllerListener, topMenuController, playerMode and the addController/addButton
 * helpers are not declared here; they come from the base class.
 */
public class BPMiniPlayerLiveController extends BPMiniPlayerCommonController {
    /**
     * Full-area pitch view. Its visibility also decides whether ad cue events reach the listener
     * in changePlayerState.
     */
    private BPPTSController miniPTSController;
    /**
     * Full-area strike-zone view, shown and hidden through showStrikezone.
     */
    private BPStrikezoneController miniStrikeZoneController;
    /**
     * Chooser for the always / wifi / no auto-play setting. It is created once and kept across
     * setAutoPlayController calls.
     */
    private BPMiniAutoPlayController autoPlayController;
    /**
     * Bottom bar with the pitch, position and strike-zone buttons. It stays null until the
     * constructor's UI runnable runs, so the schedule callbacks check it first.
     */
    private BPMiniLiveBottomController miniLiveBottomController;

    /**
     * Play button shown while playback is stopped by the auto-play setting. Tapping it calls
     * startPlayerFromAutoPlaySetting.
     */
    private View playStateBtn;
    /**
     * While true, showing the strike zone waits for the next STATE_VRENDER_START. selectStrikeZone
     * shows it at once whenever this is false.
     */
    private boolean waitStrikezoneShow = false;
    /**
     * Set when the activity comes back during strike-zone mode. The next rendered frame clears it
     * and tells the strike-zone view that playback resumed.
     */
    private boolean waitStrikezonePlayerResume = false;
    /**
     * True after the auto-play setting stopped playback. isNotAutoStart returns it, it chooses
     * between the two branches of changePlayerInfo, and hiding the chooser while it is true runs
     * the stop path.
     */
    private boolean isAutoPlayStop;
    /**
     * True while the strike-zone channel is the one playing. It blocks the bottom-bar sync in
     * setChildViewVisibility and turns on lifecycle handling.
     */
    private boolean isStrikezone = false;
    /**
     * Set by onPrepareCollapse and cleared by onPrepareExpand. While it is true, changePlayerState
     * drops ad cue events.
     */
    private boolean isPlayerCollapsed = false;

    /**
     * The schedule requests start before any child view exists. Their results come back
     * asynchronously, which is why they check for null views. The context must be an Activity: the
     * cast that follows throws ClassCastException for any other Context.
     */
    public BPMiniPlayerLiveController(Context context, BPBaseControllerLayout layout, ArrayList<BPPlayerInfo> playerInfoList, PlayerInterface.PLAYER_MODE playerMode, CommonControllerListener controllerListener, MiniPlayerListener miniPlayerListener) {
        super(context, layout, playerInfoList, playerMode, controllerListener, miniPlayerListener);
        // requestVODSchedule reads mPlayerInfo, so it relies on the super constructor having set
        // it.
        requestTodaySchedule();
        requestVODSchedule();

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setPTSController();
                setStrikezoneController();
                setBottomController();
                setAutoPlayController();
                setPlayStateBtn();
            }
        });
    }
    private void addTestBtns() {
        Button pCueOutBtn = new Button(mContext);
        pCueOutBtn.setText("P-CUEOUT");
        pCueOutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePlayerState(state.STATE_PREPARE_CUE_OUT.ordinal(), 0);
            }
        });

        Button cueOutBtn = new Button(mContext);
        cueOutBtn.setText("CUEOUT");
        cueOutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePlayerState(state.STATE_CUE_OUT.ordinal(), 0);
            }
        });

        Button pCueInBtn = new Button(mContext);
        pCueInBtn.setText("P-CUEIN");
        pCueInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePlayerState(state.STATE_PREPARE_CUE_IN.ordinal(), 0);
            }
        });

        Button cueInBtn = new Button(mContext);
        cueInBtn.setText("CUEIN");
        cueInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePlayerState(state.STATE_CUE_IN.ordinal(), 0);
            }
        });

        controllerLayout.addView(pCueOutBtn);
        controllerLayout.addView(cueOutBtn);
        controllerLayout.addView(pCueInBtn);
        controllerLayout.addView(cueInBtn);

        ConstraintSet set = new ConstraintSet();
        set.clone(controllerLayout);

        set.connect(pCueOutBtn.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        set.connect(cueOutBtn.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 100);
        set.connect(pCueInBtn.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 200);
        set.connect(cueInBtn.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 300);

        set.applyTo(controllerLayout);
    }

    @Override
    protected boolean setChildViewVisibility(int visibility) {
        super.setChildViewVisibility(visibility);

        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In strike-zone mode the bottom bar keeps the state showStrikezone gave it.
                if (isStrikezone)
                    return;

                if (miniLiveBottomController != null) {
                    // A bar set to GONE is never brought back here. So hiding it in
                    // setBottomController for MLB, ABL or MINI_LIVE_SPECIAL2 lasts through every
                    // later visibility toggle.
                    if (miniLiveBottomController.getVisibility() != View.GONE)
                        miniLiveBottomController.setVisibility(visibility);
                }
            }
        });

        return true;
    }


    @Override
    public void changeActivityLifeCycle(BPUtils.PLAYER_ACTIVITY_STATE state) {
        super.changeActivityLifeCycle(state);
        if (isStrikezone) {
            // On STATE_STOP the player stops and the strike-zone view is told about it with
            // onStateChanged(true). Every other state restarts the player and leaves the resume
            // notice pending until the first rendered frame.
            if (state == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP) {
                controllerListener.onStopPlayer();
                miniStrikeZoneController.onStateChanged(true);
            } else {
                waitStrikezonePlayerResume = true;
                controllerListener.onStartPlayer();
            }
        }
    }

    @Override
    public void changePlayerInfo(BPPlayerInfo playerInfo) {
        CLog.d("############TEST : changePlayerInfo" + playerInfo);
        if(mPlayerInfo.getContentID().equals(playerInfo.getContentID())){
            //같은 채널이면 재생 중이 아닐 때만 다시 시작
            if(controllerListener.getPlayerState() != BPPlayerView.PlayerState.PLAYER_STATE_PLAYING) {
                controllerListener.onStartPlayer();
            }
            return;
        }
        // Captured before the base class handles the new info, because the fast-onair choice below
        // depends on the channel that was playing before.
        final BPPlayerInfo previousInfo = mPlayerInfo;
        super.changePlayerInfo(playerInfo);
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (miniLiveBottomController != null) {
                    String pref = BBPrefDataProvider.getPref(mContext, "PREF_STRIKE_ZONE", "");
                    // A stored "Y" (any case) under PREF_STRIKE_ZONE forces the strike-zone button
                    // on, whatever the channel's own flag says.
                    if (!BPStringUtils.isEmpty(pref) && pref.equalsIgnoreCase("Y")) {
                        miniLiveBottomController.setIsVisibleButton(true, true, playerInfo.isOmniview(), true);
                    } else {
                        miniLiveBottomController.setIsVisibleButton(true, true, playerInfo.isOmniview(), mPlayerInfo.isStrikeZone());
                    }
                }

                // An open pitch view is checked again against the new game's stadium. If that
                // stadium is not enabled, showPitchController(false) closes it.
                if (miniPTSController.getVisibility() == View.VISIBLE) {
                    String stadiumName = BBS2iScheduleData.getInstance().getGameStadiumName(playerInfo.getContentID());
                    showPitchController(BPDataUtil.isEnablePitchStadium(stadiumName));
                }

                // Here the code is already on the UI thread, so the hide runs at once. If
                // isAutoPlayStop is true, that means stopPlayerFromAutoPlaySetting runs before the
                // restart logic below.
                if (autoPlayController.getVisibility() == View.VISIBLE) {
                    showAutoPlayView(false);
                }

                if (isAutoPlayStop) {
                    // Reads the value saved by the chooser's listener, using "always" when nothing
                    // is stored. A value other than the three cases leaves playback stopped.
                    String autoPlayType = PlayerInterface.getInstance().getNative("autoPlay", "always");
                    switch (autoPlayType) {
                        case "always":
                            startPlayerFromAutoPlaySetting();
                            break;
                        case "no":
                            break;
                        case "wifi":
                            if (BPUtils.getNetwork(mContext) == BPUtils.NetworkState.NETWORK_STATE_WIFI) {
                                startPlayerFromAutoPlaySetting();
                            }
                            break;
                    }

                } else {
                    if (controllerListener != null) {
                        // Leaving a fast-onair channel restarts the first player view directly
                        // with the new info. The buffering manager stays on only if the new
                        // channel is fast-onair too.
                        if (previousInfo.isFastOnair()) {
                            //fastonair 채널이었으면 새 PlayerInfo로 플레이어를 직접 다시 시작
                            CudoFunctionSetting cudoFunctionSetting = new CudoFunctionSetting();
                            cudoFunctionSetting.useBufferingManager = playerInfo.isFastOnair();
                            if (controllerListener != null) {
                                controllerListener.onStopPlayer();

                                BPPlayerView player = controllerListener.getPlayerView(0);
                                if (player != null) {
                                    showLoading();
                                    player.setPlayInfo(playerInfo, cudoFunctionSetting, false, 0);
                                    player.startPlayer();
                                }
                            }
                        } else {
                            // A player that is not playing gets the play list and a fresh start. A
                            // playing one zaps to the new channel instead.
                            if (controllerListener.getPlayerState() != BPPlayerView.PlayerState.PLAYER_STATE_PLAYING) {
                                controllerListener.onChangePlayInfos(playInfoList);
                                controllerListener.onStartPlayer();
                            } else {
                                controllerListener.onZapping(playerInfo);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void changePlayerState(int stateIndex, int extra) {
        super.changePlayerState(stateIndex, extra);

        state cudoPlayerState = state.values()[stateIndex];
        CLog.d("BPMiniPlayerLiveController changePlayerState : " + cudoPlayerState);

        switch (cudoPlayerState) {
            // The first rendered frame after a start settles both pending strike-zone actions and
            // clears each flag, so each acts once.
            case STATE_VRENDER_START:
                if (waitStrikezoneShow) {
                    waitStrikezoneShow = false;
                    showStrikezone(true);
                }

                if (waitStrikezonePlayerResume) {
                    waitStrikezonePlayerResume = false;
                    miniStrikeZoneController.onStateChanged(false);
                }
                break;
        }

        //LG Plan User인 경우 광고 시청 권한을 체크한다
        boolean isVideoPlanAdFlag = true;
        // The ad flag drops only when all three conditions hold. For example, a plan user on
        // cellular gets no cue handling, while the same user on wifi does.
        boolean isLGUser = BaseballPlayerSetting.getInstance().isUserLGU();
        BPUtils.NetworkState currentNetwork = BPUtils.getNetwork(mContext);
        if (isLGUser && BPUserInformation.getInstance().isJoinVideoPlan() && currentNetwork != BPUtils.NetworkState.NETWORK_STATE_WIFI) {
            CLog.d("LG user & videoplan & no wifi -> no ad");
            //isVideoPlanAdFlag == false off ad
            isVideoPlanAdFlag = false;
        }
        // True when the PTS view is not visible, so cue events reach the ad logic only while that
        // overlay is closed.
        boolean isPTSHidden = miniPTSController.getVisibility() == View.VISIBLE ? false : true;
        boolean isMiniPlayerVisible = isPlayerCollapsed ? false : true;
        //ad flag , pts view 상태, miniplayer view 상태 검사
        if (isVideoPlanAdFlag && isPTSHidden && isMiniPlayerVisible) {
            final BPPlayerView cudoPlayerView = controllerListener.getPlayerView(0);

            switch (cudoPlayerState) {
                case STATE_PREPARE_CUE_OUT:
                    //P-Cue-Out
                    controllerListener.onPlayerPrepareCueOut();
                    break;
                case STATE_CUE_OUT:
                    //Cue-Out
                    if(controllerListener.onPlayerCueOut()) {
                        cudoPlayerView.liveCueOut();
                    }
                    break;
                case STATE_PREPARE_CUE_IN:
                    controllerListener.onPlayerPrepareCueIn();
                    break;
                case STATE_CUE_IN:
                    //Cue-In
                    controllerListener.onPlayerCueIn();
                    cudoPlayerView.liveCueIn();
                    break;
            }
        }
    }

    @Override
    protected boolean isNotAutoStart() {
        return this.isAutoPlayStop;
    }

    private void requestTodaySchedule() {
        // MLB mode is checked before ABL, so if both are set MLB wins. If neither is set, the
        // request goes down the default path.
        if (BaseballPlayerSetting.getInstance().isMlbMode()) {
            requestMlbTodaySchedule();
        } else if (BaseballPlayerSetting.getInstance().isABLMode()) {
            requestAblTodaySchedule();
        } else {
            requestKBOTodaySchedule();
        }
    }

    private void requestKBOTodaySchedule() {
        CLog.d("[BPMiniPlayerLiveController] requestTodaySchedule ");
        Map<String, String> params = BPServerInterface.getS2ITodaySchedule();
        // The result replaces the singleton's today schedule. A failure is only logged, and the
        // singleton keeps what it had.
        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE, params, new BPServerInterface.ServerInterfaceListener<BPTodayScheduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestType, BPTodayScheduleData response, Response originalResponse) {
                CLog.d("[BPMiniPlayerLiveController] requestTodaySchedule onSuccess");
                final List<BPTodayScheduleData.ScheduleBean> scheduleList = response.getSchedule();

                // A Handler built with no arguments uses the calling thread's Looper. The store
                // therefore runs on a later pass of that thread's loop, not inside the callback.
                Handler mHandler = new Handler();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BBS2iScheduleData.getInstance().setTodayScheduleInfo(scheduleList);
                    }
                });
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestType, String message, Response originalResponse) {
                CLog.d("[BPMiniPlayerLiveController] requestTodaySchedule onFailure");
            }
        });
    }

    private void requestMlbTodaySchedule() {
        CLog.d("[BPMiniPlayerLiveController] requestTodaySchedule ");
        Map<String, String> params = BPServerInterface.getS2IMlbTodaySchedule();
        // Same flow as the default path, but against the S2I_MLB server, with the MLB list stored
        // through setMlbTodayScheduleInfo.
        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.S2I_MLB, BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE, params, new BPServerInterface.ServerInterfaceListener<BPMlbTodayScheduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestType, BPMlbTodayScheduleData response, Response originalResponse) {
                CLog.d("[BPMiniPlayerLiveController] requestMlbTodaySchedule onSuccess");
                final List<BPMlbTodayScheduleData.LISTBean> scheduleList = response.getLIST();

                Handler mHandler = new Handler();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BBS2iScheduleData.getInstance().setMlbTodayScheduleInfo(scheduleList);
                    }
                });
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestType, String message, Response originalResponse) {
                CLog.d("[BPMiniPlayerLiveController] requestMlbTodaySchedule onFailure");
            }
        });
    }

    private void requestAblTodaySchedule() {
        CLog.d("[BPMiniPlayerLiveController] requestAblTodaySchedule ");
        Map<String, String> params = BPServerInterface.getABLTodaySchedule();
        // Same flow again against the ABL server, storing the ABL list.
        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.ABL, BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE, params, new BPServerInterface.ServerInterfaceListener<BBABLTodayShceduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestType, BBABLTodayShceduleData response, Response originalResponse) {
                CLog.d("[BPMiniPlayerLiveController] requestAblTodaySchedule onSuccess");
                final List<BBABLTodayShceduleData.LISTBean> scheduleList = response.getLIST();

                Handler mHandler = new Handler();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BBS2iScheduleData.getInstance().setAblTodayScheduleInfo(scheduleList);
                    }
                });
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestType, String message, Response originalResponse) {
                CLog.d("[BPMiniPlayerLiveController] requestAblTodaySchedule onFailure");
            }
        });
    }

    private void requestVODSchedule() {
        // Chooses the VOD request with the same MLB-then-ABL order as requestTodaySchedule.
        if (BaseballPlayerSetting.getInstance().isMlbMode()) {
            requestMlbVODSchedule();
        } else if (BaseballPlayerSetting.getInstance().isABLMode()) {
            requestAblVODSchedule();
        } else {
            requestKBOVODSchedule();
        }
    }

    private void requestKBOVODSchedule() {
        // A cached game entry for the current content ID skips the request entirely, so the bottom
        // bar keeps the state it already has.
        final String serviceID = mPlayerInfo.getContentID();
        BBS2iScheduleData scheduleData = BBS2iScheduleData.getInstance();
        BBS2iScheduleData.BBScheduleInfo gameData = scheduleData.getGameSchduleDataWithServiceID(serviceID);
        if (gameData != null) {
            return;
        }

        final Map<String, String> params = BPServerInterface.getS2IVodScheduleDateLG();
        CLog.d("[BPMiniPlayerLiveController] requestVODSchedule. season( " + params.get("season") + " ). game date( " + params.get("gdate") + " ).");
        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_VOD_SCHEDULE, params, new BPServerInterface.ServerInterfaceListener<BPVodScheduleDateLG>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestType, BPVodScheduleDateLG response, Response originalResponse) {
                CLog.d("[BPMiniPlayerLiveController] requestVODSchedule. success");

                List<BPVodScheduleDateLG.ListBean> vodScheduleList = response.getList();
                // A missing list stores nothing and leaves the bottom bar as setBottomController
                // set it.
                if (vodScheduleList == null) {
                    return;
                }

                BBS2iScheduleData scheduleData = BBS2iScheduleData.getInstance();
                scheduleData.setVodShceduleInfo(vodScheduleList);

                BBLiveDataManager manager = BBLiveDataManager.getInstance();
                // After the schedule is stored, the channel info for the same content ID is looked
                // up again and applied to mPlayerInfo. Then the bar and the top menu are refreshed
                // from it.
                BBLiveChannelData.BBLiveChannelInfo channelInfo = manager.getChannelInfoWithServiceID(mContext, mPlayerInfo.getContentID());
                mPlayerInfo.setChannelInfo(mContext, channelInfo);

                if (miniLiveBottomController != null) {
                    String pref = BBPrefDataProvider.getPref(mContext, "PREF_STRIKE_ZONE", "");
                    if (!BPStringUtils.isEmpty(pref) && pref.equalsIgnoreCase("Y")) {
                        // The stadium lookup can succeed now that the schedule is stored. At
                        // construction it may have run before any schedule arrived.
                        miniLiveBottomController.setIsVisibleButton(false, BPDataUtil.isEnablePitchStadium(BBS2iScheduleData.getInstance().getGameStadiumName(mPlayerInfo.getContentID())), mPlayerInfo.isOmniview(), true);
                    } else {
                        miniLiveBottomController.setIsVisibleButton(false, BPDataUtil.isEnablePitchStadium(BBS2iScheduleData.getInstance().getGameStadiumName(mPlayerInfo.getContentID())), mPlayerInfo.isOmniview(), mPlayerInfo.isStrikeZone());
                    }
                }

                if (topMenuController != null) {
                    topMenuController.setPlayerInfo(mPlayerInfo);
                }
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestType, String message, Response originalResponse) {
                CLog.d("[BPMiniPlayerLiveController] requestVODSchedule. fail  " + message);
            }
        });
    }

    private void requestMlbVODSchedule() {
        // Same cache check as the default path. Unlike that path, the success handler leaves
        // mPlayerInfo's channel info and the top menu unchanged.
        final String serviceID = mPlayerInfo.getContentID();
        BBS2iScheduleData scheduleData = BBS2iScheduleData.getInstance();
        BBS2iScheduleData.BBScheduleInfo gameData = scheduleData.getGameSchduleDataWithServiceID(serviceID);
        if (gameData != null)
            return;

        final Map<String, String> params = BPServerInterface.getS2IMlbVodSchedule();
        CLog.d("[BPMiniPlayerLiveController] requestMlbVODSchedule. season( " + params.get("season_id") + " ). game date( " + params.get("gday_ds") + " ).");
        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.S2I_MLB, BPServerInterface.RequestAPIType.S2I_VOD_SCHEDULE, params, new BPServerInterface.ServerInterfaceListener<BPMlbVodScheduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestType, BPMlbVodScheduleData response, Response originalResponse) {
                CLog.d("[BPMiniPlayerLiveController] requestMlbVODSchedule onSuccess");
                // A null response or a null list returns before anything is stored.
                if (response == null) {
                    return;
                }

                List<BPMlbVodScheduleData.LISTBean> vodScheduleList = response.getLIST();
                if (vodScheduleList == null) {
                    return;
                }

                BBS2iScheduleData scheduleData = BBS2iScheduleData.getInstance();
                scheduleData.setMlbVodShceduleInfo(vodScheduleList);

                if (miniLiveBottomController != null) {
                    String pref = BBPrefDataProvider.getPref(mContext, "PREF_STRIKE_ZONE", "");
                    if (!BPStringUtils.isEmpty(pref) && pref.equalsIgnoreCase("Y")) {
                        miniLiveBottomController.setIsVisibleButton(false, BPDataUtil.isEnablePitchStadium(BBS2iScheduleData.getInstance().getGameStadiumName(mPlayerInfo.getContentID())), mPlayerInfo.isOmniview(), true);
                    } else {
                        miniLiveBottomController.setIsVisibleButton(false, BPDataUtil.isEnablePitchStadium(BBS2iScheduleData.getInstance().getGameStadiumName(mPlayerInfo.getContentID())), mPlayerInfo.isOmniview(), mPlayerInfo.isStrikeZone());
                    }
                }
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestType, String message, Response originalResponse) {
                CLog.d("[BPMiniPlayerLiveController] requestMlbVODSchedule onFailure");
            }
        });
    }

    private void requestAblVODSchedule() {
        // ABL variant of the VOD request. It uses the same cache check and null guards, stores the
        // list through setAblVodShceduleInfo and refreshes only the bottom bar.
        final String serviceID = mPlayerInfo.getContentID();
        BBS2iScheduleData scheduleData = BBS2iScheduleData.getInstance();
        BBS2iScheduleData.BBScheduleInfo gameData = scheduleData.getGameSchduleDataWithServiceID(serviceID);
        if (gameData != null)
            return;

        final Map<String, String> params = BPServerInterface.getABLVodScheduleDateLG();
        CLog.d("[BPMiniPlayerLiveController] requestAblVODSchedule. season( " + params.get("season_id") + " ). game date( " + params.get("gday_ds") + " ).");
        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.ABL, BPServerInterface.RequestAPIType.S2I_VOD_SCHEDULE, params, new BPServerInterface.ServerInterfaceListener<BBABLVodScheduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestType, BBABLVodScheduleData response, Response originalResponse) {
                CLog.d("[BPMiniPlayerLiveController] requestMlbVODSchedule onSuccess");
                if (response == null) {
                    return;
                }

                List<BBABLVodScheduleData.LISTBean> vodScheduleList = response.getLIST();
                if (vodScheduleList == null) {
                    return;
                }

                BBS2iScheduleData scheduleData = BBS2iScheduleData.getInstance();
                scheduleData.setAblVodShceduleInfo(vodScheduleList);

                if (miniLiveBottomController != null) {
                    String pref = BBPrefDataProvider.getPref(mContext, "PREF_STRIKE_ZONE", "");
                    if (!BPStringUtils.isEmpty(pref) && pref.equalsIgnoreCase("Y")) {
                        miniLiveBottomController.setIsVisibleButton(false, BPDataUtil.isEnablePitchStadium(BBS2iScheduleData.getInstance().getGameStadiumName(mPlayerInfo.getContentID())), mPlayerInfo.isOmniview(), true);
                    } else {
                        miniLiveBottomController.setIsVisibleButton(false, BPDataUtil.isEnablePitchStadium(BBS2iScheduleData.getInstance().getGameStadiumName(mPlayerInfo.getContentID())), mPlayerInfo.isOmniview(), mPlayerInfo.isStrikeZone());
                    }
                }
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestType, String message, Response originalResponse) {
                CLog.d("[BPMiniPlayerLiveController] requestMlbVODSchedule onFailure");
            }
        });
    }

    private void setBottomController() {
        // The bottom-bar listener turns taps into statistics events, the pitch overlay, the
        // full-mode request and strike-zone switching.
        miniLiveBottomController = new BPMiniLiveBottomController(mContext, new BPLiveBottomController.LiveBottomListener() {
            @Override
            public void onSelectedPitch(boolean isShow) {
                // Each handler goes on only when preventMultipleTouch() returns true, so fast
                // repeated taps are ignored.
                if (preventMultipleTouch()) {
                    // 통계 => 픽 버튼 선택
                    PlayerInterface.getInstance().sendEventStaticsInfo(
                            "PRESS", "", "",
                            "M115", "",
                            "", "",
                            "", "",
                            "", "",
                            "BB008", "",
                            "", "",
                            "");
                    // When the PTS check flag is set, the user gets a toast and the pitch view
                    // stays closed. Otherwise any ad is ended with a forced cue-in first, because
                    // cue events stop being forwarded once the pitch view is visible.
                    if (mPlayerInfo.getPtsCk()) {
                        Toast.makeText(mContext, R.string.bb_message_pts_ck_pitch, Toast.LENGTH_SHORT).show();
                    } else {
                        onAdEvent_finished();
                        showPitchController(isShow);
                    }
                }
            }

            @Override
            public void onSelectedPosition() {
                if (preventMultipleTouch()) {
                    PlayerInterface.getInstance().sendEventStaticsInfo(
                            "PRESS", "", "",
                            "M115", "",
                            "", "",
                            "", "",
                            "", "",
                            "BB007", "",
                            "", "",
                            "");
                    // Asks the host to switch to full mode only when a mini-player listener was
                    // given.
                    if (miniPlayerListener != null)
                        miniPlayerListener.onChangePlayerFullMode(true);
                }
            }

            @Override
            public void onSelectedStrikeZone(boolean isSelected) {
                selectStrikeZone(isSelected);
            }

            @Override
            public void onSelected4DReplay() {

            }

            @Override
            public void onSelectedPanoramic() {

            }

            @Override
            public void onSelectedTimemachine() {

            }
        });

        // The bar is pinned to the left, right and bottom edges and starts INVISIBLE until the
        // controls are first shown.
        int[] constraintIds = new int[]{ConstraintSet.LEFT, ConstraintSet.RIGHT, ConstraintSet.BOTTOM};
        addController(miniLiveBottomController, constraintIds, null);
        miniLiveBottomController.setVisibility(View.INVISIBLE);

        // In MLB mode, ABL mode or MINI_LIVE_SPECIAL2 the bar is GONE for good, since
        // setChildViewVisibility never changes a GONE bar.
        if (BaseballPlayerSetting.getInstance().isMlbMode() || BaseballPlayerSetting.getInstance().isABLMode() || playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE_SPECIAL2) {
            miniLiveBottomController.setVisibility(View.GONE);
        } else {
            String pref = BBPrefDataProvider.getPref(mContext, "PREF_STRIKE_ZONE", "");
            if (!BPStringUtils.isEmpty(pref) && pref.equalsIgnoreCase("Y")) {
                miniLiveBottomController.setIsVisibleButton(false, BPDataUtil.isEnablePitchStadium(BBS2iScheduleData.getInstance().getGameStadiumName(mPlayerInfo.getContentID())), mPlayerInfo.isOmniview(), true);
            } else {
                miniLiveBottomController.setIsVisibleButton(false, BPDataUtil.isEnablePitchStadium(BBS2iScheduleData.getInstance().getGameStadiumName(mPlayerInfo.getContentID())), mPlayerInfo.isOmniview(), mPlayerInfo.isStrikeZone());
            }

            // The position button is enabled only when full mode is possible. changeScreenSize
            // checks this again.
            miniLiveBottomController.setEnablePositionBtn(BaseballUIUtils.checkEnableFullMode());
        }
    }

    private void selectStrikeZone(boolean selected) {
        // Entering strike-zone mode swaps the play list to the strike-zone channel and leaves
        // mPlayerInfo as the main channel. Leaving puts mPlayerInfo back. So mPlayerInfo is not in
        // playInfoList while the strike zone plays.
        if (preventMultipleTouch()) {
            // The flag is set before the channel lookup. If the lookup fails it is reset and
            // nothing else changes.
            isStrikezone = selected;

            if (selected) {
                BBLiveDataManager livedataManager = BBLiveDataManager.getInstance();
                BBLiveChannelData.BBLiveChannelInfo channelInfo = livedataManager.getChannelInfoWithServiceID(mContext, mPlayerInfo.getStrikezoneIf());
                if (channelInfo == null) {
                    CLog.e("onSelectedStrikeZone fail");
                    isStrikezone = false;
                    return;
                }

                // This leaves fast-onair without a restart, because the player is restarted below
                // with the strike-zone list. It can still replace mPlayerInfo with the regular
                // channel, and that channel is the one restored on exit.
                setIsFastOnair(false, true, false);
                // Any running ad is closed with a forced cue-in before the stream changes.
                onAdEvent_finished();
                controllerListener.onStopPlayer();

                // The strike-zone info copies only canChangeMini and the game key from the main
                // info. It turns off omniview and turns on suspend video and time-sync mode 1.
                BPPlayerInfo info = new BPPlayerInfo();
                info.setChannelInfo(mContext, channelInfo);
                info.setCanChangeMini(mPlayerInfo.isCanChangeMini());
                info.setGameKey(mPlayerInfo.getGameKey());
                info.setOmniview(false);
                info.setSuspendVideo(true);
                info.setUseTimesyncMode(true);
                info.setTimesyncMode(1);
                playInfoList.clear();
                playInfoList.add(info);

                controllerListener.onChangePlayInfos(playInfoList);
                controllerListener.onStartPlayer();

                if (!waitStrikezoneShow) {
                    showStrikezone(true);
                }
            } else {
                // Hides the overlay first, then restarts the player on the main channel as the
                // only entry.
                isStrikezone = false;

                showStrikezone(false);
                controllerListener.onStopPlayer();
                playInfoList.clear();
                playInfoList.add(mPlayerInfo);
                controllerListener.onChangePlayInfos(playInfoList);
                controllerListener.onStartPlayer();
            }
        }
    }

    private void setPTSController() {
        miniPTSController = new BPPTSController(mContext, new BPPTSController.PTSControllerListener() {
            @Override
            public void onSelecteView() {

            }

        });

        // The pitch view fills the parent on all four sides and stays GONE until
        // showPitchController(true).
        int[] constraintIds = new int[]{ConstraintSet.TOP, ConstraintSet.BOTTOM, ConstraintSet.LEFT, ConstraintSet.RIGHT};
        addController(miniPTSController, constraintIds, null);
        miniPTSController.setVisibility(View.GONE);
    }

    private void setStrikezoneController() {
        miniStrikeZoneController = new BPStrikezoneController(mContext, new BPStrikezoneController.StrikezoneControllerListener() {
            @Override
            public void onPlayerError(int errorCode, int errorDetail) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, R.string.bb_toast_error_position_subview, Toast.LENGTH_SHORT).show();
                        showStrikezone(false);
                    }
                });
            }

            @Override
            public void onClick() {

            }
        });

        // The strike-zone view fills the parent and starts GONE.
        int[] constraintIds = new int[]{ConstraintSet.TOP, ConstraintSet.BOTTOM, ConstraintSet.LEFT, ConstraintSet.RIGHT};
        addController(miniStrikeZoneController, constraintIds, null);
        miniStrikeZoneController.setVisibility(View.GONE);
    }

    private void setAutoPlayController() {
        // Every call clears the stop flag. The chooser itself is created only on the first call,
        // but it is added and hidden again on each call.
        isAutoPlayStop = false;
        if (autoPlayController == null) {
            autoPlayController = new BPMiniAutoPlayController(mContext, new BPMiniAutoPlayController.MiniAutoPlayListener() {

                @Override
                public void onClickAutoPlayButton(BPMiniAutoPlayController.AutoPlayButton button) {
                    // "always" restarts only if playback was stopped. "wifi" restarts on wifi, and
                    // on any other network stops after ending the ad. "no" always stops. For
                    // example, picking wifi on cellular sets the stop flag, forces a cue-in, saves
                    // the choice, and the hide below then runs the stop path.
                    switch (button) {
                        case always:
                            Toast.makeText(mContext, R.string.bb_toast_autoplay_always, Toast.LENGTH_SHORT).show();
                            if (isAutoPlayStop) {
                                startPlayerFromAutoPlaySetting();
                            }
                            break;
                        case wifi:
                            Toast.makeText(mContext, R.string.bb_toast_autoplay_wifi, Toast.LENGTH_SHORT).show();
                            if (BPUtils.getNetwork(mContext) == BPUtils.NetworkState.NETWORK_STATE_WIFI) {
                                if (isAutoPlayStop) {
                                    startPlayerFromAutoPlaySetting();
                                }
                            } else {
                                isAutoPlayStop = true;
                                onAdEvent_finished();
                            }
                            break;
                        case no:
                            Toast.makeText(mContext, R.string.bb_toast_autoplay_no, Toast.LENGTH_SHORT).show();
                            isAutoPlayStop = true;
                            onAdEvent_finished();
                            break;
                    }

                    // The choice is saved under the "autoPlay" key that changePlayerInfo reads
                    // back.
                    PlayerInterface.getInstance().setNative("autoPlay", button.toString());
                    // Closing the chooser after the flag is updated means that, when it is true,
                    // showAutoPlayView runs stopPlayerFromAutoPlaySetting.
                    showAutoPlayView(false);
                    Log.d("AutoPlay Setting", button.toString());
                }

            });
        }

        int[] constraintIds = new int[]{ConstraintSet.TOP, ConstraintSet.BOTTOM, ConstraintSet.LEFT, ConstraintSet.RIGHT};
        addController(autoPlayController, constraintIds, null);
        autoPlayController.setVisibility(View.GONE);
    }

    private void stopPlayerFromAutoPlaySetting() {
        // The player is stopped only if it is not already in the STOP state. The UI changes always
        // happen.
        if (controllerListener.getPlayerState() != BPPlayerView.PlayerState.PLAYER_STATE_STOP) {
            controllerListener.onStopPlayer();
        }

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Children are hidden and the control timer is stopped. showControllerLock is set
                // so the controls stay down while only the play button and the AUTOPLAY_STOP top
                // menu show.
                setChildViewVisibility(View.INVISIBLE);
                stopControlViewTimer(false);
                showControllerLock = true;
                if (playStateBtn != null)
                    playStateBtn.setVisibility(View.VISIBLE);

                if (topMenuController != null) {
                    topMenuController.setPlayerMode(BPMiniTopMenuController.MINI_TOP_MENU_TYPE.MINI_LIVE_AUTOPLAY_STOP, mPlayerInfo);
                    topMenuController.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void startPlayerFromAutoPlaySetting() {
        // The flag is cleared first, so later calls to isNotAutoStart and showAutoPlayView see
        // playback as active.
        isAutoPlayStop = false;
        if (controllerListener != null) {
            controllerListener.onChangePlayInfos(playInfoList);
            if (topMenuController != null) {
                // The mute state shown in the top menu is applied before the start, so playback
                // begins with that setting.
                controllerListener.onChangeMute(topMenuController.getMute());
            }
            controllerListener.onStartPlayer();
            topMenuController.setPlayerMode(BPMiniTopMenuController.MINI_TOP_MENU_TYPE.MINI_LIVE, mPlayerInfo);
        }

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (playStateBtn != null)
                    playStateBtn.setVisibility(View.GONE);

                // The play button is hidden, the control timer is restarted and the lock is
                // released, all before the controls are shown again.
                startControlViewTimer(true);
                showControllerLock = false;
                showControlView(true);
            }
        });
    }

    private void setPlayStateBtn() {
        // The button is inflated from its layout, fills the parent, uses the play selector as its
        // background and stays GONE until the auto-play setting stops playback.
        int[] constraintIds = new int[]{ConstraintSet.TOP, ConstraintSet.BOTTOM, ConstraintSet.LEFT, ConstraintSet.RIGHT};
        playStateBtn = this.addButton(R.layout.bb_mini_controller_play_state, constraintIds, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPlayerFromAutoPlaySetting();
            }
        });
        playStateBtn.setBackgroundResource(R.drawable.bb_ic_play_selector);
        playStateBtn.setVisibility(View.GONE);
    }


    private void showPitchController(boolean isShow) {
        // Rotation is locked while the pitch view is open. The web side gets section "0" on open
        // and "1" on close.
        canChangeOrientation = !isShow;
        PlayerInterface.getInstance().sendWebChangeSection(isShow ? "0" : "1");
        if(isShow) {
            // The statistics event carries "001" with "N". The strike-zone view sends the same
            // code with "Y".
            PlayerInterface.getInstance().sendEventStaticsInfo(
                    "PRESS", "", "",
                    "M115", "",
                    "", "",
                    "", "",
                    "", "",
                    "001", "N",
                    "", "",
                    "");
        }

        if (topMenuController != null) {
            if (isShow) {
                // The top menu is GONE while the overlay is open. On close it becomes INVISIBLE,
                // not VISIBLE, so the control views decide when it reappears.
                topMenuController.setVisibility(View.GONE);
            } else {
                topMenuController.setVisibility(View.INVISIBLE);
            }
        }

        if (miniLiveBottomController != null) {
            miniLiveBottomController.setIsVisiblePitch(isShow);
            // The bar is raised above the full-area overlay so its buttons stay tappable.
            if (isShow)
                miniLiveBottomController.bringToFront();
        }

        if (isShow) {
            // This switches back from fast-onair with a toast and a restart. Because that can
            // replace mPlayerInfo, loadingPitch below receives the regular channel's content ID.
            setIsFastOnair(false, true);
            stopControlViewTimer(true);
            miniPTSController.setVisibility(View.VISIBLE);
            miniPTSController.loadingPitch(mPlayerInfo.getContentID());
        } else {
            // On close the web view is hidden as well as the container, and the controls are shown
            // again.
            miniPTSController.setVisibility(View.GONE);
            miniPTSController.hideWebView();
            showControlView(true);
        }
    }

    private void showStrikezone(boolean isShow) {
        // Mirrors showPitchController for the strike-zone view. It locks rotation, hides the top
        // menu and raises the bottom bar while it is shown.
        canChangeOrientation = !isShow;

        if(isShow) {
            PlayerInterface.getInstance().sendEventStaticsInfo(
                    "PRESS", "", "",
                    "M115", "",
                    "", "",
                    "", "",
                    "", "",
                    "001", "Y",
                    "", "",
                    "");
        }

        if (topMenuController != null) {
            if (isShow) {
                topMenuController.setVisibility(View.GONE);
            } else {
                topMenuController.setVisibility(View.INVISIBLE);
            }
        }

        if (miniLiveBottomController != null) {
            miniLiveBottomController.setIsVisiblePitch(isShow);
            if ( isShow )
                miniLiveBottomController.bringToFront();
        }

        if (isShow) {
            // Leaves fast-onair with a toast and a restart before the overlay opens.
            setIsFastOnair(false, true);
            stopControlViewTimer(true);
            miniStrikeZoneController.setVisibility(View.VISIBLE);

            // mPlayerInfo is still the main channel here, because the strike-zone info lives only
            // in playInfoList. Its strike-zone address is used unless PREF_STRIKE_ZONE is "Y", in
            // which case the main content ID is used instead.
            String strAddress = mPlayerInfo.getStrikezoneCt();
            String pref = BBPrefDataProvider.getPref(mContext, "PREF_STRIKE_ZONE", "");
            if (!BPStringUtils.isEmpty(pref) && pref.equalsIgnoreCase("Y")) {
                strAddress = mPlayerInfo.getContentID();
            }

            miniStrikeZoneController.setStrikezone(true, strAddress);
        } else {
            // The overlay is cleared with a null address, then hidden, and the controls come back.
            miniStrikeZoneController.setStrikezone(false, null);
            miniStrikeZoneController.setVisibility(View.GONE);
            showControlView(true);
        }
    }

    @Override
    public void destroyPlayer() {
        miniPTSController.destroyWebview();
    }


    @Override
    protected void showAutoPlayView(final boolean isShow) {
        canChangeOrientation = !isShow;
        showControllerLock = isShow;

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    autoPlayController.setVisibility(View.VISIBLE);
                    // While the chooser is open, the other controls are hidden and the host shows
                    // its background image. The chooser marks the current setting.
                    setChildViewVisibility(View.INVISIBLE);
                    if (controllerListener != null) {
                        controllerListener.onChangeBackgroundImage(true);
                    }
                    autoPlayController.setSelectedButton();

                    // A stopped player's play button becomes INVISIBLE so it does not show through
                    // the chooser.
                    if (isAutoPlayStop && playStateBtn != null) {
                        playStateBtn.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Closing while stopped goes through the stop path, which shows the play
                    // button and the AUTOPLAY_STOP top menu. Otherwise the normal controls return.
                    if (isAutoPlayStop) {
                        stopPlayerFromAutoPlaySetting();
                        autoPlayController.setVisibility(View.GONE);
                    } else {
                        autoPlayController.setVisibility(View.GONE);
                        setChildViewVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void changeScreenSize() {
        // A screen-size change can change whether full mode is possible, so the position button is
        // checked again.
        super.changeScreenSize();
        if (miniLiveBottomController != null) {
            miniLiveBottomController.setEnablePositionBtn(BaseballUIUtils.checkEnableFullMode());
        }
    }

    @Override
    protected void setIsFastOnair(boolean isFastOnair, boolean isToast) {
        setIsFastOnair(isFastOnair, isToast, true);
    }
    private void setIsFastOnair(boolean isFastOnair, boolean isToast, final boolean bStartPlayer) {
        // Looks up the counterpart service ID for the current content ID: the fast-onair ID when
        // isFastOnair is true, otherwise the regular ID.
        String channelID = mPlayerInfo.getContentID();
        BBS2iScheduleData scheduleData = BBS2iScheduleData.getInstance();
        String gameDataServiceID = null;

        if (isFastOnair) {
            gameDataServiceID = scheduleData.getFastOnairServiceIDWithServiceID(channelID);
        } else {
            gameDataServiceID = scheduleData.getServiceIDWithFastOnairServiceID(channelID);
        }
        // If the counterpart equals the current ID, the channel is already in the requested form
        // and nothing changes.
        if (mPlayerInfo.getContentID().equals(gameDataServiceID)) {
            return;
        }

        BBLiveDataManager livedataManager = BBLiveDataManager.getInstance();
        BBLiveChannelData.BBLiveChannelInfo channelInfo = livedataManager.getChannelInfoWithServiceID(mContext, gameDataServiceID);
        // With no channel info for the counterpart, the switch is dropped before the player is
        // touched.
        if (channelInfo == null) {
            return;
        }

        // The no-service toast shows on every switch made with isToast true.
        if (isToast) {
            Toast.makeText(mContext, mContext.getString(R.string.bb_message_no_service_fastonair), Toast.LENGTH_LONG).show();
        }

        if (controllerListener != null) {
            controllerListener.onStopPlayer();
        }

        // The new info is built only from the channel info, so fields such as the game key and
        // canChangeMini are not carried over. The play list then holds this info alone.
        mPlayerInfo = new BPPlayerInfo();
        mPlayerInfo.setChannelInfo(mContext, channelInfo);
        playInfoList.clear();
        playInfoList.add(mPlayerInfo);

        topMenuController.setPlayerInfo(mPlayerInfo);
        // When bStartPlayer is false, the caller starts the player itself. selectStrikeZone relies
        // on this to start its own list.
        if (controllerListener != null && bStartPlayer) {
            CudoFunctionSetting cudoFunctionSetting = new CudoFunctionSetting();
            cudoFunctionSetting.useBufferingManager = isFastOnair;

            BPPlayerView player = controllerListener.getPlayerView(0);
            if (player != null) {
                showLoading();
                player.setPlayInfo(mPlayerInfo, cudoFunctionSetting, false, 0);
                // The extra HLS settings apply only when switching to fast-onair.
                if (isFastOnair)
                    player.setHlsSettingInfo(100, 0.01F, 0.1F, true);
                player.startPlayer();
            }
        }
    }

    @Override
    public void preparePipMode() {
        super.preparePipMode();
    }

    @Override
    public void onPrepareCollapse() {
        super.onPrepareCollapse();
        isPlayerCollapsed = true;

        // When this runs on the UI thread, runOnUiThread does the chooser work at once. The hides
        // at the end therefore take effect after the stop path has shown the top menu and play
        // button.
        showAutoPlayView(false);
        if (miniPTSController != null && miniPTSController.getVisibility() == View.VISIBLE) {
            showPitchController(false);
        }

        // Leaving strike-zone mode restarts the main channel, so collapse never keeps the
        // strike-zone stream.
        if (isStrikezone) {
            selectStrikeZone(false);
        }

        showControlView(false);
        topMenuController.setVisibility(View.INVISIBLE);
        playStateBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPrepareExpand() {
        // Clearing the flag lets cue events through again.
        super.onPrepareExpand();
        isPlayerCollapsed = false;

        // A player stopped by the auto-play setting gets its top menu and play button back,
        // matching the state the stop path left.
        if (isAutoPlayStop) {
            topMenuController.setVisibility(View.VISIBLE);
            playStateBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdEvent_finished() {
        super.onAdEvent_finished();
        CLog.d("BPMiniPlayerLiveController onAdEvent_finished");

        final BPPlayerView cudoPlayerView = controllerListener.getPlayerView(0);
        controllerListener.onPlayerCueIn();
        cudoPlayerView.liveCueIn();
    }
}
