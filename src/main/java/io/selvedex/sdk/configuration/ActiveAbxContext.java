/*
 * Handles commands before initialization. initialize builds an SdkCore, registers its pieces on
 * the controller, stores the keys, device info and advertising id, and then picks the next state.
 * Every other command throws through notInitialized, except flushEvents.
 */
package io.selvedex.sdk.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.component.SdkCore;
import io.selvedex.sdk.core.AbxState;
import io.selvedex.sdk.core.network.HttpClient;
import io.selvedex.sdk.core.storage.StorageEvent;
import io.selvedex.sdk.core.storage.StorageKey;
import io.selvedex.sdk.domain.DeviceInfo;
import io.selvedex.sdk.domain.exception.SdkException;
import io.selvedex.sdk.domain.model.Event;
import io.selvedex.sdk.domain.model.KeyList;
import io.selvedex.sdk.repository.InAppMessageRepository;
import io.selvedex.sdk.repository.PreferenceManager;
import io.selvedex.sdk.startup.DeviceInfoCollector;

import java.io.IOException;

/**
 * The state the controller starts in, and returns to after a restart. Initialize sets the SDK up
 * and hands over to SdkController, or to StopSdkEvent when the stored state says the SDK is
 * stopped. Every other command is refused with SdkException until then.
 */
public final class ActiveAbxContext implements AbxContext {
    private final SdkController2 controller;
    private final DeviceInfo deviceInfo;

    /**
     * deviceInfo is the repository to keep (after a restart), or null to make a new one.
     */
    public ActiveAbxContext(SdkController2 controller, DeviceInfo deviceInfo) {
        this.controller = controller;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void initialize(Context context, String appKey, String secretKey) {
        // A null context still builds a core; the first getter then throws ContextException, which
        // becomes SdkException below.
        SdkCore core = new SdkCore(context);
        try {
            // Fetched before anything is set on the controller, so a missing context fails without
            // changing the controller.
            PreferenceManager preferences = core.getPreferences();
            controller.contextProvider = core;
            controller.errorLogger = core.getErrorLogger();

            preferences.put(new StorageEvent(StorageKey.STRING_APPKEY, appKey, 5, getClass().getName(), true));
            preferences.put(new StorageEvent(StorageKey.STRING_SECRETKEY, secretKey, 5, getClass().getName(), true));
            core.getAppSession().run(new DeviceInfoCollector(preferences, core.getContext()));
            collectAdvertisingId(core.getContext(), preferences);
            controller.setStorage(preferences);

            // A restart passes its old repository in, so in-app message state survives; a first
            // initialize builds a new one from this core.
            DeviceInfo repository = deviceInfo != null ? deviceInfo : new InAppMessageRepository(core);
            controller.repository = repository;
            // Until the first open of this install is sent, commands wait for it.
            controller.initialized = preferences.getString(StorageKey.STRING_LAST_FIRSTOPEN_ID, null) == null;
            // Re-enables the SDK on every initialize; the old value returned by getAndSet is
            // ignored.
            AbxState.Holder.getInstance().isDisabled.getAndSet(false);

            // Runs after setStorage, so the stop check reads this initialization's preferences. A
            // stopped SDK gets the repository but no config request or Wi-Fi monitor.
            if (controller.isSdkStopped()) {
                controller.setAbxContext(new StopSdkEvent("SDK STOPPED", repository));
                return;
            }
            // The state switches before the config request and the monitor start, so commands
            // issued after this point go to SdkController.
            controller.setAbxContext(new SdkController(core, repository));
            repository.requestAppConfig();
            repository.startWifiMonitor();
            AbxLog.d("SDK initialized : appkey " + appKey, false);
        } catch (SdkCore.ContextException e) {
            // The message is prefixed with the command name, for example "initialize : No
            // application context".
            throw new SdkException("initialize : " + e.getMessage());
        }
    }

    /**
     * Stores the advertising id that the deferred deeplink request needs. Without Play services, or
     * with ad tracking limited, the stored value is left as it is.
     */
    private static void collectAdvertisingId(Context context, PreferenceManager preferences) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // The id is stored only when it exists and ad tracking is not limited; otherwise
            // nothing is written.
            if (info != null && info.getId() != null && !info.isLimitAdTrackingEnabled()) {
                preferences.put(new StorageEvent(StorageKey.STRING_ADID, info.getId(), 5, ActiveAbxContext.class.getName(), true));
            }
        } catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException
                | GooglePlayServicesRepairableException e) {
            // Each of these failures is logged as internal, and initialization goes on without the
            // id.
            AbxLog.d("AdvertisingId not available : " + e, true);
        }
    }

    /**
     * Returns the exception instead of throwing it, so callers write "throw notInitialized(...)"
     * and applyUserProperty needs no return value; for example "logEvent : SDK is not
     * initialized".
     */
    private static SdkException notInitialized(String command) {
        return new SdkException(command + " : SDK is not initialized");
    }

    @Override
    public void trackUserProperty(KeyList keyList) {
        throw notInitialized("saveUserProperty");
    }

    @Override
    public Boolean applyUserProperty(KeyList keyList) {
        throw notInitialized("saveUserPropertyWithoutEvent");
    }

    @Override
    public void sendEvent(Event event) {
        throw notInitialized("logEvent");
    }

    /**
     * Must not throw, because flushEvents runs after every command, including initialize, and a
     * throw here would fail that command.
     */
    @Override
    public void flushEvents() {
        // nothing is queued before initialization
    }

    @Override
    public void onActivityResumed(Activity activity) {
        throw notInitialized("onResume");
    }

    @Override
    public void onActivityPaused() {
        throw notInitialized("onPause");
    }

    @Override
    public void handleDeeplinkActivity(Activity activity) {
        throw notInitialized("deeplink");
    }

    @Override
    public void handleDeeplinkIntent(Intent intent) {
        throw notInitialized("deeplinkWithIntent");
    }

    @Override
    public void addLocalEvent(StorageEvent event) {
        throw notInitialized("putDataRegistry");
    }

    @Override
    public void resetStorage() {
        throw notInitialized("resetStorage");
    }

    @Override
    public void deleteUserData(String id, HttpClient.DeeplinkListener callback) {
        throw notInitialized("deleteUserDataAndStopSdk");
    }

    @Override
    public void restartSdk(String id, HttpClient.DeeplinkListener callback) {
        throw notInitialized("restartSdk");
    }
}
