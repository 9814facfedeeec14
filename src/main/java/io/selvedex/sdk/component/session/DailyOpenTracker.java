package io.selvedex.sdk.component.session;

import io.selvedex.sdk.configuration.AbxContext;
import io.selvedex.sdk.repository.PreferenceManager;
import io.selvedex.sdk.domain.DeviceInfo;

/**
 * Mutable state shared with DailyOpenTask. dailyFirstOpenPending stays null until the task first loads it
 * from preferences.
 */
public final class DailyOpenTracker {

    PreferenceManager preferences;
    String previousDate;
    Boolean dailyFirstOpenPending;
    DeviceInfo sdk;
    AbxContext configuration;

    public DailyOpenTracker(AbxContext configuration, PreferenceManager preferences, DeviceInfo sdk) {

        this.previousDate = null;
        this.configuration = configuration;
        this.preferences = preferences;
        this.sdk = sdk;
    }
}
