/*
 * Process-wide settings store for the player: subscriber and set-top identifiers, debug and
 * roaming flags, page indices, device capability flags, URL prefixes, app identity, feature modes
 * and a chat limit. getInstance creates the single instance under the class lock, and release
 * drops it so the next getInstance starts again from the declared field defaults. Other members
 * are getters and setters with no validation or cross-field logic; a field read before it is set
 * returns its declared default.
 */
package com.fensatra.baseball_common.function;

import com.fensatra.baseball_common.Utils.CLog;

public class BaseballPlayerSetting {
    /**
     * Volatile so that the reference written by getInstance or cleared by release is seen by every
     * thread.
     */
    private static volatile BaseballPlayerSetting uniqueInstance = null;

    /**
     * saId, saMac, stbSerial and errorMonitorURL start as null, unlike the string fields below
     * that start as "".
     */
    private String saId;
    private String saMac;
    private String stbSerial;
    private boolean isDebug = false;
    private boolean isRoaming = false;
    /**
     * The three page indices default to 0 until set.
     */
    private int prePage;
    private int popupPlayerPage;
    private int playerPage;

    private String errorMonitorURL;

    private String mcc = "450";

    private boolean isHevcDevice = false;
    /**
     * isOmniViewDevice and isNotOmniViewDevice are independent fields; setting one does not change
     * the other, so both can be true or both false.
     */
    private boolean isOmniViewDevice = false;
    private boolean isMirroringDevice = false;
    private boolean isNotOmniViewDevice = false;
    private boolean isMirroringOtherDevice = false;
    private boolean isReverseplayDevice = true;
    private boolean isShowZoomInOutGuideView= false;


    /**
     * Empty-string defaults mean these getters return "" rather than null unless a setter was
     * given null.
     */
    private String internetPrefix = "";
    private String uplusCDNPrefix = "";
    private String appName = "";
    private String serviceName = "";
    private String appVer = "";

    private boolean useScoreboard5G = false;
    private boolean isMlbMode = false;
    private boolean isEnable4K = false; // 4K 영상
    private boolean isEnable8K = false;
    private boolean isEnable4D = false; // 4D 실감
    private boolean isABLMode = false;
    private boolean isUserLGU = false;

    /**
     * Public field with no accessor, read and written directly; defaults to true.
     */
    public boolean mPipSetting = true;

    /**
     * Defaults to 50; setFriendsChatLimit stores any int, including 0 or negative values, with no
     * range check.
     */
    private int mFriendsChatLimit = 50;

    private BaseballPlayerSetting() {
    }

    /**
     * Synchronized on the class, so two threads calling at once cannot both see null and build two
     * instances.
     */
    public synchronized static BaseballPlayerSetting getInstance() {
        if(uniqueInstance == null) {
            uniqueInstance = new BaseballPlayerSetting();
        }
        return uniqueInstance;
    }

    /**
     * Only the static reference is cleared: the next getInstance builds a fresh object with
     * defaults, while callers still holding the old reference keep reading its old values.
     */
    public void release(){
        CLog.d("[BaseballPlayerSetting] release Data");
        uniqueInstance = null;
    }

    /**
     * The setter is spelled setSaid while the getter is getSaId; both address the saId field.
     */
    public void setSaid(String said){this.saId = said;}
    public String getSaId(){return this.saId;}

    /**
     * The parameter is named said, but the value is stored in saMac.
     */
    public void setSaMac(String said){this.saMac = said;}
    public String getSaMac(){return this.saMac;}

    public void setStbSerial(String serial){this.stbSerial = serial;}
    public String getStbSerial(){return this.stbSerial;}

    public void setDebug(boolean b){this.isDebug = b;}
    public boolean isDebug(){return this.isDebug;}

    public void setPrePage(int i){this.prePage = i;}
    public int getPrePage(){return this.prePage;}

    public void setPopupPlayerPage(int i){this.popupPlayerPage = i;}
    public int getPopupPlayerPage(){return this.popupPlayerPage;}

    public void setPlayerPage(int page){this.playerPage = page;}
    public int getPlayerPage(){return this.playerPage;}

    public String getErrorMonitorURL() {
        return errorMonitorURL;
    }

    public void setErrorMonitorURL(String errorMonitorURL) {
        this.errorMonitorURL = errorMonitorURL;
    }

    /**
     * Returns the declared default until setMcc replaces it.
     */
    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public boolean isRoaming() {
        return isRoaming;
    }

    public void setRoaming(boolean roaming) {
        isRoaming = roaming;
    }

    public boolean isReverseplayDevice() {
        return false;
    }

    public boolean isHevcDevice() {
        return isHevcDevice;
    }

    public void setHevcDevice(boolean hevcDevice) {
        isHevcDevice = hevcDevice;
    }

    public boolean isOmniViewDevice() {
        return isOmniViewDevice;
    }

    public void setOmniViewDevice(boolean omniViewDevice) {
        isOmniViewDevice = omniViewDevice;
    }

    public boolean isNotOmniViewDevice() {
        return isNotOmniViewDevice;
    }

    public void setNotOmniViewDevice(boolean notOmniViewDevice) {
        isNotOmniViewDevice = notOmniViewDevice;
    }

    public void setReverseplayDevice(boolean reverseplayDevice) {
        isReverseplayDevice = reverseplayDevice;
    }

    public boolean isShowZoomInOutGuideView() {
        return isShowZoomInOutGuideView;
    }

    public void setShowZoomInOutGuideView(boolean showZoomInOutGuideView) {
        isShowZoomInOutGuideView = showZoomInOutGuideView;
    }

    public String getInternetPrefix() {
        return internetPrefix;
    }

    public void setInternetPrefix(String internetPrefix) {
        this.internetPrefix = internetPrefix;
    }

    public String getUplusCDNPrefix() {
        return uplusCDNPrefix;
    }

    public void setUplusCDNPrefix(String uplusCDNPrefix) {
        this.uplusCDNPrefix = uplusCDNPrefix;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    /**
     * Like the other feature flags below, this defaults to false and changes only through its
     * setter.
     */
    public void setUseScoreboard5G(boolean useScoreboard5G) {
        this.useScoreboard5G = useScoreboard5G;
    }

    public boolean isUseScoreboard5G() {
        return useScoreboard5G;
    }

    public boolean isMlbMode() {
        return isMlbMode;
    }

    public void setMlbMode(boolean isMlbMode) {
        this.isMlbMode = isMlbMode;
    }

    public boolean isEnable4K() {
        return isEnable4K;
    }

    public void setEnable4K(boolean enable4K) {
        isEnable4K = enable4K;
    }

    public boolean isEnable8K() {
        return isEnable8K;
    }

    public void setEnable8K(boolean enable8K) {
        isEnable8K = enable8K;
    }

    public boolean isEnable4D() {
        return isEnable4D;
    }

    public void setEnable4D(boolean enable4D) {
        isEnable4D = enable4D;
    }

    public boolean isABLMode() {
        return isABLMode;
    }

    public void setABLMode(boolean isABLMode) {
        this.isABLMode = isABLMode;
    }

    public void setUserLGU(boolean isUserLGU) {
        this.isUserLGU = isUserLGU;
    }

    public boolean isUserLGU() {
        return isUserLGU;
    }

    public int getFriendsChatLimit() {
        return mFriendsChatLimit;
    }

    /**
     * Stored as given and read back by getFriendsChatLimit with no adjustment.
     */
    public void setFriendsChatLimit(int mFriendsChatLimit) {
        this.mFriendsChatLimit = mFriendsChatLimit;
    }
}
