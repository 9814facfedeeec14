/*
 * Declares one Retrofit POST that registers a subscriber. Headers come from the caller's map and
 * the body is prebuilt, and the reply is parsed into BBPushGWRegistGcm.
 */
package com.fensatra.baseball_common.function.server;

import com.fensatra.baseball_common.function.server.serverdata.PushGW.BBPushGWRegistGcm;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface BPPUSHGWInterface {
    @POST("restapi/subscriber/register/gcm")
    public Call<BBPushGWRegistGcm> registergcm(@HeaderMap Map<String, String> headerMap, @Body RequestBody bodyMap);
}
