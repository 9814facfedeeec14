/*
 * Reads the referrer details into the shared ReferrerData when setup succeeds, pulls the ad key
 * out of the referrer's query string and ends the connection. Any other response code, or a
 * disconnect, is only logged. Both callbacks end in finish.
 */
package io.selvedex.sdk.component;

import android.net.Uri;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fills the referrer data from the install referrer service and then runs the callback once,
 * whatever the service answered.
 */
public final class ReferrerStateListener implements InstallReferrerStateListener {
    private final ReferrerData data;
    private final InstallReferrerClient client;
    private final Runnable callback;
    private final AtomicBoolean done = new AtomicBoolean(false);

    public ReferrerStateListener(ReferrerData data, InstallReferrerClient client, Runnable callback) {
        this.data = data;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                ReferrerDetails details = client.getInstallReferrer();
                // A null referrer becomes "", so the parse below and later readers never get null.
                data.referrer = details.getInstallReferrer() == null ? "" : details.getInstallReferrer();
                data.marketInstallButtonClicked = details.getReferrerClickTimestampSeconds();
                data.appInstallStart = details.getInstallBeginTimestampSeconds();
                // The referrer is a bare query string, so a dummy scheme and "?" are added in
                // front to let Uri parse it. For example, "utm_source=x&abx_tid=42" yields "42".
                String adKey = Uri.parse("abx://referrer?" + data.referrer).getQueryParameter("abx_tid");
                data.clickAdKey = adKey == null ? "" : adKey;
            } catch (RemoteException | RuntimeException e) {
                // A failed read leaves the fields at their prior values, and the code still ends
                // the connection and runs the callback.
                AbxLog.w("InstallReferrer : " + e, true);
            }
            client.endConnection();
        } else {
            AbxLog.d("InstallReferrer : responseCode " + responseCode, true);
        }
        finish();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        AbxLog.d("InstallReferrer : service disconnected", true);
        finish();
    }

    private void finish() {
        // getAndSet lets only the first of setup and disconnect run the callback, even when both
        // arrive.
        if (!done.getAndSet(true)) {
            callback.run();
        }
    }
}
