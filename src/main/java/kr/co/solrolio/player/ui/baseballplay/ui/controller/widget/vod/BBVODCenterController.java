/*
 * Shows the center play, pause or replay button of a VOD player and reports its clicks to a
 * listener. setPlayerState sets the icon from the outside state. A click runs a collapse
 * animation, then an expand animation, and swaps the icon between them. It does not wait for the
 * listener to respond. The touch listener and the click handler both read the stored playerState.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.vod;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView.PlayerState;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;

@SuppressLint("ViewConstructor")
public class BBVODCenterController extends BPBaseControllerView {

    /**
     * Starts as idle, so the play icon and touch pass-through apply until setPlayerState is
     * called.
     */
    private PlayerState playerState = PlayerState.PLAYER_STATE_IDLE;
    private ImageButton playerStateBtn;
    private BBVODCenterListener listener;
    private Context context;

    public interface BBVODCenterListener {
        void onClickPlaybackButton();
    }

    /**
     * initLayout runs here, so playerStateBtn is set before any setPlayerState call can reach it.
     */
    public BBVODCenterController(Context context, BBVODCenterListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initLayout();
    }

    private void initLayout() {
        // Asks the parent views not to intercept touches that start on this controller.
        requestDisallowInterceptTouchEvent(true);
        setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch only in the end state, so the replay overlay
                // blocks touches from reaching views below. In every other state the touch passes
                // through.
                return (playerState == PlayerState.PLAYER_STATE_END);
            }
        });

        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootUIView = mInflater.inflate(R.layout.bb_controller_vod_center_button, this, false);
        addView(rootUIView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        playerStateBtn = (ImageButton) rootUIView.findViewById(R.id.bb_vod_center_btn);

        playerStateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captured before the listener runs, because the listener may call setPlayerState
                // and change playerState before the animation ends.
                final PlayerState lastState = playerState;
                Animation button_collapse_anim = AnimationUtils.loadAnimation(context, R.anim.bp_state_btn_collapse_anim);
                button_collapse_anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The icon flips against the state at click time. A click while playing
                        // shows play, and a click while idle, paused or ended shows pause. For
                        // example, clicking replay in the end state ends on the pause icon.
                        if (lastState == PlayerState.PLAYER_STATE_PLAYING) {
                            playerStateBtn.setImageResource(R.drawable.bp_p_play_btn_selector);
                        } else {
                            playerStateBtn.setImageResource(R.drawable.bp_p_pause_btn_selector);
                        }

                        Animation expand_anim = AnimationUtils.loadAnimation(context, R.anim.bp_state_btn_expand_anim);
                        playerStateBtn.startAnimation(expand_anim);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                playerStateBtn.startAnimation(button_collapse_anim);

                // The listener fires right away, while the collapse animation is still running. A
                // setPlayerState call made from it sets the icon at once, but onAnimationEnd later
                // overwrites it from lastState.
                if (listener != null) {
                    listener.onClickPlaybackButton();
                }
            }
        });
    }

    /**
     * Maps the state to an icon: end shows replay, playing shows pause, and every other state
     * shows play. It stores the state first, so later touches see the new value.
     */
    public void setPlayerState(PlayerState state) {
        this.playerState = state;
        if (this.playerState == PlayerState.PLAYER_STATE_END) {
            playerStateBtn.setImageResource(R.drawable.bb_replay_btn_selector);
        } else if (this.playerState == PlayerState.PLAYER_STATE_PLAYING) {
            playerStateBtn.setImageResource(R.drawable.bp_p_pause_btn_selector);
        } else {
            playerStateBtn.setImageResource(R.drawable.bp_p_play_btn_selector);
        }
    }

    public PlayerState getPlayerState() {
        return playerState;
    }
}
