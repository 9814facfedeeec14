package io.selvedex.sdk.inappmessage.view;

/**
 * The factory for each in-app message type: full_screen, modal and sticky_banner.
 */
public final class ViewFactories {
    public final InAppMessageViewFactory fullScreen;
    public final InAppMessageViewFactory modal;
    public final InAppMessageViewFactory stickyBanner;

    public ViewFactories(CampaignSorter database) {
        fullScreen = new PopupDialog(database);
        modal = new NoticeDialog(database);
        stickyBanner = new SlideUpMessageViewFactory(database);
    }
}
