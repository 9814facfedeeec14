package kr.co.solrolio.player.ui.baseballplay.ui.controller;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.BBPopupUtil;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.lgedevice.BBEventBusWingActivity;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBFiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.somedevices.nreal.ARGlassUtil;
import kr.co.solrolio.player.ui.baseballplay.somedevices.nreal.BBEventBusNrealActivity;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPSinkViewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.BBFoldableLiveBottomController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.BBFoldableMultiViewExpandController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.BBFoldableOmniviewController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.timemachine.BPTimemachineWidgetController;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Live full-screen controller: channel changes and zapping, five-channel (5ch) playback, and the
 * omniview and sink sub-view overlays.
 */
public class BPFullPlayerLiveController extends BPFullPlayerCommonController {

    public enum SIDE_MENU_TYPE{
        SIDE_MENU_NOTING,
        SIDE_MENU_MATCHLIST,
        SIDE_MENU_MULTILIST,
        SIDE_MENU_VSLIST
    }

    private boolean isOmniViewVisible = false;
    private boolean isSinkViewVisible = false;
    public boolean isCloseFull = false;

    private SIDE_MENU_TYPE sideMenuType = SIDE_MENU_TYPE.SIDE_MENU_NOTING;
    private String fiveChServiceId = "";
    private int sideMenuWidth = 0;
    private BPUtils.PLAYER_ACTIVITY_STATE activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;

    private boolean mPreventFrequentZapping = false;
    private boolean isARGlassRunning = false;

    private int requestFiveChannelIdx = 0;
    private String resultFiveChList = "";
    private String resultFiveChnlIP = "";
    private boolean isCreatedSinkSubSurface = false;
    private int sinkSubIndex =-1;

    private boolean isCreatedOmniSubSurface = false;

    private BPLiveBottomController controllerBottom;
    private BPSinkViewController controllerSink;
    private BBFoldableMultiViewExpandController foldableMultiViewExpandController;
    private BBFoldableLiveBottomController foldableLiveBottomController;
    private BBFoldableOmniviewController foldableOmniviewController;
    private BPTimemachineWidgetController controllerTimemachine;

    private String[] fiveChannelServiceIds;
    private boolean isFoldableDeviceUnFolding;

    /**
     * Turns a set of service ids into playback. Exactly five usable ids on a supporting device
     * start a 5ch request; any other count plays the matching live channels as a single view or
     * multiview.
     */
    public void changePlayerInfo(String[] serviceIds) {

        // Guards against overlapping channel changes. This method clears the flag only on the
        // paths that fail or never send a request.
        if (mPreventFrequentZapping) {
            CLog.d("on_send_play > ignore");
            return;
        }
        mPreventFrequentZapping = true;

        if (sideMenuType != SIDE_MENU_TYPE.SIDE_MENU_NOTING) {
            hideSideMenuController(SIDE_MENU_TYPE.SIDE_MENU_NOTING, sideMenuWidth);
        }

        BBLiveDataManager liveDataManager = BBLiveDataManager.getInstance();
        ArrayList<BBLiveChannelData.BBLiveChannelInfo> channelInfos = liveDataManager.getLiveChannelData(mContext).getLiveChannelInfos();

        ArrayList<String> changeIds = new ArrayList<>();
        // Null and empty ids are dropped before counting, so {"a", "", null, "b"} counts as two
        // ids.
        for (String sId : serviceIds) {
            if (sId != null && !sId.equals(""))
                changeIds.add(sId);
        }

        // 5G 요금제 가입 시에는 G900 모델만 5ch 지원
        boolean isG900Model = android.os.Build.MODEL.contains("G900");
        boolean isSupport5GlevelService = true;

        // Without a 5G plan, every model may use 5ch. With one, only models whose name contains
        // "G900" may.
        if(FGManager.getInstance().isJoin5GPlan())
            isSupport5GlevelService = isG900Model;

        // Five ids on a device without 5ch support fall through to the normal path and are treated
        // as a five-way multiview.
        if (changeIds.size() == 5 && isSupport5GlevelService) {
            ArrayList<BBS2iScheduleData.BBScheduleInfo> scheduleList = BBS2iScheduleData.getInstance().getScheduleList();
            boolean isExistFiveChannelId = false;
            if (scheduleList != null) {
                for (BBS2iScheduleData.BBScheduleInfo scheduleInfo : scheduleList) {
                    if (!BaseballUtils.isNull(scheduleInfo.getFiveChannelServiceId())) {
                        isExistFiveChannelId = true;
                        break;
                    }
                }
            }

            if (isExistFiveChannelId) {
                // A true result only means both requests were sent, so the guard stays set while
                // they are pending.
                if (requestFiveChannelInfo() == false)
                    mPreventFrequentZapping = false;
            } else {
                Toast.makeText(mContext, R.string.bb_popup_fiveCH_oneCH_error, Toast.LENGTH_LONG).show();
                mPlayerInfo.setIs5CH(false);
                mPreventFrequentZapping = false;
            }
        } else {
            ArrayList<BPPlayerInfo> newPlayInfoList = new ArrayList<>();

            // The result follows the order of serviceIds. Ids with no matching live channel are
            // skipped, and the first match wins.
            for (String sId : changeIds) {
                for (kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData.BBLiveChannelInfo channelInfo : channelInfos) {
                    if (channelInfo.getService_id().equals(sId)) {
                        BPPlayerInfo newPlayerInfo = new BPPlayerInfo();
                        newPlayerInfo.setChannelInfo(mContext, channelInfo);
                        newPlayerInfo.setIs5CH(false);
                        newPlayInfoList.add(newPlayerInfo);
                        break;
                    }
                }
            }

            // No id matched an airing channel, so nothing changes.
            if (newPlayInfoList.size() < 1) {
                Toast.makeText(mContext, R.string.bb_message_no_air_game, Toast.LENGTH_LONG).show();
                mPreventFrequentZapping = false;
                return;
            }

            // Zapping only applies when one channel replaces one channel. Any change in view count
            // restarts the player.
            boolean isZapping = newPlayInfoList.size() == 1 && playInfoList.size() == 1;

            setPlayerInfos(newPlayInfoList, isZapping);
        }
    }

    /**
     * infoList must not be empty, because its first entry becomes mPlayerInfo.
     */
    private void setPlayerInfos(ArrayList<BPPlayerInfo> infoList, boolean isZapping) {

        // Fast on-air content always takes the full restart path, never the zapping path.
        if (mPlayerInfo.isFastOnair()) {
            isZapping = false;
        }

        CLog.d("setPlayerInfos : " + (playInfoList != null && playInfoList.size() != infoList.size()));
        playInfoList = infoList;
        // The new instance is replaced at once by the first list entry.
        mPlayerInfo = new BPPlayerInfo();
        mPlayerInfo = infoList.get(0);

        // Controller refresh, the tutorial and device events apply only to single-channel
        // playback.
        if (infoList.size() == 1) {
            changeControllerPlayerInfo();
            showTutorial();
            if (isZapping == false) {
                // A restart resets quality to auto. Zapping keeps the current quality.
                controllerTopMenu.setDefaultQuality(CudoPlayerController.PlayerQuality.PLAYER_QUALITY_AUTO);
            }

            if (DualManager.getInstance().isWingDevice()) {
                BBEventBusWingActivity evt = new BBEventBusWingActivity(BBEventBusWingActivity.EventType.EVENT_GAME_CHANGED);
                evt.setGameKey(mPlayerInfo.getGameKey());
                EventBus.getDefault().post(evt);
            }
            if (isARGlassRunning == true) {
                BBEventBusNrealActivity evt = new BBEventBusNrealActivity(BBEventBusNrealActivity.EventType.EVENT_GAME_CHANGED);
                evt.setPlayerInfo(mPlayerInfo);
                EventBus.getDefault().post(evt);
            }
        }

        setMultiviewLayoutCount(playInfoList.size());

        if (isARGlassRunning == true) {
            // Multiview switches the glasses to top-only mode. Single view turns that off.
            if(infoList.size() > 1)
                ARGlassUtil.setTopOnlyMode(null, true);
            else
                ARGlassUtil.setTopOnlyMode((Activity) mContext, false);
        }

        // A restart hands over the whole list before starting. Zapping passes only the new current
        // channel.
        if (isZapping == false) {
            controllerListener.onChangePlayInfos(playInfoList);
            controllerListener.onStartPlayer();
        } else {
            controllerListener.onZapping(mPlayerInfo);
        }
    }

    private void changeControllerPlayerInfo() {

        // The foldable bottom controller is optional and may not exist.
        if (foldableLiveBottomController != null) {
            foldableLiveBottomController.changePlayerInfo(mPlayerInfo.getContentID());
        }

        controllerTopMenu.setControllerInfo(mPlayerInfo);
        setDefaultTopMenu(mPlayerInfo);

        controllerTimemachine.setChannelInfo(mPlayerInfo.getChannelInfo());

        controllerBottom.setIsVisibleButton(true, true, mPlayerInfo.isOmniview(), mPlayerInfo.isStrikeZone());

        // The preference can only turn the strike-zone button on, never off. "Y" (any case)
        // overrides the player info's value.
        String openStrike = BBPrefDataProvider.getPref(mContext, "PREF_STRIKE_ZONE" , "");
        if(!BPStringUtils.isEmpty(openStrike)){
            if(openStrike.equalsIgnoreCase("Y")) {
                controllerBottom.setIsVisibleButton(true, true, mPlayerInfo.isOmniview(), true);
            }
        }

        controllerBottom.setOmniviewTag(mPlayerInfo.getmStickerIf());

        set5GBtnVisible();
    }

    // 5채널 정보 얻어오기
    public boolean requestFiveChannelInfo() {

        // Without a 5ch service id there is nothing to request, so playback stays single-channel.
        if(BaseballUtils.isNull(fiveChServiceId) || fiveChServiceId.equals("")){
            CLog.d("5채널 서비스 아이디 없음.");
            Toast.makeText(mContext, R.string.bb_popup_fiveCH_oneCH_error, Toast.LENGTH_LONG).show();
            mPlayerInfo.setIs5CH(false);
            return false;
        }

        // 서버 데이터 요청
        requestFiveChannelIdx = 0;
        Map<String, String> chListParams = BPServerInterface.getNSChListParam(mContext);
        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.IMCS, BPServerInterface.RequestAPIType.IMCS_GET_NSCHLIST, chListParams, new BPServerInterface.ServerInterfaceListener<ResponseBody>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType type, ResponseBody responseBody, Response response) {
                requestFiveChannelIdx++;
                String s = "";
                try {
                    // If reading the body fails, "" is stored and still counted as an answer.
                    s = responseBody.string();
                    CLog.d("test : " + s);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                resultFiveChList = s;
                resultOfFiveChannelRequest();
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType type, String errCode, Response response) {
                CLog.d("서버 오류 발생 : " + errCode);
                Toast.makeText(mContext, R.string.bb_popup_fiveCH_oneCH_error, Toast.LENGTH_LONG).show();
                mPlayerInfo.setIs5CH(false);
            }
        });

        Map<String, String> playIpParams = BPServerInterface.getNSChnlPlayIPParam(mContext);
        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.IMCS, BPServerInterface.RequestAPIType.IMCS_GET_NSCHNLPLAYIP, playIpParams, new BPServerInterface.ServerInterfaceListener<ResponseBody>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType type, ResponseBody responseBody, Response response) {
                requestFiveChannelIdx++;
                String s = "";
                try {
                    s = responseBody.string();
                    CLog.d("test : " + s);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                resultFiveChnlIP = s;
                resultOfFiveChannelRequest();
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType type, String errCode, Response response) {
                CLog.d("서버 오류 발생 : " + errCode);
                Toast.makeText(mContext, R.string.bb_popup_fiveCH_oneCH_error, Toast.LENGTH_LONG).show();
                mPlayerInfo.setIs5CH(false);
            }
        });

        return true;
    }

    // 5채널요청 response 처리
    private void resultOfFiveChannelRequest(){

        // Waits until the second success. Arrival order does not matter.
        if(requestFiveChannelIdx != 2){
            return;
        }
        // Reset so that a late extra callback cannot merge the same data twice.
        requestFiveChannelIdx = 0;

        // Both bodies are required to build 5ch data.
        if (BaseballUtils.isNull(resultFiveChnlIP)) {
            return;
        }else if (BaseballUtils.isNull(resultFiveChList)) {
            return;
        }

        BBFiveChannelData fiveChannelData = new BBFiveChannelData();
        fiveChannelData.setFiveChannelData(resultFiveChnlIP, resultFiveChList, fiveChServiceId);

        if(fiveChannelData.getfiveChannelInfo() == null) {
            Toast.makeText(mContext, R.string.bb_popup_fiveCH_oneCH_error, Toast.LENGTH_LONG).show();
            mPlayerInfo.setIs5CH(false);
            show5CHMultiviewLayout(false);
        }else {
            // 5ch plays as a single entry that replaces the whole list.
            mPlayerInfo = new BPPlayerInfo();
            mPlayerInfo.setFiveChannelPlayInfo(mContext,fiveChannelData);

            playInfoList.clear();
            playInfoList.add(mPlayerInfo);
            controllerListener.onChangePlayInfos(playInfoList);
            controllerListener.onStartPlayer();
            // The 5ch flag is set only after the player has been told to start.
            mPlayerInfo.setIs5CH(true);
            show5CHMultiviewLayout(true);
        }
    }

    /**
     * position must be a valid index into fiveChannelServiceIds.
     */
    private void goFullplayFromeFiveChannel(int position) {
        String fChannelServiceId = fiveChannelServiceIds[position];
        CLog.d("Five Channel Service ID : " + fChannelServiceId);
        // Maps the 5ch service id back to a regular live service id. If no mapping or channel
        // exists, the error popup is shown.
        String serviceId = BBS2iScheduleData.getInstance().getServiceIdFromFiveChannel(fChannelServiceId);

        if (BaseballUtils.isNull(serviceId)) {
            show5CHErrorPopup();
            return;
        }

        CLog.d("Service ID : " + serviceId);

        BBLiveDataManager liveDataManager = BBLiveDataManager.getInstance();
        BBLiveChannelData.BBLiveChannelInfo channelInfo = liveDataManager.getChannelInfoWithServiceID(mContext, serviceId);
        if (channelInfo == null) {
            show5CHErrorPopup();
            return;
        }

        CLog.d("start player");
        mPlayerInfo = new BPPlayerInfo();
        mPlayerInfo.setChannelInfo(mContext, channelInfo);

        playInfoList.clear();
        playInfoList.add(mPlayerInfo);
        // The list is passed in with zapping off, so leaving 5ch always restarts the player.
        setPlayerInfos(playInfoList, false);
    }

    private void show5CHErrorPopup() {
        BBPopupUtil.showPopupPlayErrorFiveChannel((AppCompatActivity) mContext, new BaseballCommonDialog.BaseballCommonDialogListener() {
            @Override
            public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE popupButtonId, boolean isCheck) {
                // Only the first button leaves full-screen, and only when both listeners are set.
                if (popupButtonId == BaseballCommonDialog.BB_POPUP_BUTTON_TYPE.BB_POPUP_BUTTON_TYPE_1) {
                    if (controllerListener != null) {
                        isCloseFull = true;
                        if (fullListener != null) {
                            fullListener.onChangePlayerMiniMode(false);
                        }
                    }
                }
            }
        });
    }

    private void setOmniViewController() {
        // 옴니뷰 지원 기기는 SubView 4개, 그 외에는 3개
        int subViewCount = !BaseballPlayerSetting.getInstance().isOmniViewDevice() ? 3 : 4;

        if( foldableOmniviewController == null) {

            foldableOmniviewController = new BBFoldableOmniviewController(mContext, new BBFoldableOmniviewController.BBFoldableOmniviewListener() {
                @Override
                public void onCreatedSurface() {

                    // 옴니뷰가 보이지 않는 상태면 무시
                    if(isOmniViewVisible == false) {
                        return;
                    }

                    isCreatedOmniSubSurface = true;
                    startOmniView();
                }

                @Override
                public void onDestroyedSurface() {
                    isCreatedOmniSubSurface = false;

                }

                @Override
                public void onTouchBackground() {
                    showControlView(!isControlViewVisible);
                }

                @Override
                public void onChangeOmniviewSize(boolean isLarge) {
                    // A size change tears down the sub-players. Clearing the flag lets the next
                    // onCreatedSurface start them again.
                    isCreatedOmniSubSurface = false;
                    if(fullListener != null){
                        fullListener.onStopSubPlayerView();
                    }
                    // Player size type 5 means large and 4 means small. It is sent only while the
                    // device is unfolded.
                    if(isFoldableDeviceUnFolding && controllerListener != null)
                        controllerListener.onChangePlayerSizeType(isLarge ? 5 : 4);

                    if(foldableMultiViewExpandController != null){
                        foldableMultiViewExpandController.setImageButtonType(isLarge ? 1 : 0);
                    }
                }

                @Override
                public void onSelectedSubPlayerView(int position) {

                    // A non-null loadingLayout means a switch is still loading, so taps are
                    // ignored until it finishes.
                    if (loadingLayout != null) {
                        return;
                    }

                    activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;

                    showLoading();
                    // The omniview overlay is hidden before the sink view opens on the chosen
                    // position.
                    showOmniViewController(false,true);
                    showSinkViewController(true,position);

                }

                @Override
                public void onAnimationEnd(boolean isVisible) {
                    if(isVisible == false){
                        // Set to GONE only after the hide animation ends, so the animation stays
                        // visible.
                        foldableOmniviewController.setVisibility(View.GONE);
                    }
                }
            });
        }

        foldableOmniviewController.setSubViewCount(subViewCount);

        addController(foldableOmniviewController, new int[]{4, 1, 2}, null);
        foldableOmniviewController.setVisibility(View.GONE);
        // Keeps the top menu above the newly added overlay.
        controllerTopMenu.bringToFront();
    }

    private void setSinkViewController() {
        if(controllerSink == null) {
            controllerSink = new BPSinkViewController(mContext, new BPSinkViewController.LiveSinkViewListener() {
                @Override
                public void onCreatedSurfaceview(int index) {
                     if(isSinkViewVisible) {
                        // A created surface stores index + 1. A button selection stores index
                        // unchanged, and going back to live stores -1.
                        sinkSubIndex = index  + 1;
                        isCreatedSinkSubSurface = true;
                        startSinkView();
                    }
                }
                @Override
                public void onDestroydSurfaceview(int index) {
                    isCreatedSinkSubSurface = false;
                }

                @Override
                public void onSelectedSinkViewBtn(int index) {
                    if (loadingLayout != null) {
                        return;
                    }
                    sinkSubIndex = index;
                    activityState = BPUtils.PLAYER_ACTIVITY_STATE.STATE_ALIVE;

                    // The omniview player is stopped before the sink view starts on the selected
                    // index.
                    stopOmniviewPlayer(true);
                    showLoading();
                    showSinkViewController(true, index);

                }

                @Override
                public void onBackLivePlayer() {
                    if (loadingLayout != null) {
                        return;
                    }
                    sinkSubIndex = -1;
                    showSinkViewController(false, -1);
                }

            });
        }

        addController(controllerSink, new int[]{4}, null);

        // INVISIBLE, unlike GONE, keeps the view laid out while it is hidden.
        controllerSink.setVisibility(View.INVISIBLE);
    }
}
