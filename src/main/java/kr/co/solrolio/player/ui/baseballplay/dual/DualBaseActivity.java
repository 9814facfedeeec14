package kr.co.solrolio.player.ui.baseballplay.dual;

import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.Utils.CLog;

import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;

/**
 * Base of the dual (cover display) screens. It answers the main player's events: a finished main
 * player closes this screen, and while the main player is touch-locked touches here are reported
 * to it instead of being handled.
 */
public abstract class DualBaseActivity extends AppCompatActivity implements DualManager.MainActivityInterface {
	/**
	 * The channel of the SERVICE_ID extra; it stays empty when the extra is missing.
	 */
	protected BPPlayerInfo mPlayerInfo;
	private boolean mIsLocked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mPlayerInfo = new BPPlayerInfo();
		String serviceId = getIntent() == null ? null : getIntent().getStringExtra("SERVICE_ID");
		if (serviceId != null) {
			mPlayerInfo.setChannelInfo(this, BBLiveDataManager.getInstance().getChannelInfoWithServiceID(this, serviceId));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mIsLocked) {
			if (ev.getAction() == MotionEvent.ACTION_UP && DualManager.getInstance().getDualMainPlayerInterface() != null) {
				DualManager.getInstance().getDualMainPlayerInterface().onTouchInLockMode();
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onLockState(boolean bTouchLock) {
		CLog.d("[DualBaseActivity] onLockState : " + bTouchLock);
		mIsLocked = bTouchLock;
	}

	@Override
	public void onMainTouched() {
	}

	@Override
	public void onMainActivityIsBackground(boolean isBackground) {
		CLog.d("[DualBaseActivity] onMainActivityIsBackground : " + isBackground);
	}

	@Override
	public void onMainRequestedFinish() {
		CLog.d("[DualBaseActivity] onMainRequestedFinish");
		finish();
	}

	@Override
	public void onMainPlayerStateChanged(int playbackState, int playWhenReady) {
	}

	@Override
	public void onPanoramicPlayResult(boolean result) {
	}

	@Override
	public void onPanoramicBuffering(Object streamId, String streamType, String[] streamList, boolean[] isAngleVisible) {
	}

	@Override
	public void onPanoramicBufferingDone() {
	}

	@Override
	public SurfaceHolder onPanoramicPlayMainReady() {
		return null;
	}

	@Override
	public void onMainStrikezoneSubPlay() {
	}

	@Override
	public boolean onPossibleFastOnair() {
		return true;
	}

	@Override
	public void onMainFailstartSubPlayer(int error) {
	}

	/**
	 * Split mode: this screen is shown on a display other than the main one.
	 */
	@Override
	public boolean isSplitMode() {
		return !isFinishing() && getWindowManager().getDefaultDisplay().getDisplayId() != Display.DEFAULT_DISPLAY;
	}
}
