/*
 * Holds a response of the same shape as BBABLTodayShceduleData: an integer result code and a list
 * of entries. The entry fields match the sample keys one to one and are exposed through getters
 * and setters.
 */
package com.fensatra.baseball_common.function.server.serverdata.HappyRising;

import java.util.List;

public class BBABLVodScheduleData {

    /**
     * RESULT_CD : 1
     * LIST : [{"G_ID":"20830","LE_ID":"1","SR_ID":0,"SEASON_ID":2018,"BROADCAST_CK":0,"CHANNEL_IF":"SPOTV","HLVOD_ID":"77998373","HLVOD_ETC1":"","HLVOD_ETC2":"","ONAIRTIME_DT":"","ONAIRTIME_CD":0}]
     */

    private int RESULT_CD;
    /**
     * Null until setLIST; getLIST returns this same list, so callers that change it change this
     * object's data.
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
     * Unlike the LISTBean in BBABLTodayShceduleData, this one has no URL field.
     */
    public static class LISTBean {
        /**
         * G_ID : 20830
         * LE_ID : 1
         * SR_ID : 0
         * SEASON_ID : 2018
         * BROADCAST_CK : 0
         * CHANNEL_IF : SPOTV
         * HLVOD_ID : 77998373
         * HLVOD_ETC1 :
         * HLVOD_ETC2 :
         * ONAIRTIME_DT :
         * ONAIRTIME_CD : 0
         */

        private String G_ID;
        /**
         * LE_ID is a string while SR_ID and SEASON_ID are ints, matching the quoted and unquoted
         * sample values.
         */
        private String LE_ID;
        private int SR_ID;
        private int SEASON_ID;
        /**
         * BROADCAST_CK is an int with no range check; unset, it reads 0, as in the sample.
         */
        private int BROADCAST_CK;
        private String CHANNEL_IF;
        /**
         * HLVOD_ID is a string though the sample value is all digits, so its exact text is kept.
         */
        private String HLVOD_ID;
        /**
         * The two ETC fields are strings, empty in the sample, which is distinct from the null
         * they hold if never set.
         */
        private String HLVOD_ETC1;
        private String HLVOD_ETC2;
        /**
         * ONAIRTIME_DT is a string and ONAIRTIME_CD an int, so in the sample an empty date string
         * sits beside a code of 0.
         */
        private String ONAIRTIME_DT;
        private int ONAIRTIME_CD;

        public String getG_ID() {
            return G_ID;
        }

        public void setG_ID(String G_ID) {
            this.G_ID = G_ID;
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

        public int getBROADCAST_CK() {
            return BROADCAST_CK;
        }

        public void setBROADCAST_CK(int BROADCAST_CK) {
            this.BROADCAST_CK = BROADCAST_CK;
        }

        public String getCHANNEL_IF() {
            return CHANNEL_IF;
        }

        public void setCHANNEL_IF(String CHANNEL_IF) {
            this.CHANNEL_IF = CHANNEL_IF;
        }

        public String getHLVOD_ID() {
            return HLVOD_ID;
        }

        public void setHLVOD_ID(String HLVOD_ID) {
            this.HLVOD_ID = HLVOD_ID;
        }

        public String getHLVOD_ETC1() {
            return HLVOD_ETC1;
        }

        public void setHLVOD_ETC1(String HLVOD_ETC1) {
            this.HLVOD_ETC1 = HLVOD_ETC1;
        }

        public String getHLVOD_ETC2() {
            return HLVOD_ETC2;
        }

        public void setHLVOD_ETC2(String HLVOD_ETC2) {
            this.HLVOD_ETC2 = HLVOD_ETC2;
        }

        public String getONAIRTIME_DT() {
            return ONAIRTIME_DT;
        }

        public void setONAIRTIME_DT(String ONAIRTIME_DT) {
            this.ONAIRTIME_DT = ONAIRTIME_DT;
        }

        public int getONAIRTIME_CD() {
            return ONAIRTIME_CD;
        }

        public void setONAIRTIME_CD(int ONAIRTIME_CD) {
            this.ONAIRTIME_CD = ONAIRTIME_CD;
        }
    }
}
