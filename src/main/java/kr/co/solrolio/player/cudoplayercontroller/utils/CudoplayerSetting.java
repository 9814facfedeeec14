package kr.co.solrolio.player.cudoplayercontroller.utils;

import kr.co.solrolio.player.playerfunctionmanager.function.utils.PFLog;

/**
 * Process-wide settings holder. Only instance creation is synchronized; the setters and getters
 * are not.
 */
public class CudoplayerSetting {

    private static volatile CudoplayerSetting uniqueInstance;
    private CudoplayerSetting() {}

    /**
     * Singleton pattern 설정
     */
    public synchronized static CudoplayerSetting getInstance() {
        // Created lazily on the first call. The method is synchronized, so concurrent first calls
        // all get the same instance.
        if (uniqueInstance == null) {
            uniqueInstance = new CudoplayerSetting();
        }

        return uniqueInstance;
    }

    /**
     * Default app name, used until setAppName is called.
     */
    private String appName = "hdtv";

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    // ssm server info
    private String ssmIP1 = "", ssmIP2 = "";
    private String ssmPort1 = "", ssmPort2 = "";
    private String prefix1 = "", prefix2 = "", prefix3 = "", prefix4 = "";

    // IPv6 사용 여부. default : false
    private boolean isIPv6Device = false;
    // LG 망 체크 여부. default : false
    private boolean isLGsim = false;

    // 디버깅 처리 여부
    private boolean isDebug = false;

    // dual stack 사용 여부
    private boolean isIpv6Dualstack = false;

    /**
     * ssm server 정보 설정
     * @param ssmIP1 : ssm server ip
     * @param ssmIP2 : ssm server ip
     * @param ssmPort1 : 사용할 포트 번호
     * @param ssmPort2 : 사용할 포트 번호
     */
    public void setSSMServer(String ssmIP1, String ssmIP2, String ssmPort1, String ssmPort2){
        // Values are stored as given, with no validation. Ports stay strings here.
        this.ssmIP1 = ssmIP1;
        this.ssmIP2 = ssmIP2;
        this.ssmPort1 = ssmPort1;
        this.ssmPort2 = ssmPort2;
    }

    public String getSSMIP1(){
        return this.ssmIP1;
    }

    public String getSSMIP2(){
        return this.ssmIP2;
    }

    public String getSSMPort1(){
        return this.ssmPort1;
    }

    public String getSSMPort2(){
        return this.ssmPort2;
    }

    /**
     * IPv6에서 사용되는 prefix 설정
     */
    public void setPrefix(String prefix1, String prefix2, String prefix3, String prefix4){
        this.prefix1 = prefix1;
        this.prefix2 = prefix2;
        this.prefix3 = prefix3;
        this.prefix4 = prefix4;
    }

    public String getPrefix1() {
        return prefix1;
    }

    public String getPrefix2() {
        return prefix2;
    }

    public String getPrefix3() {
        return prefix3;
    }

    public String getPrefix4() {
        return prefix4;
    }

    /**
     * IPv6 사용 설정
     */
    public void setIPv6(boolean isIPv6){

        // Only records the flag; nothing in this class changes behaviour based on it.
        this.isIPv6Device = isIPv6;
    }

    public boolean isIPv6(){
        return this.isIPv6Device;
    }

    /**
     * Set the LG sim Operator token
     */
    public void setLGSimOperator(boolean state){

        // Separate from CudoUtils.isLGUser, which this class never reads or writes.
        this.isLGsim = state;
    }

    public boolean isLG(){

        return isLGsim;
    }

    /**
     * Default service name, used until setServiveName is called.
     */
    private String serviveName ="VIDEOLTE";

    /**
     * 사용자 추가 정보 설정
     * @param serviveName : 앱 서비스 이름 "VIDEOLTE"
     */
    public void setServiveName(String serviveName ){
        this.serviveName = serviveName;

    }
    public String getServiveName() {
        return serviveName;
    }

    /**
     * loginId, appVer, macAddress and uniqueId stay null until set, so readers must handle null.
     */
    private String loginId;

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
    public String getLoginId() {
        return loginId;
    }

    private String appVer;
    public void setAppVer(String appVer) {
            this.appVer = appVer;
    }

    public String getAppVer() {
        return appVer;
    }

    /*
     * 기기의 맥 주소
     */
    private String macAddress = null;
    public void setMacAddress(String address) {
        macAddress = address;
    }

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * 단말기의 고유ID 값을 설정
     */
    private String uniqueId = null;
    public void setUniqueId(String id) {
        uniqueId = id;
    }
    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Log Print를 설정한다. default : false
     */
    public void setDebug(boolean mode) {
        isDebug = mode;
        // Also switches PFLog output globally. Setting debug only through this method keeps
        // isDebug and logging in step.
        PFLog.setPrintLog(mode);
    }
    public boolean isDebug() {
        return isDebug;
    }

    // ipv6 dual stack 처리
    public void setIsIpv6Dualstack(boolean mode)
    {
        isIpv6Dualstack = mode;
    }
    public boolean isIpv6Dualstack()
    {
        return isIpv6Dualstack;
    }
}
