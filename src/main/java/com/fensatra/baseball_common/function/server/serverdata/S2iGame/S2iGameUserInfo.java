/*
 * Holds one server response in package-private strings, exposing a success test and three getters.
 */
package com.fensatra.baseball_common.function.server.serverdata.S2iGame;

public class S2iGameUserInfo {

    String API_NAME;
    String RESULT_CD;
    String RESULT_MSG;
    String SUCCESS_CK;
    String NICK_NM;
    String SCORE_CN;
    String RANK_NO;

    public boolean isSuccess() {

        // Both conditions must hold: SUCCESS_CK "1" with RESULT_CD "200" gives true, while a null
        // RESULT_CD fails the null check before equals is reached and gives false.
        if (SUCCESS_CK != null && SUCCESS_CK.equals("1")
                && RESULT_CD != null && RESULT_CD.equals("200")) {
            return true;
        }

        return false;
    }

    public String getRESULT_MSG() {
        return RESULT_MSG;
    }

    public String getNICK_NM() {
        return NICK_NM;
    }

    public String getSUCCESS_CK() {
        return SUCCESS_CK;
    }

}
