/*
 * Two-way bridge between native code and a web page. Outgoing invoke_* methods wrap data as
 * {"cmd","body"} JSON and send it through the JavascriptInvoker to the page's
 * baseball_bridge_native function; invoke_cbfunction calls the page's cbfunction instead. Incoming
 * @JavascriptInterface calls are handled here too: baseball_bridge_web parses a message and hands
 * it to parseWebuiJson, which subclasses override; writeActionLog forwards to the
 * JsonParseListener; getInfo answers key lookups. setActivity and setJavascriptInvoker must be
 * called before these paths do anything useful.
 */
package com.solrolio.baseballmainlib.web;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.solrolio.baseballmainlib.manager.BaseballUserInformation;
import com.solrolio.baseballmainlib.util.JavascriptInvoker;
import com.google.gson.JsonSyntaxException;
import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballEncryptUtil;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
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
import com.fensatra.baseball_common.function.bridgemodel.BBModelUpdateScore;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;

import java.lang.reflect.Method;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class BBWebviewBridgeBase {
    /**
     * Set through setJavascriptInvoker; while it is null, every outgoing message is only logged as
     * an error and dropped.
     */
    private transient JavascriptInvoker mInvoker;
    /**
     * Subclasses pass this to getInfo, and getInfo reads it directly for UUID, carrier type and
     * meid lookups, whatever activity argument it was given.
     */
    protected Activity mActivity;
    /**
     * Receives callbacks for incoming web messages and action logs; it may be null, which
     * writeActionLog checks, while baseball_bridge_web passes it as it is to the parse handlers.
     */
    JsonParseListener mBridgeListener;
    /**
     * Created in setActivity; getInfo reads several stored values through it, so setActivity must
     * run before any getInfo call.
     */
    private DataUtil mDataUtil;

    public void setActivity(Activity activity) {
        mActivity = activity;
        mDataUtil = DataUtil.getInstance(mActivity);
    }

    /**
     * Must be set before any invoke_* or cbfunction call can reach the page.
     */
    public void setJavascriptInvoker(JavascriptInvoker invoker) {
        mInvoker = invoker;
    }

    public void invoke_appAlivePush(String path) {
        JSONObject body_jobj = new JSONObject();
        try {
            body_jobj.put("appPath", path);

            // For path "main" this sends {"cmd":"appAlivePush","body":{"appPath":"main"}}.
            String json = makeJsonObj("appAlivePush", body_jobj).toString();
            invoke_baseball_bridge_native(json);

        }catch (JSONException e) {
            // On a JSONException nothing is sent; the failure is only printed.
            e.printStackTrace();
        }
    }

    public void invoke_onChangePlayerState(String state) {
        JSONObject body_jobj = new JSONObject();
        try {
            body_jobj.put("state", state);

            String json = makeJsonObj("onChangePlayerState", body_jobj).toString();
            invoke_baseball_bridge_native(json);

        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //섹션변경
    public void invoke_onChangeSection(String section) {
        JSONObject body_jobj = new JSONObject();
        try {
            body_jobj.put("section", section);

           String json = makeJsonObj("onChangeSection", body_jobj).toString();
            invoke_baseball_bridge_native(json);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The body holds only type=screensize and no sizes.
     */
    public void invoke_onChangeNative() {
        CLog.d("#TIMERCHECK onChangeNative(screensize)");
        JSONObject body_jobj = new JSONObject();
        try {
            body_jobj.put("type", "screensize");
            String json = makeJsonObj("onChangeNative", body_jobj).toString();
            invoke_baseball_bridge_native(json);

        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void invoke_onRealLive(String serviceId, String gameKey, String tmId, String tmDate) {
        JSONObject body_jobj = new JSONObject();
        try {
            body_jobj.put("serviceid", serviceId);
            body_jobj.put("gamekey", gameKey);
            body_jobj.put("tmid", tmId);

            String body_str = makeJsonObj("onreallive", body_jobj).toString();
            invoke_baseball_bridge_native(body_str);

        }catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void invoke_onRealVod(String gameDate, String gameKey, String albumId, String categoryId) {
        JSONObject body_jobj = new JSONObject();
        try {
            body_jobj.put("gamedate", gameDate);
            body_jobj.put("gamekey", gameKey);
            body_jobj.put("album_id", albumId);
            body_jobj.put("category_id", categoryId);

            String body_str = makeJsonObj("onrealvod", body_jobj).toString();
            invoke_baseball_bridge_native(body_str);

        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void invoke_oneIdUserInfo(String requestPlayerType, String orientation, String live_gamekey, String live_gamedate, String loginResult) {
        JSONObject body_jobj = new JSONObject();
        try {
            body_jobj.put("requestplayertype", requestPlayerType);
            body_jobj.put("orientation", orientation);
            body_jobj.put("live_gamekey", live_gamekey);
            body_jobj.put("live_gamedate", live_gamedate);
            // An empty loginResult is sent as an empty string; otherwise it must be JSON object
            // text, because it is parsed and nested as an object, and a parse failure drops the
            // whole message through the catch below.
            if(BPStringUtils.isEmpty(loginResult))
                body_jobj.put("loginresult", "");
            else
                body_jobj.put("loginresult", new JSONObject(loginResult));
            String body_str = makeJsonObj("oneIdUserInfo", body_jobj).toString();
            invoke_baseball_bridge_native(body_str);

        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This sender skips makeJsonObj, so the page receives {"cmd":"home"} with no body key.
     */
    public void invoke_onNewsHomeButton() {
        try {
            JSONObject body_jobj = new JSONObject();
            body_jobj.put("cmd", "home");
            invoke_baseball_bridge_native(body_jobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * UTV를 연결합니다.
     *
     * @param tr_id
     *            서비스 id
     * @param ent_type
     *            entType 값
     */
    public void invoke_connectUTV(String tr_id, String ent_type) {
        try {
            // Nulls become empty strings because org.json's put with a null value removes the key;
            // this keeps both keys present in the body.
            if (tr_id == null)
                tr_id = "";
            if (ent_type == null)
                ent_type = "";

            JSONObject body_jobj = new JSONObject();
            body_jobj.put("tr_id", tr_id);
            body_jobj.put("ent_type", ent_type);

            String body_str = makeJsonObj("connectUTV", body_jobj).toString();

            invoke_baseball_bridge_native(body_str);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps every outgoing payload in the envelope {"cmd": cmd, "body": body}, the same shape
     * baseball_bridge_web expects from the page.
     */
    private JSONObject makeJsonObj(String cmd, JSONObject body) throws JSONException {
        JSONObject jobj = new JSONObject();
        jobj.put("cmd", cmd);
        jobj.put("body", body);

        return jobj;
    }

    /**
     * All native-to-page messages go through here, and the whole JSON string is passed as one
     * argument to baseball_bridge_native.
     */
    public void invoke_baseball_bridge_native(String json) {
        CLog.d("invoke_baseball_bridge_native : " + json);
        invokeJavaScript("baseball_bridge_native", json);
    }

    /**
     * Forwards the method name and arguments to the invoker unchanged.
     */
    protected void invokeJavaScript(String method, Object... args) {
        if(mInvoker != null) {
            CLog.d("invokeJavaScript : " + method);
            mInvoker.invokeJavascript(method, args);
        } else {
            CLog.e("JavascriptInvoker is null");
        }
    }

    /**
     * 웹뷰와 이벤트 동기화
     */
    public void invoke_cbfunction(String ... arg) {
        // A null or empty argument list sends nothing.
        if(arg != null && arg.length > 0) {
            // The arguments are joined with " / " only for the log line, so ("paperposition","3")
            // logs "paperposition / 3".
            String param = "";
            for(int i = 0; i < arg.length; i++) {
                if(i > 0) param += " / ";
                param += arg[i];
            }

            CLog.d("invoke_cbfunction : "+ param);

            // arg[0] chooses the callback; names not listed below are logged but never sent.
            String cbFunction = arg[0];
            // onreallive is sent only with exactly three arguments; with any other count nothing
            // goes out.
            if(cbFunction.equals("onreallive") && arg.length == 3) {
                invokeJavaScript("cbfunction", cbFunction, arg[1], arg[2]);

            } else if(cbFunction.equals("onrealvod") && arg.length >= 3) {
                // A null title becomes an empty string, and arguments after the third are ignored.
                String title =  arg[2] != null ? arg[2] : "";
                invokeJavaScript("cbfunction", cbFunction, arg[1], title);

            } else if(cbFunction.equals("onback")) {
                invokeJavaScript("cbfunction", cbFunction);

            } else if(cbFunction.equals("onhome")) {
                invokeJavaScript("cbfunction", cbFunction);

            } else if(cbFunction.equals("paperposition")) {
                // The one-parameter callbacks read arg[1] without a length check, so callers must
                // supply it.
                invokeJavaScript("cbfunction", cbFunction, arg[1]);

            } else if (cbFunction.equals("popupresult")) {
                invokeJavaScript("cbfunction", cbFunction, arg[1]);

            } else if(cbFunction.equals("onStartTeam")) {
                invokeJavaScript("cbfunction", cbFunction, arg[1]);

            } else if(cbFunction.equals("drmCompleted")) {
                invokeJavaScript("cbfunction", cbFunction);

            } else if(cbFunction.equals("changeOrientation")) {
                invokeJavaScript("cbfunction", cbFunction, arg[1]);

            } else if(cbFunction.equals("changeSection")) {
                invokeJavaScript("cbfunction", cbFunction, arg[1]);

            } else if(cbFunction.equals("changeNative")) {
                invokeJavaScript("cbfunction", cbFunction, arg[1]);

            } else if(cbFunction.equals("dispMain")) {
                invokeJavaScript("cbfunction", cbFunction, arg[1]);

            } else if(cbFunction.equals("oneIdLogin")) {
                invokeJavaScript("cbfunction", cbFunction);
            }else if(cbFunction.equals("onkeyboardshow")) {
                invokeJavaScript("cbfunction", cbFunction);
            }
        }
    }

    /**
     * Only logs the pair; the listener's onSetNative is not called here.
     */
    @JavascriptInterface
    public void setNative(String key, String param) {
        CLog.d("setNative : " + key + " / " + param);
    }

    /**
     * Copies device flags saved in preferences into the shared user information and the player.
     * For reverse play, "Y" sets the flag true and "N" sets it false; any other value keeps the
     * current flag when the block runs.
     */
    protected void setNativePrefInfo(Activity activity) {
        String check_isReversePlay = BBPrefDataProvider.getPref(activity, "PREF_IS_REVERSEPLAY_DEVICE", "");
        if (!BaseballUtils.isNull(check_isReversePlay) || !check_isReversePlay.equals("")) {
            if (check_isReversePlay.equals("Y")) {
                BaseballUserInformation.getInstance().mIsReverseplayDevice = true;
            } else if (check_isReversePlay.equals("N")) {
                BaseballUserInformation.getInstance().mIsReverseplayDevice = false;
            }
            PlayerInterface.setIsReverseplayDevice(BaseballUserInformation.getInstance().mIsReverseplayDevice);
        }

        String check_isOmniview = BBPrefDataProvider.getPref(activity, "PREF_IS_OMNIVIEW_DEVICE","");
        if (!BaseballUtils.isNull(check_isOmniview) || !check_isOmniview.equals("")) {
            // The omniview flag is stored inverted: "Y" sets mIsNotOmniviewDevice to false and "N"
            // sets it to true.
            if (check_isOmniview.equals("Y")) {
                BaseballUserInformation.getInstance().mIsNotOmniviewDevice = false;
            } else if (check_isOmniview.equals("N")) {
                BaseballUserInformation.getInstance().mIsNotOmniviewDevice = true;
            }
            PlayerInterface.setIsNotOmniviewDevice(BaseballUserInformation.getInstance().mIsNotOmniviewDevice);
        }
    }

    /**
     * Answers a key lookup from the page: key[0] selects the item and key[1], when present, is an
     * extra id. Keys that match none of the branches below fall through to a stored value of that
     * name.
     */
    public String getInfo(Activity activity, String ...key) {
        String result = "";

        // Calling with no key returns an empty string.
        if (key == null || key.length == 0)
            return result;

        if (key[0].equals(DataUtil.SharedKey.userse.toString())) {
            // A cached user_se takes priority; otherwise the value is read from storage, keyed by
            // the encrypted id.
            if (BaseballUserInformation.getInstance().user_se != null) {
                result = BaseballUserInformation.getInstance().user_se;
            } else {
                result = mDataUtil.getS2iUserSe(BaseballUserInformation.getInstance().enc_sa_id);
            }

        } else if (key[0].equals(DataUtil.SharedKey.pushtype.toString())) {
            String id = "";
            // Without a second key the id is empty.
            if(key.length >= 2) {
                id = key[1];
            }
            result = mDataUtil.getPushType(id, "");

        } else if (key[0].equals(DataUtil.SharedKey.pushitem.toString())) {
            String id = "";
            if(key.length >= 2) {
                id = key[1];
            }
            result = mDataUtil.getPushItem(id, "");

        } else if (key[0].equals("nettype")) {
            result = BPUtils._get_network_type(activity);
            // An empty network type is reported as UNKNOWN.
            if(result.length() == 0) {
                result = "UNKNOWN";
            }

        } else if (key[0].equals("appversion")) {
            // Inner service builds report a fixed version string instead of the package version
            // name. If the package lookup fails, the result stays empty.
            if (BaseballUIUtils.isIsInnerService()) {
                result = "07.10.00";
            } else {
                try {
                    result = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

        }else if (key[0].equals("agree_chk")) {
            result = mDataUtil.getAgreeChk(BaseballUserInformation.getInstance().enc_sa_id);

        } else if (key[0].equals("isAppStart")) {
            // Read-once flag: the first read returns the stored value and resets it to N, so later
            // reads return N.
            result = BaseballUserInformation.getInstance().isAppStart;
            BaseballUserInformation.getInstance().isAppStart = "N";

        } else if(key[0].equals("drmCompleted")) {
            if (BaseballUserInformation.getInstance().isDrmCompleted)
                result = "Y";
            else
                result = "N";

        } else if(key[0].equals("isDualEnable")) {
            if(DualManager.getInstance().isEnableDual()) {
                result = "Y";
            } else {
                result = "N";
            }

        } else if (key[0].equals("get5GDevice")) {
            if(FGManager.getInstance().isJoin5GPlan()){
                result = "Y";
            }else{
                result = "N";
            }

        } else if(key[0].equals("deviceWidth")) {
            int deviceWidth = 0;
            // On API 17 and above, getRealMetrics gives the full display width in pixels, system
            // bars included. On API 14 to 16, getRawWidth is called by reflection. Below 14, or if
            // reflection fails, the answer is "0".
            if (Build.VERSION.SDK_INT >= 14) {
                Display display = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                if (Build.VERSION.SDK_INT >= 17) {
                    //for new api versions.
                    DisplayMetrics metrics = new DisplayMetrics();
                    display.getRealMetrics(metrics);
                    deviceWidth = metrics.widthPixels;
                } else{
                    //for pre api 17
                    Method mGetRawW;
                    try {
                        mGetRawW = Display.class.getMethod("getRawWidth");
                        deviceWidth = (Integer) mGetRawW.invoke(display);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            result = deviceWidth + "";
        } else if(key[0].equals("supportMlb")) {
            // Always answered Y.
            result = "Y";

        } else if(key[0].equals("chatting_guest_userid")) {
            result = BPUtils.getSavedUUID(mActivity);

        } else if(key[0].equalsIgnoreCase("supportkakao") || key[0].equalsIgnoreCase("seamless") || key[0].equalsIgnoreCase("mini")) {
            result = "Y";

        } else if(key[0].equalsIgnoreCase("carrierType")) {
            result = BPUtils.getCarrierType(mActivity);

        } else if(key[0].equalsIgnoreCase("meid")) {
            result = BPUtils.getSeamlessMeid(mActivity);

        } else {
            // Any other key reads a stored value under that name, defaulting to an empty string.
            result = mDataUtil.getData(key[0], "");
        }

        CLog.d("getNative : " + key[0] + " / " + result);

        return result;
    }

    /**
     * Runs the same lookup as getInfo and encrypts the answer with the AES-256 helper. With no key
     * it returns a plain empty string, not an encrypted one.
     */
    public String getInfoEnc(Activity activity, String ...key) {
        if (key == null || key.length == 0)
            return "";
        String result = BaseballEncryptUtil.encryptAES256_baeball(getInfo(activity, key));
        CLog.d("getNativeEnc : " + result);

        return result;
    }

    @JavascriptInterface
    public void writeActionLog(String ad_type,
                               String video_idx,
                               String game_id,
                               String game_date,
                               String title,
                               String eventGubunCode,
                               String relay_type_code,
                               String action_type_gb,
                               String action_id,
                               String action_name,
                               String screen_type_gb,
                               String epg_type_code,
                               String switch_screen_gb,
                               String event_type_gb,
                               String relay_content) {
        // Always empty.
        String epg_program_id = "";

        CLog.d("writeActionLog : " + ad_type + " / " + video_idx + " / " + game_id + " / " + game_date + " / " + title + " / " + eventGubunCode + " / " + relay_type_code + " / " + action_type_gb + " / " + action_id + " / " + action_name + " / "
                + screen_type_gb + " / " + epg_type_code + " / " + switch_screen_gb + " / " + event_type_gb + " / " + relay_content + " / ");


        if (mBridgeListener != null) {
            // The empty epg_program_id fills the listener's sixth parameter and eventGubunCode its
            // seventh; from relay_type_code on, positions match the listener's names.
            mBridgeListener.onWriteActionLog(ad_type,  video_idx,  game_id,  game_date,  title,  epg_program_id, eventGubunCode,  relay_type_code,  action_type_gb,  action_id,  action_name,
                                             screen_type_gb,  epg_type_code,  switch_screen_gb,  event_type_gb,  relay_content);
        }
    }

    public void setBridgeJsonListener(JsonParseListener listener) {
        mBridgeListener = listener;
    }

    /**
     * Entry point for messages from the page, shaped as {"cmd":..., "body":...}. An object body
     * goes to parseWebuiJson and a body of any other type goes to parseWebuiJsonRaw. With no body,
     * parseWebuiJson gets null. The handler's return value goes back to the JavaScript caller.
     */
    @JavascriptInterface
    public String baseball_bridge_web(String param) {
        CLog.d("baseball_bridge_web : " + param);
        String result = "";
        try {
            JSONObject jo = new JSONObject(param);
            // Without cmd nothing is dispatched and an empty string is returned.
            if (!jo.has("cmd")) {
                CLog.e("baseball_bridge_web 'cmd' not found");
                return result;
            }

            String cmd = jo.getString("cmd");
            if (jo.has("body")) {
                try {
                    // getJSONObject throws when body is not an object, for example
                    // {"cmd":"x","body":"text"}, and that case goes to the raw handler instead.
                    JSONObject jobj = jo.getJSONObject("body");
                    result = parseWebuiJson(jo, cmd, jobj, mBridgeListener);
                } catch (JSONException e) { // body 형식이 JSONObject가 아닐때...
                    result = parseWebuiJsonRaw(jo, cmd, mBridgeListener);
                }
            } else {
                // Handlers must accept a null body for commands sent without one.
                result = parseWebuiJson(jo, cmd, null, mBridgeListener);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CLog.e("baseball_bridge_web JSONException : " + e);
        }  catch (JsonSyntaxException e) {
            e.printStackTrace();
            CLog.e("baseball_bridge_web JsonSyntaxException : " + e);
        }
        return result;
    }

    /**
     * These default handlers do nothing and return empty; subclasses override them to map cmd
     * values to listener callbacks.
     */
    protected String parseWebuiJson(JSONObject jsonobj, String cmd, JSONObject body, JsonParseListener listener) {
        return "";
    }

    protected String parseWebuiJsonRaw(JSONObject jObj, String key, JsonParseListener listener) {
        return "";
    }

    /**
     * Every callback has an empty default, so an implementer overrides only what it handles; both
     * visibility queries default to false.
     */
    public interface JsonParseListener {
        default void onShare(BBModelShare obj) { }
        default void onNativePlayer(BBModelNativePlayer obj) { }
        default void onHmsStatusLog(BBModelHmsStatusLog obj) { }
        default void onUpdateScore(BBModelUpdateScore obj) { }
        default void onAnalyticsFirebase(BBModelAnalyticsFirebase obj) { }
        default void onPlayerWebview(BBModelPlayerWebview playerWebview) { }
        default void onNewWebview(BBModelNewWebview newWebview, JSONObject jobj) { }
        default void onOneidWebview(BBModelOneidWebview oneidWebview) { }
        default void onMainToPlayerBridge(String param) { }
        default void onPlayerToMainBridge(String param) { }
        default void onAppShare(BBModelAppShare obj) { }
        default void onBackEvent() { } // onBackPressed

        // setNative 호출
        default void onSetNative(String key, String param) { }

        //player visible 상태 확인
        default boolean onPlayerIsVisible() { return false; }

        //player webview visible 상태 확인
        default boolean onPlayerWebviewIsVisible() { return false; }

        //player 크기 변경
        default void onSurfacePlayerSize(String param) { }

        //웹 화면 띄우기
        default void onShowNative(String type, String url, String title) { }
        default void onStopNative(String type, String url) { }

        default void onWriteActionLog(String ad_type,
                              String video_idx,
                              String game_id,
                              String game_date,
                              String title,
                              String eventGubunCode,
                              String event,
                              String relay_type_code,
                              String action_type_gb,
                              String action_id,
                              String action_name,
                              String screen_type_gb,
                              String epg_type_code,
                              String switch_screen_gb,
                              String event_type_gb,
                              String relay_content) { }
    }
}
