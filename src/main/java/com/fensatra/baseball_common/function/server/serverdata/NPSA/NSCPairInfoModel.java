/*
 * Parses a pair-info response into public fields during construction. The first form-feed record
 * supplies FLAG, MESSAGE, RESULT_TYPE and TOT_COUNT by pipe position, and each later record writes
 * the pairing fields from positions 0 to 7. Each later record overwrites the same fields, so the
 * values left are those of the last record. Where that record is shorter, earlier values survive.
 */
package com.fensatra.baseball_common.function.server.serverdata.NPSA;

// getpairinfo
public class NSCPairInfoModel {

    // get pairinfo
    public String
            FLAG, RESULT_TYPE, MESSAGE, TOT_COUNT,
            STB_SA_ID, STB_MAC_ADDR, STB_ADDR, VN_ID, NICKNAME, STATUS, PAIRING_DATE, STB_INFO
            ;

    public NSCPairInfoModel(String data) {
        // Set before parsing so STB_INFO reads as an empty string when no record has an eighth
        // field; the other fields stay null when they are absent.
        STB_INFO = "";
        parse(data);
    }

    private void parse(String data){
        String [] splitRecord = data.split("\\f");
        for (int i=0; i<splitRecord.length; i++){
            // Split without a limit drops trailing empty fields, so a record ending in "|" comes
            // out shorter and leaves the fields past its end untouched.
            String [] splitData = splitRecord[i].split("\\|");
            if (i==0) {
                for (int fi = 0; fi < splitData.length; fi++) {
                    switch (fi) {
                        case 0:
                            FLAG = splitData[fi];
                            break;
                        // The message is second and the result type third, unlike the order of the
                        // field declarations.
                        case 1:
                            MESSAGE = splitData[fi];
                            break;
                        case 2:
                            RESULT_TYPE = splitData[fi];
                            break;
                        case 3:
                            TOT_COUNT = splitData[fi];
                            break;
                        default: break;
                    }
                }
            }else {
                for (int pi = 0; pi < splitData.length; pi++) {
                    switch (pi) {
                        case 0:
                            STB_SA_ID = splitData[pi];
                            break;
                        case 1:
                            STB_MAC_ADDR = splitData[pi];
                            break;
                        case 2:
                            STB_ADDR = splitData[pi];
                            break;
                        case 3:
                            VN_ID = splitData[pi];
                            break;
                        case 4:
                            NICKNAME = splitData[pi];
                            break;
                        case 5:
                            STATUS = splitData[pi];
                            break;
                        case 6:
                            PAIRING_DATE = splitData[pi];
                            break;
                        case 7:
                            STB_INFO = splitData[pi];
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
