package io.selvedex.sdk.domain.usecase;

import io.selvedex.sdk.domain.DeviceInfo;

/**
 * Asks the server for the current in-app messages.
 */
public final class InAppMessageFetcher {
    public final DeviceInfo repository;

    public InAppMessageFetcher(DeviceInfo repository) {
        this.repository = repository;
    }

    public void fetch() {
        repository.requestInAppMessage();
    }
}
