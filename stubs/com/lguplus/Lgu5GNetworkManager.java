// Stand-in for com.lguplus.Lgu5GNetworkManager of LG U+ 5G phones (not served). It behaves as on an ordinary phone,
// where the class is absent: the constructor throws NoClassDefFoundError, so no instance ever answers the getters.
package com.lguplus;

import android.content.Context;

public class Lgu5GNetworkManager {

    public interface Callback {
    }

    public Lgu5GNetworkManager(Context context) {
        throw new NoClassDefFoundError("com/lguplus/Lgu5GNetworkManager");
    }

    public int get5GIndicatorStatus() {
        return -1;
    }

    public int getRestrictDcnrStatus() {
        return 0;
    }
}
