/*
 * Shows a web page in a WebView under an optional title bar and close button, and lets the page
 * drive the activity through a JavaScript bridge exposed as "Interface". The two static builders
 * put the launch data into the intent extras: a title, close-button flag and URL, or the "oneid"
 * type and a URL. onCreate reads those extras, loads the URL, wires the bridge callbacks (reload
 * or close, set the oneid result, show a native popup) and configures the WebView. WebView timers
 * are resumed and paused with the activity lifecycle, and Back walks the page history before
 * leaving.
 */
package com.solrolio.baseballmainlib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.solrolio.baseballmainlib.R;
import com.solrolio.baseballmainlib.databinding.BbActivityNewWebviewBinding;
import com.solrolio.baseballmainlib.fragment.BBMainFragment;
import com.solrolio.baseballmainlib.manager.BaseballUserInformation;
import com.solrolio.baseballmainlib.util.BBMainUIUtil;
import com.solrolio.baseballmainlib.web.BBWebviewBridgeBase;
import com.solrolio.baseballmainlib.web.NewWebviewBridge;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BBPopupUtil;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseball_common.ui.BBActivity;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;
import com.fensatra.baseball_common.ui.CustomFontUtil;

public class NewWebviewActivity extends BBActivity {
    public static final int REQUEST_CODE = 10103;

    private NewWebviewBridge mBridge;
    private BbActivityNewWebviewBinding mBinding;
    /**
     * Stays null unless the extras carry a "type"; only the value "oneid" changes behaviour.
     */
    private String mType = null;

    public static Intent getLaunchIntent(Context context, String title, String useCloseBtn, String url) {
        Intent intent = new Intent(context, NewWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("useCloseBtn", useCloseBtn);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        return intent;
    }
    /**
     * No title is put in the extras, so onCreate hides the title bar for this launch.
     */
    public static Intent getOneidLaunchIntent(Context context, String url) {
        Intent intent = new Intent(context, NewWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "oneid");
        bundle.putString("url", url);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BBMainFragment.setWebviewIgnorePauseTimer();
        mBinding = DataBindingUtil.setContentView(this, R.layout.bb_activity_new_webview);

        if(PhoneConfigInfo.isPortableIptvDevice(this)) {
            BaseballUIUtils.setScreenOrientation(this, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            BaseballUIUtils.setScreenOrientation(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        String teamId = DataUtil.getInstance(this).getData( DataUtil.SharedKey.myteam.toString(), "" );
        BBMainUIUtil.setStatusBarColorWithTeam( this, teamId );

        mBinding.titleTextView.setNotoSansType( this, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD );

        Intent intent = getIntent();
        String url = null;
        Bundle bundle = intent.getExtras();
        if( bundle != null ) {
            mType = bundle.getString("type");
            // Sets a default RESULT_OK with an empty "oneIdUserInfo" first, so a oneid caller
            // still gets that key if the screen closes before the page reports anything;
            // onSetNative later replaces this result.
            if(mType != null && mType.equals("oneid")){
                // 기본 결과: 빈 사용자 정보
                Intent inputData = new Intent();
                inputData.putExtra("oneIdUserInfo", "");
                setResult(Activity.RESULT_OK, inputData);
            }

            String title = bundle.getString("title");
            // A missing or empty title hides the whole title area, and "useCloseBtn" is read only
            // when a title is shown.
            if(title != null && title.equals("") == false) {
                mBinding.titleArea.setVisibility(View.VISIBLE);
                setTitle(title);

                String useCloseBtn = bundle.getString("useCloseBtn");
                // Only the exact string "Y" shows the button; any other value hides it.
                if(useCloseBtn.equals("Y")) {
                    setCloseBtn(true);
                } else {
                    setCloseBtn(false);
                }
            }else {
                mBinding.titleArea.setVisibility(View.GONE);
            }

            // The same URL read here is what the page loads at start; reloads later come through
            // the bridge.
            url = bundle.getString("url");
            mBinding.webView.loadUrl( url, null );
        }

        mBinding.closeBtn.setOnClickListener(view ->
                finish()
        );

        mBridge = new NewWebviewBridge();
        mBridge.setActivity(this);
        mBridge.setJavascriptInvoker(mBinding.webView);
        mBridge.setBridgeJsonListener(new BBWebviewBridgeBase.JsonParseListener() {
            @Override
            public void onStopNative(final String type, final String data) {
                switch (type) {
                    case "newwebview":
                        String[] reloadParams = data.split("\\|");
                        if (reloadParams.length >= 1) {
                            final String reloadFlag = reloadParams[0];
                            String url = null;

                            if (reloadParams.length >= 2) {
                                url = reloadParams[1];
                            }

                            final String finalUrl = url;

                            // The view work is posted to the UI thread, so it runs there whatever
                            // thread delivers the bridge callback.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (reloadFlag.equals("true")) {
                                        if (finalUrl != null && finalUrl.length() > 0) {
                                            reload(finalUrl);
                                        } else {
                                            reload(null);
                                        }

                                    } else if (reloadFlag.equals("false")) {
                                        finish();

                                        if (finalUrl != null && finalUrl.length() > 0) {
                                            mBinding.webView.loadUrl( finalUrl, null );
                                        }

                                    }
                                }
                            });
                        }
                        break;
                }
            }

            @Override
            public void onSetNative(String key, String value) {
                // Only the "oneIdUserInfo" key is acted on; each call replaces the result, so the
                // last value sent before finishing is what the caller receives.
                if(key.equals("oneIdUserInfo")) {
                    Intent inputData = new Intent();
                    inputData.putExtra(key, value);
                    NewWebviewActivity.this.setResult(Activity.RESULT_OK, inputData);
                }

            }

            @Override
            public void onShowNative(final String type, String msg, String buttons) {
                String message = null;
                String button1 = null;
                String button2 = null;

                switch (type) {
                    case "popup":

                        // The text after the first pipe is the message, so "Notice|Saved" shows
                        // "Saved" and a plain "Saved" shows itself. A string of only pipes such as
                        // "|" splits to an empty array, and the method returns without a popup.
                        String[] messageParts = msg.split("\\|");

                        if (messageParts.length >= 2) {
                            message = messageParts[1];
                        } else if (messageParts.length == 1) {
                            message = messageParts[0];
                        } else {
                            return;
                        }

                        // One label gives a single-button popup, two labels give two buttons, and
                        // extra labels past the second are ignored.
                        String[] buttonLabels = buttons.split("\\|");

                        if (buttonLabels.length >= 2) {
                            button1 = buttonLabels[0];
                            button2 = buttonLabels[1];
                        } else if (buttonLabels.length == 1) {
                            button1 = buttonLabels[0];
                        } else {
                            return;
                        }

                        BBPopupUtil.showPopupDialog(NewWebviewActivity.this, "bridgePopup",
                                message, null, button1, button2, new BaseballCommonDialog.BaseballCommonDialogListener() {
                                    @Override
                                    public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean checked) {
                                        // The page learns which button was tapped through the
                                        // "popupresult" callback: 0 for the first button, 1 for
                                        // the second.
                                        switch (type) {
                                            case BB_POPUP_BUTTON_TYPE_1:
                                                mBridge.invoke_cbfunction("popupresult", ""+0);

                                                break;
                                            case BB_POPUP_BUTTON_TYPE_2:
                                                mBridge.invoke_cbfunction("popupresult", ""+1);
                                                break;
                                        }
                                    }
                                });
                        break;
                }
            }
        });

        // webview settings
        mBinding.webView.addJavascriptInterface(mBridge, "Interface");
        mBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                CLog.d("onReceivedLoadError : " + req.getUrl());
                // Failed sub-resources such as images or scripts are only logged; the toast is
                // shown just for main-frame failures.
                if (!req.isForMainFrame()) {
                    return;
                }
                String message = "";
                // The toast text depends on connectivity, with a disconnected message when there
                // is no connection and a generic network error otherwise.
                if (BPUtils.checkInternetConnection(getBaseContext()) == false) {
                    message = getBaseContext().getResources().getString(R.string.popup_message_network_disconnect);
                } else {
                    message = getBaseContext().getResources().getString(R.string.popup_message_network_error);
                }
                Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
        mBinding.webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = mBinding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP content instead of blocking all of it.
        if (Build.VERSION.SDK_INT >= 21) {   //over api 21
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);  //Mixed Contents mode
        }
        // for font-size property in css
        if (Build.VERSION.SDK_INT > 14) {  //for build version above 14
            // A fixed 100% text zoom keeps CSS font sizes from being scaled by the system font
            // setting.
            webSettings.setTextZoom(100);   //font scale set to 100%
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Destroying the WebView releases its resources once the activity is gone.
        if (mBinding.webView != null)
            mBinding.webView.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CLog.d("#TIMERCHECK NewWebviewActivity onResume");
        // resumeTimers and pauseTimers act on every WebView in the process, not just this one, so
        // the calls here and in onPause pair up across the lifecycle.
        mBinding.webView.resumeTimers();
        // Registers this screen as the current activity in the shared user information singleton
        // each time it returns to the foreground.
        BaseballUserInformation.getInstance().setmCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CLog.d("#TIMERCHECK NewWebviewActivity onPause");
        mBinding.webView.pauseTimers();
    }

    /**
     * A null argument reloads whatever page is showing, and any other value loads that URL
     * instead.
     */
    public void reload(String n_url) {
        if (n_url == null) {
            mBinding.webView.reload();
        } else {
            mBinding.webView.loadUrl(n_url, null);
        }
    }

    public void setTitle(String title) {
        // A null title clears the text rather than leaving an earlier title on screen.
        if (title == null) {
            mBinding.titleTextView.setText("");
        } else {
            mBinding.titleTextView.setText(title);
        }
    }

    public void setCloseBtn(boolean isVisible) {
        if (isVisible) {
            mBinding.closeBtn.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike GONE, so the title bar
            // layout stays the same whether or not the button is shown.
            mBinding.closeBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        CLog.d("onBackPressed");
        // Back first steps through the page's own history, and the activity closes only when there
        // is nothing left to go back to.
        if (mBinding.webView.canGoBack() == true) {
            mBinding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
