package io.selvedex.sdk.configuration;

import io.selvedex.sdk.core.storage.StorageEvent;
import io.selvedex.sdk.core.storage.StorageKey;
import io.selvedex.sdk.repository.PreferenceManager;

import java.util.Arrays;
import java.util.List;

/**
 * Push settings in the SDK's store, for the push package. Before initialization reads give false
 * or null; writes are queued as data registry commands and run once the SDK is up.
 */
public final class CoreWrapper {

    private CoreWrapper() {
    }

    private static void put(StorageKey key, Object value) {
        SdkController2.getInstance().putDataRegistry(new StorageEvent(key, value, 5, CoreWrapper.class.getName(), true));
    }

    public static boolean getPushEnable() {
        PreferenceManager storage = SdkController2.getInstance().storage;
        return storage != null && storage.getBoolean(StorageKey.BOOLEAN_IS_PUSH_ENABLE);
    }

    public static void updatePushEnable(boolean enable) {
        put(StorageKey.BOOLEAN_IS_PUSH_ENABLE, enable);
    }

    public static boolean getOsPushEnable() {
        PreferenceManager storage = SdkController2.getInstance().storage;
        return storage != null && storage.getBoolean(StorageKey.BOOLEAN_IS_PUSH_ENABLE_OS);
    }

    public static void updateOsPushEnable(boolean enable) {
        put(StorageKey.BOOLEAN_IS_PUSH_ENABLE_OS, enable);
    }

    public static String getRegistrationID() {
        PreferenceManager storage = SdkController2.getInstance().storage;
        return storage == null ? null : storage.getString(StorageKey.STRING_REGISTRATION_ID, null);
    }

    public static void setRegistrationID(String registrationId) {
        put(StorageKey.STRING_REGISTRATION_ID, registrationId);
    }

    /**
     * True when the notification id was already shown today (the list is cleared by the daily
     * open check); otherwise the id is recorded and false is returned.
     */
    public static synchronized boolean checkDuplicatedNotification(int id) {
        PreferenceManager storage = SdkController2.getInstance().storage;
        if (storage == null) {
            return false;
        }
        String shown = storage.getString(StorageKey.STRING_ABX_NOTIFICATION_ID, "");
        List<String> ids = Arrays.asList(shown.split(","));
        if (ids.contains(String.valueOf(id))) {
            return true;
        }
        storage.save(new StorageEvent(StorageKey.STRING_ABX_NOTIFICATION_ID,
                shown.isEmpty() ? String.valueOf(id) : shown + "," + id, 5, CoreWrapper.class.getName(), true));
        return false;
    }
}
