package io.selvedex.sdk.userproperty.storage;

/**
 * A string key-value store.
 */
public interface KeyValueStorage {
    void put(String key, String value);

    String get(String key);

    void clear();
}
