/*
 * Click listener that forwards each click to BannerDialogTask.handleButtonClick, together with the
 * task, activity, view, orientation flag, message and dialog fixed at construction.
 */
package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;
import android.view.View;

public final class BannerDialogTaskClickListener implements View.OnClickListener {
    private final BannerDialogTask task;
    private final Activity activity;
    private final View view;
    private final boolean isPortrait;
    private final InAppMessage message;
    private final InAppMessageDialog dialog;

    public BannerDialogTaskClickListener(BannerDialogTask task, Activity activity, View view, boolean isPortrait, InAppMessage message, InAppMessageDialog dialog) {
        this.task = task;
        this.activity = activity;
        this.view = view;
        this.isPortrait = isPortrait;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // this.view is the view captured at construction. The clicked view from the callback,
        // which shadows the field, is passed last, so the handler receives both.
        BannerDialogTask.handleButtonClick(task, activity, this.view, isPortrait, message, dialog, view);
    }
}
