/*
 * Holds one hitter's identity fields, a list of season rows and a single today bean, all read
 * through plain getters with nothing computed.
 */
package com.fensatra.baseball_common.function.server.serverdata.S2i;

import java.util.List;

/**
 * LiveHitterInfo response: the hitter's profile, one record row per season and today's batting.
 * Season stats are text; today's counts are numbers.
 */
public class BPLiveHitterInfo {
    private String pcode;
    private String name;
    private String team_nm;
    private String hittype;
    /**
     * gyear and hra stay text, so sorting or comparing seasons needs parsing first, and the list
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
        private String hra;

        public String getGyear() {
            return gyear;
        }

        public String getHra() {
            return hra;
        }
    }

    public static class TodayBean {
        /**
         * The counts are int, so a missing count reads as 0 and cannot be told apart from a real
         * zero, unlike the text fields, which read as null.
         */
        private int ab;
        private int hit;
        private int hr;

        public int getAb() {
            return ab;
        }

        public int getHit() {
            return hit;
        }

        public int getHr() {
            return hr;
        }
    }
}
