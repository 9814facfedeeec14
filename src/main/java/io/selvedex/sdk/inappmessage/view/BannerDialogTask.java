/*
 * Shows a banner dialog in stages across two threads. show posts the work to the UI thread, where
 * bindImage sets the views and the dialog is shown. If the message has no bitmap for the
 * orientation, bindImage submits loadImage to the fetcher's executor. That load posts back either
 * a rebind, which now finds the stored bitmap, or updateViews, which shows the retry layout. A tap
 * on the retry layout calls bindImage again and repeats the cycle. The static methods forward to
 * the private steps and take the task as an explicit argument.
 */
package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * Shows a notice dialog that is only an image banner. The image is bound at once when stored,
 * otherwise the progress layout shows while it is fetched on the fetcher's executor, and the retry
 * layout when that fails.
 */
public final class BannerDialogTask {
    private final NoticeDialog owner;

    BannerDialogTask(NoticeDialog owner) {
        this.owner = owner;
    }

    /**
     * Views and the dialog may only be touched on the UI thread; runOnUiThread runs the task at
     * once when the caller is already on that thread.
     */
    void show(InAppMessage message, boolean isPortrait, Activity activity, View view, InAppMessageDialog dialog) {
        activity.runOnUiThread(new BannerDialogTaskShowRunnable(this, message, isPortrait, activity, view, dialog));
    }

    static void showInTask(BannerDialogTask task, InAppMessage message, boolean isPortrait, Activity activity, View view, InAppMessageDialog dialog) {
        // Binding happens before show, so the dialog first appears with either the image or the
        // progress layout already set.
        task.bindImage(view, isPortrait, message, dialog, activity);
        dialog.show();
    }

    static void bindImageInTask(BannerDialogTask task, View view, boolean isPortrait, InAppMessage message, InAppMessageDialog dialog, Activity activity) {
        task.bindImage(view, isPortrait, message, dialog, activity);
    }

    static void loadImageInTask(BannerDialogTask task, View view, boolean isPortrait, InAppMessage message, InAppMessageDialog dialog, Activity activity) {
        task.loadImage(view, isPortrait, message, dialog, activity);
    }

    /** Click on the retry layout: fetch the image again. */
    static void handleButtonClick(BannerDialogTask task, Activity activity, View view, boolean isPortrait, InAppMessage message, InAppMessageDialog dialog, View clicked) {
        // Binding again, rather than loading directly, switches back to the progress layout and
        // sets the retry listener again before the next fetch. If a bitmap arrived in the
        // meantime, the image is bound at once.
        task.bindImage(view, isPortrait, message, dialog, activity);
    }

    /** Shows the retry layout in place of the progress layout and the image. */
    static void updateViews(FrameLayout defaultLayout, FrameLayout progressLayout, ImageView image) {
        defaultLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
    }

    private void bindImage(View view, boolean isPortrait, InAppMessage message, InAppMessageDialog dialog, Activity activity) {
        // Views are looked up by tag, so the given view must carry all three tags.
        ImageView image = view.findViewWithTag(InAppMessageDialog.TAG_IMAGE);
        FrameLayout progressLayout = view.findViewWithTag(InAppMessageDialog.TAG_PROGRESS_LAYOUT);
        FrameLayout defaultLayout = view.findViewWithTag(InAppMessageDialog.TAG_DEFAULT_FRAME);
        // Only the bitmap for the current orientation counts; a landscape bitmap does not help a
        // portrait dialog.
        Bitmap bitmap = isPortrait ? message.portraitImage : message.landscapeImage;
        if (bitmap == null) {
            progressLayout.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.GONE);
            // The retry listener is attached while the retry layout is still hidden, so it is
            // ready when a failed load reveals that layout.
            defaultLayout.setOnClickListener(new BannerDialogTaskClickListener(this, activity, view, isPortrait, message, dialog));
            // The load runs off the UI thread because fetchImages may read files and download over
            // the network.
            owner.imageFetcher.executor.submit(new BannerDialogTaskLoadImageRunnable(this, view, isPortrait, message, dialog, activity));
            return;
        }
        progressLayout.setVisibility(View.GONE);
        defaultLayout.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
        image.setImageBitmap(bitmap);
        // Only an image with a click id gets a listener; without one, taps on the banner do
        // nothing.
        if (message.getClickId() != null) {
            image.setOnClickListener(new ImageClickListener(message.campaignId, message.getClickId(), message.getClickType(),
                    message.getClickParams(), dialog, new NoticeDialogActionRunnable(owner, message), owner.imageFetcher));
        }
    }

    private void loadImage(View view, boolean isPortrait, InAppMessage message, InAppMessageDialog dialog, Activity activity) {
        // This runs on the executor. With download set to true, fetchImages fetches from the URL
        // when no file is stored. A null result means there is no image row, the download failed
        // or the file could not be decoded.
        HashMap<String, Object> response = owner.imageFetcher.fetchImages(message.campaignId, isPortrait ? "portrait" : "landscape", true);
        if (response == null) {
            // The view changes go back to the UI thread, where updateViews shows the retry layout.
            activity.runOnUiThread(new BannerDialogTaskViewRunnable(
                    view.findViewWithTag(InAppMessageDialog.TAG_DEFAULT_FRAME),
                    view.findViewWithTag(InAppMessageDialog.TAG_PROGRESS_LAYOUT),
                    view.findViewWithTag(InAppMessageDialog.TAG_IMAGE)));
            return;
        }
        // The bitmap is stored on the message first, so the rebind on the UI thread takes the
        // branch that shows it instead of fetching again.
        message.setImage(response, isPortrait);
        activity.runOnUiThread(new BannerDialogTaskBindImageRunnable(this, view, isPortrait, message, dialog, activity));
    }
}
