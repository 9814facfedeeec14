/*
 * Cancel listener that forwards each cancel to PopupDialog.notifyCancel, along with the
 * PopupDialog and observer captured at construction.
 */
package io.selvedex.sdk.inappmessage.view;

import android.content.DialogInterface;

import io.selvedex.sdk.component.IObserver;

public final class PopupDialogCancelListener implements DialogInterface.OnCancelListener {
    private final PopupDialog dialog;
    private final IObserver observer;

    public PopupDialogCancelListener(PopupDialog dialog, IObserver observer) {
        this.dialog = dialog;
        this.observer = observer;
    }

    @Override
    public final void onCancel(DialogInterface di) {
        // di is the cancelled dialog interface supplied by the callback. It goes last, after the
        // stored dialog and observer.
        PopupDialog.notifyCancel(dialog, observer, di);
    }
}
