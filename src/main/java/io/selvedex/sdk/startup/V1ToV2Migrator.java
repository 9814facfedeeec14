/*
 * Copies identifiers, push settings and the user-property snapshot from a legacy SQLite key/value
 * table into the current preference store, once. collect first checks the stored migrated flag,
 * then whether the legacy database has a string_store table, and only then reads the legacy
 * values. Each current key is written only while it is still null. User properties are merged
 * through UserPropertyManager by mergeAllProperties or mergeNewProperties, both capped at
 * Constants.MAX_PROPERTY_KEYS. The nested LegacyDatabase opens its database in the constructor, so
 * constructing the migrator touches disk before collect runs.
 */
package io.selvedex.sdk.startup;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import io.selvedex.sdk.core.Constants;
import io.selvedex.sdk.core.storage.StorageKey;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.model.EventProperties;
import io.selvedex.sdk.domain.model.KeyList;
import io.selvedex.sdk.repository.PreferenceManager;
import io.selvedex.sdk.repository.UserPropertyManager;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class V1ToV2Migrator extends Task {

    /**
     * Opened once in the constructor and reused by collect for every legacy lookup.
     */
    public LegacyDatabase database;

    private UserPropertyManager userProperties;

    public V1ToV2Migrator(Context context, PreferenceManager pm, UserPropertyManager userProperties) {
        super(pm);

        this.database = LegacyDatabase.open(context);
        this.userProperties = userProperties;
    }

    @Override
    public void dispatch(Visitor visitor) {
        // NO-OP
    }

    @Override
    public void collect() {

        // check if already migrated
        if (preferenceManager.getBoolean(StorageKey.BOOLEAN_IS_MIGRATED)) {
            return;
        }

        // check if user has data in V1
        if (!LegacyDatabase.hasLegacyData(database)) {
            return;
        }

        AbxLog.d("Migration V1 to V2 is available. Start migrating!", true);

        // Each lookup returns null when the key is absent or the query fails, and that null is
        // what gets passed on to putString for the key.
        String uuid = database.getStoredString("uuid");
        String lastFirstOpenId = database.getStoredString("last_firstopen_id");
        String lastDeeplinkId = database.getStoredString("last_deeplink_id");
        String lastOpenId = database.getStoredString("last_open_id");
        String dailyFirstOpenPrevDate = database.getStoredString("daily_first_open_prev_date");
        String registrationId = database.getStoredString("registration_id");
        // Boolean.parseBoolean yields true only for a case-insensitive "true", so a missing legacy
        // value becomes false.
        boolean pushEnable = Boolean.parseBoolean(database.getStoredString("push_enable"));
        boolean pushEnableOs = Boolean.parseBoolean(database.getStoredString("push_enable_os"));
        String userSnapshot = database.getStoredString("abx:userProfile");

        String thisUuid = getString(StorageKey.STRING_UUID);
        String thisLastFirstOpenId = getString(StorageKey.STRING_LAST_FIRSTOPEN_ID);
        String thisLastDeeplinkId = getString(StorageKey.STRING_LAST_DEEPLINK_ID);
        String thisLastOpenId = getString(StorageKey.STRING_LAST_OPEN_ID);
        String thisDailyFirstOpenPrevDate = getString(StorageKey.STRING_DAILY_FIRST_OPEN_PREV_DATE);
        String thisRegistrationId = getString(StorageKey.STRING_REGISTRATION_ID);
        Boolean thisPushEnable = getBoolean(StorageKey.BOOLEAN_IS_PUSH_ENABLE);
        Boolean thisPushEnableOs = getBoolean(StorageKey.BOOLEAN_IS_PUSH_ENABLE_OS);

        // migrate uuid
        if (thisUuid == null) {
            putString(StorageKey.STRING_UUID, uuid, true);
            AbxLog.d("Migrated uuid = " + uuid, true);
        }

        // migrate last first open id
        if (thisLastFirstOpenId == null) {
            putString(StorageKey.STRING_LAST_FIRSTOPEN_ID, lastFirstOpenId, true);
            AbxLog.d("Migrated last_firstopen_id = " + lastFirstOpenId, true);
        }

        // migrate last deeplink id
        if (thisLastDeeplinkId == null) {
            putString(StorageKey.STRING_LAST_DEEPLINK_ID, lastDeeplinkId, true);
            AbxLog.d("Migrated last_deeplink_id = " + lastDeeplinkId, true);
        }

        // migrate last open id
        if (thisLastOpenId == null) {
            putString(StorageKey.STRING_LAST_OPEN_ID, lastOpenId, true);
            AbxLog.d("Migrated last_open_id = " + lastOpenId, true);
        }

        // migrate daily first open prev date
        if (thisDailyFirstOpenPrevDate == null) {
            putString(StorageKey.STRING_DAILY_FIRST_OPEN_PREV_DATE, dailyFirstOpenPrevDate, true);
            AbxLog.d("Migrated daily_first_open_prev_date = " + dailyFirstOpenPrevDate, true);
        }

        // migrate registration id
        if (thisRegistrationId == null) {
            putString(StorageKey.STRING_REGISTRATION_ID, registrationId, true);
            AbxLog.d("Migrated registration_id = " + registrationId, true);
        }

        // migrate push enable
        if (thisPushEnable == null) {
            putBoolean(StorageKey.BOOLEAN_IS_PUSH_ENABLE, pushEnable, true);
            AbxLog.d("Migrated is_push_enable = " + pushEnable, true);
        }

        // migrate push enable os
        if (thisPushEnableOs == null) {
            putBoolean(StorageKey.BOOLEAN_IS_PUSH_ENABLE_OS, pushEnableOs, true);
            AbxLog.d("Migrated is_push_enable = " + pushEnableOs, true);
        }

        // merge user properties
        if ((userSnapshot != null) && !userSnapshot.equals("")) {
            try {
                EventProperties existingProperties = userProperties.getSnapshot();
                JSONObject newPropertiesJson = new JSONObject(userSnapshot);

                // if we don't have user properties then migrate all properties
                if (existingProperties.map.isEmpty()) {
                    mergeAllProperties(newPropertiesJson);
                    String userSnapshotId = database.getStoredString("user_snapshot_id");
                    putString(StorageKey.STRING_USER_SNAPSHOT_ID, userSnapshotId, true);
                } else {
                    // if we have user properties then check params

                    // check if user_id is same or not
                    String existingUserId = null;

                    if (existingProperties.map.containsKey("user_id")) {
                        existingUserId = (String) existingProperties.map.get("user_id");
                    }

                    // The current user_id may carry a "string:" prefix, which is stripped before
                    // comparing; for example "string:u42" becomes "u42" and then matches a legacy
                    // "u42".
                    if (existingUserId != null) {
                        existingUserId = existingUserId.replace("string:", "");
                    }

                    String legacyUserId = null;

                    if (newPropertiesJson.has("user_id")) {
                        legacyUserId = newPropertiesJson.getString("user_id");
                    }

                    // merge new user properties only when same user_id
                    if ((existingUserId != null) && (existingUserId.equals(legacyUserId))) {
                        mergeNewProperties(newPropertiesJson);
                    }
                }
            } catch (JSONException e) {
                AbxLog.e(Arrays.toString(e.getStackTrace()), true);
            }

            // The snapshot is read again so the log shows the state after applyUserProperties,
            // even if the merge failed.
            EventProperties migratedProperties = userProperties.getSnapshot();

            try {
                AbxLog.d("UserProperties after migration = " + migratedProperties.toJson().toString(4), true);
            } catch (JSONException e) {
                AbxLog.e(Arrays.toString(e.getStackTrace()), true);
            }
        }

        // Set after all copies, including a failed property merge, so a run that reaches this line
        // is never repeated. An unchecked exception earlier skips it, and the next collect
        // retries.
        putBoolean(StorageKey.BOOLEAN_IS_MIGRATED, true, true);
    }

    /**
     * Adds only legacy keys missing from the current properties. trimIdx starts at the current key
     * count, grows with each added key, and stops the loop once it reaches MAX_PROPERTY_KEYS. For
     * example, with MAX_PROPERTY_KEYS - 1 keys already present, at most one new key is added and
     * the rest are dropped.
     */
    private void mergeNewProperties(JSONObject jObj) {

        try {
            KeyList destination = new KeyList();
            EventProperties existingProperties = userProperties.getSnapshot();

            // The legacy JSON is truncated and converted in PREFIX mode before its keys are read,
            // so the applied values are the converted ones.
            JSONObject truncated = CommonUtils.truncate(jObj);
            jObj = CommonUtils.parseValueWithDataType(truncated, CommonUtils.FIX_TYPE.PREFIX);

            Iterator<String> keys = jObj.keys();

            // Restrict maximum keys
            int trimIdx = existingProperties.map.size();

            while (keys.hasNext()) {

                String key = keys.next();
                if (trimIdx >= Constants.MAX_PROPERTY_KEYS) {
                    AbxLog.d("UserProperties reaches MAX_PROPERTY_KEYS: " + Constants.MAX_PROPERTY_KEYS, true);
                    break;
                }

                // apply key which is new
                if (!existingProperties.map.containsKey(key)) {
                    destination.put(key, jObj.get(key));
                    ++trimIdx;
                }
            }

            userProperties.applyUserProperties(destination);
        } catch (JSONException e) {
            AbxLog.e(Arrays.toString(e.getStackTrace()), true);
        }
    }

    /**
     * Copies every legacy key without checking existing ones. collect calls it only when current
     * properties are empty, so trimIdx starts at 0 and only the first MAX_PROPERTY_KEYS keys the
     * iterator returns are kept.
     */
    private void mergeAllProperties(JSONObject jObj) {

        try {
            KeyList destination = new KeyList();
            EventProperties existingProperties = userProperties.getSnapshot();

            JSONObject truncated = CommonUtils.truncate(jObj);
            jObj = CommonUtils.parseValueWithDataType(truncated, CommonUtils.FIX_TYPE.PREFIX);

            Iterator<String> keys = jObj.keys();

            // Restrict maximum keys
            int trimIdx = existingProperties.map.size();

            while (keys.hasNext()) {

                String key = keys.next();
                if (trimIdx >= Constants.MAX_PROPERTY_KEYS) {
                    AbxLog.d("UserProperties reaches MAX_PROPERTY_KEYS: " + Constants.MAX_PROPERTY_KEYS, true);
                    break;
                }

                destination.put(key, jObj.get(key));
                ++trimIdx;
            }

            userProperties.applyUserProperties(destination);
        } catch (JSONException e) {
            AbxLog.e(Arrays.toString(e.getStackTrace()), true);
        }
    }

    /**
     * onCreate and onUpgrade are empty, so opening never creates or alters tables. A missing file
     * opens as an empty database with no string_store table, which makes hasLegacyData return
     * false.
     */
    public static final class LegacyDatabase extends SQLiteOpenHelper {
        private final SQLiteDatabase db;

        private LegacyDatabase(Context context, String dbName) {
            super(context, dbName, null, 1);
            // The readable database is obtained at construction, so an unopenable file fails in
            // open, before any migration check runs.
            this.db = this.getReadableDatabase();
        }

        public static LegacyDatabase open(Context context) {
            return new LegacyDatabase(context, "abrix.v2.sql");
        }

        public static boolean hasLegacyData(LegacyDatabase database) {
            return database.tableExists();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * Values live in a string_store table with key and value columns. The cast relies on
         * queryStoredValue returning a String or null.
         */
        public final String getStoredString(String key) {
            return (String) this.queryStoredValue("string_store", key);
        }

        /**
         * Returns the value column (index 1) of the first row whose key matches, or null when no
         * row matches. The finally block closes the cursor and, if the body failed, attaches any
         * close failure as suppressed to the original error.
         */
        private Object queryStoredValue(String tableName, String key) {
            Object row = null;

            try {
                Cursor cursor = this.db.query(tableName, new String[]{"key", "value"}, "key = ?", new String[]{key}, null, null, null, null);
                Throwable throwable = null;

                try {
                    if (cursor.moveToFirst()) {
                        row = cursor.getString(1);
                    }
                } catch (Throwable throwable1) {
                    throwable = throwable1;
                    throw throwable1;
                } finally {
                    if (cursor != null) {
                        if (throwable != null) {
                            try {
                                cursor.close();
                            } catch (Throwable throwable1) {
                                throwable.addSuppressed(throwable1);
                            }
                        } else {
                            cursor.close();
                        }
                    }

                }
            } catch (SQLiteException ex) {
                // SQLite errors, stack overflow and other runtime exceptions are only logged as
                // warnings and leave row null, so callers see a failed read as a missing key.
                AbxLog.w(String.format("getValue from %s failed: %s", tableName, ex.getMessage()), true);
            } catch (StackOverflowError ex) {
                AbxLog.w(String.format("getValue from %s failed: %s", tableName, ex.getMessage()), true);
            } catch (RuntimeException ex) {
                AbxLog.w(String.format("getValue from %s failed: %s", tableName, ex.getMessage()), true);
            }

            return row;
        }

        /**
         * Looks up a table named string_store in sqlite_master. The early return inside try still
         * runs finally, which closes the cursor, and exists stays false only when rawQuery gives
         * no cursor.
         */
        private boolean tableExists() {
            Cursor cursor = this.db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'string_store'", null);
            Throwable throwable = null;

            boolean exists;
            try {
                if (cursor != null) {
                    return cursor.getCount() > 0;
                }

                exists = false;
            } catch (Throwable ex) {
                throwable = ex;
                throw ex;
            } finally {
                if (cursor != null) {
                    if (throwable != null) {
                        try {
                            cursor.close();
                        } catch (Throwable ex) {
                            throwable.addSuppressed(ex);
                        }
                    } else {
                        cursor.close();
                    }
                }

            }

            return exists;
        }
    }
}
