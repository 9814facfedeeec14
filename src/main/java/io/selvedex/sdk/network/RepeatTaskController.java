/*
 * Schedules a repeating ConfigFetcher call for a WifiRepeater. The timer is kept in the repeater's
 * timer field, so start and stop share the timer and any code holding the repeater can see whether
 * the repeat is running. Both methods are synchronized on the RepeatTask, so a start and a stop
 * cannot interleave.
 */
package io.selvedex.sdk.network;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.component.WifiRepeater;
import io.selvedex.sdk.core.storage.StorageKey;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Repeats the config fetch of a Wi-Fi monitor on the monitor's timer.
 */
public final class RepeatTaskController {
    /**
     * 10 × 60 × 1000 = 600000 ms. This value is used as both the first delay and the period, so
     * the first fetch runs ten minutes after start, not at once.
     */
    public static final long PERIOD_MS = 10 * 60 * 1000L;

    public final RepeatTask task;

    public RepeatTaskController(WifiRepeater repeater) {
        this.task = new RepeatTask(repeater);
    }

    public static final class RepeatTask {
        private final WifiRepeater repeater;

        RepeatTask(WifiRepeater repeater) {
            this.repeater = repeater;
        }

        /**
         * Does nothing when the repeat already runs.
         */
        public synchronized void start() {
            if (repeater.timer != null) {
                return;
            }
            // A daemon timer thread does not keep the process alive.
            Timer timer = new Timer("abx-wifi-repeat", true);
            repeater.timer = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The address is read again on each run, so a changed stored value is used at
                    // the next tick; a missing one is sent as null.
                    String connection = repeater.settings.getString(StorageKey.STRING_S3_CONFIG_SK_IP_PORT, null);
                    new ConfigFetcher(connection, repeater.getAppSession()).execute();
                }
            }, PERIOD_MS, PERIOD_MS);
            AbxLog.d("SKB:: repeat started", true);
        }

        public synchronized void stop() {
            if (repeater.timer != null) {
                repeater.timer.cancel();
                // Clearing the field lets a later start create a new timer, since a cancelled
                // Timer cannot be scheduled again.
                repeater.timer = null;
                AbxLog.d("SKB:: repeat stopped", true);
            }
        }
    }
}
