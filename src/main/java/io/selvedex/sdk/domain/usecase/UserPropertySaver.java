package io.selvedex.sdk.domain.usecase;

import io.selvedex.sdk.domain.DeviceInfo;
import io.selvedex.sdk.domain.model.KeyList;

/**
 * Applies user property changes; true when the stored properties changed.
 */
public final class UserPropertySaver {
    public final DeviceInfo repository;

    public UserPropertySaver(DeviceInfo repository) {
        this.repository = repository;
    }

    public Boolean save(KeyList changes) {
        return repository.applyUserProperties(changes);
    }
}
