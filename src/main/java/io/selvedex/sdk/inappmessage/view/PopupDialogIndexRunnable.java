/*
 * Defers PopupDialog.runAtIndex for a dialog, a message and an int index, all fixed at
 * construction.
 */
package io.selvedex.sdk.inappmessage.view;

public final class PopupDialogIndexRunnable implements Runnable {
    private final PopupDialog dialog;
    private final InAppMessage message;
    private final int index;

    public PopupDialogIndexRunnable(PopupDialog dialog, InAppMessage message, int index) {
        this.dialog = dialog;
        this.message = message;
        this.index = index;
    }

    @Override
    public final void run() {
        // The index is kept in a final field, so each run passes the value given when the object
        // was built.
        PopupDialog.runAtIndex(dialog, message, index);
    }
}
