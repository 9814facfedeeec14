/*
 * Defers SlideUpMessageViewFactory.runHandleClose for a factory, an InAppMessageDialog and a
 * message, all fixed at construction.
 */
package io.selvedex.sdk.inappmessage.view;

public final class SlideUpHandleCloseRunnable implements Runnable {
    private final SlideUpMessageViewFactory factory;
    private final InAppMessageDialog dialog;
    private final InAppMessage message;

    public SlideUpHandleCloseRunnable(SlideUpMessageViewFactory factory, InAppMessageDialog dialog, InAppMessage message) {
        this.factory = factory;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public final void run() {
        // The dialog goes before the message, matching the constructor. Both are final, so every
        // run passes the same pair.
        SlideUpMessageViewFactory.runHandleClose(factory, dialog, message);
    }
}
