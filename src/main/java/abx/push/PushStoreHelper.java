/*
 * Keeps scheduled push entries in a SQLite table, with one helper and one database file per
 * normalized instance name. open() creates a helper and registers it in the static map, and
 * getInstance() looks it up, so open must run first for a name or getInstance returns null. Each
 * read or write method opens the database, does one operation and closes it in finally. On a
 * SQLite error or stack overflow it logs, deletes the whole database file and returns its default
 * (-1, or an empty or partial array). The next call then starts from a fresh table built by
 * onCreate.
 */
package abx.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.utils.CommonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushStoreHelper extends SQLiteOpenHelper {

  public static final String DEFAULT_INSTANCE = "default_instance";
  public static final String DEFAULT_DB_NAME = "abrix.v2.sql";
  /**
   * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, which drops and rebuilds
   * the table.
   */
  public static final int DB_VERSION = 2;

  protected static final String TABLE_NAME = "push_store";
  private static final String COLUMN_ID = "id";
  private static final String COLUMN_EVENT_ID = "event_id";
  private static final String COLUMN_RESERVED_TIME = "reserved_time";
  private static final String COLUMN_IS_STACKED = "is_stacked";
  private static final String COLUMN_TITLE = "title";
  private static final String COLUMN_CONTENT = "content";

  private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " +
    TABLE_NAME +
    " (" +
    COLUMN_ID +
    " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
    COLUMN_EVENT_ID +
    " INTEGER," +
    COLUMN_RESERVED_TIME +
    " INTEGER," +
    COLUMN_IS_STACKED +
    " INTEGER," +
    COLUMN_TITLE +
    " TEXT," +
    COLUMN_CONTENT +
    " TEXT" +
    ");";

  private File databaseFile;

  /**
   * Keyed by normalized name; inside this class it is touched only from the class-synchronized
   * open and getInstance.
   */
  public static final Map<String, PushStoreHelper> INSTANCES = new HashMap();

  /**
   * A second open for the same name, even one differing only in case, keeps the existing helper.
   * The application context is stored rather than the caller's.
   */
  public static synchronized void open(Context cxt, String instanceName) {
    final String normalizedInstanceName = normalizeInstanceName(instanceName);

    PushStoreHelper instance = INSTANCES.get(normalizedInstanceName);

    if (instance == null) {
      instance =
        new PushStoreHelper(cxt.getApplicationContext(), normalizedInstanceName);

      INSTANCES.put(normalizedInstanceName, instance);
    }
  }

  public static synchronized PushStoreHelper getInstance(String instanceName) {
    return INSTANCES.get(normalizeInstanceName(instanceName));
  }

  protected PushStoreHelper(Context context, String instanceName) {
    super(context, getDatabaseFileName(instanceName), null, DB_VERSION);
    // databaseFile is kept for deleteDatabaseFile, which removes the file after a failed
    // operation.
    databaseFile = context.getDatabasePath(getDatabaseFileName(instanceName));
  }

  /**
   * Example: open(cxt, "Promo") normalizes to "promo" and gives "abrix.v2.sql_promo", while null,
   * "" and "default_instance" all give "abrix.v2.sql".
   */
  private static String getDatabaseFileName(String instanceName) {
    return CommonUtils.isNullOrEmpty(
        instanceName
      ) ||
      instanceName.equals(DEFAULT_INSTANCE)
      ? DEFAULT_DB_NAME
      : DEFAULT_DB_NAME + "_" + instanceName;
  }

  private static String normalizeInstanceName(String instanceName) {
    return CommonUtils
      .isNullOrEmpty(instanceName) ? DEFAULT_INSTANCE : instanceName
      .toLowerCase();
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(CREATE_TABLE_SQL);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // An old version above the new one is treated as invalid: the table is dropped and rebuilt,
    // losing every stored row.
    if (oldVersion > newVersion) {
      AbxLog.e("onUpgrade() with invalid oldVersion and newVersion", true);
      recreateTable(db);
      return;
    }

    // Version 1 needs nothing. Any higher target drops and recreates the table instead of
    // migrating rows, so moving an existing file from version 1 to 2 empties it.
    if (newVersion <= 1) {
      return;
    }
    recreateTable(db);
  }

  private void recreateTable(SQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    onCreate(db);
  }

  public synchronized long insertPushEvent(
    String pushTitle,
    String pushContent,
    int eventId,
    long reservedTime,
    int isStacked
  ) {
    // A null title is rejected before the database is opened; a null content is allowed and stored
    // as NULL.
    if (pushTitle == null) {
      return -1;
    }

    long result = -1;

    try {

      SQLiteDatabase db = getWritableDatabase();

      ContentValues cv = new ContentValues();
      // id is not set here, so AUTOINCREMENT assigns it; that id is what updateStacked later takes
      // as rowId.
      cv.put(COLUMN_EVENT_ID, eventId);
      cv.put(COLUMN_RESERVED_TIME, reservedTime);
      cv.put(COLUMN_TITLE, pushTitle);
      cv.put(COLUMN_CONTENT, pushContent);
      cv.put(COLUMN_IS_STACKED, isStacked);

      // The result is the new row id, or -1.
      result = db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);

      if (result == -1) {
        AbxLog.w("insertOrReplacePushEventToTable Failed", true);
      }
    } catch (SQLiteException e) {
      AbxLog.w(
        String.format(
          "insertOrReplacePushEvent in %s failed: %s",
          TABLE_NAME,
          e.getMessage()
        ),
        true
      );
      // With the file gone, the helper's next getWritableDatabase creates a new file and onCreate
      // builds an empty table.
      deleteDatabaseFile();
    } catch (StackOverflowError e) {
      AbxLog.w(
        String.format(
          "insertOrReplacePushEvent in %s failed: %s",
          TABLE_NAME,
          e.getMessage()
        ),
        true
      );
      deleteDatabaseFile();
    } finally {
      // The connection is closed after every call, so each operation reopens the database.
      close();
    }
    return result;
  }

  private void deleteDatabaseFile() {
    try {
      // Closing first releases the open connection before the file under it is removed.
      close();
      databaseFile.delete();
    } catch (SecurityException ex) {
      AbxLog.w("delete failed: " + ex.getMessage(), true);
    }
  }

  public synchronized JSONArray getAllEvents() throws JSONException {
    return queryAllEvents(TABLE_NAME);
  }

  public synchronized JSONArray getEvents(int needStacked) throws JSONException {
    return queryEvents(TABLE_NAME, needStacked);
  }

  /**
   * Passes 0, which keeps every row.
   */
  private synchronized JSONArray queryAllEvents(
    final String tableName
  ) throws JSONException {
    return queryEvents(tableName, 0);
  }

  private synchronized JSONArray queryEvents(
    final String tableName,
    int needStack /* needStack == 0 : all | needStack == 1 : load needStacked*/
  ) throws JSONException {
    JSONArray res = new JSONArray();
    Cursor cur = null;
    try {
      final SQLiteDatabase db = getReadableDatabase();
      // Rows come back sorted by id ascending, which is insertion order under AUTOINCREMENT. The
      // stacked filter runs below in Java, not in a WHERE clause.
      cur =
        db.query(
          tableName,
          new String[] {
            COLUMN_ID,
            COLUMN_EVENT_ID,
            COLUMN_RESERVED_TIME,
            COLUMN_TITLE,
            COLUMN_CONTENT,
            COLUMN_IS_STACKED,
          },
          null,
          null,
          null,
          null,
          COLUMN_ID + " ASC",
          null
        );
      while (cur.moveToNext()) {
        // These indexes follow the projection array order above, so reordering one requires
        // reordering the other.
        final int id = cur.getInt(0);
        final int eventId = cur.getInt(1);
        final long notificationTime = cur.getLong(2);
        final String title = cur.getString(3);
        final String content = cur.getString(4);
        final int isStacked = cur.getInt(5);

        // Example: with needStack 1, a row whose is_stacked is 0 is skipped and one with 1 is
        // kept. Any other needStack value keeps every row.
        if (needStack == 1 && isStacked == 0) { // Not Stacked Event
          continue;
        }

        // is_stacked is read but not copied into the output; the row id is exposed as "id" for
        // later updateStacked calls.
        JSONObject entry = new JSONObject();
        entry.put("id", id);
        entry.put("eventId", eventId);
        entry.put("notification_time", notificationTime);
        entry.put("title", title);
        entry.put("content", content);

        res.put(entry);
      }
    } catch (SQLiteException e) {
      AbxLog.w(
        String.format(
          "getEvents from %s failed: %s",
          tableName,
          e.getMessage()
        ),
        true
      );
      deleteDatabaseFile();
    } catch (StackOverflowError e) {
      AbxLog.w(
        String.format(
          "getEvents from %s failed: %s",
          tableName,
          e.getMessage()
        ),
        true
      );
      deleteDatabaseFile();
    } catch (RuntimeException e) {
      // SQLiteException is caught above, so only other runtime exceptions get here.
      // rethrowCursorError always throws, and the finally block still closes the cursor and
      // database first.
      rethrowCursorError(e);
    } finally {
      if (cur != null) {
        cur.close();
      }
      close();
    }

    // After a logged SQLite failure this holds whatever rows were added before the error; a
    // JSONException instead passes out to the caller.
    return res;
  }

  // Checks if an exception is caused by an error allocating the cursor
  // window and throws a CursorWindowException in this case.  Otherwise
  // the original exception is rethrown.
  private static void rethrowCursorError(RuntimeException exception) {
    String message = exception.getMessage();
    // A null or empty message cannot match and falls through to rethrowing the original exception.
    if (
      !CommonUtils.isNullOrEmpty(message) &&
      message.startsWith("Cursor window allocation of")
    ) {
      throw new CursorWindowException(message);
    }
    throw exception;
  }

  public synchronized long updateStacked(int rowId, boolean isStacked) {
    return updateStackedEvent(TABLE_NAME, rowId, isStacked);
  }

  private synchronized long updateStackedEvent(
    final String tableName,
    int rowId,
    boolean isStacked
  ) {
    long result = -1;
    try {
      SQLiteDatabase db = getWritableDatabase();
      ContentValues contentValues = new ContentValues();
      // Stored as 1 or 0, the values queryEvents tests with isStacked == 0.
      if (isStacked) {
        contentValues.put(COLUMN_IS_STACKED, 1);
      } else {
        contentValues.put(COLUMN_IS_STACKED, 0);
      }

      // Matches on the autoincrement id column, not event_id. The result is the count of changed
      // rows, 0 when no row has that id and -1 only when an exception was caught.
      result =
        (
          (long) db.update(
            tableName,
            contentValues,
            COLUMN_ID + "=" + rowId,
            null
          )
        );

      if (result == -1) {
        AbxLog.w("insertOrReplacePushEventToTable Failed", true);
      }
    } catch (SQLiteException e) {
      AbxLog.w(
        String.format(
          "insertOrReplacePushEvent in %s failed: %s",
          tableName,
          e.getMessage()
        ),
        true
      );
      deleteDatabaseFile();
    } catch (StackOverflowError e) {
      AbxLog.w(
        String.format(
          "insertOrReplacePushEvent in %s failed: %s",
          tableName,
          e.getMessage()
        ),
        true
      );
      deleteDatabaseFile();
    } finally {
      close();
    }
    return result;
  }

  public synchronized long deleteEvent(int eventId) {
    return deleteEventFromTable(TABLE_NAME, eventId);
  }

  private synchronized long deleteEventFromTable(
    final String tableName,
    int eventId
  ) {
    long result = -1;

    try {
      SQLiteDatabase db = getWritableDatabase();
      // Matches on event_id, so every row sharing that event id is removed. The returned count can
      // exceed 1, and is 0 when none match.
      result =
        db.delete(
          tableName,
          COLUMN_EVENT_ID + "=?",
          new String[] { String.valueOf(eventId) }
        );
    } catch (SQLiteException e) {
      AbxLog.w(
        String.format(
          "deletePushEvent from %s failed: %s",
          tableName,
          e.getMessage()
        ),
        true
      );
      deleteDatabaseFile();
    } catch (StackOverflowError e) {
      AbxLog.w(
        String.format(
          "deletePushEvent from %s failed: %s",
          tableName,
          e.getMessage()
        ),
        true
      );
      deleteDatabaseFile();
    } finally {
      close();
    }
    return result;
  }

  // Thrown by queryEvents() when the cursor window couldn't be allocated.
  static class CursorWindowException extends RuntimeException {

    public CursorWindowException(String message) {
      super(message);
    }
  }
}
