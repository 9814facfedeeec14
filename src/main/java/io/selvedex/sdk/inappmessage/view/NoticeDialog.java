/*
 * Shows the modal kind of in-app message on the UI thread. showDialog refuses to show while the
 * shared "shown" flag is set, builds the view tree with buildContent, wires the close and button
 * listeners, and then hands the dialog to a banner task or a notice task, which fills the image
 * and shows it. Impression and click events go to every registered observer. The caller's observer
 * gets the dialog once it is showing, and null when it is cancelled or dismissed. Cancel and
 * dismiss both clear the flag so the next message can appear.
 */
package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.component.IObserver;
import io.selvedex.sdk.configuration.SdkController2;
import io.selvedex.sdk.core.AbxState;
import io.selvedex.sdk.domain.model.Event;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows a modal in-app message: a card over a dimmed screen with image, text and buttons, or only
 * an image banner when the message has neither text nor buttons. Impressions and clicks go to the
 * observers as "in_app_message_action" events.
 */
public final class NoticeDialog implements InAppMessageViewFactory {
    /**
     * Shared with NoticeDialogTask, which uses its executor and image fetch, and with
     * ImageClickListener for "don't show me today".
     */
    final CampaignSorter imageFetcher;
    private final List<IObserver<Event>> observers = new ArrayList<>();

    public NoticeDialog(CampaignSorter imageFetcher) {
        // The SDK controller is always the first observer, so every reported event reaches it.
        observers.add(SdkController2.getInstance());
        this.imageFetcher = imageFetcher;
    }

    @Override
    public void show(Activity activity, InAppMessage message, IObserver<InAppMessageDialog> observer) {
        // All view work is posted to the UI thread, so show may be called from any thread.
        activity.runOnUiThread(new NoticeDialogShowRunnable(this, activity, observer, message));
    }

    static void showOnThread(NoticeDialog owner, Activity activity, IObserver observer, InAppMessage message) {
        owner.showDialog(activity, observer, message);
    }

    private void showDialog(Activity activity, IObserver observer, InAppMessage message) {
        // Only one in-app message at a time: the flag stays set from InAppMessageDialog.show()
        // until a cancel or dismiss clears it.
        if (AbxState.Holder.getInstance().inAppMessageShown.get()) {
            AbxLog.d("InAppMessage already shown", true);
            return;
        }
        // The orientation at show time decides which image is used and reported; it is not re-read
        // later.
        final boolean isPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        final InAppMessageDialog dialog = new InAppMessageDialog(activity);
        FrameLayout root = new FrameLayout(activity);
        InAppMessageDialog.buildContent(activity, root, message, false);
        dialog.setContentView(root);
        // Touching the dim area does not close the card; only the close button, a closing action
        // or back does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new NoticeDialogCancelListener(this, observer));
        dialog.setOnDismissListener(new NoticeDialogDismissListener(this, observer));
        root.findViewWithTag(InAppMessageDialog.TAG_CLOSE).setOnClickListener(new NoticeDialogCloseClickListener(this, dialog, observer));
        // Button i's listener is found through the tag buildContent gave button i, and it reports
        // that button's action id.
        for (int i = 0; i < message.buttons.length(); i++) {
            JSONObject action = message.getButtonActionAt(i);
            root.findViewWithTag(InAppMessageDialog.TAG_BUTTON + i).setOnClickListener(new ImageClickListener(message.campaignId,
                    action.optString("id", null), action.optString("type", null), action.optString("url", null),
                    dialog, new NoticeDialogIndexRunnable(this, message, i), imageFetcher));
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // A message with neither text nor buttons is shown as an image banner.
        if (CommonUtils.isNullOrEmpty(message.text) && message.buttons.length() == 0) {
            new BannerDialogTask(this).show(message, isPortrait, activity, root, dialog);
        } else {
            new NoticeDialogTask(this).show(message, isPortrait, root, activity, dialog);
        }

        // Checked after the task returns. If the dialog was not shown by then, no impression is
        // sent and the observer is not told.
        if (dialog.isShowing()) {
            notifyObservers(InAppMessageDialog.impression(message, isPortrait));
            if (observer != null) {
                observer.update(dialog);
            }
        }
    }

    /** Click on the image. */
    static void runAction(NoticeDialog owner, InAppMessage message) {
        // Reports the image's own click id, set from the stored image row, not a button's id.
        owner.notifyObservers(InAppMessageDialog.click(message, message.getClickId()));
    }

    /** Click on button index. */
    static void runAtIndex(NoticeDialog owner, InAppMessage message, int index) {
        owner.notifyObservers(InAppMessageDialog.click(message, message.getButtonActionAt(index).optString("id", null)));
    }

    static void closeOnClick(NoticeDialog owner, InAppMessageDialog dialog, IObserver observer, View view) {
        // Dismissing runs the dismiss listener, which clears the flag and notifies the observer.
        dialog.dismiss();
    }

    static void notifyCancel(NoticeDialog owner, IObserver observer, DialogInterface dialog) {
        owner.dismissAndNotify(observer);
    }

    static void notifyDismissed(NoticeDialog owner, IObserver observer, DialogInterface dialog) {
        owner.dismissAndNotify(observer);
    }

    /**
     * Clearing the flag lets the next message show. update(null) tells the observer there is no
     * longer a dialog. A cancel also dismisses, so this runs twice then.
     */
    private void dismissAndNotify(IObserver observer) {
        // If the clear were skipped, every later showDialog would return early at the flag check.
        AbxState.Holder.getInstance().inAppMessageShown.getAndSet(false);
        if (observer != null) {
            observer.update(null);
        }
    }

    /**
     * Runs on the caller's thread, which is the UI thread for impressions and clicks.
     */
    private void notifyObservers(Event event) {
        for (IObserver<Event> observer : observers) {
            observer.update(event);
        }
    }
}
