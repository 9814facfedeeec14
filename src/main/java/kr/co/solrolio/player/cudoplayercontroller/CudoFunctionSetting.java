/*
 * Plain holder of public, mutable player options: page indexes, feature on/off flags and network
 * or carrier strings that start out empty.
 */
package kr.co.solrolio.player.cudoplayercontroller;

public class CudoFunctionSetting {

    public int prePage, curPage;
    public boolean useErrorReport, useSSMManager, useStatsManager;
    public String errorMonitorServer = "", mcc = "", isRoaming = "", baseCD = "", networkType = "";

    public boolean useBufferingManager = false;
    public boolean useRateFunction = false;
    public boolean isCheck403Error = false;
}
