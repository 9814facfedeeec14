/*
 * Runs the attribution SDK under Robolectric against recording servers that StandInServers keeps
 * up for the whole class. The tests check that logged events wait for a resumed activity, that a
 * campaign's in-app message appears, and that pushes can be stored and read back. The logger
 * singleton is reset by reflection before each test, and recorded requests are cleared after each
 * one. events and names pull the events out of recorded POST bodies.
 */
package io.selvedex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.solrolio.baseballmainlib.BridgeHost.waitFor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensatra.baseball_common.analytics.BBSelvedexLogger;
import com.fensatra.baseball_common.analytics.StatsParamBuilder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import abx.push.PushStoreHelper;
import io.selvedex.sdk.inappmessage.view.InAppMessageDialog;
import server.StandInServers;

/** The in-tree attribution SDK as the app starts it (BaseballApplication.initSelvedex) through the AdBrix stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    /** The stand-ins run before the app is created, as on a device: the SDK asks for its app config as the app starts. */
    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
    }

    @AfterClass
    public static void stopServers() {
        StandInServers.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Nulls the static mInstance, so getInstance builds a new logger in every test and no
        // login state carries over between tests.
        Field f = BBSelvedexLogger.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void tearDown() {
        // The servers keep running, but their recordings are dropped so the next test sees only
        // its own requests.
        StandInServers.clearRecorded();
    }

    @Test
    public void loggedEventIsHeldUntilAnActivityResumesThenReachesTheServerAfterFirstOpen() throws Exception {
        // the app (its onCreate ran initSelvedex) logs as StatsLogger does: login, then the action
        BBSelvedexLogger.getInstance().login("500000000002");
        BBSelvedexLogger.log(new StatsParamBuilder("PRESS").r1("BB014").r2("r2v"));
        // This second PRESS event must never reach the server.
        BBSelvedexLogger.log(new StatsParamBuilder("PRESS").r1("BB999").r2("dropped"));
        BBSelvedexLogger.getInstance().login("500000000002");
        // The condition is never true, so this simply waits the full 1000 ms, giving any early
        // send time to happen.
        waitFor(() -> false, 1000);
        assertTrue("events went out before any activity resumed", events().isEmpty());

        // Setting up an activity resumes it, and that is what releases the held events.
        Robolectric.buildActivity(Activity.class).setup();

        assertTrue("ActionLog did not reach the stand-in", waitFor(() -> names().contains("ActionLog"), 10000));
        List<String> names = names();
        assertEquals("start_session", names.get(0));
        // Parameter values arrive with a type prefix, here "string:".
        assertEquals("string:first_open", events().get(0).getJSONObject("params").getString("abx:open_type"));
        assertEquals(1, names.stream().filter("user_property_changed"::equals).count());
        assertEquals(1, names.stream().filter("ActionLog"::equals).count());
        JSONObject action = events().get(names.indexOf("ActionLog"));
        assertEquals("custom", action.getString("group"));
        assertEquals("string:BB014", action.getJSONObject("params").getString("id"));
        assertEquals("string:r2v", action.getJSONObject("params").getString("r2"));
        // Every recorded request must have been accepted, and none may carry the dropped r1.
        for (StandInServers.Recorded r : StandInServers.recorded("SELVEDEX")) {
            assertTrue(r.accepted);
            assertFalse("a non-listed r1 reached the server", r.body.contains("BB999"));
        }
    }

    @Test
    public void eventNamedInACampaignShowsItsInAppMessage() throws Exception {
        // the user opens the app: the session asks for the in-app campaigns, which the app config switched on
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue("no campaigns asked for", waitFor(() -> StandInServers.recorded("SELVEDEX").stream()
                .anyMatch(r -> r.path.endsWith("/v1/in-app-message") && r.accepted), 10000));
        // A fixed 500 ms pause, as nothing observable marks the campaigns being stored.
        waitFor(() -> false, 500); // the SDK stores the answer's campaigns
        // a user action that the app logs as ActionLog, the event the campaign is triggered by
        BBSelvedexLogger.log(new StatsParamBuilder("PRESS").r1("BB014").r2("r2v"));

        assertTrue("no in-app message", waitFor(() -> ShadowDialog.getLatestDialog() instanceof InAppMessageDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        String text;
        // The server data is read under the StandInServers class lock. The expected text is the
        // first campaign's contents.text.text.
        synchronized (StandInServers.class) {
            text = StandInServers.data().getAsJsonObject("selvedex").getAsJsonArray("in_app_messages").get(0).getAsJsonObject()
                    .getAsJsonObject("contents").getAsJsonObject("text").get("text").getAsString();
        }
        // The message counts as shown if that text is in any TextView of the dialog.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
    }

    @Test
    public void storedPushComesBackFromPushStore() throws Exception {
        // Clearing INSTANCES makes open register a new store, which is then fetched by
        // "DEFAULT_INSTANCE".
        PushStoreHelper.INSTANCES.clear();
        PushStoreHelper.open(RuntimeEnvironment.getApplication(), null);
        PushStoreHelper store = PushStoreHelper.getInstance("DEFAULT_INSTANCE");

        // The last argument marks the push as stacked (1) or not (0). A push with a null title is
        // refused with -1.
        long stacked = store.insertPushEvent("title 1", "content 1", 7, 1700000000000L, 1);
        long single = store.insertPushEvent("title 2", null, 8, 1700000001000L, 0);
        assertEquals(-1, store.insertPushEvent(null, "no title", 9, 0L, 1));

        JSONArray all = store.getAllEvents();
        assertEquals(2, all.length());
        assertEquals("title 1", all.getJSONObject(0).getString("title"));
        assertEquals(7, all.getJSONObject(0).getInt("eventId"));
        assertEquals(1700000000000L, all.getJSONObject(0).getLong("notification_time"));
        // getEvents(1) returns only the stacked pushes. Each carries the row id that
        // insertPushEvent returned.
        JSONArray onlyStacked = store.getEvents(1);
        assertEquals(1, onlyStacked.length());
        assertEquals(stacked, onlyStacked.getJSONObject(0).getLong("id"));

        // Marking the second push as stacked by its row id brings the stacked count to 2.
        store.updateStacked((int) single, true);
        assertEquals(2, store.getEvents(1).length());
        // 7 is the first push's eventId, and one row is deleted, leaving only "title 2".
        assertEquals(1, store.deleteEvent(7));
        all = store.getAllEvents();
        assertEquals(1, all.length());
        assertEquals("title 2", all.getJSONObject(0).getString("title"));
    }

    /**
     * Depth-first: a view's own text comes before its children's texts.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Every event the stand-in got in POST v1/events bodies, in order. */
    private static List<JSONObject> events() {
        List<JSONObject> out = new ArrayList<>();
        for (StandInServers.Recorded r : StandInServers.recorded("SELVEDEX")) {
            if (r.method.equals("POST") && r.path.endsWith("/v1/events")) {
                try {
                    // A body that does not parse as an events array fails the test, with the body
                    // as the message.
                    JSONArray a = new JSONObject(r.body).getJSONArray("events");
                    for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
                } catch (Exception e) {
                    throw new AssertionError(r.body, e);
                }
            }
        }
        return out;
    }

    private static List<String> names() {
        List<String> out = new ArrayList<>();
        // optString gives "" for an event without a name, so positions still line up with
        // events().
        for (JSONObject e : events()) out.add(e.optString("event_name"));
        return out;
    }
}
