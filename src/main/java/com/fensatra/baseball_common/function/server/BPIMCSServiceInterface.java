/*
 * Declares five Retrofit GET calls whose full address comes from the caller through @Url, so each
 * caller builds the query string itself and reads the raw response body.
 */
package com.fensatra.baseball_common.function.server;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface BPIMCSServiceInterface {
    @GET()
    public Call<ResponseBody> getNSChList(@Url String querys);

    @GET()
    public Call<ResponseBody> getNSSeriesList(@Url String querys);

    @GET()
    public Call<ResponseBody> authorizeNView(@Url String querys);

    @GET()
    public Call<ResponseBody> getNSVSI(@Url String querys);

    @GET()
    public Call<ResponseBody> getNSChnlPlayIP(@Url String querys);
}
