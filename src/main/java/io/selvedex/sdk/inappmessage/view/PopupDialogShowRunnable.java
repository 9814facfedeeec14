/*
 * Defers PopupDialog.showOnThread with a dialog, activity, view, observer and message captured at
 * construction, so the show call can be run later by whatever executes this Runnable.
 */
package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;
import android.view.View;

import io.selvedex.sdk.component.IObserver;

public final class PopupDialogShowRunnable implements Runnable {
    private final PopupDialog dialog;
    private final Activity activity;
    private final View view;
    private final IObserver observer;
    private final InAppMessage message;

    public PopupDialogShowRunnable(PopupDialog dialog, Activity activity, View view, IObserver observer, InAppMessage message) {
        this.dialog = dialog;
        this.activity = activity;
        this.view = view;
        this.observer = observer;
        this.message = message;
    }

    @Override
    public final void run() {
        // Arguments follow the constructor's order: dialog, activity, view, observer, message. The
        // notice show runnable has no view at this position.
        PopupDialog.showOnThread(dialog, activity, view, observer, message);
    }
}
