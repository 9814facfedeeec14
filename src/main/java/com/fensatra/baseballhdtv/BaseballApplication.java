/*
 * Sets up process-wide services at start: analytics, the attribution SDK with its deferred
 * deep-link listener, an exception handler, logging and a notification channel. It observes the
 * whole process lifecycle, flipping a static foreground flag and recording when the app went to
 * the background. On the next return to the foreground, it compares the elapsed time with the
 * session timeout and, if the timeout is reached, calls the listener registered through
 * setAppSessionTimeoutListener. A background task reads the advertising id and hands it to
 * BBCDPLogger once it finishes.
 */
package com.fensatra.baseballhdtv;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.igaworks.v2.core.AdBrixRm;
import com.igaworks.v2.core.application.AbxActivityHelper;
import com.igaworks.v2.core.application.AbxActivityLifecycleCallbacks;
import com.treasuredata.android.TreasureData;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.analytics.BBCDPLogger;
import com.fensatra.baseball_common.service.ApplicationExceptionHandler;
import com.fensatra.baseball_common.service.HMSManager;
import com.fensatra.baseballhdtv.activity.deepLinkOpenActivity;

import java.io.IOException;

/**
 * Holds the process-wide foreground flag and the 30-minute background session expiry. It also
 * receives deferred deep links from SelveDex.
 */
public class BaseballApplication extends MultiDexApplication implements LifecycleObserver, AdBrixRm.DeferredDeeplinkListener  {

    /**
     * 앱 세션 시간 30분
     */
    private final static int APP_SESSION_TIMEOUT = 1000 * 60 * 30;
    /**
     * Static so that isAppForeground can be read without the instance. It is false until the first
     * ON_START.
     */
    private static boolean appIsForeground;

    /**
     * Milliseconds at which the app last went to the background, or 0 while no background period
     * is pending. onAppForegrounded clears it after each check.
     */
    private long mAppSessionSavedTime = 0;
    /**
     * Only one listener is kept, and a later call to setAppSessionTimeoutListener replaces it.
     */
    AppSessionExpireListener appSessionExpireListener;

    public BaseballApplication() {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // treasure data
        initTreasureData();

        // selvedex
        initSelvedex();


        // to check app status
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        new ApplicationExceptionHandler(this);

        CLog.setPrintLog(false);
        CLog.setContext(this);
        CLog.i("Baseball ver : 07.11.01 / 71101 / release");


        // Notification channels exist only from API 26, so on those versions this channel must be
        // created before notifications can be posted to the mychannelid_1 id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("mychannelid_1", "U+프로야구 알림", NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 100, 200});
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * ProcessLifecycleOwner dispatches ON_STOP only when no activity of the app is started any
     * more, and it delays the event so configuration changes do not count as backgrounding.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackgrounded() {
        CLog.d("BB Lifecycle App in background");

        // 실시간 로그 전송 : 백그라운드시 Log 전송
        HMSManager.getInstance().send_statusLogs(this,"99",null);

        // 파일 로그 전송 : 백그라운드시 전송
        HMSManager.getInstance().send_LogFile(this);

        appIsForeground = false;
        // Recorded here so that isExpiredAppSession can measure how long the app stayed in the
        // background.
        mAppSessionSavedTime = System.currentTimeMillis();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForegrounded() {
        CLog.d("BB Lifecycle App in foreground");

        // 실시간 로그 전송 : foreground 진입시 키값에 시작 로그 전송
        HMSManager.getInstance().send_statusLogs(this,"00",null);

        appIsForeground = true;

        // This check must run before the timestamp is cleared below, because a 0 timestamp always
        // reads as not expired.
        if(isExpiredAppSession()) {
            if(appSessionExpireListener != null) appSessionExpireListener.onExpired();
        }

        // Reset so that a later foreground event without a new background period cannot report
        // expiry.
        mAppSessionSavedTime = 0;
    }

    public static boolean isAppForeground() {
        return appIsForeground;
    }

    /**
     * Example: backgrounded at 1,000,000 ms and foregrounded at 2,800,000 ms gives a difference of
     * 1,800,000, which equals the timeout, so the session counts as expired. The very first
     * ON_START sees 0 and returns false.
     */
    private boolean isExpiredAppSession() {
        long currentTime = System.currentTimeMillis();
        boolean result = false;

        if(mAppSessionSavedTime != 0) {
            if((currentTime - mAppSessionSavedTime) >= APP_SESSION_TIMEOUT) result = true;
        }

        return result;
    }

    public void setAppSessionTimeoutListener(AppSessionExpireListener listener) {
        appSessionExpireListener = listener;
    }

    public interface AppSessionExpireListener {
        void onExpired();
    }

    /**
     * Runs the advertising id lookup off the main thread, which that call requires, then stores
     * the outcome in BBCDPLogger from onPostExecute on the main thread.
     */
    private  class GetGAIDTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... strings) {

            AdvertisingIdClient.Info info = null;
            try {
                info = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());

                // With limit-ad-tracking on, a fixed message string is returned instead of the id,
                // and that string is what reaches BBCDPLogger.
                if(info.isLimitAdTrackingEnabled())
                    return "did not found GAID... sorry";

            } catch (IOException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            }

            // After any of the caught exceptions, info is still null, so an empty string is
            // stored.
            return  (null  == info ? "" :  info.getId());
        }

        @Override
        protected void onPostExecute(String s) {
            BBCDPLogger.mAdid = s;
        }
    }

    private void initTreasureData() {

        // Starts the id lookup first. Because it finishes asynchronously, BBCDPLogger.mAdid may
        // not hold the id yet while the rest of setup runs.
        new GetGAIDTask().execute();

        TreasureData.initializeApiEndpoint("https://static01-ap02.in.treasuredata.com");
        TreasureData.initializeEncryptionKey("YOUR_TD_ENCRYPTION_KEY");
        // 1800 * 1000 ms is 30 minutes, the same length as APP_SESSION_TIMEOUT.
        TreasureData.setSessionTimeoutMilli(1800 * 1000); // 30min

        // The shared instance must exist before the sharedInstance() calls below set its default
        // database, table and auto-append options.
        TreasureData.initializeSharedInstance(this, "YOUR_TD_API_KEY");

        TreasureData.sharedInstance().setDefaultDatabase("pii_dev");
        TreasureData.sharedInstance().setDefaultTable("l0bd_app_events");

        // Default params
        TreasureData.sharedInstance().enableAutoAppendModelInformation();
        TreasureData.sharedInstance().enableAutoAppendAppInformation();
        TreasureData.sharedInstance().enableAutoAppendLocaleInformation();
        TreasureData.sharedInstance().enableServerSideUploadTimestamp("td_server_upload_time");

    }

    private void initSelvedex() {
        AbxActivityHelper.initializeSdk(this, "YOUR_SELVEDEX_APP_KEY", "YOUR_SELVEDEX_SECRET_KEY");
        // These callbacks let the SDK follow activity starts and stops after initializeSdk.
        registerActivityLifecycleCallbacks(new AbxActivityLifecycleCallbacks());

        // Registers this class so that onReceiveDeferredDeeplink receives the links the SDK
        // resolves.
        AdBrixRm.setDeferredDeeplinkListener(this);
    }

    @Override
    public void onReceiveDeferredDeeplink(String deeplink) {

        // A null link does nothing. Otherwise the parsed URI is handed to deepLinkOpenActivity as
        // the intent data.
        if(deeplink != null) {
            Uri deeplinkUri = Uri.parse(deeplink);

            if (deeplinkUri != null) {
                Intent intent = new Intent(this, deepLinkOpenActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(deeplinkUri);

                startActivity(intent);
            }
        }
    }
}
