package com.solrolio.baseballmainlib.web;

import com.fensatra.baseball_common.function.bridgemodel.BBModelAnalyticsFirebase;
import com.fensatra.baseball_common.function.bridgemodel.BBModelAppShare;
import com.fensatra.baseball_common.function.bridgemodel.BBModelHmsStatusLog;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNativePlayer;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNewWebview;
import com.fensatra.baseball_common.function.bridgemodel.BBModelOneidWebview;
import com.fensatra.baseball_common.function.bridgemodel.BBModelPlayerWebview;
import com.fensatra.baseball_common.function.bridgemodel.BBModelShare;
import com.fensatra.baseball_common.function.bridgemodel.BBModelUpdateScore;

import org.json.JSONObject;

public final /* synthetic */ class BBWebviewBridgeBase$JsonParseListener$_CC {
    public static void $default$onShare(BBWebviewBridgeBase.JsonParseListener _this, BBModelShare obj) {
    }

    public static void $default$onNativePlayer(BBWebviewBridgeBase.JsonParseListener _this, BBModelNativePlayer obj) {
    }

    public static void $default$onHmsStatusLog(BBWebviewBridgeBase.JsonParseListener _this, BBModelHmsStatusLog obj) {
    }

    public static void $default$onUpdateScore(BBWebviewBridgeBase.JsonParseListener _this, BBModelUpdateScore obj) {
    }

    public static void $default$onAnalyticsFirebase(BBWebviewBridgeBase.JsonParseListener _this, BBModelAnalyticsFirebase obj) {
    }

    public static void $default$onPlayerWebview(BBWebviewBridgeBase.JsonParseListener _this, BBModelPlayerWebview playerWebview) {
    }

    public static void $default$onNewWebview(BBWebviewBridgeBase.JsonParseListener _this, BBModelNewWebview newWebview, JSONObject jobj) {
    }

    public static void $default$onOneidWebview(BBWebviewBridgeBase.JsonParseListener _this, BBModelOneidWebview oneidWebview) {
    }

    public static void $default$onMainToPlayerBridge(BBWebviewBridgeBase.JsonParseListener _this, String param) {
    }

    public static void $default$onPlayerToMainBridge(BBWebviewBridgeBase.JsonParseListener _this, String param) {
    }

    public static void $default$onAppShare(BBWebviewBridgeBase.JsonParseListener _this, BBModelAppShare obj) {
    }

    public static void $default$onBackEvent(BBWebviewBridgeBase.JsonParseListener _this) {
    }

    public static void $default$onSetNative(BBWebviewBridgeBase.JsonParseListener _this, String key, String param) {
    }

    public static boolean $default$onPlayerIsVisible(BBWebviewBridgeBase.JsonParseListener _this) {
        return false;
    }

    public static boolean $default$onPlayerWebviewIsVisible(BBWebviewBridgeBase.JsonParseListener _this) {
        return false;
    }

    public static void $default$onSurfacePlayerSize(BBWebviewBridgeBase.JsonParseListener _this, String param) {
    }

    public static void $default$onShowNative(BBWebviewBridgeBase.JsonParseListener _this, String type, String url, String title) {
    }

    public static void $default$onStopNative(BBWebviewBridgeBase.JsonParseListener _this, String type, String url) {
    }

    public static void $default$onWriteActionLog(BBWebviewBridgeBase.JsonParseListener _this, String ad_type, String video_idx, String game_id, String game_date, String title, String eventGubunCode, String event, String relay_type_code, String action_type_gb, String action_id, String action_name, String screen_type_gb, String epg_type_code, String switch_screen_gb, String event_type_gb, String relay_content) {
    }
}
