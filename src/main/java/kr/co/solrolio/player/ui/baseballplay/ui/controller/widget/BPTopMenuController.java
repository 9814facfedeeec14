/*
 * Builds and drives the top overlay of the baseball player: a title strip with back navigation, a
 * row of toggleable buttons, and two drop-down panels, one for more options and one for playback
 * rate. The nested BBTopButtonManager maps each enum entry to a view id and a cached visibility
 * flag, and every show or hide goes through it, so a view is touched only when its flag changes.
 * setButton computes the baseline button set from the stored BPPlayerInfo and the device and
 * league settings. Each mode method (timemachine, sinkview, omniview, multiview, pitch view,
 * strike zone, chatting) overrides that set when turned on and calls setButton with the stored
 * playerInfo when turned off. Taps do no work here: they become CONTROLLER_EVENT values sent to
 * the inherited controllerEventListener, and playerInfo must be set before the dual-button and
 * rate-panel methods run, because those read it without a null check.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.ui.CFTextView;

import java.util.HashMap;
import java.util.Iterator;

import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

public class BPTopMenuController extends BPBaseControllerView {
    /**
     * Created in initLayout once the inflated layout is attached; holds the visibility cache that
     * every show and hide below depends on.
     */
    private BBTopButtonManager buttonManager;
    private LinearLayout btnArea;
    private LinearLayout titleArea;
    private CFTextView titleView;
    private boolean isOnRelay = false;
    /**
     * Mirrors the fast button's on/off image. setFastonairButton syncs it from schedule data, and
     * the click handler flips it before choosing which event to send.
     */
    private boolean isFastOn = false;
    /**
     * Set only by setChattingTopMenu. The click handler reads it to pick the ON or OFF chat event,
     * and setDualButtonsState and setRateButtonOpen read it to keep other buttons hidden while
     * chat is open.
     */
    private boolean isChattingOn = false;
    /**
     * Recorded by setDualButtonsState so that setButton can restore the same dual-button state
     * each time it rebuilds the baseline.
     */
    private boolean isDualDeviceInSplitMode = false;

    private Context context;
    private BPPlayerInfo playerInfo;
    /**
     * Type passed on the last setTimemachineTopMenu call, whether on or off. A value equal to
     * "long" (ignoring case) lets setRateButtonOpen show the TV button when the rate panel closes.
     */
    private String mTimemachineType = null;

    /**
     * Computed once in the constructor. When true, every path that could show the TV button hides
     * it instead.
     */
    private boolean isPortableIptvDevice = false;
    /**
     * Set through setFoldableUI and read only by setRateButtonOpen, where true keeps the TV button
     * hidden on live content.
     */
    private boolean isFoldableUI = false;

    /**
     * Keys for the button manager. DUAL and DUAL_SWITCH are registered only on dual devices, and
     * WING only on wing devices that are not dual devices. setVisible ignores entries that are not
     * registered, while getButtonView and setButtonImage expect a registered entry.
     */
    public enum BB_FULL_BUTTON_LIST {
        BB_FULL_BUTTON_LOCK,
        BB_FULL_BUTTON_POPUP_PLAY,
        BB_FULL_BUTTON_DUAL,
        BB_FULL_BUTTON_DUAL_SWITCH,
        BB_FULL_BUTTON_MORE,
        BB_FULL_BUTTON_RATE,
        BB_FULL_BUTTON_FAST,
        BB_FULL_BUTTON_CHATTING,
        BB_FULL_BUTTON_FRIEND_CHATTING,
        BB_FULL_BUTTON_TV,
        BB_FULL_BUTTON_WING
    }

    /**
     * Stores the context for the drawable lookups in setDualButtonsState and checks the device
     * type before inflating. From the end of construction onward, every findViewById used by the
     * other methods resolves.
     */
    public BPTopMenuController(Context context) {
        super(context);
        this.context = context;
        isPortableIptvDevice = PhoneConfigInfo.isPortableIptvDevice(context);
        initLayout();
    }


    /**
     * Only a BPPlayerInfo replaces the stored playerInfo. Any other object is handed to the base
     * class only, and the previous playerInfo is kept.
     */
    @Override
    public void setControllerInfo(Object o) {
        super.setControllerInfo(o);
        if (o instanceof BPPlayerInfo) {
            playerInfo = (BPPlayerInfo) o;
        }
    }

    /**
     * Resolves the view through the manager's stored resource id, searching from this controller.
     * It relies on the entry being registered on the current device.
     */
    public View getButtonView(BB_FULL_BUTTON_LIST buttonID) {
        return findViewById(buttonManager.getButtonInfo(buttonID).resourceID);
    }

    /**
     * Returns the screen y of the bottom edge of the button row, which is its top y plus its
     * height. For example, a top of 48 px and a height of 120 px give 168. Before layout both
     * values are 0.
     */
    public int getHDBtnHeight() {
        int[] loc = new int[2];
        btnArea.getLocationOnScreen(loc);
        return loc[1] + btnArea.getHeight();
    }


    /**
     * Inflates with attachToRoot false and then adds the root by hand. The manager must be built
     * after addView, because its constructor attaches click listeners through this controller's
     * findViewById.
     */
    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contoller = inflater.inflate(R.layout.bp_controller_top_menu, this, false);
        addView(contoller);

        // buttonClickListener is a field initializer, so it already exists here: initializers run
        // before the constructor body that calls initLayout.
        buttonManager = new BBTopButtonManager(buttonClickListener);

        btnArea = (LinearLayout) contoller.findViewById(R.id.bb_top_button_area);
        titleArea = (LinearLayout) contoller.findViewById(R.id.bb_topmenu_title);
        titleView = (CFTextView) contoller.findViewById(R.id.title_content_name);
        // The title text and the back arrow both send CLOSE. The mode methods later re-add the
        // same listener only when none is present.
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controllerEventListener.onControllerEvent(CONTROLLER_EVENT.CLOSE, null);
            }
        });

        ImageView backBtn = (ImageView) findViewById(R.id.bb_title_back_btn);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                controllerEventListener.onControllerEvent(CONTROLLER_EVENT.CLOSE, null);
            }
        });

        // A tap on the dimmed background behind the more panel asks the listener to close it.
        ViewGroup areaLayout = (ViewGroup) contoller.findViewById(R.id.bb_top_more_area_bg);
        areaLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                controllerEventListener.onControllerEvent(CONTROLLER_EVENT.MORE_CLOSE, null);
            }
        });

        BPMoreController moreController = (BPMoreController) contoller.findViewById(R.id.bb_top_more_area);
        moreController.setListener(new BPMoreController.MoreEventListener() {
            @Override
            public void onQualityChange(int nPos) {
                closeMoreMenu();
                CONTROLLER_EVENT event = BPBaseControllerView.CONTROLLER_EVENT.MORE_QUALITY_AUTO;
                switch (nPos) {
                    case 0:
                        event = BPBaseControllerView.CONTROLLER_EVENT.MORE_QUALITY_AUTO;
                        break;
                    case 1:
                        event = BPBaseControllerView.CONTROLLER_EVENT.MORE_QUALITY_NORMAL;
                        break;
                    case 2:
                        event = BPBaseControllerView.CONTROLLER_EVENT.MORE_QUALITY_HIGH;
                        break;
                    default: {
                        return;
                    }
                }

                controllerEventListener.onControllerEvent(event, null);
                controllerEventListener.onControllerEvent(BPBaseControllerView.CONTROLLER_EVENT.MORE_CLOSE, null);
            }

            @Override
            public void onRatioChange(int nPos) {
                closeMoreMenu();
                CONTROLLER_EVENT event = BPBaseControllerView.CONTROLLER_EVENT.MORE_RATIO_ORIGIN;
                switch (nPos) {
                    case 0:
                        event = BPBaseControllerView.CONTROLLER_EVENT.MORE_RATIO_ORIGIN;
                        break;
                    case 1:
                        event = BPBaseControllerView.CONTROLLER_EVENT.MORE_RATIO_FULL;
                        break;
                    default: {
                        return;
                    }
                }

                controllerEventListener.onControllerEvent(event, null);
                controllerEventListener.onControllerEvent(BPBaseControllerView.CONTROLLER_EVENT.MORE_CLOSE, null);
            }

            @Override
            public void onShowGuideView() {
                closeMoreMenu();
                controllerEventListener.onControllerEvent(CONTROLLER_EVENT.GUID_VIEW, null);
            }
        });


        // A tap on the dimmed background behind the rate panel asks the listener to close it.
        ViewGroup rateLayout = (ViewGroup) contoller.findViewById(R.id.bb_top_rate_area_bg);
        rateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                controllerEventListener.onControllerEvent(CONTROLLER_EVENT.RATE_CLOSE, null);
            }
        });

        BBRateMenuController rateController = (BBRateMenuController) contoller.findViewById(R.id.bb_top_rate_area);
        rateController.setRateEventListener(new BBRateMenuController.BBRateEventListener() {
            @Override
            public void onChangeRate(float rate) {
                controllerEventListener.onControllerEvent(CONTROLLER_EVENT.RATE_CHANGE, rate);
                controllerEventListener.onControllerEvent(CONTROLLER_EVENT.RATE_CLOSE, null);
            }
        });
    }


    /**
     * Chooses two images from the rate by exact float comparison. 0.25, 0.5 and 1 are exactly
     * representable, so those comparisons match. Any other value, such as 0.8 or 1.5, falls
     * through to the 08 images.
     */
    public void setRateButton(float currentRate) {
        int selectorRes;
        int selRes;
        if (currentRate == (float) 0.25) {
            selectorRes = R.drawable.bb_speed_025_btn_selector;
            selRes = R.drawable.bb_btn_speed_025_sel;
        } else if (currentRate == (float) 0.5) {
            selectorRes = R.drawable.bb_speed_05_btn_selector;
            selRes = R.drawable.bb_btn_speed_05_sel;
        } else if (currentRate == 1) {
            selectorRes = R.drawable.bb_speed_10_btn_selector;
            selRes = R.drawable.bb_btn_speed_10_sel;
        } else {
            selectorRes = R.drawable.bb_speed_08_btn_selector;
            selRes = R.drawable.bb_btn_speed_08_sel;
        }

        // selRes goes on the current-value image inside the rate panel, and selectorRes goes on
        // the rate button in the top row.
        ImageView packNow = (ImageView) findViewById(R.id.bb_top_rate_area_now_value);
        packNow.setImageResource(selRes);

        ImageView rateNow = (ImageView) findViewById(R.id.bb_top_btn_rate_now_value);
        rateNow.setImageResource(selectorRes);
    }

    /**
     * Passes the quality straight to the more panel so it can mark the current selection.
     */
    public void setDefaultQuality(CudoPlayerController.PlayerQuality quality) {
        BPMoreController controller = (BPMoreController) findViewById(R.id.bb_top_more_area);
        controller.setDefulatQuality(quality);
    }

    /**
     * Rebuilds the title and the baseline button set, and is what every mode method calls when
     * switched off. A null argument returns at once and leaves the stored playerInfo and all views
     * unchanged.
     */
    public void setButton(BPPlayerInfo info) {
        CLog.d("BPTopMenuController setButton");
        if( info == null ) {
            return;
        }

        playerInfo = info;

        // Live special-2 content uses its own title. Other live content looks up the schedule by
        // content id and shows "away vs home", for example "A vs B" when the away team name is A.
        // Without a schedule entry the title is empty. VOD content uses the content name, with
        // null shown as an empty string.
        if (info.isLive()) {
            if (info.isSpecialLive2()) {
                titleView.setText(info.getSpecialTitle());
            } else {
                BBS2iScheduleData.BBScheduleInfo scheduleInfo = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(info.getContentID());
                String title = "";
                if (scheduleInfo != null && info.isLive()) {
                    String aTemaNm = BPDataUtil.getTeamName(scheduleInfo.getaTeam(), true);
                    String hTeamNm = BPDataUtil.getTeamName(scheduleInfo.gethTeam(), true);
                    title = aTemaNm + " vs " + hTeamNm;
                    titleView.setText(title);
                } else {
                    titleView.setText(title);
                }
            }
        } else {
            String vodName = this.playerInfo.getContentName();
            if (BaseballUtils.isNull(vodName)) {
                vodName = "";
            }
            titleView.setText(vodName);
        }

        // Special live content gets a fixed set: all buttons hidden, then MORE shown. Special-2
        // also shows CHATTING, POPUP_PLAY and LOCK. The fast button is not recomputed in this
        // branch.
        if( info.isSpecialLive() || info.isSpecialLive2() ){
            buttonManager.setAllVisible(false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_MORE, true);
            if( info.isSpecialLive2() ){
                buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_CHATTING, true);
                buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_POPUP_PLAY, true);
                buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_LOCK, true);
            }
        } else {
            // 윙 기기에서 메인 화면을 서브 디스플레이에 띄운 경우 버튼을 모두 숨김.
            if (DualManager.getInstance().isWingDevice() && DualManager.getInstance().isMainShowingSubDisplay(context)) {
                buttonManager.setAllVisible(false);
                return;
            }

            // Decides whether the TV button may appear. Live content qualifies unless MLB or ABL
            // mode is on. VOD content also needs both a category id and a date. For example, a VOD
            // with a category id but an empty date gives false, and the TV button is hidden.
            boolean bPlaytime;
            if( playerInfo.isLive() ){
                bPlaytime = playerInfo.isSpecialLive() || playerInfo.isSpecialLive2() ? false :  !BaseballPlayerSetting.getInstance().isMlbMode() && !BaseballPlayerSetting.getInstance().isABLMode();
            }else{
                bPlaytime = !BPStringUtils.isEmpty(playerInfo.getVodInfo().getVod_category_id()) && !BPStringUtils.isEmpty(playerInfo.getVodInfo().getVod_date()) && !BaseballPlayerSetting.getInstance().isMlbMode() && !BaseballPlayerSetting.getInstance().isABLMode();
            }

            if( isPortableIptvDevice ){
                buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_TV, false);
            }else{
                buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_TV, bPlaytime);
            }

            // The two chat buttons appear together, only for live content on a non-portable device
            // outside MLB and ABL modes.
            if (playerInfo.isLive() && !isPortableIptvDevice && !BaseballPlayerSetting.getInstance().isMlbMode() && !BaseballPlayerSetting.getInstance().isABLMode()) {
                buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_CHATTING, true);
                buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FRIEND_CHATTING, true);
            } else {
                buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_CHATTING, false);
                buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FRIEND_CHATTING, false);
            }

            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_LOCK, true);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_POPUP_PLAY, true);

            // On dual devices the recorded split state is replayed: split mode passes false, which
            // selects the split-mode images and switch. Other devices hide both dual buttons.
            if (DualManager.getInstance().isDualDevice()) {
                setDualButtonsState(!isDualDeviceInSplitMode);
            } else {
                setUseDualButton(false);
            }

            // Shown only on a wing device for regular live content outside MLB and ABL modes. On
            // devices where WING is not registered the call has no effect.
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_WING,
                    DualManager.getInstance().isWingDevice() && playerInfo.isLive() && !playerInfo.isSpecialLive() && !playerInfo.isSpecialLive2() && !BaseballPlayerSetting.getInstance().isMlbMode() && !BaseballPlayerSetting.getInstance().isABLMode() ? true : false);

            // In the baseline, MORE is always shown and RATE always hidden. RATE appears only
            // through the timemachine menus and setRateButtonOpen.
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_MORE, true);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_RATE, false);

            // The fourth row of the more panel is hidden every time the baseline is rebuilt.
            BPMoreController moreController = (BPMoreController) findViewById(R.id.bb_top_more_area);
            moreController.setVisibleRow4(View.GONE);

            // Runs last so the fast button reflects the current schedule data for this content.
            setFastonairButton(playerInfo);
        }
    }


    /**
     * True hides every registered button. False shows every registered button, ignoring content
     * rules, which is why setFoldableOmniviewMode calls setButton right after it.
     */
    public void setVisibleOnlyTitle(boolean bTitleOnly){
        buttonManager.setAllVisible(bTitleOnly ? false : true);
    }

    /**
     * Replaces the stored playerInfo. The fast button is shown only when the schedule knows a
     * fast-onair service for this content id. In that case its on/off image and isFastOn are set
     * from the schedule, so the next tap sends the opposite event. Otherwise isFastOn is reset to
     * false.
     */
    public void setFastonairButton(BPPlayerInfo info) {
        playerInfo = info;
        boolean bFastVod = BBS2iScheduleData.getInstance().haveFastOnairServiceIDWithServiceID(playerInfo.getContentID());
        buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FAST, bFastVod);

        if (bFastVod) {
            boolean btnOn = BBS2iScheduleData.getInstance().isFastOnairServiceID(playerInfo.getContentID());
            int nSelector = btnOn ? R.drawable.bb_fast_on_btn_selector : R.drawable.bb_fast_off_btn_selector;
            isFastOn = btnOn;
            ImageView selectBtn = (ImageView) findViewById(R.id.bb_btn_fast_img);
            selectBtn.setImageResource(nSelector);
        } else {
            isFastOn = false;
        }
    }

    public void setTimemachineTopMenu(boolean onoff, String headerName, String timemachineType) {
        // Stored on both on and off calls, so an off call with a null type clears it.
        mTimemachineType = timemachineType;
        // On: sets a header, defaulting to a fixed text when null, and shows only LOCK and RATE,
        // plus TV for the "long" type on non-portable devices. Off: restores the baseline and
        // resets the rate panel.
        if (onoff) {
            if (headerName == null) {
                headerName = "주요장면 보기";
            }
            titleView.setText(headerName);

            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_LOCK, true);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_POPUP_PLAY, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL_SWITCH, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_MORE, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_RATE, true);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FAST, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_CHATTING, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FRIEND_CHATTING, false);
            if (timemachineType != null && timemachineType.equalsIgnoreCase("long")) {
                buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_TV, isPortableIptvDevice ? false : true);
            } else {
                buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_TV, false);
            }

            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_WING, false);

            // initLayout already set this listener, so the check normally skips it. It avoids
            // replacing an existing listener on repeated calls.
            if (!titleView.hasOnClickListeners()) {
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controllerEventListener.onControllerEvent(CONTROLLER_EVENT.CLOSE, null);
                    }
                });
            }

            ImageView backBtn = (ImageView) findViewById(R.id.bb_title_back_btn);
            if (!backBtn.hasOnClickListeners()) {
                backBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        controllerEventListener.onControllerEvent(CONTROLLER_EVENT.CLOSE, null);
                    }
                });
            }

        } else {
            // Uses the stored playerInfo. If it was never set, setButton returns at once and only
            // the rate panel is reset.
            setButton(playerInfo);
            BBRateMenuController controller = (BBRateMenuController) findViewById(R.id.bb_top_rate_area);
            controller.resetRate();
        }
    }


    /**
     * Unlike the single timemachine menu, this keeps the title and TV button as they are and shows
     * the dual, popup and more buttons. The dual entries have no effect on devices where they are
     * not registered.
     */
    public void setDualTimemachineTopMenu(boolean onoff) {
        if (onoff) {
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_LOCK, true);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_POPUP_PLAY, true);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL, true);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL_SWITCH, true);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_MORE, true);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_RATE, true);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FAST, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_CHATTING, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FRIEND_CHATTING, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_WING, false);

            if (!titleView.hasOnClickListeners()) {
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controllerEventListener.onControllerEvent(CONTROLLER_EVENT.CLOSE, null);
                    }
                });
            }

            ImageView backBtn = (ImageView) findViewById(R.id.bb_title_back_btn);
            if (!backBtn.hasOnClickListeners()) {
                backBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        controllerEventListener.onControllerEvent(CONTROLLER_EVENT.CLOSE, null);
                    }
                });
            }
        } else {
            setButton(playerInfo);
        }
    }

    /**
     * Shows only LOCK and, on non-portable devices, TV under a fixed title. RATE is not in the
     * list, so it keeps whatever state it had.
     */
    public void setSinkviewTopMenu(boolean onoff) {
        CLog.d("BPTopMenuController setSinkviewTopMenu : " + onoff);
        if (onoff) {
            titleView.setText("포지션별 영상");

            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_LOCK, true);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_POPUP_PLAY, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL_SWITCH, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_MORE, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FAST, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_CHATTING, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FRIEND_CHATTING, false);

            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_TV, isPortableIptvDevice ? false : true);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_WING, false);

            if (!titleView.hasOnClickListeners()) {
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controllerEventListener.onControllerEvent(CONTROLLER_EVENT.CLOSE, null);
                    }
                });
            }

            ImageView backBtn = (ImageView) findViewById(R.id.bb_title_back_btn);
            if (!backBtn.hasOnClickListeners()) {
                backBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        controllerEventListener.onControllerEvent(CONTROLLER_EVENT.CLOSE, null);
                    }
                });
            }

        } else {
            setButton(playerInfo);
        }
    }

    /**
     * Hides every button before setting the title. On the off path, showing all buttons is
     * corrected by the setButton call that follows.
     */
    public void setFoldableOmniviewMode(boolean onoff) {
        setVisibleOnlyTitle(onoff);
        if (onoff) {
            titleView.setText("포지션별 영상");
        } else {
            setButton(playerInfo);
        }
    }

    /**
     * Leaves the title unchanged and shows only TV on non-portable devices. LOCK is hidden here,
     * unlike the other modes, and RATE keeps its current state.
     */
    public void setOmniviewMode(boolean onoff) {
        CLog.d("BPTopMenuController setOmniviewMode : " + onoff);
        if (onoff) {
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_TV, isPortableIptvDevice ? false : true);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_LOCK, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_POPUP_PLAY, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL_SWITCH, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_MORE, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FAST, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_CHATTING, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FRIEND_CHATTING, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_WING, false);

        } else {
            setButton(playerInfo);
        }
    }


    public void setMultiViewTopMenu(boolean onoff) {
        // titleArea is assigned in initLayout, so this guard only matters if the layout lacks that
        // view. The pitch and strike zone menus use the same guard.
        if (titleArea == null) {
            return;
        }

        // On: fixed title with only LOCK shown, and RATE left as it is. Off: plain baseline
        // rebuild, without the back-arrow restore done by the pitch and strike zone menus.
        if (onoff) {
            titleView.setText("선택한 경기 보기");

            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_LOCK, true);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_POPUP_PLAY, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL_SWITCH, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_MORE, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FAST, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_CHATTING, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FRIEND_CHATTING, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_TV, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_WING, false);

        } else {
            setButton(playerInfo);
        }
    }

    public void setPitchViewTopMenu(boolean onoff) {
        if (titleArea == null) {
            return;
        }

        if (onoff) {
            titleView.setText("방금 던진 공");

            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_LOCK, true);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_POPUP_PLAY, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL_SWITCH, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_MORE, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FAST, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_CHATTING, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FRIEND_CHATTING, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_TV, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_WING, false);

        } else {
            // The back arrow may have been hidden by an open more or rate panel. It is made
            // visible again before the baseline is rebuilt.
            ImageView backBtn = (ImageView) findViewById(R.id.bb_title_back_btn);
            backBtn.setVisibility(View.VISIBLE);

            setButton(playerInfo);
        }
    }

    public void setStrikezoneTopMenu(boolean onoff) {
        if (titleArea == null) {
            return;
        }

        if (onoff) {
            titleView.setText("스트라이크존");

            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_LOCK, true);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_POPUP_PLAY, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL_SWITCH, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_MORE, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FAST, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_CHATTING, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FRIEND_CHATTING, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_TV, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_WING, false);

        } else {
            // Same restore as the pitch view: the back arrow is forced visible before rebuilding
            // the baseline.
            ImageView backBtn = (ImageView) findViewById(R.id.bb_title_back_btn);
            backBtn.setVisibility(View.VISIBLE);

            setButton(playerInfo);
        }
    }


    /**
     * The flag is updated first, so the setDualButtonsState call on the off path no longer sees
     * chat as open. The image change targets whichever chat button bFriend selects.
     */
    public void setChattingTopMenu(boolean onoff, boolean bFriend) {
        isChattingOn = onoff;

        ImageView chatBtn = (ImageView)  (bFriend ? findViewById(R.id.bb_btn_friend_chatting_img): findViewById(R.id.bb_btn_chatting_img));
        // On: only the active chat button stays visible and all the other listed buttons are
        // hidden, while RATE keeps its state. Its image switches to the "on" selector.
        if (onoff) {
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_CHATTING, bFriend ? false : true);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FRIEND_CHATTING, bFriend ? true : false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_LOCK, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_POPUP_PLAY, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL_SWITCH, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_MORE, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FAST, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_TV, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_WING, false);

            chatBtn.setImageResource(bFriend ? R.drawable.bb_btn_friend_chatting_on_selector :R.drawable.bb_btn_chat_on_selector);

        } else {
            // Rebuilds the baseline, then re-evaluates the dual buttons. A missing main-activity
            // interface counts as single mode. For example, with no interface, true is passed and
            // the split switch stays hidden.
            setButton(playerInfo);

            setDualButtonsState(DualManager.getInstance().getMainActivityInterface() == null || !DualManager.getInstance().getMainActivityInterface().isSplitMode());

            chatBtn.setImageResource(bFriend ? R.drawable.bb_btn_friend_chatting_off_selector : R.drawable.bb_btn_chat_off_selector);
        }
    }

    /**
     * Returns the text currently shown in the title, or an empty string when the title view is
     * absent.
     */
    public String getTitleName() {
        if (titleView != null)
            return titleView.getText().toString();
        else
            return "";
    }


    /**
     * Restores the back arrow and the title, then rebuilds the buttons. It does not hide the more
     * panel itself; setMoreButtonOpen(false) is what hides it.
     */
    public void closeMoreMenu() {
        ImageView backBtn = (ImageView) findViewById(R.id.bb_title_back_btn);
        backBtn.setVisibility(View.VISIBLE);

        titleArea.setVisibility(View.VISIBLE);

        setButton(playerInfo);
    }


    /**
     * INVISIBLE rather than GONE, so the shadow keeps its layout space when disabled.
     */
    public void setShadowEnable(boolean enable) {
        findViewById(R.id.bb_title_area_bg_view).setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Any hide, INVISIBLE or GONE, also collapses both panels, so the overlay never reappears with
     * a panel left open.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            setMoreButtonOpen(false);
            setRateButtonOpen(false);
        }
    }


    /**
     * Special live content returns before anything is recorded. The split state is stored before
     * the chat check, so a later setButton can restore it even while chat hides the buttons.
     */
    public void setDualButtonsState(boolean isSingleMode) {
        if (playerInfo.isSpecialLive() || playerInfo.isSpecialLive2())
            return;

        isDualDeviceInSplitMode = !isSingleMode;

        LinearLayout btnDual = (LinearLayout) btnArea.findViewById(R.id.bb_btn_dual);
        // Relies on the dual button's first child being its icon.
        ImageView dualResult = (ImageView) btnDual.getChildAt(0);

        LinearLayout btnDualSwitch = (LinearLayout) btnArea.findViewById(R.id.bb_btn_dual_switch);

        CLog.d("setDualButtonsState : " + DualManager.getInstance().isCoverDisplayEnable() + " / " + isSingleMode );

        if (isChattingOn) {
            setUseDualButton(false);
            return;
        }

        // Dual is offered for live content or for VOD with a 4x web URL, and its visibility
        // follows the cover display. For example, isSingleMode false with the cover display on
        // shows the dual button with the single-mode image and the switch. isSingleMode true shows
        // the split-mode image and hides the switch.
        if (playerInfo.isLive() || !BPStringUtils.isEmpty(playerInfo.getVod_weburl_4x())) {
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL, DualManager.getInstance().isCoverDisplayEnable());

            if (isSingleMode) {
                dualResult.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dual_dul_bnt_sprimode_selector));
                buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL_SWITCH, false);
            } else {
                dualResult.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dual_dul_bnt_singmode_selector));
                // The switch follows the same cover-display condition as the dual button.
                buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL_SWITCH, DualManager.getInstance().isCoverDisplayEnable());
            }
        } else {
            setUseDualButton(false);
        }
    }

    /**
     * True shows the dual button only on dual devices and always requests the switch; the request
     * has no effect when the switch is not registered. False hides both. Special live content is
     * left untouched.
     */
    public void setUseDualButton(boolean bResource) {
        CLog.d("BPTopMenuController setUseDualButton : " + bResource);
        if (playerInfo.isSpecialLive() || playerInfo.isSpecialLive2())
            return;

        if (bResource == true) {
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL, DualManager.getInstance().isDualDevice());
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL_SWITCH, true);
        } else {
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL, false);
            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL_SWITCH, false);
        }
    }

    /**
     * Wing 버튼 상태 설정
     *
     * @param nState 0:off(dim) 1:off 2:on
     */
    public void setWingButtonState(int nState) {
        // The wing entry is registered only on wing devices that are not dual devices. Values
        // outside 0 to 2 leave the image unchanged.
        switch (nState) {
            case 0:
                buttonManager.setButtonImage(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_WING, R.drawable.bb_btn_wing_off_dim);
                break;
            case 1:
                buttonManager.setButtonImage(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_WING, R.drawable.bb_btn_wing_off_selector);
                break;
            case 2:
                buttonManager.setButtonImage(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_WING, R.drawable.bb_btn_wing_on_selector);
                break;
            default:
                break;
        }
    }

    /**
     * The more panel counts as open when its dimmed background is visible. The click handler uses
     * this to choose between MORE and MORE_CLOSE.
     */
    public boolean isMoreButtonOpen() {
        ViewGroup moreButtonLayout = (ViewGroup) findViewById(R.id.bb_top_more_area_bg);
        return moreButtonLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Opening hides every registered button and, only on the first open, the title and back arrow.
     * Closing restores the title and back arrow only if the panel was open. Buttons hidden on open
     * are not restored here; closeMoreMenu or setButton does that.
     */
    public void setMoreButtonOpen(boolean bOpen) {

        CLog.d("BPTopMenuController setMoreButtonOpen : " + bOpen);
        ViewGroup moreButtonLayout = (ViewGroup) findViewById(R.id.bb_top_more_area_bg);

        if (bOpen) {
            buttonManager.setAllVisible(false);

            if (moreButtonLayout.getVisibility() != View.VISIBLE) {
                titleArea.setVisibility(View.GONE);
                findViewById(R.id.bb_title_back_btn).setVisibility(View.GONE);
            }
            BPMoreController moreController = (BPMoreController) findViewById(R.id.bb_top_more_area);

            moreController.setVisibility(View.VISIBLE);
            moreButtonLayout.setVisibility(View.VISIBLE);

        } else {
            if (moreButtonLayout.getVisibility() == View.VISIBLE) {
                titleArea.setVisibility(View.VISIBLE);
                findViewById(R.id.bb_title_back_btn).setVisibility(View.VISIBLE);
            }
            ((BPMoreController)findViewById(R.id.bb_top_more_area)).setVisibility(View.GONE);

            moreButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Like the more panel, the rate panel counts as open when its dimmed background is visible.
     */
    public boolean isRateButtonOpen() {
        ViewGroup rateButtonLayout = (ViewGroup) findViewById(R.id.bb_top_rate_area_bg);

        return rateButtonLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Opening works like the more panel. Closing, if the panel was open, restores the title, back
     * arrow, RATE and LOCK, then re-decides only the TV button. Other buttons hidden on open stay
     * hidden.
     */
    public void setRateButtonOpen(boolean bOpen) {
        CLog.d("BPTopMenuController setRateButtonOpen : " + bOpen);
        ViewGroup rateButtonLayout = (ViewGroup) findViewById(R.id.bb_top_rate_area_bg);

        if (bOpen) {
            buttonManager.setAllVisible(false);
            if (rateButtonLayout.getVisibility() != View.VISIBLE) {
                titleArea.setVisibility(View.GONE);
                findViewById(R.id.bb_title_back_btn).setVisibility(View.GONE);
            }
            ((BBRateMenuController)findViewById(R.id.bb_top_rate_area)).setVisibility(View.VISIBLE);
            rateButtonLayout.setVisibility(View.VISIBLE);
        } else {
            if (rateButtonLayout.getVisibility() == View.VISIBLE) {
                titleArea.setVisibility(View.VISIBLE);
                findViewById(R.id.bb_title_back_btn).setVisibility(View.VISIBLE);

                buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_RATE, true);
                buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_LOCK, true);
            }
            ((BBRateMenuController)findViewById(R.id.bb_top_rate_area)).setVisibility(View.GONE);

            rateButtonLayout.setVisibility(View.GONE);

            // TV rules on close: chat open hides it. For live content with a "long" timemachine
            // type, it shows on non-portable, non-foldable devices. Any other type hides it, a
            // foldable UI hides it, and regular live content outside MLB and ABL modes shows it on
            // non-portable devices. For example, live content, type "LONG", not foldable, not
            // portable: shown. For VOD content the TV button is left unchanged.
            if (isChattingOn) {
                buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_TV, false);

            } else if (playerInfo.isLive() == true) {
                if (mTimemachineType != null) {
                    if (mTimemachineType.equalsIgnoreCase("long")) {
                        if( isFoldableUI ){
                            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_TV, false);
                        }else{
                            buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_TV, isPortableIptvDevice ? false : true);
                        }
                    } else {
                        buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_TV, false);
                    }
                } else if( isFoldableUI ){
                    buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_TV, false);
                } else if (!playerInfo.isSpecialLive() && !playerInfo.isSpecialLive2()
                        && !BaseballPlayerSetting.getInstance().isMlbMode() && !BaseballPlayerSetting.getInstance().isABLMode()) {
                    buttonManager.setVisible(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_TV, isPortableIptvDevice ? false : true);
                }
            }
        }
    }

    /**
     * Only changes the flag. It takes effect the next time the rate panel closes.
     */
    public void setFoldableUI(boolean bFoldableUI){
        isFoldableUI = bFoldableUI;
    }

    /**
     * Swaps the lock icon and hides or restores the other buttons through the manager's snapshot.
     */
    public void setLockButtonState(boolean bLocked) {
        buttonManager.setLockState(bLocked);
    }

    /**
     * One listener shared by all registered buttons, dispatching on view id. Nothing is sent until
     * a controllerEventListener is set. The toggling buttons (more, rate, fast, chat) choose their
     * event from the current state instead of keeping a separate toggle.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (controllerEventListener != null) {
                if (v.getId() == R.id.bb_btn_lock) {
                    controllerEventListener.onLockEvent();
                } else if (v.getId() == R.id.bb_btn_popupplay) {
                    controllerEventListener.onControllerEvent(CONTROLLER_EVENT.POPUPPLAYER, null);
                } else if (v.getId() == R.id.bb_btn_dual) {
                    controllerEventListener.onControllerEvent(CONTROLLER_EVENT.DUAL, null);
                } else if (v.getId() == R.id.bb_btn_dual_switch) {
                    controllerEventListener.onControllerEvent(CONTROLLER_EVENT.DUAL_SWITCH, null);
                } else if (v.getId() == R.id.bb_btn_more) {
                    if (isMoreButtonOpen()) {
                        controllerEventListener.onControllerEvent(CONTROLLER_EVENT.MORE_CLOSE, null);
                    } else {
                        controllerEventListener.onControllerEvent(CONTROLLER_EVENT.MORE, null);
                    }
                } else if (v.getId() == R.id.bb_btn_multi) {
                    controllerEventListener.onControllerEvent(CONTROLLER_EVENT.MULTI, null);
                } else if (v.getId() == R.id.bb_top_btn_rate) {
                    if (isRateButtonOpen()) {
                        controllerEventListener.onControllerEvent(CONTROLLER_EVENT.RATE_CLOSE, null);
                    } else {
                        controllerEventListener.onControllerEvent(CONTROLLER_EVENT.RATE, null);
                    }
                } else if (v.getId() == R.id.bb_btn_fast) {
                    CLog.d("[TopMenuController] fast button " + isFastOn);
                    // Flipped before the event is chosen: a tap while isFastOn is false sets it to
                    // true and sends FAST_ONAIR_ON.
                    isFastOn = !isFastOn;
                    if (isFastOn) {
                        controllerEventListener.onControllerEvent(CONTROLLER_EVENT.FAST_ONAIR_ON, null);
                    } else {
                        controllerEventListener.onControllerEvent(CONTROLLER_EVENT.FAST_ONAIR_OFF, null);
                    }
                } else if (v.getId() == R.id.bb_btn_chatting) {
                    // Both chat buttons share isChattingOn. That flag changes only through
                    // setChattingTopMenu, not here.
                    if (!isChattingOn) {
                        controllerEventListener.onControllerEvent(CONTROLLER_EVENT.CHATTING_ON, null);
                    } else {
                        controllerEventListener.onControllerEvent(CONTROLLER_EVENT.CHATTING_OFF, null);
                    }
                } else if (v.getId() == R.id.bb_btn_friend_chatting) {
                    if (!isChattingOn) {
                        controllerEventListener.onControllerEvent(CONTROLLER_EVENT.FRIEND_CHATTING_ON, null);
                    } else {
                        controllerEventListener.onControllerEvent(CONTROLLER_EVENT.FRIEND_CHATTING_OFF, null);
                    }
                } else if (v.getId() == R.id.bb_btn_tv) {
                    controllerEventListener.onControllerEvent(CONTROLLER_EVENT.UPLUS_TV, null);
                } else if (v.getId() == R.id.bb_btn_wing) {
                    controllerEventListener.onControllerEvent(CONTROLLER_EVENT.WING, null);
                }
            }
        }
    };


    /**
     * An inner class, so its findViewById calls search this controller's view tree. It keeps the
     * cached flags in step with real visibility, as long as views are changed only through it.
     */
    public class BBTopButtonManager {
        HashMap<BB_FULL_BUTTON_LIST, BBFullButtonInfo> buttonList;
        /**
         * Snapshot taken when locking and emptied on unlock. It is null until the first lock.
         */
        HashMap<BB_FULL_BUTTON_LIST, BBFullButtonInfo> savedButtonListForLock;


        /**
         * isVisible caches what the manager last applied. It starts false for every entry, so a
         * first setVisible(..., false) makes no view call, and only a true request changes the
         * view.
         */
        class BBFullButtonInfo {
            public BBFullButtonInfo(boolean aIsVisible, int resID) {
                isVisible = aIsVisible;
                resourceID = resID;
            }
            public boolean isVisible;
            public int resourceID;
        }

        /**
         * Registers the common buttons and, depending on the device, either the two dual entries
         * or the wing entry. Then it attaches the listener to every enum value; values that are
         * not registered are skipped.
         */
        public BBTopButtonManager(View.OnClickListener listener) {
            buttonList = new HashMap<BB_FULL_BUTTON_LIST, BBFullButtonInfo>();

            buttonList.put(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_LOCK, new BBFullButtonInfo(false, R.id.bb_btn_lock));
            buttonList.put(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_POPUP_PLAY, new BBFullButtonInfo(false, R.id.bb_btn_popupplay));
            if (DualManager.getInstance().isDualDevice()) {
                buttonList.put(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL, new BBFullButtonInfo(false, R.id.bb_btn_dual));
                buttonList.put(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_DUAL_SWITCH, new BBFullButtonInfo(false, R.id.bb_btn_dual_switch));
            } else if (DualManager.getInstance().isWingDevice()) {
                buttonList.put(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_WING, new BBFullButtonInfo(false, R.id.bb_btn_wing));
            }
            buttonList.put(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_MORE, new BBFullButtonInfo(false, R.id.bb_btn_more));
            buttonList.put(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_RATE, new BBFullButtonInfo(false, R.id.bb_top_btn_rate));
            buttonList.put(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FAST, new BBFullButtonInfo(false, R.id.bb_btn_fast));
            buttonList.put(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_CHATTING, new BBFullButtonInfo(false, R.id.bb_btn_chatting));
            buttonList.put(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_FRIEND_CHATTING, new BBFullButtonInfo(false, R.id.bb_btn_friend_chatting));
            buttonList.put(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_TV, new BBFullButtonInfo(false, R.id.bb_btn_tv));

            if (listener != null) {
                for (BPTopMenuController.BB_FULL_BUTTON_LIST list : BPTopMenuController.BB_FULL_BUTTON_LIST.values()) {
                    setOnClickListener(list, listener);
                }
            }

        }

        /**
         * Returns null for entries not registered on this device.
         */
        public BBFullButtonInfo getButtonInfo(BB_FULL_BUTTON_LIST index) {
            return buttonList.get(index);
        }

        /**
         * Walks only registered entries and calls setVisibility only where the cached flag differs
         * from the request, so repeating a call costs nothing.
         */
        public void setAllVisible(boolean visible) {
            for (BB_FULL_BUTTON_LIST key : buttonList.keySet()) {
                BBFullButtonInfo info = buttonList.get(key);
                if (info != null) {
                    View btn = findViewById(info.resourceID);

                    if (visible) {
                        if (!info.isVisible) {
                            btn.setVisibility(View.VISIBLE);
                            info.isVisible = true;
                        }
                    } else {
                        if (info.isVisible) {
                            btn.setVisibility(View.GONE);
                            info.isVisible = false;
                        }
                    }
                }
            }
        }

        /**
         * No-op for unregistered entries and for requests matching the cached flag. Otherwise it
         * updates the flag first, then shows the view or sets it to GONE.
         */
        public void setVisible(BB_FULL_BUTTON_LIST buttonID, boolean visible) {
            BBFullButtonInfo info = buttonList.get(buttonID);

            if(buttonID == BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_WING)
                CLog.d("BB_FULL_BUTTON_WING setVisible : " + visible);

            if (info != null && info.isVisible != visible) {
                info.isVisible = visible;
                View btn = findViewById(info.resourceID);

                if (info.isVisible) {
                    btn.setVisibility(View.VISIBLE);
                } else {
                    btn.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Silently skips entries that are not registered, which lets the constructor loop over
         * every enum value.
         */
        private void setOnClickListener(BB_FULL_BUTTON_LIST buttonID, View.OnClickListener listener) {
            BBFullButtonInfo info = buttonList.get(buttonID);
            if (info != null) {
                View btn = findViewById(info.resourceID);
                btn.setOnClickListener(listener);
            }
        }

        /**
         * Each button is a ViewGroup whose first child is its icon. If that child is not an
         * ImageView, nothing changes.
         */
        public void setButtonImage(BB_FULL_BUTTON_LIST buttonID, int resourceID) {
            BBFullButtonInfo btnInfo = buttonList.get(buttonID);

            ViewGroup button = (ViewGroup) findViewById(btnInfo.resourceID);
            View buttonImage = button.getChildAt(0);

            if (buttonImage instanceof ImageView) {
                ((ImageView) buttonImage).setImageResource(resourceID);
            }
        }

        /**
         * Locking copies every entry's flag into a new snapshot and hides all buttons but LOCK.
         * Unlocking replays the saved flags and empties the snapshot, so a second unlock does
         * nothing. Any visibility change made between lock and unlock is overwritten. Locking
         * twice saves the already-hidden state, which a later unlock then restores.
         */
        public void setLockState(boolean bLock) {
            buttonManager.setButtonImage(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_LOCK, bLock ? R.drawable.bp_lock_on_btn_selector : R.drawable.bp_lock_off_btn_selector);

            if (bLock) {
                savedButtonListForLock = new HashMap<BB_FULL_BUTTON_LIST, BBFullButtonInfo>();

                for (HashMap.Entry<BB_FULL_BUTTON_LIST, BBFullButtonInfo> entry : buttonList.entrySet()) {
                    BB_FULL_BUTTON_LIST key = entry.getKey();
                    BBFullButtonInfo info= entry.getValue();

                    BBFullButtonInfo savedinfo = new BBFullButtonInfo(info.isVisible, info.resourceID);
                    savedButtonListForLock.put(key, savedinfo);

                    if (!key.equals(BB_FULL_BUTTON_LIST.BB_FULL_BUTTON_LOCK)) {
                        setVisible(key, false);
                    }
                }
            } else {
                if (savedButtonListForLock != null) {
                    Iterator<HashMap.Entry<BB_FULL_BUTTON_LIST, BBFullButtonInfo>> iter = savedButtonListForLock.entrySet().iterator();
                    while (iter.hasNext()) {
                        HashMap.Entry<BB_FULL_BUTTON_LIST, BBFullButtonInfo> entry = iter.next();
                        setVisible(entry.getKey(), entry.getValue().isVisible);
                        iter.remove();
                    }
                }
            }
        }
    }
}
