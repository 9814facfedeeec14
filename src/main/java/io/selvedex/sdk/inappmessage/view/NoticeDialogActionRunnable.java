/*
 * Defers NoticeDialog.runAction for one dialog and one message captured at construction, so the
 * call can go to anything that takes a Runnable.
 */
package io.selvedex.sdk.inappmessage.view;

public final class NoticeDialogActionRunnable implements Runnable {
    private final NoticeDialog dialog;
    private final InAppMessage message;

    public NoticeDialogActionRunnable(NoticeDialog dialog, InAppMessage message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public final void run() {
        // Each run repeats the call with the same pair.
        NoticeDialog.runAction(dialog, message);
    }
}
