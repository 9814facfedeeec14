/*
 * Holds short and preview links; only the short link has a getter.
 */
package com.fensatra.baseball_common.function.server.serverdata.Firebase;

public class FBShortLinks {


    String shortLink;
    String previewLink;

    public String getShortLink() {
        return shortLink;
    }
}
