package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;
import android.view.View;

/**
 * Defers BannerDialogTask.loadImageInTask with arguments fixed at construction. The constructor
 * and the call share one order: task, view, isPortrait, message, dialog, activity.
 */
public final class BannerDialogTaskLoadImageRunnable implements Runnable {
    private final BannerDialogTask task;
    private final View view;
    private final boolean isPortrait;
    private final InAppMessage message;
    private final InAppMessageDialog dialog;
    private final Activity activity;

    public BannerDialogTaskLoadImageRunnable(BannerDialogTask task, View view, boolean isPortrait, InAppMessage message, InAppMessageDialog dialog, Activity activity) {
        this.task = task;
        this.view = view;
        this.isPortrait = isPortrait;
        this.message = message;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void run() {
        BannerDialogTask.loadImageInTask(task, view, isPortrait, message, dialog, activity);
    }
}
