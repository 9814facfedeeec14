/*
 * Builds the device part of an in-app message request: identity, screen size in pixels and request
 * time. The identity comes from the AppSession's cached common object when the object is
 * non-empty; otherwise a fresh one is built from preferences.
 */
package io.selvedex.sdk.request;

import android.content.Context;
import android.util.DisplayMetrics;

import io.selvedex.sdk.domain.model.RequestBody;
import io.selvedex.sdk.repository.PreferenceManager;
import io.selvedex.sdk.startup.AppSession;
import io.selvedex.sdk.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device part of an in-app message request: identity and screen size in pixels.
 */
public final class InAppCheckRequest {
    private final PreferenceManager settings;
    private final Context context;
    private final AppSession appSession;

    public InAppCheckRequest(PreferenceManager settings, Context context, AppSession appSession) {
        this.settings = settings;
        this.context = context;
        this.appSession = appSession;
    }

    public JSONObject build() throws JSONException {
        JSONObject json = new JSONObject();
        // A null session, or one that has not collected device info yet, gives an empty object,
        // which selects the fallback on the next line.
        JSONObject common = appSession == null ? new JSONObject() : appSession.getCommon();
        json.put("common", common.length() == 0 ? RequestBody.commonOf(settings) : common);
        // The width and height come from the context's resources and are in pixels, not
        // density-independent units.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        json.put("screen_width", metrics.widthPixels);
        json.put("screen_height", metrics.heightPixels);
        json.put("request_datetime", CommonUtils.getCurrentUTCInDBFormat());
        return json;
    }
}
