/*
 * Gathers install attribution data and reports it to an observer. collect opens a connection
 * through the install referrer client. When the ReferrerStateListener invokes its callback, the
 * referrer details held in ReferrerData are combined with the app's first install time and the
 * current time into a map, which is passed to observer.update.
 */
package io.selvedex.sdk.component.session;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.installreferrer.api.InstallReferrerClient;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.component.IObserver;
import io.selvedex.sdk.component.ReferrerData;
import io.selvedex.sdk.component.ReferrerStateListener;
import io.selvedex.sdk.repository.PreferenceManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class InstallReferrerCollector {

    PreferenceManager preferences;
    Context context;

    public InstallReferrerCollector(PreferenceManager preferences, Context context) {

        this.preferences = preferences;
        this.context = context;

    }

    public final void collect(final IObserver<Map<String, Object>> observer) {
        final ReferrerData referrerData = new ReferrerData(context);
        try {
            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(referrerData.context).build();
            referrerClient.startConnection(new ReferrerStateListener(referrerData, referrerClient, () -> {

                Map<String, Object> attributes = buildAttributes(referrerData);
                observer.update(attributes);
            }));
        } catch (Exception e) {
            AbxLog.e(Arrays.toString(e.getStackTrace()) , true);
        }

    }

    private Map<String, Object> buildAttributes(final ReferrerData referrerData) {

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("abx:market_install_btn_clicked", referrerData.marketInstallButtonClicked);
        attributes.put("abx:app_install_start", referrerData.appInstallStart);

        try {
            attributes.put("abx:app_install_completed",
                    (int) (this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).firstInstallTime / 1000));
        } catch (PackageManager.NameNotFoundException e) {
            // 0 marks an install time that could not be read because the package lookup failed.
            attributes.put("abx:app_install_completed", 0);
        }

        attributes.put("abx:referrer", referrerData.referrer);
        attributes.put("abx:app_first_open", (int) (System.currentTimeMillis() / 1000));
        attributes.put("abx:click_adkey", referrerData.clickAdKey);

        return attributes;
    }

}
