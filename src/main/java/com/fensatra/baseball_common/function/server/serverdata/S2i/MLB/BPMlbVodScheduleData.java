/*
 * Holds a second schedule response shaped like the today-schedule one: a result code and a list of
 * LISTBean rows, with every field a String and no validation or conversion. Its rows carry G_ID,
 * LE_ID, SR_ID and SEASON_ID like the other schedule rows, so a caller can pair a row here with
 * one there by comparing those strings itself; nothing here does the matching.
 */
package com.fensatra.baseball_common.function.server.serverdata.S2i.MLB;

import java.util.List;

public class BPMlbVodScheduleData {

    private String RESULT_CD;
    /**
     * Null until set; the getter returns this exact list, not a copy.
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

    public static class LISTBean {

        private String G_ID;
        private String LE_ID;
        private String SR_ID;
        private String SEASON_ID;
        /**
         * BROADCAST_CK stays a String, so code that treats it as a check value must compare text
         * itself; nothing here converts it.
         */
        private String BROADCAST_CK;
        private String CHANNEL_IF;
        private String HLVOD_ID;
        /**
         * HLVOD_ETC1 and HLVOD_ETC2 are free String slots with no format enforced here.
         */
        private String HLVOD_ETC1;
        private String HLVOD_ETC2;
        /**
         * ONAIRTIME_DT is not parsed into a date here, so any date order or format check falls to
         * the caller.
         */
        private String ONAIRTIME_DT;
        private String ONAIRTIME_CD;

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

        public String getBROADCAST_CK() {
            return BROADCAST_CK;
        }

        public void setBROADCAST_CK(String BROADCAST_CK) {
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

        public String getONAIRTIME_CD() {
            return ONAIRTIME_CD;
        }

        public void setONAIRTIME_CD(String ONAIRTIME_CD) {
            this.ONAIRTIME_CD = ONAIRTIME_CD;
        }
    }
}
