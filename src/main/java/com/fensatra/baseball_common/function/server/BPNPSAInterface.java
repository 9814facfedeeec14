/*
 * Declares three Retrofit GET calls to the same servlet, told apart by the CMD query value, plus
 * static helpers that build each call's PARAM value. Each helper joins KEY=value pairs with the
 * pipe delimiter into one string and returns it in a map under the PARAM key. Callers take that
 * string and pass it as paramString, with CMD given separately.
 */
package com.fensatra.baseball_common.function.server;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BPNPSAInterface {

    /**
     * Interface fields are implicitly public static final; this pipe separates the KEY=value pairs
     * in every PARAM string.
     */
    final String PARAM_DELEMITER = "|";
    // 모바일 페어링 리스트 가져오기
    @GET("servlets/CommnNPSASvl")
    public Call<ResponseBody> getNSCPairList(@Query("CMD") String CMD, @Query("PARAM") String paramString);

    // 모바일 페어링 정보 가져오기
    @GET("servlets/CommnNPSASvl")
    public Call<ResponseBody> getNSCPairInfo(@Query("CMD") String CMD, @Query("PARAM") String paramString);

    // 페어링된 단말에서 실행 요청
    @GET("servlets/CommnNPSASvl")
    public Call<ResponseBody> setNSCJoinView(@Query("CMD") String CMD, @Query("PARAM") String paramString);

    public static Map<String, String> getNSCPairListParam(String saId, String macAddress, String deviceType,
                                                          String status, String ctn, String trId, String appFlag) {
        Map<String, String> params = new HashMap<>();

        // Pairs are joined in fixed order with no escaping, so values must not hold a pipe, and a
        // null argument becomes the text null. Example: saId A, macAddress B and the rest empty
        // give SA_ID=A|MAC_ADDR=B|DEVICE_TYPE=|STATUS=|CTN=|TR_ID=|APP_FLAG=.
        String param = "SA_ID="      + saId        + BPNPSAInterface.PARAM_DELEMITER
                     + "MAC_ADDR="   + macAddress  + BPNPSAInterface.PARAM_DELEMITER
                     + "DEVICE_TYPE="+ deviceType  + BPNPSAInterface.PARAM_DELEMITER
                     + "STATUS="     + status      + BPNPSAInterface.PARAM_DELEMITER
                     + "CTN="        + ctn         + BPNPSAInterface.PARAM_DELEMITER
                     + "TR_ID="      + trId        + BPNPSAInterface.PARAM_DELEMITER
                     + "APP_FLAG="   + appFlag;

        // The map holds only the PARAM entry; CMD is not set by these helpers.
        params.put("PARAM", param);

        return params;
    }

    public static Map<String, String> setNSCJoinViewParam(String saId, String macAddress, String intentUrl) {
        Map<String, String> params = new HashMap<>();

        // Only saId, macAddress and intentUrl vary. The rest are fixed: VIEW_GB 3, SCREEN_TYPE N
        // and APP_FLAG B. CONTENTS_ID, LINK_FLAG, CONTENTS_NM and LINK_TIME are empty but still
        // appear as KEY= with nothing after the sign.
        String param = "SA_ID="       + saId        + BPNPSAInterface.PARAM_DELEMITER
                     + "MAC_ADDR="    + macAddress  + BPNPSAInterface.PARAM_DELEMITER
                     + "VIEW_GB="     + "3"         + BPNPSAInterface.PARAM_DELEMITER // VIEW_GB
                     + "CONTENTS_ID=" + ""          + BPNPSAInterface.PARAM_DELEMITER // CONTENTS_ID
                     + "LINK_FLAG="   + ""          + BPNPSAInterface.PARAM_DELEMITER // LINK_FLAG
                     + "SCREEN_TYPE=" + "N"         + BPNPSAInterface.PARAM_DELEMITER // SCREEN_TYPE
                     + "APP_FLAG="    + "B"         + BPNPSAInterface.PARAM_DELEMITER // APP_FLAG
                     + "CONTENTS_NM=" + ""          + BPNPSAInterface.PARAM_DELEMITER // CONTENTS_NM
                     + "LINK_TIME="   + ""          + BPNPSAInterface.PARAM_DELEMITER // LINK_TIME
                     + "INTENT_URL="  + intentUrl;

        params.put("PARAM", param);

        return params;
    }

    public static Map<String, String> getNSCPairInfoParam(String saId, String macAddress, String deviceType,
                                                          String ctn, String meId, String appFlag) {
        Map<String, String> params = new HashMap<>();

        // Same layout as the pair-list helper, but ME_ID replaces STATUS and TR_ID, giving six
        // pairs and five pipes.
        String param = "SA_ID="       + saId        + BPNPSAInterface.PARAM_DELEMITER
                     + "MAC_ADDR="    + macAddress  + BPNPSAInterface.PARAM_DELEMITER
                     + "DEVICE_TYPE=" + deviceType  + BPNPSAInterface.PARAM_DELEMITER
                     + "CTN="         + ctn         + BPNPSAInterface.PARAM_DELEMITER
                     + "ME_ID="       + meId        + BPNPSAInterface.PARAM_DELEMITER
                     + "APP_FLAG="    + appFlag;

        params.put("PARAM", param);

        return params;
    }
}
