package io.selvedex.sdk.component;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the app which in-app message action the user clicked.
 */
public final class ClickActionHandler {
    /** The app's in-app message click listener; null means the click is only logged. */
    public volatile IObserver<Map<String, Object>> listener;

    private static final class Holder {
        private static final ClickActionHandler instance = new ClickActionHandler();
    }

    public static ClickActionHandler getInstance() {
        return Holder.instance;
    }

    public void handleClickAction(String actionId, String actionType, String url, boolean closed) {
        AbxLog.d("InAppMessage click : " + actionId + ", " + actionType + ", " + url + ", closed " + closed, true);
        IObserver<Map<String, Object>> current = listener;
        if (current != null) {
            Map<String, Object> action = new HashMap<>();
            action.put("action_id", actionId);
            action.put("action_type", actionType);
            action.put("url", url);
            action.put("is_closed", closed);
            current.update(action);
        }
    }
}
