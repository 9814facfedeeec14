package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Toast;
import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.BPServerInterface.RequestAPIType;
import com.fensatra.baseball_common.function.BPServerInterface.RequestServerType;
import com.fensatra.baseball_common.function.BPServerInterface.ServerInterfaceListener;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.function.server.serverdata.HappyRising.BBABLVodScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPTodayScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPVodScheduleDateLG;
import com.fensatra.baseball_common.function.server.serverdata.S2i.MLB.BPMlbVodScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2iGame.S2iGameUserInfo;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPTouchLockedController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.BBFoldableFullLiveBackgroundView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.BBFoldableLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

import retrofit2.Response;

public class BPFullPlayerLiveController extends BPFullPlayerCommonController {
	public enum SIDE_MENU_TYPE {
		SIDE_MENU_NOTING, 
		SIDE_MENU_MATCHLIST, 
		SIDE_MENU_MULTILIST, 
		SIDE_MENU_VSLIST
	}
	
	private View btnLeftMenu, btnRightMenu;
	private BPLiveBottomController controllerBottom;
	private BBFoldableFullLiveBackgroundView foldableControllerBackgroundView;
	private BBFoldableLiveBottomController foldableLiveBottomController;
	private boolean isFoldableDeviceUnFolding;
	private boolean isOmniViewVisible = false;
	private boolean isTimemachine = false;
	private String fiveChServiceId = "";
	/**
	 * Number of schedule requests still in flight. Each request adds one before sending and takes
	 * one away on every finishing path before calling initEPGData.
	 */
	private int requestServer = 0;
	private boolean isARGlassRunning = false;

	private void requestS2iGameUserInfo() {
		Map<String, String> params = new HashMap<>();
		params.put("LGU_U_ID", BPUserInformation.getInstance().getEnc_sa_id());

		BPServerInterface.requestServerData(mContext, RequestServerType.S2I_GAME, RequestAPIType.S2I_GAME_USERINFO, params, new ServerInterfaceListener<S2iGameUserInfo>() {
			@Override
			public void onSuccess(RequestAPIType request_type, S2iGameUserInfo data, Response response) {
				if (data.isSuccess()) {
					CLog.d("requestS2iGameUserInfo isSuccess true");

					// The nickname is stored only when RESULT_MSG is exactly this success text,
					// and cleared otherwise. When isSuccess is false, the stored nickname is left
					// as it was.
					if (data.getRESULT_MSG() != null && data.getRESULT_MSG().equals("성공")) {
						CLog.d("requestS2iGameUserInfo : " + data.getNICK_NM());

						BPUserInformation.getInstance().setmS2iGameUserNickname(data.getNICK_NM());
					} else {
						BPUserInformation.getInstance().setmS2iGameUserNickname(null);
					}
				} else {
					CLog.d("requestS2iGameUserInfo isSuccess false");
				}
			}

			@Override
			public void onFailure(RequestAPIType request_type, String errorContents, Response errorResponse) {
				CLog.d("requestS2iGameUserInfo onFailure");
			}
		});
	}
	
	 /**
	  * MLB mode is checked before ABL mode, so MLB wins if both flags are set. KBO is the
	  * fallback.
	  */
	 private void requestVODSchedule() {
		if (BaseballPlayerSetting.getInstance().isMlbMode()) {
			requestMlbVODSchedule();
		} else if (BaseballPlayerSetting.getInstance().isABLMode()) {
			requestAblVODSchedule();
		} else {
			requestKBOVODSchedule();
		}
	}
	 
	private void requestKBOVODSchedule() {
		requestServer++;
		CLog.d("[BPFullPlayerLiveController] requestVODSchedule onSuccess");
		Map<String, String> mapParam = BPServerInterface.getS2IVodScheduleDateLG();
		BPServerInterface.requestServerData(mContext, RequestServerType.S2I, RequestAPIType.S2I_VOD_SCHEDULE, mapParam, new ServerInterfaceListener<BPVodScheduleDateLG>() {
			public void onSuccess(RequestAPIType request_type, final BPVodScheduleDateLG model, final Response response) {
				CLog.d("[BPFullPlayerLiveController] requestVODSchedule onSuccess");
				if (model != null) {
					final List list = model.getList();
					// The schedule store, the counter and initEPGData are updated from a posted
					// message rather than directly inside the server callback.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							BBS2iScheduleData.getInstance().setVodShceduleInfo(list);

							if (list == null) {
								CLog.d("[BPFullPlayerLiveController] requestVODSchedule onSuccess but data.getList is null");
								requestServer--;
								initEPGData();
							} else {
								// Only the KBO schedule provides a five-channel service ID. Read
								// it after setVodShceduleInfo so it comes from this list.
								fiveChServiceId = BBS2iScheduleData.getInstance().getFiveChannelServiceID();
								CLog.d("[BPFullPlayerLiveController] VOD Schedule Result [5채널 serviceID / " + fiveChServiceId + "]");
								requestServer--;
								initEPGData();
							}
						}
					});
				} else {
					CLog.d("[BPFullPlayerLiveController] requestVODSchedule onSuccess but data is null");
				}
			}

			@Override
			public void onFailure(RequestAPIType request_type, String errorContents, Response errorResponse) {
				CLog.d("[BPFullPlayerLiveController] requestVODSchedule onFailure");
				requestServer--;
				initEPGData();
			}
		});
	}
	
	private void requestMlbVODSchedule() {
		requestServer++;
		CLog.d("[BPFullPlayerLiveController] requestMlbVODSchedule onSuccess");
		Map<String, String> mapParam = BPServerInterface.getS2IMlbVodSchedule();
		BPServerInterface.requestServerData(mContext, RequestServerType.S2I_MLB, RequestAPIType.S2I_VOD_SCHEDULE, mapParam, new ServerInterfaceListener<BPMlbVodScheduleData>() {
			public void onSuccess(RequestAPIType request_type, final BPMlbVodScheduleData model, final Response response) {
				CLog.d("[BPFullPlayerLiveController] requestMlbVODSchedule onSuccess");
				if (model != null) {
					final List list = model.getLIST();
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							BBS2iScheduleData.getInstance().setMlbVodShceduleInfo(list);

							if (list == null) {
								CLog.d("[BPFullPlayerLiveController] requestMlbVODSchedule onSuccess but data.getList is null");
								requestServer--;
								initEPGData();
							} else {
								// MLB schedules have no five-channel ID. Clear it so an ID from an
								// earlier KBO schedule is not reused.
								fiveChServiceId = "";
								requestServer--;
								initEPGData();
							}
						}
					});
				} else {
					CLog.d("[BPFullPlayerLiveController] requestMlbVODSchedule onSuccess but data is null");
				}
			}

			@Override
			public void onFailure(RequestAPIType request_type, String errorContents, Response errorResponse) {
				CLog.d("[BPFullPlayerLiveController] requestMlbVODSchedule onFailure");
				requestServer--;
				initEPGData();
			}
		});
	}
	
	private void requestAblVODSchedule() {
		requestServer++;
		CLog.d("[BPFullPlayerLiveController] requestAblVODSchedule onSuccess");
		Map<String, String> mapParam = BPServerInterface.getABLVodScheduleDateLG();
		BPServerInterface.requestServerData(mContext, RequestServerType.ABL, RequestAPIType.S2I_VOD_SCHEDULE, mapParam, new ServerInterfaceListener<BBABLVodScheduleData>() {
			public void onSuccess(RequestAPIType request_type, final BBABLVodScheduleData model, final Response response) {
				CLog.d("[BPFullPlayerLiveController] requestAblVODSchedule onSuccess");
				if (model != null) {
					final List list = model.getLIST();
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							BBS2iScheduleData.getInstance().setAblVodShceduleInfo(list);

							if (list == null) {
								CLog.d("[BPFullPlayerLiveController] requestAblVODSchedule onSuccess but data.getList is null");
								requestServer--;
								initEPGData();
							} else {
								// ABL schedules have no five-channel ID either, so it is cleared
								// for the same reason as MLB.
								fiveChServiceId = "";
								requestServer--;
								initEPGData();
							}
						}
					});
				} else {
					CLog.d("[BPFullPlayerLiveController] requestAblVODSchedule onSuccess but data is null");
				}
			}

			@Override
			public void onFailure(RequestAPIType request_type, String errorContents, Response errorResponse) {
				CLog.d("[BPFullPlayerLiveController] requestAblVODSchedule onFailure");
				requestServer--;
				initEPGData();
			}
		});
	}

	/**
	 * Finds the live pitcher and batter for the current game. The first schedule entry whose game
	 * key matches wins. With no match or a null list, both names stay "".
	 */
	private void setFoldableLiveBottomControllerInitData(List<BPTodayScheduleData.ScheduleBean> scheduleList) {
		String gmKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(mPlayerInfo.getContentID());

		// Without a game key for this service ID, the key kept in user information is used.
		if (BaseballUtils.isNull(gmKey)) {
			gmKey = BPUserInformation.getInstance().getGameKey();
		}

		String pitcher = "";
		String batter = "";

		if (scheduleList != null) {
			Iterator<BPTodayScheduleData.ScheduleBean> iterator = scheduleList.iterator();
			while (iterator.hasNext()) {
				BPTodayScheduleData.ScheduleBean scheduleBean = iterator.next();
				if (scheduleBean.getGmkey().equals(gmKey)) {
					pitcher = scheduleBean.getNow_pitcher();
					batter = scheduleBean.getNow_batter();

					break;
				}
			}
		}

		if (foldableLiveBottomController != null) {
			foldableLiveBottomController.loadHitterPitcherData(gmKey, batter, pitcher);
		}
	}

	/**
	 * Runs only once every schedule request has finished (requestServer back to 0), so the
	 * channel, top menu and bottom buttons are set up from the final schedule data.
	 */
	private void initEPGData() {
		if (requestServer == 0) {
			if (!BaseballUtils.isNull(mPlayerInfo.getChannelInfo())) {
				mPlayerInfo.getChannelInfo().isTimemachine();
				mPlayerInfo.setChannelInfo(mContext, mPlayerInfo.getChannelInfo());

				setDefaultTopMenu(mPlayerInfo);
			}

			if (controllerBottom != null) {
				controllerBottom.setIsVisibleButton(true, true, mPlayerInfo.isOmniview(), mPlayerInfo.isStrikeZone());

				// A stored "Y" (any case) forces the strike-zone button on, even when the player
				// info says there is no strike zone. This repeats the check in setBottomView so
				// the button still appears after the schedule reload.
				String strikezen = BBPrefDataProvider.getPref(mContext, "PREF_STRIKE_ZONE", "");
				if (!BPStringUtils.isEmpty(strikezen) && strikezen.equalsIgnoreCase("Y")) {
					controllerBottom.setIsVisibleButton(true, true, mPlayerInfo.isOmniview(), true);
				}

				controllerBottom.setOmniviewTag(mPlayerInfo.getmStickerIf());
			}
			
			set5GBtnVisible();

			showTutorial();

			// The omniview menu is reapplied after the reload, with the foldable variant used
			// while the device is unfolded.
			if (isOmniViewVisible) {// 옴니뷰 표시 중이면 폴더블 펼침 여부에 따라 옴니뷰 메뉴 적용
				if (isFoldableDeviceUnFolding) {
					controllerTopMenu.setFoldableOmniviewMode(true);
				} else {
					controllerTopMenu.setOmniviewMode(true);
				}
			}
		}
	}

	private void setBackLayout() {
		foldableControllerBackgroundView = new BBFoldableFullLiveBackgroundView(mContext);
		// The background view reserves space for the foldable bottom bar only when that controller
		// exists.
		boolean isShowFoldableBottombar = (foldableLiveBottomController != null) ? true : false;
		foldableControllerBackgroundView.setLayoutFoldableUnFoldingLiveView(isShowFoldableBottombar, BaseballUIUtils.getUsableLcdWidth(true));
		addController(foldableControllerBackgroundView, new int[] { 3 }, null);

		// The lock controller is reused across layouts. It is detached from its old parent before
		// being added to the new background view, and it starts hidden.
		if (controllerLocked == null) {
			controllerLocked = new BPTouchLockedController(mContext);
		} else {
			removeController(controllerLocked);
		}
		foldableControllerBackgroundView.addController(controllerLocked, new int[] { 12 }, eventListener);
		controllerLocked.setVisibility(View.GONE);
	}

	private void setSideButtonMenu() {
		btnLeftMenu = foldableControllerBackgroundView.addButton(R.layout.bp_button_live_left, new int[] { 9, 13 }, new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (preventMultipleTouch()) {
					animationHideButton(true, new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							loadSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST, true);
						}
					});
				}
			}

		});
		btnRightMenu = foldableControllerBackgroundView.addButton(R.layout.bp_button_live_right, new int[] { 11, 13 }, new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (preventMultipleTouch()) {
					animationHideButton(false, new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							loadSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_VSLIST, true);
						}
					});
				}
			}

		});

		// AR glass, special live and FULL_LIVE_SPECIAL2 hide both side buttons. ABL hides both.
		// MLB hides only the right one, and the left one too on the portable IPTV UI.
		if (isARGlassRunning || mPlayerInfo.isSpecialLive() || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2) {
			setLeftSideBtnVisibility(View.GONE);
			setRightSideBtnVisibility(View.GONE);
		} else if (BaseballPlayerSetting.getInstance().isABLMode()) { // ABL 모드는 사이드 버튼 숨김
			setLeftSideBtnVisibility(View.GONE);
			setRightSideBtnVisibility(View.GONE);
		} else if (BaseballPlayerSetting.getInstance().isMlbMode()) {
			setRightSideBtnVisibility(View.GONE);
			if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
				setLeftSideBtnVisibility(View.GONE);
			}
		}

	}

	/**
	 * GONE means the button is excluded in this mode, so only buttons hidden with INVISIBLE are
	 * shown again.
	 */
	private void animationShowButton() {
		if (btnLeftMenu.getVisibility() != View.GONE) {
			setLeftSideBtnVisibility(View.VISIBLE);
		}
		
		if (btnRightMenu.getVisibility() != View.GONE) {
			setRightSideBtnVisibility(View.VISIBLE);
		}
	}

	/**
	 * Buttons are made INVISIBLE, not GONE, so animationShowButton can restore them. No animation
	 * actually runs: the listener's onAnimationEnd is called at once with a null Animation.
	 */
	private void animationHideButton(boolean isLeft, AnimationListener listener) {
		if (btnLeftMenu.getVisibility() == View.VISIBLE) {
			setLeftSideBtnVisibility(View.INVISIBLE);
		}
		
		if (btnRightMenu.getVisibility() == View.VISIBLE) {
			setRightSideBtnVisibility(View.INVISIBLE);
		}
		
		if (listener != null) {
            listener.onAnimationEnd(null);
        }
	}

	private void setBottomView() {
		controllerBottom = new BPLiveBottomController(mContext, new BPLiveBottomController.LiveBottomListener() {

			@Override
			public void onSelectedTimemachine() {
				selectTimemachine();
			}

			@Override
			public void onSelectedPitch(boolean isPitch) {
				selectPitch(isPitch);
			}

			@Override
			public void onSelectedPosition() {
				selectPosition();
			}

			@Override
			public void onSelected4DReplay() {
				select4DReplay();
			}

			@Override
			public void onSelectedPanoramic() {
				selectPanoramic();
			}

			@Override
			public void onSelectedStrikeZone(boolean strikeZone) {
				selectStrikeZone(strikeZone);
			}

		});
		addController(controllerBottom, new int[] { 4 }, null);
		// The bottom bar starts INVISIBLE so it can be shown later. GONE below marks the modes
		// where it never appears.
		controllerBottom.setVisibility(View.INVISIBLE);

		if (BaseballPlayerSetting.getInstance().isMlbMode() || BaseballPlayerSetting.getInstance().isABLMode() || mPlayerInfo.isSpecialLive() || playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE_SPECIAL2) {
			controllerBottom.setVisibility(View.GONE);
		}
		
		// On a wing device, the bar is also hidden while the main screen is shown on the sub
		// display.
		if (DualManager.getInstance().isWingDevice()) {
			if (DualManager.getInstance().isMainShowingSubDisplay(mContext)) {
				controllerBottom.setVisibility(View.GONE);
			}
		}

		controllerBottom.setIsVisibleButton(true, true, mPlayerInfo.isOmniview(), mPlayerInfo.isStrikeZone());
		String strikezen = BBPrefDataProvider.getPref(mContext, "PREF_STRIKE_ZONE", "");
		if (!BPStringUtils.isEmpty(strikezen) && strikezen.equalsIgnoreCase("Y")) {
			controllerBottom.setIsVisibleButton(true, true, mPlayerInfo.isOmniview(), true);
		}

		controllerBottom.setOmniviewTag(mPlayerInfo.getmStickerIf());
		set5GBtnVisible();

		// Resize after the visible buttons are chosen, since the set of buttons decides the
		// layout.
		controllerBottom.resizeButton();
	}

	private boolean selectTimemachine() {
		if (preventMultipleTouch()) {
			if (mPlayerInfo.getPtsCk()) {
				Toast.makeText(mContext, R.string.bb_message_pts_ck_timemachine, Toast.LENGTH_SHORT).show();
				return false;
			}
			
			String serviceID = mPlayerInfo.getContentID();
			// A fast-onair service ID is mapped back to its base service ID, because the channel
			// info, and with it the time-machine flag, is looked up by the base ID.
			boolean isFastOnair = BBS2iScheduleData.getInstance().isFastOnairServiceID(mPlayerInfo.getContentID());

			if (isFastOnair) {
				serviceID = BBS2iScheduleData.getInstance().getServiceIDWithFastOnairServiceID(mPlayerInfo.getContentID());
			}

			boolean channelInfoTimemachine = false;
			BBLiveChannelData.BBLiveChannelInfo channelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(mContext, serviceID);
			if (!BaseballUtils.isNull(channelInfo)) {
				channelInfoTimemachine = channelInfo.isTimemachine();
			}

			// Time machine needs both a stadium that supports pitch data and a channel with time
			// machine enabled. If either is missing, only a toast is shown and false is returned.
			if (!BPDataUtil.isEnablePitchStadium(BBS2iScheduleData.getInstance().getGameStadiumCode(mPlayerInfo.getContentID())) || !channelInfoTimemachine) {
				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, mContext.getString(R.string.bb_message_no_service), Toast.LENGTH_SHORT).show();
					}
				});
				return false;
			} else {
				// The ad event is finished before the time machine opens.
				onAdEvent_finished();
				return showTimemachine(true, false, null);
			}
		} else {
			return false;
		}
	}

	/**
	 * Returns true only when the pitch controller was actually set. A repeated touch, PTS check or
	 * unsupported stadium all give false.
	 */
	private boolean selectPitch(final boolean isPitch) {
		boolean result = false;
		if (preventMultipleTouch()) {
			if (mPlayerInfo.getPtsCk()) {
				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, R.string.bb_message_pts_ck_pitch, Toast.LENGTH_SHORT).show();
					}
				});
				return false;
			}

			if (!BPDataUtil.isEnablePitchStadium(BBS2iScheduleData.getInstance().getGameStadiumCode(mPlayerInfo.getContentID()))) {
				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, mContext.getString(R.string.bb_message_no_service), Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				onAdEvent_finished();
				// The ad event is finished before the pitch view is switched.
				setPitchController(isPitch);
				result = true;
			}
		}

		return result;
	}
}
