/*
 * Extends the platform WebView so native code can call page functions from any thread.
 * invokeJavascript turns a method name and its arguments into script text and sends it to a
 * Handler. The Handler runs evaluateJavascript on the looper of the thread that built the view and
 * discards the result.
 */
package com.solrolio.baseballmainlib.web;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.solrolio.baseballmainlib.util.JavascriptInvokeUtils;
import com.solrolio.baseballmainlib.util.JavascriptInvoker;

public class WebView extends android.webkit.WebView implements JavascriptInvoker {

	// JavaScript 전용 invoker
	private transient Handler javascriptInvoker = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			if(data != null) {
				String action = data.getString("script");
				evaluateJavascript(action, null);
			}
		}
	};

	public WebView(Context context) {
		super(context);
	}

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    protected JSBridge jsBridge;
	@Override
	public void invokeJavascript(String methodName, Object... args) {
		Bundle data = new Bundle();
		data.putString("script", JavascriptInvokeUtils.getInvokableText(methodName, args));

		Message m = Message.obtain();
		m.setData(data);
		// Messages are queued, so scripts run in the order they were sent.
		javascriptInvoker.sendMessage(m);
	}
    
}
