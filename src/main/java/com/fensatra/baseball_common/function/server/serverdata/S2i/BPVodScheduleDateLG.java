/*
 * Holds another parsed response: the status strings result_cd, result_msg and update_time, plus a
 * list of ListBean entries. Each ListBean is a flat set of String fields only, with no numeric or
 * boolean types, so every flag, count and time is stored as text for the caller to interpret. The
 * getters and setters only read and write their own field, with no validation, copying or derived
 * values, and an unset field reads as null. As with the other beans in this package, nothing is
 * synchronized, and the list is shared by reference.
 */
package com.fensatra.baseball_common.function.server.serverdata.S2i;

import java.util.List;

/**
 * Apart from the three status strings, this top-level type carries no header fields, unlike
 * BPTodayScheduleData, so all per-entry details live in ListBean.
 */
public class BPVodScheduleDateLG {

    private String result_cd;
    private String result_msg;
    private String update_time;
    /**
     * list is null until setList is called, so iterating code needs to handle null and an empty
     * list separately.
     */
    private List<ListBean> list;

    public String getResult_cd() {
        return result_cd;
    }

    public void setResult_cd(String result_cd) {
        this.result_cd = result_cd;
    }

    public String getResult_msg() {
        return result_msg;
    }

    public void setResult_msg(String result_msg) {
        this.result_msg = result_msg;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference alter this
     * response.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference rather than copying it; passing null empties the field.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A static nested class, so entries can be built without an outer BPVodScheduleDateLG; every
     * field is a String and starts as null.
     */
    public static class ListBean {

        private String gmkey;
        private String game_flag;
        /**
         * game_flag, end_flag and cancel_flag are text, not booleans, and no code here relates
         * them to each other, so a caller should not infer one from another.
         */
        private String end_flag;
        /**
         * gdate and gyear are stored separately and never cross-checked, so they can disagree if
         * the entry is filled inconsistently.
         */
        private String gdate;
        private String gyear;
        private String h_team_nm;
        private String a_team_nm;
        private String stadium_nm;
        private String dh;
        private String cancel_flag;
        /**
         * The hlvod_ fields form one group and the l_ fields another; each field is set on its
         * own, so an entry can have one group filled and the other left null.
         */
        private String hlvod_cat_id;
        private String hlvod_id;
        private String title;
        private String thumb_nail;
        private String hlvod_service_id;
        /**
         * hlvod_etc1, hlvod_etc2 and l_etc1 through l_etc3 are free String slots with no format
         * checks here.
         */
        private String hlvod_etc1;
        private String hlvod_etc2;
        private String l_channel_if;
        private String l_epgtime_if;
        private String l_epg_if;
        private String l_etc1;
        private String l_etc2;
        private String l_etc3;
        /**
         * l_onairtime_dt is kept as a String, so any date or time parsing, including handling null
         * or an empty value, is the caller's job.
         */
        private String l_onairtime_dt;
        private String l_onair_cd;
        private String five_channel_if;
        /**
         * five_channel_yn and five_channel_if are independent fields; setting the _yn value does
         * not clear or require its _if partner. The same holds for the point_free, point_gallery
         * and strikezone pairs below.
         */
        private String five_channel_yn;
        private String rapidcasting;
        /**
         * position_mov_yn here is unrelated to the field of the same name in
         * BPTodayScheduleData.ScheduleBean; the two objects are filled separately.
         */
        private String position_mov_yn;
        private String bc_nm;
        /**
         * The four view_ fields are separate Strings, each with its own accessor, and may be
         * filled in any combination.
         */
        private String view_home_if;
        private String view_outfield_if;
        private String view_base3_if;
        private String view_base1_if;
        private String sticker_if;
        private String point_free_yn;
        private String point_free_if;
        private String point_gallery_yn;
        private String point_gallery_if;
        private String reserve_if;
        /**
         * reserve_if and reserve2_if are independent slots; neither setter touches the other.
         */
        private String reserve2_if;
        private String sp_broadcast_yn;
        /**
         * chat_id and chatsection are stored separately, so one can be present without the other.
         */
        private String chat_id;
        private String chatsection;
        private String pts_ck;
        private String strikezone_yn;
        /**
         * strikezone_ct is a String like its neighbours, so counting or comparing it numerically
         * requires parsing by the caller.
         */
        private String strikezone_ct;
        private String strikezone_if;

        public String getGmkey() {
            return gmkey;
        }

        public void setGmkey(String gmkey) {
            this.gmkey = gmkey;
        }

        public String getGame_flag() {
            return game_flag;
        }

        public void setGame_flag(String game_flag) {
            this.game_flag = game_flag;
        }

        public String getEnd_flag() {
            return end_flag;
        }

        public void setEnd_flag(String end_flag) {
            this.end_flag = end_flag;
        }

        public String getGdate() {
            return gdate;
        }

        public void setGdate(String gdate) {
            this.gdate = gdate;
        }

        public String getGyear() {
            return gyear;
        }

        public void setGyear(String gyear) {
            this.gyear = gyear;
        }

        public String getH_team_nm() {
            return h_team_nm;
        }

        public void setH_team_nm(String h_team_nm) {
            this.h_team_nm = h_team_nm;
        }

        public String getA_team_nm() {
            return a_team_nm;
        }

        public void setA_team_nm(String a_team_nm) {
            this.a_team_nm = a_team_nm;
        }

        public String getStadium_nm() {
            return stadium_nm;
        }

        public void setStadium_nm(String stadium_nm) {
            this.stadium_nm = stadium_nm;
        }

        public String getDh() {
            return dh;
        }

        public void setDh(String dh) {
            this.dh = dh;
        }

        public String getCancel_flag() {
            return cancel_flag;
        }

        public void setCancel_flag(String cancel_flag) {
            this.cancel_flag = cancel_flag;
        }

        public String getHlvod_cat_id() {
            return hlvod_cat_id;
        }

        public void setHlvod_cat_id(String hlvod_cat_id) {
            this.hlvod_cat_id = hlvod_cat_id;
        }

        public String getHlvod_id() {
            return hlvod_id;
        }

        public void setHlvod_id(String hlvod_id) {
            this.hlvod_id = hlvod_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb_nail() {
            return thumb_nail;
        }

        public void setThumb_nail(String thumb_nail) {
            this.thumb_nail = thumb_nail;
        }

        public String getHlvod_service_id() {
            return hlvod_service_id;
        }

        public void setHlvod_service_id(String hlvod_service_id) {
            this.hlvod_service_id = hlvod_service_id;
        }

        public String getHlvod_etc1() {
            return hlvod_etc1;
        }

        public void setHlvod_etc1(String hlvod_etc1) {
            this.hlvod_etc1 = hlvod_etc1;
        }

        public String getHlvod_etc2() {
            return hlvod_etc2;
        }

        public void setHlvod_etc2(String hlvod_etc2) {
            this.hlvod_etc2 = hlvod_etc2;
        }

        public String getL_channel_if() {
            return l_channel_if;
        }

        public void setL_channel_if(String l_channel_if) {
            this.l_channel_if = l_channel_if;
        }

        public String getL_epgtime_if() {
            return l_epgtime_if;
        }

        public void setL_epgtime_if(String l_epgtime_if) {
            this.l_epgtime_if = l_epgtime_if;
        }

        public String getL_epg_if() {
            return l_epg_if;
        }

        public void setL_epg_if(String l_epg_if) {
            this.l_epg_if = l_epg_if;
        }

        public String getL_etc1() {
            return l_etc1;
        }

        public void setL_etc1(String l_etc1) {
            this.l_etc1 = l_etc1;
        }

        public String getL_etc2() {
            return l_etc2;
        }

        public void setL_etc2(String l_etc2) {
            this.l_etc2 = l_etc2;
        }

        public String getL_etc3() {
            return l_etc3;
        }

        public void setL_etc3(String l_etc3) {
            this.l_etc3 = l_etc3;
        }

        public String getL_onairtime_dt() {
            return l_onairtime_dt;
        }

        public void setL_onairtime_dt(String l_onairtime_dt) {
            this.l_onairtime_dt = l_onairtime_dt;
        }

        public String getL_onair_cd() {
            return l_onair_cd;
        }

        public void setL_onair_cd(String l_onair_cd) {
            this.l_onair_cd = l_onair_cd;
        }

        public String getFive_channel_if() {
            return five_channel_if;
        }

        public void setFive_channel_if(String five_channel_if) {
            this.five_channel_if = five_channel_if;
        }

        public String getFive_channel_yn() {
            return five_channel_yn;
        }

        public void setFive_channel_yn(String five_channel_yn) {
            this.five_channel_yn = five_channel_yn;
        }

        public String getRapidcasting() {
            return rapidcasting;
        }

        public void setRapidcasting(String rapidcasting) {
            this.rapidcasting = rapidcasting;
        }

        public String getPosition_mov_yn() {
            return position_mov_yn;
        }

        public void setPosition_mov_yn(String position_mov_yn) {
            this.position_mov_yn = position_mov_yn;
        }

        public String getBc_nm() {
            return bc_nm;
        }

        public void setBc_nm(String bc_nm) {
            this.bc_nm = bc_nm;
        }

        public String getView_home_if() {
            return view_home_if;
        }

        public void setView_home_if(String view_home_if) {
            this.view_home_if = view_home_if;
        }

        public String getView_outfield_if() {
            return view_outfield_if;
        }

        public void setView_outfield_if(String view_outfield_if) {
            this.view_outfield_if = view_outfield_if;
        }

        public String getView_base3_if() {
            return view_base3_if;
        }

        public void setView_base3_if(String view_base3_if) {
            this.view_base3_if = view_base3_if;
        }

        public String getView_base1_if() {
            return view_base1_if;
        }

        public void setView_base1_if(String view_base1_if) {
            this.view_base1_if = view_base1_if;
        }

        public String getSticker_if() {
            return sticker_if;
        }

        public void setSticker_if(String sticker_if) {
            this.sticker_if = sticker_if;
        }

        public String getPoint_free_yn() {
            return point_free_yn;
        }

        public void setPoint_free_yn(String point_free_yn) {
            this.point_free_yn = point_free_yn;
        }

        public String getPoint_free_if() {
            return point_free_if;
        }

        public void setPoint_free_if(String point_free_if) {
            this.point_free_if = point_free_if;
        }

        public String getPoint_gallery_yn() {
            return point_gallery_yn;
        }

        public void setPoint_gallery_yn(String point_gallery_yn) {
            this.point_gallery_yn = point_gallery_yn;
        }

        public String getPoint_gallery_if() {
            return point_gallery_if;
        }

        public void setPoint_gallery_if(String point_gallery_if) {
            this.point_gallery_if = point_gallery_if;
        }

        public String getReserve_if() {
            return reserve_if;
        }

        public void setReserve_if(String reserve_if) {
            this.reserve_if = reserve_if;
        }

        public String getReserve2_if() {
            return reserve2_if;
        }

        public void setReserve2_if(String reserve2_if) {
            this.reserve2_if = reserve2_if;
        }

        public String getSp_broadcast_yn() {
            return sp_broadcast_yn;
        }

        public void setSp_broadcast_yn(String sp_broadcast_yn) {
            this.sp_broadcast_yn = sp_broadcast_yn;
        }

        public String getChat_id() {
            return chat_id;
        }

        public void setChat_id(String chat_id) {
            this.chat_id = chat_id;
        }

        public String getChatsection() {
            return chatsection;
        }

        public void setChatsection(String chatsection) {
            this.chatsection = chatsection;
        }

        public String getPts_ck() {
            return pts_ck;
        }

        public void setPts_ck(String pts_ck) {
            this.pts_ck = pts_ck;
        }

        public String getStrikezone_yn() {
            return strikezone_yn;
        }

        public void setStrikezone_yn(String strikezone_yn) {
            this.strikezone_yn = strikezone_yn;
        }

        public String getStrikezone_ct() {
            return strikezone_ct;
        }

        public void setStrikezone_ct(String strikezone_ct) {
            this.strikezone_ct = strikezone_ct;
        }

        public String getStrikezone_if() {
            return strikezone_if;
        }

        public void setStrikezone_if(String strikezone_if) {
            this.strikezone_if = strikezone_if;
        }
    }
}
