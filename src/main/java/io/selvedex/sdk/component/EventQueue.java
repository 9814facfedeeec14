package io.selvedex.sdk.component;

import io.selvedex.sdk.core.network.HttpClient;
import io.selvedex.sdk.core.network.HttpRequest;
import io.selvedex.sdk.domain.ApiEndpoints;
import io.selvedex.sdk.domain.model.RequestBody;
import io.selvedex.sdk.repository.PreferenceManager;
import io.selvedex.sdk.startup.DefaultRetryPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Events waiting to be sent, as queue entries of DefaultRetryPolicy. A send posts
 * {"common": {...}, "events": [...]} to the events path.
 */
public final class EventQueue {
    public final Queue<JSONObject> items = new ConcurrentLinkedQueue<>();
    final QueueConfig config;
    final PreferenceManager preferences;

    public EventQueue(QueueConfig config, PreferenceManager preferences) {
        this.config = config;
        this.preferences = preferences;
    }

    /**
     * Sends every queued event, one request per capacity-sized batch, and stops at the first
     * failed request.
     */
    public void flush() {
        while (!items.isEmpty()) {
            if (!send(Math.max(1, config.capacity))) {
                return;
            }
        }
    }

    /**
     * Sends at most max events in one request. On failure the events go back to the queue,
     * except those that ran out of retries.
     */
    public synchronized boolean send(int max) {
        List<JSONObject> batch = new ArrayList<>();
        JSONObject entry;
        while (batch.size() < max && (entry = items.poll()) != null) {
            batch.add(entry);
        }
        if (batch.isEmpty()) {
            return true;
        }
        final boolean[] sent = {false};
        try {
            JSONArray events = new JSONArray();
            for (JSONObject queued : batch) {
                events.put(queued.getJSONObject(DefaultRetryPolicy.EVENT));
            }
            JSONObject body = new JSONObject();
            body.put("common", RequestBody.commonOf(preferences));
            body.put("events", events);
            HttpRequest request = new HttpRequest(preferences, preferences.getContext())
                    .withBody(new RequestBody(ApiEndpoints.EVENTS, body));
            new HttpClient(new HttpClient.DeeplinkListener() {
                @Override
                public void onSuccess(String response, int responseCode) {
                    AbxLog.d("Events sent : " + events.length(), true);
                    sent[0] = true;
                }

                @Override
                public void onFailure(int responseCode) {
                    AbxLog.w("Events send failed : responseCode " + responseCode, true);
                }
            }).send(request);
        } catch (JSONException e) {
            AbxLog.e("Events request error : " + e.getMessage(), true);
        }
        if (!sent[0]) {
            for (JSONObject queued : batch) {
                if (DefaultRetryPolicy.retry(queued)) {
                    items.offer(queued);
                }
            }
        }
        return sent[0];
    }
}
