/*
 * Keeps one process-wide WebSocket session that delivers live game info to a listener.
 * startWebSocket connects only when the 5G scoreboard setting is on and no start is pending. On
 * open, an auth command is sent; a reply carrying a token triggers a run request with that token,
 * the game key and the user's nickname. A reply carrying getLiveInfo is parsed with Gson into a
 * BBLiveInfo and handed to the listener on the main thread. setGameKey must be called before the
 * token reply arrives, or the session is stopped instead.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBLiveInfo;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;

import cudo.co.kr.baseballkey.baseballKey;

import org.json.JSONException;
import org.json.JSONObject;

public class BBWebSocketManager {
  private BBWebSocketManagerListener webSocketManagerlistener;
  private static BBWebSocketManager instance;
  private final String WEBSOCKET_URL_DEV = baseballKey.getUrl_websocket(false, 1);
  private final String WEBSOCKET_URL_REAL = baseballKey.getUrl_websocket(false, 0);
  private final String WEBSOCKET_TAG_COMMAND = "command";
  private final String WEBSOCKET_TAG_TOKEN = "token";
  private final String WEBSOCKET_TAG_LIVEINFO = "getLiveInfo";
  private final String WEBSOCKET_TAG_IS_NATIVE = "isNative";
  private final String WEBSOCKET_TAG_GAME_KEY = "gmKey";
  private final String WEBSOCKET_TAG_SAID = "saId";
  private final String WEBSOCKET_TAG_VALUE_AUTH = "auth";
  private final String WEBSOCKET_TAG_VALUE_RUN = "run";
  private final int WEBSOCKET_PING_TIME = 60000;

  private BBWebsocket mWebSocket;

  private String websocketUrl = "";
  private String websocketToken = "";
  private String gameKey = "";

  /**
   * Set when a connect is requested, separate from the socket's actual state; it blocks a second
   * connect until stopWebSocket clears it.
   */
  private boolean isStartWebSocket = false;


  public interface BBWebSocketManagerListener {
    void onWebSocketReceive(BBLiveInfo liveInfo);
  }

  public static BBWebSocketManager getInstance(Context context) {
    if (instance == null) {
      instance = new BBWebSocketManager(context);
      // initWebSocket runs right after construction so mWebSocket exists before any start, stop or
      // status call.
      instance.initWebSocket();
    }
    return instance;
  }

  private BBWebSocketManager(Context context) {
    // The dev URL is chosen only when the preference is exactly "Y"; a missing value reads as ""
    // and selects the real URL.
    if(BBPrefDataProvider.getPref(context, "PREF_WEBSOCKET_DEV", "").equals("Y")) {
      setwebsocketUrl(WEBSOCKET_URL_DEV);
    } else {
      setwebsocketUrl(WEBSOCKET_URL_REAL);
    }
  }

  public void setwebsocketUrl(String url) {
    CLog.d("[BBWebSocketManager] setwebsocketUrl : " + url);
    this.websocketUrl = url;

  }
  public void setWebSocketManagerListener (BBWebSocketManagerListener listener) {
    this.webSocketManagerlistener = listener;
  }

  public void setGameKey(String gameKey) {
    this.gameKey = gameKey;
  }

  public void startWebSocket() {
    // When the scoreboard setting is off, this returns without touching isStartWebSocket.
    if (!BaseballPlayerSetting.getInstance().isUseScoreboard5G()) {
      return;
    }
    if (!isStartWebSocket) {
      isStartWebSocket = true;
      mWebSocket.connectWebSocket(websocketUrl);
    }

  }

  public void stopWebSocket() {
    // The flag is cleared even when no connection is open, so a later startWebSocket can connect
    // again.
    isStartWebSocket = false;
    if (isWebSocketStart()) {
      mWebSocket.disconnectWebSocket();

    }
  }

  public boolean isWebSocketStart() {
    return mWebSocket.isWebSocketConnected();
  }

  public void setAppState(boolean isBackground) {
    CLog.d("[BBWebSocketManager] webSocket setAppState isBackground: " + isBackground);
    if(isBackground) {
      stopWebSocket();
    } else {
      startWebSocket();
    }
  }

  private void initWebSocket() {
    // The Java-WebSocket client runs these callbacks on its own thread, not the main thread.
    mWebSocket = new BBWebsocket(new BBWebsocket.BBWebsocketListener() {
      @Override
      public void onReceive(String msg) {
        websocketReceiveData(msg);
      }

      @Override
      public void onOpen() {
        requestAuthToken();
      }
    });

  }

  private void websocketReceiveData(String msg) {
    CLog.d("[BBWebSocketManager] websocketReceiveData : " + msg);
    try {
      JSONObject json = new JSONObject(msg);
      // The token is checked first, so a message holding both keys is handled only as a token
      // reply.
      if(json.has(WEBSOCKET_TAG_TOKEN)) {
        websocketToken = json.getString(WEBSOCKET_TAG_TOKEN);
        requestLiveInfo();
      } else if(json.has(WEBSOCKET_TAG_LIVEINFO)){
        JSONObject liveOjb = json.getJSONObject(WEBSOCKET_TAG_LIVEINFO);
        // getJSONObject throws JSONException for a non-object value, and the catch below logs it.
        if(liveOjb == null) {
          CLog.d("[BBWebSocketManager] json format error");
          return;
        }
        final BBLiveInfo live = new Gson().fromJson(liveOjb.toString(), BBLiveInfo.class);
        if(live != null) {
          // Posting with a zero delay moves the listener call onto the main thread.
          new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
              if (webSocketManagerlistener != null) {
                webSocketManagerlistener.onWebSocketReceive(live);
              }
            }
          }, 0);
        }

      } else {
        CLog.e("[websocketReceiveData] error not getLiveInfo : " + msg);
      }

    } catch (Throwable t) {
      CLog.e("[[BBWebSocketManager]] websocketReceiveData message : " + msg);
      CLog.e(t.getMessage());
    }

  }

  /**
   * Sends {"command":"auth"}; the server's token reply continues the exchange in
   * websocketReceiveData.
   */
  private void requestAuthToken() {
    JSONObject json = null;
    try {
      json = new JSONObject();
      json.put(WEBSOCKET_TAG_COMMAND, WEBSOCKET_TAG_VALUE_AUTH);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    if(json != null) {
      mWebSocket.sendMessage(json.toString());
    } else {
      CLog.d("[BBWebSocketManager] requestAuth error json create");
    }

  }

  private void requestLiveInfo() {

    // With no game key, no run request is sent and the session is stopped, which also clears
    // isStartWebSocket.
    if(BaseballUtils.isNull(gameKey)) {
      CLog.d("[BBWebSocketManager] requestLiveInfo gamekey is null.... ");
      stopWebSocket();
      return;
    }


    JSONObject json = null;
    try {
      json = new JSONObject();
      json.put(WEBSOCKET_TAG_COMMAND, WEBSOCKET_TAG_VALUE_RUN);
      json.put(WEBSOCKET_TAG_TOKEN, websocketToken);
      json.put(WEBSOCKET_TAG_IS_NATIVE, "Y");
      json.put(WEBSOCKET_TAG_GAME_KEY, gameKey);

      // saId carries the user's nickname from BPUserInformation.
      json.put(WEBSOCKET_TAG_SAID, BPUserInformation.getInstance().getNickname());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    if(json != null) {
      mWebSocket.sendMessage(json.toString());
    } else {
      CLog.d("[BBWebSocketManager] requestAuth error json create");
    }

  }

  /**
   * Drops the singleton, so the next getInstance builds a new manager and socket. The
   * connection is closed here first.
   */
  public void destroyWebsocket() {
    // isStartWebSocket is cleared here as well, so a start called on this instance before it is
    // replaced will connect again.
    stopWebSocket();
    instance = null;

  }

}
