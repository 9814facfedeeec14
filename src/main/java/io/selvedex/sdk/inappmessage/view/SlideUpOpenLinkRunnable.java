/*
 * Defers SlideUpMessageViewFactory.openLinkAsync for a factory, a message and a view, all fixed at
 * construction, so the call can run later.
 */
package io.selvedex.sdk.inappmessage.view;

import android.view.View;

public final class SlideUpOpenLinkRunnable implements Runnable {
    private final SlideUpMessageViewFactory factory;
    private final InAppMessage message;
    private final View view;

    public SlideUpOpenLinkRunnable(SlideUpMessageViewFactory factory, InAppMessage message, View view) {
        this.factory = factory;
        this.message = message;
        this.view = view;
    }

    @Override
    public final void run() {
        // The message goes before the view, in the constructor's order.
        SlideUpMessageViewFactory.openLinkAsync(factory, message, view);
    }
}
