/*
 * Gson-mapped holder for a device-info response whose only content is a result object, typed with
 * BBMimsSetting's Result. toString renders its flag and message as "flag / message", or an empty
 * string when no result was parsed.
 */
package com.fensatra.baseball_common.function.server.serverdata.MIMS;

import com.google.gson.annotations.SerializedName;

// {"result":{"flag":"0","message":"Success"}}
public class BBMimsDeviceInfo
{
    @SerializedName("result")
    BBMimsSetting.Result result;

    public BBMimsSetting.Result getResult()
    {
        return result;
    }

    @Override
    public String toString()
    {
        if(getResult() == null)
            return "";
        return getResult().getFlag() + " / " + getResult().getMessage();
    }

    public class Result
    {
        @SerializedName("flag")
        String flag;
        @SerializedName("message")
        String message;

        public String getFlag()
        {
            return flag;
        }

        public String getMessage()
        {
            return message;
        }
    }
}
