/*
 * Drives the controls of the small embedded player. It builds a top menu and an optional
 * full-screen button over the base controller layout, shows and hides them with the shared control
 * visibility, turns player errors into a replay view, and forwards user actions to the common
 * controller listener or the mini-player listener. The mute state lives in the top menu once the
 * menu exists; before that it is kept in a local flag and pushed into the menu when the UI is
 * built. initUI is posted to the UI thread from the constructor, so the menu and button fields are
 * null until it runs, and most methods check them first. A send-to-TV action builds a seamless
 * request from the current live or VOD info and reports the outcome with toasts or popups.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.fensatra.baseball_common.Utils.BBPopupUtil;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.server.serverdata.NPSA.NSCJoinViewModel;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;

import cudo.state;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.manager.seamless.BBSeamlessManager;
import kr.co.solrolio.player.ui.baseballplay.manager.seamless.BBSeamlessParam;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPVodInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BBMiniLivePlayerStateButtonController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMiniTopMenuController;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPBaseControllerLayout;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPPlayerLayout;

public class BPMiniPlayerCommonController extends BPCommonController {

    /**
     * Callbacks to the host for leaving the mini player; in this class both the menu's full option
     * and the scale button request full mode with false.
     */
    public interface MiniPlayerListener {
        void onChangePlayerFullMode(boolean isOmniviewMode);
        void onEndPlaying();
    }

    /**
     * Host callbacks for mode changes; it may be null, so each call site checks it.
     */
    protected MiniPlayerListener miniPlayerListener;

    /**
     * Created in initUI on the UI thread and null before that, which is why callers test it before
     * use.
     */
    protected BPMiniTopMenuController topMenuController;
    /**
     * Bottom-right full-screen button, created only when the mode allows a full layout (not the
     * VOD card and not an unlisted mode); otherwise it stays null.
     */
    protected View scaleFullBtn;


    /**
     * Mute value kept while no top menu exists, starting muted; once the menu is built, the menu
     * holds the value and initUI sets this flag back to true.
     */
    private boolean isMute = true;

    /**
     * Replay overlay shown after a playback error; it is created lazily and set back to null when
     * hidden, so a non-null value means it is attached.
     */
    private BBMiniLivePlayerStateButtonController playStateBtn;

    /**
     * Orientation changes are allowed at start only if the player is already playing; otherwise
     * STATE_PLAY enables them later. The first list entry becomes the current info, and an empty
     * list leaves the value the parent set. UI creation is posted to the UI thread, so the menu is
     * not ready when the constructor returns.
     */
    public BPMiniPlayerCommonController(Context context, BPBaseControllerLayout baseLayout, ArrayList<BPPlayerInfo> list, PlayerInterface.PLAYER_MODE mode,
                                        CommonControllerListener listener,
                                        MiniPlayerListener miniListener) {
        super(context, baseLayout, list, mode, listener);

        this.miniPlayerListener = miniListener;

        canChangeOrientation = false;
        if(controllerListener.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING)
            canChangeOrientation = true;

        if(list.size()>0){
            mPlayerInfo = list.get(0);
        }

        ((Activity)context).runOnUiThread(new Runnable() {
            public void run() {
                // The size type is switched to full before the controls are laid out.
                if (controllerListener != null) controllerListener.onChangePlayerSizeType(BPPlayerLayout.PLAYERVIEW_SIZE_TYPE_FULL);
                initUI();
            }
        });
    }

    /**
     * Flings with more than 250 px of horizontal travel are ignored. A downward fling of over 120
     * px with vertical speed above 1000 collapses the player, and an upward one only logs. For
     * example, a move from y=100 to y=300 at velocityY 1500 counts as down. The method returns
     * false in every case, so the event is never consumed here.
     */
    @Override
    protected boolean onGestureFling(MotionEvent m1, MotionEvent m2, float velocityX, float velocityY) {
        CLog.d("BPMiniPlayerCommonController onGestureFling m1 : " + m1);
        CLog.d("BPMiniPlayerCommonController onGestureFling m2 : " + m2);
        CLog.d("BPMiniPlayerCommonController onGestureFling velocity : " + velocityX + " / " + velocityY);

        // Any exception raised while checking, such as from a null event, is swallowed and false
        // is still returned.
        try{
            if(Math.abs(m1.getX()-m2.getX()) > 250) return false;

            if(m1.getY() - m2.getY() > 120 && Math.abs(velocityY) > 1000){
                CLog.d("BPMiniPlayerCommonController onGestureFling direction onUp");

            }
            else if(m2.getY() - m1.getY() > 120  && Math.abs(velocityY) > 1000) {
                CLog.d("BPMiniPlayerCommonController onGestureFling direction onDown");


                if (controllerListener != null) controllerListener.onCollapse();
            }
        }catch(Exception e){}

        return false;
    }


    /**
     * With a menu present the value goes straight to the menu and the local flag is untouched;
     * before initUI it is only remembered in isMute. The listener is not told here; callers do
     * that.
     */
    public void setMute(boolean isMute){
        CLog.d("Mute Test : " + isMute);
        if(topMenuController !=null) {
            CLog.d("Mute Test topMenuController !=null : " + isMute);
            topMenuController.setMuteState(isMute);
        }
        else this.isMute = isMute;
    }



    /**
     * Expects "direction&level", such as "up&5"; any other number of parts returns at once, and a
     * non-numeric level throws NumberFormatException. The level moves one step, is clamped to 0
     * through the music stream's maximum, and only decides the mute state: above 0 unmutes and 0
     * mutes. For example, "down&1" gives 0, so the player is muted. The stream volume itself is
     * not changed here.
     */
    @Override
    public void volumeKeyDownMiniPlayer(String keyAction) {

        String[] ary = keyAction.split("&");
        if(ary.length != 2) return;

        String direction = ary[0];
        int vol = Integer.parseInt(ary[1]);

        //Get the max volume level for music stream
        AudioManager audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        int maxVol = audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC);

        // A direction other than up or down leaves the level as parsed, but it is still clamped
        // and still drives the mute state.
        switch(direction){
            case "up":
                vol++;
                break;

            case "down":
                vol--;
                break;
        }

        if(vol > maxVol) vol = maxVol;
        if(vol < 0) vol = 0;


        if(vol > 0){
            setMute(false);
            if (controllerListener != null) controllerListener.onChangeMute(false);
        }
        else{
            setMute(true);
            if (controllerListener != null) controllerListener.onChangeMute(true);
        }

    }

    @Override
    public void changeActivityLifeCycle(BPUtils.PLAYER_ACTIVITY_STATE state){
        super.changeActivityLifeCycle(state);
    }

    /**
     * While the menu shows the stop layout this returns false and changes nothing, so toggling the
     * controls cannot hide the error view. Otherwise the change is posted to the UI thread and
     * true is returned at once.
     */
    @Override
    protected boolean setChildViewVisibility(final int visible){

        if(topMenuController != null && topMenuController.getTopMenuType() == BPMiniTopMenuController.MINI_TOP_MENU_TYPE.MINI_STOP) return false;

        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                // The background image is shown exactly when the controls are shown.
                controllerListener.onChangeBackgroundImage(visible == View.VISIBLE);

                // A view set to GONE counts as disabled and is not brought back by toggling; only
                // views that are INVISIBLE or VISIBLE follow the control state.
                if(topMenuController != null && topMenuController.getVisibility() != View.GONE) {
                    topMenuController.setVisibility(visible);
                    // Bringing the menu to the front keeps it above other attached controllers,
                    // such as the replay button, while it is shown.
                    if(visible == View.VISIBLE)
                        topMenuController.bringToFront();
                }

                if (controllerListener != null && scaleFullBtn != null && scaleFullBtn.getVisibility() != View.GONE) {
                    scaleFullBtn.setVisibility(visible);
                }
            }
        });

        return true;
    }

    /**
     * Touch and zoom hooks do nothing here, and the mini player always reports that it is not
     * zooming.
     */
    @Override
    protected void touchEvent(MotionEvent event){}
    @Override
    protected void onTouchEvent(MotionEvent m1, MotionEvent m2, int gesture){}
    @Override
    protected boolean getStateIsZoomedIn(){return false;}
    @Override
    protected boolean getStateIsZooming(){return false;}


    /**
     * Called after a successful send to TV; it is empty here, and subclasses can override it.
     */
    protected void pausePlayer(){};

    /**
     * Base handling runs first, then stateValue is used as an ordinal of state, and a value out of
     * range throws. PREPARE removes the replay button, PLAY allows orientation changes except for
     * the VOD card, and ERROR stops the player. After an error, the UI thread shows the error view
     * only if the activity is still alive and the player has not gone back to playing by then.
     */
    @Override
    public void changePlayerState(final int stateValue, final int msgCode) {
        super.changePlayerState(stateValue,msgCode);

        final state playerState = state.values()[stateValue];

        switch (playerState){
            case STATE_PREPARE:
                hideReplayBtn();
                break;

            case STATE_PLAY:
                if(playerMode != PlayerInterface.PLAYER_MODE.MINI_VOD_CARD)
                    canChangeOrientation = true;
                break;

            case STATE_ERROR:
                if (controllerListener != null) {
                    controllerListener.onStopPlayer();
                }

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        if (playerActivityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE && controllerListener != null && controllerListener.getPlayerState() != BPPlayerView.PlayerState.PLAYER_STATE_PLAYING) {
                            setMiniPlayerErrorView();
                        }
                    }
                });
                break;
        }
    }


    /**
     * Hides the regular controls, switches the top menu to its stop layout with the current info,
     * forces the menu visible, and adds the replay button. setChildViewVisibility then refuses to
     * toggle while this layout is active.
     */
    public void setMiniPlayerErrorView() {

        showControlView(false);
        if (topMenuController != null) {
            topMenuController.setPlayerMode(BPMiniTopMenuController.MINI_TOP_MENU_TYPE.MINI_STOP, mPlayerInfo);
            topMenuController.setVisibility(View.VISIBLE);
        }
        showReplayBtn();
    }

    /**
     * Reuses the existing button if there is one; otherwise it creates one that calls restartPlay
     * and attaches it constrained on all four sides.
     */
    private void showReplayBtn() {
        if (playStateBtn != null) {
            playStateBtn.setVisibility(View.VISIBLE);
        } else {
            playStateBtn = new BBMiniLivePlayerStateButtonController(mContext,
                    new BBMiniLivePlayerStateButtonController.BBLivePlayerStateButtonListener() {
                        @Override
                        public void onRestartPlay() {
                            restartPlay();
                        }
                    });
            addController(playStateBtn, new int[]{ConstraintSet.TOP, ConstraintSet.BOTTOM, ConstraintSet.LEFT, ConstraintSet.RIGHT}, null);
            playStateBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when no replay button is attached, so a PREPARE with no earlier error has no
     * effect. Otherwise it detaches the button, clears the field, and restores the menu type that
     * matches the player mode before showing the controls again.
     */
    private void hideReplayBtn() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                if (playStateBtn != null) {
                    playStateBtn.setVisibility(View.GONE);
                    removeController(playStateBtn);
                    playStateBtn.invalidate();

                    // Clearing the field makes showReplayBtn build a fresh button on the next
                    // error.
                    playStateBtn = null;

                    if (topMenuController != null) {
                        // Default for any player mode not listed in the switch below.
                        BPMiniTopMenuController.MINI_TOP_MENU_TYPE menuType = BPMiniTopMenuController.MINI_TOP_MENU_TYPE.MINI_VOD;

                        switch (playerMode) {
                            case MINI_VOD_CARD:
                                menuType = BPMiniTopMenuController.MINI_TOP_MENU_TYPE.MINI_VOD_CARD;
                                break;
                            case MINI_VOD:
                                menuType = BPMiniTopMenuController.MINI_TOP_MENU_TYPE.MINI_VOD;
                                break;
                            case MINI_LIVE:
                                menuType = BPMiniTopMenuController.MINI_TOP_MENU_TYPE.MINI_LIVE;
                                break;
                            case MINI_TIMEMACHINE:
                                menuType = BPMiniTopMenuController.MINI_TOP_MENU_TYPE.MINI_TIMEMACHINE;
                                break;
                            case MINI_LIVE_SPECIAL2:
                                menuType = BPMiniTopMenuController.MINI_TOP_MENU_TYPE.MINI_LIVE_SPECIAL2;
                                break;
                        }

                        topMenuController.setPlayerMode(menuType, mPlayerInfo);
                    }

                    showControlView(true);
                }
            }
        });

    }

    /**
     * Sends the stored play list again and reapplies the mute value, taken from the menu when
     * present and from the local flag otherwise. The player is then started and the replay button
     * removed. Mute is set before the start call, so playback resumes in the state that was
     * chosen.
     */
    private void restartPlay() {
        if (controllerListener != null) {
            controllerListener.onChangePlayInfos(playInfoList);
            boolean mute = isMute;
            if(topMenuController != null){
                mute = topMenuController.getMute();
            }
            controllerListener.onChangeMute(mute);
            // Keeps the local flag in step with the value just sent to the listener.
            isMute = mute;
            controllerListener.onStartPlayer();
        }
        hideReplayBtn();
    }



    /**
     * Hook for the menu's auto-play callback; it does nothing here.
     */
    protected void showAutoPlayView(boolean _isShow){}

    @Override
    public void onBackPressedEvent() {
        // A back press only closes any open popup.
        dismissPopup();
    }

    /**
     * Picks the menu type and bottom padding from the player mode. Live uses 36 dp instead of 34,
     * and the VOD card or any unlisted mode gets no full-screen button; unlisted modes keep the
     * MINI_VOD menu type. It then builds the menu with its callbacks, attaches it hidden at the
     * top, applies a pending unmute, and adds the full-screen button when allowed.
     */
    private void initUI(){
        int bottomPadding = BPUtils.dpToPx(mContext, 34);
        boolean isFullPlayLayoutCreate = true;
        BPMiniTopMenuController.MINI_TOP_MENU_TYPE type = BPMiniTopMenuController.MINI_TOP_MENU_TYPE.MINI_VOD;

        switch(playerMode){
            case MINI_VOD_CARD:{
                type = BPMiniTopMenuController.MINI_TOP_MENU_TYPE.MINI_VOD_CARD;
                isFullPlayLayoutCreate = false;
            }
            break;

            case MINI_VOD:
                type = BPMiniTopMenuController.MINI_TOP_MENU_TYPE.MINI_VOD;
                break;

            case MINI_LIVE:{

                type = BPMiniTopMenuController.MINI_TOP_MENU_TYPE.MINI_LIVE;
                bottomPadding = BPUtils.dpToPx(mContext, 36);
            }
            break;

            case MINI_TIMEMACHINE:
                type = BPMiniTopMenuController.MINI_TOP_MENU_TYPE.MINI_TIMEMACHINE;
                break;

            case MINI_LIVE_SPECIAL2:
                type = BPMiniTopMenuController.MINI_TOP_MENU_TYPE.MINI_LIVE_SPECIAL2;
                break;

            default:
                isFullPlayLayoutCreate = false;
                break;
        }

        topMenuController = new BPMiniTopMenuController(mContext, type, mPlayerInfo, new BPMiniTopMenuController.MiniTopMenusListener() {
            @Override
            public void onStartPopupPlayer() {
                // Each menu press is reported as a statistics event before its action; the codes
                // are passed through unchanged.
                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "BB003", "", "", "", "");

                if (controllerListener != null) controllerListener.onPopupPlayer();
            }

            @Override
            public void onChangeMuteState(boolean isMute) {
                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "BB002", "", "", "", "");

                if (controllerListener != null) controllerListener.onChangeMute(isMute);
            }

            @Override
            public void onViewAutoPlay() {
                showAutoPlayView(true);
            }

            @Override
            public void onStartFullPlayer() {
                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "BB004", "", "", "", "");

                if (miniPlayerListener != null) miniPlayerListener.onChangePlayerFullMode(false);
            }

            @Override
            public void onChangeFastOnOff(boolean _isOn) {
                // The ad-finished handling runs before the fast on-air flag is switched.
                onAdEvent_finished();
                setIsFastOnair(_isOn,false);
            }

            @Override
            public void onCollapse() {
                if (controllerListener != null) controllerListener.onCollapse();
            }

            @Override
            public void onTv() {

                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "BB220", "", "", "", "");

                // Anonymous users get a login popup instead of a send; its first button opens the
                // login page, and any other button just closes it.
                if(BPUserInformation.getInstance().loginType.equals("3")){ // anoymous

                    BBPopupUtil.showPoupupLogin((AppCompatActivity)mContext, new BaseballCommonDialog.BaseballCommonDialogListener() {
                        @Override
                        public void onClickWithCheckbox(final BaseballCommonDialog.BB_POPUP_BUTTON_TYPE _type, boolean _isCheckboxON) {
                            switch (_type) {
                                case BB_POPUP_BUTTON_TYPE_1:
                                    PlayerInterface.getInstance().showLoginPage();
                                    break;

                                case BB_POPUP_BUTTON_TYPE_2:
                                default:
                                    break;
                            }
                        }
                    });
                }
                else{

                    // Message shown as a toast after a successful send.
                    String successMsg = "U+tv로 이어보기를 요청했습니다.";
                    BBSeamlessParam seamless = null;
                    // Only the live and VOD mini modes build a request; in other modes seamless
                    // stays null and nothing is sent.
                    if(playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE){
                        // A live request carries the game key looked up in the schedule data by
                        // content ID.
                        String gKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(mPlayerInfo.getContentID());
                        seamless = new BBSeamlessParam(BBSeamlessParam.SEAMLESS_REQUEST_TYPE.LIVE).gameKey(gKey);

                    }
                    else if(playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD){
                        BPVodInfo vodInfo = mPlayerInfo.getVodInfo();
                        String _VODDATE = vodInfo.getVod_date();
                        String _VODCATEGORY= vodInfo.getVod_category_id();
                        String _VODALBUM = mPlayerInfo.getContentID();

                        // The start time is the current position only while playing or paused, and
                        // 0 otherwise; a VOD paused at 95 sends "95".
                        int _curTime = 0;
                        BPPlayerView.PlayerState status = controllerListener.getPlayerState();
                        if (status == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING || status == BPPlayerView.PlayerState.PLAYER_STATE_PAUSE) {
                            _curTime = controllerListener.getCurrentTime();
                            if (_curTime < 0) {
                                _curTime = 0; // to prevent sending negative value
                            }
                        }

                        seamless = new BBSeamlessParam(BBSeamlessParam.SEAMLESS_REQUEST_TYPE.VOD)
                                .vod_date(_VODDATE)
                                .vod_category_id(_VODCATEGORY)
                                .vod_album_id(_VODALBUM)
                                .vod_start_time(String.valueOf(_curTime));


                    }

                    // An empty built parameter also skips the send.
                    if(seamless != null){
                        String param = seamless.build();
                        if(!BPStringUtils.isEmpty(param)){
                            BBSeamlessManager.sendToTv((AppCompatActivity)mContext, BPUserInformation.getInstance().getSa_id(), BPUserInformation.getInstance().getStb_mac(), param,
                                    new BBSeamlessManager.SeamlessResultListener() {
                                        @Override
                                        public void onSendToTvResult(BBSeamlessManager.SEAMLESS_RESULT_TYPE resultType, NSCJoinViewModel data) {
                                            CLog.d("onSendToTvResult : " + resultType);
                                            if (resultType == BBSeamlessManager.SEAMLESS_RESULT_TYPE.SUCCESS) {
                                                pausePlayer();
                                                Toast.makeText(mContext, successMsg, Toast.LENGTH_SHORT).show();

                                            }
                                            else if (resultType == BBSeamlessManager.SEAMLESS_RESULT_TYPE.NOT_CONNECTED) {
                                                BBPopupUtil.showNotPaired((AppCompatActivity)mContext, new BaseballCommonDialog.BaseballCommonDialogListener() {
                                                    @Override
                                                    public void onClickWithCheckbox(final BaseballCommonDialog.BB_POPUP_BUTTON_TYPE _type, boolean _isCheckboxON) {
                                                        switch (_type) {
                                                            case BB_POPUP_BUTTON_TYPE_1:

                                                                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "BB221", "", "", "", "");

                                                                PlayerInterface.getInstance().showPairingPage();
                                                                break;

                                                            case BB_POPUP_BUTTON_TYPE_2:
                                                                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "BB222", "", "", "", "");
                                                                break;

                                                            default:
                                                                break;
                                                        }
                                                    }
                                                });
                                            }else if(resultType == BBSeamlessManager.SEAMLESS_RESULT_TYPE.IS_TVFREE){
                                                BBPopupUtil.showPopupDialog((AppCompatActivity) mContext, "알림", R.string.bb_message_seamless_tvfree, "닫기", null, new BaseballCommonDialog.BaseballCommonDialogListener() {
                                                    @Override
                                                    public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE _type, boolean _isCheckboxON) {
                                                    }
                                                });
                                            }
                                            else {
                                                Toast.makeText(mContext, R.string.bb_message_seamless_joinview_fail, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                        }
                    }

                }
            }
        });

        // The menu starts INVISIBLE rather than GONE, so setChildViewVisibility will toggle it; a
        // GONE menu would be left out.
        addController(topMenuController, new int[]{ConstraintSet.TOP}, null);
        topMenuController.setVisibility(View.INVISIBLE);

        // update mute state
        if(!isMute) {
            topMenuController.setMuteState(isMute);
            isMute = true;
        }

        // The menu's full button follows whether full mode is allowed on the current screen.
        if(topMenuController != null){
            topMenuController.setEnableFullButton(BaseballUIUtils.checkEnableFullMode());
            topMenuController.setPlayerInfo(mPlayerInfo);
        }


        if(isFullPlayLayoutCreate){
            // This button and the menu's full option report the same statistics code and both call
            // onChangePlayerFullMode(false).
            scaleFullBtn = addButton(R.layout.bp_button_mini_full, new int[]{ConstraintSet.BOTTOM, ConstraintSet.RIGHT}, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "BB004", "", "", "", "");

                    if(miniPlayerListener != null) miniPlayerListener.onChangePlayerFullMode(false);
                }
            });
            // Starts INVISIBLE so control toggling can show it; it is set to GONE below when
            // landscape is not allowed, which keeps it hidden through later toggles.
            scaleFullBtn.setVisibility(View.INVISIBLE);

            // Margins are 4 dp on the right, with the mode's bottom padding (34 dp, or 36 dp for
            // live).
            ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams)scaleFullBtn.getLayoutParams();
            param.rightMargin = BPUtils.dpToPx(mContext, 4);
            param.bottomMargin = bottomPadding;
            scaleFullBtn.setLayoutParams(param);

            if(!canLandscape()){
                scaleFullBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void changePlayerInfo(BPPlayerInfo info){
        mPlayerInfo = info;
        ArrayList<BPPlayerInfo> list = new ArrayList<BPPlayerInfo>();
        list.add(info);

        playInfoList = list;

        if(topMenuController != null) topMenuController.setPlayerInfo(mPlayerInfo);
    }

    /**
     * Reports muted while the menu is not built yet, whatever the local flag holds.
     */
    public boolean getMuteButtonState()
    {
        if(topMenuController == null) return true;
        return topMenuController.getMute();
    }

    /**
     * After a fold change the full button is checked again only if it is not GONE. It then follows
     * the menu's visibility when full mode is allowed and becomes GONE otherwise; once GONE, it is
     * not restored on this path.
     */
    @Override
    public void changeFoldableFoldingUnFolding() {

        if(topMenuController != null){
            topMenuController.setEnableFullButton(BaseballUIUtils.checkEnableFullMode());
            topMenuController.changeFolding();
        }

        if(scaleFullBtn != null && scaleFullBtn.getVisibility() != View.GONE) {

            if (BaseballUIUtils.checkEnableFullMode())
                scaleFullBtn.setVisibility(topMenuController.getVisibility());
            else
                scaleFullBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeScreenSize(){
        if(topMenuController != null) topMenuController.setEnableFullButton(BaseballUIUtils.checkEnableFullMode());
        if (BaseballUIUtils.isIsInMultiwindowMode()) {
            if (scaleFullBtn != null && scaleFullBtn.getVisibility() != View.GONE)
                scaleFullBtn.setVisibility(View.GONE);
        }
        else if(scaleFullBtn != null){
            if(canLandscape()) {
                scaleFullBtn.setVisibility(topMenuController.getVisibility());
            }
            else scaleFullBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Whether full screen is allowed; it uses the same check as the menu's full button, and
     * subclasses can override it.
     */
    protected boolean canLandscape(){
        return BaseballUIUtils.checkEnableFullMode();
    }
}
