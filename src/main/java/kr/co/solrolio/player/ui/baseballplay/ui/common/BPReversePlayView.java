/*
 * Turns horizontal drags into reverse play: once onEcpEvent reports readiness,
 * onControllerTouchEvent compares each move with the last anchored x and switches between rewind
 * and forward. Lifting the finger schedules a stop after a short delay, which a new press cancels.
 * controlReversePlay is the single state machine over STOP, FORWARD and REWIND. Leaving STOP
 * notifies the listener, records the start position and starts a ticker thread. That thread posts
 * progressRunnable to the view's handler every 250 ms, and it ends the session once the distance
 * from the start position exceeds the limit.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import cudo.state;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;

public class BPReversePlayView extends BPBaseControllerView {

	/**
	 * Delay between finger lift and stop, in milliseconds; an ACTION_DOWN within it cancels the
	 * stop and keeps the session running.
	 */
	public static final int REVERSEPLAY_STOP_DELAY_MS = 500;
	/**
	 * Compared raw against differences of getCurrentTime values, so its unit is whatever that
	 * method returns.
	 */
	public static final int REVERSEPLAY_TIME_MAX_SEC = 20;

	/**
	 * Minimum horizontal travel in pixels since the last anchor before a move changes direction;
	 * smaller jitters leave the state unchanged.
	 */
	private static final int TOUCH_SENSITIVITY_THRESHOLD_PX = 20;

	public enum StateReversePlay {
		STOP,
		FORWARD,
		REWIND,
	}

	public interface ReversePlayListener {
		void onReversePlayStart();
		void onReversePlayStop();
		void onReversePlayBeforeStart();
	}

	private Context mContext;
	private BPPlayerView mPlayerView;
	private ReversePlayListener mListener;

	private View mAnimView;
	private CFTextView mTimeTextview;

	private ProgressThread mThread;
	private Handler mHandler = new Handler();

	// state
	private StateReversePlay mRvState;

	/**
	 * Set only through onEcpEvent and init; while false, every touch is ignored.
	 */
	private boolean mReadyReversePlay;

	/**
	 * Moves act only while this is ACTION_DOWN, so after an automatic stop resets it to -1, the
	 * rest of that drag is ignored until the next press.
	 */
	private int mLastTouchAction;
	private float mLastX;

	/**
	 * Playback position when reverse play began, or -1 while stopped.
	 */
	private int mRv_starttime;

	public BPReversePlayView(Context context, BPPlayerView playerView, ReversePlayListener listener) {
		super(context);
		mContext = context;
		mPlayerView = playerView;
		mListener = listener;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.bp_view_reverseplay, this, false);
		addView(view);
		mTimeTextview = (CFTextView) view.findViewById(R.id.timeText);
		mAnimView = view.findViewById(R.id.loadingAnim);
		int type = CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD | CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC;
		mTimeTextview.setNotoSansType(mContext, type);
	}

	/**
	 * Sizes the view to full parent width and a fixed height pinned top-right, then resets state;
	 * callers attach the returned view themselves.
	 */
	public BPBaseControllerView addToView() {

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.m250dp));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = (int)mContext.getResources().getDimension(R.dimen.m0dp);
		this.setLayoutParams(params);

		init();

		return this;
	}

	/**
	 * Resets to STOP without calling the player and marks it not ready, so touches are ignored
	 * until the next ready event.
	 */
	public void init() {
		// state
		mLastTouchAction = -1;
		mRvState = StateReversePlay.STOP;

		mRv_starttime = -1;

		setReversePlayReady(false);
	}

	/**
	 * Clearing the touch action makes further moves of the current gesture ignored; the STOP
	 * transition calls the player only if a session is active.
	 */
	public void stopReversePlay() {
		mLastTouchAction = -1;
		stopProgressThread();
		controlReversePlay(StateReversePlay.STOP);
	}

	public void updateReverPlayTime(int startTime) {
	}

	private void setReversePlayReady(boolean ready) {
		CLog.d("setReversePlayReady : " + ready);
		mReadyReversePlay = ready;
	}

	private void controlReversePlay(StateReversePlay state) {
		switch (state) {
			case FORWARD: {
				// Leaving STOP runs the before-start hook and starts the player session, then
				// reads the position, so the recorded start is taken after startReversePlay.
				if (mRvState == StateReversePlay.STOP) {
					mListener.onReversePlayBeforeStart();
					mPlayerView.startReversePlay();
					mRv_starttime = mPlayerView.getCurrentTime();
					CLog.d("updateReverPlayTime 111 : " + mRv_starttime);
					mListener.onReversePlayStart();
					startProgressThread();
				}
				// Direction calls and animation swaps run only on an actual change; for example,
				// STOP to FORWARD runs both blocks, while a repeated FORWARD runs neither.
				if (mRvState != StateReversePlay.FORWARD) {
					mPlayerView.forwardReversePlay();
					animControl(state);
				}
				mRvState = StateReversePlay.FORWARD;
			}
			break;

			case REWIND: {
				if (mRvState == StateReversePlay.STOP) {
					mListener.onReversePlayBeforeStart();
					mPlayerView.startReversePlay();
					mRv_starttime = mPlayerView.getCurrentTime();
					CLog.d("updateReverPlayTime 222 : " + mRv_starttime);
					mListener.onReversePlayStart();
					startProgressThread();
				}
				if (mRvState != StateReversePlay.REWIND) {
					mPlayerView.rewindReversePlay();
					animControl(state);
				}
				mRvState = StateReversePlay.REWIND;
			}
			break;

			case STOP: {
				// Stopping twice is a no-op, and the state is set before the callbacks, so
				// re-entrant calls see STOP.
				if (mRvState != StateReversePlay.STOP) {
					mRvState = StateReversePlay.STOP;
					mPlayerView.stopReversePlay();
					mRv_starttime = -1;
					mListener.onReversePlayStop();
					stopProgressThread();
					animControl(state);
				}
			}
			break;
		}
	}

	public boolean onControllerTouchEvent(MotionEvent e1, MotionEvent e2, int action) {
		if (!mReadyReversePlay) {
			CLog.d("ignore Touch Event");
			return false;
		}

		if (e2 == null) {
			CLog.d("ignore Touch Event MotionEvent e2 is null");
			return false;
		}

		// A press anchors x and cancels any pending delayed stop, so a quick re-touch continues
		// the running session.
		if (action == MotionEvent.ACTION_DOWN) {
			mLastX = e2.getX();
			cancelReversePlayStop();
			mLastTouchAction = action;
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (mLastTouchAction == MotionEvent.ACTION_DOWN) {
				if (e2.getX() < mLastX) {
					// left
					CLog.d("#touch left : " + (mLastX - e2.getX()));
					// Example: with the anchor at 100, a move to 75 is 25 > 20, so it rewinds and
					// re-anchors at 75; a following move to 85 is only 10 right and does nothing.
					if (mLastX - e2.getX() > TOUCH_SENSITIVITY_THRESHOLD_PX) {
						controlReversePlay(StateReversePlay.REWIND);
						mLastX = e2.getX();
					}
				} else if (e2.getX() > mLastX) {
					// right
					CLog.d("#touch right : " + (e2.getX() - mLastX));
					if (e2.getX() - mLastX > TOUCH_SENSITIVITY_THRESHOLD_PX) {
						controlReversePlay(StateReversePlay.FORWARD);
						mLastX = e2.getX();
					}
				}
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
			postReversePlayStop(REVERSEPLAY_STOP_DELAY_MS);
			mLastTouchAction = action;
		}

		// Returns false in every case, so the touch is never reported as consumed.
		return false;
	}

	public void onEcpEvent(int eventType, int eventValue) {
		// eventType is used as an ordinal of state; a value outside its range throws
		// ArrayIndexOutOfBoundsException.
		state type = state.values()[eventType];
		CLog.d("onEcpEvent : " + type);
		// Error, not-ready and stopped states all disable touch handling; any other state leaves
		// readiness unchanged.
		switch (type) {
			case STATE_ERROR: {
				setReversePlayReady(false);
			}
			break;
			case STATE_REVERSEPLAY_NOT_READY: {
				setReversePlayReady(false);
			}
			break;
			case STATE_REVERSEPLAY_READY: {
				setReversePlayReady(true);
			}
			break;
			case STATE_REVERSEPLAY_STOPPED: {
				setReversePlayReady(false);
			}
			break;
			default:
				break;
		}
	}

	/**
	 * stopThread only raises a flag, so the thread ends after its current 250 ms sleep instead of
	 * being interrupted.
	 */
	private class ProgressThread extends Thread {
		volatile boolean isStop = false;

		@Override
		public void run() {
			while (true) {
				try {
					Thread.sleep(250);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (isStop == true) {
					break;
				}
				mHandler.post(progressRunnable);
			}
		}

		public void stopThread() {
			isStop = true;
		}
	}

	private void startProgressThread() {
		// Stops any earlier ticker first, so only one thread posts checks; the daemon flag keeps
		// it from holding the process alive.
		stopProgressThread();

		mThread = new ProgressThread();
		mThread.setDaemon(true);
		mThread.start();
	}

	private void stopProgressThread() {
		if (mThread != null) {
			mThread.stopThread();
			mThread = null;
		}
	}

	private Runnable progressRunnable = new Runnable() {

		@Override
		public void run() {
			// The distance is absolute, so either direction counts: with a start of 100, a time of
			// 79 gives 21 > 20 and stops, while 95 gives 5 and only updates.
			int curTime = mPlayerView.getCurrentTime();
			int curReverseTime = 0;
			if (mRv_starttime - curTime > 0) {
				curReverseTime = mRv_starttime - curTime;
			} else {
				curReverseTime = curTime - mRv_starttime;
			}
			CLog.d("curReverseTime : " + curReverseTime);

			if (curReverseTime > REVERSEPLAY_TIME_MAX_SEC) {
				mLastTouchAction = -1;
				stopProgressThread();
				controlReversePlay(StateReversePlay.STOP);
			} else {
				updateReverPlayTime(mRv_starttime);
			}
		}
	};

	private void animControl(StateReversePlay state) {
		CLog.d("animControl : " + state);
		if (state == StateReversePlay.FORWARD) {
			mTimeTextview.setVisibility(VISIBLE);
			mAnimView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bb_anim_reverseplay_forward));
		} else if (state == StateReversePlay.REWIND) {
			mTimeTextview.setVisibility(VISIBLE);
			mAnimView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bb_anim_reverseplay_rewind));
		} else if (state == StateReversePlay.STOP) {
			updateReverPlayTime(-1);
			mTimeTextview.setVisibility(INVISIBLE);
			((AnimationDrawable) mAnimView.getBackground()).setOneShot(true);
			return;
		} else {
			return;
		}

		((AnimationDrawable) mAnimView.getBackground()).setOneShot(false);
		((AnimationDrawable) mAnimView.getBackground()).start();
	}

	// reverse play stop by event
	private Runnable reversePlayStopRunnable = new Runnable() {
		@Override
		public void run() {
			controlReversePlay(StateReversePlay.STOP);
		}
	};

	/**
	 * Replaces any pending stop, so only the delay from the latest lift counts.
	 */
	private void postReversePlayStop(long delay) {
		cancelReversePlayStop();

		mHandler.postDelayed(reversePlayStopRunnable, delay);
	}

	private void cancelReversePlayStop() {
		mHandler.removeCallbacks(reversePlayStopRunnable);
	}
}
