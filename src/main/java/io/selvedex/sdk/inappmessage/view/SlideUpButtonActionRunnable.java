/*
 * Defers SlideUpMessageViewFactory.runButtonAction for one factory and one message captured at
 * construction, so the call can run later through any Runnable executor.
 */
package io.selvedex.sdk.inappmessage.view;

public final class SlideUpButtonActionRunnable implements Runnable {
    private final SlideUpMessageViewFactory factory;
    private final InAppMessage message;

    public SlideUpButtonActionRunnable(SlideUpMessageViewFactory factory, InAppMessage message) {
        this.factory = factory;
        this.message = message;
    }

    @Override
    public final void run() {
        // Each run repeats the call with the same pair.
        SlideUpMessageViewFactory.runButtonAction(factory, message);
    }
}
