/*
 * Holds the three inputs an in-app check request is made from: the preference store, an Android
 * context and the app session. They are kept as public final fields for the code that builds the
 * request.
 */
package io.selvedex.sdk.request;

import android.content.Context;

import io.selvedex.sdk.repository.PreferenceManager;
import io.selvedex.sdk.startup.AppSession;

/**
 * What an in-app message request is made from.
 */
public final class InAppCheckRequestBuilder {
    public final PreferenceManager settings;
    public final Context context;
    public final AppSession appSession;

    public InAppCheckRequestBuilder(PreferenceManager settings, Context context, AppSession appSession) {
        this.settings = settings;
        this.context = context;
        this.appSession = appSession;
    }
}
