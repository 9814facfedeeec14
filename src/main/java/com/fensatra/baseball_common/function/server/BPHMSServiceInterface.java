/*
 * Declares Retrofit calls that post action, error and status logs as JSON bodies and upload a log
 * file as a multipart request. Every call returns the raw response body for the caller to read.
 */
package com.fensatra.baseball_common.function.server;

import com.fensatra.baseball_common.function.server.serverdata.HMS.HmsBodyActionLogs;
import com.fensatra.baseball_common.function.server.serverdata.HMS.HmsBodyErrorLogs;
import com.fensatra.baseball_common.function.server.serverdata.HMS.HmsBodyStatusLogs;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface BPHMSServiceInterface {
    /**
     * Paths here have no leading slash, so Retrofit resolves them relative to the base URL's own
     * path.
     */
    @Headers({"Accept-Charset: UTF-8", "Content-Type: application/json"})
    @POST("create/actionLogs")
    Call<ResponseBody> sendActionLogs(@Body HmsBodyActionLogs body);

    @Headers({"Accept-Charset: UTF-8", "Content-Type: application/json"})
    @POST("create/errorLogs")
    Call<ResponseBody> sendErrorLogs(@Body HmsBodyErrorLogs body);

    @Headers({"Accept-Charset: UTF-8", "Content-Type: application/json"})
    @POST("create/statusLogs")
    Call<ResponseBody> sendStatusLogs(@Body HmsBodyStatusLogs body);

    /**
     * The meta part is named in its annotation, but the file part is a MultipartBody.Part that
     * carries its own name and headers. No JSON Content-Type is set here because Retrofit sets the
     * multipart type with its boundary.
     */
    @POST("create/logFile")
    @Multipart
    Call<ResponseBody> logFile(@Part("meta") RequestBody meta, @Part MultipartBody.Part body);
}
