/*
 * Builds side-menu match list items from domestic and MLB schedule beans, maps team codes to
 * display names and back, fills the shared BPUserInformation singleton from player parameters, and
 * parses or formats the server's date-time strings. The list builders first move the user's team
 * game to the front and then convert each bean with the overloaded per-game converters. The
 * converters, the broadcast filter and the status checks all read the BBS2iScheduleData singleton,
 * so titles, MLB broadcast flags and status results only differ from their defaults once that
 * singleton holds the schedule info. Each time helper builds its own SimpleDateFormat per call, so
 * no formatter state is shared between threads.
 */
package kr.co.solrolio.player.ui.baseballplay.util;

import android.content.Context;
import android.text.TextUtils;

import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNativePlayer;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBSituationListData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPTodayScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.MLB.BPMlbTodayScheduleData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.BPStadiumMatchList;

/**
 * Holds only static helpers; the one static field is the only state kept on the class itself.
 */
public class BPDataUtil {

    /**
     * Public, static and mutable, so every caller in the process reads and writes the same value;
     * it starts as an empty string.
     */
    public static String requestBaseCD = "";


    /**
     * 경기 정보 획득
     *
     * @param context
     * @param obsData
     * @param myTeamCode
     * @return
     */
    public static ArrayList<BPStadiumMatchList> getStadiumMatchListData(Context context, List<BPTodayScheduleData.ScheduleBean> obsData, String myTeamCode){
        // A new list is built, so the caller's obsData is never reordered.
        ArrayList<BPStadiumMatchList> list = new ArrayList<>();

        /* 내 팀 경기를 맨 앞으로, 나머지는 원래 순서대로 */
        int sortPos = -1;
        // With a null myTeamCode no game is promoted and the output keeps the input order.
        if(myTeamCode != null){
            for(int i = 0; i < obsData.size(); i++){
                BPTodayScheduleData.ScheduleBean bean = obsData.get(i);

                // Only the first game involving the team is promoted, because the loop breaks
                // here; a team playing twice keeps its second game in place. A bean with a null
                // home team code throws NullPointerException here.
                if(bean.getH_team().equals(myTeamCode) || bean.getA_team().equals(myTeamCode)){
                    sortPos = i;
                    break;
                }
            }
        }


        // Example: obsData [A, B, C] with the user's team in B gives sortPos 1 and output [B, A,
        // C]. An empty obsData gives an empty list.
        if(sortPos > -1){
            list.add(BPDataUtil.getStadiumMatchListData(context, obsData.get(sortPos)));
        }

        for(int i = 0; i<obsData.size(); i++){

            // Skipping sortPos keeps the promoted game from appearing twice.
            if(sortPos != i) {
                list.add(BPDataUtil.getStadiumMatchListData(context, obsData.get(i)));
            }
        }



        return list;
    }

    /**
     * MLB List info data
     * @param context
     * @param obsMlbData
     * @return
     */
    public static ArrayList<BPStadiumMatchList> getMlbStadiumMatchListData(Context context, List<BPMlbTodayScheduleData.LISTBean> obsMlbData){

        // Ordering uses the team stored in BPUserInformation, not a parameter, so the user's team
        // must be set there before this call to be placed first.
        ArrayList<BPMlbTodayScheduleData.LISTBean> sortList = BPDataUtil.getSortMlbTodayScheduleData(context, obsMlbData, BPUserInformation.getInstance().getMyteam());

        ArrayList<BPStadiumMatchList> list = new ArrayList<>();
        for(int i = 0; i<sortList.size(); i++){
            BPMlbTodayScheduleData.LISTBean m_matchListBean = sortList.get(i);

            // Games whose broadcast flag is anything other than the string "1" are dropped after
            // sorting, so the user's game can still vanish from the result if it is not broadcast.
            if(BBS2iScheduleData.getInstance().getMlbBrodacast(m_matchListBean.getG_ID()).equals("1")) {
                list.add(BPDataUtil.getStadiumMatchListData(context, sortList.get(i)));
            }
        }

        return list;
    }




    /**
     * Same front-promotion rule as getStadiumMatchListData, but it returns the beans themselves
     * rather than converted list items.
     */
    public static ArrayList<BPTodayScheduleData.ScheduleBean> getSortTodayScheduleData(Context context, List<BPTodayScheduleData.ScheduleBean> obsData, String myTeamCode){
        ArrayList<BPTodayScheduleData.ScheduleBean> list = new ArrayList<>();

        int sortPos = -1;
        if(myTeamCode != null){
            for(int i = 0; i < obsData.size(); i++){

                BPTodayScheduleData.ScheduleBean bean = obsData.get(i);
                // Matches on either the home or the away team code; the first match wins.
                if(bean.getH_team().equals(myTeamCode) || bean.getA_team().equals(myTeamCode)){
                    sortPos = i;
                    break;
                }

            }
        }


        if(sortPos > -1){
            list.add(obsData.get(sortPos));
        }


        for(int i = 0; i<obsData.size(); i++){

            if(sortPos != i) {
                list.add(obsData.get(i));
            }
        }


        return list;

    }

    /**
     * MLB variant of the same promotion, matching on getB_T_ID or getT_T_ID; the converter below
     * treats B_T_ID as the home side and T_T_ID as the away side.
     */
    public static ArrayList<BPMlbTodayScheduleData.LISTBean> getSortMlbTodayScheduleData(Context context, List<BPMlbTodayScheduleData.LISTBean> obsData, String myTeamCode){
        ArrayList<BPMlbTodayScheduleData.LISTBean> list = new ArrayList<>();

        int sortPos = -1;
        if(myTeamCode != null){
            for(int i = 0; i < obsData.size(); i++){

                BPMlbTodayScheduleData.LISTBean bean = obsData.get(i);
                if(bean.getB_T_ID().equals(myTeamCode) || bean.getT_T_ID().equals(myTeamCode)){
                    sortPos = i;
                    break;
                }

            }
        }


        // Example: teams [X, Y, Z] with the user's team in Z gives sortPos 2 and output [Z, X, Y].
        if(sortPos > -1){
            list.add(obsData.get(sortPos));
        }
        for(int i = 0; i<obsData.size(); i++){

            if(sortPos != i) {
                list.add(obsData.get(i));
            }
        }


        return list;

    }



    /**
     * Converts one domestic schedule bean into a list item, copying scores, pitchers and status
     * straight across and deriving only the inning label, the count label and the title.
     */
    public static BPStadiumMatchList getStadiumMatchListData(final Context context, BPTodayScheduleData.ScheduleBean scheduleBean) {


        // Example: inning 7 with tb "B" gives "7회말"; any tb other than "T" or "B" is appended
        // unchanged by trans_tb.
        final String tb = scheduleBean.getInn() + "회" + BPDataUtil.trans_tb(scheduleBean.getTb());
        // Example: ball 2, strike 1, outs 0 gives "B:2   S:1   O:0", with three spaces between the
        // parts.
        final String bso = "B:" + scheduleBean.getBall() + "   S:" + scheduleBean.getStrike() + "   O:" + scheduleBean.getOuts();

        BPStadiumMatchList m_Listitem = new BPStadiumMatchList();

        m_Listitem.setGameKey(scheduleBean.getGmkey());
        m_Listitem.sethTeamLogo(BBUIUtils.getTeamLogoDrawable(context, scheduleBean.getH_team()));
        m_Listitem.setaTeamLogo(BBUIUtils.getTeamLogoDrawable(context, scheduleBean.getA_team()));
        // The team and stadium names get a trailing space appended before they are stored.
        m_Listitem.sethTeamName(scheduleBean.getH_team_nm() + " ");
        m_Listitem.setaTeamName(scheduleBean.getA_team_nm() + " ");
        m_Listitem.sethTeamScore(scheduleBean.getH_score());
        m_Listitem.setaTeamScore(scheduleBean.getA_score());
        m_Listitem.setTb(tb);
        m_Listitem.setgStatus(scheduleBean.getGstatus());
        m_Listitem.setStadium(scheduleBean.getStadium_nm() + " ");
        m_Listitem.setBso(bso);
        m_Listitem.setBaseRunner(scheduleBean.getBase_runner());
        m_Listitem.setGameTime(scheduleBean.getGtime());

        m_Listitem.setA_pitcher(scheduleBean.getA_pitcher());
        m_Listitem.setA_pitcher_nm(scheduleBean.getA_pitcher_nm());
        m_Listitem.setA_end_pitcher_nm(scheduleBean.getA_end_pitcher_nm());
        m_Listitem.setA_pitcher_era(scheduleBean.getA_pitcher_era());
        m_Listitem.setA_pitcher_record(scheduleBean.getA_pitcher_record());
        m_Listitem.setA_save_pitcher(scheduleBean.getA_save_pitcher());

        m_Listitem.setH_pitcher(scheduleBean.getH_pitcher());
        m_Listitem.setH_pitcher_nm(scheduleBean.getH_pitcher_nm());
        m_Listitem.setH_end_pitcher_nm(scheduleBean.getH_end_pitcher_nm());
        m_Listitem.setH_pitcher_era(scheduleBean.getH_pitcher_era());
        m_Listitem.setH_pitcher_record(scheduleBean.getH_pitcher_record());
        m_Listitem.setH_save_pitcher(scheduleBean.getH_save_pitcher());

        m_Listitem.setA_team_code(scheduleBean.getA_team());
        m_Listitem.setH_team_code(scheduleBean.getH_team());

        /*기록실 제목*/
        BBS2iScheduleData.BBScheduleInfo h_scheduleinfo =  BBS2iScheduleData.getInstance().getGameSchduleDataWithGameKey(m_Listitem.getGameKey());
        // The title stays empty when no schedule info exists for the game key or its title is null
        // or empty by BaseballUtils.isNull.
        String title = "";
        if(h_scheduleinfo != null){
            String strTitle = h_scheduleinfo.getTitle();
            if(!BaseballUtils.isNull(strTitle)) {
                title = strTitle;
            }
        }

        m_Listitem.setTitle(title);

        return m_Listitem;
    }

    /**
     * mlb list infodata
     * @param context
     * @param scheduleBean
     * @return
     */
    public static BPStadiumMatchList getStadiumMatchListData(final Context context, BPMlbTodayScheduleData.LISTBean scheduleBean) {


        // Inning label built the same way as the domestic one, from INN_NO and TB_SC.
        final String tb = scheduleBean.getINN_NO() + "회" + BPDataUtil.trans_tb(scheduleBean.getTB_SC());


        BPStadiumMatchList m_Listitem = new BPStadiumMatchList();

        m_Listitem.setGameKey(scheduleBean.getG_ID());
        // B_T_ID fills every home-side field and T_T_ID every away-side field, in line with the
        // MLB sort helper above.
        m_Listitem.sethTeamLogo(BBUIUtils.getTeamLogoDrawable(context, scheduleBean.getB_T_ID()));
        m_Listitem.setaTeamLogo(BBUIUtils.getTeamLogoDrawable(context, scheduleBean.getT_T_ID()));
        // Names come from getTeamName in abbreviation mode, so "NY" shows as "NYY" with a trailing
        // space.
        m_Listitem.sethTeamName(BPDataUtil.getTeamName(scheduleBean.getB_T_ID(), false) + " ");
        m_Listitem.setaTeamName(BPDataUtil.getTeamName(scheduleBean.getT_T_ID(), false) + " ");
        // Scores and state arrive as strings and are parsed here; a null or non-numeric value
        // throws NumberFormatException out of this method.
        m_Listitem.sethTeamScore(Integer.parseInt(scheduleBean.getB_SCORE_CN()));
        m_Listitem.setaTeamScore(Integer.parseInt(scheduleBean.getT_SCORE_CN()));
        m_Listitem.setTb(tb);
        m_Listitem.setgStatus(Integer.parseInt(scheduleBean.getSTATE_SC()));
        m_Listitem.setStadium(" ");
        m_Listitem.setBso("");
        m_Listitem.setBaseRunner(""); //  주자현황
        // The MLB feed gives no stadium, count, runners or pitchers, so those fields are set to
        // blanks and the game time to a fixed label, keeping every field non-null.
        m_Listitem.setGameTime("중계예정");

        m_Listitem.setA_pitcher("");
        m_Listitem.setA_pitcher_nm("");
        m_Listitem.setA_end_pitcher_nm("");
        m_Listitem.setA_pitcher_era("");
        m_Listitem.setA_pitcher_record("");
        m_Listitem.setA_save_pitcher("");

        m_Listitem.setH_pitcher("");
        m_Listitem.setH_pitcher_nm("");
        m_Listitem.setH_end_pitcher_nm("");
        m_Listitem.setH_pitcher_era("");
        m_Listitem.setH_pitcher_record("");
        m_Listitem.setH_save_pitcher("");

        m_Listitem.setA_team_code(scheduleBean.getT_T_ID());
        m_Listitem.setH_team_code(scheduleBean.getB_T_ID());

        /*기록실 제목*/
        BBS2iScheduleData.BBScheduleInfo h_scheduleinfo =  BBS2iScheduleData.getInstance().getGameSchduleDataWithGameKey(m_Listitem.getGameKey());
        // Title lookup matches the domestic converter, keyed by G_ID.
        String title = "";
        if(h_scheduleinfo != null){
            String strTitle = h_scheduleinfo.getTitle();
            if(!BaseballUtils.isNull(strTitle)) {
                title = strTitle;
            }
        }

        m_Listitem.setTitle(title);

        return m_Listitem;
    }

    /**
     * Maps the half-inning code "T" to "초" and "B" to "말" and returns any other code unchanged; a
     * null tb throws NullPointerException because switch on a String dereferences it.
     */
    public static String trans_tb(final String tb)
    {
        String ret_tb = "";
        switch(tb)
        {
            case "T":   ret_tb = "초"; break;
            case "B":   ret_tb = "말"; break;
            default:    ret_tb = tb; break;
        }

        return ret_tb;
    }

    /**
     * Maps a team code to a display name; issearch picks the long Korean name for search,
     * otherwise a short form. A null or unknown code returns an empty string.
     */
    public static String getTeamName(String teamCode, boolean issearch) {

        if (teamCode == null) {
            return "";
        }

        // Codes without an issearch branch return the same name in both modes; for example "NY"
        // gives "뉴욕양키스" when issearch is true and "NYY" otherwise.
        switch (teamCode) {

            case "50001":
                return "애들레이드";

            case "50002":
                return "오클랜드";

            case "50003":
                return "브리즈번";

            case "50004":
                return "캔버라";
            case "50005":
                return "질롱 코리아";

            case "50006":
                return "멜버른";
            case "50007":
                return "퍼스";

            case "50008":
                return "시드니";
            case "KT":
                return "KT";

            case "OA":
                if(issearch)
                    return "오클랜드";
                else
                    return "OAK";
            case "HH":
                return "한화";
            case "HT":
                return "KIA";
            case "LG":
                return "LG";
            case "LT":
                return "롯데";

            case "NC":
                return "NC";
            case "OB":
                return "두산";
            case "SK":
            // Both "SK" and "SSG" map to "SSG", so either code shows the same name.
            case "SSG":
                return "SSG";
            case "SS":
                return "삼성";
            case "WO":
                return "키움";
            case "EA":
                return "드림";
            case "WE":
                return "나눔";
            case "BA":
                if(issearch)
                    return "볼티모어";
                return "BAL";
            case "NY":
                if(issearch)
                    return "뉴욕양키스";
                return "NYY";
            case "SE":
                if(issearch)
                    return "시애틀";
                else
                    return "SEA";

            case "TE":
                if(issearch)
                    return "텍사스";
                return "TEX";
            case "TO":
                if(issearch)
                    return "토론토";
                else
                    return "TOR";

            case "AT":
                if(issearch)
                    return "애틀랜타";
                else
                    return "ATL";
            case "CC":
                if(issearch)
                    return "시카고컵스";
                else
                    return "CHC";
            case "CI":
                if(issearch)
                    return "신시내티";
                else
                    return "CIN";
            case "HO":
                if(issearch)
                    return "휴스턴";
                else
                    return "HOU";


            case "LA":
                if(issearch)
                    return "LA다저스";
                else
                    return "LAD";

            case "BO":
                if(issearch)
                    return "보스턴";
                else
                    return "BOS";

            case "MO":
                if(issearch)
                    return "워싱턴";
                else
                    return "WSH";

            case "NM":
                if(issearch)
                    return "뉴욕메츠";
                else
                    return "NYM";
            case "PH":
                if(issearch)
                    return "필라델피아";
                else
                    return "PHI";
            case "PI":
                if(issearch)
                    return "피츠버그";
                else
                    return "PIT";
            case "SL":
                if(issearch)
                    return "세인트루이스";
                else
                    return "STL";
            case "SD":
                if(issearch)
                    return "샌디에이고";
                else
                    return "SD";
            case "SF":
                if(issearch)
                    return "샌프란시스코";
                else
                    return "SF";
            case "CO":
                if(issearch)
                    return "콜로라도";
                else
                    return "COL";
            case "FL":
                if(issearch)
                    return "마이애미";
                else
                    return "MIA";
            case "AZ":
                if(issearch)
                    return "애리조나";
                else
                    return "ARI";
            case "AN":
                if(issearch)
                    return "LA에인절스";
                else
                    return "LAA";
            case "TB":
                if(issearch)
                    return "탬파베이";
                else
                    return "TB";
            // The two league codes have no short form and return an empty string outside search
            // mode.
            case "AL":
                if(issearch)
                    return "아메리칸 리그";
                else
                    return  "";
            case "NL":
                if(issearch)
                    return "내셔널 리그";
                else
                    return  "";
            case "CW":
                if(issearch)
                    return "시카고W";
                else
                    return "CWS";
            case "CL":
                if(issearch)
                    return "클리블랜드";
                else
                    return "CLE";
            case "DE":
                if(issearch)
                    return "디트로이트";
                else
                    return "DET";
            case "KC":
                if(issearch)
                    return "캔자스시티";
                else
                    return "KC";
            case "MI":
                if(issearch)
                    return "밀워키";
                else
                    return "MIL";
            case "MN":
                if(issearch)
                    return "미네소타";
                else
                    return "MIN";
        }

        return "";
    }


    /**
     * Reverse lookup from a display name to a team code; a null or empty name, or any name not
     * listed, returns an empty string.
     */
    public static String getTeamCode(String teamName) {

        if (BaseballUtils.isNull(teamName)) {
            return "";
        }

        // Uppercasing lets Latin names such as "kia" or "ssg" match their cases and leaves Korean
        // text unchanged.
        switch (teamName.toUpperCase()) {
            case "애들레이드":
                return "50001";
            case "오클랜드":
                return "50002";
            case "브리즈번":
                return "50003";
            case "캔버라":
                return "50004";
            // This key is the short form, while getTeamName returns the longer "질롱 코리아" for the
            // same code, so the two methods do not round-trip for that team.
            case "질롱":
                return "50005";
            case "멜버른":
                return "50006";
            case "퍼스":
                return "50007";
            case "시드니":
                return "50008";
            case "KT":
                return "KT";
            case "NC":
                return "NC";
            case "한화":
                return "HH";
            case "KIA":
                return "HT";
            case "LG":
                return "LG";
            case "롯데":
                return "LT";
            case "두산":
                return "OB";
            case "SSG":
            // "SSG" and "SK" both return "SK", while getTeamName maps "SK" back to "SSG", so a
            // round trip from "SSG" goes through "SK" and returns "SSG".
            case "SK":
                return "SK";
            case "삼성":
                return "SS";
            case "키움":
                return "WO";
            case "드림":
                return "EA";
            case "나눔":
                return "WE";

            //MLB
            case "볼티모어 오리올스":
                // The MLB keys are full Korean team names with a space, unlike the shorter search
                // names getTeamName returns, so names must be passed in this full form to match.
                return "BA";
            case "뉴욕 양키스":
                return "NY";
            case "오클랜드 어슬레틱스":
                return "OA";

            case "시애틀 매리너스":
                return "SE";

            case "텍사스 레인저스":
                return "TE";

            case "토론토 블루제이스":
                return "TO";

            case "애틀랜타 브레이브스":
                return "AT";
            case "시카고 컵스":
                return "CC";
            case "신시내티 레즈":
                return "CI";
            case "휴스턴 애스트로스":
                return "HO";
            case "LA 다저스":
                return "LA";
            case "보스턴 레드삭스":
                return "BO";
            case "워싱턴 내셔널스":
                return "MO";
            case "뉴욕 메츠":
                return "NM";
            case "필라델피아 필리스":
                return "PH";
            case "피츠버그 파이어리츠":
                return "PI";
            case "세인트루이스 카디널스":
                return "SL";
            case "샌디에이고 파드리스":
                return "SD";
            case "샌프란시스코 자이언츠":
                return "SF";
            case "콜로라도 로키스":
                return "CO";
            case "마이애미 말린스":
                return "FL";
            case "애리조나 다이아몬드백스":
                return "AZ";
            case "LA 에인절스":
                return "AN";
            case "탬파베이 레이스":
                return "TB";
            case "아메리칸 리그":
                return "AL";
            case "내셔널 리그":
                return "NL";
            case "시카고 화이트삭스":
                return "CW";
            case "클리블랜드 인디언스":
                return "CL";
            case "디트로이트 타이거즈":
                return "DE";
            case "캔자스시티 로열스":
                return "KC";
            case "밀워키 브루어스":
                return "MI";
            case "미네소타 트윈스":
                return "MN";
        }

        return "";
    }

    /**
     * 라이브, 재생용 유저 데이터 설정 U본
     */
    public static void setUserInfo_ubasev4(BBModelNativePlayer videoMetadata, String season, String gamedate, String timemachine_id, String timemachine_time, String gamekey, String omniview)
    {
        // Each value is written to the shared singleton before the mode is decided, so later
        // readers of BPUserInformation see all of them together.
        BPUserInformation.getInstance().setSeason(season);
        BPUserInformation.getInstance().setGamedate(gamedate);
        BPUserInformation.getInstance().setTimemachineId(timemachine_id);
        BPUserInformation.getInstance().setTimemachineTime(timemachine_time);
        BPUserInformation.getInstance().setGameKey(gamekey);
        BPUserInformation.getInstance().setIsOmniview(omniview);

        // Time-machine mode is switched off for the "live_full_timemachine" type, compared
        // ignoring case, or when no time-machine id is given; any other type with an id switches
        // it on.
        if(videoMetadata.getType().equalsIgnoreCase("live_full_timemachine") || BaseballUtils.isNull(timemachine_id) || timemachine_id.equals("")) {
            BPUserInformation.getInstance().setTimemachineMode(false);
        }else{
            BPUserInformation.getInstance().setTimemachineMode(true);
        }

    }


    /*
    * Surface param3 Data
    *
    * */
    public static void setUserInfo(String surfacedata)
    {

	    /* 인자값 ('|' 구분, 인덱스 2는 사용하지 않음)
         * 0. season
         * 1. gamedate
         * 3. timemachine_id
         * 4. timemachine_time
         * 5. gamekey
         * 6. omniview
         */

        String[] array= surfacedata.split("\\|");

        // String.split drops trailing empty strings, so this guard trips only when the input is
        // all separators, such as "||"; an empty input yields one empty field and passes.
        if(array.length < 1)
        {
            CLog.d("surface param3 Data Error");
            return;
        }

        // Fields are assigned by position, and index 2 and anything past 6 are ignored. Missing
        // trailing fields leave their previous singleton values in place, so "2024|0501" changes
        // only season and gamedate.
        for(int i =0 ; i < array.length ; i ++)
        {
            switch(i)
            {
                case 0:
                    BPUserInformation.getInstance().setSeason(array[i]);
                    break;
                case 1:
                    BPUserInformation.getInstance().setGamedate(array[i]);
                    break;
                case 3:
                    BPUserInformation.getInstance().setTimemachineId(array[i]);
                    break;
                case 4:
                    BPUserInformation.getInstance().setTimemachineTime(array[i]);
                    break;
                case 5:
                    BPUserInformation.getInstance().setGameKey(array[i]);
                    break;
                case 6:
                    BPUserInformation.getInstance().setIsOmniview(array[i]);
                    break;
            }
        }


        // Mode is derived from the stored id after the loop, which may be an id left over from an
        // earlier call when the input lacked field 3.
        String timemachine_id = BPUserInformation.getInstance().getTimemachineId();

        if(BaseballUtils.isNull(timemachine_id) || timemachine_id.equals("")) {
            BPUserInformation.getInstance().setTimemachineMode(false);
        }else{
            BPUserInformation.getInstance().setTimemachineMode(true);
        }
    }

    /** 온에어 유무 설정 **/
    public static boolean checkOnaircd(String game_key){
        // A null or empty key returns false without consulting the schedule singleton.
        if (game_key == null || game_key.length() == 0){
            return false;
        }
        BBS2iScheduleData.BBScheduleInfo obj_resultdata = BBS2iScheduleData.getInstance().getGameSchduleDataWithGameKey(game_key);

        boolean isOncode = false;
        if(obj_resultdata != null) {
            // True only when schedule info exists for the key and its on-air code equals 1.
            isOncode = obj_resultdata.getOnairCd() == 1;
        }

        return isOncode;
    }

    /** 경기 상태 유무 설정 **/
    public static boolean checkGameStatus(String game_key){
        if (game_key == null || game_key.length() == 0){
            return  false;
        }
        boolean isGameStatus = false;
        BBS2iScheduleData.BBScheduleInfo obj_resultdata = BBS2iScheduleData.getInstance().getGameSchduleDataWithGameKey(game_key);
        // A key with no schedule info counts as not available.
        if (obj_resultdata == null) {
            return false;
        }

        // 경기 상태
        if (obj_resultdata.getGameStatus() == 2)
            isGameStatus = true;
        else if (obj_resultdata.getGameStatus() == 1)
        {
            isGameStatus = checkOnaircd(game_key);
        }
        // 서비스 상태
        if(BaseballUtils.isNull(obj_resultdata.getServiceID())) {
            // A null or empty service id overrides every status result above and forces false.
            isGameStatus = false;
        }
        return isGameStatus;
    }



    /**
     * Returns how many seconds the current time is past a "date 오전/오후 hh:mm:ss" string, positive
     * for past targets and negative for future ones; an empty or null target returns 0, and the
     * context argument is not read.
     */
    public static int getDiffTimeByNow(Context context,String target)
    {

        if(BaseballUtils.isNull(target) || target.equals(""))
        {
            return 0;
        }

        long unixTime = System.currentTimeMillis();
        Date date = new Date(unixTime);
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Formatting now and parsing it back drops the milliseconds, so both sides of the
        // subtraction are whole seconds.
        String currentStrTime = sdf.format(date);

        String regex = " ";
        String [] splitTimes = target.split(regex);
        String targetTime = "";


        // "날짜 오전/오후 hh:mm:ss" 형식을 24시간 형식으로 변환
        if(splitTimes.length == 3) {

            // Any second token other than "오전" takes the afternoon branch, which adds 12 to hours
            // below 12; for example "오후 01:05:00" becomes "13:05:00" and "오후 12:30:00" stays
            // "12:30:00".
            if(splitTimes[1].equals("오전"))
            {
                targetTime = splitTimes[0] + " " + splitTimes[2];
            }else{
                String [] hourSplit = splitTimes[2].split(":");
                int hour = Integer.parseInt(hourSplit[0]);
                if(hour < 12)
                    hour += 12;
                String tunningHour = String.valueOf(hour) + ":" + hourSplit[1] + ":" + hourSplit[2];

                targetTime = splitTimes[0] + " " + tunningHour;
            }

        }


        Date nowdate;
        Date targetdate;
        int diff=0;
        try {

                nowdate = sdf.parse(currentStrTime);
                // A target that did not split into three parts leaves targetTime empty, so parsing
                // throws, the catch leaves diff at 0 and the method returns 0.
                targetdate = sdf.parse(targetTime);


                long diffTime = nowdate.getTime() - targetdate.getTime();
                diff = (int) diffTime;
                CLog.d("before tuning : " + diff);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Dividing milliseconds by 1000 gives seconds; for example a target ninety seconds ago
        // yields 90000 and returns 90.
        return diff/1000;
    }

    /**
     * The aa marker is read in the Korean locale, as the server writes it; the time zone is the
     * device default. Returns -1 on parse failure.
     */
    public static Long getTimestampWithS2iTime(String s2iTime) {
        // In this pattern hh is the 1 to 12 hour and aa selects the half of the day, so "오후
        // 01:05:00" parses as 13:05:00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd aa hh:mm:ss", Locale.KOREAN);
        try {
            Date date = sdf.parse(s2iTime);
            return date.getTime();
        } catch(ParseException e) {
            e.printStackTrace();
        }
        return Long.valueOf(-1);
    }

    /**
     * Uses the same pattern and locale as getTimestampWithS2iTime, so its output parses back there.
     */
    public static String getS2iTimeWithTimestamp(Long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd aa hh:mm:ss", Locale.KOREAN);
        return sdf.format(new Date(timestamp));
    }

    /**
     * Keeps items whose time lies in the past by more than zero and at most min seconds, since
     * getDiffTimeByNow returns seconds. Example: with min 300, an item 120 seconds old is kept,
     * one 400 seconds old is dropped, and future or unparseable times, which give zero or less,
     * are dropped too.
     */
    public static List<BBSituationListData.ListBean>getAvailableRunListData( List<BBSituationListData.ListBean> list, int min) {
        List<BBSituationListData.ListBean> m_list = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BBSituationListData.ListBean m_item = list.get(i);
            int diffTime = BPDataUtil.getDiffTimeByNow(null, m_item.getPts_time_dt());

            if (diffTime <= min && diffTime > 0)
                m_list.add(m_item);
        }

        return m_list;
    }




    /**
     * Compares clock times only: both sides are parsed as "HH:mm" with no date, so the result is
     * seconds since the target time on the same day and is negative before it. Example: now 19:30
     * and target "18:30" give 3600. An empty target returns -1, and an unparseable one returns 0.
     */
    public static int diffGameStartTime(String target){

        if(BaseballUtils.isNull(target) || target.equals(""))
        {
            return -1;
        }

        long unixTime = System.currentTimeMillis();
        Date date = new Date(unixTime);
        SimpleDateFormat sdf;
        // Formatting the current time to "HH:mm" truncates seconds, so the result is always a
        // whole number of minutes in seconds.
        sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String currentStrTime = sdf.format(date);


        Date nowdate;
        Date targetdate;
        int diff=0;
        try {

            nowdate = sdf.parse(currentStrTime);
            targetdate = sdf.parse(target);


            long diffTime = nowdate.getTime() - targetdate.getTime();
            diff = (int) diffTime;
            CLog.d("before tuning : " + diff);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return diff/1000;


    }

    public static boolean isEnablePitchStadium(String stadCode){
        // Null or empty input and each listed code or Korean stadium name return false; every
        // other value returns true, including codes not known anywhere else.
        if(BaseballUtils.isNull(stadCode) || stadCode.equals("UL") ||stadCode.equals("CJ") ||stadCode.equals("PH") ||
            stadCode.equals("KS") || stadCode.equals("포항") || stadCode.equals("울산") ||
            stadCode.equals("청주") || stadCode.equals("군산") )
        {
            return false;
        }

        return true;
    }

    public static String getTodayDateFormUTC() {
        // XXX writes the device zone's ISO-8601 offset, such as "+09:00", or "Z" when the offset
        // is zero, so the string names an exact instant even though it is in local time.
        String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
        long unixTime = System.currentTimeMillis();
        Date date = new Date(unixTime);
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        String currentStrTime = sdf.format(date);

        return currentStrTime;
    }

    public static long getUTCTimeMills(String timeCode) {

        Date gameDateTime;
        String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
        // Parses the same pattern getTodayDateFormUTC writes; the offset in the string decides the
        // instant, so the device zone only matters for strings without one, which fail to parse
        // and return -1.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());

        try {
            gameDateTime = sdf.parse(timeCode);
        } catch (ParseException e) {
            e.printStackTrace();
            gameDateTime = null;
        }
        if(gameDateTime != null)
            return gameDateTime.getTime();
        else
            return -1;
    }

    public static long getTodayDateFormUTCTimeMills() {
        // Formatting then parsing with the same millisecond pattern returns the current time in
        // epoch milliseconds, the same instant currentTimeMillis gave when formatting.
        String currentUTCTime =  BPDataUtil.getTodayDateFormUTC();
        return BPDataUtil.getUTCTimeMills(currentUTCTime);
    }

    /**
     * Returns true when the current time lies between the start of sdate's day and the start of
     * edate's day, with both dates in "yyyyMMdd" form and the default time zone; an empty date
     * returns false before any parsing.
     */
    public static boolean todayIsABL(String sdate, String edate) {
        CLog.d("####호주리그 : 경기 판단  / " + sdate + " / " + edate);

        if(TextUtils.isEmpty(sdate) || TextUtils.isEmpty(edate)) {
            return false;
        }

        Date date = Calendar.getInstance().getTime();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

        Date startDate = null;
        Date endDate = null;
        try {
            startDate = simpleDateFormat.parse(sdate);
            endDate = simpleDateFormat.parse(edate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Either subtraction going negative means the current time falls before the start bound or
        // after the end bound, which returns false.
        if(sdate == null || edate == null || date == null || (endDate.getTime() - date.getTime() < 0) || (date.getTime() - startDate.getTime() < 0)) {
            return false;
        } else {
            return true;
        }
    }
}
