/*
 * Declares Retrofit calls for startup notices, settings and push device info. Each sends its
 * parameters as a query map and asks for a JSON reply, which is parsed into the matching data
 * type.
 */
package com.fensatra.baseball_common.function.server;

import com.fensatra.baseball_common.function.server.serverdata.MIMS.BBMimsDeviceInfo;
import com.fensatra.baseball_common.function.server.serverdata.MIMS.BBMimsSetting;
import com.fensatra.baseball_common.function.server.serverdata.MIMS.BBMimsStartupNoti;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface BPMIMSInterface {
    @GET("hdtv/comm/startup/noti")
    @Headers("Accept: application/json")
    public Call<BBMimsStartupNoti> startupnoti(@QueryMap Map<String, String> querys);

    @GET("hdtv/comm/setting")
    @Headers("Accept: application/json")
    public Call<BBMimsSetting> setting(@QueryMap Map<String, String> querys);

    /**
     * This is a POST, yet its data goes only in the query string; no request body is declared.
     */
    @POST("hdtv/v1/push/deviceinfo")
    @Headers("Accept: application/json")
    public Call<BBMimsDeviceInfo> pushdeviceinfo(@QueryMap Map<String, String> querys);
}
