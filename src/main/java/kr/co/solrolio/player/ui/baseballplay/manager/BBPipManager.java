/*
 * Drives picture-in-picture playback for a BPPlayerView. enterPipMode stores the activity, player
 * and live flag and enters PiP at 16:9; the activity's PiP-change callback then registers a
 * broadcast receiver while in PiP and unregisters it on exit. Window buttons are RemoteActions
 * whose PendingIntents broadcast ACTION_PIP_CONTROL with a control type, which the receiver turns
 * into resume or pause, a switch to the background audio service, or a return to the full-screen
 * activity. Player events from onPipECPEvent swap the play and pause buttons, or show an error and
 * send the task to the background. enterPipMode must come before the mode-change callback, since
 * the receiver and updatePictureInPictureActions rely on what it stores.
 */
package kr.co.solrolio.player.ui.baseballplay.manager;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Rational;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;

import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;

import cudo.state;

import java.util.ArrayList;

import kr.co.solrolio.player.playerfunctionmanager.function.playermsg.pf_error_proc;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.service.BBAudioService;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

public class BBPipManager {
	/**
	 * These values also serve as PendingIntent request codes in updatePictureInPictureActions, so
	 * each button gets its own PendingIntent even though the intents differ only in extras.
	 */
	private final static int	CONTROL_TYPE_PLAY		= 1; 	// 재생 Broadcast 로 넘어왔을때 처리
	private final static int	CONTROL_TYPE_PAUSE		= 2; 	// 일시중지 Broadcast 로 넘어왔을때 처리
	private final static int	CONTROL_TYPE_AUDIO		= 3; 	// 오디오전환 Broadcast 로 넘어왔을때 처리
	private final static int	CONTROL_TYPE_FULL	 	= 4; 	// 전체화면 Broadcast 로 넘어왔을때 처리
	
	// Intent action, extra for the control
	private static final String ACTION_PIP_CONTROL 		= "bb_pip_control";
	private static final String EXTRA_CONTROL_TYPE 		= "control_type";
	private BroadcastReceiver 							mReceiver;
	/**
	 * Becomes true when PiP is entered from FULL_LIVE, FULL_VOD or FULL_LIVE_SPECIAL mode, or when
	 * the full-screen button is pressed; read through isFinishWithFullPlayer.
	 */
	private boolean mFinishWithFullPlayer;
	/**
	 * Taken from the player info on entry; when true, no play or pause button is added to the
	 * window.
	 */
	private boolean mIsLive;
	private BPPlayerView mPlayerView;
	private Activity mActivity;
	public boolean isInPipMode 								= false;
	/**
	 * Created only by enterPipMode; while it is null, updatePictureInPictureActions returns
	 * without changing any buttons.
	 */
	PictureInPictureParams.Builder 						mPipParamBuilder;
	
	// Enter Pip Mode
	@RequiresApi(api = Build.VERSION_CODES.O)
	public void enterPipMode(final Activity activity, final BPPlayerView playerView, PlayerInterface.PLAYER_MODE playerMode) {
		CLog.d("enterPipMode");
		mActivity = activity;
		mIsLive = playerView.getPlayerInfo().isLive();
		mPlayerView = playerView;
		mFinishWithFullPlayer = false;
		if (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE || playerMode == PlayerInterface.PLAYER_MODE.FULL_VOD
				|| playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL) 
		{
			mFinishWithFullPlayer = true;
		}
		Rational aspectRatio = new Rational(16, 9);
		mPipParamBuilder = new PictureInPictureParams.Builder();
		// Ratio set
		mPipParamBuilder.setAspectRatio(aspectRatio).build();
		// Enter to Pip Mode.
		activity.enterPictureInPictureMode(mPipParamBuilder.build());
	}

	// Pip Mode Listener
	@RequiresApi(api = Build.VERSION_CODES.O)
	public void activity_onPictureInPictureModeChanged(final Activity activity, boolean isInPictureInPictureMode) {
		CLog.d("activity_onPictureInPictureModeChanged : " + isInPictureInPictureMode);
		isInPipMode = isInPictureInPictureMode;
		if (isInPictureInPictureMode) {
			// Start an action for pip.
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					
					// Any other action is ignored, and a missing extra reads as 0, which matches
					// no case.
					if (intent == null || !ACTION_PIP_CONTROL.equals(intent.getAction()))
						return;
					int controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0);
					CLog.d("EXTRA_CONTROL_TYPE : " + controlType);
					switch (controlType) {
						case CONTROL_TYPE_PLAY:
							// Example: isPause() 1 with isRunning() 1 calls restartPlayer;
							// isPause() 0 with isRunning() 1 calls setResume; when isRunning() is
							// 0 neither runs, yet the pause button is still shown.
							if (mPlayerView.isPause() != 0 && mPlayerView.isRunning() != 0)
								mPlayerView.restartPlayer(); // replay 처리

							else if (mPlayerView.isPause() == 0 && mPlayerView.isRunning() != 0)
								mPlayerView.setResume(); // 일시정지 해제

							updatePictureInPictureActions(mActivity, R.drawable.bb_ic_popup_player_pause, CONTROL_TYPE_PAUSE, true, true);
							break;
						case CONTROL_TYPE_PAUSE:
							mPlayerView.setPause(); // 일시정지 처리
							updatePictureInPictureActions(mActivity, R.drawable.bb_ic_popup_player_play, CONTROL_TYPE_PLAY, true, true);
							break;
						case CONTROL_TYPE_AUDIO:
							// On the UI thread this suspends the video, moves the task to the
							// background, then starts the audio service as a foreground service
							// with a title.
							activity.runOnUiThread(()-> {
								PlayerInterface.getInstance().setPlayerSuspendVideo(activity, true);
								// 백그라운드로 이동
								activity.moveTaskToBack(false);
								String title = mPlayerView.getPlayerInfo().getContentName();
								// For live content the title becomes the getaTeam team name, " vs
								// ", then the gethTeam team name from the schedule matched by
								// content id; with no match the content name is kept.
								if (mIsLive) {
									BBS2iScheduleData.BBScheduleInfo schdlInfo =
											BBS2iScheduleData.getInstance()
													.getGameSchduleDataWithServiceID(mPlayerView.getPlayerInfo().getContentID());
									if (schdlInfo != null)
										title = BPDataUtil.getTeamName(schdlInfo.getaTeam(), false) + " vs " + BPDataUtil.getTeamName(schdlInfo.gethTeam(), false);
								}
								activity.startForegroundService(BBAudioService.getStartIntent(activity, mIsLive, title));
								// 백그라운드 비디오 플레이어 -> 백그라운드 오디오 플레이어로 바로 전환했음을 알린다.
								BBAudioService.willLaunchAudioMode = true;
							});
							break;
						case CONTROL_TYPE_FULL:
							// 가로보기로 고정
							BaseballUIUtils.setScreenOrientation((Activity)context, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
							
							mFinishWithFullPlayer = true;
							// Relaunching the activity's own class with
							// FLAG_ACTIVITY_REORDER_TO_FRONT brings the existing instance forward
							// instead of creating another, and FLAG_ACTIVITY_NO_USER_ACTION
							// suppresses the onUserLeaveHint callback.
							Class<? extends Activity> activityClass = activity.getClass();
							Intent intentAct = new Intent(activity, activityClass);
							intentAct.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							intentAct.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
							activity.startActivity(intentAct);
							break;
					}
				}
			};
			activity.registerReceiver(mReceiver, new IntentFilter(ACTION_PIP_CONTROL));
			
			// An isRunning() result of 0 shows the pause, audio and full-screen buttons; any other
			// result shows only the play button, which for live content leaves the window with no
			// buttons.
			if (mPlayerView.isRunning() == 0) {
				// 재생중? 일시중지 버튼을 보여줌
				updatePictureInPictureActions(mActivity, R.drawable.bb_ic_popup_player_pause, CONTROL_TYPE_PAUSE, true, true);
			} else {
				// 일시정지? 재생 버튼을 보여줌.
				updatePictureInPictureActions(mActivity, R.drawable.bb_ic_popup_player_play, CONTROL_TYPE_PLAY, false, false);
			}
		} else {
			// Remove the action for pip.
			activity.unregisterReceiver(mReceiver);
			// Cleared so the next PiP entry registers a new receiver.
			mReceiver = null;
		}
	}
	
	@RequiresApi(api = Build.VERSION_CODES.O)
	// Update an action on PIP Mode.
	void updatePictureInPictureActions(Activity activity, @DrawableRes int iconId, int controlType, boolean isAudioBtn, boolean isFullBtn) {
		// PictureInPicture 가 아닌데 불려졌다면 그냥 리턴처리.
		if (!activity.isInPictureInPictureMode() || mPipParamBuilder == null) {
			CLog.d("updatePictureInPictureActions return");
			return;
		}
		// Buttons go in the order audio, play or pause, full screen, and each is added only when
		// its flag or the non-live check allows it.
		final ArrayList<RemoteAction> actions 		= new ArrayList<>();
		if (isAudioBtn) {
			// Audio
			PendingIntent intent = PendingIntent.getBroadcast(activity, CONTROL_TYPE_AUDIO,
					new Intent(ACTION_PIP_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_AUDIO), 0);
			final RemoteAction audio = new RemoteAction(
					Icon.createWithResource(activity, R.drawable.bb_ic_popup_player_audio_selector),
					"", "", intent);
			actions.add(audio);
		}
		if (!mIsLive) {
			// Play or Pause
			PendingIntent intent = PendingIntent.getBroadcast(activity, controlType,
					new Intent(ACTION_PIP_CONTROL).putExtra(EXTRA_CONTROL_TYPE, controlType), 0);
			final RemoteAction playOrPause = new RemoteAction(Icon.createWithResource(activity, iconId), "", "", intent);
			actions.add(playOrPause);
		}
		if (isFullBtn) {
			// Full screen
			PendingIntent intent = PendingIntent.getBroadcast(activity, CONTROL_TYPE_FULL,
					new Intent(ACTION_PIP_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_FULL), 0);
			final RemoteAction full = new RemoteAction(
					Icon.createWithResource(activity, R.drawable.bb_ic_popup_player_full), "", "", intent);
			actions.add(full);
		}

		// Update picture in picture params.
		mPipParamBuilder.setActions(actions);
		// Building again replaces the whole action list shown in the window, so any button left
		// out here disappears.
		activity.setPictureInPictureParams(mPipParamBuilder.build());
	}
	
	// ECP event listener
	@RequiresApi(api = Build.VERSION_CODES.O)
	public void onPipECPEvent(int stateValue, int lparam) {
		if(!isInPipMode) {
			CLog.d("onPipECPEvent not in pip mode");
			return;
		}
		// stateValue is used as an ordinal of state, so a value outside its range throws
		// ArrayIndexOutOfBoundsException.
		state ecpState = state.values()[stateValue];
		CLog.d("onPipECPEvent : " + ecpState);
		switch (ecpState) {
			case STATE_STOP:
				// 정지 상태: 플레이어를 멈추고 재생 버튼을 보여줌
				mPlayerView.stopPlayer();
				// Only the play button is requested here, so for live content the window is left
				// with no buttons.
				updatePictureInPictureActions(mActivity, R.drawable.bb_ic_popup_player_play, CONTROL_TYPE_PLAY, false, false);
				break;
			case STATE_PLAY:
				// 재생 상태가 되었음.
				updatePictureInPictureActions(mActivity, R.drawable.bb_ic_popup_player_pause, CONTROL_TYPE_PAUSE, true, true);
				break;
			case STATE_ERROR:
				// 에러 상태: 에러 메세지를 띄우고 백그라운드로 이동
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mActivity, pf_error_proc._get_string(lparam) , Toast.LENGTH_LONG).show();
						mActivity.moveTaskToBack(false);
					}
				}, 0);
				break;
			default:
				break;
		}
	}

	public boolean isFinishWithFullPlayer() {
		return mFinishWithFullPlayer;
	}
}
