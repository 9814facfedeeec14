/*
 * Tracks app sessions. handleOpen decides whether a resume continues the current session, closes a
 * stale one, or starts a new one typed as first, deeplink, push or basic open. startSession and
 * endSession send start_session and end_session through config, and keep the shared sessionActive
 * flag and isEndSessionSentLast in step, so each event goes out once per session. Session ids and
 * timestamps are held in fields restored from prefs and written back through config.addLocalEvent.
 * The caller sets the public timer field on pause, handleOpen cancels it on resume, and
 * EndSessionTask clears it before ending the session.
 */
package io.selvedex.sdk.component.session;

import android.app.Activity;
import android.net.Uri;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.component.DeeplinkState;
import io.selvedex.sdk.component.PushState;
import io.selvedex.sdk.configuration.AbxContext;
import io.selvedex.sdk.configuration.SdkController2;
import io.selvedex.sdk.core.AbxState;
import io.selvedex.sdk.core.network.HttpClient;
import io.selvedex.sdk.core.network.HttpRequest;
import io.selvedex.sdk.repository.PreferenceManager;
import io.selvedex.sdk.core.storage.StorageEvent;
import io.selvedex.sdk.core.storage.StorageKey;
import io.selvedex.sdk.domain.DeviceInfo;
import io.selvedex.sdk.domain.model.Event;
import io.selvedex.sdk.domain.model.PlatformIdParams;
import io.selvedex.sdk.utils.CommonUtils;
import io.selvedex.sdk.utils.SdkUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;

public final class SessionManager {
    public AbxContext config;
    public PreferenceManager prefs;

    /// last logged session_created id
    private String lastCreatedSessionId;
    /// last logged end_session id
    private String lastEndSessionId;
    /// last logged session_created time stamp(UTC)
    private long lastSessionCreatedTime;
    /// last logged end_session time stamp(UTC)
    public long lastSessionEndTime;
    /**
     * Its preferences hold the first-open marker and the advertising id read below, and handleOpen
     * hands first opens to its collect method.
     */
    private InstallReferrerCollector referrerCollector;
    private DeviceInfo repository;

    public SessionManager(AbxContext config, PreferenceManager prefs, InstallReferrerCollector referrerCollector, DeviceInfo repository) {
        this.config = config;
        this.prefs = prefs;
        this.referrerCollector = referrerCollector;
        this.repository = repository;

        // Restoring these from prefs lets handleOpen detect a session that an earlier process
        // started but never ended.
        lastCreatedSessionId = prefs.get(StorageKey.STRING_LAST_CREATED_SESSION_ID, null);
        lastEndSessionId = prefs.get(StorageKey.STRING_LAST_END_SESSION_ID, null);
        lastSessionCreatedTime = prefs.get(StorageKey.LONG_LAST_SESSION_CREATED_TIME, 0l);
        lastSessionEndTime = prefs.get(StorageKey.LONG_LAST_SESSION_END_TIME, 0l);
        isEndSessionSentLast = prefs.get(StorageKey.BOOLEAN_IS_END_SESSION_SENT_LAST);
        timer = null;
    }

    /**
     * endSession sets it and startSession clears it, so a second end_session for the same session
     * returns early; the value is persisted under BOOLEAN_IS_END_SESSION_SENT_LAST.
     */
    private boolean isEndSessionSentLast;

    /**
     * Non-null only between a pause scheduling EndSessionTask and either cancelTimer or that task
     * running; handleOpen reads it to tell a quick return from a new launch.
     */
    public Timer timer;

    public final void handleOpen(Activity activity) {
        // end_session 예약 타이머가 대기 중이면 취소하고 기존 세션을 이어간다.
        if (timer != null) {
            cancelTimer();
            return;
        }

        // With a live session and no pending end, a resume changes nothing and sends no event.
        if (AbxState.Holder.getInstance().sessionActive.get()) {
            return;
        }

        // 이전 세션이 종료되지 않았으면 end_session 을 보낸다.
        boolean previousSessionNotEnded = !CommonUtils.isNullOrEmpty(lastCreatedSessionId) && !lastCreatedSessionId.equals(lastEndSessionId);
        // Example: created id B with last ended id A means B never got end_session, so one is sent
        // with duration lastSessionEndTime minus lastSessionCreatedTime; an empty created id means
        // no session was ever started.
        if (previousSessionNotEnded)
            endSession(new Event("abx", "end_session", null, 0, getSessionDuration()));


        // First Open
        if (referrerCollector.preferences.get(StorageKey.STRING_LAST_FIRSTOPEN_ID, null) == null) {
            // A missing first-open id means no first_open has been recorded; startSession stores
            // that id for first_open, so later launches skip this branch. No session is started
            // within this branch itself.
            referrerCollector.collect(new FirstOpenObserver(this, activity));
        } else if (SdkUtils.hasDeeplink(activity, prefs)) {
            Uri uri = SdkUtils.getDeeplinkUri(activity);
            // A deeplink flag without a readable URI falls back to a basic open.
            if (uri == null) {
                AbxLog.d("deeplink uri is null", true);
                startSession("basic_open", null);
                return;
            }
            String deeplink = uri.toString();
            startSession("deeplink_open", SdkUtils.parseDeeplinkParams(deeplink));
            // The URI is stored as the last URI, then clearDeeplink is called with the same prefs
            // that hasDeeplink consulted.
            DeeplinkState.Holder.getInstance().setLastUri(deeplink);
            SdkUtils.clearDeeplink(activity, prefs);
        } else if (PushState.Holder.getInstance().pending.get()) {
            startSession("push_open", PushState.Holder.getInstance().data);
            // The pending flag is reset only after the push_open start_session, so the push
            // payload is used once.
            PushState.Holder.getInstance().pending.getAndSet(false);
        } else {
            startSession("basic_open", null);
        }
    }

    void runFirstOpen(Activity activity, Map data) {
        // The first-open session is not started inline; it is queued on SdkController2 as a
        // FIRST_OPEN_START_SESSION command carrying the data and the activity.
        SdkController2.getInstance().submitCommand(SdkController2.Command.FIRST_OPEN_START_SESSION, new FirstOpenTask(this, data, activity));
    }

    /**
     * Starts the first_open session with the given data, then asks for deferred deeplink data
     * using the stored advertising id, and finally clears the activity's deeplink.
     */
    void processFirstOpen(Map data, Activity activity) {
        AbxLog.d("FirstOpen start", true);
        startSession("first_open", data);
        AbxLog.d("FirstOpen finished successfully", true);

        InstallReferrerCollector collector = this.referrerCollector;
        String adid = collector.preferences.get(StorageKey.STRING_ADID, null);
        AbxLog.d("getDeferredDeeplink start ::: ", true);
        // adid 가 있을 때만 deferred deeplink 를 요청한다.
        if (adid != null) {
            try {
                // The request is built from the platform tag and the stored adid, and its response
                // goes to DeferredDeeplinkHandler; a JSONException while building it is only
                // logged, and the session stays started.
                HttpClient client = new HttpClient(new DeferredDeeplinkHandler(collector));
                String savedAdid = collector.preferences.get(StorageKey.STRING_ADID, null);
                PlatformIdParams params = new PlatformIdParams("and", savedAdid);
                client.execute(new HttpRequest(collector.preferences, collector.context).build(params));
            } catch (JSONException e) {
                AbxLog.e("Deferred Deeplink Request Error: " + e.getMessage(), true);
                AbxLog.e(Arrays.toString(e.getStackTrace()), true);
            }
        } else {
            AbxLog.w("AdvertisingId null, so cannot get DeferredDeeplink data", true);
        }
        // This runs whether or not the deferred request was made.
        SdkUtils.clearDeeplink(activity, prefs);
    }

    /////////////////////////////////////////////////////////////
    // Session
    /////////////////////////////////////////////////////////////

    private long sinceLastEnd() {
        // Example: last end at 1,000,000 ms and now 1,090,000 ms gives 90,000; 0 means no end time
        // was recorded yet. The value is passed with the start_session event.
        return lastSessionEndTime == 0 ? 0 : System.currentTimeMillis() - lastSessionEndTime;
    }

    public final long getSessionDuration() {
        // Example: created at 10,000 and ended at 70,000 gives 60,000 ms; the end time is set by
        // the controller on pause.
        return lastSessionEndTime - lastSessionCreatedTime;
    }

    /**
     * Does nothing while a session is active. Otherwise it creates a new session id and time,
     * resets per-session frequency caps, refreshes in-app messages if they expired, and sends
     * start_session with abx:open_type added to the data.
     */
    private void startSession(String openType, Map<String, Object> data) {
        // 이미 활성화된 세션이면 start_session 을 보내지 않는다.
        if (AbxState.Holder.getInstance().sessionActive.get()) return;

        setLastCreatedSessionId(CommonUtils.randomUUIDWithCurrentTime());
        setLastSessionCreatedTime(System.currentTimeMillis());

        repository.resetFrequencyCapPerSession();

        // 기존 데이터에 만료 시간이 지났다면 앱 실행 시점에 삭제
        int expireMinutes = prefs.get(StorageKey.INT_IN_APP_MESSAGE_MINUTES_TO_EXPIRY, -1);
        long lastResponseTime = prefs.get(StorageKey.LONG_IN_APP_MESSAGE_LAST_RESPONSE_TIME, -1L);
        // Refetches when either value was never stored (-1) or the cache expired. Example: 30
        // minutes with the last response at T ms expires at T + 1,800,000.
        if (expireMinutes == -1 || lastResponseTime == -1L || lastResponseTime + expireMinutes * 60L * 1000 < System.currentTimeMillis()) {
            repository.requestInAppMessage();
        }

        // A map that is passed in is written to directly, so the caller's map gains abx:open_type.
        if (data == null) {
            data = new HashMap<>();
        }

        data.put("abx:open_type", openType);
        Event startSession = new Event(
                "abx",
                "start_session",
                CommonUtils.parseValueWithDataType(data, CommonUtils.FIX_TYPE.PREFIX),
                sinceLastEnd(),
                0

        );

        // first_open and deeplink_open store this event's id as their own marker and as the last
        // open id; push and basic opens store neither. The first-open marker is what handleOpen
        // checks.
        if (openType.equals("first_open")) {
            config.addLocalEvent(new StorageEvent(StorageKey.STRING_LAST_FIRSTOPEN_ID, startSession.eventId, 5, getClass().getName(), true));
            config.addLocalEvent(new StorageEvent(StorageKey.STRING_LAST_OPEN_ID, startSession.eventId, 5, getClass().getName(), true));
        } else if (openType.equals("deeplink_open")) {
            config.addLocalEvent(new StorageEvent(StorageKey.STRING_LAST_DEEPLINK_ID, startSession.eventId, 5, getClass().getName(), true));
            config.addLocalEvent(new StorageEvent(StorageKey.STRING_LAST_OPEN_ID, startSession.eventId, 5, getClass().getName(), true));
        }

        config.sendEvent(startSession);
        // The active flag and the sent-last flag change only after the event is handed to config,
        // and the flag is persisted so its state outlives the process.
        AbxState.Holder.getInstance().sessionActive.getAndSet(true);
        isEndSessionSentLast = false;
        config.addLocalEvent(new StorageEvent(StorageKey.BOOLEAN_IS_END_SESSION_SENT_LAST, false, 5, getClass().getName(), true));
    }

    final void endSession(Event endSession) {
        if (isEndSessionSentLast)
            return;

        // The ended id is set equal to the created id, which is the pair the stale-session check
        // in handleOpen compares.
        setLastEndSessionId(lastCreatedSessionId);
        config.sendEvent(endSession);

        AbxState.Holder.getInstance().sessionActive.getAndSet(false);
        isEndSessionSentLast = true;

        config.addLocalEvent(new StorageEvent(StorageKey.BOOLEAN_IS_END_SESSION_SENT_LAST, true, 5, getClass().getName(), true));
    }

    public final void cancelTimer() {
        // Clearing the field as well makes a task that runs afterwards skip, because
        // EndSessionTask checks timer first.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    // last session storage
    private void setLastCreatedSessionId(String sessionId) {
        this.lastCreatedSessionId = sessionId;
        config.addLocalEvent(new StorageEvent(StorageKey.STRING_LAST_CREATED_SESSION_ID, sessionId, 5, getClass().getName(), true));
    }

    private void setLastEndSessionId(String endSessionId) {
        this.lastEndSessionId = endSessionId;
        config.addLocalEvent(new StorageEvent(StorageKey.STRING_LAST_END_SESSION_ID, endSessionId, 5, getClass().getName(), true));
    }

    private void setLastSessionCreatedTime(long createdTime) {
        this.lastSessionCreatedTime = createdTime;
        config.addLocalEvent(new StorageEvent(StorageKey.LONG_LAST_SESSION_CREATED_TIME, createdTime, 5, getClass().getName(), true));
    }
}
