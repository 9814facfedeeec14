/*
 * Shows a multi-angle VOD web page in a WebView and forwards the page's request for a full native
 * player to the dual main screen. The launching intent carries the page URL, a back title and a
 * mini-change flag. Relative URLs are completed with a base address from baseballKey before
 * loading, and a later intent reloads only when the completed URL differs, ignoring case, from the
 * last one. Page script reaches native code through a bridge object registered as "Interface": a
 * JSON message with cmd "nativeplayer" is parsed by Gson into BBModelNativePlayer and handed, with
 * the mini flag, to DualManager's main screen interface. The activity registers itself with
 * DualManager in onCreate and clears that registration in onDestroy, after telling the main player
 * that the dual activity finished.
 */
package kr.co.solrolio.player.ui.baseballplay.dual;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNativePlayer;

import cudo.co.kr.baseballkey.baseballKey;

import java.io.File;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.ActivityDualVodWebBinding;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 멀티앵글 > 일반VOD 화면을 담당하는 Activity (Webview method)
 */
public class DualVodWebActivity extends DualBaseActivity {

    /**
     * Intent extra keys written by getLaunchIntent and read back in onCreate and onNewIntent;
     * PARAM3 reads as false when absent.
     */
    public static final String PARAM1 ="VOD_WEBURL";
    public static final String PARAM2 ="VOD_BACKTITLE";
    public static final String PARAM3 ="VOD_ISCANCHANGEMINI";

    /**
     * Static flag, true from onResume until onPause, so it can be read without a reference to the
     * instance.
     */
    public static boolean mIsRunning = false;

    /**
     * weburl may be a relative path, because onCreate and onNewIntent complete it through
     * fixWebUrl.
     */
    public static Intent getLaunchIntent(Context context, String weburl, String backtitle, boolean isCanChangeMini) {
        Intent intent = new Intent(context, DualVodWebActivity.class);
        intent.putExtra(PARAM1, weburl);
        intent.putExtra(PARAM2, backtitle);
        intent.putExtra(PARAM3, isCanChangeMini);
        return intent;
    }


    private ActivityDualVodWebBinding mBinding;
    private VodWebBridge mBridge;


    /**
     * Last completed URL and its back title; onNewIntent compares new URLs with mLast_4x_weburl to
     * avoid reloading the page already shown.
     */
    private String mLast_4x_weburl;
    private String mLast_4x_backtitle;

    /**
     * Read from PARAM3 and passed along with every full-player request from the bridge.
     */
    private boolean mIsCanChangeMini;

    private DataUtil mDataUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    //부모의 파일 설정 상속
        /**
         * 아래 라인이 에러가 나면 우선 Refresh 후 다시 지운 BR 를 살려서 빌드해서 BR class 생성하고 다시 주석처리 할것
         * 규칙: databiding 방법대로 쓰면 자동으로 만들어지는데.. 간혹 위와같은 에러발생 및 그ㄹㅐ도 꼭 다른 라인도 에러가 나서 그중 하나를 해결하는 끝에 생기기도 함.
         *
         * 생기면 BR.java 의 파일을 뒤져 아래 1줄 만들어 주면 해결
         *         public static final int presenter = 0;
         */
        mBinding = (ActivityDualVodWebBinding) DataBindingUtil.setContentView(this, R.layout.activity_dual_vod_web);
        mBinding.setPresenter(this);

        mDataUtil = DataUtil.getInstance(this);

        // Registers this activity with DualManager; onDestroy sets the registration back to null.
        DualManager.getInstance().setMainActivityInterface(this);

        String weburl = getIntent().getStringExtra(PARAM1);
        String backtitle = getIntent().getStringExtra(PARAM2);
        mIsCanChangeMini = getIntent().getBooleanExtra(PARAM3, false);

        CLog.d("DualVodWebActivity param1 : " + weburl);
        CLog.d("DualVodWebActivity param2 : " + backtitle);
        CLog.d("DualVodWebActivity param3 : " + mIsCanChangeMini);

        // A null or empty URL shows a toast and finishes; the return keeps initWebview and loadUrl
        // from running on a finishing activity.
        if(TextUtils.isEmpty(weburl))
        {
            Toast.makeText(this, "URL이 전달되지 않았습니다.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        String fixweburl = fixWebUrl(weburl);

        // Stored before loading so a following onNewIntent carrying the same address is ignored.
        mLast_4x_weburl = fixweburl;
        mLast_4x_backtitle = backtitle;

        // Settings and the JavaScript bridge must be in place before loadUrl, because an added
        // interface is only visible to pages loaded after it.
        initWebview();

        mBinding.vodWebview.loadUrl(fixweburl);
    }

    /**
     * Any URL starting with "http", https included, is returned unchanged; others get a base
     * prefix with no separator added. Example: "/vod/1" becomes getMainUrl(0) + "/vod/1" normally,
     * or getMainUrl(3) + "/vod/1" while roaming.
     */
    private String fixWebUrl(String weburl)
    {
        String fixweburl = weburl;
        if(weburl.startsWith("http") == false)
        {
            String baseurl = baseballKey.getMainUrl(0);
            // 로밍 중이면 다른 BaseURL로 변경
            if(PhoneConfigInfo.isRoaming() && baseurl.equals(baseballKey.getMainUrl(0)))
            {
                fixweburl = baseballKey.getMainUrl(3) + weburl;
            }
            else
            {
                fixweburl = baseurl + weburl;
            }
            CLog.d("fixWebUrl wrong dual url fix : " + fixweburl);
        }
        return fixweburl;
    }

    @Override
    protected void onPause() {
        super.onPause();
        CLog.i("[DualVodWebActivity] Lifecycle onPause");
        // Cleared here and set in onResume, so the flag follows foreground visibility.
        mIsRunning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        CLog.i("[DualVodWebActivity] Lifecycle onResume");
        mIsRunning = true;
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null) {
            String weburl = intent.getStringExtra(PARAM1);
            String backtitle = intent.getStringExtra(PARAM2);

            String fixweburl = fixWebUrl(weburl);

            // A matching URL leaves the current page and the stored back title untouched.
            if(fixweburl.equalsIgnoreCase(mLast_4x_weburl) == false) {
                mLast_4x_weburl = fixweburl;
                mLast_4x_backtitle = backtitle;

                mBinding.vodWebview.loadUrl(fixweburl);
            }
        }
    }

    /**
     * Callback the bridge uses to pass a parsed player request back to the activity; implemented
     * in initWebview.
     */
    public interface VodWebBridgeListener
    {
        void onFullPlayer(BBModelNativePlayer bridgemodel);
    }

    class VodWebBridge
    {
        VodWebBridgeListener mListener;
        Context mContext;
        public VodWebBridge(Context context, VodWebBridgeListener listener)
        {
            mContext = context;
            mListener = listener;
        }

        /**
         * Expects {"cmd": ..., "body": {...}} and returns an empty string to the page on every
         * path.
         */
        @JavascriptInterface
        public String baseball_bridge_web(String strJson) {
            //JS에서 호출하는 메소드입니다.
            CLog.d("VodWebBridge baseball_bridge_web : " + strJson);
            try
            {
                JSONObject jsonobj = new JSONObject(strJson);
                String cmd = "";
                if(jsonobj.has("cmd"))
                    cmd = jsonobj.getString("cmd");
                else
                {
                    CLog.e("baseball_bridge_web 'cmd' not found");
                    return "";
                }

                // body is optional and stays null when absent.
                JSONObject jsonbody = null;
                if(jsonobj.has("body"))
                    jsonbody = jsonobj.getJSONObject("body");

                BBModelNativePlayer objBridge = parseWebuiJson(jsonobj, cmd, jsonbody);

                if(mListener != null)
                    mListener.onFullPlayer(objBridge);
            }
            catch (JSONException e)
            {
                // Malformed JSON from org.json and Gson mapping errors are logged and swallowed,
                // so the page still gets "".
                e.printStackTrace();
                CLog.e("baseball_bridge_web JSONException : " + e);
            }
            catch (JsonSyntaxException e)
            {
                e.printStackTrace();
                CLog.e("baseball_bridge_web JsonSyntaxException : " + e);
            }
            return "";
        }
        /**
         * Only "nativeplayer" is mapped: Gson matches body fields to BBModelNativePlayer by name,
         * and the whole message is kept through setJsonRaw; any other cmd returns null.
         */
        private BBModelNativePlayer parseWebuiJson(JSONObject jsonobjAll, String cmd, JSONObject jsonBody){
            CLog.d(getClass().getSimpleName() +" parseWebuiJson : " + cmd);

            Gson gson = new Gson();
            BBModelNativePlayer obj = null;
            switch (cmd) {
            // name 1:1 매칭
            case "nativeplayer":
                obj = gson.fromJson(jsonBody.toString(), BBModelNativePlayer.class);
                obj.setJsonRaw(jsonobjAll.toString());
                break;
            default:
                CLog.e("VodWebBridge baseball_bridge_web unkown cmd : " + cmd);
                break;

            }
            return obj;
        }
        /**
         * WebView의 LocalStorage wrapper (set)
         *
         * @param strKey
         * @param strValue
         */
        @JavascriptInterface
        public void setNative(String strKey, String strValue)
        {
            CLog.d("VodWebBridge setNative : " + strKey + " / " + strValue);
            // Stored through DataUtil under the given key; getNative reads from the same store.
            mDataUtil.setData(strKey, strValue);
        }


        /**
         * WebView의 LocalStorage wrapper (get)
         *
         * @param strKey
         */
        @JavascriptInterface
        public String getNative(String strKey)
        {
            CLog.d("VodWebBridge getNative : " + strKey);
            // A missing key yields an empty string.
            return mDataUtil.getData(strKey, "");
        }

        /**
         * WebView의 LocalStorage wrapper (get)
         *
         * @param strKey
         */
        @JavascriptInterface
        public String getNative(String strKey, String strDefault)
        {
            CLog.d("VodWebBridge getNative : " + strKey + " / " + strDefault);
            return mDataUtil.getData(strKey, "");
        }

    }

    /**
     * Dual Player 상태변경 이벤트 오버라이드
     */
    @Override
    public void onMainPlayerStateChanged(int iState, int parsedTime) {
        // These overrides only delegate to DualBaseActivity and serve as hook points.
        super.onMainPlayerStateChanged(iState, parsedTime);
    }

    @Override
    public void onMainFailstartSubPlayer(int retcode) {
        super.onMainFailstartSubPlayer(retcode);
    }

    @Override
    public void onMainRequestedFinish() {
        super.onMainRequestedFinish();
    }


    @Override
    public boolean isSplitMode() {
        return super.isSplitMode();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed first, then the main player is told through
        // onDualActivityFinish if one is registered, and the registration is cleared last.
        mBinding.vodWebview.destroy();
        if(DualManager.getInstance().getDualMainPlayerInterface() != null)
            DualManager.getInstance().getDualMainPlayerInterface().onDualActivityFinish();
        DualManager.getInstance().setMainActivityInterface(null);
    }

    @Override
    public void onMainActivityIsBackground(boolean isMainActivityIsBackground) {
        super.onMainActivityIsBackground(isMainActivityIsBackground);
    }

    @Override
    public void onLockState(boolean isLock) {
        super.onLockState(isLock);
    }

    private void initWebview()
    {
        mBinding.vodWebview.setHorizontalScrollBarEnabled(false);
        mBinding.vodWebview.setVerticalScrollBarEnabled(false);

        //Webview 설정
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            WebView.setWebContentsDebuggingEnabled(false);

        WebSettings settings = mBinding.vodWebview.getSettings();
        // JavaScript must be on for the page to call the "Interface" bridge.
        settings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources; available
            // from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT > 14)
            settings.setTextZoom(100);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        // Enables DOM localStorage for the page itself, separate from the setNative and getNative
        // store.
        settings.setDomStorageEnabled(true);

        //Cache 설정
        File cacheDir = getCacheDir();
        // The cache directory is created if missing before it is used as the app cache path.
        if (!cacheDir.exists())
            cacheDir.mkdirs();
        settings.setAppCachePath(cacheDir.getPath());
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // Together with overview mode, the page is laid out to its viewport width and then fitted
        // to the screen.
        settings.setUseWideViewPort(true);

        //멀티 윈도우 허용
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        mBinding.vodWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // Forwards each parsed model together with mIsCanChangeMini to DualManager's main screen
        // interface.
        mBridge = new VodWebBridge(this, new VodWebBridgeListener() {
            @Override
            public void onFullPlayer(BBModelNativePlayer bridgemodel) {
                DualManager.getInstance().getDualMainScreenInterface().onDualVodFullplayer(bridgemodel, mIsCanChangeMini);
            }
        });

        // Exposed to page script as window.Interface.
        mBinding.vodWebview.addJavascriptInterface(mBridge,"Interface");
    }

}
