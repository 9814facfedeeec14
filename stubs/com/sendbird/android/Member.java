// Stand-in for the Sendbird Chat SDK v3 (com.sendbird.android, not served): a user's membership in a group channel.
package com.sendbird.android;

public class Member extends User {
    public enum Role { NONE, OPERATOR }

    public enum MemberState { JOINED }

    private final User mUser;
    private final Role mRole;

    Member(User user, Role role) {
        super(user.getUserId());
        mUser = user;
        mRole = role;
    }

    @Override
    public String getNickname() {
        return mUser.getNickname();
    }

    @Override
    public String getMetaData(String key) {
        return mUser.getMetaData(key);
    }

    public Role getRole() {
        return mRole;
    }

    public MemberState getMemberState() {
        return MemberState.JOINED;
    }
}
