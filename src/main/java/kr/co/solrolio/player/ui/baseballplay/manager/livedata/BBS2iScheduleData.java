/*
 * Keeps one shared list of game schedule entries and answers lookups over it. The list merges the
 * base VOD/channel feed, the base today's-schedule feed, and the MLB and ABL feeds into
 * BBScheduleInfo records keyed by game key. Each setter picks one of two modes once per call: if
 * the list is null or empty, every incoming item is appended; otherwise items update the entries
 * whose game key matches. Service-ID lookups go through getGameSchduleDataWithServiceID, which
 * also matches the fast on-air ID and prefers the game of a double header whose end_flag is "0".
 * Game-key lookups go through getGameSchduleDataWithGameKey. After clearList nulls the list, every
 * lookup answers null, "" or false until the next setter recreates it.
 */
package kr.co.solrolio.player.ui.baseballplay.manager.livedata;

import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.bridgemodel.BBModelSpecialSchedule;
import com.fensatra.baseball_common.function.server.serverdata.HappyRising.BBABLTodayShceduleData;
import com.fensatra.baseball_common.function.server.serverdata.HappyRising.BBABLVodScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPTodayScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPVodScheduleDateLG;
import com.fensatra.baseball_common.function.server.serverdata.S2i.MLB.BPMlbTodayScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.MLB.BPMlbVodScheduleData;

import java.util.ArrayList;
import java.util.List;

/**
 * 프로야구 Schedule data
 */


public class BBS2iScheduleData {

    /**
     * Created lazily by getInstance and dropped by releaseSiScheduleData. After the drop, the next
     * getInstance call builds a fresh object with an empty list, while callers still holding the
     * old reference keep reading the old list.
     */
    private static BBS2iScheduleData instance = null;
    /**
     * Shared store that every setter writes into and every lookup scans in list order. clearList
     * can set it to null, which is why each method checks for null first. There is no index, so
     * every lookup is a linear scan, and entries with the same game key can coexist; the key
     * lookups then return the first one.
     */
    private ArrayList<BBScheduleInfo> scheduleList = new ArrayList<>();
    /**
     * Only stored and handed back; no other method of this class reads it.
     */
    private BBModelSpecialSchedule specialSchedule;

    /**
     * Creation happens under the class lock, so two threads calling at the same time still receive
     * the same instance.
     */
    public static synchronized BBS2iScheduleData getInstance() {
        if (instance == null)
            instance = new BBS2iScheduleData();
        return instance;
    }

    /**
     * Clears only the static reference; this object's scheduleList and specialSchedule are left as
     * they are. New callers get an empty object from the next getInstance, but existing references
     * keep the old data.
     */
    public void releaseS2iScheduleData() {

        CLog.d("[BBS2iScheduleData] releaseS2iScheduleData");

        instance = null;
    }

    /**
     * Returns the field itself, so changes made through the returned list show up in every lookup.
     * After clearList this returns null until a setter runs again.
     */
    public ArrayList<BBScheduleInfo> getScheduleList() {
        return scheduleList;
    }

    /**
     * Merges the base VOD/channel feed. It is the only feed that supplies fast on-air, chat, view,
     * sticker, strike zone, double-header and end-flag values. On an empty list each item becomes
     * a new entry. Otherwise each item updates every entry with the same game key, and items whose
     * key is not in the list are dropped, so a game not already listed never enters through a
     * later call of this method.
     */
    public void setVodShceduleInfo(List<BPVodScheduleDateLG.ListBean> schedule) {

        CLog.d("[BBS2iScheduleData] setVodShceduleInfo");

        // A null argument leaves stored data untouched. An empty argument changes nothing either,
        // because the loop body never runs.
        if (schedule == null) {
            CLog.d("[BBS2iScheduleData] setVodShceduleInfo.. no 갱신..  schedule is null ");
            return;
        }

        // The mode is fixed before the loop, so entries added earlier in this call are never
        // matched against later items. On a fresh list, two items with the same game key become
        // two separate entries.
        boolean isNewdata = false;
        // The list is null after clearList and is recreated here, which forces append mode.
        if (scheduleList == null){
            scheduleList = new ArrayList<>();
            isNewdata = true;
        }


        // An empty but non-null list, for example one a caller emptied through getScheduleList, is
        // handled like a fresh list.
        if  (scheduleList.size() == 0)
            isNewdata = true;

        for (BPVodScheduleDateLG.ListBean scheuleData : schedule) {

            if (isNewdata) {

                //새로운 오브젝트 추가
                BBScheduleInfo newScheduleInfo = new BBScheduleInfo();
                newScheduleInfo.gameKey = scheuleData.getGmkey();

                // The service ID falls back to getL_etc1 when getHlvod_etc2 is null or empty.
                // Example: hlvod_etc2 "" and l_etc1 "A" give serviceID "A"; hlvod_etc2 "B" gives
                // "B" whatever l_etc1 holds.
                String hlvod_etc2 = "";
                hlvod_etc2 = scheuleData.getHlvod_etc2();

                if (BaseballUtils.isNull(hlvod_etc2) || hlvod_etc2.equals("")) {

                    hlvod_etc2 =  scheuleData.getL_etc1();
                }

                newScheduleInfo.setServiceID(hlvod_etc2);

                String l_onair_cd = "";
                l_onair_cd = scheuleData.getL_onair_cd();
                // The on-air code is parsed only when present; an absent code leaves the entry's
                // code at -1. A non-numeric code makes Integer.parseInt throw
                // NumberFormatException before the add below, so that item is not stored and the
                // remaining items of the call are skipped.
                if (BaseballUtils.isNull(l_onair_cd) == false) {
                    newScheduleInfo.setOnairCd(Integer.parseInt(l_onair_cd));
                }

                // Team names are written straight to the inner class's private fields, which the
                // enclosing class can reach. They are set only in this branch; the update branch
                // below leaves them unchanged.
                newScheduleInfo.aTeamName = scheuleData.getA_team_nm();
                newScheduleInfo.hTeamName = scheuleData.getH_team_nm();
                newScheduleInfo.setFiveChannelServiceId(scheuleData.getFive_channel_if());
                newScheduleInfo.setFiveChannelYN(scheuleData.getFive_channel_yn());
                newScheduleInfo.setOmniviewYN(scheuleData.getPosition_mov_yn());
                newScheduleInfo.setTitle(scheuleData.getTitle());
                newScheduleInfo.setVodCategoryID(scheuleData.getHlvod_id());
                newScheduleInfo.setStadiumKr(scheuleData.getStadium_nm());

                newScheduleInfo.panoramicYN = scheuleData.getPoint_gallery_yn();  // 360도 LIVE 유무
                newScheduleInfo.setPanoramicServiceID(scheuleData.getPoint_gallery_if()); // 360도 LIVE 서비스 ID
                newScheduleInfo.setPanoramic8kServiceID(scheuleData.getReserve2_if()); // 360도 LIVE .. 8k 서비스 ID
                newScheduleInfo.fdReplayYN = scheuleData.getPoint_free_yn(); // 자유시점 Replay 유무
                newScheduleInfo.setFdReplayServiceID(scheuleData.getPoint_free_if()); // 자유시점 Replay 서비스 ID

                // The fast on-air ID is the second key that service-ID lookups accept, so
                // getGameSchduleDataWithServiceID finds this entry by either its main ID or this
                // one.
                newScheduleInfo.setFastOnairServiceId(scheuleData.getRapidcasting());

                newScheduleInfo.setChat_id(scheuleData.getChat_id());

                newScheduleInfo.view_home_if = scheuleData.getView_home_if();
                newScheduleInfo.view_outfield_if = scheuleData.getView_outfield_if();
                newScheduleInfo.view_base3_if = scheuleData.getView_base3_if();
                newScheduleInfo.view_base1_if = scheuleData.getView_base1_if();
                newScheduleInfo.pts_ck = scheuleData.getPts_ck();
                newScheduleInfo.sticker_if = scheuleData.getSticker_if();

                // These two values drive the double-header choice in
                // getGameSchduleDataWithServiceID.
                newScheduleInfo.dh = scheuleData.getDh();
                newScheduleInfo.end_flag = scheuleData.getEnd_flag();

                newScheduleInfo.strikezone_yn = scheuleData.getStrikezone_yn();
                newScheduleInfo.strikezone_ct = scheuleData.getStrikezone_ct();
                newScheduleInfo.strikezone_if = scheuleData.getStrikezone_if();

                scheduleList.add(newScheduleInfo);
                CLog.d("[BBS2iScheduleData] vodschedule data 갱신 newobject : " + newScheduleInfo.gameKey + " / " + newScheduleInfo.getServiceID());
            } else {
                // Every entry is compared, not just the first one, so two entries with this game
                // key are both updated. The else branch logs once for each non-matching entry, so
                // one item checked against n entries can write up to n log lines.
                for (BBScheduleInfo info : scheduleList) {

                    // The stored key is the receiver of equals, so an entry whose game key is null
                    // would throw NullPointerException here.
                    if (info.gameKey.equals(scheuleData.getGmkey())) {

                        // Writes back the same value the key already equals, so matching is not
                        // affected.
                        info.gameKey = scheuleData.getGmkey();

                        String hlvod_etc2 = "";
                        hlvod_etc2 = scheuleData.getHlvod_etc2();

                        if (BaseballUtils.isNull(hlvod_etc2) || hlvod_etc2.equals("")) {

                            hlvod_etc2 =  scheuleData.getL_etc1();
                        }

                        // The same fallback rule as the create branch applies. An update can
                        // therefore change the entry's main service ID, and with it which
                        // service-ID lookups find the entry.
                        info.setServiceID(hlvod_etc2);

                        String l_onair_cd = "";
                        l_onair_cd = scheuleData.getL_onair_cd();
                        // If the update carries no code, the entry keeps its earlier one. A
                        // non-numeric code throws here and leaves this entry partly updated.
                        if (BaseballUtils.isNull(l_onair_cd) == false) {
                            info.setOnairCd(Integer.parseInt(l_onair_cd));
                        }

                        info.setFiveChannelServiceId(scheuleData.getFive_channel_if());
                        info.setFiveChannelYN(scheuleData.getFive_channel_yn());

                        info.setOmniviewYN(scheuleData.getPosition_mov_yn());
                        info.setTitle(scheuleData.getTitle());
                        info.setVodCategoryID(scheuleData.getHlvod_id());
                        info.setStadiumKr(scheuleData.getStadium_nm());


                        info.panoramicYN = scheuleData.getPoint_gallery_yn(); // 360도 LIVE
                        info.setPanoramicServiceID(scheuleData.getPoint_gallery_if()); // 360도 LIVE 서비스 ID
                        info.setPanoramic8kServiceID(scheuleData.getReserve2_if()); // 360도 LIVE 8k 서비스 ID
                        info.fdReplayYN = scheuleData.getPoint_free_yn(); // 자유시점 Replay 유무
                        info.setFdReplayServiceID(scheuleData.getPoint_free_if());  // 자유시점 Replay 서비스 ID

                        info.setFastOnairServiceId(scheuleData.getRapidcasting());
                        info.setChat_id(scheuleData.getChat_id());

                        info.view_home_if = scheuleData.getView_home_if();
                        info.view_outfield_if = scheuleData.getView_outfield_if();
                        info.view_base3_if = scheuleData.getView_base3_if();
                        info.view_base1_if = scheuleData.getView_base1_if();
                        info.pts_ck = scheuleData.getPts_ck();
                        info.sticker_if = scheuleData.getSticker_if();

                        info.dh = scheuleData.getDh();
                        info.end_flag = scheuleData.getEnd_flag();

                        info.strikezone_yn = scheuleData.getStrikezone_yn();
                        info.strikezone_ct = scheuleData.getStrikezone_ct();
                        info.strikezone_if = scheuleData.getStrikezone_if();

                        CLog.d("[BBS2iScheduleData] vodschedule data 갱신 : " + info.gameKey + " / " + info.getServiceID());
                    } else {
                        CLog.d("[BBS2iScheduleData] vodschedule.. different gamekey  old gamekey : " + info.gameKey + " / new gamekey : " + scheuleData.getGmkey());
                    }
                }
            }
        }
    }

    /**
     * Merges the base today's-schedule feed: team codes, stadium code, status, start time and
     * scores. It uses the same two modes as setVodShceduleInfo and likewise drops unknown game
     * keys in update mode. If the VOD feed filled the list first, today items only complete games
     * already present. If this feed runs first on an empty list, it creates entries with empty
     * service IDs, which the VOD feed later fills in by game key.
     */
    public void setTodayScheduleInfo(List<BPTodayScheduleData.ScheduleBean> schedule) {

        CLog.d("[BBS2iScheduleData] setTodayScheduleInfo");

        if (schedule == null) {
            CLog.d("[BBS2iScheduleData] setTodayScheduleInfo.. no 갱신..  schedule is null ");
            return;
        }

        boolean isNewdata = false;
        if (scheduleList == null){
            scheduleList = new ArrayList<>();
            isNewdata = true;
        }


        if  (scheduleList.size() == 0)
            isNewdata = true;

        for (BPTodayScheduleData.ScheduleBean scheuleData : schedule) {

            if (isNewdata) {

                //새로운 오브젝트 추가
                BBScheduleInfo newScheduleInfo = new BBScheduleInfo();
                newScheduleInfo.gameKey = scheuleData.getGmkey();
                newScheduleInfo.sethTeam(scheuleData.getH_team());
                newScheduleInfo.setaTeam(scheuleData.getA_team());
                newScheduleInfo.setStadium(scheuleData.getStadium());

                newScheduleInfo.setGameStatus(scheuleData.getGstatus());
                newScheduleInfo.setGameTime(scheuleData.getGtime());
                // Scores are copied as the feed item supplies them, with no parsing.
                newScheduleInfo.aTeam_score = scheuleData.getA_score();
                newScheduleInfo.hTeam_score = scheuleData.getH_score();

                scheduleList.add(newScheduleInfo);
                CLog.d("[BBS2iScheduleData] todayschedule data 갱신 newobject : " + scheuleData.getGmkey());
            } else {
                // Same full scan as the VOD update: every entry with this key is updated, and
                // unmatched items are not added.
                for (BBScheduleInfo info : scheduleList) {

                    if (info.gameKey.equals(scheuleData.getGmkey())) {

                        info.gameKey = scheuleData.getGmkey();
                        info.sethTeam(scheuleData.getH_team());
                        info.setaTeam(scheuleData.getA_team());
                        info.setStadium(scheuleData.getStadium());

                        info.setGameStatus(scheuleData.getGstatus());
                        info.setGameTime(scheuleData.getGtime());
                        info.aTeam_score = scheuleData.getA_score();
                        info.hTeam_score = scheuleData.getH_score();

                        CLog.d("[BBS2iScheduleData] todayschedule data 갱신 : " + scheuleData.getGmkey() + " / " + info.getServiceID());
                    } else {
                        CLog.d("[BBS2iScheduleData] todayschedule.. different gamekey  old gamekey : " + info.gameKey + " / new gamekey : " + scheuleData.getGmkey());
                    }
                }
            }
        }
    }

    /**
     * Merges the MLB VOD feed. It fills only the service ID, the on-air code and the broadcast
     * check. Every other channel field is reset to "" or "N", so panoramic, free-view replay and
     * five-channel lookups report nothing for these games. Unlike the base feeds, update mode
     * appends any item whose game key has no match.
     */
    public void setMlbVodShceduleInfo(List<BPMlbVodScheduleData.LISTBean> listBean) {

        // The log tags reuse the base VOD setter's name, so log lines from the two setters look
        // the same.
        CLog.d("[BBS2iScheduleData] setVodShceduleInfo");

        if (listBean == null) {
            CLog.d("[BBS2iScheduleData] setVodShceduleInfo.. no 갱신..  schedule is null ");
            return;
        }

        boolean isNewdata = false;
        if (scheduleList == null){
            scheduleList = new ArrayList<>();
            isNewdata = true;
        }


        if  (scheduleList.size() == 0)
            isNewdata = true;

        for (BPMlbVodScheduleData.LISTBean scheuleData : listBean) {

            if (isNewdata) {

                //새로운 오브젝트 추가
                BBScheduleInfo newScheduleInfo = new BBScheduleInfo();
                newScheduleInfo.gameKey = scheuleData.getG_ID();

                newScheduleInfo.setServiceID(scheuleData.getCHANNEL_IF());

                String onairCd = "";
                onairCd = scheuleData.getONAIRTIME_CD();
                // Same rule as the base feed: an absent code keeps -1, and a non-numeric one
                // throws NumberFormatException before the add.
                if (BaseballUtils.isNull(onairCd) == false) {
                    newScheduleInfo.setOnairCd(Integer.parseInt(onairCd));
                }

                // The update branch writes these same fixed values, so they overwrite anything a
                // base feed stored under the same key.
                newScheduleInfo.setFiveChannelServiceId("");
                newScheduleInfo.setFiveChannelYN("N");

                newScheduleInfo.setOmniviewYN("N");
                newScheduleInfo.setTitle("");
                newScheduleInfo.setVodCategoryID("");
                newScheduleInfo.setStadiumKr("");

                newScheduleInfo.panoramicYN = "N";  // 360도 LIVE 유무
                newScheduleInfo.setPanoramicServiceID(""); // 360도 LIVE 서비스 ID
                newScheduleInfo.setPanoramic8kServiceID(""); // 360도 LIVE .. 8k 서비스 ID
                newScheduleInfo.fdReplayYN = "N"; // 자유시점 Replay 유무
                newScheduleInfo.setFdReplayServiceID(""); // 자유시점 Replay 서비스 ID
                // This is the only place where a feed supplies a real broadcast check.
                newScheduleInfo.setMlbBrodcastCK(scheuleData.getBROADCAST_CK());

                scheduleList.add(newScheduleInfo);
                CLog.d("[BBS2iScheduleData] vodschedule data 갱신 newobject : " + newScheduleInfo.gameKey + " / " + newScheduleInfo.getServiceID());
            } else {
                // Set when at least one entry matched; after the scan it decides whether the item
                // is appended.
                boolean isUpdated = false;
                for (BBScheduleInfo info : scheduleList) {

                    if (info.gameKey.equals(scheuleData.getG_ID())) {

                        info.gameKey = scheuleData.getG_ID();
                        // The MLB channel ID replaces any service ID a base feed stored for this
                        // key.
                        info.setServiceID(scheuleData.getCHANNEL_IF());

                        String onairCd = "";
                        onairCd = scheuleData.getONAIRTIME_CD();
                        if (BaseballUtils.isNull(onairCd) == false) {
                            info.setOnairCd(Integer.parseInt(onairCd));
                        }

                        info.setFiveChannelServiceId("");
                        info.setFiveChannelYN("N");

                        info.setOmniviewYN("N");
                        info.setTitle("");
                        info.setVodCategoryID("");
                        info.setStadiumKr("");

                        info.panoramicYN = "N"; // 360도 LIVE
                        info.setPanoramicServiceID(""); // 360도 LIVE 서비스 ID
                        info.setPanoramic8kServiceID("");
                        info.fdReplayYN = "N"; // 자유시점 Replay 유무
                        info.setFdReplayServiceID("");  // 자유시점 Replay 서비스 ID
                        info.setMlbBrodcastCK(scheuleData.getBROADCAST_CK());

                        CLog.d("[BBS2iScheduleData] vodschedule data 갱신 : " + info.gameKey + " / " + info.getServiceID());
                        isUpdated = true;
                    } else {
                        CLog.d("[BBS2iScheduleData] vodschedule.. different gamekey  old gamekey : " + info.gameKey + " / new gamekey : " + scheuleData.getG_ID());
                    }
                }

                // The append happens after the scan, not inside it, because adding to the list
                // while the for-each iterator walks it would throw
                // ConcurrentModificationException. Example: the list holds K1 and K2, item K3
                // matches neither, so K3 is added as the third entry.
                if (isUpdated == false) {
                    BBScheduleInfo newScheduleInfo = new BBScheduleInfo();
                    newScheduleInfo.gameKey = scheuleData.getG_ID();

                    newScheduleInfo.setServiceID(scheuleData.getCHANNEL_IF());

                    String onairCd = "";
                    onairCd = scheuleData.getONAIRTIME_CD();
                    if (BaseballUtils.isNull(onairCd) == false) {
                        newScheduleInfo.setOnairCd(Integer.parseInt(onairCd));
                    }

                    newScheduleInfo.setFiveChannelServiceId("");
                    newScheduleInfo.setFiveChannelYN("N");

                    newScheduleInfo.setOmniviewYN("N");
                    newScheduleInfo.setTitle("");
                    newScheduleInfo.setVodCategoryID("");
                    newScheduleInfo.setStadiumKr("");

                    newScheduleInfo.panoramicYN = "N";  // 360도 LIVE 유무
                    newScheduleInfo.setPanoramicServiceID(""); // 360도 LIVE 서비스 ID
                    newScheduleInfo.setPanoramic8kServiceID(""); // 360도 LIVE .. 8k 서비스 ID
                    newScheduleInfo.fdReplayYN = "N"; // 자유시점 Replay 유무
                    newScheduleInfo.setFdReplayServiceID(""); // 자유시점 Replay 서비스 ID
                    newScheduleInfo.setMlbBrodcastCK(scheuleData.getBROADCAST_CK());

                    scheduleList.add(newScheduleInfo);
                    CLog.d("[BBS2iScheduleData] vodschedule data 갱신 newobject : " + newScheduleInfo.gameKey + " / " + newScheduleInfo.getServiceID());
                }
            }
        }
    }

    /**
     * Merges the MLB today feed. The B side maps to the home team and score, the T side to the
     * away team and score, and stadium and start time are blanked. Status and both scores are
     * parsed from strings, and update mode appends items whose game key has no match.
     */
    public void setMlbTodayScheduleInfo(List<BPMlbTodayScheduleData.LISTBean> listBean) {

        CLog.d("[BBS2iScheduleData] setTodayScheduleInfo");

        if (listBean == null) {
            CLog.d("[BBS2iScheduleData] setTodayScheduleInfo.. no 갱신..  schedule is null ");
            return;
        }

        boolean isNewdata = false;
        if (scheduleList == null){
            scheduleList = new ArrayList<>();
            isNewdata = true;
        }


        if  (scheduleList.size() == 0)
            isNewdata = true;

        for (BPMlbTodayScheduleData.LISTBean scheuleData : listBean) {

            if (isNewdata) {

                //새로운 오브젝트 추가
                BBScheduleInfo newScheduleInfo = new BBScheduleInfo();
                newScheduleInfo.gameKey = scheuleData.getG_ID();
                // B_T_ID goes to the home side and T_T_ID to the away side, in both branches here
                // and in the ABL today setter.
                newScheduleInfo.sethTeam(scheuleData.getB_T_ID());
                newScheduleInfo.setaTeam(scheuleData.getT_T_ID());
                newScheduleInfo.setStadium("");

                // Integer.parseInt runs on status and both scores with no presence check. A null
                // or non-numeric value throws NumberFormatException, the item is not stored, and
                // the rest of the call is abandoned.
                newScheduleInfo.setGameStatus(Integer.parseInt(scheuleData.getSTATE_SC()));
                newScheduleInfo.setGameTime("");
                newScheduleInfo.aTeam_score = Integer.parseInt(scheuleData.getT_SCORE_CN());
                newScheduleInfo.hTeam_score = Integer.parseInt(scheuleData.getB_SCORE_CN());

                scheduleList.add(newScheduleInfo);
                CLog.d("[BBS2iScheduleData] todayschedule data 갱신 newobject : " + scheuleData.getG_ID());
            } else {
                // As in the MLB VOD setter, an item that matches no entry is appended after the
                // scan.
                boolean isUpdated = false;
                for (BBScheduleInfo info : scheduleList) {

                    if (info.gameKey.equals(scheuleData.getG_ID())) {

                        info.gameKey = scheuleData.getG_ID();
                        info.sethTeam(scheuleData.getB_T_ID());
                        info.setaTeam(scheuleData.getT_T_ID());
                        info.setStadium("");

                        // A bad number here leaves this entry partly updated, because the team
                        // codes and stadium are already written.
                        info.setGameStatus(Integer.parseInt(scheuleData.getSTATE_SC()));
                        info.setGameTime("");
                        info.aTeam_score = Integer.parseInt(scheuleData.getT_SCORE_CN());
                        info.hTeam_score = Integer.parseInt(scheuleData.getB_SCORE_CN());

                        CLog.d("[BBS2iScheduleData] todayschedule data 갱신 : " + scheuleData.getG_ID() + " / " + info.getServiceID());
                        isUpdated = true;
                    } else {
                        CLog.d("[BBS2iScheduleData] todayschedule.. different gamekey  old gamekey : " + info.gameKey + " / new gamekey : " + scheuleData.getG_ID());
                    }
                }

                // A new game key is added with the same field mapping as the create branch.
                if (isUpdated == false) {
                    BBScheduleInfo newScheduleInfo = new BBScheduleInfo();
                    newScheduleInfo.gameKey = scheuleData.getG_ID();
                    newScheduleInfo.sethTeam(scheuleData.getB_T_ID());
                    newScheduleInfo.setaTeam(scheuleData.getT_T_ID());
                    newScheduleInfo.setStadium("");

                    newScheduleInfo.setGameStatus(Integer.parseInt(scheuleData.getSTATE_SC()));
                    newScheduleInfo.setGameTime("");
                    newScheduleInfo.aTeam_score = Integer.parseInt(scheuleData.getT_SCORE_CN());
                    newScheduleInfo.hTeam_score = Integer.parseInt(scheuleData.getB_SCORE_CN());

                    scheduleList.add(newScheduleInfo);
                    CLog.d("[BBS2iScheduleData] todayschedule data 갱신 newobject : " + scheuleData.getG_ID());
                }
            }
        }
    }

    /**
     * Merges the ABL VOD feed. It has the same shape as the MLB VOD setter, with two differences:
     * the on-air code goes to setOnairCd without a presence check or parsing, and the broadcast
     * check is cleared to "".
     */
    public void setAblVodShceduleInfo(List<BBABLVodScheduleData.LISTBean> listBean) {

        CLog.d("[BBS2iScheduleData] setVodShceduleInfo");

        if (listBean == null) {
            CLog.d("[BBS2iScheduleData] setVodShceduleInfo.. no 갱신..  schedule is null ");
            return;
        }

        boolean isNewdata = false;
        if (scheduleList == null){
            scheduleList = new ArrayList<>();
            isNewdata = true;
        }


        if  (scheduleList.size() == 0)
            isNewdata = true;

        for (BBABLVodScheduleData.LISTBean scheuleData : listBean) {

            if (isNewdata) {

                //새로운 오브젝트 추가
                BBScheduleInfo newScheduleInfo = new BBScheduleInfo();
                newScheduleInfo.gameKey = scheuleData.getG_ID();

                newScheduleInfo.setServiceID(scheuleData.getCHANNEL_IF());

                // Passed straight through, so this step has no NumberFormatException path like the
                // MLB setter's.
                newScheduleInfo.setOnairCd(scheuleData.getONAIRTIME_CD());
                newScheduleInfo.setFiveChannelServiceId("");
                newScheduleInfo.setFiveChannelYN("N");

                newScheduleInfo.setOmniviewYN("N");
                newScheduleInfo.setTitle("");
                newScheduleInfo.setVodCategoryID("");
                newScheduleInfo.setStadiumKr("");

                newScheduleInfo.panoramicYN = "N";  // 360도 LIVE 유무
                newScheduleInfo.setPanoramicServiceID(""); // 360도 LIVE 서비스 ID
                newScheduleInfo.setPanoramic8kServiceID(""); // 360도 LIVE .. 8k 서비스 ID
                newScheduleInfo.fdReplayYN = "N"; // 자유시점 Replay 유무
                newScheduleInfo.setFdReplayServiceID(""); // 자유시점 Replay 서비스 ID
                // An empty broadcast check makes getMlbBrodacast return "" for ABL games.
                newScheduleInfo.setMlbBrodcastCK("");

                scheduleList.add(newScheduleInfo);
                CLog.d("[BBS2iScheduleData] vodschedule data 갱신 newobject : " + newScheduleInfo.gameKey + " / " + newScheduleInfo.getServiceID());
            } else {
                // Decides whether the item is appended after the scan, as in the MLB setters.
                boolean isUpdated = false;
                for (BBScheduleInfo info : scheduleList) {

                    if (info.gameKey.equals(scheuleData.getG_ID())) {

                        info.gameKey = scheuleData.getG_ID();
                        info.setServiceID(scheuleData.getCHANNEL_IF());

                        info.setOnairCd(scheuleData.getONAIRTIME_CD());
                        info.setFiveChannelServiceId("");
                        info.setFiveChannelYN("N");

                        info.setOmniviewYN("N");
                        info.setTitle("");
                        info.setVodCategoryID("");
                        info.setStadiumKr("");

                        info.panoramicYN = "N"; // 360도 LIVE
                        info.setPanoramicServiceID(""); // 360도 LIVE 서비스 ID
                        info.setPanoramic8kServiceID("");
                        info.fdReplayYN = "N"; // 자유시점 Replay 유무
                        info.setFdReplayServiceID("");  // 자유시점 Replay 서비스 ID
                        info.setMlbBrodcastCK("");

                        CLog.d("[BBS2iScheduleData] vodschedule data 갱신 : " + info.gameKey + " / " + info.getServiceID());
                        isUpdated = true;
                    } else {
                        CLog.d("[BBS2iScheduleData] vodschedule.. different gamekey  old gamekey : " + info.gameKey + " / new gamekey : " + scheuleData.getG_ID());
                    }
                }

                // Appending after the loop keeps the list unchanged while it is being iterated.
                if (isUpdated == false) {
                    BBScheduleInfo newScheduleInfo = new BBScheduleInfo();
                    newScheduleInfo.gameKey = scheuleData.getG_ID();

                    newScheduleInfo.setServiceID(scheuleData.getCHANNEL_IF());

                    newScheduleInfo.setOnairCd(scheuleData.getONAIRTIME_CD());
                    newScheduleInfo.setFiveChannelServiceId("");
                    newScheduleInfo.setFiveChannelYN("N");

                    newScheduleInfo.setOmniviewYN("N");
                    newScheduleInfo.setTitle("");
                    newScheduleInfo.setVodCategoryID("");
                    newScheduleInfo.setStadiumKr("");

                    newScheduleInfo.panoramicYN = "N";  // 360도 LIVE 유무
                    newScheduleInfo.setPanoramicServiceID(""); // 360도 LIVE 서비스 ID
                    newScheduleInfo.setPanoramic8kServiceID(""); // 360도 LIVE .. 8k 서비스 ID
                    newScheduleInfo.fdReplayYN = "N"; // 자유시점 Replay 유무
                    newScheduleInfo.setFdReplayServiceID(""); // 자유시점 Replay 서비스 ID
                    newScheduleInfo.setMlbBrodcastCK("");

                    scheduleList.add(newScheduleInfo);
                    CLog.d("[BBS2iScheduleData] vodschedule data 갱신 newobject : " + newScheduleInfo.gameKey + " / " + newScheduleInfo.getServiceID());
                }
            }
        }
    }

    /**
     * Merges the ABL today feed: team codes (B side home, T side away) and status, with stadium
     * and start time blanked. Scores are not touched, so a new entry keeps 0 for both, and an
     * updated entry keeps whatever another feed stored.
     */
    public void setAblTodayScheduleInfo(List<BBABLTodayShceduleData.LISTBean> listBean) {

        CLog.d("[BBS2iScheduleData] setTodayScheduleInfo");

        if (listBean == null) {
            CLog.d("[BBS2iScheduleData] setTodayScheduleInfo.. no 갱신..  schedule is null ");
            return;
        }

        boolean isNewdata = false;
        if (scheduleList == null){
            scheduleList = new ArrayList<>();
            isNewdata = true;
        }


        if  (scheduleList.size() == 0)
            isNewdata = true;

        for (BBABLTodayShceduleData.LISTBean scheuleData : listBean) {

            if (isNewdata) {

                //새로운 오브젝트 추가
                BBScheduleInfo newScheduleInfo = new BBScheduleInfo();
                newScheduleInfo.gameKey = scheuleData.getG_ID();
                newScheduleInfo.sethTeam(scheuleData.getB_T_ID());
                newScheduleInfo.setaTeam(scheuleData.getT_T_ID());
                newScheduleInfo.setStadium("");

                // The status goes to setGameStatus unparsed, so nothing here can throw
                // NumberFormatException.
                newScheduleInfo.setGameStatus(scheuleData.getSTATE_SC());
                newScheduleInfo.setGameTime("");

                scheduleList.add(newScheduleInfo);
                CLog.d("[BBS2iScheduleData] todayschedule data 갱신 newobject : " + scheuleData.getG_ID());
            } else {
                // Unmatched items are appended after the scan, as in the other league setters.
                boolean isUpdated = false;
                for (BBScheduleInfo info : scheduleList) {

                    if (info.gameKey.equals(scheuleData.getG_ID())) {

                        info.gameKey = scheuleData.getG_ID();
                        info.sethTeam(scheuleData.getB_T_ID());
                        info.setaTeam(scheuleData.getT_T_ID());
                        info.setStadium("");

                        info.setGameStatus(scheuleData.getSTATE_SC());
                        info.setGameTime("");

                        CLog.d("[BBS2iScheduleData] todayschedule data 갱신 : " + scheuleData.getG_ID() + " / " + info.getServiceID());
                        isUpdated = true;
                    } else {
                        CLog.d("[BBS2iScheduleData] todayschedule.. different gamekey  old gamekey : " + info.gameKey + " / new gamekey : " + scheuleData.getG_ID());
                    }
                }

                // A new game key is added with the same mapping as the create branch.
                if (isUpdated == false) {
                    BBScheduleInfo newScheduleInfo = new BBScheduleInfo();
                    newScheduleInfo.gameKey = scheuleData.getG_ID();
                    newScheduleInfo.sethTeam(scheuleData.getB_T_ID());
                    newScheduleInfo.setaTeam(scheuleData.getT_T_ID());
                    newScheduleInfo.setStadium("");

                    newScheduleInfo.setGameStatus(scheuleData.getSTATE_SC());
                    newScheduleInfo.setGameTime("");


                    scheduleList.add(newScheduleInfo);
                    CLog.d("[BBS2iScheduleData] todayschedule data 갱신 newobject : " + scheuleData.getG_ID());
                }
            }
        }
    }


    /**
     * serviceID 로 scheduleInfo 얻기
     */
    public BBScheduleInfo getGameSchduleDataWithServiceID(String serviceID) {

        // Central service-ID lookup behind most of the ID and feature methods below. An entry
        // matches when its service ID or its fast on-air ID equals the argument. A match that is
        // not part of a double header, or whose end_flag is "0", is returned at once. Other
        // matches are remembered, and the last of them is returned if no such match turns up.
        if (scheduleList == null)
            return null;

        // An ID that BaseballUtils.isNull rejects returns null before any scan.
        if (BaseballUtils.isNull(serviceID))
            return null;

        // activeItem is the match that ends the scan; dhItem is the latest double-header match
        // seen so far.
        BBScheduleInfo dhItem = null;
        BBScheduleInfo activeItem = null;

        // service id 또는 fastonair service id 로 검색
        for (BBScheduleInfo info : scheduleList) {
            if (serviceID.equals(info.getServiceID()) ||
                    serviceID.equals(info.getFastOnairServiceId())) {

                //더블헤더의 경우 endFlag를 체크하여 LIVE 경기 리턴
                String dh = info.getDh();
                // dh null or "0" marks a single game, so the first such match wins outright, even
                // if a later entry also matches.
                if (dh == null || dh.equals("0")) {
                    activeItem = info;
                    break;
                }


                // Within a double header, end_flag "0" selects the entry. Example: G1 (dh "1",
                // end_flag "1") and G2 (dh "2", end_flag "0") share a service ID; G1 goes into
                // dhItem, then G2 breaks the loop and is returned.
                if (info.getEnd_flag() != null && info.getEnd_flag().equals("0")) {
                    activeItem =  info;
                    break;
                }

                // Overwritten by each later match of this kind. When both games of a double header
                // have ended, the one later in the list is returned.
                dhItem = info;
            }
        }

        BBScheduleInfo returnVal = null;
        if (activeItem != null) {
            returnVal = activeItem;
        } else if  (dhItem != null) {
            returnVal = dhItem;
        }

        if (returnVal != null) {
            CLog.d("getGameSchduleDataWithServiceID : " + returnVal.getGameKey() + " / " + returnVal.getDh() + " / " + returnVal.getEnd_flag());

        } else {
            CLog.d("getGameSchduleDataWithServiceID : return null");
        }
        return returnVal;
    }

    /**
     * gameKey 로 scheduleInfo 얻기
     */
    public BBScheduleInfo getGameSchduleDataWithGameKey(String gameKey) {

        // Returns the first entry whose game key equals the argument, in list order. The argument
        // is the receiver of equals, so a null game key throws NullPointerException whenever the
        // list is non-empty. Each scanned entry is logged before it is compared, so a miss logs
        // every entry.
        if (scheduleList == null)
            return null;

        for (BBScheduleInfo info : scheduleList) {

            CLog.d("[BBS2iScheduleData] getGameSchduleDataWithGameKey schedule info..  " + info.getGameKey() + " / " + info.getServiceID() + " / " + info.getFiveChannelYN() );
            if (gameKey.equals(info.getGameKey()))
                return info;
        }
        return null;
    }

    /**
     * 5ch serviceID 얻기
     */
    public String getFiveChannelServiceID() {
        // Returns the main service ID of the first entry flagged "Y" (case-sensitive), or "" when
        // none is flagged. Entries built only from today feeds keep the default "" flag, and MLB
        // and ABL entries carry "N", so they never match.
        if (scheduleList == null)
            return "";
        for (BBScheduleInfo info : scheduleList) {
            if (info.getFiveChannelYN().equals("Y")) {
                return info.getServiceID();
            }
        }
        return "";
    }

    /**
     * serviceID 로 vod category id 얻기
     */
    public String getVodCategoryID(String serviceID) {

        // The first entry matching either the service ID or the fast on-air ID wins. There is no
        // double-header preference here, so for a double header this returns the earlier entry.
        // serviceID must not be null, because it is the receiver of equals.
        if (scheduleList == null)
            return "";

        for (BBScheduleInfo info : scheduleList) {
            if (serviceID.equals(info.getServiceID()) ||
                    serviceID.equals(info.getFastOnairServiceId()))
                return info.getVodCategoryID();
        }
        return "";
    }

    /**
     * 5ch serviceID 로 service ID 얻기
     */
    public String getServiceIdFromFiveChannel(String callLetter) {
        // Maps a five-channel ID back to the main service ID of the first entry that carries it,
        // or "" when none does. callLetter must not be null.
        if (scheduleList == null)
            return "";
        for (BBScheduleInfo info : scheduleList) {
            if (callLetter.equals(info.getFiveChannelServiceId())) {
                return info.getServiceID();
            }
        }
        return "";
    }

    /**
     * serviceID 로 게임 구장 code 얻기
     */
    public String getGameStadiumCode(String serviceID) {

        // Returns the stadium code stored by a today feed; the MLB and ABL today feeds store ""
        // here. Same first-match rule and non-null requirement as getVodCategoryID.
        if (scheduleList == null)
            return "";

        for (BBScheduleInfo info : scheduleList) {
            if (serviceID.equals(info.getServiceID())  ||
                    serviceID.equals(info.getFastOnairServiceId()))
                return info.getStadium();
        }
        return "";
    }

    /**
     * serviceID 로 게임 구장 이름 얻기
     */
    public String getGameStadiumName(String serviceID) {
        // Returns the stadium name from the base VOD feed; the MLB and ABL VOD feeds overwrite it
        // with "". Same first-match rule as getVodCategoryID.
        if (scheduleList == null)
            return "";

        for (BBScheduleInfo info : scheduleList) {
            if (serviceID.equals(info.getServiceID()) ||
                    serviceID.equals(info.getFastOnairServiceId()))
                return info.getStadiumKr();
        }
        return "";
    }


    /**
     * service id 로 game key 얻기
     */
    public String getGameKeyWithServiceID(String serviceID) {

        // Goes through getGameSchduleDataWithServiceID, so for a double-header service ID it
        // returns the game key of the entry picked by the end_flag rule.
        if (scheduleList == null)
            return "";

        BBScheduleInfo item = getGameSchduleDataWithServiceID(serviceID);
        if (item == null)
            return "";

        return item.getGameKey();
    }

    /**
     * gameKey 로 service ID 얻기
     */
    public String getServiceIDWtihGameKey(String gameKey) {

        // Resolves through getGameSchduleDataWithGameKey, so the first entry with the key decides.
        // Both failure cases are logged separately and return "".
        if (scheduleList == null) {

            CLog.d("[BBS2iScheduleData] getServiceIDWtihGameKey scheduleList is null");
            return "";
        }

        BBScheduleInfo item = getGameSchduleDataWithGameKey(gameKey);
        if (item == null) {
            CLog.d("[BBS2iScheduleData] getServiceIDWtihGameKey scheduleInfo is null");
            return "";
        }

        CLog.d("[BBS2iScheduleData] getServiceIDWtihGameKey scheduleInfo is.. " + item.getGameKey() + " / " + item.getServiceID());

        return item.getServiceID();
    }

    /**
     * ServiceID 로 PanoramicServiceID 얻기
     */
    public String getPanoramicServiceID(String serviceID) {

        // Resolves the entry with the double-header rule, then returns its panoramic ID. That ID
        // is "" for MLB and ABL entries and for entries built only from a today feed.
        if (scheduleList == null)
            return "";

        BBScheduleInfo item = getGameSchduleDataWithServiceID(serviceID);
        if (item == null)
            return "";

        return item.getPanoramicServiceID();
    }

    /**
     * ServiceID 로 Panoramic 8K ServiceID 얻기
     */
    public String getPanoramic8KServiceID(String serviceID) {

        // Same resolution as getPanoramicServiceID; returns the 8K ID taken from getReserve2_if.
        if (scheduleList == null)
            return "";

        BBScheduleInfo item = getGameSchduleDataWithServiceID(serviceID);
        if (item == null)
            return "";

        return item.getPanoramic8kServiceID();
    }

    /**
     * serviceID 로 freedom replay serviceID 얻기
     */
    public String getFDReplayServiceID(String serviceID) {

        // Same resolution; returns the free-view replay ID, which only the base VOD feed fills
        // with a server value.
        if (scheduleList == null)
            return "";

        BBScheduleInfo item = getGameSchduleDataWithServiceID(serviceID);
        if (item == null)
            return "";

        return item.getFdReplayServiceID();
    }

    /**
     * serviceID 로 freedom replay 서비스 지원 여부 얻기
     */
    public boolean isEnableFDReplay(String serviceID) {

        // True only when the resolved entry's flag is exactly "1". The "N" written by the MLB and
        // ABL feeds and the default "" both give false.
        if (scheduleList == null)
            return false;

        BBScheduleInfo item = getGameSchduleDataWithServiceID(serviceID);
        if (item == null)
            return false;

        if (item.fdReplayYN.equals("1"))
            return true;
        else
            return false;
    }

    /**
     * serviceID 로 panoramic 서비스 지원 여부 얻기
     */
    public boolean isEnablePanoramic(String serviceID) {

        // Same rule as isEnableFDReplay, applied to the panoramic flag.
        if (scheduleList == null)
            return false;

        BBScheduleInfo item = getGameSchduleDataWithServiceID(serviceID);
        if (item == null)
            return false;

        if (item.panoramicYN.equals("1"))
            return true;
        else
            return false;
    }

    /**
     * service ID로 5G 서비스 지원 여부 얻기
     */
    public boolean isEnable5GService (String serviceID) {
        // Needs both flags; for example, panoramic "1" with replay "0" gives false. The && skips
        // the replay check when panoramic is false; otherwise the list is resolved twice.
        return (isEnablePanoramic(serviceID) && isEnableFDReplay(serviceID));
    }

    /**
     * mlb 중계권 여부 확인
     */
    public String getMlbBrodacast(String gameKey) {

        // Returns the broadcast check from the MLB VOD feed. ABL entries and base-feed entries
        // hold "".
        if (scheduleList == null)
            return "";

        BBScheduleInfo item = getGameSchduleDataWithGameKey(gameKey);

        if (item == null)
            return "";

        return item.getMlbBrodcastCK();
    }

    /**
     * True when any entry's fast on-air ID equals the argument. Main service IDs are not checked,
     * so a main ID gives false unless it also appears as some entry's fast ID. serviceID must not
     * be null.
     */
    public boolean isFastOnairServiceID(String serviceID) {

        if (scheduleList == null)
            return false;

        for (BBScheduleInfo info : scheduleList) {
            if (serviceID.equals(info.getFastOnairServiceId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null, not "", when the list is null or nothing matches, so callers must handle null
     * here, unlike the neighbouring String lookups.
     */
    public String getChattingIdWithServiceID(String serviceID) {

        if (scheduleList == null)
            return null;

        BBScheduleInfo item = getGameSchduleDataWithServiceID(serviceID);
        if (item == null)
            return null;
        return item.getChat_id();
    }

    /**
     * Resolves by main or fast ID using the double-header rule and returns the fast ID, so passing
     * a fast ID gives back that same ID.
     */
    public String getFastOnairServiceIDWithServiceID(String serviceID) {

        if (scheduleList == null)
            return "";

        BBScheduleInfo item = getGameSchduleDataWithServiceID(serviceID);
        if (item == null)
            return "";
        return item.getFastOnairServiceId();
    }

    /**
     * The shared lookup matches either ID, so this maps a fast ID to its entry's main service ID
     * and returns a main ID unchanged. Example: an entry with serviceID "A" and fast ID "F" gives
     * "A" for both "F" and "A".
     */
    public String getServiceIDWithFastOnairServiceID(String serviceID) {

        if (scheduleList == null)
            return "";

        BBScheduleInfo item = getGameSchduleDataWithServiceID(serviceID);
        if (item == null)
            return "";

        return item.getServiceID();
    }

    /**
     * Returns the fast ID of the first entry with this game key, or "" when there is none.
     */
    public String getFastOnairServiceIDWithGameKey(String gameKey) {

        if (scheduleList == null)
            return "";

        BBScheduleInfo item = getGameSchduleDataWithGameKey(gameKey);
        if (item == null)
            return "";

        return item.getFastOnairServiceId();
    }

    /**
     * True only when the entry exists, its fast ID passes BaseballUtils.isNull, and FGManager
     * reports the 5G plan as joined. The plan check runs last, after an entry and an ID have been
     * found.
     */
    public boolean haveFastOnairServiceIDWithGameKey(String gameKey) {

        if (scheduleList == null)
            return false;

        BBScheduleInfo item = getGameSchduleDataWithGameKey(gameKey);
        if (item == null)
            return false;

        if (BaseballUtils.isNull(item.getFastOnairServiceId()))
            return false;

        if (FGManager.getInstance().isJoin5GPlan() == false)
            return false;

        return true;
    }

    /**
     * Same three checks as haveFastOnairServiceIDWithGameKey, with the entry resolved by service
     * ID under the double-header rule.
     */
    public boolean haveFastOnairServiceIDWithServiceID(String serviceID) {

        if (scheduleList == null)
            return false;

        BBScheduleInfo item = getGameSchduleDataWithServiceID(serviceID);
        if (item == null)
            return false;


        if (BaseballUtils.isNull(item.getFastOnairServiceId()))
            return false;

        if (FGManager.getInstance().isJoin5GPlan() == false)
            return false;


        return true;
    }


    /**
     * Empties the list, then nulls it. getScheduleList then returns null and lookups answer null,
     * "" or false. The next setter call recreates the list in append mode. Anyone still holding
     * the old list from getScheduleList sees it empty.
     */
    public void clearList() {
        if (scheduleList != null) {
            scheduleList.clear();
            scheduleList = null;
        }
    }

    public BBModelSpecialSchedule getSpecialSchedule() {
        return specialSchedule;
    }

    public void setSpecialSchedule(BBModelSpecialSchedule specialSchedule) {
        this.specialSchedule = specialSchedule;
    }

    /**
     * One merged record per game key. As a non-static inner class, each record is tied to the
     * singleton instance that created it. The enclosing class writes several private fields
     * directly, and fields such as team names, flags, view IDs and strike zone values have no
     * setters, so only the feed setters above change them.
     */
    public class BBScheduleInfo {

        /**
         * Merge key for every setter and match key for the game-key lookups.
         */
        private String gameKey = "";
        private String serviceID = "";
        private String hTeam = "";
        private String aTeam = "";
        private String hTeamName = "";
        private String aTeamName = "";
        private String fiveChannelServiceId = "";
        private String fiveChannelYN = ""; // "Y"  ==>5채널임
        /**
         * Stadium code from today feeds; stadiumKr below holds the name from the base VOD feed.
         */
        private String stadium = "";
        /**
         * Stays -1 until a feed supplies an on-air code; the MLB and base feeds leave it unchanged
         * when their code is absent.
         */
        private int onairCd = -1;
        /**
         * Stays -1 until a today feed sets a status.
         */
        private int gameStatus = -1;
        private String gameTime = "";

        private String stadiumKr = "";
        private String title = "";
        private String omniviewYN = "";
        private String vodCategoryID = "";

        /**
         * isEnablePanoramic compares this with "1"; feeds store either the server value or "N".
         */
        private String panoramicYN = "";
        private String panoramicServiceID = "";
        private String panoramic8kServiceID = "";

        /**
         * isEnableFDReplay compares this with "1"; feeds store either the server value or "N".
         */
        private String fdReplayYN = "";
        private String fdReplayServiceID = "";

        private String mlbBrodcastCK = "";// mlb 중계권 여부

        /**
         * Second key accepted by service-ID lookups; only the base VOD feed sets it.
         */
        private String fastOnairServiceId = "";
        private String chat_id = "";

        /**
         * Only the base VOD feed sets these view, points and sticker values, and they are read
         * through getters only.
         */
        private String view_home_if = "";
        private String view_outfield_if = "";
        private String view_base3_if = "";
        private String view_base1_if = "";
        private String pts_ck = "";
        private String sticker_if = "";

        /**
         * Only the base and MLB today feeds set scores; ABL entries keep 0.
         */
        private int aTeam_score = 0;
        private int hTeam_score = 0;

        /**
         * Read by the double-header choice, where null and "0" both count as a single game.
         */
        public String getDh() {
            return dh;
        }

        public String getEnd_flag() {
            return end_flag;
        }

        /**
         * Only the base VOD feed sets these two fields, so entries from other feeds keep "". In
         * getGameSchduleDataWithServiceID an empty dh counts as a double header with no end_flag
         * "0", so among such entries sharing a service ID, the last one in the list is returned.
         */
        private String dh = "";
        private String end_flag = "";

        /** 스트라이크존 */
        private String strikezone_yn = "";
        private String strikezone_ct = "";
        private String strikezone_if = "";


        public String getGameKey() {
            return gameKey;
        }

        public void setGameKey(String gameKey) {
            this.gameKey = gameKey;
        }

        public String getServiceID() {
            return serviceID;
        }

        public void setServiceID(String serviceID) {
            this.serviceID = serviceID;
        }

        public String gethTeam() {
            return hTeam;
        }

        public void sethTeam(String hTeam) {
            this.hTeam = hTeam;
        }

        public String getaTeam() {
            return aTeam;
        }

        public void setaTeam(String aTeam) {
            this.aTeam = aTeam;
        }

        public String gethTeamName() {
            return hTeamName;
        }

        public String getaTeamName() {
            return aTeamName;
        }

        public String getFiveChannelServiceId() {
            return fiveChannelServiceId;
        }

        public void setFiveChannelServiceId(String fiveChannelServiceId) {
            this.fiveChannelServiceId = fiveChannelServiceId;
        }

        public String getFiveChannelYN() {
            return fiveChannelYN;
        }

        public void setFiveChannelYN(String fiveChannelYN) {
            this.fiveChannelYN = fiveChannelYN;
        }

        public String getStadium() {
            return stadium;
        }

        public void setStadium(String stadium) {
            this.stadium = stadium;
        }

        public int getOnairCd() {
            return onairCd;
        }

        public void setOnairCd(int onairCd) {
            this.onairCd = onairCd;
        }

        public int getGameStatus() {
            return gameStatus;
        }

        public void setGameStatus(int gameStatus) {
            this.gameStatus = gameStatus;
        }

        public String getGameTime() {
            return gameTime;
        }

        public void setGameTime(String gameTime) {
            this.gameTime = gameTime;
        }

        public String getStadiumKr() {
            return stadiumKr;
        }

        public void setStadiumKr(String stadiumKr) {
            this.stadiumKr = stadiumKr;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOmniviewYN() {
            return omniviewYN;
        }

        public void setOmniviewYN(String omniviewYN) {
            this.omniviewYN = omniviewYN;
        }

        public String getVodCategoryID() {
            return vodCategoryID;
        }

        public void setVodCategoryID(String vodCategoryID) {
            this.vodCategoryID = vodCategoryID;
        }

        public String getPanoramicServiceID() {
            return panoramicServiceID;
        }

        public void setPanoramicServiceID(String panoramicServiceID) {
            this.panoramicServiceID = panoramicServiceID;
        }

        public String getPanoramic8kServiceID() {
            return panoramic8kServiceID;
        }

        public void setPanoramic8kServiceID(String panoramic8kServiceID) {
            this.panoramic8kServiceID = panoramic8kServiceID;
        }

        public String getFdReplayServiceID() {
            return fdReplayServiceID;
        }

        public void setFdReplayServiceID(String fdReplayServiceID) {
            this.fdReplayServiceID = fdReplayServiceID;
        }

        public String getPanoramicYN() {
            return panoramicYN;
        }

        public String getFdReplayYN() {
            return fdReplayYN;
        }

        public String getMlbBrodcastCK() {
            return mlbBrodcastCK;
        }

        public void setMlbBrodcastCK(String mlbBrodcastCK) {
            this.mlbBrodcastCK = mlbBrodcastCK;
        }

        public String getFastOnairServiceId() {
            return fastOnairServiceId;
        }

        public void setFastOnairServiceId(String fastOnairServiceId) {
            this.fastOnairServiceId = fastOnairServiceId;
        }

        public String getChat_id() {
            return chat_id;
        }

        public void setChat_id(String chat_id) {
            this.chat_id = chat_id;
        }

        public String getView_home_if() {
            return view_home_if;
        }

        public String getView_outfield_if() {
            return view_outfield_if;
        }

        public String getView_base3_if() {
            return view_base3_if;
        }

        public String getView_base1_if() {
            return view_base1_if;
        }

        /**
         * Converts the stored text to a Boolean: "Y" in any case gives true. Text that
         * BPStringUtils.isEmpty treats as empty, or any other text, gives false.
         */
        public Boolean getPts_ck() {
            if (!BPStringUtils.isEmpty(pts_ck)) {
                return pts_ck.equalsIgnoreCase("Y") ? true: false;
            } else {
                return false;
            }
        }

        public String getSticker_if() {
            return sticker_if;
        }

        public int getaTeam_score() {
            return aTeam_score;
        }

        public int gethTeam_score() {
            return hTeam_score;
        }

        /**
         * Same conversion as getPts_ck but returns a primitive boolean; only the base VOD feed
         * stores this value.
         */
        public boolean getStrikezone_yn() {
            if (!BPStringUtils.isEmpty(strikezone_yn)) {
                return strikezone_yn.equalsIgnoreCase("Y") ?  true : false;
            } else {
                return false;
            }
        }

        public String getStrikezone_ct() {
            return strikezone_ct;
        }

        public String getStrikezone_if() {
            return strikezone_if;
        }
    }
}
