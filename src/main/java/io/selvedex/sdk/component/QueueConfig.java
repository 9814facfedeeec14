package io.selvedex.sdk.component;

import io.selvedex.sdk.core.Constants;

/**
 * Capacity of the event queue, as the app config last set it.
 */
public final class QueueConfig {
    public volatile int capacity = Constants.DEFAULT_EVENT_QUEUE_CAPACITY;

    public void refresh() {
        capacity = Constants.getInstance().eventQueueCapacity;
    }

    public static final class QueueConfigProvider {
        private static final QueueConfig instance = new QueueConfig();

        public static QueueConfig getInstance() {
            return instance;
        }
    }
}
