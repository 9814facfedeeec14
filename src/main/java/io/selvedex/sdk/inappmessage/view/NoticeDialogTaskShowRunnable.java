package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;
import android.view.View;

public final class NoticeDialogTaskShowRunnable implements Runnable {
    private final NoticeDialogTask task;
    private final InAppMessage message;
    private final boolean isPortrait;
    private final View view;
    private final Activity activity;
    private final InAppMessageDialog dialog;

    public NoticeDialogTaskShowRunnable(NoticeDialogTask task, InAppMessage message, boolean isPortrait, View view, Activity activity, InAppMessageDialog dialog) {
        this.task = task;
        this.message = message;
        this.isPortrait = isPortrait;
        this.view = view;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // The order here is message, isPortrait, view, activity, dialog. The popup and banner show
        // runnables put activity before view instead.
        NoticeDialogTask.showInTask(task, message, isPortrait, view, activity, dialog);
    }
}
