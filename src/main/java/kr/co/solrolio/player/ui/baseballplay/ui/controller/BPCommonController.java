/*
 * Shared base for the player's on-screen controllers. It owns the controller layout, routes its
 * touches through a gesture detector to subclass hooks, and shows or hides the controls with a
 * three-second auto-hide timer. Player callbacks arrive through changePlayerState and the
 * CudoPlayerControllerUICallback methods, which toggle a loading overlay, send timing logs in four
 * player modes, report errors and show buffering popups. Lifecycle changes set
 * playerActivityState, which STATE_PLAY returns to alive and which decides whether error toasts
 * appear. Subclasses add widgets with addController or addButton, pin them to parent edges through
 * a ConstraintSet, and override the empty hooks they need.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintSet;

import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.Utils.BBPopupUtil;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.server.serverdata.HMS.HmsBodyStatusLogs;
import com.fensatra.baseball_common.service.HMSManager;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;

import cudo.msg;
import cudo.state;

import java.util.ArrayList;

import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerControllerUICallback;
import kr.co.solrolio.player.playerfunctionmanager.function.playermsg.pf_error_proc;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BBGifImageView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.BBFoldableLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.multiview.BPCH5MultiViewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.multiview.BPMultiviewController;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPBaseControllerLayout;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

/**
 * 
 * 플레이어 컨트롤러 공통 처리 부분
 * 컨트롤러와 관련된 액션에 추상 메소드 및 상세 구현을 제공 한다.
 *
 */
public abstract class BPCommonController implements CudoPlayerControllerUICallback {
    /**
     * Cast to Activity for UI-thread posting, navigation and the loading overlay, and to
     * AppCompatActivity for the buffering popup, so it must be an activity of that kind.
     */
    protected Context mContext;
    /**
     * Parent of every widget, button and loading overlay this class adds; the constructor sets its
     * touch listener.
     */
    protected BPBaseControllerLayout controllerLayout;
    /**
     * setControlViewVisible and the logging branches of changePlayerState call it without a null
     * check, so it must be set before the controls change visibility or those player states
     * arrive.
     */
    protected CommonControllerListener controllerListener;
    /**
     * Holds the list passed to the constructor by reference.
     */
    protected ArrayList<BPPlayerInfo> playInfoList;
    public PlayerInterface.PLAYER_MODE playerMode;

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds the controller, and the auto-hide runnable runs on that thread.
     */
    private Handler controlViewHandler = new Handler();
    /**
     * In the shown code it changes only through setControlViewVisible, which tells the listener
     * about each change.
     */
    protected boolean isControlViewVisible = false;
    /**
     * Time of the last accepted tap from SystemClock.elapsedRealtime; only preventMultipleTouch
     * moves it, and only when a tap passes.
     */
    private long mLastClickTime = 0;
    /**
     * onBuffering and the STATE_ERROR branch of changePlayerState dereference it without a check,
     * so it must be set before those callbacks arrive.
     */
    protected BPPlayerInfo mPlayerInfo;

    protected CudoPlayerController.PlayerQuality quality = CudoPlayerController.PlayerQuality.PLAYER_QUALITY_AUTO;

    private GestureDetector gestureDetector;
    /**
     * Returned by canChangeorientation; false until a subclass sets it.
     */
    protected boolean canChangeOrientation = false;
    /**
     * Starts alive; changeActivityLifeCycle moves it to stop or start, and STATE_PLAY returns it
     * to alive. Error toasts appear only while it is alive.
     */
    protected BPUtils.PLAYER_ACTIVITY_STATE playerActivityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;
    /**
     * Wall-clock millis of the last STATE_PREPARE in one of the four logged modes;
     * STATE_VRENDER_START measures time to first frame from it.
     */
    long playerTimeCheck = 0;
    /**
     * Wall-clock millis of the last STATE_BUFFERING; STATE_BUFFERING_DONE measures the stall
     * length from it.
     */
    long playerBufferingTimeCheck = 0;
    /**
     * While true, showControlView returns at once, so both visibility and the auto-hide timer stay
     * as they were.
     */
    protected boolean showControllerLock;

    /**
     * Only one buffering popup is tracked; onBuffering dismisses the old one before it shows a new
     * one.
     */
    private BaseballCommonDialog popup;

    /**
     * Posted by startControlViewTimer and removed by stopControlViewTimer, so each new show
     * restarts the three-second count.
     */
    private Runnable controlViewHideRunnable = new Runnable() {
        @Override
        public void run() { // 3초가 도달하면 컨트롤러를 숨긴다.
            showControlView(false);
        }
    };

    /**
     * Allows one ECP error toast per playback attempt: set when a toast is shown, and cleared by
     * the constructor, STATE_PREPARE and STATE_PLAY.
     */
    private boolean isShowErrorToastPopup = false;

    /**
     * Static, so every controller instance shares this flag; showLoading sets it and the loading
     * handler clears it.
     */
    public static boolean isShowLoading = false;

    /**
     * 컨트롤러 공통 인터페이스
     * 컨트롤러 와 관련된 상태, 액션에 대한 리스너
     *
     */
    public interface CommonControllerListener {
        /**
         * 멀티 뷰, 이전 플레이 리스트 정보 <b> 플레이 하고 있던 스트림 url </b>로 플레이를 해야 하기때문에
         * <br>
         * {@link PlayerInterface} 내부에 가지고 있는 플레이어 리스트를 업데이트한다.
         */
        void onChangePlayInfos(ArrayList<BPPlayerInfo> playInfos);

        /**
         * 해당 뷰의 플레이 정보를 가지고 있는 {@link BPPlayerView} 객체를 반환 한다.
         * @param viewNum List 상 의 index 이며 0 ~ n 까지 가진다.
         * 1개일 경우 0만 리턴할 수 있는 경우가 있다.
         */
        BPPlayerView getPlayerView(int viewNum);

        /**
         * 외부에서 처리해야 하는 스톱과 ,
         * 상황에 따른 스톱을 분리하여, 사용자에 의해 스톱하는 경우 자동 재생 하면 안된다.
         * @return boolean 현재 사용자에 의해 스톱했는지 여부
         */
        boolean isUserStop();

        /**
         * 현재 재생 시간을 반환 한다.
         */
        int getCurrentTime();

        /**
         * 전체 재생시간을 반환한다.
         */
        int getTotalTime();

        void onStartPlayer();

        void onPopupPlayer();

        void onStopPlayer();

        /**
         * 컨트롤러의 출력 상태가 변경되었음을 알린다.
         */
        void onControllerVisibleChanged();

        void onTimemachine(boolean isTimemachine, String contentId, String url1, String url2, String url3, String ipv6Url1, String ipv6Url2, String ipv6Url3, int playTime);

        /**
         * 뮤트 시점을 알린다.
         */
        void onChangeMute(boolean mute);

        /**
         * 위젯 사이즈 변경 시에 변경 된 타입을 전달
         * @param type 0->세로, 1->가로
         */
        void onChangePlayerSizeType(int type);

        /**
         * 비디오 재생 준비 완료시 발생한다.
         * Seek 요청 후 내부 View 처리를 제어한다.
         */
        boolean onPlayerCueIn();

        /**
         * SEEK 에 대한 요청 시 내부 View 처리를 제어한다.
         */
        boolean onPlayerCueOut();

        /**
         * 전면 광고 PREPARE 시점을 알린다.
         */
        boolean onPlayerPrepareCueIn();

        /**
         * 전면 광고  COMPLETE 시점을 알린다.
         */
        boolean onPlayerPrepareCueOut();

        /**
         * 해당 시간 만큼 SEEK 수행
         * @param time ( duration 적용한 SEEK 할 시간 )
         */
        int onSeekPlayer(int time);

        /**
         * 일시정지 액션이 호출됨을 알림
         */
        int onPausePlayer();

        /**
         * 재생 액션이 호출됨을 알림
         */
        int onResumePlayer();

        /**
         * Zapping List 클릭 액션
         */
        void onZapping(BPPlayerInfo playInfo);

        /**
         * 최소화 모드 전환
         */
        void onCollapse();

        /**
         * 최대화 모드 전환
         */
        void onExpand();

        /**
         * 백그라운드로 전환됨을 알린다.
         */
        void onAppBackground();

        /**
         * 포그라운드로 전환됨을 알린다.
         */
        void onAppForeground();

        /**
         * 웹의 STOP 상태임 알린다.
         */
        boolean isWebStop();

        /**
         * 현재 플레이어의 thumbnail view 활성화 시점을 알린다.
         */
        void onChangeBackgroundImage(boolean active);

        /**
         * 현재 플레이어의 상태를 반환 한다.
         * @return 플레이어 상태
         */
        BPPlayerView.PlayerState getPlayerState();
    }

    /**
     * 기본출력 될 뷰 (Layout) 과 , 플레이 정보를 가진 List 와 컨트롤러 이벤트 처리 리스너를 주입한다.
     */
    public BPCommonController(Context context, BPBaseControllerLayout controllerLayout, ArrayList<BPPlayerInfo> playInfos, PlayerInterface.PLAYER_MODE playerMode, CommonControllerListener listener) {
        isShowErrorToastPopup = false;
        this.mContext = context;
        this.controllerListener = listener;
        this.controllerLayout = controllerLayout;
        this.playerMode = playerMode;
        // playerTouchListener and controllerGestureListener are field initializers, which run
        // before this constructor body, so both are already non-null here.
        controllerLayout.setOnTouchListener(playerTouchListener);
        playInfoList = playInfos;

        // The detector receives every event the touch listener sees and calls back into
        // controllerGestureListener.
        gestureDetector = new GestureDetector(context, controllerGestureListener);

        showControllerLock = false;

        // Registers this controller as the UI callback of the first player view only, so buffering
        // callbacks from that view reach onBuffering and onBufferingDone.
        if(listener != null) {
            BPPlayerView playerView = listener.getPlayerView(0);
            if(playerView != null) {
                playerView.setUiCallback(this);
            }
        }
    }

    /**
     * 컨트롤러가 디텍트하는 영역에 대하여 <br>
     * 틀래스 내부 {@link #gestureDetector} 에서 제어한다.    <br>
     * 상세한 구현 부분은 {@link #onTouchEvent(MotionEvent, MotionEvent, int)} 에서 추가로 구현해야 하는 로직만 작성한다.
     */
    private GestureDetector.SimpleOnGestureListener controllerGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            CLog.d("commoncontroller // touch test [onSingleTapUp] : " + isControlViewVisible );
            // The subclass hook runs before the toggle, so it still sees isControlViewVisible as
            // it was before the tap.
            onGestureSingleTapUp(e);
            // Each single tap flips the controls; showing them also starts a fresh three-second
            // auto-hide.
            showControlView(!isControlViewVisible);

            // In dual-screen mode the main activity is also told that the main screen was touched.
            if (DualManager.getInstance().isEnableDual()) {
                if (DualManager.getInstance().getMainActivityInterface() != null) {
                    DualManager.getInstance().getMainActivityInterface().onMainTouched();
                }
            }

            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // While a zoom gesture is in progress, scrolls are consumed and not forwarded to
            // onTouchEvent, so subclasses do not treat the pinch as a drag.
            if(getStateIsZooming()) {
                return true;
            }
            CLog.d("commoncontroller // touch test [onScroll] : " );

            // Only move events are forwarded, with the gesture's down event as e1, so subclasses
            // can measure drag distance from where the gesture started.
            if (e2.getAction() == MotionEvent.ACTION_MOVE) {
                onTouchEvent(e1,e2, MotionEvent.ACTION_MOVE);
                return true;
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            CLog.d("commoncontroller // touch test [onDown] : " );

            // Returning true makes the detector report the down event as consumed, so the touch
            // listener claims the gesture and the layout keeps receiving its move and up events.
            onTouchEvent(e, e, MotionEvent.ACTION_DOWN);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // When the layout is zoomed in, flings are reported as unhandled and subclasses never
            // see them.
            if (getStateIsZoomedIn()) {
                return false;
            }

            // A subclass that handles the fling ends it here; otherwise the default listener
            // result is returned.
            if (onGestureFling(e1, e2, velocityX, velocityY)) {
                return true;
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    /**
     * 컨트롤러 레이아웃의 터치 이벤트를 하위 컨트롤러와 {@link #gestureDetector} 로 전달한다.
     */
    private View.OnTouchListener playerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Subclasses see the raw event first, before the detector interprets it.
            touchEvent(event);
            CLog.d("commoncontroller // touch test [onTouch "+event.getAction()+"] : " );

            // The gesture listener has no plain release callback, so ACTION_UP is passed to
            // onTouchEvent here, before the detector processes the same event.
            if(event.getAction() == MotionEvent.ACTION_UP) {
                CLog.d("commoncontroller // touch test [onTouch MotionEvent.ACTION_UP] : " );

                onTouchEvent(event, event, MotionEvent.ACTION_UP);
            }
            // The detector's result becomes the listener's result; because onDown returns true, a
            // gesture that starts on the layout is claimed by it.
            return gestureDetector.onTouchEvent(event);
        }
    };

    /**
     * [하위 상속]
     * 컨트롤러 레이아웃에서 발생한 터치 이벤트를 전달받는 메소드
     */
    protected abstract void touchEvent(MotionEvent event);

    /**
     * [하위 상속]
     * SingleTapUp 이벤트에서 컨트롤러 show, hide 는 공통으로 처리하고,
     * 하위 컨트롤러에서 추가로 제어해야 하는 요소를 이 메소드에서 처리한다.
     */
    protected void onGestureSingleTapUp(MotionEvent e) {

    }

    /**
     * Receives ACTION_DOWN from onDown and ACTION_UP from the touch listener, each with the same
     * event in both arguments, and ACTION_MOVE from onScroll, with e1 as the gesture's down event.
     */
    protected abstract void onTouchEvent(MotionEvent e1, MotionEvent e2, int action);

    /**
     * [하위 상속]
     * FLING 이벤트를 하위 컨트롤러에서 처리한 경우 true 를 반환한다.
     */
    protected boolean onGestureFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // By default the fling is reported as unhandled, so the detector's default result is used.
        return false;
    }

    /**
     * [하위 상속]
     * 현재 {@link #controllerLayout} 이 줌 동작 중인지에 대한 상태를 반환 하는 메소드
     */
    protected abstract boolean getStateIsZooming();

    /**
     * [하위 상속]
     * {@link #controllerLayout} 에 ZoomIn 되어있는지 에 대한 상태를 반환 하는 메소드
     */
    protected abstract boolean getStateIsZoomedIn();

    /**
     * 컨트롤러 전체가 아닌 하위 자식 요소의 출력을 제어하는 메소드로, 디폴트로 true를 반환하며
     * 각 하위 컨트롤러에서 별도로 구현한다. caller 는 {@link #showControlView(boolean)} 이다.
     */
    protected boolean setChildViewVisibility(int isShow) {
        // Receives View.VISIBLE or View.INVISIBLE from showControlView, which ignores the return
        // value.
        return true;
    }

    public boolean canChangeorientation() {
        return canChangeOrientation;
    }

    /**
     * 컨트롤러 출력 상태를 변경하고, 변경된 경우 리스너에 알린다.
     */
    protected void setControlViewVisible(boolean isVisible) {
        CLog.d("setControlViewVisible : " + isVisible);
        // Only a real change is stored and announced, so repeated calls with the same value, such
        // as the one inside stopControlViewTimer, do not notify the listener again.
        if(isControlViewVisible != isVisible) {
            isControlViewVisible = isVisible ;
            controllerListener.onControllerVisibleChanged();
        }
    }

    /**
     * 컨트롤러를 보이거나 투명하게 하고, 보여질 때 3초 뒤에 자동으로 사라지도록 함
     * @param showControlView
     */
    public void showControlView(boolean showControlView) {
        // A locked controller ignores every request, including the auto-hide runnable, so the
        // controls stay as they were when the lock was set.
        if(showControllerLock) return;

        setControlViewVisible(showControlView);

        // Any pending hide is cancelled first, so a hide is not undone later and each show waits a
        // fresh three seconds. Example: shown at 0 ms and shown again at 2000 ms, the controls
        // hide at 5000 ms, not 3000 ms.
        stopControlViewTimer(isControlViewVisible);
        if (showControlView) {
            setChildViewVisibility(View.VISIBLE);
            startControlViewTimer(isControlViewVisible);
        } else {
            setChildViewVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the info that the logging, error and popup paths read; this class never assigns it
     * itself.
     */
    public BPPlayerInfo getNowPlayInfo() {
        return mPlayerInfo;
    }

    /**
     * Passes the visibility through setControlViewVisible before it removes the pending hide;
     * called with the current value, that step changes nothing.
     */
    protected void stopControlViewTimer(boolean isControlViewVisible) {
        setControlViewVisible(isControlViewVisible);
        controlViewHandler.removeCallbacks(controlViewHideRunnable);
    }

    protected void startControlViewTimer(boolean isControlViewVisible) {
        stopControlViewTimer(isControlViewVisible);
        // Delay in milliseconds; when it ends, the runnable calls showControlView(false) on the
        // handler's thread.
        controlViewHandler.postDelayed(controlViewHideRunnable, 3000);
    }

    /**
     * Returns true when the tap may proceed. A call within 500 ms of the last accepted one returns
     * false and leaves the timestamp alone. Example: taps at 10000, 10300 and 10600 ms give true,
     * false, true, since 10300-10000 is 300 and 10600-10000 is 600.
     */
    protected boolean preventMultipleTouch() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    protected void addController(BPBaseControllerView view, int[] align, BPBaseControllerView.ControllerEventListener listener) {
        // These three widget types go in at index 0, below the other children in drawing order, so
        // later buttons and overlays draw above them; other views are appended on top.
        if(view instanceof BPMultiviewController   ||
                view instanceof BPCH5MultiViewController ||
                view instanceof BBFoldableLiveBottomController) {
            controllerLayout.addView(view,0);
        }
        else {
            controllerLayout.addView(view);
        }
        if(listener != null) {
            view.setEventListener(listener);
        }
        // The set is cloned after the view is added, so it already contains the new view, and only
        // the sides listed in align are connected.
        ConstraintSet set = new ConstraintSet();
        set.clone(controllerLayout);
        if (align != null) {
            for(int i=0; i<align.length; i++){
                // Negative entries are skipped, and each recognised side pins the same side of the
                // view to the parent. Example: {ConstraintSet.BOTTOM, -1, ConstraintSet.START}
                // anchors the view to the parent's bottom and start edges.
                if(align[i] > -1) {
                    if (align[i] == ConstraintSet.BOTTOM) {
                        set.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    } else if (align[i] == ConstraintSet.TOP) {
                        set.connect(view.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    } else if (align[i] == ConstraintSet.START) {
                        set.connect(view.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    } else if (align[i] == ConstraintSet.END) {
                        set.connect(view.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    } else if (align[i] == ConstraintSet.RIGHT) {
                        set.connect(view.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                    } else if (align[i] == ConstraintSet.LEFT) {
                        set.connect(view.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                    }
                }
            }
        }
        // The whole cloned set is applied, so the children already in the layout keep their
        // constraints.
        set.applyTo(controllerLayout);
    }

    /**
     * Works like the widget overload, but it always appends the view on top and sets no event
     * listener.
     */
    protected void addController(View view, int[] align) {
        controllerLayout.addView(view);
        ConstraintSet set = new ConstraintSet();
        set.clone(controllerLayout);
        if (align != null) {
            for(int i=0; i<align.length; i++){
                if(align[i] > -1) {
                    if (align[i] == ConstraintSet.BOTTOM) {
                        set.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    } else if (align[i] == ConstraintSet.TOP) {
                        set.connect(view.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    } else if (align[i] == ConstraintSet.START) {
                        set.connect(view.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    } else if (align[i] == ConstraintSet.END) {
                        set.connect(view.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    } else if (align[i] == ConstraintSet.RIGHT) {
                        set.connect(view.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                    } else if (align[i] == ConstraintSet.LEFT) {
                        set.connect(view.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                    }
                }
            }
        }
        set.applyTo(controllerLayout);
    }

    protected View addButton(int resId, int[] align, View.OnClickListener listener) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then attached to the controller layout as its last child.
        View view = layoutInflater.inflate(resId, null);
        controllerLayout.addView(view);
        ConstraintSet set = new ConstraintSet();
        set.clone(controllerLayout);
        if (align != null) {
            for(int i=0; i<align.length; i++){
                // There is no -1 check here, but -1 matches none of the side constants, so such an
                // entry is ignored just the same.
                if (align[i] == ConstraintSet.BOTTOM) {
                    set.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                } else if (align[i] == ConstraintSet.TOP) {
                    set.connect(view.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                } else if (align[i] == ConstraintSet.START) {
                    set.connect(view.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                } else if (align[i] == ConstraintSet.END) {
                    set.connect(view.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                } else if (align[i] == ConstraintSet.RIGHT) {
                    set.connect(view.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                } else if (align[i] == ConstraintSet.LEFT) {
                    set.connect(view.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                }
            }
        }
        set.applyTo(controllerLayout);

        // A null listener leaves the inflated view without a click listener.
        if(listener != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    /**
     * Searches the controller layout's hierarchy by view id and returns null when no view has that
     * id.
     */
    protected View getChidView(int id) {
        return controllerLayout.findViewById(id);
    }

    /**
     * 주요 정보 플레이 정보 업데이트(변경)
     * 따라서
     * UI 업데이트,
     * 프로그램 업데이트,
     * 채널 정보 업데이트
     * 등 osd 정보를 변경 해야 한다.
     */
    public void changePlayerInfo(BPPlayerInfo playInfo) {

    }

    protected void removeController(View view) {
        controllerLayout.removeView(view);
    }

    /**
     * onPause, onResume 등의 변경이 발생시 재설정이 필요한 의존 요소에 대한 처리
     */
    public void changeActivityLifeCycle(BPUtils.PLAYER_ACTIVITY_STATE state) {
        // The state is stored before the branches, so any state other than stop or start is only
        // recorded.
        playerActivityState = state;
        // Moving to stop tells the host that the app went to the background.
        if(playerActivityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP) {
            if(controllerListener != null) {
                controllerListener.onAppBackground();
            }
        }
        else if(playerActivityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_START) {
            // Without a listener the player state defaults to idle and isWebStop to false, so the
            // resume then depends only on isNotAutoStart.
            BPPlayerView.PlayerState playerState = BPPlayerView.PlayerState.PLAYER_STATE_IDLE;
            if(controllerListener != null) {
                playerState = controllerListener.getPlayerState();
            }
            CLog.d("changeActivityLifeCycle onResumeEvent : playerState ["+playerState+"]");
            boolean isWebStop = false;
            if(controllerListener != null) {
                isWebStop = controllerListener.isWebStop();
            }
            // The resume is skipped when playback has ended, the web side stopped it, or the
            // subclass forbids auto start, and the state goes straight back to alive. Otherwise it
            // stays at start until STATE_PLAY sets it to alive, and error toasts are held back in
            // the meantime.
            if(playerState == BPPlayerView.PlayerState.PLAYER_STATE_END || isWebStop || isNotAutoStart()) {
                playerActivityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;
            }
            else {
                if(controllerListener != null) {
                    controllerListener.onAppForeground();
                }
            }
        }
    }

    /**
     * Subclasses return true to keep a returning app from restarting playback.
     */
    protected boolean isNotAutoStart() { return false; };

    public abstract void onBackPressedEvent();

    public void setNavigation() {
        BBUIUtils.hideNavigation((Activity) mContext);
    }

    /**
     * 플레이 state 처리 대한 공통 부분
     */
    public void changePlayerState(int code, int msgCode) {
        // True for the mini and full live modes and the mini and full VOD modes; the HMS timing
        // logs below are sent only in these four modes.
        boolean isLivePlay = false;
        if(playerMode != null) {
            if(playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE
                    || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE
                    || playerMode == PlayerInterface.PLAYER_MODE.MINI_VOD
                    || playerMode == PlayerInterface.PLAYER_MODE.FULL_VOD) {
                isLivePlay = true;
            }
        }

        // code is an ordinal of cudo.state, so it must lie inside that enum's range or the array
        // lookup throws.
        state playerState = state.values()[code];
        switch (playerState) {
            default:
                break;

            case STATE_PREPARE:
                // A new attempt may show its own error toast again.
                isShowErrorToastPopup = false;
                showLoading();
                if(isLivePlay){
                    long time = System.currentTimeMillis();
                    // Saved so that STATE_VRENDER_START can report how long the first frame took.
                    playerTimeCheck = time;

                    if(mPlayerInfo != null) {
                        // Extra logging only for the play that started with the app; the flag
                        // stays set until the first rendered frame.
                        if(mPlayerInfo.isPlayWithAppStart()) {
                            long onAppOnCreateTime = HMSManager.getInstance().getAppOnCreateTimeMillis();
                            String elapsedTime ="";
                            long elapsedTimeValue = time - onAppOnCreateTime;
                            // A non-positive difference is logged as an empty string, not as zero
                            // or a negative number.
                            if(elapsedTimeValue > 0) {
                                elapsedTime = String.valueOf(elapsedTimeValue);
                            }
                            StringBuilder strBuilder = new StringBuilder();
                            BPPlayerView playerView = controllerListener.getPlayerView(0);
                            if(playerView != null) {
                                // The first view's three stream URLs are joined with ';', giving
                                // for example "u0;u1;u2"; with no view the field stays empty.
                                strBuilder.append(playerView.getPlayerUrl(0)).append(";").append(playerView.getPlayerUrl(1)).append(";").append(playerView.getPlayerUrl(2));
                            }
                            PlayerInterface.getInstance().sendPlayerHmsStatusLog(HmsBodyStatusLogs.StatusType.STATUS_TYPE_10.toString()
                                    , "152"
                                    , strBuilder.toString()
                                    , HMSManager.getFormattedTime(time), elapsedTime, "", "");
                        }
                    }
                }
                break;

            case STATE_VRENDER_START:
                hideLoading();
                if(isLivePlay){
                    long time = System.currentTimeMillis();
                    if(mPlayerInfo != null) {
                        if(mPlayerInfo.isPlayWithAppStart()) {
                            // Cleared here so that the app-start logs are sent for the first
                            // rendered frame only.
                            mPlayerInfo.setPlayWithAppStart(false);
                            long onAppOnCreateTime = HMSManager.getInstance().getAppOnCreateTimeMillis();
                            String elapsedTime ="";
                            long elapsedTimeValue = time - onAppOnCreateTime;
                            if(elapsedTimeValue > 0) {
                                elapsedTime = String.valueOf(elapsedTimeValue);
                            }

                            PlayerInterface.getInstance().sendPlayerHmsStatusLog(HmsBodyStatusLogs.StatusType.STATUS_TYPE_10.toString()
                                    , "153"
                                    , "", HMSManager.getFormattedTime(time), elapsedTime, "Y","");
                            // When the time from app creation to the first frame is over 6430 ms,
                            // a log file is sent as well.
                            if(elapsedTimeValue > 6430) {
                                HMSManager.getInstance().send_LogFileForCTQ(mContext);
                            }
                        }
                    }
                    StringBuilder strBuilder = new StringBuilder();
                    BPPlayerView playerView = controllerListener.getPlayerView(0);
                    if(playerView != null) {
                        strBuilder.append(playerView.getPlayerUrl(0)).append(";").append(playerView.getPlayerUrl(1)).append(";").append(playerView.getPlayerUrl(2));
                    }
                    String elapsedTime ="";
                    // Time from prepare to first frame. Example: prepare at 1000000 ms and render
                    // at 1002300 ms log "2300".
                    long diffValue = time-playerTimeCheck;
                    if(diffValue > 0) {
                        elapsedTime = String.valueOf(diffValue);
                    }
                    PlayerInterface.getInstance().sendPlayerHmsStatusLog(HmsBodyStatusLogs.StatusType.STATUS_TYPE_20.toString()
                            , "201"
                            , HMSManager.getFormattedTime(playerTimeCheck)
                            , HMSManager.getFormattedTime(time), elapsedTime, strBuilder.toString(),"");
                }
                break;

            case STATE_PLAY:
                isShowErrorToastPopup = false;
                // Reaching play clears the error-toast guard and ends the start state left by
                // changeActivityLifeCycle, so later errors may toast again.
                playerActivityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;
                break;

            case STATE_BUFFERING:
                showLoading();
                if(isLivePlay) {
                    // Start of the stall; STATE_BUFFERING_DONE reads it back.
                    playerBufferingTimeCheck = System.currentTimeMillis();
                    StringBuilder strBuilder = new StringBuilder();
                    String lastChunkLog = "";
                    BPPlayerView playerView = controllerListener.getPlayerView(0);
                    if(playerView != null) {
                        strBuilder.append(playerView.getPlayerUrl(0)).append(";").append(playerView.getPlayerUrl(1)).append(";").append(playerView.getPlayerUrl(2));
                        // The view's last chunk goes in the final log field.
                        lastChunkLog = playerView.getLastChunk();
                    }
                    PlayerInterface.getInstance().sendPlayerHmsStatusLog(HmsBodyStatusLogs.StatusType.STATUS_TYPE_20.toString()
                            , "211"
                            , strBuilder.toString()
                            , HMSManager.getFormattedTime(playerBufferingTimeCheck), "", "", lastChunkLog);

                }
                break;

            case STATE_BUFFERING_DONE:
                hideLoading();
                if(isLivePlay) {
                    String elapsedTime ="";
                    long time = System.currentTimeMillis();
                    // Stall length. Example: buffering at 5000 ms and done at 5750 ms log "750"; a
                    // non-positive gap logs an empty string.
                    long diffValue = time-playerBufferingTimeCheck;
                    if(diffValue > 0) {
                        elapsedTime = String.valueOf(diffValue);
                    }
                    StringBuilder strBuilder = new StringBuilder();
                    String lastChunkLog = "";
                    BPPlayerView playerView = controllerListener.getPlayerView(0);
                    if(playerView != null) {
                        strBuilder.append(playerView.getPlayerUrl(0)).append(";").append(playerView.getPlayerUrl(1)).append(";").append(playerView.getPlayerUrl(2));
                        lastChunkLog = playerView.getLastChunk();
                    }
                    PlayerInterface.getInstance().sendPlayerHmsStatusLog(HmsBodyStatusLogs.StatusType.STATUS_TYPE_20.toString()
                            , "212"
                            , strBuilder.toString()
                            , HMSManager.getFormattedTime(time), elapsedTime, "", lastChunkLog);
                }
                break;

            case STATE_SEEK:
                showLoading();
                break;

            case STATE_SEEK_DONE:
                hideLoading();
                break;

            case STATE_ERROR:
                hideLoading();
                // msgCode is an ordinal of cudo.msg and must be in range; it supplies the detail
                // text, the enum name and the code from pf_error_proc.
                String err_detail_msg = pf_error_proc._get_string(msgCode);
                msg msgVal = msg.values()[msgCode];
                String pcode = pf_error_proc._get_code(msgCode);
                // Error logs are sent in every player mode, not only the four timing-log modes,
                // and they read the URL from mPlayerInfo.
                HMSManager.getInstance().send_errorLogs(mContext, getClass().getName(), mPlayerInfo.getUrl1(), playerState.toString(), msgVal.toString(), err_detail_msg, "12", pcode);

                break;
        }

        CLog.d( "[BPCommonController] code [ " + playerState +" ] / [ " + msgCode +" ]");
    }

    public void onAdEvent_finished() {

    }

    public void changeFoldableFoldingUnFolding() {}

    public void onPhoneStateChanged(String state) {}

    public void onSystemUiVisibilityChange() {}

    /**
     * S펜 이벤트 처리
     */
    public void onSPenEvent(String event) {

    }

    /**
     * setting 에서 플레이어 밝기 처리 및 밝기 슬라이드 처리시 재갱신
     */
    public void onSystemBrightnessChanged(String brightness) {

    }

    /**
     * 볼륨 업/다운 키 조작시 처리
     */
    public void volumeKeyDownMiniPlayer(String keyAction) {

    }

    /**
     * 레거시 팝업 호출시 선행적인 수행을 하는 부분
     * 각 UI 컨트롤러별 로직이 틀릴 수 있으므로 각 UI 컨트롤러에서 구현하도록 함
     */
    public void prepareLegacyPopupPlay() {

    }

    public void onPrepareExpand() {}

    public void onPrepareCollapse() {}

    public void preparePipMode() {}

    public void setBrigtnessSystem()  {}

    /**
     * The buffering popup paths call this with false to leave fast on-air mode; the base version
     * does nothing.
     */
    protected void setIsFastOnair(boolean pIsFastOnair, boolean isKeyEvent) {}

    /**
     * ECP 에러 발생 시 사용자 스톱 상태가 아니고 앱이 활성 상태이면 에러 메시지를 토스트로 한 번 출력한다.
     * @see CudoPlayerControllerUICallback
     */
    public void setECPErrorEvent(String code, String errorMessage) {
        // Without a listener no toast is shown, only the log line.
        if(controllerListener != null) {
            boolean isUserStop = controllerListener.isUserStop();
            CLog.d("BPCommonController STATE STOP TEST : STATE_ERROR / isUserStop : " + isUserStop + " / isShowErrorToastPopup : " + isShowErrorToastPopup + " / playerActivityState : " + playerActivityState);
            // A toast appears only when the user did not stop playback, no toast has been shown
            // for this attempt, and the app is alive.
            if(!isUserStop && !isShowErrorToastPopup &&
                    playerActivityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE) {
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Set when the toast is actually shown on the UI thread; STATE_PREPARE or
                        // STATE_PLAY clears it for the next attempt.
                        isShowErrorToastPopup = true;
                        Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        CLog.d( "[BPCommonController] ECPErrorEvent [ " + code +" ] / " + errorMessage);
    }

    protected void showLoading() {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The overlay is built once and reused until the loading handler clears it; it
                // fills the controller layout.
                if(loadingLayout == null) {
                    loadingLayout = new RelativeLayout(mContext);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    loadingLayout.setLayoutParams(layoutParams);
                }
                // Removing it first lets a second showLoading re-add the same overlay instead of
                // adding a view that already has a parent, which Android rejects.
                controllerLayout.removeView(loadingLayout);
                if(loadingView == null) {
                    loadingView = new BBGifImageView(mContext);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    loadingLayout.addView(loadingView, layoutParams);
                }

                isShowLoading = true;
                // The animation resource is set again on each show.
                loadingView.setLoadingResource(R.drawable.bb_loading_animation2);
                controllerLayout.addView(loadingLayout);
                // Brought to the front so it draws over any controllers added after it.
                loadingLayout.bringToFront();
                loadingLayout.requestDisallowInterceptTouchEvent(true);
                // Consuming every touch blocks the controls underneath while loading is shown.
                loadingLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
            }
        });
    }

    @Override
    public void onBuffering(CPC_POPUP_TYPE type, String msg, String[] btn, boolean[] bCallback) {
        // Popups are shown only for streams flagged as fast on-air; other buffering callbacks are
        // ignored.
        if(!mPlayerInfo.isFastOnair()) {
            return;
        }

        String longTimeBufferingMsg = mContext.getString(R.string.bb_message_long_time_buffering_lte);
        // The Wi-Fi text is used on Wi-Fi and the LTE text on any other network state.
        if(BPUtils.getNetwork(mContext) == BPUtils.NetworkState.NETWORK_STATE_WIFI) {
            longTimeBufferingMsg = mContext.getString(R.string.bb_message_long_time_buffering_wifi);
        }

        // Only the newest popup stays open.
        if(popup != null) {
            popup.dismiss();
            popup = null;
        }
        popup = BBPopupUtil.showPopupBuffering ((AppCompatActivity)mContext,longTimeBufferingMsg, btn,  new BaseballCommonDialog.BaseballCommonDialogListener() {
            @Override
            public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE index, boolean isChecked) {
                dismissPopup();
                // Retry popup: button 2 asks the first player view to handle button index 1 when
                // bCallback[1] allows it, and button 1 leaves fast on-air mode. Exit popup: any
                // button leaves fast on-air mode.
                if(type == CPC_POPUP_TYPE.POPUP_TYPE_BUFFER_RETRY) {
                    if(index == BaseballCommonDialog.BB_POPUP_BUTTON_TYPE.BB_POPUP_BUTTON_TYPE_2) {
                        if(bCallback[1]) {
                            if(controllerListener != null) {
                                BPPlayerView playerView = controllerListener.getPlayerView(0);
                                if(playerView != null) {
                                    playerView.sendEventPopupButton(type, 1);
                                }
                            }
                        }

                    }
                    else if(index == BaseballCommonDialog.BB_POPUP_BUTTON_TYPE.BB_POPUP_BUTTON_TYPE_1) {
                        setIsFastOnair(false, false);
                    }
                }
                else if(type == CPC_POPUP_TYPE.POPUP_TYPE_BUFFER_EXIT) {
                    setIsFastOnair(false, false);
                }
            }
        });

        if(type == CPC_POPUP_TYPE.POPUP_TYPE_BUFFER_EXIT) {
            final BaseballCommonDialog exitPopup = popup;
            // An exit popup closes itself after 3000 ms on the main thread; the identity check
            // skips that step when the popup was already dismissed or replaced by a newer one.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(popup != null && popup == exitPopup) {
                        dismissPopup();
                        setIsFastOnair(false, false);
                    }
                }
            }, 3000);
        }
    }

    @Override
    public void onBufferingDone() {
        // The end of buffering closes any open popup without changing fast on-air mode.
        dismissPopup();
    }

    protected void dismissPopup() {
        if(popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    protected void hideLoading() {
        // Hiding is posted to the UI thread the same way as showLoading, so both run in the
        // order they were called.
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // handleMessage is called directly, not sent, so the hide runs at once inside this
                // UI-thread runnable rather than through the message queue.
                Message msg = loadingViewHandler.obtainMessage();
                loadingViewHandler.handleMessage(msg);
            }
        });
    }
    /**
     * Created with the no-argument constructor, so it binds to the looper of the constructing
     * thread; in the shown code only hideLoading calls it.
     */
    final Handler loadingViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cleared even when no overlay exists.
                    isShowLoading = false;

                    if(loadingLayout == null) {
                        return;
                    }

                    // Only the visibility flag is set to hidden and the listener told; child views
                    // and the auto-hide timer are left as they are.
                    setControlViewVisible(false);

                    controllerLayout.removeView(loadingLayout);

                    // Both are dropped so that the next showLoading builds a fresh overlay and
                    // image.
                    loadingView = null;
                    loadingLayout = null;
                }
            });
        }
    };

    /**
     * Created together with loadingLayout in showLoading and cleared together with it in the
     * loading handler.
     */
    private BBGifImageView loadingView;
    protected RelativeLayout loadingLayout;

    /**
     * Returns a copy of the layout's current constraints; changes to it have no effect until they
     * are applied.
     */
    public ConstraintSet getLayoutConstraintSet() {
        ConstraintSet set = new ConstraintSet();
        set.clone(controllerLayout);
        return set;
    }

    public boolean isVisible() {
        return isControlViewVisible;
    }

    public String getCurrentSeekTime() { return ""; };

    public String getSelectedTimemachineId() { return  ""; };

    public void changeScreenSize() {

    }

    public void destroyPlayer() {

    }
}
