package io.selvedex.sdk.component;

/**
 * Passes one deferred deeplink to the manager's listener. An empty deeplink or a missing listener
 * is logged and dropped.
 */
public final class DeeplinkDispatch implements Runnable {
    private final DeeplinkManager manager;
    private final String deeplink;

    public DeeplinkDispatch(DeeplinkManager manager, String deeplink) {
        this.manager = manager;
        this.deeplink = deeplink;
    }

    @Override
    public final void run() {
        if (deeplink == null || deeplink.trim().isEmpty()) {
            AbxLog.d("DeferredDeeplink is empty", true);
            return;
        }
        IObserver<String> listener = manager.listener;
        if (listener == null) {
            AbxLog.d("DeferredDeeplinkListener is not set", true);
            return;
        }
        listener.update(deeplink.trim());
    }
}
