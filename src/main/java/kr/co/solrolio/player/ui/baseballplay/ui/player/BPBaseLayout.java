package kr.co.solrolio.player.ui.baseballplay.ui.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.fensatra.baseball_common.DeviceManager.ARGlassManager;
import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BBPopupUtil;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.bridgemodel.BBModelUpdateScore;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBSituationListData;
import com.fensatra.baseball_common.lgedevice.BBEventBusWingActivity;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;
import com.fensatra.baseball_common.ui.CFTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.ui.baseballplay.PlayerEventInterface;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.BBChattingManager;
import kr.co.solrolio.player.ui.baseballplay.manager.BBPipManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.service.BBAudioService;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPCommonController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPFullPlayerCommonController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPFullPlayerLiveController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPMiniPlayerCommonController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPCollapsedLayoutController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting.BPChattingController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting.BPFriendChattingController;
import kr.co.solrolio.player.ui.baseballplay.ui.popupplayer.PopupPlayerService;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * cudo player base layout
 */
public class BPBaseLayout extends ConstraintLayout implements CudoPlayerController.OnECPEventListener, CudoPlayerController.OnPCMEventListnenr, BPPlayerView.PlayerViewListener, DualManager.DualMainPlayerInterface {
    /**
     * Set true by startLegacyPopupPlay and reset by every setPlayerMode call; while it is true,
     * sendFullPlayerInfo sends no close event, so a popup hand-off is not also reported as a
     * full-player close.
     */
    private boolean isPopupStart = false;
    /**
     * Filled by the constructor or getInstance only while it is null, so the first Activity given
     * keeps ownership; every UI step casts it to Activity, and releasePlayer sets it back to null.
     */
    private Context context;
    /**
     * Mode last requested. It is null before the first setPlayerMode, after destroyView and during
     * PiP restore, and most public entry points return early while it is null. setControllerLayout
     * rewrites FULL_LIVE_OMNIVIEW and FULL_TIMEMACHINE_LONGTIME to FULL_LIVE once the controller
     * exists.
     */
    private PlayerInterface.PLAYER_MODE playerMode;
    private BPPlayerLayout playerLayout;
    private BPBaseControllerLayout controllerLayout;
    private BPBaseAdLayout adLayout;
    /**
     * Non-null exactly while the layout is collapsed; resize, orientation and headset handling
     * check it to hand control to the collapsed view.
     */
    private BPCollapsedLayoutController mCollapsedLayoutController;
    private BBPipManager mPipManager;

    public static final int REQUEST_CODE_OVERLAY = 10101;

    /**
     * Set on a ringing or off-hook call and cleared when the phone goes idle; while it is set,
     * setPlayerInfos always picks mute, whatever the mode.
     */
    private boolean isPhoneStateRing = false;
    /**
     * Shared with the controller through the listener accessors; stopPlayer, onStop and
     * destroyView set it, while setPlayerMode, startPlayer and zapping clear it.
     */
    private boolean isUserStop = false;
    /**
     * Set by stopPlayer and destroyView and cleared by startPlayer and setPlayerMode; the
     * controller can read it through getWebStop but cannot change it.
     */
    private boolean webStop = false;

    /** 오디오포커스 체인지 리스너 */
    // 상태변화를 체크하는 Audio Focus Listener
    AudioManager.OnAudioFocusChangeListener focusChangeListener = focusChange -> {
        // The listener can outlive the layout, because releasePlayer clears context; a focus
        // change that arrives after that is only logged.
        if(context == null) {
            CLog.i("onAudioFocusChange : context is null");
            return;
        }

        // While the background audio service runs, the focus change is handed to it as an intent
        // and none of the mute handling below runs; from Android O a service started from the
        // background needs startForegroundService.
        if(BBAudioService.mIsRunning) {
            Intent intent = BBAudioService.getAudiofocusChangeIntent(context, focusChange);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            return;
        }

        switch (focusChange)
        {
            // Full and transient loss both mute whichever player is audible, the ad player while
            // an ad plays and the main player otherwise. mute and cardMute stay as they are, so a
            // later gain can bring back the user's own choice.
            case AudioManager.AUDIOFOCUS_LOSS: {
                CLog.d("info. AUDIOFOCUS_LOSS : " + focusChange);
                if(adLayout!=null&&adLayout.isAdPlaying()) {
                    adLayout.setAdPlayerMute(true);
                }
                else{
                    playerLayout.setMute(true);
                }
            } break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                CLog.d("info. AUDIOFOCUS_LOSS_TRANSIENT : " + focusChange);
                if(adLayout!=null&&adLayout.isAdPlaying()) {
                    adLayout.setAdPlayerMute(true);
                }
                else{
                    playerLayout.setMute(true);
                }
            } break;

            // Ducking leaves the volume as it is; only the event is logged.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                CLog.d("info. AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK : " + focusChange);
            } break;

            case AudioManager.AUDIOFOCUS_GAIN: {
                CLog.d("info. AUDIOFOCUS_GAIN : " + focusChange);
                boolean muteValue = false;
                // On gain, muteValue stays false for full controllers, so full players come back
                // unmuted, while a mini controller's mute button decides; e.g. a mini player the
                // user had muted stays muted after the call or other app releases focus.
                if(controllerLayout!=null&&controllerLayout.controller!=null
                        && !(controllerLayout.controller instanceof BPFullPlayerCommonController)
                        && controllerLayout.controller instanceof BPMiniPlayerCommonController) {
                    muteValue = ((BPMiniPlayerCommonController)controllerLayout.controller).getMuteButtonState();
                }
                if(adLayout!=null&&adLayout.isAdPlaying()) {
                    adLayout.setAdPlayerMute(muteValue);
                }
                else{
                    playerLayout.setMute(muteValue);
                }
            } break;

            default:
                break;


        }
    };

    /**
     * Created on the first focus request by controlBackgroundMedia or requestAudioFocus;
     * destroyView abandons focus only if it has been created.
     */
    private AudioManager audioManager;
    /**
     * Mute choice for mini players other than MINI_VOD_CARD. It starts true, so a mini player
     * opens muted, is updated by onChangeMuteState, is applied again on cue-in and after a phone
     * call, and survives destroyView.
     */
    private boolean mute = true;
    /**
     * Mute choice for MINI_VOD_CARD, kept apart from mute; destroyView resets it to true, so each
     * new card session starts muted while the other mini modes keep their last choice.
     */
    private boolean cardMute = true;

    /**
     * player base layout constructor
     * @param context context
     */
    public BPBaseLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * player base layout constructor
     * @param context context
     * @param attrs attrs
     */
    public BPBaseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * player base layout constructor
     * @param context context
     * @param attrs attrs
     * @param def set 0
     */
    public BPBaseLayout(@NonNull Context context, @Nullable AttributeSet attrs, int def) {
        super(context, attrs, def);
        // The field is filled before initLayout because initLayout stops the popup service and
        // sets the theme through it.
        if(this.context==null)
            this.context = context;
        initLayout();
    }


    /**
     * Process-wide single layout. getInstance creates it lazily with a generated view id, and
     * releasePlayer clears it on the UI thread, after which the next getInstance builds a new one.
     */
    private static BPBaseLayout instance;
    public static BPBaseLayout getInstance(Context context) {
        if(instance==null){
            instance = new BPBaseLayout(context);
            instance.setId(View.generateViewId());
        }

        // An existing context is never replaced, so a layout created from one Activity keeps that
        // Activity until releasePlayer clears it.
        if(instance.context==null)
            instance.context = context;

        return instance;
    }

    /**
     * Inflates the base layout without attaching it, then adds it as the single child, so
     * findViewById on this layout reaches the controller, ad and chat views inside it. The player
     * layout gets this object as its ECP, PCM and player-view listener, which routes all player
     * events through the callbacks further down.
     */
    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.bb_layout_player_base, this, false);
        addView(v);
        playerLayout = v.findViewById(R.id.bb_base_surfaceview_layout);
        playerLayout.setECPListener(this);
        playerLayout.setOnPCMEventListener(this);
        playerLayout.setPlayerViewListener(this);
        controllerLayout = findViewById(R.id.bb_base_controller_layout);
        setAdlayout();
        // Creating the layout stops any running PopupPlayerService, so the popup player and this
        // layout don't play side by side.
        context.stopService(new Intent(context, PopupPlayerService.class));

        context.setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * Every resize path goes through here, so each new margin and size is logged before it is
     * applied.
     */
    public void setBaseLayoutParams(LayoutParams layoutParams) {
        CLog.d("BPBaseLayout CHECK setBaseLayoutParams : " + layoutParams.leftMargin + " / " + layoutParams.topMargin + " / " + layoutParams.width + " / " + layoutParams.height);
        setLayoutParams(layoutParams);
    }

    /**
     * The ad layout reports back through the controller: a finished ad calls
     * controllerLayout.adFinish, and a tap on the ad toggles the controller overlay, which expects
     * controllerLayout.controller to be set already.
     */
    private void setAdlayout(){
        adLayout = findViewById(R.id.bb_base_ad_layout);
        adLayout.init(context);
        adLayout.setListener(new BPBaseAdLayout.BaseAdLayoutListener() {
            @Override
            public void onAdFinished() {
                controllerLayout.adFinish();
            }

            @Override
            public void onTapped() {
                controllerLayout.controller.showControlView(!controllerLayout.controller.isVisible());
            }
        });
    }

    /**
     * Ending is delegated to controllerLayout.adFinish, and only while an ad is actually playing;
     * with no ad nothing happens.
     */
    public void stopAdPlay(){
        if(adLayout!=null&&adLayout.isAdPlaying()){
            if(controllerLayout!=null){
                controllerLayout.adFinish();
            }
        }
    }

    /**
     * set player mode
     * @param playerMode PLAYER_MODE
     * @param info BPPlayerInfo
     * @param mOriginalString String
     */
    public void setPlayerMode(PlayerInterface.PLAYER_MODE playerMode, BPPlayerInfo info, String mOriginalString) {
        // Every call clears the popup and both stop flags, so the controller sees a fresh session
        // started by the user.
        isPopupStart = false;
        isUserStop = false;
        webStop = false;
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread runs at once on the UI thread but is queued from other threads,
                // and releasePlayer may clear context before a queued run.
                if(context==null)
                    return;
                ((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if(controllerLayout!=null) {
                    controllerLayout.setVisibility(VISIBLE);
                    controllerLayout.invalidate();
                }
            }
        });
        // Previous mode; it is null on the first call, after destroyView or during PiP restore,
        // and that null selects the fresh-start branch below.
        PlayerInterface.PLAYER_MODE changeMode = this.playerMode;
        this.playerMode = playerMode;
        CLog.d("######TEST setplayerMode //  changeMode : " + changeMode + " > " + playerMode + " (" + mOriginalString + ")");

        // Chat modes only open or close the chat panel beside the running full live controller and
        // then return, so there is no audio focus request, orientation change, player restart or
        // controller rebuild. The playerMode field is already updated even when the controller is
        // of another type.
        if (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_CHATTING) {
            if (controllerLayout.controller instanceof BPFullPlayerLiveController) {
                ((BPFullPlayerLiveController)controllerLayout.controller).setChattingMode(true, false);
                showChattingLayout(true, info,false);
            }
            return;
        } else if (changeMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_CHATTING) {
            // Leaving FULL_LIVE_CHATTING for any mode only closes the chat panel; the requested
            // mode is stored but nothing else is rebuilt.
            if (controllerLayout.controller instanceof BPFullPlayerLiveController) {
                ((BPFullPlayerLiveController)controllerLayout.controller).setChattingMode(false, false);
                showChattingLayout(false, info,false);
            }
            return;
        } else if (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_FRIEND_CHATTING) {
            // The friend chat panel opens only when its controller reports it ready; otherwise
            // nothing visible changes, although playerMode now reads FULL_LIVE_FRIEND_CHATTING.
            BPFriendChattingController controller = findViewById(R.id.bb_base_friend_chatting_controller);
            if (controller.checkReadyToUseChatting()) {
                if (controllerLayout.controller instanceof BPFullPlayerLiveController) {
                    ((BPFullPlayerLiveController)controllerLayout.controller).setChattingMode(true, true);
                    showChattingLayout(true, info,true);
                }
            }
            return;
        } else if (changeMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_FRIEND_CHATTING) {
            if (controllerLayout.controller instanceof BPFullPlayerLiveController) {
                ((BPFullPlayerLiveController)controllerLayout.controller).setChattingMode(false, true);
                showChattingLayout(false, info,true);
            }
            return;
        }

        // Audio focus is requested on each real mode change, taking it from other media, except in
        // multi-window mode.
        if (!BaseballUIUtils.isIsInMultiwindowMode()) {
            controlBackgroundMedia();
        }

        // Fresh start: there is no previous mode, so no controller to keep or tear down.
        if (BaseballUtils.isNull( changeMode ) || BaseballUtils.isNull( changeMode.ordinal() )) {

            // Live modes without info look the channel up by service id. A hit is forced to live,
            // non-timemachine playback with the service id as content id; a miss leaves info null,
            // so setNewPlayerMode starts nothing.
            if( info == null
                    && ( playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE
                         || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE
                         || playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE_SPECIAL2  ) ){
                info = getLivePlayInfo(mOriginalString);
                if( info != null ) {
                    info.setLive(true);
                    info.setTimemachine(false);
                    info.setContentID(mOriginalString);
                }
            }

            if( playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE
                    || playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD
                    || playerMode == PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE
                    || playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD_CARD
                    || playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE_SPECIAL2 ) {
                // Mini modes ask the host for portrait only when not collapsed, while the full
                // modes below always ask for landscape.
                if(!isCollapsed()) {
                    if( mLayoutListener != null ){
                        mLayoutListener.onChangeOrientation( Configuration.ORIENTATION_PORTRAIT );
                    }
                }

            } else if ( playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE
                    || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_OMNIVIEW
                    || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL
                    || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2
                    || playerMode == PlayerInterface.PLAYER_MODE.FULL_VOD
                    || playerMode == PlayerInterface.PLAYER_MODE.FULL_TIMEMACHINE
                    || playerMode == PlayerInterface.PLAYER_MODE.FULL_TIMEMACHINE_LONGTIME) {

                if( mLayoutListener != null ){
                    mLayoutListener.onChangeOrientation( Configuration.ORIENTATION_LANDSCAPE );
                }

                // FULL_LIVE clears any multi-view background left on the player layout.
                if( playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE )
                    playerLayout.setBackgroundColor( Color.TRANSPARENT );
            } else {
                CLog.e("Check Type : " + playerMode);
            }

            // Runs on the calling thread here, unlike the mode-change path, which first tears the
            // old controller down on the UI thread.
            setNewPlayerMode(info, mOriginalString);

        } else {

            // Same mode asked for again: try to keep the running stream and only swap the
            // controller's data.
            if( changeMode == playerMode ) {
                switch (playerMode) {

                    case MINI_LIVE:
                    case MINI_VOD:
                    case MINI_TIMEMACHINE:
                    case MINI_VOD_CARD:
                    case MINI_LIVE_SPECIAL2: {

                        // MINI_TIMEMACHINE always rebuilds its info from the stored timemachine id
                        // and time, ignoring the info passed in; the mini live modes look the
                        // channel up only when no info is given.
                        BPPlayerInfo targetInfo = info;
                        if( playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE || playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE_SPECIAL2 ){
                            if( info == null ){
                                targetInfo = getLivePlayInfo(mOriginalString);
                            }
                        }else if( playerMode == PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE ){
                            targetInfo = getMiniTimemachinePlayInfo(mOriginalString);
                        }

                        // Reuse needs the same content id, or in MINI_TIMEMACHINE the same
                        // timemachine id. E.g. MINI_VOD asked again for the content already in
                        // view 0 just updates the controller and calls startPlayer, which resumes
                        // a paused or stopped VOD. Anything else falls through to the full
                        // teardown below.
                        BPPlayerInfo nowInfo = playerLayout.getPlayerView(0).getPlayerInfo();

                        if( nowInfo != null ) {
                            if( (mOriginalString.equals(nowInfo.getContentID()) && playerMode != PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE )
                                    || ( playerMode == PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE && targetInfo != null && targetInfo.getTimemachineId().equals(nowInfo.getTimemachineId()))){

                                CLog.d("######TEST setplayerMode // same player mode... change controller and player info");
                                // Stored timemachine values are used up here, so a later mode
                                // build doesn't pick them up again.
                                BPUserInformation.getInstance().setTimemachineId( "" );
                                BPUserInformation.getInstance().setTimemachineTime( "" );
                                controllerLayout.changeControllerPlayInfo( playerMode, targetInfo);
                                if( playerMode != PlayerInterface.PLAYER_MODE.MINI_LIVE || playerMode != PlayerInterface.PLAYER_MODE.MINI_LIVE_SPECIAL2 )
                                    startPlayer();
                                return;
                            }
                        }
                    } break;


                    // Repeating FULL_LIVE never touches the player; only the controller receives
                    // the given or looked-up info.
                    case FULL_LIVE: {
                        if( info == null ){
                            info = getLivePlayInfo(mOriginalString);
                        }
                        controllerLayout.changeControllerPlayInfo( playerMode, info);
                        return;
                    }

                    // Repeating FULL_VOD goes straight to setPlayerInfos, which keeps the stream
                    // when the content id matches and restarts it otherwise.
                    case FULL_VOD: {
                        setVodPlayInfo( info );
                        return;
                    }

                    default:
                        break;
                }

            } else {
                // A real mode change asks the host for the new orientation; MINI_VOD_CARD is in
                // neither list here, so switching into it asks for none.
                if (playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE
                        || playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD
                        || playerMode == PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE
                        || playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE_SPECIAL2) {
                    if( mLayoutListener != null ){
                        mLayoutListener.onChangeOrientation( Configuration.ORIENTATION_PORTRAIT );
                    }

                } else if (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE
                        || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_OMNIVIEW
                        || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL
                        || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2
                        || playerMode == PlayerInterface.PLAYER_MODE.FULL_VOD
                        || playerMode == PlayerInterface.PLAYER_MODE.FULL_TIMEMACHINE
                        || playerMode == PlayerInterface.PLAYER_MODE.FULL_TIMEMACHINE_LONGTIME) {

                    if( mLayoutListener != null ){
                        mLayoutListener.onChangeOrientation( Configuration.ORIENTATION_LANDSCAPE );
                    }

                } else {
                    CLog.e("Check Type : " + playerMode);
                }
            }

            // Reached on a mode change, or on a repeated mini mode whose content differs; info is
            // copied to an effectively final local for the runnable. The old controller is
            // destroyed and its views removed before setNewPlayerMode builds the new one, all on
            // the UI thread.
            BPPlayerInfo finalInfo1 = info;
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(controllerLayout!=null) {
                        CLog.d("######TEST setplayerMode // destroy controller ");
                        controllerLayout.destroyPlayer();
                        controllerLayout.removeAllViews();
                    }
                    setNewPlayerMode(finalInfo1, mOriginalString); /* setorientation and layout */
                }
            });
        }
    }

    /**
     * Dispatches on the new playerMode: live-family modes and FULL_TIMEMACHINE_LONGTIME play the
     * given info, VOD modes play theirs, FULL_TIMEMACHINE ignores info and fetches the situation
     * list for the service id, and MINI_TIMEMACHINE builds from stored values. Null info, or a
     * mode not listed such as FULL_LIVE_MULTI, starts nothing.
     */
    private void setNewPlayerMode(BPPlayerInfo info, String mOriginalString) {
        if (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE || playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE
                || playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE_SPECIAL2 || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_OMNIVIEW
                || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2
                || playerMode == PlayerInterface.PLAYER_MODE.FULL_TIMEMACHINE_LONGTIME) {
            if (info != null) {
                setLivePlayInfo(info);
            }
        } else if (playerMode == PlayerInterface.PLAYER_MODE.FULL_VOD || playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD
                || playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD_CARD) {
            if (info != null) {
                setVodPlayInfo(info);
            }
        } else if (playerMode == PlayerInterface.PLAYER_MODE.FULL_TIMEMACHINE) {
            setGamingTimemachinePlayInfo(mOriginalString);
        } else if (playerMode == PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE) {
            if( mOriginalString != null)
                setMiniTimemachinePlayInfo(mOriginalString);
        }
    }

    /**
     * Prefers the controller's mode, which can differ from the field: after entering
     * FULL_LIVE_OMNIVIEW the controller keeps that mode while setControllerLayout has already
     * rewritten the field to FULL_LIVE.
     */
    public PlayerInterface.PLAYER_MODE getPlayerMode() {
        if( controllerLayout != null && (controllerLayout.controller != null && !BaseballUtils.isNull( controllerLayout.controller.playerMode ) && !BaseballUtils.isNull( controllerLayout.controller.playerMode.ordinal() ) ) ){

            return controllerLayout.controller.playerMode;
        }

        return playerMode;
    }


    /**
     * Wraps the single info for setPlayerInfos with no extra data; null info is ignored.
     */
    private void setLivePlayInfo(BPPlayerInfo info) {
        if( BaseballUtils.isNull( info ) )
            return;
        ArrayList<BPPlayerInfo> infoList = new ArrayList<>();
        infoList.add(info);
        setPlayerInfos(infoList, null);
    }

    /**
     * Uses the first, and only, matching channel; an unknown service id gives null.
     */
    private BPPlayerInfo getLivePlayInfo(String mOriginalString) {
        ArrayList<BBLiveChannelData.BBLiveChannelInfo> channelInfos = getChannelDatas(mOriginalString);
        if (channelInfos.size() < 1)
            return null;


        BPPlayerInfo info = new BPPlayerInfo();
        info.setChannelInfo(context, channelInfos.get(0));

        return info;
    }

    /**
     * Linear scan of the live channel list that stops at the first service id match, so the result
     * holds zero or one channel.
     */
    public ArrayList<BBLiveChannelData.BBLiveChannelInfo> getChannelDatas(String mOriginalString) {
        ArrayList<BBLiveChannelData.BBLiveChannelInfo> channelInfos = BBLiveDataManager.getInstance().getLiveChannelData(context).getLiveChannelInfos();

        ArrayList<BBLiveChannelData.BBLiveChannelInfo> targetChannelInfos = new ArrayList<>();
        for (BBLiveChannelData.BBLiveChannelInfo cur : channelInfos) {
            if (cur.getService_id().equals(mOriginalString)) {
                targetChannelInfos.add(cur);
                break;
            }
        }
        return targetChannelInfos;
    }

    /**
     * Same wrapping as setLivePlayInfo, but with no null check of its own.
     */
    private void setVodPlayInfo(BPPlayerInfo info) {
        ArrayList<BPPlayerInfo> infoList = new ArrayList<>();
        infoList.add(info);
        setPlayerInfos(infoList, null);
    }

    /**
     * Builds the mini timemachine info from stored values and plays it; an unknown channel leaves
     * the player as it is.
     */
    private void setMiniTimemachinePlayInfo(String mOriginalString) {
        ArrayList<BPPlayerInfo> infoList = new ArrayList<>();
        BPPlayerInfo info = getMiniTimemachinePlayInfo(mOriginalString);
        if( BaseballUtils.isNull( info ) )
            return;
        infoList.add(info);
        setPlayerInfos( infoList, null );
    }

    /**
     * Reads the stored timemachine id and time without clearing them; setPlayerInfos clears them
     * once the info is used.
     */
    private BPPlayerInfo getMiniTimemachinePlayInfo(String mOriginalString) {
        BBLiveDataManager liveDataManager = BBLiveDataManager.getInstance();
        BBLiveChannelData.BBLiveChannelInfo neededInfo = liveDataManager.getChannelInfoWithServiceID(context, mOriginalString);
        if (neededInfo == null)
            return null;
        String timemachineId = BPUserInformation.getInstance().getTimemachineId();
        String timemachineTime = BPUserInformation.getInstance().getTimemachineTime();

        BPPlayerInfo info = new BPPlayerInfo();
        info.setTimemachineInfo( context, neededInfo, timemachineId, timemachineTime);

        return info;
    }

    /**
     * Builds FULL_TIMEMACHINE asynchronously: it requests the situation list for the current game
     * key, filters it by the channel's save time, picks the timemachine point and hands the
     * filtered list to setPlayerInfos as extra data for the controller. Each failure path falls
     * back to the mini timemachine player.
     */
    private void setGamingTimemachinePlayInfo(String serviceId){
        // Captured now, so the callback builds its info with this activity even if the context
        // field changes before the response.
        Activity tempActivity = (Activity)context;
        Map<String, String> params = BPServerInterface.getS2ISituationList(BPUserInformation.getInstance().getGameKey());
        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I,
                BPServerInterface.RequestAPIType.S2I_SITUATION_LIST, params,
                new BPServerInterface.ServerInterfaceListener<BBSituationListData>() {
                    @Override
                    public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BBSituationListData result, Response response) {

                        List<BBSituationListData.ListBean> listData = result.getList();
                        // A missing or empty run list, unknown channel or request failure falls
                        // back to the mini timemachine player with an error toast.
                        if (listData == null || listData.size() == 0){
                            CLog.e("runlist data size -> 0");
                            finishFullTimemachineModeOnError( serviceId );
                            return;
                        }
                        BBLiveDataManager liveDataManager =BBLiveDataManager.getInstance();
                        BBLiveChannelData.BBLiveChannelInfo neededEPGInfo = liveDataManager.getChannelInfoWithServiceID( context, serviceId);
                        if (neededEPGInfo == null){
                            CLog.e("not found epg : " + serviceId);
                            finishFullTimemachineModeOnError( serviceId );
                            return;
                        }
                        // A missing save time counts as "300", and the value is multiplied by 60
                        // before filtering; e.g. "300" becomes 18000 and "120" becomes 7200.
                        String strSaveTime = neededEPGInfo.getSave_time();
                        if( BaseballUtils.isNull( strSaveTime ) )
                            strSaveTime = "300";
                        int saveTime = Integer.parseInt( strSaveTime ) * 60;
                        // Only entries BPDataUtil accepts for that window remain; none left is
                        // handled like a failed request.
                        List<BBSituationListData.ListBean> availableData = BPDataUtil.getAvailableRunListData(listData, saveTime);
                        if (availableData.size() == 0){
                            CLog.e("runlist available data size -> 0");
                            finishFullTimemachineModeOnError( serviceId );
                            return;
                        }

                        // Null stored values become empty strings so the equals checks below can
                        // run.
                        String timemachineId = BPUserInformation.getInstance().getTimemachineId();
                        String timemachineTime = BPUserInformation.getInstance().getTimemachineTime();
                        if( BaseballUtils.isNull( timemachineId ) )
                            timemachineId = "";
                        if( BaseballUtils.isNull( timemachineTime ) )
                            timemachineTime = "";

                        // Looks for an available entry whose pts_time_dt equals the stored id;
                        // entries without a time are skipped.
                        boolean isSameTimemachine = false;
                        for(int i = 0; i < availableData.size(); i++) {
                            BBSituationListData.ListBean cur = availableData.get(i);
                            String candidateTimemachineId = cur.getPts_time_dt();
                            if (BaseballUtils.isNull(candidateTimemachineId))
                                continue;
                            if (timemachineId.equals(candidateTimemachineId)) {

                                // A stored time is kept only if it lies from the id's timestamp up
                                // to 180000 past it, else playback starts at the id itself; e.g.
                                // id at 1,000,000 and time at 1,200,000 exceeds 1,180,000, so the
                                // time becomes the id.
                                long longTimemachineId = BPDataUtil.getTimestampWithS2iTime(timemachineId);
                                long longTimemachineTime = BPDataUtil.getTimestampWithS2iTime(timemachineTime);
                                if (longTimemachineTime < longTimemachineId || longTimemachineTime > longTimemachineId + 180000)
                                    timemachineTime = timemachineId;

                                isSameTimemachine = true;

                                break;
                            }
                        }
                        // No match starts from the first available entry, using its time for both
                        // id and time.
                        if (!isSameTimemachine) {
                            BBSituationListData.ListBean cur = availableData.get(0);
                            timemachineId = cur.getPts_time_dt();
                            timemachineTime = cur.getPts_time_dt();
                        }

                        ArrayList<BPPlayerInfo> infoList = new ArrayList<>();

                        BPPlayerInfo info = new BPPlayerInfo();
                        info.setTimemachineInfo(tempActivity, neededEPGInfo, timemachineId, timemachineTime);

                        infoList.add(info);
                        // Cleared here once the point is chosen, and again in setPlayerInfos.
                        BPUserInformation.getInstance().setTimemachineId("");
                        BPUserInformation.getInstance().setTimemachineTime("");
                        setPlayerInfos(infoList, availableData);
                    }

                    @Override
                    public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String logMessage, Response response) {
                        CLog.d("호출 실패");
                        CLog.d("errorBody() : " + logMessage);
                        // A failed request uses the same mini fallback as empty or unusable data.
                        finishFullTimemachineModeOnError( serviceId );
                    }
                });
    }

    /**
     * Runs on the UI thread: shows the error toast and re-enters setPlayerMode with
     * MINI_TIMEMACHINE. As playerMode is FULL_TIMEMACHINE at this point, it takes the mode-change
     * path and tears down the controller. The content id falls back to serviceId when no channel
     * is found.
     */
    private void finishFullTimemachineModeOnError( String serviceId ){
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, R.string.bb_full_error_timemachine_server, Toast.LENGTH_LONG).show();
                BPPlayerInfo info = getMiniTimemachinePlayInfo( serviceId);
                setPlayerMode(PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE, info, info != null ? info.getContentID() : serviceId);
            }
        });
    }

    /**
     * Chooses the mute value, then keeps, restarts or replaces the stream in player view 0, and
     * finally builds the controller; infoList must hold at least one entry, because entry 0 is
     * read.
     */
    private void setPlayerInfos(ArrayList<BPPlayerInfo> infoList, Object extra) {

        // Mute order: an active call mutes, mini modes use mute, MINI_VOD_CARD uses cardMute, and
        // full modes start unmuted.
        boolean muteOption = false;

        if(isPhoneStateRing) {
            muteOption = true;

        } else if ( playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE
                    || playerMode == PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE
                    || playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD
                    || playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE_SPECIAL2 ) {
            muteOption = mute;

        } else if ( playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD_CARD ) {
            muteOption = cardMute;
        }

        if(adLayout.isAdPlaying()) { //광고중일땐 광고 사운드를 키기위함
            // While an ad plays the main player is always muted: MINI_LIVE gives the ad the mini
            // mute choice, FULL_LIVE and FULL_LIVE_OMNIVIEW unmute the ad, and other modes leave
            // the ad's mute as it is.
            if( playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE ){
                adLayout.setAdPlayerMute(mute);
            }else if( playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE     //풀플레이어에서는 광고중 항상 소리를 켬
                    || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_OMNIVIEW){
                adLayout.setAdPlayerMute(false);
            }
            muteOption = true;
        }
        final boolean setMuteValue = muteOption;
        BPPlayerInfo playerInfo = playerLayout.getPlayerView( 0 ).getPlayerInfo();
        String contentID = infoList.get(0).getContentID();
        CLog.d("######TEST setplayerMode : mute - " + muteOption + "");
        if( playerInfo != null ){

            // Keeping the stream needs the same content id, plus the same timemachine id in
            // MINI_TIMEMACHINE; MINI_LIVE also needs the current stream not to be timemachine and
            // MINI_TIMEMACHINE needs it to be, so moving between live and timemachine on one
            // channel restarts playback.
            if( (contentID.equals(playerInfo.getContentID()) && (playerMode != PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE || playerInfo.getTimemachineId().equals(infoList.get(0).getTimemachineId())))
                    && (playerMode != PlayerInterface.PLAYER_MODE.MINI_LIVE || !playerInfo.isTimemachine())
                    && (playerMode != PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE || playerInfo.isTimemachine()) ){
                // A MINI_VOD whose start time equals the total time is the end-of-content case set
                // by sendFullPlayerInfo(true); only mute and the controller are set, and the
                // method returns before the stored timemachine values are cleared.
                if( playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD && playerLayout.getTotalTime() == infoList.get(0).getStartTime() ){
                    CLog.d("######TEST setplayerMode // mini player mode end contentents .. ");
                    playerLayout.setMute(setMuteValue);
                    setControllerLayout( infoList, extra, muteOption );
                    return;
                }else if( playerLayout.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_STOP ){
                    // Same content but stopped: playback restarts with the new info on the UI
                    // thread.
                    CLog.d("######TEST setplayerMode // player state stop. again start player");
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playerLayout.setPlayInfos(infoList);
                            playerLayout.setMute(setMuteValue);
                            playerLayout.startPlayer();
                        }
                    });
                }else{
                    // Same content still running: only mute changes, and not while the background
                    // audio service runs or an ad plays.
                    CLog.d("######TEST setplayerMode // to do only set mute");
                    if(!BBAudioService.mIsRunning&&!adLayout.isAdPlaying()) /* 광고중에는 볼륨을 변경하지 않음 */
                        playerLayout.setMute(setMuteValue);
                }
            }else{
                // Different content: the old stream stops on the calling thread before the new one
                // is loaded and started on the UI thread.
                CLog.d("######TEST setplayerMode // stop player and start player new play info");
                playerLayout.stopPlayer();
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playerLayout.setPlayInfos(infoList);
                        playerLayout.setMute(setMuteValue);
                        playerLayout.startPlayer();
                    }
                });
            }

        }else{
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Nothing in view 0 yet: info and mute are applied, but FULL_LIVE_OMNIVIEW
                    // does not start playback here.
                    CLog.d("######TEST setplayerMode // not now playing info : " + playerMode);
                    playerLayout.setPlayInfos(infoList);
                    playerLayout.setMute(setMuteValue);
                    if( playerMode != PlayerInterface.PLAYER_MODE.FULL_LIVE_OMNIVIEW)
                        playerLayout.startPlayer();
                }
            });
        }

        // Stored timemachine values are cleared once playback has been set up.
        BPUserInformation.getInstance().setTimemachineId("");
        BPUserInformation.getInstance().setTimemachineTime("");

        // The controller is built right away, so it can be in place before the posted player
        // runnables have run.
        setControllerLayout(infoList, extra, muteOption);
    }

    private void setControllerLayout(ArrayList<BPPlayerInfo> infoList, Object extra, boolean muteOption) {
        CLog.d("######TEST setControllerLayout // " + playerMode);
        // Hands the controller the mode as requested, before the OMNIVIEW and LONGTIME rewrite
        // below, and a listener through which it asks this layout to switch mode, change mute, run
        // ads and share the stop flags.
        controllerLayout.setController(context, playerLayout, playerMode, infoList, extra, muteOption, new BPBaseControllerLayout.BaseControllerLayoutListener() {

            @Override
            public void onChangePlayerMiniMode(boolean isVodEnd) {
                CLog.d("######TEST onChangePlayerMiniMode" + playerMode);
                // Switch to mini: the full player's state is reported first, then the mode flips
                // if the info allows mini; otherwise the whole player is removed and the host is
                // asked to close with animation.
                BPPlayerInfo nowPlayInfo = controllerLayout.controller.getNowPlayInfo();

                sendFullPlayerInfo( isVodEnd );

                if( nowPlayInfo.isCanChangeMini() ){
                    chagnePlayerMode(false);
                }
                else{
                    // The toast shows when the orientation stored in BaseballUIUtils differs from
                    // the current one while the rotation is unchanged.
                    if( !( BaseballUIUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE
                        && BaseballUIUtils.getNowOrientation() == Configuration.ORIENTATION_PORTRAIT
                        && ( BaseballUIUtils.getRotation() == Surface.ROTATION_90 || BaseballUIUtils.getRotation() == Surface.ROTATION_270 )
                        && BaseballUIUtils.getNowRotation() == Surface.ROTATION_0 )
                            && BaseballUIUtils.getOrientation() != BaseballUIUtils.getNowOrientation() && BaseballUIUtils.getRotation() == BaseballUIUtils.getNowRotation() ) {

                        Toast.makeText(context, context.getString(R.string.bb_message_no_service_multiwindow), Toast.LENGTH_LONG).show();
                    }

                    PlayerInterface.removebasePlayer((Activity) context, false);

                    if( mLayoutListener != null ){
                        mLayoutListener.onClose( true );
                    }
                }
            }

            @Override
            public void onChangePlayerFullMode(boolean isOmniviewMode) {
                CLog.d("######TEST onChangePlayerFullMode " + playerMode);
                chagnePlayerMode(isOmniviewMode);
            }

            @Override
            public void onPopupPlayer() {
                // Popup play is refused while the AR glass manager is running.
                if (ARGlassManager.getInstance().isRunning()) {
                    Toast.makeText(context, R.string.bb_message_arglass_dont_use_popupplayer, Toast.LENGTH_SHORT).show();
                    return;
                }

                startLegacyPopupPlay(false);
            }

            @Override
            public void onChangeMuteState(boolean mute) {
                CLog.d("onChangeMuteState : " + mute);
                // The audible player takes the new mute value; only mini modes remember it, in
                // cardMute for MINI_VOD_CARD and in mute otherwise, so a mute toggled in full mode
                // is not carried into the next mini start.
                if(adLayout.isAdPlaying()) {
                    adLayout.setAdPlayerMute( mute );
                }else{
                    if (playerLayout != null)
                        playerLayout.setMute(mute);
                }

                if(playerMode == PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE ||
                    playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE ||
                    playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD ||
                    playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD_CARD ||
                    playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE_SPECIAL2) {
                    if (playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD_CARD) {
                        cardMute = mute;
                    } else {
                        BPBaseLayout.this.mute = mute;
                    }
                }
            }

            @Override
            public void onChangeBackgroundImage(boolean isBackground) {
                CLog.d("########Background : baselayout " + isBackground);
                // True shows the multi-view background drawable behind the player; false clears
                // it.
                if ( isBackground ) {
                    playerLayout.setBackground( ContextCompat.getDrawable(context ,R.drawable.bb_bg_multi_view ) );
                }else{
                    playerLayout.setBackgroundColor( Color.TRANSPARENT );
                }
            }

            @Override
            public boolean getIsUserStop() {
                // isUserStop and webStop are shared with the controller through these accessors;
                // the controller can set isUserStop but only read webStop.
                return isUserStop;
            }

            @Override
            public void setIsUserStop(boolean isUserStop) {
                BPBaseLayout.this.isUserStop = isUserStop;
            }

            @Override
            public boolean getWebStop() {
                return webStop;
            }

            @Override
            public void onExpand() {
                if( mLayoutListener != null ){
                    mLayoutListener.onExpand();
                }
            }

            @Override
            public void onCollapse() {
                if( mLayoutListener != null ){
                    mLayoutListener.onCollapse();
                }
            }

            @Override
            public boolean onPrepareCueOut() {

                // Preparing a cue-out needs a game key found from the content id in player view 0;
                // no info or an empty key means no ad is prepared.
                BPPlayerView playerView = playerLayout.getPlayerView( 0 );
                BPPlayerInfo playerInfo = playerView.getPlayerInfo();

                if( playerInfo != null ){
                    String gameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(playerInfo.getContentID());
                    if(!BPStringUtils.isEmpty(gameKey)){
                        return adLayout.prepareCueOut(gameKey);
                    }
                }

                return false;
            }

            @Override
            public boolean onCueOut() {

                // On a successful cue-out the ad layout shows and takes the main player's current
                // mute state.
                if(adLayout.cueOut()) {
                    adLayout.setAdPlayerMute( playerLayout.getMute() );
                    adLayout.setVisibility(VISIBLE);
                    return true;
                }else
                    return false;
            }

            @Override
            public boolean onPrepareCueIn() {
                return adLayout.prepareCueIn();
            }

            @Override
            public boolean onCueIn() {
                // Before returning from the ad, the main player's sound is restored: MINI_LIVE
                // uses mute, FULL_LIVE unmutes, and other modes keep their state; the ad layout is
                // hidden only when cueIn succeeds.
                if( playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE ){
                    playerLayout.setMute( mute );
                }else if( playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE ){
                    playerLayout.setMute( false );
                }

                if(adLayout.cueIn()) {
                    adLayout.setVisibility(GONE);
                    return true;
                }else
                    return false;
            }


            @Override
            public void onControllerVisibleChanged() {

            }
        });

        // Once the controller exists, omniview and long timemachine count as FULL_LIVE for this
        // layout, while the controller keeps the original mode.
        if( playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_OMNIVIEW || playerMode == PlayerInterface.PLAYER_MODE.FULL_TIMEMACHINE_LONGTIME ){
            playerMode = PlayerInterface.PLAYER_MODE.FULL_LIVE;
        }

        // Chat modes and other modes not listed leave orientation and size alone.
        switch (playerMode) {
            case MINI_LIVE:
            case MINI_VOD:
            case MINI_TIMEMACHINE:
            case MINI_VOD_CARD:
            case MINI_LIVE_SPECIAL2:

                CLog.d("######TEST setControllerLayout // mini.. setorientation and layout");
                // Orientation is set at once, while navigation and layout params go to the UI
                // thread.
                BaseballUIUtils.setScreenOrientation((Activity) context, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT); /* setorientation and layout */
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BBUIUtils.showNavigation((Activity) context, true);
                        // The stored rect gives margins and size, e.g. (0, 200, 1080, 807) gives
                        // top margin 200, width 1080 and height 607; without it the layout spans
                        // the parent width at 16:9 from the top.
                        Rect originRect = PlayerInterface.getLayoutRect();
                        LayoutParams layoutParams;
                        if (originRect != null) {
                            CLog.d("######TEST setControllerLayout // setLayoutParam" + originRect);
                            layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                            layoutParams.topToTop = LayoutParams.PARENT_ID;
                            layoutParams.leftToLeft = LayoutParams.PARENT_ID;
                            layoutParams.topMargin = originRect.top;
                            layoutParams.leftMargin = originRect.left;
                            layoutParams.width = originRect.width();
                            layoutParams.height = originRect.height();
                        } else {
                            layoutParams = new LayoutParams(0, 0 );
                            layoutParams.dimensionRatio = "16:9";
                            layoutParams.topToTop = LayoutParams.PARENT_ID;
                            layoutParams.leftToLeft = LayoutParams.PARENT_ID;
                            layoutParams.rightToRight = LayoutParams.PARENT_ID;
                        }

                        // While collapsed the collapsed layout owns the size, so no params are
                        // applied.
                        if( !isCollapsed() )
                            setBaseLayoutParams(layoutParams);
                    }
                });
                break;

            case FULL_LIVE:
            case FULL_VOD:
            case FULL_TIMEMACHINE:
            case FULL_LIVE_MULTI:
            case FULL_LIVE_SPECIAL:
            case FULL_LIVE_SPECIAL2:
                CLog.d("######TEST setControllerLayout // full.. setorientation and layout");
                BaseballUIUtils.setScreenOrientation((Activity) context, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); /* setorientation and layout */
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        controllerLayout.hideNavigation();
                        BPBaseLayout.getInstance(context);
                        // Full modes fill the parent.
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        setBaseLayoutParams(layoutParams);
                    }
                });
                break;
        }
    }

    /**
     * Toggles between the mini and full form of the current mode, e.g. MINI_LIVE to FULL_LIVE, or
     * to FULL_LIVE_OMNIVIEW when isOmniviewMode is true; modes without a pair return right after
     * the brightness reset.
     */
    private void chagnePlayerMode(boolean isOmniviewMode) {
        controllerLayout.initBrightnessSystem();

        PlayerInterface.PLAYER_MODE changeMode = null;
        switch (playerMode) {
            case MINI_LIVE:
                changeMode = isOmniviewMode? PlayerInterface.PLAYER_MODE.FULL_LIVE_OMNIVIEW : PlayerInterface.PLAYER_MODE.FULL_LIVE;
                break;
            case MINI_TIMEMACHINE:
                changeMode = PlayerInterface.PLAYER_MODE.FULL_TIMEMACHINE;
                break;
            case MINI_VOD:
                changeMode = PlayerInterface.PLAYER_MODE.FULL_VOD;
                break;
            case MINI_LIVE_SPECIAL2:
                changeMode =  PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2;
                break;

            case FULL_LIVE:
                changeMode = PlayerInterface.PLAYER_MODE.MINI_LIVE;
                break;
            case FULL_VOD:
                changeMode = PlayerInterface.PLAYER_MODE.MINI_VOD;
                break;
            case FULL_TIMEMACHINE:
                changeMode = PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE;
                break;
            case FULL_LIVE_SPECIAL2:
                changeMode = PlayerInterface.PLAYER_MODE.MINI_LIVE_SPECIAL2;
                break;
            default:
                break;
        }

        if (changeMode == null) {
            return;
        }

        CLog.d("ORIENTATION // changePlayerMode _ now mode : " + playerMode + " _ changemode : " + changeMode);
        // The controller's current info is carried over to the new mode.
        BPPlayerInfo info = controllerLayout.controller.getNowPlayInfo();
        // For timemachine modes the selected id and current seek time are stored, so the new
        // mode's info builder resumes at the same point.
        if (playerMode == PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE ||
                (playerMode == PlayerInterface.PLAYER_MODE.FULL_TIMEMACHINE )) {
            BPCommonController controller = controllerLayout.controller;
            String timemachineId = null;
            String timemachineTime = null;
            if (playerMode == PlayerInterface.PLAYER_MODE.FULL_TIMEMACHINE) {
                timemachineId = controller.getSelectedTimemachineId();
                timemachineTime = controller.getCurrentSeekTime();
                CLog.d("change player mode FUll->Mini : " + timemachineId + " / " + timemachineTime);
            } else if ( playerMode == PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE ) {
                timemachineId = controller.getSelectedTimemachineId();
                timemachineTime = controller.getCurrentSeekTime();
                CLog.d("change player mode Mini->full : " + timemachineId + " / " + timemachineTime);
            }

            BPUserInformation.getInstance().setTimemachineId( timemachineId );
            BPUserInformation.getInstance().setTimemachineTime( timemachineTime );
        }

        // Leaving FULL_LIVE, FULL_VOD or FULL_TIMEMACHINE sends a statistics event flagged Y or N
        // for split mode.
        if( playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE ||
                playerMode == PlayerInterface.PLAYER_MODE.FULL_VOD ||
                playerMode == PlayerInterface.PLAYER_MODE.FULL_TIMEMACHINE) {
            boolean isSplitMode = DualManager.getInstance().isEnableDual()
                    && DualManager.getInstance().getMainActivityInterface()!=null
                    && DualManager.getInstance().getMainActivityInterface().isSplitMode();
            PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "B033" , "", isSplitMode ? "Y" : "N", "", "");
        }


        PlayerInterface.PLAYER_MODE finalChangeMode = changeMode;
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Before a mini mode is set, the inner player layout is reset to fill its parent.
                if (finalChangeMode == PlayerInterface.PLAYER_MODE.MINI_LIVE || finalChangeMode == PlayerInterface.PLAYER_MODE.MINI_VOD || finalChangeMode == PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE
                        || finalChangeMode == PlayerInterface.PLAYER_MODE.MINI_LIVE_SPECIAL2 ) {
                    playerLayout.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );
                }

                // The mode switch runs on the UI thread with the carried info's content id.
                setPlayerMode(finalChangeMode, info, info.getContentID());
            }
        });

        // In split dual mode, switching to MINI_LIVE, MINI_VOD or MINI_VOD_CARD asks the main
        // activity to finish; this can run before the queued mode switch.
        if( DualManager.getInstance().isEnableDual()
                && DualManager.getInstance().getMainActivityInterface() != null
                && DualManager.getInstance().getMainActivityInterface().isSplitMode() ){
            if( changeMode == PlayerInterface.PLAYER_MODE.MINI_LIVE
                    || changeMode == PlayerInterface.PLAYER_MODE.MINI_VOD
                    || changeMode == PlayerInterface.PLAYER_MODE.MINI_VOD_CARD ){

                if( DualManager.getInstance().getMainActivityInterface() != null )
                    DualManager.getInstance().getMainActivityInterface().onMainRequestedFinish();
            }
        }

        // 윙 디바이스 액티비티에 종료 이벤트 전달
        if (DualManager.getInstance().isWingDevice()) {
            if( DualManager.getInstance().canShowWingActivity()){
                EventBus.getDefault().post(new BBEventBusWingActivity( BBEventBusWingActivity.EventType.EVENT_FINISH_WING_ACTIVITY ));
            }
        }
    }

    /**
     * Reports the closing full player's position to native code through a close event; mini modes,
     * a started popup or missing info send nothing.
     */
    private void sendFullPlayerInfo( boolean isVodEnd ) {

        boolean sameWithMiniPlayer = playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD_CARD || playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD
                                    || playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE || playerMode == PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE
                                    || playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE_SPECIAL2;

        if( !sameWithMiniPlayer) {
            BPPlayerInfo nowPlayInfo = controllerLayout.controller.getNowPlayInfo();

            if (nowPlayInfo == null)
                return;

            if( isPopupStart )
                return;

            String mOriginalString = "";
            PlayerEventInterface.PLAYER_TYPE type;
            String sArg5 = "";
            String sArg6 = "";
            String sArg7 = "";

            // Live sends the original string and the game key, plus the selected timemachine id
            // and seek time in FULL_TIMEMACHINE.
            if (nowPlayInfo.isLive()) {

                mOriginalString = BBLiveDataManager.getInstance().getOriginalString();
                type = PlayerEventInterface.PLAYER_TYPE.PLAYER_FULL_LIVE;
                String gameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(nowPlayInfo.getContentID());
                sArg6 = gameKey;
                if (playerMode == PlayerInterface.PLAYER_MODE.FULL_TIMEMACHINE) {
                    BPCommonController controller = controllerLayout.controller;
                    if (controller != null) {
                        String timemachineId = controller.getSelectedTimemachineId();
                        String timemachineTime = controller.getCurrentSeekTime();
                        sArg7 = timemachineId;
                        sArg5 = timemachineTime;
                    }
                }
            } else {

                if (nowPlayInfo.getVodInfo() != null) {
                    mOriginalString = nowPlayInfo.getVodInfo().getVodInfoString();
                }
                type = PlayerEventInterface.PLAYER_TYPE.PLAYER_FULL_VOD;
                // VOD sends the current time, or the total time once the content has ended; e.g.
                // isVodEnd with total 5400 sends "5400" and sets start time 5400, which
                // setPlayerInfos later treats as a finished MINI_VOD.
                sArg5 = "" + playerLayout.getPlayerView(0).getCurrentTime();
                if( isVodEnd ){
                    sArg5 = "" + playerLayout.getPlayerView(0).getTotalTime();
                }

                nowPlayInfo.setStartTime( Integer.parseInt( sArg5 ) );

                CLog.d("VOD_start_time : current(" + playerLayout.getPlayerView(0).getCurrentTime() + ") / total(" + playerLayout.getPlayerView(0).getTotalTime() + ") / start(" + sArg5 + ")");
            }
            PlayerInterface.getInstance().sendEventToNative(PlayerEventInterface.EVENT_TYPE.EVENT_TYPE_CLOSE, type, mOriginalString, nowPlayInfo.getContentID(), sArg5, sArg6, sArg7, nowPlayInfo.isCanChangeMini());
        }
    }

    /**
     * destroy base view
     */
    public void destroyView() {
        // Tears the player down in two steps. On the calling thread it resets brightness, expands
        // a collapsed layout, sets both stop flags, stops playback, clears playerMode, closes chat
        // and drops audio focus; on the UI thread it resets the flags, restores the window and
        // removes the views. The singleton stays, so getInstance returns this layout again.
        BBUIUtils.currentBrigtness = -1.0f;
        if( isCollapsed() ){
            changePortraitLayout(false);
        }
        controllerLayout.initBrightnessSystem();
        isUserStop = true;
        webStop = true;
        playerLayout.stopPlayer();
        CLog.d("STATE STOP TES : destroyView " + isUserStop);
        // A null mode makes the next setPlayerMode take the fresh-start branch and turns most
        // entry points into no-ops.
        playerMode = null;
        // cardMute resets; mute keeps the user's choice for the next mini session.
        cardMute = true;
        chattingAllClose();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusChangeListener);
        }

        BPBaseLayout layout = this;
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The stop flags are true only between the call and this runnable, so the next
                // session starts with them false.
                isUserStop = false;
                webStop = false;
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                // From Android P the display cutout mode goes back to default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                }
                ((Activity) context).getWindow().setAttributes(lp);

                BBUIUtils.showNavigation((Activity)context, true);
                layout.setVisibility(GONE);
                if(controllerLayout!=null) {
                    controllerLayout.destroyPlayer();
                    controllerLayout.removeAllViews();
                }
                if( playerLayout!= null ) {
                    playerLayout.getPlayerView(0).destroyPlayer();

                    playerLayout.release();
                    playerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }

                // 부모 뷰에서 baseplayer 제거
                ViewGroup viewGroup = (ViewGroup)layout.getParent();
                // The layout is detached from whatever parent holds it.
                if( viewGroup != null )
                    viewGroup.removeView(layout);
            }
        });

        // In split dual mode the main activity is asked to finish.
        if( DualManager.getInstance().isEnableDual()
                && DualManager.getInstance().getMainActivityInterface() != null
                && DualManager.getInstance().getMainActivityInterface().isSplitMode() ){

            if( DualManager.getInstance().getMainActivityInterface() != null )
                DualManager.getInstance().getMainActivityInterface().onMainRequestedFinish();
        }
    }

    /**
     * 채팅중 창종료하는 경우에 완전히 채팅을 종료해주기 위한 코드
     */
    private void chattingAllClose(){
        // Closes whichever chat panel is showing through showChattingLayout with null info;
        // nothing happens when the chat layout is hidden.
        ConstraintLayout chattingLayout = findViewById(R.id.bb_base_chatting_layout);
        if (chattingLayout != null && chattingLayout.getVisibility() == VISIBLE) {
            BPChattingController controller = findViewById(R.id.bb_base_chatting_controller);
            BPFriendChattingController friendController = findViewById(R.id.bb_base_friend_chatting_controller);
            if (controller != null && controller.getVisibility() == VISIBLE)
                showChattingLayout(false, null,false);
            else if (friendController != null && friendController.getVisibility() == VISIBLE)
                showChattingLayout(false, null,true);
        }
    }

    /**
     * release player view
     */
    public void releasePlayer() {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After this runs, context is null and the next getInstance builds a new layout.
                if( playerLayout != null )
                    playerLayout.removeAllViews();
                context = null;
                instance = null;
            }
        });
    }

    /**
     * get player view error event
     * @param type PLAYERVIEW_ERROR_TYPE
     */
    @Override
    public void onError(BPPlayerView.PLAYERVIEW_ERROR_TYPE type) {
        // Forwarded with the current mode; nothing happens without a controller layout.
        if(controllerLayout!=null)
            controllerLayout.setPlayerViewError(playerMode, type);
    }

    /**
     * get player ecp event ( player started, stopped, .. )
     * @param state ecp event state
     * @param msgCode ecp event message code
     */
    @Override
    public void OnECPEvent(int state, int msgCode) {
        // Each player state change goes to the player interface, the controller layout and, from
        // Android N, the collapsed controller if one exists.
        PlayerInterface.getInstance().sendChangePlayerState(state); // 플레이어 상태 변경 알림 (interface)
        CLog.d("STATE STOP TES : BaseLayout - onECPEvent " + isUserStop);

        controllerLayout.changePlayerState(state, msgCode);

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ){
            if(mCollapsedLayoutController!=null){
                mCollapsedLayoutController.onEcpEvent( state, msgCode );
            }
        }
    }

    /**
     * get player ecp error event (player error code)
     * @param errorCode ecp error code
     * @param errorMessage ecp error message
     */
    @Override
    public void OnECPErrorEvent(String errorCode, String errorMessage) {
        CLog.d("[BPBaseLayout] OnECPErrorEvent " + errorCode + " / " + errorMessage);
        controllerLayout.setPlayerECPErrorEvent(errorCode, errorMessage);
    }

    @Override
    public boolean is5G() {
        return FGManager.getInstance().is5GIndicator();
    }

    /**
     * pcm event from player, passed to the controller layout
     */
    @Override
    public void OnReceivePCMEvent(int sendType, int sampleRate, int bitCount, int channels, long currentPts, long dataPts, byte[] pcmData) {
        // PCM data goes to the controller layout together with the current mode.
        if( controllerLayout != null )
            controllerLayout.onPCMEvent(playerMode, sendType, sampleRate, bitCount, channels, currentPts, dataPts, pcmData);
    }

    @Override
    public void OnReceiveVideoPTSEvent(long pts) {
    }

    /**
     * activity life cycle event ( pause / resume / stop / start / phone state )
     * @param state state name
     */
    public void changePhoneState(String state) {
        // Lifecycle and phone events arrive as strings and are ignored when empty or when no mode
        // is set.
        if (BaseballUtils.isNull( state ) ) {
            return;
        }

        if( BaseballUtils.isNull( playerMode ) || BaseballUtils.isNull( playerMode.ordinal() ) ){

            return ;
        }

        CLog.d("BPBaseLayout [App LifeCycle] :  " + state);
        // Pause and resume are forwarded; resume also hides navigation again in full modes.
        if("onPause".equals(state)) {

            if(controllerLayout!=null)
                controllerLayout.changeActivityState(playerMode, BPUtils.PLAYER_ACTIVITY_STATE.STATE_PAUSE);

        } else if("onResume".equals(state)) {

            if(controllerLayout!=null)
                controllerLayout.changeActivityState(playerMode, BPUtils.PLAYER_ACTIVITY_STATE.STATE_RESUME);

            if (isShowingFullPlayer()) {
                controllerLayout.hideNavigation();
            }

        } else if("onStop".equals(state)) {

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((Activity)context).getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
                }
            });

            // On stop, a running ad is ended before the controller hears of the stop, and
            // isUserStop is set.
            if(controllerLayout!=null) {
                if( adLayout!=null&&adLayout.isAdPlaying() ){
                    controllerLayout.adFinish();
                }
                controllerLayout.changeActivityState(playerMode, BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP);
            }

            isUserStop = true;

        } else if("onStart".equals(state)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((Activity)context).getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
                }
            });

            // On start, audio focus is requested again when a controller exists, then the
            // controller is told.
            if(controllerLayout!=null) {
                if (playerMode != null && controllerLayout.controller != null) {
                    controlBackgroundMedia();
                }
                controllerLayout.changeActivityState(playerMode, BPUtils.PLAYER_ACTIVITY_STATE.STATE_START);
            }

        } else if("telophoneStateIdle".equals(state)) {
            // After a call each mode's sound returns: mini modes use mute, MINI_VOD_CARD cardMute,
            // and the listed full modes unmute; modes not listed, such as FULL_LIVE_SPECIAL, stay
            // muted.
            isPhoneStateRing = false;
            switch (playerMode) {
                case MINI_LIVE:
                case MINI_VOD:
                case MINI_TIMEMACHINE:
                case MINI_LIVE_SPECIAL2:
                    if(adLayout!=null&&adLayout.isAdPlaying())
                        adLayout.setAdPlayerMute(mute);
                    else
                        playerLayout.setMute(mute);
                    break;

                case MINI_VOD_CARD:
                    if(adLayout!=null&&adLayout.isAdPlaying())
                        adLayout.setAdPlayerMute(cardMute);
                    else
                        playerLayout.setMute(cardMute);
                    break;

                case FULL_LIVE:
                case FULL_LIVE_MULTI:
                case FULL_LIVE_OMNIVIEW:
                case FULL_TIMEMACHINE:
                case FULL_VOD:
                    if(adLayout!=null&&adLayout.isAdPlaying())
                        adLayout.setAdPlayerMute(false);
                    else
                        playerLayout.setMute(false);
                    break;
            }

        } else if("telophoneStateRinging".equals(state) || "telophoneStateOffHook".equals(state)) {
            // Ringing or off-hook mutes both players, and the flag makes setPlayerInfos pick mute
            // until the call ends.
            isPhoneStateRing = true;
            playerLayout.setMute(true);
            if(adLayout!=null&&adLayout.isAdPlaying())
                adLayout.setAdPlayerMute(true);
        } else if ( "headsetPlugged".equals(state) || "headsetUnPlugged".equals(state) ) {
            // Headset changes go to the collapsed controller when collapsed, otherwise to the
            // controller layout.
            if( mCollapsedLayoutController != null )
                mCollapsedLayoutController.onPhoneStateChanged(state);
            else
                controllerLayout.onPhoneStateChanged(state);
        }
    }

    /**
     * activity orientation event
     * @param orientation orientation name
     */
    public void changeOrientation( String orientation ) {
        // Sensor orientation drives the mini/full switches; it is ignored with no mode, while
        // collapsed, or without a controller.
        if( BaseballUtils.isNull( orientation ) ){
            return;
        }

        if( BaseballUtils.isNull( playerMode ) || BaseballUtils.isNull( playerMode.ordinal() ) ){
            return;
        }

        if( mCollapsedLayoutController != null )
            return;

        if(controllerLayout != null && controllerLayout.controller != null) {
            if (orientation.equals("portrait")) {
                if (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE || playerMode == PlayerInterface.PLAYER_MODE.FULL_VOD || playerMode == PlayerInterface.PLAYER_MODE.FULL_TIMEMACHINE
                        || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2) {
                    // A full live controller in timemachine keeps the full player even when the
                    // device turns to portrait.
                    if( controllerLayout.controller instanceof BPFullPlayerLiveController && ((BPFullPlayerLiveController) controllerLayout.controller).isTimemachine( ) ){
                        CLog.d("no changeOrientation because FullPlayer is in Timemachine");
                        return;
                    }

                    BPPlayerInfo nowPlayInfo = controllerLayout.controller.getNowPlayInfo();
                    if (nowPlayInfo != null) {
                        // Full to mini needs an info that allows mini, a controller that allows
                        // sensor changes and a playing stream; the full state is reported before
                        // switching.
                        if (nowPlayInfo.isCanChangeMini() && controllerLayout.canChangeSensor() && playerLayout.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING) {
                            CLog.d("######TEST Change Orientation FUll->Mini");
                            sendFullPlayerInfo(false);

                            chagnePlayerMode(false);
                        }
                    }
                }
            } else if (orientation.equals("landscape")) {
                if (playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE || playerMode == PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE || playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD
                || playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE_SPECIAL2 ) {
                    // Mini to full needs sensor changes allowed and a playing stream;
                    // MINI_VOD_CARD is not in this list.
                    if (controllerLayout.canChangeSensor() && playerLayout.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING) {
                        chagnePlayerMode(false);
                    }
                }
            }
        }
    }

    /**
     * activity result event
     * @param requestCode request code
     * @param resultCode result code
     * @param data intent data
     */
    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two request/result pairs below are handled, and only by a full live controller.
        CLog.d("BPBaseLayout [App LifeCycle] setActivityResult :  " + requestCode + " / " + resultCode);
        if( requestCode == BBUIUtils.REQUEST_CODE_SHOW_5G_SINKVIEW && resultCode == BBUIUtils.RESULT_CODE_5G_ACTIVITY ){
            if( controllerLayout != null && controllerLayout.controller != null && controllerLayout.controller instanceof BPFullPlayerLiveController )
                ((BPFullPlayerLiveController)controllerLayout.controller).set5GSinkViewActivityResult();
        }else if( requestCode == BBUIUtils.REQUEST_CODE_SHOW_PLAYER_ACTIVITY && resultCode == BBUIUtils.RESULT_CODE_DESTROY_ACTIVITY ){
            if( controllerLayout != null && controllerLayout.controller != null && controllerLayout.controller instanceof BPFullPlayerLiveController )
                ((BPFullPlayerLiveController)controllerLayout.controller).setDestroyActivityResult();
        }

    }

    /**
     * zapping event
     * @param remote remote
     * @param keyCode key code
     * @param upDownKey up / down key
     * @param mOriginalString next target service id
     */
    public void zapping(String remote, String keyCode, String upDownKey, String mOriginalString) {
        // Zapping applies in MINI_LIVE only; the current channel or an unknown service id is
        // ignored, otherwise the controller gets the new channel and the user stop flag is
        // cleared.
        if (playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE && controllerLayout.controller != null) {
            if( mOriginalString.equals( controllerLayout.controller.getNowPlayInfo().getContentID() ) )
                return;
            BPPlayerInfo infoList = new BPPlayerInfo();
            BBLiveChannelData.BBLiveChannelInfo info = BBLiveDataManager.getInstance().getChannelInfoWithServiceID( context, mOriginalString);
            if(info == null)
                return;
            infoList.setChannelInfo(context, info);
            isUserStop = false;
            if(controllerLayout!=null)
                controllerLayout.changeControllerPlayInfo(playerMode, infoList);
        }
    }

    /**
     * stop player view
     */
    public void stopPlayer() {
        // webStop is set whenever a mode exists, but only a stopped or playing player is acted on;
        // full modes get nothing beyond the flag.
        if( playerLayout != null && playerMode != null ) {
            webStop = true;
            BPPlayerView.PlayerState state = playerLayout.getPlayerState();
            if ((state == BPPlayerView.PlayerState.PLAYER_STATE_STOP) || (state == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING)) {
                // VOD pauses when playing, or stops when already stopped, and reports a pause only
                // if it was playing.
                if ((playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD) || (playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD_CARD)) {
                    if (state == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING) {
                        playerLayout.setPause();
                    } else {
                        playerLayout.stopPlayer();
                    }
                    isUserStop = true;
                    CLog.d("BPBaseLayout STATE STOP TES : stopplayer ");
                    if (state == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING) {
                        PlayerInterface.getInstance().sendPlayerPauseState();
                    }
                    return;
                }

                // Live and timemachine mini modes end any ad, stop the stream and report a pause
                // only if it was playing.
                if ( playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE || playerMode == PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE
                        || playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE_SPECIAL2 ) {
                    if(adLayout.isAdPlaying())
                        controllerLayout.adFinish();
                    playerLayout.stopPlayer();
                    isUserStop = true;
                    CLog.d("BPBaseLayout STATE STOP TES : stopplayer ");
                    if (state == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING) {
                        PlayerInterface.getInstance().sendPlayerPauseState();
                    }
                }
            }
        }
    }

    /**
     * start player view
     */
    public void startPlayer() {

        // Clears both stop flags, then restarts only mini modes: VOD resumes from pause or starts
        // from stop, while MINI_LIVE and MINI_TIMEMACHINE start from stop.
        if( playerLayout != null && playerMode != null ) {
            isUserStop = false;
            webStop = false;
            BPPlayerView.PlayerState state = playerLayout.getPlayerState();

            if (playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD || playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD_CARD) {

                if (state == BPPlayerView.PlayerState.PLAYER_STATE_PAUSE) {
                    playerLayout.setResume();
                    PlayerInterface.getInstance().sendPlayerResumeState();

                } else if (state == BPPlayerView.PlayerState.PLAYER_STATE_STOP) {
                    CLog.d("BPBaseLayout STATE STOP TES : startPlayer ");
                    playerLayout.startPlayer();
                }

            } else if (playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE || playerMode == PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE) {
                if (state == BPPlayerView.PlayerState.PLAYER_STATE_STOP) {
                    CLog.d("BPBaseLayout STATE STOP TES : startPlayer ");
                    playerLayout.startPlayer();
                }
            }
        }
    }

    /**
     * system ui visible
     */
    public void onSystemUiVisibilityChange() {
        if(controllerLayout!=null)
            controllerLayout.onSystemUiVisibilityChange();
    }

    /**
     * change system brightness
     */
    public void onSystemBrightnessChanged(String value) {
        if(controllerLayout!=null)
            controllerLayout.onSystemBrightnessChanged(value);
    }

    /**
     * back press event
     */
    public void backPressedEvent() {
        // Back press is left to the controller layout, together with the current mode.
        if( BaseballUtils.isNull( playerMode ) || BaseballUtils.isNull( playerMode.ordinal() ) ){

            return;
        }

        if(controllerLayout!=null) {
            controllerLayout.backPressed(playerMode);
        }
    }

    /**
     * spen event
     * @param action
     */
    public void spenEvent(String action) {
        if(controllerLayout!=null) {
            controllerLayout.spenEvent(action);
        }
    }

    /**
     * Volume key ("up&level" / "down&level"): the mini controllers follow it with their mute state.
     */
    public void volumeKeyDownMiniPlayer(String action) {
        if(controllerLayout!=null) {
            controllerLayout.volumeKeyDownMiniPlayer(playerMode, action);
        }
    }

    public void enableIPV6(String state) {

        // Any value other than "Y" disables IPv6 on the player; a playing ad is ended on the UI
        // thread.
        if( BaseballUtils.isNull( playerMode ) || BaseballUtils.isNull( playerMode.ordinal() ) ){

            return;
        }

        if( BaseballUtils.isNull( state ) ){
            return;
        }

        if(playerLayout!=null)
            playerLayout.setEnableIPV6(state.equals("Y"));

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(adLayout!=null&&adLayout.isAdPlaying())
                    controllerLayout.adFinish();
            }
        });
    }


    /**
     * 오디오포커스를 요청하여 음악앱 등의 배경 소리 재생 중지
     */
    private void controlBackgroundMedia() {
        // Requests media focus with the shared listener; the result is only logged and mute is not
        // touched, unlike requestAudioFocus.
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        int result = audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            CLog.d("info. AUDIOFOCUS_REQUEST : ok  ");
        } else
            CLog.d("info. result ....  " + result);
    }

    /**
     * 오디어포커스 획득 시도
     */
    public void requestAudioFocus() {

        // Ignored with no mode. When granted, full modes unmute and mini modes follow the mini
        // controller's mute button, applied to the ad while it plays.
        if (playerMode == null) {
            CLog.d("requestAudioFocus ignore : player not using");
            return;
        }

        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        int result = audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            CLog.d("requestAudioFocus info. AUDIOFOCUS_REQUEST : ok  ");
            if (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_OMNIVIEW
                    || playerMode == PlayerInterface.PLAYER_MODE.FULL_TIMEMACHINE || playerMode == PlayerInterface.PLAYER_MODE.FULL_VOD) {
                if(adLayout!=null&&adLayout.isAdPlaying())
                    adLayout.setAdPlayerMute( false );
                else
                    playerLayout.setMute(false);
            } else if (playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE || playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE_SPECIAL2 || playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD
                    || playerMode == PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE || playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD_CARD) {
                // The cast expects a mini controller whenever the mode is a mini mode.
                if( controllerLayout.controller != null ){
                    boolean getMuteBtnState = ((BPMiniPlayerCommonController)controllerLayout.controller).getMuteButtonState();
                    if(adLayout!=null&&adLayout.isAdPlaying())
                        adLayout.setAdPlayerMute( getMuteBtnState );
                    else
                        playerLayout.setMute( getMuteBtnState );
                }

            }
        } else
            CLog.d("requestAudioFocus info. result ....  " + result);

    }

    /**
     * start popup player
     */
    public void startLegacyPopupPlay(boolean isLgeUiDevice) {
        // With overlay permission it ends the ad, hands the current info to the popup service,
        // reports popup open to native code and destroys this layout. isPopupStart stays true
        // until the next setPlayerMode, so sendFullPlayerInfo sends no close event in between.
        if (BPUtils.canDrawOverlay(context)) {
            controllerLayout.adFinish();

            controllerLayout.setIsPopupPlayStart(playerMode, true);

            controllerLayout.preparePopupPlay();

            BPPlayerInfo info = controllerLayout.controller.getNowPlayInfo();
            info.setMirroring(false);

            String mOriginalString = "";
            PlayerEventInterface.PLAYER_TYPE type;
            String sArg5 = "";
            String sArg6 = "";
            String sArg7 = "";


            if (info.isLive()) {
                mOriginalString = BBLiveDataManager.getInstance().getOriginalString();
                type = PlayerEventInterface.PLAYER_TYPE.PLAYER_FULL_LIVE;
                String gameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(info.getContentID());
                sArg6 = gameKey;
                // Live popups get the channel's service id as their content id.
                info.setContentID( info.getChannelInfo().getService_id() );
                PlayerInterface.startLegacyPopupPlayService(context, info);

            } else {

                if (info.getVodInfo() != null) {
                    mOriginalString = info.getVodInfo().getVodInfoString();
                }
                type = PlayerEventInterface.PLAYER_TYPE.PLAYER_FULL_VOD;
                sArg5 = "" + playerLayout.getPlayerView(0).getCurrentTime();
                // VOD popups start at the current position.
                info.setStartTime( Integer.parseInt( sArg5 ) );
                PlayerInterface.startLegacyPopupPlayService(context, info);
            }
            isPopupStart = true;

            PlayerInterface.getInstance().sendEventToNative(PlayerEventInterface.EVENT_TYPE.EVENT_TYPE_POPUP_OPEN, type, mOriginalString, info.getContentID(), sArg5, sArg6, sArg7, info.isCanChangeMini() );

            destroyView();

        } else {
            // Without permission, a dialog offers overlay settings only when the flag parameter is
            // false; its first button opens settings and, in split dual mode, finishes the main
            // activity, while any other button hides navigation again.
            if (!isLgeUiDevice){
                BBPopupUtil.showPopupOverlay((AppCompatActivity) context, new BaseballCommonDialog.BaseballCommonDialogListener() {
                    @Override
                    public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean isChecked) {
                        if (type == BaseballCommonDialog.BB_POPUP_BUTTON_TYPE.BB_POPUP_BUTTON_TYPE_1) {
                            BPUtils.goOverlaySetting((Activity)context);
                            if( DualManager.getInstance().isEnableDual()
                                    && DualManager.getInstance().getMainActivityInterface() != null
                                    && DualManager.getInstance().getMainActivityInterface().isSplitMode() ){

                                if( DualManager.getInstance().getMainActivityInterface() != null )
                                    DualManager.getInstance().getMainActivityInterface().onMainRequestedFinish();
                            }
                        } else {
                            controllerLayout.hideNavigation();
                        }
                    }
                });
            }
        }
    }

    /**
     * check full player ( landscape )
     * @return boolean
     */
    public boolean isShowingFullPlayer() {
        // Chat modes count as full; FULL_TIMEMACHINE_LONGTIME is absent, but setControllerLayout
        // has already rewritten it to FULL_LIVE.
        if( BaseballUtils.isNull( playerMode ) || BaseballUtils.isNull( playerMode.ordinal() ) ){
            return false;
        }

        return  (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI ||
                playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE ||
                playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL ||
                playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2 ||
                playerMode == PlayerInterface.PLAYER_MODE.FULL_VOD ||
                playerMode == PlayerInterface.PLAYER_MODE.FULL_TIMEMACHINE ||
                playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_OMNIVIEW) ||
                playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_CHATTING ||
                playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_FRIEND_CHATTING;
    }

    /**
     * check mini player ( portrait, landscape )
     * @return boolean
     */
    public boolean isShowingMiniPlayer() {
        // MINI_VOD_CARD counts as mini here.
        if( BaseballUtils.isNull( playerMode ) || BaseballUtils.isNull( playerMode.ordinal() ) ){

            return false;
        }

        return  (playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE ||
                playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE_SPECIAL2 ||
                playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD_CARD ||
                playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD ||
                playerMode == PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE);
    }


    /**
     * On fold or unfold the mini size is recomputed, the host is told, and the player and
     * controller are resized.
     */
    public void changeFoldingUnFolding(){
        changeMiniPlayerSize();
        PlayerInterface.getInstance().sendEventChangeScreenSize();

        if(playerLayout!=null)
            playerLayout.resizePlayerView();

        if(controllerLayout!=null)
            controllerLayout.changeFoldingUnFolding();

    }

    public void changeScreenSize() {

        // Ignored while collapsed; in portrait or multi-window the mini size and views are
        // recomputed, otherwise only an unfolded foldable passes the change to the controller.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && mCollapsedLayoutController != null ){
            CLog.d("ignore changeScreenSize : collapsed layout");
            return;
        }

        if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || BaseballUIUtils.isIsInMultiwindowMode() ) {

            changeMiniPlayerSize();

            if(playerLayout!=null)
                playerLayout.resizePlayerView();

            if(controllerLayout!=null)
                controllerLayout.changeScreenSize();

        } else {
            CLog.d("ignore changeScreenSize : orientation is portrait");
            if( PhoneConfigInfo.isFoldableDevice() ){
                if(PhoneConfigInfo.isFoldableDeviceUnfolding() ){

                    if(controllerLayout!=null)
                        controllerLayout.changeScreenSize();
                }
            }
        }
    }

    /**
     * Keeps the stored origin and recomputes the size from the usable screen width; e.g. origin
     * (0, 300), width 1080 and a derived height of 608 give (0, 300, 1080, 908).
     */
    private void changeMiniPlayerSize(){
        int widthPixels;
        widthPixels = BaseballUIUtils.getUsableLcdWidth( false );
        int miniPlayerHeight = BBUIUtils.getOriginalPlayerViewHeight( widthPixels );

        Rect originRect;
        int originViewLeft = 0;
        int originViewTop = 0;
        if( PlayerInterface.getLayoutRect() != null ){
            originViewLeft = PlayerInterface.getLayoutRect().left;
            originViewTop = PlayerInterface.getLayoutRect().top;
        }

        originRect = new Rect( originViewLeft, originViewTop, 0, 0 );
        originRect.right = originViewLeft+widthPixels;
        originRect.bottom = originRect.top+miniPlayerHeight;

        if( mCollapsedLayoutController == null ){
            if ( !BaseballUtils.isNull( playerMode ) && !BaseballUtils.isNull( playerMode.ordinal() ) && ( playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE || playerMode == PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE || playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD
                    || playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD_CARD || playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE_SPECIAL2 ) ) {

                // Applied to this layout only when not collapsed, in a mini mode, and when the
                // stored rect isn't 1 pixel wide or high.
                if ( PlayerInterface.getLayoutRect() != null && PlayerInterface.getLayoutRect().width() != 1 && PlayerInterface.getLayoutRect().height() != 1 ) {
                    LayoutParams layoutParams = new LayoutParams( 0, 0 );
                    layoutParams.topToTop = LayoutParams.PARENT_ID;
                    layoutParams.leftToLeft = LayoutParams.PARENT_ID;
                    layoutParams.topMargin = originRect.top;
                    layoutParams.leftMargin = originRect.left;
                    layoutParams.width = originRect.width();
                    layoutParams.height = originRect.height();
                    setBaseLayoutParams( layoutParams );
                }
            }
        }

        CLog.d("changeMiniPlayerSize.. playerMode = " + playerMode + " / newSize = " + originRect);
        // The stored rect is replaced under the same 1-pixel check, whatever the mode.
        if( PlayerInterface.getLayoutRect() != null && PlayerInterface.getLayoutRect().width() != 1 && PlayerInterface.getLayoutRect().height() != 1 )
            PlayerInterface.setLayoutRect(originRect);
    }
    /**
     * change player view size
     * @param context context
     * @param rect rect ( format > x & y & width & height )
     */
    public void changeSurfaceplayerView( Context context, String rect ) {
        //rect : x & y & width & height
        String[] rectSize = rect.split("\\&");

        // Parses "x&y&width&height" into a Rect whose right and bottom add width and height to x
        // and y, e.g. "0&200&1080&607" gives (0, 200, 1080, 807); empty parts count as 0.
        final double x;
        final double y;
        final double width;
        final double height;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        if(rectSize.length > 3){
            if (BaseballUtils.isNull(rectSize[0]))
                rectSize[0] = "0";
            x = Double.parseDouble(rectSize[0]);

            if (BaseballUtils.isNull(rectSize[1]))
                rectSize[1] = "0";
            y = Double.parseDouble(rectSize[1]);

            if (BaseballUtils.isNull(rectSize[2]))
                rectSize[2] = "0";
            width = x + Double.parseDouble(rectSize[2]);

            if (BaseballUtils.isNull(rectSize[3]))
                rectSize[3] = "0";
            height = y + Double.parseDouble(rectSize[3]);

        } else{
            // Fewer than four parts fall back to the full screen width at 16:9, e.g. width 1080
            // gives (0, 0, 1080, 607).
            x = 0;
            y = 0;
            width = displayMetrics.widthPixels;
            height = (int)(displayMetrics.widthPixels * 0.5625);
        }

        final Rect rect1 = new Rect((int) x, (int) y, (int) width, (int) height);
        // Stored and applied only in mini modes, when not collapsed, and when a stored rect
        // already exists.
        if(PlayerInterface.getLayoutRect() !=null && mCollapsedLayoutController == null && (playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE || playerMode == PlayerInterface.PLAYER_MODE.MINI_TIMEMACHINE || playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD
                                || playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD_CARD || playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE_SPECIAL2 )){
            PlayerInterface.setLayoutRect(rect1);
            CLog.d("surfaceplayersize : change mini player rect : " + rect1);
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    LayoutParams layoutParams = new LayoutParams( 0, 0 );
                    layoutParams.topToTop = LayoutParams.PARENT_ID;
                    layoutParams.leftToLeft = LayoutParams.PARENT_ID;
                    layoutParams.topMargin = rect1.top;
                    layoutParams.leftMargin = rect1.left;
                    layoutParams.width = rect1.width();
                    layoutParams.height = rect1.height();
                    setBaseLayoutParams( layoutParams );
                }
            });

        }
    }

    /**
     * init chatting
     */
    public void initChatting(){
        BBChattingManager.getInstance().chattingInit( context, BPUserInformation.getInstance().mSendbirdAppId );
    }

    /**
     * destroy chatting
     */
    public void destroyChatting(){
        BBChattingManager.getInstance().chattingDestroy( );
    }

    /**
     * Shows or hides one chat panel, either the friend or the default controller, along with the
     * shared input box and the chat column, and registers the visible controller for keyboard
     * events.
     */
    private void showChattingLayout( boolean visible, BPPlayerInfo info, boolean isFriend ) {
        CLog.d("showChattingLayout : " + visible );
        //chatting input layout on base layout
        ConstraintLayout inputLayout = findViewById(R.id.bp_chatting_input_layout_real);
        BPChattingController defaultController = findViewById(R.id.bb_base_chatting_controller);
        BPBaseControllerView targetController = defaultController;
        BPFriendChattingController friendController = findViewById(R.id.bb_base_friend_chatting_controller);

        // The friend controller is initialised and prepared when shown and stopped when hidden;
        // the default one is initialised only when shown but is told the visibility in both cases.
        if ( isFriend ) {
            defaultController.setVisibility( GONE );
            friendController.setVisibility( VISIBLE );
            targetController = friendController;
            friendController.setMessageInputBoxLayout( inputLayout );
            if( visible ) {
                friendController.initChattingManager( BPUserInformation.getInstance().mSendbirdAppToken );
                friendController.prepareChatting( info );
            } else {
                friendController.startChatting( false );
            }
        } else {
            defaultController.setVisibility( VISIBLE );
            friendController.setVisibility( GONE );

            defaultController.setMessageInputBoxLayout( inputLayout );
            if( visible )
                defaultController.initChattingManager( BPUserInformation.getInstance().mSendbirdAppToken );
            defaultController.startChatting(visible, info);
        }

        CLog.d("showChattingLayout go : " + visible );
        // The window doesn't resize for the keyboard while chat shows; the controllers hear about
        // the keyboard through notifyKeyboardStateObserve.
        if( visible ){
            ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }else{
            ((Activity)context).getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
        }

        inputLayout.setVisibility( visible ? VISIBLE : GONE );
        ConstraintLayout chattingLayout = findViewById(R.id.bb_base_chatting_layout);
        chattingLayout.setVisibility(visible ? VISIBLE : GONE);

        ConstraintLayout layout = (ConstraintLayout)chattingLayout.getParent();
        // The chat column takes 0.338 of the parent width when shown and none when hidden, applied
        // through a cloned ConstraintSet.
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        float chattingWidth = visible ? 0.338f : 0.f;
        set.constrainPercentWidth(chattingLayout.getId(), chattingWidth);
        set.applyTo(layout);

        if( visible ){
            addKeyboardStateObserver(targetController);
        }else{
            removeKeyboardStateObserver(targetController);
        }
    }

    /**
     * Makes this layout the dual manager's main player, which routes the callbacks below here.
     */
    public void registerDualManagerInterface() {
        DualManager.getInstance().setDualMainPlayerInterface( this );
    }

    /////////////////////////////////////////////
    //           DualPlayer Interface          //
    /////////////////////////////////////////////

    @Override
    public void onDualActivityFinish() {
        // Dual callbacks reach the controller only when it is the matching full controller type;
        // otherwise they are dropped.
        if( controllerLayout.controller instanceof BPFullPlayerCommonController ){
            ( (BPFullPlayerCommonController)controllerLayout.controller ).sendDualEvent_onDualActivityFinish();
        }
    }

    @Override
    public void onDualOmniviewSurfacesCreated( ArrayList<SurfaceView> surfaceViewList) {
        if( controllerLayout.controller instanceof BPFullPlayerLiveController ){
            ( (BPFullPlayerLiveController)controllerLayout.controller ).sendDualEvent_onDualOmniviewSurfacesCreated( surfaceViewList );
        }
    }

    @Override
    public void onDualOmniviewDestroy() {
        if( controllerLayout.controller instanceof BPFullPlayerLiveController ){
            ( (BPFullPlayerLiveController)controllerLayout.controller ).sendDualEvent_onDualOmniviewDestroy();
        }
    }

    @Override
    public void onDualOmniviewSelected(int _id) {
        if( controllerLayout.controller instanceof BPFullPlayerLiveController ){
            ( (BPFullPlayerLiveController)controllerLayout.controller ).sendDualEvent_onDualOmniviewSelected( _id );
        }
    }

    @Override
    public void onDualOmniviewmode() {
        if( controllerLayout.controller instanceof BPFullPlayerLiveController ){
            ( (BPFullPlayerLiveController)controllerLayout.controller ).sendDualEvent_onDualOmniviewMode();
        }
    }

    @Override
    public void onDualChannelChange(String s) {
        if( controllerLayout.controller instanceof BPFullPlayerLiveController ){
            ( (BPFullPlayerLiveController)controllerLayout.controller ).sendDualEvent_onChannelChange( s );
        }
    }

    @Override
    public void setMuteFromDual(boolean b) {
        // Only FULL_LIVE and FULL_LIVE_MULTI take their mute from the dual screen.
        if( !BaseballUtils.isNull( playerMode ) && !BaseballUtils.isNull( playerMode.ordinal() ) ) {
            if (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI
                    || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE) {
                if (playerLayout != null)
                    playerLayout.setMute(b);
            }
        }
    }

    @Override
    public void onTouchInLockMode() {
        if( controllerLayout.controller instanceof BPFullPlayerCommonController ){
            ( (BPFullPlayerCommonController)controllerLayout.controller ).showControlView( true );
        }
    }

    @Override
    public void onCoverStateChange(int stateVal) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // State 2 asks the main activity to finish, 1 and 3 need nothing here, and others
                // are logged; every state then goes on to a full controller.
                switch (stateVal) {
                    case 1 :
                    case 3 :
                        break;
                    case 2 :
                        if( DualManager.getInstance().getMainActivityInterface() != null )
                            DualManager.getInstance().getMainActivityInterface().onMainRequestedFinish();
                        break;
                    default:
                        CLog.i("onCoverDisplayEnabledChangedCallback : UNDEFINED" );
                        break;
                }

                if( controllerLayout.controller instanceof BPFullPlayerCommonController )
                    ( (BPFullPlayerCommonController)controllerLayout.controller ).onCoverStateChanged( stateVal );
            }
        });
	}


	@Override
	public void onStartFreePointPlay( String data ){
                // Free point play, panoramic play, strike zone and fast on-air requests are
                // forwarded only to a full live controller.
                if( controllerLayout.controller instanceof BPFullPlayerLiveController )
                    ( (BPFullPlayerLiveController)controllerLayout.controller ).dualOnStartFreePointPlay( data );
	}

	@Override
	public void onSyncFreePointPlay( long mediaTime, int playerIndex, String url ){
                if( controllerLayout.controller instanceof BPFullPlayerLiveController )
                    ( (BPFullPlayerLiveController)controllerLayout.controller ).dualOnFreePointSync( mediaTime, playerIndex, url );
	}

	@Override
	public void onFinishFreePointPlay(){
                if( controllerLayout.controller instanceof BPFullPlayerLiveController )
                    ( (BPFullPlayerLiveController)controllerLayout.controller ).dualOnFinishFreePointPlay();
	}

	@Override
	public void onStartPanoramicPlay( String data ){
                if( controllerLayout.controller instanceof BPFullPlayerLiveController )
                    ( (BPFullPlayerLiveController)controllerLayout.controller ).prepareDualPanoramicPlay( data );
	}

	@Override
	public void onFinishPanoramicPlay(){
                if( controllerLayout.controller instanceof BPFullPlayerLiveController )
                    ( (BPFullPlayerLiveController)controllerLayout.controller ).finishDualPanoramicPlay();
	}

	@Override
	public void onChangeRatePanoramicPlay( String mode){
                if( controllerLayout.controller instanceof BPFullPlayerLiveController )
                    ( (BPFullPlayerLiveController)controllerLayout.controller ).panoramicChangeRate( mode );
	}

	@Override
	public void onStopFastOnairWhenUsing( boolean mode){
                if( controllerLayout.controller instanceof BPFullPlayerLiveController )
                    ( (BPFullPlayerLiveController)controllerLayout.controller ).stopFastOnairWhenUsing( mode );
	}

	@Override
	public void onDualStrikezone( boolean mode){
                if( controllerLayout.controller instanceof BPFullPlayerLiveController )
                    ( (BPFullPlayerLiveController)controllerLayout.controller ).setDualStrikeZone( mode );
    }

    @Override
    public void onDualSendEvnetPopupButton( int viewType, int btnType ) {
        if( controllerLayout.controller instanceof BPFullPlayerLiveController )
            ((BPFullPlayerLiveController)controllerLayout.controller).onDualSendEvnetPopupButton( viewType, btnType );
    }

    /**
     * PiP is allowed for MINI_LIVE, FULL_LIVE, MINI_VOD and FULL_VOD as the controller reports
     * them, but not for a full live controller in timemachine.
     */
    public boolean canUsePip(){
        boolean canUse = false;
        if( controllerLayout != null && (controllerLayout.controller != null && !BaseballUtils.isNull( controllerLayout.controller.playerMode ) && !BaseballUtils.isNull( controllerLayout.controller.playerMode.ordinal() ) ) ) {
            PlayerInterface.PLAYER_MODE mode = controllerLayout.controller.playerMode;
            CLog.d("canUsePip : " + mode );
            canUse = (mode == PlayerInterface.PLAYER_MODE.MINI_LIVE || mode == PlayerInterface.PLAYER_MODE.FULL_LIVE || mode == PlayerInterface.PLAYER_MODE.MINI_VOD || mode == PlayerInterface.PLAYER_MODE.FULL_VOD)
                    && (!(controllerLayout.controller  instanceof BPFullPlayerLiveController) || !((BPFullPlayerLiveController)controllerLayout.controller).isTimemachine( ));
        }
        CLog.d("canUsePip return : " + canUse );
        return canUse;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void enterPipMode(Activity activity) {
        // Ends any ad, creates the PiP manager on first use, and hands it player view 0 and the
        // current mode.
        controllerLayout.adFinish();

        if( mPipManager == null ){
            mPipManager = new BBPipManager();
        }

        BPPlayerView view = playerLayout.getPlayerView(0);
        PlayerInterface.PLAYER_MODE mode = playerMode;

        mPipManager.enterPipMode( activity, view, mode );

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onPictureInPictureModeChanged( Activity activity, boolean isInPictureInPictureMode, boolean isFinishWithFullPlayer ){
        // The manager hears of the change before the controller is torn down or rebuilt.
        if( mPipManager != null ){
            mPipManager.activity_onPictureInPictureModeChanged( activity, isInPictureInPictureMode );
        }
        setPipToController( isInPictureInPictureMode );
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void setPipToController( boolean isInPip ){

        // Entering PiP keeps the stream but removes the controller. Leaving it maps the mode: when
        // the manager reports finish-with-full-player, MINI_LIVE becomes FULL_LIVE and MINI_VOD
        // becomes FULL_VOD, otherwise the full modes become their mini forms.
        playerLayout.setPlayerViewSizeTypePip( isInPip );
        if( controllerLayout != null && isInPip ){
            if( controllerLayout.controller != null ){
                controllerLayout.controller.preparePipMode();
            }
            controllerLayout.destroyPlayer();
            controllerLayout.removeAllViews();

        }else{
            BPPlayerInfo info = this.playerLayout.getPlayerView( 0 ).getPlayerInfo();
            PlayerInterface.PLAYER_MODE mode = this.playerMode;
            if( this.mPipManager != null && this.mPipManager.isFinishWithFullPlayer() ){
                if( mode == PlayerInterface.PLAYER_MODE.MINI_LIVE ){
                    mode = PlayerInterface.PLAYER_MODE.FULL_LIVE;
                }else if( mode == PlayerInterface.PLAYER_MODE.MINI_VOD ){
                    mode = PlayerInterface.PLAYER_MODE.FULL_VOD;
                }
            }

            if( this.mPipManager != null ){
                if( this.mPipManager.isFinishWithFullPlayer() ){
                    if( mode == PlayerInterface.PLAYER_MODE.MINI_LIVE ){
                        mode = PlayerInterface.PLAYER_MODE.FULL_LIVE;
                    }else if( mode == PlayerInterface.PLAYER_MODE.MINI_VOD ){
                        mode = PlayerInterface.PLAYER_MODE.FULL_VOD;
                    }
                }else{
                    if( mode == PlayerInterface.PLAYER_MODE.FULL_LIVE ){
                        mode = PlayerInterface.PLAYER_MODE.MINI_LIVE;
                    }else if( mode == PlayerInterface.PLAYER_MODE.FULL_VOD ){
                        mode = PlayerInterface.PLAYER_MODE.MINI_VOD;
                    }
                }
            }

            // Clearing the mode makes setPlayerMode take the fresh-start branch and rebuild the
            // controller for view 0's info.
            playerMode = null;

            setPlayerMode(mode, info, info.getContentID() );
        }
    }

    public BPPlayerView getCurrentPlayerView(){
        return playerLayout.getPlayerView( 0 );
    }

    /**
     * Controllers waiting for keyboard events; the list is created on the first registration.
     */
    ArrayList<BPBaseControllerView> mKeyboardStateObservables;
    /**
     * Each call appends, so showing chat twice without hiding it adds the observer twice.
     */
    private void addKeyboardStateObserver( BPBaseControllerView observer ){
        if( mKeyboardStateObservables == null ){
            mKeyboardStateObservables = new ArrayList<>();
        }

        mKeyboardStateObservables.add( observer );
    }

    private void removeKeyboardStateObserver( BPBaseControllerView observer ){
        if( mKeyboardStateObservables == null ){
            return;
        }
        // ArrayList.remove takes out one equal entry, found after this equals scan.
        boolean hasObserver = false;
        for( BPBaseControllerView cur : mKeyboardStateObservables ){
            if( observer.equals( cur ) ){
                hasObserver = true;
                break;
            }
        }
        if( hasObserver )
            mKeyboardStateObservables.remove( observer );
    }

    /**
     * Passes the keyboard visibility and height to every registered controller.
     */
    public void notifyKeyboardStateObserve( boolean isShown, int keyboardHeight ){
        if( mKeyboardStateObservables == null ){
            return;
        }

        for( BPBaseControllerView cur : mKeyboardStateObservables ){
            cur.onKeyboardStateChange( isShown, keyboardHeight );
        }
    }

    public void setPlaySuspendVideo( boolean isSuspended ){
        playerLayout.getPlayerView( 0 ).suspendVideo( isSuspended );
    }

    ///// 접히는 디바이스 대응 코드 /////
    public boolean isCollapsed(){
        // Collapsed means a collapsed controller exists; below Android N it is always false.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ){
            return mCollapsedLayoutController != null;
        }
        return false;
    }

    /**
     * Switches between the collapsed mini strip and the normal layout. The local playerLayout is
     * the inner player container found by id and shadows the field, so the field is reached
     * through this.playerLayout.
     */
    public void changePortraitLayout( boolean isForceCollapse ){
        ConstraintLayout playerLayout = findViewById( R.id.bb_base_player_layout );
        ConstraintLayout collapsedLayout = findViewById( R.id.bp_collapsed_layout );
        ConstraintLayout liveLayout = ((ConstraintLayout)collapsedLayout.findViewById( R.id.bp_collapsed_live_layout ));
        ConstraintLayout vodLayout = (ConstraintLayout)collapsedLayout.findViewById( R.id.bp_collapsed_vod_layout);
        ConstraintLayout liveOtherLayout = (ConstraintLayout)collapsedLayout.findViewById( R.id.bp_collapsed_live_ohter_layout);
        ConstraintLayout liveSpecialLayout = (ConstraintLayout)collapsedLayout.findViewById( R.id.bp_collapsed_live_special_layout);
        BPPlayerView playerView = this.playerLayout.getPlayerView(0);
        BPPlayerInfo playerInfo = playerView.getPlayerInfo();

        if( isForceCollapse ){
            controllerLayout.adFinish();
            controllerLayout.prepareCollapse();
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ){
                // From Android N a collapsed controller is created around view 0; a video tap or
                // fling up asks the host to expand, and the close button sends a statistics event
                // and asks the host to close without animation.
                mCollapsedLayoutController = new BPCollapsedLayoutController( context, playerView, collapsedLayout );
                mCollapsedLayoutController.setListener(new BPCollapsedLayoutController.BPCollapsedLayoutInterface() {
                    @Override
                    public void onVideoClicked() {
                        if( mLayoutListener != null ){
                            mLayoutListener.onExpand();
                        }
                    }

                    @Override
                    public void onCloseBtnClicked() {
                        PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "BB009", "", "", "", "");
                        if( mLayoutListener != null ){
                            mLayoutListener.onClose(false);
                        }
                    }

                    @Override
                    public void onFlingUp() {
                        if( mLayoutListener != null ){
                            mLayoutListener.onExpand();
                        }
                    }
                });
            }

            // Media state for the collapsed controller: 1 when isPause returns 0, 2 when not
            // paused and running, 0 otherwise.
            int state = 0;
            if( playerView.isPause() == 0 ){
                state = 1;
            }else{
                if( playerView.isRunning() != 0 ){
                    state = 2;
                }
            }
            mCollapsedLayoutController.updateMediaState( state );


            // The base layout fills the parent and the player container is pinned left, top and
            // bottom at 100:56, e.g. 560 high gives 1000 wide.
            setBaseLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );
            LayoutParams layoutParams = new LayoutParams(0, 0);
            layoutParams.topToTop = LayoutParams.PARENT_ID;
            layoutParams.leftToLeft = LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
            layoutParams.dimensionRatio = "100:56";

            playerLayout.setLayoutParams( layoutParams );

            collapsedLayout.setVisibility( VISIBLE );

            // Labels: a special-2 live shows the special label for league 2 and the other label
            // otherwise; any other live shows the live label with dot and text, or the score tag
            // in timemachine; VOD or no info shows the VOD label.
            if( playerInfo != null && playerInfo.isLive() ){
                if( playerInfo.isSpecialLive2( ) ){
                    liveLayout.setVisibility( GONE );		//live 라벨 안보이지
                    vodLayout.setVisibility( GONE );		//vod 라벨 안보이지

                    if( playerInfo.getLeagueSc() == 2 ){
                        liveSpecialLayout.setVisibility( VISIBLE );
                        liveOtherLayout.setVisibility( GONE );
                    }else{
                        liveOtherLayout.setVisibility( VISIBLE );
                        liveSpecialLayout.setVisibility( GONE );
                    }
                }else{
                    liveLayout.setVisibility( VISIBLE );						//live 라벨 보이지
                    vodLayout.setVisibility( GONE );					    //vod 라벨 안보이지
                    liveSpecialLayout.setVisibility( GONE );    			//live 스페셜 라벨 안보이지
                    liveOtherLayout.setVisibility( GONE );	    	//live 기타 라벨 안보이지

                    View dot = liveLayout.findViewById( R.id.bb_center_live_text_dot );
                    CFTextView text =liveLayout.findViewById(R.id.bb_center_live_text);
                    ImageView tagScore = liveLayout.findViewById(R.id.bb_center_tag_score_red);
                    boolean isTimemachine = playerInfo.isTimemachine();
                    dot.setVisibility(isTimemachine?INVISIBLE:VISIBLE);
                    text.setVisibility(isTimemachine?INVISIBLE:VISIBLE);
                    tagScore.setVisibility(isTimemachine?VISIBLE:INVISIBLE);
                }
            }else{
                liveLayout.setVisibility( GONE );
                liveSpecialLayout.setVisibility( GONE );
                liveOtherLayout.setVisibility( GONE );
                vodLayout.setVisibility( VISIBLE );		//VOD 라벨 보이지
            }


        }else{
            // Expanding lets the controller prepare, drops the collapsed controller, restores the
            // stored rect on Android N and up, and lets the player container fill the space left
            // of the chat column.
            controllerLayout.prepareExpand();
            mCollapsedLayoutController = null;
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ){
                if( PlayerInterface.getLayoutRect() != null ){
                    Rect originRect = PlayerInterface.getLayoutRect();
                    CLog.d("changePortraitLayout portrait : " + originRect );
                    LayoutParams layoutParams = new LayoutParams( 0, 0 );
                    layoutParams.topToTop = LayoutParams.PARENT_ID;
                    layoutParams.leftToLeft = LayoutParams.PARENT_ID;
                    layoutParams.topMargin = originRect.top;
                    layoutParams.leftMargin = originRect.left;
                    layoutParams.width = originRect.width();
                    layoutParams.height = originRect.height();
                    setBaseLayoutParams( layoutParams );
                }
            }

            LayoutParams layoutParams = new LayoutParams( 0, 0 );
            layoutParams.topToTop = LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
            layoutParams.leftToLeft = LayoutParams.PARENT_ID;
            layoutParams.rightToLeft = R.id.bb_base_chatting_layout;
            playerLayout.setLayoutParams( layoutParams );

            collapsedLayout.setVisibility( GONE );
            liveLayout.setVisibility( GONE );
            vodLayout.setVisibility( GONE );
        }



    }

    /**
     * Score updates reach only the collapsed view.
     */
    public void setUpdateScore( BBModelUpdateScore updateScore ){
        if( mCollapsedLayoutController != null )
            mCollapsedLayoutController.setUpdateScore( updateScore );
    }

    /**
     * Host callbacks; every call site checks for null first.
     */
    BPBaseLayoutListener mLayoutListener;
    public void setLayoutListener( BPBaseLayoutListener layoutListener ){
        mLayoutListener = layoutListener;
    }

    /**
     * onChangeOrientation receives Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE;
     * onClose gets true from the mini-switch close path and false from the collapsed close button.
     */
    public interface BPBaseLayoutListener{
        void onChangeOrientation( int orientationMode );
        void onClose( boolean isNeedAnimation );
        void onExpand();
        void onCollapse();
    }
}
