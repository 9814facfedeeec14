/*
 * Builds a list of playable live channels from one server channel list and three CDN play-IP
 * responses. For each channel it reads a flag string and two lists of file names, and turns them
 * into stream URLs for local, near and center hosts over IPv4 and IPv6. setLiveChannelData must
 * run before getLiveChannelInfos returns anything but null, and each call replaces the whole list.
 * Each channel takes one route: 4D-replay channels get only 4DCDN URLs, panoramic channels get
 * only 5GCDN URLs, and every other channel gets 5GCDN URLs and then CHCDN URLs. A final pass
 * attaches each channel that names a main service id to the channel carrying that id, so a
 * sub-channel appears both at the top level and under its main channel.
 */
package kr.co.solrolio.player.ui.baseballplay.playerInfo;

import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.function.server.serverdata.IMCS.BBChannelListData;
import com.fensatra.baseball_common.function.server.serverdata.IMCS.BBChnlPlayIPData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds the list built by setLiveChannelData. Both this class and its inner BBLiveChannelInfo
 * implement Serializable, and each inner entry keeps a reference to its enclosing object, so Java
 * serialization of an entry also writes this object.
 */
public class BBLiveChannelData implements Serializable {

    /**
     * LiveChannelData create
     */
    public void setLiveChannelData(BBChannelListData liveData, BBChnlPlayIPData lguIpData, BBChnlPlayIPData skitIpData, BBChnlPlayIPData liveFdIpData) {
        // The list is replaced before the null checks. An early return therefore leaves an empty
        // list, not the previous result or null, and a null liveData or lguIpData yields no
        // channels. skitIpData and liveFdIpData are read inside the loop without a null check, so
        // callers must pass both non-null whenever the channel list is not empty.
        liveChannelInfos = new ArrayList<BBLiveChannelData.BBLiveChannelInfo>();
        if(liveData == null)
            return;
        if(lguIpData == null)
            return;

        // These two references are reused across iterations, but a fresh BBLiveChannelInfo is
        // created on each pass, so no two entries share flag or URL state.
        BBChannelListData.ChannelListInfo tempChannelListInfo;
        BBLiveChannelInfo tempChannelInfo;
        // Every route (4D replay, panoramic or normal) appends exactly one entry per input
        // channel. The result therefore has the same size and order as liveData.getChannelLists().
        for (int i = 0; i < liveData.getChannelLists().size(); i++) {
            tempChannelInfo = new BBLiveChannelInfo();
            tempChannelListInfo = liveData.getChannelLists().get(i);
            tempChannelInfo.service_id = tempChannelListInfo.getService_id();
            tempChannelInfo.main_service_id = tempChannelListInfo.getMain_service_id();
            tempChannelInfo.channel_type = tempChannelListInfo.getChannel_type();
            // m3u8info is a positional flag string in which '1' at an index turns a feature on.
            // The code reads indexes 0, 1, 2, 4, 6 and 7, and also index 8 for service type E.
            // Index 7 is read for every channel, so the string needs at least eight characters or
            // charAt throws StringIndexOutOfBoundsException.
            tempChannelInfo.m3u8info = tempChannelListInfo.getM3u8_info();
            // HEVC needs both the index-2 flag and device support from BaseballPlayerSetting. On a
            // device without that support isHevc stays false, and the CH CDN step falls back to
            // the files at index 0 or 1.
            if(tempChannelInfo.m3u8info.charAt(2) == '1' && BaseballPlayerSetting.getInstance().isHevcDevice())
                tempChannelInfo.isHevc = true;
            // The index-4 flag only causes the extra 1080 URL fields to be built on the CH CDN
            // path. Nothing else reads is1080.
            if(tempChannelInfo.m3u8info.charAt(4) == '1')
                tempChannelInfo.is1080 = true;
            // Unlike isHevc, the index-6 flag ignores device support. The TYPE5 rule in the 5G
            // step can still force is5GHevc to true, and the panoramic step can clear it.
            if(tempChannelInfo.m3u8info.charAt(6) == '1')
                tempChannelInfo.is5GHevc = true;
            // Panoramic needs service type E plus '1' at both index 8 and index 6, so such a
            // channel leaves this block with isPanoramic and is5GHevc both true. The panoramic
            // step later clears is5GHevc.
            if(!BaseballUtils.isNull(tempChannelListInfo.getBb_chnl_svc_type()) && tempChannelListInfo.getBb_chnl_svc_type().equals("E")) {
                if(tempChannelInfo.m3u8info.charAt(8) == '1' && tempChannelInfo.m3u8info.charAt(6) == '1')
                    tempChannelInfo.isPanoramic = true;
            }
            // Service type Y marks 4D replay and sends the channel down the 4DCDN-only route. The
            // type is one string, so a channel cannot be both E and Y.
            if(!BaseballUtils.isNull(tempChannelListInfo.getBb_chnl_svc_type()) && tempChannelListInfo.getBb_chnl_svc_type().equals("Y"))
                tempChannelInfo.is4DReplay = true;
            // Time machine needs time_app_yn equal to Y and a save_time that BaseballUtils.isNull
            // does not flag. Both checks must pass before save_time is copied below.
            if(!BaseballUtils.isNull(tempChannelListInfo.getTime_app_yn()) && tempChannelListInfo.getTime_app_yn().equals("Y")){
                if(!BaseballUtils.isNull(tempChannelListInfo.getSave_time()))
                    tempChannelInfo.isTimemachine = true;
            }
            // Dual MPTS needs the index-7 flag and a main_service_id. Such a channel is also
            // linked under its main channel by the pass at the end of this method.
            if(tempChannelInfo.m3u8info.charAt(7) == '1' && !BaseballUtils.isNull(tempChannelInfo.main_service_id))
                tempChannelInfo.isDualMPTS = true;

            // Channels without time machine keep the empty save_time set by the constructor.
            if(tempChannelInfo.isTimemachine)
                tempChannelInfo.save_time = tempChannelListInfo.getSave_time();

            BBChnlPlayIPData.ChnlPlayIPInfo tempChnlPlayIPInfo;
            // The 4DCDN lookup uses only liveFdIpData, and if no entry has result type 4DCDN the
            // channel keeps the constructor's empty URLs.
            ArrayList<BBChnlPlayIPData.ChnlPlayIPInfo> arrayList = liveFdIpData.getChnlPlayIPInfos();
            // 4D-replay
            if (arrayList != null && tempChannelInfo.is4DReplay) {
                for (int k = 0; k < arrayList.size(); k++) {
                    // getResult_type() is called with equals on each entry, so every entry in
                    // these lists needs a non-null result type.
                    tempChnlPlayIPInfo = arrayList.get(k);
                    //type - 4DCDN LIVE
                    if (tempChnlPlayIPInfo.getResult_type().equals("4DCDN")) {
                        // Live
                        tempChannelInfo.local_url = tempChnlPlayIPInfo.getLocal_play_ip() + tempChannelListInfo.getService_id()+LIVE_FD_URL;
                        tempChannelInfo.near_url = tempChnlPlayIPInfo.getNear_play_ip() + tempChannelListInfo.getService_id()+LIVE_FD_URL;
                        tempChannelInfo.center_url = tempChnlPlayIPInfo.getCenter_play_ip() + tempChannelListInfo.getService_id()+LIVE_FD_URL;
                        // IPv6 URLs add a slash only when the server string lacks one. For service
                        // S1, the servers H and H/ both give H/S1.4ds?type=live&target=30.
                        if(tempChnlPlayIPInfo.getIpv6_server1().endsWith("/"))
                            tempChannelInfo.ipv6_local_url = tempChnlPlayIPInfo.getIpv6_server1() + tempChannelListInfo.getService_id()+LIVE_FD_URL;
                        else
                            tempChannelInfo.ipv6_local_url = tempChnlPlayIPInfo.getIpv6_server1() + "/" + tempChannelListInfo.getService_id()+LIVE_FD_URL;

                        if(tempChnlPlayIPInfo.getIpv6_server2().endsWith("/"))
                            tempChannelInfo.ipv6_near_url = tempChnlPlayIPInfo.getIpv6_server2() + tempChannelListInfo.getService_id()+LIVE_FD_URL;
                        else
                            tempChannelInfo.ipv6_near_url = tempChnlPlayIPInfo.getIpv6_server2() + "/" + tempChannelListInfo.getService_id()+LIVE_FD_URL;

                        if(tempChnlPlayIPInfo.getIpv6_server3().endsWith("/"))
                            tempChannelInfo.ipv6_center_url = tempChnlPlayIPInfo.getIpv6_server3() + tempChannelListInfo.getService_id()+LIVE_FD_URL;
                        else
                            tempChannelInfo.ipv6_center_url = tempChnlPlayIPInfo.getIpv6_server3() + "/" + tempChannelListInfo.getService_id()+LIVE_FD_URL;

                        // On this path the CDN type codes go into the ipv6_5g_Type fields. The
                        // ipv6_Type fields stay empty for 4D-replay channels because they never
                        // reach the CH CDN step.
                        tempChannelInfo.ipv6_5g_Type1 = tempChnlPlayIPInfo.getIpv6_cdn_type1();
                        tempChannelInfo.ipv6_5g_Type2 = tempChnlPlayIPInfo.getIpv6_cdn_type2();
                        tempChannelInfo.ipv6_5g_Type3 = tempChnlPlayIPInfo.getIpv6_cdn_type3();
                        // The break keeps the first 4DCDN entry, and later entries are ignored.
                        break;
                    }
                }
            }
            // 4D-replay channels are stored here and skip the 5G and CH CDN steps, even when no
            // 4DCDN entry matched.
            if (tempChannelInfo.is4DReplay) {
                liveChannelInfos.add(tempChannelInfo);
                continue;
            }
            // 5G CDN
            arrayList = skitIpData.getChnlPlayIPInfos();
            // The 5G step prefers skitIpData and falls back to liveFdIpData only when the first
            // list is null or empty. Whichever list is chosen here is also the fallback list for
            // the CH CDN step.
            if (arrayList == null || arrayList.size() == 0)
                arrayList = liveFdIpData.getChnlPlayIPInfos();
            if (arrayList != null) {
                // There is no break, so every 5GCDN entry is processed and the last one wins for
                // each URL it writes. A later entry also sees is5GHevc already forced true by an
                // earlier TYPE5 match.
                for (int k = 0; k < arrayList.size(); k++) {
                    tempChnlPlayIPInfo = arrayList.get(k);
                    if (tempChnlPlayIPInfo.getResult_type().equals("5GCDN")) {
                        // Each file-name string is split on the backspace control character (the
                        // Java escape \b, escaped again for the regex) into positional slots. The
                        // C list serves hosts whose server type is "1", and the O list serves
                        // every other type.
                        String[] cTemp = tempChannelListInfo.getC_m3u8_file_name().split("\\\b");
                        String[] oTemp = tempChannelListInfo.getO_m3u8_file_name().split("\\\b");

                        // Every slot name starts empty. When an array is too short or a flag is
                        // off, the matching URL ends at ":80/" with no file name.
                        String local5g="";
                        String local5gDual="";
                        String localPanoramic="";
                        String ipv6_local5g="";
                        String ipv6_local5gDual="";
                        String ipv6_localPanoramic="";
                        String near5g="";
                        String near5gDual="";
                        String nearPanoramic="";
                        String ipv6_near5g="";
                        String ipv6_near5gDual="";
                        String ipv6_nearPanoramic="";
                        String center5g="";
                        String center5gDual="";
                        String centerPanoramic="";
                        String ipv6_center5g="";
                        String ipv6_center5gDual="";
                        String ipv6_centerPanoramic="";
                        // Each of the six hosts runs the same four rules, based on its own server
                        // type: index 6 for 5G HEVC, index 7 for TYPE5 dual channels, index 8 for
                        // panoramic, and index 7 for the dual MPTS stream. The TYPE5 rule comes
                        // after the index-6 rule, so its file wins. For example, a TYPE5 dual
                        // channel with nine C names gets cTemp[7] as both its local 5G file and
                        // its dual file.
                        if(tempChnlPlayIPInfo.getLocal_server_type().equals("1")){
                            if(tempChannelInfo.is5GHevc && cTemp.length > 6)
                                local5g = cTemp[6];
                            // Setting is5GHevc here also affects the checks for every later host.
                            // Once a TYPE5 dual channel passes this rule, later hosts take the
                            // index-6 file first and then overwrite it with index 7.
                            if(tempChannelInfo.channel_type.equals("TYPE5") && tempChannelInfo.isDualMPTS && cTemp.length > 7) {
                                tempChannelInfo.is5GHevc = true;
                                local5g = cTemp[7];
                            }
                            if(tempChannelInfo.isPanoramic && cTemp.length > 8)
                                localPanoramic = cTemp[8];
                            if(tempChannelInfo.isDualMPTS && cTemp.length > 7)
                                local5gDual = cTemp[7];
                        }else{
                            // Any server type other than "1", including an empty string, selects
                            // the O list with the same index rules.
                            if(tempChannelInfo.is5GHevc && oTemp.length > 6)
                                local5g = oTemp[6];
                            if(tempChannelInfo.channel_type.equals("TYPE5") && tempChannelInfo.isDualMPTS && oTemp.length > 7) {
                                tempChannelInfo.is5GHevc = true;
                                local5g = oTemp[7];
                            }
                            if(tempChannelInfo.isPanoramic && oTemp.length > 8)
                                localPanoramic = oTemp[8];
                            if(tempChannelInfo.isDualMPTS && oTemp.length > 7)
                                local5gDual = oTemp[7];
                        }
                        // IPv6 server 1 pairs with the local host, server 2 with near and server 3
                        // with center. Each picks C or O from its own IPv6 server type, so the
                        // IPv4 and IPv6 URLs of one host can name files from different lists.
                        if(tempChnlPlayIPInfo.getIpv6_server_type1().equals("1")){
                            if(tempChannelInfo.is5GHevc && cTemp.length > 6)
                                ipv6_local5g = cTemp[6];
                            if(tempChannelInfo.channel_type.equals("TYPE5") && tempChannelInfo.isDualMPTS && cTemp.length > 7) {
                                tempChannelInfo.is5GHevc = true;
                                ipv6_local5g = cTemp[7];
                            }
                            if(tempChannelInfo.isPanoramic && cTemp.length > 8)
                                ipv6_localPanoramic = cTemp[8];
                            if(tempChannelInfo.isDualMPTS && cTemp.length > 7)
                                ipv6_local5gDual = cTemp[7];
                        }else{
                            if(tempChannelInfo.is5GHevc && oTemp.length > 6)
                                ipv6_local5g = oTemp[6];
                            if(tempChannelInfo.channel_type.equals("TYPE5") && tempChannelInfo.isDualMPTS && oTemp.length > 7) {
                                tempChannelInfo.is5GHevc = true;
                                ipv6_local5g = oTemp[7];
                            }
                            if(tempChannelInfo.isPanoramic && oTemp.length > 8)
                                ipv6_localPanoramic = oTemp[8];
                            if(tempChannelInfo.isDualMPTS && oTemp.length > 7)
                                ipv6_local5gDual = oTemp[7];
                        }
                        // The near host follows the same four rules, selected by
                        // getNear_server_type.
                        if(tempChnlPlayIPInfo.getNear_server_type().equals("1")){
                            if(tempChannelInfo.is5GHevc && cTemp.length > 6)
                                near5g = cTemp[6];
                            if(tempChannelInfo.channel_type.equals("TYPE5") && tempChannelInfo.isDualMPTS && cTemp.length > 7) {
                                tempChannelInfo.is5GHevc = true;
                                near5g = cTemp[7];
                            }
                            if(tempChannelInfo.isPanoramic && cTemp.length > 8)
                                nearPanoramic = cTemp[8];
                            if(tempChannelInfo.isDualMPTS && cTemp.length > 7)
                                near5gDual = cTemp[7];
                        }else{
                            if(tempChannelInfo.is5GHevc && oTemp.length > 6)
                                near5g = oTemp[6];
                            if(tempChannelInfo.channel_type.equals("TYPE5") && tempChannelInfo.isDualMPTS && oTemp.length > 7) {
                                tempChannelInfo.is5GHevc = true;
                                near5g = oTemp[7];
                            }
                            if(tempChannelInfo.isPanoramic && oTemp.length > 8)
                                nearPanoramic = oTemp[8];
                            if(tempChannelInfo.isDualMPTS && oTemp.length > 7)
                                near5gDual = oTemp[7];
                        }
                        // IPv6 server 2 feeds the ipv6 near slots, using getIpv6_server_type2.
                        if(tempChnlPlayIPInfo.getIpv6_server_type2().equals("1")){
                            if(tempChannelInfo.is5GHevc && cTemp.length > 6)
                                ipv6_near5g = cTemp[6];
                            if(tempChannelInfo.channel_type.equals("TYPE5") && tempChannelInfo.isDualMPTS && cTemp.length > 7) {
                                tempChannelInfo.is5GHevc = true;
                                ipv6_near5g = cTemp[7];
                            }
                            if(tempChannelInfo.isPanoramic && cTemp.length > 8)
                                ipv6_nearPanoramic = cTemp[8];
                            if(tempChannelInfo.isDualMPTS && cTemp.length > 7)
                                ipv6_near5gDual = cTemp[7];
                        }else{
                            if(tempChannelInfo.is5GHevc && oTemp.length > 6)
                                ipv6_near5g = oTemp[6];
                            if(tempChannelInfo.channel_type.equals("TYPE5") && tempChannelInfo.isDualMPTS && oTemp.length > 7) {
                                tempChannelInfo.is5GHevc = true;
                                ipv6_near5g = oTemp[7];
                            }
                            if(tempChannelInfo.isPanoramic && oTemp.length > 8)
                                ipv6_nearPanoramic = oTemp[8];
                            if(tempChannelInfo.isDualMPTS && oTemp.length > 7)
                                ipv6_near5gDual = oTemp[7];
                        }
                        // The center host follows the same four rules, selected by
                        // getCenter_server_type.
                        if(tempChnlPlayIPInfo.getCenter_server_type().equals("1")){
                            if(tempChannelInfo.is5GHevc && cTemp.length > 6)
                                center5g = cTemp[6];
                            if(tempChannelInfo.channel_type.equals("TYPE5") && tempChannelInfo.isDualMPTS && cTemp.length > 7) {
                                tempChannelInfo.is5GHevc = true;
                                center5g = cTemp[7];
                            }
                            if(tempChannelInfo.isPanoramic && cTemp.length > 8)
                                centerPanoramic = cTemp[8];
                            if(tempChannelInfo.isDualMPTS && cTemp.length > 7)
                                center5gDual = cTemp[7];
                        }else{
                            if(tempChannelInfo.is5GHevc && oTemp.length > 6)
                                center5g = oTemp[6];
                            if(tempChannelInfo.channel_type.equals("TYPE5") && tempChannelInfo.isDualMPTS && oTemp.length > 7) {
                                tempChannelInfo.is5GHevc = true;
                                center5g = oTemp[7];
                            }
                            if(tempChannelInfo.isPanoramic && oTemp.length > 8)
                                centerPanoramic = oTemp[8];
                            if(tempChannelInfo.isDualMPTS && oTemp.length > 7)
                                center5gDual = oTemp[7];
                        }
                        // IPv6 server 3 feeds the ipv6 center slots, using getIpv6_server_type3.
                        if(tempChnlPlayIPInfo.getIpv6_server_type3().equals("1")){
                            if(tempChannelInfo.is5GHevc && cTemp.length > 6)
                                ipv6_center5g = cTemp[6];
                            if(tempChannelInfo.channel_type.equals("TYPE5") && tempChannelInfo.isDualMPTS && cTemp.length > 7) {
                                tempChannelInfo.is5GHevc = true;
                                ipv6_center5g = cTemp[7];
                            }
                            if(tempChannelInfo.isPanoramic && cTemp.length > 8)
                                ipv6_centerPanoramic = cTemp[8];
                            if(tempChannelInfo.isDualMPTS && cTemp.length > 7)
                                ipv6_center5gDual = cTemp[7];
                        }else{
                            if(tempChannelInfo.is5GHevc && oTemp.length > 6)
                                ipv6_center5g = oTemp[6];
                            if(tempChannelInfo.channel_type.equals("TYPE5") && tempChannelInfo.isDualMPTS && oTemp.length > 7) {
                                tempChannelInfo.is5GHevc = true;
                                ipv6_center5g = oTemp[7];
                            }
                            if(tempChannelInfo.isPanoramic && oTemp.length > 8)
                                ipv6_centerPanoramic = oTemp[8];
                            if(tempChannelInfo.isDualMPTS && oTemp.length > 7)
                                ipv6_center5gDual = oTemp[7];
                        }

                        if (tempChannelInfo.is5GHevc) {
                            tempChannelInfo.local_5g_url = "lgu://"+tempChnlPlayIPInfo.getLocal_play_ip()+":80/"+local5g;
                            tempChannelInfo.near_5g_url = "lgu://"+tempChnlPlayIPInfo.getNear_play_ip()+":80/"+near5g;
                            tempChannelInfo.center_5g_url = "lgu://"+tempChnlPlayIPInfo.getCenter_play_ip()+":80/"+center5g;
                            tempChannelInfo.ipv6_local_5g_url = "lgu://"+tempChnlPlayIPInfo.getIpv6_server1()+":80/"+ipv6_local5g;
                            tempChannelInfo.ipv6_near_5g_url = "lgu://"+tempChnlPlayIPInfo.getIpv6_server2()+":80/"+ipv6_near5g;
                            tempChannelInfo.ipv6_center_5g_url = "lgu://"+tempChnlPlayIPInfo.getIpv6_server3()+":80/"+ipv6_center5g;
                        }
                        // Panoramic channels put their index-8 files into the main URL fields and
                        // clear is5GHevc. This skips the 5G time URLs below, but the 5G URLs just
                        // built stay set even though isIs5GHevc now returns false.
                        if (tempChannelInfo.isPanoramic) {
                            tempChannelInfo.is5GHevc = false;
                            tempChannelInfo.local_url = "lgu://"+tempChnlPlayIPInfo.getLocal_play_ip()+":80/"+localPanoramic;
                            tempChannelInfo.near_url = "lgu://"+tempChnlPlayIPInfo.getNear_play_ip()+":80/"+nearPanoramic;
                            tempChannelInfo.center_url = "lgu://"+tempChnlPlayIPInfo.getCenter_play_ip()+":80/"+centerPanoramic;
                            tempChannelInfo.ipv6_local_url = "lgu://"+tempChnlPlayIPInfo.getIpv6_server1()+":80/"+ipv6_localPanoramic;
                            tempChannelInfo.ipv6_near_url = "lgu://"+tempChnlPlayIPInfo.getIpv6_server2()+":80/"+ipv6_nearPanoramic;
                            tempChannelInfo.ipv6_center_url = "lgu://"+tempChnlPlayIPInfo.getIpv6_server3()+":80/"+ipv6_centerPanoramic;
                        }
                        // 5G time URLs always use oTemp[6], whatever each host's server type. They
                        // stay empty when the O list has fewer than seven names.
                        if(tempChannelInfo.isTimemachine && tempChannelInfo.is5GHevc) {
                            if (oTemp.length > 6){
                                tempChannelInfo.local_5g_time_url = "lgu://"+tempChnlPlayIPInfo.getLocal_play_ip()+":80/"+oTemp[6];
                                tempChannelInfo.near_5g_time_url = "lgu://"+tempChnlPlayIPInfo.getNear_play_ip()+":80/"+oTemp[6];
                                tempChannelInfo.center_5g_time_url = "lgu://"+tempChnlPlayIPInfo.getCenter_play_ip()+":80/"+oTemp[6];
                                tempChannelInfo.ipv6_local_5g_time_url = "lgu://"+tempChnlPlayIPInfo.getIpv6_server1()+":80/"+oTemp[6];
                                tempChannelInfo.ipv6_near_5g_time_url = "lgu://"+tempChnlPlayIPInfo.getIpv6_server2()+":80/"+oTemp[6];
                                tempChannelInfo.ipv6_center_5g_time_url = "lgu://"+tempChnlPlayIPInfo.getIpv6_server3()+":80/"+oTemp[6];
                            }
                        }

                        // Dual MPTS URLs use the index-7 slot chosen for each host above. For
                        // TYPE5 dual channels that is the same file as the 5G URL.
                        if(tempChannelInfo.isDualMPTS) {
                            tempChannelInfo.local_dual_mpts_url = "lgu://"+tempChnlPlayIPInfo.getLocal_play_ip()+":80/"+local5gDual;
                            tempChannelInfo.near_dual_mpts_url = "lgu://"+tempChnlPlayIPInfo.getNear_play_ip()+":80/"+near5gDual;
                            tempChannelInfo.center_dual_mpts_url = "lgu://"+tempChnlPlayIPInfo.getCenter_play_ip()+":80/"+center5gDual;
                            tempChannelInfo.ipv6_local_dual_mpts_url = "lgu://"+tempChnlPlayIPInfo.getIpv6_server1()+":80/"+ipv6_local5gDual;
                            tempChannelInfo.ipv6_near_dual_mpts_url = "lgu://"+tempChnlPlayIPInfo.getIpv6_server2()+":80/"+ipv6_near5gDual;
                            tempChannelInfo.ipv6_center_dual_mpts_url = "lgu://"+tempChnlPlayIPInfo.getIpv6_server3()+":80/"+ipv6_center5gDual;
                        }
                        // Type codes from the 5GCDN entry go into the ipv6_5g_Type fields. The CH
                        // CDN step fills the separate ipv6_Type fields for non-panoramic channels.
                        tempChannelInfo.ipv6_5g_Type1 = tempChnlPlayIPInfo.getIpv6_cdn_type1();
                        tempChannelInfo.ipv6_5g_Type2 = tempChnlPlayIPInfo.getIpv6_cdn_type2();
                        tempChannelInfo.ipv6_5g_Type3 = tempChnlPlayIPInfo.getIpv6_cdn_type3();
                    }
                }
            }
            //type - PANORAMIC CDN
            if (tempChannelInfo.isPanoramic) {
                // Panoramic channels are stored after the 5G step and never reach CH CDN, so their
                // main URL fields keep the panoramic files.
                liveChannelInfos.add(tempChannelInfo);
                continue;
            }
            // CH CDN
            ArrayList<BBChnlPlayIPData.ChnlPlayIPInfo> chcdnList = lguIpData.getChnlPlayIPInfos();
            // CH CDN prefers lguIpData. When that list is null or empty, it falls back to the list
            // chosen in the 5G step, which may come from skitIpData or from liveFdIpData.
            if (chcdnList == null || chcdnList.size() == 0)
                chcdnList = arrayList;

            if (chcdnList != null) {
                // There is no break here either. Each CHCDN entry rewrites all main URLs, so with
                // several entries the last one wins.
                for (int k = 0; k < chcdnList.size(); k++) {
                    tempChnlPlayIPInfo = chcdnList.get(k);
                    //type - CH CDN
                    if (tempChnlPlayIPInfo.getResult_type().equals("CHCDN")) {
                        // Live
                        String local = "";
                        // Every slot name starts empty. A file the flags do not select, or an
                        // array that is too short, gives a URL ending at ":80/".
                        String local1080 = "";
                        String near = "";
                        String near1080 = "";
                        String center = "";
                        String center1080 = "";
                        String timelocal = "";
                        String timenear = "";
                        String timecenter = "";
                        String ipv6_local = "";
                        String ipv6_local1080 = "";
                        String ipv6_near = "";
                        String ipv6_near1080 = "";
                        String ipv6_center = "";
                        String ipv6_center1080 = "";
                        // Both lists are split again for each CHCDN entry, with the same delimiter
                        // and the same C/O rule as the 5G step.
                        String[] cTemp = tempChannelListInfo.getC_m3u8_file_name().split("\\\b");
                        String[]  oTemp = tempChannelListInfo.getO_m3u8_file_name().split("\\\b");
                        // The main file is chosen by a priority chain: HEVC takes index 2;
                        // otherwise index 0 if m3u8info has '1' there; otherwise index 1 if it has
                        // '1' there; otherwise the name stays empty. For example, a device without
                        // HEVC support and flags '1' at indexes 0, 1 and 2 gets index 0.
                        if (tempChnlPlayIPInfo.getLocal_server_type().equals("1")) {
                            if (tempChannelInfo.isHevc) { //HEVC
                                if(cTemp.length>2)
                                    local = cTemp[2];
                            } else if (tempChannelInfo.m3u8info.charAt(0) == '1') {
                                if(cTemp.length>0)
                                    local = cTemp[0];
                            } else if (tempChannelInfo.m3u8info.charAt(1) == '1') {
                                if(cTemp.length>1)
                                    local = cTemp[1];
                            }
                            // The 1080 file does not depend on the chain above and is always slot
                            // 4.
                            if (tempChannelInfo.is1080) { //1080
                                if(cTemp.length>4)
                                    local1080 = cTemp[4];
                            }
                        } else {
                            if (tempChannelInfo.isHevc) { //HEVC
                                if(oTemp.length>2)
                                    local = oTemp[2];
                            } else if (tempChannelInfo.m3u8info.charAt(0) == '1') {
                                if(oTemp.length>0)
                                    local = oTemp[0];
                            } else if (tempChannelInfo.m3u8info.charAt(1) == '1') {
                                if(oTemp.length>1)
                                    local = oTemp[1];
                            }
                            if (tempChannelInfo.is1080) { //1080
                                if(oTemp.length>4)
                                    local1080 = oTemp[4];
                            }
                        }
                        // The IPv6 local slot again follows its own server type, independent of
                        // the IPv4 local host.
                        if (tempChnlPlayIPInfo.getIpv6_server_type1().equals("1")) {
                            if (tempChannelInfo.isHevc) { //HEVC
                                if(cTemp.length>2)
                                    ipv6_local = cTemp[2];
                            } else if (tempChannelInfo.m3u8info.charAt(0) == '1') {
                                if(cTemp.length>0)
                                    ipv6_local = cTemp[0];
                            } else if (tempChannelInfo.m3u8info.charAt(1) == '1') {
                                if(cTemp.length>1)
                                    ipv6_local = cTemp[1];
                            }
                            if (tempChannelInfo.is1080) { //1080
                                if(cTemp.length>4)
                                    ipv6_local1080 = cTemp[4];
                            }
                        } else {
                            if (tempChannelInfo.isHevc) { //HEVC
                                if(oTemp.length>2)
                                    ipv6_local = oTemp[2];
                            } else if (tempChannelInfo.m3u8info.charAt(0) == '1') {
                                if(oTemp.length>0)
                                    ipv6_local = oTemp[0];
                            } else if (tempChannelInfo.m3u8info.charAt(1) == '1') {
                                if(oTemp.length>1)
                                    ipv6_local = oTemp[1];
                            }
                            if (tempChannelInfo.is1080) { //1080
                                if(oTemp.length>4)
                                    ipv6_local1080 = oTemp[4];
                            }
                        }
                        // The near host uses the same chain and the 1080 rule, selected by
                        // getNear_server_type.
                        if (tempChnlPlayIPInfo.getNear_server_type().equals("1")) {
                            if (tempChannelInfo.isHevc) {
                                if(cTemp.length>2)
                                    near = cTemp[2];
                            } else if (tempChannelInfo.m3u8info.charAt(0) == '1') {
                                if(cTemp.length>0)
                                    near = cTemp[0];
                            } else if (tempChannelInfo.m3u8info.charAt(1) == '1') {
                                if(cTemp.length>1)
                                    near = cTemp[1];
                            }
                            if (tempChannelInfo.is1080) { //1080
                                if(cTemp.length>4)
                                    near1080 = cTemp[4];
                            }
                        } else {
                            if (tempChannelInfo.isHevc) {
                                if(oTemp.length>2)
                                    near = oTemp[2];
                            } else if (tempChannelInfo.m3u8info.charAt(0) == '1') {
                                if(oTemp.length>0)
                                    near = oTemp[0];
                            } else if (tempChannelInfo.m3u8info.charAt(1) == '1') {
                                if(oTemp.length>1)
                                    near = oTemp[1];
                            }
                            if (tempChannelInfo.is1080) { //1080
                                if(oTemp.length>4)
                                    near1080 = oTemp[4];
                            }
                        }
                        // The IPv6 near slot follows getIpv6_server_type2.
                        if (tempChnlPlayIPInfo.getIpv6_server_type2().equals("1")) {
                            if (tempChannelInfo.isHevc) {
                                if(cTemp.length>2)
                                    ipv6_near = cTemp[2];
                            } else if (tempChannelInfo.m3u8info.charAt(0) == '1') {
                                if(cTemp.length>0)
                                    ipv6_near = cTemp[0];
                            } else if (tempChannelInfo.m3u8info.charAt(1) == '1') {
                                if(cTemp.length>1)
                                    ipv6_near = cTemp[1];
                            }
                            if (tempChannelInfo.is1080) { //1080
                                if(cTemp.length>4)
                                    ipv6_near1080 = cTemp[4];
                            }
                        } else {
                            if (tempChannelInfo.isHevc) {
                                if(oTemp.length>2)
                                    ipv6_near = oTemp[2];
                            } else if (tempChannelInfo.m3u8info.charAt(0) == '1') {
                                if(oTemp.length>0)
                                    ipv6_near = oTemp[0];
                            } else if (tempChannelInfo.m3u8info.charAt(1) == '1') {
                                if(oTemp.length>1)
                                    ipv6_near = oTemp[1];
                            }
                            if (tempChannelInfo.is1080) { //1080
                                if(oTemp.length>4)
                                    ipv6_near1080 = oTemp[4];
                            }
                        }
                        // The center host uses the same chain and the 1080 rule, selected by
                        // getCenter_server_type.
                        if (tempChnlPlayIPInfo.getCenter_server_type().equals("1")) {
                            if (tempChannelInfo.isHevc) {
                                if(cTemp.length>2)
                                    center = cTemp[2];
                            } else if (tempChannelInfo.m3u8info.charAt(0) == '1') {
                                if(cTemp.length>0)
                                    center = cTemp[0];
                            } else if (tempChannelInfo.m3u8info.charAt(1) == '1') {
                                if(cTemp.length>1)
                                    center = cTemp[1];
                            }
                            if (tempChannelInfo.is1080) { //1080
                                if(cTemp.length>4)
                                    center1080 = cTemp[4];
                            }
                        } else {
                            if (tempChannelInfo.isHevc) {
                                if(oTemp.length>2)
                                    center = oTemp[2];
                            } else if (tempChannelInfo.m3u8info.charAt(0) == '1') {
                                if(oTemp.length>0)
                                    center = oTemp[0];
                            } else if (tempChannelInfo.m3u8info.charAt(1) == '1') {
                                if(oTemp.length>1)
                                    center = oTemp[1];
                            }
                            if (tempChannelInfo.is1080) { //1080
                                if(oTemp.length>4)
                                    center1080 = oTemp[4];
                            }
                        }
                        // The IPv6 center slot follows getIpv6_server_type3.
                        if (tempChnlPlayIPInfo.getIpv6_server_type3().equals("1")) {
                            if (tempChannelInfo.isHevc) {
                                if(cTemp.length>2)
                                    ipv6_center = cTemp[2];
                            } else if (tempChannelInfo.m3u8info.charAt(0) == '1') {
                                if(cTemp.length>0)
                                    ipv6_center = cTemp[0];
                            } else if (tempChannelInfo.m3u8info.charAt(1) == '1') {
                                if(cTemp.length>1)
                                    ipv6_center = cTemp[1];
                            }
                            if (tempChannelInfo.is1080) { //1080
                                if(cTemp.length>4)
                                    ipv6_center1080 = cTemp[4];
                            }
                        } else {
                            if (tempChannelInfo.isHevc) {
                                if(oTemp.length>2)
                                    ipv6_center = oTemp[2];
                            } else if (tempChannelInfo.m3u8info.charAt(0) == '1') {
                                if(oTemp.length>0)
                                    ipv6_center = oTemp[0];
                            } else if (tempChannelInfo.m3u8info.charAt(1) == '1') {
                                if(oTemp.length>1)
                                    ipv6_center = oTemp[1];
                            }
                            if (tempChannelInfo.is1080) { //1080
                                if(oTemp.length>4)
                                    ipv6_center1080 = oTemp[4];
                            }
                        }
                        tempChannelInfo.local_url = "lgu://" + tempChnlPlayIPInfo.getLocal_play_ip() + ":80/" + local;
                        tempChannelInfo.near_url = "lgu://" + tempChnlPlayIPInfo.getNear_play_ip() + ":80/" + near;
                        tempChannelInfo.center_url = "lgu://" + tempChnlPlayIPInfo.getCenter_play_ip() + ":80/" + center;
                        tempChannelInfo.ipv6_local_url = "lgu://" + tempChnlPlayIPInfo.getIpv6_server1() + ":80/" + ipv6_local;
                        tempChannelInfo.ipv6_near_url = "lgu://" + tempChnlPlayIPInfo.getIpv6_server2() + ":80/" + ipv6_near;
                        tempChannelInfo.ipv6_center_url = "lgu://" + tempChnlPlayIPInfo.getIpv6_server3() + ":80/" + ipv6_center;

                        // Channels without the 1080 flag keep the constructor's empty strings in
                        // all six 1080 fields.
                        if(tempChannelInfo.is1080) {
                            tempChannelInfo.local_1080_url = "lgu://" + tempChnlPlayIPInfo.getLocal_play_ip() + ":80/" + local1080;
                            tempChannelInfo.near_1080_url = "lgu://" + tempChnlPlayIPInfo.getNear_play_ip() + ":80/" + near1080;
                            tempChannelInfo.center_1080_url = "lgu://" + tempChnlPlayIPInfo.getCenter_play_ip() + ":80/" + center1080;
                            tempChannelInfo.ipv6_local_1080_url = "lgu://" + tempChnlPlayIPInfo.getIpv6_server1() + ":80/" + ipv6_local1080;
                            tempChannelInfo.ipv6_near_1080_url = "lgu://" + tempChnlPlayIPInfo.getIpv6_server2() + ":80/" + ipv6_near1080;
                            tempChannelInfo.ipv6_center_1080_url = "lgu://" + tempChnlPlayIPInfo.getIpv6_server3() + ":80/" + ipv6_center1080;
                        }
                        // These type codes come from the CHCDN entry and are kept apart from the
                        // ipv6_5g_Type fields, so a channel can carry both sets.
                        tempChannelInfo.ipv6_Type1 = tempChnlPlayIPInfo.getIpv6_cdn_type1();
                        tempChannelInfo.ipv6_Type2 = tempChnlPlayIPInfo.getIpv6_cdn_type2();
                        tempChannelInfo.ipv6_Type3 = tempChnlPlayIPInfo.getIpv6_cdn_type3();

                        // Time-machine files always come from the O list, whatever the server
                        // types, and follow the same HEVC, index-0, index-1 chain as the live
                        // file. One file name serves all three hosts, and it stays empty if the
                        // chosen slot is missing.
                        if(tempChannelInfo.isTimemachine) {
                            if (tempChannelInfo.isHevc && oTemp.length > 2) {
                                timelocal =  oTemp[2];
                                timenear = oTemp[2];
                                timecenter = oTemp[2];
                            } else if (tempChannelInfo.m3u8info.charAt(0) == '1' && oTemp.length > 0) {
                                timelocal = oTemp[0];
                                timenear = oTemp[0];
                                timecenter = oTemp[0];
                            } else if (tempChannelInfo.m3u8info.charAt(1) == '1' && oTemp.length > 1) {
                                timelocal = oTemp[1];
                                timenear = oTemp[1];
                                timecenter = oTemp[1];
                            }

                            // Time URLs use the time servers from the channel list, not the play
                            // IPs of the CDN entry. Local, near and center use live_time_server1, 2 and 3.
                            tempChannelInfo.local_time_url = "lgu://" + tempChannelListInfo.getLive_time_server1() + ":80/" + timelocal;
                            tempChannelInfo.near_time_url = "lgu://" + tempChannelListInfo.getLive_time_server2() + ":80/" + timenear;
                            tempChannelInfo.center_time_url = "lgu://" + tempChannelListInfo.getLive_time_server3() + ":80/" + timecenter;
                            tempChannelInfo.ipv6_local_time_url = "lgu://" + tempChannelListInfo.getTime_ipv6_server1() + ":80/" + timelocal;
                            tempChannelInfo.ipv6_near_time_url = "lgu://" + tempChannelListInfo.getTime_ipv6_server2() + ":80/" + timenear;
                            tempChannelInfo.ipv6_center_time_url = "lgu://" + tempChannelListInfo.getTime_ipv6_server3() + ":80/" + timecenter;
                        }
                    }
                }
            }
            // Normal channels are stored whether or not any 5GCDN or CHCDN entry matched.
            liveChannelInfos.add(tempChannelInfo);
        }
        // This second pass runs after every entry exists, so a main channel later in the list can
        // still be found. A channel with no matching main channel stays unlinked, and a linked
        // sub-channel is not removed from the top level. The nested scan costs time proportional
        // to the square of the channel count.
        for(BBLiveChannelInfo channelInfo : liveChannelInfos){
            // The extra equals("") check skips empty main ids in addition to whatever
            // BaseballUtils.isNull rejects.
            if(!BaseballUtils.isNull(channelInfo.getMain_service_id()) && !channelInfo.getMain_service_id().equals("")){
                String mainServiceId = channelInfo.getMain_service_id();
                for(BBLiveChannelInfo info : liveChannelInfos){
                    if(info.getService_id().equals(mainServiceId)){
                        info.addSubChannelList(channelInfo);
                        // When service ids repeat, the break links a sub-channel only to the first
                        // matching entry.
                        break;
                    }
                }
            }
        }
    }
    /**
     * This suffix follows service_id in every 4DCDN URL and yields ".4ds?type=live&target=30".
     */
    private final String LIVE_FD_URL = ".4ds?type="+ "live" +"&target=30";
    /**
     * Returns the field itself, not a copy, so changes made by a caller show up here. The value is
     * null until setLiveChannelData has run once.
     */
    public ArrayList<BBLiveChannelInfo> getLiveChannelInfos() {
        return liveChannelInfos;
    }

    private ArrayList<BBLiveChannelInfo> liveChannelInfos; // 채널 정보 목록

    /**
     * Holds one channel's flags and resolved URLs. As a non-static inner class it can only be
     * created through an enclosing BBLiveChannelData. setLiveChannelData writes its private fields
     * directly, and callers read them through getters or extend the sub-channel list through
     * addSubChannelList.
     */
    public class BBLiveChannelInfo implements Serializable {

        /**
         * service_id is the key that the final pass of setLiveChannelData compares against each
         * main_service_id.
         */
        public String getService_id() {
            return service_id;
        }

        /**
         * A non-empty value makes this channel a sub-channel of the entry with that service id,
         * and it is one of the two conditions for isDualMPTS.
         */
        public String getMain_service_id() {
            return main_service_id;
        }

        /**
         * The value "TYPE5" together with isDualMPTS triggers the index-7 override in the 5G step.
         */
        public String getChannel_type() {
            return channel_type;
        }

        public String getSave_time() {
            return save_time;
        }

        /**
         * Returns the raw flag string from which isHevc, is1080, is5GHevc, isPanoramic and
         * isDualMPTS were derived.
         */
        public String getM3u8info() {
            return m3u8info;
        }

        /**
         * The main URLs hold 4DCDN, panoramic or CHCDN files, depending on the route the channel
         * took, and stay empty when no matching CDN entry was found.
         */
        public String getLocal_url() {
            return local_url;
        }

        public String getNear_url() {
            return near_url;
        }

        public String getCenter_url() {
            return center_url;
        }

        /**
         * Time-machine URLs are filled only on the CH CDN path and only when isTimemachine is
         * true. Their hosts come from the channel list rather than the CDN entry.
         */
        public String getLocal_time_url() {
            return local_time_url;
        }

        public String getNear_time_url() {
            return near_time_url;
        }

        public String getCenter_time_url() {
            return center_time_url;
        }

        /**
         * 5G time URLs are filled only for time-machine channels that are still 5G HEVC after the
         * panoramic step and have at least seven O-list names.
         */
        public String getLocal_5g_time_url() {
            return local_5g_time_url;
        }

        public String getNear_5g_time_url() {
            return near_5g_time_url;
        }

        public String getCenter_5g_time_url() {
            return center_5g_time_url;
        }

        /**
         * 1080 URLs are set only on the CH CDN path for channels whose index-4 flag is '1'.
         */
        public String getLocal_1080_url() {
            return local_1080_url;
        }

        public String getNear_1080_url() {
            return near_1080_url;
        }

        public String getCenter_1080_url() {
            return center_1080_url;
        }

        /**
         * 5G URLs are set in the 5G step whenever is5GHevc was true there. They stay set for
         * panoramic channels even after the flag is cleared.
         */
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
         * These are the type codes from the matched CHCDN entry, and they stay empty for 4D-replay
         * and panoramic channels.
         */
        public String getIpv6_Type1() {
            return ipv6_Type1;
        }

        public String getIpv6_Type2() {
            return ipv6_Type2;
        }

        public String getIpv6_Type3() {
            return ipv6_Type3;
        }

        /**
         * These are the type codes from the 4DCDN or 5GCDN entry, and they are empty when neither
         * matched.
         */
        public String getIpv6_5g_Type1() {
            return ipv6_5g_Type1;
        }

        public String getIpv6_5g_Type2() {
            return ipv6_5g_Type2;
        }

        public String getIpv6_5g_Type3() {
            return ipv6_5g_Type3;
        }

        public boolean isTimemachine() {
            return isTimemachine;
        }

        /**
         * Returns true only when both the index-2 flag and device support were present at build
         * time.
         */
        public boolean isHevc() {
            return isHevc;
        }

        public boolean isIs1080() {
            return is1080;
        }

        /**
         * Can be true without the index-6 flag for TYPE5 dual channels, and is false for panoramic
         * channels even when the flag is set.
         */
        public boolean isIs5GHevc() {
            return is5GHevc;
        }

        /**
         * A true value means only the 4DCDN-derived fields and flags were filled for this channel.
         */
        public boolean isIs4DReplay() {
            return is4DReplay;
        }

        public boolean isPanoramic() {
            return isPanoramic;
        }

        /**
         * Returns null, not an empty list, for a channel that has no sub-channels, because the
         * list is created on the first add.
         */
        public ArrayList<BBLiveChannelInfo> getSubChannelList() {
            return subChannelList;
        }

        /**
         * Appends on every call without checking for duplicates, and stores the given entry by
         * reference.
         */
        public void addSubChannelList(BBLiveChannelInfo info) {
            if(subChannelList == null)
                subChannelList = new ArrayList<>();
            subChannelList.add(info);
        }

        /**
         * Dual MPTS URLs are filled in the 5G step only when isDualMPTS is true, from slot 7 of
         * each host's list.
         */
        public String getLocal_dual_mpts_url() {
            return local_dual_mpts_url;
        }

        public String getNear_dual_mpts_url() {
            return near_dual_mpts_url;
        }

        public String getCenter_dual_mpts_url() {
            return center_dual_mpts_url;
        }

        public boolean isDualMPTS() {
            return isDualMPTS;
        }

        /**
         * These are the IPv6 versions of the getters above, with IPv6 servers 1, 2 and 3 filling
         * the local, near and center fields.
         */
        public String getIpv6_local_url() {
            return ipv6_local_url;
        }

        public String getIpv6_near_url() {
            return ipv6_near_url;
        }

        public String getIpv6_center_url() {
            return ipv6_center_url;
        }

        /**
         * The IPv6 time URLs use time_ipv6_server1 to 3 from the channel list, with the same file
         * as the IPv4 time URLs.
         */
        public String getIpv6_local_time_url() {
            return ipv6_local_time_url;
        }

        public String getIpv6_near_time_url() {
            return ipv6_near_time_url;
        }

        public String getIpv6_center_time_url() {
            return ipv6_center_time_url;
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

        public String getIpv6_local_dual_mpts_url() {
            return ipv6_local_dual_mpts_url;
        }

        public String getIpv6_near_dual_mpts_url() {
            return ipv6_near_dual_mpts_url;
        }

        public String getIpv6_center_dual_mpts_url() {
            return ipv6_center_dual_mpts_url;
        }

        public String getIpv6_local_5g_time_url() {
            return ipv6_local_5g_time_url;
        }

        public String getIpv6_near_5g_time_url() {
            return ipv6_near_5g_time_url;
        }

        public String getIpv6_center_5g_time_url() {
            return ipv6_center_5g_time_url;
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

        /**
         * Holds the identity and descriptive fields copied from the channel list.
         */
        private String service_id;
        private String main_service_id;
        private String channel_type;
        private String save_time;

        /**
         * Every other flag below is derived from this string and never written back to it.
         */
        private String m3u8info; // 인덱스별 지원 여부('1') 플래그 문자열
        private String local_url;
        private String near_url;
        private String center_url;
        private String local_time_url;
        private String near_time_url;
        private String center_time_url;
        private String local_5g_time_url;
        private String near_5g_time_url;
        private String center_5g_time_url;
        private String local_1080_url;
        private String near_1080_url;
        private String center_1080_url;
        private String local_5g_url;
        private String near_5g_url;
        private String center_5g_url;
        private String local_dual_mpts_url;
        private String near_dual_mpts_url;
        private String center_dual_mpts_url;
        private String ipv6_local_url;
        private String ipv6_near_url;
        private String ipv6_center_url;
        private String ipv6_local_time_url;
        private String ipv6_near_time_url;
        private String ipv6_center_time_url;
        private String ipv6_local_5g_time_url;
        private String ipv6_near_5g_time_url;
        private String ipv6_center_5g_time_url;
        private String ipv6_local_1080_url;
        private String ipv6_near_1080_url;
        private String ipv6_center_1080_url;
        private String ipv6_local_5g_url;
        private String ipv6_near_5g_url;
        private String ipv6_center_5g_url;
        private String ipv6_local_dual_mpts_url;
        private String ipv6_near_dual_mpts_url;
        private String ipv6_center_dual_mpts_url;
        private String ipv6_Type1;
        private String ipv6_Type2;
        private String ipv6_Type3;
        private String ipv6_5g_Type1;
        private String ipv6_5g_Type2;
        private String ipv6_5g_Type3;
        private boolean isTimemachine; //타임머신 지원하는 방송인지
        private boolean isHevc;
        private boolean is1080; // is2k
        private boolean is5GHevc;
        private boolean is4DReplay;
        private boolean isPanoramic;
        private boolean isDualMPTS;


        /**
         * This list is created lazily by addSubChannelList and is null until then.
         */
        private ArrayList<BBLiveChannelInfo> subChannelList;

        /**
         * Every string field starts empty and every flag starts false, so a channel that misses a
         * CDN route still returns empty strings rather than null from every string getter.
         */
        public BBLiveChannelInfo() {
            this.service_id = ""; // 채널id
            this.main_service_id = ""; // main service id
            this.channel_type = ""; // 채널 타입
            this.save_time = "";
            this.m3u8info = "" ;
            this.local_url = "";
            this.near_url = "";
            this.center_url = "";
            this.local_time_url ="";
            this.near_time_url = "";
            this.center_time_url = "";
            this.local_5g_time_url = "";
            this.near_5g_time_url = "";
            this.center_5g_time_url = "";
            this.local_1080_url = "";
            this.near_1080_url = "";
            this.center_1080_url = "";
            this.local_5g_url = "";
            this.near_5g_url = "";
            this.center_5g_url = "";
            this.local_dual_mpts_url = "";
            this.near_dual_mpts_url = "";
            this.center_dual_mpts_url = "";
            this.ipv6_local_url = "";
            this.ipv6_near_url = "";
            this.ipv6_center_url = "";
            this.ipv6_local_time_url = "";
            this.ipv6_near_time_url = "";
            this.ipv6_center_time_url = "";
            this.ipv6_local_5g_url = "";
            this.ipv6_near_5g_url = "";
            this.ipv6_center_5g_url = "";
            this.ipv6_local_dual_mpts_url = "";
            this.ipv6_near_dual_mpts_url = "";
            this.ipv6_center_dual_mpts_url = "";
            this.ipv6_local_5g_time_url = "";
            this.ipv6_near_5g_time_url = "";
            this.ipv6_center_5g_time_url = "";
            this.ipv6_local_1080_url = "";
            this.ipv6_near_1080_url = "";
            this.ipv6_center_1080_url = "";
            this.ipv6_Type1 = "";
            this.ipv6_Type2 = "";
            this.ipv6_Type3 = "";
            this.ipv6_5g_Type1 = "";
            this.ipv6_5g_Type2 = "";
            this.ipv6_5g_Type3 = "";
            this.isTimemachine = false;
            this.isHevc = false;
            this.is1080 = false; // is2k
            this.is5GHevc = false;
            this.is4DReplay = false;
            this.isPanoramic = false;
            this.isDualMPTS = false;
        }

    }
}
