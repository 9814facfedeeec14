/*
 * Bridges the install referrer callback to the session manager: each attribute map it receives is
 * passed, with the activity given at construction, to runFirstOpen.
 */
package io.selvedex.sdk.component.session;

import android.app.Activity;

import io.selvedex.sdk.component.IObserver;

import java.util.Map;

public final class FirstOpenObserver implements IObserver<Map<String, Object>> {

    private final SessionManager sessionManager;
    private final Activity activity;

    public FirstOpenObserver(SessionManager sessionManager, Activity activity) {
        this.sessionManager = sessionManager;
        this.activity = activity;
    }

    @Override
    public final void update(Map<String, Object> paramData) {
        this.sessionManager.runFirstOpen(this.activity, paramData);
    }
}
