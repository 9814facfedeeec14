/*
 * Holds a share request's title, type and data, plus three more strings si, st and sd, all
 * returned unchanged by getters.
 */
package com.fensatra.baseball_common.function.bridgemodel;

public class BBModelShare {
    String title;
    String type;
    String data;

    public String get_title() {
        return title;
    }

    public String get_type() {
        return type;
    }

    public String get_data() {
        return data;
    }

    String si;
    String st;
    String sd;

    public String getSt() { return st; }
    public String getSd() { return sd; }
    public String getSi() { return si; }
}
