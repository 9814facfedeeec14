package io.selvedex.sdk.inappmessage.view;

/**
 * Keys of the map that CampaignSorter.fetchImages returns.
 */
public enum AbxParameter {
    IMAGE_BITMAP("image_bitmap"),
    IMAGE_URL("image_url"),
    IS_DOWNLOADED("is_downloaded"),
    CLICK_ACTION("click_action");

    public final String value;

    AbxParameter(String value) {
        this.value = value;
    }
}
