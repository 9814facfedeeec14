/*
 * Stops BBAudioService when it gets the delete action that the service sets on its VOD
 * notification, which fires when the user dismisses that notification.
 */
package kr.co.solrolio.player.ui.baseballplay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fensatra.baseball_common.Utils.CLog;

import kr.co.solrolio.player.ui.baseballplay.service.BBAudioService;

public class BBAudioServiceBroadcastReceiver extends BroadcastReceiver{
    public static final String ACTION_DELETE_AUDIO_SERVICE = "audioservice_delete";

    @Override
    public void onReceive(Context context, Intent intent) {
        CLog.d("BBAudioServiceBroadcastReceiver onReceive");
        // Any other action does nothing; getAction() must be non-null, since equals is called on
        // it.
        if( intent.getAction().equals(ACTION_DELETE_AUDIO_SERVICE))     {
            context.stopService(new Intent(context, BBAudioService.class));
        }
    }
}
