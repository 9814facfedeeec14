/*
 * Holds the settings for opening a new webview (enable flag, type, URL, header toggle, header
 * title and share title) as raw strings returned unchanged, so callers must interpret values such
 * as enable themselves.
 */
package com.fensatra.baseball_common.function.bridgemodel;

public class BBModelNewWebview {

    String enable;
    String type;
    String url;
    String enable_header;
    String header_title;
    String share_title;


    public String getEnable() {
        return enable;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getEnable_header() {
        return enable_header;
    }

    public String getHeader_title() {
        return header_title;
    }

    public String getShare_title() {
        return share_title;
    }
}
