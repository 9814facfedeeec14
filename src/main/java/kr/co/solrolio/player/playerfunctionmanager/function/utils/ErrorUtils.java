/*
 * Gathers device and connection descriptors as short strings for reporting, reading Android system
 * services where a Context is passed. Each static method stands alone, with no shared state and no
 * required call order. Most methods turn a failure into a fallback value such as "", "ETC", "E" or
 * "N/A" instead of throwing. The exceptions are getNetWorkType on API 30 and above and
 * getCarrierType, which let some exceptions reach the caller, and getFirmWareInfo, which can
 * return null.
 */
package kr.co.solrolio.player.playerfunctionmanager.function.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.GregorianCalendar;

public class ErrorUtils
{
    /**
     * Reads the serving cell id. Any exception, including a failed cast when the location is not a
     * GsmCellLocation, or a missing location, yields an empty string.
     */
    public static String getCellId(Context context)
    {
        String cellId = "";
        try
        {
            GsmCellLocation location = (GsmCellLocation) ((TelephonyManager) context.getSystemService (Context.TELEPHONY_SERVICE)).getCellLocation ();
            cellId = String.valueOf(location.getCid());
        } catch (Exception e) {
            e.printStackTrace();
            cellId = "";
        }
        return cellId;
    }

    /**
     * Returns the current moment in the default time zone as 14 digits, year through second, with
     * no separators, or an empty string on failure.
     */
    public static String getCallTime()
    {
        String time = "";
        try {
            GregorianCalendar call_time = new GregorianCalendar();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            time = formatter.format(call_time.getTime()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            time = "";
        }
        return time;
    }

    public static String getNetWorkType(Context context)
    {
        String networkType = "ETC";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );

        // API 30 and above read transport capabilities. This branch catches only a missing
        // phone-state permission, so its other exceptions reach the caller.
        if (android.os.Build.VERSION.SDK_INT > 29) {

            // Fetched up front for the cellular case; only its getDataNetworkType call is guarded.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE );
            NetworkCapabilities nc = connectivityManager.getNetworkCapabilities( connectivityManager.getActiveNetwork());

            // A null capabilities object, as for no active network, leaves the result as ETC.
            if (nc != null) {
                // Transports are tested in order, so a network reporting both WIFI and cellular is
                // classed WIFI.
                if( nc.hasTransport( NetworkCapabilities.TRANSPORT_WIFI ) )
                {
                    networkType = "WIFI";
                }
                else if( nc.hasTransport(  NetworkCapabilities.TRANSPORT_CELLULAR) )
                {
                    int dataType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
                    try {
                        dataType = telephonyManager.getDataNetworkType();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    // LTE and NR are reported as "4G". Every other cellular connection, including
                    // one whose type cannot be read, is reported as "3G".
                    if (dataType == TelephonyManager.NETWORK_TYPE_LTE || dataType == TelephonyManager.NETWORK_TYPE_NR) {
                        networkType = "4G";
                    } else {
                        networkType = "3G";
                    }
                }
                else if( nc.hasTransport(  NetworkCapabilities.TRANSPORT_BLUETOOTH) )
                {
                    // A Bluetooth transport is reported as WIFI, the same as in the pre-30 branch.
                    networkType = "WIFI";
                }
                else
                {
                    networkType = "ETC";
                }
            }
            else
            {
                networkType = "ETC";
            }
        } else {

            try
            {
                NetworkInfo activeNetwork = null;
                // API 23 to 29 look up info for the active Network object, while older releases
                // use getActiveNetworkInfo.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    activeNetwork = connectivityManager.getNetworkInfo (connectivityManager.getActiveNetwork ());
                } else {
                    activeNetwork = connectivityManager.getActiveNetworkInfo ();
                }

                if (activeNetwork != null)
                {
                    // A WIFI network that is neither connected nor connecting matches none of the
                    // later tests and ends as ETC.
                    if ((activeNetwork.getType () == ConnectivityManager.TYPE_WIFI) && (activeNetwork.isConnectedOrConnecting ()))
                    {
                        networkType = "WIFI";
                    }
                    else if (activeNetwork.getType () == ConnectivityManager.TYPE_MOBILE)
                    {
                        // Unlike the API 30 branch, only LTE maps to 4G and only EVDO_A maps to
                        // 3G. Every other mobile subtype ends as ETC.
                        if (activeNetwork.getSubtype () == TelephonyManager.NETWORK_TYPE_LTE)
                        {
                            networkType = "4G";
                        }
                        else if (activeNetwork.getSubtype () == TelephonyManager.NETWORK_TYPE_EVDO_A)
                        {
                            networkType = "3G";
                        }
                        else
                        {
                            networkType = "ETC";
                        }
                    }
                    else if (activeNetwork.getType () == ConnectivityManager.TYPE_BLUETOOTH)
                    {
                        networkType = "WIFI";
                    }
                    else
                    {
                        networkType = "ETC";
                    }
                }

            } catch (Exception e) {
                // Any exception here is logged, and the method returns the type chosen so far, ETC
                // if none was.
                e.printStackTrace();
            }
        }
        return networkType;
    }

    /**
     * Maps the operator name to one letter by substring tests in a fixed order, so the first match
     * wins. A name containing both "LG" and "SK" yields "L". A null or empty name, or one with
     * none of the three substrings, yields "E". Exceptions from the system service lookup are not
     * caught.
     */
    public static String getCarrierType(Context context)
    {
        String carrier = "";
        String operatorName = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        if(operatorName != null && (operatorName.length()) > 0)
        {
            if (operatorName.indexOf("LG") != -1) {
                carrier = "L";
            }
            else if (operatorName.indexOf("SK") != -1) {
                carrier = "S";
            }
            else if (operatorName.indexOf("KT") != -1) {
                carrier = "K";
            }
            else {
                carrier = "E";
            }
        }
        else
        {
            carrier = "E";
        }
        return carrier;
    }

    public static String getDevModel()
    {
        return android.os.Build.MODEL;
    }

    public static String getOsInfo()
    {
        // Prefixes the release string, so a release of "13" gives "android_13".
        String osinfo = "android_" + android.os.Build.VERSION.RELEASE;
        return osinfo;
    }

    /**
     * Returns the build's incremental version. On an exception the catch returns null rather than
     * an empty string, so callers must handle null.
     */
    public static String getFirmWareInfo()
    {
        String firmwareInfo = "";
        try {
            firmwareInfo = Build.VERSION.INCREMENTAL;
        } catch (Exception e) {
            e.printStackTrace();
            firmwareInfo = null;
        }
        return firmwareInfo;
    }

    /**
     * Scans every interface for non-loopback IPv4 addresses and keeps the first one found. A later
     * address replaces it only if its interface name starts with "eth", so the last such eth
     * address seen wins. For example, a wlan0 address found first is replaced by a later eth0
     * address, but not by a later address on another non-eth interface.
     */
    public static String getClientIP()
    {
        String ipAddr = "N/A";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!(inetAddress instanceof Inet6Address)) {
                        if (!inetAddress.isLoopbackAddress()) {
                            if (ipAddr.equals("N/A")) {
                                ipAddr = inetAddress.getHostAddress().toString();
                            }
                            else
                            {
                                // prefer an ethernet address over the first one found
                                if (intf.getName().startsWith( "eth" )) {
                                    ipAddr = inetAddress.getHostAddress().toString();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) { }
        // Any exception during the scan is swallowed, so the result is whatever was chosen before
        // it, or "N/A" if nothing was.
        return ipAddr;
    }

    /**
     * Always returns "PHONE"; the first assignment is overwritten at once.
     */
    public static String getDevType()
    {
        String devType = "";
        devType = "PHONE";
        return devType;
    }
}
