/*
 * Keeps the current user properties in memory, restores them at construction from a JSON string
 * stored under LAST_USER_PROPERTY, and writes them back there as changes are processed.
 * applyUserProperties validates queued put and remove changes and applies them. When any change
 * alters the map, it saves a fresh random snapshot ID in preferences. getSnapshot pairs a copy of
 * the map with the stored ID.
 */
package io.selvedex.sdk.repository;

import io.selvedex.sdk.component.ErrorLogger;
import io.selvedex.sdk.core.storage.StorageEvent;
import io.selvedex.sdk.core.storage.StorageKey;
import io.selvedex.sdk.userproperty.storage.KeyValueStorage;
import io.selvedex.sdk.domain.model.EventProperties;
import io.selvedex.sdk.domain.model.KeyList;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Queue;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages user properties lifecycle and persistence
 * Handles set and remove operations on key-value user attributes
 */
public final class UserPropertyManager {

    private HashMap<String, Object> userProperties = new HashMap<>();

    private KeyValueStorage storage;

    private ErrorLogger logger;

    private PreferenceManager preferences;


    public UserPropertyManager(KeyValueStorage storage, ErrorLogger logger, PreferenceManager preferences) {

        this.storage = storage;
        this.logger = logger;
        this.preferences = preferences;

        final String userPropertyString = this.storage.get("LAST_USER_PROPERTY");

        if (userPropertyString != null)
        {
            try {

                final JSONObject jsonObject = new JSONObject(userPropertyString);
                Iterator<?> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    // Values are kept as org.json returns them, so nested objects stay JSONObject
                    // or JSONArray.
                    this.userProperties.put(key, jsonObject.get(key));
                }
            } catch (Exception e) {
                this.logger.error(e.toString());
            }
        }

    }

    public final Boolean applyUserProperties(KeyList keyList) {

        boolean applied = false;

        // The queue is drained by polling, so the KeyList's changes are consumed and cannot be
        // applied a second time.
        final Queue<KeyList.Change> queue = keyList.changes;

        while (!queue.isEmpty()) {

            KeyList.Change change = queue.poll();

            // Keys must be non-empty, at most 50 chars and only contain [a-z0-9_:]; '-' is replaced by '_'
            boolean isValid = true;

            if (CommonUtils.isNullOrEmpty(change.key))
            {
                logger.warn(String.format("UserProperty Key 에는 빈값이나 null을 사용할 수 없습니다. 호출은 무시됩니다. Input key : %s", change.key));
                isValid = false;
            }

            if (isValid)
            {
                if (change.key.contains("-"))
                {
                    logger.warn(String.format("UserProperty Key 에는 \"-\"를 사용할 수 없습니다. \"_\"으로 대체하여 저장하겠습니다. Input key : %s", change.key));
                    // The replacement happens before the length and pattern checks. "user-id" is
                    // stored as "user_id", while "User-Id" becomes "User_Id" and is then rejected
                    // for its capitals.
                    change.key = change.key.replace('-', '_');
                }

                if (change.key.length() > 50)
                {
                    logger.warn(String.format("UserProperty Key 는 50자를 넘을 수 없습니다. 호출은 무시됩니다. Input key : %s", change.key));
                    isValid = false;
                }

                if (isValid)
                {
                    String regex = "^[a-z0-9_:]*$";

                    // The pattern also accepts '_' and ':'. An empty key never reaches this check
                    // because it was rejected earlier.
                    if (!Pattern.matches(regex, change.key))
                    {
                        logger.warn(String.format("UserProperty Key 는 소문자 알파벳과 숫자만 사용할 수 있습니다. 호출은 무시됩니다. Input key : %s", change.key));
                        isValid = false;
                    }
                }
            }

            if (isValid)
            {
                // An operation other than PUT or REMOVE leaves the map unchanged.
                switch (change.operation) {

                    case KeyList.Operation.PUT: {

                        // Objects.equals handles null values. containsKey is still needed so that
                        // putting null under an absent key counts as a change.
                        if (!this.userProperties.containsKey(change.key) || !Objects.equals(this.userProperties.get(change.key), change.value)) {
                            this.userProperties.put(change.key, change.value);
                            applied = true;
                        }
                        break;

                    }

                    case KeyList.Operation.REMOVE: {

                        if (this.userProperties.containsKey(change.key)) {

                            this.userProperties.remove(change.key);
                            applied = true;

                        }
                        break;

                    }

                }
            }

            try {
                // The map is rewritten to storage after every polled change, valid or not. An
                // empty queue writes nothing.
                this.storage.put("LAST_USER_PROPERTY", this.getSnapshot().toJson().toString());
            } catch (JSONException e) {
                this.logger.error(e.toString());
            }

        }


        // A new ID is generated only when at least one change altered the map, so repeating
        // identical puts keeps the previous snapshot ID.
        if (applied)
        {
            StorageEvent snapshotIdRefreshEvt = new StorageEvent(StorageKey.STRING_USER_SNAPSHOT_ID, //Key
                    UUID.randomUUID().toString(), // value
                    5,
                    this.getClass().getName(),
                    true);
            this.preferences.save(snapshotIdRefreshEvt);
        }

        return applied;

    }

    public final EventProperties getSnapshot() {

        // Copying the entries into a new map keeps later changes from altering a snapshot already
        // returned; the values themselves are shared.
        HashMap<String, Object> copiedProps = new HashMap<>();

        for (String key: this.userProperties.keySet())
        {
            copiedProps.put(key, this.userProperties.get(key));
        }

        // The ID is null when none has been saved in preferences.
        return new EventProperties(this.preferences.getString(StorageKey.STRING_USER_SNAPSHOT_ID, null), copiedProps);

    }

}
