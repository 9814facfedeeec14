/*
 * Hosts a zoomable panoramic video screen as a fragment. onActivityCreated builds a SurfaceView
 * for the sub stream, plus the zoom, guide, score card, profile and rate-change views, then shows
 * the title controls and a loading overlay. setPipPlayerLayout creates the small live player, and
 * its state events drive the overlay, the error handling and the start of sub playback. Sub
 * playback begins only once the surface exists, the main player reports prepared, and the
 * lifecycle state is ALIVE. Touches flow through BBMultiTouchListener, whose callbacks resize and
 * offset the SurfaceView; after a zoom ends above 1x, rotation-vector readings pan that same view
 * when the test-sensor preference is on. Back, an unsupported configuration, player errors and PIP
 * taps all lead to onCloseFragment.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.panoramic;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BBPopupUtil;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBLiveInfo;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;

import cudo.state;
import cudo.warning_msg;

import java.util.Locale;

import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerControllerUICallback;
import kr.co.solrolio.player.playerfunctionmanager.function.playermsg.pf_error_proc;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.BBBaseContentsFragment;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.common.BBOnLivePlayerView;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.common.BBPlayerProfileView;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.common.BBScoreCardView;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.common.BBZoomInGuideView;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.common.BBZoomNavigationView;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.controller.BBMultiTouchListener;
import kr.co.solrolio.player.ui.baseballplay.fiveg.websocket.BBWebSocketManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BBGifImageView;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;
import kr.co.solrolio.player.ui.baseballplay.util.BPSharedSet;

public class BBPanoramicView extends BBBaseContentsFragment implements SensorEventListener, SurfaceHolder.Callback {
    /**
     * Created only in setPipPlayerLayout, so every use elsewhere null-checks it. It plays the
     * stream and reports state through onECPEvnet.
     */
    private BBPanoramicOnLivePlayerView livePlayerView;
    /**
     * Lifecycle gate for sub playback. onStop sets STATE_PAUSE, onStart turns PAUSE into
     * STATE_RESUME, and STATE_PREPARE_DONE turns RESUME back into STATE_ALIVE.
     * startSPTSOmnivewPlayer and the error toast act only in STATE_ALIVE.
     */
    private BPUtils.PLAYER_ACTIVITY_STATE activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;

    private SurfaceView playerView;
    private SurfaceHolder screenHolder;

    /**
     * Set and cleared by the SurfaceHolder callbacks. isStartMainPlayer is set on
     * STATE_PREPARE_DONE and cleared in onStop, and both must be true before the sub view is
     * started.
     */
    private boolean isCreatedSurface = false;
    private boolean isStartMainPlayer = false;

    private RelativeLayout controllerLayout;
    private RelativeLayout loadingLayout;
    private BBGifImageView loadingView;


    private GestureDetector controllerGestureDetector;
    private ScaleGestureDetector scaleGestureDetector;

    private BBMultiTouchListener multiTouchListener;
    private BBZoomNavigationView zoomNavigationView;
    private BBZoomInGuideView panoramicGuideZoom;
    /**
     * Non-null only while the first-run guide is attached. onBackPressed uses this to decide
     * whether back removes the guide or closes the fragment.
     */
    private BBPanoramicGuideView guideView = null;
    /**
     * Mirrors whether the title controls are shown, and a single tap toggles from this value.
     * hideLoading forces it false, and touchListener can force it true, which changes what the
     * next tap does.
     */
    private boolean isVisibleController = false;
    private BBScoreCardView panoramicScoreCardView;
    private BBPanoramicChangeRateView panoramicChangeRateView;
    private BBPlayerProfileView profilePositionView;
    private ImageButton showProfileBtn;
    private BaseballCommonDialog popup;
    /**
     * Set by setTelephoneState for any non-idle action, so onStart can re-mute the player before
     * bringing it back to the foreground.
     */
    private boolean isPhoneStateRing = false;

    /**
     * Overwritten in onActivityCreated from the PREF_TEST_SENSOR preference. When false, the
     * sensor manager is never fetched, and both register and unregister return at once.
     */
    private boolean SENSOR_ENABLE = true;

    private SensorManager mSensorManager = null;
    private Sensor mRotationVectorSensor = null;
    /**
     * Buffer for getRotationMatrixFromVector. getOrientation then fills mOrientationMatrix with
     * azimuth, pitch and roll in radians; only azimuth (pan) and roll (tilt) are used below.
     */
    private float[] mRotationMatrix = new float[16];
    private float[] mOrientationMatrix = new float[3];
    /**
     * Baseline pan and tilt in degrees, where -1 means unset. The first rotation event after a
     * zoom gesture becomes the reference, and later readings move the view relative to it.
     */
    private float mBaseDegreeX = -1;
    private float mBaseDegreeY = -1;
    TextView mLogTv;

    /**
     * Inflates the layout only. Every child view is built in onActivityCreated, which relies on
     * getView() being available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bb_fragment_5g_panoriamic, container, false);
    }

    /**
     * Builds the whole screen. Sizes come from the landscape device size, with the width replaced
     * by the current screen width in multi-window mode. Both numbers go to the navigation and
     * multi-touch helpers and to checkFrameSize, and eventChangeScreenSize repeats the same
     * calculation.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int[] deviceSize = BaseballUIUtils.getLandscapeDeviceSize(getLifecycleActivity());
        int deviceWidth = deviceSize[0];
        int deviceHeight = deviceSize[1];
        if(BaseballUIUtils.isIsInMultiwindowMode()) {
            deviceWidth = BaseballUIUtils.getScreenWidth();
        }

        // The first-run guide appears while the stored flag still has its default of N. Closing it
        // through its listener or the back key detaches it via removeGuideView.
        if(BPSharedSet.getInstance(getLifecycleActivity()).getShared(BPSharedSet.SharedKey.IS_FIRST_PANORAMIC_VIEW, "N").equals("N")) {
            RelativeLayout bb_panoramic_guide_layout = getView().findViewById(R.id.bb_panoramic_guide_layout);
            bb_panoramic_guide_layout.setVisibility(View.VISIBLE);
            //처음 진입시 가이드 화면 노출
            guideView = new BBPanoramicGuideView(getLifecycleActivity(), new BBPanoramicGuideView.BBPanoramicGuideViewListener() {
                @Override
                public void onCloseView() {
                    removeGuideView();
                }
            });
            bb_panoramic_guide_layout.addView(guideView);
        }

        // The SurfaceView is created in code and registers this fragment as its holder callback,
        // so surfaceCreated and surfaceDestroyed drive isCreatedSurface.
        playerView = new SurfaceView(getLifecycleActivity());
        screenHolder = playerView.getHolder();
        screenHolder.addCallback(this);
        ((RelativeLayout)getView().findViewById(R.id.bb_panoramic_video_layout)).addView(playerView);

        // Choosing original size in the navigation view puts the zoom back to 1 and drops the
        // zoom-in guide for the rest of the fragment's life.
        zoomNavigationView = new BBZoomNavigationView(getLifecycleActivity(), deviceWidth, deviceHeight, new BBZoomNavigationView.BBZoomNavigationViewListener() {
            @Override
            public void onOriginalSize() {
                multiTouchListener.setScaleFactor(1f);
                multiTouchListener.scaleProcess();
                if(panoramicGuideZoom != null) {
                    panoramicGuideZoom.hideGuideView();
                    panoramicGuideZoom = null;
                }
            }
        });

        controllerLayout = getView().findViewById(R.id.bb_panoramic_video_controller);
        // The score card and its web socket feed are set up only outside dual split mode and only
        // when the 5G scoreboard setting is on. Otherwise panoramicScoreCardView stays null.
        boolean isSplitMode = DualManager.getInstance().isEnableDual()
                && DualManager.getInstance().getMainActivityInterface() != null
                && DualManager.getInstance().getMainActivityInterface().isSplitMode();
        if(!isSplitMode && BaseballPlayerSetting.getInstance().isUseScoreboard5G()) {
            String playerGameKey = (String) getArguments().getSerializable("playerGameKey");
            panoramicScoreCardView = new BBScoreCardView(getLifecycleActivity(), playerGameKey);
            ((FrameLayout) getView().findViewById(R.id.bb_panoramic_controller_score)).addView(panoramicScoreCardView);

            BBWebSocketManager.getInstance(getLifecycleActivity()).setGameKey(playerGameKey);
            BBWebSocketManager.getInstance(getLifecycleActivity()).startWebSocket();
            // Each live-info message updates the score card and, if it exists yet, asks the
            // profile view to reload for the same game key. profilePositionView is only created
            // further down, hence the null check.
            BBWebSocketManager.getInstance(getLifecycleActivity()).setWebSocketManagerListener(new BBWebSocketManager.BBWebSocketManagerListener() {
                @Override
                public void onWebSocketReceive(BBLiveInfo info) {
                    if(panoramicScoreCardView != null) {
                        panoramicScoreCardView.updateLiveInfo(info);
                    }
                    if(profilePositionView != null) {
                        profilePositionView.requestProfileInfo(playerGameKey);
                    }
                }
            });
        }
        ((RelativeLayout)getView().findViewById(R.id.bb_panoramic_controller_title_layout)).addView(topTitleView);
        // Created only here. Once any path sets this field to null, the zoom-in guide is gone for
        // the rest of the fragment's life.
        panoramicGuideZoom = new BBZoomInGuideView(getLifecycleActivity());
        controllerLayout.addView(panoramicGuideZoom);

        LayoutInflater lfPro = (LayoutInflater)getLifecycleActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View profileView = lfPro.inflate(R.layout.bb_view_show_player_profile_position, null);
        FrameLayout profileLayout = getView().findViewById(R.id.bb_show_player_profile_layout);
        profileLayout.addView(profileView);
        showProfileBtn = profileLayout.findViewById(R.id.bb_show_on_player_profile_btn);
        // Acts on finger-up and returns false, so the touch is not consumed. profilePositionView
        // is assigned a few lines below, within this same method.
        showProfileBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    profilePositionView.showProfileByPosition(v);
                }
                return false;
            }
        });

        String playerGameKey = (String) getArguments().getSerializable("playerGameKey");
        profilePositionView = new BBPlayerProfileView(getLifecycleActivity(), playerGameKey, true);
        ((FrameLayout)getView().findViewById(R.id.bb_player_profile_position_layout)).addView(profilePositionView);

        // The cast relies on addView to controllerLayout having given the guide RelativeLayout
        // params. The guide is pinned to the top centre.
        RelativeLayout.LayoutParams panoramicGuideZoomParam = (RelativeLayout.LayoutParams) panoramicGuideZoom.getLayoutParams();
        panoramicGuideZoomParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        panoramicGuideZoomParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        panoramicGuideZoom.setLayoutParams(panoramicGuideZoomParam);

        ((RelativeLayout) getView().findViewById(R.id.bb_panoramic_controller_touch_layout)).setOnTouchListener(touchListener);
        ((RelativeLayout)getView().findViewById(R.id.bb_panoramic_controller_zoom_layout)).addView(zoomNavigationView);
        // The navigation view stays hidden until changePlayerViewScale sees a scale other than 1.
        zoomNavigationView.setVisibility(View.INVISIBLE);

        // Service IDs for both rates are read from the fragment arguments and handed to the rate
        // view below.
        String player4KServiceID = (String) getArguments().getSerializable("player4KServiceIDKey");
        String player8KServiceID = (String) getArguments().getSerializable("player8KServiceIDKey");
        // The helper receives the same size and the listener defined further down. Its max scale
        // starts at 4 and is raised to 8 only when the 8K stream is chosen.
        multiTouchListener = new BBMultiTouchListener(getLifecycleActivity(), deviceWidth, deviceHeight, true, multiTouchEventListener);
        multiTouchListener.setMaxScaleFactor(4f);

        // Pinch events reach the helper through this detector, while taps, double taps and flings
        // go to controllerGestureListener.
        scaleGestureDetector = new ScaleGestureDetector(getLifecycleActivity(), multiTouchListener);
        controllerGestureDetector = new GestureDetector(getLifecycleActivity(), controllerGestureListener);

        panoramicChangeRateView = new BBPanoramicChangeRateView(getLifecycleActivity(), player8KServiceID, player4KServiceID, panoramicChangeRateListener);
        ((FrameLayout)getView().findViewById(R.id.bb_panoramic_controller_change_rate_layout)).addView(panoramicChangeRateView);

        // SENSOR_ENABLE becomes true only for the value Y in either case. A missing preference
        // falls back to the empty string and so disables the sensor.
        String strTmp = BBPrefDataProvider.getPref(getLifecycleActivity(), "PREF_TEST_SENSOR", "");

        if (strTmp != null && strTmp.equalsIgnoreCase("Y"))
            SENSOR_ENABLE = true;
        else
            SENSOR_ENABLE = false;

        // 파노라마 센서 로직 동작 하는 경우만 센서객체 사용
        if (SENSOR_ENABLE) {
            // Only a rotation-vector sensor is fetched, so registerSensorListener subscribes to
            // that one sensor.
            mSensorManager = (SensorManager) getLifecycleActivity().getSystemService(Context.SENSOR_SERVICE);
            mRotationVectorSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        }

        // Order at startup: size the video frame, show the title controls with their 3000 ms hide
        // timer, then cover the screen with the loading overlay until a later player event removes
        // it.
        checkFrameSize(deviceWidth, deviceHeight);

        showControlView(true);
        showLoading();
    }

    /**
     * setAppState(false) is sent to the web socket manager before super.onStart. Only a return
     * from STATE_PAUSE is handled. The state becomes STATE_RESUME, the player is muted again if a
     * call is still ringing, and then told it is in the foreground. Sub playback restarts later,
     * when STATE_PREPARE_DONE moves RESUME to ALIVE.
     */
    @Override
    public void onStart() {
        BBWebSocketManager.getInstance(getLifecycleActivity()).setAppState(false);
        super.onStart();
        if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_PAUSE) {
            activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_RESUME;
            if(livePlayerView != null) {
                if(isPhoneStateRing) {
                    livePlayerView.setMute(true);
                }
                livePlayerView.appForground();
            }
        }
    }

    /**
     * Marks the pause and clears isStartMainPlayer, so the sub view cannot start before the main
     * player prepares again. It then sends the player to the background and stops sensor updates.
     */
    @Override
    public void onStop() {
        BBWebSocketManager.getInstance(getLifecycleActivity()).setAppState(true);
        activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_PAUSE;
        isStartMainPlayer = false;
        if(livePlayerView != null) {
            livePlayerView.appBackground();
        }
        unregisterSensorListener();
        // Leaving while zoomed resets the view to 1x and discards the zoom-in guide, so the screen
        // returns unzoomed.
        if(multiTouchListener.getScaleFactor() != 1.0) {
            multiTouchListener.setScaleFactor(1f);
            multiTouchListener.scaleProcess();
            if(panoramicGuideZoom != null) {
                panoramicGuideZoom.hideGuideView();
                panoramicGuideZoom = null;
            }
        }
        super.onStop();
    }

    /**
     * If full mode is no longer allowed after the change, the fragment closes. Otherwise the frame
     * and zoom are rebuilt for the new size, and on foldables the profile view is told whether the
     * profile button's tag is off.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        CLog.d("[BBPanoramicView] onConfigurationChanged");
        BBUIUtils.changeConfiguration(getLifecycleActivity(), newConfig);
        if(BaseballUIUtils.checkEnableFullMode() == false) {
            onCloseFragment();
        } else {
            eventChangeScreenSize();
            if(PhoneConfigInfo.isFoldableDevice()) {
                if(profilePositionView != null) {
                    profilePositionView.onScreenSizeChanged(showProfileBtn.getTag().equals("off") ? true : false);
                }
            }
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        CLog.d("[BBPanoramicView] onMultiWindowModeChanged.. " + isInMultiWindowMode);
        BBUIUtils.changeMultiwindowMode(getLifecycleActivity(), isInMultiWindowMode);
    }

    /**
     * Teardown runs in this order: stop the web socket, set the destroy result code on the
     * activity, cancel the pending control hide, stop sensor updates, release the player, dismiss
     * any popup, and only then let the base class close.
     */
    @Override
    public void onCloseFragment() {
        BBWebSocketManager.getInstance(getLifecycleActivity()).stopWebSocket();
        getLifecycleActivity().setResult(BBUIUtils.RESULT_CODE_DESTROY_ACTIVITY);

        stopControlViewTimer();
        unregisterSensorListener();

        if(livePlayerView != null) {
            livePlayerView.releaseView();
        }
        if(popup != null) {
            popup.dismiss();
            popup = null;
        }

        super.onCloseFragment();
    }

    /**
     * The first back press only removes the first-run guide. A press with no guide showing closes
     * the fragment.
     */
    @Override
    public void onBackPressed() {
        if(guideView != null) {
            removeGuideView();
            return;
        }
        onCloseFragment();
    }

    /**
     * Only the exact string telophoneStateIdle unmutes the player. Any other value mutes it and
     * records the ringing state. A null action throws at equals.
     */
    @Override
    public void setTelephoneState(String action) {
        if(action.equals("telophoneStateIdle")) {
            isPhoneStateRing = false;
            if(livePlayerView != null) {
                livePlayerView.setMute(false);
            }
        } else {
            isPhoneStateRing = true;
            if(livePlayerView != null) {
                livePlayerView.setMute(true);
            }
        }
    }

    /**
     * Creates the PIP live player from localVideoData and wires its two listeners. It then
     * attaches the player to its layout and asks it to set up the panoramic sub player info.
     */
    @Override
    protected void setPipPlayerLayout(BPPlayerInfo playerInfo) {
        livePlayerView = new BBPanoramicOnLivePlayerView(getLifecycleActivity(), localVideoData,
                new BBPanoramicOnLivePlayerView.BBPanoramicOnLivePlayerViewListener() {
            @Override
            public void onECPEvnet(int event, int param) {
                // The int event is used as an ordinal of the state enum, so a value outside its
                // range throws ArrayIndexOutOfBoundsException. States without a case are ignored.
                state _event = state.values()[event];
                switch (_event) {
                    case STATE_PREPARE:
                        showLoading();
                        break;
                    // Marks the main player as started and completes a resume (RESUME to ALIVE)
                    // before trying to start the sub view. If the surface is not created yet,
                    // surfaceCreated makes the same attempt later.
                    case STATE_PREPARE_DONE:
                        isStartMainPlayer = true;
                        if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_RESUME)
                            activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;

                        startSPTSOmnivewPlayer();
                        break;
                    case STATE_BUFFERING:
                        showLoading();
                        break;
                    case STATE_BUFFERING_DONE:
                        hideLoading();
                        break;
                    case STATE_SEEK:
                        showLoading();
                        break;
                    case STATE_SEEK_DONE:
                        hideLoading();
                        break;
                    case STATE_PLAY_SUBVIEW:
                        hideLoading();
                        break;
                    case STATE_WARNING:
                        // param is read as a warning_msg ordinal here. Only the omniview sub error
                        // ends the screen; other warnings are ignored.
                        warning_msg warning = warning_msg.values()[param];
                        if (warning == warning_msg.WRN_OMNIVIEW_SUB_ERROR) {
                            errorPanoramicView();
                        }
                        break;
                    // Errors show a toast and close the fragment only while ALIVE; during PAUSE or
                    // RESUME, only the loading overlay is hidden. The toast and close are posted
                    // through runOnUiThread.
                    case STATE_ERROR:
                        hideLoading();
                        if(activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE) {
                            getLifecycleActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getLifecycleActivity(), pf_error_proc._get_string(param), Toast.LENGTH_LONG).show();
                                    onCloseFragment();
                                }
                            });
                        }

                        break;
                    case STATE_REPORT:
                        // 2: network change report
                        if(param == 2) {
                            panoramicChangeRateView.setChangeNetwork();
                        }
                        break;

                }
            }

            @Override
            public void onBuffering(CudoPlayerControllerUICallback.CPC_POPUP_TYPE popupType, String message, String btnTextArray[], final boolean[] arrayCheckEvnetInex) {
                String msg = getString(R.string.bb_message_long_time_buffering_lte);
                if(BPUtils.getNetwork(getLifecycleActivity()) == BPUtils.NetworkState.NETWORK_STATE_WIFI) {
                    msg = getString(R.string.bb_message_long_time_buffering_wifi);
                }
                if(popup != null) {
                    popup.dismiss();
                    popup = null;
                }

                if(panoramicChangeRateView.isIs8KVideo()) {
                    panoramicChangeRateView.setChangeNetwork();
                    return;
                }

                popup = BBPopupUtil.showPopupBuffering((AppCompatActivity) getLifecycleActivity(), msg, btnTextArray, new BaseballCommonDialog.BaseballCommonDialogListener() {
                    @Override
                    public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean isCheck) {
                        dismissPopup();

                        // For a retry popup, button 2 sends index 1 to the player only when
                        // arrayCheckEvnetInex[1] is true, and button 1 closes the fragment. For an
                        // exit popup, any button closes it. Other popup types are only dismissed.
                        if (popupType == CudoPlayerControllerUICallback.CPC_POPUP_TYPE.POPUP_TYPE_BUFFER_RETRY) {
                            if (type == BaseballCommonDialog.BB_POPUP_BUTTON_TYPE.BB_POPUP_BUTTON_TYPE_2) {
                                if (arrayCheckEvnetInex[1]) {
                                    livePlayerView.sendEvnetPopupButton(popupType, 1);
                                }
                            } else if (type == BaseballCommonDialog.BB_POPUP_BUTTON_TYPE.BB_POPUP_BUTTON_TYPE_1) {
                                onCloseFragment();
                            }
                        } else if(popupType == CudoPlayerControllerUICallback.CPC_POPUP_TYPE.POPUP_TYPE_BUFFER_EXIT) {
                            onCloseFragment();
                        }
                    }
                });

                // An exit popup closes the fragment by itself after 3000 ms, but only if it is
                // still the popup shown then. A button press clears it through dismissPopup first.
                if(popupType == CudoPlayerControllerUICallback.CPC_POPUP_TYPE.POPUP_TYPE_BUFFER_EXIT) {
                    final BaseballCommonDialog exitPopup = popup;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(popup != null && popup == exitPopup) {
                                dismissPopup();
                                onCloseFragment();
                            }
                        }
                    }, 3000);
                }
            }

            // Buffering ended, so any buffering popup is removed, which also disarms a pending
            // exit timer.
            @Override
            public void onBufferingDone() {
                dismissPopup();
            }

            @Override
            public void onErrorPanoramicView() {
                errorPanoramicView();
            }

        }, new BBOnLivePlayerView.BBOnLivePlayerViewListener() {
            // Tapping the PIP player closes the whole panoramic screen.
            @Override
            public void onTouchPipLayout() {
                onCloseFragment();
            }
        });

        ((FrameLayout)getView().findViewById(R.id.bb_panoramic_controller_pip_layout)).addView(livePlayerView);
        livePlayerView.setPanoramicSubPlayerInfo();
    }

    /**
     * Detaches the guide from its parent if it has one, then clears the field, so onBackPressed
     * falls through to closing next time. A second call only reassigns null.
     */
    private void removeGuideView() {
        if(guideView != null) {
            ViewGroup viewGroup = (ViewGroup) guideView.getParent();
            if(viewGroup != null) {
                viewGroup.removeView(guideView);
            }
        }
        guideView = null;
    }

    /**
     * Recomputes the size the same way onActivityCreated does, refits the frame, passes the new
     * size to the touch and navigation helpers, and resets zoom to 1. The zoom-in guide is only
     * hidden here, not dropped, so a later zoom ending above 1 can show it again.
     */
    private void eventChangeScreenSize() {
        int deviceWidth, deviceHeight;
        int[] deviceSize = BaseballUIUtils.getLandscapeDeviceSize(getLifecycleActivity());
        deviceWidth = deviceSize[0];
        deviceHeight = deviceSize[1];
        if(BaseballUIUtils.isIsInMultiwindowMode()) {
            deviceWidth = BaseballUIUtils.getScreenWidth();
        }

        checkFrameSize(deviceWidth, deviceHeight);
        if(multiTouchEventListener != null) {
            multiTouchListener.setViewSize(deviceWidth, deviceHeight);
            zoomNavigationView.setViewSize(deviceWidth, deviceHeight);
            multiTouchListener.setScaleFactor(1f);
            multiTouchListener.scaleProcess();
            if(panoramicGuideZoom != null) {
                panoramicGuideZoom.hideGuideView();
            }
        }

        if(guideView != null) {
            guideView.setViewSize();
        }
    }

    /**
     * Fits the frame inside the container using the size that BBUIUtils derives from one side.
     * Take a 2000 by 900 container. If the height derived from width 2000 is 1125, that exceeds
     * 900, so the height becomes 900 and the width is derived from 900. If it were 800 instead,
     * the frame would be 2000 by 800.
     */
    private void checkFrameSize(final int containerWidth, final int containerHeight) {
        RelativeLayout panoramicVideoLayout = (RelativeLayout) getView().findViewById(R.id.bb_panoramic_video_layout);
        int panoramicVideoWidth = 0;
        int panoramicVideoHeight = 0;
        CLog.d("[BBPanoramicView] Panoramic checkFrameSize : width - "+ containerWidth + " / height - " + containerHeight);

        int originalPlayerViewHeight = BBUIUtils.getOriginalPlayerViewHeight(containerWidth);
        if (originalPlayerViewHeight > containerHeight) {
            panoramicVideoHeight = containerHeight;
            panoramicVideoWidth = BBUIUtils.getOriginalPlayerViewWidth(containerHeight);
        }
        else {
            panoramicVideoHeight = originalPlayerViewHeight;
            panoramicVideoWidth = containerWidth;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panoramicVideoLayout.getLayoutParams();

        // Nothing changes when the params already hold exactly these pixel values.
        if (params.width == panoramicVideoWidth && params.height == panoramicVideoHeight)
            return;

        CLog.d("[BBPanoramicView] Panoramic checkFrameSize : playerWidth - "+ panoramicVideoWidth + " / playerHeight - " + panoramicVideoHeight);

        // The side that fills the container becomes MATCH_PARENT and the other gets its pixel
        // size. The 2000 by 800 case above becomes MATCH_PARENT wide and 800 high.
        if(panoramicVideoWidth == containerWidth) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = panoramicVideoHeight;
        } else {
            params.width = panoramicVideoWidth;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Unfolded foldables pin the frame to the top. Otherwise any top rule is removed and the
        // frame is centred.
        if(PhoneConfigInfo.isFoldableDeviceUnfolding()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        panoramicVideoLayout.setLayoutParams(params);

    }

    /**
     * Registers at SENSOR_DELAY_FASTEST. The only caller is onEndZoomInOut, when a zoom ends above
     * 1x.
     */
    private void registerSensorListener(){
        if(!SENSOR_ENABLE) return;
        mSensorManager.registerListener(this, mRotationVectorSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    /**
     * Unregisters this listener from all sensors. It is called on zoom start, in onStop and in
     * onCloseFragment.
     */
    private void unregisterSensorListener(){
        if(!SENSOR_ENABLE) return;
        mSensorManager.unregisterListener(this);
    }

    /**
     * Shows the sub-view position error and closes the fragment on the UI thread. It does nothing
     * when the fragment has no activity.
     */
    private void errorPanoramicView() {
        if(getLifecycleActivity() != null) {
            getLifecycleActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getLifecycleActivity(), getString(R.string.bb_toast_error_position_subview), Toast.LENGTH_LONG).show();
                    onCloseFragment();
                }
            });
        }
    }

    /**
     * Dismisses and clears the current popup. Clearing popup also makes a pending exit timer find
     * no match and do nothing.
     */
    private void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(getLifecycleActivity() == null) return;
            }
        });
    }

    /**
     * Null until onActivityCreated has built the SurfaceView.
     */
    public SurfaceHolder getSurfaceHolder() {
        return screenHolder;
    }

    /**
     * Hides the loading overlay whether the dual play succeeded or not.
     */
    public void onDualPanoramicPlayResult(boolean isSuccess) {
        hideLoading();
    }

    /**
     * Starts the sub view only when all three conditions hold: STATE_ALIVE, a created surface and
     * a prepared main player. Both surfaceCreated and STATE_PREPARE_DONE call it, so whichever
     * arrives second starts playback on the SurfaceView's surface.
     */
    private void startSPTSOmnivewPlayer() {
        CLog.d("BBPanoramicView start MPTS view STATE TEST : [" + activityState + "] [" + isCreatedSurface + "] [" + isStartMainPlayer + "]");
        if (activityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE && isCreatedSurface && isStartMainPlayer) {
            if(livePlayerView != null) {
                livePlayerView.setSubSurfaceView(screenHolder.getSurface());
                livePlayerView.startSubView();
            }
            CLog.d("BBPanoramicView start MPTS view ok");
            activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;
        }
    }

    /**
     * Every touch on the controller area feeds panning and then pinch scaling before tap
     * detection. If the profile view's touch_area lacks the tag child, openDetailLayoutAnimation
     * is called with an empty string and false. Otherwise isVisibleController is forced true, so
     * the next single tap hides the controls.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            multiTouchListener.viewMoveProcess(motionEvent);
            scaleGestureDetector.onTouchEvent(motionEvent);
            View child = profilePositionView.findViewById(R.id.touch_area);
            if(!"child".equals(child.getTag())) {
                profilePositionView.openDetailLayoutAnimation("", false);
            } else {
                isVisibleController = true;
            }
            return controllerGestureDetector.onTouchEvent(motionEvent);
        }
    };

    /**
     * onDown returns true so the touch listener claims ACTION_DOWN and the view keeps delivering
     * the rest of the gesture. Without that, single and double taps could not be recognised.
     */
    private GestureDetector.SimpleOnGestureListener controllerGestureListener = new GestureDetector.SimpleOnGestureListener() {
        // A single tap drops the zoom-in guide for the rest of the fragment's life and toggles the
        // title controls.
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if(panoramicGuideZoom != null) {
                panoramicGuideZoom.hideGuideView();
                panoramicGuideZoom = null;
            }
            showControlView(!isVisibleController);
            return super.onSingleTapUp(e);
        }

        // Double taps are handed to the helper's toktok together with the event.
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            multiTouchListener.toktok(e);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        // Scroll is consumed here, because panning is already done by viewMoveProcess in
        // touchListener.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        // While pinching or zoomed in, fling returns false directly. At 1x with no pinch, it
        // defers to the default handler.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if(!multiTouchListener.isPinchZoom() && multiTouchListener.getScaleFactor() == 1) {
                return super.onFling(e1, e2, velocityX, velocityY);
            } else {
                return false;
            }
        }
    };

    /**
     * Receives zoom and pan updates from BBMultiTouchListener and applies them to the SurfaceView,
     * the navigation view and the guides.
     */
    private BBMultiTouchListener.BBMultiTouchEventListener multiTouchEventListener = new BBMultiTouchListener.BBMultiTouchEventListener() {
        // A new zoom gesture hides the controls, stops sensor panning and resets both base degrees
        // to -1, so sensor panning re-anchors after the gesture.
        @Override
        public void onStartZommInOut() {
            showControlView(false);
            unregisterSensorListener();

            mBaseDegreeX = -1;
            mBaseDegreeY = -1;
        }

        // Passes the helper's new scale, margin rect and size on to changePlayerViewScale.
        @Override
        public void onChangeScale(float scaleFactor, Rect rect, int width, int height) {
            CLog.d("TOKTOK onChangeScale : " + scaleFactor + " / " + rect + " / " + width + " / " + height);
            changePlayerViewScale(scaleFactor, rect, width, height);
        }

        // Moves the navigation indicator to follow the pan and hides the controls if they are
        // showing.
        @Override
        public void onMovewView(float px, float py, float vx, float vy) {
            CLog.e("onMovewView : " + px + "/" + py + "/" + vx + "/" + vy);
            zoomNavigationView.moveNavigation(px, py, vx, vy);
            if(isVisibleController) {
                showControlView(false);
            }
        }

        // A gesture ending at any scale other than 1 shows the zoom-in guide if it still exists;
        // ending at 1 drops it for good. Sensor panning resumes only above 1x.
        @Override
        public void onEndZoomInOut(float currentScaleFactor) {

            if(currentScaleFactor != 1.0) {
                if(panoramicGuideZoom != null) {
                    panoramicGuideZoom.showGuideView();
                }
            } else {
                if(panoramicGuideZoom != null) {
                    panoramicGuideZoom.hideGuideView();
                    panoramicGuideZoom = null;
                }
            }

            if(currentScaleFactor > 1.0) {
                registerSensorListener();
            }
        }
    };

    /**
     * Applies the helper's size and margin rect to the SurfaceView on every call. The toggles
     * below run only when the scale differs from the navigation view's current one. At 1, the
     * navigation is hidden and the profile layout shown; at any other scale, the reverse. The
     * navigation is then rescaled around the helper's focus point.
     */
    private void changePlayerViewScale(float scale, Rect rect, int width ,int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)playerView.getLayoutParams();
        params.width = width;
        params.height = height;
        params.leftMargin = rect.left;
        params.topMargin = rect.top;
        params.rightMargin = rect.right;
        params.bottomMargin = rect.bottom;
        playerView.setLayoutParams(params);
        if(zoomNavigationView.getCurrentScaleFactor() == scale) return;

        if(scale == 1.0f) {
            zoomNavigationView.setVisibility(View.GONE);
            profilePositionView.showHideLayout(true, showProfileBtn);
        } else {
            zoomNavigationView.setVisibility(View.VISIBLE);
            profilePositionView.showHideLayout(false, showProfileBtn);
        }
        zoomNavigationView.scaleNavigation(scale, multiTouchListener.getFocusX(), multiTouchListener.getFocusY());
    }

    /**
     * The flag is updated first so taps read the new state. Showing restarts the 3000 ms hide
     * timer and hiding cancels it.
     */
    private void showControlView(boolean show) {
        isVisibleController = show;

        if(isVisibleController) {
            topTitleView.setVisibility(View.VISIBLE);
            startControlViewTimer();
        } else {
            topTitleView.setVisibility(View.GONE);
            stopControlViewTimer();
        }
    }

    private void stopControlViewTimer() {
        controlViewHandler.removeCallbacks(controlViewHideRunnable);
    }

    /**
     * Removing the pending hide first keeps at most one queued, so each show gives the controls a
     * fresh 3000 ms.
     */
    private void startControlViewTimer() {
        stopControlViewTimer();
        controlViewHandler.postDelayed(controlViewHideRunnable, 3000);
    }

    /**
     * Uses the no-argument constructor, so it runs on the looper of the thread that constructs the
     * fragment.
     */
    private Handler controlViewHandler = new Handler();

    /**
     * Switching rate shows the loading overlay and adjusts the zoom limit. 8K allows 8x; otherwise
     * a scale above 4 is first pulled down to 4 (6.0 becomes 4.0) before the max is set to 4. The
     * channel for the service ID then becomes a new player info for the live player. In dual split
     * mode, the service ID is also forwarded to the dual main player.
     */
    private BBPanoramicChangeRateView.BBPanoramicChangeRateListener panoramicChangeRateListener = new BBPanoramicChangeRateView.BBPanoramicChangeRateListener() {
        @Override
        public void onChangeRate(String serviceID, boolean is8K) {
            showLoading();
            if(is8K) {
                multiTouchListener.setMaxScaleFactor(8f);
            } else {
                if(multiTouchListener.getScaleFactor() > 4.0) {
                    multiTouchListener.setScaleFactor(4f);
                    multiTouchListener.scaleProcess();
                }
                multiTouchListener.setMaxScaleFactor(4f);
            }
            BBLiveChannelData.BBLiveChannelInfo info = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(getLifecycleActivity(), serviceID);
            BPPlayerInfo playerInfo = new BPPlayerInfo();
            playerInfo.setChannelInfo(getLifecycleActivity(), info);
            if(livePlayerView != null) {
                livePlayerView.changePanoramicPlayerInfo(playerInfo, is8K);
            }

            if(DualManager.getInstance().isEnableDual() && DualManager.getInstance().getMainActivityInterface() != null) {
                if(DualManager.getInstance().getMainActivityInterface().isSplitMode() && DualManager.getInstance().getDualMainPlayerInterface() != null) {
                    DualManager.getInstance().getDualMainPlayerInterface().onChangeRatePanoramicPlay(serviceID);
                }
            }
        }
    };

    private Runnable controlViewHideRunnable = new Runnable() {
        @Override
        public void run() {
            showControlView(false);
        }
    };

    /**
     * For the 8K stream, this asks the rate view to change network and returns true. Otherwise it
     * returns false without doing anything.
     */
    public boolean bufferingOnDualMode() {
        if(panoramicChangeRateView.isIs8KVideo()) {
            panoramicChangeRateView.setChangeNetwork();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs on the UI thread. The overlay and its animation are created only when missing, and the
     * overlay is removed before being added, so it is never attached twice. It is raised to the
     * front, and its touch listener consumes every touch, so controls under it do not react while
     * loading.
     */
    public void showLoading() {
        getLifecycleActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingLayout == null) {
                    loadingLayout = new RelativeLayout(getLifecycleActivity());
                    RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    loadingLayout.setLayoutParams(loadingLayoutParams);
                }

                controllerLayout.removeView(loadingLayout);

                if (loadingView == null) {
                    loadingView = new BBGifImageView(getLifecycleActivity());
                    RelativeLayout.LayoutParams loadingViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    loadingViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    loadingLayout.addView(loadingView, loadingViewParams);
                }
                loadingView.setLoadingResource(R.drawable.bb_loading_animation2);

                controllerLayout.addView(loadingLayout);
                loadingLayout.bringToFront();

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
     * dispatchMessage calls handleMessage on the calling thread at once, and handleMessage then
     * posts the removal to the UI thread.
     */
    private void hideLoading() {
        Message msg = loadingViewHandler.obtainMessage();
        loadingViewHandler.dispatchMessage(msg);
    }

    /**
     * Removes the overlay, forces isVisibleController false and nulls both views, so the next
     * showLoading builds fresh ones. A repeated call finds loadingLayout null and returns.
     */
    final Handler loadingViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getLifecycleActivity() == null) return;
            getLifecycleActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingLayout == null)
                        return;

                    isVisibleController = false;

                    controllerLayout.removeView(loadingLayout);

                    loadingView = null;
                    loadingLayout = null;
                }
            });
        }
    };

    /**
     * The surface is ready, so the sub view starts now if the main player has already prepared.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CLog.d("[BBPanoramic] surfaceCreated");
        isCreatedSurface = true;
        startSPTSOmnivewPlayer();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        CLog.d("[BBPanoramic] surfaceChanged");
    }

    /**
     * Stops the player because its drawing surface is gone. isCreatedSurface stays false until a
     * new surface is created.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CLog.d("[BBPanoramic] surfaceDestroyed");
        isCreatedSurface = false;
        if(livePlayerView != null) {
            livePlayerView.stopPlayer();
        }
    }

    float[] gravity = new float[3];
    /**
     * Runs only while registered, which happens after a zoom ends above 1x. Readings pan the
     * zoomed SurfaceView 30 pixels per whole degree away from the baseline, clamped to the
     * controller area's edges.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();

        switch (type) {
            case Sensor.TYPE_ROTATION_VECTOR:
            {
                // At exactly 1x there is nothing to pan, so the event is ignored.
                if(multiTouchListener.getScaleFactor() == 1) {
                    CLog.d("current 1x");
                    break;
                }
                // The display rotation is read on every event, so the sign handling below follows
                // the current orientation.
                int rotation = getLifecycleActivity().getWindowManager().getDefaultDisplay().getRotation();

                // The event values are copied before conversion, while mRotationMatrix and
                // mOrientationMatrix are reused across events.
                float[] values = event.values.clone();

                SensorManager.getRotationMatrixFromVector(mRotationMatrix, values);
                SensorManager.getOrientation(mRotationMatrix, mOrientationMatrix);

                double panDegree = Math.toDegrees(mOrientationMatrix[0]);
                double tiltDegree = Math.toDegrees(mOrientationMatrix[2]);

                // In ROTATION_270 the two sign flips cancel, so pan and tilt keep the sign
                // getOrientation gave them; in every other rotation both are negated.
                if (rotation == Surface.ROTATION_270)
                {
                    tiltDegree *= (double) -1;
                    panDegree *= (double) -1;
                }

                // After the sign change, tilt is shifted by 90 degrees.
                panDegree *= (double)-1;
                tiltDegree *= (double)-1;
                tiltDegree += (double)90;

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)playerView.getLayoutParams();

                // The first reading with an unset baseline becomes the reference, so the first
                // movement is 0.
                if(mBaseDegreeX == -1) {
                    mBaseDegreeX = (float) panDegree;
                }
                if(mBaseDegreeY == -1) {
                    mBaseDegreeY = (float) tiltDegree;
                }

                // The difference is truncated toward zero before the modulo, and Java's % keeps
                // the sign. A pan 2.9 degrees from the baseline gives 2, and -370.5 gives -10.
                int moveValueX = ((int)((panDegree - mBaseDegreeX)) % 360);
                int moveValueY = ((int)((tiltDegree - mBaseDegreeY)) % 360);
                // Each degree moves the view 30 pixels in the opposite direction, so a moveValueX
                // of 2 gives a leftMargin of -60.
                int topMargin = moveValueY * 30 * -1;
                int leftMargin = moveValueX * 30 * -1;
                int width = params.width;
                int height = params.height;
                CLog.d("Gyroo topMargin : " + moveValueY + " / " + topMargin);
                CLog.d("Gyroo leftMargin : " +moveValueX + " / " + leftMargin);

                // The limits come from the controller layout's current pixel size.
                int deviceWidth = controllerLayout.getWidth();
                int deviceHeight = controllerLayout.getHeight();

                // keep the zoomed view inside the visible controller area
                if(topMargin > 0) {
                    // A positive margin would expose the area above the view, so it is held at 0.
                    topMargin = 0;
                } else if(topMargin < 0) {
                    // If the view's bottom would rise above the visible bottom, the margin becomes
                    // deviceHeight minus height. With height 2000 and deviceHeight 1000, a
                    // topMargin of -1200 becomes -1000.
                    if((topMargin + height) < deviceHeight) {
                        topMargin = (height - deviceHeight) * -1;
                    }
                }

                // The bottom margin is the negative of whatever remains below the visible area.
                // Height 2000, deviceHeight 1000 and topMargin -60 give -940.
                int originBottomMargin = (height - Math.abs(topMargin) - deviceHeight) * -1;

                // The same clamp is applied horizontally, using width and deviceWidth.
                if(leftMargin > 0) {
                    leftMargin = 0;
                } else if(leftMargin < 0) {
                    if((leftMargin + width) < deviceWidth) {
                        leftMargin = (width - deviceWidth) * -1;
                    }
                }

                // Mirrors originBottomMargin. Width 2000, deviceWidth 1000 and leftMargin -1000
                // give 0.
                int originRightMargin = (width - Math.abs(leftMargin) - deviceWidth) * -1;

                // Width and height are written back unchanged; only the four margins move the
                // view.
                params.width = width;
                params.height = height;
                params.topMargin = topMargin;
                params.bottomMargin = originBottomMargin;
                params.leftMargin = leftMargin;
                params.rightMargin = originRightMargin;
                playerView.setLayoutParams(params);

                // The debug text is written only when mLogTv has been set.
                if(mLogTv != null) {
                    String status = String.format(Locale.KOREA, "pan_degree : %.2f / %.2f", panDegree, (panDegree - mBaseDegreeX) % 360) + "\n";
                    status += String.format(Locale.KOREA, "tilt_degree : %.2f / %.2f", tiltDegree, (tiltDegree - mBaseDegreeY) % 360);
                    status += "\n";
                    status += ("W : " + width + " / H : " + height) + "\n";
                    status += ("Top : " + topMargin + " / Bottom : " + originBottomMargin) + "\n";
                    status += ("Left : " + leftMargin + " / Right : " + originRightMargin) + "\n";
                    status += ("origin w : " + deviceWidth + " / origin h : " + deviceHeight);

                    mLogTv.setText(status);
                }
            }
            break;
            // Shows the raw accelerometer axes and two tilt angles as text.
            case Sensor.TYPE_ACCELEROMETER:
            {
                double accel_x = event.values[0];
                double accel_y = event.values[1];
                double accel_z = event.values[2];

                // atan2 returns radians, which are converted to degrees; equal x and z, for
                // example, give 45.
                double angleXZ = Math.atan2(accel_x, accel_z)*180/Math.PI;
                double angleYZ = Math.atan2(accel_y, accel_z)*180/Math.PI;

                String status = String.format(Locale.KOREA, "accX : %.2f", accel_x) + "\n";
                status += String.format(Locale.KOREA, "accY : %.2f", accel_y) + "\n";
                status += String.format(Locale.KOREA, "accZ : %.2f", accel_z) + "\n";
                status += String.format(Locale.KOREA, "angleXZ : %.2f", angleXZ) + "\n";
                status += String.format(Locale.KOREA, "angleYZ : %.2f", angleYZ);
                mLogTv.setText(status);
            }
            break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
