/*
 * Acts as the active AbxContext. The constructor wires the shared PreferenceManager into the
 * install-referrer collector, SessionManager, StartupDependencies and DailyOpenTracker, and runs a
 * legacy migration when needed. Event, property, storage and user-data calls go to use-case
 * objects built around the DeviceInfo repository. Activity resume and pause drive the session:
 * resume lets SessionManager continue or start one and starts the daily-open timer after
 * background, while pause records the end time and schedules end_session a minute later. The
 * deeplink handlers send deeplink_open events, and the intent variant also strips tracking
 * parameters from the intent data.
 */
package io.selvedex.sdk.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.component.DeeplinkState;
import io.selvedex.sdk.component.SdkCore;
import io.selvedex.sdk.component.TimerManager;
import io.selvedex.sdk.component.session.DailyOpenTask;
import io.selvedex.sdk.component.session.DailyOpenTracker;
import io.selvedex.sdk.component.session.EndSessionTask;
import io.selvedex.sdk.component.session.InstallReferrerCollector;
import io.selvedex.sdk.component.session.SessionManager;
import io.selvedex.sdk.component.session.StartupDependencies;
import io.selvedex.sdk.core.AbxState;
import io.selvedex.sdk.core.network.HttpClient;
import io.selvedex.sdk.repository.PreferenceManager;
import io.selvedex.sdk.core.storage.StorageEvent;
import io.selvedex.sdk.core.storage.StorageKey;
import io.selvedex.sdk.domain.DeviceInfo;
import io.selvedex.sdk.domain.model.Event;
import io.selvedex.sdk.domain.model.KeyList;
import io.selvedex.sdk.domain.usecase.DataDeleter;
import io.selvedex.sdk.domain.usecase.EventSaver;
import io.selvedex.sdk.domain.usecase.LegacyMigrator;
import io.selvedex.sdk.domain.usecase.SdkRestarter;
import io.selvedex.sdk.domain.usecase.SessionPauser;
import io.selvedex.sdk.domain.usecase.StorageFlusher;
import io.selvedex.sdk.domain.usecase.StorageResetter;
import io.selvedex.sdk.domain.usecase.UserPropertySaver;
import io.selvedex.sdk.utils.CommonUtils;
import io.selvedex.sdk.utils.SdkUtils;

import java.util.Map;
import java.util.Timer;
import java.util.regex.Pattern;

public final class SdkController implements AbxContext {
    private PreferenceManager store;
    private Context context;
    private StartupDependencies startupDependencies;
    private InstallReferrerCollector referrerCollector;
    private DeviceInfo repository;
    private SessionManager sessionManager;
    private DailyOpenTracker dailyOpenTracker;

    /**
     * referrerCollector is built before SessionManager because SessionManager takes it;
     * SessionManager also receives this controller as its config, so its persisted values come
     * back through addLocalEvent.
     */
    public SdkController(SdkCore components, DeviceInfo repository) throws SdkCore.ContextException {
        this.store = components.getPreferences();
        this.context = components.getContext();
        this.repository = repository;
        this.referrerCollector = new InstallReferrerCollector(store, context);
        this.sessionManager = new SessionManager(this, store, referrerCollector, repository);
        this.startupDependencies = new StartupDependencies(this, store);
        this.dailyOpenTracker = new DailyOpenTracker(this, store, repository);

        if (SdkUtils.isMigrationNeeded(context)) {
            new LegacyMigrator(repository).migrate();
        }
    }

    @Override
    public final void initialize(Context context, String userId, String secretKey) {
        // On this already active controller, initialize only logs a warning that the call is
        // ignored.
        AbxLog.w(String.format("현재상태 : %s 에서는 %s 명령을 수행할 수 없습니다. 호출은 무시됩니다.",
                "Active", "initialize"), true);

    }

    @Override
    public final void trackUserProperty(KeyList changes) {
        // user_property_changed is sent only when the saver reports a change.
        if (applyUserProperty(changes)) {
            sendEvent(new Event("abx", "user_property_changed", null, 0, 0));
        }
    }

    @Override
    public final Boolean applyUserProperty(KeyList changes) {
        return new UserPropertySaver(repository).save(changes);
    }

    @Override
    public final void sendEvent(Event event) {
        new EventSaver(repository).save(event);
    }

    @Override
    public final void flushEvents() {
        new StorageFlusher(repository).flush();
    }

    @Override
    public final void onActivityResumed(Activity act) {
        // handleOpen runs first, so it sees any timer left by onActivityPaused and can cancel it
        // before a new session is considered.
        sessionManager.handleOpen(act);
        // Returning from background starts a timer that runs DailyOpenTask after one minute and
        // then every minute, kept in TimerManager; the flag is cleared below, so later resumes
        // start no further timer until it is set again.
        if (AbxState.Holder.getInstance().inBackground.get()) {
            Timer timer = new Timer();
            TimerManager.Holder.getInstance().timer = timer;
            timer.schedule(new DailyOpenTask(dailyOpenTracker), 60_000L, 60_000L);
        }

        AbxState.Holder.getInstance().inBackground.getAndSet(false);

        repository.onActivityResumed(act);
    }

    @Override
    public final void onActivityPaused() {
        // session_end 딜레이
        sessionManager.cancelTimer();
        long sessionEnd = System.currentTimeMillis();
        // The end time is stored before the event is built, so getSessionDuration spans from
        // creation to this pause.
        sessionManager.lastSessionEndTime = sessionEnd;
        sessionManager.config.addLocalEvent(new StorageEvent(StorageKey.LONG_LAST_SESSION_END_TIME, sessionEnd, 5, sessionManager.getClass().getName(), true));

        Event endSession = new Event(
                "abx",
                "end_session",
                sessionManager.getSessionDuration(), // ms since session_created
                CommonUtils.getCurrentUTCInDBFormat()
        );

        // EndSessionTask runs after 60,000 ms; if the activity resumes first, handleOpen cancels
        // it and the session continues.
        sessionManager.timer = new Timer();

        sessionManager.timer.schedule(new EndSessionTask(sessionManager, endSession), 60_000);

        if (SdkUtils.isMigrationNeeded(context)) {
            new LegacyMigrator(repository).migrate();
        }

        new SessionPauser(repository).pause();

        store.commit();
    }

    @Override
    public final void handleDeeplinkActivity(final Activity act) {
        // A deeplink that arrives while no session is active is not sent here; handleOpen reports
        // such a deeplink itself as a deeplink_open start_session when it starts a session.
        if (SdkUtils.hasDeeplink(act, sessionManager.prefs) && !AbxState.Holder.getInstance().sessionActive.get()) {
            return;
        }

        // Without a deeplink, nothing is sent and only an error is logged.
        if (!SdkUtils.hasDeeplink(act, startupDependencies.preferences)) {
            AbxLog.e("Check selvedex Parameters :: There is no selvedex deeplink parameter in Activity!", true);
            return;
        }

        Uri uri = SdkUtils.getDeeplinkUri(act);
        if (uri == null) {
            AbxLog.d("deeplink uri is null", true);
            return;
        }
        Map<String, Object> deeplink = SdkUtils.parseDeeplinkParams(uri.toString());
        // Unlike handleOpen, this sends a standalone deeplink_open event with zero elapsed values,
        // and stores its id as both the last deeplink id and the last open id.
        Event event = new Event(
                "abx",
                "deeplink_open",
                CommonUtils.parseValueWithDataType(deeplink, CommonUtils.FIX_TYPE.PREFIX),
                0,
                0
        );

        startupDependencies.configuration.addLocalEvent(new StorageEvent(StorageKey.STRING_LAST_DEEPLINK_ID, event.eventId, 5,
                startupDependencies.getClass().getName(), true));
        startupDependencies.configuration.addLocalEvent(new StorageEvent(StorageKey.STRING_LAST_OPEN_ID, event.eventId, 5,
                startupDependencies.getClass().getName(), true));

        startupDependencies.configuration.sendEvent(event);
        DeeplinkState.Holder.getInstance().setLastUri(SdkUtils.getDeeplinkUri(act).toString());

        SdkUtils.clearDeeplink(act, startupDependencies.preferences);
    }

    @Override
    public final void handleDeeplinkIntent(Intent intent) {
        // Same flow as handleDeeplinkActivity but for an Intent; afterwards the tracking
        // parameters are removed from the intent data.
        if (SdkUtils.hasDeeplink(intent, sessionManager.prefs) && !AbxState.Holder.getInstance().sessionActive.get()) {
            return;
        }

        if (!SdkUtils.hasDeeplink(intent, startupDependencies.preferences)) {
            AbxLog.e("Check selvedex Parameters :: There is no selvedex deeplink parameter in Intent!", true);
            return;
        }

        Uri uri = SdkUtils.getDeeplinkUri(intent);
        if (uri == null) {
            AbxLog.d("deeplink uri is null", true);
            return;
        }
        Map<String, Object> deeplink = SdkUtils.parseDeeplinkParams(uri.toString());
        Event event = new Event(
                "abx",
                "deeplink_open",
                CommonUtils.parseValueWithDataType(deeplink, CommonUtils.FIX_TYPE.PREFIX),
                0,
                0
        );

        startupDependencies.configuration.addLocalEvent(new StorageEvent(StorageKey.STRING_LAST_DEEPLINK_ID, event.eventId, 5,
                startupDependencies.getClass().getName(), true));
        startupDependencies.configuration.addLocalEvent(new StorageEvent(StorageKey.STRING_LAST_OPEN_ID, event.eventId, 5,
                startupDependencies.getClass().getName(), true));

        startupDependencies.configuration.sendEvent(event);
        DeeplinkState.Holder.getInstance().setLastUri(SdkUtils.getDeeplinkUri(intent).toString());

        if (intent == null || intent.getData() == null) {
            return;
        }

        // The data is decoded, and each '#' is escaped as %23 so text after it stays in the query
        // instead of becoming a fragment, letting getQueryParameter see it.
        Uri uri2 = Uri.parse(Uri.decode(intent.getData().toString()));
        if (uri2.toString().indexOf('#') != -1) {
            uri2 = Uri.parse(uri2.toString().replaceAll("\\#", "%23"));
        }
        // This decoded string is what the removals below edit and what may become the new intent
        // data.
        String uri2String = Uri.decode(intent.getDataString());

        if (uri2 == null || !uri2.isHierarchical()) {
            return;
        }
        // 트래킹 파라미터를 데이터 문자열에서 제거한다.
        String query;
        if (uri2.getQueryParameter("abx_tid") != null) {
            query = "abx_tid" + "=" + uri2.getQueryParameter("abx_tid");

            if (uri2.getQuery().length() == query.length()) {
                query = "?" + query;
            } else if (uri2String != null
                    && uri2String.length() - query.length() == uri2String.indexOf(query)) {
                query = "&" + query;
            } else {
                query = query + "&";
            }

            if (!CommonUtils.isNullOrEmpty(uri2String)) {
                uri2String = uri2String.replaceFirst(Pattern.quote(query), "");
            }

        } else {
            AbxLog.d("abx_tid doesn't exist", true);
        }
        // abx_tracker_id is removed by the same rules, from the string already edited above.
        if (uri2.getQueryParameter("abx_tracker_id") != null) {

            query = "abx_tracker_id" + "=" + uri2.getQueryParameter("abx_tracker_id");
            if (uri2.getQuery().length() == query.length()) {
                query = "?" + query;
            } else if (uri2String != null
                    && uri2String.length() - query.length() == uri2String.indexOf(query)) {
                query = "&" + query;
            } else {
                query = query + "&";
            }
            if (!CommonUtils.isNullOrEmpty(uri2String)) {
                uri2String = uri2String.replaceFirst(Pattern.quote(query), "");
            }
        } else {
            AbxLog.d("abx_tracker_id doesn't exist", true);
        }

        // The intent data is replaced only when a tracking parameter was found or the URL starts
        // with the app key's adtouch host for production, stage or QA; otherwise the data is left
        // as is and an error is logged.
        String savedAppKey = startupDependencies.preferences.get(StorageKey.STRING_APPKEY, null);
        if (uri2.getQueryParameter("abx_tid") != null ||
                uri2.getQueryParameter("abx_tracker_id") != null ||
                uri2.toString().toLowerCase().startsWith("https://" + savedAppKey.toLowerCase() + ".adtouch.selvedex.io") ||
                uri2.toString().toLowerCase().startsWith("https://" + savedAppKey.toLowerCase() + ".adtouch-stage.selvedex.io") ||
                uri2.toString().toLowerCase().startsWith("https://" + savedAppKey.toLowerCase() + ".adtouch-qa.selvedex.io")) {
            intent.setData(Uri.parse(uri2String));
        } else {
            AbxLog.e("Check Selvedex Parameters :: There is no Deeplink information in Activity!", true);
        }
    }

    @Override
    public final void addLocalEvent(StorageEvent event) {
        // SessionManager's persisted values reach the store through this method, because its
        // config is this controller.
        store.apply(event);
    }

    @Override
    public final void resetStorage() {
        new StorageResetter(this.repository).reset();
    }

    @Override
    public final void deleteUserData(String userId, HttpClient.DeeplinkListener clearCallback) {
        AbxLog.d("Delete user data api called!", true);
        new DataDeleter(repository, clearCallback).delete(userId);
    }

    @Override
    public final void restartSdk(String personaId, HttpClient.DeeplinkListener callback) {
        AbxLog.d("Restart SDK api called!", true);
        new SdkRestarter(repository, callback).restart(personaId);
    }
}
