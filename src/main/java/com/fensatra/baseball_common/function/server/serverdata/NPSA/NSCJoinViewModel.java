/*
 * Reads a join response when constructed: fields 0, 1 and 2 of the first form-feed record, split
 * on "|", become the flag, error code and message. Any later records are ignored.
 */
package com.fensatra.baseball_common.function.server.serverdata.NPSA;

// join
public class NSCJoinViewModel {

    private String flag, error_code, message;

    public NSCJoinViewModel(String data) {
        parse(data);
    }

    private void parse(String data)
    {
        // Without a limit, split drops trailing empty fields, so a response with a blank message
        // leaves message null.
        String [] splitRecord = data.split("\\f");
        if(splitRecord.length > 0)
        {
            String [] splitData = splitRecord[0].split("\\|");
            for(int fi = 0; fi < splitData.length; fi++)
            {
                switch (fi)
                {
                    case 0: flag = splitData[fi]; break;
                    case 1: error_code = splitData[fi]; break;
                    case 2: message = splitData[fi]; break;
                }
            }
        }
    }

    public String getFlag()
    {
        return flag;
    }
    public String getErrorCode()
    {
        return error_code;
    }
    public String getMessage()
    {
        return message;
    }
}
