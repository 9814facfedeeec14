// Stand-in for the Sendbird Chat SDK v3 (com.sendbird.android, not served): a message from the operator, with no sender.
package com.sendbird.android;

public class AdminMessage extends BaseMessage {
    AdminMessage(long messageId, String message, long createdAt) {
        super(messageId, null, message, null, createdAt);
    }
}
