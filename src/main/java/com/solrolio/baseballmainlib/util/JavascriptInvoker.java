/*
 * Contract for calling a named JavaScript function with arguments.
 */
package com.solrolio.baseballmainlib.util;

public interface JavascriptInvoker {

    void invokeJavascript(String methodName, Object... arguments);
}
