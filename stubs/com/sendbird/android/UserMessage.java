// Stand-in for the Sendbird Chat SDK v3 (com.sendbird.android, not served): a text message sent by a user.
package com.sendbird.android;

public class UserMessage extends BaseMessage {
    UserMessage(long messageId, User sender, String message, String customType, long createdAt) {
        super(messageId, sender, message, customType, createdAt);
    }
}
