/*
 * Turns player error events into an error code and message, forwards them to the listener, and
 * sends a monitoring report as an HTTP GET on a background task when reporting is enabled.
 * Reporting settings arrive through setData as a string array; this stores the server URL and the
 * device and page fields and turns reporting on. For each error, setECPEvent resolves the code,
 * then reports, notifies the listener and calls the popup hook, in that order. setFDErrorEvent
 * sends a report directly, without checking the reporting flag.
 */
package kr.co.solrolio.player.playerfunctionmanager.function;

import android.content.Context;
import android.os.AsyncTask;

import cudo.msg;
import cudo.state;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import kr.co.solrolio.player.playerfunctionmanager.function.playermsg.pf_error_proc;
import kr.co.solrolio.player.playerfunctionmanager.function.playermsg.player_drm_error_msg;
import kr.co.solrolio.player.playerfunctionmanager.function.utils.ErrorUtils;
import kr.co.solrolio.player.playerfunctionmanager.function.utils.PFLog;

public class ErrorManager extends BaseFunctionManager {

    private final String TAG = "ERRORMANAGER";
    private final String DELIMITER = "&";
    private String serverURL;
    private RealErrorInfo realErrorInfo;
    /**
     * Set only by setData with a report array of at least ten entries. It gates the report in
     * setECPEvent but not in setFDErrorEvent.
     */
    private boolean useReport = false;
    /**
     * When true, any network type other than WIFI is reported as 5G.
     */
    private boolean is5G = false;

    public ErrorManager(Context context) {
        // super() runs initManager while context is still null; the field is set only after that
        // call returns.
        super();
        this.context = context;
    }

    public void setRealErrorInfo(String serverURL,
                                 String sbcNo,
                                 String stbMac,
                                 String curPageId,
                                 String prePageId,
                                 String ctn,
                                 String svcName,
                                 String appVer,
                                 String mcc,
                                 String isRoaming,
                                 String baseCD) {
        this.serverURL = serverURL;
        // The holder is reused, so each call overwrites every field of the previous settings.
        if (realErrorInfo == null) {
            realErrorInfo = new RealErrorInfo();
        }

        realErrorInfo.sbcNo = sbcNo;
        realErrorInfo.stbMac = stbMac;
        realErrorInfo.curPageId = curPageId;
        realErrorInfo.prePageId = prePageId;
        realErrorInfo.ctn = ctn;
        realErrorInfo.svcName = svcName;
        realErrorInfo.appVer = appVer;
        realErrorInfo.mcc = mcc;
        realErrorInfo.isRoaming = isRoaming;
        realErrorInfo.baseCD = baseCD;
    }

    @Override
    public void setECPEvent(state state, int error, long errorType, String error_msg, String errorFrom) {
        switch (state) {
            case STATE_ERROR:
                String result = pf_error_proc._get_string(error);
                String resultCode = pf_error_proc._get_code(error);
                //drm error 코드 및 메세지
                if (error == msg.ERR_FROM_DRM.ordinal() || error == msg.ERR_FROMDECODER.ordinal()) {
                    resultCode = player_drm_error_msg.ErrorCode(errorType);
                    result = player_drm_error_msg.ErrorCodeMsg(errorType);
                }
                if (useReport) {
                    // A null source becomes an empty string, because the report builder splits
                    // this value on slashes.
                    sendRealErrorReport(resultCode, errorFrom == null ? "" : errorFrom);
                }
                sendError(resultCode, result);
                showErrorPopup(resultCode, result);
                break;
        }
    }

    @Override
    public void setData(FunctionSned functionSned, Object obj) {
        switch (functionSned) {
            case FUNCTION_SNED_ERRORREPORT_INFO:
                // Array layout: index 0 is the server URL, indexes 1 to 9 fill sbcNo through
                // isRoaming in parameter order, and an optional index 10 is baseCD. A length of 10
                // gives baseCD "". A length below 10 leaves both the settings and the flag
                // untouched.
                int urlSize = 10;
                // The cast fails with ClassCastException if obj is not a String array.
                String[] reportInfo = (String[]) obj;
                String baseCD = "";
                if (reportInfo.length > urlSize) {
                    baseCD = reportInfo[urlSize];
                }
                if (reportInfo.length >= 10) {
                    useReport = true;
                    setRealErrorInfo(reportInfo[0], reportInfo[1], reportInfo[2], reportInfo[3], reportInfo[4], reportInfo[5], reportInfo[6], reportInfo[7], reportInfo[8], reportInfo[9], baseCD);
                }
                break;
        }
    }

    public void setFDErrorEvent(String errorCode, String errorUrl) {
        sendRealErrorReport(errorCode, errorUrl);
    }

    /**
     * Empty hook that subclasses can override to show the error to the user.
     */
    public void showErrorPopup(String errorCode, String errorMsg) {
    }

    public void sendError(String errorCode, String errorMsg) {
        sendFunctionMsg(FunctionMsg.FUNCTION_MSG_STATE_ERROR, errorCode, errorMsg);
    }

    public void sendRealErrorReport(String errorCode, String pooqMsg) {
        // No request is made until setRealErrorInfo has stored a non-empty server URL.
        if (realErrorInfo == null || serverURL == null || serverURL.equals("")) {
            return;
        }

        StringBuilder requestURL = new StringBuilder(serverURL);
        // The path is appended with no separator, so serverURL has to end with a slash.
        requestURL.append("monitor/errcode/ErrorCodeReceive.do?");
        requestURL.append(getErrorReportParma(errorCode, pooqMsg));
        // execute runs the GET on a background thread, so this method returns before the request
        // completes.
        new ErrorMonitorAsync().execute(requestURL.toString());
        PFLog.d(TAG, requestURL.toString());
    }

    public String getErrorReportParma(String errorCode, String pooqMsg) {
        String callTime = ErrorUtils.getCallTime();
        GregorianCalendar calendar = new GregorianCalendar();
        SimpleDateFormat createDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // CREATE_DATE is the local time when the parameters are built, formatted as fourteen
        // digits from year down to second.
        String createDate = createDateFormat.format(calendar.getTime()).toString();

        // M3U8 is the part after the last slash; for example, "a/b/c.m3u8" gives "c.m3u8". With no
        // slash, it is the whole message.
        String[] poooqMsgTmps = pooqMsg.split("/");
        String m3u8 = poooqMsgTmps[poooqMsgTmps.length - 1];
        String netType = ErrorUtils.getNetWorkType(context);
        if (!netType.equals("WIFI") && is5G){
            netType = "5G";
        }

        // Values are appended as-is, except M3U8 and POOQ_MSG, which are URL-encoded. A null field
        // appears as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append("SBC_NO=").append(realErrorInfo.sbcNo);
        sb.append(DELIMITER).append("STB_MAC=").append(realErrorInfo.stbMac);
        sb.append(DELIMITER).append("ERROR_CODE=").append(errorCode);
        sb.append(DELIMITER).append("NET_TYPE=").append(netType);
        sb.append(DELIMITER).append("CELL_ID=").append(ErrorUtils.getCellId(context));
        sb.append(DELIMITER).append("API=").append(realErrorInfo.baseCD);
        sb.append(DELIMITER).append("CALL_TIME=").append(callTime);
        sb.append(DELIMITER).append("M3U8=").append(encodeParam(m3u8));
        sb.append(DELIMITER).append("POOQ_MSG=").append(encodeParam(pooqMsg));
        sb.append(DELIMITER).append("CUR_PAGE_ID=").append(realErrorInfo.curPageId);
        sb.append(DELIMITER).append("PRE_PAGE_ID=").append(realErrorInfo.prePageId);
        sb.append(DELIMITER).append("CTN=").append(realErrorInfo.ctn);
        sb.append(DELIMITER).append("SVC_NAME=").append(realErrorInfo.svcName);
        sb.append(DELIMITER).append("CARRIER_TYPE=").append(ErrorUtils.getCarrierType(context));
        sb.append(DELIMITER).append("DEV_MODEL=").append(ErrorUtils.getDevModel());
        sb.append(DELIMITER).append("DEV_INFO=").append(ErrorUtils.getDevType());
        sb.append(DELIMITER).append("OS_INFO=").append(ErrorUtils.getOsInfo());
        sb.append(DELIMITER).append("FIRMWARE_VER=").append(ErrorUtils.getFirmWareInfo());
        sb.append(DELIMITER).append("APP_VER=").append(realErrorInfo.appVer);
        sb.append(DELIMITER).append("CLIENT_IP=").append(ErrorUtils.getClientIP());
        sb.append(DELIMITER).append("CREATE_DATE=").append(createDate);
        // The three reserved keys are always sent with empty values.
        sb.append(DELIMITER).append("RESERVED1=");
        sb.append(DELIMITER).append("RESERVED2=");
        sb.append(DELIMITER).append("RESERVED3=");

        return sb.toString();
    }

    private String encodeParam(String value) {
        try {
            // Every Java platform supports UTF-8, so the catch returns the unencoded value only in
            // theory.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public class ErrorMonitorAsync extends AsyncTask<String, Void, Void> {
        StringBuilder output = new StringBuilder();

        @Override
        public Void doInBackground(String... urls) {
            BufferedReader reader = null;
            HttpURLConnection conn = null;
            try {
                // Only the first URL argument is used.
                URL url = new URL(urls[0]);
                conn = (HttpURLConnection) url.openConnection();
                if (conn == null) {
                    return null;
                }
                // Only connecting is limited to ten seconds; no read timeout is set here.
                conn.setConnectTimeout(10 * 1000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // The body is read into output only on HTTP 200. Any other status, or any
                // exception, ends the task quietly with null.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    for (; ; ) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        output.append(line + "\n");
                    }

                    reader.close();
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the reader and disconnects on every path, including
                // after an exception or the early return.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }
    }

    /**
     * Holds the device and page fields stored by setRealErrorInfo; these are read when the report
     * string is built.
     */
    private class RealErrorInfo {
        public String sbcNo;
        public String stbMac;
        public String curPageId;
        public String prePageId;
        public String ctn;
        public String svcName;
        public String appVer;
        public String mcc;
        public String isRoaming;
        public String baseCD;

        public RealErrorInfo() {
        }
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Takes effect on the next report that is built, not on any report already sent.
     */
    public void setIs5G(boolean is5G) {
        this.is5G = is5G;
    }
}
