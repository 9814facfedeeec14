package io.selvedex.sdk.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.selvedex.sdk.core.network.HttpClient;
import io.selvedex.sdk.core.storage.StorageEvent;
import io.selvedex.sdk.domain.model.Event;
import io.selvedex.sdk.domain.model.KeyList;

/**
 * One state of the SDK. SdkController2 runs every command on the current state: ActiveAbxContext
 * before initialization, SdkController while active, StopSdkEvent while stopped.
 */
public interface AbxContext {
    /** The initialize command; only the state before initialization carries it out. */
    void initialize(Context context, String appKey, String secretKey);

    void trackUserProperty(KeyList keyList);

    Boolean applyUserProperty(KeyList keyList);

    void sendEvent(Event event);

    /** Runs after every command. */
    void flushEvents();

    void onActivityResumed(Activity activity);

    void onActivityPaused();

    void handleDeeplinkActivity(Activity activity);

    void handleDeeplinkIntent(Intent intent);

    void addLocalEvent(StorageEvent event);

    void resetStorage();

    void deleteUserData(String id, HttpClient.DeeplinkListener callback);

    void restartSdk(String id, HttpClient.DeeplinkListener callback);
}
