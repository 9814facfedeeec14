/*
 * Keeps one shared instance that sends view-item events to Firebase Analytics, each tagged with a
 * stored user id. Call setUseAnalytics(true) before initAnalytics. initAnalytics only gets the
 * FirebaseAnalytics instance when that flag is already set, though it stores the user id either
 * way. sendAnalyticsEvent then checks whether an instance exists: if so it logs an event,
 * otherwise it only writes a debug line.
 */
package com.solrolio.baseballmainlib.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fensatra.baseball_common.Utils.CLog;

public class BaseballFirebaseAnalyticsService {
    /**
     * Read only inside initAnalytics, so changing it after init neither creates nor drops an
     * analytics instance.
     */
    private boolean mUseAnalytics = false;
    private String mUserId;
    /**
     * Stays null unless initAnalytics ran while analytics was enabled; sendAnalyticsEvent treats
     * null as switched off.
     */
    private FirebaseAnalytics mAnalytics;

    /*
     * Analytics Custom Action Type List
     * app_start : 앱 실행
     */
    public static final String TYPE_APP_START       					= "1";

    private BaseballFirebaseAnalyticsService(){

    }
    private static BaseballFirebaseAnalyticsService mInstance;

    //-----------------------------------------------------------------------------
    /**
     * Get Instance
     *
     */
    //-----------------------------------------------------------------------------
    public static BaseballFirebaseAnalyticsService getInstance() {
        // Created on the first call; every later call returns the same object.
        if(mInstance == null) {
            mInstance = new BaseballFirebaseAnalyticsService();
        }
        return mInstance;
    }



    //-----------------------------------------------------------------------------
    /**
     * Analytics Init
     *
     * @param ctx
     */
    //-----------------------------------------------------------------------------
    @SuppressLint("MissingPermission")
    public void initAnalytics(Context ctx, String userIdx) {
        if(mUseAnalytics){
            // Uses the application context, so the analytics instance is tied to the application
            // rather than to the context the caller passed in.
            mAnalytics = FirebaseAnalytics.getInstance(ctx.getApplicationContext());
        }
        setDefaultAction(userIdx);
    }


    public void setUseAnalytics(boolean useAnalytics) {
        mUseAnalytics = useAnalytics;
    }

    //-----------------------------------------------------------------------------
    /**
     * Default Value Set
     *
     * @param userIdx
     */
    //-----------------------------------------------------------------------------
    private void setDefaultAction(String userIdx) {
        mUserId = userIdx;
    }


    //-----------------------------------------------------------------------------
    /**
     * Analytics Custom Action 전달
     *
     * @param itemName
     */
    //-----------------------------------------------------------------------------
    public void sendAnalyticsEvent(String itemName) {

        if(mAnalytics != null){
            CLog.d("FirebaseAnalytics : " + itemName);

            Bundle bundle = new Bundle();
            // The user id stored by initAnalytics goes in ITEM_ID and the caller's name in
            // ITEM_NAME. If init was never called the id is null and is put into the bundle as is.
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, mUserId);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
            mAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        }else{
            CLog.d("FirebaseAnalytics not enable" );
        }
    }
}
