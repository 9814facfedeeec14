/*
 * Reads and writes string values in one private SharedPreferences file through the public key
 * constants. initCheck asks isVersionUpdated whether the stored schema number is below
 * PREF_VERSION; that check also stores the new number, so the reset runs once per increase. The
 * reset blanks every key in ITEM_ARRAY and the two web UI keys, then writes PREF_SERVER_TYPE_REAL
 * into two keys. After that, savePref and getPref each handle a single key.
 */
package com.fensatra.baseball_common.preferencesdata;

import android.content.Context;
import android.content.SharedPreferences;

import com.fensatra.baseball_common.Utils.CLog;

public class BBPrefDataProvider {

    private static final String SHARED_PREF_NAME = "PREF_SHARED_PREF";
    private static final String PREF_VERSION_STR = "PREF_VERSION";
    /**
     * Raising this number makes the next initCheck reset the keys again; a file with no stored
     * number reads as 1, so version 2 triggers one reset.
     */
    private static final int PREF_VERSION = 2;

    public static final String PREF_MENU_ID = "PREF_MENU_ID";
    public static final String PREF_CTN	= "PREF_CTN";
    public static final String PREF_ISLGU = "PREF_ISLGU";
    public static final String PREF_SPEEDTEST = "PREF_SPEEDTEST";
    public static final String PREF_TIMEMACHINE_TUNING = "PREF_TIMEMACHINE_TUNING_2";
    public static final String PREF_CDN_IPV4 = "PREF_CDN_IPV4";
    public static final String PREF_CDN_IPV6 = "PREF_CDN_IPV6";
    public static final String PREF_SEQ_OF_LIVE = "PREF_SEQ_OF_LIVE";

    public static final String PREF_NATIVE_BASE_CD = "PREF_NATIVE_BASE_CD";
    public static final String PREF_S2I_DAILYGAME_MS_DT = "PREF_S2I_DAILYGAME_MS_DT";

    //HMS
    public static final String PREF_HMS_TIME_1 = "PREF_HMS_TIME_1";
    public static final String PREF_HMS_TIME_2 = "PREF_HMS_TIME_2";

    public static final String PREF_TEST_LIVE_AD = "PREF_TEST_LIVE_AD";//광고 test
    public static final String PREF_TEST_5G_JOIN = "PREF_TEST_5G_JOIN";
    public static final String PREF_TEST_5G_INDICATOR = "PREF_TEST_5G_INDICATOR";


    public static final String PREF_TEST_SENSOR = "PREF_TEST_SENSOR";

    public static final String PREF_TEST_5G_BTN = "PREF_TEST_5G_BTN";

    public static final String PREF_WEBUI_URI1 = "PREF_URI1";
    public static final String PREF_WEBUI_URI2 = "PREF_URI2";

    public static final String PREF_ROAMING_TEST = "PREF_ROAMING_TEST";
    public static final String PREF_MCC = "PREF_MCC";

    public static final String PREF_DISPLAY_BLOCK = "PREF_DISPLAY_BLOCK";

    public static final String PREF_IS_OMNIVIEW_DEVICE = "PREF_IS_OMNIVIEW_DEVICE";
    public static final String PREF_IS_REVERSEPLAY_DEVICE = "PREF_IS_REVERSEPLAY_DEVICE";

    public static final String PREF_WEBVIEW_CACHE_MODE = "PREF_WEBVIEW_CACHE_MODE";

    public static final String PREF_IS_ABL = "PREF_IS_ABL";

    public static final String PREF_IS_DUAL_ENABLE = "PREF_IS_DUAL_ENABLE";

    public static final String PREF_WEBSOCKET_DEV = "PREF_WEBSOCKET_DEV";

    public static final String PREF_STRIKE_ZONE = "PREF_STRIKE_ZONE";

    //Server type
    public static final String PREF_SERVER_TYPE_REAL = "0";
    public static final String PREF_SERVER_TYPE_TEST = "2";		//개발계
    public static final String PREF_SERVER_TYPE_99 = "1";			//운영 연동
    public static final String PREF_SERVER_TYPE_RAOMING = "3";		//로밍 운영

    /**
     * These are keys, while the four constants above are values stored under them, as initCheck
     * does by saving PREF_SERVER_TYPE_REAL under PREF_SERVER_TYPE_HMS.
     */
    public static final String PREF_SERVER_TYPE_MIMS = "PREF_SERVER_TYPE_MIMS";
    public static final String PREF_SERVER_TYPE_IMCS = "PREF_SERVER_TYPE_IMCS";
    public static final String PREF_SERVER_TYPE_S2I = "PREF_SERVER_TYPE_S2I";
    public static final String PREF_SERVER_TYPE_S2I_GAME = "PREF_SERVER_TYPE_S2I_GAME";
    public static final String PREF_SERVER_TYPE_HMS = "PREF_SERVER_TYPE_HMS";
    public static final String PREF_SERVER_TYPE_NPSA = "PREF_SERVER_TYPE_NPSA";
    public static final String PREF_SERVER_TYPE_ERRORMONITOR = "PREF_SERVER_TYPE_ERRORMONITOR";
    public static final String PREF_SERVER_TYPE_PUSHGW = "PREF_SERVER_TYPE_PUSHGW";

    //Server type에 대한 pref array로 등록
    public static final String[] PREF_SERVER_TYPE_ARRAY = {
            PREF_SERVER_TYPE_MIMS,
            PREF_SERVER_TYPE_IMCS,
            PREF_SERVER_TYPE_S2I,
            PREF_SERVER_TYPE_S2I_GAME,
            PREF_SERVER_TYPE_HMS,
            PREF_SERVER_TYPE_NPSA,
            PREF_SERVER_TYPE_ERRORMONITOR,
            PREF_SERVER_TYPE_PUSHGW,
            };

    /**
     * Keys blanked on a version reset. No server type key is listed, so among them only
     * PREF_SERVER_TYPE_HMS gets a value from initCheck and the rest keep what they held.
     */
    private static final String[] ITEM_ARRAY = {
            PREF_MENU_ID,
            PREF_CTN,
            PREF_ISLGU,
            PREF_SPEEDTEST,

            PREF_TIMEMACHINE_TUNING,
            PREF_CDN_IPV4,
            PREF_CDN_IPV6,
            PREF_SEQ_OF_LIVE,

            //hms
            PREF_HMS_TIME_1,
            PREF_HMS_TIME_2,

            PREF_ROAMING_TEST,
            PREF_MCC,

            PREF_DISPLAY_BLOCK,
            PREF_IS_OMNIVIEW_DEVICE,
            PREF_IS_REVERSEPLAY_DEVICE,

            PREF_WEBVIEW_CACHE_MODE,

            PREF_IS_ABL,

            PREF_IS_DUAL_ENABLE,

            PREF_TEST_5G_JOIN,
            PREF_TEST_5G_INDICATOR,
            PREF_TEST_SENSOR, //sensor switch
            PREF_TEST_5G_BTN,

            PREF_WEBSOCKET_DEV,

            PREF_S2I_DAILYGAME_MS_DT,
            PREF_TEST_LIVE_AD,

            PREF_NATIVE_BASE_CD,
            PREF_STRIKE_ZONE
    };

    /**
     * Returns the internal array itself, so writing into it changes which keys initCheck blanks.
     */
    public static String[] getPrefItems(){
        return ITEM_ARRAY;
    }

    /**
     * Uses commit, which writes synchronously before returning; the context must be non-null here,
     * unlike getPref, which accepts null.
     */
    public static void savePref(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A null context returns defValue without touching storage; a key blanked by a reset holds an
     * empty string, which is returned as is rather than replaced by defValue.
     */
    public static String getPref(Context context, String key, String defValue) {
        if(context == null)
            return defValue;

        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return pref.getString(key, defValue);
    }

    /**
     * Every call runs isVersionUpdated, which bumps the stored number, so the reset below happens
     * at most once per PREF_VERSION increase.
     */
    public static void initCheck(Context context) {
        boolean versionUpdated = isVersionUpdated(context);
        CLog.d("PrefData versionUpdated : " + versionUpdated);
        if (versionUpdated) {
            for (String pref : ITEM_ARRAY) {
                // Writes an empty string rather than removing the key, so getPref afterwards
                // returns "" and not the caller's default.
                savePref(context, pref, "");
            }

            savePref(context, PREF_WEBUI_URI1, "");
            savePref(context, PREF_WEBUI_URI2, "");

            savePref(context, PREF_SERVER_TYPE_HMS, PREF_SERVER_TYPE_REAL);
            // Must follow the loop, which has just blanked PREF_TIMEMACHINE_TUNING; swapping the
            // order would leave it empty.
            savePref(context, PREF_TIMEMACHINE_TUNING, PREF_SERVER_TYPE_REAL);
        }
    }

    /**
     * Has a side effect: when it reports true it has already stored PREF_VERSION, so a second call
     * returns false. A stored number above PREF_VERSION also returns false and is left unchanged.
     */
    private static boolean isVersionUpdated(Context context) {
        boolean isUpdated = false;
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // A missing key defaults to 1, so a fresh file reads 1 < 2 and counts as updated.
        int version = pref.getInt(PREF_VERSION_STR, 1);

        if (version < PREF_VERSION) {
            isUpdated = true;

            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(PREF_VERSION_STR, PREF_VERSION);
            editor.commit();
        }

        return isUpdated;
    }

}
