/*
 * Declares the Retrofit HTTP endpoints that the player's control layer calls on the streaming
 * server, relative to the base URL the Retrofit instance is built with. The JSON-body POSTs take
 * an already serialized JSON string and return the raw reply text. The other calls pass each value
 * as a URL query parameter, and some of them declare a Gson JsonObject result instead.
 */
package com.ralnovia.liveplayerlib.module;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FDNetworkService {
    // 모드
    @Headers({"Content-Type: application/json"})
    @POST("/4dapp/service/mode")
    Call<String> postModeBody(@Body String body);

    // seek
    @Headers({"Content-Type: application/json"})
    @POST("/4dapp/movie/seek")
    Call<String> postSeekBody(@Body String body);

    // swipe
    @Headers({"Content-Type: application/json"})
    @POST("/4dapp/movie/swipe")
    Call<String> postSwipeBody(@Body String body);

    // 4ds info
    @GET("/4dapp/4ds_info/")
    Call<JsonObject> getInfo();

    @POST("/4dapp/movie/swipe/")
    Call<JsonObject> postSwipe(@Field("sessionId") String sessionId);

    /**
     * Each argument becomes a query parameter appended after the path, e.g.
     * sessionId=a&actionType=swipe&direction=left&speed=1&moveFrame=2.
     */
    @POST("/4dapp/movie/swipe?")
    Call<JsonObject> setSwipe(
                @Query("sessionId") String sessionId,
                @Query("actionType") String actionType,
                @Query("direction") String direction,
                @Query("speed") int speed ,
                @Query("moveFrame") int moveFrame
    );
    // timeshift
    @Headers({"Content-Type: application/json"})
    @POST("/4dapp/movie/timeshift")
    Call<String> postTimeshiftBody(@Body String body);

    // position change 영상 위치 변환
    @Headers({"Content-Type: application/json"})
    @POST("/4dapp/movie/zapping")
    Call<String> postPositionChange(@Body String body);

    // speed
    @Headers({"Content-Type: application/json"})
    @POST("/4dapp/movie/speed")
    Call<String> postSpeedBody(@Body String body);

    /**
     * The user id and password travel as URL query parameters of a GET request.
     */
    @GET("/4dapp/login?")
    Call<JsonObject> getLogin(
            @Query("user_id") String id,
            @Query("passwd") String passwd
    );

    /**
     * Returns the reply as plain text; FDRetrofitController.getIPfromLS always sends mode "VOD".
     */
    @GET("/Terminal/RTSPListener?")
    Call<String> getRealStreamServer(
            @Query("mode") String mode,
            @Query("FILENAME") String filename,
            @Query("VOD_RequestID") String requestID
    );


}
