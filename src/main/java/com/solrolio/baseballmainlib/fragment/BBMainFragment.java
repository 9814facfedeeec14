/*
 * Hosts the app's main web page in a WebView and connects that page to native playback, push
 * messages, deep links, login data and device settings. onActivityCreated records display, version
 * and carrier state and calls initMain, which configures the WebView and registers the JSBridge
 * listener; initView later builds the main URL with device and login query parameters and loads
 * it. The isLoadedUrl counter (0 before loadUrl, 1 while loading, 2 after onPageFinished) decides
 * whether an incoming push path or deep link is folded into the first URL, held until the page
 * finishes, or sent straight to the page through JSBridge. Calls from the page arrive through the
 * JsonParseListener, and onSetNative feeds setInfo, which stores login data and settings and
 * starts DRM booting on a background task; the host activity is reached through
 * BBMainFragmentListener.
 */
package com.solrolio.baseballmainlib.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solrolio.baseballmainlib.R;
import com.solrolio.baseballmainlib.activity.BBBaseballActivity;
import com.solrolio.baseballmainlib.activity.BBLibraryMainAcitivity;
import com.solrolio.baseballmainlib.activity.NewWebviewActivity;
import com.solrolio.baseballmainlib.activity.NewsWebviewActivity;
import com.solrolio.baseballmainlib.activity.UtvGatewayPageWebviewActivity;
import com.solrolio.baseballmainlib.analytics.BaseballFirebaseAnalyticsService;
import com.solrolio.baseballmainlib.manager.BaseballUserInformation;
import com.solrolio.baseballmainlib.util.BBErrorMonitorManager;
import com.solrolio.baseballmainlib.util.BBMainUIUtil;
import com.solrolio.baseballmainlib.web.BBWebviewBridgeBase;
import com.solrolio.baseballmainlib.web.JSBridge;
import com.solrolio.baseballmainlib.web.WebView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BBPopupUtil;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballEncryptUtil;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.function.bridgemodel.BBModelAnalyticsFirebase;
import com.fensatra.baseball_common.function.bridgemodel.BBModelAppShare;
import com.fensatra.baseball_common.function.bridgemodel.BBModelHmsStatusLog;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNativePlayer;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNewWebview;
import com.fensatra.baseball_common.function.bridgemodel.BBModelOneidWebview;
import com.fensatra.baseball_common.function.bridgemodel.BBModelPlayerWebview;
import com.fensatra.baseball_common.function.bridgemodel.BBModelShare;
import com.fensatra.baseball_common.function.bridgemodel.SetS2iMlbAuthKeys;
import com.fensatra.baseball_common.function.server.serverdata.HMS.HmsBodyStatusLogs;
import com.fensatra.baseball_common.function.server.serverdata.MIMS.BBMimsSetting;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPVodScheduleDateLG;
import com.fensatra.baseball_common.function.server.serverdata.S2iGame.S2iGameFriendUsershare;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;
import com.fensatra.baseball_common.service.HMSManager;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;
import com.fensatra.baseball_common.ui.CFTextView;

import cudo.co.kr.baseballkey.baseballKey;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kr.co.solrolio.player.ui.baseballplay.BPPlayerInterfaceEventType;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.fiveg.activity.BB5GPlayerActivity;
import kr.co.solrolio.player.ui.baseballplay.fiveg.websocket.BBWebSocketManager;
import kr.co.solrolio.player.ui.baseballplay.manager.BBChattingManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.manager.seamless.BBSeamlessUtil;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPBaseLayout;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

import org.json.JSONObject;

import retrofit2.Response;

public class BBMainFragment extends BBFragmentBase {


    /**
     * Assigned in initMain and set back to null by destroyWebView; onStop and setWebviewPauseTimer
     * check it for null before use.
     */
    protected WebView viewWeb;
    /**
     * Found on the activity in onActivityCreated; showIntroLoading(false) removes it from
     * mainLayout and nulls it, after which every later loading call returns at its null check.
     */
    private ConstraintLayout loadingLayout;
    protected ConstraintLayout mainLayout;
    /**
     * Turns true the first time page progress passes 80 and is not reset afterwards, so splash
     * finishing runs once; onPageFinished only sends "drmCompleted" to the page once this is true.
     */
    private boolean isLoadFinished = false;
    /**
     * Records whether dataSaverReceiver was registered, so finishApplication unregisters it at
     * most once.
     */
    private boolean isRegisterDataSaver = false;
    private boolean isDataSaver = false;

    /**
     * Holds the package version with its dots removed after onActivityCreated, and is sent to the
     * page as the appversion parameter.
     */
    public String versionName = "";

    /**
     * Last URL seen by shouldOverrideUrlLoading.
     */
    private String loadURL;
    private DataUtil mDataUtil;


    private long lastBackButtonTime;
    /**
     * Window in milliseconds in which a second back press exits the app; see
     * onHandleOnBackPressed.
     */
    private final int BACK_BUTTON_INTERVAL = 2000;

    /**
     * Load state of the main page: 0 until initView calls loadUrl, 1 after that, 2 once
     * onPageFinished has run. Push and deep-link handling branch on this value.
     */
    private int isLoadedUrl = 0;
    /**
     * Query-string fragment built by makePushParams while the state is 0; initView passes it to
     * getMainParamForm so it rides on the first URL, then clears it.
     */
    private String willLoadPushUrl = null;
    /**
     * Raw push path that arrived while the state was 1; onPageFinished sends it to the page and
     * clears it.
     */
    private String willLoadPushUrlAtPageLoadFinished = null;
    /**
     * Static so it can be set through setWebviewIgnorePauseTimer without an instance; the next
     * onStop skips pausing WebView timers once and then resets it.
     */
    private static boolean ignoreWebviewPauseTimer = false;
    /**
     * Set to true or false by setInfo for the noBackKey key; while true the back key-up event is
     * consumed in onActivityDispatchKeyEvent.
     */
    private boolean mBackKeyIgnoreFlag = false;

    /**
     * Deep link kept until the first URL is built; getMainParamForm turns it into an appPath
     * parameter and always nulls it.
     */
    private Uri deepLink;
    /**
     * Typed deep link received before the page finished loading; onPageFinished passes it back
     * through setExternalDeepLink, when the state is 2, and clears it.
     */
    private Uri typedDeepLink;

    /**
     * Inviter id from a share deep link, kept until a login whose type is not "3" arrives in
     * setInfo, which then reports the share and clears it.
     */
    private String willUsershareInviteSaid;

    /**
     * Last value passed to setMlbMode; a different new value closes a visible player fragment.
     * Starts as "kbo".
     */
    private String mLastSetMlbMode = "kbo";

    /**
     * Blocks a second share sheet while one is open; the share result callback clears it.
     */
    private boolean preventShare = false;

    /**
     * Set when a dynamic-link push arrives before the main page was requested; initView returns
     * early while it is set and the state is 0, and the link callback clears it and calls
     * initView.
     */
    private boolean waitMainLoad = false;

    /**
     * Created on the first printCellInfo call and reused by later calls.
     */
    TelephonyManager.CellInfoCallback mCellInfoCallback;

    /**
     * Host-side callbacks; most call sites check it for null, so it may be set after the fragment
     * is created.
     */
    public BBMainFragmentListener mainFragmentListener;


    /**
     * Inflates the fragment layout without attaching it, since the fragment manager adds the
     * returned view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bb_fragment_main, container, false);
    }

    /**
     * Prepares the process-wide state the page relies on, in order: HMS logging setup and a
     * startup status log, screen size and multi-window flags, the version string, the orientation
     * lock, the isLGU flag, then initMain to wire up the WebView. The main page itself is not
     * loaded here; initView does that. Firebase analytics and a first "VIEW" action log follow.
     * getView must be non-null for initMain, which holds because onCreateView runs before this
     * callback.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The callback uploads the HMS log file each time HMSManager reports an upload time.
        HMSManager.getInstance().init(null, 120, new HMSManager.HmsInterface() {
            @Override
            public void onUploadTime() {
                HMSManager.getInstance().send_LogFile(getLifecycleActivity());
            }
        });
        PlayerInterface.setIsIpv6Dualstack(true);
        // Forwards the stored ids to the host only if setMainFragmentListener ran before this
        // callback, because setStatsLogSaid skips a null listener.
        setStatsLogSaid(DataUtil.getInstance(getLifecycleActivity()).getSaid(), DataUtil.getInstance(getLifecycleActivity()).getSamac(), DataUtil.getInstance(getLifecycleActivity()).getData(DataUtil.SharedKey.is_mvno.toString(), false));

        // This start time is the base for the elapsed times in the "103" status log in initView
        // and in onHmsStatusLog.
        HMSManager.getInstance().setAppOnCreateTimeMillis(System.currentTimeMillis());
        String webviewVer = "";
        // The WebView package can only be queried on API 26 and up; below that the status log
        // carries an empty version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageInfo pi = WebView.getCurrentWebViewPackage();
            webviewVer = pi != null ? pi.versionName : "";
        }
        CLog.d("Webview Version : " + webviewVer);
        HMSManager.getInstance().send_statusLogs(getLifecycleActivity().getApplicationContext(), HmsBodyStatusLogs.StatusType.STATUS_TYPE_10.toString(),
                "101", HMSManager.getFormattedTime(HMSManager.getInstance().getAppOnCreateTimeMillis()), "", "", "", webviewVer);

        Configuration config = getLifecycleActivity().getResources().getConfiguration();
        int screenWidthDp = config.screenWidthDp;
        int screenHeightDp = config.screenHeightDp;

        DisplayMetrics dm = new DisplayMetrics();
        getLifecycleActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Converts dp to pixels with the display density; the int cast truncates, so 411 dp at
        // density 2.625 gives 1078 rather than 1078.875.
        int widthPixels = (int) (screenWidthDp * dm.density);
        int heightPixels = (int) (screenHeightDp * dm.density);

        boolean isMultiWindow = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isMultiWindow = getLifecycleActivity().isInMultiWindowMode();
        }
        final int currentOrientation = getLifecycleActivity().getWindowManager().getDefaultDisplay().getRotation();
        CLog.i("[BBMainFragment] get Current Config  " + isMultiWindow + " / " + widthPixels + " / " + config.orientation);

        BaseballUIUtils.initRotationAndOrientation(currentOrientation, config.orientation);
        BaseballUIUtils.setIsInMultiwindowMode(isMultiWindow);
        BaseballUIUtils.setScreenSizeDP(widthPixels, heightPixels);

        // Inner-service mode uses a fixed version string; otherwise the package version is read,
        // and on NameNotFoundException versionName stays "".
        if (BaseballUIUtils.isIsInnerService()) {
            versionName = "07.10.00";
        } else {
            try {
                versionName = getLifecycleActivity().getPackageManager().getPackageInfo(getLifecycleActivity().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        int smallestScreenDp = config.smallestScreenWidthDp;
        PhoneConfigInfo.setIsFoldableUnFolding(BaseballUIUtils.getLandscapeDeviceSize(getLifecycleActivity())[0], smallestScreenDp, isMultiWindow);

        CLog.i("[MainFragment] Lifecycle onCreate : " + getLifecycleActivity().getPackageName() + " / " + versionName);
        // Dots are stripped for the appversion parameter, so "07.10.00" becomes "071000".
        versionName = versionName.replace(".", "");

        // Portable IPTV devices are locked to sensor landscape and every other device to portrait.
        if (PhoneConfigInfo.isPortableIptvDevice(getContext())) {
            getLifecycleActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            getLifecycleActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mDataUtil = DataUtil.getInstance(getLifecycleActivity());

        // The launching intent is kept so that onResume parses its deep link and push extras once
        // and then clears it.
        mIntent = getLifecycleActivity().getIntent();

        isLoadFinished = false;

        // A stored "PREF_ISLGU" value overrides detection: "Y" gives true, any other non-empty
        // value gives false, and an empty value keeps the detected result. The result goes to
        // three singletons so the player and 5G code read the same value.
        boolean isLGU = BPUtils.checkIsLGU(getLifecycleActivity());
        String preLGU = BBPrefDataProvider.getPref(getLifecycleActivity(), "PREF_ISLGU", "");
        if (!preLGU.equals("")) {
            isLGU = preLGU.equals("Y");
        }
        BPUserInformation.getInstance().isLGU = isLGU;
        BaseballPlayerSetting.getInstance().setUserLGU(isLGU);
        FGManager.getInstance().setIsLGU(isLGU);

        initMain();


        BPBaseLayout.getInstance(getLifecycleActivity());
        loadingLayout = getLifecycleActivity().findViewById(R.id.loadingLayout);


        // Analytics are switched on and initialized with the encrypted sa id held at this point,
        // which setInfo later replaces with the logged-in id by calling initAnalytics again.
        BaseballFirebaseAnalyticsService.getInstance().setUseAnalytics(true);
        BaseballFirebaseAnalyticsService.getInstance().initAnalytics(getLifecycleActivity(), BaseballUserInformation.getInstance().enc_sa_id);
        BaseballFirebaseAnalyticsService.getInstance().sendAnalyticsEvent("1");


        // Sends the entry "VIEW" action log with screen code "BB000" to the host; skipped when no
        // listener is set yet.
        if (mainFragmentListener != null) {
            mainFragmentListener.onMainWebviewActionLog("VIEW", "", "", "", "", "", "", "", "",
                    "", "", "BB000", "", "", "", "");
        }

    }

    /**
     * Acts only when the WebView has no page to go back to. Inner-service mode exits at once;
     * otherwise a second press within BACK_BUTTON_INTERVAL exits. Example: a press at 10000 ms
     * shows the toast and stores 10000, a press at 11500 ms gives 1500 < 2000 and exits, while a
     * press at 12500 ms would show the toast again and restart the window.
     */
    @Override
    protected void onHandleOnBackPressed() {
        super.onHandleOnBackPressed();

        CLog.d("BBMainFragment onHandleOnBackPressed");
        long currentTime = System.currentTimeMillis();

        if (!viewWeb.canGoBack()) {

            if (BaseballUIUtils.isIsInnerService()) {
                finishApplication(false);
            } else if (currentTime - lastBackButtonTime < BACK_BUTTON_INTERVAL) {
                finishApplication(false);
            } else {
                Toast.makeText(getLifecycleActivity().getBaseContext(), "\uc774\uc804 \ubc84\ud2bc\uc744 \ub2e4\uc2dc \ub204\ub974\uba74 \uc885\ub8cc\ub429\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                lastBackButtonTime = currentTime;
            }

        }
    }


    /**
     * Tells the page it is in the foreground each time the fragment starts; before Lollipop the
     * legacy CookieSyncManager also has to be started by hand.
     */
    @Override
    public void onStart() {
        CLog.i("[BBMainFragment] Lifecycle onStart");
        super.onStart();


        JSBridge.getInstance().invoke_ActivityState("onResumeEvent");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().startSync();
        }

    }

    /**
     * Handles a new intent only while the activity is running: the deep-link data goes to
     * setExternalDeepLink and the extras go to parsePush. mIntent is then cleared so onResume does
     * not handle the launch intent again.
     */
    @Override
    public void setOnNewIntent(Intent intent) {
        super.setOnNewIntent(intent);
        CLog.d("[BBMainFragment] Lifecycle setOnNewIntent : " + intent.toString());

        if (super.isActivityRunning()) {
            if (intent != null) {
                Uri deepLinkUri = intent.getData();
                if (deepLinkUri != null) {
                    setExternalDeepLink(deepLinkUri);
                }

                Bundle extras = intent.getExtras();
                if (extras != null) {
                    parsePush(extras);
                }
            }

            mIntent = null;
        }
    }

    /**
     * Accepts a link only if its host is the service host or its scheme is the app's own scheme;
     * both go to parseDeepLink, and any other link is dropped.
     */
    public void setExternalDeepLink(Uri deepLinkUri) {
        if (deepLinkUri == null) {
            return;
        }

        CLog.d("setExternalDeepLink : " + isLoadedUrl + " / " + deepLinkUri.toString());

        if (deepLinkUri.getHost().equals("baseball.uplus.co.kr")) {
            parseDeepLink(deepLinkUri);
        } else if (deepLinkUri.getScheme().equals("uplusbaseball")) {

            parseDeepLink(deepLinkUri);
        }

    }

    /**
     * The data parameter is split on "/" with empty parts kept, so "/friendchatting/a/ID" becomes
     * ["", "friendchatting", "a", "ID"] and index 3 is the friend id.
     */
    private boolean testJoinFriendChatting(Uri deepLinkUri) {
        String data = deepLinkUri.getQueryParameter("data");

        if (data.startsWith("/friendchatting")) {
            String[] selectedContent = deepLinkUri.getQueryParameter("data").split("/", -1);
            String friendLguId = selectedContent[3];

            BBChattingManager.getInstance().testJoin(getLifecycleActivity(), friendLguId);

            return true;
        }

        return false;
    }

    /**
     * Routes a deep link by its "type" query parameter together with isLoadedUrl. Untyped and
     * "seamless" links are rewritten and either kept in deepLink for the first URL or pushed to a
     * loaded page as an appPath. "newwebview" links open a news webview once the page is loaded,
     * or wait in typedDeepLink. "sports2i_share" links also carry an inviter id that is reported
     * to the friend-share API, either at once or after login.
     */
    private void parseDeepLink(Uri deepLinkUri) {
        String type = deepLinkUri.getQueryParameter("type");
        if (BPStringUtils.isEmpty(type)) {
            // Inserts an MMS segment after "/seamless/", so a path "/seamless/abc" becomes
            // "/seamless/MMS/abc".
            Uri url = Uri.parse(deepLinkUri.toString().replace("/seamless/", "/seamless/MMS/"));
            // Before the page finishes, both waiting states keep the link; getMainParamForm only
            // reads it while building the first URL.
            if (isLoadedUrl == 0) {
                deepLink = url;
            } else if (isLoadedUrl == 1) {
                deepLink = url;
            } else if (isLoadedUrl == 2) {
                // Once loaded, the page receives only the data path; an empty path sends nothing.
                String appPath = getAppPath(url);
                if (appPath.length() > 0) {
                    JSBridge.getInstance().invoke_appAlivePush(appPath);
                }
            }
        } else if (type.equalsIgnoreCase("newwebview")) {

            // After "type" is dropped, every "&" is escaped as "%26" before the link is parsed
            // again, so "data" is read as one value even when its JSON holds ampersands.
            Uri newDeepLinkUri = Uri.parse(removeUriParameter(deepLinkUri, "type").toString().replace("&", "%26"));

            String jsonStr = newDeepLinkUri.getQueryParameter("data");

            // Only a loaded page opens the webview at once; otherwise the original link waits in
            // typedDeepLink and onPageFinished replays it when the state is 2, which takes this
            // branch.
            if (isLoadedUrl == 2) {
                Gson gson = new Gson();
                BBModelNewWebview modelNewWebview = gson.fromJson(jsonStr, BBModelNewWebview.class);

                String url = modelNewWebview.getUrl();
                // Here the header defaults to shown when enable_header is absent, whereas
                // onNewWebview defaults it to hidden.
                boolean enableHeader = true;
                if (modelNewWebview.getEnable_header() != null) {
                    enableHeader = modelNewWebview.getEnable_header().equalsIgnoreCase("Y");
                }
                String headerTitle = modelNewWebview.getHeader_title();
                String shareTitle = modelNewWebview.getShare_title();

                Intent i = NewsWebviewActivity.getLaunchIntent(getLifecycleActivity(), url, enableHeader, headerTitle, shareTitle, jsonStr);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // Results with request code 10103 come back to setActivityResult, where a
                // withHomeButton extra triggers the page's news home callback.
                getLifecycleActivity().startActivityForResult(i, 10103);
            } else {
                typedDeepLink = deepLinkUri;
            }
        } else if (type.equalsIgnoreCase("seamless")) {
            Uri url = Uri.parse(deepLinkUri.toString().replace("/seamless/", "/seamless/MMS/"));
            if (isLoadedUrl == 0) {
                deepLink = url;
            } else if (isLoadedUrl == 1) {
            } else if (isLoadedUrl == 2) {
                String appPath = getAppPath(url);
                if (appPath.length() > 0) {
                    JSBridge.getInstance().invoke_appAlivePush(appPath);
                }
            }
        } else if (type.equalsIgnoreCase("sports2i_share")) {
            // Before loading starts, the whole link becomes the deep link and its inviter id is
            // kept for the login handling in setInfo.
            if (isLoadedUrl == 0) {
                deepLink = deepLinkUri;
                willUsershareInviteSaid = getSaidFromS2iUsershareUri(deepLinkUri);
            } else if (isLoadedUrl == 1) {

            } else if (isLoadedUrl == 2) {
                String appPath = getAppPath(deepLinkUri);
                if (appPath.length() > 0) {
                    JSBridge.getInstance().invoke_appAlivePush(appPath);
                }


                String said = getSaidFromS2iUsershareUri(deepLinkUri);
                // Login type "3" keeps the inviter for a later login; any other type reports the
                // share now with the current encrypted id and clears the pending value.
                if( BPUserInformation.getInstance().loginType.equals("3") ){
                    willUsershareInviteSaid = said;
                }else{
                    setS2iGameFriendUsershare(getLifecycleActivity(), said, BaseballUserInformation.getInstance().enc_sa_id);
                    willUsershareInviteSaid = null;
                }
            }
        }
    }

    /**
     * Rebuilds the URI with every query parameter except key. Only the first value of a repeated
     * name survives, so "a=1&a=2&type=x" with key "type" becomes "a=1"; appendQueryParameter
     * re-encodes each value.
     */
    private Uri removeUriParameter(Uri uri, String key) {
        final Set<String> params = uri.getQueryParameterNames();
        final Uri.Builder newUri = uri.buildUpon().clearQuery();
        for (String param : params) {
            if (!param.equals(key)) {
                newUri.appendQueryParameter(param, uri.getQueryParameter(param));
            }
        }
        return newUri.build();
    }

    /**
     * The data parameter is itself parsed as a URI and its lgu_u_id parameter returned, so data
     * "/share?lgu_u_id=abc" gives "abc".
     */
    private String getSaidFromS2iUsershareUri(Uri uri) {
        Uri data = Uri.parse(uri.getQueryParameter("data"));
        if (data == null) {
            return null;
        }

        return data.getQueryParameter("lgu_u_id");
    }

    /**
     * Converts a push data map into the flat Bundle shape parsePush reads, with each of the seven
     * keys present and missing values turned into "". An empty apptype is not "LBB" and the
     * pushfrom key is never set, so such a message ends in the "no app type" branch.
     */
    public void setExternalPushMsg(Map<String, String> receivedMessageMap) {
        CLog.d("setExternalPushMsg");
        if (receivedMessageMap == null) {
            return;
        }

        String appType = receivedMessageMap.get("apptype");
        String msg = receivedMessageMap.get("msg");
        String title = receivedMessageMap.get("title");
        String eventType = receivedMessageMap.get("event_type");
        String cat1 = receivedMessageMap.get("cat1");
        String imgUrl = receivedMessageMap.get("imgUrl");
        String url = receivedMessageMap.get("url");

        if (appType == null) appType = "";
        if (msg == null) msg = "";
        if (title == null) title = "";
        if (eventType == null) eventType = "";
        if (cat1 == null) cat1 = "";
        if (imgUrl == null) imgUrl = "";
        if (url == null) url = "";

        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putString("apptype", appType);
        bundle.putString("title", title);
        bundle.putString("event_type", eventType);
        bundle.putString("cat1", cat1);
        bundle.putString("imgUrl", imgUrl);
        bundle.putString("url", url);

        parsePush(bundle);
    }

    /**
     * Reads a push from either a RemoteMessage stored under "bbPush" or flat extras, then acts on
     * it. "LBB" pushes are mapped to a URL path; MIMS pushes are mapped from their noti_type. Each
     * resulting path goes to the first URL, waits for onPageFinished, or is sent to the page at
     * once, according to isLoadedUrl.
     */
    private void parsePush(Bundle getBundle) {
        CLog.d("parsePush");

        if (getBundle == null) {
            CLog.d("no push intent");
            return;
        }

        String pushMsg = "";
        String appType = null;
        String eventType = null;
        String url = "";
        String pushFrom = "";

        RemoteMessage message = null;
        if ((message = getBundle.getParcelable("bbPush")) != null) {
            CLog.d("bbPush : " + message.getData().toString());

            Map<String, String> data = message.getData();
            if (data != null) {
                pushMsg = data.get("msg");
                appType = data.get("apptype");
                String title = data.get("title");
                eventType = data.get("event_type");
                String cat1 = data.get("cat1");
                String imgUrl = data.get("imgUrl");
                url = data.get("url");
            }
        } else {
            // Keys are matched by substring in this order, and the first match wins; title and
            // cat1 are read but not used past this loop.
            for (String key : getBundle.keySet()) {
                if (getBundle.get(key) == null) {
                    CLog.d("no value with key : " + key);
                    continue;
                }
                String pushValue = getBundle.get(key).toString();
                CLog.d("onMessage. " + key + " : " + pushValue);
                if (key.contains("msg")) {
                    pushMsg = pushValue;
                } else if (key.contains("apptype")) {
                    appType = pushValue;
                } else if (key.contains("title")) {
                    String title = pushValue;
                } else if (key.contains("event_type")) {
                    eventType = pushValue;
                } else if (key.contains("cat1")) {
                    String cat1 = pushValue;
                } else if (key.contains("url")) {
                    url = pushValue;
                } else if (key.contains("pushfrom")) {
                    pushFrom = pushValue;
                }
            }
        }

        CLog.d("push received : " + pushMsg);

        if (appType != null && appType.equals("LBB")) {
            if (BPStringUtils.isEmpty(eventType)) {
                CLog.e("parsePush unknown push");
                return;
            }

            // "MLB" and "CAT" become URL pushes with fixed paths; "CAT" uses "/vod/kbo/" plus the
            // device's current date formatted as yyyyMMdd.
            if (eventType.equals("MLB")) {
                eventType = "URL";
                url = "/relay/uni";
            } else if (eventType.equals("CAT")) {
                eventType = "URL";

                Date today = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                url = "/vod/kbo/" + format.format(today);
            }

            if (eventType.equals("URL")) {
                // Dynamic-link URLs are resolved asynchronously. When the main page was not yet
                // requested, waitMainLoad holds initView back until the callback runs, so a
                // resolved link lands in deepLink and reaches the first URL. A failed resolution
                // still releases initView, just without the link.
                if (url != null && url.startsWith("https://uplusbaseball.page.link")) {
                    if (isLoadedUrl == 0) {
                        waitMainLoad = true;
                    }

                    BPUtils.getDynamicLink(url, (isSuccess, uri) -> {
                        if (isSuccess) {
                            setExternalDeepLink(uri);
                        }

                        if (waitMainLoad) {
                            waitMainLoad = false;
                            initView();
                        }
                    });

                    return;
                }

                // Same three-way routing as deep links: state 0 wraps the path with makePushParams
                // for the first URL, state 1 keeps the raw path for onPageFinished, and state 2
                // pushes it straight to the page.
                if (isLoadedUrl == 0) {
                    willLoadPushUrl = makePushParams(url);
                } else if (isLoadedUrl == 1) {
                    willLoadPushUrlAtPageLoadFinished = url;
                } else if (isLoadedUrl == 2) {
                    JSBridge.getInstance().invoke_appAlivePush(url);
                }
            }
        } else if (pushFrom != null && pushFrom.equalsIgnoreCase("MIMS")) {
            // Only "PA_TM" and "MFUP" produce a path. "PA_TM" builds "/seamless/PUSH/" plus the
            // trans_id extra, so trans_id "T1" gives "/seamless/PUSH/T1", while "PA_COMPL" and
            // "PA_CLEAR" do nothing.
            String type = getBundle.getString("noti_type");
            if (type.equalsIgnoreCase("PA_TM")) {
                String tnid = getBundle.getString("trans_id");
                String seamlessUrl = String.format("/seamless/PUSH/%s", tnid);

                if (isLoadedUrl == 0) {
                    willLoadPushUrl = makePushParams(seamlessUrl);
                } else if (isLoadedUrl == 1) {
                    willLoadPushUrlAtPageLoadFinished = seamlessUrl;
                } else if (isLoadedUrl == 2) {
                    JSBridge.getInstance().invoke_appAlivePush(seamlessUrl);
                }
            } else if (type.equalsIgnoreCase("PA_COMPL")) {

            } else if (type.equalsIgnoreCase("PA_CLEAR")) {

            } else if (type.equalsIgnoreCase("MFUP")) {
                String intent = getBundle.getString("intent");
                // The intent extra is decoded by BBSeamlessUtil, and the data parameter of the
                // decoded URI is the path that gets routed.
                String decodedIntent = BBSeamlessUtil.decode_seamlessUrl(intent);
                CLog.d("decodedIntentUrl : " + decodedIntent);
                Uri uri = Uri.parse(decodedIntent);
                String path = uri.getQueryParameter("data");

                if (isLoadedUrl == 0) {
                    willLoadPushUrl = makePushParams(path);
                } else if (isLoadedUrl == 1) {
                    willLoadPushUrlAtPageLoadFinished = path;
                } else if (isLoadedUrl == 2) {
                    JSBridge.getInstance().invoke_appAlivePush(path);
                }
            }
        } else {
            CLog.d("no app type");
        }
    }

    /**
     * Records this activity as current, resumes the WebView timers paused in onStop, and handles
     * the launch intent's deep link and push extras a single time.
     */
    @Override
    public void onResume() {
        super.onResume();

        CLog.i("[BBMainFragment] Lifecycle onResume");

        BaseballUserInformation.getInstance().setmCurrentActivity(getLifecycleActivity());

        setWebviewPauseTimer(false);

        if (mIntent != null) {
            Uri deepLinkUri = mIntent.getData();
            if (deepLinkUri != null) {
                setExternalDeepLink(deepLinkUri);
            }

            Bundle extras = mIntent.getExtras();
            if (extras != null) {
                parsePush(extras);
            }

            mIntent = null;
        }

    }

    @Override
    public void onPause() {
        CLog.i("[BBMainFragment] Lifecycle onPause");
        super.onPause();
    }

    /**
     * Hides the keyboard and tells the page it went to the background. WebView timers are paused
     * unless a one-shot ignore was requested or the 5G player activity is running; pauseTimers
     * affects every WebView in the process. The ignore flag is reset either way, so it covers only
     * one stop.
     */
    @Override
    public void onStop() {
        CLog.i("[BBMainFragment] Lifecycle onStop");
        super.onStop();

        if (viewWeb != null) {
            InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(viewWeb.getWindowToken(), 0);
        }

        JSBridge.getInstance().invoke_ActivityState("onPauseEvent");

        if (viewWeb != null && ignoreWebviewPauseTimer == false && BB5GPlayerActivity.mIsRunning == false) {
            setWebviewPauseTimer(true);
        }
        ignoreWebviewPauseTimer = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().stopSync();
        }
    }

    /**
     * The WebView is torn down first; finishApplication(true) then releases the websocket and
     * receiver without calling finish on an activity that is already being destroyed.
     */
    @Override
    public void onDestroy() {
        CLog.i("[BBMainFragment] Lifecycle onDestroy");
        super.onDestroy();

        destroyWebView();

        finishApplication(true);
    }

    /**
     * Dispatches results of activities this fragment started, by request code. 10105 applies the
     * chosen team; the player codes go to PlayerInterface; 10104 with RESULT_OK passes login data
     * and the current playback context to the page; 10103 may trigger the page's news home action.
     */
    @Override
    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        CLog.d("BBMainFragment setActivityResult : " + requestCode + " / " + resultCode);

        if (requestCode == 10105) {
            if (data != null) {
                String myteam = data.getStringExtra("myteam");
                if (myteam != null && myteam.length() > 0) {
                    BBMainUIUtil.setStatusBarColorWithTeam(getLifecycleActivity(), myteam);

                    // With myteam "X", the status bar takes that team's color and the page
                    // receives onStartTeam with "X".
                    JSBridge.getInstance().invoke_cbfunction("onStartTeam", myteam);
                }
            }
        } else if (requestCode == BBUIUtils.REQUEST_CODE_SHOW_4D_VODLIVE || requestCode == BBUIUtils.REQUEST_CODE_SHOW_PLAYER_ACTIVITY) {
            PlayerInterface.setActivityResult(getLifecycleActivity(), requestCode, resultCode, data);
        } else if (requestCode == 10104 && resultCode == Activity.RESULT_OK) {

            if (data == null) {
                return;
            }

            String oneIdLoginData = data.getStringExtra("oneIdUserInfo");
            if (oneIdLoginData == null) {
                return;
            }

            // The season, game key and screen mode are gathered before the player is stopped
            // below. MINI_LIVE maps to portrait and live, FULL_LIVE to landscape and live, and any
            // other mode sends two empty strings.
            String seasonVal = BPUserInformation.getInstance().getGamedate();

            BPPlayerView bpPlayerView = PlayerInterface.getInstance().getCurrentPlayerView(getLifecycleActivity());
            String gameKey = "";
            if (bpPlayerView != null) {
                BPPlayerInfo playerInfo = bpPlayerView.getPlayerInfo();
                if (playerInfo != null) {
                    BBS2iScheduleData.BBScheduleInfo scheduleInfo = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(playerInfo.getContentID());
                    if (scheduleInfo != null) {
                        gameKey = scheduleInfo.getGameKey();
                    }
                }
            }

            String screenVal = "";
            String playTypeVal = "";

            PlayerInterface.PLAYER_MODE playerMode = BPBaseLayout.getInstance(getLifecycleActivity()).getPlayerMode();
            CLog.d("invoke_oneIdUserInfo playerMode : " + playerMode);
            if (playerMode == PlayerInterface.PLAYER_MODE.MINI_LIVE) {
                screenVal = "portrait";
                playTypeVal = "live";
            } else if (playerMode == PlayerInterface.PLAYER_MODE.FULL_LIVE) {
                screenVal = "landscape";
                playTypeVal = "live";
            }

            // The player is stopped, the player fragment closed, the orientation set to sensor
            // portrait and the status bar set to white before the page gets the login data.
            PlayerInterface.onEvent(getLifecycleActivity(), BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_STOP_PLAYER, "");
            this.mainFragmentListener.onPlayerFragment(false, null, 0, null);
            BaseballUIUtils.setScreenOrientation(getLifecycleActivity(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            BBMainUIUtil.setStatusBarColor(getLifecycleActivity(), Color.WHITE);

            CLog.d("invoke_oneIdUserInfo : " + playTypeVal + " / " + screenVal + " / " + gameKey + " / " + seasonVal + " / " + oneIdLoginData);
            JSBridge.getInstance().invoke_oneIdUserInfo(playTypeVal, screenVal, gameKey, seasonVal, oneIdLoginData);

        } else if (requestCode == 10103 && data != null && data.getBooleanExtra("withHomeButton", false)) {
            JSBridge.getInstance().invoke_onNewsHomeButton();
        }
    }

    /**
     * HOME sends "onhome" to the page. The volume keys forward their direction and the current
     * music-stream volume to the player, so volume up at level 7 sends "up&7". Any other key
     * resets keyList to null.
     */
    public void keyDown(int keyCode, KeyEvent event) {
        CLog.d("BBMainFragment keyDown : " + keyCode + " / " + event);

        if (keyList == null) {
            keyList = new LinkedList<>();
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                CLog.d("Home Key");
                JSBridge.getInstance().invoke_cbfunction("onhome");
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                keyList.add(keyCode);
                AudioManager am = (AudioManager) getLifecycleActivity().getSystemService(Context.AUDIO_SERVICE);
                int curVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);

                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    PlayerInterface.onEvent(this.getLifecycleActivity(), BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_VOLUME_KEY, "up&" + curVolume);
                } else {
                    PlayerInterface.onEvent(this.getLifecycleActivity(), BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_VOLUME_KEY, "down&" + curVolume);
                }
                break;
            default:
                keyList = null;
                break;
        }

    }

    /**
     * Acts only on back-key events whose action is not ACTION_DOWN. The page receives "onback"
     * unless the full-screen player is showing. With noBackKey set, the event is consumed by
     * returning true; otherwise the team status-bar color is restored, with "default" when no team
     * is stored, and the event continues to super.
     */
    @Override
    public boolean onActivityDispatchKeyEvent(KeyEvent event) {

        CLog.d("MainFragment onActivityDispatchKeyEvent : " + event.getKeyCode());
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_DOWN) {

            if (!BPBaseLayout.getInstance(getLifecycleActivity()).isShowingFullPlayer()) {
                JSBridge.getInstance().invoke_cbfunction("onback");
            }

            if (mBackKeyIgnoreFlag) {
                CLog.d("MainFragment onActivityDispatchKeyEvent ignore backkey");
                return true;
            }

            String myTeam = DataUtil.getInstance(getLifecycleActivity()).getData(DataUtil.SharedKey.myteam.toString(), "");
            if (myTeam.equals("")) {
                myTeam = "default";
            }

            BBMainUIUtil.setStatusBarColorWithTeam(getLifecycleActivity(), myTeam);
        }
        return super.onActivityDispatchKeyEvent(event);
    }


    public void setMainFragmentListener(BBMainFragmentListener l) {
        mainFragmentListener = l;
    }

    public void removeIntro() {
        CLog.d("removeIntro");

        if (mainFragmentListener != null) {
            mainFragmentListener.removeIntro();
        }
    }

    /**
     * Closes the websocket and unregisters the data-saver receiver if registered. The activity is
     * finished only when the call does not come from onDestroy.
     */
    public void finishApplication(boolean isCallbyDestroy) {
        BBWebSocketManager.getInstance(getLifecycleActivity()).destroyWebsocket();

        if (isRegisterDataSaver) {
            isRegisterDataSaver = false;
            this.getLifecycleActivity().unregisterReceiver(dataSaverReceiver);
        }

        if( isCallbyDestroy == false ) getLifecycleActivity().finish();
    }

    public void setStatsLogSaid(String said, String samac, boolean isMvno) {
        if (mainFragmentListener != null) {
            mainFragmentListener.setStatsLogSaid(said, samac, isMvno);
        }
    }

    /**
     * Initializes the 5G and dual managers for this activity. Library mode is set only in
     * inner-service mode. The stored PIP value defaults to "Y", so PIP is on unless a value other
     * than "Y" was saved.
     */
    public void initDeviceEnv(boolean is5gAble) {
        FGManager.getInstance().init(getLifecycleActivity());
        DualManager.getInstance().init(getLifecycleActivity());
        FGManager.getInstance().set5GDevice(is5gAble);
        if (BaseballUIUtils.isIsInnerService()) {
            DualManager.getInstance().setBaseballLibraryMode(BaseballUIUtils.isIsInnerService());
        }

        if (DataUtil.getInstance(getLifecycleActivity()).getData(DataUtil.SharedKey.PIP.toString(), "Y").equalsIgnoreCase("Y")) {
            BaseballPlayerSetting.getInstance().mPipSetting = true;
        } else {
            BaseballPlayerSetting.getInstance().mPipSetting = false;
        }
    }

    /**
     * Loads the main page once. It returns early while a dynamic link is being resolved before the
     * first load. The path's initType depends on whether a push path or deep link is pending and
     * on inner-service mode. getMainParamForm appends device and login parameters and consumes the
     * pending push fragment and deep link. isLoadedUrl then becomes 1, and a "103" status log
     * records the milliseconds since onCreate.
     */
    public void initView() {
        CLog.d("initView");

        if (waitMainLoad && isLoadedUrl == 0) {
            return;
        }
        waitMainLoad = false;

        String mainUrl = baseballKey.getMainUrl(0);
        // Roaming devices load from base URL index 3 instead of index 0.
        if (PhoneConfigInfo.isRoaming() && mainUrl.equals(baseballKey.getMainUrl(0))) {
            mainUrl = baseballKey.getMainUrl(3);
        }
        String mainPath = baseballKey.getUrl_main(1);
        // Without a pending push or deep link, initType stays "main", or becomes "vlte" in
        // inner-service mode; with one it becomes "push", or "vltepush" in inner-service mode.
        if (willLoadPushUrl == null && deepLink == null) {
            if (BaseballUIUtils.isIsInnerService()) {
                mainPath = mainPath.replace("initType=main", "initType=vlte");
            }
        } else {
            if (BaseballUIUtils.isIsInnerService()) {
                mainPath = mainPath.replace("initType=main", "initType=vltepush");
            } else {
                mainPath = mainPath.replace("initType=main", "initType=push");
            }
        }

        // This only matches while "initType=main" is still present, so IPTV devices get "iptv"
        // only outside inner-service mode and without a pending push or deep link.
        if (PhoneConfigInfo.isPortableIptvDevice(getContext())) {
            mainPath = mainPath.replace("initType=main", "initType=iptv");
        }

        mainUrl = mainUrl + mainPath;

        CLog.d("mainUrl = " + mainUrl);
        mainUrl += getMainParamForm(willLoadPushUrl);
        willLoadPushUrl = null;
        // The log copy masks the values of user_pwd, key_sso and key_oneid, so "&user_pwd=abc&x=1"
        // is logged as "&user_pwd=***&x=1"; the loaded URL is unchanged.
        CLog.d("webview loadUrl -> " + mainUrl.replaceAll("(&(?:user_pwd|key_sso|key_oneid)=)[^&]*", "$1***"));
        viewWeb.loadUrl(mainUrl, null);
        viewWeb.invalidate();
        isLoadedUrl = 1;

        long elapsedTime = System.currentTimeMillis() - HMSManager.getInstance().getAppOnCreateTimeMillis();
        // A non-positive elapsed time is sent as an empty string.
        String r2 = elapsedTime > 0 ? String.valueOf(elapsedTime) : "";
        HMSManager.getInstance().send_statusLogs(getLifecycleActivity().getApplicationContext(), HmsBodyStatusLogs.StatusType.STATUS_TYPE_10.toString(),
                "103", HMSManager.getFormattedTime(HMSManager.getInstance().getAppOnCreateTimeMillis()), "", r2, "", "");
    }

    /**
     * Binds the JSBridge singleton to this activity and WebView and exposes it to page scripts as
     * "Interface". It installs the page clients and settings, registers the listener that turns
     * page calls into native actions, and then runs introInintialize. It needs getView, so it must
     * run after onCreateView.
     */
    public void initMain() {
        CLog.d("initMain");
        mainLayout = getView().findViewById(R.id.bb_main_contents_layout);

        viewWeb = getView().findViewById(R.id.bb_main_webview);

        BBPrefDataProvider.initCheck(getLifecycleActivity());

        JSBridge.getInstance().setActivity(getLifecycleActivity());
        JSBridge.getInstance().setJavascriptInvoker(viewWeb);

        viewWeb.addJavascriptInterface(JSBridge.getInstance(), "Interface");
        viewWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                CLog.d("WebViewClient onPageFinished : " + url);
                isLoadedUrl = 2;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }


                if (isLoadFinished) {
                    JSBridge.getInstance().invoke_cbfunction("drmCompleted");
                }
                if (willLoadPushUrlAtPageLoadFinished != null) {
                    CLog.d("willLoadPushUrlAtPageLoadFinished : " + willLoadPushUrlAtPageLoadFinished);
                    JSBridge.getInstance().invoke_appAlivePush(willLoadPushUrlAtPageLoadFinished);
                    willLoadPushUrlAtPageLoadFinished = null;
                }

                super.onPageFinished(view, url);

                if (typedDeepLink != null) {
                    setExternalDeepLink(typedDeepLink);
                    typedDeepLink = null;
                }
            }


            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                CLog.d("WebViewClient onReceivedLoadError old : " + failingUrl + " / " + errorCode + " / " + description);

                sendErrorHMS(errorCode, failingUrl, description, "11", "B20nWn" + errorCode);

                sendErrorMonitor(view.getContext(), errorCode);

                if (failingUrl.contains("hms/logger-ubase.js") || failingUrl.contains("lguhms.kr")) {
                    CLog.d("ignore webUI hms err");
                } else {

                    String messageMain = "";
                    if (!BPUtils.checkInternetConnection(getLifecycleActivity().getBaseContext())) {
                        messageMain = getLifecycleActivity().getBaseContext().getResources().getString(R.string.popup_message_network_disconnect);
                    } else {
                            messageMain = String.format(getLifecycleActivity().getResources()
                                .getString(com.fensatra.baseball_common.R.string.bb_e2e_popup_msg));
                    }

                    boolean isFinishSplash = false;
                    if (mainFragmentListener != null) {
                        isFinishSplash = mainFragmentListener.isFinishSplash();
                    }
                    if (!isFinishSplash) {
                        BBPopupUtil.showPopupDialog((AppCompatActivity) view.getContext(), "TAG", messageMain, "\ud655\uc778", null, new BaseballCommonDialog.BaseballCommonDialogListener() {
                            @Override
                            public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean isCheck) {
                                finishApplication(false);
                            }
                        });
                    } else {
                        Toast.makeText(view.getContext(), messageMain, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                CLog.d("WebViewClient onReceivedLoadError new : " + request.getUrl().toString() + " / " + error.getErrorCode() + " / " + error.getDescription());

                sendErrorHMS(error.getErrorCode(), request.getUrl().toString(), error.getDescription().toString(), "11", "B20nWn" + error.getErrorCode());

                sendErrorMonitor(view.getContext(), error.getErrorCode());

                if (request.getUrl().toString().contains("hms/logger-ubase.js") || request.getUrl().toString().contains("lguhms.kr")) {
                    CLog.d("ignore webUI hms err");
                } else {

                    String messageMain = "";
                    if (!BPUtils.checkInternetConnection(getLifecycleActivity().getBaseContext())) {
                        messageMain = getLifecycleActivity().getBaseContext().getResources().getString(R.string.popup_message_network_disconnect);
                    } else {
                        messageMain = String.format(getLifecycleActivity().getResources()
                                .getString(com.fensatra.baseball_common.R.string.bb_e2e_popup_msg));
                    }

                    boolean isFinishSplash = false;
                    if (mainFragmentListener != null) {
                        isFinishSplash = mainFragmentListener.isFinishSplash();
                    }
                    if (!isFinishSplash) {
                        BBPopupUtil.showPopupDialog((AppCompatActivity) view.getContext(), "TAG", messageMain, "\ud655\uc778", null, new BaseballCommonDialog.BaseballCommonDialogListener() {
                            @Override
                            public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean isCheck) {
                                finishApplication(false);
                            }
                        });
                    } else {
                        Toast.makeText(view.getContext(), messageMain, Toast.LENGTH_SHORT).show();

                        if (error.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP) {
                            BBPopupUtil.showPopupDialog((AppCompatActivity) view.getContext(), "TAG", messageMain, "\ud655\uc778", null, new BaseballCommonDialog.BaseballCommonDialogListener() {
                                @Override
                                public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean isCheck) {
                                    finishApplication(false);
                                }
                            });
                        }
                    }

                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                CLog.d("WebViewClient shouldOverrideUrlLoading : " + url);
                loadURL = url;


                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        viewWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int progress) {
                CLog.d("WebViewClient onProgressChanged : " + progress + " / " + isLoadFinished);

                if (progress > 80 && !isLoadFinished) {
                    CLog.d("WebViewClient onProgressChanged loaded : " + isLoadFinished);
                    isLoadFinished = true;

                    if (mainFragmentListener != null) {
                        mainFragmentListener.finishSplash();
                    }
                    showIntroLoading(false);
                }

                if (getLifecycleActivity() != null && BBPrefDataProvider.getPref(getLifecycleActivity().getBaseContext(), "PREF_SPEEDTEST", "").equals("Y")) {
                    getLifecycleActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            speedBtn.setText("progress : " + String.valueOf(progress));
                            if (progress >= 100) {
                                check_eTime = System.currentTimeMillis();
                                Toast.makeText(getLifecycleActivity().getBaseContext(), "timelapse : " + (check_eTime - check_sTime) + "msec", Toast.LENGTH_SHORT).show();
                                speedBtn.setEnabled(true);
                            }

                        }
                    });
                }

                super.onProgressChanged(view, progress);
            }
        });

        viewWeb.setHorizontalScrollBarEnabled(false);
        viewWeb.setVerticalScrollBarEnabled(false);


        // This is a static setting, so it applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(false);

        WebSettings webSet = viewWeb.getSettings();
        // JavaScript must stay enabled, because the page drives everything through the "Interface"
        // bridge.
        webSet.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT > 14) {
            // A fixed 100% text zoom keeps the system font scale from resizing the page layout.
            webSet.setTextZoom(100);
        }
        webSet.setBuiltInZoomControls(false);
        webSet.setSupportZoom(false);
        webSet.setDomStorageEnabled(true);
        File cacheDirPath = getLifecycleActivity().getCacheDir();
        if (!cacheDirPath.exists()) {
            cacheDirPath.mkdirs();
        }
        // The app cache is stored in the activity's cache directory, which is created first if
        // missing.
        webSet.setAppCachePath(cacheDirPath.getPath());
        webSet.setAppCacheEnabled(true);
        webSet.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSet.setDatabaseEnabled(true);
        webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSet.setLoadWithOverviewMode(true);
        webSet.setUseWideViewPort(true);


        webSet.setSupportMultipleWindows(true);
        webSet.setJavaScriptCanOpenWindowsAutomatically(true);


        JSBridge.getInstance().setFragment(this, viewWeb);

        // Translates page requests parsed by JSBridge into native actions: player fragment
        // control, the native full-screen players, analytics, sharing, extra webview activities,
        // popups and toasts, closing the app, action and status logs, and key/value settings
        // through setInfo.
        JSBridge.getInstance().setBridgeJsonListener(new BBWebviewBridgeBase.JsonParseListener() {
            @Override
            public void onPlayerWebview(BBModelPlayerWebview model) {
                mainFragmentListener.onPlayerFragment(model.get_show(), model.get_url(), model.get_tabHeight(), null);
            }

            // Casts the host to BBBaseballActivity, so the host activity must be of that type.
            @Override
            public boolean onPlayerWebviewIsVisible() {
                return ((BBBaseballActivity) getLifecycleActivity()).isPlayerFragmentVisible();
            }

            @Override
            public void onNativePlayer(BBModelNativePlayer model) {
                // Two types open a native full-screen player after the game info and live channel
                // data are reset from the model. If no schedule is cached, the VOD schedule is
                // fetched first and the player opens in the success callback; a failed request
                // opens nothing. Every other type goes to the player fragment with the model.
                if (model.getType().equalsIgnoreCase("live_full_fdreplay_live") || model.getType().equalsIgnoreCase("live_full_panoramic")) {
                    BPUserInformation.getInstance().initGameInfo();
                    BPDataUtil.setUserInfo_ubasev4(model, model.getSeason(), model.getGamedate(), model.getTimemachineId(), "", model.getGamekey(), model.getIsOmniview());
                    BBLiveDataManager.getInstance().setLiveData_ubasev4(
                            model.getImcsGetNsChlist(),
                            model.getImcsGetNsChnlplayip1(), model.getImcsGetNsChnlplayip2(), model.getImcsGetNsChnlplayip3(),
                            model.getImcsGetNsChnlplayip4(), model.getImcsGetNsChnlplayip5(), model.getImcsGetNsChnlplayip6());
                    if (BBS2iScheduleData.getInstance().getScheduleList() == null || BBS2iScheduleData.getInstance().getScheduleList().size() == 0) {
                        Map<String, String> params = BPServerInterface.getS2IVodScheduleDateLG();
                        BPServerInterface.requestServerData(getLifecycleActivity(), BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_VOD_SCHEDULE,
                                params, new BPServerInterface.ServerInterfaceListener<BPVodScheduleDateLG>() {
                                    @Override
                                    public void onSuccess(BPServerInterface.RequestAPIType type, BPVodScheduleDateLG data, Response response) {
                                        CLog.d("showFullPlayerLive_ubasev4 requestVODSchedule onSuccess");

                                        if (data != null) {
                                            BBS2iScheduleData.getInstance().setVodShceduleInfo(data.getList());

                                            if (model.getType().equalsIgnoreCase("live_full_fdreplay_live")) {
                                                // With a fresh schedule, the replay uses service id
                                                // "021" and a subtitle of "away vs home" from its
                                                // schedule entry; with a cached schedule it uses the
                                                // model's content id and no subtitle.
                                                BBS2iScheduleData.BBScheduleInfo scheduleInfo = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID("021");
                                                String subTitle = "";
                                                if (scheduleInfo != null) {
                                                    subTitle = scheduleInfo.getaTeamName() + " vs " + scheduleInfo.gethTeamName();
                                                }
                                                PlayerInterface.getInstance().showFullPlayerFDReplay(getLifecycleActivity(), "021", subTitle);
                                            } else if (model.getType().equalsIgnoreCase("live_full_panoramic")) {
                                                PlayerInterface.getInstance().showFullPlayerPanoramic(getLifecycleActivity(), model.getContentId());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(BPServerInterface.RequestAPIType type, String result, Response response) {
                                        CLog.d("showFullPlayerLive_ubasev4 requestVODSchedule onFailure");
                                    }
                                });
                    } else {
                        if (model.getType().equalsIgnoreCase("live_full_fdreplay_live")) {
                            PlayerInterface.getInstance().showFullPlayerFDReplay(getLifecycleActivity(), model.getContentId(), "");
                        } else if (model.getType().equalsIgnoreCase("live_full_panoramic")) {
                            PlayerInterface.getInstance().showFullPlayerPanoramic(getLifecycleActivity(), model.getContentId());
                        }
                    }

                } else {
                    mainFragmentListener.onPlayerFragment(true, null, 0, model);
                }
            }

            @Override
            public void onAnalyticsFirebase(BBModelAnalyticsFirebase model) {
                if (!BPStringUtils.isEmpty(model.get_type())) {
                    BaseballFirebaseAnalyticsService.getInstance().sendAnalyticsEvent(model.get_type());
                }
            }

            // Only one share sheet at a time: the flag is set before the sheet opens and cleared
            // in its result callback.
            @Override
            public void onShare(BBModelShare model) {
                if (preventShare) {
                    CLog.d("preventShare is true");
                    return;
                }
                preventShare = true;

                BPUtils.shareSheet(getLifecycleActivity(), "", model.get_title(), model.get_data(), model.getSt(), model.getSd(), model.getSi(),
                        new BPUtils.ShareResultInterface() {
                            @Override
                            public void onResult(boolean isComplete) {
                                preventShare = false;
                            }
                        });
            }

            @Override
            public void onAppShare(BBModelAppShare model) {
                // SMS shares open an SMS composer with the title, a blank line and the link, and
                // only when some activity can handle it. Other shares open the link with a VIEW
                // intent if the target app is installed, or its store page if not.
                if (model.getShare_type().equalsIgnoreCase("SMS")) {
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                    sendIntent.setData(Uri.parse("smsto:"));
                    sendIntent.putExtra("sms_body", model.getShare_title() + "\n\n" + model.getShare_link());
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

                    if (sendIntent.resolveActivity(getLifecycleActivity().getPackageManager()) != null) {
                        startActivity(sendIntent);
                    }
                } else {
                    boolean isInstall = BPUtils.isPackageInstalled(model.getApp_id(), getLifecycleActivity().getPackageManager());
                    if (isInstall) {
                        try {
                            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getShare_link()));
                            appIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            startActivity(appIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        BPUtils.openPlayStorePage(getLifecycleActivity(), model.getApp_id());
                    }
                }
            }

            @Override
            public void onOneidWebview(BBModelOneidWebview model) {
                if (mainFragmentListener != null) {
                    if (mainFragmentListener.isPlayerFragmentCollapsed()) {
                        mainFragmentListener.onPlayerFragment(false, null, 0, null);
                    }
                }

                // Launched with request code 10104, so the login result is handled in
                // setActivityResult.
                Intent i = NewWebviewActivity.getOneidLaunchIntent(getLifecycleActivity(), model.get_url());
                i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                getLifecycleActivity().startActivityForResult(i, 10104);
            }


            @Override
            public void onNewWebview(BBModelNewWebview model, JSONObject jsonObject) {
                // Only models with enable "Y" open anything, and a collapsed player fragment is
                // closed first. The two news-style types open NewsWebviewActivity, with a header
                // only when enable_header is "Y" and request code 10106 for "subwebview" or 10103
                // otherwise. The gateway type opens UtvGatewayPageWebviewActivity with 10103.
                if (model.getEnable().equals("Y")) {

                    if (mainFragmentListener != null) {
                        if (mainFragmentListener.isPlayerFragmentCollapsed()) {
                            mainFragmentListener.onPlayerFragment(false, null, 0, null);
                        }
                    }

                    if (model.getType().equals("kakaonews") || model.getType().equals("subwebview")) {
                        String url = model.getUrl();
                        boolean enableHeader = false;
                        if (model.getEnable_header() != null) {
                            enableHeader = model.getEnable_header().equalsIgnoreCase("Y");
                        }
                        String headerTitle = model.getHeader_title();
                        String shareTitle = model.getShare_title();

                        Intent i = NewsWebviewActivity.getLaunchIntent(getLifecycleActivity(), url, enableHeader, headerTitle, shareTitle, jsonObject.toString());
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        if (model.getType().equals("subwebview")) {
                            getLifecycleActivity().startActivityForResult(i, 10106);
                        } else {
                            getLifecycleActivity().startActivityForResult(i, 10103);
                        }
                    } else if (model.getType().equals("connectuplustv")) {
                        Intent i = UtvGatewayPageWebviewActivity.getLaunchIntent(getLifecycleActivity(), model.getUrl());
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        getLifecycleActivity().startActivityForResult(i, 10103);
                    }
                }
            }

            @Override
            public void onShowNative(String type, String param1, String param2) {
                CLog.d("showNative : " + type);
                switch (type) {
                    case "popup":
                        // param1 is split on "|", and trailing empty parts are dropped, so "|"
                        // yields an empty array and the popup is not shown.
                        String[] msg = param1.split("\\|");
                        String message;

                        // with two parts the second part is shown
                        if (msg.length >= 2) {
                            message = msg[1];
                        } else if (msg.length == 1) {
                            message = msg[0];
                        } else {
                            return;
                        }
                        String btn1;
                        String btn2 = null;

                        // param2 holds the button labels: "OK|Cancel" gives two buttons, and "OK"
                        // gives one. The choice comes back to the page as popupresult "0" for the
                        // first button or "1" for the second.
                        msg = param2.split("\\|");
                        if (msg.length >= 2) {
                            btn1 = msg[0];
                            btn2 = msg[1];
                        } else if (msg.length == 1) {
                            btn1 = msg[0];
                        } else {
                            return;
                        }

                        BBPopupUtil.showPopupDialog((AppCompatActivity) getLifecycleActivity(), "bridgePopup", message, null
                                , btn1, btn2, new BaseballCommonDialog.BaseballCommonDialogListener() {
                                    @Override
                                    public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE eventType, boolean isCheck) {
                                        switch (eventType) {
                                            case BB_POPUP_BUTTON_TYPE_1:
                                                JSBridge.getInstance().invoke_cbfunction("popupresult", "0");
                                                break;
                                            case BB_POPUP_BUTTON_TYPE_2:
                                                JSBridge.getInstance().invoke_cbfunction("popupresult", "1");
                                                break;
                                        }
                                    }
                                });

                        break;
                    case "toast":
                        Toast.makeText(getLifecycleActivity(), param1, Toast.LENGTH_SHORT).show();
                        break;
                    case "policy":
                        if (mainFragmentListener != null) {
                            if (mainFragmentListener.isPlayerFragmentCollapsed()) {
                                mainFragmentListener.onPlayerFragment(false, null, 0, null);
                            }
                        }

                        // Opens the terms page at the URL in param1, with a fixed title and "Y" as
                        // the second argument.
                        Intent i = NewWebviewActivity.getLaunchIntent(
                                getLifecycleActivity(),
                                "\uc774\uc6a9 \uc57d\uad00",
                                "Y",
                                param1);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        getLifecycleActivity().startActivity(i);
                        break;
                    case "newwebview":
                        if (mainFragmentListener != null) {
                            if (mainFragmentListener.isPlayerFragmentCollapsed()) {
                                mainFragmentListener.onPlayerFragment(false, null, 0, null);
                            }
                        }

                        // param1 must hold at least three "|"-separated parts, which become the
                        // three launch arguments in order; with fewer the request is only logged.
                        String sParam = param1;
                        String[] list = sParam.split("\\|");
                        if (list.length < 3) {
                            CLog.d("param not enough : " + sParam);
                            break;
                        }
                        Intent newWebviewIntent = NewWebviewActivity.getLaunchIntent(
                                getLifecycleActivity(),
                                list[0],
                                list[1],
                                list[2]);
                        newWebviewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        getLifecycleActivity().startActivity(newWebviewIntent);
                        break;
                    case "indecatorColor":
                        BBMainUIUtil.setStatusBarColorWithTeam(getLifecycleActivity(), param1);
                        break;
                }
            }

            @Override
            public void onStopNative(String type, String param) {
                // "appstop" finishes this activity and every activity below it in the same task
                // affinity; "libstop" finishes only this activity.
                switch (type) {
                    case "appstop":
                        getLifecycleActivity().finishAffinity();
                        break;
                    case "libstop":
                        getLifecycleActivity().finish();
                        break;
                }
            }

            @Override
            public void onWriteActionLog(String infocode, String r1, String r2, String r3, String r4, String r5, String r6, String r7, String r8, String r9, String r10, String r11, String r12, String r13, String r14, String timestamp) {
                // HMS receives only the info code and r11 to r13; the host receives every field.
                HMSManager.getInstance().send_actionLogs(BBMainFragment.this.getLifecycleActivity(), infocode, r11, r12, r13);
                if (mainFragmentListener != null) {
                    mainFragmentListener.onMainWebviewActionLog(infocode, r1, r2, r3, r4, r5, r6, r7, r8, r9, r10, r11, r12, r13, r14, timestamp);
                }
            }

            @Override
            public void onMainToPlayerBridge(String json) {
                mainFragmentListener.mainToPlayerBridge(json);
            }

            @Override
            public void onHmsStatusLog(BBModelHmsStatusLog data) {
                // Measures the time since app creation and asks for a log-file upload when the
                // status type is STATUS_TYPE_10, the code is "131", r1 is "N" and more than 3420
                // ms have passed. The page's r3 slot is replaced by this elapsed time in the
                // status log.
                long t = System.currentTimeMillis() - HMSManager.getInstance().getAppOnCreateTimeMillis();
                boolean isSendCTQLog = false;
                if (
                        data.getLogData().getStatusInfo().getStatusType().equals(HmsBodyStatusLogs.StatusType.STATUS_TYPE_10.toString())
                                && data.getLogData().getStatusInfo().getStatusCode().equals("131")
                                && data.getR1() != null
                                && data.getR1().equalsIgnoreCase("N")
                                && t > 3420
                ) {
                    isSendCTQLog = true;
                }

                String r2 = String.valueOf(t);
                HMSManager.getInstance().send_statusLogs(
                        BBMainFragment.this.getLifecycleActivity().getApplicationContext(),
                        data.getLogData().getStatusInfo().getStatusType(),
                        data.getLogData().getStatusInfo().getStatusCode(),
                        data.getR1(),
                        data.getR2(),
                        r2,
                        data.getR4(),
                        data.getR5());

                if (isSendCTQLog) {
                    HMSManager.getInstance().send_LogFileForCTQ(BBMainFragment.this.getLifecycleActivity());
                }
            }

            @Override
            public void onSetNative(String key, String value) {
                setInfo(key, value);
            }

        });

        // Runs after the bridge listener is in place, so stored user info and the host's intro
        // setup are ready before the page can call back.
        introInintialize();

        // Before Lollipop, CookieSyncManager must be created before the getInstance calls in
        // onStart and onPageFinished.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(getLifecycleActivity());
        }

    }


    /**
     * Clears history, loads a blank page and pauses the view before destroying it. Timers are
     * resumed when the host is BBLibraryMainAcitivity and paused otherwise; since timers are
     * process-wide, this decides what other WebViews see. The timer call must come before viewWeb
     * is nulled, and it does nothing if the activity is already finishing.
     */
    public void destroyWebView() {
        if (viewWeb != null) {
            viewWeb.clearHistory();
            viewWeb.loadUrl("about:blank");
            viewWeb.onPause();
            viewWeb.removeAllViews();
            viewWeb.destroyDrawingCache();

            if (getLifecycleActivity() instanceof BBLibraryMainAcitivity) {
                setWebviewPauseTimer(false);
            } else {
                setWebviewPauseTimer(true);
            }

            viewWeb.destroy();
            viewWeb = null;
        }

    }

    /**
     * Returns the host's token, or "" when there is no listener or BaseballUtils.isNull flags the
     * value.
     */
    public String getDeviceToken() {
        String ret = "";
        if (mainFragmentListener != null) {
            ret = mainFragmentListener.getDeviceToken();
        }
        if (BaseballUtils.isNull(ret)) ret = "";
        return ret;
    }

    /**
     * Builds the query string appended to the main URL, starting with "&". A stored CTN and
     * carrier flag override detected ones. The identity fields come from one of four sources:
     * inner-service memory, storage when the stored CTN matches, none when a new CTN was just
     * stored, or memory plus stored keys. A push fragment in addStr takes precedence over the
     * pending deep link, and deepLink is always cleared. Example: addStr from a "/relay/uni" push
     * ends the string with "&applive_yn=N&menuversion=...&appPath=/relay/uni".
     */
    private String getMainParamForm(String addStr) {

        Context activity_context = getLifecycleActivity().getBaseContext();

        boolean simSupport = BPUtils.isSimSupport(getLifecycleActivity());
        String uPlusCTN = "N";
        String ctn_no = "";
        if (BPUserInformation.getInstance().isLGU == true) {
            uPlusCTN = "Y";
        }

        if (simSupport) {
            ctn_no = BPUtils.gettelephone_number(activity_context);
        }

        String setctn_no = BBPrefDataProvider.getPref(getLifecycleActivity(), "PREF_CTN", "");
        String setuPlusCTN = BBPrefDataProvider.getPref(getLifecycleActivity(), "PREF_ISLGU", "");



        if (setctn_no.equals("")) {
            setctn_no = ctn_no;
        }

        if (setuPlusCTN.equals("")) {
            setuPlusCTN = uPlusCTN;
        }

        PlayerInterface.setCtnNumber(setctn_no);

        String mac_addr;
        if (Build.VERSION.SDK_INT < 23)
            mac_addr = BPUtils.getMacAddress(activity_context);
        else
            mac_addr = BPUtils.getMacAddr();

        String net_type = BPUtils._get_network_type(activity_context);
        String ipaddr;
        if (PhoneConfigInfo.IPV6_ENABLED) {
            ipaddr = BPUtils.getIPAddress(false);
        } else {
            ipaddr = BPUtils.getIPAddress(true);
        }

        String saId_value = "";
        String saMAC_value = "";
        String myTeam_value = "";
        String loginTypeOneId_value = "";
        String userSSOKey_value = "";
        String userOneIdKey_value = "";
        String userId_value = "";
        String userPwd_value = "";
        String vlteid = "";

        DataUtil dataUtil = DataUtil.getInstance(getLifecycleActivity());
        String ctn = dataUtil.getCtn();
        String login_type = dataUtil.getData(DataUtil.SharedKey.login_type.toString(), "");
        // Without a stored login type, non-IPTV devices flagged "Y" get "1" and all others get
        // "3".
        if (BPStringUtils.isEmpty(login_type)) {
            if (false == PhoneConfigInfo.isPortableIptvDevice(getContext()) && !setuPlusCTN.equalsIgnoreCase("N") && setuPlusCTN.equals("Y")) {
                login_type = "1";
            } else {
                login_type = "3";
            }
        }

        if (BaseballUIUtils.isIsInnerService()) {
            saId_value = BaseballUserInformation.getInstance().sa_id;
            saMAC_value = BaseballUserInformation.getInstance().sa_mac;
            login_type = BaseballUserInformation.getInstance().login_type;
            vlteid = BaseballUserInformation.getInstance().vlte_id;

        } else if (!ctn.equals("") && ctn.equals(setctn_no)) {
            saId_value = dataUtil.getSaid();
            saMAC_value = dataUtil.getSamac();

            userSSOKey_value = dataUtil.getData(DataUtil.SharedKey.key_sso.toString(), "");
            userOneIdKey_value = dataUtil.getData(DataUtil.SharedKey.key_oneid.toString(), "");
            loginTypeOneId_value = dataUtil.getData(DataUtil.SharedKey.logintype_oneid.toString(), "");
            userId_value = dataUtil.getData(DataUtil.SharedKey.user_id.toString(), "");
            userPwd_value = dataUtil.getData(DataUtil.SharedKey.user_password.toString(), "");
        } else if (!BPStringUtils.isEmpty(setctn_no)) {
            dataUtil.setData(DataUtil.SharedKey.ctn.toString(), BaseballEncryptUtil.encryptAES256_baeball(setctn_no));
            dataUtil.setData(DataUtil.SharedKey.login_type.toString(), "");
        } else {
            saId_value = BaseballUserInformation.getInstance().sa_id;
            saMAC_value = BaseballUserInformation.getInstance().sa_mac;
            userSSOKey_value = dataUtil.getData(DataUtil.SharedKey.key_sso.toString(), "");
            userOneIdKey_value = dataUtil.getData(DataUtil.SharedKey.key_oneid.toString(), "");
            loginTypeOneId_value = dataUtil.getData(DataUtil.SharedKey.logintype_oneid.toString(), "");
            userId_value = dataUtil.getData(DataUtil.SharedKey.user_id.toString(), "");
            userPwd_value = dataUtil.getData(DataUtil.SharedKey.user_password.toString(), "");
        }
        myTeam_value = dataUtil.getData(DataUtil.SharedKey.myteam.toString(), "");
        String apsinfo = dataUtil.getData(DataUtil.SharedKey.apsinfo.toString(), "");
        String conn = "&uplus_ctn=" + setuPlusCTN;
        conn += "&ctn_no=" + BaseballEncryptUtil.encryptAES256_baeball(setctn_no);
        conn += "&mac_addr=" + mac_addr;
        conn += "&net_type=" + net_type;
        conn += "&model=" + PhoneConfigInfo.getBuildModel();
        conn += "&serial_no=" + BPUtils.getDeviceSerial();
        conn += "&ipaddr=" + ipaddr;
        conn += "&sw_ver=" + Build.VERSION.SDK_INT;
        conn += "&sa_id=" + BaseballEncryptUtil.encryptAES256_baeball(saId_value);
        conn += "&sa_mac=" + BaseballEncryptUtil.encryptAES256_baeball(saMAC_value);
        conn += "&my_team=" + myTeam_value;
        conn += "&login_type=" + login_type;
        conn += "&menu_id=";
        conn += "&appversion=" + versionName;
        conn += "&apsinfo=" + apsinfo;
        conn += (PhoneConfigInfo.isRoaming() ? "&roaming=Y" : "&roaming=N");
        conn += "&key_sso=" + userSSOKey_value;
        conn += "&key_oneid=" + userOneIdKey_value;
        conn += "&logintype_oneid=" + loginTypeOneId_value;
        conn += "&user_id=" + userId_value;
        conn += "&user_pwd=" + userPwd_value;
        // t_s is in whole seconds, since the milliseconds are divided by 1000.
        conn += "&t_s=" + Long.valueOf(System.currentTimeMillis() / 1000L).toString();
        conn += "&vlte_id=" + vlteid;
        if (addStr != null) {
            conn += addStr;
        } else {
            String appPath = "";
            if (deepLink != null) {
                appPath = getAppPath(deepLink);
                if (appPath.length() > 0) {
                    conn += "&appPath=" + appPath;
                }
            }
        }
        // The unique device id is added only when the carrier flag is exactly "N",
        // case-insensitively.
        if (setuPlusCTN.equalsIgnoreCase("N")) {
            conn += "&udid=" + BaseballUserInformation.getUniqueId();
        }

        deepLink = null;

        CLog.d("getreq param : " + conn.replaceAll("(&(?:user_pwd|key_sso|key_oneid)=)[^&]*", "$1***"));

        return conn;
    }

    private String getAppPath(Uri url) {
        if (url == null || url.toString().length() == 0) {
            return "";
        }


        if (url.toString().equals("https://uplusbaseball/mlb")) {
            return "/relay/uni";
        }


        if (url.getHost().equals("baseball.uplus.co.kr") || url.getHost().equals("main")) {
            return url.getQueryParameter("data");
        } else {
            return "";
        }
    }

    /**
     * Loads the stored ids outside inner-service mode and lets the host run its intro setup. When
     * "PREF_SPEEDTEST" is "Y", it adds a button that records a start time, disables itself and
     * calls initView; onProgressChanged reports the timing and enables it again.
     */
    private void introInintialize() {
        if (BaseballUIUtils.isIsInnerService() == false) {
            loadStoredUserInfo();
        }

        if (mainFragmentListener != null) {
            mainFragmentListener.introInitialize();
        }

        if (BBPrefDataProvider.getPref(getLifecycleActivity(), "PREF_SPEEDTEST", "").equals("Y")) {
            speedBtn = new Button(getLifecycleActivity());
            speedBtn.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            speedBtn.setText("LOAD");
            mainLayout.addView(speedBtn);
            speedBtn.setOnClickListener(btn -> {
                check_sTime = System.currentTimeMillis();
                speedBtn.setEnabled(false);
                initView();
            });
        }
    }

    private Button speedBtn;
    /**
     * Start and end times of a speed-test load, in milliseconds.
     */
    long check_sTime, check_eTime;


    /**
     * Stored ids are used only when the stored CTN equals the SIM number or the device is a
     * portable IPTV. Empty values fall back to per-device defaults from baseballKey. When isLGU is
     * false, the other defaults replace whatever was chosen. The result goes into
     * BaseballUserInformation, where getMainParamForm and setPlayerDrm read it.
     */
    private void loadStoredUserInfo() {
        String getTel_no = "";
        boolean simSupport = BPUtils.isSimSupport(getLifecycleActivity());
        if (simSupport) {
            getTel_no = BPUtils.gettelephone_number(getLifecycleActivity());
        }

        String saId = "";
        String saMAC = "";
        DataUtil dataUtil = DataUtil.getInstance(getLifecycleActivity());
        String ctn = dataUtil.getCtn();
        if (!ctn.equals("") && ctn.equals(getTel_no)) {
            saId = dataUtil.getSaid();
            saMAC = dataUtil.getSamac();
        }

        if (PhoneConfigInfo.isPortableIptvDevice(getContext())) {
            saId = dataUtil.getSaid();
            saMAC = dataUtil.getSamac();
        }

        if (TextUtils.isEmpty(saId)) {
            if (PhoneConfigInfo.isPortableIptvDevice(getContext())) {
                saId = baseballKey.getDefaultIptvSaid();
            } else {
                saId = baseballKey.getDefaultSaid();
            }
        }

        if (TextUtils.isEmpty(saMAC)) {
            if (PhoneConfigInfo.isPortableIptvDevice(getContext())) {
                saMAC = baseballKey.getDefaultIptvSaMac();
            } else {
                saMAC = baseballKey.getDefaultSaMac();
            }
        }

        if (BPUserInformation.getInstance().isLGU == false) {
            saId = baseballKey.getOtherDefaultSaid();
            saMAC = baseballKey.getOtherDefaultSaMac();
        }

        BaseballUserInformation.getInstance().sa_id = saId;
        BaseballUserInformation.getInstance().sa_mac = saMAC;
    }


    /**
     * Sends a WebView error to HMS with this class name as the source and an empty fourth field.
     */
    private void sendErrorHMS(int errorCode, String url, String description, String r1, String r2) {
        HMSManager.getInstance().send_errorLogs(
                getLifecycleActivity(),
                this.getClass().getName(),
                url,
                "",
                errorCode + "",
                description,
                r1,
                r2);
    }

    /**
     * Maps a WebViewClient error constant to "Wn" plus a code, for example ERROR_TIMEOUT to
     * "Wn30008"; an unmapped value returns just "Wn".
     */
    private String getWebErrorCode(int errorCode) {
        String ret;
        ret = "Wn";

        switch (errorCode) {
            case WebViewClient.ERROR_UNKNOWN:
                ret += "30001";
                break;
            case WebViewClient.ERROR_HOST_LOOKUP:
                ret += "30002";
                break;
            case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                ret += "30003";
                break;
            case WebViewClient.ERROR_AUTHENTICATION:
                ret += "30004";
                break;
            case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                ret += "30005";
                break;
            case WebViewClient.ERROR_CONNECT:
                ret += "30006";
                break;
            case WebViewClient.ERROR_IO:
                ret += "30007";
                break;
            case WebViewClient.ERROR_TIMEOUT:
                ret += "30008";
                break;
            case WebViewClient.ERROR_REDIRECT_LOOP:
                ret += "30009";
                break;
            case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                ret += "30010";
                break;
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                ret += "30011";
                break;

            case WebViewClient.ERROR_BAD_URL:
                ret += "30012";
                break;
            case WebViewClient.ERROR_FILE:
                ret += "30013";
                break;
            case WebViewClient.ERROR_FILE_NOT_FOUND:
                ret += "30014";
                break;
            case WebViewClient.ERROR_TOO_MANY_REQUESTS:
                ret += "30015";
                break;
        }

        return ret;
    }

    private void sendErrorMonitor(Context context, int errorCode) {
        new BBErrorMonitorManager().sendErrorMonitor(context, getWebErrorCode(errorCode));
    }

    /**
     * Recomputes the data-saver state each time the system broadcasts a background-restriction
     * change.
     */
    private BroadcastReceiver dataSaverReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isDataSaver = isDataSaverEnable();
        }
    };

    /**
     * Returns false below API 24 and on unmetered networks. On a metered network, whitelisted
     * gives false and enabled gives true; the disabled status falls through to false. A
     * NoSuchMethodError from the connectivity calls is logged and also gives false.
     */
    public boolean isDataSaverEnable() {
        if (Build.VERSION.SDK_INT < 24) {
            CLog.d("isDataSaverEnable return false -> low OS version");
            return false;
        }

        try {
            ConnectivityManager cm = (ConnectivityManager) getLifecycleActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean isActiveNetworkMetered = cm.isActiveNetworkMetered();

            if (isActiveNetworkMetered) {
                int dataSaverState = cm.getRestrictBackgroundStatus();

                if (dataSaverState == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED) {
                    return false;
                } else if (dataSaverState == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
                    return true;
                }
            }
        } catch (NoSuchMethodError e) {
            CLog.e("isDataSaverEnable NoSuchMethodError");
        }

        return false;
    }

    /**
     * Sets the flag finishApplication uses to unregister; the receiver itself is registered only
     * when the fragment has an activity.
     */
    public void registerDataSaverReceiver() {
        isRegisterDataSaver = true;

        if (getLifecycleActivity() != null) {
            BBMainFragment.this.getLifecycleActivity().registerReceiver(dataSaverReceiver, new IntentFilter(ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED));
        }
    }

    /**
     * Applies a key/value setting sent by the page. "loginInfo" stores login results, "drmbooting"
     * starts player DRM setup off the UI thread, and the other named keys update player settings,
     * push options, the team, the back-key flag or the league mode. Any unknown key is stored
     * unchanged in DataUtil.
     */
    private void setInfo(String key, String param) {
        if (key.equals("loginInfo")) {
            // The limit of -1 keeps trailing empty fields, so positions stay fixed. At least 8
            // fields are required; fields beyond the array stay "". Only indices 0, 2, 4, 5, 7 to
            // 13, 15 and 16 are read, and the rest are ignored.
            String strArr[] = param.split("\\|", -1);
            if (strArr.length < 8) {
                return;
            }

            String resCode = "";
            String loginType = "";
            String loginTypeOneid = "";
            String ssoKey = "";
            String oneIdKey = "";
            String userSaid = "";
            String userId = "";
            String userPwd = "";
            String ipv6_internet_addr_5g_pref_option = "";
            String ipv6_hdtv_addr_pref_option = "";
            String uplusCode = "";
            String is5GPlan = "";
            String isVideoPlan = "";

            for (int i = 0; i < strArr.length; i++) {
                switch (i) {
                    case 0:
                        resCode = strArr[i];
                        break;
                    case 2:
                        userSaid = strArr[i];
                        break;
                    case 4:
                        ipv6_internet_addr_5g_pref_option = strArr[i];
                        break;
                    case 5:
                        ipv6_hdtv_addr_pref_option = strArr[i];
                        break;
                    case 7:
                        loginType = strArr[i];
                        break;
                    case 8:
                        loginTypeOneid = strArr[i];
                        break;
                    case 9:
                        oneIdKey = strArr[i];
                        break;
                    case 10:
                        ssoKey = strArr[i];
                        break;
                    case 11:
                        userId = strArr[i];
                        break;
                    case 12:
                        userPwd = strArr[i];
                        break;
                    case 13:
                        uplusCode = strArr[i];
                        break;
                    case 15:
                        is5GPlan = strArr[i];
                        break;
                    case 16:
                        isVideoPlan = strArr[i];
                        break;
                }
            }

            // The IPv6 prefixes are stored only outside inner-service mode; inner-service mode
            // reads whatever prefixes are already held.
            if (BaseballUIUtils.isIsInnerService() == false) {
                BaseballUserInformation.getInstance().setIpv6InternetPrefix(ipv6_internet_addr_5g_pref_option);
                BaseballUserInformation.getInstance().setIpv6HdtvPrefix(ipv6_hdtv_addr_pref_option);
            }

            BaseballUserInformation.getInstance().updatePushIdSuccess = false;
            // Only result "S" stores the login. A different sa id than the stored one resets the
            // push-registration flag so registration runs again. Login type "3" never registers
            // push and marks it as not registered.
            if (resCode.equals("S")) {
                String pre_saId = mDataUtil.getData(DataUtil.SharedKey.sa_id.toString(), "");
                if (!pre_saId.equals(userSaid)) {
                    mDataUtil.setData(DataUtil.SharedKey.success_regist_push.toString(), "N");
                }

                boolean needToRegistPush = mDataUtil.getData(DataUtil.SharedKey.success_regist_push.toString(), "N").equals("N");
                if (loginType.equals("3")) {
                    mDataUtil.setData(DataUtil.SharedKey.success_regist_push.toString(), "N");
                    needToRegistPush = false;
                }

                CLog.d("needToRegistPush : " + needToRegistPush);

                CLog.d("bbuser login_info : " + userSaid);


                // The sa id arrives encrypted; the encrypted form is stored and sent as enc_sa_id,
                // while a decrypted copy fills the plain sa_id fields.
                String said = BaseballEncryptUtil.decryptAES256_baseball(userSaid);

                mDataUtil.setData(DataUtil.SharedKey.sa_id.toString(), userSaid);
                mDataUtil.setData(DataUtil.SharedKey.login_type.toString(), loginType);
                mDataUtil.setData(DataUtil.SharedKey.key_sso.toString(), ssoKey);
                mDataUtil.setData(DataUtil.SharedKey.key_oneid.toString(), oneIdKey);

                mDataUtil.setData(DataUtil.SharedKey.logintype_oneid.toString(), loginTypeOneid);
                mDataUtil.setData(DataUtil.SharedKey.user_id.toString(), userId);
                mDataUtil.setData(DataUtil.SharedKey.user_password.toString(), userPwd);

                BPUserInformation.getInstance().loginType = loginType;
                BPUserInformation.getInstance().setEnc_sa_id(userSaid);
                BPUserInformation.getInstance().setSa_id(said);
                BaseballUserInformation.getInstance().sa_id = said;
                BaseballUserInformation.getInstance().enc_sa_id = userSaid;

                // Carrier code "405" sets isMVNO to true; this branch never sets it back to false,
                // so an earlier true value is stored again.
                if (uplusCode.equalsIgnoreCase("405")) {
                    BPUserInformation.getInstance().isMVNO = true;
                }

                mDataUtil.setData(DataUtil.SharedKey.is_mvno.toString(), BPUserInformation.getInstance().isMVNO);

                PlayerInterface.setUserInformation(BaseballUserInformation.getInstance().enc_sa_id, DataUtil.getInstance(getLifecycleActivity()).getData(DataUtil.SharedKey.myteam.toString(), ""));

                BaseballUserInformation.getInstance().DEVICE_ID = getDeviceToken();
                if ((BPStringUtils.isEmpty(BaseballUserInformation.getInstance().DEVICE_ID)) && BaseballUIUtils.isIsInnerService() == false) {
                    BaseballUserInformation.getInstance().DEVICE_ID = getDeviceToken();
                }

                BaseballUserInformation.getInstance().requestUserNickname(getLifecycleActivity(), BaseballUserInformation.getInstance().enc_sa_id);

                if (BaseballUIUtils.isIsInnerService() == false && needToRegistPush == true) {
                    BaseballUserInformation.getInstance().registerPushGW(getLifecycleActivity(), BaseballUserInformation.getInstance().DEVICE_ID);
                }


                BaseballFirebaseAnalyticsService.getInstance().initAnalytics(getLifecycleActivity(), userSaid);

                // An inviter kept from a share deep link is reported now, with the newly logged-in
                // id as the invited user, unless the login type is "3".
                if (!BPStringUtils.isEmpty(willUsershareInviteSaid) && !loginType.equals("3")) {
                    setS2iGameFriendUsershare(getLifecycleActivity(), willUsershareInviteSaid, userSaid);
                    willUsershareInviteSaid = null;
                }

                if (BaseballUIUtils.isIsInnerService() == false) {
                    FGManager.getInstance().setIsJoin5GPlan(is5GPlan);
                }

                if (isVideoPlan != null && isVideoPlan.equalsIgnoreCase("Y")) {
                    BPUserInformation.getInstance().setJoinVideoPlan(true);
                } else {
                    BPUserInformation.getInstance().setJoinVideoPlan(false);
                }
            }

            // In inner-service mode, the player is initialized on every loginInfo call, whatever
            // the result code. Fields 4 to 7 are passed in the argument positions where
            // setPlayerDrm passes its own fields 4 to 7.
            if (BaseballUIUtils.isIsInnerService() == true) {

                String prefix1 = BaseballUserInformation.getInstance().getIpv6HdtvPrefix();
                String prefix2 = BaseballUserInformation.getInstance().getIpv6InternetPrefix();
                CLog.d("prefix1 [ " + prefix1 + " ] / prefix2 [ " + prefix2 + " ]");
                PlayerInterface.initCudoPlayer(
                        getLifecycleActivity(),
                        BaseballUserInformation.getInstance().sa_id,
                        BaseballUserInformation.getInstance().sa_mac,
                        strArr[4],
                        strArr[5],
                        strArr[6],
                        strArr[7],
                        PhoneConfigInfo.IPV6_ENABLED,
                        prefix1,
                        prefix2,
                        "mtv_Baseball",
                        "VIDEOLTE");
            }

        } else if (key.equals("drmbooting")) {
            // setPlayerDrm runs on the task's worker thread, and the page is told "drmCompleted"
            // afterwards on the UI thread.
            new DrmBootingTask().execute(param);
        } else if (key.equals(DataUtil.SharedKey.pushtype.toString())) {
            setPushType(param);
        } else if (key.equals(DataUtil.SharedKey.pushitem.toString())) {
            setPushItem(param);
        } else if (key.equals(DataUtil.SharedKey.agree_chk.toString())) {
            // Needs at least two "|"-separated parts, so "x|y" calls setAgreeChk("x", "y");
            // shorter values are ignored.
            String[] agreeParts = param.split("\\|");
            if (agreeParts.length >= 2) {
                mDataUtil.setAgreeChk(agreeParts[0], agreeParts[1]);
            }
        } else if (key.equals(DataUtil.SharedKey.myteam.toString())) {
            mDataUtil.setData(key, param);
            BBMainUIUtil.setStatusBarColorWithTeam(getLifecycleActivity(), param);
        } else if (key.equals(DataUtil.SharedKey.noBackKey.toString())) {
            // Only "Y" and "N" change the flag; any other value leaves it as it was.
            if (param != null) {
                if (param.equals("Y")) {
                    mBackKeyIgnoreFlag = true;
                } else if (param.equals("N")) {
                    mBackKeyIgnoreFlag = false;
                }
            }
        } else if (key.equals("isHevc")) {
            // Only "Y", case-insensitive, enables a device flag; null or any other value disables
            // it. The same rule applies to the next three keys.
            if (param != null && param.equalsIgnoreCase("Y")) {
                BaseballUserInformation.getInstance().mIsHevc = true;
            } else {
                BaseballUserInformation.getInstance().mIsHevc = false;
            }

            PlayerInterface.setIsHevc(BaseballUserInformation.getInstance().mIsHevc);
        } else if (key.equals("isOmniviewDevice")) {
            if (param != null && param.equalsIgnoreCase("Y")) {
                BaseballUserInformation.getInstance().mOmniviewDevice = true;
            } else {
                BaseballUserInformation.getInstance().mOmniviewDevice = false;
            }

            PlayerInterface.setIsOmniviewDevice(BaseballUserInformation.getInstance().mOmniviewDevice);
        } else if (key.equals("isNotOmniviewDevice")) {
            if (param != null && param.equalsIgnoreCase("Y")) {
                BaseballUserInformation.getInstance().mIsNotOmniviewDevice = true;
            } else {
                BaseballUserInformation.getInstance().mIsNotOmniviewDevice = false;
            }

            PlayerInterface.setIsNotOmniviewDevice(BaseballUserInformation.getInstance().mIsNotOmniviewDevice);
        } else if (key.equals("isReverseplayDevice")) {
            if (param != null && param.equalsIgnoreCase("Y")) {
                BaseballUserInformation.getInstance().mIsReverseplayDevice = true;
            } else {
                BaseballUserInformation.getInstance().mIsReverseplayDevice = false;
            }

            PlayerInterface.setIsReverseplayDevice(BaseballUserInformation.getInstance().mIsReverseplayDevice);
        } else if (key.equals("mimsSettingData")) {
            Gson gson = new Gson();
            BBMimsSetting data = gson.fromJson(param, BBMimsSetting.class);

            // SCORE_5G "ON" enables the 5G scoreboard, and this code never disables it. 4K, 8K and
            // 4D are enabled by the mere presence of their codes, whatever the value.
            String mims = data.findCode("SCORE_5G");
            if (mims != null && mims.equalsIgnoreCase("ON")) {
                BaseballPlayerSetting.getInstance().setUseScoreboard5G(true);
            }

            mims = data.findCode("zoomin_4K");
            String able8K = data.findCode("8K_ABLE");
            String home4D = data.findCode("home_4D");
            BaseballPlayerSetting.getInstance().setEnable4K(mims != null);
            BaseballPlayerSetting.getInstance().setEnable8K(able8K != null);
            BaseballPlayerSetting.getInstance().setEnable4D(home4D != null);

            // A crash call stack saved in storage is sent to HMS here and then cleared, so each
            // stored crash is reported once.
            String lastCrash = DataUtil.getInstance(getLifecycleActivity()).getData("LAST_CRASH_CALLSTACK", "");
            if (!BPStringUtils.isEmpty(lastCrash)) {
                CLog.d("HMS send crash info");
                HMSManager.getInstance().send_exceptionLogs(getLifecycleActivity(), lastCrash);
            }
            DataUtil.getInstance(getLifecycleActivity()).setData("LAST_CRASH_CALLSTACK", "");

            String limit = data.findCode("GROUP_CHAT_LIMIT");
            // Accepts a decimal number without a sign. "12.7" becomes 12 because the cast
            // truncates, while "-3" or "abc" leave the limit unchanged.
            if (!BPStringUtils.isEmpty(limit) && limit.matches("\\d+(?:\\.\\d+)?")) {
                int groupChattingLimit = (int) Double.parseDouble(limit);
                BaseballPlayerSetting.getInstance().setFriendsChatLimit(groupChattingLimit);
            }

        } else if (key.equals("setS2iMlbAuthKeys")) {
            Gson gson = new Gson();
            SetS2iMlbAuthKeys value = gson.fromJson(param, SetS2iMlbAuthKeys.class);

            // The three keys arrive encrypted and are decrypted before being handed to
            // BPServerInterface.
            String baseKey = BaseballEncryptUtil.decryptAES256_baseball(value.getBaseKey());
            String secretKeyId = BaseballEncryptUtil.decryptAES256_baseball(value.getSecretKey());
            String apiKey = BaseballEncryptUtil.decryptAES256_baseball(value.getApiKey());

            BPServerInterface.setS2iMlbAuthKeys(baseKey, secretKeyId, apiKey);

        } else if (key.equals("setMlbMode")) {
            // "mlb" and "abl" each enable their own mode and the W-baseball flag; any other value,
            // including null, clears all three.
            if (param != null && param.equalsIgnoreCase("mlb") == true) {
                BaseballPlayerSetting.getInstance().setMlbMode(true);
                BaseballPlayerSetting.getInstance().setABLMode(false);
                DualManager.getInstance().setIsWBaseball(true);
            } else if (param != null && param.equalsIgnoreCase("abl") == true) {
                BaseballPlayerSetting.getInstance().setMlbMode(false);
                BaseballPlayerSetting.getInstance().setABLMode(true);
                DualManager.getInstance().setIsWBaseball(true);
            } else {
                BaseballPlayerSetting.getInstance().setMlbMode(false);
                BaseballPlayerSetting.getInstance().setABLMode(false);
                DualManager.getInstance().setIsWBaseball(false);
            }

            // The cached schedule is released so later lookups fetch data for the new mode.
            BBS2iScheduleData.getInstance().releaseS2iScheduleData();


            BBBaseballActivity ba = (BBBaseballActivity) getLifecycleActivity();

            // A visible player fragment is closed on the UI thread when the mode differs from the
            // last one; a null param never equals the last mode, so it counts as a change.
            if (ba != null && ba.isPlayerFragmentVisible()) {
                if (mLastSetMlbMode.equalsIgnoreCase(param) == false) {
                    getLifecycleActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mainFragmentListener != null) {
                                mainFragmentListener.onPlayerFragment(false, null, 0, null);
                            }
                        }
                    });
                }
            }

            mLastSetMlbMode = param;
        } else if (key.equalsIgnoreCase("setUserDailyMissionClear") == true) {
            if (param != null && param.length() > 0) {
                BaseballUserInformation.getInstance().setUserDailyMissionClear(getLifecycleActivity(), param);
            }

        } else if (key.equalsIgnoreCase("PIP")) {
            // Only "Y", case-insensitive, enables PIP. The raw value is stored under the key
            // exactly as received.
            if (param != null && (param.equalsIgnoreCase("Y"))) {
                BaseballPlayerSetting.getInstance().mPipSetting = true;
            } else {
                BaseballPlayerSetting.getInstance().mPipSetting = false;
            }

            mDataUtil.setData(key, param);

        } else if (key.equalsIgnoreCase("tabHeight")) {
            mainFragmentListener.onTabHeightChanged(param);
        } else {
            mDataUtil.setData(key, param);
        }

    }

    private void setPushType(String pushtype) {
        // Parses "name|value" pairs joined by "&": "a|1&b|0" calls setPushType("a", "1") and then
        // ("b", "0"). An entry without "|" is skipped.
        String[] entries = pushtype.split("&");
        for (int i = 0; i < entries.length; i++) {
            String[] keyAndValue = entries[i].split("\\|");
            if (keyAndValue.length >= 2) {
                mDataUtil.setPushType(keyAndValue[0], keyAndValue[1]);
            }
        }
    }

    private void setPushItem(String pushitem) {
        // Same "name|value&..." format as setPushType, stored through setPushItem.
        String[] entries = pushitem.split("&");
        for (int i = 0; i < entries.length; i++) {
            String[] keyAndValue = entries[i].split("\\|");
            if (keyAndValue.length >= 2) {
                mDataUtil.setPushItem(keyAndValue[0], keyAndValue[1]);
            }
        }
    }

    /**
     * Runs on the DrmBootingTask worker thread. Field 2 is the encrypted sa mac; it is stored and
     * decrypted before the length check, so even a short value updates the MAC. At least 8 fields
     * are needed to initialize the player; otherwise the method stops after that.
     */
    private void setPlayerDrm(String param) {
        String[] strArr = param.split("\\|");

        mDataUtil.setData(DataUtil.SharedKey.sa_mac.toString(), strArr[2]);
        BaseballUserInformation.getInstance().sa_mac = BaseballEncryptUtil.decryptAES256_baseball(strArr[2]);

        if (strArr.length < 8) {
            CLog.d("setPlayerDrm : " + param);
            return;
        }

        String prefix1 = BaseballUserInformation.getInstance().getIpv6HdtvPrefix();
        String prefix2 = BaseballUserInformation.getInstance().getIpv6InternetPrefix();
        CLog.d("prefix1 [ " + prefix1 + " ] / prefix2 [ " + prefix2 + " ]");

        String sa_id = BaseballUserInformation.getInstance().sa_id;
        String sid = strArr[4];
        String offer = strArr[5];
        String prodid = strArr[6];
        String vodonly = strArr[7];

        // With no sa id in memory, field 1 is decrypted and used instead.
        if (sa_id == null || sa_id.length() == 0) {
            sa_id = BaseballEncryptUtil.decryptAES256_baseball(strArr[1]);
        }

        // The two client tags depend on inner-service mode. A return value of 0 marks DRM as
        // completed, and any other value marks it as not completed.
        long result = PlayerInterface.initCudoPlayer(getLifecycleActivity(),
                sa_id,
                BaseballUserInformation.getInstance().sa_mac,
                sid, offer, prodid, vodonly,
                PhoneConfigInfo.IPV6_ENABLED, prefix1, prefix2
                , BaseballUIUtils.isIsInnerService() ? "mtv_Baseball" : "Baseball"
                , BaseballUIUtils.isIsInnerService() ? "VIDEOLTE" : "Baseball");

        if (result == 0) {
            BaseballUserInformation.getInstance().isDrmCompleted = true;
        } else {
            BaseballUserInformation.getInstance().isDrmCompleted = false;
        }

        CLog.d("setCarm Complete");

        setStatsLogSaid(BaseballUserInformation.getInstance().sa_id, BaseballUserInformation.getInstance().sa_mac, BPUserInformation.getInstance().isMVNO);

        HMSManager.getInstance().sendAppForegroundAtReady(getLifecycleActivity());
    }

    /**
     * Builds the push fragment for the first URL. For path "/x" at state 0 with stored menuversion
     * "5", the result is "&applive_yn=N&menuversion=5&appPath=/x"; in any other state applive_yn
     * is "Y".
     */
    private String makePushParams(String url) {

        String params = "";

        params += ((isLoadedUrl == 0) ? "&applive_yn=N" : "&applive_yn=Y");
        params += "&menuversion=";
        params += DataUtil.getInstance(getLifecycleActivity()).getData(DataUtil.SharedKey.menuversion.toString(), "");
        params += "&appPath=";
        params += url;
        CLog.d("makePushParams url : " + params);

        return params;
    }

    /**
     * Pauses or resumes the JavaScript timers of every WebView in the process. It does nothing
     * without a WebView or activity, or while the activity is finishing.
     */
    public void setWebviewPauseTimer(boolean isPause) {
        CLog.d("setWebviewTimer");

        if (viewWeb == null || getLifecycleActivity() == null)
            return;

        if (getLifecycleActivity().isFinishing()) {
            return;
        }

        CLog.d("#TIMERCHECK setWebviewTimer timer set : " + isPause);

        if (isPause) {
            viewWeb.pauseTimers();
        } else {
            viewWeb.resumeTimers();
        }
    }

    /**
     * Makes the next onStop leave the WebView timers running, for example while another screen of
     * this app is shown.
     */
    public static void setWebviewIgnorePauseTimer() {
        CLog.d("setWebviewIgnorePauseTimer");
        ignoreWebviewPauseTimer = true;
    }

    public boolean isLoadFinished() {
        return isLoadFinished;
    }

    /**
     * Both branches run on the UI thread. Showing makes the loading layout visible, consumes every
     * touch so the page beneath cannot be used, and starts the dot animation. Hiding stops the
     * animation, removes the layout for good and sets the status bar to white.
     */
    public void showIntroLoading(boolean isStart) {
        CLog.i("showIntroLoading : " + isStart);

        if (getLifecycleActivity() == null) {
            CLog.e("showIntroLoading activity is null");
            return;
        }

        if (isStart) {
            getLifecycleActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingLayout == null) return;

                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingLayout.requestDisallowInterceptTouchEvent(true);
                    loadingLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });

                    loadingTextAnimate(true);
                }
            });
        } else {
            getLifecycleActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingLayout == null) return;

                    loadingTextAnimate(false);
                    mainLayout.removeView(loadingLayout);
                    loadingLayout = null;
                    mainLayout.invalidate();

                    BBMainUIUtil.setStatusBarColor(requireActivity(), Color.WHITE);
                }
            });
        }
    }

    private Runnable loadingRunnable;
    private Handler loadingTimerHandler;

    /**
     * The handler is bound to the calling thread's looper, which is the UI thread because
     * showIntroLoading posts these calls there. The first tick runs after 100 ms and each later
     * tick after 500 ms. Text "L" goes "L." then "L.." then "L...", after which two characters are
     * cut, back to "L.". Stopping removes the pending tick and nulls the handler, so a tick
     * already running does not post another.
     */
    void loadingTextAnimate(boolean isStart) {
        if (loadingLayout == null) return;

        CFTextView loadingText = loadingLayout.findViewById(R.id.loadingText);

        if (isStart) {
            loadingTimerHandler = new Handler();
            loadingRunnable = new Runnable() {
                @Override
                public void run() {
                    String text = loadingText.getText().toString();
                    if (text.endsWith("...")) {
                        loadingText.setText(text.substring(0, text.length() - 2));
                    } else {
                        loadingText.setText(text + ".");
                    }

                    if (loadingTimerHandler == null) {
                        loadingRunnable = null;
                    } else {
                        loadingTimerHandler.postDelayed(loadingRunnable, 500);
                    }
                }
            };
            loadingTimerHandler.postDelayed(loadingRunnable, 100);
        } else {
            if (loadingTimerHandler != null) {
                loadingTimerHandler.removeCallbacks(loadingRunnable);
                loadingTimerHandler = null;
            }
        }
    }

    /**
     * Collects volume key codes in keyDown; any other key resets it to null.
     */
    private LinkedList<Integer> keyList;


    /**
     * Callbacks the host activity provides: splash and intro handling, player fragment visibility
     * and collapse state, relaying bridge JSON to the player, the push device token, forwarding
     * action logs and stats ids, and tab-height changes.
     */
    public interface BBMainFragmentListener {
        void removeIntro();

        void setStatsLogSaid(String said, String samac, boolean isMvno);

        void introInitialize();

        boolean isFinishSplash();

        boolean isPlayerFragmentCollapsed();

        void onPlayerFragment(boolean isVisible, String url, float tabHeight, BBModelNativePlayer player);

        void mainToPlayerBridge(String json);

        String getDeviceToken();

        void onMainWebviewActionLog(String infocode, String r1, String r2, String r3, String r4, String r5, String r6, String r7, String r8, String r9, String r10, String r11, String r12, String r13, String r14, String timestamp);

        void finishSplash();


        void onTabHeightChanged(String param);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CLog.d("[BBMainFragment] onConfigurationChanged.. " + newConfig.screenWidthDp + " / " + newConfig.smallestScreenWidthDp + " / " + newConfig.orientation);


    }

    /**
     * Multi-window changes are handed to BBUIUtils for this activity.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        CLog.d("onMultiWindowModeChanged : " + isInMultiWindowMode);

        BBUIUtils.changeMultiwindowMode(getLifecycleActivity(), isInMultiWindowMode);
    }


    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        CLog.d("BBMainFragment Lifecycle onPictureInPictureModeChanged : " + isInPictureInPictureMode);
    }

    /**
     * Sends the inviter and invited ids to the friend-share API of the S2I_GAME server; the result
     * is only logged.
     */
    private void setS2iGameFriendUsershare(Context context, String invite, String invited) {
        Map<String, String> params = new HashMap<>();
        params.put("invite_lgu_u_id", invite);
        params.put("invited_lgu_u_id", invited);

        BPServerInterface.RequestAPIType apiType = BPServerInterface.RequestAPIType.S2I_GAME_FRIEND_USERSHARE;
        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I_GAME, apiType, params, new BPServerInterface.ServerInterfaceListener<S2iGameFriendUsershare>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType apiType, S2iGameFriendUsershare data, Response response) {
                CLog.d("setS2iGameFriendUsershare onSuccess : " + data);
                data.isSuccess();
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType apiType, String s, Response response) {
                CLog.d("setS2iGameFriendUsershare onFailure : " + s);
            }
        }, 3);
    }

    /**
     * Requires API 29 and fine-location permission. One callback is created and reused. The cell
     * list is requested on the main executor and logged one cell per line. A missing permission
     * raises SecurityException, which is caught.
     */
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void printCellInfo() {
        CLog.d("printCellInfo");
        Context mContext = getLifecycleActivity();
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        if( mCellInfoCallback == null ) {
            mCellInfoCallback = new TelephonyManager.CellInfoCallback() {
                @Override
                public void onCellInfo(@NonNull List<CellInfo> list) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (CellInfo info : list) {
                        stringBuilder.append(info.toString()).append("\n");
                    }
                    CLog.d("onCellInfo : " + stringBuilder.toString());
                }
            };
        }

        try {
            telephonyManager.requestCellInfoUpdate(mContext.getMainExecutor(), mCellInfoCallback);
        } catch( SecurityException e ) {
            e.printStackTrace();
        }
    }

    /**
     * Relays JSON from the player fragment to the page.
     */
    public void onBridgePlayerToMain(String json) {
        JSBridge.getInstance().invoke_baseball_bridge_native(json);
    }

    public void onShowLoginFromPlayerFragment() {
        JSBridge.getInstance().invoke_cbfunction("oneIdLogin");
    }

    public void onShowPairingFromPlayerFragment() {
        JSBridge.getInstance().invoke_connectUTV(null, null);
    }

    public void onChangeScreenSizeFromPlayerFragment() {
        JSBridge.getInstance().invoke_onChangeNative();
    }

    /**
     * Handles a new intent arriving through the player fragment with the same deep-link and push
     * parsing as setOnNewIntent, without the running check and without clearing mIntent.
     */
    public void onNewIntentFromPlayerFragment(Intent intent) {
        Uri deepLinkUri = intent.getData();
        if (deepLinkUri != null) {
            setExternalDeepLink(deepLinkUri);
        }

        Bundle extras = intent.getExtras();
        if (extras != null) {
            parsePush(extras);
        }
    }

    /**
     * Performs a GET on params[0] with a 10-second connect timeout and appends each line of a 200
     * response to output. The reader is closed and the connection disconnected in finally blocks,
     * and exceptions are only printed.
     */
    class ErrorMonitorAsync extends AsyncTask<String, Void, Void> {
        StringBuilder output = new StringBuilder();

        @Override
        public Void doInBackground(String... params) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
                if (conn != null) {
                    conn.setConnectTimeout(10000);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    try {
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            try {
                                String line;
                                while ((line = br.readLine()) != null) {
                                    output.append(line + "\n");
                                }
                            } finally {
                                br.close();
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Runs setPlayerDrm off the UI thread, because player initialization may block. It returns
     * early once the fragment has no activity. onPostExecute runs on the UI thread after
     * doInBackground and sends "drmCompleted" to the page.
     */
    class DrmBootingTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            CLog.d("DrmBootingTask Execute [" + BaseballUserInformation.getInstance().isDrmCompleted + "]");
            if( getLifecycleActivity() == null ) {
                CLog.d("DrmBootingTask activity is null - maybe app finished");
                return null;
            }

            setPlayerDrm(params[0]);
            CLog.d("DrmBootingTask Execute [" + BaseballUserInformation.getInstance().isDrmCompleted + "]");
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            CLog.d("DrmBootingTask onPostExecute");


            JSBridge.getInstance().invoke_cbfunction("drmCompleted");
        }
    }
}
