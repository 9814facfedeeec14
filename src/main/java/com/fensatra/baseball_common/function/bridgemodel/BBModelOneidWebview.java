/*
 * Holds a single URL string for a webview, returned as is by get_url.
 */
package com.fensatra.baseball_common.function.bridgemodel;

public class BBModelOneidWebview {

    String url;

    public String get_url() {
        return url;
    }

}
