/*
 * Base activity for the app's screens. On create and on each resume it starts a TreasureData
 * session, and on pause it ends one, unless BaseballUIUtils.isIsInnerService() returns true. It
 * also keeps two static values shared by every subclass: a count of started activities, kept in
 * onStart and onStop, and the simple class name of the last resumed activity. When the count drops
 * to zero, the name is cleared and onStopAllActivities is called.
 */
package com.fensatra.baseball_common.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.treasuredata.android.TreasureData;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;

public class BBActivity extends AppCompatActivity {

    /**
     * Static, so every subclass instance adds to one counter: it goes up in onStart and down in
     * onStop, and reaches zero only when no such activity is started.
     */
    protected static int mActivityCnt = 0;
    protected static String mTopActivity = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(!BaseballUIUtils.isIsInnerService()) {
            CLog.d("CDPDEBUG onCreate startSession in " + getClass().getSimpleName());
            TreasureData.startSession(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!BaseballUIUtils.isIsInnerService()) {
            CLog.d("CDPDEBUG onResume startSession in " + getClass().getSimpleName());
            TreasureData.startSession(this);
        }

        mTopActivity = getClass().getSimpleName();
        CLog.d("BBActivity onResume : mTopActivity <- " + mTopActivity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(!BaseballUIUtils.isIsInnerService()) {
            CLog.d("CDPDEBUG onPause endSession in " + getClass().getSimpleName());
            TreasureData.endSession(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mActivityCnt++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mActivityCnt--;
        // Android stops the previous activity after the next one resumes, so the name is only
        // cleared once no screen is started; before any resume the value is "".
        if(mActivityCnt == 0) mTopActivity = null;
        if(mActivityCnt == 0) onStopAllActivities();
    }

    /**
     * Hook for subclasses to override when the last started activity stops; the base version only
     * logs.
     */
    protected void onStopAllActivities() {
        CLog.d("onStopAllActivities");
    }

    /**
     * Returns the class name set by the latest onResume, or null once every activity has stopped.
     */
    public static String getTopActivity() {
        return mTopActivity;
    }
}
