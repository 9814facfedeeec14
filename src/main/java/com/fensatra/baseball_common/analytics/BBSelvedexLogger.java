/*
 * Forwards a fixed subset of stats events to AdBrixRm as "ActionLog" events. log matches the
 * event's r1 code against selvedexTargetR1List and hands only matches to sendLog, which fills in
 * missing fields before sending. The singleton instance only remembers the last login id, so
 * AdBrixRm.login is not repeated for the same id.
 */
package com.fensatra.baseball_common.analytics;

import com.igaworks.v2.core.AdBrixRm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class BBSelvedexLogger {

    private static BBSelvedexLogger mInstance;

    private String loginId;

    /**
     * Only r1 codes in this list are forwarded, matched exactly, so changing
     * BPStatisticDefine.R1.APP_START changes what matches.
     */
    private static String[] selvedexTargetR1List = {
            BPStatisticDefine.R1.APP_START, //BB000
            "BB014",
            "BB024",
            "BB111",
            "BB112",
            "BB113"
    };

    public static BBSelvedexLogger getInstance() {
        if (mInstance == null) mInstance = new BBSelvedexLogger();
        return mInstance;
    }

    /**
     * r1 must not be null, since equals is called on it; the loop stops at the first match, so an
     * event is sent at most once.
     */
    public static void log(StatsParamBuilder params){
        String r1 = params.getR1();

        int len = selvedexTargetR1List.length;
        for (int i=0;i<len;i++) {
            if (r1.equals(selvedexTargetR1List[i])) {
                sendLog(params);
                break;
            }
        }
    }

    private static void sendLog(StatsParamBuilder params){
        String id = params.getR1();
        String logtime = params.getLog_time();
        String r2 = params.getR2();
        String r3 = params.getR3();
        String r4 = params.getR4();
        String r5 = params.getR5();

        if (id == null){
            return;
        }

        // A missing or empty log time is replaced by the current time to the second, as 14 digits.
        if (logtime == null || logtime.equals("")){
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            logtime = sdf.format(date);

            Random r = new Random();
            int randomInt = r.nextInt(100000000);

            StringBuilder builder = new StringBuilder(22);
            builder.append(logtime);
            builder.append(randomInt);
        }
        if (r2 == null) {
            r2 = "";
        }

        if (r3 == null) {
            r3 = "";
        }
        if (r4 == null) {
            r4 = "";
        }
        if (r5 == null) {
            r5 = "";
        }

        AdBrixRm.event("ActionLog", new AdBrixRm.AttrModel().setAttrs("id", id).setAttrs("logtime", logtime).setAttrs("r2", r2).setAttrs("r3", r3).setAttrs("r4", r4).setAttrs("r5", r5)  );
    }

    /**
     * Calling login again with the current id does nothing, so StatsLogger's per-event call
     * reaches AdBrixRm only when the id changes.
     */
    public void login(String id) {
        if (loginId != null && loginId.equals(id)) {
            return;
        }

        loginId = id;
        AdBrixRm.login(id);

    }
}
