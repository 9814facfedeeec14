/*
 * Checks the NPSA pair list and pair info for a said and stbMac, then sends a join-view URL, as
 * three chained asynchronous requests. sendToTv starts with getNSCPairList, and only a pair status
 * of "Y" moves on to getNSCPairInfo, whose answer either ends the chain as IS_TVFREE or leads to
 * joinview. Each step parses the response body into its model and reports through its own
 * listener, and sendToTv turns the outcome into one SEAMLESS_RESULT_TYPE for the caller's
 * listener. No state is kept between calls; every value travels as a parameter or a captured
 * variable.
 */
package kr.co.solrolio.player.ui.baseballplay.manager.seamless;

import android.content.Context;

import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.server.BPNPSAInterface;
import com.fensatra.baseball_common.function.server.serverdata.NPSA.NSCJoinViewModel;
import com.fensatra.baseball_common.function.server.serverdata.NPSA.NSCPairInfoModel;
import com.fensatra.baseball_common.function.server.serverdata.NPSA.NSCPairListModel;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class BBSeamlessManager {

    /**
     * NOT_CONNECTED comes from the pair-list step, IS_TVFREE from the pair-info step, and SUCCESS
     * and FAIL from the join-view step.
     */
    public enum SEAMLESS_RESULT_TYPE {
        SUCCESS,
        FAIL,
        NOT_CONNECTED,
        IS_TVFREE
    }

    public interface SeamlessGetNSCPairListListener {
        void onNSCPairListResult(boolean result, NSCPairListModel pairListModel);
    }

    public interface SeamlessPairInfoListener {
        void onNSCPairInfoResult(boolean result, NSCPairInfoModel pairInfoModel);
    }

    public interface SeamlessJoinViewListener {
        void onNSCJoinViewResult(boolean result, NSCJoinViewModel joinViewModel);
    }

    public interface SeamlessResultListener {
        void onSendToTvResult(SEAMLESS_RESULT_TYPE resultType, NSCJoinViewModel joinViewModel);
    }

    /**
     * Reports through listener at the end of whichever path the chain takes; a null listener is
     * logged and no request is sent.
     */
    public static void sendToTv(Context context, String said, String stbMac, String joinviewUrl, SeamlessResultListener listener) {

        if (listener == null) {
            CLog.e("SeamlessManagerListener is null");
            return;
        }

        BBSeamlessManager.getNSCPairList(context, said, stbMac, new SeamlessGetNSCPairListListener() {
            @Override
            public void onNSCPairListResult(boolean result, NSCPairListModel pairListModel) {

                if (result) {
                    // A null status, or any value other than "Y" ignoring case, counts as not
                    // connected, the same as a failed request.
                    if (pairListModel.getStatus() != null && pairListModel.getStatus().equalsIgnoreCase("Y")) {

                        getNSCPairInfo(context, said, stbMac, new SeamlessPairInfoListener() {

                            @Override
                            public void onNSCPairInfoResult(boolean result, NSCPairInfoModel pairInfoModel) {

                                // Only a successful reply with STB_INFO equal to "F" in any case
                                // stops here; a failed pair-info request falls through and the
                                // join view is still tried.
                                if (result && pairInfoModel.STB_INFO.equalsIgnoreCase("F")) {
                                    // TV FREE
                                    listener.onSendToTvResult(SEAMLESS_RESULT_TYPE.IS_TVFREE, null);
                                } else {
                                    BBSeamlessManager.joinview(context, said, stbMac, joinviewUrl, new SeamlessJoinViewListener() {
                                        @Override
                                        public void onNSCJoinViewResult(boolean result, NSCJoinViewModel joinViewModel) {

                                            if (result) {
                                                // Flag "0" is the only success value. Any other flag
                                                // gives FAIL, and the model is still passed so the
                                                // caller can read it.
                                                if (joinViewModel.getFlag().equalsIgnoreCase("0")) {
                                                    listener.onSendToTvResult(SEAMLESS_RESULT_TYPE.SUCCESS, joinViewModel);
                                                } else {
                                                    listener.onSendToTvResult(SEAMLESS_RESULT_TYPE.FAIL, joinViewModel);
                                                }
                                            } else {
                                                // joinViewModel is null on this path, because
                                                // joinview reports failure with no model.
                                                listener.onSendToTvResult(SEAMLESS_RESULT_TYPE.FAIL, joinViewModel);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        listener.onSendToTvResult(SEAMLESS_RESULT_TYPE.NOT_CONNECTED, null);
                    }
                } else {
                    listener.onSendToTvResult(SEAMLESS_RESULT_TYPE.NOT_CONNECTED, null);
                }
            }
        });
    }

    /**
     * Public, so the pair list can also be fetched on its own. Reports false with a null model
     * when the request fails or the body cannot be read, and true with the parsed model otherwise.
     */
    public static void getNSCPairList(Context context, final String said, final String stbMac, final SeamlessGetNSCPairListListener listener) {

        if (listener == null) {
            CLog.e("SeamlessManagerListener is null");
            return;
        }

        // Fixed request values sent with every pair-list call, along with the empty last argument
        // below.
        String deviceType = "V";
        String status = "1";
        String ctn = "";
        String trId = "";

        //Request NPSA
        Map<String, String> paramQuery = BPNPSAInterface.getNSCPairListParam(said, stbMac, deviceType, status, ctn, trId, "");
        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.NPSA, BPServerInterface.RequestAPIType.NPSA_GET_NSC_PAIRLIST, paramQuery,
                new BPServerInterface.ServerInterfaceListener<ResponseBody>() {
                    @Override
                    public void onSuccess(BPServerInterface.RequestAPIType type, ResponseBody body, Response response) {
                        CLog.d("onSuccess");

                        try {
                            // body.string() reads the whole body; an IOException here is reported
                            // to the listener as a failure rather than thrown.
                            NSCPairListModel model = new NSCPairListModel(body.string());

                            listener.onNSCPairListResult(true, model);
                        } catch (IOException e) {
                            e.printStackTrace();

                            listener.onNSCPairListResult(false, null);
                        }
                    }

                    @Override
                    public void onFailure(BPServerInterface.RequestAPIType type, String errorMessage, Response response) {
                        CLog.d("onFailure");
                        listener.onNSCPairListResult(false, null);
                    }
                });
    }

    /**
     * Has no null-listener check; its only caller here passes an anonymous listener.
     */
    private static void joinview(Context context, String said, String stbMac, String joinviewUrl, final SeamlessJoinViewListener listener) {
        Map<String, String> paramQuery = BPNPSAInterface.setNSCJoinViewParam(said, stbMac, joinviewUrl);
        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.NPSA, BPServerInterface.RequestAPIType.NPSA_SET_NSC_JOINVIEW, paramQuery,
                new BPServerInterface.ServerInterfaceListener<ResponseBody>() {
                    @Override
                    public void onSuccess(BPServerInterface.RequestAPIType type, ResponseBody body, Response response) {
                        CLog.d("onSuccess");

                        try {
                            NSCJoinViewModel model = new NSCJoinViewModel(body.string());

                            listener.onNSCJoinViewResult(true, model);
                        } catch (IOException e) {
                            e.printStackTrace();

                            listener.onNSCJoinViewResult(false, null);
                        }
                    }

                    @Override
                    public void onFailure(BPServerInterface.RequestAPIType type, String errorMessage, Response response) {
                        CLog.d("onFailure");
                        listener.onNSCJoinViewResult(false, null);
                    }
                });
    }

    /**
     * Same pattern as getNSCPairList with its own fixed device, ctn and app-flag values; reports
     * false with a null model when the request or the read fails.
     */
    public static void getNSCPairInfo(Context context, final String said, final String stbMac, final SeamlessPairInfoListener listener) {

        if (listener == null) {
            CLog.e("SeamlessManagerListener is null");
            return;
        }

        String deviceType = "V";
        String ctn = "00000000000";
        String meId = "";
        String appFlag = "B";

        //Request NPSA
        Map<String, String> paramQuery = BPNPSAInterface.getNSCPairInfoParam(said, stbMac, deviceType, ctn, meId, appFlag);
        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.NPSA, BPServerInterface.RequestAPIType.NPSA_GET_NSC_PAIRINFO, paramQuery,
                new BPServerInterface.ServerInterfaceListener<ResponseBody>() {
                    @Override
                    public void onSuccess(BPServerInterface.RequestAPIType type, ResponseBody body, Response response) {
                        CLog.d("onSuccess");

                        try {
                            NSCPairInfoModel model = new NSCPairInfoModel(body.string());

                            listener.onNSCPairInfoResult(true, model);
                        } catch (IOException e) {
                            e.printStackTrace();

                            listener.onNSCPairInfoResult(false, null);
                        }
                    }

                    @Override
                    public void onFailure(BPServerInterface.RequestAPIType type, String errorMessage, Response response) {
                        CLog.d("onFailure");
                        listener.onNSCPairInfoResult(false, null);
                    }
                });
    }
}
