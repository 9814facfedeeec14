/*
 * Gson-mapped result of the settings query: a flag, a message, a count and a list of code entries,
 * each pairing a code_id with a code_name. findCode looks up a value in that list, and toString
 * summarises the flag and message.
 */
package com.fensatra.baseball_common.function.server.serverdata.MIMS;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

// MIMS 서버버전 조회 결과 / setting code 결과
//{"result" : {	"flag":"0",
//		"message":"Success",
//		"total_count":2,
//		"recordset":[
//							{"code_id":"sever_version",
//							 "code_name":"2.1.1"
//							},
//							{"code_id":"java_script_version",
//							 "code_name":"2.1.1"}]}}
public class BBMimsSetting
{
    @SerializedName("result")
    Result result;

    public Result getResult()
    {
        return result;
    }

    /**
     * Scans recordset in order and returns the code_name of the first entry whose code_id matches
     * ignoring case, so "SEVER_VERSION" finds the "sever_version" entry. Returns null when there
     * is no result, when the list is absent or empty, or when nothing matches.
     */
    public String findCode(String codeId)
    {
        if(result == null || result.recordset == null || result.recordset.size() == 0)
            return null;

        for(Result.CodeItem item : result.recordset)
        {
            if(item.code_id.equalsIgnoreCase(codeId))
                return item.code_name;
        }

        return null;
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
        @SerializedName("total_count")
        int total_count;
        @SerializedName("recordset")
        ArrayList<CodeItem> recordset;

        public String getFlag()
        {
            return flag;
        }

        public String getMessage()
        {
            return message;
        }

        public ArrayList<CodeItem> getRecordset()
        {
            return recordset;
        }

        public class CodeItem
        {
            @SerializedName("code_id")
            String code_id;
            @SerializedName("code_name")
            String code_name;

            public String getCode_id()
            {
                return code_id;
            }

            public String getCode_name()
            {
                return code_name;
            }
        }
    }
}
