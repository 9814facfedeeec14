// Stand-in for the IGAWorks AdBrix Remastered SDK (AbxActivityLifecycleCallbacks), which no registry
// serves. It reports activity resumes and pauses to the in-tree SDK io.selvedex.sdk.
package com.igaworks.v2.core.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.selvedex.sdk.configuration.SdkController2;

public class AbxActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public AbxActivityLifecycleCallbacks() {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SdkController2.getInstance().onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SdkController2.getInstance().submitCommand(SdkController2.Command.ON_PAUSE);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
