/*
 * Builds a JavaScript call statement as text from a function name and argument values, quoting and
 * escaping each argument by type so that the result can be passed to a script evaluator.
 */
package com.solrolio.baseballmainlib.util;

import java.nio.charset.Charset;

public class JavascriptInvokeUtils {

    private JavascriptInvokeUtils() {
    }

    /**
     * For example ("f", 1, null, "a'b") gives f(1, null, 'a\'b'); and no arguments gives f();.
     * Numbers are written through their toString, char arrays and UTF-8 byte arrays become
     * strings, and everything else uses String.valueOf before being quoted.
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
                    GlobalFunction.append(escapeJs(new String((char[]) argument)));
                } else if (argument instanceof byte[]) {
                    GlobalFunction.append(escapeJs(new String((byte[]) argument, Charset.forName("UTF-8"))));
                } else {
                    GlobalFunction.append(escapeJs(String.valueOf(argument)));
                }
                GlobalFunction.append('\'');
            }
        }
        GlobalFunction.append(");");
        return GlobalFunction.toString();
    }

    /**
     * Quotes, line breaks and the two Unicode line separators are escaped because any of them
     * would end a single-quoted JavaScript string.
     */
    private static String escapeJs(final String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\'': out.append("\\'"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\u2028': out.append("\\u2028"); break;
                case '\u2029': out.append("\\u2029"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

}
