/*
 * Builds a slide-up in-app message banner as a dialog docked to the top or bottom edge of an
 * activity, wires its swipe, tap and image-click handling, and reports impression and click
 * events. show inflates the layout and posts the work to the UI thread, where showDialog binds the
 * image for the current orientation, the text, colors and position, then shows the dialog and
 * emits an impression. If the image is not loaded yet, bindImage runs a countdown that refetches
 * it on imageFetcher's executor and rebinds when it arrives, or falls back to a default image. The
 * volatile timer field is the state these paths share; each path that ends the message or shows a
 * bitmap cancels and clears it. Static bridge methods let the package's runnable and listener
 * classes call the private handlers, and every analytics event goes out through notifyObservers.
 */
package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.selvedex.sdk.R;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.component.IObserver;
import io.selvedex.sdk.configuration.SdkController2;
import io.selvedex.sdk.domain.model.Event;
import io.selvedex.sdk.core.AbxState;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Per-message state lives only in timer. If a second message with a missing image is bound, the
 * field is replaced, and the earlier countdown can no longer be cancelled through it.
 */
public final class SlideUpMessageViewFactory implements InAppMessageViewFactory {
    private final String defaultAlignment;
    /**
     * Supplies both the executor used for background refetches and fetchImages itself, and is also
     * handed to ImageClickListener.
     */
    CampaignSorter imageFetcher;

    /**
     * The constructor adds the SdkController2 singleton, and nothing else in this class adds to
     * the list, so every event reaches that controller.
     */
    private List<IObserver<Event>> observers = new ArrayList<>();
    /**
     * Volatile because executor tasks read it while the UI thread creates, cancels and clears it.
     * Null means no retry countdown is pending, and queued fetch tasks treat null as the signal to
     * stop.
     */
    volatile CountDownTimer timer;

    public SlideUpMessageViewFactory(CampaignSorter imageFetcher) {
        defaultAlignment = "top";
        observers.add(SdkController2.getInstance());
        this.imageFetcher = imageFetcher;
    }

    @Override
    public void show(final Activity activity, final InAppMessage message, final IObserver<InAppMessageDialog> observer) {
        // Inflation runs on the caller's thread with a null parent, so root layout params from the
        // XML are dropped; setLayout in showDialog sizes the window instead.
        final View inflated = activity.getLayoutInflater().inflate(R.layout.layout_slideup_message, null);
        // Dialog creation and showing must happen on the UI thread; the runnable gets this factory
        // so it can reach the private showDialog through showOnThread.
        activity.runOnUiThread(new SlideUpShowRunnable(this, activity, inflated, observer, message));
    }

    /**
     * Checks the shared inAppMessageShown flag to avoid overlapping messages but only reads it
     * here; dismissAndNotify is where it is cleared.
     */
    private void showDialog(final Activity activity, View inflated, IObserver observer, final InAppMessage message) {
        final AbxState flags = AbxState.Holder.getInstance();
        if (flags.inAppMessageShown.get()) {
            AbxLog.d("InAppMessage already shown", true);
            return;
        }
        try {
            // Everything up to show sits in the try, so a NullPointerException, for instance from
            // a missing view id or a null window, is logged and the message is dropped without an
            // impression.
            final InAppMessageDialog dialog = new InAppMessageDialog(activity);
            dialog.setContentView(inflated);
            // Outside taps never cancel the banner; together with FLAG_NOT_TOUCH_MODAL below, they
            // pass through to the activity instead.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new SlideUpCancelListener(this, observer));
            dialog.setOnDismissListener(new SlideUpDismissListener(this, observer));
            // Orientation is sampled once. It picks the bitmap bindImage shows and the image
            // fields the impression reports, and it is not re-read if the device rotates while the
            // banner is up.
            final boolean isPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            bindImage(inflated, isPortrait, message, dialog, activity);

            // The logging default stays for any button action outside the listed values, including
            // null, because each equals call is made on the constant.
            Runnable clickAction = SlideUpMessageViewFactory::logUnknownAction;
            if (ButtonAction.CLOSE.value.equals(message.getButtonAction())) {
                // For example, with action CLOSE a tap dismisses the dialog, logs a click and
                // hands the action to ClickActionHandler.
                clickAction = new SlideUpHandleCloseRunnable(this, dialog, message);

            } else if (ButtonAction.DEEPLINK_AND_CLOSE.value.equals(message.getButtonAction())
                    || ButtonAction.WEBLINK.value.equals(message.getButtonAction())
                    || ButtonAction.WEBLINK_AND_CLOSE.value.equals(message.getButtonAction())
            ) {
                // The three link-style actions share one path that logs a click and fires an
                // ACTION_VIEW intent for the click URL.
                clickAction = new SlideUpOpenLinkRunnable(this, message, inflated);
            } else {
                AbxLog.d("SlideUpMessageViewFactory: unknown button action '" + message.getButtonAction() + "'", true);
            }
            // Copied into a final local so the anonymous touch listeners can capture it.
            final Runnable onClick = clickAction;

            final TextView slideUpTextView = inflated.findViewById(R.id.com_selvedex_inappmessage_slideup_textview);
            slideUpTextView.setText(message.text);
            slideUpTextView.setTextColor(Color.parseColor(message.textColor));

            // setTextAlignment exists only from API 17; below that, and for any unmatched
            // alignment value, the layout's own alignment applies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (Alignment.CENTER.value.equals(message.textAlignment)) {
                    slideUpTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                } else if (Alignment.RIGHT.value.equals(message.textAlignment)) {
                    // RIGHT maps to TEXT_END and LEFT to TEXT_START, so in a right-to-left locale
                    // the two swap sides on screen.
                    slideUpTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                } else if (Alignment.LEFT.value.equals(message.textAlignment)) {
                    slideUpTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                }
            }
            final LinearLayout frame = inflated.findViewById(R.id.com_selvedex_inappmessage_slideup_frame);
            frame.setBackgroundColor(Color.parseColor(message.backgroundColor));

            // Only the exact value top docks the banner to the top; a missing or different align
            // extra falls through to the bottom branch.
            if ("top".equals(message.extras.optString("align"))) {
                Window window = dialog.getWindow();
                // Written into the window attributes before show, so the enter and exit animations
                // match the docking edge.
                window.getAttributes().windowAnimations = R.style.TopSlideUpAnimation;
                window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
                    private float downY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Returning true for the down event is what makes the window
                                // deliver the matching up event to this listener.
                                downY = event.getRawY();
                                return true;
                            // Uses raw screen Y. With down at 400 and up at 350 the finger moved
                            // up, so the banner dismisses; up at 400 or 450 counts as a tap and
                            // runs onClick.
                            case MotionEvent.ACTION_UP:
                                // Swiping up closes the message, a tap runs its action
                                if (event.getRawY() < downY) {
                                    dialog.dismiss();
                                } else {
                                    onClick.run();
                                }
                                return true;
                            default:
                                // Moves and cancels are not consumed, so a gesture cancelled
                                // midway neither dismisses nor clicks.
                                return false;
                        }
                    }
                });
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.TOP;
                // Clearing the dim flag and adding FLAG_NOT_TOUCH_MODAL leave the activity visible
                // and touchable around the banner.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                // Full width and content height make the banner a strip along the chosen edge.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                final Window window = dialog.getWindow();
                window.getAttributes().windowAnimations = R.style.BottomSlideUpAnimation;
                window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
                    private float downY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downY = event.getRawY();
                                return true;
                            // This mirrors the top case: down at 400 and up at 450 dismisses,
                            // while up at 400 or 350 runs onClick.
                            case MotionEvent.ACTION_UP:
                                // Swiping down closes the message, a tap runs its action
                                if (event.getRawY() > downY) {
                                    dialog.dismiss();
                                } else {
                                    onClick.run();
                                }
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }

            dialog.show();

            // The impression is sent only if the dialog actually became visible; otherwise nothing
            // is reported and the caller's observer is never handed the dialog.
            if (dialog.isShowing()) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("abx:gf:event_type", EventType.IMPRESSION.value);
                data.put("abx:gf:campaign_id", message.campaignId);

                // Image fields come from the orientation sampled above. They are left out entirely
                // when that bitmap is still null, as it is while the retry countdown runs.
                if (isPortrait) {
                    if (message.portraitImage != null) {
                        data.put("abx:gf:image_url", message.portraitImageUrl);
                        data.put("abx:gf:is_image_downloaded", message.isPortraitDownloaded());
                        // getAllocationByteCount, from API 19, reports the whole backing
                        // allocation, which can exceed getByteCount for a bitmap reconfigured to a
                        // smaller size.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            data.put("abx:gf:image_size", message.portraitImage.getAllocationByteCount());
                        } else {
                            data.put("abx:gf:image_size", message.portraitImage.getByteCount());
                        }
                    }
                } else {
                    if (message.landscapeImage != null) {
                        data.put("abx:gf:image_url", message.landscapeImageUrl);
                        data.put("abx:gf:is_image_downloaded", message.isLandscapeDownloaded());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            data.put("abx:gf:image_size", message.landscapeImage.getAllocationByteCount());
                        } else {
                            data.put("abx:gf:image_size", message.landscapeImage.getByteCount());
                        }
                    }
                }

                // Both timestamps are passed as 0L, and the map goes through the PREFIX conversion
                // before it is wrapped in the event.
                notifyObservers(new Event("abx", "in_app_message_action",
                        CommonUtils.parseValueWithDataType(data, CommonUtils.FIX_TYPE.PREFIX), 0L, 0L));
                // The caller's observer receives the live dialog here, and null later from
                // dismissAndNotify.
                observer.update(dialog);
            } else {
                return;
            }
        } catch (NullPointerException exception) {
            AbxLog.d("CreateInAppMessage : nullPointerException\n " + exception, true);
        }
    }

    /**
     * These package-level bridges let the runnable and listener classes, which hold this factory,
     * reach the private handlers.
     */
    static void showOnThread(SlideUpMessageViewFactory factory, Activity activity, View view, IObserver observer, InAppMessage message) {
        factory.showDialog(activity, view, observer, message);
    }

    static void runCancel(SlideUpMessageViewFactory factory, IObserver observer, DialogInterface dialog) {
        factory.onCancel(observer, dialog);
    }

    static void notifyDismissed(SlideUpMessageViewFactory factory, IObserver observer, DialogInterface dialog) {
        factory.onDismiss(observer, dialog);
    }

    static void runHandleClose(SlideUpMessageViewFactory factory, InAppMessageDialog dialog, InAppMessage message) {
        factory.handleCloseClick(dialog, message);
    }

    static void openLinkAsync(SlideUpMessageViewFactory factory, InAppMessage message, View view) {
        factory.openLink(message, view);
    }

    static void runButtonAction(SlideUpMessageViewFactory factory, InAppMessage message) {
        factory.handleButtonAction(message);
    }

    /**
     * Cancel and dismiss both reset through dismissAndNotify. A second call for the same dialog
     * finds timer already null and only repeats the flag reset and the null update.
     */
    private void onCancel(IObserver observer, final DialogInterface dialog) {
        dismissAndNotify(observer);
    }

    private void onDismiss(IObserver observer, final DialogInterface dialog) {
        dismissAndNotify(observer);
    }

    private static void logUnknownAction() {
        AbxLog.d("SlideUp : unknown button action", true);
    }

    /**
     * Dismisses first, then logs a click with the action id and hands the action id, button action
     * and click URL to ClickActionHandler.
     */
    private void handleCloseClick(final InAppMessageDialog dialog, final InAppMessage message) {
        dialog.dismiss();
        HashMap<String, Object> closeClickData = new HashMap<>();
        closeClickData.put("abx:gf:event_type", EventType.CLICK.value);
        closeClickData.put("abx:gf:campaign_id", message.campaignId);
        closeClickData.put("abx:gf:action_id", message.getActionId());
        notifyObservers(new Event("abx", "in_app_message_action",
                CommonUtils.parseValueWithDataType(closeClickData, CommonUtils.FIX_TYPE.PREFIX), 0L, 0L));

        io.selvedex.sdk.component.ClickActionHandler.getInstance().handleClickAction(message.getActionId(), message.getButtonAction(), message.getClickUrl(), true);
    }

    /**
     * The click is logged before the intent starts, so it is counted even when no app can open the
     * URL, and ClickActionHandler is still invoked in that case. This method does not dismiss the
     * dialog itself.
     */
    private void openLink(final InAppMessage message, final View inflatedView) {
        final String url = message.getClickUrl();
        final Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        HashMap<String, Object> data = new HashMap<>();
        data.put("abx:gf:event_type", EventType.CLICK.value);
        data.put("abx:gf:campaign_id", message.campaignId);
        data.put("abx:gf:action_id", message.getActionId());
        notifyObservers(new Event("abx", "in_app_message_action",
                CommonUtils.parseValueWithDataType(data, CommonUtils.FIX_TYPE.PREFIX), 0L, 0L));
        try {
            // Launched from the inflated view's context, which comes from the activity's own
            // inflater.
            inflatedView.getContext().startActivity(linkIntent);
        } catch (ActivityNotFoundException anf) {
            AbxLog.d("ModalMessageViewFactory: ActivityNotFoundException, button action url was " + url, true);
        }
        io.selvedex.sdk.component.ClickActionHandler.getInstance().handleClickAction(message.getActionId(), message.getButtonAction(), message.getClickUrl(), true);
    }

    /**
     * With a bitmap it shows the image. Without one it shows a spinner and starts a countdown
     * whose success path calls bindImage again, so a response that carries no bitmap starts yet
     * another countdown.
     */
    void bindImage(final View inflated, final boolean isPortrait, final InAppMessage message, final InAppMessageDialog dialog, final Activity activity) {
        Bitmap image;
        if (isPortrait) {
            image = message.portraitImage;
        } else {
           image = message.landscapeImage;
        }

        final ImageView slideUpImage = inflated.findViewById(R.id.com_selvedex_inappmessage_slideup_imageview);
        final FrameLayout progressBarLayout = inflated.findViewById(R.id.com_adbirx_inappmessage_slideup_progressbar_layout);
        final FrameLayout defaultImageLayout = inflated.findViewById(R.id.com_selvedex_inappmessage_slideup_default_imageview_layout);

        if (image == null) {
            progressBarLayout.setVisibility(View.VISIBLE);
            slideUpImage.setVisibility(View.GONE);
            defaultImageLayout.setVisibility(View.GONE);

            // Retries the image download while the message is showing, then falls back to the default image
            timer = new CountDownTimer(9000, 3000) {
                @Override
                public void onTick(final long millisUntilFinished) {
                    // CountDownTimer calls onTick right after start and then every 3000 ms, so
                    // about three attempts fit in the 9000 ms window, for example at 0, 3 and 6
                    // seconds, before onFinish. No fetch starts once the dialog is gone.
                    if (dialog != null && dialog.isShowing()) {
                        imageFetcher.executor.submit(() -> {
                            // Re-checked on the executor because an earlier attempt may already
                            // have delivered the image and cleared timer. The check runs only at
                            // task start, so a fetch already past it still updates the message and
                            // rebinds.
                            if (timer == null) {
                                return;
                            }
                            final HashMap<String, Object> response = imageFetcher.fetchImages(message.campaignId, isPortrait ? "portrait" : "landscape", true);
                            // A null response means this attempt failed; the next tick tries
                            // again.
                            if (response != null) {
                                if (isPortrait) {
                                    message.portraitImage = (Bitmap) response.get(AbxParameter.IMAGE_BITMAP.value);
                                    message.portraitImageUrl = (String) response.get(AbxParameter.IMAGE_URL.value);
                                    message.portraitDownloaded = (Boolean) response.get(AbxParameter.IS_DOWNLOADED.value);
                                } else {
                                    message.landscapeImage = (Bitmap) response.get(AbxParameter.IMAGE_BITMAP.value);
                                    message.landscapeImageUrl = (String) response.get(AbxParameter.IMAGE_URL.value);
                                    message.landscapeDownloaded = (Boolean) response.get(AbxParameter.IS_DOWNLOADED.value);
                                }

                                // The response's click action is also stored on the message before
                                // the rebind reads it.
                                message.setClickAction((String) response.get(AbxParameter.CLICK_ACTION.value));
                                // Cancelling and rebinding run on the UI thread because they touch
                                // views and timer; nulling timer makes any queued fetch tasks
                                // return early.
                                activity.runOnUiThread(() -> {
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                    showLoadedImage(inflated, isPortrait, message, dialog, activity);
                                });
                            }
                        });
                    }
                }

                private void showLoadedImage(View inflated, boolean isPortrait, InAppMessage message, InAppMessageDialog dialog, Activity activity) {
                    bindImage(inflated, isPortrait, message, dialog, activity);
                }

                @Override
                public void onFinish() {
                    // If the dialog closed before the countdown ended, the default image is not
                    // shown and no tap handler is added.
                    if (dialog != null && dialog.isShowing()) {
                        activity.runOnUiThread(() -> showDefaultImage(defaultImageLayout, progressBarLayout, slideUpImage));

                        // Tapping the default image reruns bindImage, which shows a bitmap that
                        // arrived late or else starts a new spinner-and-retry cycle.
                        defaultImageLayout.setOnClickListener(v -> {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bindImage(inflated, isPortrait, message, dialog, activity);
                                }
                            });

                        });
                    }
                    // The timer field is not cleared here, so later timer != null checks still see
                    // this finished instance until another path clears it.
                    cancel();
                }

                private void showDefaultImage(FrameLayout defaultImageLayout, FrameLayout progressBarLayout, ImageView slideUpImage) {
                    defaultImageLayout.setVisibility(View.VISIBLE);
                    progressBarLayout.setVisibility(View.GONE);
                    slideUpImage.setVisibility(View.GONE);
                }
            };

            timer.start();
        } else {
            // Stops a countdown left over from an earlier empty bind now that a bitmap is present.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            progressBarLayout.setVisibility(View.GONE);
            slideUpImage.setVisibility(View.VISIBLE);
            defaultImageLayout.setVisibility(View.GONE);

            slideUpImage.setImageBitmap(image);

            // Without a click id the image gets no click listener. With one, ImageClickListener
            // receives a SlideUpButtonActionRunnable built over this factory.
            if (message.getClickId() != null) {
                slideUpImage.setOnClickListener(new ImageClickListener(message.campaignId, message.getClickId(), message.getClickType(), message.getClickParams(), dialog, new SlideUpButtonActionRunnable(this, message), imageFetcher));
            }
        }
    }

    /**
     * Logs a click that uses the click id as its action id. For the four closing click types it
     * only stops the retry countdown and does not dismiss the dialog itself.
     */
    private void handleButtonAction(InAppMessage message) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("abx:gf:action_id", message.getClickId());
        data.put("abx:gf:event_type", EventType.CLICK.value);
        data.put("abx:gf:campaign_id", message.campaignId);
        notifyObservers(new Event("abx", "in_app_message_action",
                CommonUtils.parseValueWithDataType(data, CommonUtils.FIX_TYPE.PREFIX), 0L, 0L));

        if (ButtonAction.CLOSE.value.equals(message.getClickType())
                || ButtonAction.WEBLINK_AND_CLOSE.value.equals(message.getClickType())
                || ButtonAction.DEEPLINK_AND_CLOSE.value.equals(message.getClickType())
                || ButtonAction.DONT_SHOW_ME_TODAY_AND_CLOSE.value.equals(message.getClickType())) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * The one reset point at the end of a message: it clears the shared shown flag that showDialog
     * checks, stops any countdown and notifies the observer with null.
     */
    void dismissAndNotify(final IObserver<InAppMessageDialog> observer) {
        final AbxState flags = AbxState.Holder.getInstance();
        // The value returned by getAndSet is ignored, so this acts as a plain set.
        flags.inAppMessageShown.getAndSet(false);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (observer != null) {
            observer.update(null);
        }
    }

    /**
     * Delivers each event synchronously, in list order, on whatever thread the caller is on.
     */
    private void notifyObservers(final Event event) {
        for (IObserver<Event> observer : observers) {
            observer.update(event);
        }
    }
}
