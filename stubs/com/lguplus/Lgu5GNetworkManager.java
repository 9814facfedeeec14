// Stand-in for com.lguplus.Lgu5GNetworkManager of LG U+ 5G phones (not served). By default it behaves as on an
// ordinary phone, where the class is absent: the constructor throws NoClassDefFoundError. A test or a try may call
// setDevicePresent(true) and the status setters to act as such a phone.
package com.lguplus;

import android.content.Context;

public class Lgu5GNetworkManager {

    public interface Callback {
    }

    private static boolean devicePresent = false;
    private static int indicatorStatus = -1;
    private static int restrictDcnrStatus = 0;

    public static synchronized void setDevicePresent(boolean present) {
        devicePresent = present;
    }

    /** 0 or 1 shows the 5G indicator; other values hide it. */
    public static synchronized void set5GIndicatorStatus(int status) {
        indicatorStatus = status;
    }

    public static synchronized void setRestrictDcnrStatus(int status) {
        restrictDcnrStatus = status;
    }

    public Lgu5GNetworkManager(Context context) {
        synchronized (Lgu5GNetworkManager.class) {
            if (!devicePresent) {
                throw new NoClassDefFoundError("com/lguplus/Lgu5GNetworkManager");
            }
        }
    }

    public int get5GIndicatorStatus() {
        synchronized (Lgu5GNetworkManager.class) {
            return indicatorStatus;
        }
    }

    public int getRestrictDcnrStatus() {
        synchronized (Lgu5GNetworkManager.class) {
            return restrictDcnrStatus;
        }
    }
}
