/*
 * Holds the platform and adid values that HttpRequest.build places under platform_id in the
 * deferred deeplink request.
 */
package io.selvedex.sdk.domain.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlatformIdParams {
    public final String platform;
    public final String adid;

    public PlatformIdParams(String platform, String adid) {
        this.platform = platform;
        this.adid = adid;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key, so a null field is absent from the
        // output.
        json.put("platform", platform);
        json.put("adid", adid);
        return json;
    }
}
