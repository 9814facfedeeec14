/*
 * Drives the app's startup as a numbered chain of checks. Each check ends by incrementing
 * stepIndex and calling introStep for the next check, or by finishing the app through
 * MainActivity_. The steps cover permissions, network state and roaming, then a MIMS startup
 * notice request and a MIMS settings request, then the data saver check and device environment and
 * web UI setup, and finally IntroListener.introFinished. Many steps pause on a dialog or a server
 * callback and resume from its listener, so the chain moves forward on events rather than in a
 * loop. A store version can come from the settings response, a broadcast from the
 * ONESTORE_PACKAGENAME package or a scrape of the Play Store page, and each comparison result is
 * handled by updateStore.
 */
package com.fensatra.baseballhdtv.manager;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.solrolio.baseballmainlib.manager.BaseballUserInformation;
import com.solrolio.baseballmainlib.util.BBErrorMonitorManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BBPopupUtil;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseball_common.analytics.StatsLogger;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.server.serverdata.HMS.HmsBodyStatusLogs;
import com.fensatra.baseball_common.function.server.serverdata.MIMS.BBMimsSetting;
import com.fensatra.baseball_common.function.server.serverdata.MIMS.BBMimsStartupNoti;
import com.fensatra.baseball_common.service.HMSManager;
import com.fensatra.baseball_common.ui.BaseballCommonDialog.BB_POPUP_BUTTON_TYPE;
import com.fensatra.baseball_common.ui.BaseballCommonDialog.BaseballCommonDialogListener;
import com.fensatra.baseballhdtv.R;
import com.fensatra.baseballhdtv.activity.MainActivity_;
import com.fensatra.baseballhdtv.util.PopupUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Response;

public class IntroManager {

    /**
     * Preference key for the store version the user chose to skip; updateStore compares it with a
     * new minor version so that version is not offered again.
     */
    private static final String MINOR_UPDATE_VER_IGNORE = "MINOR_UPDATE_VER_IGNORE";

    /**
     * Product ids accepted from the store broadcast in setOnestoreReceiver; any other id falls
     * back to the Play Store check.
     */
    private final String ONESTORE_BASEBALL_PID = "OA00686054";
    private final String ONESTORE_BASEBALL_PID2 = "0000686054";
    private final String ONESTORE_BASEBALL_PID_TEST = "0000656289";
    /**
     * Package of the other store: checked for installation and version code, and targeted by the
     * version-check service intent and the product page link.
     */
    private final String ONESTORE_PACKAGENAME = "com.lguplus.appstore";

    /**
     * Host activity; several steps cast it to MainActivity_, so permission, device environment,
     * data saver and exit handling depend on that type.
     */
    private AppCompatActivity mActivity;
    private IntroListener mListener;

    /**
     * Timer and task for the 3000 ms fallback in checkUpdateOneStore; the task runs on the timer's
     * own thread.
     */
    private Timer mTimer;
    private TimerTask mTask;

    /**
     * Index of the current startup step. Every completion pre-increments it before calling
     * introStep, so each step must advance exactly once or the next step is skipped or repeated.
     */
    private int stepIndex;

    /**
     * Results of checkVersion(String) consumed by updateStore; ERROR_UPDATE and NO_UPDATE both
     * take updateStore's last branch and simply advance.
     */
    private final int ERROR_UPDATE = -1;
    private final int NEED_MAJOR_UPDATE = 0;
    private final int NEED_MINOR_UPDATE = 1;
    private final int NO_UPDATE = 2;

    /**
     * Installed package and version name, filled only when a settings response carries a non-empty
     * APP_VERSION; checkVersion and the store links read them.
     */
    private String versionName;
    private String packageName;

    /**
     * Set when step 9 runs, so introFinished is delivered at most once even if initializeResult is
     * reached again.
     */
    public boolean initialize = false;

    /**
     * Receiver for the store's version-check broadcast; it is non-null only while registered, so
     * setOnestoreReceiver and unregiOnestoreReceiver use null as the registration flag.
     */
    private BroadcastReceiver oneStoreUpdateReceiver;
    /**
     * Shared by the receiver and the timer task: whichever runs first sets it, and the other then
     * backs off, so only one update path proceeds.
     */
    private boolean updateReturnCheck = false;

    /**
     * Set from the 5G_ABLE setting in step 5 and passed to initDeviceEnv in step 7; it starts
     * false and is only ever set to true.
     */
    private boolean mSettingIs5gAble = false;

    /**
     * Callbacks to the host: the season dates once the settings list has been read, and completion
     * after the last step.
     */
    public interface IntroListener {
        public void introFinished();
        public void setAblSeasonInfo(String startDate, String endDate);
    }

    public IntroManager() {

    }

    /**
     * Stores the host and listener, resets the step index to 0 and starts the chain at the
     * permission check; permissionProcessSuccess only makes sense after this call.
     */
    public void initialize(AppCompatActivity activity, IntroListener listener) {
        mActivity = activity;
        mListener = listener;

        stepIndex = 0;
        introStep(stepIndex);
    }

    /**
     * Fills the shared PhoneConfigInfo fields (connection flags, mcc, roaming) that the network,
     * roaming and settings steps read later, and passes mcc and the roaming state to the player.
     */
    private void initPhoneConfig() {
        PhoneConfigInfo.getNetwork(mActivity);
        PhoneConfigInfo.initPhoneConfigInfo(mActivity);

        PlayerInterface.setMcc(PhoneConfigInfo.mcc);
        PlayerInterface.setIsRoaming(PhoneConfigInfo.isRoaming());
    }

    /**
     * Runs one step by number. Steps 0 to 9 run in order because each handler advances stepIndex
     * itself; any number outside that range does nothing, which ends the chain.
     */
    private void introStep(int step) {
        switch (step) {
            case 0: { // 권한체크
                checkPermission();
            } break;
            case 1: { // 네트워크 체크
                // Phone configuration must load before the network check, because
                // checkNectworkState reads the connection flags it sets.
                initPhoneConfig();
                checkNectworkState();
            } break;
            case 2: { // 프로바이더 체크
                checkProvider();
            } break;
            case 3: { // 로밍체크
                BaseballUserInformation.setUniqueId(BPUtils.getNotLGU_UUID(mActivity.getApplicationContext()));
                checkRoaming();
            } break;

            case 4: { // StartupNoti
                requestStartupNoti();
            } break;

            case 5: { // 설정값 가져오기
                requestSetting();
            } break;
            case 6: { //데이터 세이버 체크
                checkDataSaver();
            } break;
            // Requires mActivity to be a MainActivity_ and passes the 5G flag gathered in step 5;
            // loadWebUI then advances to step 8.
            case 7: { // 디바이스 환경설정 초기화
                ((MainActivity_) mActivity).initDeviceEnv(mSettingIs5gAble);
                loadWebUI();
            } break;

            // Advances at once; the version comparison is done on the settings response in step 5.
            case 8: { // 버전체크
                checkVersion();
            } break;
            case 9: { // 초기화 완료
                initializeResult();
            } break;
            default: {

            } break;
        }
    }

    /**
     * Stops startup when airplane mode is on or no LTE, mobile or Wi-Fi connection is flagged.
     * Either popup finishes the app when dismissed, so its first button only opens settings before
     * that happens. Otherwise the check continues in afterCheckNetwork.
     */
    private void checkNectworkState() {
        // AIRPLANE_MODE_ON is read with a default of 0, so only the value 1 counts as on.
        int isAirplaneMode = Settings.System.getInt(mActivity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
        if (isAirplaneMode == 1) {
            PopupUtil.showPopupAirplane(mActivity, new BaseballCommonDialogListener() {
                @Override
                public void onClickWithCheckbox(BB_POPUP_BUTTON_TYPE type, boolean checked) {
                    switch (type) {
                        case BB_POPUP_BUTTON_TYPE_1: mActivity.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS)); break;
                        case BB_POPUP_BUTTON_TYPE_2: break;
                    }
                }
            }, new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finishApplication();
                }
            });
        } else if (!PhoneConfigInfo.LteConnect && !PhoneConfigInfo.MobileConnect && !PhoneConfigInfo.WifiConnect){
            PopupUtil.showPopupNetworkDisconnect(mActivity, new BaseballCommonDialogListener() {
                @Override
                public void onClickWithCheckbox(BB_POPUP_BUTTON_TYPE type, boolean checked) {
                    switch (type) {
                        case BB_POPUP_BUTTON_TYPE_1: mActivity.startActivity(new Intent(Settings.ACTION_SETTINGS)); break;
                        case BB_POPUP_BUTTON_TYPE_2: break;
                    }
                }
            }, new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finishApplication();
                }
            });
        } else {
            afterCheckNetwork();
        }
    }

    /**
     * On a mobile connection, shows the LTE notice unless "Y" is stored under the NETWORK checkbox
     * key. The step advances when the popup is dismissed, whatever button was pressed, and a
     * Wi-Fi-only connection advances at once.
     */
    private void afterCheckNetwork() {
        if (PhoneConfigInfo.LteConnect || PhoneConfigInfo.MobileConnect) {
            String lteYn = DataUtil.getInstance(mActivity).getData(DataUtil.CheckboxKey.NETWORK.toString(), "");
            if (lteYn != null && lteYn.equals("Y") ) {
                introStep(++stepIndex);
            } else {
                PopupUtil.showPopupNetworkLTE(mActivity, new BaseballCommonDialogListener() {
                    @Override
                    public void onClickWithCheckbox(BB_POPUP_BUTTON_TYPE type, boolean checked) {
                        // Ticking the checkbox saves "Y", so the notice is skipped on later
                        // starts.
                        if (checked) {
                            DataUtil.getInstance(mActivity).setData(DataUtil.CheckboxKey.NETWORK.toString(), "Y");
                        }
                    }
                }, new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        introStep(++stepIndex);
                    }
                });
            }
        } else {
            introStep(++stepIndex);
        }
    }

    /**
     * The provider step has no check and advances immediately.
     */
    private void checkProvider() {
        introStep(++stepIndex);
    }

    /**
     * When roaming, the mcc decides the outcome: a country BPUtils does not allow shows a popup
     * whose button finishes the app, and an allowed one shows a notice that advances on any
     * button.
     */
    private void checkRoaming() {
        if (PhoneConfigInfo.isRoaming()) {
            if (!BPUtils.isAllowsRoamingState(PhoneConfigInfo.mcc)) {
                PopupUtil.showPopupRoamingServiceNotAllows(mActivity, new BaseballCommonDialogListener() {
                    @Override
                    public void onClickWithCheckbox(BB_POPUP_BUTTON_TYPE type, boolean checked) {
                        finishApplication();
                    }
                });
            } else {
                PopupUtil.showPopupRoamingServiceAllows(mActivity, new BaseballCommonDialogListener() {
                    @Override
                    public void onClickWithCheckbox(BB_POPUP_BUTTON_TYPE type, boolean checked) {
                        introStep(++stepIndex);
                    }
                });
            }
        } else {
            introStep(++stepIndex);
        }
    }

    /**
     * Collects the runtime permissions not yet granted: READ_PHONE_STATE always, and
     * READ_PHONE_NUMBERS from API 30. If any is missing, MainActivity_'s permission screen takes
     * over and the chain waits for permissionProcessSuccess; otherwise it advances directly.
     */
    private void checkPermission() {
        ArrayList<String> checkList = new ArrayList<>();
        ArrayList<String> reqList = new ArrayList<>();
        checkList.add(Manifest.permission.READ_PHONE_STATE);
        if(Build.VERSION.SDK_INT >= 30) checkList.add(Manifest.permission.READ_PHONE_NUMBERS);

        for (int i = 0; i < checkList.size(); i++) {
            if (ActivityCompat.checkSelfPermission(mActivity, checkList.get(i)) != PackageManager.PERMISSION_GRANTED) {
                reqList.add(checkList.get(i));
            }
        }

        if (reqList.size() > 0){
            ((MainActivity_) mActivity).showLGPermissionActivity();
        } else {
            introStep(++stepIndex);
        }
    }

    /**
     * Called by the host once the permission screen is done, moving from step 0 to the network
     * check; each call advances stepIndex, so it must be called once per pending permission step.
     */
    public void permissionProcessSuccess() {
        introStep(++stepIndex);
    }

    /**
     * Asks MainActivity_ to start its view, then advances to step 8 without waiting for the view.
     */
    private void loadWebUI() {
        if (mActivity instanceof MainActivity_) {
            ((MainActivity_) mActivity).startInitView();
        }

        introStep(++stepIndex);
    }

    /**
     * From API 24 (N), registers the data saver receiver and, if data saver is on, shows a popup
     * that finishes the app whichever button is pressed; the first button opens this app's
     * background data settings first. Below API 24 the step advances at once. From API 24 it
     * advances only when the host is a MainActivity_ with data saver off.
     */
    private void checkDataSaver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (mActivity instanceof MainActivity_) {
                ((MainActivity_) mActivity).registerDataSaverReceiver();
                if (((MainActivity_) mActivity).isDataSaverEnable()) {
                    BBPopupUtil.showPopupDataSaver(mActivity, new BaseballCommonDialogListener() {
                        @Override
                        public void onClickWithCheckbox(BB_POPUP_BUTTON_TYPE type, boolean checked) {
                            switch (type) {
                                case BB_POPUP_BUTTON_TYPE_1: {
                                    mActivity.startActivity(
                                            new Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS)
                                                    .setData(Uri.parse("package:" + mActivity.getPackageName()))
                                    );
                                } break;
                                case BB_POPUP_BUTTON_TYPE_2: break;
                            }

                            finishApplication();
                        }
                    });
                } else {
                    introStep(++stepIndex);
                }
            }
        } else {
            introStep(++stepIndex);
        }
    }

    /**
     * Advances at once; the version comparison is done on the settings response in step 5.
     */
    private void checkVersion() {
        introStep(++stepIndex);
    }

    /**
     * Marks the intro as done and tells the listener; later calls return early.
     */
    private void initializeResult() {
        if (initialize) return;

        initialize = true;
        if (mListener != null) mListener.introFinished();
    }

    /**
     * Copies the list into an array and requests those permissions with request code 0. A null or
     * empty list advances the chain, while a non-empty request does not advance it from here.
     */
    private void requestPermissions(ArrayList<String> permissionsList) {
        if (permissionsList == null) {
            introStep(++stepIndex);
            return;
        }
        String[] permissions = new String[permissionsList.size()];
        for (int i = 0; i < permissionsList.size(); i++) {
            permissions[i] = permissionsList.get(i);
        }

        if (permissions.length > 0 ) {
            ActivityCompat.requestPermissions(mActivity,permissions,0);
        } else {
            introStep(++stepIndex);
        }
    }

    /**
     * Checks the other store only when BPUserInformation.isLGU is set, the ONESTORE_PACKAGENAME
     * package is installed and its versionCode is at least 20000. In every other case, and on any
     * exception, the chain advances. For example, versionCode 19999 advances without a check,
     * while 20000 calls checkUpdateOneStore.
     */
    private void checkOneStoreAvailable() {
        if (!BPUserInformation.getInstance().isLGU){
            introStep(++stepIndex);
            return;
        }

        if (isInstalledOneStore()) {
            int onestoreCode = 0;
            try {
                PackageInfo info = mActivity.getPackageManager().getPackageInfo(ONESTORE_PACKAGENAME, 0);
                onestoreCode = info.versionCode;
            } catch(Exception e) {
                e.printStackTrace();
                CLog.e("getPackageInfo onestore fail : " + e.toString());
                introStep(++stepIndex);
                return;
            }

            CLog.d("onestoreCode : " + onestoreCode);
            if (onestoreCode < 20000) {
                introStep(++stepIndex);
                return;
            } else {
                try {
                    checkUpdateOneStore();
                } catch(Exception e) {
                    e.printStackTrace();
                    CLog.e("checkUpdateOneStore fail : " + e.toString());
                    introStep(++stepIndex);
                    return;
                }
            }
        } else{
            introStep(++stepIndex);
            return;
        }
    }

    /**
     * Registers the receiver before starting the store's background service, so the broadcast
     * reply is not missed. The service gets a versioncheck URI carrying packageName. If no reply
     * sets updateReturnCheck within 3000 ms, the timer task unregisters the receiver and falls
     * back to checkUpdateGoogle.
     */
    private void checkUpdateOneStore() {
        //Receiver 설정
        setOnestoreReceiver();

        //서비스실행
        Intent intent = new Intent();

        //스킴호출
        intent.setData(Uri.parse("onestore://uplusstore/versioncheck/" + packageName));
        // Names the BackgroundService class explicitly, so the intent goes only to that package's
        // service.
        intent.setClassName(ONESTORE_PACKAGENAME, "com.lguplus.appstore.datamanager.service.BackgroundService");
        mActivity.startService(intent);

        // 3초 안에 응답이 없으면 플레이스토어 확인
        mTask = new TimerTask() {
            @Override
            public void run() {
                if (updateReturnCheck == false) {
                    CLog.e("onestore receiver not called -> check google store");
                    unregiOnestoreReceiver();
                    updateReturnCheck = true;
                    checkUpdateGoogle();
                }
            }
        };

        mTimer = new Timer();
        // The fallback runs once, 3000 ms after scheduling.
        mTimer.schedule(mTask, 3000);
    }

    /**
     * Acts on a checkVersion result. A major result shows a popup that always finishes the app,
     * opening the matching store first on the first button. A minor result shows a popup unless
     * this exact version was skipped before, and any other result advances. isOneStore picks the
     * store; aid is the product id used only for that store.
     */
    private void updateStore(int checkVersionResult,final boolean isOneStore, final String aid,final String newversion) {
        if (checkVersionResult == NEED_MAJOR_UPDATE) { //Major update
            PopupUtil.showPopupMajorUpdate(mActivity, new BaseballCommonDialogListener() {
                @Override
                public void onClickWithCheckbox(BB_POPUP_BUTTON_TYPE type, boolean checked) {
                    switch (type) {
                        case BB_POPUP_BUTTON_TYPE_1: {
                            if (isOneStore) {
                                oneStoreUpdate(aid);
                            } else {
                                playStoreUpdate();
                            }
                        } break;
                    }

                    finishApplication();
                }
            });
        } else if (checkVersionResult == NEED_MINOR_UPDATE) { //Minor Update
            // A saved value equal to newversion means the user ticked the skip box for this
            // version, so the chain advances silently; for example, a saved "7.2.4" skips the
            // prompt for "7.2.4" but not for "7.2.5".
            String verIgnore = DataUtil.getInstance(mActivity).getData(MINOR_UPDATE_VER_IGNORE, "");
            if (verIgnore.equals(newversion)) {
                introStep(++stepIndex);
            } else {
                PopupUtil.showPopupMinorUpdate(mActivity, new BaseballCommonDialogListener() {
                    @Override
                    public void onClickWithCheckbox(BB_POPUP_BUTTON_TYPE type, boolean checked) {
                        switch (type) {
                            case BB_POPUP_BUTTON_TYPE_1: {
                                if (isOneStore) {
                                    oneStoreUpdate(aid);
                                } else {
                                    playStoreUpdate();
                                }

                                // Only the update button finishes the app; the second button keeps
                                // it running and advances, saving newversion as skipped when the
                                // checkbox is ticked.
                                finishApplication();
                            } break;
                            case BB_POPUP_BUTTON_TYPE_2: {
                                if (checked) {
                                    DataUtil.getInstance(mActivity).setData(MINOR_UPDATE_VER_IGNORE, newversion);
                                }

                                introStep(++stepIndex);
                            } break;
                        }
                    }
                }, true);
            }
        } else {
            introStep(++stepIndex);
        }
    }

    /**
     * Opens the page for productId in the other store through its external link action.
     */
    private void oneStoreUpdate(String productId) {
        String scheme = "onestore://uplusstore/product/" + productId + "?view_type=3";
        Intent intent = new Intent("ozstore.external.linked");
        intent.setData(Uri.parse(scheme));
        mActivity.startActivity(intent);
    }

    /**
     * Opens this app's Play Store listing through the market scheme, using the packageName set in
     * the settings step.
     */
    private void playStoreUpdate() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        mActivity.startActivity(intent);
    }

    /**
     * Unregisters only while registered, then clears the field, so the receiver and the timer task
     * can both call it without unregistering twice.
     */
    private void unregiOnestoreReceiver() {
        if (oneStoreUpdateReceiver != null) {
            mActivity.unregisterReceiver(oneStoreUpdateReceiver);
            oneStoreUpdateReceiver = null;
        }
    }

    /**
     * Creates and registers the receiver only if none is registered. On a reply it ignores late
     * calls, claims the check, reads RESULT, PRODID, VERSION_NAME and VERSION_CODE, and compares
     * versions only for one of the three known product ids. Any other action, RESULT or id falls
     * back to checkUpdateGoogle, and the receiver unregisters itself after handling the reply.
     */
    private void setOnestoreReceiver() {
        if (oneStoreUpdateReceiver == null) {
            oneStoreUpdateReceiver = new BroadcastReceiver(){
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (updateReturnCheck) {
                        CLog.d("too late onReceive");
                        unregiOnestoreReceiver();
                        return;
                    }

                    // Set before handling, so a timer task that fires now skips its own fallback.
                    updateReturnCheck = true;

                    String result = "";
                    String productId = "";
                    String nowVersionName = "";
                    int nowVersionCode = 0;

                    Bundle bundle = intent.getExtras();
                    if(intent.getAction().equals("com.lguplus.appstore.VERSIONCHECK")){
                        result = bundle.getString("RESULT");
                        if(result.equals("000")) {
                            productId = bundle.getString("PRODID");
                            nowVersionName = bundle.getString("VERSION_NAME");
                            nowVersionCode = bundle.getInt("VERSION_CODE");

                            CLog.d("OneStore baseball productId :"+productId);
                            CLog.d("OneStore baseball versionName :"+nowVersionName);
                            CLog.d("OneStore baseball versionCode :"+nowVersionCode);

                            if (productId.equals(ONESTORE_BASEBALL_PID) || productId.equals(ONESTORE_BASEBALL_PID2) || productId.equals(ONESTORE_BASEBALL_PID_TEST)) {
                                // Compares nowVersionName with the installed versionName and
                                // passes the result to updateStore with this store's product id.
                                int major = checkVersion(nowVersionName);
                                updateStore(major, true, productId, nowVersionName);
                            } else { // 알 수 없는 pid이면 구글 스토어 확인
                                checkUpdateGoogle();
                            }
                        } else {
                            checkUpdateGoogle();
                        }
                    } else {
                        checkUpdateGoogle();
                    }

                    unregiOnestoreReceiver();
                }
            };
            IntentFilter intentFilter = new IntentFilter("com.lguplus.appstore.VERSIONCHECK");
            mActivity.registerReceiver(oneStoreUpdateReceiver, intentFilter);
        }
    }

    /** 플레이 스터어 버전 체크 */
    private void checkUpdateGoogle() {
        // Starts the Play Store scrape for packageName as a background task.
        new GoogleUpdateProcess().execute(packageName);
    }

    /**
     * Fetches the Play Store details page with Jsoup off the main thread and keeps the text of the
     * last element of class content whose itemprop is softwareVersion. An IOException leaves the
     * version empty.
     */
    class GoogleUpdateProcess extends AsyncTask<String, Object, Object> {

        @Override
        protected Object doInBackground(String... args) {
            String retStoreVersion = "";
            try {
                // If no element matches, the result stays "".
                Elements elements = Jsoup.connect("https://play.google.com/store/apps/details?id=" + args[0]).get().select(".content");
                for (Element element : elements) {
                    if (element.attr("itemprop").equalsIgnoreCase("softwareVersion")) {
                        retStoreVersion = element.text();
                    }
                }
                CLog.d("storever : " + retStoreVersion);
            } catch (IOException e) {
                CLog.d("storever fail");
                e.printStackTrace();
            }

            return retStoreVersion;
        }

        @Override
        protected void onPostExecute(Object result) {
            String storeVersion = result.toString();
            if (( storeVersion == null ) || ( storeVersion.length() == 0 )) {
                introStep(++stepIndex);
            } else {
                int major = checkVersion(storeVersion);
                updateStore(major, false, "", storeVersion);
            }
        }
    }

    /**
     * Compares the installed versionName with storeVersion as three dot-separated integers. Either
     * string without exactly three parts gives ERROR_UPDATE. A higher store major or minor number
     * gives NEED_MAJOR_UPDATE, and a higher build number with equal major and minor gives
     * NEED_MINOR_UPDATE. Anything else, including an older store version, gives NO_UPDATE. With
     * app 7.2.3: store 7.3.0 is NEED_MAJOR_UPDATE, 7.2.4 is NEED_MINOR_UPDATE, 7.1.9 is NO_UPDATE
     * and 7.2 is ERROR_UPDATE.
     */
    private int checkVersion(String storeVersion) {
        String[] appVersionArr = versionName.split("\\.");
        String[] storeVersionArr = storeVersion.split("\\.");

        if (appVersionArr.length != 3 || storeVersionArr.length != 3) return ERROR_UPDATE;

        // Integer.parseInt throws NumberFormatException for a part that is not a plain number,
        // such as "3a".
        int appVerMajor = Integer.parseInt(appVersionArr[0]);
        int appVerMinor = Integer.parseInt(appVersionArr[1]);
        int appVerBuild = Integer.parseInt(appVersionArr[2]);
        int storeVerMajor = Integer.parseInt(storeVersionArr[0]);
        int storeVerMinor = Integer.parseInt(storeVersionArr[1]);
        int storeVerBuild = Integer.parseInt(storeVersionArr[2]);
        if (storeVerMajor > appVerMajor) return NEED_MAJOR_UPDATE; // Major Update
        if (storeVerMajor == appVerMajor) {
            if (storeVerMinor > appVerMinor) return NEED_MAJOR_UPDATE; // Major Update
            if (storeVerMinor == appVerMinor) {
                if (storeVerBuild > appVerBuild) return NEED_MINOR_UPDATE; // Minor Update
            }
        }

        return NO_UPDATE; // No update
    }

    /**
     * Scans the installed packages for ONESTORE_PACKAGENAME.
     */
    private boolean isInstalledOneStore() {
        List<PackageInfo> list = mActivity.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < list.size(); i++) {
            PackageInfo info = list.get(i);
            if (info.packageName.equals(ONESTORE_PACKAGENAME)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exits through MainActivity_.finishApplication(false); with any other host it does nothing.
     */
    private void finishApplication() {
        if (mActivity instanceof MainActivity_) {
            ((MainActivity_) mActivity).finishApplication(false);
        }
    }

    /**
     * Step 4 sends the MIMS startup notice request with the user's ids and device details. A
     * successful result can block startup with an emergency popup, or start action logging, before
     * advancing. A missing result or a failure shows an error popup that finishes the app, and the
     * chain does not advance.
     */
    public void requestStartupNoti() {
        Map<String, String> requestData = new HashMap<String, String>();
        requestData.put("sa_id", BaseballUserInformation.getInstance().sa_id);
        requestData.put("stb_mac", BaseballUserInformation.getInstance().sa_mac);
        requestData.put("app_gbn", "B");
        requestData.put("multi_noti", "Y");
        requestData.put("ui_version", "07.11.01");
        requestData.put("pre_page", "");
        requestData.put("cur_page", "");
        requestData.put("dev_info","PHONE");
        requestData.put("os_info","android_"+ Build.VERSION.RELEASE);
        requestData.put("nw_info", PhoneConfigInfo.getNetWorkType(mActivity));
        requestData.put("dev_model", PhoneConfigInfo.getBuildModel());
        requestData.put("carrier_type",BPUtils.getCarrierType(mActivity));
        requestData.put("api_sid","");
        requestData.put("os_type","A");

        BPServerInterface.requestServerData(mActivity, BPServerInterface.RequestServerType.MIMS,
                BPServerInterface.RequestAPIType.MIMS_STARTUPNOTI, requestData, new BPServerInterface.ServerInterfaceListener<BBMimsStartupNoti>() {
                    @Override
                    public void onSuccess(BPServerInterface.RequestAPIType type, BBMimsStartupNoti data, Response response) {
                        CLog.d("onSuccess");
                        if (data != null && data.getResult() != null) {
                            String mimsE2EStr = "";
                            String flag = data.getResult().getFlag();
                            // The code sent to error monitoring is "Mn" plus the server flag when
                            // the flag is neither "0000" nor "0", and otherwise "Mn" plus the HTTP
                            // code; for example, flag "1234" gives "Mn1234", and flag "0000" with
                            // HTTP 200 gives "Mn200".
                            if (flag != null && !"0000".equals(flag) && !"0".equals(flag)) {
                                mimsE2EStr = "Mn" + flag; // MIMS 에러코드가 있으면 Return Code로 세팅
                            } else {
                                mimsE2EStr = "Mn" + response.code(); // 성공일 경우 Return Code
                            }
                            CLog.d("requestStartupNoti onResponse : " + data.toString());

                            if(response != null && response.raw() != null) {
                                String timeto = "";
                                // Milliseconds since the app's onCreate as recorded by HMSManager;
                                // left empty when the value is not positive.
                                long appOnCreateTime = System.currentTimeMillis() - HMSManager.getInstance().getAppOnCreateTimeMillis();
                                if (appOnCreateTime > 0) {
                                    timeto = String.valueOf(appOnCreateTime);
                                }

                                // Reports the request and response timestamps from the raw OkHttp
                                // response, with the success flag "Y".
                                HMSManager.getInstance().send_statusLogs(mActivity.getApplicationContext(),
                                        HmsBodyStatusLogs.StatusType.STATUS_TYPE_10.toString(),"102",
                                        HMSManager.getFormattedTime(response.raw().sentRequestAtMillis()),
                                        HMSManager.getFormattedTime(response.raw().receivedResponseAtMillis()),
                                        timeto,"Y","");
                            }


                            if(data.getResult().getEmergency() !=null) {
                                BBMimsStartupNoti.Result.Emergency emergency = data.getResult().getEmergency();
                                Boolean isShowEmer = false;

                                // The emergency applies only when status is "1" and net_type is
                                // "0" (any network), "1" while Wi-Fi is connected, or "2" while
                                // LTE is connected.
                                if(emergency.getStatus().equalsIgnoreCase("1")) {
                                    if(emergency.getNet_type().equals("0")) { // 전체
                                        isShowEmer = true;
                                    } else if(emergency.getNet_type().equals("1") && PhoneConfigInfo.WifiConnect) { // WIFI
                                        isShowEmer = true;
                                    } else if(emergency.getNet_type().equals("2") && PhoneConfigInfo.LteConnect) { // LTE
                                        isShowEmer = true;
                                    }
                                }

                                if(isShowEmer) {
                                    CLog.d("Show Emergency Popup : " + emergency.getMessage());
                                    // Uses the built-in message unless message_yn is "Y", in which
                                    // case the server's message text is shown.
                                    String msg = String.format(mActivity.getResources().getString(R.string.bb_e2e_popup_msg));
                                    if(emergency.getMessage_yn() != null) {
                                        if(emergency.getMessage_yn().equalsIgnoreCase("Y")) {
                                            msg = emergency.getMessage();
                                        }
                                    }
                                    BBPopupUtil.showPopupDialog(mActivity, "TAG" , msg, "확인", null, new BaseballCommonDialogListener() {
                                        @Override
                                        public void onClickWithCheckbox(BB_POPUP_BUTTON_TYPE type, boolean checked) {
                                            finishApplication();
                                        }
                                    });

                                    BBErrorMonitorManager monitor = new BBErrorMonitorManager();
                                    monitor.sendErrorMonitor(mActivity, mimsE2EStr);

                                    // Startup stops here: the popup finishes the app, and the
                                    // chain is not advanced.
                                    return;
                                }
                            }

                            if(data.getResult().getActionlog() != null) {
                                BBMimsStartupNoti.Result.ActionLog actionLog = data.getResult().getActionlog();
                                // Log type "1" starts StatsLogger with the server address, size
                                // and period from the response.
                                if(actionLog.getLog_type().equals("1")) {
                                    StatsLogger.getInstance().init(mActivity, true, actionLog.getServer_ip(), actionLog.getSize(), actionLog.getPeriod());
                                }
                            }

                            introStep(++stepIndex);
                        } else {
                            // With the data or its result missing, reports "Mn" plus the HTTP
                            // code, and the popup finishes the app.
                            String mimsE2EStr = "Mn" + response.code(); // 실패일 경우 Return Code
                            BBErrorMonitorManager.showPopupE2EError(mActivity , "B10n", mimsE2EStr, "15", "", new BaseballCommonDialogListener() {
                                @Override
                                public void onClickWithCheckbox(BB_POPUP_BUTTON_TYPE type, boolean checked) {
                                    finishApplication();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(BPServerInterface.RequestAPIType type, String error, Response response) {
                        CLog.e("requestStartupNoti onFailure : " + error);
                        // Without a response the code is just "Mn", and the timestamps sent to HMS
                        // stay empty.
                        String mimsE2EStr = "";

                        if(response != null) {
                            mimsE2EStr = "Mn" + response.code(); // 실패일 경우 Return Code
                        } else {
                            mimsE2EStr = "Mn"; // response 없을 경우 Return Code
                        }
                        BBPopupUtil.showPopupE2EError(mActivity, mimsE2EStr, new BaseballCommonDialogListener() {
                            @Override
                            public void onClickWithCheckbox(BB_POPUP_BUTTON_TYPE type, boolean checked) {
                                finishApplication();
                            }
                        });

                        BBErrorMonitorManager monitor = new BBErrorMonitorManager();
                        monitor.sendE2EError(mActivity ,"B10n", mimsE2EStr, "15", error);

                        String sendDate = "";
                        String recvDate = "";

                        if(response != null) {
                            sendDate = HMSManager.getFormattedTime(response.raw().sentRequestAtMillis());
                            recvDate = HMSManager.getFormattedTime(response.raw().receivedResponseAtMillis());
                        }

                        String timeto = "";
                        long appOnCreateTime = System.currentTimeMillis() - HMSManager.getInstance().getAppOnCreateTimeMillis();
                        if (appOnCreateTime > 0) {
                            timeto = String.valueOf(appOnCreateTime);
                        }

                        // Logs the failure with the flag "N" and the error text, after the popup
                        // and the monitor report.
                        HMSManager.getInstance().send_statusLogs(mActivity.getApplicationContext(),
                                HmsBodyStatusLogs.StatusType.STATUS_TYPE_10.toString(),"102",
                                sendDate,
                                recvDate,
                                timeto,"N",error);
                    }
                });
    }

    /**
     * Step 5 sends the MIMS settings request and walks the returned code list, matching code_id
     * without regard to case. APP_VERSION can divert into updateStore and end the walk early.
     * 5G_ABLE, the ABL dates and the two HMS entries set state used later. After the walk the
     * season dates go to the listener and the chain advances.
     */
    public void requestSetting() {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("sa_id", BaseballUserInformation.getInstance().sa_id);
        requestData.put("stb_mac", BaseballUserInformation.getInstance().sa_mac);
        requestData.put("code_id", "");
        requestData.put("svc_type", "P");
        requestData.put("model", PhoneConfigInfo.getBuildModel());
        requestData.put("app_name", "BASEBALL");
        requestData.put("ui_version", "07.11.01");
        requestData.put("pre_page", "");
        requestData.put("cur_page", "");
        requestData.put("dev_info", "PHONE");
        requestData.put("os_info", "android_"+ Build.VERSION.RELEASE);
        requestData.put("nw_info", PhoneConfigInfo.getNetWorkType(mActivity));
        requestData.put("dev_model", PhoneConfigInfo.getBuildModel());
        requestData.put("carrier_type", BPUtils.getCarrierType(mActivity));
        requestData.put("api_sid", "");
        requestData.put("os_type", "A");

        BPServerInterface.requestServerData(mActivity, BPServerInterface.RequestServerType.MIMS,
                BPServerInterface.RequestAPIType.MIMS_SETTING, requestData, new BPServerInterface.ServerInterfaceListener<BBMimsSetting>() {
                    @Override
                    public void onSuccess(BPServerInterface.RequestAPIType type, BBMimsSetting data, Response response) {
                        CLog.d("requestSetting onResponse : " + data);

                        if (data != null && data.getResult() != null) {
                            String startDate = null;
                            String endDate = null;

                            if (data.getResult().getRecordset() != null) {
                                List<BBMimsSetting.Result.CodeItem> settingList = data.getResult().getRecordset();
                                for (BBMimsSetting.Result.CodeItem item : settingList) {
                                    CLog.d("code : " + item.getCode_id() + " / " + item.getCode_name());

                                    // Package info is read only here, so versionName and
                                    // packageName stay null unless the list has a non-empty
                                    // APP_VERSION.
                                    if (item.getCode_id().equalsIgnoreCase("APP_VERSION")) {
                                        String appVersion = item.getCode_name();
                                        if (!TextUtils.isEmpty(appVersion)) {
                                            PackageInfo pi = null;
                                            try {
                                                pi = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
                                                packageName = pi.packageName;
                                                versionName = pi.versionName;
                                            } catch (PackageManager.NameNotFoundException e) {
                                                e.printStackTrace();
                                            }

                                            if (versionName != null) {
                                                int major = checkVersion(appVersion);

                                                // Below API 23 the result is forced to NO_UPDATE, so
                                                // no update prompt appears.
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // api 23(6.0) 미만이면 업데이트 안내 안 함
                                                    major = NO_UPDATE;
                                                }

                                                if (major == NEED_MAJOR_UPDATE || major == NEED_MINOR_UPDATE) {
                                                    updateStore(major, false, "", appVersion);
                                                    // Returning here skips the rest of the list and
                                                    // setAblSeasonInfo; updateStore alone decides
                                                    // whether the chain moves on to step 6.
                                                    return;
                                                }
                                            }
                                        }
                                    } else if (item.getCode_id().equalsIgnoreCase("5G_ABLE")) {
                                        String abl = item.getCode_name();
                                        if(abl != null) {
                                            // Any non-empty value enables 5G, but only while the
                                            // device is not roaming.
                                            if(abl.length() > 0 && !PhoneConfigInfo.isRoaming()) {
                                                mSettingIs5gAble = true;
                                            }
                                        }
                                    } else if (item.getCode_id().equalsIgnoreCase("ABL_START_DATE")) {
                                        startDate = item.getCode_name();
                                    } else if (item.getCode_id().equalsIgnoreCase("ABL_END_DATE")) {
                                        endDate = item.getCode_name();
                                    } else if (item.getCode_id().equalsIgnoreCase("HMS_MONITORING")) {
                                        boolean bEnable = false;
                                        String hmsMonitoring = item.getCode_name();
                                        if(hmsMonitoring != null) {
                                            // The value is a "|"-separated list of sa_id values,
                                            // and monitoring is enabled only when the user's own
                                            // sa_id is in it, as in "a|b" with sa_id "b". Enabling
                                            // it also turns on the player's debug mode.
                                            String[] monitoredSaIds = hmsMonitoring.split("\\|");
                                            if (monitoredSaIds != null && monitoredSaIds.length > 0) {
                                                String mysa_id = BaseballUserInformation.getInstance().sa_id;
                                                if(mysa_id != null) {
                                                    for(String sa_id: monitoredSaIds) {
                                                        if(mysa_id.equals(sa_id)) {
                                                            bEnable = true;
                                                            CLog.d( "HMS enabled");
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        HMSManager.getInstance().setIsHmsMonitoring(bEnable);
                                        if(bEnable) {
                                            PlayerInterface.setIsDebug(true);
                                        }
                                    }else if (item.getCode_id().equalsIgnoreCase("HMS_WORKING")) {
                                        boolean isOn = false;
                                        String isOnoff = item.getCode_name();
                                        if(isOnoff != null) {
                                            // Only "ON", in any letter case, turns HMS working on;
                                            // any other value, or null, turns it off.
                                            if(isOnoff.equalsIgnoreCase("ON")) {
                                                isOn = true;
                                            }
                                        }

                                        HMSManager.getInstance().setHmsWorking(mActivity, isOn);
                                    }
                                }

                                // Called even when the dates were not in the list, in which case
                                // they are null.
                                if (mListener != null) mListener.setAblSeasonInfo(startDate, endDate);
                            }

                            // Also reached when the recordset is null, which skips the season
                            // callback.
                            introStep(++stepIndex);
                        } else {
                            // With the data or its result missing, the "B11n" popup reports it and
                            // finishes the app.
                            String mimsE2EStr = "Mn" + response.code(); // 실패일 경우 Return Code
                            BBErrorMonitorManager.showPopupE2EError(mActivity, "B11n", mimsE2EStr, "15", "", new BaseballCommonDialogListener() {
                                @Override
                                public void onClickWithCheckbox(BB_POPUP_BUTTON_TYPE type, boolean checked) {
                                    finishApplication();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(BPServerInterface.RequestAPIType type, String error, Response response) {
                        CLog.e("requestSetting onFailure : " + error);

                        String mimsE2EStr = "";

                        if (response != null) {
                            // Unlike the startup request, this failure code has no "Mn" prefix,
                            // and it stays empty when there is no response.
                            mimsE2EStr = "" + response.code(); // 실패일 경우 Return Code
                        }

                        BBErrorMonitorManager.showPopupE2EError(mActivity, "B11n", mimsE2EStr, "15", error, new BaseballCommonDialogListener() {
                            @Override
                            public void onClickWithCheckbox(BB_POPUP_BUTTON_TYPE type, boolean checked) {
                                finishApplication();
                            }
                        });
                    }
                });
    }
}
