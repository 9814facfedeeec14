/*
 * Keeps in-app campaigns in a local SQLite database and chooses one to display. insertApiResponse
 * replaces the campaign, trigger, show-time and image tables in one transaction and queues image
 * downloads. It keeps each campaign's CurrentFrequency row, so show counts survive a refresh.
 * findCampaign reads the triggers for an event, orders them by priority and checks each through
 * loadIfAvailable, then queues notifyCampaign to count the show. The single-thread executor runs
 * downloads, show counts and today-hides in the order they were submitted. PreferenceManager holds
 * the response time, the expiry and the checksum, so insertApiResponse must run before
 * findCampaign can return anything.
 */
package io.selvedex.sdk.inappmessage.view;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.core.storage.StorageEvent;
import io.selvedex.sdk.core.storage.StorageKey;
import io.selvedex.sdk.repository.PreferenceManager;
import io.selvedex.sdk.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The in-app message store: campaigns from the server response, their triggers, show times,
 * frequency counts and images. findCampaign picks the campaign to show for an event. Image
 * downloads and count updates run on executor.
 */
public final class CampaignSorter {
    public static final String DATABASE_NAME = "io.selvedex.sdk.inappmessage.db";
    /**
     * Subdirectory of the app's files directory that downloaded images are written to, named by
     * campaign id hash and orientation.
     */
    static final String IMAGE_DIRECTORY = "abx_inapp_images";

    public final Context context;
    /**
     * Receives the last response time, the minutes to expiry and the checksum on each
     * insertApiResponse.
     */
    private final PreferenceManager settings;
    public final SQLiteOpenHelper dbHelper;
    /**
     * The field is volatile because it is public and may be reassigned. Each submit checks
     * isShutdown first, because submitting to a shut-down executor throws
     * RejectedExecutionException.
     */
    public volatile ExecutorService executor = Executors.newSingleThreadExecutor();

    public CampaignSorter(Context context, PreferenceManager settings) {
        this.context = context;
        this.settings = settings;
        // SQLiteOpenHelper opens the file lazily, so the tables are only created on the first
        // getWritableDatabase or getReadableDatabase call.
        this.dbHelper = new DatabaseHelper(context);
    }

    /**
     * Stores an in-app message response. Example:
     * {"checksum":"c1","minutes_to_expiry":60,"in_app_messages":[{"campaign_id":"c","type":"modal",
     * "layout":"default","portrait_available":true,"landscape_available":true,
     * "bg_style":{"bg_color":"#ffffff","overlay_color":"#99000000"},
     * "contents":{"text":{"text":"Hi","color":"#000000","align":"center"},"buttons":[{"text":"OK",
     * "text_color":"#ffffff","bg_color":"#0000ff","action":{"id":"b1","type":"close","url":""}}]},
     * "default_close_button":{"color":"#000000","bg_color":"#00000000"},"sticky_banner_option":{"align":"top"},
     * "ext_attr":{},"frequency_cap":{"per_session":1,"per_user":3,"period_in_minutes":0,"per_period":0},
     * "start_datetime":0,"end_datetime":0,"triggers":[{"type":"event","event_name":"start_session","priority":1}],
     * "available_time":[{"day":"MON","start_min":0,"end_min":1440}],
     * "images":[{"orientation":"portrait","url":"http://...","click_action":{"id":"i1","type":"weblink","url":"http://..."}}]}]}.
     * Without "in_app_messages" (checksum unchanged) only the response time is renewed; with it, the
     * stored campaigns are replaced and the frequency counts of kept campaigns stay.
     */
    public void insertApiResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        // Response time and expiry are written before the campaign list is checked, so a reply
        // without a list still renews the cache window. The expiry defaults to 60 minutes.
        settings.put(new StorageEvent(StorageKey.LONG_IN_APP_MESSAGE_LAST_RESPONSE_TIME, System.currentTimeMillis(), 5, getClass().getName(), true));
        settings.put(new StorageEvent(StorageKey.INT_IN_APP_MESSAGE_MINUTES_TO_EXPIRY, json.optInt("minutes_to_expiry", 60), 5, getClass().getName(), true));
        JSONArray campaigns = json.optJSONArray("in_app_messages");
        if (campaigns == null) {
            return;
        }
        // The checksum is saved only together with a campaign list; when the key is missing, null
        // is stored.
        settings.put(new StorageEvent(StorageKey.STRING_IN_APP_MESSAGE_CHECKSUM, json.optString("checksum", null), 5, getClass().getName(), true));

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Files named by the old Image rows are deleted before those rows are dropped, because
        // afterwards nothing records their paths.
        for (String path : queryStrings(db, "SELECT ImagePathString FROM Image WHERE ImagePathString IS NOT NULL", new String[0])) {
            deleteImage(context, path);
        }
        List<String[]> images = new ArrayList<>();
        // The four tables are cleared and refilled all or nothing. Any JSONException, such as a
        // campaign without campaign_id, skips setTransactionSuccessful, so endTransaction rolls
        // back the whole replacement.
        db.beginTransaction();
        try {
            // CurrentFrequency is not cleared here, so counts for campaigns that come back in the
            // new list stay.
            db.delete("InAppMessage", null, null);
            db.delete("Triggers", null, null);
            db.delete("AvailableTime", null, null);
            db.delete("Image", null, null);
            for (int i = 0; i < campaigns.length(); i++) {
                JSONObject campaign = campaigns.getJSONObject(i);
                String id = campaign.getString("campaign_id");
                JSONObject bgStyle = campaign.optJSONObject("bg_style");
                JSONObject contents = campaign.optJSONObject("contents");
                JSONObject close = campaign.optJSONObject("default_close_button");
                JSONObject cap = campaign.optJSONObject("frequency_cap");

                ContentValues values = new ContentValues();
                values.put("CampaignId", id);
                // Both orientations default to available and are stored as 1 or 0, which
                // loadIfAvailable compares with 1.
                values.put("PortraitAvailable", campaign.optBoolean("portrait_available", true) ? 1 : 0);
                values.put("LandscapeAvailable", campaign.optBoolean("landscape_available", true) ? 1 : 0);
                // A missing ext_attr is stored as the text "null", because String.valueOf on a
                // null object gives that string.
                values.put("ExternalAttr", String.valueOf(campaign.optJSONObject("ext_attr")));
                values.put("TimezoneOffset", campaign.optInt("timezone_offset", 0));
                values.put("TimezoneType", campaign.optString("timezone_type", "local"));
                values.put("Type", campaign.optString("type"));
                values.put("Layout", campaign.optString("layout"));
                values.put("html", campaign.optString("html", null));
                values.put("BgStyleBgColor", bgStyle == null ? null : bgStyle.optString("bg_color", null));
                values.put("BgStyleOverlayColor", bgStyle == null ? null : bgStyle.optString("overlay_color", null));
                // Text and buttons are kept as JSON text and parsed again in loadIfAvailable each
                // time a campaign is chosen.
                values.put("ContentsText", contents == null || contents.optJSONObject("text") == null ? null : contents.optJSONObject("text").toString());
                values.put("ContentsButtons", contents == null || contents.optJSONArray("buttons") == null ? null : contents.optJSONArray("buttons").toString());
                values.put("DefaultCloseButtonColor", close == null ? null : close.optString("color", null));
                values.put("DefaultCloseButtonBgColor", close == null ? null : close.optString("bg_color", null));
                values.put("StickyBannerOption", campaign.optJSONObject("sticky_banner_option") == null ? null : campaign.optJSONObject("sticky_banner_option").toString());
                // A missing cap is stored as 0, which loadIfAvailable treats as no limit.
                values.put("FrequencyCapPerSession", cap == null ? 0 : cap.optInt("per_session", 0));
                values.put("FrequencyCapPerUser", cap == null ? 0 : cap.optInt("per_user", 0));
                values.put("FrequencyCapForPeriodInMinutes", cap == null ? 0 : cap.optInt("period_in_minutes", 0));
                values.put("FrequencyCapForPeriodPerPeriod", cap == null ? 0 : cap.optInt("per_period", 0));
                // Zero means no start bound or no end bound.
                values.put("StartDateTime", campaign.optLong("start_datetime", 0L));
                values.put("EndDateTime", campaign.optLong("end_datetime", 0L));
                values.put("LastUpdatedTime", System.currentTimeMillis());
                // CampaignId is UNIQUE, so a campaign id repeated in one response keeps only the
                // last entry's row.
                db.insertWithOnConflict("InAppMessage", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                ContentValues frequency = new ContentValues();
                frequency.put("CampaignId", id);
                frequency.put("CurrentFrequencyCapPerSession", 0);
                frequency.put("CurrentFrequencyCapPerUser", 0);
                frequency.put("FrequencyLastGroupStartTime", 0L);
                frequency.put("FrequencyLastGroupCount", 0);
                // CONFLICT_IGNORE leaves an existing row untouched, so only campaigns new to the
                // store start at zero counts.
                db.insertWithOnConflict("CurrentFrequency", null, frequency, SQLiteDatabase.CONFLICT_IGNORE);

                JSONArray triggers = campaign.optJSONArray("triggers");
                // Because the null check sits in the loop condition, a missing array simply adds
                // no rows.
                for (int t = 0; triggers != null && t < triggers.length(); t++) {
                    JSONObject trigger = triggers.getJSONObject(t);
                    ContentValues row = new ContentValues();
                    row.put("CampaignId", id);
                    // findCampaign matches on EventName alone, so Type does not affect selection.
                    row.put("Type", trigger.optString("type", "event"));
                    row.put("EventName", trigger.optString("event_name"));
                    row.put("Priority", trigger.optInt("priority", 0));
                    db.insert("Triggers", null, row);
                }
                JSONArray times = campaign.optJSONArray("available_time");
                for (int t = 0; times != null && t < times.length(); t++) {
                    JSONObject time = times.getJSONObject(t);
                    ContentValues row = new ContentValues();
                    row.put("CampaignId", id);
                    row.put("Day", time.optString("day"));
                    row.put("StartMin", time.optInt("start_min", 0));
                    // The default window is the whole day, minutes 0 to 1440; inShowTime treats
                    // the end as exclusive.
                    row.put("EndMin", time.optInt("end_min", 1440));
                    db.insert("AvailableTime", null, row);
                }
                JSONArray imageList = campaign.optJSONArray("images");
                for (int t = 0; imageList != null && t < imageList.length(); t++) {
                    JSONObject image = imageList.getJSONObject(t);
                    ContentValues row = new ContentValues();
                    row.put("CampaignId", id);
                    row.put("Orientation", image.optString("orientation", "portrait"));
                    row.put("Url", image.optString("url"));
                    row.put("ClickAction", image.optJSONObject("click_action") == null ? null : image.optJSONObject("click_action").toString());
                    row.put("IsFirstShow", 1);
                    db.insert("Image", null, row);
                    // Campaign id and orientation pairs are collected so the downloads start only
                    // after the commit.
                    images.add(new String[]{id, image.optString("orientation", "portrait")});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Images are downloaded ahead, so a message usually shows with its image at once.
        for (final String[] image : images) {
            // Each image is its own task on the single-thread executor, so downloads run one after
            // another after this method has returned.
            if (!executor.isShutdown()) {
                executor.submit(() -> fetchImages(image[0], image[1], true));
            }
        }
        AbxLog.d("InAppMessage : " + campaigns.length() + " campaigns stored", true);
    }

    /**
     * The campaign to show for an event, or null. Campaigns triggered by the event are tried in
     * priority order (lowest number first); the first one that is in its period and show time,
     * available in this orientation, not hidden for today and under its frequency caps is returned,
     * and its show is counted.
     */
    public InAppMessage findCampaign(String trigger, boolean isPortrait) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        HashMap<String, Integer> priorities = new HashMap<>();
        // If one campaign has several triggers for the same event, put keeps the priority of the
        // last row read.
        try (Cursor cursor = db.rawQuery("SELECT CampaignId, Priority FROM Triggers WHERE EventName = ?", new String[]{trigger})) {
            while (cursor.moveToNext()) {
                priorities.put(cursor.getString(0), cursor.getInt(1));
            }
        }
        List<String> campaignIds = new ArrayList<>(priorities.keySet());
        // Example: the priorities {a:2, b:1, c:5} give the order b, a, c. Campaigns with equal
        // priorities keep the HashMap's key order.
        Collections.sort(campaignIds, new CampaignSorterComparator(priorities));
        for (String campaignId : campaignIds) {
            InAppMessage message = loadIfAvailable(db, campaignId, isPortrait);
            if (message != null) {
                // Counting is queued and the message is returned without waiting, so this method
                // itself writes nothing.
                if (!executor.isShutdown()) {
                    executor.submit(new CampaignSorterNotifyRunnable(this, campaignId));
                }
                return message;
            }
        }
        return null;
    }

    private InAppMessage loadIfAvailable(SQLiteDatabase db, String campaignId, boolean isPortrait) {
        long now = System.currentTimeMillis();
        // The LEFT JOIN keeps a campaign that has no CurrentFrequency row; its count columns are
        // then NULL and getLong reads them as 0.
        try (Cursor c = db.rawQuery("SELECT m.*, f.CurrentFrequencyCapPerSession, f.CurrentFrequencyCapPerUser, "
                + "f.FrequencyLastGroupStartTime, f.FrequencyLastGroupCount FROM InAppMessage m "
                + "LEFT JOIN CurrentFrequency f ON m.CampaignId = f.CampaignId WHERE m.CampaignId = ?", new String[]{campaignId})) {
            if (!c.moveToFirst()) {
                return null;
            }
            long start = getLong(c, "StartDateTime");
            long end = getLong(c, "EndDateTime");
            // Example: with start 1000 and end 2000, now 1500 passes and now 2500 is rejected. A
            // value of 0 turns off its side of the check.
            if ((start > 0 && now < start) || (end > 0 && now > end)) {
                return null;
            }
            if (getLong(c, isPortrait ? "PortraitAvailable" : "LandscapeAvailable") != 1) {
                return null;
            }
            // UnavailableDay holds the yyyyMMdd date written by logCampaign. It only matches on
            // that same local calendar day, so the campaign can show again after midnight.
            if (today().equals(getString(c, "UnavailableDay"))) {
                return null;
            }
            long perSession = getLong(c, "FrequencyCapPerSession");
            long perUser = getLong(c, "FrequencyCapPerUser");
            long periodMinutes = getLong(c, "FrequencyCapForPeriodInMinutes");
            long perPeriod = getLong(c, "FrequencyCapForPeriodPerPeriod");
            // Example: per_session 1 with a session count of 1 blocks. For the period cap, period
            // 30 with per_period 2 blocks when a group that started 10 minutes ago already has 2
            // shows. Once 30 minutes have passed the check passes, and notifyCampaign starts a new
            // group.
            if ((perSession > 0 && getLong(c, "CurrentFrequencyCapPerSession") >= perSession)
                    || (perUser > 0 && getLong(c, "CurrentFrequencyCapPerUser") >= perUser)
                    || (periodMinutes > 0 && perPeriod > 0
                    && now - getLong(c, "FrequencyLastGroupStartTime") < periodMinutes * 60_000L
                    && getLong(c, "FrequencyLastGroupCount") >= perPeriod)) {
                return null;
            }
            // The show-time check comes last because it needs another query.
            if (!inShowTime(db, campaignId)) {
                return null;
            }

            InAppMessage message = new InAppMessage();
            message.campaignId = campaignId;
            message.type = getString(c, "Type");
            message.layout = getString(c, "Layout");
            message.backgroundColor = getString(c, "BgStyleBgColor");
            message.overlayColor = getString(c, "BgStyleOverlayColor");
            message.closeButtonColor = getString(c, "DefaultCloseButtonColor");
            message.closeButtonBgColor = getString(c, "DefaultCloseButtonBgColor");
            // Stored contents that fail to parse drop this campaign, and findCampaign then moves
            // on to the next one.
            try {
                String text = getString(c, "ContentsText");
                if (text != null) {
                    JSONObject contentsText = new JSONObject(text);
                    message.text = contentsText.optString("text", null);
                    message.textColor = contentsText.optString("color", null);
                    message.textAlignment = contentsText.optString("align", null);
                }
                String buttons = getString(c, "ContentsButtons");
                // Missing buttons give an empty array. extras holds the sticky banner option, or
                // an empty object when there is none.
                message.buttons = buttons == null ? new JSONArray() : new JSONArray(buttons);
                String extras = getString(c, "StickyBannerOption");
                message.extras = extras == null ? new JSONObject() : new JSONObject(extras);
            } catch (JSONException e) {
                AbxLog.w("InAppMessage " + campaignId + " : invalid contents : " + e.getMessage(), true);
                return null;
            }
            // Both orientations are loaded without downloading, so only images already stored give
            // bitmaps; a missing bitmap is fetched later when the message is displayed.
            loadImage(message, "portrait");
            loadImage(message, "landscape");
            // The click action comes from the Image row for the current orientation only.
            message.setClickAction(imageColumn(db, campaignId, isPortrait ? "portrait" : "landscape", "ClickAction"));
            return message;
        }
    }

    private void loadImage(InAppMessage message, String orientation) {
        HashMap<String, Object> image = fetchImages(message.campaignId, orientation, false);
        // fetchImages returns null when no bitmap is stored. The URL is then read from the Image
        // row directly, so the message still knows it, while bitmap and downloaded flag stay null.
        String url = image == null ? imageColumn(dbHelper.getReadableDatabase(), message.campaignId, orientation, "Url")
                : (String) image.get(AbxParameter.IMAGE_URL.value);
        Bitmap bitmap = image == null ? null : (Bitmap) image.get(AbxParameter.IMAGE_BITMAP.value);
        Boolean downloaded = image == null ? null : (Boolean) image.get(AbxParameter.IS_DOWNLOADED.value);
        if ("portrait".equals(orientation)) {
            message.portraitImageUrl = url;
            message.portraitImage = bitmap;
            message.portraitDownloaded = downloaded;
        } else {
            message.landscapeImageUrl = url;
            message.landscapeImage = bitmap;
            message.landscapeDownloaded = downloaded;
        }
    }

    /**
     * True when the campaign has no show times or now is inside one of today's.
     */
    private boolean inShowTime(SQLiteDatabase db, String campaignId) {
        Calendar now = Calendar.getInstance();
        // Formatting with Locale.US gives English three-letter names such as MON, which are
        // compared with the stored Day ignoring case. The day and time use the device's default
        // time zone.
        String day = new SimpleDateFormat("EEE", Locale.US).format(now.getTime()).toUpperCase(Locale.US);
        // Example: 14:30 gives 14*60+30 = 870, which falls inside a MON row from 600 to 900 on a
        // Monday.
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        boolean any = false;
        try (Cursor c = db.rawQuery("SELECT Day, StartMin, EndMin FROM AvailableTime WHERE CampaignId = ?", new String[]{campaignId})) {
            while (c.moveToNext()) {
                any = true;
                // The end minute is exclusive, and rows for other days never match.
                if (day.equalsIgnoreCase(c.getString(0)) && minute >= c.getInt(1) && minute < c.getInt(2)) {
                    return true;
                }
            }
        }
        // Rows that exist but do not match give false; a campaign with no rows at all is always in
        // show time.
        return !any;
    }

    /**
     * The image of a campaign in one orientation: the stored file, or (with download) the image
     * fetched from its URL and stored. Null when there is no image row or no bitmap. IS_DOWNLOADED
     * is true when the image was already stored before this call.
     */
    public HashMap<String, Object> fetchImages(String campaignId, String orientation, boolean download) {
        String url;
        String path;
        String clickAction;
        // The writable handle is needed because a download updates ImagePathString.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try (Cursor c = db.rawQuery("SELECT Url, ImagePathString, ClickAction FROM Image WHERE CampaignId = ? AND Orientation = ?",
                new String[]{campaignId, orientation})) {
            // If several rows exist for one orientation, only the first is used.
            if (!c.moveToFirst()) {
                return null;
            }
            url = c.getString(0);
            path = c.getString(1);
            clickAction = c.getString(2);
        } catch (RuntimeException e) {
            AbxLog.d("fetchImages : " + e.getMessage(), true);
            return null;
        }
        // A stored path whose file no longer exists counts as not stored, so with download set to
        // true it is fetched again.
        Bitmap bitmap = path == null || !new File(path).exists() ? null : BitmapFactory.decodeFile(path);
        boolean downloaded = bitmap != null;
        // Without download, or with an empty URL, a missing file ends in null.
        if (bitmap == null && download && !CommonUtils.isNullOrEmpty(url)) {
            // The name depends only on campaign id and orientation, so a new download for the same
            // pair overwrites the earlier file.
            File file = new File(new File(context.getFilesDir(), IMAGE_DIRECTORY), campaignId.hashCode() + "_" + orientation + ".img");
            if (downloadTo(url, file)) {
                // The path is saved even when decoding gives null, and in that case the method
                // returns null.
                bitmap = BitmapFactory.decodeFile(file.getPath());
                ContentValues values = new ContentValues();
                values.put("ImagePathString", file.getPath());
                db.update("Image", values, "CampaignId = ? AND Orientation = ?", new String[]{campaignId, orientation});
            }
        }
        if (bitmap == null) {
            return null;
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put(AbxParameter.IMAGE_BITMAP.value, bitmap);
        result.put(AbxParameter.IMAGE_URL.value, url);
        result.put(AbxParameter.IS_DOWNLOADED.value, downloaded);
        result.put(AbxParameter.CLICK_ACTION.value, clickAction);
        return result;
    }

    private static boolean downloadTo(String url, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second connect and read timeouts keep a slow server from holding the executor's
            // only thread without limit, since the default of 0 never times out.
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            // Any status other than 200 returns false without writing a file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File dir = file.getParentFile();
            // The image directory is created on the first download; if it cannot be created, the
            // result is false.
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return false;
            }
            // Both streams are closed by try-with-resources; an IOException during the copy is
            // caught below and gives false.
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            AbxLog.w("InAppMessage image download failed : " + url + " : " + e.getMessage(), true);
            return false;
        } finally {
            // The connection is disconnected on every path, including early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static void deleteImage(Context context, String path) {
        // A null path is skipped. A failed delete, such as for a file that is already gone, is
        // only logged.
        if (path != null && !new File(path).delete()) {
            AbxLog.d("InAppMessage image not deleted : " + path, true);
        }
    }

    /**
     * Hides the campaign for the rest of today.
     */
    public void dontShowToday(String campaignId) {
        // The write is queued on the executor, so it runs after any show count submitted earlier.
        if (!executor.isShutdown()) {
            executor.submit(new CampaignSorterLogRunnable(this, campaignId));
        }
    }

    /**
     * Records today as the campaign's unavailable day.
     */
    static void logCampaign(CampaignSorter sorter, String campaignId) {
        ContentValues values = new ContentValues();
        // Today's date is stored in the same yyyyMMdd form that loadIfAvailable compares against.
        values.put("UnavailableDay", today());
        // If no campaign row has this id, nothing is updated and no error is raised.
        sorter.dbHelper.getWritableDatabase().update("InAppMessage", values, "CampaignId = ?", new String[]{campaignId});
        AbxLog.d("InAppMessage " + campaignId + " : hidden for today", true);
    }

    /**
     * Counts one show of the campaign against its session, user and period caps.
     */
    static void notifyCampaign(CampaignSorter sorter, String campaignId) {
        SQLiteDatabase db = sorter.dbHelper.getWritableDatabase();
        long now = System.currentTimeMillis();
        long periodMinutes = 0;
        // The period length comes from the campaign row. If that row is gone, it stays 0 and each
        // show starts a new group.
        try (Cursor c = db.rawQuery("SELECT FrequencyCapForPeriodInMinutes FROM InAppMessage WHERE CampaignId = ?", new String[]{campaignId})) {
            if (c.moveToFirst()) {
                periodMinutes = c.getLong(0);
            }
        }
        try (Cursor c = db.rawQuery("SELECT CurrentFrequencyCapPerSession, CurrentFrequencyCapPerUser, FrequencyLastGroupStartTime, "
                + "FrequencyLastGroupCount FROM CurrentFrequency WHERE CampaignId = ?", new String[]{campaignId})) {
            // Without a CurrentFrequency row, nothing is counted.
            if (!c.moveToFirst()) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("CurrentFrequencyCapPerSession", c.getInt(0) + 1);
            values.put("CurrentFrequencyCapPerUser", c.getInt(1) + 1);
            // Example with period 30: a group that started 10 minutes ago with count 1 becomes
            // count 2; one that started 40 minutes ago restarts now with count 1. With period 0,
            // every show restarts the group at 1.
            if (periodMinutes > 0 && now - c.getLong(2) < periodMinutes * 60_000L) {
                values.put("FrequencyLastGroupCount", c.getInt(3) + 1);
            } else {
                values.put("FrequencyLastGroupStartTime", now);
                values.put("FrequencyLastGroupCount", 1);
            }
            db.update("CurrentFrequency", values, "CampaignId = ?", new String[]{campaignId});
        }
    }

    /**
     * Lower priority numbers first; campaigns without a priority last.
     */
    static int compareByPriority(HashMap priorities, Object first, Object second) {
        Object a = priorities.get(first);
        Object b = priorities.get(second);
        // Missing or non-Integer values become MAX_VALUE. Integer.compare avoids the overflow that
        // subtraction would cause, so 3 against a missing priority gives a negative result.
        int pa = a instanceof Integer ? (Integer) a : Integer.MAX_VALUE;
        int pb = b instanceof Integer ? (Integer) b : Integer.MAX_VALUE;
        return Integer.compare(pa, pb);
    }

    private static String today() {
        // Uses the device's default time zone. Locale.US keeps the digits ASCII whatever the
        // device locale.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new java.util.Date());
    }

    private static String imageColumn(SQLiteDatabase db, String campaignId, String orientation, String column) {
        try (Cursor c = db.query("Image", new String[]{column}, "CampaignId = ? AND Orientation = ?",
                new String[]{campaignId, orientation}, null, null, null)) {
            // Returns the first row's value, or null when the campaign has no image row for that
            // orientation.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static List<String> queryStrings(SQLiteDatabase db, String sql, String[] args) {
        List<String> result = new ArrayList<>();
        // Errors are logged and return whatever rows were read, often none, so insertApiResponse
        // goes on.
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                result.add(c.getString(0));
            }
        } catch (RuntimeException e) {
            AbxLog.d("InAppMessage query failed : " + e.getMessage(), true);
        }
        return result;
    }

    private static long getLong(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        // A missing column or a NULL value gives 0, which elsewhere means no limit, no bound or no
        // count.
        return index < 0 || c.isNull(index) ? 0L : c.getLong(index);
    }

    private static String getString(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        // A missing column or a NULL value gives null.
        return index < 0 || c.isNull(index) ? null : c.getString(index);
    }

    /**
     * Creates the in-app message tables of a new database file. InAppMessageRepository creates them
     * again after a data delete dropped them.
     */
    static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // The schema version is 1.
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // IF NOT EXISTS lets these statements run again on a database that already has some
            // tables. The UNIQUE CampaignId is what the REPLACE and IGNORE conflict modes in
            // insertApiResponse act on.
            db.execSQL("CREATE TABLE IF NOT EXISTS InAppMessage (CampaignId TEXT UNIQUE, PortraitAvailable INT, "
                    + "LandscapeAvailable INT, ExternalAttr TEXT, TimezoneOffset INT, TimezoneType TEXT, Type TEXT, "
                    + "Layout TEXT, html TEXT, BgStyleBgColor TEXT, BgStyleOverlayColor TEXT, ContentsText TEXT, "
                    + "ContentsButtons TEXT, DefaultCloseButtonColor TEXT, DefaultCloseButtonBgColor TEXT, "
                    + "StickyBannerOption TEXT, FrequencyCapPerSession INT, FrequencyCapPerUser INT, "
                    + "FrequencyCapForPeriodInMinutes INT, FrequencyCapForPeriodPerPeriod INT, StartDateTime INT, "
                    + "EndDateTime INT, LastUpdatedTime INT, UnavailableDay TEXT, UnavailableTime INT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS Triggers (CampaignId TEXT, Type TEXT, EventName TEXT, Priority INT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS AvailableTime (CampaignId TEXT, Day TEXT, StartMin INT, EndMin INT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS CurrentFrequency (CampaignId TEXT UNIQUE, CurrentFrequencyCapPerSession INT, "
                    + "CurrentFrequencyCapPerUser INT, FrequencyLastGroupStartTime INT, FrequencyLastGroupCount INT)");
            // Image has no unique key, so one campaign and orientation can have several rows;
            // fetchImages and imageColumn read the first.
            db.execSQL("CREATE TABLE IF NOT EXISTS Image (CampaignId TEXT, Orientation TEXT, Url TEXT, "
                    + "ImagePathString TEXT, ClickAction TEXT, IsFirstShow INT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
