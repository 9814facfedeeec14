/*
 * Shows an error popup and reports the error through two channels: an HTTP GET to an error-monitor
 * server and an error log sent through HMSManager. showPopupE2EError shows the popup and then
 * calls sendE2EError, which runs sendErrorMonitor followed by sendHMSError. sendErrorMonitor picks
 * a base URL by roaming state, appends a fixed path and a query string built by
 * getErrorReportParma from user, device, network and app details, and hands the URL to an
 * AsyncTask. The request runs on a background thread, so the caller returns before any network
 * work is done and never sees its result.
 */
package com.solrolio.baseballmainlib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import com.solrolio.baseballmainlib.manager.BaseballUserInformation;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BBPopupUtil;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.service.HMSManager;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;

import cudo.co.kr.baseballkey.baseballKey;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import kr.co.solrolio.player.playerfunctionmanager.function.utils.ErrorUtils;

public class BBErrorMonitorManager {


    /**
     * 에러 팝업 표시 후 errorMonitor로 에러 전송
     */
    public static void showPopupE2EError(AppCompatActivity activity, String groupCode, String errorCode,
                                         String desc, String dpnm, BaseballCommonDialog.BaseballCommonDialogListener commonDialogListener) {
        // The popup is shown first, and the report is sent right after without waiting for the
        // dialog listener, so both happen whatever the user does with the dialog.
        BBPopupUtil.showPopupE2EError(activity, errorCode, commonDialogListener);
        new BBErrorMonitorManager().sendE2EError(activity, groupCode , errorCode, desc, dpnm);
    }

    /**
     * errorMonitor로 에러 전송
     */
    public void sendE2EError(Context context, String groupCode , String errorCode, String desc, String dpnm) {
        sendErrorMonitor(context, errorCode);
        // The group and error codes are joined with no separator before going to HMS, for example
        // "E" and "1001" become "E1001".
        sendHMSError(context, groupCode+errorCode,desc, dpnm);
    }

    /**
     * errormonitor 호출
     */
    public void sendErrorMonitor(Context context, String errorCode) {
        baseballKey.getErrorMonitorUrl(0);
        // 로밍인경우 url 변경해야된다.
        String baseUrl = PhoneConfigInfo.isRoaming() ? baseballKey.getErrorMonitorUrl(2) : baseballKey.getErrorMonitorUrl(0);

        StringBuilder strBuilder = new StringBuilder(baseUrl);
        strBuilder.append("monitor/errcode/ErrorCodeReceive.do?");
        // The query string ends without a trailing '&', so it joins directly onto the '?' appended
        // just before it.
        strBuilder.append(getErrorReportParma(context, errorCode));

        String url = strBuilder.toString();
        CLog.d("errormonitor : "+url);
        // A new task is created per report because an AsyncTask instance can be executed only
        // once.
        new BBErrorMonitorManagerAsync().execute(url);
    }

    public void sendHMSError(Context context,String groupCode, String desc, String dpnm) {
        // The combined code fills two argument positions; concatenating it with "" turns a null
        // code into the text "null". The context's runtime class name identifies the reporting
        // screen.
        HMSManager.getInstance().send_errorLogs(context, context.getClass().getName(),"", "", groupCode +"", dpnm, desc, groupCode);
    }

    /**
     * errorMonitor 호출 내용
     */
    private String getErrorReportParma(Context context, String errorCode) {
        StringBuilder strBuilder = new StringBuilder();

        // version
        String appVersion = "";
        // Inner-service builds report a fixed version string instead of reading the installed
        // package.
        if(BaseballUIUtils.isIsInnerService()) {
            appVersion = "07.10.00";
        } else {
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);
                appVersion = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // One calendar instance feeds both CALL_TIME and CREATE_DATE, so the two fields carry the
        // same 14-digit local timestamp, year down to second.
        GregorianCalendar c = new GregorianCalendar();
        final SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

        String CALL_TIME = "";
        try {
            CALL_TIME = format.format(c.getTime()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String CREATE_DATE = format.format(c.getTime()).toString();

        // A null user id or MAC is sent as an empty value so the parameter is still present.
        strBuilder.append("SBC_NO=").append( BaseballUserInformation.getInstance().sa_id != null ?  BaseballUserInformation.getInstance().sa_id : "").append("&");
        strBuilder.append("STB_MAC=").append( BaseballUserInformation.getInstance().sa_mac != null ?  BaseballUserInformation.getInstance().sa_mac : "").append("&");
        strBuilder.append("ERROR_CODE=").append(errorCode).append("&");
        strBuilder.append("NET_TYPE=").append(ErrorUtils.getNetWorkType(context)).append("&");
        strBuilder.append("CELL_ID=").append(ErrorUtils.getCellId(context)).append("&");
        strBuilder.append("API=").append("").append("&");
        strBuilder.append("CALL_TIME=").append(CALL_TIME).append("&");
        strBuilder.append("M3U8=").append("").append("&");
        // POOQ_MSG carries the mobile country code from PhoneConfigInfo.
        strBuilder.append("POOQ_MSG=").append(PhoneConfigInfo.mcc).append("").append("&");
        strBuilder.append("CUR_PAGE_ID=").append("").append("&"); //Todo : 현재 페이지 ID
        strBuilder.append("PRE_PAGE_ID=").append("").append("&"); //Todo :이전 페이지 ID
        String ctn = BPUtils.gettelephone_number(context);
        strBuilder.append("CTN=").append(ctn == null ? "" : ctn).append("&");
        strBuilder.append("SVC_NAME=").append("Baseball").append("&");
        strBuilder.append("CARRIER_TYPE=").append(BPUtils.getCarrierType(context)).append("&");
        strBuilder.append("DEV_MODEL=").append(ErrorUtils.getDevModel()).append("&"); // 단말모델 정보
        strBuilder.append("DEV_INFO=").append(ErrorUtils.getDevType()).append("&");
        strBuilder.append("OS_INFO=").append(ErrorUtils.getOsInfo()).append("&"); // OS버전
        strBuilder.append("FIRMWARE_VER=").append(ErrorUtils.getFirmWareInfo()).append("&");  // 펌웨어버전
        strBuilder.append("APP_VER=").append(appVersion).append("&");  // 앱버전
        strBuilder.append("CLIENT_IP=").append(ErrorUtils.getClientIP()).append("&"); // 클라이언트IP
        strBuilder.append("CREATE_DATE=").append(CREATE_DATE).append("&");
        strBuilder.append("RESERVED1=").append("").append("&");
        strBuilder.append("RESERVED2=").append("").append("&");
        // The last parameter has no '&', which keeps the query free of an empty trailing field.
        strBuilder.append("RESERVED3=").append("");

        return strBuilder.toString();
    }

    /**
     * Being a non-static inner class, each task holds a reference to the manager that created it.
     */
    class BBErrorMonitorManagerAsync extends AsyncTask<String, Void, Void> {
        StringBuilder output = new StringBuilder();

        @Override
        public Void doInBackground(String... params) {
            try {

                // Only the first argument is requested; any further URLs passed to execute are
                // ignored.
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                if(conn != null) {
                    // The connect attempt gives up after 10 seconds and the exception is caught
                    // below.
                    conn.setConnectTimeout(10000);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    try {
                        // Only an HTTP 200 response body is read into output; other status codes
                        // are skipped silently.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            try {
                                while (true) {
                                    String line = reader.readLine();
                                    if (line == null) {
                                        break;
                                    }
                                    output.append(line + "\n");
                                }
                            } finally {
                                // The nested finally blocks close the reader and disconnect even
                                // when reading throws.
                                reader.close();
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
