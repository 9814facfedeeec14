package com.fensatra.baseball_common.function.server;

import com.fensatra.baseball_common.function.server.serverdata.S2i.BBLiveInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBPlayerHitterDetailInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBPlayerPitcherDetailInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBPlayerProfileInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBSituationListData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPHotColdZoneInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPLiveHitterInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPLivePitcherInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPLivePtsInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPPitVSHitInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPRunListData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPTodayScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPVodScheduleDateLG;
import com.fensatra.baseball_common.function.server.serverdata.S2i.MLB.BPMlbTodayScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.MLB.BPMlbVodScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.S2iCommonResponse;
import com.fensatra.baseball_common.function.server.serverdata.S2i.S2iRegisterUserNickname;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Some paths start with "/" and some do not. Retrofit resolves "/ws/..." from the host root but
 * "ws/..." under the base URL's path, so both reach the same place only when the base URL has no
 * path. Only the MLB calls take a header map; the KBO calls send query parameters alone. A null
 * key or value in any of these maps makes Retrofit throw when the call is built.
 */
public interface BPS2iServiceInterface {
    /**
     * MLB 경기 일정 데이터 받아오는 메소드
     */
    @GET("/Api/Record/MLB_TODAY_SCHEDULE")
    public Call<BPMlbTodayScheduleData> mlb_getTodaySchedule(@QueryMap Map<String, String> querys, @HeaderMap Map<String, String> headers);

    /**
     * MLB VOD 다시보기 일정 데이터 받아오는 메소드
     */
    @GET("/Api/Record/MLB_VOD_SCHEDULE_GDAY")
    public Call<BPMlbVodScheduleData> mlb_getVodSchedule(@QueryMap Map<String, String> querys, @HeaderMap Map<String, String> headers);

    /*******************************************************************************************
     * KBO 영상 중계 APIs
     *******************************************************************************************/

    /**
     * Description : KBO 경기 일정 데이터 받아오는 메소드
     * @param params
     * @return
     */
    @GET("/ws/KBOSchedule.asmx/TodaySchedule")
    public Call<BPTodayScheduleData> getTodaySchedule(@QueryMap Map<String, String> params);

    /**
     * Description : KBO VOD 다시보기 일정 데이터 받아오는 메소드
     * @param params
     * @return
     */
    @GET("/ws/KBOSchedule.asmx/VodScheduleDateLG2")
    public Call<BPVodScheduleDateLG> getVodScheduleDateLG(@QueryMap Map<String, String> params);

    /**
     * Description : 나의 챔피언스북 등록
     * @param params
     * @return
     */
    @GET("ws/KBOGame.asmx/SetUserDailyMissionClear")
    public Call<S2iCommonResponse> setUserDailyMissionClear(@QueryMap Map<String, String> params);

    /*******************************************************************************************
     * KBO 라이브 스탯 관련 APIs
     *******************************************************************************************/
    /**
     * Description : 라이브 정보 데이터 (투수,타자) 데이터 받아오는 메서드
     * @param params
     * @return
     */
    @GET("ws/KBOLive.asmx/GetLiveInfo")
    public Call<BBLiveInfo> getLiveInfo(@QueryMap Map<String, String> params);

    /**
     * Description : 마구 구종/구속 데이터 받아오기
     * @param params
     * @return
     */
    @GET("ws/KBOLive.asmx/LivePts")
    public Call<BPLivePtsInfo> getLivePts(@QueryMap Map<String, String> params);

    /**
     * Description : 투수성적, 타자성적 데이터 받아오는 메서드
     * @param params
     * @return
     */
    @GET("ws/KBOLive.asmx/LiveHitterInfo")
    public Call<BPLiveHitterInfo> getLiveHitter(@QueryMap Map<String, String> params);

    /**
     * Description : 투수 투구내용 데이터 받아오는 메서드
     * @param params
     * @return
     */
    @GET("/ws/KBOLive.asmx/LivePitcherInfo")
    public Call<BPLivePitcherInfo> getLivePitcher(@QueryMap Map<String, String> params);

    /**
     * Description : 1이닝~(연장)
     * @param params
     * @return
     */
    @GET("/ws/KBOLive.asmx/GetRunList")
    public Call<BPRunListData> getRunList(@QueryMap Map<String, String> params);

    /**
     * Description : 총 볼, 파울, 아웃 카운트 정보 및 상황 별 기록 정보
     * @param params
     * @return
     */
    @GET("ws/KBOLive.asmx/GetSituationList")
    public Call<BBSituationListData> getSituationList(@QueryMap Map<String, String> params);

    /**
     * Description : 라이브 게임 중계 스탯 중 선수 프로필
     * @param marketKey
     * @return
     */
    @GET("ws/KBOLive.asmx/GetFieldPlayerInfo")
    public Call<BBPlayerProfileInfo> getPlayerProfileInfo(@QueryMap Map<String, String> marketKey);

    /**
     * Description : 라이브 게임 중계 스탯 중 타자 정보
     * @param params
     * @return
     */
    @GET("ws/KBOLive.asmx/GetFieldHitterInfoDetail")
    public Call<BBPlayerHitterDetailInfo> getPlayerHitterDetailInfo(@QueryMap Map<String, String> params);

    /**
     * Description : 라이브 게임 중계 스탯 중 투수 정보
     * @param mk
     * @return
     */
    @GET("ws/KBOLive.asmx/GetFieldPitcherInfoDetail")
    public Call<BBPlayerPitcherDetailInfo> getPlayerPitcherDetailInfo(@QueryMap Map<String, String> mk);

    /**
     * Description : 닉네임 등록
     *
     * @param params
     * @return
     */
    @GET("ws/SNSGeneral.asmx/RegisterUserNickName")
    public Call<S2iRegisterUserNickname> registerUserNickname(@QueryMap Map<String, String> params);

    /**
     * Description : 닉네임 등록 (Video Service)
     *
     * @param params
     * @return
     */
    @GET("ws/VideoGeneral.asmx/RegisterUserNickName")
    public Call<S2iRegisterUserNickname> registerUserNicknameInnerService(@QueryMap Map<String, String> params);

    /**
     * Description : 푸시 아이디 프로필 등록 (VideoGeneral)
     *
     * @param params
     * @return
     */
    @GET("ws/VideoGeneral.asmx/UpdatePushID")
    public Call<S2iCommonResponse> updatePushIDInnerService(@QueryMap Map<String, String> params);

    /**
     * Description : 푸시 아이디 프로필 등록 (SnsGeneral)
     *
     * @param params
     * @return
     */
    @GET("ws/SNSGeneral.asmx/UpdatePushID")
    public Call<S2iCommonResponse> updatePushID(@QueryMap Map<String, String> params);

    /**
     * Description : Pitcher 타석구간 조회
     * @param params
     * @return
     */
    @GET("/ws/KBOPlayer.asmx/GetPitVSHit")
    public Call<BPPitVSHitInfo> getpitVShit(@QueryMap Map<String, String> params);

    /**
     * Unlike the other HotCold calls, the caller supplies the whole URL, query included. Retrofit
     * resolves it against the base URL, or uses it as-is when it is absolute.
     */
    @GET
    public Call<BPHotColdZoneInfo> getHotColdZoneDev(@Url String querys);

    /**
     * Description : 타자,투수의 HOT/COLD 정보
     * @param params
     * @return
     */
    @GET("ws/KBOLive.asmx/GetHotColdZone")
    public Call<BPHotColdZoneInfo> getHotColdeZone(@QueryMap Map<String, String> params);
    /**
     * This is parsed into the same BPHotColdZoneInfo as GetHotColdZone; only the endpoint differs.
     */
    @GET("ws/KBOLive.asmx/GetHotColdZoneHRA")
    public Call<BPHotColdZoneInfo> getHotColdeZoneHRA(@QueryMap Map<String, String> params);
    /**
     * This is also mapped to BPHotColdZoneInfo, with a relative path like its two neighbours.
     */
    @GET("ws/KBOLive.asmx/GetHotColdZoneKK")
    public Call<BPHotColdZoneInfo> getHotColdeZoneKK(@QueryMap Map<String, String> params);
}
