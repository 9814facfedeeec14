/*
 * Collects a static snapshot of the device's telephony, network and screen state in static fields
 * that callers read through getters. initPhoneConfigInfo reads the SIM operator, line number, SIM
 * and service state, airplane mode, roaming and network operator, then probes the active link's
 * addresses for IPv6. getNetwork fills four connection flags. _check_ipv4_ipv6 reads WifiConnect,
 * so getNetwork must run before initPhoneConfigInfo for the Wi-Fi shortcut to apply. Model-name
 * checks pick out portable IPTV and foldable devices, and the foldable setters record from the
 * screen size whether the screen is unfolded.
 */
package com.fensatra.baseball_common.DeviceManager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;

public class PhoneConfigInfo {
    /**
     * Line number from the SIM. getPhoneNumber puts a fixed fallback here when it is empty, and
     * initPhoneConfigInfo rewrites a leading "+82" to "0".
     */
    private static String PHONE_NUMBER = "";
    /**
     * True when the SIM operator code is empty or one of two listed codes. It is later cleared
     * when there is no line number or the service is emergency-only.
     */
    private static boolean SYSTEM_OP = false;
    private static String WIFI_MAC_ADRESS = "";
    /**
     * Written only by the two foldable setters, and always false on any model that
     * isFoldableDevice rejects.
     */
    private static boolean isFoldableUnFolding = false;
    /**
     * Snapshot of the airplane_mode_on setting taken by initPhoneConfigInfo; isAirplaneModeOn
     * reads the live setting instead.
     */
    protected static int airplaneMode;
    protected static boolean isRoaming;
    /**
     * Holds "1" or "0" from isNetworkRoaming, set only when the number is not the fallback and
     * SYSTEM_OP holds; otherwise it keeps the value from an earlier call.
     */
    protected static String romState = "";
    protected static int simState;
    /**
     * getNetwork clears these four connection flags and sets at most one of them per call.
     */
    public static boolean LteConnect = false;
    public static boolean WifiConnect = false;
    public static boolean MobileConnect = false;
    public static boolean ethernetConnect = false;
    private static ConnectivityManager mConnectionManager = null;
    /**
     * First three characters of the network operator string, or empty when there is none.
     */
    public static String mcc = "";
    /**
     * Set by _check_ipv4_ipv6 and forced false while WifiConnect is true.
     */
    public static boolean IPV6_ENABLED = false;

    /**
     * Reads telephony state into the static fields. SYSTEM_OP must be settled before the romState
     * check, and the number must be read before the empty-number and prefix steps.
     */
    public static void initPhoneConfigInfo(Context context) {
        isRoaming = false;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telephonyManager.getSimOperator();
        try {
            // An empty operator code counts the same as the listed codes, so a device with no SIM
            // operator starts with SYSTEM_OP true.
            if (simOperator.equals("")) {
                SYSTEM_OP = true;
            } else if (simOperator.equals("45006") || simOperator.equals("450006")) {
                SYSTEM_OP = true;
            } else {
                SYSTEM_OP = false;
            }
            PHONE_NUMBER = telephonyManager.getLine1Number();
            simState = telephonyManager.getSimState();
            // Here getPhoneNumber swaps the fallback in for an empty or null number. A missing
            // number therefore fails this test, and romState is not updated.
            if (!"01080800000".equals(getPhoneNumber()) && !"07000000000".equals(getPhoneNumber()) && getSystemOp()) {
                if (telephonyManager.isNetworkRoaming()) {
                    romState = "1";
                } else {
                    romState = "0";
                }
            }
        } catch (Exception e) {
            // Any failure while reading the SIM falls back to the fixed number and clears
            // SYSTEM_OP.
            PHONE_NUMBER = "01080800000";
            SYSTEM_OP = false;
        }
        ServiceState serviceState = null;
        try {
            // getServiceState exists only on API 26 and later and may throw SecurityException
            // without permission. A null result skips the emergency-only check below.
            serviceState = Build.VERSION.SDK_INT >= 26 ? telephonyManager.getServiceState() : null;
        } catch (SecurityException e) {
            serviceState = null;
        }
        String str = PHONE_NUMBER;
        if (str == null || str.equals("")) {
            SYSTEM_OP = false;
        } else if (serviceState != null && serviceState.getState() == ServiceState.STATE_EMERGENCY_ONLY) {
            SYSTEM_OP = false;
        }
        // Only the first "+82" is replaced; for example "+821012345678" becomes "01012345678".
        PHONE_NUMBER = PHONE_NUMBER.replaceFirst("\\+[8][2]", "0");
        airplaneMode = Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0);
        // Roaming needs a non-empty, non-"0" romState and a SIM that is not absent.
        if (!"".equals(romState) && !"0".equals(romState) && simState != TelephonyManager.SIM_STATE_ABSENT) {
            isRoaming = true;
            // A romState of "-1" is reported as not roaming, even though it passes the checks
            // above.
            if (romState.equals("-1")) {
                isRoaming = false;
            }
        }
        // Uses WifiConnect from the last getNetwork call; on Wi-Fi the address probe is skipped
        // and IPV6_ENABLED stays false.
        _check_ipv4_ipv6(context);
        String pref = BBPrefDataProvider.getPref(context, "PREF_ROAMING_TEST", "");
        // A stored test preference overrides detection: "Y" means roaming, any other non-empty
        // value means not roaming, and an empty value keeps the detected result.
        if (pref.length() > 0) {
            isRoaming = pref.equals("Y");
        }
        mcc = telephonyManager.getNetworkOperator();
        if (BPStringUtils.isEmpty(mcc)) {
            mcc = "";
        }
        // For example "12345" keeps "123"; a shorter string is kept whole.
        if (mcc.length() >= 3) {
            mcc = mcc.substring(0, 3);
        }
    }

    public static String getMenuFacturer() {
        String manufacturer = Build.MANUFACTURER;
        // One specific manufacturer string is shortened to a three-letter code; every other value
        // passes through unchanged.
        return manufacturer.equals("PANTECH") ? "PNT" : manufacturer;
    }

    public static String getPhoneNumber() {
        try {
            // Writes the fallback back into PHONE_NUMBER, so later reads, including
            // initPhoneConfigInfo's, see the fallback rather than an empty string.
            if (TextUtils.isEmpty(PHONE_NUMBER)) {
                PHONE_NUMBER = "01080800000";
            }
        } catch (NullPointerException e) {
            PHONE_NUMBER = "01080800000";
        }
        return PHONE_NUMBER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static boolean getSystemOp() {
        return SYSTEM_OP;
    }

    public static String getWifiMacAdress() {
        return WIFI_MAC_ADRESS;
    }

    public static void setWifiMacAdress(String macAddress) {
        WIFI_MAC_ADRESS = macAddress;
    }

    public static boolean isAirplaneModeOn(Context context) {
        // Reads the current setting on each call, unlike the airplaneMode snapshot; any non-zero
        // value counts as on.
        return Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
    }

    public static boolean isRoaming() {
        return isRoaming;
    }

    /**
     * Sets at most one of the four connection flags for the active network. It clears all of them
     * first so that a flag from an earlier call cannot survive. API 29 and below use NetworkInfo;
     * API 30 and later use NetworkCapabilities.
     */
    public static void getNetwork(Context context) {
        LteConnect = false;
        WifiConnect = false;
        MobileConnect = false;
        ethernetConnect = false;
        mConnectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT <= 29) {
            try {
                // getActiveNetwork exists from API 23; earlier releases fall back to
                // getActiveNetworkInfo.
                NetworkInfo activeNetworkInfo = Build.VERSION.SDK_INT >= 23 ? mConnectionManager.getNetworkInfo(mConnectionManager.getActiveNetwork()) : mConnectionManager.getActiveNetworkInfo();
                // With no active network, every flag stays false.
                if (activeNetworkInfo != null) {
                    Log.i("NETWORK", " connected:" + activeNetworkInfo.isConnected() + ", getDetailedState:" + activeNetworkInfo.getDetailedState() + ", getReason:" + activeNetworkInfo.getReason() + ", getSubtype():" + activeNetworkInfo.getSubtype());
                    // Only for Wi-Fi is the connection state checked.
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI && activeNetworkInfo.isConnectedOrConnecting()) {
                        WifiConnect = true;
                        return;
                    } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // LTE sets LteConnect and EVDO_A sets MobileConnect. Any other mobile
                        // subtype leaves every flag false.
                        if (activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
                            LteConnect = true;
                            return;
                        } else if (activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A) {
                            MobileConnect = true;
                            return;
                        } else {
                            return;
                        }
                    } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
                        // A Bluetooth link is reported through WifiConnect, matching
                        // getNetWorkType, which reports it as "WIFI".
                        WifiConnect = true;
                        return;
                    } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                        ethernetConnect = true;
                        return;
                    } else {
                        // For any other type, the Wi-Fi and mobile networks are probed directly. A
                        // connected mobile network sets LteConnect whatever its subtype.
                        NetworkInfo networkInfo = mConnectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        NetworkInfo networkInfo2 = mConnectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        if (networkInfo.isConnected()) {
                            WifiConnect = true;
                            return;
                        } else if (networkInfo2.isConnected()) {
                            LteConnect = true;
                            return;
                        } else {
                            return;
                        }
                    }
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Unlike the older path, every non-LTE cellular data type sets MobileConnect.
        NetworkCapabilities networkCapabilities = mConnectionManager.getNetworkCapabilities(mConnectionManager.getActiveNetwork());
        // A null capabilities object, or a transport other than these three, leaves every flag
        // false.
        if (networkCapabilities != null) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                WifiConnect = true;
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                // The cellular generation comes from the telephony data network type, not from the
                // capabilities.
                if (telephonyManager.getDataNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
                    LteConnect = true;
                } else {
                    MobileConnect = true;
                }
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                ethernetConnect = true;
            }
        }
    }

    /**
     * A model containing any of the first four substrings counts with no further check. A model
     * containing "P610" counts only when the named launcher package is installed, which shows as
     * getPackageInfo not throwing NameNotFoundException.
     */
    private static boolean isPortableIptvDevice_real(Context context) {
        if (!Build.MODEL.contains("X703") && !Build.MODEL.contains("X705") && !Build.MODEL.contains("X606") && !Build.MODEL.contains("J706F")) {
            if (!Build.MODEL.contains("P610")) {
                return false;
            }
            try {
                context.getPackageManager().getPackageInfo("com.lguplus.iptv3.introlauncher", 1);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPortableIptvDevice(Context context) {
        return isPortableIptvDevice_real(context);
    }

    public static boolean isPortableIptvDeviceUI() {
        return false;
    }

    public static boolean isFoldableDeviceUnfolding() {
        return isFoldableUnFolding;
    }

    public static boolean isFoldableDevice() {
        // Matches substrings of the model name, so any model string containing one of the three
        // codes counts.
        return Build.MODEL.contains("F907") || Build.MODEL.contains("F916") || Build.MODEL.contains("F926");
    }

    /**
     * Unfolded when forced, when the height is exactly 585, or when the width is at least 1536.
     * For example, width 1600 gives true, while width 1080 with height 2000 gives false.
     */
    public static void setIsFoldableUnFolding(int screenWidth, int screenHeight, boolean forceUnfolded) {
        if (isFoldableDevice()) {
            if (forceUnfolded) {
                isFoldableUnFolding = true;
            } else if (screenHeight == 585 || screenWidth >= 1536) {
                isFoldableUnFolding = true;
            } else {
                isFoldableUnFolding = false;
            }
        } else {
            isFoldableUnFolding = false;
        }
        CLog.d("[PhoneConfigInfo]setIsFoldableUnFolding : " + isFoldableUnFolding + " / screenWidth : " + screenWidth);
    }

    /**
     * Decides from the aspect ratio. In portrait the screen is unfolded when the height is less
     * than twice the width; in landscape, when the width is less than twice the height. Portrait
     * 1080x2400: 2400 < 2160 fails, so folded. Portrait 1768x2208: 2208 < 3536, so unfolded.
     */
    public static void setIsFoldableUnFolding_new(Context context, int screenWidth, int screenHeight, boolean forceUnfolded) {
        if (isFoldableDevice()) {
            if (forceUnfolded) {
                isFoldableUnFolding = true;
            } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (screenHeight < screenWidth * 2) {
                    isFoldableUnFolding = true;
                } else {
                    isFoldableUnFolding = false;
                }
            } else if (screenWidth < screenHeight * 2) {
                isFoldableUnFolding = true;
            } else {
                isFoldableUnFolding = false;
            }
        } else {
            isFoldableUnFolding = false;
        }
        CLog.d("[PhoneConfigInfo]setIsFoldableUnFolding : " + isFoldableUnFolding + " / screenWidth : " + screenWidth);
    }

    public static String getBuildModel() {
        // Removes every space; for example "AB 12" becomes "AB12".
        return Build.MODEL.replace(" ", "");
    }

    /**
     * Returns "WIFI", "4G", "3G" or "ETC". On API 30+ every non-LTE cellular type gives "3G" and
     * Ethernet gives "ETC". On older releases only EVDO_A gives "3G".
     */
    public static String getNetWorkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // "ETC" is the result for a missing network, an unlisted type or any exception.
        String str = "ETC";
        if (Build.VERSION.SDK_INT <= 29) {
            try {
                NetworkInfo activeNetworkInfo = Build.VERSION.SDK_INT >= 23 ? connectivityManager.getNetworkInfo(connectivityManager.getActiveNetwork()) : connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    // The test is inverted: a Wi-Fi network that is connected or connecting skips
                    // this block and returns "WIFI" below.
                    if (activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI || !activeNetworkInfo.isConnectedOrConnecting()) {
                        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            return activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE ? "4G" : activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A ? "3G" : str;
                        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
                            return "WIFI";
                        } else {
                            // Unlike getNetwork, other types here give "ETC", with no fallback
                            // probe of the Wi-Fi and mobile networks.
                            return str;
                        }
                    }
                    return "WIFI";
                }
                return str;
            } catch (Exception e) {
                e.printStackTrace();
                return str;
            }
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (networkCapabilities != null) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                str = "WIFI";
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                str = telephonyManager.getDataNetworkType() == TelephonyManager.NETWORK_TYPE_LTE ? "4G" : "3G";
            }
        }
        return str;
    }

    protected boolean isAirplaneMode() {
        // Reads the snapshot from initPhoneConfigInfo, so it is false before that runs. It tests
        // for exactly 1, unlike isAirplaneModeOn's non-zero test.
        return airplaneMode == 1;
    }

    /**
     * Sets IPV6_ENABLED from the first address on the active link whose text contains "." (IPv4)
     * or ":" (IPv6), ignoring the rest. It is false below API 23, when there are no link
     * properties, or when the link has no addresses.
     */
    private static void _check_ipv4_ipv6(Context context) {
        if (WifiConnect) {
            IPV6_ENABLED = false;
        } else if (Build.VERSION.SDK_INT >= 23) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            LinkProperties linkProperties = connectivityManager.getLinkProperties(connectivityManager.getActiveNetwork());
            if (linkProperties != null) {
                Log.e("TEST", "getLinkAddresses:" + linkProperties.getLinkAddresses());
                if (linkProperties.getLinkAddresses().size() > 0) {
                    int i = 0;
                    while (true) {
                        if (i < linkProperties.getLinkAddresses().size()) {
                            // "." is checked before ":" for each address, so any address whose
                            // text contains a dot is treated as IPv4.
                            if (linkProperties.getLinkAddresses().get(i).toString().contains(".")) {
                                Log.i("APS", "######use IPv4()######");
                                IPV6_ENABLED = false;
                                String replace = linkProperties.getLinkAddresses().get(i).getAddress().getHostAddress().replace(".", "");
                                if (replace != null && replace.length() > 0) {
                                    // 192.0.0.0 - 192.0.0.7 is the IPv4 range handed out by 464XLAT on IPv6-only networks
                                    long parseLong = Long.parseLong(replace);
                                    if (parseLong >= 192000 && parseLong <= 192007) {
                                        IPV6_ENABLED = true;
                                        return;
                                    }
                                    return;
                                }
                                return;
                            } else if (linkProperties.getLinkAddresses().get(i).toString().contains(":")) {
                                Log.i("APS", "######use IPv6()######");
                                IPV6_ENABLED = true;
                                return;
                            } else {
                                i++;
                            }
                        } else {
                            // Reached when no address contains "." or ":"; IPV6_ENABLED then keeps
                            // its earlier value.
                            return;
                        }
                    }
                } else {
                    IPV6_ENABLED = false;
                }
            } else {
                IPV6_ENABLED = false;
            }
        } else {
            IPV6_ENABLED = false;
        }
    }
}
