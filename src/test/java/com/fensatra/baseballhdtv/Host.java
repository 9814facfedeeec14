package com.fensatra.baseballhdtv;

import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseball_common.analytics.BBSelvedexLogger;
import com.fensatra.baseball_common.analytics.StatsLogger;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.service.HMSManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the Android host does before an app runs and Robolectric leaves to the test: it creates the content
 * providers that the manifest declares (Firebase's init provider, lifecycle-process's initializer), and it
 * is the device whose network the app sees.
 */
public final class Host {

    private Host() {
    }

    public static void installProviders() throws Exception {
        // Each test is a new process for the app, but Robolectric keeps the classes, and lifecycle-process would
        // otherwise hook only the first test's application.
        Field initialized = Class.forName("androidx.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized");
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers) {
            Robolectric.setupContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class), info.authority);
        }
    }

    /**
     * The app-wide state that Robolectric keeps from earlier tests starts over as in a new process (call it before
     * installProviders): normal (not inner-service) mode, a process lifecycle with no activity started and without
     * the observers of earlier tests' applications, and no app singletons (their upload timers stopped).
     */
    public static void resetAppState() throws Exception {
        BaseballUIUtils.setIsInnerService(false);
        Object owner = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
        LifecycleRegistry registry = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        List<LifecycleObserver> old = new ArrayList<>();
        for (Map.Entry<LifecycleObserver, ?> e : ReflectionHelpers.<Iterable<Map.Entry<LifecycleObserver, ?>>>getField(registry, "mObserverMap")) {
            if (e.getKey() != RuntimeEnvironment.getApplication()) old.add(e.getKey());
        }
        for (LifecycleObserver o : old) registry.removeObserver(o);
        if (registry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        Object[] singletons = {StatsLogger.class, "mInstance", HMSManager.class, "mInstance", BBSelvedexLogger.class, "mInstance",
                DataUtil.class, "m_this", BPUserInformation.class, "instance"};
        for (int i = 0; i < singletons.length; i += 2) {
            Class<?> c = (Class<?>) singletons[i];
            Object instance = ReflectionHelpers.getStaticField(c, (String) singletons[i + 1]);
            ReflectionHelpers.setStaticField(c, (String) singletons[i + 1], null);
            for (Field timer : c.getDeclaredFields()) {
                timer.setAccessible(true);
                if (instance != null && timer.getType() == Timer.class && timer.get(instance) != null) ((Timer) timer.get(instance)).cancel();
            }
        }
    }

    /** The device is on Wi-Fi. */
    public static void useWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }
}
