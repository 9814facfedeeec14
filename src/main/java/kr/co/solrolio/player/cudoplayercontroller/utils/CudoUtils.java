/*
 * Static helpers for the player module. The isNull overloads treat null, empty and, for text,
 * blank or the word "null" in any case as missing. Two methods read the active network: one dumps
 * its link capabilities as text, and one reduces it to a one-letter code. One method guesses from
 * Build fields whether the app runs in an emulator. A public static flag sits here as well, but no
 * method in this class reads or writes it.
 */
package kr.co.solrolio.player.cudoplayercontroller.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

public class CudoUtils {

    public static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * Returns true for null, for whitespace-only text, or for text equal to "null" ignoring case.
     * Only the trimmed-length test trims, so " NULL " has trimmed length 4, is not equal to
     * "null", and gives false.
     */
    public static boolean isNull(StringBuilder str) {

        return str == null || str.toString().trim().length() < 1
                || str.toString().length() < 1 || "".equals(str.toString())
                || str.toString().equals("") || str.toString().equals("null")
                || "null".equals(str.toString())
                || "NULL".equalsIgnoreCase(str.toString())
                || str.toString().equalsIgnoreCase("NULL");
    }

    /**
     * Same rule as the StringBuilder overload: null, blank or "null" in any case counts as
     * missing, so "Null" gives true and "n" gives false.
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() < 1 || str.length() < 1
                || "".equals(str) || str.equals("") || str.equals("null")
                || "null".equals(str) || "NULL".equalsIgnoreCase(str)
                || str.equalsIgnoreCase("NULL");
    }

    /**
     * An empty array counts the same as null for callers that only need "has at least one
     * element".
     */
    public static boolean isNull(String[] array) {
        return array == null || array.length < 1;
    }

    public static boolean isNull(int[] array) {
        return array == null || array.length < 1;
    }

    public static boolean isNull(Object[] array) {
        return array == null || array.length < 1;
    }

    public static boolean isNull(ArrayList<?> list) {
        return list == null || list.size() < 1;
    }

    /**
     * Compares ignoring case, so "lte" equals "LTE". A null s2 gives false, but a null s1 throws
     * NullPointerException.
     */
    public static boolean isEqual(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    public static boolean isEqual(int s1, int s2) {
        return s1 == s2;
    }

    /**
     * Signal Strength와 LinkDownstreamBandwidthKbps, LinkUpstreamBandwidthKbps의 정보를 가져오는 함수
     */
    public static String getSignalStrength(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network nw = connectivityManager.getActiveNetwork();
        NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(nw);
        // When there is no active network, or no capabilities for it, the result is an empty
        // string rather than a partial dump.
        if (nc == null) {
            return "";
        }

        // Produces three "name : value" lines separated by "-----" lines, meant for display or
        // logging rather than parsing.
        StringBuffer buffer = new StringBuffer().append("getSignalStrengh : " + nc.getSignalStrength())
                        .append("\n-----\n")
                        .append("getLinkDownstreamBandwidthKbps : " + nc.getLinkDownstreamBandwidthKbps())
                        .append("\n-----\n")
                        .append("getLinkUpstreamBandwidthKbps : " + nc.getLinkUpstreamBandwidthKbps());

        return buffer.toString();
    }

    /**
     * Gets the connected network type
     */
    public static String getNetworkType(Context context) {

        // Stays empty when no branch matches, when there is no active network, or when the legacy
        // path throws, so callers must handle "".
        String strNetworkType = "";

        ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // API levels above Q read NetworkCapabilities. Q and lower use the older NetworkInfo API.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            Network nw = connMgr.getActiveNetwork();
            NetworkCapabilities nc = connMgr.getNetworkCapabilities(nw);

            if (nc != null) {
                // Wi-Fi gives "W". Cellular gives "L" for LTE and "M" for every other data type.
                // Bluetooth tethering is also reported as "W".
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    strNetworkType = "W";
                } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {

                    // Unlike the legacy branch, no try block covers this one, so an exception from
                    // this call reaches the caller.
                    int netType = tm.getDataNetworkType();

                    if (netType == TelephonyManager.NETWORK_TYPE_LTE)
                        strNetworkType = "L";
                    else
                        strNetworkType = "M";
                } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                    strNetworkType = "W";
                }
            }
        }else {

            try {

                    NetworkInfo mNtwInfo;

                    Network currentNetwork = null;

                    // From M onward, info is looked up for the active Network. Before M,
                    // getActiveNetworkInfo is the only way to get it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        currentNetwork = connMgr.getActiveNetwork();
                        mNtwInfo = connMgr.getNetworkInfo(currentNetwork);
                    } else {
                        mNtwInfo = connMgr.getActiveNetworkInfo();
                    }

                    if (mNtwInfo != null) { // connected to the internet

                        /**
                         * Wi-Fi : 1
                         * Mobile : 0
                         */

                        if ((mNtwInfo.getType() == ConnectivityManager.TYPE_WIFI
                                && mNtwInfo.isConnectedOrConnecting())) {

                            // Wi-Fi counts only while connected or connecting. A Wi-Fi entry in
                            // any other state falls through the remaining branches and leaves "".
                            strNetworkType = "W";

                        } else if (mNtwInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                            // This path maps LTE to "L" and EVDO_A to "M". Any other mobile
                            // subtype leaves "", whereas the newer path would return "M".
                            if (mNtwInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
                                strNetworkType = "L";
                            } else if (mNtwInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A) {
                                strNetworkType = "M";
                            }
                        }else if(mNtwInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH ) {
                            strNetworkType = "W";
                        }
                    }

            } catch (Exception e) {
                // The exception is only printed. The method then returns whatever code was set
                // before the failure, usually "".
                e.printStackTrace();
            }
        }
        return strNetworkType;
    }


    /**
     * Emulator인지 아닌지 체크하는 함수
     * @return emulator 이면 true, device 이면 false
     */
    public static boolean isSimulator() {
        // Returns true as soon as any one marker matches. A real device whose fields happen to
        // match, for example a HOST starting with "Build", is also reported as an emulator.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || "QC_Reference_Phone".equals(Build.BOARD) //bluestacks
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HOST.startsWith("Build") //MSI App Player
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

	/**
	 * Mutable global shared by every caller, default false.
	 */
	public static boolean isLGUser = false;
}
