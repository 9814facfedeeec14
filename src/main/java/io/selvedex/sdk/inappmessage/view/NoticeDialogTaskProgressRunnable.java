/*
 * Defers NoticeDialogTask.updateViews on a linear layout, a frame layout, a progress bar and an
 * image view captured at construction, so the view update can run later through any Runnable
 * executor.
 */
package io.selvedex.sdk.inappmessage.view;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public final class NoticeDialogTaskProgressRunnable implements Runnable {
    private final LinearLayout layout;
    private final FrameLayout frame;
    private final ProgressBar bar;
    private final ImageView image;

    public NoticeDialogTaskProgressRunnable(LinearLayout layout, FrameLayout frame, ProgressBar bar, ImageView image) {
        this.layout = layout;
        this.frame = frame;
        this.bar = bar;
        this.image = image;
    }

    @Override
    public final void run() {
        // Arguments keep the constructor's order. The four view types all differ, so a mix-up
        // would not compile.
        NoticeDialogTask.updateViews(layout, frame, bar, image);
    }
}
