package io.selvedex.sdk.core.storage;

/**
 * One value to write to the preference store. A null value removes the key.
 */
public final class StorageEvent {
    public final StorageKey key;
    public final Object value;
    public final int dataType;
    /** Class name of the writer, for the log. */
    public final String source;
    public final boolean persistent;

    public StorageEvent(StorageKey key, Object value, int dataType, String source, boolean persistent) {
        this.key = key;
        this.value = value;
        this.dataType = dataType;
        this.source = source;
        this.persistent = persistent;
    }
}
