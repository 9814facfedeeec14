package io.selvedex.sdk.component;

import io.selvedex.sdk.domain.model.BuiltEvent;

import org.json.JSONObject;

/**
 * Puts built events into the event queue and sends the queue.
 */
public final class EventSender {
    public final EventQueue eventQueue;

    public EventSender(EventQueue eventQueue) throws EventSenderException {
        if (eventQueue == null) {
            throw new EventSenderException("EventQueue is null");
        }
        this.eventQueue = eventQueue;
    }

    public void enqueue(BuiltEvent event, JSONObject entry) {
        eventQueue.items.offer(entry);
        AbxLog.d("Event queued : " + event.eventRaw.optString("event_name"), true);
    }

    /**
     * Sends one batch of at most the queue capacity.
     */
    public void send() {
        eventQueue.send(Math.max(1, eventQueue.config.capacity));
    }

    /**
     * Sends everything queued.
     */
    public void flush() {
        eventQueue.flush();
    }

    public static final class EventSenderException extends Exception {
        public EventSenderException(String message) {
            super(message);
        }
    }
}
