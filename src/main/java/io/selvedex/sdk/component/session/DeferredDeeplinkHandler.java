/*
 * Receives the result of the deferred deeplink request. A success hands the returned deeplink to
 * the deeplink manager for dispatch, and a failure is only logged with its response code.
 */
package io.selvedex.sdk.component.session;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.component.DeeplinkDispatch;
import io.selvedex.sdk.component.DeeplinkManager;
import io.selvedex.sdk.core.network.HttpClient;

final class DeferredDeeplinkHandler implements HttpClient.DeeplinkListener {

    final InstallReferrerCollector collector;

    DeferredDeeplinkHandler(InstallReferrerCollector collector) {
        this.collector = collector;
    }

    @Override
    public final void onSuccess(String deeplink , int responseCode) {
        AbxLog.d("Terminated FirstOpen", true);
        AbxLog.i("API getDeferredDeeplink connectSuccess !! " + deeplink , true);
        DeeplinkManager manager = DeeplinkManager.SingletonHolder.getInstance();
        // Posting to the manager's handler makes the dispatch run on that handler's thread rather
        // than in this callback.
        manager.handler.post(new DeeplinkDispatch(manager , deeplink));
    }

    @Override
    public final void onFailure(int responseCode) {
        AbxLog.d("Terminated FirstOpen", true);
        AbxLog.w("API getDeferredDeeplink connectFail !! ", true);
        AbxLog.d("DeferredDeeplink responseCode : " + responseCode, true);
    }
}
