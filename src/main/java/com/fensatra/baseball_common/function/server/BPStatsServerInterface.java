/*
 * Declares one multipart POST that uploads a single file part to a URL given per call, with
 * headers supplied by the caller.
 */
package com.fensatra.baseball_common.function.server;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface BPStatsServerInterface {
    @Multipart
    @POST
    Call<ResponseBody> upload(@HeaderMap Map<String, String> headers, @Url String url, @Part MultipartBody.Part file);
}
