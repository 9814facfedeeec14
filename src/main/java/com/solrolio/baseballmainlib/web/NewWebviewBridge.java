/*
 * Exposes a smaller JavaScript interface for an extra webview: setNative, stopNative and
 * showNative go to the inherited bridge listener, and getNative reads stored values through the
 * base class using this class's own mActivity field.
 */
package com.solrolio.baseballmainlib.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.fensatra.baseball_common.Utils.CLog;

public class NewWebviewBridge extends BBWebviewBridgeBase {

    Activity mActivity;
    private WebView mWebview;

    @JavascriptInterface
    public void stopNative(String key, String value) {
        CLog.d("stopNative : " + key);
        mBridgeListener.onStopNative(key, value);
    }

    @JavascriptInterface
    @Override
    public void setNative(String key, String value) {
        // Base handling runs before the listener is notified, and no preference write follows
        // here.
        super.setNative(key, value);
        mBridgeListener.onSetNative(key, value);
    }

    @JavascriptInterface
    public String getNative(String key) {
        return getInfo(mActivity, key);
    }

    @JavascriptInterface
    public String getNative(String key, String defVal) {
        return super.getInfo(mActivity, key, defVal);
    }

    @JavascriptInterface
    public void showNative(String key, String value, String extra) {
        CLog.d("showNative : " + key);
        mBridgeListener.onShowNative(key, value, extra);
    }
}
