/*
 * Two public String fields, result_cd and result_msg, are joined by toString.
 */
package com.fensatra.baseball_common.function.server.serverdata.S2i;

public class S2iCommonResponse {
    /**
     * Both fields are public with no accessors, so any code can read or overwrite them directly.
     */
    public String result_cd;
    public String result_msg;

    @Override
    public String toString() {
        // String concatenation prints a null field as the text null, so a new instance yields
        // "null / null".
        return result_cd+" / "+result_msg;
    }
}
