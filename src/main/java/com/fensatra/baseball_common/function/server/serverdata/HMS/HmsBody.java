/*
 * Builds the body of a log request: device and app details sit on the body itself, while the first
 * element of logData carries the shared per-entry fields. Each subclass constructor adds its own
 * LogData subtype as element 0. setParamBody fills that entry and the body fields, and the
 * subclass setters add their own fields to the same element.
 */
package com.fensatra.baseball_common.function.server.serverdata.HMS;

import java.util.ArrayList;

public class HmsBody<T> {

    String macAddr;
    String deviceModel;
    String osType;
    String osVer;
    String appVerCd;
    String service;
    String swVer;

    String r1, r2, r3, r4, r5;

    String isWeb;

    ArrayList<T> logData = new ArrayList<>();  // 로그 페이로드. 예외처리를 위해 로그 데이터를 담은 요소 하나 주고 -0번지로만 씀

    // reserved 인자는 사용하지 않음
    public void setParamBody(LogData entry, String createDate, String ipAddr, String swVer, String netType, String carrierType, String roaming, String saId, String saMac, String reserved, String appVerCd, String macAddr, String deviceModel, String osType, String osVer, String service, String isWeb) {
        // A null entry creates and appends a new LogData, so two calls with null leave three
        // elements in a subclass body, while getLogData still returns element 0. Pass getLogData()
        // to fill the subclass entry in place.
        LogData target;
        if (entry == null) {    // 전달된 LogData 가 없으면 새로 만들어 목록에 추가함.
            target = new LogData();
            logData.add((T) target);
        } else target = entry;
        target.createDate = createDate;

        target.networkInfo.ipAddr = ipAddr;
        target.networkInfo.netType = netType;
        target.networkInfo.carrierType = carrierType;
        target.networkInfo.roaming = roaming;
        target.networkInfo.cell = "";      //cell 은 빈값으로 설정

        target.userInfo.saId = saId;
        target.userInfo.saMac = saMac;


        //HMS기타 설정
        this.macAddr = macAddr;
        this.deviceModel = deviceModel;
        this.osType = osType;
        this.osVer = osVer;
        this.appVerCd = appVerCd;
        this.swVer = swVer;
        this.service = service;
        this.isWeb = isWeb;
    }

    public void setr1(String r1){   this.r1 = r1; }
    public void setr2(String r2){   this.r2 = r2; }
    public void setr3(String r3){   this.r3 = r3; }
    public void setr4(String r4){   this.r4 = r4; }
    public void setr5(String r5){   this.r5 = r5; }


    /**
     * Returns null only for an empty list; in the shown subclasses the constructor's entry makes
     * the result non-null.
     */
    public T getLogData() {
        if (logData == null || logData.size() == 0) return null;
        return logData.get(0);
    }




    public class LogData {   //log data - 공통항목 부분
        String createDate;
        /**
         * The nested objects are created up front so setParamBody can write into them without null
         * checks.
         */
        NetworkInfo networkInfo = new NetworkInfo();
        UserInfo userInfo = new UserInfo();

        class NetworkInfo {
            String ipAddr;
            String netType;
            String carrierType;
            String cell;
            String roaming;
        }

        class UserInfo {
            String saId;
            String saMac;
        }
    }
}
