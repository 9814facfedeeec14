// Stand-in for the Sendbird Chat SDK v3 (com.sendbird.android, not served): a group channel with members, operators
// and bans. A public one can be found and joined by anyone it has not banned; only an operator may ban or delete.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Unlike the Sendbird SDK, which asks its servers, the channels, members, operators and bans here
 * live only in this process. Each call checks and changes them under SendBird.LOCK, hands its
 * result to SendBird.post, and on success fires the matching channel event through
 * SendBird.dispatch.
 */
public class GroupChannel extends BaseChannel {
    public interface GroupChannelCreateHandler {
        void onResult(GroupChannel groupChannel, SendBirdException e);
    }

    public interface GroupChannelGetHandler {
        void onResult(GroupChannel groupChannel, SendBirdException e);
    }

    public interface GroupChannelJoinHandler {
        void onResult(SendBirdException e);
    }

    public interface GroupChannelLeaveHandler {
        void onResult(SendBirdException e);
    }

    public interface GroupChannelDeleteHandler {
        void onResult(SendBirdException e);
    }

    public interface GroupChannelBanHandler {
        void onResult(SendBirdException e);
    }

    final boolean mIsPublic;
    private final Set<String> mOperatorIds = new HashSet<>();
    private final Set<String> mBannedIds = new HashSet<>();
    final Map<String, Member> mMembers = new LinkedHashMap<>();

    GroupChannel(String url, GroupChannelParams params) {
        super(url);
        mIsPublic = params.mIsPublic;
        mOperatorIds.addAll(params.mOperatorUserIds);
    }

    public static void createChannel(GroupChannelParams params, GroupChannelCreateHandler handler) {
        SendBirdException e = SendBird.checkConnected();
        GroupChannel channel = null;
        if (e == null) {
            channel = new GroupChannel("group_channel_" + UUID.randomUUID().toString().replace("-", ""), params);
            User me = SendBird.getCurrentUser();
            synchronized (SendBird.LOCK) {
                // the creator is a member of the channel it creates
                channel.mMembers.put(me.getUserId(), new Member(me, channel.mOperatorIds.contains(me.getUserId()) ? Member.Role.OPERATOR : Member.Role.NONE));
                SendBird.sGroupChannels.put(channel.getUrl(), channel);
            }
        }
        final GroupChannel result = channel;
        final SendBirdException error = e;
        SendBird.post(() -> { if (handler != null) handler.onResult(result, error); });
    }

    public static void getChannel(String channelUrl, GroupChannelGetHandler handler) {
        SendBirdException e = SendBird.checkConnected();
        GroupChannel channel = null;
        if (e == null) {
            synchronized (SendBird.LOCK) {
                channel = SendBird.sGroupChannels.get(channelUrl);
            }
            if (channel == null) {
                e = new SendBirdException("Channel not found.", SendBirdException.ERR_NOT_FOUND);
            }
        }
        final GroupChannel result = channel;
        final SendBirdException error = e;
        SendBird.post(() -> { if (handler != null) handler.onResult(result, error); });
    }

    public static PublicGroupChannelListQuery createPublicGroupChannelListQuery() {
        return new PublicGroupChannelListQuery();
    }

    public void join(GroupChannelJoinHandler handler) {
        SendBirdException e = SendBird.checkConnected();
        User me = SendBird.getCurrentUser();
        if (e == null) {
            synchronized (SendBird.LOCK) {
                if (!SendBird.sGroupChannels.containsKey(getUrl())) {
                    e = new SendBirdException("Channel not found.", SendBirdException.ERR_NOT_FOUND);
                } else if (!mIsPublic || mBannedIds.contains(me.getUserId())) {
                    e = new SendBirdException("Not allowed to join the channel.", SendBirdException.ERR_NOT_ALLOWED);
                } else {
                    Member.Role role = mOperatorIds.contains(me.getUserId()) ? Member.Role.OPERATOR : Member.Role.NONE;
                    mMembers.put(me.getUserId(), new Member(me, role));
                }
            }
        }
        final SendBirdException error = e;
        SendBird.post(() -> { if (handler != null) handler.onResult(error); });
        if (error == null) {
            SendBird.dispatch(h -> h.onUserJoined(this, me));
        }
    }

    public void leave(GroupChannelLeaveHandler handler) {
        SendBirdException e = SendBird.checkConnected();
        if (e == null) {
            e = checkAccess();
        }
        User me = SendBird.getCurrentUser();
        if (e == null) {
            synchronized (SendBird.LOCK) {
                mMembers.remove(me.getUserId());
            }
        }
        final SendBirdException error = e;
        SendBird.post(() -> { if (handler != null) handler.onResult(error); });
        if (error == null) {
            SendBird.dispatch(h -> h.onUserLeft(this, me));
        }
    }

    public void delete(GroupChannelDeleteHandler handler) {
        SendBirdException e = checkOperator();
        if (e == null) {
            synchronized (SendBird.LOCK) {
                SendBird.sGroupChannels.remove(getUrl());
                mMembers.clear();
            }
        }
        final SendBirdException error = e;
        SendBird.post(() -> { if (handler != null) handler.onResult(error); });
        if (error == null) {
            SendBird.dispatch(h -> h.onChannelDeleted(getUrl(), ChannelType.GROUP));
        }
    }

    /** The user leaves the channel and may not join again; the ban here has no end (seconds is not used). */
    public void banUser(User user, String description, int seconds, GroupChannelBanHandler handler) {
        // The Sendbird SDK takes seconds as the length of the ban, but here every ban lasts
        // whatever value is passed.
        SendBirdException e = checkOperator();
        if (e == null && user == null) {
            e = new SendBirdException("Invalid user.", SendBirdException.ERR_INVALID_PARAMETER);
        }
        if (e == null) {
            synchronized (SendBird.LOCK) {
                mMembers.remove(user.getUserId());
                mBannedIds.add(user.getUserId());
            }
        }
        final SendBirdException error = e;
        SendBird.post(() -> { if (handler != null) handler.onResult(error); });
        if (error == null) {
            SendBird.dispatch(h -> h.onUserBanned(this, user));
        }
    }

    public List<Member> getMembers() {
        synchronized (SendBird.LOCK) {
            return new ArrayList<>(mMembers.values());
        }
    }

    public int getMemberCount() {
        synchronized (SendBird.LOCK) {
            return mMembers.size();
        }
    }

    public Member.Role getMyRole() {
        synchronized (SendBird.LOCK) {
            User me = SendBird.getCurrentUser();
            Member member = me == null ? null : mMembers.get(me.getUserId());
            return member == null ? Member.Role.NONE : member.getRole();
        }
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    boolean hasMember(User user) {
        synchronized (SendBird.LOCK) {
            return user != null && mMembers.containsKey(user.getUserId());
        }
    }

    private SendBirdException checkOperator() {
        SendBirdException e = SendBird.checkConnected();
        if (e == null && getMyRole() != Member.Role.OPERATOR) {
            e = new SendBirdException("Only an operator can do this.", SendBirdException.ERR_NOT_ALLOWED);
        }
        return e;
    }

    @Override
    SendBirdException checkAccess() {
        if (!hasMember(SendBird.getCurrentUser())) {
            return new SendBirdException("Not a member of the channel.", SendBirdException.ERR_NOT_ALLOWED);
        }
        return null;
    }
}
