/*
 * Click listener that forwards each click to NoticeDialog.closeOnClick, with a NoticeDialog, an
 * InAppMessageDialog and an observer fixed at construction.
 */
package io.selvedex.sdk.inappmessage.view;

import android.view.View;

import io.selvedex.sdk.component.IObserver;

public final class NoticeDialogCloseClickListener implements View.OnClickListener {
    private final NoticeDialog dialog;
    private final InAppMessageDialog messageDialog;
    private final IObserver observer;

    public NoticeDialogCloseClickListener(NoticeDialog dialog, InAppMessageDialog messageDialog, IObserver observer) {
        this.dialog = dialog;
        this.messageDialog = messageDialog;
        this.observer = observer;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the task click listeners, this listener stores no view. Only the clicked view
        // from the callback is passed, and it goes last.
        NoticeDialog.closeOnClick(dialog, messageDialog, observer, view);
    }
}
