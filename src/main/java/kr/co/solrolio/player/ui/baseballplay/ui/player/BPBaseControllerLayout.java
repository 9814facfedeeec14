/*
 * Hosts the on-screen player controls for one player mode and relays events between them and the
 * playback layer. setController picks and builds a controller for the given mode, then applies
 * extra setup: omniview or long timemachine entry, dual-screen split mode, and the window's
 * display-cutout mode. The public methods pass host events (lifecycle, errors, back key, PCM
 * audio, brightness, S Pen, fold changes) down to the controller. Most of them return early while
 * the controller is null, which is the case before setController and after destroyPlayer. The
 * controller calls back through three listener objects, which forward playback commands to
 * BPPlayerLayout (mostly its player view 0) and mode or state changes to the
 * BaseControllerLayoutListener.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.CLog;

import java.util.ArrayList;

import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.dual.DualMainActivity;
import kr.co.solrolio.player.ui.baseballplay.dual.DualVodWebActivity;
import kr.co.solrolio.player.ui.baseballplay.manager.seamless.BBSeamlessUtil;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.service.BBAudioService;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPCommonController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPFullPlayerCommonController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPFullPlayerLiveController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPFullPlayerTimemachineController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPFullPlayerVodController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPMiniPlayerCardController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPMiniPlayerCommonController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPMiniPlayerLiveController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPMiniPlayerTimemachineController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPMiniPlayerVodController;

/**
 * The controller and the player layout never refer to each other directly; every exchange between
 * them goes through the listener fields below.
 */
public class BPBaseControllerLayout extends ConstraintLayout {

    /**
     * Replaced by setController. setController later casts it to Activity, so it must be an
     * Activity by then.
     */
    private Context context;
    private BPPlayerLayout playerLayout;
    /**
     * Holds the mode after normalisation, so FULL_LIVE_OMNIVIEW and FULL_TIMEMACHINE_LONGTIME are
     * stored as FULL_LIVE. hideNavigation, changeFoldingUnFolding and changeScreenSize treat null
     * here as "setController not yet called".
     */
    private PlayerInterface.PLAYER_MODE playerMode;

    /**
     * Null until setController builds one, and null again after destroyPlayer. Most dispatch
     * methods switch on controller.playerMode rather than on their own playerMode argument.
     */
    public BPCommonController controller;

    /**
     * May be null. Every forwarding call checks it and falls back to a default: false, -1 or no
     * action.
     */
    private BaseControllerLayoutListener layoutListener;


    public BPBaseControllerLayout(Context context) {
        super(context);
        this.context = context;
    }

    public BPBaseControllerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BPBaseControllerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * ConstraintLayout resolves constraints by view id, so any child added without an id gets a
     * generated one. This keeps constraints that refer to it working.
     */
    @Override public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        if((child != null) && (child.getId() == View.NO_ID)) {
            child.setId(View.generateViewId());
        }
    }

    /**
     * Removes every child except BPBaseAdLayout instances. Each pass removes the first non-ad
     * child and then rescans from index 0, because a removal shifts the later indices. The loop
     * ends when a full pass finds only ad layouts, that is when i reaches count. For example, with
     * children [ad, a, b], pass 1 removes a, pass 2 removes b, and pass 3 sees count 1 with i = 1,
     * so it stops. With no children, count and i are both 0 and it stops at once.
     */
    public void removeAllViews() {
        boolean endLoop = false;
        while(!endLoop) {
            int count = getChildCount();
            int i = 0;
            for(i = 0; i < count;i++) {
                View child = getChildAt(i);

                if(child instanceof BPBaseAdLayout) {
                } else {
                    removeView(child);
                    break;
                }
            }

            if(i == count) {
                endLoop = true;
            }
        }
    }

    /**
     * arrPlayerInfo must hold at least one entry for the FULL_VOD reuse, omniview,
     * long-timemachine and split-mode paths, which all read element 0. data is used only by
     * FULL_TIMEMACHINE, and isMute only by the mini controllers.
     */
    public void setController(Context context, BPPlayerLayout playerLayout, PlayerInterface.PLAYER_MODE playerMode, ArrayList<BPPlayerInfo> arrPlayerInfo, Object data, boolean isMute, BaseControllerLayoutListener layoutListener) {
        this.context = context;
        this.playerLayout = playerLayout;
        this.layoutListener = layoutListener;

        this.playerMode = playerMode;

        // Switches on the parameter, not on the field, so the original mode still selects the case
        // before the field is rewritten.
        switch (playerMode) {
            case FULL_LIVE_MULTI:
            case FULL_LIVE:
            case FULL_LIVE_OMNIVIEW:
            case FULL_LIVE_SPECIAL:
            case FULL_LIVE_SPECIAL2:
            case FULL_TIMEMACHINE_LONGTIME:
                setBackgroundColor(Color.TRANSPARENT);

                // The omniview and long timemachine modes reuse the live controller as plain
                // FULL_LIVE. Their special views are opened after construction, further down.
                if (this.playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_OMNIVIEW ||
                        this.playerMode == PlayerInterface.PLAYER_MODE.FULL_TIMEMACHINE_LONGTIME){
                    this.playerMode = PlayerInterface.PLAYER_MODE.FULL_LIVE;
                }

                controller = new BPFullPlayerLiveController(context, this, arrPlayerInfo, this.playerMode, controllerListener, fullListener);
                // Only the live-type full controllers are told to show their controls immediately.
                controller.showControlView(true);
                break;
            case FULL_VOD:
                setBackgroundColor(Color.TRANSPARENT);
                // A VOD controller left over from an earlier call is kept and only receives the
                // first info entry. Any other controller type is replaced by a new VOD controller.
                if(controller != null && controller instanceof BPFullPlayerVodController) {
                    ((BPFullPlayerVodController)controller).setChangePlayerInfo(arrPlayerInfo.get(0));
                } else {
                    controller = new BPFullPlayerVodController(context, this, arrPlayerInfo, playerMode, controllerListener, fullListener);
                }
                break;
            case FULL_TIMEMACHINE:
                setBackgroundColor(Color.TRANSPARENT);

                // setInitData runs before initLayout, so the layout is built from the data passed
                // in.
                controller = new BPFullPlayerTimemachineController(context, this, arrPlayerInfo, playerMode, controllerListener, fullListener);
                ((BPFullPlayerTimemachineController)controller).setInitData(data);
                ((BPFullPlayerTimemachineController)controller).initLayout();
                break;
            case MINI_LIVE:
            case MINI_LIVE_SPECIAL2:
                // Mini controllers get miniListener instead of fullListener and take the caller's
                // mute state. Unlike the full branches, these leave the background untouched.
                controller = new BPMiniPlayerLiveController(context, this,arrPlayerInfo, playerMode, controllerListener, miniListener);
                ((BPMiniPlayerCommonController)controller).setMute(isMute);
                break;
            case MINI_VOD:
                controller = new BPMiniPlayerVodController(context, this,arrPlayerInfo, playerMode, controllerListener, miniListener);
                ((BPMiniPlayerCommonController)controller).setMute(isMute);
                break;
            case MINI_VOD_CARD:
                controller = new BPMiniPlayerCardController(context, this,arrPlayerInfo, playerMode, controllerListener, miniListener);
                ((BPMiniPlayerCommonController)controller).setMute(isMute);
                break;
            case MINI_TIMEMACHINE:
                controller = new BPMiniPlayerTimemachineController(context, this,arrPlayerInfo, playerMode, controllerListener, miniListener);
                ((BPMiniPlayerCommonController)controller).setMute(isMute);
                break;
            // An unlisted mode builds nothing, so controller keeps whatever it held before this
            // call, possibly null.
            default:
                break;
        }

        // Tests the parameter, because the field already reads FULL_LIVE for omniview and long
        // timemachine.
        if(playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_OMNIVIEW) {
            // When dual mode is enabled, omniview is instead handed to the split-mode launch
            // below, with WITH_OMNIVIEW set.
            if(!DualManager.getInstance().isEnableDual()) {
                String omniviewPosition = arrPlayerInfo.get(0).getOmniviewPosition();
                int sinkviewIndex = 0;

                if (!BPStringUtils.isEmpty(omniviewPosition)) {
                    // A non-empty omniview position is turned into a sink view index and opens
                    // that sink view directly. An empty one opens the general omniview controller.
                    sinkviewIndex = BBSeamlessUtil.getSinkviewIndex(omniviewPosition);
                    ((BPFullPlayerLiveController) controller).showSinkViewControllerFromSeamless(sinkviewIndex);
                } else {
                    ((BPFullPlayerLiveController) controller).showOmniViewControllerFromSeamless();
                }
            }
        } else if(playerMode == PlayerInterface.PLAYER_MODE.FULL_TIMEMACHINE_LONGTIME){
            ((BPFullPlayerLiveController) controller).showTimemachineFromSeamless(arrPlayerInfo.get(0).getTimemachineLongStarttime());
        }

        // ========= dual 관련
        if( playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE ||
            playerMode == PlayerInterface.PLAYER_MODE.FULL_VOD   ||
            playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_OMNIVIEW ||
            playerMode == PlayerInterface.PLAYER_MODE.FULL_TIMEMACHINE_LONGTIME ){
            // The dual button stays usable, and no split screen is started, if dual is off or the
            // audio service is running or about to launch.
            if(!DualManager.getInstance().isEnableDual() || BBAudioService.mIsRunning || BBAudioService.willLaunchAudioMode) {
                ((BPFullPlayerCommonController) controller).setDualButtonState(true);
            } else {
                ((BPFullPlayerCommonController) controller).prepareSplitmode();
                // The field's mode is passed on, so FULL_LIVE_OMNIVIEW reaches the launcher as
                // FULL_LIVE with isWithOmniview true. FULL_TIMEMACHINE_LONGTIME also arrives as
                // FULL_LIVE, with the flag false.
                boolean isWithOmniview = (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_OMNIVIEW);
                showSplitModeWithFullplayer(this.playerMode, arrPlayerInfo, isWithOmniview);
            }
        }

        // ========= display cutout 관련
        if(controller instanceof BPFullPlayerCommonController){
            // Throws ClassCastException if context is not an Activity.
            Activity act = (Activity) context;
            WindowManager.LayoutParams lp = act.getWindow().getAttributes();
            // layoutInDisplayCutoutMode exists only from API 28 (P). Full-screen controllers use
            // NEVER, so content stays out of the cutout area. Other controllers use DEFAULT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            }
            // The attributes are written back on every API level. Below P they are written
            // unchanged.
            act.getWindow().setAttributes(lp);
        } else {
            Activity act = (Activity) context;
            WindowManager.LayoutParams lp = act.getWindow().getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            }
            act.getWindow().setAttributes(lp);
        }
    }

    /**
     * The playerMode argument is only null-checked. The lifecycle state goes to whatever
     * controller is current.
     */
    public void changeActivityState(PlayerInterface.PLAYER_MODE playerMode, BPUtils.PLAYER_ACTIVITY_STATE actState) {

        if (controller == null) {
            return;
        }
        if (playerMode == null) {
            return;
        }
        controller.changeActivityLifeCycle(actState);
    }


    public void changePlayerState(int playerState, int msgCode) {

        if (controller == null) {
            return;
        }
        controller.changePlayerState(playerState, msgCode);
    }

    public void setPlayerECPErrorEvent(String ecpCode, String errorMessage) {

        if (controller == null) {
            return;
        }
        controller.setECPErrorEvent(ecpCode, errorMessage);
    }

    /**
     * Only live full controllers (FULL_LIVE, FULL_LIVE_MULTI) receive PCM data, and only on API
     * 21+. Every other mode drops it. The data flows only after setCallbackPcmEvent has enabled it
     * on player view 0.
     */
    public void onPCMEvent(PlayerInterface.PLAYER_MODE playerMode, int sendType, int sampleRate, int bitCount, int channels, long currentPts, long dataPts, byte[] pcmData) {

        if (controller == null) {
            return;
        }
        if (playerMode == null) {
            return;
        }

        switch (controller.playerMode) {
            case FULL_LIVE_MULTI:
            case FULL_LIVE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((BPFullPlayerLiveController) controller).onPCMEvent(sendType, sampleRate, bitCount, channels, currentPts, dataPts, pcmData);
                }
                break;
        }
    }

    /**
     * The outcome depends on both the controller's mode and the error type. In live-type full
     * modes, an EPG subview error goes to the controller, a null URL drops to mini mode, and any
     * other error is ignored. In VOD and timemachine full modes, every error drops to mini mode.
     * In mini modes other than MINI_VOD_CARD, the controller shows its error view.
     */
    public void setPlayerViewError(PlayerInterface.PLAYER_MODE playerMode, BPPlayerView.PLAYERVIEW_ERROR_TYPE errorType) {

        if (controller == null) {
            return;
        }
        if (playerMode == null) {
            return;
        }

        CLog.d("BPBaseControllerLayout setPlayerViewError : mode - " + playerMode + " / errorType - " + errorType);
        switch (controller.playerMode) {
            case FULL_LIVE_MULTI:
            case FULL_LIVE:
            case FULL_LIVE_OMNIVIEW:
            case FULL_TIMEMACHINE_LONGTIME:
                if (errorType == BPPlayerView.PLAYERVIEW_ERROR_TYPE.ERROR_SUBVIEW_EPG) {
                    ((BPFullPlayerLiveController) controller).setPlayerViewError(errorType);
                } else if (errorType == BPPlayerView.PLAYERVIEW_ERROR_TYPE.ERROR_URL_IS_NULL) {
                    if (layoutListener != null) {
                        // false is passed as isVodEnd, since this switch to mini mode comes from
                        // an error rather than the end of a VOD.
                        layoutListener.onChangePlayerMiniMode(false);
                    }
                }
                break;
            case FULL_VOD:
            case FULL_TIMEMACHINE:
                if (layoutListener != null) {
                    layoutListener.onChangePlayerMiniMode(false);
                }
                break;
            case MINI_LIVE:
            case MINI_LIVE_SPECIAL2:
            case MINI_VOD:
            case MINI_TIMEMACHINE:
                ((BPMiniPlayerCommonController) controller).setMiniPlayerErrorView();
                break;
            default:
                break;
        }

    }

    /**
     * Only FULL_LIVE and FULL_LIVE_MULTI controllers take the isCloseFull flag. For any other mode
     * it is dropped.
     */
    public void setIsPopupPlayStart(PlayerInterface.PLAYER_MODE playerMode, boolean isCloseFull) {

        if (controller == null) {
            return;
        }
        if (playerMode == null) {
            return;
        }

        switch (controller.playerMode) {
            case FULL_LIVE_MULTI:
            case FULL_LIVE:
                ((BPFullPlayerLiveController) controller).isCloseFull = isCloseFull;
                break;
            default:
                break;
        }
    }

    /**
     * Only the full modes other than the chatting ones react. Mini modes ignore system UI
     * visibility.
     */
    public void onSystemUiVisibilityChange() {

        if (controller == null) {
            return;
        }
        switch (controller.playerMode) {
            case FULL_LIVE_MULTI:
            case FULL_LIVE:
            case FULL_LIVE_OMNIVIEW:
            case FULL_LIVE_SPECIAL:
            case FULL_LIVE_SPECIAL2:
            case FULL_VOD:
            case FULL_TIMEMACHINE:
                controller.onSystemUiVisibilityChange();
                break;
            case FULL_LIVE_CHATTING:
                break;
            case MINI_LIVE:
                break;
            case MINI_LIVE_SPECIAL2:
                break;
            case MINI_VOD:
                break;
            case MINI_VOD_CARD:
                break;
            case MINI_TIMEMACHINE:
                break;
            default:
                break;
        }
    }

    public void onSystemBrightnessChanged(String brightnessType) {

        if (controller == null) {
            return;
        }
        controller.onSystemBrightnessChanged(brightnessType);
    }

    /**
     * Every full mode, the chatting ones included, hands the back key to its controller. Mini
     * modes consume it without action.
     */
    public void backPressed(PlayerInterface.PLAYER_MODE playerMode) {

        if (controller == null) {
            return;
        }
        if (playerMode == null) {
            return;
        }

        switch (controller.playerMode) {
            case FULL_LIVE_MULTI:
            case FULL_LIVE:
            case FULL_LIVE_OMNIVIEW:
            case FULL_LIVE_SPECIAL:
            case FULL_LIVE_SPECIAL2:
            case FULL_VOD:
            case FULL_TIMEMACHINE:
            case FULL_LIVE_CHATTING:
            case FULL_LIVE_FRIEND_CHATTING:
                controller.onBackPressedEvent();
                break;
            case MINI_LIVE:
                break;
            case MINI_LIVE_SPECIAL2:
                break;
            case MINI_VOD:
                break;
            case MINI_VOD_CARD:
                break;
            case MINI_TIMEMACHINE:
                break;
            default:
                break;
        }
    }


    /**
     * Clearing the field turns later calls into no-ops until setController runs again.
     */
    public void destroyPlayer() {

        if (controller == null) {
            return;
        }
        controller.destroyPlayer();
        controller = null;
    }


    /**
     * The controller is not null-checked here, so this may only be called between setController
     * and destroyPlayer. The playerMode argument is unused.
     */
    public void changeControllerPlayInfo(PlayerInterface.PLAYER_MODE playerMode, BPPlayerInfo arrPlayerInfo) {

        controller.changePlayerInfo(arrPlayerInfo);
    }


    /**
     * Volume keys reach the controller only in mini modes. Full controllers are not told.
     */
    public void volumeKeyDownMiniPlayer(PlayerInterface.PLAYER_MODE playerMode, String action) {

        if (playerMode == null) {
            return;
        }
        if (controller == null) {
            return;
        }

        switch (controller.playerMode) {
            case MINI_LIVE:
            case MINI_LIVE_SPECIAL2:
            case MINI_VOD:
            case MINI_VOD_CARD:
            case MINI_TIMEMACHINE:
                controller.volumeKeyDownMiniPlayer(action);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false when there is no controller; otherwise the controller decides.
     */
    public boolean canChangeSensor() {
        if(controller != null) {
            return controller.canChangeorientation();
        } else {
            return false;
        }
    }

    /**
     * Unlike backPressed, the null check is on the stored mode field, so it returns early until
     * setController has run.
     */
    public void hideNavigation() {
        if(controller == null) return;
        if (playerMode == null) return;

        switch (controller.playerMode) {
            case FULL_LIVE_MULTI:
            case FULL_LIVE:
            case FULL_LIVE_OMNIVIEW:
            case FULL_LIVE_SPECIAL:
            case FULL_LIVE_SPECIAL2:
            case FULL_VOD:
            case FULL_TIMEMACHINE:
            case FULL_LIVE_FRIEND_CHATTING:
                controller.setNavigation();
                break;
            case FULL_LIVE_CHATTING:
                break;
            case MINI_LIVE:
                break;
            case MINI_LIVE_SPECIAL2:
                break;
            case MINI_VOD:
                break;
            case MINI_VOD_CARD:
                break;
            case MINI_TIMEMACHINE:
                break;
            default:
                break;
        }
    }

    /*
        galaxy S펜 이벤트 전달
             */
    public void spenEvent(String event){
        // Passed through unchanged, whatever the mode.
        if(controller != null) controller.onSPenEvent(event);
    }

    public void initBrightnessSystem() {
        if (controller != null) {
            controller.setBrigtnessSystem();
        }
    }

    /**
     * Returns early until setController has stored a mode.
     */
    public void changeFoldingUnFolding() {
        if (controller == null) return;
        if (playerMode == null) return;

        controller.changeFoldableFoldingUnFolding();
    }

    public void changeScreenSize() {
        if (controller == null) return;
        if (playerMode == null) return;

        controller.changeScreenSize();
    }

    /****************************
     * Listener
     ****************************/
    private BPCommonController.CommonControllerListener controllerListener = new BPCommonController.CommonControllerListener() {
        // controllerListener goes to every controller built in setController. Because it is a
        // field initialiser, it exists before any constructor body runs. Its calls go to
        // playerLayout or layoutListener, whichever the event needs, and return neutral defaults
        // when those are null.
        @Override
        public void onPopupPlayer() {
            if (layoutListener != null) {
                layoutListener.onPopupPlayer();
            }
        }

        // Replaces the play infos held by the player layout.
        @Override
        public void onChangePlayInfos(ArrayList<BPPlayerInfo> arrInfo) {

            if (playerLayout != null) {
                playerLayout.setPlayInfos(arrInfo);
            }
        }

        // Starting playback also clears the host's user-stop flag, so later resume logic does not
        // treat the player as stopped by the user.
        @Override
        public void onStartPlayer() {

            if (playerLayout != null) {
                playerLayout.startPlayer();
            }

            if (layoutListener != null) {
                layoutListener.setIsUserStop(false);
            }
        }

        @Override
        public void onStopPlayer() {

            if (playerLayout != null) {
                playerLayout.stopPlayer();
            }
        }

        // Returns the player layout's result, or -1 when there is no layout.
        @Override
        public int onPausePlayer() {

            if (playerLayout != null) {
                return playerLayout.setPause();
            }
            return -1;
        }

        // The user-stop flag is cleared before resuming, even when no player layout exists.
        @Override
        public int onResumePlayer() {

            if (layoutListener != null) {
                layoutListener.setIsUserStop(false);
            }

            if (playerLayout != null) {
                return playerLayout.setResume();
            }
            return -1;
        }

        // May return null when there is no layout. Callers must check.
        @Override
        public BPPlayerView getPlayerView(int playerViewIndex) {

            if (playerLayout != null) {
                return playerLayout.getPlayerView(playerViewIndex);
            }
            return null;
        }

        @Override
        public void onChangeMute(boolean isMute) {

            if (layoutListener != null) {
                layoutListener.onChangeMuteState(isMute);
            }
        }

        @Override
        public void onTimemachine(boolean isTimemachine, String contentId
                , String url1, String url2, String url3, String ipv6Url1, String ipv6Url2, String ipv6Url3, int playTime) {

            // Extra values ride inside the existing string parameters, each pair joined with '|'.
            // For example, url1 "u1" and ipv6Url1 "v1" become "u1|v1"; url2 pairs with ipv6Url2
            // and url3 with ipv6Url3. Player view 0 must exist here, because it is not
            // null-checked.
            String playUrl1 = url1 + "|" + ipv6Url1;
            String playUrl2 = url2 + "|" + ipv6Url2;
            String playUrl3 = url3 + "|" + ipv6Url3;
            if (playerLayout != null) {
                playerLayout.getPlayerView(0).setTimemachine(isTimemachine, contentId, playUrl1, playUrl2, playUrl3, playTime);
            }
        }

        // Zaps player view 0, which, as in onTimemachine, is not null-checked.
        @Override
        public void onZapping(BPPlayerInfo playerInfo) {

            if (playerLayout != null) {
                playerLayout.getPlayerView(0).zapping(playerInfo);
            }
        }

        // Reports IDLE when there is no layout to ask.
        @Override
        public BPPlayerView.PlayerState getPlayerState() {

            if (playerLayout != null) {
                return playerLayout.getPlayerState();
            }
            return BPPlayerView.PlayerState.PLAYER_STATE_IDLE;
        }

        // -1 stands for "unknown" when there is no layout, here and in getCurrentTime and
        // onSeekPlayer.
        @Override
        public int getTotalTime() {

            if (playerLayout != null) {
                return playerLayout.getTotalTime();
            }
            return -1;
        }

        @Override
        public int getCurrentTime() {

            if (playerLayout != null) {
                return playerLayout.getCurrentTime();
            }
            return -1;
        }

        @Override
        public int onSeekPlayer(int seekTime) {

            if (playerLayout != null) {
                return playerLayout.setSeek(seekTime);
            }
            return -1;
        }

        // Switches on the stored, normalised mode. Full live, VOD and timemachine modes let the
        // host draw the background. Every other mode (special, chatting, mini) sets its own: the
        // full-screen image drawable, or transparent.
        @Override
        public void onChangeBackgroundImage(boolean isBackgroundImage) {

            CLog.d("########Background : " + isBackgroundImage + " / " + playerMode);
            switch (playerMode) {
                case FULL_LIVE_MULTI:
                case FULL_LIVE:
                case FULL_LIVE_OMNIVIEW:
                case FULL_VOD:
                case FULL_TIMEMACHINE:
                    if (layoutListener != null) {
                        layoutListener.onChangeBackgroundImage(isBackgroundImage);
                    }
                    break;
                default:
                    if (isBackgroundImage) {
                        CLog.d("########Background : setBackground image controllerlayout");
                        setBackground(ContextCompat.getDrawable(context, R.drawable.us_bg_full_img));
                    } else {
                        CLog.d("########Background : setBackground black color controllerlayout");
                        setBackgroundColor(Color.TRANSPARENT);
                    }
                    break;
            }
        }

        // Without a host listener the player is never treated as user-stopped.
        @Override
        public boolean isUserStop() {

            if (layoutListener != null) {
                return layoutListener.getIsUserStop();
            }
            return false;
        }

        // Returns the host's web-stop flag, or false when there is no listener.
        @Override
        public boolean isWebStop() {

            if (layoutListener != null) {
                return layoutListener.getWebStop();
            }
            return false;
        }

        // Background and foreground transitions go to the player layout. Returning to the
        // foreground also clears the user-stop flag.
        @Override
        public void onAppBackground() {

            if (playerLayout != null) {
                playerLayout.appBackground();
            }
        }

        @Override
        public void onAppForeground() {

            if (playerLayout != null) {
                playerLayout.appForeground();
            }

            if (layoutListener != null) {
                layoutListener.setIsUserStop(false);
            }
        }

        @Override
        public void onChangePlayerSizeType(int sizeType) {
            if (playerLayout != null) {
                playerLayout.setPlayerViewSizeType(sizeType);
            }
        }

        @Override
        public void onExpand() {
            if (layoutListener != null) {
                layoutListener.onExpand();
            }
        }

        @Override
        public void onCollapse() {
            if (layoutListener != null) {
                layoutListener.onCollapse();
            }
        }

        // Each of the four cue events returns the host's answer, or false when there is no
        // listener.
        @Override
        public boolean onPlayerPrepareCueOut() {
            if (layoutListener != null) {
                return layoutListener.onPrepareCueOut();
            }
            return false;
        }

        @Override
        public boolean onPlayerCueOut() {
            if (layoutListener != null) {
                return layoutListener.onCueOut();
            }
            return false;
        }

        @Override
        public boolean onPlayerPrepareCueIn() {
            if (layoutListener != null) {
                return layoutListener.onPrepareCueIn();
            }
            return false;
        }

        @Override
        public boolean onPlayerCueIn() {
            if (layoutListener != null) {
                return layoutListener.onCueIn();
            }
            return false;
        }

        @Override
        public void onControllerVisibleChanged() {
            if (layoutListener != null) {
                layoutListener.onControllerVisibleChanged();
            }
        }
    };


    /**
     * Passed only to full-mode controllers. Nearly all its calls act on player view 0, and are
     * skipped when the layout or that view is missing.
     */
    private BPFullPlayerCommonController.FullControllerListener fullListener = new BPFullPlayerCommonController.FullControllerListener() {
        @Override
        public void onChangePlayerMiniMode(boolean isVodEnd) {

            if (layoutListener != null) {
                layoutListener.onChangePlayerMiniMode(isVodEnd);
            }
        }

        @Override
        public void onChangeQuality(CudoPlayerController.PlayerQuality quality) {

            if (playerLayout != null) {

                if (playerLayout.getPlayerView(0) != null) {
                    playerLayout.getPlayerView(0).setQuality(quality);
                }
            }
        }


        // The audio track change always targets player view index 0.
        @Override
        public void onChangeAudioTrack(int outPid) {
            if (playerLayout != null) {
                playerLayout.setAudioTrackPid(0, outPid);
            }
        }

        // Selects the player at the given index in the layout.
        @Override
        public void onChangeMuteForMultiview(int position) {
            if (playerLayout != null) {
                playerLayout.setSelectedIndex(position);
            }
        }

        // A VOD info change passes -1 as the position. The omniview variant below passes the
        // chosen position instead.
        @Override
        public void onChangeVODPlayerInfo(BPPlayerInfo playerInfo) {

            if (playerLayout != null) {

                if (playerLayout.getPlayerView(0) != null) {
                    playerLayout.getPlayerView(0).setPlayInfo(playerInfo, null, false, -1);
                }
            }
        }

        @Override
        public void onChangeOmniviewPlayerInfo(BPPlayerInfo playerInfo, int m_position) {

            if (playerLayout != null) {

                if (playerLayout.getPlayerView(0) != null) {
                    playerLayout.getPlayerView(0).setPlayInfo(playerInfo, null, false, m_position);
                }
            }
        }

        // Returns -1 when either the layout or player view 0 is missing; otherwise it returns the
        // view's own result.
        @Override
        public int onStartSubPlayerView() {
            if (playerLayout != null) {
                if (playerLayout.getPlayerView(0) != null) {
                    return playerLayout.getPlayerView(0).startSubViewPlayer();
                }
                return -1;
            }
            return -1;
        }

        @Override
        public void onStopSubPlayerView() {
            if (playerLayout != null) {
                if (playerLayout.getPlayerView(0) != null) {
                    playerLayout.getPlayerView(0).stopSubViewPlayer();
                }
            }
        }

        @Override
        public void setSubSurfaceview(Object subPlayerSurface, Object sinkSurface1, Object sinkSurface2, Object sinkSurface3) {

            if (playerLayout != null) {
                if (playerLayout.getPlayerView(0) != null) {
                    playerLayout.getPlayerView(0).setSubSurfaceView(subPlayerSurface, sinkSurface1, sinkSurface2, sinkSurface3);
                }
            }
        }

        // Turns PCM delivery on player view 0 on or off. That delivery is what later reaches
        // onPCMEvent.
        @Override
        public void setCallbackPcmEvent(boolean isCallback) {

            if (playerLayout != null) {
                if (playerLayout.getPlayerView(0) != null) {
                    playerLayout.getPlayerView(0).setCallbackPcm(isCallback);
                }
            }
        }

        // Falls back to automatic quality when there is no player view to ask.
        @Override
        public CudoPlayerController.PlayerQuality getLiveQuality() {
            if (playerLayout != null) {
                if (playerLayout.getPlayerView(0) != null) {
                    return playerLayout.getPlayerView(0).getLiveQuality();
                }
            }
            return CudoPlayerController.PlayerQuality.PLAYER_QUALITY_AUTO;
        }

        @Override
        public void onChangeRate(float rate) {
            if (playerLayout != null) {
                if (playerLayout.getPlayerView(0) != null) {
                    playerLayout.getPlayerView(0).setRate(rate);
                }
            }
        }
    };

    /**
     * Passed only to mini controllers in setController.
     */
    private BPMiniPlayerCommonController.MiniPlayerListener miniListener = new BPMiniPlayerCommonController.MiniPlayerListener() {
        @Override
        public void onChangePlayerFullMode(boolean isOmniviewMode) {
            // The mini controller is destroyed before the host switches to full mode, but the
            // field is not cleared here. The host is expected to call setController again.
            controller.destroyPlayer();
            if (layoutListener != null) {
                layoutListener.onChangePlayerFullMode(isOmniviewMode);
            }
        }

        // Marks playback on player view 0 as ended.
        @Override
        public void onEndPlaying() {
            if (playerLayout != null) {
                if (playerLayout.getPlayerView(0) != null) {
                    playerLayout.getPlayerView(0).setPlayerStateEnd();
                }
            }
        }
    };

    /**
     * Acts only on API 26+ and only for FULL_LIVE or FULL_VOD. Callers pass the normalised mode,
     * so omniview and long timemachine arrive as FULL_LIVE.
     */
    private void showSplitModeWithFullplayer(final PlayerInterface.PLAYER_MODE playerMode, final ArrayList<BPPlayerInfo> arrPlayerInfo, final boolean withOmniview){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE || playerMode == PlayerInterface.PLAYER_MODE.FULL_VOD)) {

            Handler handler = new Handler(Looper.getMainLooper());
            // The work is posted to the main looper, so it runs after the current message, that is
            // after setController has returned. It re-checks dual state and controller type at
            // that time.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The controller may have been replaced or cleared in the meantime, so its
                    // type is checked again before the cast.
                    if(!(controller instanceof BPFullPlayerCommonController)){
                        CLog.e("controller is not instanceof BPFullPlayerCommonController");
                        return;
                    }

                    BPFullPlayerCommonController c = (BPFullPlayerCommonController)controller;

                    // Dual mode may have been turned off since the post. In that case the
                    // controller falls back to single mode and re-enables the dual button.
                    if(DualManager.getInstance().isEnableDual()) {
                        c.prepareSplitmode();
                        BPPlayerInfo info = arrPlayerInfo.get(0);
                        Intent intent = null;
                        switch (playerMode) {
                            case FULL_LIVE:
                                // Live content opens the dual main screen for the content id and
                                // carries the omniview flag as an extra.
                                intent = DualMainActivity.getLaunchIntent(context, info.getContentID());
                                intent.putExtra("WITH_OMNIVIEW", withOmniview);
                                break;
                            case FULL_VOD:
                                // VOD needs both the web URL and the back title. If either is
                                // empty, it reverts to single mode and nothing is launched.
                                if(TextUtils.isEmpty(info.getVod_web_backtitle_4x()) || TextUtils.isEmpty(info.getVod_weburl_4x()) ){
                                    c.prepareSingleMode();
                                    return;
                                }
                                intent = DualVodWebActivity.getLaunchIntent(context, info.getVod_weburl_4x() , info.getVod_web_backtitle_4x(), info.isCanChangeMini() );
                                break;
                        }
                        // After launching on the second screen, the dual button is disabled.
                        DualManager.getInstance().startActivityAtDual(context, intent);
                        c.setDualButtonState(false);
                    } else {
                        c.prepareSingleMode();
                        c.setDualButtonState(true);
                    }

                }
            });
        }
    }

    /**
     * The collapse, expand, popup, ad-finish and phone-state notices below are no-ops when no
     * controller exists.
     */
    public void prepareCollapse() {
        if (controller == null) return;
        controller.onPrepareCollapse();
    }

    public void prepareExpand() {
        if (controller == null) return;
        controller.onPrepareExpand();
    }

    public void preparePopupPlay() {
        if (controller == null) return;
        controller.prepareLegacyPopupPlay();
    }

    public void adFinish() {
        if (controller == null) return;
        controller.onAdEvent_finished();
    }

    public void onPhoneStateChanged(String state) {
        if (controller == null) return;
        controller.onPhoneStateChanged(state);
    }

    /**
     * Implemented by the host. Receives the mode switches, mute and background changes, and cue
     * events coming from the controller, and holds the user-stop and web-stop flags that
     * controllers query.
     */
    public interface BaseControllerLayoutListener{

        void onPopupPlayer();

        void onChangePlayerFullMode(boolean isOmniviewMode);

        void onChangePlayerMiniMode(boolean isVodEnd);

        void onChangeMuteState(boolean isMute);

        void onChangeBackgroundImage(boolean isBgImage);


        /**
         * setIsUserStop(false) is called on start, resume and app foreground. Nothing here sets it
         * to true.
         */
        boolean getIsUserStop();

        void setIsUserStop(boolean stop);

        boolean getWebStop();

        void onExpand();

        void onCollapse();

        /**
         * The four cue calls return booleans that go straight back to the controller as its
         * answer.
         */
        boolean onPrepareCueOut();

        boolean onCueOut();

        boolean onPrepareCueIn();

        boolean onCueIn();

        void onControllerVisibleChanged();
    }
}
