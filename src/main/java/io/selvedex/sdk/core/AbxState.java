package io.selvedex.sdk.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide runtime flags of the SDK. The flags are atomic, so any thread sees the latest
 * value.
 */
public final class AbxState {
    /** True until the first resume and again after every pause. */
    public final AtomicBoolean inBackground = new AtomicBoolean(true);
    public final AtomicBoolean sessionActive = new AtomicBoolean(false);
    public final AtomicBoolean resumeCalled = new AtomicBoolean(false);
    public final AtomicBoolean initializeCalled = new AtomicBoolean(false);
    public final AtomicBoolean initRestartPending = new AtomicBoolean(false);
    public final AtomicBoolean gdprForgetMe = new AtomicBoolean(false);
    public final AtomicBoolean gdprForgetMeSynced = new AtomicBoolean(false);
    /** Set by the app config: the SDK must not talk to the server. */
    public final AtomicBoolean allStopped = new AtomicBoolean(false);
    /** Set by the app config: events are not sent. */
    public final AtomicBoolean isEventBlocked = new AtomicBoolean(false);
    /** Set while the stopped context is active. */
    public final AtomicBoolean isDisabled = new AtomicBoolean(false);
    public final AtomicBoolean inAppMessageShown = new AtomicBoolean(false);

    /**
     * Back to the flags of a process that has not started the SDK yet.
     */
    public void reset() {
        inBackground.set(true);
        sessionActive.set(false);
        resumeCalled.set(false);
        initializeCalled.set(false);
        initRestartPending.set(false);
        gdprForgetMe.set(false);
        gdprForgetMeSynced.set(false);
        allStopped.set(false);
        isEventBlocked.set(false);
        isDisabled.set(false);
        inAppMessageShown.set(false);
    }

    public static final class Holder {
        private static final AbxState instance = new AbxState();

        public static AbxState getInstance() {
            return instance;
        }
    }
}
