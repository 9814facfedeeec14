package com.dalvezo.sportmediapoc.controller;

import android.content.Context;
import android.util.Log;

import kr.co.solrolio.player.playerfunctionmanager.PlayerFunctionManager;
import kr.co.solrolio.player.playerfunctionmanager.function.BaseFunctionManager;

/**
 * Reports FDLivePlayer errors to the error monitor through the player function manager's ErrorManager, with the
 * user and app details from FDLiveFunctionSetting.
 */
public class FDLivePlayerController {
    private boolean mIsLog = true;
    private String TAG = "4DLive_" + getClass().getName();

    private FDLiveFunctionSetting mSetting;
    private PlayerFunctionManager mFunctionManager;

    public FDLivePlayerController(Context ctx, FDLiveFunctionSetting setting) {
        mSetting = setting;
        mFunctionManager = new PlayerFunctionManager(ctx);
        mFunctionManager.setErrorManager(mSetting.isUseErrorReport());
        setErrorReportInfo();
    }

    public void setBaseCD(String baseCD) {
        mSetting.setBaseCD(baseCD);
        setErrorReportInfo();
    }

    /**
     * The LS URL takes the place of the stream URL in the report, and the 5G flag decides its network type.
     */
    public void setFDError(int code, String msg, boolean is5G, String lsUrl) {
        if(mIsLog) Log.d(TAG, "setFDError() " + code + " / " + msg + " / " + lsUrl);
        mFunctionManager.setIs5G(is5G);
        mFunctionManager.setFDErrorEvent(String.valueOf(code), lsUrl);
    }

    private void setErrorReportInfo() {
        if (!mSetting.isUseErrorReport()) {
            return;
        }
        // Same layout as CudoPlayerController's report info; the page ids and the CTN are not known here.
        mFunctionManager.setData(BaseFunctionManager.FunctionSned.FUNCTION_SNED_ERRORREPORT_INFO,
                new String[]{mSetting.getErrorMonitorServer(), mSetting.getUserSaID(), mSetting.getUserStbID(), "", "", "",
                        mSetting.getServiceName(), mSetting.getAppVer(), mSetting.getMcc(), mSetting.getRoamingYN(), mSetting.getBaseCD()});
    }
}
