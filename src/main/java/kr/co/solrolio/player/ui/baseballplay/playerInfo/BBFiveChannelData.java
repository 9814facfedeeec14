/*
 * Turns two server responses, a play-IP list and a channel list, into one set of stream URLs for a
 * single channel, picked by its service id. setFiveChannelData parses both responses and goes on
 * only when both report flag "0". For the matching channel it reads per-stream flags from m3u8info
 * and splits two playlist-name lists. It then joins each server host with a playlist name into a
 * URL for the local, near and center tiers, over IPv4 and IPv6, for the standard, 1080 and 5G
 * cases. The result is held in one BPFiveChannelInfo that callers read through getfiveChannelInfo.
 */
package kr.co.solrolio.player.ui.baseballplay.playerInfo;

import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.function.server.serverdata.IMCS.BBChannelListData;
import com.fensatra.baseball_common.function.server.serverdata.IMCS.BBChnlPlayIPData;

/**
 * Holds the single fiveChannelInfo result; it stays null until setFiveChannelData finds a matching
 * channel.
 */
public class BBFiveChannelData {

    /* 5ch data */
    private BPFiveChannelInfo fiveChannelInfo;

    /**
     * Builds nothing; fiveChannelInfo stays null here, so a caller must run setFiveChannelData
     * before reading any URL.
     */
    public BBFiveChannelData() {

    }

    /**
     * Returns the same object that setFiveChannelData last built, or null if no call has matched a
     * channel yet; a later matching call puts a new object in its place.
     */
    public BPFiveChannelInfo getfiveChannelInfo() {
        return fiveChannelInfo;
    }

    /**
     * A non-static inner class, so each instance belongs to a BBFiveChannelData;
     * setFiveChannelData writes its private fields directly, and outside code gets only getters.
     * Every String starts as "", so a URL that no branch fills reads as empty, not null.
     */
    public class BPFiveChannelInfo {
        /**
         * Copied from the matching channel entry, so it equals the service id passed to
         * setFiveChannelData.
         */
        private String service_id = "";
        /**
         * The local, near and center URLs come from the three IPv4 play hosts of a CHCDN entry,
         * each joined with a playlist name chosen by the HEVC and m3u8info flags.
         */
        private String local_url = "";
        private String near_url = "";
        private String center_url = "";
        /**
         * The 1080 URLs are filled for every CHCDN entry; when is1080 is false they use playlist
         * index 0 in place of index 4, so they are non-empty even for channels without 1080.
         */
        private String local_1080_url = "";
        private String near_1080_url = "";
        private String center_1080_url = "";
        /**
         * The 5G URLs are filled only from a 5GCDN entry and only when is5GHevc is true; otherwise
         * they stay "".
         */
        private String local_5g_url = "";
        private String near_5g_url = "";
        private String center_5g_url = "";

        /**
         * IPv6 counterparts of the URLs above; local, near and center map to ipv6_server1,
         * ipv6_server2 and ipv6_server3, and each server-type check uses the matching
         * ipv6_server_type1, 2 or 3.
         */
        private String ipv6_local_url = "";
        private String ipv6_near_url = "";
        private String ipv6_center_url = "";
        private String ipv6_local_1080_url = "";
        private String ipv6_near_1080_url = "";
        private String ipv6_center_1080_url = "";
        private String ipv6_local_5g_url = "";
        private String ipv6_near_5g_url = "";
        private String ipv6_center_5g_url = "";

        /**
         * Copied as-is from the last CHCDN entry that was processed.
         */
        private String ipv6_cdn_type1 = "";
        private String ipv6_cdn_type2 = "";
        private String ipv6_cdn_type3 = "";
        /**
         * Filled from the same getIpv6_cdn_type getters as the fields above, but only from a 5GCDN
         * entry when is5GHevc is true.
         */
        private String ipv6_5g_cdn_type1 = "";
        private String ipv6_5g_cdn_type2 = "";
        private String ipv6_5g_cdn_type3 = "";

        /**
         * Flag string from the channel list; setFiveChannelData reads the characters at positions
         * 0, 2, 4 and 6, comparing each with '1'.
         */
        private String m3u8info = "";

        /**
         * True only when position 2 of m3u8info is '1' and BaseballPlayerSetting reports an HEVC
         * device, so the same channel data can give different URLs on different devices.
         */
        private boolean isHevc = false;
        /**
         * Set from position 4 of m3u8info; it picks playlist index 4 or 0 for the 1080 URLs.
         */
        private boolean is1080 = false;
        /**
         * Set from position 6 of m3u8info; it decides whether 5GCDN entries are used at all.
         */
        private boolean is5GHevc = false;

        public String getService_id() {
            return service_id;
        }

        public String getLocal_url() {
            return local_url;
        }

        public String getNear_url() {
            return near_url;
        }

        public String getCenter_url() {
            return center_url;
        }

        public String getLocal_5g_url() {
            return local_5g_url;
        }

        public String getNear_5g_url() {
            return near_5g_url;
        }

        public String getCenter_5g_url() {
            return center_5g_url;
        }

        /**
         * Read from the m3u8info flag alone, with no device check, unlike isHevc.
         */
        public boolean isIs5GHevc() {
            return is5GHevc;
        }

        public String getLocal_1080_url() {
            return local_1080_url;
        }

        public String getNear_1080_url() {
            return near_1080_url;
        }

        public String getCenter_1080_url() {
            return center_1080_url;
        }

        public String getM3u8info() {
            return m3u8info;
        }

        /**
         * Already combines the stream flag with device support.
         */
        public boolean isHevc() {
            return isHevc;
        }

        public boolean isIs1080() {
            return is1080;
        }

        public String getIpv6_cdn_type1() {
            return ipv6_cdn_type1;
        }

        public String getIpv6_cdn_type2() {
            return ipv6_cdn_type2;
        }

        public String getIpv6_cdn_type3() {
            return ipv6_cdn_type3;
        }

        public String getIpv6_5g_cdn_type1() {
            return ipv6_5g_cdn_type1;
        }

        public String getIpv6_5g_cdn_type2() {
            return ipv6_5g_cdn_type2;
        }

        public String getIpv6_5g_cdn_type3() {
            return ipv6_5g_cdn_type3;
        }

        public String getIpv6_local_url() {
            return ipv6_local_url;
        }

        public String getIpv6_near_url() {
            return ipv6_near_url;
        }

        public String getIpv6_center_url() {
            return ipv6_center_url;
        }

        public String getIpv6_local_1080_url() {
            return ipv6_local_1080_url;
        }

        public String getIpv6_near_1080_url() {
            return ipv6_near_1080_url;
        }

        public String getIpv6_center_1080_url() {
            return ipv6_center_1080_url;
        }

        public String getIpv6_local_5g_url() {
            return ipv6_local_5g_url;
        }

        public String getIpv6_near_5g_url() {
            return ipv6_near_5g_url;
        }

        public String getIpv6_center_5g_url() {
            return ipv6_center_5g_url;
        }

    }

    /**
     * Fills fiveChannelInfo from raw play-IP and channel-list data for the channel whose service
     * id equals _channelListsServiceID. If either parse flag is not "0", or no channel matches,
     * the method returns without touching fiveChannelInfo, so a result from an earlier call stays
     * in place.
     */
    public void setFiveChannelData(String _playIPData, String _channelListData, String _channelListsServiceID) {
        // Each call parses into fresh parser objects, so no parsed state carries over between
        // calls.
        BBChnlPlayIPData uchnlPlayIPData = new BBChnlPlayIPData();
        uchnlPlayIPData.setChnlPlayIPData(_playIPData);

        BBChannelListData ubiChannelListData = new BBChannelListData();
        ubiChannelListData.setChannelListData(_channelListData);

        // Both responses must report flag "0"; the play-IP parse is checked first, so the channel
        // list is not checked when it fails.
        if (uchnlPlayIPData.getFlag().equals("0") && ubiChannelListData.getFlag().equals("0")) {
            for (BBChannelListData.ChannelListInfo cInfo : ubiChannelListData.getChannelLists()) {
                // The isNull check runs before equals, so entries without a service id are
                // skipped. If several entries share the id, each one builds a new object and the
                // last one wins.
                if (!BaseballUtils.isNull(cInfo.getService_id()) && cInfo.getService_id().equals(_channelListsServiceID)) {

                    // Each match starts from a new object with all fields "", so URLs from an
                    // earlier channel or call never mix into this result.
                    fiveChannelInfo = new BPFiveChannelInfo();
                    fiveChannelInfo.service_id = cInfo.getService_id();
                    fiveChannelInfo.m3u8info = cInfo.getM3u8_info();
                    // m3u8info must be at least 7 characters long, since positions up to 6 are
                    // read; a shorter string makes charAt throw StringIndexOutOfBoundsException.
                    // With "1,0,1,0", positions 0, 2, 4, 6 give '1', '0', '1', '0', so isHevc and
                    // is5GHevc stay false and is1080 becomes true.
                    if (fiveChannelInfo.m3u8info.charAt(2) == '1' && BaseballPlayerSetting.getInstance().isHevcDevice()) {
                        fiveChannelInfo.isHevc = true;
                    }

                    if (fiveChannelInfo.m3u8info.charAt(4) == '1') {
                        fiveChannelInfo.is1080 = true;
                    }

                    if (fiveChannelInfo.m3u8info.charAt(6) == '1') {
                        fiveChannelInfo.is5GHevc = true;
                    }

                    // The Java literal is a backslash followed by a backspace character, so the
                    // regex splits on the backspace control character. Both lists must hold
                    // entries at every index used below (0, 1, 2, 4 and, for 5G, 6), or the array
                    // access throws.
                    String[] cM3u8_File = cInfo.getC_m3u8_file_name().split("\\\b");
                    String[] oM3u8_File = cInfo.getO_m3u8_file_name().split("\\\b");

                    // Entries whose result type is neither "CHCDN" nor "5GCDN" are ignored. When
                    // several entries share a type, later ones overwrite the URLs of earlier ones.
                    for (BBChnlPlayIPData.ChnlPlayIPInfo cInfo_uchnlPlayIP : uchnlPlayIPData.getChnlPlayIPInfos()) {
                        if (cInfo_uchnlPlayIP.getResult_type().equals("CHCDN")) {
                            // For 1080 channels the 1080 URLs use playlist index 4; otherwise they
                            // fall back to index 0, the same name the standard URL uses when
                            // position 0 of m3u8info is '1'.
                            if (fiveChannelInfo.is1080) {
                                // A server type of "1" takes the name from the c_m3u8 list, and
                                // any other value, including "", takes it from the o_m3u8 list.
                                // Each tier is decided on its own, so local may use one list while
                                // near uses the other.
                                if (cInfo_uchnlPlayIP.getLocal_server_type().equals("1")) {
                                    fiveChannelInfo.local_1080_url = "lgu://" + cInfo_uchnlPlayIP.getLocal_play_ip() + ":80/" + cM3u8_File[4];
                                } else {
                                    fiveChannelInfo.local_1080_url = "lgu://" + cInfo_uchnlPlayIP.getLocal_play_ip() + ":80/" + oM3u8_File[4];
                                }
                                if (cInfo_uchnlPlayIP.getNear_server_type().equals("1")) {
                                    fiveChannelInfo.near_1080_url = "lgu://" + cInfo_uchnlPlayIP.getNear_play_ip() + ":80/" + cM3u8_File[4];
                                } else {
                                    fiveChannelInfo.near_1080_url = "lgu://" + cInfo_uchnlPlayIP.getNear_play_ip() + ":80/" + oM3u8_File[4];
                                }
                                if (cInfo_uchnlPlayIP.getCenter_server_type().equals("1")) {
                                    fiveChannelInfo.center_1080_url = "lgu://" + cInfo_uchnlPlayIP.getCenter_play_ip() + ":80/" + cM3u8_File[4];
                                } else {
                                    fiveChannelInfo.center_1080_url = "lgu://" + cInfo_uchnlPlayIP.getCenter_play_ip() + ":80/" + oM3u8_File[4];
                                }

                                // The IPv6 hosts follow the same c/o choice through their own type
                                // fields, type1 for local, type2 for near and type3 for center.
                                if (cInfo_uchnlPlayIP.getIpv6_server_type1().equals("1")) {
                                    fiveChannelInfo.ipv6_local_1080_url = "lgu://" + cInfo_uchnlPlayIP.getIpv6_server1() + ":80/" + cM3u8_File[4];
                                } else {
                                    fiveChannelInfo.ipv6_local_1080_url = "lgu://" + cInfo_uchnlPlayIP.getIpv6_server1() + ":80/" + oM3u8_File[4];
                                }
                                if (cInfo_uchnlPlayIP.getIpv6_server_type2().equals("1")) {
                                    fiveChannelInfo.ipv6_near_1080_url = "lgu://" + cInfo_uchnlPlayIP.getIpv6_server2() + ":80/" + cM3u8_File[4];
                                } else {
                                    fiveChannelInfo.ipv6_near_1080_url = "lgu://" + cInfo_uchnlPlayIP.getIpv6_server2() + ":80/" + oM3u8_File[4];
                                }
                                if (cInfo_uchnlPlayIP.getIpv6_server_type3().equals("1")) {
                                    fiveChannelInfo.ipv6_center_1080_url = "lgu://" + cInfo_uchnlPlayIP.getIpv6_server3() + ":80/" + cM3u8_File[4];
                                } else {
                                    fiveChannelInfo.ipv6_center_1080_url = "lgu://" + cInfo_uchnlPlayIP.getIpv6_server3() + ":80/" + oM3u8_File[4];
                                }
                            } else {
                                // The non-1080 branch mirrors the one above, with index 0 in place
                                // of index 4.
                                if (cInfo_uchnlPlayIP.getLocal_server_type().equals("1")) {
                                    fiveChannelInfo.local_1080_url = "lgu://" + cInfo_uchnlPlayIP.getLocal_play_ip() + ":80/" + cM3u8_File[0];
                                } else {
                                    fiveChannelInfo.local_1080_url = "lgu://" + cInfo_uchnlPlayIP.getLocal_play_ip() + ":80/" + oM3u8_File[0];
                                }
                                if (cInfo_uchnlPlayIP.getNear_server_type().equals("1")) {
                                    fiveChannelInfo.near_1080_url = "lgu://" + cInfo_uchnlPlayIP.getNear_play_ip() + ":80/" + cM3u8_File[0];
                                } else {
                                    fiveChannelInfo.near_1080_url = "lgu://" + cInfo_uchnlPlayIP.getNear_play_ip() + ":80/" + oM3u8_File[0];
                                }
                                if (cInfo_uchnlPlayIP.getCenter_server_type().equals("1")) {
                                    fiveChannelInfo.center_1080_url = "lgu://" + cInfo_uchnlPlayIP.getCenter_play_ip() + ":80/" + cM3u8_File[0];
                                } else {
                                    fiveChannelInfo.center_1080_url = "lgu://" + cInfo_uchnlPlayIP.getCenter_play_ip() + ":80/" + oM3u8_File[0];
                                }

                                if (cInfo_uchnlPlayIP.getIpv6_server_type1().equals("1")) {
                                    fiveChannelInfo.ipv6_local_1080_url = "lgu://" + cInfo_uchnlPlayIP.getIpv6_server1() + ":80/" + cM3u8_File[0];
                                } else {
                                    fiveChannelInfo.ipv6_local_1080_url = "lgu://" + cInfo_uchnlPlayIP.getIpv6_server1() + ":80/" + oM3u8_File[0];
                                }
                                if (cInfo_uchnlPlayIP.getIpv6_server_type2().equals("1")) {
                                    fiveChannelInfo.ipv6_near_1080_url = "lgu://" + cInfo_uchnlPlayIP.getIpv6_server2() + ":80/" + cM3u8_File[0];
                                } else {
                                    fiveChannelInfo.ipv6_near_1080_url = "lgu://" + cInfo_uchnlPlayIP.getIpv6_server2() + ":80/" + oM3u8_File[0];
                                }
                                if (cInfo_uchnlPlayIP.getIpv6_server_type3().equals("1")) {
                                    fiveChannelInfo.ipv6_center_1080_url = "lgu://" + cInfo_uchnlPlayIP.getIpv6_server3() + ":80/" + cM3u8_File[0];
                                } else {
                                    fiveChannelInfo.ipv6_center_1080_url = "lgu://" + cInfo_uchnlPlayIP.getIpv6_server3() + ":80/" + oM3u8_File[0];
                                }
                            }

                            // The six playlist names are reset for each CHCDN entry; the if/else
                            // chain below always assigns all six before they are used.
                            String localm3u8 = "";
                            String nearm3u8 = "";
                            String centerm3u8 = "";
                            String ipv6Localm3u8 = "";
                            String ipv6Nearm3u8 = "";
                            String ipv6Centerm3u8 = "";
                            // Priority order for the standard URLs: HEVC (index 2) first, then
                            // position 0 of m3u8info being '1' (index 0), else index 1. With
                            // "1,0,1,0" on any device, isHevc is false and position 0 is '1', so
                            // index 0 is used.
                            if (fiveChannelInfo.isHevc) {
                                if (cInfo_uchnlPlayIP.getLocal_server_type().equals("1")) {
                                    localm3u8 = cM3u8_File[2];
                                } else {
                                    localm3u8 = oM3u8_File[2];
                                }
                                if (cInfo_uchnlPlayIP.getNear_server_type().equals("1")) {
                                    nearm3u8 = cM3u8_File[2];
                                } else {
                                    nearm3u8 = oM3u8_File[2];
                                }
                                if (cInfo_uchnlPlayIP.getCenter_server_type().equals("1")) {
                                    centerm3u8 = cM3u8_File[2];
                                } else {
                                    centerm3u8 = oM3u8_File[2];
                                }
                                if (cInfo_uchnlPlayIP.getIpv6_server_type1().equals("1")) {
                                    ipv6Localm3u8 = cM3u8_File[2];
                                } else {
                                    ipv6Localm3u8 = oM3u8_File[2];
                                }
                                if (cInfo_uchnlPlayIP.getIpv6_server_type2().equals("1")) {
                                    ipv6Nearm3u8 = cM3u8_File[2];
                                } else {
                                    ipv6Nearm3u8 = oM3u8_File[2];
                                }
                                if (cInfo_uchnlPlayIP.getIpv6_server_type3().equals("1")) {
                                    ipv6Centerm3u8 = cM3u8_File[2];
                                } else {
                                    ipv6Centerm3u8 = oM3u8_File[2];
                                }
                            } else if (fiveChannelInfo.m3u8info.charAt(0) == '1') {
                                if (cInfo_uchnlPlayIP.getLocal_server_type().equals("1")) {
                                    localm3u8 = cM3u8_File[0];
                                } else {
                                    localm3u8 = oM3u8_File[0];
                                }
                                if (cInfo_uchnlPlayIP.getNear_server_type().equals("1")) {
                                    nearm3u8 = cM3u8_File[0];
                                } else {
                                    nearm3u8 = oM3u8_File[0];
                                }
                                if (cInfo_uchnlPlayIP.getCenter_server_type().equals("1")) {
                                    centerm3u8 = cM3u8_File[0];
                                } else {
                                    centerm3u8 = oM3u8_File[0];
                                }
                                if (cInfo_uchnlPlayIP.getIpv6_server_type1().equals("1")) {
                                    ipv6Localm3u8 = cM3u8_File[0];
                                } else {
                                    ipv6Localm3u8 = oM3u8_File[0];
                                }
                                if (cInfo_uchnlPlayIP.getIpv6_server_type2().equals("1")) {
                                    ipv6Nearm3u8 = cM3u8_File[0];
                                } else {
                                    ipv6Nearm3u8 = oM3u8_File[0];
                                }
                                if (cInfo_uchnlPlayIP.getIpv6_server_type3().equals("1")) {
                                    ipv6Centerm3u8 = cM3u8_File[0];
                                } else {
                                    ipv6Centerm3u8 = oM3u8_File[0];
                                }
                            } else {
                                // Fallback when neither HEVC nor the position-0 flag applies; it
                                // uses playlist index 1.
                                if (cInfo_uchnlPlayIP.getLocal_server_type().equals("1")) {
                                    localm3u8 = cM3u8_File[1];
                                } else {
                                    localm3u8 = oM3u8_File[1];
                                }
                                if (cInfo_uchnlPlayIP.getNear_server_type().equals("1")) {
                                    nearm3u8 = cM3u8_File[1];
                                } else {
                                    nearm3u8 = oM3u8_File[1];
                                }
                                if (cInfo_uchnlPlayIP.getCenter_server_type().equals("1")) {
                                    centerm3u8 = cM3u8_File[1];
                                } else {
                                    centerm3u8 = oM3u8_File[1];
                                }
                                if (cInfo_uchnlPlayIP.getIpv6_server_type1().equals("1")) {
                                    ipv6Localm3u8 = cM3u8_File[1];
                                } else {
                                    ipv6Localm3u8 = oM3u8_File[1];
                                }
                                if (cInfo_uchnlPlayIP.getIpv6_server_type2().equals("1")) {
                                    ipv6Nearm3u8 = cM3u8_File[1];
                                } else {
                                    ipv6Nearm3u8 = oM3u8_File[1];
                                }
                                if (cInfo_uchnlPlayIP.getIpv6_server_type3().equals("1")) {
                                    ipv6Centerm3u8 = cM3u8_File[1];
                                } else {
                                    ipv6Centerm3u8 = oM3u8_File[1];
                                }
                            }
                            fiveChannelInfo.local_url = "lgu://" + cInfo_uchnlPlayIP.getLocal_play_ip() + ":80/" + localm3u8;
                            fiveChannelInfo.near_url = "lgu://" + cInfo_uchnlPlayIP.getNear_play_ip() + ":80/" + nearm3u8;
                            fiveChannelInfo.center_url = "lgu://" + cInfo_uchnlPlayIP.getCenter_play_ip() + ":80/" + centerm3u8;

                            // IPv6 hosts are joined exactly like IPv4 hosts, with ":80/" after the
                            // host string as given.
                            fiveChannelInfo.ipv6_local_url = "lgu://" + cInfo_uchnlPlayIP.getIpv6_server1() + ":80/" + ipv6Localm3u8;
                            fiveChannelInfo.ipv6_near_url = "lgu://" + cInfo_uchnlPlayIP.getIpv6_server2() + ":80/" + ipv6Nearm3u8;
                            fiveChannelInfo.ipv6_center_url = "lgu://" + cInfo_uchnlPlayIP.getIpv6_server3() + ":80/" + ipv6Centerm3u8;

                            // The CDN types come from the same CHCDN entry that supplied the URLs
                            // above, so they stay paired with those hosts.
                            fiveChannelInfo.ipv6_cdn_type1 = cInfo_uchnlPlayIP.getIpv6_cdn_type1();
                            fiveChannelInfo.ipv6_cdn_type2 = cInfo_uchnlPlayIP.getIpv6_cdn_type2();
                            fiveChannelInfo.ipv6_cdn_type3 = cInfo_uchnlPlayIP.getIpv6_cdn_type3();

                        } else if (cInfo_uchnlPlayIP.getResult_type().equals("5GCDN")) {
                            // Without the position-6 flag, 5GCDN entries change nothing and every
                            // 5G field stays "".
                            if (fiveChannelInfo.is5GHevc) {
                                // Only playlist index 6 is used for 5G, with the same per-tier c/o
                                // choice by server type as in the CHCDN branch.
                                String local_5g_m3u8 = "";
                                String near_5g_m3u8 = "";
                                String center_5g_m3u8 = "";
                                String ipv6_local_5g_m3u8 = "";
                                String ipv6_near_5g_m3u8 = "";
                                String ipv6_center_5g_m3u8 = "";
                                if (cInfo_uchnlPlayIP.getLocal_server_type().equals("1")) {
                                    local_5g_m3u8 = cM3u8_File[6];
                                } else {
                                    local_5g_m3u8 = oM3u8_File[6];
                                }

                                if (cInfo_uchnlPlayIP.getNear_server_type().equals("1")) {
                                    near_5g_m3u8 = cM3u8_File[6];
                                } else {
                                    near_5g_m3u8 = oM3u8_File[6];
                                }

                                if (cInfo_uchnlPlayIP.getCenter_server_type().equals("1")) {
                                    center_5g_m3u8 = cM3u8_File[6];
                                } else {
                                    center_5g_m3u8 = oM3u8_File[6];
                                }

                                if (cInfo_uchnlPlayIP.getIpv6_server_type1().equals("1")) {
                                    ipv6_local_5g_m3u8 = cM3u8_File[6];
                                } else {
                                    ipv6_local_5g_m3u8 = oM3u8_File[6];
                                }

                                if (cInfo_uchnlPlayIP.getIpv6_server_type2().equals("1")) {
                                    ipv6_near_5g_m3u8 = cM3u8_File[6];
                                } else {
                                    ipv6_near_5g_m3u8 = oM3u8_File[6];
                                }

                                if (cInfo_uchnlPlayIP.getIpv6_server_type3().equals("1")) {
                                    ipv6_center_5g_m3u8 = cM3u8_File[6];
                                } else {
                                    ipv6_center_5g_m3u8 = oM3u8_File[6];
                                }

                                // Built with the same prefix and port 80 as the CHCDN URLs, from
                                // this 5GCDN entry's own hosts.
                                fiveChannelInfo.local_5g_url = "lgu://" + cInfo_uchnlPlayIP.getLocal_play_ip() + ":80/" + local_5g_m3u8;
                                fiveChannelInfo.near_5g_url = "lgu://" + cInfo_uchnlPlayIP.getNear_play_ip() + ":80/" + near_5g_m3u8;
                                fiveChannelInfo.center_5g_url = "lgu://" + cInfo_uchnlPlayIP.getCenter_play_ip() + ":80/" + center_5g_m3u8;

                                fiveChannelInfo.ipv6_local_5g_url = "lgu://" + cInfo_uchnlPlayIP.getIpv6_server1() + ":80/" + ipv6_local_5g_m3u8;
                                fiveChannelInfo.ipv6_near_5g_url = "lgu://" + cInfo_uchnlPlayIP.getIpv6_server2() + ":80/" + ipv6_near_5g_m3u8;
                                fiveChannelInfo.ipv6_center_5g_url = "lgu://" + cInfo_uchnlPlayIP.getIpv6_server3() + ":80/" + ipv6_center_5g_m3u8;

                                // Stored in the separate 5G fields, so they never overwrite the
                                // CHCDN CDN types taken from a different entry.
                                fiveChannelInfo.ipv6_5g_cdn_type1 = cInfo_uchnlPlayIP.getIpv6_cdn_type1();
                                fiveChannelInfo.ipv6_5g_cdn_type2 = cInfo_uchnlPlayIP.getIpv6_cdn_type2();
                                fiveChannelInfo.ipv6_5g_cdn_type3 = cInfo_uchnlPlayIP.getIpv6_cdn_type3();
                            }

                        }
                    }
                }
            }
        }
    }
}
