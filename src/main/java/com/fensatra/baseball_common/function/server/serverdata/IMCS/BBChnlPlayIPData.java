/*
 * Parses a channel play-address response the same way as the channel list. Records are separated
 * by form feeds, the first record's "|"-separated fields give flag and message, and each later
 * record becomes a ChnlPlayIPInfo filled by position. getChnlPlayIPInfos returns null until
 * setChnlPlayIPData has run.
 */
package com.fensatra.baseball_common.function.server.serverdata.IMCS;

import java.util.ArrayList;

public class BBChnlPlayIPData {
    private String flag = "";
    private String message = "";
    /**
     * Replaced by a new list on each setChnlPlayIPData call. getChnlPlayIPInfos hands out this
     * list itself, not a copy.
     */
    private ArrayList<ChnlPlayIPInfo> chnlPlayIPInfos;

    /**
     * Example: "0|OK\fR|a|b|c" gives flag "0" and message "OK", plus one entry with result_type
     * "R", local_play_ip "a", near_play_ip "b" and center_play_ip "c". Trailing empty records are
     * dropped by split, a header with one field leaves message "", and a null argument throws
     * NullPointerException.
     */
    public void setChnlPlayIPData(String strData) {
        flag = "";
        message = "";

        chnlPlayIPInfos = new ArrayList<>();

        String[] records = strData.split("\\f");
        for(int i=0; i < records.length; i++) {
            // Record 0 is always the header, so the list gets one entry for each record after it.
            if(i == 0) {
                String[] datas = records[i].split("\\|");
                if(datas.length > 0)
                    flag = datas[0];

                if(datas.length > 1)
                    message = datas[1];
            } else {
                ChnlPlayIPInfo info = new ChnlPlayIPInfo();
                info.setChnlPlayIP(records[i]);
                chnlPlayIPInfos.add(info);
            }
        }
    }

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ChnlPlayIPInfo> getChnlPlayIPInfos() {
        return chnlPlayIPInfos;
    }

    /**
     * Positions 1 to 3 hold the local, near and center play values and positions 4 to 6 hold their
     * server types in the same order. After them come three IPv6 CDN types (7 to 9), three IPv6
     * servers (10 to 12) and three IPv6 server types (13 to 15).
     */
    public class ChnlPlayIPInfo {
        private String result_type = "";
        private String local_play_ip = "";
        private String near_play_ip = "";
        private String center_play_ip = "";
        private String local_server_type = "";
        private String near_server_type = "";
        private String center_server_type = "";
        private String ipv6_cdn_type1 = "";
        private String ipv6_cdn_type2 = "";
        private String ipv6_cdn_type3 = "";
        private String ipv6_server1 = "";
        private String ipv6_server2 = "";
        private String ipv6_server3 = "";
        private String ipv6_server_type1 = "";
        private String ipv6_server_type2 = "";
        private String ipv6_server_type3 = "";

        /**
         * Elements past position 15 are ignored. Positions missing at the end of the record,
         * including trailing empty ones that split drops, keep "".
         */
        public void setChnlPlayIP(String strData) {
            String[] tabs = strData.split("\\|");
            for(int i=0; i < tabs.length; i++) {
                switch(i) {
                    case 0 : result_type = tabs[i]; break;
                    case 1 : local_play_ip = tabs[i]; break;
                    case 2 : near_play_ip = tabs[i]; break;
                    case 3 : center_play_ip = tabs[i]; break;
                    case 4 : local_server_type = tabs[i]; break;
                    case 5 : near_server_type = tabs[i]; break;
                    case 6 : center_server_type = tabs[i]; break;
                    case 7 : ipv6_cdn_type1 = tabs[i]; break;
                    case 8 : ipv6_cdn_type2 = tabs[i]; break;
                    case 9 : ipv6_cdn_type3 = tabs[i]; break;
                    case 10 : ipv6_server1 = tabs[i]; break;
                    case 11 : ipv6_server2 = tabs[i]; break;
                    case 12 : ipv6_server3 = tabs[i]; break;
                    case 13 : ipv6_server_type1 = tabs[i]; break;
                    case 14 : ipv6_server_type2 = tabs[i]; break;
                    case 15 : ipv6_server_type3 = tabs[i]; break;
                }
            }
        }

        //getter start
        public String getResult_type() { return result_type; }
        public String getLocal_play_ip() { return local_play_ip; }
        public String getNear_play_ip() { return near_play_ip; }
        public String getCenter_play_ip() { return center_play_ip; }
        public String getLocal_server_type() { return local_server_type; }
        public String getNear_server_type() { return near_server_type; }
        public String getCenter_server_type() { return center_server_type; }

        public String getIpv6_cdn_type1() { return ipv6_cdn_type1; }
        public String getIpv6_cdn_type2() { return ipv6_cdn_type2; }
        public String getIpv6_cdn_type3() { return ipv6_cdn_type3; }
        public String getIpv6_server1() { return ipv6_server1; }
        public String getIpv6_server2() { return ipv6_server2; }
        public String getIpv6_server3() { return ipv6_server3; }
        public String getIpv6_server_type1() { return ipv6_server_type1; }
        public String getIpv6_server_type2() { return ipv6_server_type2; }
        public String getIpv6_server_type3() { return ipv6_server_type3; }
    }
}
