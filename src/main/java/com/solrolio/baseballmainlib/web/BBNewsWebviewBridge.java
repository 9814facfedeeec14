/*
 * Handles JavaScript calls from a news web page on top of the shared bridge base. Both getNative
 * overloads pass their keys into the base getInfo, using the activity given to setActivity. When
 * baseball_bridge_web gets a message with an object body, this class parses it: share and
 * newwebview bodies become Gson models, onBackEvent needs no body, and each goes to its listener
 * callback.
 */
package com.solrolio.baseballmainlib.web;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNewWebview;
import com.fensatra.baseball_common.function.bridgemodel.BBModelShare;

import org.json.JSONObject;

public class BBNewsWebviewBridge extends BBWebviewBridgeBase {

    @JavascriptInterface
    public String getNative(String key) {
        return super.getInfo(mActivity, key);
    }

    @JavascriptInterface
    public String getNative(String key, String value) {
        // value becomes key[1], which getInfo uses as the id for pushtype and pushitem lookups.
        return super.getInfo(mActivity, key, value);
    }

    @Override
    protected String parseWebuiJson(JSONObject jsonobj, String cmd, JSONObject body, BBWebviewBridgeBase.JsonParseListener listener)
    {
        CLog.d(this.getClass().getSimpleName() + " parseWebuiJson : " + cmd);
        Gson gson = new Gson();
        switch (cmd)
        {
        case "share": { // 공유
            BBModelShare data = gson.fromJson(body.toString(), BBModelShare.class);
            listener.onShare(data);
        }
        break;
        case "newwebview": { // 웹뷰 화면 새 창 열기
            BBModelNewWebview data = gson.fromJson(body.toString(), BBModelNewWebview.class);
            // The raw body goes along with the model, so the listener can read fields the model
            // does not map.
            listener.onNewWebview(data, body);
        }
        break;
        case "onBackEvent": { // onBackPressed
            listener.onBackEvent();
        }
        break;
        default:
            CLog.e("JSBridge baseball_bridge_web unkown cmd : " + cmd);
            break;
        }
        return "";
    }

    @Override
    protected String parseWebuiJsonRaw(JSONObject jObj, String cmd, BBWebviewBridgeBase.JsonParseListener listener)
    {
        return super.parseWebuiJsonRaw(jObj, cmd, listener);
    }
}
