/*
 * Serializes SDK calls from the app onto one background thread and holds them back until start-up
 * has progressed far enough: an INITIALIZE command runs first, then the first resume, and only
 * after that are ordinary commands released. A few control commands skip the wait once
 * initialization has begun. Public entry points such as initialize, logEvent or onResume only wrap
 * their arguments into a CommandTask through submitCommand, and each task later dispatches on the
 * current AbxContext, which is swapped between an active context and a stopped one. The
 * stop/delete state is kept as two stored booleans that getDrState combines into a code, and the
 * delete and restart commands rewrite those booleans from their network callbacks. startController
 * must run before any submission, since submitCommand drops commands while no executor exists.
 */
package io.selvedex.sdk.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.selvedex.sdk.core.AbxState;
import io.selvedex.sdk.core.network.HttpClient;
import io.selvedex.sdk.repository.PreferenceManager;
import io.selvedex.sdk.core.storage.StorageEvent;
import io.selvedex.sdk.core.storage.StorageKey;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.component.ErrorLogger;
import io.selvedex.sdk.component.IObserver;
import io.selvedex.sdk.component.SdkCore;
import io.selvedex.sdk.domain.DeviceInfo;
import io.selvedex.sdk.domain.exception.SdkException;
import io.selvedex.sdk.domain.model.DrStateCode;
import io.selvedex.sdk.domain.model.Event;
import io.selvedex.sdk.domain.model.EventProperties;
import io.selvedex.sdk.domain.model.KeyList;
import io.selvedex.sdk.domain.task.GdprForgetMeTask;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide singleton; as an IObserver it turns every observed Event into a LOG_EVENT command.
 */
public final class SdkController2 implements Configurable, IObserver {
    /**
     * Set once the INITIALIZE task has been handed to the executor; from then on restart, delete
     * and unordered background commands go straight to the executor.
     */
    private boolean initStarted = false;
    /**
     * Set when the first queued ON_RESUME is handed over after initialization started; while
     * initialized is false, this flag alone releases every queued and later command.
     */
    private boolean resumeStarted = false;
    /**
     * Set when a FIRST_OPEN_START_SESSION command is handed over while initialized is true;
     * together with initialized it opens the direct path again.
     */
    private boolean firstOpenStarted = false;
    /**
     * Read by submitCommand to choose between the two release rules; the restart callbacks reset
     * it to false, so re-initialization goes through the resume-based rule.
     */
    boolean initialized = false;
    /**
     * Raised by RESTART_SDK only when the stored state is not normal, and lowered by either
     * restart callback in that same case.
     */
    boolean restartInProgress = false;
    /**
     * Raised when DELETE_USER_DATA_AND_STOP_SDK starts its request, and lowered in both callbacks
     * after storage has been cleared.
     */
    boolean deleteInProgress = false;

    /**
     * Holds an INITIALIZE command only until the end of the same submitCommand call, which hands
     * it over at once.
     */
    Queue<CommandTask> initQueue;
    /**
     * Holds ON_RESUME commands until initialization has been started.
     */
    Queue<CommandTask> resumeQueue;
    /**
     * Holds FIRST_OPEN_START_SESSION until resume has started and initialized is true.
     */
    Queue<CommandTask> firstOpenQueue;
    /**
     * Every other command waits here and is drained in arrival order once a release rule holds.
     */
    Queue<CommandTask> pendingQueue;
    SdkCore contextProvider;
    ErrorLogger errorLogger;
    /**
     * A single worker thread, so tasks run one at a time in the order submitted.
     */
    ExecutorService executor;

    /**
     * Lazy holder: the JVM creates the instance when getInstance first touches this class, and
     * class initialization runs only once, even across threads.
     */
    private static final class InstanceHolder {
        private static final SdkController2 instance = new SdkController2();
    }

    public static SdkController2 getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Current target of every command; replaced by CHANGE_ABX_CONTEXT, by setAbxContext and by the
     * stop and restart paths.
     */
    AbxContext abxContext;

    PreferenceManager storage;
    /**
     * Passed to the forget-me task, to the stopped context and to a new active context, and used
     * to start wifi monitoring; startController sets it to null.
     */
    DeviceInfo repository;

    /**
     * Private, so getInstance is the only way to obtain the controller.
     */
    private SdkController2() {
    }

    /**
     * Starts (or starts over) the command executor, the holding queues and the runtime flags, in
     * the state before initialization. Commands submitted before this call are dropped.
     */
    public synchronized void startController() {
        // Interrupts a running task and discards tasks still waiting, so restarting the controller
        // never replays old commands.
        if (executor != null) {
            executor.shutdownNow();
        }
        executor = Executors.newSingleThreadExecutor();
        initQueue = new ConcurrentLinkedQueue<>();
        resumeQueue = new ConcurrentLinkedQueue<>();
        firstOpenQueue = new ConcurrentLinkedQueue<>();
        pendingQueue = new ConcurrentLinkedQueue<>();
        initStarted = false;
        resumeStarted = false;
        firstOpenStarted = false;
        initialized = false;
        restartInProgress = false;
        deleteInProgress = false;
        storage = null;
        contextProvider = null;
        repository = null;
        AbxState.Holder.getInstance().reset();
        // The fresh active context is created without a DeviceInfo.
        abxContext = new ActiveAbxContext(this, null);
    }

    @Override
    public void update(Object param) {
        // Any non-Event argument fails this cast with a ClassCastException on the caller's thread.
        Event event = (Event) param;
        submitCommand(Command.LOG_EVENT, event);
    }

    @Override
    public SdkCore getContextProvider() {
        return contextProvider;
    }

    @Override
    public void setStorage(PreferenceManager manager) {
        storage = manager;

        // Precondition: manager is non-null, since it is read right away. A stored value of 1
        // means the flag is set; a missing key defaults to 0 and so reads as false.
        final AbxState state = AbxState.Holder.getInstance();
        state.gdprForgetMe.getAndSet(storage.getLong(StorageKey.LONG_GDPR_FORGETME, 0L) == 1L);
        state.gdprForgetMeSynced.getAndSet(storage.getLong(StorageKey.LONG_GDPR_FORGETME_SERVER_SYNC, 0L) == 1L);
        AbxLog.d("SDK GDPR Status :: is_gdpr_forget_me = " + state.gdprForgetMe.get() + ", is_gdpr_forget_me_sync = " + state.gdprForgetMeSynced.get(), true);
    }

    /**
     * Returns 0 without reading anything while storage is unset. Otherwise it combines two stored
     * booleans into a number from 0 to 3 and maps it through DrStateCode. Example: stopped true
     * and synced false give 0 + 1*2 = 2, logged as a delete not yet synced; both true give 1 + 1*2
     * = 3.
     */
    public final int getDrState() {
        if (storage == null) {
            AbxLog.d("DRSTATE :: Cannot get DRState before initialized!", true);
            return 0;
        }
        // bit 1: sdk stopped flag, bit 0: server sync flag
        int bit = (storage.getBoolean(StorageKey.BOOLEAN_IS_SDK_STOPPED_SERVER_SYNC) ? 1 : 0);
        bit += (storage.getBoolean(StorageKey.BOOLEAN_IS_SDK_STOPPED) ? 1 : 0) * 2;
        switch (bit) {
            case 0:
                AbxLog.d("SDK STOPPED STATE :: SDK normal state!", true);
                break;
            case 1:
                AbxLog.d("SDK STOPPED STATE :: SDK restarted by user, but not synced!", true);
                break;
            case 2:
                AbxLog.d("SDK STOPPED STATE :: Deleting user data requested, but not synced!", true);
                break;
            default:
                AbxLog.d("SDK STOPPED STATE :: Deleting user data requested, also synced!", true);
                break;
        }
        // DrStateCode.fromBits decides which code each number maps to; the log lines above name
        // the meaning of each number.
        return DrStateCode.fromBits(bit);
    }

    @Override
    public void setAbxContext(AbxContext context) {
        // Only the runtime class is compared, so replacing a stopped context with another stopped
        // context is refused, while a switch from active to stopped or back is allowed.
        if (abxContext.getClass() == context.getClass()) {
            AbxLog.d("Same ABXContext! : " + abxContext.getClass().getName() + ", Cannot change ABXContext!", true);
            return;
        }
        abxContext = context;
        // contextProvider must already be set; after startController it is null, and this line
        // would throw a NullPointerException.
        contextProvider.setAbxContext(abxContext);
    }

    public void initialize(Context context, String appKey, String secretKey) {
        // Like the other public calls below, this only queues a command; the work happens later on
        // the executor thread, so errors raised there never reach the caller.
        submitCommand(Command.INITIALIZE, context, appKey, secretKey);
    }

    public void saveUserProperty(KeyList keyList) {
        submitCommand(Command.SAVE_USER_PROPERTY, keyList);
    }

    public void saveUserPropertyWithoutEvent(KeyList keyList) {
        submitCommand(Command.SAVE_USER_PROPERTY_WITHOUT_EVENT, keyList);
    }

    public void logEvent(Event event) {
        submitCommand(Command.LOG_EVENT, event);
    }

    public void onResume(Activity activity) {
        // The flag is raised at once on the calling thread, before the ON_RESUME command itself
        // has run.
        AbxState.Holder.getInstance().resumeCalled.getAndSet(true);
        submitCommand(Command.ON_RESUME, activity);
    }

    public void putDataRegistry(StorageEvent event) {
        submitCommand(Command.PUT_DATA_REGISTRY, event);
    }

    /**
     * Throws a NullPointerException with no message when setStorage has not been called or
     * startController has reset storage.
     */
    public PreferenceManager getStorage() throws NullPointerException {
        if (storage == null) {
            throw new NullPointerException();
        }
        return storage;
    }

    public EventProperties getUserProperties() {
        try {
            // If SdkCore cannot provide its context, the exception is logged and an empty property
            // set with a null first argument is returned instead.
            return contextProvider.getUserPropertyManager().getSnapshot();
        } catch (SdkCore.ContextException e) {
            AbxLog.e(Arrays.toString(e.getStackTrace()), true);
        }
        return new EventProperties(null, new HashMap<>());
    }


    public void setAppId(String appId) {
        SdkCore.setAppId(appId);
    }

    /**
     * Decides for each command whether to submit it now or park it, then tries to release parked
     * commands. Example from a fresh start: LOG_EVENT goes to pendingQueue; INITIALIZE goes to
     * initQueue and is submitted at once, setting initStarted; ON_RESUME then goes to resumeQueue
     * and is submitted, setting resumeStarted. With initialized still false, the pending LOG_EVENT
     * follows, so the executor runs initialize, resume and log in that order.
     */
    public void submitCommand(Command command, Object... args) {
        if (executor == null) {
            AbxLog.d("controller.submit is called before controller.startcontroller", true);
            return;
        }
        // A shut-down executor is replaced so that submissions keep working; tasks still held by
        // the old one are not carried over.
        if(executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }

        // These three commands skip the queues once initialization has been started, so they never
        // wait behind the first resume.
        if (initStarted && command == Command.RUN_IN_BACKGROUND_WITHOUT_ORDER) {
            executor.submit(new CommandTask(command, args));
            return;
        } else if (initStarted && command == Command.RESTART_SDK) {
            executor.submit(new CommandTask(command, args));
            return;
        } else if (initStarted && command == Command.DELETE_USER_DATA_AND_STOP_SDK) {
            executor.submit(new CommandTask(command, args));
            return;
        }else if (!initialized && resumeStarted) {
            executor.submit(new CommandTask(command, args));
            return;
        } else if (initialized && firstOpenStarted) {
            executor.submit(new CommandTask(command, args));
            return;
        } else {
            // When no direct rule matched, INITIALIZE always goes to its own queue, even if it is
            // a repeated call.
            if(command == Command.INITIALIZE) {
                initQueue.offer(new CommandTask(command, args));
            }else if (!resumeStarted && command == Command.ON_RESUME) {
                resumeQueue.offer(new CommandTask(command, args));
            } else if (initialized && command == Command.FIRST_OPEN_START_SESSION) {
                firstOpenQueue.offer(new CommandTask(command, args));
            } else {
                pendingQueue.offer(new CommandTask(command, args));
            }
        }

        // Because an INITIALIZE was just queued, it is submitted in the same call and marks
        // initStarted.
        if (!initQueue.isEmpty()) {
            executor.submit(initQueue.poll());
            initStarted = true;
        }

        // The first resume waits until initialization has started, so on the single thread it
        // always follows the INITIALIZE task.
        if (initStarted && !resumeQueue.isEmpty() && !resumeStarted) {
            executor.submit(resumeQueue.poll());
            resumeStarted = true;
        }

        if (resumeStarted && initialized && !firstOpenQueue.isEmpty()) {
            executor.submit(firstOpenQueue.poll());
            firstOpenStarted = true;
        }

        // Pending commands are released in arrival order, behind the start-up tasks submitted
        // above, and keep their relative order.
        if (initialized && firstOpenStarted) {
            while (!pendingQueue.isEmpty()) {
                executor.submit(pendingQueue.poll());
            }
        } else if (!initialized && resumeStarted) {
            while (!pendingQueue.isEmpty()) {
                executor.submit(pendingQueue.poll());
            }
        }

    }


    /**
     * Returns true for a forget-me request or for either delete state. The forget-me check comes
     * first and, while the request is unsynced, starts the forget-me task again on every call.
     */
    public boolean isSdkStopped() {
        if (AbxState.Holder.getInstance().gdprForgetMe.get()) {
            // not yet synced with the server: run the forget-me task again
            if (!AbxState.Holder.getInstance().gdprForgetMeSynced.get()) {
                new GdprForgetMeTask(repository).execute();
            }
            return true;
        }

        int drState = getDrState();

        if (drState == DrStateCode.DELETE_NOT_SYNCED) {
            return true;
        }
        if (drState == DrStateCode.DELETE_SYNCED) {
            return true;
        }

        return AbxState.Holder.getInstance().gdprForgetMe.get();
    }

    public void switchToStoppedContext(String name) {
        // Goes through setAbxContext, so if a stopped context is already in place the switch is
        // refused and only logged.
        setAbxContext(new StopSdkEvent(name, repository));
    }

    /**
     * Runs one command against whatever abxContext is current when it executes, not the one
     * current when it was submitted.
     */
    class CommandTask implements Runnable {
        private CommandMessage message;

        public CommandTask(Command command, Object... objects) {
            message = new CommandMessage(command, objects);
        }

        @Override
        public void run() {
            // The inner catch treats an SdkException as a call made before initialization and only
            // warns. The outer catch logs any other exception with its stack trace and drops the
            // message, so one failing command never stops the worker thread from running the next.
            try{
                if (message == null) {
                    abxContext.flushEvents();
                    return;
                }

                try{
                    switch (message.command) {
                        case CHANGE_ABX_CONTEXT: {
                            // Assigns the field directly, bypassing setAbxContext: there is no
                            // same-class check, and contextProvider is not told.
                            AbxContext abxContext = (AbxContext) message.args[0] ;
                            SdkController2.this.abxContext = abxContext;
                            break;
                        }
                        case INITIALIZE: {
                            Context context = (Context) message.args[0];
                            String appKey = (String) message.args[1];
                            String secretKey = (String) message.args[2];
                            abxContext.initialize(context, appKey, secretKey);
                            // Marked only after abxContext.initialize has returned; an
                            // SdkException skips this line.
                            AbxState.Holder.getInstance().initializeCalled.getAndSet(true);
                            break;
                        }
                        case SAVE_USER_PROPERTY: {
                            KeyList keyList = (KeyList) message.args[0];
                            abxContext.trackUserProperty(keyList);
                            break;
                        }
                        case SAVE_USER_PROPERTY_WITHOUT_EVENT: {
                            KeyList keyList = (KeyList) message.args[0];
                            abxContext.applyUserProperty(keyList);
                            break;
                        }
                        case LOG_EVENT: {
                            Event event = (Event) message.args[0];
                            // Only an event without a timestamp gets a new time and id, so an
                            // event that already has them keeps both.
                            if (event.eventDatetime == null) {
                                event.eventDatetime = CommonUtils.getCurrentUTCInDBFormat();
                                event.eventId = CommonUtils.randomUUIDWithCurrentTime();
                            }
                            abxContext.sendEvent(event);
                            break;
                        }
                        case ON_RESUME: {
                            Activity activity = (Activity) message.args[0];
                            abxContext.onActivityResumed(activity);
                            break;
                        }
                        case ON_PAUSE: {
                            abxContext.onActivityPaused();
                            break;
                        }
                        case DEEPLINK: {
                            Activity activity = (Activity) message.args[0];
                            abxContext.handleDeeplinkActivity(activity);
                            break;
                        }
                        case DEEPLINK_WITH_INTENT: {
                            Intent intent = (Intent) message.args[0];
                            abxContext.handleDeeplinkIntent(intent);
                            break;
                        }
                        case GDPR_FORGET_ME: {
                            // The forget-me task receives the repository, and afterwards the
                            // context switches to a stopped one named after the request.
                            new GdprForgetMeTask(repository).execute();

                            switchToStoppedContext("GDPR FORGET ME");
                            break;
                        }
                        case PUT_DATA_REGISTRY: {
                            StorageEvent event = (StorageEvent) message.args[0];
                            abxContext.addLocalEvent(event);
                            break;
                        }
                        case RUN_IN_BACKGROUND_IN_ORDER:
                        case RUN_IN_BACKGROUND_WITHOUT_ORDER:
                        case FIRST_OPEN_START_SESSION: {
                            // The caller's Runnable runs on the worker thread; even the unordered
                            // variant runs on this same single thread and only skips the holding
                            // queues.
                            Runnable runnable = (Runnable) message.args[0];
                            runnable.run();
                            break;
                        }
                        case REGISTER_NETWORK_CALLBACK: {
                            // Needs repository to be set; it is null after startController.
                            repository.startWifiMonitor();
                            break;
                        }
                        case DELETE_USER_DATA_AND_STOP_SDK: {
                            // check if the request is already synced
                            if (getDrState() == DrStateCode.DELETE_SYNCED) {
                                AbxLog.d("Delete user data already synced!", true);
                                return;
                            }

                            if(deleteInProgress){
                                // check if the delete is in progress
                                AbxLog.d("Delete API is already processing!", true);
                            }

                            deleteInProgress = true;

                            // call delete user data api
                            String url = (String) message.args[0];
                            // the callback is called when the delete data api completed.
                            Runnable success = (Runnable) message.args[1];
                            Runnable failed = (Runnable) message.args[2];

                            abxContext.deleteUserData(url, new HttpClient.DeeplinkListener() {
                                @Override
                                public void onSuccess(String safeAid, int code) {
                                    AbxLog.d("Delete User Data API connect success!!", true);
                                    // The keys are read before the clear so they can be written
                                    // back; restart later re-initializes with them.
                                    String appKey = storage.getString(StorageKey.STRING_APPKEY, null);
                                    String secretKey = storage.getString(StorageKey.STRING_SECRETKEY, null);
                                            storage.clear();
                                    deleteInProgress = false;

                                    // SDK STOPPED 상태, 동기화 상태
                                    storage.put(new StorageEvent(
                                            StorageKey.BOOLEAN_IS_SDK_STOPPED,
                                            true, 5,
                                            SdkController2.this.getClass().getName(),
                                            true));
                                    // Together with the stopped flag, this makes getDrState
                                    // compute 1 + 1*2 = 3, logged as a delete requested and
                                    // synced, which the check at the top of this case turns into
                                    // an early return.
                                    storage.put(new StorageEvent(
                                            StorageKey.BOOLEAN_IS_SDK_STOPPED_SERVER_SYNC,
                                            true, 5,
                                            SdkController2.this.getClass().getName(),
                                            true));
                                    // Restores the app key saved before the clear; the secret key
                                    // follows.
                                    storage.put(new StorageEvent(
                                            StorageKey.STRING_APPKEY,
                                            appKey, 5,
                                            SdkController2.this.getClass().getName(),
                                            true));
                                    storage.put(new StorageEvent(
                                            StorageKey.STRING_SECRETKEY,
                                            secretKey, 5,
                                            SdkController2.this.getClass().getName(),
                                            true));
                                            storage.commit();
                                    // From here on, commands reach the stopped context instead of
                                    // the active one.
                                    switchToStoppedContext("SDK STOPPED");

                                    if (success != null) {
                                        success.run();
                                    }
                                }

                                @Override
                                public void onFailure(int code) {
                                    AbxLog.w("Delete User Data API connect failed!! responseCode : " + code, true);
                                    String appKey = storage.getString(StorageKey.STRING_APPKEY, null);
                                    String secretKey = storage.getString(StorageKey.STRING_SECRETKEY, null);
                                            storage.clear();
                                    deleteInProgress = false;

                                    // SDK STOPPED 상태, 미동기화 상태
                                    storage.put(new StorageEvent(
                                            StorageKey.BOOLEAN_IS_SDK_STOPPED,
                                            true, 5,
                                            SdkController2.this.getClass().getName(),
                                            true));
                                    // Sync false with stopped true gives 0 + 1*2 = 2, the unsynced
                                    // delete state, so a later delete command is not cut short by
                                    // the check at the top.
                                    storage.put(new StorageEvent(
                                            StorageKey.BOOLEAN_IS_SDK_STOPPED_SERVER_SYNC,
                                            false, 5,
                                            SdkController2.this.getClass().getName(),
                                            true));
                                    storage.put(new StorageEvent(
                                            StorageKey.STRING_APPKEY,
                                            appKey, 5,
                                            SdkController2.this.getClass().getName(),
                                            true));
                                    storage.put(new StorageEvent(
                                            StorageKey.STRING_SECRETKEY,
                                            secretKey, 5,
                                            SdkController2.this.getClass().getName(),
                                            true));
                                            storage.commit();
                                    switchToStoppedContext("SDK STOPPED");

                                    if (failed != null) {
                                        failed.run();
                                    }
                                }
                            });
                            break;
                        }
                        case RESTART_SDK: {
                            // 재시작이 필요한 경우 일단 플래그를 올려두고 처리함
                            if (restartInProgress) {
                                // check if the restart is in progress
                                AbxLog.d("InitRestart API is already processing!", true);
                            }

                            // The in-progress flag is raised only when there is something to undo;
                            // in the normal state the request still goes out, and its callbacks
                            // only log a duplicate.
                            if (getDrState() != DrStateCode.NORMAL) {
                                restartInProgress = true;
                            }

                            // call restart api
                            String url = (String) message.args[0];
                            // the callback is called when the restart api completed.
                            Runnable success = (Runnable) message.args[1];
                            Runnable failed = (Runnable) message.args[2];

                            abxContext.restartSdk(url, new HttpClient.DeeplinkListener() {
                                @Override
                                public void onSuccess(String safeAID, int code) {
                                    AbxLog.d("Restart SDK API connect success!!", true);
                                    // The state is read again on completion, so a restart that
                                    // finds the SDK already normal only logs and runs the
                                    // callback.
                                    if (getDrState() != DrStateCode.NORMAL) {
                                        AbxLog.d("Initialize restart succeeded", true);
                                        restartInProgress = false;
                                        // Both flags false give 0, the normal state; the stored
                                        // restart time is cleared by writing null.
                                        storage.put(new StorageEvent(
                                                StorageKey.BOOLEAN_IS_SDK_STOPPED,
                                                false, 5,
                                                SdkController2.this.getClass().getName(),
                                                true));
                                        storage.put(new StorageEvent(
                                                StorageKey.BOOLEAN_IS_SDK_STOPPED_SERVER_SYNC,
                                                false, 5,
                                                SdkController2.this.getClass().getName(),
                                                true));
                                        storage.put(new StorageEvent(
                                                StorageKey.STRING_INIT_RESTART_EVENT_DATETIME,
                                                null, 5,
                                	SdkController2.this.getClass().getName(),
                                                true));
                                        storage.commit();

                                        // Reset so that the commands submitted below fall under
                                        // submitCommand's rule for the not-yet-initialized phase.
                                        initialized = false;

                                        // Only a stopped context needs replacing; ActiveAbxContext
                                        // differs in class, so setAbxContext accepts it.
                                        if(abxContext instanceof StopSdkEvent){
                                            // 초기화 과정도 필요함
                                            setAbxContext(new ActiveAbxContext(SdkController2.this, repository));
                                            Context ctx = null;
                                            try {
                                                // If the SdkCore context is unavailable, ctx stays
                                                // null and initialize is queued with a null Context.
                                                ctx = contextProvider.getContext();
                                            } catch (SdkCore.ContextException e) {
                                                AbxLog.d(Arrays.toString(e.getStackTrace()), true);
                                            }

                                            // Reuses the keys written back by the delete
                                            // callbacks; these calls go through submitCommand and
                                            // run after the current task on the same thread.
                                            initialize(ctx,
                                                    storage.getString(StorageKey.STRING_APPKEY, null),
                                                    storage.getString(StorageKey.STRING_SECRETKEY, null));

                                            AbxState.Holder.getInstance().initRestartPending.getAndSet(false);
                                            // A null activity is passed; this call only re-runs
                                            // the resume path after re-initialization.
                                            onResume(null);
                                        }

                                    } else {
                                        AbxLog.d("Duplicated restart succeeded", true);
                                    }

                                    if (success != null) {
                                        success.run();
                                    }
                                }

                                @Override
                                public void onFailure(int code) {
                                    AbxLog.w("Restart SDK API connect failed!! responseCode : " + code, true);
                                    if (getDrState() != DrStateCode.NORMAL) {
                                        AbxLog.d("Initialize restart failed", true);
                                        restartInProgress = false;
                                        storage.put(new StorageEvent(
                                                StorageKey.BOOLEAN_IS_SDK_STOPPED,
                                                false, 5,
                                                SdkController2.this.getClass().getName(),
                                                true));
                                        // Stopped false with sync true gives 1 + 0*2 = 1, logged
                                        // as restarted by the user but not synced; unlike the
                                        // success path, the stored restart time is left unchanged.
                                        storage.put(new StorageEvent(
                                                StorageKey.BOOLEAN_IS_SDK_STOPPED_SERVER_SYNC,
                                                true, 5,
                                                SdkController2.this.getClass().getName(),
                                                true));
                                        storage.commit();
                                        initialized = false;

                                        if(abxContext instanceof StopSdkEvent){
                                            // 초기화 과정도 필요함
                                            setAbxContext(new ActiveAbxContext(SdkController2.this, repository));
                                            Context ctx = null;
                                            try {
                                                ctx = contextProvider.getContext();
                                            } catch (SdkCore.ContextException e) {
                                                AbxLog.e(Arrays.toString(e.getStackTrace()), true);
                                            }

                                            initialize(ctx,
                                                    storage.getString(StorageKey.STRING_APPKEY, null),
                                                    storage.getString(StorageKey.STRING_SECRETKEY, null));

                                            AbxState.Holder.getInstance().initRestartPending.getAndSet(false);
                                            onResume(null);
                                        }

                                    } else {
                                        AbxLog.d("Duplicated restart failed", true);
                                    }

                                    if (failed != null) {
                                        failed.run();
                                    }
                                }
                            });
                            break;
                        }
                        default:
                            // Thrown inside the try, so the outer catch logs it and the message is
                            // skipped.
                            throw new IllegalStateException("Unexpected value: " + message.command);
                    }

                    // Runs after every command that completes normally; the early return in the
                    // delete branch and any exception skip it.
                    abxContext.flushEvents();

                    return;
                }catch (SdkException e){
                    AbxLog.w(message.command + "\n" + String.format("초기화전에 호출되었습니다. 하지만 초기화 이후 안전하게 처리됩니다. 메시지 : %s", e.toString()), true);
                }
            }catch (Exception e){
                AbxLog.e(String.format("메시지를 처리하는 도중 에러가 발생했습니다. 해당 메시지는 무시합니다. 메시지 : %s, 에러내용 : %s", message.command.toString(), e.toString()), true);
                AbxLog.e(Arrays.toString(e.getStackTrace()), true);
            }
        }
    }

    /**
     * Commands dispatched by CommandTask.run. submitCommand treats INITIALIZE, ON_RESUME and
     * FIRST_OPEN_START_SESSION as start-up gates and lets RESTART_SDK,
     * DELETE_USER_DATA_AND_STOP_SDK and RUN_IN_BACKGROUND_WITHOUT_ORDER skip waiting once
     * initialization has started.
     */
    public enum Command {
        CHANGE_ABX_CONTEXT,
        INITIALIZE,
        SAVE_USER_PROPERTY,
        SAVE_USER_PROPERTY_WITHOUT_EVENT,
        LOG_EVENT,
        ON_RESUME,
        ON_PAUSE,
        DEEPLINK,
        DEEPLINK_WITH_INTENT,
        GDPR_FORGET_ME,
        PUT_DATA_REGISTRY,
        RUN_IN_BACKGROUND_IN_ORDER,
        RUN_IN_BACKGROUND_WITHOUT_ORDER,
        REGISTER_NETWORK_CALLBACK,
        FIRST_OPEN_START_SESSION,
        DELETE_USER_DATA_AND_STOP_SDK,
        RESTART_SDK
    }

    /**
     * Pairs a command with its positional arguments. Each case in CommandTask.run casts args by
     * index, so callers must pass them in the matching order, for example url, success and failure
     * for delete and restart.
     */
    static final class CommandMessage {
        public CommandMessage(Command command, Object... args) {
            this.command = command;
            this.args = args;
        }
        Command command;
        Object[] args;
    }}
