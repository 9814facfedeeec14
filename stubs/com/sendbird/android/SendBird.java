// Stand-in for the Sendbird Chat SDK v3 (com.sendbird.android, not served): an in-memory chat server in this process.
// Users, channels, messages and metadata live in memory; results and channel events reach the handlers on the main
// Looper. A sent message comes back to its sender only through the send callback; it is delivered to the channel
// handlers that other users registered, except to a user who blocked its sender.
package com.sendbird.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class SendBird {
    public enum ConnectionState { OPEN, CLOSED }

    public interface ConnectHandler {
        void onConnected(User user, SendBirdException e);
    }

    public interface DisconnectHandler {
        void onDisconnected();
    }

    public interface ConnectionHandler {
        void onReconnectStarted();

        void onReconnectSucceeded();

        void onReconnectFailed();
    }

    public interface UserInfoUpdateHandler {
        void onUpdated(SendBirdException e);
    }

    public interface UserBlockHandler {
        void onBlocked(User user, SendBirdException e);
    }

    public static abstract class ChannelHandler {
        public abstract void onMessageReceived(BaseChannel channel, BaseMessage message);

        public void onMetaDataCreated(BaseChannel channel, Map<String, String> metaDataMap) {
        }

        public void onMetaDataUpdated(BaseChannel channel, Map<String, String> metaDataMap) {
        }

        public void onMetaDataDeleted(BaseChannel channel, List<String> keys) {
        }

        public void onUserJoined(GroupChannel channel, User user) {
        }

        public void onUserLeft(GroupChannel channel, User user) {
        }

        public void onUserBanned(BaseChannel channel, User user) {
        }

        public void onChannelDeleted(String channelUrl, BaseChannel.ChannelType channelType) {
        }
    }

    static final Object LOCK = new Object();
    static final Map<String, User> sUsers = new HashMap<>();
    static final Map<String, OpenChannel> sOpenChannels = new HashMap<>();
    static final Map<String, GroupChannel> sGroupChannels = new LinkedHashMap<>();
    private static final Map<String, Set<String>> sBlockedUserIds = new HashMap<>();
    private static final Map<String, ConnectionHandler> sConnectionHandlers = new LinkedHashMap<>();
    private static final Map<String, ChannelHandler> sChannelHandlers = new LinkedHashMap<>();
    private static final Map<String, String> sChannelHandlerOwners = new HashMap<>();
    private static String sAppId;
    private static User sCurrentUser;
    private static ConnectionState sConnectionState = ConnectionState.CLOSED;
    private static long sLastId = 0;
    private static Handler sMainHandler;

    public static boolean init(String appId, Context context) {
        synchronized (LOCK) {
            if (appId == null || appId.isEmpty()) {
                return false;
            }
            sAppId = appId;
            return true;
        }
    }

    public static void connect(String userId, ConnectHandler handler) {
        connect(userId, null, handler);
    }

    /** The in-memory server has no token store: any access token is taken. */
    public static void connect(String userId, String accessToken, ConnectHandler handler) {
        SendBirdException e = null;
        User user = null;
        synchronized (LOCK) {
            if (sAppId == null) {
                e = new SendBirdException("SendBird instance hasn't been initialized.", SendBirdException.ERR_NOT_INITIALIZED);
            } else if (userId == null || userId.isEmpty()) {
                e = new SendBirdException("Invalid user id.", SendBirdException.ERR_INVALID_PARAMETER);
            } else {
                user = sUsers.get(userId);
                if (user == null) {
                    user = new User(userId);
                    sUsers.put(userId, user);
                }
                sCurrentUser = user;
                sConnectionState = ConnectionState.OPEN;
            }
        }
        final User connected = user;
        final SendBirdException error = e;
        post(() -> { if (handler != null) handler.onConnected(connected, error); });
    }

    public static void disconnect(DisconnectHandler handler) {
        synchronized (LOCK) {
            if (sCurrentUser != null) {
                for (OpenChannel channel : sOpenChannels.values()) {
                    channel.mParticipantIds.remove(sCurrentUser.getUserId());
                }
            }
            sCurrentUser = null;
            sConnectionState = ConnectionState.CLOSED;
        }
        post(() -> { if (handler != null) handler.onDisconnected(); });
    }

    public static ConnectionState getConnectionState() {
        synchronized (LOCK) {
            return sConnectionState;
        }
    }

    public static User getCurrentUser() {
        synchronized (LOCK) {
            return sCurrentUser;
        }
    }

    /** Kept for reconnect events; a connection in this process never drops, so none is reported. */
    public static void addConnectionHandler(String identifier, ConnectionHandler handler) {
        synchronized (LOCK) {
            sConnectionHandlers.put(identifier, handler);
        }
    }

    public static void removeConnectionHandler(String identifier) {
        synchronized (LOCK) {
            sConnectionHandlers.remove(identifier);
        }
    }

    public static void addChannelHandler(String identifier, ChannelHandler handler) {
        synchronized (LOCK) {
            sChannelHandlers.put(identifier, handler);
            // The owner is the user connected when the handler is added, and it is not updated
            // later. A handler added before connect has no owner, so dispatch also gives it the
            // messages the later connected user sends, unlike the SDK, where a user's own sent
            // messages never reach onMessageReceived.
            sChannelHandlerOwners.put(identifier, sCurrentUser == null ? null : sCurrentUser.getUserId());
        }
    }

    public static void removeChannelHandler(String identifier) {
        synchronized (LOCK) {
            sChannelHandlers.remove(identifier);
            sChannelHandlerOwners.remove(identifier);
        }
    }

    /**
     * profileUrl is ignored in this stub, and only the nickname is changed; the SDK also sets the
     * user's profile image url from it.
     */
    public static void updateCurrentUserInfo(String nickname, String profileUrl, UserInfoUpdateHandler handler) {
        SendBirdException e = checkConnected();
        if (e == null) {
            synchronized (LOCK) {
                sCurrentUser.mNickname = nickname == null ? "" : nickname;
            }
        }
        final SendBirdException error = e;
        post(() -> { if (handler != null) handler.onUpdated(error); });
    }

    /** Messages from a blocked user no longer reach the blocking user's channel handlers. */
    public static void blockUser(User userToBlock, UserBlockHandler handler) {
        SendBirdException e = checkConnected();
        if (e == null && userToBlock == null) {
            e = new SendBirdException("Invalid user.", SendBirdException.ERR_INVALID_PARAMETER);
        }
        if (e == null) {
            synchronized (LOCK) {
                Set<String> blocked = sBlockedUserIds.get(sCurrentUser.getUserId());
                if (blocked == null) {
                    blocked = new HashSet<>();
                    sBlockedUserIds.put(sCurrentUser.getUserId(), blocked);
                }
                blocked.add(userToBlock.getUserId());
            }
        }
        final SendBirdException error = e;
        post(() -> { if (handler != null) handler.onBlocked(error == null ? userToBlock : null, error); });
    }

    static SendBirdException checkConnected() {
        synchronized (LOCK) {
            if (sConnectionState != ConnectionState.OPEN || sCurrentUser == null) {
                return new SendBirdException("Connection must be made before you call this.", SendBirdException.ERR_CONNECTION_REQUIRED);
            }
            return null;
        }
    }

    static long nextId() {
        synchronized (LOCK) {
            return ++sLastId;
        }
    }

    static boolean isBlockedByCurrentUser(User sender) {
        synchronized (LOCK) {
            if (sCurrentUser == null || sender == null) {
                return false;
            }
            Set<String> blocked = sBlockedUserIds.get(sCurrentUser.getUserId());
            return blocked != null && blocked.contains(sender.getUserId());
        }
    }

    /** Runs the event on every registered channel handler, on the main Looper. */
    static void dispatch(Consumer<ChannelHandler> event) {
        dispatch(null, event);
    }

    /** Runs the event on the channel handlers that users other than |sender| registered. */
    static void dispatch(User sender, Consumer<ChannelHandler> event) {
        post(() -> {
            List<ChannelHandler> handlers = new ArrayList<>();
            synchronized (LOCK) {
                for (Map.Entry<String, ChannelHandler> entry : sChannelHandlers.entrySet()) {
                    String owner = sChannelHandlerOwners.get(entry.getKey());
                    if (sender == null || owner == null || !owner.equals(sender.getUserId())) {
                        handlers.add(entry.getValue());
                    }
                }
            }
            for (ChannelHandler handler : handlers) {
                event.accept(handler);
            }
        });
    }

    static void post(Runnable runnable) {
        synchronized (LOCK) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(runnable);
    }
}
