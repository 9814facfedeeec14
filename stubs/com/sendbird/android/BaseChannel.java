// Stand-in for the Sendbird Chat SDK v3 (com.sendbird.android, not served): what open and group channels share —
// url, name, channel metadata and the message log.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseChannel {
    /**
     * Only GROUP exists in this stub; the SDK's ChannelType also has OPEN.
     */
    public enum ChannelType { GROUP }

    public interface MetaDataHandler {
        void onResult(Map<String, String> metaDataMap, SendBirdException e);
    }

    public interface SendUserMessageHandler {
        void onSent(UserMessage userMessage, SendBirdException e);
    }

    /** A user may send this many messages in RATE_LIMIT_MILLIS; more are refused. */
    private static final int RATE_LIMIT_COUNT = 5;
    private static final long RATE_LIMIT_MILLIS = 5000;

    private final String mUrl;
    String mName = "";
    final long mCreatedAt = System.currentTimeMillis();
    final Map<String, String> mMetaData = new HashMap<>();
    final List<BaseMessage> mMessages = new ArrayList<>();

    BaseChannel(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getName() {
        return mName;
    }

    public boolean isGroupChannel() {
        return this instanceof GroupChannel;
    }

    /** Null when the current user may send and read in this channel, else the reason. */
    abstract SendBirdException checkAccess();

    /**
     * Metadata is kept only in this object's in-memory map, not stored on the Sendbird server as
     * in the SDK, so it is lost with the process and no other client sees it.
     */
    public void createMetaData(Map<String, String> metaDataMap, MetaDataHandler handler) {
        SendBirdException e = SendBird.checkConnected();
        if (e == null) {
            e = checkAccess();
        }
        if (e == null) {
            synchronized (SendBird.LOCK) {
                mMetaData.putAll(metaDataMap);
            }
            final Map<String, String> created = new HashMap<>(metaDataMap);
            SendBird.dispatch(h -> h.onMetaDataCreated(this, created));
        }
        final SendBirdException error = e;
        SendBird.post(() -> { if (handler != null) handler.onResult(error == null ? new HashMap<>(metaDataMap) : null, error); });
    }

    public void getMetaData(List<String> keys, MetaDataHandler handler) {
        SendBirdException e = SendBird.checkConnected();
        Map<String, String> result = new HashMap<>();
        if (e == null) {
            synchronized (SendBird.LOCK) {
                for (String key : keys) {
                    if (mMetaData.containsKey(key)) {
                        result.put(key, mMetaData.get(key));
                    }
                }
            }
        }
        final SendBirdException error = e;
        SendBird.post(() -> { if (handler != null) handler.onResult(error == null ? result : null, error); });
    }

    /**
     * The message is only added to this channel's in-memory log and handed to local handlers; the
     * SDK sends it to the Sendbird server instead.
     */
    public UserMessage sendUserMessage(String message, String data, String customType, SendUserMessageHandler handler) {
        SendBirdException e = SendBird.checkConnected();
        if (e == null) {
            e = checkAccess();
        }
        UserMessage sent = null;
        if (e == null) {
            User sender = SendBird.getCurrentUser();
            long now = System.currentTimeMillis();
            synchronized (SendBird.LOCK) {
                int recent = 0;
                for (BaseMessage m : mMessages) {
                    if (m.getSender() == sender && now - m.getCreatedAt() < RATE_LIMIT_MILLIS) {
                        recent++;
                    }
                }
                if (recent >= RATE_LIMIT_COUNT) {
                    e = new SendBirdException("Rate limit exceeded.", SendBirdException.ERR_RATE_LIMIT_EXCEEDED);
                } else {
                    sent = new UserMessage(SendBird.nextId(), sender, message, customType, now);
                    mMessages.add(sent);
                }
            }
        }
        final UserMessage result = sent;
        final SendBirdException error = e;
        SendBird.post(() -> { if (handler != null) handler.onSent(result, error); });
        if (result != null) {
            SendBird.dispatch(result.getSender(), h -> {
                if (!SendBird.isBlockedByCurrentUser(result.getSender())) {
                    h.onMessageReceived(this, result);
                }
            });
        }
        return result;
    }

    public PreviousMessageListQuery createPreviousMessageListQuery() {
        return new PreviousMessageListQuery(this);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{url=" + mUrl + ", name=" + mName + "}";
    }
}
