/*
 * Forwards the GDPR forget-me command to the repository's requestGdprForget, which does the work.
 */
package io.selvedex.sdk.domain.task;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.DeviceInfo;

/**
 * Sends the GDPR forget-me request and clears the local data.
 */
public final class GdprForgetMeTask {
    private final DeviceInfo repository;

    public GdprForgetMeTask(DeviceInfo repository) {
        this.repository = repository;
    }

    public void execute() {
        // A null repository means the SDK was not initialized; the request is logged and dropped,
        // not queued.
        if (repository == null) {
            AbxLog.d("GDPR forget me: SDK is not initialized", true);
            return;
        }
        repository.requestGdprForget();
    }
}
