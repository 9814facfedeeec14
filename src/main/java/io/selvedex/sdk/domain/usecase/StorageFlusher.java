package io.selvedex.sdk.domain.usecase;

import io.selvedex.sdk.domain.DeviceInfo;

/**
 * Sends the queued events once the queue holds enough of them.
 */
public final class StorageFlusher {
    public final DeviceInfo repository;

    public StorageFlusher(DeviceInfo repository) {
        this.repository = repository;
    }

    public void flush() {
        repository.flushIfQueueFull();
    }
}
