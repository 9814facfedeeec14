/*
 * Holds the playback description for one item (live channel, five-channel feed, time-machine
 * replay or VOD) as three primary URLs, three IPv6 URLs, three IPv6 type strings and a set of
 * flags. Each loader copies from its source object and then applies overrides in a fixed order (5G
 * plan, dual split mode, panoramic, 4D replay), so a later branch wins over an earlier one.
 * setChannelInfo also reads the schedule singleton to derive the five-channel, fast-onair,
 * omniview, strike zone and sticker state. Fields a loader does not touch keep their previous
 * values, so an instance that is reused carries state from one item into the next. getClone
 * returns a shallow copy.
 */
package kr.co.solrolio.player.ui.baseballplay.playerInfo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;

import java.io.Serializable;
import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData.BBLiveChannelInfo;

/**
 * Implements Cloneable so that getClone can use Object.clone. The copy shares the channelInfo and
 * vodInfo references with the original instead of duplicating them.
 */
public class BPPlayerInfo implements Serializable, Cloneable {
    
    private String contentID = "";
    private String contentName = "";
    /**
     * The three slots are filled from the local, near and center variants of the source, in that
     * order.
     */
    private String url1 = "";
    private String url2 = "";
    private String url3 = "";
    /**
     * These are the IPv6 counterparts of url1 to url3, kept in the same local, near, center order.
     */
    private String ipv6Url1 = "";
    private String ipv6Url2 = "";
    private String ipv6Url3 = "";
    /**
     * isAWS reads ipv6Type1 for non-live content, so any loader that writes these types also
     * changes that result.
     */
    private String ipv6Type1 = "";
    private String ipv6Type2 = "";
    private String ipv6Type3 = "";
    private boolean isLive = false;
    private boolean is5CH = false;
    private boolean isTimemachine = false;
    private boolean isHevc = false;
    private boolean isOmniview = false;
    private boolean isFastOnair = false;
    /**
     * Written only by setChannelInfo, and only when a schedule entry matches the content ID.
     */
    private boolean mPtsCk = false;
    private boolean isStrikeZone = false;
    /**
     * The strike zone fields are written together from the same schedule entry as isStrikeZone.
     */
    private String strikezoneCt = "";
    private String strikezoneIf = "";
    
    /**
     * Holds the channel last given to setChannelInfo or setTimemachineInfo. getSubChannelInfo
     * reads its sub channel list.
     */
    private BBLiveChannelInfo channelInfo;
    
    private boolean useTimesyncMode = false;
    private int timesyncMode = 0; 
    
    private boolean suspendVideo = false;
    
    private String mStickerIf = "";
    
    /**
     * Returns null if cloning throws. Because the class implements Cloneable, Object.clone does
     * not throw here in practice, but callers still receive null on that path.
     */
    public BPPlayerInfo getClone() {
        try {
            return (BPPlayerInfo) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    @NonNull
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    public BBLiveChannelInfo getChannelInfo() {
        return channelInfo;
    }
    
    /**
     * Maps channelType 0 to TYPE5 and 1 to 4 to TYPE1 to TYPE4, and returns the first sub channel
     * with that type. It returns null when the list is null, when nothing matches, or when
     * channelType is outside 0 to 4, because the switch has no default. It requires a channel to
     * have been stored first.
     */
    public BBLiveChannelInfo getSubChannelInfo(int channelType){//0 : 전체3각, 1 : 1루, 2 : 2루, 3 : 3루, 4 : 홈
        BBLiveChannelInfo retChannelInfo = null;
        ArrayList<BBLiveChannelInfo> subChannelList = channelInfo.getSubChannelList();
        if(subChannelList == null){ 
            return retChannelInfo;
        }
        
        // Inside the loop, the variable channelInfo hides the field and refers to the current sub
        // channel entry.
        ArrayList<BBLiveChannelInfo> channels = channelInfo.getSubChannelList();
        for(BBLiveChannelInfo channelInfo : channels){
            switch(channelType){
                case 0:
                    if(channelInfo.getChannel_type().equals("TYPE5"))
                        retChannelInfo = channelInfo;
                    break;
                case 1:
                    if(channelInfo.getChannel_type().equals("TYPE1"))
                        retChannelInfo = channelInfo;
                    break;
                case 2:
                    if(channelInfo.getChannel_type().equals("TYPE2"))
                        retChannelInfo = channelInfo;
                    break;
                case 3:
                    if(channelInfo.getChannel_type().equals("TYPE3"))
                        retChannelInfo = channelInfo;
                    break;
                case 4:
                    if(channelInfo.getChannel_type().equals("TYPE4"))
                        retChannelInfo = channelInfo;
                    break;
            }
            
            // Stops at the first hit. For example, type 2 over the list [TYPE1, TYPE2, TYPE2]
            // returns the first TYPE2 entry.
            if(retChannelInfo != null){
                break;
            }
        }
        
        return retChannelInfo;
    }
    
    /**
     * Any non-null channel makes the item live. A null channel is stored, and the method returns
     * with every other field left as it was.
     */
    public void setChannelInfo(Context context, BBLiveChannelInfo _channelInfo) {
        channelInfo = _channelInfo;
        if(channelInfo == null)
            return;
        
        contentID = channelInfo.getService_id();
        // Live channels carry no name, so any name from an earlier VOD is cleared.
        contentName = "";
        url1 = channelInfo.getLocal_url();
        url2 = channelInfo.getNear_url();
        url3 = channelInfo.getCenter_url();
        ipv6Url1 = channelInfo.getIpv6_local_url();
        ipv6Url2 = channelInfo.getIpv6_near_url();
        ipv6Url3 = channelInfo.getIpv6_center_url();
        ipv6Type1 = channelInfo.getIpv6_Type1();
        ipv6Type2 = channelInfo.getIpv6_Type2();
        ipv6Type3 = channelInfo.getIpv6_Type3();
        isLive = true;
        isHevc = channelInfo.isHevc();
        
       
        
        // On a 5G plan, a channel that offers 5G HEVC replaces all nine URL and type fields and
        // forces HEVC on.
        if(FGManager.getInstance().isJoin5GPlan()){
            if(channelInfo.isIs5GHevc()) {
                url1 = channelInfo.getLocal_5g_url();
                url2 = channelInfo.getNear_5g_url();
                url3 = channelInfo.getCenter_5g_url();
                ipv6Url1 = channelInfo.getIpv6_local_5g_url();
                ipv6Url2 = channelInfo.getIpv6_near_5g_url();
                ipv6Url3 = channelInfo.getIpv6_center_5g_url();
                ipv6Type1 = channelInfo.getIpv6_5g_Type1();
                ipv6Type2 = channelInfo.getIpv6_5g_Type2();
                ipv6Type3 = channelInfo.getIpv6_5g_Type3();
                isHevc = true;
            }
            
          //DUAL STB 적용
            if(DualManager.getInstance().isEnableDual()){
                // The dual override applies only inside the 5G plan branch, and only when the main
                // activity reports split mode and the channel offers dual MPTS. Its URLs replace
                // any 5G URLs, while the IPv6 types still come from the 5G type getters.
                if(DualManager.getInstance().getMainActivityInterface()!= null){
                    boolean isMulticast =   DualManager.getInstance().getMainActivityInterface().isSplitMode();
                    if(isMulticast && channelInfo.isDualMPTS()){
                        url1 = channelInfo.getLocal_dual_mpts_url();
                        url2 = channelInfo.getNear_dual_mpts_url();
                        url3 = channelInfo.getCenter_dual_mpts_url();
                        ipv6Url1 = channelInfo.getIpv6_local_dual_mpts_url();
                        ipv6Url2 = channelInfo.getIpv6_near_dual_mpts_url();
                        ipv6Url3 = channelInfo.getIpv6_center_dual_mpts_url();
                        ipv6Type1 = channelInfo.getIpv6_5g_Type1();
                        ipv6Type2 = channelInfo.getIpv6_5g_Type2();
                        ipv6Type3 = channelInfo.getIpv6_5g_Type3();
                        isHevc = true;
                    }
                }
            }
        }

        // Panoramic channels force HEVC and the 5G IPv6 types but keep whichever URLs were chosen
        // above.
        if(channelInfo.isPanoramic()){
            isHevc  = true; 
            ipv6Type1 = channelInfo.getIpv6_5g_Type1();
            ipv6Type2 = channelInfo.getIpv6_5g_Type2();
            ipv6Type3 = channelInfo.getIpv6_5g_Type3();
        }

        // 4D replay does the same as panoramic. When both flags are set, the result is identical.
        if(channelInfo.isIs4DReplay()){
            isHevc = true;
            ipv6Type1 = channelInfo.getIpv6_5g_Type1();
            ipv6Type2 = channelInfo.getIpv6_5g_Type2();
            ipv6Type3 = channelInfo.getIpv6_5g_Type3();
        }

        // is5CH is true when this channel's service ID equals the schedule's five-channel service
        // ID. A null ID from the schedule is replaced first so that equals has a non-null
        // argument.
        String fiveChServiceId = BBS2iScheduleData.getInstance().getFiveChannelServiceID(); 
        if( BaseballUtils.isNull(fiveChServiceId) ) {
            fiveChServiceId = "";
        }
        if( this.contentID.equals(fiveChServiceId) ) {
            is5CH = true;
        }
        else {
            is5CH = false;
        }
        // This local isOmniView differs from the field isOmniview only in letter case. The field
        // is written only at the end, after the sub channel check.
        boolean isOmniView = false;
        boolean isNotOmniViewModel = BaseballPlayerSetting.getInstance().isNotOmniViewDevice();
        // The schedule is looked up by the content ID just set from the channel. A null result
        // means this service has no game entry.
        BBS2iScheduleData.BBScheduleInfo info = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(contentID);
        // isFastOnair is cleared first. When no schedule entry matches, gameKey, mPtsCk, the
        // sticker info and the strike zone fields are not reset. They keep their values from the
        // previous content.
        isFastOnair = false;
        if(info != null){
            setGameKey(info.getGameKey());

            // The comparison ignores case, so a fast-onair ID that differs from the content ID
            // only in letter case still counts as a match.
            if(info.getFastOnairServiceId().equalsIgnoreCase(contentID)){
                isFastOnair = true;
            }else{
                isFastOnair = false;
            }
            mPtsCk = info.getPts_ck(); 

            mStickerIf = info.getSticker_if();

            isStrikeZone = info.getStrikezone_yn();
            strikezoneCt = info.getStrikezone_ct();
            strikezoneIf = info.getStrikezone_if();
        }
        // On a device without omniview support the result is always false. With no schedule entry,
        // the user's stored preference decides. Otherwise only an exact, case-sensitive "Y"
        // enables it, and null or any other text disables it.
        if(!isNotOmniViewModel){ //옴니뷰 지원 기기 일때
            if(info == null){//game board에서 받아온 데이터가 없는 경우
                isOmniView = BPUserInformation.getInstance().getIsOmniview();
            }else{
                String omniviewYn = info.getOmniviewYN();
                if(BaseballUtils.isNull(omniviewYn)){
                    isOmniView = false;
                }else{
                    if(omniviewYn.equals("Y")){
                        isOmniView = true;
                    }else{
                        isOmniView = false;
                    }
                }
            }
        }else{ //옴니뷰 미지원 기기 일때 
            isOmniView = false;
        }
        
        // Sub channels normally come from the stored channel. For fast onair they come from the
        // hidden service that the schedule links to this fast-onair ID.
        ArrayList<BBLiveChannelInfo> subChannelInfoList = channelInfo.getSubChannelList();
        if(isFastOnair){
            String hidden_serviceID = BBS2iScheduleData.getInstance().getServiceIDWithFastOnairServiceID(contentID);
            subChannelInfoList =  BBLiveDataManager.getInstance().getChannelInfoWithServiceID(context, hidden_serviceID).getSubChannelList();
        }

        // Omniview is enabled only when sub channels exist
        if(subChannelInfoList != null && isOmniView){
            isOmniview = true;
        }else{
            isOmniview = false;
        }      
    }

    /**
     * Loads a five-channel feed and clears omniview first. It does not replace channelInfo, so
     * getSubChannelInfo keeps reading the previous channel's sub channels.
     */
    public void setFiveChannelPlayInfo(Context context, BBFiveChannelData fivechannelData) {
        setOmniview(false);
        BBFiveChannelData.BPFiveChannelInfo fivechannel = fivechannelData.getfiveChannelInfo();
        contentID = fivechannel.getService_id();
        contentName = "";
        url1 = fivechannel.getLocal_url();
        url2 = fivechannel.getNear_url();
        url3 = fivechannel.getCenter_url();
        ipv6Url1 = fivechannel.getIpv6_local_url();
        ipv6Url2 = fivechannel.getIpv6_near_url();
        ipv6Url3 = fivechannel.getIpv6_center_url();
        ipv6Type1 = fivechannel.getIpv6_cdn_type1();
        ipv6Type2 = fivechannel.getIpv6_cdn_type2();
        ipv6Type3 = fivechannel.getIpv6_cdn_type3();
        isLive = true;
        // HEVC is used only when both the stream and the device support it. A HEVC stream on a
        // non-HEVC device gives false.
        isHevc = (fivechannel.isHevc() && BaseballPlayerSetting.getInstance().isHevcDevice()) ? true : false;
        is5CH = true;
        // The 5G override sets HEVC to true without checking device HEVC support.
        if(FGManager.getInstance().isJoin5GPlan() && fivechannel.isIs5GHevc()) {
            url1 = fivechannel.getLocal_5g_url();
            url2 = fivechannel.getNear_5g_url();
            url3 = fivechannel.getCenter_5g_url();
            ipv6Url1 = fivechannel.getIpv6_local_5g_url();
            ipv6Url2 = fivechannel.getIpv6_near_5g_url();
            ipv6Url3 = fivechannel.getIpv6_center_5g_url();
            ipv6Type1 = fivechannel.getIpv6_5g_cdn_type1();
            ipv6Type2 = fivechannel.getIpv6_5g_cdn_type2();
            ipv6Type3 = fivechannel.getIpv6_5g_cdn_type3();
            isHevc = true;
        }
    }
    
    /**
     * isTimemachine, the ID and the time are stored before the null check, so a null channel still
     * marks the item as a time-machine replay.
     */
    public void setTimemachineInfo(Context context, BBLiveChannelInfo _channelInfo, String _timemachineId, String _timemachineTime) {
        channelInfo = _channelInfo;
        isTimemachine = true;
        timemachineId = _timemachineId;
        timemachineTime = _timemachineTime;
        
        if(channelInfo == null)
            return;
        
        contentID = channelInfo.getService_id();
        contentName = "";
        // The time variants of the URLs are used. The IPv6 types are not written here, so they
        // keep whatever the previous loader set.
        url1 = channelInfo.getLocal_time_url();     
        url2 = channelInfo.getNear_time_url();
        url3 = channelInfo.getCenter_time_url();
        ipv6Url1 = channelInfo.getIpv6_local_time_url();     
        ipv6Url2 = channelInfo.getIpv6_near_time_url();
        ipv6Url3 = channelInfo.getIpv6_center_time_url();    
        isHevc = channelInfo.isHevc();
        
        // The 5G branch swaps in the 5G time URLs and forces HEVC. It has no dual, panoramic or 4D
        // replay step.
        if(FGManager.getInstance().isJoin5GPlan()){
            if(channelInfo.isIs5GHevc()) {
                url1 = channelInfo.getLocal_5g_time_url();
                url2 = channelInfo.getNear_5g_time_url();
                url3 = channelInfo.getCenter_5g_time_url();
                ipv6Url1 = channelInfo.getIpv6_local_5g_time_url();
                ipv6Url2 = channelInfo.getIpv6_near_5g_time_url();
                ipv6Url3 = channelInfo.getIpv6_center_5g_time_url();
                isHevc = true;
            }
            
        }
        
        // A replay is flagged live and never five-channel, which also makes isAWS return false for
        // it.
        isLive = true;
        is5CH = false;
    }
    
    private BPVodInfo vodInfo;
    public BPVodInfo getVodInfo() {
        return vodInfo;
    }
    
    /**
     * Loads a VOD from the given object. vodInfo must be non-null because its getters are called
     * directly.
     */
    public void setVodInfo(Context context, BPVodInfo _vodInfo) {
        vodInfo = _vodInfo;
        
        contentID = vodInfo.getContentId();
        contentName = vodInfo.getContentName();
        url1 = vodInfo.getPlayUrl1();     
        url2 = vodInfo.getPlayUrl2();
        url3 = vodInfo.getPlayUrl3();
        ipv6Url1 = vodInfo.getIpv6PlayUrl1();     
        ipv6Url2 = vodInfo.getIpv6PlayUrl2();
        ipv6Url3 = vodInfo.getIpv6PlayUrl3();
        ipv6Type1 = vodInfo.getIpv6Type1();     
        ipv6Type2 = vodInfo.getIpv6Type2();
        ipv6Type3 = vodInfo.getIpv6Type3();
        // An empty start time becomes 0. Text that is not an integer makes Integer.parseInt throw
        // NumberFormatException.
        if(TextUtils.isEmpty(vodInfo.getStartTime())) {
            startTime = 0;
        }
        else {
            startTime = Integer.parseInt(vodInfo.getStartTime());
        }
        // VOD is the only loader that sets isLive to false, which lets isAWS inspect the IPv6
        // type.
        isLive = false;
        isHevc = vodInfo.isHevc();
        vod_weburl_4x = vodInfo.getVod_weburl_4x();
        vod_web_backtitle_4x = vodInfo.getVod_web_backtitle_4x();
    }
    public String getContentID() {
        return contentID;
    }
    public void setContentID(String contentID) {
        this.contentID = contentID;
    }
    public String getContentName() {
        return contentName;
    }
    public void setContentName(String contentName) {
        this.contentName = contentName;
    }
    public String getUrl1() {
        return url1;
    }
    public void setUrl1(String url1) {
        this.url1 = url1;
    }
    public String getUrl2() {
        return url2;
    }
    public void setUrl2(String url2) {
        this.url2 = url2;
    }
    public String getUrl3() {
        return url3;
    }
    public void setUrl3(String url3) {
        this.url3 = url3;
    }
    public int getStartTime() {
        return startTime;
    }
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
    /**
     * -1 means no VOD start time has been loaded. A VOD with an empty start time stores 0 instead.
     */
    private int startTime = -1;

    public String getCotentsImageUrl() {
        return cotentsImageUrl;
    }
    public String getIpv6Url1(){
        return ipv6Url1;
    }
    public String getIpv6Url2(){
        return ipv6Url2;
    }
    public String getIpv6Url3(){
        return ipv6Url3;
    }
    public String getIpv6Type1(){
        return ipv6Type1;
    }
    public void setIpv6Type1(String value){
        this.ipv6Type1 = value;
    }
    
    public String getIpv6Type2(){
        return ipv6Type2;
    }
    public void setIpv6Type2(String value){
        this.ipv6Type2 = value;
    }

    public String getIpv6Type3(){
        return ipv6Type3;
    }
    public void setIpv6Type3(String value){
        this.ipv6Type3 = value;
    }

    public boolean isLive(){
        return isLive;
    }
    public void setLive(boolean flag){
        this.isLive = flag;
    }

    public boolean isIs5CH() {
        return is5CH;
    }

    public void setIs5CH(boolean is5CH) {
        this.is5CH = is5CH;
    }

    public boolean isTimemachine(){
        return isTimemachine;
    }
    public void setTimemachine(boolean flag){
        this.isTimemachine = flag;
    }
    public boolean isHevc(){
        return isHevc;
    }
    
    public void setHevc(boolean flag){
        this.isHevc = flag;
    }
    
    public boolean isOmniview(){
        return isOmniview;
    }
    public void setOmniview(boolean flag){
        this.isOmniview = flag;
    }

    public boolean isFastOnair(){
        return isFastOnair;
    }

    public void setFastOnair(boolean flag){
        this.isFastOnair = flag;
    }

    /**
     * Only stores the reference. Unlike the Context overload, it does not copy any URLs or flags
     * from the VOD.
     */
    public void setVodInfo(BPVodInfo _vodInfo) {
        this.vodInfo = _vodInfo;
    }

    public String getTimemachineId() {
        return timemachineId;
    }

    public void setTimemachineId(String timemachineId) {
        this.timemachineId = timemachineId;
    }

    public String getTimemachineTime() {
        return timemachineTime;
    }

    public void setTimemachineTime(String timemachineTime) {
        this.timemachineTime = timemachineTime;
    }

    public int getSeqNum() {
        return seqNum;
    }
    public void setSeqNum(int seqNum) {
        this.seqNum = seqNum;
    }

    private String timemachineId = "";
    private String timemachineTime = "";
    /**
     * seqNum and startTimeMS keep -1 until their setters are called, because no loader writes
     * them.
     */
    private int seqNum = -1;
    private long startTimeMS = -1;
    
    public long getStartTimeMS() {
        return startTimeMS;
    }

    public void setStartTimeMS(long startTimeMS) {
        this.startTimeMS = startTimeMS;
    }

    public boolean isMirroring() {
        return isMirroring;
    }

    public void setMirroring(boolean isMirroring) {
        this.isMirroring = isMirroring;
    }

    public boolean isCanChangeMini() {
        return canChangeMini;
    }

    public void setCanChangeMini(boolean canChangeMini) {
        this.canChangeMini = canChangeMini;
    }

    private boolean isMirroring = false;
    /**
     * Mini mode switching is allowed by default until a caller turns it off.
     */
    private boolean canChangeMini = true;

    public String getVod_weburl_4x() {
        return vod_weburl_4x;
    }

    public void setVod_weburl_4x(String vod_weburl_4x) {
        this.vod_weburl_4x = vod_weburl_4x;
    }

    public String getVod_web_backtitle_4x() {
        return vod_web_backtitle_4x;
    }

    public void setVod_web_backtitle_4x(String vod_web_backtitle_4x) {
        this.vod_web_backtitle_4x = vod_web_backtitle_4x;
    }

    public void setCotentsImageUrl(String cotentsImageUrl) {
        this.cotentsImageUrl = cotentsImageUrl;
    }

    private String vod_weburl_4x="";
    private String vod_web_backtitle_4x="";
    private String cotentsImageUrl = "";

    public String getGameKey() {
        return gameKey;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    /**
     * Written by setChannelInfo from a matching schedule entry, otherwise only through setGameKey.
     */
    private String gameKey = "";

    /**
     * Returns the PTS flag from the last matching schedule entry, or false if no entry has ever
     * matched.
     */
    public boolean getPtsCk(){
        return mPtsCk;
    }

    public boolean isSpecialLive() {
		return isSpecialLive;
	}

	public void setSpecialLive(boolean isSpecialLive) {
		this.isSpecialLive = isSpecialLive;
	}

	private boolean isSpecialLive = false;
	
	public boolean isSpecialLive2() {
		return isSpecialLive2;
	}

	public void setSpecialLive2(boolean isSpecialLive) {
		this.isSpecialLive2 = isSpecialLive;
	}

	private boolean isSpecialLive2 = false;

	public String getSpecialTitle() {
		return specialTitle;
	}

	public void setSpecialTitle(String specialTitle) {
		this.specialTitle = specialTitle;
	}

	private String specialTitle = "";

	/**
	 * Empty until a matching schedule entry supplies sticker data in setChannelInfo.
	 */
	public String getmStickerIf(){
	    return mStickerIf;
    }

	/**
	 * Unlike most string fields, this one starts as null because it has no initializer.
	 */
	private String mTimemachineLongStarttime ;

    public String getTimemachineLongStarttime()
    {
        return mTimemachineLongStarttime;
    }

    public void setTimemachineLongStarttime(String mTimemachineLongStarttime)
    {
        this.mTimemachineLongStarttime = mTimemachineLongStarttime;
    }

    /**
     * Also starts as null, and only its setter writes it.
     */
    private String mOmniviewPosition; //옴니뷰 재생위치

    public String getOmniviewPosition()
    {
        return mOmniviewPosition;
    }

    public void setOmniviewPosition(String mOmniviewPosition)
    {
        this.mOmniviewPosition = mOmniviewPosition;
    }

    public boolean isStrikeZone() {
        return isStrikeZone;
    }

    public String getStrikezoneCt() {
        return strikezoneCt;
    }

    public String getStrikezoneIf() {
        return strikezoneIf;
    }

    public boolean isUseTimesyncMode() {
        return useTimesyncMode;
    }

    public void setUseTimesyncMode(boolean useTimesyncMode) {
        this.useTimesyncMode = useTimesyncMode;
    }

    public int getTimesyncMode() {
        return timesyncMode;
    }

    public void setTimesyncMode(int timesyncMode) {
        this.timesyncMode = timesyncMode;
    }

    public boolean isSuspendVideo() {
        return suspendVideo;
    }

    public void setSuspendVideo(boolean suspendVideo) {
        this.suspendVideo = suspendVideo;
    }

    /**
     * False by default. Only setPlayWithAppStart changes it.
     */
    private boolean mPlayWithAppStart = false;

    public boolean isPlayWithAppStart(){
        return mPlayWithAppStart;
    }

    public void setPlayWithAppStart(boolean pWithAppStart){
        mPlayWithAppStart = pWithAppStart;
    }

    /**
     * -1 stays until setLeagueSc is called. No loader writes it.
     */
    private int league_sc = -1;

    public int getLeagueSc()
    {
        return league_sc;
    }

    public void setLeagueSc(int sc)
    {
        league_sc = sc;
    }

    /**
     * Live content, including time-machine replays, always gives false. Otherwise the result is
     * true only when ipv6Type1 is "Z" in either case. For example, a VOD with type "z" gives true,
     * and one with a null type gives false.
     */
    public boolean isAWS() 
    {
        if( isLive ) return false;
        
        return ( ipv6Type1 != null && ipv6Type1.equalsIgnoreCase("Z"));
    }
}
