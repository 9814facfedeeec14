// Stand-in for the IGAWorks AdBrix Remastered SDK (AbxActivityHelper), which no registry serves. It
// starts the in-tree SDK io.selvedex.sdk.
package com.igaworks.v2.core.application;

import android.content.Context;

import io.selvedex.sdk.configuration.SdkController2;

public class AbxActivityHelper {

    private AbxActivityHelper() {
    }

    /**
     * Starts the SDK's command queue and queues its initialization with the app's keys.
     */
    public static void initializeSdk(Context context, String appKey, String secretKey) {
        SdkController2 controller = SdkController2.getInstance();
        controller.startController();
        controller.initialize(context, appKey, secretKey);
    }
}
