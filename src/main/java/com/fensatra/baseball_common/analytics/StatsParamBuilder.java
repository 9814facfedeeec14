/*
 * Collects analytics values through chained setters and renders them as one pipe-delimited
 * KEY=VALUE record in getLog. Every string field starts as an empty string, so a key that was
 * never set renders as "KEY=" with no value. action_start is fixed by the constructor, and
 * log_type, dev_info and SVC_NAME have no setters, so every record carries the same values for
 * them. getLog stamps the current time, builds a SEQ_ID from that time plus a random number,
 * stores the time in log_time and then writes the fields in a fixed order. The getters only read
 * the state back, and getLog_time stays empty until getLog has run.
 */
package com.fensatra.baseball_common.analytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class StatsParamBuilder {
    /**
     * Empty-string defaults keep unset fields as blank values. A setter given null stores null,
     * which StringBuilder.append writes as the text "null".
     */
    private String sid = "";
    private String req_time = "";
    private String rsp_time = "";
    private String client_ip = "";
    private String os_info = "";
    private String nw_info = "";
    private String dev_model = "";
    private String carrier_type = "";
    private String ss_id = "";
    private String ctn = "";
    private String mac_addr = "";
    private String cell_id = "";
    /**
     * Defaults to 0, so an unset sequence number renders as "SEQ_NUM=0".
     */
    private int seq_num;
    /**
     * Final with no setter, so it can only be chosen when the builder is created.
     */
    private final String action_start;
    private String act_target = "";
    private String act_target_dtl = "";
    private String view_curr = "";
    private String view_curr_dtl = "";
    private String view_curr_conts = "";
    private String act_dtl1 = "";
    private String act_dtl2 = "";
    private String act_dtl3 = "";
    private String act_dtl4 = "";
    private String act_dtl5 = "";
    private String r1 = "";
    private String r2 = "";
    private String r3 = "";
    private String r4 = "";
    private String r5 = "";

    /**
     * Only getLog writes this field, and it overwrites it on each call with that record's
     * timestamp.
     */
    private String log_time = "";
    /**
     * Neither log_type nor dev_info has a setter, so every record carries LOG_TYPE=SVC and
     * DEV_INFO=PHONE.
     */
    private String log_type = "SVC";
    private String dev_info = "PHONE";

    public StatsParamBuilder(String action_start) {
        this.action_start = action_start;
    }

    /**
     * Each setter returns this so calls can be chained, e.g. new
     * StatsParamBuilder(a).sid(s).seq_num(3).getLog(). Calling a setter twice keeps the last
     * value.
     */
    public StatsParamBuilder sid(String sid) {
        this.sid = sid;
        return this;
    }

    public StatsParamBuilder req_time(String req_time) {
        this.req_time = req_time;
        return this;
    }

    public StatsParamBuilder rsp_time(String rsp_time) {
        this.rsp_time = rsp_time;
        return this;
    }

    public StatsParamBuilder client_ip(String client_ip) {
        this.client_ip = client_ip;
        return this;
    }

    public StatsParamBuilder os_info(String os_info) {
        this.os_info = os_info;
        return this;
    }

    public StatsParamBuilder nw_info(String nw_info) {
        this.nw_info = nw_info;
        return this;
    }

    public StatsParamBuilder dev_model(String dev_model) {
        this.dev_model = dev_model;
        return this;
    }

    public StatsParamBuilder carrier_type(String carrier_type) {
        this.carrier_type = carrier_type;
        return this;
    }

    public StatsParamBuilder ss_id(String ss_id) {
        this.ss_id = ss_id;
        return this;
    }

    public StatsParamBuilder ctn(String ctn) {
        this.ctn = ctn;
        return this;
    }

    public StatsParamBuilder mac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
        return this;
    }

    public StatsParamBuilder cell_id(String cell_id) {
        this.cell_id = cell_id;
        return this;
    }

    public StatsParamBuilder seq_num(int seq_num) {
        this.seq_num = seq_num;
        return this;
    }

    public StatsParamBuilder act_target(String act_target) {
        this.act_target = act_target;
        return this;
    }

    public StatsParamBuilder act_target_dtl(String act_target_dtl) {
        this.act_target_dtl = act_target_dtl;
        return this;
    }

    public StatsParamBuilder view_curr(String view_curr) {
        this.view_curr = view_curr;
        return this;
    }

    public StatsParamBuilder view_curr_dtl(String view_curr_dtl) {
        this.view_curr_dtl = view_curr_dtl;
        return this;
    }

    public StatsParamBuilder view_curr_conts(String view_curr_conts) {
        this.view_curr_conts = view_curr_conts;
        return this;
    }

    public StatsParamBuilder act_dtl1(String act_dtl1) {
        this.act_dtl1 = act_dtl1;
        return this;
    }

    public StatsParamBuilder act_dtl2(String act_dtl2) {
        this.act_dtl2 = act_dtl2;
        return this;
    }

    public StatsParamBuilder act_dtl3(String act_dtl3) {
        this.act_dtl3 = act_dtl3;
        return this;
    }

    public StatsParamBuilder act_dtl4(String act_dtl4) {
        this.act_dtl4 = act_dtl4;
        return this;
    }

    public StatsParamBuilder act_dtl5(String act_dtl5) {
        this.act_dtl5 = act_dtl5;
        return this;
    }

    public StatsParamBuilder r1(String r1) {
        this.r1 = r1;
        return this;
    }

    public StatsParamBuilder r2(String r2) {
        this.r2 = r2;
        return this;
    }

    public StatsParamBuilder r3(String r3) {
        this.r3 = r3;
        return this;
    }

    public StatsParamBuilder r4(String r4) {
        this.r4 = r4;
        return this;
    }

    public StatsParamBuilder r5(String r5) {
        this.r5 = r5;
        return this;
    }

    /**
     * getLog changes state by updating log_time. Two calls on the same builder give different
     * SEQ_ID and LOG_TIME values even when no field has changed.
     */
    public String getLog() {
        Date now = new Date();
        // Uses the default time zone and gives 14 digits. A new formatter is made on each call, so
        // no formatter instance is shared between calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String logTime = format.format(now);
        // rand lies in 0..99999999 and is appended without zero padding. A 14-digit time with rand
        // 7 gives a 15-character SEQ_ID, and rand 12345678 gives 22 characters. Two calls in the
        // same second that draw the same rand get the same SEQ_ID.
        int rand = new Random().nextInt(100000000);

        // The initial capacity of 22 equals the longest possible SEQ_ID, which is 14 time digits
        // plus 8 random digits.
        StringBuilder sb = new StringBuilder(22);
        sb.append(logTime).append(rand);
        String seqId = sb.toString();

        this.log_time = logTime;
        StringBuilder string = new StringBuilder();
        // Keys are separated by '|' and values are appended as they are. A value that itself
        // contains '|' or '=' is not escaped and ends up inside the delimiters.
        string.append("SEQ_ID=").append(seqId);
        string.append("|LOG_TIME=").append(logTime);
        string.append("|LOG_TYPE=").append(log_type);
        string.append("|SID=").append(sid);
        // The result code is a constant and does not depend on any field.
        string.append("|RESULT_CODE=20000000");
        string.append("|REQ_TIME=").append(req_time);
        string.append("|RSP_TIME=").append(rsp_time);
        string.append("|CLIENT_IP=").append(client_ip);
        string.append("|DEV_INFO=").append(dev_info);
        string.append("|OS_INFO=").append(os_info);
        string.append("|NW_INFO=").append(nw_info);
        // The static constant declared at the end of the class, so every record says BASEBALL.
        string.append("|SVC_NAME=").append(SVC_NAME);
        string.append("|DEV_MODEL=").append(dev_model);
        string.append("|CARRIER_TYPE=").append(carrier_type);
        string.append("|SS_ID=").append(ss_id);
        string.append("|CTN=").append(ctn);
        string.append("|MAC_ADDR=").append(mac_addr);
        // There are no fields for latitude or longitude, so both keys are always written with
        // empty values.
        string.append("|LOC_LAT=");
        string.append("|LOC_LON=");
        string.append("|CELLID=").append(cell_id);
        string.append("|SEQ_NUM=").append(seq_num);
        // This is the constructor argument, so a null passed to the constructor appears here as
        // "null".
        string.append("|ACTION_START=").append(action_start);
        string.append("|ACT_TARGET=").append(act_target);
        string.append("|ACT_TARGET_DTL=").append(act_target_dtl);
        string.append("|VIEW_CURR=").append(view_curr);
        string.append("|VIEW_CURR_DTL=").append(view_curr_dtl);
        string.append("|VIEW_CURR_CONTS=").append(view_curr_conts);
        string.append("|ACT_DTL1=").append(act_dtl1);
        string.append("|ACT_DTL2=").append(act_dtl2);
        string.append("|ACT_DTL3=").append(act_dtl3);
        string.append("|ACT_DTL4=").append(act_dtl4);
        string.append("|ACT_DTL5=").append(act_dtl5);
        string.append("|R1=").append(r1);
        string.append("|R2=").append(r2);
        string.append("|R3=").append(r3);
        string.append("|R4=").append(r4);
        string.append("|R5=").append(r5);

        return string.toString();
    }

    public String getSid() {
        return sid;
    }

    public String getReq_time() {
        return req_time;
    }

    public String getRsp_time() {
        return rsp_time;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public String getOs_info() {
        return os_info;
    }

    public String getNw_info() {
        return nw_info;
    }

    public String getDev_model() {
        return dev_model;
    }

    public String getCarrier_type() {
        return carrier_type;
    }

    public String getSs_id() {
        return ss_id;
    }

    public String getCtn() {
        return ctn;
    }

    public String getMac_addr() {
        return mac_addr;
    }

    public String getCell_id() {
        return cell_id;
    }

    public int getSeq_num() {
        return seq_num;
    }

    public String getAction_start() {
        return action_start;
    }

    public String getAct_target() {
        return act_target;
    }

    public String getAct_target_dtl() {
        return act_target_dtl;
    }

    public String getView_curr() {
        return view_curr;
    }

    public String getView_curr_dtl() {
        return view_curr_dtl;
    }

    public String getView_curr_conts() {
        return view_curr_conts;
    }

    public String getAct_dtl1() {
        return act_dtl1;
    }

    public String getAct_dtl2() {
        return act_dtl2;
    }

    public String getAct_dtl3() {
        return act_dtl3;
    }

    public String getAct_dtl4() {
        return act_dtl4;
    }

    public String getAct_dtl5() {
        return act_dtl5;
    }

    public String getR1() {
        return r1;
    }

    public String getR2() {
        return r2;
    }

    public String getR3() {
        return r3;
    }

    public String getR4() {
        return r4;
    }

    public String getR5() {
        return r5;
    }

    public String getLog_time() {
        return log_time;
    }

    public String getLog_type() {
        return log_type;
    }

    public String getDev_info() {
        return dev_info;
    }

    /**
     * Shared by getLog and getSvcName. As a compile-time constant it is available before any
     * builder exists.
     */
    public static final String SVC_NAME = "BASEBALL";

    public static String getSvcName() {
        return SVC_NAME;
    }
}
