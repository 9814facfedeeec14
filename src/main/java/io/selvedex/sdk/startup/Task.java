/*
 * Base for startup steps. collect gathers values into the preference store, and dispatch then
 * tells a Visitor which kind of step ran; AppSession.run calls them in that order. The write
 * helpers tag each value with the subclass name as its source and the same fixed 5.
 */
package io.selvedex.sdk.startup;

import io.selvedex.sdk.core.storage.StorageEvent;
import io.selvedex.sdk.core.storage.StorageKey;
import io.selvedex.sdk.repository.PreferenceManager;

/**
 * A startup step that collects values into the preference store.
 */
public abstract class Task {
    protected final PreferenceManager preferenceManager;

    protected Task(PreferenceManager preferenceManager) {
        this.preferenceManager = preferenceManager;
    }

    public abstract void dispatch(Visitor visitor);

    public abstract void collect();

    protected final void putString(StorageKey key, String value, boolean persistent) {
        // Writes go through put, so later reads see them at once while the file is written in the
        // background.
        preferenceManager.put(new StorageEvent(key, value, 5, getClass().getName(), persistent));
    }

    protected final void putBoolean(StorageKey key, boolean value, boolean persistent) {
        preferenceManager.put(new StorageEvent(key, value, 5, getClass().getName(), persistent));
    }

    protected final String getString(StorageKey key) {
        return preferenceManager.getString(key, null);
    }

    /**
     * Null when the key was never stored.
     */
    protected final Boolean getBoolean(StorageKey key) {
        // Passing null as the default separates a never-stored key (null) from a stored false; the
        // key must carry the BOOLEAN_ prefix.
        return preferenceManager.get(key, null);
    }
}
