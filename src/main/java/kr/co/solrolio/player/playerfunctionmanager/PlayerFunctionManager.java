/*
 * Owns up to four optional feature managers: error reporting, SSM, statistics and buffering. A
 * boolean setter creates or releases each one, and player events are fanned out only to those that
 * currently exist. The listener is handed to a manager only when that manager is created, so
 * setFunctionListener must come before the enabling calls. Changing the listener later does not
 * reach managers that already exist. The statistics manager never receives a listener. release
 * switches all four off, and they can be re-enabled afterwards.
 */
package kr.co.solrolio.player.playerfunctionmanager;

import android.content.Context;

import kr.co.solrolio.player.playerfunctionmanager.function.BaseFunctionManager;
import kr.co.solrolio.player.playerfunctionmanager.function.BufferingManager;
import kr.co.solrolio.player.playerfunctionmanager.function.ErrorManager;
import kr.co.solrolio.player.playerfunctionmanager.function.SSMManager;
import kr.co.solrolio.player.playerfunctionmanager.function.StatsManager;

public class PlayerFunctionManager {

    private Context context;

    public PlayerFunctionManager(Context context) {

        this.context = context;
    }

    private SSMManager ssmManager;

    private StatsManager statsManager;

    private ErrorManager errorManager;

    private BufferingManager bufferingManager;

    private BaseFunctionManager.FunctionListener functionListener;
    /**
     * Stored here and copied into error, SSM and buffering managers at creation time only.
     */
    public void setFunctionListener(BaseFunctionManager.FunctionListener listener){
        functionListener = listener;
    }

    /**
     * 에러 리포트 사용 여부를 받는 함수
     * @param value
     */
    public void setErrorManager(boolean value) {

        if (value) {

            // Enabling twice keeps the existing instance and its listener.
            if (errorManager == null) {
                errorManager = new ErrorManager(context);
                errorManager.setFunctionListener(functionListener);
            }

        }else {

            // Disabling when nothing was created is a no-op, which lets release call this
            // unconditionally.
            if (errorManager == null) {
                return;
            }

            errorManager.release();
            errorManager = null;
        }
    }

    /**
     * Only two event kinds are routed. Any other event, or data for a manager that is switched
     * off, is dropped silently.
     */
    public void setData(BaseFunctionManager.FunctionSned event, Object data){

        switch (event){
            case FUNCTION_SNED_ERRORREPORT_INFO:
                if(errorManager != null)
                    errorManager.setData(event, data);
                break;

            case FUNCTION_SNED_BUFFERING_RESULT:
                if(bufferingManager != null)
                    bufferingManager.setData(event, data);
                break;
        }
    }

    /**
     * 플레이어 모듈 외부에 전송할 ssm server 정보를 설정하는 함수
     * @param value
     * @param ssmIP1
     * @param ssmIP2
     * @param ssmPort1
     * @param ssmPort2
     * @param name
     */
    public void setSSMManager(boolean value,
                              String ssmIP1, String ssmIP2,
                              String ssmPort1, String ssmPort2,
                              String name) {

        if (value) {

            if (ssmManager == null) {
                ssmManager = new SSMManager();
                ssmManager.setFunctionListener(functionListener);
            }
            // Ports are parsed on every enabling call, even when the manager already exists, so
            // SSM server settings can be changed by calling again with true. A port such as "8080"
            // becomes 8080, and non-numeric text throws NumberFormatException.
            ssmManager.setSSMServer(ssmIP1, ssmIP2, Integer.parseInt(ssmPort1), Integer.parseInt(ssmPort2), name);

        }else {

            if (ssmManager == null) {
                return;
            }

            ssmManager.release();
            ssmManager = null;
        }
    }

    public void setStatsManager(boolean value){

        if(value){

            if(statsManager == null){
                // Created without a listener, unlike the other three managers.
                statsManager = new StatsManager();
            }

        }else{
            if (statsManager == null) {
                return;
            }
            statsManager.release();
            statsManager = null;
        }
    }

    /**
     * 버퍼링 체크 사용 여부를 받는 함수
     * @param value
     */
    public void setBufferingManager(boolean value) {

        if (value) {

            if (bufferingManager == null) {
                bufferingManager = new BufferingManager();
                bufferingManager.setFunctionListener(functionListener);
            }

        }else {

            if (bufferingManager == null) {
                return;
            }

            bufferingManager.release();
            bufferingManager = null;
        }
    }
    /**
     * 실제 attach 될 모듈로 event listener 처리를 위한 함수
     */
    public void setECPEvent(final int event,
                            final int resultType,
                            final long duration,
                            final String message,
                            final String cookieInfo){

        // Each event goes to every enabled manager in a fixed order: error, SSM, statistics, then
        // buffering.
        if(errorManager != null) {
            errorManager.setECPEvent(event, resultType, duration, message, cookieInfo);
        }

        if (ssmManager != null) {
            ssmManager.setECPEvent(event, resultType, duration, message, cookieInfo);
        }

        if(statsManager != null){
            statsManager.setECPEvent(event, resultType, duration, message, cookieInfo);
        }

        if(bufferingManager != null){
            bufferingManager.setECPEvent(event, resultType, duration, message, cookieInfo);
        }

    }
    public void setIs5G(boolean value) {
        // The 5G flag is passed on only while error reporting is enabled and is not replayed to a
        // manager created later.
        if(errorManager != null){
            errorManager.setIs5G(value);
        }
    }

    public void setFDErrorEvent(String errorCode, String errorMsg) {

        // Dropped when error reporting is off.
        if (errorManager != null)
            errorManager.setFDErrorEvent(errorCode, errorMsg);
    }


    public void release(){

        setErrorManager(false);
        // Null arguments are fine here because the disabling path never reads them.
        setSSMManager(false, null, null, null, null, null);
        setStatsManager(false);
        setBufferingManager(false);
    }
}
