/*
 * Collects user property edits in a thread-safe FIFO queue. Both builder methods return this so
 * edits can be chained, and a consumer drains the changes in insertion order.
 */
package io.selvedex.sdk.domain.model;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * User property changes in the order they were made: put sets a key, add marks a key for removal.
 */
public final class KeyList {
    /**
     * Duplicates are kept: putting the same key twice queues two changes, and the later one is
     * drained second.
     */
    public final Queue<Change> changes = new ConcurrentLinkedQueue<>();

    public KeyList put(String key, Object value) {
        changes.offer(new Change(key, value, Operation.PUT));
        return this;
    }

    public KeyList add(String key) {
        changes.offer(new Change(key, null, Operation.REMOVE));
        return this;
    }

    public static final class Change {
        /**
         * Unlike the other fields, key is not final, so holders of a Change can rewrite it after
         * it is queued.
         */
        public String key;
        public final Object value;
        public final int operation;

        Change(String key, Object value, int operation) {
            this.key = key;
            this.value = value;
            this.operation = operation;
        }
    }

    public static final class Operation {
        /**
         * Plain int codes, not an enum, stored in Change.operation.
         */
        public static final int PUT = 0;
        public static final int REMOVE = 1;

        private Operation() {
        }
    }
}
