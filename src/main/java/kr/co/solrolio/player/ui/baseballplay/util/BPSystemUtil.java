/*
 * Reads Wi-Fi state from the system WifiManager: whether the radio is on, the SSID of a fully
 * associated network, and an SSID with its surrounding quotes removed.
 */
package kr.co.solrolio.player.ui.baseballplay.util;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class BPSystemUtil {


	/** WIFI 상태 체크 용 function
	 * @param context
	 * @return WIFI 상태 (on : true, off : false )
	 */
	public static boolean isEnableWiFi( Context context ){
		
		WifiManager manager = (WifiManager)context.getSystemService( Context.WIFI_SERVICE );
		
		if( manager.isWifiEnabled() ){
			return true;
		}else{
			return false;
		}
	}
	
	public static String getSSID( Context context ){
		
		WifiManager manager = (WifiManager)context.getSystemService( Context.WIFI_SERVICE );
		
		if( manager.isWifiEnabled() ){
			
			WifiInfo info = manager.getConnectionInfo();
			// Any state other than COMPLETED, such as scanning or authenticating, yields null, so
			// an SSID is returned only after association has finished.
			if( info.getSupplicantState() != SupplicantState.COMPLETED ){
				return null;
			}
			
			return info.getSSID();
			
		}else{
			return null;
		}
	}
	
	public static String unornamatedSsid( String ssid )
    {
        String result = ssid;
        // Removes at most one leading and one trailing double quote, so "\"Home\"" becomes "Home"
        // and an unquoted name is left unchanged.
        result = result.replaceFirst( "^\"", "" );
        result = result.replaceFirst("\"$", "");
        return result;
    }
}
