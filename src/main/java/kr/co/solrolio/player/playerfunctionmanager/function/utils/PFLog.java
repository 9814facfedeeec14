/*
 * Wraps android.util.Log behind one process-wide switch, so every debug, info, warning, error and
 * verbose call is dropped unless setPrintLog(true) has been called first. When the switch is on,
 * each method passes its arguments to the matching Log method and returns that method's result.
 * When it is off, the method writes nothing and returns 0.
 */
package kr.co.solrolio.player.playerfunctionmanager.function.utils;

import android.util.Log;

public class PFLog {

    /**
     * Starts false, so nothing is logged until it is enabled. Being static, a single setPrintLog
     * call affects every caller in the process.
     */
    private static boolean PRINT_LOG = false;

    public static void setPrintLog(boolean printLog) {
        PRINT_LOG = printLog;
    }

    public static int d(String tag, String msg) {

        if (PRINT_LOG) {
            return Log.d(tag, msg);
        }

        return 0;
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (PRINT_LOG) {
            return Log.d(tag, msg, tr);
        }
        return 0;
    }

    public static int i(String tag, String msg) {
        if (PRINT_LOG) {
            return Log.i(tag, msg);
        }
        return 0;
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (PRINT_LOG) {
            return Log.i(tag, msg, tr);
        }
        return 0;
    }

    public static int w(String tag, String msg) {
        if (PRINT_LOG) {
            return Log.w(tag, msg);
        }
        return 0;
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (PRINT_LOG) {
            return Log.w(tag, msg, tr);
        }
        return 0;
    }

    public static int e(String tag, String msg) {
        if (PRINT_LOG) {
            return Log.e(tag, msg);
        }
        return 0;
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (PRINT_LOG) {
            return Log.e(tag, msg, tr);
        }
        return 0;
    }

    public static int v(String tag, String msg) {
        if (PRINT_LOG) {
            return Log.v(tag, msg);
        }
        return 0;
    }

    public static int v(String tag, String msg, Throwable tr) {
        if (PRINT_LOG) {
            return Log.v(tag, msg, tr);
        }
        return 0;
    }
}
