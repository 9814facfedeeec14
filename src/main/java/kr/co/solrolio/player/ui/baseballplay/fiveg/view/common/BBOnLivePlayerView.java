/*
 * Player view that inflates a surface container and a default image, then places one BPPlayerView
 * in the container and registers itself for that player's events and surface lifecycle. When the
 * player reports the video-render-start state, the default image is hidden on the main thread.
 * When the surface is destroyed, the image is shown again, so it covers the area whenever no
 * frames are drawn. Single taps on the surface reach the listener as onTouchPipLayout. releaseView
 * stops and releases the player and detaches it from the container.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.CLog;

import cudo.state;

import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;

public class BBOnLivePlayerView extends RelativeLayout implements CudoPlayerController.OnECPEventListener, CudoPlayerController.onSurfaceLifeCycleListener {
    protected Context context;
    protected BPPlayerInfo playerInfo;

    protected FrameLayout surfaceLayout;
    protected BPPlayerView playerView;
    private GestureDetector playergestureDetector;
    protected BBOnLivePlayerViewListener onLivePlayerViewListener;
    /**
     * initLayout runs last, so context, playerInfo and the listener are set before the child views
     * and the player are created.
     */
    public BBOnLivePlayerView(Context context, BPPlayerInfo playerInfo, BBOnLivePlayerViewListener onLivePlayerViewListener) {
        super(context);
        this.context = context;
        this.playerInfo = playerInfo;
        this.onLivePlayerViewListener = onLivePlayerViewListener;
        initLayout();
    }

    protected void hideDefaultImage() {
        ImageView defaultImg = (ImageView) findViewById(R.id.onlive_pplayer_default_image);
        defaultImg.setVisibility(View.GONE);
    }

    protected void showDefaultImage() {
        ImageView defaultImg = (ImageView) findViewById(R.id.onlive_pplayer_default_image);
        defaultImg.setVisibility(View.VISIBLE);
    }

    /**
     * eventCode is used as an ordinal into state.values(), so it must lie between 0 and the number
     * of constants minus one, or the array index throws.
     */
    protected void setECPEvent(int eventCode, int value) {
        state type = state.values()[eventCode];

        switch (type) {
            case STATE_VRENDER_START:
                // Posting to the main looper puts the visibility change on the UI thread,
                // whichever thread delivered the event.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideDefaultImage();
                    }
                });
                break;
            default:
                break;
        }
    }

    public BPPlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with attachToRoot false and then added explicitly, so the layout
        // root becomes a single child of this view.
        View dataView = inflater.inflate(R.layout.bb_view_5g_onlive_player, this, false);
        addView(dataView);

        surfaceLayout = dataView.findViewById(R.id.onlive_player_surface_layout);

        playergestureDetector = new GestureDetector(context, playerGestureListener);
        // Returning true consumes every touch on the surface, so the detector gets the full
        // down/up sequence it needs to recognise a tap.
        surfaceLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                playergestureDetector.onTouchEvent(event);
                return true;
            }
        });

        // initLayout is called only from the constructor, so playerView is null here and the
        // player is built exactly once.
        if (playerView == null) {
            playerView = new BPPlayerView(context, null, true);
            playerView.setECPListener(this);
            playerView.setOnSurfaceLifeCycleListener(this);

            surfaceLayout.addView(playerView);
            surfaceLayout.setBackgroundResource(R.drawable.bp_common_border);
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when initLayout creates the GestureDetector. Only onSingleTapUp acts. onDown and onDoubleTap
     * just log and return the default results.
     */
    private GestureDetector.SimpleOnGestureListener playerGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent event) {
            CLog.d("BB4DReplayOnLivePlayerView [onDown]");
            return super.onDown(event);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            CLog.d("BB4DReplayOnLivePlayerView [onSingleTapUp]");
            if(onLivePlayerViewListener != null) { onLivePlayerViewListener.onTouchPipLayout(); }
            return super.onSingleTapUp(event);
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            CLog.d("BB4DReplayOnLivePlayerView [onDoubleTap]");
            return super.onDoubleTap(event);
        }
    };

    public void hidePlayerView() {

    }

    /**
     * Steps run in this order: clear the UI callback, stop sub-view and main playback, release the
     * player, then hide the view and remove it from the container. playerView still holds its
     * reference afterwards.
     */
    public void releaseView() {
        playerView.setUiCallback(null);
        playerView.stopSubViewPlayer();
        playerView.stopPlayer();
        playerView.release();
        playerView.setVisibility(View.GONE);
        surfaceLayout.removeView(playerView);
    }

    @Override
    public void OnECPEvent(int eventCode, int value) {
        setECPEvent(eventCode, value);
    }

    @Override
    public void OnECPErrorEvent(String message, String errorCode) {
    }

    @Override
    public void onCreatedSurface() {

    }

    @Override
    public void onChangedSurface(int width, int height) {

    }

    /**
     * The time argument is ignored. Showing the default image keeps the area from going blank once
     * the surface is gone.
     */
    @Override
    public void onDestroyedSurface(int time) {
        showDefaultImage();
    }

    @Override
    public boolean is5G() {
        return FGManager.getInstance().is5GIndicator();
    }


    public void setMute(boolean isMute) {
        playerView.setMute(isMute);
    }

    public interface BBOnLivePlayerViewListener {
        abstract void onTouchPipLayout();
    }
}
