/*
 * Passes a reset request straight to the repository's clearSdkCache; the class holds no state
 * beyond that repository reference.
 */
package io.selvedex.sdk.domain.usecase;

import io.selvedex.sdk.domain.DeviceInfo;

/**
 * Drops the SDK's cached server data.
 */
public final class StorageResetter {
    public final DeviceInfo repository;

    public StorageResetter(DeviceInfo repository) {
        this.repository = repository;
    }

    public void reset() {
        repository.clearSdkCache();
    }
}
