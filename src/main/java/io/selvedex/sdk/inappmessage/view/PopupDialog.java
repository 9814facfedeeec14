/*
 * Shows the full_screen kind of in-app message. show creates the root FrameLayout on the calling
 * thread and posts the rest to the UI thread. showDialog then refuses to show while the shared
 * "shown" flag is set, fills the root with buildContent in full-screen mode, wires the close and
 * button listeners, and always hands over to PopupDialogTask to fill the image and show.
 * Impressions and clicks go to every registered observer. The caller's observer gets the dialog
 * once it is showing and null on cancel or dismiss, both of which clear the flag.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows a full_screen in-app message: image, text and buttons over the whole screen, with a close
 * button. Impressions and clicks go to the observers as "in_app_message_action" events.
 */
public final class PopupDialog implements InAppMessageViewFactory {
    /**
     * Passed on to each ImageClickListener for "don't show me today", and available to
     * PopupDialogTask through the owner.
     */
    final CampaignSorter imageFetcher;
    private final List<IObserver<Event>> observers = new ArrayList<>();

    public PopupDialog(CampaignSorter imageFetcher) {
        // The SDK controller is always the first observer, so every reported event reaches it.
        observers.add(SdkController2.getInstance());
        this.imageFetcher = imageFetcher;
    }

    @Override
    public void show(Activity activity, InAppMessage message, IObserver<InAppMessageDialog> observer) {
        // The root is created before posting and reaches showDialog through the runnable; it must
        // be a FrameLayout, because showOnThread casts it.
        View root = new FrameLayout(activity);
        activity.runOnUiThread(new PopupDialogShowRunnable(this, activity, root, observer, message));
    }

    static void showOnThread(PopupDialog owner, Activity activity, View view, IObserver observer, InAppMessage message) {
        owner.showDialog(activity, (FrameLayout) view, observer, message);
    }

    private void showDialog(Activity activity, FrameLayout root, IObserver observer, InAppMessage message) {
        // A second message arriving while one is visible is dropped with a log line, not queued
        // here.
        if (AbxState.Holder.getInstance().inAppMessageShown.get()) {
            AbxLog.d("InAppMessage already shown", true);
            return;
        }
        // The orientation at show time decides which image is used and reported.
        final boolean isPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        final InAppMessageDialog dialog = new InAppMessageDialog(activity);
        InAppMessageDialog.buildContent(activity, root, message, true);
        dialog.setContentView(root);
        // Touching outside does not close it; closing goes through the close button, a closing
        // action or back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new PopupDialogCancelListener(this, observer));
        dialog.setOnDismissListener(new PopupDialogDismissListener(this, observer));
        root.findViewWithTag(InAppMessageDialog.TAG_CLOSE).setOnClickListener(new PopupDialogCloseClickListener(this, dialog, observer));
        // Each button's listener reports that button's own action id and runs its action type.
        for (int i = 0; i < message.buttons.length(); i++) {
            JSONObject action = message.getButtonActionAt(i);
            root.findViewWithTag(InAppMessageDialog.TAG_BUTTON + i).setOnClickListener(new ImageClickListener(message.campaignId,
                    action.optString("id", null), action.optString("type", null), action.optString("url", null),
                    dialog, new PopupDialogIndexRunnable(this, message, i), imageFetcher));
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // The dialog window fills the screen so the full-screen root covers it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        new PopupDialogTask(this).show(message, isPortrait, activity, root, dialog);

        // If the task did not leave the dialog showing, no impression is reported and the observer
        // is not given a dialog.
        if (dialog.isShowing()) {
            notifyObservers(InAppMessageDialog.impression(message, isPortrait));
            if (observer != null) {
                observer.update(dialog);
            }
        }
    }

    /** Click on the image. */
    static void runAction(PopupDialog owner, InAppMessage message) {
        // Uses the image's click id from the stored row, which can differ from the first button's
        // action id.
        owner.notifyObservers(InAppMessageDialog.click(message, message.getClickId()));
    }

    /** Click on button index. */
    static void runAtIndex(PopupDialog owner, InAppMessage message, int index) {
        owner.notifyObservers(InAppMessageDialog.click(message, message.getButtonActionAt(index).optString("id", null)));
    }

    static void closeOnClick(PopupDialog owner, InAppMessageDialog dialog, IObserver observer, View view) {
        // Dismissing triggers the dismiss listener, which clears the flag and sends null to the
        // observer.
        dialog.dismiss();
    }

    static void notifyCancel(PopupDialog owner, IObserver observer, DialogInterface dialog) {
        owner.dismissAndNotify(observer);
    }

    static void notifyDismissed(PopupDialog owner, IObserver observer, DialogInterface dialog) {
        owner.dismissAndNotify(observer);
    }

    /**
     * Clearing the flag lets the next message show. update(null) tells the observer there is no
     * longer a dialog. A cancel also dismisses, so this runs twice then.
     */
    private void dismissAndNotify(IObserver observer) {
        // Clearing the flag here is what lets the next call to showDialog get past its guard.
        AbxState.Holder.getInstance().inAppMessageShown.getAndSet(false);
        if (observer != null) {
            observer.update(null);
        }
    }

    /**
     * The SDK controller is among these observers, so impression and click events reach it.
     */
    private void notifyObservers(Event event) {
        for (IObserver<Event> observer : observers) {
            observer.update(event);
        }
    }
}
