// Stand-in for the Sendbird Chat SDK v3 (com.sendbird.android, not served): a user held by the in-memory server.
package com.sendbird.android;

import java.util.HashMap;
import java.util.Map;

public class User {
    public interface MetaDataHandler {
        void onResult(Map<String, String> metaDataMap, SendBirdException e);
    }

    private final String mUserId;
    String mNickname = "";
    final Map<String, String> mMetaData = new HashMap<>();

    User(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getNickname() {
        return mNickname;
    }

    /** Returns null for a key the user has no value for. */
    public String getMetaData(String key) {
        synchronized (SendBird.LOCK) {
            return mMetaData.get(key);
        }
    }

    /** Sets the given keys on this user, adding the ones it does not have yet. Only the user may change its own. */
    public void updateMetaData(Map<String, String> metaDataMap, MetaDataHandler handler) {
        SendBirdException e = SendBird.checkConnected();
        if (e == null && SendBird.getCurrentUser() != this) {
            e = new SendBirdException("Not allowed to change another user's metadata.", SendBirdException.ERR_NOT_ALLOWED);
        }
        if (e == null) {
            synchronized (SendBird.LOCK) {
                mMetaData.putAll(metaDataMap);
            }
        }
        final SendBirdException error = e;
        SendBird.post(() -> { if (handler != null) handler.onResult(error == null ? new HashMap<>(metaDataMap) : null, error); });
    }

    @Override
    public String toString() {
        return "User{userId=" + getUserId() + ", nickname=" + getNickname() + "}";
    }
}
