/*
 * Holds player webview settings, converting show to a boolean and tabHeight to a float when read.
 */
package com.fensatra.baseball_common.function.bridgemodel;

import com.fensatra.baseball_common.Utils.BPStringUtils;

public class BBModelPlayerWebview {

    String show; // ( Y, N )
    String url;
    String tabHeight;

    public boolean get_show() {
        return !BPStringUtils.isEmpty(show) && show.equalsIgnoreCase("Y");
    }

    public String get_url() {
        return url;
    }

    /**
     * Parses on each call: "12.5" gives 12.5f, while an empty or non-numeric value such as "abc"
     * gives 0 instead of throwing.
     */
    public float get_tabHeight() {
        if (!BPStringUtils.isEmpty(tabHeight)) {
            try {
                return Float.parseFloat(tabHeight);
            } catch (NumberFormatException e) {
                return 0;
            }
        } else {
            return 0;
        }
    }
}
