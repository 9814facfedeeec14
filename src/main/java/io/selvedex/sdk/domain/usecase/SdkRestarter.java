package io.selvedex.sdk.domain.usecase;

import io.selvedex.sdk.core.network.HttpClient;
import io.selvedex.sdk.domain.DeviceInfo;

/**
 * Rebuilds the in-app message store and tells the server that the SDK runs again.
 */
public final class SdkRestarter {
    public final DeviceInfo repository;
    private final HttpClient.DeeplinkListener callback;

    public SdkRestarter(DeviceInfo repository, HttpClient.DeeplinkListener callback) {
        this.repository = repository;
        this.callback = callback;
    }

    public void restart(String id) {
        repository.initializeInAppMessage(id, callback);
    }
}
