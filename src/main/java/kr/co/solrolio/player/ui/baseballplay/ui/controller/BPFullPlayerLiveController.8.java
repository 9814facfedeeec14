package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import java.util.ArrayList;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface.PLAYER_MODE;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData.BBScheduleInfo;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.BBFoldableLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.multiview.BPCH5MultiViewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.multiview.BPMultiviewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.BPLeftSideMenuPadController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.BPRightSideMenuPadController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.phone.BPLeftSideMenuController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.phone.BPRightSideMenuController;

/**
 * Controller for the live full-screen player.
 */
public class BPFullPlayerLiveController extends BPFullPlayerCommonController {

    private BPCH5MultiViewController controllerCH5Multiview;
    private BPMultiviewController controllerMultiview;
    private BBFoldableLiveBottomController foldableLiveBottomController;
    private boolean isVisibleFoldableMultiView = false;

    private BPLiveBottomController controllerBottom;

    private RelativeLayout sideMenuLayout;
    private BPLeftSideMenuController controllerLeftSide;
    private BPRightSideMenuController controllerRightSide;
    private BPLeftSideMenuPadController           controllerLeftSidePad;
    private BPRightSideMenuPadController          controllerRightSidePad;

    private int[]							audioTrackPid;

    private int sideMenuWidth = 0;
    private SIDE_MENU_TYPE sideMenuType = SIDE_MENU_TYPE.SIDE_MENU_NOTING;

    private boolean isFoldableDeviceUnFolding = false;
    private boolean mPreventFrequentZapping = false;
    private boolean isARGlassRunning = false;

    public enum SIDE_MENU_TYPE {
        SIDE_MENU_NOTING,
        SIDE_MENU_MATCHLIST,
        SIDE_MENU_MULTILIST,
        SIDE_MENU_VSLIST
    }

    private void loadSideMenuController(SIDE_MENU_TYPE type, boolean show) {
        // These modes never show side menus. The same guard is repeated in show and hide so
        // neither half runs alone.
        if(BaseballPlayerSetting.getInstance().isABLMode() || mPlayerInfo.isSpecialLive() || isARGlassRunning || playerMode == PLAYER_MODE.FULL_LIVE_SPECIAL2) {
            CLog.d("####호주리그 : side 메뉴 안보여줌");
            return;
        }
        // While a side menu is open, orientation change and zoom stay off. hideSideMenuController
        // turns them back on, but orientation only outside FULL_LIVE_MULTI.
        canChangeOrientation = false;
        isUseZoomIn = false;
        setChildViewVisibility(View.INVISIBLE);
        stopControlViewTimer(true);

        String gameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(mPlayerInfo.getContentID());

        if(PhoneConfigInfo.isPortableIptvDeviceUI()) {
            ArrayList<String> gameKeys = new ArrayList<String>();

            // For a five-channel player, the list holds every scheduled game not flagged "Y" for
            // five channels, and empty keys are skipped.
            if(mPlayerInfo.isIs5CH()) {
                ArrayList<BBScheduleInfo> list = BBS2iScheduleData.getInstance().getScheduleList();
                if(list != null) {
                    for(BBScheduleInfo info : list) {
                        if(info.getFiveChannelYN().equals("Y"))
                            continue;

                        String temp = info.getGameKey();
                        if(!TextUtils.isEmpty(temp))
                            gameKeys.add(temp);
                    }
                }
            } else {
                // Otherwise there is one key per current player entry, in playInfoList order.
                for(BPPlayerInfo info : playInfoList) {
                    gameKeys.add(BBS2iScheduleData.getInstance().getGameKeyWithServiceID(info.getContentID()));
                }
            }

            if(type == SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST) {
                controllerLeftSidePad.loadMatchList(gameKeys);
            } else if(type == SIDE_MENU_TYPE.SIDE_MENU_MULTILIST) {
                controllerLeftSidePad.loadMultiviewList(gameKeys);
            } else if(type == SIDE_MENU_TYPE.SIDE_MENU_VSLIST) {
                controllerRightSidePad.loadRightController(gameKey);
            }

        } else {
            if(type == SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST) {
                controllerLeftSide.showMatchList(true, isFoldableDeviceUnFolding);

            } else if(type == SIDE_MENU_TYPE.SIDE_MENU_MULTILIST) {
                controllerLeftSide.showMultiview(true, playInfoList, mPlayerInfo.isIs5CH());

            } else if(type == SIDE_MENU_TYPE.SIDE_MENU_VSLIST) {
                controllerRightSide.showContents(gameKey);
            }
        }

        // The duration passed equals sideMenuWidth, which scales to 500 ms.
        if(show)
            showSideMenuController(type, sideMenuWidth);
    }

    private void showSideMenuController(SIDE_MENU_TYPE type, int duration) {
        if(BaseballPlayerSetting.getInstance().isABLMode() || mPlayerInfo.isSpecialLive() || isARGlassRunning || playerMode == PLAYER_MODE.FULL_LIVE_SPECIAL2) {
            CLog.d("####호주리그 : side 메뉴 안보여줌");
            return;
        }

        if(null == sideMenuLayout) {
            CLog.e("warning. layout is null.(_show_vs_info_view)");
            return;
        }

        // Phones need both phone controllers, and pads need both pad controllers. Either missing
        // pair aborts before any state changes.
        if(!PhoneConfigInfo.isPortableIptvDeviceUI() && (null == controllerLeftSide || null == controllerRightSide)) {
            CLog.e("warning. layout is null.... PHONE");
            return;
        }

        if(PhoneConfigInfo.isPortableIptvDeviceUI() && (null == controllerRightSidePad ||
                null == controllerLeftSidePad)) {
            CLog.e("warning. layout is null.... PAD");
            return;
        }

        CLog.d("Flicking Test : showSideMenuController [" + type + "] / [" + duration + "]");

        // Returns after the null checks but before the statistics event, so NOTING is never
        // logged.
        if(type == SIDE_MENU_TYPE.SIDE_MENU_NOTING)
            return;

        PlayerInterface mPlayerInterface = PlayerInterface.getInstance();
        int usableLcdWidth = BaseballUIUtils.getUsableLcdWidth(true);

        enableSideFlicking = false;

        int newDuration = 500;
        // Integer division runs before the multiply, so the result is in 500 ms steps. A duration
        // equal to sideMenuWidth gives 500 ms, twice the width gives 1000 ms, and anything below
        // the width gives 0. sideMenuWidth must be non-zero here, or the division throws
        // ArithmeticException.
        duration = duration / sideMenuWidth * newDuration;

        if (type == SIDE_MENU_TYPE.SIDE_MENU_VSLIST) {
            mPlayerInterface.sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "B027", "", "N", "", "");

            if(PhoneConfigInfo.isPortableIptvDeviceUI()) {
                controllerRightSidePad.setVisibility(View.VISIBLE);
                controllerRightSidePad.showAnimation(usableLcdWidth);

            } else {
                if(controllerRightSide.getVisibility() != View.VISIBLE)
                    controllerRightSide.setVisibility(View.VISIBLE);

                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // Slides the right menu in: the offset goes from -sideMenuWidth to 0. With
                        // a width of 600, it is -300 halfway through.
                        setRightSideLayoutParams((int) -(sideMenuWidth * (1 - interpolatedTime)));
                    }
                };
                animation.setDuration(duration);
                controllerRightSide.startAnimation(animation);
                // The alpha fade uses the same duration, so the slide and the fade end together.
                controllerRightSide.animate().alpha(1.0f).setDuration(duration).start();
            }

        } else {
            mPlayerInterface.sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "B026", "", "N", "", "");

            if(PhoneConfigInfo.isPortableIptvDeviceUI()) {
                controllerLeftSidePad.setVisibility(View.VISIBLE);
                controllerLeftSidePad.showAnimation(usableLcdWidth);

            } else {
                if(controllerLeftSide.getVisibility() != View.VISIBLE)
                    controllerLeftSide.setVisibility(View.VISIBLE);

                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        setLeftSideLayoutParams((int) -(sideMenuWidth * (1 - interpolatedTime)));
                    }
                };
                animation.setDuration(duration);
                controllerLeftSide.startAnimation(animation);
                controllerLeftSide.animate().alpha(1.0f).setDuration(duration).start();
            }
        }

        // Recorded only after the animation starts, so a hide call with SIDE_MENU_NOTING knows
        // which side to slide back.
        sideMenuType = type;
    }

    private void hideSideMenuController(SIDE_MENU_TYPE type, int duration) {
        if(BaseballPlayerSetting.getInstance().isABLMode() || mPlayerInfo.isSpecialLive() || isARGlassRunning || playerMode == PLAYER_MODE.FULL_LIVE_SPECIAL2) {
            CLog.d("####호주리그 : side 메뉴 안보여줌");
            return;
        }

        if(!PhoneConfigInfo.isPortableIptvDeviceUI() && (null == controllerLeftSide || null == controllerRightSide)) {
            CLog.e("warning. layout is null.... PHONE");
            return;
        }

        if(PhoneConfigInfo.isPortableIptvDeviceUI() && (null == controllerRightSidePad ||
                null == controllerLeftSidePad)) {
            CLog.e("warning. layout is null.... PAD");
            return;
        }

        CLog.d("Flicking Test : hideSideMenuController [" + duration + "]");

        if(playerMode != PLAYER_MODE.FULL_LIVE_MULTI) {
            canChangeOrientation = true;
        }

        // SIDE_MENU_NOTING means "hide whatever is open", using the type recorded by
        // showSideMenuController.
        if (SIDE_MENU_TYPE.SIDE_MENU_NOTING == type)
            type = sideMenuType;

        int newDuration = 500;
        // Same scaling as in showSideMenuController. For example, a duration of 600 with width 600
        // gives 500 ms, and a duration of 300 with width 600 gives 0.
        duration = duration / sideMenuWidth * newDuration;

        // A negative duration returns before any animation and before the flags below are
        // restored, but canChangeOrientation has already been set above.
        if(duration < 0) return;

        if (type == SIDE_MENU_TYPE.SIDE_MENU_VSLIST) {
            if(PhoneConfigInfo.isPortableIptvDeviceUI()) {
                controllerRightSidePad.hideAnimation(BaseballUIUtils.getUsableLcdWidth(true));
            } else {
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // The reverse slide, from 0 to -sideMenuWidth. With a width of 600, it is
                        // -300 halfway through.
                        setRightSideLayoutParams((int) (-sideMenuWidth * interpolatedTime));
                    }
                };
                animation.setDuration(duration);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // GONE is set only when the slide ends, so the menu stays drawn while it
                        // moves out.
                        controllerRightSide.setVisibility(View.GONE);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                controllerRightSide.startAnimation(animation);
                controllerRightSide.animate().alpha(0.0f).setDuration(duration).start();
            }

        } else if (type == SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST || type == SIDE_MENU_TYPE.SIDE_MENU_MULTILIST) {
            // Closing a left-side list clears the zapping guard. Closing the VS list leaves it as
            // it is.
            mPreventFrequentZapping = false;
            if(PhoneConfigInfo.isPortableIptvDeviceUI()) {
                controllerLeftSidePad.hideAnimation(BaseballUIUtils.getUsableLcdWidth(true));

            } else {
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        setLeftSideLayoutParams((int) (-sideMenuWidth * interpolatedTime));
                    }
                };
                animation.setDuration(duration);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        controllerLeftSide.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                controllerLeftSide.startAnimation(animation);
                controllerLeftSide.animate().alpha(0.0f).setDuration(duration).start();
            }

        } else
            return;

        // Restores the state that showSideMenuController turned off and marks no menu as open.
        setControlViewVisible(false);

        enableSideFlicking = true;
        isUseZoomIn = true;
        sideMenuType = SIDE_MENU_TYPE.SIDE_MENU_NOTING;
    }


    private void setMultiviewLayout() {

        if(controllerMultiview == null) {
            controllerMultiview = new BPMultiviewController(mContext, new BPMultiviewController.MultiviewControllerListener() {

                public void onSelectedMultiChannel(int idx) {
                    // 선택 된 채널로 음소거 대상을 바꾸고 현재 채널 정보로 지정한다.
                    if(fullListener != null) {
                        fullListener.onChangeMuteForMultiview(idx);
                    }
                    // The tapped tile becomes the current channel. idx must index playInfoList.
                    mPlayerInfo = playInfoList.get(idx);
                    showControlView(true);
                }

                @Override
                public void onChangeOneChannel(int idx) {
                    // 선택 된 메인 채널로 단채널로만 재생 한다.
                    mPlayerInfo = playInfoList.get(idx);
                    // Collapses the list to the chosen entry only. The mute target becomes index 0
                    // because that is now the only entry.
                    playInfoList.clear();
                    playInfoList.add(mPlayerInfo);
                    setPlayerInfos(playInfoList, false);

                    if(fullListener != null)
                        fullListener.onChangeMuteForMultiview(0);
                }

                @Override
                public void onSelecteView() {
                    showControlView(!isControlViewVisible);
                }
            });

            addController(controllerMultiview, new int[]{ViewGroup.LayoutParams.MATCH_PARENT}, null);
        }

        // Always hidden here. setMultiviewLayoutCount decides when it is shown.
        controllerMultiview.setVisibility(View.GONE);
    }

    private void setMultiviewLayoutCount(int count) {

        // A single channel hides both multiview layouts and moves the mute target back to index 0.
        if(count == 1) {
            controllerMultiview.setVisibility(View.GONE);
            show5CHMultiviewLayout(false);

            if (fullListener != null) {
                fullListener.onChangeMuteForMultiview(0);
            }

        } else {
            // On an unfolded foldable this layout is never shown. It is hidden only while the
            // foldable multiview is not visible.
            if(isFoldableDeviceUnFolding) {
                if(!isVisibleFoldableMultiView) {
                    controllerMultiview.setVisibility(View.GONE);
                    showMultiView(false, false);
                }

            } else {
                CLog.d("ShowMultiview (" + count + ")");
                controllerMultiview.setVisibility(View.VISIBLE);
                // Needs set5CHMultiviewLayout to have run first, because controllerCH5Multiview is
                // dereferenced here.
                controllerCH5Multiview.setVisibility(View.GONE);
                controllerMultiview.setCount(count);
                showMultiView(true, false);
                Toast.makeText(mContext, R.string.bb_full_multiview_toast, Toast.LENGTH_LONG).show();
            }
        }

    }

    private void set5CHMultiviewLayout() {
        controllerCH5Multiview = new BPCH5MultiViewController(mContext, new BPCH5MultiViewController.CH5MultiViewListener() {

            public void onSelectedMultiChannel(int idx, boolean isFullMode) {
                // 선택 된 채널의 오디오 트랙으로 전환 한다.
                if(fullListener != null) {
                    // audioTrackPid must hold at least idx + 1 entries. The tile index maps
                    // directly to a track PID.
                    fullListener.onChangeAudioTrack(audioTrackPid[idx]);
                }
                showControlView(true);
            }

            @Override
            public void onChangeOneChannel(int idx, boolean isFullMode) {
                // 새로운 플레이어로 재생 한다.
                goFullplayFromeFiveChannel(idx);
            }

            @Override
            public void onSelecteView() {
                showControlView(!isControlViewVisible);
            }
        });

        addController(controllerCH5Multiview, new int[]{ViewGroup.LayoutParams.MATCH_PARENT}, null);
        controllerCH5Multiview.setVisibility(View.GONE);
    }

    private void show5CHMultiviewLayout(boolean visibility) {
        // The size type is 0 while 5CH is shown or when full screen, 4 on an unfolded foldable,
        // and 1 otherwise.
        controllerListener.onChangePlayerSizeType(visibility ? 0
                : isFoldableDeviceUnFolding ? 4 : (isFullScreen ? 0 : 1));

        if(visibility) {
            controllerCH5Multiview.setVisibility(View.VISIBLE);
            controllerMultiview.setVisibility(View.GONE);
            controllerCH5Multiview.show5CHController();
            showMultiView(true, visibility);

        } else {
            controllerCH5Multiview.setVisibility(View.GONE);
            // Hiding 5CH falls back to the normal multiview only when more than one player entry
            // remains.
            showMultiView(playInfoList.size() > 1, false);
        }

    }

    private void showMultiView(boolean show, boolean is5ch) {

        // is5ch affects only the flicking and zoom flags. playerMode depends on show alone.
        if(show || is5ch) {
            enableSideFlicking = false;
            isUseZoomIn = false;
        } else {
            enableSideFlicking = true;
            isUseZoomIn = true;
        }

        playerMode = show ? PLAYER_MODE.FULL_LIVE_MULTI : PLAYER_MODE.FULL_LIVE;

        controllerTopMenu.setMultiViewTopMenu(show);

        if(show) {
            canChangeOrientation = false;
            // In multiview these are GONE. The else branch returns them to INVISIBLE, and
            // showControlView(false) below keeps them hidden until the controls are shown.
            setLeftSideBtnVisibility(View.GONE);
            setRightSideBtnVisibility(View.GONE);
            controllerBottom.setVisibility(View.GONE);
            scaleFullOffBtn.setVisibility(View.GONE);

            // A foldable bar that is already GONE is left GONE, and only an INVISIBLE one is
            // restored below.
            if(foldableLiveBottomController != null && foldableLiveBottomController.getVisibility() != View.GONE){
                foldableLiveBottomController.setVisibility(View.INVISIBLE);
            }

        } else {
            canChangeOrientation = true;
            setLeftSideBtnVisibility(View.INVISIBLE);
            // In MLB mode the right button and bottom controller keep their current visibility.
            if(!BaseballPlayerSetting.getInstance().isMlbMode()) {
                setRightSideBtnVisibility(View.INVISIBLE);
                controllerBottom.setVisibility(View.INVISIBLE);
            }
            if (mPlayerInfo.isCanChangeMini())
                scaleFullOffBtn.setVisibility(View.INVISIBLE);

            // On a wing device showing the sub display, the bottom controller stays GONE even
            // after multiview ends.
            if (DualManager.getInstance().isWingDevice() && DualManager.getInstance().isMainShowingSubDisplay(mContext)) {
                controllerBottom.setVisibility(View.GONE);
            }

            if(foldableLiveBottomController != null && foldableLiveBottomController.getVisibility() == View.INVISIBLE){
                foldableLiveBottomController.setVisibility(View.VISIBLE);
            }
        }

        showControlView(false);
        if(controllerListener!=null){
            controllerListener.onChangeBackgroundImage(show);
        }
    }

}
