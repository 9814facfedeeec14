package io.selvedex.sdk.inappmessage.view;

/**
 * Values of "abx:gf:event_type" in in_app_message_action events.
 */
public enum EventType {
    IMPRESSION("impression"),
    CLICK("click");

    public final String value;

    EventType(String value) {
        this.value = value;
    }
}
