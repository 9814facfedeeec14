package io.selvedex.sdk.component;

import android.content.Context;

/**
 * Install referrer values; they stay empty when the referrer service gives none.
 */
public final class ReferrerData {
    public final Context context;
    /** Seconds. */
    public long marketInstallButtonClicked;
    /** Seconds. */
    public long appInstallStart;
    public String referrer = "";
    public String clickAdKey = "";

    public ReferrerData(Context context) {
        this.context = context;
    }
}
