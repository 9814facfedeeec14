package io.selvedex.sdk.component;

import java.util.Timer;

/**
 * The SDK's timers, kept in one place so a data delete can cancel them.
 */
public final class TimerManager {
    /** Repeating daily-open check, scheduled on return from background. */
    public volatile Timer timer;
    public volatile Timer initTimer;
    public volatile Timer resumeTimer;
    public volatile Timer firstOpenTimer;

    public static final class Holder {
        private static final TimerManager instance = new TimerManager();

        public static TimerManager getInstance() {
            return instance;
        }
    }
}
