/*
 * Pairs an int user_se and a nickname with the same public result_cd and result_msg fields as
 * S2iCommonResponse, and joins all four in toString.
 */
package com.fensatra.baseball_common.function.server.serverdata.S2i;

public class S2iRegisterUserNickname {

    /**
     * user_se is a primitive int, so an unset value reads as 0, while the String fields default to
     * null.
     */
    public int user_se;
    public String nickname;
    public String result_cd;
    public String result_msg;

    @Override
    public String toString() {
        // Joins all four fields with " / " in declaration order; a new instance prints "0 / null /
        // null / null".
        return user_se+" / "+nickname+" / "+result_cd+" / "+result_msg;
    }
}
