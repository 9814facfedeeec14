package io.selvedex.sdk.startup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps an event as a queue entry with a retry count. An entry whose send failed more than
 * MAX_RETRY times is dropped.
 */
public final class DefaultRetryPolicy {
    public static final int MAX_RETRY = 3;
    public static final String EVENT = "event";
    public static final String RETRY = "retry";

    public JSONObject convert(JSONObject eventRaw) {
        JSONObject entry = new JSONObject();
        try {
            entry.put(EVENT, eventRaw);
            entry.put(RETRY, 0);
        } catch (JSONException e) {
            // keys are constant and non-null
        }
        return entry;
    }

    /**
     * Raises the entry's retry count; false when the entry should be dropped.
     */
    public static boolean retry(JSONObject entry) {
        int retry = entry.optInt(RETRY, 0) + 1;
        try {
            entry.put(RETRY, retry);
        } catch (JSONException e) {
            return false;
        }
        return retry <= MAX_RETRY;
    }
}
