// Stand-in for the Sendbird Chat SDK v3 (com.sendbird.android, not served): an open channel that anyone may enter.
// The in-memory server opens a channel the first time its url is asked for, as if the operator had made it.
package com.sendbird.android;

import java.util.HashSet;
import java.util.Set;

public class OpenChannel extends BaseChannel {
    public interface OpenChannelGetHandler {
        void onResult(OpenChannel openChannel, SendBirdException e);
    }

    public interface OpenChannelEnterHandler {
        void onResult(SendBirdException e);
    }

    public interface OpenChannelExitHandler {
        void onResult(SendBirdException e);
    }

    final Set<String> mParticipantIds = new HashSet<>();

    OpenChannel(String url) {
        super(url);
        // The channel's name here is always its url, while an open channel in the SDK keeps the
        // name it was created with.
        mName = url;
    }

    public static void getChannel(String channelUrl, OpenChannelGetHandler handler) {
        SendBirdException e = SendBird.checkConnected();
        OpenChannel channel = null;
        if (e == null && (channelUrl == null || channelUrl.isEmpty())) {
            e = new SendBirdException("Channel not found.", SendBirdException.ERR_NOT_FOUND);
        }
        if (e == null) {
            synchronized (SendBird.LOCK) {
                channel = SendBird.sOpenChannels.get(channelUrl);
                if (channel == null) {
                    channel = new OpenChannel(channelUrl);
                    SendBird.sOpenChannels.put(channelUrl, channel);
                }
            }
        }
        final OpenChannel result = channel;
        final SendBirdException error = e;
        SendBird.post(() -> { if (handler != null) handler.onResult(result, error); });
    }

    public void enter(OpenChannelEnterHandler handler) {
        SendBirdException e = SendBird.checkConnected();
        if (e == null) {
            synchronized (SendBird.LOCK) {
                mParticipantIds.add(SendBird.getCurrentUser().getUserId());
            }
        }
        final SendBirdException error = e;
        SendBird.post(() -> { if (handler != null) handler.onResult(error); });
    }

    public void exit(OpenChannelExitHandler handler) {
        SendBirdException e = SendBird.checkConnected();
        if (e == null) {
            synchronized (SendBird.LOCK) {
                mParticipantIds.remove(SendBird.getCurrentUser().getUserId());
            }
        }
        final SendBirdException error = e;
        SendBird.post(() -> { if (handler != null) handler.onResult(error); });
    }

    @Override
    SendBirdException checkAccess() {
        synchronized (SendBird.LOCK) {
            User me = SendBird.getCurrentUser();
            if (me == null || !mParticipantIds.contains(me.getUserId())) {
                return new SendBirdException("Not a participant of the channel.", SendBirdException.ERR_NOT_ALLOWED);
            }
            return null;
        }
    }
}
