/*
 * Handles the reply to the in-app message check request. On success it logs the response and hands
 * it to the repository's single-thread executor, which stores it in the repository's campaign
 * database. On failure it only logs the event.
 */
package io.selvedex.sdk.repository;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.core.network.HttpClient;

import org.json.JSONException;

final class InAppMessageApiCallback implements HttpClient.DeeplinkListener {

    private final InAppMessageRepository repository;

    InAppMessageApiCallback(InAppMessageRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onSuccess(String response, int responseCode) {
        AbxLog.d("Terminated inAppMessageApiConnection", true);
        AbxLog.d("inAppMessageApiConnection connectSuccess !! response: " + response, true);

        // Storing runs on the repository's single-thread executor, not on the HTTP callback
        // thread, so it runs one at a time with the other in-app work submitted there.
        repository.executor.submit(() -> insertApiResponse(response));
    }

    private void insertApiResponse(String response) {
        try {
            repository.database.insertApiResponse(response);
        } catch (JSONException e) {
            AbxLog.d("inserApiResponse2Table jsonerror : " + e, true);
        }
    }

    @Override
    public final void onFailure(int responseCode) {
        AbxLog.d("Terminated inAppMessageApiConnection", true);
        AbxLog.d("inAppMessageApiConnection connectFail !! ", true);
    }
}
