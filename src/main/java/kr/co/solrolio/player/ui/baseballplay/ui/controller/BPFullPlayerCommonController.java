/*
 * Drives the full-screen player's overlay controls: the top menu, the touch-lock bar, the
 * brightness and volume drag panels, the exit-full-screen button, and, when FGManager reports
 * isJoin5GPlan, pinch zoom and pan of the video surface. The constructor posts view creation
 * (initUI, then setPinchInOutLayot) to the UI thread and registers a media session that
 * destroyPlayer later tears down. Vertical drags reach onTouchEvent, which changes window
 * brightness or music volume from the baselines currentBrightness and currentVolume. Multi-touch
 * reaches touchEvent, which feeds BBMultiTouchListener; its callbacks resize the SurfaceView and
 * move the zoom navigator. canChangeOrientation is cleared while a zoom, menu or guide is open,
 * and zoom is reset to 1.0 on close, stop, error and screen-size changes.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.ui.CFTextView;

import cudo.state;

import java.util.ArrayList;

import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.common.BBZoomInGuideView;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.common.BBZoomNavigationView;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.controller.BBMultiTouchListener;
import kr.co.solrolio.player.ui.baseballplay.manager.BBMediaSessionManager;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.common.BBCommonGuideView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPTopMenuController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPTouchLockedController;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPBaseControllerLayout;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;
import kr.co.solrolio.player.ui.baseballplay.util.BPSharedSet;

/**
 * Abstract base for full-screen controllers; setDefaultTopMenu, prepareSingleMode and
 * prepareSplitmode are empty hooks here, called at fixed points such as MORE_CLOSE, activity start
 * and dual-activity finish.
 */
public abstract class BPFullPlayerCommonController extends BPCommonController {

	/**
	 * Created in initUI for every player mode except FULL_LIVE_MULTI, so it stays null in that
	 * mode.
	 */
	protected BPTopMenuController controllerTopMenu;
	/**
	 * Bottom bar shown while touch is locked; created once and kept GONE until setTouchLock(true).
	 */
	protected BPTouchLockedController controllerLocked;

	/**
	 * Bottom-right exit button. GONE keeps it hidden across control-view toggles, because
	 * setChildViewVisibility only changes it when it is not GONE; INVISIBLE lets it follow the
	 * control view.
	 */
	protected  View scaleFullOffBtn;

	private BPBaseControllerView brightnessView;
	private BPBaseControllerView volumeView;

	/**
	 * Position of ACTION_DOWN; a vertical drag is ignored until the finger has moved more than 30
	 * px in y from touchY.
	 */
	private int touchX = 0;
	private int touchY = 0;

	/**
	 * Set while a drag is changing brightness or volume, so touchEvent skips zoom handling; both
	 * flags are cleared on ACTION_UP and on screen changes.
	 */
	protected boolean isHorizontalFlicking = false;
	protected boolean isVerticalFlicking = false;
	/**
	 * When false, vertical drags never change brightness or volume.
	 */
	protected boolean enableSideFlicking = true;

	/**
	 * While true, vertical drags and pinch input are ignored, and the lock bar replaces the top
	 * menu and exit button.
	 */
	protected boolean isTouchLock = false;

	/**
	 * Persisted under RATIO_IS_FULL; getPlayerSizeType maps true to size type 0 and false to 1.
	 */
	protected boolean isFullScreen = false;

	/**
	 * Both are set true together in setPinchInOutLayot; every zoom path checks them first, because
	 * the zoom views and multiTouchListener are only created there.
	 */
	protected boolean isUseZoomIn = false;
	protected boolean enableZoomIn = false;

	/**
	 * Window attributes obtained once in setBrightnessButton and reused for every brightness
	 * change, so screenBrightness holds the value most recently applied.
	 */
	private WindowManager.LayoutParams brightnessWmLp;
	/**
	 * Brightness baseline (0.01 to 1.0, one decimal) that drags are measured from; it is updated
	 * only when a drag ends, so every move event during a drag is computed from the same starting
	 * value.
	 */
	private float currentBrightness;
	/**
	 * Music-stream volume index used as the drag baseline, refreshed on ACTION_DOWN and ACTION_UP
	 * so hardware-key changes are picked up.
	 */
	private int currentVolume;
	private int maxVolume;
	private AudioManager audioManager;

	protected FullControllerListener fullListener;

	/** Zoom In/Out **/
	protected BBCommonGuideView fullCommonGuideView;
	protected BBMultiTouchListener multiTouchListener;
	private ScaleGestureDetector scaleGestureDetector;
	protected BBZoomNavigationView zoomNavigationView;
	protected BBZoomInGuideView zoomInGuideView;

	protected long lastBackButtonTime;

	/**
	 * Shared by the top menu and the lock bar; lock events toggle isTouchLock and every other
	 * event goes to controllerViewEvent.
	 */
	protected BPBaseControllerView.ControllerEventListener eventListener = new BPBaseControllerView.ControllerEventListener() {

		@Override
		public void onLockEvent() {
			setTouchLock(isTouchLock ? false : true);
		}

		@Override
		public void onControllerEvent(BPBaseControllerView.CONTROLLER_EVENT event, Object obj) {
			controllerViewEvent(event, obj);
		}
	};

	/**
	 * Callbacks from BBMultiTouchListener during pinch and pan gestures.
	 */
	private BBMultiTouchListener.BBMultiTouchEventListener multiTouchEventListener = new BBMultiTouchListener.BBMultiTouchEventListener() {
		@Override
		public void onStartZommInOut() {
			// Orientation changes are blocked for as long as a zoom gesture is active.
			canChangeOrientation = false;
			zoomNavigationView.setVisibility(View.VISIBLE);
			showControlView(false);
		}

		@Override
		public void onChangeScale(float scaleFactor, Rect rectVideo, int calcVideoWidth, int calcVideoHeight) {
			changePlayerViewScale(scaleFactor, rectVideo, calcVideoWidth, calcVideoHeight);
		}

		@Override
		public void onMovewView(float startX, float startY, float moveX, float moveY) {
			if(isUseZoomIn && enableZoomIn) {
				zoomNavigationView.moveNavigation(startX, startY, moveX, moveY);
			}
		}

		@Override
		public void onEndZoomInOut(float scaleFactor) {
			if(isUseZoomIn && enableZoomIn) {
				// A zoom that ends above 1.0 keeps the navigator and shows the guide. A zoom back
				// to exactly 1.0 hides the guide and navigator, re-allows rotation and restores
				// the control view.
				if(scaleFactor != 1.0F) {
					zoomInGuideView.showGuideView();
				} else {
					zoomInGuideView.hideGuideView();
					canChangeOrientation = true;
					zoomNavigationView.setVisibility(View.GONE);
					if(!isControlViewVisible) {
						showControlView(true);
					}
				}
			}
		}
	};

    /**
     * Persists nothing itself; it reads the saved ratio, schedules view creation and starts the
     * media session. The media session calls may run before the posted UI work when construction
     * happens off the UI thread.
     */
    public BPFullPlayerCommonController(Context context, BPBaseControllerLayout controllerLayout
			, ArrayList<BPPlayerInfo> arrPlayerInfo
			, PlayerInterface.PLAYER_MODE playerMode
			, CommonControllerListener controllerListener
			, FullControllerListener fullControllerListener) {
		super(context, controllerLayout, arrPlayerInfo, playerMode, controllerListener);

		fullListener = fullControllerListener;
		canChangeOrientation = true;

		// The first entry supplies the content info used by the menu, the media session metadata
		// and the zoom setup.
		if(arrPlayerInfo.size() > 0) {
			mPlayerInfo = arrPlayerInfo.get(0);
		}

		isFullScreen = BPSharedSet.getInstance(context).getShared(BPSharedSet.SharedKey.RATIO_IS_FULL, false);

		((Activity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Size type 0 for full ratio and 1 for original; it is overridden to 4 for live
				// content on an unfolded foldable when BaseballPlayerSetting.isMlbMode() is false.
				int defaultSizeType = 0;
				if (!isFullScreen)
					defaultSizeType = 1;
				if((!BaseballPlayerSetting.getInstance().isMlbMode()) && PhoneConfigInfo.isFoldableDeviceUnfolding() && mPlayerInfo.isLive()) {
					defaultSizeType = 4;
				}

				if (controllerListener != null)
					controllerListener.onChangePlayerSizeType(defaultSizeType);

				initUI();

				// Zoom views are added after initUI, so they are only created once the regular
				// controllers are in place.
				setPinchInOutLayot();
			}
		});

		BBMediaSessionManager.getInstance().createMediaSession(context);
		// Live content gets an empty title and -999 as the metadata time value; VOD content gets
		// its content name and 10.
		String title = "";
		if (!mPlayerInfo.isLive())
			title = mPlayerInfo.getContentName();
		long milliSeconds = 10;
		if (mPlayerInfo.isLive())
			milliSeconds = -999;
		BBMediaSessionManager.getInstance().updateMetadata(title, milliSeconds);

		BBMediaSessionManager.getInstance().updatePlaybackState(PlaybackStateCompat.STATE_NONE);
		BBMediaSessionManager.getInstance().setActive(true);
	}

	/**
	 * Creates every overlay for every mode except FULL_LIVE_MULTI; in that mode none of these
	 * views exist.
	 */
	private void initUI() {
		if(playerMode != PlayerInterface.PLAYER_MODE.FULL_LIVE_MULTI) {
			controllerTopMenu = new BPTopMenuController(mContext);
			controllerTopMenu.setControllerInfo(mPlayerInfo);
			addController(controllerTopMenu, new int[]{ConstraintSet.TOP}, eventListener);
			controllerTopMenu.setVisibility(View.INVISIBLE);

			// The null check keeps a single lock bar even if initUI runs again.
			if(controllerLocked == null) {
				controllerLocked = new BPTouchLockedController(mContext);
				addController(controllerLocked, new int[]{ConstraintSet.BOTTOM}, eventListener);
				controllerLocked.setVisibility(View.GONE);
			}

			LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService( mContext.LAYOUT_INFLATER_SERVICE);
			// Both panels are built here because they read the current window brightness and
			// stream volume as their starting values.
			setBrightnessButton(((Activity)mContext).getWindow(), mContext.getContentResolver(), layoutInflater);
			setVolumeButton(((Activity)mContext).getWindow(), layoutInflater);

			if(playerMode == PlayerInterface.PLAYER_MODE.FULL_TIMEMACHINE) {
				controllerTopMenu.setTimemachineTopMenu(true, "주요장면 보기", "short");
			}

			// The panels stay hidden until a vertical drag in onTouchEvent reveals them.
			brightnessView.setVisibility(View.GONE);
			volumeView.setVisibility(View.GONE);

			// Pressing the exit button behaves the same as the back key.
			scaleFullOffBtn = addButton(R.layout.bp_button_full_off, new int[]{ConstraintSet.BOTTOM, ConstraintSet.RIGHT}, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onBackPressedEvent();
				}
			});
			resizeScaleoffBtn();

			// GONE when the info forbids switching to mini mode or the app is in multi-window
			// mode; otherwise INVISIBLE so the button appears together with the control view.
			if(mPlayerInfo != null && !mPlayerInfo.isCanChangeMini() || BaseballUIUtils.isIsInMultiwindowMode() ) {
				scaleFullOffBtn.setVisibility(View.GONE);
			} else {
				scaleFullOffBtn.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Keeps a 10 dp right margin and picks the bottom margin by device state; it is called at
	 * creation and again after fold changes.
	 */
	protected void resizeScaleoffBtn() {
		if (scaleFullOffBtn == null) return;

		boolean isFolding = PhoneConfigInfo.isFoldableDeviceUnfolding();
		ConstraintLayout.LayoutParams lp =
				(ConstraintLayout.LayoutParams) scaleFullOffBtn.getLayoutParams();
		lp.rightMargin = BPUtils.dpToPx(mContext, 10);

		// Only the live subclass on an unfolded foldable uses the smaller 130 dp bottom margin;
		// every other case uses 152 dp.
		if (isFolding && this instanceof BPFullPlayerLiveController) {
			lp.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.m130dp);
		} else {
			lp.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.m152dp);
		}
		scaleFullOffBtn.setLayoutParams(lp);
	}

	/**
	 * Handles one-finger drags for brightness and volume; zoomed-in state disables it entirely so
	 * pan gestures are not read as brightness or volume drags.
	 */
	@Override
	protected void onTouchEvent(MotionEvent startEvent, MotionEvent currentEvent, int action) {
		CLog.d("FullPlayerCommonController : onTouchEvent");
		if(getStateIsZoomedIn())return;

		int layoutWidth = controllerLayout.getWidth();

		switch (action) {
			case MotionEvent.ACTION_MOVE:
				CLog.d("FullPlayerCommonController : ACTION MOVE");
				if(startEvent == null || currentEvent == null) return;

				// Direction is judged from the gesture's start event, not the previous move, so a
				// drag that turns mid-way is classified by its total displacement.
				float distance_x = Math.abs(startEvent.getX() - currentEvent.getX());
				float distance_y = Math.abs(startEvent.getY() - currentEvent.getY());

				if(distance_x < distance_y) {
					// Horizontal-dominant drags fall through with no action; vertical ones also
					// need side flicking enabled, no horizontal flick in progress, and no touch
					// lock.
					if (!enableSideFlicking || isHorizontalFlicking || isTouchLock || Math.abs(touchY - currentEvent.getY()) <= 30)
						return;

					// A 100 px dead band around the centre separates the zones: with width 1080, x
					// below 490 adjusts brightness, x at or above 590 adjusts volume, and anything
					// in between does nothing.
					CLog.d("FullPlayerCommonController : vertical Flicking");
					// left side changes brightness, right side changes volume
					if (currentEvent.getX() < (layoutWidth / 2) - 50) {
						isVerticalFlicking = true;

						if (isControlViewVisible) showControlView(false);

						// Showing the panel stops the control-view timer once, on the first move
						// of the drag.
						if (brightnessView.getVisibility() != View.VISIBLE) {
							stopControlViewTimer(false);
							brightnessView.setVisibility(View.VISIBLE);
							brightnessView.bringToFront();
							brightnessView.invalidate();
						}

						// Before the panel's first layout its height is 0, so the parent's height
						// is used instead.
						int brightnessHeight = brightnessView.getHeight();
						if (brightnessHeight == 0 && brightnessView.getParent() != null) {
							brightnessHeight = ((View) brightnessView.getParent()).getHeight();
						}
						// Pixels per tenth of brightness: height 1000 gives (1000-100)/9 = 100
						// (integer division). Dragging down 200 px from 0.5 gives 0.5 - 200/100/10
						// = 0.3, which is then rounded to one decimal and clamped to 0.01..1.
						float valueDropRate = (brightnessHeight-100) / 9;

						float diff = currentEvent.getY() - startEvent.getY();
						float newBrightness = currentBrightness - (diff/valueDropRate/10f);
						newBrightness = (float)(Math.round(newBrightness*10.0)/10.0);
						if(newBrightness > 1f) newBrightness = 1f;
						// The lower bound is 0.01 rather than 0, so the drag never sets the window
						// brightness to zero.
						if(newBrightness < 0.01f) newBrightness = 0.01f;


						// Applied directly to this window's attributes; BBUIUtils.currentBrigtness
						// mirrors it for other code, and the panel shows (int)(10*0.3) = 3.
						brightnessWmLp.screenBrightness = newBrightness;
						BBUIUtils.currentBrigtness = newBrightness;
						((Activity) mContext).getWindow().setAttributes(brightnessWmLp);
						setBrightnessValue((int)(10 * newBrightness));
					} else if (currentEvent.getX() >= layoutWidth / 2 + 50) {
						// Same flow as brightness, but the step size comes from the stream's
						// maximum volume.
						isVerticalFlicking = true;

						if (isControlViewVisible) showControlView(false);

						if (volumeView.getVisibility() != View.VISIBLE) {
							stopControlViewTimer(true);
							volumeView.setVisibility(View.VISIBLE);
							volumeView.bringToFront();
							volumeView.invalidate();
						}

						// Falls back to the parent's height when the panel has not been laid out
						// yet.
						int layoutHeight = volumeView.getHeight();
						if (layoutHeight == 0 && volumeView.getParent() != null) {
							layoutHeight = ((View) volumeView.getParent()).getHeight();
						}
						// Pixels per volume step: height 1000 with maxVolume 15 gives 900/15 = 60.
						float valueDropRate = (layoutHeight-100) / maxVolume;

						float diff = currentEvent.getY() - startEvent.getY();
						// Dragging up 120 px from volume 5 gives (int)(5 + 2) = 7, clamped to
						// 0..maxVolume; the panel shows round(70/15) = 5 and the stream is set to
						// 7 with no system UI flags.
						int newData = (int)(currentVolume - diff/valueDropRate);
						if(newData > maxVolume) newData = maxVolume;
						else if(newData < 0) newData = 0;
						setVolumeValue(Math.round((10*newData)/(float)maxVolume));
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newData, 0);
					}
				}
				break;
			case MotionEvent.ACTION_DOWN:
				CLog.d("FullPlayerCommonController : ACTION DOWN");
				// Re-reads the stream volume before the drag starts, so key-driven changes since
				// the last drag become the new baseline.
				setCurrentVolumeValue(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
				if (startEvent == null) return;
				touchX = (int) startEvent.getX();
				touchY = (int) startEvent.getY();
				break;
			case MotionEvent.ACTION_UP:
				CLog.d("FullPlayerCommonController : ACTION UP");
				// A visible panel marks a finished drag; its final value becomes the new baseline
				// for the next drag.
				boolean changeBrightnessVolume = false;
				if (brightnessView.getVisibility() == View.VISIBLE ) {
					currentBrightness = brightnessWmLp.screenBrightness;
					changeBrightnessVolume = true;
				}
				if (volumeView.getVisibility() == View.VISIBLE) {
					setCurrentVolumeValue(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
					changeBrightnessVolume = true;
				}

				isVerticalFlicking = false;
				isHorizontalFlicking = false;
				// After a drag the control view is hidden rather than shown, so the tap that ends
				// a drag does not pop up controls.
				if (changeBrightnessVolume) showControlView(false);
				break;
		}
	}

	@Override
	public void onSystemUiVisibilityChange() {
		CLog.d("BPFullPlayerCommonController onSystemUiVisibilityChange");
		BBUIUtils.hideNavigation((Activity)mContext);
	}

	@Override
	public void onSystemBrightnessChanged(String brightness) {
		super.onSystemBrightnessChanged(brightness);
		CLog.d("BPFullPlayerCommonController onSystemBrightnessChanged");
		if(mContext == null) return;

		// The setting arrives as a 0-255 string; "255" becomes 1.0 and "128" about 0.502.
		float tempBrightness = (float) Integer.valueOf(brightness) / 255;
		brightnessWmLp.screenBrightness = tempBrightness;
		BBUIUtils.currentBrigtness = tempBrightness;

		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((Activity) mContext).getWindow().setAttributes(brightnessWmLp);
			}
		});
	}

	@Override
	public void onBackPressedEvent() {
		dismissPopup();
		closeFullPlayer();
	}

	@Override
	public void destroyPlayer() {
		super.destroyPlayer();
		CLog.d("BPFullPlayerCommonController destroyPlayer");
		BBMediaSessionManager.getInstance().setActive(false);
		BBMediaSessionManager.getInstance().setListener(null);
		BBMediaSessionManager.getInstance().destroyMediaSession();
	}

	/**
	 * Resets zoom to 1.0 first so the surface returns to normal size, then asks the host to leave
	 * full screen with isVodEnd false.
	 */
	protected void closeFullPlayer() {
		if(isUseZoomIn && enableZoomIn && multiTouchEventListener != null) {
			multiTouchListener.setScaleFactor(1.0F);
			multiTouchListener.scaleProcess();
		}

		if(fullListener != null) fullListener.onChangePlayerMiniMode( false);

		BBMediaSessionManager.getInstance().setActive(false);
	}

	/**
	 * Dispatches events from the top menu and lock bar; several cases hide controls and stop the
	 * timer so the opened menu stays on screen.
	 */
	protected void controllerViewEvent(BPBaseControllerView.CONTROLLER_EVENT event, Object obj) {
		switch (event) {
			case CLOSE:
				onBackPressedEvent();
				break;
			case POPUPPLAYER:
				showPopupPlay();
				break;
			// Orientation is locked while the more menu is open; MORE_CLOSE re-enables it.
			case MORE:
				canChangeOrientation = false;
				showControlView(false);
				stopControlViewTimer(false);
				controllerTopMenu.setMoreButtonOpen(true);
				controllerTopMenu.setVisibility(View.VISIBLE);
				break;
			// Each guide view is a new instance added to the layout; hideGuideView removes it and
			// clears the reference.
			case GUID_VIEW:
				canChangeOrientation = false;
				showControlView(false);
				fullCommonGuideView = new BBCommonGuideView(mContext, new BBCommonGuideView.BBCommonGuideViewListener() {
					@Override
					public void onCloseView(View view) {
						hideGuideView(view);
					}
				});
				addController(fullCommonGuideView, null);
				break;
			case MORE_CLOSE:
				controllerTopMenu.setMoreButtonOpen(false);
				controllerTopMenu.closeMoreMenu();

				// Lets subclasses restore their own top-menu layout after the more menu closes.
				setDefaultTopMenu(mPlayerInfo);

				showControlView(true);
				canChangeOrientation = true;
				break;
			case RATE:
				showControlView(false);
				stopControlViewTimer(false);
				controllerTopMenu.setRateButtonOpen(true);
				controllerTopMenu.setVisibility(View.VISIBLE);
				break;
			case RATE_CLOSE:
				controllerTopMenu.setRateButtonOpen(false);
				showControlView(true);
				break;
			case RATE_CHANGE:
				// The event object must be a Float rate; it is logged for statistics before it is
				// applied.
				Float rate = (Float)obj;
				setRateStatistic(rate);
				setChangeRate(rate);
				break;
			case MORE_QUALITY_AUTO:
				setChangePlayerQuality(CudoPlayerController.PlayerQuality.PLAYER_QUALITY_AUTO);
				break;
			case MORE_QUALITY_HIGH:
				setChangePlayerQuality(CudoPlayerController.PlayerQuality.PLAYER_QUALITY_HD);
				break;
			case MORE_QUALITY_NORMAL:
				setChangePlayerQuality(CudoPlayerController.PlayerQuality.PLAYER_QUALITY_SD);
				break;

			// Both ratio events share one branch: ORIGIN stores false and FULL stores true, the
			// choice is saved, and the host is told the new size type (1 or 0).
			case MORE_RATIO_ORIGIN:
			case MORE_RATIO_FULL:
				isFullScreen = event == BPBaseControllerView.CONTROLLER_EVENT.MORE_RATIO_ORIGIN? false:true;
				BPSharedSet.getInstance(mContext).setShared(BPSharedSet.SharedKey.RATIO_IS_FULL, isFullScreen);
				controllerListener.onChangePlayerSizeType(getPlayerSizeType());
				controllerTopMenu.setMoreButtonOpen(false);
				showControlView(false);
				break;
		}
	}
	/**
	 * A null view is ignored, leaving orientation and the guide reference unchanged.
	 */
	protected void hideGuideView(View view) {
		if(view == null) return;
		removeController(view);
		canChangeOrientation = true;
		fullCommonGuideView = null;
	}

	/**
	 * Reports "Y" for split mode only when dual mode is enabled and the main activity says it is
	 * split, then asks the host to open the popup player.
	 */
	protected void showPopupPlay() {
		String isSplitMode = "N";
		if (DualManager.getInstance().isEnableDual()) {
			if (DualManager.getInstance().getMainActivityInterface() != null &&
					DualManager.getInstance().getMainActivityInterface().isSplitMode()) {
				isSplitMode = "Y";
			}
		}
		PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "","","","","","","B031","", isSplitMode, "","");
		controllerListener.onPopupPlayer();
	}

	/**
	 * Returns false when it handled or refused the request itself: a show request while zoomed
	 * beyond 1.0, or a visible brightness, volume or lock overlay, which is hidden or updated
	 * instead. Returns true after applying the visibility to the top menu and exit button.
	 */
	@Override
	protected boolean setChildViewVisibility(final int visibility) {
		if(isUseZoomIn && enableZoomIn) {
			if(multiTouchListener != null && multiTouchListener.getScaleFactor() != 1F && visibility == View.VISIBLE) {
				return false;
			}
		}

		// Only the first matching overlay is handled per call, checked in the order brightness,
		// volume, lock bar.
		if(brightnessView != null && brightnessView.getVisibility() == View.VISIBLE) {
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					brightnessView.setVisibility(View.GONE);
				}
			});
			return false;
		} else if(volumeView != null && volumeView.getVisibility() == View.VISIBLE) {
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					volumeView.setVisibility(View.GONE);
				}
			});
			return false;
		} else if(controllerLocked != null && controllerLocked.getVisibility() != View.GONE) {
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					controllerLocked.setVisibility(visibility);
				}
			});
			return false;
		}

		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Views that are GONE are left alone, so a menu or button hidden deliberately is
				// not revealed by a control-view toggle.
				if (controllerTopMenu != null && controllerTopMenu.getVisibility() != View.GONE) {
					controllerTopMenu.setVisibility(visibility);
				}

				if (controllerListener != null && scaleFullOffBtn != null && scaleFullOffBtn.getVisibility() != View.GONE ) {
					scaleFullOffBtn.setVisibility(visibility);
				}
			}
		});
		return true;
	}


	@Override
	public void changeActivityLifeCycle(final BPUtils.PLAYER_ACTIVITY_STATE playerState) {
		super.changeActivityLifeCycle(playerState);
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (playerState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_START) {

					if(DualManager.getInstance().isEnableDual()) {
						boolean isSplit = false;
						if(DualManager.getInstance().getMainActivityInterface() != null
								&& DualManager.getInstance().getMainActivityInterface().isSplitMode() ) {
							isSplit = true;
						}

						if (!isSplit) {
							prepareSingleMode();
						}
					}

					// The 1 ms post defers making the layout visible to a later pass of the main
					// looper.
					if(isUseZoomIn && enableZoomIn) {
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								controllerLayout.setVisibility(View.VISIBLE);
								controllerLayout.invalidate();
							}
						}, 1);
					}
				} else if(playerState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_STOP) {
					// Resetting to 1.0 on stop means the player always resumes unzoomed.
					if(isUseZoomIn && enableZoomIn) {
						if(multiTouchEventListener != null) {
							multiTouchListener.setScaleFactor(1.0F);
							multiTouchListener.scaleProcess();
							zoomInGuideView.hideGuideView();
							controllerLayout.setVisibility(View.GONE);
							controllerLayout.invalidate();
						}
					}
				}
			}
		});
	}

	@Override
	public void changePlayerState(int playerState, int errorCode) {
		super.changePlayerState(playerState, errorCode);

		// playerState is used as an ordinal into state.values().
		state iState = state.values()[playerState];

		switch (iState) {
			case STATE_ERROR:
				if(isUseZoomIn && enableZoomIn) {
					multiTouchListener.setScaleFactor(1.0F);
					multiTouchListener.scaleProcess();
				}

				if(controllerListener != null)
					controllerListener.onStopPlayer();
				// The player is destroyed and full screen left only while the activity is alive;
				// otherwise only the stop request is sent.
				if(playerActivityState == BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE) {
					destroyPlayer();
					if(fullListener != null) fullListener.onChangePlayerMiniMode( false);
				}
				break;
		}
		CLog.d("code [ " + iState + " ] / [ " + errorCode + " ]");
	}

	/**
	 * Runs only when FGManager reports isJoin5GPlan; otherwise every zoom path stays disabled
	 * because both zoom flags remain false.
	 */
	private void setPinchInOutLayot() {
		if(!FGManager.getInstance().isJoin5GPlan()) return;

		isUseZoomIn = true;
		enableZoomIn = true;

		controllerListener.getPlayerView(0);

		// The navigator and the touch listener share the usable screen size; changeScreenSize and
		// changeFoldableFoldingUnFolding update it later.
		int naviWidth = BaseballUIUtils.getUsableLcdWidth(true);
		int naviHeight = BaseballUIUtils.getUsableLcdHeight(true);

		// Tapping back to original size in the navigator resets zoom and re-allows rotation.
		zoomNavigationView = new BBZoomNavigationView(mContext, naviWidth, naviHeight, new BBZoomNavigationView.BBZoomNavigationViewListener() {
			@Override
			public void onOriginalSize() {
				multiTouchListener.setScaleFactor(1.0F);
				multiTouchListener.scaleProcess();
				zoomInGuideView.hideGuideView();
				canChangeOrientation = true;
			}
		});
		addController(zoomNavigationView, new int[] {2, 10});
		zoomNavigationView.setVisibility(View.GONE);


		// Pins the navigator to the controller layout's top-right corner with 30 dp margins.
		ConstraintLayout.LayoutParams ly;
		ly = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
		ly.rightToRight = controllerLayout.getId();
		ly.topToTop = controllerLayout.getId();
		ly.topMargin = (int)mContext.getResources().getDimension(R.dimen.m30dp);
		ly.rightMargin = (int)mContext.getResources().getDimension(R.dimen.m30dp);
		zoomNavigationView.setLayoutParams(ly);

		zoomInGuideView = new BBZoomInGuideView(mContext);
		addController(zoomInGuideView, new int[]{ConstraintSet.TOP, ConstraintSet.LEFT, ConstraintSet.RIGHT});

		boolean isLive = mPlayerInfo.isLive();

		multiTouchListener = new BBMultiTouchListener(mContext, naviWidth, naviHeight, isLive, multiTouchEventListener);
		// Caps the pinch scale at 4x.
		multiTouchListener.setMaxScaleFactor(4F);
		scaleGestureDetector = new ScaleGestureDetector(mContext, multiTouchListener);
	}

	/**
	 * Applies the listener's computed video size and offsets to the first player's SurfaceView;
	 * scale 1.0 hides the navigator and restores controls, any other scale shows it and hides
	 * controls.
	 */
	private void changePlayerViewScale(float scaleFactor, Rect rectVideo, int calcVideoWidth, int calcVideoHeight) {
		if(controllerListener != null && isUseZoomIn) {

			if(scaleFactor == 1.0F) {
				zoomNavigationView.setVisibility(View.GONE);
				if(!isControlViewVisible) {
					showControlView(true);
				}
			} else {
				zoomNavigationView.setVisibility(View.VISIBLE);
				if(isControlViewVisible) {
					showControlView(false);
				}
			}

			SurfaceView surfaceView = controllerListener.getPlayerView(0).surfaceView;
			RelativeLayout.LayoutParams surfaceLp = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
			surfaceLp.width = calcVideoWidth;
			surfaceLp.height = calcVideoHeight;
			surfaceLp.leftMargin=rectVideo.left;
			surfaceLp.topMargin=rectVideo.top;
			// The rect's four values are used directly as the four margins.
			surfaceLp.rightMargin=rectVideo.right;
			surfaceLp.bottomMargin=rectVideo.bottom;
			surfaceView.setLayoutParams(surfaceLp);

			// The navigator mirrors the zoom using the listener's current gesture focus point.
			zoomNavigationView.scaleNavigation(scaleFactor, multiTouchListener.getFocusX(), multiTouchListener.getFocusY());

			CLog.d( "[ZoomTest] changePlayerViewScale : width - " + surfaceLp.width + " / height - " + surfaceLp.height
					+ " / leftMargin - " + surfaceLp.leftMargin + " / topMargin - " + surfaceLp.topMargin
					+ " / rightMargin - " + surfaceLp.rightMargin + " / bottomMargin - " + surfaceLp.bottomMargin);
		}
	}

	@Override
	protected void touchEvent(MotionEvent event) {
		if(isVerticalFlicking || isHorizontalFlicking) return;

		if(isTouchLock) return;

		if(isUseZoomIn && enableZoomIn) {
			// Pan handling runs before the scale detector for every event.
			multiTouchListener.viewMoveProcess(event);
			scaleGestureDetector.onTouchEvent(event);
		}
	}

	@Override
	protected boolean getStateIsZoomedIn() {
		if(isUseZoomIn && enableZoomIn && (multiTouchListener.isPinchZoom() ||
				multiTouchListener.getScaleFactor() != 1.0F)){
			return true;
		}

		return false;
	}

	@Override
	protected boolean getStateIsZooming() {
		if(multiTouchListener != null){
			return multiTouchListener.isPinchZoom();
		}

		return false;
	}

	/**
	 * Inflates the brightness panel over the left half of the layout, then seeds the window
	 * brightness and the baseline from the system setting.
	 */
	private void setBrightnessButton(Window w, ContentResolver cr, LayoutInflater layoutInflater) {
		brightnessView = (BPBaseControllerView)layoutInflater.inflate(R.layout.bb_brightness_layout, null);
		addController(brightnessView
				, new int[]{ConstraintSet.LEFT, ConstraintSet.TOP, ConstraintSet.BOTTOM}, null);

		// Clearing and reconnecting replaces the constraints set by addController with top, bottom
		// and left to the parent at 50% width.
		ConstraintSet constraintSet = getLayoutConstraintSet();
		constraintSet.clear(brightnessView.getId());
		constraintSet.connect(brightnessView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
		constraintSet.connect(brightnessView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
		constraintSet.connect(brightnessView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
		constraintSet.constrainPercentWidth(brightnessView.getId(), 0.5f);
		constraintSet.applyTo(controllerLayout);

		float curBright;
		try {
			curBright = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
			// If the system setting cannot be read, 26 of 255 is used, giving a baseline of 0.1.
			curBright = 26f;
		}

		brightnessWmLp = w.getAttributes();

		// The setting is scaled to 0..1; for example 128 gives 0.502, which is written to the
		// window.
		brightnessWmLp.screenBrightness = curBright / 255f;
		if (brightnessWmLp.screenBrightness > 1.0f)
			brightnessWmLp.screenBrightness = 1.0f;
		else if (brightnessWmLp.screenBrightness <= 0.0f)
			brightnessWmLp.screenBrightness = 0.0f;
		w.setAttributes(brightnessWmLp);
		// The baseline is rounded to tenths: 0.502 gives round(5.02) = 5, so currentBrightness is
		// 0.5 and the panel shows level 5.
		int brightF = Math.round(brightnessWmLp.screenBrightness * 10.0f);
		currentBrightness = (float)brightF/10.0f;
		BBUIUtils.currentBrigtness = currentBrightness;
		CLog.d("####brightness test value : "+brightnessWmLp.screenBrightness+" / "+(currentBrightness * 10.0f)+" / "+brightF+" / "+currentBrightness);
		setBrightnessValue((int)(10 * currentBrightness));
	}

	/**
	 * Mirror of setBrightnessButton for the right half, using the music stream's current and
	 * maximum volume.
	 */
	private void setVolumeButton(Window w, LayoutInflater layoutInflater) {
		volumeView = (BPBaseControllerView)layoutInflater.inflate(R.layout.bb_volume_layout, null);
		addController(volumeView
				, new int[]{ConstraintSet.TOP, ConstraintSet.BOTTOM, ConstraintSet.RIGHT}, null);

		ConstraintSet constraintSet = getLayoutConstraintSet();
		constraintSet.clear(volumeView.getId());
		constraintSet.connect(volumeView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
		constraintSet.connect(volumeView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
		constraintSet.connect(volumeView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
		constraintSet.constrainPercentWidth(volumeView.getId(), 0.5f);
		constraintSet.applyTo(controllerLayout);

		audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamVolume(audioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
		// The maximum is read once here and used as the divisor for every later drag.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		setCurrentVolumeValue(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		setVolumeValue(Math.round((float)(10 * currentVolume)/(float)maxVolume));
	}

	/**
	 * Expects a level from 0 to 10; other values leave the icon unchanged.
	 */
	private void setVolumeValue(int value) {
		BaseballUIUtils.getUsableLcdHeight(true);

		ImageView imageView = (ImageView)volumeView.findViewById(R.id.bb_volume_icon);
		// Levels map to four icons: 0, 1-3, 4-7 and 8-10.
		switch (value) {
			case 0: imageView.setImageResource(R.drawable.bb_icon_sound_1); break;
			case 1: case 2: case 3: imageView.setImageResource(R.drawable.bb_icon_sound_2); break;
			case 4: case 5: case 6: case 7: imageView.setImageResource(R.drawable.bb_icon_sound_3); break;
			case 8: case 9: case 10: imageView.setImageResource(R.drawable.bb_icon_sound_4); break;
			default: break;
		}

		CFTextView text = (CFTextView)volumeView.findViewById(R.id.bb_volume_max_min);
		// Only the two extremes (0 and 10) show the min or max label.
		if(value == 0) {
			text.setVisibility(View.VISIBLE);
			text.setText("최소음량");
		} else if(value == 10) {
			text.setVisibility(View.VISIBLE);
			text.setText("최대음량");
		} else {
			text.setVisibility(View.GONE);
		}

		text = (CFTextView)volumeView.findViewById(R.id.bb_volume_value);
		text.setText(""+value);

		LinearLayout layout = (LinearLayout)volumeView.findViewById(R.id.bb_volume_bar);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		// The bar height is a tenth of the panel height per level: height 1000 at level 5 gives
		// 500. Before layout the panel height is 0, so the bar gets height 0.
		lp.height = volumeView.getHeight()/10 * value;
		layout.setLayoutParams(lp);
	}

	/**
	 * Same display logic as setVolumeValue for the brightness panel, without an icon.
	 */
	private void setBrightnessValue(int value) {
		BaseballUIUtils.getUsableLcdHeight(true);

		CFTextView text = (CFTextView)brightnessView.findViewById(R.id.bb_brightness_max_min);
		if(value == 0) {
			text.setVisibility(View.VISIBLE);
			text.setText("최소밝기");
		} else if(value == 10) {
			text.setVisibility(View.VISIBLE);
			text.setText("최대밝기");
		} else {
			text.setVisibility(View.GONE);
		}

		text = (CFTextView)brightnessView.findViewById(R.id.bb_brightness_value);
		text.setText(""+value);

		LinearLayout layout = (LinearLayout)brightnessView.findViewById(R.id.bb_brightness_bar);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		lp.height = brightnessView.getHeight()/10 * value;
		layout.setLayoutParams(lp);
	}

	/**
	 * Stores the quality, turns off fast on-air mode if it is active, tells the host, then
	 * confirms with a toast and closes the more menu.
	 */
	private void setChangePlayerQuality(CudoPlayerController.PlayerQuality setQuality) {
		quality = setQuality;
		if(mPlayerInfo.isFastOnair())
			setIsFastOnair(false, true);
		if(fullListener != null) fullListener.onChangeQuality( quality);
		// Defaults to the auto text, so any quality other than SD or HD shows the auto message.
		int qualityTextValue = R.string.bb_full_quality_auto_tost;
		if(quality == CudoPlayerController.PlayerQuality.PLAYER_QUALITY_AUTO) qualityTextValue = R.string.bb_full_quality_auto_tost;
		else if(quality == CudoPlayerController.PlayerQuality.PLAYER_QUALITY_SD) qualityTextValue = R.string.bb_full_quality_sd_tost;
		else if(quality == CudoPlayerController.PlayerQuality.PLAYER_QUALITY_HD) qualityTextValue = R.string.bb_full_quality_hd_tost;

		int finalQualityTextValue = qualityTextValue;
		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText( mContext, finalQualityTextValue, Toast.LENGTH_LONG).show();
			}
		});

		controllerTopMenu.setMoreButtonOpen(false);
		showControlView(false);
	}

	/**
	 * Sends one statistic per rate change: 0.25, 0.5 and 0.8 are reported as themselves, and every
	 * other rate is reported as "1".
	 */
	private void setRateStatistic(float rate){
		if(rate == 0.25){
			PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "B028", "0.25", "N", "", "");
		} else if(rate == 0.5) {
			PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "B028", "0.5", "N", "", "");
		} else if(rate == 0.8f) {
			PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "B028", "0.8", "N", "", "");
		} else {
			PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "B028", "1", "N", "", "");
		}
	}

	/**
	 * The host applies the rate first; then the menu shows it and closes the rate picker.
	 */
	protected void setChangeRate(float setRate) {
		if(fullListener != null) fullListener.onChangeRate( setRate);
		controllerTopMenu.setRateButton(setRate);
		controllerTopMenu.setRateButtonOpen(false);
		showControlView(false);
	}

	/**
	 * The flag changes immediately, while the view updates run on the UI thread.
	 */
	protected void setTouchLock(boolean setLock) {
		isTouchLock = setLock;

		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Locking hides the top menu and exit button and shows the lock bar; unlocking
				// restores the menu as INVISIBLE and the exit button only if mini mode is allowed.
				if(isTouchLock) {
					controllerTopMenu.setVisibility(View.GONE);
					controllerLocked.setVisibility(View.VISIBLE);
					scaleFullOffBtn.setVisibility(View.GONE);
				} else {
					controllerTopMenu.setVisibility(View.INVISIBLE);
					controllerLocked.setVisibility(View.GONE);

					if(mPlayerInfo.isCanChangeMini())
						scaleFullOffBtn.setVisibility(View.INVISIBLE);
				}
				controllerTopMenu.setLockButtonState(isTouchLock);

				// In dual split mode the main activity is told the lock state as well.
				if (DualManager.getInstance().isEnableDual()) {
					if (DualManager.getInstance().getMainActivityInterface() != null &&
							DualManager.getInstance().getMainActivityInterface().isSplitMode()) {
						DualManager.getInstance().getMainActivityInterface().onLockState(isTouchLock);
					}
				}
			}
		});
		// Shows the control view after every lock change, so the lock bar or menu appears at once.
		showControlView(true);
	}

	/**
	 * Sets screenBrightness to -1, the window value for following the system preference; it is
	 * stored in the shared params and reaches the window the next time they are passed to
	 * setAttributes.
	 */
	@Override
	public void setBrigtnessSystem(){
		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				brightnessWmLp.screenBrightness = -1;
			}
		});
	}

	/**
	 * Single place where the volume baseline changes, with a log of each value.
	 */
	private void setCurrentVolumeValue(int currentVolume) {
		CLog.d("setCurrentVolumeValue : " + currentVolume);
		this.currentVolume = currentVolume;
	}

	@Override
	public void changeFoldableFoldingUnFolding() {
		int lcdWidth = BaseballUIUtils.getUsableLcdWidth(true);
		int lcdHeight = BaseballUIUtils.getUsableLcdHeight(true);

		if (controllerListener != null) {
			int defaultSizeType = getPlayerSizeType();
			CLog.d("[Foldable] changeFoldableFoldingUnFolding change player size : " + defaultSizeType);
			controllerListener.onChangePlayerSizeType(defaultSizeType);
		}

		// Zoom is reset because the old scale and offsets were computed for the previous screen
		// size.
		if(enableZoomIn && isUseZoomIn && multiTouchEventListener != null) {
			multiTouchListener.setViewSize(lcdWidth, lcdHeight);
			zoomNavigationView.setViewSize(lcdWidth, lcdHeight);
			multiTouchListener.setScaleFactor(1.0F);
			multiTouchListener.scaleProcess();
			zoomInGuideView.hideGuideView();
			canChangeOrientation = true;
		}

		if(controllerTopMenu != null) {
			if(controllerTopMenu.isRateButtonOpen()) {
				controllerTopMenu.setRateButtonOpen(false);
				controllerTopMenu.closeMoreMenu();
			}
			if(controllerTopMenu.isMoreButtonOpen()) {
				controllerTopMenu.setMoreButtonOpen(false);
				controllerTopMenu.closeMoreMenu();
			}
		}

		// A drag interrupted by the change is treated as finished: its value becomes the baseline
		// and the panel is hidden.
		if(brightnessView != null && brightnessView.getVisibility() == View.VISIBLE) {
			currentBrightness = brightnessWmLp.screenBrightness;
			brightnessView.setVisibility(View.GONE);
			isVerticalFlicking = false;
			setControlViewVisible(false);
		}
		if(volumeView != null && volumeView.getVisibility() == View.VISIBLE) {
			setCurrentVolumeValue(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			volumeView.setVisibility(View.GONE);
			isVerticalFlicking = false;
			setControlViewVisible(false);
		}

		if (controllerTopMenu != null)
			controllerTopMenu.changeFolding();

		showControlView(false);

		resizeScaleoffBtn();
	}

	@Override
	public void changeScreenSize() {
		if(BaseballUIUtils.checkEnableFullMode() == false) {
			closeFullPlayer();
			return;
		}
		int lcdWidth = BaseballUIUtils.getUsableLcdWidth(true);
		int lcdHeight = BaseballUIUtils.getUsableLcdHeight(true);

		if (controllerListener != null) {
			int defaultSizeType = getPlayerSizeType();
			CLog.d("[Foldable] changeScreenSize change player size : " + defaultSizeType);
			controllerListener.onChangePlayerSizeType(defaultSizeType);
		}

		if(enableZoomIn && isUseZoomIn && multiTouchEventListener != null) {
			multiTouchListener.setViewSize(lcdWidth, lcdHeight);
			zoomNavigationView.setViewSize(lcdWidth, lcdHeight);
			multiTouchListener.setScaleFactor(1.0F);
			multiTouchListener.scaleProcess();
			zoomInGuideView.hideGuideView();
			canChangeOrientation = true;
		}

		if(brightnessView != null && brightnessView.getVisibility() == View.VISIBLE) {
			currentBrightness = brightnessWmLp.screenBrightness;
			brightnessView.setVisibility(View.GONE);
			isVerticalFlicking = false;
			setControlViewVisible(false);
		}

		if(volumeView != null && volumeView.getVisibility() == View.VISIBLE) {
			setCurrentVolumeValue(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			volumeView.setVisibility(View.GONE);
			isVerticalFlicking = false;
			setControlViewVisible(false);
		}

		// In multi-window mode the exit button is hidden; otherwise it follows isCanChangeMini
		// (INVISIBLE if allowed, GONE if not).
		if (BaseballUIUtils.isIsInMultiwindowMode()) {
			if (scaleFullOffBtn != null && scaleFullOffBtn.getVisibility() != View.GONE) {
				scaleFullOffBtn.setVisibility(View.GONE);
			}
		} else {
			if(scaleFullOffBtn != null)
				scaleFullOffBtn.setVisibility(mPlayerInfo.isCanChangeMini() ? View.INVISIBLE : View.GONE);
		}
	}

	/**
	 * 0 means full ratio and 1 means original ratio; the constructor can send 4 separately for
	 * unfolded foldables.
	 */
	protected int getPlayerSizeType() {
		return (!isFullScreen) ? 1 : 0;
	}

	/**
	 * Empty hook called when the more menu closes.
	 */
	protected void setDefaultTopMenu(BPPlayerInfo playerInfo){

	}


	/** Dual **/
	public void sendDualEvent_onDualActivityFinish(){
		// Re-enables the dual buttons and switches back to single-screen layout.
		controllerTopMenu.setDualButtonsState(true);
		prepareSingleMode();
	}

	public void setDualButtonState(boolean isState) {
		controllerTopMenu.setDualButtonsState(isState);
	}

	public void onCoverStateChanged(int coverState) {
		// Cover states 1, 2 and 3 all enable the dual buttons; any other value is only logged.
		if(coverState == 1 || coverState == 2) {
			controllerTopMenu.setDualButtonsState(true);
		} else if(coverState == 3) {
			controllerTopMenu.setDualButtonsState(true);
		} else {
			CLog.d("BPFullPlayerCommonController onCoverDisplayEnabledChangedCallback : UNDEFINED");
		}
	}

	/**
	 * Empty hook called on activity start when dual mode is enabled but not split, and when the
	 * dual activity finishes.
	 */
	public void prepareSingleMode() {
	}

	@Override
	public void prepareLegacyPopupPlay(){
		super.prepareLegacyPopupPlay();

		// Zoom is reset before the popup player takes over the video.
		if(isUseZoomIn && enableZoomIn && multiTouchEventListener != null) {
			multiTouchListener.setScaleFactor(1.0F);
			multiTouchListener.scaleProcess();
		}
	}

	/**
	 * Empty hook with no caller in this class.
	 */
	public void prepareSplitmode() {
	}
	/** Dual **/

	public interface FullControllerListener {
		/**
		 * Implemented by the host screen; this class calls only onChangePlayerMiniMode,
		 * onChangeRate and onChangeQuality, and the other methods are available to subclasses.
		 */
		void onChangePlayerMiniMode( boolean isVodEnd);
		void onChangeRate(float setRate);
		CudoPlayerController.PlayerQuality getLiveQuality();
		void onChangeQuality(CudoPlayerController.PlayerQuality setQuality);
		void onChangeAudioTrack(int index);
		void onChangeVODPlayerInfo(BPPlayerInfo playerInfo);
		void onChangeOmniviewPlayerInfo(BPPlayerInfo playerInfo, int part);
		int onStartSubPlayerView();
		void onStopSubPlayerView();
		void setSubSurfaceview(Object subPlayerSurface, Object sinkSurface1, Object sinkSurface2, Object sinkSurface3);
		void onChangeMuteForMultiview(int index);
		void setCallbackPcmEvent(boolean enable);
	}
}
