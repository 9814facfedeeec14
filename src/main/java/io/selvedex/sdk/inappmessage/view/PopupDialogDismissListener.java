/*
 * Dismiss listener that forwards each dismissal to PopupDialog.notifyDismissed, along with the
 * PopupDialog and observer captured at construction.
 */
package io.selvedex.sdk.inappmessage.view;

import android.content.DialogInterface;

import io.selvedex.sdk.component.IObserver;

public final class PopupDialogDismissListener implements DialogInterface.OnDismissListener {
    private final PopupDialog dialog;
    private final IObserver observer;

    public PopupDialogDismissListener(PopupDialog dialog, IObserver observer) {
        this.dialog = dialog;
        this.observer = observer;
    }

    @Override
    public final void onDismiss(DialogInterface di) {
        // di is the dismissed dialog interface supplied by the callback. It goes after the stored
        // dialog and observer.
        PopupDialog.notifyDismissed(dialog, observer, di);
    }
}
