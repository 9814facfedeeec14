package io.selvedex.sdk.domain;

import android.content.Context;

import io.selvedex.sdk.component.AbxLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Paths of the SDK's server API, relative to the base URL that the app's settings file gives
 * under SELVEDEX.0. Every call is a POST with a JSON body, except the app config (GET).
 */
public final class ApiEndpoints {
    public static final String SETTINGS_FILE = "server_urls.properties";
    public static final String SETTINGS_KEY = "SELVEDEX.0";

    /** GET, %s is the app key. */
    public static final String APP_CONFIG_URL = "v1/app-config/%s";
    public static final String EVENTS = "v1/events";
    public static final String DEFERRED_DEEPLINK = "v1/deferred-deeplink";
    public static final String IN_APP_MESSAGE = "v1/in-app-message";
    public static final String GDPR_FORGET_ME = "v1/gdpr-forget-me";
    public static final String SDK_INITIALIZE = "v1/sdk/initialize";
    public static final String SDK_RESTART = "v1/sdk/restart";
    public static final String SDK_DELETE = "v1/sdk/delete-user-data";
    public static final String SK_CONFIG = "v1/sk-config";

    private ApiEndpoints() {
    }

    /**
     * Reads the base URL from the app's settings file; null when the file or the key is missing.
     */
    public static String getBaseUrl(Context context) {
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            Properties properties = new Properties();
            properties.load(in);
            String base = properties.getProperty(SETTINGS_KEY);
            if (base == null || base.trim().isEmpty()) {
                return null;
            }
            base = base.trim();
            return base.endsWith("/") ? base : base + "/";
        } catch (IOException e) {
            AbxLog.e("ApiEndpoints : cannot read " + SETTINGS_FILE + " : " + e.getMessage(), true);
            return null;
        }
    }

    /**
     * A path is put after the base URL; an absolute URL is kept as it is.
     */
    public static String resolve(Context context, String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = getBaseUrl(context);
        return base == null ? null : base + (url.startsWith("/") ? url.substring(1) : url);
    }
}
