/*
 * Controls the mini card player: one play/pause button laid over the card pauses, resumes, or
 * restarts playback after a stop. isEnd records that playback stopped: STATE_STOP runs
 * stopMiniPlayerVod, which stops the player and shows the controls, and a later press re-sends the
 * play infos and mute state before starting; STATE_PLAY clears it. Rotation and landscape are
 * disabled. UI work is pushed to the Activity's UI thread, so the context must be an Activity.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintSet;

import cudo.state;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPBaseControllerLayout;

public class BPMiniPlayerCardController extends BPMiniPlayerCommonController {
	private View playStateBtn;
	private boolean isEnd = false;
	private BPPlayerView player;

	public BPMiniPlayerCardController(Context context, BPBaseControllerLayout controllerView,
	                                  ArrayList<BPPlayerInfo> infos, PlayerInterface.PLAYER_MODE mode,
	                                  BPCommonController.CommonControllerListener controllerListener,
	                                  BPMiniPlayerCommonController.MiniPlayerListener miniListener) {
		super(context, controllerView, infos, mode, controllerListener, miniListener);
		// The card never follows device rotation.
		this.canChangeOrientation = false;
		player = controllerListener.getPlayerView(0);
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				initMiniPlayerCardLayout();
			}
		});
	}

	private void initMiniPlayerCardLayout() {
		// The button is constrained to all four sides of the card.
		int[] playStateAlignRule = new int[]{ConstraintSet.TOP, ConstraintSet.BOTTOM, ConstraintSet.LEFT, ConstraintSet.RIGHT};

		playStateBtn = addButton(R.layout.bb_mini_controller_play_state, playStateAlignRule, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The icon shows the next action: play after pausing, pause after resuming; only
				// pausing is reported through sendPlayerPauseState.
				if (player.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING) {
					player.setPause();
					playStateBtn.setBackgroundResource(R.drawable.bb_ic_play_selector);
					PlayerInterface.getInstance().sendPlayerPauseState();
				} else if (player.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PAUSE) {
					player.setResume();
					playStateBtn.setBackgroundResource(R.drawable.bb_ic_pause_selector);
				} else {
					// In any other state, a stopped card re-applies the play infos and current
					// mute before starting; otherwise it starts and shows loading.
					if (isEnd) {
						controllerListener.onChangePlayInfos(playInfoList);
						controllerListener.onChangeMute(topMenuController.getMute());
						controllerListener.onStartPlayer();
						playStateBtn.setBackgroundResource(R.drawable.bb_ic_pause_selector);
					} else {
						controllerListener.onStartPlayer();
						showLoading();
					}
				}
			}
		});

		// The title comes from the content name when a top menu exists.
		if (topMenuController != null)
			topMenuController.setTitleText(mPlayerInfo.getContentName());
	}

	private void stopMiniPlayerVod() {
		// Set first so a press after this takes the restart branch.
		isEnd = true;
		if (controllerListener != null)
			controllerListener.onStopPlayer();

		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				playStateBtn.setBackgroundResource(R.drawable.bb_ic_play_selector);
				setChildViewVisibility(View.VISIBLE);
			}
		});
	}

	protected boolean setChildViewVisibility(final int visible) {
		// Extra work runs only when the base call returns true; this method returns true in every
		// case.
		if (super.setChildViewVisibility(visible)) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				public void run() {
					if (player != null && playStateBtn != null) {
						playStateBtn.setVisibility(visible);
						if (player.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING) {
							playStateBtn.setBackgroundResource(R.drawable.bb_ic_pause_selector);
						} else {
							playStateBtn.setBackgroundResource(R.drawable.bb_ic_play_selector);
						}
					}
					// When shown while not playing, the control-view timer is stopped.
					if (player.getPlayerState() != BPPlayerView.PlayerState.PLAYER_STATE_PLAYING)
						if (visible == View.VISIBLE) {
							stopControlViewTimer(false);
						}
				}
			});
		}
		return true;
	}

	protected void onTouchEvent(MotionEvent firstEvent, MotionEvent secondEvent, int action) {
		super.onTouchEvent(firstEvent, secondEvent, action);
	}

	@Override
	protected boolean canLandscape() {
		return false;
	}

	@Override
	public void changePlayerState(int stateIndex, int msgCode) {
		super.changePlayerState(stateIndex, msgCode);

		// stateIndex is an enum ordinal, as in the base class.
		state curState = state.values()[stateIndex];

		switch (curState) {
			case STATE_PLAY:
				isEnd = false;
				break;

			// A stop event marks the card ended and resets its button and controls.
			case STATE_STOP:
				stopMiniPlayerVod();
				break;
		}
	}

	@Override
	public void destroyPlayer() {
		super.destroyPlayer();
	}
}
