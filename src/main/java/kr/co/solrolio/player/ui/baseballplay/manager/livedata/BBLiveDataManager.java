/*
 * Keeps one process-wide copy of the live channel list and the play addresses for the normal, 5G
 * and 4D feeds, each held separately for LTE and WIFI, and maps them into two channel sets. Either
 * setter replaces the data: setLiveData_ubasev4 takes the seven values as separate strings,
 * setLiveData takes the same seven values joined by "@@", and both rebuild the LTE and WIFI sets
 * at the end. Lookups ask for the device's network type on every call and read from the matching
 * set, so the same service ID can give different data on LTE and on WIFI. An empty address for one
 * network falls back to the other network's value.
 */
package kr.co.solrolio.player.ui.baseballplay.manager.livedata;

import android.content.Context;

import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.function.server.serverdata.IMCS.BBChannelListData;
import com.fensatra.baseball_common.function.server.serverdata.IMCS.BBChnlPlayIPData;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;

public class BBLiveDataManager {

    /**
     * Picks which channel set is read; checkNetworkType only ever returns one of these two values.
     */
    public enum LIVE_DATA_TYPE {
        LIVE_DATA_TYPE_LTE,
        LIVE_DATA_TYPE_WIFI
    }

    /**
     * Created on the first getInstance call and never reset, so every caller shares the fields
     * below.
     */
    private static BBLiveDataManager instance = null;

    private BBChannelListData chList = null;
    /**
     * Play-address holders, one per network and feed. After a setter, an LTE field and its WIFI
     * partner can point at the same object when one side's value was empty.
     */
    private BBChnlPlayIPData  lteNormalPlayIP = null;
    private BBChnlPlayIPData  wifiNormalPlayIP = null;
    private BBChnlPlayIPData  lte5GPlayIP = null;
    private BBChnlPlayIPData  wifi5GPlayIP = null;
    private BBChnlPlayIPData  lte4DPlayIP = null;
    private BBChnlPlayIPData  wifi4DPlayIP = null;

    /**
     * Channel sets built from chList plus one network's three holders; each setter replaces both
     * with new objects.
     */
    private BBLiveChannelData lteLiveChannels = null;
    private BBLiveChannelData wifiLiveChannels = null;

    /**
     * Last input in the "@@"-joined form; empty until a setter runs.
     */
    private String originalString = null;

    /**
     * The fields are still null here, so every check passes and the instance starts with empty
     * holders and an empty string.
     */
    private BBLiveDataManager() {
        if (chList == null) {
            chList = new BBChannelListData();
        }

        if (lteNormalPlayIP == null) {
            lteNormalPlayIP = new BBChnlPlayIPData();
        }

        if (wifiNormalPlayIP == null) {
            wifiNormalPlayIP = new BBChnlPlayIPData();
        }

        if (lte5GPlayIP == null) {
            lte5GPlayIP = new BBChnlPlayIPData();
        }

        if (wifi5GPlayIP == null) {
            wifi5GPlayIP = new BBChnlPlayIPData();
        }

        if (lte4DPlayIP == null) {
            lte4DPlayIP = new BBChnlPlayIPData();
        }

        if (wifi4DPlayIP == null) {
            wifi4DPlayIP = new BBChnlPlayIPData();
        }

        if (lteLiveChannels == null) {
            lteLiveChannels = new BBLiveChannelData();
        }

        if (wifiLiveChannels == null) {
            wifiLiveChannels = new BBLiveChannelData();
        }

        if (originalString == null) {
            originalString = "";
        }
    }

    public static BBLiveDataManager getInstance() {
        if (instance == null) {
            instance = new BBLiveDataManager();
        }

        return instance;
    }

    /**
     * Refills any null field with an empty holder or an empty string. Both setters call it first,
     * so none of the holders they write to is null.
     */
    public void initInstance() {
        if (instance == null) {
            instance = new BBLiveDataManager();
        }

        if (chList == null) {
            chList = new BBChannelListData();
        }

        if (lteNormalPlayIP == null) {
            lteNormalPlayIP = new BBChnlPlayIPData();
        }

        if (wifiNormalPlayIP == null) {
            wifiNormalPlayIP = new BBChnlPlayIPData();
        }

        if (lte5GPlayIP == null) {
            lte5GPlayIP = new BBChnlPlayIPData();
        }

        if (wifi5GPlayIP == null) {
            wifi5GPlayIP = new BBChnlPlayIPData();
        }

        if (lte4DPlayIP == null) {
            lte4DPlayIP = new BBChnlPlayIPData();
        }

        if (wifi4DPlayIP == null) {
            wifi4DPlayIP = new BBChnlPlayIPData();
        }

        if (lteLiveChannels == null) {
            lteLiveChannels = new BBLiveChannelData();
        }

        if (wifiLiveChannels == null) {
            wifiLiveChannels = new BBLiveChannelData();
        }

        if (originalString == null) {
            originalString = "";
        }
    }

    /**
     * Takes the seven values separately, records them joined in originalString and rebuilds both
     * channel sets; an empty LTE or WIFI value for a feed makes that feed's two fields share the
     * other side's holder.
     */
    public void setLiveData_ubasev4(String channelListData,
                                    String lteNormalIP, String wifiNormalIP,
                                    String lte5GIP, String wifi5GIP,
                                    String lte4DIP, String wifi4DIP) {
        initInstance();

        // Uses the same seven-part "@@" layout that setLiveData splits, so the output of
        // getOriginalString can be passed back to it.
        originalString = channelListData + "@@" + lteNormalIP + "@@" + wifiNormalIP + "@@" + lte5GIP + "@@" +  wifi5GIP + "@@" + lte4DIP + "@@" + wifi4DIP;

        // 채널 데이터
        chList.setChannelListData(channelListData);

        // 일반 데이터
        if (lteNormalPlayIP == wifiNormalPlayIP) { lteNormalPlayIP = new BBChnlPlayIPData(); }
        // The identity check above splits any pair left shared by an earlier call, so these two
        // writes land in separate holders.
        lteNormalPlayIP.setChnlPlayIPData(lteNormalIP);
        wifiNormalPlayIP.setChnlPlayIPData(wifiNormalIP);
        // If the LTE value is empty, LTE uses the WIFI object itself. The two fields then point at
        // one object until the next call gives LTE its own object again.
        if (BPStringUtils.isEmpty(lteNormalIP)) { lteNormalPlayIP = wifiNormalPlayIP; }
        // When both values are empty, the line above has already pointed LTE at the WIFI holder,
        // so this line leaves both fields on that one empty holder.
        if (BPStringUtils.isEmpty(wifiNormalIP)) { wifiNormalPlayIP = lteNormalPlayIP; }

        // 5G 데이터
        if (lte5GPlayIP == wifi5GPlayIP) { lte5GPlayIP = new BBChnlPlayIPData(); }
        lte5GPlayIP.setChnlPlayIPData(lte5GIP);
        wifi5GPlayIP.setChnlPlayIPData(wifi5GIP);
        if (BPStringUtils.isEmpty(lte5GIP)) { lte5GPlayIP = wifi5GPlayIP; }
        if (BPStringUtils.isEmpty(wifi5GIP)) { wifi5GPlayIP = lte5GPlayIP; }

        // 4D 데이터
        if (lte4DPlayIP == wifi4DPlayIP) { lte4DPlayIP = new BBChnlPlayIPData(); }
        lte4DPlayIP.setChnlPlayIPData(lte4DIP);
        wifi4DPlayIP.setChnlPlayIPData(wifi4DIP);
        if (BPStringUtils.isEmpty(lte4DIP)) { lte4DPlayIP = wifi4DPlayIP; }
        if (BPStringUtils.isEmpty(wifi4DIP)) { wifi4DPlayIP = lte4DPlayIP; }

        // LTE일 경우 채널 맵핑 데이터
        lteLiveChannels = new BBLiveChannelData();
        // Built only after all six holders are settled, so the set reflects any sharing decided
        // above; the set object is replaced, not refilled.
        lteLiveChannels.setLiveChannelData(chList, lteNormalPlayIP, lte5GPlayIP, lte4DPlayIP);

        // WIFI일 경우 채널 맵핑 데이터
        wifiLiveChannels = new BBLiveChannelData();
        wifiLiveChannels.setLiveChannelData(chList, wifiNormalPlayIP, wifi5GPlayIP, wifi4DPlayIP);
    }

    /**
     * Restores the data from the "@@"-joined form, and a null string leaves everything as it was.
     * Parts missing at the end leave their holders with their previous content.
     */
    public void setLiveData(String originalString) {
        if (BaseballUtils.isNull(originalString))
            return;

        initInstance();

        this.originalString = originalString;

        // The -1 limit keeps trailing empty parts: "A@@B@@@@C" gives ["A", "B", "", "C"], so the
        // channel list is A, LTE normal is B, WIFI normal is empty and then set to B, LTE 5G is C,
        // and WIFI 5G and both 4D holders keep their old data.
        String[] ary = originalString.split("@@", -1);

        // 채널 데이터
        if (ary.length > 0) chList.setChannelListData(ary[0]);

        if (ary.length > 1) lteNormalPlayIP.setChnlPlayIPData(ary[1]);
        if (ary.length > 2) {
            wifiNormalPlayIP.setChnlPlayIPData(ary[2]);
            // Unlike setLiveData_ubasev4, an empty WIFI part copies the LTE text into the WIFI
            // holder instead of sharing the LTE object.
            if (ary[2].equals("")) { wifiNormalPlayIP.setChnlPlayIPData(ary[1]); }
        }

        // Runs after the WIFI holder is filled, so an empty LTE part makes LTE share the WIFI
        // holder with whatever it now holds.
        if (ary.length > 1 && ary[1].equals("")) { lteNormalPlayIP = wifiNormalPlayIP; }

        // 5G 데이터
        if (ary.length > 3) lte5GPlayIP.setChnlPlayIPData(ary[3]);
        // The 5G parts sit at indexes 3 and 4 and follow the same fallback as the normal parts.
        if (ary.length > 4) {
            wifi5GPlayIP.setChnlPlayIPData(ary[4]);
            if (ary[4].equals("")) { wifi5GPlayIP.setChnlPlayIPData(ary[3]); }
        }

        if (ary.length > 3 && ary[3].equals("")) { lte5GPlayIP = wifi5GPlayIP; }

        // 4D 데이터
        if (ary.length > 5) lte4DPlayIP.setChnlPlayIPData(ary[5]);
        // The 4D parts sit at indexes 5 and 6, with the same fallback again.
        if (ary.length > 6) {
            wifi4DPlayIP.setChnlPlayIPData(ary[6]);
            if (ary[6].equals("")) { wifi4DPlayIP.setChnlPlayIPData(ary[5]); }
        }

        if (ary.length > 5 && ary[5].equals("")) { lte4DPlayIP = wifi4DPlayIP; }

        // LTE일 경우 채널 맵핑 데이터
        lteLiveChannels = new BBLiveChannelData();
        lteLiveChannels.setLiveChannelData(chList, lteNormalPlayIP, lte5GPlayIP, lte4DPlayIP);

        // WIFI일 경우 채널 맵핑 데이터
        wifiLiveChannels = new BBLiveChannelData();
        wifiLiveChannels.setLiveChannelData(chList, wifiNormalPlayIP, wifi5GPlayIP, wifi4DPlayIP);
    }

    /**
     * Any state other than LTE, including WIFI or no connection at all, yields WIFI, because WIFI
     * is the starting value.
     */
    public static LIVE_DATA_TYPE checkNetworkType(Context context) {
        LIVE_DATA_TYPE ret = LIVE_DATA_TYPE.LIVE_DATA_TYPE_WIFI;

        BPUtils.NetworkState state = BPUtils.getNetwork(context);

        // 현재 네트워크 상태를 확인하여 데이터 요청시 네트워크가 해당되는 데이터를 가져와서 리턴한다.
        if (state == BPUtils.NetworkState.NETWORK_STATE_WIFI) {
            ret = LIVE_DATA_TYPE.LIVE_DATA_TYPE_WIFI;
        }
        else if (state == BPUtils.NetworkState.NETWORK_STATE_LTE) {
            ret = LIVE_DATA_TYPE.LIVE_DATA_TYPE_LTE;
        }

        return ret;
    }

    /**
     * Returns the first entry in the current network's set whose service ID equals serviceID;
     * returns null when BaseballUtils.isNull rejects serviceID or when no entry matches.
     */
    public BBLiveChannelData.BBLiveChannelInfo getChannelInfoWithServiceID(Context context, String serviceID) {
        // --[예외]--
        if (BaseballUtils.isNull(serviceID)) {
            return null;
        }

        LIVE_DATA_TYPE type = checkNetworkType(context);

        BBLiveChannelData currentLiveChnData = new BBLiveChannelData();
        if (type == LIVE_DATA_TYPE.LIVE_DATA_TYPE_LTE) { currentLiveChnData = lteLiveChannels; }
        else if (type == LIVE_DATA_TYPE.LIVE_DATA_TYPE_WIFI) { currentLiveChnData = wifiLiveChannels; }

        // serviceID에 해당하는 채널 정보를 가져온다.
        BBLiveChannelData.BBLiveChannelInfo channelInfo = null;
        ArrayList<BBLiveChannelData.BBLiveChannelInfo> channelInfoList = currentLiveChnData.getLiveChannelInfos();
        // Linear scan; with duplicate service IDs the earliest entry wins.
        for (int i=0; i<channelInfoList.size(); i++) {
            BBLiveChannelData.BBLiveChannelInfo info = channelInfoList.get(i);
            if (info.getService_id().equals(serviceID)) {
                channelInfo = info;
                break;
            }
        }

        // --[예외]--
        if (channelInfo == null) {
            return null;
        }

        return channelInfo;
    }

    /**
     * Returns the stored set itself rather than a copy, chosen by the network type at the moment
     * of the call.
     */
    public BBLiveChannelData getLiveChannelData(Context context) {
        LIVE_DATA_TYPE type = checkNetworkType(context);

        if (type == LIVE_DATA_TYPE.LIVE_DATA_TYPE_LTE) {
            return lteLiveChannels;
        }
        else if (type == LIVE_DATA_TYPE.LIVE_DATA_TYPE_WIFI) {
            return wifiLiveChannels;
        }

        return null;
    }

    public String getOriginalString() {
        return originalString;
    }
}
