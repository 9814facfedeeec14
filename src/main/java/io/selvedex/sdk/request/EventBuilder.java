/*
 * Turns the Event in the public event field into a BuiltEvent carrying one JSON body. build fills
 * a missing datetime with the current UTC time and always replaces sessionId with the stored last
 * created session id. The event must therefore be set before each call, and the call changes it.
 * The body combines the event's own fields, the stored previous-id and last-open-id values, and
 * one user property snapshot.
 */
package io.selvedex.sdk.request;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.core.storage.StorageKey;
import io.selvedex.sdk.domain.model.BuiltEvent;
import io.selvedex.sdk.domain.model.Event;
import io.selvedex.sdk.domain.model.EventProperties;
import io.selvedex.sdk.domain.model.RequestBody;
import io.selvedex.sdk.repository.PreferenceManager;
import io.selvedex.sdk.repository.UserPropertyManager;
import io.selvedex.sdk.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the sent form of the event in the field event: the event itself, its session and the
 * current user property snapshot. A missing datetime is set to now, and the event is given the id
 * of the current session.
 */
public final class EventBuilder {
    public Event event;

    private final UserPropertyManager userProperties;
    private final PreferenceManager settings;

    public EventBuilder(UserPropertyManager userProperties, PreferenceManager settings) {
        this.userProperties = userProperties;
        this.settings = settings;
    }

    public RequestBody build() {
        if (event.eventDatetime == null) {
            event.eventDatetime = CommonUtils.getCurrentUTCInDBFormat();
        }
        // Any session id set by the caller is overwritten. When no id is stored, the value is
        // null, and JSONObject.put with null removes the key, so session_id is left out of the
        // body.
        event.sessionId = settings.getString(StorageKey.STRING_LAST_CREATED_SESSION_ID, null);
        JSONObject json = new JSONObject();
        try {
            json.put("event_id", event.eventId);
            json.put("event_datetime", event.eventDatetime);
            json.put("group", event.category);
            json.put("event_name", event.name);
            // Null params are sent as an empty object, so the params key is always present.
            json.put("params", event.params == null ? new JSONObject() : event.params);
            json.put("session_id", event.sessionId);
            json.put("prev_id", settings.getString(StorageKey.STRING_PREV_ID, null));
            json.put("session_interval", event.sessionInterval);
            json.put("session_length", event.sessionLength);
            json.put("last_open_id", settings.getString(StorageKey.STRING_LAST_OPEN_ID, null));
            // Taking the id and the properties from one snapshot keeps the two consistent with
            // each other.
            EventProperties snapshot = userProperties.getSnapshot();
            json.put("user_snapshot_id", snapshot.snapshotId);
            json.put("user_properties", snapshot.toJson());
        } catch (JSONException e) {
            // After a JSON error the remaining keys are not filled, and the partly filled body is
            // still returned.
            AbxLog.e("EventBuilder : " + e.getMessage(), true);
        }
        return new BuiltEvent(json);
    }
}
