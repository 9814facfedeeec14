/*
 * Declares a Retrofit service with two GET calls, one for today's schedule and one for VOD
 * schedule data, each sending its query parameters from a map. Both paths start with a slash, so
 * they resolve from the host root of the base URL.
 */
package com.fensatra.baseball_common.function.server;

import com.fensatra.baseball_common.function.server.serverdata.HappyRising.BBABLTodayShceduleData;
import com.fensatra.baseball_common.function.server.serverdata.HappyRising.BBABLVodScheduleData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface BBHappyRisingServerInterface {
    @GET("/abl/uplus/TodaySchedule.php")
    public Call<BBABLTodayShceduleData> getTodaySchedule(@QueryMap Map<String, String> param);

    @GET("/abl/uplus/VodScheduleGame.php")
    public Call<BBABLVodScheduleData> getVodScheduleDate(@QueryMap Map<String, String> param);
}
