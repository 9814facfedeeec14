/*
 * Shows a single channel's time-machine (replay) playback inside the dual view, with a seek-bar
 * controller, playback-speed buttons and, for 5G plan subscribers, pinch zoom on the video
 * surface. The service id passed to newInstance travels through the fragment arguments into
 * onActivityCreated, which looks up channel info, configures the player view, builds the
 * time-machine controller and then starts playback. Player state events switch seeking on or off
 * in the controller, and an error closes the fragment. Seek-bar and speed-menu callbacks send new
 * positions and rates back to the same player view. Tapping the controller area unmutes this
 * player, while touches on the main screen mute it.
 */
package kr.co.solrolio.player.ui.baseballplay.dual.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.ui.CFTextView;

import cudo.state;

import kr.co.solrolio.player.cudoplayercontroller.CudoFunctionSetting;
import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.playerfunctionmanager.function.playermsg.pf_error_proc;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.FragmentDualTimeMachineBinding;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.common.BBZoomInGuideView;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.common.BBZoomNavigationView;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.controller.BBMultiTouchListener;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BBRateMenuController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.timemachine.BPTimemachineWidgetController;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DualTimeMachineFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DualTimeMachineFragment extends DualFragmentBase {
    // the fragment initialization parameters
    private static final String PARAM1 = "param1";
    /**
     * Key under which newInstance stores the service id and onCreate reads it back.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Holds every view this fragment touches; it is set in onCreateView, so all helpers assume the
     * view has already been created.
     */
    private FragmentDualTimeMachineBinding mBinding;

    private DualFragmentCommonListener mCommonListener;
    /**
     * Service id of the channel to replay, looked up again whenever channel info is needed.
     */
    private String mServiceId;

    /**
     * Player info built from the live channel data; setTimemachineView and the zoom setup read it,
     * so it must be set before either of them runs.
     */
    private BPPlayerInfo playerInfo;
    /**
     * Seek-bar widget added at the bottom of controllerLayout; player state events enable or
     * disable its seeking.
     */
    private BPTimemachineWidgetController controllerTimemachine;

    // 네비게이션 > 핀치줌 영역 ( 5G 가입자 )
    protected boolean isUseZoomIn = false;
    /**
     * isUseZoomIn records that zoom was set up for a 5G plan, and enableZoomIn allows gestures;
     * the gesture handlers return early unless both are true.
     */
    protected boolean enableZoomIn = false;
    /**
     * The zoom views, the multi-touch listener and the scale detector are created only in
     * setPinchInOutLayot, so they stay null when the subscriber has no 5G plan.
     */
    private BBZoomNavigationView zoomNavigationView;
    protected BBMultiTouchListener multiTouchListener;
    private ScaleGestureDetector scaleGestureDetector;
    protected BBZoomInGuideView zoomInGuideView;
    // 스크린 사이즈 ( Multi touch )
    protected int lcdWidth = 0;
    /**
     * Landscape device size in pixels, filled in by setPinchInOutLayot and handed to the zoom
     * navigation view and the multi-touch listener.
     */
    protected int lcdHeight = 0;
    // 좌우 상하 Flicking
    protected boolean isHorizontalFlicking = false;
    /**
     * While either flag is true, touchEvent ignores touches and skips all zoom handling.
     */
    protected boolean isVerticalFlicking = false;

    public DualTimeMachineFragment() {
        // Required empty public constructor
    }

    /**
     * Stores only the service id in the arguments bundle, so the fragment still has it after the
     * system recreates it.
     */
    public static DualTimeMachineFragment newInstance(String serviceId) {
        DualTimeMachineFragment fragment = new DualTimeMachineFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1, serviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the fragment has no arguments, mServiceId stays null and later channel lookups
            // receive null.
            mServiceId = getArguments().getString(PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it, because the fragment manager attaches the
        // returned root view itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dual_time_machine, container, false);
        mBinding.setPresenter(this);
        // A tap anywhere on the controller area gives sound focus back to this player.
        mBinding.controllerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CLog.d("dual soudnfocus return");
                soundFocusReturn();
            }
        });
        // 핀치줌 터치 처리
        mBinding.controllerLayout.setOnTouchListener(new View.OnTouchListener() {
            // Returning false lets the same event go on to the view's normal handling, so the
            // click listener above still fires after the zoom gestures see the event.
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                touchEvent(e);
                return false;
            }
        });

        // The closed button opens the speed menu and the open layout closes it again; both only
        // toggle visibility through setRateButtonLayoutOpen.
        mBinding.bbDualTopRateLayoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRateButtonLayoutOpen(true);
            }
        });

        mBinding.bbDualTopRateLayoutOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRateButtonLayoutOpen(false);
            }
        });

        // 배속버튼 선택 시
        mBinding.bbTopRateArea.setRateEventListener(new BBRateMenuController.BBRateEventListener() {
            @Override
            public void onChangeRate(float rate) {

                // Order on a speed change: log the statistic, swap the button images, collapse the
                // menu, then apply the rate to the player.
                setRateStatistic(rate);

                setRateButton(rate);
                setRateButtonLayoutOpen(false);
                // 재생 배속 설정
                mBinding.playerView.setRate(rate);
            }
        });

        return mBinding.getRoot();
    }

    // 배속 버튼 터치 시에 통계 전송
    private void setRateStatistic(float rate) {
        // The branches differ only in the rate text sent; any rate other than 0.25, 0.5 or 0.8 is
        // reported as "1". For example, a rate of 2.0 would still be logged as "1".
        if (rate == 0.25) {
            PlayerInterface.getInstance().sendEventStaticsInfo(
                    "PRESS",
                    "",
                    "",
                    "M115",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "B028",
                    "0.25",
                    "Y",
                    "",
                    ""
            );
        } else if (rate == 0.5) {
            PlayerInterface.getInstance().sendEventStaticsInfo(
                    "PRESS",
                    "",
                    "",
                    "M115",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "B028",
                    "0.5",
                    "Y",
                    "",
                    ""
            );
        } else if (rate == 0.8f) {
            PlayerInterface.getInstance().sendEventStaticsInfo(
                    "PRESS",
                    "",
                    "",
                    "M115",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "B028",
                    "0.8",
                    "Y",
                    "",
                    ""
            );
        } else {
            PlayerInterface.getInstance().sendEventStaticsInfo(
                    "PRESS",
                    "",
                    "",
                    "M115",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "B028",
                    "1",
                    "Y",
                    "",
                    ""
            );
        }
    }

    /**
     * Open hides the closed button and shows the menu background; closed does the reverse, so
     * exactly one of the two is visible after each call.
     */
    private void setRateButtonLayoutOpen(boolean open) {
        if (open) {
            mBinding.bbDualTopRateLayoutClose.setVisibility(View.GONE);
            mBinding.bbDualTopRateAreaBg.setVisibility(View.VISIBLE);
        } else {
            mBinding.bbDualTopRateLayoutClose.setVisibility(View.VISIBLE);
            mBinding.bbDualTopRateAreaBg.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a matching pair of images for the collapsed and expanded speed buttons, and both are
     * always set together.
     */
    private void setRateButton(float rate) {
        int imgClose;
        int imgOpen;
        if (rate == 0.25) {
            imgClose = R.drawable.bb_speed_025_btn_selector;
            imgOpen = R.drawable.bb_btn_speed_025_sel;
        } else if (rate == 0.5) {
            imgClose = R.drawable.bb_speed_05_btn_selector;
            imgOpen = R.drawable.bb_btn_speed_05_sel;
        } else if (rate == 1) {
            imgClose = R.drawable.bb_speed_10_btn_selector;
            imgOpen = R.drawable.bb_btn_speed_10_sel;
        } else {
            imgClose = R.drawable.bb_speed_08_btn_selector;
            imgOpen = R.drawable.bb_btn_speed_08_sel;
        }

        mBinding.bbDualTopRateImgClose.setImageResource(imgClose);
        mBinding.bbDualTopRateImgOpen.setImageResource(imgOpen);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 타이틀
        CFTextView backTitle = mBinding.dualTimemachineBackArea.findViewById(R.id.back_title);
        // Sets the title text of the back bar included in this layout.
        backTitle.setText("주요장면 보기");

        // Order matters: setPlayerInfo fills playerInfo, setTimemachineView reads it and sets the
        // starting position, and only after that is the player started.
        setPlayerInfo(mServiceId);

        setTimemachineView();

        mBinding.playerView.startPlayer();

        // The listener turns each numeric player state into a state enum value by its ordinal, so
        // the ordinals must match the enum's declaration order.
        mBinding.playerView.setECPListener(new CudoPlayerController.OnECPEventListener() {
            @Override
            public void OnECPEvent(int ordinal, int nParam) {
                state curState = state.values()[ordinal];
                CLog.d("DUAL onEcpEvent : " + curState);
                switch (curState) {
                    // Seeking is turned off while the player prepares, buffers, seeks or fails,
                    // and back on when it plays, renders its first video frame, or finishes
                    // buffering or seeking.
                    case STATE_PREPARE :
                        controllerTimemachine.setSeekUse(false);
                        break;
                    case STATE_PLAY :
                        controllerTimemachine.setSeekUse(true);
                        break;
                    case STATE_VRENDER_START:
                        controllerTimemachine.setSeekUse(true);
                        break;
                    case STATE_BUFFERING:
                        controllerTimemachine.setSeekUse(false);
                        break;
                    case STATE_BUFFERING_DONE:
                        controllerTimemachine.setSeekUse(true);
                        break;
                    case STATE_SEEK:
                        controllerTimemachine.setSeekUse(false);
                        break;
                    case STATE_SEEK_DONE:
                        controllerTimemachine.setSeekUse(true);
                        break;
                    case STATE_ERROR :
                        controllerTimemachine.setSeekUse(false);
                        // Switches to the UI thread to show the error text for nParam and then
                        // pops the back stack at once, which closes this screen.
                        getLifecycleActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final String errorMsg = pf_error_proc._get_string(nParam);
                                Toast.makeText(getLifecycleActivity(), errorMsg, Toast.LENGTH_LONG).show();
                                getLifecycleActivity().getSupportFragmentManager().popBackStackImmediate();
                            }
                        });
                        break;
                }
            }

            @Override
            public void OnECPErrorEvent(String message, String errorCode) {
                CLog.e("DUAL OnECPErrorEvent : " + message + " / " + errorCode);
            }

            @Override
            public boolean is5G() {
                return false;
            }
        });

        // Runs last because the multi-touch setup reads playerInfo.isLive and
        // playerInfo.isTimemachine.
        setPinchInOutLayot(getLifecycleActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Stops and releases the player and cancels the sound-focus timer when the fragment leaves its
     * activity, so playback does not go on after that.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        cancelSoundFocusTimer();

        mBinding.playerView.stopPlayer();
        mBinding.playerView.release();
    }

    /**
     * Pops the back stack through the entry named after this class, that entry included, so it
     * only matches if the fragment was added under that name.
     */
    public void onClickBackButton(View v){
        getLifecycleActivity().getSupportFragmentManager().popBackStack(getClass().getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Builds the function settings: the network type is marked "5G" only when the 5G indicator is
     * on, and the rate function is always enabled so speed changes work.
     */
    private void setPlayerInfo(String severId){
        CudoFunctionSetting functionSetting = new CudoFunctionSetting();
        if(FGManager.getInstance().is5GIndicator()){
            functionSetting.networkType = "5G";
        }
        functionSetting.useRateFunction = true;

        // 채널정보
        BBLiveChannelData.BBLiveChannelInfo channelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(getLifecycleActivity(), severId);;
        playerInfo = new BPPlayerInfo();
        playerInfo.setChannelInfo(getLifecycleActivity(), channelInfo);

        // 플레이어 세팅
        mBinding.playerView.setPlayInfo(playerInfo, functionSetting, false, 0);

        setTimemachineInfo(severId);
    }

    /**
     * Builds a second player info in time-machine mode from the same channel and passes its
     * content id and three URLs to the player with the value 30.
     */
    private void setTimemachineInfo(String serviceID) {
        // 채널정보
        BBLiveChannelData.BBLiveChannelInfo channelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(getLifecycleActivity(), serviceID);

        BPPlayerInfo timemachineInfo = new BPPlayerInfo();
        timemachineInfo.setTimemachineInfo(getLifecycleActivity(), channelInfo, null, null);
        String url1 = timemachineInfo.getUrl1();
        String url2 = timemachineInfo.getUrl2();
        String url3 = timemachineInfo.getUrl3();

        String ipv6Url = timemachineInfo.getIpv6Url1();
        // Each URL is joined to its IPv6 counterpart with "|", so "a" and "b" become "a|b"; the
        // player view receives both addresses in one string.
        url1 += "|" + ipv6Url;
        ipv6Url = timemachineInfo.getIpv6Url2();
        url2 += "|" + ipv6Url;
        ipv6Url = timemachineInfo.getIpv6Url3();
        url3 += "|" + ipv6Url;

        mBinding.playerView.setTimemachine(
                true,
                timemachineInfo.getContentID(),
                url1,
                url2,
                url3,
                30
        );
    }

    /**
     * Builds the seek-bar controller from the channel in playerInfo, so setPlayerInfo must run
     * first.
     */
    private void setTimemachineView() {
        controllerTimemachine = new BPTimemachineWidgetController(getLifecycleActivity(), playerInfo.getChannelInfo(), new BPTimemachineWidgetController.LiveTimemachineListener() {
            @Override
            public void onSeekBarStart(int time) {

            }

            @Override
            public void onSeekBarChange(int totalTime, int percent) {
                // 시간변경 표시 ("00:00")
                controllerTimemachine.setTimemachine(totalTime, percent);
            }

            @Override
            public void onSeekBarStop(int totalTime, int percent) {
                // 실제 시간
                int realTime = totalTime - (percent * totalTime / 100);
                setPlayerTimemachine(true, realTime);
            }

            @Override
            public void onSetTimemachinePlay(boolean Timemachine, int time) {
                // Switches the player to the chosen mode and time, then unmutes this player
                // because the user just acted on it.
                setPlayerTimemachine(Timemachine, time);
                // 소리 포커스 복귀
                soundFocusReturn();
            }

            @Override
            public void onTimemachinePlayFinish() {
            }

            @Override
            public void onGetRunListResult(boolean isSuccess) {
            }

            @Override
            public void onEndAnimation() {
            }

            @Override
            public void onSelecteView() {

            }

        });
        //타임머신 UI
        controllerTimemachine.setIsVisiblePip(false);

        // Anchors the controller to the bottom of controllerLayout; no event listener is attached
        // here.
        addController(controllerTimemachine, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM}, null);
        controllerTimemachine.setVisibility(View.VISIBLE);

        // 게임시작시간
        BBS2iScheduleData.BBScheduleInfo scheduleInfo =  BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(playerInfo.getContentID());
        // When no schedule entry exists for the content id, an empty game time is passed on to
        // compute the maximum time.
        String gameTime = scheduleInfo != null ? scheduleInfo.getGameTime() : "";
        int maxTime = BPDataUtil.diffGameStartTime(gameTime);

        controllerTimemachine.setIsSpen(false);
        controllerTimemachine.setMaxTime(maxTime);
        controllerTimemachine.setVisibility(View.VISIBLE);
        // Ending with setPlayerTimemachine(true, 0) replaces the 30 set in setTimemachineInfo
        // before the player starts.
        controllerTimemachine.toShow();
        setPlayerTimemachine(true,0);
    }

    /**
     * Rebuilds the player source each time from the current channel, using either the time-machine
     * URLs or the live ones.
     */
    private void setPlayerTimemachine(boolean isTimemachine, int time){
        CLog.d("Set Player Timemachine : " + isTimemachine + " / " + time);


        // 채널정보
        BBLiveChannelData.BBLiveChannelInfo channelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(getLifecycleActivity(), playerInfo.getContentID());

        BPPlayerInfo timemachineInfo = new BPPlayerInfo();
        if (isTimemachine) {
            timemachineInfo.setTimemachineInfo(getLifecycleActivity(), channelInfo, null, null);
        } else {
            timemachineInfo.setChannelInfo(getLifecycleActivity(), channelInfo);
            time = -1;
        }

        String url1 = timemachineInfo.getUrl1();
        String url2 = timemachineInfo.getUrl2();
        String url3 = timemachineInfo.getUrl3();

        String ipv6Url = timemachineInfo.getIpv6Url1();
        url1 += "|" + ipv6Url;
        ipv6Url = timemachineInfo.getIpv6Url2();
        url2 += "|" + ipv6Url;
        ipv6Url = timemachineInfo.getIpv6Url3();
        url3 += "|" + ipv6Url;

        // The first argument is always true, and only the URLs and the time depend on
        // isTimemachine.
        mBinding.playerView.setTimemachine(
                true,
                timemachineInfo.getContentID(),
                url1,
                url2,
                url3,
                time
        );
    }

    // 컨트롤러,모달 추가
    private void addController(View controller, int[] rules, final BPBaseControllerView.ControllerEventListener listener) {
        mBinding.controllerLayout.addView(controller);
        // The listener is attached only when it is non-null and the view is a
        // BPBaseControllerView, and every caller here passes null.
        if (listener != null && controller instanceof BPBaseControllerView) {
            BPBaseControllerView baseview = (BPBaseControllerView) controller;
            baseview.setEventListener(listener);
        }
        if (rules != null) {
            for (int i = 0; i < rules.length; i++) {
                // Negative rule values are skipped, and each non-negative value is added to the
                // view's layout parameters as a RelativeLayout rule.
                if (rules[i] > -1) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) controller.getLayoutParams();
                    params.addRule(rules[i]);
                }
            }
        }
    }

    /**
     * Sets the player rate directly, with no statistics and no change to the button images, unlike
     * the speed menu.
     */
    public void changeRate(float rate){
        mBinding.playerView.setRate(rate);
    }

    @Override
    public void onMainTouched() {
        super.onMainTouched();
        soundFocusToMain();
    }

    @Override
    protected void soundFocusToMain() {
        super.soundFocusToMain();
        // The base class handles focus first, and then this player view is muted.
        mBinding.playerView.setMute(true);
    }

    @Override
    protected void soundFocusReturn() {
        super.soundFocusReturn();
        // The base class restores focus first, and then this player view is unmuted.
        mBinding.playerView.setMute(false);
    }

    //////////////////////////////////////////////////////////////////
    // Pinch InOut 처리
    //////////////////////////////////////////////////////////
    private BBMultiTouchListener.BBMultiTouchEventListener multiTouchEventListener = new BBMultiTouchListener.BBMultiTouchEventListener() {
        @Override
        public void onChangeScale(float scale, Rect nRect, int width, int height) {
            // Scale changes are passed on without the enableZoomIn check, since
            // changePlayerViewScale checks only isUseZoomIn.
            changePlayerViewScale(scale, nRect, width, height);
        }

        @Override
        public void onMovewView(float moveX, float moveY, float pivotX, float pivotY) {
            if(isUseZoomIn == false){
                return;
            }
            if(enableZoomIn== false){
                return;
            }
            // 스케일 네비게이션 처리
            zoomNavigationView.moveNavigation(moveX, moveY, pivotX, pivotY);
        }

        @Override
        public void onStartZommInOut() {

        }

        @Override
        public void onEndZoomInOut(float lastScale) {
            if(isUseZoomIn == false){
                return;
            }
            if(enableZoomIn== false){
                return;
            }
            // ZoomIn 상태 가이드 보여주기
            if(lastScale != 1f){
                zoomInGuideView.showGuideView();
            }else{
                zoomInGuideView.hideGuideView();
            }
        }
    };

    // 배속버튼 Enable/Disable
    private void enableChangeRateLayout(boolean enable){
        if(enable){
            // 배속버튼 사용 가능
            mBinding.bbDualTopRateLayoutClose.setVisibility(View.VISIBLE);
            mBinding.bbDualTopRateAreaBg.setVisibility(View.GONE);
        }else{
            // 배속버튼 사용 불가능
            mBinding.bbDualTopRateLayoutClose.setVisibility(View.GONE);
            mBinding.bbDualTopRateAreaBg.setVisibility(View.GONE);
        }
    }

    // 5G 인경우 핀치인 아웃 처리
    private void setPinchInOutLayot(final Context context){
        // Users without a 5G plan return here, so the zoom flags stay false and none of the zoom
        // objects exist.
        if(FGManager.getInstance().isJoin5GPlan() == false){
            return;
        }

        isUseZoomIn = true;
        enableZoomIn = true;

        int[] sizeWithLandscape = BaseballUIUtils.getLandscapeDeviceSize(getLifecycleActivity());
        lcdWidth = sizeWithLandscape[0];
        lcdHeight = sizeWithLandscape[1];

        // Final copies so the navigation view and the multi-touch listener are built with the same
        // landscape size.
        final int screenWidth  = lcdWidth;
        final int screenHeight = lcdHeight;

        // 스케일 네비게이션
        zoomNavigationView = new BBZoomNavigationView(context, screenWidth, screenHeight, new BBZoomNavigationView.BBZoomNavigationViewListener() {
            // Restoring the original size resets the scale factor to 1, runs the scale step again
            // and hides the guide; multiTouchListener is assigned later in this method, before any
            // callback can arrive.
            @Override
            public void onOriginalSize() {
                multiTouchListener.setScaleFactor(1f);
                multiTouchListener.scaleProcess();
                zoomInGuideView.hideGuideView();
            }
        });
        // Added before its margins are set, because the cast to RelativeLayout parameters needs
        // the parameters that addView creates.
        addController(zoomNavigationView, new int[]{RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP}, null);
        zoomNavigationView.setVisibility(View.GONE);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) zoomNavigationView.getLayoutParams();
        layoutParams.topMargin = (int)context.getResources().getDimension(R.dimen.m30dp);
        layoutParams.rightMargin = (int)context.getResources().getDimension(R.dimen.m30dp);
        zoomNavigationView.setLayoutParams(layoutParams);

        // ZoomIn 가이드
        zoomInGuideView = new BBZoomInGuideView(context);
        addController(zoomInGuideView, new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL}, null);

        // The stream counts as live only if playerInfo says live and not time machine, and this
        // value is fixed when the listener is built.
        boolean isLive = playerInfo.isLive() && !playerInfo.isTimemachine();
        multiTouchListener = new BBMultiTouchListener(context, screenWidth, screenHeight, isLive, multiTouchEventListener);
        // Limits zoom to four times the original size.
        multiTouchListener.setMaxScaleFactor(4.0f);
        // The same listener object handles both pan moves and scale gestures through the detector.
        scaleGestureDetector = new ScaleGestureDetector(context, multiTouchListener);
    }

    /**
     * At scale 1 the navigation view is hidden and the speed buttons come back, and at any other
     * scale the reverse happens, so the speed can't be changed while zoomed.
     */
    private void changePlayerViewScale(float scale, Rect rect, int width, int height){
        if(isUseZoomIn == false){
            return;
        }

        // view에 표시되는 스케일이 1f가 아니면, 배속버튼 사용 안되도록 함.
        if(scale == 1.0f){
            zoomNavigationView.setVisibility(View.GONE);
            enableChangeRateLayout(true);
        }else{
            zoomNavigationView.setVisibility(View.VISIBLE);
            enableChangeRateLayout(false);
        }

        // Resizes the video surface to width by height and places it using the rectangle's four
        // sides as margins, which pans and zooms the picture inside its parent.
        SurfaceView surfaceView = mBinding.playerView.surfaceView;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.leftMargin = rect.left;
        layoutParams.topMargin = rect.top;
        layoutParams.rightMargin = rect.right;
        layoutParams.bottomMargin = rect.bottom;
        surfaceView.setLayoutParams(layoutParams);

        // 스케일 네비게이션 처리
        zoomNavigationView.scaleNavigation(scale, multiTouchListener.getFocusX(), multiTouchListener.getFocusY());
    }

    // 터치이벤트 처리
    protected void touchEvent(MotionEvent motionEvent) {

        // Touches reach the zoom handlers only when neither flicking flag is set and zoom is both
        // set up and enabled.
        if (!isVerticalFlicking && !isHorizontalFlicking) {
            if (isUseZoomIn == false) {
                return;
            }
            if (enableZoomIn == false) {
                return;
            }

            // The pan step runs before the scale detector sees the same event.
            multiTouchListener.viewMoveProcess(motionEvent);

            // 핀치줌 관련
            scaleGestureDetector.onTouchEvent(motionEvent);
        }
    }

    // 스케일링 상태값 얻기
    protected boolean getStateIsZoomIn(){

        if(isUseZoomIn == false){
            return false;
        }
        if(enableZoomIn==false){
            return false;
        }
        if(multiTouchListener.isPinchZoom()) {
            return true;
        }
        if(multiTouchListener.getScaleFactor() != 1.0f){
            return true;
        }

        return false;
    }
}
