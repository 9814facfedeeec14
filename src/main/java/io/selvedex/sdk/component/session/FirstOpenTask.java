/*
 * Wraps a first-open attribute map and an activity as a Runnable, so processFirstOpen can be
 * queued and run later on whichever thread executes the task.
 */
package io.selvedex.sdk.component.session;

import android.app.Activity;

import java.util.Map;

public final class FirstOpenTask implements Runnable {

    private final SessionManager sessionManager;
    private final Activity activity;
    private final Map map;

    public FirstOpenTask(SessionManager sessionManager, Map map, Activity activity) {
        this.sessionManager = sessionManager;
        this.map = map;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.sessionManager.processFirstOpen(this.map, this.activity);
    }

}
