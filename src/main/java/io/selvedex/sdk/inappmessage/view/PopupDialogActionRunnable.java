/*
 * Defers PopupDialog.runAction for one dialog and one message captured at construction, so the
 * call can go to anything that takes a Runnable.
 */
package io.selvedex.sdk.inappmessage.view;

public final class PopupDialogActionRunnable implements Runnable {
    private final PopupDialog dialog;
    private final InAppMessage message;

    public PopupDialogActionRunnable(PopupDialog dialog, InAppMessage message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public final void run() {
        // Each run repeats the call with the same pair.
        PopupDialog.runAction(dialog, message);
    }
}
