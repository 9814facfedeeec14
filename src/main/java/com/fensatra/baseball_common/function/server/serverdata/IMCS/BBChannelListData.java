/*
 * Turns a form-feed-separated channel list response into a header and a list of channel records.
 * setChannelListData must run before the getters return parsed data. It clears flag and message,
 * replaces the list, and reads the first record as a "|"-separated header. Every later record goes
 * to a new ChannelListInfo, which spreads its own "|"-separated fields over string fields by
 * position. Results come back through getFlag, getMessage and getChannelLists, and each
 * ChannelListInfo has one getter per position.
 */
package com.fensatra.baseball_common.function.server.serverdata.IMCS;

import java.util.ArrayList;

public class BBChannelListData {

    private String flag = "";
    private String message = "";
    /**
     * Null until setChannelListData first runs. Each call assigns a new list, so a list obtained
     * earlier keeps the old entries and is not updated.
     */
    private ArrayList<ChannelListInfo> channelLists;

    /**
     * Example: "0|OK|x\fA|S1\fB|S2" gives flag "0" and message "OK", with the third header field
     * ignored. It also gives two channels whose result_type values are "A" and "B" and whose
     * service_id values are "S1" and "S2". A null argument throws NullPointerException from split.
     */
    public void setChannelListData(String strData) {
        // Resetting first means a header with a single field leaves message empty instead of
        // carrying over the value from an earlier call.
        flag = "";
        message = "";

        channelLists = new ArrayList<>();

        // String.split drops trailing empty records, so an input ending in "\f\f" adds no empty
        // channels. An empty record between two others still becomes a ChannelListInfo whose
        // fields are all "".
        String[] records = strData.split("\\f");
        for(int i=0; i < records.length; i++) {
            // Record 0 is always treated as the header, even when it is empty, so the list gets
            // one entry for each record after the first.
            if(i == 0) {
                String[] datas = records[i].split("\\|");
                // A header of "|msg" gives an empty flag and message "msg", since split keeps
                // leading empty fields.
                if(datas.length > 0)
                    flag = datas[0];

                if(datas.length > 1)
                    message = datas[1];
            } else {
                ChannelListInfo info = new ChannelListInfo();
                info.setChannelListData(records[i]);
                channelLists.add(info);
            }
        }
    }

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it show through later calls until
     * the next setChannelListData replaces it.
     */
    public ArrayList<ChannelListInfo> getChannelLists() {
        return channelLists;
    }

    /**
     * Inner (non-static) class, so each instance is tied to an enclosing BBChannelListData;
     * setChannelListData creates them through that instance.
     */
    public class ChannelListInfo {
        /*
        part 1
        */
            private String result_type = "";
            /**
             * Fields are declared in the order of their positions in a channel record, with
             * result_type at 0 and service_id at 1. Part 1 ends at save_time, position 19.
             */
            private String service_id = "";
            private String service_name = "";
            private String service_eng_name = "";
            private String image_url = "";
            private String image_file_name = "";
            private String service_type = "";
            private String admin_ch_flag = "";
            private String sort_no = "";
            private String max_bitrate = "";
            private String virtual_type = "";
            private String time_app_yn = "";
            private String live_time_server1 = "";
            private String live_time_server2 = "";
            private String live_time_server3 = "";
            private String pooq_yn = "";
            private String pooq_genre_name = "";
            private String subscription_prod_id = "";
            private String subscription_prod_name = "";
            private String save_time = "";
            /*
            part 2
            */
            private String start_chunk = "";
            /**
             * Part 2 runs from start_chunk at position 20 to ts_o_m3u8_file_name at position 36.
             */
            private String is_uhd = "";
            private String adult_yn = "";
            private String ratings = "";
            private String chnl_grp = "";
            private String is_fhd = "";
            private String genre_name = "";
            private String chatting_yn = "";
            private String chatting_id = "";
            private String chatting_name = "";
            private String main_service_id = "";
            private String channel_type = "";
            private String m3u8_info ="";
            private String c_m3u8_file_name = "";
            private String o_m3u8_file_name = "";
            private String ts_c_m3u8_file_name = "";
            private String ts_o_m3u8_file_name = "";
            /*
            part 3
            */
            private String bb_chnl_svc_type = "";
            /**
             * Part 3 covers positions 37 to 42, from bb_chnl_svc_type to cj_resl_hevc.
             */
            private String cj_chnl_yn = "";
            private String cj_chnl_url = "";
            private String cj_hevc_url = "";
            private String cj_resl_type = "";
            private String cj_resl_hevc = "";
            /*
            part 4
            */
            private String time_ipv6_server_type1 = "";
            /**
             * Part 4 holds positions 43 to 48, where the three server types come before the three
             * servers, matching the declaration order here.
             */
            private String time_ipv6_server_type2 = "";
            private String time_ipv6_server_type3 = "";
            private String time_ipv6_server1 = "";
            private String time_ipv6_server2 = "";
            private String time_ipv6_server3 = "";

        /**
         * Element i of the "|" split goes to the field at position i, for i from 0 to 48. Extra
         * elements beyond 48 are ignored, and split drops trailing empty elements. A short record
         * such as "R|K1|Name" therefore fills result_type, service_id and service_name, and leaves
         * the other 46 fields at "" or at their values from an earlier call on the same object.
         */
        public void setChannelListData(String strData) {
            String[] tabs = strData.split("\\|");
            for(int i=0; i < tabs.length; i++) {
                switch(i) {
                    case 0 : result_type = tabs[i]; break;
                    case 1 : service_id = tabs[i]; break;
                    case 2 : service_name = tabs[i]; break;
                    case 3 : service_eng_name = tabs[i]; break;
                    case 4 : image_url = tabs[i]; break;
                    case 5 : image_file_name = tabs[i]; break;
                    case 6 : service_type = tabs[i]; break;
                    case 7 : admin_ch_flag = tabs[i]; break;
                    case 8 : sort_no = tabs[i]; break;
                    case 9 : max_bitrate = tabs[i]; break;
                    case 10 : virtual_type = tabs[i]; break;
                    case 11 : time_app_yn = tabs[i]; break;
                    case 12 : live_time_server1 = tabs[i]; break;
                    case 13 : live_time_server2 = tabs[i]; break;
                    case 14 : live_time_server3 = tabs[i]; break;
                    case 15 : pooq_yn = tabs[i]; break;
                    case 16 : pooq_genre_name = tabs[i]; break;
                    case 17 : subscription_prod_id = tabs[i]; break;
                    case 18 : subscription_prod_name = tabs[i]; break;
                    case 19 : save_time = tabs[i]; break;
                    case 20 : start_chunk = tabs[i]; break;
                    case 21 : is_uhd = tabs[i]; break;
                    case 22 : adult_yn = tabs[i]; break;
                    case 23 : ratings = tabs[i]; break;
                    case 24 : chnl_grp = tabs[i]; break;
                    case 25 : is_fhd = tabs[i]; break;
                    case 26 : genre_name = tabs[i]; break;
                    case 27 : chatting_yn = tabs[i]; break;
                    case 28 : chatting_id = tabs[i]; break;
                    case 29 : chatting_name = tabs[i]; break;
                    case 30 : main_service_id = tabs[i]; break;
                    case 31 : channel_type = tabs[i]; break;
                    case 32 : m3u8_info = tabs[i]; break;
                    case 33 : c_m3u8_file_name = tabs[i]; break;
                    case 34 : o_m3u8_file_name = tabs[i]; break;
                    case 35 : ts_c_m3u8_file_name = tabs[i]; break;
                    case 36 : ts_o_m3u8_file_name = tabs[i]; break;
                    case 37 : bb_chnl_svc_type = tabs[i]; break;
                    case 38 : cj_chnl_yn = tabs[i]; break;
                    case 39 : cj_chnl_url = tabs[i]; break;
                    case 40 : cj_hevc_url = tabs[i]; break;
                    case 41 : cj_resl_type = tabs[i]; break;
                    case 42 : cj_resl_hevc = tabs[i]; break;
                    case 43 : time_ipv6_server_type1 = tabs[i]; break;
                    case 44 : time_ipv6_server_type2 = tabs[i]; break;
                    case 45 : time_ipv6_server_type3 = tabs[i]; break;
                    case 46 : time_ipv6_server1 = tabs[i]; break;
                    case 47 : time_ipv6_server2 = tabs[i]; break;
                    case 48 : time_ipv6_server3 = tabs[i]; break;
                }
            }
        }

            public String getResult_type() {
                return result_type;
            }

            public String getService_id() {
                return service_id;
            }

            public String getService_name() {
                return service_name;
            }

            public String getService_eng_name() {
                return service_eng_name;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getImage_file_name() {
                return image_file_name;
            }

            public String getService_type() {
                return service_type;
            }

            public String getAdmin_ch_flag() {
                return admin_ch_flag;
            }

            public String getSort_no() {
                return sort_no;
            }

            public String getMax_bitrate() {
                return max_bitrate;
            }

            public String getVirtual_type() {
                return virtual_type;
            }

            public String getTime_app_yn() {
                return time_app_yn;
            }

            public String getLive_time_server1() {
                return live_time_server1;
            }

            public String getLive_time_server2() {
                return live_time_server2;
            }

            public String getLive_time_server3() {
                return live_time_server3;
            }

            public String getPooq_yn() {
                return pooq_yn;
            }

            public String getPooq_genre_name() {
                return pooq_genre_name;
            }

            public String getSubscription_prod_id() {
                return subscription_prod_id;
            }

            public String getSubscription_prod_name() {
                return subscription_prod_name;
            }

            public String getSave_time() {
                return save_time;
            }

            public String getStart_chunk() {
                return start_chunk;
            }

            public String getIs_uhd() {
                return is_uhd;
            }

            public String getAdult_yn() {
                return adult_yn;
            }

            public String getRatings() {
                return ratings;
            }

            public String getChnl_grp() {
                return chnl_grp;
            }

            public String getIs_fhd() {
                return is_fhd;
            }

            public String getGenre_name() {
                return genre_name;
            }

            public String getChatting_yn() {
                return chatting_yn;
            }

            public String getChatting_id() {
                return chatting_id;
            }

            public String getChatting_name() {
                return chatting_name;
            }

            public String getMain_service_id() {
                return main_service_id;
            }

            public String getChannel_type() {
                return channel_type;
            }

            public String getM3u8_info() { return m3u8_info; }

            public String getC_m3u8_file_name() {
                return c_m3u8_file_name;
            }

            public String getO_m3u8_file_name() { return o_m3u8_file_name; }

            public String getTs_c_m3u8_file_name() { return ts_c_m3u8_file_name; }

            public String getTs_o_m3u8_file_name() { return ts_o_m3u8_file_name; }

            public String getBb_chnl_svc_type(){
                return bb_chnl_svc_type;
            }

            public String getCj_chnl_yn() {
                return cj_chnl_yn;
            }

            public String getCj_chnl_url() {
                return cj_chnl_url;
            }

            public String getCj_hevc_url() {
                return cj_hevc_url;
            }

            public String getCj_resl_type() {
                return cj_resl_type;
            }

            public String getCj_resl_hevc() {
                return cj_resl_hevc;
            }

            public String getTime_ipv6_server1(){
                return time_ipv6_server1;
            }

            public String getTime_ipv6_server2(){
                return time_ipv6_server2;
            }

            public String getTime_ipv6_server3(){
                return time_ipv6_server3;
            }

            public String getTime_ipv6_server_type1(){
                return time_ipv6_server_type1;
            }

            public String getTime_ipv6_server_type2(){
                return time_ipv6_server_type2;
            }

            public String getTime_ipv6_server_type3(){
                return time_ipv6_server_type3;
            }
    }
}
