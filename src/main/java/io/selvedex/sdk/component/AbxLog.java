package io.selvedex.sdk.component;

import android.util.Log;

/**
 * SDK log lines. The flag marks lines meant for the SDK developer; they go to their own tag so the
 * app's lines under "selvedex" stay readable.
 */
public final class AbxLog {
    private static final String TAG = "selvedex";
    private static final String TAG_INTERNAL = "selvedex:internal";

    private AbxLog() {
    }

    private static String tag(boolean internal) {
        return internal ? TAG_INTERNAL : TAG;
    }

    public static void d(String message, boolean internal) {
        Log.d(tag(internal), String.valueOf(message));
    }

    public static void i(String message, boolean internal) {
        Log.i(tag(internal), String.valueOf(message));
    }

    public static void w(String message, boolean internal) {
        Log.w(tag(internal), String.valueOf(message));
    }

    public static void e(String message, boolean internal) {
        Log.e(tag(internal), String.valueOf(message));
    }
}
