/*
 * Holds pit_list and hit_list, whose beans share the same four text fields, so one routine can
 * read either list. Nothing here sorts or checks the lists, so a cell should be found by its zone
 * text rather than by list position.
 */
package com.fensatra.baseball_common.function.server.serverdata.S2i;

import java.util.List;

/**
 * GetHotColdZone(HRA/KK) response: one rate per strike-zone cell for the pitcher and the hitter.
 * zone is the cell number as text; the *_rt rates are text too.
 */
public class BPHotColdZoneInfo {
    private List<PitListBean> pit_list;
    private List<HitListBean> hit_list;

    public List<PitListBean> getPit_list() {
        return pit_list;
    }

    public List<HitListBean> getHit_list() {
        return hit_list;
    }

    public static class PitListBean {
        private String zone;
        /**
         * Each rate stays a string, so a caller that needs a number must parse it and handle a
         * null or non-numeric value.
         */
        private String pit_rt;
        private String hra_rt;
        private String kk_rt;

        public String getZone() {
            return zone;
        }

        public String getPit_rt() {
            return pit_rt;
        }

        public String getHra_rt() {
            return hra_rt;
        }

        public String getKk_rt() {
            return kk_rt;
        }
    }

    public static class HitListBean {
        private String zone;
        private String pit_rt;
        private String hra_rt;
        private String kk_rt;

        public String getZone() {
            return zone;
        }

        public String getPit_rt() {
            return pit_rt;
        }

        public String getHra_rt() {
            return hra_rt;
        }

        public String getKk_rt() {
            return kk_rt;
        }
    }
}
