package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;
import android.view.View;

/**
 * Defers PopupDialogTask.loadImageInTask with arguments fixed at construction. The constructor and
 * the call share one order: task, view, isPortrait, message, dialog, activity.
 */
public final class PopupDialogTaskLoadImageRunnable implements Runnable {
    private final PopupDialogTask task;
    private final View view;
    private final boolean isPortrait;
    private final InAppMessage message;
    private final InAppMessageDialog dialog;
    private final Activity activity;

    public PopupDialogTaskLoadImageRunnable(PopupDialogTask task, View view, boolean isPortrait, InAppMessage message, InAppMessageDialog dialog, Activity activity) {
        this.task = task;
        this.view = view;
        this.isPortrait = isPortrait;
        this.message = message;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PopupDialogTask.loadImageInTask(task, view, isPortrait, message, dialog, activity);
    }
}
