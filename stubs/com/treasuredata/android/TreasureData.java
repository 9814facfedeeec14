// Stand-in for com.treasuredata.android.TreasureData of the Treasure Data Android SDK 0.x (not served): an in-memory
// recorder. Events are kept in memory, an upload moves them to the uploaded list and reports success; nothing is sent.
package com.treasuredata.android;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TreasureData {
    private static TreasureData sharedInstance;
    private static long sessionTimeoutMilli = 10 * 1000;
    private static String sessionId;
    private static long sessionEndedAt = -1;

    private final Context context;
    private final String uuid = UUID.randomUUID().toString();
    private String defaultDatabase;
    private String defaultTable;
    private String serverSideUploadTimestampColumn;
    private final Map<String, Object> autoAppended = new HashMap<>();
    private final List<Event> pending = new ArrayList<>();
    private final List<Event> uploaded = new ArrayList<>();

    public static class Event {
        public final String database;
        public final String table;
        public final Map<String, Object> record;

        Event(String database, String table, Map<String, Object> record) {
            this.database = database;
            this.table = table;
            this.record = record;
        }
    }

    private TreasureData(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The endpoint is ignored in this stub, whereas the SDK sends its uploads to the endpoint
     * given here.
     */
    public static void initializeApiEndpoint(String endpoint) {
    }

    /**
     * The key is ignored and events stay unencrypted in memory, whereas the SDK uses it to encrypt
     * the events it buffers on the device.
     */
    public static void initializeEncryptionKey(String key) {
    }

    public static void setSessionTimeoutMilli(long timeout) {
        sessionTimeoutMilli = timeout;
    }

    /**
     * apiKey is ignored in this stub, whereas the SDK authenticates its uploads with it.
     */
    public static synchronized void initializeSharedInstance(Context context, String apiKey) {
        sharedInstance = new TreasureData(context);
    }

    public static synchronized TreasureData sharedInstance() {
        return sharedInstance;
    }

    /** Resumes the last session when it ended less than the session timeout ago, else starts a new one. */
    public static synchronized void startSession(Context context) {
        long now = SystemClock.elapsedRealtime();
        if (sessionId == null || (sessionEndedAt >= 0 && now - sessionEndedAt > sessionTimeoutMilli)) {
            sessionId = UUID.randomUUID().toString();
        }
        sessionEndedAt = -1;
    }

    public static synchronized void endSession(Context context) {
        sessionEndedAt = SystemClock.elapsedRealtime();
    }

    /** The current session id, or null before the first startSession. */
    public static synchronized String getSessionId(Context context) {
        return sessionId;
    }

    public void setDefaultDatabase(String database) {
        defaultDatabase = database;
    }

    public void setDefaultTable(String table) {
        defaultTable = table;
    }

    public void enableAutoAppendModelInformation() {
        autoAppended.put("td_model", android.os.Build.MODEL);
        autoAppended.put("td_os_ver", android.os.Build.VERSION.RELEASE);
    }

    public void enableAutoAppendAppInformation() {
        autoAppended.put("td_app_pkg", context.getPackageName());
        try {
            autoAppended.put("td_app_ver", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enableAutoAppendLocaleInformation() {
        autoAppended.put("td_locale_lang", java.util.Locale.getDefault().getLanguage());
        autoAppended.put("td_locale_country", java.util.Locale.getDefault().getCountry());
    }

    public void enableServerSideUploadTimestamp(String columnName) {
        serverSideUploadTimestampColumn = columnName;
    }

    public String getUUID() {
        return uuid;
    }

    public synchronized void addEvent(String database, String table, Map<String, Object> record) {
        Map<String, Object> copy = new HashMap<>(autoAppended);
        copy.putAll(record);
        synchronized (TreasureData.class) {
            if (sessionId != null) {
                copy.put("td_session_id", sessionId);
            }
        }
        pending.add(new Event(database != null ? database : defaultDatabase, table != null ? table : defaultTable, copy));
    }

    /**
     * Nothing is sent and onSuccess always runs at once on the calling thread, whereas the SDK
     * uploads over the network and later reports success or an error through the callback.
     */
    public void uploadEventsWithCallback(TDCallback callback) {
        synchronized (this) {
            long now = System.currentTimeMillis();
            for (Event e : pending) {
                if (serverSideUploadTimestampColumn != null) {
                    e.record.put(serverSideUploadTimestampColumn, now);
                }
                uploaded.add(e);
            }
            pending.clear();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Events handed to an upload. */
    public synchronized List<Event> getUploadedEvents() {
        return new ArrayList<>(uploaded);
    }
}
