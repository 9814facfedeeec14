package io.selvedex.sdk.domain.model;

import io.selvedex.sdk.domain.ApiEndpoints;

import org.json.JSONObject;

/**
 * An event in the form it is queued and sent in.
 */
public final class BuiltEvent extends RequestBody {
    public final JSONObject eventRaw;
    public final String rawJson;

    public BuiltEvent(JSONObject eventRaw) {
        super(ApiEndpoints.EVENTS, eventRaw);
        this.eventRaw = eventRaw;
        this.rawJson = eventRaw.toString();
    }
}
