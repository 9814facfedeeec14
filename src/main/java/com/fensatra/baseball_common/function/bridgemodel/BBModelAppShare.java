/*
 * Holds the type, title and link of a share request plus an app id, all readable through getters
 * only and null until filled.
 */
package com.fensatra.baseball_common.function.bridgemodel;

public class BBModelAppShare {
    String share_type;
    String share_title;
    String share_link;

    String app_id;

    public BBModelAppShare() {
    }

    public String getShare_type() {
        return share_type;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_link() {
        return share_link;
    }

    public String getApp_id() { return app_id; }
}
