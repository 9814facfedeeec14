/*
 * Holds a response made of an integer result code and a list of entries, each a flat set of string
 * and integer fields with getters and setters. Field names copy the sample keys exactly, so
 * renaming a field would stop any name-based binding to that key.
 */
package com.fensatra.baseball_common.function.server.serverdata.HappyRising;

import java.util.List;

public class BBABLTodayShceduleData {

    /**
     * RESULT_CD : 1
     * LIST : [{"LE_ID":"1","SR_ID":0,"SEASON_ID":2018,"G_ID":"20820","G_DT":"20180820","T_T_ID":"KT","B_T_ID":"OB","STATE_SC":1,"INN_NO":0,"TB_SC":"","B1_BAT_ORDER_NO":0,"B2_BAT_ORDER_NO":0,"B3_BAT_ORDER_NO":0,"T_SCORE_CN":0,"B_SCORE_CN":0}]
     */

    private int RESULT_CD;
    /**
     * Null until setLIST is called; getLIST hands back this same list, not a copy.
     */
    private List<LISTBean> LIST;

    public int getRESULT_CD() {
        return RESULT_CD;
    }

    public void setRESULT_CD(int RESULT_CD) {
        this.RESULT_CD = RESULT_CD;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    /**
     * One entry of LIST. The sample lists fifteen keys, all of which appear here, plus URL.
     */
    public static class LISTBean {
        /**
         * LE_ID : 1
         * SR_ID : 0
         * SEASON_ID : 2018
         * G_ID : 20820
         * G_DT : 20180820
         * T_T_ID : KT
         * B_T_ID : OB
         * STATE_SC : 1
         * INN_NO : 0
         * TB_SC :
         * B1_BAT_ORDER_NO : 0
         * B2_BAT_ORDER_NO : 0
         * B3_BAT_ORDER_NO : 0
         * T_SCORE_CN : 0
         * B_SCORE_CN : 0
         */

        private String LE_ID;
        /**
         * Integer fields default to 0 when never set, so an unset value reads the same as a sample
         * value of 0.
         */
        private int SR_ID;
        private int SEASON_ID;
        /**
         * G_ID and G_DT are strings although the sample values are all digits, so the exact text,
         * including any leading zero, is kept.
         */
        private String G_ID;
        private String G_DT;
        private String T_T_ID;
        private String B_T_ID;
        private int STATE_SC;
        private int INN_NO;
        /**
         * TB_SC is a string and can be empty, as in the sample, which differs from the null it
         * holds when never set.
         */
        private String TB_SC;
        private int B1_BAT_ORDER_NO;
        private int B2_BAT_ORDER_NO;
        private int B3_BAT_ORDER_NO;
        private int T_SCORE_CN;
        private int B_SCORE_CN;
        /**
         * URL is not among the sample keys, so it stays null unless the data or setURL supplies
         * it.
         */
        private String URL;

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public String getLE_ID() {
            return LE_ID;
        }

        public void setLE_ID(String LE_ID) {
            this.LE_ID = LE_ID;
        }

        public int getSR_ID() {
            return SR_ID;
        }

        public void setSR_ID(int SR_ID) {
            this.SR_ID = SR_ID;
        }

        public int getSEASON_ID() {
            return SEASON_ID;
        }

        public void setSEASON_ID(int SEASON_ID) {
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

        public int getSTATE_SC() {
            return STATE_SC;
        }

        public void setSTATE_SC(int STATE_SC) {
            this.STATE_SC = STATE_SC;
        }

        public int getINN_NO() {
            return INN_NO;
        }

        public void setINN_NO(int INN_NO) {
            this.INN_NO = INN_NO;
        }

        public String getTB_SC() {
            return TB_SC;
        }

        public void setTB_SC(String TB_SC) {
            this.TB_SC = TB_SC;
        }

        /**
         * The three order numbers are plain ints with no range check; the sample has 0 for each.
         */
        public int getB1_BAT_ORDER_NO() {
            return B1_BAT_ORDER_NO;
        }

        public void setB1_BAT_ORDER_NO(int B1_BAT_ORDER_NO) {
            this.B1_BAT_ORDER_NO = B1_BAT_ORDER_NO;
        }

        public int getB2_BAT_ORDER_NO() {
            return B2_BAT_ORDER_NO;
        }

        public void setB2_BAT_ORDER_NO(int B2_BAT_ORDER_NO) {
            this.B2_BAT_ORDER_NO = B2_BAT_ORDER_NO;
        }

        public int getB3_BAT_ORDER_NO() {
            return B3_BAT_ORDER_NO;
        }

        public void setB3_BAT_ORDER_NO(int B3_BAT_ORDER_NO) {
            this.B3_BAT_ORDER_NO = B3_BAT_ORDER_NO;
        }

        /**
         * Both scores are ints; as with the other int fields, the sample's 0 is also the value
         * when nothing was set.
         */
        public int getT_SCORE_CN() {
            return T_SCORE_CN;
        }

        public void setT_SCORE_CN(int T_SCORE_CN) {
            this.T_SCORE_CN = T_SCORE_CN;
        }

        public int getB_SCORE_CN() {
            return B_SCORE_CN;
        }

        public void setB_SCORE_CN(int B_SCORE_CN) {
            this.B_SCORE_CN = B_SCORE_CN;
        }
    }
}
