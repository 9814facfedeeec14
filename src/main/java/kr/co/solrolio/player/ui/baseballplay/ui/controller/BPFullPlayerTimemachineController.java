/*
 * Drives the full-screen time-machine playback controls: a bottom time bar, a reverse-play overlay
 * and a background ticker that refreshes the bar every half second. The session start time
 * (mCurrentTimemachineStartTime) is captured once from the player's current time, shifted back by
 * a resume offset if one falls inside the 180-second window. The ticker measures elapsed time
 * against that start and stops reverse play when the value leaves the 0 to 180 range. Player state
 * events turn seeking on the bar on or off and hide the controls during reverse play.
 * controllerTimeBottom and mReversePlayView are created only by initLayout, and later calls use
 * them without null checks, so initLayout has to run first.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintSet;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBSituationListData;

import cudo.state;

import java.util.ArrayList;
import java.util.List;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.common.BPReversePlayView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.timemachine.BPTimemachineWidgetController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.timemachine.BPTimemachineWidgetController2;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPBaseControllerLayout;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

public class BPFullPlayerTimemachineController extends BPFullPlayerCommonController {
	/**
	 * Bound to the looper of the constructing thread; the progress thread posts progressRunnable
	 * through it so bar updates run on that thread.
	 */
	private Handler progressHandler = new Handler();
	public final static int TIMEMACHINE_PROGRESS_SEC_MAX = 180; // 역재생 최대 시간(sec)
	/**
	 * -1 means not captured yet; the next capture happens in the constructor or on STATE_PLAY.
	 */
	private int mCurrentTimemachineStartTime = -1;     //역재생 시작한 시간, 3분안에서 멈추기 위해 체크 필요함
	private ProgressThread progressThread;

	private BPTimemachineWidgetController2 controllerTimeBottom;
	private BPReversePlayView mReversePlayView;
	List<BBSituationListData.ListBean> mRunListData;
	/**
	 * Consumed once: it is cleared to null the first time the start time is captured, so later
	 * captures ignore it.
	 */
	private String mInitResumeTime;


	public BPFullPlayerTimemachineController(Context context, BPBaseControllerLayout controllerView,
	                                         ArrayList<BPPlayerInfo> infos, PlayerInterface.PLAYER_MODE mode,
	                                         BPCommonController.CommonControllerListener controllerListener,
	                                         BPFullPlayerCommonController.FullControllerListener fullControllerListener) {
		super(context, controllerView, infos, mode, controllerListener, fullControllerListener);
		mInitResumeTime = mPlayerInfo.getTimemachineTime();

		int currenteTime = controllerListener.getPlayerView(0).getCurrentTime();
		if (mCurrentTimemachineStartTime == -1) {
			mCurrentTimemachineStartTime = currenteTime;

			//resume 처리(시작시간에서 play time만큼 감산 처리)
			if (mInitResumeTime != null) {
				// Both strings are parsed into millisecond timestamps, hence the *1000 and /1000
				// below.
				long startTs = BPDataUtil.getTimestampWithS2iTime(mPlayerInfo.getTimemachineId());
				long initTs = BPDataUtil.getTimestampWithS2iTime(mInitResumeTime);
				// 조건으로 180 이전 시간 계산해서 사용유무 판단
				if (initTs > startTs && initTs <= startTs + TIMEMACHINE_PROGRESS_SEC_MAX * 1000) {
					int diff = (int) ((initTs - startTs) / 1000);
					mCurrentTimemachineStartTime = mCurrentTimemachineStartTime - diff;
				}
				mInitResumeTime = null;
			}
		}

		CLog.d("STATE_PLAY getCurrentTime : " + currenteTime);

		// Begins the 500 ms refresh loop that drives progressRunnable.
		startProgressThread();
	}

	@Override
	public void onBackPressedEvent() {
		// While the screen is touch-locked, back presses are swallowed.
		if (!isTouchLock) {
			super.onBackPressedEvent();
		}
	}

	@Override
	protected void closeFullPlayer() {
		// Resets the playback rate to normal before leaving full screen.
		setChangeRate(1.0F);

		super.closeFullPlayer();
	}

	@Override
	public void changeActivityLifeCycle(BPUtils.PLAYER_ACTIVITY_STATE state) {
		super.changeActivityLifeCycle(state);

		// The ticker is stopped while the activity is stopped and restarted on start, so no
		// refresh posts happen in between.
		if (state == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP) {
			stopProgressThread();
		} else if (state == BPUtils.PLAYER_ACTIVITY_STATE.STATE_START) {

			// Orientation changes are allowed only when no guide view, touch lock or loading is
			// showing and neither top-menu popup is open.
			if (fullCommonGuideView == null && !isTouchLock && !isShowLoading && !controllerTopMenu.isMoreButtonOpen() && !controllerTopMenu.isRateButtonOpen())
				canChangeOrientation = true;
			else
				canChangeOrientation = false;

			startProgressThread();
		}
	}

	@Override
	public void changePlayerState(int stateIndex, int msgCode) {
		super.changePlayerState(stateIndex, msgCode);
		// stateIndex is treated as an enum ordinal; an index outside the enum throws.
		state curStat = state.values()[stateIndex];
		CLog.d("changePlayerState : " + curStat);

		switch (curStat) {
			// Seeking is disabled while preparing, buffering, seeking or in error, and re-enabled
			// when rendering starts, each step finishes or playback begins.
			case STATE_PREPARE:
				controllerTimeBottom.setSeekUse(false);
				break;

			case STATE_VRENDER_START:
				controllerTimeBottom.setSeekUse(true);
				break;

			case STATE_BUFFERING:
				controllerTimeBottom.setSeekUse(false);
				break;

			case STATE_BUFFERING_DONE:
				controllerTimeBottom.setSeekUse(true);
				break;

			case STATE_SEEK:
				controllerTimeBottom.setSeekUse(false);
				break;

			case STATE_SEEK_DONE:
				controllerTimeBottom.setSeekUse(true);
				break;

			case STATE_PLAY:
				controllerTimeBottom.setSeekUse(true);
				int currenteTime = controllerListener.getPlayerView(0).getCurrentTime();
				// Same capture as in the constructor; it runs again after onSetTimemachinePlay
				// resets the start to -1.
				if (mCurrentTimemachineStartTime == -1) {
					mCurrentTimemachineStartTime = currenteTime;

					if (mInitResumeTime != null) {
						long startTs = BPDataUtil.getTimestampWithS2iTime(mPlayerInfo.getTimemachineId());
						long initTs = BPDataUtil.getTimestampWithS2iTime(mInitResumeTime);
						// 조건으로 180 이전 시간 계산해서 사용유무 판단
						if (initTs > startTs && initTs <= startTs + TIMEMACHINE_PROGRESS_SEC_MAX * 1000) {
							int diff = (int) ((initTs - startTs) / 1000);
							mCurrentTimemachineStartTime = mCurrentTimemachineStartTime - diff;
						}
						mInitResumeTime = null;
					}
				}

				CLog.d("STATE_PLAY getCurrentTime : " + currenteTime);

				startProgressThread();
				break;

			case STATE_ERROR:
				controllerTimeBottom.setSeekUse(false);
				break;

			// Controls are hidden during reverse play and restored when it stops.
			case STATE_REVERSEPLAY_PLAY:
				showControlView(false);
				break;

			case STATE_REVERSEPLAY_STOPPED:
				showControlView(true);
				break;

		}

		// Every state event is forwarded to the reverse-play view as well.
		if (mReversePlayView != null) {
			mReversePlayView.onEcpEvent(stateIndex, msgCode);
		}
	}

	@Override
	protected void setTouchLock(boolean isTouchLock) {
		// Locking turns off orientation changes and zoom and tells the time bar; unlocking turns
		// zoom back on.
		canChangeOrientation = !isTouchLock;
		controllerTimeBottom.setIsTouchLock(isTouchLock);
		if (isTouchLock) {
			canChangeOrientation = false;
			isUseZoomIn = false;
		} else {
			isUseZoomIn = true;
			if (isUseZoomIn && enableZoomIn && multiTouchListener != null && multiTouchListener.getScaleFactor() == 1) {
				canChangeOrientation = true;
			}
		}
		super.setTouchLock(isTouchLock);
	}

	@Override
	public void onTouchEvent(MotionEvent startEvent, MotionEvent currentEvent, int action) {
		super.onTouchEvent(startEvent, currentEvent, action);
		// Vertical flicks stay with the base class; horizontal gestures reach reverse play only if
		// the view exists and the device supports reverse play.
		if (isVerticalFlicking) {
			return;
		}

		if (mReversePlayView != null && BaseballPlayerSetting.getInstance().isReverseplayDevice()) {
			if (action == MotionEvent.ACTION_MOVE) {
				// isHorizontalFlicking stays true from the first MOVE until UP.
				isHorizontalFlicking = true;
				CLog.d("Timemachine onTouchEvent : " + "ACTION_MOVE");
			} else if (action == MotionEvent.ACTION_UP) {
				isHorizontalFlicking = false;
				CLog.d("Timemachine onTouchEvent : " + "ACTION_UP");
			} else if (action == MotionEvent.ACTION_DOWN) {
				CLog.d("Timemachine onTouchEvent : " + "ACTION_DOWN");
			} else {
				CLog.d("Timemachine onTouchEvent : " + action);
			}
			mReversePlayView.onControllerTouchEvent(startEvent, currentEvent, action);
		}
	}

	@Override
	protected boolean setChildViewVisibility(int visible) {
		return super.setChildViewVisibility(visible);
	}

	@Override
	public void destroyPlayer() {
		super.destroyPlayer();
		// The ticker is stopped after base teardown so it no longer posts refreshes.
		stopProgressThread();
	}

	@Override
	public void showControlView(boolean isShow) {
		// While zoomed (scale != 1), the bar and top menu follow isShow, and the zoom
		// navigator takes the opposite state.
		if (isUseZoomIn && enableZoomIn && multiTouchListener != null) {
			// On a zoom-enabled screen, the zoom guide is hidden whenever the controls are
			// toggled.
			zoomInGuideView.hideGuideView();
			if (multiTouchListener.getScaleFactor() != 1) {
				controllerTimeBottom.setVisibilityController(isShow);
				controllerTopMenu.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
				zoomNavigationView.setVisibility(isShow ? View.GONE : View.VISIBLE);
			} else if (zoomNavigationView.getVisibility() == View.VISIBLE) {
				controllerTimeBottom.setVisibilityController(false);
			} else {
				controllerTimeBottom.setVisibilityController(true);
			}
		}
		super.showControlView(isShow);
	}

	public void setInitData(Object obj) {
		// Must be set before initLayout, which hands this list to the time bar.
		mRunListData = (List<BBSituationListData.ListBean>) obj;
	}

	public void initLayout() {
		// The bar is built before the reverse-play view, whose callbacks swap visibility with it.
		setTimemachineView();
		setReversePlayView();
	}


	private void setTimemachineView() {
		controllerTimeBottom = new BPTimemachineWidgetController2(mContext, mPlayerInfo.getChannelInfo(), mPlayerInfo, new BPTimemachineWidgetController.LiveTimemachineListener() {
			public void onSelecteView() {
			}

			@Override
			public void onSeekBarStart(int position) { //시크 스타트
			}

			@Override
			public void onSeekBarChange(int position, int percent) {
				// Label shows remaining seconds: percent 25 gives 180 - 180*25/100 = 135, using
				// integer arithmetic.
				controllerTimeBottom.setTimemachine(position, TIMEMACHINE_PROGRESS_SEC_MAX - TIMEMACHINE_PROGRESS_SEC_MAX * percent / 100);
			}

			@Override
			public void onSeekBarStop(int position, int percent) { //시크 종료
				// The ticker stays stopped until the next STATE_PLAY starts it again.
				stopProgressThread();
				BBSituationListData.ListBean timemachineInfo = controllerTimeBottom.getSelectedTimemachineInfo();
				if (timemachineInfo != null) {
					int time = BPDataUtil.getDiffTimeByNow(mContext, timemachineInfo.getPts_time_dt());
					// Target is the selected entry's time offset minus position*percent/100; e.g.
					// 600 with position 180 at 50% gives 600 - 90 = 510.
					setPlayerTimemachine(true, time - (position * percent) / 100);
				}
			}

			@Override
			public void onSetTimemachinePlay(boolean result, int restartTime) {
				stopProgressThread();
				// Resetting to -1 makes the next STATE_PLAY capture a fresh start time.
				mCurrentTimemachineStartTime = -1;
				setPlayerTimemachine(result, restartTime);
			}

			@Override
			public void onGetRunListResult(boolean isSuccess) {
				// If the run list fails to load, playback is stopped and the player drops back to
				// mini mode.
				if (!isSuccess) {
					stopProgressThread();
					controllerListener.onStopPlayer();
					if (fullListener != null)
						fullListener.onChangePlayerMiniMode(false);
				}
			}

			@Override
			public void onEndAnimation() { //애니메이션 종료시 콜백
			}

			@Override
			public void onTimemachinePlayFinish() {
				// When the window finishes, the same stop-and-return-to-mini sequence runs.
				stopProgressThread();
				controllerListener.onStopPlayer();
				if (fullListener != null)
					fullListener.onChangePlayerMiniMode(false);
			}
		});

		controllerTimeBottom.setIsVisiblePip(false);
		controllerTimeBottom.setRunListData(mRunListData);

		// Pinned to the bottom edge of the controller layout.
		addController(controllerTimeBottom, new int[]{ConstraintSet.BOTTOM}, null);
		controllerTimeBottom.setVisibility(View.VISIBLE);
		controllerTimeBottom.toShow();
	}

	private void setReversePlayView() {
		mReversePlayView = new BPReversePlayView(mContext, controllerListener.getPlayerView(0), new BPReversePlayView.ReversePlayListener() {
			@Override
			public void onReversePlayBeforeStart() {
			}

			@Override
			public void onReversePlayStart() {
				// The overlay and the bar swap visibility, so only one is on screen during reverse
				// play.
				mReversePlayView.setVisibility(View.VISIBLE);
				controllerTimeBottom.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onReversePlayStop() {
				mReversePlayView.setVisibility(View.INVISIBLE);
				controllerTimeBottom.setVisibility(View.VISIBLE);
			}
		});
		// Hidden until reverse play actually starts.
		mReversePlayView.setVisibility(View.INVISIBLE);

		addController(mReversePlayView.addToView(), new int[]{ConstraintSet.UNSET}, null);
	}

	/**
	 * Sleeps 500 ms, then posts progressRunnable, until stopped; the volatile flag lets a stop
	 * from another thread be seen, taking effect at the next wake-up. An interrupt is only logged
	 * and does not end the loop.
	 */
	private class ProgressThread extends Thread {

		volatile boolean isStop;

		public void run() {
			while (true) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (isStop) {
					break;
				}

				progressHandler.post(progressRunnable);
			}
		}

		public void stopThread() {
			isStop = true;
		}
	}

	private void startProgressThread() {
		// Stopping first keeps at most one ticker per controller; daemon status keeps it from
		// holding the process alive.
		stopProgressThread();
		progressThread = new ProgressThread();
		progressThread.setDaemon(true);
		progressThread.start();
	}

	private void stopProgressThread() {
		// Only sets the flag without joining; the old thread exits on its own at its next wake-up.
		if (progressThread != null) {
			progressThread.stopThread();
			progressThread = null;
		}
	}

	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			int currentTime = controllerListener.getPlayerView(0).getCurrentTime();
			// A start of 0 is replaced by the current time, making elapsed time 0 on this tick.
			if (mCurrentTimemachineStartTime == 0) {
				mCurrentTimemachineStartTime = currentTime;
			}
			CLog.d("setPlayState : " + mCurrentTimemachineStartTime + " / " + currentTime + " > " + (currentTime - mCurrentTimemachineStartTime));

			// Example: start 100 and current 281 gives 181, at least 180, so reverse play stops;
			// current 100 gives 0, which also stops it.
			if ((currentTime - mCurrentTimemachineStartTime) <= 0) {
				CLog.d("reverse overflow (time < 00:00)");
				mReversePlayView.stopReversePlay();
			} else if ((currentTime - mCurrentTimemachineStartTime) >= TIMEMACHINE_PROGRESS_SEC_MAX) {
				CLog.d("reverse overflow (time > 03:00)");
				mReversePlayView.stopReversePlay();
			}

			setPlayState();
		}
	};

	private void setPlayState() {
		// Nothing is shown until the bar exists and a start time is captured; the bar is updated
		// only while the player is playing.
		if (controllerTimeBottom == null || mCurrentTimemachineStartTime == -1) return;

		BPPlayerView player = controllerListener.getPlayerView(0);
		if (player.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING) {
			int currentTime = player.getCurrentTime();
			controllerTimeBottom.setCurrentTime(mCurrentTimemachineStartTime, currentTime);
		}
	}

	@Override
	public String getSelectedTimemachineId() {
		if (controllerTimeBottom == null) return "";
		// Empty string when there is no bar or no selected entry; otherwise the selected entry's
		// pts time.
		return BaseballUtils.isNull(controllerTimeBottom.getSelectedTimemachineInfo()) ? "" : controllerTimeBottom.getSelectedTimemachineInfo().getPts_time_dt();
	}

	@Override
	public String getCurrentSeekTime() {
		String seekTime = controllerTimeBottom.getCurrentSeekTimeWithRunlistFormat();
		// A null seek time is reported as an empty string.
		return seekTime == null ? "" : seekTime;
	}

	private void setPlayerTimemachine(boolean result, int posResult) {
		CLog.d("play time : " + posResult);
		// Restarts the current content on its three URLs and three IPv6 URLs at posResult.
		controllerListener.onTimemachine(true, mPlayerInfo.getContentID(), mPlayerInfo.getUrl1(), mPlayerInfo.getUrl2()
			, mPlayerInfo.getUrl3(), mPlayerInfo.getIpv6Url1(), mPlayerInfo.getIpv6Url2(), mPlayerInfo.getIpv6Url3(), posResult);
	}

	@Override
	protected int getPlayerSizeType() {
		int sizeType = super.getPlayerSizeType();
		// Unfolded foldables outside MLB mode get size type 4; all others keep the base value.
		if (!BaseballPlayerSetting.getInstance().isMlbMode()
			&& PhoneConfigInfo.isFoldableDeviceUnfolding()) {
			sizeType = 4;
		}
		return sizeType;
	}
}
