/*
 * Hosts a full-screen landscape player screen. The content fragment is chosen by the player mode
 * in the launch intent and filled with that intent's other extras. onCreate reads the extras, and
 * showContents builds the argument bundle and swaps the fragment into the contents layout. The
 * fragment's listener sends closing to finish5GActivity and content switches to changeContents,
 * which launches a new instance of this activity. Phone call states reach the current fragment,
 * and Wi-Fi availability shows a toast. The receiver and network callback registered in onCreate,
 * plus the dual VOD interface set in full VOD mode, are released in onDestroy.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.lgedevice.BBEventBusWingActivity;
import com.fensatra.baseball_common.ui.BBActivity;

import kr.co.solrolio.player.ui.baseballplay.PlayerEventInterface;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.dual.DualVodWebActivity;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.BBBaseContentsFragment;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay.BB4DReplayControllerLive;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay.BB4DReplayControllerVOD;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay.BB4DReplayControllerVODLive;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.panoramic.BBPanoramicView;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.sinkview.BB5GSinkViewFragment;
import kr.co.solrolio.player.ui.baseballplay.fiveg.websocket.BBWebSocketManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

import org.greenrobot.eventbus.EventBus;

public class BB5GPlayerActivity extends BBActivity {
    /**
     * Set by showContents and cleared in onDestroy; the receiver and dual callbacks check it for
     * null because they can fire when no fragment is set.
     */
    protected BBBaseContentsFragment nowFragment;
    protected FrameLayout contentsLayout;
    /**
     * Static, so every instance of this class and its subclasses shares it; it is set true in
     * onResume and false in onPause by whichever instance runs them last.
     */
    public static boolean mIsRunning = false;

    /**
     * The default is overwritten in onCreate and again in showContents with the mode from the
     * launch intent.
     */
    private PlayerInterface.PLAYER_MODE playerMode = PlayerInterface.PLAYER_MODE.FDREPLAY_LIVE;
    //전화 상태 변화를 현재 컨텐츠 화면에 전달
    private BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action != null) {
                // Only phone state changes are registered for, but the action is still compared; a
                // null action, a null state extra or any other state value results in no call.
                if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                    String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                    if(TelephonyManager.EXTRA_STATE_IDLE.equals(phoneState)) {
                        if (nowFragment != null) {
                            nowFragment.setTelephoneState("telophoneStateIdle");
                        }
                    } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(phoneState)) {
                        if (nowFragment != null) {
                            nowFragment.setTelephoneState("telophoneStateRinging");
                        }
                    } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(phoneState)) {
                        if (nowFragment != null) {
                            nowFragment.setTelephoneState("telophoneStateOffHook");
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setWindowBrightness();
        //액티비티를 전체 화면으로 만들고 네비게이션바와 액션바등을 안보이게 해줌.
        BBUIUtils.hideNavigation(BB5GPlayerActivity.this);
        // Brightness is applied to the window attributes before the layout is inflated.
        setContentView(R.layout.bb_activity_5g_main);

        // Landscape in either direction, following the sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        contentsLayout = (FrameLayout) findViewById(R.id.bb_main_contents_layout);

        IntentFilter phoneStateFilter = new IntentFilter();
        phoneStateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // Registered here and unregistered in onDestroy, so call states keep reaching the fragment
        // while the activity is stopped in the background.
        registerReceiver(phoneStateReceiver, phoneStateFilter);

        // This local shadows the field; it is copied into the field below, before showContents
        // runs.
        PlayerInterface.PLAYER_MODE playerMode = (PlayerInterface.PLAYER_MODE) getIntent().getSerializableExtra("playerMode");

        BPPlayerInfo playerInfo = (BPPlayerInfo) getIntent().getSerializableExtra("playerInfo");

        String categoryID = (String) getIntent().getSerializableExtra("playerCategoryID");
        String serviceIds = (String) getIntent().getSerializableExtra("playerServiceIdsKey");
        String tileName = (String) getIntent().getSerializableExtra("playerTileName");

        String pipServiceId = (String) getIntent().getSerializableExtra("playerPipServiceIdKey");

        // Defaults to sub-index 1 when the extra is absent; the cast unboxes the Integer extra.
        int sinkViewSubIndex = 1;
        if (getIntent().getSerializableExtra("playerSinkViewSubIndexKey") != null) {
            sinkViewSubIndex = (int) getIntent().getSerializableExtra("playerSinkViewSubIndexKey");
        }
        CLog.d("[BB5GSinkView] 5GActivity index : "+sinkViewSubIndex);
        String baseCD = (String) getIntent().getSerializableExtra("playerBaseCDKey");
        String gameKey = (String) getIntent().getSerializableExtra("playerGameKey");

        String panoramicServiceId4K = (String) getIntent().getSerializableExtra("player4KServiceIDKey");
        String panoramicServiceId8K = (String) getIntent().getSerializableExtra("player8KServiceIDKey");

        this.playerMode = playerMode;
        // showContents may call finish() and return when there is neither player info nor service
        // IDs, but onCreate still registers the network callback afterward.
        showContents(playerMode, playerInfo, categoryID, serviceIds, tileName, pipServiceId, sinkViewSubIndex, baseCD, gameKey, panoramicServiceId4K, panoramicServiceId8K);

        // The toast is posted with runOnUiThread, so it shows on the main thread whatever thread
        // the callback runs on.
        FGManager.getInstance().register5GNetworkCallback(this, new FGManager.FGManagerListener() {
            @Override
            public void onFG_5GAvailable() {
                CLog.d("[5G Activity] onFG_5GAvailable");
            }

            @Override
            public void onFG_5GUnavailable() {
                CLog.d("[5G Activity] onFG_5GUnavailable");
            }

            @Override
            public void onFG_WifiAvailable() {
                // Sink view mode stays silent on Wi-Fi; every other mode shows a short toast.
                if (BB5GPlayerActivity.this.playerMode != PlayerInterface.PLAYER_MODE.SINKVIEW) {
                    String message = getString(R.string.bb_message_error_network_is_wifi);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(BB5GPlayerActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onFG_NetworkLost() {
            }
        });
        // Only full VOD mode sets the dual VOD interface and may open the web VOD on the second
        // screen; onDestroy clears the interface under the same condition.
        if(playerMode == PlayerInterface.PLAYER_MODE.FDREPLAY_VOD){
            check4XIntent(getIntent());
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling is passed entirely to the current fragment; the activity does not finish
        // on its own here.
        nowFragment.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsRunning = false;
        CLog.i("[BB5GPlayerActivity] Lifecycle onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsRunning = true;
        CLog.i("[BB5GPlayerActivity] Lifecycle onResume");
    }

    @Override
    protected void onStart() {
        CLog.i("[BB5GPlayerActivity] Lifecycle onStart");
        CLog.d("[FDReplay] 5GActivity onStart : " + playerMode);
        super.onStart();
        // The screen stays on only while the activity is visible: the flag is added in onStart and
        // cleared in onStop.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Navigation is hidden again on every start, not only in onCreate, so the full-screen
        // state also applies after returning from the background.
        BBUIUtils.hideNavigation(BB5GPlayerActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CLog.i("[BB5GPlayerActivity] Lifecycle onStop");
        CLog.d("[FDReplay] 5GActivity onStop : " + playerMode);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStopAllActivities() {
        super.onStopAllActivities();
        //Wing Activity 및 Second화면 자동 종료를 위해 구현.
        CLog.i("[BB5GPlayerActivity] Lifecycle onStopAllActivities");
        // The finish event is posted on the default EventBus only on a wing device that can show
        // the wing activity.
        if (DualManager.getInstance().isWingDevice() && DualManager.getInstance().canShowWingActivity()) {
            EventBus.getDefault().post(new BBEventBusWingActivity(BBEventBusWingActivity.EventType.EVENT_FINISH_WING_ACTIVITY));
        }
    }

    @Override
    protected void onDestroy() {
        // The fragment reference is cleared first, so a late phone broadcast or dual callback
        // skips its null-checked call.
        nowFragment = null;
        BBWebSocketManager.getInstance(this).stopWebSocket();

        FGManager.getInstance().unregister5GNetworkCallback(this);

        CLog.d("[FDReplay] 5GActivity onDestroy : " + playerMode);
        try {
            if(phoneStateReceiver != null) {
                // unregisterReceiver throws if the receiver is not registered; the exception is
                // caught, and the field is nulled only after a successful unregister.
                unregisterReceiver(phoneStateReceiver);
                phoneStateReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops the dual-screen callback, which holds a reference to this activity. Only full VOD
        // mode registers it, so other modes leave the one registered underneath in place.
        if (playerMode == PlayerInterface.PLAYER_MODE.FDREPLAY_VOD) {
            DualManager.getInstance().setDualVodInterface(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CLog.d("[5GActivity] test onActivityResult : " + requestCode + " / resultCode : " + resultCode);

        // 라이브->VOD 화면이 종료 결과를 돌려주면 함께 종료
        if (requestCode == BBUIUtils.REQUEST_CODE_SHOW_4D_VODLIVE) {
            // This must match the request code used in changeContents. Only
            // RESULT_CODE_5G_ACTIVITY from that child closes this screen too.
            if (resultCode == BBUIUtils.RESULT_CODE_5G_ACTIVITY) {
                finish5GActivity();
            }
        }
    }

    /**
     * 화면 밝기 설정
     */
    private void setWindowBrightness(){
        //화면 밝기 유지
        WindowManager.LayoutParams layout = getWindow().getAttributes(); // 기존의 파라미터를 가져온다
        // Under the platform's rule, a value from 0 to 1 sets the window's brightness level and a
        // negative value follows the system setting.
        layout.screenBrightness = BBUIUtils.currentBrigtness;
        getWindow().setAttributes(layout); // 변경된 파라미터를 세팅한다
    }

    // PlayerMode에 따라서 컨텐츠 화면을 구성한다.
    private void showContents(PlayerInterface.PLAYER_MODE playerMode, BPPlayerInfo playerInfo, String categoryID, String _serviceIds, String tileName, String pipServiceId, int sinkViewSubIndex, String baseCD, String gameKey, String _panoramicServiceId4K, String _panoramicServiceId8K) {
        // These arguments reuse the intent extra names as keys, so the fragment reads the same
        // keys that the launching intent carried.
        Bundle bundle = new Bundle();

        if (playerInfo != null) {
            bundle.putSerializable("playerInfo", playerInfo);
        } else {
            // With no player info, one is built from channel info looked up by the service IDs; if
            // those are also empty, the activity finishes and no fragment is shown.
            if (BaseballUtils.isNull(_serviceIds)) {
                finish();
                return;
            }

            BPPlayerInfo _playerInfo = new BPPlayerInfo();
            _playerInfo.setChannelInfo(this, BBLiveDataManager.getInstance().getChannelInfoWithServiceID(this, _serviceIds));
            bundle.putSerializable("playerInfo", _playerInfo);
        }

        BBBaseContentsFragment fragment = null;

        this.playerMode = playerMode;

        // Tile name and baseCD are added only when non-empty; each mode case below then adds its
        // own keys.
        if (!BaseballUtils.isNull(tileName)) {
            bundle.putSerializable("playerTileName", tileName);
        }

        if (!BaseballUtils.isNull(baseCD)) {
            bundle.putSerializable("playerSinkViewSubIndexKey", baseCD);
        }

        switch (playerMode) {
            case SINKVIEW:
                // For sink view, this put replaces any baseCD value stored under the same key
                // above, so the integer index is what the fragment receives.
                bundle.putSerializable("playerSinkViewSubIndexKey", sinkViewSubIndex);
                fragment = new BB5GSinkViewFragment();
                break;
            case PANORAMIC:
                bundle.putSerializable("playerPipServiceIdKey", pipServiceId);
                bundle.putSerializable("playerGameKey", gameKey);
                bundle.putSerializable("player4KServiceIDKey", _panoramicServiceId4K);
                bundle.putSerializable("player8KServiceIDKey", _panoramicServiceId8K);
                fragment = new BBPanoramicView();
                break;
            case FDREPLAY_LIVE:
                bundle.putSerializable("playerCategoryID", categoryID);
                bundle.putSerializable("playerPipServiceIdKey", pipServiceId);
                bundle.putSerializable("playerGameKey", gameKey);
                fragment = new BB4DReplayControllerLive();
                break;
            case FDREPLAY_VOD:
                // Full VOD passes only the player info and the optional tile name and baseCD
                // entries.
                fragment = new BB4DReplayControllerVOD();
                break;
            case FDREPLAY_LIVE_VOD:
                bundle.putSerializable("playerCategoryID", categoryID);
                bundle.putSerializable("playerPipServiceIdKey", pipServiceId);
                fragment = new BB4DReplayControllerVODLive();
                break;
            // Any other mode leaves fragment null, so no transaction runs and the layout is left
            // as it was.
            default:
                break;
        }

        nowFragment = fragment;

        if (nowFragment != null) {
            nowFragment.setArguments(bundle);

            // The listener connects the fragment back to this activity: closing finishes the
            // screen, and a content change opens a new instance.
            nowFragment.setContentsFragmentListener(new BBBaseContentsFragment.BBContentsFragmentListener() {
                @Override
                public void onClose() {
                    finish5GActivity();
                }

                @Override
                public void onChangeContents(PlayerInterface.PLAYER_MODE mode, BPPlayerInfo bpPlayerInfo, String categoryID, String baseCD, String pipServiceId) {
                    changeContents(mode, bpPlayerInfo, categoryID, baseCD, pipServiceId);
                }
            });

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // replace removes whatever fragment the layout held, and commit is asynchronous, so
            // the fragment is attached later on the main thread.
            transaction.replace(R.id.bb_main_contents_layout, nowFragment);
            transaction.commit();

            // The layout is made visible only when a fragment was actually placed.
            contentsLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void finish5GActivity() {
        // Clearing the views is posted to the main looper, so it runs on a later pass, possibly
        // after finish() below has been called.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                contentsLayout.removeAllViews();
            }
        });

        // Only full VOD sends the close event to the native side; in dual split mode it also asks
        // the main activity to finish.
        if(playerMode == PlayerInterface.PLAYER_MODE.FDREPLAY_VOD) {
            PlayerInterface.getInstance().sendEventToNative(PlayerEventInterface.EVENT_TYPE.EVENT_TYPE_CLOSE,
                    PlayerEventInterface.PLAYER_TYPE.PLAYER_FULL_VOD, "", "", "", "", "", false);
            if(DualManager.getInstance().isEnableDual() && DualManager.getInstance().getMainActivityInterface() != null && DualManager.getInstance().getMainActivityInterface().isSplitMode()){
                DualManager.getInstance().getMainActivityInterface().onMainRequestedFinish();
            }
        }
        finish();
    }

    private void changeContents(PlayerInterface.PLAYER_MODE mode, BPPlayerInfo playerInfo, String categoryID, String baseCD, String pipServiceId) {
        // Each content change starts a new instance of this activity; this instance is not
        // finished here.
        Intent intent = new Intent(BB5GPlayerActivity.this, BB5GPlayerActivity.class);
        intent.putExtra("playerMode", mode);
        intent.putExtra("playerInfo", playerInfo);
        // The tile name comes from the player info's content name, so playerInfo must be non-null
        // or this call throws.
        intent.putExtra("playerTileName", playerInfo.getContentName());
        intent.putExtra("playerCategoryID", categoryID);
        intent.putExtra("playerBaseCDKey", baseCD);
        intent.putExtra("playerPipServiceIdKey", pipServiceId);
        // This flag stops onUserLeaveHint from being called on the activity being paused by this
        // launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // Live to VOD waits for a result so that closing the VOD screen with
        // RESULT_CODE_5G_ACTIVITY also closes this one.
        if (mode == PlayerInterface.PLAYER_MODE.FDREPLAY_LIVE_VOD) {
            //라이브->VOD
            startActivityForResult(intent, BBUIUtils.REQUEST_CODE_SHOW_4D_VODLIVE);
        } else {
            startActivity(intent);
        }
    }

    @SuppressLint("NewApi")
    private void check4XIntent (Intent intent){
        // With no intent there is nothing to read, so neither the dual interface nor the second
        // screen is set up.
        if (null == intent) {
            return;
        }
        // Nothing happens unless dual mode is enabled.
        if (DualManager.getInstance().isEnableDual()){
            DualManager.getInstance().setDualVodInterface(new DualManager.DualVodInterface() {
                @Override
                public void onDualVodChange(Intent intent) {
                    // The mode is read from this activity's own launch intent, while the player
                    // info comes from the intent passed to the callback.
                    PlayerInterface.PLAYER_MODE eplayerMode = (PlayerInterface.PLAYER_MODE) getIntent().getSerializableExtra("playerMode");
                    BPPlayerInfo playerInfo = (BPPlayerInfo) intent.getSerializableExtra("playerInfo");
                    if (eplayerMode == PlayerInterface.PLAYER_MODE.FDREPLAY_VOD) {
                        if (nowFragment instanceof BB4DReplayControllerVOD) {
                            // The switch is posted to the UI thread, and nowFragment is checked
                            // again there because onDestroy may clear it in between.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (nowFragment != null) {
                                        nowFragment.changeVODContents(playerInfo);
                                    }
                                }
                            });
                        }
                    }

                }

            });
            String vodUrl = (String) intent.getSerializableExtra("PLAYER_4X_VOD_WEB_URL");
            String vodTitle = (String) intent.getSerializableExtra("PLAYER_4X_VOD_TITLE");
            // The second-screen web VOD opens only when both the URL and the title are non-empty.
            if (!TextUtils.isEmpty(vodUrl) && !TextUtils.isEmpty(vodTitle)) {
                Intent dualIntent = DualVodWebActivity.getLaunchIntent(this, vodUrl, vodTitle, false);
                DualManager.getInstance().startActivityAtDual(this, dualIntent);
            }


        }
    }
}
