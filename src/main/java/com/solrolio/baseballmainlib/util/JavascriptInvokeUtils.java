package com.solrolio.baseballmainlib.util;

import java.nio.charset.Charset;

public class JavascriptInvokeUtils {

    private JavascriptInvokeUtils() {
    }

    /**
     * Builds a JavaScript call string. For example, ("f", 1, "a", null) gives f(1, 'a', null);.
     * Numbers and null are written bare, and everything else is wrapped in single quotes.
     */
    public static String getInvokableText(final String methodName, final Object... arguments) {
        StringBuilder GlobalFunction = new StringBuilder(methodName);
        GlobalFunction.append('(');
        boolean isFirst = true;
        for (Object argument : arguments) {
            if (isFirst) {
                isFirst = false;
            } else {
                GlobalFunction.append(", ");
            }
            if (argument == null) {
                GlobalFunction.append("null");
            } else if (argument instanceof Number) {
                GlobalFunction.append(argument);
            } else {
                GlobalFunction.append('\'');
                if (argument instanceof char[]) {
                    GlobalFunction.append((char[]) argument);
                } else if (argument instanceof byte[]) {
                    // Byte arrays are decoded as UTF-8 and char arrays are appended as text, not
                    // through toString.
                    GlobalFunction.append(new String((byte[]) argument, Charset.forName("UTF-8")));
                } else {
                    GlobalFunction.append(String.valueOf(argument));
                }
                GlobalFunction.append('\'');
            }
        }
        GlobalFunction.append(");");
        return GlobalFunction.toString();
    }

}
