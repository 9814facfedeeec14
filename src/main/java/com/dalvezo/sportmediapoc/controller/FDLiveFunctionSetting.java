/*
 * Holds the error report settings that FDLivePlayerController turns into its report info array.
 * Every string starts as "" and useErrorReport as false, so a value never set goes out empty
 * rather than null.
 */
package com.dalvezo.sportmediapoc.controller;

/**
 * Error report settings handed to FDLivePlayerController. The report goes to errorMonitorServer only when
 * useErrorReport is set.
 */
public class FDLiveFunctionSetting {
    /**
     * Sent first in the report info array. The other strings follow in field order, with three
     * empty entries inserted after userStbID.
     */
    private String errorMonitorServer = "";
    private String userSaID = "";
    private String userStbID = "";
    private String serviceName = "";
    private String appVer = "";
    private String mcc = "";
    private String roamingYN = "";
    private String baseCD = "";
    /**
     * FDLivePlayerController reads this in its constructor to enable the error manager, and again
     * on each report info update, which it skips while this is false.
     */
    private boolean useErrorReport = false;

    public String getErrorMonitorServer() {
        return errorMonitorServer;
    }

    public void setErrorMonitorServer(String errorMonitorServer) {
        this.errorMonitorServer = errorMonitorServer;
    }

    public String getUserSaID() {
        return userSaID;
    }

    public void setUserSaID(String userSaID) {
        this.userSaID = userSaID;
    }

    public String getUserStbID() {
        return userStbID;
    }

    public void setUserStbID(String userStbID) {
        this.userStbID = userStbID;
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

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getRoamingYN() {
        return roamingYN;
    }

    public void setRoamingYN(String roamingYN) {
        this.roamingYN = roamingYN;
    }

    public String getBaseCD() {
        return baseCD;
    }

    /**
     * Setting this here alone does not resend anything. FDLivePlayerController.setBaseCD sets it
     * and pushes the report info again.
     */
    public void setBaseCD(String baseCD) {
        this.baseCD = baseCD;
    }

    public boolean isUseErrorReport() {
        return useErrorReport;
    }

    public void setUseErrorReport(boolean useErrorReport) {
        this.useErrorReport = useErrorReport;
    }
}
