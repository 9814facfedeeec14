/*
 * Declares Retrofit calls for game user info, nickname registration and editing, and user sharing.
 * The GET and PUT calls send the map as query parameters. The two @FormUrlEncoded POSTs send the
 * same kind of map as form fields in the request body.
 */
package com.fensatra.baseball_common.function.server;

import com.fensatra.baseball_common.function.server.serverdata.S2iGame.S2iGameFriendUsershare;
import com.fensatra.baseball_common.function.server.serverdata.S2iGame.S2iGameUserInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

public interface BPS2IGameServiceInterface {

    /**
     * Paths begin with a slash, so they resolve from the host root of the base URL.
     */
    @GET("/Api/Game/userinfo")
    public Call<S2iGameUserInfo> userinfo(@QueryMap Map<String, String> param);

    /**
     * Description : 닉네임 등록
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("/Api/Game/nicknames")
    public Call<S2iGameUserInfo> nicknames_reg(@FieldMap Map<String, String> param);

    /**
     * Description : 닉네임 수정
     * @param param
     * @return
     */
    @PUT("/Api/Game/nicknames")
    public Call<S2iGameUserInfo> nicknames_edit(@QueryMap Map<String, String> param);

    /**
     * Description : 유저 정보 공유(로그인)
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("/Api/Friend/usershare")
    public Call<S2iGameFriendUsershare> usershare(@FieldMap Map<String, String> param);
}
