/*
 * Lazily created singleton that holds per-user session values such as device and account ids, last
 * playback parameters, IPv6 prefixes and device capability flags, and it drives the S2I, push
 * gateway and MIMS registration requests. Nickname registration comes first: requestUserNickname
 * either reuses a user_se cached per nickname in DataUtil or asks S2I for one, and then calls
 * requestUpdatePushID, which needs that cached user_se plus DEVICE_ID. registerPushGW chains into
 * registerPushMims in the same way, and registerPushMims stores a success flag in DataUtil. Every
 * request runs asynchronously through BPServerInterface, and its callbacks only log, set fields or
 * write stored data.
 */
package com.solrolio.baseballmainlib.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.server.serverdata.MIMS.BBMimsDeviceInfo;
import com.fensatra.baseball_common.function.server.serverdata.PushGW.BBPushGWRegistGcm;
import com.fensatra.baseball_common.function.server.serverdata.S2i.S2iCommonResponse;
import com.fensatra.baseball_common.function.server.serverdata.S2i.S2iRegisterUserNickname;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BaseballUserInformation {
    /**
     * Created and initialised by getInstance, and set back to null by reset.
     */
    private static BaseballUserInformation mInstance = null;
    /**
     * Static and separate from the instance, so reset does not clear it.
     */
    private static String mUniqueId;
    /**
     * Used as the push token: requestUserNickname and requestUpdatePushID send nothing while it is
     * null or empty.
     */
    public String DEVICE_ID;
    /**
     * Passed as the nickname to requestUpdatePushID after a successful registration, and it must
     * be non-empty for setUserDailyMissionClear to send.
     */
    public String enc_sa_id;
    private Activity mCurrentActivity;
    public boolean mIsHevc;
    public boolean mIsNotOmniviewDevice;
    public boolean mIsReverseplayDevice;
    public boolean mOmniviewDevice;
    public String login_time;
    public String login_type;
    public String sa_id;
    public String sa_mac;
    public String vlte_id;
    public boolean isDrmCompleted = false;
    public String isAppStart;
    /**
     * Holds the S2I user_se, taken either from the register response or from the value cached for
     * the nickname. setUserDailyMissionClear sends nothing without it.
     */
    public String user_se;
    /**
     * Set to true after the first successful push id update and never cleared here, so after that
     * the register-success path stops calling requestUpdatePushID.
     */
    public boolean updatePushIdSuccess;
    /**
     * Starts as an empty string, so getDataID returns "" rather than null before setDataID is
     * called.
     */
    private String dataID = "";
    private String lastPopupPlayParams;
    private String lastFullPlayParams;
    private String ipv6HdtvPrefix;
    private String ipv6InternetPrefix;

    private BaseballUserInformation() {}

    /**
     * After reset, the next call builds a new instance whose fields all hold their defaults again.
     */
    public static BaseballUserInformation getInstance() {
        if (mInstance == null) {
            mInstance = new BaseballUserInformation();
            mInstance.init();
        }
        return mInstance;
    }

    /**
     * Only the static reference is dropped. Code that still holds the old object keeps its values,
     * and mUniqueId stays as it was.
     */
    public void reset() {
        CLog.d("[BaseballUserInformation] reset");
        mInstance = null;
    }

    public String getLastPopupPlayParams() {
        return lastPopupPlayParams;
    }

    private void init() {
        isAppStart = "Y";
        isDrmCompleted = false;
        mIsHevc = false;
    }

    public void setLastPopupPlayParams(String lastPopupPlayParams) {
        this.lastPopupPlayParams = lastPopupPlayParams;
    }

    public String getLastFullPlayParams() {
        return lastFullPlayParams;
    }

    public void setLastFullPlayParams(String lastFullPlayParams) {
        this.lastFullPlayParams = lastFullPlayParams;
    }

    public String getIpv6HdtvPrefix() {
        return ipv6HdtvPrefix;
    }

    public void setIpv6HdtvPrefix(String ipv6HdtvPrefix) {
        this.ipv6HdtvPrefix = ipv6HdtvPrefix;
    }

    public String getIpv6InternetPrefix() {
        return ipv6InternetPrefix;
    }

    public void setIpv6InternetPrefix(String ipv6InternetPrefix) {
        this.ipv6InternetPrefix = ipv6InternetPrefix;
    }

    public Activity getmCurrentActivity() {
        return mCurrentActivity;
    }

    public void setmCurrentActivity(Activity mCurrentActivity) {
        this.mCurrentActivity = mCurrentActivity;
    }

    /**
     * The user_se cached for this nickname is looked up first. If there is none, the nickname is
     * registered with S2I, but only when DEVICE_ID and nickname are both non-empty; if either is
     * missing it logs and returns. If a user_se is cached, it is adopted and requestUpdatePushID
     * is called directly. The register request is built from DEVICE_ID alone, and the nickname
     * serves only as the cache key.
     */
    public void requestUserNickname(final Context context, final String nickname) {
        String serverID = DataUtil.getInstance(context).getS2iUserSe(nickname);
        if (serverID == null || serverID.length() <= 0) {
            if (getInstance().DEVICE_ID == null || getInstance().DEVICE_ID.equals("")) {
                CLog.e("requestUserNickname is cancel -> need DEVICE_ID");
            } else if (nickname == null || nickname.length() == 0) {
                CLog.e("requestUserNickname is cancel -> need nickname");
                return;
            } else {
                CLog.d("requestUserNickname with " + nickname);
                BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_REGISTER_USER_NICK_NAME, BPServerInterface.getRegisterUserNickName(getInstance().DEVICE_ID), new BPServerInterface.ServerInterfaceListener<S2iRegisterUserNickname>() {

                    @Override // com.fensatra.baseball_common.function.BPServerInterface.ServerInterfaceListener
                    public void onSuccess(BPServerInterface.RequestAPIType request, S2iRegisterUserNickname s2iResponseData, retrofit2.Response data) {
                        CLog.d("RegisterUserNickname onResponse : " + s2iResponseData.toString());
                        // A response with no result code does nothing: no user_se is cached and no
                        // push update starts.
                        if (s2iResponseData.result_cd == null) {
                            return;
                        }
                        // "100": registered now, "209": already registered
                        if (s2iResponseData.result_cd.equals("100") || s2iResponseData.result_cd.equals("209")) {
                            // Caching user_se under the nickname sends the next call for the same
                            // nickname down the cached branch instead of registering again.
                            DataUtil.getInstance(context).setS2iUserSe(nickname, String.valueOf(s2iResponseData.user_se));
                            BaseballUserInformation.getInstance().user_se = String.valueOf(s2iResponseData.user_se);
                            // The flag is read from this object, while user_se is written through
                            // getInstance(), which after a reset is a different object.
                            // requestUpdatePushID then looks up user_se under enc_sa_id, so it
                            // finds the value just cached only when the nickname equals enc_sa_id.
                            if (!updatePushIdSuccess) {
                                BaseballUserInformation.getInstance().requestUpdatePushID(context, BaseballUserInformation.getInstance().enc_sa_id);
                            }
                        }
                    }

                    @Override // com.fensatra.baseball_common.function.BPServerInterface.ServerInterfaceListener
                    public void onFailure(BPServerInterface.RequestAPIType request, String errorMessage, retrofit2.Response errorData) {
                        CLog.d("RegisterUserNickname onFailure : " + errorMessage);
                    }
                });
                return;
            }
            return;
        }
        CLog.e("requestUserNickname already have user_se : " + serverID);
        getInstance().user_se = serverID;
        requestUpdatePushID(context, nickname);
    }

    /**
     * The request is sent only when a user_se is cached for the nickname and DEVICE_ID and
     * nickname are non-empty; otherwise it logs why and returns. It sends that user_se together
     * with DEVICE_ID.
     */
    public void requestUpdatePushID(final Context context, String nickname) {
        String serverID = DataUtil.getInstance(context).getS2iUserSe(nickname);
        if (serverID != null && serverID.length() != 0) {
            if (getInstance().DEVICE_ID == null || getInstance().DEVICE_ID.equals("")) {
                CLog.e("requestUpdatePushID is cancel -> need DEVICE_ID");
            } else if (nickname == null || nickname.length() == 0) {
                CLog.e("requestUpdatePushID is cancel -> need nickname");
            } else {
                CLog.d("requestUpdatePushID with " + nickname);
                CLog.d("requestUpdatePushID with token " + getInstance().DEVICE_ID);
                BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_UPDATE_PUSH_ID, BPServerInterface.getUpdatePushID(serverID, getInstance().DEVICE_ID), new BPServerInterface.ServerInterfaceListener<S2iCommonResponse>() {

                    @Override // com.fensatra.baseball_common.function.BPServerInterface.ServerInterfaceListener
                    public void onSuccess(BPServerInterface.RequestAPIType request, S2iCommonResponse s2iResponseData, retrofit2.Response data) {
                        CLog.d("requestUpdatePushID onResponse");
                        // Read by requestUserNickname's success path. A failure leaves it false,
                        // so the next successful registration tries the update again.
                        updatePushIdSuccess = true;
                    }

                    @Override // com.fensatra.baseball_common.function.BPServerInterface.ServerInterfaceListener
                    public void onFailure(BPServerInterface.RequestAPIType request, String errorMessage, retrofit2.Response errorData) {
                        CLog.d("requestUpdatePushID onFailure : " + errorMessage);
                    }
                });

            }
        } else {
            CLog.e("requestUpdatePushID is cancel -> need user_se");
        }
    }

    /**
     * Runs only when BPUserInformation's loginType is "1", and it also requires enc_sa_id and
     * user_se to be non-empty. Neither of them is passed to the request builder, which receives
     * only the date string and missionStr.
     */
    public void setUserDailyMissionClear(final Context context, String missionStr) {
        if (!BPUserInformation.getInstance().loginType.equalsIgnoreCase("1")) {
            CLog.d("setUserDailyMissionClear only login user");
            return;
        }
        String nickname = getInstance().enc_sa_id;
        String user_se_id = getInstance().user_se;
        if (nickname == null || nickname.length() == 0) {
            CLog.e("no nickname");
        } else if (user_se_id == null || user_se_id.length() == 0) {
            CLog.e("no user_se");
        } else {
            // Today's date in the device's default time zone as yyyyMMdd, which gives eight digits
            // with no separators. A new formatter is made on each call, so no SimpleDateFormat
            // instance, which is not thread-safe, is shared.
            String dateStr = new SimpleDateFormat("yyyyMMdd").format(new Date());
            CLog.d("setUserDailyMissionClear : " + missionStr + " / " + dateStr);

            BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_SET_USER_DAILY_MISSION_CLEAR, BPServerInterface.getS2ISetUserDaylyMissionClear(dateStr, missionStr), new BPServerInterface.ServerInterfaceListener<S2iCommonResponse>() {
                @Override
                public void onSuccess(BPServerInterface.RequestAPIType request, S2iCommonResponse s2iResponseData, retrofit2.Response data) {
                    CLog.d("setUserDailyMissionClear onResponse");
                }

                @Override
                public void onFailure(BPServerInterface.RequestAPIType request, String errorMessage, retrofit2.Response errorData) {
                    CLog.d("onFailure : " + errorMessage);
                }
            });
        }
    }

    /**
     * The device token is registered with the push gateway, and on success the device is
     * registered with MIMS. Nothing is sent when the token or BPUserInformation's sa_id is empty.
     * The sa_id checked here comes from BPUserInformation, while registerPushMims sends this
     * class's own sa_id and sa_mac fields.
     */
    public void registerPushGW(final Context context, String deviceToken) {
        if (BPStringUtils.isEmpty(deviceToken)) {
            CLog.d("registerPushGW no deviceToken");
        } else if (BPStringUtils.isEmpty(BPUserInformation.getInstance().getSa_id())) {
            CLog.d("registerPushGW no said");
        } else {
        	Map<String, String> param = new HashMap<String, String>();
			// The whole gateway payload travels as the string form of one "postbody" entry, built
			// from the token, sa_id and the saved UUID.
			param.put("postbody", BPServerInterface.getPushGWPostBody(deviceToken, BPUserInformation.getInstance().getSa_id(), BPUtils.getSavedUUID(context)).toString());

            BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.PUSHGW, BPServerInterface.RequestAPIType.PUSHGW_REGIST, param, new BPServerInterface.ServerInterfaceListener<BBPushGWRegistGcm>() {
                @Override
                public void onSuccess(BPServerInterface.RequestAPIType request, BBPushGWRegistGcm response, retrofit2.Response data) {
                    com.fensatra.baseball_common.Utils.CLog.d("registerPushGW onSuccess");
                    // MIMS registration starts only after the gateway accepts the token. A gateway
                    // failure only logs, and the chain stops there.
                    registerPushMims(context);
                }

                @Override
                public void onFailure(BPServerInterface.RequestAPIType request, String errorMessage, retrofit2.Response errorData) {
                    com.fensatra.baseball_common.Utils.CLog.e("registerPushGW onFailure : " + errorMessage);
                }
            });
        }
    }

    /**
     * Sends a fixed set of app fields together with the current OS release, network type, device
     * model and carrier type. sa_id and sa_mac go in as they are, even when they were never set,
     * because a HashMap accepts null values.
     */
    public void registerPushMims(final Context context) {
        Map<String, String> param = new HashMap<String, String>();
        String s2i_service_type = "B";
            param.put("sa_id", getInstance().sa_id);
            param.put("stb_mac", getInstance().sa_mac);
            param.put("service_type", s2i_service_type);
            param.put("agent_type", "G");
            param.put("app_name", "BASEBALL");
            param.put("ui_version", "07.10.00");
            param.put("pre_page", "");
            param.put("cur_page", "");
            param.put("dev_info", "PHONE");
            param.put("os_info", "android_" + Build.VERSION.RELEASE);
            param.put("nw_info", PhoneConfigInfo.getNetWorkType(context));
            param.put("dev_model", PhoneConfigInfo.getBuildModel());
            param.put("carrier_type", BPUtils.getCarrierType(context));
            param.put("api_sid", "");
            param.put("push_status", "Y");


        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.MIMS, BPServerInterface.RequestAPIType.MIMS_PUSH_DEVICEINFO, param, new BPServerInterface.ServerInterfaceListener<BBMimsDeviceInfo>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType request, com.fensatra.baseball_common.function.server.serverdata.MIMS.BBMimsDeviceInfo response, retrofit2.Response data) {
                com.fensatra.baseball_common.Utils.CLog.d("registerPushMims onSuccess");
                // This class only ever writes "Y" to this key, so the stored flag means that at
                // least one registration has succeeded.
                DataUtil.getInstance(context).setData(DataUtil.SharedKey.success_regist_push.toString(), "Y");
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType request, String errorMessage, retrofit2.Response errorData) {
                com.fensatra.baseball_common.Utils.CLog.d("registerPushMims onFailure");
            }
        });

    }

    public String getDataID() {
        return dataID;
    }

    public void setDataID(String ID) {
        dataID = ID;
    }

    public static void setUniqueId(String uniqueId) {
        mUniqueId = uniqueId;
    }

    public static String getUniqueId() {
        return mUniqueId;
    }
}
