package kr.co.solrolio.player.ui.baseballplay.manager;

import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;
import com.fensatra.baseball_common.Utils.CLog;

public class BBChatConnectionManager {
	/**
	 * Last user id passed to login, kept so addConnectionManagementHandler can connect again
	 * without the caller supplying it.
	 */
	private static String mUserID = "";
	
	public static void login(String userId, String accessToken, SendBird.ConnectHandler handler) {
		// Stored before connecting, so the id is kept even when this connect attempt fails.
		mUserID = userId;
        SendBird.connect(userId, accessToken, new SendBird.ConnectHandler() {
            @Override
            public void onConnected(User user, SendBirdException e) {
                // Success and failure both go to the caller's handler, which must check e; with no
                // handler the result is only logged.
                if (handler != null) {
                    handler.onConnected(user, e);
					CLog.d("BBChatConnectionManager onConnected");
                } else {
					CLog.e("BBChatConnectionManager login failed: " + e);
                }
            }
        });
    }
	
	
	/**
	 * Disconnects from SendBird.
	 * |handler| will be called on the completion of the method.
	 */
	public static void logout(final SendBird.DisconnectHandler handler) {
        SendBird.disconnect(new SendBird.DisconnectHandler() {
            @Override
            public void onDisconnected() {
                if (handler != null) {
                    handler.onDisconnected();
					CLog.d("BBChatConnectionManager onDisconnected");
                }
            }
        });
    }
	
	
	/**
	 * Adds a SendBird ConnectionHandler under |listId| that reports reconnects through |handler|
	 * with {@code true}. If SendBird is already open, |handler| is called with {@code false};
	 * if it is closed, SendBird is connected again with the last user id and |handler| is called
	 * with {@code false} on success.
	 */
	public static void addConnectionManagementHandler(String listId, final ConnectionManagementHandler handler) {
		// Registered before the state check below, so a reconnect that happens after this call
		// still reaches handler with true.
		SendBird.addConnectionHandler(listId, new SendBird.ConnectionHandler() {
			@Override
			public void onReconnectStarted() {
				CLog.d("BBChatConnectionManager addConnectionManagementHandler onReconnectStarted");
			}
			
			@Override
			public void onReconnectSucceeded() {
				if (handler != null) {
					handler.onConnected(true);
					CLog.d("BBChatConnectionManager addConnectionManagementHandler onReconnectSucceeded");
				}
			}
			
			@Override
			public void onReconnectFailed() {
				CLog.d("BBChatConnectionManager addConnectionManagementHandler onReconnectFailed");
			}
		});
		
		// In any state other than OPEN or CLOSED nothing is reported here; only the reconnect
		// callback above can call handler.
		if(SendBird.getConnectionState() == SendBird.ConnectionState.OPEN) {
			if (handler != null) {
				handler.onConnected(false);
				CLog.d("BBChatConnectionManager SendBird open");
			}
		} else if(SendBird.getConnectionState() == SendBird.ConnectionState.CLOSED) {
			CLog.d("BBChatConnectionManager SendBird closed");
			// Connects with the stored id only, without an access token.
			SendBird.connect(mUserID, new SendBird.ConnectHandler() {
				@Override
				public void onConnected(User user, SendBirdException e) {
					// On error handler is never called.
					if (e != null) {    // Cannot login to SendBird.
						return;
					}
					if (handler != null) {
						handler.onConnected(false);
						CLog.d("BBChatConnectionManager addConnectionManagementHandler onReconnectFailed false");
					}
					
				}
			});
			CLog.d("BBChatConnectionManager connection");
		}
	}
	
	
	/**
	 * Removes ConnectionHandler.
	 * Use {@link SendBird#removeConnectionHandler(String)}
	 * to stop detecting the WebSocket connection events.
	 */
	public static void removeConnectionManagementHandler(String listId) {
		// listId must be the same id given to addConnectionManagementHandler.
		SendBird.removeConnectionHandler(listId);
	}
	
	/**
	 * Callback interface that tells whether the connection was established by a reconnect.
	 */
	public interface ConnectionManagementHandler {
		/**
		 * reconnect is true only from onReconnectSucceeded; an already-open or newly opened
		 * connection reports false.
		 */
		void onConnected(boolean reconnect);
	}
}
