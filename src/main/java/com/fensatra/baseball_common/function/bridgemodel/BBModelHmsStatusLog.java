package com.fensatra.baseball_common.function.bridgemodel;

/**
 * Status log the web asks to send ("hms_statuslog"): logData.statusInfo carries the type and code,
 * r1, r2, r4 and r5 the extra
 * values.
 */
public class BBModelHmsStatusLog {
    LogData logData;
    String r1;
    String r2;
    String r4;
    String r5;

    public LogData getLogData() {
        return logData;
    }

    public String getR1() {
        return r1;
    }

    public String getR2() {
        return r2;
    }

    public String getR4() {
        return r4;
    }

    public String getR5() {
        return r5;
    }

    public class LogData {
        StatusInfo statusInfo;

        public StatusInfo getStatusInfo() {
            return statusInfo;
        }
    }

    public class StatusInfo {
        String statusType;
        String statusCode;

        public String getStatusType() {
            return statusType;
        }

        public String getStatusCode() {
            return statusCode;
        }
    }
}
