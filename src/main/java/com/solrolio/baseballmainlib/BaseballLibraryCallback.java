/*
 * Relays library events to the host through one static listener that startBaseball installs; each
 * method does nothing while no listener is set.
 */
package com.solrolio.baseballmainlib;

import java.util.Arrays;

/**
 *     기능 : Library 에서 외부 앱(Host)으로 전달하는 콜백
 */
public class BaseballLibraryCallback {

    private static BaseballLibraryInterface.BaseballLibraryInterfaceListener mListener;

    static void setListener(BaseballLibraryInterface.BaseballLibraryInterfaceListener listener) {
        mListener = listener;
    }

    public static void finishLibrary() {
        if (mListener != null) {
            mListener.finishLibrary();
        }
    }

    /**
     * 통계 값은 앞에서부터 16개를 Host 로 전달한다.
     */
    public static void writeStatics(String... statics) {
        if (mListener == null) {
            return;
        }
        // copyOf pads the array to 16 with null or drops the extras: three values give s[3] to
        // s[15] as null.
        String[] s = Arrays.copyOf(statics, 16);
        mListener.writeStatics(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10], s[11], s[12], s[13], s[14], s[15]);
    }
}
