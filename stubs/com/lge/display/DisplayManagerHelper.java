// Stand-in for com.lge.display.DisplayManagerHelper, the display helper of LG dual-screen and Wing phones (not served).
// By default it behaves as on an ordinary phone, where the LG framework class is absent: the constructor throws
// NoClassDefFoundError. A test or a try may call setDevicePresent(true) and the other static setters to act as an LG
// device.
package com.lge.display;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisplayManagerHelper {

    public static class CoverDisplayCallback {
        public void onCoverDisplayEnabledChangedCallback(int state) {
        }
    }

    public static class SwivelStateCallback {
        public void onSwivelStateChanged(int swivelState) {
        }
    }

    private static boolean devicePresent = false;
    private static int multiDisplayType = 0;
    private static int coverDisplayState = 1;
    private static int swivelState = 0;
    private static final Map<String, CoverDisplayCallback> coverCallbacks = new HashMap<>();
    private static final List<SwivelStateCallback> swivelCallbacks = new ArrayList<>();

    public static synchronized void setDevicePresent(boolean present) {
        devicePresent = present;
    }

    /** 1 is a Wing (swivel) device, any other value a dual-screen device. */
    public static synchronized void setMultiDisplayType(int type) {
        multiDisplayType = type;
    }

    /** 1 unmounted, 2 disabled, 3 enabled; registered cover callbacks are told. */
    public static void setCoverDisplayState(int state) {
        List<CoverDisplayCallback> callbacks;
        synchronized (DisplayManagerHelper.class) {
            coverDisplayState = state;
            callbacks = new ArrayList<>(coverCallbacks.values());
        }
        for (CoverDisplayCallback cb : callbacks) {
            cb.onCoverDisplayEnabledChangedCallback(state);
        }
    }

    /** Sets the swivel state and tells registered swivel callbacks the event (100/101/200/201). */
    public static void setSwivelState(int state, int event) {
        List<SwivelStateCallback> callbacks;
        synchronized (DisplayManagerHelper.class) {
            swivelState = state;
            callbacks = new ArrayList<>(swivelCallbacks);
        }
        for (SwivelStateCallback cb : callbacks) {
            cb.onSwivelStateChanged(event);
        }
    }

    public DisplayManagerHelper(Context context) {
        synchronized (DisplayManagerHelper.class) {
            if (!devicePresent) {
                throw new NoClassDefFoundError("com/lge/display/DisplayManagerHelper");
            }
        }
    }

    public boolean isMultiDisplayDevice() {
        return true;
    }

    public int getMultiDisplayId() {
        return 1;
    }

    public int getMultiDisplayType() {
        synchronized (DisplayManagerHelper.class) {
            return multiDisplayType;
        }
    }

    public int getCoverDisplayId() {
        return 1;
    }

    public int getCoverDisplayState() {
        synchronized (DisplayManagerHelper.class) {
            return coverDisplayState;
        }
    }

    public int getCoverState() {
        return 0;
    }

    public int getSwivelState() {
        synchronized (DisplayManagerHelper.class) {
            return swivelState;
        }
    }

    public void registerCoverDisplayEnabledCallback(String packageName, CoverDisplayCallback callback) {
        synchronized (DisplayManagerHelper.class) {
            coverCallbacks.put(packageName, callback);
        }
    }

    public void unregisterCoverDisplayEnabledCallback(String packageName) {
        synchronized (DisplayManagerHelper.class) {
            coverCallbacks.remove(packageName);
        }
    }

    public void registerSwivelStateCallback(SwivelStateCallback callback) {
        synchronized (DisplayManagerHelper.class) {
            if (!swivelCallbacks.contains(callback)) {
                swivelCallbacks.add(callback);
            }
        }
    }

    public void unregisterSwivelStateCallback(SwivelStateCallback callback) {
        synchronized (DisplayManagerHelper.class) {
            swivelCallbacks.remove(callback);
        }
    }
}
