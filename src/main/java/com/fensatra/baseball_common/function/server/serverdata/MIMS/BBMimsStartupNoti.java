/*
 * Gson-mapped result of the server startup check. Besides a flag and message, the result object
 * carries two nested groups: emergency, with status, message_yn, message and net_type, and
 * actionlog, with server_ip, size, log_type and period. Callers read these through the getters,
 * while toString reports only the flag and message.
 */
package com.fensatra.baseball_common.function.server.serverdata.MIMS;

import com.google.gson.annotations.SerializedName;

// MIMS 서버시작점검 결과
// {"result" : {"flag":"0","message":"Success","emergency":{"status":"N","message_yn":"N","message":"","net_type":"N"},"actionlog":{"server_ip":"203.0.113.10","size":100,"log_type":"gogo","period":"DAILY"}}}
public class BBMimsStartupNoti
{
    @SerializedName("result")
    Result result;

    public Result getResult()
    {
        return result;
    }

    public class Result
    {
        @SerializedName("flag")
        String flag;
        @SerializedName("message")
        String message;
        /**
         * Either group is null when the response omits its key, so callers should check
         * getEmergency and getActionlog before reading from them.
         */
        @SerializedName("emergency")
        Emergency emergency;
        @SerializedName("actionlog")
        ActionLog actionlog;

        public String getFlag()
        {
            return flag;
        }

        public String getMessage()
        {
            return message;
        }

        public Emergency getEmergency()
        {
            return emergency;
        }

        public ActionLog getActionlog()
        {
            return actionlog;
        }

        /**
         * Any key missing from the emergency object leaves the matching field null.
         */
        public class Emergency
        {
            @SerializedName("status")
            String status; // 통제 상태
            @SerializedName("message_yn")
            String message_yn;
            @SerializedName("message")
            String message;
            @SerializedName("net_type")
            String net_type;

            public String getStatus()
            {
                return status;
            }

            public String getMessage_yn()
            {
                return message_yn;
            }

            public String getMessage()
            {
                return message;
            }

            public String getNet_type()
            {
                return net_type;
            }
        }

        public class ActionLog
        {
            @SerializedName("server_ip")
            String server_ip;
            /**
             * Held as a String, so a caller that needs a number must convert it.
             */
            @SerializedName("size")
            String size;
            @SerializedName("log_type")
            String log_type;
            @SerializedName("period")
            String period;

            public String getServer_ip()
            {
                return server_ip;
            }

            public String getSize()
            {
                return size;
            }

            public String getLog_type()
            {
                return log_type;
            }

            public String getPeriod()
            {
                return period;
            }
        }
    }

    @Override
    public String toString()
    {
        // Returns an empty string rather than throwing when no result object was parsed.
        if(getResult() == null)
            return "";
        return getResult().getFlag() + " / " + getResult().getMessage();
    }
}
