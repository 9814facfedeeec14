/*
 * Implements key-value storage on Android SharedPreferences and chooses the preferences file once,
 * at construction. get returns null for a missing key. put and clear use apply, which updates
 * memory at once and writes to disk in the background.
 */
package io.selvedex.sdk.userproperty.storage;

import android.content.Context;
import android.content.SharedPreferences;

import io.selvedex.sdk.component.AbxLog;

import java.io.File;

public final class SharedPreferenceStorage implements KeyValueStorage {

    private Context context;
    private SharedPreferences preferences;

    public SharedPreferenceStorage(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences(resolvePreferencesName(), Context.MODE_PRIVATE);
    }

    @Override
    public final void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public final String get(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public final void clear() {
        preferences.edit().clear().apply();
    }

    // Reuses an existing "shared_prefs:" file that already holds the data registry, else the default name.
    private String resolvePreferencesName() {

        String path = "/data/data/" + this.context.getPackageName() + "/shared_prefs/";
        AbxLog.d("SharedPreference Path: " + path, true);

        // listFiles returns null when the directory is missing or unreadable, which leaves the
        // default name in place.
        File shared_prefs_list = new File(path);
        File[] shared_prefs_files = shared_prefs_list.listFiles();

        String sharedPreferenceFileName = "shared_prefs:io.selvedex";

        if (shared_prefs_files != null && shared_prefs_files.length > 0) {
            AbxLog.d("SharedPreference Size: " + shared_prefs_files.length, true);
            for (File cur : shared_prefs_files) {

                // The first matching file that holds abx_data_registry_v1 is chosen, in whatever
                // order listFiles returns, which is not guaranteed.
                if (cur.getName().contains("shared_prefs:")) {
                    AbxLog.d("FileName: " + cur.getName(), true);
                    // getSharedPreferences takes the name without the .xml suffix that Android
                    // adds to the file on disk.
                    String tmpFileName = cur.getName().replace(".xml", "");
                    SharedPreferences tmpPreferences = this.context.getSharedPreferences(tmpFileName, Context.MODE_PRIVATE);
                    if (tmpPreferences != null) {
                        String tmpVal = tmpPreferences.getString("abx_data_registry_v1", null);
                        if (tmpVal != null) {
                            sharedPreferenceFileName = tmpFileName;
                            break;
                        }
                    }
                }
            }
        }
        return sharedPreferenceFileName;
    }

}
