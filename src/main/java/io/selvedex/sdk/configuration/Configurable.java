package io.selvedex.sdk.configuration;

import io.selvedex.sdk.component.SdkCore;
import io.selvedex.sdk.repository.PreferenceManager;

/**
 * What an SDK state needs from the controller that runs it.
 */
public interface Configurable {
    SdkCore getContextProvider();

    void setStorage(PreferenceManager manager);

    void setAbxContext(AbxContext context);
}
