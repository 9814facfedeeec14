/*
 * Wraps a Java-WebSocket client, keeping one current client at a time, tracking whether it is open
 * in a volatile flag, and passing open events and text messages to a listener. connectWebSocket
 * closes any earlier client before creating and connecting a new one. onClose clears the flag only
 * when the closing client is still the current one, so a late close from a replaced client cannot
 * mark the new one as disconnected.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.websocket;

import com.fensatra.baseball_common.Utils.CLog;

import java.net.URI;
import java.net.URISyntaxException;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class BBWebsocket {


  public interface  BBWebsocketListener{
    void onReceive(String msg);
    void onOpen();
  }
  private WebSocketClient mWebSocketClient;

  /**
   * volatile because the client thread writes it while callers on other threads read it.
   */
  private volatile boolean isConnected;

  private BBWebsocketListener websocketListener;
  public BBWebsocket(BBWebsocketListener listener) {
    this.websocketListener = listener;
    isConnected = false;
  }


  public void connectWebSocket(String url) {
    URI uri;
    try {
      // An invalid URL is logged and the method returns, leaving any existing client untouched.
      uri = new URI(url);
      CLog.d("[BBWebsocket] connect url : " + uri.toString());
    } catch (URISyntaxException e) {
      e.printStackTrace();
      return;
    }

    if (mWebSocketClient != null) {
      mWebSocketClient.close();
    }

    mWebSocketClient = new WebSocketClient(uri, new Draft_6455()) {
      @Override
      public void onOpen(ServerHandshake serverHandshake) {
        CLog.d("[BBWebsocket onOpen] Open Status: " + mWebSocketClient.isOpen());

        isConnected = true;

        if(websocketListener != null) {
          websocketListener.onOpen();
        }

      }

      @Override
      public void onMessage(String message) {
        CLog.d("[BBWebsocket onMessage]"+ message + " Open Status: " + mWebSocketClient.isOpen());

        if( websocketListener != null) {
          websocketListener.onReceive(message);
        }

      }

      @Override
      public void onClose(int code, String reason, boolean remote) {
        CLog.d("[BBWebsocket onClose] "+ reason + " Open Status: " + mWebSocketClient.isOpen());

        if (mWebSocketClient == this) {
          isConnected = false;
        }
      }

      @Override
      public void onError(Exception e) {
        // Errors are only logged; isConnected is changed only in onOpen and onClose.
        CLog.e("[BBWebsocket onError] Error : "+ e.getMessage() + " Open Status: " + mWebSocketClient.isOpen());

      }
    };
    mWebSocketClient.connect();
  }

  /**
   * Needs a prior successful connectWebSocket, since mWebSocketClient is only assigned there.
   */
  public void disconnectWebSocket() {
    mWebSocketClient.close();
  }

  public boolean isWebSocketConnected() {
    CLog.d("[Websocket isWebSocketConnected] Open Status: " + isConnected);

    return isConnected;
  }

  /**
   * Like disconnectWebSocket, this needs a client created by connectWebSocket.
   */
  public void sendMessage(String msg) {
    CLog.d("[Websocket sendMessage] "+ msg + " Open Status: " + mWebSocketClient.isOpen());
    mWebSocketClient.send(msg);
  }

}
