package io.selvedex.sdk.component;

/**
 * Reports problems of the SDK's own components. Every line is internal.
 */
public final class ErrorLogger {

    public void log(String message) {
        AbxLog.d(message, true);
    }

    public void warn(String message) {
        AbxLog.w(message, true);
    }

    public void error(String message) {
        AbxLog.e(message, true);
    }
}
