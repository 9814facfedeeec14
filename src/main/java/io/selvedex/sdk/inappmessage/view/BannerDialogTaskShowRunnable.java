package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;
import android.view.View;

public final class BannerDialogTaskShowRunnable implements Runnable {
    private final BannerDialogTask task;
    private final InAppMessage message;
    private final boolean isPortrait;
    private final Activity activity;
    private final View view;
    private final InAppMessageDialog dialog;

    public BannerDialogTaskShowRunnable(BannerDialogTask task, InAppMessage message, boolean isPortrait, Activity activity, View view, InAppMessageDialog dialog) {
        this.task = task;
        this.message = message;
        this.isPortrait = isPortrait;
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // The order here is message, isPortrait, activity, view, dialog, unlike the bind and load
        // runnables. Keep it matched to showInTask's parameter order.
        BannerDialogTask.showInTask(task, message, isPortrait, activity, view, dialog);
    }
}
