package io.selvedex.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonUtils {
    /** Longest string value kept by truncate. */
    public static final int MAX_VALUE_LENGTH = 1024;

    private CommonUtils() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Gives every value its data type: with PREFIX, "abc" becomes "string:abc", 5 becomes "long:5",
     * 1.5 becomes "double:1.5" and true becomes "boolean:true". Null values are left out.
     */
    public static JSONObject parseValueWithDataType(Map<String, ?> values, FIX_TYPE type) {
        JSONObject result = new JSONObject();
        if (values == null) {
            return result;
        }
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            putTyped(result, entry.getKey(), entry.getValue(), type);
        }
        return result;
    }

    public static JSONObject parseValueWithDataType(JSONObject values, FIX_TYPE type) {
        JSONObject result = new JSONObject();
        if (values == null) {
            return result;
        }
        Iterator<String> keys = values.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            putTyped(result, key, values.opt(key), type);
        }
        return result;
    }

    private static void putTyped(JSONObject target, String key, Object value, FIX_TYPE type) {
        if (key == null || value == null || value == JSONObject.NULL) {
            return;
        }
        String dataType;
        if (value instanceof Boolean) {
            dataType = "boolean";
        } else if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            dataType = "long";
        } else if (value instanceof Number) {
            dataType = "double";
        } else {
            dataType = "string";
        }
        try {
            target.put(key, type == FIX_TYPE.PREFIX ? dataType + ":" + value : value);
        } catch (JSONException e) {
            // a non-null key and a string value are always accepted
        }
    }

    /**
     * A copy with every string value cut to MAX_VALUE_LENGTH characters.
     */
    public static JSONObject truncate(JSONObject values) throws JSONException {
        JSONObject result = new JSONObject();
        Iterator<String> keys = values.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = values.get(key);
            if (value instanceof String && ((String) value).length() > MAX_VALUE_LENGTH) {
                value = ((String) value).substring(0, MAX_VALUE_LENGTH);
            }
            result.put(key, value);
        }
        return result;
    }

    /**
     * A random id whose first 64 bits are the current time in milliseconds, so ids sort by time.
     */
    public static String randomUUIDWithCurrentTime() {
        return new UUID(System.currentTimeMillis(), ThreadLocalRandom.current().nextLong()).toString();
    }

    /**
     * Now in UTC as "yyyy-MM-dd HH:mm:ss.SSS".
     */
    public static String getCurrentUTCInDBFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    public enum FIX_TYPE {
        PREFIX
    }
}
