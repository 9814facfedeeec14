package com.fensatra.baseball_common.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BPUtils {

    public enum PLAYER_ACTIVITY_STATE {
        STATE_ALIVE, STATE_START, STATE_RESUME, STATE_PAUSE, STATE_STOP
    }

    public enum NetworkState {
        NETWORK_STATE_WIFI, NETWORK_STATE_LTE, NETWORK_STATE_NONE
    }

    public interface DynamicLinkInterface {
        void onResult(boolean isSuccess, Uri uri);
    }

    public interface ShareResultInterface {
        void onResult(boolean isShared);
    }

    /**
     * Visited-network MCCs where the service may be used while roaming (450 is home).
     */
    private static final List<String> ALLOWS_ROAMING_MCC = Arrays.asList(
            "450",                                                  // 한국
            "440", "441",                                           // 일본
            "460",                                                  // 중국
            "454", "455", "466",                                    // 홍콩, 마카오, 대만
            "452", "520", "515", "525", "502", "510",               // 베트남, 태국, 필리핀, 싱가포르, 말레이시아, 인도네시아
            "310", "311", "312", "313", "316", "302", "505");        // 미국, 캐나다, 호주

    private static final String SAVED_UUID_KEY = "SAVED_UUID";
    private static final int REQUEST_CODE_OVERLAY_SETTING = 10101;

    /*******************************************************************************************
     * 네트워크
     *******************************************************************************************/

    /**
     * Ethernet counts as WIFI (a fixed line), every cellular type as LTE.
     */
    public static NetworkState getNetwork(Context context) {
        PhoneConfigInfo.getNetwork(context);
        if (PhoneConfigInfo.WifiConnect || PhoneConfigInfo.ethernetConnect) {
            return NetworkState.NETWORK_STATE_WIFI;
        } else if (PhoneConfigInfo.LteConnect || PhoneConfigInfo.MobileConnect) {
            return NetworkState.NETWORK_STATE_LTE;
        }
        return NetworkState.NETWORK_STATE_NONE;
    }

    /**
     * The physical network: "W" Wi-Fi, "L" mobile, "E" ethernet, "" none.
     */
    public static String getNetWorkState(Context context) {
        PhoneConfigInfo.getNetwork(context);
        if (PhoneConfigInfo.WifiConnect) {
            return "W";
        } else if (PhoneConfigInfo.LteConnect || PhoneConfigInfo.MobileConnect) {
            return "L";
        } else if (PhoneConfigInfo.ethernetConnect) {
            return "E";
        }
        return "";
    }

    /**
     * The network code sent to the servers and the web: "W" for Wi-Fi or ethernet, "5G" on a 5G
     * mobile network, "L" on other mobile networks, "" without a network.
     */
    public static String _get_network_type(Context context) {
        PhoneConfigInfo.getNetwork(context);
        if (PhoneConfigInfo.WifiConnect || PhoneConfigInfo.ethernetConnect) {
            return "W";
        } else if (PhoneConfigInfo.LteConnect || PhoneConfigInfo.MobileConnect) {
            return FGManager.getInstance().is5GIndicator() ? "5G" : "L";
        }
        return "";
    }

    /**
     * The CDN group of the current network: "W" for Wi-Fi or ethernet, "5G" on a 5G mobile
     * network, "L" on other mobile networks, "" without a network.
     */
    public static String getNetworkCDNType(Context context) {
        return _get_network_type(context);
    }

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /*******************************************************************************************
     * 통신사 / 로밍
     *******************************************************************************************/

    /**
     * The SIM's carrier: "L" LG U+, "S" SKT, "K" KT, "E" any other, "" without a SIM.
     */
    public static String getCarrierType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = tm.getSimOperator();
        if (simOperator == null || simOperator.length() == 0) {
            return "";
        }
        switch (simOperator) {
            case "45006":
            case "450006":
                return "L";
            case "45005":
            case "45011":
                return "S";
            case "45002":
            case "45004":
            case "45008":
                return "K";
            default:
                return "E";
        }
    }

    public static boolean checkIsLGU(Context context) {
        return "L".equals(getCarrierType(context));
    }

    public static boolean isSimSupport(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Whether the service can be used while roaming on a network of this MCC (the first three
     * digits of the network operator). An unknown network is not allowed.
     */
    public static boolean isAllowsRoamingState(String mcc) {
        if (mcc == null || mcc.length() < 3) {
            return false;
        }
        return ALLOWS_ROAMING_MCC.contains(mcc.substring(0, 3));
    }

    /*******************************************************************************************
     * 단말 정보
     *******************************************************************************************/

    /**
     * The line number in domestic form ("+8210..." becomes "010..."), or "" without the
     * permission or a number.
     */
    public static String gettelephone_number(Context context) {
        String number = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            number = tm.getLine1Number();
        } catch (SecurityException e) {
            CLog.e("gettelephone_number : " + e.getMessage());
        }
        if (number == null) {
            return "";
        }
        return number.replaceFirst("\\+82", "0");
    }

    /**
     * Returns the first address of the device that is neither loopback nor link-local, IPv4 or
     * IPv6 (upper case, without the zone), or "".
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (addr.isLoopbackAddress() || addr.isLinkLocalAddress()) {
                        continue;
                    }
                    String host = addr.getHostAddress();
                    boolean isIPv4 = addr instanceof Inet4Address;
                    if (useIPv4 && isIPv4) {
                        return host;
                    } else if (!useIPv4 && !isIPv4) {
                        int zone = host.indexOf('%');
                        return zone < 0 ? host.toUpperCase() : host.substring(0, zone).toUpperCase();
                    }
                }
            }
        } catch (Exception e) {
            CLog.e("getIPAddress : " + e.getMessage());
        }
        return "";
    }

    /**
     * The Wi-Fi MAC read from the wlan0 interface, e.g. "AA:BB:CC:00:11:22", or "" when it
     * cannot be read.
     */
    public static String getMacAddr() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!intf.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            CLog.e("getMacAddr : " + e.getMessage());
        }
        return "";
    }

    /**
     * The Wi-Fi MAC as WifiManager reports it (a fixed value on newer Android releases).
     */
    public static String getMacAddress(Context context) {
        String mac = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mac = wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            CLog.e("getMacAddress : " + e.getMessage());
        }
        if (mac == null) {
            mac = "";
        }
        PhoneConfigInfo.setWifiMacAdress(mac);
        return mac;
    }

    @SuppressWarnings("deprecation")
    public static String getDeviceSerial() {
        String serial = Build.SERIAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                serial = Build.getSerial();
            } catch (SecurityException e) {
                CLog.e("getDeviceSerial : " + e.getMessage());
            }
        }
        return serial == null ? "" : serial;
    }

    /**
     * A random UUID made on the first call and kept in the app's preferences.
     */
    public static String getSavedUUID(Context context) {
        DataUtil dataUtil = DataUtil.getInstance(context);
        String uuid = dataUtil.getData(SAVED_UUID_KEY, "");
        if (uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            dataUtil.setData(SAVED_UUID_KEY, uuid);
        }
        return uuid;
    }

    /**
     * The device id of a user who is not on LG U+: a UUID derived from ANDROID_ID, so it stays the
     * same across reinstalls; the saved UUID when there is no ANDROID_ID.
     */
    public static String getNotLGU_UUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.length() == 0) {
            return getSavedUUID(context);
        }
        return UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
    }

    /**
     * The MEID the TV pairing uses; the saved UUID where the system does not give it out.
     */
    public static String getSeamlessMeid(Activity activity) {
        String meid = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                meid = tm.getMeid();
            } catch (SecurityException e) {
                CLog.e("getSeamlessMeid : " + e.getMessage());
            }
        }
        if (meid == null || meid.length() == 0) {
            meid = getSavedUUID(activity);
        }
        return meid;
    }

    public static boolean check64BitDevice() {
        return Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    /*******************************************************************************************
     * 화면
     *******************************************************************************************/

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static boolean canDrawOverlay(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Opens the overlay permission screen of this app; the result comes back with request code
     * 10101.
     */
    public static void goOverlaySetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_CODE_OVERLAY_SETTING);
    }

    /**
     * Shows the home screen; the app keeps running behind it.
     */
    public static void goToBackground(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Brings the task of this activity back to the front.
     */
    public static void goToForeground(Activity activity) {
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /*******************************************************************************************
     * 앱 / 스토어
     *******************************************************************************************/

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openPlayStorePage(Activity activity, String appId) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }
    }

    /*******************************************************************************************
     * 공유
     *******************************************************************************************/

    /**
     * Opens the system share sheet. The shared link is the main web address (server settings key
     * MAIN_WEB) with the query type=&lt;type&gt;&amp;data=&lt;data&gt;, the form the app reads back as a
     * deep link. socialTitle is the sheet title, socialDesc goes before the link, socialImage is
     * not shown by the text share. The result is false when no share target can be opened.
     */
    public static void shareSheet(Activity activity, String type, String title, String data, String socialTitle,
                                  String socialDesc, String socialImage, ShareResultInterface listener) {
        CLog.d("shareSheet : " + type + " / " + title + " / " + data + " / " + socialTitle + " / " + socialDesc + " / " + socialImage);

        boolean isShared = false;
        try {
            Uri.Builder link = Uri.parse(BPServerInterface.getBaseUrl(activity, "MAIN_WEB", null)).buildUpon();
            if (type != null && type.length() > 0) {
                link.appendQueryParameter("type", type);
            }
            link.appendQueryParameter("data", data);

            StringBuilder text = new StringBuilder();
            if (title != null && title.length() > 0) {
                text.append(title).append("\n");
            }
            if (socialDesc != null && socialDesc.length() > 0) {
                text.append(socialDesc).append("\n");
            }
            text.append(link.build().toString());

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sendIntent.putExtra(Intent.EXTRA_TEXT, text.toString());
            activity.startActivity(Intent.createChooser(sendIntent, socialTitle));
            isShared = true;
        } catch (Exception e) {
            CLog.e("shareSheet fail : " + e);
        }

        if (listener != null) {
            listener.onResult(isShared);
        }
    }

    /*******************************************************************************************
     * Dynamic link
     *******************************************************************************************/

    /**
     * Resolves a dynamic link to the deep link it stands for. A long link (one that carries its
     * target in "link=") is resolved as a VIEW intent, a short link by its address.
     */
    public static void getDynamicLink(String url, DynamicLinkInterface dynamicLinkInterface) {
        CLog.d("getDynamicLink : " + url);
        try {
            Uri uri = Uri.parse(url);
            if (uri.getQueryParameter("link") != null) {
                FirebaseDynamicLinks.getInstance().getDynamicLink(new Intent(Intent.ACTION_VIEW, uri))
                        .addOnSuccessListener(new LongDynamicLinkSuccessListener(dynamicLinkInterface))
                        .addOnFailureListener(new LongDynamicLinkFailureListener(dynamicLinkInterface));
            } else {
                FirebaseDynamicLinks.getInstance().getDynamicLink(uri)
                        .addOnSuccessListener(new ShortDynamicLinkSuccessListener(dynamicLinkInterface))
                        .addOnFailureListener(new ShortDynamicLinkFailureListener(dynamicLinkInterface));
            }
        } catch (Exception e) {
            CLog.e("getDynamicLink fail : " + e);
            dynamicLinkInterface.onResult(false, null);
        }
    }

    static void onShortLinkResolved(DynamicLinkInterface dynamicLinkInterface, PendingDynamicLinkData data) {
        Uri deepLink = data != null ? data.getLink() : null;
        CLog.d("getDynamicLink success : " + deepLink);
        dynamicLinkInterface.onResult(deepLink != null, deepLink);
    }

    static void onShortLinkFailed(DynamicLinkInterface dynamicLinkInterface, Exception e) {
        CLog.w("getDynamicLink fail : ", e);
        dynamicLinkInterface.onResult(false, null);
    }

    static void onLongLinkResolved(DynamicLinkInterface dynamicLinkInterface, PendingDynamicLinkData data) {
        Uri deepLink = data != null ? data.getLink() : null;
        CLog.d("getDynamicLink (intent) success : " + deepLink);
        dynamicLinkInterface.onResult(deepLink != null, deepLink);
    }

    static void onLongLinkFailed(DynamicLinkInterface dynamicLinkInterface, Exception e) {
        CLog.w("getDynamicLink (intent) fail : ", e);
        dynamicLinkInterface.onResult(false, null);
    }
}
