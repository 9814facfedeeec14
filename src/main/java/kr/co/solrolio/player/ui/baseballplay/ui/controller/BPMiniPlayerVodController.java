/*
 * Runs the VOD controls of the mini player on top of the common mini controller: a centre
 * play/pause/replay button, a bottom seek bar and a seek popup shown while dragging. While
 * playback runs, a daemon thread posts to a Handler once a second so the seek bar follows the
 * player's current time. Player state callbacks, activity lifecycle events, button taps and
 * headset events start and stop that thread. When content ends, the controller enters an ended
 * state (isEnd) that hides the child controls and turns the button into replay until the user
 * restarts playback.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.ui.CFTextView;

import cudo.state;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.service.BBAudioService;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.vod.BPMiniVodSeekbarController;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPBaseControllerLayout;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

/**
 * 미니 플레이어 VOD 컨트롤러
 */
public class BPMiniPlayerVodController extends BPMiniPlayerCommonController{
	/**
	 * Created and attached inside initMiniPlayerVodLayout, so it stays null until that runnable
	 * has run on the UI thread; later users null-check it.
	 */
	private BPMiniVodSeekbarController controllerVodSeekbar;
	private View playStateBtn;
	/**
	 * Holds the one tracked progress thread, or null when no updates are scheduled.
	 */
	private ProgressThread progressThread;
	/**
	 * Created without a Looper argument, so it binds to the Looper of the thread that constructs
	 * the controller, and progress runnables are delivered there.
	 */
	private Handler progressHandler = new Handler();
	private BPBaseControllerView seekPopupView;
	/**
	 * Seek bar time when a drag began, used as the base of the move delta shown in the popup.
	 */
	private int seekStartTime;
	/**
	 * Set when content ends; while true, setChildViewVisibility refuses changes and the centre
	 * button acts as replay.
	 */
	private boolean isEnd = false;
	/**
	 * Tracks whether the mini player is collapsed, so the end handler does not show the replay
	 * button over a collapsed view.
	 */
	private boolean mIsCollpased = false;

	public BPMiniPlayerVodController(Context context,
			BPBaseControllerLayout controllerLayout, ArrayList<BPPlayerInfo> playerInfo,
			PlayerInterface.PLAYER_MODE playerMode, BPCommonController.CommonControllerListener controllerListener,
			BPMiniPlayerCommonController.MiniPlayerListener miniControllerListener) {
		// The layout is built through runOnUiThread, which runs at once on the UI thread and is
		// posted otherwise, so fields such as playStateBtn may still be null right after
		// construction.
		super(context, controllerLayout, playerInfo, playerMode, controllerListener, miniControllerListener);
		((Activity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initMiniPlayerVodLayout();
			}
		});
		
		// Starts seek bar updates when the player is already playing as this controller is
		// created.
		if(controllerListener != null && controllerListener.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING) {
			startProgressThread();
		}
	}

	@Override
	protected void pausePlayer() {
		super.pausePlayer();
		
		// Acts only while playing, so a repeated pause call does not resend the pause state or
		// reset the icon.
		if(controllerListener.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING) {
			controllerListener.onPausePlayer();
			playStateBtn.setBackgroundResource(R.drawable.bb_ic_play_selector);
			stopProgressThread();		

			PlayerInterface.getInstance().sendPlayerPauseState();
		}
	}

	/**
	 * Adds the centre button and the seek bar, prepares the detached seek popup, and then switches
	 * to the ended state if the saved start time equals a positive total time or the player
	 * already reports the end state.
	 */
	private void initMiniPlayerVodLayout() {
		playStateBtn = addButton(R.layout.bb_mini_controller_play_state, new int[]{ConstraintSet.TOP, ConstraintSet.BOTTOM, ConstraintSet.LEFT, ConstraintSet.RIGHT}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap toggles between playing and paused, and any other state means either a
				// finished clip to replay or a player that has not started yet.
				if(controllerListener.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING) {
					controllerListener.onPausePlayer();
					playStateBtn.setBackgroundResource(R.drawable.bb_ic_play_selector);
					stopProgressThread();
					
					PlayerInterface.getInstance().sendPlayerPauseState();
				} else if(controllerListener.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PAUSE) {
					controllerListener.onResumePlayer();
					playStateBtn.setBackgroundResource(R.drawable.bb_ic_pause_selector);
					startProgressThread();
					
					PlayerInterface.getInstance().sendPlayerResumeState();
				} else {
					//재생 종료
					if(isEnd){
						// Rewinds every play info to time 0 so the replay starts from the
						// beginning instead of at the saved end position.
						for(int i = 0 ; i < playInfoList.size() ; i++){
							playInfoList.get(i).setStartTime(0);
						}

						//StartPlayer
						controllerListener.onChangePlayInfos(playInfoList);
						controllerListener.onChangeMute(topMenuController.getMute());
						controllerListener.onStartPlayer();

						// isEnd must be cleared before setChildViewVisibility, because that method
						// returns at once while isEnd is true.
						isEnd = false;
						setChildViewVisibility(View.INVISIBLE);
						controllerVodSeekbar.setCurrentTime(0);
					}else {
						// Not ended and neither playing nor paused, so the player is started and
						// the loading indicator covers the wait.
						controllerListener.onStartPlayer();
						showLoading();
					}
					
				}
			}
		});
		
		
		controllerVodSeekbar = new BPMiniVodSeekbarController(mContext, controllerListener, new BPMiniVodSeekbarController.MiniVodSeekbarControllerListener() {
			@Override
			public void onChangeSeekStart(int time) {
				showSeekPopup();
				stopControlViewTimer(true);
				// Records the drag origin; for example, starting at 120 and dragging to 150 makes
				// setSeekPopupValue show a move of 30.
				seekStartTime = time;
				setSeekPopupValue(time);
			}

			@Override
			public void onChangeSeek(int time) {
				setSeekPopupValue(time);
			}

			@Override
			public void onChangeSeekStop(int time) {
				showControlView(false);

				int seekTime = time;
				// Seeks only when the released position differs from the player's current time.
				if(controllerListener.getCurrentTime() != time){
					//종료 시점 이후로 이동하면 종료 2초 전으로 보정
					if(time >= controllerListener.getTotalTime()){
						// Clamps a release at or past the end to two units before it, for example
						// a total of 300 and a release at 300 seek to 298.
						seekTime = controllerListener.getTotalTime() -2;
					}
					controllerListener.onSeekPlayer(seekTime);
				}
			}
		});
		addController(controllerVodSeekbar, new int[]{ConstraintSet.BOTTOM}, null);
		controllerVodSeekbar.setVisibility(View.INVISIBLE);

		// Lets the seek bar draw outside its parents' bounds.
		BBUIUtils.disableClipOnParents(controllerVodSeekbar);


		LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; showSeekPopup attaches it and setChildViewVisibility removes it
		// again once it is visible.
		seekPopupView = (BPBaseControllerView)mInflater.inflate(R.layout.bb_view_mini_seek_popup, null);
		RelativeLayout.LayoutParams vodPopupLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		seekPopupView.setLayoutParams(vodPopupLayout);



		if(controllerListener != null){
			// Start time of the current play info, compared with the total so a clip saved at its
			// very end opens in the ended state; both zero does not count.
			int currentTime = mPlayerInfo.getStartTime();
			int totalTime = controllerListener.getTotalTime();
			if((currentTime == totalTime) && totalTime > 0 && currentTime > 0){
				CLog.d("minivodcontroller : current is equal total // " + currentTime + " // " +totalTime);
				stopMiniPlayerVod();
			}
		}

		if(controllerListener != null && controllerListener.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_END){
			stopMiniPlayerVod();
		}
	}
	
	/**
	 * Hides the centre button and attaches the popup over the whole controller for the length of a
	 * drag.
	 */
	private void showSeekPopup() {
		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				playStateBtn.setVisibility(View.INVISIBLE);
				
				// Adding the popup can throw when it is already attached from an earlier drag; the
				// exception is only printed and the popup is still made visible.
				try {
					addController(seekPopupView, new int[]{ConstraintSet.TOP, ConstraintSet.BOTTOM, ConstraintSet.LEFT, ConstraintSet.RIGHT}, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				seekPopupView.setVisibility(View.VISIBLE);
			}
		});
	}

	private void setSeekPopupValue(int time) {
		final int seekTime = time;
		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				CFTextView currentTime = (CFTextView)seekPopupView.findViewById(R.id.mini_seek_popup_current_time);
				CFTextView seekTimeTv = (CFTextView)seekPopupView.findViewById(R.id.mini_seek_popup_seek_move_time);
				
				currentTime.setText(BPStringUtils.getPlayingTime(seekTime));
				// Positive deltas are forward moves and negative deltas are backward moves from
				// the drag origin.
				int deltaTime = seekTime - seekStartTime;
				seekTimeTv.setText(BPStringUtils.getMoveTime(deltaTime));
			}
		});
	}

	/**
	 * Stops any tracked thread first, so repeated starts still leave at most one tracked thread
	 * running.
	 */
	private void startProgressThread() {
		stopProgressThread();
		
		progressThread = new ProgressThread();
		// Daemon, so the loop does not keep the process alive on its own.
		progressThread.setDaemon(true);
		progressThread.start();
	}
	
	private void stopProgressThread() {
		if(progressThread != null) {
			progressThread.stopThread();
			progressThread = null;
		}
	}
	
	private Runnable progressRunnable = new Runnable() {
		public void run() {
			setPlayState();
		}
	};
	
	/**
	 * Sleeps one second and then posts progressRunnable until stopThread sets the flag. The flag
	 * is read only after each sleep, so one more post can follow a stop.
	 */
	private class ProgressThread extends Thread {
		volatile boolean isStop;
		
		@Override
		public void run() {
			while(!isStop) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				progressHandler.post(progressRunnable);
			}
		}
		
		public void stopThread() {
			isStop = true;
		}
	}
	
	/**
	 * Moves the controller into the ended state: it hides the controls while isEnd is still false,
	 * stops updates and the player, then shows the replay icon unless the view is collapsed.
	 */
	final Handler stopMiniPlayerHandler = new Handler() {
		public void handleMessage(Message msg) {
			CLog.d("minivodcontroller : stopMiniPlayerHandler  vodplayer stop");

			canChangeOrientation = false;
			setChildViewVisibility(View.INVISIBLE);
			stopProgressThread();
			isEnd = true;
			
			if(controllerListener != null) {
				controllerListener.onStopPlayer();
			}

			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					playStateBtn.setBackgroundResource(R.drawable.bb_ic_replay_selector);
					if(!mIsCollpased){
						playStateBtn.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	};
	
	/**
	 * Goes through the handler so the end-state switch runs on that handler's Looper, whichever
	 * thread reports the end.
	 */
	private void stopMiniPlayerVod() {
		Message msg = stopMiniPlayerHandler.obtainMessage();
		stopMiniPlayerHandler.sendMessage(msg);
	}

	/**
	 * Updates the seek bar only while playing, so a post that arrives after a pause leaves the
	 * position unchanged.
	 */
	private void setPlayState() {
		((Activity)mContext).runOnUiThread(new Runnable() {
			public void run() {
				if(controllerListener.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING) {
					if(controllerVodSeekbar != null) {
						int currentTime = controllerListener.getCurrentTime();
						controllerVodSeekbar.setCurrentTime(currentTime);
					}
				}
			}
		});
	}
	
	@Override
	protected boolean setChildViewVisibility(final int visibility) {
		// Returns false in the ended state; otherwise it returns true even when the parent changed
		// nothing.
		if(isEnd) return false;
		
		// The seek bar, button and popup are updated only when the parent reports that it applied
		// the change.
		boolean isVisible = super.setChildViewVisibility(visibility);
		
		if(isVisible) {
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(seekPopupView != null) {
						int popupVisibility = seekPopupView.getVisibility();
						if(popupVisibility == View.VISIBLE) {
							seekPopupView.setVisibility(View.INVISIBLE);
							removeController(seekPopupView);
						}
					}
					
					if(controllerVodSeekbar != null) {
						controllerVodSeekbar.setVisibility(visibility);
					}
					
					if(controllerListener != null) {
						if(playStateBtn != null) {
							playStateBtn.setVisibility(visibility);

							if(controllerListener.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING) {
								playStateBtn.setBackgroundResource(R.drawable.bb_ic_pause_selector);
							} else {
								playStateBtn.setBackgroundResource(R.drawable.bb_ic_play_selector);
							}
						}
					}
				}
			});
		}
		return true;
	}

	@Override
	protected void onTouchEvent(MotionEvent startEvent, MotionEvent currentEvent,
			int action) {
		super.onTouchEvent(startEvent, currentEvent, action);
	}

	/**
	 * Ties the update thread to the activity, stopping it on stop and restarting it on start.
	 */
	@Override
	public void changeActivityLifeCycle(final BPUtils.PLAYER_ACTIVITY_STATE playerState) {
		super.changeActivityLifeCycle(playerState);
		
		if(playerState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP) {
			stopProgressThread();
		} else if(playerState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_START) {
			startProgressThread();
		}
	}

	

	@Override
	public void changePlayerState(int stateIndex, final int msgCode) {
		super.changePlayerState(stateIndex, msgCode);
		// stateIndex is used as an ordinal of state, so it must lie within the range of
		// state.values().
		state currentState = state.values()[stateIndex];

		switch(currentState) {
		case STATE_PLAY:
			startProgressThread();
			isEnd = false;
			break;
		case STATE_STOP:
			//contents is end - player stop
			CLog.d("minivodcontroller : contents is end");

			stopMiniPlayerVod();
			break;
		case STATE_VRENDER_START:
			if(BBAudioService.mIsRunning){
				((Activity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						playStateBtn.setBackgroundResource(R.drawable.bb_ic_pause_selector);
						playStateBtn.setVisibility(View.INVISIBLE);
					}
				});

			}

			break;
		case STATE_SEEK_DONE:
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					playStateBtn.setBackgroundResource(R.drawable.bb_ic_pause_selector);
				}
			});
			// Restarts updates after a seek only when no thread is already tracked.
			if(progressThread == null)
				startProgressThread();
			break;
		default:
			break;
		}
	}

	/**
	 * A new clip resets the seek bar to time 0 with its new total and shows the pause icon.
	 */
	@Override
	public void changePlayerInfo(BPPlayerInfo playerInfo) {
		super.changePlayerInfo(playerInfo);
		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(controllerVodSeekbar != null) {
					controllerVodSeekbar.setTotalTime();
					controllerVodSeekbar.setCurrentTime(0);
				}
				
				if(playStateBtn != null) {
					playStateBtn.setBackgroundResource(R.drawable.bb_ic_pause_selector);
				}
			}
		});
	}
	
	@Override
	public void destroyPlayer() {
		super.destroyPlayer();
		stopProgressThread();
	}

	@Override
	public void preparePipMode() {
		super.preparePipMode();
	}

	/**
	 * Collapsing hides the control view, and in the ended state it also hides the replay button.
	 */
	@Override
	public void onPrepareCollapse() {
		super.onPrepareCollapse();
		mIsCollpased = true;
		showControlView(false);
		if(isEnd){
			if(playStateBtn !=null){
				playStateBtn.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onPrepareExpand() {
		// The flag is cleared before the parent expands, and the replay button is shown again if
		// content has ended.
		mIsCollpased = false;
		super.onPrepareExpand();
		if(isEnd){
			if(playStateBtn != null){
				playStateBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Plugging a headset in resumes a paused player, and unplugging one pauses a playing player;
	 * other states are left alone.
	 */
	@Override
	public void onPhoneStateChanged(final String state) {
		super.onPhoneStateChanged(state);
		//이어폰 이벤트 처리
		if("headsetPlugged".equals(state)){
			//재생
			if(controllerListener.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PAUSE) {
				controllerListener.onResumePlayer();
				playStateBtn.setBackgroundResource(R.drawable.bb_ic_pause_selector);
				startProgressThread();
				PlayerInterface.getInstance().sendPlayerResumeState();
			}
		}else if("headsetUnPlugged".equals(state)){
			if(controllerListener.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING) {
				controllerListener.onPausePlayer();
				playStateBtn.setBackgroundResource(R.drawable.bb_ic_play_selector);
				stopProgressThread();
				PlayerInterface.getInstance().sendPlayerPauseState();
			}
		}
	}
}
