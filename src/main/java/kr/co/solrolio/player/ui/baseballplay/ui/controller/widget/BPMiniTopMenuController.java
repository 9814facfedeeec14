/*
 * Builds the mini player's top menu: one inflated layout whose image buttons are held by
 * ButtonManager, keyed by MINI_TOP_BUTTON_LIST. setPlayerMode picks which buttons and the title
 * show for each MINI_TOP_MENU_TYPE, running on the UI thread via the Activity that must be passed
 * in as context. Every button shares one click listener that dispatches by view id to
 * MiniTopMenusListener. Mute and fast are toggled locally first, and the new value is what gets
 * reported. changeFolding resizes the bar and its buttons.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.ui.CFTextView;

import java.util.Collection;
import java.util.HashMap;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;

public class BPMiniTopMenuController extends BPBaseControllerView {
	private MiniTopMenusListener listener;
	private ButtonManager btnManager;
	private LinearLayout titleArea;

	public enum MINI_TOP_MENU_TYPE {
		MINI_LIVE, MINI_LIVE_AUTOPLAY_STOP, MINI_VOD, MINI_VOD_CARD, MINI_TIMEMACHINE, MINI_STOP, MINI_LIVE_SPECIAL2
	};

	enum MINI_TOP_BUTTON_LIST {
		SOUND, POPUP, FULL, AUTO_PLAY, FAST, COLLAPSE, TV
	};

	public interface MiniTopMenusListener {
		void onChangeMuteState(boolean bMute);

		void onChangeFastOnOff(boolean bFastOn);

		void onViewAutoPlay();

		void onStartPopupPlayer();

		void onStartFullPlayer();

		void onCollapse();

		void onTv();

	}

	/**
	 * Starts muted; changed only through setMuteState, which the mute click also uses.
	 */
	private boolean isMute = true;
	private MINI_TOP_MENU_TYPE playerMode;
	/**
	 * Synced from schedule data in MINI_LIVE mode so that a click toggles from the real state.
	 */
	private boolean isFastOn = false;
	private Context context;
	private BPPlayerInfo playerInfo;
	private View view;

	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			// With no listener a click does nothing, not even the local mute or fast toggle.
			if (listener == null)
				return;

			if (v.getId() == R.id.bb_btn_mini_mute) {
				// setMuteState updates isMute at once and only posts the icon swap, so the
				// listener already receives the new value.
				setMuteState(!isMute);
				listener.onChangeMuteState(isMute);
			} else if (v.getId() == R.id.bb_btn_mini_auto) {
				listener.onViewAutoPlay();
			} else if (v.getId() == R.id.bb_btn_mini_popupplay) {
				listener.onStartPopupPlayer();
			} else if (v.getId() == R.id.bb_btn_mini_full) {
				listener.onStartFullPlayer();
			} else if (v.getId() == R.id.bb_btn_mini_fast) {
				isFastOn = !isFastOn;
				listener.onChangeFastOnOff(isFastOn);
			} else if (v.getId() == R.id.bb_btn_mini_collapse) {
				listener.onCollapse();
			} else if (v.getId() == R.id.bb_btn_mini_tv) {
				listener.onTv();
			}
		}
	};

	/**
	 * context is later cast to Activity, so it must be one.
	 */
	public BPMiniTopMenuController(Context context, MINI_TOP_MENU_TYPE playerMode, BPPlayerInfo playerInfo, MiniTopMenusListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;

		this.playerMode = playerMode;
		this.playerInfo = playerInfo;
		// Runs layout setup, which also applies the first mode.
		initLayout();
	}

	/**
	 * Order matters: addView must come before ButtonManager, whose constructor finds buttons
	 * through this view. titleArea and btnManager must both exist before setPlayerMode, because
	 * its runnable uses them.
	 */
	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.bb_mini_controller_top, this, false);
		addView(view);
		titleArea = (LinearLayout) view.findViewById(R.id.mini_top_title);
		btnManager = new ButtonManager(buttonClickListener);
		setPlayerMode(playerMode, playerInfo);
	}

	/**
	 * The field is stored at once, but the runnable reads the field, not the parameter, when it
	 * runs. If calls are posted from another thread, each queued runnable applies whichever mode
	 * is latest. In MINI_LIVE and MINI_VOD the runnable dereferences playInfo, so it must be
	 * non-null there.
	 */
	public void setPlayerMode(final MINI_TOP_MENU_TYPE playerMode, final BPPlayerInfo playInfo) {
		this.playerMode = playerMode;

		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				// FULL is hidden in every case below. Cases that skip COLLAPSE or titleArea leave
				// those as the previous mode set them.
				switch (BPMiniTopMenuController.this.playerMode) {
				case MINI_TIMEMACHINE:
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.TV, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.COLLAPSE, true);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.SOUND, true);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.POPUP, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.FULL, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.AUTO_PLAY, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.FAST, false);
					titleArea.setVisibility(View.GONE);
					break;
				case MINI_LIVE:
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.COLLAPSE, true);
					// On a portable IPTV device TV is hidden. Otherwise it shows only when neither
					// MLB nor ABL mode is on.
					if (PhoneConfigInfo.isPortableIptvDevice(context))
						btnManager.setVisible(MINI_TOP_BUTTON_LIST.TV, false);
					else
						btnManager.setVisible(MINI_TOP_BUTTON_LIST.TV, !BaseballPlayerSetting.getInstance().isMlbMode() && !BaseballPlayerSetting.getInstance().isABLMode());

					// FAST appears only if the schedule data has a fast on-air service for this
					// content id.
					boolean haveFast = BBS2iScheduleData.getInstance().haveFastOnairServiceIDWithServiceID(playInfo.getContentID());
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.SOUND, true);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.POPUP, true);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.FULL, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.AUTO_PLAY, true);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.FAST, haveFast);

					// Example: isOn true gives the "on" selector and isFastOn true, so the next
					// click sends false.
					if (haveFast) {
						boolean isOn = BBS2iScheduleData.getInstance().isFastOnairServiceID(playInfo.getContentID());
						int resource = R.drawable.bb_fast_off_btn_selector;
						if (isOn)
							resource = R.drawable.bb_fast_on_btn_selector;

						isFastOn = isOn;
						btnManager.changeImage(MINI_TOP_BUTTON_LIST.FAST, resource);
					} else
						isFastOn = false;

					titleArea.setVisibility(View.GONE);
					break;
				case MINI_VOD:
					boolean isVODDetail;
					isVODDetail = !BaseballPlayerSetting.getInstance().isMlbMode() && !BaseballPlayerSetting.getInstance().isABLMode();

					// An empty category id or date disables the TV button regardless of mode
					// flags.
					if (BPStringUtils.isEmpty(playInfo.getVodInfo().getVod_category_id()) || BPStringUtils.isEmpty(playInfo.getVodInfo().getVod_date()))
						isVODDetail = false;

					if (PhoneConfigInfo.isPortableIptvDevice(context))
						btnManager.setVisible(MINI_TOP_BUTTON_LIST.TV, false);
					else
						btnManager.setVisible(MINI_TOP_BUTTON_LIST.TV, isVODDetail);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.COLLAPSE, true);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.SOUND, true);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.POPUP, true);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.FULL, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.AUTO_PLAY, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.FAST, false);
					titleArea.setVisibility(View.GONE);
					break;
				// COLLAPSE and titleArea are left unchanged here.
				case MINI_STOP:
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.TV, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.SOUND, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.POPUP, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.FULL, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.AUTO_PLAY, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.FAST, false);
					break;
				// The only mode that shows the title. COLLAPSE keeps its previous state.
				case MINI_VOD_CARD:
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.TV, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.SOUND, true);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.POPUP, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.FULL, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.AUTO_PLAY, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.FAST, false);
					titleArea.setVisibility(View.VISIBLE);
					break;
				case MINI_LIVE_SPECIAL2:
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.COLLAPSE, true);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.TV, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.SOUND, true);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.POPUP, true);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.FULL, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.AUTO_PLAY, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.FAST, false);
					break;

				// Only AUTO_PLAY is shown among the buttons this case touches.
				case MINI_LIVE_AUTOPLAY_STOP:
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.TV, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.SOUND, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.POPUP, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.FULL, false);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.AUTO_PLAY, true);
					btnManager.setVisible(MINI_TOP_BUTTON_LIST.FAST, false);
					break;
				}
			}
		});

	}

	/**
	 * Reapplies the current mode with new content info, e.g. to re-evaluate FAST or TV.
	 */
	public void setPlayerInfo(BPPlayerInfo playInfo) {
		setPlayerMode(playerMode, playInfo);
	}

	public MINI_TOP_MENU_TYPE getTopMenuType() {
		return playerMode;
	}

	/**
	 * isMute changes synchronously, while the icon update runs on the UI thread: mute selector
	 * when true, sound selector when false.
	 */
	public void setMuteState(final boolean bMute) {
		isMute = bMute;
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				if (bMute == true) {
					btnManager.changeImage(MINI_TOP_BUTTON_LIST.SOUND, R.drawable.bb_mini_mute_btn_selector);
				} else {
					btnManager.changeImage(MINI_TOP_BUTTON_LIST.SOUND, R.drawable.bb_mini_sound_btn_selector);
				}
			}
		});
	}

	/**
	 * Looked up inside titleArea on each call. If the view is absent the text is dropped.
	 */
	public void setTitleText(String text) {
		CFTextView titleText = (CFTextView) titleArea.findViewById(R.id.mini_title_name);
		if (titleText != null)
			titleText.setText(text);
	}

	public void setEnableFullButton(boolean enable) {
		btnManager.setEnable(MINI_TOP_BUTTON_LIST.FULL, enable);
	}

	/**
	 * Calls the superclass first, then the buttons, then this bar. The cast assumes the inflated
	 * view carries RelativeLayout params.
	 */
	@Override
	public void changeFolding() {
		super.changeFolding();
		btnManager.changeFolding();

		RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) view.getLayoutParams();
		layoutParams.topMargin = (int) getResources().getDimension(R.dimen.m13dp);
		view.setLayoutParams(layoutParams);

		View buttonArea = view.findViewById(R.id.mini_top_button_area);
		ViewGroup.LayoutParams btnAreaLayoutPrams = buttonArea.getLayoutParams();
		btnAreaLayoutPrams.height = (int) getResources().getDimension(R.dimen.m120dp);
		buttonArea.setLayoutParams(btnAreaLayoutPrams);
	}

	public boolean getMute() {
		return isMute;
	}

	/**
	 * Keeps, for each button type, a cached visibility and the button's view id, and applies
	 * visibility, image, enabled and selected state through them.
	 */
	public class ButtonManager {

		private class ButtonInfo {
			/**
			 * Cache starts false for all buttons, whatever the inflated layout shows.
			 */
			public boolean isVisible;
			/**
			 * A view id from the layout, not a drawable.
			 */
			public int resourceID;

			public ButtonInfo(boolean isVisible, int resourceID) {
				this.isVisible = isVisible;
				this.resourceID = resourceID;
			}
		}

		HashMap<MINI_TOP_BUTTON_LIST, ButtonInfo> buttonList = new HashMap<MINI_TOP_BUTTON_LIST, ButtonInfo>();

		/**
		 * Registers all seven enum values, so lookups by any MINI_TOP_BUTTON_LIST key find an
		 * entry and the listener loop below covers every button.
		 */
		public ButtonManager(OnClickListener clickListener) {
			buttonList.put(MINI_TOP_BUTTON_LIST.TV, new ButtonInfo(false, R.id.bb_btn_mini_tv));
			buttonList.put(MINI_TOP_BUTTON_LIST.SOUND, new ButtonInfo(false, R.id.bb_btn_mini_mute));
			buttonList.put(MINI_TOP_BUTTON_LIST.POPUP, new ButtonInfo(false, R.id.bb_btn_mini_popupplay));
			buttonList.put(MINI_TOP_BUTTON_LIST.AUTO_PLAY, new ButtonInfo(false, R.id.bb_btn_mini_auto));
			buttonList.put(MINI_TOP_BUTTON_LIST.FULL, new ButtonInfo(false, R.id.bb_btn_mini_full));
			buttonList.put(MINI_TOP_BUTTON_LIST.FAST, new ButtonInfo(false, R.id.bb_btn_mini_fast));
			buttonList.put(MINI_TOP_BUTTON_LIST.COLLAPSE, new ButtonInfo(false, R.id.bb_btn_mini_collapse));

			if (clickListener != null) {
				MINI_TOP_BUTTON_LIST[] keyList = MINI_TOP_BUTTON_LIST.values();
				for (MINI_TOP_BUTTON_LIST key : keyList)
					setOnClickListener(key, clickListener);
			}
		}

		public void setVisible(MINI_TOP_BUTTON_LIST type, boolean isVisible) {
			ButtonInfo info = buttonList.get(type);
			// Only touches the view when the cached value differs. So hiding a button never shown
			// through this method leaves it as inflated.
			if (info.isVisible != isVisible) {
				info.isVisible = isVisible;
				ImageView imageView = (ImageView) findViewById(info.resourceID);
				if (info.isVisible)
					imageView.setVisibility(View.VISIBLE);
				else
					imageView.setVisibility(View.GONE);
			}
		}

		/**
		 * The resourceID argument is a drawable, unlike info.resourceID, which locates the view.
		 */
		public void changeImage(MINI_TOP_BUTTON_LIST type, int resourceID) {
			ButtonInfo info = buttonList.get(type);
			if (info != null) {
				ImageView imageView = (ImageView) findViewById(info.resourceID);
				imageView.setImageResource(resourceID);
			}
		}

		public void setEnable(MINI_TOP_BUTTON_LIST type, boolean enable) {
			ButtonInfo info = buttonList.get(type);
			ImageView imageView = (ImageView) findViewById(info.resourceID);
			imageView.setEnabled(enable);
		}

		public void setSelected(MINI_TOP_BUTTON_LIST type, boolean enable) {
			ButtonInfo info = buttonList.get(type);
			ImageView imageView = (ImageView) findViewById(info.resourceID);
			imageView.setSelected(enable);
		}

		/**
		 * Flips selection only on a button cached as visible and returns the new state. A hidden
		 * button returns false and is left unchanged.
		 */
		public boolean changeSelected(MINI_TOP_BUTTON_LIST type) {
			ButtonInfo info = buttonList.get(type);
			if (info.isVisible) {
				ImageView imageView = (ImageView) findViewById(info.resourceID);
				imageView.setSelected(!imageView.isSelected());
				return imageView.isSelected();
			}
			return false;
		}

		public void changeFolding() {

			Collection<ButtonInfo> infoList = buttonList.values();
			for (ButtonInfo info : infoList) {
				ImageView imageView = (ImageView) findViewById(info.resourceID);
				ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
				// Every button gets the same width.
				layoutParams.width = (int) getResources().getDimension(R.dimen.m120dp);
				if (layoutParams instanceof LinearLayout.LayoutParams) {
					LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
					// Only a non-zero right margin is replaced, so a button laid out with zero
					// margin keeps none.
					if (linearLayoutParams.rightMargin != 0)
						linearLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.m10dp);
				}
				imageView.setLayoutParams(layoutParams);
			}
		}

		private void setOnClickListener(MINI_TOP_BUTTON_LIST type, OnClickListener clickListener) {
			ButtonInfo info = buttonList.get(type);
			ImageView imageView = (ImageView) findViewById(info.resourceID);
			imageView.setOnClickListener(clickListener);
		}
	}

}
