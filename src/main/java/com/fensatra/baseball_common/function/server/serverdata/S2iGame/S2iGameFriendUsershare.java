/*
 * Holds one server response in package-private strings, exposing a success test and two getters.
 */
package com.fensatra.baseball_common.function.server.serverdata.S2iGame;

public class S2iGameFriendUsershare {

    String API_NAME;
    String RESULT_CD;
    String RESULT_MSG;
    String SUCCESS_CK;
    String INVITE_NICK_NM;
    String INVITED_NICK_NM;

    /**
     * True only when SUCCESS_CK is "1" and RESULT_CD is "200"; "1" with "500", or a null field,
     * gives false.
     */
    public boolean isSuccess() {

        if (SUCCESS_CK != null && SUCCESS_CK.equals("1")
                && RESULT_CD != null && RESULT_CD.equals("200")) {
            return true;
        }

        return false;
    }

    public String getRESULT_MSG() {
        return RESULT_MSG;
    }

    public String getSUCCESS_CK() {
        return SUCCESS_CK;
    }

}
