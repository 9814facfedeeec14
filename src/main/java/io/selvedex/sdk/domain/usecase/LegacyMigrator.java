package io.selvedex.sdk.domain.usecase;

import android.database.sqlite.SQLiteException;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.component.SdkCore;
import io.selvedex.sdk.configuration.SdkController2;
import io.selvedex.sdk.domain.DeviceInfo;
import io.selvedex.sdk.startup.V1ToV2Migrator;

/**
 * Moves the values of the legacy store into the current one, using the components of the running
 * SDK. A failure is logged; the next check tries again.
 */
public final class LegacyMigrator {
    public final DeviceInfo repository;

    public LegacyMigrator(DeviceInfo repository) {
        this.repository = repository;
    }

    public void migrate() {
        SdkCore core = SdkController2.getInstance().getContextProvider();
        if (core == null) {
            AbxLog.d("Migration skipped: SDK is not initialized", true);
            return;
        }
        try {
            core.getAppSession().run(new V1ToV2Migrator(core.getContext(), core.getPreferences(), core.getUserPropertyManager()));
        } catch (SdkCore.ContextException | SQLiteException e) {
            AbxLog.w("Migration failed: " + e, true);
        }
    }
}
