/*
 * Runs one click on an in-app message image or button. onClick first reports the click through the
 * given Runnable, then records "don't show me today" when the action asks for it, then opens the
 * URL for link actions and dismisses the dialog for closing actions. Last it passes the click,
 * with the close decision, to the shared ClickActionHandler. All inputs are fixed at construction,
 * so one listener serves exactly one action.
 */
package io.selvedex.sdk.inappmessage.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.component.ClickActionHandler;
import io.selvedex.sdk.utils.CommonUtils;

/**
 * Runs the click action of an in-app message image or button: reports the click (onClick), opens
 * the link of a weblink or deeplink action, records "don't show me today", closes the dialog for
 * the closing actions and tells the app.
 */
public final class ImageClickListener implements View.OnClickListener {
    private final String campaignId;
    private final String clickId;
    private final String clickType;
    private final String url;
    private final InAppMessageDialog dialog;
    /**
     * Reports the click, for example as an in_app_message_action click event; it runs before
     * anything else in onClick.
     */
    private final Runnable onClick;
    /**
     * Used only to record "don't show me today" for campaignId.
     */
    private final CampaignSorter database;

    public ImageClickListener(String campaignId, String clickId, String clickType, String url,
                              InAppMessageDialog dialog, Runnable onClick, CampaignSorter database) {
        this.campaignId = campaignId;
        this.clickId = clickId;
        this.clickType = clickType;
        this.url = url;
        this.dialog = dialog;
        this.onClick = onClick;
        this.database = database;
    }

    @Override
    public void onClick(View view) {
        // Reporting first means the click is counted even when opening the link fails.
        onClick.run();
        // Four action types close the dialog. This same flag later tells the click handler whether
        // the message was closed.
        boolean close = ButtonAction.CLOSE.value.equals(clickType)
                || ButtonAction.DEEPLINK_AND_CLOSE.value.equals(clickType)
                || ButtonAction.WEBLINK_AND_CLOSE.value.equals(clickType)
                || ButtonAction.DONT_SHOW_ME_TODAY_AND_CLOSE.value.equals(clickType);
        // Runs before the dialog closes, so the campaign is already marked when the dismiss
        // listeners let the next message show.
        if (ButtonAction.DONT_SHOW_ME_TODAY_AND_CLOSE.value.equals(clickType)) {
            database.dontShowToday(campaignId);
        }
        // Only these three types open a link, and only when a URL is present. For example,
        // WEBLINK_AND_CLOSE with a URL starts a VIEW activity, dismisses the dialog and passes
        // close=true to the handler.
        if ((ButtonAction.WEBLINK.value.equals(clickType)
                || ButtonAction.WEBLINK_AND_CLOSE.value.equals(clickType)
                || ButtonAction.DEEPLINK_AND_CLOSE.value.equals(clickType))
                && !CommonUtils.isNullOrEmpty(url)) {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // With no app able to open the URL, the failure is only logged; the dialog still
                // closes and the handler is still told.
                AbxLog.d("ImageClickListener: ActivityNotFoundException, url was " + url, true);
            }
        }
        // The dialog may be null or already gone; dismissing triggers the factory's dismiss
        // listener, which clears the shown flag.
        if (close && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ClickActionHandler.getInstance().handleClickAction(clickId, clickType, url, close);
    }
}
