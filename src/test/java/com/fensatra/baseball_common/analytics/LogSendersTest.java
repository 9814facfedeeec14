package com.fensatra.baseball_common.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.solrolio.baseballmainlib.BridgeHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import com.fensatra.baseball_common.Utils.BaseballEncryptUtil;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseballhdtv.Host;
import com.fensatra.baseballhdtv.activity.MainActivity_;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.solrolio.baseballmainlib.R;
import com.solrolio.baseballmainlib.manager.BaseballUserInformation;
import com.solrolio.baseballmainlib.web.JSBridge;
import com.treasuredata.android.TreasureData;

import net.lingala.zip4j.core.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServers;

/** The stats action log, CDP and Selvedex events, HMS logs, Firebase Analytics and the error monitor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LogSendersTest.FirebaseEvents.class, instrumentedPackages = "com.google.firebase.analytics")
public class LogSendersTest {

    /** Records what the app hands to Firebase Analytics (the measurement service does not run here). */
    @Implements(FirebaseAnalytics.class)
    public static class FirebaseEvents {
        /**
         * Cleared in setUp so each test counts only the events of its own run; each entry is the
         * event name and its Bundle.
         */
        static final List<Object[]> LOGGED = new CopyOnWriteArrayList<>();

        @Implementation
        public void logEvent(String name, Bundle params) {
            LOGGED.add(new Object[]{name, params});
        }
    }

    /**
     * Stored encrypted as sa_id and expected back in the records; its first four characters also
     * start the stats zip password.
     */
    static final String SAID = "500000000003";
    final JSBridge bridge = JSBridge.getInstance();
    ActivityController<MainActivity_> app;

    @Before
    public void setUp() throws Exception {
        // the process lifecycle starts over (no activity started, process stopped), then the app's singletons
        Host.resetAppState();
        // Cleared so a log file path set in an earlier test is not reused.
        ReflectionHelpers.setStaticField(CLog.class, "mCurrentLogFilePath", null);
        FirebaseEvents.LOGGED.clear();
        StandInServers.start();
        // A one-second period makes the upload timer fire well inside the tests' polling windows.
        mims().getAsJsonObject("actionlog").addProperty("period", "1");
        Host.installProviders();
        Host.useWifi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        DataUtil d = DataUtil.getInstance(RuntimeEnvironment.getApplication());
        d.setData(DataUtil.SharedKey.firstlaunched_8.toString(), "N");
        d.setData(DataUtil.SharedKey.myteam.toString(), "LG");
        // sa_id is stored encrypted, as the app reads it; one test overwrites it with an empty
        // string.
        d.setData(DataUtil.SharedKey.sa_id.toString(), BaseballEncryptUtil.encryptAES256_baeball(SAID));
        d.setData(DataUtil.SharedKey.sa_mac.toString(), BaseballEncryptUtil.encryptAES256_baeball("v000.0000.0003"));
    }

    @After
    public void tearDown() {
        // The inner-service flag is static, so it is reset here to keep it from carrying into the
        // next test.
        BaseballUIUtils.setIsInnerService(false);
        StandInServers.stop();
    }

    // ---------------------------------------------------------------- stats action log

    @Test
    public void pageActionIsFiledThenZippedWithPasswordAndUploadedToTheMimsActionlogUrl() throws Exception {
        startApp();
        writeActionLog("PRESS", "BB014");

        // the upload timer (MIMS period 1 s) zips and posts; the reply is handled on the main looper, not run yet
        long end = System.currentTimeMillis() + 10000;
        while (StandInServers.recorded("STATS").isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50);
        // Polling above waits up to 10 s; if no upload was recorded this get(0) fails the test.
        StandInServers.Recorded upload = StandInServers.recorded("STATS").get(0);
        File[] zips = statsDir().listFiles((dir, name) -> name.endsWith(".zip"));
        assertEquals(1, zips.length);
        ZipFile zip = new ZipFile(zips[0]);
        assertTrue(zip.isEncrypted());
        // The password is the first four characters of SAID followed by today's date as yyyyMMdd,
        // that is "5000" plus the date.
        zip.setPassword(SAID.substring(0, 4) + new SimpleDateFormat("yyyyMMdd").format(new Date()));
        File out = Files.createTempDirectory("stats").toFile();
        zip.extractAll(out.getPath());
        // The stats line is read as EUC-KR, the charset the file is written in.
        String line = new String(Files.readAllBytes(out.listFiles()[0].toPath()), Charset.forName("EUC-KR"));
        assertTrue(line, line.contains("|SID=" + SAID + "|") && line.contains("|ACTION_START=PRESS|ACT_TARGET=tgt|")
                && line.contains("|R1=BB014|R2=r2v|") && line.contains("|SEQ_NUM=1|"));

        assertEquals("POST", upload.method);
        assertEquals("/upload", upload.path);
        assertEquals(SAID, upload.headers.get("SBCNO"));
        assertEquals("SL", upload.headers.get("LOGTYPE"));
        // FILESIZE has to equal the byte length of the zip left on disk.
        assertEquals(String.valueOf(zips[0].length()), upload.headers.get("FILESIZE"));
        assertTrue(upload.accepted);
        // After the reply is handled on the main looper the stats directory is emptied; this waits
        // up to 3 s for that.
        waitFor(() -> statsDir().list().length == 0, 3000);
        assertEquals("log and zip are kept after the upload", 0, statsDir().list().length);
    }

    @Test
    public void statsLogGoesOnWhileNoSaIdIsStored() throws Exception {
        DataUtil.getInstance(RuntimeEnvironment.getApplication()).setData(DataUtil.SharedKey.sa_id.toString(), "");
        startApp();
        writeActionLog("PRESS", "BB014");
        // no zip password without an sa_id: the upload timer drops the file, and later lines are filed again
        assertTrue(waitFor(() -> statsDir().list().length == 0, 5000));
        writeActionLog("PRESS", "BB015");
        File[] logs = statsDir().listFiles((dir, name) -> name.endsWith(".log"));
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), Charset.forName("EUC-KR")).contains("|R1=BB015|"));
    }

    @Test
    public void statsLogStaysOffUnlessMimsLogTypeIsOne() throws Exception {
        // A log_type other than "1" turns the stats log off; this also stops the CDP events for
        // the same action.
        mims().getAsJsonObject("actionlog").addProperty("log_type", "0");
        startApp();
        writeActionLog("PRESS", "BB014");
        // The condition is never true, so this is a fixed 2 s wait before checking that nothing
        // appeared.
        waitFor(() -> false, 2000);

        assertFalse(statsDir().exists() && statsDir().list().length > 0);
        assertTrue(StandInServers.recorded("STATS").isEmpty());
        assertTrue(cdp("BB014").isEmpty());
    }

    // ---------------------------------------------------------------- CDP and Selvedex

    @Test
    public void cdpGetsEachEventTwiceWithoutPersonalDataInNpiAndSelvedexOnlyListedOnesNotInInnerService() throws Exception {
        // A 600-second period keeps the stats file on disk for the whole test so it can be read at
        // the end.
        mims().getAsJsonObject("actionlog").addProperty("period", "600");
        startApp();
        writeActionLog("PRESS", "BB014");
        writeActionLog("VIEW", "BB999");

        List<TreasureData.Event> events = cdp("BB014");
        assertEquals(2, events.size());
        // Each action gives two CDP events: the pii one first, then the npi one.
        TreasureData.Event pii = events.get(0), npi = events.get(1);
        assertEquals("pii_prod", pii.database);
        assertEquals("l0bd_app_events", pii.table);
        assertEquals(TreasureData.sharedInstance().getUUID(), pii.record.get("td_uuid"));
        assertEquals(SAID, pii.record.get("bd_entr_no"));
        assertEquals("CLICK", pii.record.get("bd_action_type"));
        assertTrue(pii.record.containsKey("bd_ctn"));
        assertEquals("npi_prod", npi.database);
        // The npi copy must lack every personal key listed here while keeping the same action time
        // and r1.
        for (String personal : new String[]{"bd_entr_no", "bd_client_ip", "bd_ctn", "sd_loc_lat", "sd_loc_lon", "td_uuid"}) {
            assertFalse(personal + " left in the npi event", npi.record.containsKey(personal));
        }
        assertTrue(npi.record.containsKey("td_maid"));
        assertEquals(pii.record.get("bd_action_time"), npi.record.get("bd_action_time"));
        assertEquals("BB014", npi.record.get("sd_rsvd_01"));
        assertEquals(2, cdp("BB999").size());

        // BB014 must reach Selvedex and BB999 must not, so only some r1 codes are forwarded there.
        assertTrue("ActionLog BB014 did not reach Selvedex", waitFor(() -> selvedex("string:BB014"), 10000));
        assertFalse("BB999 is not a Selvedex event", selvedex("string:BB999"));

        // In inner-service mode the action still goes to the stats file but to neither CDP nor
        // Selvedex.
        BaseballUIUtils.setIsInnerService(true);
        writeActionLog("PRESS", "BB111");
        waitFor(() -> false, 1500);
        assertTrue(cdp("BB111").isEmpty());
        assertFalse(selvedex("string:BB111"));
        // Reads the first file in the stats directory.
        String file = new String(Files.readAllBytes(statsDir().listFiles()[0].toPath()), Charset.forName("EUC-KR"));
        assertTrue("the stats file is written in inner-service mode too", file.contains("|R1=BB111|"));
        assertEquals("WIFI", pii.record.get("bd_nw_info"));
    }

    // ---------------------------------------------------------------- HMS logs

    @Test
    public void crashStackOfLastRunIsSentAfterMimsSettingDataWhileActionLogsAndLogFileWaitForMonitoring() throws Exception {
        // Runs the default exception handler before launch so the app starts with a stored call
        // stack.
        crashLastRun("crash-marker-59");
        startApp();

        // Pushing the setting data through the bridge is what triggers sending the stored crash.
        bridge.setNative("mimsSettingData", mimsSettingData());
        StandInServers.Recorded crash = waitForHms("/create/errorLogs", "crash-marker-59");
        assertNotNull("crash call stack not sent", crash);
        assertTrue(crash.accepted);
        // The stored call stack must be an empty string after sending; the default "x" would show
        // if the key were missing.
        assertEquals("", DataUtil.getInstance(RuntimeEnvironment.getApplication()).getData("LAST_CRASH_CALLSTACK", "x"));

        writeActionLog("PRESS", "BB014");
        background();
        assertNotNull("status 99 not sent on going to the background", waitForHms("/create/statusLogs", "\"statusCode\":\"99\""));
        // An empty part matches any request on that path, so neither endpoint may have been called
        // at all.
        assertNull("action log sent with HMS_MONITORING off", hms("/create/actionLogs", ""));
        assertNull("log file sent with HMS_MONITORING off", hms("/create/logFile", null));
    }

    @Test
    public void monitoredUserSendsActionLogsAndLogFileButNotCrashWithWorkingOffAndNothingInInnerService() throws Exception {
        synchronized (StandInServers.class) {
            mims().getAsJsonObject("settings").addProperty("HMS_WORKING", "OFF");
            JsonArray users = new JsonArray();
            users.add(new JsonPrimitive("500000000001"));
            // Listing SAID in hms_monitoring makes the current user monitored.
            users.add(new JsonPrimitive(SAID));
            mims().add("hms_monitoring", users);
        }
        crashLastRun("crash-marker-off");
        startApp();
        // Confirms the encrypted sa_id was decrypted to SAID at start-up, which the monitoring
        // list is matched against.
        assertEquals(SAID, BaseballUserInformation.getInstance().sa_id);

        writeActionLog("PRESS", "BB014");
        StandInServers.Recorded action = waitForHms("/create/actionLogs", "\"actionStart\":\"PRESS\"");
        assertNotNull("action log not sent with HMS_MONITORING on", action);
        assertTrue(action.accepted);
        // what the device's logcat writes into the app's log file
        CLog.getLogFile().getParentFile().mkdirs();
        Files.write(CLog.getLogFile().toPath(), "I/BB: logcat line".getBytes());
        background();
        StandInServers.Recorded file = waitForHms("/create/logFile", null);
        assertNotNull("log file not sent on going to the background", file);
        assertTrue(file.accepted);

        bridge.setNative("mimsSettingData", mimsSettingData());
        waitFor(() -> false, 1000);
        // With HMS_WORKING set to OFF the stored crash must not be sent even after the setting
        // data arrives.
        assertNull("crash sent with HMS_WORKING off", hms("/create/errorLogs", "crash-marker-off"));

        // Recorded requests are cleared before each step so the status 00 and inner-service checks
        // see only new calls.
        StandInServers.clearRecorded();
        app.restart().resume();
        assertNotNull("status 00 not sent on coming back", waitForHms("/create/statusLogs", "\"statusCode\":\"00\""));
        BaseballUIUtils.setIsInnerService(true);
        StandInServers.clearRecorded();
        writeActionLog("PRESS", "BB014");
        background();
        waitFor(() -> false, 1500);
        assertTrue("HMS got logs in inner-service mode", StandInServers.recorded("HMS").isEmpty());
    }

    // ---------------------------------------------------------------- Firebase Analytics and the error monitor

    @Test
    public void firebaseStartAndPageEventsAndErrorMonitorWithHmsErrorWhenMimsFailsOnRelaunch() throws Exception {
        startApp();
        // Start-up logs exactly one VIEW_ITEM event with item name "1".
        assertEquals(1, FirebaseEvents.LOGGED.size());
        assertEquals(FirebaseAnalytics.Event.VIEW_ITEM, FirebaseEvents.LOGGED.get(0)[0]);
        Bundle start = (Bundle) FirebaseEvents.LOGGED.get(0)[1];
        assertEquals("1", start.getString(FirebaseAnalytics.Param.ITEM_NAME));
        bridge.baseball_bridge_web("{\"cmd\":\"analytics_firebase\",\"body\":{\"type\":\"game_view\"}}");
        // A body without a type logs nothing, so the count only rises to two.
        bridge.baseball_bridge_web("{\"cmd\":\"analytics_firebase\",\"body\":{}}");
        assertEquals(2, FirebaseEvents.LOGGED.size());
        assertEquals("game_view", ((Bundle) FirebaseEvents.LOGGED.get(1)[1]).getString(FirebaseAnalytics.Param.ITEM_NAME));
        assertTrue(StandInServers.recorded("ERRORMONITOR").isEmpty());

        // the app starts again in the same process (HMS_WORKING is still on) and MIMS start-up answers 500
        synchronized (StandInServers.class) {
            mims().remove("actionlog");
        }
        Robolectric.buildActivity(MainActivity_.class).setup();
        assertTrue("no error monitor report", waitFor(() -> !StandInServers.recorded("ERRORMONITOR").isEmpty(), 10000));
        StandInServers.Recorded monitor = StandInServers.recorded("ERRORMONITOR").get(0);
        assertEquals("GET", monitor.method);
        assertEquals("/monitor/errcode/ErrorCodeReceive.do", monitor.path);
        assertEquals("Mn500", monitor.query.get("ERROR_CODE"));
        assertEquals("Baseball", monitor.query.get("SVC_NAME"));
        assertTrue(monitor.accepted);
        // The HMS error log carries the code with the prefix B10n, making "B10nMn500".
        assertNotNull("no HMS error log with the E2E code", waitForHms("/create/errorLogs", "B10nMn500"));
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject mims() {
        return StandInServers.data().getAsJsonObject("mims");
    }

    /** The app of the last run crashed: its exception handler keeps the call stack. */
    static void crashLastRun(String message) {
        // Calls the installed handler directly, as a crash in a previous run would.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException(message));
    }

    /** Launches the app and runs it until the intro has loaded the main page. */
    void startApp() throws Exception {
        app = Robolectric.buildActivity(MainActivity_.class).setup();
        Activity a = app.get();
        android.webkit.WebView web = a.findViewById(R.id.bb_main_webview);
        // The intro may take long, so up to 20 s are given for the WebView to load its first URL.
        assertTrue("the intro did not load the main page", waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 20000));
    }

    /** The page's Interface.writeActionLog: the 11th value is the stats r1, the 1st the action. */
    void writeActionLog(String action, String r1) {
        // Fifteen arguments in the bridge's order; only the action, the r1 value and the fixed
        // "tgt" and "r2v" are checked by the tests.
        bridge.writeActionLog(action, "tgt", "tgtdtl", "view", "viewdtl", "d1", "d2", "d3", "d4", "d5", r1, "r2v", "r3v", "r4v", "r5v");
    }

    static String mimsSettingData() {
        // A fixed MIMS reply with flag "0" and one code entry, passed as the bridge's
        // mimsSettingData.
        return "{\"result\":{\"flag\":\"0\",\"total_count\":1,\"recordset\":[{\"code_id\":\"GROUP_CHAT_LIMIT\",\"code_name\":\"50\"}]}}";
    }

    /** The user leaves the app: its activity stops and the process goes to the background. */
    void background() {
        // Only pause and stop are run, so the activity can be restarted afterwards.
        app.pause().stop();
    }

    static File statsDir() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "stats");
    }

    static List<TreasureData.Event> cdp(String r1) {
        List<TreasureData.Event> out = new ArrayList<>();
        for (TreasureData.Event e : TreasureData.sharedInstance().getUploadedEvents()) {
            // CDP events are matched by sd_rsvd_01, where the app puts the stats r1 value.
            if (r1.equals(e.record.get("sd_rsvd_01"))) out.add(e);
        }
        return out;
    }

    static boolean selvedex(String part) {
        for (StandInServers.Recorded r : StandInServers.recorded("SELVEDEX")) {
            // A Selvedex request matches only on the events path, with "ActionLog" and the given
            // part both in its body.
            if (r.path.endsWith("/v1/events") && r.body.contains("ActionLog") && r.body.contains(part)) return true;
        }
        return false;
    }

    /** A request HMS got on this path whose body has this part (null: any multipart request). */
    static StandInServers.Recorded hms(String path, String part) {
        for (StandInServers.Recorded r : StandInServers.recorded("HMS")) {
            // A null part matches any multipart request on the path, whatever its body; a non-null
            // part is looked for in the body text.
            if (r.path.endsWith(path) && (part == null ? r.parts != null : r.body.contains(part))) return r;
        }
        return null;
    }

    static StandInServers.Recorded waitForHms(String path, String part) throws InterruptedException {
        // Polls for up to 5 s, then looks once more, so the result is null when nothing arrived in
        // time.
        waitFor(() -> hms(path, part) != null, 5000);
        return hms(path, part);
    }
}
