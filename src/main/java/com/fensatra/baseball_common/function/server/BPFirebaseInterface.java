/*
 * Declares one Retrofit POST that sends a prebuilt JSON body to the shortLinks endpoint, passes
 * the key as a query parameter and parses the reply into FBShortLinks.
 */
package com.fensatra.baseball_common.function.server;

import com.fensatra.baseball_common.function.server.serverdata.Firebase.FBShortLinks;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BPFirebaseInterface {
    @POST("/v1/shortLinks")
    @Headers({"Content-Type: application/json"})
    Call<FBShortLinks> shortLinks(@Query("key") String key, @Body RequestBody body);
}
