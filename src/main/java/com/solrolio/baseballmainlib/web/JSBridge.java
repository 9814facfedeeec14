/*
 * Acts as the JavaScript interface for the main web UI, relaying calls from page script to native
 * code and sending native events back to the page as script calls. Most incoming calls go to the
 * bridge listener and storage helpers inherited from BBWebviewBridgeBase. Calls that touch the
 * keyboard, history or intro screen are posted onto the WebView's thread or the UI thread. One
 * shared instance serves all callers, and setFragment must supply the fragment and WebView first;
 * until then, calls that need the WebView do nothing. parseWebuiJson maps each JSON command name
 * to a typed model and hands it to the listener.
 */
package com.solrolio.baseballmainlib.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import com.solrolio.baseballmainlib.fragment.BBMainFragment;
import com.solrolio.baseballmainlib.manager.BridgeActor;
import com.solrolio.baseballmainlib.util.BBMainUIUtil;
import com.solrolio.baseballmainlib.util.JavascriptInvoker;
import com.google.gson.Gson;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseball_common.function.bridgemodel.BBModelAnalyticsFirebase;
import com.fensatra.baseball_common.function.bridgemodel.BBModelAppShare;
import com.fensatra.baseball_common.function.bridgemodel.BBModelHmsStatusLog;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNativePlayer;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNewWebview;
import com.fensatra.baseball_common.function.bridgemodel.BBModelOneidWebview;
import com.fensatra.baseball_common.function.bridgemodel.BBModelPlayerWebview;
import com.fensatra.baseball_common.function.bridgemodel.BBModelShare;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;

import org.json.JSONObject;

public class JSBridge extends BBWebviewBridgeBase {
	
    /**
     * Set only by setFragment, and every method that uses it checks it for null, so keyboard, back
     * and history requests are dropped until that call.
     */
    private WebView mWebview;
    private Fragment fragment;
    /**
     * Time of the last accepted touch in elapsedRealtime milliseconds, read and updated only by
     * preventMultipleTouch; starting at 0 lets the first call through once the device has been up
     * for over a second.
     */
    private long mLastClickTime = 0;
    BridgeActor mActor;

	/**
	 * Created eagerly at class load, and the private constructor makes it the only instance, so
	 * fragment, WebView and actor are shared state that each setFragment call replaces.
	 */
	private static JSBridge INSTANCE = new JSBridge();

	private JSBridge() {

	}

	public static JSBridge getInstance() {
		return INSTANCE;
	}

	@Override
	public void setJavascriptInvoker(JavascriptInvoker invoker) {
		super.setJavascriptInvoker(invoker);
	}

	/**
	 * Binds the bridge to the fragment and WebView it serves and builds a new BridgeActor from the
	 * activity held at that moment; a later change of activity does not rebuild the actor.
	 */
	public void setFragment( Fragment fragment, WebView webView){
        this.fragment = fragment;
        this.mWebview = webView;
        mActor = new BridgeActor(mActivity);
	}

	public BridgeActor getBridgeActor(){
	    return mActor;
	}


    public ArrayList<String> savedSendToWebDatas;



    /**** [s] webview 영역 ****/

    /**
     * 하단 nativeplayer영역을 눌러서 나타난 플레이어를 zapping 처리하기위해 사용한다.
     * webui에서 호출되어지는 메소드로 zapping을 하기 위한 각종 정보가 담겨있다.
     * @param json
     */
    @JavascriptInterface
    public void zapMedia(String json) {
        CLog.d("zapMedia : " + json);
        // The JSON is passed unparsed to the player layer together with the current activity.
        PlayerInterface.zappingPlayer( mActivity, json );
    }

    @JavascriptInterface
    @Override
    public void setNative(String key, String value) {
        // Base handling runs first, then the listener is notified, and setNativePrefInfo runs
        // last, after both.
        super.setNative(key, value);
        mBridgeListener.onSetNative(key, value);

        super.setNativePrefInfo(mActivity);
    }

    @JavascriptInterface
    public String getNative(String col) {
        return super.getInfo(mActivity, col);
    }

    @JavascriptInterface
    public String getNative(String col, String defVal) {
        return super.getInfo(mActivity, col, defVal);
    }

    /**
     * getNativeEnc
     * @param col
     * @return
     */
    @JavascriptInterface
    public String getNativeEnc(String col) {
        return super.getInfoEnc(mActivity, col);
    }

    /**
     * getNativeEnc
     * @param col
     * @param defVal
     * @return
     */
    @JavascriptInterface
    public String getNativeEnc(String col, String defVal) {
        return super.getInfoEnc(mActivity, col, defVal);
    }

    @JavascriptInterface
    public void stopNative(String key, String value) {
        CLog.d("stopNative : " + key);
        mBridgeListener.onStopNative(key, value);
    }

    @JavascriptInterface
    public void showNative(String key, String value, String extra) {
        mBridgeListener.onShowNative(key, value, extra);
    }

    /**
     * Hides the soft keyboard ("keyboard") or the intro screen ("intro").
     * @param target
     */
    @JavascriptInterface
    public void hide(String target) {
        CLog.d("hide : " + target);

        // A null target is ignored, and any value other than the two names also has no effect.
        if(target == null) {
            return;
        }

        if(target.equals("keyboard")) {
            if(mWebview!=null) {
                // Hiding needs the WebView's window token, so without a WebView the request is
                // dropped.
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mWebview.getWindowToken(), 0);
            }
        } else if(target.equals("intro")) {
            // JavaScript interface calls arrive on a background thread, so the intro is removed on
            // the UI thread.
            mActivity.runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    // The instanceof test also rules out null; any other fragment type leaves the
                    // intro in place.
                    if (fragment!=null && fragment instanceof BBMainFragment) {
                        ((BBMainFragment) fragment).removeIntro();
                        ((BBMainFragment) fragment).showIntroLoading(false);
                    }
                }
            } );

        }

    }

    @JavascriptInterface
    public void show(String target) {
        CLog.d("show : " + target);
        if("keyboard".equals(target) && mWebview!=null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Posted to the WebView's thread because interface calls do not run on the UI thread.
            mWebview.post( ()-> imm.showSoftInput(mWebview, 0) );
        }
    }

    /**
     * Reports to the web asynchronously whether the webview can go back.
     * @return
     */
    @JavascriptInterface
    public boolean hasGoBackPage() {
        CLog.d("hasGoBackPage");
        if( mWebview!=null ) {
            // canGoBack is read on the WebView's thread, so the answer cannot be returned
            // directly. It goes back to the page through onHasGoBackPage, and the method itself
            // always returns true.
            mWebview.post( ()->{
                boolean canBack = mWebview.canGoBack();
                CLog.d("hasGoBackPage in ui thread. can go back : " + canBack);
                super.invokeJavaScript("onHasGoBackPage", canBack);

                BBMainUIUtil.setStatusBarColorWithTeam( mActivity, DataUtil.getInstance( mActivity ).getData( "myteam", "" ) );
            } );
        }
        return true;
    }

    @JavascriptInterface
    public void goBackPage() {
        CLog.d("goBackPage");
        if( mWebview!=null ) {
            mWebview.post( ()->{
                // Checked again inside the runnable because the history can change between posting
                // and running; when there is no earlier page nothing happens, not even the colour
                // change.
                if( mWebview!=null && mWebview.canGoBack() ) {
                    mWebview.goBack();

                    // [s] 상태바 색상값 변경
                    String team = DataUtil.getInstance( mActivity ).getData( DataUtil.SharedKey.myteam.toString(), "" );
                    // An empty stored team becomes "default" before the status bar colour is
                    // chosen.
                    if( team.equals( "" ) ) {
                        team = "default";
                    }

                    BBMainUIUtil.setStatusBarColorWithTeam( mActivity, team );
                    // [e] 상태바 색상값 변경
                }
            } );
        }
    }

    /**
     * Opens the given url in an external browser.
     * @param tag
     * @param openUrl : open browser url
     */
    @JavascriptInterface
    public void startWebBrowser(String tag, String openUrl) {
        CLog.d("startWebBrowser : " + tag + " / " + openUrl);

        // If either value fails BaseballUtils.isNull, nothing is opened; the tag is only used for
        // logging.
        if(BaseballUtils.isNull(tag) || BaseballUtils.isNull(openUrl)) {
            CLog.e("param is null");
            return;
        }

        if(!openUrl.startsWith("http://") && !openUrl.startsWith("https://")) {
            openUrl = "http://" + openUrl;
        }
        Uri uri = Uri.parse(openUrl);
        Intent webLink = new Intent(Intent.ACTION_VIEW, uri);
        webLink.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        mActivity.startActivity(webLink);
    }

    /**
     * Forwards only the pause and resume event names to the page's activityState function; null
     * and every other state are ignored.
     */
    public void invoke_ActivityState(String state) {
        if(state == null) {
            return;
        }

        CLog.d("invoke_ActivityState : " + state);
        if(state.equals(JSEventType.ON_PAUSE_EVENT)) {
            super.invokeJavaScript(JSEventType.METHOD_ACTIVITY_STATE, state);
        } else if(state.equals(JSEventType.ON_RESUME_EVENT)) {
            super.invokeJavaScript(JSEventType.METHOD_ACTIVITY_STATE, state);
        }
    }

	public void onMediaVolumeChanged(String mediaName, boolean isMute) {
        CLog.d("onMediaVolumeChanged : " + mediaName + " / isMute : " + isMute);
        // The page gets 0 when muted and 1 otherwise; for example, isMute true sends (mediaName,
        // 0).
        super.invokeJavaScript("onMediaVolumeChanged", mediaName, isMute?0:1);
    }
    
    public void allowPopupPlayAndResume() {
        PlayerInterface.showPopupPlayer(mActivity, false);
    }
    
    /**
     * Returns true and records the time when at least 1000 ms have passed since the last accepted
     * call; otherwise it returns false without updating. For example, after a call accepted at
     * 5000, a call at 5600 is refused and one at 6000 passes.
     */
    protected boolean preventMultipleTouch() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    @JavascriptInterface
    public void clearNavHistory() {
        CLog.d("clearNavHistory");

        if( mWebview!=null ) {
            // History is cleared on the WebView's own thread rather than the JavaScript thread
            // this call arrives on.
            mWebview.post( new Runnable() {
                public void run() {
                    mWebview.clearHistory();
                }
            } );
        }
    }

    @JavascriptInterface
    @Override
    public String baseball_bridge_web(String data) {
        CLog.d("JSBridge baseball_bridge_web");
        return super.baseball_bridge_web(data);
    }


    /**
     * Builds a Gson model from dataObj for the command and hands it to the listener; object is the
     * whole message. Only the visibility query returns something ("Y" or "N"); every other
     * command, known or not, returns the empty string.
     */
    @Override
    protected String parseWebuiJson(JSONObject object, String cmd, JSONObject dataObj, JsonParseListener listener) {
        CLog.d(getClass().getSimpleName() + " parseWebuiJson : " + cmd + "");

        Gson gson = new Gson();
        String ret = "";

        switch (cmd) {
            case "playerwebview": // web 영역에서 필요한 데이터 process
                listener.onPlayerWebview(gson.fromJson(dataObj.toString(), BBModelPlayerWebview.class));
                break;
            case "main_to_player_bridge": // player bridge back to player
                // Forwards the whole message, not just its data part.
                listener.onMainToPlayerBridge(object.toString());
                break;
            case "playerwebview_isvisible":    // playerwebview visible인지 조회
                ret = listener.onPlayerWebviewIsVisible() ? "Y" : "N";
                break;
            case "share":
                listener.onShare(gson.fromJson(dataObj.toString(), BBModelShare.class));
                break;
            case "app_share":
                listener.onAppShare(gson.fromJson(dataObj.toString(), BBModelAppShare.class));
                break;
            case "oneidwebview":
                listener.onOneidWebview(gson.fromJson(dataObj.toString(), BBModelOneidWebview.class));
                break;
            case JSEventType.NEW_WEBVIEW:
                // The raw data object goes along with the model, so fields the model does not map
                // stay available.
                listener.onNewWebview(gson.fromJson(dataObj.toString(), BBModelNewWebview.class), dataObj);
                break;
                
            case "nativeplayer":
                BBModelNativePlayer bbModelNativePlayer = gson.fromJson(dataObj.toString(), BBModelNativePlayer.class);
                // The full original message is kept on the model as raw JSON alongside the parsed
                // fields.
                bbModelNativePlayer.setJsonRaw( object.toString() );
                listener.onNativePlayer(bbModelNativePlayer);
                break;

            case "analytics_firebase":
                listener.onAnalyticsFirebase(gson.fromJson(dataObj.toString(), BBModelAnalyticsFirebase.class));
                break;

            case "hms_statuslog":
                listener.onHmsStatusLog(gson.fromJson(dataObj.toString(), BBModelHmsStatusLog.class));
                break;

            default:
                // Unknown commands are only logged, and the result stays empty.
                CLog.e("JSBridge baseball_bridge_web unkown cmd : " + cmd);
                break;
        }

        return ret;
    }
}
/**** [e] webview 영역 ****/
