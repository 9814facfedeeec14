// Stand-in for the Sendbird Chat SDK v3 (com.sendbird.android, not served): a message kept by a channel.
package com.sendbird.android;

public abstract class BaseMessage {
    private final long mMessageId;
    private final User mSender;
    private final String mMessage;
    private final String mCustomType;
    private final long mCreatedAt;

    BaseMessage(long messageId, User sender, String message, String customType, long createdAt) {
        mMessageId = messageId;
        mSender = sender;
        mMessage = message;
        mCustomType = customType;
        mCreatedAt = createdAt;
    }

    public long getMessageId() {
        return mMessageId;
    }

    /** Null for an admin message. */
    public User getSender() {
        return mSender;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getCustomType() {
        return mCustomType;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + mMessageId + ", sender=" + mSender + ", message=" + mMessage + "}";
    }
}
