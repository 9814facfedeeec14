/*
 * Defers BannerDialogTask.updateViews on one layout, one frame and one image view captured at
 * construction, so the update can run later from any Runnable executor.
 */
package io.selvedex.sdk.inappmessage.view;

import android.widget.FrameLayout;
import android.widget.ImageView;

public final class BannerDialogTaskViewRunnable implements Runnable {
    private final FrameLayout layout;
    private final FrameLayout frame;
    private final ImageView image;

    public BannerDialogTaskViewRunnable(FrameLayout layout, FrameLayout frame, ImageView image) {
        this.layout = layout;
        this.frame = frame;
        this.image = image;
    }

    @Override
    public final void run() {
        // Both FrameLayouts are passed layout first, then frame. Swapping them would still
        // compile, so keep this order.
        BannerDialogTask.updateViews(layout, frame, image);
    }
}
