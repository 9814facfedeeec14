/*
 * Holds a push-gateway GCM registration reply that Gson fills from the JSON keys RETURN_CODE,
 * PUSH_ID, RESPONSE_TIME and ERROR, and exposes them through getters only.
 */
package com.fensatra.baseball_common.function.server.serverdata.PushGW;

import com.google.gson.annotations.SerializedName;

/**
 *
 * PushGateway GCM 등록 응답 데이터
 *
 */
public class BBPushGWRegistGcm {

    @SerializedName("RETURN_CODE")
    String return_code;

    @SerializedName("PUSH_ID")
    String push_id;

    @SerializedName("RESPONSE_TIME")
    String response_time;

    @SerializedName("ERROR")
    Error error;

    public String getReturn_code() {
        return return_code;
    }

    public String getPush_id() {
        return push_id;
    }

    public String getResponse_time() {
        return response_time;
    }

    public Error getError() {
        return error;
    }

    /**
     * Inside this class the name Error means this nested type, not java.lang.Error. It is
     * non-static, and its CODE and MESSAGE fields have no getters here.
     */
    public class Error {
        @SerializedName("CODE")
        String code;

        @SerializedName("MESSAGE")
        String message;
    }
}
