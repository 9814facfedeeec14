/*
 * Models a play-by-play list response as private fields with getter and setter pairs: a header
 * with game and season ids, a result code and message and an update time, plus a list of ListBean
 * records. Each record holds inning, side, batting order, team ids and names, scores, the count,
 * result texts and nested bat, pit and livetext objects whose shape the sample in ListBean's doc
 * comment shows. The accessors only store and return references, with no validation, parsing or
 * copying. All nested classes are static, so each can be built on its own.
 */
package com.fensatra.baseball_common.function.server.serverdata.S2i;

import java.util.List;

public class BPRunListData {

    /**
     * Header values are kept as Strings and never checked, so an empty or missing id reaches
     * callers unchanged.
     */
    private String g_id;
    private String season_id;
    private String result_cd;
    private String result_msg;
    private String update_time;
    /**
     * Stays null until setList is called, so readers must check for null before iterating.
     */
    private List<ListBean> list;

    public String getG_id() {
        return g_id;
    }

    public void setG_id(String g_id) {
        this.g_id = g_id;
    }

    public String getSeason_id() {
        return season_id;
    }

    public void setSeason_id(String season_id) {
        this.season_id = season_id;
    }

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
     * Returns the stored reference itself, so adding or removing entries through it changes this
     * object's list.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list as is; later changes the caller makes to it show up here as well.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so records can be created without a BPRunListData instance, unlike the
     * inner classes in BPLivePtsInfo.
     */
    public static class ListBean {
        /**
         * inn_no : 1
         * tb_sc : T
         * tb_nm : 초
         * batorder_no : 1
         * home_t_id: HH
         * away_t_id: SS
         * home_t_nm: 한화
         * away_t_nm: 삼성
         * home_score_cn: A
         * away_score_cn : B
         * result_ct : 삼진
         * base_if : 000
         * ilsun_sc : ON
         * bat : {"p_nm":"문동주","p_id":"WTHST0","back_no":"15","t_id":"HH"}
         * pit : {"p_nm":"원태인","p_id":"WTHST0","back_no":"51","t_id":"SS"}
         * textstyle_sc : 1
         * out_cn : 0
         * strike_cn : 0
         * ball_cn : 2
         * batresult_ct : 볼넷
         * hr_score_cn : 1
         * last_ballcount_no : HHSS
         * pit_seqno_no : HHSS
         * pts_time_dt : 20200908120000
         * livetext : [{"livetext_ct":"TEXT","textstyle_sc":"1","ballcount_no":"1","strike_cn":"1","ball_cn":"1","out_cn":"0"},{"livetext_ct":"TEXT","textstyle_sc":"0","ballcount_no":"2","strike_cn":"2","ball_cn":"2","out_cn":"0"}]
         */
        private String inn_no;
        private String tb_sc;
        private String tb_nm;
        private String batorder_no;
        private String home_t_id;
        private String away_t_id;
        /**
         * The g_nm and f_nm name variants do not appear in the sample above, so they may remain
         * null when a record lacks them.
         */
        private String home_t_g_nm;
        private String away_t_g_nm;
        private String home_t_nm;
        private String away_t_nm;
        private String home_t_f_nm;
        private String away_t_f_nm;
        /**
         * Scores are Strings, and the sample shows letters rather than digits, so don't assume
         * they parse as numbers.
         */
        private String home_score_cn;
        private String away_score_cn;

        private String result_ct;
        /**
         * Kept as a String, which preserves leading zeros: the sample value "000" would turn into
         * 0 as an int and lose its three positions.
         */
        private String base_if;
        private String ilsun_sc;
        private String textstyle_sc;
        /**
         * The counts are Strings, so arithmetic needs parsing first; for example
         * Integer.parseInt("2") gives 2, while null or non-digit text throws
         * NumberFormatException.
         */
        private String out_cn;

        private String strike_cn;
        private String ball_cn;
        private String batresult_ct;

        private String hr_score_cn;
        /**
         * In the sample both of these hold letter codes rather than digits, so they cannot be
         * treated as numeric sequence values.
         */
        private String last_ballcount_no;
        private String pit_seqno_no;
        /**
         * A fixed-length, all-digit string in the sample; for values of equal length,
         * String.compareTo gives the same order as numeric comparison, so records can be sorted
         * without parsing.
         */
        private String pts_time_dt;
        /**
         * bat and pit mirror the nested JSON objects in the sample and stay null when a record
         * carries neither.
         */
        private BatBean bat;
        private PitBean pit;

        /**
         * This and the following accessors do nothing beyond storing or returning the field, so a
         * null from any getter means the value was never set.
         */
        public String getInn_no() {
            return inn_no;
        }

        public void setInn_no(String inn_no) {
            this.inn_no = inn_no;
        }

        public String getTb_sc() {
            return tb_sc;
        }

        public void setTb_sc(String tb_sc) {
            this.tb_sc = tb_sc;
        }

        public String getTb_nm() {
            return tb_nm;
        }

        public void setTb_nm(String tb_nm) {
            this.tb_nm = tb_nm;
        }

        public String getBatorder_no() {
            return batorder_no;
        }

        public void setBatorder_no(String batorder_no) {
            this.batorder_no = batorder_no;
        }

        public String getIlsun_sc() {
            return ilsun_sc;
        }

        public void setIlsun_sc(String ilsun_sc) {
            this.ilsun_sc = ilsun_sc;
        }

        public String getTextstyle_sc() {
            return textstyle_sc;
        }

        public void setTextstyle_sc(String textstyle_sc) {
            this.textstyle_sc = textstyle_sc;
        }

        /**
         * Returned exactly as stored; any per-position meaning of the characters is left to
         * callers.
         */
        public String getBase_if() {
            return base_if;
        }

        public void setBase_if(String base_if) {
            this.base_if = base_if;
        }

        public String getStrike_cn() {
            return strike_cn;
        }

        public void setStrike_cn(String strike_cn) {
            this.strike_cn = strike_cn;
        }

        public String getBall_cn() {
            return ball_cn;
        }

        public void setBall_cn(String ball_cn) {
            this.ball_cn = ball_cn;
        }

        public String getOut_cn() {
            return out_cn;
        }

        public void setOut_cn(String out_cn) {
            this.out_cn = out_cn;
        }

        public String getAway_t_id() {
            return away_t_id;
        }

        public void setAway_t_id(String away_t_id) {
            this.away_t_id = away_t_id;
        }

        public String getAway_t_nm() {
            return away_t_nm;
        }

        public void setAway_t_nm(String away_t_nm) {
            this.away_t_nm = away_t_nm;
        }

        public String getAway_t_f_nm() {
            return away_t_f_nm;
        }

        public void setAway_t_f_nm(String away_t_f_nm) {
            this.away_t_f_nm = away_t_f_nm;
        }

        public String getAway_t_g_nm() {
            return away_t_g_nm;
        }

        public void setAway_t_g_nm(String away_t_g_nm) {
            this.away_t_g_nm = away_t_g_nm;
        }

        public String getAway_score_cn() {
            return away_score_cn;
        }

        public void setAway_score_cn(String away_score_cn) {
            this.away_score_cn = away_score_cn;
        }

        public String getHome_t_id() {
            return home_t_id;
        }

        public void setHome_t_id(String home_t_id) {
            this.home_t_id = home_t_id;
        }

        public String getHome_t_nm() {
            return home_t_nm;
        }

        public void setHome_t_nm(String home_t_nm) {
            this.home_t_nm = home_t_nm;
        }

        public String getHome_t_f_nm() {
            return home_t_f_nm;
        }

        public void setHome_t_f_nm(String home_t_f_nm) {
            this.home_t_f_nm = home_t_f_nm;
        }

        public String getHome_t_g_nm() {
            return home_t_g_nm;
        }

        public void setHome_t_g_nm(String home_t_g_nm) {
            this.home_t_g_nm = home_t_g_nm;
        }

        public String getHome_score_cn() {
            return home_score_cn;
        }

        public void setHome_score_cn(String home_score_cn) {
            this.home_score_cn = home_score_cn;
        }

        public String getLast_ballcount_no() {
            return last_ballcount_no;
        }

        public void setLast_ballcount_no(String last_ballcount_no) {
            this.last_ballcount_no = last_ballcount_no;
        }

        public String getPit_seqno_no() {
            return pit_seqno_no;
        }

        public void setPit_seqno_no(String pit_seqno_no) {
            this.pit_seqno_no = pit_seqno_no;
        }

        public String getBatresult_ct() {
            return batresult_ct;
        }

        public void setBatresult_ct(String batresult_ct) {
            this.batresult_ct = batresult_ct;
        }

        /**
         * Also kept as a String, so callers must parse it before adding it to a score.
         */
        public String getHr_score_cn() {
            return hr_score_cn;
        }

        public void setHr_score_cn(String hr_score_cn) {
            this.hr_score_cn = hr_score_cn;
        }

        public String getResult_ct() {
            return result_ct;
        }

        public void setResult_ct(String result_ct) {
            this.result_ct = result_ct;
        }

        public String getPts_time_dt() {
            return pts_time_dt;
        }

        public void setPts_time_dt(String pts_time_dt) {
            this.pts_time_dt = pts_time_dt;
        }

        /**
         * May return null for a record without a pitcher object, so callers must check before
         * reading its fields.
         */
        public PitBean getPit() {
            return pit;
        }

        public void setPit(PitBean pit) {
            this.pit = pit;
        }

        public BatBean getBat() {
            return bat;
        }

        public void setBat(BatBean bat) {
            this.bat = bat;
        }

        /**
         * Declared after the accessors, which has no effect on behaviour; the entries keep the
         * order of the source array, and the sample numbers them 1 and 2 in ballcount_no.
         */
        private List<LivetextBean> livetext;

        /**
         * Returns the live list reference, so changes through it alter this record.
         */
        public List<LivetextBean> getLivetext() {
            return livetext;
        }

        public void setLivetext(List<LivetextBean> livetext) {
            this.livetext = livetext;
        }

        /**
         * Holds four Strings for one player, matching the bat object in the sample; getters return
         * null for any key that was never set.
         */
        public static class BatBean {
            /**
             * p_nm : 문동주
             * p_id : WTHST0
             * back_no : 15
             * t_id : HH
             */

            private String p_nm;
            private String p_id;
            private String back_no;
            private String t_id;

            public String getT_id() {
                return t_id;
            }

            public void setT_id(String t_id) {
                this.t_id = t_id;
            }

            public String getP_id() {
                return p_id;
            }

            public void setP_id(String p_id) {
                this.p_id = p_id;
            }

            public String getP_nm() {
                return p_nm;
            }

            public void setP_nm(String p_nm) {
                this.p_nm = p_nm;
            }

            public String getBack_no() {
                return back_no;
            }

            public void setBack_no(String back_no) {
                this.back_no = back_no;
            }
        }

        /**
         * Has the same four fields as BatBean but is a separate type, so a BatBean cannot be
         * passed where a PitBean is expected and code handling both must be written twice or
         * convert between them.
         */
        public static class PitBean {
            /**
             * p_nm : 문동주
             * p_id : WTHST0
             * back_no : 15
             * t_id : HH
             */

            private String p_nm;
            private String p_id;
            private String back_no;
            private String t_id;

            public String getT_id() {
                return t_id;
            }

            public void setT_id(String t_id) {
                this.t_id = t_id;
            }

            public String getP_id() {
                return p_id;
            }

            public void setP_id(String p_id) {
                this.p_id = p_id;
            }

            public String getP_nm() {
                return p_nm;
            }

            public void setP_nm(String p_nm) {
                this.p_nm = p_nm;
            }

            public String getBack_no() {
                return back_no;
            }

            public void setBack_no(String back_no) {
                this.back_no = back_no;
            }
        }

        /**
         * All six values are Strings; the sample quotes even the counts, such as "1" for
         * strike_cn, so each must be parsed before comparing or adding.
         */
        public static class LivetextBean {
            /**
             * livetext_ct : TEXT
             * textstyle_sc : 1
             * ballcount_no : 1
             * strike_cn : 1
             * ball_cn : 1
             * out_cn : 0
             */

            private String livetext_ct;
            private String textstyle_sc;
            private String ballcount_no;
            private String strike_cn;
            private String ball_cn;
            private String out_cn;

            public String getLivetext_ct() {
                return livetext_ct;
            }

            public void setLivetext_ct(String livetext_ct) {
                this.livetext_ct = livetext_ct;
            }

            public String getTextstyle_sc() {
                return textstyle_sc;
            }

            public void setTextstyle_sc(String textstyle_sc) {
                this.textstyle_sc = textstyle_sc;
            }

            /**
             * ballcount_no numbers the entries within one record, as in the sample's "1" and "2";
             * as a String, "10" sorts before "2" under String comparison, so parse before
             * ordering.
             */
            public String getBallcount_no() {
                return ballcount_no;
            }

            public void setBallcount_no(String ballcount_no) {
                this.ballcount_no = ballcount_no;
            }

            public String getStrike_cn() {
                return strike_cn;
            }

            public void setStrike_cn(String strike_cn) {
                this.strike_cn = strike_cn;
            }

            public String getBall_cn() {
                return ball_cn;
            }

            public void setBall_cn(String ball_cn) {
                this.ball_cn = ball_cn;
            }

            /**
             * Like the record-level out_cn, this is text, and a null here means the entry carried
             * no out count.
             */
            public String getOut_cn() {
                return out_cn;
            }

            public void setOut_cn(String out_cn) {
                this.out_cn = out_cn;
            }
        }
    }
}
