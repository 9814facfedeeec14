/*
 * Wraps one queue's flush as a Runnable that sends batches until the queue empties or a send
 * fails.
 */
package io.selvedex.sdk.component;

/**
 * Sends everything in one event queue.
 */
public final class QueueFlushTask implements Runnable {
    private final EventQueue eventQueue;

    public QueueFlushTask(EventQueue eventQueue) {
        this.eventQueue = eventQueue;
    }

    @Override
    public final void run() {
        eventQueue.flush();
    }
}
