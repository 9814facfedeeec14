package com.solrolio.baseballmainlib;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseballhdtv.Host;
import com.fensatra.baseballhdtv.activity.MainActivity_;
import com.solrolio.baseballmainlib.web.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import server.StandInServers;

/**
 * The started app for the bridge tests: the stand-in servers, the device (providers, Wi-Fi, phone permission), and
 * MainActivity_ run until the intro has loaded the main web page. The page's own events (page finished) are
 * given as the WebView engine would give them.
 */
public final class BridgeHost {

    /** Every script the app evaluates on any WebView, in order (Robolectric keeps only the last). */
    @Implements(android.webkit.WebView.class)
    public static class ScriptLog extends ShadowWebView {
        public static final List<Object[]> SCRIPTS = new CopyOnWriteArrayList<>();
        @RealObject
        private android.webkit.WebView self;

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            SCRIPTS.add(new Object[]{self, script});
            super.evaluateJavascript(script, callback);
        }
    }

    public ActivityController<MainActivity_> controller;
    public MainActivity_ activity;
    public WebView web;

    /** A fresh device state: the app's preference and user singletons are dropped, first launch and team pick are done. */
    public static void freshDevice() throws Exception {
        Field f = DataUtil.class.getDeclaredField("m_this");
        f.setAccessible(true);
        f.set(null, null);
        f = BPUserInformation.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        ScriptLog.SCRIPTS.clear();
        StandInServers.start();
        Host.installProviders();
        Host.useWifi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        DataUtil d = DataUtil.getInstance(RuntimeEnvironment.getApplication());
        d.setData(DataUtil.SharedKey.firstlaunched_8.toString(), "N");
        d.setData(DataUtil.SharedKey.myteam.toString(), "LG");
    }

    /** Launches the app with this intent (null: from the launcher) and runs it until the main page URL is loaded. */
    public static BridgeHost start(Intent intent) {
        BridgeHost h = new BridgeHost();
        h.controller = intent == null ? Robolectric.buildActivity(MainActivity_.class) : Robolectric.buildActivity(MainActivity_.class, intent);
        h.activity = h.controller.setup().get();
        h.web = h.activity.findViewById(R.id.bb_main_webview);
        if (!waitFor(() -> shadowOf(h.web).getLastLoadedUrl() != null, 20000)) {
            throw new AssertionError("the intro did not load the main page");
        }
        return h;
    }

    /** The WebView engine reports the main page loaded (progress, then page finished). */
    public void pageLoaded() {
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and lets server replies arrive) until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Waits for a script evaluated on this WebView that contains every one of these parts. */
    public static boolean scriptRan(android.webkit.WebView on, String... parts) {
        return waitFor(() -> findScript(on, parts) != null, 5000);
    }

    public static String findScript(android.webkit.WebView on, String... parts) {
        for (Object[] e : ScriptLog.SCRIPTS) {
            String s = (String) e[1];
            boolean all = e[0] == on;
            for (String p : parts) {
                all &= s.contains(p);
            }
            if (all) {
                return s;
            }
        }
        return null;
    }

    /** Waits until the stand-in server of this type got a request whose path ends with pathEnd and whose body has this part. */
    public static StandInServers.Recorded request(String server, String pathEnd, String bodyPart) {
        StandInServers.Recorded[] found = new StandInServers.Recorded[1];
        waitFor(() -> {
            for (StandInServers.Recorded r : StandInServers.recorded(server)) {
                if (r.path.endsWith(pathEnd) && r.body != null && r.body.contains(bodyPart)) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        }, 5000);
        return found[0];
    }
}
