package io.selvedex.sdk.domain.usecase;

import io.selvedex.sdk.core.network.HttpClient;
import io.selvedex.sdk.domain.DeviceInfo;

/**
 * Deletes the user's data here and asks the server to delete it there.
 */
public final class DataDeleter {
    public final DeviceInfo repository;
    private final HttpClient.DeeplinkListener callback;

    public DataDeleter(DeviceInfo repository, HttpClient.DeeplinkListener callback) {
        this.repository = repository;
        this.callback = callback;
    }

    public void delete(String id) {
        repository.deleteAllData(id, callback);
    }
}
