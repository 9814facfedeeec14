/*
 * Sends one request to the socket-config endpoint and records the HTTP status it gets back.
 * execute builds a JSON body from the common identity in the session's preferences and the given
 * connection string. It wraps the body in an HttpRequest and sends it through an HttpClient. The
 * client's listener writes statusCode on both success and failure, so the code alone tells the two
 * apart.
 */
package io.selvedex.sdk.network;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.core.network.HttpClient;
import io.selvedex.sdk.core.network.HttpRequest;
import io.selvedex.sdk.domain.ApiEndpoints;
import io.selvedex.sdk.domain.model.RequestBody;
import io.selvedex.sdk.startup.AppSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the stored socket address ("sk_ip_port") and the app identity to the SDK server. The
 * answer's status code is in statusCode once execute returns (-1 when there was no answer).
 */
public final class ConfigFetcher {
    private final String connection;
    private final AppSession appSession;
    /**
     * Volatile so a value set by the listener on another thread is seen by the reader; the field
     * stays -1 until a callback runs.
     */
    public volatile int statusCode = -1;

    public ConfigFetcher(String connection, AppSession appSession) {
        this.connection = connection;
        this.appSession = appSession;
    }

    public void execute() {
        try {
            JSONObject body = new JSONObject();
            body.put("common", RequestBody.commonOf(appSession.preferences));
            body.put("sk_ip_port", connection);
            HttpRequest request = new HttpRequest(appSession.preferences, appSession.preferences.getContext())
                    .withBody(new RequestBody(ApiEndpoints.SK_CONFIG, body));
            new HttpClient(new HttpClient.DeeplinkListener() {
                @Override
                public void onSuccess(String response, int responseCode) {
                    statusCode = responseCode;
                }

                @Override
                public void onFailure(int responseCode) {
                    statusCode = responseCode;
                }
            }).send(request);
        } catch (JSONException e) {
            // When building the body fails, nothing is sent and statusCode keeps its previous
            // value.
            AbxLog.e("ConfigFetcher : " + e.getMessage(), true);
        }
    }
}
