/*
 * Error-log body: the constructor seeds one ErrorLog_LogData, setErrorInfo fills its error fields,
 * and setHistInfo attaches a queue of history records built by createHistInfo. The two setters
 * touch separate fields of the first entry, so they can run in either order.
 */
package com.fensatra.baseball_common.function.server.serverdata.HMS;

import androidx.annotation.NonNull;

import com.fensatra.baseball_common.Utils.CLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Queue;

//에러로그
public class HmsBodyErrorLogs extends HmsBody {

    public HmsBodyErrorLogs() {
        logData.add(new ErrorLog_LogData());
    }

    public class ErrorLog_LogData extends LogData {
        ErrorInfo errorInfo = new ErrorInfo();
        /**
         * Stays null until setHistInfo is called.
         */
        Queue<HistInfo> histInfo;

        public ErrorLog_LogData() {
            super();
        }

        class ErrorInfo {
            String pageUrl;            // 사용자가 마지막으로 접속한 URL
            String errUrl;         // 오류가 발생한 접속 URL
            String errRow;
            String errCol;
            String errMessage;
            String errType;
            String errCode;
        }
    }


    /**
     * The parameter order puts errUrl before pageUrl, the reverse of the field order in ErrorInfo.
     */
    public void setErrorInfo(String errorInfo_error_errUrl, String errorInfo_pageUrl, String errorInfo_error_errRow, String errorInfo_error_errCol,
                             String errorInfo_error_errMessage, String errorInfo_error_errType, String errorInfo_error_errCode) {

        ErrorLog_LogData logData = (ErrorLog_LogData) getLogData();
        logData.errorInfo.errUrl = errorInfo_error_errUrl;
        logData.errorInfo.pageUrl = errorInfo_pageUrl;
        logData.errorInfo.errRow = errorInfo_error_errRow;
        logData.errorInfo.errCol = errorInfo_error_errCol;
        logData.errorInfo.errMessage = errorInfo_error_errMessage;
        logData.errorInfo.errType = errorInfo_error_errType;
        logData.errorInfo.errCode = errorInfo_error_errCode;
    }


    public void setHistInfo(Queue<HistInfo> histInfo) {
        ErrorLog_LogData logData = (ErrorLog_LogData) getLogData();
        // Keeps the caller's queue object itself, so later changes to that queue also show in this
        // body.
        logData.histInfo = histInfo;
    }

    public static HistInfo createHistInfo(String histInfoPath) {
        HistInfo histInfo = new HistInfo();
        histInfo.path = histInfoPath;
        // A new formatter is made per call and uses the default time zone. The result is 14
        // digits, year first on a 24-hour clock, so 2:05:09 in the afternoon ends in "140509".
        SimpleDateFormat dayTime = new SimpleDateFormat("yyyyMMddHHmmss");
        histInfo.timeStamp = dayTime.format(new Date());
        CLog.d("[HMSManager] createHistInfo : " + histInfo.toString());
        return histInfo;
    }

    /**
     * Static, so createHistInfo can build one without an enclosing body; toString, also used in
     * the debug log, gives "path / timeStamp".
     */
    public static class HistInfo {
        String path;
        String timeStamp;

        @NonNull
        @Override
        public String toString() {
            return path + " / " + timeStamp;
        }
    }
}
