// Stand-in for the Sendbird Chat SDK v3 (com.sendbird.android, not served): pages backwards through a channel's
// messages, each load continuing from the oldest message the previous one gave.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreviousMessageListQuery {
    public interface MessageListQueryResult {
        void onResult(List<BaseMessage> list, SendBirdException e);
    }

    private final BaseChannel mChannel;
    private long mOldestMessageId = Long.MAX_VALUE;

    PreviousMessageListQuery(BaseChannel channel) {
        mChannel = channel;
    }

    /** reverse true gives the page newest first, false oldest first. */
    public void load(int limit, boolean reverse, MessageListQueryResult handler) {
        SendBirdException e = SendBird.checkConnected();
        if (e == null) {
            e = mChannel.checkAccess();
        }
        List<BaseMessage> page = new ArrayList<>();
        if (e == null) {
            synchronized (SendBird.LOCK) {
                for (int i = mChannel.mMessages.size() - 1; i >= 0 && page.size() < limit; i--) {
                    BaseMessage message = mChannel.mMessages.get(i);
                    if (message.getMessageId() < mOldestMessageId && !SendBird.isBlockedByCurrentUser(message.getSender())) {
                        page.add(message);
                    }
                }
            }
            if (!page.isEmpty()) {
                mOldestMessageId = page.get(page.size() - 1).getMessageId();
            }
            if (!reverse) {
                Collections.reverse(page);
            }
        }
        final SendBirdException error = e;
        SendBird.post(() -> { if (handler != null) handler.onResult(error == null ? page : null, error); });
    }
}
