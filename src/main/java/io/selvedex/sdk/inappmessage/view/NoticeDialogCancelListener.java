/*
 * Cancel listener that forwards each cancel to NoticeDialog.notifyCancel, along with the
 * NoticeDialog and observer captured at construction.
 */
package io.selvedex.sdk.inappmessage.view;

import android.content.DialogInterface;

import io.selvedex.sdk.component.IObserver;

public final class NoticeDialogCancelListener implements DialogInterface.OnCancelListener {
    private final NoticeDialog dialog;
    private final IObserver observer;

    public NoticeDialogCancelListener(NoticeDialog dialog, IObserver observer) {
        this.dialog = dialog;
        this.observer = observer;
    }

    @Override
    public final void onCancel(DialogInterface di) {
        // di is the cancelled dialog interface supplied by the callback. It goes last, after the
        // stored dialog and observer.
        NoticeDialog.notifyCancel(dialog, observer, di);
    }
}
