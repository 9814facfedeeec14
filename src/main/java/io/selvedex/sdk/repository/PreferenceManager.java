/*
 * Reads and writes SDK settings in one private SharedPreferences file. The stored type is chosen
 * from the key name's prefix: BOOLEAN_, LONG_, INT_, or string for any other name. Reads return
 * the caller's default when the key is absent. Every write goes through write, which turns a
 * StorageEvent into an editor change; the public write methods differ only in how the editor is
 * committed. Because the prefix picks the type for both reading and writing, the two always agree
 * for a given key.
 */
package io.selvedex.sdk.repository;

import android.content.Context;
import android.content.SharedPreferences;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.core.storage.StorageEvent;
import io.selvedex.sdk.core.storage.StorageKey;

/**
 * The SDK's preference store, one SharedPreferences file. Values are typed by the key's name
 * prefix. put and apply write in the background (readable at once), save writes to disk before
 * returning, and commit waits for every pending write.
 */
public final class PreferenceManager {
    public static final String PREFERENCES_NAME = "io.selvedex.sdk.preferences";

    private final Context context;
    private final SharedPreferences preferences;

    public PreferenceManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return context;
    }

    /**
     * A missing boolean reads as false, a missing number as 0 and a missing string as null.
     */
    public <T> T get(StorageKey key) {
        String name = key.name();
        // A key without a typed prefix keeps null here, so the one-argument get of a string key
        // returns null when the key is absent.
        Object missing = null;
        if (name.startsWith("BOOLEAN_")) {
            missing = Boolean.FALSE;
        } else if (name.startsWith("LONG_")) {
            missing = 0L;
        } else if (name.startsWith("INT_")) {
            missing = 0;
        }
        return get(key, (T) missing);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(StorageKey key, T defaultValue) {
        String name = key.name();
        // Checking contains first is what returns the caller's default, including null; the false
        // and 0 defaults passed below are never used.
        if (!preferences.contains(name)) {
            return defaultValue;
        }
        if (name.startsWith("BOOLEAN_")) {
            return (T) Boolean.valueOf(preferences.getBoolean(name, false));
        } else if (name.startsWith("LONG_")) {
            return (T) Long.valueOf(preferences.getLong(name, 0L));
        } else if (name.startsWith("INT_")) {
            return (T) Integer.valueOf(preferences.getInt(name, 0));
        }
        return (T) preferences.getString(name, null);
    }

    public String getString(StorageKey key, String defaultValue) {
        return get(key, defaultValue);
    }

    public long getLong(StorageKey key, long defaultValue) {
        // The key must carry the LONG_ prefix; for any other prefix get yields another type and
        // the assignment throws ClassCastException.
        Long value = get(key, defaultValue);
        return value;
    }

    public int getInt(StorageKey key, int defaultValue) {
        Integer value = get(key, defaultValue);
        return value;
    }

    public boolean getBoolean(StorageKey key) {
        Boolean value = get(key, Boolean.FALSE);
        return value;
    }

    public void put(StorageEvent event) {
        // Same as apply: reads see the change at once, and the file is written in the background.
        write(event).apply();
    }

    public void apply(StorageEvent event) {
        write(event).apply();
    }

    public void save(StorageEvent event) {
        // commit blocks until the file is written.
        write(event).commit();
    }

    public void commit() {
        preferences.edit().commit();
    }

    public void clear() {
        preferences.edit().clear().commit();
    }

    private SharedPreferences.Editor write(StorageEvent event) {
        SharedPreferences.Editor editor = preferences.edit();
        String name = event.key.name();
        Object value = event.value;
        AbxLog.d("DataRegistry put " + name + " from " + event.source, true);
        // A null value removes the key, so a later read returns the caller's default.
        if (value == null) {
            editor.remove(name);
        } else if (name.startsWith("BOOLEAN_")) {
            // A value that is not a Boolean is parsed from its text: "true" stores true, and any
            // other text stores false.
            editor.putBoolean(name, value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(value.toString()));
        } else if (name.startsWith("LONG_")) {
            editor.putLong(name, value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString()));
        } else if (name.startsWith("INT_")) {
            // Numbers are narrowed by intValue, so 3000000000L is stored as -1294967296. Text that
            // does not parse, such as "abc", throws NumberFormatException before anything is
            // written.
            editor.putInt(name, value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString()));
        } else {
            editor.putString(name, value.toString());
        }
        return editor;
    }
}
