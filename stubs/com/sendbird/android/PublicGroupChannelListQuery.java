// Stand-in for the Sendbird Chat SDK v3 (com.sendbird.android, not served): pages through the public group channels,
// newest first.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Sendbird SDK, which asks its servers for each page, every next call rebuilds the list
 * from the channels held in this process and skips the mOffset already given.
 */
public class PublicGroupChannelListQuery {
    public enum MembershipFilter { ALL, JOINED }

    public interface PublicGroupChannelListQueryResultHandler {
        void onResult(List<GroupChannel> list, SendBirdException e);
    }

    private static final int PAGE_SIZE = 20;

    private MembershipFilter mMembershipFilter = MembershipFilter.ALL;
    private int mOffset = 0;

    PublicGroupChannelListQuery() {
    }

    public void setMembershipFilter(MembershipFilter membershipFilter) {
        mMembershipFilter = membershipFilter;
    }

    public void next(PublicGroupChannelListQueryResultHandler handler) {
        SendBirdException e = SendBird.checkConnected();
        List<GroupChannel> page = new ArrayList<>();
        if (e == null) {
            User me = SendBird.getCurrentUser();
            List<GroupChannel> all = new ArrayList<>();
            synchronized (SendBird.LOCK) {
                for (GroupChannel channel : SendBird.sGroupChannels.values()) {
                    if (channel.mIsPublic && (mMembershipFilter == MembershipFilter.ALL || channel.hasMember(me))) {
                        all.add(0, channel);
                    }
                }
            }
            for (int i = mOffset; i < all.size() && page.size() < PAGE_SIZE; i++) {
                page.add(all.get(i));
            }
            mOffset += page.size();
        }
        final SendBirdException error = e;
        SendBird.post(() -> { if (handler != null) handler.onResult(error == null ? page : null, error); });
    }
}
