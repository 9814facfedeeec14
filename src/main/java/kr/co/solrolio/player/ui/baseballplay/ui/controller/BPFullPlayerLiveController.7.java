package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import java.util.ArrayList;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.somedevices.nreal.ARGlassUtil;
import kr.co.solrolio.player.ui.baseballplay.ui.common.BPReversePlayView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.BBFoldableLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.BPLeftSideMenuPadController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.BPRightSideMenuPadController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.phone.BPLeftSideMenuController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.phone.BPRightSideMenuController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.timemachine.BPTimemachineWidgetController;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

public class BPFullPlayerLiveController extends BPFullPlayerCommonController {

    /**
     * SIDE_MENU_NOTING means no side menu is open. MATCHLIST and MULTILIST open on the left;
     * VSLIST opens on the right.
     */
    public enum SIDE_MENU_TYPE {
        SIDE_MENU_NOTING,
        SIDE_MENU_MATCHLIST,
        SIDE_MENU_MULTILIST,
        SIDE_MENU_VSLIST
    }

    // Side menu
    private RelativeLayout sideMenuLayout;

    private View btnLeftMenu = null;
    private View btnRightMenu = null;

    private BPLeftSideMenuController controllerLeftSide = null;
    private BPRightSideMenuController controllerRightSide = null;

    private BPLeftSideMenuPadController controllerLeftSidePad = null;
    private BPRightSideMenuPadController controllerRightSidePad = null;

    private BPLiveBottomController controllerBottom = null;
    private BBFoldableLiveBottomController foldableLiveBottomController = null;
    private BPTimemachineWidgetController controllerTimemachine = null;

    private boolean isTimemachine = false;

    private SIDE_MENU_TYPE sideMenuType = SIDE_MENU_TYPE.SIDE_MENU_NOTING;
    private int sideMenuWidth = 0;

    private boolean isARGlassRunning = false;

    /**
     * Gesture state for one drag. onGestureToRight drives the left menu, and onGestureToLeft
     * drives the right menu.
     */
    boolean onGestureToRight = false;
    boolean onGestureToLeft = false;
    boolean onTouchLoadView = false;

    /**
     * Enters or leaves time-machine mode. Returns false only when entering before the game has
     * started, in which case nothing else is switched. Side flicking is off for the whole time the
     * mode is active.
     */
    private boolean showTimemachine(boolean isTimemachine, boolean is_spen, String start_time) {
        CLog.d("BPFullPlayerLiveController showTimemachine : " + isTimemachine + " / " + is_spen + " / " + start_time);
        if (isTimemachine) {
            PlayerInterface.getInstance().sendEventStaticsInfo(
                    "PRESS",
                    "", "", "M115", "", "", "", "", "", "", "", "B028", "a", "N", "", "");
            canChangeOrientation = false;

            BBS2iScheduleData.BBScheduleInfo s2iInfo = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(mPlayerInfo.getContentID());
            String game_time = (s2iInfo != null) ? s2iInfo.getGameTime() : "";
            // Minutes since the game started. A missing schedule entry passes an empty time
            // string.
            int max_minut = BPDataUtil.diffGameStartTime(game_time);

            if (max_minut < 0) {
                Toast.makeText(mContext, R.string.bb_toast_error_timemachine_before_game, Toast.LENGTH_LONG).show();
                return false;
            }

            // The foldable bar is only hidden (INVISIBLE) here. That lets the exit path tell apart
            // a bar this method hid from one that was GONE.
            if (foldableLiveBottomController != null && foldableLiveBottomController.getVisibility() != View.GONE) {
                foldableLiveBottomController.setVisibility(View.INVISIBLE);
            }

            controllerTimemachine.setIsSpen(is_spen);
            controllerTimemachine.setMaxTime(max_minut);
            controllerTimemachine.setVisibility(View.VISIBLE);

            controllerTimemachine.setStartTime(start_time);

            controllerBottom.setVisibility(View.GONE);
            scaleFullOffBtn.setVisibility(View.GONE);

            setLeftSideBtnVisibility(View.GONE);
            setRightSideBtnVisibility(View.GONE);

            controllerTimemachine.toShow();

            // Without an S Pen or a given start time, playback switches to the time-machine stream
            // at once, from position 0. Otherwise the widget drives the switch.
            if (!is_spen && start_time == null) {
                setPlayerTimemachine(isTimemachine, 0);
            }

            if (mReversePlayView != null)
                mReversePlayView.init();
        } else {
            canChangeOrientation = true;
            controllerTimemachine.setIsSpen(false);
            controllerTimemachine.toHide();

            //타임머신 나갈 때 확대된 scale을 default로 만들어준다.
            if (isUseZoomIn && enableZoomIn) {
                multiTouchListener.setScaleFactor(1f);
                multiTouchListener.scaleProcess();
                zoomInGuideView.hideGuideView();
            }

            if (foldableLiveBottomController != null && foldableLiveBottomController.getVisibility() == View.INVISIBLE) {
                foldableLiveBottomController.setVisibility(View.VISIBLE);
            }

            controllerTimemachine.setVisibility(View.GONE);

            // Controls come back INVISIBLE rather than VISIBLE: restored, but not shown until the
            // user brings them up.
            controllerBottom.setVisibility(View.INVISIBLE);
            // The mini-player button is only restored where switching to mini is allowed.
            if (mPlayerInfo.isCanChangeMini()) {
                scaleFullOffBtn.setVisibility(View.INVISIBLE);
            }
            setLeftSideBtnVisibility(View.INVISIBLE);
            setRightSideBtnVisibility(View.INVISIBLE);

            if (isARGlassRunning) {
                ARGlassUtil.setTopOnlyMode((Activity) mContext, false);
            }
        }

        // Side-menu flicking is disabled for as long as the time machine is active.
        enableSideFlicking = !isTimemachine;
        this.isTimemachine = isTimemachine;

        controllerTopMenu.setTimemachineTopMenu(this.isTimemachine, null, "long");
        return true;
    }

    private BPReversePlayView mReversePlayView;

    /**
     * Switches the player between the time-machine stream (with play_time) and the live stream
     * (play_time -1). The URLs come from a fresh BPPlayerInfo built from the channel data.
     */
    private void setPlayerTimemachine(boolean is_timemachine, int play_time){
        CLog.d("Set Player Timemachine : " + is_timemachine);
        String serviceID = mPlayerInfo.getContentID();
        // A fast on-air content ID is mapped to its regular service ID before the channel lookup.
        if (mPlayerInfo.isFastOnair()) {
            serviceID = BBS2iScheduleData.getInstance().getServiceIDWithFastOnairServiceID(mPlayerInfo.getContentID());
        }

        BBLiveChannelData.BBLiveChannelInfo lcinfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(mContext, serviceID);
        String url1 = "";
        String url2 = "";
        String url3 = "";
        String ipv6_url1 = "";
        String ipv6_url2 = "";
        String ipv6_url3 = "";
        // The fast on-air player info is replaced by one built from the regular channel. After
        // this, mPlayerInfo no longer refers to the fast on-air content.
        if (mPlayerInfo.isFastOnair()) {
            mPlayerInfo = new BPPlayerInfo();
            mPlayerInfo.setChannelInfo(mContext, lcinfo);
            setIsFirstOnairUI(true);
        }
        if (is_timemachine) {
            BPPlayerInfo timemachineInfo = new BPPlayerInfo();
            timemachineInfo.setTimemachineInfo(mContext, lcinfo, null, null);
            url1 = timemachineInfo.getUrl1();
            url2 = timemachineInfo.getUrl2();
            url3 = timemachineInfo.getUrl3();
            ipv6_url1 = timemachineInfo.getIpv6Url1();
            ipv6_url2 = timemachineInfo.getIpv6Url2();
            ipv6_url3 = timemachineInfo.getIpv6Url3();
            CLog.d("play time : " + play_time);
            controllerListener.onTimemachine(true, timemachineInfo.getContentID(),
                    url1, url2, url3, ipv6_url1, ipv6_url2, ipv6_url3, play_time);
        } else {
            // Returning to live resets the playback rate to 1 and tears down the time-machine UI
            // before the stream changes.
            setChangeRate(1.f);
            showTimemachine(false, false, null);
            BPPlayerInfo livetmpInfo = new BPPlayerInfo();
            livetmpInfo.setChannelInfo(mContext, lcinfo);
            url1 = livetmpInfo.getUrl1();
            url2 = livetmpInfo.getUrl2();
            url3 = livetmpInfo.getUrl3();
            ipv6_url1 = livetmpInfo.getIpv6Url1();
            ipv6_url2 = livetmpInfo.getIpv6Url2();
            ipv6_url3 = livetmpInfo.getIpv6Url3();

            controllerListener.onTimemachine(false, livetmpInfo.getContentID(),
                    url1, url2, url3, ipv6_url1, ipv6_url2, ipv6_url3, -1);
        }
    }

    public boolean isTimemachine() {
        return isTimemachine;
    }

    // Side Menu Start
    private void setSideMenuController() {
        // The overlay is added to the activity only once and fills the whole window above the
        // player.
        if (sideMenuLayout == null) {
            sideMenuLayout = new RelativeLayout(mContext);
            ((Activity) mContext).addContentView(sideMenuLayout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        sideMenuWidth = (int) mContext.getResources().getDimension(R.dimen.m730dp);

        CLog.d("[FOLDABLE TEST] setSideMenuController : " + sideMenuWidth);
        // The portable IPTV layout uses only the pad menus and returns early, so the phone
        // controllers stay null there.
        if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
            if (controllerRightSidePad == null) {
                controllerRightSidePad = new BPRightSideMenuPadController(mContext);
                controllerRightSidePad.setVisibility(View.GONE);
                sideMenuLayout.addView(controllerRightSidePad);
            }

            if (controllerLeftSidePad == null) {
                controllerLeftSidePad = new BPLeftSideMenuPadController(mContext, new BPLeftSideMenuPadController.PadLeftSideMenuListener() {
                    @Override
                    public void onSendPlayServiceId(final ArrayList<String> id_list) {
                        onAdEvent_finished();
                        // Up to five player IDs. Slots beyond id_list's size stay null.
                        final String[] id = new String[5];
                        for (int i = 0; i < id_list.size(); i++) {
                            id[i] = id_list.get(i);
                            CLog.d("info. player number( " + i + " ). id( " + id[i] + " ).");
                        }
                        changePlayerInfo(id);
                    }
                });
                controllerLeftSidePad.setVisibility(View.GONE);
                sideMenuLayout.addView(controllerLeftSidePad);
            }

            return;
        }

        if (controllerLeftSide == null) {
            controllerLeftSide = new BPLeftSideMenuController(sideMenuLayout.getContext());
            controllerLeftSide.setEventListener(eventListener);
            controllerLeftSide.setVisibility(View.GONE);
            sideMenuLayout.addView(controllerLeftSide);
            controllerLeftSide.setMatchListListener(new BPLeftSideMenuController.MatchListListener() {
                @Override
                public void on_send_play(final String[] array_id) {
                    onAdEvent_finished();
                    // The player change runs 100 ms later on the looper of the current thread,
                    // after the ad-finish handling.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changePlayerInfo(array_id);
                        }
                    }, 100);
                }
            });
        }

        if (controllerRightSide == null) {
            controllerRightSide = new BPRightSideMenuController(sideMenuLayout.getContext());
            controllerRightSide.setVisibility(View.GONE);
            sideMenuLayout.addView(controllerRightSide);
        }

        // Both menus start parked one full width off-screen, transparent and GONE.
        setLeftSideLayoutParams(-sideMenuWidth);
        setRightSideLayoutParams(-sideMenuWidth);

        controllerLeftSide.setAlpha(0.0f);
        controllerLeftSide.setVisibility(View.GONE);
        controllerRightSide.setAlpha(0.0f);
        controllerRightSide.setVisibility(View.GONE);
    }

    private void setLeftSideLayoutParams(int margin) {
        // Falls back to 38% of the usable screen width when no width has been set. For example,
        // 2000px gives 760.
        if (sideMenuWidth == 0) {
            sideMenuWidth = (int) (BaseballUIUtils.getUsableLcdWidth(true) * 0.38);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sideMenuWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = margin;
        controllerLeftSide.setLayoutParams(params);
    }

    private void setRightSideLayoutParams(int margin) {
        if (sideMenuWidth == 0) {
            sideMenuWidth = (int) (BaseballUIUtils.getUsableLcdWidth(true) * 0.38);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sideMenuWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = margin;
        controllerRightSide.setLayoutParams(params);
    }

    private void touchMoveSideMenu(int diffX) {
        // No side menu reacts while in ABL mode, while AR glasses are running, or when both side
        // buttons are GONE.
        if (BaseballPlayerSetting.getInstance().isABLMode() || (btnLeftMenu.getVisibility() == View.GONE && btnRightMenu.getVisibility() == View.GONE) || isARGlassRunning) {
            CLog.d("side 메뉴 안보여줌");
            return;
        }

        // The portable IPTV UI does not track the finger. Past 300px it only loads the menu once,
        // while none is open, and records the direction. touchUpSideMenu then opens or closes it.
        if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
            if (BaseballPlayerSetting.getInstance().isMlbMode()) {
                return;
            }

            if (!onGestureToRight && !onGestureToLeft && sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
                if (diffX < -300) {
                    loadSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST, false);
                } else if (diffX > 300) {
                    loadSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_VSLIST, false);
                }
            }

            if (diffX < -300) {
                onGestureToRight = true;
            } else if (diffX > 300) {
                onGestureToLeft = true;
            }
            CLog.d("### touch test : " + diffX + " / " + onGestureToLeft + " / " + onGestureToRight);
            return;
        }

        // In MLB mode, a drag already locked toward the right-side menu goes no further.
        if (BaseballPlayerSetting.getInstance().isMlbMode() && onGestureToLeft) {
            return;
        }

        // With no menu open, the first move past 20px locks the direction. The opposite flag is
        // never set once one is, so later moves cannot switch sides.
        if (sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
            if (diffX <= -20) {
                // 왼쪽에서 오른쪽으로 swipe
                if (!onGestureToLeft) {
                    onGestureToRight = true;
                }
            } else if (diffX >= 20) {
                // 오른쪽에서 왼쪽으로 swipe
                if (!onGestureToRight) {
                    onGestureToLeft = true;
                }
            }

            // The direction is already fixed in the flags, so only the drag distance matters from
            // here.
            if (diffX < 0) diffX = -diffX;
        } else if (sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_VSLIST) {
            // While a menu is open, any move is taken as dragging that same menu. onTouchLoadView
            // is set so the menu is not reloaded.
            onGestureToLeft = true;
            onTouchLoadView = true;

            // Closing the right menu is a left-to-right swipe, which gives a negative diffX.
            // Closing the left menu already gives a positive one, so the else branch skips this.
            if (diffX < 0) diffX = -diffX;
        } else {
            onGestureToRight = true;
            onTouchLoadView = true;
        }

        if (onGestureToRight) {
            if (controllerLeftSide.getVisibility() != View.VISIBLE) {
                controllerLeftSide.setVisibility(View.VISIBLE);
            }

            // The first move that reveals a hidden menu parks it fully off-screen before loading
            // its content. This keeps a stale margin from showing for a frame.
            if (!onTouchLoadView) {
                onTouchLoadView = true;
                setLeftSideLayoutParams(-sideMenuWidth);
                loadSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST, false);
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) controllerLeftSide.getLayoutParams();
            int viewWidth = params.width;
            // posView is how much of the left menu is still hidden: the drag past the 20px dead
            // zone reveals it. With a width of 730 and diffX 220, posView is 530, so the margin is
            // -530 and the alpha is 200/730 ≈ 0.27.
            int posView = viewWidth - (diffX - 20);

            // 에러 보정
            if (sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_MULTILIST || sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST) {
                // A MATCHLIST or MULTILIST menu is already open, so the same drag closes it
                // instead. posView becomes diffX - 20, so diffX 220 hides 200px and leaves the
                // alpha at about 0.73.
                posView = viewWidth - posView;
            }

            float alpha = (float) (viewWidth - posView) / (float) viewWidth;
            CLog.d("Flicking Test [onGestureToRight] : getWidth[ " + controllerLeftSide.getWidth() + " ] / viewWidth[ " + viewWidth
                    + " ] / alpha[ " + alpha + " ] / posView[ " + posView + " ] / visibility[ " + controllerLeftSide.getVisibility() + " ]");

            // The menu never slides past fully open. At or beyond zero it is pinned at margin 0
            // and alpha 1.
            if (posView <= 0) {
                params.leftMargin = 0;
                controllerLeftSide.setLayoutParams(params);
                controllerLeftSide.setAlpha(1.0f);
            } else {
                controllerLeftSide.setAlpha(alpha);
                params.leftMargin = -posView;
                controllerLeftSide.setLayoutParams(params);
            }
        } else if (onGestureToLeft) {
            if (controllerRightSide.getVisibility() != View.VISIBLE) {
                controllerRightSide.setVisibility(View.VISIBLE);
            }

            if (!onTouchLoadView) {
                onTouchLoadView = true;
                setRightSideLayoutParams(-sideMenuWidth);
                loadSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_VSLIST, false);
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) controllerRightSide.getLayoutParams();
            int viewWidth = params.width;
            int posView = viewWidth - (diffX - 20);

            // 에러 보정
            if (sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_VSLIST) {
                // The right menu is already open as VSLIST, so the drag is turned into a close,
                // mirroring the left side.
                posView = viewWidth - posView;
            }

            float alpha = (float) (viewWidth - posView) / (float) viewWidth;
            CLog.d("Flicking Test [onGestureToLeft] : getWidth[ " + controllerRightSide.getWidth() + " ] / viewWidth[ " + viewWidth
                    + " ] / alpha[ " + alpha + " ] / posView[ " + posView + " ]");

            if (posView <= 0) {
                params.rightMargin = 0;
                controllerRightSide.setLayoutParams(params);
                controllerRightSide.setAlpha(1.0f);
            } else {
                controllerRightSide.setAlpha(alpha);
                params.rightMargin = -posView;
                controllerRightSide.setLayoutParams(params);
            }
        }
    }

    /**
     * Finishes a side-menu drag on touch release.
     */
    private void touchUpSideMenu() {
        if (BaseballPlayerSetting.getInstance().isABLMode() || isARGlassRunning) {
            CLog.d("####호주리그 : side 메뉴 안보여줌");
            return;
        }

        // Portable IPTV layout: with nothing open, the recorded direction opens a menu. A swipe
        // the other way closes the open one.
        if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
            if (sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
                if (onGestureToLeft) {
                    showSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_VSLIST, sideMenuWidth);
                } else if (onGestureToRight) {
                    showSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST, sideMenuWidth);
                }
            } else if (onGestureToLeft) {
                if (sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_VSLIST) {
                    hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST, sideMenuWidth);
                }
            } else if (onGestureToRight) {
                if (sideMenuType == SIDE_MENU_TYPE.SIDE_MENU_VSLIST) {
                    hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_VSLIST, sideMenuWidth);
                }
            }
            return;
        }

        // On release the alpha from the last move decides the outcome. Below 0.5 the menu closes
        // over its visible width (width + margin); otherwise it opens over its hidden width
        // (-margin). With width 730 and margin -530, the alpha is about 0.27, so it closes over
        // 200px.
        if (onGestureToRight) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) controllerLeftSide.getLayoutParams();
            // 투명도가 50%미만이면 사라지게함
            if (controllerLeftSide.getAlpha() < 0.5) {
                CLog.d("onTouchEvent[hideController] : " + params.leftMargin + " / " + (params.width + params.leftMargin));
                hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST, params.width + params.leftMargin);
            } else {
                CLog.d("onTouchEvent[showController] : " + params.leftMargin);
                showSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST, -params.leftMargin);
            }
        } else if (onGestureToLeft) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) controllerRightSide.getLayoutParams();
            // 투명도가 50%미만이면 사라지게함
            if (controllerRightSide.getAlpha() < 0.5) {
                CLog.d("onTouchEvent[hideController] : " + params.leftMargin + " / " + (params.width + params.leftMargin));
                hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_VSLIST, params.width + params.rightMargin);
            } else {
                CLog.d("onTouchEvent[showController] : " + params.rightMargin);
                showSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_VSLIST, -params.rightMargin);
            }
        }
    }

    // Side Menu End
}
