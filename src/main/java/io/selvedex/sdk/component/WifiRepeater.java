package io.selvedex.sdk.component;

import io.selvedex.sdk.network.RepeatTaskController;
import io.selvedex.sdk.repository.PreferenceManager;
import io.selvedex.sdk.startup.AppSession;

import java.util.Timer;

/**
 * State of the Wi-Fi monitor: the repeating config fetch and its timer, which runs only while
 * Wi-Fi is connected.
 */
public final class WifiRepeater {
    public final PreferenceManager settings;
    public final RepeatTaskController repeatTaskController;
    public volatile Timer timer;

    public WifiRepeater(PreferenceManager settings) {
        this.settings = settings;
        this.repeatTaskController = new RepeatTaskController(this);
    }

    public AppSession getAppSession() {
        return new AppSession(settings);
    }
}
