package io.selvedex.sdk.core;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.core.storage.StorageEvent;
import io.selvedex.sdk.core.storage.StorageKey;
import io.selvedex.sdk.repository.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK limits and the settings that come with the app config from the server.
 */
public final class Constants {
    public static final int MAX_PROPERTY_KEYS = 100;
    public static final int DEFAULT_EVENT_QUEUE_CAPACITY = 10;

    /** Event queue capacity from the last app config. */
    public volatile int eventQueueCapacity = DEFAULT_EVENT_QUEUE_CAPACITY;

    private static final class Holder {
        private static final Constants instance = new Constants();
    }

    public static Constants getInstance() {
        return Holder.instance;
    }

    /**
     * Stores the app config. Example response:
     * {"in_app_message_active":1,"sk_ip_port":"...","event_queue_capacity":10,"all_stop":false,"event_block":false}.
     * A response that is not JSON is logged and changes nothing.
     */
    public void applyConfig(String response, PreferenceManager preferences) {
        try {
            JSONObject config = new JSONObject(response);
            preferences.put(new StorageEvent(StorageKey.LONG_S3_CONFIG_IN_APP_MESSAGE_ACTIVE,
                    config.optLong("in_app_message_active", 0L), 5, getClass().getName(), true));
            if (config.has("sk_ip_port")) {
                preferences.put(new StorageEvent(StorageKey.STRING_S3_CONFIG_SK_IP_PORT,
                        config.optString("sk_ip_port"), 5, getClass().getName(), true));
            }
            eventQueueCapacity = config.optInt("event_queue_capacity", eventQueueCapacity);
            AbxState.Holder.getInstance().allStopped.getAndSet(config.optBoolean("all_stop", false));
            AbxState.Holder.getInstance().isEventBlocked.getAndSet(config.optBoolean("event_block", false));
            preferences.commit();
        } catch (JSONException e) {
            AbxLog.w("App-Config : invalid response : " + e.getMessage(), true);
        }
    }

    /**
     * Drops the cached in-app message response data (checksum, expiry and response time), so the
     * next in-app message request fetches the full list again.
     */
    public void clear(PreferenceManager preferences) {
        preferences.put(new StorageEvent(StorageKey.STRING_IN_APP_MESSAGE_CHECKSUM, null, 5, getClass().getName(), true));
        preferences.put(new StorageEvent(StorageKey.INT_IN_APP_MESSAGE_MINUTES_TO_EXPIRY, null, 5, getClass().getName(), true));
        preferences.put(new StorageEvent(StorageKey.LONG_IN_APP_MESSAGE_LAST_RESPONSE_TIME, null, 5, getClass().getName(), true));
    }
}
