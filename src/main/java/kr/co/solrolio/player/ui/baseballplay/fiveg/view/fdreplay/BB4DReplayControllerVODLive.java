/*
 * Runs the 4D replay controller for VOD and live content: it adds a series list at the bottom and
 * a picture-in-picture player on top of the base controller. On activity creation it builds the
 * list and requests it for the category ID passed in the fragment arguments. The highlight button
 * is shown only when the list loads. Picking an item asks the IMCS server to authorize that album,
 * builds a pipe-delimited player string from the reply and passes it to changeVODContents. The PIP
 * player follows the fragment lifecycle and the phone state, and isShowListView is state shared by
 * the list toggle, endPlayer and the server callbacks.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.server.serverdata.IMCS.BBAuthorizeNViewData;
import com.fensatra.baseball_common.function.server.serverdata.IMCS.BBSeriesListData;

import java.io.IOException;
import java.util.Map;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.common.BBOnLivePlayerView;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPVodInfo;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * VOD/Live 콘텐츠 4D 리플레이 뷰
 */
public class BB4DReplayControllerVODLive extends BB4DReplayControllerBase {

    private BB4DReplayBottomListView fdReplayListView; // 시리즈 리스트
    /**
     * Holds what showBottomListView last applied; showListView flips it and endPlayer reads it.
     */
    private boolean isShowListView = false;
    protected BB4DReplayOnLivePlayerView livePlayerView;    // 라이브 실시간 방송 영역
    /**
     * Kept so onStart can mute the player again when it resumes during a call.
     */
    private boolean isPhoneStateRing = false;
    /**
     * Set from the arguments in onActivityCreated and reused for the list request and for the
     * authorization of every selected album.
     */
    protected String catID = "";


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        RelativeLayout btmLayout = getView().findViewById(R.id.bb_4d_controller_bottom_layout);
        fdReplayListView = new BB4DReplayBottomListView(getLifecycleActivity(), new BB4DReplayBottomListView.BBBottomListListener() {
            @Override
            public void onClickItem(BBSeriesListData.SeriesListInfo info) {
                // The server request starts only when preventMultipleTouch returns true, so
                // repeated taps don't each start a call.
                if (preventMultipleTouch())
                    requestUrlChangeContents(info.getAlbum_id(), info.getAlbum_name());
            }

            @Override
            public void onSuccessUpdateList() {
                // The button change is posted to the main looper, so the view is changed on the UI
                // thread whichever thread reports the result.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        fdReplayButtonView.setVisibilityHighlightBtn(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onFailUpdateList() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // With no list loaded, the highlight button stays hidden.
                        fdReplayButtonView.setVisibilityHighlightBtn(View.GONE);
                    }
                });

            }

            @Override
            public void onHideList() {
                showBottomListView(false);
            }
        });
        btmLayout.addView(fdReplayListView);

        // Starts hidden; only a successful list load shows it.
        fdReplayButtonView.setVisibilityHighlightBtn(View.GONE);
        fdReplayButtonView.setVisibilityAutoBtn(View.VISIBLE);
        fdReplayButtonView.setCameraAutoChange(true);

        // The list starts hidden, with the button and progress views visible.
        showBottomListView(false);
        // If the argument is absent, catID becomes null and that null reaches both requestData and
        // the authorization params.
        catID = (String) getArguments().getSerializable("playerCategoryID");
        fdReplayListView.requestData(catID);

        // Only non-live local video is passed to the replay view.
        if(localVideoData != null && localVideoData.isLive() == false) {
            fdReplayView.setLocalVideoInfo(localVideoData);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(livePlayerView != null) {
            // Applies the mute again after a restart if a call is still active.
            if(isPhoneStateRing) {
                livePlayerView.setMute(true);
            }

            // Only non-live content is restarted here, the same rule setPipPlayerLayout uses.
            if(localVideoData.isLive() == false) {
                livePlayerView.startPlayer();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(livePlayerView != null) {
            livePlayerView.stopPlayer();
        }
    }

    @Override
    public void onCloseFragment() {
        // The PIP player is released before the base class closes the fragment.
        if(livePlayerView != null) {
            livePlayerView.releaseView();
        }
        super.onCloseFragment();
    }

    @Override
    public void setTelephoneState(String state) {
        // Only this exact string clears the ring flag and unmutes; any other state counts as a
        // call and mutes.
        if(state.equals("telophoneStateIdle")) {
            isPhoneStateRing = false;
            if(livePlayerView != null) {
                livePlayerView.setMute(false);
            }
        } else {
            isPhoneStateRing = true;
            if(livePlayerView != null) {
                livePlayerView.setMute(true);
            }
        }
    }

    @Override
    protected void setPipPlayerLayout(BPPlayerInfo playerInfo) {
        // A touch on the PIP area closes the whole controller through close(), and the PIP start
        // and stop events go to the overridable hooks below.
        livePlayerView = new BB4DReplayOnLivePlayerView(getLifecycleActivity(), playerInfo, localVideoData.isLive(), new BBOnLivePlayerView.BBOnLivePlayerViewListener() {
            @Override
            public void onTouchPipLayout() {
                CLog.d("BB4DReplayControllerVODLive [onTouchPipLayout]");
                close();
            }
        }, new BB4DReplayOnLivePlayerView.BBReplayOnLivePlayerViewListener() {
            @Override
            public void onPipStart() {
                setPipStart();
            }

            @Override
            public void onPipStaop() {
                setPipStop();
            }
        });
        FrameLayout pipLayout = (FrameLayout)getView().findViewById(R.id.bb_4d_controller_pip_layout);
        // The PIP view must exist before onStart, onStop or setTelephoneState can act, because
        // each of them skips a null livePlayerView.
        pipLayout.addView(livePlayerView);

        if(localVideoData.isLive() == false) {
            livePlayerView.startPlayer();
        }
    }

    /**
     * Empty hooks that subclasses can override to react when PIP starts and stops.
     */
    protected void setPipStart() { }
    protected void setPipStop() { }

    @Override
    protected void showListView() {
        this.showBottomListView(!isShowListView);
    }

    @Override
    protected void endPlayer() {
        // The list is hidden first so the button and progress views are visible again before the
        // base class ends playback.
        if(isShowListView) {
            this.showBottomListView(false);
        }
        super.endPlayer();
    }

    //================================================================ connect server
    protected void close() {
        Activity activity = getLifecycleActivity();
        // The result code is set on the host activity before the fragment closes.
        activity.setResult(BBUIUtils.RESULT_CODE_5G_ACTIVITY);
        // Goes through onCloseFragment so the PIP player is released.
        onCloseFragment();
    }

    private void requestUrlChangeContents(final String albumId, final String albumName) {
        Map<String, String> params = BPServerInterface.getAuthorizeNViewParam(getLifecycleActivity(), albumId, catID);
        BPServerInterface.requestServerData(getLifecycleActivity(),
                BPServerInterface.RequestServerType.IMCS,
                BPServerInterface.RequestAPIType.IMCS_GET_AUTHORIZENVEIW, params,
                new BPServerInterface.ServerInterfaceListener<ResponseBody>() {
                    @Override
                    public void onSuccess(BPServerInterface.RequestAPIType apiType, ResponseBody data, Response response) {
                        CLog.d("서버 성공");

                        // Both outcomes call showListView, which toggles the list; an item is
                        // picked while the list is open, so this normally closes it.
                        showListView();

                        String resultStr = "";
                        try {
                            // If reading fails, resultStr stays empty and the invalid-result
                            // branch below runs.
                            resultStr = data.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // An empty reply or a lone newline is rejected and the current content is
                        // left as is.
                        if (BPStringUtils.isEmpty(resultStr) || resultStr.equals("\n")) {
                            CLog.e("requestUrlChangeContents invalid result : " + resultStr);
                        } else {
                            BBAuthorizeNViewData authorizeNViewData = new BBAuthorizeNViewData();
                            authorizeNViewData.parse(resultStr);
                            // Each '|' separates a positional field, and each server value is
                            // joined straight to its file name. For example, album "A" with id
                            // "123" gives "A|123|0|s1f1|s2f2|s3f3|0|||||||Y|c1|c2|c3".
                            String playerInfo = albumName + "|" + albumId + "|" + "0" + "|"
                                    + authorizeNViewData.getViewInfo().getVodHighServer1() + authorizeNViewData.getViewInfo().getVodHighFileName1() + "|"
                                    + authorizeNViewData.getViewInfo().getVodHighServer2() + authorizeNViewData.getViewInfo().getVodHighFileName2() + "|"
                                    + authorizeNViewData.getViewInfo().getVodHighServer3() + authorizeNViewData.getViewInfo().getVodHighFileName3() + "|"
                                    + "0|||||||Y|"
                                    + authorizeNViewData.getViewInfo().getIpv6CDNType1() + "|"
                                    + authorizeNViewData.getViewInfo().getIpv6CDNType2() + "|"
                                    + authorizeNViewData.getViewInfo().getIpv6CDNType3();

                            BPVodInfo vodInfo = new BPVodInfo();
                            // The raw server reply is passed along with the built string.
                            vodInfo.setVodPlayerInfo(playerInfo, resultStr);
                            BPPlayerInfo info = new BPPlayerInfo();
                            info.setVodInfo(getLifecycleActivity(), vodInfo);

                            // Content is switched only after a reply that parsed.
                            changeVODContents(info);
                        }
                    }

                    @Override
                    public void onFailure(BPServerInterface.RequestAPIType apiType, String message, Response response) {
                        CLog.d("서버 오류 발생 : " + message);

                        showListView();
                    }
                }
        );
    }

    /**
     * The list and the button and progress views are exclusive: when one side is visible, the
     * other is gone.
     */
    private void showBottomListView(boolean isVisible) {
        isShowListView = isVisible;
        if(isShowListView) {
            fdReplayListView.setVisibility(View.VISIBLE);
            fdReplayButtonView.setVisibility(View.GONE);
            fdReplayProgressView.setVisibility(View.GONE);
        } else {
            fdReplayListView.setVisibility(View.GONE);
            fdReplayButtonView.setVisibility(View.VISIBLE);
            fdReplayProgressView.setVisibility(View.VISIBLE);
        }
    }
}
