/*
 * Starts the library from a host app. startBaseball first records the host's listener for
 * BaseballLibraryCallback and marks the UI as running inside a host. It then copies every start
 * value from the builder into Intent extras and launches BBLibraryMainAcitivity.
 */
package com.solrolio.baseballmainlib;

import android.app.Activity;
import android.content.Intent;

import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.solrolio.baseballmainlib.activity.BBLibraryMainAcitivity;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;

/**
 *     기능 : 외부 앱(Host)에서 야구 Library를 시작하는 진입점
 */
public class BaseballLibraryInterface {

    public interface BaseballLibraryInterfaceListener {
        void finishLibrary();

        /**
         * Takes 16 strings in the order that BaseballLibraryCallback.writeStatics fills from its
         * slots 0 to 15, so adding a parameter means changing both.
         */
        void writeStatics(String eventType, String screenId, String cpId, String svcId, String contentsId, String clipType, String clipId, String btnId, String dateTime, String pushSend, String pushType, String sno, String playTime, String playSkipYn, String diffContState, String offsetVideo);
    }

    public static void setIsDebug(boolean isDebug) {
        PlayerInterface.setIsDebug(isDebug);
    }

    public static void startBaseball(Activity activity, BaseballStartInfoBuilder startInfo, BaseballLibraryInterfaceListener listener) {
        // A null startInfo throws NullPointerException here, before the flag or the listener is
        // set.
        CLog.d("startBaseball saId : " + startInfo.getSaId());
        BaseballUIUtils.setIsInnerService(true);
        // Set before the activity starts so that events from it reach this listener; a later start
        // replaces the earlier listener.
        BaseballLibraryCallback.setListener(listener);

        Intent intent = new Intent(activity, BBLibraryMainAcitivity.class);
        // Optional values left unset go in as null strings, a null push message or false.
        intent.putExtra("LIBRARY_DEVICE_TOKEY_KEY", startInfo.getDeviceToken());
        intent.putExtra("LIBRARY_SA_ID_KEY", startInfo.getSaId());
        intent.putExtra("LIBRARY_STB_MAC_KEY", startInfo.getStbMac());
        intent.putExtra("LIBRARY_IPV6_INTERNET_PREFIX", startInfo.getIpv6InternetPrefix());
        intent.putExtra("LIBRARY_IPV6_HDTV_PREFIX", startInfo.getIpv6HdtvPrefix());
        intent.putExtra("LIBRARY_LOGIN_TYPE", startInfo.getLoginType());
        intent.putExtra("LIBRARY_VLTE_ID", startInfo.getVlteId());
        intent.putExtra("LIBRARY_LANDING_TYPE", startInfo.getLandingType());
        intent.putExtra("LIBRARY_GAMEKEY", startInfo.getGameKey());
        intent.putExtra("LIBRARY_ALBUM_ID", startInfo.getAlbumId());
        intent.putExtra("LIBRARY_PUSH_DATA", startInfo.getPushData());
        intent.putExtra("LIBRARY_IS_5G_DEVICE", startInfo.is5GDevice());
        intent.putExtra("LIBRARY_IS_JOIN_5G_PLAN", startInfo.isJoin5GPlan());
        activity.startActivity(intent);
    }
}
