/*
 * Holds a BannerDialogTask, a view, an orientation flag, a message, a dialog and an activity from
 * construction. Whenever run is called, it passes them unchanged to
 * BannerDialogTask.bindImageInTask, so that call can be deferred to anything that accepts a
 * Runnable.
 */
package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;
import android.view.View;

public final class BannerDialogTaskBindImageRunnable implements Runnable {
    private final BannerDialogTask task;
    private final View view;
    private final boolean isPortrait;
    private final InAppMessage message;
    private final InAppMessageDialog dialog;
    private final Activity activity;

    public BannerDialogTaskBindImageRunnable(BannerDialogTask task, View view, boolean isPortrait, InAppMessage message, InAppMessageDialog dialog, Activity activity) {
        this.task = task;
        this.view = view;
        this.isPortrait = isPortrait;
        this.message = message;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Arguments go in the constructor's order. The fields are final, so every run repeats the
        // same call with the same values.
        BannerDialogTask.bindImageInTask(task, view, isPortrait, message, dialog, activity);
    }
}
