/*
 * Parses a pair-list response during construction into the status and seven pairing fields of one
 * record. Each matching form-feed record fills these fields by pipe position, and a later match
 * overwrites an earlier one. The getters therefore report the last match, with earlier values kept
 * where that record was shorter, and with no match every getter returns null.
 */
package com.fensatra.baseball_common.function.server.serverdata.NPSA;

// getpairlist
public class NSCPairListModel {

    // get pairlist
    private String status, p_sa_id, p_mac_addr, vp_key_id, stb_addr, pairing_date, vn_id, profile_info;

    public NSCPairListModel(String data) {
        parse(data);
    }

    private void parse(String data)
    {
        // Every record is tested, including the first, so a leading header whose first field is
        // "Y" is read as a pairing too.
        String [] splitRecord = data.split("\\f");
        for(int si = 0; si < splitRecord.length; si++)
        {
            // 첫 항목이 "Y"인 레코드만 읽음
            String [] splitData = splitRecord[si].split("\\|");
            // The comparison ignores case, so "y" also matches.
            if(splitData.length > 0 && splitData[0].equalsIgnoreCase("Y"))
            {
                for(int pi = 0; pi < splitData.length; pi++)
                {
                    switch (pi)
                    {
                        // status holds the matched text as sent, for example "y" rather than "Y".
                        case 0: status = splitData[pi]; break;
                        case 1: p_sa_id = splitData[pi]; break;
                        case 2: p_mac_addr = splitData[pi]; break;
                        case 3: vp_key_id = splitData[pi]; break;
                        case 4: stb_addr = splitData[pi]; break;
                        case 5: pairing_date = splitData[pi]; break;
                        case 6: vn_id = splitData[pi]; break;
                        case 7: profile_info = splitData[pi]; break;
                    }
                }
            }
        }
    }

    public String getStatus()
    {
        return status;
    }
    public String getP_sa_id()
    {
        return p_sa_id;
    }
    public String getP_mac_addr()
    {
        return p_mac_addr;
    }
    public String getVp_key_id()
    {
        return vp_key_id;
    }
    public String getStb_addr()
    {
        return stb_addr;
    }
    public String getPairing_date()
    {
        return pairing_date;
    }
    public String getVn_id()
    {
        return vn_id;
    }
    public String getProfile_info()
    {
        return profile_info;
    }
}
