package io.selvedex.sdk.domain.model;

import io.selvedex.sdk.utils.CommonUtils;

import org.json.JSONObject;

/**
 * One analytics event. The id is made at construction; the datetime is filled in when the event
 * is logged or built, unless the constructor was given one.
 */
public final class Event {
    public final String category;
    public final String name;
    public final JSONObject params;
    /** Milliseconds since the previous session ended (start_session). */
    public final long sessionInterval;
    /** Milliseconds the session lasted (end_session). */
    public final long sessionLength;

    public String eventId;
    public String eventDatetime;
    public String sessionId;

    public Event(String category, String name, JSONObject params, long sessionInterval, long sessionLength) {
        this.category = category;
        this.name = name;
        this.params = params;
        this.sessionInterval = sessionInterval;
        this.sessionLength = sessionLength;
        this.eventId = CommonUtils.randomUUIDWithCurrentTime();
    }

    public Event(String category, String name, long sessionLength, String eventDatetime) {
        this(category, name, null, 0L, sessionLength);
        this.eventDatetime = eventDatetime;
    }
}
