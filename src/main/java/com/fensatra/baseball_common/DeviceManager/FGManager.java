/*
 * Detects which 5G status source the device offers and answers two questions: whether the 5G
 * indicator should be shown, and whether the user counts as joined to a 5G plan. It also relays
 * default-network changes to a listener. init must run first: it stores the Context and picks the
 * manufacturer type, either by constructing Lgu5GNetworkManager or by probing ServiceState for
 * getEndcStatus and getRestrictDcnrStatus through reflection. is5GIndicator then picks its check
 * by SDK level and that type, and both queries let the PREF_TEST_ preferences override the result.
 * The setter flags and the single listener are shared state on one eagerly created instance.
 */
package com.fensatra.baseball_common.DeviceManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.NetworkRegistrationInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;

import com.lguplus.Lgu5GNetworkManager;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The private constructor and eager INSTANCE mean every caller shares the same context, flags,
 * manager and network callback, so a later init or setter call changes the answers seen by all
 * callers.
 */
public class FGManager {
    private static FGManager INSTANCE = new FGManager();
    Context mContext;
    Lgu5GNetworkManager mManager;
    /**
     * Set only through set5GDevice; while false, isJoin5GPlan and is5GIndicator both return false
     * unless a test preference overrides them.
     */
    private boolean mIs5GDevice = false;
    /**
     * True between registering the network callback and its first onAvailable, so the event that
     * reports the network already present at registration does not reach the listener.
     */
    private boolean mCheckFirstToast = false;
    private boolean mIsLGU = false;
    private boolean mIsJoin5GPlan = false;
    private FGManagerListener mListener;


    // 단말 제조사 타입 : LG, SAMSUNG, 일반 단말
    public enum ManufacturerType {
        NORMAL,
        SAMSUNG_5G,
        LG_5G
    }

    /**
     * Stays NORMAL when neither probe in init succeeds or the SDK is below 26; NORMAL makes
     * is5GIndicator return false on API 26 to 29.
     */
    private ManufacturerType mManufacturerType = ManufacturerType.NORMAL;

    PhoneStateListener mPhoneStateListener;
    Lgu5GNetworkManager.Callback mCallback;
    ConnectivityManager.NetworkCallback mNetworkCb;

    private FGManager() {
    }

    // @brief FGManager 싱글톤 인스턴스 반환
    public static FGManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the context used later by the preference lookups and telephony calls, so call this
     * before any query. Constructing Lgu5GNetworkManager is tried first and decides LG_5G; the
     * reflection probe runs only when that construction fails.
     */
    public void init(Context context) {
        mContext = context;

        // Linking errors are caught here rather than exceptions because the class or its
        // constructor may not be loadable at run time. Success returns early, so the probe below
        // is skipped and mManager stays non-null.
        try {
            mManager = new Lgu5GNetworkManager(context);
            CLog.i("Lgu5GNetworkManager is enable");
            mManufacturerType = ManufacturerType.LG_5G;
            return;
        } catch (NoClassDefFoundError e) {
            CLog.e("NoClassDefFoundError - Lgu5GNetworkManager");
        } catch (NoSuchMethodError e) {
            CLog.e("NoSuchMethodError - Lgu5GNetworkManager");
        }
        if (Build.VERSION.SDK_INT >= 26) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ServiceState ss = tm.getServiceState();

            // Both methods must exist and be invocable. Any failure, including a null ServiceState
            // raising NullPointerException, is printed and leaves the type unchanged. The returned
            // values are not used here; only the fact that the calls succeed matters.
            try {
                // ServiceState 에 삼성 전용 메서드가 있으면 삼성 5G 단말로 판단
                Method getEndcStatus = ss.getClass().getMethod("getEndcStatus");
                Method getRestrictDcnrStatus = ss.getClass().getMethod("getRestrictDcnrStatus");
                Integer endc = (Integer) getEndcStatus.invoke(ss);
                Integer dcrm = (Integer) getRestrictDcnrStatus.invoke(ss);
                mManufacturerType = ManufacturerType.SAMSUNG_5G;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        CLog.d("FG Manufacturer type : " + mManufacturerType);
    }

    public void setIsLGU(boolean isLGU) {
        mIsLGU = isLGU;
    }

    /**
     * 5G 단말 여부 설정하기
     *
     * @param is5GDevice - 5G 단말여부
     */
    public void set5GDevice(boolean is5GDevice) {
        mIs5GDevice = is5GDevice;
    }


    /**
     * 5G 단말 여부 얻기
     *
     * @return Returns the 5G 단말여부
     */
    public boolean get5GDevice() {
        return mIs5GDevice;
    }

    /**
     * LG,   Samsung 단말 타입 구분
     */
    public String getManufacturerType() {
        return mManufacturerType.toString();
    }

    /**
     * Reads the NR state of the packet-switched registration by parsing the text form of
     * NetworkRegistrationInfo rather than a typed getter. It maps the state to 0 NONE, 1
     * RESTRICTED, 2 NOT_RESTRICTED and 3 CONNECTED. A null ServiceState or no match also gives 0,
     * the same value as NONE.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public int getNRState(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        ServiceState serviceState = telephonyManager.getServiceState();
        if (serviceState != null) {
            List<NetworkRegistrationInfo> registrationInfoList = serviceState.getNetworkRegistrationInfoList();
            CLog.d("FGManager NetworkRegistrationInfo : " + registrationInfoList);

            for (NetworkRegistrationInfo item : registrationInfoList) {
                if (item.getDomain() == NetworkRegistrationInfo.DOMAIN_PS) {
                    String dataInfo = item.toString();
                    if (dataInfo.indexOf("DataSpecificRegistrationInfo") != -1) {

                        // Splitting with limit -1 keeps everything after the first "nrState=" in
                        // result[1]. For example, "...nrState=CONNECTED, ..." gives a result[1]
                        // starting with "CONNECTED", so the method returns 3. If the text matches
                        // none of the four prefixes, the loop moves on to the next entry.
                        String[] result = dataInfo.split("nrState=", -1);
                        if (result != null && result.length > 1) {
                            // "NOT_RESTRICTED" does not start with "RESTRICTED", so the prefix
                            // tests cannot confuse the two states whatever their order.
                            if (result[1].startsWith("NONE")) {
                                return 0;
                            } else if (result[1].startsWith("RESTRICTED")) {
                                return 1;
                            } else if (result[1].startsWith("NOT_RESTRICTED")) {
                                return 2;
                            } else if (result[1].startsWith("CONNECTED")) {
                                return 3;
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Only a case-insensitive "true" sets the flag; null, "Y" or any other text clears it.
     */
    public void setIsJoin5GPlan(String isJoin5GPlan) {
        CLog.d("FGManager setIsJoin5GPlan : " + isJoin5GPlan);
        if (isJoin5GPlan != null && isJoin5GPlan.equalsIgnoreCase("true")) {
            mIsJoin5GPlan = true;
        } else {
            mIsJoin5GPlan = false;
        }
    }


    /**
     * @brief 5GPlan 가입여부<br/>
     * 조건: isLGU, 5G 단말, 5G 가입
     * @return Returns  5GPlan 가입여부
     */
    public boolean isJoin5GPlan() {
        // 테스트용 PREF_TEST_5G_JOIN 값이 Y/N 이면 그 값을 우선 사용
        String pref5GJoin = BBPrefDataProvider.getPref(mContext, "PREF_TEST_5G_JOIN", "");
        // Any other preference value, including the default empty string, falls through to the
        // real checks.
        if (pref5GJoin.equals("Y")) {
            return true;
        } else if (pref5GJoin.equals("N")) {
            return false;
        }

        // All three flags must be true; they are set through setIsLGU, set5GDevice and
        // setIsJoin5GPlan, and each stays false until its setter is called.
        if (!mIsLGU) return false;
        if (!mIs5GDevice) return false;
        return mIsJoin5GPlan;
    }

    /**
     * 5GIndicator 상태에 따른 지시자 표시 여부<br/>
     * - API 30 이상 : NR 상태가 NOT_RESTRICTED, CONNECTED<br/>
     * - LG 단말 : 5G 지시자 상태<br/>
     * - 삼성 단말 : EndcStatus, RestrictDcnrStatus<br/>
     * @return Returns 5GIndicator 상태에 따른 지시자 표시 여부
     */
    public boolean is5GIndicator() {
        // 테스트용 PREF_TEST_5G_INDICATOR 값이 Y/N 이면 그 값을 우선 사용
        String pref5GIndicator = BBPrefDataProvider.getPref(mContext, "PREF_TEST_5G_INDICATOR", "");
        if (pref5GIndicator.equals("Y")) {
            return true;
        } else if (pref5GIndicator.equals("N")) {
            return false;
        }

        if (!mIs5GDevice) return false;
        // From API 30 the NR state decides alone and the manufacturer type is ignored.
        // NOT_RESTRICTED (2) or CONNECTED (3) shows the indicator; NONE and RESTRICTED do not.
        if (Build.VERSION.SDK_INT >= 30) {
            int nrState = getNRState(mContext);
            if (nrState == 3 || nrState == 2) {
                return true;
            }
            return false;
        }

        if (Build.VERSION.SDK_INT >= 26) {
            // LG 단말/LGU+ NR 상태 구분 참고
            if (mManufacturerType == ManufacturerType.LG_5G) {
                if (mManager == null) return false;
                int state = mManager.get5GIndicatorStatus();
                // A get5GIndicatorStatus value of 0 or 1 shows the indicator; any other value
                // hides it.
                if (state == 1 || state == 0) {
                    return true;
                } else {
                    return false;
                }
            }
            // 삼성 5G SA
            else if (mManufacturerType == ManufacturerType.SAMSUNG_5G) {
                if (mContext != null) {
                    TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                    ServiceState ss = tm.getServiceState();
                    try {
                        Method getEndcStatus = ss.getClass().getMethod("getEndcStatus");
                        Method getRestrictDcnrStatus = ss.getClass().getMethod("getRestrictDcnrStatus");
                        Integer endc = (Integer) getEndcStatus.invoke(ss); // endc == 1, dcrm == 0 일 때 5G 지시자 표시
                        Integer dcrm = (Integer) getRestrictDcnrStatus.invoke(ss);
                        // For example, endc 1 with dcrm 0 shows the indicator, while endc 1 with
                        // dcrm 1, or endc 0, hides it.
                        if (endc == 1 && dcrm == 0) {
                            return true;
                        } else {
                            return false;
                        }
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        // Reached when the API level is below 26, the type is NORMAL, the context is null, or a
        // reflection call failed.
        return false;
    }

    // @brief 기본 NetworkCallback 등록 (이미 등록되어 있으면 해제)<br/>
    // onAvailable : Wifi 연결 시 onFG_WifiAvailable 시그널<br/>
    // onLost : 네트워크 끊김 시 onFG_NetworkLost 시그널<br/>
    @SuppressLint("MissingPermission")
    private void registerWifiNetworkCallback(Context context, FGManagerListener listener) {
        // registerDefaultNetworkCallback needs API 24, so below that level no network events reach
        // the listener. A call made while mNetworkCb is already set unregisters it instead, so
        // successive calls alternate between registering and unregistering.
        if (Build.VERSION.SDK_INT >= 24) {
            final ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mNetworkCb == null) {
                mCheckFirstToast = true;
                mNetworkCb = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        // 연결됨.
                        if (cm == null) {
                            CLog.e("connectivitymanager is null");
                        }
                        // The type checked is that of the active network at the moment of the
                        // callback, not the network passed in; only TYPE_WIFI can lead to
                        // onFG_WifiAvailable.
                        NetworkInfo ni = cm.getActiveNetworkInfo();
                        if (ni != null) {
                            CLog.d("FGNetworkcallback onAvailable : " + ni.getTypeName());
                            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                                if (!mCheckFirstToast) // 앱시작 후 가장 처음 콜이 온 이벤트 무시.
                                {
                                    if (mListener != null) {
                                        mListener.onFG_WifiAvailable();
                                    }
                                }
                            }
                        } else {
                            CLog.d("FGNetworkcallback onAvailable : ni is null");
                        }
                        // Cleared after every onAvailable, wifi or not, so only the very first
                        // call after registration is suppressed.
                        mCheckFirstToast = false;
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        CLog.d("FGNetworkcallback onLost : " + network.toString());
                        // Every lost default network is reported, with no wifi filter and no
                        // first-event suppression.
                        if (mListener != null) {
                            mListener.onFG_NetworkLost();
                        }
                    }
                };
                // A default-network callback hears about the current default network right after
                // registration, and that first event is the one mCheckFirstToast holds back.
                cm.registerDefaultNetworkCallback(mNetworkCb);
            } else {
                if (mNetworkCb != null) {
                    cm.unregisterNetworkCallback(mNetworkCb);
                    mNetworkCb = null;
                }
            }
        }
    }

    /**
     * Has no effect when no callback is registered or the API is below 24, so repeated calls
     * change nothing.
     */
    private void unregisterWifiNetworkCallback(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            if (mNetworkCb != null) {
                final ConnectivityManager cm = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                cm.unregisterNetworkCallback(mNetworkCb);
                mNetworkCb = null;
            }
        }
    }

    /**
     * The callbacks read the mListener field, not the parameter, so the listener set here is the
     * one they notify. It is assigned after registration, so an event delivered before the
     * assignment sees the previous value.
     */
    public void register5GNetworkCallback(Context context, FGManagerListener listener) {
        registerWifiNetworkCallback(context, listener);
        mListener = listener;
    }


    /**
     * The callback is removed first, and mListener is then cleared so no later notification can
     * reach the old listener.
     */
    public void unregister5GNetworkCallback(Context context) {
        unregisterWifiNetworkCallback(context);
        mListener = null;
    }


    /**
     * Builds diagnostic text with each status value on its own labelled line. Each value is read
     * in its own try block, so a failure is logged and leaves that label with no value while the
     * remaining reads still run. For example, with no mManager, the two LGE lines show labels only
     * because the NullPointerException is caught.
     */
    public String testManufacturerFunc() {
        StringBuffer result = new StringBuffer();
        result.append("### LGE ###\n");
        result.append("getRestrictDcnrStatus : ");
        try {
            result.append(mManager.getRestrictDcnrStatus());
        } catch (NoSuchMethodError e) {
            CLog.e("NoSuchMethodError : getRestrictDcnrStatus");
        } catch (NullPointerException e) {
            CLog.e("NullPointerException : getRestrictDcnrStatus");
        } catch (NoClassDefFoundError e) {
            CLog.e("NoClassDefFoundError : getRestrictDcnrStatus");
        }

        result.append("\n");
        result.append("get5GIndicatorStatus : ");
        try {
            result.append(mManager.get5GIndicatorStatus());
        } catch (NoSuchMethodError e) {
            CLog.e("NoSuchMethodError : get5GIndicatorStatus");
        } catch (NullPointerException e) {
            CLog.e("NullPointerException : get5GIndicatorStatus");
        } catch (NoClassDefFoundError e) {
            CLog.e("NoClassDefFoundError : get5GIndicatorStatus");
        }

        result.append("\n");
        // These reflection reads do not depend on mManufacturerType, so they run on any device and
        // report whatever the ServiceState class provides.
        result.append("### SEC ###\n");
        result.append("getRestrictDcnrStatus : ");
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            ServiceState ss = tm.getServiceState();
            Method getRestrictDcnrStatus = ss.getClass().getMethod("getRestrictDcnrStatus");
            result.append((Integer) getRestrictDcnrStatus.invoke(ss));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        result.append("\n");
        result.append("getEndcStatus : ");
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            ServiceState ss = tm.getServiceState();
            Method getEndcStatus = ss.getClass().getMethod("getEndcStatus");
            result.append((Integer) getEndcStatus.invoke(ss));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * @brief FG 네트워크 상태 callback interface
     */
    public interface FGManagerListener {
        public void onFG_5GAvailable();

        public void onFG_5GUnavailable();

        /**
         * Called from the default-network callback when the active network is wifi, except for the
         * first event after registration.
         */
        public void onFG_WifiAvailable();

        public void onFG_NetworkLost();
    }
}
