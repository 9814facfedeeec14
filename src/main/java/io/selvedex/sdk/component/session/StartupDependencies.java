/*
 * Holds the SDK configuration and the preference manager together so both can be passed as one
 * object; the public fields can be reassigned.
 */
package io.selvedex.sdk.component.session;

import io.selvedex.sdk.configuration.AbxContext;
import io.selvedex.sdk.repository.PreferenceManager;

public final class StartupDependencies {
    public AbxContext configuration;
    public PreferenceManager preferences;
    public StartupDependencies(AbxContext configuration, PreferenceManager preferences) {
        this.configuration = configuration;
        this.preferences = preferences;
    }
}
