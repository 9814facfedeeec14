/*
 * Defers NoticeDialog.showOnThread with a dialog, activity, observer and message captured at
 * construction, so the show call can be run later by whatever executes this Runnable.
 */
package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;

import io.selvedex.sdk.component.IObserver;

public final class NoticeDialogShowRunnable implements Runnable {
    private final NoticeDialog dialog;
    private final Activity activity;
    private final IObserver observer;
    private final InAppMessage message;

    public NoticeDialogShowRunnable(NoticeDialog dialog, Activity activity, IObserver observer, InAppMessage message) {
        this.dialog = dialog;
        this.activity = activity;
        this.observer = observer;
        this.message = message;
    }

    @Override
    public final void run() {
        // Unlike the popup and slide-up show runnables, this one captures no view. Arguments keep
        // the constructor's order.
        NoticeDialog.showOnThread(dialog, activity, observer, message);
    }
}
