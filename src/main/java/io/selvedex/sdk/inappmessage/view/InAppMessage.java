package io.selvedex.sdk.inappmessage.view;

import android.graphics.Bitmap;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One campaign ready to show. The first button gives the message's own action (used by the slide-up
 * banner); the image click action is set from the stored image row.
 */
public final class InAppMessage {
    public String campaignId;
    /** full_screen, modal or sticky_banner. */
    public String type;
    public String layout;
    public String text;
    public String textColor;
    public String textAlignment;
    public String backgroundColor;
    public String overlayColor;
    public String closeButtonColor;
    public String closeButtonBgColor;
    /** Sticky banner options, e.g. {"align":"top"}. */
    public JSONObject extras = new JSONObject();
    /** Each {"text","text_color","bg_color","action":{"id","type","url"}}. */
    public JSONArray buttons = new JSONArray();

    public Bitmap portraitImage;
    public Bitmap landscapeImage;
    public String portraitImageUrl;
    public String landscapeImageUrl;
    public Boolean portraitDownloaded;
    public Boolean landscapeDownloaded;

    private String clickId;
    private String clickType;
    private String clickParams;

    /**
     * The action of button index, or an empty object.
     */
    public JSONObject getButtonActionAt(int index) {
        JSONObject button = buttons.optJSONObject(index);
        JSONObject action = button == null ? null : button.optJSONObject("action");
        return action == null ? new JSONObject() : action;
    }

    public String getActionId() {
        return getButtonActionAt(0).optString("id", null);
    }

    public String getButtonAction() {
        return getButtonActionAt(0).optString("type", null);
    }

    public String getClickUrl() {
        return getButtonActionAt(0).optString("url", null);
    }

    public String getClickId() {
        return clickId;
    }

    public String getClickType() {
        return clickType;
    }

    /** The URL or deeplink of the image click. */
    public String getClickParams() {
        return clickParams;
    }

    public boolean isPortraitDownloaded() {
        return Boolean.TRUE.equals(portraitDownloaded);
    }

    public boolean isLandscapeDownloaded() {
        return Boolean.TRUE.equals(landscapeDownloaded);
    }

    /**
     * Takes a fetched image of one orientation with its click action.
     */
    public void setImage(HashMap<String, Object> response, boolean isPortrait) {
        if (isPortrait) {
            portraitImage = (Bitmap) response.get(AbxParameter.IMAGE_BITMAP.value);
            portraitImageUrl = (String) response.get(AbxParameter.IMAGE_URL.value);
            portraitDownloaded = (Boolean) response.get(AbxParameter.IS_DOWNLOADED.value);
        } else {
            landscapeImage = (Bitmap) response.get(AbxParameter.IMAGE_BITMAP.value);
            landscapeImageUrl = (String) response.get(AbxParameter.IMAGE_URL.value);
            landscapeDownloaded = (Boolean) response.get(AbxParameter.IS_DOWNLOADED.value);
        }
        setClickAction((String) response.get(AbxParameter.CLICK_ACTION.value));
    }

    /**
     * Takes the image click action as stored, {"id","type","url"}; null or invalid clears it.
     */
    public void setClickAction(String action) {
        clickId = null;
        clickType = null;
        clickParams = null;
        if (action == null || action.isEmpty()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(action);
            clickId = json.optString("id", null);
            clickType = json.optString("type", null);
            clickParams = json.optString("url", null);
        } catch (JSONException e) {
            // not a click action
        }
    }
}
