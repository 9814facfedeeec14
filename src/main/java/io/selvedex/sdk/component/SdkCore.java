/*
 * Builds the SDK's components from the application context: preferences, a user-property manager
 * over shared-preference storage, and an app session over the same preferences. With a null
 * context all three stay null, and check throws before a getter can return one. The app id is one
 * static value for every instance. The queue config is the process-wide shared instance, not one
 * per core.
 */
package io.selvedex.sdk.component;

import android.content.Context;

import io.selvedex.sdk.configuration.AbxContext;
import io.selvedex.sdk.repository.PreferenceManager;
import io.selvedex.sdk.repository.UserPropertyManager;
import io.selvedex.sdk.startup.AppSession;
import io.selvedex.sdk.userproperty.storage.SharedPreferenceStorage;

/**
 * The SDK's components for one application context. Without a context every getter except
 * getErrorLogger throws ContextException.
 */
public final class SdkCore {
    /**
     * Static, so every SdkCore sees the same app id, including one set before any core exists.
     */
    private static volatile String appId;

    private final Context context;
    private final ErrorLogger errorLogger = new ErrorLogger();
    private final PreferenceManager preferences;
    private final UserPropertyManager userPropertyManager;
    private final AppSession appSession;
    private volatile AbxContext abxContext;

    public SdkCore(Context context) {
        // The application context is kept instead of the caller's, so the components outlive any
        // single activity. A null context stays null.
        this.context = context == null ? null : context.getApplicationContext();
        if (this.context != null) {
            preferences = new PreferenceManager(this.context);
            // This manager shares the core's error logger and preferences, so its problems go to
            // internal logs and its data goes to the same store.
            userPropertyManager = new UserPropertyManager(new SharedPreferenceStorage(this.context), errorLogger, preferences);
            appSession = new AppSession(preferences);
        } else {
            preferences = null;
            userPropertyManager = null;
            appSession = null;
        }
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    private void check() throws ContextException {
        // Every getter except getErrorLogger calls this first, which makes a context-less core
        // fail on first use rather than at construction.
        if (context == null) {
            throw new ContextException("No application context");
        }
    }

    public Context getContext() throws ContextException {
        check();
        return context;
    }

    public PreferenceManager getPreferences() throws ContextException {
        check();
        return preferences;
    }

    public UserPropertyManager getUserPropertyManager() throws ContextException {
        check();
        return userPropertyManager;
    }

    public AppSession getAppSession() throws ContextException {
        check();
        return appSession;
    }

    public QueueConfig getQueueConfig() throws ContextException {
        check();
        // The same provider instance is returned to every core, so a capacity refresh is seen
        // everywhere.
        return QueueConfig.QueueConfigProvider.getInstance();
    }

    public ErrorLogger getErrorLogger() {
        return errorLogger;
    }

    public void setAbxContext(AbxContext abxContext) {
        this.abxContext = abxContext;
    }

    public static final class ContextException extends Exception {
        public ContextException(String message) {
            super(message);
        }
    }
}
