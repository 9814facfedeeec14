package io.selvedex.sdk.domain.usecase;

import io.selvedex.sdk.component.TimerManager;
import io.selvedex.sdk.core.AbxState;
import io.selvedex.sdk.domain.DeviceInfo;

import java.util.Timer;

/**
 * Puts the SDK in the background state: the daily-open timer stops (the next resume starts a new
 * one) and every queued event is sent.
 */
public final class SessionPauser {
    public final DeviceInfo repository;

    public SessionPauser(DeviceInfo repository) {
        this.repository = repository;
    }

    public void pause() {
        TimerManager timers = TimerManager.Holder.getInstance();
        Timer timer = timers.timer;
        if (timer != null) {
            timer.cancel();
            timers.timer = null;
        }
        AbxState.Holder.getInstance().inBackground.getAndSet(true);
        repository.flushEvents();
    }
}
