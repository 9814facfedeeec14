/*
 * Sends each stats event to TreasureData twice, into the same table of two databases: once under
 * DB_NAME_IDENTIFY_REAL with the TreasureData UUID added, and once under DB_NAME_NO_IDENTIFY_REAL
 * with some fields removed and mAdid added as td_maid. getEventMap builds a fresh map from the
 * StatsParamBuilder for each of the two events and converts the network and action codes along the
 * way. Both events carry the same timestamp, and each addEvent is followed by its own upload
 * request.
 */
package com.fensatra.baseball_common.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.treasuredata.android.TDCallback;
import com.treasuredata.android.TreasureData;
import com.fensatra.baseball_common.Utils.CLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BBCDPLogger {
    private static final String DB_NAME_IDENTIFY_REAL = "pii_prod";
    private static final String DB_NAME_IDENTIFY_DEV = "pii_dev";
    private static final String DB_NAME_NO_IDENTIFY_REAL = "npi_prod";
    private static final String DB_NAME_NO_IDENTIFY_DEV = "npi_dev";
    private static final String DB_TABLE_NAME = "l0bd_app_events";

    public static void log(Context context, StatsParamBuilder params) {
        // Both ids are checked before anything is queued, so an event goes to both databases or to
        // neither.
        if (TextUtils.isEmpty(TreasureData.sharedInstance().getUUID()) || TextUtils.isEmpty(TreasureData.getSessionId(context))) {
            CLog.e("BBCDPLogger TreasureData uuid or sessionid empty");
            return;
        }

        // One timestamp, down to milliseconds (17 digits), is shared by the two events so their
        // bd_action_time values match.
        Date date = new Date();
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String tdTime = timeFormat.format(date);

        CLog.d("CDPDEBUG : " + params.getR1() + " / " + params.getR2() + " / " + params.getSid());

        //uuid logging
        Map eventMap = getEventMap(params, tdTime);
        // Only this first map gets td_uuid, because the second map is built separately below.
        eventMap.put("td_uuid",  TreasureData.sharedInstance().getUUID());
        TreasureData.sharedInstance().addEvent(DB_NAME_IDENTIFY_REAL, DB_TABLE_NAME, eventMap);
        // The callbacks only log the outcome; nothing in this class retries or changes state on
        // failure.
        TreasureData.sharedInstance().uploadEventsWithCallback(new TDCallback() {
            @Override
            public void onSuccess() {
                CLog.d("BBCDPLogger " + DB_NAME_IDENTIFY_DEV + " onSuccess");
            }


            @Override
            public void onError(String errorCode, Exception errorMessage) {
                CLog.d("BBCDPLogger " + DB_NAME_IDENTIFY_DEV + " onError : " + errorCode);
            }
        });

        //no uuid logging
        Map eventMap2 = getEventMap(params, tdTime);
        // The second event is built from scratch rather than copied from the first, and these keys
        // are then removed so their values do not reach the second database.
        eventMap2.remove("bd_entr_no");
        eventMap2.remove("bd_client_ip");
        eventMap2.remove("sd_session_id");
        eventMap2.remove("bd_ctn");
        eventMap2.remove("sd_loc_lat");
        eventMap2.remove("sd_loc_lon");
        eventMap2.remove("sd_cell_id");
        eventMap2.remove("td_uuid");
        // mAdid may still be null here; a HashMap stores a null value without complaint.
        eventMap2.put("td_maid", BBCDPLogger.mAdid);

        TreasureData.sharedInstance().addEvent(DB_NAME_NO_IDENTIFY_REAL, DB_TABLE_NAME, eventMap2);
        TreasureData.sharedInstance().uploadEventsWithCallback(new TDCallback() {
            @Override
            public void onSuccess() {
                CLog.d("BBCDPLogger " + DB_NAME_NO_IDENTIFY_DEV + " onSuccess");
            }


            @Override
            public void onError(String errorCode, Exception errorMessage) {
                CLog.d("BBCDPLogger " + DB_NAME_NO_IDENTIFY_DEV + " onError : " + errorCode);
            }
        });
    }

    /**
     * Public and never assigned in this class; until some caller sets it, td_maid is sent as null.
     */
    public static String mAdid;

    /**
     * getNw_info and getAction_start must not return null, because equals is called on their
     * results.
     */
    private static Map getEventMap(StatsParamBuilder params, String tdTime) {
        Map eventMap = new HashMap<String, String>();
        eventMap.put("bd_action_time", tdTime);
        eventMap.put("sd_log_type", params.getLog_type());
        eventMap.put("bd_entr_no", params.getSid());
        eventMap.put("bd_dev_info", params.getDev_info());

        String tempNW = params.getNw_info();
        // Network code mapping: "W" becomes WIFI, "L" becomes 4G, "5G" stays 5G, and anything
        // else, for example "3G", is reported as ETC.
        String auiNW = "ETC";
        if (tempNW.equals("W")) {
            auiNW = "WIFI";
        } else if (tempNW.equals("L") ) {
            auiNW = "4G";
        } else if (tempNW.equals("5G") ) {
            auiNW = "5G";
        }

        eventMap.put("bd_nw_info", auiNW);
        eventMap.put("bd_app_name","lgu_baseball");
        eventMap.put("bd_carrier_type", params.getCarrier_type());
        eventMap.put("bd_ctn",params.getCtn());
        // Location is always sent empty in the first event; the second event drops both keys.
        eventMap.put("sd_loc_lat","");
        eventMap.put("sd_loc_lon","");
        eventMap.put("bd_seq_no", params.getSeq_num());

        String tempactstart = params.getAction_start();
        // PRESS is reported as CLICK; any other value, such as VIEW, passes through unchanged.
        String newactstart = "CLICK";
        if (!tempactstart.equals("PRESS")) {
            newactstart = tempactstart;
        }
        eventMap.put("bd_action_type", newactstart);
        eventMap.put("bd_action_target",params.getAct_target());
        eventMap.put("bd_action_target_detail",params.getAct_target_dtl());
        eventMap.put("bd_view_curr",params.getView_curr());
        eventMap.put("bd_view_curr_detail",params.getView_curr_dtl());
        eventMap.put("sd_view_curr_conts",params.getView_curr_conts());
        eventMap.put("sd_action_detail_01",params.getAct_dtl1());
        eventMap.put("sd_action_detail_02",params.getAct_dtl2());
        eventMap.put("sd_action_detail_03",params.getAct_dtl3());
        eventMap.put("sd_action_detail_04",params.getAct_dtl4());
        eventMap.put("sd_action_detail_05",params.getAct_dtl5());
        eventMap.put("sd_rsvd_01", params.getR1());
        eventMap.put("sd_rsvd_02", params.getR2());
        eventMap.put("sd_rsvd_03", params.getR3());
        eventMap.put("sd_rsvd_04", params.getR4());
        eventMap.put("sd_rsvd_05", params.getR5());

        return eventMap;
    }
}
