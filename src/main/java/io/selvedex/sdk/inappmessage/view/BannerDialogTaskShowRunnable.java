package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;
import android.view.View;

public final class BannerDialogTaskShowRunnable implements Runnable {
    private final BannerDialogTask task;
    private final InAppMessage message;
    private final boolean flag;
    private final Activity activity;
    private final View view;
    private final InAppMessageDialog dialog;

    public BannerDialogTaskShowRunnable(BannerDialogTask task, InAppMessage message, boolean flag, Activity activity, View view, InAppMessageDialog dialog) {
        this.task = task;
        this.message = message;
        this.flag = flag;
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // The order here is message, flag, activity, view, dialog, unlike the bind and load
        // runnables. Keep it matched to showInTask's parameter order.
        BannerDialogTask.showInTask(task, message, flag, activity, view, dialog);
    }
}
