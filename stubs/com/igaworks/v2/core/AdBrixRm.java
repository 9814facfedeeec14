// Stand-in for the IGAWorks AdBrix Remastered SDK (AdBrixRm), which no registry serves. It hands the
// app's calls on to the in-tree SDK io.selvedex.sdk.
package com.igaworks.v2.core;

import io.selvedex.sdk.component.DeeplinkManager;
import io.selvedex.sdk.configuration.SdkController2;
import io.selvedex.sdk.domain.model.Event;
import io.selvedex.sdk.domain.model.KeyList;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdBrixRm {

    private AdBrixRm() {
    }

    /**
     * Logs a custom event with the attributes given their data types.
     */
    public static void event(String eventName, AttrModel attrModel) {
        SdkController2.getInstance().logEvent(new Event("custom", eventName,
                CommonUtils.parseValueWithDataType(attrModel == null ? null : attrModel.attrs, CommonUtils.FIX_TYPE.PREFIX), 0L, 0L));
    }

    /**
     * Sets the user id property; null removes it.
     */
    public static void login(String userId) {
        KeyList keyList = new KeyList();
        if (userId == null) {
            keyList.add("user_id");
        } else {
            keyList.put("user_id", CommonUtils.parseValueWithDataType(Collections.singletonMap("user_id", userId),
                    CommonUtils.FIX_TYPE.PREFIX).opt("user_id"));
        }
        SdkController2.getInstance().saveUserProperty(keyList);
    }

    public static void setDeferredDeeplinkListener(DeferredDeeplinkListener listener) {
        DeeplinkManager.SingletonHolder.getInstance().listener = listener == null ? null : listener::onReceiveDeferredDeeplink;
    }

    public static class AttrModel {
        final Map<String, Object> attrs = new LinkedHashMap<>();

        public AttrModel() {
        }

        public AttrModel setAttrs(String key, Object value) {
            attrs.put(key, value);
            return this;
        }
    }

    public interface DeferredDeeplinkListener {
        void onReceiveDeferredDeeplink(String deeplink);
    }

    public interface onTouchLocalPushListener {
        void onTouchLocalPush(String pushId);
    }

    public interface onTouchRemotePushListener {
        void onTouchRemotePush(String pushId);
    }

    public static class BigTextPushProperties {
    }

    public static class BigPicturePushProperties {
    }
}
