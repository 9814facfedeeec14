package kr.co.solrolio.player.ui.baseballplay.ui.controller;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.function.server.serverdata.HappyRising.BBABLTodayShceduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPTodayScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.MLB.BPMlbTodayScheduleData;
import java.util.List;
import java.util.Map;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.somedevices.nreal.BBEventBusNrealActivity;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.common.BPReversePlayView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPSinkViewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.BBFoldableFullLiveBackgroundView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.BBFoldableLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.multiview.BPCH5MultiViewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.multiview.BPMultiviewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.timemachine.BPTimemachineWidgetController;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPBaseLayout;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Full-screen live controller. It coordinates the sink view, timemachine, multiview, side menus
 * and S Pen shortcuts, and loads today's schedule for the current league.
 */
public class BPFullPlayerLiveController extends BPFullPlayerCommonController{

    private BPSinkViewController controllerSink;
    private BPTimemachineWidgetController controllerTimemachine;
    private BPLiveBottomController controllerBottom;
    private BBFoldableLiveBottomController foldableLiveBottomController;
    private BPMultiviewController controllerMultiview;
    private BPCH5MultiViewController controllerCH5Multiview;

    private BBFoldableFullLiveBackgroundView foldableControllerBackgroundView;

    public enum SIDE_MENU_TYPE{
        SIDE_MENU_NOTING,
        SIDE_MENU_MATCHLIST,
        SIDE_MENU_MULTILIST,
        SIDE_MENU_VSLIST,
    }

    private boolean isOmniViewVisible = false;
    private boolean isSinkViewVisible = false;
    private boolean isTimemachine = false;
    private boolean isPitch = false;
    private boolean isStrikezone = false;
    private SIDE_MENU_TYPE sideMenuType = SIDE_MENU_TYPE.SIDE_MENU_NOTING;
    private int sideMenuWidth = 0;

    private BPReversePlayView mReversePlayView;

    /**
     * Count of today-schedule requests still in flight. Each request adds one before sending. On
     * success it subtracts one inside the posted runnable, after the schedule is stored. On
     * failure it subtracts one at once.
     */
    private int requestServer = 0;

    /**
     * Start time for a timemachine that must wait for the schedule. Only the KBO success path uses
     * it, then clears it, so it is shown once. The MLB and ABL paths leave it untouched.
     */
    private String mSeamlessTimemachineStartTime = null;

    private boolean isARGlassRunning = false;

    /**
     * Locking hides the bottom controller and side buttons, stops orientation changes and zoom,
     * and brings the background view to the front. The first four controllers must already be set;
     * only the foldable bottom controller is checked for null. super runs last, after this class
     * has updated its own state.
     */
    @Override
    protected void setTouchLock(boolean bLock) {
        controllerTimemachine.setIsTouchLock(bLock);
        controllerSink.setIsTouchLock(bLock);
        controllerMultiview.setLock(bLock);
        controllerCH5Multiview.setLock(bLock);

        if(foldableLiveBottomController != null ) {
            foldableLiveBottomController.setIsLock(bLock);
        }
        if(bLock == true){
            canChangeOrientation = false;
            isUseZoomIn = false;
            foldableControllerBackgroundView.bringToFront();
            controllerBottom.setVisibility(View.GONE);
            setLeftSideBtnVisibility(View.GONE);
            setRightSideBtnVisibility(View.GONE);
        } else {
            // Unlocking restores controls only when no sink view, timemachine or multi mode is
            // active. Pitch or strikezone also keeps orientation and zoom off.
            if( isSinkViewVisible == false && isTimemachine == false && playerMode != PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI ) {
                if( !isPitch && !isStrikezone ) {
                    // MLB restores only the left side buttons, and not on the portable IPTV UI.
                    // ABL restores neither side. KBO restores both.
                    if( BaseballPlayerSetting.getInstance().isMlbMode() == true ) {
                        if( PhoneConfigInfo.isPortableIptvDeviceUI() == false ) {
                            setLeftSideBtnVisibility(View.INVISIBLE);
                        }
                    } else if( BaseballPlayerSetting.getInstance().isABLMode() == true ) {

                    } else {
                        setLeftSideBtnVisibility(View.INVISIBLE);
                        setRightSideBtnVisibility(View.INVISIBLE);
                    }
                    canChangeOrientation = true;
                    isUseZoomIn = true;
                }
                // The bottom controller comes back only for KBO, and only when the content is
                // neither special live nor SPECIAL2.
                if( BaseballPlayerSetting.getInstance().isMlbMode() == false && BaseballPlayerSetting.getInstance().isABLMode() == false && !mPlayerInfo.isSpecialLive() && playerMode != PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2)
                    controllerBottom.setVisibility(View.INVISIBLE);
            }
            // Timemachine turns zoom back on even though orientation stays locked.
            if( isTimemachine ) {
                isUseZoomIn = true;
            }
            // Split mode is prepared again when the lock is released during dual split mode.
            if( DualManager.getInstance().isEnableDual() && DualManager.getInstance().getMainActivityInterface() != null && DualManager.getInstance().getMainActivityInterface().isSplitMode() ) {
                prepareSplitmode();
            }
        }
        super.setTouchLock(bLock);
    }

    @Override
    protected void resizeScaleoffBtn(){
        // Portable IPTV devices use fixed margins: 10dp on the right and the m300dp dimension at
        // the bottom. Other devices use the base layout.
        if(scaleFullOffBtn == null ) return;
        if(PhoneConfigInfo.isPortableIptvDevice(mContext)){
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) scaleFullOffBtn.getLayoutParams();
            layoutParams.rightMargin = BPUtils.dpToPx(mContext,10.0F);
            layoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.m300dp);
            scaleFullOffBtn.setLayoutParams(layoutParams);
        } else {
            super.resizeScaleoffBtn();
        }
    }

    /**
     * Gesture state for one touch sequence. It is cleared on ACTION_UP.
     */
    boolean onGestureToRight = false;
    boolean onGestureToLeft = false;
    boolean onTouchLoadView = false;
    @Override
    protected void onTouchEvent(MotionEvent motionEvent, MotionEvent previousMotionEven, int actionType){
        // While locked, every touch is swallowed and the base class never sees it.
        if( isTouchLock == true ) return;
        CLog.d("FullPlayerLiveController : onTouchEvent" );
        // In timemachine, touches go to the reverse play view only on reverse-play devices. The
        // event never reaches super, and neither does any event while zoomed in.
        if( isTimemachine ) {
            // 타임머신
            CLog.d("FullPlayerLiveController : onTouchEvent timemachine" );
            if (mReversePlayView != null) {
                if (BaseballPlayerSetting.getInstance().isReverseplayDevice() == false) {

                } else {
                    mReversePlayView.onControllerTouchEvent(motionEvent, previousMotionEven, actionType);
                }
            }
            return;
        } else if( getStateIsZoomedIn() ) {
            return;
        }
        switch (actionType){
            case MotionEvent.ACTION_UP:
                CLog.d("FullPlayerLiveController : ACTION UP" );
                // During a vertical flick, ACTION_UP falls through to super without touching the
                // side-menu state.
                if( !isVerticalFlicking ) {
                    isHorizontalFlicking = false;
                    // With an overlay or multi mode active, the flags are cleared and the event
                    // still reaches super. Chatting modes report the keyboard as closed and
                    // consume the event. Otherwise the side menu settles and the event is
                    // consumed.
                    if( isTouchLock == true || isPitch || isStrikezone || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI || isSinkViewVisible || isOmniViewVisible == true ){
                        CLog.d("FullPlayerLiveController : touch ACTION UP" );
                        isHorizontalFlicking = false;
                        onGestureToLeft = false;
                        onGestureToRight = false;
                        onTouchLoadView = false;
                    } else if( playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_CHATTING || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_FRIEND_CHATTING ){
                        BPBaseLayout.getInstance(mContext).notifyKeyboardStateObserve(false,0);
                        return;
                    } else {
                        CLog.d("FullPlayerLiveController : ontouchup side menu" );
                        touchUpSideMenu();
                        CLog.d("FullPlayerLiveController : ontouchup side menu ok" );
                        onGestureToLeft = false;
                        onGestureToRight = false;
                        onTouchLoadView = false;
                        return;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                CLog.d("FullPlayerLiveController : ActionMove" );
                if( !isVerticalFlicking ) {
                    if( isTouchLock == true || isPitch || isStrikezone || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI || isSinkViewVisible || isOmniViewVisible == true ) return;
                    if (motionEvent != null && previousMotionEven != null) {
                        // Horizontal movement wins ties, so dx=-12, dy=5 and dx=7, dy=7 both move
                        // the side menu. The next check requires dx to be nonzero. The cast
                        // truncates toward zero, so dx=-0.6 marks a horizontal flick but passes 0.
                        if( Math.abs( motionEvent.getX() - previousMotionEven.getX() ) >= Math.abs( motionEvent.getY() - previousMotionEven.getY() ) ) {
                            if( motionEvent.getX() < previousMotionEven.getX() || motionEvent.getX() > previousMotionEven.getX() ) {
                                CLog.d("FullPlayerLiveController : on touch move side menu" );
                                isHorizontalFlicking = true;
                                touchMoveSideMenu((int) (motionEvent.getX() - previousMotionEven.getX()));
                                CLog.d("FullPlayerLiveController : on touch move side menu ok" );
                                return;
                            }
                        }
                    }
                }
                break;
        }
        CLog.d("FullPlayerLiveController : onTouchEvent ok" );
        super.onTouchEvent(motionEvent, previousMotionEven,actionType);
    }

    @Override
    protected void onGestureSingleTapUp(MotionEvent motionEvent){
        // Base tap handling runs first. With AR glasses running, the tap is also posted as a
        // center-touch event on the default EventBus.
        super.onGestureSingleTapUp(motionEvent);
        if( isARGlassRunning ){
            EventBus.getDefault().post(new BBEventBusNrealActivity(BBEventBusNrealActivity.EventType.EVENT_CENTER_TOUCHED));
        }
    }

    /**
     * Closes whichever of the sink view or omni view is open. The sink view is checked first.
     */
    public void setPlayerViewError(BPPlayerView.PLAYERVIEW_ERROR_TYPE error_type) {
        CLog.d("TEST Listener Live controller " + isSinkViewVisible + " / " + isOmniViewVisible);
        if( isSinkViewVisible ) {
            showSinkViewController(false, -1);
        } else if( isOmniViewVisible ) {
            showOmniViewController(false, false);
        }
    }

    @Override
    public void onSPenEvent(String spenEvent){

        // ABL, special live and SPECIAL2 ignore every S Pen event.
        if( BaseballPlayerSetting.getInstance().isABLMode() || mPlayerInfo.isSpecialLive() == true || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2) {
            CLog.d("####호주리그 : spen 기능 막음");
            return;
        }
        // Shortcuts act only when unlocked, with no sink view, outside multi mode, not on 5CH
        // content and not while loading. Codes other than "8" to "12" do nothing.
        if( !isTouchLock && !isSinkViewVisible && !(playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI) && !mPlayerInfo.isIs5CH() && !isShowLoading) {
            switch (spenEvent) {
                case "8":
                    //매치
                    if (sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST) {
                        hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, sideMenuWidth);
                    } else {
                        if (sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
                            hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, sideMenuWidth);
                        } else if (isOmniViewVisible) {
                            showOmniViewController(false, false);
                        } else if (isPitch == true) {
                            setPitchController(false);
                        } else if (isTimemachine == true) {
                            setPlayerTimemachine(false, -1);
                        }
                        loadSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST, true);
                    }
                    break;
                // Same toggle pattern as "8", but for the VS list.
                case "9":
                    if (sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_VSLIST) {
                        hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, sideMenuWidth);
                    } else {
                        if (sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
                            hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, sideMenuWidth);
                        } else if (isOmniViewVisible) {
                            showOmniViewController(false, false);
                        } else if (isPitch == true) {
                            setPitchController(false);
                        } else if (isTimemachine == true) {
                            setPlayerTimemachine(false, -1);
                        }
                        loadSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_VSLIST, true);
                    }
                    break;
                case "10":
                    //경기보기
                    if (!mPlayerInfo.isOmniview()) {
                        break;
                    }
                    if (isOmniViewVisible) {
                        showOmniViewController(false, false);
                    } else {
                        if (sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
                            hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, sideMenuWidth);
                        } else if (isPitch == true) {
                            setPitchController(false);
                        } else if (isTimemachine == true) {
                            setPlayerTimemachine(false, -1);
                        }
                        showOmniViewController(true, false);
                    }
                    break;
                case "11":
                    //타임머신
                    if (!mPlayerInfo.getChannelInfo().isTimemachine() || !BPDataUtil.isEnablePitchStadium(BBS2iScheduleData.getInstance().getGameStadiumCode(mPlayerInfo.getContentID()))) {
                        break;
                    }
                    if (isTimemachine) {
                        setPlayerTimemachine(false, -1);
                    } else {
                        if (sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
                            hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, sideMenuWidth);
                        } else if (isOmniViewVisible) {
                            showOmniViewController(false, false);
                        } else if (isPitch == true) {
                            setPitchController(false);
                        }
                        showTimemachine(true, true, null);
                    }
                    break;
                case "12":
                    //피치뷰
                    if (!BPDataUtil.isEnablePitchStadium(BBS2iScheduleData.getInstance().getGameStadiumCode(mPlayerInfo.getContentID()))) {
                        break;
                    }
                    if (isPitch) {
                        setPitchController(false);
                    } else {
                        if (sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
                            hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, sideMenuWidth);
                        } else if (isOmniViewVisible) {
                            showOmniViewController(false, false);
                        } else if (isTimemachine) {
                            setPlayerTimemachine(false, -1);
                        }
                        setPitchController(true);
                    }
                    break;
            }
        }
    }

    /**
     * Picks the schedule source by league mode. KBO is the default when neither MLB nor ABL is
     * set.
     */
    private void requestTodaySchedule(){
        if( BaseballPlayerSetting.getInstance().isMlbMode() == true ){
            requestMlbTodaySchedule();
        } else if (BaseballPlayerSetting.getInstance().isABLMode() == true ) {
            requestAblTodaySchedule();
        } else {
            requestKBOTodaySchedule();
        }
    }

    private void requestKBOTodaySchedule(){
        requestServer++;
        CLog.d("[BPFullPlayerLiveController] requestTodaySchedule ");
        Map<String, String> query;
        query = BPServerInterface.getS2ITodaySchedule();
        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE, query, new BPServerInterface.ServerInterfaceListener<BPTodayScheduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BPTodayScheduleData body, Response response) {
                CLog.d("[BPFullPlayerLiveController] requestTodaySchedule onSuccess");
                // Assumes a non-null body on success.
                List<BPTodayScheduleData.ScheduleBean> todaySchedules = body.getSchedule();
                // Only the KBO path feeds the foldable bottom controller. It gets the list before
                // the posted runnable runs. On failure it gets null.
                setFoldableLiveBottomControllerInitData(todaySchedules);
                // new Handler() posts to the Looper of the thread running onSuccess. The store,
                // counter and top-menu updates therefore run later on that thread.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        BBS2iScheduleData.getInstance().setTodayScheduleInfo(todaySchedules);
                        requestServer--;
                        initEPGData();
                        controllerTopMenu.setControllerInfo(mPlayerInfo);
                        setDefaultTopMenu(mPlayerInfo);
                        // Applied after setDefaultTopMenu, so the active mode's top-menu setting
                        // comes last.
                        if( isOmniViewVisible ) {
                            controllerTopMenu.setOmniviewMode(true);
                        } else if( isSinkViewVisible ) {
                            controllerTopMenu.setSinkviewTopMenu(true);
                        } else if( isTimemachine ) {
                            controllerTopMenu.setTimemachineTopMenu(true, "주요장면 보기", "long");
                        }
                        // A seamless timemachine request waits until the schedule is stored. It
                        // opens without the slide-in flag used by the S Pen path.
                        if( mSeamlessTimemachineStartTime != null ) {
                            CLog.d("seamless show delayed timemachine");
                            showTimemachine(true, false, mSeamlessTimemachineStartTime);
                        }
                        mSeamlessTimemachineStartTime = null;
                    }
                });

            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String errorMsg, Response response) {
                CLog.d("[BPFullPlayerLiveController] requestTodaySchedule onFailure");
                requestServer--;
                // On failure the EPG is still initialised, so the controller continues without a
                // schedule.
                initEPGData();
                setFoldableLiveBottomControllerInitData(null);
            }
        });
    }

    /**
     * Unlike KBO, MLB neither updates the foldable controller, restores the overlay top menu, nor
     * shows a deferred timemachine.
     */
    private void requestMlbTodaySchedule(){
        requestServer++;
        CLog.d("[BPFullPlayerLiveController] requestTodaySchedule ");
        Map<String, String> query;
        query = BPServerInterface.getS2IMlbTodaySchedule();
        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.S2I_MLB, BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE, query, new BPServerInterface.ServerInterfaceListener<BPMlbTodayScheduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BPMlbTodayScheduleData body, Response response) {
                CLog.d("[BPFullPlayerLiveController] requestMlbTodaySchedule onSuccess");
                List<BPMlbTodayScheduleData.LISTBean> todaySchedules = body.getLIST();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        BBS2iScheduleData.getInstance().setMlbTodayScheduleInfo(todaySchedules);
                        requestServer--;
                        initEPGData();
                        controllerTopMenu.setControllerInfo(mPlayerInfo);
                        setDefaultTopMenu(mPlayerInfo);
                    }
                });

            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String errorMsg, Response response) {
                CLog.d("[BPFullPlayerLiveController] requestMlbTodaySchedule onFailure");
                requestServer--;
                initEPGData();
            }
        });
    }

    /**
     * ABL follows the MLB flow, with ABL server data.
     */
    private void requestAblTodaySchedule(){
        requestServer++;
        CLog.d("[BPFullPlayerLiveController] requestAblTodaySchedule ");
        Map<String, String> query;
        query = BPServerInterface.getABLTodaySchedule();
        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.ABL, BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE, query, new BPServerInterface.ServerInterfaceListener<BBABLTodayShceduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BBABLTodayShceduleData body, Response response) {
                CLog.d("[BPFullPlayerLiveController] requestAblTodaySchedule onSuccess");
                List<BBABLTodayShceduleData.LISTBean> todaySchedules = body.getLIST();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        BBS2iScheduleData.getInstance().setAblTodayScheduleInfo(todaySchedules);
                        requestServer--;
                        initEPGData();
                        controllerTopMenu.setControllerInfo(mPlayerInfo);
                        setDefaultTopMenu(mPlayerInfo);
                    }
                });
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String errorMsg, Response response) {
                CLog.d("[BPFullPlayerLiveController] requestAblTodaySchedule onFailure");
                requestServer--;
                initEPGData();
            }
        });
    }


}
