/*
 * Provides the dialog window shared by the full-screen and modal in-app messages, plus helpers
 * that build their views and events. buildContent creates a view tree and tags the views that the
 * factories and NoticeDialogTask look up later: image, progress, retry, buttons and close. show()
 * sets the global "in-app message shown" flag, and the factories' dismiss listeners clear it.
 * impression and click build the in_app_message_action events that the factories send to their
 * observers.
 */
package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.selvedex.sdk.core.AbxState;
import io.selvedex.sdk.domain.model.Event;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The window of an in-app message. Showing it marks an in-app message as shown; the factories clear
 * the mark when it is dismissed. Also builds the views of the popup and notice messages, found
 * again by their tags.
 */
public class InAppMessageDialog extends Dialog {
    /**
     * Tags are the only link between buildContent and the code that wires listeners and toggles
     * visibility, so renaming one breaks the lookups.
     */
    static final String TAG_CONTENT = "abx_inapp_content";
    static final String TAG_IMAGE_FRAME = "abx_inapp_image_frame";
    static final String TAG_IMAGE = "abx_inapp_image";
    static final String TAG_PROGRESS_LAYOUT = "abx_inapp_progress_layout";
    static final String TAG_PROGRESS = "abx_inapp_progress";
    static final String TAG_DEFAULT_FRAME = "abx_inapp_default_frame";
    static final String TAG_DEFAULT = "abx_inapp_default";
    static final String TAG_CLOSE = "abx_inapp_close";
    /**
     * Prefix only; button i gets this tag followed by i, matching its index in message.buttons.
     */
    static final String TAG_BUTTON = "abx_inapp_button_";

    /**
     * The dialog has no title bar and a transparent window background, so the colors of the
     * content root are what the user sees.
     */
    public InAppMessageDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show() {
        // The flag is set after super.show(), so it is true only once the window was actually
        // shown.
        super.show();
        AbxState.Holder.getInstance().inAppMessageShown.getAndSet(true);
    }

    /**
     * Returns the fallback whenever parsing throws a RuntimeException, such as an
     * IllegalArgumentException for an unknown color string.
     */
    static int color(String value, int fallback) {
        try {
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * Fills root: the background (full screen) or overlay with a centred card (modal), the image
     * area with progress and retry views, the text, one view per button and the close button.
     */
    static void buildContent(Activity activity, FrameLayout root, InAppMessage message, boolean fullScreen) {
        // Sizes are in dp converted to pixels. At density 2.0, pad is 32 px and the image area is
        // at least 320 px tall.
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        int cardColor = color(message.backgroundColor, Color.WHITE);
        // Full screen paints the whole root with the card color. Modal dims the screen with the
        // overlay color, or semi-transparent black (alpha 0x99) when none is given.
        root.setBackgroundColor(fullScreen ? cardColor : color(message.overlayColor, 0x99000000));

        LinearLayout content = new LinearLayout(activity);
        content.setTag(TAG_CONTENT);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(cardColor);
        FrameLayout.LayoutParams contentParams;
        // Full screen fills the root. Modal is a centred card that wraps its content, with a
        // margin of two pads on each side.
        if (fullScreen) {
            contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            contentParams.setMargins(2 * pad, 2 * pad, 2 * pad, 2 * pad);
        }
        root.addView(content, contentParams);

        FrameLayout imageFrame = new FrameLayout(activity);
        imageFrame.setTag(TAG_IMAGE_FRAME);
        imageFrame.setMinimumHeight((int) (160 * density));
        // In full screen the image area takes whatever height the text and buttons leave (height
        // 0, weight 1); in modal it wraps the image.
        content.addView(imageFrame, fullScreen
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView image = new ImageView(activity);
        image.setTag(TAG_IMAGE);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageFrame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Progress and retry views are stacked over the image in one FrameLayout. Only their
        // visibility changes later, so one of them covers the frame at a time.
        FrameLayout progressLayout = new FrameLayout(activity);
        progressLayout.setTag(TAG_PROGRESS_LAYOUT);
        ProgressBar progress = new ProgressBar(activity);
        progress.setTag(TAG_PROGRESS);
        progressLayout.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        imageFrame.addView(progressLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout defaultFrame = new FrameLayout(activity);
        defaultFrame.setTag(TAG_DEFAULT_FRAME);
        LinearLayout defaultLayout = new LinearLayout(activity);
        defaultLayout.setTag(TAG_DEFAULT);
        defaultLayout.setGravity(Gravity.CENTER);
        TextView retry = new TextView(activity);
        retry.setText("\u21bb");
        retry.setTextSize(32);
        retry.setTextColor(Color.GRAY);
        defaultLayout.addView(retry);
        defaultFrame.addView(defaultLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The retry view starts hidden; it is shown only after a failed image fetch.
        defaultFrame.setVisibility(View.GONE);
        imageFrame.addView(defaultFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (!CommonUtils.isNullOrEmpty(message.text)) {
            TextView text = new TextView(activity);
            text.setText(message.text);
            text.setTextColor(color(message.textColor, Color.BLACK));
            text.setPadding(0, pad, 0, pad);
            // Values other than center and right keep the TextView's default start gravity.
            if (Alignment.CENTER.value.equals(message.textAlignment)) {
                text.setGravity(Gravity.CENTER_HORIZONTAL);
            } else if (Alignment.RIGHT.value.equals(message.textAlignment)) {
                text.setGravity(Gravity.END);
            }
            content.addView(text);
        }

        // Buttons split the row equally (width 0, weight 1 each). For example, three buttons each
        // get a third.
        if (message.buttons.length() > 0) {
            LinearLayout buttons = new LinearLayout(activity);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < message.buttons.length(); i++) {
                JSONObject button = message.buttons.optJSONObject(i);
                TextView view = new TextView(activity);
                view.setTag(TAG_BUTTON + i);
                view.setGravity(Gravity.CENTER);
                view.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
                // A missing button entry still gets a view, so the tag indices stay aligned with
                // message.buttons.
                view.setText(button == null ? "" : button.optString("text"));
                view.setTextColor(color(button == null ? null : button.optString("text_color", null), Color.BLACK));
                view.setBackgroundColor(color(button == null ? null : button.optString("bg_color", null), Color.LTGRAY));
                buttons.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            content.addView(buttons);
        }

        TextView close = new TextView(activity);
        close.setTag(TAG_CLOSE);
        close.setText("\u2715");
        close.setTextSize(20);
        close.setPadding(pad, pad / 2, pad, pad / 2);
        close.setTextColor(color(message.closeButtonColor, Color.DKGRAY));
        close.setBackgroundColor(color(message.closeButtonBgColor, Color.TRANSPARENT));
        // Added to root, not the card, so it sits at the top end of the whole window above
        // everything else.
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * The in_app_message_action event of a shown message.
     */
    static Event impression(InAppMessage message, boolean isPortrait) {
        // Image URL and download flag are included only when the bitmap for the current
        // orientation exists. For example, a portrait impression with no portrait bitmap carries
        // only the type and campaign id.
        HashMap<String, Object> data = new HashMap<>();
        data.put("abx:gf:event_type", EventType.IMPRESSION.value);
        data.put("abx:gf:campaign_id", message.campaignId);
        if (isPortrait ? message.portraitImage != null : message.landscapeImage != null) {
            data.put("abx:gf:image_url", isPortrait ? message.portraitImageUrl : message.landscapeImageUrl);
            data.put("abx:gf:is_image_downloaded", isPortrait ? message.isPortraitDownloaded() : message.isLandscapeDownloaded());
        }
        return new Event("abx", "in_app_message_action", CommonUtils.parseValueWithDataType(data, CommonUtils.FIX_TYPE.PREFIX), 0L, 0L);
    }

    /**
     * The in_app_message_action event of a click on the given action.
     */
    static Event click(InAppMessage message, String actionId) {
        // actionId may be null when the action has no id; it is put in the map as is.
        HashMap<String, Object> data = new HashMap<>();
        data.put("abx:gf:event_type", EventType.CLICK.value);
        data.put("abx:gf:campaign_id", message.campaignId);
        data.put("abx:gf:action_id", actionId);
        return new Event("abx", "in_app_message_action", CommonUtils.parseValueWithDataType(data, CommonUtils.FIX_TYPE.PREFIX), 0L, 0L);
    }
}
