/*
 * Shows one camera position of a live game full screen. It hosts a BB5GSinkView that plays into a
 * SurfaceView and reports player states back through a listener, and it adds pinch zoom and pan, a
 * zoom navigation view, a touch lock, auto-hiding controls, a loading overlay and a send-to-TV
 * action. The sub view starts in startSPTSOmnivewPlayer only when three things hold: the surface
 * exists, the player has reported STATE_PREPARE_DONE, and activityState is STATE_ALIVE.
 * surfaceCreated and the prepare-done callback both try it, and whichever comes last succeeds.
 * Lifecycle callbacks move activityState between STATE_ALIVE, STATE_PAUSE and STATE_RESUME and
 * pass background and foreground to the sink view. Touches feed BBMultiTouchListener and a
 * GestureDetector; scale results come back through multiTouchEventListener, while isLock,
 * isVisibleController and the scale factor decide what showControlView reveals.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.sinkview;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BBPopupUtil;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.server.serverdata.NPSA.NSCJoinViewModel;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;

import cudo.state;
import cudo.warning_msg;

import kr.co.solrolio.player.playerfunctionmanager.function.playermsg.pf_error_proc;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.BBBaseContentsFragment;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.common.BBZoomInGuideView;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.common.BBZoomNavigationView;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.controller.BBMultiTouchListener;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.manager.seamless.BBSeamlessManager;
import kr.co.solrolio.player.ui.baseballplay.manager.seamless.BBSeamlessParam;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BBGifImageView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPTouchLockedController;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;
import kr.co.solrolio.player.ui.baseballplay.util.BPSharedSet;

/**
 * Registered as the callback of its own SurfaceHolder in onActivityCreated, so surfaceCreated and
 * surfaceDestroyed below track whether the video surface can be handed to the sink view.
 */
public class BB5GSinkViewFragment extends BBBaseContentsFragment implements SurfaceHolder.Callback {

    // Member Variable ============================================================
    private BPUtils.PLAYER_ACTIVITY_STATE activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; startSPTSOmnivewPlayer refuses to
     * start while it is false.
     */
    private boolean isCreatedSurface = false;
    /**
     * Set when the sink view reports STATE_PREPARE_DONE and cleared in onStop, so after a trip to
     * the background, playback waits for a fresh prepare-done before starting again.
     */
    private boolean isStartMainPlayer = false;
    /**
     * Tracks whether the controls are meant to be showing; a single tap flips it, and both the
     * auto-hide timer and the loading removal set it back to false.
     */
    private boolean isVisibleController = false;

    /**
     * While true, onCloseFragment does nothing and touchListener skips pan and pinch handling, so
     * taps only toggle the locked overlay.
     */
    private boolean isLock = false;
    /**
     * Remembered so onStart can mute the sink view again when the app returns to the foreground
     * during a call.
     */
    private boolean isPhoneStateRing = false;

    private RelativeLayout controllerLayout = null;
    private GestureDetector controllerGestureDetector = null;

    /**
     * Holds the current scale factor and focus point. It is reset to 1.0 on a position change, in
     * onStop when zoomed, on a screen size change, and from the navigation view's original-size
     * action.
     */
    private BBMultiTouchListener multiTouchListener = null;
    private ScaleGestureDetector scaleGestureDetector = null;

    private BPTouchLockedController lockedView = null;                      // LockView
    private BB5GTouchLockView lockBtn = null;                                // LockBtn
    
    /**
     * Only created in onActivityCreated. The paths that dismiss it set this to null, after which
     * onEndZoomInOut finds nothing to show, so the guide does not come back for the life of the
     * fragment; eventChangeScreenSize only hides it and keeps the reference.
     */
    private BBZoomInGuideView zoomInGuideView = null;
    private BBZoomNavigationView zoomNavigationView = null;                 // circleView
    private BB5GSinkView sinkView = null;                                   // ECPView

    /**
     * Created lazily by showLoading and dropped together with loadingView by loadingViewHandler,
     * so each show after a hide builds a fresh overlay.
     */
    private RelativeLayout loadingLayout = null;                            // loading Layout
    private BBGifImageView loadingView = null;

    // SPTS
    private SurfaceView playerView = null;
    /**
     * Its Surface is passed to the sink view in startSPTSOmnivewPlayer once surfaceCreated has
     * fired.
     */
    private SurfaceHolder screenHolder = null;
    // End Member Variable ========================================================

    // Life Cycle Override Function ===============================================
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; all child views are looked up and filled in
        // later in onActivityCreated, where getView() is already available.
        return inflater.inflate(R.layout.bb_fragment_5g_sinkview, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This size is used for the video frame, zoom handling and the navigation view. In
        // multi-window mode the width is replaced by the current screen width while the landscape
        // height is kept.
        int[] sizeArray = BaseballUIUtils.getLandscapeDeviceSize(getLifecycleActivity());

        int wsize = sizeArray[0];
        int hsize = sizeArray[1];

        if( BaseballUIUtils.isIsInMultiwindowMode() ) {
            wsize = BaseballUIUtils.getScreenWidth();
        }

        // SinkView Init =========================================================================
        controllerLayout = getView().findViewById(R.id.bb_5g_sinkview_video_controller);

        RelativeLayout titleLayout = getView().findViewById(R.id.bb_5g_sinkview_controller_title_layout);
        // The same title layout later receives lockBtn, so setIsLock can swap both out for
        // lockedView together.
        titleLayout.addView(topTitleView);

        // The SurfaceView is built in code and added to the video layout, which gives it
        // RelativeLayout params; changePlayerViewScale relies on that cast.
        playerView = new SurfaceView(getLifecycleActivity());
        screenHolder = playerView.getHolder();
        // Registering this fragment as the callback is what lets surfaceCreated and
        // surfaceDestroyed drive isCreatedSurface.
        screenHolder.addCallback(this);

        RelativeLayout videoLayout = getView().findViewById(R.id.bb_5g_sinkview_video_layout);
        videoLayout.addView(playerView);
        
        controllerGestureDetector = new GestureDetector(getLifecycleActivity(), controllerGestureListener);
        RelativeLayout touchLayout = getView().findViewById(R.id.bb_5g_sinkview_controller_touch_layout);
        // Every touch on this layer goes to touchListener, which splits it between the zoom
        // handlers and controllerGestureDetector.
        touchLayout.setOnTouchListener(touchListener);
        
        // 서브그리드 적용
        FrameLayout layout = getView().findViewById(R.id.bb_5g_sinkview_controller_layout);
        // The argument is a 1-based position and must be present, since the serializable is cast
        // straight to int. The sink view takes a 0-based index, so an argument of 1 becomes index
        // 0.
        int subIndex = (int) getArguments().getSerializable("playerSinkViewSubIndexKey");
        sinkView = new BB5GSinkView(getLifecycleActivity(), localVideoData, subIndex - 1, new BB5GSinkView.BB5GLiveSinkViewListener() {
            @Override
            public void onECPEvnet(int stateIndex, int param) {
                // The callback carries enum ordinals, so stateIndex is turned back into a state
                // value by its position in state.values().
                state ecpState = state.values()[stateIndex];
                switch (ecpState) {
                    case STATE_PREPARE:
                        showLoading();
                        break;
                    case STATE_PREPARE_DONE:
                        // The player is ready, but the surface may not be. If the fragment came
                        // back from the background (STATE_RESUME), the state returns to
                        // STATE_ALIVE here, because startSPTSOmnivewPlayer only starts in
                        // STATE_ALIVE.
                        isStartMainPlayer = true;
                        if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_RESUME) {
                            activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;
                        }
                        startSPTSOmnivewPlayer();
                        break;
                    case STATE_BUFFERING:
                    case STATE_SEEK:
                        showLoading();
                        break;
                    case STATE_BUFFERING_DONE:
                    case STATE_SEEK_DONE:
                    case STATE_PLAY_SUBVIEW:
                        hideLoading();
                        break;
                    // Warnings do not continue into the STATE_ERROR handling below. Only
                    // WRN_OMNIVIEW_SUB_ERROR shows the sub-view toast and closes the screen.
                    case STATE_WARNING:
                        // For warnings, param is an ordinal into warning_msg.
                        if (warning_msg.values()[param] ==  warning_msg.WRN_OMNIVIEW_SUB_ERROR) {
                            errorSinkView();
                        }
                        break;
                    case STATE_ERROR:
                        // Loading is hidden for every error, but the toast and the exit only
                        // happen in STATE_ALIVE, so errors arriving while paused or just resumed
                        // are not reported.
                        hideLoading();

                        if ( activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE ){

                            // The toast and the close are posted through runOnUiThread, the same
                            // way showLoading and hideLoading reach the views.
                            getLifecycleActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(getLifecycleActivity(),
                                            pf_error_proc._get_string(param), Toast.LENGTH_LONG).show();

                                    exitSinkViewToError();
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSelectedSinkViewBtn(int index) {
                CLog.d("[BB5GSinkView] onSelectedSinkViewBtn : " + index);

                // A position switch first returns to the unzoomed view and drops the zoom guide
                // for good. It then shows the controls with their hide timer and the loading
                // overlay, and only then passes the new index to the sink view. The overlay comes
                // down when a later state such as STATE_PLAY_SUBVIEW or STATE_BUFFERING_DONE
                // arrives.
                multiTouchListener.setScaleFactor(1.0f);
                multiTouchListener.scaleProcess();

                if(zoomInGuideView != null) {
                    zoomInGuideView.hideGuideView();
                    zoomInGuideView = null;
                }

                showControlView(true);
                showLoading();

                sinkView.setPosition(index);
            }

            @Override
            public void onBackLivePlayer() {
                // Goes through onCloseFragment, so a back request from the sink view is ignored
                // while the screen is locked.
                onCloseFragment();
            }

            @Override
            public void onErrorSinkView() {

            }
        });

        {
            // Titles come from the schedule entry for this content id, in the order home,
            // outfield, third base, first base, which matches the position names used with
            // sinkView.getIndex() in onTvClicked. With no entry, setSubviewTitles is not called.
            BBS2iScheduleData.BBScheduleInfo info = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(localVideoData.getContentID());
            if (info != null) {
                sinkView.setSubviewTitles(
                    new String[] {
                            info.getView_home_if(),
                            info.getView_outfield_if(),
                            info.getView_base3_if(),
                            info.getView_base1_if()
                    }
                );
            }
        }

        layout.addView(sinkView);

        // End SinkView Init =====================================================================

        // Lock Init =============================================================================
        // Lock버튼 설정
        lockBtn = new BB5GTouchLockView(getLifecycleActivity(), new BB5GTouchLockView.BB5GTouchLockListener() {
            @Override
            public void onLock() {
                setIsLock(true);
            }

            @Override
            public void onTv() {
                onTvClicked();
            }
        });
        // Placed beside the title view; setIsLock hides it while locked, and showControlView hides
        // it whenever the view is zoomed.
        titleLayout.addView(lockBtn);

        // Lock UI 설정
        lockedView = new BPTouchLockedController(getLifecycleActivity());
        // The locked overlay only offers unlocking; its other controller events are ignored.
        lockedView.setEventListener(new BPBaseControllerView.ControllerEventListener() {
            @Override
            public void onLockEvent() {
                setIsLock(false);
            }

            @Override
            public void onControllerEvent(BPBaseControllerView.CONTROLLER_EVENT event, Object o) { }
        });
        
        controllerLayout.addView(lockedView);
        // Hidden until setIsLock(true) runs or a tap while locked shows it.
        lockedView.setVisibility(View.GONE);
        // End Lock Init =========================================================================

        // Guide Init ============================================================================
        zoomInGuideView = new BBZoomInGuideView(getLifecycleActivity());
        controllerLayout.addView(zoomInGuideView);
        // addView without params gives the guide default RelativeLayout params from
        // controllerLayout, which is what makes this cast and the addRule calls work, so the add
        // must come first.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) zoomInGuideView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        zoomInGuideView.setLayoutParams(params);
        // End Guide Init ========================================================================

        // zoom nav Init ========================================================================
        zoomNavigationView = new BBZoomNavigationView(getLifecycleActivity(), wsize, hsize, new BBZoomNavigationView.BBZoomNavigationViewListener() {
            @Override
            public void onOriginalSize() {
                // The navigation view's original-size action resets zoom the same way a position
                // change does, then shows the controls again.
                multiTouchListener.setScaleFactor(1.0f);
                multiTouchListener.scaleProcess();

                if(zoomInGuideView != null) {
                    zoomInGuideView.hideGuideView();
                    zoomInGuideView = null;
                }
                // 메뉴 보이기
                showControlView(true);
            }
        });

        RelativeLayout circleLayout = getView().findViewById(R.id.bb_5g_sinkview_controller_zoom_layout);
        circleLayout.addView(zoomNavigationView);
        // Stays hidden until changePlayerViewScale sees a scale other than 1.0.
        zoomNavigationView.setVisibility(View.GONE);
        // End zoom nav init ====================================================================

        // multitouch Init ======================================================================
        multiTouchListener = new BBMultiTouchListener(getLifecycleActivity(), wsize, hsize, true, multiTouchEventListener);
        // Pinch zoom is capped at a factor of 4.0. The scale detector feeds pinches to the same
        // listener that handles panning in touchListener.
        multiTouchListener.setMaxScaleFactor(4.0f);
        scaleGestureDetector = new ScaleGestureDetector(getLifecycleActivity(), multiTouchListener);
        controllerGestureDetector = new GestureDetector(getLifecycleActivity(), controllerGestureListener);
        // End multitouch init ==================================================================

        final int lcdWidth = wsize;
        final int lcdHeight = hsize;
        // The ratio check is posted to the main looper with a 1 ms delay instead of running
        // inline, so it runs after onActivityCreated has returned.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPlayerRatio(lcdWidth, lcdHeight);
            }
        }, 1);        
    }

    /**
     * Only a start that follows onStop (STATE_PAUSE) counts as a return from the background. The
     * state becomes STATE_RESUME and goes back to STATE_ALIVE only when the sink view reports
     * STATE_PREPARE_DONE again.
     */
    @Override
    public void onStart() {
        CLog.d("[BB5GSinkViewActivity] onStart ");
        super.onStart();

        if(activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_PAUSE){
            activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_RESUME;

            if(sinkView != null){
                // An ongoing call keeps the audio muted across the return to the foreground.
                if(isPhoneStateRing){
                    sinkView.setMute(true);
                }
                sinkView.appForground();
            }
        }
    }

    @Override
    public void onStop() {
        CLog.d("[BB5GSinkViewActivity] onStop ");
        
        // Marking the pause and clearing isStartMainPlayer blocks startSPTSOmnivewPlayer until the
        // sink view prepares again after onStart.
        activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_PAUSE;
        isStartMainPlayer = false;

        if(sinkView != null){
            sinkView.appBackground();
        }

        // A zoomed view is reset to 1.0 so the screen comes back unzoomed, and the guide is
        // dismissed for good.
        if( multiTouchListener.getScaleFactor() != 1.0f) {
            multiTouchListener.setScaleFactor(1.0f);
            multiTouchListener.scaleProcess();

            if(zoomInGuideView != null) {
                zoomInGuideView.hideGuideView();
                zoomInGuideView = null;
            }
        }
        super.onStop();
    }

    @Override
    public void onCloseFragment() {

        // While locked, closing is refused for every caller: back from the sink view, a switch out
        // of full mode, and the error exits, which still set the activity result first.
        if ( isLock ){
            return;
        }

        if(sinkView != null){
            // The sink view is told to hide before the base class closes the fragment.
            sinkView.toHide();
        }
        super.onCloseFragment();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        CLog.d("[BB5GSinkViewFragment] onConfigurationChanged");
        BBUIUtils.changeConfiguration(getLifecycleActivity(), newConfig);

        // If the device can no longer show full mode, the fragment closes (unless locked);
        // otherwise sizes are recomputed for the new configuration.
        if (BaseballUIUtils.checkEnableFullMode() == false) {
            onCloseFragment();
            return;
        }

        eventChangeScreenSize();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        CLog.d("[BB5GSinkViewFragment] onMultiWindowModeChanged.. " + isInMultiWindowMode);

        BBUIUtils.changeMultiwindowMode(getLifecycleActivity(), isInMultiWindowMode);
    }

    /**
     * Only the exact string telophoneStateIdle unmutes. Any other value mutes and marks a call in
     * progress, which onStart uses to keep the mute.
     */
    @Override
    public void setTelephoneState(String state) {
        CLog.d("[BB5GSinkViewActivity] setTelephoneState : " + state);
        if(state.equals("telophoneStateIdle")){
            isPhoneStateRing = false;
            if(sinkView != null){
                sinkView.setMute(false);
            }

        } else {
            isPhoneStateRing = true;
            if(sinkView != null){
                sinkView.setMute(true);
            }
        }
    }
    // End Life Cycle Override Function ===========================================

    // Custom Function ============================================================
    private void eventChangeScreenSize() {

        // Recomputes the size the same way as onActivityCreated, resizes the video frame, updates
        // the zoom and navigation views to the new size and resets zoom to 1.0. The guide is only
        // hidden here, not dropped, so the next zoom can still show it.
        int[] sizeArray = BaseballUIUtils.getLandscapeDeviceSize(getLifecycleActivity());

        int wsize = sizeArray[0];
        int hsize = sizeArray[1];

        if( BaseballUIUtils.isIsInMultiwindowMode() ) {
            wsize = BaseballUIUtils.getScreenWidth();
        }

        checkPlayerRatio(wsize, hsize);


        if(multiTouchEventListener != null) {
            multiTouchListener.setViewSize(wsize, hsize);
            zoomNavigationView.setViewSize(wsize, hsize);

            multiTouchListener.setScaleFactor(1.0f);
            multiTouchListener.scaleProcess();

            if(zoomInGuideView != null) {
                zoomInGuideView.hideGuideView();
            }
        }
    }

    /**
     * With the full-ratio setting on and the device not an unfolded foldable, the video layout
     * fills the parent. Otherwise it keeps the player's own ratio, fitting the width first and
     * falling back to the height.
     */
    private void checkPlayerRatio(final int width, final int height) {

        RelativeLayout videoLayout = getView().findViewById(R.id.bb_5g_sinkview_video_layout);

        boolean isRatioFull = BPSharedSet.getInstance(getLifecycleActivity()).getShared(BPSharedSet.SharedKey.RATIO_IS_FULL, false);
        boolean isUnfoldStatusFold = PhoneConfigInfo.isFoldableDeviceUnfolding();

        if(isRatioFull && !isUnfoldStatusFold) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

            videoLayout.setLayoutParams(layoutParams);

        } else {
            CLog.d("SinkView checkFrameSize : width - " + width +" / height - " + height);
            // Height is derived from the full width; if that is taller than the space, height is
            // clamped and width is derived from it instead. For example, if the helper turned a
            // width of 2400 into 1350 while the height is 1080, the frame would be 1080 high and
            // getOriginalPlayerViewWidth(1080) wide.
            int calcHeight = BBUIUtils.getOriginalPlayerViewHeight(width);
            int resultWidth = width;
            int resultHeight = calcHeight;

            if (calcHeight > height) {
                resultHeight = height;
                resultWidth = BBUIUtils.getOriginalPlayerViewWidth(height);
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();

            // Unchanged sizes return early, so no new layout pass is requested.
            if(layoutParams.width == resultWidth && layoutParams.height == resultHeight) {
                return;
            }

            layoutParams.width = resultWidth;
            layoutParams.height = resultHeight;
            // An unfolded foldable keeps the frame at the top; other devices center it.
            if (isUnfoldStatusFold) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }

            videoLayout.setLayoutParams(layoutParams);
        }
    }
    
    /**
     * Runs on the UI thread so it can be called from sink view callbacks. The overlay is removed
     * before being added again because adding a view that already has a parent throws, so repeated
     * calls just put it back on top.
     */
    private void showLoading() {
        getLifecycleActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(loadingLayout == null){
                    loadingLayout = new RelativeLayout(getLifecycleActivity());
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    loadingLayout.setLayoutParams(lp);
                }

                controllerLayout.removeView(loadingLayout);

                if(loadingView == null) {
                    loadingView = new BBGifImageView(getLifecycleActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);

                    // The gif view is only created alongside a new loadingLayout, since
                    // loadingViewHandler clears both together.
                    loadingLayout.addView(loadingView, params);
                }
                loadingView.setLoadingResource(R.drawable.bb_loading_animation2);

                controllerLayout.addView(loadingLayout);
                loadingLayout.bringToFront();

                // The overlay consumes every touch, so taps and gestures do not pass through it to
                // the views behind while loading is shown.
                loadingLayout.requestDisallowInterceptTouchEvent(true);
                loadingLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        });
    }
    
    /**
     * Passes the lock to the sink view and swaps the title and lock button for the locked overlay.
     * Unlocking shows them again without starting the hide timer.
     */
    private void setIsLock(boolean isLock) {
        this.isLock = isLock;
        sinkView.setIsTouchLock(isLock);
        if(isLock) {
            topTitleView.setVisibility(View.GONE);
            lockBtn.setVisibility(View.GONE);
            lockedView.setVisibility(View.VISIBLE);
        } else {
            topTitleView.setVisibility(View.VISIBLE);
            lockBtn.setVisibility(View.VISIBLE);
            lockedView.setVisibility(View.GONE);
        }
    }
    
    private void startSPTSOmnivewPlayer() {

        CLog.d("BB5GSinkView start MPTS view STATE TEST : [" + activityState + "] [" + isCreatedSurface + "] [" +isStartMainPlayer + "]");

        // Called from both surfaceCreated and STATE_PREPARE_DONE; whichever happens second finds
        // all three conditions true and hands the surface to the sink view before starting the sub
        // view.
        if( activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE && isCreatedSurface && isStartMainPlayer){
            if(sinkView != null){
                sinkView.setSubSurfaceView(screenHolder.getSurface());
                sinkView.startSubView();
            }
            CLog.d("BB5GSinkView start MPTS view ok");
            activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;
        }
    }
    
    private void errorSinkView() {
        getLifecycleActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Used only for the WRN_OMNIVIEW_SUB_ERROR warning; the message is fixed rather
                // than taken from the error code.
                Toast.makeText(getLifecycleActivity(), getString(R.string.bb_toast_error_position_subview), Toast.LENGTH_LONG).show();

                exitSinkViewToError();
            }
        });
    }
    
    private void exitSinkViewToError() {
        // The activity result code is set before closing, and it stays set even when
        // onCloseFragment refuses because the screen is locked.
        getLifecycleActivity().setResult(BBUIUtils.RESULT_CODE_5G_ACTIVITY);
        
        onCloseFragment();
    }
    
    /**
     * Called for every scale change from the multi-touch listener. The navigation view appears
     * only while zoomed, and the SurfaceView is resized to the scaled size with moveRect's four
     * sides used as its margins, which shifts the zoomed frame inside the video layout.
     */
    private void changePlayerViewScale(float scaleFactor, Rect moveRect, int scaleWidth, int scaleHeight) {

        if( scaleFactor == 1.0f ) {
            zoomNavigationView.setVisibility(View.GONE);
        } else {
            zoomNavigationView.setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();

        layoutParams.width = scaleWidth;
        layoutParams.height = scaleHeight;

        layoutParams.leftMargin = moveRect.left;
        layoutParams.topMargin = moveRect.top;

        layoutParams.rightMargin = moveRect.right;
        layoutParams.bottomMargin = moveRect.bottom;

        playerView.setLayoutParams(layoutParams);

        // The navigation view gets the listener's current focus point, so it reflects the same
        // scale and focus as the video.
        zoomNavigationView.scaleNavigation(scaleFactor, multiTouchListener.getFocusX(), multiTouchListener.getFocusY());
    }
    
    /**
     * Three cases. While zoomed, the lock button stays hidden and only the list and title toggle;
     * while locked, only the locked overlay toggles; otherwise the list, title and lock button
     * toggle together. Showing starts the 3 second hide timer and hiding cancels it.
     */
    private void showControlView(boolean show) {
        isVisibleController = show;

        float scale = multiTouchListener.getScaleFactor();
        if( scale != 1.0f ) {
            lockBtn.setVisibility(View.GONE);
            if(isVisibleController) {
                sinkView.showListView(true);
                topTitleView.setVisibility(View.VISIBLE);
                startControlViewTimer();
            } else {
                sinkView.showListView(false);
                topTitleView.setVisibility(View.GONE);
                stopControlViewTimer();
            }

        } else {
            if(isLock) {
                lockedView.setVisibility(show ? View.VISIBLE : View.GONE);

                if(isVisibleController) {
                    startControlViewTimer();
                } else {
                    stopControlViewTimer();
                }
            } else {
                if(isVisibleController) {
                    sinkView.showListView(true);
                    topTitleView.setVisibility(View.VISIBLE);
                    lockBtn.setVisibility(View.VISIBLE);
                    startControlViewTimer();
                } else {
                    sinkView.showListView(false);
                    topTitleView.setVisibility(View.GONE);
                    lockBtn.setVisibility(View.GONE);
                    stopControlViewTimer();
                }
            }
        }
    }

    /**
     * A Handler made without a Looper binds to the looper of the thread that constructs the
     * fragment; the runnable posted to it calls showControlView(false).
     */
    private Handler controlViewHandler = new Handler();
    private Runnable controlViewHideRunnable = new Runnable() {
        @Override
        public void run() {
            showControlView(false);
        }
    };

    private void stopControlViewTimer() {
        controlViewHandler.removeCallbacks(controlViewHideRunnable);
    }

    /**
     * Any pending hide is removed first, so each call restarts the 3000 ms count; a call at 0 s
     * and another at 2 s hide the controls at 5 s, not 3 s.
     */
    private void startControlViewTimer() {
        stopControlViewTimer();
        controlViewHandler.postDelayed(controlViewHideRunnable, 3000);
    }

    /**
     * Removes the loading overlay. It also sets isVisibleController to false without hiding any
     * controls, so the next tap shows them. Both overlay references are cleared, so showLoading
     * builds new ones.
     */
    final Handler loadingViewHandler = new Handler() {
        public void handleMessage(Message msg) {
            getLifecycleActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A hide with no overlay built, such as a buffering-done before any show, does
                    // nothing.
                    if (loadingLayout == null) {
                        return;
                    }

                    isVisibleController = false;
                    controllerLayout.removeView(loadingLayout);

                    loadingView = null;
                    loadingLayout = null;
                }
            });
        }
    };
    
    private void hideLoading() {
        
        // The removal goes through loadingViewHandler and then runOnUiThread, the same way as
        // showLoading, so a hide and a later show run in the order they were called.
        Message msg = loadingViewHandler.obtainMessage();
        // dispatchMessage calls handleMessage directly on the calling thread instead of queuing
        // the message on the handler's looper.
        loadingViewHandler.dispatchMessage(msg);
    }
    // End Custom Function ========================================================

    // Listener Area ==============================================================
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Pan and pinch only run when unlocked. The gesture detector always runs, so a tap
            // still toggles the controls or the locked overlay.
            if(isLock == false) {
                multiTouchListener.viewMoveProcess(event);
                scaleGestureDetector.onTouchEvent(event);
            }

            return controllerGestureDetector.onTouchEvent(event);
        }
    };
    /**
     * onDown returns true so the detector keeps receiving the rest of each gesture and can report
     * taps and flings.
     */
    private GestureDetector.SimpleOnGestureListener controllerGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
        
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean isConsume = false;

            // While pinching or zoomed, a fling is never consumed; otherwise the base listener
            // decides.
            if( multiTouchListener.isPinchZoom() == true || multiTouchListener.getScaleFactor() != 1 ) {
                isConsume = false;
            } else {
                isConsume = super.onFling(e1, e2, velocityX, velocityY);
            }

            return isConsume;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Each single tap flips the controls between shown and hidden.
            showControlView(!isVisibleController);
            
            return super.onSingleTapUp(e);
        }
    };
    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        CLog.d("[BB5GSinkView] surfaceCreated");
        // Surface availability is one of the three start conditions, so creating it tries playback
        // right away.
        isCreatedSurface = true;
        startSPTSOmnivewPlayer();

    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        CLog.d("[BB5GSinkView] surfaceChanged");

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        CLog.d("[BB5GSinkView] surfaceDestroyed");
        // The sub view stops as soon as the surface goes away; playing again needs a new
        // surfaceCreated together with the other start conditions.
        isCreatedSurface = false;
        if( sinkView != null ) {
            sinkView.stopSubView();
        }
    }

    /**
     * Receives zoom results from multiTouchListener. The start of a zoom hides the controls, each
     * scale step resizes the player, panning moves the navigation view and hides the controls if
     * they are shown, and the end of a zoom decides about the guide.
     */
    private BBMultiTouchListener.BBMultiTouchEventListener multiTouchEventListener = new BBMultiTouchListener.BBMultiTouchEventListener() {
        @Override
        public void onStartZommInOut() {

            CLog.d("[BB5GSinkView] onStartZommInOut");
            showControlView(false);
        }

        @Override
        public void onChangeScale(float scaleFactor, Rect moveRect, int scaleWidth, int scaleHeight) {

            CLog.d("[BB5GSinkView] onChangeScale");
            changePlayerViewScale(scaleFactor, moveRect, scaleWidth, scaleHeight);
        }

        @Override
        public void onMovewView(float moveX, float moveY, float pivotX, float pivotY) {

            CLog.d("[BB5GSinkView] onMovewView");
            zoomNavigationView.moveNavigation(moveX, moveY, pivotX, pivotY);

            if(isVisibleController) {
                showControlView(false);
            }
        }

        @Override
        public void onEndZoomInOut(float scaleFactor) {

            CLog.d("[BB5GSinkView] onEndZoomInOut");
            // Ending zoomed shows the guide if it still exists; ending back at 1.0 dismisses it
            // for good.
            if(scaleFactor != 1.0) {
                if(zoomInGuideView != null) {
                    zoomInGuideView.showGuideView();
                }
            } else {
                if(zoomInGuideView != null) {
                    zoomInGuideView.hideGuideView();
                    zoomInGuideView = null;
                }
            }
        }
    };

    /**
     * Sends the current position to the paired TV. It records a statistics event, asks users with
     * loginType "3" to log in instead, and otherwise builds a seamless request with the game key
     * and the position name.
     */
    private void onTvClicked() {
        PlayerInterface.getInstance().sendEventStaticsInfo
                (
                        "PRESS", "", "", "M115", "", "",
                        "", "", "", "", "", "BB223", "", "", "", ""
                );

        // Login type "3" gets the login popup and stops here; only the popup's first button opens
        // the login page.
        if(BPUserInformation.getInstance().loginType.equals("3")){
            BBPopupUtil.showPoupupLogin((AppCompatActivity)getLifecycleActivity(), new BaseballCommonDialog.BaseballCommonDialogListener() {
                @Override
                public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean checked) {
                    switch (type) {
                        case BB_POPUP_BUTTON_TYPE_1:// 로그인
                            PlayerInterface.getInstance().showLoginPage();
                            break;
                        default:
                            break;
                    }
                }
            });
            return;
        }

        String contentsId = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(localVideoData.getContentID());

        StringBuilder msgBuilder = new StringBuilder("U+tv로 이어보기를 요청했습니다.");

        // Names follow the sink view's 0-based index, and any index outside 0 to 3 sends an empty
        // position.
        String[] postions = new String[]{"Home", "Outfield", "Third", "First"};
        int index = sinkView.getIndex();
        String omniviewPosition = "";

        if (index >= 0 && index < postions.length) {
            omniviewPosition = postions[index];
        }

        BBSeamlessParam seamlessParam = new BBSeamlessParam(BBSeamlessParam.SEAMLESS_REQUEST_TYPE.OMNIVIEW)
                .gameKey(contentsId)
                .omniview_position(omniviewPosition);

        // Index 3, the last entry, adds a second line about that position to the success message.
        if (index == 3) {
            msgBuilder.append("\n단, TV에서는 포지션별영상보기-1루보기를 시청할 수 없습니다.");
        }

        if (seamlessParam != null) {
            String serviceData = seamlessParam.build();

            // An empty built request is not sent.
            if (BPStringUtils.isEmpty(serviceData) == true) {
                return;
            }

            // The request goes out with getSa_id and getStb_mac from BPUserInformation. The result
            // listener picks a success toast, a pairing prompt, a notice popup or a failure toast.
            BBSeamlessManager.sendToTv((AppCompatActivity)getLifecycleActivity(),
                    BPUserInformation.getInstance().getSa_id(),
                    BPUserInformation.getInstance().getStb_mac(),
                    serviceData, new BBSeamlessManager.SeamlessResultListener(){

                        @Override
                        public void onSendToTvResult(BBSeamlessManager.SEAMLESS_RESULT_TYPE type, NSCJoinViewModel data) {
                            CLog.d("onSendToTvResult : " + type);
                            // Success shows the message built above, including the extra line for
                            // index 3.
                            if ( type == BBSeamlessManager.SEAMLESS_RESULT_TYPE.SUCCESS ) {
                                Toast.makeText(getLifecycleActivity(), msgBuilder.toString(), Toast.LENGTH_SHORT).show();

                            } else if ( type == BBSeamlessManager.SEAMLESS_RESULT_TYPE.NOT_CONNECTED ) {
                                // When not connected, the user is asked whether to pair; both
                                // answers log a statistics event, and only the first opens the
                                // pairing page.
                                BBPopupUtil.showNotPaired((AppCompatActivity)getLifecycleActivity(), new BaseballCommonDialog.BaseballCommonDialogListener() {
                                    @Override
                                    public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean checked) {
                                        switch( type ) {
                                            case BB_POPUP_BUTTON_TYPE_1: // 네
                                                PlayerInterface.getInstance().sendEventStaticsInfo
                                                        (
                                                                "PRESS", "", "", "M115", "", "",
                                                                "", "", "", "", "", "BB224", "", "", "", ""
                                                        );

                                                PlayerInterface.getInstance().showPairingPage();
                                                break;
                                            case BB_POPUP_BUTTON_TYPE_2: // 아니요
                                                PlayerInterface.getInstance().sendEventStaticsInfo
                                                        (
                                                                "PRESS", "", "", "M115", "", "",
                                                                "", "", "", "", "", "BB225", "", "", "", ""
                                                        );

                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                            } else if ( type == BBSeamlessManager.SEAMLESS_RESULT_TYPE.IS_TVFREE ) {
                                // IS_TVFREE shows a notice whose close button needs no handling;
                                // every other result falls through to the failure toast.
                                BBPopupUtil.showPopupDialog((AppCompatActivity)getLifecycleActivity(), "알림", R.string.bb_message_seamless_tvfree, "닫기", null, new BaseballCommonDialog.BaseballCommonDialogListener() {
                                    @Override
                                    public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean checked) {

                                    }
                                });
                            } else {
                                Toast.makeText(getLifecycleActivity(), R.string.bb_message_seamless_joinview_fail, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

    }

    /* End Listener Area ======================================================= */

}
