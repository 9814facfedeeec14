/*
 * Builds the forget-me request for the GDPR endpoint from the common identity in preferences and
 * the current UTC time. JSON errors are not caught here but thrown to the caller.
 */
package io.selvedex.sdk.request;

import io.selvedex.sdk.domain.ApiEndpoints;
import io.selvedex.sdk.domain.model.RequestBody;
import io.selvedex.sdk.repository.PreferenceManager;
import io.selvedex.sdk.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class GdprRequestBuilder {
    private final PreferenceManager settings;

    public GdprRequestBuilder(PreferenceManager settings) {
        this.settings = settings;
    }

    public RequestBody build() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("common", RequestBody.commonOf(settings));
        json.put("request_datetime", CommonUtils.getCurrentUTCInDBFormat());
        return new RequestBody(ApiEndpoints.GDPR_FORGET_ME, json);
    }
}
