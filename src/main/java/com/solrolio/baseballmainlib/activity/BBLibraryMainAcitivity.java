/*
 * Hosts the library's main screen. onCreate copies launch extras into shared singletons, then
 * sends a settings request before building anything else. Both outcomes of that request, success
 * or failure, call setBaseballFragment, which creates BBMainFragment and hands it a deep link
 * built from the landing extras or, failing that, the push payload. Until then mMainFragment is
 * null, so the key, result and data-saver paths check it first. Key events, user-leave hints, new
 * intents and activity results are passed on to the current fragment. onDestroy releases the
 * player and records this instance's ID, so the next onCreate can tell whether shared state
 * belongs to an earlier run.
 */
package com.solrolio.baseballmainlib.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solrolio.baseballmainlib.BaseballLibraryCallback;
import com.solrolio.baseballmainlib.R;
import com.solrolio.baseballmainlib.fragment.BBFragmentBase;
import com.solrolio.baseballmainlib.fragment.BBMainFragment;
import com.solrolio.baseballmainlib.manager.BaseballUserInformation;
import com.solrolio.baseballmainlib.util.BBMainUIUtil;
import com.google.firebase.messaging.RemoteMessage;
import com.fensatra.baseball_common.DeviceManager.ARGlassManager;
import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BBPopupUtil;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNativePlayer;
import com.fensatra.baseball_common.function.server.serverdata.MIMS.BBMimsSetting;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;

import java.util.HashMap;
import java.util.Map;

import kr.co.solrolio.player.ui.baseballplay.BPPlayerInterfaceEventType;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;

import retrofit2.Response;

/**
 *     기능 : Specialpage 메인화면
 */
public class BBLibraryMainAcitivity extends BBBaseballActivity {


	/**
	 * Assigned only in setBaseballFragment, which runs when the settings request answers; it stays
	 * null from onCreate until then.
	 */
	private BBMainFragment mMainFragment;

	private String mExtLandingType;   /* 외부 landing 구분 내용 */
	private String mExtGameKey;       /* 외부 game key 값 */
	/**
	 * Album ID from the launch intent, read only for the highlight_content landing type.
	 */
	private String mExtAlbumId;
	/**
	 * Push payload from the launch intent, used only when no landing type was given.
	 */
	private RemoteMessage mPushRemoteMessage;

	/**
	 * Read from the launch intent in onCreate, with false when missing, and passed to the main
	 * fragment in introInitialize.
	 */
	private boolean mIs5GDevice;      // flag to check if current device is 5G device.

	/**
	 * The main fragment sees every key-down first, but the superclass result is always returned,
	 * so the fragment cannot consume the key here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 메인 프래그먼트는 설정 응답 이후에 생성됨
		if (mMainFragment != null) {
			mMainFragment.keyDown(keyCode, event);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		CLog.d("BBLibraryMainAcitivity dispatchKeyEvent");
		BBFragmentBase currentFragment = getCurrentBBFragment();
		boolean isHandle = true;
		if (currentFragment != null) {
			// isHandle means the activity should handle the event, so it is the negation of the
			// fragment's answer. A fragment returning true makes this method report the event as
			// consumed and skip normal dispatch.
			isHandle = (currentFragment.onActivityDispatchKeyEvent(event))?false:true;
		}

		if (isHandle) {
			return super.dispatchKeyEvent(event);
		} else {
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstantState) {
		super.onCreate(savedInstantState);

		setContentView(R.layout.bb_activity_library_main);

		CLog.i("[BBLibraryMainAcitivity] ActivityLifecycle onCreate : " + this.toString());

		// 현재 실행중인 Library 객체가 이전이랑 다른 객체인가 확인
		String thisID = this.toString();
		// The default toString carries the instance identity, so a new instance will not match the
		// ID saved by the last onDestroy. In that case player data and user info left by the
		// earlier run are cleared before the new launch values are written.
		if ( !BaseballUserInformation.getInstance().getDataID().equals(thisID) ) {
			PlayerInterface.releasePlayerData();
			BaseballUserInformation.getInstance().reset();
		}

		BaseballUserInformation.setUniqueId(BPUtils.getNotLGU_UUID(this));

		// The status bar colour follows the stored favourite team, with an empty string as the
		// default when nothing is saved.
		BBMainUIUtil.setStatusBarColorWithTeam(this, DataUtil.getInstance(this).getData(DataUtil.SharedKey.myteam.toString(), ""));

		String sa_id = getIntent().getStringExtra("LIBRARY_SA_ID_KEY");
		String stb_mac = getIntent().getStringExtra("LIBRARY_STB_MAC_KEY");
		mIs5GDevice = getIntent().getBooleanExtra("LIBRARY_IS_5G_DEVICE", false);
		String iPv6InternetPrefix = getIntent().getStringExtra("LIBRARY_IPV6_INTERNET_PREFIX");
		String iPv6HdtvPrefix = getIntent().getStringExtra("LIBRARY_IPV6_HDTV_PREFIX");

		String loginType = getIntent().getStringExtra("LIBRARY_LOGIN_TYPE");
		String vlteID = getIntent().getStringExtra("LIBRARY_VLTE_ID");

		// The plan flag is stored as the string "true" or "false", never null, with false when the
		// extra is absent.
		boolean isJoin5G = getIntent().getBooleanExtra("LIBRARY_IS_JOIN_5G_PLAN", false);
		if(isJoin5G){
			FGManager.getInstance().setIsJoin5GPlan("true");
		} else {
			FGManager.getInstance().setIsJoin5GPlan("false");
		}

		CLog.i("[BBLibraryMainAcitivity] saID : " + sa_id + " / stbmac : " + stb_mac);
		BaseballUserInformation.getInstance().DEVICE_ID = getIntent().getStringExtra("LIBRARY_DEVICE_TOKEY_KEY");
		BaseballUserInformation.getInstance().sa_id = sa_id;
		BaseballUserInformation.getInstance().sa_mac = stb_mac;

		BaseballUserInformation.getInstance().setIpv6InternetPrefix(iPv6InternetPrefix);
		BaseballUserInformation.getInstance().setIpv6HdtvPrefix(iPv6HdtvPrefix);

		mExtLandingType = getIntent().getStringExtra("LIBRARY_LANDING_TYPE");
		mExtGameKey = getIntent().getStringExtra("LIBRARY_GAMEKEY");
		mExtAlbumId = getIntent().getStringExtra("LIBRARY_ALBUM_ID");

		BaseballUserInformation.getInstance().login_type = loginType;
		BaseballUserInformation.getInstance().vlte_id = vlteID;

		// Null when the launch intent carries no push data.
		mPushRemoteMessage = getIntent().getParcelableExtra("LIBRARY_PUSH_DATA");

		// The request is asynchronous, so the player container below is set up before the main
		// fragment exists.
		requestSetting(sa_id, stb_mac, "VIDEOLTE");
		super.initPlayerFragment(findViewById(R.id.bb_lib_player_layout));

		ARGlassManager.getInstance().initInfinityDisplay(this, getApplicationContext().getPackageName());
	}

	/**
	 * Sends the settings query with device, OS, carrier and network fields. Both callbacks end in
	 * setBaseballFragment, so a failed request still shows the main screen, with only an error
	 * log.
	 */
	private void requestSetting(String sa_id, String stb_mac, String appName) {
		Map<String, String> params = new HashMap<>();
		params.put("sa_id", sa_id);
		params.put("stb_mac", stb_mac);
		params.put("code_id", "");
		params.put("svc_type", "P");

		params.put("model", PhoneConfigInfo.getBuildModel());
		params.put("app_name", appName);
		params.put("ui_version", "00.04.01");
		params.put("pre_page", "");
		params.put("cur_page", "");
		params.put("dev_info", "PHONE");
		params.put("os_info", "android_" + Build.VERSION.RELEASE);
		params.put("nw_info", PhoneConfigInfo.getNetWorkType(this));

		params.put("dev_model", PhoneConfigInfo.getBuildModel());
		params.put("carrier_type", BPUtils.getCarrierType(this));

		params.put("api_sid", "");
		params.put("os_type", "A");


		BPServerInterface.requestServerData(this, BPServerInterface.RequestServerType.MIMS, BPServerInterface.RequestAPIType.MIMS_SETTING, params, new BPServerInterface.ServerInterfaceListener<BBMimsSetting>() {
			@Override
			public void onSuccess(BPServerInterface.RequestAPIType type, BBMimsSetting object, Response response) {
				CLog.d("requestSetting onResponse : " + object);
				// A null recordset skips the loop, and the fragment is still built.
				if(object.getResult().getRecordset() != null) {
					for(BBMimsSetting.Result.CodeItem item : object.getResult().getRecordset()) {
						CLog.d("code : " + item.getCode_id() + " / " + item.getCode_name());
						if(item.getCode_id().equalsIgnoreCase("ABL_START_DATE")) {
							item.getCode_name();
						} else if(item.getCode_id().equalsIgnoreCase("ABL_END_DATE")) {
							item.getCode_name();
						}
					}
				}
				// Reads the launch values from fields rather than locals, since this callback runs
				// after onCreate has returned.
				setBaseballFragment(mExtLandingType, mExtGameKey, mExtAlbumId, mPushRemoteMessage);
			}

			@Override
			public void onFailure(BPServerInterface.RequestAPIType type, String errMessage, Response response) {
				CLog.e("requestSetting onFailure : " + errMessage);
				setBaseballFragment(mExtLandingType, mExtGameKey, mExtAlbumId, mPushRemoteMessage);
			}
		});
	}

	/**
	 * Builds the main fragment and decides where it lands. A non-empty landing type wins over a
	 * push payload, even when the type is unknown. An unknown type, or a table type with no game
	 * key, leaves no deep link at all. For example, landing type kbo_table with game key 123 gives
	 * path /live/kbo/123, which becomes the data query value of an https URL.
	 */
	private void setBaseballFragment(String externalLandingType, String externalGameKey, String externalalbumId, RemoteMessage remotemessage) {
		mMainFragment = new BBMainFragment();
		mMainFragment.setMainFragmentListener(this);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Replacing with the class simple name as tag puts one main fragment in the layout, under
		// a name that can be found again.
		fragmentTransaction.replace(R.id.bb_lib_main_mainLayout, mMainFragment, BBMainFragment.class.getSimpleName());
		// The commit is asynchronous, so the setters below act on the fragment instance before its
		// views exist. The answer may come after the user has left the screen and its state was
		// saved.
		fragmentTransaction.commitAllowingStateLoss();

		Uri externalDeeplink = null;
		if (!BPStringUtils.isEmpty(externalLandingType)) {

			String deeplink = null;
			switch (externalLandingType) {
				case "kbo":
					deeplink = "/live/kbo";
					break;
				case "mlb":
					deeplink = "/relay/uni";
					break;
				case "kbo_table":
					// /relay/kbo -> 딥링크 호출해서 /live/kbo를 호출하면 된다.
					if (!BPStringUtils.isEmpty(externalGameKey)) {
						deeplink = "/live/kbo/" + externalGameKey;
					}
					break;
				case "mlb_table":
					// /relay/uni -> 딥링크 호출해서 /live/uni를 호출하면 된다.
					if (!BPStringUtils.isEmpty(externalGameKey)) {
						deeplink = "/live/uni/" + externalGameKey;
					}
					break;
				case "highlight":
					deeplink = "/popHighlight";
					break;
				case "highlight_content":
					deeplink = "/popHighlight/" + externalalbumId;
					break;
				default:
					CLog.d("unknown landingType : " + externalLandingType);
					break;
			}

			if (!BPStringUtils.isEmpty(deeplink)) {
				// String.format fills the host and path into a fixed https template, and the path
				// ends up as the data query parameter.
				externalDeeplink = Uri.parse(String.format("https://%s?data=%s", "baseball.uplus.co.kr", deeplink));
				mMainFragment.setExternalDeepLink(externalDeeplink);
			}
		}
		else if (remotemessage != null) {
			// Only the push data map is passed on, not the whole message.
			mMainFragment.setExternalPushMsg(remotemessage.getData());
		}
	}

	@Override
	protected void onDestroy() {
		CLog.i("[BBLibraryMainAcitivity] ActivityLifecycle onDestroy");

		BPUserInformation.getInstance().clearInfo();
		// Stores this instance's toString so the next onCreate can compare against it. Shared user
		// info, the player, its view and its popup service are torn down, and the host callback is
		// told the library finished, all before super.onDestroy.
		BaseballUserInformation.getInstance().setDataID(this.toString());
		PlayerInterface.removebasePlayer(this, true);
		PlayerInterface.releasePlayerView(this);
		PlayerInterface.stopPopupPlayerService(this);
		BaseballLibraryCallback.finishLibrary();

		ARGlassManager.getInstance().destroyInfinityDisplay();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		CLog.i("[BBLibraryMainAcitivity] ActivityLifecycle onResume");
		super.onResume();

		// Runs on every resume, so the data-saver popup appears each time the screen comes back
		// while the fragment reports data saver on.
		checkDataSaver();
	}

	@Override
	protected void onPause() {
		CLog.i("[BBLibraryMainAcitivity] ActivityLifecycle onPause");
		super.onPause();
	}

	@Override
	protected void onStart() {
		CLog.i("[BBLibraryMainAcitivity] ActivityLifecycle onStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		CLog.i("[BBLibraryMainAcitivity] ActivityLifecycle onStop");
		super.onStop();
	}


	@Override
	protected void onStopAllActivities() {
		CLog.i("[BBLibraryMainAcitivity] ActivityLifecycle onStopAllActivities");
		super.onStopAllActivities();
		// The superclass work runs first, then the event goes on to the current fragment if there
		// is one.
		BBFragmentBase currentFragment = super.getCurrentBBFragment();
		if (currentFragment != null) {
			currentFragment.onStopAllActivities();
		}
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();

		CLog.d("BBLibraryMainAcitivity onUserLeaveHint");
		// Forwarded after the superclass hint, and only when a current fragment exists.
		BBFragmentBase currentFragment = super.getCurrentBBFragment();
		if (currentFragment != null) {
			currentFragment.onActivityUserLeaveHint();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results with this request code go to the main fragment, once the settings answer has
		// made it, whatever fragment is current. Every other code goes to the current fragment, if
		// there is one.
		if (requestCode == 10104) {
			if (mMainFragment != null) {
				mMainFragment.setActivityResult(requestCode, resultCode, data);
			}
		} else {
			BBFragmentBase currentFragment = super.getCurrentBBFragment();
			if (currentFragment != null) {
				currentFragment.setActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only logs; the result is handled by the superclass.
		CLog.d("[BBLibraryMainAcitivity] requestPermissionsResult : " + requestCode);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CLog.i("[BBLibraryMainAcitivity] ActivityLifecycle onNewIntent");

		BBFragmentBase currentFragment = getCurrentBBFragment();
		// Only a visible current fragment receives the new intent; otherwise it is dropped.
		// getIntent still returns the launch intent, since setIntent is not called.
		if (currentFragment != null && currentFragment.isVisible()) {
			currentFragment.setOnNewIntent(intent);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// 듀얼모드 지원
		CLog.d("[BBLibraryMainAcitivity] onWindowFocusChanged : " + hasFocus);


		// In dual split mode the focus event is not sent to the player, so a focus change there
		// leaves player audio as it is. Otherwise the player gets focus_gain or focus_lose.
		if( DualManager.getInstance().isEnableDual() ) {
			if( DualManager.getInstance().getMainActivityInterface() != null && DualManager.getInstance().getMainActivityInterface().isSplitMode() ) {
				CLog.d("[BBLibraryMainAcitivity] not handle audiofocus in splitmode");
				return;
			}
		}

		PlayerInterface.onEvent(this, BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_WINDOW_FOCUS, (hasFocus) ? "focus_gain" : "focus_lose");
	}

    @Override
    public String getDeviceToken() {
        // The token copied from the launch intent in onCreate; null if that extra was absent.
        return BaseballUserInformation.getInstance().DEVICE_ID;
    }

	private void initDeviceEnv(boolean is5G) {
		if (mMainFragment != null) {
			mMainFragment.initDeviceEnv(is5G);
		}
	}

	/**
	 * Clears any focused view before the main fragment builds its view. Unlike the other helpers,
	 * it does not check mMainFragment, so it must run only after setBaseballFragment.
	 */
	private void startInitView() {
		CLog.d("[BBLibraryMainAcitivity] startInitView");

		View focusView = getCurrentFocus();
		if (focusView != null) {
			focusView.clearFocus();
		}
		mMainFragment.initView();
	}

	@Override
	public void introInitialize() {
		// Order matters: the 5G flag reaches the fragment before its view is initialised.
		initDeviceEnv(mIs5GDevice);
		startInitView();
	}

	@Override
	public void onPlayerFragment(boolean isShow, String url, float tabHeight, BBModelNativePlayer player) {

		// The same setup onCreate performs runs again before each show or hide, so the superclass
		// always has the player container ready.
		super.initPlayerFragment(findViewById(R.id.bb_lib_player_layout));

		super.onPlayerFragment(isShow, url, tabHeight, player);
	}

	@Override
	public void onMainWebviewActionLog(String _PageId, String _Svc, String _Key, String _Name, String _ButtonId, String _ButtonLocation, String _ButtonFunction, String _DataType, String _DataId, String _DataCategory, String _DataSubCategory, String _BizId, String _BizName, String _BizUI, String value3, String timeStamp) {
		// 외부 콜백으로 로그 전달
		CLog.d("ActionLog onMainWebviewActionLog : " + _BizId);
		// Every field is forwarded unchanged to the host callback except the business ID, which
		// gets a V prefix when it lacks one: "123" becomes "V123", while "V123" stays as it is.
		BaseballLibraryCallback.writeStatics(_PageId, _Svc, _Key, _Name, _ButtonId, _ButtonLocation, _ButtonFunction, _DataType, _DataId, _DataCategory, _DataSubCategory, (!_BizId.startsWith("V")) ? "V" + _BizId : _BizId, _BizName, _BizUI, value3, timeStamp);
	}

	@Override
	public void onPlayerWebviewActionLog(String _PageId, String _Svc, String _Key, String _Name, String _ButtonId, String _ButtonLocation, String _ButtonFunction, String _DataType, String _DataId, String _DataCategory, String _DataSubCategory, String _BizId, String _BizName, String _BizUI, String value3, String timeStamp) {
		// 외부 콜백으로 로그 전달
		CLog.d("ActionLog onPlayerWebviewActionLog : " + _BizId);
		// Same V-prefix rule as the main webview log.
		BaseballLibraryCallback.writeStatics(_PageId, _Svc, _Key, _Name, _ButtonId, _ButtonLocation, _ButtonFunction, _DataType, _DataId, _DataCategory, _DataSubCategory, (!_BizId.startsWith("V")) ? "V" + _BizId : _BizId, _BizName, _BizUI, value3, timeStamp);
	}

	@Override
	public void onPlayerActionLog(String _PageId, String _Svc, String _Key, String _Name, String _ButtonId, String _ButtonLocation, String _ButtonFunction, String _DataType, String _DataId, String _DataCategory, String _DataSubCategory, String _BizId, String _BizName, String _BizUI, String value3, String timeStamp) {
		// 외부 콜백으로 로그 전달
		CLog.d("ActionLog onPlayerActionLog : " + _BizId);
		// Same V-prefix rule as the other two action logs.
		BaseballLibraryCallback.writeStatics(_PageId, _Svc, _Key, _Name, _ButtonId, _ButtonLocation, _ButtonFunction, _DataType, _DataId, _DataCategory, _DataSubCategory, (!_BizId.startsWith("V")) ? "V" + _BizId : _BizId, _BizName, _BizUI, value3, timeStamp);
	}

	@Override
	public void removeIntro() { }

	/**
	 * The splash and intro hooks do nothing here, and the splash always counts as finished.
	 */
	@Override
	public boolean isFinishSplash(){
		return true;
	}

	@Override
	public void finishSplash(){
	}

	/**
	 * Stats IDs passed here are ignored.
	 */
	@Override
	public void setStatsLogSaid(String said, String samac, boolean isMvno){}

	/**
	 * Shows the data-saver popup and returns true when the main fragment reports data saver on;
	 * returns false when it is off or the fragment does not exist yet.
	 */
	private boolean checkDataSaver() {
		if (mMainFragment != null && mMainFragment.isDataSaverEnable()) {
			BBPopupUtil.showPopupDataSaver(this, new BaseballCommonDialog.BaseballCommonDialogListener() {
				@Override
				public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean isChecked) {

					switch (type) {
						case BB_POPUP_BUTTON_TYPE_1 :	/* -> 이동 */
							Intent intent = new Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS);
							Uri uri = Uri.parse("package:" + getPackageName());
							intent.setData(uri);
							// This flag stops the jump to settings from triggering this activity's
							// onUserLeaveHint and its forward to the fragment.
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
							startActivity(intent);
							break;
						default:
							break;
					}
					// Any button closes this activity, including the first one after it opens the
					// settings screen that lets this package ignore background data restrictions.
					finish();
				}
			});
			return true;
		}
		return false;
	}

}
