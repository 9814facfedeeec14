package io.selvedex.sdk.domain.model;

import io.selvedex.sdk.domain.ApiEndpoints;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The in-app message request: the device request plus the checksum of the campaigns held now.
 */
public final class InAppMessageCheckBody extends RequestBody {
    private final String checksum;

    public InAppMessageCheckBody(JSONObject request, String checksum) {
        super(ApiEndpoints.IN_APP_MESSAGE, request);
        this.checksum = checksum;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject(super.toJson().toString());
        json.put("checksum", checksum);
        return json;
    }
}
