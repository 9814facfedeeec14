package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BBPopupUtil;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.bridgemodel.BBModelSpecialSchedule;
import com.fensatra.baseball_common.function.server.serverdata.NPSA.NSCJoinViewModel;
import com.fensatra.baseball_common.lgedevice.BBEventBusWingActivity;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.dual.DualMainActivity;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.manager.seamless.BBSeamlessManager;
import kr.co.solrolio.player.ui.baseballplay.manager.seamless.BBSeamlessParam;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.BBFoldableLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.timemachine.BPTimemachineWidgetController;
import kr.co.solrolio.player.ui.baseballplay.wing.BBWingActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Live full-screen controller. It handles the live-only controller events: popup player, multi
 * view, wing, split mode, fast on-air, chatting and continue-on-TV. Every other event goes to the
 * common controller.
 */
public class BPFullPlayerLiveController extends BPFullPlayerCommonController {
    // controller widget
    private BPLiveBottomController controllerBottom;
    private BPTimemachineWidgetController controllerTimemachine;
    private BBFoldableLiveBottomController foldableLiveBottomController;


    // Omni view mode On/Off
    private boolean isOmniViewVisible = false;
        // Sink mode On/Off
    private boolean isSinkViewVisible = false;
        // Timemachine mode On/Off
    private boolean isTimemachine = false;

    /**
     * SIDE_MENU_NOTING means no side menu is open. closeFullPlayer only hides a menu when the type
     * is something else.
     */
    public enum SIDE_MENU_TYPE {
        SIDE_MENU_NOTING,
        SIDE_MENU_MATCHLIST,
        SIDE_MENU_MULTILIST,
        SIDE_MENU_VSLIST
    }
    private SIDE_MENU_TYPE sideMenuType = SIDE_MENU_TYPE.SIDE_MENU_NOTING;
    private int sideMenuWidth = 0;

    // Whether the foldable device is unfolded
    private boolean isFoldableDeviceUnFolding = false;

    private PlayerInterface.PLAYER_MODE initPlayerMode;

    // two checker for BackPress !
    private boolean doubleBackKeyChecker = false;
    private int sinkSubIndex = -1;

    @Override
    protected void closeFullPlayer() {
        // An open side menu is hidden before the common close runs, using the stored type and
        // width.
        if (sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
            hideSideMenuController(sideMenuType, sideMenuWidth);
        }
        if (DualManager.getInstance().getMainActivityInterface() != null) {
            if (DualManager.getInstance().getMainActivityInterface().isSplitMode()) {
                // In split mode, the main activity is asked to finish only when
                // doubleBackKeyChecker is set.
                if (doubleBackKeyChecker) {
                    DualManager.getInstance().getMainActivityInterface().onMainRequestedFinish();
                }
            }
        }

        if (foldableLiveBottomController != null) {
            foldableLiveBottomController.removeView();
        }

        closeARGlassActivity();

        // Live-specific teardown (side menu, foldable bottom bar, AR glass activity) runs first.
        // The common close runs last.
        super.closeFullPlayer();
    }


    @Override
    protected void controllerViewEvent(BPBaseControllerView.CONTROLLER_EVENT event, Object data) {
        // These stay empty unless a branch fills them. sendLocation and sendCustom1 go to the
        // statistics calls as they are.
        String chattingId = "";
        String sendLocation = "";
        String sendCustom1 = "";

        switch (event) {
            case POPUPPLAYER:
                showPopupPlay();
                break;
            case MULTI:
                // On an unfolded foldable, multi view replaces the match list side menu in place.
                // Otherwise it opens as a side menu.
                if (isFoldableDeviceUnFolding) {
                    hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST, sideMenuWidth);
                    showFoldableMultiView(true);
                } else {
                    loadSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MULTILIST, true);
                }
                break;
            case CH_5:
                requestFiveChannelInfo();
                break;
            case WING:
                // The wing button toggles. A running wing activity is closed through EventBus.
                // Otherwise it is opened, and a toast is shown if that is not possible.
                if (BBWingActivity.mIsRunning) {
                    EventBus.getDefault().post(
                            new BBEventBusWingActivity(BBEventBusWingActivity.EventType.EVENT_FINISH_WING_ACTIVITY));
                } else {
                    if (!showWingActivityIfPossible()) {
                        Toast.makeText(
                                mContext,
                                "\uD655\uC7A5\uBAA8\uB4DC\uB97C \uC774\uC6A9\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4.\n\uAE30\uAE30\uB97C \uD3BC\uCE5C \uD6C4 \uB2E4\uC2DC \uC2DC\uB3C4\uD574\uC8FC\uC138\uC694.",
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case SET_RELAY:
                break;
            case DUAL: {
                // Split mode is only handled on API 26 (Android O) and above. On older versions
                // the event does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (DualManager.getInstance().getMainActivityInterface() != null) // 이중화 상태
                    {
                        // 이중화 종료

                        // Main Activity 를 종료한다.
                        DualManager.getInstance().getMainActivityInterface().onMainRequestedFinish();

                        // After the main activity is finished, the layout returns to single mode.
                        prepareSingleMode();
                    } else {
                        if (DualManager.getInstance().isEnableDual()) {
                            // 이중화 시작
                            Intent intent = DualMainActivity.getLaunchIntent(mContext, mPlayerInfo.getContentID());
                            boolean isSuccess = DualManager.getInstance().startActivityAtDual(mContext, intent);

                            // The dual buttons are set to the opposite of the launch result, so a
                            // failed launch leaves them in the non-split state.
                            controllerTopMenu.setDualButtonsState(!isSuccess);

                            if (isSuccess) {
                                prepareSplitmode();
                            } else {
                                Toast.makeText(mContext, "스플릿모드를 사용할 수 없습니다.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mContext, "스플릿모드를 사용할 수 없습니다.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
            break;
            case DUAL_SWITCH: {
                DualManager.getInstance().moveToDisplay();
            }
            break;
            case FAST_ONAIR_ON: {
                // Fast on-air is refused only when all three hold: dual is enabled, a main
                // activity interface exists, and it reports that fast on-air is not possible. In
                // that case the button is resynced to the player info and the method returns.
                if (DualManager.getInstance().isEnableDual()
                        && DualManager.getInstance().getMainActivityInterface() != null
                        && !DualManager.getInstance().getMainActivityInterface().onPossibleFastOnair()) {
                    Toast.makeText(mContext, mContext.getString(R.string.bb_message_no_service_splitmode_fastonair), Toast.LENGTH_SHORT).show();
                    controllerTopMenu.setFastonairButton(mPlayerInfo);
                    return;
                }

                // Any running ad is finished before fast on-air is switched on.
                onAdEvent_finished();
                setIsFastOnair(true, false);
            }
            break;
            case FAST_ONAIR_OFF:
                setIsFastOnair(false, false);
                break;

            case CHATTING_ON:
                // Special games take the chat id from the special schedule. It is used only when
                // chat_yn is "1" and a sandbird id exists.
                if (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2) {
                    BBModelSpecialSchedule specialSchedule = BBS2iScheduleData.getInstance().getSpecialSchedule();
                    if (specialSchedule != null) {
                        BBModelSpecialSchedule.BBModelSpecialScheduleInfo scheduleInfo = specialSchedule.getSheduleWithGamekey(mPlayerInfo.getGameKey());
                        if (scheduleInfo != null) {
                            if (scheduleInfo.getChat_yn() != null && scheduleInfo.getChat_yn().equals("1")) {
                                if (scheduleInfo.getSandbird_id() != null) {
                                    chattingId = scheduleInfo.getSandbird_id();
                                }
                            }
                        }
                    }
                } else {
                    // In fast on-air, the content ID is first mapped back to its service ID,
                    // because chat ids are looked up by service ID.
                    if (getNowPlayInfo().isFastOnair()) {
                        String fastOnairServiceId = BBS2iScheduleData.getInstance().getServiceIDWithFastOnairServiceID(mPlayerInfo.getContentID());
                        chattingId = BBS2iScheduleData.getInstance().getChattingIdWithServiceID(fastOnairServiceId);
                    } else {
                        chattingId = BBS2iScheduleData.getInstance().getChattingIdWithServiceID(mPlayerInfo.getContentID());
                    }
                }

                // A null or empty chat id shows a toast instead of opening chat. The statistics
                // event below is sent either way.
                if (chattingId != null && chattingId.length() != 0) {
                    PlayerInterface.getInstance().showChatting(mContext, mPlayerInfo, false);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.bb_message_cannot_use_chatting), Toast.LENGTH_LONG).show();
                }
                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", sendLocation, "", "", "", "", "", sendCustom1, "B053", mPlayerInfo.getContentID(), "", "", "");
                break;
            case CHATTING_OFF:
                // The third argument is true only when the player started as FULL_LIVE_SPECIAL2.
                PlayerInterface.getInstance().exitChatting(mContext, mPlayerInfo, initPlayerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2 ? true : false);
                break;

            case FRIEND_CHATTING_ON:
                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", sendLocation, "", "", "", "", "", sendCustom1, "BB212", mPlayerInfo.getContentID(), "", "", "");
                PlayerInterface.getInstance().showChatting(mContext, mPlayerInfo, true);
                break;
            case FRIEND_CHATTING_OFF:
                PlayerInterface.getInstance().exitChatting(mContext, mPlayerInfo, false);
                break;

            case UPLUS_TV:
                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", sendLocation, "", "", "", "", "", sendCustom1, "BB223", "", "", "", "");

                // loginType "3" gets a login popup instead of a TV request. Confirming closes the
                // player before the login page opens.
                if (BPUserInformation.getInstance().loginType.equals("3")) {
                    BBPopupUtil.showPoupupLogin((AppCompatActivity) mContext, new BaseballCommonDialog.BaseballCommonDialogListener() {
                        @Override
                        public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean optNotShown) {
                            switch (type) {
                                case BB_POPUP_BUTTON_TYPE_1: // 확인
                                    closeFullPlayer();
                                    PlayerInterface.getInstance().showLoginPage();
                                    break;
                            }
                        }
                    });
                } else {
                    String serviceId = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(mPlayerInfo.getContentID());

                    BBSeamlessParam seamlessParam = null;
                    String jsonString = "";
                    StringBuilder message = new StringBuilder();

                    // Modes are checked in priority order: time machine, then sink view, then omni
                    // view, then plain live. Exactly one request type is built.
                    if (isTimemachine == true) {
                        // The TV resumes at the time machine's current seek timestamp.
                        seamlessParam = new BBSeamlessParam(
                                BBSeamlessParam.SEAMLESS_REQUEST_TYPE.TIMEMACHINE)
                                .gameKey(serviceId)
                                .timemachine_time(controllerTimemachine.getCurrentSeekTimeStamp());

                        // Which notice is appended depends on whether time machine data is
                        // available.
                        if (controllerTimemachine.isDataAvailable()) {
                            message.append("\n\uB2E8, TV\uB85C\uB294 \uC8FC\uC694\uC7A5\uBA74 \uC911 \uB4DD\uC810 \uC7A5\uBA74\uB9CC \uC774\uC5B4 \uBCFC \uC218 \uC788\uC2B5\uB2C8\uB2E4.");
                        } else {
                            message.append("\n\uB2E8, TV\uB85C\uB294 \uC8FC\uC694\uC7A5\uBA74 \uC911 \uB4DD\uC810 \uC7A5\uBA74\uB9CC \uC774\uC5B4 \uBCFC \uC218 \uC788\uC2B5\uB2C8\uB2E4. \uB4DD\uC810 \uC7A5\uBA74\uC774 \uC5C6\uB294 \uACBD\uC6B0 \uC2E4\uC2DC\uAC04 \uC911\uACC4\uD654\uBA74\uC774 \uB098\uD0C0\uB0A9\uB2C8\uB2E4.");
                        }

                    } else if (isSinkViewVisible == true) {
                        String position = "";
                        String[] posList = new String[]{"Home", "Outfield", "Third", "First"};
                        // sinkSubIndex is 1-based into posList: 1 gives "Home" and 4 gives
                        // "First". Values outside 1..4, including the initial -1, leave position
                        // empty.
                        if (sinkSubIndex > 0 && sinkSubIndex <= posList.length) {
                            position = posList[sinkSubIndex - 1];
                        }
                        seamlessParam = new BBSeamlessParam(
                                BBSeamlessParam.SEAMLESS_REQUEST_TYPE.OMNIVIEW)
                                .gameKey(serviceId)
                                .omniview_position(position);

                        // Only sinkSubIndex 4 ("First") appends a notice, the same one as omni
                        // view mode.
                        if (sinkSubIndex - 1 == 3) {
                            message.append("\n\uB2E8, TV\uC5D0\uC11C\uB294 \uD3EC\uC9C0\uC158\uBCC4\uC601\uC0C1\uBCF4\uAE30-1\uB8E8\uBCF4\uAE30\uB97C \uC2DC\uCCAD\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4.");
                        }

                    } else if (isOmniViewVisible == true) {
                        seamlessParam = new BBSeamlessParam(
                                BBSeamlessParam.SEAMLESS_REQUEST_TYPE.OMNIVIEW)
                                .gameKey(serviceId);
                        message.append("\n\uB2E8, TV\uC5D0\uC11C\uB294 \uD3EC\uC9C0\uC158\uBCC4\uC601\uC0C1\uBCF4\uAE30-1\uB8E8\uBCF4\uAE30\uB97C \uC2DC\uCCAD\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4.");
                    } else {
                        seamlessParam = new BBSeamlessParam(
                                BBSeamlessParam.SEAMLESS_REQUEST_TYPE.LIVE)
                                .gameKey(serviceId);
                    }

                    if (seamlessParam != null) {
                        jsonString = seamlessParam.build();
                        // If build() returns an empty string, nothing is sent and the user sees no
                        // feedback.
                        if (!BPStringUtils.isEmpty(jsonString)) {

                            // The request prefix is inserted at the front after the mode notices
                            // are appended, so the notices follow it. The full message is shown
                            // only on SUCCESS.
                            message.insert(0, "U+tv로 이어보기를 요청했습니다.");

                            BBSeamlessManager.sendToTv((AppCompatActivity) mContext,
                                    BPUserInformation.getInstance().getSa_id(),
                                    BPUserInformation.getInstance().getStb_mac(),
                                    jsonString,
                                    new BBSeamlessManager.SeamlessResultListener() {
                                        @Override
                                        public void onSendToTvResult(BBSeamlessManager.SEAMLESS_RESULT_TYPE result, NSCJoinViewModel joinViewModel) {
                                            CLog.d("onSendToTvResult : " + result);
                                            if (result == BBSeamlessManager.SEAMLESS_RESULT_TYPE.SUCCESS) {
                                                Toast.makeText(mContext, message.toString(), Toast.LENGTH_SHORT).show();
                                            } else if (result == BBSeamlessManager.SEAMLESS_RESULT_TYPE.NOT_CONNECTED) {
                                                // For a TV that is not paired, the first button logs
                                                // a statistics event, closes the player and opens
                                                // pairing. The second button only logs.
                                                BBPopupUtil.showNotPaired((AppCompatActivity) mContext, new BaseballCommonDialog.BaseballCommonDialogListener() {
                                                    @Override
                                                    public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean optNotShown) {
                                                        switch (type) {
                                                            case BB_POPUP_BUTTON_TYPE_1: // 페어링 하기
                                                                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", sendLocation, "", "", "", "", "", sendCustom1, "BB224", "", "", "", "");
                                                                closeFullPlayer();
                                                                PlayerInterface.getInstance().showPairingPage();
                                                                break;
                                                            case BB_POPUP_BUTTON_TYPE_2:
                                                                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", sendLocation, "", "", "", "", "", sendCustom1, "BB225", "", "", "", "");
                                                                break;
                                                        }
                                                    }
                                                });
                                            } else if (result == BBSeamlessManager.SEAMLESS_RESULT_TYPE.IS_TVFREE) {
                                                BBPopupUtil.showPopupDialog(
                                                        (AppCompatActivity) mContext,
                                                        "알림",
                                                        R.string.bb_message_seamless_tvfree,
                                                        "닫기",
                                                        null,
                                                        new BaseballCommonDialog.BaseballCommonDialogListener() {
                                                            @Override
                                                            public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean optNotShown) {
                                                            }
                                                        }
                                                );
                                            } else {
                                                // Any other result shows a generic failure toast.
                                                Toast.makeText(mContext, R.string.bb_message_seamless_joinview_fail, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                            );
                        }
                    }
                }
                break;
            default:
                super.controllerViewEvent(event, data);
                break;
        }
    }

    @Override
    public void changePlayerInfo(BPPlayerInfo info) {
        super.changePlayerInfo(info);

        if (info != null) {
            // After the common update, the content ID is passed on as a one-element array.
            changePlayerInfo(new String[]{info.getContentID()});
        }
    }

    @Override
    protected void setDefaultTopMenu(BPPlayerInfo playerInfo) {
        super.setDefaultTopMenu(playerInfo);
        // The live top-menu buttons are applied after the common defaults, so they take
        // precedence.
        controllerTopMenu.setButton(playerInfo);
    }

    /**
     * Switches between the chatting layout and the normal live layout. Leaving chat restores
     * playerMode to initPlayerMode, the mode the player started in.
     */
    public void setChattingMode(boolean isChattingMode, boolean isFriendChatting) {
        boolean isSpecialGame = (initPlayerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2);

        if (isChattingMode) {
            playerMode = isFriendChatting ? PlayerInterface.PLAYER_MODE.FULL_LIVE_FRIEND_CHATTING : PlayerInterface.PLAYER_MODE.FULL_LIVE_CHATTING;
            controllerTopMenu.setChattingTopMenu(true, isFriendChatting);
            setLeftSideBtnVisibility(View.GONE);
            setRightSideBtnVisibility(View.GONE);
            controllerBottom.setVisibility(View.GONE);
            scaleFullOffBtn.setVisibility(View.GONE);
            // player size type: chatting view only
            controllerListener.onChangePlayerSizeType(6);

            // On an unfolded foldable, outside special games, the foldable bottom bar is made
            // INVISIBLE (not GONE) while chatting.
            if (!isSpecialGame && PhoneConfigInfo.isFoldableDevice() && isFoldableDeviceUnFolding == true) {
                if (foldableLiveBottomController.getVisibility() == View.VISIBLE) {
                    foldableLiveBottomController.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Leaving chat always restores the starting mode, whichever chat type was active.
            playerMode = initPlayerMode;
            controllerTopMenu.setChattingTopMenu(false, isFriendChatting);
            setDefaultTopMenu(mPlayerInfo);
            boolean isSplitMode = false;
            // Split mode counts only when dual is enabled, a main activity interface exists, and
            // it reports split mode.
            if (DualManager.getInstance().isEnableDual() && DualManager.getInstance().getMainActivityInterface() != null) {
                if (DualManager.getInstance().getMainActivityInterface().isSplitMode()) {
                    isSplitMode = true;
                }
            }

            // Special games leave the side buttons and bottom controller as they are. In split
            // mode these are hidden, and otherwise shown.
            if (!isSpecialGame) {
                if (isSplitMode) {
                    setLeftSideBtnVisibility(View.GONE);
                    setRightSideBtnVisibility(View.GONE);
                    controllerBottom.setVisibility(View.GONE);
                } else {
                    setLeftSideBtnVisibility(View.VISIBLE);
                    setRightSideBtnVisibility(View.VISIBLE);
                    controllerBottom.setVisibility(View.VISIBLE);
                }
            }
            scaleFullOffBtn.setVisibility(View.VISIBLE);
            // Controls are shown before the size type is reported.
            showControlView(true);
            // player size type: 0 full screen, 1 normal, 4 unfolded foldable
            int sizeType;
            if (isFoldableDeviceUnFolding == false) {
                sizeType = isFullScreen ? 0 : 1;
            } else {
                sizeType = 4;
            }
            controllerListener.onChangePlayerSizeType(sizeType);

            // The foldable bottom bar hidden when chat was entered is shown again under the same
            // conditions.
            if (!isSpecialGame && PhoneConfigInfo.isFoldableDevice() && isFoldableDeviceUnFolding == true) {
                if (foldableLiveBottomController.getVisibility() != View.VISIBLE) {
                    foldableLiveBottomController.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
