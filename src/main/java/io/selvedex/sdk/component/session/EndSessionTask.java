/*
 * Ends the session when the pause delay runs out: only if the manager still holds a timer, it
 * clears the timer, sends the prepared end_session event and commits preferences.
 */
package io.selvedex.sdk.component.session;

import io.selvedex.sdk.domain.model.Event;

import java.util.TimerTask;

public final class EndSessionTask extends TimerTask {
    final SessionManager sessionManager;
    final Event event;

    public EndSessionTask(SessionManager sessionManager, Event event) {
        this.sessionManager = sessionManager;
        this.event = event;
    }

    @Override
    public final void run() {
        if (sessionManager.timer != null) {
            sessionManager.timer = null;
            sessionManager.endSession(event);
            sessionManager.prefs.commit();
        }
    }
}
