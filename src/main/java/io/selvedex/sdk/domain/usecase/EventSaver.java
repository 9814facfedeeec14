package io.selvedex.sdk.domain.usecase;

import io.selvedex.sdk.domain.DeviceInfo;
import io.selvedex.sdk.domain.model.Event;

/**
 * Queues an event and shows the in-app message that the event triggers, if any.
 */
public final class EventSaver {
    public final DeviceInfo repository;

    public EventSaver(DeviceInfo repository) {
        this.repository = repository;
    }

    public void save(Event event) {
        repository.saveEvent(event);
        repository.triggerInAppMessage(event.name);
    }
}
