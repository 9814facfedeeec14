package io.selvedex.sdk.core.network;

import android.content.Context;

import io.selvedex.sdk.domain.ApiEndpoints;
import io.selvedex.sdk.domain.model.PlatformIdParams;
import io.selvedex.sdk.domain.model.RequestBody;
import io.selvedex.sdk.repository.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call to the SDK's server: method, URL (a path under the SDK base URL, or absolute) and a
 * JSON body for POST.
 */
public final class HttpRequest {
    public HttpMethod method = HttpMethod.POST;
    public String url;
    public RequestBody body;

    private final PreferenceManager preferences;
    private final Context context;

    public HttpRequest(PreferenceManager preferences, Context context) {
        this.preferences = preferences;
        this.context = context;
    }

    /**
     * A POST of the body to the body's path.
     */
    public HttpRequest withBody(RequestBody body) {
        this.body = body;
        this.url = body.path;
        this.method = HttpMethod.POST;
        return this;
    }

    /**
     * The deferred deeplink request for the device's platform id.
     */
    public HttpRequest build(PlatformIdParams params) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("common", RequestBody.commonOf(preferences));
        json.put("platform_id", params.toJson());
        return withBody(new RequestBody(ApiEndpoints.DEFERRED_DEEPLINK, json));
    }

    public String getFullUrl() {
        return ApiEndpoints.resolve(context, url);
    }

    public enum HttpMethod {
        GET,
        POST
    }
}
