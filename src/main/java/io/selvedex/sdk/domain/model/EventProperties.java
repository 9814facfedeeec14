package io.selvedex.sdk.domain.model;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A snapshot of the user properties and the id of that snapshot.
 */
public final class EventProperties {
    public final String snapshotId;
    public final HashMap<String, Object> map;

    public EventProperties(String snapshotId, HashMap<String, Object> map) {
        this.snapshotId = snapshotId;
        this.map = map;
    }

    /**
     * The properties as one flat object, key to value.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : map.keySet()) {
            json.put(key, map.get(key));
        }
        return json;
    }
}
