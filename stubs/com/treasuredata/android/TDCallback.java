// Stand-in for com.treasuredata.android.TDCallback of the Treasure Data Android SDK 0.x (not served).
package com.treasuredata.android;

public interface TDCallback {
    void onSuccess();

    void onError(String errorCode, Exception e);
}
