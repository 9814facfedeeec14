/*
 * Ties a JSON body to the server path of its request type. Callers pick initialize, restart or
 * delete through the enum, and RequestBody supplies the path field and the encoding.
 */
package io.selvedex.sdk.domain.model;

import io.selvedex.sdk.domain.ApiEndpoints;

import org.json.JSONObject;

/**
 * A user data request (initialize, restart or delete) for the SDK's server.
 */
public final class InAppApiRequest extends RequestBody {
    public final RequestType type;

    public InAppApiRequest(RequestType type, JSONObject json) {
        super(type.path, json);
        this.type = type;
    }

    public enum RequestType {
        INITIALIZE(ApiEndpoints.SDK_INITIALIZE),
        RESTART(ApiEndpoints.SDK_RESTART),
        DELETE(ApiEndpoints.SDK_DELETE);

        public final String path;

        RequestType(String path) {
            this.path = path;
        }
    }
}
