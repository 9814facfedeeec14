/*
 * Shows a web page, whose URL comes in through the launch intent, in a WebView. It links the page
 * to native code through a bridge object that page scripts see as "Native". The page can ask the
 * activity to close, show a toast, or record a PRESS statistic. Push intents that reach the
 * running activity through onNewIntent become bridge calls that confirm a connect or a disconnect.
 * parsePush uses the bridge, so it relies on onCreate having created it first.
 */
package com.solrolio.baseballmainlib.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.solrolio.baseballmainlib.BaseballLibraryCallback;
import com.solrolio.baseballmainlib.R;
import com.solrolio.baseballmainlib.databinding.BbActivityUtvgatewaypageWebviewBinding;
import com.solrolio.baseballmainlib.fragment.BBMainFragment;
import com.solrolio.baseballmainlib.manager.BaseballUserInformation;
import com.solrolio.baseballmainlib.web.UtvGatewayPageWebviewBridge;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.analytics.StatsLogger;
import com.fensatra.baseball_common.analytics.StatsParamBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class UtvGatewayPageWebviewActivity extends BBBaseballActivity {

    /**
     * Extras key for the target URL; getLaunchIntent writes it and onCreate reads it.
     */
    private static final String PARAM_URL = "PARAM_URL";

    private BbActivityUtvgatewaypageWebviewBinding mBinding;
    /**
     * Created in onCreate and used later by parsePush, so a push that arrives before onCreate has
     * finished would find it null.
     */
    UtvGatewayPageWebviewBridge mBridge;

    /**
     * A null or empty url still yields an intent; onCreate then logs an error and loads nothing.
     */
    public static Intent getLaunchIntent(Context context,
                                         String url) {
        Intent intent = new Intent(context, UtvGatewayPageWebviewActivity.class);
        Bundle b = new Bundle();
        b.putString(PARAM_URL, url);
        intent.putExtras(b);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BBMainFragment.setWebviewIgnorePauseTimer();

        this.mBinding = DataBindingUtil.setContentView(this, R.layout.bb_activity_utvgatewaypage_webview);

        // Portable IPTV devices are locked to sensor landscape and every other device to portrait.
        if (PhoneConfigInfo.isPortableIptvDevice(this)) {
            BaseballUIUtils.setScreenOrientation(this, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else {
            BaseballUIUtils.setScreenOrientation(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Bundle extras = getIntent().getExtras();
        // When the intent carries no extras at all, nothing is loaded and nothing is logged; only
        // an empty URL in existing extras logs the error.
        if(extras != null) {
            String target_url = extras.getString(PARAM_URL);
            if (!BPStringUtils.isEmpty(target_url)) {
                this.mBinding.webView.loadUrl(target_url, null);
            }
            else {
                CLog.e("UtvGatewayPageWebviewActivity url is null");
            }
        }

        this.mBinding.webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                CLog.d("onReceivedLoadError : " + req.getUrl());
                // Failed images, scripts or frames are ignored, so the user sees a toast only when
                // the page itself fails to load.
                if (!req.isForMainFrame()) {
                    return;
                }

                String errorMsg;
                // With no connection the user gets the disconnect message; any other main-frame
                // failure gets the generic network error.
                if (BPUtils.checkInternetConnection(getBaseContext()) == false) {
                    errorMsg = getBaseContext().getResources().getString(R.string.popup_message_network_disconnect);
                } else {
                    errorMsg = getBaseContext().getResources().getString(R.string.popup_message_network_error);
                }
                Toast.makeText(getBaseContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });

        android.webkit.WebSettings webSettings = this.mBinding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Mixed content mode exists only from API 21; compatibility mode lets an HTTPS page load
        // some insecure content.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT > 14) {
            // Fixing text zoom at 100 keeps the system font size from scaling the page text.
            webSettings.setTextZoom(100);
        }

        mBridge = new UtvGatewayPageWebviewBridge();

        mBridge.setBridgeListener(new UtvGatewayPageWebviewBridge.BridgeListener() {
            @Override
            public void onRequestQuit(String data) {
                finish();
            }

            @Override
            public void onRequestToastMsg(String data) {
                // Expects data such as {"msg":"Saved"}; malformed JSON or a missing "msg" key
                // throws JSONException, and the stack trace is printed with no toast shown.
                try {
                    JSONObject dataObject = new JSONObject(data);
                    String msg = dataObject.getString("msg");

                    Toast.makeText(UtvGatewayPageWebviewActivity.this, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestUserActionLog(String data) {
                try {
                    // Both keys are required, as in
                    // {"action_target":"btn","action_target_dtl":"x"}; if either is missing,
                    // nothing is logged.
                    JSONObject dataObject = new JSONObject(data);
                    String actionTarget = dataObject.getString("action_target");
                    String actionTargetDetail = dataObject.getString("action_target_dtl");

                    // An inner-service build passes the values to writeStatics with every other
                    // field empty; otherwise they go to the shared StatsLogger.
                    if(BaseballUIUtils.isIsInnerService()) {
                        BaseballLibraryCallback.writeStatics("PRESS", actionTarget, actionTargetDetail, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
                    }
                    else {
                        StatsLogger.getInstance().log(
                                new StatsParamBuilder("PRESS")
                                        .act_target(actionTarget)
                                        .act_target_dtl(actionTargetDetail)
                        );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Page scripts call the bridge as window.Native, and the bridge gets the WebView so it can
        // call back into the page.
        this.mBinding.webView.addJavascriptInterface(mBridge, "Native");
        mBridge.setJavascriptInvoker(this.mBinding.webView);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // The WebView is destroyed after the base class teardown, which frees its native
        // resources.
        if(this.mBinding.webView != null) {
            this.mBinding.webView.destroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CLog.d("UtvGatewayPageWebviewActivity onNewIntent");
        // Push extras that reach the already open activity are handled here and do not reload the
        // page.
        parsePush(intent.getExtras());
    }

    @Override
    protected void onResume() {

        super.onResume();
        CLog.d("UtvGatewayPageWebviewActivity onResume");
        // Registers this activity as the current one on every resume, so the shared user
        // information always points at the visible screen.
        BaseballUserInformation.getInstance().setmCurrentActivity(this);
    }

    @Override
    protected void onPause() {

        super.onPause();
        CLog.d("UtvGatewayPageWebviewActivity onPause");
    }

    @Override
    public void onBackPressed() {
        CLog.d("onBackPressed");
        // Back first steps through the WebView's history and closes the activity only when that
        // history is empty.
        if(this.mBinding.webView.canGoBack()) {
            this.mBinding.webView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }

    private void parsePush(Bundle bundle) {
        CLog.d("parsePush");

        if (bundle == null) {
            CLog.d("no push intent");
            return;
        }

        String noti_type = bundle.getString("noti_type");

        // noti_type is compared case-insensitively, so "pa_compl" also matches; a missing or
        // unknown value is ignored.
        if("PA_COMPL".equalsIgnoreCase(noti_type)) {
            mBridge.invoke_ConfirmConnected();
        }
        else if("PA_CLEAR".equalsIgnoreCase(noti_type)) {
            mBridge.invoke_ConfirmDisconnected();
        }
    }
}
