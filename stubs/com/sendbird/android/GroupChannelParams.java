// Stand-in for the Sendbird Chat SDK v3 (com.sendbird.android, not served): the settings of a group channel to create.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;

public class GroupChannelParams {
    boolean mIsPublic = false;
    final List<String> mOperatorUserIds = new ArrayList<>();

    public GroupChannelParams setPublic(boolean isPublic) {
        mIsPublic = isPublic;
        return this;
    }

    public GroupChannelParams setOperatorUserIds(List<String> operatorUserIds) {
        mOperatorUserIds.clear();
        mOperatorUserIds.addAll(operatorUserIds);
        return this;
    }
}
