/*
 * Implements the SDK context used while the SDK is stopped. Its constructor raises the shared
 * isDisabled flag in AbxState. Every command method other than the two user-data ones only writes
 * a warning that names this state and the command. Delete and restart wrap the repository in a new
 * use case and pass the caller's listener on, so the server's answer reaches the caller through
 * that listener.
 */
package io.selvedex.sdk.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.core.AbxState;
import io.selvedex.sdk.core.network.HttpClient;
import io.selvedex.sdk.core.storage.StorageEvent;
import io.selvedex.sdk.domain.DeviceInfo;
import io.selvedex.sdk.domain.model.Event;
import io.selvedex.sdk.domain.model.KeyList;
import io.selvedex.sdk.domain.usecase.DataDeleter;
import io.selvedex.sdk.domain.usecase.SdkRestarter;

/**
 * The stopped state (user data deleted or GDPR forget-me). Commands are logged and ignored; only
 * the delete and restart requests still reach the server.
 */
public final class StopSdkEvent implements AbxContext {
    /**
     * Label of the stopped state, printed in the constructor's debug log and in every warning that
     * ignore writes.
     */
    private final String name;
    /**
     * Used only by the delete and restart use cases; the ignored commands never touch it.
     */
    private final DeviceInfo repository;

    public StopSdkEvent(String name, DeviceInfo repository) {
        this.name = name;
        this.repository = repository;
        // The previous value from getAndSet is discarded, so this acts as a plain set;
        // AbxState.reset is what clears the flag again.
        AbxState.Holder.getInstance().isDisabled.getAndSet(true);
        AbxLog.d("SDK state : " + name, true);
    }

    /**
     * The label passed in is not always the method's own name: sendEvent passes logEvent and
     * addLocalEvent passes putDataRegistry.
     */
    private void ignore(String command) {
        AbxLog.w(String.format("현재상태 : %s 에서는 %s 명령을 수행할 수 없습니다. 호출은 무시됩니다.", name, command), true);
    }

    @Override
    public void initialize(Context context, String appKey, String secretKey) {
        ignore("initialize");
    }

    @Override
    public void trackUserProperty(KeyList keyList) {
        ignore("saveUserProperty");
    }

    @Override
    public Boolean applyUserProperty(KeyList keyList) {
        // Returns false rather than null, so a caller that unboxes the Boolean does not throw.
        ignore("saveUserPropertyWithoutEvent");
        return false;
    }

    @Override
    public void sendEvent(Event event) {
        ignore("logEvent");
    }

    @Override
    public void flushEvents() {
        // nothing is sent while stopped
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ignore("onResume");
    }

    @Override
    public void onActivityPaused() {
        ignore("onPause");
    }

    @Override
    public void handleDeeplinkActivity(Activity activity) {
        ignore("deeplink");
    }

    @Override
    public void handleDeeplinkIntent(Intent intent) {
        ignore("deeplinkWithIntent");
    }

    @Override
    public void addLocalEvent(StorageEvent event) {
        ignore("putDataRegistry");
    }

    @Override
    public void resetStorage() {
        ignore("resetStorage");
    }

    @Override
    public void deleteUserData(String id, HttpClient.DeeplinkListener callback) {
        // A fresh DataDeleter is built on each call, and the listener learns the outcome through
        // the repository's deleteAllData.
        new DataDeleter(repository, callback).delete(id);
    }

    @Override
    public void restartSdk(String id, HttpClient.DeeplinkListener callback) {
        new SdkRestarter(repository, callback).restart(id);
    }
}
