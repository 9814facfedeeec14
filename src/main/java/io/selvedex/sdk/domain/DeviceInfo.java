package io.selvedex.sdk.domain;

import android.app.Activity;

import io.selvedex.sdk.core.network.HttpClient;
import io.selvedex.sdk.domain.model.Event;
import io.selvedex.sdk.domain.model.KeyList;

/**
 * What the SDK's contexts and use cases ask of the data side: events, user properties, the app
 * config, in-app messages and the user data on the server.
 */
public interface DeviceInfo {
    Boolean applyUserProperties(KeyList changedKeys);

    void clearSdkCache();

    void saveEvent(Event event);

    void flushEvents();

    void flushIfQueueFull();

    void sendPendingEvents();

    void requestAppConfig();

    void requestGdprForget();

    void startWifiMonitor();

    void resetFrequencyCapPerSession();

    void triggerInAppMessage(String trigger);

    void dismissDialog();

    void release();

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void requestInAppMessage();

    void deleteAllData(String version, HttpClient.DeeplinkListener listener);

    void initializeInAppMessage(String version, HttpClient.DeeplinkListener listener);
}
