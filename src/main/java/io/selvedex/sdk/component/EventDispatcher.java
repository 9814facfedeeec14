package io.selvedex.sdk.component;

import io.selvedex.sdk.startup.DefaultRetryPolicy;

import org.json.JSONObject;

/**
 * Turns built events into queue entries (converter) and hands them to the sender (queue).
 */
public final class EventDispatcher {
    public final DefaultRetryPolicy converter;
    public final EventSender queue;

    static String lastRawJson;

    public EventDispatcher(DefaultRetryPolicy converter, EventSender queue) {
        this.converter = converter;
        this.queue = queue;
    }

    /**
     * True when the same event (same id and content) was the last one dispatched, for example an
     * Event object logged twice.
     */
    public static synchronized boolean isDuplicate(JSONObject eventRaw, String rawJson) {
        if (rawJson != null && rawJson.equals(lastRawJson)) {
            AbxLog.d("Duplicated event dropped : " + eventRaw.optString("event_name"), true);
            return true;
        }
        lastRawJson = rawJson;
        return false;
    }
}
