/*
 * Pairs a server path with the JSON sent there. HttpRequest.withBody takes the path as its URL,
 * and HttpClient sends getEncoded. Subclasses such as InAppMessageCheckBody override toJson to add
 * fields, and getEncoded picks that up because it calls toJson rather than reading the field.
 */
package io.selvedex.sdk.domain.model;

import io.selvedex.sdk.component.SdkCore;
import io.selvedex.sdk.core.storage.StorageKey;
import io.selvedex.sdk.repository.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON body for one server path. getEncoded is the text that goes on the wire.
 */
public class RequestBody {
    public final String path;
    /**
     * Held by reference: toJson returns this same object, so a caller that changes it changes what
     * is later sent.
     */
    private final JSONObject json;

    public RequestBody(String path, JSONObject json) {
        this.path = path;
        this.json = json;
    }

    public JSONObject toJson() throws JSONException {
        return json;
    }

    /**
     * A JSONException from an overriding toJson is swallowed here, so the request still goes out
     * with an empty object.
     */
    public String getEncoded() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * The app and device identity that every request carries under "common".
     */
    public static JSONObject commonOf(PreferenceManager preferences) throws JSONException {
        // Each string comes from the preference store with a null default. JSONObject.put drops a
        // key whose value is null, so a value that was never saved is missing from the object
        // rather than sent as null.
        JSONObject common = new JSONObject();
        common.put("appkey", preferences.getString(StorageKey.STRING_APPKEY, null));
        // The only field not read from preferences; it comes from SdkCore.
        common.put("app_id", SdkCore.getAppId());
        common.put("package_name", preferences.getString(StorageKey.STRING_PACKAGE_NAME, null));
        common.put("app_version", preferences.getString(StorageKey.STRING_APP_VERSION, null));
        common.put("installer", preferences.getString(StorageKey.STRING_INSTALLER, null));
        common.put("sdk_version", preferences.getString(StorageKey.STRING_SDK_VERSION, null));
        common.put("api_version", preferences.getString(StorageKey.STRING_API_VERSION, null));
        common.put("uuid", preferences.getString(StorageKey.STRING_UUID, null));
        common.put("device_id", preferences.getString(StorageKey.STRING_DEVICE_ID, null));
        common.put("adid", preferences.getString(StorageKey.STRING_ADID, null));
        common.put("platform", preferences.getString(StorageKey.STRING_PLATFORM, null));
        common.put("os", preferences.getString(StorageKey.STRING_OS, null));
        common.put("model", preferences.getString(StorageKey.STRING_MODEL, null));
        common.put("vendor", preferences.getString(StorageKey.STRING_VENDOR, null));
        common.put("carrier", preferences.getString(StorageKey.STRING_CARRIER, null));
        common.put("build_id", preferences.getString(StorageKey.STRING_BUILD_ID, null));
        // Unlike the strings, the two flags are read through getBoolean with no default argument.
        common.put("is_wifi_only", preferences.getBoolean(StorageKey.BOOLEAN_IS_WIFI_ONLY));
        common.put("registration_id", preferences.getString(StorageKey.STRING_REGISTRATION_ID, null));
        common.put("is_push_enable", preferences.getBoolean(StorageKey.BOOLEAN_IS_PUSH_ENABLE));
        return common;
    }
}
