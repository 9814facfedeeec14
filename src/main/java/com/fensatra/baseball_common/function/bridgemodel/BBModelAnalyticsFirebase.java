/*
 * Holds one string type for an analytics event, read through a getter only.
 */
package com.fensatra.baseball_common.function.bridgemodel;

public class BBModelAnalyticsFirebase {

    String type;

    public String get_type() {
        return type;
    }
}
