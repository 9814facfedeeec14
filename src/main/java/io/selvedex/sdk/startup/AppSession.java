package io.selvedex.sdk.startup;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.model.RequestBody;
import io.selvedex.sdk.repository.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the startup tasks and keeps the app and device identity they collected, ready for requests.
 */
public final class AppSession implements Visitor {
    public final PreferenceManager preferences;
    private volatile JSONObject common = new JSONObject();

    public AppSession(PreferenceManager preferences) {
        this.preferences = preferences;
    }

    public void run(Task task) {
        task.collect();
        task.dispatch(this);
    }

    @Override
    public void visitDeviceInfo() {
        try {
            common = RequestBody.commonOf(preferences);
        } catch (JSONException e) {
            AbxLog.e("AppSession : " + e.getMessage(), true);
        }
    }

    /**
     * The identity as of the last device info collection.
     */
    public JSONObject getCommon() {
        return common;
    }
}
