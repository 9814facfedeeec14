package io.selvedex.sdk.inappmessage.view;

/**
 * Action types of in-app message buttons and images, as the server sends them.
 */
public enum ButtonAction {
    CLOSE("close"),
    DEEPLINK_AND_CLOSE("deeplink_and_close"),
    DONT_SHOW_ME_TODAY_AND_CLOSE("dont_show_me_today_and_close"),
    WEBLINK("weblink"),
    WEBLINK_AND_CLOSE("weblink_and_close");

    public final String value;

    ButtonAction(String value) {
        this.value = value;
    }
}
