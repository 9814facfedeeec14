/*
 * Holds one pitcher's identity fields, a list of season rows and a single today bean, all read
 * through plain getters with nothing computed.
 */
package com.fensatra.baseball_common.function.server.serverdata.S2i;

import java.util.List;

/**
 * LivePitcherInfo response: the pitcher's profile, one record row per season and today's pitching.
 * Season stats are text; today's counts are numbers.
 */
public class BPLivePitcherInfo {
    private String pcode;
    private String name;
    private String team_nm;
    private String hittype;
    /**
     * gyear and era stay text, so sorting or comparing seasons needs parsing first, and the list
     * is null if it was never filled.
     */
    private List<RecordBean> record;
    private TodayBean today;

    public String getPcode() {
        return pcode;
    }

    public String getName() {
        return name;
    }

    public String getTeam_nm() {
        return team_nm;
    }

    public String getHittype() {
        return hittype;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public TodayBean getToday() {
        return today;
    }

    public static class RecordBean {
        private String gyear;
        private String era;

        public String getGyear() {
            return gyear;
        }

        public String getEra() {
            return era;
        }
    }

    public static class TodayBean {
        /**
         * The counts are int, so a missing count reads as 0 and cannot be told apart from a real
         * zero, unlike the text fields, which read as null.
         */
        private int bf;
        private int ball;
        private int strike;

        public int getBf() {
            return bf;
        }

        public int getBall() {
            return ball;
        }

        public int getStrike() {
            return strike;
        }
    }
}
