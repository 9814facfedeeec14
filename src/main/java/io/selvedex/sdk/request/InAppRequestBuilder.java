/*
 * Builds user data requests of one RequestType and version for the in-app API. build and
 * buildAlternate share body and differ only in whether the restart time is added. The preferences
 * are fetched from SdkCore on each build. If they cannot be had, or a JSON error occurs, the error
 * is logged and whatever body was built is still used.
 */
package io.selvedex.sdk.request;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.component.SdkCore;
import io.selvedex.sdk.core.storage.StorageEvent;
import io.selvedex.sdk.core.storage.StorageKey;
import io.selvedex.sdk.domain.model.InAppApiRequest;
import io.selvedex.sdk.domain.model.RequestBody;
import io.selvedex.sdk.repository.PreferenceManager;
import io.selvedex.sdk.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a user data request: {"common", "type", "version", "request_datetime"}, and for the
 * restarted-but-unsynced state also "init_restart_datetime".
 */
public final class InAppRequestBuilder {
    private final SdkCore provider;
    private final String version;
    private final InAppApiRequest.RequestType type;

    public InAppRequestBuilder(SdkCore provider, String version, InAppApiRequest.RequestType type) {
        this.provider = provider;
        this.version = version;
        this.type = type;
    }

    public RequestBody build() {
        return new InAppApiRequest(type, body(false));
    }

    /**
     * The restart time is stored on the first build, so a retried request reports the same time.
     */
    public RequestBody buildAlternate() {
        return new InAppApiRequest(type, body(true));
    }

    private JSONObject body(boolean alternate) {
        JSONObject json = new JSONObject();
        try {
            PreferenceManager settings = provider.getPreferences();
            json.put("common", RequestBody.commonOf(settings));
            json.put("type", type.name());
            json.put("version", version);
            json.put("request_datetime", CommonUtils.getCurrentUTCInDBFormat());
            // The restart time is read first and written only when absent, so every alternate
            // build sends the same value until that key is removed.
            if (alternate) {
                String restartTime = settings.getString(StorageKey.STRING_INIT_RESTART_EVENT_DATETIME, null);
                if (restartTime == null) {
                    restartTime = CommonUtils.getCurrentUTCInDBFormat();
                    // put writes to disk in the background, but reads see the value at once, so an
                    // immediate retry already finds the stored time.
                    settings.put(new StorageEvent(StorageKey.STRING_INIT_RESTART_EVENT_DATETIME, restartTime, 5, getClass().getName(), true));
                }
                json.put("init_restart_datetime", restartTime);
            }
        } catch (SdkCore.ContextException | JSONException e) {
            // When getPreferences throws, nothing has been added yet and the request carries an
            // empty body.
            AbxLog.e("InAppRequestBuilder : " + e.getMessage(), true);
        }
        return json;
    }
}
