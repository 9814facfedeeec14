/*
 * Holds the latest reported deeplink URI in one shared instance, and the volatile field makes a
 * write visible to other threads.
 */
package io.selvedex.sdk.component;

/**
 * Remembers the last deeplink the SDK reported.
 */
public final class DeeplinkState {
    private volatile String lastUri;

    public static final class Holder {
        private static final DeeplinkState instance = new DeeplinkState();

        public static DeeplinkState getInstance() {
            return instance;
        }
    }

    public void setLastUri(String uri) {
        this.lastUri = uri;
    }
}
