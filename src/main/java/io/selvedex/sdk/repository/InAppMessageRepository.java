/*
 * Carries out the SDK's device-side operations using components taken from an SdkCore: event
 * queueing and sending, app-config and GDPR requests, a Wi-Fi network callback, and in-app message
 * campaigns. Events are built by EventBuilder, queued in the dispatcher's queue and sent by
 * EventSender. In-app work goes through one single-thread executor that several methods recreate
 * once it has been shut down. The current activity is set on that executor by onActivityResumed
 * and cleared by onActivityPaused, and messages are shown only while an unfinished activity is
 * held. initializeInAppMessage creates the campaign tables and deleteAllData drops them.
 */
package io.selvedex.sdk.repository;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import io.selvedex.sdk.core.AbxState;
import io.selvedex.sdk.core.Constants;
import io.selvedex.sdk.core.storage.StorageEvent;
import io.selvedex.sdk.core.storage.StorageKey;
import io.selvedex.sdk.request.EventBuilder;
import io.selvedex.sdk.request.GdprRequestBuilder;
import io.selvedex.sdk.request.InAppCheckRequest;
import io.selvedex.sdk.request.InAppRequestBuilder;
import io.selvedex.sdk.network.ConfigFetcher;
import io.selvedex.sdk.core.network.HttpClient;
import io.selvedex.sdk.core.network.HttpRequest;
import io.selvedex.sdk.network.RepeatTaskController;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.component.ErrorLogger;
import io.selvedex.sdk.component.EventDispatcher;
import io.selvedex.sdk.component.EventQueue;
import io.selvedex.sdk.component.EventSender;
import io.selvedex.sdk.component.QueueConfig;
import io.selvedex.sdk.component.QueueFlushTask;
import io.selvedex.sdk.component.SdkCore;
import io.selvedex.sdk.component.TimerManager;
import io.selvedex.sdk.component.WifiRepeater;
import io.selvedex.sdk.configuration.SdkController2;
import io.selvedex.sdk.domain.ApiEndpoints;
import io.selvedex.sdk.domain.DeviceInfo;
import io.selvedex.sdk.domain.model.BuiltEvent;
import io.selvedex.sdk.domain.model.DrStateCode;
import io.selvedex.sdk.domain.model.Event;
import io.selvedex.sdk.domain.model.EventProperties;
import io.selvedex.sdk.domain.model.InAppApiRequest;
import io.selvedex.sdk.domain.model.InAppMessageCheckBody;
import io.selvedex.sdk.domain.model.KeyList;
import io.selvedex.sdk.domain.model.RequestBody;
import io.selvedex.sdk.inappmessage.view.CampaignSorter;
import io.selvedex.sdk.inappmessage.view.InAppMessage;
import io.selvedex.sdk.inappmessage.view.InAppMessageDialog;
import io.selvedex.sdk.inappmessage.view.InAppMessageViewFactory;
import io.selvedex.sdk.inappmessage.view.ViewFactories;
import io.selvedex.sdk.startup.AppSession;
import io.selvedex.sdk.startup.DefaultRetryPolicy;
import io.selvedex.sdk.utils.SdkUtils;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public final class InAppMessageRepository implements DeviceInfo {

    // Service Components
    private SdkCore provider;
    private UserPropertyManager userPropertyManager;
    private ErrorLogger logger;
    /**
     * Set only by startWifiMonitor; the network callbacks read this field when they run, so they
     * use the newest repeater.
     */
    WifiRepeater wifiRepeater;

    // Utils
    PreferenceManager settings;
    private Context context;
    private EventQueue eventQueue;
    private EventDispatcher eventDispatcher;
    private EventSender eventSender;

    // InApp Message
    private AppSession appSession;
    /**
     * Campaign store; package-private so InAppMessageApiCallback can insert API responses into it.
     */
    CampaignSorter database;
    /**
     * Runs in-app tasks one at a time in submission order; InAppMessageApiCallback submits to it
     * as well, and several methods replace it once it is shut down.
     */
    ExecutorService executor;
    /**
     * Written on the executor by onActivityResumed, cleared by onActivityPaused, and checked by
     * both triggerInAppMessage and showInAppMessage.
     */
    private Activity currentActivity;
    /**
     * Set through the callback passed to a view factory's show and cleared by dismissDialog.
     */
    private InAppMessageDialog currentDialog;
    private ViewFactories viewFactories;

    // WifiMonitor
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * The logger is fetched before the try so the catch can use it. If a component throws, every
     * field after it stays null. EventSenderException is logged the same way.
     */
    public InAppMessageRepository(SdkCore core) {
        this.provider = core;
        logger = provider.getErrorLogger();
        try {
            userPropertyManager = provider.getUserPropertyManager();
            settings = provider.getPreferences();
            context = provider.getContext();

            // The sender is built over this queue, and the dispatcher is built over the sender
            // with a default retry policy.
            eventQueue = new EventQueue(
                    provider.getQueueConfig(),
                    settings);
            eventSender = new EventSender(eventQueue);
            eventDispatcher = new EventDispatcher(
                    new DefaultRetryPolicy(),
                    eventSender);

            // For InAppMessage
            database = new CampaignSorter(context, settings);
            executor = Executors.newSingleThreadExecutor();
            // The view factories share the campaign database that showInAppMessage searches.
            viewFactories = new ViewFactories(database);

            appSession = provider.getAppSession();
        } catch (SdkCore.ContextException ce) {
            logger.log("RepositoryImpl : 컴포넌트를 만들지 못했습니다.");
        } catch (EventSender.EventSenderException e) {
            logger.log("RepositoryImpl : 컴포넌트를 만들지 못했습니다. " + e.getMessage());
        }
    }

    @Override
    public final Boolean applyUserProperties(KeyList changedKeys) {
        return userPropertyManager.applyUserProperties(changedKeys);
    }

    @Override
    public final void clearSdkCache() {
        Constants.getInstance().clear(settings);
    }

    @Override
    public final void saveEvent(Event event) {
        EventBuilder eventBuilder = new EventBuilder(userPropertyManager, settings);
        eventBuilder.event = event;
        BuiltEvent domainEvent = (BuiltEvent) eventBuilder.build();

        // The duplicate test takes both the raw event and its JSON; a duplicate is not queued but
        // still updates STRING_PREV_ID below.
        if (!EventDispatcher.isDuplicate(domainEvent.eventRaw, domainEvent.rawJson)) {
            eventDispatcher.queue.enqueue(domainEvent, eventDispatcher.converter.convert(domainEvent.eventRaw));
        }

        settings.put(new StorageEvent(
                StorageKey.STRING_PREV_ID,
                event.sessionId,
                5,
                getClass().getName(),
                true));

        // Without a context, or while the app is in the background, even end_session stays queued
        // for a later flush or send.
        if (!SdkUtils.isEmpty(context) && !AbxState.Holder.getInstance().inBackground.get()) {
            if (event.name.equals("end_session")) {
                eventSender.send();
            }
        }
    }

    @Override
    public final void flushEvents() {
        eventDispatcher.queue.flush();
    }

    @Override
    public final void flushIfQueueFull() {
        EventQueue eventQueue = eventDispatcher.queue.eventQueue;
        Runnable flushTask = new QueueFlushTask(eventQueue);

        QueueConfig queueConfig = QueueConfig.QueueConfigProvider.getInstance();
        Queue<?> queue = eventQueue.items;
        AbxLog.d("EventQueue size : " + queue.size(), true);
        // Refreshed before the size test so the threshold uses the current capacity.
        queueConfig.refresh();
        // The peek test keeps an empty queue from flushing when capacity / 10 rounds to 0, as with
        // capacity 9. With capacity 100 the threshold is 10, so 9 items wait and 10 flush.
        if (queue.peek() != null) {
            // Flush once the queue holds a tenth of its capacity.
            if (queue.size() >= queueConfig.capacity / 10) {
                flushTask.run();
            }
        }
    }

    @Override
    public final void sendPendingEvents() {
        eventSender.send();
    }

    @Override
    public final void requestAppConfig() {
        if (AbxState.Holder.getInstance().gdprForgetMe.get()) {
            return;
        } else if (AbxState.Holder.getInstance().allStopped.get()) {
            AbxLog.d("SELVEDEX ALL STOP :: don't synchronize with server", false);
            return;
        }
        AbxLog.d("Trying to get application settings..", false);
        AbxLog.d("requestAppConfig API called!", true);
        try {
            HttpClient httpClient = new HttpClient(new HttpClient.DeeplinkListener() {
                @Override
                public final void onSuccess(String response, int responseCode) {
                    AbxLog.d("App-Config : connectSuccess ! : " + response, true);
                    // The response is written into the preferences first; Constants.clear then
                    // runs on the same preferences, as in clearSdkCache.
                    Constants.getInstance().applyConfig(response, settings);
                    Constants.getInstance().clear(settings);
                }

                @Override
                public final void onFailure(int responseCode) {
                    AbxLog.w("AppSyncConfig Failed : Can not get S3 config.json file....  responseCode : "
                            + responseCode, true);
                }
            });

            String appKey = settings.get(StorageKey.STRING_APPKEY, null);
            String url = String.format(ApiEndpoints.APP_CONFIG_URL, appKey);
            HttpRequest request = new HttpRequest(settings, context);
            request.url = url;
            request.method = HttpRequest.HttpMethod.GET;
            httpClient.send(request);
        } catch (Exception e) {
            AbxLog.e("API Error: " + e.getMessage(), false);
        }
    }

    @Override
    public final void requestGdprForget() {
        try {
            HttpClient httpClient = new HttpClient(new HttpClient.DeeplinkListener() {
                @Override
                public final void onSuccess(String response, int responseCode) {
                    AbxLog.d("GDPR connect success!!", true);
                    // Both outcomes store LONG_GDPR_FORGETME as 1. Only success stores the server
                    // sync as 1 and sets gdprForgetMeSynced; a failure stores the sync as 0.
                    settings.put(new StorageEvent(
                            StorageKey.LONG_GDPR_FORGETME,
                            1L,
                            5,
                            getClass().getName(),
                            true));
                    settings.put(new StorageEvent(
                            StorageKey.LONG_GDPR_FORGETME_SERVER_SYNC,
                            1L,
                            5,
                            getClass().getName(),
                            true));
                    AbxState.Holder.getInstance().gdprForgetMeSynced.getAndSet(true);
                }

                @Override
                public final void onFailure(int responseCode) {
                    AbxLog.d("GDPR connect failed!! responseCode : " + responseCode, true);
                    settings.put(new StorageEvent(
                            StorageKey.LONG_GDPR_FORGETME,
                            1L,
                            5,
                            getClass().getName(),
                            true));
                    settings.put(new StorageEvent(
                            StorageKey.LONG_GDPR_FORGETME_SERVER_SYNC,
                            0L,
                            5,
                            getClass().getName(),
                            true));
                }
            });
            // The body is built from the current preferences, so it must be made before
            // settings.clear below.
            RequestBody request = new GdprRequestBuilder(settings).build();
            HttpRequest httpRequest = new HttpRequest(settings, context).withBody(request);
            httpClient.send(httpRequest);

        } catch (Exception e) {
            AbxLog.e("API Error: " + e.getMessage(), false);
            AbxLog.e("GDPR Request Error: " + e.getMessage(), true);
        }
        // Runs even when building or sending failed; from then on requestAppConfig returns without
        // fetching.
        AbxState.Holder.getInstance().gdprForgetMe.getAndSet(true);
        settings.clear();
    }

    @Override
    public final void startWifiMonitor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wifiRepeater = new WifiRepeater(settings);
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkCallback = null;

            // The request is limited to Wi-Fi transport, so the callback fires only for Wi-Fi
            // networks.
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            NetworkRequest request = builder.build();

            // api 21 이상
            networkCallback = new ConnectivityManager.NetworkCallback() {
                // Wifi가 연결되면 작동
                @Override
                public final void onAvailable(Network network) {
                    super.onAvailable(network);
                    WifiRepeater repeater = wifiRepeater;
                    // While SdkController2 reports the SDK as stopped, nothing is fetched and the
                    // repeat task is left alone.
                    if (SdkController2.getInstance().isSdkStopped()) {
                        AbxLog.d("SKB:: Cannot connect due to gdpr setting || DRState. Cancel repeat.", true);
                        return;
                    }
                    AbxLog.d("SKB:: Wifi is connected!", true);

                    // A fixed default address is used when no connection address has been stored.
                    String connectionUrl = repeater.settings.get(StorageKey.STRING_S3_CONFIG_SK_IP_PORT, "12700000000104200");
                    ConfigFetcher fetcher = new ConfigFetcher(connectionUrl, repeater.getAppSession());
                    RepeatTaskController repeatTaskController = repeater.repeatTaskController;

                    // In the background, the callback returns before execute, so no request is
                    // made and the repeat task keeps its current state.
                    if (AbxState.Holder.getInstance().inBackground.get()) {
                        AbxLog.d("SocketClientManager :: Skip request due to pause state", true);
                        return;
                    }
                    fetcher.execute();

                    // The status code after execute decides the repeat task: 200 or 201 starts it,
                    // and any other code stops it.
                    if (fetcher.statusCode == HttpURLConnection.HTTP_OK || fetcher.statusCode == HttpURLConnection.HTTP_CREATED) {
                        repeatTaskController.task.start();
                    } else {
                        repeatTaskController.task.stop();
                    }
                }

                // Wifi가 끊기면 작동
                @Override
                public final void onLost(Network network) {
                    super.onLost(network);
                    WifiRepeater repeater = wifiRepeater;
                    // Only cancels and drops the repeater's timer; a second loss finds it null and
                    // does nothing.
                    if (repeater.timer != null) {
                        repeater.timer.cancel();
                        repeater.timer = null;
                        AbxLog.d("SKB:: Wifi is disconnected! Cancel repeat.", true);
                    }
                }
            };

            connectivityManager.registerNetworkCallback(request, networkCallback);
        }
    }

    @Override
    public final void resetFrequencyCapPerSession() {
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(this::updateFrequencyCapInDb);
    }

    private void updateFrequencyCapInDb() {
        SQLiteDatabase db = database.dbHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("CurrentFrequencyCapPerSession", 0);

        // A null where clause applies the update to every row of CurrentFrequency.
        if (db.update("CurrentFrequency", contentValues, null, null) == -1) {
            AbxLog.d("resetFrequencyCapPerSessionQuery: resetFrequencyCapPerSession Fail!", true);
        } else {
            AbxLog.d("resetFrequencyCapPerSessionQuery: resetFrequencyCapPerSession SUCCESS", true);
        }
    }

    @Override
    public final void triggerInAppMessage(String trigger) {
        // Proceeds only when the stored in-app flag equals 1; the -1 default means an unset flag
        // also returns.
        if (!(settings.get(StorageKey.LONG_S3_CONFIG_IN_APP_MESSAGE_ACTIVE, -1L) == 1L)) {
            return;
        }

        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }

        // The activity is checked here and again in showInAppMessage, because the task may run
        // after the activity has been paused or finished.
        if (currentActivity != null && !currentActivity.isFinishing()) {
            executor.submit(() -> showInAppMessage(trigger));
        } else {
            AbxLog.d("InAppMessage:: Can't use current activity!", true);
        }
    }

    private void showInAppMessage(String trigger) {
        if (currentActivity == null || currentActivity.isFinishing()) {
            AbxLog.d("InAppMessage:: Can't use current activity!", true);
            return;
        }
        // While the shared inAppMessageShown flag is set, the trigger is dropped, not queued for
        // later.
        if (AbxState.Holder.getInstance().inAppMessageShown.get()) {
            AbxLog.d("InAppMessage already shown", true);
            return;
        }
        try {
            // Any orientation other than portrait, landscape included, makes the lookup ask for
            // non-portrait campaigns.
            boolean isPortrait = currentActivity.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT;
            InAppMessage campaign = database.findCampaign(trigger, isPortrait);
            // If no campaign matches the trigger, nothing is shown and nothing is logged.
            if (campaign != null) {
                String type = campaign.type;
                InAppMessageViewFactory factory = null;
                // Switching on a null type throws NullPointerException, which the catch below
                // logs.
                switch (type) {
                    case "full_screen": {
                        factory = viewFactories.fullScreen;
                        break;
                    }
                    case "modal": {
                        factory = viewFactories.modal;
                        break;
                    }
                    case "sticky_banner": {
                        factory = viewFactories.stickyBanner;
                        break;
                    }
                    default: {
                        AbxLog.w("Invalid in app message type. Cannot get factory.", true);
                        break;
                    }
                }
                // An unknown type leaves factory null; the resulting exception is logged below.
                factory.show(currentActivity, campaign, this::setCurrentDialog);
            }
        } catch (NullPointerException e) {
            AbxLog.e("triggerInAppMessage: nullpointerException" + Arrays.toString(e.getStackTrace()), true);
        }
    }

    /**
     * Passed to the factory's show, so the dialog it creates becomes the one dismissDialog closes.
     */
    private void setCurrentDialog(InAppMessageDialog dialog) {
        this.currentDialog = dialog;
    }

    @Override
    public final void dismissDialog() {
        // Dismisses the dialog only if it is showing, but drops the reference either way, so a
        // second call does nothing.
        if (currentDialog != null) {
            if (currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = null;
        }
    }

    @Override
    public final void release() {
        if (executor != null) {
            executor.shutdown();
        }

        SQLiteDatabase db = database.dbHelper.getWritableDatabase();
        db.close();
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(() -> setCurrentActivity(activity));
    }

    private void setCurrentActivity(final Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    @Override
    public final void requestInAppMessage() {
        if (!(settings.get(StorageKey.LONG_S3_CONFIG_IN_APP_MESSAGE_ACTIVE, -1L) == 1L)) {
            return;
        }

        AbxLog.d("inAppMessageApiConnection start ::: ", true);

        try {
            HttpClient httpClient = new HttpClient(new InAppMessageApiCallback(this));
            RequestBody request = new InAppMessageCheckBody(
                    new InAppCheckRequest(settings, context, appSession).build(),
                    settings.get(StorageKey.STRING_IN_APP_MESSAGE_CHECKSUM, ""));
            // toString(4) and building the body can throw the JSONException caught below, in which
            // case nothing is sent.
            AbxLog.d("inAppMessageRequest: " + (request.toJson().toString(4)), true);
            AbxLog.d("inAppMessageRequest: " + (request.getEncoded()), true);
            HttpRequest httpRequest = new HttpRequest(settings, context).withBody(request);
            if (executor == null || executor.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
            }
            // Sending on the executor keeps the network call off the caller's thread and runs it
            // after any in-app tasks already queued.
            executor.submit(() -> send(httpClient, httpRequest));
        } catch (JSONException e) {
            AbxLog.e("inAppMessageApiConnection Request Error: " + e.getMessage(), true);
        }
    }

    private static void send(HttpClient client, HttpRequest request) {
        client.send(request);
    }

    @Override
    public final void deleteAllData(String version, HttpClient.DeeplinkListener listener) {
        TimerManager timers = TimerManager.Holder.getInstance();
        if (timers.initTimer != null) {
            timers.initTimer.cancel();
        }
        if (timers.resumeTimer != null) {
            timers.resumeTimer.cancel();
        }
        if (timers.firstOpenTimer != null) {
            timers.firstOpenTimer.cancel();
        }
        // Every key in the current snapshot is collected, so applyUserProperties gets the full key
        // set.
        EventProperties eventProperties = userPropertyManager.getSnapshot();
        KeyList keyList = new KeyList();
        for (Map.Entry<String, Object> entry : eventProperties.map.entrySet()) {
            keyList.add(entry.getKey());
        }
        applyUserProperties(keyList);
        eventQueue.items.clear();

        // Stops the database's own executor before its tables are read and dropped;
        // initializeInAppMessage later creates a new one.
        database.executor.shutdownNow();

        // The labelled block lets a failed read skip image deletion and the table drops and go
        // straight to the executor shutdown below.
        deleteDatabase:
        {
            Queue<String> imagePathStringQueue;
            try {
                // Image paths are read before the drops, because the files on disk are known only
                // through the Image table.
                SQLiteDatabase sqLiteDatabase = database.dbHelper.getReadableDatabase();
                String[] columns = {"ImagePathString"};
                Cursor imagePathStrings = sqLiteDatabase.query("Image", columns, null, null, null,
                        null,
                        null);
                imagePathStringQueue = new ConcurrentLinkedQueue<>();
                while (imagePathStrings.moveToNext()) {
                    imagePathStringQueue
                            .add(imagePathStrings.getString(imagePathStrings.getColumnIndex("ImagePathString")));
                }
                imagePathStrings.close();
            } catch (Exception e) {
                AbxLog.d("InAppMessage DB is already deleted", true);
                break deleteDatabase;
            }

            while (!imagePathStringQueue.isEmpty()) {
                CampaignSorter.deleteImage(database.context, imagePathStringQueue.poll());
            }

            SQLiteDatabase db = database.dbHelper.getWritableDatabase();
            // All five campaign tables are dropped; initializeInAppMessage recreates them with
            // CREATE TABLE IF NOT EXISTS.
            db.execSQL("DROP TABLE IF EXISTS " + "InAppMessage");
            db.execSQL("DROP TABLE IF EXISTS " + "Triggers");
            db.execSQL("DROP TABLE IF EXISTS " + "AvailableTime");
            db.execSQL("DROP TABLE IF EXISTS " + "CurrentFrequency");
            db.execSQL("DROP TABLE IF EXISTS " + "Image");
            AbxLog.d("InAppMessage Database is deleted", true);
        }

        // shutdownNow discards pending in-app tasks; later calls such as triggerInAppMessage
        // create a new executor.
        if (executor != null) {
            executor.shutdownNow();
        }
        currentActivity = null;

        try {
            // The DELETE request is sent even when the database part was skipped; errors while
            // building or sending it are logged.
            HttpClient httpClient = new HttpClient(listener);
            RequestBody request = new InAppRequestBuilder(this.provider, version, InAppApiRequest.RequestType.DELETE).build();
            HttpRequest httpRequest = new HttpRequest(this.settings, this.context).withBody(request);

            httpClient.send(httpRequest);
        } catch (Exception e) {
            AbxLog.e("Restart API Request Error: " + e.getMessage(), true);
        }
    }

    @Override
    public final void initializeInAppMessage(String version, HttpClient.DeeplinkListener listener) {
        HttpClient httpClient = new HttpClient(listener);
        // Replaces the executor that deleteAllData shut down, so database work can be submitted
        // again.
        database.executor = Executors.newSingleThreadExecutor();

        SQLiteDatabase db = database.dbHelper.getWritableDatabase();
        // CampaignId is UNIQUE here and in CurrentFrequency, so each campaign has at most one row
        // in each; Triggers, AvailableTime and Image may hold several rows per campaign.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "InAppMessage"
                + " ("
                + "CampaignId TEXT UNIQUE"
                + ","
                + "PortraitAvailable INT"
                + ","
                + "LandscapeAvailable INT"
                + ","
                + "ExternalAttr TEXT"
                + ","
                + "TimezoneOffset INT"
                + ","
                + "TimezoneType TEXT"
                + ","
                + "Type TEXT"
                + ","
                + "Layout TEXT"
                + ","
                + "html TEXT"
                + ","
                + "BgStyleBgColor TEXT"
                + ","
                + "BgStyleOverlayColor TEXT"
                + ","
                + "ContentsText TEXT"
                + ","
                + "ContentsButtons TEXT"
                + ","
                + "DefaultCloseButtonColor TEXT"
                + ","
                + "DefaultCloseButtonBgColor TEXT"
                + ","
                + "StickyBannerOption TEXT"
                + ","
                + "FrequencyCapPerSession INT"
                + ","
                + "FrequencyCapPerUser INT"
                + ","
                + "FrequencyCapForPeriodInMinutes INT"
                + ","
                + "FrequencyCapForPeriodPerPeriod INT"
                + ","
                + "StartDateTime INT"
                + ","
                + "EndDateTime INT"
                + ","
                + "LastUpdatedTime INT"
                + ","
                + "UnavailableDay TEXT"
                + ","
                + "UnavailableTime INT"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + "Triggers" + " ("
                + "CampaignId TEXT"
                + ","
                + "Type TEXT"
                + ","
                + "EventName TEXT"
                + ", "
                + "Priority INT"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "AvailableTime"
                + " ("
                + "CampaignId TEXT"
                + ","
                + "Day TEXT"
                + ","
                + "StartMin INT"
                + ","
                + "EndMin INT"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "CurrentFrequency"
                + " ("
                + "CampaignId TEXT UNIQUE"
                + ","
                + "CurrentFrequencyCapPerSession INT"
                + ","
                + "CurrentFrequencyCapPerUser INT"
                + ", "
                + "FrequencyLastGroupStartTime INT"
                + ", "
                + "FrequencyLastGroupCount INT"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "Image"
                + " ("
                + "CampaignId TEXT"
                + ","
                + "Orientation TEXT"
                + ","
                + "Url TEXT"
                + ","
                + "ImagePathString TEXT"
                + ","
                + "ClickAction TEXT"
                + ","
                + "IsFirstShow INT"
                + ")");

        AbxLog.d("InAppMessage Database is created", true);

        RequestBody request = null;
        // Reads the DR state once here and again below to choose between the alternate and regular
        // INITIALIZE bodies.
        if (SdkController2.getInstance().getDrState() != DrStateCode.NORMAL) {
            InAppRequestBuilder inAppRequestBuilder = new InAppRequestBuilder(provider, version, InAppApiRequest.RequestType.INITIALIZE);
            if (SdkController2.getInstance().getDrState() == DrStateCode.ALTERNATE) {
                request = inAppRequestBuilder.buildAlternate();
            } else {
                request = inAppRequestBuilder.build();
            }
        } else {
            request = new InAppRequestBuilder(provider, version, InAppApiRequest.RequestType.RESTART).build();
        }
        // Only wrapping and executing the request are inside the try; an exception while building
        // the body above reaches the caller. This method calls execute where the others call send.
        try {
            HttpRequest httpRequest = new HttpRequest(this.settings, this.context).withBody(request);
            httpClient.execute(httpRequest);
        } catch (Exception e) {
            AbxLog.e("Restart API Request Error: " + e.getMessage(), true);
        }
    }
}
