/*
 * Connects the player's webview page to native code. Simple calls such as setNative, showNative
 * and surfaceplayersize go straight to the inherited bridge listener, and getNative reads stored
 * values through the base class. JSON commands take two paths: parseWebuiJson handles messages
 * that carry a data part and builds Gson models from it, while parseWebuiJsonRaw handles commands
 * whose fields sit in the whole message. The visibility query answers "Y" or "N"; every other
 * command answers with an empty string.
 */
package com.solrolio.baseballmainlib.web;

import android.webkit.JavascriptInterface;

import com.solrolio.baseballmainlib.util.JavascriptInvoker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.bridgemodel.BBModelHmsStatusLog;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNativePlayer;
import com.fensatra.baseball_common.function.bridgemodel.BBModelPlayerWebview;
import com.fensatra.baseball_common.function.bridgemodel.BBModelShare;
import com.fensatra.baseball_common.function.bridgemodel.BBModelSpecialSchedule;
import com.fensatra.baseball_common.function.bridgemodel.BBModelUpdateScore;

import org.json.JSONObject;

public class PlayerWebviewBridge extends BBWebviewBridgeBase {

	private WebView mWebview;

	public PlayerWebviewBridge() {
	}

	@Override
	public void setJavascriptInvoker(JavascriptInvoker invoker) {
		super.setJavascriptInvoker(invoker);
	}

	@JavascriptInterface
	@Override
	public void setNative(String key, String value) {
		super.setNative(key, value);
		mBridgeListener.onSetNative(key, value);
	}

	@JavascriptInterface
	public void showNative(String key, String value, String extra) {
		CLog.d("showNative : " + key);
		mBridgeListener.onShowNative(key, value, extra);
	}

	@JavascriptInterface
	public void surfaceplayersize(String data) {
		CLog.d("#TIMERCHECK surfaceplayersize : " + data);
		// The size data is passed on unparsed.
		mBridgeListener.onSurfacePlayerSize(data);
	}

	@JavascriptInterface
	public String getNative(String key) {
		return super.getInfo(mActivity, key);
	}

	@JavascriptInterface
	public String getNative(String key, String defVal) {
		return super.getInfo(mActivity, key, defVal);
	}

    @Override
    @JavascriptInterface
    public String baseball_bridge_web(String data) {
        CLog.d("PlayerWebviewBridge baseball_bridge_web");
        return super.baseball_bridge_web(data);
    }

	@Override
    protected String parseWebuiJson(JSONObject object, String cmd, JSONObject dataObj, JsonParseListener listener) {
        CLog.d(getClass().getSimpleName() + " parseWebuiJson : " + cmd + "");

        Gson gson = new Gson();
        String ret = "";

        switch (cmd) {
            case "playerwebview": // web 영역에서 필요한 데이터 process
                listener.onPlayerWebview(gson.fromJson(dataObj.toString(), BBModelPlayerWebview.class));
                break;

            case "nativeplayer":
                BBModelNativePlayer bbModelNativePlayer = gson.fromJson(dataObj.toString(), BBModelNativePlayer.class);
                // When Gson leaves the schedule as a LinkedTreeMap, as it does for an untyped
                // object value, it is turned back into a JSON tree and parsed again into
                // BBModelSpecialSchedule. If the schedule is absent or of another type, the typed
                // copy is left unset.
                if (bbModelNativePlayer.getS2i_other_schedule() != null) {
                    if (bbModelNativePlayer.getS2i_other_schedule() instanceof LinkedTreeMap) {
                        JsonObject jsonObject = gson.toJsonTree(bbModelNativePlayer.getS2i_other_schedule()).getAsJsonObject();
                        bbModelNativePlayer.setS2i_other_schedule_obj(gson.fromJson(jsonObject.toString(), BBModelSpecialSchedule.class));
                    }
                }
                // The full original message is stored as raw JSON on the model before the listener
                // sees it.
                bbModelNativePlayer.setJsonRaw( object.toString() );
                listener.onNativePlayer(bbModelNativePlayer);
                break;
            case "player_to_main_bridge": // player bridge back to main
                // Forwards the whole message, not just its data part.
                listener.onPlayerToMainBridge(object.toString());
                break;
            case "share":
                listener.onShare(gson.fromJson(dataObj.toString(), BBModelShare.class));
                break;
            case "player_isvisible":    // player visible인지 조회
                ret = listener.onPlayerIsVisible() ? "Y" : "N";
                break;
            case "onBackEvent": // onBackEvent
                listener.onBackEvent();
                break;

			case "hms_statuslog":
				listener.onHmsStatusLog(gson.fromJson(dataObj.toString(), BBModelHmsStatusLog.class));
				break;

            default:
                CLog.e("PlayerWebviewBridge baseball_bridge_web unkown cmd : " + cmd);
                break;
        }

        return ret;
    }

    @Override
    protected String parseWebuiJsonRaw(JSONObject object, String cmd, JsonParseListener listener) {
        Gson gson = new Gson();

        switch(cmd) {
            case "updatescore":
                listener.onUpdateScore(gson.fromJson(object.toString(), BBModelUpdateScore.class));
                break;
        }

	    return "";
    }

}
