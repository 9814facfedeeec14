/*
 * Shows a pitch-tracking web page for the current game inside a WebView, keeping a placeholder
 * image visible until a real page finishes loading. initLayout inflates the layout, enables
 * JavaScript and DOM storage on the WebView, and forwards taps on the control area to a
 * PTSControllerListener. loadingPitch looks up the game key in the schedule data by service id,
 * then builds the page URL from user, season, game and device-type parameters. hideWebView stops
 * and hides the WebView, and destroyWebview releases it and leaves the field null.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;

import cudo.co.kr.baseballkey.baseballKey;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPPTSWebView;

public class BPPTSController extends BPBaseControllerView {

    private final String TAG = getClass().getSimpleName();

    private BPPTSWebView PTSWebView;
    /**
     * Set only through the four-argument constructor. The other constructors leave it null, so
     * taps on the control area are ignored.
     */
    private PTSControllerListener ptsControllerListener;
    private LinearLayout controlArea;
    /**
     * Placeholder that stays visible until UIWebViewClient sees a finished page other than
     * about:blank.
     */
    private ImageView defaultImg;
    private Context context;

    public BPPTSController(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public BPPTSController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public BPPTSController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
    }

    public BPPTSController(Context context, PTSControllerListener ptsControllerListener) {
        super(context);
        this.context = context;
        this.ptsControllerListener = ptsControllerListener;
        initLayout();
    }

    private void initLayout() {

        View v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bp_controller_pitch, this, false);
        addView(v);

        controlArea = v.findViewById(R.id.pts_controller_area);
        controlArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ptsControllerListener != null){
                    ptsControllerListener.onSelecteView();
                }
            }
        });

        defaultImg = v.findViewById(R.id.pts_default_img);

        // On portable IPTV devices the placeholder is aligned to the start, and the WebView gets a
        // black background below.
        if (PhoneConfigInfo.isPortableIptvDevice(getContext())) {
            defaultImg.setScaleType(ImageView.ScaleType.FIT_START);
        }
        defaultImg.setVisibility(View.VISIBLE);

        PTSWebView = v.findViewById(R.id.pts_webview);

        if (PhoneConfigInfo.isPortableIptvDevice(getContext())) {
            PTSWebView.setBackgroundColor(Color.BLACK);
        }

        WebSettings mWebSettings = PTSWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);

        // A custom client is needed so that onPageFinished can hide the placeholder.
        PTSWebView.setWebViewClient(new UIWebViewClient());

    }

    /**
     * The null check lets this run after destroyWebview. The placeholder's visibility is left as
     * it is.
     */
    public void hideWebView() {
        if (null == PTSWebView) {
            return;
        }
        PTSWebView.stopLoading();
        PTSWebView.setVisibility(View.INVISIBLE);
        PTSWebView.invalidate();
    }

    public void loadingPitch(String serviceId) {
        // The views are shown before the lookups, so after an early return below the placeholder
        // stays visible and nothing loads.
        defaultImg.setVisibility(View.VISIBLE);
        PTSWebView.setVisibility(View.VISIBLE);
        PTSWebView.setAlpha(1);

        String url ;

        // A missing schedule entry or an empty game key for the service id means no URL can be
        // built, so the method returns without loading.
        BBS2iScheduleData.BBScheduleInfo scheduleInfo = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(serviceId);
        if (null == scheduleInfo) {
            CLog.d("error : Not GameInfo");
            return;
        }

        String gmKey = scheduleInfo.getGameKey();
        if (BaseballUtils.isNull(gmKey)) {
            CLog.d("error : Not Found Game");
            return;
        }
        baseballKey baseBallKey = new baseballKey();
        String pts_url = baseBallKey.getMainUrl(0);
        // When roaming, and a fresh key object still gives the same main URL for index 0, the main
        // URL for index 3 is used instead.
        if (BaseballPlayerSetting.getInstance().isRoaming()) {    //로밍지역 체크
            baseBallKey = new baseballKey();
            if (pts_url.equals(baseBallKey.getMainUrl(0))) {
                baseBallKey = new baseballKey();
                pts_url = baseBallKey.getMainUrl(0 + 3);
            }
        }

        baseBallKey = new baseballKey();
        // Appends the page path to whichever main URL was chosen above.
        url = pts_url + baseBallKey.getUrl_pts(1);

        String baseUrl = url + "?";
        StringBuilder queryParam = new StringBuilder();

        queryParam.append(baseUrl);
        // The nickname is percent-encoded, so "a b" becomes "a%20b". Season and game key are
        // appended as they are.
        queryParam.append("saId=").append(Uri.encode(BPUserInformation.getInstance().getNickname())).append("&");
        queryParam.append("season=").append(BPUserInformation.getInstance().getSeason()).append("&");
        queryParam.append("gmkey=").append(gmKey);
        // IPTV takes priority over dual: a device that is both gets only appsort=iptv, and a
        // device that is neither gets no appsort parameter.
        if (PhoneConfigInfo.isPortableIptvDevice(getContext())) {
            queryParam.append("&appsort=iptv");
        } else if (DualManager.getInstance().isDualDevice()) {
            queryParam.append("&appsort=4x");
        }

        String ptsurl = queryParam.toString();
        CLog.d("url : " + ptsurl);
        PTSWebView.loadUrl(ptsurl);

    }

    /**
     * Frees the WebView and clears the field, after which hideWebView returns early. A second call
     * does nothing.
     */
    public void destroyWebview(){
        if( PTSWebView != null) {
            PTSWebView.destroy();
            PTSWebView = null;
        }
    }

    /**
     * Swaps the placeholder drawable for dual devices without changing its visibility.
     */
    public void setDefaultImageDual() {
        defaultImg.setImageResource(R.drawable.bb_img_pts_default_4x);
    }

    public interface PTSControllerListener {
        public void onSelecteView();
    }

    private class UIWebViewClient extends WebViewClient {
        public UIWebViewClient() {
            super();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CLog.d("UIClient onPageLoadStopped : url[ " + url  +" ]");
            // about:blank does not count as a loaded page, so the placeholder stays until a real
            // page finishes. Once hidden, it is shown again only by loadingPitch.
            if ((defaultImg.getVisibility() == View.VISIBLE) && !url.equals("about:blank")) {
                defaultImg.setVisibility(View.GONE);
            }
        }
    }
}
