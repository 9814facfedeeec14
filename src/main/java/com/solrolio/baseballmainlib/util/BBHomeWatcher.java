/*
 * Detects presses of the home and recent-apps keys by listening for the system-dialog-close
 * broadcast and passing them to a single listener. setOnHomePressedListener creates the receiver,
 * so it must be called before startWatch, or startWatch registers nothing. stopWatch should follow
 * a matching startWatch.
 */
package com.solrolio.baseballmainlib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fensatra.baseball_common.Utils.CLog;

public class BBHomeWatcher {

    private Context mContext;
    private IntentFilter mFilter;
    private OnHomePressedListener mListener;
    private HomeWatcherRecevier mRecevier;

    //callback
    public interface OnHomePressedListener {
        public void onHomePressed();

        public void onHomeLongPressed();
    }

    //receiver
    class HomeWatcherRecevier extends BroadcastReceiver {

        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";

        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only the system-dialog-close action is handled; the reason extra tells a home press
            // apart from opening recent apps.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);

                if (reason != null) {
                    CLog.e("InnerRecevier action:" + action + ",reason:" + reason);

                    // mListener is read at broadcast time, so the current listener receives the
                    // callback.
                    if (mListener != null) {

                        //short home
                        if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                            mListener.onHomePressed();

                        } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) { //long home
                            mListener.onHomeLongPressed();
                        }
                    }
                }
            }
        }
    }

    /**
     * The filter is built once here and reused by each registration.
     */
    public BBHomeWatcher(Context pContext) {
        this.mContext = pContext;
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setOnHomePressedListener(OnHomePressedListener pListener) {
        this.mListener = pListener;
        // A fresh receiver replaces any earlier one, so call this before startWatch rather than
        // while watching.
        mRecevier = new HomeWatcherRecevier();
    }

    public void startWatch() {
        if (mRecevier != null) {
            mContext.registerReceiver(mRecevier, mFilter);
        }
    }

    public void stopWatch() {
        if (mRecevier != null) {
            // Android throws IllegalArgumentException when unregistering a receiver that is not
            // registered, so this needs a prior startWatch.
            mContext.unregisterReceiver(mRecevier);
        }
    }

}
