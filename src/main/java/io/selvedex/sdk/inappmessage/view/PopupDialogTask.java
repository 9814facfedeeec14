/*
 * Fills a popup dialog's image area and shows the dialog. show posts to the UI thread, where
 * bindImage picks the portrait or landscape bitmap and URL. With a stored bitmap the bitmap is
 * displayed at once; with only a URL a progress bar is shown and loadImage runs on the image
 * fetcher's executor. loadImage stores the fetched images on the message and posts bindImage
 * again. On a null response it posts a PopupDialogTaskProgressRunnable built from the same views
 * updateViews takes, in the same order. The static helpers take the task as first argument so
 * other classes can reach the private bindImage and loadImage.
 */
package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.HashMap;

/**
 * Shows a popup dialog and fills its image: the stored image at once, otherwise a progress bar
 * while the image is fetched on the fetcher's executor, and a retry view when that fails.
 */
public final class PopupDialogTask {
    private final PopupDialog owner;

    PopupDialogTask(PopupDialog owner) {
        this.owner = owner;
    }

    /**
     * The work is posted to the UI thread because every step touches views.
     */
    void show(InAppMessage message, boolean isPortrait, Activity activity, View view, InAppMessageDialog dialog) {
        activity.runOnUiThread(new PopupDialogTaskShowRunnable(this, message, isPortrait, activity, view, dialog));
    }

    static void showInTask(PopupDialogTask task, InAppMessage message, boolean isPortrait, Activity activity, View view, InAppMessageDialog dialog) {
        // Binding before show means the dialog first appears with its image, progress bar or
        // hidden frame already chosen.
        task.bindImage(view, isPortrait, message, dialog, activity);
        dialog.show();
    }

    static void bindImageInTask(PopupDialogTask task, View view, boolean isPortrait, InAppMessage message, InAppMessageDialog dialog, Activity activity) {
        task.bindImage(view, isPortrait, message, dialog, activity);
    }

    static void loadImageInTask(PopupDialogTask task, View view, boolean isPortrait, InAppMessage message, InAppMessageDialog dialog, Activity activity) {
        task.loadImage(view, isPortrait, message, dialog, activity);
    }

    /** Click on the retry view: fetch the image again. */
    static void handleButtonClick(PopupDialogTask task, Activity activity, View view, boolean isPortrait, InAppMessage message, InAppMessageDialog dialog, View clicked) {
        // Restarting at bindImage rather than loadImage shows the progress bar again and re-checks
        // for a bitmap that may have arrived in the meantime.
        task.bindImage(view, isPortrait, message, dialog, activity);
    }

    /** Shows the retry view in place of the image. */
    static void updateViews(LinearLayout layout, FrameLayout frame, ProgressBar bar, ImageView image) {
        frame.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        bar.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
    }

    private void bindImage(View view, boolean isPortrait, InAppMessage message, InAppMessageDialog dialog, Activity activity) {
        View imageFrame = view.findViewWithTag(InAppMessageDialog.TAG_IMAGE_FRAME);
        ImageView image = view.findViewWithTag(InAppMessageDialog.TAG_IMAGE);
        ProgressBar bar = view.findViewWithTag(InAppMessageDialog.TAG_PROGRESS);
        FrameLayout frame = view.findViewWithTag(InAppMessageDialog.TAG_DEFAULT_FRAME);
        Bitmap bitmap = isPortrait ? message.portraitImage : message.landscapeImage;
        String url = isPortrait ? message.portraitImageUrl : message.landscapeImageUrl;
        // With neither a bitmap nor a URL there is nothing to show or fetch, so the whole image
        // frame is hidden.
        if (bitmap == null && url == null) {
            imageFrame.setVisibility(View.GONE);
            return;
        }
        imageFrame.setVisibility(View.VISIBLE);
        if (bitmap == null) {
            bar.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            frame.setVisibility(View.GONE);
            // The listener goes on the retry frame now, while the frame is hidden, so the frame is
            // clickable if the fetch later fails.
            frame.setOnClickListener(new PopupDialogTaskClickListener(this, activity, view, isPortrait, message, dialog));
            // The fetch runs off the UI thread; loadImage posts its outcome back to the UI thread.
            owner.imageFetcher.executor.submit(new PopupDialogTaskLoadImageRunnable(this, view, isPortrait, message, dialog, activity));
            return;
        }
        bar.setVisibility(View.GONE);
        frame.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
        image.setImageBitmap(bitmap);
        // The image gets a click action only when the message carries a click id.
        if (message.getClickId() != null) {
            image.setOnClickListener(new ImageClickListener(message.campaignId, message.getClickId(), message.getClickType(),
                    message.getClickParams(), dialog, new PopupDialogActionRunnable(owner, message), owner.imageFetcher));
        }
    }

    private void loadImage(View view, boolean isPortrait, InAppMessage message, InAppMessageDialog dialog, Activity activity) {
        // Runs on the executor thread and asks only for the images of the orientation being shown.
        HashMap<String, Object> response = owner.imageFetcher.fetchImages(message.campaignId, isPortrait ? "portrait" : "landscape", true);
        // A null response counts as failure: the retry views are shown on the UI thread and the
        // message keeps no bitmap, so a click on the frame fetches again.
        if (response == null) {
            activity.runOnUiThread(new PopupDialogTaskProgressRunnable(
                    view.findViewWithTag(InAppMessageDialog.TAG_DEFAULT),
                    view.findViewWithTag(InAppMessageDialog.TAG_DEFAULT_FRAME),
                    view.findViewWithTag(InAppMessageDialog.TAG_PROGRESS),
                    view.findViewWithTag(InAppMessageDialog.TAG_IMAGE)));
            return;
        }
        message.setImage(response, isPortrait);
        // bindImage runs again on the UI thread: if setImage filled the bitmap for this
        // orientation, the bitmap is displayed; otherwise another fetch starts.
        activity.runOnUiThread(new PopupDialogTaskBindImageRunnable(this, view, isPortrait, message, dialog, activity));
    }
}
