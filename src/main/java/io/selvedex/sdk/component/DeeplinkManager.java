package io.selvedex.sdk.component;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands deferred deeplinks to the app's listener on the main thread.
 */
public final class DeeplinkManager {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The app's deferred deeplink listener; null drops deeplinks. */
    public volatile IObserver<String> listener;

    public static final class SingletonHolder {
        private static final DeeplinkManager instance = new DeeplinkManager();

        public static DeeplinkManager getInstance() {
            return instance;
        }
    }
}
