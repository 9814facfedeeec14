/*
 * Dismiss listener that forwards each dismissal to NoticeDialog.notifyDismissed, along with the
 * NoticeDialog and observer captured at construction.
 */
package io.selvedex.sdk.inappmessage.view;

import android.content.DialogInterface;

import io.selvedex.sdk.component.IObserver;

public final class NoticeDialogDismissListener implements DialogInterface.OnDismissListener {
    private final NoticeDialog dialog;
    private final IObserver observer;

    public NoticeDialogDismissListener(NoticeDialog dialog, IObserver observer) {
        this.dialog = dialog;
        this.observer = observer;
    }

    @Override
    public final void onDismiss(DialogInterface di) {
        // di is the dismissed dialog interface supplied by the callback. It goes after the stored
        // dialog and observer.
        NoticeDialog.notifyDismissed(dialog, observer, di);
    }
}
