/*
 * Status-log body: the constructor seeds one StatusLog_LogData, and setStatusInfo writes type,
 * code and last start date into that first entry.
 */
package com.fensatra.baseball_common.function.server.serverdata.HMS;

import androidx.annotation.NonNull;

//status log
public class HmsBodyStatusLogs extends HmsBody {

    /**
     * toString returns the code rather than the constant name, so String.valueOf(STATUS_TYPE_60)
     * gives "60", matching the string statusType parameter of setStatusInfo.
     */
    public enum StatusType {
        STATUS_TYPE_00("00"),
        STATUS_TYPE_10("10"),
        STATUS_TYPE_20("20"),
        STATUS_TYPE_60("60"),
        ;

        private final String value;

        StatusType(String value) {
            this.value = value;
        }

        @NonNull
        @Override
        public String toString() {
            return value;
        }
    }


    class StatusLog_LogData extends LogData {     //상태 로그 데이터 (공통로그 항목에 추가되는 부분)
        ErrorInfo statusInfo = new ErrorInfo();

        class ErrorInfo {
            String lastStartDate;
            String statusType;       // StatusType
            String statusCode;
        }
    }

    public HmsBodyStatusLogs(){
        logData.add(new StatusLog_LogData());
    }

    /**
     * Stores the strings as given, with no check against StatusType.
     */
    public void setStatusInfo(String statusInfo_statusType, String statusInfo_statusCode, String statusInfo_lastStartDate) {

        StatusLog_LogData logData = (StatusLog_LogData) getLogData();
        logData.statusInfo.statusType = statusInfo_statusType;
        logData.statusInfo.statusCode = statusInfo_statusCode;
        logData.statusInfo.lastStartDate = statusInfo_lastStartDate;

    }
}
