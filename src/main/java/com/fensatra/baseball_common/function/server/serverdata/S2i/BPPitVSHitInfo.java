/*
 * Wraps the head-to-head record in a list of ListBean rows and picks none of them itself; the list
 * is null if never filled and may hold no rows, so check both before reading an entry.
 */
package com.fensatra.baseball_common.function.server.serverdata.S2i;

import java.util.List;

/**
 * GetPitVSHit response: the record of one hitter against one pitcher. All values are text.
 */
public class BPPitVSHitInfo {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Every stat is a String, even ab and hit, which BPLiveHitterInfo.TodayBean holds as int,
         * so arithmetic needs parsing first.
         */
        private String hra;
        private String ab;
        private String hit;
        private String hr;
        private String rbi;
        private String bbhp;
        private String kk;

        public String getHra() {
            return hra;
        }

        public String getAb() {
            return ab;
        }

        public String getHit() {
            return hit;
        }

        public String getHr() {
            return hr;
        }

        public String getRbi() {
            return rbi;
        }

        public String getBbhp() {
            return bbhp;
        }

        public String getKk() {
            return kk;
        }
    }
}
