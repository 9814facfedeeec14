package io.selvedex.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import io.selvedex.sdk.core.storage.StorageKey;
import io.selvedex.sdk.repository.PreferenceManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Deeplink and startup checks. A deeplink is the data URI of the intent; once the SDK reported it,
 * the intent is marked so it is not reported again. Every method accepts a null activity or
 * intent.
 */
public final class SdkUtils {
    static final String EXTRA_DEEPLINK_REPORTED = "io.selvedex.sdk.deeplink_reported";
    static final String LEGACY_DATABASE = "abrix.v2.sql";

    private SdkUtils() {
    }

    public static boolean hasDeeplink(Activity activity, PreferenceManager preferences) {
        return activity != null && hasDeeplink(activity.getIntent(), preferences);
    }

    public static boolean hasDeeplink(Intent intent, PreferenceManager preferences) {
        return intent != null && intent.getData() != null && !intent.getBooleanExtra(EXTRA_DEEPLINK_REPORTED, false);
    }

    public static Uri getDeeplinkUri(Activity activity) {
        return activity == null ? null : getDeeplinkUri(activity.getIntent());
    }

    public static Uri getDeeplinkUri(Intent intent) {
        return intent == null ? null : intent.getData();
    }

    public static void clearDeeplink(Activity activity, PreferenceManager preferences) {
        if (activity != null && activity.getIntent() != null) {
            activity.getIntent().putExtra(EXTRA_DEEPLINK_REPORTED, true);
        }
    }

    /**
     * The deeplink as "abx:deeplink_url" plus each of its query parameters.
     */
    public static Map<String, Object> parseDeeplinkParams(String deeplink) {
        Map<String, Object> params = new HashMap<>();
        params.put("abx:deeplink_url", deeplink);
        Uri uri = Uri.parse(deeplink);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    /**
     * True when the legacy store holds data that was not migrated yet.
     */
    public static boolean isMigrationNeeded(Context context) {
        if (context == null || new PreferenceManager(context).getBoolean(StorageKey.BOOLEAN_IS_MIGRATED)) {
            return false;
        }
        File file = context.getDatabasePath(LEGACY_DATABASE);
        if (!file.exists()) {
            return false;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{"string_store"})) {
            return cursor.getCount() > 0;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * True when there is no context to work with.
     */
    public static boolean isEmpty(Context context) {
        return context == null;
    }
}
