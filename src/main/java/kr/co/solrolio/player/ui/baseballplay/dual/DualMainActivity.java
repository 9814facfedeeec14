/*
 * Runs the secondary-screen panel for one live game, chosen by the service ID in the launch
 * intent. A center area switches among three panels: a scoreboard, a list of other matches and a
 * pitcher-versus-hitter view. Tab handlers move the focus marker and text colors, then call the
 * matching show method. Bottom buttons either push a dual fragment into fragmentLayout over the
 * center area, or start DualFGPlayerActivity after channel and network checks. Fragments that
 * attach are tracked in mCurFragment, which routes main-player events and blocks fast on-air while
 * set, and the main player is reached through DualManager.getDualMainPlayerInterface().
 */
package kr.co.solrolio.player.ui.baseballplay.dual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPLivePtsInfo;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import java.util.ArrayList;
import java.util.Map;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.ActivityDualMainBinding;
import kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualFragmentBase;
import kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualMultiviewFragment;
import kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualOmniviewFragment;
import kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualPtsFragment;
import kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualTimeMachineFragment;
import kr.co.solrolio.player.ui.baseballplay.dual.view.BPDualPitVsHitController;
import kr.co.solrolio.player.ui.baseballplay.dual.view.DualScoreBoardView;
import kr.co.solrolio.player.ui.baseballplay.dual.view.DualSubTutorialView;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.BPLeftSideMenuPadController;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;
import kr.co.solrolio.player.ui.baseballplay.util.BPSharedSet;

import retrofit2.Response;

/**
 * Implements the common listener so every attached DualFragmentBase can report back through
 * onFragmentFinish; several listener methods only pass through to DualBaseActivity.
 */
public class DualMainActivity extends DualBaseActivity implements DualFragmentBase.DualFragmentCommonListener {

	private static final boolean ENABLE_DUAL_STRIKEZONE = false;

	/**
	 * Intent extra key for the service ID that picks the game; getLaunchIntent sets it and
	 * onCreate reads it.
	 */
	public static final String PARAM1 = "SERVICE_ID";
	/**
	 * Boolean extra; when true, onCreate pushes an omniview fragment at once. getLaunchIntent
	 * never sets it, so a caller that wants it must add it.
	 */
	public static final String PARAM2 = "WITH_OMNIVIEW"; // 옴니뷰와 함께 시작할지 여부

	private ActivityDualMainBinding mBinding;
	
	/**
	 * Kept in step with mCurGameKey: the game key is looked up again from the schedule each time
	 * this ID changes, in onCreate and on a single-match selection.
	 */
	private String mCurServiceId;
	private String mCurGameKey;
	
	private DualScoreBoardView mScoreBoardView;
	private BPLeftSideMenuPadController mMatchSelectView;
	private BPDualPitVsHitController mPvsHController;
	/**
	 * Last attached DualFragmentBase, or null once a non-dual fragment attaches or
	 * onFragmentFinish runs; read by the main-player callbacks and by onPossibleFastOnair.
	 */
	private Fragment mCurFragment;

	/**
	 * Carries only the service ID, so an activity started from it opens without the omniview
	 * fragment.
	 */
	public static Intent getLaunchIntent(Context context, String serviceId) {
		Intent intent = new Intent(context, DualMainActivity.class);
		intent.putExtra(PARAM1, serviceId);
		return intent;
	}

	/**
	 * The SUB_FINISH extra is acted on only in onCreate; onNewIntent just logs, so it matters only
	 * when this intent creates a new instance.
	 */
	public static Intent getFinishIntent(Context context) {
		Intent intent = new Intent(context, DualMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("SUB_FINISH", true);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On this path the method returns before the layout is inflated, so mBinding stays null
		// and nothing below runs; finishAndRemoveTask is called only on API 21 and up.
		if (getIntent() != null && getIntent().getBooleanExtra("SUB_FINISH", false)) {
			CLog.d("onCreate : SUBFINISH");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) finishAndRemoveTask();
			return;
		}

		// Hands the activity to the layout binding as its presenter, and must come before any
		// mBinding field is used.
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_dual_main);
		mBinding.setPresenter(this);

		// A missing extra gives a null service ID, which then flows into every schedule lookup
		// below.
		mCurServiceId = getIntent().getStringExtra(PARAM1);
		mCurGameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(mCurServiceId);

		// 전체 sub 시작
		boolean withOmniviewFragment = getIntent().getBooleanExtra(PARAM2,false);
		// The fragment goes on the back stack under its class's simple name; commit is deferred,
		// so onAttachFragment sets mCurFragment after onCreate has carried on.
		if (withOmniviewFragment) {
			DualOmniviewFragment dualOmniviewFragment = DualOmniviewFragment.newInstance(mCurServiceId);
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.fragmentLayout, dualOmniviewFragment);
			transaction.addToBackStack(dualOmniviewFragment.getClass().getSimpleName());
			transaction.commit();
		}

		// Reloads only the panel that is visible, checked in order: scoreboard, then match list,
		// then pitcher-versus-hitter. If none is visible, a tap does nothing. The scoreboard is
		// given null rather than a new server request, and the match list is rebuilt from a
		// one-item list holding the current game key.
		mBinding.reloadLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mScoreBoardView != null && mScoreBoardView.getVisibility() == View.VISIBLE) {
					mScoreBoardView.loadLivePts(null);
				} else if (mMatchSelectView != null && mMatchSelectView.getVisibility() == View.VISIBLE) {
					String gameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(mCurServiceId);
					ArrayList<String> tempArrList = new ArrayList<>();
					tempArrList.add(gameKey);
					mMatchSelectView.loadMatchList(tempArrList);
				} else if (mPvsHController != null && mPvsHController.getVisibility() == View.VISIBLE) {
					mPvsHController.loadData(mCurGameKey);
				}
			}
		});
		// Runs before the tab colors are set below, so the scoreboard is the default panel and the
		// first live-PTS request starts here; the colors that follow mark tab one as selected.
		showScoreBoard();

		// 폰트를 설정합니다.
		mBinding.text1.setNotoSansType(this, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC | CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
		mBinding.text2.setNotoSansType(this, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC | CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
		mBinding.text3.setNotoSansType(this, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC | CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
		// 끝에 공백을 붙입니다.
		mBinding.text2.setText(mBinding.text2.getText() + "\u00a0");
		mBinding.text3.setText(mBinding.text3.getText() + "\u00a0");
		// 초기 색을 지정해놓습니다.
		mBinding.text1.setTextColor(Color.parseColor("#ffffffff"));
		mBinding.text2.setTextColor(Color.parseColor("#99ffffff"));
		mBinding.text3.setTextColor(Color.parseColor("#99ffffff"));

		// If no schedule entry exists, text1 keeps its layout text until a successful live-PTS
		// reply replaces it with the server's team names.
		setGameTitle(mCurServiceId);
		
		// mPlayerInfo comes from DualBaseActivity; its sticker text drives the omniview tag.
		checkBottomButtonsVisible(mPlayerInfo);
		checkTutorialView(mCurServiceId);
	}

	/**
	 * Shown only to users for whom isJoin5GPlan is true, and only while the stored flag is still
	 * "N". Because the flag is written on close and not on show, leaving the activity without
	 * closing the overlay shows it again next time.
	 */
	private void checkTutorialView(String serviceId) {
		if (!FGManager.getInstance().isJoin5GPlan()) return;

		// The "N" default makes a missing key count as a first visit.
		String isFirstTutorialView = BPSharedSet.getInstance(this).getShared(BPSharedSet.SharedKey.IS_FIRST_DUAL_SUB_TUTORIAL, "N");
		if (isFirstTutorialView.equals("N")) {
			final DualSubTutorialView tutorialView = new DualSubTutorialView(DualMainActivity.this);
			tutorialView.setLayoutParams(tutorialView.createLayoutParam());
			tutorialView.setListener(new DualSubTutorialView.DualSubTutorialViewListener() {
				@Override
				public void onClose() {
					// Marks the tutorial as seen, then removes the overlay from the root layout
					// that addView put it in.
					BPSharedSet.getInstance(DualMainActivity.this).setShared(BPSharedSet.SharedKey.IS_FIRST_DUAL_SUB_TUTORIAL, "Y");
					mBinding.dualMainActivityLayout.removeView(tutorialView);
				}
			});
			mBinding.dualMainActivityLayout.addView(tutorialView);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CLog.i("ActivityLifecycle Dual onResume");
		// Registers on every resume rather than once in onCreate; onDestroy clears the
		// registration again.
		DualManager.getInstance().setMainActivityInterface(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CLog.i("ActivityLifecycle Dual onPause");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CLog.d("onNewIntent");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Tells the main player that this activity is ending before unregistering it. This also
		// runs after the SUB_FINISH path in onCreate.
		if (DualManager.getInstance().getDualMainPlayerInterface() != null) {
			DualManager.getInstance().getDualMainPlayerInterface().onDualActivityFinish();
		}
		DualManager.getInstance().setMainActivityInterface(null);
	}

	/**
	 * One handler for all bottom buttons. A transaction is begun up front, but it is committed
	 * only if goDualFragment is still true at the end. Branches that reject the tap, or that start
	 * DualFGPlayerActivity, clear the flag so the transaction is dropped. A commit also hides
	 * centerLayout, and onFragmentFinish shows it again.
	 */
	public void onClickButton(View view) {
		boolean goDualFragment = true; // 듀얼플레이 fragment 로 진입할지.

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (view.getId() == R.id.bb_btn_timemachine) {
			PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115",
					"", "", "", "", "", "", "", "B028", "a", "Y", "", "");
			// A null channel leaves isTimemachineChannel false, so the toast below is shown.
			BBLiveChannelData.BBLiveChannelInfo timemachineChannel = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(this, mCurServiceId);
			boolean isTimemachineChannel = false;
			if (!BaseballUtils.isNull(timemachineChannel)) {
				isTimemachineChannel = timemachineChannel.isTimemachine();
			}
			// Both conditions must hold: the stadium has pitch data and the channel is flagged as
			// time machine. Failing either one gives the no-service toast.
			if ((!BPDataUtil.isEnablePitchStadium(BBS2iScheduleData.getInstance().getGameStadiumCode(mCurServiceId)) || !isTimemachineChannel)) {
				// 해당 경기는 타임머신 구간이 없습니다.
				Toast.makeText(this, getString(R.string.bb_message_no_service), Toast.LENGTH_SHORT).show();
				goDualFragment = false;
			} else {
				// With no schedule entry, the empty string goes to diffGameStartTime; a negative
				// result means the game has not started, and the fragment is refused.
				String time = "";
				BBS2iScheduleData.BBScheduleInfo schedule = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(mCurServiceId);

				if(schedule != null) {
					time  = schedule.getGameTime();
				}

				if (BPDataUtil.diffGameStartTime(time) < 0) {
					// 경기 시작 전에는 타임머신을 제공하지 않습니다.
					Toast.makeText(this, R.string.bb_toast_error_timemachine_before_game, Toast.LENGTH_LONG).show();
					goDualFragment = false;
				} else {
					// 타임머신 dual fragment
					if (DualManager.getInstance().getDualMainPlayerInterface() != null) {
						DualManager.getInstance().getDualMainPlayerInterface().onStopFastOnairWhenUsing(true);
					}
					DualTimeMachineFragment dualFragment = DualTimeMachineFragment.newInstance(mCurServiceId);
					transaction.add(R.id.fragmentLayout, dualFragment);
					transaction.addToBackStack(dualFragment.getClass().getSimpleName());
					// The main player stays muted until onFragmentFinish unmutes it.
					if (DualManager.getInstance().getDualMainPlayerInterface() != null) {
						DualManager.getInstance().getDualMainPlayerInterface().setMuteFromDual(true);
					}
					Toast.makeText(this, "선택하신 득점순간의 사운드가 제공됩니다.", Toast.LENGTH_SHORT).show();
				}

			}

		} else if (view.getId() == R.id.bb_btn_video) {
			// 혹시 모를 32비트 처리
			if (!BPUtils.check64BitDevice()) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(DualMainActivity.this, getString(R.string.bb_message_not_supported_this_device), Toast.LENGTH_SHORT).show();
					}
				});
				return;
			}

			PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115",
					"", "", "", "", "", "", "", "B034", "a", "Y", "", "");

			final String curServiceId = mCurServiceId;
			// The 4D replay channel has its own service ID, looked up from the game's service ID.
			String fdReplayServiceId = BBS2iScheduleData.getInstance().getFDReplayServiceID(curServiceId);
			BBLiveChannelData.BBLiveChannelInfo videoChannel = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(this, fdReplayServiceId);
			boolean is4DVideo = false;
			// A missing channel or empty replay ID ends with goDualFragment false, while a channel
			// that is not 4D returns at once; neither path commits the transaction.
			if(videoChannel == null || BaseballUtils.isNull(fdReplayServiceId)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(DualMainActivity.this, getString(R.string.bb_message_error_not_into_5g_menu), Toast.LENGTH_SHORT).show();
					}
				});
				goDualFragment = false;

			} else if (videoChannel != null) {
				is4DVideo = videoChannel.isIs4DReplay();

				if (!is4DVideo) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(DualMainActivity.this, getString(R.string.bb_message_error_not_into_5g_menu), Toast.LENGTH_SHORT).show();
						}
					});
					return;
				}

				// 4D 리플레이의 경우. 5G가 아닐때 에러.
				if (!FGManager.getInstance().is5GIndicator()) {
					goDualFragment = false;
					final BPUtils.NetworkState network = BPUtils.getNetwork(DualMainActivity.this);
					String message = getString(R.string.bb_message_error_network_is_lte);
					if (network == BPUtils.NetworkState.NETWORK_STATE_WIFI) {
						message = getString(R.string.bb_message_error_network_is_wifi);
					}
					final String msg = message;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(DualMainActivity.this, msg, Toast.LENGTH_SHORT).show();
						}
					});

					// 와이파이는 진입 가능.
					if (network == BPUtils.NetworkState.NETWORK_STATE_WIFI) {
						goDualFragment = true;
					}
				}

				// After the launch, goDualFragment is cleared so the shared commit at the end is
				// skipped and centerLayout stays visible.
				if (goDualFragment) {
					if (DualManager.getInstance().getDualMainPlayerInterface() != null) {
						DualManager.getInstance().getDualMainPlayerInterface().onStopFastOnairWhenUsing(false);
					}
					// 4D 영상을 사용함
					Intent dualFGIntent = DualFGPlayerActivity.getDualVideoLaunchIntent(this, curServiceId, fdReplayServiceId);
					dualFGIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					startActivity(dualFGIntent);
					goDualFragment = false;
				}
			}

		} else if (view.getId() == R.id.bb_btn_position) {
			PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "",
					"M115", "", "", "", "", "", "", "", "B029", "a", "Y", "", "");
			if (DualManager.getInstance().getDualMainPlayerInterface() != null) {
				DualManager.getInstance().getDualMainPlayerInterface().onStopFastOnairWhenUsing(true);
			}
			// 전체화면
			DualOmniviewFragment dualFragment = DualOmniviewFragment.newInstance(mCurServiceId);
			transaction.add(R.id.fragmentLayout, dualFragment);
			transaction.addToBackStack(dualFragment.getClass().getSimpleName());
		} else if (view.getId() == R.id.bb_btn_panoramic) {
			PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115",
					"", "", "", "", "", "", "", "B035", "", "Y", "", "");

			final String curServiceId = mCurServiceId;
			// Only the 4K ID is checked against the channel list; both IDs are passed on to the
			// player activity.
			String panoram4KID = BBS2iScheduleData.getInstance().getPanoramicServiceID(curServiceId);
			String panoramic8KID = BBS2iScheduleData.getInstance().getPanoramic8KServiceID(curServiceId);
			BBLiveChannelData.BBLiveChannelInfo panoramicChannel = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(this, panoram4KID);
			String gameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(curServiceId);
			boolean isPanoramicChannel = false;
			boolean isWifiEnter = false;
			// 파노라마 5G 진입.
			if((panoramicChannel == null) || BaseballUtils.isNull(panoram4KID)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(DualMainActivity.this, getString(R.string.bb_message_error_not_into_5g_menu), Toast.LENGTH_SHORT).show();
					}
				});
				goDualFragment = false;
			} else if(panoramicChannel != null) {
				isPanoramicChannel = panoramicChannel.isPanoramic();

				if (!isPanoramicChannel) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(DualMainActivity.this, getString(R.string.bb_message_error_not_into_5g_menu), Toast.LENGTH_SHORT).show();
						}
					});
					return;
				}

				// 5G needs no message and keeps goDualFragment true.
				if (FGManager.getInstance().is5GIndicator()) {
					// 5G

				} else {
					// 5G 가 아닐때 에러.
					goDualFragment = false;
					final BPUtils.NetworkState network = BPUtils.getNetwork(DualMainActivity.this);

					// Wi-Fi is let in and flagged, so its notice is shown after the 8K notice. Any
					// other network gets the LTE toast and returns.
					if (network == BPUtils.NetworkState.NETWORK_STATE_WIFI) {
						goDualFragment = true;
						isWifiEnter = true;
					}
					if (!goDualFragment) {
						final String msg = getString(R.string.bb_message_error_network_is_lte);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(DualMainActivity.this, msg, Toast.LENGTH_SHORT).show();
							}
						});
						return;
					}
				}

				if (goDualFragment) {
					if (DualManager.getInstance().getDualMainPlayerInterface() != null) {
						DualManager.getInstance().getDualMainPlayerInterface().onStopFastOnairWhenUsing(false);
					}
					// 파노라믹 영상을 사용함
					final String panoramicId = panoram4KID;

					// The 8K notice is shown only once per install; its "seen" flag is written in
					// the same runnable that shows the toast.
					if (BaseballPlayerSetting.getInstance().isEnable8K()) {
						String firstShared = BPSharedSet.getInstance(DualMainActivity.this).getShared(BPSharedSet.SharedKey.IS_FIRST_8K_PANORAMIC_VIEW, "N");
						if (firstShared.equals("N")) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									BPSharedSet.getInstance(DualMainActivity.this).setShared(BPSharedSet.SharedKey.IS_FIRST_8K_PANORAMIC_VIEW, "Y");
									Toast.makeText(DualMainActivity.this, getString(R.string.bb_message_panorama_5g_8k_video), Toast.LENGTH_SHORT).show();
								}
							});
						}
					}


					// 와이파이로 진입하는 경우 안내
					if (isWifiEnter) {
						final String msg = getString(R.string.bb_message_error_network_is_wifi);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(DualMainActivity.this, msg, Toast.LENGTH_SHORT).show();
							}
						});
					}

					// panoramicId is the same value as panoram4KID, so the 4K ID is passed twice.
					Intent dualFGIntent = DualFGPlayerActivity.getDualPanoramicLaunchIntent(this, panoramicId, gameKey, panoram4KID, panoramic8KID);
					dualFGIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					startActivity(dualFGIntent);

					goDualFragment = false;
				}
			}
		} else if (view.getId() == R.id.bb_btn_pitch) {
			// When getPtsCk is true, the pitch view is refused before the statistics event is
			// sent.
			if (mPlayerInfo.getPtsCk()) {
				Toast.makeText(this, R.string.bb_message_pts_ck_pitch, Toast.LENGTH_SHORT).show();
				goDualFragment = false;
			} else {
				PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115",
						"", "", "", "", "", "", "", "B030", "", "Y", "", "");
				// Needs only stadium pitch support, and unlike the time machine it does not check
				// the channel or the game start time.
				if (!BPDataUtil.isEnablePitchStadium(BBS2iScheduleData.getInstance().getGameStadiumCode(mCurServiceId))) {
					// 해당 경기는 pitch 구간이 없습니다.
					Toast.makeText(this, getString(R.string.bb_message_no_service), Toast.LENGTH_SHORT).show();
					goDualFragment = false;
				} else {
					// pitch dual fragment
					if (DualManager.getInstance().getDualMainPlayerInterface() != null) {
						DualManager.getInstance().getDualMainPlayerInterface().onStopFastOnairWhenUsing(true);
					}
					DualPtsFragment dualFragment = DualPtsFragment.newInstance(mCurServiceId);
					transaction.add(R.id.fragmentLayout, dualFragment);
					transaction.addToBackStack(dualFragment.getClass().getSimpleName());
				}
			}
		} else {
			// Any other view ID leaves the transaction uncommitted.
			goDualFragment = false;
		}

		if (goDualFragment) {
			transaction.commit();
			mBinding.centerLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Any fragment that attaches replaces mCurFragment. A DualFragmentBase becomes current and
	 * gets this activity as its common listener, and any other kind clears it. For omniview, the
	 * fragment's four surface and mode callbacks are forwarded to the main player through
	 * DualManager.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);

		/******************************************************************************
		 * onAttachFragment와 onFragmentFinish 으로 Fragment를 감지한다.
		 ******************************************************************************/
		boolean isDualFragment = fragment instanceof DualFragmentBase;
		if (isDualFragment) {
			mCurFragment = fragment;

			// interface를 전달한다.
			if (isDualFragment)	((DualFragmentBase)mCurFragment).setCommonListener(this);

			// DualOmniviewFragment
			if (mCurFragment instanceof DualOmniviewFragment) {
				((DualOmniviewFragment)mCurFragment).setListener(new DualOmniviewFragment.DualOmniviewFragmentInteractionListener() {
					@Override
					public void onOmniviewSurfacesCreated(ArrayList<SurfaceView> surfaces) {
						DualManager.getInstance().getDualMainPlayerInterface().onDualOmniviewSurfacesCreated(surfaces);
					}

					@Override
					public void onOmniviewDestroy() {
						DualManager.getInstance().getDualMainPlayerInterface().onDualOmniviewDestroy();
					}

					@Override
					public void onOmniviewSelected(int direction) {
						DualManager.getInstance().getDualMainPlayerInterface().onDualOmniviewSelected(direction);
					}

					@Override
					public void onOmniviewMode() {
						DualManager.getInstance().getDualMainPlayerInterface().onDualOmniviewmode();
					}
				});
			}
		} else {
			mCurFragment = null;
		}
	}

	/**
	 * The video button needs the 5G plan, 4D enabled and FD replay for this service; the panoramic
	 * button needs the 5G plan, 4K enabled and panoramic for this service. Each badge follows its
	 * button. It is called again after a single-match selection so the buttons fit the new game.
	 */
	private void checkBottomButtonsVisible(BPPlayerInfo playerInfo) {
		boolean isVideoButton = false;
		boolean isPanoramicButton = false;

		// Update Buttons Visibility : Video & Panoramic
		if (FGManager.getInstance().isJoin5GPlan()
				&& BaseballPlayerSetting.getInstance().isEnable4D()
				&& BBS2iScheduleData.getInstance().isEnableFDReplay(mCurServiceId)) {
			isVideoButton = true;
		}

		if (FGManager.getInstance().isJoin5GPlan()
				&& BaseballPlayerSetting.getInstance().isEnable4K()
				&& BBS2iScheduleData.getInstance().isEnablePanoramic(mCurServiceId)) {
			isPanoramicButton = true;
		}

		mBinding.bbBtnVideo.setVisibility(isVideoButton ? View.VISIBLE : View.GONE);
		mBinding.bbBtnVideoBadge.setVisibility(isVideoButton ? View.VISIBLE : View.GONE);
		mBinding.bbBtnPanoramic.setVisibility(isPanoramicButton ? View.VISIBLE : View.GONE);
		mBinding.bbBtnPanoramicBadge.setVisibility(isPanoramicButton ? View.VISIBLE : View.GONE);

		// Update Omniview Tag
		if(BPStringUtils.isEmpty(playerInfo.getmStickerIf())) {
			mBinding.bbLiveBottomTagOmniview.setVisibility(View.GONE);
		} else {
			mBinding.bbLiveBottomTagOmniview.setVisibility(View.VISIBLE);
			mBinding.bbLiveBottomTagOmniview.setText(playerInfo.getmStickerIf());
		}

		// Update Pitch
		mBinding.bbBtnPitch.setImageResource(R.drawable.bp_pitch_btn_selector);
		mBinding.bbBtnPitchBadge.setVisibility(View.GONE);
	}

	/**
	 * Away team first: team names "X" and "Y" give "X vs Y" followed by a non-breaking space. It
	 * returns without a change when the schedule has no entry for the ID.
	 */
	private void setGameTitle(String serviceId) {
		BBS2iScheduleData.BBScheduleInfo info = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(serviceId);
		if (info == null) return;
		String t1 = BPDataUtil.getTeamName(info.getaTeam(), true);
		String t2 = BPDataUtil.getTeamName(info.gethTeam(), true);
		String title = String.format("%s vs %s\u00a0", t1, t2);
		mBinding.text1.setText(title);
	}
	
	/**
	 * Each tab handler shows one focus marker and sets the other two INVISIBLE, so the layout
	 * keeps their space. Unlike the other two tabs, this one sends no statistics event.
	 */
	public void onClickScoreboardButton(View view) {
		mBinding.focus1.setVisibility(View.VISIBLE);
		mBinding.focus2.setVisibility(View.INVISIBLE);
		mBinding.focus3.setVisibility(View.INVISIBLE);
		mBinding.text1.setTextColor(Color.parseColor("#ffffffff"));
		mBinding.text2.setTextColor(Color.parseColor("#99ffffff"));
		mBinding.text3.setTextColor(Color.parseColor("#99ffffff"));
		showScoreBoard();
	}

	public void onClickOtherMatchButton(View view) {
		PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115",
				"", "", "", "", "", "", "", "B026", "", "Y", "", "");
		mBinding.focus1.setVisibility(View.INVISIBLE);
		mBinding.focus2.setVisibility(View.VISIBLE);
		mBinding.focus3.setVisibility(View.INVISIBLE);
		mBinding.text1.setTextColor(Color.parseColor("#99ffffff"));
		mBinding.text2.setTextColor(Color.parseColor("#ffffffff"));
		mBinding.text3.setTextColor(Color.parseColor("#99ffffff"));
		showOtherMatch();
	}

	public void onClickPvsH(View view) {
		PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115",
				"", "", "", "", "", "", "", "B027", "", "Y", "", "");
		mBinding.focus1.setVisibility(View.INVISIBLE);
		mBinding.focus2.setVisibility(View.INVISIBLE);
		mBinding.focus3.setVisibility(View.VISIBLE);
		mBinding.text1.setTextColor(Color.parseColor("#99ffffff"));
		mBinding.text2.setTextColor(Color.parseColor("#99ffffff"));
		mBinding.text3.setTextColor(Color.parseColor("#ffffffff"));
		showPvsH();
	}

	/** 스코어보드창을 보이고 나머지는 숨김 */
	private void showScoreBoard() {
		if (mMatchSelectView != null) mMatchSelectView.setVisibility(View.GONE);
		if (mPvsHController != null) mPvsHController.setVisibility(View.GONE);
		if (mScoreBoardView == null) {
			mScoreBoardView = new DualScoreBoardView(this);
			mBinding.centerLayout.addView(mScoreBoardView);
		}
		// The game key is set again on every call, so the view follows a change made by a
		// single-match selection.
		mScoreBoardView.setGameKey(mCurGameKey);
		mScoreBoardView.setVisibility(View.VISIBLE);
		// 서버 데이터를 가져와야 함
		requestLivePts(mCurGameKey);
		mScoreBoardView.setRefresh(true);
	}

	/** 타시합 창을 보이고 나머지는 숨김 */
	private void showOtherMatch() {
		if (mScoreBoardView != null) mScoreBoardView.setVisibility(View.GONE);
		if (mPvsHController != null) mPvsHController.setVisibility(View.GONE);
		// 인스턴스가 없으면 생성
		if (mMatchSelectView == null) {
			mMatchSelectView = new BPLeftSideMenuPadController(this, new BPLeftSideMenuPadController.PadLeftSideMenuListener() {
				@Override
				public void onSendPlayServiceId(ArrayList<String> servicdIdArr) {
					String[] serviceId = new String[5];
					for (int i = 0; i < servicdIdArr.size(); i++) {
						serviceId[i] = servicdIdArr.get(i);
						CLog.d("info. player number( " + i + " ). id( " + serviceId[i] + " ).");
					}
					if(DualManager.getInstance().getDualMainPlayerInterface() != null) {
						DualManager.getInstance().getDualMainPlayerInterface().onStopFastOnairWhenUsing(true);
					}
					if (servicdIdArr.size() == 1) {
						// 1개
						String selectedServiceId = serviceId[0];
						if (DualManager.getInstance().getDualMainPlayerInterface() != null) {
							DualManager.getInstance().getDualMainPlayerInterface().onDualChannelChange(selectedServiceId);
						}
						// Uses the new ID passed in, so it can run before mCurServiceId is
						// updated.
						setGameTitle(selectedServiceId);
						mCurServiceId = selectedServiceId;
						// The game key follows the new service ID, then the player info and bottom
						// buttons are rebuilt for that channel.
						mCurGameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(mCurServiceId);
						BBLiveChannelData.BBLiveChannelInfo channelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(DualMainActivity.this, mCurServiceId);
						mPlayerInfo.setChannelInfo(DualMainActivity.this, channelInfo);
						checkBottomButtonsVisible(mPlayerInfo);
						checkTutorialView(mCurServiceId);
					} else if (servicdIdArr.size() > 1) {
						// 멀티뷰: 현재 서비스를 제외한 서비스들로 구성
						ArrayList<String> selectedIds = new ArrayList<String>();
						for (String lservice : servicdIdArr) {
							if (!lservice.equals(mCurServiceId))
								selectedIds.add(lservice);
						}

						DualMultiviewFragment dualFragment = DualMultiviewFragment.newInstance(selectedIds);
						FragmentManager fragmentManager = getSupportFragmentManager();
						FragmentTransaction transaction = fragmentManager.beginTransaction();
						transaction.add(R.id.fragmentLayout, dualFragment);
						transaction.addToBackStack(dualFragment.getClass().getSimpleName());
						// The multiview fragment's attach makes it mCurFragment. The list is
						// reloaded with the current game key and the main player is muted until
						// onFragmentFinish.
						transaction.commit();
						// 좌측 리스트 목록뷰를 갱신.
						ArrayList<String> gamekeys = new ArrayList<String>();
						String gameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(mCurServiceId);
						gamekeys.add(gameKey);
						mMatchSelectView.loadMatchList(gamekeys);

						if (DualManager.getInstance().getDualMainPlayerInterface() != null) {
							DualManager.getInstance().getDualMainPlayerInterface().setMuteFromDual(true);
						}
					}
				}
			});
			mMatchSelectView.setBackgroundShadow(false);
			mBinding.centerLayout.addView(mMatchSelectView);
		}
		mMatchSelectView.setVisibility(View.VISIBLE);

		// 리스트 데이터를 로딩합니다.
		ArrayList<String> gamekeys = new ArrayList<String>();
		String gameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(mCurServiceId);
		gamekeys.add(gameKey);
		// 선택된 경기키
		mMatchSelectView.setUncheckableMatch(gameKey);
		mMatchSelectView.loadMatchList(gamekeys);
	}

	/** P vs H 창을 보이고 나머지는 숨김 */
	private void showPvsH() {
		if (mMatchSelectView != null) mMatchSelectView.setVisibility(View.GONE);
		if (mScoreBoardView != null) mScoreBoardView.setVisibility(View.GONE);
		// 인스턴스가 없으면 생성
		if (mPvsHController == null) {
			mPvsHController = new BPDualPitVsHitController(this);
			mBinding.centerLayout.addView(mPvsHController);
		}
		mPvsHController.setVisibility(View.VISIBLE);
		mPvsHController.loadData(mCurGameKey);
	}


	/** 실시간 PTS 관련 프로토콜 */
	private void requestLivePts(String gameKey) {
		// The S2I live-PTS parameters are built from the game key. mScoreBoardView is non-null in
		// onSuccess because showScoreBoard creates it before the request. Failure only logs, and
		// the title and board keep their current state.
		Map<String, String> param = BPServerInterface.getS2IPts(gameKey);
		BPServerInterface.requestServerData(this, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_LIVE_PTS,
				param, new BPServerInterface.ServerInterfaceListener<BPLivePtsInfo>() {
					@Override
					public void onSuccess(BPServerInterface.RequestAPIType type, BPLivePtsInfo object, Response response) {
						CLog.d("onSuccess");
						if(object.result_cd.equals("100")) {
							mBinding.text1.setText(String.format("%s vs %s\u00a0", object.a_team_nm, object.h_team_nm));
							mScoreBoardView.loadLivePts(object);
						}
					}

					@Override
					public void onFailure(BPServerInterface.RequestAPIType type, String message, Response response) {
						CLog.d("onFailure");
					}
				});
	}

	///////////////////////////////////////////////////////////////////////////////
	// DualFragmentBase.DualFragmentCommonListener
	///////////////////////////////////////////////////////////////////////////////
	@Override
	public void onMainPlayerStateChanged(int playerState, int error) {
		// Only an omniview fragment receives main-player state and sub-player start failures; any
		// other current fragment ignores them.
		if (mCurFragment != null && mCurFragment instanceof DualOmniviewFragment) {
			((DualOmniviewFragment) mCurFragment).onMainPlayerStateChanged(playerState,error);
		}
	}

	@Override
	public void onMainFailstartSubPlayer(int errorcode) {
		if (mCurFragment != null && mCurFragment instanceof DualOmniviewFragment) {
			((DualOmniviewFragment) mCurFragment).onMainFailedStartSubPlayer(errorcode);
		}
	}

	/**
	 * These overrides only forward to DualBaseActivity.
	 */
	@Override
	public void onMainRequestedFinish() {
		super.onMainRequestedFinish();
	}

	@Override
	public boolean isSplitMode() {
		return super.isSplitMode();
	}

	@Override
	public void onMainActivityIsBackground(boolean isBackground) {
		super.onMainActivityIsBackground(isBackground);
	}

	@Override
	public void onLockState(boolean isLock) {
		super.onLockState(isLock);
	}

	@Override
	public void onMainTouched() {
		// The base handler runs first, then the current dual fragment, if there is one, receives
		// the touch.
		super.onMainTouched();
		if (mCurFragment != null && mCurFragment instanceof DualFragmentBase) {
			((DualFragmentBase) mCurFragment).onMainTouched();
		}
	}

	@Override
	public boolean onPossibleFastOnair() {
		// mCurFragment only ever holds a DualFragmentBase or null, so fast on-air is allowed
		// exactly when no dual fragment is current.
		if (mCurFragment != null && mCurFragment instanceof DualFragmentBase) {
			return false;
		}
		return true;
	}

	@Override
	public void onMainStrikezoneSubPlay() {
		super.onMainStrikezoneSubPlay();
		CLog.d("onMainStrikezoneSubPlay");
	}

	///////////////////////////////////////////////////////////////////////////////
	// Dual Fragment Common
	///////////////////////////////////////////////////////////////////////////////
	@Override
	public void onFragmentFinish(Fragment fragment) {
		// The fragment argument is not read: any finish brings back the center panels, unmutes the
		// main player and clears mCurFragment.
		mBinding.centerLayout.setVisibility(View.VISIBLE);
		if (DualManager.getInstance().getDualMainPlayerInterface() != null) {
			DualManager.getInstance().getDualMainPlayerInterface().setMuteFromDual(false);
		}
		mCurFragment = null;
	}

}
