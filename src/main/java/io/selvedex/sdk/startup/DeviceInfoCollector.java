/*
 * Gathers device, OS and app attributes from Android APIs and writes them into preference storage
 * through the put helpers inherited from Task, all in one pass of collect. dispatch hands the
 * visitor a device-info callback. Carrier name and app version come from two private helpers that
 * log any failure and yield null instead. The stored UUID is created only once and then kept.
 */
package io.selvedex.sdk.startup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import io.selvedex.sdk.core.storage.StorageKey;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.repository.PreferenceManager;

import java.util.Arrays;
import java.util.UUID;

public final class DeviceInfoCollector extends Task {

    private Context context;

    public DeviceInfoCollector(PreferenceManager preferenceManager, Context context) {
        super(preferenceManager);
        this.context = context;
    }

    @Override
    public void dispatch(Visitor visitor) {
        visitor.visitDeviceInfo();
    }

    @Override
    public void collect() {

        // IDFA (not collected)
        putString(StorageKey.STRING_IDFA, null, true);

        // IDFV (not collected)
        putString(StorageKey.STRING_IDFV, null, true);

        // DEVICE_ID
        putString(StorageKey.STRING_DEVICE_ID,
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), true);

        // OS
        putString(StorageKey.STRING_OS, Build.VERSION.RELEASE, true);

        // MODEL
        putString(StorageKey.STRING_MODEL, Build.MODEL, true);

        // VENDOR
        putString(StorageKey.STRING_VENDOR, Build.MANUFACTURER, true);

        // PLATFORM
        putString(StorageKey.STRING_PLATFORM, "and", true);

        // IS_WIFI_ONLY
        PackageManager pm = context.getPackageManager();
        // A device that reports no telephony feature, such as a tablet without a modem, is
        // recorded as wifi-only = true. A phone with telephony gets false.
        putBoolean(StorageKey.BOOLEAN_IS_WIFI_ONLY, !pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY), true);

        // CARRIER
        putString(StorageKey.STRING_CARRIER, getCarrierName(), true);

        // APP_PACKAGE_NAME
        putString(StorageKey.STRING_PACKAGE_NAME, context.getPackageName(), true);

        // APP API_VERSION
        putString(StorageKey.STRING_API_VERSION, "5.0.0", true);

        // APP SDK_VERSION
        putString(StorageKey.STRING_SDK_VERSION, "2.1.0.1", true);

        // APP INSTALL_STORE
        PackageManager packageManager = context.getPackageManager();
        String installer = packageManager.getInstallerPackageName(context.getPackageName());
        // The installer package name is null when no installer is recorded, for example for a
        // sideloaded app, so an empty string is stored in its place.
        putString(StorageKey.STRING_INSTALLER, installer == null ? "" : installer, true);

        // APP VERSION
        putString(StorageKey.STRING_APP_VERSION, getAppVersion(), true);

        // BUILD_ID
        putString(StorageKey.STRING_BUILD_ID, Build.ID, true);

        // UUID
        if (getString(StorageKey.STRING_UUID) == null) {
            String uuid = UUID.randomUUID().toString();
            putString(StorageKey.STRING_UUID, uuid, true);
        }
    }

    /**
     * @return (nullable) carrier name
     */
    private String getCarrierName() {
        // getSystemService may return null. The resulting NullPointerException, like any other
        // exception here, is caught, logged with its stack trace and turned into a null carrier.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager.getNetworkOperatorName();
        } catch (Exception ex) {
            AbxLog.e(Arrays.toString(ex.getStackTrace()), true);
            return null;
        }
    }

    /**
     * Reads versionName of this app's own package with no flags. versionName itself may be null,
     * and a NameNotFoundException is logged and also yields null.
     */
    private String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            AbxLog.e(Arrays.toString(ex.getStackTrace()), true);
            return null;
        }
    }
}
