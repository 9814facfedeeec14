/*
 * Runs a 4D replay screen. onActivityCreated stacks its views into the fragment's root
 * RelativeLayout, in order: the replay view, the title, the camera navigation, a progress bar
 * (live or VOD), and the buttons. It then shows a first-use guide if needed and a loading overlay.
 * Events from the replay view drive the loading overlay, the camera indicator, error toasts, the
 * end-of-VOD view and the bar's time. Bar drags come back through setChangeTime, which moves the
 * bar while the drag lasts and seeks on release. Subclasses override the timing and list hooks.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fensatra.baseball_common.Utils.CLog;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.BBBaseContentsFragment;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BBGifImageView;
import kr.co.solrolio.player.ui.baseballplay.util.BPSharedSet;

/**
 * Base of the 4D replay screens. It builds the replay view with its camera indicator, buttons,
 * progress bar, guide, loading and VOD end views, and turns their events into seeks and camera
 * changes. The live and VOD variants override the time handling.
 */
public abstract class BB4DReplayControllerBase extends BBBaseContentsFragment {
    /**
     * A content change asked for within this time of the last one is dropped.
     */
    private static final long MULTIPLE_TOUCH_INTERVAL_MS = 1000;
    /**
     * A horizontal drag of this many pixels turns the camera by one step.
     */
    private static final int CAMERA_SWIPE_STEP_PX = 30;

    /**
     * Created in onActivityCreated; the lifecycle methods that use it assume that step has already
     * run.
     */
    protected BB4DReplayView fdReplayView;
    protected BB4DReplayButtonView fdReplayButtonView;
    protected BB4DReplayProgressView fdReplayProgressView;
    private BB4DReplayNavigationView fdReplayNavigationView;
    /**
     * Set by onStop and cleared by onStart, so appForeground is only called after a real stop.
     */
    protected boolean isAppBackground = false;

    private RelativeLayout controllerLayout;
    private RelativeLayout loadingLayout;
    private BB4DReplayVODEndView vodEndView;
    private BB4DReplayGuideView guideView;
    /**
     * The elapsedRealtime of the last accepted change. Starting at 0, the first call passes
     * whenever the clock reads at least 1000 ms.
     */
    private long lastTouchTime = 0;
    /**
     * The X position where the current camera step began; it is reset after every step.
     */
    private float swipeStartX = 0;
    /**
     * True between pressing the bar and letting it go, so played-time updates do not fight the
     * drag.
     */
    private boolean isSeekingProgress = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment machinery attaches the view.
        return inflater.inflate(R.layout.bb_fragment_5g_4dreplay, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The layout's root must be a RelativeLayout, because every overlay below is added to it
        // with RelativeLayout rules.
        controllerLayout = (RelativeLayout) getView();
        // The activity hands the base code on under this key for every mode but the sink view.
        String baseCD = (String) getArguments().getSerializable("playerSinkViewSubIndexKey");

        // Adding at index 0 puts the replay view beneath everything added later.
        fdReplayView = new BB4DReplayView(getActivity(), localVideoData, baseCD, fdReplayViewListener);
        controllerLayout.addView(fdReplayView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        fdReplayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dragging sideways turns the camera one step for every CAMERA_SWIPE_STEP_PX.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A press sets the point from which the next step is measured.
                    swipeStartX = event.getX();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float dx = event.getX() - swipeStartX;
                    if (Math.abs(dx) >= CAMERA_SWIPE_STEP_PX) {
                        // For example, dragging from x=100 to x=135 gives dx=35, which is at least
                        // 30, so the camera moves +1 and the start becomes 135. Moving back to 100
                        // gives −35, so the camera moves −1. One large jump in a single event
                        // still moves only one step.
                        fdReplayView.changeChannel(dx > 0 ? 1 : -1);
                        swipeStartX = event.getX();
                    }
                }
                // Consuming every event, including ACTION_DOWN, is what keeps the MOVE events
                // coming to this listener.
                return true;
            }
        });

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // topTitleView comes from the base class; it is added after the replay view, so it draws
        // on top.
        controllerLayout.addView(topTitleView, titleParams);

        fdReplayNavigationView = new BB4DReplayNavigationView(getActivity());
        RelativeLayout.LayoutParams navigationParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        navigationParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        controllerLayout.addView(fdReplayNavigationView, navigationParams);

        // The progress bar is the live one for live content.
        RelativeLayout bottomLayout = getView().findViewById(R.id.bb_4d_controller_bottom_layout);
        // A null localVideoData gets the VOD bar.
        if (localVideoData != null && localVideoData.isLive()) {
            fdReplayProgressView = new BB4DReplayLiveProgressView(getActivity());
        } else {
            fdReplayProgressView = new BB4DReplayProgressView(getActivity());
        }
        // The bar needs an id before buttonParams can place the buttons ABOVE it.
        fdReplayProgressView.setId(View.generateViewId());
        fdReplayProgressView.setProgressListener(progressListener);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.addView(fdReplayProgressView, progressParams);

        fdReplayButtonView = new BB4DReplayButtonView(getActivity(), new BB4DReplayButtonView.BB4DReplayButtonListener() {
            @Override
            public void onClickHighlights() {
                showListView();
            }

            @Override
            public void onClickCameraChangeAuto(boolean isAuto) {
                fdReplayView.setCameraMoveAuto(isAuto);
            }
        });
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ABOVE, fdReplayProgressView.getId());
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomLayout.addView(fdReplayButtonView, buttonParams);

        // A missing key reads as "N", so a first run shows the full guide, and closing that guide
        // shows the progress guide. If only the 4D flag is "Y", just the progress guide appears.
        // This class only reads these flags.
        if (!"Y".equals(BPSharedSet.getInstance(getActivity()).getShared(BPSharedSet.SharedKey.IS_FIRST_4D_VIEW, "N"))) {
            showGuideView();
        } else if (!"Y".equals(BPSharedSet.getInstance(getActivity()).getShared(BPSharedSet.SharedKey.IS_FIRST_4D_PROGRESS, "N"))) {
            fdReplayProgressView.showGuideView(true);
        }

        // The overlay stays until the replay view reports onPlay, onBufferingDone, onResyncEnd or
        // onError.
        showLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isAppBackground) {
            isAppBackground = false;
            fdReplayView.appForeground();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isAppBackground = true;
        // Pauses the replay work while the screen is hidden; onStart undoes it.
        fdReplayView.appBackground();
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that comes before onActivityCreated built the view.
        if (fdReplayView != null) {
            fdReplayView.destroyView();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        onCloseFragment();
    }

    @Override
    public void changeNetwork() {
        fdReplayView.reconnection();
    }

    /**
     * Plays |playerInfo| in this screen in place of the current content.
     */
    @Override
    public void changeVODContents(BPPlayerInfo playerInfo) {
        // The field and title change first; the end view is removed and loading is shown before
        // the new content starts, so the old end screen cannot cover the new video.
        localVideoData = playerInfo;
        topTitleView.changeTitle(playerInfo.getContentName());
        hideVodEndView();
        showLoading();
        fdReplayView.setLocalVideoInfo(playerInfo);
    }

    /**
     * Empty here; the variant with a highlight list shows it.
     */
    protected void showListView() {}

    /**
     * Empty here; only live content goes back to the live point.
     */
    protected void restartPlayLive() {}

    /**
     * Called with the content length once it is known.
     */
    protected void startPlayer(final long duration) {
        // Posted to the main looper so the bar is touched only on the UI thread, whichever thread
        // reports the length.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fdReplayProgressView.setTotalTime(duration);
            }
        });
    }

    /**
     * Called for every played position (ms), with its frame and sync time.
     */
    protected void setChangePlayTime(long currentTime, int frame, String nowDateTime) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // While the bar is dragged it shows the dragged time, not the played one.
                if (!isSeekingProgress) {
                    // A bar being dragged keeps showing the dragged time.
                    fdReplayProgressView.changePlayTime(currentTime);
                }
            }
        });
    }

    /**
     * |percent| is the bar position 0–100; the video seeks there when the bar is let go.
     */
    protected void setChangeTime(int percent, boolean isDown, boolean isUp) {
        // For example, percent 25 with a total of 120000 ms gives 0.25 × 120000 = 30000 ms.
        long time = (long) ((percent / (float) 100) * fdReplayView.getTotalTime());

        fdReplayProgressView.setSeekingCurrentTime(time);
        // A press records where the drag began and blocks played-time updates.
        if (isDown) {
            isSeekingProgress = true;
            fdReplayProgressView.setSeekingStartTime(time);
        }
        // The bar shows the dragged time on every call, including the press and the release.
        fdReplayProgressView.changePlayTime(time);

        // Only the release seeks the video and starts it; presses and moves just update the bar.
        if (isUp) {
            isSeekingProgress = false;
            fdReplayView.seek(time);
            fdReplayView.videoViewManagerStart();
        }
    }

    /**
     * The VOD bar has no fine control; a position outside the bar counts as its end.
     */
    protected void setChangeTimeFineControl(int percent, boolean isDown, boolean isUp) {
        // Clamps into the bar: −5 becomes 0 and 130 becomes 100. The result then goes through the
        // normal setChangeTime path.
        setChangeTime(Math.max(0, Math.min(100, percent)), isDown, isUp);
    }

    /**
     * The VOD ended: the replay view is offered.
     */
    protected void endPlayer() {
        // Runs on the UI thread because the replay view reports the end through its listener.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // Built once and reused. It is added only when detached, since adding a view that
                // already has a parent throws.
                if (vodEndView == null) {
                    vodEndView = new BB4DReplayVODEndView(getActivity(), new BB4DReplayVODEndView.BBVODEndListener() {
                        @Override
                        public void onReplay() {
                            hideVodEndView();
                            // Removes the end view, then restarts the content from the replay
                            // view.
                            fdReplayView.videoManagerRestart();
                        }
                    });
                }
                if (vodEndView.getParent() == null) {
                    controllerLayout.addView(vodEndView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }
                // Brought to the front so it lies above the loading overlay and the guide.
                vodEndView.bringToFront();
            }
        });
    }

    /**
     * True when no content change was asked for within MULTIPLE_TOUCH_INTERVAL_MS.
     */
    protected boolean preventMultipleTouch() {
        // elapsedRealtime keeps counting regardless of wall-clock changes. For example, calls at
        // 5000, 5600 and 6000 ms return true, false and true. A rejected call leaves lastTouchTime
        // unchanged.
        long now = SystemClock.elapsedRealtime();
        if (now - lastTouchTime < MULTIPLE_TOUCH_INTERVAL_MS) {
            return false;
        }
        lastTouchTime = now;
        return true;
    }

    /**
     * Can be called from any thread; the work is posted to the UI thread.
     */
    protected void showLoading() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built once, with a centred animated loading image, and reused afterwards.
                if (loadingLayout == null) {
                    loadingLayout = new RelativeLayout(getActivity());
                    BBGifImageView loadingView = new BBGifImageView(getActivity());
                    RelativeLayout.LayoutParams loadingViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    loadingViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    loadingLayout.addView(loadingView, loadingViewParams);
                    loadingView.setLoadingResource(R.drawable.bb_loading_animation2);
                }
                // The parent check makes repeated calls safe, since a view that already has a
                // parent cannot be added again.
                if (loadingLayout.getParent() == null) {
                    controllerLayout.addView(loadingLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }
                // Raised each time so the overlay covers any view added after it.
                loadingLayout.bringToFront();
            }
        });
    }

    private void hideLoading() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Doing nothing when the overlay is already detached makes repeated hide calls
                // harmless.
                if (loadingLayout != null && loadingLayout.getParent() != null) {
                    controllerLayout.removeView(loadingLayout);
                }
            }
        });
    }

    private void hideVodEndView() {
        // Runs on the caller's thread, unlike the loading helpers.
        if (vodEndView != null && vodEndView.getParent() != null) {
            controllerLayout.removeView(vodEndView);
        }
    }

    private void showGuideView() {
        // Closing the guide removes it, drops the reference and moves on to the progress-bar
        // guide.
        guideView = new BB4DReplayGuideView(getActivity(), new BB4DReplayGuideView.BB4DReplayGuideViewListener() {
            @Override
            public void onCloseView() {
                controllerLayout.removeView(guideView);
                guideView = null;
                fdReplayProgressView.showGuideView(true);
            }
        });
        controllerLayout.addView(guideView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Maps replay view events onto this screen. Buffering and resync show the overlay; playing,
     * buffering done and resync done hide it. Play time and the total length go to the bar, and
     * the end of a VOD shows the end view.
     */
    private final BB4DReplayView.BB4DReplayViewListener fdReplayViewListener = new BB4DReplayView.BB4DReplayViewListener() {
        @Override
        public void onStart() {
            CLog.d("[FDReplay] onStart");
        }

        @Override
        public void onBuffering() {
            showLoading();
        }

        @Override
        public void onBufferingDone() {
            hideLoading();
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // Hides the overlay and shows the message with its code, in the form "message (code)".
            CLog.e("[FDReplay] onError : " + errorCode + " / " + errorMsg);
            hideLoading();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), errorMsg + " (" + errorCode + ")", Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onChangeCamera(int channelNum) {
            // Moves the camera indicator to the camera the view reports.
            fdReplayNavigationView.changeCamera(channelNum);
        }

        @Override
        public void onPlay() {
            hideLoading();
        }

        @Override
        public void onEndPlayingVOD() {
            endPlayer();
        }

        @Override
        public void onChangePlayTime(long currentTime, int frame, String extinfo) {
            setChangePlayTime(currentTime, frame, extinfo);
        }

        @Override
        public void vodTotalTime(int msec) {
            // The int milliseconds widen to the long that startPlayer takes.
            startPlayer(msec);
        }

        @Override
        public void onResyncStart() {
            showLoading();
        }

        @Override
        public void onResyncEnd() {
            hideLoading();
        }
    };

    /**
     * Converts bar callbacks into setChangeTime flags: start passes isDown, end passes isUp, and a
     * move passes neither. The fine-control variants go through the clamping path.
     */
    private final BB4DReplayProgressView.BB4DReplayProgressListener progressListener = new BB4DReplayProgressView.BB4DReplayProgressListener() {
        @Override
        public void onChangePosition(int position) {
            setChangeTime(position, false, false);
        }

        @Override
        public void onChangePositionStart(int position) {
            setChangeTime(position, true, false);
        }

        @Override
        public void onChangePositionEnd(int position) {
            setChangeTime(position, false, true);
        }

        @Override
        public void onChangeFineControlPosition(int position) {
            setChangeTimeFineControl(position, false, false);
        }

        @Override
        public void onChangeFineControlPositionStart(int position) {
            setChangeTimeFineControl(position, true, false);
        }

        @Override
        public void onChangeFineControlPositionEnd(int position) {
            setChangeTimeFineControl(position, false, true);
        }

        @Override
        public void onChangePlayState(boolean isPlay) {
            // The bar's play/pause state is passed straight to the replay view.
            if (isPlay) {
                fdReplayView.videoViewManagerStart();
            } else {
                fdReplayView.videoViewManagerPause();
            }
        }
    };
}
