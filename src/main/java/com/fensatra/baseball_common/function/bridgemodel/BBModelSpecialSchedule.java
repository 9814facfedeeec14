/*
 * Holds a list of special schedule entries and finds one by game key. Each entry carries a game
 * id, team names and links, league, times and channel data as strings, plus an int league_sc. Only
 * some fields have getters, and nothing in these classes writes the fields.
 */
package com.fensatra.baseball_common.function.bridgemodel;

import java.util.List;

public class BBModelSpecialSchedule {
    List<BBModelSpecialScheduleInfo> list;

    /**
     * Linear search that returns the first entry whose g_id equals gamekey ignoring case, so
     * "ab12" matches "AB12"; it returns null when gamekey or list is null or nothing matches.
     */
    public BBModelSpecialScheduleInfo getSheduleWithGamekey(String gamekey) {
        if (gamekey != null && list != null) {
            for (BBModelSpecialScheduleInfo spinfo : list) {
                if (gamekey.equalsIgnoreCase(spinfo.g_id)) {
                    return spinfo;
                }
            }
        }
        return null;
    }

    /**
     * Static, so entries can exist without an enclosing schedule object.
     */
    public static class BBModelSpecialScheduleInfo {
        String g_id;
        String gamedate;
        int league_sc;
        String g_tm;
        String home_t_nm;
        String away_t_nm;
        String league_nm;
        String home_t_lk;
        String away_t_lk;
        String end_tm;
        String reg_dt;
        String sandbird_id;
        String banner_lk;
        String channel_id;
        String onair_tm;
        String chat_yn;


        public String getChannel_id() {
            return channel_id;
        }

        public String getChat_yn() {
            return chat_yn;
        }

        public String getSandbird_id() {
            return sandbird_id;
        }
        public int getLeague_sc() {
            return league_sc;
        }

        public String getHome_t_nm() {
            return home_t_nm;
        }

        public String getAway_t_nm() {
            return away_t_nm;
        }

        public String getLeague_nm() {
            return league_nm;
        }

        public String getAway_t_lk() {
            return away_t_lk;
        }

        public String getHome_t_lk() {
            return home_t_lk;
        }

    }
}
