/*
 * Hosts the app's main screen: a splash view drawn over a main fragment that is added in onCreate,
 * with the splash hidden only once loading and intro setup have both reported done. finishSplash
 * is the single gate for hiding it, and a delayed handler task forces it open if that never
 * happens. Logging callbacks are forwarded to StatsLogger, and key events, activity results, new
 * intents and lifecycle hints are routed to the main or current fragment. The activity also closes
 * itself, behind a popup, when the navigation bar mode or the screen layout changes underneath it,
 * and it hands any Firebase dynamic link to the main fragment.
 */
package com.fensatra.baseballhdtv.activity;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.solrolio.baseballmainlib.activity.BBBaseballActivity;
import com.solrolio.baseballmainlib.fragment.BBFragmentBase;
import com.solrolio.baseballmainlib.fragment.BBMainFragment;
import com.solrolio.baseballmainlib.manager.BaseballUserInformation;
import com.solrolio.baseballmainlib.util.BBMainUIUtil;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.fensatra.baseball_common.DeviceManager.ARGlassManager;
import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BBPopupUtil;
import com.fensatra.baseball_common.Utils.BaseballEncryptUtil;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseball_common.analytics.StatsLogger;
import com.fensatra.baseball_common.analytics.StatsParamBuilder;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNativePlayer;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;
import com.fensatra.baseball_common.service.HMSManager;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;
import com.fensatra.baseballhdtv.BaseballApplication;
import com.fensatra.baseballhdtv.R;
import com.fensatra.baseballhdtv.manager.IntroManager;
import com.fensatra.baseballhdtv.view.SplashView;

import java.io.IOException;

import kr.co.solrolio.player.ui.baseballplay.BPPlayerInterfaceEventType;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;

public class MainActivity_ extends BBBaseballActivity {

    /**
     * First gate for finishSplash; only forceRemoveSplash and removeIntro set it, and nothing
     * resets it.
     */
    private boolean isLoadFinished = false;
    private IntroManager mIntroManager;
    /**
     * Once true, finishSplash never hides the splash again; the speed-test branch of
     * introInitialize also sets it directly.
     */
    private boolean isFinishSplash = false;
    private SplashView viewSplash;

    /**
     * Static, so it outlives activity recreation within the same process; -1 means no mode has
     * been read yet, so the first check can never report a change.
     */
    static private int deviceNavigationBarMode = -1;
    /**
     * Last screenLayout seen, compared against each new configuration before it is overwritten.
     */
    private int mPrevConfig_screenLayout = Configuration.SCREENLAYOUT_SIZE_UNDEFINED;
    private BBMainFragment mMainFragment;
    /**
     * Created with the activity, so its task runs on the thread that built the activity; onDestroy
     * clears it.
     */
    private final Handler mSplashHandler = new Handler();

    /**
     * Opens both gates that finishSplash checks, so the splash is hidden even if the intro never
     * reported completion.
     */
    private void forceRemoveSplash() {
        CLog.d("forceRemoveSplash");
        isLoadFinished = true;
        if (mIntroManager != null) {
            mIntroManager.initialize = true;
        }

        finishSplash();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        CLog.d("onTrimMemory : " + level);
    }

    /**
     * Starts the main fragment's view setup and arms the fallback timer that removes the splash.
     */
    public void startInitView() {
        CLog.d("[MainActivity] startInitView");
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        mMainFragment.initView();

        // 최초 실행시에는 스플래시 강제 종료 대기 시간을 늘림
        int forceFinishTimeout = 5000;
        // The default "" makes a key that was never written count as a first launch; finishSplash
        // writes "N". So "N" gives 5000 ms, and an unset key gives 15000 ms.
        if (!DataUtil.getInstance(this).getData(DataUtil.SharedKey.firstlaunched_8.toString(), "").equals("N")) {
            forceFinishTimeout = 15000;
        }
        CLog.d("forceFinishTimeout : " + forceFinishTimeout);
        // While roaming no timer is armed, so the splash waits for removeIntro and the intro to
        // finish.
        if (!PhoneConfigInfo.isRoaming()) {
            // mSplashHandler is bound to the looper of the thread that created the activity. When the timeout fires, the splash
            // is removed regardless of intro state, and the loading indicator is shown if the main
            // fragment has not finished loading.
            mSplashHandler.postDelayed(() -> {
                forceRemoveSplash();
                if (!mMainFragment.isLoadFinished()) {
                    mMainFragment.showIntroLoading(true);
                }
            }, forceFinishTimeout);
        }
    }

    /**
     * If the stored PREF_SPEEDTEST value is "Y", IntroManager is skipped, the splash is hidden at
     * once and isFinishSplash is set so later finishSplash calls do nothing. Otherwise an existing
     * IntroManager is reused.
     */
    @Override
    public void introInitialize() {
        if (BBPrefDataProvider.getPref(MainActivity_.this, "PREF_SPEEDTEST", "").equals("Y")) {
            isFinishSplash = true;
            viewSplash.finish();
        } else {
            if (mIntroManager == null) {
                mIntroManager = new IntroManager();
            }
            mIntroManager.initialize(this, new IntroManager.IntroListener() {

                @Override
                public void introFinished() {
                    // Reaching this does not hide the splash by itself: finishSplash still
                    // requires isLoadFinished.
                    finishSplash();
                }

                // Season dates are received but ignored here.
                @Override
                public void setAblSeasonInfo(String startDate, String endDate) {
                }
            });
        }
    }

    /**
     * Same steps as forceRemoveSplash; it opens both gates and tries to finish the splash.
     */
    @Override
    public void removeIntro() {
        CLog.d("removeIntro");
        isLoadFinished = true;
        if (mIntroManager != null) {
            mIntroManager.initialize = true;
        }

        finishSplash();
    }

    /**
     * Hides the splash only when isLoadFinished is true, the splash is not yet finished and the
     * intro manager reports initialize. It is called from several places and runs its body once,
     * on whichever call comes last. For example, introFinished arrives while isLoadFinished is
     * false, so nothing happens; a later removeIntro sets both flags and the splash is hidden.
     */
    @Override
    public void finishSplash() {
        CLog.d("finishSplash : " + isLoadFinished);
        if (isLoadFinished) {
            if (!isFinishSplash && mIntroManager.initialize) {
                CLog.d("finishSplash ok");
                isFinishSplash = true;
                viewSplash.finish();

                // When isWingDevice is true and the main screen is showing the sub display, it
                // returns right after hiding the splash, which skips both the tutorial and the
                // status bar colouring.
                if (DualManager.getInstance().isWingDevice()) {
                    if (DualManager.getInstance().isMainShowingSubDisplay(MainActivity_.this)) {
                        return;
                    }
                }

                // 최초 설치시 추가 실행 설정
                if (!DataUtil.getInstance(this).getData(DataUtil.SharedKey.firstlaunched_8.toString(), "").equals("N")) {
                    // The flag is written before the guide starts, so the tutorial runs on one
                    // launch only; its result comes back as request 10102.
                    DataUtil.getInstance(this).setData(DataUtil.SharedKey.firstlaunched_8.toString(), "N");

                    // TAP 튜토리얼
                    startActivityForResult(new Intent(MainActivity_.this, GuideActivity.class), 10102);
                } else {
                    // On later launches the status bar is tinted from the stored myteam value, or
                    // "" if none is stored.
                    BBMainUIUtil.setStatusBarColorWithTeam(MainActivity_.this, DataUtil.getInstance(this).getData(DataUtil.SharedKey.myteam.toString(), ""));
                }
            }
        }
    }

    @Override
    public boolean isFinishSplash() {
        return isFinishSplash;
    }

    @Override
    public void setStatsLogSaid(String said, String samac, boolean isMvno) {
        // The raw values go to StatsLogger; only the encrypted copies are passed to HMSManager,
        // together with a fixed string argument.
        StatsLogger.getInstance().setSaid(said, samac, isMvno);

        // HMS 추가 작업
        String encryptedSaid = BaseballEncryptUtil.encryptAES256_baeball(said);
        String encryptedSamac = BaseballEncryptUtil.encryptAES256_baeball(samac);
        HMSManager.getInstance().setSaid(encryptedSaid, encryptedSamac, "07.11.01");
    }

    /**
     * Maps each argument onto the builder field of the same name, with said passed to the
     * constructor, and hands the result to the shared StatsLogger.
     */
    @Override
    public void onMainWebviewActionLog(String said, String act_target,
                                       String act_target_dtl, String view_curr, String view_curr_dtl,
                                       String view_curr_conts, String act_dtl1, String act_dtl2,
                                       String act_dtl3, String act_dtl4, String act_dtl5, String r1, String r2,
                                       String r3, String r4, String r5) {
        StatsLogger.getInstance().log(new StatsParamBuilder(said)
                .act_target(act_target).act_target_dtl(act_target_dtl).view_curr(view_curr)
                .view_curr_dtl(view_curr_dtl).view_curr_conts(view_curr_conts).act_dtl1(act_dtl1)
                .act_dtl2(act_dtl2).act_dtl3(act_dtl3).act_dtl4(act_dtl4).act_dtl5(act_dtl5)
                .r1(r1).r2(r2).r3(r3).r4(r4).r5(r5));
    }

    /**
     * Identical mapping to onMainWebviewActionLog; only the callback source differs.
     */
    @Override
    public void onPlayerWebviewActionLog(String said, String act_target,
                                         String act_target_dtl, String view_curr, String view_curr_dtl,
                                         String view_curr_conts, String act_dtl1, String act_dtl2,
                                         String act_dtl3, String act_dtl4, String act_dtl5, String r1, String r2,
                                         String r3, String r4, String r5) {
        StatsLogger.getInstance().log(new StatsParamBuilder(said)
                .act_target(act_target).act_target_dtl(act_target_dtl).view_curr(view_curr)
                .view_curr_dtl(view_curr_dtl).view_curr_conts(view_curr_conts).act_dtl1(act_dtl1)
                .act_dtl2(act_dtl2).act_dtl3(act_dtl3).act_dtl4(act_dtl4).act_dtl5(act_dtl5)
                .r1(r1).r2(r2).r3(r3).r4(r4).r5(r5));
    }

    /**
     * Identical mapping again, for native player actions.
     */
    @Override
    public void onPlayerActionLog(String said, String act_target,
                                  String act_target_dtl, String view_curr, String view_curr_dtl,
                                  String view_curr_conts, String act_dtl1, String act_dtl2,
                                  String act_dtl3, String act_dtl4, String act_dtl5, String r1, String r2,
                                  String r3, String r4, String r5) {
        StatsLogger.getInstance().log(new StatsParamBuilder(said)
                .act_target(act_target).act_target_dtl(act_target_dtl).view_curr(view_curr)
                .view_curr_dtl(view_curr_dtl).view_curr_conts(view_curr_conts).act_dtl1(act_dtl1)
                .act_dtl2(act_dtl2).act_dtl3(act_dtl3).act_dtl4(act_dtl4).act_dtl5(act_dtl5)
                .r1(r1).r2(r2).r3(r3).r4(r4).r5(r5));
    }

    /**
     * Returns the stored DEVICE_ID when it is non-empty. Otherwise it asks Firebase Instance ID
     * for a token with the literal sender string and the "FCM" scope. The fetched token is not
     * saved into DEVICE_ID, so every call with an empty ID repeats the request.
     */
    @Override
    public String getDeviceToken() {
        String token = BaseballUserInformation.getInstance().DEVICE_ID;
        if (token == null || token.equals("")) {
            try {
                token = FirebaseInstanceId.getInstance().getToken("FCM_SENDER_ID", "FCM");
                CLog.d("getDeviceToken : " + (token != null ? "received" : "null"));
            } catch (IOException e) {
                // On IOException, token keeps the null or empty DEVICE_ID value, and that is what
                // gets returned.
                CLog.d("getDeviceToken exception : " + e);
                e.printStackTrace();
            }
        }

        return token;
    }

    @Override
    public void onPlayerFragment(boolean isVisible, String url, float tabHeight, BBModelNativePlayer nativePlayer) {
        // Binds the player container view before the base class applies visibility, URL and tab
        // height.
        super.initPlayerFragment(findViewById(R.id.bb_player_layout));
        super.onPlayerFragment(isVisible, url, tabHeight, nativePlayer);
    }

    /**
     * Forwards to the main fragment; it does nothing if onCreate returned before the fragment was
     * created.
     */
    public void initDeviceEnv(boolean is5gAble) {
        if (mMainFragment != null) {
            mMainFragment.initDeviceEnv(is5gAble);
        }
    }

    /**
     * Reports false when no main fragment exists.
     */
    public boolean isDataSaverEnable() {
        if (mMainFragment != null) {
            return mMainFragment.isDataSaverEnable();
        } else {
            return false;
        }
    }

    /**
     * The flag passes through unchanged to the fragment, which performs the shutdown.
     */
    public void finishApplication(boolean isCalledByDestroy) {
        if (mMainFragment != null)
            mMainFragment.finishApplication(isCalledByDestroy);
    }

    /**
     * Unlike its neighbours, this has no null check on the fragment.
     */
    public void registerDataSaverReceiver() {
        mMainFragment.registerDataSaverReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The fragment sees every key-down, but its result is ignored; the base class decides the
        // return value.
        mMainFragment.keyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        CLog.d("MainActivity dispatchKeyEvent");

        // The current fragment gets first refusal. A true result consumes the event and skips
        // normal dispatch; false or no fragment falls through to the framework.
        BBFragmentBase bbFragmentBase = getCurrentBBFragment();
        if (bbFragmentBase != null) {
            if (!bbFragmentBase.onActivityDispatchKeyEvent(event)) {
                return super.dispatchKeyEvent(event);
            } else {
                return true;
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Reads the platform integer resource config_navBarInteractionMode by name. The first call
     * stores the value and returns false. A later call in the same process returns true only if
     * the value differs from the stored one, and either way it then stores the new value.
     */
    public boolean checkNavigationBarModeChanged()
    {
        boolean result = false;
        Resources resources = this.getResources();
        int resourceId = resources.getIdentifier("config_navBarInteractionMode", "integer", "android");
        CLog.d("checkNavigationBarModeChanged : " + resources.getInteger(resourceId));
        if(deviceNavigationBarMode != -1)
        {
            if( deviceNavigationBarMode != resources.getInteger(resourceId))
                result = true;
        }
        deviceNavigationBarMode = resources.getInteger(resourceId);

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 구버전 단말에서는 윈도우 포맷을 반투명으로 설정
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
        }

        CLog.i("MainActivity_ ActivityLifecycle onCreate ");
        // Registered before super.onCreate; the result arrives asynchronously and reads
        // mMainFragment only when it fires.
        addListenerFirebaselink(getIntent());
        PlayerInterface.setIsDebug(false);
        BaseballUIUtils.setIsInnerService(false);

        // Passing null instead of savedInstanceState stops the framework from restoring saved
        // fragments, so the main fragment below is always created fresh.
        super.onCreate(null);
        setContentView(R.layout.activity_main);

        // User information and old player data are cleared before the new fragment starts using
        // them.
        BaseballUserInformation.getInstance().reset();

        // 기존 플레이어 정보 초기화
        PlayerInterface.releasePlayerData();

        Application application = getApplication();
        if (application instanceof BaseballApplication) {
            ((BaseballApplication) application).setAppSessionTimeoutListener(new BaseballApplication.AppSessionExpireListener() {
                @Override
                public void onExpired() {
                    CLog.d("Baseball App onExpired");

                    Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    if (intent != null) {
                        // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with
                        // FLAG_ACTIVITY_NEW_TASK, so the old task stack is dropped.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            });
        }

        viewSplash = findViewById(R.id.viewSplash);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            // If the navigation mode changed since the previous instance, a popup is shown and
            // onCreate returns before the main fragment exists; any popup button finishes the
            // activity.
            if(checkNavigationBarModeChanged())
            {
                BBPopupUtil.showPopupConfigurationChanged(this, new BaseballCommonDialog.BaseballCommonDialogListener() {
                    @Override
                    public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean isChecked) {
                        finish();
                    }
                });
                return;
            }
        }

        mMainFragment = new BBMainFragment();
        mMainFragment.setMainFragmentListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever is in mainLayout and tags the fragment with its simple class name.
        // commit is asynchronous, so the fragment is not attached until the transaction runs.
        transaction.replace(R.id.mainLayout, mMainFragment, mMainFragment.getClass().getSimpleName());
        transaction.commit();
        // Baseline for the first screen-layout comparison in onConfigurationChanged.
        mPrevConfig_screenLayout = getResources().getConfiguration().screenLayout;

        // 글라스 세션 내 InfinityDisplay 객체 여기서 생성
        ARGlassManager.getInstance().initInfinityDisplay(this, getApplicationContext().getPackageName());
    }

    @Override
    protected void onDestroy() {
        CLog.i("MainActivity_ ActivityLifecycle onDestroy");
        // Drops the pending splash timeout so it cannot run after destruction.
        mSplashHandler.removeCallbacksAndMessages(null);
        // 플레이어 플레이어서비스 제거 호출
        PlayerInterface.removebasePlayer(MainActivity_.this, true);
        PlayerInterface.releasePlayerView(MainActivity_.this);
        PlayerInterface.stopPopupPlayerService(this);

        //글라스 세션의 InfinityDisplay 객체 여기서 제거
        ARGlassManager.getInstance().destroyInfinityDisplay();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        CLog.i("MainActivity_ ActivityLifecycle onResume");

        // The data saver check runs only after the intro manager has reported initialize. A resume
        // that happens earlier in startup skips it.
        if (mIntroManager != null) {
            if (mIntroManager.initialize) {
                // The boolean result is not used here.
                checkDataSaver();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CLog.i("MainActivity_ ActivityLifecycle onPause");
    }

    @Override
    protected void onStart() {
        super.onStart();
        CLog.i("MainActivity_ ActivityLifecycle onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        CLog.i("MainActivity_ ActivityLifecycle onStop");
    }

    @Override
    protected void onStopAllActivities() {
        // Forwards the base class's stop-all signal to the current fragment, if any.
        super.onStopAllActivities();
        CLog.d("MainActivity onStopAllActivities");
        BBFragmentBase bbFragmentBase = super.getCurrentBBFragment();
        if (bbFragmentBase != null) {
            bbFragmentBase.onStopAllActivities();
        }
    }

    @Override
    protected void onUserLeaveHint(){
        super.onUserLeaveHint();
        CLog.d("MainActivity onUserLeaveHint");

        // Lets the current fragment react when the user leaves, for example by pressing Home.
        BBFragmentBase bbFragmentBase = super.getCurrentBBFragment();
        if (bbFragmentBase != null) {
            bbFragmentBase.onActivityUserLeaveHint();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The check must run before mPrevConfig_screenLayout is updated, or it would compare the
        // new value with itself.
        checkFinishWithConfigurationChanged(newConfig);
        mPrevConfig_screenLayout = newConfig.screenLayout;
    }

    /**
     * Below API N, and in multi-window mode, it only logs. Otherwise, on a device where
     * isWingDevice is true, a screenLayout that differs from the previous one shows a popup whose
     * buttons end the app through finishApplication(false).
     */
    private void checkFinishWithConfigurationChanged(Configuration newConfig) {
        CLog.d("#newConf uiMode : " + newConfig.uiMode);

        CLog.d("#newConf screenLayout : " + newConfig.screenLayout);
        CLog.d("#newConf screenWidthDp : " + newConfig.screenWidthDp);
        CLog.d("#newConf screenHeightDp : " + newConfig.screenHeightDp);
        CLog.d("#newConf densityDpi : " + newConfig.densityDpi);
        CLog.d("#newConf orientation : " + newConfig.orientation);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }

        if (isInMultiWindowMode()) {
            return;
        }

        if (DualManager.getInstance().isWingDevice()) {
            if (mPrevConfig_screenLayout != newConfig.screenLayout) {
                BBPopupUtil.showPopupConfigurationChanged(this, new BaseballCommonDialog.BaseballCommonDialogListener() {
                    @Override
                    public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean isChecked) {
                            finishApplication(false);
                    }
                });

            }
        }
    }

    /**
     * Returns whether the popup was shown. Button type 1 first opens this app's background-data
     * settings page. Every button then ends the app, so the app does not continue while data saver
     * is on.
     */
    private boolean checkDataSaver() {
        if (mMainFragment.isDataSaverEnable()) {
            BBPopupUtil.showPopupDataSaver(this, new BaseballCommonDialog.BaseballCommonDialogListener() {
                @Override
                public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean isChecked) {
                    switch(type) {
                        case BB_POPUP_BUTTON_TYPE_1:
                            // The action is a platform settings screen, and the "package:" URI
                            // targets this application.
                            Intent intent = new Intent("android.settings.IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS").setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                            break;
                        default: break;
                    }

                    finishApplication(false);

                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        CLog.d("onWindowFocusChanged : " + hasFocus);

        // With dual mode enabled and the main interface in split mode, focus changes are not
        // forwarded to the player.
        if(DualManager.getInstance().isEnableDual() && DualManager.getInstance().getMainActivityInterface() != null && DualManager.getInstance().getMainActivityInterface().isSplitMode())
        {
            CLog.d("not handle audiofocus in splitmode");
            return;
        }
        // Focus is passed to the player as the strings "focus_gain" or "focus_lose".
        PlayerInterface.onEvent(this, BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_WINDOW_FOCUS, hasFocus ? "focus_gain" : "focus_lose");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ACTIVITY_REQUEST_CODE is the permission screen started by showLGPermissionActivity.
        // RESULT_CANCELED closes every activity in the task.
        if (requestCode == LGPermissionActivity.ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_CANCELED) {
                // finishAffinity closes this activity and every activity below it in the task that
                // shares its affinity.
                finishAffinity();
            } else {
                // Any non-cancelled result lets the intro manager continue past the permission
                // step.
                mIntroManager.permissionProcessSuccess();
            }
        } else if (requestCode == 10102) {
            // When the guide returns with no team stored, the default "undefined" starts team
            // selection as request 10105. That result then reaches the current fragment through
            // the final else branch.
            String teamname = DataUtil.getInstance(this).getData(DataUtil.SharedKey.myteam.toString(), "undefined");

            if (teamname != null) {
                if (teamname.equals("undefined")) {
                    startActivityForResult(new Intent(this, com.fensatra.baseballhdtv.activity.MyteamActivity.class), 10105);
                }
            }
        } else if (requestCode == 10104) {
            // Request 10104 always goes to the main fragment, whatever fragment is current.
            mMainFragment.setActivityResult(requestCode, resultCode, data);
        }
        else {
            // Every other request code is passed to the current fragment, if any.
            BBFragmentBase bbFragmentBase = super.getCurrentBBFragment();
            if (bbFragmentBase != null) {
                bbFragmentBase.setActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CLog.d("onNewIntent");
        // Each new intent is checked again for a dynamic link; setIntent is not called, so
        // getIntent still returns the launch intent.
        addListenerFirebaselink(intent);
        BBFragmentBase bbFragmentBase = getCurrentBBFragment();
        // Only a fragment that is currently visible receives the new intent.
        if (bbFragmentBase != null && bbFragmentBase.isVisible()) {
            bbFragmentBase.setOnNewIntent(intent);
        }
    }

    public void showLGPermissionActivity() {
        // The result comes back to onActivityResult under the same request code.
        startActivityForResult(new Intent(this, LGPermissionActivity.class), LGPermissionActivity.ACTIVITY_REQUEST_CODE);
    }

    /**
     * A bit test on the flags of the launch intent returned by getIntent.
     */
    private boolean wasLaunchedFromRecents() {
        return (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY;
    }

    /**
     * Both listeners are tied to this activity, so the Tasks API removes them when the activity
     * stops. A null result or a missing link does nothing, and a link is delivered only if the
     * main fragment exists when the callback fires.
     */
    private void addListenerFirebaselink(Intent intent) {
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(MainActivity_.this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }
                        if (deepLink != null) {
                            CLog.d("[MainActivity_] Dynamic link url success: " + deepLink.toString());
                            if (mMainFragment != null) {
                                mMainFragment.setExternalDeepLink(deepLink);
                            }
                        }
                    }
                })
                .addOnFailureListener(MainActivity_.this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Failure is only logged; the app carries on without a deep link.
                        CLog.w("[MainActivity_] Dynamic link url fail .. ", e);

                    }
                });
    }
}
