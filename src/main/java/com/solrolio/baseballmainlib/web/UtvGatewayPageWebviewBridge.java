/*
 * Acts as a standalone JavaScript interface for a gateway page, apart from BBWebviewBridgeBase.
 * Quit, toast and user-action log calls from the page go to a BridgeListener when one is set and
 * are dropped otherwise. In the other direction, the native side reports connection state by
 * calling the page's NativeInvoker function through the JavascriptInvoker given to
 * setJavascriptInvoker.
 */
package com.solrolio.baseballmainlib.web;

import android.webkit.JavascriptInterface;

import com.solrolio.baseballmainlib.util.JavascriptInvoker;
import com.fensatra.baseball_common.Utils.CLog;

public class UtvGatewayPageWebviewBridge {

	public interface BridgeListener {
		public void onRequestQuit(String data);
		public void onRequestToastMsg(String data);
		public void onRequestUserActionLog(String data);
	}

	// JavaScript 전용 invoker
	private transient JavascriptInvoker mInvoker;
	BridgeListener mListener;

	public UtvGatewayPageWebviewBridge() {
	}

	public void setJavascriptInvoker(JavascriptInvoker invoker) {
		mInvoker = invoker;
	}

	@JavascriptInterface
	public void RequestQuit(String data) {
	    CLog.d("RequestQuit : " + data);
        if(mListener != null) {
            mListener.onRequestQuit(data);
        }
	}

	@JavascriptInterface
	public void RequestToastMsg(String data) {
		CLog.d("RequestToastMsg : " + data);
        if(mListener != null) {
            mListener.onRequestToastMsg(data);
        }
	}

	@JavascriptInterface
	public void RequestUserActionLog(String data) {
		CLog.d("RequestUserActionLog : " + data);
        if(mListener != null) {
            mListener.onRequestUserActionLog(data);
        }
	}

	public void invoke_ConfirmConnected() {
		CLog.d("confirmConnected");
		// The called function is NativeInvoker; the action name and a fixed JSON payload are
		// passed as its arguments.
		invokeJavaScript("NativeInvoker", "ConfirmConnected", "{\"serviceType\":\"B\"}");
	}

	public void invoke_ConfirmDisconnected() {
		CLog.d("confirmConnected");
		invokeJavaScript("NativeInvoker", "ConfirmDisconnected", "{\"serviceType\":\"B\"}");
	}

	/**
	 * Without an invoker the call is logged as an error and skipped.
	 */
	private void invokeJavaScript(String methodName, Object... args) {
		if(mInvoker != null) {
			CLog.d("invokeJavaScript : " + methodName);
			mInvoker.invokeJavascript(methodName, args);
		} else {
			CLog.e("JavascriptInvoker is null");
		}
	}

    public void setBridgeListener(BridgeListener listener) {
        mListener = listener;
    }

}
