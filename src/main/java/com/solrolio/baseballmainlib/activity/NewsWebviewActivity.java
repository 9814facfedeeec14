/*
 * Shows a web page in a WebView, opened through the extras that getLaunchIntent packs, with an
 * optional header holding a title, a home button and a share button. onCreate reads those extras,
 * starts loading the URL, keeps the "type" field of the body JSON, then sets up the WebView and
 * registers a JavaScript bridge under the name "Interface". Through that bridge the page can open
 * a nested instance of this screen, close this screen, share, go back and write action logs. A
 * nested screen closed by its home button returns a "withHomeButton" extra, which the parent
 * passes to its own page through the bridge. The header share button and the bridge share request
 * both use preventShare, so only one share sheet can be open at a time.
 */
package com.solrolio.baseballmainlib.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.solrolio.baseballmainlib.BaseballLibraryCallback;
import com.solrolio.baseballmainlib.R;
import com.solrolio.baseballmainlib.databinding.BbActivityNewsWebviewBinding;
import com.solrolio.baseballmainlib.fragment.BBMainFragment;
import com.solrolio.baseballmainlib.manager.BaseballUserInformation;
import com.solrolio.baseballmainlib.util.BBMainUIUtil;
import com.solrolio.baseballmainlib.web.BBNewsWebviewBridge;
import com.solrolio.baseballmainlib.web.BBWebviewBridgeBase;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.analytics.StatsLogger;
import com.fensatra.baseball_common.analytics.StatsParamBuilder;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNewWebview;
import com.fensatra.baseball_common.function.bridgemodel.BBModelShare;
import com.fensatra.baseball_common.service.HMSManager;
import com.fensatra.baseball_common.ui.BBActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsWebviewActivity extends BBActivity implements View.OnClickListener {

    /**
     * Extra keys for the intent; the URL, header flag and titles travel in a Bundle, while the
     * body JSON is put straight on the intent.
     */
    private static final String PARAM_URL               = "PARAM_URL";
    private static final String PARAM_ENABLE_HEADER     = "PARAM_ENABLE_HEADER";
    private static final String PARAM_HEADER_TITLE      = "PARAM_HEADER_TITLE";      // 헤더 타이틀 (optional)
    private static final String PARAM_SHARE_TITLE       = "PARAM_SHARE_TITLE";       // 공유 타이틀 (optional)
    private static final String PARAM_BODY_JSON         = "PARAM_BODY_JSON";

    private BbActivityNewsWebviewBinding mBinding;
    private BBNewsWebviewBridge bridge;
    private String mShareTitle;
    private String mBodyJson;
    /**
     * Set to true just before a share sheet opens, and back to false by the sheet's result
     * callback or on any failure path, so repeated share requests are ignored while a sheet is
     * open.
     */
    private boolean preventShare = false;
    /**
     * Holds the "type" field of the body JSON, or stays null if the body can't be parsed or has no
     * such field; it controls back-key handling and which close requests from the page finish this
     * screen.
     */
    private String type;

    /**
     * The body is passed on unchecked; it should be a JSON string with a "type" field, or the
     * launched screen runs with a null type.
     */
    public static Intent getLaunchIntent(Context context, String url, boolean enable_header, String header_title, String share_title, String body){
        Intent intent = new Intent(context, NewsWebviewActivity.class);

        Bundle param = new Bundle();
        param.putString(PARAM_URL, url);
        param.putBoolean(PARAM_ENABLE_HEADER, enable_header);
        param.putString(PARAM_HEADER_TITLE, header_title);
        param.putString(PARAM_SHARE_TITLE, share_title);

        // putExtras merges the bundle into the same extras map as the body string, so getExtras in
        // onCreate sees all five keys together.
        intent.putExtra(PARAM_BODY_JSON, body);
        intent.putExtras(param);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BBMainUIUtil.setStatusBarColor(this, Color.WHITE);

        //웹뷰는 복귀시 timer pause 로직에 영향을 주지 않도록 한다.
        BBMainFragment.setWebviewIgnorePauseTimer();

        // The binding has to exist before any of the view references below.
        mBinding = DataBindingUtil.setContentView(this, R.layout.bb_activity_news_webview);

        // Portable IPTV devices are locked to sensor landscape; all other devices are locked to
        // portrait.
        if(PhoneConfigInfo.isPortableIptvDevice(this))
            BaseballUIUtils.setScreenOrientation(this, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            BaseballUIUtils.setScreenOrientation(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Bundle extra = getIntent().getExtras();
        // Without extras nothing is loaded and the header keeps its layout default, but the web
        // clients, settings, buttons and bridge are still set up.
        if (extra != null) {
            boolean enable_header = extra.getBoolean(PARAM_ENABLE_HEADER, false);

            String title = extra.getString(PARAM_HEADER_TITLE);
            mShareTitle = extra.getString(PARAM_SHARE_TITLE);
            mBodyJson = extra.getString(PARAM_BODY_JSON);

            // When the header is on, the home and share buttons are shown explicitly; when it is
            // off, the whole title area is hidden.
            if (enable_header) {
                mBinding.titleArea.setVisibility(View.VISIBLE);
                setTitle(title);
                mBinding.homeBtn.setVisibility(View.VISIBLE);
                mBinding.shareBtn.setVisibility(View.VISIBLE);
            } else {
                mBinding.titleArea.setVisibility(View.GONE);
            }

            String url = extra.getString(PARAM_URL);
            try {
                // A parse error is only printed, so type stays null; back then uses web history,
                // and no "N" close request can match this screen.
                JSONObject json = new JSONObject(mBodyJson);
                type = json.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!BPStringUtils.isEmpty(url)) {
                mBinding.webView.loadUrl(url, null);
            } else {
                CLog.e("NewsWebviewActivity url is null");
            }
        }

        mBinding.webView.setWebChromeClient(new WebChromeClient());
        // Load errors are only logged, and whatever the WebView shows for the failed request stays
        // on screen.
        mBinding.webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                String url = request.getUrl().toString();
                CLog.d("onReceivedLoadError : " + url);
            }
        });

        WebSettings settings = mBinding.webView.getSettings();
        // The page needs JavaScript to call the bridge registered in initBridge; DOM storage is
        // turned on for the page's own scripts.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking all of them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT > 14) {
            // Fixing the text zoom at 100 keeps the system font size from scaling the page.
            settings.setTextZoom(100);
        }

        setButtonClickListener();
        initBridge();
    }

    /**
     * The bridge gets this activity and the WebView so it can call back into page JavaScript; the
     * listener turns each page request into an action on this screen.
     */
    private void initBridge() {
        bridge = new BBNewsWebviewBridge();
        bridge.setActivity(this);
        bridge.setJavascriptInvoker(mBinding.webView);
        bridge.setBridgeJsonListener(new BBWebviewBridgeBase.JsonParseListener() {
            @Override
            public void onNewWebview(BBModelNewWebview model, JSONObject payload) {

                // Enable "Y" with the one matching type opens a nested screen: the header shows
                // only for a non-null "Y" in any case, and the whole payload becomes the child's
                // body, so the child's type comes from the payload. Enable "N" finishes this
                // screen only when the request's type equals this screen's type. For example, a
                // screen opened with type "subwebview" closes on "N" plus "subwebview" and ignores
                // "N" with any other type.
                if(model.getEnable().equals("Y")) {
                    if(model.getType().equals("kakaonews")) {
                        String new_webview_url = model.getUrl();
                        boolean newWebviewEnableHeader = model.getEnable_header() != null && model.getEnable_header().equalsIgnoreCase("Y");
                        String newWebviewHeaderTitle = model.getHeader_title();
                        String newWebviewShareTitle = model.getShare_title();
                        Intent newswebviewIntent = NewsWebviewActivity.getLaunchIntent(getApplicationContext(), new_webview_url,
                                newWebviewEnableHeader, newWebviewHeaderTitle, newWebviewShareTitle, payload.toString());
                        newswebviewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        // Request code 10103 is the one checked in onActivityResult.
                        startActivityForResult(newswebviewIntent, 10103);
                    }
                }
                else if(model.getEnable().equals("N")) {
                    if(type != null && model.getType().equals(type)) {
                        NewsWebviewActivity.this.finish();
                    }
                }
            }

            @Override
            public void onShare(BBModelShare model) {
                if (preventShare) {
                    CLog.d("preventShare is true");
                    return;
                }

                preventShare = true;

                // The flag is cleared in the result callback whatever isShared reports, so a
                // cancelled share also frees the next request.
                BPUtils.shareSheet(NewsWebviewActivity.this, "", model.get_title(), model.get_data(), model.getSt(), model.getSd(), model.getSi(), new BPUtils.ShareResultInterface() {
                    @Override
                    public void onResult(boolean isShared) {
                        preventShare = false;
                    }
                });
            }

            @Override
            public void onBackEvent() {
                NewsWebviewActivity.this.finish();
            }

            @Override
            public void onWriteActionLog(String act_path, String act_target, String act_target_dtl, String view_curr, String view_curr_dtl,
                                         String view_curr_conts, String act_dtl1, String act_dtl2, String act_dtl3, String act_dtl4,
                                         String act_dtl5, String r1, String r2, String r3, String r4, String r5){

                // Every log event goes to HMSManager with act_path and r1 to r3 first, then to
                // exactly one of the two logging paths below.
                HMSManager.getInstance().send_actionLogs(NewsWebviewActivity.this, act_path, r1, r2, r3);

                if (BaseballUIUtils.isIsInnerService()) {
                    String re1 = r1;
                    // In inner-service mode r1 gets a "V" prefix unless it already has one, e.g.
                    // "123" becomes "V123" and "V123" stays the same; the StatsLogger path gets r1
                    // unchanged.
                    if (!re1.startsWith("V")) {
                        re1 = "V" + re1;
                    }

                    BaseballLibraryCallback.writeStatics(act_path, act_target, act_target_dtl, view_curr, view_curr_dtl, view_curr_conts, act_dtl1, act_dtl2, act_dtl3, act_dtl4, act_dtl5,
                            re1, r2, r3, r4, r5);
                } else
                    StatsLogger.getInstance().log(new StatsParamBuilder(act_path).act_target(act_target).act_target_dtl(act_target_dtl)
                            .view_curr(view_curr).view_curr_dtl(view_curr_dtl).view_curr_conts(view_curr_conts)
                            .act_dtl1(act_dtl1).act_dtl2(act_dtl2).act_dtl3(act_dtl3).act_dtl4(act_dtl4).act_dtl5(act_dtl5).r1(r1).r2(r2).r3(r3).r4(r4).r5(r5));
            }
        });

        // "Interface" is the global name the page's JavaScript uses to reach the bridge.
        mBinding.webView.addJavascriptInterface(bridge, "Interface");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the nested screen started from this one is handled, and the result code is not
        // checked; a returned withHomeButton flag is passed to this screen's page, while a plain
        // back from the child does nothing here.
        if(requestCode == 10103){
            if(data!=null && data.getBooleanExtra("withHomeButton", false))
                bridge.invoke_onNewsHomeButton();
        }
    }

    private void setButtonClickListener() {
        mBinding.backBtn.setOnClickListener(this);
        mBinding.homeBtn.setOnClickListener(this);
        mBinding.shareBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backBtn) {
            finish();
        } else if (id == R.id.homeBtn) {
            finishWithHomeButton();
        } else if (id == R.id.shareBtn) {
            if (preventShare) {
                CLog.d("preventShare is true");
                return;
            }

            preventShare = true;
            try {
                // getUrl is null when no page has loaded; the user sees a share-failure toast and
                // the flag is released.
                String shareUrl = mBinding.webView.getUrl();
                if (shareUrl == null) {
                    Toast.makeText(NewsWebviewActivity.this, com.fensatra.baseball_common.R.string.bb_popup_message_share_fail, Toast.LENGTH_SHORT).show();
                    preventShare = false;
                    return;
                }
                // The current URL is URL-encoded as UTF-8 before it goes into the JSON "url"
                // field.
                shareUrl = URLEncoder.encode(shareUrl, "UTF-8");

                String shareTitle = "";
                String title = mShareTitle;
                // A non-empty share title becomes the title plus a newline and a fixed tagline;
                // otherwise mShareTitle is used as it is, which may be empty or null.
                if (!BPStringUtils.isEmpty(title)) {
                    shareTitle = String.format("%s\n%s", title, "U+\ud504\ub85c\uc57c\uad6c\uc5d0\uc11c \ubcf4\uae30!");
                } else {
                    shareTitle = mShareTitle;
                }
                String shareContent = "U+\ud504\ub85c\uc57c\uad6c\uc5d0\uc11c \ubcf4\uae30!";
                title = mShareTitle;

                // The body JSON is parsed again as the base for the share data, and "url" is added
                // or replaced; if parsing fails, the JSONException handler releases the flag
                // without a toast.
                JSONObject shareJsonData = new JSONObject(mBodyJson);
                shareJsonData.put("url", shareUrl);

                BPUtils.shareSheet(NewsWebviewActivity.this, "newwebview", shareTitle, shareJsonData.toString(), title, shareContent, "", new BPUtils.ShareResultInterface() {
                    @Override
                    public void onResult(boolean isShared) {
                        preventShare = false;
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();

                CLog.e("NewsWebviewActivity share fail : " + e);
                Toast.makeText(NewsWebviewActivity.this, com.fensatra.baseball_common.R.string.bb_popup_message_share_fail, Toast.LENGTH_SHORT).show();
                preventShare = false;
            } catch (JSONException e) {
                e.printStackTrace();
                preventShare = false;
            }
        }
    }

    /**
     * Returns withHomeButton true under result code 10103, which the parent's onActivityResult
     * reads; the parent itself is not finished by this.
     */
    private void finishWithHomeButton(){

        Intent intent = new Intent();
        intent.putExtra("withHomeButton", true);
        setResult(10103, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView after the activity is destroyed releases its page and resources.
        if (mBinding.webView != null) mBinding.webView.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        CLog.d("NewsWebviewActivity onResume");

        // Registered on every resume, so the shared user-information holder points to whichever
        // screen is currently in front.
        BaseballUserInformation.getInstance().setmCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        CLog.d("NewsWebviewActivity onPause");
    }

    /**
     * A null title is shown as empty text.
     */
    public void setTitle(String title) {
        if (title == null) {
            mBinding.titleTextView.setText("");
        } else {
            mBinding.titleTextView.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        CLog.d("onBackPressed");

        // For "subwebview" screens the back key is handed to the page as an "onback" callback and
        // neither navigates nor closes; the page can close the screen through its back event or an
        // "N" request. Other screens step back through web history first and finish only when
        // there is none left.
        if(type!=null && type.equals("subwebview")) {
            bridge.invoke_cbfunction("onback");
        }
        else {
            if (mBinding.webView.canGoBack()) {
                mBinding.webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }
}
