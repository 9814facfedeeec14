/*
 * Holds one schedule response as a result code plus a list of LISTBean rows, and every field in
 * both is a String. Nothing here validates or converts values, so a caller reading a number such
 * as INN_NO or T_SCORE_CN must parse it and handle null or non-numeric text. The outer object and
 * each row are plain mutable holders, and the getters hand back the stored references unchanged.
 */
package com.fensatra.baseball_common.function.server.serverdata.S2i.MLB;

import java.util.List;

public class BPMlbTodayScheduleData {

    /**
     * Stored and returned as-is; nothing here compares it with an expected value, unlike the
     * isSuccess checks in the game response classes.
     */
    private String RESULT_CD;
    /**
     * Null until set; getLIST returns this same list object, so changes made through it alter this
     * response.
     */
    private List<LISTBean> LIST;

    public String getRESULT_CD() {
        return RESULT_CD;
    }

    public void setRESULT_CD(String RESULT_CD) {
        this.RESULT_CD = RESULT_CD;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    /**
     * Static nested, so rows can be built without an outer instance; each row carries its own
     * G_ID, T_T_ID and B_T_ID independent of the parent.
     */
    public static class LISTBean {

        private String LE_ID;
        private String SR_ID;
        private String SEASON_ID;
        private String G_ID;
        private String G_DT;
        private String T_T_ID;
        private String B_T_ID;
        private String STATE_SC;
        private String INN_NO;
        private String TB_SC;
        /**
         * The three B*_BAT_ORDER_NO values are separate strings rather than a list, so each has
         * its own getter and setter pair.
         */
        private String B1_BAT_ORDER_NO;
        private String B2_BAT_ORDER_NO;
        private String B3_BAT_ORDER_NO;

        /**
         * Kept as text like the rest: "3" is not turned into 3 here, so comparing T_SCORE_CN with
         * B_SCORE_CN as strings would put "10" before "9".
         */
        private String T_SCORE_CN;
        private String B_SCORE_CN;

        public String getLE_ID() {
            return LE_ID;
        }

        public void setLE_ID(String LE_ID) {
            this.LE_ID = LE_ID;
        }

        public String getSR_ID() {
            return SR_ID;
        }

        public void setSR_ID(String SR_ID) {
            this.SR_ID = SR_ID;
        }

        public String getSEASON_ID() {
            return SEASON_ID;
        }

        public void setSEASON_ID(String SEASON_ID) {
            this.SEASON_ID = SEASON_ID;
        }

        public String getG_ID() {
            return G_ID;
        }

        public void setG_ID(String G_ID) {
            this.G_ID = G_ID;
        }

        public String getG_DT() {
            return G_DT;
        }

        public void setG_DT(String G_DT) {
            this.G_DT = G_DT;
        }

        public String getT_T_ID() {
            return T_T_ID;
        }

        public void setT_T_ID(String T_T_ID) {
            this.T_T_ID = T_T_ID;
        }

        public String getB_T_ID() {
            return B_T_ID;
        }

        public void setB_T_ID(String B_T_ID) {
            this.B_T_ID = B_T_ID;
        }

        public String getSTATE_SC() {
            return STATE_SC;
        }

        public void setSTATE_SC(String STATE_SC) {
            this.STATE_SC = STATE_SC;
        }

        public String getINN_NO() {
            return INN_NO;
        }

        public void setINN_NO(String INN_NO) {
            this.INN_NO = INN_NO;
        }

        public String getTB_SC() {
            return TB_SC;
        }

        public void setTB_SC(String TB_SC) {
            this.TB_SC = TB_SC;
        }

        public String getB1_BAT_ORDER_NO() {
            return B1_BAT_ORDER_NO;
        }

        public void setB1_BAT_ORDER_NO(String B1_BAT_ORDER_NO) {
            this.B1_BAT_ORDER_NO = B1_BAT_ORDER_NO;
        }

        public String getB2_BAT_ORDER_NO() {
            return B2_BAT_ORDER_NO;
        }

        public void setB2_BAT_ORDER_NO(String B2_BAT_ORDER_NO) {
            this.B2_BAT_ORDER_NO = B2_BAT_ORDER_NO;
        }

        public String getB3_BAT_ORDER_NO() {
            return B3_BAT_ORDER_NO;
        }

        public void setB3_BAT_ORDER_NO(String B3_BAT_ORDER_NO) {
            this.B3_BAT_ORDER_NO = B3_BAT_ORDER_NO;
        }

        public String getT_SCORE_CN() {
            return T_SCORE_CN;
        }

        /**
         * The parameter differs from the field only by case, so the plain assignment still targets
         * the field without this.
         */
        public void setT_SCORE_CN(String t_SCORE_CN) {
            T_SCORE_CN = t_SCORE_CN;
        }

        public String getB_SCORE_CN() {
            return B_SCORE_CN;
        }

        public void setB_SCORE_CN(String b_SCORE_CN) {
            B_SCORE_CN = b_SCORE_CN;
        }
    }
}
