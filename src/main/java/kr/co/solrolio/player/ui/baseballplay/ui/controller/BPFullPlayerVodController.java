/*
 * Drives the full-screen VOD controls over a player view: a center play/pause button, a bottom
 * seek bar and a seek popup, kept in step with playback and with the media session. A daemon
 * ProgressThread wakes about once a second and posts progressRunnable to progressHandler, which
 * copies the player's time to the seek bar and its state to the center button. Play, pause and
 * resume paths start or stop that ticker alongside the player. Horizontal swipes, seek-bar drags,
 * media-session buttons and headset events all end in player.setSeek, setPause or setResume, and
 * the media-session state is updated next to them. Extra controller events handle popup play,
 * split-screen dual mode and sending the VOD to a TV, and the views are built in a runnable the
 * constructor posts to the UI thread.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintSet;

import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.Utils.BBPopupUtil;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.server.serverdata.NPSA.NSCJoinViewModel;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;
import com.fensatra.baseball_common.ui.CFTextView;

import cudo.state;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.dual.DualVodWebActivity;
import kr.co.solrolio.player.ui.baseballplay.manager.BBMediaSessionManager;
import kr.co.solrolio.player.ui.baseballplay.manager.seamless.BBSeamlessManager;
import kr.co.solrolio.player.ui.baseballplay.manager.seamless.BBSeamlessParam;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPVodInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView.PlayerState;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.vod.BBVODCenterController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.vod.BPVodSeekbarController;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPBaseControllerLayout;

public class BPFullPlayerVodController extends BPFullPlayerCommonController {


    /**
     * Bottom seek bar, built in initFullPlayerVodLayout; it is null until that UI-thread runnable
     * has run, which is why the ticker and state paths null-check it.
     */
    private BPVodSeekbarController controllerVodSeekbar;
    /**
     * Center play/pause/replay button; besides showing state, its stored player state decides
     * canChangeorientation when playback has ended.
     */
    private BBVODCenterController controllerCenterBtn;
    private BPPlayerView player;
    /**
     * Seek preview popup, inflated without a parent and attached to the controller layout only
     * while shown, then detached again when child views are hidden.
     */
    private BPBaseControllerView seekPopupView;

    /**
     * Handler created by the no-argument constructor, so it binds to the looper of the thread
     * building this controller; ProgressThread posts through it so UI updates run there, not on
     * the ticker thread.
     */
    private Handler progressHandler = new Handler();
    /**
     * While true, changePlayerState skips the superclass handling but still runs this class's own
     * state cases below.
     */
    private boolean isSeeking = false;
    /**
     * Offset of the current swipe, clamped so currntTime + moveSeekTime stays within 0 and the
     * player's total time.
     */
    private int moveSeekTime = 0;
    /**
     * Position captured on ACTION_DOWN; every swipe offset in the same gesture is measured from
     * it.
     */
    private int currntTime = 0;
    /**
     * Position where a seek-bar drag began; the popup shows each drag step relative to it.
     */
    private int mSeekStartTime = 0;

    /**
     * The running ticker, or null when stopped; startProgressThread stops any previous one before
     * replacing it, so only one is referenced at a time.
     */
    private ProgressThread progressThread;

    public BPFullPlayerVodController(Context context, BPBaseControllerLayout controllerLayout, ArrayList<BPPlayerInfo> playInfoList, PlayerInterface.PLAYER_MODE playerMode, BPCommonController.CommonControllerListener listener, BPFullPlayerCommonController.FullControllerListener fullListener) {
        super(context, controllerLayout, playInfoList, playerMode, listener, fullListener);

        // Only the first player view (index 0) is driven here; its state at construction picks the
        // loading view and the initial media-session state.
        player = listener.getPlayerView(0);
        final PlayerState state = player.getPlayerState();

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the player is already playing, the total time is set right away so the seek
                // bar has a range without waiting for STATE_VRENDER_START.
                initFullPlayerVodLayout();
                setDefaultTopMenu(mPlayerInfo);
                if(state == PlayerState.PLAYER_STATE_PLAYING) {
                    if(controllerVodSeekbar != null) {
                        controllerVodSeekbar.setTotalTime(player.getTotalTime());
                    }
                }
            }
        });

        // 튜토리얼 노출
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showTutorial();
            }
        }, 500);

        // Loading is shown only when the player is neither playing nor paused, for example while
        // it is still preparing.
        if(state != PlayerState.PLAYER_STATE_PLAYING && state != PlayerState.PLAYER_STATE_PAUSE){
            showLoading();
        }

        // Mapping used throughout this class: playing becomes STATE_PLAYING, paused becomes
        // STATE_PAUSED, and any other state becomes STATE_STOPPED.
        if(state == PlayerState.PLAYER_STATE_PLAYING)
            BBMediaSessionManager.getInstance().updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
        else if(state == PlayerState.PLAYER_STATE_PAUSE)
            BBMediaSessionManager.getInstance().updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
        else
            BBMediaSessionManager.getInstance().updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);

        // Every media-session callback is ignored while touch lock is on. onPlay and onPause both
        // call handlePlaybackButton, which toggles based on the player's actual state, not on the
        // action the session asked for.
        BBMediaSessionManager.getInstance().setListener(new BBMediaSessionManager.BBMediaSessionListener() {
            @Override
            public void onPlay() {
                if(isTouchLock) return;
                handlePlaybackButton();
            }

            @Override
            public void onPause() {
                if(isTouchLock) return;

                handlePlaybackButton();
            }

            @Override
            public void onFastForward() {
                if(isTouchLock) return;

                // Skips forward by 10 in the units of getCurrentTime, clamped to the total; for
                // example at 95 of 100 it seeks to 100, not 105.
                int currentTime = player.getCurrentTime() + 10;
                if(currentTime > player.getTotalTime()) currentTime = player.getTotalTime();
                player.setSeek(currentTime);
            }

            @Override
            public void onRewind() {
                if(isTouchLock) return;

                // Skips back by 10, clamped at 0; at 4 it seeks to 0.
                int currentTime = player.getCurrentTime() - 10;
                if(currentTime < 0) currentTime = 0;
                player.setSeek(currentTime);
            }
        });

        startProgressThread();

        checkDualVodParam();
    }

    @Override
    public void onBackPressedEvent() {
        // In split mode back must be pressed twice within 2000 ms: the first press only shows a
        // toast and stamps lastBackButtonTime. Presses at 0 and 1500 ms close the player; presses
        // at 0 and 2500 ms show the toast again.
        if(isTouchLock) return;
        if(DualManager.getInstance().getMainActivityInterface() != null && DualManager.getInstance().getMainActivityInterface().isSplitMode()){
            long currentTime = System.currentTimeMillis();
            if(currentTime - lastBackButtonTime < 2000){
                super.onBackPressedEvent();
            }else {
                Toast toast = Toast.makeText(mContext.getApplicationContext(), R.string.bb_dual_history_back_noti, Toast.LENGTH_SHORT);
                toast.show();
                lastBackButtonTime = currentTime;
            }
        }else {
            super.onBackPressedEvent();
        }
    }

    @Override
    protected void closeFullPlayer() {
        // The ticker is stopped before closing so no progress update is posted afterwards; when a
        // dual main-activity interface exists, that activity is asked to finish as well.
        stopProgressThread();
        if(DualManager.getInstance().getMainActivityInterface() != null){
            DualManager.getInstance().getMainActivityInterface().onMainRequestedFinish();
        }
        super.closeFullPlayer();
    }

    @Override
    protected void controllerViewEvent(BPBaseControllerView.CONTROLLER_EVENT event, Object obj) {
        switch (event){
            case POPUPPLAYER:
                // Stores the current position as the start time so the popup player continues from
                // the same point.
                player.getPlayerInfo().setStartTime(player.getCurrentTime());
                showPopupPlay();
                break;

            case DUAL:
                // Acts only on Android O or later; below that the event does nothing. With a dual
                // main-activity interface present, that activity is asked to finish and the
                // controller returns to single mode; otherwise, if dual is enabled, the web
                // activity is launched on the other display.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if(DualManager.getInstance().getMainActivityInterface() != null){
                        DualManager.getInstance().getMainActivityInterface().onMainRequestedFinish();
                        prepareSingleMode();
                    }else if(DualManager.getInstance().isEnableDual()){
                        Intent intent = DualVodWebActivity.getLaunchIntent(mContext, mPlayerInfo.getVod_weburl_4x(), mPlayerInfo.getVod_web_backtitle_4x(), mPlayerInfo.isCanChangeMini());
                        boolean isSuccess = DualManager.getInstance().startActivityAtDual(mContext, intent);
                        // Passes true to setDualButtonsState when the launch failed and false when
                        // it succeeded; only a success moves the controller into split mode.
                        controllerTopMenu.setDualButtonsState(!isSuccess);
                        if (!isSuccess) {
                            Toast.makeText(mContext, "스플릿모드를 사용할 수 없습니다.", Toast.LENGTH_LONG).show();
                        } else {
                            prepareSplitmode();
                        }
                    }else {
                        Toast.makeText(mContext, "스플릿모드를 사용할 수 없습니다.", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case DUAL_SWITCH:
                // Moving the app between displays is left entirely to DualManager.
                DualManager.getInstance().moveToDisplay();
                break;

            case UPLUS_TV:
                // The statistics event is sent before the login check, so it is logged for every
                // press.
                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "BB223", "", "", "", "");

                // Login type "3" gets a login popup instead: the first button closes the player
                // and opens the login page, the second does nothing.
                if(BPUserInformation.getInstance().loginType.equals("3")) {
                    BBPopupUtil.showPoupupLogin((AppCompatActivity) mContext, new BaseballCommonDialog.BaseballCommonDialogListener() {
                        @Override
                        public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean isChecked) {
                            switch (type) {
                                case BB_POPUP_BUTTON_TYPE_1:
                                    closeFullPlayer();
                                    PlayerInterface.getInstance().showLoginPage();

                                    break;
                                case BB_POPUP_BUTTON_TYPE_2:
                                    break;
                            }
                        }
                    });
                } else {
                    // The seamless request carries the VOD date, the category id as group, the
                    // content id as album and a start time.
                    BPVodInfo vodInfo = mPlayerInfo.getVodInfo();
                    String date = vodInfo.getVod_date();
                    String groupId = vodInfo.getVod_category_id();
                    String albumId = mPlayerInfo.getContentID();

                    // Start time stays "0" unless the player is playing or paused and reports a
                    // non-negative time; paused at 312 sends "312", a stopped player sends "0".
                    PlayerState currentPlayerState = controllerListener.getPlayerState();
                    String currentTime = "0";

                    if(currentPlayerState == PlayerState.PLAYER_STATE_PLAYING || currentPlayerState == PlayerState.PLAYER_STATE_PAUSE) {
                        int vodCurrentTime = controllerListener.getCurrentTime();

                        if(vodCurrentTime >= 0) {
                            currentTime = String.valueOf(vodCurrentTime);
                        }
                    }

                    String seamlessParam = new BBSeamlessParam(BBSeamlessParam.SEAMLESS_REQUEST_TYPE.VOD).vod_date(date)
                            .vod_category_id(groupId)
                            .vod_album_id(albumId)
                            .vod_start_time(currentTime)
                            .build();


                    // When the builder returns an empty string nothing is sent and no message is
                    // shown.
                    if(!BPStringUtils.isEmpty(seamlessParam)) {
                        BBSeamlessManager.sendToTv((AppCompatActivity) mContext, BPUserInformation.getInstance().getSa_id(), BPUserInformation.getInstance().getStb_mac(), seamlessParam, new BBSeamlessManager.SeamlessResultListener() {
                            @Override
                            public void onSendToTvResult(BBSeamlessManager.SEAMLESS_RESULT_TYPE resultType, NSCJoinViewModel joinViewModel) {
                                CLog.d("onSendToTvResult : " + resultType);

                                // On success local playback is paused, the ticker stopped and the
                                // controls shown. NOT_CONNECTED offers pairing (first button
                                // closes the player and opens pairing), IS_TVFREE shows an
                                // information popup, and any other result shows a failure toast.
                                if(resultType == BBSeamlessManager.SEAMLESS_RESULT_TYPE.SUCCESS) {
                                    player.setPause();
                                    stopProgressThread();
                                    showControlView(true);
                                    Toast.makeText(mContext, R.string.bb_message_seamless_joinview_success, Toast.LENGTH_SHORT).show();
                                } else {
                                    if(resultType == BBSeamlessManager.SEAMLESS_RESULT_TYPE.NOT_CONNECTED) {
                                        BBPopupUtil.showNotPaired((AppCompatActivity) mContext, new BaseballCommonDialog.BaseballCommonDialogListener() {
                                            @Override
                                            public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean isChecked) {
                                                switch (type) {
                                                    case BB_POPUP_BUTTON_TYPE_1:
                                                        PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "BB224", "", "", "", "");

                                                        closeFullPlayer();
                                                        PlayerInterface.getInstance().showPairingPage();

                                                        break;
                                                    case BB_POPUP_BUTTON_TYPE_2:
                                                        PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "BB225", "", "", "", "");
                                                        // 닫기 버튼 액션은 없음.
                                                        break;
                                                }
                                            }
                                        });
                                    } else if(resultType == BBSeamlessManager.SEAMLESS_RESULT_TYPE.IS_TVFREE) {
                                        BBPopupUtil.showPopupDialog((AppCompatActivity) mContext, "알림", R.string.bb_message_seamless_tvfree, "닫기", null, new BaseballCommonDialog.BaseballCommonDialogListener() {
                                            @Override
                                            public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean isChecked) {
                                                // 닫기 버튼 액션은 없음.
                                            }
                                        });
                                    } else {
                                        Toast.makeText(mContext, R.string.bb_message_seamless_joinview_fail, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                }

                break;

            default:
                super.controllerViewEvent(event, obj);
                break;
        }
    }

    @Override
    public void changeActivityLifeCycle(BPUtils.PLAYER_ACTIVITY_STATE state) {
        // The superclass reacts to the lifecycle change first; this class then only manages the
        // ticker and orientation.
        super.changeActivityLifeCycle(state);

        // Stopping the activity stops the ticker; starting it recomputes canChangeOrientation and
        // restarts the ticker unless playback has ended, in which case it calls
        // showControlView(false) instead.
        if(state == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP){
            stopProgressThread();
        }else if(state == BPUtils.PLAYER_ACTIVITY_STATE.STATE_START){
            /* 중앙 컨트롤 러 보여 지는 로직이 자동 회전 버튼 처리 로직임. */
            if(!(fullCommonGuideView != null || isTouchLock || isShowLoading || controllerTopMenu.isMoreButtonOpen() || controllerTopMenu.isRateButtonOpen())) {
                canChangeOrientation = true;
            } else {
                canChangeOrientation = false;
            }

            if(player!=null && player.getPlayerState() != PlayerState.PLAYER_STATE_END){
                startProgressThread();
            }else{
                showControlView(false);
            }
        }
    }

    @Override
    public void changePlayerState(int stateCode, int code) {
        // Superclass state handling is skipped while isSeeking is set; the cases below run either
        // way.
        if(!isSeeking) {
            super.changePlayerState(stateCode, code);
        }

        // stateCode is used as an ordinal of cudo.state, so a code outside its range throws
        // ArrayIndexOutOfBoundsException here. States not listed in the switch are only logged.
        final state playerState = state.values()[stateCode];
        CLog.d("BPFullPlayerVodController changePlayerState : " + playerState);

        switch (playerState) {
            case STATE_SEEK_DONE:
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The button change is posted to the UI thread; the ticker is restarted
                        // only if none is running, so an active ticker is kept.
                        controllerCenterBtn.setPlayerState(PlayerState.PLAYER_STATE_PLAYING);
                    }
                });
                if(progressThread == null) startProgressThread();
                BBMediaSessionManager.getInstance().updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);

                break;

            case STATE_VRENDER_START:
                // Render start is when the player's total time is copied to the seek bar, giving
                // it its range.
                if(controllerVodSeekbar != null) {
                    controllerVodSeekbar.setTotalTime(player.getTotalTime());
                }
                BBMediaSessionManager.getInstance().updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
                break;

            case STATE_STOP:
                // Stop ends the ticker and loading view, tells the listener, switches to the end
                // view and reports STATE_STOPPED to the media session.
                stopProgressThread();
                hideLoading();
                if(controllerListener != null) controllerListener.onStopPlayer();
                setEndView();
                BBMediaSessionManager.getInstance().updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);
                break;
        }
        CLog.d("code [ "+playerState+" ] / [ "+code+" ]");
    }

    @Override
    protected boolean setChildViewVisibility(int visibility) {
        // Child views change only when the superclass reports a change, yet this method always
        // returns true. A visible seek popup is hidden and detached, and the center button is
        // refreshed from the player state just before it becomes visible.
        if (super.setChildViewVisibility(visibility)) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(seekPopupView != null){
                        if(seekPopupView.getVisibility() == View.VISIBLE) {
                            seekPopupView.setVisibility(View.INVISIBLE);
                            removeController(seekPopupView);
                        }
                    }

                    if (controllerVodSeekbar != null) {
                        controllerVodSeekbar.setVisibility(visibility);
                    }
                    if (player != null && controllerCenterBtn != null) {
                        if(visibility == View.VISIBLE) {
                            controllerCenterBtn.setPlayerState(player.getPlayerState());
                        }

                        controllerCenterBtn.setVisibility(visibility);
                    }
                }
            });
        }

        return true;
    }

    @Override
    public void onTouchEvent(MotionEvent motion, MotionEvent motion2, int type) {
        // While locked, all touches go to the superclass and no seeking happens.
        if(isTouchLock) {
            super.onTouchEvent(motion, motion2, type);
            return;
        }
        if(type == MotionEvent.ACTION_DOWN){
            // ACTION_DOWN snapshots the position so a later swipe is measured from a fixed start.
            currntTime = player.getCurrentTime();
        }else if(type == MotionEvent.ACTION_MOVE ){
            // A vertical flick already under way is left to the superclass for the rest of the
            // gesture.
            if(isVerticalFlicking) {
                super.onTouchEvent(motion, motion2, type);
                return;
            }

            if(motion == null || motion2 == null){
                return;
            }
            // A move counts as a horizontal seek only when the x distance is at least the y
            // distance and at least 70 px; shorter moves return without reaching the superclass.
            if(Math.abs(motion.getX() - motion2.getX()) >= Math.abs(motion.getY() - motion2.getY())){
                if((motion.getX() < motion2.getX()) || (motion.getX() > motion2.getX())){
                    if(Math.abs(motion.getX() - motion2.getX()) < 70) return;

                    isHorizontalFlicking = true;
                    CLog.d("motion.e2 [ "+motion2.getX()+" ] / motion.e1 [ "+motion.getX()+" ]");
                    // The cast truncates the pixel distance before integer division by 10: a 255.7
                    // px swipe right gives +25, a 300 px swipe left gives -30. With currntTime 20,
                    // -30 is clamped to -20; near the end the offset is capped at total minus
                    // currntTime.
                    moveSeekTime = (int)(motion2.getX() - motion.getX()) / 10;

                    if(currntTime + moveSeekTime < 0) moveSeekTime = -currntTime;
                    if(currntTime + moveSeekTime > player.getTotalTime()) moveSeekTime = player.getTotalTime() - currntTime;

                    // The first qualifying move hides the other controls and attaches the popup;
                    // later moves only update its text.
                    if(seekPopupView.getVisibility() == View.INVISIBLE){
                        setChildViewVisibility(View.INVISIBLE);
                        showSeekPopup(false);
                    }
                    // A horizontal seek move returns here and is not passed to the superclass.
                    setSeekPopupValue(currntTime, moveSeekTime, false);
                    return;
                }
            }
        }else if(type == MotionEvent.ACTION_UP){
            // On lift a visible popup means a swipe seek: the target reaching or passing the end
            // is pulled back to total - 2, so with total 600 a target of 600 seeks to 598.
            isHorizontalFlicking = false;
            if(seekPopupView.getVisibility() == View.VISIBLE) {
                setChildViewVisibility(View.INVISIBLE);

                int currentTime = currntTime + moveSeekTime;
                if(currentTime >= player.getTotalTime()) currentTime = player.getTotalTime() - 2;
                player.setSeek(currentTime);
            }
        }

        // ACTION_DOWN, ACTION_UP and moves that are not horizontal seeks all reach the superclass
        // here.
        super.onTouchEvent(motion, motion2, type);
    }

    @Override
    protected void setTouchLock(boolean lock) {
        // Locking also blocks orientation changes. Locked controls are GONE; unlocking sets them
        // INVISIBLE so setChildViewVisibility can show them again.
        canChangeOrientation = !lock;

        if (lock) {
            controllerVodSeekbar.setVisibility(View.GONE);
            controllerCenterBtn.setVisibility(View.GONE);
        }else{
            controllerVodSeekbar.setVisibility(View.INVISIBLE);
            controllerCenterBtn.setVisibility(View.INVISIBLE);
        }

        // Only when isWingDevice returns true is the media-session state rebuilt: STATE_NONE while
        // locked, and the usual player-state mapping once unlocked.
        if(DualManager.getInstance().isWingDevice()) {
            BBMediaSessionManager.getInstance().initPlaybackStateBuilder();

            if(lock){
                BBMediaSessionManager.getInstance().updatePlaybackState(PlaybackStateCompat.STATE_NONE);
            }else{
                PlayerState playerState = controllerListener.getPlayerState();
                if(playerState == PlayerState.PLAYER_STATE_PLAYING)
                    BBMediaSessionManager.getInstance().updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
                else if(playerState == PlayerState.PLAYER_STATE_PAUSE)
                    BBMediaSessionManager.getInstance().updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
                else
                    BBMediaSessionManager.getInstance().updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);
            }
        }

        super.setTouchLock(lock);
    }

    @Override
    public void destroyPlayer() {
        // The ticker is stopped before the superclass tears down the player so no tick touches it
        // afterwards.
        stopProgressThread();

        super.destroyPlayer();
    }

    private void handlePlaybackButton() {
        // Playing pauses, paused resumes, ended replays, and any other state starts the player
        // with a loading view; every branch ends by showing the controls.
        if(player.getPlayerState() == PlayerState.PLAYER_STATE_PLAYING){
            player.setPause();
            stopProgressThread();
            BBMediaSessionManager.getInstance().updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
        }else if(player.getPlayerState() == PlayerState.PLAYER_STATE_PAUSE){
            player.setResume();
            startProgressThread();
            BBMediaSessionManager.getInstance().updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
        }else if(player.getPlayerState() == PlayerState.PLAYER_STATE_END){
            controllerCenterBtn.setVisibility(View.INVISIBLE);
            setDefaultTopMenu(mPlayerInfo);
            controllerTopMenu.setVisibility(View.INVISIBLE);
            if (fullListener != null) {
                // Replay restarts the first entry from 0 only when fullListener is set, but the
                // ticker is restarted either way.
                playInfoList.get(0).setStartTime(0);
                fullListener.onChangeVODPlayerInfo(playInfoList.get(0));
                controllerListener.onStartPlayer();
            }
            startProgressThread();
        }else{
            player.startPlayer();
            showLoading();
            BBMediaSessionManager.getInstance().updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
        }
        showControlView(true);
    }

    private void initFullPlayerVodLayout() {


        // The center button click goes through the same toggle as the media-session play and pause
        // callbacks.
        controllerCenterBtn = new BBVODCenterController(mContext, new BBVODCenterController.BBVODCenterListener() {
            @Override
            public void onClickPlaybackButton() {
                handlePlaybackButton();
            }
        });

        addController(controllerCenterBtn, null, null);
        controllerCenterBtn.setVisibility(View.INVISIBLE);

        /* vod seekbar */
        controllerVodSeekbar = new BPVodSeekbarController(mContext, new BPVodSeekbarController.VodSeekbarControllerListener() {
            @Override
            public void onChangeSeekStart(int currentTime) {
                // At drag start the offset is currentTime - mSeekStartTime, which is 0, and the
                // control-view timer is stopped so the controls stay up during the drag.
                mSeekStartTime = currentTime;

                showSeekPopup(false);
                stopControlViewTimer(true);
                setSeekPopupValue(mSeekStartTime, currentTime - mSeekStartTime, false);
            }

            @Override
            public void onChangeSeek(int currentTime) {
                showSeekPopup(false);
                // Each drag step shows the destination and the offset from the drag start: started
                // at 100 and now at 160, the popup shows 160 and +60.
                setSeekPopupValue(mSeekStartTime, currentTime - mSeekStartTime, false);
            }

            @Override
            public void onChangeSeekStop(int currentTime) {
                // At drag end a seek is issued only if the target differs from the player's
                // current position.
                showControlView(false);
                if(player.getCurrentTime() != currentTime){
                    player.setSeek(currentTime);
                }
            }
        });
        // The seek bar is constrained to the bottom of the controller layout.
        addController(controllerVodSeekbar, new int[]{ConstraintSet.BOTTOM}, null);
        controllerVodSeekbar.setVisibility(View.INVISIBLE);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so explicit match-parent LayoutParams are set; the popup
        // covers the whole layout once attached.
        seekPopupView = (BPBaseControllerView) inflater.inflate(R.layout.bp_view_vod_seek_popup, null);
        ViewGroup.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        seekPopupView.setLayoutParams(layoutParam);
        seekPopupView.setVisibility(View.INVISIBLE);

    }



    /**
     * Runs on progressHandler's thread for every ticker post.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            setPlayState();
        }
    };

    /**
     * The seek-bar time advances only while playing, so a paused player leaves the bar where it
     * is; the center button is synced in every state.
     */
    private void setPlayState(){
        PlayerState playState = player.getPlayerState();

        if(playState == PlayerState.PLAYER_STATE_PLAYING) {
            if(controllerVodSeekbar != null) {
                controllerVodSeekbar.setCurrentTime(player.getCurrentTime());
            }
        }

        if(controllerCenterBtn != null) {
            controllerCenterBtn.setPlayerState(playState);
        }
    }

    /**
     * The end view hides any guide, switches the center button to its end state and brings a
     * title-only top menu to the front.
     */
    private void setEndView() {
        // play view
        hideGuideView(fullCommonGuideView);

        showControlView(false);
        controllerCenterBtn.setPlayerState(PlayerState.PLAYER_STATE_END);
        controllerCenterBtn.setVisibility(View.VISIBLE);
        controllerTopMenu.setVisibleOnlyTitle(true);
        controllerTopMenu.setVisibility(View.VISIBLE);
        controllerTopMenu.bringToFront();

    }


    /**
     * After switching content this restores the full top menu for the new info and restarts the
     * ticker.
     */
    public void setChangePlayerInfo(BPPlayerInfo info){
        showControlView(true);
        controllerCenterBtn.setPlayerState(PlayerState.PLAYER_STATE_PLAYING);
        controllerTopMenu.setVisibleOnlyTitle(false);
        controllerTopMenu.setControllerInfo(info);
        setDefaultTopMenu(info);

        startProgressThread();
    }

    private void showTutorial() {

    }

    /**
     * After playback ends, orientation is never changed here regardless of the superclass.
     */
    @Override
    public boolean canChangeorientation() {
        // if player is player end, control orientation by device.
        if(controllerCenterBtn.getPlayerState() == PlayerState.PLAYER_STATE_END){
            return false;
        }else{
            return super.canChangeorientation();
        }
    }

    @Override
    protected void setDefaultTopMenu(BPPlayerInfo info) {
        super.setDefaultTopMenu(info);

        // Adds the buttons for this info on top of the superclass's default menu.
        controllerTopMenu.setButton(info);
    }


    /**
     * The popup is removed before it is added so repeated calls do not attach it twice. Exceptions
     * from either step are printed and ignored, and the popup is still made visible afterwards.
     */
    private void showSeekPopup(boolean backward) {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                controllerCenterBtn.setVisibility(View.INVISIBLE);

                try{
                    if(seekPopupView != null) removeController(seekPopupView);
                    addController(seekPopupView, new int[]{ConstraintSet.TOP, ConstraintSet.BOTTOM, ConstraintSet.LEFT, ConstraintSet.RIGHT}, null);
                }catch (Exception e){
                    e.printStackTrace();
                }

                seekPopupView.setVisibility(View.VISIBLE);
                // backward true hides the offset text on a transparent background; false shows it
                // on 0x33000000, black at 0x33 of 0xFF alpha (about 20%).
                if(backward){
                    seekPopupView.findViewById(R.id.detail_seek_move_time).setVisibility(View.GONE);
                    seekPopupView.setBackgroundColor(Color.TRANSPARENT);
                }else{
                    seekPopupView.findViewById(R.id.detail_seek_move_time).setVisibility(View.VISIBLE);
                    seekPopupView.setBackgroundColor(0x33000000);
                }
            }
        });
    }

    /**
     * With show false the playing time is currentTime + moveTime and the offset text is moveTime;
     * for 100 and -30 it shows the time for 70 and the offset -30.
     */
    private void setSeekPopupValue(final int currentTime, final int moveTime, final boolean show) {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {


                CFTextView playingTimeTxtView = (CFTextView) seekPopupView.findViewById(R.id.detail_seek_current_time);
                CFTextView moveTimeTxtView = (CFTextView) seekPopupView.findViewById(R.id.detail_seek_move_time);

                CLog.d("setSeekPopupValue : "+currentTime+" / "+moveTime+" / "+show);

                if(show){
                    playingTimeTxtView.setText(BPStringUtils.getPlayingTime(currntTime));
                    moveTimeTxtView.setText(BPStringUtils.getMoveTime(currntTime));
                }else{
                    playingTimeTxtView.setText(BPStringUtils.getPlayingTime(currentTime+moveTime));
                    moveTimeTxtView.setText(BPStringUtils.getMoveTime(moveTime));
                }
            }
        });
    }

    /**
     * Any previous ticker is stopped first; the new one is a daemon thread, so it does not keep
     * the JVM alive.
     */
    private void startProgressThread() {
        stopProgressThread();
        progressThread = new ProgressThread();
        progressThread.setDaemon(true);
        progressThread.start();
    }

    /**
     * Stopping only sets a flag; the thread notices it after its current sleep, up to about a
     * second later, but a tick already posted to the handler can still run.
     */
    private void stopProgressThread() {
        if(progressThread != null) {
            progressThread.stopThread();
            progressThread = null;
        }
    }



    @Override
    public void prepareSplitmode() {
        // Split, single and PiP preparation add no VOD-specific behaviour here; each defers to the
        // superclass.
        super.prepareSplitmode();
    }

    @Override
    public void prepareSingleMode() {
        super.prepareSingleMode();
    }

    @Override
    public void preparePipMode() {
        super.preparePipMode();
    }

    @Override
    public void onPhoneStateChanged(String state) {
        super.onPhoneStateChanged(state);

        // Plugging a headset resumes a paused player and unplugging pauses a playing one; any
        // other state is left alone in both cases.
        if("headsetPlugged".equals(state)){
            if(player.getPlayerState() == PlayerState.PLAYER_STATE_PAUSE) {
                player.setResume();
                controllerCenterBtn.setPlayerState(PlayerState.PLAYER_STATE_PLAYING);
                startProgressThread();
                BBMediaSessionManager.getInstance().updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
            }
        }else if("headsetUnPlugged".equals(state)){
            if(player.getPlayerState() == PlayerState.PLAYER_STATE_PLAYING) {
                player.setPause();
                controllerCenterBtn.setPlayerState(PlayerState.PLAYER_STATE_PAUSE);
                stopProgressThread();
                BBMediaSessionManager.getInstance().updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
            }
        }
    }

    private void checkDualVodParam(){
        // When dual is enabled but the web URL or back title is empty, the dual button is
        // disabled, because the DUAL event builds its launch intent from both values.
        if(DualManager.getInstance().isEnableDual() && mPlayerInfo != null){
            if(BPStringUtils.isEmpty(mPlayerInfo.getVod_weburl_4x()) || BPStringUtils.isEmpty(mPlayerInfo.getVod_web_backtitle_4x())){
                controllerTopMenu.setUseDualButton(false);
            }
        }
    }

    /**
     * Ticker that sleeps 1000 ms, checks the stop flag, then posts one progress update; an
     * interrupt is only printed and the loop continues, so it stops only through stopThread.
     */
    private class ProgressThread extends Thread {

        /**
         * Volatile so a write from stopThread on another thread is seen by the loop.
         */
        volatile boolean isStop;

        @Override
        public void run() {
            while(isStop == false){
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(isStop) break;
                progressHandler.post(progressRunnable);
            }
        }

        public void stopThread(){
            isStop = true;
        }

    }

}
