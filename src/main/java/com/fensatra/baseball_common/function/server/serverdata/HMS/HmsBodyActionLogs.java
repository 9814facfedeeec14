/*
 * Action-log body whose constructor places one ActionLog_LogData in the list; setActionLogInfo
 * writes the start value and R1 to R3 into it.
 */
package com.fensatra.baseball_common.function.server.serverdata.HMS;

//액션로그
public class HmsBodyActionLogs extends HmsBody {   //action log data - 로그리스트 부분

    class ActionLog_LogData extends LogData {
        ActionInfo actionInfo = new ActionInfo();

        class ActionInfo {
            String actionStart;
            String R1;
            String R2;
            String R3;
        }

    }

    public HmsBodyActionLogs(){
        logData.add(new ActionLog_LogData());
    }

    public void setActionLogInfo(String actionInfo_actionStart, String r1, String r2, String r3) {
        // Reads element 0, so entries appended later by setParamBody with a null entry are left
        // untouched.
        ActionLog_LogData logData = (ActionLog_LogData) getLogData();
        logData.actionInfo.actionStart = actionInfo_actionStart;
        logData.actionInfo.R1 = r1;
        logData.actionInfo.R2 = r2;
        logData.actionInfo.R3 = r3;
    }
}
