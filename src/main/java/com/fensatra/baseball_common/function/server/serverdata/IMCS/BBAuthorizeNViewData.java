/*
 * Decodes one server response string into two typed records. The text is split at form-feed
 * characters; the first segment goes to BBAuthorizeNViewInfo and the fifth to
 * BBAuthorizeNViewProfileInfo, and each of those splits its segment again at "|" and copies fields
 * by position. Both records are inner classes, so parse creates them through the enclosing
 * instance, and callers read them through getViewInfo and getProfileInfo once parse has run. Every
 * record field starts as an empty string, so a position absent from the response reads back as ""
 * rather than null.
 */
package com.fensatra.baseball_common.function.server.serverdata.IMCS;

import java.io.Serializable;

/**
 * Holds the two records built by parse; each reference stays null until parse meets the segment
 * that feeds it.
 */
public class BBAuthorizeNViewData implements Serializable {
    private BBAuthorizeNViewInfo viewInfo;
    private BBAuthorizeNViewProfileInfo profileInfo;

    /**
     * Segments 1 to 3 and any after 4 are skipped. A null argument throws NullPointerException
     * from split. Because String.split drops trailing empty strings, "A\fB\f\f\f" yields only two
     * segments, so profileInfo is not assigned. A segment that is not present leaves the reference
     * from an earlier call, or null, in place rather than clearing it.
     */
    public void parse(String strData) {
        // "\\f" is the regex escape for the form-feed character, not a literal backslash followed
        // by f.
        String[] tabs = strData.split("\\f");
        for (int i = 0; i < tabs.length; i++) {
            switch (i) {
                case 0:
                    // Each call builds a fresh record, so a viewInfo object a caller obtained
                    // earlier is not changed by a later parse.
                    BBAuthorizeNViewInfo viewInfo = new BBAuthorizeNViewInfo();
                    viewInfo.parse(tabs[i]);
                    this.viewInfo = viewInfo;
                    break;
                // Index 4, the fifth segment, carries the profile record.
                case 4:
                    BBAuthorizeNViewProfileInfo profileInfo = new BBAuthorizeNViewProfileInfo();
                    profileInfo.parse(tabs[i]);
                    this.profileInfo = profileInfo;
                    break;
            }
        }
    }

    public BBAuthorizeNViewInfo getViewInfo() {
        return viewInfo;
    }

    public BBAuthorizeNViewProfileInfo getProfileInfo() {
        return profileInfo;
    }

    /**
     * Positional record for the first form-feed segment. The parse method reads only positions 0
     * to 6 (the ticket id and the three high VOD server/file pairs) and 48 to 59 (the IPv6
     * groups).
     */
    public class BBAuthorizeNViewInfo implements Serializable {

        /**
         * Position 0 of the "|"-separated segment.
         */
        private String ticketID = "";

        //VOD(H.264) 설정값
        private String vodHighServer1 = "";
        private String vodHighFileName1 = "";
        private String vodHighServer2 = "";
        private String vodHighFileName2 = "";
        private String vodHighServer3 = "";
        private String vodHighFileName3 = "";

        //VOD(H.264) 원본 설정값
        private String vodLowServer1 = "";
        private String vodLowFileName1 = "";
        private String vodLowServer2 = "";
        private String vodLowFileName2 = "";
        private String vodLowServer3 = "";
        private String vodLowFileName3 = "";

        //자막 설정값
        private String capURL = "";
        private String capFileName = "";
        private String capFileSize = "";

        //Error Code
        private String flag = "";
        private String errCode = "";

        //물방울 워터마크시 필요한 항목
        private String watermarkYN = "";
        private String linkTime = "";
        private String onetimeKey = "";

        private String vodServer1Type = "";
        private String vodServer2Type = "";
        private String vodServer3Type = "";

        private String thumbnailViewUrl = "";
        private String thumbnailViewFileName = "";
        private String timeInfo = "";

        /* Real HD 서버리스트 */
        private String realHDServer1 = "";
        private String realHDServer2 = "";
        private String realHDServer3 = "";

        /* little Free 항목 */
        private String mycutYN = "";
        private String smiLanguage = "";
        private String fmYN = "";
        private String assetID = "";
        private String cpProperty = "";
        private String cpPropertyUFX = "";

        private String extMetaGB = "";
        private String conts360 = "";
        private String presentYN = "";

        private String hevcYN = "";
        private String datafreeWatchYN = "";
        private String capFileEncryptYN = "";
        private String capFileLanguageYN = "";
        private String seasonYN = "";
        private String openingEndTime = "";
        private String endingBgnTime = "";
        private String thumbnailViewFile6s = "";

        /* IPv6 항목 */
        private String ipv6CDNType1 = "";
        private String ipv6CDNType2 = "";
        private String ipv6CDNType3 = "";

        /**
         * IPv6 VOD servers come from positions 51 to 53, after the three CDN types at 48 to 50.
         */
        private String ipv6VODServer1 = "";
        private String ipv6VODServer2 = "";
        private String ipv6VODServer3 = "";

        /**
         * Filled from positions 54 to 56.
         */
        private String ipv6ServerType1 = "";
        private String ipv6ServerType2 = "";
        private String ipv6ServerType3 = "";

        /**
         * Positions 57 to 59 are the last ones parse reads; elements after them are ignored.
         */
        private String ipv6HevcServer1 = "";
        private String ipv6HevcServer2 = "";
        private String ipv6HevcServer3 = "";

        /**
         * Returns false only when split yields no elements, which happens when the input consists
         * solely of "|" separators, such as "|||". An empty string still yields one empty element
         * and returns true, and split never returns null. Example: "T|s1|f1" sets ticketID "T",
         * vodHighServer1 "s1" and vodHighFileName1 "f1", and leaves every other field at "".
         */
        public boolean parse(String strData) {

            // A line ending in "||" loses those final empty positions, so the fields mapped to
            // them are not overwritten.
            String[] tabs = strData.split("\\|");
            if (tabs != null && tabs.length >= 1) {
                // Index i doubles as the field position, so a line with fewer than 49 elements
                // never reaches the IPv6 cases, and those getters return "".
                for (int i = 0; i < tabs.length; i++) {
                    switch (i) {
                        case 0:
                            ticketID = tabs[i];
                            break;
                        case 1:
                            vodHighServer1 = tabs[i];
                            break;
                        case 2:
                            vodHighFileName1 = tabs[i];
                            break;
                        case 3:
                            vodHighServer2 = tabs[i];
                            break;
                        case 4:
                            vodHighFileName2 = tabs[i];
                            break;
                        case 5:
                            vodHighServer3 = tabs[i];
                            break;
                        case 6:
                            vodHighFileName3 = tabs[i];
                            break;
                        // The jump from case 6 to case 48 means elements 7 to 47 are passed over
                        // without assignment.
                        case 48:
                            ipv6CDNType1 = tabs[i];
                            break;
                        case 49:
                            ipv6CDNType2 = tabs[i];
                            break;
                        case 50:
                            ipv6CDNType3 = tabs[i];
                            break;
                        case 51:
                            ipv6VODServer1 = tabs[i];
                            break;
                        case 52:
                            ipv6VODServer2 = tabs[i];
                            break;
                        case 53:
                            ipv6VODServer3 = tabs[i];
                            break;
                        case 54:
                            ipv6ServerType1 = tabs[i];
                            break;
                        case 55:
                           ipv6ServerType2 = tabs[i];
                           break;
                        case 56:
                           ipv6ServerType3 = tabs[i];
                           break;
                        case 57:
                           ipv6HevcServer1 = tabs[i];
                           break;
                        case 58:
                           ipv6HevcServer2 = tabs[i];
                           break;
                        case 59:
                           ipv6HevcServer3 = tabs[i];
                           break;
                    }
                }
            } else {
                return false;
            }

            return true;
        }

        public String getVodHighServer1() {
            return vodHighServer1;
        }

        public String getVodHighFileName1() {
            return vodHighFileName1;
        }

        public String getVodHighServer2() {
            return vodHighServer2;
        }

        public String getVodHighFileName2() {
            return vodHighFileName2;
        }

        public String getVodHighServer3() {
            return vodHighServer3;
        }

        public String getVodHighFileName3() {
            return vodHighFileName3;
        }

        public String getIpv6CDNType1(){
            return ipv6CDNType1;
        }

        public String getIpv6CDNType2(){
            return ipv6CDNType2;
        }

        public String getIpv6CDNType3(){
            return ipv6CDNType3;
        }

        public String getIpv6VODServer1(){
            return ipv6VODServer1;
        }

        public String getIpv6VODServer2(){
            return ipv6VODServer2;
        }

        public String getIpv6VODServer3(){
            return ipv6VODServer3;
        }

        public String getIpv6ServerType1(){
            return ipv6ServerType1;
        }

        public String getIpv6ServerType2(){
            return ipv6ServerType2;
        }

        public String getIpv6ServerType3(){
            return ipv6ServerType3;
        }

        public String getIpv6HevcServer1(){
            return ipv6HevcServer1;
        }

        public String getIpv6HevcServer2(){
            return ipv6HevcServer2;
        }

        public String getIpv6HevcServer3(){
            return ipv6HevcServer3;
        }

    }

    /**
     * Positional record for the fifth form-feed segment, read the same way as the view record.
     * Element i of the "|" split fills the i-th field for positions 0 to 8, and elements past 8
     * are ignored.
     */
    public class BBAuthorizeNViewProfileInfo implements Serializable {

        private String result_type = "";
        private String m3u8_type = "";
        private String vod_file_name = "";
        private String vod_file_name_n = "";
        private String vod_server = "";
        private String vod_server_type = "";
        private String ipv6_cdn_type = "";
        private String ipv6_vod_server = "";
        private String ipv6_vod_server_type = "";

        /**
         * Follows the same return rule as BBAuthorizeNViewInfo.parse: false only for input made
         * entirely of "|" separators. Example: "R|M|a.m3u8" sets result_type "R", m3u8_type "M"
         * and vod_file_name "a.m3u8", and leaves the other six fields at "".
         */
        public boolean parse(String strData) {
            String[] tabs = strData.split("\\|");
            if(tabs != null && tabs.length >= 1) {
                for(int i=0; i < tabs.length; i++) {
                    switch(i) {
                        case 0 : result_type = tabs[i]; break;
                        case 1 : m3u8_type = tabs[i]; break;
                        case 2 : vod_file_name = tabs[i]; break;
                        case 3 : vod_file_name_n = tabs[i]; break;
                        case 4 : vod_server = tabs[i]; break;
                        case 5 : vod_server_type = tabs[i]; break;
                        case 6 : ipv6_cdn_type = tabs[i]; break;
                        case 7 : ipv6_vod_server = tabs[i]; break;
                        case 8 : ipv6_vod_server_type = tabs[i]; break;
                    }
                }
            } else {
                return false;
            }
            return true;
        }

        public String getResult_type() {
            return result_type;
        }

        public String getM3u8_type() {
            return m3u8_type;
        }

        public String getVod_file_name() {
            return vod_file_name;
        }

        public String getVod_file_name_n() {
            return vod_file_name_n;
        }

        public String getVod_server() {
            return vod_server;
        }

        public String getVod_server_type() {
            return vod_server_type;
        }

        public String getIpv6_cdn_type() {
            return ipv6_cdn_type;
        }

        public String getIpv6_vod_server() {
            return ipv6_vod_server;
        }

        public String getIpv6_vod_server_type() {
            return ipv6_vod_server_type;
        }
    }
}
